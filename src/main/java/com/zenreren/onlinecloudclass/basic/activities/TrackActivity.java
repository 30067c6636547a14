/*
 * Shows the user's browse history as a paged two-column grid with pull-to-refresh and load-more.
 * getBrowseHistory asks the API for page mCurrentPage with 30 entries. Each day group in the
 * response becomes a full-width TimeItem header, followed by one CollectBodItem per course of an
 * accepted type. Refresh resets the page counter and replaces the list; load-more appends to it.
 * mCourseItems is the single list shared by the adapter and the span lookup.
 */
package com.zenreren.onlinecloudclass.basic.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.app.ApiService;
import com.zenreren.common.app.Result;
import com.zenreren.common.bean.BrowseHistoryBean;
import com.zenreren.common.bean.CourseBaseBean;
import com.zenreren.common.util.ToolUtil;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.adapter.CollectBodItem;
import com.zenreren.onlinecloudclass.basic.adapter.TimeItem;
import com.zenreren.onlinecloudclass.basic.adapter.TimeItemViewBinder;
import com.zenreren.onlinecloudclass.basic.adapter.TrackBodItemViewBinder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.socks.library.KLog;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class TrackActivity extends FrameWorkBaseActivity {
    private ImageView iv_back;
    private SmartRefreshLayout srl_course;
    private RecyclerView rv_course;
    /**
     * Next page to request, starting at 1. It advances only after a response with code 0, so a
     * failed load-more retries the same page.
     */
    private int mCurrentPage = 1;
    private MultiTypeAdapter mCourseAdapter;
    private Items mCourseItems;
    private TextView tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RemoveToolbar();
        setContentView(R.layout.activity_track);
        initViews();
        init();
    }

    private void init() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // This Items instance is given to the adapter and also read by the span lookup, so changes
        // to it appear after a notify call.
        mCourseItems = new Items();
        mCourseAdapter = new MultiTypeAdapter();
        // 时间
        mCourseAdapter.register(TimeItem.class, new TimeItemViewBinder());
        mCourseAdapter.register(CollectBodItem.class, new TrackBodItemViewBinder());

        mCourseAdapter.setItems(mCourseItems);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        // TimeItem headers span both columns and course cells take one each. Example: [TimeItem,
        // A, B, C] lays out as a header row, then A|B, then C alone.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                if (mCourseItems.get(i) instanceof TimeItem) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        rv_course.setLayoutManager(gridLayoutManager);
        rv_course.setAdapter(mCourseAdapter);

        srl_course.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getBrowseHistory(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getBrowseHistory(true);
            }
        });
        // Fires onRefresh, which loads page 1 when the screen opens.
        srl_course.autoRefresh();
    }

    private void getBrowseHistory(final boolean isRefresh) {
        if (isRefresh) {
            // Only a refresh resets the page; load-more keeps the counter left by the last
            // success.
            mCurrentPage = 1;
        }
        RxHttpUtils.createApi(ApiService.class)
                .getBrowseHistory(CurrentUser.UserID, mCurrentPage, 30)
                .compose(Transformer.<Result<List<BrowseHistoryBean>>>switchSchedulers())
                .subscribe(new CommonObserver<Result<List<BrowseHistoryBean>>>() {

                    @Override
                    protected void onError(String errorMsg) {
                        // The response can arrive after the screen has closed; returning early
                        // keeps the callback from touching destroyed views.
                        if (isDestroyed()) {
                            return;
                        }
                        KLog.w(errorMsg);
                        // Both indicators are stopped whichever action started the request.
                        srl_course.finishRefresh();
                        srl_course.finishLoadMore();

                        tvEmpty.setVisibility(View.VISIBLE);
                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }

                    @Override
                    protected void onSuccess(Result<List<BrowseHistoryBean>> bgResult) {
                        if (isDestroyed()) {
                            return;
                        }
                        srl_course.finishRefresh();
                        srl_course.finishLoadMore();
                        if (isRefresh) {
                            // The old list is cleared only once the response arrives, so it stays
                            // visible while loading. It is cleared even when the code is not 0.
                            mCourseItems.clear();
                            mCourseAdapter.notifyDataSetChanged();
                        }
                        // Code 0 is the only success path. Any other code leaves the page counter
                        // and the empty label unchanged.
                        if (bgResult.getCode() == 0) {
                            mCurrentPage++;
                            // 按日期分组的浏览记录
                            List<BrowseHistoryBean> listBeanList = bgResult.getData();
                            if (listBeanList != null && !listBeanList.isEmpty()) {
                                for (int i = 0; i < listBeanList.size(); i++) {
                                    BrowseHistoryBean groupBean = listBeanList.get(i);
                                    // A header is added for every day group, even one whose
                                    // courses are all filtered out below, which leaves a header
                                    // with no cells.
                                    mCourseItems.add(new TimeItem(ToolUtil.getMonthDay(groupBean.getDay())));

                                    List<CourseBaseBean> courseBaseBeanList = groupBean.getList();
                                    if (courseBaseBeanList != null && !courseBaseBeanList.isEmpty()) {
                                        for (int j = 0; j < courseBaseBeanList.size(); j++) {
                                            CourseBaseBean courseBaseBean = courseBaseBeanList.get(j);
                                            // The time range is computed for every course,
                                            // including ones the type check then skips.
                                            String startToEndTime = ToolUtil.getStartToEndTime(courseBaseBean.getStartTime(), courseBaseBean.getEndTime());

                                            // Only typeFlag 2, 4, 6 or 8 produces a cell; every
                                            // other value is dropped without notice.
                                            if (courseBaseBean.getTypeFlag() == 2
                                                    || courseBaseBean.getTypeFlag() == 4
                                                    || courseBaseBean.getTypeFlag() == 6
                                                    || courseBaseBean.getTypeFlag() == 8
                                            ) {
                                                mCourseItems.add(new CollectBodItem(courseBaseBean.getCourseID(), courseBaseBean.getCourseCover(),
                                                        courseBaseBean.getCourseName(), courseBaseBean.getTeacherHead(),
                                                        courseBaseBean.getTeacherName(), courseBaseBean.getRoomName(),
                                                        courseBaseBean.getSubject(), courseBaseBean.getFavNum(), startToEndTime, courseBaseBean.getTypeFlag()));
                                            }
                                        }
                                    }

                                }
                            }

                            mCourseAdapter.notifyDataSetChanged();

                            // After a successful load the empty label tracks the list. For
                            // example, a refresh that returns only unaccepted course types still
                            // shows headers and hides the label.
                            if (mCourseItems.isEmpty()) {
                                tvEmpty.setVisibility(View.VISIBLE);
                            } else {
                                tvEmpty.setVisibility(View.GONE);
                            }

                        }
                    }
                });
    }

    private void initViews() {
        iv_back = findViewById(R.id.iv_back);
        srl_course = findViewById(R.id.srl_course);
        rv_course = findViewById(R.id.rv_course);
        tvEmpty = findViewById(R.id.tv_empty);
    }
}
