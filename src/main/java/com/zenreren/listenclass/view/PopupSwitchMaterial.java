/*
 * Shows a list of materials in a popup that slides in from above and lets the user pick one. The
 * constructor keeps the list and a callback, and onViewCreated builds the adapter over that same
 * list. An item click highlights the row, hands that item's file URL and file name to the
 * callback, then dismisses. updateList and updateFocus forward to the adapter, so they need
 * onViewCreated to have created it first.
 */
package com.zenreren.listenclass.view;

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

public class PopupSwitchMaterial extends BasePopupWindow {

    private PopupCallback mPopupCallback;
    private List<MaterialBean> materialBeanList;
    private MaterialAdapterV3 materialAdapter;
    private RecyclerView mRecyclerView;

    public PopupSwitchMaterial(Context context, List<MaterialBean> materialBeanList, PopupCallback callback) {
        super(context);
        this.materialBeanList = materialBeanList;
        this.mPopupCallback = callback;
        setOutSideTouchable(true);
        setAlignBackground(true);
        setContentView(R.layout.popu_material_list);

    }


    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        materialAdapter = new MaterialAdapterV3(materialBeanList);
        RecyclerView rvMaterial = contentView.findViewById(R.id.rv_material);
        rvMaterial.setLayoutManager(new LinearLayoutManager(getContext()));
        rvMaterial.setAdapter(materialAdapter);
        // The adapter position indexes materialBeanList, so that list and the adapter's data must
        // hold the same items; updateList keeps them in step.
        materialAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                KLog.i(position);
                materialAdapter.updateFocus(position);
                mPopupCallback.click(materialBeanList.get(position).getFileUrl(), materialBeanList.get(position).getFileName());
                dismiss();
            }

            @Override
            public void onLongClick(int position) {

            }
        });
    }

    /**
     * Replaces both the held list and the adapter's data, so later clicks read the new items.
     */
    public void updateList(List<MaterialBean> data) {
        this.materialBeanList = data;
        materialAdapter.updateData(data);
    }


    public void updateFocus(int postion) {
        materialAdapter.updateFocus(postion);
    }


    @Override
    protected Animation onCreateShowAnimation() {
        // Moves from one full own height above (-1.0) down to its resting place over 250 ms at
        // constant speed.
        Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0f);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(250);
        return anim;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        // Mirror of the show animation: from rest up by one full height in 250 ms.
        Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1.0f);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(250);
        return anim;
    }
}
