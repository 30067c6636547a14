/*
 * Drives a course recommendation home tab: a pull-to-refresh fetch fills a poster carousel and
 * four recommendation sections, and taps open players or a course list. lazyLoad triggers the
 * refresh layout, whose listener calls getRecommandList; on success the callback rebuilds
 * mLocalImages and hands each section its list. mLocalImages is shared between that callback and
 * the banner click handler, which indexes it by clicked position. Every icon and every section's
 * "more" link funnels into enterInCourseListActivity with a fixed integer courseType.
 */
package com.zenreren.onlinecloudclass.v522.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;

import com.zenreren.common.app.Result;
import com.zenreren.common.util.ToolUtil;
import com.zenreren.common.v5.dao.LgyResultCallbackV5;
import com.zenreren.common.v522.bean.CourseStateV522;
import com.zenreren.common.v522.bean.RecommendBeanV522;
import com.zenreren.common.v522.dao.LgyDaoV522;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.adapter.RecommandCourseItem;
import com.zenreren.onlinecloudclass.basic.fragment.LazyloadFragment;
import com.zenreren.onlinecloudclass.v5.adapter.RecommandCourseItemViewBinderV5;
import com.zenreren.onlinecloudclass.v522.Activity.CourseListActivityV522;
import com.zenreren.onlinecloudclass.v522.adapter.RecommendBannerAdapterV522;
import com.zenreren.onlinecloudclass.v522.bean.BodBannerBeanV522;
import com.zenreren.onlinecloudclass.v522.view.MyCircleIndicatorV522;
import com.zenreren.onlinecloudclass.v522.view.RecommendViewV522;
import com.zenreren.tyjx.liveplay.v522.TyjxLiveActivityV522;
import com.zenreren.wlzd.bodplay.v522.WlzdBodPlayActivityV522;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 课程推荐列表页面
 */
public class RecommendFragmentV522 extends LazyloadFragment {
    /**
     * Carousel whose autoplay is started in init and then started or stopped in setUserVisibleHint
     * as the tab's visibility changes.
     */
    private Banner convenient_banner;//海报
    private TextView iv_lecture_icon;
    private TextView iv_famous_teacher_icon;
    private TextView iv_school_activity_icon;
    private TextView iv_open_course_icon;
    private TextView iv_micro_course_icon;
    private RecommendViewV522 recommand_teacher_class;
    private RecommendViewV522 recommand_open;
    private RecommendViewV522 recommand_mic;
    private RecommendViewV522 recommand_school_activity;
    private SmartRefreshLayout srl_list;
    /**
     * Registered for RecommandCourseItem in init; its backing list mCourseItems is cleared on
     * every successful refresh.
     */
    private MultiTypeAdapter mCourseAdapter;
    private Items mCourseItems;
    /**
     * Backing list for the carousel; the click handler reads it by position, so it must hold the
     * same items, in the same order, as the banner shows.
     */
    List<BodBannerBeanV522> mLocalImages;  //轮播图列表

    @Override
    public int setContentView() {
        return R.layout.fragment_recommand_v522;
    }

