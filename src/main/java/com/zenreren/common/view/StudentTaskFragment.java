/*
 * Lists the works a student can see for one course and classroom, and routes taps to a detail
 * screen or a submit dialog. On view creation, getIsAskQuestion sets mCanSubmit and, when it
 * completes, calls autoRefresh, whose listener runs getSubmitWork. Each fetched Work is stamped
 * with mCanSubmit before it enters items. Pull-to-refresh and a REFRESH_WORK MessageEvent,
 * received only while the fragment is started, also call getSubmitWork, and every successful load
 * refreshes the count and the empty text.
 */
package com.zenreren.common.view;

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

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.activity.TyjxTeacherWorkInfoActivity;
import com.zenreren.common.adapter.OnItemClickListener;
import com.zenreren.common.adapter.WorkViewBinder;
import com.zenreren.common.app.ApiService;
import com.zenreren.common.app.Result;
import com.zenreren.common.bean.FtpInfo;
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

/**
 * 学生作业
 */
public class StudentTaskFragment extends Fragment {

    private String mCourseId;
    private String mClassRoomID;
    /**
     * Used only when opening SubmitWorkFragment, together with mClassRoomID and mFtpInfo.
     */
    private String mClassRoomName;

    private MultiTypeAdapter multiTypeAdapter;
    private Items items;
    private FtpInfo mFtpInfo;
    /**
     * Starts false and becomes true only after getIsAskQuestion succeeds with a true result;
     * getSubmitWork copies it into every Work it loads.
     */
    private boolean mCanSubmit = false;

    RecyclerView mRecyclerview;
    SmartRefreshLayout mRefreshLayout;
    TextView mTvClassTaskNum, mTvNoResource;


    public StudentTaskFragment() {
    }

    /**
     * FtpInfo is stored with putSerializable and cast back in onViewCreated, so it must be
     * Serializable; the other three values are plain strings under matching keys.
     */
    public static Fragment getInstance(String courseId, String classRoomID, String classRoomName, FtpInfo ftpInfo) {
        StudentTaskFragment studentTaskFragment = new StudentTaskFragment();
        Bundle bundle = new Bundle();
        bundle.putString("CourseID", courseId);
        bundle.putString("ClassRoomID", classRoomID);
        bundle.putString("ClassRoomName", classRoomName);
        bundle.putSerializable("FtpInfo", ftpInfo);
        studentTaskFragment.setArguments(bundle);
        return studentTaskFragment;
    }

