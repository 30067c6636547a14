/*
 * Shows today's timetable as a time line and routes a tap on an item to live play, replay, a
 * self-study room or a TCP classroom connection. A pull, a resume or a scheduled handler message
 * runs getTodaySchedule, whose callbacks fill mcourseItemBeanList and the view and then call
 * GetCourseClassInfo or getOnlineClass to add in-session classes to mClassInfoList. "LiveNewMsg"
 * broadcasts either merge class-start messages into mClassInfoList and redraw the line, or trigger
 * a fresh refresh. A TCP connection started from a tap reports back through EventBus in
 * receiveMessage, and mHandler cancels it after 5 s. The tapped item, mClassInfoList and
 * mClassType are shared between the tap handler, the receiver and receiveMessage.
 */
package com.zenreren.onlinecloudclass.v5.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Build;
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
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zenreren.base.authentication.base.AddressOperater;
import com.zenreren.base.authentication.base.Constant;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.base.authentication.utils.java_env.LoginJavaDao;
import com.zenreren.base.authentication.utils.java_env.LoginJavaResult;
import com.zenreren.base.authentication.utils.java_env.bean.SubServerBean;
import com.zenreren.common.app.ApiService;
import com.zenreren.common.app.CourseClassResult;
import com.zenreren.common.app.Result;
import com.zenreren.common.bean.CourseClassInfoBean;
import com.zenreren.common.mqtt.MqttLocalClient;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.common.util.MD5Util;
import com.zenreren.common.util.soap.AbSoapParams;
import com.zenreren.common.util.soap.DataFormat;
import com.zenreren.common.util.soap.SoapUtil;
import com.zenreren.common.v5.bean.CourseItemBeanV5;
import com.zenreren.common.v5.dao.LgyDaoV5;
import com.zenreren.common.v5.dao.LgyResultCallbackV5;
import com.zenreren.common.v522.bean.ClassInfoBean;
import com.zenreren.common.view.EmptyView;
import com.zenreren.listenclass.bean.ClassInfo;
import com.zenreren.listenclass.common.ClassRoomType;
import com.zenreren.listenclass.common.ListenClassConstDefine;
import com.zenreren.listenclass.common.MessageEvent;
import com.zenreren.listenclass.ui.MaterialShowActivityV6;
import com.zenreren.listenclass.util.TcpUtil;
import com.zenreren.listenclass.v4.CollegeListenClassMainActivityV4;
import com.zenreren.onlineclass.selfstudyclass.SelfStudyActivity;
import com.zenreren.onlineclass.selfstudyclass.bean.WsAddressResult;
import com.zenreren.onlineclass.selfstudyclass.constant.SelfStudyConstants;
import com.zenreren.onlineclass.selfstudyclass.net.SelfStudyDaoResultCallbackV522;
import com.zenreren.onlineclass.selfstudyclass.net.SelfStudyDaoV522;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.v5.activity.MainActivityV5;
import com.zenreren.onlinecloudclass.basic.fragment.LazyloadFragment;
import com.zenreren.onlinecloudclass.basic.view.timelineview.TimeCourseBean;
import com.zenreren.onlinecloudclass.basic.weight.PopParperTips;
import com.zenreren.onlinecloudclass.v5.view.TimeLineViewV5;
import com.zenreren.tyjx.liveplay.v5.TyjxLiveActivityV5;
import com.zenreren.wlzd.bodplay.v5.WlzdBodPlayActivityV5;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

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
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * All setup happens in init(), and onResume starts the first refresh. lazyLoad() adds nothing.
 */
public class HomeFragmentV5 extends LazyloadFragment {

    private static final String TAG = "HomeFragment";
    private TimeLineViewV5 tlv;
    private ScrollView mScrollView;
    private ImageView iv_home_scanner;
    private SmartRefreshLayout srl_time_line;
    /**
     * Schedule items whose course ID is non-empty, in the reversed order the server sent. It is
     * cleared only when a response has code 0 and a non-empty list, so an empty or failed response
     * keeps the previous day's items for the receiver and the refresh timer.
     */
    private List<CourseItemBeanV5> mcourseItemBeanList = new ArrayList<>();
    private ImageView iv_time_line;
    private EmptyView empty_view;
    /**
     * Stays null until GetCourseClassInfo succeeds. Once it holds at least one entry, later
     * refreshes skip the D05 request and go straight to getOnlineClass. parseClassInfo also uses
     * it to match teaching classes.
     */
    private List<CourseClassInfoBean> mcourseClassInfoBeanList;//课程信息
    /**
     * Classes currently in session. getOnlineClass replaces its contents, class-start broadcasts
     * add to it, a stop or logout message removes from it, and every pull-to-refresh clears it.
     * receiveMessage searches it by ListenClassConstDefine.tcp_ip.
     */
    private List<ClassInfo> mClassInfoList = new ArrayList<>();
    /**
     * Allows one automatic retry per refresh: 0 means a failed schedule request is tried again, 1
     * means the error view is shown. onRefresh resets it.
     */
    private int mRetryCount = 0;
    private List<CourseItemBeanV5> mDelayStartItemBeanList = new ArrayList<>();
    private List<CourseItemBeanV5> mDelayEndItemBeanList = new ArrayList<>();
    /**
     * Values of getCourseState that disposeCustomRefresh uses to choose which time to wait for:
     * the start time of a course that has not started, or the end time of a course that has
     * started.
     */
    private static final int COURSE_STATE_NOT_START = 0;
    private static final int COURSE_STATE_START = 1;

    /**
     * 公开课
     */
    private static final int COURSE_TYPE_COMMON_LIVE = 0;

    /**
     * Created at the end of init, so it must not be used before init runs. It is shown while a TCP
     * connection is pending and dismissed by the timeout, by success or by failure.
     */
    private KProgressHUD mKProgressHUD;
    private boolean mIsWifiEnabled;

    /**
     * 班级IP  直播课中两次上课的老师IP一样，需要以classType区分
     */
    private String mViewTag;
    /**
     * 教学班ID，以"|"分隔
     */
    private String mCourseClassInfo = "";
    /**
     * Kept in a field because getWsAddress reads it in an async callback, after getD02 has
     * resolved the server address.
     */
    private TimeCourseBean mSelfStudyCourseBean;
    /**
     * The class most recently parsed from a broadcast, or the one picked by IP when a TCP
     * connection succeeds. It is the object handed to the classroom activity.
     */
    private ClassInfo mClassInfo;
    private ClassInfoBean mClassInfoBean;
    /**
     * The last tapped item. receiveMessage copies its course ID, subject and name into mClassInfo
     * before opening a classroom.
     */
    private TimeCourseBean mTimeCourseBean;
    /**
     * 3 when a started course matched a live class by room ID, 1 when a class item was drawn on
     * its own, and 0 before either case. It is sent as the "courseType" extra.
     */
    private int mClassType;

