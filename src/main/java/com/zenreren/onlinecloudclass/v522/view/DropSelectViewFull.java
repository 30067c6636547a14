/*
 * Works like DropSelectView, but opens DropSelectPopupViewFull with a transparent background, so
 * the popup closes on a row tap or a tap in the space around the list. The popup writes selection
 * flags into the same bean objects held in mList. The previously chosen row therefore stays
 * highlighted on the next open, until setDataList supplies new beans. The title text and color
 * come from XML attributes, and the title is replaced by the chosen bean's name.
 */
package com.zenreren.onlinecloudclass.v522.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenreren.common.v522.pop.SelectItemBean;
import com.zenreren.onlinecloudclass.R;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class DropSelectViewFull extends FrameLayout {
    private final TextView tv_compre;
    private final String title;
    private final int title_color;

    public DropSelectViewFull(Context context) {
        this(context, null);
    }

    public DropSelectViewFull(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Shared with every popup opened from here; the popup sets isSelected on these beans directly.
     */
    private List<SelectItemBean> mList = new ArrayList<>();
    private SelectItemBean mSelect;

    private OnSelectListener onSelectListener;
    /**
     * Replaces the contents and the listener. New beans carry whatever selection flags they
     * already have.
     */
    public void setDataList(List<SelectItemBean> mList, OnSelectListener onSelectListener) {
        this.mList.clear();
        this.mList.addAll(mList);
        this.onSelectListener = onSelectListener;
    }

    public DropSelectViewFull(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.view_drop_select, this, false);
        tv_compre = view.findViewById(R.id.tv_compre);
        addView(view);
        // Reads the DropSelectView styleable, so this view takes the same top_title and
        // title_color attributes.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DropSelectView);


        title = typedArray.getString(R.styleable.DropSelectView_top_title);
        title_color = typedArray.getColor(R.styleable.DropSelectView_title_color, Color.parseColor("#666666"));

        typedArray.recycle();


        tv_compre.setText(title);
        tv_compre.setTextColor(title_color);


        tv_compre.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 弹窗
                 */
                DropSelectPopupViewFull dropSelectPopupViewFull = new DropSelectPopupViewFull(context, mList, mSelect, new DropSelectPopupViewFull.OnClickListener() {
                    @Override
                    public void onClick(SelectItemBean selectItemBean) {
                        mSelect = selectItemBean;
                        // The tapped bean's getName() becomes the trigger text, and the XML title
                        // is not shown again while this view lives.
                        tv_compre.setText(mSelect.getName());
                        tv_compre.setTextColor(title_color);
                        if (onSelectListener != null) {
                            onSelectListener.onSelect(mSelect);
                        }
                    }
                });
                // Sets the popup's background to transparent before it is shown.
                dropSelectPopupViewFull.setBackgroundColor(Color.TRANSPARENT);
                dropSelectPopupViewFull.showPopupWindow(DropSelectViewFull.this);
                dropSelectPopupViewFull.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                });
            }
        });
    }


    public interface OnSelectListener {
        void onSelect(SelectItemBean selectItemBean);
    }

}
