/*
 * Shows a popup where the user picks one option per filter group and gets the groups back on
 * confirm. The constructor flattens the groups into one list, each group header followed by its
 * options, and feeds it to a three-column grid. It also stamps every option with its group's type
 * so that a tap can find the other options in the same group. Selection is stored as the selected
 * flag on the option objects. The tap handler, reset and confirm all rely on the grid list and the
 * caller's list holding the same option objects.
 */
package com.zenreren.onlinecloudclass.v522.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.coorchice.library.SuperTextView;
import com.zenreren.common.v522.bean.FilterItemResult;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.v522.adapter.FilterItemViewBinder;
import com.zenreren.onlinecloudclass.v522.adapter.FilterTypeItemViewBinder;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import razerdp.basepopup.BasePopupWindow;

/**
 * 全部筛选弹窗
 */
public class PopupFilterItems extends BasePopupWindow {
    private final RecyclerView rv_filter_list;
    private final SuperTextView stv_reset;
    private final SuperTextView stv_confirm;
    private final ImageView iv_delete;
    /**
     * The caller's list, kept as given. Confirm passes this same reference back, so the caller
     * sees selections made on its options.
     */
    private final List<FilterItemResult> mFilterItems;
    /**
     * Flattened rows for the grid, group headers and options mixed in display order. The span
     * lookup and the tap handler both index into it.
     */
    private Items mCourseItems;
    private MultiTypeAdapter multiTypeAdapter;
    Callback callback;

    public interface Callback {
        void onConfirm(List<FilterItemResult> filterItems);
    }

    public PopupFilterItems(Context context, List<FilterItemResult> filterItems, Callback callback) {
        super(context);
        setContentView(R.layout.popu_filter_items_v522);
        rv_filter_list = findViewById(R.id.rv_filter_list);
        iv_delete = findViewById(R.id.iv_delete);
        stv_reset = findViewById(R.id.stv_reset);
        stv_confirm = findViewById(R.id.stv_confirm);
        mFilterItems = filterItems;
        this.callback = callback;

        mCourseItems = new Items();
        multiTypeAdapter = new MultiTypeAdapter();
        multiTypeAdapter.register(FilterItemResult.class, new FilterTypeItemViewBinder());
        // Tapping an option first clears every option whose type matches the tapped one, then
        // selects the option of that type with the same item name. Matching is by type and name,
        // so options in other groups are left alone.
        multiTypeAdapter.register(FilterItemResult.ItemsDTO.class, new FilterItemViewBinder(new FilterItemViewBinder.OnClickListener() {
            @Override
            public void onClick(FilterItemResult.ItemsDTO itemsDTO) {
                if (mCourseItems != null) {
                    for (int i = 0; i < mCourseItems.size(); i++) {
                        if (mCourseItems.get(i) instanceof FilterItemResult.ItemsDTO) {
                            FilterItemResult.ItemsDTO item = (FilterItemResult.ItemsDTO) mCourseItems.get(i);
                            if (item.getType().equals(itemsDTO.getType())) {

                                item.setSelected(false);
                            }
                            // Runs after the clear above on the same option, so the matching
                            // option ends selected even though the clear also hit it.
                            if (item.getType().equals(itemsDTO.getType())
                                    && item.getItemName().equals(itemsDTO.getItemName())) {
                                item.setSelected(true);
                            }
                        }
                    }
                    multiTypeAdapter.notifyDataSetChanged();
                }
            }
        }));
        // The adapter keeps this Items reference, so rows added below become visible once
        // notifyDataSetChanged runs after the fill loop.
        multiTypeAdapter.setItems(mCourseItems);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        // Headers take all three columns so each group starts on its own row, and options take one
        // column each, giving three per row. For example, a group with five options fills one
        // header row, a full row of three and a row of two.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                Object itemObj = mCourseItems.get(position);
                if (itemObj instanceof FilterItemResult) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        rv_filter_list.setLayoutManager(gridLayoutManager);
        rv_filter_list.setAdapter(multiTypeAdapter);

        mCourseItems.clear();

        // A header is added before its options, so the span lookup sees each group as one block.
        for (int i = 0; i < filterItems.size(); i++) {
            mCourseItems.add(filterItems.get(i));
            for (int k = 0; k < filterItems.get(i).getItems().size(); k++) {
                FilterItemResult.ItemsDTO item = filterItems.get(i).getItems().get(k);
                // Copying the parent's type onto each option is what lets the tap handler tell
                // groups apart.
                item.setType(filterItems.get(i).getType());
                mCourseItems.add(item);
            }

        }
        multiTypeAdapter.notifyDataSetChanged();
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        stv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               reset();
            }
        });
        stv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               confirm();
            }
        });
    }

    /**
     * The callback is optional; the popup closes either way.
     */
    private void confirm() {
        if (callback != null) {
            callback.onConfirm(mFilterItems);
        }
        dismiss();
    }

    /**
     * Puts every group back on its first option: all its options are cleared, then index 0 is
     * selected. Groups with a null or empty option list are skipped, and with no groups at all the
     * grid is not refreshed. The grid shows the change only because its rows are the same objects
     * as these.
     */
    private void reset() {
        if (mFilterItems != null && !mFilterItems.isEmpty()) {
            for (int i = 0; i < mFilterItems.size(); i++) {
                List<FilterItemResult.ItemsDTO> items = mFilterItems.get(i).getItems();
                if (items != null && !items.isEmpty()) {
                    for (FilterItemResult.ItemsDTO item : items) {
                        item.setSelected(false);
                    }
                    items.get(0).setSelected(true);
                }

            }
            multiTypeAdapter.notifyDataSetChanged();
        }
    }
}
