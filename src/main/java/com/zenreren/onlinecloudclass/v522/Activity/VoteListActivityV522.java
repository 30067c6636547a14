/*
 * Lists the votes for the current course class in a pull-to-refresh list and opens VoteActivity
 * when the user taps a vote. Refresh goes through the no-argument getVoteList, which requests data
 * by ConstDefineV522.mCourseClassInfo as it stands when the refresh runs. Load-more is switched
 * off, so each refresh replaces the whole list. A second, paged getVoteList(boolean) fills the
 * same Items list with page counting and drives the empty and error views.
 */
package com.zenreren.onlinecloudclass.v522.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.common.app.Result;
import com.zenreren.common.v5.app.PageListResult;
import com.zenreren.common.v5.dao.LgyResultCallbackV5;
import com.zenreren.common.v522.bean.VoteBeanResultV522;
import com.zenreren.common.v522.bean.VoteInfoBean;
import com.zenreren.common.v522.dao.LgyDaoV522;
import com.zenreren.common.view.EmptyView;
import com.zenreren.listenclass.v3.ui.VoteActivity;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.activities.FrameWorkBaseActivity;
import com.zenreren.onlinecloudclass.v522.adapter.VoteResultItemViewBinderV522;
import com.zenreren.onlinecloudclass.v522.common.ConstDefineV522;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.socks.library.KLog;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 说明：问卷调查界面
 */
public class VoteListActivityV522 extends FrameWorkBaseActivity {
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


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RemoveToolbar();
        setContentView(R.layout.activity_vote_v522);
        //初始化
        srl_course = findViewById(R.id.srl_course);
        rv_course = findViewById(R.id.rv_course);
        empty_view = findViewById(R.id.empty_view);
        iv_left_back = findViewById(R.id.iv_left_back);
        //初始化适配器
        mSubjectsItems = new Items();
        mSubjectsAdapter = new MultiTypeAdapter();
        // Only VoteInfoBean rows are registered, so mSubjectsItems can only show objects of that
        // type.
        mSubjectsAdapter.register(VoteInfoBean.class, new VoteResultItemViewBinderV522(new VoteResultItemViewBinderV522.MyOnClickListener() {
            @Override
            public void onClickItem(VoteInfoBean bean) {
                Intent intent = new Intent(VoteListActivityV522.this, VoteActivity.class);
                // VoteActivity identifies the vote by the "voteID" extra, taken from
                // bean.getVoteId(). The title extra is passed as an empty string.
                intent.putExtra("title", "");
                intent.putExtra("voteID", bean.getVoteId());
                startActivity(intent);
            }
        }));
        mSubjectsAdapter.setItems(mSubjectsItems);
        rv_course.setLayoutManager(new LinearLayoutManager(this));
        rv_course.setAdapter(mSubjectsAdapter);


        //设置刷新监听
        srl_course.setEnableLoadMore(false);
        srl_course.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getVoteList();
            }
        });
        // Fires onRefresh, which performs the first load.
        srl_course.autoRefresh();

        iv_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void getVoteList() {
        // The list is emptied and redrawn before the request is sent. The rows vanish during
        // loading and stay empty if the request fails.
        mSubjectsItems.clear();
        mSubjectsAdapter.notifyDataSetChanged();
        LgyDaoV522.GetStuVoteInfoForID(ConstDefineV522.mCourseClassInfo, new LgyResultCallbackV5<Result<List<VoteInfoBean>>>() {
            @Override
            public void onComplete() {
                // finishRefresh is called from onComplete as well as from onFail and onSuccess, so
                // the indicator stops whichever callback arrives.
                srl_course.finishRefresh();
            }

            @Override
            public void onFail(String message) {
                srl_course.finishRefresh();
            }

            @Override
            public void onSuccess(Result<List<VoteInfoBean>> result) {
                srl_course.finishRefresh();
                // addAll appends to the list that was cleared at the start of this call. The empty
                // view is not updated on this path.
                mSubjectsItems.addAll(result.getData());
                mSubjectsAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 获取数据
     *
     * @param isRefresh 是否刷新
     */
    private void getVoteList(boolean isRefresh) {
        // A refresh resets the counter. Each success increments it, and a failure leaves it as it
        // was.
        if (isRefresh) {
            mCurrentPage = 1;
        }

        LgyDaoV522.getVoteList(new LgyResultCallbackV5<Result<PageListResult<List<VoteBeanResultV522>>>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(Result<PageListResult<List<VoteBeanResultV522>>> result) {
                srl_course.finishRefresh();
                srl_course.finishLoadMore();
                if (isRefresh) {
                    // The list is cleared only after new data has arrived, so on refresh the old
                    // rows stay until then.
                    mSubjectsItems.clear();
                }
                mCurrentPage++;
                mSubjectsItems.addAll(result.getData().getList());

                // The empty message depends on the whole accumulated list. When that list is
                // empty, the visibility of rv_course is left unchanged.
                if (mSubjectsItems == null || mSubjectsItems.isEmpty()) {
                    empty_view.showEmpty("暂无课程");
                } else {
                    rv_course.setVisibility(View.VISIBLE);
                    empty_view.hide();
                }
                mSubjectsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String message) {
                srl_course.finishRefresh();
                srl_course.finishLoadMore();
                KLog.w(message);
                // The error view's retry calls autoRefresh, which in this class reaches the
                // no-argument getVoteList through onRefresh.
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
