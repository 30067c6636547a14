/*
 * Binds a chat-style list of student questions, each with an avatar, text or image, and a time
 * label. Consecutive messages less than a minute apart hide the time label. The previous send time
 * is kept in adapter state across binds, so the result depends on the order in which rows are
 * bound. updateData resets that state. Tapping an image row passes its URL to an optional
 * CallBack.
 */
package com.zenreren.listenclass.v3.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.zenreren.listenclass.R;
import com.zenreren.listenclass.adapter.BaseRecyclerAdapter;
import com.zenreren.listenclass.adapter.BaseRecyclerHolder;
import com.zenreren.listenclass.v3.bean.ClassQuestionMsgBean;
import com.socks.library.KLog;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CollegeStudentQuestionAdapter extends BaseRecyclerAdapter<ClassQuestionMsgBean> {

    /**
     * Send time of the last bound row; "0" marks that nothing has been bound since the last reset,
     * so the next row always shows its time.
     */
    private String mLastTime="0";
    /**
     * Optional; null means image taps are ignored.
     */
    private CallBack mCallBack;

    public CollegeStudentQuestionAdapter( List<ClassQuestionMsgBean> data) {
        super(R.layout.item_college_student_question, data);
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    protected void convert(BaseRecyclerHolder holder, ClassQuestionMsgBean questionMsg, int position) {
        super.convert(holder, questionMsg, position);
        TextView questionMsgName=holder.getView(R.id.tv_college_question_content);
        ImageView questionUserHead=holder.getView(R.id.iv_question_user_head);
        ImageView imageContent=holder.getView(R.id.iv_question_image_content);
        TextView questionTime=holder.getView(R.id.tv_question_time);
        questionMsgName.setText(questionMsg.getMessage());
        // Visible by default; the branches below may hide it.
        questionTime.setVisibility(View.VISIBLE);
            KLog.i("position "+position+" "+questionMsg.getSendTime()+"  mLastTime "+mLastTime +" Message "+questionMsg.getMessage());
            // %tR formats the millis as 24-hour HH:MM after the "今天" prefix, so 14:05 renders as
            // "今天 14:05".
            questionTime.setText(String.format("今天 %tR", TimeUtils.string2Millis(questionMsg.getSendTime())));
            // The first row after a reset always shows its time and becomes the reference for the
            // next row.
            if(mLastTime.equals("0")){
                questionTime.setVisibility(View.VISIBLE);

                mLastTime=questionMsg.getSendTime();
                questionTime.setText(String.format("今天 %tR", TimeUtils.string2Millis(questionMsg.getSendTime())));

            }else {
                // Hide the time when the message follows the previous one within a minute
                long gap = TimeUtils.string2Millis(questionMsg.getSendTime()) - TimeUtils.string2Millis(mLastTime);
                // Example: previous 10:00:20, current 10:00:50 gives a gap of 30000 ms, so the
                // label is INVISIBLE, keeping its space. A negative gap, as when scrolling back
                // binds an earlier row, or a gap of one minute or more shows the time.
                if (gap >= 0 && gap < 60 * 1000 &&!mLastTime.equals("0")) {
                    questionTime.setVisibility(View.INVISIBLE);
                } else {
                    questionTime.setVisibility(View.VISIBLE);
                    questionTime.setText(String.format("今天 %tR", TimeUtils.string2Millis(questionMsg.getSendTime())));
                }
                // Each bound row becomes the reference, so a run of messages spaced under a minute
                // apart hides every label after the first.
                mLastTime = questionMsg.getSendTime();
            }
        questionMsgName.setVisibility(View.VISIBLE);
        // The avatar is loaded only for a non-null, non-empty URL; otherwise the view keeps
        // whatever image it already had.
        if(questionMsg.getUserHead()!=null) {
            if (!"".equals(questionMsg.getUserHead())) {
                Picasso.get().load(questionMsg.getUserHead()).into(questionUserHead);
            }
         }
        // An empty message marks an image message: the text is hidden but keeps its space, and the
        // image is shown.
        if(questionMsg.getMessage().equals("")){
            questionMsgName.setVisibility(View.INVISIBLE);
            imageContent.setVisibility(View.VISIBLE);
            // Center-cropped with 8 dp rounded corners, converted to pixels for the current
            // screen.
            Glide.with(imageContent.getContext())
                    .load(questionMsg.getImageUrl())
                    .transform(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(8)))
                    .into(imageContent);

        }else {
            imageContent.setVisibility(View.GONE);
            questionMsgName.setVisibility(View.VISIBLE);
        }

        // Attached on every bind, including text rows whose image view is GONE.
        imageContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCallBack!=null){
                    mCallBack.callBack(questionMsg.getImageUrl());
                }
            }
        });
    }

    @Override
    public void updateData(List<ClassQuestionMsgBean> datas) {
        super.updateData(datas);
        // Reset after the new data is applied, so the next bind treats its row as the first one.
        mLastTime="0";
    }

    public interface  CallBack{
        void callBack(String url);
    }
}
