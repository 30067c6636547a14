/*
 * Shows either a teacher's assignment or one student's answer to it, chosen by the isStudent
 * extra. onCreate reads the extras and registers two file binders on a horizontal
 * MultiTypeAdapter. It then fills the shared mItems list, either directly from the WorkV5 in
 * setTeacherWork or after LgyDaoV5.getSubmitAnswer replies, through setStudentAnswer. Tapping a
 * work or answer file picks httpUrl or wanHttpUrl and opens the video, music or photo preview, or
 * FileUtil.openfile for other types when a particular package is installed. In student mode a link
 * reopens this screen in teacher mode for the same work.
 */
package com.zenreren.common.v5.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.activity.TyjxPreviewMusicActivity;
import com.zenreren.common.activity.TyjxPreviewPhotoActivity;
import com.zenreren.common.activity.TyjxPreviewVideoActivity;
import com.zenreren.common.app.Result;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.common.util.FileTypeUtil;
import com.zenreren.common.util.FileUtil;
import com.zenreren.common.util.TyjxBaseActivity;
import com.zenreren.common.v5.adapter.AnswerImageViewBinderV5;
import com.zenreren.common.v5.adapter.WorkImageViewBinderV5;
import com.zenreren.common.v5.bean.AnswerV5;
import com.zenreren.common.v5.bean.WorkV5;
import com.zenreren.common.v5.dao.LgyDaoV5;
import com.zenreren.common.v5.dao.LgyResultCallbackV5;
import com.zenreren.ijkvideoviewlib.R;
import com.zenreren.themetalk.utils.ToolUtil;
import com.socks.library.KLog;

import io.julian.appchooser.AppChooser;

