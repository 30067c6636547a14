/*
 * A popup showing one teacher's profile, a follow button and a paged course list, loaded for the
 * teacher ID of the CourseInfoBeanV522 passed in. The constructor binds the views; init then sets
 * up the MultiTypeAdapter and the refresh layout and calls autoRefresh, which runs
 * getTeacherInfo(true), while load-more runs it with false. Each successful response refreshes the
 * header, rewires the follow button, appends that page's courses and advances mCurrentPage.
 * Following or unfollowing goes through followTeacher, updates the cached bean's follow status
 * and, through setFollowStatus, posts a FOLLOW_STATUS_TEACHER event on the default EventBus.
 */
package com.zenreren.onlinecloudclass.v522.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.coorchice.library.SuperTextView;
import com.zenreren.common.app.Result;
import com.zenreren.common.bus.MessageEvent;
import com.zenreren.common.v5.dao.LgyResultCallbackV5;
import com.zenreren.common.v522.bean.CourseBaseBeanV522;
import com.zenreren.common.v522.bean.CourseInfoBeanV522;
import com.zenreren.common.v522.bean.TeacherInfoBeanV522;
import com.zenreren.common.v522.dao.LgyDaoV522;
import com.zenreren.common.v522.event.EventFollowTeacherV522;
import com.zenreren.common.view.EmptyView;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.v522.adapter.CourseBeanItemViewBinderV522TypeTeacherSeries;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.socks.library.KLog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

public class PopupAttentionTeacherV522 extends BasePopupWindow {

    private CircleImageView civ_head;
    private TextView tv_user_name;
    private TextView tv_subject;
    private SuperTextView stv_bg;
    private RecyclerView rv_course;
    private MultiTypeAdapter mCourseAdapter;
    private SmartRefreshLayout srl_course;
    private ImageView stv_attention;
    private ImageView iv_close;
    private Items mCourseItems;
    /**
     * The latest teacher data from the server, null until the first successful load with data.
     * followTeacher and setFollowStatus both read it.
     */
    private TeacherInfoBeanV522 mTeacherInfoBean;
    /**
     * The next page to request. It resets to 1 on refresh and is incremented only after a response
     * with code 0.
     */
    private int mCurrentPage = 1;
    private EmptyView empty_view;
    private SuperTextView stv_bottom_line;
    private final CourseInfoBeanV522 mCourseInfoBeanV522;

    public PopupAttentionTeacherV522(Context context, CourseInfoBeanV522 mCourseInfoBeanV5) {
        super(context);
        setContentView(R.layout.popup_attention_teacher_v522);
        this.mCourseInfoBeanV522 = mCourseInfoBeanV5;
        // initView must run before init, because init uses rv_course, srl_course and iv_close.
        initView();
        init();
    }

