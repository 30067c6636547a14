/*
 * Shows the teaching materials for one course and classroom in a pull-to-refresh list. The IDs
 * come from the arguments written by getInstance. getData runs when the view is created, on every
 * pull refresh and on each "REFRESH_RESOURCE" EventBus event; it fetches the course attachments
 * and keeps only those with ResFlag 2. setMaterial then shows either the empty state or a new
 * adapter over the shared list. Request failures show an error view whose retry starts an
 * automatic refresh. The EventBus registration made in onViewCreated is removed in onDestroyView.
 */
package com.zenreren.common.v5.fragment;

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

import com.zenreren.common.adapter.CourseRecourceAdapter;
import com.zenreren.common.app.Result;
import com.zenreren.common.bean.CourseResourceBean;
import com.zenreren.common.bus.MessageEvent;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.common.v5.dao.LgyDaoV5;
import com.zenreren.common.v5.dao.LgyResultCallbackV5;
import com.zenreren.common.view.EmptyView;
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

public class ResourceFragmentV5 extends Fragment {

    ListView mListView;
    TextView mTvResourceNum;
    ConstraintLayout mClTop;
    SmartRefreshLayout mSmartRefreshLayout;
    EmptyView mTvNoResource;

    /**
     * A single list instance that is cleared and refilled on each successful load; each new
     * adapter is built over this same list.
     */
    private List<CourseResourceBean> mMaterialBeanList = new ArrayList<>();
    /**
     * Rebuilt on every non-empty load; when the result is empty, the existing adapter is only
     * notified.
     */
    private CourseRecourceAdapter materialAdapter;


    private String mCourseId;
    private String mClassroomID;




    /**
     * The "courseId" and "classroomId" keys are read back in onViewCreated.
     */
    public static ResourceFragmentV5 getInstance(String courseId, String classroomId) {
        ResourceFragmentV5 resourceFragment = new ResourceFragmentV5();
        Bundle bundle = new Bundle();
        bundle.putString("courseId", courseId);
        bundle.putString("classroomId", classroomId);
        resourceFragment.setArguments(bundle);
        return resourceFragment;

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_resource2, container, false);
    }




    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound before registering, because the event handler calls getData, which uses
        // them.
        __bindViews(view);
        EventBus.getDefault().register(this);


        mClTop.setVisibility(View.GONE);

        mCourseId = getArguments().getString("courseId");
        mClassroomID = getArguments().getString("classroomId");


        // The optional listener is notified before each pull-triggered reload.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if(onResourceListener != null){
                    onResourceListener.onRefresh();
                }
                getData();
            }
        });
        // Only pull-to-refresh is enabled; getData always reloads the whole list.
        mSmartRefreshLayout.setEnableLoadMore(false);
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
     * No request is made when WebUrl is empty or the views are not bound yet. Both callbacks check
     * mSmartRefreshLayout again because the view may be gone when the response arrives.
     */
    private void getData() {
        if (TextUtils.isEmpty(ConstDefine.WebUrl)) {
            KLog.w("webUrl 为空");
        } else {
            if (mSmartRefreshLayout != null) {
                LgyDaoV5.getCourseAttachment(mCourseId,mClassroomID, new LgyResultCallbackV5<Result<List<CourseResourceBean>>>() {
                    @Override
                    public void onSuccess(Result<List<CourseResourceBean>> result) {
                        // Code 0 means success. Any other code is passed to onFail, so for example
                        // code 3 is logged as "code=3" and shows the error view.
                        if (result.getCode() == 0 && mSmartRefreshLayout != null) {
                                mSmartRefreshLayout.finishRefresh();
                                mMaterialBeanList.clear();
                                List<CourseResourceBean> courseResourceBeans = result.getData();
                                if (courseResourceBeans != null && !courseResourceBeans.isEmpty()) {
                                    for (CourseResourceBean resource : courseResourceBeans) {
                                        // For example, three resources with flags 1, 2 and 2 leave
                                        // two items in the list.
                                        if (resource.getResFlag() == 2) {//课程资源ResFlag等于2的时候，直接添加至教学资料集合中
                                            mMaterialBeanList.add(resource);
                                        }
                                    }
                                }

                            setMaterial();
                        } else {
                            onFail("code=" + result.getCode());
                        }

                    }

                    @Override
                    public void onFail(String msg) {
                        KLog.w(msg);
                        if (mSmartRefreshLayout != null) {
                            mSmartRefreshLayout.finishRefresh();
                            // The retry button calls autoRefresh, which fires the refresh listener
                            // and so calls getData again.
                            mTvNoResource.showError(new EmptyView.OnClickEmptyViewListener() {
                                @Override
                                public void clickRefresh() {
                                    mSmartRefreshLayout.autoRefresh();
                                }
                            });
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated, so no events arrive after the view is
        // gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * An empty or null list shows the empty message. Otherwise it hides that view, updates the
     * count and sets a new adapter on the list.
     */
    private void setMaterial() {
        if (mMaterialBeanList == null || mMaterialBeanList.isEmpty()) {
            mTvNoResource.showEmpty("教师尚未选择上课资料~");
            if (materialAdapter != null) {
                materialAdapter.notifyDataSetChanged();
            }
        } else {
            mTvNoResource.hide();

            if (mListView != null) {
                setResourceNum();
                materialAdapter = new CourseRecourceAdapter(mMaterialBeanList,getContext());
                materialAdapter.setActivity(getActivity());
                mListView.setAdapter(materialAdapter);

            }
        }
    }

    private void setResourceNum() {
        if (mMaterialBeanList == null || mMaterialBeanList.isEmpty()) {
            mTvResourceNum.setText("");
        } else {
            // Three items display as "(3个)".
            mTvResourceNum.setText(String.format("(%d个)", mMaterialBeanList.size()));
        }
    }

    /**
     * Optional; may be null, which is checked before use.
     */
    OnResourceListener onResourceListener;
    public void setOnResourceListener(OnResourceListener listener){
        onResourceListener = listener;
    }

    public interface OnResourceListener{
        void onRefresh();
    }

    @Subscribe
    public void refreshData(MessageEvent messageEvent) {
        if (messageEvent == null) {
            return;
        }
        if (messageEvent.getMsgType().equals("REFRESH_RESOURCE")) {
            getData();
        }
    }



    /**
     * Returns true if either the finished file or its ".tmp" partial file exists under the
     * download root. The name is appended directly to the root string, so the root must already
     * end with a separator.
     */
    private boolean isfileExist(DownloadEntry downloadEntry) {
        Trace.d("DownloadService==>checkDownloadPath()");

        File downloadfile = new File(FileUtil.getDownloadRootDir(getActivity()) + downloadEntry.name);
        File tempfile = new File(FileUtil.getDownloadRootDir(getActivity()) + downloadEntry.name + ".tmp");
        return downloadfile.exists() || tempfile.exists();

    }


}
