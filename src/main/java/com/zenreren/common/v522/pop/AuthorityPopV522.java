/*
 * A popup that asks the user to request permission to watch a teacher's course. The constructor
 * fills in the prompt texts and caps input at 500 characters with a live counter. When
 * permissionResult holds an earlier application, it shows that application's reason and locks the
 * form if its status is 2. Submit re-applies with the existing applyId, or, with no application,
 * first loads student info and then files a new request with course, class, term, college, major
 * and grade data. The Callback receives the application status and close taps.
 */
package com.zenreren.common.v522.pop;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.coorchice.library.SuperTextView;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.app.Result;
import com.zenreren.common.v5.dao.LgyResultCallbackV5;
import com.zenreren.common.v522.bean.JudgePermissionResult;
import com.zenreren.common.v522.bean.StuInfoBeanV522;
import com.zenreren.common.v522.dao.LgyDaoV522;
import com.zenreren.common.v522.dao.LgyResultCallbackV522;
import com.zenreren.ijkvideoviewlib.R;

import razerdp.basepopup.BasePopupWindow;

public class AuthorityPopV522 extends BasePopupWindow {
    private final ImageView iv_close;
    private final TextView tv_content;
    private final TextView tv_middle_right_content;
    private final TextView tv_middle_right_user_name;
    private final EditText et_content;
    private final TextView tv_word_num;
    private final SuperTextView stv_submit;
    /**
     * The course and teacher fields are set once in the constructor and read only when a new
     * application is sent.
     */
    String teacherId;
    private final String teacherName;
    String time;
    String courseNo;
    String courseId;
    String courseName;
    String classId;
    String termId;
    /**
     * Upper bound on the number of characters; the watcher enforces it and the counter shows it.
     */
    private int MAX_NUM = 500;
    /**
     * May be null; every use checks it first.
     */
    private final Callback callback;

