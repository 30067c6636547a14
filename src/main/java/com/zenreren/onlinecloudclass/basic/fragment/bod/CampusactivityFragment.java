/*
 * Shows a paged, pull-to-refresh list of campus-activity course entries fetched from the API.
 * lazyLoad starts an auto refresh, and the refresh listener reloads page 1 and replaces the list,
 * while pull-up load-more asks for the next page and appends it. Both paths share mcurrentPage,
 * mCourseItems (the list the adapter was given) and the empty view. Each server entry is rebuilt
 * with a formatted start-to-end time and this fragment's fixed course type before it is shown.
 * lazyLoad uses srl_course, so init must have bound the views first.
 */
package com.zenreren.onlinecloudclass.basic.fragment.bod;

import androidx.annotation.NonNull;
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
 * description：校园活动
 */
public class CampusactivityFragment extends LazyloadFragment {

    private SmartRefreshLayout srl_course;
    private RecyclerView rv_course;
    private EmptyView empty_view;
    /**
     * Page number sent with each request, starting at 1. Refresh puts it back to 1, and load-more
     * raises it, then lowers it again when the next page brings nothing.
     */
    private int mcurrentPage = 1;
    /**
     * Fixed value passed into every CourseItem built here, so every row in this list carries the
     * same type.
     */
    private int mCourseType = 8;
    /**
     * The adapter holds this same instance from init. Rows change by mutating it in place and then
     * notifying the adapter, so swapping in a new Items object would leave the adapter showing the
     * old one.
     */
    private Items mCourseItems;
    private MultiTypeAdapter mCourseAdapter;

    @Override
    protected int setContentView() {
        return R.layout.fragment_school_out;
    }