    private final int MSG_AUTO_REFRESH = 0;
    private final int MSG_TCP_TIME_OUT = 1;
    /**
     * Built with the no-argument constructor, so it is tied to the looper of the thread that
     * creates the fragment. disposeCustomRefresh calls removeCallbacksAndMessages(null), and that
     * also drops a pending MSG_TCP_TIME_OUT.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            KLog.i();
            switch (msg.what) {
                case MSG_AUTO_REFRESH:

                    if (srl_time_line != null) {
                        // autoRefresh runs the OnRefreshListener set in init, which resets the
                        // retry count and calls getTodaySchedule. The null check covers a message
                        // that arrives before init has found the view.
                        srl_time_line.autoRefresh();
                    }

                    break;
                case MSG_TCP_TIME_OUT:
                    // A timeout only reports failure when TcpUtil still says it is not connected.
                    // A success or failure event removes this message first in receiveMessage.
                    if (!TcpUtil.getInstance().isconnect()) {
                        mKProgressHUD.dismiss();
                        TcpUtil.getInstance().disconnect();
                        ToastUtils.showShort("进入课堂失败，请稍后重试!");
                    }
                    break;
            }
        }
    };

    @Override
    protected int setContentView() {
        return R.layout.fragment_home_v5;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void init() {
        // Read once here; no later step updates it.
        mIsWifiEnabled = NetworkUtils.getWifiEnabled();
        tlv = rootView.findViewById(R.id.tlv);
        mScrollView = rootView.findViewById(R.id.scrollview);
        iv_home_scanner = rootView.findViewById(R.id.iv_home_scanner);
        srl_time_line = rootView.findViewById(R.id.srl_time_line);
        iv_time_line = rootView.findViewById(R.id.iv_time_line);
        empty_view = rootView.findViewById(R.id.empty_view);
        // Only pull-to-refresh is used. The time line is not paged.
        srl_time_line.setEnableLoadMore(false);
        iv_home_scanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivityV5) getActivity()).startQrcode();
            }
        });

        tlv.setOnMyClickListener(new TimeLineViewV5.OnMyClickListener() {
            @Override
            public void onMyClick(TimeCourseBean courseBean) {
                // Stored before branching because the TCP path finishes later, in receiveMessage,
                // which needs the tapped item's course fields.
                mTimeCourseBean = courseBean;
                if (!courseBean.isConference()) {
                    if (courseBean.getClassState() == TimeCourseBean.ClassState.STATE_START) {
                        // A started self-study course opens a self-study room instead of live
                        // play. The same check applies to ended courses, so self-study never goes
                        // to replay.
                        if (isSelfStudyCourse(courseBean)) {
                            goToSelfStudyCourse(courseBean);
                        } else {
                            // Items drawn from the schedule alone carry no listen-class IP and
                            // open live play. Items built with a teacher IP and port, from
                            // getOnlineClass or a class-start broadcast, take the TCP path below.
                            if (courseBean.getListenclassIp() == null) {
                                TyjxLiveActivityV5.enterIn(getActivity(), courseBean.getCourseID(), courseBean.getCourseName(), courseBean.getTeacherName(), courseBean.getRoom(), courseBean.getCourseSubject(), courseBean.getCourseTag());
                            } else {
                                mKProgressHUD.setLabel("正在进入课堂...").show();
                                // The connection target is written to shared static fields before
                                // connect(). receiveMessage later matches tcp_ip against
                                // mClassInfoList to find which class was opened.
                                ListenClassConstDefine.localIp = NetworkUtils.getIpAddressByWifi();
                                ListenClassConstDefine.tcp_ip = courseBean.getListenclassIp();
                                ListenClassConstDefine.tcp_port = courseBean.getListenclassPort();
                                ListenClassConstDefine.log_path = getActivity().getExternalFilesDir(null) + "/zenreren/log/";
                                TcpUtil.getInstance().connect();
                                // 5 * 1000 = 5000 ms. If no success or failure event removes the
                                // message by then, the handler dismisses the progress view and
                                // disconnects.
                                mHandler.sendEmptyMessageDelayed(MSG_TCP_TIME_OUT, 5 * 1000);
                            }
                        }
                    } else if (courseBean.getClassState() == TimeCourseBean.ClassState.STATE_END) {
                        if (isSelfStudyCourse(courseBean)) {
                            goToSelfStudyCourse(courseBean);
                        } else {
                            WlzdBodPlayActivityV5.enterInByCampusActivity(getContext(), courseBean.getCourseID(), courseBean.getCourseName(), courseBean.getTeacherName(), courseBean.getRoom(), courseBean.getCourseSubject(), courseBean.getCourseTag());
                        }
                    } else if (courseBean.getClassState() == TimeCourseBean.ClassState.STATE_NOT_START) {
                        // A course that has not started only shows its details in a popup centred
                        // on empty_view. Conference items fall through every branch and do
                        // nothing.
                        PopParperTips popParperTips = new PopParperTips(getActivity(), courseBean);
                        popParperTips.showAtLocation(empty_view, Gravity.CENTER, 0, 0);
                    }

                }
            }
        });

        srl_time_line.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Each pull starts from a clean state: one retry allowed again, and no live
                // classes until getOnlineClass or a broadcast adds them back.
                mRetryCount = 0;
                mClassInfoList.clear();
                getTodaySchedule();
            }
        });

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("LiveNewMsg");
        // Receivers registered at runtime on API 33 and above must declare whether other apps may
        // send to them. RECEIVER_NOT_EXPORTED accepts only broadcasts from this app. It is
        // registered on the activity and unregistered in onDestroy.
        if (Build.VERSION.SDK_INT >= 33) {
            getActivity().registerReceiver(ClassMessageReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(ClassMessageReceiver, intentFilter);
        }
        mKProgressHUD = new KProgressHUD(getActivity());
        // Looks up the D07 server once per init and stores it in ConstDefine.D07BaseUrl for other
        // screens. Nothing in this fragment waits for it.
        getD07ServerInfoJava();
    }

    /**
     * Self-study entry is a chain: the bean is stored, getD02 resolves SelfStudyConstants.WEB_URL,
     * and getWsAddress opens SelfStudyActivity once the socket address arrives.
     */
    private void goToSelfStudyCourse(TimeCourseBean courseBean) {
        mSelfStudyCourseBean = courseBean;
        getD02();
    }

    private boolean isSelfStudyCourse(TimeCourseBean courseBean) {
        // Matches on the subject text containing 自习; any other subject takes the live or replay
        // path.
        if (courseBean.getCourseSubject().contains("自习")) {
            return true;
        }
        return false;
    }

