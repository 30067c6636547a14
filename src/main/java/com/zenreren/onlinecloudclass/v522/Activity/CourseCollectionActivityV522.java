/*
 * Shows every course of one series in a two-column grid, fetched in a single request keyed by
 * fields of the course passed in the launching intent. The pull-to-refresh handler is the only
 * loading path. onCreate ends with autoRefresh, which fires onRefresh and so starts the first
 * clearing load, and the error view's retry goes through the same route. Load-more is switched
 * off, so each refresh response replaces the whole list.
 */
package com.zenreren.onlinecloudclass.v522.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.common.app.Result;
import com.zenreren.common.v5.dao.LgyResultCallbackV5;
import com.zenreren.common.v522.bean.CourseBaseBeanV522;
import com.zenreren.common.v522.dao.LgyDaoV522;
import com.zenreren.common.view.EmptyView;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.activities.FrameWorkBaseActivity;
import com.zenreren.onlinecloudclass.v522.adapter.CourseBeanItemViewBinderV522TypeGrid;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.socks.library.KLog;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 课程合集的项目
 */
public class CourseCollectionActivityV522 extends FrameWorkBaseActivity {

    /**
     * Course passed under the "data" intent extra. Its name becomes the page title, and its course
     * number, teacher, class and term ids select the series.
     */
    private CourseBaseBeanV522 mCourseCollectionBeanV522;
    private EmptyView empty_view;
    private SmartRefreshLayout srl_course;
    private RecyclerView rv_course;
    private MultiTypeAdapter mSubjectsAdapter;
    private Items mSubjectsItems;
    private int mCurrentPage = 1;
    private ImageView iv_left_back;
    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RemoveToolbar();
        setContentView(R.layout.activity_course_collection_v522);
        // The extra must be present, because the title line below dereferences it without a null
        // check.
        mCourseCollectionBeanV522 = (CourseBaseBeanV522) getIntent().getSerializableExtra("data");
        srl_course = (SmartRefreshLayout) findViewById(R.id.srl_course);
        rv_course = (RecyclerView) findViewById(R.id.rv_course);
        empty_view = (EmptyView) findViewById(R.id.empty_view);
        iv_left_back = (ImageView) findViewById(R.id.iv_left_back);
        tv_title = (TextView) findViewById(R.id.tv_title);

        tv_title.setText(mCourseCollectionBeanV522.getCourseName());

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

        // The series request has no page parameter and returns the whole series at once.
        srl_course.setEnableLoadMore(false);

        iv_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Starts the first load through onRefresh, which also shows the refresh indicator.
        srl_course.autoRefresh();
    }

    private void getFamousTeacherList(boolean clearData) {
        if (clearData) {
            mCurrentPage = 1;
        }
        LgyDaoV522.getCourseSeries(mCourseCollectionBeanV522.getCourseNo(),
                mCourseCollectionBeanV522.getTeacherID(),
                mCourseCollectionBeanV522.getClassId(),
                mCourseCollectionBeanV522.getTermId(), new LgyResultCallbackV5<Result<List<CourseBaseBeanV522>>>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSuccess(Result<List<CourseBaseBeanV522>> listResult) {
                        srl_course.finishRefresh();
                        srl_course.finishLoadMore();
                        // Makes the grid visible again after a previous failure set it to GONE.
                        rv_course.setVisibility(View.VISIBLE);
                        // Old items are cleared only when the response arrives, so they stay on
                        // screen while the request is in flight.
                        if (clearData) {
                            mSubjectsItems.clear();
                        }
                        mCurrentPage++;
                        // A null result or null data list adds nothing, and the check below then
                        // shows the empty message.
                        if (listResult != null && listResult.getData() != null) {
                            mSubjectsItems.addAll(listResult.getData());
                        }
                        if (mSubjectsItems == null || mSubjectsItems.isEmpty()) {
                            empty_view.showEmpty("暂无课程");
                        } else {
                            empty_view.hide();
                        }
                        mSubjectsAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(String errorInfo) {
                        srl_course.finishRefresh();
                        srl_course.finishLoadMore();
                        KLog.w(errorInfo);
                        // The grid is hidden so only the error view shows. Its retry calls
                        // autoRefresh and therefore reloads with clearing.
                        rv_course.setVisibility(View.GONE);
                        empty_view.showError(new EmptyView.OnClickEmptyViewListener() {
                            @Override
                            public void clickRefresh() {
                                srl_course.autoRefresh();
                            }
                        });
                    }
                });
    }
}
