/*
 * Shows one teacher's profile and a paged list of that teacher's courses, and lets the user follow
 * or unfollow the teacher. The teacher ID arrives as the "teacherID" extra set by enterIn.
 * onCreate binds the views, then init wires the adapter and pull-to-refresh, and the automatic
 * refresh makes the first request. Each successful call to LgyDaoV5.getTeacherInfo carries both
 * the profile and one page of courses, so it redraws the header and appends courses to
 * mCourseItems. mTeacherInfoBean holds the latest profile and is shared by the follow toggle,
 * followTeacher and setFollowStatus, which keeps the icon matched to its follow status.
 */
package com.zenreren.onlinecloudclass.v5.activity;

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
import com.zenreren.common.bean.CourseBaseBean;
import com.zenreren.common.bean.TeacherInfoBean;
import com.zenreren.common.dialog.BottomAttentionDialog;
import com.zenreren.common.util.ToolUtil;
import com.zenreren.common.v5.dao.LgyDaoV5;
import com.zenreren.common.v5.dao.LgyResultCallbackV5;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.activities.FrameWorkBaseActivity;
import com.zenreren.onlinecloudclass.basic.adapter.CourseBeanItem;
import com.zenreren.onlinecloudclass.v5.adapter.CourseBeanItemViewBinderV5;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.socks.library.KLog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 老师主页：老师信息及其课程列表
 */
public class AttentionTeacherActivityV5 extends FrameWorkBaseActivity {

    private ImageView iv_back;
    private CircleImageView civ_head;
    private TextView tv_user_name;
    private TextView tv_subject;
    private TextView tv_intro;
    private TextView tv_course_num;       // 课程数
    private TextView tv_fav_num;         // 收藏数
    private TextView tv_attention_num;    // 关注数

    private TextView tv_course_num_str;
    private TextView tv_fav_num_str;
    private TextView tv_attention_num_str;

    private SuperTextView stv_bg;
    private TextView tv_course;
    private SuperTextView stv_bottom_line;
    private RecyclerView rv_course;
    private SmartRefreshLayout srl_course;

    /**
     * Backing list of the adapter: a refresh empties it and each page appends to it, so rows
     * appear in page order.
     */
    private Items mCourseItems;
    private MultiTypeAdapter mCourseAdapter;

    private String mTeacherID;
    private ImageView iv_attention;

    /**
     * Next page to request, starting at 1; it is reset to 1 on refresh and advanced only after a
     * response with code 0, so a failed load-more asks for the same page again.
     */
    private int mCurrentPage = 1;
    /**
     * Latest profile from the server, null until the first successful response; followTeacher and
     * setFollowStatus dereference it, which is why the follow click listener is attached only
     * after it is set.
     */
    private TeacherInfoBean mTeacherInfoBean;

    /**
     * Starts this screen for the given teacher; the extra key here must match the one read in
     * onCreate.
     */
    public static void enterIn(Context context, String teacherID){
        Intent intent=new Intent(context, AttentionTeacherActivityV5.class);
        intent.putExtra("teacherID", teacherID);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RemoveToolbar();
        setContentView(R.layout.activity_attention_teacher);

        // Null if the activity was started without the extra; the value is passed unchanged to
        // every request.
        mTeacherID = getIntent().getStringExtra("teacherID");
        initView();
        init();
    }

