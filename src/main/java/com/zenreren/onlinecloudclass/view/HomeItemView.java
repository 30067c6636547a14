/*
 * A list row with a label, an optional leading icon and a forward arrow, set up from the HomeItem
 * XML attributes. Every constructor resets the text and calls init. init reads the attributes when
 * there are any, then builds the row once through CreateView and adds it at full width. The
 * attribute values must be in the fields before CreateView runs, because it applies them while
 * inflating; nothing changes them afterwards.
 */
package com.zenreren.onlinecloudclass.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenreren.tyjx.liveplay.R;

public class HomeItemView extends RelativeLayout {
    private static final String TAG = "***HomeItem***";

    private Context mContext;
    private TextView mItemText;
    private ImageView mForwardIcon;
    private String mTextStr;
    private int mHomeIcon;
    /**
     * By default the arrow shows; only the forward_icon attribute set to false hides it.
     */
    private boolean mbIsShowForwardIcon = true;
    private ImageView iv_icon;

    public HomeItemView(Context context) {
        super(context);
        mTextStr = "";
        init(context, null);
    }

    public HomeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextStr = "";
        init(context, attrs);
    }

    public HomeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextStr = "";
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs)
    {
        if (attrs != null)
        {
            TypedArray mArray = context.obtainStyledAttributes(attrs, R.styleable.HomeItem);
            mTextStr = mArray.getString(R.styleable.HomeItem_text);
            // -1 is the fallback when home_icon is absent. CreateView reads it as no icon and
            // hides the image.
            mHomeIcon = mArray.getResourceId(R.styleable.HomeItem_home_icon,-1);
            mbIsShowForwardIcon = mArray.getBoolean(R.styleable.HomeItem_forward_icon,true);
            mArray.recycle();
        }
        View view = CreateView(context);
        // The row is inflated without a parent, so these params give it the full width and its own
        // content height.
        addView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private View CreateView(Context context)
    {
        View view = null;
        mContext = context;
        LayoutInflater mInflater = LayoutInflater.from(context);
        // With a null root, the layout params of the XML root are not applied; init supplies them
        // instead.
        view = mInflater.inflate(com.zenreren.onlinecloudclass.R.layout.item_home,null);
        mItemText = (TextView) view.findViewById(com.zenreren.onlinecloudclass.R.id.id_home_item_text);
        iv_icon=(ImageView)view.findViewById(com.zenreren.onlinecloudclass.R.id.iv_icon);
        mItemText.setText(mTextStr);
        mItemText.setTextColor(getResources().getColor(R.color.person_item_text));
        // A home_icon id is shown and made visible; the -1 fallback collapses the image with GONE.
        if (mHomeIcon != -1)
        {
            iv_icon.setImageResource(mHomeIcon);
            iv_icon.setVisibility(VISIBLE);
        }
        else
        {
            iv_icon.setVisibility(GONE);
        }
        Log.i(TAG, "TextStr = " + mTextStr);
        mForwardIcon = (ImageView) view.findViewById(com.zenreren.onlinecloudclass.R.id.id_home_item_forward_icon);
        // The arrow keeps its visibility from the layout unless the attribute turned it off.
        if (!mbIsShowForwardIcon)
        {
            mForwardIcon.setVisibility(GONE);
        }
        return view;
    }



}
