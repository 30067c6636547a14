/*
 * Shows the collected courses in a two-column grid with pull-to-refresh and load-more paging.
 * onCreate looks up the views first, then init wires the clicks, the adapter and the refresh
 * listener. Each onResume starts a refresh, and the refresh listener calls getCollectCourse, which
 * asks the API service for one page of 30 and turns each returned bean into a CollectBodItem. The
 * page counter and the item list are shared by all requests, so each response either replaces or
 * extends the same list. Tapping the search bar opens SearchBodActivity in its collect mode.
 */
package com.zenreren.onlinecloudclass.basic.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.zenreren.common.app.ApiService;
import com.zenreren.common.app.Result;
import com.zenreren.common.bean.CourseBaseBean;
import com.zenreren.common.util.ToolUtil;
import com.zenreren.common.view.EmptyView;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.adapter.CollectBodItem;
import com.zenreren.onlinecloudclass.basic.adapter.CollectBodItemViewBinder;
import com.zenreren.onlinecloudclass.basic.view.searchview.SearchStaticView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.socks.library.KLog;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class CollectActivity extends FrameWorkBaseActivity {

    private ImageView iv_back;
    private SmartRefreshLayout srl_course;
    private RecyclerView rv_course;
    private SearchStaticView search_view;
    private EmptyView empty_view;

    private Items mCourseItems;
    private MultiTypeAdapter mCourseAdapter;
    /**
     * Next page to request, starting at 1. It is reset on refresh and advanced only after a
     * response with code 0, so a page that fails is requested again on the next load-more.
     */
    private int mCurrentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RemoveToolbar();
        setContentView(R.layout.activity_collect);
        // initViews must run before init, because init attaches listeners and the adapter to the
        // views that initViews looks up.
        initViews();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume reloads page 1 whenever the screen returns to the foreground,
        // such as after coming back from the search screen.
        srl_course.autoRefresh();
    }

    private void init() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        search_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchBodActivity.enterIn(CollectActivity.this, SearchBodActivity.TYPE_COLLECT);
            }
        });

        mCourseItems = new Items();
        mCourseAdapter = new MultiTypeAdapter();
        // Each CollectBodItem in mCourseItems is drawn by CollectBodItemViewBinder. The adapter is
        // given mCourseItems itself, so later adds and clears only need a notifyDataSetChanged
        // call.
        mCourseAdapter.register(CollectBodItem.class, new CollectBodItemViewBinder());
        mCourseAdapter.setItems(mCourseItems);
        rv_course.setLayoutManager(new GridLayoutManager(this, 2));
        rv_course.setAdapter(mCourseAdapter);

        srl_course.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getCollectCourse(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getCollectCourse(true);
            }
        });
    }

    /**
     * Fetches one page of 30 courses with an empty search string, using the current page number;
     * isRefresh decides whether the list is replaced or extended.
     */
    private void getCollectCourse(boolean isRefresh) {
        if (isRefresh) mCurrentPage = 1;
        RxHttpUtils.createApi(ApiService.class)
                .searchCollectCourse("", mCurrentPage, 30)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<List<CourseBaseBean>>>() {

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        // The response can arrive after the activity is gone, so the views are not
                        // touched once it is destroyed.
                        if (isDestroyed()) return;
                        KLog.w(errorMsg);
                        // Both indicators are stopped because the same handler serves both refresh
                        // and load-more requests.
                        srl_course.finishRefresh();
                        srl_course.finishLoadMore();
                        empty_view.showError(new EmptyView.OnClickEmptyViewListener() {
                            @Override
                            public void clickRefresh() {
                                // A retry from the error view starts again at page 1.
                                getCollectCourse(true);
                            }
                        });
                    }

                    @Override
                    protected void onSuccess(Result<List<CourseBaseBean>> result) {
                        if (isDestroyed()) return;
                        srl_course.finishRefresh();
                        srl_course.finishLoadMore();

                        // The list is cleared only when the response arrives, so the old items
                        // stay on screen while a refresh loads. On a refresh it is cleared even
                        // when the code is non-zero, which leaves the empty text showing.
                        if (isRefresh) mCourseItems.clear();
                        if (result.getCode() == 0) {
                            // Example: after a successful refresh the page becomes 2, so the next
                            // load-more asks for page 2 and appends its items after the first 30.
                            mCurrentPage++;
                            List<CourseBaseBean> beanList = result.getData();
                            if (beanList != null && !beanList.isEmpty()) {
                                for (int i = 0; i < beanList.size(); i++) {
                                    CourseBaseBean bean = beanList.get(i);
                                    // The start and end times are merged into one display string
                                    // for the card.
                                    String time = ToolUtil.getStartToEndTime(bean.getStartTime(), bean.getEndTime());
                                    mCourseItems.add(new CollectBodItem(bean.getCourseID(), bean.getCourseCover(), bean.getCourseName(), bean.getTeacherHead(),
                                            bean.getTeacherName(), bean.getRoomName(), bean.getSubject(), bean.getFavNum(), time));
                                }
                            }
                            mCourseAdapter.notifyDataSetChanged();

                            // An empty list after a successful call shows the empty-state text;
                            // otherwise the empty view is hidden.
                            if (mCourseItems.isEmpty()) {
                                empty_view.showEmpty("暂无收藏课程");
                            } else {
                                empty_view.hide();
                            }
                        } else {
                            mCourseAdapter.notifyDataSetChanged();
                            // With a non-zero code the page is not advanced, and the empty view
                            // changes only when nothing is listed.
                            if (mCourseItems.isEmpty()) {
                                empty_view.showEmpty("暂无收藏课程");
                            }
                        }
                    }
                });
    }

    private void initViews() {
        iv_back = findViewById(R.id.iv_back);
        srl_course = findViewById(R.id.srl_course);
        rv_course = findViewById(R.id.rv_course);
        search_view = findViewById(R.id.search_view);
        empty_view = findViewById(R.id.empty_view);
    }

}
