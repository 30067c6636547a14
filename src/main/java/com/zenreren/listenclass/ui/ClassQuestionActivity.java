/*
 * Shows one in-class question at a time from a list passed in the Intent, lets the student submit
 * an answer over TCP, and reacts to teacher instructions that arrive as EventBus messages. init
 * reads the extras, picks the current question by its 1-based number, and locks the submit button
 * when the question was already answered or another student is named. receiveMessage splits each
 * pipe-delimited TCP message and branches on its second field to stop, result, retry, finish or
 * switch handling; each branch adjusts the submit button and the adapter. commitAnswer is shared
 * by the submit click and the stop handler. Registration with AppManager and EventBus in onCreate
 * is undone in onDestroy.
 */
package com.zenreren.listenclass.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.app.AppManager;
import com.zenreren.listenclass.R;
import com.zenreren.listenclass.adapter.MultiTypeQuestionAdapter;
import com.zenreren.listenclass.bean.QuestionBean;
import com.zenreren.listenclass.common.MessageEvent;
import com.zenreren.listenclass.util.AndroidBug5497Workaround;
import com.zenreren.listenclass.util.SoftKeyboardUtil;
import com.zenreren.listenclass.util.TcpUtil;
import com.zenreren.listenclass.util.TipUtils;
import com.mylhyl.circledialog.CircleDialog;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @description：随堂提问界面Activity
 */
public class ClassQuestionActivity extends ListenclassBaseActivity implements View.OnClickListener {

    RecyclerView rvClassQuestion;
    TextView tvClassQuestionTitle;

    /**
     * Full question list from the "data" extra; a question with 1-based index n sits at position
     * n-1.
     */
    private List<QuestionBean> mQuestionBeanList = new ArrayList<>();
    /**
     * Every path that fills this list adds a single question, and the code reads only element 0;
     * commitAnswer replaces it with the adapter's list.
     */
    private List<QuestionBean> mCurQuestionBeanList = new ArrayList<>();//当前的答案
    private List<QuestionBean> mAnsweredQuestionBeanList =new ArrayList<>();

    /**
     * Zero-based after init subtracts one, e.g. extra questionNumber 3 becomes 2.
     */
    private int mQuestionNumber;//当前的题号
    private MultiTypeQuestionAdapter mMultiTypeQuestionAdapter;
    private int mQuestionType;//题目类型


    private final int QUESTION_COMMON = 1;//普通提问
    private final int QUESTION_QUICK = 2;//抢答
    private final int QUESTION_POINTER = 3;//指定提问

    TextView tvClassQuestionCommit;
    TextView tvClassquestionReturn;

    /**
     * True once an answer has been sent, so disposeQuestionStop does not send it again;
     * PT_QuestionAgain and an uncommitted PT_QuestionSwitch reset it.
     */
    private boolean misCommit=false;

