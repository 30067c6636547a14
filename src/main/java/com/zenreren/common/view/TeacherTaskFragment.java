/*
 * Shows the work items published for one live schedule in a pull-to-refresh list. getInstance
 * stores the schedule bean and classroom ID as arguments. onViewCreated reads them, wires the
 * adapter and refresh listener, and triggers one automatic load, guarded by misGetData;
 * setUserVisibleHint can trigger that load instead when the page becomes visible. getpublishWork
 * replaces the shared items list and updates the empty-state and count labels. While the fragment
 * is started, a "REFRESH_WORK" EventBus message reloads the list. Tapping a row opens
 * WlzdTaskFollowActivity, and the publish button shows PublishWorkFragment.
 */
package com.zenreren.common.view;

import android.content.Intent;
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

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.DataObserver;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.activity.WlzdTaskFollowActivity;
import com.zenreren.common.adapter.OnItemClickListener;
import com.zenreren.common.adapter.TeacherWorkViewBinder;
import com.zenreren.common.app.ApiService;
import com.zenreren.common.bean.LiveBodBean;
import com.zenreren.common.bean.Work;
import com.zenreren.common.bus.MessageEvent;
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

public class TeacherTaskFragment extends Fragment {

    private static final String TAG = "TeacherTaskFragment";
    RecyclerView mRecyclerview;
    SmartRefreshLayout mRefreshLayout;
    TextView mTvClassTaskNum;
    TextView mTvNoResource;
    private MultiTypeAdapter multiTypeAdapter;
    /**
     * The adapter is given this same instance, so getpublishWork's clear/addAll followed by
     * notifyDataSetChanged redraws the list, and the row click handler indexes straight into it.
     */
    private Items items = new Items();
    private LiveBodBean mLiveBodBean;
    private String mClassRoomID;

    /**
     * Makes the automatic first load happen once per fragment instance. The field outlives the
     * view, so a recreated view shows the retained items without reloading automatically.
     */
    private boolean misGetData = false;
    TextView tvpublishTask;

    /**
     * Call this to create the fragment: onViewCreated calls getArguments() without a null check
     * and reads the "data" and "classroomID" keys written here.
     */
    public static TeacherTaskFragment getInstance(LiveBodBean mLiveBodBean, String mClassRoomID) {
        TeacherTaskFragment taskFragment = new TeacherTaskFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", mLiveBodBean);
        bundle.putString("classroomID", mClassRoomID);
        taskFragment.setArguments(bundle);
        return taskFragment;
    }

    /**
     * Runs only between onStart and onStop, while the fragment is registered; message types other
     * than "REFRESH_WORK" are ignored.
     */
    @Subscribe
    public void refreshList(MessageEvent messageEvent) {
        Log.i(TAG, "refreshList: ");
        if (messageEvent.getMsgType().equals("REFRESH_WORK")) {
            getpublishWork();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView: ");
        return inflater.inflate(R.layout.fragment_class_task, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        __bindViews(view);
        __bindClicks(view);
        tvpublishTask.setVisibility(View.VISIBLE);
        Log.i(TAG, "onViewCreated: " + misGetData);
        // The bean must be present, because getpublishWork and the row click both dereference it.
        mLiveBodBean = getArguments().getParcelable("data");
        mClassRoomID = getArguments().getString("classroomID");
        multiTypeAdapter = new MultiTypeAdapter();
        multiTypeAdapter.register(Work.class, new TeacherWorkViewBinder(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position from the binder is used as an index into items, which holds only
                // Work objects, so the cast holds.
                Work work = (Work) items.get(position);
                Intent intent = new Intent(getContext(), WlzdTaskFollowActivity.class);
                intent.putExtra("workID", work.getWorkID());
                intent.putExtra("workName", work.getWorkName());
                intent.putExtra("work", work);
                intent.putExtra("courseClassID", mLiveBodBean.getCourseClassID());
                intent.putExtra("classroomID", mClassRoomID);
                startActivity(intent);
            }
        }));
        multiTypeAdapter.setItems(items);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerview.setAdapter(multiTypeAdapter);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getpublishWork();
            }
        });
        // Only pull-to-refresh is enabled, and each refresh reloads the whole list.
        mRefreshLayout.setEnableLoadMore(false);
        // On first creation items is empty, so the count label starts invisible; on a recreated
        // view it reflects the retained items.
        setCLassTaskNum();
        // autoRefresh fires the OnRefreshListener set just above, which calls getpublishWork, so
        // the listener must be registered before this point.
        if (!misGetData) {
            misGetData = true;
            mRefreshLayout.autoRefresh();
        }
    }

    private void __bindViews(View rootView) {
        mRecyclerview = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        mRefreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        mTvClassTaskNum = (TextView) rootView.findViewById(R.id.tv_class_task_num);
        tvpublishTask = (TextView) rootView.findViewById(R.id.tv_teacher_task_send);
        mTvNoResource = (TextView) rootView.findViewById(R.id.tv_no_resource);
    }

    private void __bindClicks(View rootView) {
        View view;
        view = rootView.findViewById(R.id.tv_teacher_task_send);
        view.setOnClickListener(this::onViewClicked);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here is paired with unregistration in onStop, so events reach refreshList
        // only while the fragment is started.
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
     * INVISIBLE keeps the label's layout space. With 3 items, for example, the text becomes "共3份".
     */
    private void setCLassTaskNum() {
        if (items.isEmpty()) {
            mTvClassTaskNum.setVisibility(View.INVISIBLE);
        } else {
            mTvClassTaskNum.setVisibility(View.VISIBLE);
            mTvClassTaskNum.setText(String.format("共%d份", items.size()));
        }
    }

    public void getpublishWork() {
        // The request key joins the schedule ID and the current user ID with a pipe, for example
        // "S1|U9".
        String params = mLiveBodBean.getScheduleID() + "|" + CurrentUser.UserID;
        Log.i(TAG, "getpublishWork: " + params);
        RxHttpUtils.createApi(ApiService.class).GetCourseWork(params)
                .compose(Transformer.switchSchedulers()).subscribe(new DataObserver<List<Work>>() {
            @Override
            protected void onError(String errorMsg) {
                KLog.w(errorMsg);
                // A failure only stops the spinner; the list and labels keep their previous
                // contents.
                mRefreshLayout.finishRefresh();
            }

            @Override
            protected void onSuccess(List<Work> workList) {
                // The list is cleared before the view check, so a response that arrives after the
                // view is gone still empties items but updates nothing on screen.
                items.clear();
                if (mRefreshLayout == null) {
                    return;
                }
                mRefreshLayout.finishRefresh();
                // A null result is treated like an empty list.
                if (workList != null) {
                    items.addAll(workList);
                }
                if (items.isEmpty()) {
                    mTvNoResource.setVisibility(View.VISIBLE);
                    mTvNoResource.setText("教师尚未发布作业~");
                } else {
                    mTvNoResource.setVisibility(View.INVISIBLE);
                }
                setCLassTaskNum();
                multiTypeAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Opens the publish dialog for the same schedule bean under the tag "publishWork".
     */
    public void onViewClicked(View v) {
        PublishWorkFragment
                .getInstance(mLiveBodBean)
                .show(getFragmentManager(), "publishWork");
    }

    /**
     * 实现懒加载
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // A pager can call this before the view exists; mRefreshLayout is then still null,
            // nothing happens, and onViewCreated performs the first load instead.
            if (!misGetData && mRefreshLayout != null) {
                misGetData = true;
                mRefreshLayout.autoRefresh();
            }
        }
    }
}
