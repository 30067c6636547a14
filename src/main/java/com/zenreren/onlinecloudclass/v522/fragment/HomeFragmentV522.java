/*
 * Drives the student home screen: a horizontal strip of days with per-day course counts, and a
 * vertical timeline of the selected day's courses sorted by start time, both filled from
 * LgyDaoV522 requests. getCourseNumByDay builds the strip and selects index 7. Each autoRefresh on
 * srl_time_line lands in getTimeLineSchedule, which rebuilds the timeline through addItem and
 * queues handler messages that refresh again when a course starts or ends. For today it also loads
 * course-class IDs and live classrooms, and ClassMessageReceiver merges classroom start and stop
 * messages, timetable changes and push notifications into the same lists. Tapping a course routes
 * by its state to a live, playback, self-study or TCP classroom screen; the TCP route waits for an
 * EventBus connect event, with a 5-second timeout.
 */
package com.zenreren.onlinecloudclass.v522.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
import com.zenreren.common.util.ToolUtil;
import com.zenreren.common.util.soap.AbSoapParams;
import com.zenreren.common.util.soap.DataFormat;
import com.zenreren.common.util.soap.SoapUtil;
import com.zenreren.common.v5.bean.CourseItemBeanV5;
import com.zenreren.common.v5.dao.LgyResultCallbackV5;
import com.zenreren.common.v522.bean.ClassInfoBean;
import com.zenreren.common.v522.bean.CourseItemBeanV522;
import com.zenreren.common.v522.bean.GetCourseNumByDayResult;
import com.zenreren.common.v522.dao.LgyDaoV522;
import com.zenreren.common.v522.dao.LgyResultCallbackV522;
import com.zenreren.common.view.EmptyView;
import com.zenreren.listenclass.bean.ClassInfo;
import com.zenreren.listenclass.common.ClassRoomType;
import com.zenreren.listenclass.common.ListenClassConstDefine;
import com.zenreren.listenclass.common.MessageEvent;
import com.zenreren.listenclass.util.TcpUtil;
import com.zenreren.listenclass.v3.ui.CollegeListenClassMainActivity;
import com.zenreren.listenclass.v4.CollegeListenClassMainActivityV4;
import com.zenreren.onlineclass.selfstudyclass.SelfStudyActivity;
import com.zenreren.onlineclass.selfstudyclass.bean.WsAddressResult;
import com.zenreren.onlineclass.selfstudyclass.constant.SelfStudyConstants;
import com.zenreren.onlineclass.selfstudyclass.net.SelfStudyDaoResultCallbackV522;
import com.zenreren.onlineclass.selfstudyclass.net.SelfStudyDaoV522;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.fragment.LazyloadFragment;
import com.zenreren.onlinecloudclass.v522.Activity.SubjectTableActivityV522;
import com.zenreren.onlinecloudclass.v522.MainActivityV522;
import com.zenreren.onlinecloudclass.v522.adapter.HomeDayViewBinder;
import com.zenreren.onlinecloudclass.v522.adapter.TimeCourseItemViewBinderV522;
import com.zenreren.onlinecloudclass.v522.bean.JPushMessageBeanV522;
import com.zenreren.onlinecloudclass.v522.bean.NotificationMqttBeanV522;
import com.zenreren.onlinecloudclass.v522.bean.TimeCourseBeanV522;
import com.zenreren.onlinecloudclass.v522.common.ConstDefineV522;
import com.zenreren.onlinecloudclass.v522.popup.PopupAddCustomScheduleV522;
import com.zenreren.onlinecloudclass.v522.popup.PopupClassStart;
import com.zenreren.onlinecloudclass.v522.weight.PopParperTipsV522;
import com.zenreren.tyjx.liveplay.v522.TyjxLiveActivityV522;
import com.zenreren.wlzd.bodplay.v522.WlzdBodPlayActivityV522;
import com.mylhyl.circledialog.CircleDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * All setup is done in init and lazyLoad is left empty. The two broadcast receivers live from init
 * to onDestroy, while the EventBus subscription follows onResume and onPause, so TCP connect
 * events are handled only while the fragment is resumed.
 */
public class HomeFragmentV522 extends LazyloadFragment {

    /**
     * Tag for the Log and KLog calls in the handler and in ClassMessageReceiver.
     */
    private static final String TAG = "HomeFragment";
    /**
     * Adapter for the day strip. Its backing list mItems holds only GetCourseNumByDayResult
     * entries, and both the day-click listener and setCourseNum cast every element to that type,
     * so nothing else may be added to it.
     */
    private MultiTypeAdapter mAdapter;
    private Items mItems;
    /**
     * Kept as a field so getCourseNumByDay can scroll the strip to index 7 once the list has been
     * laid out.
     */
    private LinearLayoutManager mDayManager;
    private RecyclerView rv_day_list;
    private ImageView iv_calendar;
    private SmartRefreshLayout srl_time_line;
    private RecyclerView rv_course_list;
    private EmptyView empty_view;
    /**
     * Timeline adapter backed by mCourseItems, which holds only TimeCourseBeanV522 entries;
     * addItem casts each one to read its start time and keeps the list ordered.
     */
    private MultiTypeAdapter mCourseAdapter;
    /**
     * Kept so onDestroyView can stop the countdown that the binder runs; that countdown calls back
     * into onCountDownRefresh.
     */
    private TimeCourseItemViewBinderV522 mCourseBinder;
    private Items mCourseItems;
    /**
     * Day currently shown, as returned by GetCourseNumByDayResult.getDay or
     * ToolUtil.getyyyyMMddTime. It stays empty until the day list loads, and getTimeLineSchedule
     * treats empty as nothing to load and just ends the refresh.
     */
    private String mSelectedDay = "";
    /**
     * Classroom used to open the TCP classroom screen. It is set by ClassMessageReceiver when a
     * start message matches, and by receiveMessage when a classroom IP equals the connected
     * tcp_ip.
     */
    private ClassInfo mClassInfo;
    /**
     * Passed as the "courseType" extra to the classroom screens. It is 0 until
     * ClassMessageReceiver merges a classroom, which sets it to 3 when a room ID matches and to 1
     * otherwise; the last classroom examined decides the final value.
     */
    private int mClassType;
    private boolean mIsWifiEnabled;
    /**
     * Raw courses from the last successful timeline load, keeping only those with a non-empty
     * course ID. ClassMessageReceiver rebuilds the timeline from it, disposeCustomRefresh scans it
     * for refresh times, and timetable and manage messages match their course IDs against it.
     */
    private List<CourseItemBeanV522> mcourseItemBeanList = new ArrayList<>();
    /**
     * Live classrooms known from getOnlineClass and from classroom start messages. It is cleared
     * on each pull refresh and before a retry. Add, contains and remove go through
     * ClassInfo.equals, so a stop message can remove an entry with a ClassInfo that carries only
     * the IP.
     */
    private List<ClassInfo> mClassInfoList = new ArrayList<>();
    private TextView tv_current_year_month;
    private ImageView iv_home_scanner;
    private ImageView iv_add_custom_plan;
    /**
     * Retry budget for getTimeLineSchedule: one automatic retry, after which the error view is
     * shown. The refresh listener resets it to 0, so each user-started refresh gets a fresh retry.
     */
    private int mRetryCount = 0;
    private List<CourseItemBeanV5> mDelayStartItemBeanList = new ArrayList<>();
    /**
     * Course tapped last. receiveMessage copies its course ID, subject and name into the classroom
     * intent, so it has to be set before the TCP connect starts.
     */
    private TimeCourseBeanV522 mTimeCourseBean;
    //课程状态：0未开始，1进行中
    private static final int COURSE_STATE_NOT_START = 0;
    /**
     * Compared with CourseItemBeanV522.getCourseState in disposeCustomRefresh to tell not-started
     * custom items from running ones.
     */
    private static final int COURSE_STATE_START = 1;
    private TextView tv_title;
    /**
     * Progress dialog shown during the TCP connect. It is dismissed on the success event, the
     * failure event or the timeout message, whichever comes first.
     */
    private KProgressHUD mKProgressHUD;