    /**
     * Publishes only when ConstDefine.isInternet is false and mobile data is off. The operation
     * string has the form "MS|MS_StudentRefresh|<IPv4>". If no IPv4 address is found, string
     * concatenation writes "null" in that slot.
     */
    private void mqttRefreshClass() {
        KLog.i("mqttRefreshClass");
        if (!ConstDefine.isInternet && !NetworkUtils.isMobileData()) {
            JSONObject jsonObjectMqtt = new JSONObject();
            try {
                jsonObjectMqtt.put("MQTTType", "MSST00");
                jsonObjectMqtt.put("Operation", "MS|MS_StudentRefresh|" + getIpAddressString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            MqttLocalClient.getInstance().publishMessage(jsonObjectMqtt.toString());
        } else {
            KLog.i("mqttRefreshClass return");
        }
    }

    /**
     * Walks the interfaces in the order the platform lists them and returns the first IPv4 address
     * that is not loopback. It returns null when there is none or when listing interfaces throws
     * SocketException.
     */
    public static String getIpAddressString() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                 en.hasMoreElements(); ) {
                NetworkInterface networkInterface = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddress = networkInterface.getInetAddresses();
                     enumIpAddress.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddress.nextElement();
                    if (inetAddress instanceof Inet4Address && !inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the screen reloads the schedule. Registration is checked because onPause
        // unregisters and onResume may run again without onDestroy in between.
        srl_time_line.autoRefresh();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * The time line is emptied before the request, so nothing is drawn until a callback adds
     * items, and the image beside the line stays hidden until a non-empty result arrives.
     */
    private void getTodaySchedule() {
        tlv.removeAllViews();
        tlv.setIsLeft(true);
        iv_time_line.setVisibility(View.INVISIBLE);


        // The date string has the form yyyy-MM-dd, using the default locale and the device clock.
        Date today = new Date();

        // 创建一个SimpleDateFormat对象，指定日期格式为"yyyy-MM-dd"
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        // 格式化日期
        String formattedDate = dateFormat.format(today);
        KLog.w("formattedDate-->" + formattedDate);
        LgyDaoV5.timeLineSchedule(formattedDate, new LgyResultCallbackV5<Result<List<CourseItemBeanV5>>>() {
            @Override
            public void onComplete() {
                // Chooses the next step by whether teaching classes are already known. The first
                // time, the D05 lookup runs, and its success calls getOnlineClass. Later refreshes
                // go straight to getOnlineClass, which adds the live class item after the schedule
                // items.
                if (mcourseClassInfoBeanList == null || mcourseClassInfoBeanList.size() == 0) {
                    GetCourseClassInfo();
                } else {
                    getOnlineClass();
                }
            }

            @Override
            public void onFail(String error) {
                KLog.w(error);
                //失败的时候才会重试，
                if (mRetryCount == 0) {
                    mRetryCount++;
                    mClassInfoList.clear();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getTodaySchedule();
                        }
                    }, 500);
                } else {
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
            public void onSuccess(Result<List<CourseItemBeanV5>> listResult) {
                // The refresh spinner stops on any success, including a non-zero code, before the
                // data is checked.
                srl_time_line.finishRefresh();
                if (listResult.getCode() == 0) {
                    List<CourseItemBeanV5> data = listResult.getData();
                    if (data != null && !data.isEmpty()) {
                        // Reversed in place, so the drawing order is the opposite of the server's.
                        // For example, a list A, B, C is drawn as C, B, A and stored in
                        // mcourseItemBeanList in that order.
                        Collections.reverse(data);//逆向返回的数据
                        mcourseItemBeanList.clear();
                        mDelayStartItemBeanList.clear();
                        boolean flag = false;
                        for (int i = 0; i < data.size(); i++) {
                            CourseItemBeanV5 courseItemBeanV5 = data.get(i);

                            // Entries with an empty course ID are dropped from both the list and
                            // the view. flag records whether at least one was kept, which decides
                            // between the time line and the "无课程" empty view.
                            if (!TextUtils.isEmpty(courseItemBeanV5.getCourseID())) {
                                flag = true;
                                mcourseItemBeanList.add(courseItemBeanV5);
                                tlv.addItem(new TimeCourseBean(courseItemBeanV5.getCourseID(), courseItemBeanV5.getCourseName(),
                                        courseItemBeanV5.getCourseSubject(), courseItemBeanV5.getStartTime(),
                                        courseItemBeanV5.getEndTime(), courseItemBeanV5.getRoomName(),
                                        courseItemBeanV5.getCourseState(), courseItemBeanV5.getCourseUser(),
                                        courseItemBeanV5.getCourseType() != COURSE_TYPE_COMMON_LIVE, courseItemBeanV5.getFavNum(), courseItemBeanV5.getSeeNum(), courseItemBeanV5.getClassId(),
                                        courseItemBeanV5.getClassName(), courseItemBeanV5.getTeacherId(), courseItemBeanV5.getRoomID(), courseItemBeanV5.getCourseTag() == -1 ? 0 : courseItemBeanV5.getCourseTag()));
                            }
                        }

                        tlv.scrollToStart(mScrollView);
                        if (flag) {
                            iv_time_line.setVisibility(View.VISIBLE);
                            empty_view.hide();
                        } else {
                            iv_time_line.setVisibility(View.GONE);
                            empty_view.showEmpty("无课程");
                        }
                        // Runs after mcourseItemBeanList is rebuilt, so the timer follows the new
                        // schedule. It also cancels any earlier pending refresh.
                        disposeCustomRefresh();

                    } else {
                        // Neither this branch nor the non-zero code branch clears
                        // mcourseItemBeanList or the timer, so items from an earlier load stay in
                        // memory.
                        empty_view.showEmpty("无课程");
                    }
                } else {
                    empty_view.showEmpty("无课程");
                }
            }
        });
    }

    /**
     * Parses only the time of day in the default time zone, on the epoch date, so only differences
     * between two results mean anything. For example, "10:00" minus "08:15" gives 6,300,000 ms.
     * Text after the minutes, such as ":00", is ignored. An unparsable value returns 0 and so
     * sorts as the earliest time.
     */
    public long getTime(String time) {
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        try {
            Date date = df.parse(time);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    //老的刷新方案
    private void disposeCollegeRefresh() {
        if (mDelayStartItemBeanList != null && mDelayStartItemBeanList.size() > 0) {
            CourseItemBeanV5 itemBeanV5 = mDelayStartItemBeanList.get(0);
            for (int i = 0; i < mDelayStartItemBeanList.size(); i++) {
                long compare = getTime(itemBeanV5.getStartTime().split(" ")[1]);
                if (getTime(mDelayStartItemBeanList.get(i).getStartTime().split(" ")[1]) < compare) {
                    itemBeanV5 = mDelayStartItemBeanList.get(i);
                }
            }
            long now = getTime(new SimpleDateFormat("HH:mm").format(new Date()));
            long time1 = getTime(itemBeanV5.getStartTime().split(" ")[1]);
            long timeDelayStart = getTime(itemBeanV5.getStartTime().split(" ")[1]) - now;
            long timeDelayEnd = getTime(itemBeanV5.getEndTime().split(" ")[1]) - now;
            KLog.i("timeDelay " + timeDelayStart);
            mHandler.removeCallbacksAndMessages(null);
            mHandler.sendEmptyMessageDelayed(MSG_AUTO_REFRESH, timeDelayStart);
            mHandler.sendEmptyMessageDelayed(MSG_AUTO_REFRESH, timeDelayEnd);
        }
    }

    //重写刷新机制，先刷下一节课开始或者下一节课结束，防止影响太大
    private void disposeCustomRefresh() {
        mHandler.removeCallbacksAndMessages(null);
        CourseItemBeanV5 itemBeanStart = null;
        CourseItemBeanV5 itemBeanEnd = null;
        // Messages are removed before this check, so an empty schedule leaves no pending refresh
        // and no pending TCP timeout.
        if (mcourseItemBeanList == null || mcourseItemBeanList.size() <= 0) {
            return;
        }
        for (int i = 0; i < mcourseItemBeanList.size(); i++) {
            CourseItemBeanV5 courseItemBeanV5 = mcourseItemBeanList.get(i);
            // Start and end times must hold a space followed by the time, such as a date then
            // "HH:mm". split(" ")[1] throws ArrayIndexOutOfBoundsException when there is no space.
            if (courseItemBeanV5.getCourseTag() != COURSE_TYPE_COMMON_LIVE && courseItemBeanV5.getCourseState() == COURSE_STATE_NOT_START) {
                if (itemBeanStart == null) {
                    itemBeanStart = courseItemBeanV5;
                } else {
                    long compare = getTime(itemBeanStart.getStartTime().split(" ")[1]);
                    if (getTime(mcourseItemBeanList.get(i).getStartTime().split(" ")[1]) < compare) {
                        itemBeanStart = mcourseItemBeanList.get(i);
                    }
                }
            } else if (courseItemBeanV5.getCourseTag() != COURSE_TYPE_COMMON_LIVE && courseItemBeanV5.getCourseState() == COURSE_STATE_START) {
                if (itemBeanEnd == null) {
                    itemBeanEnd = courseItemBeanV5;
                } else {
                    long compare = getTime(itemBeanEnd.getEndTime().split(" ")[1]);
                    if (getTime(mcourseItemBeanList.get(i).getEndTime().split(" ")[1]) < compare) {
                        itemBeanEnd = mcourseItemBeanList.get(i);
                    }
                }
            }

        }
        // Only times of day are compared. For example, at 09:00 a start of "… 09:30" gives
        // 1,800,000 ms. A time already past schedules no refresh.
        long now = getTime(new SimpleDateFormat("HH:mm").format(new Date()));
        if (itemBeanStart != null) {
            long timeDelay = getTime(itemBeanStart.getStartTime().split(" ")[1]) - now;
            // Only future times are queued. A time equal to now, or one that failed to parse and
            // became 0, schedules nothing.
            if (timeDelay > 0) {
                mHandler.sendEmptyMessageDelayed(MSG_AUTO_REFRESH, timeDelay);
            }
            // The delay is logged even when it was not scheduled, so a negative value in the log
            // means the time had already passed.
            KLog.i("timeDelayStart " + timeDelay + "  " + itemBeanStart.getCourseName());
        }
        if (itemBeanEnd != null) {
            long timeDelay = getTime(itemBeanEnd.getEndTime().split(" ")[1]) - now;
            if (timeDelay > 0) {
                mHandler.sendEmptyMessageDelayed(MSG_AUTO_REFRESH, timeDelay);
            }
            KLog.i("timeDelayEnd " + timeDelay + "  " + itemBeanEnd.getCourseName());
        }
    }

    /**
     * Returns a ClassInfo only for a class-start message that belongs to this student, and null
     * otherwise. Stop and logout messages change the time line and mClassInfoList directly.
     * Nothing is parsed in internet mode or on mobile data.
     */
    public ClassInfo parseClassInfo(String message) {
        if (ConstDefine.isInternet || NetworkUtils.isMobileData()) {
            return null;
        }
        // The limit Integer.MAX_VALUE keeps trailing empty fields. For example,
        // "MT|MT_TeacherStop|" gives three fields rather than two, so field counts stay fixed even
        // when the last values are blank.
        String[] info = message.split("\\|", Integer.MAX_VALUE);
        // Only messages whose first field is "MT", in any letter case, are handled. Every other
        // prefix returns null.
        if (info[0].equalsIgnoreCase("MT")) {
            if (info[1].equalsIgnoreCase("MT_TeacherStart")) {
                //MT|MT_TeacherStart|教师IP(2)|端口(3)|教学班ID(4)|教师名(5)|教师头像(6)|班级名(7)|班级ID(8)
                //|ftp IP(9)|ftp端口(10)|ftp用户(11)|ftp密码(12)|ftp根目录(13)|课堂类型(14)|http端口(15)
                //|教室名(16)|上课时间(17)|教室ID(18)
                if (info.length < 19) {
                    // Fewer than 19 fields means an older message format, which is ignored.
                    KLog.i("旧版教学课堂，过滤");
                    return null;
                }
                String classIP = info[2].trim();
                ClassInfo classInfo = new ClassInfo();
                // The port field must be a decimal integer; parseInt throws NumberFormatException
                // for anything else.
                int port = Integer.parseInt(info[3]);
                String classID = info[4];
                String teacherName = info[5];
                String teacherHeadPic = info[6];
                String courseClassName = info[7];
                String groupId = info[8];

                if (info.length > 9) {
                    String ftpip = info[9];
                    String ftpport = info[10];
                    // An empty FTP port is read as 0 so that parseInt does not throw.
                    if ("".equals(ftpport)) {
                        ftpport = "0";
                    }
                    int ftpPort = Integer.parseInt(ftpport);
                    String ftpUser = info[11];
                    String ftpPwd = info[12];
                    String ftpPath = info[13];
                    String classTypeInt = info[14];
                    String rxdPort = info[15];
                    String roomName = info[16];
                    String startTime = info[17];
                    classInfo.setClassRoom(roomName);
                    classInfo.setClassTime(startTime);
                    classInfo.setHttpPort(rxdPort);
                    classInfo.setFtpIP(ftpip);
                    classInfo.setFtpPort(ftpPort);
                    classInfo.setFtpUser(ftpUser);
                    classInfo.setFtpPwd(ftpPwd);
                    classInfo.setFtpPath(ftpPath);
                    classInfo.setLngClassType(classTypeInt);
                    classInfo.setClassRoomId(info[18]);
                } else {
                    classInfo.setFtpIP("172.16.52.166");
                    classInfo.setFtpPort(8221);
                    classInfo.setFtpUser("FTP_USER");
                    classInfo.setFtpPwd("FTP_PASSWORD");
                    classInfo.setFtpPath("/lgftp/Teacher/20160308_192054/DownLoad/");
                    classInfo.setLngClassType("4");
                }
                classInfo.setClassIP(classIP);
                classInfo.setClassPort(port);
                classInfo.setClassID(classID);
                classInfo.setTeacherName(teacherName);
                classInfo.setTeacherHead(teacherHeadPic);
                classInfo.setClassName(courseClassName);
                classInfo.setClassID(groupId);
                //判断我是哪个班级的
                if (!classInfo.getLngClassType().equals("1") && CurrentUser.GroupID.equals(classInfo.getClassID())) {
                    // For any class type other than "1", the class counts as the student's own
                    // only when its ID equals CurrentUser.GroupID.
                    KLog.i("匹配行政班成功");
                    return classInfo;
                }
                // Without loaded teaching classes there is nothing to match a type "1" message
                // against, so it is dropped.
                if (mcourseClassInfoBeanList == null) {
                    return null;
                }
                // A teaching class match can only happen while mcourseClassInfoBeanList has at
                // least one entry. The ClassID compared here is the value set last, from info[8].
                for (int i = 0; i < mcourseClassInfoBeanList.size(); i++) {
                    // When the class type is "1", the class ID is matched against the teaching
                    // class IDs loaded by GetCourseClassInfo. The administrative class was matched
                    // against CurrentUser.GroupID above.
                    if (classInfo.getLngClassType().equals("1")) {//教学班
                        if (classInfo.getClassID().equals(mcourseClassInfoBeanList.get(i).getCourseClassID())) {
                            KLog.i("匹配教学班成功");
                            return classInfo;
                        }
                    }
                }
            } else if (info[1].equalsIgnoreCase("MT_TeacherStop") || info[1].equalsIgnoreCase("MT_UserLogout")) {
                // A stop message carries the teacher IP in field 2 and a logout message carries it
                // in field 4. For example, in "MT|MT_UserLogout|a|b|ip" the IP is at index 4. That
                // IP is the view tag removed from the time line.
                int index = 2;
                if (info[1].equalsIgnoreCase("MT_UserLogout")) {
                    index = 4;
                }
                tlv.removeView(info[index]);
                ClassInfo classInfo = new ClassInfo();
                classInfo.setClassIP(info[index]);
                // Removes the list entry equal to a ClassInfo that holds only this IP, which
                // relies on how ClassInfo defines equality.
                mClassInfoList.remove(classInfo);
                // The empty view comes back only when neither the schedule nor live classes hold
                // anything.
                if (mcourseItemBeanList.size() == 0 && mClassInfoList.size() == 0) {
                    iv_time_line.setVisibility(View.INVISIBLE);
                    empty_view.showEmpty("无课程");
                }
            }
        }
        return null;
    }

    /**
     * Each broadcast is handled for only one extra, checked in this order: class_info is only
     * logged, class_res_info carries class start and stop, timetable_info carries schedule
     * changes, and manage_info carries management changes.
     */
    private final BroadcastReceiver ClassMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String msgType = intent.getAction();
            if (intent.getAction().equals("LiveNewMsg")) {
                String classInfoA = intent.getStringExtra("class_info");
                String classResInfo = intent.getStringExtra("class_res_info");
                String timeTableInfo = intent.getStringExtra("timetable_info");
                String manageInfo = intent.getStringExtra("manage_info");
                if (!TextUtils.isEmpty(classInfoA)) {
                    Log.e(TAG, "class_info zmq =====" + classInfoA);
                } else {
                    if (!TextUtils.isEmpty(classResInfo)) {

                        Log.e(TAG, "class_info mqtt =====" + classResInfo);
                        if (classResInfo != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(classResInfo);
                                // The JSON must have an "Operation" string. A missing key lands in
                                // the JSONException handler and the broadcast is ignored.
                                String operation = jsonObject.getString("Operation");
                                ClassInfo classInfo = parseClassInfo(operation);
                                if (null != classInfo) {
                                    mClassInfo = classInfo;
                                    // An equal entry is removed and added again, so a repeated
                                    // start message moves the class to the end of the list instead
                                    // of adding it twice.
                                    if (mClassInfoList.contains(mClassInfo)) {
                                        mClassInfoList.remove(mClassInfo);
                                    }
                                    mClassInfoList.add(mClassInfo);

                                    // With a schedule loaded, the whole line is redrawn and live
                                    // classes are merged into the started courses. With no
                                    // schedule, only class items are drawn.
                                    if (mcourseItemBeanList != null && mcourseItemBeanList.size() > 0) {
                                        tlv.removeAllViews();
                                        // Used by scrollCourse to find the view of the class that
                                        // just started.
                                        mViewTag = classInfo.getClassIP();
                                        //仍需要判断是不是直播课，如果是直播课，把照片变为老师头像
                                        boolean isAdd = false;
                                        CourseItemBeanV5 beanV5 = null;
                                        for (int i = 0; i < mcourseItemBeanList.size(); i++) {
                                            CourseItemBeanV5 courseItemBeanV5 = mcourseItemBeanList.get(i);
                                            if (TextUtils.isEmpty(courseItemBeanV5.getCourseID())) {
                                                continue;
                                            }
                                            // Only started courses can merge with a live class.
                                            // Courses in any other state are drawn as they are in
                                            // the else branch.
                                            if (courseItemBeanV5.getCourseState() == TimeCourseBean.ClassState.STATE_START) {
                                                // Only the first started course consumes
                                                // mClassInfoList. Every later started course
                                                // is drawn from the schedule alone.
                                                if (mClassInfoList.size() == 0 || isAdd) {
                                                    TimeCourseBean courseBean = new TimeCourseBean(courseItemBeanV5.getCourseID(), courseItemBeanV5.getCourseName(),
                                                            courseItemBeanV5.getCourseSubject(), courseItemBeanV5.getStartTime(),
                                                            courseItemBeanV5.getEndTime(), courseItemBeanV5.getRoomName(),
                                                            courseItemBeanV5.getCourseState(), courseItemBeanV5.getCourseUser(),
                                                            courseItemBeanV5.getCourseType() != COURSE_TYPE_COMMON_LIVE, courseItemBeanV5.getFavNum(),
                                                            courseItemBeanV5.getSeeNum(), courseItemBeanV5.getCourseTag());
                                                    tlv.addItem(courseBean);
                                                } else {
                                                    // For each live class, a room ID equal to the
                                                    // course's room ID produces one merged item showing
                                                    // the class data with mClassType 3. Every other
                                                    // class produces the course item plus a separate
                                                    // class item with mClassType 1.
                                                    for (int j = 0; j < mClassInfoList.size(); j++) {
                                                        ClassInfo classInfo1 = mClassInfoList.get(j);
                                                        //直播课临时处理，直播课第二次上课的player还是用，直播课的ip传递和上节课一样，页面追不上去，需要特殊处理
                                                        //main要也要处理移动课堂
                                                        if (courseItemBeanV5.getRoomID().equals(classInfo1.getClassRoomId())) {
                                                            isAdd = true;
                                                            TimeCourseBean courseBean = new TimeCourseBean(courseItemBeanV5.getCourseID(), classInfo1.getClassName(),
                                                                    courseItemBeanV5.getCourseSubject(), classInfo1.getClassTime(),
                                                                    "", classInfo1.getClassRoom(),
                                                                    TimeCourseBean.ClassState.STATE_START, classInfo1.getTeacherName(),
                                                                    courseItemBeanV5.getCourseType() != COURSE_TYPE_COMMON_LIVE, courseItemBeanV5.getFavNum(),
                                                                    courseItemBeanV5.getSeeNum(), classInfo1.getClassIP(), classInfo1.getClassPort());
                                                            tlv.addItem(courseBean);
                                                            mClassType = 3;
                                                            scrollCourse();
                                                        } else {
                                                            isAdd = false;
                                                            mClassType = 1;
                                                            TimeCourseBean courseBean = new TimeCourseBean(courseItemBeanV5.getCourseID(), courseItemBeanV5.getCourseName(),
                                                                    courseItemBeanV5.getCourseSubject(), courseItemBeanV5.getStartTime(),
                                                                    courseItemBeanV5.getEndTime(), courseItemBeanV5.getRoomName(),
                                                                    courseItemBeanV5.getCourseState(), courseItemBeanV5.getCourseUser(),
                                                                    courseItemBeanV5.getCourseType() != COURSE_TYPE_COMMON_LIVE, courseItemBeanV5.getFavNum(),
                                                                    courseItemBeanV5.getSeeNum(), courseItemBeanV5.getCourseTag());
                                                            tlv.addItem(courseBean);
                                                            //小窗口样式。原来没有标记为QT_CLASSROOM，现在对小窗口也进行新建一个样式
                                                            TimeCourseBean classCourseBean = new TimeCourseBean("", classInfo1.getClassName(),
                                                                    courseItemBeanV5.getCourseSubject(), classInfo1.getClassTime(),
                                                                    "", classInfo1.getClassRoom(),
                                                                    TimeCourseBean.ClassState.STATE_START, classInfo1.getTeacherName(),
                                                                    courseItemBeanV5.getCourseType() != COURSE_TYPE_COMMON_LIVE, courseItemBeanV5.getFavNum(),
                                                                    courseItemBeanV5.getSeeNum(), classInfo1.getClassIP(), classInfo1.getClassPort());
                                                            tlv.addItem(classCourseBean);
                                                        }

                                                    }
                                                    // isAdd is set below, so later iterations take the
                                                    // schedule-only path, and the block after the loop
                                                    // appends nothing.
                                                }
                                                isAdd = true;
                                                // beanV5 ends up as the last course visited, started
                                                // or not. The fallback below borrows its subject,
                                                // type and counts.
                                                beanV5 = courseItemBeanV5;
                                            } else {
                                                //仍需要判断是不是直播课，如果是直播课，把照片变为老师头像
                                                TimeCourseBean courseBean = new TimeCourseBean(courseItemBeanV5.getCourseID(), courseItemBeanV5.getCourseName(),
                                                        courseItemBeanV5.getCourseSubject(), courseItemBeanV5.getStartTime(),
                                                        courseItemBeanV5.getEndTime(), courseItemBeanV5.getRoomName(),
                                                        courseItemBeanV5.getCourseState(), courseItemBeanV5.getCourseUser(),
                                                        courseItemBeanV5.getCourseType() != COURSE_TYPE_COMMON_LIVE, courseItemBeanV5.getFavNum(),
                                                        courseItemBeanV5.getSeeNum(), courseItemBeanV5.getCourseTag());
                                                tlv.addItem(courseBean);
                                                beanV5 = courseItemBeanV5;
                                            }
                                        }
                                        // Reached only when no course in the schedule is started.
                                        // Every live class is then appended as its own item after
                                        // the schedule.
                                        if (!isAdd && null != beanV5) {
                                            for (int i = 0; i < mClassInfoList.size(); i++) {
                                                ClassInfo classInfoMQ = mClassInfoList.get(i);
                                                mClassType = 1;
                                                //因为是直播，所以在添加一条到首页
                                                TimeCourseBean timeCourseBean = new TimeCourseBean("", classInfoMQ.getClassName(),
                                                        beanV5.getCourseSubject(), classInfoMQ.getClassTime(),
                                                        "", classInfoMQ.getClassRoom(),
                                                        TimeCourseBean.ClassState.STATE_START, classInfoMQ.getTeacherName(),
                                                        beanV5.getCourseType() != COURSE_TYPE_COMMON_LIVE, beanV5.getFavNum(), beanV5.getSeeNum(), classInfoMQ.getClassIP(), classInfoMQ.getClassPort());
                                                tlv.addItem(timeCourseBean);
                                            }
                                        }
                                    } else {
                                        // With no schedule, each live class is drawn with an empty
                                        // subject, not-conference, and zero counts.
                                        iv_time_line.setVisibility(View.VISIBLE);
                                        tlv.removeAllViews();
                                        empty_view.hide();
                                        for (int i = 0; i < mClassInfoList.size(); i++) {
                                            ClassInfo classInfo1 = mClassInfoList.get(i);
                                            mClassType = 1;
                                            tlv.addItem(new TimeCourseBean("", classInfo1.getClassName(),
                                                    "", classInfo1.getClassTime(),
                                                    "", classInfo1.getClassRoom(),
                                                    TimeCourseBean.ClassState.STATE_START, classInfo1.getTeacherName(),
                                                    false, 0, 0, classInfo1.getClassIP(), classInfo1.getClassPort()));
                                        }
                                    }
                                    tlv.scrollToStart(mScrollView);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (!TextUtils.isEmpty(timeTableInfo)) {
                        //课表更新信息{"CourseID":"470b799186f8a3a7e050650190d783c7","Operation":"stop"}
                        try {
                            JSONObject jsonObject = new JSONObject(timeTableInfo);
                            String CourseID = jsonObject.getString("CourseID");//课表
                            String operation = jsonObject.getString("Operation");
                            Log.i(TAG, "sendMessage onReceive: CourseID " + CourseID + " Operation" + operation);
                            // Only "stop" and "start" operations refresh, and only when the course
                            // ID belongs to today's tracked schedule. Other operations are
                            // ignored.
                            if (operation != null && (operation.equals("stop") || operation.equals("start"))) {
                                for (int i = 0; i < mcourseItemBeanList.size(); i++) {
                                    CourseItemBeanV5 courseItemBeanV5 = mcourseItemBeanList.get(i);
                                    if (courseItemBeanV5.getCourseID().equals(CourseID)) {
                                        srl_time_line.autoRefresh();
                                        break;
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (!TextUtils.isEmpty(manageInfo)) {
                        //{"CourseID":"470b799186f8a3a7e050650190d783c7","Operation":"stop"}新增了ModuleType字段，但是因为解析而造成代码错误
                        //{"CourseID":"470b799186f8a3a7e050650190d783c7","ModuleType":"DSZT00","Operation":""}
                        try {
                            JSONObject jsonObject = new JSONObject(manageInfo);
                            // CourseID is read before the ModuleType check, so a message without
                            // CourseID lands in the JSONException handler and refreshes nothing,
                            // even when ModuleType is present.
                            String CourseID = jsonObject.getString("CourseID");
                            // Any message with a ModuleType key refreshes the schedule whatever
                            // its course ID. Messages without it refresh only for a tracked
                            // course.
                            if (jsonObject.has("ModuleType")) {
                                srl_time_line.autoRefresh();
                                return;
                            }
                            for (int i = 0; i < mcourseItemBeanList.size(); i++) {
                                CourseItemBeanV5 courseItemBeanV5 = mcourseItemBeanList.get(i);
                                if (courseItemBeanV5.getCourseID().equals(CourseID)) {
                                    srl_time_line.autoRefresh();
                                    return;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Wrapped in try because unregisterReceiver throws IllegalArgumentException when the
            // receiver is not registered on that activity.
            getActivity().unregisterReceiver(ClassMessageReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getDefault().unregister(this);
        // Clears any pending auto refresh or TCP timeout so they cannot fire after the fragment is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
        mViewTag = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // While paused the fragment is not subscribed, so TCP events posted in that time are not
        // delivered here.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives TCP connection results posted on EventBus after a tap started TcpUtil.connect().
     * Both results cancel the timeout first so it cannot show a second message.
     */
    @Subscribe
    public void receiveMessage(MessageEvent event) {
        if (event.getMsgType().equals("TCP_CONNECT_SUCCESS")) {
            mHandler.removeMessages(MSG_TCP_TIME_OUT);
            mKProgressHUD.dismiss();
            // Picks the live class whose IP equals the connection target. If none matches,
            // mClassInfo keeps whatever value it last held.
            for (int i = 0; i < mClassInfoList.size(); i++) {
                if (mClassInfoList.get(i).getClassIP().equals(ListenClassConstDefine.tcp_ip)) {
                    mClassInfo = mClassInfoList.get(i);
                    break;
                }
            }
            // When the tapped item was merged by room ID, the class takes the course ID, subject
            // and name of the tapped schedule item.
            if (mClassType == 3) {
                mClassInfo.setCourseID(mTimeCourseBean.getCourseID());
                mClassInfo.setCourseSubject(mTimeCourseBean.getCourseSubject());
                mClassInfo.setCourseName(mTimeCourseBean.getCourseName());
            }
            KLog.i("QT_CLASSROOM " + ClassRoomType.QT_CLASSROOM.getCode());
            // QT_CLASSROOM classes open CollegeListenClassMainActivityV4 and always carry the
            // tapped item's course fields. Every other class opens MaterialShowActivityV6 with
            // mClassInfo as it is.
            if (mClassInfo.getClassroomFlag() == ClassRoomType.QT_CLASSROOM.getCode()) {
                Intent intent = new Intent(getActivity(), CollegeListenClassMainActivityV4.class);
                mClassInfo.setCourseID(mTimeCourseBean.getCourseID());
                mClassInfo.setCourseSubject(mTimeCourseBean.getCourseSubject());
                mClassInfo.setCourseName(mTimeCourseBean.getCourseName());
                intent.putExtra("data", mClassInfo);
                intent.putExtra("courseType", mClassType);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), MaterialShowActivityV6.class);
                intent.putExtra("data", mClassInfo);
                intent.putExtra("courseType", mClassType);
                startActivity(intent);
            }
        } else if (event.getMsgType().equals("TCP_CONNECT_FAILED")) {
            mHandler.removeMessages(MSG_TCP_TIME_OUT);
            ToastUtils.showShort("进入课堂失败，请检查网络连接！");
            mKProgressHUD.dismiss();
        }
    }

    /**
     * Loads the user's teaching classes for code D05 and joins their IDs with "|". On success it
     * calls getOnlineClass. Errors are only logged with the toast hidden, so the chain stops
     * there.
     */
    private void GetCourseClassInfo() {
        String baseUrl = new AddressOperater(getActivity()).getBaseAddress();
        String requrlCode;//MD5重构后的特征码，比对用
        // The request code is the MD5 hex string of the system code, with its characters reversed.
        requrlCode = new StringBuilder(MD5Util.getMD5("D05")).reverse().toString();

        RxHttpUtils
                .createApi("courseinfo", baseUrl, ApiService.class)
                .GetCourseClassInfo("D05", requrlCode, CurrentUser.UserID)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<CourseClassResult<List<CourseClassInfoBean>>>() {
                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        KLog.i(errorMsg);
                    }

                    @Override
                    protected void onSuccess(CourseClassResult<List<CourseClassInfoBean>> responseBody) {
                        if (null != responseBody && responseBody.getErrCode() == 0) {
                            mcourseClassInfoBeanList = responseBody.getData();
                            if (null != mcourseClassInfoBeanList) {
                                for (int i = 0; i < mcourseClassInfoBeanList.size(); i++) {
                                    KLog.i(mcourseClassInfoBeanList.get(i).getCourseClassName());
                                    // IDs are appended with a trailing separator, which is then
                                    // cut off. For example, IDs A and B give "A|B|" and then
                                    // "A|B".
                                    mCourseClassInfo += (mcourseClassInfoBeanList.get(i).getCourseClassID() + "|");
                                }
                                if (!mCourseClassInfo.equals("")) {
                                    mCourseClassInfo = mCourseClassInfo.substring(0, mCourseClassInfo.length() - 1);
                                    KLog.i("mCourseClassInfo " + mCourseClassInfo);
                                }
                                // Runs even when the list is empty. getOnlineClass then finds
                                // mCourseClassInfo empty and shows the "暂无教学班" toast.
                                getOnlineClass();
                            }
                        }
                    }
                });
    }

    /**
     * Finds the view tagged with mViewTag and logs its top offset below the status bar and whether
     * any part of it lies in the scroll view's rectangle. It changes nothing on screen and returns
     * when no view has that tag.
     */
    private void scrollCourse() {
        View mView = tlv.getView(mViewTag);
        if (mView == null) {
            return;
        }
        Rect rect = new Rect();
        int[] location = new int[2];
        mView.getLocationOnScreen(location);
        mScrollView.getHitRect(rect);
        KLog.i("top " + (location[1] - BarUtils.getStatusBarHeight()));
        if (mView.getLocalVisibleRect(rect)) {
            KLog.i("visible");
        } else {
            KLog.i("NONE");
        }
    }

    /**
     * Resolves SelfStudyConstants.WEB_URL before asking for the socket address. A cached value is
     * used at once; otherwise the Java login service or the SOAP service is asked, and each
     * success stores the value so later taps skip the lookup.
     */
    private void getD02() {

        if (!TextUtils.isEmpty(SelfStudyConstants.WEB_URL)) {
            getWsAddress();
            return;
        }

        if (Constant.IS_JAVA_ENV) {
            String requrlCode = new StringBuilder(MD5Util.getMD5("D05"))
                    .reverse().toString();
            LoginJavaDao.getSubSystemsMainServerBySubjectID(getContext(), "D05",
                    requrlCode, "D02",
                    new LoginJavaDao.LoginDaoCallback<LoginJavaResult<List<SubServerBean>>>() {
                        @Override
                        public void onSuccess(LoginJavaResult<List<SubServerBean>> result) {
                            Log.i("FrameWorkBaseActivity", "onSuccess: " + result.toString());
                            List<SubServerBean> data = result.getData();
                            // Takes the web address of the first server returned. An empty or null
                            // list does nothing, with no toast.
                            if (data != null && !data.isEmpty()) {
                                String webSvrAddr = data.get(0).getWebSvrAddr();
                                SelfStudyConstants.WEB_URL = webSvrAddr;
                                Log.i("FrameWorkBaseActivity", "D02--> " + ConstDefine.WebUrl);
                                getWsAddress();
                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onFail(String error) {
                            KLog.e(error);
                            com.allen.library.utils.ToastUtils.showToast("获取D02失败");
                        }
                    });
            return;
        }

        // The SOAP call goes to the school's basic service, asking for system D02 with an empty
        // subject ID.
        String urlStr = CurrentUser.SchoolUrl + "/Base/WS/Service_Basic.asmx?=WS_G_GetSubSystemServerInfo";
        //创建WebService对象
        final AbSoapParams params = new AbSoapParams();
        //设置方法参数
        params.put("sysID", "D02");
        params.put("subjectID", "");

        // RxJava routes an exception thrown inside subscribe, or a null passed to onNext, to the
        // error consumer below, which shows the "获取D02失败" toast.
        Observable.create(new ObservableOnSubscribe<SoapObject>() {
                    @Override
                    public void subscribe(ObservableEmitter<SoapObject> emitter) {
                        SoapObject result = SoapUtil.getWebServiceResult(
                                "http://LGCPWS_Basic.org/",
                                "WS_G_GetSubSystemServerInfo", urlStr, params);
                        emitter.onNext(result);
                    }
                }).compose(Transformer.<SoapObject>switchSchedulers())
                .subscribe(new Consumer<SoapObject>() {
                    @Override
                    public void accept(SoapObject soapObject) {
                        KLog.w(soapObject);
                        Log.i("FrameWorkBaseActivity", "onSuccess: " + soapObject.toString());
                        String serverInfo = DataFormat.getInstance().getServerInfo(soapObject);
                        Log.i("FrameWorkBaseActivity", "D02--> " + serverInfo);
                        SelfStudyConstants.WEB_URL = serverInfo;
                        getWsAddress();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        KLog.i(throwable.toString());
                        com.allen.library.utils.ToastUtils.showToast("获取D02失败");
                    }
                });
    }

    /**
     * Opens SelfStudyActivity only when the reply has status 200 and a non-empty address. Any
     * other reply does nothing, and only onFail shows a toast.
     */
    private void getWsAddress() {
        SelfStudyDaoV522.getWsAddress(CurrentUser.Token, new SelfStudyDaoResultCallbackV522<WsAddressResult>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onFail(String error) {
                ToastUtils.showShort("进入自习课失败");
            }

            @Override
            public void onSuccess(WsAddressResult wsAddressResult) {
                if (wsAddressResult != null
                        && wsAddressResult.getStatusCode() == 200
                        && !TextUtils.isEmpty(wsAddressResult.getData())) {
                    Intent intent = new Intent(getContext(), SelfStudyActivity.class);
                    intent.putExtra("TOKEN", CurrentUser.Token);
                    intent.putExtra("USER_ID", CurrentUser.UserID);

                    intent.putExtra("SCHOOL_ID", CurrentUser.SchoolID);
                    intent.putExtra("USER_NAME", CurrentUser.UserName);
                    intent.putExtra("PHOTO_PATH", CurrentUser.PhotoPath);
                    intent.putExtra("WS_URL", wsAddressResult.getData());

                    // Group, time, schedule, teacher, type and room values come from the tapped
                    // self-study item saved in mSelfStudyCourseBean.
                    intent.putExtra("GROUP_ID", mSelfStudyCourseBean.getClassId());
                    intent.putExtra("GROUP_NAME", mSelfStudyCourseBean.getClassName());

                    intent.putExtra("START_TIME", mSelfStudyCourseBean.getFullStartTime());
                    intent.putExtra("END_TIME", mSelfStudyCourseBean.getFullEndTime());

                    intent.putExtra("SCHEDULE_ID", mSelfStudyCourseBean.getCourseID());
                    intent.putExtra("TEACHER_ID", mSelfStudyCourseBean.getTeacherId());

                    intent.putExtra("COURSE_TYPE", mSelfStudyCourseBean.getCourseType());
                    intent.putExtra("ROOM_ID", mSelfStudyCourseBean.getRoomId());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Uses the reversed MD5 of "D07" as the request code, like the other lookups. Only the first
     * server's web address is kept, and a failure is only logged.
     */
    private void getD07ServerInfoJava() {
        String requrlCode = new StringBuilder(MD5Util.getMD5("D07"))
                .reverse().toString();
        LoginJavaDao.getSubSystemsMainServerBySubjectID(getContext(), "D07",
                requrlCode, "D07",
                new LoginJavaDao.LoginDaoCallback<LoginJavaResult<List<SubServerBean>>>() {
                    @Override
                    public void onSuccess(LoginJavaResult<List<SubServerBean>> result) {
                        Log.i("FrameWorkBaseActivity", "onSuccess: " + result.toString());
                        List<SubServerBean> data = result.getData();
                        if (data != null && !data.isEmpty()) {
                            String webSvrAddr = data.get(0).getWebSvrAddr();
                            ConstDefine.D07BaseUrl = webSvrAddr;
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

    /**
     * Needs the "|"-joined teaching class IDs from GetCourseClassInfo. A non-empty reply replaces
     * mClassInfoList and adds one time line item for the first class. An empty reply or an error
     * leaves the list and the view as they were.
     */
    private void getOnlineClass() {
        KLog.i("mCourseClassInfo " + mCourseClassInfo);
        if (TextUtils.isEmpty(mCourseClassInfo)) {
            ToastUtils.showShort("暂无教学班！");
            return;
        }
        RxHttpUtils.createApi(ApiService.class)
                .getOnlinecourseV6(mCourseClassInfo
                        , "", 1
                        , "3")
                .compose(Transformer.switchSchedulers())
                .subscribe(new DataObserver<List<ClassInfoBean>>() {
                    @Override
                    protected void onSuccess(List<ClassInfoBean> data) {
                        if (null != data && data.size() > 0) {
                            // Replaced rather than merged, so classes added earlier by broadcasts
                            // are dropped when this reply has data.
                            mClassInfoList.clear();
                            empty_view.hide();
                            iv_time_line.setVisibility(View.VISIBLE);
                            for (int i = 0; i < data.size(); i++) {
                                ClassInfoBean infoBeanList = data.get(i);
                                ClassInfo classInfo = new ClassInfo();
                                classInfo.setClassIP(infoBeanList.getTeacherIP());
                                classInfo.setClassPort(infoBeanList.getTeacherPort());
                                classInfo.setFtpIP(infoBeanList.getFtpip());
                                classInfo.setFtpPort(infoBeanList.getFtpPort());
                                classInfo.setFtpPath(infoBeanList.getFtpPath());
                                classInfo.setFtpPwd(infoBeanList.getFtpPwd());
                                classInfo.setFtpUser(infoBeanList.getFtpUser());
                                // The HTTP port is stored as text, so it is converted by
                                // concatenation with an empty string.
                                classInfo.setHttpPort(infoBeanList.getHttpPort() + "");
                                classInfo.setTeacherHead(infoBeanList.getTeacherPhotoPath());
                                classInfo.setClassName(infoBeanList.getPadCode());
                                classInfo.setCourseName(infoBeanList.getCourseName());
                                classInfo.setClassRoom(infoBeanList.getRoomName());
                                classInfo.setClassTime(infoBeanList.getStartTime());
                                classInfo.setClassType(infoBeanList.getClassType());
                                classInfo.setTeacherName(infoBeanList.getTeacherName());
                                classInfo.setResponse(infoBeanList.getFlag());
                                classInfo.setClassID(infoBeanList.getClassID());
                                // Course ID and class name both take the pad code. The time line
                                // item below uses the pad code as its course ID too.
                                classInfo.setCourseID(infoBeanList.getPadCode());
                                classInfo.setTeacherId(infoBeanList.getTeacherID());
                                classInfo.setClassroomFlag(infoBeanList.getClassroomFlag());
                                classInfo.setPadCode(infoBeanList.getPadCode());
                                mClassInfoList.add(classInfo);
                            }
                        }
                        if (null != data && data.size() > 0) {
                            ClassInfoBean bean = data.get(0);
                            mClassInfoBean = bean;
                            String course_name = "";
                            // QT_CLASSROOM classes show their course name on the line; other
                            // classes show the pad code.
                            if (bean.getClassroomFlag() == ClassRoomType.QT_CLASSROOM.getCode()) {
                                course_name = bean.getCourseName();
                            } else {
                                course_name = bean.getPadCode();
                            }
                            TimeCourseBean courseBean = new TimeCourseBean(bean.getPadCode(), course_name,
                                    "", bean.getStartTime(),
                                    "", bean.getRoomName(),
                                    TimeCourseBean.ClassState.STATE_START, bean.getTeacherName(),
                                    false, 0, 0, bean.getTeacherIP(), bean.getTeacherPort());
                            // Only this single item, built from the first class, is added, even
                            // when the reply lists several classes. The tag is set to -1 on this
                            // item.
                            courseBean.setCourseTag(-1);
                            tlv.addItem(courseBean);

                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                    }
                });
    }
}
