/*
 * Lets the user enter a server IP, port and optional virtual directory, builds an HTTP base
 * address from them and checks it over the network before saving it. Pressing confirm first goes
 * through a storage-permission check. dealServerSet runs only once the permission is held or
 * granted and the confirm button has set isFirst to false. The check runs in an AsyncTask. On
 * success the address is written through AddressOperater and FileManager, the local authentication
 * file is reset, and the user goes to MainActivity or to the login flow depending on the current
 * user state.
 */
package com.zenreren.onlinecloudclass.basic.activities;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.zenreren.base.authentication.base.AddressOperater;
import com.zenreren.base.authentication.base.ExitBack;
import com.zenreren.base.authentication.base.FileManager;
import com.zenreren.base.authentication.base.LoginBack;
import com.zenreren.base.authentication.base.LoginOperate;
import com.zenreren.base.authentication.view.ProDialog;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.utils.PermissionUtils;
import com.zenreren.onlinecloudclass.utils.ToastUtil;

import java.io.IOException;
import java.util.Arrays;
import java.util.regex.Pattern;

public class ServerSetActivity extends FrameWorkBaseActivity {
    /**
     * Preferences file "productType", written only by saveProductType.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Created in translate with this activity as context and then used by goToLogin, so goToLogin
     * must run after translate.
     */
    private LoginOperate operate;
    /**
     * Built from the application context in onCreate; it performs the address check on the
     * background thread.
     */
    private LoginOperate mOperate;
    private AddressOperater adsOperater;
    /**
     * Most recent verification task; a new verification cancels it before replacing it.
     */
    private AsyncTask<Void, Void, Integer> mTaskVerify;
    /**
     * Created on the first verification and shown again on later attempts.
     */
    private ProDialog proDialog;
    /**
     * Last address that passed the check and was written successfully.
     */
    private String preaddress;
    /**
     * Stays true until the confirm button is pressed, so the permission check started from
     * onCreate never submits the form by itself.
     */
    private boolean isFirst = true;

