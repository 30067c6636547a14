/*
 * Loads the materials attached to one course and shows them in a list, with a count label and an
 * empty view when nothing is returned. The course id comes from the arguments set by getInstance.
 * getData requests the list, copies the result into mMaterialBeanList and hands it to setMaterial,
 * which either shows the empty view or builds a new adapter. A load runs when the view is created,
 * from the refresh listener, and on each REFRESH_RESOURCE event received over EventBus between
 * onViewCreated and onDestroyView.
 */
package com.zenreren.tyjx.liveplay.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.DataObserver;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.adapter.MaterialAdapter;
import com.zenreren.common.bean.MaterialBean;
import com.zenreren.common.bus.MessageEvent;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.download.DownloadEntry;
import com.zenreren.download.util.FileUtil;
import com.zenreren.download.util.Trace;
import com.zenreren.ijkvideoviewlib.R;
import com.zenreren.tyjx.liveplay.app.ApiService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ResourceFragment extends Fragment {
    /**
     * Shared result list: cleared and refilled on each successful load and passed to every
     * MaterialAdapter built here.
     */
    private List<MaterialBean> mMaterialBeanList = new ArrayList<>();

    TextView mTvResourceNum;
    ListView mListView;

    private MaterialAdapter materialAdapter;
    ConstraintLayout mClTop;
    SmartRefreshLayout mSmartRefreshLayout;
    private String mCourseId;
    com.zenreren.common.view.EmptyView mTvNoResource;


    /**
     * EventBus handler; only events whose type is exactly REFRESH_RESOURCE trigger a reload,
     * others are ignored.
     */
    @Subscribe
    public void refreshData(MessageEvent messageEvent) {
        if (messageEvent != null
                && messageEvent.getMsgType().equals("REFRESH_RESOURCE")
        ) {
            getData();
        }

    }

    public static ResourceFragment getInstance(String courseId) {
        ResourceFragment fragment = new ResourceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("courseId", courseId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_resource2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        __bindViews(view);
        // Paired with unregister in onDestroyView, so events reach this fragment only while its
        // view exists.
        EventBus.getDefault().register(this);
        // The refresh layout itself is disabled; loads come from the direct call at the end and
        // from events, while the listener below stays attached.
        mSmartRefreshLayout.setEnabled(false);
        // The top section (cl_top) stays visible only when CurrentUser.UserType is 3.
        if (CurrentUser.UserType != 3) {
            mClTop.setVisibility(View.GONE);
        }

        mCourseId = getArguments().getString("courseId");

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });

        mSmartRefreshLayout.setEnableLoadMore(false);

        getData();
    }


    private void __bindViews(View view) {
        mListView = view.findViewById(R.id.list_view);
        mTvResourceNum = view.findViewById(R.id.tv_resource_num);
        mClTop = view.findViewById(R.id.cl_top);
        mSmartRefreshLayout = view.findViewById(R.id.smart_refresh_layout);
        // Every id except the empty view's comes from the R class imported from the video library
        // module; the empty view's id uses this module's R.
        mTvNoResource = view.findViewById(com.zenreren.tyjx.liveplay.R.id.tv_no_resource);
    }

    /**
     * 获取上课资料
     */
    private void getData() {
        // Without a configured web URL no request is made and the current list stays as it is.
        if (TextUtils.isEmpty(ConstDefine.WebUrl)) {
            KLog.w("webUrl 为空");
            return;
        }

        // Also skips the request when the views have not been bound yet.
        if (null == mSmartRefreshLayout) {
            return;
        }
        RxHttpUtils.createApi(ApiService.class)
                .getCourseUploadRes(mCourseId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new DataObserver<List<MaterialBean>>() {

                    @Override
                    protected void onError(String errorMsg) {
                        KLog.w(errorMsg);

                        // On error only the refresh indicator is stopped; the previously shown
                        // materials remain.
                        if (null != mSmartRefreshLayout) {
                            mSmartRefreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    protected void onSuccess(List<MaterialBean> materialBeanList) {
                        if (null != mSmartRefreshLayout) {
                            mSmartRefreshLayout.finishRefresh();
                            mMaterialBeanList.clear();
                            // A null response is treated like an empty list, so setMaterial then
                            // shows the empty view.
                            if (materialBeanList != null) {
                                mMaterialBeanList.addAll(materialBeanList);
                            }
                            setMaterial();
                        }
                    }
                });
    }

    private void addTest() {
        for (int i = 0; i < 10; i++) {
            MaterialBean materialBean = new MaterialBean();
            materialBean.setResName("测试" + i);
            materialBean.setResType(2);
            materialBean.setResSize(232388238L);
            mMaterialBeanList.add(materialBean);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this the bus would keep a reference to the fragment and keep delivering events
        // after its view is gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 刷新上课资料
     */
    private void setMaterial() {
        // Empty case: show the hint, let any earlier adapter redraw, and stop before the count
        // label and a new adapter are set.
        if (mMaterialBeanList == null || mMaterialBeanList.isEmpty()) {
            mTvNoResource.setVisibility(View.VISIBLE);
            if (CurrentUser.UserType == 1) {
                mTvNoResource.showEmpty("教师尚未选择上课资料~");
            } else {
                mTvNoResource.showEmpty("教师尚未选择上课资料~");
            }
            if (null != materialAdapter) {
                materialAdapter.notifyDataSetChanged();
            }
            return;
        } else {
            mTvNoResource.setVisibility(View.INVISIBLE);
        }

        if (null == mListView) {
            return;
        }

        setResourceNum();
        // A new adapter is created on every non-empty load and replaces the list view's current
        // one.
        materialAdapter = new MaterialAdapter(mMaterialBeanList, getContext());
        materialAdapter.setActivity(getActivity());
        mListView.setAdapter(materialAdapter);

    }


    /**
     * 设置上课资料个数
     */
    private void setResourceNum() {
        if (mMaterialBeanList == null || mMaterialBeanList.isEmpty()) {
            mTvResourceNum.setText("");
        } else {
            // The label is the list size in a fixed format, e.g. 3 materials give "(3个)".
            mTvResourceNum.setText(String.format("(%d个)", mMaterialBeanList.size()));
        }

    }


    private boolean isfileExist(DownloadEntry downloadEntry) {

        Trace.d("DownloadService==>checkDownloadPath()");
        File dir = new File(FileUtil.getDownloadRootDir(getActivity()) + downloadEntry.name);
        File tmpDir = new File(FileUtil.getDownloadRootDir(getActivity()) + downloadEntry.name + ".tmp");
        return dir.exists() || tmpDir.exists();


    }


}
