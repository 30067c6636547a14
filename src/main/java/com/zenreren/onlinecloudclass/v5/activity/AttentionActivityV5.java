/*
 * Shows the teachers the user follows in a pull-to-refresh list and lets each row unfollow its
 * teacher. The list is fetched on every onResume, on pull-to-refresh, after each successful
 * unfollow and from the error view's retry button, and each fetch rewrites mCourseItems, the list
 * the adapter holds by reference. onCreate runs initViews before init wires the listeners and the
 * adapter, and both finish before onResume issues the first fetch. Tapping the search bar opens a
 * separate search screen in attention mode.
 */
package com.zenreren.onlinecloudclass.v5.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.zenreren.common.app.Result;
import com.zenreren.common.bean.AttentionTeacherBean;
import com.zenreren.common.dialog.BottomAttentionDialog;
import com.zenreren.common.v5.dao.LgyDaoV5;
import com.zenreren.common.v5.dao.LgyResultCallbackV5;
import com.zenreren.common.view.EmptyView;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.activities.FrameWorkBaseActivity;
import com.zenreren.onlinecloudclass.basic.adapter.AttentionUserItem;
import com.zenreren.onlinecloudclass.basic.view.searchview.SearchStaticView;
import com.zenreren.onlinecloudclass.v5.adapter.AttentionUserItemViewBinderV5;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class AttentionActivityV5 extends FrameWorkBaseActivity {
    private SmartRefreshLayout srl_course;
    private RecyclerView rv_course;
    private SearchStaticView sv;
    /**
     * Backing list handed to the adapter once in init. Later loads change it in place and then
     * notify, so it must not be swapped for a new instance.
     */
    private Items mCourseItems;
    private MultiTypeAdapter mCourseAdapter;
    private ImageView iv_back;
    private EmptyView empty_view;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RemoveToolbar();
        setContentView(R.layout.activity_attention);
        initViews();
        init();
    }

    // 绑定事件
    private void init() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mCourseItems = new Items();
        mCourseAdapter = new MultiTypeAdapter();
        // Each row's attention button calls followTeacher with false, so a tap unfollows at once
        // without a confirming dialog.
        mCourseAdapter.register(AttentionUserItem.class, new AttentionUserItemViewBinderV5(new AttentionUserItemViewBinderV5.AttentionUserItemListener() {
            @Override
            public void onClickAttention(AttentionUserItem attentionUserItem) {
                followTeacher(false, attentionUserItem);
            }
        }));
        mCourseAdapter.setItems(mCourseItems);

        rv_course.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration dividerItem = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // A custom divider drawable replaces the default divider between rows.
        dividerItem.setDrawable(getResources().getDrawable(R.drawable.inset_recyclerview_divider));
        rv_course.addItemDecoration(dividerItem);
        rv_course.setAdapter(mCourseAdapter);

        srl_course.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reruns the same fetch; its callback stops the spinner on both
                // success and failure.
                getAttentionTeacherList();
            }
        });

        sv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the search screen in its attention mode via TYPE_ATTENTION.
                SearchBodActivityV5.enterIn(AttentionActivityV5.this, SearchBodActivityV5.TYPE_ATTENTION);
            }
        });
    }

    //关注或取消关注点击
    private void showFollowTeacher(boolean isFollow, AttentionUserItem attentionUserItem) {
        if (isFollow) {
            new BottomAttentionDialog("要关注此老师吗?", new BottomAttentionDialog.OnClickItemListener() {
                @Override
                public void onClickConfirm() {
                    followTeacher(true, attentionUserItem);
                }

                @Override
                public void onClickCancel() {
                }
            }).show(getSupportFragmentManager(), "attentionDialog");
        } else {
            new BottomAttentionDialog("要取消关注吗?", new BottomAttentionDialog.OnClickItemListener() {
                @Override
                public void onClickConfirm() {
                    followTeacher(false, attentionUserItem);
                }

                @Override
                public void onClickCancel() {
                }
            }).show(getSupportFragmentManager(), "attentionDialog");
        }
    }

    //关注或取消关注接口
    private void followTeacher(boolean isFollow, AttentionUserItem attentionUserItem) {
        // Sends the follow or unfollow request with the id, name, head, subject and grade fields
        // copied from the row; isFollow true follows and false unfollows.
        LgyDaoV5.followTeacher(attentionUserItem.getTeacherID(), isFollow, attentionUserItem.getTeacherName(), attentionUserItem.getTeacherHead(), attentionUserItem.getTeacherSubjectId(), attentionUserItem.getTeacherSubjectName(), attentionUserItem.getTeacherGradeId(), attentionUserItem.getTeacherGradeName(),
                new LgyResultCallbackV5<Result<Boolean>>() {
                    @Override
                    public void onSuccess(Result<Boolean> booleanResult) {
                        // Counts as success only when the result is non-null and its data is
                        // Boolean.TRUE. False or null data shows nothing and leaves the list as it
                        // is.
                        if (booleanResult != null && Boolean.TRUE.equals(booleanResult.getData())) {
                            // After the toast, the whole list is fetched again instead of the row
                            // being removed locally, so unfollowing one of three teachers shows
                            // two rows once the fetch returns.
                            if (isFollow) {
                                ToastUtils.showShort("关注成功");
                            } else {
                                ToastUtils.showShort("已取消关注");
                            }
                            //刷新一次界面
                            getAttentionTeacherList();
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // A failure is only logged; the list does not change and no message is
                        // shown.
                        KLog.w(msg);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches the list every time the screen returns to the foreground; the first fetch after
        // onCreate also starts here.
        getAttentionTeacherList();
    }

    private void getAttentionTeacherList() {
        // An empty keyword requests the whole followed list rather than a filtered one.
        LgyDaoV5.searchAttentionTeacherList("", new LgyResultCallbackV5<Result<List<AttentionTeacherBean>>>() {
            @Override
            public void onSuccess(Result<List<AttentionTeacherBean>> resultListResult) {
                // Stops the refresh spinner before the result is checked, whatever the code is.
                srl_course.finishRefresh();
                //关注教师列表接口成功
                if (resultListResult.getCode() == 0) {
                    // The list is cleared before the null or empty check, so an empty answer also
                    // removes the stale rows.
                    mCourseItems.clear();
                    List<AttentionTeacherBean> list = resultListResult.getData();
                    if (list != null && !list.isEmpty()) {
                        for (int i = 0; i < list.size(); i++) {
                            AttentionTeacherBean teacher = list.get(i);
                            // For example, three teachers returned give three AttentionUserItem
                            // rows in server order. The adapter is then notified and the empty
                            // view is hidden.
                            mCourseItems.add(new AttentionUserItem(teacher.getTeacherName(), teacher.getTeacherID(), teacher.getTeacherHead(), teacher.getTeacherSubjectId(), teacher.getTeacherSubjectName(), teacher.getTeacherGradeId(), teacher.getTeacherGradeName()));
                        }
                        mCourseAdapter.notifyDataSetChanged();
                        empty_view.hide();
                    } else {
                        empty_view.showEmpty("暂无关注教师");
                        // Still notifies, because the items were just cleared; otherwise the old
                        // rows would stay on screen behind the empty message.
                        mCourseAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                KLog.w(msg);
                srl_course.finishRefresh();
                // On failure the current rows stay, and the error view's retry button calls this
                // same fetch again.
                empty_view.showError(new EmptyView.OnClickEmptyViewListener() {
                    @Override
                    public void clickRefresh() {
                        getAttentionTeacherList();
                    }
                });
            }

            @Override
            public void onComplete() {
            }
        });
    }


    // 初始化视图
    private void initViews() {
        // Each id must exist in activity_attention, because init uses all of these fields
        // directly.
        iv_back = this.findViewById(R.id.iv_back);
        srl_course = this.findViewById(R.id.srl_course);
        rv_course = this.findViewById(R.id.rv_course);
        sv = this.findViewById(R.id.sv);
        empty_view = this.findViewById(R.id.empty_view);
    }
}
