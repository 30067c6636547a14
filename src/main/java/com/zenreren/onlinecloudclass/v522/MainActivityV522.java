/*
 * Hosts the main tabbed screen for student and parent users and drives the startup chain that
 * configures the app's network endpoints. After onCreate checks app initialisation and user type,
 * getServerInfo looks up the main web server address through either LoginJavaDao or a SOAP call.
 * It stores that address in ConstDefine.WebUrl, rebases RxHttpUtils on it and then fans out to
 * requests that fill other shared static settings: notebook and self-study addresses, intranet
 * reachability, week and term, and the CDN lock. The tab pages are built only after the version
 * request completes, and for parents only after the linked student ID lookup ends. EventBus
 * handlers upload study-time records and open live or recorded courses, while the token listener
 * and goToLogin send the user back to the login flow when the session ends.
 */
package com.zenreren.onlinecloudclass.v522;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.bertsir.zbar.Qr.ScanResult;
import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;
import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.manage.RxUrlManager;
import com.allen.library.observer.CommonObserver;
import com.allen.library.observer.DataObserver;
import com.allen.library.utils.ToastUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.itgoyo.logtofilelibrary.LogToFileUtils;
import com.zenreren.base.authentication.base.AddressOperater;
import com.zenreren.base.authentication.base.Constant;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.base.authentication.base.ExitBack;
import com.zenreren.base.authentication.base.FileManager;
import com.zenreren.base.authentication.base.InfoListener;
import com.zenreren.base.authentication.base.LoginBack;
import com.zenreren.base.authentication.base.LoginOperate;
import com.zenreren.base.authentication.base.TokenListener;
import com.zenreren.base.authentication.base.TokenManager;
import com.zenreren.base.authentication.service.TokenService;
import com.zenreren.base.authentication.utils.LGActivityTack;
import com.zenreren.base.authentication.utils.LGInitConstans;
import com.zenreren.base.authentication.utils.VersionUtil;
import com.zenreren.base.authentication.utils.java_env.LoginJavaDao;
import com.zenreren.base.authentication.utils.java_env.LoginJavaResult;
import com.zenreren.base.authentication.utils.java_env.bean.SubServerBean;
import com.zenreren.common.app.ApiService;
import com.zenreren.common.app.Result;
import com.zenreren.common.bean.CdnLockBean;
import com.zenreren.common.bean.CourseInfoBean;
import com.zenreren.common.bean.StudentScore;
import com.zenreren.common.bean.WeekResult;
import com.zenreren.common.bus.MessageEvent;
import com.zenreren.common.bus.StudentScoreSend;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.common.util.MD5Util;
import com.zenreren.common.util.ToolUtil;
import com.zenreren.common.util.soap.AbSoapParams;
import com.zenreren.common.util.soap.DataFormat;
import com.zenreren.common.util.soap.SoapUtil;
import com.zenreren.common.v5.bean.TermBeanV5;
import com.zenreren.common.v5.dao.LgyDaoV5;
import com.zenreren.common.v5.dao.LgyResultCallbackV5;
import com.zenreren.common.v522.app.ApiServiceV522;
import com.zenreren.common.v522.bean.CourseBaseBeanV522;
import com.zenreren.common.v522.bean.CourseInfoBeanV522;
import com.zenreren.common.v522.bean.CourseLiveInfoBeanV522;
import com.zenreren.common.v522.bean.CourseStateV522;
import com.zenreren.common.v522.dao.LgyDaoV522;
import com.zenreren.common.v522.dao.LgyResultCallbackV522;
import com.zenreren.common.v522.event.EventGotoLiveBodV522;
import com.zenreren.common.v522.mqtt.MqttReceiveV522;
import com.zenreren.listenclass.common.ListenClassConstDefine;
import com.zenreren.onlineclass.selfstudyclass.constant.SelfStudyConstants;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.activities.FrameWorkBaseActivity;
import com.zenreren.onlinecloudclass.basic.activities.OnlinesClassApplication;
import com.zenreren.onlinecloudclass.basic.activities.WelcomeActivity;
import com.zenreren.onlinecloudclass.basic.bean.EventMessage;
import com.zenreren.onlinecloudclass.utils.EventBusUtils;
import com.zenreren.onlinecloudclass.utils.ToastUtil;
import com.zenreren.onlinecloudclass.utils.WindowUtil;
import com.zenreren.onlinecloudclass.v522.fragment.HomeFragmentV522;
import com.zenreren.onlinecloudclass.v522.fragment.HomeworkFragmentV522;
import com.zenreren.onlinecloudclass.v522.fragment.MineFragmentV522;
import com.zenreren.onlinecloudclass.v522.fragment.StudyFragmentV522;
import com.zenreren.onlinecloudclass.v522.popup.PopupAttentionTeacherV522;
import com.zenreren.onlinecloudclass.view.bottomView.BottomItem;
import com.zenreren.onlinecloudclass.view.bottomView.BottomViewLayout;
import com.zenreren.onlinecloudclass.vip.utils.QueryIsVip;
import com.zenreren.tyjx.liveplay.v5.TyjxLiveActivityV5;
import com.zenreren.tyjx.liveplay.v522.TyjxLiveActivityV522;
import com.zenreren.useraccount.userinfosetting.base.Personalset;
import com.zenreren.wlzd.bodplay.v5.WlzdBodPlayActivityV5;
import com.zenreren.wlzd.bodplay.v522.WlzdBodPlayActivityV522;
import com.mylhyl.circledialog.CircleDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.socks.library.KLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.ksoap2.serialization.SoapObject;

/**
 * Screen state lives in the few fields below, but most results of the startup requests are written
 * to static holders such as ConstDefine, CurrentUser and SelfStudyConstants, where other screens
 * read them after this activity has set them.
 */
public class MainActivityV522 extends FrameWorkBaseActivity {

    //底部控件
    BottomViewLayout mBottomViewLayout;
    ViewPager mViewPager;
    /**
     * Homework tab button; setFragments shows it or removes it from the bar depending on whether a
     * homework address is configured.
     */
    BottomItem bt_homework;