    /**
     * Reloads on REFRESH_WORK; the subscription lives only between onStart and onStop.
     */
    @Subscribe
    public void refreshList(MessageEvent event) {
        if (event.getMsgType().equals("REFRESH_WORK")) {
            getSubmitWork();
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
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
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        __bindViews(view);
        mCourseId = getArguments().getString("CourseID");
        mClassRoomID = getArguments().getString("ClassRoomID");
        mClassRoomName = getArguments().getString("ClassRoomName");
        mFtpInfo = (FtpInfo) getArguments().getSerializable("FtpInfo");

        multiTypeAdapter = new MultiTypeAdapter();
        // Clicks arrive as adapter positions into items; only Work is registered with the adapter,
        // so the cast holds.
        multiTypeAdapter.register(Work.class, new WorkViewBinder(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Work work = (Work) items.get(position);

                // There are three outcomes: a work that cannot be submitted opens the detail
                // screen with false, a submitted work (status 1) opens it with true, and any other
                // status opens the submit dialog.
                if (!work.isCanSubmit()) {
                    TyjxTeacherWorkInfoActivity.enterIn(getContext(), work, false, CurrentUser.UserID, CurrentUser.UserName, mClassRoomID);
                    return;
                }

                if (work.getSubmitStatus() == 1) {//已提交作业
                    TyjxTeacherWorkInfoActivity.enterIn(getContext(), work, true, CurrentUser.UserID, CurrentUser.UserName, mClassRoomID);
                } else {
                    // The dialog gets the work, the FTP info, and the classroom id and name, and
                    // is shown under the tag submitWork.
                    SubmitWorkFragment submitWorkFragment = SubmitWorkFragment.getInstance(work, mFtpInfo,mClassRoomID,mClassRoomName);
                    submitWorkFragment.show(getFragmentManager(), "submitWork");
                }

            }
        }));
        // items is set before any click can reach the listener above, and setItems ties the
        // adapter to this same list object.
        items = new Items();
        multiTypeAdapter.setItems(items);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerview.setAdapter(multiTypeAdapter);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getSubmitWork();
            }
        });
        mRefreshLayout.setEnableLoadMore(false);
        // Only the permission check runs here; the list load follows from its onComplete, so
        // loaded Works carry the fetched flag. setCLassTaskNum then sees an empty items list and
        // hides the count until the first load.
        getIsAskQuestion();
        setCLassTaskNum();
    }


    private void __bindViews(View view) {
        mRecyclerview = view.findViewById(R.id.recyclerview);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mTvClassTaskNum = view.findViewById(R.id.tv_class_task_num);
        mTvNoResource = view.findViewById(R.id.tv_no_resource);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Hides the count when items is empty; otherwise it shows, for example, 共5份 for five works.
     */
    private void setCLassTaskNum() {
        if (items.isEmpty()) {
            mTvClassTaskNum.setVisibility(View.GONE);
        } else {
            mTvClassTaskNum.setVisibility(View.VISIBLE);
            mTvClassTaskNum.setText(String.format("共%d份", items.size()));
        }
    }

    /**
     * Public reload; it does nothing until onViewCreated has set items and mRefreshLayout.
     */
    public void getSubmitWork() {
        if (items == null || mRefreshLayout == null) {
            return;
        }
        RxHttpUtils.createApi(ApiService.class)
                .getSubmitWork(mCourseId, mClassRoomID)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<List<Work>>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        KLog.w(errorMsg);
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    protected void onSuccess(Result<List<Work>> mResult) {
                        // Cleared first, so a reload replaces the previous entries instead of
                        // appending to them.
                        items.clear();
                        if (mRefreshLayout == null) return;
                        List<Work> list = mResult.getData();

                        mRefreshLayout.finishRefresh();

                        if (list != null && !list.isEmpty()) {
                            for (int i = 0; i < list.size(); i++) {
                                Work work = list.get(i);
                                // Each Work gets the current mCanSubmit; a later change to the
                                // flag reaches the items only on the next load.
                                work.setCanSubmit(mCanSubmit);
                                items.add(work);
                            }
                        }
                        if (items == null || items.isEmpty()) {
                            // INVISIBLE rather than GONE keeps the empty text's space in the
                            // layout when there are works.
                            mTvNoResource.setVisibility(View.VISIBLE);
                            mTvNoResource.setText("教师尚未发布作业~");
                        } else {
                            mTvNoResource.setVisibility(View.INVISIBLE);
                        }

                        // The count and redraw run after items reach their final contents for this
                        // load.
                        setCLassTaskNum();
                        multiTypeAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }
                });
    }


    private void getIsAskQuestion() {
        RxHttpUtils.createApi(ApiService.class)
                .getIsAskQuestion(mCourseId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<Boolean>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        KLog.w(errorMsg);
                    }

                    @Override
                    protected void onSuccess(Result<Boolean> mResult) {
                        // mCanSubmit becomes true only when the code is 0 and the data is
                        // Boolean.TRUE; false or null data, or any other code, leaves it false.
                        if (mResult.getCode() == 0) {
                            if (Boolean.TRUE.equals(mResult.getData())) {
                                mCanSubmit = true;
                            } else {
                                mCanSubmit = false;
                            }
                        } else {
                            mCanSubmit = false;
                        }


                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mRefreshLayout.autoRefresh();
                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }
                });
    }


}
