/*
 * Keeps its own copy of the entries and the current choice, and an adapter reads both. Each row is
 * colored by comparing its id with the choice. A tap stores the row's bean as the choice, reports
 * it to the listener, then closes the sheet. updateData replaces the entries and the choice
 * together and redraws every row.
 */
package com.zenreren.common.v523.pop;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.common.v522.pop.SelectItemBean;
import com.zenreren.ijkvideoviewlib.R;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * Bottom sheet listing choices (a live route, a definition, a lesson). The current choice is
 * highlighted; a tap reports the entry to the listener and closes the sheet. updateData swaps the
 * list and the current choice of an existing sheet.
 */
public class PopupSelectBottomV523 extends BasePopupWindow {

    public interface OnClickListener {
        void onClick(SelectItemBean selectItemBean);
    }

    /**
     * A private copy, so later changes to the caller's list do not reach the adapter until
     * updateData is called.
     */
    private final List<SelectItemBean> mList = new ArrayList<>();
    private SelectItemBean mSelect;
    private final OnClickListener mOnClickListener;
    private final RecyclerView.Adapter<RowHolder> mAdapter;

    public PopupSelectBottomV523(Context context, List<SelectItemBean> list, SelectItemBean select, OnClickListener onClickListener) {
        super(context);
        setContentView(R.layout.popup_select_bottom_v523);
        setPopupGravity(Gravity.BOTTOM);
        mOnClickListener = onClickListener;
        mSelect = select;
        // A null list gives an empty sheet.
        if (list != null) {
            mList.addAll(list);
        }
        mAdapter = new RecyclerView.Adapter<RowHolder>() {
            @NonNull
            @Override
            public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_string, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull RowHolder holder, int position) {
                final SelectItemBean bean = mList.get(position);
                holder.tv_title.setText(bean.getName());
                // Matching is by id equality, not by object identity, so a choice taken from
                // another list still highlights. A null choice or null id highlights nothing, and
                // several rows sharing the id all highlight.
                boolean selected = mSelect != null && mSelect.getId() != null && mSelect.getId().equals(bean.getId());
                holder.tv_title.setTextColor(selected ? Color.parseColor("#0099ff") : Color.parseColor("#333333"));
                // The listener is set on every bind, so a recycled row captures the bean it now
                // shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The choice is stored before the callback, and the sheet closes even when
                        // no listener is set.
                        mSelect = bean;
                        if (mOnClickListener != null) {
                            mOnClickListener.onClick(bean);
                        }
                        dismiss();
                    }
                });
            }

            @Override
            public int getItemCount() {
                return mList.size();
            }
        };
        RecyclerView rv_list = findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rv_list.setAdapter(mAdapter);
    }

    public void updateData(List<SelectItemBean> list, SelectItemBean select) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        mSelect = select;
        // Every row is redrawn because both the entries and the highlighted choice may have
        // changed.
        mAdapter.notifyDataSetChanged();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView tv_title;

        RowHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }
}
