/*
 * Popup for picking options from several filter groups. It flattens the visible groups into a list
 * of rows, each group heading followed by its visible options, shown in a three-column grid where
 * each heading fills a whole row. A tap marks only the matching option in that group as selected
 * and passes the whole group list to onItemClick. Reset selects each group's first option, and
 * confirm hands the list to onConfirm and closes the popup. refreshData swaps in new groups and
 * rebuilds the rows the same way.
 */
package com.zenreren.onlinecloudclass.v523.popup;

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

//直播回放筛选任务界面
public class PopupFilterItemsV523 extends BasePopupWindow {

    private final RecyclerView rv_filter_list;
    private final ImageView iv_delete;
    private final SuperTextView stv_reset, stv_confirm;
    /**
     * May be null; every call site checks before using it.
     */
    Callback callback;
    private List<FilterItemResult> mFilterItems;
    /**
     * Flat rows for the adapter: FilterItemResult headings and their ItemsDTO options, in group
     * order.
     */
    private Items mCourseItems;

    private MultiTypeAdapter multiTypeAdapter;

    /**
     * Rebuilds the rows as the constructor does: a hidden group drops all its options, and a
     * visible group lists only the options marked shown.
     */
    public void refreshData(List<FilterItemResult> filterItems) {
        mFilterItems = filterItems;

        mCourseItems.clear();
        for (int i = 0; i < mFilterItems.size(); i++) {
            FilterItemResult filterItem = mFilterItems.get(i);
            if(filterItem.isShow()){
                mCourseItems.add(filterItem);
                for (int j = 0; j < filterItem.getItems().size(); j++) {
                    FilterItemResult.ItemsDTO itemsDTO = filterItem.getItems().get(j);
                    // Every option, shown or not, gets its group's type, because the click handler
                    // relies on the type to tell groups apart.
                    itemsDTO.setType(filterItem.getType());
                    if(itemsDTO.isShow()){
                        mCourseItems.add(itemsDTO);
                    }
                }
            }
        }

        multiTypeAdapter.notifyDataSetChanged();
    }

    public interface Callback {
        void onItemClick(List<FilterItemResult> filterItems);

        void onConfirm(List<FilterItemResult> filterItems);
    }

    public PopupFilterItemsV523(Context context, List<FilterItemResult> filterItems, Callback callback) {
        super(context);
        setContentView(R.layout.popu_filter_items_v523);
        rv_filter_list = findViewById(R.id.rv_filter_list);
        iv_delete = findViewById(R.id.iv_delete);
        stv_reset = findViewById(R.id.stv_reset);
        stv_confirm = findViewById(R.id.stv_confirm);

        mFilterItems = filterItems;
        this.callback = callback;

        mCourseItems = new Items();
        multiTypeAdapter = new MultiTypeAdapter();
        multiTypeAdapter.register(FilterItemResult.class, new FilterTypeItemViewBinder());

        multiTypeAdapter.register(FilterItemResult.ItemsDTO.class, new FilterItemViewBinder(new FilterItemViewBinder.OnClickListener() {
            @Override
            public void onClick(FilterItemResult.ItemsDTO itemsDTO) {
                //选中状态处理
                if(mCourseItems !=null){
                    for (int i = 0; i < mCourseItems.size(); i++) {
                        if(mCourseItems.get(i) instanceof FilterItemResult.ItemsDTO){
                            FilterItemResult.ItemsDTO itemsDTOCurr = (FilterItemResult.ItemsDTO) mCourseItems.get(i);
                            // Every option with the tapped option's type is first cleared and then
                            // reselected only if its name matches, so one group ends with the
                            // tapped name selected; duplicate names in one group would all be
                            // selected.
                            if(itemsDTOCurr.getType().equals(itemsDTO.getType())){
                                itemsDTOCurr.setSelected(false);
                                if(itemsDTOCurr.getItemName().equals(itemsDTO.getItemName())){
                                    itemsDTOCurr.setSelected(true);
                                }
                            }
                        }
                    }
                    multiTypeAdapter.notifyDataSetChanged();


                    if (callback != null){
                        // The callback gets the full group list rather than the tapped option.
                        callback.onItemClick(mFilterItems);
                    }
                }
            }
        }));
        multiTypeAdapter.setItems(mCourseItems);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Headings take all 3 spans and options take 1 each, so options wrap three to a
                // row under their heading.
                if (mCourseItems.get(position) instanceof FilterItemResult) {
                    return 3;
                }
                return 1;
            }
        });
        rv_filter_list.setLayoutManager(gridLayoutManager);
        rv_filter_list.setAdapter(multiTypeAdapter);

        // Fills the rows after the adapter is attached, then notifies it; refreshData repeats this
        // loop for later data.
        mCourseItems.clear();
        for (int i = 0; i < mFilterItems.size(); i++) {
            FilterItemResult filterItem = mFilterItems.get(i);
            if(filterItem.isShow()){
                mCourseItems.add(filterItem);
                for (int j = 0; j < filterItem.getItems().size(); j++) {
                    FilterItemResult.ItemsDTO itemsDTO = filterItem.getItems().get(j);
                    itemsDTO.setType(filterItem.getType());
                    if(itemsDTO.isShow()){
                        mCourseItems.add(itemsDTO);
                    }
                }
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

    private void confirm() {
        if (this.callback != null) {
            callback.onConfirm(mFilterItems);
        }
        // Closes even when no callback was given.
        dismiss();
    }

    /**
     * Does nothing when there are no groups, and skips groups with a null or empty option list.
     */
    private void reset() {
        if(mFilterItems == null || mFilterItems.isEmpty())
            return;

        for (int i = 0; i < mFilterItems.size(); i++) {
            List<FilterItemResult.ItemsDTO> groupItems = mFilterItems.get(i).getItems();

            if(groupItems == null || groupItems.isEmpty()){
                continue;
            }

            for (FilterItemResult.ItemsDTO itemsDTO : groupItems){
                itemsDTO.setSelected(false);
            }

            // The first option in the group's list is selected even when it is hidden. No callback
            // fires here, so the caller sees the reset only on confirm or the next tap.
            groupItems.get(0).setSelected(true);

        }

        multiTypeAdapter.notifyDataSetChanged();
    }
}
