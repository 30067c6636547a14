/*
 * Builds the home screen's daily course timeline and keeps it current from several sources. A
 * refresh first probes once whether the device can reach an intranet address, which sets the
 * shared ConstDefine.isInternet flag. It then loads today's schedule into TimeLineView and arms
 * Handler timers that refresh again at the next course start or end. A broadcast receiver merges
 * live classroom announcements from MQTT into the timeline and refreshes on timetable or
 * management messages. EventBus TCP results finish entering a live classroom that a timeline tap
 * started, and the class list loaded after the first schedule decides which classroom
 * announcements belong to the current user.
 */
package com.zenreren.onlinecloudclass.basic.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.allen.library.observer.DataObserver;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.itgoyo.logtofilelibrary.LogToFileUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zenreren.base.authentication.base.AddressOperater;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.app.CourseClassResult;
import com.zenreren.common.app.Result;
import com.zenreren.common.bean.CourseClassInfoBean;
import com.zenreren.common.bean.CourseItemBean;
import com.zenreren.common.mqtt.MqttLocalClient;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.common.util.MD5Util;
import com.zenreren.common.util.ToolUtil;
import com.zenreren.common.view.EmptyView;
import com.zenreren.listenclass.bean.ClassInfo;
import com.zenreren.listenclass.common.ListenClassConstDefine;
import com.zenreren.listenclass.common.MessageEvent;
import com.zenreren.listenclass.ui.MaterialShowActivity;
import com.zenreren.listenclass.util.TcpUtil;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.activities.MainActivity2;
import com.zenreren.onlinecloudclass.basic.view.timelineview.TimeCourseBean;
import com.zenreren.onlinecloudclass.basic.view.timelineview.TimeLineView;
import com.zenreren.onlinecloudclass.basic.weight.PopParperTips;
import com.zenreren.tyjx.liveplay.app.ApiService;
import com.zenreren.tyjx.liveplay.ui.TyjxLive2Activity;
import com.zenreren.wlzd.bodplay.ui.WlzdBodPlay2Activity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * init reads its views from rootView, so it must run after the layout from setContentView has been
 * inflated; lazyLoad does nothing, so loading starts from onResume's autoRefresh through the
 * refresh listener set in init.
 */
public class HomeFragment extends LazyloadFragment {

    private static final String TAG = "HomeFragment";
    private TimeLineView tlv;
    private ImageView iv_time_line;
    private ImageView iv_home_scanner;
    private SmartRefreshLayout srl_time_line;

    private ScrollView mScrollView;

    /**
     * Today's schedule entries that have a non-empty course ID, in the reversed order of the
     * server response; rebuilt on each successful fetch and read by the broadcast receiver, the
     * refresh timers and the stop or logout handling in parseClassInfo.
     */
    private List<CourseItemBean> mcourseItemBeanList = new ArrayList<>();
    /**
     * Live classes announced over MQTT that matched the current user; a repeated announcement
     * replaces its earlier entry, every refresh empties the list, and TCP_CONNECT_SUCCESS looks up
     * the entered class here by IP.
     */
    private List<ClassInfo> mClassInfoList = new ArrayList<>();
    /**
     * Class IP of the latest matched announcement; scrollCourse uses it to find the timeline view
     * tagged with that IP.
     */
    private String mViewTag;

    private EmptyView empty_view;

    /**
     * Counts retries of the schedule request: a failed request is repeated once after 500 ms and
     * the second failure shows the error view; each refresh resets it to 0.
     */
    private int mRetryCount = 0;

    private List<CourseItemBean> mDelayStartItemBeanList = new ArrayList<>();
    private List<CourseItemBean> mDelayEndItemBeanList = new ArrayList<>();

    /**
     * Set at the start of getTodaySchedule, so the intranet probe runs only on the first refresh,
     * even if that schedule load fails, and later refreshes go straight to the schedule.
     */
    private boolean mHasCheckedInterNet = false;
    private boolean mIsWifiEnabled;

    private KProgressHUD mKProgressHUD;
    /**
     * Class handed to MaterialShowActivity; set by a matched announcement and replaced by the list
     * entry whose IP equals the connected TCP address.
     */
    private ClassInfo mClassInfo;

    /**
     * Kind of the last live class added to the timeline: 3 when it was merged into a started
     * course in the same room, 1 when shown as a separate item; sent to MaterialShowActivity as
     * courseType.
     */
    private int mClassType;
    /**
     * Timeline item last tapped; when mClassType is 3 its course ID, subject and name are copied
     * onto the class before it is opened.
     */
    private TimeCourseBean mTimeCourseBean;
    private static final int COURSE_STATE_START = 1;          // 课程状态：开始
    private static final int COURSE_STATE_NOT_START = 0;      // 课程状态：未开始
    private static final int COURSE_TYPE_COMMON_LIVE = 0;    // 普通直播课
    /**
     * Classes of the current user from GetCourseClassInfo; null until that request succeeds, which
     * makes parseClassInfo accept only announcements matching CurrentUser.GroupID and makes each
     * completed schedule load request the list again.
     */
    private List<CourseClassInfoBean> mcourseClassInfoBeanList;

