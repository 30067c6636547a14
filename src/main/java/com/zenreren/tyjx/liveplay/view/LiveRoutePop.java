/*
 * Offers four stream routes as an exclusive choice in a popup, starting with the combined route
 * (index 0) selected. Each click selects only the tapped route, reconfigures the linked
 * DefinitionPop, reports index and label to the listener, and dismisses the popup. The
 * DefinitionPop is attached with with(); until then route clicks skip the clarity step. Each
 * handler calls reset() before hiding options because reset() makes every clarity option visible
 * and unselected again.
 */
package com.zenreren.tyjx.liveplay.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.zenreren.tyjx.liveplay.R;

import razerdp.basepopup.BasePopupWindow;

public class LiveRoutePop extends BasePopupWindow {

    private TextView tv_cmb;
    private TextView tv_scr;
    private TextView tv_tch;
    private TextView tv_stu;

    /**
     * Optional clarity popup set through with(); each route click narrows the options it offers.
     */
    private DefinitionPop mDefPop;

    public LiveRoutePop(Context context) {
        super(context);
        setContentView(R.layout.pop_live_route_switch);

        tv_cmb = findViewById(R.id.tv_cmb);
        tv_scr = findViewById(R.id.tv_scr);
        tv_tch = findViewById(R.id.tv_tch);
        tv_stu = findViewById(R.id.tv_stu);

        init();
    }

    private void init() {
        tv_cmb.setSelected(true);
        tv_cmb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_cmb.setSelected(true);
                tv_scr.setSelected(false);
                tv_tch.setSelected(false);
                tv_stu.setSelected(false);
                if (mDefPop != null) {
                    mDefPop.reset();
                    // Route 0 keeps the high and middle clarity options and hides the lower one.
                    mDefPop.hide480P();
                }
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(0, "合成画面");
                }
                dismiss();
            }
        });

        tv_scr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_cmb.setSelected(false);
                tv_scr.setSelected(true);
                tv_tch.setSelected(false);
                tv_stu.setSelected(false);
                if (mDefPop != null) {
                    mDefPop.reset();
                    // Route 1 hides both the lower and the middle options, leaving only the high
                    // one.
                    mDefPop.hide480P();
                    //只保留1080P
                    mDefPop.hide720P();
                }
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(1, "教师桌面");
                }
                dismiss();
            }
        });

        tv_tch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_cmb.setSelected(false);
                tv_scr.setSelected(false);
                tv_tch.setSelected(true);
                tv_stu.setSelected(false);
                if (mDefPop != null) {
                    mDefPop.reset();
                    // Route 2 keeps the high and lower options and hides the middle one; route 3
                    // below does the same.
                    mDefPop.hide720P();
                }
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(2, "老师");
                }
                dismiss();
            }
        });

        tv_stu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_cmb.setSelected(false);
                tv_scr.setSelected(false);
                tv_tch.setSelected(false);
                tv_stu.setSelected(true);
                if (mDefPop != null) {
                    mDefPop.reset();
                    //不能显示720P
                    mDefPop.hide720P();
                }
                if (onItemSelectedListener != null) {
                    // Indices 0 to 3 follow the order of the four route options in this popup.
                    onItemSelectedListener.onItemSelected(3, "学生");
                }
                dismiss();
            }
        });
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position, String streamText);
    }

    /**
     * Package-private and null until setOnItemSelected is called; clicks still update selection
     * and the clarity popup without it.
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
     * Must be called before the user picks a route, otherwise that choice leaves the clarity
     * options unchanged.
     */
    public void with(DefinitionPop mDefPop) {
        this.mDefPop = mDefPop;
    }
}
