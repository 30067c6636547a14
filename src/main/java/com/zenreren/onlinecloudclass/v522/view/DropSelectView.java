/*
 * A text trigger that shows a title from XML attributes. When tapped, it opens a
 * DropSelectPopupView anchored to itself, holding the beans last given to setDataList. Choosing a
 * row stores the bean, replaces the title with the bean's name and forwards the bean to the
 * OnSelectListener, if one is set. setDataList has to be called before the first tap, or the popup
 * opens with no rows.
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

public class DropSelectView extends FrameLayout {
    private final TextView tv_compre;
    private final String title;
    private final int title_color;

    public DropSelectView(Context context) {
        this(context, null);
    }

    public DropSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Owned by this view: setDataList refills it, and each tap passes it to a new popup.
     */
    private List<SelectItemBean> mList = new ArrayList<>();
    private SelectItemBean mSelect;

    private OnSelectListener onSelectListener;
    /**
     * Copies the elements instead of keeping the caller's list, so later edits to that list are
     * not seen. The list argument must not be null, while a null listener just skips the callback.
     */
    public void setDataList(List<SelectItemBean> mList, OnSelectListener onSelectListener) {
        this.mList.clear();
        this.mList.addAll(mList);
        this.onSelectListener = onSelectListener;
    }

    public DropSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.view_drop_select, this, false);
        tv_compre = view.findViewById(R.id.tv_compre);
        addView(view);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DropSelectView);


        title = typedArray.getString(R.styleable.DropSelectView_top_title);
        // Falls back to a fixed color when the title_color attribute is absent.
        title_color = typedArray.getColor(R.styleable.DropSelectView_title_color, Color.parseColor("#666666"));

        typedArray.recycle();


        // title is null when top_title is not set, which leaves the text empty.
        tv_compre.setText(title);
        tv_compre.setTextColor(title_color);


        tv_compre.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 弹窗
                 */
                DropSelectPopupView dropSelectPopupView = new DropSelectPopupView(context, mList, mSelect, new DropSelectPopupView.OnClickListener() {
                    @Override
                    public void onClick(SelectItemBean selectItemBean) {
                        mSelect = selectItemBean;
                        tv_compre.setText(mSelect.getName());
                        tv_compre.setTextColor(title_color);
                        if (onSelectListener != null) {
                            onSelectListener.onSelect(mSelect);
                        }
                    }
                });
                // A fresh popup is built on each tap, so it always lists the current contents of
                // mList.
                dropSelectPopupView.showPopupWindow(DropSelectView.this);
                dropSelectPopupView.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                });
            }
        });
    }

    private void setSelect(boolean isSelect) {
        if (isSelect) {
            //蓝色
            tv_compre.setTextColor(Color.parseColor("#0099ff"));
        } else {
            //灰色
            tv_compre.setTextColor(Color.parseColor("#666666"));
        }
    }

    public interface OnSelectListener {
        void onSelect(SelectItemBean selectItemBean);
    }

}
