/*
 * Hosts the main screen of the class app: it checks that the app is initialised and the user's
 * type is allowed, then loads server addresses before it builds the four tab pages. getServerInfo
 * finds the web server address, through either a Java-environment lookup or a SOAP call, and
 * stores it in ConstDefine.WebUrl. Once that address is set, the same callback builds the pages
 * and starts several independent requests: MQTT server, notebook URL, campus-network check, week
 * info, CDN lock and term. Each of these writes its result into static fields of ConstDefine or
 * CurrentUser that other screens read. Token invalidation, logout and re-login all go through
 * goToLogin, which finishes this activity. EventBus events from elsewhere are turned into
 * learning-record and resource-use reports.
 */
package com.zenreren.onlinecloudclass.v5.activity;

import android.content.Context;
import android.content.DialogInterface;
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
import com.zenreren.common.bean.CourseLiveInfoBean;
import com.zenreren.common.bean.StudentScore;
import com.zenreren.common.bean.WeekResult;
import com.zenreren.common.bus.MessageEvent;
import com.zenreren.common.bus.ResourceUseSend;
import com.zenreren.common.bus.StudentScoreSend;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.common.util.MD5Util;
import com.zenreren.common.util.ToolUtil;
import com.zenreren.common.util.soap.AbSoapParams;
import com.zenreren.common.util.soap.DataFormat;
import com.zenreren.common.util.soap.SoapUtil;
import com.zenreren.common.v5.app.ApiServiceV5;
import com.zenreren.common.v5.bean.TermBeanV5;
import com.zenreren.common.v5.dao.LgyDaoV5;
import com.zenreren.common.v5.dao.LgyResultCallbackV5;
import com.zenreren.common.v5.mqtt.MqttReceiveV5;
import com.zenreren.common.v522.dao.LgyResultCallbackV522;
import com.zenreren.common.v523.dao.LgyDaoV523;
import com.zenreren.listenclass.common.ListenClassConstDefine;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.activities.FrameWorkBaseActivity;
import com.zenreren.onlinecloudclass.basic.activities.OnlinesClassApplication;
import com.zenreren.onlinecloudclass.basic.activities.WelcomeActivity;
import com.zenreren.onlinecloudclass.basic.bean.EventMessage;
import com.zenreren.onlinecloudclass.utils.EventBusUtils;
import com.zenreren.onlinecloudclass.utils.ToastUtil;
import com.zenreren.onlinecloudclass.utils.WindowUtil;
import com.zenreren.onlinecloudclass.v5.fragment.BodFragmentV5;
import com.zenreren.onlinecloudclass.v5.fragment.HomeFragmentV5;
import com.zenreren.onlinecloudclass.v5.fragment.MineFragmentV5;
import com.zenreren.onlinecloudclass.v5.fragment.SubjectTableFragmentNewV5;
import com.zenreren.onlinecloudclass.view.bottomView.BottomViewLayout;
import com.zenreren.onlinecloudclass.vip.utils.QueryIsVip;
import com.zenreren.tyjx.liveplay.v5.TyjxLiveActivityV5;
import com.zenreren.useraccount.userinfosetting.base.Personalset;
import com.zenreren.wlzd.bodplay.v5.WlzdBodPlayActivityV5;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.ksoap2.serialization.SoapObject;

/**
 * The activity is also an EventBus subscriber through onReceiveEvent; which base-class code
 * registers it is not visible in this file.
 */
public class MainActivityV5 extends FrameWorkBaseActivity {
    /**
     * Both views are looked up in __bindViews right after setContentView, and setFragments depends
     * on them, so the binding has to happen before any server callback arrives.
     */
    BottomViewLayout mBottomViewLayout;
    ViewPager mViewPager;

    private FrameLayout frameLayout;

    /**
     * Written by init and RefreshMainActivity from AddressOperater; an empty value makes either
     * method exit the app instead of continuing.
     */
    private String baseAddress;

    /**
     * Time in milliseconds of the last back press that only showed the exit hint; 0 means the next
     * press always shows the hint first.
     */
    private long exitTime = 0;

    /**
     * Created in init and again in RefreshMainActivity, and passed to goToLogin from the token
     * callback and from the server-lookup failure paths.
     */
    private LoginOperate mOperate;

