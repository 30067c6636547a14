/*
 * Runs the student side of an in-class question session. It reads a question list and session
 * flags from the launching Intent and shows one question at a time. The stem appears as HTML in a
 * WebView, as plain text, or as an image. The answer area below it is rebuilt for single choice,
 * multiple choice, true/false or short answer. Widget listeners write the student's answer into
 * the shared QuestionBean. commitAnswer sends it over TCP, and a 2-second Handler timeout reports
 * a missing reply. Teacher commands arrive as pipe-separated TCP messages through EventBus, and
 * receiveMessage uses them to lock, unlock, switch or close the question.
 */
package com.zenreren.listenclass.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperButton;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.listenclass.R;
import com.zenreren.listenclass.adapter.MultiTypeQuestionAdapter;
import com.zenreren.listenclass.app.AppManager;
import com.zenreren.listenclass.bean.QuestionBean;
import com.zenreren.listenclass.common.MessageEvent;
import com.zenreren.listenclass.util.SoftKeyboardUtil;
import com.zenreren.listenclass.util.TcpUtil;
import com.zenreren.listenclass.util.TipUtils;
import com.zenreren.listenclass.v3.util.DialogUtil;
import com.zenreren.listenclass.v3.view.PopupImagePreview;
import com.zenreren.listenclass.view.FlowRadioGroup;
import com.zenreren.listenclass.view.PopupCountTimeDown;
import com.socks.library.KLog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 课堂提问界面
 */
public class ClassQuestionActivityV6 extends AppCompatActivity {
    private TextView mTvMaterialReturn;
    private SuperButton tvClassQuestionCommit;     // 提交答案按钮
    private TextView mTvMaterialTitle;
    private RecyclerView mRvClassQuestion;
    private LinearLayout mLlAnswer;
    private ImageView mIvQuestionShot;     // 图片题型用于显示图片
    private WebView mQuestionWebview;   // 普通题型的题目显示
    private EditText mQuestionEditText; // 简答题作答编辑框
    private TextView tvlimit;   // 剩余字数的显示
    private List<QuestionBean> mQuestionBeanList = new ArrayList<>();   // 存放题目列表
    /**
     * Holds one element after init, switch or commit: the very bean at
     * mQuestionBeanList[mQuestionNumber], not a copy, so answers written through either list land
     * on the same object.
     */
    private List<QuestionBean> mCurQuestionBeanList = new ArrayList<>();    // 存放当前题目的题干信息
    private List<QuestionBean> mAnsweredQuestionBeanList = new ArrayList<>();   // 存放学生已经提交的题目信息

    /**
     * These three codes are compared against the "questionType" Intent extra, which defaults to 1,
     * so a missing extra is treated as an ordinary question.
     */
    private final int QUESTION_COMMON = 1;  // 教师提问问题类型
    private final int QUESTION_QUICK = 2;   // 教师抢答题型
    private final int QUESTION_POINTER = 3; // 教师指定题型

    private KProgressHUD mKProgressHUD;     // 加载框
    /**
     * For example, an Intent value of 3 becomes index 2. PT_QuestionSwitch later reassigns it from
     * the teacher's 1-based number in the same way.
     */
    private int mQuestionNumber;    // 问题编号，由于list下标是从0开始，因此会在init中做-1操作
    private int mQuestionType;      // 题目提问类型，普通提问、抢答、指定
    private ConstraintLayout mClQuestionRoot;  // 根布局
    private Dialog mQuickDailog;
    private PopupCountTimeDown mpopupCountTimeDown;//开启抢答倒计时弹窗
    /**
     * Set true by commitAnswer and disposeQuestionStop, and reset by PT_QuestionAgain and by a
     * switch to an answerable question. disposeQuestionStop reads it to avoid submitting twice.
     */
    private boolean misCommit = false;  // 是否已提交答案
    private MultiTypeQuestionAdapter mMultiTypeQuestionAdapter;
    private final int BLANK = 2;
    /**
     * Becomes true once PT_QuestionResult arrives; while true, disposeQuestionStop skips its "grab
     * answer finished" toast. PT_QuestionAgain clears it.
     */
    private boolean misQuestionResult = false;
    /**
     * 1 shows the stem as text and 2 as an image; any other value, including the default -1,
     * leaves the WebView showing the HTML stem.
     */
    private int mQuestionAskWay; // 提问的方式 文字题型、图片题型
    private TextView tvUserTip; // 显示 “XX同学，请作答”
    private TextView mtvQuestionType; // 显示题型 单选题、多选题 还有题目名字
    private String mPhotoUrl;   // 图片题型的路径
    /**
     * The "id|name" string split on the pipe. Two parts with an id other than the current user's
     * means another student was picked, and the switch handler reuses this to keep the question
     * locked.
     */
    private String[] student;   // 指定当前学生回答

    /**
     * Option index i is labelled and tagged with the i-th letter. The ten entries bound how many
     * options can be labelled.
     */
    private String[] choiceaarLetter = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J"};
    /**
     * True/false display text for button 0 and button 1. checkAnsweraar gives the stored answer
     * that re-selects each button: "1" re-checks button 0 and "0" re-checks button 1.
     */
    private String[] choiceaarText = new String[]{"正确", "错误"};
    private String[] checkAnsweraar = {"1", "0"};

    /**
     * Stored answers for true/false questions: RIGHT when the button tagged "A" is chosen, ERROR
     * otherwise.
     */
    private final String RIGHT = "1";
    private final String ERROR = "0";

