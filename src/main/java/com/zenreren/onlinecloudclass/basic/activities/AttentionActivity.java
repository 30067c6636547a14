/*
 * Lists the teachers the user follows in a paged list with pull-to-refresh and load-more, and lets
 * the user unfollow from each row. Pages come from searchAttentionTeacherList and are appended to
 * mCourseItems, which the adapter shares by reference. mCurrentPage tracks the next page to
 * request. onResume triggers an automatic refresh, so the list reloads from page 1 each time the
 * screen returns to the front. A successful follow or unfollow in followTeacher also reloads the
 * list from page 1. initViews must run before init because init uses the views it finds.
 */
package com.zenreren.onlinecloudclass.basic.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.zenreren.common.app.ApiService;
import com.zenreren.common.app.Result;
import com.zenreren.common.bean.AttentionTeacherBean;
import com.zenreren.common.bean.FollowTeacherBody;
import com.zenreren.common.dialog.BottomAttentionDialog;
import com.zenreren.common.view.EmptyView;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.adapter.AttentionUserItem;
import com.zenreren.onlinecloudclass.basic.adapter.AttentionUserItemViewBinder;
import com.zenreren.onlinecloudclass.basic.view.searchview.SearchStaticView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.socks.library.KLog;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AttentionActivity extends FrameWorkBaseActivity {


    private ImageView iv_back;
    /**
     * 关注教师列表
     */
    private RecyclerView rv_course;
    /**
     * Provides both the pull-to-refresh and the load-more gestures that drive
     * getAttentionTeacherList.
     */
    private SmartRefreshLayout srl_course;
    private EmptyView empty_view;
    private SearchStaticView sv;

    /**
     * 当前页
     */
    private int mCurrentPage = 1;

    /**
     * Adapter that binds AttentionUserItem rows. Its item list is mCourseItems itself, so any
     * change to that list needs a notify call to appear.
     */
    private MultiTypeAdapter mCourseAdapter;
    /**
     * 关注教师数组
     */
    private Items mCourseItems;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RemoveToolbar();
        setContentView(R.layout.activity_attention);
        // Views are looked up first because init sets listeners and the adapter on them.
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
        // The row's attention button calls followTeacher with false straight away, so it unfollows
        // without a confirmation dialog.
        mCourseAdapter.register(AttentionUserItem.class, new AttentionUserItemViewBinder(new AttentionUserItemViewBinder.AttentionUserItemListener() {
            @Override
            public void onClickAttention(AttentionUserItem item) {
                followTeacher(false, item);
            }
        }));
        mCourseAdapter.setItems(mCourseItems);
        rv_course.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.inset_recyclerview_divider));
        rv_course.addItemDecoration(dividerItemDecoration);
        rv_course.setAdapter(mCourseAdapter);
        // Load-more keeps the current page and appends, while refresh passes true to reset to page
        // 1.
        srl_course.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getAttentionTeacherList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getAttentionTeacherList(true);
            }
        });
        sv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the search screen in its attention mode.
                SearchBodActivity.enterIn(AttentionActivity.this,SearchBodActivity.TYPE_ATTENTION);
            }
        });
    }

    /**
     * Asks for confirmation in a bottom dialog worded for following or unfollowing. Confirm calls
     * followTeacher with the same flag, and cancel does nothing.
     */
    private void showFollowTeacher(boolean follow, AttentionUserItem attentionUserItem) {
        if (follow) {
            BottomAttentionDialog dialog = new BottomAttentionDialog("要关注此老师吗?", new BottomAttentionDialog.OnClickItemListener() {
                @Override
                public void onClickConfirm() {
                    followTeacher(true,attentionUserItem);
                }

                @Override
                public void onClickCancel() {

                }
            });
            dialog.show(getSupportFragmentManager(),"attentionDialog");
        }else{
            BottomAttentionDialog dialog = new BottomAttentionDialog("要取消关注吗?", new BottomAttentionDialog.OnClickItemListener() {
                @Override
                public void onClickConfirm() {
                    followTeacher(false, attentionUserItem);
                }
                @Override
                public void onClickCancel() {
                }
            });
            dialog.show(getSupportFragmentManager(),"attentionDialog");
        }
    }

    private void followTeacher(boolean followTeacher, AttentionUserItem attentionUserItem) {
        // Sends the teacher's details from the row together with the new follow state.
        FollowTeacherBody body = new FollowTeacherBody(attentionUserItem.getTeacherID(), followTeacher, attentionUserItem.getTeacherName(), attentionUserItem.getTeacherHead(),
                attentionUserItem.getTeacherSubjectId(), attentionUserItem.getTeacherSubjectName(), attentionUserItem.getTeacherGradeId(),
                attentionUserItem.getTeacherGradeName());
        String json = new Gson().toJson(body);
        // Serialises the body with Gson and posts it as UTF-8 JSON.
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        RxHttpUtils.createApi(ApiService.class).followTeacher(requestBody).compose(Transformer.<Result<Boolean>>switchSchedulers())
                .subscribe(new CommonObserver<Result<Boolean>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // Failures are only logged, and the list is left unchanged.
                        KLog.w(errorMsg);
                    }

                    @Override
                    protected void onSuccess(Result<Boolean> result) {
                        if (result != null) {
                            // Treats a null or false data field as failure, so no toast appears
                            // and no reload happens.
                            if (Boolean.TRUE.equals(result.getData())) {
                                if (followTeacher) {
                                    ToastUtils.showShort("关注成功");
                                } else {
                                    ToastUtils.showShort("已取消关注");
                                }
                                // Reloads from page 1 so that a teacher just unfollowed drops out
                                // of the list.
                                getAttentionTeacherList(true);
                            }
                        }
                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // autoRefresh fires onRefresh, which resets the list to page 1 on every resume.
        srl_course.autoRefresh();
    }

    /**
     * 获取已关注的老师列表，isFresh 为 true 时从第一页重新加载
     */
    private void getAttentionTeacherList(boolean isFresh) {
        // Clears the list and notifies the adapter immediately, so the old rows vanish before the
        // response arrives.
        if (isFresh){
            mCurrentPage = 1;
            mCourseItems.clear();
            mCourseAdapter.notifyDataSetChanged();
        }
        // Requests page mCurrentPage, 30 per page, with an empty string as the first argument.
        RxHttpUtils.createApi(ApiService.class).searchAttentionTeacherList("",mCurrentPage, 30).compose(Transformer.<Result<List<AttentionTeacherBean>>>switchSchedulers())
                .subscribe(new CommonObserver<Result<List<AttentionTeacherBean>>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // The response can arrive after the activity is destroyed, and this check
                        // keeps the callback from touching its views.
                        if (isDestroyed()) {
                            return;
                        }
                        KLog.w(errorMsg);
                        // Stops both indicators, since either a refresh or a load-more may be
                        // running.
                        srl_course.finishRefresh();
                        srl_course.finishLoadMore();
                        empty_view.showError(new EmptyView.OnClickEmptyViewListener() {
                            @Override
                            public void clickRefresh() {
                                // The error view's retry reloads from page 1.
                                getAttentionTeacherList(true);
                            }
                        });
                    }

                    @Override
                    protected void onSuccess(Result<List<AttentionTeacherBean>> result) {
                        if (isDestroyed()) {
                            return;
                        }
                        srl_course.finishRefresh();
                        srl_course.finishLoadMore();
                        // Only code 0 changes the list. Any other code stops the indicators but
                        // leaves the rows and page number untouched.
                        if (result.getCode() == 0) {
                            // Advances even when the page comes back empty. For example, page 1
                            // returning 30 rows sets mCurrentPage to 2, and an empty page 2 still
                            // moves the next request to page 3.
                            mCurrentPage++;
                            List<AttentionTeacherBean> data = result.getData();
                            if (data != null && !data.isEmpty()) {
                                for (int i = 0; i < data.size(); i++) {
                                    AttentionTeacherBean courseListBean = data.get(i);
                                    // AttentionUserItem takes the name first and the ID second,
                                    // which is a different order from the bean getters' listing.
                                    mCourseItems.add(new AttentionUserItem(courseListBean.getTeacherName(),
                                            courseListBean.getTeacherID(), courseListBean.getTeacherHead(), courseListBean.getTeacherSubjectId(), courseListBean.getTeacherSubjectName(),
                                            courseListBean.getTeacherGradeId(), courseListBean.getTeacherGradeName()));
                                }
                            }
                            mCourseAdapter.notifyDataSetChanged();
                            // Checks the whole merged list rather than this page, so an empty
                            // later page keeps existing rows visible.
                            if (mCourseItems.isEmpty()) {
                                empty_view.showEmpty("暂无关注教师");
                            } else {
                                empty_view.hide();
                            }
                        }
                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * Finds every view that init and the network callbacks dereference.
     */
    private void initViews() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        srl_course = (SmartRefreshLayout) findViewById(R.id.srl_course);
        rv_course = (RecyclerView) findViewById(R.id.rv_course);
        sv = (SearchStaticView) findViewById(R.id.sv);
        empty_view = (EmptyView) findViewById(R.id.empty_view);
    }
}
