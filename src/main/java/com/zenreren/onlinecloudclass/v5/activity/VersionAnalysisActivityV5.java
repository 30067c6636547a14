/*
 * Startup screen that works out which server the app talks to and which home screen to open.
 * onCreate arms a 10-second timeout and reads the configured base address. It then looks up the
 * D70 server (Java or SOAP; only the SOAP path falls back to D00), points RxUrlManager at it and
 * fetches a numeric environment version. getVersions branches on that number: some versions open
 * MainActivity2 at once, others first look up subsystem "300" and then open a version-specific
 * screen or pick one from the user's identity codes. Results are shared through static ConstDefine
 * fields, and failed server or version lookups end on the login page.
 */
package com.zenreren.onlinecloudclass.v5.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.manage.RxUrlManager;
import com.allen.library.observer.DataObserver;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenreren.base.authentication.base.AddressOperater;
import com.zenreren.base.authentication.base.Constant;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.base.authentication.base.ExitBack;
import com.zenreren.base.authentication.base.FileManager;
import com.zenreren.base.authentication.base.LoginBack;
import com.zenreren.base.authentication.base.LoginOperate;
import com.zenreren.base.authentication.service.TokenService;
import com.zenreren.base.authentication.utils.LGActivityTack;
import com.zenreren.base.authentication.utils.LGInitConstans;
import com.zenreren.base.authentication.utils.VersionUtil;
import com.zenreren.base.authentication.utils.java_env.LoginJavaDao;
import com.zenreren.base.authentication.utils.java_env.LoginJavaResult;
import com.zenreren.base.authentication.utils.java_env.bean.SubServerBean;
import com.zenreren.common.app.ApiService;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.common.util.MD5Util;
import com.zenreren.common.util.soap.AbSoapParams;
import com.zenreren.common.util.soap.DataFormat;
import com.zenreren.common.util.soap.SoapUtil;
import com.zenreren.common.v523.bean.UserResultBeanV523;
import com.zenreren.common.v523.dao.LgyDaoV523;
import com.zenreren.common.v523.dao.LgyResultCallbackV522;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.activities.FrameWorkBaseActivity;
import com.zenreren.onlinecloudclass.basic.activities.MainActivity2;
import com.zenreren.onlinecloudclass.basic.activities.WelcomeActivity;
import com.zenreren.onlinecloudclass.basic.bean.EventMessage;
import com.zenreren.onlinecloudclass.basic.bean.GetSubSystemIdResult;
import com.zenreren.onlinecloudclass.utils.EventBusUtils;
import com.zenreren.onlinecloudclass.utils.ToastUtil;
import com.zenreren.onlinecloudclass.v522.MainActivityV522;
import com.zenreren.onlinecloudclass.v523.MainActivityHeadMasterV523;
import com.zenreren.onlinecloudclass.v523.MainActivityV523;
import com.zenreren.onlinecloudclass.vip.utils.QueryIsVip;
import com.socks.library.KLog;
import com.yl.lib.sentry.hook.PrivacySentry;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * 刚刚启动App的界面
 */
public class VersionAnalysisActivityV5 extends FrameWorkBaseActivity {

    /**
     * Created at the end of init and handed to goToLogin when a lookup fails; the login page is
     * reached through it.
     */
    private LoginOperate mOperate;
    /**
     * Read from AddressOperater in init; when empty the whole app exits, otherwise it becomes
     * CurrentUser.SchoolUrl unless cloud mode is on.
     */
    private String baseAddress;
    /**
     * Message code for the startup timeout: posted with a 10-second delay in onCreate and
     * withdrawn by getVersions once a non-empty version reply arrives.
     */
    private static final int EXIT_APP = 1;

