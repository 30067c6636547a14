/*
 * Shows a paged, pull-to-refresh list of famous-teacher course entries from the API. lazyLoad
 * starts an auto refresh, and the refresh listener sets page 1 and reloads, replacing the rows,
 * while pull-up load-more asks for the next page and appends. Both request paths share
 * mcurrentPage, mCourseItems (the adapter's list) and the empty view. Each entry is rebuilt with a
 * start-to-end time text and this fragment's fixed course type before display. lazyLoad relies on
 * srl_course being bound by init.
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
 * description：名师精品
 */
public class FamousTeacherCourseFragment extends LazyloadFragment {

    private SmartRefreshLayout srl_course;
    private RecyclerView rv_course;
    private EmptyView empty_view;
    /**
     * Page number sent with each request. The refresh listener sets it to 1, and load-more raises
     * it, then lowers it when the page fails or is empty.
     */
    private int mcurrentPage = 1;
    /**
     * Fixed value stamped on every CourseItem built in this fragment.
     */
    private int mCourseType = 6;
    /**
     * The adapter was given this exact instance in init, so rows change only by mutating it and
     * notifying the adapter.
     */
    private Items mCourseItems;
    private MultiTypeAdapter mCourseAdapter;

    @Override
    protected int setContentView() {
        return R.layout.fragment_school_out;
    }

    /**
     * Binds the views, ties the adapter to mCourseItems, and connects pull-down and pull-up to the
     * two request methods.
     */
    @Override
    protected void init() {
        srl_course = (SmartRefreshLayout)rootView.findViewById(R.id.srl_course);
        rv_course = (RecyclerView)rootView.findViewById(R.id.rv_course);
        empty_view = (EmptyView)rootView.findViewById(R.id.empty_view);
        mCourseItems = new Items();
        mCourseAdapter = new MultiTypeAdapter();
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
                // The page is reset in the listener, not in getcourseList. Any other caller of
                // getcourseList would therefore fetch whatever page is current. The error retry
                // goes through autoRefresh and so through this reset.
                mcurrentPage = 1;
                getcourseList();
            }
        });
        // Turns pull-up on explicitly so the load-more listener below can fire.
        srl_course.setEnableLoadMore(true);
        srl_course.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getLoadMorecourseList();
            }
        });
    }

    /**
     * Sends mcurrentPage as set by the caller. On success it clears and refills the rows. On error
     * it keeps the rows and shows the error view, whose retry starts a new refresh.
     */
    private void getcourseList() {
        RxHttpUtils.createApi(ApiService.class)
                .getFamousTeachernCourseList(mcurrentPage, 10,0,"",3)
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
                        // Cleared before the code check, so a nonzero code leaves an empty list
                        // without calling the empty or error view.
                        mCourseItems.clear();
                        mCourseAdapter.notifyDataSetChanged();
                        if (result.getCode() == 0) {
                            List<UniversityCourseListBean.CourseItem> list = result.getData().getList();
                            if(list==null||list.isEmpty()){
                                empty_view.showEmpty("暂无名师讲座");
                                return;
                            }
                            // Converts each entry in order, merging its start and end times into
                            // one text. For example, 10 entries give 10 rows with type 6.
                            for(int i=0;i<list.size();i++){
                                UniversityCourseListBean.CourseItem bean = list.get(i);
                                String time = ToolUtil.getStartToEndTime(bean.getStartTime(), bean.getEndTime());
                                mCourseItems.add(new UniversityCourseListBean.CourseItem(bean.getCourseId(),bean.getCourseName(),bean.getCourseCover(),bean.getTeacherName(),bean.getClassRoomName(),time,bean.getScanNum(),mCourseType));
                            }
                            mCourseAdapter.notifyDataSetChanged();
                            empty_view.hide();
                        }
                    }

                    // Returns true for both requests; failures here go to KLog and the empty view.
                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }
                });
    }
    /**
     * Raises the page before the request so the new page is asked for. Every failing path lowers
     * it again: errors, nonzero codes and empty pages.
     */
    private void getLoadMorecourseList() {
        mcurrentPage+=1;
        RxHttpUtils.createApi(ApiService.class)
                .getFamousTeachernCourseList(mcurrentPage, 10,0,"",3)
                .compose(Transformer.<Result<UniversityCourseListBean>>switchSchedulers())
                .subscribe(new CommonObserver<Result<UniversityCourseListBean>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // Rolled back first, so page 3 after a failure is asked for again on the
                        // next pull instead of page 4.
                        mcurrentPage--;
                        srl_course.finishLoadMore();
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
                        srl_course.finishLoadMore();
                        // A nonzero code leaves the rows untouched and only restores the page,
                        // since the block below runs only for code 0.
                        if (result.getCode() != 0) {
                            mcurrentPage--;
                        }
                        if (result.getCode() == 0) {
                            List<UniversityCourseListBean.CourseItem> courseItems = result.getData().getList();
                            // An empty page appends nothing and restores the counter. The empty
                            // view appears only when no rows exist at all, so an empty later page
                            // keeps the loaded list visible.
                            if(courseItems==null||courseItems.isEmpty()){
                                mcurrentPage--;
                                if(mCourseItems.size()==0){
                                    empty_view.showEmpty("暂无名师讲座");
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
                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }
                });
    }
    /**
     * Calls autoRefresh, which fires the refresh listener, so the first load sets page 1 and goes
     * through getcourseList like a manual pull.
     */
    @Override
    protected void lazyLoad() {
        srl_course.autoRefresh();
    }
}
