/*
 * A popup form for adding a custom schedule entry: a name, an address, a time picked on a 12-hour
 * wheel with a morning/afternoon flag, and an optional repeat set. The repeat set comes back from
 * a nested PopupRepeatSelectV522 as a comma-separated string of day numbers 1 to 7. It is kept in
 * mSelectStrs and turned into a readable label. On confirm the popup builds a 24-hour time, puts
 * the date string from ToolUtil.getyyyyMMddTime in front of it, and sends everything through
 * LgyDaoV522.addSchedule. A successful result notifies the CallBack and dismisses the popup.
 */
package com.zenreren.onlinecloudclass.v522.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.coorchice.library.SuperTextView;
import com.zenreren.common.app.Result;
import com.zenreren.common.util.ToolUtil;
import com.zenreren.common.v522.dao.LgyDaoV522;
import com.zenreren.common.v522.dao.LgyResultCallbackV522;
import com.zenreren.common.v522.view.OnTimeMeridiemSelectedListener;
import com.zenreren.common.v522.view.TimeEntity;
import com.zenreren.common.v522.view.TimeWheelLayout;
import com.zenreren.onlinecloudclass.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * @Description 日程添加    自定义日程
 */
public class PopupAddCustomScheduleV522 extends BasePopupWindow {
    /**
     * Notified after a successful add. When this is null the popup stays open even though the add
     * succeeded, because dismiss is called inside the same null check.
     */
    CallBack mCallBack;
    private final TimeWheelLayout time_wheel_layout;
    private final EditText et_add_custom_name;
    private final EditText et_address;
    private final TextView tv_select_repeat;
    private final SuperTextView stv_confirm;

    /**
     * Comma-separated day numbers returned by the repeat picker. It is null until the first pick
     * and is sent as "0" when empty.
     */
    private String mSelectStrs;
    private final TextView tv_repeat;

