/*
 * Shows a horizontal strip of teacher headers above a paged two-column grid of courses. Loading is
 * chained: onCreate issues the header and filter-group requests, and only a successful, non-empty
 * header response starts the first clearing course load. After that, load-more brings later pages,
 * and pull-to-refresh or the error view's retry reload everything. The course loader keeps the
 * next page number in mCurrentPage and appends each page to the item list the grid adapter reads.
 * The search button opens the search screen in attention mode, and the filter button opens a popup
 * over the filter groups once they have arrived.
 */
package com.zenreren.onlinecloudclass.v522.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.common.app.Result;
import com.zenreren.common.v5.app.PageListResult;
import com.zenreren.common.v5.dao.LgyResultCallbackV5;
import com.zenreren.common.v522.bean.CourseBaseBeanV522;
import com.zenreren.common.v522.bean.FamousTeacherHeadBeanV522;
import com.zenreren.common.v522.bean.FilterItemResult;
import com.zenreren.common.v522.dao.LgyDaoV522;
import com.zenreren.common.view.EmptyView;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.activities.FrameWorkBaseActivity;
import com.zenreren.onlinecloudclass.v522.adapter.CourseBeanItemViewBinderV522TypeGrid;
import com.zenreren.onlinecloudclass.v522.adapter.FamousHeadItemViewBinderV522;
import com.zenreren.onlinecloudclass.v522.popup.PopupFilterItems;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.socks.library.KLog;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 名师课堂的项目
 */
public class FamousTeacherActivityV522 extends FrameWorkBaseActivity {

    private RecyclerView rv_teacher_head_list;
    private EmptyView empty_view;
    private SmartRefreshLayout srl_course;
    private RecyclerView rv_course;
    private TextView tv_compre;
    private TextView tv_time;
    private MultiTypeAdapter mHeadAdapter;
    private Items mHeadItems;
    private MultiTypeAdapter mSubjectsAdapter;
    private Items mSubjectsItems;
    /**
     * Next course page to request. It is set to 1 before each clearing load and advanced only on
     * success, so after a failure load-more asks for the same page again.
     */
    private int mCurrentPage = 1;
    private ImageView iv_left_back;
    private ImageView iv_filter;
    private ImageView iv_search;
    /**
     * Stays null until the filter request returns a non-empty list.
     */
    private List<FilterItemResult> mFilterItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RemoveToolbar();
        setContentView(R.layout.activity_famous_teacher_v522);

        srl_course = (SmartRefreshLayout) findViewById(R.id.srl_course);
        rv_course = (RecyclerView) findViewById(R.id.rv_course);
        empty_view = (EmptyView) findViewById(R.id.empty_view);
        tv_compre = (TextView) findViewById(R.id.tv_compre);
        tv_time = (TextView) findViewById(R.id.tv_time);
        iv_left_back = (ImageView) findViewById(R.id.iv_left_back);

        rv_teacher_head_list = (RecyclerView) findViewById(R.id.rv_teacher_head_list);

        iv_filter = (ImageView) findViewById(R.id.iv_filter);
        iv_search = (ImageView) findViewById(R.id.iv_search);

        mHeadItems = new Items();

        mHeadAdapter = new MultiTypeAdapter();
        mHeadAdapter.register(FamousTeacherHeadBeanV522.class,
                new FamousHeadItemViewBinderV522());
        mHeadAdapter.setItems(mHeadItems);
        // The headers scroll sideways in a single row.
        rv_teacher_head_list.setLayoutManager(new LinearLayoutManager(this,
                        LinearLayoutManager.HORIZONTAL, false));
        rv_teacher_head_list.setAdapter(mHeadAdapter);

        mSubjectsItems = new Items();

        mSubjectsAdapter = new MultiTypeAdapter();
        mSubjectsAdapter.register(CourseBaseBeanV522.class,
                new CourseBeanItemViewBinderV522TypeGrid());
        mSubjectsAdapter.setItems(mSubjectsItems);
        rv_course.setLayoutManager(new GridLayoutManager(this, 2));
        rv_course.setAdapter(mSubjectsAdapter);

