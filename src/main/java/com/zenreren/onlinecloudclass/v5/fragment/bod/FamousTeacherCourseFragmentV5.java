/*
 * Shows a paged, pull-to-refresh list of famous-teacher lecture recordings fetched through
 * ApiService, ten rows per page. init wires the views, the adapter and both refresh listeners.
 * lazyLoad triggers autoRefresh, which calls getcourseList to go back to page 1 and replace the
 * list. Load-more calls getLoadMorecourseList to append the next page. Both requests share
 * mcurrentPage and mCourseItems, and each copies server rows into new CourseItem objects carrying
 * a formatted time span and mCourseType.
 */
package com.zenreren.onlinecloudclass.v5.fragment.bod;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.zenreren.common.app.ApiService;
import com.zenreren.common.app.Result;
import com.zenreren.common.bean.UniversityCourseListBean;
import com.zenreren.common.util.ToolUtil;
import com.zenreren.common.view.EmptyView;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.adapter.OpenCourseBeanItemViewBinder;
import com.zenreren.onlinecloudclass.basic.fragment.LazyloadFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Description : 名师讲座录播fragment
 */
public class FamousTeacherCourseFragmentV5 extends LazyloadFragment {

    private SmartRefreshLayout srl_course;
    private RecyclerView rv_course;
    private EmptyView empty_view;
    private Items mCourseItems;
    private MultiTypeAdapter mCourseAdapter;

