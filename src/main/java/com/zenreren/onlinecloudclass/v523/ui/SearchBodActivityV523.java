/*
 * Searches courses, collected courses or followed teachers, chosen by the TYPE extra, and keeps a
 * search history for each mode that is shown as tags. onCreate reads the launch extras, and init
 * then wires the multi-type result list, the search box listeners and the history panel.
 * Submitting a query or tapping a history tag records the text through updateSearchHistory and
 * passes it to getData, which picks one request from the mode, the user's identity code and the
 * live status. Every success callback rewrites the shared mCourseItems list that mCourseAdapter
 * renders, hides the history panel and updates the empty-state text. Clearing the search box
 * brings the history panel back and hides the results.
 */
package com.zenreren.onlinecloudclass.v523.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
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
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.app.Result;
import com.zenreren.common.bean.AttentionTeacherBean;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.common.v5.app.PageListResult;
import com.zenreren.common.v5.dao.LgyResultCallbackV5;
import com.zenreren.common.v522.bean.CourseBaseBeanV522;
import com.zenreren.common.v522.dao.LgyDaoV522;
import com.zenreren.common.v523.bean.HeadMasterCourseBeanV523;
import com.zenreren.common.v523.dao.LgyDaoV523;
import com.zenreren.common.v523.dao.LgyResultCallbackV522;
import com.zenreren.common.v523.view.SearchViewV523;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.activities.FrameWorkBaseActivity;
import com.zenreren.onlinecloudclass.basic.adapter.AttentionUserItem;
import com.zenreren.onlinecloudclass.v522.adapter.AttentionUserItemViewBinderV522;
import com.zenreren.onlinecloudclass.v522.adapter.CourseBeanItemViewBinderV522TypePlayNum;
import com.zenreren.onlinecloudclass.v523.adapter.ClassLiveBodItemViewBinderV523;
import com.zenreren.onlinecloudclass.v523.view.PopParperTipsV523;
import com.zenreren.tyjx.liveplay.common.RecordSQLiteOpenHelper;
import com.zenreren.tyjx.liveplay.v523.TyjxLiveActivityV523;
import com.zenreren.wlzd.bodplay.v523.WlzdBodPlayActivityV523;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class SearchBodActivityV523 extends FrameWorkBaseActivity {
    private static final String TAG = "SearchActivity";

    SearchViewV523 searchView;
    TextView mEmptyView;
    RecyclerView mRecyclerView;
    ProgressBar progressBarSearch;
    SmartRefreshLayout mRefreshLayout;

    TextView tvSearchcancel;

    private BaseAdapter adapter;
    private RecordSQLiteOpenHelper helper;
    private SQLiteDatabase db;
    /**
     * Search mode read from the TYPE extra: 1 runs course searches, TYPE_COLLECT (2) searches
     * collected courses, and any other value searches followed teachers. It also selects which
     * history records are read, written and cleared.
     */
    public int mCurrentType = 1;
    public static final int TYPE_COLLECT = 2;
    private String msubject = "语文";
    /**
     * Not read or written anywhere in this class.
     */
    private int clickPostion;
    private TagContainerLayout mFlexContainerLayout;
    /**
     * Holds the list most recently loaded by queryData, and is replaced on every reload rather
     * than updated in place.
     */
    private List<String> searchList = new ArrayList<>();
    private TextView tv_tip;
    private ImageView tv_clear;
    private View msearchHistoryLayout;

    private MultiTypeAdapter mCourseAdapter;
    /**
     * The single backing list for every result type, so each search replaces or extends the same
     * list and the adapter picks a binder by the element's class.
     */
    private Items mCourseItems;
    /**
     * Page requested by the paged course and live calls. It is reset to 1 when isRefresh is true
     * and advanced after each successful page.
     */
    private int mCurrentPage = 1;

    /**
     * Read from the LIVE_STATUS extra. In course mode a value of 1 selects the live-list requests,
     * and any other value selects the course-schedule requests.
     */
    private int mLiveStatus = 1;

    /**
     * Compared against mCurrentType in showEmptyView. Its value equals TYPE_COLLECT, so
     * collected-course searches also get the course-style empty message.
     */
    public static final int TYPE_BOD = 2;
    public static final int TYPE_LIVE = 1;
    private int mCourseType;

    /**
     * Opens the search screen with the given mode and live status and no transition animation.
     * COURSE_TYPE is not put here, so onCreate falls back to its default of 1.
     */
    public static void enterIn(Activity activity, int type, int liveStatus) {
        Intent intent = new Intent(activity, SearchBodActivityV523.class);
        intent.putExtra("TYPE", type);
        intent.putExtra("LIVE_STATUS", liveStatus);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_bod_v523);
        //1.绑定视图与事件
        bindViews();
        // Views must be bound before init runs, because init registers listeners on
        // mRefreshLayout, searchView and mRecyclerView.
        bindClicks();

        RemoveToolbar();

        // The extras are read before init because init ends with queryData, which loads the
        // history of mCurrentType. Reading them later would show mode 1's history.
        mCurrentType = getIntent().getIntExtra("TYPE", 1);
        mCourseType = getIntent().getIntExtra("COURSE_TYPE", 1);
        mLiveStatus = getIntent().getIntExtra("LIVE_STATUS", 1);

        init();
    }

    private void bindClicks() {
        // The cancel text hides the soft keyboard and closes the screen.
        findViewById(R.id.tv_searchcancel).setOnClickListener(this::onViewClicked);
    }

    private void bindViews() {
        mEmptyView = findViewById(R.id.empty_view);
        mRecyclerView = findViewById(R.id.search_recyclerview);
        mRefreshLayout = findViewById(R.id.search_refreshLayout);
        progressBarSearch = findViewById(R.id.progress_bar_search);
        searchView = findViewById(R.id.search_view);
        tvSearchcancel = findViewById(R.id.tv_searchcancel);
    }

    private void init() {
        // The helper is created before anything calls queryData or updateSearchHistory, and every
        // later history read and write goes through it.
        helper = new RecordSQLiteOpenHelper(getApplicationContext());
        tv_tip = findViewById(R.id.tv_tip);
        //搜索历史的流式布局
        mFlexContainerLayout = findViewById(R.id.listView);
        tv_clear = findViewById(R.id.tv_clear);
        msearchHistoryLayout = findViewById(R.id.layout_search_history);

        mCourseItems = new Items();
        mCourseAdapter = new MultiTypeAdapter();
        // Tapping a course row acts on its live status: an ended class opens playback, a live
        // class opens the live player, and a class that has not started shows a details popup. Any
        // other status does nothing.
        ClassLiveBodItemViewBinderV523 classLiveBodItemViewBinder = new ClassLiveBodItemViewBinderV523(new ClassLiveBodItemViewBinderV523.OnClickListener() {
            @Override
            public void onClick(HeadMasterCourseBeanV523 bean) {
                if (bean.getLiveStatus() == 3) {
                    //直播状态已下课 直接进入回放
                    WlzdBodPlayActivityV523.enterInByCampusActivity(SearchBodActivityV523.this,
                            bean.getCourseId(),
                            bean.getCourseName(),
                            bean.getTeacherName(),
                            bean.getClassroomName(), bean.getSubjectName(), 1);
                } else if (bean.getLiveStatus() == 1) {
                    //进入直播 直接播放
                    TyjxLiveActivityV523.enterIn(SearchBodActivityV523.this,
                            bean.getCourseId(),
                            bean.getCourseName(),
                            bean.getTeacherName(),
                            bean.getClassroomName(), bean.getSubjectName(), bean.getSubjectId(), bean.getClassHourId(), bean.getClassHourName(), 0);
                } else if (bean.getLiveStatus() == 2) {
                    //未开始的课程 弹框提示
                    PopParperTipsV523 popParperTipsV523 = new PopParperTipsV523(SearchBodActivityV523.this, bean.getTeacherName(), bean.getCourseName(),
                            bean.getStartTime(),
                            bean.getEndTime(),
                            bean.getClassroomName(),
                            bean.getClassName());
                    // mEmptyView is used only as the anchor view for the popup, which is centred
                    // in the window.
                    popParperTipsV523.showAtLocation(mEmptyView, Gravity.CENTER, 0, 0);
                }
            }
        });

        // One binder is registered per item class. The class of each element in mCourseItems
        // decides how it is drawn: admin and teacher course rows, teacher cards from getAttention,
        // and collected courses from getHistory.
        mCourseAdapter.register(HeadMasterCourseBeanV523.class, classLiveBodItemViewBinder);
        mCourseAdapter.register(AttentionUserItem.class, new AttentionUserItemViewBinderV522(new AttentionUserItemViewBinderV522.AttentionUserItemListener() {
            @Override
            public void onClickAttention(AttentionUserItem item) {
                // Teacher cards always pass false, so a tap here takes the "已取消关注" branch of
                // followTeacher.
                followTeacher(false, item);
            }
        }));
        mCourseAdapter.register(CourseBaseBeanV522.class, new CourseBeanItemViewBinderV522TypePlayNum());
        mCourseAdapter.setItems(mCourseItems);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mCourseAdapter);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Re-runs the search with whatever text is currently in the box.
                getData(searchView.getQuery());
            }
        });
        searchView.setOnQueryTextListener(new SearchViewV523.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                if (searchView == null) {
                    return true;
                }
                InputMethodManager inputMethodManager = (InputMethodManager) SearchBodActivityV523.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                //隐藏软件盘
                if (null != inputMethodManager) {
                    inputMethodManager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
                    searchView.clearFocus();
                }
                // History stores the trimmed box text, while the request uses the submitted string
                // s.
                updateSearchHistory(searchView.getQuery().trim());
                getData(s);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                Log.i(TAG, "onQueryTextChange: s " + s);
                // When the box becomes blank, the results are hidden and the history panel is
                // reloaded. INVISIBLE keeps the list's space in the layout. Returning false leaves
                // further handling to the search view.
                if (s.trim().length() == 0) {
                    //查询数据库
                    msearchHistoryLayout.setVisibility(View.VISIBLE);
                    queryData("");
                    mEmptyView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.INVISIBLE);
                }
                return false;
            }
        });
        searchView.showSoftInput();
        // This replaces the vertical layout manager set earlier in init with an equivalent default
        // vertical one.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.inset_recyclerview_divider));
        mRecyclerView.addItemDecoration(decoration);
        // The pull-to-refresh gesture is turned off, so new searches come only from submit or tag
        // taps.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more requests no further page. It only ends the loading indicator after
                // 2000 ms, so mCurrentPage is not used for paging from here.
                refreshLayout.finishLoadMore(2000);
            }
        });

        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes only the history of the current mode, then reloads the tags so the panel
                // and the clear button reflect the empty list.
                helper.deleteByMode(mCurrentType);
                queryData("");
            }
        });
        mFlexContainerLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                progressBarSearch.setVisibility(View.VISIBLE);
                // The request starts before the box is filled, and updateSearchHistory then moves
                // the tapped text into history as if it had been submitted.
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
     * 关注老师
     *
     * @param follow
     * @param item
     */
    private void followTeacher(boolean follow, AttentionUserItem item) {
        // Sends the follow or unfollow change with the teacher's stored details. Only a result
        // whose data is Boolean.TRUE counts as success, and it triggers a toast and a fresh
        // getAttention with the current query, so the changed teacher's row is redrawn from server
        // data. Failures are only logged.
        LgyDaoV522.followTeacher(item.getTeacherID(), follow, item.getTeacherName(), item.getTeacherHead(), item.getTeacherSubjectId(), item.getTeacherSubjectName(), item.getTeacherGradeId(), item.getTeacherGradeName(), new LgyResultCallbackV5<Result<Boolean>>() {
            @Override
            public void onSuccess(Result<Boolean> data) {
                if (data != null) {
                    if (Boolean.TRUE.equals(data.getData())) {
                        if (follow) {
                            ToastUtils.showShort("关注成功");
                        } else {
                            ToastUtils.showShort("已取消关注");
                        }
                        getAttention(searchView.getQuery());
                    }
                }
            }

            @Override
            public void onFail(String error) {
                KLog.w(error);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 更新查询历史记录
     *
     * @param query
     */
    private void updateSearchHistory(String query) {
        // Both branches end by inserting the query and reloading the tags. For a query that is
        // already saved, its old record is deleted by name first, so one copy remains and it is
        // written again as a new record.
        boolean isNewQuery = !helper.hasData(query, mCurrentType);
        if (isNewQuery) {
            helper.insertData(query, mCurrentType);
            queryData("");
        } else {
            //去重
            helper.deleteByName(query);
            helper.insertData(query, mCurrentType);
            queryData("");
        }
    }

    /**
     * 隐藏键盘
     */
    @Override
    public void hideKeyboard() {
        searchView.hideSoftInput();
    }

    /**
     * 查询数据库
     */
    private void queryData(String tempName) {
        // The history panel is forced visible on every reload, including the reloads that follow a
        // submit, until a result callback hides it again.
        msearchHistoryLayout.setVisibility(View.VISIBLE);
        List<String> queryData = helper.queryData(mCurrentType);
        searchList = queryData;
        //创建adapter适配器对象，装入搜索历史
        adapter = new ArrayAdapter<String>(this, R.layout.item_search_history, R.id.tv_search_history, searchList);
        // At most one entry is trimmed per call. For example, 15 stored entries become 14 by
        // deleting the last entry returned, both from the database and from the list shown. A list
        // of 16 would still show 15 after this call.
        if (searchList != null && searchList.size() > 14) {
            helper.deleteByName(searchList.get(searchList.size() - 1));
            searchList.remove(searchList.size() - 1);
        }
        mFlexContainerLayout.setTags(searchList);
        adapter.notifyDataSetChanged();
        // The clear button stays INVISIBLE rather than GONE when there is no history, so the
        // header layout does not shift.
        if (searchList != null && searchList.size() > 0) {
            tv_clear.setVisibility(View.VISIBLE);
        } else {
            tv_clear.setVisibility(View.INVISIBLE);
        }

    }

    private void getData(String query) {
        hideKeyboard();
        progressBarSearch.setVisibility(View.VISIBLE);
        // Course mode branches on the identity code: IC0011 uses the teacher requests and IC0010
        // uses the admin requests. Any other code starts no request, and the progress bar shown
        // above stays visible.
        if (mCurrentType == 1) {
            if (ConstDefine.CurrentIdentityCode.equals("IC0011")) {
                if (mLiveStatus == 1) {
                    getLiveDataList(true, query);
                } else {
                    getCourseResTeacher(true, query);
                }

            } else if (ConstDefine.CurrentIdentityCode.equals("IC0010")) {
                if (mLiveStatus == 1) {
                    getAdminLiveDataList(true, query);
                } else {
                    getCourseResAdmin(true, query);
                }
            }
        } else if (mCurrentType == TYPE_COLLECT) {
            // Despite its name, getHistory searches collected courses, not the local search
            // history.
            getHistory(query);
        } else {
            //关注
            getAttention(query);
        }
    }



    /**
     * 关注
     */
    private void getAttention(String query) {
        // The list is made visible before the request so the results can replace the history view
        // as soon as they arrive.
        mRecyclerView.setVisibility(View.VISIBLE);
        LgyDaoV522.searchAttentionTeacherList(query, new LgyResultCallbackV5<Result<List<AttentionTeacherBean>>>() {
            @Override
            public void onSuccess(Result<List<AttentionTeacherBean>> listResult) {
                mRefreshLayout.finishRefresh();
                msearchHistoryLayout.setVisibility(View.GONE);
                mCourseItems.clear();
                // Rows are rebuilt only when the code is 0. Each AttentionTeacherBean is copied
                // field by field into an AttentionUserItem, which is the class bound to the
                // teacher card binder.
                if (listResult.getCode() == 0) {
                    List<AttentionTeacherBean> data = listResult.getData();
                    if (data == null || data.isEmpty()) {
                        mCourseAdapter.notifyDataSetChanged();
                        showEmptyView(true);
                    } else {
                        showEmptyView(false);
                        for (int i = 0; i < data.size(); i++) {
                            AttentionTeacherBean teacherBean = data.get(i);
                            mCourseItems.add(new AttentionUserItem(teacherBean.getTeacherName(), teacherBean.getTeacherID(),
                                    teacherBean.getTeacherHead(), teacherBean.getTeacherSubjectId(),
                                    teacherBean.getTeacherSubjectName(), teacherBean.getTeacherGradeId(),
                                    teacherBean.getTeacherGradeName()));
                        }
                        mCourseAdapter.notifyDataSetChanged();
                    }
                }
                // The progress bar is hidden both here and in onComplete, so it clears whether or
                // not onComplete fires after a success.
                progressBarSearch.setVisibility(View.GONE);
            }

            @Override
            public void onFail(String error) {
                mRefreshLayout.finishRefresh();
                KLog.w(error);
            }

            @Override
            public void onComplete() {
                progressBarSearch.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 收藏课程
     */
    private void getHistory(String query) {
        mRecyclerView.setVisibility(View.VISIBLE);
        //收藏
        LgyDaoV522.searchCollectCourse(query, null, 1, new LgyResultCallbackV5<Result<PageListResult<List<CourseBaseBeanV522>>>>() {
            @Override
            public void onSuccess(Result<PageListResult<List<CourseBaseBeanV522>>> pageListResultResult) {
                mRefreshLayout.finishRefresh();
                msearchHistoryLayout.setVisibility(View.GONE);
                mCourseItems.clear();
                if (pageListResultResult != null && pageListResultResult.getData() != null) {
                    List<CourseBaseBeanV522> list = pageListResultResult.getData().getList();
                    if (list != null && !list.isEmpty()) {
                        showEmptyView(false);
                        for (int i = 0; i < list.size(); i++) {
                            CourseBaseBeanV522 bean = list.get(i);
                            mCourseItems.add(bean);
                        }
                    }
                }
                mCourseAdapter.notifyDataSetChanged();
                // The empty state is decided after notifying the adapter, from the final item
                // count, which covers a null result, null data and an empty list alike.
                if (mCourseItems == null || mCourseItems.isEmpty()) {
                    showEmptyView(true);
                } else {
                    showEmptyView(false);
                }
                progressBarSearch.setVisibility(View.GONE);
            }

            @Override
            public void onFail(String error) {
                mRefreshLayout.finishRefresh();
                KLog.w(error);
            }

            @Override
            public void onComplete() {
                progressBarSearch.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 管理员直播
     *
     * @param isRefresh 是否是刷新操作
     * @param content   搜索关键词
     */
    private void getAdminLiveDataList(boolean isRefresh, String content) {
        mRecyclerView.setVisibility(View.VISIBLE);
        // All callers in this class pass true, so each search starts again from page 1 and
        // replaces the earlier rows.
        if (isRefresh) {
            mCurrentPage = 1;
        }
        LgyDaoV523.getAdminLive(0, mCurrentPage, 10, "", "",
                "", "",
                content, "",
                CurrentUser.SchoolID,
                "", "",
                12, "",
                new LgyResultCallbackV522<Result<PageListResult<List<HeadMasterCourseBeanV523>>>>() {
                    @Override
                    public void onSuccess(Result<PageListResult<List<HeadMasterCourseBeanV523>>> pageListResultResult) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        msearchHistoryLayout.setVisibility(View.GONE);
                        // The page advances only on success. For example, after a first search
                        // loads page 1, mCurrentPage becomes 2, and a refresh resets it to 1
                        // before the next request.
                        mCurrentPage++;
                        if (isRefresh) {
                            mCourseItems.clear();
                        }
                        // getData() is dereferenced without a check. Only the list inside it is
                        // null-checked before being appended.
                        if (pageListResultResult.getData().getList() != null) {
                            mCourseItems.addAll(pageListResultResult.getData().getList());
                        }
                        progressBarSearch.setVisibility(View.GONE);
                        mCourseAdapter.notifyDataSetChanged();

                        if (mCourseItems == null || mCourseItems.isEmpty()) {
                            showEmptyView(true);
                        } else {
                            showEmptyView(false);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        KLog.w(msg);
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    /**
     * 主任课表列表
     *
     * @param isRefresh 是否是刷新操作
     * @param content   搜索关键词
     */
    private void getCourseResAdmin(boolean isRefresh, String content) {
        mRecyclerView.setVisibility(View.VISIBLE);
        if (isRefresh) {
            mCurrentPage = 1;
        }
        // Admin course search. It follows the same paging and list-replacement rules as
        // getAdminLiveDataList, with the query passed as the last argument before the callback.
        LgyDaoV523.getCourseResAdmin(12, mCurrentPage, 20,
                "", "",
                "", "new",
                "", CurrentUser.SchoolID,
                "", "", "", "",
                content,
                new LgyResultCallbackV522<Result<PageListResult<List<HeadMasterCourseBeanV523>>>>() {
                    @Override
                    public void onSuccess(Result<PageListResult<List<HeadMasterCourseBeanV523>>> pageListResultResult) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        msearchHistoryLayout.setVisibility(View.GONE);
                        mCurrentPage++;
                        if (isRefresh) {
                            mCourseItems.clear();
                        }
                        if (pageListResultResult.getData().getList() != null) {
                            mCourseItems.addAll(pageListResultResult.getData().getList());
                        }
                        progressBarSearch.setVisibility(View.GONE);
                        mCourseAdapter.notifyDataSetChanged();
                        if (mCourseItems == null || mCourseItems.isEmpty()) {
                            showEmptyView(true);
                        } else {
                            showEmptyView(false);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        KLog.w(msg);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 教师直播列表
     *
     * @param isRefresh 是否是刷新操作
     * @param content   搜索关键词
     */
    private void getLiveDataList(boolean isRefresh, String content) {
        mRecyclerView.setVisibility(View.VISIBLE);
        if (isRefresh) {
            mCurrentPage = 1;
        }
        String userId = CurrentUser.UserID;
        // Teacher live search, scoped to the current school and user ID. Paging and list handling
        // match the admin calls.
        LgyDaoV523.getLiveTeacher(
                CurrentUser.SchoolID, userId, 1, mCurrentPage, 10,
                "", 0,
                content,
                new LgyResultCallbackV522<Result<PageListResult<List<HeadMasterCourseBeanV523>>>>() {
                    @Override
                    public void onSuccess(Result<PageListResult<List<HeadMasterCourseBeanV523>>> pageListResultResult) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        msearchHistoryLayout.setVisibility(View.GONE);
                        mCurrentPage++;
                        if (isRefresh) {
                            mCourseItems.clear();
                        }
                        if (pageListResultResult.getData().getList() != null) {
                            mCourseItems.addAll(pageListResultResult.getData().getList());
                        }
                        progressBarSearch.setVisibility(View.GONE);
                        mCourseAdapter.notifyDataSetChanged();

                        if (mCourseItems == null || mCourseItems.isEmpty()) {
                            showEmptyView(true);
                        } else {
                            showEmptyView(false);
                        }

                    }

                    @Override
                    public void onFail(String msg) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        KLog.w(msg);
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    /**
     * 教师课表列表
     *
     * @param isRefresh 是否是刷新操作
     * @param content   搜索关键词
     */
    private void getCourseResTeacher(boolean isRefresh, String content) {
        mRecyclerView.setVisibility(View.VISIBLE);
        if (isRefresh) {
            mCurrentPage = 1;
        }
        // Teacher course-schedule search, scoped to the current user ID. A success replaces the
        // rows, and a failure only ends the loading states.
        LgyDaoV523.getCourseResTeacher(CurrentUser.UserID, 1, mCurrentPage, 10, "", content,
                new LgyResultCallbackV522<Result<PageListResult<List<HeadMasterCourseBeanV523>>>>() {
                    @Override
                    public void onSuccess(Result<PageListResult<List<HeadMasterCourseBeanV523>>> pageListResultResult) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        msearchHistoryLayout.setVisibility(View.GONE);
                        mCurrentPage++;
                        if (isRefresh) {
                            mCourseItems.clear();
                        }
                        if (pageListResultResult.getData().getList() != null) {
                            mCourseItems.addAll(pageListResultResult.getData().getList());
                        }
                        progressBarSearch.setVisibility(View.GONE);
                        mCourseAdapter.notifyDataSetChanged();
                        if (mCourseItems == null || mCourseItems.isEmpty()) {
                            showEmptyView(true);
                        } else {
                            showEmptyView(false);
                        }

                    }

                    @Override
                    public void onFail(String msg) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        KLog.w(msg);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }



    /**
     * 显示隐藏无数据时文字
     *
     * @param isShow
     */
    private void showEmptyView(boolean isShow) {
        if (isShow) {
            mEmptyView.setVisibility(View.VISIBLE);
            // The message depends on the text still in the box when the result arrives. A blank
            // box always shows "暂无数据", whatever the mode.
            String query = searchView.getQuery().toString();
            if (TextUtils.isEmpty(query)) {
                mEmptyView.setText("暂无数据");
            } else {
                // Modes 1 and 2 get the course message that quotes the query, and mode 3 gets the
                // generic one. Any other mode leaves whatever text the view already had.
                switch (mCurrentType) {
                    case TYPE_LIVE:
                    case TYPE_BOD:
                        mEmptyView.setText("找不到关于\"" + query + "\"的课程");
                        break;
                    case 3:
                        mEmptyView.setText("没有查询到数据哦~");
                        break;
                }
            }
        } else {
            // INVISIBLE keeps the empty view's space in the layout rather than collapsing it.
            mEmptyView.setVisibility(View.INVISIBLE);
        }
    }


    public void onViewClicked(View view) {
        // The keyboard is hidden before finish so it does not stay open over the previous screen.
        searchView.hideSoftInput();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and delegates to searchView.hideSoftInput, the same path used
        // by hideKeyboard everywhere else in this class.
        hideKeyboard();
    }
}
