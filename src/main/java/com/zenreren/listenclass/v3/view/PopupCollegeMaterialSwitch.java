/*
 * Lists course materials in a popup and reports the one the user picks. onViewCreated builds a
 * MaterialAdapterV3 over the list passed in and shows it in a vertical RecyclerView. A tap moves
 * the adapter's focus to that row, sends the row's file URL and name to the PopupCallback and
 * closes the popup. updateList swaps in a new list for both the click lookup and the adapter. Show
 * and dismiss slide the content down from, and back up to, one own height above its place over 250
 * ms.
 */
package com.zenreren.listenclass.v3.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.listenclass.R;
import com.zenreren.listenclass.bean.MaterialBean;
import com.zenreren.listenclass.common.OnItemClickListener;
import com.zenreren.listenclass.common.PopupCallback;
import com.zenreren.listenclass.v3.adapter.MaterialAdapterV3;
import com.socks.library.KLog;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 切换课件列表popup
 */
public class PopupCollegeMaterialSwitch extends BasePopupWindow {

    private List<MaterialBean> materialBeanList;
    private PopupCallback mPopupCallback;
    private RecyclerView mRecyclerView;
    private MaterialAdapterV3 materialAdapter;

    public PopupCollegeMaterialSwitch(Context context, List<MaterialBean> materialBeanList
            , PopupCallback popupCallback) {
        super(context);
        this.materialBeanList = materialBeanList;
        this.mPopupCallback = popupCallback;
        setContentView(R.layout.popup_college_material_switch);
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);

        materialAdapter = new MaterialAdapterV3(materialBeanList);
        RecyclerView mRecyclerView = contentView.findViewById(R.id.rv_material);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(materialAdapter);

        materialAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                KLog.i(position);
                materialAdapter.updateFocus(position);
                // The position indexes materialBeanList, which has to match the rows the adapter
                // shows; updateList keeps the two in step by replacing both.
                mPopupCallback.click(materialBeanList.get(position).getFileUrl(), materialBeanList.get(position).getFileName());
                dismiss();
            }

            @Override
            public void onLongClick(int position) {

            }
        });
    }

    /**
     * Call this only after onViewCreated has run, because materialAdapter is created there.
     */
    public void updateList(List<MaterialBean> materialBeanList) {
        this.materialBeanList = materialBeanList;
        materialAdapter.updateData(materialBeanList);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Y moves from -1 to 0 of the view's own height, so a list 600 px tall starts 600 px above
        // its place and slides down into position.
        TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1f,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        translateAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setDuration(250);
        return translateAnimation;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        // The reverse path, 0 to -1, slides the list back up out of view.
        TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1f);
        translateAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setDuration(250);
        return translateAnimation;
    }
}