    private void init() {
        //课程列表
        mCourseItems = new Items();
        mCourseAdapter = new MultiTypeAdapter();
        // Only CourseBaseBeanV522 is registered with the adapter, so only that type may be added
        // to mCourseItems.
        mCourseAdapter.register(CourseBaseBeanV522.class, new CourseBeanItemViewBinderV522TypeTeacherSeries(false));
        mCourseAdapter.setItems(mCourseItems);
        rv_course.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rv_course.setAdapter(mCourseAdapter);

        //刷新控件
        srl_course.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //加载更多
                getTeacherInfo(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新
                getTeacherInfo(true);
            }
        });
        // Starts the first load through onRefresh, so page 1 is fetched as soon as the popup is
        // built.
        srl_course.autoRefresh();

        //关闭按钮
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 获取讲师信息
     *
     * @param isRefresh
     */
    private void getTeacherInfo(boolean isRefresh) {
        if (isRefresh) {
            mCurrentPage = 1;
        }
        LgyDaoV522.getTeacherInfo(mCourseInfoBeanV522.getTeacherID(), mCurrentPage, new LgyResultCallbackV5<Result<TeacherInfoBeanV522>>() {
            @Override
            public void onSuccess(Result<TeacherInfoBeanV522> t) {
                // Both indicators are stopped on success and on failure, whichever gesture started
                // the request.
                srl_course.finishRefresh();
                srl_course.finishLoadMore();
                //清空数据
                if (isRefresh) {
                    // Old items are cleared only when a response arrives, so the list stays
                    // visible while a refresh is loading. The clear happens even when the code is
                    // not 0.
                    mCourseItems.clear();
                    mCourseAdapter.notifyDataSetChanged();
                }
                if (t.getCode() == 0) {
                    // The page advances on any code-0 response, even one with null data or no
                    // courses.
                    mCurrentPage++;
                    //设置数据
                    mTeacherInfoBean = t.getData();
                    if (mTeacherInfoBean != null) {
                        Glide.with(getContext()).load(mTeacherInfoBean.getTeacherHead()).into(civ_head);
                        tv_user_name.setText(mTeacherInfoBean.getTeacherName());
                        tv_subject.setText(mTeacherInfoBean.getSubjectName());
                        // Besides setting the icon, this posts the follow event on every
                        // successful load, not only when the follow state changes.
                        setFollowStatus();

                        // The listener is replaced on each load and reads mTeacherInfoBean at
                        // click time. Status 1 means followed, so a click unfollows; any other
                        // value follows.
                        stv_attention.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //判断关注状态 设置点击操作
                                if (mTeacherInfoBean.getFollowStatus() == 1) {
                                    //取消关注
                                    followTeacher(false);
                                } else {
                                    //开始关注
                                    followTeacher(true);
                                }
                            }
                        });
                        List<CourseBaseBeanV522> courses = mTeacherInfoBean.getCourses();
                        // This page's courses are appended after earlier pages. A null or empty
                        // list adds nothing.
                        if (courses != null && !courses.isEmpty()) {
                            for (int i = 0; i < courses.size(); i++) {
                                CourseBaseBeanV522 course = courses.get(i);
                                mCourseItems.add(course);
                            }
                        }
                    }
                    mCourseAdapter.notifyDataSetChanged();

                    //判断数据是否为空
                    if (mCourseItems.isEmpty()) {
                        empty_view.showEmpty("暂无课程");
                    } else {
                        empty_view.hide();
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                //提示错误信息
                srl_course.finishRefresh();
                srl_course.finishLoadMore();
                // On failure the error view offers a retry that restarts from page 1 through
                // autoRefresh. Items already loaded are not cleared here.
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
     * 讲师关注
     */
    private void followTeacher(boolean isFollow) {
        // Sends the teacher's name, head image, subject and grade along with the ID and the target
        // follow state.
        LgyDaoV522.followTeacher(mTeacherInfoBean.getTeacherID(), isFollow, mTeacherInfoBean.getTeacherName(), mTeacherInfoBean.getTeacherHead(), mTeacherInfoBean.getSubjectId(), mTeacherInfoBean.getSubjectName(), mTeacherInfoBean.getGradeId(), mTeacherInfoBean.getGradeName(), new LgyResultCallbackV5<Result<Boolean>>() {
            @Override
            public void onSuccess(Result<Boolean> result) {
                if (result != null) {
                    if (result.getCode() == 0) {
                        // The local status changes only when the result is non-null, the code is 0
                        // and the data is true. Otherwise nothing visible happens, and onFail only
                        // logs.
                        if (!result.getData()) {
                            return;
                        }
                        if (isFollow) {
                            //关注操作成功
                            mTeacherInfoBean.setFollowStatus(1);
                            setFollowStatus();
                            ToastUtils.showShort("关注成功");
                        } else {
                            //取消关注
                            mTeacherInfoBean.setFollowStatus(0);
                            setFollowStatus();
                            ToastUtils.showShort("已取消关注");
                        }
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
     * 设置关注状态
     */
    private void setFollowStatus() {
        // Status 1 shows the selected icon; any other value, including 0, shows the default icon.
        if (mTeacherInfoBean.getFollowStatus() == 1) {
            stv_attention.setImageResource(R.drawable.baseframework_attention_select_v522);
        } else {
            stv_attention.setImageResource(R.drawable.baseframework_attention_default_v522);
        }
        // The event carries the current status and the teacher ID taken from the course bean, not
        // from the loaded teacher data.
        EventBus.getDefault().post(new MessageEvent("FOLLOW_STATUS_TEACHER", new EventFollowTeacherV522(mTeacherInfoBean.getFollowStatus(), mCourseInfoBeanV522.getTeacherID())));
    }


    private void initView() {
        civ_head =  findViewById(R.id.civ_head_right);
        tv_user_name =  findViewById(R.id.tv_user_name);
        tv_subject =  findViewById(R.id.tv_subject);
        stv_bg =  findViewById(R.id.stv_bg);
        rv_course =  findViewById(R.id.rv_course);
        srl_course =  findViewById(R.id.srl_course);
        stv_attention =  findViewById(R.id.stv_attention);
        iv_close =  findViewById(R.id.iv_close);
        empty_view = findViewById(R.id.empty_view);
    }
}
