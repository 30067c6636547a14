/*
 * Shows the student's homework tasks in a pull-to-refresh list. init wires the views and a
 * MultiTypeAdapter that shares mItems, so a reload only refills mItems and notifies. lazyLoad and
 * every pull both call getTaskList, whose callbacks replace the list, switch the empty view and
 * end the refresh. Only page 1 is requested.
 */
package com.zenreren.onlinecloudclass.v522.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.adapter.OnItemClickListener;
import com.zenreren.common.v523.activity.HomeworkActivityV523;
import com.zenreren.common.v523.adapter.StudentTaskViewBinderV523;
import com.zenreren.common.v523.bean.ResultListYupingtai;
import com.zenreren.common.v523.bean.ResultYuPingTai;
import com.zenreren.common.v523.bean.StudentTaskItemV523;
import com.zenreren.common.v523.dao.LgyDaoV523;
import com.zenreren.common.v523.dao.LgyResultCallbackV522;
import com.zenreren.common.view.EmptyView;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.fragment.LazyloadFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 作业 (V522): the signed-in student's homework tasks of all subjects from the YuPingTai homework
 * server (MainActivityV522 adds this page only when that server's URL is known). Tapping a task
 * opens it for answering in HomeworkActivityV523.
 */
public class HomeworkFragmentV522 extends LazyloadFragment {

    /**
     * Page type of HomeworkActivityV523 that lets a student answer a task.
     */
    private static final int TYPE_STUDENT_ANSWER = 2;
    /**
     * With page 1 fixed and load-more off, at most 30 tasks are ever listed.
     */
    private static final int PAGE_SIZE = 30;

    private SmartRefreshLayout srl_list;
    private RecyclerView rv_list;
    private EmptyView empty_view;
    /**
     * Shared with mAdapter through setItems, so the callbacks change this same list instead of
     * replacing it; click positions index into it.
     */
    private final Items mItems = new Items();
    private MultiTypeAdapter mAdapter;

    @Override
    public int setContentView() {
        return R.layout.fragment_homework_v522;
    }

    @Override
    public void init() {
        srl_list = rootView.findViewById(R.id.srl_list);
        rv_list = rootView.findViewById(R.id.rv_list);
        empty_view = rootView.findViewById(R.id.empty_view);

        mAdapter = new MultiTypeAdapter();
        mAdapter.register(StudentTaskItemV523.class, new StudentTaskViewBinderV523(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The cast holds because only StudentTaskItemV523 entries are ever added to
                // mItems.
                StudentTaskItemV523 task = (StudentTaskItemV523) mItems.get(position);
                HomeworkActivityV523.enterIn(getContext(), task.getSubjectName(), task.getSubjectID(),
                        task.getTaskID(), task.getTaskName(), TYPE_STUDENT_ANSWER);
            }
        }));
        mAdapter.setItems(mItems);
        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_list.setAdapter(mAdapter);
        // Paging is off because getTaskList always asks for page 1.
        srl_list.setEnableLoadMore(false);
        srl_list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getTaskList();
            }
        });
    }

    @Override
    public void lazyLoad() {
        // First load; later ones come from pull-to-refresh or the error view's retry.
        getTaskList();
    }

    /**
     * Loads the first page of tasks (no subject or course filter). A parent account's "jz_"
     * prefix is dropped, as the homework server knows the student ID.
     */
    private void getTaskList() {
        // A null UserID becomes "" so replace cannot throw; for example "jz_1001" is sent as
        // "1001". replace drops every "jz_" in the ID, not just a leading one.
        String userID = CurrentUser.UserID == null ? "" : CurrentUser.UserID.replace("jz_", "");
        LgyDaoV523.getTaskListForCC(userID, null, CurrentUser.SchoolID, null, PAGE_SIZE, 1,
                new LgyResultCallbackV522<ResultYuPingTai<ResultListYupingtai<StudentTaskItemV523>>>() {
                    @Override
                    public void onSuccess(ResultYuPingTai<ResultListYupingtai<StudentTaskItemV523>> body) {
                        // The reply can come after the fragment is detached or its views are gone;
                        // returning here avoids touching views that no longer exist.
                        if (isDetached() || rootView == null) {
                            return;
                        }
                        // Cleared before the body is checked, so a success with no data empties
                        // the list and shows the empty state instead of keeping old tasks.
                        mItems.clear();
                        if (body != null && body.getData() != null) {
                            List<StudentTaskItemV523> list = body.getData().getList();
                            if (list != null) {
                                mItems.addAll(list);
                            }
                        }
                        // A full refresh, since the whole content of mItems was replaced.
                        mAdapter.notifyDataSetChanged();
                        if (mItems.isEmpty()) {
                            empty_view.showEmpty("暂无作业");
                        } else {
                            empty_view.hide();
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        if (isDetached() || rootView == null) {
                            return;
                        }
                        // On failure the previous tasks stay in mItems behind the error view.
                        empty_view.showError(new EmptyView.OnClickEmptyViewListener() {
                            @Override
                            public void clickRefresh() {
                                // autoRefresh fires the OnRefreshListener set in init, which calls
                                // getTaskList again.
                                srl_list.autoRefresh();
                            }
                        });
                    }

                    @Override
                    public void onComplete() {
                        // Not behind the detach check, so the spinner stops however the request
                        // ended; the null check covers a view that was never looked up.
                        if (srl_list != null) {
                            srl_list.finishRefresh();
                        }
                    }
                });
    }
}
