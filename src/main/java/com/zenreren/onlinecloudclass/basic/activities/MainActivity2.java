/*
 * Main screen of the app. On creation it sends the user to the welcome screen if the app is not
 * initialised; otherwise it reads the stored base address, registers token listeners, checks the
 * user type and then asks a SOAP service for the server address. Only when that address arrives
 * does it set the RxHttp base URL, build the four-tab pager and start the follow-up requests:
 * ZmqReceive, notebook URL, local-IP probe, term name and CDN lock. Results go into static fields
 * of ConstDefine and ListenClassConstDefine and into mTermName, which later study-record uploads
 * read. The logout paths share exitApp and goToLogin, which clear state, open login and finish
 * this activity.
 */
package com.zenreren.onlinecloudclass.basic.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zenreren.base.authentication.base.AddressOperater;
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
import com.zenreren.common.app.ApiService;
import com.zenreren.common.app.Result;
import com.zenreren.common.bean.CdnLockBean;
import com.zenreren.common.bean.CourseInfoBean;
import com.zenreren.common.bean.CourseLiveInfoBean;
import com.zenreren.common.bean.StudentScore;
import com.zenreren.common.bean.SubSystemStateResult;
import com.zenreren.common.bean.WeekResult;
import com.zenreren.common.bus.MessageEvent;
import com.zenreren.common.bus.StudentScoreSend;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.common.util.MD5Util;
import com.zenreren.common.util.ToolUtil;
import com.zenreren.common.util.soap.AbSoapParams;
import com.zenreren.common.util.soap.DataFormat;
import com.zenreren.common.util.soap.SoapUtil;
import com.zenreren.common.version.VersionAnalyse;
import com.zenreren.common.zmq.ZmqReceive;
import com.zenreren.listenclass.common.ListenClassConstDefine;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.bean.EventMessage;
import com.zenreren.onlinecloudclass.basic.fragment.BodFragment;
import com.zenreren.onlinecloudclass.basic.fragment.HomeFragment;
import com.zenreren.onlinecloudclass.basic.fragment.MineFragment;
import com.zenreren.onlinecloudclass.basic.fragment.MultiSubjectFragment;
import com.zenreren.onlinecloudclass.basic.fragment.SubjectFragment;
import com.zenreren.onlinecloudclass.utils.EventBusUtils;
import com.zenreren.onlinecloudclass.utils.ToastUtil;
import com.zenreren.onlinecloudclass.utils.WindowUtil;
import com.zenreren.onlinecloudclass.view.bottomView.BottomViewLayout;
import com.zenreren.onlinecloudclass.vip.utils.QueryIsVip;
import com.zenreren.tyjx.liveplay.ui.TyjxLive2Activity;
import com.zenreren.useraccount.userinfosetting.base.Personalset;
import com.zenreren.wlzd.bodplay.ui.WlzdBodPlay2Activity;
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
 * Hosts the bottom-tab ViewPager and owns the account lifecycle around it: token invalidation,
 * logout and re-login. It also starts the network checks whose results other screens read from
 * ConstDefine.
 */
public class MainActivity2 extends FrameWorkBaseActivity {
    private  KProgressHUD hud;

    /**
     * Set by init and RefreshMainActivity from AddressOperater. analyseIsInternet declares a local
     * with the same name, so that method never touches this field.
     */
    private String baseAddress;// 基础地址
    /**
     * Null until init finds a non-empty base address. tokenListener passes this instance to
     * goToLogin, and RefreshMainActivity replaces it after a re-login.
     */
    private LoginOperate mOperate = null;
    /**
     * Stays null until getWeeks succeeds. onReceiveEvent forwards whatever it holds as the term,
     * so a study record sent before that reply carries a null term.
     */
    private String mTermName;//当前学期名称

    /**
     * Time of the last back press that showed the exit hint. Starting at 0 means the first press
     * is always more than 2000 ms later, so it only shows the hint.
     */
    private long exitTime = 0;
    private FrameLayout frameLayout;
    ViewPager mViewPager;
    BottomViewLayout mBottomViewLayout;

