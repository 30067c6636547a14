/*
 * Shows either a homework or one student's answer to it, using the same title, text, time and
 * file-list views. onCreate reads the extras, wires the views and picks the mode. In teacher mode
 * the views are filled straight from the passed Work; in student mode the submitted answers are
 * fetched and the first one whose work ID matches is shown. Both modes reduce their files to name
 * and URL pairs in mFiles through addFile. Tapping a file routes it by FileTypeUtil to a video,
 * audio or image preview, and any other type goes to ToolUtil.openfile.
 */
package com.zenreren.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.app.ApiService;
import com.zenreren.common.app.Result;
import com.zenreren.common.bean.Answer;
import com.zenreren.common.bean.Work;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.common.util.FileTypeUtil;
import com.zenreren.common.util.ToolUtil;
import com.zenreren.ijkvideoviewlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One homework of the basic live class: for a teacher (or when isStudent is false) the work's
 * name, text, time and files; for a student the answer he handed in
 * (api/onlineClass/GetSubmitAnswer), with a link to the work itself. A file opens in the preview
 * that fits its kind, documents in the office app; the external address is used on the external
 * network.
 */
public class TyjxTeacherWorkInfoActivity extends AppCompatActivity {

    /**
     * Passed as a Parcelable extra; when it is absent the screen stays empty, with only the return
     * and link handlers set.
     */
    private Work mWork;
    private boolean mIsStudent;
    /**
     * Student whose answer is fetched; when empty, the logged-in user's own answer is fetched
     * instead.
     */
    private String mStudentId;
    /**
     * Appears in the answer title only when the current user's UserType is 1.
     */
    private String mStudentName;
    private String mClassRoomId;

    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvTime;
    private TextView mTvTeacherWork;
    /**
     * Each entry is a pair of display name and chosen URL; the adapter shows index 0 and passes
     * both entries to openFile.
     */
    private final List<String[]> mFiles = new ArrayList<>();
    private FileAdapter mAdapter;

    /**
     * Every argument travels as an intent extra; studentId and studentName may be empty, as in the
     * link back to the work itself.
     */
    public static void enterIn(Context context, Work work, boolean isStudent, String studentId, String studentName, String classRoomId) {
        Intent it = new Intent(context, TyjxTeacherWorkInfoActivity.class);
        it.putExtra("work", work);
        it.putExtra("isStudent", isStudent);
        it.putExtra("studentId", studentId);
        it.putExtra("studentName", studentName);
        it.putExtra("classRoomId", classRoomId);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_work_info);
        // getParcelableExtra gives null when the caller put no work, and onCreate checks for that
        // below before using it.
        mWork = getIntent().getParcelableExtra("work");
        mIsStudent = getIntent().getBooleanExtra("isStudent", false);
        mStudentId = getIntent().getStringExtra("studentId");
        mStudentName = getIntent().getStringExtra("studentName");
        mClassRoomId = getIntent().getStringExtra("classRoomId");

        ImageView ivReturn = findViewById(R.id.iv_return);
        mTvTitle = findViewById(R.id.tv_title);
        mTvContent = findViewById(R.id.tv_content);
        mTvTime = findViewById(R.id.tv_time);
        mTvTeacherWork = findViewById(R.id.tv_teacher_work);
        RecyclerView rvContent = findViewById(R.id.rv_content);
        mAdapter = new FileAdapter();
        rvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvContent.setAdapter(mAdapter);

