/*
 * Shows a course's work entries for one classroom in a vertical RecyclerView, in the reverse of
 * the order the server returns. getCourseWork runs on view creation, on pull-to-refresh, on the
 * empty view's retry, and on a REFRESH_WORK MessageEvent while the fragment is started. Each load
 * clears, refills and notifies the single Items list given to the MultiTypeAdapter. The EmptyView
 * shows the empty message, the error state or nothing, depending on the outcome.
 */
package com.zenreren.common.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.zenreren.common.adapter.CourseWorkBeanViewBinder;
import com.zenreren.common.app.ApiService;
import com.zenreren.common.app.Result;
import com.zenreren.common.bean.CourseWorkBean;
import com.zenreren.common.bus.MessageEvent;
import com.zenreren.ijkvideoviewlib.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;

import java.util.Collections;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 学生作业
 */
public class StudentTask2Fragment extends Fragment {

    /**
     * Both are read from the arguments in onViewCreated and sent with every getCourseWork request.
     */
    private String mCourseId;
    private String mClassroomID;

    SmartRefreshLayout mRefreshLayout;

    EmptyView mTvNoResource;
    RecyclerView rv_course;

    private MultiTypeAdapter mCourseAdapter;
    /**
     * The one list handed to mCourseAdapter; it is changed in place and never replaced, so
     * notifyDataSetChanged reflects each load.
     */
    private Items mCourseItems;


    public StudentTask2Fragment() {
    }

    /**
     * The keys CourseID and classroomID must match exactly the ones onViewCreated reads.
     */
    public static Fragment getInstance(String courseId, String classroomId) {
        StudentTask2Fragment studentTaskFragment = new StudentTask2Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("CourseID", courseId);
        bundle.putString("classroomID", classroomId);
        studentTaskFragment.setArguments(bundle);
        return studentTaskFragment;
    }

    /**
     * Reloads on REFRESH_WORK; this subscriber is registered only between onStart and onStop, so
     * posts made while the fragment is stopped are not received.
     */
    @Subscribe
    public void refreshList(MessageEvent event) {
        if (event.getMsgType().equals("REFRESH_WORK")) {
            getCourseWork();
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_class_task2, container, false);
    }


    @Override
    public void onStart() {
        super.onStart();

        // Paired with the unregister in onStop, so there is one registration per start; EventBus
        // rejects a second registration of the same subscriber.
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
        mClassroomID = getArguments().getString("classroomID");

        mCourseItems = new Items();
        mCourseAdapter = new MultiTypeAdapter();
        // Registering the binder for CourseWorkBean lets every entry in mCourseItems render
        // through CourseWorkBeanViewBinder.
        mCourseAdapter.register(CourseWorkBean.class, new CourseWorkBeanViewBinder());
        mCourseAdapter.setItems(mCourseItems);
        rv_course.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rv_course.setAdapter(mCourseAdapter);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getCourseWork();
            }
        });
        // The list arrives in one request, so load-more is off.
        mRefreshLayout.setEnableLoadMore(false);
        getCourseWork();

    }


    private void __bindViews(View view) {
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mTvNoResource = view.findViewById(R.id.tv_no_resource);
        rv_course = view.findViewById(R.id.rv_course);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Public so a host can trigger a reload; before the view exists, mRefreshLayout is null and
     * the call does nothing.
     */
    public void getCourseWork() {
        if (mRefreshLayout == null) return;
        RxHttpUtils.createApi(ApiService.class)
                .getCourseWork(mCourseId, mClassroomID)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<List<CourseWorkBean>>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh();
                            // Error state with retry; autoRefresh fires the OnRefreshListener,
                            // which calls getCourseWork again.
                            mTvNoResource.showError(new EmptyView.OnClickEmptyViewListener() {
                                @Override
                                public void clickRefresh() {
                                    mRefreshLayout.autoRefresh();
                                }
                            });
                        }
                        KLog.w(errorMsg);
                    }

                    @Override
                    protected void onSuccess(Result<List<CourseWorkBean>> mResult) {

                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh();
                        }

                        // The list is emptied and redrawn before the code is checked, so a
                        // non-zero code returns with an empty list and leaves the empty view as it
                        // was.
                        mCourseItems.clear();
                        mCourseAdapter.notifyDataSetChanged();
                        if (mResult.getCode() != 0) return;
                        List<CourseWorkBean> courseWorkBeans = mResult.getData();

                        if (courseWorkBeans == null || courseWorkBeans.isEmpty()) {
                            mTvNoResource.showEmpty("教师尚未发布作业");
                            return;
                        }
                        // reverse works in place on the returned list, so [A, B, C] is shown as C,
                        // B, A.
                        Collections.reverse(courseWorkBeans);


                        mCourseItems.addAll(courseWorkBeans);
                        mCourseAdapter.notifyDataSetChanged();

                        // Hidden only once items are added, so the empty view and the list are
                        // never shown together after a non-empty load.
                        mTvNoResource.hide();
                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }
                });
    }
}
