/*
 * Runs one of three keyword searches, chosen by the "TYPE" extra passed through enterIn: on-demand
 * courses, collected courses or teachers. Submitting a query or tapping a history tag stores the
 * keyword in a per-type SQLite history through RecordSQLiteOpenHelper. getData then dispatches to
 * the matching LgyDaoV5 call. Each success callback clears the shared mCourseItems list, refills
 * it with CourseBeanItem or AttentionUserItem rows for the single MultiTypeAdapter, hides the
 * history panel and toggles the empty view. Clearing the query text swaps the results back for the
 * history tags. init must run after __bindViews because it uses the bound views.
 */
package com.zenreren.onlinecloudclass.v5.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.zenreren.common.app.Result;
import com.zenreren.common.bean.AttentionTeacherBean;
import com.zenreren.common.bean.CourseBaseBean;
import com.zenreren.common.util.ToolUtil;
import com.zenreren.common.v5.app.PageListResult;
import com.zenreren.common.v5.bean.CourseBaseBeanV5;
import com.zenreren.common.v5.dao.LgyDaoV5;
import com.zenreren.common.v5.dao.LgyResultCallbackV5;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.activities.FrameWorkBaseActivity;
import com.zenreren.onlinecloudclass.basic.adapter.AttentionUserItem;
import com.zenreren.onlinecloudclass.basic.adapter.CourseBeanItem;
import com.zenreren.onlinecloudclass.basic.view.SearchView;
import com.zenreren.onlinecloudclass.v5.adapter.AttentionUserItemViewBinderV5;
import com.zenreren.onlinecloudclass.v5.adapter.CourseBeanItemViewBinderV5;
import com.zenreren.onlinecloudclass.v5.define.CourseStateV5;
import com.zenreren.tyjx.liveplay.common.RecordSQLiteOpenHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class SearchBodActivityV5 extends FrameWorkBaseActivity {
    private static final String TAG = "SearchActivity";
    /**
     * Values of mCurrentType; they are also passed to the history helper as the mode of each
     * stored keyword, so each search type keeps its own history.
     */
    public static final int TYPE_BOD = 1;
    public static final int TYPE_COLLECT = 2;
    public static final int TYPE_ATTENTION = 3;
    /**
     * Set once in onCreate from the intent and then read by getData, the history helper calls and
     * showEmptyView.
     */
    public int mCurrentType = TYPE_BOD;
    private String msubject = "语文";

    TextView mEmptyView;
    RecyclerView mRecyclerView;
    SmartRefreshLayout mRefreshLayout;
    ProgressBar progressBarSearch;
    SearchView searchView;
    TextView tvSearchcancel;
    private MultiTypeAdapter mCourseAdapter;
    /**
     * Backing list for both registered item types; every search success callback clears and
     * refills it before notifying mCourseAdapter.
     */
    private Items mCourseItems;

    private BaseAdapter adapter;


    private RecordSQLiteOpenHelper helper;

    /**
     * Replaced wholesale on every queryData call by the helper's rows for the current type.
     */
    private List<String> searchList = new ArrayList<>();
    private TagContainerLayout mFlexContainerLayout;
    private TextView tv_clear;
    private TextView tv_tip;
    private View msearchHistoryLayout;
    private int clickPostion;
    private SQLiteDatabase db;


    /**
     * Any int other than TYPE_BOD or TYPE_COLLECT falls through to the teacher search in getData.
     */
    public static void enterIn(Activity activity, int type) {
        Intent intent = new Intent(activity, SearchBodActivityV5.class);
        intent.putExtra("TYPE", type);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_bod_v5);
        __bindViews();
        __bindClicks();
        RemoveToolbar();

        // Read before init because init ends by loading the history for this type; a missing extra
        // defaults to TYPE_BOD.
        mCurrentType = getIntent().getIntExtra("TYPE", TYPE_BOD);
        init();


    }

    private void __bindClicks() {
        findViewById(R.id.tv_searchcancel).setOnClickListener(this::onViewClicked);
    }

    private void __bindViews() {
        mEmptyView = findViewById(R.id.empty_view);
        mRecyclerView = findViewById(R.id.search_recyclerview);
        mRefreshLayout = findViewById(R.id.search_refreshLayout);
        progressBarSearch = findViewById(R.id.progress_bar_search);
        searchView = findViewById(R.id.search_view);
        tvSearchcancel = findViewById(R.id.tv_searchcancel);
    }

    private void init() {
        helper = new RecordSQLiteOpenHelper(getApplicationContext());
        tv_tip = findViewById(R.id.tv_tip);
        mFlexContainerLayout = findViewById(R.id.listView);
        tv_clear = findViewById(R.id.tv_clear);
        msearchHistoryLayout = findViewById(R.id.layout_search_history);

        mCourseItems = new Items();
        mCourseAdapter = new MultiTypeAdapter();
        // Registering both binders lets one adapter and one item list show either course rows or
        // teacher rows, depending on which search last filled mCourseItems.
        mCourseAdapter.register(CourseBeanItem.class, new CourseBeanItemViewBinderV5());
        mCourseAdapter.register(AttentionUserItem.class, new AttentionUserItemViewBinderV5(null));
        mCourseAdapter.setItems(mCourseItems);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(mCourseAdapter);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reruns the search with whatever text is currently in the search box.
                getData(searchView.getQuery());
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (searchView == null) return true;
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
                    searchView.clearFocus();
                }

                // The trimmed text is stored in the history, while the untrimmed query is what
                // getData searches for.
                updateSearchHistory(searchView.getQuery().trim());

                getData(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                Log.i(TAG, "onQueryTextChange: s " + newText);
                // Only an empty or all-space query restores the history panel and hides the
                // results; any other text change leaves the current results on screen.
                if (newText.trim().length() == 0) {
                    msearchHistoryLayout.setVisibility(View.VISIBLE);
                    queryData("");
                    mEmptyView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.INVISIBLE);
                }
                return false;
            }
        });


        searchView.showSoftInput();


        // Replaces the vertical layout manager set earlier with a default LinearLayoutManager, so
        // this one is what the list uses.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration divider = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        divider.setDrawable(
                getResources().getDrawable(R.drawable.inset_recyclerview_divider));
        mRecyclerView.addItemDecoration(divider);
        // Pull-down refresh is disabled here, though the onRefresh handler set earlier stays
        // registered.
        mRefreshLayout.setEnableRefresh(false);
        // Load-more only closes the footer after a 2000 ms delay; no further page of results is
        // requested.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                //加载更多事件
                refreshlayout.finishLoadMore(2000);
            }
        });


        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes every history row stored under the current type, then reloads so the
                // tags disappear and the clear button becomes invisible.
                helper.deleteByMode(mCurrentType);
                queryData("");

            }
        });

        /**
         * 子流标签点击监听
         */
        mFlexContainerLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                // A tag tap searches directly with the tag text and copies that text into the
                // search box. It also passes the text through updateSearchHistory, so a tapped tag
                // is handled like a submitted query.
                progressBarSearch.setVisibility(View.VISIBLE);
                getData(text);
                searchView.setQuery(text, false);
                hideKeyboard();
                updateSearchHistory(text);
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }
        });

        queryData("");
    }


    /**
     * 更新搜索历史记录
     *
     * @param query
     */
    private void updateSearchHistory(String query) {
        // A new keyword is inserted as-is. An existing one is deleted by name alone, without the
        // type, and then inserted again, so it is stored once as a fresh row rather than
        // duplicated. Both branches reload the tags.
        if (!helper.hasData(query, mCurrentType)) {
            helper.insertData(query, mCurrentType);
            queryData("");
        } else {
            helper.deleteByName(query);
            helper.insertData(query, mCurrentType);
            queryData("");
        }
    }


    /**
     * 查询数据
     *
     * @param tempName
     */
    private void queryData(String tempName) {
        // Shown on every reload, including the clear-button and submit paths; the search callbacks
        // hide it again when results arrive.
        msearchHistoryLayout.setVisibility(View.VISIBLE);

        // The helper's result may be null; the checks below guard both the size cap and the
        // clear-button state.
        searchList = helper.queryData(mCurrentType);

        adapter = new ArrayAdapter<String>(this, R.layout.item_search_history, R.id.tv_search_history, searchList);

        // Caps the history at 14 entries: with 15 rows, the last row is deleted from the database
        // and from the list, leaving 14. Only one row goes per call, and each insert in
        // updateSearchHistory is followed by a reload.
        if (searchList != null && searchList.size() > 14) {
            helper.deleteByName(searchList.get(searchList.size() - 1));
            searchList.remove(searchList.size() - 1);
        }
        // The tag layout, not the ArrayAdapter, is what displays the history here.
        mFlexContainerLayout.setTags(searchList);
        adapter.notifyDataSetChanged();
        // The clear button is visible only when there is at least one stored keyword for this
        // type.
        if (searchList != null && searchList.size() > 0) {
            tv_clear.setVisibility(View.VISIBLE);
        } else {
            tv_clear.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void hideKeyboard() {
        searchView.hideSoftInput();
    }

    /**
     * 加载数据
     *
     * @param key
     */

    private void getData(String key) {
        // The progress bar is shown before dispatch; each request's callbacks hide it again in
        // onSuccess or onComplete.
        progressBarSearch.setVisibility(View.VISIBLE);

        // Everything other than TYPE_BOD and TYPE_COLLECT, including TYPE_ATTENTION, goes to the
        // teacher search.
        if (mCurrentType == TYPE_BOD) {
            getBodData(key);
        } else if (mCurrentType == TYPE_COLLECT) {
            getHistory(key);
        } else {
            getAttention(key);
        }
    }

    private void getAttention(String key) {
        // Made visible before the request because onQueryTextChange may have left the list
        // INVISIBLE.
        mRecyclerView.setVisibility(View.VISIBLE);
        LgyDaoV5.searchAttentionTeacherList(key, new LgyResultCallbackV5<Result<List<AttentionTeacherBean>>>() {
            @Override
            public void onSuccess(Result<List<AttentionTeacherBean>> result) {
                mRefreshLayout.finishRefresh();
                msearchHistoryLayout.setVisibility(View.GONE);
                mCourseItems.clear();
                // Only result code 0 fills the list; with any other code the items stay cleared,
                // and the empty view is left unchanged.
                if (result.getCode() == 0) {
                    List<AttentionTeacherBean> data = result.getData();
                    if (data != null && !data.isEmpty()) {
                        showEmptyView(false);
                        for (int i = 0; i < data.size(); i++) {
                            AttentionTeacherBean attentionTeacherBean = data.get(i);

                            mCourseItems.add(new AttentionUserItem(
                                    attentionTeacherBean.getTeacherName(),
                                    attentionTeacherBean.getTeacherID(),
                                    attentionTeacherBean.getTeacherHead(),
                                    attentionTeacherBean.getTeacherSubjectId(),
                                    attentionTeacherBean.getTeacherSubjectName(),
                                    attentionTeacherBean.getTeacherGradeId(),
                                    attentionTeacherBean.getTeacherGradeName()
                            ));
                        }
                        // The adapter is notified in both branches so rows from a previous search
                        // are removed from the screen.
                        mCourseAdapter.notifyDataSetChanged();
                    } else {
                        mCourseAdapter.notifyDataSetChanged();
                        showEmptyView(true);
                    }
                }
                progressBarSearch.setVisibility(View.GONE);
            }

            @Override
            public void onFail(String errorMsg) {
                mRefreshLayout.finishRefresh();
                KLog.w(errorMsg);
            }

            @Override
            public void onComplete() {
                progressBarSearch.setVisibility(View.GONE);
            }
        });

    }

    private void getHistory(String key) {
        // Same visibility reset as getAttention, done before the request is sent.
        mRecyclerView.setVisibility(View.VISIBLE);

        LgyDaoV5.searchCollectCourse(key, 1, new LgyResultCallbackV5<Result<List<CourseBaseBean>>>() {
            @Override
            public void onSuccess(Result<List<CourseBaseBean>> coursePageBeanResult) {
                mRefreshLayout.finishRefresh();
                msearchHistoryLayout.setVisibility(View.GONE);
                mCourseItems.clear();
                // A null result or null data falls through to the shared check below, which shows
                // the empty view because the list was just cleared.
                if (coursePageBeanResult == null || coursePageBeanResult.getData() == null) {
                } else {
                    List<CourseBaseBean> courseBeans = coursePageBeanResult.getData();
                    if (courseBeans == null || courseBeans.isEmpty()) {
                    } else {
                        showEmptyView(false);
                        for (int i = 0; i < courseBeans.size(); i++) {
                            CourseBaseBean courseBaseBean = courseBeans.get(i);
                            // Collected courses carry the state taken from each bean into the
                            // item's last constructor argument.
                            int courseState = courseBaseBean.getCourseState();
                            mCourseItems.add(new CourseBeanItem(courseBaseBean.getCourseID(),
                                    courseBaseBean.getCourseCover(),
                                    courseBaseBean.getCourseName(),
                                    courseBaseBean.getTeacherName(),
                                    courseBaseBean.getRoomName(),
                                    courseBaseBean.getSubject(),
                                    courseBaseBean.getFavNum(),
                                    courseBaseBean.getSeeNum(),
                                    ToolUtil.getStartToEndTime(courseBaseBean.getStartTime(), courseBaseBean.getEndTime()),
                                    courseState)
                            );
                        }
                    }
                }
                // Visibility of the empty view is decided from the final item count, covering both
                // the null-data and the empty-list branches above.
                mCourseAdapter.notifyDataSetChanged();
                if (mCourseItems == null || mCourseItems.isEmpty()) {
                    showEmptyView(true);
                } else {
                    showEmptyView(false);
                }
                progressBarSearch.setVisibility(View.GONE);
            }

            @Override
            public void onFail(String errorMsg) {
                mRefreshLayout.finishRefresh();
                KLog.w(errorMsg);
            }

            @Override
            public void onComplete() {
                progressBarSearch.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 点播
     *
     * @param key
     */
    private void getBodData(String key) {

        // Unlike the other two searches, this one makes the result list visible only when at least
        // one course comes back.
        LgyDaoV5.searchBodList(key, new LgyResultCallbackV5<Result<PageListResult<List<CourseBaseBeanV5>>>>() {
            @Override
            public void onSuccess(Result<PageListResult<List<CourseBaseBeanV5>>> coursePageBeanResult) {
                mRefreshLayout.finishRefresh();
                msearchHistoryLayout.setVisibility(View.GONE);
                mCourseItems.clear();
                if (coursePageBeanResult == null || coursePageBeanResult.getData() == null || coursePageBeanResult.getData().getList() == null) {

                } else {
                    List<CourseBaseBeanV5> courseBeans = coursePageBeanResult.getData().getList();
                    if (courseBeans == null || courseBeans.isEmpty()) {
                    } else {
                        showEmptyView(false);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        for (int i = 0; i < courseBeans.size(); i++) {
                            CourseBaseBeanV5 courseBaseBean = courseBeans.get(i);
                            // Here the constructor's last argument receives the course type rather
                            // than a state, and setCourseState then marks every item as
                            // CourseStateV5.BOD.
                            CourseBeanItem courseBeanItem = new CourseBeanItem(courseBaseBean.getCourseID(),
                                    courseBaseBean.getCourseCover(),
                                    courseBaseBean.getCourseName(),
                                    courseBaseBean.getTeacherName(),
                                    courseBaseBean.getRoomName(),
                                    courseBaseBean.getSubject(),
                                    courseBaseBean.getFavNum(),
                                    courseBaseBean.getSeeNum(),
                                    ToolUtil.getStartToEndTime(courseBaseBean.getStartTime(), courseBaseBean.getEndTime()),
                                    courseBaseBean.getCourseType());
                            courseBeanItem.setCourseState(CourseStateV5.BOD);
                            mCourseItems.add(courseBeanItem);
                        }
                    }
                }
                mCourseAdapter.notifyDataSetChanged();
                // Shows the empty view after a null or empty response, since mCourseItems was
                // cleared at the start of onSuccess.
                if (mCourseItems == null || mCourseItems.isEmpty()) {
                    showEmptyView(true);
                } else {
                    showEmptyView(false);
                }
                progressBarSearch.setVisibility(View.GONE);
                // The keyboard is hidden once results arrive, in addition to the hiding done when
                // a query is submitted.
                searchView.hideSoftInput();
            }

            @Override
            public void onFail(String errorMsg) {
                mRefreshLayout.finishRefresh();
                // This failure path hides the progress bar and keyboard itself, whereas the other
                // two onFail handlers leave the progress bar to onComplete.
                progressBarSearch.setVisibility(View.GONE);
                searchView.hideSoftInput();
                KLog.w(errorMsg);
            }

            @Override
            public void onComplete() {
                progressBarSearch.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows or hides the empty view; when shown, its text is built from the current search-box
     * text and the search type.
     */
    private void showEmptyView(boolean isShow) {
        if (isShow) {
            mEmptyView.setVisibility(View.VISIBLE);
            String result = searchView.getQuery().toString();
            // An empty query, as after a history-tag reset, gets the generic no-data text.
            if (TextUtils.isEmpty(result)) {
                mEmptyView.setText("暂无数据");
            } else {
                // For example, query "math" under TYPE_COLLECT yields 找不到关于"math"的课程, and
                // TYPE_ATTENTION gets a fixed message; any other type keeps the view's previous
                // text.
                if (mCurrentType == TYPE_BOD || mCurrentType == TYPE_COLLECT) {
                    mEmptyView.setText("找不到关于\"" + result + "\"的课程");
                } else if (mCurrentType == TYPE_ATTENTION) {
                    mEmptyView.setText("没有查询到数据哦~");
                }

            }
        } else {
            // INVISIBLE rather than GONE, so the empty view keeps its layout space.
            mEmptyView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Bound to the cancel text in __bindClicks; closes the screen after hiding the keyboard.
     */
    public void onViewClicked(View view) {
        searchView.hideSoftInput();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the soft keyboard through searchView when the screen is destroyed.
        hideKeyboard();
    }
}