        ivReturn.setOnClickListener(v -> finish());
        // Opens this same screen again in non-student mode with the current work, so a viewer of
        // an answer can see the homework itself.
        mTvTeacherWork.setOnClickListener(v -> enterIn(this, mWork, false, "", "", mClassRoomId));
        // The return and link handlers are set before this check, so the screen can still be left
        // when there is no work.
        if (mWork == null) {
            return;
        }
        if (mIsStudent) {
            mTvTeacherWork.setVisibility(View.VISIBLE);
            getStudentAnswer();
        } else {
            // INVISIBLE rather than GONE keeps the link's space in the layout in teacher mode.
            mTvTeacherWork.setVisibility(View.INVISIBLE);
            setTeacherWork();
        }
    }

    private void setTeacherWork() {
        // Every server string shown on this screen goes through ToolUtil.decodeJson before
        // display.
        mTvTitle.setText(ToolUtil.decodeJson(mWork.getWorkName()));
        mTvContent.setText(ToolUtil.decodeJson(mWork.getWorkContent()));
        mTvTime.setText(ToolUtil.decodeJson(mWork.getCreatedTime()));
        // Clearing first makes a second call replace the file rows instead of appending to them.
        mFiles.clear();
        if (mWork.getWorkFile() != null) {
            for (Work.WorkFile file : mWork.getWorkFile()) {
                Work.UrlListBean urls = file.getUrlList();
                // A file without a URL list gets null URLs; its row is still listed, but openFile
                // ignores the tap.
                addFile(file.getFileName(), urls == null ? null : urls.getInnerHttp(), urls == null ? null : urls.getOuterHttp());
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private void getStudentAnswer() {
        // A teacher passes a student ID; an empty ID falls back to the logged-in user, which is
        // how a student sees his own answer.
        String userId = !TextUtils.isEmpty(mStudentId) ? mStudentId : CurrentUser.UserID;
        RxHttpUtils.createApi(ApiService.class)
                .getSubmitAnswer(mWork.getWorkID(), userId, mClassRoomId)
                .compose(Transformer.<Result<List<Answer>>>switchSchedulers())
                .subscribe(new CommonObserver<Result<List<Answer>>>() {
                    // Errors are ignored here, so after a failure the views keep their layout
                    // defaults and the file list stays empty.
                    @Override
                    protected void onError(String errorMsg) {
                    }

                    @Override
                    protected void onSuccess(Result<List<Answer>> result) {
                        // Only a reply with code 0 and non-null data is used; anything else leaves
                        // the screen unfilled.
                        if (result == null || result.getCode() != 0 || result.getData() == null) {
                            return;
                        }
                        // The reply can hold several answers, so the one for this work is picked
                        // by work ID, and only the first match is shown.
                        for (Answer answer : result.getData()) {
                            if (mWork.getWorkID() != null && mWork.getWorkID().equals(answer.getWorkID())) {
                                setStudentAnswer(answer);
                                break;
                            }
                        }
                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }
                });
    }

    private void setStudentAnswer(Answer answer) {
        // With UserType 1 the title uses the student name passed in; any other type uses the
        // current user's own name.
        String name = CurrentUser.UserType == 1 ? mStudentName : CurrentUser.UserName;
        mTvTitle.setText(String.format("%s的作答详情", ToolUtil.decodeJson(name)));
        mTvContent.setText(ToolUtil.decodeJson(answer.getAnswerContent()));
        mTvTime.setText(ToolUtil.decodeJson(answer.getCreatedTime()));
        mFiles.clear();
        if (answer.getAnswerFiles() != null) {
            for (Answer.AnswerFile file : answer.getAnswerFiles()) {
                Answer.AnswerFile.UrlListBean urls = file.getUrlList();
                addFile(file.getFileName(), urls == null ? null : urls.getInnerHttp(), urls == null ? null : urls.getOuterHttp());
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * With isInternet set, an outer address A and an inner address B, the row uses A; with an
     * empty outer address it falls back to the inner one, even when that is null.
     */
    private void addFile(String name, String innerUrl, String outerUrl) {
        String url = innerUrl;
        if (ConstDefine.isInternet && !TextUtils.isEmpty(outerUrl)) {
            url = outerUrl;
        }
        mFiles.add(new String[]{ToolUtil.decodeJson(name), url});
    }

    /**
     * Called from a row tap with that row's name and URL; an empty or null URL does nothing.
     */
    private void openFile(String title, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        int type = FileTypeUtil.getFileType(url);
        Class<?> target = null;
        // Video, audio and image files open their preview activity with the URL under data and the
        // name under title; every other type, including unknown ones, falls through to
        // ToolUtil.openfile.
        if (type == FileTypeUtil.TYPE_VIDEO) {
            target = TyjxPreviewVideoActivity.class;
        } else if (type == FileTypeUtil.TYPE_AUDIO) {
            target = TyjxPreviewMusicActivity.class;
        } else if (type == FileTypeUtil.TYPE_IMAGE) {
            target = TyjxPreviewPhotoActivity.class;
        }
        if (target == null) {
            ToolUtil.openfile(url, this);
            return;
        }
        Intent intent = new Intent(this, target);
        intent.putExtra("data", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * Rows are plain TextViews built in code, so no item layout is needed; the 8dp padding is
     * converted to pixels for the screen's density.
     */
    private class FileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView tv = new TextView(parent.getContext());
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
            tv.setPadding(pad, pad, pad, pad);
            tv.setTextColor(0xFF2196F3);
            tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(tv) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final String[] file = mFiles.get(position);
            ((TextView) holder.itemView).setText(file[0]);
            // The listener is set again on every bind, so a recycled row opens the file it now
            // shows rather than an earlier one.
            holder.itemView.setOnClickListener(v -> openFile(file[0], file[1]));
        }

        @Override
        public int getItemCount() {
            return mFiles.size();
        }
    }
}
