/*
 * Caches a RecyclerView row's child views by id and offers setters for text, HTML, a left
 * drawable, image visibility and image resource. Every setter resolves its view through getView,
 * so only the first call for an id runs findViewById. Each setter returns this so calls can be
 * chained.
 */
package com.zenreren.tyjx.liveplay.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

public class BaseRecyclerHolder extends RecyclerView.ViewHolder {

    /**
     * Views already found under itemView, keyed by id. A null lookup is stored too, but get then
     * returns null, so that id is searched again on the next call.
     */
    private HashMap<Integer, View> mViews;


    public BaseRecyclerHolder(View itemView) {
        super(itemView);
        mViews = new HashMap<Integer, View>();
    }

    // Looks the view up once and caches it by id
    public <T> T getView(Integer viewId) {
        View view = mViews.get(viewId);
        if(view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked. If the caller's target type does not match the view, the
        // ClassCastException appears at the caller's assignment.
        return (T) view;
    }


    public BaseRecyclerHolder setText(Integer viewId, String content) {
        TextView view = getView(viewId);
        if(view != null){
            view.setText(content);
        }
        return this;
    }
    public BaseRecyclerHolder setHtml(Integer viewId, String content) {
        TextView view = getView(viewId);
        if(view != null){
            view.setText(Html.fromHtml(content));
        }
        return this;
    }

    public BaseRecyclerHolder setLeftDrawableText(Integer id, Context context, String text, int drawableId) {
        TextView tv_leftTitle = getView(id);
        if (tv_leftTitle != null) {
            tv_leftTitle.setText(text);
            // -1 means no drawable. This branch clears any left drawable this TextView showed
            // before, so it does not carry over when the row is rebound.
            if (drawableId != -1) {
                tv_leftTitle.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(drawableId), null, null, null);
                tv_leftTitle.setCompoundDrawablePadding(10);
            } else {
                tv_leftTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

        }
        return this;
    }

    // 1 shows the image, anything else hides it (GONE)
    public BaseRecyclerHolder setImageVisibility(Integer viewId, int visible) {
        ImageView view = getView(viewId);
        if (visible == 1) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        return this;
    }

    public BaseRecyclerHolder setImageResource(Integer viewId, Integer imageResId) {
        ImageView view = getView(viewId);
        if (view != null) {
            view.setImageResource(imageResId);
        }
        return this;
    }
}
