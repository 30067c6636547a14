/*
 * Binds a true/false question to a recycler row. It shows the numbered stem and the correct answer
 * with its prefix coloured, then rebuilds two radio buttons in the row's RadioGroup on each
 * setContent call. A saved student answer of "1" or "0" selects the matching button before any
 * listener is attached, so restoring it does not report back. After that, checking a button maps
 * its tag letter to "1" or "0" and passes it, with the public position field, to the
 * AnswerCallback. The listener reads position at click time, so the field must hold the row's
 * index by then.
 */
package com.zenreren.listenclass.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.zenreren.listenclass.R;
import com.zenreren.listenclass.bean.QuestionBean;
import com.zenreren.listenclass.common.AnswerCallback;
import com.zenreren.listenclass.view.JudgeRadioButton;
import com.socks.library.KLog;

/**
 * ---------------------------------------------------------------------------------------------
 * 描 述： 动态添加判断按钮
 * -----------------------------------------------------------------------------------------------
 */
public class QuestionJudgeViewHolder extends RecyclerView.ViewHolder {

    /**
     * Parallel arrays indexed by button. Index 0 is tag "A", label 正确 and saved answer "1". Index
     * 1 is tag "B", label 错误 and saved answer "0".
     */
    private String[] choiceLetters = new String[]{"A", "B"};
    private String[] choiceTexts = new String[]{"正确", "错误"};
    private String[] checkAnswers = new String[]{"1", "0"};


    private Context mContext;
    public TextView tvnumber;
    public TextView tvrightanswer;
    public RadioGroup radioGroup;
    public TextView tvcorrect;
    /**
     * Row index handed to the callback. It is public and never assigned in this class, so whoever
     * binds the holder has to set it.
     */
    public int position;

    //单选按钮 正确 错误
    private RadioButton choiceA, choiceB, choiceC, choiceD;

    private AnswerCallback mAnswerCallback;

    private String mreply;
    private boolean isinit = false;

    //判断题的答案（1 正确  0 错误）
    private final String RIGHT = "1";
    private final String ERROR = "0";

    private String oneChar;
    private LinearLayout linearLayout;

    public QuestionJudgeViewHolder(View itemView, AnswerCallback callback, Context context) {
        super(itemView);
        mAnswerCallback = callback;
        mContext = context;
        oneChar = new StringBuffer().append((char) Integer.parseInt(RIGHT)).toString();  //将ASCII转成char
        tvnumber = (TextView) itemView.findViewById(R.id.tv_answer_single_number);
        tvrightanswer = (TextView) itemView.findViewById(R.id.tv_right_answer);
        radioGroup = (RadioGroup) itemView.findViewById(R.id.radioGroup);
        tvcorrect = (TextView) itemView.findViewById(R.id.tv_class_test_correct);
    }

    public void setContent(final QuestionBean question, boolean isenable) {
        KLog.i(" position " + position + " mreply " + mreply);

        // Without this, rebinding a recycled holder would stack new buttons beside the previous
        // question's. clearCheck also drops the group's remembered checked id.
        radioGroup.removeAllViews();
        radioGroup.clearCheck();
        String title;
        // An empty stem shows a placeholder instead.
        if (question.getQueTitle().equals("")) {
            title = "教师未设置题干内容";
        } else {
            title = question.getQueTitle();
        }

        tvnumber.setText(question.getIndex() + "、" + title);

        //设置显示答案
        String rightAnswer = question.getQueAnswer();
        String rightAnswerPrefix = "正确答案：";
        String rightdesc = rightAnswerPrefix + rightAnswer;
        tvrightanswer.setText(getSpannableTextColor(rightdesc, rightAnswerPrefix));

        //循环添加单选按钮
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // A 65dp right margin separates the two buttons placed side by side; both buttons share
        // this same params object.
        layoutParams.rightMargin = SizeUtils.dp2px(65);

        for (int k = 0; k < 2; k++) {
            JudgeRadioButton radioButton = (JudgeRadioButton) LayoutInflater.from(mContext).inflate(R.layout.choice_judge_radiobutton, null);
            radioButton.setLayoutParams(layoutParams);
            radioButton.setText(choiceTexts[k]);
            radioButton.setTag(choiceLetters[k]);
            radioButton.setTextSize(mContext.getResources().getDimension(R.dimen.question_single));
            // Ids 50 and 51 only need to be distinct within this group, so that check(id) selects
            // the intended button.
            radioButton.setId(50 + k);
            radioGroup.addView(radioButton);

            // Compares the saved answer with checkAnswers, so "1" selects 正确 and "0" selects 错误,
            // while any other value, including "", leaves both unchecked. This runs before the
            // listener is set, so the restore is silent.
            if (question.getStuAnswer().equals(checkAnswers[k])) {
                radioGroup.check(radioButton.getId());
            }
            // When isenable is true, the buttons still show the answer but cannot be changed.
            if(isenable){
                radioButton.setEnabled(false);
            }
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                    KLog.i(isChecked);
                    // The button being left also fires, with false, and only the newly checked
                    // button reports.
                    if (isChecked) {
                        mreply = buttonView.getTag().toString().trim();
                        String tempanwest;
                        // Tag "A" maps to RIGHT ("1") and any other tag maps to ERROR ("0"), which
                        // is the form the callback receives.
                        if(mreply.equals(choiceLetters[0])){
                            tempanwest = RIGHT;
                        } else {
                            tempanwest = ERROR;
                        }
                        mAnswerCallback.answerChoice(tempanwest, position);
                        KLog.i(buttonView.getTag().toString().trim());
                    }
                }
            });
        }
    }

    /**
     * 通过span做字体的颜色
     *
     * @param allStr
     * @param highlight
     */
    public SpannableStringBuilder getSpannableTextColor(String allStr, String highlight) {
        SpannableStringBuilder style = new SpannableStringBuilder(allStr);
        // Only the first occurrence of highlight is coloured. If it is missing, the text comes back
        // plain. For "正确答案：B" the span covers 0 to 5.
        if (allStr.contains(highlight)) {
            int start = allStr.indexOf(highlight);
            int end = start + highlight.length();
            style.setSpan(new ForegroundColorSpan(tvcorrect.getResources().
                            getColor(R.color.question_right_tips)),
                    start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return style;
    }
}
