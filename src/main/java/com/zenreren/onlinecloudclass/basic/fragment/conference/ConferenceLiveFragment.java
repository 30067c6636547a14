/*
 * Builds a pull-to-refresh course list whose rows are drawn by ConferenceLiveItemViewBinder. init
 * wires the views and adapter. lazyLoad triggers a refresh, and the refresh listener runs test,
 * which closes the refresh and then replaces the list contents with four ConferenceLiveItem rows
 * that pass 1 as their last argument. lazyLoad depends on srl_course, so it must not run before
 * init.
 */
package com.zenreren.onlinecloudclass.basic.fragment.conference;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.adapter.ConferenceLiveItem;
import com.zenreren.onlinecloudclass.basic.adapter.ConferenceLiveItemViewBinder;
import com.zenreren.onlinecloudclass.basic.fragment.LazyloadFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class ConferenceLiveFragment extends LazyloadFragment
{
    private SmartRefreshLayout srl_course;
    private RecyclerView       rv_course;

    private Items mCourseItems;//课程List

    private MultiTypeAdapter mCourseAdapter;//课程adapter

    @Override
    protected int setContentView()
    {
        return R.layout.fragment_conference_live;
    }

    @Override
    protected void init()
    {
        srl_course = (SmartRefreshLayout) rootView.findViewById(R.id.srl_course);
        rv_course = (RecyclerView) rootView.findViewById(R.id.rv_course);

        mCourseItems = new Items();
        mCourseAdapter = new MultiTypeAdapter();
        mCourseAdapter.register(ConferenceLiveItem.class, new ConferenceLiveItemViewBinder());
        // Binds the adapter to mCourseItems itself, so edits to that list show up only after
        // notifyDataSetChanged.
        mCourseAdapter.setItems(mCourseItems);
        rv_course.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rv_course.setAdapter(mCourseAdapter);

        srl_course.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout)
            {
                test();
            }
        });
    }

    /**
     * Rebuilds the list from scratch on every refresh, so its length stays at four no matter how
     * often the user pulls.
     */
    private void test()
    {

        // The refresh is closed before the data changes, so the header does not stay open while
        // the rows are rebuilt.
        srl_course.finishRefresh();

        mCourseItems.clear();

        for (int i = 0; i < 4; i++) {
            mCourseItems.add(new ConferenceLiveItem("https://b-ssl.duitang.com/uploads/item/201410/09/20141009224754_AswrQ.jpeg", "中考英语听说精讲课程", "11:05", 1));
        }

        mCourseAdapter.notifyDataSetChanged();

    }

    @Override
    protected void lazyLoad()
    {

        // autoRefresh goes through the same listener as a manual pull, so both paths use test.
        srl_course.autoRefresh();

    }

}