    private static final int COURSE_TYPE_COMMON_LIVE = 0;//直播课程
    /**
     * Single start-reminder popup, created lazily and reused. While it is showing, newer reminders
     * are dropped rather than queued.
     */
    private PopupClassStart mNotificationDialog;
    /**
     * Posted by disposeCustomRefresh for the next custom-item start or end; disposeCustomRefresh
     * removes any pending copy first, so only the latest schedule stays.
     */
    private static final int MSG_AUTO_REFRESH = 0;
    /**
     * Posted 5000 ms after TcpUtil.connect; receiveMessage removes it on either connect event, so
     * it fires only when no event arrives in time.
     */
    private static final int MSG_CONNECT_TCP_TIME_OUT = 1;
    /**
     * Posted by getTimeLineSchedule once for each future course start and end today. Several can
     * be pending at once, and each one triggers a refresh when it fires.
     */
    private static final int MSG_REFRESH_INTIME = 2;
    /**
     * Null until GetCourseClassInfo succeeds. getTimeLineSchedule uses null or empty to decide
     * whether to fetch it, and parseClassInfo uses it to match teaching-class start messages.
     */
    private List<CourseClassInfoBean> mcourseClassInfoBeanList;
    /**
     * Course-class IDs joined with "|". For example, IDs A and B build "A|B|" in the loop, and the
     * trailing separator is then cut off to give "A|B".
     */
    private String mCourseClassInfo = "";
    /**
     * Handler bound to the looper of the thread that creates the fragment, so the refresh and
     * timeout messages run there. onDestroy removes all of its messages.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Refresh for a custom item starting or ending. The null check covers a message
                // that arrives before the view is bound.
                case MSG_AUTO_REFRESH:
                    if (srl_time_line != null) {
                        srl_time_line.autoRefresh();
                    }
                    break;
                // Timeout path: close the half-open connection and the progress dialog, then tell
                // the user that entering the classroom failed.
                case MSG_CONNECT_TCP_TIME_OUT:
                    TcpUtil.getInstance().disconnect();
                    mKProgressHUD.dismiss();
                    ToastUtils.showShort("进入课堂失败，请检查网络连接!");
                    break;
                // Countdown from a course start or end time (plus 5 s) ran out; reload so the
                // course states update.
                case MSG_REFRESH_INTIME://倒计时刷新
                    KLog.w(TAG, "倒计时到了");
                    if (srl_time_line != null) {
                        srl_time_line.autoRefresh();
                    }
                    break;
            }
        }
    };
    /**
     * Day the strip was built for. onResume and DateChangeReceiver compare it with today to
     * rebuild the strip after the date changes.
     */
    private String mRequestDay;
    /**
     * Course passed to goToSelfStudyCourse and read by getWsAddress after the asynchronous address
     * lookups finish.
     */
    private TimeCourseBeanV522 mSelfStudyCourseBean;

    @Override
    protected int setContentView() {
        return R.layout.fragment_home_v522;
    }

