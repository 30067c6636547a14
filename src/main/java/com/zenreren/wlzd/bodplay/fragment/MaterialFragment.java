/*
 * Shows the shared class materials of one course and opens a tapped item in a preview screen or in
 * WPS, depending on its resource type. onCreateView reads the course ID and wires the list and
 * click handler. It then either requests data through getData or reuses the items this fragment
 * instance already loaded. getData keeps only items whose share flag is "1" and fills either the
 * count label or the empty text. misGetData is set at the start of getData, so onCreateView and
 * the EventBus handler together issue at most one request per fragment instance. The EventBus
 * subscription lasts from onStart to onStop.
 */
package com.zenreren.wlzd.bodplay.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.DataObserver;
import com.google.gson.Gson;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.activity.TyjxPreviewMusicActivity;
import com.zenreren.common.activity.TyjxPreviewPhotoActivity;
import com.zenreren.common.activity.TyjxPreviewVideoActivity;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.wlzd.bodplay.R;
import com.zenreren.wlzd.bodplay.adapter.BaseRecyclerAdapter;
import com.zenreren.wlzd.bodplay.adapter.ClassMaterialAdapter;
import com.zenreren.wlzd.bodplay.api.ApiService;
import com.zenreren.wlzd.bodplay.bean.ClassMaterialBean;
import com.zenreren.wlzd.bodplay.bean.ResourceBean;
import com.zenreren.wlzd.bodplay.common.MessageEvent;
import com.zenreren.wlzd.bodplay.util.ToolUtil;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;

public class MaterialFragment extends Fragment {

    private static final String TAG = "MaterialFragment";

    private RecyclerView mRecyclerView;

    private String mCourseId;
    private TextView tvempty;
    private ConstraintLayout cltop;
    private TextView tvresNum;
    private ClassMaterialAdapter mclassMaterialAdapter;

    /**
     * Lives with the fragment instance rather than the view, so a recreated view can show the
     * loaded items without a new request.
     */
    private List<ResourceBean> mMaterialBeanList = new ArrayList<>();
    private boolean misGetData = false;//是否已请求过数据，避免多次进入onCreateView时重复请求网络数据


