/*
 * Shows a titled list of materials in a FrameLayout inflated from a shared label layout, with an
 * icon that toggles the list's height. initData builds the adapter and the toggle handler, and
 * updateList swaps the data and re-applies the height rule. unfoldState is shared by both and
 * decides the height: in STATE_UNFOLD the list is held at 150dp, and in STATE_FOLD it grows to
 * fit, capped at 300dp from six items up. The toggle appears only with more than three items.
 */
package com.zenreren.listenclass.v3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.zenreren.listenclass.R;
import com.zenreren.listenclass.bean.MaterialBean;
import com.zenreren.listenclass.v3.adapter.CollegeClassMaterialAdapter;
import com.socks.library.KLog;

import java.util.List;

public class CustomClassLabelView extends FrameLayout {

    private CollegeClassMaterialAdapter classMaterialAdapter;
    private Context mContext;
    private RecyclerView recyclerView;
    private TextView tvLabelName;
    private List<MaterialBean> mdataList;
    /**
     * Starts at STATE_UNFOLD, the compact 150dp state; STATE_FOLD is the expanded one.
     */
    private int unfoldState = 0;
    private final int STATE_UNFOLD = 0;//展开
    private final int STATE_FOLD = 1;//折叠
    private ImageView ivUnfold;
    private View rootView;


    public CustomClassLabelView(Context context) {
        super(context);

    }

    /**
     * Only this constructor, the one used by layout inflation, runs init and creates the child
     * views.
     */
    public CustomClassLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }




    public CustomClassLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init(Context context) {
        mContext = context;
        View labelView = View.inflate(context, R.layout.custom_class_label_view, null);
        recyclerView = labelView.findViewById(R.id.rv_class_item);
        tvLabelName = labelView.findViewById(R.id.tv_class_label_name);
        ivUnfold = labelView.findViewById(R.id.iv_material_switch);
        addView(labelView);
    }


    /**
     * Must run before updateList, which uses the adapter created here. The list height stays as
     * the layout sets it until the toggle or updateList changes it.
     */
    public void initData(List<MaterialBean> materialBeans, String name, int showType) {
        mdataList = materialBeans;
        tvLabelName.setText(name);
        classMaterialAdapter = new CollegeClassMaterialAdapter(materialBeans, showType);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(classMaterialAdapter);
        if (materialBeans.size() > 3) {
            ivUnfold.setVisibility(VISIBLE);
        } else {
            ivUnfold.setVisibility(View.GONE);
        }

        ivUnfold.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                KLog.i(mdataList.size());
                // The cast requires the RecyclerView's parent in the inflated layout to be a
                // ConstraintLayout.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) recyclerView.getLayoutParams();
                if (unfoldState == STATE_UNFOLD) {
                    unfoldState = STATE_FOLD;
                    // When expanding, fewer than six items make the list wrap its content;
                    // otherwise it is capped at 300dp and scrolls. Example: 4 items wrap, and 8
                    // items get 300dp.
                    if (mdataList.size() < 6) {
                        layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                    } else {
                        layoutParams.height = SizeUtils.dp2px(300);
                    }
                    ivUnfold.setImageResource(R.drawable.ic_materia_close);
                } else {
                    unfoldState = STATE_UNFOLD;
                    // Collapsing returns the list to the compact 150dp height.
                    layoutParams.height = SizeUtils.dp2px(150);
                    ivUnfold.setImageResource(R.drawable.ic_material_open);
                }
                recyclerView.setLayoutParams(layoutParams);
            }
        });

    }

    public void updateList(List<MaterialBean> materialBeans) {
        mdataList = materialBeans;
        classMaterialAdapter.updateData(materialBeans);
        if (materialBeans.size() > 3) {
            // The compact height is applied only in STATE_UNFOLD; an expanded list keeps the
            // height it got when toggled, even if the item count has since crossed six.
            if (unfoldState == STATE_UNFOLD) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) recyclerView.getLayoutParams();
                layoutParams.height = SizeUtils.dp2px(150);
                recyclerView.setLayoutParams(layoutParams);
            }
            ivUnfold.setVisibility(VISIBLE);
        } else {
            // Three or fewer items always wrap and hide the toggle, but unfoldState is kept, so
            // the next long list follows the earlier state.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) recyclerView.getLayoutParams();
            layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            recyclerView.setLayoutParams(layoutParams);
            ivUnfold.setVisibility(GONE);
        }
        KLog.i(mdataList.size());
    }

    /**
     * Returns the stored list itself, the same one handed to initData or updateList.
     */
    public List<MaterialBean> getDataList() {
        return mdataList;
    }

    public CollegeClassMaterialAdapter getClassMaterialAdapter() {
        return classMaterialAdapter;
    }

    public void updateTitle(String title) {
        tvLabelName.setText(title);
    }
}
