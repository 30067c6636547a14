/*
 * Wraps a vertical RecyclerView that lists HomeworkNoticeResult items through a MultiTypeAdapter
 * and relays the content height measured by its layout manager. The layout manager's calHeight
 * report is stored in mTotalHeight and forwarded to the callback set with setCallback. setCallback
 * also replays a stored nonzero height at once, so an owner that registers late still gets the
 * current value. setDataList replaces the items and refreshes the adapter.
 */
package com.zenreren.onlineclass.selfstudyclass.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.onlineclass.selfstudyclass.R;
import com.zenreren.onlineclass.selfstudyclass.adapter.HomeworkNoticeResultItemViewBinder;
import com.zenreren.onlineclass.selfstudyclass.bean.HomeworkNoticeResult;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class NoticeHomeworkListView extends FrameLayout {
    private RecyclerView rv_notice_list;
    private MultiTypeAdapter mAdapter;
    private Items mItems;
    /**
     * Last height reported by the layout manager; it stays 0 until the first report, and 0 is
     * treated as not yet measured.
     */
    private int mTotalHeight;
    private MyLinearLayoutManager.Callback callback;

    /**
     * Replaces any earlier callback. It must not be null, because a stored nonzero height is
     * delivered to it directly.
     */
    public void setCallback(MyLinearLayoutManager.Callback callback) {
        this.callback = callback;
        if(mTotalHeight!=0){
            callback.calHeight(mTotalHeight);
        }
    }

    public NoticeHomeworkListView(Context context) {
        this(context,null);
    }

    public NoticeHomeworkListView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public NoticeHomeworkListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view_notice_list = LayoutInflater.from(context).inflate(R.layout.view_notice_homework_list,null,false);
        addView(view_notice_list);
        rv_notice_list = (RecyclerView) view_notice_list.findViewById(R.id.rv_notice_list);
        mItems = new Items();
        mAdapter = new MultiTypeAdapter();
        // Each HomeworkNoticeResult in mItems is drawn by HomeworkNoticeResultItemViewBinder.
        mAdapter.register(HomeworkNoticeResult.class, new HomeworkNoticeResultItemViewBinder());
        mAdapter.setItems(mItems);
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(getContext(),
                RecyclerView.VERTICAL, false);
        linearLayoutManager.setAutoMeasureEnabled(true);
        // Keeps the newest height even when no owner callback is set yet, so setCallback can
        // replay it.
        linearLayoutManager.setCallback(new MyLinearLayoutManager.Callback() {
            @Override
            public void calHeight(int totalHeight) {
                mTotalHeight=totalHeight;
                if(callback!=null){
                    callback.calHeight(mTotalHeight);
                }
            }
        });
        rv_notice_list.setLayoutManager(linearLayoutManager);
        rv_notice_list.setAdapter(mAdapter);
    }

    public int getTotalHeight(){
        return mTotalHeight;
    }

    /**
     * Replaces the shown items with the contents of data, which must not be null.
     */
    public void setDataList(List<HomeworkNoticeResult> data){
        mItems.clear();
        mItems.addAll(data);
        mAdapter.notifyDataSetChanged();
    }
}