    @Override
    protected void init() {
        // Publishes the Wi-Fi IP into the shared static ListenClassConstDefine.localIp.
        ListenClassConstDefine.localIp = NetworkUtils.getIpAddressByWifi();
        mIsWifiEnabled = NetworkUtils.getWifiEnabled();
        rv_course_list = rootView.findViewById(R.id.rv_course_list);
        iv_home_scanner = rootView.findViewById(R.id.iv_home_scanner);
        srl_time_line = rootView.findViewById(R.id.srl_time_line);
        empty_view = rootView.findViewById(R.id.empty_view);
        rv_day_list = rootView.findViewById(R.id.rv_day_list);
        iv_calendar = rootView.findViewById(R.id.iv_calendar);
        tv_current_year_month = rootView.findViewById(R.id.tv_current_year_month);
        iv_add_custom_plan = rootView.findViewById(R.id.iv_add_custom_plan);
        tv_title = rootView.findViewById(R.id.tv_title);

        //自定义字体
        Typeface mtypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/YouSheBiaoTiHei.ttf");
        tv_title.setTypeface(mtypeface);

        // Only pull-to-refresh is used; the timeline loads one whole day at a time, so load-more
        // is turned off.
        srl_time_line.setEnableLoadMore(false);
        // The click handler casts the host activity to MainActivityV522, so the fragment has to be
        // hosted by that activity.
        iv_home_scanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转扫描二维码
                ((MainActivityV522) getActivity()).startQrcode();
            }
        });
        // Every autoRefresh call in this class ends up here. It resets the retry budget, drops
        // known classrooms so they are fetched again, and reloads the timeline for mSelectedDay.
        srl_time_line.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mRetryCount = 0;
                mClassInfoList.clear();
                getTimeLineSchedule();
            }
        });
        // Opens the popup for adding a custom schedule; on success the timeline refreshes, so the
        // new item is inserted in order by addItem.
        iv_add_custom_plan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new PopupAddCustomScheduleV522(getContext(), new PopupAddCustomScheduleV522.CallBack() {
                    @Override
                    public void onSuccess() {
                        //刷新当日
                        srl_time_line.autoRefresh();
                    }
                }).showPopupWindow();
            }
        });

        //设置日期
        tv_current_year_month.setText("(" + ToolUtil.getyyyyMMddTime() + ")");
        // Calendar icon opens the full timetable screen.
        iv_calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), SubjectTableActivityV522.class);
                startActivity(intent);
            }
        });
        // Custom "LiveNewMsg" broadcasts go to ClassMessageReceiver. RECEIVER_NOT_EXPORTED means
        // broadcasts from other apps are not delivered.
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("LiveNewMsg");
        ContextCompat.registerReceiver(getActivity(), ClassMessageReceiver, iFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED);

        // ACTION_TIME_TICK is sent once a minute and can only be received by a receiver registered
        // at runtime; DateChangeReceiver uses it to notice a new day.
        IntentFilter timeTickFilter = new IntentFilter();
        timeTickFilter.addAction("android.intent.action.TIME_TICK");    // 系统时间改变
        getActivity().registerReceiver(DateChangeReceiver, timeTickFilter);
        // Created once and reused for every classroom entry.
        mKProgressHUD = new KProgressHUD(getActivity());

        mItems = new Items();
        // 创建日期item
        mAdapter = new MultiTypeAdapter();
        // Day click handler: marks exactly the day whose string matches as selected, stores it in
        // mSelectedDay, redraws the strip and refreshes the timeline for that day. The raw
        // Iterable cast works only because mItems holds day results alone.
        mAdapter.register(GetCourseNumByDayResult.class,
                new HomeDayViewBinder(new HomeDayViewBinder.MyOnClickListener() {
            @Override
            public void onClick(GetCourseNumByDayResult status) {
                for (GetCourseNumByDayResult dayScheduleBean : (Iterable<GetCourseNumByDayResult>) (Iterable) mItems) {
                    if (dayScheduleBean.getDay().equals(status.getDay())) {
                        mSelectedDay = dayScheduleBean.getDay();
                        dayScheduleBean.setSelected(true);
                    } else {
                        dayScheduleBean.setSelected(false);
                    }
                }
                mAdapter.notifyDataSetChanged();
                srl_time_line.autoRefresh();
            }
        }));
        mAdapter.setItems(mItems);

        // Horizontal, not reversed; index 7 is the eighth cell from the left.
        mDayManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rv_day_list.setLayoutManager(mDayManager);
        rv_day_list.setAdapter(mAdapter);

        mCourseItems = new Items();
        // 创建课程item
        mCourseAdapter = new MultiTypeAdapter();
        // The binder reports three events: a tap on an item, a delete request on an item, and the
        // end of its own countdown.
        mCourseAdapter.register(TimeCourseBeanV522.class,
                mCourseBinder = new TimeCourseItemViewBinderV522(new TimeCourseItemViewBinderV522.MyOnClickListener() {
                    @Override
                    public void onClickItem(TimeCourseBeanV522 timeCourseBeanV522) {
                        // Stored before any routing, because the TCP route reads it later in
                        // receiveMessage.
                        mTimeCourseBean = timeCourseBeanV522;
                        // Items flagged as conference do nothing when tapped.
                        if (timeCourseBeanV522.isConference()) {
                            return;
                        }
                        // Running course: a self-study course goes through the D02 and ws lookups.
                        // A course without a classroom IP opens the live screen; one with an IP
                        // connects over TCP and waits for receiveMessage.
                        if (timeCourseBeanV522.getCourseState() == TimeCourseBeanV522.ClassState.STATE_START) {
                            //课程状态 进行中 直接进入课堂
                            //判断是否为自习课节点
                            if (isSelfStudyCourse(timeCourseBeanV522)) {
                                goToSelfStudyCourse(timeCourseBeanV522);
                            } else {
                                //直播就进直播
                                if (timeCourseBeanV522.getListenclassIp() == null) {
                                    //直播类型的课程
                                    TyjxLiveActivityV522.enterIn(getActivity(), timeCourseBeanV522.getCourseID(),
                                            timeCourseBeanV522.getCourseType(), timeCourseBeanV522.getCourseState());
                                } else {
                                    //从老三样进入
                                    mKProgressHUD.setLabel("正在进入课堂...").show();
                                    // TCP target and log folder are set in the shared
                                    // ListenClassConstDefine statics before connect is called.
                                    ListenClassConstDefine.tcp_ip = timeCourseBeanV522.getListenclassIp();
                                    ListenClassConstDefine.tcp_port = timeCourseBeanV522.getListenclassPort();
                                    ListenClassConstDefine.log_path = getActivity().getExternalFilesDir(null) + "/zenreren/log/";
                                    TcpUtil.getInstance().connect();
                                    // The 5000 ms timeout is cancelled by receiveMessage on either
                                    // connect event; if it fires, the handler disconnects and
                                    // shows a failure toast.
                                    mHandler.sendEmptyMessageDelayed(MSG_CONNECT_TCP_TIME_OUT, 5000);
                                }
                            }
                        } else if (timeCourseBeanV522.getCourseState() == TimeCourseBeanV522.ClassState.STATE_END) {
                            // Ended course: self-study again goes through the address lookups;
                            // other courses open playback with NEED_JUDGEMENT set to false first.
                            if (isSelfStudyCourse(timeCourseBeanV522)) {
                                //判断是否为自习课节点
                                goToSelfStudyCourse(timeCourseBeanV522);
                            } else {
                                //走回看界面
                                WlzdBodPlayActivityV522.NEED_JUDGEMENT = false;
                                WlzdBodPlayActivityV522.enterInByCampusActivity(getContext(),
                                        timeCourseBeanV522.getCourseID(), timeCourseBeanV522.getTeacherId(),
                                        timeCourseBeanV522.getClassId(), timeCourseBeanV522.getTermId(),
                                        timeCourseBeanV522.getCourseNo(),
                                        timeCourseBeanV522.getCourseType(), timeCourseBeanV522.getCourseState());
                            }
                        } else if (timeCourseBeanV522.getCourseState() == TimeCourseBeanV522.ClassState.STATE_NOT_START) {
                            //弹出课程预习窗口
                            PopParperTipsV522 mPopParperTips = new PopParperTipsV522(getActivity(), timeCourseBeanV522);
                            // Preview popup for a course that has not started; empty_view serves
                            // only as the anchor view for centring.
                            mPopParperTips.showAtLocation(empty_view, Gravity.CENTER, 0, 0);
                        }
                    }

                    @Override
                    public void onClickDelete(TimeCourseBeanV522 timeCourseBeanV522) {
                        new CircleDialog.Builder()
                                .setTitle("")
                                .setSubTitle("删除此计划吗")
                                .setCanceledOnTouchOutside(false)
                                .setPositive("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        deleteSchedule(timeCourseBeanV522);
                                    }
                                })
                                .setNegative("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                })
                                .show(getActivity().getSupportFragmentManager());
                    }

                    @Override
                    public void onCountDownRefresh() {
                        if (srl_time_line != null) {
                            srl_time_line.autoRefresh();
                        }
                    }
                }));
        mCourseAdapter.setItems(mCourseItems);
        rv_course_list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Vertical list of courses, already ordered by addItem.
        rv_course_list.setAdapter(mCourseAdapter);

        //初始化日期列表
        getCourseNumByDay();
        // Records the day the strip belongs to. The request just sent computes its own start day,
        // and its result arrives later on its own callback.
        mRequestDay = ToolUtil.getyyyyMMddTime();
    }

    /**
     * Runs a fixed sample payload through the same steps as the notification_jiguang branch of
     * ClassMessageReceiver: formatJsonStr, Gson parsing into JPushMessageBeanV522, the
     * showing-popup guard, and the popup fields.
     */
    private void testMqtt() {
        String mqtt = "{\"appId\":\"com.lancoo.onlinecloudclass\",\"contentType\":\"\",\"extra\":\"{\\\"data\\\":\\\"{\\\\\\\"classId\\\\\\\":\\\\\\\"F881B578-279F-4559-B26A-410CC1853D51\\\\\\\",\\\\\\\"collegeId\\\\\\\":\\\\\\\"S-01111849-C001\\\\\\\",\\\\\\\"collegeName\\\\\\\":\\\\\\\"计算机科学与技术学院\\\\\\\",\\\\\\\"courseCover\\\\\\\":\\\\\\\"\\\\\\\",\\\\\\\"courseId\\\\\\\":\\\\\\\"3F1D4CD5-A5BA-4184-8B6E-4B5AB801CA9D\\\\\\\",\\\\\\\"courseName\\\\\\\":\\\\\\\"自习课课程\\\\\\\",\\\\\\\"courseNo\\\\\\\":\\\\\\\"787B5F66-68C6-4328-9B0A-8445CB06B08E\\\\\\\",\\\\\\\"courseOrder\\\\\\\":0,\\\\\\\"courseState\\\\\\\":0,\\\\\\\"courseType\\\\\\\":1,\\\\\\\"endTime\\\\\\\":\\\\\\\"15:00\\\\\\\",\\\\\\\"roomID\\\\\\\":\\\\\\\"10\\\\\\\",\\\\\\\"roomName\\\\\\\":\\\\\\\"广州312\\\\\\\",\\\\\\\"startTime\\\\\\\":\\\\\\\"14:15\\\\\\\",\\\\\\\"teacherHead\\\\\\\":\\\\\\\"\\\\\\\",\\\\\\\"teacherID\\\\\\\":\\\\\\\"teacher001\\\\\\\",\\\\\\\"teacherName\\\\\\\":\\\\\\\"李华\\\\\\\",\\\\\\\"termId\\\\\\\":\\\\\\\"2021-202202\\\\\\\",\\\\\\\"termName\\\\\\\":\\\\\\\"2021-2022第二学期\\\\\\\"}\\\",\\\"notificationType\\\":1}\",\"message\":\"李华老师的自习课课程课程即将开始了，快入课堂准备准备吧！\",\"messageId\":\"18100065465229496\",\"platform\":0,\"senderId\":\"SENDER_ID_PLACEHOLDER\",\"title\":\"\"}";
        mqtt = ToolUtil.formatJsonStr(mqtt);
        JPushMessageBeanV522 jPushMessageBean = new Gson().fromJson(mqtt, new TypeToken<JPushMessageBeanV522>() {
        }.getType());
        if (mNotificationDialog != null && mNotificationDialog.isShowing()) {
            return;
        }
        if (mNotificationDialog == null) {
            mNotificationDialog = new PopupClassStart(getContext(), null);
        }
        mNotificationDialog.setData(jPushMessageBean.getExtra().getData().getCourseName(),
                jPushMessageBean.getExtra().getData().getStartTime(), jPushMessageBean.getExtra().getData().getEndTime(),
                jPushMessageBean.getExtra().getData().getRoomName(), jPushMessageBean.getExtra().getData().getCourseType(),
                jPushMessageBean.getExtra().getData().getTeacherName());
        mNotificationDialog.showPopupWindow();

    }

    /**
     * Stores the course first, because getWsAddress reads it only after one or two asynchronous
     * calls.
     */
    private void goToSelfStudyCourse(TimeCourseBeanV522 mSelfStudyCourseBean) {
        this.mSelfStudyCourseBean = mSelfStudyCourseBean;
        getD02();
    }

    /**
     * 获取自习课地址D02
     */
    private void getD02() {
        if (!TextUtils.isEmpty(SelfStudyConstants.WEB_URL)) {
            //已有D02地址，直接获取ws地址
            getWsAddress();
        } else {
            //调用接口获取WebSever地址
            if (Constant.IS_JAVA_ENV) {
                // User key is the MD5 hex of the fixed ID "D05" with its characters reversed; for
                // example a digest "ab12" would give "21ba". GetCourseClassInfo derives its key
                // the same way.
                String secretKey = MD5Util.getMD5("D05");
                String userKey = new StringBuilder(secretKey).reverse().toString();
                LoginJavaDao.getSubSystemsMainServerBySubjectID(getContext(),
                        "D05", userKey, "D02", new LoginJavaDao.LoginDaoCallback<LoginJavaResult<List<SubServerBean>>>() {
                            @Override
                            public void onFail(String msg) {
                                KLog.e(msg);
                                com.allen.library.utils.ToastUtils.showToast("获取D02失败");
                            }

                            @Override
                            public void onSuccess(LoginJavaResult<List<SubServerBean>> response) {
                                Log.i("FrameWorkBaseActivity", "onSuccess: " + response.toString());
                                // Only the first server entry is used. An empty or null list ends
                                // the flow silently, with no toast and no ws lookup.
                                List<SubServerBean> data = response.getData();
                                if (data != null && !data.isEmpty()) {
                                    SelfStudyConstants.WEB_URL = data.get(0).getWebSvrAddr();
                                    Log.i("FrameWorkBaseActivity", "D02--> " + ConstDefine.WebUrl);
                                    getWsAddress();
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            } else {
                // SOAP route used when Constant.IS_JAVA_ENV is false; the service URL is built on
                // the school address in CurrentUser.SchoolUrl.
                String urlStr = CurrentUser.SchoolUrl + "/Base/WS/Service_Basic.asmx?=WS_G_GetSubSystemServerInfo";
                AbSoapParams params = new AbSoapParams();
                params.put("sysID", "D02");
                params.put("subjectID", "");

                // The blocking SOAP call runs inside Observable.create under
                // Transformer.switchSchedulers. It emits one result and never completes, and an
                // exception thrown by the call goes to the error handler, which shows the failure
                // toast.
                Observable.create((ObservableOnSubscribe<SoapObject>) e -> e.onNext(SoapUtil.getWebServiceResult("http://LGCPWS_Basic.org/",
                        "WS_G_GetSubSystemServerInfo", urlStr, params)))
                        .compose(Transformer.switchSchedulers())
                        .subscribe(result -> {
                            KLog.w(result);
                            Log.i("FrameWorkBaseActivity", "onSuccess: " + result.toString());
                            // DataFormat extracts the server address from the SOAP reply; it is
                            // cached in WEB_URL before the ws lookup.
                            String webServiceIPAddress = DataFormat.getInstance().getServerInfo((SoapObject) result);
                            Log.i("FrameWorkBaseActivity", "D02--> " + webServiceIPAddress);
                            SelfStudyConstants.WEB_URL = webServiceIPAddress;
                            getWsAddress();
                        }, throwable -> {
                            ((Throwable) throwable).printStackTrace();
                            KLog.i(throwable.toString());
                            com.allen.library.utils.ToastUtils.showToast("获取D02失败");
                        });
            }
        }
    }

    /**
     * 获取ws地址
     */
    private void getWsAddress() {
        SelfStudyDaoV522.getWsAddress(CurrentUser.Token, new SelfStudyDaoResultCallbackV522<WsAddressResult>() {
            @Override
            public void onSuccess(WsAddressResult result) {
                if (result != null && result.getStatusCode() == 200 && !TextUtils.isEmpty(result.getData())) {
                    Intent intent = new Intent(getContext(), SelfStudyActivity.class);
                    intent.putExtra("TOKEN", CurrentUser.Token);
                    intent.putExtra("USER_ID", CurrentUser.UserID);
                    intent.putExtra("SCHOOL_ID", CurrentUser.SchoolID);
                    intent.putExtra("USER_NAME", CurrentUser.UserName);
                    intent.putExtra("PHOTO_PATH", CurrentUser.PhotoPath);
                    intent.putExtra("WS_URL", result.getData());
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

            @Override
            public void onFail(String msg) {
                ToastUtils.showShort("进入自习课失败");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 是否为自习课
     */
    private boolean isSelfStudyCourse(TimeCourseBeanV522 timeCourseBeanV522) {
        if (timeCourseBeanV522.getCourseSubject().contains("自习")) {
            return true;
        }
        return false;
    }

    /**
     * 获取当前在线课堂
     */
    private void getOnlineClass() {
        if (TextUtils.isEmpty(ConstDefineV522.mCourseClassInfo)) {
            return;
        }
        LgyDaoV522.getOnlineClass(ConstDefineV522.mCourseClassInfo, "", 1, "3",
                new LgyResultCallbackV5<List<ClassInfoBean>>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onFail(String msg) {

                    }

                    @Override
                    public void onSuccess(List<ClassInfoBean> beanList) {
                        // Replaced rather than merged, so a classroom that has gone from the
                        // server reply also leaves the list.
                        mClassInfoList.clear();
                        for (int i = 0; i < beanList.size(); i++) {
                            ClassInfoBean classInfoBean = beanList.get(i);
                            ClassInfo classInfo = new ClassInfo();
                            // Field by field copy from the server bean. Note that the course ID
                            // comes from getPadCode and the HTTP port is turned into a String.
                            classInfo.setClassIP(classInfoBean.getTeacherIP());
                            classInfo.setClassPort(classInfoBean.getTeacherPort());
                            classInfo.setFtpIP(classInfoBean.getFtpip());
                            classInfo.setFtpPort(classInfoBean.getFtpPort());
                            classInfo.setFtpPath(classInfoBean.getFtpPath());
                            classInfo.setFtpPwd(classInfoBean.getFtpPwd());
                            classInfo.setFtpUser(classInfoBean.getFtpUser());
                            classInfo.setHttpPort(classInfoBean.getHttpPort() + "");
                            classInfo.setTeacherHead(classInfoBean.getTeacherPhotoPath());
                            classInfo.setClassName(classInfoBean.getClassName());
                            classInfo.setCourseName(classInfoBean.getCourseName());
                            classInfo.setClassRoom(classInfoBean.getRoomName());
                            classInfo.setClassTime(classInfoBean.getStartTime());
                            classInfo.setClassType(classInfoBean.getClassType());
                            classInfo.setTeacherName(classInfoBean.getTeacherName());
                            classInfo.setResponse(classInfoBean.getFlag());
                            classInfo.setClassID(classInfoBean.getClassID());
                            classInfo.setCourseID(classInfoBean.getPadCode());
                            classInfo.setTeacherId(classInfoBean.getTeacherID());
                            classInfo.setClassroomFlag(classInfoBean.getClassroomFlag());
                            mClassInfoList.add(classInfo);
                        }

                        for (int i = 0; i < beanList.size(); i++) {
                            ClassInfoBean classInfoBean = beanList.get(i);
                            // These items use the constructor that takes the teacher IP and port,
                            // so a tap on them takes the TCP route.
                            TimeCourseBeanV522 timeCourseBean = new TimeCourseBeanV522(classInfoBean.getPadCode(),
                                    classInfoBean.getCourseName(), "", classInfoBean.getStartTime(),
                                    "", classInfoBean.getRoomName(), TimeCourseBeanV522.ClassState.STATE_START,
                                    classInfoBean.getTeacherName(), false, 0, 0,
                                    classInfoBean.getTeacherIP(), classInfoBean.getTeacherPort());
                            // Lesson numbers here are just positions in the reply, counted from 1
                            // (1, 2, 3...); tag 6 sets these items apart from timetable entries.
                            timeCourseBean.setCourseLesson(i + 1);
                            timeCourseBean.setCourseTag(6);
                            addItem(timeCourseBean);
                        }
                        mCourseAdapter.notifyDataSetChanged();
                        LogUtils.w("mCourseItems-->" + mCourseItems.size());
                        // Items were added to mCourseItems, so the empty view is re-evaluated.
                        adjustEmpty();
                    }
                });
    }

    /**
     * 删除排课
     */
    private void deleteSchedule(TimeCourseBeanV522 timeCourseBeanV522) {
        LgyDaoV522.deleteSchedule(timeCourseBeanV522.getCourseID(), new LgyResultCallbackV522<Result<Boolean>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showShort("网络错误!");
            }

            @Override
            public void onSuccess(Result<Boolean> booleanResult) {
                if (booleanResult.getData()) {
                    ToastUtils.showShort("删除成功!");
                    srl_time_line.autoRefresh();
                } else {
                    ToastUtils.showShort("删除失败!");
                }
            }
        });
    }

    /**
     * 获取每天的课程数
     */
    private void getCourseNumByDay() {
        LgyDaoV522.getCourseNumByDay(ToolUtil.getBeforeyyyyMMddTime(ToolUtil.getyyyyMMddTime(), 7),
                new LgyResultCallbackV522<Result<List<GetCourseNumByDayResult>>>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtils.showShort("网络有问题!");
                    }

                    @Override
                    public void onSuccess(Result<List<GetCourseNumByDayResult>> beanResult) {
                        if (beanResult.getCode() == 0) {
                            List<GetCourseNumByDayResult> data = beanResult.getData();
                            mItems.clear();
                            if (data != null && !data.isEmpty()) {
                                //默认选第八天 七天前和今天
                                data.get(7).setSelected(true);
                                mSelectedDay = data.get(7).getDay();
                                mItems.addAll(data);
                                mAdapter.notifyDataSetChanged();
                                //默认第八天
                                rv_day_list.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mDayManager.scrollToPositionWithOffset(7, 0);
                                    }
                                }, 500);
                                // Loads the timeline for the newly selected day through the
                                // refresh listener.
                                srl_time_line.autoRefresh();
                            }
                        }
                    }
                });
    }

    /**
     * 设置课程数
     */
    private void setCourseNum(String day, int num) {
        for (int i = 0; i < mItems.size(); i++) {
            GetCourseNumByDayResult getCourseNumByDayResult = (GetCourseNumByDayResult) mItems.get(i);
            if (getCourseNumByDayResult.getDay().equals(day)) {
                getCourseNumByDayResult.setCourseNum(num);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private void mqttRefreshClass() {
        KLog.i("mqttRefreshClass");
        if (ConstDefine.isInternet || NetworkUtils.isMobileData()) {
            KLog.i("mqttRefreshClass return");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("MQTTType", "MSST00");
            jsonObject.put("Operation", "MS|MS_StudentRefresh|" + getIpAddressString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MqttLocalClient.getInstance().publishMessage(jsonObject.toString());
    }

    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order, or null when
     * none exists or when reading the interfaces throws SocketException.
     */
    public static String getIpAddressString() {
        try {
            for (Enumeration<NetworkInterface> enNetI = NetworkInterface
                    .getNetworkInterfaces(); enNetI.hasMoreElements(); ) {
                NetworkInterface netI = enNetI.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = netI
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (inetAddress instanceof Inet4Address && !inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mRequestDay.equals(ToolUtil.getyyyyMMddTime())) {
            mSelectedDay = mRequestDay = ToolUtil.getyyyyMMddTime();
            tv_current_year_month.setText("(" + ToolUtil.getyyyyMMddTime() + ")");
            getCourseNumByDay();
        }
        if (!TextUtils.isEmpty(mSelectedDay)) {
            srl_time_line.autoRefresh();
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Shows the empty view when the timeline has no items, and hides it otherwise.
     */
    private void adjustEmpty() {
        if (mCourseItems == null || mCourseItems.isEmpty()) {
            empty_view.showEmpty("无课程");
        } else {
            empty_view.hide();
        }
    }

    /**
     * 获取时间轴
     */
    private void getTimeLineSchedule() {
        mCourseItems.clear();
        mCourseAdapter.notifyDataSetChanged();
        if (TextUtils.isEmpty(mSelectedDay)) {
            srl_time_line.finishRefresh();
            return;
        }
        LgyDaoV522.timeLineSchedule(mSelectedDay, new LgyResultCallbackV522<Result<List<CourseItemBeanV522>>>() {
            // Runs the current-classroom lookup for today only: course-class info the first time,
            // or when the list is empty, and live classrooms after that.
            @Override
            public void onComplete() {
                adjustEmpty();
                if (!mSelectedDay.equals(ToolUtil.getyyyyMMddTime())) {
                    KLog.w("不是今天的课程不用获取当前课堂");
                    return;
                }
                if (mcourseClassInfoBeanList == null || mcourseClassInfoBeanList.size() == 0) {
                    GetCourseClassInfo();
                } else {
                    getOnlineClass();
                }
            }

            @Override
            public void onFail(String msg) {
                KLog.w(msg);
                // One retry after 500 ms, on a new Handler rather than mHandler, so onDestroy's
                // removeCallbacksAndMessages does not cancel it. A second failure shows the error
                // view, and tapping it refreshes again.
                if (mRetryCount == 0) {
                    mRetryCount++;
                    mClassInfoList.clear();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getTimeLineSchedule();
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
            public void onSuccess(Result<List<CourseItemBeanV522>> beanResult) {
                List<CourseItemBeanV522> data = beanResult.getData();
                srl_time_line.finishRefresh();
                //没有课程的话显示空态
                if (beanResult.getCode() != 0 || data == null || data.isEmpty()) {
                    empty_view.showEmpty("无课程");
                    mCourseAdapter.notifyDataSetChanged();
                }
                boolean hasCourse = false;
                int courseIndex = 0;
                // Resets the raw list and removes pending countdown refreshes, so only times from
                // this load stay scheduled.
                mcourseItemBeanList.clear();
                //清空自动刷新
                mDelayStartItemBeanList.clear();
                mHandler.removeMessages(MSG_REFRESH_INTIME);
                for (int i = 0; data != null && i < data.size(); i++) {
                    CourseItemBeanV522 timetable = data.get(i);
                    //空课程没有课程ID，不显示
                    if (!TextUtils.isEmpty(timetable.getCourseID())) {
                        mcourseItemBeanList.add(timetable);
                        // Only tag-0 courses are counted as lessons. Tagged items carry the number
                        // of the last tag-0 course before them: tags 0, 1, 0 give lesson numbers
                        // 1, 1, 2 and a day count of 2.
                        if (timetable.getCourseTag() == 0) {
                            courseIndex++;
                        }
                        // Current time is read with seconds, so getTime picks the HH:mm:ss pattern
                        // for it.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
                        String format = simpleDateFormat.format(new Date());
                        long now = getTime(format);
                        String startTime = timetable.getStartTime();
                        String endTime = timetable.getEndTime();
                        if (!TextUtils.isEmpty(startTime)) {
                            // A start time that carries a date part is scheduled only when that
                            // date is today; a time without a date is always taken as today.
                            if (startTime.contains(" ")) {
                                if (startTime.split(" ")[0].equals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()))) {
                                    //日期相同，可以倒计时刷新
                                    KLog.w("日期相同，可以倒计时刷新");
                                    // Worked example: at 09:58:30, a start of 10:00 gives 90,000
                                    // ms, plus the 5,000 ms margin, so the refresh fires at
                                    // 10:00:05. Past times give a negative delay and are skipped.
                                    long timeLong = getTime(startTime.split(" ")[1]) - now;
                                    if (timeLong > 0) {
                                        timeLong = timeLong + 5 * 1000;
                                        KLog.w("倒计时-->" + timeLong);
                                        mHandler.sendEmptyMessageDelayed(MSG_REFRESH_INTIME, timeLong);
                                    }
                                }
                            } else {
                                //只有时间
                                long timeLong = getTime(startTime) - now;
                                if (timeLong > 0) {
                                    timeLong = timeLong + 5 * 1000;
                                    KLog.w("倒计时-->" + timeLong);
                                    mHandler.sendEmptyMessageDelayed(MSG_REFRESH_INTIME, timeLong);
                                }
                            }
                        }
                        // End times get the same treatment, so a course also triggers a refresh
                        // shortly after it ends.
                        if (!TextUtils.isEmpty(endTime)) {
                            if (endTime.contains(" ")) {
                                if (endTime.split(" ")[0].equals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()))) {
                                    KLog.w("日期相同，可以倒计时刷新");
                                    long timeLong = getTime(endTime.split(" ")[1]) - now;
                                    if (timeLong > 0) {
                                        timeLong = timeLong + 5 * 1000;
                                        KLog.w("倒计时-->" + timeLong);
                                        mHandler.sendEmptyMessageDelayed(MSG_REFRESH_INTIME, timeLong);
                                    }
                                }
                            } else {
                                //只有时间
                                long timeLong = getTime(endTime) - now;
                                if (timeLong > 0) {
                                    timeLong = timeLong + 5 * 1000;
                                    KLog.w("倒计时-->" + timeLong);
                                    mHandler.sendEmptyMessageDelayed(MSG_REFRESH_INTIME, timeLong);
                                }
                            }
                        }
                        // Converts the raw course into a timeline item; the boolean argument is
                        // true only for tag 1.
                        TimeCourseBeanV522 timeCourseBean = new TimeCourseBeanV522(timetable.getCourseID(),
                                timetable.getCourseName(), timetable.getCourseSubject(), timetable.getStartTime(),
                                timetable.getEndTime(), timetable.getRoomID(), timetable.getRoomName(),
                                timetable.getCourseState(), timetable.getCourseNo(),
                                timetable.getTeacherId(), timetable.getTeacherName(), timetable.getTeacherHead(),
                                timetable.getClassId(), timetable.getClassName(),timetable.getTermId(),timetable.getCourseTag() == 1,
                                timetable.getFavNum(), timetable.getSeeNum(), timetable.getCourseTag(), timetable.getCourseType());
                        timeCourseBean.setCourseLesson(courseIndex);
                        addItem(timeCourseBean);
                        hasCourse = true;
                    }
                }
                // Writes this day's lesson count into the strip.
                setCourseNum(mSelectedDay, courseIndex);
                LogUtils.w("hascourse-->" + hasCourse);
                // Schedules the separate minute-based refreshes for custom (tagged) items.
                disposeCustomRefresh();
            }
        });
    }

    /**
     * 加入排序
     */
    private void addItem(TimeCourseBeanV522 timeCourseBean) {
        long time = getTime(timeCourseBean.getStartTime());
        int index = 0;
        for (int i = 0; i < mCourseItems.size(); i++) {
            TimeCourseBeanV522 timeCourseBean1 = (TimeCourseBeanV522) mCourseItems.get(i);
            long time1 = getTime(timeCourseBean1.getStartTime());
            if (time < time1) {
                index = i;
                break;
            } else {
                index = i + 1;
            }
        }
        mCourseItems.add(index, timeCourseBean);
        mCourseAdapter.notifyDataSetChanged();
    }

    /**
     * 把时间转成毫秒
     */
    public long getTime(String dateString) {
        if (TextUtils.isEmpty(dateString)) {
            return 0L;
        }
        if (dateString.contains(" ")) {
            dateString = dateString.split(" ")[1];
        }
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        if (dateString.contains(":")) {
            if (dateString.split(":").length > 2) {
                sdf = new SimpleDateFormat("HH:mm:ss");
            }
        }
        try {
            Date date = sdf.parse(dateString);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }


    /**
     * 在最近的自定义课程开始或结束时自动刷新
     */
    private void disposeCustomRefresh() {
        mHandler.removeMessages(MSG_AUTO_REFRESH);
        CourseItemBeanV522 itemBeanStart = null;
        CourseItemBeanV522 itemBeanEnd = null;
        if (mcourseItemBeanList != null && mcourseItemBeanList.size() > 0) {
            for (int i = 0; i < mcourseItemBeanList.size(); i++) {
                CourseItemBeanV522 timeItemBean = mcourseItemBeanList.get(i);
                if (timeItemBean.getCourseTag() != 0 && timeItemBean.getCourseState() == COURSE_STATE_NOT_START) {
                    if (itemBeanStart == null) {
                        itemBeanStart = timeItemBean;
                    } else {
                        long time1 = getTime(itemBeanStart.getStartTime());
                        long time2 = getTime(mcourseItemBeanList.get(i).getStartTime());
                        if (time2 < time1) {
                            itemBeanStart = mcourseItemBeanList.get(i);
                        }
                    }
                } else if (timeItemBean.getCourseTag() != 0 && timeItemBean.getCourseState() == COURSE_STATE_START) {
                    if (itemBeanEnd == null) {
                        itemBeanEnd = timeItemBean;
                    } else {
                        long time1 = getTime(itemBeanEnd.getEndTime());
                        long time2 = getTime(mcourseItemBeanList.get(i).getEndTime());
                        if (time2 < time1) {
                            itemBeanEnd = mcourseItemBeanList.get(i);
                        }
                    }
                }
            }
            // Current time is cut to HH:mm, so delays are measured from the start of the minute.
            // At 09:58:40 with a start of 10:00 the delay is 120,000 ms, and the refresh fires at
            // about 10:00:40.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            String current = simpleDateFormat.format(new Date());
            long now = getTime(current);
            long timeDelayStart = 0;
            long timeDelayEnd = 0;
            if (itemBeanStart != null) {
                String nextTime = "";
                if (itemBeanStart.getStartTime().contains(" ")) {
                    nextTime = itemBeanStart.getStartTime();
                } else {
                    nextTime = itemBeanStart.getStartTime();
                }
                long nextCourseTime = getTime(nextTime);
                timeDelayStart = nextCourseTime - now;
                if (timeDelayStart > 0) {
                    mHandler.sendEmptyMessageDelayed(MSG_AUTO_REFRESH, timeDelayStart);
                }
                KLog.i("timeDelayStart " + timeDelayStart + "  " + itemBeanStart.getCourseName());
            }
            if (itemBeanEnd != null) {
                String endTime = "";
                endTime = itemBeanEnd.getEndTime();
                long endCourseTime = getTime(endTime);
                timeDelayEnd = endCourseTime - now;
                if (timeDelayEnd > 0) {
                    mHandler.sendEmptyMessageDelayed(MSG_AUTO_REFRESH, timeDelayEnd);
                }
                KLog.i("timeDelayEnd " + timeDelayEnd + "  " + itemBeanEnd.getCourseName());
            }
        }
    }

    /**
     * 去除JSON前后和转义
     */
    private String decoJson(String json) {
        json = json.replace("\"{", "{");
        json = json.replace("}\"", "}");
        json = json.replace("\\\"", "\"");
        return json;
    }

    /**
     * 解析课程信息的MessageBean  开始课程时候的MQtt
     */
    public ClassInfo parseClassInfo(String msg) {

        if (ConstDefine.isInternet || NetworkUtils.isMobileData()) {
            return null;
        }
        String[] aStr = msg.split("\\|", Integer.MAX_VALUE);
        if (aStr[0].equalsIgnoreCase("MT")) {
            if (aStr[1].equalsIgnoreCase("MT_TeacherStart")) {

                if (aStr.length < 19) {
                    KLog.i("旧版教学课堂，过滤");
                    return null;
                }
                String classIP = aStr[2].toString().trim();

                ClassInfo classinfo = new ClassInfo();
                int ClassPort = Integer.parseInt(aStr[3]);
                String ClassID = aStr[4];
                String TeacherName = aStr[5];
                String TeacherHead = aStr[6];
                String ClassName = aStr[7];
                String CourseClassID = aStr[8];

                if (aStr.length > 9) {
                    String addr = aStr[9];
                    String port = aStr[10];
                    // An empty FTP port field is read as 0 instead of failing in parseInt.
                    if ("".equals(port)) {
                        port = "0";
                    }
                    int intport = Integer.parseInt(port);
                    String user = aStr[11];
                    String pwd = aStr[12];
                    String path = aStr[13];
                    String Type = aStr[14];
                    String httpport = aStr[15];
                    String room = aStr[16];
                    String time = aStr[17];
                    classinfo.setClassRoom(room);
                    classinfo.setClassTime(time);
                    classinfo.setHttpPort(httpport);
                    classinfo.setFtpIP(addr);
                    classinfo.setFtpPort(intport);
                    classinfo.setFtpUser(user);
                    classinfo.setFtpPwd(pwd);
                    classinfo.setFtpPath(path);
                    classinfo.setLngClassType(Type);
                    classinfo.setClassRoomId(aStr[18]);

                } else {
                    classinfo.setFtpIP("172.16.52.166");
                    classinfo.setFtpPort(8221);
                    classinfo.setFtpUser("ftpuser");
                    classinfo.setFtpPwd("FTP_PASSWORD_PLACEHOLDER");
                    classinfo.setFtpPath("/lgftp/Teacher/20160308_192054/DownLoad/");
                    classinfo.setLngClassType("4");
                }

                classinfo.setClassIP(classIP);
                classinfo.setClassPort(ClassPort);
                classinfo.setClassID(ClassID);
                classinfo.setTeacherName(TeacherName);
                classinfo.setTeacherHead(TeacherHead);
                classinfo.setClassName(ClassName);
                // This second setClassID replaces field 4, so getClassID returns the course-class
                // ID from field 8 for both matches below.
                classinfo.setClassID(CourseClassID);
                // Administrative class: any type other than "1" matches when the user's GroupID
                // equals the class ID.
                if (!classinfo.getLngClassType().equals("1") && CurrentUser.GroupID.equals(classinfo.getClassID())) {
                    KLog.i("匹配行政班成功");
                    return classinfo;
                }
                // Returns null until GetCourseClassInfo has loaded the course-class list, so
                // teaching class start messages are ignored before then.
                if (mcourseClassInfoBeanList == null) {
                    //没有排课信息
                    return null;
                }
                //教学班按CourseClassID匹配（行政班已在上面按GroupID匹配）
                for (int i = 0; i < mcourseClassInfoBeanList.size(); i++) {
                    if (classinfo.getLngClassType().equals("1")) {
                        //教学班
                        if (classinfo.getClassID().equals(mcourseClassInfoBeanList.get(i).getCourseClassID())) {
                            KLog.i("匹配教学班成功");
                            return classinfo;
                        }
                    }
                }

            } else if (aStr[1].equalsIgnoreCase("MT_TeacherStop")
                    || aStr[1].equalsIgnoreCase("MT_UserLogout")
            ) {
                String ip;
                if (aStr[1].equalsIgnoreCase("MT_UserLogout")) {
                    ip = aStr[4];
                } else {
                    ip = aStr[2];
                }
                final ClassInfo classInfo = new ClassInfo();
                classInfo.setClassIP(ip);
                mClassInfoList.remove(classInfo);
                if (mcourseItemBeanList.size() == 0 && mClassInfoList.size() == 0) {
                    empty_view.showEmpty("无课程");
                }
            }
        }
        return null;
    }

    @Override
    protected void lazyLoad() {
    }

    /**
     * Stops the binder's countdown along with the view, so it does not call onCountDownRefresh
     * afterwards.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mCourseBinder.stopCountdown();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            getActivity().unregisterReceiver(ClassMessageReceiver);
            getActivity().unregisterReceiver(DateChangeReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SelfStudyConstants.WEB_URL = "";
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacksAndMessages(null);
        ConstDefineV522.mCourseClassInfo = "";
    }

    @Subscribe
    public void receiveMessage(MessageEvent messageEvent) {
        if (messageEvent.getMsgType().equals("TCP_CONNECT_SUCCESS")) {
            mHandler.removeMessages(MSG_CONNECT_TCP_TIME_OUT);
            mKProgressHUD.dismiss();
            //找到classInfo
            for (int i = 0; i < mClassInfoList.size(); i++) {
                if (mClassInfoList.get(i).getClassIP().equals(ListenClassConstDefine.tcp_ip)) {
                    mClassInfo = mClassInfoList.get(i);
                    break;
                }
            }
            //根据classroomFlag判断跳转到哪个界面
            if (mClassInfo.getClassroomFlag() == ClassRoomType.QT_CLASSROOM.getCode()) {
                Intent intent = new Intent(getActivity(), CollegeListenClassMainActivityV4.class);
                mClassInfo.setCourseID(mTimeCourseBean.getCourseID());
                mClassInfo.setCourseSubject(mTimeCourseBean.getCourseSubject());
                mClassInfo.setCourseName(mTimeCourseBean.getCourseName());
                intent.putExtra("data", mClassInfo);
                intent.putExtra("courseType", mClassType);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), CollegeListenClassMainActivity.class);
                mClassInfo.setCourseID(mTimeCourseBean.getCourseID());
                mClassInfo.setCourseSubject(mTimeCourseBean.getCourseSubject());
                mClassInfo.setCourseName(mTimeCourseBean.getCourseName());
                intent.putExtra("data", mClassInfo);
                intent.putExtra("courseType", mClassType);
                startActivity(intent);
            }
        } else if (messageEvent.getMsgType().equals("TCP_CONNECT_FAILED")) {
            mHandler.removeMessages(MSG_CONNECT_TCP_TIME_OUT);
            ToastUtils.showShort("进入课堂失败，请检查网络连接！");
            mKProgressHUD.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        KLog.i();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取课堂号
     */
    private void GetCourseClassInfo() {

        String mBaseAddress = new AddressOperater(getActivity()).getBaseAddress();
        String secretKey = MD5Util.getMD5("D05");
        String userKey = new StringBuilder(secretKey).reverse().toString();

        RxHttpUtils.createApi("courseinfo", mBaseAddress, ApiService.class)
                .GetCourseClassInfo("D05", userKey, CurrentUser.UserID)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<CourseClassResult<List<CourseClassInfoBean>>>() {
                    @Override
                    protected void onError(String msg) {
                        KLog.i(msg);
                    }

                    @Override
                    protected void onSuccess(CourseClassResult<List<CourseClassInfoBean>> courseClassResult) {
                        if (courseClassResult != null && courseClassResult.getErrCode() == 0) {
                            mcourseClassInfoBeanList = courseClassResult.getData();
                            if (mcourseClassInfoBeanList != null) {
                                for (int i = 0; i < mcourseClassInfoBeanList.size(); i++) {
                                    KLog.i(mcourseClassInfoBeanList.get(i).getCourseClassName());
                                    mCourseClassInfo += mcourseClassInfoBeanList.get(i).getCourseClassID() + "|";
                                }
                                // Publishes the joined IDs only when at least one was appended;
                                // getOnlineClass then returns at once if the static is still
                                // empty.
                                if (!mCourseClassInfo.equals("")) {
                                    mCourseClassInfo = mCourseClassInfo.substring(0, mCourseClassInfo.length() - 1);
                                    KLog.i("mCourseClassInfo " + mCourseClassInfo);
                                    ConstDefineV522.mCourseClassInfo = mCourseClassInfo;
                                }
                                getOnlineClass();
                            }
                        }

                    }

                });
    }

    /**
     * Checked once a minute through TIME_TICK. When today differs from mRequestDay, the selection
     * moves to today, the header date is updated and the strip is rebuilt, which in turn refreshes
     * the timeline.
     */
    private BroadcastReceiver DateChangeReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                KLog.w("日期改变");
                if (!mRequestDay.equals(ToolUtil.getyyyyMMddTime())) {
                    mRequestDay = ToolUtil.getyyyyMMddTime();
                    mSelectedDay = mRequestDay;
                    tv_current_year_month.setText("(" + ToolUtil.getyyyyMMddTime() + ")");
                    getCourseNumByDay();
                }
            }
        }
    };

    /**
     * Handles only the first non-empty extra, in this order: class_info (log only),
     * class_res_info, timetable_info, manage_info, notification_mqtt, notification_jiguang,
     * course_continuity. Other extras in the same broadcast are ignored.
     */
    private final BroadcastReceiver ClassMessageReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("LiveNewMsg")) {
                String class_info = intent.getStringExtra("class_info");
                String class_res_info = intent.getStringExtra("class_res_info");
                String timetable_info = intent.getStringExtra("timetable_info");
                String manage_info = intent.getStringExtra("manage_info");
                String notification_mqtt = intent.getStringExtra("notification_mqtt");
                String notification_jiguang = intent.getStringExtra("notification_jiguang");
                String course_continuity = intent.getStringExtra("course_continuity");

                if (!TextUtils.isEmpty(class_info)) {
                    Log.e(TAG, "class_info zmq =====" + class_info);
                } else if (!TextUtils.isEmpty(class_res_info)) {
                    Log.e(TAG, "class_info mqtt =====" + class_res_info);
                    if (class_res_info != null) {
                        try {
                            // The Operation field holds the pipe-separated text that
                            // parseClassInfo reads; a missing field raises JSONException, which is
                            // caught below.
                            JSONObject jsonObject = new JSONObject(class_res_info);
                            String Operation = jsonObject.getString("Operation");
                            final ClassInfo classInfo = parseClassInfo(Operation);
                            if (classInfo != null) {
                                mClassInfo = classInfo;
                                //不允许重复
                                if (mClassInfoList.contains(mClassInfo)) {
                                    mClassInfoList.remove(mClassInfo);
                                }
                                mClassInfoList.add(mClassInfo);
                                // With timeline courses loaded, the timeline is rebuilt from them
                                // plus the classrooms; without them, only the classrooms are
                                // listed.
                                if (mcourseItemBeanList != null && mcourseItemBeanList.size() > 0) {
                                    boolean hasRunning = false;
                                    int courseIndex = 0;
                                    CourseItemBeanV522 timeItemBeanNow = null;
                                    mCourseItems.clear();
                                    for (int i = 0; i < mcourseItemBeanList.size(); i++) {
                                        CourseItemBeanV522 timeItemBean = mcourseItemBeanList.get(i);
                                        if (TextUtils.isEmpty(timeItemBean.getCourseID())) {
                                            //过滤空课
                                            continue;
                                        }
                                        if (timeItemBean.getCourseTag() == 0) {
                                            courseIndex++;
                                        }
                                        // Running course: the first one is merged with the
                                        // classrooms, and later ones are added as plain items.
                                        // Classrooms are checked one by one. A room ID match
                                        // replaces the course with a classroom item (mClassType
                                        // 3). A mismatch adds the course and a separate classroom
                                        // item (mClassType 1), so several mismatching classrooms
                                        // add the course several times.
                                        if (timeItemBean.getCourseState() == TimeCourseBeanV522.ClassState.STATE_START) {
                                            timeItemBeanNow = timeItemBean;
                                            //一样的RoomID表示当前正在上课的课
                                            if (mClassInfoList.size() == 0 || hasRunning) {
                                                //当没有找到课堂号
                                                TimeCourseBeanV522 timeCourseBeanV522 = new TimeCourseBeanV522(timeItemBean.getCourseID(),
                                                        timeItemBean.getCourseName(), timeItemBean.getCourseSubject(), timeItemBean.getStartTime(),
                                                        timeItemBean.getEndTime(), timeItemBean.getRoomID(), timeItemBean.getRoomName(),
                                                        timeItemBean.getCourseState(), timeItemBean.getCourseNo(),
                                                        timeItemBean.getTeacherId(), timeItemBean.getTeacherName(), timeItemBean.getTeacherHead(),
                                                        timeItemBean.getClassId(), timeItemBean.getClassName(),timeItemBean.getTermId() ,
                                                        timeItemBean.getCourseTag() == 0 ? false : true, timeItemBean.getFavNum(), timeItemBean.getSeeNum(), timeItemBean.getCourseTag(), timeItemBean.getCourseType());
                                                timeCourseBeanV522.setCourseLesson(courseIndex);
                                                addItem(timeCourseBeanV522);
                                            } else {
                                                for (int j = 0; j < mClassInfoList.size(); j++) {
                                                    ClassInfo classInfoObj = mClassInfoList.get(j);
                                                    if (timeItemBean.getRoomID().equals(classInfoObj.getClassRoomId())) {
                                                        TimeCourseBeanV522 timeCourseBeanV522 = new TimeCourseBeanV522(timeItemBean.getCourseID(),
                                                                classInfoObj.getClassName(), timeItemBean.getCourseSubject(), classInfoObj.getClassTime(),
                                                                "", classInfoObj.getClassRoom(), TimeCourseBeanV522.ClassState.STATE_START, classInfoObj.getTeacherName(),
                                                                timeItemBean.getCourseTag() == 1, timeItemBean.getFavNum(),
                                                                timeItemBean.getSeeNum(), classInfoObj.getClassIP(), classInfoObj.getClassPort());
                                                        addItem(timeCourseBeanV522);
                                                        mClassType = 3;
                                                    } else {
                                                        mClassType = 1;
                                                        TimeCourseBeanV522 timeCourseBeanV522 = new TimeCourseBeanV522(timeItemBean.getCourseID(),
                                                                timeItemBean.getCourseName(), timeItemBean.getCourseSubject(), timeItemBean.getStartTime(),
                                                                timeItemBean.getEndTime(), timeItemBean.getRoomID(), timeItemBean.getRoomName(),
                                                                timeItemBean.getCourseState(), timeItemBean.getCourseNo(),
                                                                timeItemBean.getTeacherId(), timeItemBean.getTeacherName(), timeItemBean.getTeacherHead(),
                                                                timeItemBean.getClassId(), timeItemBean.getClassName(),timeItemBean.getTermId() ,
                                                                timeItemBean.getCourseTag() == 1, timeItemBean.getFavNum(),
                                                                timeItemBean.getSeeNum(), timeItemBean.getCourseTag(), timeItemBean.getCourseType());
                                                        timeCourseBeanV522.setCourseLesson(courseIndex);
                                                        addItem(timeCourseBeanV522);
                                                        TimeCourseBeanV522 classCourseBean = new TimeCourseBeanV522("", classInfoObj.getClassName(),
                                                                timeItemBean.getCourseSubject(), classInfoObj.getClassTime(), "", classInfoObj.getClassRoom(),
                                                                TimeCourseBeanV522.ClassState.STATE_START, classInfoObj.getTeacherName(),
                                                                timeItemBean.getCourseTag() == 1, timeItemBean.getFavNum(),
                                                                timeItemBean.getSeeNum(), classInfoObj.getClassIP(), classInfoObj.getClassPort());
                                                        addItem(classCourseBean);
                                                    }
                                                }
                                            }
                                            // Only the first running course uses mClassInfoList;
                                            // later ones take the plain-item branch.
                                            hasRunning = true;
                                        } else {
                                            // Courses that are not running are added unchanged;
                                            // timeItemBeanNow keeps the last course seen, so the
                                            // classroom items below can borrow its subject, tag
                                            // and counts.
                                            TimeCourseBeanV522 timeCourseBeanV522 = new TimeCourseBeanV522(timeItemBean.getCourseID(),
                                                    timeItemBean.getCourseName(), timeItemBean.getCourseSubject(), timeItemBean.getStartTime(),
                                                    timeItemBean.getEndTime(), timeItemBean.getRoomID(), timeItemBean.getRoomName(),
                                                    timeItemBean.getCourseState(), timeItemBean.getCourseNo(),
                                                    timeItemBean.getTeacherId(), timeItemBean.getTeacherName(), timeItemBean.getTeacherHead(),
                                                    timeItemBean.getClassId(), timeItemBean.getClassName(),timeItemBean.getTermId(),
                                                    timeItemBean.getCourseTag() == 1,
                                                    timeItemBean.getFavNum(), timeItemBean.getSeeNum(), timeItemBean.getCourseTag(), timeItemBean.getCourseType());
                                            timeCourseBeanV522.setCourseLesson(courseIndex);
                                            addItem(timeCourseBeanV522);
                                            timeItemBeanNow = timeItemBean;
                                        }
                                    }
                                    // No running course was found, so each known classroom becomes
                                    // a running item of its own, with subject, tag and counts
                                    // taken from the last course in the list.
                                    if (!hasRunning && timeItemBeanNow != null) {
                                        for (int i = 0; i < mClassInfoList.size(); i++) {
                                            ClassInfo classInfoObj = mClassInfoList.get(i);
                                            mClassType = 1;
                                            TimeCourseBeanV522 timeCourseBeanV522 = new TimeCourseBeanV522("",
                                                    classInfoObj.getClassName(), timeItemBeanNow.getCourseSubject(), classInfoObj.getClassTime(), ""
                                                    , classInfoObj.getClassRoom(), TimeCourseBeanV522.ClassState.STATE_START,
                                                    classInfoObj.getTeacherName(),
                                                    timeItemBeanNow.getCourseTag() == 1, timeItemBeanNow.getFavNum(),
                                                    timeItemBeanNow.getSeeNum(), classInfoObj.getClassIP(), classInfoObj.getClassPort());
                                            addItem(timeCourseBeanV522);
                                        }
                                    }
                                } else {
                                    // No timeline courses: clear the list, hide the empty view and
                                    // list each classroom as a running item with zero counts.
                                    mCourseItems.clear();
                                    empty_view.hide();
                                    for (int i = 0; i < mClassInfoList.size(); i++) {
                                        ClassInfo classInfoObj = mClassInfoList.get(i);
                                        mClassType = 1;
                                        TimeCourseBeanV522 timeCourseBeanV522 = new TimeCourseBeanV522("",
                                                classInfoObj.getClassName(), "", classInfoObj.getClassTime(), ""
                                                , classInfoObj.getClassRoom(), TimeCourseBeanV522.ClassState.STATE_START,
                                                classInfoObj.getTeacherName(),
                                                false, 0,
                                                0, classInfoObj.getClassIP(), classInfoObj.getClassPort());
                                        addItem(timeCourseBeanV522);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (!TextUtils.isEmpty(timetable_info)) {
                    //课程开始或结束时刷新
                    try {
                        // A start or stop message triggers a refresh only when its CourseID
                        // matches a course in today's raw list.
                        JSONObject jsonObject = new JSONObject(timetable_info);
                        String courseId = jsonObject.getString("CourseID");
                        String operation = jsonObject.getString("Operation");
                        Log.i(TAG, "sendMessage onReceive: CourseID " + courseId + " Operation" + operation);
                        if (operation != null && (operation.equals("stop") || operation.equals("start"))) {
                            for (int i = 0; i < mcourseItemBeanList.size(); i++) {
                                if (mcourseItemBeanList.get(i).getCourseID().equals(courseId)) {
                                    srl_time_line.autoRefresh();
                                    break;
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (!TextUtils.isEmpty(manage_info)) {
                    try {
                        // getString("CourseID") runs first, so a message without CourseID throws
                        // and is ignored even if it has ModuleType. With ModuleType the timeline
                        // always refreshes; without it, only when the course is in the raw list.
                        JSONObject jsonObject = new JSONObject(manage_info);
                        String CourseID = jsonObject.getString("CourseID");
                        if (jsonObject.has("ModuleType")) {
                            srl_time_line.autoRefresh();
                        } else {
                            for (int i = 0; i < mcourseItemBeanList.size(); i++) {
                                if (mcourseItemBeanList.get(i).getCourseID().equals(CourseID)) {
                                    srl_time_line.autoRefresh();
                                    break;
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (!TextUtils.isEmpty(notification_mqtt)) {
                    KLog.w("MqttPush-->" + notification_mqtt);
                    // MQTT payloads embed objects as quoted strings, so decoJson unwraps them
                    // before Gson parses the result.
                    String json = decoJson(notification_mqtt);
                    try {
                        NotificationMqttBeanV522 notificationMqttBeanV522 = new Gson().fromJson(json, new TypeToken<NotificationMqttBeanV522>() {
                        }.getType());
                        if (mNotificationDialog != null && mNotificationDialog.isShowing()) {
                            return;
                        }
                        // Delivered only when the message Guid contains the current user ID as a
                        // substring. The broad catch also covers parse failures and missing nested
                        // fields.
                        if (!notificationMqttBeanV522.getMqttMessage().getGuid().contains(CurrentUser.UserID)) {
                            KLog.w("此消息不是该学生的");
                            return;
                        }
                        if (mNotificationDialog == null) {
                            mNotificationDialog = new PopupClassStart(getContext(), null);
                        }
                        mNotificationDialog.setData(notificationMqttBeanV522.getMqttMessage().getData().getCourseName(),
                                notificationMqttBeanV522.getMqttMessage().getData().getStartTime(), notificationMqttBeanV522.getMqttMessage().getData().getEndTime(),
                                notificationMqttBeanV522.getMqttMessage().getData().getRoomName(), notificationMqttBeanV522.getMqttMessage().getData().getCourseType(),
                                notificationMqttBeanV522.getMqttMessage().getData().getTeacherName());
                        mNotificationDialog.showPopupWindow();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (!TextUtils.isEmpty(notification_jiguang)) {
                    KLog.w("Jpush-->" + notification_jiguang);
                    // formatJsonStr prepares the push text before Gson parses it; this branch has
                    // no try block around the parse.
                    String json = ToolUtil.formatJsonStr(notification_jiguang);
                    JPushMessageBeanV522 jPushMessageBean = new Gson().fromJson(json, new TypeToken<JPushMessageBeanV522>() {
                    }.getType());

                    if (mNotificationDialog != null && mNotificationDialog.isShowing()) {
                        return;
                    }
                    if (mNotificationDialog == null) {
                        mNotificationDialog = new PopupClassStart(getContext(), null);
                    }
                    mNotificationDialog.setData(jPushMessageBean.getExtra().getData().getCourseName(),
                            jPushMessageBean.getExtra().getData().getStartTime(), jPushMessageBean.getExtra().getData().getEndTime(),
                            jPushMessageBean.getExtra().getData().getRoomName(), jPushMessageBean.getExtra().getData().getCourseType(),
                            jPushMessageBean.getExtra().getData().getTeacherName());
                    mNotificationDialog.showPopupWindow();
                } else if (!TextUtils.isEmpty(course_continuity)) {
                    // A course_continuity message rebuilds the day strip, and the strip in turn
                    // refreshes the timeline.
                    getCourseNumByDay();
                }
            }
        }
    };
}
