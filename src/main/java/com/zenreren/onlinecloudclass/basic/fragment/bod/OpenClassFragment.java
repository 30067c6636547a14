/*
 * Shows a paged list of open courses with pull-to-refresh and load-more. lazyLoad calls
 * autoRefresh, and the refresh listener resets mcurrentPage to 1 before getOpencourseList replaces
 * the list with the first page. Load-more runs getOpencourseMoreList, which increments the page
 * first and decrements it again on error, on a non-zero code, or on an empty page. Both loaders
 * rebuild each course as a UniversityCourseListBean.CourseItem tagged with mCourseType and a
 * start-to-end time string, which is the type the adapter binds. getOpencourseCollectionList loads
 * favourites into OpenCourseBean.CourseItem objects instead.
 */
package com.zenreren.onlinecloudclass.basic.fragment.bod;

import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.zenreren.common.app.ApiService;
import com.zenreren.common.app.Result;
import com.zenreren.common.bean.OpenCourseBean;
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
 * 公开课界面
 */
public class OpenClassFragment extends LazyloadFragment {
    /**
     * The last page that loaded successfully. Example: refresh sets it to 1; load-more raises it
     * to 2; an empty page 2 returns it to 1, so the next load-more asks for 2 again.
     */
    private int mcurrentPage = 1;
    private SmartRefreshLayout srl_course;
    private RecyclerView rv_course;
    private EmptyView empty_view;

    private MultiTypeAdapter mCourseAdapter;
    private Items mCourseItems;


    @Override
    protected int setContentView() {
        // Reads srl_course, rv_course and empty_view from this shared layout.
        return R.layout.fragment_school_out;
    }

    /**
     * Passed as the last constructor argument of every item built by getOpencourseList and
     * getOpencourseMoreList.
     */
    private int mCourseType = 4;  // 列表项的课程类型

