/*
 * Startup screen that decides where the app goes after launch. If the launching intent carries a
 * token and a school URL, it stores them in several static holders and persists the address. It
 * then probes a SOAP service to set the environment flag, fetches user info, and opens
 * VersionAnalysisActivityV5 or exits. Otherwise it restores the saved environment flag and, after
 * a short delay, onNextDo either shows the guide page on first launch or rechecks the stored login
 * and lets translate route to the version page or the login flow. The permission callbacks feed
 * back into onNextDo through request codes 2 and 3.
 */
package com.zenreren.onlinecloudclass.basic.activities;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.allen.library.interceptor.Transformer;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.zenreren.base.authentication.base.AddressOperater;
import com.zenreren.base.authentication.base.Constant;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.base.authentication.base.ExitBack;
import com.zenreren.base.authentication.base.LoginBack;
import com.zenreren.base.authentication.base.LoginOperate;
import com.zenreren.base.authentication.bean.AddressType;
import com.zenreren.base.authentication.soap.AbSoapParams;
import com.zenreren.base.authentication.soap.SoapUtil;
import com.zenreren.base.authentication.utils.LGActivityTack;
import com.zenreren.base.authentication.utils.LGInitConstans;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.utils.PermissionUtils;
import com.zenreren.onlinecloudclass.utils.ToastUtil;
import com.zenreren.onlinecloudclass.v5.activity.VersionAnalysisActivityV5;
import com.zenreren.onlinecloudclass.v522.Activity.BootPageActivityV522;
import com.zenreren.onlinecloudclass.vip.utils.QueryIsVip;
import com.socks.library.KLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Arrays;

import org.ksoap2.serialization.SoapObject;

/**
 * 启动页
 * */
public class WelcomeActivity extends FrameWorkBaseActivity {


    /**
     * Created only in onNextDo's returning-user branch; onDestroy clears its pending callbacks.
     * The handlers posted from onCreate and the first-launch branch are separate instances.
     */
    private Handler mHandler;

    private LoginOperate mOperate;
    /**
     * Used by getUserInfo on the intent-extras path, so it must be built in onCreate before
     * analyseJava runs.
     */
    private LoginOperate mLoginOperate;
    private SharedPreferences sharedPreferences;
    /**
     * Reassigned inside the delayed onNextDo step; goToLogin and the state check rely on it, so
     * translate only runs after that assignment.
     */
    private LoginOperate operate;