    // 全局设置下拉刷新的头部和上拉加载的底部样式
    static {
        // A static initialiser runs once when the class loads, so every SmartRefreshLayout created
        // in the process after that gets these header and footer styles, not just the ones on this
        // screen.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Runs each time a header is created, so it sets the primary colour on the layout
                // that is asking for the header.
                layout.setPrimaryColorsId(android.R.color.white);
                return new ClassicsHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RemoveToolbar();
        setContentView(R.layout.activity_main2);
        // Views are bound before the init check, so the pager and bottom bar fields exist before
        // anything in setFragments uses them.
        bindViews();
        // 1、应用未初始化，跳转欢迎页
        if (!LGInitConstans.isAppInit()) {
            // The return below keeps init and getServerInfo from running on an activity that is
            // already finishing toward the welcome screen.
            startActivity(new Intent(this,WelcomeActivity.class));
            finish();
            return;
        }
        // 2、已登录，正常走主页逻辑
        init();
        //记录登录时间
        SPUtils.getInstance().put("SP_LOGIN_TIME", ToolUtil.getyyyyMMddHHmmssTime());
        // Stricter than checkUsertype, which also accepts types 1 and 3: any type other than 2
        // gets this dialog. It cannot be dismissed by touching outside; its button runs the full
        // logout through exitApp and then closes this screen. The dialog does not block, so
        // getServerInfo below still runs.
        if (CurrentUser.UserType != 2) {
            new CircleDialog.Builder()
                    .setTitle("")
                    .setSubTitle("当前仅支持学生用户登录")
                    .setCanceledOnTouchOutside(false)
                    .setPositive("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Personalset.finishAll();
                            exitApp();
                            finish();
                        }
                    })
                    .show(getSupportFragmentManager());
        }
        // Everything that needs the server address, including the tabs, waits for this call to
        // finish.
        getServerInfo();
    }

    private void bindViews() {
        mViewPager = (ViewPager) findViewById(R.id.view_pager2);
        mBottomViewLayout = (BottomViewLayout) findViewById(R.id.bottomViewLayout);
    }

    /**
     * Checks the subsystem state with its own named API ("courseinfo") at the base address,
     * separate from the global base URL that initCustomRxHttpUtils sets.
     */
    private void getSubSystemsState() {
        String address = new AddressOperater(this).getBaseAddress();
        String token = MD5Util.getMD5("D00");
        // The second request argument is the MD5 hex of "D00" with its characters reversed. For
        // example, a digest starting "ab12…" becomes a string ending "…21ba".
        String sysIDs = new StringBuilder(token).reverse().toString();
        RxHttpUtils.createApi("courseinfo",address, ApiService.class)
                .getSubSystemsState("D00", sysIDs, "D00", CurrentUser.SchoolID)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<SubSystemStateResult>() {
                    @Override
                    protected void onError(String errorMsg) {
                        KLog.i(errorMsg);
                    }

                    @Override
                    protected void onSuccess(SubSystemStateResult result) {
                        // The status code is compared as a string. Only the first entry of the
                        // data list is checked, and only when its sysID is "D00".
                        if (result != null && result.getStatusCode().equals("200")) {
                            List<SubSystemStateResult.DataBean> data = result.getData();
                            if (!data.isEmpty()) {
                                SubSystemStateResult.DataBean dataBean = data.get(0);
                                String sysID = dataBean.getSysID();
                                if (sysID.equals("D00")) {
                                    int state = dataBean.getSysState().intValue();
                                    // Any state other than 1 shows a dialog that cannot be
                                    // cancelled and that logs the user out. State 1 only writes a
                                    // log line.
                                    if (state != 1) {
                                        new CircleDialog.Builder()
                                                .setTitle("")
                                                .setSubTitle("无访问权限，请联系管理员")
                                                .setCanceledOnTouchOutside(false)
                                                .setPositive("确定", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        Personalset.finishAll();
                                                        exitApp();
                                                        finish();
                                                    }
                                                })
                                                .show(getSupportFragmentManager());
                                    } else {
                                        //正常并且可用
                                        KLog.w("子系统正常");
                                    }
                                }
                            }
                        }

                    }
                });
    }

    /*获取服务器地址*/
    public void getServerInfo() {
        /*获取输入的基础地址*/
        String urlStr=CurrentUser.SchoolUrl+"/Base/WS/Service_Basic.asmx?=WS_G_GetSubSystemServerInfo";

        // Asks for the server address of system "D00". An empty subjectID is sent as a real
        // parameter, not left out.
        final AbSoapParams params = new AbSoapParams();
        params.put("sysID", "D00");
        params.put("subjectID","");
        // The blocking SOAP call is wrapped in an Observable so that Transformer.switchSchedulers
        // sets the threads it runs and reports on. An exception thrown inside subscribe, or a null
        // result passed to onNext, is turned by RxJava 2 into an error that reaches the Throwable
        // consumer below.
        Observable.create(new ObservableOnSubscribe<SoapObject>() {
            @Override
            public void subscribe(ObservableEmitter<SoapObject> emitter) {
                SoapObject object = SoapUtil.getWebServiceResult("http://LGCPWS_Basic.org/",
                        "WS_G_GetSubSystemServerInfo", urlStr, params);
                // Only onNext is emitted and never onComplete. The success consumer therefore runs
                // once per call of getServerInfo.
                emitter.onNext(object);
            }
        }).compose(Transformer.switchSchedulers())
            .subscribe(new Consumer<SoapObject>() {
                @Override
                public void accept(SoapObject object) {
                    KLog.w(object);
                    Log.i("FrameWorkBaseActivity", "onSuccess: " + object.toString());
                    // WebUrl has to be set before the steps below. initCustomRxHttpUtils,
                    // analyseIsInternet and the check in onResume all read it.
                    ConstDefine.WebUrl = DataFormat.getInstance().getServerInfo(object);
                    Log.i("FrameWorkBaseActivity", "D00--> " + ConstDefine.WebUrl);

                    // 获取完地址轻量网之后再初始化RxHttp网络框架的URL地址
                    initCustomRxHttpUtils();
                    // The pager stays empty until this success path runs. On failure only a toast
                    // appears and no tabs are built.
                    setFragments();
                    // 获取完D00地址后再启动MQTT服务
                    ZmqReceive.getInstance(MainActivity2.this).getMqttServer();
                    //判断是否可以访问口袋笔记
                    getNoteBookUrl();

                    // getLocalIp, getWeeks and checkCdnLockAvaliable all use the default
                    // createApi, so they depend on the base URL that initCustomRxHttpUtils has
                    // just set.
                    getLocalIp();
                    getWeeks();
                    checkCdnLockAvaliable();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    // The error path leaves WebUrl untouched. Because of that, onResume also skips
                    // its checks if no address was ever stored.
                    throwable.printStackTrace();
                    KLog.i(throwable.toString());
                    ToastUtils.showToast("获取D00失败");
                }
            });
    }

    /**
     * Turns the server's term name into the short form that study records carry. For example,
     * "X上学期" becomes "X01".
     */
    private void getWeeks() {
        RxHttpUtils.createApi(ApiService.class)
                .getWeeks()
                .compose(Transformer.switchSchedulers())
                .subscribe(new DataObserver<WeekResult>() {
                    @Override
                    protected void onError(String errorMsg) {
                        KLog.w(errorMsg);
                    }

                    @Override
                    protected void onSuccess(WeekResult data) {
                        if (data != null) {
                            mTermName = data.getTermName();
                            // Any name without "上学期" takes the else branch, where "下学期" becomes
                            // "02". For example, "X下学期" becomes "X02". A name with neither word is
                            // kept unchanged.
                            if (mTermName.contains("上学期")) {
                                mTermName = mTermName.replace("上学期", "01");
                            } else {
                                mTermName = mTermName.replace("下学期", "02");
                            }

                        }
                    }
                });
    }

    /**
     * 检查CDN锁是否可用
     */
    private void checkCdnLockAvaliable() {
        // Sets ConstDefine.CDN_LOCK_ABLE. Every path sets it, and only a reply with code 0 and
        // data result 1 sets it to true.
        RxHttpUtils.createApi(ApiService.class)
                .getCdnUsableTime()
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<CdnLockBean>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        KLog.e(errorMsg);
                        // A network error also switches to the public network, so a failed check
                        // never leaves CDN_LOCK_ABLE at true.
                        ConstDefine.CDN_LOCK_ABLE = false;
                    }

                    @Override
                    protected void onSuccess(Result<CdnLockBean> result) {
                        KLog.w(result);
                        if (result.getCode() == 0) {
                            // 正常请求回来
                            CdnLockBean data = result.getData();
                            if (data != null && data.getResult() == 1) {
                                // CDN可以继续使用
                                ConstDefine.CDN_LOCK_ABLE = true;
                                // CDN_USAAGE_TIME is written only when the lock is usable. On the
                                // false paths it keeps whatever value an earlier check stored.
                                ConstDefine.CDN_USAAGE_TIME = data.getUsageTime();
                            } else {
                                // 直接使用公网
                                ConstDefine.CDN_LOCK_ABLE = false;
                            }
                        } else {
                            // 指向公网
                            ConstDefine.CDN_LOCK_ABLE = false;
                        }
                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }
                });
    }


    /**
     * 获取本地IP
     */
    public void getLocalIp() {
        // First step of the network check: fetch this device's local IP from the default base URL.
        // A non-empty answer is passed to analyseIsInternet; an empty one shows a toast and leaves
        // ConstDefine.isInternet as it was.
        RxHttpUtils.createApi(com.zenreren.tyjx.liveplay.app.ApiService.class)
                .getLocalIp("1")
                .compose(Transformer.switchSchedulers())
                .subscribe(new DataObserver<String>() {
                    @Override
                    protected void onError(String errorMsg) {
                        KLog.w(errorMsg);
                    }

                    @Override
                    protected void onSuccess(String data) {
                        if (!TextUtils.isEmpty(data)) {
                            LogToFileUtils.write("analyseIsInternet-->" + data);
                            MainActivity2.this.analyseIsInternet(data);
                        }else {
                            com.blankj.utilcode.util.ToastUtils.showShort("获取内网地址失败");
                        }
                    }
                });
    }
    /**
     * 判断是否属于内网
     */
    @SuppressLint("CheckResult")
    public  void analyseIsInternet(String ip){
        int port=ToolUtil.analysisDomainPort(ConstDefine.WebUrl);
        String addr=ConstDefine.WebUrl;
        if (addr.contains("//")){
            addr=addr.split("//")[1];
        }
        // When no "/" follows the host, the path is empty, and the probe URL is just scheme, IP
        // and port.
        if (addr.contains("/")){
            String first=addr.split("/")[0];
            String last=addr.substring(first.length());
            addr=last;
        }else {
            addr="";
        }
        String baseAddress="http://" + ip+":"+port+addr;
        // Probes the same getLocalIp endpoint through a named API ("getLocalIp") at that address.
        // A non-empty reply sets isInternet to false. An error or an empty reply sets it to true.
        RxHttpUtils.createApi("getLocalIp",baseAddress, com.zenreren.tyjx.liveplay.app.ApiService.class)
                .getLocalIp("1")
                .compose(Transformer.switchSchedulers())
                .subscribe(new DataObserver<String>() {
                    @Override
                    protected void onError(String errorMsg) {
                        KLog.w(errorMsg);
                        KLog.w("Current Time:"+System.currentTimeMillis());
                        // A failed probe counts as being on the public network.
                        ConstDefine.isInternet=true;
                    }

                    @Override
                    protected void onSuccess(String data) {
                        if (!TextUtils.isEmpty(data)) {
                            LogToFileUtils.write("analyseIsInternet-->" + data);
                            ConstDefine.isInternet=false;
                        }else {
                            ConstDefine.isInternet=true;
                        }
                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }
                });
    }
    // 动态设置RxHttp的BaseUrl
    private void initCustomRxHttpUtils() {
        // Clears the manager's stored URLs and sets WebUrl, so later calls to the plain
        // createApi(ApiService.class) go to the address that getServerInfo found.
        RxUrlManager.getInstance()
                .clear()
                .setUrl(ConstDefine.WebUrl);
    }

    /**
     * Builds the pages in a fixed order: home, subject, bod, mine. Positions go unchanged between
     * ViewPager and BottomViewLayout, so this order has to match the order of the bottom tabs.
     */
    private void setFragments(){
        List<Fragment> fragmentList = new ArrayList<>();
        HomeFragment homeFragment = new HomeFragment();
        BodFragment bodFragment = new BodFragment();
        MineFragment mineFragment = new MineFragment();
        fragmentList.add(homeFragment);
        // A school that VersionAnalyse treats as multi-schedule gets MultiSubjectFragment in slot
        // 1; every other school gets SubjectFragment. The page count is 4 either way.
        if (VersionAnalyse.isMultiSchedule(CurrentUser.SchoolID)) {
            //复杂模式2
            fragmentList.add(new MultiSubjectFragment());
        } else {
            //普通模式
            fragmentList.add(new SubjectFragment());
        }
        fragmentList.add(bodFragment);
        fragmentList.add(mineFragment);
        // The adapter serves fragments straight from fragmentList. getCount is the list size, so
        // positions 0 to 3 are the only valid indices.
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
        // With 4 pages, an offscreen limit of 3 keeps every page alive whichever one is shown.
        mViewPager.setOffscreenPageLimit(3);
        // BottomViewLayout切换事件
        mBottomViewLayout.setOnBottomViewLayoutListener(new BottomViewLayout.OnBottomViewLayoutListener() {
            @Override
            public void onSelected(int position) {
                // false switches pages without the smooth scroll, so a tab tap jumps straight to
                // its page.
                mViewPager.setCurrentItem(position, false);
            }
        });
        // ViewPager切换监听
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

            @Override
            public void onPageSelected(int position) {
                // Keeps the bottom bar in step when the user swipes. Together with the listener
                // above, the two widgets stay in sync in both directions.
                mBottomViewLayout.setSelectedPosition(position);

                }

            @Override
            public void onPageScrollStateChanged(int state) {

                }
            });
        // Highlights the first tab to match page 0, which the new adapter shows.
        mBottomViewLayout.setSelectedPosition(0);
        }

    // 接收EventBus事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(MessageEvent event) {
        // Only events of type "SEND_BIGDATA_STUDENT_SCORE" are handled, and their payload is cast
        // to StudentScoreSend. The term passed on is mTermName from getWeeks, not a value carried
        // by the event.
        if (event != null && "SEND_BIGDATA_STUDENT_SCORE".equals(event.getMsgType())) {
            StudentScoreSend send = (StudentScoreSend) event.getObject();
            bigDataStudentScore(send.getRzType(), send.getActID(), send.getActName(), send.getStartTime(),
                    send.getEndTime(), send.getSubjectID(), send.getCourseNo(), mTermName, send.getUseTime());
            return;
        }
    }

    /**
     * 上传学习记录
     */
    private void bigDataStudentScore(String rzType, String actID, String actName,
                                     String startTime, String endTime,
                                     String subjectID, String courseNO, String term, int useTime) {
        // 当学习时长小于10秒或者大于10个小时 的时候，就视为无效学习 不进行上传推送
        if (useTime < 10 || useTime > 36000) {
            // Bounds are in seconds and inclusive: 10 and 36000 (10 hours) are sent, while 9 or
            // 36001 are dropped here without any request.
            KLog.w("当学习时长小于10秒或者大于10个小时 的时候，就视为无效学习 不进行上传推送");
            return;
        }

        // Builds one record. Blank strings fill the fields this upload does not use; the system ID
        // is "D05", and the publish time comes from the activity's start time.
        StudentScore studentScore = new StudentScore();
        studentScore.setMainEventID("");
        studentScore.setEventID("");
        studentScore.setRzType(rzType);
        studentScore.setActID(actID);
        studentScore.setActName(actName);
        studentScore.setFullMarks("");
        studentScore.setPublishUserID(CurrentUser.UserID);
        studentScore.setPublishUserName(CurrentUser.UserName);
        studentScore.setPublishTime(startTime);
        studentScore.setEndTime(endTime);
        studentScore.setReleaseTime(endTime);
        studentScore.setDetailLink("");
        studentScore.setIconLink("");
        studentScore.setSubjectID(subjectID);
        // The course number gets the "@|" prefix; for example, "C1" is sent as "@|C1".
        studentScore.setCourseNO("@|" + courseNO);
        studentScore.setSchoolID(CurrentUser.SchoolID);
        studentScore.setTerm(term);
        studentScore.setSysID("D05");
        studentScore.setFatherActID("");

        // The student list always holds a single entry for the current user, whose XH is
        // CurrentUser.UserID.
        List<StudentScore.StudentListBean> studentListBeans = new ArrayList<>();
        StudentScore.StudentListBean studentListBean = new StudentScore.StudentListBean();
        studentListBean.setXH(CurrentUser.UserID);
        studentListBean.setScore("");
        studentListBean.setAddScore("");
        studentListBean.setActionCount(0);
        studentListBean.setStartTime(startTime);
        studentListBean.setEndTime(endTime);
        studentListBean.setUseTime(useTime);
        studentListBean.setDetailLink("");
        studentListBean.setPlagiarize(0);
        studentListBean.setAttendance("");
        studentListBeans.add(studentListBean);
        // 添加学生学习数据
        studentScore.setStudentList(studentListBeans);
        Gson gson = new Gson();
        String json = gson.toJson(studentScore);
        // Gson serialises the whole StudentScore, and the JSON is sent as a UTF-8 application/json
        // body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        RxHttpUtils.createApi(ApiService.class)
                .bigdata_R04_V03(body)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<String>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        KLog.w(errorMsg);
                    }

                    @Override
                    protected void onSuccess(Result<String> result) {
                        // Only a data value of exactly "1" is logged as success.
                        if (result != null && result.getData().equals("1")) {
                            KLog.w("bigDataStudentore success");
                        } else {
                            KLog.w("bigDataStudentore failed!");
                        }
                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * 上传用户使用行为
     */
    private void bigDataLoginOut() {
        // Sends login and logout times for the session. LoginTime is the "SP_LOGIN_TIME" value
        // that onCreate wrote, and LogoutTime is the current time in the same yyyyMMddHHmmss form.
        JsonObject object = new JsonObject();
        object.addProperty("UserID", CurrentUser.UserID);
        object.addProperty("LoginTime", SPUtils.getInstance().getString("SP_LOGIN_TIME"));
        object.addProperty("LogoutTime", ToolUtil.getyyyyMMddHHmmssTime());
        String json = object.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        RxHttpUtils.createApi(ApiService.class)
                .bigdata_M09_V01(body)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<String>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        KLog.w(errorMsg);
                    }

                    @Override
                    protected void onSuccess(Result<String> result) {
                        // Putting the literal first makes a null data value count as a failure
                        // instead of throwing.
                        if (result != null && "1".equals(result.getData())) {
                            KLog.w("bigDataLoginOut success");
                        } else {
                            KLog.w("bigDataLoginOut failed!");
                        }
                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }
                });
    }

    // 设置“基础地址”
    private void init() {
        // 1、获取基础地址轻量网
        AddressOperater addressOperater = new AddressOperater(this);
        // The whole screen depends on this address. An empty address takes the exit branch below.
        baseAddress=addressOperater.getBaseAddress();
        if(!TextUtils.isEmpty(baseAddress)){
            // Outside the cloud (Yun) model, the base address replaces CurrentUser.SchoolUrl. In
            // that model SchoolUrl keeps its current value. getServerInfo builds its SOAP URL from
            // SchoolUrl.
            if(!VersionUtil.isYunModel(this)){
                CurrentUser.SchoolUrl = baseAddress;
            }
            mOperate = new LoginOperate(this);
            checkUsertype();
        }else{
            // 基础地址为空，则退出登陆
            ToastUtil.toast(getApplicationContext(), "未获取到基础地址,即将退出App");
            // This return leaves init only; onCreate goes on with its remaining steps after init
            // comes back.
            LGActivityTack.getInstanse().exit();
            return;
        }

        // Token and info listeners are registered only for a non-empty user ID. onDestroy removes
        // them again.
        if(!TextUtils.isEmpty(CurrentUser.UserID)){
            TokenManager.getInstance().addTokenListener(tokenListener);
            TokenManager.getInstance().setInfoListener(infoListener);
        }
        // The VIP query runs only in the cloud model, and its result is handled inside QueryIsVip.
        if (VersionUtil.isYunModel(this)) {
            //查询是否是VIP
            QueryIsVip.getInstence().QueryVip(this, null);
        }
    }
    /**
     * Called by TokenManager when the token becomes invalid. The work is moved to the UI thread
     * because it shows toasts and starts the login screen.
     */
    private TokenListener tokenListener = new TokenListener() {
        @Override
        public void tokenInvalid(int reason) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //Token失效
                    if (!((OnlinesClassApplication) OnlinesClassApplication.getAppContext())
                            .isBackGround())
                        toast("当前账号可能在其他地方登录");
                    // Local state is cleared and the logout record is sent before goToLogin
                    // finishes this activity.
                    translate();
                    bigDataLoginOut();
                    goToLogin(mOperate);
                }
            });
        }
    };

    /**
     * The refresh callback moves to the UI thread and then does nothing.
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
    @Override
    protected void onDestroy() {
        // TokenManager is reached through getInstance and outlives this activity. Removing the
        // listeners here stops callbacks into a destroyed screen.
        TokenManager.getInstance().removeTokenListener(tokenListener);
        TokenManager.getInstance().setInfoListener(null);
        super.onDestroy();
    }
    /**
     * 检查用户类型
     */
    public void checkUsertype() {
        // User types 1, 2 and 3 pass without any dialog. Every other value gets a dialog that
        // cannot be cancelled from outside, and both of its buttons log out the same way.
        if (CurrentUser.UserType == 1 || CurrentUser.UserType == 2 || CurrentUser.UserType == 3) {
            // 是学生，老师和家长则不做响应
        } else {
            WindowUtil.showOutSideNoCancelAlertDialog(MainActivity2.this,
                    "无权限登录",
                    "英语听说云暂时只支持学生、老师、家长用户登录",
                    "",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Personalset.finishAll();
                            exitApp();
                        }
                    },
                    "重新登录",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Personalset.finishAll();
                            exitApp();
                        }
                    });
        }
    }

    /**
     * Logs out through a new LoginOperate and maps its result codes. Only 1 goes on to clear state
     * and open login. Codes 0, -1, -2 and -3 show a toast and keep the user on this screen. Any
     * other value does nothing.
     */
    private void exitApp() {
        LoginOperate operate = new LoginOperate(MainActivity2.this);
        int result = operate.logOut();
        switch (result) {
            case 1:
                // 登出成功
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
     * 页面登出操作
     */
    private void goToLogin(LoginOperate operate) {

        // Calls logOut again even when exitApp has just done so, so both the token path and the
        // exit path reach the login screen already logged out.
        operate.logOut();
        // 转至登录页面
        operate.goToLoginActivity(this, new LoginBack() {
            @Override
            public void loginSuccess() {
                // 登录成功后刷新首页，更改用户信息
                RefreshMainActivity();
                // After a new login the user type is checked again, because the new account may
                // not be allowed.
                checkUsertype();//检查用户类型
            }
        }, new ExitBack() {

            @Override
            public void exit() {
                // 切换账户失败（或无基础地址派发，退出）后退出应用
                QueryIsVip.getInstence().setVip(false);
                // The exit path resets the VIP flag, stops ZmqReceive and closes every activity
                // that LGActivityTack tracks.
                ZmqReceive.getInstance(MainActivity2.this).stopReceive();
                LGActivityTack.getInstanse().exit();
            }
        }, false);
        // 结束主页面
        finish();
        // Posts an EventMessage with code 200 and no payload to EventBus subscribers after this
        // screen is finished.
        EventBusUtils.post(new EventMessage<>(200, null));
    }



    /**
     * 刷新界面
     */
    public void RefreshMainActivity() {
        // VIP
        QueryIsVip.getInstence().setVip(false);
        // The VIP flag is reset first, so a non-cloud login never keeps the previous account's VIP
        // state.
        if (VersionUtil.isYunModel(this)) {
            //查询是否是VIP
            QueryIsVip.getInstence().QueryVip(this, null);
        }
        // 登录成功 开始从新获取推送消息
        ZmqReceive.getInstance(this).startReceive(CurrentUser.SchoolUrl);
        // 1、初始化轻量网“基础地址”
        AddressOperater addressOperater = new AddressOperater(this);
        // Reads the base address again for the new login. When it is empty, removeALLActivity runs
        // and the rest is skipped.
        baseAddress=addressOperater.getBaseAddress();
        if(TextUtils.isEmpty(baseAddress)){
            // 基础地址为空，则退出登陆
            ToastUtil.toast(getApplicationContext(), "未获取到基础地址,即将退出App");
            removeALLActivity();
            return;
        }
        // 2、初始化LoginOperate
        mOperate = new LoginOperate(this);

        if(!TextUtils.isEmpty(CurrentUser.UserID)){
            TokenManager.getInstance().addTokenListener(tokenListener);
            TokenManager.getInstance().setInfoListener(infoListener);
        }
    }
    private void translate() {
        // Clears FileManager's in-memory data and resets TokenService.isCheck. Both logout paths
        // run this before going to login.
        FileManager.getInstence().clearMemory();
        TokenService.isCheck = false;
    }

    //点击两次退出
    @Override
    public void onBackPressed() {
        // Two presses less than 2000 ms apart close the screen. For example, presses at 0 ms and
        // 1500 ms exit, while a second press at 2500 ms only shows the hint again and restarts the
        // window.
        if (System.currentTimeMillis() - exitTime > 2000) {
            toast(R.string.baseframework_main_exit_again);
            exitTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

    public void startQrcode(){

        // Scanner settings: a title bar, flashlight and album buttons, cropping for album images,
        // and recognition limited to the centre frame.
        QrConfig qrConfig = new QrConfig.Builder()
                .setDesText("")//扫描框下文字
                .setShowDes(false)//是否显示扫描框下面文字
                .setShowLight(true)//显示手电筒按钮
                .setShowTitle(true)//显示Title
                .setShowAlbum(true)//显示从相册选择按钮
                .setCornerColor(Color.WHITE)//设置扫描框颜色
                .setLineColor(Color.WHITE)//设置扫描线颜色
                .setLineSpeed(2000)//设置扫描线速度
                .setScanType(1)//设置扫描类型（二维码和条形码全部可扫，条形码，二维码）
                .setScanViewType(1)//设置扫描框类型
                .setCustombarcodeformat(25)//此项只有在扫码类型为TYPE_BARCODE时才有效
                .setPlaySound(true)//是否扫描成功后bi~的声音
                .setNeedCrop(true)//从相册选择后是否裁剪图片
                .setIsOnlyCenter(true)//是否只识别框中内容(默认为全屏识别)
                .setTitleText("扫描二维码")//设置Tilte文字
                .setTitleBackgroudColor(Color.BLUE)//设置状态栏颜色
                .setTitleTextColor(Color.WHITE)//设置Title文字颜色
                .setShowZoom(false)//是否手动调整焦距
                .setAutoZoom(false)//是否自动缩放
                .setFingerZoom(false)//是否双指缩放
                .setScreenOrientation(1)//设置屏幕方向
                .setDoubleEngine(false)//双引擎识别（融合识别）
                .setOpenAlbumText("选择要识别的图片")//
                .setLooperScan(false)//是否连扫
                .setLooperWaitTime(5*1000)//连扫间隔时间
                .setScanLineStyle(1)//扫码线样式
                .setAutoLight(false)//自动开启手电筒
                .setShowVibrator(false)//扫描成功是否震动
                .create();

        // Only the scanned content is used. Empty content is ignored.
        QrManager.getInstance().init(qrConfig).startScan(MainActivity2.this, new QrManager.OnScanResultCallback() {
            @Override
            public void onScanSuccess(ScanResult result) {
                Log.e("FrameWorkBaseActivity", "onScanSuccess: "+result);
                String outUrl = result.getContent();
                if(TextUtils.isEmpty(outUrl))
                    return;
                try {
                    // Record or course URLs open the on-demand player and live URLs open the live
                    // player; anything else is ignored. The course ID is the last path segment:
                    // "…/record/course/ABC" gives "ABC". String.split drops trailing empty
                    // strings, so "…/ABC/" also gives "ABC".
                    if (outUrl.contains("/entity/record/recommend")
                            || outUrl.contains("/entity/record/regular")
                            || outUrl.contains("/record/course")
                    ) {
                        //点播
                        String[] segments = outUrl.split("/");
                        String courseId = segments[segments.length - 1];
                        getCourseInfo(courseId);

                    } else if (outUrl.contains("/entity/live/class") || outUrl.contains("/live/course")) {
                        //直播
                        String[] segments = outUrl.split("/");
                        String courseId = segments[segments.length - 1];
                        getCourseByID(courseId);
                    }
                } catch (Exception e) {
                    // Any exception while parsing or starting the request is only printed, so a
                    // bad scan leaves the screen unchanged.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Until getServerInfo has stored an address, these checks are skipped, and its success
        // handler runs them itself. Later resumes repeat them so the network and CDN state stay
        // current.
        if (!TextUtils.isEmpty(ConstDefine.WebUrl)) {
            getLocalIp();
            checkCdnLockAvaliable();
        }
    }

    private void getCourseInfo(String courseId) {
        RxHttpUtils.createApi(ApiService.class)
                .getBodCourseInfo(courseId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<List<CourseInfoBean>>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        KLog.w(errorMsg);
                    }

                    @Override
                    protected void onSuccess(Result<List<CourseInfoBean>> result) {
                        // Only code 0 with a non-empty list opens the on-demand player, and only
                        // the first course is used.
                        if (result.getCode() == 0) {
                            List<CourseInfoBean> data = result.getData();
                            if (data != null && !data.isEmpty()) {
                                CourseInfoBean courseInfoBean = data.get(0);
                                WlzdBodPlay2Activity.enterIn(MainActivity2.this, courseInfoBean.getCourseID()
                                        , courseInfoBean.getCourseName()
                                        , courseInfoBean.getTeacherName()
                                        , courseInfoBean.getClassroomName()
                                        , courseInfoBean.getSubjectName());
                            }
                        }
                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }
                });
    }

    private void getCourseByID(String courseId) {
        RxHttpUtils.createApi(ApiService.class)
                .getCourseInfoByID(courseId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<List<CourseLiveInfoBean>>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        KLog.w(errorMsg);
                    }

                    @Override
                    protected void onSuccess(Result<List<CourseLiveInfoBean>> result) {
                        // Unlike getCourseInfo, the result code is not checked: any non-null
                        // result with data opens the live player for the first course, passing 0
                        // as the last argument.
                        if (result == null) {
                            return;
                        }
                        List<CourseLiveInfoBean> data = result.getData();
                        if (data != null && !data.isEmpty()) {
                            CourseLiveInfoBean courseInfoBean = data.get(0);

                            if (courseInfoBean != null) {
                                TyjxLive2Activity.enterIn(MainActivity2.this, courseInfoBean.getCourseID()
                                        , courseInfoBean.getCourseName()
                                        , courseInfoBean.getTeacherName()
                                        , courseInfoBean.getClassroomName()
                                        , courseInfoBean.getSubjectName()
                                        , courseInfoBean.getTeacherHead(), 0);
                            }
                        }
                    }

                    @Override
                    protected String setTag() {
                        return "getCourseByID";
                    }
                });
    }
    /**
     * Finds the notebook server address (system "S22") and stores it in
     * ListenClassConstDefine.notebook_Url.
     */
    private void getNoteBookUrl() {
        AbSoapParams params = new AbSoapParams();
        params.put("sysID", "S22");

        // 基础地址
        AddressOperater operater = new AddressOperater(getApplicationContext());
        String address = operater.getBaseAddress();
        // The path is added straight onto the base address with no "/" in between, so the address
        // must already end with "/" for the URL to be valid.
        String urlStr = address + "Base/WS/Service_Basic.asmx?=WS_G_GetSubSystemServerInfoForAllSubject";
        Observable.create(new ObservableOnSubscribe<SoapObject>() {
            @Override
            public void subscribe(ObservableEmitter<SoapObject> emitter) {
                SoapObject object = SoapUtil.getWebServiceResult("http://LGCPWS_Basic.org/",
                        "WS_G_GetSubSystemServerInfoForAllSubject", urlStr, params);
                emitter.onNext(object);
            }
        }).compose(Transformer.switchSchedulers()).subscribe(new Consumer<SoapObject>() {
            @Override
            public void accept(SoapObject object) {
                KLog.w(object);
                KLog.i("onSuccess: " + object.toString());
                // Any SOAP reply that arrives sets isnotebookable to true, whatever
                // getNotebookUrlInfo then parses. Only an error sets it to false.
                ConstDefine.isnotebookable = true;
                ListenClassConstDefine.notebook_Url
                        = DataFormat.getInstance().getNotebookUrlInfo(object);
                KLog.i(ListenClassConstDefine.notebook_Url);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) {
                ConstDefine.isnotebookable = false;
            }
        });
    }
}
