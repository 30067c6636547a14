/*
 * Binds a multiple-choice question to a recycler row by adding one CheckBox per option, lettered
 * from A, under the numbered stem. The student's stored answer seeds the answer field and
 * pre-checks every letter it contains, before listeners are attached, so restoring stays silent.
 * Each later toggle appends or removes that letter, then sortLetter orders the result. The
 * combined string goes to the AnswerCallback with position, so the callback gets letters in order,
 * such as "ABD".
 */
package com.zenreren.listenclass.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.listenclass.R;
import com.zenreren.listenclass.bean.QuestionBean;
import com.zenreren.listenclass.common.AnswerCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * ---------------------------------------------------------------------------------------------
 * 描 述： 动态添加多选按钮
 * -----------------------------------------------------------------------------------------------
 */
public class QuestionMultiViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = "QuestionMultiViewHolder";
    public TextView tvnumber;
    public TextView tvrightanswer;
    public TextView tvcorrect;
    public int position;

    /**
     * This array caps the option count: a getOptionsNum above 10 indexes past it and throws
     * ArrayIndexOutOfBoundsException.
     */
    private String[] choiceLetters = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J"};

    // 选择的答案(字母的结合形式)
    private String answer = "";


    //多选按钮
    private CheckBox cbA, cbB, cbC, cbD;

    private QuestionBean mQuestionBean;
    private AnswerCallback mAnswerCallback;

    private Context mContext;
    private String oneChar;
    private LinearLayout linearLayout;
    private boolean isinit = false;
    private int k = 0;

    public QuestionMultiViewHolder(View itemView, AnswerCallback callback, Context context) {
        super(itemView);
        mAnswerCallback = callback;
        mContext = context;
        tvnumber = (TextView) itemView.findViewById(R.id.tv_answer_multi_number);
        tvrightanswer = (TextView) itemView.findViewById(R.id.tv_right_answer);
        linearLayout = (LinearLayout) itemView.findViewById(R.id.ll_multi_choice);
        tvcorrect = (TextView) itemView.findViewById(R.id.tv_class_test_correct);
    }

    public void setContent(final QuestionBean question, boolean isenable) {

        // Removes the checkboxes left from this recycled holder's previous binding.
        linearLayout.removeAllViews();
        // Every listener edits this one shared string, so toggles build on the stored answer
        // rather than starting from empty.
        answer = question.getStuAnswer();

        String title;
        if (question.getQueTitle().equals("")) {
            title = "教师未设置题干内容";
        } else {
            title = question.getQueTitle();
        }

        tvnumber.setText(question.getIndex() + "、" + title);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // This margin is in raw pixels, not converted from dp.
        params.topMargin = 15;
        //添加CheckBox
        for (int i = 0; i < question.getOptionsNum(); i++) {
            CheckBox cb = (CheckBox) LayoutInflater.from(mContext).inflate(R.layout.choice_checkbox, null);
            cb.setText(choiceLetters[i]);
            cb.setTag(choiceLetters[i]);
            cb.setTextSize(mContext.getResources().getDimension(R.dimen.question_single));
            linearLayout.addView(cb, params);
            // contains tests each letter separately, so a stored "AC" checks both A and C.
            if (question.getStuAnswer().contains(choiceLetters[i]))
                cb.setChecked(true);
            if(isenable){
                cb.setEnabled(false);
            }

            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                    String ans = buttonView.getTag().toString().trim();
                    if (isChecked) {
                        // Example: with answer "C", checking A gives "CA", which is sorted to
                        // "AC". Unchecking C then leaves "A".
                        answer += ans;
                    } else {
                        // replace removes every copy of the letter, not just the first.
                        if(answer.contains(ans)){
                            answer = answer.replace(ans, "");
                        }
                    }
                    answer = sortLetter(answer);
                    mAnswerCallback.answerChoice(answer, position);

                    Log.i(TAG, "onCheckedChanged: " + buttonView.getTag() + " " + isChecked + "  answer " + answer);

                }
            });

        }

    }
    /**
     * 对答案进行排序
     * @param answer
     * @return
     */
    public String sortLetter(String answer){
        // Splits the string into one-character strings, sorts them in natural String order, and
        // joins them again, so "DBA" becomes "ABD". Duplicates are kept, and "" returns "".
        List<String> list = new ArrayList<>();
        for (int i=0; i < answer.length(); i++){
            String letter = answer.substring(i, i + 1);
            list.add(letter);
        }
        Collections.sort(list);    // 直接对 List 进行 String 自然升序排列

        String result = "";
        for(int i=0; i<list.size(); i++){
            result += list.get(i);
        }

        return result;
    }

    /**
     * 通过span做字体的颜色
     *
     * @param allStr
     * @param highlight
     */
    public SpannableStringBuilder getSpannableTextColor(String allStr, String highlight) {
        SpannableStringBuilder style = new SpannableStringBuilder(allStr);
        if (allStr.contains(highlight)) {
            // Only the first match of highlight is coloured. Without a match, the text is returned
            // uncoloured.
            int start = allStr.indexOf(highlight);
            int end = start + highlight.length();
            style.setSpan(new ForegroundColorSpan(tvcorrect.getResources().
                            getColor(R.color.question_right_tips)),
                    start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return style;
    }
}