    /**
     * Set from the base address read during the delayed onNextDo step.
     */
    private String address;
    private AddressOperater mAddressOperater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the init flag is already set while the base activity's
        // own onCreate runs.
        LGInitConstans.setAppInit(true);
        super.onCreate(savedInstanceState);
        RemoveToolbar();
        // Builds a path under the app's external files directory, e.g.
        // ".../files/zenreren/.authen/", ending with a separator. It is assigned before the login
        // and address helpers are constructed.
        Constant.AUTHEN_PATH = getExternalFilesDir(null) + File.separator + "zenreren" + File.separator + ".authen"
                + File.separator;
        mLoginOperate = new LoginOperate(this);
        mAddressOperater = new AddressOperater(getApplicationContext());
        LogUtils.w("WelcomeActivity--》oncreate");
        setContentView(R.layout.baseframework_activity_welcome);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            KLog.w("bundle不为空");
            String lg_tk = extras.getString("lg_tk");
            String schoolUrl = extras.getString("schoolUrl");
            String lg_ic = extras.getString("lg_ic");
             // Both token and school URL must be non-empty; lg_ic may be null and is copied as is.
             // The values go into ConstDefine, Constant and CurrentUser so every holder sees the
             // same session.
             if(!TextUtils.isEmpty(lg_tk)&&!TextUtils.isEmpty(schoolUrl)){
                 KLog.w("schoolUrl-->" + schoolUrl+",lg_ic-->"+lg_ic);
                  ConstDefine.LG_TK = lg_tk;
                 ConstDefine.SchoolUrl = schoolUrl;
                 ConstDefine.LG_IC = lg_ic;
                 Constant.LG_TK = lg_tk;
                 CurrentUser.Token = lg_tk;
                 CurrentUser.SchoolUrl = schoolUrl;
                 AddressType addressType = new AddressType();
                 // The address is recorded as type 2 with an empty school name.
                 addressType.setType(2);
                 addressType.setSchoolName("");
                 // A failed write is only printed; the flow still continues to analyseJava.
                 try {
                     mAddressOperater.writeAddress(schoolUrl);
                     mAddressOperater.writeAddressType(addressType);
                 } catch (Exception e) {
                     e.printStackTrace();
                 }
                 analyseJava();
                 // Returning here skips restoring the saved environment flag and skips onNextDo,
                 // so this path ends only through getUserInfo.
                 return;
             }
        }
        // Reuses the flag persisted by analyseJava on an earlier run, defaulting to false when
        // none was saved.
        Constant.IS_JAVA_ENV = SPUtils.getInstance().getBoolean(Constant.EnvType, false);
        // onNextDo runs 100 ms later on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onNextDo();
            }
        }, 100);
    }


    /**
     * Opens the version page with no transition and finishes, so Back does not return to this
     * screen.
     */
    private void gotoVersionActivity() {
        Intent intent = new Intent();
        intent.setClass(this, VersionAnalysisActivityV5.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }


    /**
     * Returns silently when no school URL is set; on the extras path the URL is already checked as
     * non-empty.
     */
    private void analyseJava() {
        String schoolUrl = CurrentUser.SchoolUrl;

        if (TextUtils.isEmpty(schoolUrl))
            return;

        String urlStr = schoolUrl + "/Base/WS/Service_Basic.asmx?=WS_G_GetSubSystemServerInfo";
        final AbSoapParams params = new AbSoapParams();
        params.put("sysID", "D70");
        params.put("subjectID", "");

        KLog.w("D70url-->" + urlStr);
        Observable.create(new ObservableOnSubscribe<SoapObject>() {
            @Override
            public void subscribe(ObservableEmitter<SoapObject> emitter) {
                // The SOAP call runs inside the Observable, so the schedulers applied by compose
                // decide which thread performs it.
                emitter.onNext(SoapUtil.getWebServiceResult("http://LGCPWS_Basic.org/", "WS_G_GetSubSystemServerInfo", urlStr, params));
            }
        }).compose(Transformer.<SoapObject>switchSchedulers()).subscribe(new Consumer<SoapObject>() {
            @Override
            public void accept(SoapObject sb) {
                // Any reply counts as success and selects the non-Java environment; an error
                // selects the Java one. Both branches persist the choice and then call
                // getUserInfo, so the flag is always set before user info is fetched.
                KLog.w("D70-->" + sb.toString());
                Constant.IS_JAVA_ENV = false;
                SPUtils.getInstance().put(Constant.EnvType, false);
                getUserInfo();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                throwable.printStackTrace();
                KLog.w("D70-->error");
                Constant.IS_JAVA_ENV = true;
                SPUtils.getInstance().put(Constant.EnvType, true);
                getUserInfo();
            }
        });

    }

    private void getUserInfo() {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                // The result code from getUserInfo drives routing: 1 opens the version page, while
                // any other value or an error shows the failure toast and exits.
                emitter.onNext(mLoginOperate.getUserInfo(ConstDefine.SchoolUrl));
            }
        }).compose(Transformer.<Integer>switchSchedulers()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) {
                if (integer == 1) {
                    gotoVersionActivity();
                } else {
                    showExit();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                showExit();
            }
        });
    }

    private void showExit() {
        ToastUtil.toast(getApplicationContext(), "获取用户信息失败");
        // After the toast, every tracked activity is closed through the shared tracker.
        LGActivityTack.getInstanse().exit();
    }

    /**
     * 检测权限
     */
    private void checkPermission() {
        // Requests external-storage write and read together.
        final String[] premissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE, //写入外部存储
                Manifest.permission.READ_EXTERNAL_STORAGE   //读取外部存储
        };
        PermissionUtils.checkMorePermissions(WelcomeActivity.this, premissions, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
                onNextDo();
            }

            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                //说明用户之前拒绝过该权限申请
                showExplainDialog(WelcomeActivity.this, permission, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionUtils.requestMorePermissions(WelcomeActivity.this, premissions, 2);
                    }
                });
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                //第一次申请该权限或者之前申请过并且选中不在询问
                PermissionUtils.requestMorePermissions(WelcomeActivity.this, premissions, 3);


            }
        });
    }

    private void showExplainDialog(Context app, String[] permission, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(app)
                .setTitle("申请权限")
                .setMessage("我们需要" + Arrays.toString(permission) + "权限")
                .setPositiveButton("确定",  listener)
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 2 continues on success and finishes on denial. Code 3 also offers the settings
        // dialog on denial. Any other code just finishes.
        switch (requestCode) {
            case 2:
                if (PermissionUtils.isPermissionRequestSuccess(grantResults)) {
                    onNextDo();
                } else {
                    finish();
                    ToastUtil.show(getApplication(), "授权失败，无法正常使用应用", Toast.LENGTH_SHORT);
                }
                break;
            case 3:
                if (!PermissionUtils.isPermissionRequestSuccess(grantResults)) {
                    //场景：点击应用后，第一次在权限弹框点击总是拒绝
                    showToAppSettingDialog(this);
                    finish();
                    ToastUtil.show(getApplication(), "授权失败，无法正常使用应用", Toast.LENGTH_SHORT);
                }else {
                    onNextDo();
                }
                break;
            default:
                // Result codes other than 2 and 3 are not expected from this screen, so the
                // activity simply closes.
                finish();
                break;
        }
    }

    private void showToAppSettingDialog(Context mContext) {
        new AlertDialog.Builder(mContext)
                .setTitle("需要权限")
                .setMessage("我们需要存储权限，才能实现功能，" +
                        "点击前往，将转到应用的设置界面，请开启应用的存储权限。")
                .setPositiveButton("前往", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionUtils.toAppSetting(mContext);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void onNextDo() {
        //判读是否是第一次开启应用
        SharedPreferences preferences = getSharedPreferences("first", Context.MODE_PRIVATE);
        // A missing key defaults to true, so a fresh install counts as first launch; this method
        // never writes the key back.
        boolean isFirst_Guide = preferences.getBoolean("BootPageActivityisFirst", true);
        // The VIP flag is reset to false on every pass through here.
        QueryIsVip.getInstence().setVip(false);
        //如果是第一次启动，则先进入功能引导页
        if (isFirst_Guide) {
            // First launch waits 3000 ms, then replaces this screen with the guide page.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(WelcomeActivity.this, BootPageActivityV522.class);
                    startActivity(intent);
                    finish();
                }
            }, 3000);
        } else {

            operate = new LoginOperate(this);
            mHandler = new Handler();
            // Two chained 1000 ms delays: the first rewrites the relogin data and reads the base
            // address, the second reads the user state, so routing happens about 2 s after this
            // call.
            mHandler.postDelayed(new Runnable()
            {

                @Override
                public void run() {
                    sharedPreferences = getSharedPreferences("productType", Context.MODE_PRIVATE);
                    operate = new LoginOperate(WelcomeActivity.this);
                    AddressOperater operater = new AddressOperater(WelcomeActivity.this);
                    operate.reLoginReWrite();

                    address = operater.getBaseAddress();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int result = operate.getCurrentUserState();

                            Log.e("WelcomeActivity", "cause by:" + "当前用户状态result=" + result);
                            // Both branches pass the same result to translate, so routing depends
                            // only on translate's check.
                            if (result == 2) {
                                translate(result);
                            } else {
                                translate(result);
                            }
                        }
                    }, 1000);

                }
            }, 1000);
        }
    }

    private void translate(int resultCode) {
        Log.e("ServerSetActivity", "cause by:" + "服务器设置页面result=" + resultCode);
        // States 1 and 2 open the version page; any other value, e.g. 0, goes to the login flow.
        if (resultCode == 1 || resultCode == 2) {
            Intent intent = new Intent();
            intent.setClass(this, VersionAnalysisActivityV5.class);
            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();

        } else {
            goToLogin();
            // This screen finishes right after starting the login flow; the login callbacks also
            // call finish.
            finish();

        }
    }

    private void goToLogin() {
        // On success, the cached base address is read with its return value ignored, then the
        // version page opens. On exit, only this screen finishes. The trailing false is passed
        // through unchanged.
        operate.goToLoginActivity(this, new LoginBack() {

            @Override
            public void loginSuccess() {
                AddressOperater operater = new AddressOperater(WelcomeActivity.this);
                operater.getBaseAddress();//获取缓存的基础地址

                Intent intent = new Intent();
                intent.setClass(WelcomeActivity.this, VersionAnalysisActivityV5.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finish();

            }
        }, new ExitBack() {

            @Override
            public void exit() {
                finish();
            }
        }, false);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every pending runnable on mHandler so the delayed state check cannot run after
        // destruction.
        if (mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
        }
        LogUtils.w("WelcomeActivity--》onDestroy");
    }

    /**
     * Only delegates to the base class; the same holds for onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