    /**
     * Binds the views from rootView and connects the adapter to mCourseItems. It then hooks
     * pull-down to a page-1 reload and pull-up to a next-page fetch.
     */
    @Override
    protected void init() {
        srl_course = (SmartRefreshLayout)rootView.findViewById(R.id.srl_course);
        rv_course = (RecyclerView)rootView.findViewById(R.id.rv_course);
        empty_view = (EmptyView)rootView.findViewById(R.id.empty_view);
        mCourseItems = new Items();
        mCourseAdapter = new MultiTypeAdapter();
        // CourseItem is the only registered class, so every entry added to mCourseItems has to be
        // a CourseItem to be bound.
        mCourseAdapter.register(UniversityCourseListBean.CourseItem.class, new OpenCourseBeanItemViewBinder());
        mCourseAdapter.setItems(mCourseItems);
        rv_course.setLayoutManager(new LinearLayoutManager(getContext(),  LinearLayoutManager.VERTICAL,
                false));
        DividerItemDecoration itemDecoration = new   DividerItemDecoration(getContext(),
        LinearLayoutManager.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.inset_recyclerview_divider));
        rv_course.addItemDecoration(itemDecoration);
        rv_course.setAdapter(mCourseAdapter);
        srl_course.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getCampusactivity();
            }
        });
        srl_course.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getLoadMoreCampusactivity();
            }
        });
    }

    /**
     * Resets paging here rather than in the listener, so the retry button, lazyLoad and a manual
     * pull all start from page 1. On success the rows are replaced. On error the current rows stay
     * and the error view is shown, and its retry goes back through autoRefresh to this method.
     */
    private void getCampusactivity() {
        mcurrentPage = 1;
        RxHttpUtils.createApi(ApiService.class)
                .getCampusactivityListV5(mcurrentPage, 10,0,"",3)
                .compose(Transformer.<Result<UniversityCourseListBean>>switchSchedulers())
                .subscribe(new CommonObserver<Result<UniversityCourseListBean>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        srl_course.finishRefresh();
                        KLog.w(errorMsg);
                        empty_view.showError(new EmptyView.OnClickEmptyViewListener() {
                            @Override
                            public void clickRefresh() {
                                srl_course.autoRefresh();
                            }
                        });
                    }

                    @Override
                    protected void onSuccess(Result<UniversityCourseListBean>  result) {
                        srl_course.finishRefresh();
                        // Cleared before the code is checked, so a reply with a nonzero code
                        // leaves the list empty without calling the empty or error view.
                        mCourseItems.clear();
                        mCourseAdapter.notifyDataSetChanged();
                        if (result.getCode() == 0) {
                            List<UniversityCourseListBean.CourseItem> list = result.getData().getList();
                            if(list==null||list.isEmpty()){
                                empty_view.showEmpty("暂无校园活动");
                                return;
                            }
                            // Copies each entry with its two times merged into one text by
                            // ToolUtil. For example, a page of 3 entries yields 3 new rows in the
                            // same order, each with type 8.
                            for(int i=0;i<list.size();i++){
                                UniversityCourseListBean.CourseItem bean = list.get(i);
                                String time = ToolUtil.getStartToEndTime(bean.getStartTime(), bean.getEndTime());
                                mCourseItems.add(new UniversityCourseListBean.CourseItem(bean.getCourseId(),bean.getCourseName(),bean.getCourseCover(),bean.getTeacherName(),bean.getClassRoomName(),time,bean.getScanNum(),mCourseType));
                            }
                            // Notified once after the loop rather than per item, and the empty
                            // view is hidden only once rows exist.
                            mCourseAdapter.notifyDataSetChanged();
                            empty_view.hide();
                        }
                    }

                    // Returns true for every request in this fragment; errors are reported here
                    // through KLog and the empty view.
                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }
                });
    }
    /**
     * Appends the next page. For example, with page 1 shown the request asks for page 2, and if
     * page 2 fails or comes back empty the counter drops back to 1, so the next pull asks for page
     * 2 again.
     */
    private void getLoadMoreCampusactivity() {
        // Raised before the request so the call asks for the new page. The failure paths below
        // undo it.
        mcurrentPage+=1;
        RxHttpUtils.createApi(ApiService.class)
                .getCampusactivityListV5(mcurrentPage, 10,0,"",3)
                .compose(Transformer.<Result<UniversityCourseListBean>>switchSchedulers())
                .subscribe(new CommonObserver<Result<UniversityCourseListBean>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        srl_course.finishLoadMore();
                        mcurrentPage--;
                        KLog.w(errorMsg);
                        // The retry on the error view starts a full refresh, so a failed next page
                        // is recovered by reloading from page 1 and not by repeating the same
                        // page.
                        empty_view.showError(new EmptyView.OnClickEmptyViewListener() {
                            @Override
                            public void clickRefresh() {
                                srl_course.autoRefresh();
                            }
                        });
                    }

                    @Override
                    protected void onSuccess(Result<UniversityCourseListBean>  result) {
                        srl_course.finishLoadMore();
                        if (result.getCode() == 0) {
                            List<UniversityCourseListBean.CourseItem> courseItems = result.getData().getList();
                            // An empty page means nothing more to append. The counter is stepped
                            // back, and the empty view appears only when no rows were loaded at
                            // all, so existing rows stay visible.
                            if(courseItems==null||courseItems.isEmpty()){
                                mcurrentPage--;
                                if(mCourseItems.size()==0){
                                    empty_view.showEmpty("无精品课程");
                                }
                                return;
                            }
                            for(int i=0;i<courseItems.size();i++){
                                UniversityCourseListBean.CourseItem bean = courseItems.get(i);
                                String time  = ToolUtil.getStartToEndTime(bean.getStartTime(), bean.getEndTime());
                                mCourseItems.add(new UniversityCourseListBean.CourseItem(bean.getCourseId(),bean.getCourseName(),bean.getCourseCover(),bean.getTeacherName(),bean.getClassRoomName(),time,bean.getScanNum(),mCourseType));
                            }
                            mCourseAdapter.notifyDataSetChanged();
                            empty_view.hide();
                        }
                        else {
                            // A nonzero code also rolls the page back, so a rejected page is not
                            // skipped on the next pull.
                            mcurrentPage--;
                        }
                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }
                });
    }
    /**
     * Triggers the refresh listener, so the first display loads page 1 through the same path as a
     * manual pull-down.
     */
    @Override
    protected void lazyLoad() {
        srl_course.autoRefresh();
    }
}
