/*
 * Lists the knowledge points of one course and, when one is tapped, asks the hosting player
 * activity to play that point's time range. onCreateView reads the course ID and finds the views.
 * onViewCreated builds a MultiTypeAdapter over mCourseItems, hooks pull-to-refresh to
 * getKnowledgeList and starts an automatic refresh, so the first load also goes through the
 * refresh listener. A successful load rebuilds mCourseItems from the server data and hands the raw
 * list to the activity, while errors and empty results go to the EmptyView. The host must be
 * WlzdBodPlay2Activity, since both the click handler and the load callback cast to it.
 */
package com.zenreren.wlzd.bodplay.fragment;

import android.annotation.SuppressLint;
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
import com.zenreren.common.adapter.MyOnItemTouchListener;
import com.zenreren.common.app.ApiService;
import com.zenreren.common.app.Result;
import com.zenreren.common.bean.KnowledgeBean;
import com.zenreren.common.view.EmptyView;
import com.zenreren.wlzd.bodplay.R;
import com.zenreren.wlzd.bodplay.adapter.KnowledgeBeanItem;
import com.zenreren.wlzd.bodplay.adapter.KnowledgeBeanItemViewBinder;
import com.zenreren.wlzd.bodplay.ui.WlzdBodPlay2Activity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * @description 课程知识点fragment
 */
public class KnowledgePointFragment extends Fragment {

    private RecyclerView rv_knowledge;
    private SmartRefreshLayout srl_knowledge;

    private MultiTypeAdapter mCourseAdapter;
    /**
     * Holds only KnowledgeBeanItem entries, which the click handler relies on when it casts each
     * element.
     */
    private Items mCourseItems;  //当前课程知识点数据集

    private String mCourseId;
    private EmptyView empty_view;

    public KnowledgePointFragment() {
    }

    /**
     * 获取KnowledgePointFragment实例
     */
    public static KnowledgePointFragment getInstance(String courseId) {
        KnowledgePointFragment fragment = new KnowledgePointFragment();
        Bundle bundle = new Bundle();
        bundle.putString("CourseID", courseId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_knowledge_point, container, false);
        // Every later request uses this course ID; getArguments() is non-null when the fragment is
        // created through getInstance.
        mCourseId = getArguments().getString("CourseID");

        srl_knowledge = mView.findViewById(R.id.srl_knowledge);
        rv_knowledge = mView.findViewById(R.id.rv_knowledge);
        empty_view = mView.findViewById(R.id.empty_view);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The items and the adapter are created anew on each view creation, so every new view
        // starts with an empty list until the refresh completes.
        mCourseItems = new Items();
        mCourseAdapter = new MultiTypeAdapter();
        // Only KnowledgeBeanItem is registered, so every entry added to mCourseItems must be of
        // that type.
        mCourseAdapter.register(KnowledgeBeanItem.class, new KnowledgeBeanItemViewBinder());
        mCourseAdapter.setItems(mCourseItems);
        rv_knowledge.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rv_knowledge.setAdapter(mCourseAdapter);

        // All loading goes through this listener: the initial autoRefresh, a pull-down and the
        // error view's retry each end in getKnowledgeList.
        srl_knowledge.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getKnowledgeList();
            }
        });

        rv_knowledge.addOnItemTouchListener(new MyOnItemTouchListener(getContext(), rv_knowledge, new MyOnItemTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position from the touch listener indexes mCourseItems directly, which
                // matches because the adapter displays that same list.
                KnowledgeBeanItem bean = (KnowledgeBeanItem) mCourseItems.get(position);
                //区间播放
                ((WlzdBodPlay2Activity) getActivity()).selectToKnowledge(bean);
                // Clears every row before setting the tapped one, so at most one row is selected;
                // e.g. tapping row 2 of 4 leaves only row 2 selected.
                for (int i = 0; i < mCourseItems.size(); i++) {
                    ((KnowledgeBeanItem) mCourseItems.get(i)).setSelected(false);
                }
                bean.setSelected(true);
                mCourseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
        // Shows the refresh indicator and fires onRefresh, which performs the first load.
        srl_knowledge.autoRefresh();
    }

    /**
     * 获取知识点列表
     */
    private void getKnowledgeList() {
        RxHttpUtils.createApi(ApiService.class)
                .getKnowledgeList(mCourseId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<List<KnowledgeBean>>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // finishRefresh comes first in both callbacks, so the spinner stops
                        // whatever the outcome.
                        srl_knowledge.finishRefresh();
                        KLog.w(errorMsg);
                        // The error view's retry calls autoRefresh, sending the retry through the
                        // same refresh listener.
                        empty_view.showError(new EmptyView.OnClickEmptyViewListener() {
                            @Override
                            public void clickRefresh() {
                                srl_knowledge.autoRefresh();
                            }
                        });
                    }

                    @Override
                    protected void onSuccess(Result<List<KnowledgeBean>> result) {
                        srl_knowledge.finishRefresh();
                        if (result.getCode() == 0) {
                            List<KnowledgeBean> data = result.getData();
                            // A null or empty list shows the empty message and returns before
                            // clearing, so earlier items stay in the adapter.
                            if (data == null || data.isEmpty()) {
                                empty_view.showEmpty("无知识点");
                                return;
                            }

                            // Clearing before adding keeps repeated refreshes from duplicating
                            // rows; each KnowledgeBean becomes one item carrying its name, start
                            // time and end time.
                            mCourseItems.clear();
                            KnowledgeBean bean;
                            for (int i = 0; i < data.size(); i++) {
                                bean = data.get(i);
                                mCourseItems.add(new KnowledgeBeanItem(bean.getName(), bean.getStartTime(), bean.getEndTime()));
                            }
                            mCourseAdapter.notifyDataSetChanged();
                            // The activity can be gone when the response arrives; this check keeps
                            // the cast below from running on null, though the adapter has already
                            // been updated by then.
                            if (getActivity() == null) return;
                            ((WlzdBodPlay2Activity) getActivity()).setKnowledgeList(data);
                            empty_view.hide();
                        }
                    }

                    // Returning true suppresses the observer's own toast, leaving error display to
                    // the EmptyView.
                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }
                });
    }

    private void test() {
        srl_knowledge.finishRefresh();
        mCourseItems.clear();
        for (int i = 0; i < 4; i++) {
            mCourseItems.add(new KnowledgeBeanItem("课程知识点" + i,"01:05:02","02:06:02"));
        }
        mCourseAdapter.notifyDataSetChanged();
    }


}
