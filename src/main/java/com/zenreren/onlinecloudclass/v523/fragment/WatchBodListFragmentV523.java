/*
 * Shows one class's recorded lessons in a paged pull-to-refresh list that loads on first view and
 * again whenever refreshData sets a date range. Each refresh or load-more calls getData, which
 * picks one of two paged requests by class type. Both requests share mCurrentPage, mSubjectsItems
 * and one adapter. Type 1 lists classroom entries, and tapping one opens a detail screen for that
 * day; other types list lessons kept only when the current user taught them, and tapping one opens
 * playback. On failure the list is hidden behind an error view whose retry starts a new refresh.
 */
package com.zenreren.onlinecloudclass.v523.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.app.Result;
import com.zenreren.common.v5.app.PageListResult;
import com.zenreren.common.v523.bean.BodItemBeanV523;
import com.zenreren.common.v523.bean.ClassRoomBeanV523;
import com.zenreren.common.v523.bean.PageListResultHeadMasterV523;
import com.zenreren.common.v523.dao.LgyDaoV523;
import com.zenreren.common.v523.dao.LgyResultCallbackV522;
import com.zenreren.common.view.EmptyView;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.fragment.LazyloadFragment;
import com.zenreren.onlinecloudclass.v523.adapter.BodItemBeanViewBinderV523;
import com.zenreren.onlinecloudclass.v523.adapter.BodListItemViewBinderV523;
import com.zenreren.onlinecloudclass.v523.ui.BodInfoActivityV523;
import com.zenreren.wlzd.bodplay.v523.WlzdBodPlayActivityV523;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.socks.library.KLog;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class WatchBodListFragmentV523 extends LazyloadFragment {

    /**
     * One-based page for the next request. It resets to 1 on refresh and goes up by one after each
     * successful response, so load-more asks for the following page.
     */
    private int mCurrentPage = 1;

    private MultiTypeAdapter mSubjectsAdapter;

    /**
     * Rows shared by both loaders, holding ClassRoomBeanV523 or BodItemBeanV523 entries depending
     * on which loader ran; a refresh clears it and load-more appends to it.
     */
    private Items mSubjectsItems;

    private String mClassId;
    private String mClassName;
    private int mClassType;
    /**
     * Date-only range bounds set by refreshData; null or empty means no bound, and each loader
     * widens a set bound to a full-day timestamp.
     */
    private String mStartTime,mEndTime;

    private RecyclerView rv_course;
    private SmartRefreshLayout srl_course;
    private EmptyView empty_view;

    /**
     * Arguments go into the fragment's Bundle under the keys that init reads back, so they survive
     * the system recreating the fragment.
     */
    public static WatchBodListFragmentV523 getInstance(String classId,int classType,String className) {
        WatchBodListFragmentV523 fragment = new WatchBodListFragmentV523();
        Bundle bundle = new Bundle();
        bundle.putString("classId", classId);
        bundle.putInt("classType", classType);
        bundle.putString("className", className);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_capture_v523;
    }

    @Override
    protected void init() {

        srl_course = rootView.findViewById(R.id.srl_course);
        rv_course = rootView.findViewById(R.id.rv_course);
        empty_view = rootView.findViewById(R.id.empty_view);

        mClassId = getArguments().getString("classId");
        // getInt returns 0 when the key is absent, and any value other than 1 takes the
        // getBodListBydate branch.
        mClassType = getArguments().getInt("classType");
        mClassName = getArguments().getString("className");

        mSubjectsItems = new Items();
        mSubjectsAdapter = new MultiTypeAdapter();
        mSubjectsAdapter.register(ClassRoomBeanV523.class, new BodListItemViewBinderV523(mClassName, new BodListItemViewBinderV523.OnClickListener() {
                    @Override
                    public void onClick(ClassRoomBeanV523 classRoomBean) {
                        // The year and month markers become hyphens and the day marker is dropped,
                        // so a display date written as Y年M月D号 reaches the detail screen as Y-M-D.
                        String  time = classRoomBean.getTime()
                                .replace("年","-")
                                .replace("月","-")
                                .replace("号","");
                        BodInfoActivityV523.enterIn(getActivity(), mClassId,mClassName, mClassType, time);
                    }
                })
        );
        mSubjectsAdapter.register(BodItemBeanV523.class, new BodItemBeanViewBinderV523(getContext(),
                new BodItemBeanViewBinderV523.OnClickListener() {
                    @Override
                    public void onClick(BodItemBeanV523 classRoomBean) {
                        WlzdBodPlayActivityV523.enterInByCampusActivity(getContext(), classRoomBean.getCourseId(),
                                classRoomBean.getCourseName(), classRoomBean.getTeacherName(), classRoomBean.getRoomName(),
                                classRoomBean.getSubjectName(), 1);
                    }
                })
        );

        mSubjectsAdapter.setItems(mSubjectsItems);
        rv_course.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_course.setAdapter(mSubjectsAdapter);

        // A pull-down calls getData(true), which goes back to page 1 and replaces the rows; a
        // pull-up calls getData(false), which appends the next page.
        srl_course.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
            }
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
            }
        });

    }


    //班班通班级有数据推送，其他为直播班级列表
    private void getData(boolean isRefresh){
        if(mClassType == 1){
            getDateBodList(isRefresh);
        } else {
            getBodListBydate(isRefresh);
        }
    }

    // 根据条件获取主教管班级列表--获取直播班级列表
    private void getBodListBydate(boolean isRefresh) {
        // Only a refresh resets the page; load-more keeps the page the last success advanced to.
        if(isRefresh){
            mCurrentPage = 1;
        }

        String mUserID = CurrentUser.UserID;
        // An empty bound is passed on unchanged (null or empty), unlike getDateBodList, which
        // always sends an empty string.
        String startTime = mStartTime;
        String endTime = mEndTime;
        if(!TextUtils.isEmpty(mStartTime)){
            // A start date gets " 00:00:00" and an end date gets " 23:59:59", so the end day is
            // included in full.
            startTime = mStartTime + " 00:00:00";
        }
        if(!TextUtils.isEmpty(mEndTime)){
            endTime = mEndTime + " 23:59:59";
        }
        // Asks for 20 items per page; the other loader asks for 10.
        LgyDaoV523.getBodListByDate(mUserID, mClassId, mClassType, "", mCurrentPage, 20,startTime, endTime, new LgyResultCallbackV522<Result<PageListResultHeadMasterV523<List<BodItemBeanV523>>>>() {
            @Override
            public void onFail(String err) {
                KLog.w(err);
                // Both states are finished because this callback does not know whether a refresh
                // or a load-more started it.
                srl_course.finishRefresh();
                srl_course.finishLoadMore();

                // The list is hidden even when earlier pages had loaded; retry calls autoRefresh,
                // which starts again from page 1.
                rv_course.setVisibility(View.GONE);
                empty_view.showError(new EmptyView.OnClickEmptyViewListener() {
                    @Override
                    public void clickRefresh() {
                        srl_course.autoRefresh();
                    }
                });
            }

            @Override
            public void onSuccess(Result<PageListResultHeadMasterV523<List<BodItemBeanV523>>> result) {
                KLog.w(result);
                srl_course.finishRefresh();
                srl_course.finishLoadMore();
                // The page advances on every success, including one that returns no usable items.
                mCurrentPage = mCurrentPage + 1;

                if(isRefresh){
                    // Rows are cleared only once the response arrives, so the old list stays on
                    // screen while the request runs.
                    mSubjectsItems.clear();
                }

                //需要去除非本老师录制课：去除教师ID不等于当前用户ID的课
                if (result.getData()!=null && result.getData().getList() != null) {
                    List<BodItemBeanV523> list =  result.getData().getList();
                    // Only lessons whose teacher ID equals the current user's ID are added, so a
                    // page of 20 can add fewer rows, or none.
                    for(int i=0 ;i<list.size(); i++){
                        BodItemBeanV523 item = list.get(i);
                        if(item.getTeacherID().equals(CurrentUser.UserID)){
                            mSubjectsItems.add(item);
                        }
                    }

                }

                if (mSubjectsItems != null && !mSubjectsItems.isEmpty()) {
                    // The list must be made visible again here because a failure hides it.
                    rv_course.setVisibility(View.VISIBLE);
                    empty_view.hide();
                } else {
                    empty_view.showEmpty("暂无课程");
                }
                mSubjectsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onComplete() {

            }
        });

    }


    //班班通班级有数据推送,获取推送的直播课堂列表--回放
    private void getDateBodList(boolean isRefresh) {
        // Same paging rule as getBodListBydate: a refresh restarts at page 1.
        if(isRefresh){
            mCurrentPage = 1;
        }
        String mStartDate = "";
        String mEndDate = "";
        if(!TextUtils.isEmpty(mStartTime)){
            mStartDate = mStartTime + " 00:00:00";
        }
        if(!TextUtils.isEmpty(mEndTime)){
            mEndDate = mEndTime + " 23:59:59";
        }

        // Asks for 10 items per page and appends every returned entry without filtering.
        LgyDaoV523.getDateBodList(mClassId, mClassType, mStartDate, mEndDate, mCurrentPage, 10, new LgyResultCallbackV522<Result<PageListResult<List<ClassRoomBeanV523>>>>() {
            @Override
            public void onFail(String err) {
                KLog.w(err);
                srl_course.finishRefresh();
                srl_course.finishLoadMore();

                rv_course.setVisibility(View.GONE);
                empty_view.showError(new EmptyView.OnClickEmptyViewListener() {
                    @Override
                    public void clickRefresh() {
                        srl_course.autoRefresh();
                    }
                });
            }

            @Override
            public void onSuccess(Result<PageListResult<List<ClassRoomBeanV523>>> result) {
                KLog.w(result);
                srl_course.finishRefresh();
                srl_course.finishLoadMore();
                mCurrentPage = mCurrentPage + 1;

                if(isRefresh){
                    mSubjectsItems.clear();
                }

                if (result.getData()!=null && result.getData().getList() != null) {
                    mSubjectsItems.addAll(result.getData().getList());
                }

                if (mSubjectsItems != null && !mSubjectsItems.isEmpty()) {
                    rv_course.setVisibility(View.VISIBLE);
                    empty_view.hide();
                } else {
                    empty_view.showEmpty("暂无课程");
                }
                mSubjectsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // autoRefresh shows the refresh animation and fires onRefresh, so the first load goes
        // through getData(true).
        srl_course.autoRefresh();
    }

    /**
     * The range is stored even before init has found the refresh layout; in that case no request
     * starts, and the first lazy load uses the stored range.
     */
    public void refreshData(String startTime,String endTime){
        mStartTime = startTime;
        mEndTime = endTime;
        if(srl_course !=null){
            srl_course.autoRefresh();
        }
    }

}
