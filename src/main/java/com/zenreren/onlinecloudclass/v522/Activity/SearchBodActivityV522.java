/*
 * Drives a search screen for on-demand courses, collected courses or followed teachers, with the
 * mode taken from the TYPE extra that enterIn passes in. Until a query runs, a tag cloud shows the
 * saved search keywords for the current mode, which are read from and written to
 * RecordSQLiteOpenHelper. Submitting a query, tapping a history tag or triggering a refresh all go
 * through getData. getData hides the keyboard, shows the spinner and dispatches to one LgyDaoV522
 * search. Each success callback clears and refills the shared mCourseItems list behind a
 * MultiTypeAdapter, hides the history panel and switches the empty message on or off. Views must
 * be bound and the TYPE extra read before init runs, because init ends by loading history for that
 * mode.
 */
package com.zenreren.onlinecloudclass.v522.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.blankj.utilcode.util.ToastUtils;
import com.zenreren.common.app.Result;
import com.zenreren.common.bean.AttentionTeacherBean;
import com.zenreren.common.v5.app.PageListResult;
import com.zenreren.common.v5.dao.LgyResultCallbackV5;
import com.zenreren.common.v522.bean.CourseBaseBeanV522;
import com.zenreren.common.v522.dao.LgyDaoV522;
import com.zenreren.common.v522.view.SearchViewV522;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.activities.FrameWorkBaseActivity;
import com.zenreren.onlinecloudclass.basic.adapter.AttentionUserItem;
import com.zenreren.onlinecloudclass.v522.adapter.AttentionUserItemViewBinderV522;
import com.zenreren.onlinecloudclass.v522.adapter.CourseBeanItemViewBinderV522TypePlayNum;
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

/*
* 点播/收藏/关注的搜索页面
* */
public class SearchBodActivityV522 extends FrameWorkBaseActivity{

    private SQLiteDatabase db;
    /**
     * Local store of search keywords, saved and queried together with mCurrentType; it is created
     * in init and must exist before any queryData or updateSearchHistory call.
     */
    private RecordSQLiteOpenHelper helper;
    /**
     * ArrayAdapter rebuilt over the history list on every queryData call; the history the user
     * sees is drawn by mFlexContainerLayout from the same list.
     */
    private BaseAdapter adapter;

    // 1:bod
    // 2:历史
    // 3:订阅
    public static final int TYPE_BOD = 1;
    public static final int TYPE_COLLECT = 2;
    public static final int TYPE_ATTENTION = 3;

    /**
     * Screen mode read from the TYPE extra. getData, history storage and the empty-view wording
     * all branch on it, and any value other than TYPE_BOD or TYPE_COLLECT is searched as followed
     * teachers.
     */
    public int mCurrentType = TYPE_BOD;
    /**
     * Course category from the COURSE_TYPE extra, defaulting to 1. Only getBodData reads it: 2, 4,
     * 5, 6 and 7 pick specific list calls, and any other value uses the subject-series search.
     */
    private int mCourseType;

    private TextView tv_tip;
    private ImageView tv_clear;


    /**
     * Single backing list for the results adapter, shared by every search path; success callbacks
     * clear it before refilling, so a new result replaces the previous rows.
     */
    private Items mCourseItems;

    private String msubject = "语文";

    private int clickPostion;
    /**
     * Panel holding the history tags; queryData and blanking the query box show it, and every
     * successful search callback hides it.
     */
    private View msearchHistoryLayout;

    ImageView iv_back;

    SearchViewV522 searchView;

    ProgressBar progressBarSearch;

    SmartRefreshLayout mRefreshLayout;

    RecyclerView mRecyclerView;

    /**
     * Renders both course beans and teacher rows from mCourseItems through the binders registered
     * in init.
     */
    private MultiTypeAdapter mCourseAdapter;


    private static final String TAG = "SearchActivity";

    /**
     * Tag cloud that displays the history keywords; tapping a tag reruns that keyword as a search.
     */
    private TagContainerLayout mFlexContainerLayout;

    TextView tvSearchcancel;

    /**
     * Message shown in place of results when a search yields no rows; showEmptyView chooses its
     * text.
     */
    TextView mEmptyView;


