/*
 * Shows a popup with three clarity options (high, middle, lower) as an exclusive selection,
 * starting with the high option selected. A click marks only the tapped option as selected, passes
 * its index and label to the registered listener, and closes the popup. reset() and the hide
 * methods let another popup restrict which options are offered; reset() has to run first because
 * it makes every option visible again.
 */
package com.zenreren.tyjx.liveplay.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.zenreren.tyjx.liveplay.R;

import razerdp.basepopup.BasePopupWindow;

public class DefinitionPop extends BasePopupWindow {

    private TextView mTvHigh;
    private TextView mTvMiddle;
    private TextView mTvLower;
    private View mViewMiddleDivide;

    public DefinitionPop(Context context) {
        super(context);
        setContentView(R.layout.view_switch);

        mTvHigh = findViewById(R.id.tv_clarity_high);
        mTvMiddle = findViewById(R.id.tv_clarity_middle);
        mViewMiddleDivide = findViewById(R.id.view_middle_divide);

        // The lower option is looked up by the id tv_stu in view_switch; hide480P() hides this
        // view.
        mTvLower = findViewById(R.id.tv_stu);

        init();
    }

    private void init() {
        // Default selection before the user taps anything; reset() clears it.
        mTvHigh.setSelected(true);
        mTvHigh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTvHigh.setSelected(true);
                mTvLower.setSelected(false);
                mTvMiddle.setSelected(false);
                if (onItemSelectedListener != null) {
                    // Indices 0, 1 and 2 map to the high, middle and lower options; the listener
                    // is optional and may be null.
                    onItemSelectedListener.onItemSelected(0, "高清");
                }
                dismiss();
            }
        });

        mTvMiddle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTvHigh.setSelected(false);
                mTvMiddle.setSelected(true);
                mTvLower.setSelected(false);
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(1, "标清");
                }
                dismiss();
            }
        });

        mTvLower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTvHigh.setSelected(false);
                mTvMiddle.setSelected(false);
                mTvLower.setSelected(true);
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(2, "流畅");
                }
                dismiss();
            }
        });
    }

    /**
     * Hides the middle option together with its divider, whereas hide720P() hides only the option
     * view.
     */
    public void hideMiddle() {
        mTvMiddle.setVisibility(View.GONE);
        mViewMiddleDivide.setVisibility(View.GONE);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position, String definitionText);
    }

    /**
     * Package-private callback, null until setOnItemSelected is called; clicks still select and
     * dismiss without it.
     */
    OnItemSelectedListener onItemSelectedListener = null;

    @Override
    protected Animation onCreateShowAnimation() {
        return super.onCreateShowAnimation();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return super.onCreateDismissAnimation();
    }

    public void setOnItemSelected(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /**
     * Restores all three options to visible and unselected, so after a reset no option shows as
     * chosen until the user taps one.
     */
    public void reset() {
        mTvHigh.setVisibility(View.VISIBLE);
        mTvMiddle.setVisibility(View.VISIBLE);
        mTvLower.setVisibility(View.VISIBLE);
        mTvHigh.setSelected(false);
        mTvMiddle.setSelected(false);
        mTvLower.setSelected(false);
    }

    public void hide480P() {
        mTvLower.setVisibility(View.GONE);
    }

    public void hide720P() {
        mTvMiddle.setVisibility(View.GONE);
    }
}
