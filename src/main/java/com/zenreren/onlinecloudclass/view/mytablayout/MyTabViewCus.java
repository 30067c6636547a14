package com.zenreren.onlinecloudclass.view.mytablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.v522.view.MyTabViewCusV522;

/**
 * 自定义 Tab: the same tab view as MyTabViewCusV522 (a title that is highlighted while selected); in a
 * layout the title can be given with app:tab_title.
 */
public class MyTabViewCus extends MyTabViewCusV522 {

    public MyTabViewCus(Context context) {
        super(context);
    }

    public MyTabViewCus(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyTabViewCus);
            String title = a.getString(R.styleable.MyTabViewCus_tab_title);
            a.recycle();
            if (title != null) {
                setTitle(title);
            }
        }
    }
}
