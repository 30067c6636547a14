/*
 * Holder for a fill-in-the-blank question: it shows the numbered stem, the reference answer with
 * its label colored, and an edit box for the student's answer. A TextWatcher added once in the
 * constructor trims the text, keeps it to at most 200 characters, updates the n/200 counter and
 * reports each change to the AnswerCallback under the holder's current position. The adapter must
 * set position before setContent, because setContent's setText also fires the watcher and reports
 * the shown answer back.
 */
package com.zenreren.listenclass.adapter;

import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.listenclass.R;
import com.zenreren.listenclass.bean.QuestionBean;
import com.zenreren.listenclass.common.AnswerCallback;
import com.zenreren.listenclass.view.MyEditText;
import com.socks.library.KLog;

public class QuestionBlankViewHolder extends RecyclerView.ViewHolder {


    public TextView tvnumber;
    public MyEditText editText;
    public TextView tvrightanswer;
    /**
     * Set by the adapter on each bind; the watcher reads it on every text change.
     */
    public int position;
    public TextView tvcorrect;
    public TextView tvlimit;
    private AnswerCallback mAnswerCallback;

    public QuestionBlankViewHolder(View itemView, AnswerCallback answerCallback) {
        super(itemView);
        mAnswerCallback = answerCallback;
        tvnumber = itemView.findViewById(R.id.tv_answer_blank_num);
        editText = itemView.findViewById(R.id.et_answer_blank);
        tvrightanswer=itemView.findViewById(R.id.tv_right_answer);
        tvcorrect=itemView.findViewById(R.id.tv_class_test_correct);
        tvlimit=itemView.findViewById(R.id.tv_text_limit);


        editText.addTextChangedListener(textWatcher);
    }

    private TextWatcher textWatcher=new TextWatcher() {



        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The length is counted after trim. Empty text resets the counter and reports an empty
            // answer, so clearing the box clears the previous stored answer.
            String stucontent=s.toString().trim();
            if (stucontent.length()<1){
                tvlimit.setText("0/200");
                mAnswerCallback.answerChoice(stucontent, position);
            }else {
                if (stucontent.substring(stucontent.length()-1).equals("\n")){
                    stucontent=stucontent.substring(0,stucontent.length()-1);
                }
                // For example 150 trimmed characters show "150/200".
                if (stucontent.length()<=200){
                    tvlimit.setText(stucontent.length()+"/200");
                }else {
                    // Longer text is cut to its first 200 characters; the setText call re-enters
                    // this watcher with that text, which then reports it too.
                    stucontent=stucontent.substring(0,200);
                    editText.setText(stucontent);
                    tvlimit.setText("200/200");
                }
                mAnswerCallback.answerChoice(stucontent, position);
            }

        }
    };


    public void setContent(QuestionBean data, boolean isshowanswer) {
        KLog.i();
        String stemTitle = data.getQueTitle();
        String stem = "";
        // An empty stem shows a fixed placeholder so the number never stands alone.
        if (stemTitle.equals("")) {
            stem = "教师未设置题干内容";
        } else {
            stem = stemTitle;
        }
        // The number comes first, then the stem, e.g. index 3 shows "3、" followed by the stem.
        tvnumber.setText(data.getIndex() + "、" + stem);
        String answer="参考答案："+data.getQueAnswer();
        String key="参考答案：";
        tvrightanswer.setText(getSpannableTextColor(answer,key));

        //填空题回显学生的作答答案
        if (!"".equals(data.getStuAnswer())){
            editText.setText(data.getStuAnswer());
        }else {
            editText.setText("");
        }

        // While answers are shown the box is disabled, so the stored answer cannot change.
        if (isshowanswer){
            editText.setEnabled(false);
        }
    }

    /**
     * Colors the first occurrence of highlight in allStr. With the answer key at index 0 and 5
     * characters long, the span is 0 to 5.
     */
    public SpannableStringBuilder getSpannableTextColor(String allStr, String highlight) {
        SpannableStringBuilder style = new SpannableStringBuilder(allStr);
        // With no match the text is returned uncolored; the span's inclusive end means text
        // inserted right after the label takes its color too.
        if (allStr.contains(highlight)){
            int start = allStr.indexOf(highlight);
            int end = start + highlight.length();
            style.setSpan(new ForegroundColorSpan(tvcorrect.getResources().getColor(R.color.question_right_tips)), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return style;
    }

}
