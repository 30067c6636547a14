/*
 * Shows the user's browsing history as a grid of courses grouped under day headers, loaded in a
 * single request on pull-to-refresh. getBrowseHistory flattens the per-day response into one Items
 * list, with a TimeItem header followed by that day's courses. The grid's span lookup reads the
 * same list so that each header fills a whole row. initViews runs before init because init
 * attaches listeners and the adapter to the views it looks up.
 */
package com.zenreren.onlinecloudclass.v522.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.DeviceUtils;
import com.zenreren.common.app.Result;
import com.zenreren.common.util.ToolUtil;
import com.zenreren.common.v5.dao.LgyResultCallbackV5;
import com.zenreren.common.v522.bean.BrowseHistoryBeanV522;
import com.zenreren.common.v522.bean.CourseBaseBeanV522;
import com.zenreren.common.v522.dao.LgyDaoV522;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.activities.FrameWorkBaseActivity;
import com.zenreren.onlinecloudclass.basic.adapter.TimeItem;
import com.zenreren.onlinecloudclass.basic.adapter.TimeItemViewBinder;
import com.zenreren.onlinecloudclass.v522.adapter.CourseBeanItemViewBinderV522TypeCollect;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 说明：足迹界面
 */
public class TrackActivityV522 extends FrameWorkBaseActivity {

    //控件
    private ImageView iv_back;

    //刷新组件
    private SmartRefreshLayout srl_course;
    //适配器
    private MultiTypeAdapter mCourseAdapter;
    //数据源
    private Items mCourseItems;

    private RecyclerView rv_course;
    private TextView tvEmpty;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RemoveToolbar();
        setContentView(R.layout.activity_track_v522);

        // initViews runs first because init uses iv_back, rv_course and srl_course. init ends with
        // autoRefresh, which starts the first load.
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

        mCourseItems = new Items();
        mCourseAdapter = new MultiTypeAdapter();
        // Two row types share one list: TimeItem for day headers and CourseBaseBeanV522 for
        // courses. Any other object added to mCourseItems has no registered binder.
        mCourseAdapter.register(TimeItem.class, new TimeItemViewBinder());
        mCourseAdapter.register(CourseBaseBeanV522.class, new CourseBeanItemViewBinderV522TypeCollect());
        mCourseAdapter.setItems(mCourseItems);
        /**
         * 此处设置成网格排版
         */
        GridLayoutManager gridLayoutManager;
        // The span lookup lets a header take every column while a course takes one. On a tablet
        // with 3 columns, the list [header, c1, c2, c3, c4] lays out as the header alone on row
        // one, c1 to c3 on row two, and c4 on row three.
        if (DeviceUtils.isTablet()) {
            //平板三列，日期占满一行
            gridLayoutManager = new GridLayoutManager(this, 3);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The lookup indexes mCourseItems directly, so the list and the adapter must
                    // change together. Each edit in getBrowseHistory is followed by
                    // notifyDataSetChanged.
                    final Object item = mCourseItems.get(position);
                    return item instanceof TimeItem ? 3 : 1;
                }
            });
        } else {
            //手机两列，日期占满一行
            gridLayoutManager = new GridLayoutManager(this, 2);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    final Object item = mCourseItems.get(position);
                    return item instanceof TimeItem ? 2 : 1;
                }
            });
        }
        rv_course.setLayoutManager(gridLayoutManager);
        rv_course.setAdapter(mCourseAdapter);
        srl_course.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getBrowseHistory();
            }
        });
        srl_course.autoRefresh();
    }

    private void getBrowseHistory() {
        LgyDaoV522.getBrowseHistory(new LgyResultCallbackV5<Result<List<BrowseHistoryBeanV522>>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(Result<List<BrowseHistoryBeanV522>> result) {
                srl_course.finishRefresh();
                // Only code 0 counts as success. Any other code makes the empty text visible but
                // leaves the previous items and the adapter as they were.
                if (result.getCode() == 0) {
                    // The whole history is replaced on every refresh, because this request has no
                    // paging.
                    mCourseItems.clear();
                    List<BrowseHistoryBeanV522> beanList = result.getData();
                    if (beanList == null || beanList.isEmpty()) {
                        // The adapter is still notified when no data comes back, so the rows just
                        // cleared disappear from the grid.
                        tvEmpty.setVisibility(View.VISIBLE);
                        mCourseAdapter.notifyDataSetChanged();
                    } else {
                        tvEmpty.setVisibility(View.GONE);
                        int size = beanList.size();
                        for (int i = 0; i < size; i++) {
                            BrowseHistoryBeanV522 browseHistoryBeanV522 = beanList.get(i);
                            List<CourseBaseBeanV522> courseList = browseHistoryBeanV522.getList();
                            // A day with a null or empty course list is skipped entirely and gets
                            // no header.
                            if (courseList == null || courseList.isEmpty()) continue;
                            // The header is added before the courses are filtered, so a day whose
                            // courses all have courseType 0 still shows its date with nothing
                            // under it.
                            mCourseItems.add(new TimeItem(browseHistoryBeanV522.getDay()));
                            int listSize = courseList.size();
                            for (int j = 0; j < listSize; j++) {
                                CourseBaseBeanV522 courseBean = courseList.get(j);
                                ToolUtil.getStartToEndTimeWithoutYear(courseBean.getStartTime(), courseBean.getEndTime());
                                int mode = courseBean.getCourseType();
                                // Courses with courseType 0 are left out of the grid; courses with
                                // any other value are shown.
                                if (mode != 0) {
                                    mCourseItems.add(courseBean);
                                }
                            }
                        }
                        mCourseAdapter.notifyDataSetChanged();
                    }
                } else {
                    tvEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(String message) {
                // On failure the current items stay in the adapter while the empty text is made
                // visible.
                KLog.w(message);
                srl_course.finishRefresh();
                tvEmpty.setVisibility(View.VISIBLE);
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