    /**
     * Stored into every CourseItem built here, so each row carries the same type value to its
     * binder.
     */
    private int mCourseType = 6;
    /**
     * Page of the last batch requested; refresh sets it to 1 and load-more advances it before its
     * request.
     */
    private int mcurrentPage = 1;// 页码，从1开始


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
        // Only CourseItem is registered, so mCourseItems must hold nothing else for the adapter to
        // bind its rows.
        mCourseAdapter.register(UniversityCourseListBean.CourseItem.class, new OpenCourseBeanItemViewBinder());
        // The adapter keeps this same Items instance, so later clear and add calls on mCourseItems
        // change what it shows once notifyDataSetChanged runs.
        mCourseAdapter.setItems(mCourseItems);
        rv_course.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        // Rows are separated by the inset divider drawable rather than the default list divider.
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.inset_recyclerview_divider));
        rv_course.addItemDecoration(itemDecoration);
        rv_course.setAdapter(mCourseAdapter);

        // 下拉刷新与加载
        srl_course.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting before the request makes getcourseList fetch page 1, which it then
                // uses to replace the whole list.
                mcurrentPage = 1;
                getcourseList();
            }
        });
        // Turns on the load-more gesture that drives getLoadMorecourseList.
        srl_course.setEnableLoadMore(true);
        srl_course.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getLoadMorecourseList();
            }
        });
    }


    /**
     * Requests page mcurrentPage (1 after a pull) with ten rows and replaces the list with the
     * result. The list is cleared as soon as any success response arrives, before the code is
     * checked, so a response with a non-zero code leaves the list empty and the empty view
     * untouched.
     */
    private void getcourseList() {
        RxHttpUtils.createApi(ApiService.class)
                .getFamousTeachernCourseList(
                        mcurrentPage, 10, 0, "", 3)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<UniversityCourseListBean>>() {
                    @Override
                    public void onError(String errorMsg) {
                        // The refresh header is closed on both paths, otherwise its spinner would
                        // keep showing.
                        srl_course.finishRefresh();
                        KLog.w(errorMsg);
                        // The retry button calls autoRefresh, which comes back through onRefresh
                        // and this method.
                        empty_view.showError(new EmptyView.OnClickEmptyViewListener() {
                            @Override
                            public void clickRefresh() {
                                srl_course.autoRefresh();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(Result<UniversityCourseListBean> listPageResult) {
                        srl_course.finishRefresh();
                        mCourseItems.clear();
                        // Tells the RecyclerView the list is now empty before any new rows are
                        // added.
                        mCourseAdapter.notifyDataSetChanged();
                        if (listPageResult.getCode() == 0) {
                            List<UniversityCourseListBean.CourseItem> courseItemList = listPageResult.getData().getList();
                            if (courseItemList != null && !courseItemList.isEmpty()) {
                                for (int i = 0; i < courseItemList.size(); i++) {
                                    UniversityCourseListBean.CourseItem courseItem = courseItemList.get(i);
                                    // Each row is copied into a new CourseItem, with start and end
                                    // time merged into one display string by
                                    // ToolUtil.getStartToEndTime and mCourseType stamped on it.
                                    mCourseItems.add(new UniversityCourseListBean.CourseItem(
                                            courseItem.getCourseId(), courseItem.getCourseName(),
                                            courseItem.getCourseCover(), courseItem.getTeacherName(),
                                            courseItem.getClassRoomName(),
                                            ToolUtil.getStartToEndTime(courseItem.getStartTime(), courseItem.getEndTime()),
                                            courseItem.getScanNum(), mCourseType));
                                }
                                mCourseAdapter.notifyDataSetChanged();
                                // Hides any empty or error view left from an earlier response.
                                empty_view.hide();
                            } else {
                                // The list was already cleared above, so only the message shows.
                                empty_view.showEmpty("暂无名师讲座");
                            }
                        }
                    }

                    @Override
                    public boolean isHideToast() {
                        // Returns true so the observer's built-in toast is hidden; the error is
                        // shown through empty_view in onError instead.
                        return true;
                    }
                });
    }

    /**
     * Appends the next page. The counter is advanced before the call so the request asks for the
     * new page, and every outcome that adds no rows (error, empty list, non-zero code) steps it
     * back. Example: with pages 1 and 2 shown, mcurrentPage is 2; load-more asks for 3, and if
     * page 3 is empty the counter returns to 2, so the next pull asks for page 3 again.
     */
    private void getLoadMorecourseList() {
        mcurrentPage += 1;
        RxHttpUtils.createApi(ApiService.class)
                .getFamousTeachernCourseList(
                        mcurrentPage, 10, 0, "", 3)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<UniversityCourseListBean>>() {
                    @Override
                    public void onError(String errorMsg) {
                        mcurrentPage -= 1;
                        srl_course.finishLoadMore();
                        KLog.w(errorMsg);
                        // Retry here also goes through autoRefresh, which reloads from page 1
                        // rather than repeating this page.
                        empty_view.showError(new EmptyView.OnClickEmptyViewListener() {
                            @Override
                            public void clickRefresh() {
                                srl_course.autoRefresh();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(Result<UniversityCourseListBean> listPageResult) {
                        srl_course.finishLoadMore();
                        if (listPageResult.getCode() == 0) {
                            List<UniversityCourseListBean.CourseItem> courseItemList = listPageResult.getData().getList();
                            if (courseItemList != null && !courseItemList.isEmpty()) {
                                for (int i = 0; i < courseItemList.size(); i++) {
                                    UniversityCourseListBean.CourseItem courseItem = courseItemList.get(i);
                                    mCourseItems.add(new UniversityCourseListBean.CourseItem(
                                            courseItem.getCourseId(), courseItem.getCourseName(),
                                            courseItem.getCourseCover(), courseItem.getTeacherName(),
                                            courseItem.getClassRoomName(),
                                            ToolUtil.getStartToEndTime(courseItem.getStartTime(), courseItem.getEndTime()),
                                            courseItem.getScanNum(), mCourseType));
                                }
                                mCourseAdapter.notifyDataSetChanged();
                                empty_view.hide();
                            } else {
                                mcurrentPage -= 1;
                                // The empty message shows only when nothing is loaded at all; an
                                // empty later page leaves existing rows visible.
                                if (mCourseItems.size() == 0) {
                                    empty_view.showEmpty("暂无名师讲座");
                                }
                            }
                        } else {
                            mcurrentPage -= 1;
                        }

                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }

    @Override
    public void lazyLoad() {
        // Starts the first load by triggering onRefresh through the refresh header.
        srl_course.autoRefresh();
    }

}
