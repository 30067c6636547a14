/*
 * Shows a vertical list of conference course rows that is filled only by pull-to-refresh: lazyLoad
 * starts an automatic refresh, the listener set in init calls test, and test ends the refresh,
 * refills the shared item list with four identical ConferenceLiveItem rows and redraws. init must
 * run before lazyLoad, because lazyLoad uses the refresh layout that init looks up.
 */
package com.zenreren.onlinecloudclass.basic.fragment.conference;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.adapter.ConferenceBodItemViewBinder;
import com.zenreren.onlinecloudclass.basic.adapter.ConferenceLiveItem;
import com.zenreren.onlinecloudclass.basic.fragment.LazyloadFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class ConferenceBodFragment extends LazyloadFragment
{
    private SmartRefreshLayout srl_course;
    private RecyclerView       rv_course;

    private Items mCourseItems;//课程List

    private MultiTypeAdapter mCourseAdapter;//课程adapter

    @Override
    protected int setContentView()
    {
        return R.layout.fragment_conference_bod;
    }

    @Override
    protected void init()
    {
        srl_course = (SmartRefreshLayout) rootView.findViewById(R.id.srl_course);
        rv_course = (RecyclerView) rootView.findViewById(R.id.rv_course);

        mCourseItems = new Items();
        mCourseAdapter = new MultiTypeAdapter();
        mCourseAdapter.register(ConferenceLiveItem.class, new ConferenceBodItemViewBinder());
        // The adapter keeps this same list object, so any change to mCourseItems is what it shows,
        // and each change needs a notify call.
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
     * Passes 2 as the last item argument, and its rows are drawn by ConferenceBodItemViewBinder.
     */
    private void test()
    {

        srl_course.finishRefresh();

        // Clearing first stops refreshes from piling up: after two refreshes the list still holds
        // four rows, not eight.
        mCourseItems.clear();

        for (int i = 0; i < 4; i++) {
            mCourseItems.add(new ConferenceLiveItem("https://b-ssl.duitang.com/uploads/item/201410/09/20141009224754_AswrQ.jpeg", "中考英语听说精讲课程", "11:05", 2));
        }

        // A full notify is needed because the list was cleared and refilled in place.
        mCourseAdapter.notifyDataSetChanged();

    }

    @Override
    protected void lazyLoad()
    {

        // Starts the refresh animation and fires the listener set in init, which fills the list.
        srl_course.autoRefresh();

    }

}