    /**
     * @param activity
     * @param mCourseType 课程类型。
     */
    public static void enterIn(final Activity activity, int type, Integer mCourseType) {
        // Only the TYPE and COURSE_TYPE extras carry state into the screen, and onCreate reads
        // them back under the same keys.
        Intent intent = new Intent(activity, SearchBodActivityV522.class);
        intent.putExtra("TYPE", type);
        // Passed as a boxed Integer; when it is absent or null, getIntExtra in onCreate falls back
        // to 1, which sends on-demand searches to the subject-series call.
        intent.putExtra("COURSE_TYPE", mCourseType);
        activity.startActivity(intent);
        // Zero resource ids turn off the enter and exit animations for this transition.
        activity.overridePendingTransition(0,0);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_bod_v522);

        // Views are looked up before anything uses them, because init and the listeners
        // dereference these fields directly.
        __bindViews();
        __bindClicks();

        RemoveToolbar();

        // The extras are read before init, since init's last step loads the history tags for
        // mCurrentType.
        mCurrentType = getIntent().getIntExtra("TYPE", TYPE_BOD);
        mCourseType = getIntent().getIntExtra("COURSE_TYPE",1);

        init();
    }


    private void __bindClicks() {
        // Cancel closes the screen through onViewClicked, which hides the soft keyboard first.
        findViewById(R.id.tv_searchcancel).setOnClickListener(this::onViewClicked);
    }

    private void __bindViews() {
        mEmptyView = (TextView) findViewById(R.id.empty_view);
        mRecyclerView = (RecyclerView) findViewById(R.id.search_recyclerview);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.search_refreshLayout);
        progressBarSearch = (ProgressBar) findViewById(R.id.progress_bar_search);
        searchView = (SearchViewV522) findViewById(R.id.search_view);
        tvSearchcancel = (TextView) findViewById(R.id.tv_searchcancel);
        iv_back = (ImageView) findViewById(R.id.iv_back);
    }

    private void init() {
        helper = new RecordSQLiteOpenHelper(getApplicationContext());
        tv_tip = (TextView) findViewById(R.id.tv_tip);

        mFlexContainerLayout = (TagContainerLayout) findViewById(R.id.listView);
        tv_clear = (ImageView) findViewById(R.id.tv_clear);
        msearchHistoryLayout = findViewById(R.id.layout_search_history);
        mCourseItems = new Items();
        mCourseAdapter = new MultiTypeAdapter();
        // Both row types share one adapter: course beans for on-demand and collected searches, and
        // AttentionUserItem rows for the teacher search.
        mCourseAdapter.register(CourseBaseBeanV522.class, new CourseBeanItemViewBinderV522TypePlayNum());
        mCourseAdapter.register(AttentionUserItem.class, new AttentionUserItemViewBinderV522(new AttentionUserItemViewBinderV522.AttentionUserItemListener() {
            @Override
            public void onClickAttention(AttentionUserItem item) {
                // The row's attention button always passes isFollow=false, so a tap unfollows the
                // teacher and a successful reply shows 已取消关注.
                followTeacher(false, item);
            }
        }));

        // Later searches mutate mCourseItems and call notifyDataSetChanged instead of handing the
        // adapter a new list.
        mCourseAdapter.setItems(mCourseItems);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mCourseAdapter);

        // Refresh reruns the current query through getData. Pull-to-refresh is disabled further
        // down, so the gesture does not reach this listener.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(searchView.getQuery());
            }
        });

        searchView.setOnQueryTextListener(new SearchViewV522.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Guard for a callback arriving without the view; it consumes the event without
                // searching.
                if (searchView == null) {
                    return true;
                }
                // The keyboard is hidden and focus cleared before the search starts; if the input
                // service is unavailable, both steps are skipped and the search still runs.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (null != imm) {
                    imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
                    searchView.clearFocus();
                }
                // History stores the trimmed text from the view, while the search below uses the
                // raw query string; for example, "  math " is saved as "math" but searched with
                // its spaces.
                updateSearchHistory(searchView.getQuery().trim());
                getData(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                Log.i(TAG, "onQueryTextChange: s " + s);
                // Clearing the box, or leaving only spaces, returns to the history view: tags are
                // reloaded, the empty message is hidden and results become INVISIBLE, which keeps
                // their layout space.
                if (s.trim().length() == 0) {
                    msearchHistoryLayout.setVisibility(View.VISIBLE);
                    queryData("");
                    mEmptyView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.INVISIBLE);
                }
                if (s.equals("")) {

                }

                return false;
            }
        });

        // Keyboard is raised on entry so typing can start at once.
        searchView.showSoftInput();
        // Replaces the manager set above with another vertical LinearLayoutManager; the adapter
        // attached earlier stays in place.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(SearchBodActivityV522.this));


        // Dividers between result rows are drawn with the inset drawable resource.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(SearchBodActivityV522.this,DividerItemDecoration.VERTICAL);
        Drawable drawable = getResources().getDrawable(R.drawable.inset_recyclerview_divider);
        dividerItemDecoration.setDrawable(drawable);
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        // Disables pull-to-refresh, which leaves the refresh listener registered above without a
        // gesture trigger.
        mRefreshLayout.setEnableRefresh(false);

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // No further page is requested: the load-more footer just closes after a 2000 ms
                // delay, so results stay limited to the first page each search fetches.
                refreshLayout.finishLoadMore(2000);
            }
        });

        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes only the entries stored for the current mode, then reloads the tags,
                // which hides the clear icon once that mode has no entries left.
                helper.deleteByMode(mCurrentType);
                queryData("");
            }
        });

        mFlexContainerLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                // Spinner shown immediately on tag tap; getData also shows it and the search
                // callback hides it.
                progressBarSearch.setVisibility(View.VISIBLE);
                getData(text);
                // Copies the tapped keyword into the box so later refreshes and showEmptyView read
                // the same query.
                searchView.setQuery(text,false);
                hideKeyboard();
                // History is updated after the search starts, so the tapped keyword is re-stored
                // as a single entry.
                updateSearchHistory(text);
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back hides the keyboard before finishing, as the cancel button does.
                searchView.hideSoftInput();
                finish();
            }
        });

        // First history load for the current mode; nothing is searched until a query is submitted
        // or a tag tapped.
        queryData("");
    }

    /**
     * 关注老师
     *
     * @param isFollow
     * @param item
     */
    private void followTeacher(boolean isFollow, AttentionUserItem item) {
        // Sends the teacher's id, name, avatar, subject and grade fields together with the follow
        // flag, all copied from the row item.
        LgyDaoV522.followTeacher(item.getTeacherID(), isFollow, item.getTeacherName(), item.getTeacherHead(), item.getTeacherSubjectId(), item.getTeacherSubjectName(), item.getTeacherGradeId(), item.getTeacherGradeName(), new LgyResultCallbackV5<Result<Boolean>>() {
            @Override
            public void onSuccess(Result<Boolean> result) {
                // The toast and reload happen only when the call reports true; missing data counts
                // as false.
                if (result != null && Boolean.TRUE.equals(result.getData())) {
                    if (isFollow) {
                        ToastUtils.showShort("关注成功");
                    } else {
                        ToastUtils.showShort("已取消关注");
                    }
                    // Reruns the teacher search with the current query so the list reflects the
                    // changed follow state.
                    getAttention(searchView.getQuery());
                }
            }

            @Override
            public void onFail(String errMsg) {
                // Failures are only logged: no toast and no reload.
                KLog.w(errMsg);
            }

            @Override
            public void onComplete() {

            }
        });


    }


    private void updateSearchHistory(String searchKey) {
        // Existence is checked with both the keyword and the current mode.
        boolean isHasData = helper.hasData(searchKey,mCurrentType);
        if (!isHasData) {
            helper.insertData(searchKey,mCurrentType);
            queryData("");
        } else {
            // An existing keyword is deleted by name and inserted again, so it is stored once
            // rather than duplicated; both branches then redraw the tags.
            helper.deleteByName(searchKey);
            helper.insertData(searchKey, mCurrentType);
            queryData("");
        }
    }

    @Override
    public void hideKeyboard() {
        searchView.hideSoftInput();
    }


    private List<String> searchList = new ArrayList<>();

    private void queryData(String tempName) {
        msearchHistoryLayout.setVisibility(View.VISIBLE);
        // Reloads the current mode's keywords from the helper on every call, replacing the
        // previous list object.
        searchList = helper.queryData(mCurrentType);
        adapter = new ArrayAdapter<String>(this, R.layout.item_search_history, R.id.tv_search_history, searchList);

        //只保留最近的14条历史记录
        if (searchList != null && searchList.size() > 14) {
            helper.deleteByName(searchList.get(searchList.size() - 1));
            searchList.remove(searchList.size() - 1);
        }
        mFlexContainerLayout.setTags(searchList);

        adapter.notifyDataSetChanged();
        // Clear icon shows only when at least one keyword remains; INVISIBLE keeps its space in
        // the layout.
        if (searchList != null && searchList.size() > 0) {
            tv_clear.setVisibility(View.VISIBLE);
        } else {
            tv_clear.setVisibility(View.INVISIBLE);
        }
    }


    private void getData(String keyword) {
        // Every search starts by hiding the keyboard and showing the spinner; the dispatched
        // request's callbacks hide the spinner again.
        hideKeyboard();

        progressBarSearch.setVisibility(View.VISIBLE);

        //搜索Bod
        if (mCurrentType == TYPE_BOD) {
            getBodData(keyword);
            //搜索历史
        } else if (mCurrentType == TYPE_COLLECT) {
            getHistory(keyword);
            //搜索订阅
        } else
            getAttention(keyword);
    }

    private void getAttention(String keyword) {
        // Results are made visible before the request, so earlier rows stay on screen until the
        // callback clears them.
        mRecyclerView.setVisibility(View.VISIBLE);

        LgyDaoV522.searchAttentionTeacherList(keyword, new LgyResultCallbackV5<Result<List<AttentionTeacherBean>>>() {
            @Override
            public void onSuccess(Result<List<AttentionTeacherBean>> result) {
                mRefreshLayout.finishRefresh();
                msearchHistoryLayout.setVisibility(View.GONE);
                mCourseItems.clear();
                // Only code 0 counts as a usable reply. Its teacher beans are copied field by
                // field into AttentionUserItem rows, the type the follow button later hands back
                // to followTeacher.
                if (result.getCode() == 0) {
                    List<AttentionTeacherBean> attTacherList = result.getData();
                    if (attTacherList != null && !attTacherList.isEmpty()) {
                        showEmptyView(false);
                        for (int i = 0; i < attTacherList.size(); i++) {
                            AttentionTeacherBean attTeacher = attTacherList.get(i);
                            AttentionUserItem attentionseriesUserItem = new AttentionUserItem(attTeacher.getTeacherName(), attTeacher.getTeacherID(), attTeacher.getTeacherHead(), attTeacher.getTeacherSubjectId(), attTeacher.getTeacherSubjectName(), attTeacher.getTeacherGradeId(), attTeacher.getTeacherGradeName());
                            mCourseItems.add(attentionseriesUserItem);
                        }
                        mCourseAdapter.notifyDataSetChanged();
                    } else {
                        // An empty or null list still refreshes the adapter, so earlier rows
                        // disappear before the empty message appears.
                        mCourseAdapter.notifyDataSetChanged();
                        showEmptyView(true);
                    }
                }
                // Spinner hidden here and again in onComplete; the second hide has no further
                // effect.
                progressBarSearch.setVisibility(View.GONE);
            }

            @Override
            public void onFail(String errMsg) {
                // Failure only closes the refresh header and logs, so rows from the previous
                // search stay in place.
                mRefreshLayout.finishRefresh();
                KLog.w(errMsg);
            }

            @Override
            public void onComplete() {
                progressBarSearch.setVisibility(View.GONE);
            }
        });
    }

    /*
     * 搜索历史
     * */
    private void getHistory(String keyword) {

        mRecyclerView.setVisibility(View.VISIBLE);

        // Collected courses are searched with a null second argument and page 1 only.
        LgyDaoV522.searchCollectCourse(keyword, null, 1, new LgyResultCallbackV5<Result<PageListResult<List<CourseBaseBeanV522>>>>() {
            @Override
            public void onSuccess(Result<PageListResult<List<CourseBaseBeanV522>>> result) {
                mRefreshLayout.finishRefresh();
                msearchHistoryLayout.setVisibility(View.GONE);
                mCourseItems.clear();

                // Any null level (result, data or list) leaves mCourseItems empty, and the count
                // check below turns that into the empty message.
                if (result != null && result.getData() != null) {
                    List<CourseBaseBeanV522> courseListList = result.getData().getList();
                    if (courseListList != null && !courseListList.isEmpty()) {
                        showEmptyView(false);
                        for (int i = 0; i < courseListList.size(); i++) {
                            CourseBaseBeanV522 courseListBean = courseListList.get(i);
                            mCourseItems.add(courseListBean);
                        }
                    }
                }
                mCourseAdapter.notifyDataSetChanged();

                // The empty view is decided from the final item count rather than from the reply.
                // Every path that added nothing, including a null reply, therefore shows it.
                if (mCourseItems != null && !mCourseItems.isEmpty()) {
                    showEmptyView(false);
                } else {
                    showEmptyView(true);
                }

                progressBarSearch.setVisibility(View.GONE);
            }

            @Override
            public void onFail(String errMsg) {
                mRefreshLayout.finishRefresh();
                KLog.w(errMsg);
            }

            @Override
            public void onComplete() {
                progressBarSearch.setVisibility(View.GONE);
            }
        });
    }

    private void getBodData(String query) {

        // Course-type codes select the backend list: 6, 7, 4, 2 and 5 each have their own call.
        // Any other value, including the default 1, goes to the subject-series search with blank
        // filters and page 1.
        if (mCourseType == 6) {
            getLectureList(query);
        } else if (mCourseType == 7) {
            getSchoolActivityList(query);
        } else if (mCourseType == 4) {
            getMicroList(query);
        } else if (mCourseType == 2) {
            getFamousClassList(query);
        } else if (mCourseType == 5) {
            getOpenCourseList(query);
        } else
            LgyDaoV522.getCoursesSeriesBySubject(query, "", "", 1, "", "", "", "", new LgyResultCallbackV5<Result<PageListResult<List<CourseBaseBeanV522>>>>() {
                @Override
                public void onSuccess(Result<PageListResult<List<CourseBaseBeanV522>>> result) {
                    mRefreshLayout.finishRefresh();

                    msearchHistoryLayout.setVisibility(View.GONE);

                    mCourseItems.clear();

                    // Same rebuild pattern as the other course searches: a null at any level skips
                    // filling and falls through to the empty check.
                    if (result != null && result.getData() != null && result.getData().getList() != null) {
                        List<CourseBaseBeanV522> actcourseListList = result.getData().getList();
                        if (actcourseListList != null && !actcourseListList.isEmpty()) {
                            showEmptyView(false);
                            // The recycler is made visible only when rows arrive. After the box
                            // was blanked it is INVISIBLE, and an empty result leaves it so, with
                            // only the empty message shown.
                            mRecyclerView.setVisibility(View.VISIBLE);
                            for (int i = 0; i < actcourseListList.size(); i++) {
                                CourseBaseBeanV522 actcourseListBean = actcourseListList.get(i);
                                mCourseItems.add(actcourseListBean);
                            }
                        }
                    }

                    mCourseAdapter.notifyDataSetChanged();
                    if (mCourseItems != null && !mCourseItems.isEmpty()) {
                        showEmptyView(false);
                    } else {
                        showEmptyView(true);
                    }


                    progressBarSearch.setVisibility(View.GONE);
                }

                @Override
                public void onFail(String errMsg) {
                    mRefreshLayout.finishRefresh();
                    // On this path, failure hides the spinner directly as well as in onComplete.
                    progressBarSearch.setVisibility(View.GONE);
                    KLog.w(errMsg);
                }

                @Override
                public void onComplete() {
                    progressBarSearch.setVisibility(View.GONE);
                }
            });
    }


    private void getOpenCourseList(String searchKey) {
        // Open courses are searched with the keyword, three blank filters and page 1; the reply is
        // handled as in getBodData's default branch.
        LgyDaoV522.getOpenCourseList(searchKey, "", "", "", 1, new LgyResultCallbackV5<Result<PageListResult<List<CourseBaseBeanV522>>>>() {
            @Override
            public void onSuccess(Result<PageListResult<List<CourseBaseBeanV522>>> result) {
                mRefreshLayout.finishRefresh();
                msearchHistoryLayout.setVisibility(View.GONE);
                mCourseItems.clear();
                if (result != null && result.getData() != null && result.getData().getList() != null) {
                    List<CourseBaseBeanV522> openList = result.getData().getList();

                    if (openList != null && !openList.isEmpty()) {
                        showEmptyView(false);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        for (int i = 0; i < openList.size(); i++) {
                            CourseBaseBeanV522 openBean = openList.get(i);
                            mCourseItems.add(openBean);
                        }
                    }
                }

                mCourseAdapter.notifyDataSetChanged();

                if (mCourseItems != null && !mCourseItems.isEmpty()) {
                    showEmptyView(false);
                } else {
                    showEmptyView(true);
                }

                progressBarSearch.setVisibility(View.GONE);
            }

            @Override
            public void onFail(String errMsg) {
                mRefreshLayout.finishRefresh();
                progressBarSearch.setVisibility(View.GONE);
                KLog.w(errMsg);
            }

            @Override
            public void onComplete() {
                progressBarSearch.setVisibility(View.GONE);
            }
        });
    }

    private void getFamousClassList(String query) {
        // Famous classes take an extra trailing blank argument; the reply is handled exactly as in
        // the other course lists.
        LgyDaoV522.getFamousClassList(query,"","","",1,"",new LgyResultCallbackV5<Result<PageListResult<List<CourseBaseBeanV522>>>>() {
            @Override
            public void onSuccess(Result<PageListResult<List<CourseBaseBeanV522>>> result) {
                mRefreshLayout.finishRefresh();
                msearchHistoryLayout.setVisibility(View.GONE);
                mCourseItems.clear();
                if (result != null && result.getData() != null && result.getData().getList() != null) {
                    List<CourseBaseBeanV522> famousList = result.getData().getList();

                    if (famousList != null && !famousList.isEmpty()) {
                        showEmptyView(false);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        for (int i = 0; i < famousList.size(); i++) {
                            CourseBaseBeanV522 famousBean = famousList.get(i);
                            mCourseItems.add(famousBean);
                        }
                    }
                }

                mCourseAdapter.notifyDataSetChanged();

                if (mCourseItems != null && !mCourseItems.isEmpty()) {
                    showEmptyView(false);
                } else {
                    showEmptyView(true);
                }

                progressBarSearch.setVisibility(View.GONE);
            }

            @Override
            public void onFail(String errMsg) {
                mRefreshLayout.finishRefresh();
                progressBarSearch.setVisibility(View.GONE);
                KLog.w(errMsg);
            }

            @Override
            public void onComplete() {
                progressBarSearch.setVisibility(View.GONE);
            }
        });
    }

    private void getMicroList(String query) {
        // Micro courses use the same argument shape as famous classes and the same reply handling.
        LgyDaoV522.getMicroList(query,"","","",1,"",new LgyResultCallbackV5<Result<PageListResult<List<CourseBaseBeanV522>>>>() {
            @Override
            public void onSuccess(Result<PageListResult<List<CourseBaseBeanV522>>> result) {
                mRefreshLayout.finishRefresh();
                msearchHistoryLayout.setVisibility(View.GONE);
                mCourseItems.clear();
                if (result != null && result.getData() != null && result.getData().getList() != null) {
                    List<CourseBaseBeanV522> microList = result.getData().getList();

                    if (microList != null && !microList.isEmpty()) {
                        showEmptyView(false);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        for (int i = 0; i < microList.size(); i++) {
                            CourseBaseBeanV522 microBean = microList.get(i);
                            mCourseItems.add(microBean);
                        }
                    }
                }

                mCourseAdapter.notifyDataSetChanged();

                if (mCourseItems != null && !mCourseItems.isEmpty()) {
                    showEmptyView(false);
                } else {
                    showEmptyView(true);
                }

                progressBarSearch.setVisibility(View.GONE);
            }

            @Override
            public void onFail(String errMsg) {
                mRefreshLayout.finishRefresh();
                progressBarSearch.setVisibility(View.GONE);
                KLog.w(errMsg);
            }

            @Override
            public void onComplete() {
                progressBarSearch.setVisibility(View.GONE);
            }
        });
    }

    private void getSchoolActivityList(String query) {
        // School activities use the same argument shape as famous classes and the same reply
        // handling.
        LgyDaoV522.getSchoolActivityList(query,"","","",1,"",new LgyResultCallbackV5<Result<PageListResult<List<CourseBaseBeanV522>>>>() {
            @Override
            public void onSuccess(Result<PageListResult<List<CourseBaseBeanV522>>> result) {
                mRefreshLayout.finishRefresh();
                msearchHistoryLayout.setVisibility(View.GONE);
                mCourseItems.clear();
                if (result != null && result.getData() != null && result.getData().getList() != null) {
                    List<CourseBaseBeanV522> schoolActList = result.getData().getList();

                    if (schoolActList != null && !schoolActList.isEmpty()) {
                        showEmptyView(false);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        for (int i = 0; i < schoolActList.size(); i++) {
                            CourseBaseBeanV522 schoolActBean = schoolActList.get(i);
                            mCourseItems.add(schoolActBean);
                        }
                    }
                }

                mCourseAdapter.notifyDataSetChanged();

                if (mCourseItems != null && !mCourseItems.isEmpty()) {
                    showEmptyView(false);
                } else {
                    showEmptyView(true);
                }

                progressBarSearch.setVisibility(View.GONE);
            }

            @Override
            public void onFail(String errMsg) {
                mRefreshLayout.finishRefresh();
                progressBarSearch.setVisibility(View.GONE);
                KLog.w(errMsg);
            }

            @Override
            public void onComplete() {
                progressBarSearch.setVisibility(View.GONE);
            }
        });
    }

    private void getLectureList(String query) {
        // Lectures use the same argument shape as open courses and the same reply handling.
        LgyDaoV522.getLectureList(query,"","","",1,new LgyResultCallbackV5<Result<PageListResult<List<CourseBaseBeanV522>>>>() {
            @Override
            public void onSuccess(Result<PageListResult<List<CourseBaseBeanV522>>> result) {
                mRefreshLayout.finishRefresh();
                msearchHistoryLayout.setVisibility(View.GONE);
                mCourseItems.clear();
                if (result != null && result.getData() != null && result.getData().getList() != null) {
                    List<CourseBaseBeanV522> lectureList = result.getData().getList();

                    if (lectureList != null && !lectureList.isEmpty()) {
                        showEmptyView(false);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        for (int i = 0; i < lectureList.size(); i++) {
                            CourseBaseBeanV522 lectureBean = lectureList.get(i);
                            mCourseItems.add(lectureBean);
                        }
                    }
                }

                mCourseAdapter.notifyDataSetChanged();

                if (mCourseItems != null && !mCourseItems.isEmpty()) {
                    showEmptyView(false);
                } else {
                    showEmptyView(true);
                }

                progressBarSearch.setVisibility(View.GONE);
            }

            @Override
            public void onFail(String errMsg) {
                mRefreshLayout.finishRefresh();
                progressBarSearch.setVisibility(View.GONE);
                KLog.w(errMsg);
            }

            @Override
            public void onComplete() {
                progressBarSearch.setVisibility(View.GONE);
            }
        });
    }


    /**
     * 显示空页面
     */
    private void showEmptyView(boolean isShow) {
        // Wording depends on the query and mode. A blank query gives 暂无数据, and course searches
        // quote the keyword, so query 函数 yields 找不到关于"函数"的课程; the teacher search uses a fixed
        // message.
        if (isShow) {
            mEmptyView.setVisibility(View.VISIBLE);
            String keyword = searchView.getQuery().toString();
            if (TextUtils.isEmpty(keyword)) {
                mEmptyView.setText("暂无数据");
                return;
            }
            if (mCurrentType == TYPE_BOD ||
                    mCurrentType == TYPE_COLLECT) {
                mEmptyView.setText("找不到关于\"" + keyword + "\"的课程");
            } else if (mCurrentType == TYPE_ATTENTION) {
                mEmptyView.setText("没有查询到数据哦~");
            }

        } else {
            // Hiding uses INVISIBLE, so the view keeps its space in the layout.
            mEmptyView.setVisibility(View.INVISIBLE);
        }
    }


    public void onViewClicked(View view) {
        // Click handler for the cancel button: the keyboard is hidden before the activity
        // finishes.
        searchView.hideSoftInput();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Keyboard is hidden again on destroy, which also covers ways of leaving other than back
        // and cancel.
        hideKeyboard();
    }
}