    public PopupAddCustomScheduleV522(Context context,CallBack mCallBack) {
        super(context);
        setContentView(R.layout.popup_add_custom_schedule_v522);

        this.mCallBack = mCallBack;

        time_wheel_layout = findViewById(R.id.time_wheel_layout);
        et_add_custom_name = findViewById(R.id.et_add_custom_name);
        et_address = findViewById(R.id.et_address);
        tv_select_repeat = findViewById(R.id.tv_select_repeat);
        stv_confirm = findViewById(R.id.stv_confirm);
        tv_repeat = findViewById(R.id.tv_repeat);


        //时间选择
        time_wheel_layout.setRange(TimeEntity.target(1, 0, 0), TimeEntity.target(12, 59, 59));
        time_wheel_layout.setTimeMode(2);
        time_wheel_layout.setTimeLabel("", " ", "");
        time_wheel_layout.setDefaultValue(TimeEntity.now());
        time_wheel_layout.setTimeStep(1, 1, 1);
        // This listener only logs. The confirm handler reads the wheel's current values directly
        // and does not use these arguments.
        time_wheel_layout.setOnTimeMeridiemSelectedListener(new OnTimeMeridiemSelectedListener() {
            @Override
            public void onTimeSelected(int hour, int minute, int second, boolean isAnteMeridiem) {
                String selected = hour + ":" + minute + ":" + second;
                selected += isAnteMeridiem ? " 上午" : " 下午";
                LogUtils.w(selected);
            }
        });

        //单击事件
        tv_repeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goPopupRepeatSelect();
            }
        });
        // The repeat label and the repeat value text both open the same picker.
        tv_select_repeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goPopupRepeatSelect();
            }
        });
        stv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = et_add_custom_name.getText().toString();
                // An empty name stops the submit with a toast. The address and the repeat set may
                // be left empty.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showShort("请填写计划项目名称");
                    return;
                }
                String time;
                // The range set above gives wheel hours 1 to 12. Taking %12 maps a morning 12 to
                // 0, and afternoon hours add 12. Examples: 12 AM becomes 0, 3 PM becomes 15, and
                // 12 PM becomes 12.
                if (time_wheel_layout.isAnteMeridiem()) {
                    time = time_wheel_layout.getSelectedHour() % 12 + ":" + time_wheel_layout.getSelectedMinute();
                } else {
                    time = (time_wheel_layout.getSelectedHour() % 12 + 12) + ":" + time_wheel_layout.getSelectedMinute();
                }
                // The schedule time is the date string and the 24-hour time joined by a space. The
                // repeat value falls back to "0" when no days were chosen.
                LgyDaoV522.addSchedule(name, ToolUtil.getyyyyMMddTime() + " " + time, et_address.getText().toString(), TextUtils.isEmpty(mSelectStrs) ? "0" : mSelectStrs, new LgyResultCallbackV522<Result<Boolean>>() {
                    @Override
                    public void onSuccess(Result<Boolean> t) {
                        // Success needs both code 0 and data true. Every other outcome, including
                        // onFail, shows the same failure toast and leaves the popup open.
                        if (t.getCode() == 0) {
                            if (t.getData()) {
                                ToastUtils.showShort("添加成功");
                                if (mCallBack != null) {
                                    mCallBack.onSuccess();
                                    dismiss();
                                }
                            } else {
                                ToastUtils.showShort("添加失败");
                            }
                        } else {
                            ToastUtils.showShort("添加失败");
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtils.showShort("添加失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        });
        this.setKeyboardAdaptive(true);
    }


    /**
     * 去选择重复周期
     */
    private void goPopupRepeatSelect() {
        // The current selection is passed in. The callback overwrites mSelectStrs even with an
        // empty value, which clears the label.
        new PopupRepeatSelectV522(getContext(), mSelectStrs, new PopupRepeatSelectV522.CallBack() {
            @Override
            public void onConfirm(String selectStrs) {
                mSelectStrs = selectStrs;
                if (!TextUtils.isEmpty(mSelectStrs)) {

                    String[] selectStrings = mSelectStrs.split(",");
                    String resultString = "";
                    List<String> list = new ArrayList<>();
                    // The cases are checked in order: seven entries by count means every day,
                    // exactly 1 to 5 means weekdays, exactly 6 and 7 means weekend. Anything else,
                    // e.g. "1,3", falls through to the per-day names.
                    if (selectStrings.length == 7) {
                        resultString = "每天";
                    } else if (selectStrings.length == 5 && Arrays.asList(selectStrings).contains("1") && Arrays.asList(selectStrings).contains("2")
                            && Arrays.asList(selectStrings).contains("3") && Arrays.asList(selectStrings).contains("4") && Arrays.asList(selectStrings).contains("5")) {
                        resultString = "工作日";
                    } else if (selectStrings.length == 2 && Arrays.asList(selectStrings).contains("6") && Arrays.asList(selectStrings).contains("7")) {
                        resultString = "周末";
                    } else {
                        // Each number maps to its Chinese weekday name in the order received.
                        // Values outside 1 to 7 are skipped.
                        for (int i = 0; i < selectStrings.length; i++) {
                            String select = selectStrings[i];
                            //1,2,3,4,5,6,7
                            switch (select) {
                                case "1":
                                    list.add("星期一");
                                    break;
                                case "2":
                                    list.add("星期二");
                                    break;
                                case "3":
                                    list.add("星期三");
                                    break;
                                case "4":
                                    list.add("星期四");
                                    break;
                                case "5":
                                    list.add("星期五");
                                    break;
                                case "6":
                                    list.add("星期六");
                                    break;
                                case "7":
                                    list.add("星期日");
                                    break;
                            }
                        }
                        // The names are joined with commas, e.g. Monday and Wednesday become
                        // "星期一,星期三".
                        for (int i = 0; i < list.size(); i++) {
                            if (i == 0) {
                                resultString = list.get(i);
                            } else {
                                resultString = resultString + "," + list.get(i);
                            }
                        }
                    }
                    tv_select_repeat.setText(resultString);
                } else {
                    tv_select_repeat.setText("");
                }
            }
        }).showPopupWindow();
    }

    /**
     * Called once the server confirms the add, just before the popup dismisses.
     */
    public interface CallBack {
        void onSuccess();
    }
}
