/*
 * Shows a settings screen with five actions: an eye-protection switch whose value is stored and
 * announced over EventBus, a row that opens account settings with the current user's address and
 * token, a cache row that shows the cache size and can clear it, an about link, and logout.
 * onCreate runs initView before init, because every listener in init is attached to a view field
 * that only initView fills. Logout sits behind a confirmation dialog and runs as a chain: remove
 * the push alias, report the logout, post an EventMessage, close tracked activities, then call
 * LoginOperate.logOut. The result code of logOut decides between a toast and the reset-and-login
 * path. setStorageStr recomputes the cache label at start and after each clear.
 */
package com.zenreren.onlinecloudclass.v523;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.SPUtils;
import com.zenreren.base.authentication.activities.LoginActivity;
import com.zenreren.base.authentication.base.AddressOperater;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.base.authentication.base.FileManager;
import com.zenreren.base.authentication.base.LoginOperate;
import com.zenreren.base.authentication.service.TokenService;
import com.zenreren.base.authentication.utils.LGActivityTack;
import com.zenreren.common.app.Result;
import com.zenreren.common.bus.MessageEvent;
import com.zenreren.common.util.DataCleanManager;
import com.zenreren.common.v5.dao.LgyDaoV5;
import com.zenreren.common.v5.dao.LgyResultCallbackV5;
import com.zenreren.common.zmq.ZmqReceive;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.activities.FrameWorkBaseActivity;
import com.zenreren.onlinecloudclass.basic.bean.EventMessage;
import com.zenreren.onlinecloudclass.utils.EventBusUtils;
import com.zenreren.onlinecloudclass.utils.WindowUtil;
import com.zenreren.onlinecloudclass.v5.activity.AboutActivityV5;
import com.zenreren.onlinecloudclass.vip.utils.QueryIsVip;
import com.zenreren.useraccount.activity.AccountSettingActivity;
import com.zenreren.useraccount.userinfosetting.base.Personalset;
import com.zenreren.useraccount.userinfosetting.utils.ToastUtil;
import com.socks.library.KLog;

import org.greenrobot.eventbus.EventBus;

import vn.luongvo.widget.iosswitchview.SwitchView;

/**
 * 系统设置：护眼模式，修改密码，清除缓存，关于，退出登录
 */
public class SystemSetActivityV523 extends FrameWorkBaseActivity {
    /**
     * Created on the first tap of the password row and kept for the life of this activity.
     */
    private Personalset mPersonalset;

    private ImageView iv_back;
    private TextView tv_collect;
    private TextView tv_eye;
    private SwitchView switch_eye;
    private TextView tv_adjust_password;
    private LinearLayout ll_adjust_password;
    private TextView tv_clear_storage;
    private TextView tv_clear_storage_right;
    private LinearLayout ll_clear_storage;
    private LinearLayout ll_about;// 关于
    private LinearLayout ll_container1;
    private FrameLayout frameLayout;
    private View v_bg;
    private TextView tv_exit;

    /**
     * Lets another screen open this one, using the caller as the context of the explicit intent.
     */
    public static void enterIn(Activity mActivity) {
        mActivity.startActivity(new Intent(mActivity, SystemSetActivityV523.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The base-class toolbar is removed before the layout is set, since the layout brings its
        // own back arrow, iv_back.
        RemoveToolbar();
        setContentView(R.layout.activity_system_set_v523);

        // Order matters: init dereferences the view fields, which stay null until initView assigns
        // them.
        initView();
        init();
    }

    private void init() {

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 显示 退出
                showExitDialog();
            }
        });


