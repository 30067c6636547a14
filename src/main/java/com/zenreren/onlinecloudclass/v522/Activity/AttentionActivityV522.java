/*
 * Shows the teachers the user follows and lets the user unfollow one from the list. onResume and
 * pull-to-refresh both call getAttentionTeacherList, which asks LgyDaoV522 for the list with an
 * empty search string and rebuilds mCourseItems, the list that mCourseAdapter renders. Tapping a
 * row's attention control calls followTeacher with isFollow false, and a confirmed result triggers
 * the same reload. initViews must run before init, because init attaches listeners to the views it
 * looks up.
 */
package com.zenreren.onlinecloudclass.v522.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.zenreren.common.app.Result;
import com.zenreren.common.bean.AttentionTeacherBean;
import com.zenreren.common.v5.dao.LgyResultCallbackV5;
import com.zenreren.common.v522.dao.LgyDaoV522;
import com.zenreren.common.view.EmptyView;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.activities.FrameWorkBaseActivity;
import com.zenreren.onlinecloudclass.basic.adapter.AttentionUserItem;
import com.zenreren.onlinecloudclass.basic.view.searchview.SearchStaticView;
import com.zenreren.onlinecloudclass.v522.adapter.AttentionUserItemViewBinderV522;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class AttentionActivityV522 extends FrameWorkBaseActivity {

    private ImageView iv_back;
    private SmartRefreshLayout srl_course;
    private RecyclerView rv_course;
    private MultiTypeAdapter mCourseAdapter;
    /**
     * Backing list shared with mCourseAdapter. Each successful load clears it and refills it in
     * place, so the adapter never needs a new list.
     */
    private Items mCourseItems;
    private SearchStaticView sv;
    private EmptyView empty_view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RemoveToolbar();
        setContentView(R.layout.activity_attention_v522);
        initViews();
        init();
    }

    private void init() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mCourseItems = new Items();
        mCourseAdapter = new MultiTypeAdapter();
        // Rows are AttentionUserItem objects. The binder's attention callback always passes false,
        // so a tap on this screen only ever unfollows.
        mCourseAdapter.register(AttentionUserItem.class, new AttentionUserItemViewBinderV522(new AttentionUserItemViewBinderV522.AttentionUserItemListener() {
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
        // Pull-to-refresh reloads the whole list. The loader ends the refresh animation in both
        // its success and failure callbacks.
        srl_course.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getAttentionTeacherList();
            }
        });
        sv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the search screen in attention mode with no preset argument. Coming back
                // to this screen runs onResume, which reloads the list.
                SearchBodActivityV522.enterIn(AttentionActivityV522.this, SearchBodActivityV522.TYPE_ATTENTION, null);
            }
        });
    }

    /**
     * Sends the follow or unfollow request with the row's teacher details. Only a non-null result
     * whose data is Boolean.TRUE counts as success; then a toast matching isFollow is shown and
     * the list is reloaded from the server. A false or null result does nothing, and onFail only
     * logs.
     */
    private void followTeacher(boolean isFollow, AttentionUserItem item) {
        LgyDaoV522.followTeacher(item.getTeacherID(), isFollow, item.getTeacherName(), item.getTeacherHead(),
                item.getTeacherSubjectId(), item.getTeacherSubjectName(), item.getTeacherGradeId(), item.getTeacherGradeName(),
                new LgyResultCallbackV5<Result<Boolean>>() {
                    @Override
                    public void onSuccess(Result<Boolean> result) {
                        if (result != null && Boolean.TRUE.equals(result.getData())) {
                            if (isFollow) {
                                ToastUtils.showShort("关注成功");
                            } else {
                                ToastUtils.showShort("已取消关注");
                            }
                            getAttentionTeacherList();
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        KLog.w(msg);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Loads each time the screen comes to the foreground, including the first start right after
     * onCreate, so there is no separate initial load.
     */
    @Override
    public void onResume() {
        super.onResume();
        getAttentionTeacherList();
    }

    /**
     * Fetches the followed teachers with an empty keyword and rebuilds the rows. A successful
     * response with a non-zero code leaves the rows and the empty view untouched.
     */
    private void getAttentionTeacherList() {
        LgyDaoV522.searchAttentionTeacherList("", new LgyResultCallbackV5<Result<List<AttentionTeacherBean>>>() {
            @Override
            public void onSuccess(Result<List<AttentionTeacherBean>> result) {
                srl_course.finishRefresh();
                if (result.getCode() == 0) {
                    // Clears before adding so that repeated loads replace the rows instead of
                    // appending. For example, three teachers loaded twice still gives three rows.
                    mCourseItems.clear();
                    List<AttentionTeacherBean> data = result.getData();
                    if (data != null && !data.isEmpty()) {
                        for (int i = 0; i < data.size(); i++) {
                            AttentionTeacherBean bean = data.get(i);

                            mCourseItems.add(new AttentionUserItem(bean.getTeacherName(),
                                    bean.getTeacherID(),
                                    bean.getTeacherHead(),
                                    bean.getTeacherSubjectId(),
                                    bean.getTeacherSubjectName(),
                                    bean.getTeacherGradeId(),
                                    bean.getTeacherGradeName()));
                        }

                        mCourseAdapter.notifyDataSetChanged();
                        empty_view.hide();
                    } else {
                        // The adapter is still notified here, so rows cleared above disappear when
                        // the server returns an empty list.
                        empty_view.showEmpty("暂无关注教师");
                        mCourseAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                KLog.w(msg);

                srl_course.finishRefresh();

                // On failure the empty view shows an error state, and its retry action repeats
                // this same load.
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

    /**
     * Looks up each view field that init uses, so these ids must exist in activity_attention_v522.
     */
    private void initViews() {
        iv_back = findViewById(R.id.iv_back);
        srl_course = findViewById(R.id.srl_course);
        rv_course = findViewById(R.id.rv_course);
        sv = findViewById(R.id.sv);
        empty_view = findViewById(R.id.empty_view);
    }
}
