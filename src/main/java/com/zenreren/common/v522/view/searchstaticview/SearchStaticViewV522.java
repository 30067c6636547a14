/*
 * Fixed search bar built in code. The constructor takes pixel defaults, lets attributes of the
 * styled set override each one, then adds an icon and a single-line hint text as two children of a
 * horizontal row. Nothing can be typed; the hint is display text only.
 */
package com.zenreren.common.v522.view.searchstaticview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenreren.ijkvideoviewlib.R;

/**
 * A search bar that is not typed into: an icon and a hint; the host opens the search page from
 * its click listener. Look from the search_view_style_v522_style attributes.
 */
public class SearchStaticViewV522 extends LinearLayout {

    public SearchStaticViewV522(Context context) {
        this(context, null);
    }

    public SearchStaticViewV522(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        // Defaults for construction without attributes. Sizes are converted to pixels here because
        // the attribute reads below also return pixels.
        String hint = "搜索";
        int hintColor = Color.parseColor("#999999");
        float textSize = 14 * getResources().getDisplayMetrics().scaledDensity;
        int imgSize = (int) (16 * density);
        Drawable img = null;
        boolean imgVisible = true;
        Drawable background = null;
        int padding = (int) (10 * density);
        boolean iconRight = false;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.search_view_style_v522_style);
            // The hint is replaced only when the attribute is present, so a layout that omits it
            // keeps the default text.
            if (a.hasValue(R.styleable.search_view_style_v522_style_edt_hint)) {
                hint = a.getString(R.styleable.search_view_style_v522_style_edt_hint);
            }
            hintColor = a.getColor(R.styleable.search_view_style_v522_style_edt_hint_color, hintColor);
            textSize = a.getDimension(R.styleable.search_view_style_v522_style_edt_size, textSize);
            imgSize = a.getDimensionPixelSize(R.styleable.search_view_style_v522_style_img_size, imgSize);
            img = a.getDrawable(R.styleable.search_view_style_v522_style_img_src);
            imgVisible = a.getBoolean(R.styleable.search_view_style_v522_style_img_visibility, true);
            background = a.getDrawable(R.styleable.search_view_style_v522_style_search_backgroup);
            padding = a.getDimensionPixelSize(R.styleable.search_view_style_v522_style_search_padding, padding);
            // When true, the icon is placed after the text instead of before it.
            iconRight = a.getBoolean(R.styleable.search_view_style_v522_style_show_location_v522, false);
            // The TypedArray is recycled once all values are read.
            a.recycle();
        }
        // Without a background attribute, the view keeps whatever background the layout or theme
        // gave it.
        if (background != null) {
            setBackground(background);
        }
        // Horizontal padding only; the centre gravity set above places children vertically.
        setPadding(padding, 0, padding, 0);
        ImageView icon = new ImageView(context);
        if (img != null) {
            icon.setImageDrawable(img);
        } else {
            // Falls back to the platform search icon when no image is given.
            icon.setImageResource(android.R.drawable.ic_menu_search);
        }
        icon.setVisibility(imgVisible ? VISIBLE : GONE);
        TextView text = new TextView(context);
        text.setText(hint);
        text.setTextColor(hintColor);
        // Pixel unit, because textSize already holds pixels; an sp unit would scale it a second
        // time.
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        text.setSingleLine(true);
        LayoutParams iconLp = new LayoutParams(imgSize, imgSize);
        // Zero width with weight 1 lets the text fill whatever room the icon leaves.
        LayoutParams textLp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        textLp.leftMargin = textLp.rightMargin = (int) (6 * density);
        if (iconRight) {
            addView(text, textLp);
            addView(icon, iconLp);
        } else {
            addView(icon, iconLp);
            addView(text, textLp);
        }
    }
}
