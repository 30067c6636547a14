/*
 * Shows a student the work items of one course and classroom in a pull-to-refresh list, and routes
 * each tapped item either to a submit dialog or to a details screen. First it asks LgyDaoV5
 * whether the teacher has started a question, and stores the answer in mCanSubmit. Only after that
 * request completes does it trigger a refresh that loads the work list. Each loaded WorkV5 is
 * stamped with that flag before it is added to the shared items list. A "REFRESH_WORK" EventBus
 * message also reloads the list, but only while the fragment is started.
 */
package com.zenreren.common.v5.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.adapter.OnItemClickListener;
import com.zenreren.common.app.Result;
import com.zenreren.common.bus.MessageEvent;
import com.zenreren.common.v5.activity.TyjxTeacherWorkInfoActivityV5;
import com.zenreren.common.v5.adapter.WorkViewBinderV5;
import com.zenreren.common.v5.bean.WorkV5;
import com.zenreren.common.v5.dao.LgyDaoV5;
import com.zenreren.common.v5.dao.LgyResultCallbackV5;
import com.zenreren.ijkvideoviewlib.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StudentTaskFragmentV5 extends Fragment {

    private String mCourseId;
    private String mClassRoomID;
    private String mClassRoomName;

    private int mCourseType;
    /**
     * Stays false until the question check returns code 0 with data TRUE, so a failed or
     * unanswered check loads every item as not submittable.
     */
    private boolean mCanSubmit = false;



    RecyclerView mRecyclerview;
    SmartRefreshLayout mRefreshLayout;
    TextView mTvClassTaskNum;
    TextView mTvNoResource;

    private MultiTypeAdapter multiTypeAdapter;
    /**
     * The same instance is handed to the adapter, so changes made here show on screen once
     * notifyDataSetChanged is called.
     */
    private Items items;


    /**
     * The bundle keys written here must match the ones read in onViewCreated, or those fields come
     * back null or 0.
     */
    public static Fragment getInstance(String courseId,String classRoomName,String classRoomId, int courseType) {
        StudentTaskFragmentV5 dialogFragment = new StudentTaskFragmentV5();
        Bundle bundle = new Bundle();
        bundle.putString("CourseID", courseId);
        bundle.putString("ClassRoomID", classRoomId);
        bundle.putString("ClassRoomName", classRoomName);
        bundle.putInt("courseType",courseType);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }


    /**
     * Only "REFRESH_WORK" reloads the list; every other message type is ignored.
     */
    @Subscribe
    public void refreshList(MessageEvent messageEvent) {
        String msgType = messageEvent.getMsgType();
        if (msgType.equals("REFRESH_WORK")) { //刷新作业列表
            getSubmitWork();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_class_task, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means refresh messages sent while the
        // fragment is stopped are not received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        __bindViews(view);

        // getArguments() is assumed non-null, so this fragment is expected to be built through
        // getInstance.
        mCourseId = getArguments().getString("CourseID");
        mClassRoomID = getArguments().getString("ClassRoomID");
        mClassRoomName = getArguments().getString("ClassRoomName");
        mCourseType = getArguments().getInt("courseType");

        multiTypeAdapter = new MultiTypeAdapter();
        // A tap has three outcomes: a submittable item already submitted (status 1) opens the
        // details screen in submit mode, a submittable item not yet submitted opens the submit
        // dialog, and a non-submittable item opens the details screen in view mode.
        multiTypeAdapter.register(WorkV5.class, new WorkViewBinderV5(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                WorkV5 workV5 = (WorkV5) items.get(position);
                if (workV5.isCanSubmit()) {                                                 //可提交作业
                    if (workV5.getSubmitStatus() == 1) {                                    //已提交
                        TyjxTeacherWorkInfoActivityV5.enterIn(getContext(), workV5, true, CurrentUser.UserID, CurrentUser.UserName , mCourseId);
                        return;
                    }
                    SubmitWorkFragmentV5.getInstance(workV5, mClassRoomName, mClassRoomID , mCourseType).show(getFragmentManager(), "submitWork"); //未提交，弹出提交作业列表
                } else {                                                                    //不提交作业
                    TyjxTeacherWorkInfoActivityV5.enterIn(getContext(), workV5, false, CurrentUser.UserID, CurrentUser.UserName ,mClassRoomID);
                }
            }
        }));

        items = new Items();
        multiTypeAdapter.setItems(items);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerview.setAdapter(multiTypeAdapter);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getSubmitWork();
            }
        });
        // The full list arrives in one request, so only pull-down refresh is enabled.
        mRefreshLayout.setEnableLoadMore(false);

        // The list load is not started here; it is chained from this check's onComplete, so the
        // items are stamped with the mCanSubmit value from this check.
        getIsAskQuestion();
        // items is still empty at this point, so this call hides the count until the first load
        // finishes.
        setCLassTaskNum();
    }

    private void __bindViews(View rootView) {
        this.mRecyclerview = rootView.findViewById(R.id.recyclerview);
        this.mRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        this.mTvClassTaskNum = rootView.findViewById(R.id.tv_class_task_num);
        this.mTvNoResource = rootView.findViewById(R.id.tv_no_resource);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }


    /**
     * 判断老师是否发起提问
     */
    private void getIsAskQuestion() {
        LgyDaoV5.getIsAskQuestion(mCourseId, new LgyResultCallbackV5<Result<Boolean>>() {
            @Override
            public void onSuccess(Result<Boolean> result) {
                if (result.getCode() == 0 && Boolean.TRUE.equals(result.getData())) {
                    mCanSubmit = true;
                } else {
                    mCanSubmit = false;
                }
            }

            @Override
            public void onFail(String message) {
                KLog.w(message);
            }

            @Override
            public void onComplete() {
                // autoRefresh fires the refresh listener set above, which calls getSubmitWork, so
                // this runs after either outcome of the check.
                mRefreshLayout.autoRefresh();
            }
        });
    }

    /**
     * For example, 3 loaded items show "共3份"; an empty list hides the label instead of showing 0.
     */
    private void setCLassTaskNum() {
        if (items.isEmpty()) {
            mTvClassTaskNum.setVisibility(View.GONE);
        } else {
            mTvClassTaskNum.setVisibility(View.VISIBLE);
            mTvClassTaskNum.setText(String.format("共%d份", items.size()));
        }
    }

    public void getSubmitWork() {
        // Returns early when the view has not been set up yet, for example if this is called
        // before onViewCreated.
        if (items == null || mRefreshLayout == null) {
            return;
        }
        LgyDaoV5.getSubmitWork(mCourseId, mClassRoomID,new LgyResultCallbackV5<Result<List<WorkV5>>>() {
            @Override
            public void onSuccess(Result<List<WorkV5>> result) {
                // The old items are cleared before the new data is read, so a null or empty
                // response leaves the list empty.
                items.clear();
                if (mRefreshLayout != null) {
                    List<WorkV5> data = result.getData();
                    // The refresh animation is stopped before the items are rebuilt.
                    mRefreshLayout.finishRefresh();
                    if (data != null && !data.isEmpty()) {
                        for (int i = 0; i < data.size(); i++) {
                            WorkV5 workV5 = data.get(i);
                            // Every item gets the same fragment-wide flag, so whether an item can
                            // be submitted depends on the question check and not on the item
                            // itself.
                            workV5.setCanSubmit(mCanSubmit);    //判断老师是否发起提问
                            items.add(workV5);
                        }
                    }

                    if (items.isEmpty()) {
                        mTvNoResource.setVisibility(View.VISIBLE);
                        mTvNoResource.setText("教师尚未发布作业~");
                    } else {
                        // INVISIBLE rather than GONE keeps the hint's space in the layout.
                        mTvNoResource.setVisibility(View.INVISIBLE);
                    }

                    setCLassTaskNum();
                    multiTypeAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onFail(String message) {
                KLog.w(message);
                // On failure the current items are kept and only the refresh animation is stopped.
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
