/*
 * Shows a school week timetable in a lazily loaded fragment and lets the user move between weeks,
 * change the timetable scheme and open a tapped course. Constant.IS_JAVA_ENV picks one of two
 * backends in nearly every loader. init() finds the views, registers the message receiver and
 * starts the chain getScheme → getSubjectTime → setData → getCurrentWeekData. That chain fetches
 * the week, builds the seven-day header through setCurrentData and initTopView, then fills the
 * TimeTableViewV522 grid through getSchedule. The week arrows, the week popup, the date picker and
 * a scheme change all end in getSelectedChooseWeek. They share SelectedWeek, mSelectItemBean, the
 * two week beans and the lists that setData must create before any loader clears them.
 */
package com.zenreren.onlinecloudclass.v5.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.allen.library.interceptor.Transformer;
import com.allen.library.utils.ToastUtils;
import com.zenreren.base.authentication.base.Constant;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.base.authentication.utils.java_env.LoginJavaDao;
import com.zenreren.base.authentication.utils.java_env.LoginJavaResult;
import com.zenreren.base.authentication.utils.java_env.bean.ScheduleBean;
import com.zenreren.base.authentication.utils.java_env.bean.SubServerBean;
import com.zenreren.base.authentication.utils.java_env.bean.TermBean;
import com.zenreren.common.app.Result;
import com.zenreren.common.util.MD5Util;
import com.zenreren.common.util.ToolUtil;
import com.zenreren.common.util.soap.AbSoapParams;
import com.zenreren.common.util.soap.DataFormat;
import com.zenreren.common.util.soap.SoapUtil;
import com.zenreren.common.v5.bean.ScheduleBeanV5;
import com.zenreren.common.v5.dao.LgyDaoV5;
import com.zenreren.common.v5.dao.LgyResultCallbackV5;
import com.zenreren.common.v522.bean.SchemeV522;
import com.zenreren.common.v522.bean.SubjectTimeBeanV522;
import com.zenreren.common.v522.pop.PopupSelectGradeV522;
import com.zenreren.common.v522.pop.SelectItemBean;
import com.zenreren.onlineclass.selfstudyclass.SelfStudyActivity;
import com.zenreren.onlineclass.selfstudyclass.bean.WsAddressResult;
import com.zenreren.onlineclass.selfstudyclass.constant.SelfStudyConstants;
import com.zenreren.onlineclass.selfstudyclass.net.SelfStudyDaoResultCallbackV522;
import com.zenreren.onlineclass.selfstudyclass.net.SelfStudyDaoV522;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.adapter.CommonAdapter;
import com.zenreren.onlinecloudclass.basic.adapter.CommonViewHolder;
import com.zenreren.onlinecloudclass.basic.api.InitLoader;
import com.zenreren.onlinecloudclass.basic.bean.ScheduleCourseContent;
import com.zenreren.onlinecloudclass.basic.bean.ScheduleCourseWeekTableAllContent;
import com.zenreren.onlinecloudclass.basic.bean.ScheduleCourseWeekTableGetContent;
import com.zenreren.onlinecloudclass.basic.fragment.LazyloadFragment;
import com.zenreren.onlinecloudclass.basic.utils.DateUtils;
import com.zenreren.onlinecloudclass.utils.DensityUtil;
import com.zenreren.onlinecloudclass.utils.RetrofitServiceManager;
import com.zenreren.onlinecloudclass.utils.ToastUtil;
import com.zenreren.onlinecloudclass.v522.view.PopChooseDayV522;
import com.zenreren.onlinecloudclass.v522.view.TimeTable.TimeTableModel;
import com.zenreren.onlinecloudclass.v522.view.TimeTable.TimeTableViewV522;
import com.zenreren.onlinecloudclass.v522.weight.PopParperTipsScheduleV522;
import com.zenreren.onlinecloudclass.view.EmptyLayout;
import com.zenreren.onlinecloudclass.view.ProDialog;
import com.zenreren.tyjx.liveplay.v5.TyjxLiveActivityV5;
import com.zenreren.wlzd.bodplay.v5.WlzdBodPlayActivityV5;
import com.socks.library.KLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import razerdp.basepopup.BasePopupWindow;

/**
 * 课表
 */
public class SubjectTableFragmentNewV5 extends LazyloadFragment implements View.OnClickListener {
    /**
     * Log tag, read only by the scroll calculation in getScrollY.
     */
    private static final String TAG = "SubjectFragment";