    /**
     * Time of the last back press that showed the exit hint, compared in onBackPressed. Because it
     * starts at 0, the first press always shows the hint.
     */
    private long exitTime = 0;
    /**
     * Login helper used by goToLogin from network and token callbacks. It is created in init and
     * recreated in RefreshMainActivity, and stays null until init reaches its creation.
     */
    private LoginOperate mOperate;

    static {
        // Runs once when the class loads and sets process-wide defaults, so every
        // SmartRefreshLayout created later in any screen gets this header and footer unless it
        // sets its own.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(android.R.color.white);//全局设置主题颜色
                return new ClassicsHeader(context);//指定为经典Header
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                // Classic footer with its icon size set to 20.
                return new ClassicsFooter(context).setDrawableSize(20);
            }

        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RemoveToolbar();
        setContentView(R.layout.activity_main_v522);
        // Views are bound right after the layout is set, before anything, setFragments in
        // particular, touches them.
        __bindViews();
        // If app-wide initialisation has not happened, control passes to the welcome screen and
        // this activity stops here, so none of the network setup below runs.
        if (!LGInitConstans.isAppInit()) {
            startActivity(new Intent(this, WelcomeActivity.class));
            finish();
            return;
        }
        // init runs before getServerInfo because it fills CurrentUser.SchoolUrl from the base
        // address, which the SOAP branch of getServerInfo builds its URL from. It also creates
        // mOperate, which the failure path of getServerInfo passes to goToLogin.
        init();

        // Login timestamp kept in shared preferences; bigDataLoginOut reads it back as LoginTime
        // when the session ends.
        SPUtils.getInstance().put("SP_LOGIN_TIME", ToolUtil.getyyyyMMddHHmmssTime());

