/*
 * Binds a single-choice question to a recycler row. It shows the numbered stem and the correct
 * answer with its prefix coloured. It also adds one radio button per option, lettered from A,
 * rebuilt in the row's FlowRadioGroup on each setContent call. A saved answer equal to a letter
 * checks that button before listeners exist, so the restore is silent. Later selections pass the
 * chosen letter, with the public position field, to the AnswerCallback.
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

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.zenreren.listenclass.R;
import com.zenreren.listenclass.bean.QuestionBean;
import com.zenreren.listenclass.common.AnswerCallback;
import com.zenreren.listenclass.view.FlowRadioGroup;
import com.socks.library.KLog;

/**
 * ---------------------------------------------------------------------------------------------
 * 描 述： 动态添加单选按钮
 * -----------------------------------------------------------------------------------------------
 */
public class QuestionSingleViewHolder extends RecyclerView.ViewHolder {

    private String[] choiceLetters = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J"};

    private Context mContext;
    public TextView tvnumber;
    public TextView tvrightanswer;
    public FlowRadioGroup radioGroup;
    public TextView tvcorrect;
    public int position;

    //单选按钮
    private RadioButton choiceA, choiceB, choiceC, choiceD;

    private AnswerCallback mAnswerCallback;

    private String mreply;
    private boolean isinit = false;

    private String oneChar;
    private LinearLayout linearLayout;

    public QuestionSingleViewHolder(View itemView, AnswerCallback callback, Context context) {
        super(itemView);
        mAnswerCallback = callback;
        mContext = context;
        oneChar = new StringBuffer().append((char) Integer.parseInt("1")).toString();  //将ASCII转成char
        tvnumber = (TextView) itemView.findViewById(R.id.tv_answer_single_number);
        tvrightanswer = (TextView) itemView.findViewById(R.id.tv_right_answer);
        radioGroup = (FlowRadioGroup) itemView.findViewById(R.id.radioGroup);
        tvcorrect = (TextView) itemView.findViewById(R.id.tv_class_test_correct);
    }

    public void setContent(final QuestionBean question, boolean isenable) {
        KLog.i(" position " + position + " mreply " + mreply);

        // Drops the previous binding's buttons and its checked id before rebuilding.
        radioGroup.removeAllViews();
        radioGroup.clearCheck();
        int margin = 15;
        // Column width is a quarter of the screen width after a 15dp margin on each side. For
        // example, a 1080px screen at density 3 gives (1080 - 90) / 4 = 247 by integer division.
        int width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(margin) * 2) / 4;
        String title;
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
                RadioGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 10dp top margin spaces the rows. The right margin set below is the column width less
        // 4 × 12dp, for example 247 - 144 = 103px at density 3.
        layoutParams.topMargin = SizeUtils.dp2px(10);

        // 每行容纳项的个数为：4
        layoutParams.rightMargin = width - SizeUtils.dp2px(12) * 4;

        // getOptionsNum must not exceed the 10 letters, or choiceLetters[i] throws.
        for (int i = 0; i < question.getOptionsNum(); i++) {
            RadioButton radioButton = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.choice_radiobutton, null);
            radioButton.setLayoutParams(layoutParams);
            radioButton.setText(choiceLetters[i]);
            radioButton.setTag(choiceLetters[i]);
            radioButton.setTextSize(mContext.getResources().getDimension(R.dimen.question_single));
            // Ids from 50 upward stay distinct within the group, which check(id) relies on.
            radioButton.setId(50 + i);
            radioGroup.addView(radioButton);

            // Only an exact match counts: a saved "B" checks B, while "" or a multi-letter value
            // checks nothing. This runs before the listener is attached.
            if (question.getStuAnswer().equals(choiceLetters[i])) {
                radioGroup.check(radioButton.getId());
            }
            // When isenable is true, the options are display-only.
            if(isenable){
                radioButton.setEnabled(false);
            }

            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                    KLog.i(isChecked);
                    // Only the newly checked button reports; the button being unchecked also
                    // fires, with false.
                    if (isChecked) {
                        mreply = buttonView.getTag().toString().trim();
                        mAnswerCallback.answerChoice(mreply, position);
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
        // Only the first occurrence of highlight is coloured; for "正确答案：C" that covers 0 to 5.
        // Without a match, the text comes back plain.
        SpannableStringBuilder style = new SpannableStringBuilder(allStr);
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
