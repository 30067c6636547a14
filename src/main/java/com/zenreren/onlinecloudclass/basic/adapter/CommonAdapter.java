/*
 * Base list adapter in which every row uses the same layout. getView fetches or creates a
 * CommonViewHolder for the row, passes it with the position and item to the subclass's
 * fillItemData, and returns the holder's root view. The list is read live on each call, so changes
 * to it show after notifyDataSetChanged.
 */
package com.zenreren.onlinecloudclass.basic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView/GridView通用适配器：每项用同一布局，由fillItemData填充。
 * 列表对象由调用方持有，修改后调用notifyDataSetChanged()即可。
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        this.mContext = context;
        this.mLayoutId = layoutId;
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        // No bounds or null check; only positions below getCount are valid.
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows keep their old contents, so fillItemData has to set every view it uses.
        CommonViewHolder holder = CommonViewHolder.get(mContext, convertView, parent, mLayoutId);
        fillItemData(holder, position, getItem(position));
        return holder.getContentView();
    }

    /**
     * 填充一项的数据
     */
    protected abstract void fillItemData(CommonViewHolder holder, int position, T item);
}
