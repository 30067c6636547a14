/*
 * Settings screen: its handlers go back, toggle the saved eye flag, open password change, clear
 * the cache, open the network test and log out. The eye switch writes a saved boolean and posts an
 * event on each change. Clear cache and logout each show a confirm dialog first. On confirmed
 * logout the handler removes the push alias, fires the exit statistics request, closes the tracked
 * activities and calls the server logout. Only a result of 1 resets the session state and opens
 * the login screen.
 */
package com.zenreren.onlinecloudclass.v5.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.SPUtils;
import com.zenreren.base.authentication.activities.LoginActivity;
import com.zenreren.base.authentication.activities.PersonSettingH5ActivityV523;
import com.zenreren.base.authentication.base.AddressOperater;
import com.zenreren.base.authentication.base.Constant;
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
import com.zenreren.onlinecloudclass.basic.activities.NetworkTestActivity;
import com.zenreren.onlinecloudclass.basic.bean.EventMessage;
import com.zenreren.onlinecloudclass.utils.EventBusUtils;
import com.zenreren.onlinecloudclass.utils.WindowUtil;
import com.zenreren.onlinecloudclass.vip.utils.QueryIsVip;
import com.zenreren.useraccount.activity.AccountSettingActivity;
import com.zenreren.useraccount.userinfosetting.base.Personalset;
import com.zenreren.useraccount.userinfosetting.utils.ToastUtil;
import com.socks.library.KLog;

import org.greenrobot.eventbus.EventBus;

public class SystemSetActivityV5 extends FrameWorkBaseActivity {


    private ImageView iv_back;
    private TextView tv_collect;
    private TextView tv_adjust_password;
    private LinearLayout ll_adjust_password;
    private TextView tv_clear_storage;
    private LinearLayout ll_clear_storage;
    private LinearLayout ll_container1;
    private TextView tv_exit;
    private Personalset mPersonalset;
    private TextView tv_clear_storage_right;
    private Switch switch_eye;
    private View v_bg;
    private TextView tv_eye;
    private TextView mTvNetworkTest;
    private FrameLayout frameLayout;