    @Override
    protected void init() {
        srl_course = rootView.findViewById(R.id.srl_course);
        rv_course =  rootView.findViewById(R.id.rv_course);
        empty_view = rootView.findViewById(R.id.empty_view);

        // 初始化课程RecyclerView
        mCourseItems = new Items();
        mCourseAdapter = new MultiTypeAdapter();
        // Only UniversityCourseListBean.CourseItem is registered, so mCourseItems should hold only
        // that type.
        mCourseAdapter.register(UniversityCourseListBean.CourseItem.class, new OpenCourseBeanItemViewBinder());
        mCourseAdapter.setItems(mCourseItems);

        // 纵向的课程RecyclerView
        rv_course.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // 加入分隔线
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        // Inset divider drawn between course rows.
        Drawable dividerDrawable = getResources().getDrawable(R.drawable.inset_recyclerview_divider);
        dividerItemDecoration.setDrawable(dividerDrawable);
        rv_course.addItemDecoration(dividerItemDecoration);

        rv_course.setAdapter(mCourseAdapter);

        // 设置下拉刷新
        srl_course.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting before the request makes every refresh load the first page.
                mcurrentPage =1;
                getOpencourseList();
            }
        });
        // 设置上拉加载更多
        srl_course.setEnableLoadMore(true);
        srl_course.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // getOpencourseMoreList increments the page before it sends the request, so the
                // logged value is the page being requested, e.g. 2 on the first load-more after a
                // refresh.
                getOpencourseMoreList();
                KLog.i(mcurrentPage);
            }
        });
    }

    /**
     *获取收藏公开课
     */
    private void getOpencourseCollectionList() {
        // Always starts from page 1 with 10 items and the same remaining arguments as the list
        // requests.
        mcurrentPage = 1;
        RxHttpUtils.createApi(ApiService.class).getOpencourseCollectionList(mcurrentPage, 10,"",3,"")
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<OpenCourseBean>>() {
                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        // Only the refresh spinner is stopped, since this loader replaces the
                        // whole list.
                        srl_course.finishRefresh();
                        KLog.w(errorMsg);
                        empty_view.showError(new EmptyView.OnClickEmptyViewListener() {
                            @Override
                            public void clickRefresh() {
                                // 刷新界面
                                srl_course.autoRefresh();
                            }
                        });
                    }

                    @Override
                    protected void onSuccess(Result<OpenCourseBean> openCourseBeanResult) {
                        srl_course.finishRefresh();
                        // Any response, even one with a non-zero code, empties the item list.
                        mCourseItems.clear();

                        if(openCourseBeanResult.getCode() == 0) {
                            // 当前页如果有数据
                            List<OpenCourseBean.CourseItem> result = openCourseBeanResult.getData().getList();
                            if(result != null && !result.isEmpty()) {
                                // 更新课程列表
                                for (int i = 0; i < result.size(); i++) {
                                    OpenCourseBean.CourseItem item = result.get(i);
                                    // Copies the fields into new OpenCourseBean.CourseItem objects
                                    // without a time string or course type.
                                    mCourseItems.add(new OpenCourseBean.CourseItem(item.getOpenCourseID(),
                                            item.getOpenCourseName(), item.getCollegeID(), item.getCollegeName(), item.getTeacherID(),
                                            item.getTeacherName(), item.getScanNum(), item.getCourseClassID()));
                                }
                                // 更新课程列表
                                mCourseAdapter.notifyDataSetChanged();
                                empty_view.hide();
                            }
                            else {
                                // 显示空页面
                                empty_view.showEmpty("暂无公开课");
                            }
                        }
                    }
                });
    }

    /**
     * 获取公开课加载更多
     */
    private void getOpencourseMoreList() {
        // Incremented before the request so it asks for the next page; each failure path below
        // subtracts one again. Example: with page 3 loaded, load-more requests 4; an error returns
        // the count to 3.
        mcurrentPage++;
        RxHttpUtils.createApi(ApiService.class).getOpencourseList(mcurrentPage, 10,"",3,"")
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<UniversityCourseListBean>>() {
                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        // Undoing the increment lets the next load-more ask for the same page
                        // again.
                        mcurrentPage--;
                        srl_course.finishLoadMore();
                        KLog.w(errorMsg);
                        // The rows already loaded stay visible behind the error view, whose retry
                        // button starts a full refresh from page 1.
                        empty_view.showError(new EmptyView.OnClickEmptyViewListener() {
                            @Override
                            public void clickRefresh() {
                                // 刷新界面
                                srl_course.autoRefresh();
                            }
                        });
                    }

                    @Override
                    protected void onSuccess(Result<UniversityCourseListBean> universityCourseListBeanResult) {
                        // Only the load-more spinner is stopped; a refresh has its own handler.
                        srl_course.finishLoadMore();
                        if(universityCourseListBeanResult.getCode() == 0) {
                            // 当前页如果有数据
                            List<UniversityCourseListBean.CourseItem> result = universityCourseListBeanResult.getData().getList();
                            if(result != null && !result.isEmpty()) {
                                // 更新课程列表
                                for (int i = 0; i < result.size(); i++) {
                                    UniversityCourseListBean.CourseItem item = result.get(i);
                                    // Builds the start-to-end time text shown for each course.
                                    String time = ToolUtil.getStartToEndTime(item.getStartTime(), item.getEndTime());
                                    // Appends each course, so earlier pages stay in the list.
                                    mCourseItems.add(new UniversityCourseListBean.CourseItem(item.getCourseId(),
                                            item.getCourseName(), item.getCourseCover(), item.getTeacherName(), item.getClassRoomName(),
                                            time, item.getScanNum(), mCourseType));
                                }
                                // 更新课程列表
                                mCourseAdapter.notifyDataSetChanged();
                                empty_view.hide();
                            }
                            else {
                                // 页码自减一
                                mcurrentPage--;
                                // An empty extra page shows the empty view only when nothing at
                                // all has been loaded.
                                if(mCourseItems.size() == 0) {
                                    // 显示空界面
                                    empty_view.showEmpty("暂无公开课");
                                }
                            }
                        }
                        else {
                            // A non-zero code also undoes the increment, so the same page is
                            // requested next time.
                            mcurrentPage--;
                        }
                    }
                });
    }


    /**
     *获取公开课
     */
    private void getOpencourseList() {
        // Uses mcurrentPage as the refresh listener left it, which is 1.
        RxHttpUtils.createApi(ApiService.class).getOpencourseList(mcurrentPage, 10,"",3,"")
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<UniversityCourseListBean>>() {
                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        // Only logs and shows the error view; the list keeps its previous items.
                        srl_course.finishRefresh();
                        KLog.w(errorMsg);
                        empty_view.showError(new EmptyView.OnClickEmptyViewListener() {
                            @Override
                            public void clickRefresh() {
                                // 刷新界面
                                srl_course.autoRefresh();
                            }
                        });
                    }

                    @Override
                    protected void onSuccess(Result<UniversityCourseListBean> universityCourseListBeanResult) {
                        srl_course.finishRefresh();
                        // Clearing and notifying at once removes stale rows, even when the code is
                        // non-zero or the page is empty.
                        mCourseItems.clear();
                        mCourseAdapter.notifyDataSetChanged();

                        if(universityCourseListBeanResult.getCode() == 0) {
                            // 当前页如果有数据
                            List<UniversityCourseListBean.CourseItem> result = universityCourseListBeanResult.getData().getList();
                            if(result != null && !result.isEmpty()) {
                                // 更新课程列表
                                for (int i = 0; i < result.size(); i++) {
                                    UniversityCourseListBean.CourseItem course = result.get(i);
                                    // Same time formatting as load-more, so refreshed and appended
                                    // rows look the same.
                                    String time = ToolUtil.getStartToEndTime(course.getStartTime(), course.getEndTime());
                                    mCourseItems.add(new UniversityCourseListBean.CourseItem(course.getCourseId(),
                                            course.getCourseName(), course.getCourseCover(), course.getTeacherName(), course.getClassRoomName(),
                                            time, course.getScanNum(), mCourseType));
                                }
                                // 更新课程列表
                                mCourseAdapter.notifyDataSetChanged();
                                // Hides any empty or error view left from an earlier attempt.
                                empty_view.hide();
                            }
                            else {
                                // 显示空页面
                                empty_view.showEmpty("暂无公开课");
                            }
                        }
                    }
                });
    }


    /*
     * 懒加载，界面可见时自动刷新
     * */
    @Override
    protected void lazyLoad() {
        // Runs the refresh listener, which loads page 1.
        srl_course.autoRefresh();
    }
}