        // Only user types 2 and 3 continue into the server lookup. Any other type gets a dialog
        // that cannot be dismissed by touching outside, and its only button logs out and closes
        // this screen.
        if (CurrentUser.UserType == 2 || CurrentUser.UserType == 3) {
            getServerInfo();
        } else {
            new CircleDialog.Builder()
                    .setTitle("")
                    .setSubTitle("当前仅支持学生和家长用户登录")
                    .setCanceledOnTouchOutside(false)
                    .setPositive("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Finishes the settings screens first, then logs out through exitApp,
                            // then closes this activity.
                            Personalset.finishAll();
                            exitApp();
                            finish();
                        }
                    })
                    .show(getSupportFragmentManager());
        }


    }

    private void __bindViews() {

        mBottomViewLayout = findViewById(R.id.bottomViewLayout);
        mViewPager = findViewById(R.id.view_pager2);
        bt_homework = findViewById(R.id.bt_homework);
    }

    /**
     * Both branches end the same way. On success the address goes into ConstDefine.WebUrl and the
     * follow-up chain starts; on failure a toast is shown and the user is sent back to login.
     * initCustomRxHttpUtils must run before any RxHttpUtils request in the chain so that those
     * requests use the new base URL.
     */
    public void getServerInfo() {
        if (Constant.IS_JAVA_ENV) {
            // Asks for the server of system "D70" on behalf of "D05". The second argument is the
            // MD5 of "D05" with its characters reversed.
            LoginJavaDao.getSubSystemsMainServerBySubjectID(this, "D05"
                    , new StringBuilder(MD5Util.getMD5("D05")).reverse().toString(), "D70", new LoginJavaDao.LoginDaoCallback<LoginJavaResult<List<SubServerBean>>>() {

                        @Override
                        public void onFail(String msg) {
                            KLog.e(msg);
                            ToastUtils.showToast("获取D70失败");
                            goToLogin(mOperate);
                        }

                        @Override
                        public void onSuccess(LoginJavaResult<List<SubServerBean>> data) {
                            Log.i("FrameWorkBaseActivity", "onSuccess: " + data.toString());
                            List<SubServerBean> servers = data.getData();
                            // Only the first server entry is used. A null or empty list counts as
                            // failure and leads to login, the same as onFail.
                            if (servers != null && !servers.isEmpty()) {
                                ConstDefine.WebUrl = servers.get(0).getWebSvrAddr();
                                Log.i("FrameWorkBaseActivity", "D70--> " + ConstDefine.WebUrl);
                                //拿到服务器地址之后，更新RxHttpUtils中的BaseUrl
                                initCustomRxHttpUtils();
                                // getVersions triggers tab creation when it completes, so the tabs
                                // appear only after this point.
                                getVersions();

                                // Asks the MQTT receiver singleton to fetch its server now that
                                // the web address is known.
                                MqttReceiveV522.getInstance(MainActivityV522.this).getMqttServer();

                                getNoteBookUrl();// 获取学习笔记的接口地址
                                getStudyInfoUrl();// 获取自主学习的接口地址
                                getLocalIp();// 获取内网IP和端口地址
                                getWeeks();
                                checkCdnLockAvaliable();
                                getTerm();
                            } else {
                                goToLogin(mOperate);
                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                    });

        } else {
            // SOAP branch. The service URL is built on CurrentUser.SchoolUrl, which init fills
            // from the base address outside the cloud model.
            String urlStr = CurrentUser.SchoolUrl
                    + "/Base/WS/Service_Basic.asmx?=WS_G_GetSubSystemServerInfo";
            final AbSoapParams params = new AbSoapParams();
            params.put("sysID", "D70");
            params.put("subjectID", "");

            // The blocking SOAP call runs inside Observable.create. switchSchedulers moves that
            // work off the main thread and delivers the result back to it, so the follow-up calls
            // and goToLogin in the consumers run on the main thread.
            Observable.create(new ObservableOnSubscribe<SoapObject>() {
                @Override
                public void subscribe(ObservableEmitter<SoapObject> e) {
                    // Only onNext is emitted. An exception thrown by the call ends the stream and
                    // reaches the error consumer below.
                    e.onNext(SoapUtil.getWebServiceResult("http://basic-ws.example/", "WS_G_GetSubSystemServerInfo", urlStr, params));
                }
            }).compose(Transformer.switchSchedulers())
                    .subscribe(new Consumer<SoapObject>() {
                        @Override
                        public void accept(SoapObject result) {
                            KLog.w(result);
                            Log.i("FrameWorkBaseActivity", "onSuccess: " + result.toString());

                            // DataFormat parses the address out of the SOAP reply. The parsed
                            // value is stored as is, and the chain continues whatever it contains.
                            ConstDefine.WebUrl = DataFormat.getInstance().getServerInfo(result);
                            Log.i("FrameWorkBaseActivity", "D70--> " + ConstDefine.WebUrl);

                            //拿到服务器地址之后，更新RxHttpUtils中的BaseUrl
                            initCustomRxHttpUtils();
                            getVersions();

                            MqttReceiveV522.getInstance(MainActivityV522.this).getMqttServer();

                            getNoteBookUrl();// 获取学习笔记的接口地址
                            getStudyInfoUrl();// 获取自主学习的接口地址
                            getLocalIp();// 获取内网IP和端口地址
                            getWeeks();
                            checkCdnLockAvaliable();
                            getTerm();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // Any failure of the SOAP lookup, including a network error, shows a
                            // toast and returns to login.
                            throwable.printStackTrace();
                            KLog.i(throwable.toString());
                            ToastUtils.showToast("获取D70失败");
                            goToLogin(mOperate);
                        }
                    });
        }
    }

    /**
     * Fills SelfStudyConstants.E33_URL with the server for system "E33", using the same two lookup
     * routes as getServerInfo. Failures are only logged, so E33_URL keeps its previous value.
     */
    private void getStudyInfoUrl() {
        if (Constant.IS_JAVA_ENV) {
            LoginJavaDao.getSubSystemsMainServerBySubjectID(this, "D05"
                    , new StringBuilder(MD5Util.getMD5("D05")).reverse().toString(), "E33", new LoginJavaDao.LoginDaoCallback<LoginJavaResult<List<SubServerBean>>>() {

                        @Override
                        public void onFail(String msg) {
                            KLog.e(msg);
                        }

                        @Override
                        public void onSuccess(LoginJavaResult<List<SubServerBean>> data) {
                            Log.i("FrameWorkBaseActivity", "onSuccess: " + data.toString());
                            List<SubServerBean> servers = data.getData();
                            // Only the first entry is used; an empty list leaves the address
                            // unchanged.
                            if (servers != null && !servers.isEmpty()) {
                                SelfStudyConstants.E33_URL = servers.get(0).getWebSvrAddr();
                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                    });

        } else {
            String urlStr = CurrentUser.SchoolUrl
                    + "/Base/WS/Service_Basic.asmx?=WS_G_GetSubSystemServerInfo";
            final AbSoapParams params = new AbSoapParams();
            params.put("sysID", "E33");
            params.put("subjectID", "");
            KLog.w("getStudyInfoUrl-->" + urlStr);
            Observable.create(new ObservableOnSubscribe<SoapObject>() {
                @Override
                public void subscribe(ObservableEmitter<SoapObject> e) {
                    e.onNext(SoapUtil.getWebServiceResult("http://basic-ws.example/", "WS_G_GetSubSystemServerInfo", urlStr, params));
                }
            }).compose(Transformer.switchSchedulers())
                    .subscribe(new Consumer<SoapObject>() {
                        @Override
                        public void accept(SoapObject result) {
                            KLog.w(result);
                            Log.i("FrameWorkBaseActivity", "onSuccess: " + result.toString());

                            SelfStudyConstants.E33_URL = DataFormat.getInstance().getServerInfo(result);

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    /**
     * Reads the current week data and keeps only the term name, rewritten into the code that
     * bigDataStudentScore sends as the term.
     */
    private void getWeeks() {
        RxHttpUtils.createApi(ApiService.class)
                .getWeeks()
                .compose(Transformer.switchSchedulers())
                .subscribe(new DataObserver<WeekResult>() {
                    @Override
                    public void onError(String errorMsg) {
                        KLog.w(errorMsg);
                    }

                    @Override
                    public void onSuccess(WeekResult data) {
                        if (data != null) {
                            // A name containing 上学期 has that text replaced by 01, so "X上学期"
                            // becomes "X01". Otherwise 下学期 is replaced by 02, and a name with
                            // neither is kept unchanged.
                            mTermName = data.getTermName();
                            if (mTermName.contains("上学期")) {
                                mTermName = mTermName.replace("上学期", "01");
                            } else {
                                mTermName = mTermName.replace("下学期", "02");
                            }
                        }
                    }

                    // Returning true suppresses the observer's automatic error toast; the error is
                    // only logged.
                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }
    /**
     * Sets the shared CDN lock flag. It becomes true only when the reply code is 0, data is
     * present and its result is 1, and in that case the usage time is stored too. Every other
     * reply and any failure set it false. Runs at startup and again on each onResume once WebUrl
     * is known.
     */
    private void checkCdnLockAvaliable() {
        LgyDaoV522.getCdnUsableTime(new LgyResultCallbackV5<Result<CdnLockBean>>() {
            @Override
            public void onSuccess(Result<CdnLockBean> usableTime) {
                KLog.w(usableTime);
                if (usableTime.getCode() == 0) {
                    CdnLockBean data = usableTime.getData();
                    if (data != null) {
                        int result = data.getResult();
                        if (result == 1) {
                            ConstDefine.CDN_LOCK_ABLE = true;
                            //使用时间
                            ConstDefine.CDN_USAAGE_TIME = data.getUsageTime();
                            // The return skips the reset below; all other paths fall through to
                            // it.
                            return;
                        }
                    }
                }
                ConstDefine.CDN_LOCK_ABLE = false;
            }

            @Override
            public void onFail(String errorMsg) {
                KLog.e(errorMsg);
                ConstDefine.CDN_LOCK_ABLE = false;
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * The reply carries the intranet IP in data and the port in message. A non-empty IP is passed
     * on to analyseIsInternet, while an empty one only shows a toast and leaves
     * ConstDefine.isInternet as it was.
     */
    public void getLocalIp() {
        LgyDaoV522.getLocalIp(new LgyResultCallbackV5<Result<String>>() {

            @Override
            public void onSuccess(Result<String> result) {
                String ip = result.getData();
                String port = result.getMessage();

                if (!TextUtils.isEmpty(ip)) {
                    LogToFileUtils.write("analyseIsInternet-->" + ip);
                    analyseIsInternet(ip, port);
                } else {
                    com.blankj.utilcode.util.ToastUtils.showShort("获取内网地址失败");
                }
            }

            @Override
            public void onFail(String errorMsg) {
                KLog.w(errorMsg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Reads the environment version as an integer into ConstDefine.ENV_VERSION; an empty reply
     * leaves it unchanged. An error shows a toast and closes every tracked activity.
     */
    private void getVersions() {
        RxHttpUtils.createApi(ApiService.class)
                .getVersions()
                .compose(Transformer.switchSchedulers())
                .subscribe(new DataObserver<String>() {
                    @Override
                    public void onError(String errorMsg) {
                        KLog.w(errorMsg);
                        ToastUtil.toast(getApplicationContext(), "配置有问题，请联系管理员，即将退出App!");
                        LGActivityTack.getInstanse().exit();
                    }

                    @Override
                    public void onSuccess(String data) {

                        if (!TextUtils.isEmpty(data)) {
                            ConstDefine.ENV_VERSION = Integer.valueOf(data);
                        }
                    }

                    // Tabs are built from the completion callback. Parents (user type 3) first
                    // resolve their linked student ID, and everyone else goes straight to
                    // setFragments.
                    @Override
                    public void doOnCompleted() {
                        super.doOnCompleted();
                        if (CurrentUser.UserType == 3) {
                            getStudentIdByParentId();
                        } else {
                            setFragments();
                        }
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }

                });
    }

    /**
     * STUDENT_ID is set only on success, but setFragments runs from onComplete, so the tabs are
     * built after the lookup ends whatever its result.
     */
    private void getStudentIdByParentId() {
        LgyDaoV522.getStudentIdByParentId(CurrentUser.UserID, new LgyResultCallbackV522<Result<String>>() {
            @Override
            public void onComplete() {
                setFragments();
            }

            @Override
            public void onSuccess(Result<String> stringResult) {
                ConstDefine.STUDENT_ID = stringResult.getData();
            }

            @Override
            public void onFail(String errorMsg) {
                KLog.w(errorMsg);
            }

        });
    }

    /**
     * Checks whether the web service can be reached through the intranet address. It keeps the
     * path of ConstDefine.WebUrl, swaps in the given IP and port, then calls getLocalIp on that
     * address. A non-empty reply sets ConstDefine.isInternet to false, and an empty reply or any
     * error sets it to true. The method is static and reads only shared state.
     */
    public static void analyseIsInternet(String ip, String port) {
        // The default port is the one ToolUtil reads from WebUrl. It is replaced when the port
        // text parses as an integer other than -1.
        int portNow = ToolUtil.analysisDomainPort(ConstDefine.WebUrl);
        int parsedPort;
        try {
            parsedPort = Integer.parseInt(port);
        } catch (Exception e) {
            e.printStackTrace();
            parsedPort = -1;
        }
        // -1 doubles as the parse-failure marker, so a port text of "-1" also keeps the WebUrl
        // port.
        if (parsedPort != -1) {
            portNow = parsedPort;
        }

        String domain = ConstDefine.WebUrl;
        if (domain.contains("//")) {
            domain = domain.split("//")[1];
        }
        String end = "";
        // end is everything from the first slash after the host onward. With no slash it stays
        // empty, so the new address has no path.
        if (domain.contains("/")) {
            end = domain.substring(domain.split("/")[0].length());
        }

        domain = "http://" + ip + ":" + portNow + end;
        // Creates a client named "getLocalIp" with its own base URL, so this request does not use
        // the default base URL set by initCustomRxHttpUtils.
        RxHttpUtils.createApi("getLocalIp", domain, ApiServiceV522.class)
                .getLocalIp()
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<String>>() {
                               @Override
                               public void onSuccess(Result<String> result) {
                                   // A non-empty reply means the intranet address answered, so
                                   // isInternet becomes false; an empty reply counts as not
                                   // reachable.
                                   String data = result.getData();
                                   if (!TextUtils.isEmpty(data)) {
                                       LogToFileUtils.write("analyseIsInternet-->" + data);

                                       ConstDefine.isInternet = false;
                                   } else {
                                       ConstDefine.isInternet = true;
                                   }
                               }

                               @Override
                               public void onError(String errorMsg) {
                                   KLog.w(errorMsg);
                                   KLog.w("Current Time:" + System.currentTimeMillis());
                                   // Any failure, including a timeout, is treated as being outside
                                   // the intranet.
                                   ConstDefine.isInternet = true;
                               }

                               @Override
                               public boolean isHideToast() {
                                   return true;
                               }

                           }
                );
    }

    /**
     * 初始化 外部BaseUrl
     */
    private void initCustomRxHttpUtils() {
        // Clears every stored base URL and sets WebUrl as the default, so requests made with
        // RxHttpUtils.createApi(ApiService.class) go to the server found by getServerInfo.
        RxUrlManager.getInstance()
                .clear()
                .setUrl(ConstDefine.WebUrl);

    }


    /**
     * Builds the tab pages in display order: home, then homework if configured, then study, then
     * mine. Homework is included only when ConstDefine.YU_PING_TAI_HOMEWORK_URL is non-empty,
     * which gives three or four pages.
     */
    private void setFragments() {
        List<Fragment> fragmentList = new ArrayList<>();
        HomeFragmentV522 homeFragment = new HomeFragmentV522();
        StudyFragmentV522 studyFragment = new StudyFragmentV522();
        MineFragmentV522 mineFragment = new MineFragmentV522();

        fragmentList.add(homeFragment);
        if (!TextUtils.isEmpty(ConstDefine.YU_PING_TAI_HOMEWORK_URL)) {
            HomeworkFragmentV522 homeworkFragment = new HomeworkFragmentV522();
            fragmentList.add(homeworkFragment);
            bt_homework.setVisibility(View.VISIBLE);
        } else {
            // The button is removed from the bar, not only hidden, because bar positions are used
            // directly as pager indexes below. Without homework the pages are home, study and mine
            // at 0, 1 and 2.
            bt_homework.setVisibility(View.GONE);

            mBottomViewLayout.removeView(bt_homework);
        }

        fragmentList.add(studyFragment);
        fragmentList.add(mineFragment);
        //viewpager
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
        // With at most four pages, a limit of 3 keeps every page attached instead of recreating
        // pages on swipe.
        mViewPager.setOffscreenPageLimit(3);
        //BottomViewLayout
        mBottomViewLayout.setOnBottomViewLayoutListener(new BottomViewLayout.OnBottomViewLayoutListener() {
            @Override
            public void onSelected(int position) {
                mViewPager.setCurrentItem(position, false);
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mBottomViewLayout.setSelectedPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Start on the home tab.
        mBottomViewLayout.setSelectedPosition(0);

    }

    /**
     * Events arrive on the main thread. A study-time event becomes an upload with the term code
     * from getWeeks, which is null until that request succeeds. A teacher-info event opens a popup
     * with the course data carried in the event. Any other type, or a null event, is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(MessageEvent event) {
        if (event != null && "SEND_BIGDATA_STUDENT_SCORE".equals(event.getMsgType())) {
            // The event object is cast without a check, so senders of this type must attach a
            // StudentScoreSend.
            StudentScoreSend studentScore = (StudentScoreSend) event.getObject();
            bigDataStudentScore(studentScore.getRzType(), studentScore.getActID(), studentScore.getActName(),
                    studentScore.getStartTime(), studentScore.getEndTime(),
                    studentScore.getSubjectID(), studentScore.getCourseNo(), mTermName, studentScore.getUseTime());

        } else if (event != null && "POPUP_SHOW_TEACHER_INFO".equals(event.getMsgType())) {

            // The popup is built on the application context with the course bean carried in the
            // event.
            new PopupAttentionTeacherV522(
                    getApplicationContext()
                    , (CourseInfoBeanV522) event.getObject())
                    .showPopupWindow();
        }
    }

    /**
     * Opens a course from an event. States LIVE and NO_LIVE go to the live screen with course ID,
     * type and state. Any other state goes to the recorded-playback screen, which also needs the
     * teacher, class, term and course number.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEventGotoLiveBod(EventGotoLiveBodV522 event) {
        if (event != null && event.getCourseBaseBeanV522() != null) {
            CourseBaseBeanV522 courseBaseBeanV522 = event.getCourseBaseBeanV522();
            if (courseBaseBeanV522.getCourseState() == CourseStateV522.LIVE
                    || courseBaseBeanV522.getCourseState() == CourseStateV522.NO_LIVE) {
                //直播
                TyjxLiveActivityV522.enterIn(MainActivityV522.this
                        , courseBaseBeanV522.getCourseID()
                        , courseBaseBeanV522.getCourseType()
                        , courseBaseBeanV522.getCourseState()
                );
            } else {
                //录播
                WlzdBodPlayActivityV522.enterInByCampusActivity(MainActivityV522.this
                        , courseBaseBeanV522.getCourseID()
                        , courseBaseBeanV522.getTeacherID()
                        , courseBaseBeanV522.getClassId()
                        , courseBaseBeanV522.getTermId()
                        , courseBaseBeanV522.getCourseNo()
                        , courseBaseBeanV522.getCourseType()
                        , courseBaseBeanV522.getCourseState()
                );
            }
        }
    }

    /**
     * Uploads one study record for the current user. Nothing is sent when the course ID is empty,
     * or when useTime is under 10 seconds or over 36000 seconds (10 hours). For example, 9 is
     * dropped, 10 and 36000 are sent, and 36001 is dropped. The record holds a single student
     * entry and is posted as JSON.
     */
    private void bigDataStudentScore(String rzType, String actID, String actName,
                                     String StartTime, String EndTime, String subjectID,
                                     String courseID, String term
            , final int useTime) {
        if (TextUtils.isEmpty(courseID)) {
            KLog.w("bigDataStudentScore classId空");
            return;
        }

        if (useTime < 10 || useTime > 10 * 60 * 60) {
            KLog.w("当学习时长小于10秒或者大于10个小时 的时候，就视为无效学习 不进行上传推送");
            return;
        }
        // Unused report fields are set to empty strings or zero rather than left null, so Gson
        // writes them into the JSON instead of omitting them.
        StudentScore studentScore = new StudentScore();
        studentScore.setMainEventID("");
        studentScore.setEventID("");
        studentScore.setRzType(rzType);
        studentScore.setActID(actID);
        studentScore.setActName(actName);
        studentScore.setFullMarks("");
        studentScore.setPublishUserID(CurrentUser.UserID);
        studentScore.setPublishUserName(CurrentUser.UserName);
        studentScore.setPublishTime(StartTime);
        studentScore.setEndTime(EndTime);
        // The release time reuses the end time.
        studentScore.setReleaseTime(EndTime);
        studentScore.setDetailLink("");
        studentScore.setIconLink("");
        studentScore.setSubjectID(subjectID);
        // The course number is sent with a "@|" prefix, so course "123" becomes "@|123".
        studentScore.setCourseNO("@|" + courseID); //@|课程编号
        studentScore.setSchoolID(CurrentUser.SchoolID);
        studentScore.setTerm(term);
        studentScore.setSysID("D05");
        studentScore.setFatherActID("");

        StudentScore.StudentListBean studentListBean = new StudentScore.StudentListBean();
        // The single student entry is keyed by the current user ID.
        studentListBean.setXH(CurrentUser.UserID);
        studentListBean.setScore("");
        studentListBean.setAddScore("");
        studentListBean.setActionCount(0);
        studentListBean.setStartTime(StartTime);
        studentListBean.setEndTime(EndTime);
        studentListBean.setUseTime(useTime);//用时 秒数
        studentListBean.setDetailLink("");
        studentListBean.setPlagiarize(0);
        studentListBean.setAttendance("");

        List<StudentScore.StudentListBean> studentList = new ArrayList<>();
        studentList.add(studentListBean);
        studentScore.setStudentList(studentList);


        RxHttpUtils.createApi(ApiService.class)
                .bigdata_R04_V03(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        new Gson().toJson(studentScore)))
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<String>>() {

                               @Override
                               public void onSuccess(Result<String> result) {

                                   // The upload counts as done only when the reply data is "1";
                                   // the outcome is only logged.
                                   if (result != null && result.getData().equals("1")) {
                                       KLog.w("bigDataStudentore success");
                                   } else {
                                       KLog.w("bigDataStudentore failed!");
                                   }
                               }

                               @Override
                               public void onError(String errorMsg) {
                                   KLog.w(errorMsg);
                               }

                               @Override
                               public boolean isHideToast() {
                                   return true;
                               }
                           }
                );
    }

    /**
     * Reports the session end, with the login time stored by onCreate and the current time as
     * logout time. The reply is only logged. Called from the token-invalid path before returning
     * to login.
     */
    private void bigDataLoginOut() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("UserID", CurrentUser.UserID);
        jsonObject.addProperty("LoginTime", SPUtils.getInstance().getString("SP_LOGIN_TIME"));
        jsonObject.addProperty("LogoutTime", ToolUtil.getyyyyMMddHHmmssTime());

        RxHttpUtils.createApi(ApiService.class)
                .bigdata_M09_V01(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        jsonObject.toString()))
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<String>>() {

                               @Override
                               public void onSuccess(Result<String> result) {

                                   if (result != null && "1".equals(result.getData())) {
                                       KLog.w("bigDataLoginOut success");
                                   } else {
                                       KLog.w("bigDataLoginOut failed!");
                                   }
                               }

                               @Override
                               public void onError(String errorMsg) {
                                   KLog.w(errorMsg);
                               }

                               @Override
                               public boolean isHideToast() {
                                   return true;
                               }
                           }
                );
    }

    /**
     * Base address read from AddressOperater in init and RefreshMainActivity; outside the cloud
     * model it also becomes CurrentUser.SchoolUrl.
     */
    private String baseAddress;
    private FrameLayout frameLayout;

    /**
     * Prepares the session before any network call: base address, school URL, login helper,
     * user-type check, token listeners, a VIP query in the cloud model, and the push alias. An
     * empty base address shows a toast, exits every tracked activity and skips the rest.
     */
    private void init() {
        baseAddress = new AddressOperater(this).getBaseAddress();
        if (TextUtils.isEmpty(baseAddress)) {
            ToastUtil.toast(getApplicationContext(), "未获取到基础地址,即将退出App");
            LGActivityTack.getInstanse().exit();

            return;
        }
        // In the cloud model SchoolUrl keeps its current value; only outside it is it taken from
        // the base address.
        if (!VersionUtil.isYunModel(this)) {
            CurrentUser.SchoolUrl = baseAddress;
        }
        mOperate = new LoginOperate(this);
        checkUsertype();
        // Token callbacks are registered only for a logged-in user; onDestroy removes them again.
        if (!TextUtils.isEmpty(CurrentUser.UserID)) {
            TokenManager.getInstance().addTokenListener(tokenListener);
            TokenManager.getInstance().setInfoListener(infoListener);
        }
        if (VersionUtil.isYunModel(MainActivityV522.this)) {
            QueryIsVip.getInstence().QueryVip(MainActivityV522.this, null);
        }
        setAlias();
    }

    /**
     * The push alias is school ID plus user ID with every "-" turned into "_", so "S-1" and "U-2"
     * give "S_1U_2". Authorisation is granted before the alias is set, and 1 is the sequence
     * number passed with the request.
     */
    private void setAlias() {
        String alias = (CurrentUser.SchoolID + CurrentUser.UserID).replace("-", "_");
        JCollectionAuth.setAuth(getApplicationContext(), true);
        JPushInterface.setAlias(getApplicationContext(), 1, alias); //设置极光的账号
    }

    /**
     * Term code produced by getWeeks and read when uploading study records.
     */
    private String mTermName;

    private InfoListener infoListener = new InfoListener() {
        @Override
        public void infoRefresh() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    };
    /**
     * TokenManager calls this when the token stops being valid. The work is posted to the UI
     * thread because it shows a toast and starts the login screen, and the toast is skipped while
     * the app is in the background. Caches are cleared and the logout is reported before returning
     * to login.
     */
    private TokenListener tokenListener = new TokenListener() {
        @Override
        public void tokenInvalid(int errorCode) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!((OnlinesClassApplication) OnlinesClassApplication.getAppContext()).isBackGround()) {
                        toast("当前账号可能在其他地方登录");
                    }
                    translate();
                    bigDataLoginOut();
                    goToLogin(mOperate);
                }
            });
        }
    };

    /**
     * Listeners are removed before super.onDestroy so the TokenManager singleton no longer calls
     * back into this finished activity.
     */
    @Override
    public void onDestroy() {
        TokenManager.getInstance().removeTokenListener(tokenListener);
        TokenManager.getInstance().setInfoListener(null);
        super.onDestroy();
    }

    /**
     * Accepts user types 1, 2 and 3. Any other type gets a dialog that cannot be dismissed by
     * touching outside, and both of its buttons finish the settings screens and log out.
     */
    public void checkUsertype() {
        if (CurrentUser.UserType != 1 && CurrentUser.UserType != 2 && CurrentUser.UserType != 3) {
            WindowUtil.showOutSideNoCancelAlertDialog(MainActivityV522.this, "无权限登录", "英语听说云暂时只支持学生、老师、家长用户登录", "", (dialog1, whichButton) -> {
                dialog1.dismiss();
                Personalset.finishAll();
                exitApp();
            }, "重新登录", (dialog1, whichButton) -> {
                dialog1.dismiss();
                Personalset.finishAll();
                exitApp();
            });
        }
    }

    /**
     * logOut returns a status code. On 1, caches are cleared and the user goes to login. On 0, -1,
     * -2 and -3, each case shows its own message and leaves the user on this screen. Any other
     * value does nothing.
     */
    private void exitApp() {
        LoginOperate operate = new LoginOperate(this);
        int exit = operate.logOut();
        switch (exit) {
            // 成功
            case 1:
                translate();
                goToLogin(operate);
                break;
            // 失败
            case 0:
                ToastUtil.toast(MainActivityV522.this, "退出失败！");
                break;
            // 网络故障
            case -1:
                ToastUtil.toast(MainActivityV522.this,
                        com.zenreren.useraccount.R.string.network_error);
                break;
            // 网络超时
            case -2:
                ToastUtil.toast(MainActivityV522.this, com.zenreren.useraccount.R.string.network_timeout);
                break;
            case -3:
                ToastUtil.toast(MainActivityV522.this, "没有配置服务器！");
                break;
            default:
                break;
        }
    }

    /**
     * Clears the stored login, opens the login screen and finishes this activity. After a new
     * login, RefreshMainActivity and checkUsertype run. Choosing to exit instead resets the VIP
     * flag, stops the MQTT receiver and closes every tracked activity.
     */
    private void goToLogin(LoginOperate operate) {
        // 清除信息
        operate.logOut();
        // 跳转到登录页面
        operate.goToLoginActivity(MainActivityV522.this, new LoginBack() {
            @Override
            public void loginSuccess() {
                RefreshMainActivity();
                checkUsertype();
            }

        }, new ExitBack() {
            @Override
            public void exit() {
                QueryIsVip.getInstence().setVip(false);
                MqttReceiveV522.getInstance(MainActivityV522.this).stopReceive();
                LGActivityTack.getInstanse().exit();
            }
        }, false);
        // This screen closes right after the login screen is requested, and an EventMessage with
        // code 200 is posted to other subscribers.
        finish();
        EventBusUtils.post(new EventMessage<>(200, null));
    }

    /**
     * Re-applies session state after a new login. It resets the VIP flag and re-queries it in the
     * cloud model, restarts MQTT on SchoolUrl, re-reads the base address, recreates mOperate and
     * re-registers token callbacks for a logged-in user. An empty base address shows a toast,
     * removes all activities and skips the rest.
     */
    public void RefreshMainActivity() {
        QueryIsVip.getInstence().setVip(false);
        if (VersionUtil.isYunModel(MainActivityV522.this)) {
            QueryIsVip.getInstence().QueryVip(MainActivityV522.this, null);
        }
        MqttReceiveV522.getInstance(this).startReceive(CurrentUser.SchoolUrl);

        baseAddress = new AddressOperater(this).getBaseAddress();
        if (TextUtils.isEmpty(baseAddress)) {
            ToastUtil.toast(getApplicationContext(), "未获取到基础地址,即将退出App");
            removeALLActivity();
            return;
        }

        mOperate = new LoginOperate(this);

        if (!TextUtils.isEmpty(CurrentUser.UserID)) {
            TokenManager.getInstance().addTokenListener(tokenListener);
            TokenManager.getInstance().setInfoListener(infoListener);
        }
    }

    /**
     * Clears FileManager's memory cache and resets TokenService.isCheck before a logout path
     * continues.
     */
    private void translate() {
        FileManager.getInstence().clearMemory();
        TokenService.isCheck = false;
    }

    /**
     * Two presses within 2000 ms leave the screen. A press at time t shows the hint, and a second
     * press at t+1500 calls super.onBackPressed. A second press at t+2500 instead shows the hint
     * again and restarts the window.
     */
    @Override
    public void onBackPressed() {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - exitTime > 2000) {
            toast(R.string.baseframework_main_exit_again);
            exitTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Opens the QR scanner in portrait with single scans and no zoom, then routes the scanned
     * text. Record-course links open on-demand playback through getCourseInfo, and live-class
     * links open the live screen through getCourseByID. Any other text is ignored.
     */
    public void startQrcode() {
        QrConfig options = new QrConfig.Builder().setDesText("").setShowDes(true).setShowLight(true)//设置描述文字，是否显示闪光灯按钮
                .setTitleBackgroudColor(Color.parseColor("#17baf8")).setShowTitle(false)//设置标题颜色，是否显示标题
                .setShowAlbum(true).setCornerColor(Color.WHITE).setLineColor(Color.WHITE).setLineSpeed(2000)//设置扫描框颜色，线颜色，线速度
                .setScanType(1).setScanViewType(1)//设置扫码框的类型
                .setCustombarcodeformat(25).setPlaySound(true)//是否扫描成功后bi一声
                .setNeedCrop(true).setIsOnlyCenter(true).setTitleText("扫描二维码").setTitleBackgroudColor(Color.BLUE)
                .setTitleTextColor(Color.WHITE).setShowZoom(false)//是否手动调整焦距
                .setAutoZoom(false)//是否自动调整
                .setFingerZoom(false)//是否开放双指放大功能
                .setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//竖屏
                .setDoubleEngine(false)//是否开启双引擎识别，既识别二维码又识别条形码
                .setOpenAlbumText("选择要识别的图片")//图片识别中选择图片的提示文本
                .setLooperScan(false)//是否循环扫描
                .setLooperWaitTime(5 * 1000)//循环扫描时间
                .setScanLineStyle(1)//扫描动画样式
                .setAutoLight(false)//自动光照
                .setShowVibrator(false)//扫描成功后是否震动
                .create();

        QrManager.getInstance().init(options).startScan(this, new QrManager.OnScanResultCallback() {
            @Override
            public void onScanSuccess(final ScanResult result) {
                Log.e("FrameWorkBaseActivity", "onScanSuccess: " + result);
                String content = result.getContent();
                if (!TextUtils.isEmpty(content)) {
                    try {
                        // Record paths are tested before live paths, so text that contains both
                        // goes to playback.
                        if (content.contains("/entity/record/recommend")
                                || content.contains("/entity/record/regular")
                                || content.contains("/record/course")
                        ) {

                            // The course ID is the last path segment. split drops trailing empty
                            // strings, so "a/record/course/123/" still gives "123".
                            String[] split = content.split("/");
                            String courseID = split[split.length - 1];

                            getCourseInfo(courseID);
                        } else if (content.contains("/entity/live/class")
                                || content.contains("/live/course")
                        ) {
                            String[] split = content.split("/");
                            String courseID = split[split.length - 1];

                            getCourseByID(courseID, 0);
                        }
                    } catch (Exception e) {
                        // Parsing or launching errors are printed and the scan is dropped.
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * Once getServerInfo has set WebUrl, each return to this screen re-checks intranet
     * reachability and the CDN lock, keeping those shared flags current.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(ConstDefine.WebUrl)) {

            getLocalIp();
            checkCdnLockAvaliable();
        }
    }

    /**
     * 根据扫码得到的课程ID查询课程信息，然后进入点播播放
     */
    private void getCourseInfo(String courseID) {
        // Only a reply with code 0 and at least one entry opens playback, using the first entry;
        // any other reply does nothing visible.
        RxHttpUtils.createApi(ApiService.class)
                .getBodCourseInfo(courseID)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<List<CourseInfoBean>>>() {
                    @Override
                    public void onSuccess(Result<List<CourseInfoBean>> courseInfoBeanResult) {
                        if (courseInfoBeanResult.getCode() == 0) {
                            List<CourseInfoBean> data = courseInfoBeanResult.getData();

                            if (data == null || data.isEmpty()) {
                                return;
                            } else {
                                CourseInfoBean courseInfoBean = data.get(0);
                                WlzdBodPlayActivityV5.enterIn(MainActivityV522.this
                                        , courseInfoBean.getCourseID()
                                        , courseInfoBean.getCourseName()
                                        , courseInfoBean.getTeacherName()
                                        , courseInfoBean.getClassroomName()
                                        , courseInfoBean.getSubjectName()
                                        , 1
                                );
                            }

                        }
                    }

                    @Override
                    public void onError(String errorMsg) {

                        KLog.w(errorMsg);
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * 根据课程ID获取课程详情
     */
    private void getCourseByID(String courseID, int type) {
        // Looks up a live course with the given type (0 from the scanner) and opens the live
        // screen when the reply has data; failures are only logged.
        LgyDaoV522.getCourseInfoByID(courseID, type, new LgyResultCallbackV5<Result<CourseLiveInfoBeanV522>>() {

            @Override
            public void onSuccess(Result<CourseLiveInfoBeanV522> courseInfoBeanResult) {
                if (courseInfoBeanResult != null) {
                    CourseLiveInfoBeanV522 data = courseInfoBeanResult.getData();
                    if (data != null) {
                        TyjxLiveActivityV5.enterIn(MainActivityV522.this, data.getCourseID(),
                                data.getCourseName(), data.getTeacherName(), data.getClassroomName(), data.getSubjectName(), data.getTeacherHead(), 0);

                    }
                }
            }

            @Override
            public void onFail(String errorMsg) {
                KLog.w(errorMsg);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Stores the ID of the first term in the reply as ConstDefine.TermId; an empty reply or a
     * failure leaves it unchanged.
     */
    private void getTerm() {
        LgyDaoV5.getTerm(new LgyResultCallbackV5<Result<List<TermBeanV5>>>() {
            @Override
            public void onSuccess(Result<List<TermBeanV5>> listResult) {
                if (listResult != null && listResult.getData() != null && !listResult.getData().isEmpty()) {
                    TermBeanV5 termBeanV5 = listResult.getData().get(0);
                    ConstDefine.TermId = termBeanV5.getTermId();
                }
            }

            @Override
            public void onFail(String errorMsg) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Finds the notebook server for system "S22" and sets ConstDefine.isnotebookable along with
     * the address. In the Java branch the flag becomes true only with a non-empty list and false
     * on failure, and an empty list leaves both values unchanged. The SOAP branch marks it true on
     * any reply and false on error.
     */
    private void getNoteBookUrl() {

        if (Constant.IS_JAVA_ENV) {
            LoginJavaDao.getSubSystemsMainServerBySubjectID(this, "D05"
                    , new StringBuilder(MD5Util.getMD5("D05")).reverse().toString(), "S22", new LoginJavaDao.LoginDaoCallback<LoginJavaResult<List<SubServerBean>>>() {

                        @Override
                        public void onFail(String msg) {
                            KLog.e(msg);
                            ConstDefine.isnotebookable = false;
                        }

                        @Override
                        public void onSuccess(LoginJavaResult<List<SubServerBean>> data) {
                            Log.i("FrameWorkBaseActivity", "onSuccess: " + data.toString());
                            List<SubServerBean> servers = data.getData();
                            if (servers != null && !servers.isEmpty()) {
                                ConstDefine.isnotebookable = true;
                                ListenClassConstDefine.notebook_Url = servers.get(0).getWebSvrAddr();
                                KLog.i(ListenClassConstDefine.notebook_Url);
                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                    });

        } else {
            AbSoapParams params = new AbSoapParams();
            params.put("sysID", "S22");
            // This SOAP URL is built on the stored base address rather than CurrentUser.SchoolUrl,
            // and the request calls the all-subject variant with only sysID.
            String urlStr = new AddressOperater(getApplicationContext()).getBaseAddress()
                    + "Base/WS/Service_Basic.asmx?=WS_G_GetSubSystemServerInfoForAllSubject";

            Observable.create(new ObservableOnSubscribe<SoapObject>() {
                @Override
                public void subscribe(ObservableEmitter<SoapObject> e) {
                    e.onNext(SoapUtil.getWebServiceResult("http://basic-ws.example/",
                            "WS_G_GetSubSystemServerInfoForAllSubject", urlStr, params));
                }
            }).compose(Transformer.switchSchedulers())
                    .subscribe(new Consumer<SoapObject>() {
                        @Override
                        public void accept(SoapObject result) {
                            KLog.w(result);
                            KLog.i("onSuccess: " + result.toString());

                            ConstDefine.isnotebookable = true;
                            ListenClassConstDefine.notebook_Url = DataFormat
                                    .getInstance().getNotebookUrlInfo(result);
                            KLog.i(ListenClassConstDefine.notebook_Url);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            ConstDefine.isnotebookable = false;
                        }
                    });
        }
    }

    /**
     * Forwards the message red-dot state to the bottom bar. The bar must already be bound, which
     * onCreate does before anything else.
     */
    public void setMessageRedDot(boolean isOpen) {
        mBottomViewLayout.setMessageRedDot(isOpen);
    }

}
