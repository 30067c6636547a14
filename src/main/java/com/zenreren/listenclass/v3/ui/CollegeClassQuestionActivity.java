/*
 * Shows one in-class question at a time from the inherited mQuestionBeanList, builds answer
 * widgets for the question's type, and keeps the student's current answer in that question's bean
 * as it is typed or picked. commitAnswer turns the question at mQuestionNumber into a
 * pipe-delimited PS_QuestionAnswer message and sends it over TcpUtil. It then shows the progress
 * HUD and schedules handler message 0. The dispose* overrides react to commit replies, retries,
 * stop, restart, quick-answer results and question switches. Each one enables or greys out the
 * commit button and calls initQuestion again. When no question is in progress, horizontal flings
 * step through the questions read-only.
 */
package com.zenreren.listenclass.v3.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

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
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.util.ImagePreviewUtil;
import com.zenreren.listenclass.R;
import com.zenreren.listenclass.adapter.StudentQuestionAdapter;
import com.zenreren.listenclass.app.AppManager;
import com.zenreren.listenclass.bean.QuestionBean;
import com.zenreren.listenclass.common.MessageEvent;
import com.zenreren.listenclass.util.MyGlideEngine;
import com.zenreren.listenclass.util.SoftKeyboardUtil;
import com.zenreren.listenclass.util.TcpUtil;
import com.zenreren.listenclass.util.TipUtils;
import com.zenreren.listenclass.v3.common.RoundTransform;
import com.zenreren.listenclass.v3.util.DialogUtil;
import com.zenreren.listenclass.v3.view.PopupImagePreview;
import com.zenreren.listenclass.view.FlowRadioGroup;
import com.zenreren.listenclass.view.PopupCountTimeDown;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.socks.library.KLog;
import com.squareup.picasso.Picasso;
import com.zhongjh.albumcamerarecorder.settings.AlbumSetting;
import com.zhongjh.albumcamerarecorder.settings.CameraSetting;
import com.zhongjh.albumcamerarecorder.settings.GlobalSetting;
import com.zhongjh.albumcamerarecorder.settings.MultiMediaSetting;
import com.zhongjh.common.entity.SaveStrategy;
import com.zhongjh.common.enums.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Extends ClassQuestionBaseActivity. The question list, current index, ask mode, progress HUD,
 * handler, retry counter, commit flags and the student array used below are declared there rather
 * than in this class.
 */
@SuppressLint({"SetTextI18n", "SetJavaScriptEnabled"})
public class CollegeClassQuestionActivity extends ClassQuestionBaseActivity {
    private ImageView ivAddImage;
    private Dialog mDialog;
    private StudentQuestionAdapter mStudentQuestionAdapter;
    // Image list handed to mStudentQuestionAdapter. onActivityResult passes it to the adapter
    // again only when it is non-empty.
    private List<String> mimagelist = new ArrayList<>();
    // Root question container. onFling plays the slide animation on it when the shown question
    // changes.
    private View mClQuestionRoot;
    // Holds the answer widgets. Each init*Question method clears it and fills it again, and most
    // of them also reset its padding.
    private LinearLayout mLlAnswer;
    // Status line under the question. HighLightUserTips writes into it with the user name
    // coloured.
    private TextView tvUserTip;
    // Bound only by initBlankQuestion, so it refers to the editor of the most recently built
    // short-answer question.
    private EditText mQuestionEditText;
    // Passed to forResult in switchToPhoto and matched in onActivityResult, so the two must stay
    // equal.
    private final int REQUEST_CODE_PHOTO = 5;
    // Character counter. Like mQuestionEditText, it is bound only when a short-answer question is
    // built, and textWatcher writes to it on every edit.
    private TextView tvlimit;
    private TextWatcher textWatcher;
    private SuperButton tvClassQuestionCommit;
    // Countdown popup for quick-answer mode. disposeQuestionResult and onDestroy dismiss it.
    private PopupCountTimeDown mpopupCountTimeDown;
    private RecyclerView mRvClassQuestion;
    private WebView mQuestionWebview;
    private TextView mTvMaterialReturn;
    private TextView mTvMaterialTitle;
    private TextView mTvQuestionContent;
    private ImageView mIvQuestionShot;
    // Set to the x coordinate of each down event. onFling compares its own two events' coordinates
    // directly.
    private int mStartX = 0;
    // Created in init through initGestureDetector. dispatchTouchEvent feeds it every touch.
    private GestureDetector mGestureDetector;