import java.io.File;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class TyjxTeacherWorkInfoActivityV5 extends TyjxBaseActivity {

    ImageView mIvReturn;
    TextView mTvTitle;
    TextView mTvContent;
    RecyclerView mRvContent;
    TextView mTvTime;

    TextView mTvTeacherWork;

    /**
     * Read from the "work" extra; both display paths dereference it, so an Intent without it fails
     * once loading starts.
     */
    private WorkV5 mWork;
    private MultiTypeAdapter multiTypeAdapter;
    /**
     * Backing list of the adapter; the two fill methods append to it and then notify the adapter.
     */
    private Items mItems;
    /**
     * 是否是学生
     */
    private boolean mIsStudent;
    /**
     * When empty, getStudentWorkInfo queries with CurrentUser.UserID instead.
     */
    private String mStudentId;
    private String mStudentName;
    private String mCourseId;
    private KProgressHUD hud;

    /**
     * Only starter that passes the student extras. The teacher-work link below sends just the work
     * and isStudent=false, so the student fields are null there and unused in teacher mode.
     */
    public static void enterIn(Context context, WorkV5 work, boolean isStudent, String studentId, String studentName, String courseId) {
        Intent intent = new Intent(context, TyjxTeacherWorkInfoActivityV5.class);
        intent.putExtra("work", work);
        intent.putExtra("isStudent", isStudent);
        intent.putExtra("studentId", studentId);
        intent.putExtra("studentName", studentName);
        intent.putExtra("courseId", courseId);

        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_work_info);
        // Must follow setContentView, since findViewById searches the layout it inflates; every
        // later step uses these fields.
        __bindViews();
        setDesignStyle(this);
        Fresco.initialize(getApplicationContext());
        // getExtras() must not be null here, which holds when the activity is started through
        // enterIn or the teacher-work link.
        mWork = getIntent().getExtras().getParcelable("work");
        // Defaults to false, so a missing extra means teacher mode.
        mIsStudent = getIntent().getBooleanExtra("isStudent", false);
        mStudentId = getIntent().getStringExtra("studentId");
        mStudentName = getIntent().getStringExtra("studentName");
        mCourseId = getIntent().getStringExtra("courseId");

        multiTypeAdapter = new MultiTypeAdapter();
        multiTypeAdapter.register(WorkV5.WorkFile.class, new WorkImageViewBinderV5(new WorkImageViewBinderV5.OnWorkFileClickListener() {
            @Override
            public void onClick(WorkV5.WorkFile file) {
                WorkV5.UrlListBean urlList = file.getUrlList();
                if (urlList != null) {
                    // The type is judged from wanHttpUrl even when httpUrl is the one opened.
                    int fileType = FileTypeUtil.getFileType(urlList.getWanHttpUrl());
                    // 内外网
                    String url = urlList.getHttpUrl();
                    String wanhttpUrl = urlList.getWanHttpUrl();
                    // wanHttpUrl is used only when ConstDefine.isInternet is set and it is
                    // non-empty; for example, isInternet true with an empty wanHttpUrl still opens
                    // httpUrl.
                    if (ConstDefine.isInternet && !TextUtils.isEmpty(wanhttpUrl)) {
                        url = wanhttpUrl;
                    }
                    String title = ToolUtil.decodeJson(file.getFileName());
                    // Video opens the video preview, audio the music preview and image the photo
                    // preview. Any other type goes to FileUtil.openfile if the package checked
                    // below is installed; otherwise a toast asks the user to install it.
                    if (fileType == FileTypeUtil.TYPE_VIDEO) {

                        Intent intent = new Intent(TyjxTeacherWorkInfoActivityV5.this, TyjxPreviewVideoActivity.class);
                        intent.putExtra("data", url);
                        intent.putExtra("title", title);
                        startActivity(intent);

                    } else if (fileType == FileTypeUtil.TYPE_AUDIO) {
                        Intent intent = new Intent(TyjxTeacherWorkInfoActivityV5.this, TyjxPreviewMusicActivity.class);
                        intent.putExtra("data", url);
                        intent.putExtra("title", title);
                        startActivity(intent);


                    } else if (fileType == FileTypeUtil.TYPE_IMAGE) {
                        Intent intent = new Intent(TyjxTeacherWorkInfoActivityV5.this, TyjxPreviewPhotoActivity.class);
                        intent.putExtra("data", url);
                        intent.putExtra("title", title);
                        startActivity(intent);
                    } else {
                        if (ToolUtil.isAppInstalled(TyjxTeacherWorkInfoActivityV5.this, "cn.wps.moffice_eng")) {//安装了

                            // Only this branch decodes the URL with ToolUtil.decodeJson; the
                            // preview activities get it as chosen.
                            FileUtil.openfile(ToolUtil.decodeJson(url), TyjxTeacherWorkInfoActivityV5.this);
                        } else {
                            //未安装

                            Toast.makeText(TyjxTeacherWorkInfoActivityV5.this, "请安装WPS后进行预览", Toast.LENGTH_SHORT).show();

                        }

                    }
                }


            }
        }));

        // Same routing as the work-file handler, except the chosen URL is trimmed and a missing
        // urlList is logged.
        multiTypeAdapter.register(AnswerV5.AnswerFile.class, new AnswerImageViewBinderV5(new AnswerImageViewBinderV5.OnAnswerFileClickListener() {
            @Override
            public void onClick(AnswerV5.AnswerFile file) {
                AnswerV5.AnswerFile.UrlListBean urlList = file.getUrlList();
                if (urlList != null) {
                    int fileType = FileTypeUtil.getFileType(urlList.getWanHttpUrl());

                    // 内外网
                    String url = urlList.getHttpUrl();
                    final String wanhttpUrl = urlList.getWanHttpUrl();

                    if (ConstDefine.isInternet && !TextUtils.isEmpty(wanhttpUrl)) {
                        url = wanhttpUrl;
                    }
                    // TextUtils.isEmpty also covers null, so trim is never called on a missing
                    // URL.
                    if (!TextUtils.isEmpty(url)) {
                        url = url.trim();
                    }
                    String title = ToolUtil.decodeJson(file.getFileName());
                    if (fileType == FileTypeUtil.TYPE_VIDEO) {

                        Intent intent = new Intent(TyjxTeacherWorkInfoActivityV5.this, TyjxPreviewVideoActivity.class);
                        intent.putExtra("data", url);
                        intent.putExtra("title", title);
                        startActivity(intent);

                    } else if (fileType == FileTypeUtil.TYPE_AUDIO) {
                        Intent intent = new Intent(TyjxTeacherWorkInfoActivityV5.this, TyjxPreviewMusicActivity.class);
                        intent.putExtra("data", url);
                        intent.putExtra("title", title);
                        startActivity(intent);


                    } else if (fileType == FileTypeUtil.TYPE_IMAGE) {
                        Intent intent = new Intent(TyjxTeacherWorkInfoActivityV5.this, TyjxPreviewPhotoActivity.class);
                        intent.putExtra("data", url);
                        intent.putExtra("title", title);
                        startActivity(intent);

                    } else {
                        if (ToolUtil.isAppInstalled(TyjxTeacherWorkInfoActivityV5.this, "cn.wps.moffice_eng")) {//安装了

                            FileUtil.openfile(ToolUtil.decodeJson(url), TyjxTeacherWorkInfoActivityV5.this);
                        } else {
                            //未安装
                            Toast.makeText(TyjxTeacherWorkInfoActivityV5.this, "请安装WPS后进行预览", Toast.LENGTH_SHORT).show();
                        }

                    }


                } else {
                    KLog.e("urlList is null!");
                }

            }
        }));

        mItems = new Items();
        multiTypeAdapter.setItems(mItems);
        // Files scroll in one horizontal row.
        mRvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvContent.setAdapter(multiTypeAdapter);

        mIvReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens a second instance in teacher mode showing the assignment itself; this screen stays
        // underneath.
        mTvTeacherWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TyjxTeacherWorkInfoActivityV5.this, TyjxTeacherWorkInfoActivityV5.class);
                intent.putExtra("work", mWork);
                intent.putExtra("isStudent", false);
                startActivity(intent);
            }
        });


        // INVISIBLE keeps the link's space in the layout, so the rest of the screen sits in the
        // same place in both modes.
        if (mIsStudent) {
            mTvTeacherWork.setVisibility(View.VISIBLE);
            getStudentWorkInfo();
        } else {
            mTvTeacherWork.setVisibility(View.INVISIBLE);
            setTeacherWork();
        }


    }

    private void __bindViews() {
        mIvReturn = findViewById(R.id.iv_return);
        mTvTitle = findViewById(R.id.tv_title);
        mTvContent = findViewById(R.id.tv_content);
        mRvContent = findViewById(R.id.rv_content);
        mTvTime = findViewById(R.id.tv_time);
        mTvTeacherWork = findViewById(R.id.tv_teacher_work);
    }

    /**
     * The two layout flags let content draw under the status bar, which is then made transparent;
     * Window.setStatusBarColor needs API level 21 or higher.
     */
    public static void setDesignStyle(Activity activity) {
        // 设置状态栏透明
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        //两个 flag 要结合使用，表示让应用的主体内容占用系统状态栏的空间
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(option);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 显示文件
     *
     * @param filePath
     */
    private void showFile(String filePath) {
        // Builds an AppChooser request for the local file and loads it.
        AppChooser.from(this).file(new File(filePath)).load();
    }

    private void getStudentWorkInfo() {
        String userId;
        if (!TextUtils.isEmpty(mStudentId)) {
            userId = mStudentId;
        } else {
            userId = CurrentUser.UserID;
        }
        // The reply may hold answers for several works; the loop shows the first whose WorkID
        // matches mWork and ignores the rest. A null result, null data or onFail leaves the title,
        // text and file list unfilled.
        LgyDaoV5.getSubmitAnswer(mWork.getWorkID(), userId, mCourseId, new LgyResultCallbackV5<Result<List<AnswerV5>>>() {
            @Override
            public void onSuccess(Result<List<AnswerV5>> answerResult) {
                if (answerResult != null) {
                    List<AnswerV5> answerData = answerResult.getData();
                    if (answerData != null) {
                        for (AnswerV5 answer : answerData) {
                            if (mWork.getWorkID().equals(answer.getWorkID())) {
                                setStudentAnswer(answer);
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                // Failures are only logged; nothing is shown to the user.
                KLog.w(msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void setStudentAnswer(AnswerV5 answer) {
        // UserType 1 titles the page with the student name passed in; any other type uses the
        // logged-in user's name.
        if (CurrentUser.UserType == 1) {
            mTvTitle.setText(String.format("%s的作答详情", ToolUtil.decodeJson(mStudentName)));
        } else {
            mTvTitle.setText(String.format("%s的作答详情", ToolUtil.decodeJson(CurrentUser.UserName)));
        }
        mTvContent.setText(ToolUtil.decodeJson(answer.getAnswerContent()));
        mTvTime.setText(ToolUtil.decodeJson(answer.getCreatedTime()));
        List<AnswerV5.AnswerFile> answerFiles = answer.getAnswerFiles();

        // A null or empty list adds nothing; otherwise the files are appended to mItems rather
        // than replacing earlier entries.
        if (answerFiles != null && answerFiles.size() > 0) {
            mItems.addAll(answerFiles);
            multiTypeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Teacher mode reads everything from mWork with no network call; each text is passed through
     * ToolUtil.decodeJson first.
     */
    private void setTeacherWork() {

        mTvTitle.setText(ToolUtil.decodeJson(mWork.getWorkName()));
        mTvContent.setText(ToolUtil.decodeJson(mWork.getWorkContent()));
        mTvTime.setText(ToolUtil.decodeJson(mWork.getCreatedTime()));
        List<WorkV5.WorkFile> workFiles = mWork.getWorkFile();
        if (workFiles != null && workFiles.size() > 0) {
            mItems.addAll(workFiles);
            multiTypeAdapter.notifyDataSetChanged();
        }

    }

}