    //超时未拿到版本信息时退出到登录页
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs only when EXIT_APP is still queued after 10 seconds, that is when no non-empty
            // version reply came in; onDestroy clears the queue so it cannot fire after this
            // screen is gone.
            if (msg.what == EXIT_APP) {
                ToastUtils.showShort("网络有问题，请联系管理员");
                exitToLogin();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RemoveToolbar();

        setContentView(R.layout.activity_version_analysis_v5);

        KLog.w("VersionAnalysisActivityV5-->oncreate");

        PrivacySentry.Privacy.INSTANCE.updatePrivacyShow();
        PrivacySentry.Privacy.INSTANCE.closeVisitorModel();//关闭游客模式
        // Without app initialisation the flow hands over to WelcomeActivity and returns before the
        // timer or any network call is started.
        if (!LGInitConstans.isAppInit()) {
            KLog.w("没初始化");
            startActivity(new Intent(VersionAnalysisActivityV5.this, WelcomeActivity.class));
            finish();
            return;
        }

        // 10 * 1000 ms is the 10-second window the server and version lookups must finish in.
        mHandler.sendEmptyMessageDelayed(EXIT_APP, 10 * 1000);

        // init must come before the lookups: it sets CurrentUser.SchoolUrl, which the SOAP URLs
        // are built from, and creates mOperate, which the login fallbacks use.
        init();

        KLog.w("跳转--》init");

        // Only the SOAP branch can fall back to the D00 server; the Java branch goes to login when
        // D70 is missing.
        if (!Constant.IS_JAVA_ENV) {
            //php环境
            getD70ServerInfo();
        } else {
            //java环境获取D70服务器
            getD70ServerInfoJava();
        }
    }

