/*
 * Loads a course's attachment list for one classroom and shows it in a pull-to-refresh ListView
 * with a count and an empty/error view. getData fetches the list, keeps only the entries whose
 * resFlag is 2 in mMaterialBeanList, and hands it to setMaterial, which switches between the empty
 * view and a new adapter. Loads start when the view is created, on pull-to-refresh (after
 * notifying an optional OnResourceListener), on the error view's retry, and on a REFRESH_RESOURCE
 * MessageEvent. EventBus registration spans onViewCreated to onDestroyView.
 */
package com.zenreren.common.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.adapter.CourseRecourceAdapter;
import com.zenreren.common.app.ApiService;
import com.zenreren.common.app.Result;
import com.zenreren.common.bean.CourseResourceBean;
import com.zenreren.common.bus.MessageEvent;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.download.DownloadEntry;
import com.zenreren.download.util.FileUtil;
import com.zenreren.download.util.Trace;
import com.zenreren.ijkvideoviewlib.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class Resource2Fragment extends Fragment {

    private String mCourseId;//课程Id

    /**
     * Holds only the entries kept by the last successful load; getData clears and refills it, and
     * setMaterial hands this same list object to each new adapter.
     */
    private List<CourseResourceBean> mMaterialBeanList = new ArrayList<>();


    private CourseRecourceAdapter materialAdapter;

    SmartRefreshLayout mSmartRefreshLayout;

    ListView mListView;
    TextView mTvResourceNum;
    EmptyView mTvNoResource;
    ConstraintLayout mClTop;

    private String mClassroomID;

    /**
     * Optional callback; it is told on every pull-to-refresh before the reload starts, and null is
     * allowed and skipped.
     */
    OnResourceListener onResourceListener;

    public void setOnResourceListener(OnResourceListener onResourceListener) {
        this.onResourceListener = onResourceListener;
    }

    /**
     * A MessageEvent whose type is REFRESH_RESOURCE reloads the list; other types and a null event
     * are ignored. Events only arrive between registration in onViewCreated and unregistration in
     * onDestroyView.
     */
    @Subscribe
    public void refreshData(MessageEvent event) {
        if (event == null) return;

        if (event.getMsgType().equals("REFRESH_RESOURCE")) {
            getData();
        }
    }


    public Resource2Fragment() {
    }

    /**
     * Both ids go into the arguments under courseId and classroomId, the exact keys onViewCreated
     * reads back; any mismatch would send null ids in the request.
     */
    public static Resource2Fragment getInstance(String CourseID, String classroomId) {
        Resource2Fragment resourceFragment = new Resource2Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("courseId", CourseID);
        bundle.putString("classroomId", classroomId);
        resourceFragment.setArguments(bundle);
        return resourceFragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_resource2, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views must be bound first, because mClTop and mSmartRefreshLayout are used right below.
        __bindViews(view);

        // Paired with the unregister in onDestroyView; EventBus rejects registering the same
        // subscriber twice, so each created view must be destroyed before the next one registers.
        EventBus.getDefault().register(this);

        // only user type 3 sees the top bar
        if (CurrentUser.UserType != 3) {
            mClTop.setVisibility(View.GONE);
        }

        // getArguments is expected to be non-null, which holds when the fragment is built through
        // getInstance.
        mCourseId = getArguments().getString("courseId");

        mClassroomID = getArguments().getString("classroomId");
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (onResourceListener != null) {
                    onResourceListener.onRefresh();
                }
                getData();
            }
        });
        // The whole list comes in one request, so load-more paging is turned off.
        mSmartRefreshLayout.setEnableLoadMore(false);

        // Initial load; it runs after both ids are read because getData sends them.
        getData();

    }


    private void __bindViews(View view) {
        mListView = (ListView) view.findViewById(R.id.list_view);
        mTvResourceNum = (TextView) view.findViewById(R.id.tv_resource_num);
        mClTop = (ConstraintLayout) view.findViewById(R.id.cl_top);
        mSmartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smart_refresh_layout);
        mTvNoResource = (EmptyView) view.findViewById(R.id.tv_no_resource);
    }

    /**
     * Fetches the course attachments for mCourseId and mClassroomID and rebuilds the list. It
     * sends no request when ConstDefine.WebUrl is empty or the views are not bound yet, so a call
     * before onViewCreated does nothing.
     */
    private void getData() {

        if (TextUtils.isEmpty(ConstDefine.WebUrl)) {
            KLog.w("webUrl 为空");
            return;
        }

        if (mSmartRefreshLayout == null) return;

        RxHttpUtils.createApi(ApiService.class)
                .getCourseAttachment(mCourseId, mClassroomID)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<List<CourseResourceBean>>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        KLog.w(errorMsg);
                        // On failure the refresh spinner stops and the empty view shows its error
                        // state; its retry calls autoRefresh, which runs the OnRefreshListener and
                        // so getData again.
                        if (mSmartRefreshLayout != null) {
                            mSmartRefreshLayout.finishRefresh();
                            mTvNoResource.showError(new EmptyView.OnClickEmptyViewListener() {
                                @Override
                                public void clickRefresh() {
                                    mSmartRefreshLayout.autoRefresh();
                                }
                            });
                        }
                    }

                    @Override
                    protected void onSuccess(Result<List<CourseResourceBean>> mResult) {
                        if (mSmartRefreshLayout == null) return;
                        // A non-zero result code is handled like a request error, with the code as
                        // the logged message.
                        if (mResult.getCode() != 0) {
                            onError(String.valueOf(mResult.getCode()));
                            return;
                        }
                        mSmartRefreshLayout.finishRefresh();
                        // Old contents are dropped before filtering, so repeated loads never
                        // duplicate entries.
                        mMaterialBeanList.clear();
                        List<CourseResourceBean> list = mResult.getData();
                        if (list != null && !list.isEmpty()) {
                            for (CourseResourceBean bean : list) {
                                // Only entries whose resFlag equals 2 are kept; for example, five
                                // results flagged 1, 2, 2, 3, 2 leave three entries, and the count
                                // reads (3个).
                                if (bean.getResFlag() == 2) {
                                    mMaterialBeanList.add(bean);
                                }
                            }
                        }
                        setMaterial();
                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }
                });


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getDefault().unregister(this);

    }

    /**
     * With nothing kept, it shows the empty message and asks any earlier adapter to redraw.
     * Otherwise it hides the empty view, updates the count and installs a fresh adapter over
     * mMaterialBeanList, bound to the current activity.
     */
    private void setMaterial() {

        if (mMaterialBeanList == null || mMaterialBeanList.isEmpty()) {
            mTvNoResource.showEmpty("教师尚未选择上课资料~");
            if (materialAdapter != null) {
                materialAdapter.notifyDataSetChanged();
            }
            return;
        } else {
            mTvNoResource.hide();
        }
        if (mListView == null) return;
        setResourceNum();
        materialAdapter = new CourseRecourceAdapter(mMaterialBeanList, getContext());
        materialAdapter.setActivity(getActivity());
        mListView.setAdapter(materialAdapter);

    }

    /**
     * Writes the count in parentheses, so 4 entries give (4个); an empty list clears the text.
     */
    private void setResourceNum() {
        if (mMaterialBeanList == null || mMaterialBeanList.isEmpty()) {
            mTvResourceNum.setText("");
        } else {
            mTvResourceNum.setText(String.format("(%d个)", mMaterialBeanList.size()));
        }
    }


    //检查文件是否下载完成或者是正在下载
    private boolean isfileExist(DownloadEntry entry) {
        Trace.d("DownloadService==>checkDownloadPath()");
        // The root directory string and entry.name are joined directly, so for the name a.pdf the
        // checks are root+a.pdf and root+a.pdf.tmp; if either exists, the method returns true.
        File saveFile = new File(FileUtil.getDownloadRootDir(getActivity()) + entry.name);
        File tmpFile = new File(FileUtil.getDownloadRootDir(getActivity()) + entry.name + ".tmp");
        if (saveFile != null && saveFile.exists() || tmpFile != null && tmpFile.exists()) {
            return true;
        }
        return false;
    }


    /**
     * Host callback fired on each pull-to-refresh, just before this fragment reloads.
     */
    public interface OnResourceListener {
        void onRefresh();
    }
}