    @Override
    public void init() {
        // Each field is looked up in rootView; findViewById returns null for an id missing from
        // the layout, and the listener setup below would then throw.
        convenient_banner = rootView.findViewById(R.id.convenient_banner);
        recommand_teacher_class = rootView.findViewById(R.id.recommand_teacher_class);
        recommand_school_activity = rootView.findViewById(R.id.recommand_school_activity);
        recommand_open = rootView.findViewById(R.id.recommand_open);
        recommand_mic = rootView.findViewById(R.id.recommand_mic);
        iv_lecture_icon = rootView.findViewById(R.id.iv_lecture_icon);
        iv_famous_teacher_icon = rootView.findViewById(R.id.iv_famous_teacher_icon);
        iv_school_activity_icon = rootView.findViewById(R.id.iv_school_activity_icon);
        srl_list = rootView.findViewById(R.id.srl_list);
        iv_micro_course_icon = rootView.findViewById(R.id.iv_micro_course_icon);
        iv_open_course_icon = rootView.findViewById(R.id.iv_open_course_icon);
        // Created before the adapter so the adapter starts with this same list instance, empty
        // until the first successful fetch.
        mLocalImages = new ArrayList<>();
        convenient_banner
                .addBannerLifecycleObserver(this)
                .setAdapter(new RecommendBannerAdapterV522(mLocalImages))
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        // The clicked position maps directly into mLocalImages, e.g. position 2
                        // opens the third banner built in the last refresh.
                        BodBannerBeanV522 bean = mLocalImages.get(position);
                        // NO_LIVE and LIVE open the live activity; every other state opens the
                        // on-demand player, passing three empty strings for its unused text
                        // arguments.
                        if (bean.getCourseState() == CourseStateV522.NO_LIVE || bean.getCourseState() == CourseStateV522.LIVE) {
                            TyjxLiveActivityV522.enterIn(getContext(), bean.getCourseID(), bean.getCourseType(), bean.getCourseState());
                        } else {
                            WlzdBodPlayActivityV522.enterInByCampusActivity(getContext(), bean.getCourseID(), bean.getTeacherId(), "", "", "", bean.getCourseType(), bean.getCourseState());
                        }
                    }
                })
                .setIndicator(new MyCircleIndicatorV522(getContext()));
        // The items list is attached to the adapter by reference, so clearing mCourseItems clears
        // what the adapter holds.
        mCourseItems = new Items();
        mCourseAdapter = new MultiTypeAdapter();
        mCourseAdapter.register(RecommandCourseItem.class, new RecommandCourseItemViewBinderV5());
        mCourseAdapter.setItems(mCourseItems);

        DividerItemDecoration mDivider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        mDivider.setDrawable(getResources().getDrawable(R.drawable.inset_recyclerview_divider));

        // Starts autoplay immediately; setUserVisibleHint may stop it again when the tab is
        // hidden.
        convenient_banner.start();
        iv_lecture_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Value 6 is used only by this icon; no section's "more" link uses it.
                enterInCourseListActivity(6);
            }
        });
        iv_famous_teacher_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same courseType as recommand_teacher_class's "more" link, so both lead to the
                // same list.
                enterInCourseListActivity(2);
            }
        });
        iv_school_activity_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterInCourseListActivity(7);
            }
        });

        // Each section's "more" callback reuses its matching icon's value: teacher 2, school
        // activity 7, micro 4, open 5.
        recommand_teacher_class.setCallBack(new RecommendViewV522.CallBack() {
            @Override
            public void clickMore() {
                enterInCourseListActivity(2);
            }
        });
        recommand_school_activity.setCallBack(new RecommendViewV522.CallBack() {
            @Override
            public void clickMore() {
                enterInCourseListActivity(7);
            }
        });
        recommand_mic.setCallBack(new RecommendViewV522.CallBack() {
            @Override
            public void clickMore() {
                enterInCourseListActivity(4);
            }
        });
        recommand_open.setCallBack(new RecommendViewV522.CallBack() {
            @Override
            public void clickMore() {
                enterInCourseListActivity(5);
            }
        });
        iv_micro_course_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterInCourseListActivity(4);
            }
        });
        iv_open_course_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterInCourseListActivity(5);
            }
        });

        // The only path that fetches data; both a manual pull and lazyLoad's autoRefresh end here.
        srl_list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                getRecommandList();
            }
        });
        // Only refresh is enabled, so the fetch always replaces content and never appends.
        srl_list.setEnableLoadMore(false);//关闭自动加载更多
    }

    @Override
    protected void lazyLoad() {
        // autoRefresh shows the refresh header and invokes the listener set in init, so the first
        // load runs through the same path as a manual pull.
        srl_list.autoRefresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check covers calls made before init assigns the banner; once assigned, a
        // visible tab starts autoplay and a hidden one stops it.
        if (convenient_banner != null && isVisibleToUser) {
            convenient_banner.start();
        } else if (convenient_banner != null) {
            convenient_banner.stop();
        }
    }

    /**
     * 进入课程列表
     */
    private void enterInCourseListActivity(int type) {
        // The target activity reads the integer from the "courseType" extra.
        Intent intent = new Intent(getContext(), CourseListActivityV522.class);
        intent.putExtra("courseType", type);
        startActivity(intent);
    }

    /**
     * 获取首页课程推荐数据
     */
    private void getRecommandList() {
        LgyDaoV522.getRecommendList(new LgyResultCallbackV5<Result<RecommendBeanV522>>() {
            @Override
            public void onSuccess(Result<RecommendBeanV522> courseListBeanResult) {
                // Refresh is finished before the code is checked, so the spinner stops even when
                // the server reports an error; in that case the existing banner and sections are
                // left as they were.
                srl_list.finishRefresh();
                // Only code 0 counts as success and leads to a rebuild.
                if (courseListBeanResult.getCode() == 0) {
                    // Both lists are emptied up front; if getData returns null, the banner is
                    // hidden while the sections keep their previous lists.
                    mLocalImages.clear();
                    mCourseItems.clear();
                    RecommendBeanV522 mBean = courseListBeanResult.getData();
                    if (mBean != null) {
                        List<RecommendBeanV522.BannersBean> banners = mBean.getBanners();//轮播图数据
                        // A null or empty banner list hides the carousel and leaves mLocalImages
                        // empty.
                        if (banners != null && !banners.isEmpty()) {
                            convenient_banner.setVisibility(View.VISIBLE);
                            for (int i = 0; i < banners.size(); i++) {
                                RecommendBeanV522.BannersBean bean = banners.get(i);
                                // Each server banner is copied into the banner's own bean, with a
                                // display time range built by ToolUtil from the start and end
                                // times.
                                BodBannerBeanV522 bannerBean = new BodBannerBeanV522(
                                        bean.getCourseId(), bean.getCourseName(), bean.getTeacherName(),
                                        bean.getCourseCover(), bean.getRoomID(), bean.getClassRoomName(),
                                        bean.getSubject(), bean.getTeacherHead(), bean.getTeacherID(),
                                        bean.getStartTime(), bean.getEndTime(), bean.getFavNum(),
                                        ToolUtil.getStartToEndTime(bean.getStartTime(), bean.getEndTime()),
                                        bean.getCourseType(), bean.getCourseState(),
                                        bean.isCourseOrder(), bean.isOrderNum());
                                mLocalImages.add(bannerBean);
                            }
                            // The banner only picks up the rebuilt mLocalImages when it is
                            // handed them (its adapter keeps a copy).
                            convenient_banner.setDatas(mLocalImages);
                        } else {
                            convenient_banner.setVisibility(View.GONE);
                        }

                        // Each section receives its server list directly, including a null list if
                        // the server omits it.
                        List<RecommendBeanV522.ListBean> course = mBean.getCourseList();
                        recommand_teacher_class.setList(course);
                        List<RecommendBeanV522.ListBean> activity = mBean.getActivityList();
                        recommand_school_activity.setList(activity);
                        List<RecommendBeanV522.ListBean> open = mBean.getOpenList();
                        recommand_open.setList(open);
                        List<RecommendBeanV522.ListBean> mic = mBean.getMicList();
                        recommand_mic.setList(mic);

                        List<RecommendBeanV522.ListBean> lecture = mBean.getActivityList();
                        recommand_school_activity.setList(lecture);

                    } else {
                        convenient_banner.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                // Failure only logs the message and stops the spinner, so previously loaded
                // content stays on screen.
                KLog.w(msg);
                srl_list.finishRefresh();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onResume() {
        // Only delegates to the superclass; carousel autoplay is handled by the lifecycle observer
        // and the visibility hint.
        super.onResume();
    }
}
