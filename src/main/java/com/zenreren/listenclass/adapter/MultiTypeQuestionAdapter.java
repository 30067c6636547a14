/*
 * Question list adapter that picks a holder per question type: single choice, multiple choice,
 * fill-in-the-blank and true/false, with true/false reusing the single-choice layout. On bind each
 * holder gets its position and the shared misShowAnswer flag. Holders report answers through one
 * shared AnswerCallback, which writes them into the QuestionBean at that position, so answers live
 * in the list, not the views. showAnswer and replyAnswer toggle the flag and rebind every row.
 */
package com.zenreren.listenclass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.listenclass.R;
import com.zenreren.listenclass.bean.QuestionBean;
import com.zenreren.listenclass.common.AnswerCallback;
import com.socks.library.KLog;

import java.util.List;

public class MultiTypeQuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 试题类型 0：单选  1：多选 2：填空 3：判断
     */

    private final int EMPTY_TYPE = -1;
    /**
     * These view-type values match the queType codes 0 to 3 stored in each QuestionBean.
     */
    private final int SINGLE_CHOICE = 0;
    private final int MULTI_CHOICE = 1;
    private final int BLANK = 2;
    private final int JUDGE = 3;
    private Context mContext;
    private List<QuestionBean> mAnswerSheetList;
    private boolean misShowAnswer=false;

    public MultiTypeQuestionAdapter(Context context, List<QuestionBean> answerSheetList) {
        this.mAnswerSheetList = answerSheetList;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SINGLE_CHOICE) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_question_single_choice, parent, false);
            return new QuestionSingleViewHolder(v, mAnswerCallback,mContext);
        } else if (viewType == MULTI_CHOICE) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_question_multi_choice, parent, false);
            return new QuestionMultiViewHolder(v, mAnswerCallback,mContext);
        } else if (viewType == BLANK) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_question_blank, parent, false);
            return new QuestionBlankViewHolder(v, mAnswerCallback);
        } else if (viewType == JUDGE) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_question_single_choice, parent, false);
            return new QuestionJudgeViewHolder(v, mAnswerCallback,mContext);
        }
        // EMPTY_TYPE only comes up for an empty list, where getItemCount is 0, so no holder is
        // requested for it.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof QuestionSingleViewHolder) {
            QuestionSingleViewHolder singleViewHolder = (QuestionSingleViewHolder) holder;
            // The holder keeps its position so its callback writes the answer to the right list
            // entry.
            singleViewHolder.position = position;
            singleViewHolder.setContent(mAnswerSheetList.get(position), misShowAnswer);
        } else if (holder instanceof QuestionJudgeViewHolder) {
            QuestionJudgeViewHolder judgeViewHolder = (QuestionJudgeViewHolder) holder;
            judgeViewHolder.position = position;
            judgeViewHolder.setContent(mAnswerSheetList.get(position), misShowAnswer);
        } else if (holder instanceof QuestionMultiViewHolder) {
            QuestionMultiViewHolder multiViewHolder = (QuestionMultiViewHolder) holder;
            multiViewHolder.position = position;
            multiViewHolder.setContent(mAnswerSheetList.get(position), misShowAnswer);
        } else if (holder instanceof QuestionBlankViewHolder) {
            QuestionBlankViewHolder blankViewHolder = (QuestionBlankViewHolder) holder;
            blankViewHolder.position = position;
            blankViewHolder.setContent(mAnswerSheetList.get(position), misShowAnswer);
        }

    }

    /**
     * Only swaps the reference; the caller must notify for rows to rebind.
     */
    public void updateList(List<QuestionBean> list) {
        mAnswerSheetList = list;
    }

    public List<QuestionBean> getList() {
        return mAnswerSheetList;
    }


    /**
     * One callback is shared by all holders; the position argument tells it which question to
     * update.
     */
    private AnswerCallback mAnswerCallback = new AnswerCallback() {

        @Override
        public void answerChoice(String choice, int position) {
            KLog.i("position " + position + " answer " + choice);
            // Storing into the bean keeps the answer when the row is recycled, and setContent
            // later shows it again from there.
            mAnswerSheetList.get(position).setStuAnswer(choice);

        }

        @Override
        public void answerChoice(String choice, int position, int childposition) {


        }
    };

    @Override
    public int getItemViewType(int position) {
        if (mAnswerSheetList.size()==0){
            return EMPTY_TYPE;
        }else {
            if (mAnswerSheetList.get(position).getQueType() == 0) {
                return SINGLE_CHOICE;
            } else if (mAnswerSheetList.get(position).getQueType() == 1) {
                return MULTI_CHOICE;
            } else if (mAnswerSheetList.get(position).getQueType() == 2) {
                return BLANK;
            } else if (mAnswerSheetList.get(position).getQueType() == 3) {
                return JUDGE;
            }
            // The default view type is 0, the same as SINGLE_CHOICE, so a question with an unknown
            // queType is shown with the single-choice layout.
            return super.getItemViewType(position);
        }

    }

    @Override
    public int getItemCount() {
        // A null list gives no rows instead of failing.
        return mAnswerSheetList == null ? 0 : mAnswerSheetList.size();
    }

    /**
     * The flag is read on every bind, so all rows are rebound to pick it up.
     */
    public void showAnswer() {
        misShowAnswer=true;
        notifyDataSetChanged();
    }

    public void replyAnswer() {
        misShowAnswer=false;
        notifyDataSetChanged();
    }


}
