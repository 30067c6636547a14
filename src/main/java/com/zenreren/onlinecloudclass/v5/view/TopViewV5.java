/*
 * A title bar made of a back icon, left text and right action text, inflated from one layout. The
 * constructor applies the optional textLeft and textRight attributes through the same setters used
 * at runtime. Clicks on the icon and on the right text are passed to a Callback when one is set.
 */
package com.zenreren.onlinecloudclass.v5.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenreren.onlinecloudclass.R;

public class TopViewV5 extends FrameLayout {
    private String mTextLeft;
    private String mTextRight;
    private final ImageView iv_left;
    private final TextView tv_left;
    private final TextView tv_right;
    /**
     * Null until setCallback is called; clicks are ignored until then.
     */
    Callback callback;


    public TopViewV5(Context context) {
        this(context, null);
    }

    public TopViewV5(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopViewV5(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with attach false and then added explicitly, so the inflated root is this
        // frame's only child.
        View view = LayoutInflater.from(context).inflate(R.layout.view_top_back_v5, this, false);
        iv_left = (ImageView) view.findViewById(R.id.iv_left);
        tv_left = (TextView) view.findViewById(R.id.tv_left);
        tv_right = (TextView) view.findViewById(R.id.tv_right);
        addView(view);
        // Each attribute is applied only when non-empty, so otherwise the views keep their layout
        // defaults. The array is recycled once both values are read.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TopViewV5, defStyleAttr, 0);
        String textLeft = typedArray.getString(R.styleable.TopViewV5_textLeft);
        if (!TextUtils.isEmpty(textLeft)) {
            setTextLeft(textLeft);
        }
        String textRight = typedArray.getString(R.styleable.TopViewV5_textRight);
        if (!TextUtils.isEmpty(textRight)) {
            setTextRight(textRight);
        }
        typedArray.recycle();

        // The icon reports through onClickTvLeft and passes the icon itself; tv_left gets no
        // listener here.
        iv_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback!=null){
                    callback.onClickTvLeft(iv_left);
                }
            }
        });
        tv_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback!=null){
                    callback.onClickTvRight(tv_right);
                }

            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Null or empty text clears the view and makes it INVISIBLE, which keeps its space in the
     * layout. Any other text shows it.
     */
    public void setTextRight(String textRight){
        mTextRight=textRight;
        if(TextUtils.isEmpty(textRight)){
            tv_right.setText("");
            tv_right.setVisibility(INVISIBLE);
        }else{
            tv_right.setText(mTextRight);
            tv_right.setVisibility(VISIBLE);
        }
    }

    /**
     * Same rule as setTextRight, applied to the left text.
     */
    public void setTextLeft(String textLeft){
        mTextLeft=textLeft;
        if(TextUtils.isEmpty(textLeft)){
            tv_left.setText("");
            tv_left.setVisibility(INVISIBLE);
        }else{
            tv_left.setText(mTextLeft);
            tv_left.setVisibility(VISIBLE);
        }
    }
    /**
     * Exposes the right text view so callers can change more than its text.
     */
    public TextView getTvRight(){
        return tv_right;
    }
    public interface Callback {
        void onClickTvLeft(View view);

        void onClickTvRight(View view);
    }
}
