/*
 * Shows a vertical, paged list of campus activities, loaded through RxHttpUtils with the
 * ApiService request getCampusactivityListV5. The first lazyLoad starts an auto-refresh; refresh
 * runs getCampusactivity, which restarts at page 1 and replaces the list, and load-more runs
 * getLoadMoreCampusactivity, which appends the next page. mcurrentPage is raised before a
 * load-more request and lowered again when it fails, returns a non-zero code or brings no items,
 * so the next attempt asks for the same page. Every item is rebuilt with mCourseType before
 * OpenCourseBeanItemViewBinder draws it.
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
 * 类描述：校园活动
 *
 */
public class CampusactivityFragmentV5 extends LazyloadFragment {

    /**
     * Last page loaded so far; refresh sets it to 1 and load-more moves it one ahead before its
     * request.
     */
    private int mcurrentPage=1; // 当前加载的页码
    private SmartRefreshLayout srl_course;
    private RecyclerView rv_course;
    private MultiTypeAdapter mCourseAdapter;
    private Items mCourseItems;
    private EmptyView empty_view;
    /**
     * Passed unchanged into every CourseItem built here.
     */
    private int mCourseType = 8;

    @Override
    public int setContentView() {
        return R.layout.fragment_school_out;
    }

    @Override
    public void init() {
        srl_course = rootView.findViewById(R.id.srl_course);
        rv_course = rootView.findViewById(R.id.rv_course);
        empty_view = rootView.findViewById(R.id.empty_view);

        // 校园活动列表
        mCourseItems = new Items();
        mCourseAdapter = new MultiTypeAdapter();
        mCourseAdapter.register(UniversityCourseListBean.CourseItem.class, new OpenCourseBeanItemViewBinder());
        mCourseAdapter.setItems(mCourseItems);
        rv_course.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.inset_recyclerview_divider));
        rv_course.addItemDecoration(divider);
        rv_course.setAdapter(mCourseAdapter);
        // Pull-down reloads from page 1; pull-up fetches one page beyond mcurrentPage.
        srl_course.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getCampusactivity();
            }
        });
        srl_course.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getLoadMoreCampusactivity();
            }
        });
    }


    /**
     * Runs on first visibility; autoRefresh shows the indicator and ends in onRefresh, so the
     * first load takes the same path as a manual pull.
     */
    @Override
    public void lazyLoad() {
        srl_course.autoRefresh();
    }

    /**
     * 获取校园活动列表
     */
    private void getCampusactivity() {
        mcurrentPage = 1;
        // Asks for page mcurrentPage; the other arguments are the same in both requests of this
        // class.
        RxHttpUtils.createApi(ApiService.class)
                .getCampusactivityListV5(mcurrentPage, 10, 0, "",3)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<UniversityCourseListBean>>() {
                    // Returning true tells CommonObserver to hide its toast, so failures show only
                    // through empty_view and the log.
                    @Override
                    public boolean isHideToast() {
                        return true;
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // A failed refresh keeps the old items; the retry from the error view
                        // starts a new auto-refresh.
                        srl_course.finishRefresh();
                        KLog.w(errorMsg);
                        // 请求错误界面
                        empty_view.showError(new EmptyView.OnClickEmptyViewListener() {
                            @Override
                            public void clickRefresh() {
                                srl_course.autoRefresh();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(Result<UniversityCourseListBean> universityCourseListBeanResult) {
                        srl_course.finishRefresh();
                        // The list is replaced, not appended: old items are cleared as soon as a
                        // successful response arrives.
                        mCourseItems.clear();
                        mCourseAdapter.notifyDataSetChanged();
                        if (universityCourseListBeanResult.getCode() == 0) {
                            List<UniversityCourseListBean.CourseItem> courseItemList = universityCourseListBeanResult.getData().getList();
                            if (courseItemList != null && !courseItemList.isEmpty()) {
                                for (int i = 0; i < courseItemList.size(); i++) {
                                    UniversityCourseListBean.CourseItem item = courseItemList.get(i);
                                    // Each item is copied into a new CourseItem whose time field
                                    // is the text from ToolUtil.getStartToEndTime and whose type
                                    // is mCourseType.
                                    mCourseItems.add(new UniversityCourseListBean.CourseItem(
                                            item.getCourseId(), item.getCourseName(), item.getCourseCover(),
                                            item.getTeacherName(), item.getClassRoomName(), ToolUtil.getStartToEndTime(item.getStartTime(), item.getEndTime()),
                                            item.getScanNum(), mCourseType));
                                }
                                mCourseAdapter.notifyDataSetChanged();
                                empty_view.hide();
                            } else {
                                // 暂无校园活动情况
                                empty_view.showEmpty("暂无校园活动");
                            }
                        }
                    }
                });
    }

    /**
     * 加载更多校园活动
     */
    private void getLoadMoreCampusactivity() {
        // The page moves ahead before the request and the callbacks below undo this whenever no
        // items are added. Example: with page 1 shown, load-more asks for 2; if page 2 is empty
        // the page goes back to 1 and the next load-more asks for 2 again.
        mcurrentPage ++;
        RxHttpUtils.createApi(ApiService.class).getCampusactivityListV5(mcurrentPage, 10, 0, "",3)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<UniversityCourseListBean>>() {
                    @Override
                    public boolean isHideToast() {
                        return true;
                    }

                    @Override
                    public void onError(String errorMsg) {
                        srl_course.finishLoadMore();
                        // Undoes the advance so the same page is requested next time; the error
                        // view's retry, however, reloads from page 1 through autoRefresh.
                        mcurrentPage --;
                        KLog.w(errorMsg);
                        empty_view.showError(new EmptyView.OnClickEmptyViewListener() {
                            @Override
                            public void clickRefresh() {
                                srl_course.autoRefresh();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(Result<UniversityCourseListBean> universityCourseListBeanResult) {
                        srl_course.finishLoadMore();
                        if (universityCourseListBeanResult.getCode() == 0) {
                            List<UniversityCourseListBean.CourseItem> courseItemList = universityCourseListBeanResult.getData().getList();
                            if (courseItemList != null && !courseItemList.isEmpty()) {
                                for (int i = 0; i < courseItemList.size(); i++) {
                                    UniversityCourseListBean.CourseItem item = courseItemList.get(i);
                                    mCourseItems.add(new UniversityCourseListBean.CourseItem(
                                            item.getCourseId(), item.getCourseName(), item.getCourseCover(),
                                            item.getTeacherName(), item.getClassRoomName(), ToolUtil.getStartToEndTime(item.getStartTime(), item.getEndTime()),
                                            item.getScanNum(), mCourseType));
                                }
                                // 刷新数据
                                mCourseAdapter.notifyDataSetChanged();
                                // New items were added, so any earlier empty or error view is
                                // cleared.
                                empty_view.hide();
                            } else {
                                // No items on this page: step back one page, and show the empty
                                // message only if nothing at all is listed.
                                --mcurrentPage;
                                if (mCourseItems.size() == 0) {
                                    // 无精品课程情况
                                    empty_view.showEmpty("无精品课程");
                                }
                            }
                        } else {
                            // A non-zero code also steps back, so the same page is asked for
                            // again.
                            --mcurrentPage;
                        }
                    }
                });
    }
}
