/*
 * Holds a row view inflated once and tags the view with the holder, so that a recycled convertView
 * brings its holder back instead of being inflated again.
 */
package com.zenreren.onlinecloudclass.basic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * CommonAdapter的列表项holder：保存一次inflate出的列表项视图，随convertView复用。
 */
public class CommonViewHolder {

    private final View mContentView;

    private CommonViewHolder(Context context, int layoutId, ViewGroup parent) {
        mContentView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // This tag is what get() reads to recover the holder from a recycled view.
        mContentView.setTag(this);
    }

    /**
     * convertView为空时新建holder，否则取回convertView上的holder
     */
    public static CommonViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        // A new row is also inflated when the recycled view's tag is not a CommonViewHolder.
        if (convertView == null || !(convertView.getTag() instanceof CommonViewHolder)) {
            return new CommonViewHolder(context, layoutId, parent);
        }
        return (CommonViewHolder) convertView.getTag();
    }

    /**
     * 列表项的根视图
     */
    public View getContentView() {
        return mContentView;
    }
}