    /**
     * 加载框
     */
    public ProDialog proDialog;
    /**
     * 课程消息广播
     */
    private final BroadcastReceiver ClassMessageReceiver = new BroadcastReceiver() {
        // Reacts to "LiveNewMsg" broadcasts by reloading the current week; initListener registers
        // it on the host activity and onDestroy unregisters it.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            KLog.i("onMainactivityReceive: " + intent.getStringExtra("timetable_info"));
            // The filter built in initListener holds only this action, so this check passes for
            // every broadcast delivered through that registration.
            if (action.equals("LiveNewMsg")) {

                // manage_info takes priority: course_continuity is read only when manage_info is
                // null or empty.
                String manageInfo = intent.getStringExtra("manage_info");
                String courseContinuity = intent.getStringExtra("course_continuity");
                if (!TextUtils.isEmpty(manageInfo)) {
                    try {
                        JSONObject jsonObject = new JSONObject(manageInfo);
                        //消息可解析时重新加载这一周
                        getCurrentWeekData();

                    } catch (JSONException e) {
                        // A manage_info that is not valid JSON ends up here and no reload happens,
                        // even if course_continuity is also present.
                        e.printStackTrace();
                    }
                } else if (!TextUtils.isEmpty(courseContinuity)) {

                    // Any non-empty course_continuity triggers the same full reload of the current
                    // week, without looking at its content.
                    getCurrentWeekData();
                }
            }
        }
    };
    /**
     * 返回按钮
     */
    private ImageView iv_back;
    /**
     * Shows the name of the selected scheme; tapping it opens the scheme picker handled in
     * onClick.
     */
    private TextView tv_scheme;
    /**
     * Scheme whose id goes to getSubjectTime and to every getSchedule call; getScheme sets it to
     * the first scheme, and the scheme picker replaces it.
     */
    private SelectItemBean mSelectItemBean;
    /**
     * 课表方案列表
     */
    private List<SchemeV522> list;
    /** 获取当前周 */
    ScheduleCourseWeekTableGetContent CurrentWeekContent;
    /**
     * Term data for the Java backend. getSelectedChooseWeek writes the chosen week into its
     * currentWeek, so after navigation it holds the shown week; mStartCurrentWeekJava keeps the
     * week the server first reported.
     */
    private TermBean CurrentWeekContentJava;
    /**
     * 空白层
     */
    EmptyLayout mEmptyLayout;
    /**
     * 下一周
     */
    ImageView mNextWeek;
    /**
     * 上一周
     */
    ImageView mUpWeek;
    /**
     * 周次
     */
    TextView mWeekNum;
    /**
     * 周日期范围
     */
    TextView mWeekIntro;
    /**
     * 选中一周
     */
    PopChooseDayV522 popChooseWeek;

    /**
     * Item内容适配器
     */
    CommonAdapter mListContentAdapter;
    /**
     * 顶部标题 例如 周几
     */
    CommonAdapter mListTitleAdapter;
    /**
     * 左边节次适配器
     */
    CommonAdapter mJieciAdapter;
    /**
     * 标题布局
     */
    LinearLayout mTitleParent;
    /**
     * 头部水平线
     */
    View mTopViewDivider;
    /**
     * 跟布局数据
     */
    ArrayList<ScheduleCourseWeekTableAllContent> mContentList;
    /**
     * 周几
     */
    ArrayList<ScheduleCourseWeekTableAllContent> mTitle;
    /**
     * 节次
     */
    ArrayList<String> mJieCi;
    /**
     * 选中的日期
     */
    private String mDay;
    /**
     * 当前显示的item高度
     */
    int ItemHeight;
    /**
     * 当前显示的item宽度
     */
    private int mItemWidth;
    /**
     * 今天的星期
     */
    private String mtodayWeek = "";
    /**
     * 上午课的节数
     */
    int MorningClassHourCount = -1;
    /**
     * 当前选择的周
     */
    int SelectedWeek = 0;
    /**
     * 当前的及时课程
     */
    ScheduleCourseContent ImmeditlyBean;
    /**
     * 空白间距
     */
    int WhiteSpace = 0;
    /**
     * 联网的请求
     */
    private List<Call> calls = new ArrayList<>();
    /**
     * Item数据内容
     */
    private ArrayList<TimeTableModel> mList;
    /**
     * 网格
     */
    private TimeTableViewV522 mGrideView;
    private Handler handler = new Handler();
    /**
     * True while a non-Java week request is running; the arrow handlers ignore taps while it is
     * set, so requests cannot pile up. The Java branch never sets it.
     */
    private boolean isGetSelected = false;
    private boolean isOnQueryVip = false;
    /**
     * 广播是否已注册
     */
    private boolean mReceiverTag = false;
    /**
     * 重试次数
     */
    private int mRetryCount = 0;
    /**
     * 高度
     */
    private int tableHeight = 0;
    private long timeInterval = 1000;
    private long mLastClickTime;
    /**
     * Monday of the week last requested in the Java branch, as yyyy-MM-dd; getSchedule sets it
     * before its network call starts, and decoDateIntro reads it.
     */
    private String mStartTimeJava;
    /**
     * Day six after mStartTimeJava (the Sunday of that week), so the requested range covers seven
     * days inclusive.
     */
    private String mEndTimeJava;
    /**
     * The term's current week as reported by getCurrentTermInfo; getSchedule uses it as the
     * baseline when it converts the selected week into a Monday date.
     */
    private int mStartCurrentWeekJava;
    /**
     * Self-study course tapped in the grid; it is kept here because getWsAddress reads its ids
     * only after two asynchronous lookups (getD02, then the socket address).
     */
    private TimeTableModel mSelfTimeTableModel;

    /**
     * Loads the timetable schemes and makes the first one current before anything else loads,
     * because getSubjectTime and getSchedule both need mSelectItemBean. The empty onFail leaves
     * the table unloaded.
     */
    private void getScheme(boolean isFirstIn) {
        LgyDaoV5.getScheme(new LgyResultCallbackV5<Result<List<SchemeV522>>>() {
            @Override
            public void onSuccess(Result<List<SchemeV522>> bean) {
                list = bean.getData();
                // Index 0 is the default scheme on every entry; the user can change it later
                // through tv_scheme.
                mSelectItemBean = new SelectItemBean(list.get(0).getSchemeName(), list.get(0).getSchemeId());
                tv_scheme.setText(mSelectItemBean.getName());

                // isFirstIn is passed through, so only the first load goes through setData, which
                // creates the lists and adapters.
                getSubjectTime(isFirstIn);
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
     * Fetches the class periods for this school and scheme and sizes the grid to them. On the
     * first load it continues into setData. After a scheme change it reloads SelectedWeek under
     * the new scheme, so the user stays on the week they were viewing.
     */
    private void getSubjectTime(boolean isFirstIn) {
        LgyDaoV5.getSubjectTime(CurrentUser.SchoolID, mSelectItemBean.getId(), new LgyResultCallbackV5<Result<List<SubjectTimeBeanV522>>>() {
            @Override
            public void onSuccess(Result<List<SubjectTimeBeanV522>> bean) {
                // The count of periods becomes the grid's row count; for example, eight periods
                // give eight rows.
                int size = bean.getData().size();
                mGrideView.setLeftNumMax(size);
                if (isFirstIn) {
                    setData();
                } else {
                    getSelectedChooseWeek(SelectedWeek);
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
     * 监听
     */
    private void initListener() {
        // 10dp in pixels; getScrollY adds this gap once the first visible row lies past the
        // morning block.
        WhiteSpace = Dp2Px(getContext(), 10);
        // Guards against registering the same receiver twice if init runs again; the flag is set
        // right after registration.
        if (!mReceiverTag) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("LiveNewMsg");
            // The receiver is registered on the activity rather than the fragment, so onDestroy
            // must unregister it through getActivity() as well.
            getActivity().registerReceiver(ClassMessageReceiver, intentFilter);
            mReceiverTag = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, for example when init never ran; the catch keeps onDestroy from failing
            // in that case.
            getActivity().unregisterReceiver(ClassMessageReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取D02
     */
    private void getD02() {
        // Resolves the web address of subsystem "D02" into SelfStudyConstants.WEB_URL and then
        // calls getWsAddress. The Java backend uses LoginJavaDao and the other backend uses a SOAP
        // call; both report failure with the same toast.
        if (Constant.IS_JAVA_ENV) {
            String subjectId = "D05";
            String accessToken = new StringBuilder(MD5Util.getMD5(subjectId)).reverse().toString();//将D05转为md5加密，然后翻转字符串
            String sysId = "D02";
            LoginJavaDao.getSubSystemsMainServerBySubjectID(getContext(), subjectId, accessToken, sysId,
                    new LoginJavaDao.LoginDaoCallback<LoginJavaResult<List<SubServerBean>>>() {
                        @Override
                        public void onSuccess(LoginJavaResult<List<SubServerBean>> result) {
                            Log.i("FrameWorkBaseActivity", "onSuccess: " + result.toString());
                            List<SubServerBean> data = result.getData();
                            // Only the first server entry is used; a null or empty list stops the
                            // flow here with no toast and no launch.
                            if (data != null && !data.isEmpty()) {
                                // The address is stored in the shared static before getWsAddress
                                // is called, which is why that call comes after the assignment.
                                SelfStudyConstants.WEB_URL = data.get(0).getWebSvrAddr();
                                getWsAddress();
                            }
                        }

                        @Override
                        public void onFail(String message) {
                            KLog.w(message);
                            ToastUtils.showToast("获取D02失败");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            // The school base URL plus the basic web-service path; the SOAP method name is passed
            // again in the call below.
            String urlsvc = CurrentUser.SchoolUrl + "/Base/WS/Service_Basic.asmx?=WS_G_GetSubSystemServerInfo";
            AbSoapParams paramsLogin = new AbSoapParams();
            paramsLogin.put("sysID", "D02");
            paramsLogin.put("subjectID", "");
            // The blocking SOAP request runs inside an Observable that emits one result;
            // Transformer.switchSchedulers decides the threads for subscription and delivery.
            Observable.create(new ObservableOnSubscribe<SoapObject>() {
                @Override
                public void subscribe(ObservableEmitter<SoapObject> emitter) {
                    emitter.onNext(SoapUtil.getWebServiceResult("http://LGCPWS_Basic.org/",
                            "WS_G_GetSubSystemServerInfo", urlsvc, paramsLogin));
                }
            }).compose(Transformer.<SoapObject>switchSchedulers()).subscribe(new Consumer<SoapObject>() {
                @Override
                public void accept(SoapObject soapObject) {
                    KLog.w(soapObject);
                    Log.i("FrameWorkBaseActivity", "onSuccess: " + soapObject.toString());
                    // DataFormat pulls the server address out of the SOAP response; the result is
                    // stored as WEB_URL without checking that it is empty.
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
                    ToastUtils.showToast("获取D02失败");
                }
            });
        }
    }

    /**
     * 获取自学webSocket地址
     */
    private void getWsAddress() {
        // Final step of the self-study path. Only a status code of 200 with a non-empty address
        // opens SelfStudyActivity, passing the user fields from CurrentUser and the class,
        // schedule, teacher and room of mSelfTimeTableModel. Anything else ends silently.
        SelfStudyDaoV522.getWsAddress(CurrentUser.Token, new SelfStudyDaoResultCallbackV522<WsAddressResult>() {

            @Override
            public void onSuccess(WsAddressResult bean) {
                if (bean != null && bean.getStatusCode() == 200) {
                    if (!TextUtils.isEmpty(bean.getData())) {
                        Intent intent = new Intent(getContext(), SelfStudyActivity.class);
                        intent.putExtra("TOKEN", CurrentUser.Token);
                        intent.putExtra("USER_ID", CurrentUser.UserID);
                        intent.putExtra("SCHOOL_ID", CurrentUser.SchoolID);
                        intent.putExtra("USER_NAME", CurrentUser.UserName);
                        intent.putExtra("PHOTO_PATH", CurrentUser.PhotoPath);
                        // The socket address from the response goes in as WS_URL; GROUP_ID and
                        // GROUP_NAME come from the course's class.
                        intent.putExtra("WS_URL", bean.getData());
                        intent.putExtra("GROUP_ID", mSelfTimeTableModel.getClassId());
                        intent.putExtra("END_TIME", mSelfTimeTableModel.getEndtime());
                        intent.putExtra("GROUP_NAME", mSelfTimeTableModel.getClassName());
                        intent.putExtra("SCHEDULE_ID", mSelfTimeTableModel.getScheduleId());
                        intent.putExtra("TEACHER_ID", mSelfTimeTableModel.getTeacherId());
                        intent.putExtra("COURSE_TYPE", mSelfTimeTableModel.getCourseType());
                        intent.putExtra("ROOM_ID", mSelfTimeTableModel.getRoomId());
                        startActivity(intent);
                    }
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
     * 寻找控件
     */
    private void findView() {

        // rootView is the inflated layout from LazyloadFragment, so findView can only run after
        // setContentView's layout exists, which is why init calls it first.
        mEmptyLayout = rootView.findViewById(R.id.el_baseframework_actvivity_week_table_rootview);
        mNextWeek = rootView.findViewById(R.id.iv_baseframework_activity_week_table_next_week);
        mUpWeek = rootView.findViewById(R.id.iv_baseframework_activity_week_table_up_week);
        mWeekNum = rootView.findViewById(R.id.tv_baseframework_activity_week_table_week_number);
        mWeekIntro = rootView.findViewById(R.id.tv_baseframework_activity_week_table_week_intro);
        mGrideView = rootView.findViewById(R.id.mswgv_baseframework_activity_week_table_schedule);
        mTitleParent = rootView.findViewById(R.id.ll_baseframework_activity_week_table_week_number_titleparent);
        mTopViewDivider = rootView.findViewById(R.id.v_baseframework_activity_week_table_topview_divider);
        iv_back = rootView.findViewById(R.id.iv_back);
        tv_scheme = rootView.findViewById(R.id.tv_scheme);

        // The fragment itself handles these clicks; onClick tells them apart by view id.
        tv_scheme.setOnClickListener(this);
        mNextWeek.setOnClickListener(this);
        mUpWeek.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        mTitleParent.setOnClickListener(this);

        // Screen width minus 38dp of margins (24+7+2+5) split into five columns. For example, a
        // 1080px screen at density 3 gives 38dp = 114px, so (1080 - 114) / 5 = 193px wide.
        mItemWidth = (DensityUtil.getScreenWidth() - Dp2Px(getContext(), 24 + 7 + 2 + 5)) / 5;
        // Height keeps a 122:104 ratio to the width; continuing the example, 193 * 104 / 122 =
        // 164px, and the period labels use this height to line up with the rows.
        ItemHeight = mItemWidth * 104 / 122;
        // INVISIBLE keeps the button's space in the layout, and its click branch in onClick does
        // nothing.
        iv_back.setVisibility(View.INVISIBLE);
    }

    /**
     * 设置数据
     */
    private void setData() {
        //跟布局
        mContentList = new ArrayList<>();
        //节次
        mJieCi = new ArrayList<>();
        //周几
        mTitle = new ArrayList<>();

        // Creates the lists that setCurrentData, initTopView and getSchedule clear and refill,
        // then builds the header and period adapters, wires the error-retry click and starts the
        // first week load. It must run before any loader, because those methods call clear() on
        // these lists.
        mList = new ArrayList<>();
        //周几标题
        mListTitleAdapter = new CommonAdapter<ScheduleCourseWeekTableAllContent>(getContext(), R.layout.baseframework_item_schedule_selected_day, mTitle) {
            // Fills one day header as "weekday\nmonth.day". Today gets 43dp and a visible bottom
            // line; other days get 45dp, a grey day number and a white background.
            @Override
            public void fillItemData(CommonViewHolder holder, int position, ScheduleCourseWeekTableAllContent content) {
                TextView Day = holder.getContentView().findViewById(R.id.tv_baseapp_item_scbedule_selected_day);
                View viewDiliver = holder.getContentView().findViewById(R.id.view_week_today_bottom_line);
                int height = 0;
                String DayName = "";
                // The today cell also records its weekday label in mtodayWeek.
                if (content.isToday()) {
                    DayName = content.getWeekNum() + "\n" + content.getMonth() + "." + content.getDayNumber();
                    mtodayWeek = content.getWeekNum();
                    Day.setText(DayName);
                    height = Dp2Px(getContext(), 43);
                    viewDiliver.setVisibility(View.VISIBLE);
                } else {
                    DayName = content.getWeekNum() + "\n" + content.getMonth() + "." + content.getDayNumber();
                    // richText compiles the day number as a pattern and colors every match. For
                    // "周三\n11.1" with day 1, all three "1"s are matched, including both in the
                    // month.
                    richText(Day, DayName, content.getDayNumber() + "");
                    height = Dp2Px(getContext(), 45);
                    viewDiliver.setVisibility(View.INVISIBLE);
                }

                Day.setBackgroundResource((content.isToday() ? R.color.baseframework_color_today_week : com.zenreren.ijkvideoviewlib.R.color.white));
                ViewGroup.LayoutParams params = Day.getLayoutParams();
                params.height = height;
                Day.setLayoutParams(params);

            }
        };
        //时次
        mJieciAdapter = new CommonAdapter<String>(getContext(), R.layout.baseframework_item_schedule_week_table_jieci, mJieCi) {
            // Fills one period label on the left with its 1-based row number, sized to ItemHeight
            // so it lines up with the grid rows.
            @Override
            public void fillItemData(CommonViewHolder holder, int position, String item) {
                //课程类型标识
                TextView tv_KeType = holder.getContentView().findViewById(R.id.tv_baseframework_item_schdule_weektable_jiecimortype);

                if (position == 0 || position == MorningClassHourCount) {
                    tv_KeType.setVisibility(View.GONE);
                } else {
                    tv_KeType.setVisibility(View.GONE);
                }

                TextView tv_ID = holder.getContentView().findViewById(R.id.tv_baseframework_item_schdule_weektable_jieci);
                // position is zero-based, so row 0 shows "1".
                tv_ID.setText((position + 1) + "");
                LinearLayout Parent = holder.getContentView().findViewById(R.id.ll_baseframework_item_schdule_weektable_jieci_parentview);

                ViewGroup.LayoutParams params = Parent.getLayoutParams();
                params.height = ItemHeight;
                Parent.setLayoutParams(params);
                Parent.setBackgroundColor(Color.rgb(234, 244, 250));
                //上午课结束处显示白色间隔
                View FlWhite = holder.getContentView().findViewById(R.id.fl_baseframework_item_schedule_weektable_topwhite);
                // The white gap appears only on the first row after the morning block. With four
                // morning periods, row index 4 (label "5") shows it; while MorningClassHourCount
                // is -1 no row shows it.
                FlWhite.setVisibility((position == MorningClassHourCount ? View.VISIBLE : View.GONE));
            }
        };

        // The error layer starts hidden; loaders show it through setErrorSet when a request fails
        // or returns nothing.
        mEmptyLayout.setLlErrorVisiblity(View.GONE);
        mEmptyLayout.setonErrorClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry click: if a week other than the current one was selected and the week
                // count is known, that week is reloaded. Otherwise the current week is reloaded.
                // CurrentWeekContent is set only by the non-Java loader, so in the Java backend a
                // retry always reloads the current week.
                mEmptyLayout.setLlErrorVisiblity(View.GONE);
                // 当前周不再请求
                if (CurrentWeekContent != null) {
                    if (CurrentWeekContent.getWeekCount() > 0 && SelectedWeek != CurrentWeekContent.getWeekNO()) {
                        getSelectedChooseWeek(SelectedWeek);
                        return;
                    }
                }
                getCurrentWeekData();
            }
        });
        // The first real data request; it runs only after the lists and adapters above exist.
        getCurrentWeekData();
        mGrideView.setCallback(new TimeTableViewV522.Callback() {
            @Override
            public void onClickItem(TimeTableModel bean) {
                // Grid taps go to clickDoNext together with the grid view, which serves as the
                // anchor for the paper-review popup.
                clickDoNext(mGrideView, bean);
            }
        });
    }

    /**
     * Chooses the screen for a tapped course. A name containing "自习" goes to self-study unless the
     * state is 2. Otherwise state 3 opens recorded playback, 1 opens live, 2 opens the
     * paper-review popup, and any other state does nothing. So a state-3 course named with "自习"
     * still goes to self-study.
     */
    private void clickDoNext(TimeTableViewV522 view, TimeTableModel bean) {
        int courseState = bean.getCourseState();
        if (courseState != 2 && bean.getCourseName().contains("自习")) {//自习
            mSelfTimeTableModel = bean;
            // The model is stored before getD02 starts, because getWsAddress reads it only after
            // the two lookups finish.
            getD02();
        } else if (courseState == 3) {//录播
            WlzdBodPlayActivityV5.enterInByCampusActivity(getActivity(), bean.getScheduleId(), bean.getCourseName(), bean.getTeacherName(), bean.getClassRoomName(), bean.getSubjectName(), 1);
        } else if (courseState == 1) {//直播
            TyjxLiveActivityV5.enterIn(getActivity(), bean.getScheduleId(), bean.getCourseName(), bean.getTeacherName(), bean.getClassRoomName(), bean.getSubjectName(), 0);
        } else if (courseState == 2) {//试卷讲评
            // The popup gets the whole course model and is centred over the grid.
            PopParperTipsScheduleV522 popParperTipsSchedule = new PopParperTipsScheduleV522(getContext(), bean);
            popParperTipsSchedule.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 显示加载框
     */
    public void showProcessDialog() {
        // Creates the dialog on first use and reuses it afterwards, so repeated loads do not stack
        // dialogs.
        if (proDialog == null)
            proDialog = ProDialog.show(getContext());
        else
            proDialog.show();
    }

    /**
     * 隐藏加载框
     */
    public void dismissProcessDialog() {
        // The isShowing check makes repeated dismiss calls harmless, which matters because several
        // callbacks on the same load may dismiss it.
        if (proDialog != null && proDialog.isShowing())
            proDialog.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * 获取当前周的数据
     */
    public void getCurrentWeekData() {
        // Loads the current week and redraws everything. Java backend: term info, then class
        // hours, then setCurrentData and getSchedule. Other backend: getWeekTable("0"), then
        // setCurrentData and getSchedule. A detached fragment returns before touching any views.
        if (isDetached())
            return;
        //加载
        showProcessDialog();
        //获取当前周
        InitLoader initLoader = new InitLoader(RetrofitServiceManager.getGsonRetrofit(CurrentUser.SchoolUrl));
        // Reset to -1 so no white spacer row shows until setCurrentData works out the new morning
        // count.
        MorningClassHourCount = -1;
        // Calendar.MONTH is zero-based, hence +1; the grid highlights today's month and day before
        // any data arrives.
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        mGrideView.setSelectMonthDay(month, day);
        if (Constant.IS_JAVA_ENV) {
            //获取当前周
            String subjectId = "D05";
            String accessToken = new StringBuilder(MD5Util.getMD5(subjectId)).reverse().toString();//将D05转为md5加密，然后翻转字符串
            // The term request has to succeed before class hours are requested, because the hours
            // are attached to the returned TermBean.
            LoginJavaDao.getCurrentTermInfo(getContext(), subjectId, accessToken, CurrentUser.SchoolID,
                    new LoginJavaDao.LoginDaoCallback<LoginJavaResult<TermBean>>() {
                        @Override
                        public void onSuccess(LoginJavaResult<TermBean> result) {
                            int errCode = result.getErrCode();
                            if (errCode == 0) {
                                // A null term with error code 0 counts as "no data"; the dialog is
                                // closed here because no later callback will close it.
                                if (result.getData() == null) {
                                    mEmptyLayout.setErrorSet(R.drawable.baseframework_nodata_img, "暂无数据", "点击刷新");
                                    dismissProcessDialog();
                                    return;
                                } else {
                                    mEmptyLayout.setLlErrorVisiblity(View.GONE);
                                }
                                CurrentWeekContentJava = result.getData();
                                // Baseline for getSchedule's week offset; it stays fixed while
                                // CurrentWeekContentJava.currentWeek follows the selected week.
                                mStartCurrentWeekJava = CurrentWeekContentJava.getCurrentWeek();
                                //设置标题
                                mWeekNum.setText("第" + CurrentWeekContentJava.getCurrentWeek() + "周课表");
                                //获取当前周
                                SelectedWeek = CurrentWeekContentJava.getCurrentWeek();
                                //设置左右按钮箭头
                                if (SelectedWeek == 1) {//第一周，没有向前的箭头
                                    mUpWeek.setVisibility(View.GONE);
                                    mNextWeek.setVisibility(View.VISIBLE);
                                } else if (SelectedWeek == CurrentWeekContentJava.getTotalWeeks()) {//最后一周，没有向后的箭头
                                    mUpWeek.setVisibility(View.VISIBLE);
                                    mNextWeek.setVisibility(View.GONE);
                                } else {
                                    mUpWeek.setVisibility(View.VISIBLE);
                                    mNextWeek.setVisibility(View.VISIBLE);
                                }
                                // The access token is rebuilt the same way for the second request.
                                String subjectId = "D05";
                                String accessToken = new StringBuilder(MD5Util.getMD5(subjectId)).reverse().toString();//将D05转为md5加密，然后翻转字符串
                                LoginJavaDao.getScheduleHours(getContext(), subjectId, accessToken, CurrentUser.SchoolID,
                                        new LoginJavaDao.LoginDaoCallback<LoginJavaResult<List<ScheduleBean>>>() {
                                            @Override
                                            public void onSuccess(LoginJavaResult<List<ScheduleBean>> result) {

                                                // The hours are attached to the term bean so
                                                // setCurrentData can count morning periods from
                                                // their classHourType.
                                                CurrentWeekContentJava.setList(result.getData());
                                                // Order matters: setCurrentData's initTopView writes
                                                // a range into mWeekIntro, getSchedule sets
                                                // mStartTimeJava and mEndTimeJava before its request
                                                // starts, and the next line replaces the intro with
                                                // that computed week. The dialog is closed later by
                                                // getSchedule's onComplete.
                                                setCurrentData(null, CurrentWeekContentJava);
                                                getSchedule(null,CurrentWeekContentJava,mSelectItemBean.getId());
                                                mWeekIntro.setText(decoDateIntro(mStartTimeJava, mEndTimeJava));
                                            }

                                            @Override
                                            public void onFail(String message) {
                                                // Failing to get the hours closes the dialog and
                                                // shows the generic error with a refresh prompt.
                                                dismissProcessDialog();
                                                mEmptyLayout.setErrorSet(R.drawable.baseframework_nodata_img, "获取数据失败", "点击刷新");
                                                toast("数据获取失败");
                                            }

                                            @Override
                                            public void onComplete() {

                                            }
                                        });

                            } else {
                                //尝试请求两次
                                if (mRetryCount == 0) {
                                    mRetryCount++;
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            getCurrentWeekData();
                                        }
                                    }, 500);
                                } else {
                                    dismissProcessDialog();
                                    mEmptyLayout.setErrorSet(R.drawable.baseframework_nodata_img, "获取数据失败", "点击刷新");
                                    toast("数据获取失败");
                                }
                            }
                        }

                        @Override
                        public void onFail(String message) {
                            // A transport failure shows the network-error image, while a server
                            // error code shows the no-data image.
                            mEmptyLayout.setErrorSet(R.drawable.baseframework_neterror_img, "网络连接失败", "点击刷新");
                            dismissProcessDialog();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            // The other backend passes "0" where getSelectedChooseWeek passes the chosen week
            // number as text.
            initLoader.getWeekTable("0").subscribe(new Consumer<ScheduleCourseWeekTableGetContent>() {
                @Override
                public void accept(ScheduleCourseWeekTableGetContent content) throws Exception {

                    if (content.getError() == 0) {
                        // Unlike the Java branch, null data does not stop the flow: the week
                        // labels, arrows and setCurrentData still run after the empty-state image
                        // is set.
                        if (content.getData() == null) {
                            mEmptyLayout.setErrorSet(R.drawable.baseframework_nodata_img, "暂无数据", "点击刷新");
                        } else {
                            mEmptyLayout.setLlErrorVisiblity(View.GONE);
                        }
                        CurrentWeekContent = content;
                        //设置标题
                        mWeekNum.setText("第" + content.getWeekNO() + "周课表");
                        //获取当前周
                        SelectedWeek = CurrentWeekContent.getWeekNO();
                        //设置左右按钮箭头
                        if (SelectedWeek == 1) {//第一周，没有向前的箭头
                            mUpWeek.setVisibility(View.GONE);
                            mNextWeek.setVisibility(View.VISIBLE);
                        } else if (SelectedWeek == CurrentWeekContent.getWeekCount()) {//最后一周，没有向后的箭头
                            mUpWeek.setVisibility(View.VISIBLE);
                            mNextWeek.setVisibility(View.GONE);
                        } else {
                            mUpWeek.setVisibility(View.VISIBLE);
                            mNextWeek.setVisibility(View.VISIBLE);
                        }
                        // setCurrentData builds the header and cells first; getSchedule then
                        // fetches the courses for the grid using the chosen scheme.
                        setCurrentData(content, null);
                        getSchedule(content,null,mSelectItemBean.getId());
                    } else {
                        //尝试请求两次
                        if (mRetryCount == 0) {
                            mRetryCount++;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getCurrentWeekData();
                                }
                            }, 500);
                        } else {
                            mEmptyLayout.setErrorSet(R.drawable.baseframework_nodata_img, "获取数据失败", "点击刷新");
                            toast("数据获取失败");
                        }

                    }
                    // Runs for every outcome here, including the scheduled retry; getSchedule's
                    // onComplete may dismiss again, which the isShowing check allows.
                    dismissProcessDialog();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    mEmptyLayout.setErrorSet(R.drawable.baseframework_neterror_img, "网络连接失败", "点击刷新");
                    dismissProcessDialog();
                }
            });
        }

    }

    /**
     * Returns the text before the first space, so a value like "yyyy-MM-dd HH:mm" becomes its
     * "yyyy-MM-dd" part. Values without a space, and null or empty values, come back unchanged.
     */
    private String decoTime(String mStartTime1) {
        if (!TextUtils.isEmpty(mStartTime1)) {
            if (mStartTime1.contains(" ")) {
                String[] split = mStartTime1.split(" ");
                return split[0];
            } else {
                return mStartTime1;
            }
        } else {
            return mStartTime1;
        }
    }

    /**
     * 获取本周一的日期
     */
    private String getToweekMonday() {
        // Setting DAY_OF_WEEK to MONDAY moves within the calendar week of the default locale.
        // Where weeks start on Sunday, calling this on a Sunday gives the next day, not the Monday
        // before.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Date monday = calendar.getTime();
        // Formatted as yyyy-MM-dd because getSchedule parses the result back with
        // ToolUtil.strToDate and adds day offsets to it.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(monday);
    }

    /**
     * 去获取课程
     *
     * @param contentJson 非java环境的周数据
     * @param contentJava java环境的学期数据
     * @param mSchemeId   课表方案ID
     */
    private void getSchedule(ScheduleCourseWeekTableGetContent contentJson, TermBean contentJava, String mSchemeId) {
        // Works out a date range, fetches the courses for that range and scheme, and turns each
        // day's first course per slot into a TimeTableModel for the grid. The Java branch derives
        // the week from today's Monday; the other branch starts from the server's class start
        // date.
        if (Constant.IS_JAVA_ENV) {
            if (contentJava == null)
                return;
            String mStartTime1 = "";
            // Without a term start date the method returns before setting the date fields or
            // showing anything, so the grid keeps its previous contents.
            if (!TextUtils.isEmpty(contentJava.getTermStartDate())) {
                mStartTime1 = contentJava.getTermStartDate();
            } else {
                return;
            }
            //将当前时间调整为本周一时间
            String toweekMonday = getToweekMonday();
            // Weeks between the selected week and the server's current week. For example, current
            // week 5 and selected 7 give pass 2, so Monday moves 14 days forward; selected 3 gives
            // -2, so it moves 14 days back.
            int pass = contentJava.getCurrentWeek() - mStartCurrentWeekJava;//经过的周数
            if (pass > 0) {
                toweekMonday = ToolUtil.getAfterDate(pass * 7, ToolUtil.strToDate(toweekMonday));
            } else if (pass < 0) {
                toweekMonday = ToolUtil.getBeforeDate(Math.abs(pass) * 7, ToolUtil.strToDate(toweekMonday));
            }


            String startTime = toweekMonday;
            // Monday plus six days gives the Sunday, so startTime and endTime cover seven days
            // inclusive.
            String endTime = ToolUtil.getAfterDate(6, ToolUtil.strToDate(toweekMonday));
            // Stored before the request goes out, so callers that read them right after this call,
            // such as decoDateIntro, already see the new week.
            mStartTimeJava = startTime;
            mEndTimeJava = endTime;
            LgyDaoV5.getSchedule(startTime, endTime, mSchemeId, new LgyResultCallbackV5<Result<List<ScheduleBeanV5>>>() {
                @Override
                public void onSuccess(Result<List<ScheduleBeanV5>> bean) {
                    // A non-zero code leaves the grid as it was; only a zero code clears and
                    // rebuilds mList.
                    if (bean.getCode() == 0) {
                        mList.clear();
                        List<ScheduleBeanV5> data = bean.getData();
                        // Empty or missing data still pushes the cleared list, so the previous
                        // week's courses vanish from the grid.
                        if (data == null || data.isEmpty()) {
                            mGrideView.setTimeTable(mList);
                            return;
                        }
                        // The day column comes from the entry's position, not from its date: the
                        // third entry in data becomes day 3. The server's list order therefore
                        // decides the columns.
                        for (int i = 0; i < data.size(); i++) {
                            ScheduleBeanV5 scheduleBean = data.get(i);
                            List<ScheduleBeanV5.ListDTO> slots = scheduleBean.getList();
                            if (slots == null || slots.isEmpty()) {
                                continue;
                            }
                            for (int j = 0; j < slots.size(); j++) {
                                List<ScheduleBeanV5.ListDTO.CourseListDTO> courseList = slots.get(j).getCourseList();
                                // Only the first course of each slot is shown; any further courses
                                // in the same slot are not turned into models.
                                ScheduleBeanV5.ListDTO.CourseListDTO course = courseList.get(0);
                                int firstClassHour = 0;
                                // A range id like "3,4" uses its first number 3 for both the start
                                // and end period arguments; "5" gives 5; an empty or missing id
                                // leaves period 0.
                                if (!TextUtils.isEmpty(course.getClassHourId())) {
                                    if (course.getClassHourId().contains(",")) {
                                        firstClassHour = Integer.parseInt(course.getClassHourId().split(",")[0]);
                                    } else {
                                        firstClassHour = Integer.parseInt(course.getClassHourId());
                                    }
                                }
                                // Month and day of the entry's date are stored in the model, which
                                // lets the grid match them against the highlighted date set by
                                // setSelectMonthDay.
                                int month = ToolUtil.getMonth(scheduleBean.getDate());
                                int day = ToolUtil.getDay(scheduleBean.getDate());
                                // A null live status is passed as -1, so the model never gets a
                                // null where an int is expected.
                                TimeTableModel model = new TimeTableModel(
                                        course.getCourseId(),
                                        firstClassHour,
                                        firstClassHour,
                                        i + 1,
                                        course.getStartTime(),
                                        course.getEndTime(),
                                        course.getCourseName(),
                                        course.getTeacherId(),
                                        course.getTeacherName(),
                                        "",
                                        course.getClassId(),
                                        course.getClassName(),
                                        course.getClassroomId(),
                                        course.getClassroomName(),
                                        "",
                                        (i + 1) + "",
                                        month,
                                        day,
                                        "",
                                        Integer.parseInt(course.getLiveStatus() == null ? "-1" : course.getLiveStatus()),
                                        0,
                                        ""
                                );
                                // The subject name is set after construction; clickDoNext passes
                                // it on to the live and playback screens.
                                model.setSubjectName(course.getSubjectName());
                                mList.add(model);
                            }
                        }
                        mGrideView.setTimeTable(mList);

                    }
                }

                @Override
                public void onFail(String message) {
                    // A failed request shows a short toast and keeps the previous grid; onComplete
                    // below still closes the dialog.
                    com.blankj.utilcode.util.ToastUtils.showShort("获取失败");
                }

                @Override
                public void onComplete() {
                    // This is where the loading dialog from getCurrentWeekData or
                    // getSelectedChooseWeek is closed after a course load.
                    dismissProcessDialog();
                }
            });
        } else {
            // The non-Java path needs the week's start class date; without it, nothing is
            // requested.
            if (contentJson == null)
                return;
            String mStartTime1 = "";
            if (!TextUtils.isEmpty(contentJson.getStartClassDate())) {
                mStartTime1 = contentJson.getStartClassDate();
            } else {
                return;
            }

            String startTime = mStartTime1;
            // The end date is seven days after the start, one day more than the Java branch's +6.
            String endTime = ToolUtil.getAfterDate(7, ToolUtil.strToDate(mStartTime1));
            LgyDaoV5.getSchedule(startTime, endTime, mSchemeId, new LgyResultCallbackV5<Result<List<ScheduleBeanV5>>>() {
                @Override
                public void onSuccess(Result<List<ScheduleBeanV5>> bean) {
                    // Same conversion as the Java branch: clear, push an empty list on no data,
                    // one model per slot's first course, day column from list position.
                    if (bean.getCode() == 0) {
                        mList.clear();
                        List<ScheduleBeanV5> data = bean.getData();
                        if (data == null || data.isEmpty()) {
                            mGrideView.setTimeTable(mList);
                            return;
                        }
                        for (int i = 0; i < data.size(); i++) {
                            ScheduleBeanV5 scheduleBean = data.get(i);
                            List<ScheduleBeanV5.ListDTO> slots = scheduleBean.getList();
                            if (slots == null || slots.isEmpty()) {
                                continue;
                            }
                            for (int j = 0; j < slots.size(); j++) {
                                List<ScheduleBeanV5.ListDTO.CourseListDTO> courseList = slots.get(j).getCourseList();
                                ScheduleBeanV5.ListDTO.CourseListDTO course = courseList.get(0);
                                int firstClassHour = 0;
                                if (!TextUtils.isEmpty(course.getClassHourId())) {
                                    if (course.getClassHourId().contains(",")) {
                                        firstClassHour = Integer.parseInt(course.getClassHourId().split(",")[0]);
                                    } else {
                                        firstClassHour = Integer.parseInt(course.getClassHourId());
                                    }
                                }
                                int month = ToolUtil.getMonth(scheduleBean.getDate());
                                int day = ToolUtil.getDay(scheduleBean.getDate());
                                TimeTableModel model = new TimeTableModel(
                                        course.getCourseId(),
                                        firstClassHour,
                                        firstClassHour,
                                        i + 1,
                                        course.getStartTime(),
                                        course.getEndTime(),
                                        course.getCourseName(),
                                        course.getTeacherId(),
                                        course.getTeacherName(),
                                        "",
                                        course.getClassId(),
                                        course.getClassName(),
                                        course.getClassroomId(),
                                        course.getClassroomName(),
                                        "",
                                        (i + 1) + "",
                                        month,
                                        day,
                                        "",
                                        Integer.parseInt(course.getLiveStatus() == null ? "-1" : course.getLiveStatus()),
                                        0,
                                        ""
                                );
                                model.setSubjectName(course.getSubjectName());
                                mList.add(model);
                            }
                        }
                        mGrideView.setTimeTable(mList);

                    }
                }

                @Override
                public void onFail(String message) {
                    com.blankj.utilcode.util.ToastUtils.showShort("获取失败");
                }

                @Override
                public void onComplete() {
                    dismissProcessDialog();
                }
            });
        }

    }

    /**
     * Formats two yyyy-MM-dd strings as "(MM.dd~MM.dd)"; for example, month 3 day 4 and month 3
     * day 10 give "(03.04~03.10)". If either cannot be parsed, the raw strings are joined without
     * parentheses.
     */
    private String decoDateIntro(String startTime1, String endTime1) {
        String pattern = "yyyy-MM-dd";
        // Both formats use the default locale, which has no effect on these all-digit patterns.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        SimpleDateFormat sdf2;
        sdf2 = new SimpleDateFormat("MM.dd");
        try {
            Date StarTime = sdf.parse(startTime1);
            Date EndTime = sdf.parse(endTime1);
            return "(" + sdf2.format(StarTime) + "~" + sdf2.format(EndTime) + ")";
        } catch (ParseException e) {
            return startTime1 + "~" + endTime1;
        }
    }

    public void toast(String message) {
        ToastUtil.toast(getContext(), message);
    }

    /**
     * 获取选中周的课表
     *
     * @param index
     */
    private void getSelectedChooseWeek(int index) {

        // Switches the view to week index. In the Java branch this happens right away: the arrows,
        // title and term bean change before getSchedule runs. In the other branch they change only
        // after getWeekTable succeeds, so a failed request keeps the previous week.
        if (Constant.IS_JAVA_ENV) {

            SelectedWeek = index;
            if (SelectedWeek == 1) {//第一周，没有向前的箭头
                mUpWeek.setVisibility(View.GONE);
                mNextWeek.setVisibility(View.VISIBLE);
            } else if (SelectedWeek == CurrentWeekContentJava.getTotalWeeks()) {//最后一周，没有向后的箭头
                mUpWeek.setVisibility(View.VISIBLE);
                mNextWeek.setVisibility(View.GONE);
            } else {
                mUpWeek.setVisibility(View.VISIBLE);
                mNextWeek.setVisibility(View.VISIBLE);
            }
            mWeekNum.setText("第" + SelectedWeek + "周课表");
            // Writing the selected week into the term bean is what makes getSchedule's pass
            // calculation move to that week.
            CurrentWeekContentJava.setCurrentWeek(SelectedWeek);

            // getSchedule must run before the intro line below, because it sets mStartTimeJava and
            // mEndTimeJava. setCurrentData must also run before that line, or initTopView's range
            // would overwrite the intro.
            getSchedule(null, CurrentWeekContentJava, mSelectItemBean.getId());
            setCurrentData(null, CurrentWeekContentJava);
            mWeekIntro.setText(decoDateIntro(mStartTimeJava, mEndTimeJava));

        } else {
            // The dialog and the isGetSelected flag cover the whole request; the flag is cleared
            // in both the success and error handlers.
            showProcessDialog();
            mGrideView.setBackgroundColor(this.getResources().getColor(R.color.baseframework_color_white));
            isGetSelected = true;
            mEmptyLayout.setLlErrorVisiblity(View.GONE);
            final InitLoader[] initLoader = {new InitLoader(RetrofitServiceManager.getGsonRetrofit(CurrentUser.SchoolUrl))};
            // The week number travels as text to the same getWeekTable call that
            // getCurrentWeekData uses with "0".
            initLoader[0].getWeekTable(index + "").subscribe(new Consumer<ScheduleCourseWeekTableGetContent>() {
                @Override
                public void accept(ScheduleCourseWeekTableGetContent content) throws Exception {

                    if (content.getError() == 0) {
                        //设置左右按钮箭头
                        SelectedWeek = index;
                        if (SelectedWeek == 1) {//第一周，没有向前的箭头
                            mUpWeek.setVisibility(View.GONE);
                            mNextWeek.setVisibility(View.VISIBLE);
                        } else if (SelectedWeek == CurrentWeekContent.getWeekCount()) {//最后一周，没有向后的箭头
                            mUpWeek.setVisibility(View.VISIBLE);
                            mNextWeek.setVisibility(View.GONE);
                        } else {
                            mUpWeek.setVisibility(View.VISIBLE);
                            mNextWeek.setVisibility(View.VISIBLE);
                        }

                        if (content.getData() == null) {
                            mEmptyLayout.setErrorSet(R.drawable.baseframework_nodata_img, "暂无数据", "点击刷新");
                        } else {
                            mEmptyLayout.setLlErrorVisiblity(View.GONE);
                        }
                        mWeekNum.setText("第" + SelectedWeek + "周课表");
                        getSchedule(content, null, mSelectItemBean.getId());
                        setCurrentData(content, null);

                    } else {
                        // Any non-zero code shows the no-data state and closes the dialog here,
                        // because getSchedule is not called on this path.
                        mEmptyLayout.setErrorSet(R.drawable.baseframework_nodata_img, "暂无数据", "点击刷新");
                        toast("数据获取失败");
                        dismissProcessDialog();
                    }
                    // On success the dialog is left for getSchedule's onComplete to dismiss.
                    isGetSelected = false;
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // A transport error clears the flag and closes the dialog, so the arrows
                    // respond again.
                    mEmptyLayout.setErrorSet(R.drawable.baseframework_neterror_img, "网络连接失败", "点击刷新");
                    isGetSelected = false;
                    dismissProcessDialog();
                }
            });
        }

    }

    /**
     * 设置所有数据
     *
     * @param content
     */
    private void setCurrentData(ScheduleCourseWeekTableGetContent content, TermBean contentJava) {

        // Rebuilds the empty cell grid, the seven header days and the period labels, then fills
        // the cells. The Java branch needs a non-null contentJava; every other call goes to the
        // branch that reads content.
        if (Constant.IS_JAVA_ENV && contentJava != null) {
            mContentList.clear();
            mTitle.clear();
            // initTopView also clears mJieCi when its dates parse, so the loop below refills the
            // labels from empty.
            initTopView(contentJava.getTermStartDate(), contentJava.getTermEndDate());
            // Each pass adds a row of seven empty cells and one label; rows come from the total
            // weeks here, so 20 weeks give 140 cells labelled "1" to "20".
            for (int i = 0; i < contentJava.getTotalWeeks(); i++) {
                for (int k = 0; k < 7; k++) {
                    ScheduleCourseWeekTableAllContent scheduleCourseWeekTableAllContent = new ScheduleCourseWeekTableAllContent();
                    ScheduleCourseContent temp = new ScheduleCourseContent();
                    scheduleCourseWeekTableAllContent.setItem(temp);
                    mContentList.add(scheduleCourseWeekTableAllContent);
                }
                mJieCi.add("" + (i + 1));
            }
            //计算上午课的数量
            MorningClassHourCount = 0;
            // Each class hour with classHourType 1 counts as a morning period. Types 1,1,1,1,2,2
            // give 4, so the white spacer comes before row label "5".
            List<ScheduleBean> classHours = contentJava.getList();
            if (classHours != null && !classHours.isEmpty()) {
                for (int i = 0; i < classHours.size(); i++) {
                    if (classHours.get(i).getClassHourType() == 1) {
                        MorningClassHourCount++;
                    }
                }
            }


            ScheduleCourseWeekTableAllContent dayWeek = mTitle.get(0);
            //把内容加入到相关表格位置中
            for (int i = 0; classHours != null && i < classHours.size(); i++) {
                // Cell index is (row - 1) * 7 + column, for example row 3 with column 6 gives 20.
                // Values 2 to 7 map to columns 0 to 5 and 1 maps to the last column 6, the
                // Sunday-is-1 numbering of Calendar.DAY_OF_WEEK placed in a Monday-first row. Any
                // other value stays in column 0.
                int week = classHours.get(i).getClassHourNO();
                int weeknum = classHours.get(i).getClassHourNO();
                int Position = 0;
                if (weeknum == 1) {
                    Position = 6;
                } else if (weeknum == 2) {
                    Position = 0;
                } else if (weeknum == 3) {
                    Position = 1;
                } else if (weeknum == 4) {
                    Position = 2;
                } else if (weeknum == 5) {
                    Position = 3;
                } else if (weeknum == 6) {
                    Position = 4;
                } else if (weeknum == 7) {
                    Position = 5;
                }
                ScheduleCourseWeekTableAllContent temp = mContentList.get(((week - 1) * 7) + Position);

                // Date fields are copied from the header only when it holds exactly seven days,
                // the count initTopView adds after a successful parse.
                if (mTitle != null && mTitle.size() == 7) {
                    temp.setWeekNumint(mTitle.get(Position).getWeekNumint());
                    temp.setWeekNum(mTitle.get(Position).getWeekNum());
                    temp.setMonth(mTitle.get(Position).getMonth());
                    temp.setDayNumber(mTitle.get(Position).getDayNumber());
                    temp.setYear(mTitle.get(Position).getYear());
                    temp.setToday(mTitle.get(Position).isToday());
                }

            }
            // The adapters are notified only after all cells are filled, through setRefreshAdapter
            // and updateTable.
            setRefreshAdapter();
        } else {
            mContentList.clear();
            mTitle.clear();
            // The second argument decides which header day counts as today: initTopView marks the
            // day whose date equals it, so NowClassDate highlights today.
            initTopView(content.getStartClassDate(), content.getNowClassDate());
            for (int i = 0; i < content.getClassHourCount(); i++) {
                for (int k = 0; k < 7; k++) {
                    ScheduleCourseWeekTableAllContent scheduleCourseWeekTableAllContent = new ScheduleCourseWeekTableAllContent();
                    ScheduleCourseContent temp = new ScheduleCourseContent();
                    scheduleCourseWeekTableAllContent.setItem(temp);
                    mContentList.add(scheduleCourseWeekTableAllContent);
                }
                mJieCi.add("" + (i + 1));
            }

            // The server supplies the morning count directly, instead of the count derived from
            // class-hour types in the Java branch.
            MorningClassHourCount = content.getMorningClassHourCount();
            ArrayList<ScheduleCourseContent> data = content.getData();
            ScheduleCourseWeekTableAllContent dayWeek = mTitle.get(0);
            //把内容加入到相关表格位置中
            for (int i = 0; data != null && i < data.size(); i++) {
                int week = data.get(i).getClassHourNO();
                int weeknum = data.get(i).getWeekDay();
                int Position = 0;
                if (weeknum == 1) {
                    Position = 6;
                } else if (weeknum == 2) {
                    Position = 0;
                } else if (weeknum == 3) {
                    Position = 1;
                } else if (weeknum == 4) {
                    Position = 2;
                } else if (weeknum == 5) {
                    Position = 3;
                } else if (weeknum == 6) {
                    Position = 4;
                } else if (weeknum == 7) {
                    Position = 5;
                }
                ScheduleCourseWeekTableAllContent temp = mContentList.get(((week - 1) * 7) + Position);

                if (mTitle != null && mTitle.size() == 7) {
                    temp.setWeekNumint(mTitle.get(Position).getWeekNumint());
                    temp.setWeekNum(mTitle.get(Position).getWeekNum());
                    temp.setMonth(mTitle.get(Position).getMonth());
                    temp.setDayNumber(mTitle.get(Position).getDayNumber());
                    temp.setYear(mTitle.get(Position).getYear());
                    temp.setToday(mTitle.get(Position).isToday());
                    // Only this branch puts the course into its cell; Java-branch cells keep the
                    // empty ScheduleCourseContent created above.
                    temp.setItem(data.get(i));
                }

            }
            setRefreshAdapter();
        }


    }

    /**
     * 刷新适配器
     */
    private void setRefreshAdapter() {
        // Collects today's cells whose course has a schedule ID, in cell order, which is row order
        // because cells are stored row by row. updateTable then picks ImmeditlyBean from them, so
        // it is reset first and stays null when nothing qualifies.
        ImmeditlyBean = null;
        ArrayList<ScheduleCourseContent> todayWeekSchedules = new ArrayList<>();
        if (mContentList != null) {
            for (int i = 0; i < mContentList.size(); i++) {
                if (mContentList.get(i).isToday()) {
                    ScheduleCourseContent content = mContentList.get(i).getItem();
                    if (content != null && !TextUtils.isEmpty(content.getScheduleID())) {
                        todayWeekSchedules.add(content);
                    }
                }
            }
        }
        updateTable(todayWeekSchedules);
    }

    /**
     * 更新Table
     *
     * @param listData
     */
    private void updateTable(ArrayList<ScheduleCourseContent> listData) {

        // ImmeditlyBean becomes the first course of type 3 that is either first in the list or
        // comes directly after a type-1 course. Types 3 → the first; 1,3 → the second; 2,3 → none.
        if (listData != null && listData.size() > 0) {
            ScheduleCourseContent last = null;
            for (int i = 0; i < listData.size(); i++) {
                if (i == 0) {
                    if (listData.get(i).getScheduleType() == 3) {
                        ImmeditlyBean = listData.get(i);
                        break;
                    }
                } else {
                    if (last.getScheduleType() == 1) {
                        if (listData.get(i).getScheduleType() == 3) {
                            ImmeditlyBean = listData.get(i);
                            break;
                        }
                    }

                }
                // last is updated at the end of every pass, so for i > 0 it always holds entry i -
                // 1.
                last = listData.get(i);
            }
        }


        // The null checks let this run even when an adapter has not been created.
        if (mListContentAdapter != null) {
            mListContentAdapter.notifyDataSetChanged();
        }

        if (mListTitleAdapter != null) {
            mListTitleAdapter.notifyDataSetChanged();
        }

        if (mJieciAdapter != null) {
            mJieciAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 初始化顶部
     *
     * @param StartTime
     * @param EndTime
     */
    private void initTopView(String StartTime, String EndTime) {
        //开始时间
        Calendar StartTimdate = Calendar.getInstance();
        // Builds seven header days starting at StartTime and marks as today the one equal to
        // EndTime, then writes the "(month.day~month.day)" range into mWeekIntro.
        Calendar EndTimeDate = Calendar.getInstance();
        DateUtils mDateUtils = new DateUtils();
        int StartTimeSpan = mDateUtils.setSplitSign(StartTime);
        int EndTimeSpan = mDateUtils.setSplitSign(EndTime);
        // A zero from setSplitSign for either date counts as unparseable and returns before any
        // list is cleared.
        if (StartTimeSpan == 0 || EndTimeSpan == 0) {
            toast("数据解析失败");
            return;
        }
        SimpleDateFormat formatter = mDateUtils.getSimpleDateFormat();
        try {
            Date startDate = formatter.parse(StartTime);
            Date endDate = formatter.parse(EndTime);
            StartTimdate.setTime(startDate);
            EndTimeDate.setTime(endDate);
            // The lists are cleared only after both dates have parsed, so a parse failure leaves
            // the previous header and cells in place.
            mContentList.clear();
            mTitle.clear();
            mJieCi.clear();
            int mStartMonth = StartTimdate.get(Calendar.MONTH) + 1;
            int mStarDay = 0;
            int mEndMonth = 0;
            int mEndDay = 0;
            for (int i = 0; i < 7; i++) {
                // compareTo compares exact instants, so a day counts as today only when EndTime
                // parses to the same moment as that day; both come from the same formatter, which
                // makes date-only strings compare at midnight.
                boolean isToday = (EndTimeDate.compareTo(StartTimdate) == 0);
                ScheduleCourseWeekTableAllContent temp = new ScheduleCourseWeekTableAllContent();
                temp.setToday(isToday);
                temp.setDayNumber(StartTimdate.get(Calendar.DAY_OF_MONTH));
                // The first and seventh days give the range label. A start of month 8 day 29 steps
                // through 29, 30, 31, 1, 2, 3, 4 and ends in month 9, giving "(8.29~9.4)".
                int mAbsMonth = StartTimdate.get(Calendar.MONTH) + 1;
                if (i == 0) {
                    mStarDay = StartTimdate.get(Calendar.DAY_OF_MONTH);
                } else if (i == 6) {//最后一天
                    mEndDay = StartTimdate.get(Calendar.DAY_OF_MONTH);
                    mEndMonth = mAbsMonth;
                }

                temp.setWeekNum(getWeekDay(StartTimdate));
                temp.setMonth(mAbsMonth);
                // The Calendar value, where 1 is Sunday and 7 is Saturday; setCurrentData copies
                // it into the cells.
                temp.setWeekNumint(StartTimdate.get(Calendar.DAY_OF_WEEK));
                temp.setYear(StartTimdate.get(Calendar.YEAR));
                mTitle.add(temp);
                // Adding to DAY_OF_MONTH rolls over month and year ends, so seven steps always
                // give seven consecutive dates.
                StartTimdate.add(Calendar.DAY_OF_MONTH, 1);
            }
            mWeekIntro.setText("(" + mStartMonth + "." + mStarDay + "~" + mEndMonth + "." + mEndDay + ")");
        } catch (ParseException e) {
            toast("数据解析失败");
        }
    }

    /**
     * 格式化周起始日期，返回星期
     *
     * @param c
     * @return
     */
    private String getWeekDay(Calendar c) {
        // Maps Calendar.DAY_OF_WEEK to a short Chinese weekday label; a null calendar, or a value
        // matching no branch, gets Monday's label.
        if (c == null)
            return "周一";

        if (Calendar.MONDAY == c.get(Calendar.DAY_OF_WEEK)) {// 星期转换
            return "周一";
        } else if (Calendar.TUESDAY == c.get(Calendar.DAY_OF_WEEK)) {
            return "周二";
        } else if (Calendar.WEDNESDAY == c.get(Calendar.DAY_OF_WEEK)) {
            return "周三";
        } else if (Calendar.THURSDAY == c.get(Calendar.DAY_OF_WEEK)) {
            return "周四";
        } else if (Calendar.FRIDAY == c.get(Calendar.DAY_OF_WEEK)) {
            return "周五";
        } else if (Calendar.SATURDAY == c.get(Calendar.DAY_OF_WEEK)) {
            return "周六";
        } else if (Calendar.SUNDAY == c.get(Calendar.DAY_OF_WEEK)) {
            return "周日";
        }

        return "周一";
    }

    /**
     * 计算高度
     *
     * @param mGridView
     * @return
     */
    public int getScrollY(GridView mGridView) {
        // Works out the pixel scroll offset of a grid from its first visible child. With 7
        // columns, first position 21 is row 3; with row height 150, top -40 and four morning
        // periods, the result is 40 + 450 = 490. Once the row index exceeds the morning count,
        // WhiteSpace is added.
        int extraHeight = 0;
        View c = mGridView.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePostion = mGridView.getFirstVisiblePosition();
        int top = c.getTop();
        // Integer division turns the first visible item position into its row index.
        int Postion = firstVisiblePostion / mGridView.getNumColumns();
        if (tableHeight == 0) {
            // The row height is measured once from the first child seen and cached in tableHeight;
            // later height changes do not affect it.
            tableHeight = c.getHeight();
        }
        if (Postion > MorningClassHourCount) {
            extraHeight = WhiteSpace;
        }
        Log.i(TAG, "getScrollY: " + Postion + " ExtraHeight " + extraHeight + "  top " + top + "  c.getHeight() " + c.getHeight());
        return -top + tableHeight * Postion + extraHeight;
    }


    /**
     * whether the param is not empty
     *
     * @param s param
     */
    public boolean isNotEmpty(CharSequence s) {
        return !(s == null || s.length() == 0);
    }

    /**
     * 将String富文本
     *
     * @param stveiw
     * @param srctext
     * @param mactchtext
     */
    public static void richText(TextView stveiw, String srctext, String mactchtext) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(srctext);
        // mactchtext is compiled as a regular expression, so each occurrence is matched, including
        // inside longer numbers.
        Pattern p = Pattern.compile(mactchtext, Pattern.CASE_INSENSITIVE);
        Matcher matcher = p.matcher(srctext);
        while (matcher.find()) {
            int startIndext = matcher.start(0);
            int endIndext = matcher.end(0);
            // Alpha 0 makes the background span transparent, so only the grey text color applied
            // next is visible.
            spannableString.setSpan(new BackgroundColorSpan(Color.argb(0, 0, 0x99, 0xff)), startIndext, endIndext, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.rgb(110, 110, 110)), startIndext, endIndext, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        stveiw.setText(spannableString);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // This id belongs to no view that findView registers, so the branch does nothing.
        if (id == R.id.iv_baseframework_actionbarbase_leftbackimg) {
            // 不处理
        } else if (id == R.id.iv_baseframework_activity_week_table_next_week) {

            if (Constant.IS_JAVA_ENV) {
                // Next week is allowed only within the term's week count and, in the Java backend,
                // only after the term data has loaded.
                if (!isGetSelected && CurrentWeekContentJava != null && SelectedWeek < CurrentWeekContentJava.getTotalWeeks()) {
                    getSelectedChooseWeek(SelectedWeek + 1);
                    // An open week popup is closed after the switch so it does not show a stale
                    // selection.
                    if (popChooseWeek != null) {
                        popChooseWeek.dismiss();
                    }
                }
            } else {
                if (!isGetSelected && CurrentWeekContent != null && SelectedWeek < CurrentWeekContent.getWeekCount()) {
                    getSelectedChooseWeek(SelectedWeek + 1);
                    if (popChooseWeek != null) {
                        popChooseWeek.dismiss();
                    }
                }
            }

        } else if (id == R.id.iv_baseframework_activity_week_table_up_week) {

            // Previous week needs only a week above 1; unlike the next-week branch it does not
            // check that week data has loaded.
            if (!isGetSelected && SelectedWeek > 1) {
                getSelectedChooseWeek(SelectedWeek - 1);
                if (popChooseWeek != null) {
                    popChooseWeek.dismiss();
                }
            }

        } else if (id == R.id.ll_baseframework_activity_week_table_week_number_titleparent) {
            // The week popup is created once, on the first tap, with the week count, current week
            // and selected week as they are then; later taps reuse that instance, so those values
            // stay fixed. In the Java backend its "current" week is the term bean's currentWeek,
            // which follows navigation.
            if (Constant.IS_JAVA_ENV) {
                //更多，显示PopuWindow
                if (CurrentWeekContentJava != null && CurrentWeekContentJava.getTotalWeeks() > 0) {

                    if (popChooseWeek == null) {
                        popChooseWeek = new PopChooseDayV522(getContext(), CurrentWeekContentJava.getTotalWeeks(), CurrentWeekContentJava.getCurrentWeek(), SelectedWeek, new PopChooseDayV522.OnCallBackListener() {

                            @Override
                            public void onSelect(String dateStr) {
                                // Picking a date goes through getWhitchWeek, which asks the server
                                // for that date's week before switching.
                                mDay = dateStr;
                                getWhitchWeek(dateStr);
                            }
                        }) {
                            @Override
                            public void onItemClic(int pos) {
                                // The tapped position is passed to getSelectedChooseWeek as the
                                // week number without adjustment.
                                getSelectedChooseWeek(pos);
                            }
                        };
                        // Closing the popup in any way flips the title arrow back down.
                        popChooseWeek.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                setWeekViewUp(false);
                            }
                        });
                    }

                    // Tapping the title toggles the popup: closing it when open, opening it below
                    // the divider when closed.
                    if (popChooseWeek.isShowing()) {
                        popChooseWeek.dismiss();
                    } else {
                        // -3dp, converted to pixels first, lifts the popup slightly over the
                        // divider; setWeekViewUp then flips the arrow.
                        showAsDropDownAt(popChooseWeek, mTopViewDivider, 0, -Dp2Px(getContext(), 3));
                        setWeekViewUp(true);
                    }
                } else {
                    toast("周次数据获取失败");
                }
            } else {

                //更多，显示PopuWindow
                if (CurrentWeekContent != null && CurrentWeekContent.getWeekCount() > 0) {

                    if (popChooseWeek == null) {
                        popChooseWeek = new PopChooseDayV522(getContext(), CurrentWeekContent.getWeekCount(), CurrentWeekContent.getWeekNO(), SelectedWeek, new PopChooseDayV522.OnCallBackListener() {

                            @Override
                            public void onSelect(String dateStr) {
                                mDay = dateStr;
                                getWhitchWeek(dateStr);
                            }
                        }) {
                            @Override
                            public void onItemClic(int pos) {
                                getSelectedChooseWeek(pos);
                            }
                        };
                        popChooseWeek.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                setWeekViewUp(false);
                            }
                        });
                    }

                    if (popChooseWeek.isShowing()) {
                        popChooseWeek.dismiss();
                    } else {
                        showAsDropDownAt(popChooseWeek, mTopViewDivider, 0, -Dp2Px(getContext(), 3));
                        setWeekViewUp(true);
                    }
                } else {
                    toast("周次数据获取失败");
                }
            }

        } else if (id == R.id.iv_back) {
            // 不处理
        } else if (id == R.id.tv_scheme) {
            // Before getScheme succeeds there is no list, so the scheme picker cannot open.
            if (list == null)
                return;
            List<SelectItemBean> beanList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                SchemeV522 schemeBean = list.get(i);
                beanList.add(new SelectItemBean(schemeBean.getSchemeName(), schemeBean.getSchemeId()));
            }
            PopupSelectGradeV522 popupSelectGrade = new PopupSelectGradeV522(getContext(), beanList, mSelectItemBean, new PopupSelectGradeV522.OnClickListener() {
                @Override
                public void onClick(SelectItemBean bean) {
                    // A new scheme reloads the periods and then the selected week through
                    // getSubjectTime(false), keeping the user on the same week.
                    mSelectItemBean = bean;
                    tv_scheme.setText(mSelectItemBean.getName());

                    getSubjectTime(false);
                }
            });
            popupSelectGrade.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // The dropdown arrow goes back down whenever the picker closes, matching the
                    // up arrow set when it opens.
                    ToolUtil.setRightDrawable(tv_scheme, R.drawable.ic_arrow_drop_down_white_24dp_v522);
                }
            });
            popupSelectGrade.showPopupWindow(tv_scheme);
            ToolUtil.setRightDrawable(tv_scheme, R.drawable.ic_arrow_drop_up_white_24dp_v522);
        }

    }

    private void getWhitchWeek(String day) {
        // Expects a date of the form year-month-day separated by "-"; with fields 9 and 15 in the
        // second and third places, the grid highlights month 9, day 15.
        int month = Integer.parseInt(day.split("-")[1]);
        int date = Integer.parseInt(day.split("-")[2]);
        // The highlight moves right away, before the server says which week the date belongs to.
        mGrideView.setSelectMonthDay(month, date);
        LgyDaoV5.getWhichWeek(day, new LgyResultCallbackV5<Result<String>>() {
            @Override
            public void onSuccess(Result<String> bean) {
                if (bean == null || TextUtils.isEmpty(bean.getData())) {
                    return;
                }
                // The server returns the week number as text; 0 means the date falls outside the
                // term, which gets a toast instead of a switch.
                int weekIndex = Integer.parseInt(bean.getData());
                if (weekIndex == 0) {
                    com.blankj.utilcode.util.ToastUtils.showShort("所选日期超出学期范围");
                    return;
                }
                getSelectedChooseWeek(weekIndex);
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
     * 设置周WeekView图标
     *
     * @param isUp
     */
    private void setWeekViewUp(boolean isUp) {
        // setCompoundDrawables uses a drawable's own bounds, so each icon gets bounds from its
        // minimum size before it is attached to the title's right side.
        Drawable img_off = null;
        if (isUp) {
            img_off = this.getResources().getDrawable(R.drawable.ic_arrow_drop_up_white_24dp_v522);
            img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
            mWeekNum.setCompoundDrawables(null, null, img_off, null);
        } else {
            Drawable img_on = this.getResources().getDrawable(R.drawable.ic_arrow_drop_down_white_24dp_v522);
            img_on.setBounds(0, 0, img_on.getMinimumWidth(), img_on.getMinimumHeight());
            mWeekNum.setCompoundDrawables(null, null, img_on, null);
        }
    }

    public void showAsDropDownAt(PopupWindow pop, View anchor, int xOffInDp, int yOffInDp) {
        // From API 24 the popup is placed by screen position under the anchor; from API 25 its
        // height is also limited to the screen space below the anchor. Older versions use
        // showAsDropDown. The offsets are pixels, as the caller converts them with Dp2Px.
        if (Build.VERSION.SDK_INT >= 24) {
            /**处理弹窗位置*/
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);

            if (Build.VERSION.SDK_INT > 24) {
                Display defaultDisplay = ((WindowManager) pop.getContentView().getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                // Remaining height below the anchor minus the offset. For example, screen height
                // 1920, anchor top 200, anchor height 100 and offset -9 give 1920 - 200 - 100 + 9
                // = 1629.
                pop.setHeight((defaultDisplay.getHeight() - location[1] - anchor.getHeight()) - yOffInDp);
            }

            // The y position is the anchor's bottom edge plus the offset; continuing the example,
            // 200 + 100 - 9 = 291.
            pop.showAtLocation(anchor, Gravity.NO_GRAVITY, xOffInDp, location[1] + anchor.getHeight() + yOffInDp);
        } else {
            pop.showAsDropDown(anchor, xOffInDp, yOffInDp);
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int Dp2Px(Context context, float dpValue) {
        // Multiplies by the display density and adds 0.5 before truncating, so it rounds to the
        // nearest pixel; 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected int setContentView() {
        // The layout whose view ids findView looks up.
        return R.layout.fragment_subject_table_v522;
    }

    /**
     * Loading is started from init rather than here, so this hook adds nothing.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void init() {
        // findView must come first because initListener and the load chain started by getScheme
        // use the views it assigns; getScheme goes last since its callbacks start the table load.
        findView();
        initListener();
        getScheme(true);
    }
}