    /**
     * Static launcher so callers can open this screen without building the Intent themselves.
     */
    public static void enterIn(Activity activity) {
        Intent intent = new Intent(activity, SystemSetActivityV5.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar is removed before the layout is set, because the layout brings its own back
        // button.
        RemoveToolbar();
        setContentView(R.layout.activity_system_set);
        // Views must be looked up before init() runs, since init() attaches listeners to these
        // fields and would hit null views otherwise.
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
                showExitDialog();
            }
        });

        // The eye flag is kept in SharedPreferences under this key, and a first launch reads
        // false.
        String spKey = "SYSTEM_SET_EYE";
        boolean isEye = SPUtils.getInstance().getBoolean(spKey, false);
        // The saved state is restored before the listener is attached, so restoring it neither
        // rewrites the preference nor posts an open or close event.
        switch_eye.setChecked(isEye);
        switch_eye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The new state is saved before the event is posted, so anything handling the
                // event and reading the preference already sees the new value.
                SPUtils.getInstance().put(spKey, isChecked);

                if (isChecked) {
                    EventBus.getDefault().post(new MessageEvent("SYSTEM_OPEN_EYE", null));
                } else {
                    EventBus.getDefault().post(new MessageEvent("SYSTEM_CLOSE_EYE", null));
                }
            }
        });


        ll_adjust_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //调整密码
                if (Constant.IS_JAVA_ENV) {
                    PersonSettingH5ActivityV523.enterIn(SystemSetActivityV5.this, 4);
                    return;
                }

                if (mPersonalset == null) {
                    mPersonalset = new Personalset();
                }
                AddressOperater operater = new AddressOperater(SystemSetActivityV5.this);
                String baseAddress = operater.getBaseAddress();

                // The native account screen gets the base server address plus the current user's
                // token, id and name from the static CurrentUser fields.
                AccountSettingActivity.launch(SystemSetActivityV5.this, baseAddress, CurrentUser.Token, CurrentUser.UserID, CurrentUser.UserName);
            }
        });
        // The cache size label is filled once at start and again after each clear.
        setStorageStr();
        ll_clear_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清理缓存
                try {
                    long cacheSizeLong = DataCleanManager.getTotalCacheSizeLong(SystemSetActivityV5.this);
                    // The confirm dialog opens only when there is something to clear, so a zero
                    // size makes the tap do nothing; a size lookup error is caught and also shows
                    // no dialog.
                    if (cacheSizeLong > 0) {
                        showClearDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mTvNetworkTest.setOnClickListener(v -> NetworkTestActivity.enterIn(SystemSetActivityV5.this));
    }

    private void setStorageStr() {
        String cacheSize;
        try {
            cacheSize = DataCleanManager.getTotalCacheSize(SystemSetActivityV5.this);
        } catch (Exception e) {
            e.printStackTrace();
            // If the size lookup throws, the label shows "0KB" so the row is never left blank.
            cacheSize = "0KB";
        }
        tv_clear_storage_right.setText(cacheSize);
    }

    /**
     * 弹出清理缓存的弹窗
     */
    private void showClearDialog() {
        WindowUtil.showSysAlertDialog(this, "确定要清除缓存吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DataCleanManager.clearAllCache(SystemSetActivityV5.this);
                // After clearing, the label is recomputed from disk rather than set to zero, so it
                // shows whatever cache remains.
                setStorageStr();
            }
        });

    }

    /**
     * 弹出退出登录的弹窗
     */
    private void showExitDialog() {
        WindowUtil.showSysAlertDialog(this, "您确定要退出登录吗?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The order matters: the alias and statistics calls run while the session is still
                // active, before the activities are finished and the server logout clears it.
                // bigDataLoginOut only starts an async request and does not wait for its result.
                deleteAlias();
                //退出大数据统计
                bigDataLoginOut();

                EventBusUtils.post(new EventMessage<Object>(200, null));
                dialog.dismiss();
                // Both activity stacks are emptied before logout; this screen still calls exitApp
                // on itself afterwards.
                Personalset.finishAll();
                LGActivityTack.getInstanse().removeAllActivity();
                exitApp();
            }
        });
    }

    private void deleteAlias() {
        // Removes the JPush alias for this install, passing sequence number 1.
        JPushInterface.deleteAlias(getApplicationContext(), 1);
    }

    /**
     * Maps the logOut result code: 1 resets state and opens login; 0 shows a generic failure
     * toast; -1 and -2 show network error and timeout strings; -3 reports that no server is set.
     * Any other value does nothing, and the user stays on this screen.
     */
    private void exitApp() {
        LoginOperate operate = new LoginOperate(this);

        int i = operate.logOut();

        switch (i) {
            case 1:
                translate();
                goToLogin(operate);
                break;
            case 0:
                ToastUtil.toast(this, "退出失败！");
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

    private void goToLogin(LoginOperate operate) {

        operate.logOut();

        try {

            // Login is started before this screen finishes, so the task is never left without a
            // visible activity.
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();

            // MainActivityV5 may still be alive if the tracker returns it, so it is finished here
            // unless it is already destroyed. Any exception in this block is caught and only
            // printed.
            Activity activityV5 = LGActivityTack.getInstanse().getActivityByClass(MainActivityV5.class);
            if (activityV5 != null && !activityV5.isDestroyed()) {
                activityV5.finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Resets in-memory session state after a successful logout: the VIP flag goes to false, ZMQ
     * receiving stops, FileManager's memory is cleared and TokenService.isCheck goes back to
     * false.
     */
    private void translate() {
        QueryIsVip.getInstence().setVip(false);
        ZmqReceive receive = ZmqReceive.getInstance(this);
        receive.stopReceive();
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
        ll_container1 = findViewById(R.id.ll_container1);
        tv_exit = findViewById(R.id.tv_exit);
        tv_clear_storage_right = findViewById(R.id.tv_clear_storage_right);
        mTvNetworkTest = findViewById(R.id.tv_network_test);
    }

    /**
     * 大数据退出统计
     */
    private void bigDataLoginOut() {
        LgyDaoV5.bigdata_M09_V01(new LgyResultCallbackV5<Result<String>>() {
            @Override
            public void onSuccess(Result<String> result) {
                // Success is logged only when the result's data is exactly the string "1"; a null
                // result or any other data is logged as failed. Neither outcome changes the UI.
                if (result != null && "1".equals(result.getData())) {
                    KLog.w("bigDataLoginOut success");
                } else {
                    KLog.w("bigDataLoginOut failed!");
                }
            }

            @Override
            public void onFail(String error) {
                KLog.w(error);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
