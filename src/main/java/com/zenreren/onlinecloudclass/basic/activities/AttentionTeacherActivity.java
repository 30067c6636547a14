/*
 * Shows a teacher's profile page: header details, a follow toggle and a paged list of that
 * teacher's courses. enterIn starts it with a teacher ID extra. onCreate binds the views and then
 * wires up the list and pull-to-refresh. The refresh that this triggers calls getTeacherInfo,
 * which fetches one page of 30 and fills both the header and the course list. The loaded
 * TeacherInfoBean is kept in a field shared by the follow icon's click handler, followTeacher and
 * setFollowStatus, so following only works after at least one successful load.
 */
package com.zenreren.onlinecloudclass.basic.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.coorchice.library.SuperTextView;
import com.google.gson.Gson;
import com.zenreren.common.app.ApiService;
import com.zenreren.common.app.Result;
import com.zenreren.common.bean.CourseBaseBean;
import com.zenreren.common.bean.FollowTeacherBody;
import com.zenreren.common.bean.TeacherInfoBean;
import com.zenreren.common.dialog.BottomAttentionDialog;
import com.zenreren.common.util.ToolUtil;
import com.zenreren.common.view.EmptyView;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.adapter.CourseBeanItem;
import com.zenreren.onlinecloudclass.basic.adapter.CourseBeanItemViewBinder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.socks.library.KLog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 老师首页
 */
public class AttentionTeacherActivity extends FrameWorkBaseActivity {
    /**
     * Read from the intent extra that enterIn sets; it is null if the activity was started without
     * that extra, and is passed as-is to getTeacherInfo on every request.
     */
    private String mTeacherID;
    private ImageView iv_back;
    private ImageView iv_attention;
    private CircleImageView civ_head;
    private TextView tv_user_name;
    private TextView tv_subject;
    private TextView tv_intro;
    private TextView tv_course_num;
    private TextView tv_fav_num;
    private TextView tv_attention_num;
    private TextView tv_course_num_str;
    private TextView tv_fav_num_str;
    private TextView tv_attention_num_str;
    private SuperTextView stv_bg;
    private TextView tv_course;
    private SuperTextView stv_bottom_line;
    private RecyclerView rv_course;
    private SmartRefreshLayout srl_course;
    private EmptyView empty_view;
    /**
     * init hands mCourseItems to this adapter with setItems; after that the code updates the list
     * only by changing mCourseItems and then calling notifyDataSetChanged.
     */
    private MultiTypeAdapter mCourseAdapter;
    private Items mCourseItems;

    /**
     * The extra key "teacherID" must stay the same as the one read in onCreate.
     */
    public static void enterIn(Context context, String teacherID) {
        Intent intent = new Intent(context, AttentionTeacherActivity.class);
        intent.putExtra("teacherID", teacherID);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RemoveToolbar();
        setContentView(R.layout.activity_attention_teacher);
        mTeacherID = getIntent().getStringExtra("teacherID");
        // initView must run after setContentView, since findViewById searches the inflated layout,
        // and before init, which uses those views.
        initView();
        init();
    }

