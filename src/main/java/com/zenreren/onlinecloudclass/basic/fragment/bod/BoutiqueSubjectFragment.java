/*
 * Shows a paged, pull-to-refresh list of quality courses filtered by the current user's group and
 * grade. lazyLoad starts loading with autoRefresh, which leads to getQualityList(true) for page 1;
 * pull-up calls getQualityList(false) to append the next page. mCurrentPage is the only paging
 * state: it is reset on refresh and advanced after each successful response. Each course in a
 * response becomes a CourseBeanItem row with a formatted time range.
 */
package com.zenreren.onlinecloudclass.basic.fragment.bod;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.app.ApiService;
import com.zenreren.common.app.Result;
import com.zenreren.common.bean.CourseBaseBean;
import com.zenreren.common.util.ToolUtil;
import com.zenreren.common.view.EmptyView;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.adapter.CourseBeanItem;
import com.zenreren.onlinecloudclass.basic.adapter.CourseBeanItemViewBinder;
import com.zenreren.onlinecloudclass.basic.fragment.LazyloadFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.socks.library.KLog;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class BoutiqueSubjectFragment extends LazyloadFragment {

    private SmartRefreshLayout srl_course;
    private RecyclerView rv_course;
    private EmptyView empty_view;

    //课程列表
    private Items mCourseItems;
    /**
     * Holds only CourseBeanItem rows; it is cleared on refresh and appended to on load more.
     */
    private MultiTypeAdapter mCourseAdapter;

    /**
     * Next page to request. For example, a refresh loads page 1 and sets this to 2, so the next
     * pull-up asks for page 2.
     */
    private int mCurrentPage = 1;

    @Override
    protected int setContentView() {
        return R.layout.fragment_school_out;
    }

    @Override
    protected void init() {
        srl_course = rootView.findViewById(R.id.srl_course);
        rv_course = rootView.findViewById(R.id.rv_course);
        empty_view = rootView.findViewById(R.id.empty_view);

        mCourseItems = new Items();
        mCourseAdapter = new MultiTypeAdapter();
        mCourseAdapter.register(CourseBeanItem.class, new CourseBeanItemViewBinder());
        mCourseAdapter.setItems(mCourseItems);
        rv_course.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.inset_recyclerview_divider));
        rv_course.addItemDecoration(dividerItemDecoration);
        rv_course.setAdapter(mCourseAdapter);

        // Pull-up requests mCurrentPage and appends to the list; pull-down restarts from page 1
        // and replaces it.
        srl_course.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getQualityList(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getQualityList(true);
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // autoRefresh fires onRefresh, so the first load takes the same path as a pull-down.
        srl_course.autoRefresh();
    }

    /**
     * 获取精品课程列表
     *
     * @param isRefresh 是否刷新
     */
    private void getQualityList(final boolean isRefresh) {

        if (isRefresh) {
            mCurrentPage = 1;
        }

        // Asks for 30 rows per page, filtered by the group and grade held in CurrentUser.
        RxHttpUtils.createApi(ApiService.class)
                .getQualityList(CurrentUser.GroupID, CurrentUser.GradeID, mCurrentPage, 30)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<List<CourseBaseBean>>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // Both animations are ended because this callback serves refresh and load
                        // more alike.
                        srl_course.finishRefresh();
                        srl_course.finishLoadMore();
                        KLog.w(errorMsg);
                        // Retry restarts from page 1 through autoRefresh.
                        empty_view.showError(new EmptyView.OnClickEmptyViewListener() {
                            @Override
                            public void clickRefresh() {
                                srl_course.autoRefresh();
                            }
                        });
                    }

                    @Override
                    protected void onSuccess(Result<List<CourseBaseBean>> result) {
                        srl_course.finishRefresh();
                        srl_course.finishLoadMore();
                        // The list is cleared before the code is checked. A refresh answered with
                        // a non-zero code therefore leaves it empty and does not change
                        // empty_view.
                        if (isRefresh) {
                            mCourseItems.clear();
                            mCourseAdapter.notifyDataSetChanged();
                        }

                        if (result.getCode() == 0) {
                            List<CourseBaseBean> data = result.getData();
                            // Advanced even when the returned page is empty.
                            ++mCurrentPage;
                            if (data != null && !data.isEmpty()) {
                                for (int i = 0; i < data.size(); i++) {
                                    CourseBaseBean bean = data.get(i);

                                    String startTime = bean.getStartTime();
                                    String endTime = bean.getEndTime();
                                    // ToolUtil merges the start and end strings into the single
                                    // time range shown on the row.
                                    String startToEndTime = ToolUtil.getStartToEndTime(startTime, endTime);

                                    mCourseItems.add(new CourseBeanItem(bean.getCourseID(), bean.getCourseCover(), bean.getCourseName(), bean.getTeacherName(), bean.getRoomName(), bean.getSubject(), bean.getFavNum(), bean.getSeeNum(), startToEndTime));
                                }
                            }

                            mCourseAdapter.notifyDataSetChanged();

                            // Judged on the whole list, so an empty load-more page keeps the
                            // earlier rows visible.
                            if (mCourseItems.isEmpty()) {
                                empty_view.showEmpty("暂无精品课程");
                            } else {
                                empty_view.hide();
                            }
                        }
                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }
                });
    }
}