    EditText etServersetIp;
    EditText etServersetPort;
    EditText etServersetVirtualdir;
    Button btnServersetConfirm;
    ImageView ivServersetRightBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.baseframework_activity_serverset);
        __bindViews();
        __bindClicks();

        mOperate = new LoginOperate(getApplicationContext());
        adsOperater = new AddressOperater(this);
        sharedPreferences = getSharedPreferences("productType", Context.MODE_PRIVATE);

        // The read-storage check runs 500 ms after creation; with isFirst still true it can only
        // ask for permission, not submit the form.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //检查权限 存储权限
                checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }, 500);
    }

    private void __bindClicks() {
        // Both views share ViewOnClick, which dispatches on the view id.
        findViewById(R.id.btn_baseframework_serverset_confirm).setOnClickListener(this::ViewOnClick);
        findViewById(R.id.iv_baseframework_serverset_right_back).setOnClickListener(this::ViewOnClick);
    }

    private void __bindViews() {
        etServersetIp = (EditText) findViewById(R.id.et_baseframework_serverset_ip);
        etServersetPort = (EditText) findViewById(R.id.et_baseframework_serverset_port);
        etServersetVirtualdir = (EditText) findViewById(R.id.et_baseframework_serverset_virtualdir);
        btnServersetConfirm = (Button) findViewById(R.id.btn_baseframework_serverset_confirm);
        ivServersetRightBack = (ImageView) findViewById(R.id.iv_baseframework_serverset_right_back);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 检查权限
     */
    private void checkPermission(String permission) {
        //检查权限
        PermissionUtils.checkPermission(ServerSetActivity.this, permission,
                new PermissionUtils.PermissionCheckCallBack() {
                    // Reached when the permission is already held, so the form is submitted at
                    // once after a confirm click.
                    @Override
                    public void onHasPermission() {
                        //已有授权
                        if (!isFirst) { //如果不是第一次点击
                            dealServerSet();
                        }
                    }

                    // After an earlier denial an explanation dialog comes first; its OK button
                    // requests WRITE_EXTERNAL_STORAGE with request code 2, whichever permission
                    // was checked.
                    @Override
                    public void onUserHasAlreadyTurnedDown(String... permission) {
                        //用户曾拒绝过这个权限了，告诉用户为什么需要这个权限
                        showExplainDialog(ServerSetActivity.this, permission, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //申请权限
                                PermissionUtils.requestPermission(ServerSetActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 2);
                            }
                        });
                    }

                    // Requests directly with code 3; if that fails, onRequestPermissionsResult
                    // shows the app-settings dialog.
                    @Override
                    public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                        //用户选择了拒绝授权并且不再提示。直接申请权限 记得跳转到应用信息页面
                        PermissionUtils.requestPermission(ServerSetActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 3);
                    }
                });
    }

    /**
     * 授权解释提示框
     */
    private void showExplainDialog(Context context, String[] permission, DialogInterface.OnClickListener okListener) {
        // Arrays.toString lists the names in brackets, e.g.
        // [android.permission.WRITE_EXTERNAL_STORAGE].
        new AlertDialog.Builder(context)
                .setTitle("申请权限")
                .setMessage("我们需要" + Arrays.toString(permission) + "权限")
                .setPositiveButton("确定", okListener)
                .show();
    }

    /**
     * 跳转到 应用设置界面
     */
    private void showToAppSettingDialog(Context mContext) {
        // Shown only when the code 3 request fails; the negative button just dismisses it.
        new AlertDialog.Builder(mContext)
                .setTitle("需要权限")
                .setMessage("我们需要存储权限，才能实现功能，点击前往，将转到应用的设置界面，请开启应用的存储权限。")
                .setPositiveButton("前往", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionUtils.toAppSetting(mContext);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes 2 and 3 match the requests made in checkPermission. Both submit the form on
        // success once confirm has been pressed. On failure, code 2 shows a short toast and code 3
        // points the user to the app settings.
        switch (requestCode) {
            case 2:
                if (PermissionUtils.isPermissionRequestSuccess(grantResults)) {
                    if (!isFirst) { //如果不是第一次点击
                        dealServerSet();
                    }
                } else {
                    ToastUtil.show(getApplication(), "授权失败，请重试", Toast.LENGTH_SHORT);
                }
                break;
            case 3:
                if (PermissionUtils.isPermissionRequestSuccess(grantResults)) {
                    if (!isFirst) { //如果不是第一次点击
                        dealServerSet();
                    }
                } else {
                    showToAppSettingDialog(ServerSetActivity.this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Public, taking a View, so it can serve as the method reference in __bindClicks.
     */
    public void ViewOnClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_baseframework_serverset_confirm) {
            // Cleared before the check so that a grant now, or one arriving later in
            // onRequestPermissionsResult, submits the form.
            isFirst = false;
            checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else if (id == R.id.iv_baseframework_serverset_right_back) {
            finish();
        }
    }

    private void dealServerSet() {
        String ip = etServersetIp.getText().toString().trim();
        String port = etServersetPort.getText().toString().trim();
        String virtualDir = etServersetVirtualdir.getText().toString().trim();
        // An empty IP stops here with a toast; the port and directory are optional.
        if (TextUtils.isEmpty(ip)) {
            toast(R.string.serverset_IPIsNull);
            return;
        }

        // An empty port defaults to 80 and still goes through checkIpPort.
        if (TextUtils.isEmpty(port)) {
            port = "80";
        }

        // Pattern.matches needs the whole trimmed string to match, so any extra letter rejects the
        // port; "8080" matches through the first alternative.
        if (!checkIpPort(port)) {
            toast(R.string.serverset_portType_error);
            return;
        }
        String address = "http://" + ip + ":" + port + "/" + (TextUtils.isEmpty(virtualDir) ? virtualDir : virtualDir + "/");
        verifyFromNet(address);
    }

    private void verifyFromNet(final String address) {

        if (proDialog == null) {
            proDialog = ProDialog.show(this);
        } else {
            proDialog.show();
        }

        // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so an older check
        // cannot save its address over the newer one.
        if (mTaskVerify != null) {
            mTaskVerify.cancel(true);
        }

        mTaskVerify = new AsyncTask<Void, Void, Integer>() {

            @Override
            protected Integer doInBackground(Void... params) {
                // Runs off the main thread with a 6 * 1000 = 6000 ms timeout; the returned code
                // drives the switch in onPostExecute.
                return mOperate.addressCheck(address, 6 * 1000);
            }

            @Override
            protected void onPostExecute(Integer result) {
                super.onPostExecute(result);
                // A code other than the four listed goes to default with no message, and the
                // dialog is still cancelled below.
                switch (result) {
                    case 1: //地址验证成功
                        toast(R.string.serverset_right);
                        try {
                            // The address is written first and then set on the FileManager
                            // singleton; preaddress changes only if both succeed.
                            adsOperater.writeAddress(address);
                            FileManager.getInstence().setAddress(address);
                            preaddress = address;
                        } catch (PackageManager.NameNotFoundException e) {

                        } catch (IOException e) {
                            toast(R.string.serverset_write_fail);
                            hideKeyboard();
                            if (proDialog != null)
                                proDialog.cancel();
                            // Returns early, so the dialog is cancelled here instead of after the
                            // switch, and no navigation happens.
                            return;
                        }
                        hideKeyboard();
                        // Resets the authentication file, then routes to the main screen or to
                        // login.
                        getBaseLockInfo(8, address);
                        break;
                    case 0: //地址验证失败
                        toast(R.string.serverset_fail);
                        break;
                    case -1: //无网络
                        toast(com.zenreren.useraccount.R.string.network_no_network);
                        break;
                    case -2: //超时
                        toast(com.zenreren.useraccount.R.string.network_timeout);
                        break;
                    default:
                        break;
                }
                if (proDialog != null) {
                    proDialog.cancel();
                }
            }
        };
        mTaskVerify.execute();
    }

    public boolean checkIpPort(String port) {
        return Pattern.matches("([1-5]?\\d{1,4}|6[1-5][1-5][1-3][1-5])", port);
    }

    //跳转Activity
    private void translate(int productType) {
        // A fresh LoginOperate bound to this activity, kept in operate because goToLogin uses it.
        operate = new LoginOperate(this);
        int result = operate.getCurrentUserState();
        Log.e("ServerSetActivity", "cause by:" + "服务器设置页面result=" + result);
        // Any state other than 1 goes to login; state 1 opens MainActivity and closes this screen.
        if (result != 1) {
            goToLogin();
        } else {
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private void goToLogin() {
        // On login success MainActivity opens and this screen finishes; on exit this screen
        // finishes without opening anything.
        operate.goToLoginActivity(this, new LoginBack() {
            @Override
            public void loginSuccess() {
                AddressOperater aOperate = new AddressOperater(ServerSetActivity.this);
                aOperate.getBaseAddress();
                Intent intent = new Intent();
                intent.setClass(ServerSetActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }, new ExitBack() {
            @Override
            public void exit() {
                ServerSetActivity.this.finish();
            }
        }, false);
    }

    /**
     * routerID is passed on to translate as its productType.
     */
    private void getBaseLockInfo(int routerID, String address) {
        //登录到一个地址，先把文件覆盖
        resetLocalAuthenFile();
        translate(routerID);
    }

    //登录到一个地址，先把文件覆盖
    private void resetLocalAuthenFile() {
        //重置FileManager成员变量
        FileManager.getInstence().clearMemory();
        // The file on disk is reset after the in-memory state, so both start fresh for the newly
        // written address.
        FileManager.getInstence().resetFile();
    }

    private void saveProductType(int productType) {
        // Only product types 1, 2 and 5 are stored, and any other value leaves the preference
        // untouched; commit writes synchronously.
        if (productType == 1 || productType == 2 || productType == 5)
            sharedPreferences.edit().putInt("productType", productType).commit();
    }
}
