package com.zenreren.themetalk.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * List adapter of one row layout (the listen class adapter), whose rows are this package's
 * BaseRecyclerHolder: subclasses fill a row in convert(BaseRecyclerHolder, T, int).
 */
public abstract class BaseRecyclerAdapter<T> extends com.zenreren.listenclass.adapter.BaseRecyclerAdapter<T> {

    private final int mLayoutId;

    public BaseRecyclerAdapter(int layoutId, List<T> datas) {
        super(layoutId, datas);
        this.mLayoutId = layoutId;
    }

    @NonNull
    @Override
    public BaseRecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
        return new BaseRecyclerHolder(view);
    }

    @Override
    protected final void convert(com.zenreren.listenclass.adapter.BaseRecyclerHolder holder, T item, int position) {
        convert((BaseRecyclerHolder) holder, item, position);
    }

    /**
     * Fills one row; the base part wires the row's tap and long press.
     */
    protected void convert(BaseRecyclerHolder holder, T item, int position) {
        super.convert(holder, item, position);
    }
}
