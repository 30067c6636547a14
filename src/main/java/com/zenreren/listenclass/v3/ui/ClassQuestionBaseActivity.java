/*
 * Base screen for answering questions in class: onCreate registers with EventBus and reads the
 * question list, question index, ask way, commit state and questioning flag from the launching
 * intent. receiveMessage splits each TCP message and hands it to the abstract dispose methods that
 * subclasses implement, mHandler routes a recommit request to disposeRecommitAnswer, and onDestroy
 * drops pending handler messages, unregisters from EventBus and removes the activity from
 * AppManager.
 */
package com.zenreren.listenclass.v3.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.zenreren.listenclass.app.AppManager;
import com.zenreren.listenclass.bean.QuestionBean;
import com.zenreren.listenclass.common.MessageEvent;
import com.zenreren.listenclass.ui.ListenclassBaseActivity;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * ** @des 上课--答题界面父类
 */
public abstract class ClassQuestionBaseActivity extends ListenclassBaseActivity {
    /**
     * 题型 学生答题
     */
    protected final int QUESTION_COMMON = 1;
    protected final int QUESTION_QUICK = 2;
    protected final int QUESTION_POINTER = 3;
    /*开始答题之前，是否需要提交答案*/
    protected boolean misCommit = false;
    protected final int BLANK = 2;

    /*是否正在答题*/
    protected boolean mIsQuestioning;
    /*显示答案后，是否需要提交答案*/
    protected boolean misQuestionResult = false;
    /*答题 ，选择题、判断题、填空题测试*/
    protected String[] choiceaarLetter = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J"};
    /**
     * Parallel to checkAnswerAar by index: "正确" pairs with "1" (RIGHT) and "错误" with "0" (ERROR).
     */
    protected String[] choiceaarText = {"正确", "错误"};

    protected String[] checkAnsweraar = {"1", "0"};

    /*题型  1正确，0错误*/
    protected final String RIGHT = "1";
    protected final String ERROR = "0";
    /**
     * These are message codes for mHandler's msg.what; its switch only acts on
     * MSG_RECOMMIT_ANSWER.
     */
    protected final int MSG_RECOMMIT_ANSWER = 0;
    protected final int MSG_RECONNECT_TCP = 1;
    /*tcp 重连次数*/
    protected int mRetryCount = 0;
    /*多少题、一共*/
    protected int mQuestionNumber;
    /**
     * 题目类型
     * 2、为快速
     * 3、指定答题
     */
    protected int mQuestionType;
    /*辅导老师指定答题的学生，可能是一个人的姓名，可能是多个人的姓名拼接的*/
    protected String mPointerQuestionUser;
    /*答题方式*/
    protected int mQuestionAskWay;

    /**
     * 自定义等待框
     */
    protected KProgressHUD mKProgressHUD;
    /**
     * 答题总集合
     */
    protected List<QuestionBean> mQuestionBeanList = new ArrayList<>();
    /*当前发起的答题数据集合*/
    protected List<QuestionBean> mCurQuestionBeanList = new ArrayList<>();
    // 提交的状态码
    protected int commitstate;
    protected String[] student;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KLog.i();
        // Registration must stay paired with the unregister in onDestroy; receiveMessage is the
        // @Subscribe method that makes this class a valid subscriber.
        EventBus.getDefault().register(this);

        initData();
    }

    private void initData() {
        mKProgressHUD = new KProgressHUD(this);
        // This replaces the empty list built at the field; if the "data" extra is absent,
        // getSerializableExtra returns null and the list becomes null.
        mQuestionBeanList = (List<QuestionBean>) getIntent().getSerializableExtra("data");


        // Converts the intent's count to a zero-based index, so 3 becomes 2, and a missing extra
        // gives -1.
        mQuestionNumber = getIntent().getIntExtra("questionNumber", 0) - 1;
        mQuestionAskWay = getIntent().getIntExtra("askWay", -1);
        // The defaults apply when an extra is absent: askWay -1, commitstate 1, questionState
        // true.
        commitstate = getIntent().getIntExtra("commitstate", 1);

        mIsQuestioning = getIntent().getBooleanExtra("questionState", true);

    }

    /**
     * 提交答案等
     */
    protected abstract void commitAnswer();

    @Subscribe
    public void receiveMessage(MessageEvent event) {
        if (event.getMsgType().equals("TCP_MESSAGE")) {
            String message = (String) event.getObject();
            // The pipe is escaped because split takes a regular expression; "x|PT_QuestionStop"
            // yields messageData[1] = "PT_QuestionStop", so every message needs at least one pipe.
            String[] messageData = message.split("\\|");// 格式：用户类型，请求类型|请求的相关参数

            String messageType = messageData[1];
            KLog.i(message + "   mIsQuestioning" + mIsQuestioning);
            // When no question is in progress, every TCP message, including finish, is logged and
            // then ignored; a TCP disconnect still closes the screen because it is checked in the
            // outer branch.
            if (!mIsQuestioning) return;
            // 通知学生端提交
            if ("PT_QuestionAnswer".equals(messageType)) {
                // Handlers get the whole split array, so index 0 and the parameters after the type
                // stay available to them.
                disposeCommitReply(messageData);
            } else if ("PT_QuestionFinish".equals(messageType)) {

                finishActivity();
            } else if ("PT_QuestionStop".equals(messageType)) {
                // 停止答题
                disposeQuestionStop();
            } else if ("PT_QuestionAgain".equals(messageType)) {

                disposeQuestionAgain();

            } else if ("PT_QuestionSwitch".equals(messageType)) {
                // 答案切换

                disposeQuestionSwitch(messageData);

            } else if ("PT_QuestionResult".equals(messageType)) {
                // 得到正确答案时候 会收到

                disposeQuestionResult(messageData);
            }
        } else if (event.getMsgType().equals("DISCONNECT_TCP_EXCEPTION")) {
            // tcp 断开
            finish();
        }


    }

    /**
     * 摧毁老师控制答题界面
     */
    protected abstract void finishActivity();

    /**
     * 处理答案显示
     *
     * @param messageData
     */
    protected abstract void disposeQuestionResult(String[] messageData);

    /**
     * 处理题目切换
     *
     * @param messageData
     */
    protected abstract void disposeQuestionSwitch(String[] messageData);

    /**
     * 重新答题
     */
    protected abstract void disposeQuestionAgain();

    /*停止答题*/
    protected abstract void disposeQuestionStop();

    /*发送答案*/
    protected abstract void disposeCommitReply(String[] messageData);

    /**
     * 处理重新提交答案的消息
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_RECOMMIT_ANSWER:
                    disposeRecommitAnswer();
                    break;
                default:
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        KLog.i();
        // Passing null clears every pending callback and message, so a queued recommit cannot run
        // after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);

        EventBus.getDefault().unregister(this);
        AppManager.getAppManager().removeActivity(this);
    }

    protected abstract void disposeRecommitAnswer();

}