    {
        // Created in an instance initializer, so the watcher exists before initBlankQuestion
        // attaches it. On every edit it writes to whichever question mQuestionNumber points at.
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Upper limit on the stored answer length, also shown as the counter's
                // denominator.
                int max = 200;
                // The text is trimmed before counting and storing, so surrounding whitespace is
                // never counted toward the limit or saved in the answer.
                String str = s.toString().trim();
                if (str.length() >= 1) {
                    if (str.substring(str.length() - 1).equals("\n")) {
                        str = str.substring(0, str.length() - 1);
                    }
                    // At or under the limit only the counter changes. For example, 37 characters
                    // shows 37/200.
                    if (str.length() <= 200) {
                        tvlimit.setText(str.length() + "/" + max);
                    }else {
                        // Example: pasting 205 characters cuts the text to its first 200. setText
                        // fires this watcher again with 200 characters, which takes the branch
                        // above. The counter ends at 200/200 and the stored answer is the cut
                        // text.
                        str = str.substring(0,200);
                        mQuestionEditText.setText(str);
                        tvlimit.setText("200/200");
                    }

                    // Stores the cleaned text as the answer of the question at mQuestionNumber.
                    // commitAnswer later reads the answer from there.
                    mQuestionBeanList.get(mQuestionNumber).setStuAnswer(str);
                } else {
                    // Empty or all-blank text resets the counter and clears the stored answer.
                    tvlimit.setText("0/" + max);
                    mQuestionBeanList.get(mQuestionNumber).setStuAnswer("");
                }
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_class_question);
        // initView must run before init, because init and everything it calls use the views that
        // initView binds.
        initView();
        init();
        // Registers with AppManager. onDestroy removes this activity again.
        AppManager.getAppManager().addActivity(this);
    }

    // Hook called by the base class to close the screen. Here it just finishes the activity.
    @Override
    protected void finishActivity() {
        finish();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void disposeCommitReply(String[] cmds) {
        // A reply ends the wait, so the HUD is closed first.
        mKProgressHUD.dismiss();
        // Drops the pending delayed message 0 so no retry fires after the server has replied, and
        // resets the retry count for the next commit.
        mHandler.removeCallbacksAndMessages(null);
        mRetryCount = 0;
        // cmds is the split reply. Index 2 holds the result word and index 3 holds the 1-based
        // question number. A non-numeric index 3 makes Integer.valueOf throw.
        String result = cmds[2];
        int num = Integer.valueOf(cmds[3]);
        if (result.equals("Received")) {
            KLog.i("mQuestionNumber " + mQuestionNumber + " number " + num);
            // Converts the 1-based number to a list index. For example, a reply number of 2 marks
            // mQuestionBeanList.get(1) as committed, whatever question is currently shown.
            mQuestionBeanList.get(num - 1).setCommitState(true);
            TipUtils.showToast(getApplicationContext(), TipUtils.SUCCESS, String.format("%s同学\n第%d题答案提交成功", CurrentUser.UserName, num));
            String tip = String.format("%s同学,第%d题答案提交成功！", CurrentUser.UserName, num);
            SpannableStringBuilder style = new SpannableStringBuilder(tip);
            // The formatted tip starts with the user name, so the colour span can run from 0 to
            // the name's length without searching for it.
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff7e00")), 0, CurrentUser.UserName.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tvUserTip.setText(style);
            // Publishes the whole updated list under UPDATE_QUESTION_COMMIT so EventBus
            // subscribers can refresh their commit state.
            EventBus.getDefault().post(new MessageEvent("UPDATE_QUESTION_COMMIT", mQuestionBeanList));
        } else if (result.equals("ReceivedError")) {
            // On ReceivedError only the toast and tip change. The commit button, flags and
            // question state stay as commitAnswer left them.
            TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, String.format("%s同学\n，答案提交出错，请重新进入课堂！", CurrentUser.UserName));
            HighLightUserTips(String.format("%s同学,答案提交出错，请重新进入课堂！", CurrentUser.UserName), CurrentUser.UserName);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    protected void init() {
        // A missing or empty list closes the screen before anything indexes into it.
        if (mQuestionBeanList == null || mQuestionBeanList.size() == 0) {
            ToastUtils.showShort("接收提问出错!");
            finish();
            return;
        }
        initGestureDetector();
        mStudentQuestionAdapter = new StudentQuestionAdapter(mimagelist);
        // Seeds the single-item list that initQuestion and commitAnswer work on with the question
        // at mQuestionNumber.
        mCurQuestionBeanList.add(mQuestionBeanList.get(mQuestionNumber));
        HighLightUserTips(CurrentUser.UserName + "同学，请作答！", CurrentUser.UserName);
        // The title shows a 1-based position. For example, index 0 of three questions shows (1/3).
        mTvMaterialTitle.setText(String.format("随堂提问(%d/%d)", mQuestionNumber + 1, mQuestionBeanList.size()));

        // Ask way 2 is quick-answer mode. A non-empty "student" extra means a result already
        // exists, and a null or empty one opens the countdown popup.
        if (mQuestionAskWay == 2) {
            getIntent().getIntExtra("initType", 1);
            String student = getIntent().getStringExtra("student");
            if (student != null && !student.equals("")) {
                // Builds the same field layout as a result command, so initSeeQuickQuestion can
                // read the id at index 2 and the name at index 3. For example, "id|name" becomes
                // T, PT_QuestionResult, id, name. The early return skips the rest of init,
                // including the WebView setup.
                initSeeQuickQuestion("T|PT_QuestionResult|".concat(student).split("\\|"));
                return;
            } else {
                showQuickAnswerDialog();
            }
        }

        // When commitstate is 1, answering is already closed, so the question is shown greyed with
        // the commit button disabled.
        if (commitstate == 1) {
            tvClassQuestionCommit.setAlpha(0.4f);
            tvClassQuestionCommit.setEnabled(false);
            HighLightUserTips(CurrentUser.UserName + "同学，教师已结束作答！", CurrentUser.UserName);
            initQuestion(mCurQuestionBeanList.get(0), true);
        } else {
            initQuestion(mCurQuestionBeanList.get(0), false);
        }

        // Ask way 3 is the designated-answerer mode. The "student" extra names the chosen student
        // as "id|name".
        if (mQuestionAskWay == 3) {
            showPointOtherAnswer(getIntent().getStringExtra("student"));
        }

        // JavaScript must be on for the img click script injected by setWebImageClick to run.
        WebSettings settings = mQuestionWebview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//自动打开窗口
        settings.setLoadWithOverviewMode(false);
        settings.setUseWideViewPort(true);
        // Registers the bridge under the name openImage, the same name onPageFinished passes to
        // setWebImageClick. Page scripts therefore call window.openImage.openImage(src).
        mQuestionWebview.addJavascriptInterface(new JavascriptInterface(getApplicationContext()), "openImage");
    }

    private void showQuickAnswerDialog() {
        // Skips the popup once the activity is finishing, so no window is attached to a closing
        // screen.
        if (isFinishing()) {
            return;
        }
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        gson.toJson(mCurQuestionBeanList);
        // Uses the same field order as commitAnswer's message: tag, ask way, user id, user name,
        // payload. Here the payload is an empty JSON object rather than the question list.
        String answer = "PS_QuestionAnswer|" + mQuestionAskWay + "|" + CurrentUser.UserID + "|" + CurrentUser.UserName + "|" + "{}";
        mpopupCountTimeDown = new PopupCountTimeDown(getApplicationContext(), answer);
        mpopupCountTimeDown.showPopupWindow();
    }

    /* 为WebView中的img标签添加点击事件，点击时调用JS接口预览图片 */
    public static void setWebImageClick(WebView view, String jsInterfaceName) {
        // Runs through a javascript: URL. Each img gets its index as pos and an onclick that calls
        // the named bridge's openImage with the image's src. Only images present when it runs get
        // the handler, which is why it is called from onPageFinished.
        String call = "javascript:(function(){"
                +
                "var imgs=document.getElementsByTagName(\"img\");" +
                "for(var i=0;i<imgs.length;i++){" +
                "imgs[i].pos = i;" +
                "imgs[i].onclick=function(){" +
                "window." + jsInterfaceName + ".openImage(this.src);" +
                "}" +
                "}" +
                "})()";
        view.loadUrl(call);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the photo picker's request with RESULT_OK is handled. Other results fall through
        // after the super call.
        if (requestCode == REQUEST_CODE_PHOTO && resultCode == RESULT_OK) {
            if (mimagelist != null && mimagelist.size() > 0) {
                mStudentQuestionAdapter.updateData(mimagelist);
            }
            KLog.i("mSelected: " + mimagelist);
        }
    }

    private void initQuestion(QuestionBean questionBean, boolean isGray) {
        // A question still in progress and not yet committed keeps the caller's isGray and commit
        // button state. Every other case disables the commit button and forces read-only widgets.
        if (mIsQuestioning && !questionBean.getCommitState()) {
        } else {
            tvClassQuestionCommit.setAlpha(0.4f);
            tvClassQuestionCommit.setEnabled(false);
            if (mIsQuestioning) {
                // During questioning, a committed question with a non-empty answer shows the
                // success tip. Any other case shows the ended tip.
                if (questionBean.getCommitState() && !questionBean.getStuAnswer().equals("")) {
                    HighLightUserTips(String.format("%s同学,第%d题答案提交成功！", CurrentUser.UserName, mQuestionNumber + 1), CurrentUser.UserName);
                } else {
                    HighLightUserTips(CurrentUser.UserName + "同学，作答已结束！", CurrentUser.UserName);
                }
            } else {
                // Outside questioning, the tip turns into a swipe hint when there is more than one
                // question to swipe through, and is hidden otherwise.
                if (mQuestionBeanList.size() > 1) {
                    tvUserTip.setText("左右滑动切换题目");
                } else {
                    tvUserTip.setVisibility(View.GONE);
                }
            }
            isGray = true;
        }
        if (questionBean.getQueTitle().equals("")) {
            // The int addition happens before the string join. For example, index 0 with type 1
            // gives "1." followed by the multiple-choice label.
            mTvQuestionContent.setText(mQuestionNumber + 1 + "." + getQuestionType(questionBean.getQueType()));
        } else {
            String queTitle = questionBean.getQueTitle();
            KLog.i(queTitle);
            mTvQuestionContent.setText(mQuestionNumber + 1 + "." + getQuestionType(questionBean.getQueType()) + "\n" + queTitle);
        }
        // The question image view is always shown and the add-image button is always hidden,
        // whatever the question type.
        mIvQuestionShot.setVisibility(View.VISIBLE);
        ivAddImage.setVisibility(View.GONE);
        // A non-empty URL is loaded with rounded corners and shows an error drawable on failure.
        // Otherwise the empty placeholder is shown.
        if (!questionBean.getImageUrl().equals("")) {
            Picasso.get()
                    .load(questionBean.getImageUrl())
                    .error(com.zenreren.ijkvideoviewlib.R.drawable.icon_img_error)
                    .transform(new RoundTransform(getApplicationContext()))
                    .into(mIvQuestionShot);
        } else {
            Picasso.get().load(R.drawable.ic_empty).into(mIvQuestionShot);
        }
        // Type 0 is single choice, 3 is true/false, 2 is short answer and 1 is multiple choice.
        // Any other type leaves mLlAnswer holding the previous question's widgets.
        if (questionBean.getQueType() == 0) {
            initSingleChoiceQuestion(questionBean, isGray);
        } else if (questionBean.getQueType() == 3) {
            initJudgeQuestion(questionBean, isGray);
        } else if (questionBean.getQueType() == 2) {
            initBlankQuestion(questionBean, isGray);
        } else if (questionBean.getQueType() == 1) {
            initMultipleChoiceQuestion(questionBean, isGray);
        }
    }

    private void setWebviewHtml(QuestionBean questionBean) {
        KLog.i("getScreenDensity " + ScreenUtils.getScreenDensity());
        String width = "180";
        String height = "59";
        String quetitle = questionBean.getQueTitle();
        String s = "";
        // When both image and title are empty, the title is replaced by a centred placeholder
        // image from the app assets, 180 by 59.
        if (questionBean.getImageUrl().equals("") && questionBean.getQueTitle().equals("")) {
            quetitle = "<Div align=\"center\"  margin=\"0px\">\t\t\t\t<img src=file:///android_asset/ic_empty.png" + " width =" + width + " height=" + height
                    + "></img></Div>";
        } else if (!questionBean.getImageUrl().equals("") && quetitle.equals("")) {
            mIvQuestionShot.setVisibility(View.VISIBLE);
            mQuestionWebview.setVisibility(View.GONE);
        } else {
            mQuestionWebview.setVisibility(View.VISIBLE);
        }
        // Wraps the title in a fixed-scale page with an 18px body font. The onload script caps
        // every img at 100% width with auto height, so large images fit the screen.
        String html = "<html> \n" + "<head> \n"
                + "<meta name=\"viewport\" content=\"initial-scale=1.0, width=device-width," +
                "maximum-scale=1.0, user-scalable=no\" />" + s
                + "<style type=\"text/css\"> \n" +
                "body {font-size:" + 18 + "px;}\n" + "</style> \n" + "</head> \n" + "<body>" + "<script type='text/javascript'>"
                + "window.onload = function(){\n" + "var $img = document.getElementsByTagName('img');\n"
                + "for(var p in  $img){\n" + " $img[p].style.maxWidth = '100%';\n"
                + "$img[p].style.height ='auto'\n" + "}\n" + "}" + "</script>"
                + quetitle + "</body></html>";
        // With a null base URL, the page's relative links have no origin. The placeholder uses an
        // absolute file URL.
        mQuestionWebview.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        mQuestionWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                KLog.i();
                // Adds the click handlers once the page has finished loading, because images that
                // are not yet in the page would be missed.
                setWebImageClick(view, "openImage");
            }
        });
    }

    private void initJudgeQuestion(QuestionBean questionBean, boolean isGray) {
        int screenWidth = ScreenUtils.getScreenWidth();
        // Builds a two-button true/false group, centred and horizontal, that replaces any previous
        // answer widgets.
        int width = (screenWidth - 2 * SizeUtils.dp2px(15)) / 4;
        RadioGroup radioGroup = new RadioGroup(getApplicationContext());
        radioGroup.setGravity(Gravity.CENTER);
        radioGroup.setOrientation(RadioGroup.HORIZONTAL);
        mLlAnswer.removeAllViews();
        mLlAnswer.addView(radioGroup);
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = SizeUtils.dp2px(10);
        params.bottomMargin = SizeUtils.dp2px(10);
        params.rightMargin = SizeUtils.dp2px(20);
        RadioGroup.LayoutParams params2 = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.topMargin = SizeUtils.dp2px(10);
        params2.bottomMargin = SizeUtils.dp2px(10);
        params2.rightMargin = 0;

        for (int i = 0; i < 2; i++) {
            RadioButton radioButton = (RadioButton) LayoutInflater.from(getApplicationContext()).inflate(R.layout.choice_college_radiobutton, null);

            if (i == 1) {
                radioButton.setLayoutParams(params);
            } else {
                radioButton.setLayoutParams(params2);
            }
            radioButton.setLayoutParams(params);
            // The label comes from choiceaarText, while the tag holds the letter that the listener
            // converts.
            radioButton.setText(choiceaarText[i]);
            radioButton.setTag(choiceaarLetter[i]);
            radioButton.setTextSize(getResources().getDimension(R.dimen.question_single));
            // Ids are offset by 50 and RadioGroup.check needs them. Because the old group is
            // removed first, reusing the same ids each time does not clash.
            radioButton.setId(i + 50);
            radioGroup.addView(radioButton);
            // The stored answer is compared with checkAnsweraar to restore the selection. The
            // check happens before the listener is attached, so restoring does not write the
            // answer back.
            if (questionBean.getStuAnswer().equals(checkAnsweraar[i])) {
                radioGroup.check(radioButton.getId());
            }
            if (isGray) {
                radioButton.setAlpha(0.4f);
                radioButton.setEnabled(false);
            }
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    KLog.i(isChecked);
                    if (isChecked) {
                        // The button tagged A is stored as "1" and the other as "0".
                        String answer = buttonView.getTag().toString().trim().equals("A") ? "1" : "0";
                        mQuestionBeanList.get(mQuestionNumber).setStuAnswer(answer);
                        KLog.i(buttonView.getTag().toString().trim());
                    }
                }
            });
        }
    }

    private void initSingleChoiceQuestion(QuestionBean questionBean, boolean isGray) {
        int screenWidth = ScreenUtils.getScreenWidth();
        int width = (screenWidth - 2 * SizeUtils.dp2px(15)) / 4;
        // FlowRadioGroup holds the choice buttons, one per option.
        FlowRadioGroup radioGroup = new FlowRadioGroup(getApplicationContext());
        mLlAnswer.removeAllViews();
        mLlAnswer.addView(radioGroup);
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = SizeUtils.dp2px(10);
        params.bottomMargin = SizeUtils.dp2px(10);
        params.rightMargin = SizeUtils.dp2px(20);
        RadioGroup.LayoutParams params2 = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.topMargin = SizeUtils.dp2px(10);
        params2.bottomMargin = SizeUtils.dp2px(10);
        params2.rightMargin = 0;
        // A sample button is measured so the padding centres four buttons with three 20dp gaps.
        // For example, on a 1080px screen with 150px buttons and 60px gaps the padding is (1080 -
        // (600 + 180)) / 2 = 150 on each side.
        RadioButton choice = (RadioButton) LayoutInflater.from(getApplicationContext()).inflate(R.layout.choice_college_radiobutton, null);
        choice.measure(0, 0);
        KLog.i(choice.getMeasuredWidth());
        int padding = (ScreenUtils.getScreenWidth() - (choice.getMeasuredWidth() * 4 + SizeUtils.dp2px(20) * 3)) / 2;
        mLlAnswer.setPadding(padding, 0, padding, 0);
        // An option count of 0 falls back to four buttons.
        int count = questionBean.getOptionsNum() == 0 ? 4 : questionBean.getOptionsNum();
        for (int i = 0; i < count; i++) {
            RadioButton radioButton = (RadioButton) LayoutInflater.from(getApplicationContext()).inflate(R.layout.choice_college_radiobutton, null);

            // With four options the last one gets the zero right margin. With other counts the
            // button at index 3 gets it, as the fourth in a row.
            if (count == 4) {
                if (i != count - 1) {
                    radioButton.setLayoutParams(params);
                } else {
                    radioButton.setLayoutParams(params2);
                }
            } else {
                if (i == 3) {
                    radioButton.setLayoutParams(params2);
                } else {
                    radioButton.setLayoutParams(params);
                }

            }

            radioButton.setText(choiceaarLetter[i]);
            radioButton.setTag(choiceaarLetter[i]);
            radioButton.setId(i + 50);
            radioGroup.addView(radioButton);

            // Restores a stored single letter before the listener is attached, so the restore does
            // not count as a new answer.
            if (questionBean.getStuAnswer().equals(choiceaarLetter[i])) {
                radioGroup.check(radioButton.getId());
            }
            if (isGray) {
                radioButton.setAlpha(0.4f);
                radioButton.setEnabled(false);
            }
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    KLog.i(isChecked);
                    if (isChecked) {
                        // The stored answer is the button's letter tag, trimmed.
                        String answer = buttonView.getTag().toString().trim();
                        mQuestionBeanList.get(mQuestionNumber).setStuAnswer(answer);
                        KLog.i(buttonView.getTag().toString().trim());
                    }
                }
            });
        }
    }

    private void initMultipleChoiceQuestion(QuestionBean questionBean, boolean isGray) {
        KLog.i();
        mLlAnswer.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = 15;
        params.rightMargin = SizeUtils.dp2px(20);
        // A wrapping FlexboxLayout holds one check box per option. Unlike single choice, an option
        // count of 0 adds no boxes.
        FlexboxLayout layoutBox = new FlexboxLayout(getApplicationContext());
        layoutBox.setFlexWrap(FlexWrap.WRAP);
        layoutBox.setJustifyContent(JustifyContent.FLEX_START);
        CheckBox choice = (CheckBox) LayoutInflater.from(getApplicationContext()).inflate(R.layout.choice_checkbox_college, null);
        choice.measure(0, 0);
        // Padding is centred the same way as in initSingleChoiceQuestion, but from a measured
        // sample check box.
        int padding = (ScreenUtils.getScreenWidth() - (choice.getMeasuredWidth() * 4 + SizeUtils.dp2px(20) * 3)) / 2;
        KLog.i(choice.getMeasuredWidth());
        mLlAnswer.setPadding(padding, 0, padding, 0);
        mLlAnswer.addView(layoutBox);

        int optionSize = questionBean.getOptionsNum();
        for (int i = 0; i < questionBean.getOptionsNum(); i++) {
            CheckBox checkBox = (CheckBox) LayoutInflater.from(getApplicationContext()).inflate(R.layout.choice_checkbox_college, null);

            checkBox.setText(choiceaarLetter[i]);
            checkBox.setTag(choiceaarLetter[i]);
            checkBox.setTextSize(getApplicationContext().getResources().getDimension(R.dimen.question_single));

            if (optionSize == 4) {
                if (i != optionSize - 1) {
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

            layoutBox.addView(checkBox, params);

            // Each letter found anywhere in the stored answer is pre-checked before the listener
            // is attached. For example, "AC" checks A and C.
            if (questionBean.getStuAnswer().contains(choiceaarLetter[i])) {
                checkBox.setChecked(true);
            }
            if (isGray) {
                checkBox.setEnabled(false);
                checkBox.setAlpha(0.4f);
            }
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Writes to the bean passed in rather than looking it up by index. Example:
                    // "C" with A checked becomes "CA" and is sorted to "AC". Unchecking C then
                    // gives "A".
                    String answer = buttonView.getTag().toString().trim();
                    String answerStr = questionBean.getStuAnswer();
                    if (isChecked) {
                        answerStr = answerStr + answer;
                    } else {
                        if (answerStr.contains(answer)) {
                            answerStr = answerStr.replace(answer, "");
                        }
                    }
                    answerStr = sortLetter(answerStr);
                    questionBean.setStuAnswer(answerStr);
                    KLog.i("onCheckedChanged: " + buttonView.getTag() + " " + isChecked + "  answer " + answerStr);
                }
            });
        }
    }

    // Splits the string into one-character strings, sorts them in natural order and joins them
    // again. Duplicates are kept, so "BAB" gives "ABB", and an empty string gives an empty string.
    public String sortLetter(String letters) {
        List list = new ArrayList();
        for (int i = 0; i < letters.length(); i++) {
            list.add(letters.substring(i, i + 1));
        }
        Collections.sort(list);

        String result = "";
        for (int i = 0; i < list.size(); i++) {
            result = result + list.get(i);
        }
        return result;
    }

    private void showPointOtherAnswer(String msg) {
        // Expects "id|name" and keeps the parts in the inherited student array, which
        // disposeQuestionSwitch checks later.
        student = msg.split("\\|");
        // Exactly two parts with an id other than the current user means another student was
        // chosen, so the question is shown greyed. Any other shape, including a single part, is
        // treated as this user being chosen.
        if (student.length == 2 && !student[0].equals(CurrentUser.UserID)) {
            tvClassQuestionCommit.setAlpha(0.4f);
            tvClassQuestionCommit.setEnabled(false);
            initQuestion(mCurQuestionBeanList.get(0), true);
            HighLightUserTips("教师已指定" + student[1] + "同学作答！", student[1]);
            TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "教师已指定" + student[1] + "同学作答！");
        } else {
            tvClassQuestionCommit.setAlpha(1);
            tvClassQuestionCommit.setEnabled(true);
            initQuestion(mCurQuestionBeanList.get(0), false);
            TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "你已被教师指定作答");
        }
    }

    private void HighLightUserTips(String strTips, String userName) {
        // Colours only the first occurrence of userName. Every caller builds strTips so that it
        // contains that name. Without it, indexOf returns -1 and setSpan rejects the range.
        int startColorIndex = strTips.indexOf(userName);
        SpannableStringBuilder style = new SpannableStringBuilder(strTips);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff7e00")), startColorIndex,
                startColorIndex + userName.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvUserTip.setText(style);
    }

    private void initView() {
        mTvMaterialReturn = findViewById(R.id.tv_material_return);
        tvClassQuestionCommit = findViewById(R.id.tv_commit);
        mQuestionWebview = findViewById(R.id.question_webview);
        mTvMaterialTitle = findViewById(R.id.tv_material_title);
        mRvClassQuestion = findViewById(R.id.rv_class_question);
        mLlAnswer = findViewById(R.id.ll_answer);
        mIvQuestionShot = findViewById(R.id.iv_question_shot);
        mClQuestionRoot = findViewById(R.id.cl_question);
        tvUserTip = findViewById(R.id.tv_user_tip);
        mTvQuestionContent = findViewById(R.id.tv_question_content);
        ivAddImage = findViewById(R.id.iv_add_image);
        // Lets a long question text scroll inside its TextView.
        mTvQuestionContent.setMovementMethod(ScrollingMovementMethod.getInstance());

        tvClassQuestionCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitAnswer();
            }
        });

        mTvMaterialReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivAddImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPhoto();
            }
        });

        mIvQuestionShot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview opens only when the current question has a non-null, non-empty image
                // URL. The list passed to it holds just that URL.
                if (mQuestionBeanList.get(mQuestionNumber).getImageUrl() != null && !mQuestionBeanList.get(mQuestionNumber).getImageUrl().equals("")) {
                    ImagePreviewUtil.show(CollegeClassQuestionActivity.this, new ArrayList<String>() {
                        {
                            add(mQuestionBeanList.get(mQuestionNumber).getImageUrl());
                        }
                    });
                }

            }
        });
    }

    private void showExitDialog() {
        // The dialog is kept in mDialog so onDestroy can dismiss it if it is still showing.
        mDialog = DialogUtil.showExitDialog(this, "确定要退出随堂提问？", new DialogUtil.DialogCallback() {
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
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any open dialog and countdown popup before the activity goes, so they are not
        // left attached to a destroyed window.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (mpopupCountTimeDown != null && mpopupCountTimeDown.isShowing()) {
            mpopupCountTimeDown.dismiss();
        }
        AppManager.getAppManager().removeActivity(this);
    }

    private void selectPhoto() {
        // Requests only the camera permission. Denied permissions lead to an explanation dialog,
        // and the picker opens only when everything is granted.
        PermissionX.init(this)
                .permissions(Manifest.permission.CAMERA)
                .onExplainRequestReason(new ExplainReasonCallback() {
                    @Override
                    public void onExplainReason(ExplainScope scope, List<String> deniedList) {
                        scope.showRequestReasonDialog(deniedList, "PermissionX需要您同意以下权限才能正常使用", "同意", "拒绝");
                    }
                })
                .request(new RequestCallback() {
                    @SuppressLint("MissingPermission")
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        if (allGranted) {
                            // Creates the same relative temp directory later given to
                            // SaveStrategy. mkdirs does nothing when the directory already exists,
                            // and its result is not checked.
                            String saveDir = Environment.getExternalStorageDirectory().toString() + "/Pictures/zenreren/temp";
                            File file = new File(saveDir);
                            file.mkdirs();
                            switchToPhoto();
                        }
                    }
                });
    }

    private void switchToPhoto() {
        // Both camera and album are limited to images. The album counts selections, allows
        // original images up to size 10, and sizes grid cells to a fifth of the screen width minus
        // 5.
        CameraSetting cameraSetting = new CameraSetting();
        ///自由添加MimeType类型
        cameraSetting.mimeTypeSet(MimeType.ofImage());

        AlbumSetting albumSetting = new AlbumSetting(true);
        albumSetting.mimeTypeSet(MimeType.ofImage())
                .countable(true)
                .gridExpectedSize(ScreenUtils.getScreenWidth() / 5 - 5)
                .originalEnable(true)
                .maxOriginalSize(10);

        GlobalSetting globalSetting = MultiMediaSetting.from(this).choose(MimeType.ofAll());
        // The picker is forced to landscape and saves through the given FileProvider authority and
        // temp path. Its result arrives in onActivityResult under REQUEST_CODE_PHOTO.
        globalSetting.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        globalSetting.albumSetting(albumSetting);
        globalSetting.cameraSetting(cameraSetting);
        globalSetting.allStrategy(new SaveStrategy(true, "com.zenreren.listenclass.app.CloudClassProvider", "/Pictures/zenreren/temp"))
                .imageEngine(new MyGlideEngine())
                .maxSelectablePerMediaType(1, 1, 1, 0, 0, 0, 0)
                .forResult(REQUEST_CODE_PHOTO);
    }

    @Override
    protected void commitAnswer() {
        // Removes any pending message 0 first, so retries never stack more than one timer.
        mHandler.removeMessages(0);
        // Counts attempts for disposeRecommitAnswer. It is reset there after the third try, and
        // when a commit reply arrives.
        mRetryCount++;
        // Hides the keyboard and rebuilds the single-item list from the question now shown, so a
        // retry always sends the current question.
        SoftKeyboardUtil.hideKeyboard(tvClassQuestionCommit);
        mCurQuestionBeanList.clear();
        mCurQuestionBeanList.add(mQuestionBeanList.get(mQuestionNumber));
        // An empty answer returns before the commit flag is set, so nothing is sent and the
        // question stays open.
        if (mCurQuestionBeanList.get(0).getStuAnswer().equalsIgnoreCase("")) {
            return;
        }
        // The commit flag is set before serialising, so the sent JSON already shows the question
        // as committed.
        mCurQuestionBeanList.get(0).setCommitState(true);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String answerJson = gson.toJson(mCurQuestionBeanList);
        // A pipe inside the JSON would add fields to the pipe-delimited message, so each one is
        // replaced. The message reads PS_QuestionAnswer, ask way, user id, user name, JSON.
        answerJson = answerJson.replaceAll("\\|", "Я");
        String answer = "PS_QuestionAnswer" + "|" + mQuestionAskWay + "|" + CurrentUser.UserID + "|" + CurrentUser.UserName + "|"
                + answerJson;
        mQuestionBeanList.get(mQuestionNumber).setStuAnswer(mCurQuestionBeanList.get(0).getStuAnswer());
        TcpUtil.getInstance().sendMessage(answer);
        misCommit = true;
        // On retries the HUD is already showing, so it is not shown a second time.
        if (!mKProgressHUD.isShowing()) {
            mKProgressHUD.setLabel("正在提交答案...").setCancellable(false).show();
        }
        tvClassQuestionCommit.setEnabled(false);
        tvClassQuestionCommit.setAlpha(0.4f);
        // Shows the question greyed while waiting. disposeRecommitAnswer, disposeQuestionAgain or
        // a reply can enable the commit button again.
        initQuestion(mCurQuestionBeanList.get(0), true);
        // The message fires after 2000 ms unless disposeCommitReply or disposeQuestionResult
        // removes it first.
        mHandler.sendEmptyMessageDelayed(0, 2000L);
    }

    private void initBlankQuestion(QuestionBean questionBean, boolean isGray) {
        mLlAnswer.removeAllViews();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The inflated editor fills the answer area, and the padding left by the choice layouts is
        // cleared.
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_college_question_blank, null, false);
        view.setLayoutParams(params);
        mLlAnswer.addView(view);

        mLlAnswer.setPadding(0, 0, 0, 0);
        tvlimit = view.findViewById(R.id.tv_text_limit);
        mQuestionEditText = view.findViewById(R.id.et_answer_blank);
        // The shared watcher is attached before the text is set, so restoring the stored answer
        // also refreshes the counter. For example, a stored "abc" shows 3/200.
        mQuestionEditText.addTextChangedListener(textWatcher);
        if (isGray) {
            mQuestionEditText.setAlpha(0.4f);
            mQuestionEditText.setEnabled(false);
        }
        if (!"".equals(questionBean.getStuAnswer())) {
            mQuestionEditText.setText(questionBean.getStuAnswer());
        } else {
            // Setting empty text still fires the watcher, which shows 0/200 and stores an empty
            // answer.
            mQuestionEditText.setText("");
        }
    }

    @Override
    protected void disposeRecommitAnswer() {
        // Trace: the first commit sets the count to 1, the retries raise it to 2 and then 3, and
        // at 3 the loop stops. That makes three sends in all. The UI is reset only if the HUD is
        // still showing, which means no reply has arrived.
        if (mRetryCount >= 3) {
            if (mKProgressHUD.isShowing()) {
                KLog.i("答案提交结束 " + mRetryCount);
                tvClassQuestionCommit.setEnabled(true);
                tvClassQuestionCommit.setAlpha(1);
                misCommit = false;
                mKProgressHUD.dismiss();
                // Resets the count so the next manual commit starts a fresh three-attempt cycle.
                mRetryCount = 0;
                TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "答案提交失败，请检查网络连接！");
            }
        } else {
            KLog.i("答案提交失败，正在重新提交 " + mRetryCount);
            commitAnswer();
        }
    }

    @Override
    protected void disposeQuestionStop() {
        tvClassQuestionCommit.setAlpha(0.4f);
        tvClassQuestionCommit.setEnabled(false);
        // A stop always makes the current question read-only first.
        initQuestion(mCurQuestionBeanList.get(0), true);
        // An empty answer or one already committed is only marked committed locally and published.
        // A pending unsent answer is committed automatically instead.
        if (mCurQuestionBeanList.get(0).getStuAnswer().equalsIgnoreCase("") || mCurQuestionBeanList.get(0).getCommitState()) {
            mQuestionBeanList.get(mQuestionNumber).setCommitState(true);
            EventBus.getDefault().post(new MessageEvent("UPDATE_QUESTION_COMMIT", mQuestionBeanList));
        } else {
            commitAnswer();
        }
    }

    @Override
    protected void disposeQuestionAgain() {
        // Clears both the result and commit flags and marks the current question uncommitted, so
        // the student can answer and send again.
        misQuestionResult = false;
        misCommit = false;
        ToastUtils.showShort("你可以重新作答");
        tvClassQuestionCommit.setEnabled(true);
        tvClassQuestionCommit.setAlpha(1);
        mCurQuestionBeanList.get(0).setCommitState(false);
        initQuestion(mCurQuestionBeanList.get(0), false);
        // In quick-answer mode the countdown popup is opened again for the new round.
        if (mQuestionAskWay == 2) {
            showQuickAnswerDialog();
        }
        EventBus.getDefault().post(new MessageEvent("UPDATE_QUESTION_COMMIT", mQuestionBeanList));
    }

    @Override
    protected void disposeQuestionResult(String[] cmds) {
        // A result ends the quick-answer round, so the countdown popup is dismissed.
        if (mpopupCountTimeDown != null && mpopupCountTimeDown.isShowing()) {
            mpopupCountTimeDown.dismiss();
        }
        // Removes every pending handler message, including any commit retry.
        mHandler.removeCallbacksAndMessages(null);
        // cmds[2] is the winner's user id and cmds[3] the winner's name. Only the winner gets an
        // editable question and an enabled commit button.
        if (CurrentUser.UserID.equals(cmds[2])) {
            tvClassQuestionCommit.setEnabled(true);
            tvClassQuestionCommit.setAlpha(1);
            initQuestion(mCurQuestionBeanList.get(0), false);
            TipUtils.showToast(getApplicationContext(), TipUtils.SUCCESS, CurrentUser.UserName + "同学，恭喜你抢答成功！");
            HighLightUserTips(CurrentUser.UserName + "同学，恭喜你抢答成功,请作答！", CurrentUser.UserName);
        } else {
            tvClassQuestionCommit.setAlpha(0.4f);
            tvClassQuestionCommit.setEnabled(false);
            initQuestion(mCurQuestionBeanList.get(0), true);
            TipUtils.showToast(getApplicationContext(), TipUtils.ERROR, cmds[3] + "同学已抢答！");
            HighLightUserTips(cmds[3] + "同学已抢答！", cmds[3]);
        }
    }

    private void initSeeQuickQuestion(String[] cmds) {
        // Applies the same two branches as disposeQuestionResult from cmds built in init. It
        // touches neither the popup nor the handler.
        if (CurrentUser.UserID.equals(cmds[2])) {
            tvClassQuestionCommit.setEnabled(true);
            tvClassQuestionCommit.setAlpha(1);
            HighLightUserTips(CurrentUser.UserName + "同学，恭喜你抢答成功,请作答！", CurrentUser.UserName);
            initQuestion(mCurQuestionBeanList.get(0), false);
        } else {
            tvClassQuestionCommit.setAlpha(0.4f);
            tvClassQuestionCommit.setEnabled(false);
            initQuestion(mCurQuestionBeanList.get(0), true);
            TipUtils.showToast(getApplicationContext(), TipUtils.ERROR,  cmds[3] + "同学已抢答！");
            HighLightUserTips(cmds[3] + "同学已抢答！", cmds[3]);
        }
    }

    @Override
    protected void disposeQuestionSwitch(String[] cmds) {
        // cmds[2] is the 1-based question position. The optional cmds[3] equal to 1 marks
        // answering as ended. For example, "3" and "1" show index 2 read-only.
        int position = Integer.valueOf(cmds[2]);
        int isSelfMsg = 0;
        mCurQuestionBeanList.clear();
        tvClassQuestionCommit.setAlpha(1);
        mCurQuestionBeanList.add(mQuestionBeanList.get(position - 1));
        if (cmds.length == 4) {
            isSelfMsg = Integer.valueOf(cmds[3]);
        }
        mQuestionNumber = position - 1;
        mTvMaterialTitle.setText(String.format("随堂提问(%d/%d)", mQuestionNumber + 1, mQuestionBeanList.size()));

        // In designated mode with another student chosen, the new question stays read-only. The
        // toast is skipped when the ended flag is 1.
        if (mQuestionAskWay == 3 && student.length == 2 && !student[0].equals(CurrentUser.UserID)) {
            tvClassQuestionCommit.setAlpha(0.4f);
            tvClassQuestionCommit.setEnabled(false);
            initQuestion(mCurQuestionBeanList.get(0), true);
            if (isSelfMsg != 1) {
                TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "教师已指定" + student[1] + "同学作答！");
            }
            return;
        }
        // With the ended flag the question is read-only. Otherwise the commit flag is cleared and
        // the commit button enabled for a fresh answer.
        if (isSelfMsg == 1) {
            HighLightUserTips(CurrentUser.UserName + "同学，作答已结束！", CurrentUser.UserName);
            tvClassQuestionCommit.setAlpha(0.4f);
            tvClassQuestionCommit.setEnabled(false);
            initQuestion(mCurQuestionBeanList.get(0), true);
        } else {
            HighLightUserTips(CurrentUser.UserName + "同学，请作答！", CurrentUser.UserName);
            initQuestion(mCurQuestionBeanList.get(0), false);
            misCommit = false;
            tvClassQuestionCommit.setEnabled(true);
        }

    }

    private void initGestureDetector() {
        mGestureDetector = new GestureDetector(this, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mStartX = (int) e.getX();
                KLog.i("x " + e.getX());
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
                // Swiping is turned off while a question is in progress, so the shown question
                // cannot change during answering.
                if (mIsQuestioning) {
                    return false;
                }
                // A move of more than 100px from right to left steps forward. For example, a start
                // at x 500 and an end at x 350 is 150px and shows the next question, if there is
                // one.
                if (event1.getX() - event2.getX() > 100) {
                    KLog.i("左滑");
                    if (mQuestionNumber + 1 < mQuestionBeanList.size()) {
                        mQuestionNumber++;
                        // Reviewed questions are always shown greyed. The animation starts one
                        // width to the right and slides in.
                        initQuestion(mQuestionBeanList.get(mQuestionNumber), true);
                        mClQuestionRoot.startAnimation(getAnimation(1));
                        mTvMaterialTitle.setText(String.format("随堂提问(%d/%d)", mQuestionNumber + 1, mQuestionBeanList.size()));
                    }
                }

                // A move of more than 100px from left to right steps back, as long as the index is
                // above 0. The slide comes from the left.
                if (event2.getX() - event1.getX() > 100) {
                    KLog.i("右滑 ");
                    if (mQuestionNumber > 0) {
                        mQuestionNumber--;
                        initQuestion(mQuestionBeanList.get(mQuestionNumber), true);
                        mClQuestionRoot.startAnimation(getAnimation(-1));
                        mTvMaterialTitle.setText(String.format("随堂提问(%d/%d)", mQuestionNumber + 1, mQuestionBeanList.size()));
                    }
                }
                // Returning false leaves the touch to be delivered normally.
                return false;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every touch before the views do. Because its listener returns false,
        // super still dispatches the event.
        return mGestureDetector.onTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }

    private TranslateAnimation getAnimation(float value) {
        // Slides from value times the view's own width back to 0 over 250 ms at a linear rate. So
        // 1 enters from the right and -1 from the left.
        TranslateAnimation hiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, value,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        hiddenAction.setInterpolator(new LinearInterpolator());
        hiddenAction.setDuration(250);
        return hiddenAction;
    }

    private String getQuestionType(int questionType) {
        // Types 1, 2 and 3 get their own labels. Type 0 and any unknown type get the single-choice
        // label.
        String type = "【单选题】";
        if (questionType == 2) {
            type = "【简答题】";
        } else if (questionType == 1) {
            type = "【多选题】";
        } else if (questionType == 3) {
            type = "【判断题】";
        }
        return type;
    }

    // An inner class, so its callback can reach the activity's WebView and question list.
    public class JavascriptInterface {
        private Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        /**
         * The annotation lets page scripts call this method. JavaScript calls arrive off the main
         * thread, so the popup work is posted to the WebView.
         */
        @android.webkit.JavascriptInterface
        public void openImage(final String img) {
            KLog.i(img);
            mQuestionWebview.post(new Runnable() {
                @Override
                public void run() {// 注意此处的线程问题，不在主线程中无法弹出PopupWindow
                    String url = img;
                    // When the current question has neither an image nor a title, the page shows
                    // only the placeholder, so an empty URL is passed to the preview instead of
                    // the placeholder's src.
                    if (mQuestionBeanList.get(mQuestionNumber).getImageUrl().equals("") && mQuestionBeanList.get(mQuestionNumber).getQueTitle().equals("")) {
                        url = "";
                    }
                    PopupImagePreview imagePreview = new PopupImagePreview(getApplicationContext(), url);
                    imagePreview.showPopupWindow();
                }
            });

        }
    }
}
