/*
 * Shows the user's messages in a paged, pull-to-refresh list and lets the user delete one message
 * or clear the list after a confirmation dialog. Every load goes through getLectureList. A refresh
 * resets the shared page counter to 1 and replaces the list, a load-more appends the next page,
 * and the counter advances only when a page arrives. Both delete paths call LgyDaoV522.delMsg and,
 * when the server answers true, reload from page 1 so the list reflects the deletion. The Items
 * list is handed to the adapter once, so every change to it is followed by notifyDataSetChanged.
 */
package com.zenreren.onlinecloudclass.v522.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.common.app.Result;
import com.zenreren.common.v5.app.PageListResult;
import com.zenreren.common.v5.dao.LgyResultCallbackV5;
import com.zenreren.common.v522.bean.MessageBeanV522;
import com.zenreren.common.v522.dao.LgyDaoV522;
import com.zenreren.common.view.EmptyView;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.activities.FrameWorkBaseActivity;
import com.zenreren.onlinecloudclass.v522.adapter.NotificationResultItemViewBinderV522;
import com.mylhyl.circledialog.CircleDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.socks.library.KLog;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 说明：消息界面
 */
public class NotificationActivityV522 extends FrameWorkBaseActivity {
    //刷新组件
    private SmartRefreshLayout srl_course;
    //当前分页
    private int mCurrentPage = 1;
    //数据源
    private Items mSubjectsItems;
    //适配器
    private MultiTypeAdapter mSubjectsAdapter;
    //控件
    private RecyclerView rv_course;
    //空试图
    private EmptyView empty_view;
    private ImageView iv_left_back;
    private TextView tv_clear;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RemoveToolbar();
        setContentView(R.layout.activity_notification_v522);
        //初始化
        srl_course = findViewById(R.id.srl_course);
        rv_course = findViewById(R.id.rv_course);
        empty_view = findViewById(R.id.empty_view);
        iv_left_back = findViewById(R.id.iv_left_back);
        tv_clear = findViewById(R.id.tv_clear);

        //初始化适配器
        mSubjectsItems = new Items();
        // The adapter is given mSubjectsItems below and keeps using it, so getLectureList edits
        // this list in place rather than replacing it.
        mSubjectsAdapter = new MultiTypeAdapter();
        // Each MessageBeanV522 row gets a delete callback that asks for confirmation first. Only
        // the positive button sends the request, and setCanceledOnTouchOutside(false) stops a tap
        // outside the dialog from dismissing it.
        mSubjectsAdapter.register(MessageBeanV522.class, new NotificationResultItemViewBinderV522(new NotificationResultItemViewBinderV522.Callback() {
            @Override
            public void onClickDel(MessageBeanV522 courseBeanItem) {

                new CircleDialog.Builder()
                        .setTitle("")
                        .setSubTitle("删除此消息吗？")
                        .setCanceledOnTouchOutside(false)
                        .setPositive("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LgyDaoV522.delMsg(courseBeanItem.getMessageId(), new LgyResultCallbackV5<Result<Boolean>>() {
                                    @Override
                                    public void onComplete() {

                                    }

                                    @Override
                                    public void onSuccess(Result<Boolean> result) {
                                        // Reloads only when the result carries Boolean true. A
                                        // null result, null data or false leaves the list
                                        // unchanged, and onFail does nothing either, so a failed
                                        // delete keeps the row with no feedback.
                                        if (result != null &&result.getData()!=null&& result.getData()) {
                                            // Reloading with isRefresh true resets to page 1 and
                                            // clears the list, so after a delete on page 3 the
                                            // user sees only the first page again.
                                            getLectureList(true);
                                        }
                                    }

                                    @Override
                                    public void onFail(String message) {

                                    }
                                });
                            }
                        })
                        .show(getSupportFragmentManager());
            }
        }));
        mSubjectsAdapter.setItems(mSubjectsItems);
        rv_course.setLayoutManager(new LinearLayoutManager(this));
        rv_course.setAdapter(mSubjectsAdapter);

        //设置刷新监听
        srl_course.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getLectureList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getLectureList(true);
            }
        });
        // The listener is already set at this point because autoRefresh fires onRefresh, and that
        // callback performs the first load.
        srl_course.autoRefresh();

        iv_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new CircleDialog.Builder()
                        .setTitle("")
                        .setSubTitle("清空当前消息吗？")
                        .setCanceledOnTouchOutside(false)
                        .setPositive("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Follows the same flow as the single delete, but passes an empty
                                // string to delMsg in place of a message id; a true result reloads
                                // from page 1.
                                LgyDaoV522.delMsg("", new LgyResultCallbackV5<Result<Boolean>>() {
                                    @Override
                                    public void onComplete() {

                                    }

                                    @Override
                                    public void onSuccess(Result<Boolean> result) {
                                        if (result != null &&result.getData()!=null&& result.getData()) {
                                            getLectureList(true);
                                        }
                                    }

                                    @Override
                                    public void onFail(String message) {

                                    }
                                });
                            }
                        })
                        .show(getSupportFragmentManager());
            }
        });
    }


    /**
     * 获取数据
     *
     * @param isRefresh 是否刷新
     */
    private void getLectureList(boolean isRefresh) {
        // mCurrentPage holds the next page to request. A refresh resets it to 1, and each success
        // increments it after the response. So a refresh asks for page 1 and leaves 2, and the
        // next load-more asks for 2 and leaves 3. A failure leaves it unchanged, so a retry asks
        // for the same page.
        if (isRefresh) {
            mCurrentPage = 1;
        }

        LgyDaoV522.getMessage("", 0, mCurrentPage, new LgyResultCallbackV5<Result<PageListResult<List<MessageBeanV522>>>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(Result<PageListResult<List<MessageBeanV522>>> result) {
                // Both indicators are finished whichever gesture started the call, because this
                // callback serves refresh and load-more alike.
                srl_course.finishRefresh();
                srl_course.finishLoadMore();
                if (isRefresh) {
                    // The list is cleared only after the new page has arrived, so on refresh the
                    // old rows stay visible until the replacement data is ready.
                    mSubjectsItems.clear();
                }
                mCurrentPage++;
                mSubjectsItems.addAll(result.getData().getList());

                // The empty check looks at the whole accumulated list, not just this page. An
                // empty load-more page that follows earlier data keeps the list shown.
                if (mSubjectsItems == null || mSubjectsItems.isEmpty()) {
                    empty_view.showEmpty("暂无消息");
                } else {
                    empty_view.hide();
                }
                // Shows the list again because onFail hides it; without this, a success after a
                // failure would leave it hidden.
                rv_course.setVisibility(View.VISIBLE);
                mSubjectsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String message) {
                srl_course.finishRefresh();
                srl_course.finishLoadMore();
                KLog.w(message);
                // Hides the list, and the error view's retry calls autoRefresh, which goes through
                // onRefresh and reloads from page 1.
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
