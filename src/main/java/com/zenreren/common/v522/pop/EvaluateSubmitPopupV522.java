/*
 * A popup for rating a course and writing a review. Submit requires at least one whole star and
 * non-empty text, then sends the review through LgyDaoV522.insertEvaluate. When the server
 * confirms, it notifies the callback, dismisses, shows a toast and publishes an MQTT message about
 * the new review through MqttLocalClientV5. Input is capped at 500 characters with a live counter.
 */
package com.zenreren.common.v522.pop;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.coorchice.library.SuperTextView;
import com.zenreren.common.app.Result;
import com.zenreren.common.v5.mqtt.MqttLocalClientV5;
import com.zenreren.common.v522.dao.LgyDaoV522;
import com.zenreren.common.v522.dao.LgyResultCallbackV522;
import com.zenreren.ijkvideoviewlib.R;

import org.json.JSONException;
import org.json.JSONObject;

import per.wsj.library.AndRatingBar;

import razerdp.basepopup.BasePopupWindow;

/**
 * 提交评价
 */
public class EvaluateSubmitPopupV522 extends BasePopupWindow {


    private final AndRatingBar rating_bar;
    private final EditText et_content;
    private final SuperTextView stv_submit;
    private final ImageView iv_close;
    private final String mScheduleId;
    private final int mCourseType;
    private final String mCourseNo;
    private final String mTeacherId;
    private final String mClassId;
    private final String mTermId;
    private final TextView tv_word_num;
    /**
     * Public and not final, so it can be replaced after construction. If it is null, a successful
     * submit does not dismiss the popup.
     */
    public Callback callback;
    /**
     * Upper bound on review length, applied by the watcher and shown by the counter.
     */
    private int MAX_NUM = 500;

    public EvaluateSubmitPopupV522(Context context, String mScheduleId, int mCourseType, String mCourseNo, String mTeacherId, String mClassId, String mTermId, Callback callback) {
        super(context);
        setContentView(R.layout.popu_evaluate_submit_v522);
        this.callback = callback;
        rating_bar = (AndRatingBar) findViewById(R.id.rating_bar);
        et_content = (EditText) findViewById(R.id.et_content);
        stv_submit = (SuperTextView) findViewById(R.id.stv_submit);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        tv_word_num = (TextView) findViewById(R.id.tv_word_num);


        this.mScheduleId = mScheduleId;
        this.mCourseType = mCourseType;
        this.mCourseNo = mCourseNo;
        this.mTeacherId = mTeacherId;
        this.mClassId = mClassId;
        this.mTermId = mTermId;
        stv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                insertEvaluate();
            }
        });
        // A step of 1 keeps ratings to whole stars, which matches the int cast in insertEvaluate.
        rating_bar.setStepSize(1);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only dismisses and does not notify the callback.
                dismiss();
            }
        });
        et_content.addTextChangedListener(watcher);
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int arg2, int arg3) {
            Log.i("onTextChanged", s.toString());

        }

        @Override
        public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
            Log.i("beforeTextChanged", s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.i("afterTextChanged", s.toString());
            // Text over the limit is cut back to MAX_NUM. The deletion calls this method once more
            // with exactly MAX_NUM characters, which then only updates the counter.
            if (s.length() > MAX_NUM) {
                ToastUtils.showShort("文字限制" + MAX_NUM);
                s.delete(MAX_NUM, s.length());
            }
            //局部刷新

            int num = s.length();
            setStringNum(num);
        }

    };

    private void setStringNum(int num) {
        tv_word_num.setText(String.format("%d/%d", num, MAX_NUM));
    }

    private void insertEvaluate() {
        String content = et_content.getText().toString();
        // The cast truncates, so a rating of 3.5 becomes 3 and anything below 1 becomes 0.
        int stars = (int) rating_bar.getRating();
        // Rating is checked before text, so a form missing both reports the missing rating first.
        if (stars < 1) {
            ToastUtils.showShort("请先打分");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("请输入评价内容");
            return;
        }
        LgyDaoV522.insertEvaluate(mScheduleId, mCourseType, stars, content, mCourseNo, mTeacherId, mClassId, mTermId, new LgyResultCallbackV522<Result<Boolean>>() {
            @Override
            public void onSuccess(Result<Boolean> result) {
                if (result.getCode() == 0) {
                    // dismiss sits inside the callback null check, so with no callback the popup
                    // stays open. The toast and MQTT message are sent either way.
                    if (result.getData()) {
                        if (callback != null) {
                            callback.onSuccess();
                            dismiss();
                        }

                        ToastUtils.showShort("评价成功");
                        // Published only after the server reports success, so a failed submit
                        // sends no message.
                        sendEvaluateMessage();
                    }
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFail(String error) {
                ToastUtils.showShort("评价失败");
            }
        });
    }

    // 发布评价消息：课程类型为3时带课程信息(PJ0000)，否则带排课Id(PJS000)
    private void sendEvaluateMessage() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (mCourseType == 3) {
                jsonObject.put("courseNo", mCourseNo);
                jsonObject.put("teacherId", mTeacherId);
                jsonObject.put("classId", mClassId);
                jsonObject.put("termId", mTermId);
                jsonObject.put("MQTTType", "PJ0000");
            } else {
                jsonObject.put("ScheduleId", mScheduleId);
                jsonObject.put("MQTTType", "PJS000");
            }

            // Both message shapes carry the course type as ModuleType and the operation "add".
            jsonObject.put("ModuleType", mCourseType);
            jsonObject.put("Operation", "add");
        } catch (JSONException e) {
            // If a put fails, the message is still published with whatever fields were added
            // before the exception.
            e.printStackTrace();
        }
        MqttLocalClientV5.getInstance().publishMessage(jsonObject.toString());
    }

    public interface Callback {
        void onSuccess();
    }
}
