/*
 * A base list screen with pull-to-refresh and load-more. onCreate inflates one fixed layout, then
 * runs initView, init and setadapter in that order, so overrides of init and setadapter can rely
 * on the views being bound. Pull-down and pull-up gestures on the refresh layout are forwarded to
 * Refresh and LoadMore, which are empty here and do nothing unless a subclass overrides them.
 * setRefreshAdapter uses whether the adapter field is set to choose between redrawing the list and
 * building a new adapter.
 */
package com.zenreren.onlinecloudclass.vip.activities.base;

import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.view.EmptyLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class VipBaseListActivity extends VipBaseActivity {

    public LinearLayout mParentView;
    public SmartRefreshLayout mSmartRefreshLayout;
    public ClassicsHeader mHeadView;
    public ListView mListView;
    /**
     * Never assigned in this class, so it stays null until a subclass sets it; setRefreshAdapter
     * reads null as "no adapter built yet".
     */
    public BaseAdapter adapter;
    public ClassicsFooter mFooterView;
    public EmptyLayout mEmptyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id looked up in initView; a missing refresh view leaves
        // mSmartRefreshLayout null and the listener calls below throw NullPointerException.
        setContentView(R.layout.baseframework_activity_smartrefresh_baselistactivity);
        initView();
        // init reads mParentView and mListView, so it must run after initView.
        init();
        setadapter();
    }

    protected void initView() {
        mParentView = (LinearLayout) findViewById(R.id.ll_smartrefresh_listview_parentview);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.srl_smartrefresh_listview_smartview);
        mHeadView = (ClassicsHeader) findViewById(R.id.ch_smartrefresh_listview_headview);
        mListView = (ListView) findViewById(R.id.lv_smartrefresh_listview_listview);
        mFooterView = (ClassicsFooter) findViewById(R.id.cf_smartrefresh_listview_footerview);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.el_smartrefresh_listview_errorview);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The layout that fired the gesture is passed through, so an override can act on
                // it directly.
                Refresh(refreshlayout);
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                LoadMore(refreshlayout);
            }
        });
    }


    public void Refresh(RefreshLayout refreshlayout) {
    }

    public void LoadMore(RefreshLayout refreshlayout) {
    }


    public void init() {
        mParentView.setBackgroundColor(getResources().getColor(R.color.baseframework_color_ededed));
        mListView.setBackgroundColor(getResources().getColor(R.color.baseframework_color_f2f2f2));
    }

    public void setadapter() {
    }


    protected void setRefreshAdapter() {
        // With an adapter, only notifyDataSetChanged is called, so the list redraws from the
        // adapter's current data; without one, setadapter is called to build it.
        if (this.adapter != null)
            this.adapter.notifyDataSetChanged();
        else
            setadapter();
    }
}