    /**
     * 获取MaterialFragment实例
     */
    public static Fragment getInstance(String courseId) {
        MaterialFragment fragment = new MaterialFragment();
        Bundle bundle = new Bundle();
        bundle.putString("CourseID", courseId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("MaterialFragment", "onCreateView: ");
        // Read on each view creation; getData relies on it being set before it runs.
        mCourseId = getArguments().getString("CourseID");//课程ID
        View view = inflater.inflate(R.layout.fragment_material, null);
        mRecyclerView = view.findViewById(R.id.rv_class_material);
        tvempty = view.findViewById(R.id.tv_class_material_empty);
        cltop = view.findViewById(R.id.cl_wlzd_material_top);
        tvresNum = view.findViewById(R.id.tv_resource_num);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A new adapter is built on every onCreateView but wraps the same mMaterialBeanList, so
        // click positions index the list the adapter shows.
        mclassMaterialAdapter = new ClassMaterialAdapter(mMaterialBeanList);
        mclassMaterialAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Log.i("MaterialFragment", "onClick: " + position);
                previewFile(mMaterialBeanList.get(position));
            }

            @Override
            public void onLongClick(int position) {

            }
        });
        // With no loaded items, a request is made only when ConstDefine.WebUrl is set and no
        // request has started. With items already loaded, they are shown at once and the empty
        // text is hidden.
        if (mMaterialBeanList == null || mMaterialBeanList.size() == 0) {
            if (ConstDefine.WebUrl != null && !misGetData) {
                getData();
            }
        } else {
            mclassMaterialAdapter.updateData(mMaterialBeanList);
            // The adapter is attached to the RecyclerView only once there is data, both here and
            // in getData.
            mRecyclerView.setAdapter(mclassMaterialAdapter);
            if (mMaterialBeanList != null && mMaterialBeanList.size() > 0) {
                tvempty.setVisibility(View.GONE);

            }
        }

        // The top bar with the resource count stays visible only for UserType 3; every other user
        // type hides it.
        if (CurrentUser.UserType != 3) {
            cltop.setVisibility(View.GONE);
        }


        return view;
    }

    private void previewFile(ResourceBean bean) {
        //1视频 2音频 3文本 4图片 5PDF

        int type = bean.getResType();
        String url ;
        // ConstDefine.isInternet selects the WAN address; otherwise the other HTTP URL is used.
        if(ConstDefine.isInternet){
            url = bean.getWANHttpUrl();
        }else {
            url = bean.getHttpUrl();
        }
        KLog.i(url);
        //只能预览200M以内文件
        if (bean.getResSize() < 200 * 1024 * 1024) {
            // Types 3, 5, 6, 7, 8 and 9 open through ToolUtil.openfile only when the package
            // cn.wps.moffice_eng is installed; otherwise a toast asks the user to install WPS.
            if (type == 3 || type == 8 || type == 9 || type == 6 || type == 5|| type ==7) {
                boolean isinstall = ToolUtil.isAppInstalled(getActivity(), "cn.wps.moffice_eng");
                if (isinstall) {
                    ToolUtil.openfile(ToolUtil.decodeJson(url), getActivity());
                } else {
                    Toast.makeText(getActivity(), "请安装WPS后进行预览", Toast.LENGTH_SHORT).show();
                }
            } else if (type == 2) {
                Intent intent = new Intent(getActivity(), TyjxPreviewMusicActivity.class);
                intent.putExtra("data", ToolUtil.decodeJson(url));
                intent.putExtra("title", ToolUtil.decodeJson(bean.getResName()));
                startActivity(intent);
            } else if (type == 1) {
                Intent intent = new Intent(getActivity(), TyjxPreviewVideoActivity.class);
                intent.putExtra("data", ToolUtil.decodeJson(url));
                intent.putExtra("title", ToolUtil.decodeJson(bean.getResName()));
                startActivity(intent);
            } else if (type == 4) {
                Intent intent = new Intent(getActivity(), TyjxPreviewPhotoActivity.class);
                intent.putExtra("data", ToolUtil.decodeJson(url));
                intent.putExtra("title", ToolUtil.decodeJson(bean.getResName()));
                startActivity(intent);
            }
        } else {
            Toast.makeText(getActivity(), "文件过大，暂不支持查看", Toast.LENGTH_SHORT).show();
        }
    }


    private void getData() {
        // Set before the request is sent, so later calls from onCreateView or updateData are
        // skipped whether this request succeeds or fails.
        misGetData = true;
        //获取课件资料
        RxHttpUtils.createApi(ApiService.class).GetCourseUploadRes(mCourseId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new DataObserver<List<ResourceBean>>() {
                    // Suppresses the observer's own toast; errors are only logged and the empty
                    // text is left as it is.
                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        KLog.w(errorMsg);
                    }

                    @Override
                    protected void onSuccess(List<ResourceBean> data) {
                        // Matching items are appended to mMaterialBeanList rather than replacing
                        // it; the misGetData guard keeps this from running twice on the same list.
                        if (data != null && data.size() > 0) {
                            for (int i = 0; i < data.size(); i++) {
                                // Keeps only entries whose share flag equals "1"; e.g. five
                                // results flagged 1, 0, 1, 1, 0 leave three items, and the label
                                // reads "(3个)". getShareFlag must not return null here.
                                if (data.get(i).getShareFlag().equals("1")) {  //1表示共享
                                    mMaterialBeanList.add(data.get(i));
                                }
                            }
                            mclassMaterialAdapter.updateData(mMaterialBeanList);
                            mRecyclerView.setAdapter(mclassMaterialAdapter);
                            tvempty.setVisibility(View.GONE);

                            tvresNum.setText("("+mMaterialBeanList.size()+"个)");

                        } else {
                            // A null or empty response shows the empty text, worded by user type:
                            // type 1 gets one message and every other type gets the other.
                            tvempty.setVisibility(View.VISIBLE);
                            //按用户类型显示不同提示
                            if (CurrentUser.UserType == 1) {
                                tvempty.setText("暂未添加上课资料~");
                            } else {
                                tvempty.setText("教师未添加上课资料~");
                            }

                        }
                    }


                });
    }

    private List<ClassMaterialBean> addToData(String s) {
        List<ClassMaterialBean> beanList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(s);
            for (int i = 0; i < jsonArray.length(); i++) {
                String course = jsonArray.getString(i);
                Gson gson = new Gson();
                ClassMaterialBean classMaterialBean = gson.fromJson(course, ClassMaterialBean.class);
                beanList.add(classMaterialBean);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return beanList;

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop, so the handler below only runs while the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void updateData(MessageEvent messageEvent) {
        Log.i("MaterialFragment", "updateData: ");
        // Only messages of type "REFESH_BOD_MATERIAL" trigger a load, and only under the same
        // guard as onCreateView. This path therefore loads only when no request has started yet,
        // such as when ConstDefine.WebUrl was null at view creation.
        if (messageEvent.getMsgType().equals("REFESH_BOD_MATERIAL")) {
            if (ConstDefine.WebUrl != null && !misGetData) {
                getData();
            }
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.i("MaterialFragment", "onDestroyView: ");
    }
}
