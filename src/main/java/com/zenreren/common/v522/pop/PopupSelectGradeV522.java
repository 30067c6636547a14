/*
 * Builds a popup that lists SelectItemBean rows in a vertical RecyclerView, using a
 * MultiTypeAdapter with one binder, RowBinder. The id of the current choice is read once in the
 * constructor and passed to RowBinder, which shades the matching row. On a tap, RowBinder calls a
 * wrapper listener that forwards the bean to the caller's listener, if there is one, and then
 * dismisses the popup.
 */
package com.zenreren.common.v522.pop;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.ijkvideoviewlib.R;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import razerdp.basepopup.BasePopupWindow;

/**
 * Drop-down list for picking one entry (a grade, a timetable scheme). The entry whose id matches
 * the current choice is shaded; a tap reports the entry to the listener and closes the popup.
 */
public class PopupSelectGradeV522 extends BasePopupWindow {

    public interface OnClickListener {
        void onClick(SelectItemBean selectItemBean);
    }

    public PopupSelectGradeV522(Context context, List<SelectItemBean> list, SelectItemBean mSelect, OnClickListener onClickListener) {
        super(context);
        // The content view must be set before findViewById, or rv_list would not be found.
        setContentView(R.layout.popup_select_grade_v522);
        RecyclerView rv_list = findViewById(R.id.rv_list);
        Items items = new Items();
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        // A null current choice passes a null id, so no row is shaded; the choice is fixed here
        // and does not follow later taps.
        adapter.register(SelectItemBean.class, new RowBinder(mSelect == null ? null : mSelect.getId(), new OnClickListener() {
            @Override
            public void onClick(SelectItemBean selectItemBean) {
                if (onClickListener != null) {
                    onClickListener.onClick(selectItemBean);
                }
                // Dismiss runs even when there is no caller listener, so a tap always closes the
                // popup.
                dismiss();
            }
        }));
        adapter.setItems(items);
        rv_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rv_list.setAdapter(adapter);
        if (list != null) {
            items.addAll(list);
        }
        // Rows are added after the adapter is set up, so this refresh redraws the list with them;
        // a null list leaves the popup empty.
        adapter.notifyDataSetChanged();
    }

    /**
     * One text row of the list.
     */
    static class RowBinder extends ItemViewBinder<SelectItemBean, RowBinder.ViewHolder> {
        private final String mSelectedId;
        private final OnClickListener mListener;

        RowBinder(String selectedId, OnClickListener listener) {
            mSelectedId = selectedId;
            mListener = listener;
        }

        @NonNull
        @Override
        protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return new ViewHolder(inflater.inflate(R.layout.item_string, parent, false));
        }

        @Override
        protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SelectItemBean bean) {
            holder.tv_title.setText(bean.getName());
            // Shading depends only on the id match, not on the bean's selected flag, and a row
            // with a null id is never shaded.
            boolean selected = mSelectedId != null && mSelectedId.equals(bean.getId());
            // Both branches set the text and background colours, so a recycled row never keeps the
            // shading of the row it showed before.
            holder.tv_title.setTextColor(selected ? Color.parseColor("#0099ff") : Color.parseColor("#333333"));
            holder.tv_title.setBackgroundColor(selected ? Color.parseColor("#ededed") : Color.parseColor("#ffffff"));
            // The listener is set again on every bind, so a recycled row reports the bean it now
            // shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onClick(bean);
                }
            });
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            final TextView tv_title;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_title = itemView.findViewById(R.id.tv_title);
            }
        }
    }
}