    private void init() {
        mCourseItems = new Items();
        mCourseAdapter = new MultiTypeAdapter();
        mCourseAdapter.register(CourseBeanItem.class, new CourseBeanItemViewBinderV5());
        mCourseAdapter.setItems(mCourseItems);
        // Single vertical column, with a divider drawn from the inset drawable between rows.
        rv_course.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.inset_recyclerview_divider));
        rv_course.addItemDecoration(itemDecoration);
        rv_course.setAdapter(mCourseAdapter);

        // Pull-down restarts from page 1, pull-up fetches mCurrentPage and appends to the list.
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
        // Fires onRefresh programmatically, which makes the first request; without it the screen
        // stays empty until the user pulls down.
        srl_course.autoRefresh();

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AttentionTeacherActivityV5.this.finish();
            }
        });
    }

    /**
     * Example: after pages 1 and 2 have loaded, mCurrentPage is 3; a refresh sets it to 1, empties
     * the list and requests page 1, while a load-more requests page 3.
     */
    private void getTeacherInfo(boolean isRefresh) {
        if(isRefresh){
            mCurrentPage=1;
            mCourseItems.clear();
            // Notifying at once after clearing keeps the RecyclerView from showing rows that are
            // no longer in the list while the request is pending.
            mCourseAdapter.notifyDataSetChanged();
        }
        LgyDaoV5.getTeacherInfo(mTeacherID, mCurrentPage, new LgyResultCallbackV5<Result<TeacherInfoBean>>() {
            @Override
            public void onSuccess(Result<TeacherInfoBean> result) {
                // Both indicators are stopped whatever started the request, since only one of them
                // is running at a time.
                srl_course.finishRefresh();
                srl_course.finishLoadMore();
                // Only code 0 counts as success; any other code leaves the page counter, header
                // and list unchanged, although the indicators have stopped.
                if(result.getCode()==0){
                    // Advanced before the data null check, so a code 0 response with null data
                    // still moves to the next page.
                    mCurrentPage++;

                    mTeacherInfoBean = result.getData();
                    if(mTeacherInfoBean != null){
                        Glide.with(AttentionTeacherActivityV5.this)
                                .load(mTeacherInfoBean.getTeacherHead())
                                .into(civ_head);

                        tv_user_name.setText(mTeacherInfoBean.getTeacherName());
                        tv_subject.setText(mTeacherInfoBean.getSubjectName());
                        tv_intro.setText("个人简介: "+mTeacherInfoBean.getIntro());

                        setFollowStatus();
                        // Re-attached on every page response; the handler reads the follow status
                        // at click time, so it sees changes made by followTeacher. Status 1 means
                        // followed, so a click unfollows, and any other value follows.
                        iv_attention.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(mTeacherInfoBean.getFollowStatus() == 1) {
                                    followTeacher(false);
                                }else{
                                    followTeacher(true);
                                }
                            }
                        });

                        // Concatenating with an empty string turns each count into text before it
                        // is shown.
                        tv_course_num.setText(mTeacherInfoBean.getCourseNum()+"");
                        tv_fav_num.setText(mTeacherInfoBean.getFavNum()+"");
                        tv_attention_num.setText(mTeacherInfoBean.getAttentionNum()+"");

                        // Courses for this page only; null or empty adds no rows but still counts
                        // as a loaded page.
                        List<CourseBaseBean> courses = mTeacherInfoBean.getCourses();
                        if(courses != null && !courses.isEmpty()){
                            for (int i = 0; i < courses.size(); i++) {
                                CourseBaseBean course = courses.get(i);
                                KLog.w("course.getTypeFlag()-->"+course.getTypeFlag());

                                // Start and end times are merged into one display string by
                                // ToolUtil.getStartToEndTime before being stored in the row item.
                                CourseBeanItem item = new CourseBeanItem(
                                        course.getCourseID(),
                                        course.getCourseCover(),
                                        course.getCourseName(),
                                        course.getTeacherName(),
                                        course.getRoomName(),
                                        course.getSubject(),
                                        course.getFavNum(),
                                        course.getSeeNum(),
                                        ToolUtil.getStartToEndTime(course.getStartTime(),course.getEndTime()),course.getTypeFlag());
                                // Course state is not a constructor argument, so it is set on the
                                // item afterwards.
                                item.setCourseState(course.getCourseState());
                                mCourseItems.add(item);
                            }
                        }

                    }

                    // One full notify per page rather than per inserted item.
                    mCourseAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String msg) {
                srl_course.finishRefresh();
                srl_course.finishLoadMore();
                KLog.w(msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Shows a bottom confirmation dialog whose confirm calls followTeacher with the same flag and
     * whose cancel does nothing; both branches use the fragment tag "attentionDialog".
     */
    private void showFollowTeacher(boolean follow) {
        if(follow){
            BottomAttentionDialog dialog = new BottomAttentionDialog("要关注此老师吗?", new BottomAttentionDialog.OnClickItemListener() {
                @Override
                public void onClickConfirm() {
                    followTeacher(true);
                }

                @Override
                public void onClickCancel() {

                }
            });

            dialog.show(this.getSupportFragmentManager(), "attentionDialog");
        }else{
            BottomAttentionDialog dialog = new BottomAttentionDialog("要取消关注吗?", new BottomAttentionDialog.OnClickItemListener() {
                @Override
                public void onClickConfirm() {
                    followTeacher(false);
                }

                @Override
                public void onClickCancel() {

                }
            });

            dialog.show(this.getSupportFragmentManager(), "attentionDialog");
        }
    }

    /**
     * Sends follow (true) or unfollow (false) together with the teacher's id, name, head image,
     * subject and grade taken from mTeacherInfoBean, so it may only run once the profile has
     * loaded.
     */
    private void followTeacher(boolean follow) {
        LgyDaoV5.followTeacher(
                mTeacherInfoBean.getTeacherID(),
                follow,
                mTeacherInfoBean.getTeacherName(),
                mTeacherInfoBean.getTeacherHead(),
                mTeacherInfoBean.getSubjectId(),
                mTeacherInfoBean.getSubjectName(),
                mTeacherInfoBean.getGradeId(),
                mTeacherInfoBean.getGradeName(), new LgyResultCallbackV5<Result<Boolean>>() {

                    @Override
                    public void onSuccess(Result<Boolean> result) {
                        // Local status changes only when the server data is Boolean.TRUE; a null
                        // result, null data or false leaves the icon as it was and shows no toast.
                        if( result != null && Boolean.TRUE.equals(result.getData())) {

                            if(follow){
                                // Status is updated before redrawing, because setFollowStatus
                                // reads it from the bean.
                                mTeacherInfoBean.setFollowStatus(1);
                                setFollowStatus();

                                ToastUtils.showShort("关注成功");
                            }else{
                                mTeacherInfoBean.setFollowStatus(0);
                                setFollowStatus();

                                ToastUtils.showShort("已取消关注");
                            }
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // A failure is only logged; the icon and stored status stay unchanged.
                        KLog.w(msg);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    private void setFollowStatus() {
        // Status 1 selects the followed icon; any other value, including 0, selects the
        // not-followed icon.
        if(mTeacherInfoBean.getFollowStatus() == 1) {
            iv_attention.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_attention);
        }else{
            iv_attention.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_not_attention);
        }
    }

    /**
     * Must run after setContentView, because findViewById searches the inflated layout, and before
     * init, which uses these fields.
     */
    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        civ_head = (CircleImageView) findViewById(R.id.civ_head);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_subject = (TextView) findViewById(R.id.tv_subject);
        tv_intro = (TextView) findViewById(R.id.tv_intro);
        tv_course_num = (TextView) findViewById(R.id.tv_course_num);
        tv_fav_num = (TextView) findViewById(R.id.tv_fav_num);
        tv_attention_num = (TextView) findViewById(R.id.tv_attention_num);
        tv_course_num_str = (TextView) findViewById(R.id.tv_course_num_str);
        tv_fav_num_str = (TextView) findViewById(R.id.tv_fav_num_str);
        tv_attention_num_str = (TextView) findViewById(R.id.tv_attention_num_str);
        stv_bg = (SuperTextView) findViewById(R.id.stv_bg);
        tv_course = (TextView) findViewById(R.id.tv_course);
        stv_bottom_line = (SuperTextView) findViewById(R.id.stv_bottom_line);
        rv_course = (RecyclerView) findViewById(R.id.rv_course);
        srl_course = (SmartRefreshLayout) findViewById(R.id.srl_course);
        iv_attention = (ImageView) findViewById(R.id.iv_attention);
    }

}