    /**
     * java环境获取D70服务器地址
     */
    private void getD70ServerInfoJava() {
        // The second argument is the MD5 digest of "D05" reversed character by character; the
        // request asks for the main server of subsystem D70.
        LoginJavaDao.getSubSystemsMainServerBySubjectID(this, "D05", new StringBuilder(MD5Util.getMD5("D05")).reverse().toString(), "D70", new LoginJavaDao.LoginDaoCallback<LoginJavaResult<List<SubServerBean>>>() {
            @Override
            public void onSuccess(LoginJavaResult<List<SubServerBean>> bean) {
                Log.i("FrameWorkBaseActivity", "onSuccess: " + bean.toString());
                List<SubServerBean> data = bean.getData();
                // Only the first entry's web address is used; a null or empty list leaves the
                // server unknown, so the user goes to login.
                if (data != null && !data.isEmpty()) {
                    ConstDefine.WebUrl = data.get(0).getWebSvrAddr();
                    Log.i("FrameWorkBaseActivity", "D70--> " + ConstDefine.WebUrl);
                    ConstDefine.isD70Env = true;
                    // The base URL is replaced before getVersions because that call is relative
                    // and resolves against whatever RxUrlManager holds.
                    RxUrlManager.getInstance().clear().setUrl(ConstDefine.WebUrl);
                    getVersions();
                } else {
                    //未获取到D70，退出到登录页
                    exitToLogin();
                }
            }

            @Override
            public void onFail(String errorMsg) {
                // Any failure of the Java D70 request goes straight to login without trying D00.
                KLog.w(errorMsg);
                exitToLogin();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void getD70ServerInfo() {
        // The URL is built from CurrentUser.SchoolUrl, which init sets from the configured address
        // outside cloud mode.
        String urlStr = CurrentUser.SchoolUrl + "/Base/WS/Service_Basic.asmx?=WS_G_GetSubSystemServerInfo";
        AbSoapParams params = new AbSoapParams();
        params.put("sysID", "D70");
        params.put("subjectID", "");
        // The blocking SOAP request runs inside Observable.create and emits a single result to the
        // consumer below.
        Observable.create(new ObservableOnSubscribe<SoapObject>() {
            @Override
            public void subscribe(ObservableEmitter<SoapObject> e) throws Exception {
                SoapObject result = SoapUtil.getWebServiceResult("http://LGCPWS_Basic.org/", "WS_G_GetSubSystemServerInfo", urlStr, params);
                e.onNext(result);
            }
        }).compose(Transformer.<SoapObject>switchSchedulers()).subscribe(new Consumer<SoapObject>() {
            @Override
            public void accept(SoapObject soapObject) {
                KLog.w(soapObject);
                Log.i("FrameWorkBaseActivity", "onSuccess: " + soapObject.toString());
                String serverInfo = DataFormat.getInstance().getServerInfo(soapObject);
                // An empty server address is treated like a failure and falls back to D00 rather
                // than going to login.
                if (!TextUtils.isEmpty(serverInfo)) {
                    ConstDefine.WebUrl = serverInfo;
                    Log.i("FrameWorkBaseActivity", "D70--> " + ConstDefine.WebUrl);
                    // isD70Env is set only when D70 was found; the D00 fallback leaves it
                    // unchanged.
                    ConstDefine.isD70Env = true;
                    RxUrlManager.getInstance().clear().setUrl(ConstDefine.WebUrl);
                    getVersions();
                } else {
                    //php环境 获取D70失败，获取D00服务器
                    getD00ServerInfo();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // A thrown SOAP error takes the same D00 fallback as an empty address.
                throwable.printStackTrace();
                //获取D70失败，获取D00服务器
                getD00ServerInfo();
            }
        });
    }

    //初始化
    private void init() {

        //baseAddress配置的服务器地址
        baseAddress = new AddressOperater(getApplicationContext()).getBaseAddress();
        // An empty base address makes the app exit through LGActivityTack, and the method returns
        // before mOperate is created.
        if (TextUtils.isEmpty(baseAddress)) {
            ToastUtil.toast(getApplicationContext(), "未获取到基础地址,即将退出App");
            LGActivityTack.getInstanse().exit();
            return;
        }
        // In cloud mode CurrentUser.SchoolUrl keeps the value it already has; otherwise the
        // configured address replaces it.
        if (!VersionUtil.isYunModel(this)) {
            CurrentUser.SchoolUrl = baseAddress;
        }

        mOperate = new LoginOperate(this);

    }

    private void translate() {
        // 清除 单例save的数据 确保安全
        FileManager.getInstence().clearMemory();
        // 停止验证token倒计时
        TokenService.isCheck = false;
    }

    /**
     * Called in this class only as the SOAP fallback when D70 is missing or its request failed.
     */
    public void getD00ServerInfo() {
        // 获取D00系统主服务器地址
        String urlStr = CurrentUser.SchoolUrl + "/Base/WS/Service_Basic.asmx?=WS_G_GetSubSystemServerInfo";
        // Same SOAP request as the D70 lookup, asking for subsystem D00 with an empty subjectID.
        final AbSoapParams params = new AbSoapParams();
        params.put("sysID", "D00");
        params.put("subjectID", "");
        Observable.create(new ObservableOnSubscribe<SoapObject>() {
            @Override
            public void subscribe(ObservableEmitter<SoapObject> e) throws Exception {
                SoapObject result = SoapUtil.getWebServiceResult("http://LGCPWS_Basic.org/", "WS_G_GetSubSystemServerInfo", urlStr, params);
                e.onNext(result);
            }
        }).compose(Transformer.<SoapObject>switchSchedulers()).subscribe(new Consumer<SoapObject>() {
            @Override
            public void accept(SoapObject soapObject) {
                KLog.w(soapObject);
                Log.i("FrameWorkBaseActivity", "onSuccess: " + soapObject.toString());
                // Whatever address DataFormat extracts becomes the base URL for getVersions;
                // isD70Env is not touched on this path.
                ConstDefine.WebUrl = DataFormat.getInstance().getServerInfo(soapObject);
                Log.i("FrameWorkBaseActivity", "D00--> " + ConstDefine.WebUrl);
                RxUrlManager.getInstance().clear().setUrl(ConstDefine.WebUrl);
                getVersions();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                throwable.printStackTrace();
                KLog.i(throwable.toString());
                // The login page is opened before finish, because goToLogin does nothing once this
                // screen is finishing; the toast follows.
                goToLogin(mOperate);
                com.allen.library.utils.ToastUtils.showToast("获取D00失败");
                //获取D00失败
                finish();
            }
        });
    }

    /**
     * Logs out before opening the login page so the token is cleared first. If the user leaves the
     * login page through the exit callback, the VIP flag is reset and every tracked activity is
     * closed. The EventMessage with code 200 is posted after the login page is requested. Once this
     * screen is finishing it does nothing, so a reply arriving after the timeout cannot open the
     * login page again.
     */
    private void goToLogin(LoginOperate operate) {
        if (isFinishing()) {
            return;
        }
        // 清除token（登出）
        operate.logOut();

        // 跳转到登录页面
        operate.goToLoginActivity(this, new LoginBack() {
            @Override
            public void loginSuccess() {

            }
        }, new ExitBack() {
            @Override
            public void exit() {
                QueryIsVip.getInstence().setVip(false);
                LGActivityTack.getInstanse().exit();
            }
        }, false);

        //发送 EventBus 消息
        EventBusUtils.post(new EventMessage<>(200, null));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending EXIT_APP so the timeout cannot open the login page after this screen has
        // been destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void exitToLogin() {
        // goToLogin must run before finish: it returns at once when isFinishing is true, so
        // swapping the two calls would close this screen without opening the login page.
        goToLogin(mOperate);
        finish();
    }

    private void getVersions() {
        // getVersions is a relative call, so it reaches the D70 or D00 server that was placed in
        // RxUrlManager just before.
        RxHttpUtils.createApi(ApiService.class).getVersions().compose(Transformer.<String>switchSchedulers()).subscribe(new DataObserver<String>() {
            @Override
            public void onSuccess(String data) {
                if (!TextUtils.isEmpty(data) && !isFinishing()) {
                    // The body is parsed as a decimal version number, e.g. "5412" becomes 5412,
                    // and kept in ConstDefine.ENV_VERSION, which getSysid300 reads again later.
                    ConstDefine.ENV_VERSION = Integer.valueOf(data);

                    // Only a non-empty version string cancels the timer. An empty body leaves it
                    // armed, so the EXIT_APP message sends the user to login 10 seconds after
                    // onCreate instead of leaving this screen waiting. A version that arrives after
                    // the timeout has finished this screen is dropped.
                    mHandler.removeMessages(EXIT_APP);

                    //不区分身份，统一进入MainActivity2
                    if ((ConstDefine.ENV_VERSION >= 5300 && ConstDefine.ENV_VERSION < 5400)
                            || (ConstDefine.ENV_VERSION >= 6300 && ConstDefine.ENV_VERSION < 6400)
                            || ConstDefine.ENV_VERSION == ConstDefine.HA_ER_BING_VERSION
                            || ConstDefine.ENV_VERSION == ConstDefine.ZHANG_SHU_SHI_YAN_VERSION) {
                        // The two named versions are tested together with 5300–5399 and 6300–6399,
                        // so they open MainActivity2 even when their value would fall into a range
                        // below.
                        startActivity(new Intent(VersionAnalysisActivityV5.this, MainActivity2.class));
                        overridePendingTransition(0, 0);
                        finish();
                    } else {
                        // Ranges are half-open: 5400 up to 6299 and 6400 up to 6999 need the
                        // subsystem 300 address first. For example 5412 goes through
                        // getSysid300PrimeSchool and the identity lookup, while 5411 and 6500 go
                        // through getSysid300.
                        if (ConstDefine.ENV_VERSION >= 5400 && ConstDefine.ENV_VERSION < 6300) {
                            if (ConstDefine.ENV_VERSION >= 5412) {
                                getSysid300PrimeSchool();
                            } else {
                                getSysid300();
                            }
                        } else if (ConstDefine.ENV_VERSION >= 6400 && ConstDefine.ENV_VERSION < 7000) {
                            getSysid300();
                        } else {
                            // Versions outside every listed range, such as 5000 or 7000, also open
                            // MainActivity2.
                            startActivity(new Intent(VersionAnalysisActivityV5.this, MainActivity2.class));
                            overridePendingTransition(0, 0);
                            finish();
                        }

                    }

                }
            }

            @Override
            public void onError(String msg) {
                KLog.w(msg);
                // A failed version request goes to login at once; an EXIT_APP that fires later
                // finds the screen finishing and goToLogin returns early.
                exitToLogin();
            }
        });
    }

    /**
     * 根据用户身份进入对应的首页
     */
    private void getIdentityTypeByUserID2() {
        // Reached only from getSysid300PrimeSchool, that is for versions 5412 to 6299; the timeout
        // has already been cancelled by then.
        LgyDaoV523.getIdentityTypeByUserID2(new LgyResultCallbackV522<UserResultBeanV523>() {
            @Override
            public void onSuccess(UserResultBeanV523 userResultBeanV523) {
                KLog.w(userResultBeanV523);
                // A reply without a data list gives no identity to choose from, so the user goes
                // to login.
                if (userResultBeanV523.getData() == null) {
                    //直接退出到登录页
                    exitToLogin();
                    return;
                }
                List<UserResultBeanV523.DataDTO> list = userResultBeanV523.getData();
                List<String> IClist = new ArrayList<>();
                // An empty list also ends on the login page.
                if (!list.isEmpty()) {
                    // Only the five supported identity codes are kept, in server order; any other
                    // code is dropped and a duplicate is kept twice.
                    for (int i = 0; i < list.size(); i++) {
                        String ic = list.get(i).getIdentityCode();
                        if (ic.equals("IC0012") || ic.equals("IC0011") || ic.equals("IC0010")
                                || ic.equals("IC0014") || ic.equals("IC0015")) {
                            IClist.add(ic);
                        }
                    }

                    // The shared list is replaced rather than appended to, so codes from an
                    // earlier run do not remain.
                    ConstDefine.IdentityCodeList.clear();
                    ConstDefine.IdentityCodeList.addAll(IClist);

                    KLog.w("LG_IC-->" + ConstDefine.LG_IC);
                    // A non-empty ConstDefine.LG_IC matching one of the five codes wins even if it
                    // is absent from this user's list; any other value falls through to the
                    // priority chain below.
                    if (!TextUtils.isEmpty(ConstDefine.LG_IC)) {
                        if (ConstDefine.LG_IC.equals("IC0012")) {
                            ConstDefine.CurrentIdentityCode = "IC0012";
                            startActivity(new Intent(VersionAnalysisActivityV5.this, MainActivityHeadMasterV523.class));
                            overridePendingTransition(0, 0);
                            finish();
                            return;
                        } else if (ConstDefine.LG_IC.equals("IC0011")) {
                            ConstDefine.CurrentIdentityCode = "IC0011";
                            startActivity(new Intent(VersionAnalysisActivityV5.this, MainActivityV523.class));
                            overridePendingTransition(0, 0);
                            finish();
                            return;
                        } else if (ConstDefine.LG_IC.equals("IC0010")) {
                            ConstDefine.CurrentIdentityCode = "IC0010";
                            startActivity(new Intent(VersionAnalysisActivityV5.this, MainActivityV523.class));
                            overridePendingTransition(0, 0);
                            finish();
                            return;
                        } else if (ConstDefine.LG_IC.equals("IC0014")) {
                            ConstDefine.CurrentIdentityCode = "IC0014";
                            startActivity(new Intent(VersionAnalysisActivityV5.this, MainActivityV5.class));
                            overridePendingTransition(0, 0);
                            finish();
                            return;
                        } else if (ConstDefine.LG_IC.equals("IC0015")) {
                            ConstDefine.CurrentIdentityCode = "IC0015";
                            startActivity(new Intent(VersionAnalysisActivityV5.this, MainActivityV5.class));
                            overridePendingTransition(0, 0);
                            finish();
                            return;
                        }
                    }

                    //班主任优先于老师
                    if (IClist.contains("IC0012")) {
                        // The chain checks in this order: IC0012 opens MainActivityHeadMasterV523,
                        // IC0011 then IC0010 open MainActivityV523, IC0014 then IC0015 open
                        // MainActivityV5. For example a list of IC0010 and IC0012 opens the
                        // head-master screen with CurrentIdentityCode "IC0012".
                        ConstDefine.CurrentIdentityCode = "IC0012";
                        startActivity(new Intent(VersionAnalysisActivityV5.this, MainActivityHeadMasterV523.class));
                        overridePendingTransition(0, 0);
                        finish();
                    } else if (IClist.contains("IC0011")) {
                        ConstDefine.CurrentIdentityCode = "IC0011";
                        startActivity(new Intent(VersionAnalysisActivityV5.this, MainActivityV523.class));
                        overridePendingTransition(0, 0);
                        finish();
                    } else if (IClist.contains("IC0010")) {
                        ConstDefine.CurrentIdentityCode = "IC0010";
                        startActivity(new Intent(VersionAnalysisActivityV5.this, MainActivityV523.class));
                        overridePendingTransition(0, 0);
                        finish();
                    } else if (IClist.contains("IC0014")) {
                        ConstDefine.CurrentIdentityCode = "IC0014";
                        startActivity(new Intent(VersionAnalysisActivityV5.this, MainActivityV5.class));
                        overridePendingTransition(0, 0);
                        finish();
                    } else if (IClist.contains("IC0015")) {
                        ConstDefine.CurrentIdentityCode = "IC0015";
                        startActivity(new Intent(VersionAnalysisActivityV5.this, MainActivityV5.class));
                        overridePendingTransition(0, 0);
                        finish();
                    } else {
                        //没有可用的身份，退出到登录页
                        exitToLogin();
                    }
                } else {
                    //直接退出到登录页
                    exitToLogin();
                }

            }

            @Override
            public void onFail(String errorMeg) {
                //直接退出到登录页
                KLog.e(errorMeg);
                // A failed identity request also ends on the login page.
                exitToLogin();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Fetches subsystem 300's web address into ConstDefine.YU_PING_TAI_HOMEWORK_URL, then
     * continues with getIdentityTypeByUserID2 whether or not an address was found; on failure or
     * an empty reply the earlier URL stays.
     */
    private void getSysid300PrimeSchool() {
        if (Constant.IS_JAVA_ENV) {
            //java环境获取 masterserver的地址
            LoginJavaDao.getSubSystemsMainServerBySubjectID(this, "D05", new StringBuilder(MD5Util.getMD5("D05")).reverse().toString(), "300", new LoginJavaDao.LoginDaoCallback<LoginJavaResult<List<SubServerBean>>>() {
                @Override
                public void onSuccess(LoginJavaResult<List<SubServerBean>> listLoginJavaResult) {
                    // Only the first server entry's address is taken.
                    if (listLoginJavaResult != null && listLoginJavaResult.getData() != null && !listLoginJavaResult.getData().isEmpty()) {
                        ConstDefine.YU_PING_TAI_HOMEWORK_URL = listLoginJavaResult.getData().get(0).getWebSvrAddr();
                    }
                    getIdentityTypeByUserID2();
                }

                @Override
                public void onFail(String s) {
                    getIdentityTypeByUserID2();
                }

                @Override
                public void onComplete() {

                }
            });

        } else {
            // The PHP path builds a separate API named "sysid" on the configured base address
            // rather than using the URL held by RxUrlManager.
            RxHttpUtils.createApi("sysid", new AddressOperater(this).getBaseAddress(), ApiService.class)
                    .getSubSystemServerInfo("300", "")
                    .compose(Transformer.<String>switchSchedulers())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            if (!TextUtils.isEmpty(s)) {
                                // The reply is XML; it is converted to JSON text so Gson can map
                                // it onto GetSubSystemIdResult.
                                XmlToJson xmlToJson = new XmlToJson.Builder(s).build();
                                if (xmlToJson != null) {
                                    String xmlStr = xmlToJson.toString();
                                    if (!TextUtils.isEmpty(xmlStr)) {
                                        Gson gson = new Gson();
                                        GetSubSystemIdResult getSubSystemIdResult = gson.fromJson(xmlStr, new TypeToken<GetSubSystemIdResult>() {
                                        }.getType());
                                        List<GetSubSystemIdResult.ArrayOfStringDTO.StringDTO> arrayOfStringDTOS = getSubSystemIdResult.getArrayOfString().getString();
                                        // The address is the third string of the array, so a reply
                                        // with fewer than three entries or an empty third entry
                                        // leaves the URL unchanged.
                                        if (arrayOfStringDTOS != null && arrayOfStringDTOS.size() >= 3) {
                                            String homeworkHttp = arrayOfStringDTOS.get(2).getContent();
                                            if (!TextUtils.isEmpty(homeworkHttp)) {
                                                ConstDefine.YU_PING_TAI_HOMEWORK_URL = homeworkHttp;
                                            }
                                        }
                                    }
                                }
                            }
                            getIdentityTypeByUserID2();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            getIdentityTypeByUserID2();
                        }
                    });

        }

    }

    /**
     * Same subsystem 300 lookup as getSysid300PrimeSchool, but the destination is chosen by
     * version instead of identity: 5400–6299 opens MainActivityV5 without a transition animation,
     * 6400–6999 opens MainActivityV522. getVersions calls it only for 5400–5411 and 6400–6999, so
     * one branch matches; e.g. 5405 leads to MainActivityV5.
     */
    private void getSysid300() {
        if (Constant.IS_JAVA_ENV) {
            //java环境获取 masterserver的地址
            LoginJavaDao.getSubSystemsMainServerBySubjectID(this, "D05", new StringBuilder(MD5Util.getMD5("D05")).reverse().toString(), "300", new LoginJavaDao.LoginDaoCallback<LoginJavaResult<List<SubServerBean>>>() {
                @Override
                public void onSuccess(LoginJavaResult<List<SubServerBean>> listLoginJavaResult) {
                    if (listLoginJavaResult != null && listLoginJavaResult.getData() != null && !listLoginJavaResult.getData().isEmpty()) {
                        ConstDefine.YU_PING_TAI_HOMEWORK_URL = listLoginJavaResult.getData().get(0).getWebSvrAddr();
                    }

                    if (ConstDefine.ENV_VERSION >= 5400 && ConstDefine.ENV_VERSION < 6300) {
                        //拿到服务器地址后再界面跳转
                        startActivity(new Intent(VersionAnalysisActivityV5.this, MainActivityV5.class));
                        overridePendingTransition(0, 0);
                        finish();
                    } else if (ConstDefine.ENV_VERSION >= 6400 && ConstDefine.ENV_VERSION < 7000) {
                        //拿到服务器地址后再界面跳转
                        startActivity(new Intent(VersionAnalysisActivityV5.this, MainActivityV522.class));
                        finish();
                    }
                }

                @Override
                public void onFail(String s) {
                    // A failed lookup opens MainActivityV522 whatever the version, so versions
                    // 5400–5411 land there too.
                    startActivity(new Intent(VersionAnalysisActivityV5.this, MainActivityV522.class));
                    finish();
                }

                @Override
                public void onComplete() {

                }
            });

        } else {
            // Same "sysid" API and XML parsing as in getSysid300PrimeSchool; the address again
            // comes from the third string.
            RxHttpUtils.createApi("sysid", new AddressOperater(this).getBaseAddress(), ApiService.class)
                    .getSubSystemServerInfo("300", "")
                    .compose(Transformer.<String>switchSchedulers())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            if (!TextUtils.isEmpty(s)) {
                                XmlToJson xmlToJson = new XmlToJson.Builder(s).build();
                                if (xmlToJson != null) {
                                    String xmlStr = xmlToJson.toString();
                                    if (!TextUtils.isEmpty(xmlStr)) {
                                        Gson gson = new Gson();
                                        GetSubSystemIdResult getSubSystemIdResult = gson.fromJson(xmlStr, new TypeToken<GetSubSystemIdResult>() {
                                        }.getType());
                                        List<GetSubSystemIdResult.ArrayOfStringDTO.StringDTO> arrayOfStringDTOS = getSubSystemIdResult.getArrayOfString().getString();
                                        if (arrayOfStringDTOS != null && arrayOfStringDTOS.size() >= 3) {
                                            String homeworkHttp = arrayOfStringDTOS.get(2).getContent();
                                            if (!TextUtils.isEmpty(homeworkHttp)) {
                                                ConstDefine.YU_PING_TAI_HOMEWORK_URL = homeworkHttp;
                                            }
                                        }
                                    }
                                }
                            }
                            // ENV_VERSION is read from the static field that getVersions set
                            // before calling this method.
                            if (ConstDefine.ENV_VERSION >= 5400 && ConstDefine.ENV_VERSION < 6300) {
                                //拿到服务器地址后再界面跳转
                                startActivity(new Intent(VersionAnalysisActivityV5.this, MainActivityV5.class));
                                overridePendingTransition(0, 0);
                                finish();
                            } else if (ConstDefine.ENV_VERSION >= 6400 && ConstDefine.ENV_VERSION < 7000) {
                                //拿到服务器地址后再界面跳转
                                startActivity(new Intent(VersionAnalysisActivityV5.this, MainActivityV522.class));
                                finish();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // As on the Java path, any error opens MainActivityV522 regardless of
                            // version.
                            startActivity(new Intent(VersionAnalysisActivityV5.this, MainActivityV522.class));
                            finish();
                        }
                    });
        }

    }
}
