/*
 * Row holder for RecyclerView lists that caches child views by id, so only the first lookup of an
 * id walks the item layout. The setters all go through getView and return this, so calls can be
 * chained, as in holder.setText(a, "x").setImageResource(b, r). The text and image setters skip
 * quietly when the id is not found in the row.
 */
package com.zenreren.listenclass.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

public class BaseRecyclerHolder extends RecyclerView.ViewHolder {

    private HashMap<Integer, View> mViews;

    public BaseRecyclerHolder(View itemView) {
        super(itemView);
        this.mViews = new HashMap<>();
    }

    /**
     * 获取控件
     * @param id
     * @param <T>
     * @return
     */
    public <T> T getView(Integer id) {
        // 先从缓存中获取控件
        View view = mViews.get(id);
        // A null from the map means either never looked up or not found; a missing id is stored as
        // null, so it is searched again on each call.
        if (view == null) {
            // 如果已缓存中没有该控件，则从item布局中定位查找
            view = itemView.findViewById(id);
            // 将该控件保存到缓存中
            mViews.put(id, view);
        }
        // Unchecked cast: the type is taken from the caller's variable, so asking for a TextView
        // on an ImageView id throws ClassCastException at the assignment, not here.
        return (T) view;
    }

    /**
     * 设置文本
     * @param id
     * @param text
     */
    public BaseRecyclerHolder setText(Integer id, String text) {
        TextView view = getView(id);
        if (view != null) {
            view.setText(text);
        }
        return this;
    }

    /**
     * 设置带图片文本
     * @param id
     * @param context
     * @param text
     * @param resourceId
     * @return
     */
    public BaseRecyclerHolder setLeftDrawableText(Integer id, Context context, String text, int resourceId) {
        TextView view = getView(id);
        if (view != null) {
            view.setText(text);
            Drawable drawable = context.getResources().getDrawable(resourceId);
            view.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
            // The padding value is raw pixels, not dp, so the gap between icon and text varies
            // with screen density.
            view.setCompoundDrawablePadding(10);
        }
        return this;
    }

    public BaseRecyclerHolder setImageVisibility(Integer id, int type) {
        View view = getView(id);
        // Only type 1 shows the view; any other value, 0 included, uses GONE so the view also
        // gives up its layout space.
        if (type == 1) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        return this;

    }



    /**
     * 设置图片
     * @param id
     * @param resourceId
     */
    public BaseRecyclerHolder setImageResource(Integer id, Integer resourceId) {
        ImageView view = getView(id);
        if (view != null) {
            view.setImageResource(resourceId);
        }
        return this;
    }
}
