/*
 * Shows a paged list of homework tasks for one course's teacher, using a pull-to-refresh layout
 * and a multi-type RecyclerView adapter that share the single mItems list. The course bean comes
 * in through the arguments bundle set by getInstance. onViewCreated reads it and takes from it the
 * teacher, subject and course ids that getpublishWork sends with each page request of 10 items.
 * Tapping an item fetches its task detail once, then toggles whether it is expanded. Each refresh
 * also fetches the first item's detail so it opens expanded. Loads start on first visibility or
 * resume, from the refresh layout, or from a REFRESH_WORK event received between onStart and
 * onStop.
 */
package com.zenreren.common.v523.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.utils.ToastUtils;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.bean.CourseInfoBean;
import com.zenreren.common.bus.MessageEvent;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.common.v523.activity.HomeworkActivityV523;
import com.zenreren.common.v523.adapter.HomeWorkItemViewBinderV523;
import com.zenreren.common.v523.bean.HomeworkItemV523;
import com.zenreren.common.v523.bean.ResultListYupingtai;
import com.zenreren.common.v523.bean.ResultYuPingTai;
import com.zenreren.common.v523.bean.TaskDetailBeanV523;
import com.zenreren.common.v523.dao.LgyDaoV523;
import com.zenreren.common.v523.dao.LgyResultCallbackV522;
import com.zenreren.ijkvideoviewlib.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.socks.library.KLog;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TeacherTaskFragmentV523 extends Fragment {

    private static final String TAG = "TeacherTaskFragment";
    RecyclerView mRecyclerview;
    SmartRefreshLayout mRefreshLayout;
    /**
     * One list instance is handed to the adapter and is changed in place by the callbacks, so
     * every change must be followed by a notify call on multiTypeAdapter.
     */
    private Items mItems=new Items();

    private String mTeacherId;//当前老师的id
    private MultiTypeAdapter multiTypeAdapter;

    private CourseInfoBean mLiveBodBean;
    TextView tvpublishTask;
    /**
     * Records that the first load has started, so the first load goes through autoRefresh with its
     * animation and later resumes call getpublishWork directly.
     */
    private boolean misGetData = false;
    /**
     * Next page to request: reset to 1 on refresh and raised after each response with data; a
     * refresh loads page 1 and leaves 2, then load more asks for page 2 and leaves 3.
     */
    private int mCurrentPage = 1;

    TextView mTvNoResource;

    /**
     * The bean is stored as a Serializable under "data"; onViewCreated reads it back and
     * dereferences it with no null check.
     */
    public static TeacherTaskFragmentV523 getInstance(CourseInfoBean liveBodBean) {
        TeacherTaskFragmentV523 taskFragment = new TeacherTaskFragmentV523();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", liveBodBean);
        taskFragment.setArguments(bundle);
        return taskFragment;
    }

    @Subscribe
    public void refreshList(MessageEvent messageEvent){
        Log.i(TAG, "refreshList: ");
        // Events of any other type are ignored; a matching event reloads from page 1.
        if (messageEvent.getMsgType().equals("REFRESH_WORK")){
            getpublishWork(true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView: ");
        return inflater.inflate(R.layout.fragment_class_task_v523, container, false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound first because every following step touches them.
        __bindViews(view);
        Log.i(TAG, "onViewCreated: "+misGetData);
        tvpublishTask.setVisibility(View.VISIBLE);
        mLiveBodBean = (CourseInfoBean) getArguments().getSerializable("data");
        mTeacherId = mLiveBodBean.getTeacherID();

        KLog.w("mTeacherId-->"+mTeacherId);

        multiTypeAdapter = new MultiTypeAdapter();
        HomeWorkItemViewBinderV523 itemViewBinder = new HomeWorkItemViewBinderV523(new HomeWorkItemViewBinderV523.OnCusClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes mItems directly; this fragment only ever adds
                // HomeworkItemV523 objects to it, so the cast holds.
                HomeworkItemV523 workItem = (HomeworkItemV523) mItems.get(position);
                //请求数据，然后展开item
                if (workItem.getTaskDetailBeanV523()==null){
                    getTaskDetailAndFinishInfoForCC(workItem);
                }else {
                    //直接切换展开状态
                    if(workItem.isOpen()){
                        workItem.setOpen(false);
                    }else{
                        workItem.setOpen(true);
                    }
                    multiTypeAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onClickUrge(HomeworkItemV523 homeworkItemV523) {
                // The outcome of the reminder is only reported through a toast; the list is not
                // reloaded.
                LgyDaoV523.remindTask(homeworkItemV523.getTaskID(), CurrentUser.UserID, CurrentUser.SchoolID, new LgyResultCallbackV522<ResultYuPingTai<String>>() {
                    @Override
                    public void onSuccess(ResultYuPingTai<String> stringResultYuPingTai) {
                        KLog.i();
                        ToastUtils.showToast("催促成功");
                    }

                    @Override
                    public void onFail(String err) {
                        ToastUtils.showToast("催促失败");
                    }

                    @Override
                    public void onComplete() {
                        KLog.i();
                    }
                });

            }

            @Override
            public void onLookHomeworkClick(HomeworkItemV523 homeworkItemV523) {
                gotoHomeworkDetail(homeworkItemV523);
            }
        });


        multiTypeAdapter.register(HomeworkItemV523.class,itemViewBinder);

        multiTypeAdapter.setItems(mItems);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerview.setAdapter(multiTypeAdapter);


        // Refresh reloads from page 1 and replaces the list, while load more appends the page held
        // in mCurrentPage.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getpublishWork(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getpublishWork(true);
            }
        });
        mRefreshLayout.setEnableLoadMore(true);


        // When the current identity code equals "IC0010", the publish button shown above is hidden
        // again.
        if (ConstDefine.CurrentIdentityCode.equals("IC0010")){
            tvpublishTask.setVisibility(View.GONE);
        }

        tvpublishTask.setOnClickListener(v -> {
            // Keeps the text before the first space of the start time, or the whole string if it
            // has no space.
            String startDate = mLiveBodBean.getStartTime().split(" ")[0];
            HomeworkActivityV523.enterIn(getContext(), mLiveBodBean.getSubjectName(), mLiveBodBean.getSubjectId(), mLiveBodBean.getCourseID(), mLiveBodBean.getClassHourName(), mLiveBodBean.getClassHourNo(), startDate, 1);
        });





    }


    private void __bindViews(View root) {
        mRecyclerview = (RecyclerView) root.findViewById(R.id.recyclerview);
        mRefreshLayout = (SmartRefreshLayout) root.findViewById(R.id.refreshLayout);
        tvpublishTask = (TextView) root.findViewById(R.id.tv_teacher_task_send);
        mTvNoResource = (TextView) root.findViewById(R.id.tv_no_resource);
    }


    /**
     * 去往作业详情
     */
    private void gotoHomeworkDetail(HomeworkItemV523 homeworkItemV523) {
        String taskID = homeworkItemV523.getTaskID();
        String taskName = homeworkItemV523.getTaskName();
        HomeworkActivityV523.enterIn(getContext(), "", "", taskID, taskName, 3);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!misGetData){
            misGetData=true;
            mRefreshLayout.autoRefresh();
        }else {
            getpublishWork(true);
        }
    }

    /**
     * 获取任务简要信息和完成情况（作业管理）
     */
    private void getTaskDetailAndFinishInfoForCC(HomeworkItemV523 homeworkItemV523) {
        // The detail is stored on the item so later taps skip this request. If the data is null
        // the item stays closed but the list is still redrawn. A failure is ignored, so the item
        // stays closed and the next tap tries again.
        LgyDaoV523.getTaskDetailAndFinishInfoForCC(mTeacherId, homeworkItemV523.getTaskID(), CurrentUser.SchoolID, new LgyResultCallbackV522<ResultYuPingTai<TaskDetailBeanV523>>() {
            @Override
            public void onSuccess(ResultYuPingTai<TaskDetailBeanV523> taskDetailBeanV523ResultYuPingTai) {
                if (taskDetailBeanV523ResultYuPingTai.getData() != null) {
                    homeworkItemV523.setOpen(true);
                    homeworkItemV523.setTaskDetailBeanV523(taskDetailBeanV523ResultYuPingTai.getData());
                }
                multiTypeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String err) {
            }

            @Override
            public void onComplete() {
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits event delivery to the time the
        // fragment is started.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Shared by the refresh listener, load more, onResume, the event handler and
     * setUserVisibleHint; isRefresh chooses between replacing the list and appending to it.
     */
    public void getpublishWork(boolean isRefresh) {
        if (isRefresh) {
            mCurrentPage = 1;
        }
        String subjectID = mLiveBodBean.getSubjectId();
        String schoolID = CurrentUser.SchoolID;
        String courseID = mLiveBodBean.getCourseID();
        LgyDaoV523.getTeacherTaskListForCC(mTeacherId, subjectID, schoolID, courseID, 10, mCurrentPage, new LgyResultCallbackV522<ResultYuPingTai<ResultListYupingtai<HomeworkItemV523>>>() {
            @Override
            public void onSuccess(ResultYuPingTai<ResultListYupingtai<HomeworkItemV523>> resultYuPingTai) {
                if (resultYuPingTai!=null&&resultYuPingTai.getData()!=null){
                    // The page moves on whenever data is present, even when its list is empty.
                    mCurrentPage += 1;
                    if (isRefresh) {
                        // Clearing waits for a successful response, so a failed refresh keeps the
                        // old items on screen.
                        mItems.clear();
                    }
                    List<HomeworkItemV523> queryList = resultYuPingTai.getData().getList();
                    if (queryList!=null&&!queryList.isEmpty()) {
                        for (int i = 0; i < queryList.size(); i++) {
                            HomeworkItemV523 homeworkItem = queryList.get(i);
                            // Duplicates are found through the item's equals, so an item already
                            // present from an earlier page is not added twice.
                            if (!mItems.contains(homeworkItem))
                                mItems.add(homeworkItem);
                        }
                    }
                    if (isRefresh) {
                        if (mItems!=null&&!mItems.isEmpty()){
                             // Only after a refresh is the first item's detail fetched, which
                             // opens it once the detail arrives.
                             getTaskDetailAndFinishInfoForCC((HomeworkItemV523) mItems.get(0));
                        }
                    }
                }
                // Runs even when the response or its data is null, redrawing the unchanged list.
                multiTypeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String err) {
            }

            @Override
            public void onComplete() {
                // Both finish calls run so whichever indicator was active stops, on success or
                // failure.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                // The empty label follows the list after every request, including a failed one
                // that leaves the list empty.
                if (mItems.isEmpty()){
                    mTvNoResource.setVisibility(View.VISIBLE);
                }else {
                    mTvNoResource.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // This can arrive before the view exists; the null check leaves misGetData false in that
        // case, so onResume then starts the first load.
        if (isVisibleToUser){
            if (!misGetData){
                if (mRefreshLayout!=null){
                    misGetData=true;
                    mRefreshLayout.autoRefresh();
                }
            }
        }
    }
}