        srl_course.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getFamousTeacherList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getFamousTeacherList(true);
            }
        });

        iv_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The course grid has no load of its own here and waits for the header response.
        getTeacherHeadList();
        getFamousClassFilterItems();

        iv_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click before the filter groups arrive is ignored.
                if (mFilterItems != null) {
                    new PopupFilterItems(FamousTeacherActivityV522.this, mFilterItems, new PopupFilterItems.Callback() {
                        @Override
                        public void onConfirm(List<FilterItemResult> selectedItems) {
                        }
                    }).showPopupWindow();
                }
            }
        });
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchBodActivityV522.enterIn(FamousTeacherActivityV522.this, SearchBodActivityV522.TYPE_ATTENTION, null);
            }
        });
    }

    private void getFamousClassFilterItems() {
        LgyDaoV522.getFamousClassFilterItems(new LgyResultCallbackV5<Result<List<FilterItemResult>>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(Result<List<FilterItemResult>> listResult) {
                // An empty or failed response keeps any earlier groups, or leaves the field null
                // if none have arrived yet.
                if (listResult != null && listResult.getData() != null && !listResult.getData().isEmpty()) {
                    mFilterItems = listResult.getData();
                }
            }

            @Override
            public void onFail(String errorInfo) {

            }
        });
    }

    private void getTeacherHeadList() {
        LgyDaoV522.getFamousTeacherHeadList(new LgyResultCallbackV5<Result<List<FamousTeacherHeadBeanV522>>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(Result<List<FamousTeacherHeadBeanV522>> listResult) {
                // When the headers are missing or empty, the method returns before the course load
                // below. The grid then stays empty until the user pulls to refresh.
                if (listResult == null || listResult.getData() == null || listResult.getData().isEmpty()) {
                    return;
                }
                List<FamousTeacherHeadBeanV522> data = listResult.getData();
                // The headers are replaced rather than appended, so repeated calls do not
                // duplicate the strip.
                mHeadItems.clear();
                mHeadItems.addAll(data);
                mHeadAdapter.notifyDataSetChanged();
                // The first course load, issued only after the headers are shown.
                getFamousTeacherList(true);
            }

            @Override
            public void onFail(String errorInfo) {

            }
        });
    }

    private void getFamousTeacherList(boolean clearData) {
        // Only the page is reset here. The items are cleared in the success handler, so the
        // previous courses stay visible while the request runs.
        if (clearData) {
            mCurrentPage = 1;
        }
        LgyDaoV522.getFamousClassListByTeacher(
                mCurrentPage,
                new LgyResultCallbackV5<Result<PageListResult<List<CourseBaseBeanV522>>>>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSuccess(Result<PageListResult<List<CourseBaseBeanV522>>> listResult) {
                        srl_course.finishRefresh();
                        srl_course.finishLoadMore();
                        if (clearData) {
                            mSubjectsItems.clear();
                        }
                        // Example: a clearing load sends page 1 and success makes the counter 2;
                        // the next load-more sends 2 and leaves 3.
                        mCurrentPage++;
                        if (listResult != null && listResult.getData() != null
                                && listResult.getData().getList() != null) {
                            mSubjectsItems.addAll(listResult.getData().getList());
                        }
                        // The empty message reflects the whole accumulated list, so an empty later
                        // page still leaves the earlier courses shown.
                        if (mSubjectsItems == null || mSubjectsItems.isEmpty()) {
                            empty_view.showEmpty("暂无课程");
                        } else {
                            empty_view.hide();
                        }
                        // Restores the grid if a previous failure hid it.
                        rv_course.setVisibility(View.VISIBLE);
                        mSubjectsAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(String errorInfo) {
                        srl_course.finishRefresh();
                        srl_course.finishLoadMore();
                        KLog.w(errorInfo);
                        // Hiding the grid leaves only the error view. Its retry calls autoRefresh,
                        // which fires onRefresh and reloads from page one.
                        rv_course.setVisibility(View.GONE);
                        empty_view.showError(new EmptyView.OnClickEmptyViewListener() {
                            @Override
                            public void clickRefresh() {
                                srl_course.autoRefresh();
                            }
                        });
                    }
                }
        );
    }
}
