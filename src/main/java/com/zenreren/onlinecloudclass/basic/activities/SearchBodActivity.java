/*
 * Searches one of three catalogues (on-demand courses, collected courses or followed teachers),
 * chosen by the int TYPE extra, and keeps a separate local search history for each catalogue
 * through RecordSQLiteOpenHelper. Submitting the query, pressing Enter or tapping a history tag
 * records the term and calls getData, which picks one of three paged network requests from
 * mCurrentType. Each success handler either clears or appends to the shared mCourseItems list
 * behind one MultiTypeAdapter, advances mCurrentPage, hides the history panel and toggles the
 * empty view. Pull-to-refresh and load-more run getData again with the current query text, and
 * clearing the text brings the history panel back.
 */
package com.zenreren.onlinecloudclass.basic.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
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

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.blankj.utilcode.util.KeyboardUtils;
import com.zenreren.common.app.ApiService;
import com.zenreren.common.app.Result;
import com.zenreren.common.bean.AttentionTeacherBean;
import com.zenreren.common.bean.CourseBaseBean;
import com.zenreren.common.util.ToolUtil;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.adapter.AttentionUserItem;
import com.zenreren.onlinecloudclass.basic.adapter.AttentionUserItemViewBinder;
import com.zenreren.onlinecloudclass.basic.adapter.CourseBeanItem;
import com.zenreren.onlinecloudclass.basic.adapter.CourseBeanItemViewBinder;
import com.zenreren.onlinecloudclass.basic.view.SearchView;
import com.zenreren.tyjx.liveplay.common.RecordSQLiteOpenHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class SearchBodActivity extends FrameWorkBaseActivity {

    /**
     * Log tag used only by onQueryTextChange.
     */
    private final static String TAG = "SearchActivity";
    /**
     * Type codes passed as the TYPE extra; getData uses them to pick the request, and the history
     * helper uses them as the mode, so each type keeps its own history.
     */
    public static final int TYPE_BOD = 1;
    public static final int TYPE_COLLECT = 2;
    public static final int TYPE_ATTENTION = 3;

    /**
     * History terms for the current type, reloaded from the helper on every queryData call; the
     * code treats the last element as the one to drop when the cap is exceeded.
     */
    private List<String> searchList = new ArrayList<>();
    private TextView tv_tip;
    private TextView tv_clear;
    private RecordSQLiteOpenHelper helper;
    private SQLiteDatabase db;
    private BaseAdapter adapter;
    private TagContainerLayout mFlexContainerLayout;
    private View msearchHistoryLayout;

    /**
     * Backing list shared by all three request types; it holds CourseBeanItem rows for course
     * searches and AttentionUserItem rows for teacher searches.
     */
    private Items mCourseItems;
    private MultiTypeAdapter mCourseAdapter;
    SearchView searchView;
    RecyclerView mRecyclerView;
    TextView mEmptyView;
    ProgressBar progressBarSearch;
    SmartRefreshLayout mRefreshLayout;
    private String msubject = "语文";

    /**
     * Starts as TYPE_BOD and is replaced in onCreate by the TYPE extra.
     */
    public int mCurrentType = 1;
    TextView tvSearchcancel;

    /**
     * Page number sent with the next request; a refresh resets it to 1, and it advances only after
     * a response with code 0.
     */
    private int mCurrentPage = 1;
    private int clickPostion;

    /**
     * Example: enterIn(activity, TYPE_COLLECT) starts a search that uses searchCollectCourse and
     * history mode 2; any value other than 1 or 2 reaches the teacher search in getData.
     */
    public static void enterIn(Activity activity, int type) {
        Intent intent = new Intent(activity, SearchBodActivity.class);
        intent.putExtra("TYPE", type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_bod);
        __bindViews();
        __bindClicks();
        RemoveToolbar();
        // Read before init because init ends with queryData(""), which loads the history for
        // mCurrentType; a missing extra falls back to TYPE_BOD.
        mCurrentType = getIntent().getIntExtra("TYPE",TYPE_BOD);
        init();
    }

    private void __bindClicks() {

        // The cancel text only hides the keyboard and closes the screen; see onViewClicked.
        findViewById(R.id.tv_searchcancel).setOnClickListener(this::onViewClicked);
    }

    private void __bindViews() {
        tvSearchcancel = (TextView) findViewById(R.id.tv_searchcancel);
        mRecyclerView = (RecyclerView) findViewById(R.id.search_recyclerview);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.search_refreshLayout);
        progressBarSearch = (ProgressBar) findViewById(R.id.progress_bar_search);
        mEmptyView = (TextView) findViewById(R.id.empty_view);
        searchView = (SearchView) findViewById(R.id.search_view);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchView.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            // This records the trimmed query but fetches nothing; the event still goes to super,
            // so other handling of the key carries on. Calling updateSearchHistory twice for the
            // same term still leaves one entry, because the second call deletes and re-inserts it.
            updateSearchHistory(searchView.getQuery().trim());
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Wires the history database, tag list, result list, refresh callbacks and query listeners,
     * then shows the stored history; it must run after __bindViews because it uses searchView,
     * mRecyclerView and mRefreshLayout.
     */
    private void init() {
        //初始化本地数据库
        helper = new RecordSQLiteOpenHelper(this.getApplicationContext());
        //绑定控件
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        mFlexContainerLayout = (TagContainerLayout) findViewById(R.id.listView);
        tv_clear = (TextView) findViewById(R.id.tv_clear);
        msearchHistoryLayout = findViewById(R.id.layout_search_history);

        mCourseItems = new Items();
        mCourseAdapter = new MultiTypeAdapter();
        // Both binders are registered so that one adapter and list can show either course rows or
        // teacher rows, depending on which request filled mCourseItems.
        mCourseAdapter.register(CourseBeanItem.class, new CourseBeanItemViewBinder());
        mCourseAdapter.register(AttentionUserItem.class, new AttentionUserItemViewBinder(null));
        mCourseAdapter.setItems(mCourseItems);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mCourseAdapter);
        // Refresh restarts at page 1 and replaces the rows, and load-more appends the next page.
        // Both read the text currently in the box, so text edited without submitting is used on
        // the next pull.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getData(searchView.getQuery(), false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData(searchView.getQuery(), true);
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Hides the keyboard, records the trimmed text in history, then loads page 1 for
                // the query; returning true marks the submit as handled.
                if (null != searchView) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (null != imm) {
                        imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
                        searchView.clearFocus();
                    }
                    updateSearchHistory(searchView.getQuery().trim());
                    getData(query, true);
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                Log.i(TAG, "onQueryTextChange: s " + newText);
                // When the text becomes blank, for example after the user clears it, the history
                // panel returns and the results are hidden. mCourseItems is not cleared, so a
                // later load-more appends to the old rows. Returning false leaves the event for
                // the view's default handling.
                if (newText.trim().length() == 0) {
                    msearchHistoryLayout.setVisibility(View.VISIBLE);
                    queryData("");
                    mEmptyView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.INVISIBLE);
                }
                return false;
            }
        });
        // Focuses the box and opens the keyboard so the user can type at once.
        searchView.requestFocus();
        KeyboardUtils.showSoftInput(this);
        // Replaces the manager set earlier; LinearLayoutManager(Context) is vertical and not
        // reversed, so the layout stays the same.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.inset_recyclerview_divider));
        mRecyclerView.addItemDecoration(decoration);
        mRefreshLayout.setEnableRefresh(true);

        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes only the current type's history, then queryData reloads the empty list,
                // which hides the clear button.
                helper.deleteByMode(mCurrentType);
                queryData("");
            }
        });

        //设置Flex的事件点击回调方法
        mFlexContainerLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                // getData also shows the spinner; it is set here first.
                progressBarSearch.setVisibility(View.VISIBLE);
                getData(text, true);
                // Passing false fills the box without submitting, so onQueryTextSubmit does not
                // start a second request.
                searchView.setQuery(text, false);
                //收起键盘
                hideKeyboard();
                // Moves the tapped term back to the latest position in history.
                updateSearchHistory(text);
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int i) {

            }
        });

        queryData("");
    }

    /**
     * A new term is inserted. An existing term is deleted by name and inserted again so that it
     * becomes the latest row instead of being duplicated. Both branches then call queryData, which
     * also enforces the size cap.
     */
    private void updateSearchHistory(String s) {
        if (!helper.hasData(s, mCurrentType)) {
            helper.insertData(s, mCurrentType);
            queryData("");
        } else {
            helper.deleteByName(s);
            helper.insertData(s, mCurrentType);
            queryData("");
        }
    }

    @Override
    public void hideKeyboard() {
        KeyboardUtils.hideSoftInput(this);
    }

    /**
     * 显示搜索记录
     */
    private void queryData(String tempName) {
        msearchHistoryLayout.setVisibility(View.VISIBLE);

        searchList = helper.queryData(mCurrentType);
        //listview和数据库绑定
        adapter = new ArrayAdapter<>(this, R.layout.item_search_history, R.id.tv_search_history, searchList);
        //如果查询的历史大于14个则删除最早的一个
        if (searchList != null) {
            // Only one entry is removed per call, which is enough while each call follows a single
            // insert. Example: with 14 stored terms a new search makes 15, and this removes the
            // last one from both the database and the list, leaving 14 tags.
            if (searchList.size() > 14) {
                helper.deleteByName(searchList.get(searchList.size() - 1));
                searchList.remove(searchList.size() - 1);
            }
        }
        //给tag绑定数据
        mFlexContainerLayout.setTags(searchList);
        adapter.notifyDataSetChanged();
        if (searchList != null && searchList.size() > 0) {
            tv_clear.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's space in the layout, so the header does not shift when
            // history empties.
            tv_clear.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Every path shows the spinner before the request; TYPE_BOD and TYPE_COLLECT have their own
     * cases, and every other value, TYPE_ATTENTION included, takes the teacher search.
     */
    private void getData(String query, boolean isRefresh) {
        progressBarSearch.setVisibility(View.VISIBLE);
        switch (mCurrentType) {
            case TYPE_BOD:
                getBodData(query, isRefresh);
                break;
            case TYPE_COLLECT:
                getHistory(query, isRefresh);
                break;
            default:
                getAttention(query, isRefresh);
                break;
        }
    }

    /**
     * Searches followed teachers 30 per page and maps each result to an AttentionUserItem.
     */
    private void getAttention(String query, boolean isRefresh) {
        mRecyclerView.setVisibility(View.VISIBLE);
        // A refresh starts again at page 1; load-more keeps the page left by the last successful
        // response.
        if (isRefresh) {
            mCurrentPage = 1;
        }
        RxHttpUtils.createApi(ApiService.class)
                .searchAttentionTeacherList(query, mCurrentPage, 30)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<List<AttentionTeacherBean>>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // The response can arrive after the screen has closed, so nothing touches
                        // the views then.
                        if (isDestroyed()) return;
                        // Both finishers are called because one observer serves both a refresh and
                        // a load-more, and only one of them is running.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        progressBarSearch.setVisibility(View.GONE);
                        KLog.w(errorMsg);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        progressBarSearch.setVisibility(View.GONE);
                    }

                    @Override
                    protected void onSuccess(Result<List<AttentionTeacherBean>> courseRespBaseBean) {
                        if (isDestroyed()) return;
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        msearchHistoryLayout.setVisibility(View.GONE);
                        // Old rows are cleared only on refresh, so load-more appends below the
                        // existing ones.
                        if (isRefresh) {
                            mCourseItems.clear();
                            mCourseAdapter.notifyDataSetChanged();
                        }
                        //获取成功
                        if (courseRespBaseBean.getCode() == 0) {
                            List<AttentionTeacherBean> courseDataBeans = courseRespBaseBean.getData();
                            // Advanced even when the page is empty. Example: a refresh sends page
                            // 1 and sets 2; the next load-more sends 2 and sets 3. A non-zero code
                            // leaves the page unchanged, so the same page is asked for again.
                            mCurrentPage++;
                            if (courseDataBeans != null && !courseDataBeans.isEmpty()) {
                                for (int i = 0; i < courseDataBeans.size(); i++) {
                                    AttentionTeacherBean courseDataBean = courseDataBeans.get(i);
                                    AttentionUserItem courseBean = new AttentionUserItem(
                                            courseDataBean.getTeacherName(),
                                            courseDataBean.getTeacherID(),
                                            courseDataBean.getTeacherHead(),
                                            courseDataBean.getTeacherSubjectId(),
                                            courseDataBean.getTeacherSubjectName(),
                                            courseDataBean.getTeacherGradeId(),
                                            courseDataBean.getTeacherGradeName()
                                    );
                                    mCourseItems.add(courseBean);
                                }
                            }
                            mCourseAdapter.notifyDataSetChanged();
                            // The check covers the whole list, not just this page, so a load-more
                            // that returns nothing keeps the earlier rows and the empty view stays
                            // hidden.
                            if (mCourseItems.isEmpty()) {
                                showEmptyView(true);
                            } else {
                                showEmptyView(false);
                            }
                        }
                        // Also reached for a non-zero code, so the spinner never stays up after a
                        // response.
                        progressBarSearch.setVisibility(View.GONE);
                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * Searches collected courses 100 per page and maps each to a CourseBeanItem without a type
     * flag; paging and list handling match getAttention.
     */
    private void getHistory(String query, boolean isRefresh) {
        mRecyclerView.setVisibility(View.VISIBLE);
        if (isRefresh) {
            mCurrentPage = 1;
        }
        RxHttpUtils.createApi(ApiService.class)
                .searchCollectCourse(query, mCurrentPage, 100)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<List<CourseBaseBean>>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        if (isDestroyed()) return;
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        progressBarSearch.setVisibility(View.GONE);
                        KLog.w(errorMsg);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        progressBarSearch.setVisibility(View.GONE);
                    }

                    @Override
                    protected void onSuccess(Result<List<CourseBaseBean>> courseRespBaseBean) {
                        if (isDestroyed()) return;
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        msearchHistoryLayout.setVisibility(View.GONE);
                        if (isRefresh) {
                            mCourseItems.clear();
                            mCourseAdapter.notifyDataSetChanged();
                        }
                        //获取成功
                        if (courseRespBaseBean.getCode() == 0) {
                            mCurrentPage++;
                            List<CourseBaseBean> courseDataBeans = courseRespBaseBean.getData();
                            if (courseDataBeans != null && !courseDataBeans.isEmpty()) {
                                // Hides the empty view as soon as rows arrive; the check after the
                                // loop decides the final state from the full list.
                                showEmptyView(false);
                                for (int i = 0; i < courseDataBeans.size(); i++) {
                                    CourseBaseBean courseDataBean = courseDataBeans.get(i);
                                    // The start and end times are formatted once per course, and
                                    // the item shows that string.
                                    String startToEndTime = ToolUtil.getStartToEndTime(courseDataBean.getStartTime(), courseDataBean.getEndTime());
                                    CourseBeanItem courseBean = new CourseBeanItem(courseDataBean.getCourseID(),
                                            courseDataBean.getCourseCover(),
                                            courseDataBean.getCourseName(),
                                            courseDataBean.getTeacherName(),
                                            courseDataBean.getRoomName(),
                                            courseDataBean.getSubject(),
                                            courseDataBean.getFavNum(),
                                            courseDataBean.getSeeNum(),
                                            startToEndTime);
                                    mCourseItems.add(courseBean);
                                }
                            }
                            mCourseAdapter.notifyDataSetChanged();
                            if (mCourseItems.isEmpty()) {
                                showEmptyView(true);
                            } else {
                                showEmptyView(false);
                            }
                        }
                        progressBarSearch.setVisibility(View.GONE);
                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * Searches on-demand courses 30 per page; unlike the collect search, each CourseBeanItem also
     * carries the course's type flag.
     */
    private void getBodData(String query, boolean isRefresh) {
        mRecyclerView.setVisibility(View.VISIBLE);
        if (isRefresh) {
            mCurrentPage = 1;
        }
        RxHttpUtils.createApi(ApiService.class)
                .searchBodList(query, mCurrentPage, 30)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<List<CourseBaseBean>>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        if (isDestroyed()) return;
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        progressBarSearch.setVisibility(View.GONE);
                        KLog.w(errorMsg);
                    }

                    @Override
                    public void onComplete() {
                        // Unlike the other two searches, this one does not hide the spinner here;
                        // onSuccess and onError do that instead.
                        super.onComplete();

                    }

                    @Override
                    protected void onSuccess(Result<List<CourseBaseBean>> courseRespBaseBean) {
                        if (isDestroyed()) return;
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        msearchHistoryLayout.setVisibility(View.GONE);
                        if (isRefresh) {
                            mCourseItems.clear();
                            mCourseAdapter.notifyDataSetChanged();
                        }
                        //获取成功
                        if (courseRespBaseBean.getCode() == 0) {
                            // Same paging rule as the other searches: page 1 after a refresh
                            // becomes 2 only on code 0.
                            mCurrentPage++;
                            List<CourseBaseBean> courseDataBeans = courseRespBaseBean.getData();
                            if (courseDataBeans != null && !courseDataBeans.isEmpty()) {
                                for (int i = 0; i < courseDataBeans.size(); i++) {
                                    CourseBaseBean courseDataBean = courseDataBeans.get(i);
                                    String startToEndTime = ToolUtil.getStartToEndTime(courseDataBean.getStartTime(), courseDataBean.getEndTime());
                                    CourseBeanItem courseBean = new CourseBeanItem(courseDataBean.getCourseID(),
                                            courseDataBean.getCourseCover(),
                                            courseDataBean.getCourseName(),
                                            courseDataBean.getTeacherName(),
                                            courseDataBean.getRoomName(),
                                            courseDataBean.getSubject(),
                                            courseDataBean.getFavNum(),
                                            courseDataBean.getSeeNum(),
                                            startToEndTime,
                                            courseDataBean.getTypeFlag());
                                    mCourseItems.add(courseBean);
                                }
                            }
                            mCourseAdapter.notifyDataSetChanged();
                            if (mCourseItems.isEmpty()) {
                                showEmptyView(true);
                            } else {
                                showEmptyView(false);
                            }
                        }
                        progressBarSearch.setVisibility(View.GONE);
                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * Shows or hides the empty message. Hiding uses INVISIBLE, so the view keeps its space.
     */
    private void showEmptyView(boolean isShow) {
        if (isShow) {
            mEmptyView.setVisibility(View.VISIBLE);
            String query = searchView.getQuery().toString();
            // A blank query gets the generic "no data" text whatever the type.
            if (TextUtils.isEmpty(query)) {
                mEmptyView.setText("暂无数据");
            } else {
                // Example: the query 数学 under TYPE_BOD or TYPE_COLLECT shows 找不到关于"数学"的课程, while
                // TYPE_ATTENTION shows a fixed message. Any other type keeps whatever text was
                // there before.
                switch (mCurrentType) {
                    case TYPE_BOD:
                    case TYPE_COLLECT:
                        mEmptyView.setText("找不到关于\"" + query + "\"的课程");
                        break;
                    case TYPE_ATTENTION:
                        mEmptyView.setText("没有查询到数据哦~");
                        break;
                }
            }
        } else {
            mEmptyView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Hides the keyboard before finish so it does not stay open over the previous screen.
     */
    public void onViewClicked(View view) {
        KeyboardUtils.hideSoftInput(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the keyboard once more on destroy, which covers exits such as the back key that
        // skip onViewClicked.
        hideKeyboard();
    }
}