    private void init() {
        mCourseItems = new Items();
        mCourseAdapter = new MultiTypeAdapter();
        // Each CourseBeanItem added to mCourseItems is rendered by CourseBeanItemViewBinder.
        mCourseAdapter.register(CourseBeanItem.class, new CourseBeanItemViewBinder());
        mCourseAdapter.setItems(mCourseItems);
        rv_course.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.inset_recyclerview_divider));
        rv_course.addItemDecoration(dividerItemDecoration);
        rv_course.setAdapter(mCourseAdapter);

        // Pull-down reloads from page 1 and pull-up appends the next page; both go through
        // getTeacherInfo.
        srl_course.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getTeacherInfo(false);

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getTeacherInfo(true);
            }
        });
        // Starts the first load: autoRefresh plays the refresh animation and calls onRefresh, so
        // the first request is getTeacherInfo(true).
        srl_course.autoRefresh();
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Next page to request. It starts at 1, is reset to 1 by a refresh, and advances only after a
     * page that returned at least one course. For example, a refresh that gets 30 courses leaves
     * it at 2, and a load-more that gets none keeps it at 2, so the next pull-up asks for page 2
     * again.
     */
    private int mCurrentPage = 1;

    private void getTeacherInfo(boolean isRefresh) {
        // A refresh clears the list before the request is sent, so the old courses disappear at
        // once, and a failed refresh leaves the list empty behind the error view.
        if (isRefresh) {
            mCurrentPage = 1;
            mCourseItems.clear();
            mCourseAdapter.notifyDataSetChanged();
        }
        // Asks for page mCurrentPage of mTeacherID's data with a fixed page size of 30.
        RxHttpUtils.createApi(ApiService.class)
                .getTeacherInfo(mTeacherID, mCurrentPage, 30)
                .compose(Transformer.<Result<TeacherInfoBean>>switchSchedulers())
                .subscribe(new CommonObserver<Result<TeacherInfoBean>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // The response can arrive after the activity is gone; returning here keeps
                        // the callback from touching its views.
                        if (isDestroyed()) {
                            return;
                        }
                        // Both are finished because this callback cannot tell whether a refresh or
                        // a load-more started the request.
                        srl_course.finishRefresh();
                        srl_course.finishLoadMore();
                        KLog.w(errorMsg);
                        // The retry button calls autoRefresh, so a retry always restarts from page
                        // 1 rather than repeating a failed load-more.
                        empty_view.showError(new EmptyView.OnClickEmptyViewListener() {
                            @Override
                            public void clickRefresh() {
                                srl_course.autoRefresh();
                            }
                        });
                    }

                    @Override
                    protected void onSuccess(Result<TeacherInfoBean> teacherInfoBeanResult) {
                        if (isDestroyed()) {
                            return;
                        }
                        srl_course.finishRefresh();
                        srl_course.finishLoadMore();
                        // Only code 0 is handled; any other code stops the spinners but leaves the
                        // header, list and empty view as they were.
                        if (teacherInfoBeanResult.getCode() == 0) {
                            // Replaces the stored teacher on every successful page, load-more
                            // included, so the header and follow state are rebound each time.
                            mTeacherInfoBean = teacherInfoBeanResult.getData();
                            if (mTeacherInfoBean != null) {
                                if (!TextUtils.isEmpty(mTeacherInfoBean.getTeacherHead())) {
                                    Glide.with(AttentionTeacherActivity.this)
                                            .load(mTeacherInfoBean.getTeacherHead())
                                            .into(civ_head);
                                } else {
                                    // Falls back to a default head image when the URL is null or
                                    // empty.
                                    civ_head.setImageResource(com.zenreren.wlzd.bodplay.R.drawable.wlzd_default_head);
                                }
                                tv_user_name.setText(mTeacherInfoBean.getTeacherName());
                                tv_subject.setText(mTeacherInfoBean.getSubjectName());
                                tv_intro.setText("个人简介: " + mTeacherInfoBean.getIntro());
                                setFollowStatus();
                                // The listener is set only here, after mTeacherInfoBean is known
                                // to be non-null, which followTeacher relies on. A status of 1
                                // means followed, so a tap unfollows; any other value follows. The
                                // tap goes straight to followTeacher, without a confirmation
                                // dialog.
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
                                // Concatenating with an empty string turns each count into text
                                // before it is set.
                                tv_course_num.setText(mTeacherInfoBean.getCourseNum() + "");
                                tv_fav_num.setText(mTeacherInfoBean.getFavNum() + "");
                                tv_attention_num.setText(mTeacherInfoBean.getAttentionNum() + "");

                                List<CourseBaseBean> courseBaseBeans = mTeacherInfoBean.getCourses();
                                // A null or empty course list adds nothing and leaves mCurrentPage
                                // unchanged.
                                if (courseBaseBeans != null && !courseBaseBeans.isEmpty()) {
                                    for (int i = 0; i < courseBaseBeans.size(); i++) {
                                        CourseBaseBean courseBaseBean = courseBaseBeans.get(i);
                                        // 时间区间
                                        String timeStr = ToolUtil.getStartToEndTime(courseBaseBean.getStartTime(), courseBaseBean.getEndTime());
                                        mCourseItems.add(new CourseBeanItem(
                                                courseBaseBean.getCourseID(),
                                                courseBaseBean.getCourseCover(),
                                                courseBaseBean.getCourseName(),
                                                courseBaseBean.getTeacherName(),
                                                courseBaseBean.getRoomName(),
                                                courseBaseBean.getSubject(),
                                                courseBaseBean.getFavNum(),
                                                courseBaseBean.getSeeNum(),
                                                timeStr
                                        ));
                                    }
                                    // Advanced once per non-empty page, after all of that page's
                                    // items are appended.
                                    mCurrentPage++;
                                }
                                mCourseAdapter.notifyDataSetChanged();

                                // Checks the whole accumulated list, not just this page, so an
                                // empty load-more after earlier pages still hides the empty view.
                                if (mCourseItems.isEmpty()) {
                                    empty_view.showEmpty("暂无课程");
                                } else {
                                    empty_view.hide();
                                }
                            }
                        }
                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * Teacher data from the last successful load, null until then. Read by the follow click
     * handler, followTeacher and setFollowStatus, and its follow status is changed in place by
     * followTeacher.
     */
    private TeacherInfoBean mTeacherInfoBean;

    /**
     * Asks for confirmation in a bottom dialog and calls followTeacher only on confirm; cancel
     * does nothing. isAttention true asks to follow and false asks to unfollow, and both dialogs
     * use the same fragment tag.
     */
    private void showFollowTeacher(boolean isAttention) {
        if (isAttention) {
            new BottomAttentionDialog("要关注此老师吗?", new BottomAttentionDialog.OnClickItemListener() {
                @Override
                public void onClickConfirm() {
                    followTeacher(true);
                }

                @Override
                public void onClickCancel() {
                }
            }).show(getSupportFragmentManager(), "attentionDialog");
        } else {
            new BottomAttentionDialog("要取消关注吗?", new BottomAttentionDialog.OnClickItemListener() {
                @Override
                public void onClickConfirm() {
                    followTeacher(false);
                }

                @Override
                public void onClickCancel() {
                }
            }).show(getSupportFragmentManager(), "attentionDialog");
        }
    }

    /**
     * Builds the follow request from the currently loaded teacher, so mTeacherInfoBean must
     * already be set; isFollow true follows and false unfollows.
     */
    private void followTeacher(boolean isFollow) {
        FollowTeacherBody followTeacherBody = new FollowTeacherBody(
                mTeacherInfoBean.getTeacherID(),
                isFollow,
                mTeacherInfoBean.getTeacherName(),
                mTeacherInfoBean.getTeacherHead(),
                mTeacherInfoBean.getSubjectId(),
                mTeacherInfoBean.getSubjectName(),
                mTeacherInfoBean.getGradeId(),
                mTeacherInfoBean.getGradeName()
        );
        // The body is serialized with Gson and sent as JSON with a UTF-8 content type.
        String jsonStr = new Gson().toJson(followTeacherBody);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        RxHttpUtils.createApi(ApiService.class)
                .followTeacher(body)
                .compose(Transformer.<Result<Boolean>>switchSchedulers())
                .subscribe(new CommonObserver<Result<Boolean>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // A failed request is only logged; the follow icon and stored status keep
                        // their old values.
                        KLog.w(errorMsg);
                    }

                    @Override
                    protected void onSuccess(Result<Boolean> booleanResult) {
                        if (booleanResult == null) {
                            return;
                        }
                        // The local status changes only when the response data is exactly true;
                        // false or null data leaves the icon as it was, and Boolean.TRUE.equals
                        // avoids unboxing a null.
                        if (Boolean.TRUE.equals(booleanResult.getData())) {
                            if (isFollow) {
                                // 1 is the followed value that setFollowStatus and the click
                                // handler test for.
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
                    protected boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * Picks the icon from mTeacherInfoBean's status: 1 shows the followed icon and any other value
     * shows the not-followed one. It requires mTeacherInfoBean to be non-null.
     */
    private void setFollowStatus() {
        if (mTeacherInfoBean.getFollowStatus() == 1) {
            iv_attention.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_attention);
        } else {
            iv_attention.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_not_attention);
        }
    }

    /**
     * Binds each field to its view in the layout set in onCreate; an ID missing from that layout
     * would leave the matching field null.
     */
    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        civ_head = findViewById(R.id.civ_head);
        tv_user_name = findViewById(R.id.tv_user_name);
        tv_subject = findViewById(R.id.tv_subject);
        tv_intro = findViewById(R.id.tv_intro);
        tv_course_num = findViewById(R.id.tv_course_num);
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
