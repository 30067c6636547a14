/*
 * Lets the user tick any of seven check items, each tied to a code from "1" to "7", and returns
 * the ticked codes as one comma-separated string. The incoming string is split into a working
 * list, and each item is pre-checked if its code is in that list. After that, each item's listener
 * adds or removes its code as it is toggled. Confirm joins the list in its current order and
 * passes the result to the callback, while cancel and close only dismiss.
 */
package com.zenreren.onlinecloudclass.v522.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenreren.onlinecloudclass.R;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class PopupRepeatSelectV522 extends BasePopupWindow {
    private final CheckItemV522 rb0;
    private final CheckItemV522 rb1;
    private final CheckItemV522 rb2;
    private final CheckItemV522 rb3;
    private final CheckItemV522 rb4;
    private final CheckItemV522 rb5;
    private final CheckItemV522 rb6;
    private final TextView tvCancel;
    private final TextView tvConfirm;
    private final ImageView iv_close;
    /**
     * Working selection in insertion order: codes from the incoming string come first, then codes
     * in the order they were ticked. The list is never sorted.
     */
    private final List<String> mSpStrList = new ArrayList<>();

    public PopupRepeatSelectV522(Context context, String spStr, CallBack callBack) {
        super(context);
        setContentView(R.layout.popup_repeat_select);
        rb0 = findViewById(R.id.tv_0);
        rb1 = findViewById(R.id.tv_1);
        rb2 = findViewById(R.id.tv_2);
        rb3 = findViewById(R.id.tv_3);
        rb4 = findViewById(R.id.tv_4);
        rb5 = findViewById(R.id.tv_5);
        rb6 = findViewById(R.id.tv_6);

        tvCancel = findViewById(R.id.tv_cancel);
        iv_close = findViewById(R.id.iv_close);
        tvConfirm = findViewById(R.id.tv_confirm);
        mSpStrList.clear();
        // A null or empty string leaves the list empty, so no item starts checked. Tokens are not
        // trimmed, so "1, 2" yields " 2". That token checks no item but is still returned on
        // confirm.
        if (!TextUtils.isEmpty(spStr)) {
            String[] split = spStr.split(",");
            for (int i = 0; i < split.length; i++) {
                mSpStrList.add(split[i]);
            }
        }
        // rb0 maps to code "7", while rb1 to rb6 map to "1" to "6". Each item is checked before
        // its listener is attached, so the initial check does not add the code a second time.
        if (mSpStrList.contains("7")) {
            rb0.setChecked(true);
        }
        rb0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mSpStrList.add("7");
                } else {
                    // remove takes out only the first matching entry, so a code listed twice in
                    // the incoming string still appears once after unticking.
                    mSpStrList.remove("7");
                }
            }

        });
        if (mSpStrList.contains("1")) {
            rb1.setChecked(true);
        }
        rb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mSpStrList.add("1");
                } else {
                    mSpStrList.remove("1");
                }
            }

        });
        if (mSpStrList.contains("2")) {
            rb2.setChecked(true);
        }
        rb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mSpStrList.add("2");
                } else {
                    mSpStrList.remove("2");
                }
            }

        });
        if (mSpStrList.contains("3")) {
            rb3.setChecked(true);
        }
        rb3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mSpStrList.add("3");
                } else {
                    mSpStrList.remove("3");
                }
            }

        });
        if (mSpStrList.contains("4")) {
            rb4.setChecked(true);
        }
        rb4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mSpStrList.add("4");
                } else {
                    mSpStrList.remove("4");
                }
            }

        });
        if (mSpStrList.contains("5")) {
            rb5.setChecked(true);
        }
        rb5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mSpStrList.add("5");
                } else {
                    mSpStrList.remove("5");
                }
            }

        });
        if (mSpStrList.contains("6")) {
            rb6.setChecked(true);
        }
        rb6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mSpStrList.add("6");
                } else {
                    mSpStrList.remove("6");
                }
            }

        });
        // Closing or cancelling discards the toggles without calling back.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins with commas, with no separator before the first entry. For example,
                // starting from "1,3", ticking rb0 and then unticking rb1 leaves ["3","7"] and the
                // string "3,7". With nothing ticked the callback gets an empty string.
                String selectedCodes = "";
                for (int i = 0; i < mSpStrList.size(); i++) {
                    if (i == 0) {
                        selectedCodes = mSpStrList.get(i);
                    } else {
                        selectedCodes = selectedCodes + "," + mSpStrList.get(i);
                    }
                }
                // The callback runs before the popup closes.
                callBack.onConfirm(selectedCodes);
                dismiss();
            }
        });
    }

    public interface CallBack {
        void onConfirm(String spStr);
    }
}
