/*
 * Shows a popup with a vertical list of SelectItemBean rows that closes when a row, or the empty
 * area around the rows, is tapped. A row tap first marks that bean as the only selected one in the
 * passed list, then calls the listener, then dismisses. A margin tap only dismisses. The selection
 * flags live on the passed bean objects, which the row binder reads to shade the selected row.
 */
package com.zenreren.onlinecloudclass.v522.view;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.common.v522.pop.SelectItemBean;
import com.zenreren.common.v522.util.RecyclerMarginClickHelper;
import com.zenreren.onlinecloudclass.R;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import razerdp.basepopup.BasePopupWindow;

/**
 * <p>
 * 单行展示，点击列表外部空白处关闭
 * <p>
 */
public class DropSelectPopupViewFull extends BasePopupWindow {
    private final RecyclerView rv_list;
    private final Items mItems;
    private final MultiTypeAdapter multiTypeAdapter;


    public DropSelectPopupViewFull(Context context, List<SelectItemBean> list, SelectItemBean mSelect, OnClickListener onClickListener) {
        super(context);
        setContentView(R.layout.popup_select_grade_full_v522);
        rv_list = findViewById(R.id.rv_list);

        mItems = new Items();

        multiTypeAdapter = new MultiTypeAdapter();
        multiTypeAdapter.register(SelectItemBean.class, new DropStringItemViewBinderFull(new DropStringItemViewBinderFull.OnClickListener() {
            @Override
            public void onClick(SelectItemBean selectItemBean) {
                //设置选中的
                for (int i = 0; i < list.size(); i++) {
                    SelectItemBean itemBean = list.get(i);
                    // Ids are compared with equals, so each item's getId() must be non-null. With
                    // ids a, b and c and b tapped, the flags become false, true, false.
                    if (itemBean.getId().equals(selectItemBean.getId())) {
                        itemBean.setSelected(true);
                    } else {
                        itemBean.setSelected(false);
                    }
                }
                onClickListener.onClick(selectItemBean);
                dismiss();
            }
        }));
        multiTypeAdapter.setItems(mItems);
        rv_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rv_list.setAdapter(multiTypeAdapter);
        // A margin click dismisses without calling onClickListener, so the flags and the caller's
        // selection stay as they were.
        RecyclerMarginClickHelper.setOnMarginClickListener(rv_list, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mItems.addAll(list);
        multiTypeAdapter.notifyDataSetChanged();
    }


    public interface OnClickListener {
        void onClick(SelectItemBean selectItemBean);
    }
}
