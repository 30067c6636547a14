/*
 * Lists the students who have handed in one homework and lets the teacher open each answer.
 * onCreate reads the work ID, classroom ID, Work and work name from the intent, then sets up the
 * list. It calls loadStudents at once, and the refresh layout calls it again on every pull-down.
 * loadStudents sends workID|classroomID to GetAnsweredStudent, replaces mStudents with the reply,
 * updates the submitted count and redraws the list. Tapping a row opens
 * TyjxTeacherWorkInfoActivity in student mode for that student.
 */
package com.zenreren.common.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.DataObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenreren.common.app.ApiService;
import com.zenreren.common.bean.StudentAnsweredBean;
import com.zenreren.common.bean.Work;
import com.zenreren.common.util.ToolUtil;
import com.zenreren.ijkvideoviewlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Teacher's follow-up of one homework: its name, how many students handed it in, and the list of
 * those students (IClassroom Work.ashx GetAnsweredStudent with "workID|classroomID"). Tapping a
 * student opens his answer; pulling down reloads.
 */
public class WlzdTaskFollowActivity extends AppCompatActivity {

    /**
     * These view fields are package-visible and bound by findViewById in onCreate, after
     * setContentView; they are null before that.
     */
    ImageView tvTaskFollowReturn;
    TextView tvTaskFollowTitle;
    ConstraintLayout clTaskFollowTitle;
    TextView tvTaskFollowTaskname;
    TextView tvTaskFollowCommitCount;
    RecyclerView mRecyclerView;
    SmartRefreshLayout mRefreshLayout;

    /**
     * mWorkID drives the request, while mWork is only passed on when a row is tapped; the two come
     * from separate extras.
     */
    private String mWorkID;
    private String mClassroomID;
    private Work mWork;
    private final List<StudentAnsweredBean> mStudents = new ArrayList<>();
    private StudentAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wlzd_task_follow);
        tvTaskFollowReturn = findViewById(R.id.tv_task_follow_return);
        tvTaskFollowTitle = findViewById(R.id.tv_task_follow_title);
        clTaskFollowTitle = findViewById(R.id.cl_task_follow_title);
        tvTaskFollowTaskname = findViewById(R.id.tv_task_follow_taskname);
        tvTaskFollowCommitCount = findViewById(R.id.tv_task_follow_commit_count);
        mRecyclerView = findViewById(R.id.rv_task_follow);
        mRefreshLayout = findViewById(R.id.refreshLayout);

        mWorkID = getIntent().getStringExtra("workID");
        mClassroomID = getIntent().getStringExtra("classroomID");
        // A missing work extra leaves mWork null, which turns off row taps but still lets the list
        // load.
        mWork = getIntent().getParcelableExtra("work");
        tvTaskFollowTaskname.setText(ToolUtil.decodeJson(getIntent().getStringExtra("workName")));
        tvTaskFollowReturn.setOnClickListener(v -> onViewClicked());

        mAdapter = new StudentAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        // The lambda ignores its argument and reloads the whole list.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> loadStudents());
        loadStudents();
    }

    public void onViewClicked() {
        finish();
    }

    private void loadStudents() {
        // Without a work ID there is nothing to request, but the refresh still has to be finished,
        // or a pull-down would keep its indicator showing.
        if (TextUtils.isEmpty(mWorkID)) {
            mRefreshLayout.finishRefresh();
            return;
        }
        // A null classroom ID becomes an empty part, so work w1 with no classroom gives w1|.
        String params = String.format("%s|%s", mWorkID, mClassroomID == null ? "" : mClassroomID);
        RxHttpUtils.createApi(ApiService.class)
                .GetAnsweredStudent(params)
                .compose(Transformer.switchSchedulers())
                .subscribe(new DataObserver<List<StudentAnsweredBean>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // An error only stops the refresh animation; the list and the count keep
                        // their previous values.
                        mRefreshLayout.finishRefresh();
                    }

                    @Override
                    protected void onSuccess(List<StudentAnsweredBean> data) {
                        mRefreshLayout.finishRefresh();
                        // The list is replaced rather than appended to, so repeated refreshes do
                        // not duplicate rows; a null reply empties it and the count then reads 0.
                        mStudents.clear();
                        if (data != null) {
                            mStudents.addAll(data);
                        }
                        // The count is the number of rows received, so a reply with three students
                        // shows 3.
                        tvTaskFollowCommitCount.setText(String.format("已提交%d人", mStudents.size()));
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }
                });
    }

    private class StudentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView tv = new TextView(parent.getContext());
            // Rows are plain TextViews with 12dp of padding converted to pixels for the screen's
            // density.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            tv.setPadding(pad, pad, pad, pad);
            tv.setTextColor(0xFF333333);
            tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(tv) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final StudentAnsweredBean bean = mStudents.get(position);
            // The time is appended after two spaces only when present, so a row reads either name
            // and time or just the name.
            String time = bean.getCreatedTime() == null ? "" : "  " + ToolUtil.decodeJson(bean.getCreatedTime());
            ((TextView) holder.itemView).setText(ToolUtil.decodeJson(bean.getStudentName()) + time);
            // The raw, undecoded student name is passed on; the answer screen decodes it when it
            // builds its title.
            holder.itemView.setOnClickListener(v -> {
                if (mWork != null) {
                    TyjxTeacherWorkInfoActivity.enterIn(WlzdTaskFollowActivity.this, mWork, true,
                            bean.getStudentID(), bean.getStudentName(), mClassroomID);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mStudents.size();
        }
    }
}
