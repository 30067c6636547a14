/*
 * Shows the settings screen and handles the SYSTEM_SET_EYE switch, the account-setting entry,
 * cache size and clearing, and logout. Views are bound in initView, then init wires each control.
 * The eye switch stores its state in SPUtils and posts a MessageEvent for other subscribers.
 * Logout runs in order: a confirm dialog, a login/logout-time report to the server, finishing the
 * tracked main activities, LoginOperate.logOut, clearing session state in translate, and finally
 * opening LoginActivity.
 */
package com.zenreren.onlinecloudclass.basic.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.zenreren.base.authentication.activities.LoginActivity;
import com.zenreren.base.authentication.base.AddressOperater;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.base.authentication.base.FileManager;
import com.zenreren.base.authentication.base.LoginOperate;
import com.zenreren.base.authentication.service.TokenService;
import com.zenreren.base.authentication.utils.LGActivityTack;
import com.zenreren.common.app.ApiService;
import com.zenreren.common.app.Result;
import com.zenreren.common.bus.MessageEvent;
import com.zenreren.common.util.DataCleanManager;
import com.zenreren.common.util.ToolUtil;
import com.zenreren.common.zmq.ZmqReceive;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.bean.EventMessage;
import com.zenreren.onlinecloudclass.utils.EventBusUtils;
import com.zenreren.onlinecloudclass.utils.WindowUtil;
import com.zenreren.onlinecloudclass.v5.activity.MainActivityV5;
import com.zenreren.onlinecloudclass.vip.utils.QueryIsVip;
import com.zenreren.useraccount.activity.AccountSettingActivity;
import com.zenreren.useraccount.userinfosetting.base.Personalset;
import com.zenreren.useraccount.userinfosetting.utils.ToastUtil;
import com.socks.library.KLog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class SystemSetActivity extends FrameWorkBaseActivity {
    private LinearLayout ll_container1, ll_clear_storage, ll_adjust_password;
    private FrameLayout frameLayout;
    private Personalset mPersonalset;
    private ImageView iv_back;

    private View v_bg;
    private TextView tv_collect, tv_adjust_password, tv_clear_storage, tv_exit, tv_eye;
    private TextView tv_clear_storage_right;
    private Switch switch_eye;

    /**
     * Static launcher that starts this screen with no extras; nothing in it depends on intent
     * data.
     */
    public static void enterIn(Activity activity) {
        activity.startActivity(new Intent(activity, SystemSetActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RemoveToolbar();
        setContentView(R.layout.activity_system_set);
        // initView must run after setContentView so findViewById finds the inflated views. It must
        // also run before init, which dereferences every bound view.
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

        tv_exit.setOnClickListener(v -> showExitDialog());

        // Defaults to false when the key was never saved. The checked state is restored before the
        // listener is attached, so restoring it neither saves again nor posts an event.
        boolean system_set_eye = SPUtils.getInstance().getBoolean("SYSTEM_SET_EYE", false);
        switch_eye.setChecked(system_set_eye);
        switch_eye.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The new state is saved before the event is posted, so a subscriber that reads
            // SYSTEM_SET_EYE sees the new value. The event carries no payload; the name alone
            // ("SYSTEM_OPEN_EYE" or "SYSTEM_CLOSE_EYE") gives the state.
            SPUtils.getInstance().put("SYSTEM_SET_EYE", isChecked);
            if (isChecked) {
                EventBus.getDefault().post(new MessageEvent("SYSTEM_OPEN_EYE", null));
            } else {
                EventBus.getDefault().post(new MessageEvent("SYSTEM_CLOSE_EYE", null));
            }
        });

        ll_adjust_password.setOnClickListener(v -> {
            if (mPersonalset == null) {
                mPersonalset = new Personalset();
            }
            // CurrentUser's static fields are read at click time, so the launched screen gets
            // whatever session values are current then.
            String baseAddress = new AddressOperater(SystemSetActivity.this).getBaseAddress();
            AccountSettingActivity.launch(SystemSetActivity.this, baseAddress, CurrentUser.Token, CurrentUser.UserID, CurrentUser.UserName);
        });

        // Fills the size label once at creation; it is refreshed again only after a clear.
        setStorageStr();
        ll_clear_storage.setOnClickListener(v -> {
            try {
                // The confirm dialog appears only when the measured cache is above zero, so a
                // click with an empty cache does nothing. If measuring throws, the exception is
                // logged and no dialog appears.
                long cacheSize = DataCleanManager.getTotalCacheSizeLong(SystemSetActivity.this);
                if (cacheSize > 0) {
                    showClearDialog();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void setStorageStr() {
        // Fallback text shown when computing the size throws.
        String totalCacheSize = "0KB";
        try {
            totalCacheSize = DataCleanManager.getTotalCacheSize(SystemSetActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_clear_storage_right.setText(totalCacheSize);
    }

    private void showClearDialog() {
        WindowUtil.showSysAlertDialog(this, "确定要清除缓存吗？", (dialog, which) -> {
            DataCleanManager.clearAllCache(SystemSetActivity.this);
            // Recomputes the label after clearing so it shows what is left rather than the old
            // size.
            setStorageStr();
        });
    }

    private void showExitDialog() {
        WindowUtil.showSysAlertDialog(this, "您确定要退出登录吗?", (dialog, which) -> {
            // The report request is built right here, reading CurrentUser.UserID and the stored
            // login time before any of the logout calls below run; only the network call is
            // asynchronous.
            bigDataLoginOut();
            // Posts an EventMessage with code 200 and no payload before the main activities are
            // closed.
            EventBusUtils.post(new EventMessage(200, null));

            dialog.dismiss();
            Personalset.finishAll();

            // getActivityByClass returns null when no instance is tracked, so each finish is
            // guarded.
            Activity mainActivityV5 = LGActivityTack.getInstanse().getActivityByClass(MainActivityV5.class);
            if (mainActivityV5 != null) {
                mainActivityV5.finish();
            }
            Activity mainActivity2 = LGActivityTack.getInstanse().getActivityByClass(MainActivity2.class);
            if (mainActivity2 != null) {
                mainActivity2.finish();
            }

            // This screen does not finish here; it finishes only in goToLogin, when logOut reports
            // success.
            exitApp();
        });
    }

    private void exitApp() {
        LoginOperate operate = new LoginOperate(this);
        // Each failure code shows its own toast and leaves the user on this screen. Only 1
        // continues to the login screen; a code outside -3..1 shows nothing.
        switch (operate.logOut()) {
            case -1:
                ToastUtil.toast(this, com.zenreren.useraccount.R.string.network_error);
                break;
            case -2:
                ToastUtil.toast(this, com.zenreren.useraccount.R.string.network_timeout);
                break;
            case -3:
                ToastUtil.toast(this, "没有配置服务器！");
                break;
            case 0:
                ToastUtil.toast(this, "退出失败！");
                break;
            case 1:
                // Session state is cleared before navigating, so the login screen starts with the
                // VIP flag reset and receiving stopped.
                translate();
                goToLogin(operate);
                break;
        }
    }

    private void goToLogin(LoginOperate operate) {
        //退出登录
        operate.logOut();
        try {
            startActivity(new Intent(SystemSetActivity.this, LoginActivity.class));
            finish();
            Activity activity = LGActivityTack.getInstanse().getActivityByClass(MainActivity2.class);
            // MainActivity2 may already have been finished by the exit dialog, so it is finished
            // again only if it is not destroyed.
            if (activity != null && !activity.isDestroyed()) {
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void translate() {
        // Resets the VIP flag, stops ZmqReceive, clears FileManager memory and sets
        // TokenService.isCheck to false.
        QueryIsVip.getInstence().setVip(false);
        ZmqReceive.getInstance(this).stopReceive();
        FileManager.getInstence().clearMemory();
        TokenService.isCheck = false;
    }

    private void initView() {
        v_bg = findViewById(R.id.v_bg);
        iv_back = findViewById(R.id.iv_back);
        tv_collect = findViewById(R.id.tv_collect);
        tv_eye = findViewById(R.id.tv_eye);
        switch_eye = findViewById(R.id.switch_eye);
        tv_adjust_password = findViewById(R.id.tv_adjust_password);
        ll_adjust_password = findViewById(R.id.ll_adjust_password);
        tv_clear_storage = findViewById(R.id.tv_clear_storage);
        ll_clear_storage = findViewById(R.id.ll_clear_storage);
        ll_container1 = (LinearLayout) findViewById(R.id.ll_container1);
        tv_exit = findViewById(R.id.tv_exit);
        tv_clear_storage_right = findViewById(R.id.tv_clear_storage_right);
    }

    private void bigDataLoginOut() {
        // Body fields: UserID, LoginTime taken from the "SP_LOGIN_TIME" preference, and
        // LogoutTime, the current time from ToolUtil.getyyyyMMddHHmmssTime.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("UserID", CurrentUser.UserID);
        jsonObject.addProperty("LoginTime", SPUtils.getInstance().getString("SP_LOGIN_TIME"));
        jsonObject.addProperty("LogoutTime", ToolUtil.getyyyyMMddHHmmssTime());
        String jsonString = jsonObject.toString();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
        RxHttpUtils.createApi(ApiService.class)
                .bigdata_M09_V01(requestBody)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<String>>() {

                    @Override
                    protected void onError(String errorMsg) {
                        KLog.w(errorMsg);
                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }

                    @Override
                    protected void onSuccess(Result<String> result) {
                        // Only a non-null result whose data equals the string "1" counts as
                        // success. Either outcome is only logged, and nothing in the logout flow
                        // waits for it.
                        if (result == null || !"1".equals(result.getData())) {
                            KLog.w("bigDataLoginOut failed!");
                        } else {
                            KLog.w("bigDataLoginOut success");
                        }
                    }
                });
    }
}
