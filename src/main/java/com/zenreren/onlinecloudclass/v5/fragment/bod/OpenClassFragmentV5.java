/*
 * Shows a paged, pull-to-refresh list of open courses in a RecyclerView whose MultiTypeAdapter
 * reads the shared mCourseItems list. The refresh layout's callbacks and onResume all call
 * getQualityList. getQualityList fetches one page from LgyDaoV5 using mCurrentPage, appends the
 * courses whose state is 2, and then switches the empty view. A refresh resets the page to 1 and
 * clears the rows before the request is sent, while a load-more keeps the rows and appends to
 * them.
 */
package com.zenreren.onlinecloudclass.v5.fragment.bod;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.common.app.Result;
import com.zenreren.common.bean.CourseBaseBean;
import com.zenreren.common.util.ToolUtil;
import com.zenreren.common.v5.app.PageListResult;
import com.zenreren.common.v5.dao.LgyDaoV5;
import com.zenreren.common.v5.dao.LgyResultCallbackV5;
import com.zenreren.common.view.EmptyView;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.fragment.LazyloadFragment;
import com.zenreren.onlinecloudclass.v5.adapter.OpenCourseBeanItemV5;
import com.zenreren.onlinecloudclass.v5.adapter.OpenCourseBeanItemViewBinderV5;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.socks.library.KLog;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class OpenClassFragmentV5 extends LazyloadFragment {
    private SmartRefreshLayout srl_course;
    private RecyclerView rv_course;
    private EmptyView empty_view;

    private MultiTypeAdapter mCourseAdapter;
    private Items mCourseItems;

    /**
     * Page to request next; starts at 1, is reset to 1 on refresh and is advanced after each
     * successful response, so a load-more asks for the page after the last one that came back.
     */
    private int mCurrentPage = 1;


    @Override
    public int setContentView() {
        return R.layout.fragment_school_out;
    }

    @Override
    public void init() {
        srl_course = rootView.findViewById(R.id.srl_course);
        rv_course = rootView.findViewById(R.id.rv_course);
        empty_view = rootView.findViewById(R.id.empty_view);

        mCourseItems = new Items();
        mCourseAdapter = new MultiTypeAdapter();
        // Only OpenCourseBeanItemV5 is registered, so every object put into mCourseItems must be
        // of that type.
        mCourseAdapter.register(OpenCourseBeanItemV5.class, new OpenCourseBeanItemViewBinderV5());
        // The adapter reads mCourseItems itself, so later add and clear calls on that list appear
        // after notifyDataSetChanged without calling setItems again.
        mCourseAdapter.setItems(mCourseItems);
        rv_course.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.inset_recyclerview_divider));
        rv_course.addItemDecoration(decoration);
        rv_course.setAdapter(mCourseAdapter);

        // Pull-down loads a fresh first page and pull-up loads the next page; both go through
        // getQualityList.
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

    private void getQualityList(boolean isRefresh) {
        // Clearing and notifying before the request empties the list at once, so if the request
        // then fails the error view sits over an empty list.
        if (isRefresh) {
            mCurrentPage = 1;
            mCourseItems.clear();
            mCourseAdapter.notifyDataSetChanged();
        }

        LgyDaoV5.getPublicClassList(mCurrentPage, new LgyResultCallbackV5<Result<PageListResult<List<CourseBaseBean>>>>() {
            @Override
            public void onSuccess(Result<PageListResult<List<CourseBaseBean>>> result) {
                srl_course.finishRefresh();
                srl_course.finishLoadMore();
                // The page advances on every successful callback, even when the page held no rows
                // or none passed the state filter below.
                mCurrentPage++;
                if (result != null && result.getData() != null && result.getData().getList() != null) {
                    List<CourseBaseBean> list = result.getData().getList();
                    if (list != null && !list.isEmpty()) {
                        for (int i = 0; i < list.size(); i++) {
                            CourseBaseBean course = list.get(i);
                            String timeRange = ToolUtil.getStartToEndTime(course.getStartTime(), course.getEndTime());
                            // Only courses in state 2 become rows, so a page can add fewer rows
                            // than it returned, or none.
                            if (course.getCourseState() == 2) {
                                mCourseItems.add(new OpenCourseBeanItemV5(course.getCourseID(), course.getCourseCover(), course.getCourseName(), course.getTeacherName(), course.getRoomName(), course.getSubject(), course.getFavNum(), course.getSeeNum(), timeRange, course.getCourseState(), 3));
                            }
                        }
                    }
                }

                // The empty check covers all rows held, so an empty first page shows the empty
                // text, while an empty later page leaves the earlier rows visible and the empty
                // view hidden.
                mCourseAdapter.notifyDataSetChanged();
                if (mCourseItems == null || mCourseItems.isEmpty()) {
                    empty_view.showEmpty("暂无公开课");
                } else {
                    empty_view.hide();
                }
            }

            @Override
            public void onFail(String error) {
                srl_course.finishRefresh();
                srl_course.finishLoadMore();
                KLog.w(error);
                // The retry goes through autoRefresh, which runs onRefresh and so reloads from
                // page 1.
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

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the foreground reloads from page 1, which replaces any pages already
        // loaded by scrolling.
        getQualityList(true);
    }

    /**
     * Loading is driven by onResume and the refresh layout, so this hook is left empty.
     */
    @Override
    protected void lazyLoad() {

    }
}
