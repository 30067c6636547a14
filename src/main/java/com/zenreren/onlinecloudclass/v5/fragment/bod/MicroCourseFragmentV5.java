/*
 * Shows a paged list of micro-course recordings for the current user and school, fetched through
 * LgyDaoV5 ten rows at a time. A single getQualityList method serves both pull-to-refresh, which
 * resets to page 1 and clears, and load-more, which appends; mCurrentPage is shared between the
 * two. Loading starts in onResume rather than lazyLoad, so the list is reloaded from page 1 every
 * time the fragment resumes.
 */
package com.zenreren.onlinecloudclass.v5.fragment.bod;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.app.Result;
import com.zenreren.common.v5.app.PageListResult;
import com.zenreren.common.v5.bean.MicroCourseBeanV5;
import com.zenreren.common.v5.dao.LgyDaoV5;
import com.zenreren.common.v5.dao.LgyResultCallbackV5;
import com.zenreren.common.view.EmptyView;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.fragment.LazyloadFragment;
import com.zenreren.onlinecloudclass.v5.adapter.MicroCourseBeanItemViewBinderV5;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.socks.library.KLog;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Description : 微课录播fragment
 */
public class MicroCourseFragmentV5 extends LazyloadFragment {

    private SmartRefreshLayout srl_course;
    private RecyclerView rv_course;
    private EmptyView empty_view;
    private Items mCourseItems;
    private MultiTypeAdapter mCourseAdapter;

    /**
     * Next page to request; it advances after every successful response.
     */
    private int mCurrentPage = 1;// 页码，从1开始

    @Override
    public int setContentView() {
        return R.layout.fragment_school_out;
    }

    @Override
    public void init() {
        srl_course = rootView.findViewById(R.id.srl_course);
        rv_course = rootView.findViewById(R.id.rv_course);
        empty_view = rootView.findViewById(R.id.empty_view);

        // 设置recyclerview操作相关
        mCourseItems = new Items();
        mCourseAdapter = new MultiTypeAdapter();
        // Server MicroCourseBeanV5 objects are bound directly, without copying them into another
        // item type.
        mCourseAdapter.register(MicroCourseBeanV5.class, new MicroCourseBeanItemViewBinderV5());
        mCourseAdapter.setItems(mCourseItems);
        rv_course.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.inset_recyclerview_divider));
        rv_course.addItemDecoration(itemDecoration);
        rv_course.setAdapter(mCourseAdapter);

        // 下拉刷新与加载
        srl_course.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getQualityList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getQualityList(true);
            }
        });
    }

    /**
     * With isRefresh true, the page resets to 1 and the list is cleared before the request, so a
     * refresh replaces everything; otherwise rows are appended. Example: a refresh loads page 1
     * and leaves mCurrentPage at 2, so the next load-more asks for page 2.
     */
    private void getQualityList(boolean isRefresh) {
        if (isRefresh) {
            mCurrentPage = 1;
            mCourseItems.clear();
            mCourseAdapter.notifyDataSetChanged();
        }
        // The "jz_" text is stripped from the user id before sending; pages are ten rows long.
        LgyDaoV5.getMicroCourse(CurrentUser.UserID.replace("jz_", ""), CurrentUser.SchoolID, mCurrentPage, 10,
                new LgyResultCallbackV5<Result<PageListResult<List<MicroCourseBeanV5>>>>() {
                    @Override
                    public void onSuccess(Result<PageListResult<List<MicroCourseBeanV5>>> pageListResult) {
                        srl_course.finishRefresh();
                        // Both are finished because this callback serves refresh and load-more
                        // alike.
                        srl_course.finishLoadMore();

                        // Advances on every success, even when the page had no rows or getData was
                        // null.
                        mCurrentPage++;// 页码自增

                        if (pageListResult != null) {
                            if (pageListResult.getData() != null) {
                                List<MicroCourseBeanV5> courseItemList = pageListResult.getData().getList();
                                if (courseItemList != null && !courseItemList.isEmpty()) {
                                    // The beans go into the list unchanged, matching the type
                                    // registered on the adapter.
                                    mCourseItems.addAll(courseItemList);
                                }
                            }
                        }

                        mCourseAdapter.notifyDataSetChanged();
                        // The check covers the whole list, not just this page, so an empty later
                        // page keeps earlier rows on screen.
                        if (mCourseItems == null || mCourseItems.isEmpty()) {
                            empty_view.showEmpty("暂无数据");
                        } else {
                            empty_view.hide();
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        srl_course.finishRefresh();
                        srl_course.finishLoadMore();

                        KLog.w(errorMsg);
                        empty_view.showError(new EmptyView.OnClickEmptyViewListener() {
                            @Override
                            public void clickRefresh() {
                                // Retry goes through autoRefresh, which is a full reload from page
                                // 1.
                                srl_course.autoRefresh();
                            }
                        });
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume clears the list and reloads page 1, replacing whatever was loaded before.
        getQualityList(true);
    }

    /**
     * Left empty because the first load comes from onResume.
     */
    @Override
    protected void lazyLoad() {
    }
}
