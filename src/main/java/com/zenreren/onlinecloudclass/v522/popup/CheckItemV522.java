/*
 * A compound row that shows a title read from the CheckItemV522 styleable attribute next to a
 * checkbox. A tap anywhere on the row flips the checkbox and reports the new state to the stored
 * listener. Without a listener, row taps change nothing, but setChecked still sets the box
 * directly.
 */
package com.zenreren.onlinecloudclass.v522.popup;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenreren.onlinecloudclass.R;

public class CheckItemV522 extends FrameLayout {

    private final TextView tv_title;
    private final CheckBox rb;
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    public CheckItemV522(Context context) {
        this(context, null);
    }

    public CheckItemV522(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckItemV522(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout is inflated with attachToRoot false and then added by hand, so the inflated
        // row becomes the single child of this FrameLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.view_check_item_v522, this, false);
        this.addView(view);

        //初始化控件
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        rb = (CheckBox) view.findViewById(R.id.rb);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CheckItemV522);
        String title = typedArray.getString(R.styleable.CheckItemV522_title);
        // The array is recycled straight after the one read. The title is null when the attribute
        // is not set in XML.
        typedArray.recycle();

        //根据自定义属性修改控件数值
        setTitle(title);

        //设置监听
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle sits inside the null check, so taps made before
                // setOnCheckedChangeListener leave the box as it is.
                if (onCheckedChangeListener != null) {
                    rb.setChecked(!rb.isChecked());
                    // The listener receives the state after the flip, e.g. a box that was
                    // unchecked reports true.
                    onCheckedChangeListener.onCheckedChanged(rb, rb.isChecked());
                }
            }
        });
    }

    /**
     * 设置内容
     *
     * @param title 内容
     */
    private void setTitle(String title) {
        tv_title.setText(title);
    }


    /**
     * 设置选中状态
     *
     * @param isCheck
     */
    public void setChecked(boolean isCheck) {
        // The stored listener is not called here; it fires only from the row's click handler.
        rb.setChecked(isCheck);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }
}