    private final int BLANK = 2;//填空题
    /**
     * Set by PT_QuestionResult and cleared by PT_QuestionAgain; while true, the quick-answer
     * "ended" toast is suppressed.
     */
    private boolean misQuestionResult=false;//是否已经有同学回答了
    /**
     * Assigned only in init for the designated-student type; the switch handler reads it only when
     * the type is 3.
     */
    private String[] student;//指定作答的学生：ID|姓名


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_question);
        AppManager.getAppManager().addActivity(this);
        EventBus.getDefault().register(this);
        init();
        AndroidBug5497Workaround.assistActivity(this);
    }

    private void init() {
        tvClassquestionReturn = findViewById(R.id.tv_classquestion_return);
        rvClassQuestion = findViewById(R.id.rv_class_question);

        tvClassQuestionTitle = findViewById(R.id.tv_class_question_title);
        tvClassQuestionCommit = findViewById(R.id.tv_class_question_commit);
        tvClassQuestionCommit.setOnClickListener(this);

        // Unchecked cast; a missing or empty list is handled below by finishing the activity.
        mQuestionBeanList = (List<QuestionBean>) getIntent().getSerializableExtra("data");
        mQuestionType = getIntent().getIntExtra("questionType", 1);
        mQuestionNumber = getIntent().getIntExtra("questionNumber", 0);
        // Without the questionNumber extra the default 0 becomes -1 here.
        mQuestionNumber = mQuestionNumber - 1;//数组从0开始所以要减一
        // With no extra, the default 1 takes the already-submitted branch below and disables
        // submit.
        int commitState =getIntent().getIntExtra("commitstate", 1);
        if (mQuestionType == QUESTION_QUICK) {
            tvClassQuestionTitle.setText("抢答题");
        } else {
            tvClassQuestionTitle.setText("随堂提问");
        }
        if (mQuestionBeanList == null || mQuestionBeanList.size() == 0) {
            ToastUtils.showShort("接收提问出错!");
            // finish() does not return, so the else branch is what keeps the rest of setup from
            // running on bad input.
            finish();
        } else {
            mCurQuestionBeanList.add(mQuestionBeanList.get(mQuestionNumber));
            mMultiTypeQuestionAdapter = new MultiTypeQuestionAdapter(getApplicationContext(), mCurQuestionBeanList);
            rvClassQuestion.setAdapter(mMultiTypeQuestionAdapter);
            rvClassQuestion.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            //客户端恢复 完成了答题
            if (commitState == 1) {
                tvClassQuestionCommit.setAlpha(0.4f);
                tvClassQuestionCommit.setEnabled(false);
                mMultiTypeQuestionAdapter.showAnswer();
            }


            //如果是指定提问，并且当前登录的用户不是提问用户，则不能做答
            if (mQuestionType == QUESTION_POINTER) {
                String data=getIntent().getStringExtra("student");
                // split takes a regex, so the pipe is escaped; "ID|name" gives two parts. Only a
                // two-part value with a different ID locks the button.
                student=data.split("\\|");
                if(student.length==2&&!student[0].equals(CurrentUser.UserID)){
                    tvClassQuestionCommit.setAlpha(0.4f);
                    tvClassQuestionCommit.setEnabled(false);
                    mMultiTypeQuestionAdapter.showAnswer();
                    TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "教师已指定" + student[1] + "同学作答！");

                }
            }

            tvClassquestionReturn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showExit();
                }
            });
        }
    }

    /**
     * Confirmation dialog for the on-screen return button; touching outside does not close it,
     * confirm finishes the activity and cancel does nothing.
     */
    private void showExit() {
        new CircleDialog.Builder()
                .setTitle("提示")
                .setSubTitle("确定要退出随他提问?")
                .setCanceledOnTouchOutside(false)
                .setWidth(0.7f)
                .setPositive("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setNegative("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .show(getSupportFragmentManager());
    }

    /**
     * Messages are pipe-separated with the instruction code in field 1, e.g.
     * "x|PT_QuestionResult|id|name" gives the winner's ID in split[2] and name in split[3].
     */
    @Subscribe
    public void receiveMessage(MessageEvent messageEvent) {
        if (messageEvent.getMsgType().equals("TCP_MESSAGE")) {
            String msg = (String) messageEvent.getObject();
            String[] split = msg.split("\\|");
            String instructionCode = split[1];
            KLog.i(msg);
            if ("PT_QuestionStop".equals(instructionCode)) {
                // Runs before the answer is revealed, so a common or designated question can be
                // auto-submitted first.
                disposeQuestionStop();
                mMultiTypeQuestionAdapter.showAnswer();
            } else if ("PT_QuestionResult".equals(instructionCode)) {
                //置灰提交按钮
                tvClassQuestionCommit.setAlpha(0.4f);
                tvClassQuestionCommit.setEnabled(false);
                misQuestionResult=true;
                mMultiTypeQuestionAdapter.showAnswer();
                if (CurrentUser.UserID.equals(split[2])) {
                    TipUtils.showToast(getApplicationContext(), TipUtils.SUCCESS, "恭喜你抢答成功！");
                } else {
                    TipUtils.showToast(getApplicationContext(), TipUtils.ERROR, split[3] + "同学已抢答！");
                }
            } else if ("PT_QuestionAgain".equals(instructionCode)) {
                misQuestionResult=false;
                misCommit=false;
                ToastUtils.showShort("你可以重新作答");
                tvClassQuestionCommit.setEnabled(true);
                tvClassQuestionCommit.setAlpha(1);
                // A fresh adapter over the same current list replaces the one on which showAnswer
                // was called, and the button is re-enabled for a new answer.
                mMultiTypeQuestionAdapter = new MultiTypeQuestionAdapter(getApplicationContext(), mCurQuestionBeanList);
                rvClassQuestion.setAdapter(mMultiTypeQuestionAdapter);
            } else if ("PT_QuestionFinish".equals(instructionCode)) {
                finish();
            } else if ("PT_QuestionSwitch".equals(instructionCode)) {
                // split[2] is 1-based, e.g. "2" loads mQuestionBeanList position 1.
                int questionNumber = Integer.valueOf(split[2]);
                mCurQuestionBeanList.clear();
                tvClassQuestionCommit.setAlpha(1f);
                mCurQuestionBeanList.add(mQuestionBeanList.get(questionNumber - 1));
                mMultiTypeQuestionAdapter = new MultiTypeQuestionAdapter(getApplicationContext(), mCurQuestionBeanList);
                rvClassQuestion.setAdapter(mMultiTypeQuestionAdapter);

                // Type 3 is the designated-student mode; returning keeps the lock and skips the
                // commit-state handling below.
                if (mQuestionType == 3 && student.length == 2) {
                    if (!student[0].equals(CurrentUser.UserID)) {
                        tvClassQuestionCommit.setAlpha(0.4f);
                        tvClassQuestionCommit.setEnabled(false);
                        mMultiTypeQuestionAdapter.showAnswer();
                        TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "教师已指定" + student[1] + "同学作答！");
                        return;
                    }
                }

                // The optional fourth field is the commit state; e.g. "x|PT_QuestionSwitch|2|1"
                // shows question 2 locked, while a three-field message counts as not committed.
                int commitState = split.length == 4 ? Integer.valueOf(split[3]) : 0;
                if (commitState == 1) {
                    tvClassQuestionCommit.setAlpha(0.4f);
                    tvClassQuestionCommit.setEnabled(false);
                    mMultiTypeQuestionAdapter.showAnswer();
                } else {
                    // The question object is the same one held in mQuestionBeanList, so clearing
                    // its answer here also clears the stored answer.
                    mCurQuestionBeanList.get(0).setStuAnswer("");
                    mMultiTypeQuestionAdapter.notifyDataSetChanged();
                    misCommit=false;
                    tvClassQuestionCommit.setEnabled(true);
                }

            }
        }
    }

    /**
     * 处理题目答题结束
     */
    private void disposeQuestionStop() {
        // For common and designated questions, whatever the student entered is submitted once if
        // not already committed; commitAnswer sends nothing for an empty answer, and the success
        // toast is likewise skipped. For quick-answer questions the button is only locked, with a
        // toast unless someone already won.
        tvClassQuestionCommit.setAlpha(0.4f);
        if(mQuestionType==QUESTION_COMMON||mQuestionType==QUESTION_POINTER){
            if(!misCommit){
                misCommit=true;
                tvClassQuestionCommit.setEnabled(false);
                commitAnswer();
                if(!mCurQuestionBeanList.get(0).getStuAnswer().equalsIgnoreCase("")){
                    TipUtils.showToast(getApplicationContext(), TipUtils.SUCCESS, "答案提交成功！");
                }
            }
        }else{
            tvClassQuestionCommit.setAlpha(0.4f);
            tvClassQuestionCommit.setEnabled(false);
            //是否同学已抢答完成了
            if(!misQuestionResult&&mQuestionType!=QUESTION_POINTER){
                TipUtils.showToast(getApplicationContext(), TipUtils.SUCCESS, "本题抢答结束！");
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_classquestion_return) {
            //退出
            showExitClassDialog();
        } else if (id == R.id.tv_class_question_commit) {
            //客户端提交答案
            commitAnswer();
            // Success state applies only to a non-empty answer, which commitAnswer has already
            // sent; an empty answer leaves the button active.
            if (!mCurQuestionBeanList.get(0).getStuAnswer().equalsIgnoreCase("")) {
                misCommit = true;
                TipUtils.showToast(getApplicationContext(), TipUtils.SUCCESS, "答案提交成功！");
                tvClassQuestionCommit.setEnabled(false);
                tvClassQuestionCommit.setAlpha(0.4f);
                mMultiTypeQuestionAdapter.showAnswer();
            }
        }
    }

    private void showExitClassDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("提示");
        alert.setMessage("确定要退出随堂提问？");
        // The positive slot carries "取消" and only dismisses; the negative slot carries "确定" and
        // finishes the activity.
        alert.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alert.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        alert.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the registrations made in onCreate.
        AppManager.getAppManager().removeActivity(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 提交答案， 提交答案的同时，将本次的提交答案存入本地缓存列表里
     */
    private void commitAnswer() {
        // Takes the adapter's list as current because the adapter holds the answer being edited;
        // an empty answer returns without sending or changing stored state.
        SoftKeyboardUtil.hideKeyboard(rvClassQuestion);
        //PS_QuestionAnswer|题目类型|学生id|学生姓名|答题json
        mCurQuestionBeanList = mMultiTypeQuestionAdapter.getList();
        if(mCurQuestionBeanList.get(0).getStuAnswer().equalsIgnoreCase("")){
            return;
        }
        Gson gson = new Gson();
        String curQuestion = gson.toJson(mCurQuestionBeanList);
        // Produces e.g. "PS_QuestionAnswer|1|<userId>|<userName>|[{...}]", the question list
        // serialised by Gson as the last field.
        String message = "PS_QuestionAnswer" + "|" + mQuestionType + "|" + CurrentUser.UserID + "|" + CurrentUser.UserName + "|" + curQuestion;
        // getIndex is 1-based, so index 3 updates mQuestionBeanList position 2; answer and commit
        // flag are stored before the message is sent.
        mQuestionBeanList.get(mCurQuestionBeanList.get(0).getIndex() - 1).setStuAnswer(mCurQuestionBeanList.get(0).getStuAnswer());
        mQuestionBeanList.get(mCurQuestionBeanList.get(0).getIndex() - 1).setCommitState(true);
        TcpUtil.getInstance().sendMessage(message);
    }

    /**
     * 提交快速答案后，检查答案是否全部都选择了，如果未选择则提示用户作答
     */
    private void checkQuickAnswer() {
        //检查答案是否全部作答
        mCurQuestionBeanList = mMultiTypeQuestionAdapter.getList();
        // Collects the 1-based indexes of unanswered questions, skipping queType 2 (the BLANK
        // type), e.g. "1,3,"; the trailing comma is cut before the toast, giving "第1,3题未答…". With
        // none unanswered it commits.
        String unansweredNumbers = "";
        for (int i = 0; i < mCurQuestionBeanList.size(); i++) {
            if (mCurQuestionBeanList.get(i).getStuAnswer().equals("") && mCurQuestionBeanList.get(i).getQueType() != 2) {
                unansweredNumbers += mCurQuestionBeanList.get(i).getIndex() + ",";
            }
        }
        if ("".equals(unansweredNumbers)) {
            commitAnswer();
        } else {
            ToastUtils.showShort("第" + unansweredNumbers.substring(0, unansweredNumbers.length() - 1) + "题未答，请作答后再提交！");
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same confirmation dialog instead of closing at once.
        showExitClassDialog();
    }


}