    @Override
    protected int setContentView() {
        return R.layout.fragment_home;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void init() {
        mIsWifiEnabled = NetworkUtils.getWifiEnabled();
        tlv = rootView.findViewById(R.id.tlv);
        mScrollView = rootView.findViewById(R.id.scrollview);
        iv_home_scanner = rootView.findViewById(R.id.iv_home_scanner);
        srl_time_line = rootView.findViewById(R.id.srl_time_line);
        iv_time_line = rootView.findViewById(R.id.iv_time_line);
        empty_view = rootView.findViewById(R.id.empty_view);

        srl_time_line.setEnableLoadMore(false);

        // The scanner icon delegates to the host activity, so this fragment must be attached to
        // MainActivity2 or the cast throws ClassCastException.
        iv_home_scanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity2) getActivity()).startQrcode();
            }
        });

        // Routes a tap by the item's state: conference items are ignored; a started course opens
        // the live player, or, when the item carries a listen-class IP from an MQTT announcement,
        // connects over TCP and waits for receiveMessage; an ended course opens playback with the
        // type from getCourseType; a not-started course shows a preview popup.
        tlv.setOnMyClickListener(new TimeLineView.OnMyClickListener() {
            @Override
            public void onMyClick(TimeCourseBean timeCourseBean) {
                // Stored so receiveMessage can copy this item's course fields after the TCP
                // connection succeeds.
                mTimeCourseBean = timeCourseBean;
                if (!timeCourseBean.isConference()) {
                    if (timeCourseBean.getClassState() == TimeCourseBean.ClassState.STATE_START) {
                        //进入直播
                        if (null == timeCourseBean.getListenclassIp()) {
                            TyjxLive2Activity.enterIn(getActivity(),
                                    timeCourseBean.getCourseID(), timeCourseBean.getCourseName(),
                                    timeCourseBean.getTeacherName(), timeCourseBean.getRoom(),
                                    timeCourseBean.getCourseSubject(), timeCourseBean.getCourseTag());
                        } else {
                            // The progress HUD stays up until receiveMessage gets
                            // TCP_CONNECT_SUCCESS or TCP_CONNECT_FAILED.
                            mKProgressHUD.setLabel("正在进入课堂...").show();
                            // TcpUtil reads its target from these shared statics, so they must be
                            // set before connect; receiveMessage later compares the class IPs with
                            // tcp_ip to find the entered class.
                            ListenClassConstDefine.tcp_ip = timeCourseBean.getListenclassIp();
                            ListenClassConstDefine.tcp_port = timeCourseBean.getListenclassPort();
                            TcpUtil.getInstance().connect();
                        }
                    } else if (timeCourseBean.getClassState() == TimeCourseBean.ClassState.STATE_END) {
                        //课程回放
                        WlzdBodPlay2Activity.enterInByCampusActivity(getContext(), timeCourseBean.getCourseID(), timeCourseBean.getCourseName(),
                                timeCourseBean.getTeacherName(), timeCourseBean.getRoom(), timeCourseBean.getCourseSubject(),
                                getCourseType(timeCourseBean.getCourseTag()));
                    } else if (timeCourseBean.getClassState() == TimeCourseBean.ClassState.STATE_NOT_START) {
                        //课程预告

                        new PopParperTips(getActivity(), timeCourseBean)
                                .showAtLocation(empty_view, Gravity.CENTER, 0, 0);
                    }
                }
            }
        });

        // Every refresh, whether pulled, started by onResume, by the mHandler timers or by a
        // broadcast, runs here: it gives the schedule request a fresh retry and drops live classes
        // collected so far, then either probes the network once or fetches the schedule directly.
        srl_time_line.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mRetryCount = 0;
                mClassInfoList.clear();
                if (mHasCheckedInterNet) {
                    getTodaySchedule();
                } else {
                    getLocalIp();
                }
            }
        });

        // Live messages arrive as broadcasts with action LiveNewMsg on the host activity; the
        // receiver is removed in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("LiveNewMsg");
        getActivity().registerReceiver(ClassMessageReceiver, intentFilter);

        // Registration lets receiveMessage get TCP connection results; undone in onDestroy.
        EventBus.getDefault().register( this );
        // The tap handler and receiveMessage use this HUD, so it must exist before an item with a
        // listen-class IP is tapped.
        mKProgressHUD = new KProgressHUD(getActivity());
    }


    /**
     * 通过MQTT通知刷新课程
     */
    private void mqttRefreshClass() {
        // Publishes a refresh request over MQTT whose Operation field ends with this device's IPv4
        // address, for example MS|MS_StudentRefresh|192.168.1.20.
        KLog.i("mqttRefreshClass");

        // Uses the same rule as parseClassInfo, which also ignores class messages off the
        // intranet; ConstDefine.isInternet is set by analyseIsInternet, and mobile data alone is
        // enough to skip publishing.
        if (ConstDefine.isInternet || NetworkUtils.isMobileData()) {
            KLog.i("mqttRefreshClass return");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("MQTTType", "MSST00");
            jsonObject.put("Operation", "MS|MS_StudentRefresh|" + getIpAddressString());
        } catch (JSONException e) {
            // A failed put is only logged, and the message is still published with whatever fields
            // were added before it.
            e.printStackTrace();
        }

        MqttLocalClient.getInstance().publishMessage(jsonObject.toString());
    }


    /**
     * 获取IP地址
     *
     * @return 第一个非回环的IPv4地址，没有则为null
     */
    public static String getIpAddressString() {
        // Walks every interface and each of its addresses in enumeration order and returns the
        // first IPv4 address that is not loopback, so with several active interfaces the result
        // depends on the order the platform reports them.
        try {
            for (Enumeration<NetworkInterface> enNetI = NetworkInterface.getNetworkInterfaces(); enNetI.hasMoreElements(); ) {
                NetworkInterface netI = enNetI.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = netI.getInetAddresses(); enumIpAddr
                        .hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (inetAddress instanceof Inet4Address && !inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // A SocketException while listing interfaces ends the search and gives null, the same
            // as finding no address.
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 获取内网地址
     */
    public void getLocalIp() {
        // Asks the default API for an intranet host; every outcome ends in getTodaySchedule, with
        // a non-empty answer first passing through analyseIsInternet to set
        // ConstDefine.isInternet.
        RxHttpUtils.createApi(ApiService.class).getLocalIp("1")
                .compose(Transformer.switchSchedulers())
                .subscribe(new DataObserver<String>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // A failed lookup leaves ConstDefine.isInternet unchanged and loads the
                        // schedule anyway.
                        KLog.w(errorMsg);
                        getTodaySchedule();
                    }

                    @Override
                    protected void onSuccess(String data) {
                        if (!TextUtils.isEmpty(data)) {
                            LogToFileUtils.write("analyseIsInternet-->" + data);
                            analyseIsInternet(data);
                        } else {
                            ToastUtils.showShort("获取内网地址失败");
                            getTodaySchedule();
                        }
                    }
                });
    }

    /**
     * 分析是否是外网 ---> 通过能否访问内网地址来判断
     */
    public void analyseIsInternet(String tyadmin_url) {

        int tyadmin_port = ToolUtil.analysisDomainPort(ConstDefine.WebUrl);
        String ipaddress = "http://" + tyadmin_url + ":" + tyadmin_port;
        String newUrl = ConstDefine.WebUrl;
        // Without a scheme separator the whole WebUrl is treated as host plus path.
        if (ConstDefine.WebUrl.contains("//")) {
            newUrl = ConstDefine.WebUrl.split("//")[1];
        }
        // With no slash after the host, no path is appended and the probe URL is only scheme, host
        // and port.
        if (newUrl.contains("/")) {
            ipaddress = ipaddress + newUrl.substring(newUrl.split("/")[0].length());
        }

        // The probe calls the same getLocalIp endpoint, but against the intranet base URL built
        // above.
        RxHttpUtils.createApi("getLocalIp", ipaddress, ApiService.class).getLocalIp("1")
                .compose(Transformer.switchSchedulers())
                .subscribe(new DataObserver<String>() {
                    @Override
                    protected void onError(String errorMsg) {
                        KLog.w(errorMsg);
                        KLog.w("Current Time:" + System.currentTimeMillis());
                        // Failing to reach the intranet address counts as being on the public
                        // internet, which turns off both the MQTT refresh request and MQTT class
                        // parsing.
                        ConstDefine.isInternet = true;
                        getTodaySchedule();
                    }

                    @Override
                    protected void onSuccess(String data) {
                        // Any non-empty reply means the intranet is reachable; an empty reply is
                        // treated like a failure.
                        if (!TextUtils.isEmpty(data)) {
                            LogToFileUtils.write("analyseIsInternet-->" + data);
                            //内网
                            ConstDefine.isInternet = false;
                        } else {
                            //外网
                            ConstDefine.isInternet = true;
                        }
                        getTodaySchedule();
                    }

                    @Override
                    protected boolean isHideToast() {
                        // Toasts are suppressed, so an unreachable intranet address only changes
                        // the flag and shows nothing to the user.
                        return true;
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the fragment reloads the schedule through the refresh listener, which on
        // success also rearms the course timers.
        srl_time_line.autoRefresh();
    }

    private void getTodaySchedule() {
        // The timeline is cleared before the request, so it stays empty until onSuccess adds items
        // or an empty or error view is shown.
        tlv.removeAllViews();
        tlv.setIsLeft(true);
        mHasCheckedInterNet = true;
        iv_time_line.setVisibility(View.INVISIBLE);
        RxHttpUtils.createApi(com.zenreren.common.app.ApiService.class).getTodaySchedule(CurrentUser.UserID)
                .compose(Transformer.<Result<List<CourseItemBean>>>switchSchedulers())
                .subscribe(new CommonObserver<Result<List<CourseItemBean>>>() {
                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        KLog.w(errorMsg);
                        // First failure: clear collected live classes and retry once after 500 ms;
                        // the refresh spinner keeps running until the retry ends.
                        if (mRetryCount == 0) {
                            mRetryCount++;
                            mClassInfoList.clear();
                            new android.os.Handler().postDelayed(
                                    new Runnable() {
                                        public void run() {
                                            getTodaySchedule();
                                        }
                                    },
                                    500);
                        } else {
                            // Second failure: stop the spinner and show the error view, whose
                            // refresh button starts a new refresh with the retry count reset.
                            srl_time_line.finishRefresh();
                            empty_view.showError(new EmptyView.OnClickEmptyViewListener() {
                                @Override
                                public void clickRefresh() {
                                    srl_time_line.autoRefresh();
                                }
                            });
                        }
                    }

                    @Override
                    protected void onSuccess(Result<List<CourseItemBean>> data) {
                        srl_time_line.finishRefresh();
                        // Only code 0 with a non-empty list is drawn; any other answer falls
                        // through to the empty view, and the course timers are not rearmed.
                        if (data.getCode() == 0 && data.getData() != null && !data.getData().isEmpty()) {
                            boolean hasCourse = false;
                            List<CourseItemBean> courseItems = data.getData();
                            // Reverses the server list in place before it is copied into
                            // mcourseItemBeanList, so timeline items and the list used by the
                            // receiver share this reversed order.
                            Collections.reverse(courseItems);
                            mcourseItemBeanList.clear();
                            mDelayStartItemBeanList.clear();
                            for (int i = 0; i < courseItems.size(); i++) {
                                CourseItemBean courseItemBean = courseItems.get(i);
                                // Entries without a course ID are skipped entirely, so a list
                                // holding only such entries ends in the no-course branch below.
                                if (!TextUtils.isEmpty(courseItemBean.getCourseID())) {
                                    hasCourse = true;
                                    mcourseItemBeanList.add(courseItemBean);
                                    //展示demo版时不显示状态为开始的课程
                                    if (ConstDefine.ENV_VERSION == ConstDefine.ZHANG_SHU_SHI_YAN_VERSION) {
                                        if (courseItemBean.getCourseState() != COURSE_STATE_START) {
                                            // A course tag of -1 is passed to the timeline as 0.
                                            tlv.addItem(new TimeCourseBean(courseItemBean.getCourseID(), courseItemBean.getCourseName(),
                                                    courseItemBean.getCourseSubject(), courseItemBean.getStartTime(),
                                                    courseItemBean.getEndTime(), courseItemBean.getRoomName(), courseItemBean.getCourseState(),
                                                    courseItemBean.getCourseUser(), courseItemBean.getCourseType() != COURSE_TYPE_COMMON_LIVE,
                                                    courseItemBean.getFavNum(), courseItemBean.getSeeNum(),
                                                    courseItemBean.getCourseTag() == -1 ? 0 : courseItemBean.getCourseTag()));
                                        }
                                    } else {
                                        tlv.addItem(new TimeCourseBean(courseItemBean.getCourseID(), courseItemBean.getCourseName(),
                                                courseItemBean.getCourseSubject(), courseItemBean.getStartTime(),
                                                courseItemBean.getEndTime(), courseItemBean.getRoomName(), courseItemBean.getCourseState(),
                                                courseItemBean.getCourseUser(), courseItemBean.getCourseType() != COURSE_TYPE_COMMON_LIVE,
                                                courseItemBean.getFavNum(), courseItemBean.getSeeNum(),
                                                courseItemBean.getCourseTag() == -1 ? 0 : courseItemBean.getCourseTag()));
                                    }
                                }
                            }

                            tlv.scrollToStart(mScrollView);
                            if (hasCourse) {//如果当前存在课程，显示时间轴
                                iv_time_line.setVisibility(View.VISIBLE);
                                empty_view.hide();
                            } else {
                                iv_time_line.setVisibility(View.GONE);
                                empty_view.showEmpty("无课程");
                            }
                            // Arms timers for the next start and end among today's courses, so the
                            // timeline refreshes itself when a course changes state.
                            disposeCustomRefresh();

                            return;
                        } else {
                            empty_view.showEmpty("无课程");
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // On the first completed load this fetches the user's classes, whose
                        // success publishes the MQTT refresh; later loads publish the refresh
                        // directly. A failed request ends in onError instead, so neither step runs
                        // then.
                        if (null == mcourseClassInfoBeanList || mcourseClassInfoBeanList.size() == 0) {
                            GetCourseClassInfo();
                        }else {
                            mqttRefreshClass();
                        }
                    }
                });
    }

    /**
     * Parses an HH:mm string into milliseconds from the start of the epoch day in the default time
     * zone, so only differences between two results mean anything: 14:30 minus 14:00 gives
     * 1,800,000 ms. DateFormat.parse ignores text after the minutes, such as seconds; unparseable
     * text gives 0.
     */
    public long getTime(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        long date = 0;
        try {
            date = sdf.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return date;

    }


    /**
     * 按延迟开始的课程定时刷新
     */
    private void disposeCollegeRefresh() {
        if (null != mDelayStartItemBeanList && mDelayStartItemBeanList.size() > 0) {
            CourseItemBean itemBeanStart = mDelayStartItemBeanList.get(0);
            for (int i = 0; i < mDelayStartItemBeanList.size(); i++) {
                long itemBeanStartTime = getTime(itemBeanStart.getStartTime().split(" ")[1]);
                long eachStartTime = getTime(mDelayStartItemBeanList.get(i).getStartTime().split(" ")[1]);
                if (eachStartTime < itemBeanStartTime) {
                    itemBeanStart = mDelayStartItemBeanList.get(i);
                }
            }


            //获取当前时间
            long curTime = getTime(new SimpleDateFormat("HH:mm").format(new Date()));

            //获取要延迟的时间
            long itemBeanStartTime = getTime(itemBeanStart.getStartTime().split(" ")[1]);
            long timeDelayStart = getTime(itemBeanStart.getStartTime().split(" ")[1]) - curTime;
            long timeDelayEnd = getTime(itemBeanStart.getEndTime().split(" ")[1]) - curTime;
            KLog.i("timeDelay " + timeDelayStart);

            mHandler.removeCallbacksAndMessages(null);
            mHandler.sendEmptyMessageDelayed(0, timeDelayStart);
            mHandler.sendEmptyMessageDelayed(0, timeDelayEnd);
        }
    }

    /**
     * 按课程的开始和结束时间定时刷新
     */
    private void disposeCustomRefresh() {
        // Cancels every pending refresh first, so after each load at most two timers are pending:
        // one for the earliest start and one for the earliest end.
        mHandler.removeCallbacksAndMessages(null);
        if (null != mcourseItemBeanList && mcourseItemBeanList.size() > 0) {
            CourseItemBean itemBeanStart = null;
            CourseItemBean itemBeanEnd = null;
            // Only courses with a non-zero tag count; among not-started ones the earliest start
            // time wins, among started ones the earliest end time wins, comparing only the HH:mm
            // part after the first space of each time string.
            for (int i = 0; i < mcourseItemBeanList.size(); i++) {
                CourseItemBean courseItemBean = mcourseItemBeanList.get(i);
                //判断当前item是否为定时刷新
                //如果有多个相同状态的进行时间比较
                if (courseItemBean.getCourseTag() != 0
                        && courseItemBean.getCourseState() == COURSE_STATE_NOT_START) {
                    //未开始的课程中取开始时间最早的一节
                    if (null == itemBeanStart) {
                        itemBeanStart = courseItemBean;
                    } else {
                        long itemBeanStartTime = getTime(itemBeanStart.getStartTime().split(" ")[1]);
                        long eachStartTime = getTime(mcourseItemBeanList.get(i).getStartTime().split(" ")[1]);
                        if (eachStartTime < itemBeanStartTime) {
                            itemBeanStart = mcourseItemBeanList.get(i);
                        }
                    }
                } else if (courseItemBean.getCourseTag() != 0
                        && courseItemBean.getCourseState() == COURSE_STATE_START) {
                    if (null == itemBeanEnd) {
                        itemBeanEnd = courseItemBean;
                    } else {
                        long itemBeanStartTime = getTime(itemBeanEnd.getEndTime().split(" ")[1]);
                        long eachStartTime = getTime(mcourseItemBeanList.get(i).getEndTime().split(" ")[1]);
                        if (eachStartTime < itemBeanStartTime) {
                            itemBeanEnd = mcourseItemBeanList.get(i);
                        }
                    }
                }
            }

            //获取要延迟的时间
            long curTime = getTime(new SimpleDateFormat("HH:mm").format(new Date()));
            // A delay of zero or less means the time has already passed today, so no timer is set;
            // a course starting at 09:00 seen at 10:15 gives -4,500,000 ms and is skipped.
            if (null != itemBeanStart) {
                long timeDelayStart = getTime(itemBeanStart.getStartTime().split(" ")[1]) - curTime;
                if (timeDelayStart > 0) {
                    // The what value 0 carries nothing; any message makes mHandler start
                    // autoRefresh, whose reload calls this method again and sets the next timers.
                    mHandler.sendEmptyMessageDelayed(0, timeDelayStart);
                }
                KLog.i("timeDelayStart " + timeDelayStart + "  " + itemBeanStart.getCourseName());
            }

            if (null != itemBeanEnd) {
                long timeDelayEnd = getTime(itemBeanEnd.getEndTime().split(" ")[1]) - curTime;
                if (timeDelayEnd > 0) {
                    mHandler.sendEmptyMessageDelayed(0, timeDelayEnd);
                }
                KLog.i("timeDelayEnd " + timeDelayEnd + "  " + itemBeanEnd.getCourseName());
            }
        }
    }


    /**
     * 解析MQTT课堂消息，匹配当前用户班级时返回课堂信息
     */
    public ClassInfo parseClassInfo(String mqttMsg) {
        //仅在内网下解析
        if (ConstDefine.isInternet || NetworkUtils.isMobileData()) {
            return null;
        }

        // Returns a ClassInfo only for an MT_TeacherStart message that belongs to the current
        // user; MT_TeacherStop and MT_UserLogout remove that class from the timeline and list and
        // return null, as does every other message.
        ClassInfo classinfo = null;
        String[] arrs = mqttMsg.split("\\|", Integer.MAX_VALUE);
        //判断协议是否是MT 类型
        if (arrs.length > 1 && arrs[0].equalsIgnoreCase("MT")) {
            //MT_TeacherStart 老师开始授课的情况
            if (arrs[1].equalsIgnoreCase("MT_TeacherStart")) {
                // A start message needs at least 19 fields, indices 0 through 18, because the
                // classroom ID is read from field 18.
                if (arrs.length < 19) {
                    KLog.i("旧版教学课堂，过滤");
                    return null;
                }
                String peerIp = arrs[2].toString().trim();
                classinfo = new ClassInfo();
                //端口
                int peerport;
                try {
                    // A non-numeric peer port rejects the whole message.
                    peerport = Integer.parseInt(arrs[3]);
                } catch (NumberFormatException e) {
                    KLog.w(e.getMessage());
                    return null;
                }
                String classid = arrs[4];//班级ID
                String teacher_name = arrs[5];//教师姓名
                String teacher_head = arrs[6];//教师头像
                String className = arrs[7];//班级名称
                String classID = arrs[8];

                if (arrs.length > 9)//教学班的FTP相关信息
                {
                    String ftpIp = arrs[9];//ftp ip
                    String ftpPort = arrs[10];//ftp 端口
                    String ftpUser = arrs[11];//文件交换账户
                    String ftpPassword = arrs[12];//文件交换密码
                    String ftpPath = arrs[13];//ftp 路径
                    String lngClassType = arrs[14]; //1为教学班
                    String httpPort = arrs[15]; //http请求端口，
                    String classRoom = arrs[16]; //教室名称
                    String classTime = arrs[17]; //上课时间
                    classinfo.setClassRoom(classRoom);
                    classinfo.setClassTime(classTime);
                    classinfo.setHttpPort(httpPort);
                    classinfo.setFtpIP(ftpIp);
                    try {
                        // An empty FTP port is stored as 0; any other non-numeric value rejects
                        // the message.
                        classinfo.setFtpPort(Integer.parseInt(("".equals(ftpPort) ? "0" : ftpPort)));
                    } catch (NumberFormatException e) {
                        KLog.w(e.getMessage());
                        return null;
                    }
                    classinfo.setFtpUser(ftpUser);
                    classinfo.setFtpPwd(ftpPassword);
                    classinfo.setFtpPath(ftpPath);
                    classinfo.setLngClassType(lngClassType);
                    // 教室ID，用于匹配课程教室
                    classinfo.setClassRoomId(arrs[18]);

                } else {
                    classinfo.setFtpIP("172.16.52.166");
                    classinfo.setFtpPort(8221);
                    classinfo.setFtpUser("FTP_USER");
                    classinfo.setFtpPwd("FTP_PASSWORD");
                    classinfo.setFtpPath("/lgftp/Teacher/20160308_192054/DownLoad/");
                    classinfo.setLngClassType("4");
                }
                classinfo.setClassIP(peerIp);
                classinfo.setClassPort(peerport);
                classinfo.setClassID(classid);
                classinfo.setTeacherName(teacher_name);
                classinfo.setTeacherHead(teacher_head);
                classinfo.setClassName(className);
                // This second setClassID replaces the value taken from field 4, so field 8 is the
                // class ID used for matching below.
                classinfo.setClassID(classID);

                // A class whose type is not 1 is matched by the user's own group ID; a type 1
                // class must match the course-class ID of one of the user's classes from
                // GetCourseClassInfo.
                if (!classinfo.getLngClassType().equals("1")
                        && CurrentUser.GroupID.equals(classinfo.getClassID())) {
                    KLog.i("匹配行政班成功");
                    return classinfo;
                }

                // Until that list has loaded, type 1 classes cannot match and are dropped.
                if (null == mcourseClassInfoBeanList) {
                    return null;
                }

                //判断取得的classid是否匹配当前用户的class列表
                for (int i = 0; i < mcourseClassInfoBeanList.size(); i++) {
                    if (classinfo.getLngClassType().equals("1")) {
                        if (classinfo.getClassID().equals(mcourseClassInfoBeanList.get(i).getCourseClassID())) {
                            KLog.i("匹配教学班成功");
                            return classinfo;
                        }
                    }
                }

                // No match
                return null;
            } else if (arrs[1].equalsIgnoreCase("MT_TeacherStop") ||
                    arrs[1].equalsIgnoreCase("MT_UserLogout")) {
                // Logout or bye from teacher
                int pos = arrs[1].equalsIgnoreCase("MT_UserLogout") ? 4 : 2;
                // The class IP is field 2 of a stop message and field 4 of a logout message; a
                // message too short to hold that field is ignored.
                if (arrs.length <= pos) {
                    return null;
                }
                // The timeline view tagged with that IP is removed directly, without rebuilding
                // the timeline.
                tlv.removeView(arrs[pos]);

                // A probe object holding only the IP is passed to remove, so an entry leaves
                // mClassInfoList only when ClassInfo's equality matches it on that IP.
                ClassInfo tempClassInfo = new ClassInfo();
                tempClassInfo.setClassIP(arrs[pos]);
                mClassInfoList.remove(tempClassInfo);

                // When neither scheduled courses nor live classes remain, the empty view replaces
                // the timeline.
                if (mcourseItemBeanList.size() == 0 && mClassInfoList.size() == 0) {
                    iv_time_line.setVisibility(View.INVISIBLE);
                    empty_view.showEmpty("无课程");
                }
            }
        }
        return null;
    }

    /**
     * Handles one LiveNewMsg broadcast; its extras are checked in a fixed order and only the first
     * non-empty one is acted on: class_info is only logged, class_res_info carries MQTT class
     * messages, and timetable_info and manage_info trigger a refresh when they name a course on
     * today's timeline.
     */
    private final BroadcastReceiver ClassMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getAction();
            if (intent.getAction().equals("LiveNewMsg")) {
                String zmq_mess = intent.getStringExtra("class_info");
                String mqtt_mess = intent.getStringExtra("class_res_info");

                //时间轴Action
                String timetable_info = intent.getStringExtra("timetable_info");
                String manage_info = intent.getStringExtra("manage_info");

                if (!TextUtils.isEmpty(zmq_mess)) {
                    Log.e(TAG, "class_info zmq =====" + zmq_mess);
                } else if (!TextUtils.isEmpty(mqtt_mess)) {
                    Log.e(TAG, "class_info mqtt =====" + mqtt_mess);

                    if (null != mqtt_mess) {
                        try {
                            JSONObject object = new JSONObject(mqtt_mess);
                            // The Operation value is the pipe-separated MT message that
                            // parseClassInfo reads; a missing key throws JSONException and the
                            // message is dropped.
                            String classOperationInfo = object.getString("Operation");
                            ClassInfo classInfo = parseClassInfo(classOperationInfo);
                            if (classInfo != null) {
                                mClassInfo = classInfo;
                                // Removing first and then adding leaves one entry per equal class,
                                // holding the latest fields, at the end of the list.
                                if (mClassInfoList.contains(mClassInfo)) {
                                    mClassInfoList.remove(mClassInfo);
                                }
                                mClassInfoList.add(mClassInfo);
                                // With courses on the schedule the whole timeline is rebuilt from
                                // mcourseItemBeanList and the live classes; without any, it shows
                                // only the live classes.
                                if (null != mcourseItemBeanList && mcourseItemBeanList.size() > 0) {
                                    tlv.removeAllViews();
                                    mViewTag = classInfo.getClassIP();

                                    CourseItemBean itemBeanLast = null;
                                    boolean isHaveRemoveNotStart = false;
                                    for (int i = 0; i < mcourseItemBeanList.size(); i++) {
                                        CourseItemBean itemBean = mcourseItemBeanList.get(i);
                                        if (!TextUtils.isEmpty(itemBean.getCourseID())) {
                                            // A started course is combined with the live classes:
                                            // one in the same room (room ID equals the announced
                                            // classroom ID) becomes a single started item with the
                                            // class name, time, room, teacher, IP and port,
                                            // setting mClassType to 3; one in another room yields
                                            // the course item plus a separate class item, setting
                                            // mClassType to 1.
                                            if (itemBean.getCourseState() == TimeCourseBean.ClassState.STATE_START) {
                                                if (mClassInfoList.size() == 0) {
                                                    tlv.addItem(new TimeCourseBean(itemBean.getCourseID(), itemBean.getCourseName(),
                                                            itemBean.getCourseSubject(), itemBean.getStartTime(),
                                                            itemBean.getEndTime(), itemBean.getRoomName(), itemBean.getCourseState(),
                                                            itemBean.getCourseUser(), itemBean.getCourseType() != COURSE_TYPE_COMMON_LIVE,
                                                            itemBean.getFavNum(), itemBean.getSeeNum(), itemBean.getCourseTag()));
                                                } else {
                                                    for (int j = 0; j < mClassInfoList.size(); j++) {
                                                        ClassInfo mClassInfo = mClassInfoList.get(j);
                                                        if (itemBean.getRoomID().equals(mClassInfo.getClassRoomId())) {
                                                            tlv.addItem(new TimeCourseBean(itemBean.getCourseID(), mClassInfo.getClassName(),
                                                                    itemBean.getCourseSubject(), mClassInfo.getClassTime(),
                                                                    "", mClassInfo.getClassRoom(), TimeCourseBean.ClassState.STATE_START,
                                                                    mClassInfo.getTeacherName(), itemBean.getCourseType() != COURSE_TYPE_COMMON_LIVE,
                                                                    itemBean.getFavNum(), itemBean.getSeeNum(),
                                                                    mClassInfo.getClassIP(), mClassInfo.getClassPort()));
                                                            mClassType = 3;
                                                            scrollCourse();
                                                        } else {
                                                            mClassType = 1;
                                                            tlv.addItem(new TimeCourseBean(itemBean.getCourseID(), itemBean.getCourseName(),
                                                                    itemBean.getCourseSubject(), itemBean.getStartTime(),
                                                                    itemBean.getEndTime(), itemBean.getRoomName(), itemBean.getCourseState(),
                                                                    itemBean.getCourseUser(), itemBean.getCourseType() != COURSE_TYPE_COMMON_LIVE,
                                                                    itemBean.getFavNum(), itemBean.getSeeNum(), itemBean.getCourseTag()));
                                                            tlv.addItem(new TimeCourseBean("", mClassInfo.getClassName(),
                                                                    itemBean.getCourseSubject(), mClassInfo.getClassTime(),
                                                                    "", mClassInfo.getClassRoom(), TimeCourseBean.ClassState.STATE_START,
                                                                    mClassInfo.getTeacherName(), itemBean.getCourseType() != COURSE_TYPE_COMMON_LIVE,
                                                                    itemBean.getFavNum(), itemBean.getSeeNum(),
                                                                    mClassInfo.getClassIP(), mClassInfo.getClassPort()));
                                                        }
                                                    }
                                                    // The live classes are drawn only beside the first
                                                    // started course; later started courses find the
                                                    // list empty and are drawn as plain items.
                                                    mClassInfoList.clear();
                                                }
                                                // Marks that a started course was reached, so the
                                                // block after the loop does not add the live classes
                                                // again.
                                                isHaveRemoveNotStart = true;
                                                itemBeanLast = itemBean;
                                                continue;
                                            }
                                            // Courses that are not started are redrawn unchanged,
                                            // in schedule order.
                                            tlv.addItem(new TimeCourseBean(itemBean.getCourseID(), itemBean.getCourseName(),
                                                    itemBean.getCourseSubject(), itemBean.getStartTime(), itemBean.getEndTime(),
                                                    itemBean.getRoomName(), itemBean.getCourseState(), itemBean.getCourseUser(),
                                                    itemBean.getCourseType() != COURSE_TYPE_COMMON_LIVE, itemBean.getFavNum(), itemBean.getSeeNum(), itemBean.getCourseTag()));

                                            itemBeanLast = itemBean;
                                        }
                                    }

                                    // With no started course, each live class is appended after
                                    // the last course and takes that course's subject, course type
                                    // comparison and fav and see counts.
                                    if (!isHaveRemoveNotStart && itemBeanLast != null) {
                                        for (int j = 0; j < mClassInfoList.size(); j++) {
                                            ClassInfo mClassInfo = mClassInfoList.get(j);
                                            mClassType = 1;
                                            tlv.addItem(new TimeCourseBean("", mClassInfo.getClassName(),
                                                    itemBeanLast.getCourseSubject(), mClassInfo.getClassTime(),
                                                    "", mClassInfo.getClassRoom(), TimeCourseBean.ClassState.STATE_START,
                                                    mClassInfo.getTeacherName(), itemBeanLast.getCourseType() != COURSE_TYPE_COMMON_LIVE,
                                                    itemBeanLast.getFavNum(), itemBeanLast.getSeeNum(),
                                                    mClassInfo.getClassIP(), mClassInfo.getClassPort()));
                                        }
                                    }
                                } else {
                                    // No scheduled courses: live classes alone are shown, with
                                    // empty subject and zero counts, and the empty view is hidden.
                                    iv_time_line.setVisibility(View.VISIBLE);
                                    tlv.removeAllViews();
                                    empty_view.hide();
                                    for (int j = 0; j < mClassInfoList.size(); j++) {
                                        ClassInfo mClassInfo = mClassInfoList.get(j);
                                        mClassType = 1;
                                        tlv.addItem(new TimeCourseBean("", mClassInfo.getClassName(),
                                                "", mClassInfo.getClassTime(),
                                                "", mClassInfo.getClassRoom(), TimeCourseBean.ClassState.STATE_START,
                                                mClassInfo.getTeacherName(), false,
                                                0, 0,
                                                mClassInfo.getClassIP(), mClassInfo.getClassPort()));
                                    }
                                }
                                tlv.scrollToStart(mScrollView);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (!TextUtils.isEmpty(timetable_info)) {
                    JSONObject object;
                    try {
                        object = new JSONObject(timetable_info);
                        String courseID = object.getString("CourseID");
                        String mOperation = object.getString("Operation");
                        Log.i(TAG, "sendMessage onReceive: CourseID " + courseID + " Operation" + mOperation);
                        if (null != mOperation) {
                            boolean isCourseIDMatch = false;
                            // Only start and stop operations for a course in today's list reload
                            // the schedule; other operations and unknown courses are ignored.
                            if (mOperation.equals("stop") || mOperation.equals("start")) {
                                for (int i = 0; i < mcourseItemBeanList.size(); i++) {
                                    if (mcourseItemBeanList.get(i).getCourseID().equals(courseID)) {
                                        isCourseIDMatch = true;
                                        break;
                                    }
                                }
                            }
                            if (isCourseIDMatch) {
                                srl_time_line.autoRefresh();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (!TextUtils.isEmpty(manage_info)) {
                    JSONObject object;
                    try {
                        object = new JSONObject(manage_info);
                        String courseIDForAdd = object.getString("CourseID");
                        // An empty CourseID ends handling without a refresh.
                        if (TextUtils.isEmpty(courseIDForAdd)) {
                            return;
                        }
                        boolean isCourseExist = false;
                        for (int i = 0; i < mcourseItemBeanList.size(); i++) {
                            // The check is a substring test, so a CourseID value listing several
                            // IDs such as A1,B2 matches a course whose ID is B2.
                            if (courseIDForAdd.contains(mcourseItemBeanList.get(i).getCourseID())) {
                                isCourseExist = true;
                                break;
                            }
                        }
                        if (isCourseExist) {
                            srl_time_line.autoRefresh();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * Refresh timer armed by disposeCustomRefresh: any message starts a refresh, skipped while the
     * refresh layout field is still null.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            KLog.i();

            if (null != srl_time_line) {
                srl_time_line.autoRefresh();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws when the receiver is not registered, so that failure is caught
        // and only logged.
        try {
            getActivity().unregisterReceiver(ClassMessageReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getDefault().unregister( this );
        // Dropping pending timers stops a refresh from firing after the fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        mViewTag = null;
    }

    @Subscribe
    public void receiveMessage(MessageEvent messageEvent) {
        // Results of the TcpUtil.connect started by a tap; on success the class whose IP equals
        // the connected address becomes mClassInfo, and the previous mClassInfo is kept when none
        // matches.
        if (messageEvent.getMsgType().equals("TCP_CONNECT_SUCCESS")) {
            mKProgressHUD.dismiss();
            for (int i = 0; i < mClassInfoList.size(); i++) {
                if (mClassInfoList.get(i).getClassIP().equals(ListenClassConstDefine.tcp_ip)) {
                    mClassInfo = mClassInfoList.get(i);
                    break;
                }
            }
            Intent intent = new Intent(getActivity(), MaterialShowActivity.class);
            // For a class merged into a scheduled course, the tapped item's course ID, subject and
            // name are carried along to the material screen.
            if (mClassType == 3) {
                mClassInfo.setCourseID(mTimeCourseBean.getCourseID());
                mClassInfo.setCourseSubject(mTimeCourseBean.getCourseSubject());
                mClassInfo.setCourseName(mTimeCourseBean.getCourseName());
            }
            intent.putExtra("data", mClassInfo);
            intent.putExtra("courseType", mClassType);
            startActivity(intent);
        } else if (messageEvent.getMsgType().equals("TCP_CONNECT_FAILED")) {
            ToastUtils.showShort("进入课堂失败，请检查网络连接！");
            mKProgressHUD.dismiss();
        }
    }


    /**
     * 返回当前用户相关班群信息
     */
    private void GetCourseClassInfo() {
        // Requests the user's classes from the AddressOperater base address with function code D05
        // and, as key, the MD5 text of D05 with its characters in reverse order.
        String baseAddress = new AddressOperater(getActivity())
                .getBaseAddress();
        String funName = "D05";
        String key = MD5Util.getMD5(funName);
        String ReverseKey = new StringBuilder(key).reverse().toString();
        RxHttpUtils.createApi("courseinfo", baseAddress, com.zenreren.common.app.ApiService.class)
                .GetCourseClassInfo("D05", ReverseKey, CurrentUser.UserID)
                .compose(Transformer.<CourseClassResult<List<CourseClassInfoBean>>>switchSchedulers())
                .subscribe(new CommonObserver<CourseClassResult<List<CourseClassInfoBean>>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // A failure is only logged; mcourseClassInfoBeanList stays null, so the
                        // next completed schedule load asks again.
                        KLog.i(errorMsg);
                    }

                    @Override
                    protected void onSuccess(CourseClassResult<List<CourseClassInfoBean>> result) {
                        // A missing result or non-zero error code also leaves the list unchanged
                        // and publishes nothing.
                        if (result == null || result.getErrCode() != 0) {
                            return;
                        }

                        //教学班
                        mcourseClassInfoBeanList = result.getData();
                        if (null != mcourseClassInfoBeanList) {
                            for (int i = 0; i < mcourseClassInfoBeanList.size(); i++) {
                                KLog.i(mcourseClassInfoBeanList.get(i).getCourseClassName());
                            }

                            // The MQTT refresh is published only after the class list is stored,
                            // so the list is already in place when parseClassInfo handles later
                            // class messages.
                            mqttRefreshClass();
                        }
                    }
                });
    }

    /**
     * Looks up the timeline view tagged with mViewTag and logs its top offset below the status bar
     * and whether part of it is visible; a missing view ends it early.
     */
    private void scrollCourse() {
        View view = tlv.getView(mViewTag);
        if(view == null){
            return;
        }

        Rect scrollBounds = new Rect();
        int[] location = new int[2];

        view.getLocationOnScreen(location);
        mScrollView.getHitRect(scrollBounds);
        KLog.i("top "+(location[1]- BarUtils.getStatusBarHeight()));

        if(view.getLocalVisibleRect(scrollBounds)){
            KLog.i("visible");
        } else {
            KLog.i("NONE");
        }
    }

    /**
     * Maps course tags 0 to 3 onto the playback types 2, 4, 6 and 8, that is 2 × (tag + 1); any
     * other tag, negative ones included, falls back to 2.
     */
    private int getCourseType(int courseTag) {
        if (courseTag == 0) {
            return 2;
        } else if (courseTag == 1) {
            return 4;
        } else if (courseTag == 2) {
            return 6;
        } else if (courseTag == 3) {
            return 8;
        }
        return 2;
    }
}