        // 开关：护眼模式
        boolean isEyeOpen = SPUtils.getInstance().getBoolean("SYSTEM_SET_EYE", false);
        // The switch is seeded from the stored flag (false if it was never saved) before any
        // listener exists, so this initial setChecked neither writes back nor posts an event.
        switch_eye.setChecked(isEyeOpen);
        switch_eye.setOnCheckedChangeListener(new SwitchView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchView switchView, boolean checked) {
                // The flag is saved before the event is posted, so a subscriber that reads
                // "SYSTEM_SET_EYE" when the event arrives already sees the new value.
                SPUtils.getInstance().put("SYSTEM_SET_EYE", checked);
                if (checked) {
                    EventBus.getDefault().post(new MessageEvent("SYSTEM_OPEN_EYE", null));
                } else {
                    EventBus.getDefault().post(new MessageEvent("SYSTEM_CLOSE_EYE", null));
                }
            }
        });

        // 显示 调整密码
        ll_adjust_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPersonalset == null) {
                    mPersonalset = new Personalset();
                }

                // The base address and the static CurrentUser fields are read at tap time, so the
                // account screen gets the values of the current login.
                String baseAddress = new AddressOperater(SystemSetActivityV523.this).getBaseAddress();
                AccountSettingActivity.launch(SystemSetActivityV523.this, baseAddress, CurrentUser.Token, CurrentUser.UserID, CurrentUser.UserName);
            }
        });

        // 设置 清除缓存的值
        setStorageStr();
        // Confirmation is only offered when the measured size is above zero; at zero bytes, or
        // when measuring throws, a tap does nothing beyond printing the stack trace.
        ll_clear_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    long totalCacheSize = DataCleanManager.getTotalCacheSizeLong(SystemSetActivityV523.this);
                    if (totalCacheSize > 0) {
                        showClearDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // 跳转 关于
        ll_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SystemSetActivityV523.this, AboutActivityV5.class));
            }
        });
    }

    private void setStorageStr() {
        // Stays as the label when getTotalCacheSize throws, so the row never shows an empty value.
        String totalCacheSize = "0KB";
        try {
            totalCacheSize = DataCleanManager.getTotalCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_clear_storage_right.setText(totalCacheSize);
    }

    private void showClearDialog() {

        // After clearing, the label is measured again, so it shows whatever size remains rather
        // than assuming zero.
        WindowUtil.showSysAlertDialog(this, "确定要清除缓存吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DataCleanManager.clearAllCache(SystemSetActivityV523.this);
                setStorageStr();
            }
        });
    }

    private void showExitDialog() {
        WindowUtil.showSysAlertDialog(SystemSetActivityV523.this, "您确定要退出登录吗?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The push alias and the server-side logout report go out first, while CurrentUser
                // state is still intact; bigDataLoginOut's callback only logs and is not awaited,
                // so the logout continues whatever it returns.
                deleteAlias();
                bigDataLoginOut();
                EventBusUtils.post(new EventMessage<Integer>(200, null));

                dialog.dismiss();
                // Tracked activities are closed before exitApp, which on success then starts
                // LoginActivity from this activity.
                Personalset.finishAll();
                LGActivityTack.getInstanse().removeAllActivity();
                exitApp();
            }
        });
    }

    private void deleteAlias() {
        // 按序列号删除推送别名
        JPushInterface.deleteAlias(getApplicationContext(), 1);
    }


    private void exitApp() {
        // Each logOut result code has its own branch: 1 resets state and goes to login; 0 toasts a
        // failure; -1 and -2 toast the network-error and timeout strings; -3 toasts that no server
        // is configured. Any other code gives no feedback.
        LoginOperate loginOperate = new LoginOperate(SystemSetActivityV523.this);
        int logoutResult = loginOperate.logOut();
        switch (logoutResult) {
            case 0:
                ToastUtil.toast(this, "退出失败！");
                break;
            case 1:
                // translate runs before goToLogin, so the VIP flag, ZMQ receiving, the in-memory
                // file cache and token checking are all stopped before the login screen starts.
                translate();
                goToLogin(loginOperate);
                break;
            case -1:
                ToastUtil.toast(this, com.zenreren.useraccount.R.string.network_error);
                break;
            case -2:
                ToastUtil.toast(this, com.zenreren.useraccount.R.string.network_timeout);
                break;
            case -3:
                ToastUtil.toast(this, "没有配置服务器！");
                break;
        }
    }

    /**
     * 再次执行logOut，然后跳转登录页并关闭主页面
     *
     * @param loginOperate
     */
    private void goToLogin(LoginOperate loginOperate) {
        loginOperate.logOut();
        try {
            // 跳转登录页面
            Intent intent = new Intent(SystemSetActivityV523.this, LoginActivity.class);
            startActivity(intent);
            // This screen is finished only after the login activity has been requested, so the
            // task is not left without a screen to show.
            finish();

            // 关闭MainActivityV523
            Activity oldMainActivity = LGActivityTack.getInstanse().getActivityByClass(MainActivityV523.class);
            // The lookup can return null when no such activity is tracked; the isDestroyed check
            // keeps finish off an instance that is already gone.
            if (oldMainActivity != null && !oldMainActivity.isDestroyed()) {
                oldMainActivity.finish();
            }

            // 学校领导MainActivityHeadMasterV523
            Activity headmasterActivity = LGActivityTack.getInstanse().getActivityByClass(MainActivityHeadMasterV523.class);
            if (headmasterActivity != null && !headmasterActivity.isDestroyed()) {
                headmasterActivity.finish();
            }

        } catch (Exception e) {
            // A failure while navigating is printed and swallowed; by this point logOut has
            // already run.
            e.printStackTrace();
        }
    }

    /*
   退出账号的时候清除
   */
    private void translate() {
        // Each step resets singleton or static state, which outlives this activity and would
        // otherwise carry over into the next login.
        QueryIsVip.getInstence().setVip(false);
        ZmqReceive.getInstance(this).stopReceive();
        //移除缓存
        FileManager.getInstence().clearMemory();
        //停止Token检查
        TokenService.isCheck = false;
    }


    private void initView() {
        v_bg = findViewById(R.id.v_bg);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_collect = (TextView) findViewById(R.id.tv_collect);

        tv_eye = (TextView) findViewById(R.id.tv_eye);
        switch_eye = (SwitchView) findViewById(R.id.switch_eye);

        tv_adjust_password = (TextView) findViewById(R.id.tv_adjust_password);
        ll_adjust_password = (LinearLayout) findViewById(R.id.ll_adjust_password);

        tv_clear_storage = (TextView) findViewById(R.id.tv_clear_storage);
        ll_clear_storage = (LinearLayout) findViewById(R.id.ll_clear_storage);

        ll_about = (LinearLayout) findViewById(R.id.ll_about);

        ll_container1 = (LinearLayout) findViewById(R.id.ll_container1);
        tv_exit = (TextView) findViewById(R.id.tv_exit);

        // Must be assigned here, because init calls setStorageStr, which writes into this view.
        tv_clear_storage_right = findViewById(R.id.tv_clear_storage_right);
    }


    private void bigDataLoginOut() {
        // The logout report counts as successful only when the result is non-null and its data is
        // exactly the string "1"; a null result or any other data logs a failure, and onFail logs
        // the message. No branch affects the logout flow.
        LgyDaoV5.bigdata_M09_V01(new LgyResultCallbackV5<Result<String>>() {
            @Override
            public void onSuccess(Result<String> resultT) {
                if (resultT != null && "1".equals(resultT.getData())) {
                    KLog.w("bigDataLoginOut success");
                } else {
                    KLog.w("bigDataLoginOut failed!");
                }
            }

            @Override
            public void onFail(String errMsg) {
                KLog.w(errMsg);
            }

            @Override
            public void onComplete(){}
        });
    }

}
