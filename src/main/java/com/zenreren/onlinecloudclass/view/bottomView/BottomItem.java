/*
 * One tab of a bottom bar with a title, an icon and a red dot, all inflated once in the
 * constructor. The title and two icon drawables come from the BottomItem attributes. The icons are
 * stored unchanged and are applied as the icon's background only when setCusSelected is called,
 * which also switches the title color between blue and dark gray. BottomViewLayout drives that
 * selection for each item, and showRedDot toggles the dot on its own.
 */
package com.zenreren.onlinecloudclass.view.bottomView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.coorchice.library.SuperTextView;
import com.zenreren.onlinecloudclass.R;

public class BottomItem extends FrameLayout {

    private TextView mTvTitle;
    private ImageView mIvIcon;
    private final SuperTextView stv_red_dot;
    /**
     * A resource id, or 0 when the attribute is missing; 0 leaves the icon background untouched.
     */
    private final int mIconSelected;
    private final int mIconUnSelected;
    private boolean mSelected = false;


    public BottomItem(Context context) {
        this(context, null);
    }

    public BottomItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated detached and then added, so it takes this FrameLayout's default layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.view_bottom_item, null, false);
        addView(view);

        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mIvIcon = (ImageView) view.findViewById(R.id.iv_icon);
        stv_red_dot = (SuperTextView) view.findViewById(R.id.stv_red_dot);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BottomItem);
        String title = array.getString(R.styleable.BottomItem_title);
        mIconSelected = array.getResourceId(R.styleable.BottomItem_icon_selected, 0);
        mIconUnSelected = array.getResourceId(R.styleable.BottomItem_icon_unselected, 0);
        // An empty or missing title keeps whatever text the layout file sets.
        setTitle(title);
        // Lets child views draw outside this item's bounds.
        this.setClipChildren(false);
    }

    private void setIconSelected(int iconSelected) {
        // With id 0 the previous background stays. So if no selected icon is given, the unselected
        // one keeps showing after selection.
        if (iconSelected != 0) {
            mIvIcon.setBackgroundResource(iconSelected);
        }
    }

    private void setIconUnSelected(int iconUnSelected) {
        if (iconUnSelected != 0) {
            mIvIcon.setBackgroundResource(iconUnSelected);
        }
    }

    private void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }
    }

    public void setCusSelected(boolean mSelected) {
        this.mSelected = mSelected;
        if (mSelected) {
            mTvTitle.setTextColor(getResources().getColor(com.zenreren.ijkvideoviewlib.R.color.blue_400));
            setIconSelected(mIconSelected);
        } else {
            mTvTitle.setTextColor(Color.parseColor("#333333"));
            setIconUnSelected(mIconUnSelected);
        }
    }

    public void showRedDot(boolean show){
        if (show) {
            stv_red_dot.setVisibility(VISIBLE);
        }else{
            // INVISIBLE rather than GONE, so the dot keeps its space and the tab's layout does not
            // shift when it toggles.
            stv_red_dot.setVisibility(INVISIBLE);
        }
    }

}
