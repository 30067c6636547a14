/*
 * Shows a popup with a vertical list of SelectItemBean rows. Tapping a row hands that bean to the
 * caller's listener and then dismisses the popup. The beans are added once, during construction,
 * into the adapter's own Items, so rows added to the caller's list afterwards do not appear.
 */
package com.zenreren.onlinecloudclass.v522.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.common.v522.pop.SelectItemBean;
import com.zenreren.ijkvideoviewlib.R;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import razerdp.basepopup.BasePopupWindow;

/**
 * <p>
 * 单行展示，外部带背景
 * <p>
 */
public class DropSelectPopupView extends BasePopupWindow {
    private final RecyclerView rv_list;
    private final Items mItems;
    private final MultiTypeAdapter multiTypeAdapter;


    public DropSelectPopupView(Context context, List<SelectItemBean> list, SelectItemBean mSelect, OnClickListener onClickListener) {
        super(context);
        setContentView(R.layout.popup_select_grade_v522);
        // findViewById finds the list only if the inflated layout contains this id. The layout is
        // named through the imported R, while the id is named through the app module's R.
        rv_list = findViewById(com.zenreren.onlinecloudclass.R.id.rv_list);

        mItems = new Items();

        multiTypeAdapter = new MultiTypeAdapter();
        multiTypeAdapter.register(SelectItemBean.class, new DropStringItemViewBinder(new DropStringItemViewBinder.OnClickListener() {
            @Override
            public void onClick(SelectItemBean selectItemBean) {
                onClickListener.onClick(selectItemBean);
                dismiss();
            }
        }));
        multiTypeAdapter.setItems(mItems);
        rv_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rv_list.setAdapter(multiTypeAdapter);
        // The beans are added after the adapter is attached, so notifyDataSetChanged is what makes
        // the rows appear.
        mItems.addAll(list);
        multiTypeAdapter.notifyDataSetChanged();
    }


    public interface OnClickListener {
        void onClick(SelectItemBean selectItemBean);
    }
}
