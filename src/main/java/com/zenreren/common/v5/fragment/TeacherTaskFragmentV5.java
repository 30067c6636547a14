/*
 * Shows the works published for one schedule as a pull-to-refresh list and lets the teacher open
 * one or publish a new one. Each load calls ApiService.GetCourseWork with a "scheduleID|userID"
 * filter, then replaces the shared items list, updates the count and empty labels and rebinds the
 * adapter. A load is started by pulling to refresh, by the first auto-refresh from onViewCreated
 * or setUserVisibleHint, and by a "REFRESH_WORK" MessageEvent received between onStart and onStop.
 * Tapping a row opens WlzdTaskFollowActivity with that work, and the send button opens a
 * PublishWorkFragment dialog.
 */
package com.zenreren.common.v5.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.zenreren.common.view.PublishWorkFragment;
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

public class TeacherTaskFragmentV5 extends Fragment {
    private static final String TAG = "TeacherTaskFragment";

    /**
     * These view references are filled by __bindViews in onViewCreated and are null before the
     * first view exists.
     */
    RecyclerView mRecyclerview;
    SmartRefreshLayout mRefreshLayout;
    TextView mTvClassTaskNum;
    TextView tvpublishTask;
    TextView mTvNoResource;

    private MultiTypeAdapter multiTypeAdapter;
    /**
     * This is the one list behind the adapter, the row clicks and the count label, so changing it
     * and then calling notifyDataSetChanged is enough to redraw. It lives on the instance, so it
     * outlasts a recreated view.
     */
    private Items items = new Items();


    /**
     * Read from the arguments in onViewCreated. getpublishWork, row clicks and the publish dialog
     * all use it, so none of them may run before the view is created.
     */
    private LiveBodBean mLiveBodBean;
    private String mClassRoomID;

    /**
     * A one-shot flag set by whichever of onViewCreated or setUserVisibleHint first starts the
     * auto-refresh. Nothing resets it, so each instance auto-loads only once, even when its view
     * is rebuilt.
     */
    private boolean misGetData = false;

    /**
     * The argument keys "data" and "classroomID" must match the reads in onViewCreated, which
     * expects getArguments() to be non-null.
     */
    public static TeacherTaskFragmentV5 getInstance(LiveBodBean bean, String classroomID) {

        Bundle args = new Bundle();
        args.putParcelable("data", bean);
        args.putString("classroomID", classroomID);

        TeacherTaskFragmentV5 teacherResourceFragmentV5 = new TeacherTaskFragmentV5();
        teacherResourceFragmentV5.setArguments(args);
        return teacherResourceFragmentV5;
    }

