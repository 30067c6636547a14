/*
 * Shows a searchable, paged list of files grouped under day headers and returns the files the user
 * checks to the calling screen. Each fetch from SelfStudyDaoV522 adds its page to three bucket
 * lists, and the adapter items are then rebuilt from those buckets. mCheckedList holds the
 * selection separately from the displayed items, so check marks are put back after every rebuild
 * and the selection survives refreshes and searches. The send button returns that selection as a
 * Parcelable list under the "result" extra with RESULT_OK.
 */
package com.zenreren.onlineclass.selfstudyclass;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.coorchice.library.SuperTextView;
import com.zenreren.common.v522.util.TimeUtil;
import com.zenreren.onlineclass.selfstudyclass.adapter.FileListDayItemBinder;
import com.zenreren.onlineclass.selfstudyclass.adapter.FileResultItemBinder;
import com.zenreren.onlineclass.selfstudyclass.bean.FileListDayBean;
import com.zenreren.onlineclass.selfstudyclass.bean.FileResultBean;
import com.zenreren.onlineclass.selfstudyclass.bean.PageListResult;
import com.zenreren.onlineclass.selfstudyclass.bean.ResultV522;
import com.zenreren.onlineclass.selfstudyclass.net.SelfStudyDaoResultCallbackV522;
import com.zenreren.onlineclass.selfstudyclass.net.SelfStudyDaoV522;
import com.zenreren.onlineclass.selfstudyclass.view.EmptyView;
import com.zenreren.onlineclass.selfstudyclass.view.SearchView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class SelfStudyFileListActivity extends BaseActivity {

    private SmartRefreshLayout smart_refresh_layout;
    private RecyclerView list_view;
    private EmptyView empty_view;
    private SuperTextView stv_send;
    private SearchView search_view;
    /**
     * Search text sent with every page request; starts empty and is replaced only when a query is
     * submitted.
     */
    private String mKeyWord = "";
    /**
     * Next page to request: reset to 1 on refresh and raised only after a successful response, so
     * a failed load-more asks for the same page again.
     */
    private int mCurrentPage;

    private Items mSubjectsItems;
    private MultiTypeAdapter mSubjectsAdapter;
    /**
     * Accumulated day buckets. They grow across load-more pages and are cleared only on refresh,
     * which is why each success can rebuild the whole item list from them.
     */
    private List<FileResultBean> m30DayList = new ArrayList<>();
    private List<FileResultBean> mTodayList = new ArrayList<>();
    private List<FileResultBean> mLastDayList = new ArrayList<>();
    /**
     * User's selection, kept apart from the displayed beans so that it outlives list rebuilds.
     */
    private List<FileResultBean> mCheckedList = new ArrayList<>();
    private ImageView iv_left_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_study_file_list);

        findViews();
        mSubjectsItems = new Items();
        mSubjectsAdapter = new MultiTypeAdapter();
        mSubjectsAdapter.register(FileListDayBean.class, new FileListDayItemBinder());
        // The binder reports each check change. Checking appends the bean. Unchecking matches by
        // fileId rather than by reference, because the displayed bean may be a different object
        // from the one stored earlier.
        mSubjectsAdapter.register(FileResultBean.class, new FileResultItemBinder(new FileResultItemBinder.Callback() {
            @Override
            public void onChecked(FileResultBean bean, boolean isChecked) {
                if (isChecked) {
                    mCheckedList.add(bean);
                } else {
                    FileResultBean temp = null;
                    for (int i = 0; i < mCheckedList.size(); i++) {
                        FileResultBean item = mCheckedList.get(i);
                        if (item.getFileId().equals(bean.getFileId())) {
                            temp = item;
                        }
                    }
                    if (temp != null) {
                        mCheckedList.remove(temp);
                    }
                }
                // Only the button colors follow the selection; the click handler checks the
                // selection again itself.
                if (mCheckedList.isEmpty()) {
                    setSendButtonEnable(false);
                } else {
                    setSendButtonEnable(true);
                }

            }
        }));
        mSubjectsAdapter.setItems(mSubjectsItems);


        list_view.setLayoutManager(new LinearLayoutManager(this));
        list_view.setAdapter(mSubjectsAdapter);
        // Refresh restarts at page 1 and clears the buckets; load-more appends the next page to
        // them.
        smart_refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getOpenCourseList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getOpenCourseList(true);
            }
        });
        // Initial load with the empty keyword, before any search is entered.
        getOpenCourseList(true);
        search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // autoRefresh fires onRefresh, so a new query always starts again from page 1 with
                // empty buckets.
                mKeyWord = query;
                smart_refresh_layout.autoRefresh();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        stv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects from mCheckedList, so checked files not present in the current list
                // are returned as well.
                if (mCheckedList != null && !mCheckedList.isEmpty()) {
                    List<FileResultBean> checkList = new ArrayList<>();
                    for (int i = 0; i < mCheckedList.size(); i++) {
                        FileResultBean item = mCheckedList.get(i);
                        // Skips entries that are equal to one already collected, so one entry per
                        // distinct bean is returned.
                        if (!checkList.contains(item)) {
                            checkList.add(item);
                        }
                    }
                    if (!checkList.isEmpty()) {
                        Intent intent = new Intent();
                        intent.putParcelableArrayListExtra("result", (ArrayList<? extends Parcelable>) checkList);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                        return;
                    }
                }

                // Reached when no file is checked.
                ToastUtils.showShort("请选择文件");
            }
        });

        iv_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void findViews() {
        smart_refresh_layout = findViewById(R.id.smart_refresh_layout);
        list_view = findViewById(R.id.list_view);
        empty_view = findViewById(R.id.empty_view);
        stv_send = findViewById(R.id.stv_send);
        search_view = findViewById(R.id.search_view);
        iv_left_back = findViewById(R.id.iv_left_back);
    }

    /**
     * Swaps the fill between the solid green and the translucent white while keeping white text.
     */
    private void setSendButtonEnable(boolean b) {
        if (b) {
            stv_send.setTextColor(Color.parseColor("#ffffff"));
            stv_send.setSolid(Color.parseColor("#62c14c"));
        } else {
            stv_send.setTextColor(Color.parseColor("#ffffff"));
            stv_send.setSolid(Color.parseColor("#94FFFFFF"));

        }
    }


    /**
     * Fetches one page for mKeyWord and mCurrentPage. On refresh, the buckets and the displayed
     * items are emptied first and the adapter is notified, so stale rows vanish before the
     * response arrives.
     */
    private void getOpenCourseList(boolean isRefresh) {
        if (isRefresh) {
            mCurrentPage = 1;
            m30DayList.clear();
            mLastDayList.clear();
            mTodayList.clear();
            mSubjectsItems.clear();
            mSubjectsAdapter.notifyDataSetChanged();
        }
        SelfStudyDaoV522.getFilesByGroupId(mKeyWord, mCurrentPage, new SelfStudyDaoResultCallbackV522<ResultV522<PageListResult<List<FileResultBean>>>>() {
            @Override
            public void onFail(String e) {
                // Both spinners are stopped because this callback serves refresh and load-more
                // alike.
                smart_refresh_layout.finishRefresh();
                smart_refresh_layout.finishLoadMore();
                LogUtils.w(e);
                // Once rows are shown, a failure only logs and keeps the list; the error view with
                // a retry appears only when nothing is displayed.
                if (!mSubjectsItems.isEmpty()) {
                    return;
                }
                list_view.setVisibility(View.GONE);
                empty_view.showError(new EmptyView.OnClickEmptyViewListener() {
                    @Override
                    public void clickRefresh() {
                        // Retry goes through autoRefresh, so it reloads from page 1.
                        smart_refresh_layout.autoRefresh();
                    }
                });
            }

            @Override
            public void onSuccess(ResultV522<PageListResult<List<FileResultBean>>> resultResourceListResult) {
                smart_refresh_layout.finishRefresh();
                smart_refresh_layout.finishLoadMore();
                list_view.setVisibility(View.VISIBLE);
                mCurrentPage++;
                if (resultResourceListResult.getData() != null && resultResourceListResult.getData().getList() != null) {
                    // The order matters: isLastDay and is30DayList remove entries already present
                    // in the earlier buckets, so mTodayList must be filled first, then
                    // mLastDayList.
                    isToday(resultResourceListResult.getData().getList());
                    isLastDay(resultResourceListResult.getData().getList());
                    is30DayList(resultResourceListResult.getData().getList());
                    // The items are rebuilt from the full buckets, not appended to, so the headers
                    // stay unique across pages.
                    mSubjectsItems.clear();

                    // Each header is added only when its bucket has entries. The 30-day group is
                    // placed first, then today, then yesterday.
                    if (!m30DayList.isEmpty()) {
                        mSubjectsItems.add(new FileListDayBean("近30天"));
                        mSubjectsItems.addAll(m30DayList);
                    }
                    if (!mTodayList.isEmpty()) {
                        mSubjectsItems.add(new FileListDayBean("今天"));
                        mSubjectsItems.addAll(mTodayList);
                    }
                    if (!mLastDayList.isEmpty()) {
                        mSubjectsItems.add(new FileListDayBean("昨天"));
                        mSubjectsItems.addAll(mLastDayList);
                    }

                }
                // Reached also when the response has no data or list; then the items keep their
                // earlier contents or stay empty after a refresh.
                if (mSubjectsItems == null || mSubjectsItems.isEmpty()) {
                    empty_view.showEmpty("暂无数据");
                } else {
                    empty_view.hide();
                }

                // Rebuilt beans arrive unselected from the server. Each one is cleared and then
                // marked again if its fileId is in mCheckedList, so the check marks match the
                // selection.
                for (int i = 0; i < mSubjectsItems.size(); i++) {
                    Object o = mSubjectsItems.get(i);
                    if (o instanceof FileResultBean) {
                        FileResultBean item = (FileResultBean) mSubjectsItems.get(i);
                        item.setSelected(false);
                        for (int j = 0; j < mCheckedList.size(); j++) {
                            if (mCheckedList.get(j).getFileId().equals(item.getFileId())) {
                                item.setSelected(true);
                            }
                        }
                    }
                }

                mSubjectsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Adds the beans that TimeUtil.flagInHowDayDate accepts with an argument of 1, then removes
     * any that are equal to a bean in mTodayList.
     */
    private void isLastDay(List<FileResultBean> list) {
        for (int i = 0; i < list.size(); i++) {
            FileResultBean bean = list.get(i);
            if (TimeUtil.flagInHowDayDate(bean.getCreateTime(), 1)) {
                mLastDayList.add(bean);
            }
        }
        // removeAll works by equals, so it drops only the beans that compare equal to entries of
        // mTodayList.
        mLastDayList.removeAll(mTodayList);
    }


    /**
     * Fills the bucket shown under the 今天 header, using argument 0; it has no dependency on the
     * other buckets.
     */
    private void isToday(List<FileResultBean> list) {
        for (int i = 0; i < list.size(); i++) {
            FileResultBean bean = list.get(i);
            if (TimeUtil.flagInHowDayDate(bean.getCreateTime(), 0)) {
                mTodayList.add(bean);
            }
        }
    }

    /**
     * Uses argument 30, then removes the entries already placed in the today and yesterday
     * buckets, so a bean accepted by several checks is listed only once.
     */
    private void is30DayList(List<FileResultBean> list) {
        for (int i = 0; i < list.size(); i++) {
            FileResultBean bean = list.get(i);
            if (TimeUtil.flagInHowDayDate(bean.getCreateTime(), 30)) {
                m30DayList.add(bean);
            }
        }
        m30DayList.removeAll(mTodayList);
        m30DayList.removeAll(mLastDayList);
    }

}
