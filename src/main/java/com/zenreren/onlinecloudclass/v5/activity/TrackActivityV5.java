/*
 * Browse history screen: it loads the user's viewed courses and shows them in a grid grouped under
 * day headers. On start and on each pull to refresh, the list is rebuilt from the server response.
 * The adapter and the grid's span lookup share one item list, so each day header fills a full row
 * and each course takes one cell.
 */
package com.zenreren.onlinecloudclass.v5.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.DeviceUtils;
import com.zenreren.common.app.Result;
import com.zenreren.common.util.ToolUtil;
import com.zenreren.common.v5.bean.BrowseHistoryBeanV5;
import com.zenreren.common.v5.bean.CourseBaseBeanV5;
import com.zenreren.common.v5.dao.LgyDaoV5;
import com.zenreren.common.v5.dao.LgyResultCallbackV5;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.activities.FrameWorkBaseActivity;
import com.zenreren.onlinecloudclass.basic.adapter.CollectBodItem;
import com.zenreren.onlinecloudclass.basic.adapter.TimeItem;
import com.zenreren.onlinecloudclass.basic.adapter.TimeItemViewBinder;
import com.zenreren.onlinecloudclass.v5.adapter.TrackBodItemViewBinderV5;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 浏览足迹
 */
public class TrackActivityV5 extends FrameWorkBaseActivity {

    private ImageView iv_back;

    private SmartRefreshLayout srl_course;

    private RecyclerView rv_course;
    /**
     * Shared by the adapter and both span lookups. Positions index this list directly, so it must
     * always hold exactly what the adapter shows.
     */
    private Items mCourseItems;
    private MultiTypeAdapter mCourseAdapter;
    private TextView tvEmpty;

    @Override
    public void onCreate(Bundle savedInstanceState) {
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

        mCourseItems = new Items();
        mCourseAdapter = new MultiTypeAdapter();
        // Two item types are registered: TimeItem for a day header and CollectBodItem for a course
        // card.
        mCourseAdapter.register(TimeItem.class, new TimeItemViewBinder());
        mCourseAdapter.register(CollectBodItem.class, new TrackBodItemViewBinderV5());
        mCourseAdapter.setItems(mCourseItems);

        GridLayoutManager gridLayoutManager;
        // Tablets use 4 columns, phones 2. A TimeItem spans every column, so each day starts on a
        // new row. Example on a tablet: a header and 5 courses take a header row, a row of 4 and a
        // row of 1.
        if (DeviceUtils.isTablet()) {
            gridLayoutManager = new GridLayoutManager(this, 4);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    Object o = mCourseItems.get(position);
                    if (o instanceof TimeItem) {
                        return 4;
                    } else {
                        return 1;
                    }
                }
            });
        } else {
            gridLayoutManager = new GridLayoutManager(this, 2);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    Object o = mCourseItems.get(position);
                    if (o instanceof TimeItem) {
                        return 2;
                    } else {
                        return 1;
                    }
                }
            });
        }
        rv_course.setLayoutManager(gridLayoutManager);
        rv_course.setAdapter(mCourseAdapter);

        srl_course.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getBrowseHistory();
            }
        });

        // autoRefresh triggers the refresh listener, which performs the first load; there is no
        // separate initial request.
        srl_course.autoRefresh();

    }

    private void getBrowseHistory() {
        LgyDaoV5.getBrowseHistory(new LgyResultCallbackV5<Result<List<BrowseHistoryBeanV5>>>() {
            @Override
            public void onSuccess(Result<List<BrowseHistoryBeanV5>> result) {
                // The spinner is stopped before the code check, so it also stops when the code is
                // non-zero and the list is left unchanged.
                srl_course.finishRefresh();
                if (result.getCode() == 0) {
                    // A success with code 0 replaces the whole list rather than appending to it,
                    // so repeated refreshes don't duplicate entries.
                    mCourseItems.clear();
                    List<BrowseHistoryBeanV5> data = result.getData();
                    if (data != null && !data.isEmpty()) {
                        tvEmpty.setVisibility(View.GONE);
                        for (int i = 0; i < data.size(); i++) {
                            BrowseHistoryBeanV5 browseHistoryBeanV5 = data.get(i);
                            // The day header is added before its courses are checked, so a day
                            // whose courses are all skipped still shows an empty header.
                            mCourseItems.add(new TimeItem(browseHistoryBeanV5.getDay()));
                            List<CourseBaseBeanV5> list = browseHistoryBeanV5.getList();
                            if (list != null && !list.isEmpty()) {
                                for (int j = 0; j < list.size(); j++) {
                                    CourseBaseBeanV5 courseBaseBeanV5 = list.get(j);
                                    String startToEndTimeWithoutYear = ToolUtil.getStartToEndTimeWithoutYear(courseBaseBeanV5.getStartTime(), courseBaseBeanV5.getEndTime());
                                    // Courses with courseType 0 are left out. For example, a day
                                    // with types [0, 2, 1] shows a header and two cards.
                                    if (courseBaseBeanV5.getCourseType() != 0) {
                                        mCourseItems.add(new CollectBodItem(courseBaseBeanV5.getCourseID(), courseBaseBeanV5.getCourseCover(),
                                                courseBaseBeanV5.getCourseName(), courseBaseBeanV5.getTeacherHead(), courseBaseBeanV5.getTeacherName(),
                                                courseBaseBeanV5.getRoomName(), courseBaseBeanV5.getSubject()
                                                , courseBaseBeanV5.getFavNum(), startToEndTimeWithoutYear, courseBaseBeanV5.getCourseType()));
                                    }

                                }
                            }
                        }
                        // Only one full notify runs, after every day is added, because the list
                        // was rebuilt from scratch.
                        mCourseAdapter.notifyDataSetChanged();
                    } else {
                        tvEmpty.setVisibility(View.VISIBLE);
                        // The list was already cleared, so notifying here empties the grid under
                        // the visible empty message.
                        mCourseAdapter.notifyDataSetChanged();
                    }

                }
            }

            @Override
            public void onFail(String error) {
                KLog.w(error);
                srl_course.finishRefresh();
                // On failure the empty message is shown, but the items are not cleared, so any
                // earlier results stay in the grid behind it.
                tvEmpty.setVisibility(View.VISIBLE);
            }

            @Override
            public void onComplete() {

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
