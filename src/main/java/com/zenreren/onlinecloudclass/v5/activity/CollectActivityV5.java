/*
 * Shows the user's favourited courses in a paged grid, with a search entry that opens
 * SearchBodActivityV5 in collect mode. init wires the back button, search entry, adapter and
 * pull-to-refresh. The list is loaded from onResume, so it reloads from page 1 on first show and
 * each time the screen returns to the foreground. Each page from LgyDaoV5.searchCollectCourse
 * becomes CollectBodItemV5 rows appended to mCourseItems, and empty_view then shows an empty
 * message, an error with retry, or is hidden.
 */
package com.zenreren.onlinecloudclass.v5.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.DeviceUtils;
import com.zenreren.common.app.Result;
import com.zenreren.common.bean.CourseBaseBean;
import com.zenreren.common.util.ToolUtil;
import com.zenreren.common.v5.dao.LgyDaoV5;
import com.zenreren.common.v5.dao.LgyResultCallbackV5;
import com.zenreren.common.view.EmptyView;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.activities.FrameWorkBaseActivity;
import com.zenreren.onlinecloudclass.basic.view.searchview.SearchStaticView;
import com.zenreren.onlinecloudclass.v5.adapter.CollectBodItemV5;
import com.zenreren.onlinecloudclass.v5.adapter.CollectBodItemViewBinderV5;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.socks.library.KLog;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 收藏的课程列表
 */
public class CollectActivityV5 extends FrameWorkBaseActivity {

    private ImageView iv_back;
    private SmartRefreshLayout srl_course;
    private RecyclerView rv_course;
    private SearchStaticView search_view;

    private Items mCourseItems;
    private MultiTypeAdapter mCourseAdapter;
    /**
     * Next page to request, starting at 1; reset on refresh and advanced on every onSuccess call,
     * even when the result or its data is null.
     */
    private int mCurrentpage = 1;
    private EmptyView empty_view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RemoveToolbar();
        setContentView(R.layout.activity_collect_v5);
        initViews();
        init();
    }

    /**
     * Loading here rather than in onCreate means every return to this screen discards the loaded
     * pages and fetches page 1 again.
     */
    @Override
    public void onResume() {
        super.onResume();
        getCollectCourse(true);
    }

    private void init() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CollectActivityV5.this.finish();
            }
        });

        /*******************************搜索相关**********************************/
        search_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens search in collect mode; when the user comes back, onResume reloads this
                // list.
                SearchBodActivityV5.enterIn(CollectActivityV5.this,SearchBodActivityV5.TYPE_COLLECT);
            }
        });

        mCourseItems = new Items();
        mCourseAdapter = new MultiTypeAdapter();
        mCourseAdapter.register(CollectBodItemV5.class, new CollectBodItemViewBinderV5());
        mCourseAdapter.setItems(mCourseItems);

        // Four columns on tablets, two otherwise.
        if (DeviceUtils.isTablet()){
            rv_course.setLayoutManager(new GridLayoutManager(this,4));
        } else {
            rv_course.setLayoutManager(new GridLayoutManager(this,2));
        }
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
     * A refresh resets the page to 1 and clears the list before the request; a load-more keeps the
     * rows and appends the next page.
     */
    private void getCollectCourse(boolean isRefresh) {
        if(isRefresh){
            mCurrentpage = 1;
            mCourseItems.clear();
            mCourseAdapter.notifyDataSetChanged();
        }
        // Requests the current page with an empty keyword string; the callback runs after the
        // response arrives, so the page counter is read now.
        LgyDaoV5.searchCollectCourse(
                "",
                mCurrentpage,
                new LgyResultCallbackV5<Result<List<CourseBaseBean>>>() {
                    @Override
                    public void onSuccess(Result<List<CourseBaseBean>> result) {
                        srl_course.finishRefresh();
                        srl_course.finishLoadMore();
                        // Advanced before the data checks, so a response with no data still moves
                        // the next load-more one page on.
                        mCurrentpage++;

                        if(result != null && result.getData() != null){
                            List<CourseBaseBean> courses = result.getData();
                            if(courses != null && !courses.isEmpty()){
                                for (int i = 0; i < courses.size(); i++) {
                                    CourseBaseBean course = courses.get(i);

                                    String time= ToolUtil.getStartToEndTime(course.getStartTime(),course.getEndTime());

                                    // The row gets the raw start time and the teacher's head image
                                    // in addition to the fields used for the course list.
                                    CollectBodItemV5 item = new CollectBodItemV5(
                                            course.getCourseID(),
                                            course.getCourseCover(),
                                            course.getCourseName(),
                                            course.getTeacherHead(),
                                            course.getTeacherName(),
                                            course.getRoomName(),
                                            course.getSubject(),
                                            course.getFavNum(),
                                            course.getStartTime(),
                                            course.getTypeFlag());
                                    mCourseItems.add(item);
                                }
                            }
                        }

                        mCourseAdapter.notifyDataSetChanged();

                        // Checks the whole accumulated list, so a load-more that returns nothing
                        // keeps earlier rows visible; the empty message appears only when no rows
                        // exist at all.
                        if (mCourseItems == null || mCourseItems.isEmpty()) {
                            empty_view.showEmpty("暂无收藏课程");
                        } else {
                            empty_view.hide();
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        KLog.w(msg);
                        srl_course.finishRefresh();
                        srl_course.finishLoadMore();

                        // Rows already loaded stay in the list; the retry button calls a refresh,
                        // which restarts from page 1.
                        empty_view.showError(new EmptyView.OnClickEmptyViewListener() {
                            @Override
                            public void clickRefresh() {
                                getCollectCourse(true);
                            }
                        });
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Must run after setContentView and before init, which uses these fields.
     */
    private void initViews() {

        iv_back = (ImageView) findViewById(R.id.iv_back);
        srl_course = (SmartRefreshLayout) findViewById(R.id.srl_course);
        rv_course = (RecyclerView) findViewById(R.id.rv_course);
        search_view = (SearchStaticView) findViewById(R.id.search_view);
        empty_view = (EmptyView) findViewById(R.id.empty_view);
    }

}