    /**
     * permissionResult may be null or lack data, and it decides both the pre-filled state and
     * which submit path runs.
     */
    public AuthorityPopV522(Context context, String teacherId, String teacherName, String time, String courseNo, String courseId, String courseName, String termId, String classId, Result<JudgePermissionResult> permissionResult, Callback callback) {
        super(context);
        setContentView(R.layout.popu_authority_v522);
        this.teacherId = teacherId;
        this.teacherName = teacherName;
        this.time = time;
        this.courseNo = courseNo;
        this.courseId = courseId;
        this.courseName = courseName;
        this.classId = classId;
        this.termId = termId;
        this.callback = callback;
        iv_close = (ImageView) findViewById(R.id.iv_close);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_middle_right_content = (TextView) findViewById(R.id.tv_middle_right_content);
        tv_middle_right_user_name = (TextView) findViewById(R.id.tv_middle_right_user_name);
        et_content = (EditText) findViewById(R.id.et_content);
        tv_word_num = (TextView) findViewById(R.id.tv_word_num);
        stv_submit = (SuperTextView) findViewById(R.id.stv_submit);
        // The close icon only tells the callback; the popup does not call dismiss itself here.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onClose();
                }
            }
        });
        // Concatenation turns a null teacherName or courseName into the text "null".
        tv_content.setText("当前系统检测到您没有" + teacherName + "老师\n《" + courseName + "》课的观看权限，\n请提交申请噢!");
        tv_middle_right_content.setText("《" + courseName + "》");
        et_content.addTextChangedListener(watcher);
        tv_middle_right_user_name.setText(CurrentUser.UserName);
        stv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is rejected; text made only of spaces passes and is
                // submitted.
                if (TextUtils.isEmpty(et_content.getText())) {
                    ToastUtils.showShort("请输入申请信息");
                    return;
                }
                // With an earlier application the request goes through reApply with its id.
                // Otherwise getStuInfo runs and then insertEvaluate, which is two requests in a
                // row.
                if (permissionResult != null && permissionResult.getData() != null && permissionResult.getData().getMyApply() != null) {
                    reApply(permissionResult.getData().getMyApply().getApplyId());
                } else {
                    getStuInfo();

                }
            }
        });
        // 已有申请时回显申请内容和状态
        if (permissionResult != null && permissionResult.getData() != null && permissionResult.getData().getMyApply() != null) {
            JudgePermissionResult.MyApplyDTO myApply = permissionResult.getData().getMyApply();
            String applyReason = myApply.getApplyReason();
            if (!TextUtils.isEmpty(applyReason)) {
                et_content.setText(applyReason);
                // The field is disabled first and enabled again only in the else branch, so after
                // this block it stays locked only for status 2.
                et_content.setEnabled(false);
                // Status 2 shows the form as already applied and locks it; any other status lets
                // the user edit and resubmit. This runs only when the stored reason is non-empty;
                // otherwise the controls keep their default state.
                if (myApply.getExamStatus() == 2) {
                    stv_submit.setText("已申请");
                    stv_submit.setAlpha(0.7f);
                    stv_submit.setEnabled(false);
                    et_content.setEnabled(false);
                } else {
                    stv_submit.setText("申请");
                    stv_submit.setAlpha(1f);
                    stv_submit.setEnabled(true);
                    et_content.setEnabled(true);
                }

            }
            // This runs inside the constructor, so the caller's callback fires with the stored
            // status before the popup is shown.
            if (callback != null) {
                callback.onSuccess(myApply.getExamStatus());
            }
        }

    }

    /**
     * Instance field initializers run before the constructor body after super(), so watcher is
     * already set when it is added to et_content.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int arg2, int arg3) {
            Log.i("onTextChanged", s.toString());

        }

        @Override
        public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
            Log.i("beforeTextChanged", s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.i("afterTextChanged", s.toString());
            // Example: pasting to 520 characters deletes positions 500 to 520. That deletion
            // triggers afterTextChanged again with 500, which passes the check and shows
            // "500/500".
            if (s.length() > MAX_NUM) {
                ToastUtils.showShort("文字限制" + MAX_NUM);
                s.delete(MAX_NUM, s.length());
            }
            //局部刷新

            int num = s.length();
            setStringNum(num);
        }

    };

    private void setStringNum(int num) {
        // Shows current and maximum length, for example "12/500".
        tv_word_num.setText(String.format("%d/%d", num, MAX_NUM));
    }

    private void getStuInfo() {
        LgyDaoV522.getStuInfo(new LgyResultCallbackV5<Result<StuInfoBeanV522>>() {
            @Override
            public void onSuccess(Result<StuInfoBeanV522> stuInfoBeanResult) {
                // A new application is sent only when code is 0 and data is present; any other
                // result, and onFail, does nothing visible.
                if (stuInfoBeanResult.getCode() == 0) {
                    if (stuInfoBeanResult.getData() != null) {
                        insertEvaluate(stuInfoBeanResult.getData());
                    }
                }

            }

            @Override
            public void onFail(String error) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    //重新申请
    private void reApply(String applyId) {
        // Sends the existing application id with the current text of the field.
        LgyDaoV522.reApply(applyId, et_content.getText().toString(), new LgyResultCallbackV522<Result<Boolean>>() {
            @Override
            public void onSuccess(Result<Boolean> result) {
                if (result.getCode() == 0) {
                    // On a true result the callback gets status 2 and the form is locked the same
                    // way as a stored status 2.
                    if (result.getData()) {
                        if (callback != null) {
                            callback.onSuccess(2);
                        }

                        stv_submit.setText("已申请");
                        stv_submit.setAlpha(0.7f);
                        stv_submit.setEnabled(false);
                        et_content.setEnabled(false);
                        ToastUtils.showShort("提交成功");
                    }
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFail(String error) {
                ToastUtils.showShort("提交失败");
            }
        });
    }

    private void insertEvaluate(StuInfoBeanV522 bean) {
        // Sends the new application with the literal "2" and an empty string, the popup's course,
        // teacher, class and term fields, the college and major from the fetched student info, the
        // grade from CurrentUser, and the typed text. On success it only notifies the callback and
        // shows a toast, and the form stays editable.
        LgyDaoV522.withdraw("2", courseName, "", courseNo, teacherId, teacherName, classId, termId, bean.getCollegeId(), bean.getCollegeName(), bean.getMajorId(), bean.getMajorName(), CurrentUser.GradeID, CurrentUser.GradeName, et_content
                        .getText()
                        .toString(), new LgyResultCallbackV522<Result<Boolean>>() {
                    @Override
                    public void onSuccess(Result<Boolean> result) {
                        if (result.getCode() == 0) {
                            if (result.getData()) {
                                if (callback != null) {
                                    callback.onSuccess(2);
                                }

                                ToastUtils.showShort("提交成功");
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onFail(String error) {
                        ToastUtils.showShort("提交失败");
                    }
                });
    }

    /**
     * onSuccess receives an application status (2 after a successful submit); onClose reports taps
     * on the close icon.
     */
    public interface Callback {
        void onSuccess(int status);

        void onClose();
    }
}
