/*
 * Lists the current student's tasks for one course in a RecyclerView with pull-to-refresh. The
 * course comes from the "data" argument that getInstance sets and onViewCreated reads. A refresh
 * can come from the auto-refresh in onResume, a manual pull, or an EventBus "REFRESH_WORK" event
 * while the fragment is started. Each one clears the list, calls LgyDaoV523.getTaskListForCC, and
 * then updates the task count and the empty-state view. Tapping an item opens HomeworkActivityV523
 * for that task.
 */
package com.zenreren.common.v523.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.adapter.OnItemClickListener;
import com.zenreren.common.bean.CourseInfoBean;
import com.zenreren.common.bus.MessageEvent;
import com.zenreren.common.v523.activity.HomeworkActivityV523;
import com.zenreren.common.v523.adapter.StudentTaskViewBinderV523;
import com.zenreren.common.v523.bean.ResultListYupingtai;
import com.zenreren.common.v523.bean.ResultYuPingTai;
import com.zenreren.common.v523.bean.StudentTaskItemV523;
import com.zenreren.common.v523.dao.LgyDaoV523;
import com.zenreren.common.v523.dao.LgyResultCallbackV522;
import com.zenreren.ijkvideoviewlib.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StudentTaskFragmentV523 extends Fragment {

    /**
     * These views are bound in __bindViews from onViewCreated and stay null before that.
     */
    RecyclerView mRecyclerview;
    SmartRefreshLayout mRefreshLayout;
    TextView mTvClassTaskNum, mTvNoResource;
    
    private CourseInfoBean mCourseInfoBean;

    /**
     * Backing list shared with the adapter; it is cleared and refilled on each fetch.
     */
    private Items mItems = new Items();
    private MultiTypeAdapter multiTypeAdapter;

    private boolean mCanSubmit = false;  //是否可以提交

    public static Fragment getInstance(CourseInfoBean course) {
        StudentTaskFragmentV523 studentTaskFragment = new StudentTaskFragmentV523();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", course);
        studentTaskFragment.setArguments(bundle);
        return studentTaskFragment;
    }

    /**
     * Received only between onStart and onStop, where the EventBus registration is made and
     * undone. It triggers the same fetch as a pull.
     */
    @Subscribe
    public void refreshList(MessageEvent messageEvent) {
        if (messageEvent.getMsgType().equals("REFRESH_WORK")) {
            getSubmitWork();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // autoRefresh shows the refresh animation and fires the listener set in onViewCreated, so
        // each return to the fragment fetches the list again.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against the container without attaching it; the fragment manager attaches the
        // view.
        return inflater.inflate(R.layout.fragment_class_task, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        __bindViews(view);

        // getSubmitWork reads the subject and course IDs of this course.
        mCourseInfoBean = (CourseInfoBean) getArguments().getSerializable("data");
        multiTypeAdapter = new MultiTypeAdapter();
        // A click opens the homework screen with the task's subject name and ID, task ID and name,
        // and the fixed value 2.
        multiTypeAdapter.register(StudentTaskItemV523.class, new StudentTaskViewBinderV523(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                StudentTaskItemV523 studentTaskItem = (StudentTaskItemV523) mItems.get(position);
                HomeworkActivityV523.enterIn(getContext(), studentTaskItem.getSubjectName(), studentTaskItem.getSubjectID(),
                        studentTaskItem.getTaskID(), studentTaskItem.getTaskName(), 2);

            }
        }));

        multiTypeAdapter.setItems(mItems);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerview.setAdapter(multiTypeAdapter);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getSubmitWork();
            }
        });
        // Load more is turned off because each fetch replaces the whole list.
        mRefreshLayout.setEnableLoadMore(false);

    }

    private void __bindViews(View rootView) {
        mRecyclerview = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        mRefreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        mTvClassTaskNum = (TextView) rootView.findViewById(R.id.tv_class_task_num);
        mTvNoResource = (TextView) rootView.findViewById(R.id.tv_no_resource);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    // 获取作业
    public void getSubmitWork() {
        // mRefreshLayout is null until onViewCreated, so an event that comes earlier is ignored.
        if (mItems == null || mRefreshLayout == null) {
            return;
        }
        // 先清除原本的数据  因为要禁止掉上拉加载 更多的功能 所以不需要分页的逻辑
        mItems.clear();
        multiTypeAdapter.notifyDataSetChanged();
        // Every "jz_" in the user ID is removed before the request; for example "jz_123" becomes
        // "123".
        String userID = CurrentUser.UserID.replace("jz_", "");
        // The fixed arguments 30 and 1 never change, so each refresh repeats the same request.
        LgyDaoV523.getTaskListForCC(userID, mCourseInfoBean.getSubjectId(), CurrentUser.SchoolID, mCourseInfoBean.getCourseID(), 30, 1, new LgyResultCallbackV522<ResultYuPingTai<ResultListYupingtai<StudentTaskItemV523>>>() {
            @Override
            public void onSuccess(ResultYuPingTai<ResultListYupingtai<StudentTaskItemV523>> body) {
                // Results that arrive after the fragment is detached are dropped.
                if (isDetached()) {
                    return;
                }
                // A null body or null data ends the refresh with the list already cleared, while
                // the count and empty-state views keep their previous text.
                if (body == null || body.getData() == null) {
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                    multiTypeAdapter.notifyDataSetChanged();
                    return;
                }
                //获取成功
                List<StudentTaskItemV523> listInfos = body.getData().getList();
                if (listInfos == null || listInfos.isEmpty()) {
                    //没有数据
                } else {
                    //拿到数据
                    mItems.addAll(listInfos);
                }

                // With no tasks, the "no resource" view is shown and the count shows "共0份".
                // Three tasks show "共3份".
                if (mItems != null && mItems.size() > 0) {
                    mTvNoResource.setVisibility(View.GONE);
                    mTvClassTaskNum.setText("共" + mItems.size() + "份");
                } else {
                    mTvNoResource.setVisibility(View.VISIBLE);
                    mTvClassTaskNum.setText("共0份");
                }

                // Ends the refresh animation and redraws the list with the new items.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                multiTypeAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFail(String message) {
                // On failure the list stays empty after the earlier clear, and the count views
                // keep their last text.
                if (isDetached()) {
                    return;
                }
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                multiTypeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