    /**
     * Any other message type is ignored. The type must not be null, because equals is called on
     * it.
     */
    @Subscribe
    public void refreshList(MessageEvent eventMessage) {
        Log.i(TAG, "refreshList: ");
        String type = eventMessage.getMsgType();
        if (type.equals("REFRESH_WORK")) {
            getpublishWork();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView: ");
        return inflater.inflate(R.layout.fragment_class_task, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        __bindViews(view);
        __bindClicks(view);

        tvpublishTask.setVisibility(View.VISIBLE);
        Log.i(TAG, "onViewCreated: " + misGetData);
        mLiveBodBean = getArguments().getParcelable("data");
        mClassRoomID = getArguments().getString("classroomID");

        multiTypeAdapter = new MultiTypeAdapter();
        // Only Work is registered, and items is filled only from List<Work>, so the cast of the
        // clicked position holds.
        multiTypeAdapter.register(Work.class, new TeacherWorkViewBinder(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Work selectWork = (Work) items.get(position);


                Intent intent = new Intent(getContext(), WlzdTaskFollowActivity.class);
                intent.putExtra("workID", selectWork.getWorkID());
                intent.putExtra("workName", selectWork.getWorkName());
                intent.putExtra("work", selectWork);
                intent.putExtra("courseClassID", mLiveBodBean.getCourseClassID());
                intent.putExtra("classroomID", mClassRoomID);

                startActivity(intent);
            }
        }));
        // The adapter is given the same Items object, not a copy, so later clear and addAll calls
        // on items show up after notify.
        multiTypeAdapter.setItems(items);

        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerview.setAdapter(multiTypeAdapter);

        // autoRefresh below fires this listener, so the listener must be set before autoRefresh is
        // called.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getpublishWork();
            }
        });


        // The whole list comes back from one request, so there is no paging.
        mRefreshLayout.setEnableLoadMore(false);

        // On a first view, items is still empty and the label is hidden. On a rebuilt view, it
        // shows the count of the list that was kept.
        setCLassTaskNum();

        if (misGetData == false) {
            misGetData = true;
            mRefreshLayout.autoRefresh();
        }

    }

    private void __bindClicks(View view) {
        view.findViewById(R.id.tv_teacher_task_send).setOnClickListener(this::onViewClicked);
    }

    private void __bindViews(View view) {
        mRecyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        mTvClassTaskNum = (TextView) view.findViewById(R.id.tv_class_task_num);
        tvpublishTask = (TextView) view.findViewById(R.id.tv_teacher_task_send);
        mTvNoResource = (TextView) view.findViewById(R.id.tv_no_resource);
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
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * INVISIBLE keeps the label's space in the layout. With 3 works, the text is the format filled
     * with 3.
     */
    private void setCLassTaskNum() {

       if(items.isEmpty()){
           mTvClassTaskNum.setVisibility(View.INVISIBLE);
       }else{
           mTvClassTaskNum.setVisibility(View.VISIBLE);
           mTvClassTaskNum.setText(String.format("共%d份", items.size()));
       }
    }

    public void getpublishWork() {
        // For example, scheduleID "S1" and user "U9" give the filter "S1|U9".
        String filter = mLiveBodBean.getScheduleID();
        filter += "|" + CurrentUser.UserID;

        Log.i(TAG, "getpublishWork: " + filter);

        RxHttpUtils.createApi(ApiService.class)
                .GetCourseWork(filter)
                .compose(Transformer.switchSchedulers())
                .subscribe(new DataObserver<List<Work>>() {
                    @Override
                    public void onError(String errorMsg) {
                        KLog.w(errorMsg);
                        // Only the spinner is stopped. items and both labels keep what the last
                        // successful load left.
                        mRefreshLayout.finishRefresh();
                    }


                    @Override
                    public void onSuccess(List<Work> data) {

                        // items is cleared before the view check, so when mRefreshLayout is not
                        // bound yet the adapter's list is emptied but not redrawn.
                        items.clear();
                        if (mRefreshLayout == null)
                            return;
                        mRefreshLayout.finishRefresh();
                        if (data != null) {
                            items.addAll(data);
                        }


                        // An empty or null result shows the fixed placeholder text; otherwise the
                        // placeholder is hidden but keeps its space.
                        if (items.isEmpty()) {
                            mTvNoResource.setVisibility(View.VISIBLE);
                            mTvNoResource.setText("教师尚未发布作业~");

                        } else {
                            mTvNoResource.setVisibility(View.INVISIBLE);
                        }
                        setCLassTaskNum();

                        multiTypeAdapter.notifyDataSetChanged();

                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }


                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void onViewClicked(View view) {

        // Uses the tag "publishWork". The dialog gets the same LiveBodBean that this list loads
        // by.
        PublishWorkFragment.getInstance(mLiveBodBean).show(getFragmentManager(), "publishWork");
    }

    /**
     * This hint can arrive before the view exists. In that case it returns without setting
     * misGetData, so onViewCreated still does the first auto-refresh.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser == true && misGetData == false) {

            if (mRefreshLayout == null)
                return;
            misGetData = true;
            mRefreshLayout.autoRefresh();


        }
    }
}