    /**
     * Sent 2 seconds after a commit; any PT_QuestionAnswer reply clears all pending messages
     * first, so this only fires when no reply came in time.
     */
    private final int MSG_RECOMMIT_ANSWER = 0;  // 提交答案后2秒内未收到回复，则提示提交出错
    private final int MSG_RECONNECT_TCP = 1;    // 重连TCP
    /**
     * Created on the UI thread in field initialisation, so the no-argument constructor binds it to
     * the main Looper and handleMessage can touch views and the progress HUD directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only the commit-timeout message is acted on: the progress HUD is closed and the tip
            // line turns into an error prompt with the user's name highlighted.
            if (msg.what == MSG_RECOMMIT_ANSWER) {
                //提交答案超时，提示用户
                mKProgressHUD.dismiss();
                HighLightUserTips(String.format("%s同学,答案提交出错，请重新进入课堂！", CurrentUser.UserName), CurrentUser.UserName);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters. initView must find the views before initWebview and init use them.
        // init may call finish() and return, but the EventBus registration below still runs, and
        // onDestroy unregisters it.
        setContentView(R.layout.activity_question_bank_test);
        KLog.i();
        initView();
        initWebview();
        init();
        EventBus.getDefault().register(this);
        // Colours the status bar to match the toolbar. Registering with AppManager lets the
        // app-wide activity list close this screen along with the others.
        getWindow().setStatusBarColor(Color.parseColor("#0e94fd"));
        AppManager.getAppManager().addActivity(this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebview() {
        mQuestionWebview.setBackgroundColor(Color.TRANSPARENT); // 背景透明
        Drawable background = mQuestionWebview.getBackground();
        if (background != null)
            background.setAlpha(0);
        WebSettings settings = mQuestionWebview.getSettings();

        //允许使用js
        settings.setJavaScriptEnabled(true);

        //允许js自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //不按概览模式加载页面
        settings.setLoadWithOverviewMode(false);
        // With wide view port on and overview mode off, the page keeps its own viewport width
        // instead of being zoomed out to fit.
        settings.setUseWideViewPort(true);


        //开启对缩放功能的支持
        settings.setSupportZoom(true);

        //向js注入名为JsCallJavaObj的对象，js通过它调用openImage方法预览图片
        mQuestionWebview.addJavascriptInterface(new JsCallJavaObj() {
            @Override
            @android.webkit.JavascriptInterface
            public void openImage(String pictureUrl) {
                KLog.i(pictureUrl);
                // WebView calls bridge methods on a background thread, so the preview popup is
                // posted back to the UI thread before it is created.
                mQuestionWebview.post(new Runnable() {
                    @Override
                    public void run() {
                        new PopupImagePreview(getApplicationContext(), pictureUrl).showPopupWindow();
                    }
                });
            }
        }, "JsCallJavaObj");

        //加载需要显示的网页
        //需要导入assets文件和www文件夹
        mQuestionWebview.loadUrl("file:///android_asset/www/test.html");
    }

    private void initView() {
        mTvMaterialReturn = findViewById(R.id.tv_material_return);
        tvClassQuestionCommit = findViewById(R.id.tv_commit);
        mQuestionWebview = findViewById(R.id.question_webview);
        mTvMaterialTitle = findViewById(R.id.tv_material_title);
        mRvClassQuestion = findViewById(R.id.rv_class_question);
        mLlAnswer = findViewById(R.id.ll_answer);
        mIvQuestionShot = findViewById(R.id.iv_question_shot);
        mClQuestionRoot = findViewById(R.id.cl_question_root);
        tvUserTip = findViewById(R.id.tv_user_tip);
        mtvQuestionType = findViewById(R.id.tv_question_content);

        // The commit button starts the send path. It is disabled, and dimmed to 0.4 alpha,
        // whenever the question is read-only or already submitted.
        tvClassQuestionCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitAnswer();
            }
        });
        mTvMaterialReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });
        // The preview is reached only for image-type stems, because initQuestion sets mPhotoUrl
        // only when mQuestionAskWay is 2.
        mIvQuestionShot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击图片预览图片
                if (mPhotoUrl == null || mPhotoUrl.equals("")) return;
                new PopupImagePreview(getApplicationContext(), mPhotoUrl).showPopupWindow();
            }
        });
    }

    /**
     * 显示退出对话框
     */
    private void showExitDialog() {
        // Only a confirmation closes the screen; cancelling leaves the session as it was.
        DialogUtil.showExitDialog(ClassQuestionActivityV6.this, "确定退出随堂提问？", new DialogUtil.DialogCallback() {
            @Override
            public void callSure() {
                finish();
            }

            @Override
            public void callCancel() {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Sends the back key through the same confirmation, so back never leaves the question
        // without asking.
        showExitDialog();
    }

    /**
     * 初始化数据
     */
    private void init() {
        // Reads the session from the Intent, picks the current question, and decides whether it
        // opens answerable or locked. Later steps can override earlier ones: a picked or
        // already-grabbed state rebuilds the question read-only after the commit-state branch has
        // run.
        KLog.i();
        // 默认用户作答状态
        HighLightUserTips(CurrentUser.UserName + "同学，请作答！", CurrentUser.UserName);
        // Created here because the timeout Handler, commitAnswer and the answer-reply handler all
        // show or dismiss it.
        mKProgressHUD = new KProgressHUD(this);
        Intent intent = getIntent();
        // An unchecked cast of the serialized "data" extra. The empty and null check below runs
        // before any element is read.
        mQuestionBeanList = (List<QuestionBean>) intent.getSerializableExtra("data");
        mQuestionType = intent.getIntExtra("questionType", 1);
        mQuestionNumber = intent.getIntExtra("questionNumber", 0) - 1;  // 传入的问题编号从1开始
        mQuestionAskWay = intent.getIntExtra("askWay", -1);
        // A missing "commitstate" extra counts as 1, so the question then opens read-only with the
        // commit button disabled.
        int commitState = intent.getIntExtra("commitstate", 1);

        // 没有收到题目
        if (mQuestionBeanList == null || mQuestionBeanList.size() == 0) {
            // finish() does not stop this method, so the return is what keeps the code below from
            // calling get() on an empty or null list.
            ToastUtils.showShort("接收提问出错!");
            finish();
            return;
        }

        // 设置当前题目的信息
        mCurQuestionBeanList.add(mQuestionBeanList.get(mQuestionNumber));

        // 设置toolbar上面显示的文字内容
        mTvMaterialTitle.setText(String.format("随堂提问(%d/%d)", (mQuestionNumber + 1), mQuestionBeanList.size()));

        //教师已结束该题作答
        if (commitState == 1) {
            // The teacher has already closed this question, so the stem is shown with answers
            // locked.
            HighLightUserTips(CurrentUser.UserName + "同学，教师已结束作答！", CurrentUser.UserName);
            initQuestion(mCurQuestionBeanList.get(0), true);
            // 按钮不可点状态
            tvClassQuestionCommit.setAlpha(0.4f);
            tvClassQuestionCommit.setEnabled(false);
        } else {
            initQuestion(mCurQuestionBeanList.get(0), false);
        }

        //提问类型判断
        if (mQuestionType == QUESTION_POINTER) {
            // Picked mode expects a "student" extra in "id|name" form; showPointOtherAnswer
            // decides from it whether this user may answer.
            String student = getIntent().getStringExtra("student");
            showPointOtherAnswer(student);
        } else if (mQuestionType == QUESTION_QUICK) {
            // 抢答：已有同学抢答时不可作答
            String student = getIntent().getStringExtra("student");
            // A non-empty value means another student already grabbed the question; index 1 of the
            // "id|name" split is the name, which is highlighted in the tip.
            if (student != null && !student.equals("")) {
                String name = student.split("\\|")[1];
                initQuestion(mCurQuestionBeanList.get(0), true);
                TipUtils.showToast(getApplicationContext(), TipUtils.ERROR, name + "同学已抢答！");
                HighLightUserTips(name + "同学已抢答！", name);
                tvClassQuestionCommit.setAlpha(0.4f);
                tvClassQuestionCommit.setEnabled(false);
            }
        }
    }

    /**
     * 显示被指定的学生姓名，对指定的学生可以答题，对没有指定的学生不给答题
     *
     * @param student 指定的学生的相关信息
     */
    private void showPointOtherAnswer(String student) {
        // Splits "id|name". For example, "42|AB" while the current user id is "7" gives two parts
        // with a foreign id, so the question is rebuilt read-only and "AB" is highlighted. Any
        // other outcome, including this user's own id or a split that is not exactly two parts,
        // unlocks the question.
        this.student = student.split("\\|");
        //只要是指定了一个人，并且是别人时被指定的，其它人不能回答
        if (this.student.length == 2 && !this.student[0].equals(CurrentUser.UserID)) {
            initQuestion(mCurQuestionBeanList.get(0), true);
            // 答题按钮不可点击
            tvClassQuestionCommit.setAlpha(0.4f);
            tvClassQuestionCommit.setEnabled(false);
            HighLightUserTips("教师已指定" + this.student[1] + "同学作答！", this.student[1]);
            TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "教师已指定" + this.student[1] + "同学作答！");
        } else {
            //是指定你回答
            // 答题按钮可点击
            tvClassQuestionCommit.setAlpha(1f);
            tvClassQuestionCommit.setEnabled(true);
            // 初始化成可作答的题目
            initQuestion(mCurQuestionBeanList.get(0), false);
            TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "你已被教师指定作答");
        }
    }

    /**
     * 问题初始化, 选择题、判断题、填空题、简答都在这选择
     *
     * @param questionBean 需要显示的问题信息
     * @param isReadOnly   是否需要设置成不可作答的问题
     */
    private void initQuestion(final QuestionBean questionBean, boolean isReadOnly) {
        // The WebView stem is posted 500 ms later so the bundled page can finish loading, and it
        // is filled even when a text or image stem hides the WebView. The answer area is then
        // chosen by type code: 0 single choice, 3 true/false, 2 short answer, 1 multiple choice.
        // Any other code leaves the previous answer area in place. Every caller passes
        // mCurQuestionBeanList.get(0), so the bean used for the answer widgets is the same bean as
        // the parameter.
        mQuestionWebview.postDelayed(new Runnable() {
            @Override
            public void run() {
                addWebviewData(questionBean);
            }
        }, 500);
        mQuestionWebview.setVisibility(View.VISIBLE);
        mIvQuestionShot.setVisibility(View.GONE);
        // 根据题目的显示方式设置显示的内容
        if (mQuestionAskWay == 2) {
            //图片题型，用ImageView来显示
            mtvQuestionType.setVisibility(View.VISIBLE);
            mtvQuestionType.setText(questionBean.getIndex() + ".【" + getQuestionType(questionBean.getQueType())
                    + "】");
            // For image-type questions the title field holds the picture URL. It serves both as
            // the Picasso source and as the target of the tap-to-preview action.
            mPhotoUrl = questionBean.getQueTitle();
            Picasso.get().load(questionBean.getQueTitle()).into(mIvQuestionShot);
            // 这里需要设置约束，让LinearLayout始终在mIvQuestionShot的下方
            ConstraintSet set = new ConstraintSet();
            // Cloning from the layout resource resets every constraint to its XML values before
            // the answer area is re-anchored below the image. Applying the set therefore rewrites
            // the whole root layout each time.
            set.clone(getApplicationContext(), R.layout.activity_question_bank_test);
            set.connect(mLlAnswer.getId(), ConstraintSet.TOP, mIvQuestionShot.getId(), ConstraintSet.BOTTOM);
            set.applyTo(mClQuestionRoot);
            // 隐藏WebView，显示图片
            mQuestionWebview.setVisibility(View.GONE);
            mIvQuestionShot.setVisibility(View.VISIBLE);
        } else if (mQuestionAskWay == 1) {
            //文字题型，用TextView来显示题号、题型和题干
            mtvQuestionType.setVisibility(View.VISIBLE);
            // Text-type stems show number, type label and title in a single TextView, with the
            // title on a new line, and the WebView is hidden.
            mtvQuestionType.setText(questionBean.getIndex() + ".【" + getQuestionType(questionBean.getQueType())
                    + "】\n" + questionBean.getQueTitle());
            mQuestionWebview.setVisibility(View.GONE);
        }
        // 设置作答区域
        if (questionBean.getQueType() == 0) {
            //单选
            initChoiceQuestion(mCurQuestionBeanList.get(0), isReadOnly);
        } else if (questionBean.getQueType() == 3) {
            //判断
            initJudgeQuestion(mCurQuestionBeanList.get(0), isReadOnly);
        } else if (questionBean.getQueType() == 2) {
            //填空
            initBlankQuestion(mCurQuestionBeanList.get(0), isReadOnly);
        } else if (questionBean.getQueType() == 1) {
            //多选
            initMultipleChoiceQuestion(mCurQuestionBeanList.get(0), isReadOnly);
        }
    }

    /**
     * 显示多选题，显示ABCDEF选项,同时设置居中
     *
     * @param questionBean 需要显示的问题信息
     * @param isReadOnly   是否用户处于不可作答状态，学生被抢答后、服务端告诉课堂结束时
     */
    private void initMultipleChoiceQuestion(final QuestionBean questionBean, boolean isReadOnly) {
        // Each call rebuilds the answer area from scratch, so toggling read-only means calling
        // this again rather than changing existing checkboxes.
        KLog.i();
        mLlAnswer.removeAllViews();
        // 子布局的参数
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // This top margin is in raw pixels, while the right margins are converted from dp.
        params.topMargin = 15;
        params.rightMargin = SizeUtils.dp2px(20);   //  设置右边得间距，因为直接设置左边的间距无法实现左右两边的对齐，实际效果是右边对齐了，最后一行居左
        final FlexboxLayout flexboxLayout = new FlexboxLayout(getApplicationContext());
        flexboxLayout.setFlexWrap(FlexWrap.WRAP);   // 换行
        flexboxLayout.setJustifyContent(JustifyContent.FLEX_START);  // 从起始位置排列

        CheckBox checkBox = (CheckBox) LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.choice_checkbox_college,
                        null);
        checkBox.measure(0, 0);
        // A template checkbox is measured to centre a row of four options. For example, on a 1080
        // px screen with a 150 px box and 20 dp = 60 px, padding = (1080 - (4*150 + 3*60)) / 2 =
        // 150 px on each side.
        int padding = (ScreenUtils.getScreenWidth() - ((checkBox.getMeasuredWidth() * 4) + (SizeUtils.dp2px(20) * 3))) / 2;
        KLog.i(checkBox.getMeasuredWidth());
        mLlAnswer.setPadding(padding, 0, padding, 0);
        mLlAnswer.addView(flexboxLayout);
        final int optionsNum = questionBean.getOptionsNum();
        //动态加载选项
        for (int i = 0; i < questionBean.getOptionsNum(); i++) {
            CheckBox checkbox = (CheckBox) LayoutInflater.from(getApplicationContext()).inflate(R.layout.choice_checkbox_college,
                    null);
            checkbox.setText(choiceaarLetter[i]);
            checkbox.setTag(choiceaarLetter[i]);
            // getDimension returns a pixel value, and it is passed to setTextSize, which reads its
            // argument as sp.
            checkbox.setTextSize(getApplicationContext().getResources().getDimension(R.dimen.question_single));
            // 设置控件的属性以及属性
            if (optionsNum == 4) {
                // With exactly four options the last one has no right margin. Otherwise only the
                // fourth, index 3, drops it, so the first row of four ends flush with the padding.
                if (i != optionsNum - 1) {
                    params.rightMargin = SizeUtils.dp2px(20);
                } else {
                    params.rightMargin = 0;
                }
            } else {
                if (i == 3) {
                    params.rightMargin = SizeUtils.dp2px(0);
                } else {
                    params.rightMargin = SizeUtils.dp2px(20);
                }
            }
            // The box is added and pre-checked from the stored answer before its listener is
            // attached, so restoring a previous answer does not run the listener.
            flexboxLayout.addView(checkbox, params);
            //回显
            if (questionBean.getStuAnswer().contains(choiceaarLetter[i]))
                checkbox.setChecked(true);
            // 处于不可作答状态
            if (isReadOnly) {
                // Read-only boxes still show the restored selection, but dimmed and disabled.
                checkbox.setEnabled(false);
                checkbox.setAlpha(0.4f);
            }

            // 监听选择状态
            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    String ans = buttonView.getTag().toString().trim();
                    // Works on the bean's stored string, which must be non-null. For example,
                    // stored "CA" plus a check on B gives "CAB", which sortLetter turns into
                    // "ABC"; unchecking A then removes it and leaves "BC".
                    String orgAns = questionBean.getStuAnswer();
                    if (isChecked) {
                        orgAns = orgAns + ans;
                    } else {
                        if (orgAns.contains(ans)) {
                            orgAns = orgAns.replace(ans, "");
                        }
                    }
                    //这里进行ABCD顺序的排序
                    ans = sortLetter(orgAns);
                    questionBean.setStuAnswer(ans);
                    KLog.i("onCheckedChanged: " + buttonView.getTag() + " " + isChecked + "  answer " + ans);
                }
            });
        }
    }


    /**
     * 多选题排序
     */
    public String sortLetter(String letter) {
        // Splits the string into single characters, sorts them in natural String order and joins
        // them again. Duplicates are kept, and "" returns "".
        List<String> list = new ArrayList<>();
        for (int i = 0; i < letter.length(); i++) {
            list.add(letter.substring(i, i + 1));
        }
        Collections.sort(list);
        String result = "";
        for (int i = 0; i < list.size(); i++) {
            result += list.get(i);
        }
        return result;
    }

    /**
     * WebView显示Html内容，加载数据
     *
     * @param questionBean 需要显示的问题信息
     */
    private void addWebviewData(QuestionBean questionBean) {
        // Clears the page first so a previous stem is not left showing. In the title, every "&Lg;"
        // becomes a literal "|", because in a replaceAll replacement string the backslash escapes
        // the pipe.
        mQuestionWebview.loadUrl("javascript:ClearContent()");
        String content = "\t\t\t\t\t" + questionBean.getQueTitle().replaceAll("&Lg;", "\\|") + "\n";
        // For example, index 3 with type code 0 gives the label "3.单选题".
        String type = questionBean.getIndex() + "." + getQuestionType(questionBean.getQueType());
        KLog.i("initData  i    " + content);
        String html = "<div class=\"container\">\n" +
                "\t\t\t\t<div class=\"top\">\n" +
                "\t\t\t\t\t<span class=\"question_type_l\">" + type + "</span>\n" +
                "\t\t\t\t</div>\n" +
                "\t\t\t\t<div class=\"content test\">\n" + content +
                "\t\t\t\t</div>\n" +
                "\t\t\t\t<div class=\"bottom\">\n" +
                "\t\t\t\t</div>\n" +
                "\t\t\t\t</div>";
        // Every img tag gets an inline style so that images scale down to the page width and keep
        // their aspect ratio.
        html = html.replace("<img", "<img style=\"max-width:100%;height:auto\"");
        // Escaping quotes, backslashes and newlines lets the multi-line HTML sit inside the
        // single-quoted literal that addTestString builds.
        addTestString(StringEscapeUtils.escapeJavaScript(html));
        // Called after the content is inserted, so the page's click handlers attach to the images
        // that were just added.
        mQuestionWebview.loadUrl("javascript:addImageClick()");
    }

    /**
     * 需要在WebView中显示的html内容
     *
     * @param string 已转义的html内容
     */
    private void addTestString(String string) {
        // The page's MyOnclick function receives the HTML as its only argument. The text must
        // already be escaped for JavaScript, or a quote in it would end the literal early.
        mQuestionWebview.loadUrl("javascript:MyOnclick('" + string + "')");
        KLog.i(string);
    }

    /**
     * 设置网页中图片的单击放大功能
     *
     * @param view 需要设置的WebView
     * @param url  未使用
     */
    public static void setWebImageClick(WebView view, String url) {
        // Injects a script that sets an onclick on every img tag currently in the page; each click
        // calls showBigImg on window.jsCallJavaObj with that image's src.
        view.loadUrl("javascript:" +
                "(function(){" +
                "var imgs=document.getElementsByTagName(\"img\");" +
                "for(var i=0;i<imgs.length;i++){" +
                "imgs[i].onclick=function(){" +
                "window.jsCallJavaObj.showBigImg(this.src);" +
                "}" +
                "}" +
                "})()");
    }

    /**
     * 初始化选择题的选项，动态加载选项
     */
    private void initChoiceQuestion(final QuestionBean questionBean, boolean isReadOnly) {
        // Builds a single-choice set in a FlowRadioGroup. It uses the same centring padding as
        // multiple choice, and each choice writes its letter into the current bean.
        int screenWidth = ScreenUtils.getScreenWidth();
        int radioButtonWidth = (screenWidth - SizeUtils.dp2px(15) * 2) / 4;
        FlowRadioGroup group = new FlowRadioGroup(getApplicationContext());
        mLlAnswer.removeAllViews();
        mLlAnswer.addView(group);
        RadioGroup.LayoutParams linearLayoutParams = new RadioGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        linearLayoutParams.topMargin = SizeUtils.dp2px(10);
        linearLayoutParams.bottomMargin = SizeUtils.dp2px(10);
        linearLayoutParams.rightMargin = SizeUtils.dp2px(20);

        // A second set of parameters without a right margin is used for the option that ends the
        // first row.
        RadioGroup.LayoutParams linearLayoutParamsLast = new RadioGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        linearLayoutParamsLast.topMargin = SizeUtils.dp2px(10);
        linearLayoutParamsLast.bottomMargin = SizeUtils.dp2px(10);
        linearLayoutParamsLast.rightMargin = 0;

        RadioButton radioButton = (RadioButton) LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.choice_college_radiobutton,
                        null);
        radioButton.measure(0, 0);
        KLog.i(radioButton.getMeasuredWidth());
        // The same centring formula as multiple choice, measured on a radio-button template: room
        // for four buttons and three 20 dp gaps.
        int padding = (ScreenUtils.getScreenWidth() - ((radioButton.getMeasuredWidth() * 4) + (
                SizeUtils.dp2px(20) * 3))) / 2;
        mLlAnswer.setPadding(padding, 0, padding, 0);

        // A stored option count of 0 is shown as four options, A to D.
        final int optionsNum = questionBean.getOptionsNum() == 0 ? 4 : questionBean.getOptionsNum();
        for (int i = 0; i < optionsNum; i++) {
            RadioButton radiobutton = (RadioButton) LayoutInflater.from(getApplicationContext())
                    .inflate(R.layout.choice_college_radiobutton,
                            null);
            if (optionsNum == 4) {
                if (i != optionsNum - 1) {
                    radiobutton.setLayoutParams(linearLayoutParams);
                } else {
                    radiobutton.setLayoutParams(linearLayoutParamsLast);
                }
            } else {
                if (i == 3) {
                    radiobutton.setLayoutParams(linearLayoutParamsLast);
                } else {
                    radiobutton.setLayoutParams(linearLayoutParams);
                }
            }
            radiobutton.setText(choiceaarLetter[i]);
            radiobutton.setTag(choiceaarLetter[i]);
            // Ids start at 50, giving each button in the group a distinct positive id; group.check
            // selects a button by this id.
            radiobutton.setId(i + 50);
            // The button is checked from the stored answer before its listener is set, so
            // restoring an answer writes nothing back.
            group.addView(radiobutton);
            //回显
            if (questionBean.getStuAnswer().equals(choiceaarLetter[i]))
                group.check(radiobutton.getId());
            // 处于不可作答状态
            if (isReadOnly) {
                radiobutton.setAlpha(0.4f);
                radiobutton.setEnabled(false);
            }
            radiobutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    KLog.i(isChecked);
                    // Only the newly checked button stores its letter. The uncheck event that the
                    // group sends to the previous button is ignored, so the answer is simply
                    // replaced.
                    if (isChecked) {
                        String answer = buttonView.getTag().toString().trim();
                        mQuestionBeanList.get(mQuestionNumber).setStuAnswer(answer);
                        KLog.i(buttonView.getTag().toString().trim());
                    }
                }
            });
        }
    }

    /**
     * 显示判断题
     */
    private void initJudgeQuestion(final QuestionBean questionBean, boolean isReadOnly) {
        // Builds two radio buttons showing 正确 and 错误, tagged "A" and "B". The answer stored is
        // RIGHT for "A" and ERROR otherwise, and restoring a saved answer compares it with
        // checkAnsweraar, so "1" re-checks the first button.
        int screenWidth = ScreenUtils.getScreenWidth();
        int radioButtonWidth = (screenWidth - SizeUtils.dp2px(15) * 2) / 4;
        RadioGroup group = new RadioGroup(getApplicationContext());
        group.setGravity(Gravity.CENTER);
        group.setOrientation(RadioGroup.HORIZONTAL);
        mLlAnswer.removeAllViews();
        mLlAnswer.addView(group);
        RadioGroup.LayoutParams linearLayoutParams = new RadioGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        linearLayoutParams.topMargin = SizeUtils.dp2px(10);
        linearLayoutParams.bottomMargin = SizeUtils.dp2px(10);
        linearLayoutParams.rightMargin = SizeUtils.dp2px(20);

        RadioGroup.LayoutParams linearLayoutParamsLast = new RadioGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        linearLayoutParamsLast.topMargin = SizeUtils.dp2px(10);
        linearLayoutParamsLast.bottomMargin = SizeUtils.dp2px(10);
        linearLayoutParamsLast.rightMargin = 0;

        // Exactly two buttons are created; index 0 is the "correct" choice.
        for (int i = 0; i < 2; i++) {
            final RadioButton radiobutton = (RadioButton) LayoutInflater.from(getApplicationContext()).inflate(R
                            .layout.choice_college_radiobutton,
                    null);
            if (i == 1) {
                radiobutton.setLayoutParams(linearLayoutParams);
            } else {
                radiobutton.setLayoutParams(linearLayoutParamsLast);
            }
            radiobutton.setLayoutParams(linearLayoutParams);
            radiobutton.setText(choiceaarText[i]);
            radiobutton.setTag(choiceaarLetter[i]);
            radiobutton.setTextSize(getResources().getDimension(R.dimen.question_single));
            radiobutton.setId(i + 50);
            group.addView(radiobutton);
            if (questionBean.getStuAnswer().equals(checkAnsweraar[i]))
                group.check(radiobutton.getId());
            // 处于不可作答状态
            if (isReadOnly) {
                radiobutton.setAlpha(0.4f);
                radiobutton.setEnabled(false);
            }

            radiobutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    KLog.i(isChecked);
                    if (isChecked) {
                        // The stored answer is "1" or "0" rather than the letter, which is why the
                        // restore step compares with checkAnsweraar instead of the letter array.
                        String answer = buttonView.getTag().toString().trim().equals("A") ? RIGHT : ERROR;
                        mQuestionBeanList.get(mQuestionNumber).setStuAnswer(answer);
                        KLog.i(buttonView.getTag().toString().trim());
                    }
                }
            });
        }
    }

    /**
     * Inflates the short-answer layout fresh each time, so the shared fields mQuestionEditText and
     * tvlimit point at the newest views. The watcher is attached before the text is restored, so
     * restoring also refreshes the character counter and stores the answer again.
     */
    @SuppressLint("SetTextI18n")
    private void initBlankQuestion(final QuestionBean questionBean, boolean isReadOnly) {
        mLlAnswer.removeAllViews();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT);
        View blankView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_college_question_blank,
                null, false);
        blankView.setLayoutParams(layoutParams);
        mLlAnswer.addView(blankView);
        // Clears the centring padding that the choice layouts may have left on the answer
        // container.
        mLlAnswer.setPadding(0, 0, 0, 0);
        tvlimit = blankView.findViewById(R.id.tv_text_limit);  //编辑框剩余字数
        mQuestionEditText = blankView.findViewById(R.id.et_answer_blank);
        mQuestionEditText.addTextChangedListener(textWatcher);
        // 处于不可作答状态
        if (isReadOnly) {
            mQuestionEditText.setAlpha(0.4f);
            mQuestionEditText.setEnabled(false);
        }

        // Both branches call setText, so the counter is refreshed even when there is no saved
        // answer.
        if (!("".equals(questionBean.getStuAnswer()))) {
            //回显
            mQuestionEditText.setText(questionBean.getStuAnswer());
        } else {
            mQuestionEditText.setText("");
        }
    }

    /**
     * Keeps the current bean's answer in step with the edit box. It stores the trimmed text, not
     * the raw text, and caps it at 200 characters.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String str = s.toString().trim();
            // Empty or whitespace-only input clears the stored answer, which commitAnswer later
            // treats as unanswered.
            if (str.length() < 1) {
                tvlimit.setText("0/200");
                mQuestionBeanList.get(mQuestionNumber).setStuAnswer(str);
                return;
            }
            // 去掉末尾的换行
            if (str.substring(str.length() - 1).equals("\n")) {
                str = str.substring(0, str.length() - 1);
            }
            // 最多输入200个字符
            if (str.length() <= 200) {
                tvlimit.setText(str.length() + "/200");
            } else {
                // setText runs this watcher again with the cut text, which then takes the
                // under-200 branch. For example, 205 characters are cut to 200 and stored, and the
                // counter shows "200/200".
                str = str.substring(0, 200);
                mQuestionEditText.setText(str);
                tvlimit.setText("200/200");
            }
            // Writes through mQuestionBeanList at mQuestionNumber, so the watcher follows a
            // question switch without being re-attached.
            mQuestionBeanList.get(mQuestionNumber).setStuAnswer(str);
        }
    };

    @Subscribe
    public void receiveMessage(MessageEvent messageEvent) {
        // TCP messages are pipe-separated, with the command name in the second field (index 1);
        // messages with fewer than two fields are dropped. Each command then checks its own
        // minimum field count before reading arguments.
        if (messageEvent.getMsgType().equals("TCP_MESSAGE")) {
            String message = (String) messageEvent.getObject();
            String[] strings = message.split("\\|");
            if (strings.length < 2) {
                return;
            }
            String messageType = strings[1];
            KLog.i(message);
            if ("PT_QuestionStop".equals(messageType)) {
                // 教师停止提问问题，调用disposeQuestionStop的方法
                initQuestion(mCurQuestionBeanList.get(0), true);
                disposeQuestionStop();
            } else if ("PT_QuestionResult".equals(messageType)) {
                //抢答题结束,抢答到了或抢答结束
                if (strings.length < 4) {
                    return;
                }
                // Field 2 is the winner's id and field 3 the winner's name. The winner only gets a
                // toast, while everyone else also has their grab popup closed and the question
                // locked.
                misQuestionResult = true;
                //strings[2]是抢答人的ID，strings[3]是抢答人的名字
                if (CurrentUser.UserID.equals(strings[2])) {
                    TipUtils.showToast(getApplicationContext(), TipUtils.SUCCESS, "恭喜你抢答成功！");
                } else {
                    //抢答失败，显示其他人的抢答情况
                    if (mQuickDailog != null && mQuickDailog.isShowing()) {
                        mQuickDailog.dismiss();
                    }
                    tvClassQuestionCommit.setAlpha(0.4f);
                    tvClassQuestionCommit.setEnabled(false);
                    initQuestion(mCurQuestionBeanList.get(0), true);
                    TipUtils.showToast(getApplicationContext(), TipUtils.ERROR, strings[3] + "同学已抢答！");
                    HighLightUserTips(strings[3] + "同学已抢答！", strings[3]);
                }
            } else if ("PT_QuestionAgain".equals(messageType)) {
                //重新作答
                misQuestionResult = false;
                // Re-opens the current question for answering and resets both flags, so a later
                // stop or result behaves as it would on a fresh question.
                misCommit = false;
                ToastUtils.showShort("你可以重新作答");
                tvClassQuestionCommit.setEnabled(true);
                tvClassQuestionCommit.setAlpha(1f);
                initQuestion(mCurQuestionBeanList.get(0), false);
                HighLightUserTips(CurrentUser.UserName + "同学,请作答！", CurrentUser.UserName);
            } else if ("PT_QuestionFinish".equals(messageType)) {
                //随堂提问结束
                finish();
            } else if ("PT_QuestionPick".equals(messageType)) {
                //strings[2]是指定人的ID  ：strings[3]是指定人的name
                if (strings.length < 4) {
                    return;
                }
                // Rebuilds the "id|name" form that showPointOtherAnswer expects from the two
                // separate fields.
                String str = strings[2] + "|" + strings[3];
                showPointOtherAnswer(str);
            } else if ("PT_QuestionSwitch".equals(messageType)) {
                // 切题请求，教师端切换题目，现在学生端执行切换
                // strings[2]是题目的编号 + 1，strings[3] == 1 ：被切换到的题目已完成提问，不可作答
                if (strings.length < 3) {
                    return;
                }
                // Field 2 is the teacher's 1-based question number, and text that is not a number
                // parses to -1 and is rejected. For example, "x|PT_QuestionSwitch|3|1" selects
                // index 2, and the trailing 1 opens it locked because it was already completed.
                int index = parseNumber(strings[2]);
                if (index < 1 || index > mQuestionBeanList.size()) {
                    return;
                }
                mCurQuestionBeanList.clear();
                tvClassQuestionCommit.setAlpha(1f);
                mCurQuestionBeanList.add(mQuestionBeanList.get(index - 1));
                int finish = 0;
                if (strings.length == 4) {
                    finish = parseNumber(strings[3]);
                }
                mQuestionNumber = index - 1;
                //指定提问时，被指定的是别人则不能回答
                if (mQuestionType == QUESTION_POINTER && student.length == 2 && !student[0].equals(CurrentUser.UserID)) {
                    tvClassQuestionCommit.setAlpha(0.4f);
                    tvClassQuestionCommit.setEnabled(false);
                    initQuestion(mCurQuestionBeanList.get(0), true);
                    if (finish != 1) {
                        TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "教师已指定" + student[1] + "同学作答！");
                    }
                    mTvMaterialTitle.setText(String.format("随堂提问(%d/%d)", (mQuestionNumber + 1), mQuestionBeanList.size()));
                } else if (finish == 1) {
                    // 教师切题的目标题目之前已经完成
                    initQuestion(mCurQuestionBeanList.get(0), true);
                    tvClassQuestionCommit.setAlpha(0.4f);
                    tvClassQuestionCommit.setEnabled(false);
                } else {
                    HighLightUserTips(CurrentUser.UserName + "同学，请作答！", CurrentUser.UserName);
                    initQuestion(mCurQuestionBeanList.get(0), false);
                    // Only this branch clears misCommit and unlocks the button; the two locked
                    // branches leave misCommit as it was.
                    misCommit = false;
                    tvClassQuestionCommit.setEnabled(true);
                    tvClassQuestionCommit.setAlpha(1f);
                }
                mTvMaterialTitle.setText(String.format("随堂提问(%d/%d)", (mQuestionNumber + 1), mQuestionBeanList.size()));
            } else if ("PT_QuestionAnswer".equals(messageType)) {
                //PT_QuestionAnswer| 返回结果 (Received||ReceivedError) | 题号
                if (strings.length < 4) {
                    return;
                }
                // Field 2 is the result, either "Received" or "ReceivedError", and field 3 is the
                // question number. Any valid reply closes the HUD and cancels the pending timeout.
                int index = parseNumber(strings[3]);
                if (index < 0) {
                    return;
                }
                mKProgressHUD.dismiss();
                mHandler.removeCallbacksAndMessages(null);
                String field = strings[2];
                if (field.equals("Received")) {
                    KLog.i("mQuestionNumber " + mQuestionNumber + " number " + index);
                    TipUtils.showToast(getApplicationContext(), TipUtils.SUCCESS, String.format("%s同学\n第%d题答案提交成功",
                            CurrentUser.UserName, index));
                    String string = String.format("%s同学,第%d题答案提交成功！", CurrentUser.UserName, index);
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string);
                    ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ff7e00"));
                    // The message begins with the user name, so the highlight covers characters 0
                    // to the name's length.
                    spannableStringBuilder.setSpan(span, 0, CurrentUser.UserName.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    tvUserTip.setText(spannableStringBuilder);
                    // 如果是回答了当前的题目的话，同时回显答案
                    if (index == mQuestionNumber && mMultiTypeQuestionAdapter != null) {
                        mMultiTypeQuestionAdapter.showAnswer();
                    }
                } else if (field.equals("ReceivedError")) {
                    TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, String.format("%s同学\n，答案提交出错，请重新进入课堂！",
                            CurrentUser.UserName));
                    HighLightUserTips(String.format("%s同学,答案提交出错，请重新进入课堂！", CurrentUser.UserName), CurrentUser.UserName);
                }
            }
        } else if (messageEvent.getMsgType().equals("DISCONNECT_TCP_EXCEPTION")) {
            // Losing the TCP link ends the screen, because no more teacher commands or answer
            // replies can arrive.
            ToastUtils.showShort("网络异常，已断开与课堂连接");
            finish();
        }
    }

    /**
     * Trims the text and parses it as a decimal int; text that cannot be parsed gives -1. Callers
     * treat negative results, and the switch handler also 0, as invalid.
     */
    private int parseNumber(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * 提交当前题目的答案
     */
    private void commitAnswer() {
        // Hides the keyboard and then re-reads the current bean, so an answer typed just before
        // tapping is included.
        SoftKeyboardUtil.hideKeyboard(tvClassQuestionCommit);
        mCurQuestionBeanList.clear();
        mCurQuestionBeanList.add(mQuestionBeanList.get(mQuestionNumber));
        // 未作答时直接返回
        if (mCurQuestionBeanList.get(0).getStuAnswer().equalsIgnoreCase("")) {
            return;
        }
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        // The bean list is serialised without HTML escaping. Every "|" in the JSON is then
        // replaced with another character so the payload cannot add fields to the pipe-separated
        // message, which has the form "PS_QuestionAnswer|type|userId|userName|json".
        String answerJson = gson.toJson(mCurQuestionBeanList).replaceAll("\\|", "\u042F");
        String message = "PS_QuestionAnswer|" + mQuestionType + "|" + CurrentUser.UserID + "|" + CurrentUser.UserName + "|" + answerJson;
        // The bean's index field is 1-based, hence the -1. It is marked committed as soon as the
        // message goes out, before any reply.
        mQuestionBeanList.get(mCurQuestionBeanList.get(0).getIndex() - 1).setStuAnswer(mCurQuestionBeanList.get(0).getStuAnswer());
        mQuestionBeanList.get(mCurQuestionBeanList.get(0).getIndex() - 1).setCommitState(true);  // 已提交
        TcpUtil.getInstance().sendMessage(message);
        // Removing any earlier timeout first leaves only one pending 2-second check per commit.
        mHandler.removeMessages(MSG_RECOMMIT_ANSWER);
        mHandler.sendEmptyMessageDelayed(MSG_RECOMMIT_ANSWER, 2 * 1000);
        misCommit = true;
        mKProgressHUD.setLabel("正在提交答案...").setCancellable(false).show();
        // The question is redrawn read-only so the submitted answer can no longer be changed while
        // the reply is awaited.
        initQuestion(mCurQuestionBeanList.get(0), true);
        tvClassQuestionCommit.setEnabled(false);
        tvClassQuestionCommit.setAlpha(0.4f);
    }

    /**
     * 对TextView的某些信息高亮显示
     *
     * @param content 内容信息
     * @param target  需要高亮显示的内容，需要是在content中存在的字符串
     */
    private void HighLightUserTips(String content, String target) {
        // The span covers the first occurrence of target, so target must appear in content. For
        // example, content "AB同学已抢答！" with target "AB" colours characters 0 to 2.
        int indexStart = content.indexOf(target);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ff7e00"));
        spannableStringBuilder.setSpan(span, indexStart, indexStart + target.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvUserTip.setText(spannableStringBuilder);
    }

    /**
     * 处理教师停止提问的事件
     * mQuestionType  1:普通提问，3:指定提问，2:抢答
     */
    private void disposeQuestionStop() {
        // When the teacher stops the question, ordinary and picked questions auto-submit any
        // non-empty stored answer unless it was already submitted. Grab questions are only locked.
        tvClassQuestionCommit.setAlpha(0.4f);
        if (mQuestionType == QUESTION_COMMON || mQuestionType == QUESTION_POINTER) {   // 普通提问，指定提问
            if (misCommit) return;
            // Setting the flag before commitAnswer makes a repeated stop message return at the
            // check above instead of sending again.
            misCommit = true;
            tvClassQuestionCommit.setEnabled(false);
            if (!mCurQuestionBeanList.get(0).getStuAnswer().equalsIgnoreCase("")) {
                mKProgressHUD.setLabel("正在提交答案...").setCancellable(false).show();
                commitAnswer();
                mHandler.sendEmptyMessageDelayed(MSG_RECOMMIT_ANSWER, 2 * 1000);
            }
        } else {
            // 抢答提问：停止后不可作答
            tvClassQuestionCommit.setAlpha(0.4f);
            tvClassQuestionCommit.setEnabled(false);
            // The toast appears only when no grab result has arrived for this question.
            if (!misQuestionResult && mQuestionType != QUESTION_POINTER) {
                TipUtils.showToast(getApplicationContext(), TipUtils.SUCCESS, "本题抢答结束！");
            }
        }
    }

    /**
     * 抢答
     */
    private void showQuickAnswerDialog() {
        // Skipping a finishing activity avoids opening a popup on a screen that is closing.
        if (isFinishing()) {
            return;
        }
        // The grab request uses the same command as an answer submission but with an empty JSON
        // object, and it is handed to the countdown popup.
        String message = "PS_QuestionAnswer|" + mQuestionType + "|" + CurrentUser.UserID + "|" + CurrentUser.UserName +
                "|{}";
        mpopupCountTimeDown = new PopupCountTimeDown(getApplicationContext(), message, 0);
        mpopupCountTimeDown.showPopupWindow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KLog.i();
        // Balances the registration in onCreate. Clearing the Handler stops a pending commit
        // timeout from touching views after the screen is gone.
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacksAndMessages(null);
        AppManager.getAppManager().removeActivity(this);
    }

    /**
     * 获取题型
     *
     * @param QuestionType 题型编号
     * @return 题型名称
     */
    private String getQuestionType(int QuestionType) {
        // Maps type codes to labels. Any code other than 0, 2 or 3, including 1, is labelled 多选题.
        if (QuestionType == 2) {
            return "简答题";
        } else if (QuestionType == 3) {
            return "判断题";
        } else if (QuestionType == 0) {
            return "单选题";
        } else {
            return "多选题";
        }
    }

    /**
     * JS调用java接口：
     */
    private interface JsCallJavaObj {
        //要与js函数名一样，JS调用该方法，大图显示这个图片
        void openImage(String img);
    }

    //JS调用java:
    public class JavascriptInterface {
        /**
         * The context is kept from construction, and openImage reads the activity's current
         * question through the outer instance.
         */
        private Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        /**
         * 提供给 JavaScript 调用的方法，预览点击的图片
         */
        @android.webkit.JavascriptInterface
        public void openImage(final String img) {
            // 点击的开启图片预览
            KLog.i(img);
            // Posted to the UI thread because bridge calls arrive on a background thread. When the
            // current question has neither an image URL nor a title, the preview is opened with an
            // empty URL instead of the clicked one.
            mQuestionWebview.post(new Runnable() {
                @Override
                public void run() {
                    String imageUrl = img;
                    if (mQuestionBeanList.get(mQuestionNumber).getImageUrl().equals("") &&
                            mQuestionBeanList.get(mQuestionNumber).getQueTitle().equals("")) {
                        imageUrl = "";
                    }
                    new PopupImagePreview(getApplicationContext(), imageUrl).showPopupWindow();
                }
            });
        }
    }
}