    static {
        //设置默认刷新头部
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            // The static block runs once when the class loads and sets process-wide defaults, so
            // every SmartRefreshLayout created later gets this header unless it sets its own. The
            // header's primary colours are set to white.
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(android.R.color.white);
                return new ClassicsHeader(context);
            }
        });



        // Default footer for all later SmartRefreshLayouts: a classic footer with its drawable
        // size set to 20.
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                ClassicsFooter footer = new ClassicsFooter(context);
                footer.setDrawableSize(20);
                return footer;
            }
        });
    }

    /**
     * Registered with TokenManager in init and RefreshMainActivity only when a UserID exists, and
     * cleared in onDestroy.
     */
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
     * TokenManager calls this when the session token is rejected; the type argument is not used
     * here.
     */
    private TokenListener tokenListener = new TokenListener() {

        @Override
        public void tokenInvalid(int type) {
            // The work is posted to the UI thread because it shows a toast and starts the login
            // screen. The order is: warn only if the app is in the foreground, clear cached data,
            // send the logout report, then log out and open login, which also finishes this
            // activity.
            MainActivityV5.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //仅在前台时提示
                    if (!((OnlinesClassApplication) OnlinesClassApplication.getAppContext()).isBackGround()) {
                        toast("当前账号可能在其他地方登录");
                    }
                    //解除绑定
                    MainActivityV5.this.translate();
                    bigDataLoginOut();
                    MainActivityV5.this.goToLogin(mOperate);
                }
            });
        }
    };
    /**
     * Term label taken from the week info, with its semester suffix replaced by "01" or "02", and
     * passed on with each student-score event.
     */
    private String mTermName;

    /**
     * The layout and views are bound before the init check, so the redirect path still sets up a
     * layout even though it finishes straight away.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RemoveToolbar();
        setContentView(R.layout.activity_main2);

        __bindViews();
        //检测初始化状态，未初始化则跳转至欢迎页
        if (!LGInitConstans.isAppInit()) {
            // If the app has not been initialised, control goes to the welcome screen and this
            // activity ends; init and the server lookup are skipped.
            Intent intent = new Intent(this, WelcomeActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        // init runs before the user-type dialog and before getServerInfo, so the base address,
        // push alias and token listeners are in place first.
        init();
        // Records the login time as a yyyyMMddHHmmss string in shared preferences.
        SPUtils.getInstance().put("SP_LOGIN_TIME", ToolUtil.getyyyyMMddHHmmssTime());

        // Only types 2 and 3 get through without this dialog. For any other type its single button
        // closes the user-settings screens and logs out, and getServerInfo below still runs.
        if (CurrentUser.UserType != 2 && CurrentUser.UserType != 3) {
            new CircleDialog.Builder()
                    .setTitle("")
                    .setSubTitle("当前仅支持学生用户登录")
                    .setCanceledOnTouchOutside(false)
                    .setPositive("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Personalset.finishAll();
                            exitApp();
                            MainActivityV5.this.finish();
                        }
                    }).show(getSupportFragmentManager());


        }
        // Starts the address lookup; the tab pages and every follow-up request wait for its
        // success callback.
        getServerInfo();

    }

    /**
     * Stores the term id from the first entry of the returned list in ConstDefine.TermId;
     * bigDataStudentScore later reads it as the term.
     */
    private void getTerm() {
        LgyDaoV5.getTerm(new LgyResultCallbackV5<Result<List<TermBeanV5>>>() {
            @Override
            public void onSuccess(Result<List<TermBeanV5>> data) {
                // A null result, null list or empty list leaves TermId unchanged, and failures are
                // ignored.
                if (data != null && data.getData() != null && !data.getData().isEmpty()) {
                    ConstDefine.TermId = data.getData().get(0).getTermId();
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    /**
     * Must run after setContentView because it looks the views up in the inflated layout.
     */
    private void __bindViews() {
        mBottomViewLayout = findViewById(R.id.bottomViewLayout);
        mViewPager = findViewById(R.id.view_pager2);
    }

    /**
     * Used only for parent users (type 3). It stores the linked student's id in
     * ConstDefine.STUDENT_ID.
     */
    private void getStudentIdByParentId() {
        //根据家长用户id获取关联的学生用户信息
        LgyDaoV5.getStudentIdByParentId(CurrentUser.UserID, new LgyResultCallbackV522<Result<String>>() {
            // The tab pages are built from onComplete rather than onSuccess, so a parent sees the
            // pages even after a failed lookup; STUDENT_ID is set only when the lookup succeeds.
            @Override
            public void onComplete() {
                setFragments();
            }

            @Override
            public void onFail(String message) {
                KLog.w(message);
            }

            @Override
            public void onSuccess(Result<String> data) {
                ConstDefine.STUDENT_ID = data.getData();
            }
        });
    }

    /**
     * Two branches resolve the same address. In the Java environment a DAO call is made and the
     * method returns early; otherwise a SOAP call goes to the school URL. Both branches run the
     * same follow-up sequence on success and send the user to login on failure.
     */
    public void getServerInfo() {
        if (Constant.IS_JAVA_ENV) {
            // The arguments are the code "D05", the MD5Util hash of that same code reversed
            // character by character, and "D70" as the system whose server is wanted.
            LoginJavaDao.getSubSystemsMainServerBySubjectID(this, "D05",
                    new StringBuilder(MD5Util.getMD5("D05")).reverse().toString(),
                    "D70",new LoginJavaDao.LoginDaoCallback<LoginJavaResult<List<SubServerBean>>>() {
                        @Override
                        public void onSuccess(LoginJavaResult<List<SubServerBean>> javaResult) {
                            Log.i("FrameWorkBaseActivity", "onSuccess: " + javaResult.toString());
                            final List<SubServerBean> beans = javaResult.getData();
                            // Only the first bean's web server address is used; a null or empty
                            // list counts as failure and sends the user to login without any
                            // follow-up requests.
                            if (beans!=null&&!beans.isEmpty()){
                                ConstDefine.WebUrl=beans.get(0).getWebSvrAddr();
                            }else {
                                goToLogin(mOperate);
                                return;
                            }
                            Log.i("FrameWorkBaseActivity", "D70--> " + ConstDefine.WebUrl);
                            // Resets the global URL manager to the new address before the
                            // follow-up requests are issued.
                            initCustomRxHttpUtils();
                            // Parents get their pages only after the student-id lookup; every
                            // other type gets them at once.
                            if (CurrentUser.UserType == 3) {
                                getStudentIdByParentId();
                            } else {
                                setFragments();
                            }
                            //获取服务器地址
                            MqttReceiveV5.getInstance(MainActivityV5.this).getMqttServer();
                            //获取笔记地址
                            getNoteBookUrl();
                            //获取服务器内外网
                            getLocalIp();
                            //获取学校周报
                            getWeeks();
                            //检测是否屏蔽cdn
                            checkCdnLockAvaliable();

                            //获取学年学期
                            getTerm();
                        }

                        // On failure the user sees a toast and is sent to login, which finishes
                        // this activity.
                        @Override
                        public void onFail(String msg) {
                            KLog.e(msg);
                            ToastUtils.showToast("获取D70失败");
                            goToLogin(mOperate);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
            return;
        }
        // The request URL is built from CurrentUser.SchoolUrl. In non-cloud mode init has already
        // set that to the base address.
        final String urlStr = CurrentUser.SchoolUrl + "/Base/WS/Service_Basic.asmx?=WS_G_GetSubSystemServerInfo";
        AbSoapParams params = new AbSoapParams();
        params.put("sysID", "D70");
        params.put("subjectID", "");
        // The SOAP request runs inside the observable, and the scheduler transformer keeps the
        // blocking call off the UI thread. Any exception it throws reaches the error consumer
        // below.
        Observable.create(new ObservableOnSubscribe<SoapObject>() {
                    @Override
                    public void subscribe(ObservableEmitter<SoapObject> e) {
                        SoapObject soapObject = SoapUtil.getWebServiceResult("http://LGCPWS_Basic.org/",
                                "WS_G_GetSubSystemServerInfo", urlStr, params);
                        e.onNext(soapObject);
                    }
                })
                .compose(Transformer.switchSchedulers())
                .subscribe(new Consumer<SoapObject>() {
                    // Mirrors the Java-environment success path. The only difference is that the
                    // address is parsed out of the SOAP response by DataFormat and is not checked
                    // for emptiness.
                    @Override
                    public void accept(SoapObject soapObject) {
                        KLog.w(soapObject);
                        Log.i("FrameWorkBaseActivity", "onSuccess: " + soapObject.toString());
                        ConstDefine.WebUrl = DataFormat.getInstance().getServerInfo(soapObject);
                        Log.i("FrameWorkBaseActivity", "D70--> " + ConstDefine.WebUrl);
                        initCustomRxHttpUtils();
                        if (CurrentUser.UserType == 3) {
                            getStudentIdByParentId();
                        } else {
                            setFragments();
                        }
                        //获取服务器地址
                        MqttReceiveV5.getInstance(MainActivityV5.this).getMqttServer();
                        //获取笔记地址
                        getNoteBookUrl();
                        //获取服务器内外网
                        getLocalIp();
                        //获取学校周报
                        getWeeks();
                        //检测是否屏蔽cdn
                        checkCdnLockAvaliable();

                        //获取学年学期
                        getTerm();
                    }
                }, new Consumer<Throwable>() {
                    // Any error in the SOAP request or in the success consumer ends up here and
                    // leads to a toast and the login screen.
                    @Override
                    public void accept(Throwable t) {
                        t.printStackTrace();
                        KLog.i(t.toString());
                        ToastUtils.showToast("获取D70失败");
                        goToLogin(mOperate);
                    }
                });
    }

    /**
     * Requests week info through the default API service with toasts suppressed and keeps only the
     * term name; errors are only logged.
     */
    private void getWeeks() {
        RxHttpUtils
                .createApi(ApiService.class)
                .getWeeks()
                .compose(Transformer.<WeekResult>switchSchedulers())
                .subscribe(new DataObserver<WeekResult>() {
                    @Override
                    public boolean isHideToast() {
                        return true;
                    }

                    @Override
                    public void onError(String errorMsg) {
                        KLog.w(errorMsg);
                    }

                    @Override
                    public void onSuccess(final WeekResult data) {
                        if (data != null) {
                            mTermName = data.getTermName();
                            // For example, a name ending in "上学期" becomes the same text ending in
                            // "01", and one ending in "下学期" ends in "02". A name with neither
                            // suffix is kept as it is.
                            if (mTermName.contains("上学期")){
                                mTermName=mTermName.replace("上学期","01");
                            }else {
                                mTermName = mTermName.replace("下学期", "02");
                            }
                        }

                    }
                });
    }

    /**
     * Sets ConstDefine.CDN_LOCK_ABLE and CDN_USAAGE_TIME from the server's CDN lock info. It is
     * run once after address lookup and again on each resume once WebUrl is known.
     */
    private void checkCdnLockAvaliable() {
        LgyDaoV5.getCdnUsableTime(new LgyResultCallbackV5<Result<CdnLockBean>>() {
            @Override
            public void onFail(String message) {
                KLog.e(message);
                ConstDefine.CDN_LOCK_ABLE = false;
            }

            @Override
            public void onSuccess(Result<CdnLockBean> data) {
                KLog.w(data);
                // A non-zero code, a failure or a null payload all clear the flag. A payload whose
                // result is not 1 leaves both fields as they were; only result 1 sets the flag and
                // copies the usage time.
                if (data.getCode() != 0) {
                    ConstDefine.CDN_LOCK_ABLE = false;
                } else {
                    CdnLockBean cdnLockBean = data.getData();
                    if (cdnLockBean != null) {
                        if (cdnLockBean.getResult() == 1) {
                            ConstDefine.CDN_LOCK_ABLE = true;
                            ConstDefine.CDN_USAAGE_TIME = cdnLockBean.getUsageTime();
                        }
                    } else {
                        ConstDefine.CDN_LOCK_ABLE = false;
                    }
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Makes the loading dialog appear only for the first check; both callbacks clear it, so later
     * checks from onResume run without the dialog.
     */
    boolean isFirstGetlocalIp = true;

    /**
     * Fetches this server's intranet IP and port, then probes them through analyseIsInternet. The
     * method starts by assuming the external network, so isInternet stays true unless the probe
     * succeeds.
     */
    public void getLocalIp() {
        ConstDefine.isInternet = true;
        if (isFirstGetlocalIp) {
            showProcessDialog();
        }

        LgyDaoV5.getLocalIp(new LgyResultCallbackV5<Result<String>>() {
            @Override
            public void onFail(String message) {
                isFirstGetlocalIp = false;
                dismissProcessDialog();
                KLog.w(message);
            }

            // The server returns the IP in data and the port in message. With an IP present,
            // dismissing the dialog is left to analyseIsInternet's callbacks.
            @Override
            public void onSuccess(Result<String> data) {
                isFirstGetlocalIp = false;
                String localIp = data.getData();
                String port = data.getMessage();
                if (!TextUtils.isEmpty(localIp)) {
                    LogToFileUtils.write("analyseIsInternet-->" + localIp);
                    analyseIsInternet(localIp, port);
                } else {
                    // Without an IP the dialog is closed here and a toast reports that the
                    // intranet address could not be fetched.
                    dismissProcessDialog();
                    com.blankj.utilcode.util.ToastUtils.showShort("获取内网地址失败");
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * 根据内网IP和端口判断是否走的校园网
     *
     * @param localIp 内网IP
     * @param port    端口，无法解析时取服务器地址中的端口
     */
    private void analyseIsInternet(String localIp, String port) {
        //内网IP
        String newUrl = "http://";

        // A port that does not parse as an integer, including null, becomes -1, and the port is
        // then taken from WebUrl by ToolUtil.analysisDomainPort.
        int intpart = 0;
        try {
            intpart = Integer.parseInt(port);
        } catch (Exception e) {
            e.printStackTrace();
            intpart = -1;
        }
        if (intpart == -1) {
            intpart = ToolUtil.analysisDomainPort(ConstDefine.WebUrl);
        }
        String domainName = ConstDefine.WebUrl;
        if (domainName.contains("//")) {
            domainName = domainName.split("//")[1];
        }
        String path = "";
        if (domainName.contains("/")) {
            String hostPart = domainName.split("/")[0];
            path = domainName.substring(hostPart.length());
        }
        newUrl += localIp + ":" + intpart + path;


        // A named API instance bound to the intranet URL, so the probe goes to the local address
        // and not to the global base URL.
        RxHttpUtils.createApi("getLocalIp", newUrl, ApiServiceV5.class)
                .getLocalIp()
                .compose(Transformer.<Result<String>>switchSchedulers())
                .subscribe(new CommonObserver<Result<String>>() {
                    @Override
                    public boolean isHideToast() {
                        return true;
                    }

                    @Override
                    public void onSuccess(Result<String> data) {
                        dismissProcessDialog();
                        String resultMsg = data.getData();
                        // A non-empty answer from the intranet address means the campus network is
                        // reachable, so isInternet becomes false. An empty answer or any error
                        // keeps it true.
                        if (!TextUtils.isEmpty(resultMsg)) {
                            LogToFileUtils.write("analyseIsInternet-->" + resultMsg);
                            ConstDefine.isInternet = false;
                        } else {
                            ConstDefine.isInternet = true;
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        dismissProcessDialog();
                        KLog.w(errorMsg);
                        KLog.w("Current Time:" + System.currentTimeMillis());
                        ConstDefine.isInternet = true;
                    }
                });
    }

    /**
     * Replaces every URL in the global manager with WebUrl alone; it is called on both branches of
     * getServerInfo before the follow-up requests.
     */
    private void initCustomRxHttpUtils() {
        RxUrlManager.getInstance()
                .clear()
                .setUrl(ConstDefine.WebUrl);
    }

    /**
     * 设置推送别名
     */
    private void setAlias() {
        // Initialises the push SDK, grants its collection consent and sets this user's alias with
        // sequence number 1.
        JPushInterface.init(getApplication());
        // The alias is SchoolID followed by UserID with each "-" turned into "_"; for example,
        // "S-1" and "u-2" give "S_1u_2".
        String alias = (CurrentUser.SchoolID + CurrentUser.UserID).replace("-", "_");
        JCollectionAuth.setAuth(getApplicationContext(), true);
        JPushInterface.setAlias(getApplicationContext(), 1, alias);
    }

    /**
     * Builds the four pages in tab order: home, subject table, on-demand, mine. It also links the
     * pager and the bottom bar both ways. It is called once per server lookup, directly or after
     * the parent lookup completes.
     */
    private void setFragments() {
        final List<Fragment> fragmentList = new ArrayList<>();
        final HomeFragmentV5 homeFragment = new HomeFragmentV5();
        final SubjectTableFragmentNewV5 subjectTableFragment = new SubjectTableFragmentNewV5();
        final BodFragmentV5 bodFragment = new BodFragmentV5();
        MineFragmentV5   mineFragment = new MineFragmentV5();
        fragmentList.add(homeFragment);
        fragmentList.add(subjectTableFragment);
        fragmentList.add(bodFragment);
        fragmentList.add(mineFragment);

        // Pages are handed out from the fixed list by position, so bottom-bar positions 0 to 3
        // must match this order.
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
        // With four pages, a limit of 3 keeps every page in memory, so switching tabs does not
        // rebuild them.
        mViewPager.setOffscreenPageLimit(3);

        // Tab taps jump straight to the page with no scroll animation.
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

            // Swipes keep the bottom bar in sync. Entering position 1, the subject table, reloads
            // its current-week data each time.
            @Override
            public void onPageSelected(int position) {
                mBottomViewLayout.setSelectedPosition(position);
                if (position == 1) {
                    subjectTableFragment.getCurrentWeekData();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Starts with the first tab highlighted.
        mBottomViewLayout.setSelectedPosition(0);
    }

    /**
     * Runs on the main thread. The event's object is cast according to its message type, so a
     * sender must pair each type string with the matching payload class.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(MessageEvent event) {
        if (event == null)
            return;

        // Learning-record events are forwarded with the current term name added.
        if ("SEND_BIGDATA_STUDENT_SCORE".equals(event.getMsgType())) {
            StudentScoreSend scoreSend = (StudentScoreSend) event.getObject();
            bigDataStudentScore(scoreSend.getRzType(), scoreSend.getActID(), scoreSend.getActName(),
                    scoreSend.getStartTime(), scoreSend.getEndTime(), scoreSend.getSubjectID(),
                    scoreSend.getCourseNo(), mTermName, scoreSend.getUseTime());
        } else if ("SEND_BIGDATA_USE_RESOURCE".equals(event.getMsgType())) {
            // Resource-use events are forwarded field by field to bigdataResUse.
            ResourceUseSend resourceUseSend = (ResourceUseSend) event.getObject();
            bigdataResUse(resourceUseSend.getResourceID(), resourceUseSend.getResourceName(),
                    resourceUseSend.getResourceType(), resourceUseSend.getUseStartTime(),
                    resourceUseSend.getUseEndTime());
        }
    }

    /**
     * Sends one learning record for the current user as a one-student score report. Records with
     * no course number, or with a use time outside the accepted range, are dropped before any
     * request is made.
     */
    private void bigDataStudentScore(String rzType, String activityID, String activityName,String closeStartTime, String closeEndTime, String subjectId, String closeclassid, String schoolYear, int UseTime) {

        // An empty or null course number ends the call with only a log line.
        if (TextUtils.isEmpty(closeclassid)) {
            KLog.w("bigDataStudentScore classId空");
            return;
        }

        // UseTime is in seconds and must be within 10 to 36000 (10 × 60 × 60) inclusive. For
        // example, 9 or 36001 is dropped, while 10 and 36000 are sent.
        if (UseTime < 10 || UseTime > 10 * 60 * 60) {
            KLog.w("当学习时长小于10秒或者大于10个小时 的时候，就视为无效学习 不进行上传推送");
            return;
        }

        // Fields with no source here are sent as empty strings. The start time fills both the
        // publish time and the start time, and the end time fills both the end time and the
        // release time.
        StudentScore studentScore = new StudentScore();
        studentScore.setMainEventID("");
        studentScore.setEventID("");
        studentScore.setRzType(rzType);
        studentScore.setActID(activityID);
        studentScore.setActName(activityName);
        studentScore.setFullMarks("");
        studentScore.setPublishUserID(CurrentUser.UserID);
        studentScore.setPublishUserName(CurrentUser.UserName);
        studentScore.setPublishTime(closeStartTime);
        studentScore.setStartTime(closeStartTime);
        studentScore.setEndTime(closeEndTime);
        studentScore.setReleaseTime(closeEndTime);
        studentScore.setDetailLink("");
        studentScore.setIconLink("");
        studentScore.setSubjectID(subjectId);
        studentScore.setCourseNO(closeclassid);
        studentScore.setSchoolID(CurrentUser.SchoolID);
        studentScore.setTerm(ConstDefine.TermId);
        studentScore.setSysID("D05");
        studentScore.setFatherActID("");

        // The only student entry is the current user, whose id is used as XH. Action count and
        // plagiarize are 0 and the use time is copied from the event.
        StudentScore.StudentListBean studentListBean = new StudentScore.StudentListBean();
        studentListBean.setXH(CurrentUser.UserID);
        studentListBean.setScore("");
        studentListBean.setAddScore("");
        studentListBean.setActionCount(0);
        studentListBean.setStartTime(closeStartTime);
        studentListBean.setEndTime(closeEndTime);
        studentListBean.setUseTime(UseTime);
        studentListBean.setDetailLink("");
        studentListBean.setPlagiarize(0);
        studentListBean.setAttendance("");

        List<StudentScore.StudentListBean> studentListBeans = new ArrayList<>();
        studentListBeans.add(studentListBean);

        studentScore.setStudentList(studentListBeans);

        // A server payload of "1" is logged as success and anything else as failure; nothing is
        // retried.
        LgyDaoV5.bigdata_R04_V03(studentScore, new LgyResultCallbackV5<Result<String>>() {
            @Override
            public void onSuccess(Result<String> data) {
                if (data != null && data.getData().equals("1")) {
                    KLog.w("bigDataStudentore success");
                } else {
                    KLog.w("bigDataStudentore failed!");
                }
            }

            @Override
            public void onFail(String message) {
                KLog.w(message);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Sends the logout report when a token becomes invalid; "1" in the payload counts as success,
     * and the result is only logged.
     */
    private void bigDataLoginOut() {
        LgyDaoV5.bigdata_M09_V01(new LgyResultCallbackV5<Result<String>>() {
            @Override
            public void onSuccess(Result<String> data) {
                if (data != null && "1".equals(data.getData())) {
                    KLog.w("bigDataLoginOut success");
                } else {
                    KLog.w("bigDataLoginOut failed!");
                }
            }

            @Override
            public void onFail(String message) {
                KLog.w(message);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Called once from onCreate after the init check. It sets up push alias, base address, login
     * operator, user-type check, token listeners, VIP check and the feature-lock checks.
     */
    private void init() {
        // The push alias is set only when ENV_VERSION is 5412 or higher.
        if (ConstDefine.ENV_VERSION >= 5412) {
            setAlias();
        }

        //获取基础地址，失败则调用用户中心退出方法
        AddressOperater operater = new AddressOperater(this);
        // An empty base address makes every tracked activity exit and ends init. Nothing below it
        // runs, mOperate included.
        baseAddress = operater.getBaseAddress();
        if (TextUtils.isEmpty(baseAddress)) {
            ToastUtil.toast(getApplicationContext(), "未获取到基础地址,即将退出App");
            LGActivityTack.getInstanse().exit();
            return;
        }
        // Outside cloud mode the school URL is the base address; getServerInfo's SOAP branch later
        // builds its request from it.
        if (!VersionUtil.isYunModel(this)) {
            CurrentUser.SchoolUrl = baseAddress;
        }

        mOperate = new LoginOperate(this);
        //检查用户类型
        checkUsertype();
        // Listeners are registered only for a logged-in user; onDestroy removes them again.
        if (!TextUtils.isEmpty(CurrentUser.UserID)) {
            TokenManager.getInstance().addTokenListener(tokenListener);

            TokenManager.getInstance().setInfoListener(infoListener);
        }

        if (VersionUtil.isYunModel(this)) {
            //检测是否为vip用户
            QueryIsVip.getInstence().QueryVip(this, null);
        }
        //检测预评台的家庭作业是否可用
        analyseIsYupingTaiHomeworkUsable();
    }

    /**
     * 检测预评台的家庭作业和笔记是否可用
     */
    private void analyseIsYupingTaiHomeworkUsable() {
        //预评台作业是否可用
        String yppzy = "216";
        // Asks the server whether lock code "216" is usable. Exactly "1" sets
        // USABLE_YUPINGTAI_HOMEWORK to true, any other string sets it to false, and a failure
        // leaves it unchanged.
        LgyDaoV523.getSysLockInfo(yppzy, new LgyResultCallbackV5<Result<String>>() {
            @Override
            public void onSuccess(Result<String> data) {
                //0为不可用，1为可用
                if (data.getData().equals("1")) {
                    ConstDefine.USABLE_YUPINGTAI_HOMEWORK = true;
                } else {
                    ConstDefine.USABLE_YUPINGTAI_HOMEWORK = false;
                }
            }

            @Override
            public void onFail(String message) {

            }

            @Override
            public void onComplete() {

            }
        });

        //预评台笔记是否可用
        String yppbj = "152";
        // The same check for lock code "152", which drives USABLE_YUPINGTAI_NOTE.
        LgyDaoV523.getSysLockInfo(yppbj, new LgyResultCallbackV5<Result<String>>() {
            @Override
            public void onSuccess(Result<String> data) {
                //0为不可用，1为可用
                if (data.getData().equals("1")) {
                    ConstDefine.USABLE_YUPINGTAI_NOTE = true;
                } else {
                    ConstDefine.USABLE_YUPINGTAI_NOTE = false;
                }
            }

            @Override
            public void onFail(String message) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Both listeners are removed before super.onDestroy, so TokenManager stops calling back into a
     * destroyed activity.
     */
    @Override
    public void onDestroy() {
        // 取消用户名密码失效监听
        TokenManager.getInstance().removeTokenListener(tokenListener);
        // 取消用户信息刷新监听
        TokenManager.getInstance().setInfoListener(null);
        super.onDestroy();
    }

    /**
     * Types 1, 2 and 3 pass silently. Any other type gets a dialog that cannot be cancelled from
     * outside, and both of its buttons close the user-settings screens and log out.
     */
    public void checkUsertype() {
        if (CurrentUser.UserType != 1
                && CurrentUser.UserType != 2
                && CurrentUser.UserType != 3) {
            WindowUtil.showOutSideNoCancelAlertDialog(this,
                    "无权限登录", "英语听说云暂时只支持学生、老师、家长用户登录",
                    "", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            com.zenreren.useraccount.userinfosetting.base.Personalset
                                    .finishAll();
                            exitApp();
                        }
                    }, "重新登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            com.zenreren.useraccount.userinfosetting.base.Personalset
                                    .finishAll();
                            exitApp();
                        }
                    });
        }
    }

    /**
     * Logs out with a new LoginOperate and acts on the returned code. Only 1 clears caches and
     * moves to login. Codes 0, -1, -2 and -3 each show their own toast, and any other code does
     * nothing.
     */
    private void exitApp() {
        LoginOperate operate = new LoginOperate(this);
        int code = operate.logOut();
        switch (code) {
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

    /**
     * Logs out, opens the login screen with two callbacks, then finishes this activity and posts
     * an EventMessage with code 200 on the app's event bus. The callbacks run after this activity
     * has been finished.
     */
    private void goToLogin(LoginOperate operate) {
        operate.logOut();
        operate.goToLoginActivity(this, new LoginBack() {

            // After a successful re-login, listeners, VIP state and MQTT are set up again and the
            // user type is checked.
            @Override
            public void loginSuccess() {
                RefreshMainActivity();
                checkUsertype();
            }
        }, new ExitBack() {
            // Choosing exit on the login screen clears VIP, stops MQTT reception and closes every
            // tracked activity.
            @Override
            public void exit() {
                //取消VIP状态
                QueryIsVip.getInstence().setVip(false);
                MqttReceiveV5.getInstance(MainActivityV5.this).stopReceive();
                LGActivityTack.getInstanse().exit();
            }
        }, false);
        finish();
        EventBusUtils.post(new EventMessage<>(200, null));
    }

    /**
     * Restores the session-wide state after a re-login without rebuilding the pages. It resets and
     * re-queries VIP, restarts MQTT on the school URL, checks the base address again and registers
     * the token and info listeners again.
     */
    public void RefreshMainActivity() {
        QueryIsVip.getInstence().setVip(false);
        if (VersionUtil.isYunModel(this)) {
            //检测是否为vip用户
            QueryIsVip.getInstence().QueryVip(this, null);
        }
        //监听mqtt推送
        MqttReceiveV5.getInstance(this).startReceive(CurrentUser.SchoolUrl);

        //未获取到基础地址则退出
        AddressOperater operater = new AddressOperater(this);
        // If the base address is missing, all activities are removed and the method returns before
        // the login operator and listeners are set up.
        baseAddress = operater.getBaseAddress();
        if (TextUtils.isEmpty(baseAddress)) {
            ToastUtil.toast(getApplicationContext(), "未获取到基础地址,即将退出App");
            removeALLActivity();
            return;
        }

        mOperate = new LoginOperate(this);


        if (!TextUtils.isEmpty(CurrentUser.UserID)) {
            //添加监听，当监听到token失效时，会产生回调
            TokenManager.getInstance().addTokenListener(tokenListener);

            //添加信息刷新监听
            TokenManager.getInstance().setInfoListener(infoListener);
        }
    }

    /**
     * Clears FileManager's in-memory cache and sets TokenService.isCheck to false; both the token
     * callback and exitApp call it before going to login.
     */
    private void translate() {
        //清除消息处理中心的内存缓存
        FileManager.getInstence().clearMemory();
        TokenService.isCheck = false;
    }

    /**
     * A second back press within 2000 ms leaves the screen. For example, a press at t shows the
     * hint and stores t; a press at t + 1500 passes through, while one at t + 2500 shows the hint
     * again and stores the new time.
     */
    @Override
    public void onBackPressed() {

        if ((System.currentTimeMillis() - exitTime) > 2000) {
            toast(R.string.baseframework_main_exit_again);
            exitTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 扫描二维码
     */
    public void startQrcode() {


        // Sets up the scanner with a portrait, single-shot, centre-only scan that can also pick an
        // image from the album, then starts it with this activity as host.
        QrManager.getInstance().init(new QrConfig.Builder()
                .setDesText("")//扫描框下文字
                .setShowDes(false)//是否显示扫描框下面文字
                .setShowLight(true)//显示手电筒按钮
                .setShowTitle(true)//显示Title
                .setShowAlbum(true)//显示从相册选择按钮
                .setCornerColor(Color.WHITE)//设置扫描框颜色
                .setLineColor(Color.WHITE)//设置扫描线颜色
                .setLineSpeed(2000)//设置扫描线速度
                .setScanType(1)//设置扫码类型
                .setScanViewType(1)//设置扫描框类型
                .setCustombarcodeformat(25)
                .setPlaySound(true)//是否扫描成功后bi~的声音
                .setNeedCrop(true)//从相册选择二维码图片裁剪
                .setIsOnlyCenter(true)//是否只识别框中内容
                .setTitleText("扫描二维码")//设置Tilte文字
                .setTitleBackgroudColor(Color.BLUE)//设置Title颜色
                .setTitleTextColor(Color.WHITE)//设置Title文字颜色
                .setShowZoom(false)//是否开启变焦
                .setAutoZoom(false)//是否开启自动变焦
                .setFingerZoom(false)//是否开启双指缩放
                .setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//设置屏幕方向
                .setDoubleEngine(false)//是否开启双引擎识别
                .setOpenAlbumText("选择要识别的图片")//相册按钮文字
                .setLooperScan(false)//启用连扫
                .setLooperWaitTime(5 * 1000)//连扫间隔时间
                .setScanLineStyle(1)
                .setAutoLight(false)//自动光线提醒
                .setShowVibrator(false)//震动开关
                .create()).startScan(MainActivityV5.this, new QrManager.OnScanResultCallback() {
            // Only the scanned text is used. URLs with a recorded-course path open the on-demand
            // player, URLs with a live-course path open the live room, and any other content is
            // ignored.
            @Override
            public void onScanSuccess(ScanResult data) {
                Log.e("FrameWorkBaseActivity", "onScanSuccess: " + data);
                final String result = data.getContent();
                if (!TextUtils.isEmpty(result)) {
                    //微课
                    try {
                        if (result.contains("/entity/record/recommend") || result.contains("/entity/record/regular") || result.contains("/record/course")) {
                            //检测课程是否存在
                            final String[] arr = result.split("/");
                            // The id is the last non-empty path segment, because String.split
                            // drops trailing empty strings. For example, ".../record/course/abc/"
                            // and ".../record/course/abc" both give "abc".
                            final String itemId = arr[arr.length - 1];
                            getCourseInfo(itemId);
                        } else if (result.contains("/entity/live/class") || result.contains("/live/course")) {
                            //直播课程
                            final String[] arr = result.split("/");
                            final String itemId = arr[arr.length - 1];
                            // Live courses are looked up with course type 0.
                            getCourseByID(itemId, 0);
                        }
                    }catch (Exception e){
                        // Any exception during parsing or dispatch is printed and the scan result
                        // is dropped.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * onResume also runs right after onCreate. The network check runs here only when WebUrl
     * already holds an address.
     */
    @Override
    public void onResume() {
        super.onResume();
        //有服务器地址时重新检测内外网
        if (!TextUtils.isEmpty(ConstDefine.WebUrl)) {
            // On the first call this shows the loading dialog; on later resumes it only refreshes
            // isInternet and the CDN lock flag.
            getLocalIp();
            checkCdnLockAvaliable();
        }
    }


    /**
     * Looks up a recorded course by id with toasts hidden. Only code 0 with a non-empty list opens
     * the player, using the first entry; anything else, errors included, only logs or does
     * nothing.
     */
    private void getCourseInfo(String itemId) {
        RxHttpUtils
                .createApi(ApiService.class)
                .getBodCourseInfo(itemId)
                .compose(Transformer.<Result<List<CourseInfoBean>>>switchSchedulers())
                .subscribe(new CommonObserver<Result<List<CourseInfoBean>>>() {

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }

                    @Override
                    public void onError(String errorMsg) {
                        KLog.w(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<List<CourseInfoBean>> data) {
                        if (data.getCode() == 0) {
                            List<CourseInfoBean> courseInfoBeans = data.getData();
                            if (courseInfoBeans != null && !courseInfoBeans.isEmpty()) {
                                // The last argument, 1, is passed through to the on-demand player
                                // unchanged.
                                final CourseInfoBean courseInfoBean = courseInfoBeans.get(0);
                                WlzdBodPlayActivityV5.enterIn(MainActivityV5.this, courseInfoBean.getCourseID(),
                                        courseInfoBean.getCourseName(),
                                        courseInfoBean.getTeacherName(),
                                        courseInfoBean.getClassroomName(),
                                        courseInfoBean.getSubjectName(), 1);
                            }
                        }


                    }
                });
    }

    /**
     * 获取直播课程
     *
     * @param courseID
     */
    private void getCourseByID(String courseID, final int courseType) {
        // Opens the live room only when both the result and its course are non-null, passing the
        // teacher's head image and 0 as the final argument; failures are only logged.
        LgyDaoV5.getCourseInfoByID(courseID, courseType, new LgyResultCallbackV5<Result<CourseLiveInfoBean>>() {
            @Override
            public void onSuccess(Result<CourseLiveInfoBean> data) {
                if (data != null) {
                    CourseLiveInfoBean course = data.getData();
                    if (course != null)
                        TyjxLiveActivityV5.enterIn(MainActivityV5.this, course.getCourseID(),
                                course.getCourseName(),
                                course.getTeacherName(),
                                course.getClassroomName(),
                                course.getSubjectName(),
                                course.getTeacherHead(),
                                0);
                }
            }

            @Override
            public void onFail(String message) {
                KLog.w(message);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取笔记地址
     */
    private void getNoteBookUrl() {
        // Fetches the notebook server with sysID "S22" through a SOAP call to the base address
        // read from AddressOperater.
        AbSoapParams params = new AbSoapParams();
        params.put("sysID", "S22");
        AddressOperater addressOperater = new AddressOperater(getApplicationContext());
        // The service path is appended straight to the base address with no separator added, so
        // the base address has to supply any trailing "/".
        final String urlStr = addressOperater.getBaseAddress() + "Base/WS/Service_Basic.asmx?=WS_G_GetSubSystemServerInfoForAllSubject";
        // Runs like the SOAP lookup in getServerInfo: a blocking request inside the observable, a
        // scheduler switch, and separate success and error consumers.
        Observable.create(new ObservableOnSubscribe<SoapObject>() {
                    @Override
                    public void subscribe(ObservableEmitter<SoapObject> emitter) {
                        SoapObject so = SoapUtil.getWebServiceResult("http://LGCPWS_Basic.org/",
                                "WS_G_GetSubSystemServerInfoForAllSubject", urlStr, params);
                        emitter.onNext(so);
                    }
                })
                .compose(Transformer.switchSchedulers())
                .subscribe(new Consumer<SoapObject>() {
                    @Override
                    public void accept(SoapObject soapObject) {
                        KLog.w(soapObject);
                        KLog.i("onSuccess: " + soapObject.toString());
                        // Success marks the notebook as available and stores the URL parsed out of
                        // the response for the listen-class module.
                        ConstDefine.isnotebookable = true;
                        ListenClassConstDefine.notebook_Url = DataFormat.getInstance()
                                .getNotebookUrlInfo(soapObject);
                        KLog.i(ListenClassConstDefine.notebook_Url);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // Any error marks the notebook as unavailable; notebook_Url keeps whatever
                        // value it had.
                        ConstDefine.isnotebookable = false;
                    }
                });
    }

    /**
     * Reports one resource use; the last two parameters are sent as the use start and end times.
     */
    private void bigdataResUse(String itemID, String resName, int resType, String reserved4, String reserved5) {
        // A null or empty resource id sends nothing.
        if (itemID == null || itemID.equals("")) {
            return;
        } else {
            // A payload of "1" is logged as success and anything else as failure; errors are
            // ignored.
            LgyDaoV5.bigdata_M07_V01(itemID, resName, resType, reserved4, reserved5, new LgyResultCallbackV5<Result<String>>() {
                @Override
                public void onSuccess(Result<String> data) {
                    if (data != null && data.getData().equals("1")) {
                        KLog.w("bigDataLoginOut success");
                    } else {
                        KLog.w("bigDataLoginOut failed!");
                    }
                }

                @Override
                public void onFail(String message) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }


}
