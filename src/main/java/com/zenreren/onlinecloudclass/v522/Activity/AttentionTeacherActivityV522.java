/*
 * Shows one teacher's profile header and a paged list of that teacher's courses, and lets the user
 * follow or unfollow the teacher. enterIn passes the teacher id as the "teacherID" extra, onCreate
 * reads it, and the autoRefresh call in init starts the first load. getTeacherInfo serves both
 * pull-to-refresh and load-more: each successful response refills the header from mTeacherInfoBean
 * and appends that page's courses to mCourseItems. The follow button reads and updates the bean's
 * followStatus, and setFollowStatus turns that value into the button label.
 */
package com.zenreren.onlinecloudclass.v522.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.coorchice.library.SuperTextView;
import com.zenreren.common.app.Result;
import com.zenreren.common.v5.dao.LgyResultCallbackV5;
import com.zenreren.common.v522.bean.CourseBaseBeanV522;
import com.zenreren.common.v522.bean.TeacherInfoBeanV522;
import com.zenreren.common.v522.dao.LgyDaoV522;
import com.zenreren.common.view.EmptyView;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.activities.FrameWorkBaseActivity;
import com.zenreren.onlinecloudclass.v522.adapter.CourseBeanItemViewBinderV522TypeTeacherSeries;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.socks.library.KLog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class AttentionTeacherActivityV522 extends FrameWorkBaseActivity {

    /**
     * Read once from the intent and passed unchanged to every info request. It is null if the
     * screen was started without the "teacherID" extra.
     */
    private String mTeacherID;
    private CircleImageView civ_head;
    private TextView tv_user_name;
    private TextView tv_subject;
    private TextView tv_thumb_num;
    private TextView tv_fav_num;
    private TextView tv_attention_num;
    private TextView tv_course_num_str;
    private TextView tv_fav_num_str;
    private TextView tv_attention_num_str;
    private TextView tv_course;
    private RecyclerView rv_course;
    private SmartRefreshLayout srl_course;
    private ImageView iv_back;
    /**
     * Next page to request, counting from 1. Refresh resets it to 1, and each response with code 0
     * advances it by one: the first load asks for page 1 and leaves 2, and the next load-more asks
     * for 2 and leaves 3. A failure leaves it unchanged, so the next load-more asks for the same
     * page.
     */
    private int mCurrentPage = 1;

    /**
     * Starts this screen for the given teacher. The extra key must match the one read in onCreate.
     */
    public static void enterIn(Context context, String mTeacherID) {
        Intent intent = new Intent(context, AttentionTeacherActivityV522.class);
        intent.putExtra("teacherID", mTeacherID);
        context.startActivity(intent);
    }

    private MultiTypeAdapter mCourseAdapter;
    private Items mCourseItems;
    private SuperTextView iv_attention;
    private TeacherInfoBeanV522 mTeacherInfoBean;
    private SuperTextView stv_bg;
    private SuperTextView stv_bottom_line;
    private EmptyView empty_view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RemoveToolbar();
        setContentView(R.layout.activity_attention_teacher_v522);
        mTeacherID = getIntent().getStringExtra("teacherID");

        initView();
        init();
    }

    private void init() {
        mCourseItems = new Items();
        mCourseAdapter = new MultiTypeAdapter();
        // Course rows are CourseBaseBeanV522 objects added straight from the response and drawn by
        // the teacher-series binder.
        mCourseAdapter.register(CourseBaseBeanV522.class, new CourseBeanItemViewBinderV522TypeTeacherSeries(true));
        mCourseAdapter.setItems(mCourseItems);
        rv_course.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.inset_recyclerview_divider));
        rv_course.addItemDecoration(dividerItemDecoration);
        rv_course.setAdapter(mCourseAdapter);

        // Refresh restarts from page 1 and clears the list. Load-more keeps the list and requests
        // mCurrentPage.
        srl_course.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getTeacherInfo(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getTeacherInfo(true);
            }
        });
        // Triggers the refresh callback set just above, which performs the first load.
        srl_course.autoRefresh();
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Loads one page of teacher info and courses. Both the refresh and load-more indicators are
     * finished on every outcome, whichever one started the call.
     */
    private void getTeacherInfo(boolean isRefresh) {
        if (isRefresh) {
            mCurrentPage = 1;
        }
        LgyDaoV522.getTeacherInfo(mTeacherID, mCurrentPage, new LgyResultCallbackV5<Result<TeacherInfoBeanV522>>() {
            @Override
            public void onSuccess(Result<TeacherInfoBeanV522> data) {
                srl_course.finishRefresh();
                srl_course.finishLoadMore();
                // On refresh the old rows are dropped before the code is checked, so a refresh
                // answered with a non-zero code leaves the list empty.
                if (isRefresh) {
                    mCourseItems.clear();
                    mCourseAdapter.notifyDataSetChanged();
                }
                // Only code 0 updates the page counter, the header and the rows.
                if (data.getCode() == 0) {
                    mCurrentPage++;
                    mTeacherInfoBean = data.getData();
                    if (mTeacherInfoBean != null) {
                        Glide.with(AttentionTeacherActivityV522.this).load(mTeacherInfoBean.getTeacherHead()).into(civ_head);
                        tv_user_name.setText(mTeacherInfoBean.getTeacherName());
                        tv_subject.setText(mTeacherInfoBean.getSubjectName() + "教师");
                        setFollowStatus();
                        // The click listener is set again on every load and reads mTeacherInfoBean
                        // at click time, so it acts on the latest response. followStatus 1 means
                        // followed and leads to an unfollow; any other value leads to a follow.
                        // The listener is attached only after a non-null bean arrives, so
                        // followTeacher is never reached from here with a null bean.
                        iv_attention.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mTeacherInfoBean.getFollowStatus() == 1) {
                                    followTeacher(false);
                                } else {
                                    followTeacher(true);
                                }
                            }
                        });
                        // Concatenating an empty string makes each count a String, so setText
                        // always receives text.
                        tv_thumb_num.setText(mTeacherInfoBean.getThumbNum() + "");
                        tv_fav_num.setText(mTeacherInfoBean.getFavNum() + "");
                        tv_attention_num.setText(mTeacherInfoBean.getAttentionNum() + "");

                        List<CourseBaseBeanV522> courses = mTeacherInfoBean.getCourses();
                        if (courses != null && !courses.isEmpty()) {
                            // The count in the heading is the size of this response's course list
                            // only. For example, a second page of 10 shows 10 even with earlier
                            // rows already listed. When a page has no courses, the heading keeps
                            // its previous text.
                            tv_course.setText(String.format("课程列表(%d)", courses.size()));
                            for (int i = 0; i < courses.size(); i++) {
                                CourseBaseBeanV522 course = courses.get(i);
                                mCourseItems.add(course);
                            }
                        }
                    }
                    // The empty state is judged on the whole accumulated list, so a load-more page
                    // with no courses keeps the earlier rows visible.
                    mCourseAdapter.notifyDataSetChanged();
                    if (mCourseItems.isEmpty()) {
                        empty_view.showEmpty("无课程");
                    } else {
                        empty_view.hide();
                    }
                }
            }

            // A failed call shows the error state. Its retry goes through autoRefresh, so it
            // restarts from page 1 rather than repeating the failed page.
            @Override
            public void onFail(String err) {
                srl_course.finishRefresh();
                srl_course.finishLoadMore();
                KLog.w(err);
                empty_view.showError(new EmptyView.OnClickEmptyViewListener() {
                    @Override
                    public void clickRefresh() {
                        srl_course.autoRefresh();
                    }
                });
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends the follow change using the loaded teacher's details, so it needs mTeacherInfoBean to
     * be set. Only a non-null result whose data is Boolean.TRUE counts as success; the new state
     * is then stored locally and the label updated without reloading. A failure is only logged.
     */
    private void followTeacher(boolean isFollow) {
        LgyDaoV522.followTeacher(
                mTeacherInfoBean.getTeacherID(), isFollow,
                mTeacherInfoBean.getTeacherName(),
                mTeacherInfoBean.getTeacherHead(),
                mTeacherInfoBean.getSubjectId(),
                mTeacherInfoBean.getSubjectName(),
                mTeacherInfoBean.getGradeId(),
                mTeacherInfoBean.getGradeName(),
                new LgyResultCallbackV5<Result<Boolean>>() {
                    @Override
                    public void onSuccess(Result<Boolean> result) {
                        if (result != null && Boolean.TRUE.equals(result.getData())) {
                            if (isFollow) {
                                // The stored status follows the request: 1 after following and 0
                                // after unfollowing, which matches what setFollowStatus and the
                                // click handler test.
                                mTeacherInfoBean.setFollowStatus(1);
                                setFollowStatus();
                                ToastUtils.showShort("关注成功");
                            } else {
                                mTeacherInfoBean.setFollowStatus(0);
                                setFollowStatus();
                                ToastUtils.showShort("已取消关注");
                            }
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        KLog.w(msg);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The label depends only on whether followStatus equals 1. Any other value, not just 0, shows
     * the not-followed label.
     */
    private void setFollowStatus() {
        if (mTeacherInfoBean.getFollowStatus() == 1) {
            iv_attention.setText("已关注");
        } else {
            iv_attention.setText("未关注");
        }
    }

    /**
     * Must run before init, which uses the list, the refresh layout and the back button found
     * here.
     */
    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        civ_head = findViewById(R.id.civ_head_right);
        tv_user_name = findViewById(R.id.tv_user_name);
        tv_subject = findViewById(R.id.tv_subject);
        // The thumb count field is bound to the view whose id is tv_course_num.
        tv_thumb_num = findViewById(R.id.tv_course_num);
        tv_fav_num = findViewById(R.id.tv_fav_num);
        tv_attention_num = findViewById(R.id.tv_attention_num);
        tv_course_num_str = findViewById(R.id.tv_course_num_str);
        tv_fav_num_str = findViewById(R.id.tv_fav_num_str);
        tv_attention_num_str = findViewById(R.id.tv_attention_num_str);
        stv_bg = findViewById(R.id.stv_bg);
        tv_course = findViewById(R.id.tv_course);
        stv_bottom_line = findViewById(R.id.stv_bottom_line);
        rv_course = findViewById(R.id.rv_course);
        srl_course = findViewById(R.id.srl_course);
        iv_attention = findViewById(R.id.iv_attention);
        empty_view = findViewById(R.id.empty_view);
    }
}
