/*
 * Loads one week of a class timetable for a chosen scheme and shows it in a grid, and lets the
 * user step between weeks, jump to a week or a date, and open a lesson from its cell. Start-up
 * chains getScheme, getSubjectTime, setData and getCurrentWeekData. Each week load rebuilds the
 * day headers and section rows with setCurrentData, then fetches lessons with getSchedule, which
 * hands TimeTableModel items to the grid. Constant.IS_JAVA_ENV picks between a term-info back end
 * and a week-table back end throughout. SelectedWeek, the week data objects and mSelectItemBean
 * carry state between these asynchronous steps, and setData must run before any week load because
 * it creates the shared lists.
 */
package com.zenreren.onlinecloudclass.v522.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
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
import com.zenreren.common.v5.dao.LgyResultCallbackV5;
import com.zenreren.common.v522.bean.CourseStateV522;
import com.zenreren.common.v522.bean.ScheduleBeanV522;
import com.zenreren.common.v522.bean.SchemeV522;
import com.zenreren.common.v522.bean.SubjectTimeBeanV522;
import com.zenreren.common.v522.dao.LgyDaoV522;
import com.zenreren.common.v522.pop.PopupSelectGradeV522;
import com.zenreren.common.v522.pop.SelectItemBean;
import com.zenreren.onlineclass.selfstudyclass.SelfStudyActivity;
import com.zenreren.onlineclass.selfstudyclass.bean.WsAddressResult;
import com.zenreren.onlineclass.selfstudyclass.constant.SelfStudyConstants;
import com.zenreren.onlineclass.selfstudyclass.net.SelfStudyDaoResultCallbackV522;
import com.zenreren.onlineclass.selfstudyclass.net.SelfStudyDaoV522;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.activities.FrameWorkBaseActivity;
import com.zenreren.onlinecloudclass.basic.adapter.CommonAdapter;
import com.zenreren.onlinecloudclass.basic.adapter.CommonViewHolder;
import com.zenreren.onlinecloudclass.basic.api.InitLoader;
import com.zenreren.onlinecloudclass.basic.bean.ScheduleCourseContent;
import com.zenreren.onlinecloudclass.basic.bean.ScheduleCourseWeekTableAllContent;
import com.zenreren.onlinecloudclass.basic.bean.ScheduleCourseWeekTableGetContent;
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
import com.zenreren.tyjx.liveplay.v522.TyjxLiveActivityV522;
import com.zenreren.wlzd.bodplay.v522.WlzdBodPlayActivityV522;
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

public class SubjectTableActivityV522  extends FrameWorkBaseActivity implements View.OnClickListener {
    private long mLastClickTime;
    private static final String TAG = "SubjectFragment";
    EmptyLayout mEmptyLayout;
    LinearLayout mTitleParent;
    TextView mWeekNum;
    View mTopViewDivider;
    ImageView mUpWeek;
    ImageView mNextWeek;
    TextView mWeekIntro;
    /**
     * Day headers for the shown week. initTopView fills it with exactly seven entries when both
     * dates parse, and setCurrentData copies date fields into cells only when the size is seven.
     */
    ArrayList<ScheduleCourseWeekTableAllContent> mTitle;
    /**
     * Grid cells stored row by row, seven per section row, so the cell for section n in column c
     * sits at (n - 1) * 7 + c; section 3 in column 2 is index 16.
     */
    ArrayList<ScheduleCourseWeekTableAllContent> mContentList;
    /**
     * One label per section row, read by mJieciAdapter. initTopView clears it before
     * setCurrentData appends, so labels are not doubled on a reload.
     */
    ArrayList<String> mJieCi;
    /**
     * Set by updateTable to today's first qualifying lesson, and reset to null before every
     * search.
     */
    ScheduleCourseContent ImmeditlyBean;
    /**
     * Latest week-table response on the non-Java path. Its week count bounds next-week taps and
     * the week picker, and its week number is compared with SelectedWeek when the error view is
     * tapped.
     */
    ScheduleCourseWeekTableGetContent CurrentWeekContent;
    /**
     * Term info on the Java path. getSelectedChooseWeek writes the chosen week back into it, so
     * its current week follows the selection while mStartCurrentWeekJava keeps the week the server
     * reported.
     */
    private TermBean CurrentWeekContentJava;
    private ImageView iv_back;
    private TextView tv_scheme;
    PopChooseDayV522 popChooseWeek;

    CommonAdapter mListTitleAdapter;//周一到周日的头部。
    CommonAdapter mListContentAdapter;//中部中头部外的所有内容,时间，课程等adapter
    public ProDialog proDialog;
    CommonAdapter mJieciAdapter;//节次adapter

    private int mItemWidth;
    private TimeTableViewV522 mGrideView;
    /**
     * Week number the server reported for today. getSchedule measures the selected week's distance
     * from it to shift the date range.
     */
    private int mStartCurrentWeekJava;
    /**
     * Start and end of the selected week as yyyy-MM-dd strings. getSchedule writes them before its
     * request, and decoDateIntro reads them afterwards for the range label.
     */
    private String mStartTimeJava;
    private String mEndTimeJava;
    /**
     * Allows one delayed retry of getCurrentWeekData after a non-zero error code; once it reaches
     * 1, later error responses go straight to the failure view.
     */
    private int mRetryCount = 0;

    /**
     * Lesson models for the shown week. Each successful schedule response clears and refills it
     * before passing it to the grid.
     */
    private ArrayList<TimeTableModel> mList;
    /**
     * Last date string picked in the week picker; getWhitchWeek reads it as dash-separated year,
     * month and day parts.
     */
    private String mDay;

    /**
     * 接收课程消息广播
     **/
    private final BroadcastReceiver ClassMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads the current week for a "LiveNewMsg" broadcast in two cases: manage_info is
            // non-empty and parses as JSON, or manage_info is empty and course_continuity is
            // non-empty. Other broadcasts, and manage_info that fails to parse, change nothing.
            String action = intent.getAction();
            KLog.i("onMainactivityReceive: " + intent.getStringExtra("timetable_info"));
            if (action.equals("LiveNewMsg")) {
                String manageInfo = intent.getStringExtra("manage_info");
                String courseContinuity = intent.getStringExtra("course_continuity");
                if (!TextUtils.isEmpty(manageInfo)) {
                    try {
                        // The parsed object is never read. Building it only checks that the text
                        // is JSON, and a JSONException skips the reload.
                        JSONObject json = new JSONObject(manageInfo);
                        //课表信息
                        getCurrentWeekData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (!TextUtils.isEmpty(courseContinuity)) {
                    getCurrentWeekData();
                }
            }
        }
    };

    /**
     * Height of one section row in pixels, set in findView from mItemWidth; the section labels use
     * it so they line up with the grid rows.
     */
    int ItemHeight = 0;
    /**
     * Index of the section row that follows the morning sections, and -1 until setCurrentData sets
     * it. The label adapter shows a white spacer on that row, and getScrollY adds WhiteSpace for
     * rows past it.
     */
    int MorningClassHourCount = -1;
    /**
     * One-based number of the week on screen. Week 1 hides the previous arrow and the last week
     * hides the next arrow.
     */
    int SelectedWeek = 0;
    /**
     * 10dp converted to pixels in initListener; getScrollY adds it as extra offset below the
     * morning rows.
     */
    int WhiteSpace = 0;

    /**
     * Scheme currently chosen; its id is sent with every subject-time and schedule request.
     */
    private SelectItemBean mSelectItemBean;
    /**
     * Schemes returned by getScheme. It stays null until that request succeeds, so the scheme
     * picker ignores taps before then.
     */
    private List<SchemeV522> list;
    private List<Call> calls = new ArrayList<>();
    private Handler handler = new Handler();
    /**
     * True while a non-Java week request is in flight, so next and previous taps are dropped
     * meanwhile; only the non-Java path sets it.
     */
    private boolean isGetSelected = false;
    /**
     * 是否查询过vip
     */
    private boolean isOnQueryVip = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RemoveToolbar();
        setContentView(R.layout.fragment_subject_table_v522);
        // findView must run before getScheme, whose callbacks write to tv_scheme and mGrideView,
        // the views findView binds.
        findView();
        initListener();
        getScheme(true);
    }
    /**
     * Guards registerReceiver so the receiver is added at most once per activity.
     */
    private boolean mReceiverTag = false;   //广播接受者标识


    /**
     * Loads the scheme list, selects its first entry as the default, shows its name, then calls
     * getSubjectTime with the same isInit flag. onFail is empty, so a failed load leaves the
     * screen with no scheme, and no week is requested.
     */
    private void getScheme(boolean isInit) {
        LgyDaoV522.getScheme(new LgyResultCallbackV5<Result<List<SchemeV522>>>() {


            @Override
            public void onSuccess(Result<List<SchemeV522>> result) {
                list = result.getData();
                mSelectItemBean = new SelectItemBean(list.get(0).getSchemeName(), list.get(0).getSchemeId());
                tv_scheme.setText(mSelectItemBean.getName());
                getSubjectTime(isInit);
            }

            @Override
            public void onFail(String msg) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Uses the number of time entries for the school and scheme as the grid's maximum section
     * count; 8 entries allow 8 rows. On first load it goes on to setData, which builds the
     * adapters and loads the current week. After a scheme change it reloads SelectedWeek instead,
     * so the user stays on the same week. Failures are ignored.
     */
    private void getSubjectTime(boolean isInit) {
        LgyDaoV522.getSubjectTime(CurrentUser.SchoolID, mSelectItemBean.getId(), new LgyResultCallbackV5<Result<List<SubjectTimeBeanV522>>>() {


            @Override
            public void onSuccess(Result<List<SubjectTimeBeanV522>> result) {
                List<SubjectTimeBeanV522> data = result.getData();
                int maxNum = data.size();
                mGrideView.setLeftNumMax(maxNum);
                if (isInit) {
                    setData();
                } else {
                    getSelectedChooseWeek(SelectedWeek);
                }

            }

            @Override
            public void onFail(String msg) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Converts the spacer height and registers the "LiveNewMsg" receiver, both before any data
     * arrives.
     */
    private void initListener() {
        WhiteSpace = Dp2Px(this, 10);
        if (!mReceiverTag) {     //处于未注册状态
            IntentFilter filter = new IntentFilter();
            filter.addAction("LiveNewMsg");
            registerReceiver(ClassMessageReceiver, filter);
            mReceiverTag = true;    //标识值
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered;
        // the catch keeps destruction from crashing in that case.
        try {
            unregisterReceiver(ClassMessageReceiver);
        } catch (Exception pE) {
            pE.printStackTrace();
        }
    }


    /**
     * Self-study cell tapped last. clickDoNext sets it before getD02, and getWsAddress later reads
     * it to fill the launch intent.
     */
    private TimeTableModel mSelfTimeTableModel;


    /**
     * 首先获取sysId=D02的地址
     */
    private void getD02() {
        // On the Java path the server list is requested with "D05", the reversed MD5 hex of "D05",
        // and "D02". The first entry's web address goes into SelfStudyConstants.WEB_URL before
        // getWsAddress is called.
        if (Constant.IS_JAVA_ENV) {
            LoginJavaDao.getSubSystemsMainServerBySubjectID(this, "D05", new StringBuilder(MD5Util.getMD5("D05")).reverse().toString(), "D02", new LoginJavaDao.LoginDaoCallback<LoginJavaResult<List<SubServerBean>>>() {
                @Override
                public void onSuccess(LoginJavaResult<List<SubServerBean>> data) {
                    Log.i("FrameWorkBaseActivity", "onSuccess: " + data.toString());
                    List<SubServerBean> subServerBeans = data.getData();
                    // An empty or null server list ends the chain here with no message; only a
                    // failed request shows the toast.
                    if (subServerBeans != null && !subServerBeans.isEmpty()) {
                        SelfStudyConstants.WEB_URL = subServerBeans.get(0).getWebSvrAddr();
                        getWsAddress();
                    }
                }

                @Override
                public void onFail(String errStr) {
                    KLog.w(errStr);


                    ToastUtils.showToast("获取D02失败");
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            // Otherwise a SOAP request to the school's basic service runs through an RxJava
            // Observable. The parsed server info is written to the same WEB_URL field before
            // getWsAddress is called.
            String url = CurrentUser.SchoolUrl + "/Base/WS/Service_Basic.asmx?=WS_G_GetSubSystemServerInfo";
            AbSoapParams params = new AbSoapParams();
            params.put("sysID", "D02");
            params.put("subjectID", "");
            Observable.create(new ObservableOnSubscribe<SoapObject>() {
                @Override
                public void subscribe(ObservableEmitter<SoapObject> e) {
                    // The emitter sends one value and never calls onComplete. Observable.create
                    // routes an exception thrown here to the Throwable consumer, which shows the
                    // failure toast.
                    e.onNext(SoapUtil.getWebServiceResult("http://LGCPWS_Basic.org/", "WS_G_GetSubSystemServerInfo", url, params));
                }
            }).compose(Transformer.<SoapObject>switchSchedulers()).subscribe(new Consumer<SoapObject>() {
                @Override
                public void accept(SoapObject soapObject) {
                    KLog.w(soapObject);

                    Log.i("FrameWorkBaseActivity", "onSuccess: " + soapObject.toString());
                    String ServerInfo = DataFormat.getInstance().getServerInfo(soapObject);
                    Log.i("FrameWorkBaseActivity", "D02--> " + ServerInfo);
                    SelfStudyConstants.WEB_URL = ServerInfo;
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
     * 获取动态前缀
     */
    private void getWsAddress() {

        // Requests the socket address with the user's token. SelfStudyActivity starts only for a
        // status code of 200 with non-empty data. The intent carries the user fields from
        // CurrentUser, the returned address as WS_URL, and the class, end time, schedule, teacher,
        // course type and room from mSelfTimeTableModel. Any other response, and onFail, do
        // nothing.
        SelfStudyDaoV522.getWsAddress(CurrentUser.Token, new SelfStudyDaoResultCallbackV522<WsAddressResult>() {
            @Override
            public void onSuccess(WsAddressResult bean) {
                if (bean != null && bean.getStatusCode() == 200) {
                    if (!TextUtils.isEmpty(bean.getData())) {

                        Intent intent = new Intent(SubjectTableActivityV522.this, SelfStudyActivity.class);
                        intent.putExtra("TOKEN", CurrentUser.Token);
                        intent.putExtra("USER_ID", CurrentUser.UserID);
                        intent.putExtra("SCHOOL_ID", CurrentUser.SchoolID);
                        intent.putExtra("USER_NAME", CurrentUser.UserName);
                        intent.putExtra("PHOTO_PATH", CurrentUser.PhotoPath);
                        intent.putExtra("WS_URL", bean.getData());
                        intent.putExtra("GROUP_ID", mSelfTimeTableModel.getClassId());
                        intent.putExtra("END_TIME", mSelfTimeTableModel.getEndtime());
                        intent.putExtra("GROUP_NAME", mSelfTimeTableModel.getClassName());
                        intent.putExtra("SCHEDULE_ID", mSelfTimeTableModel.getScheduleId());
                        intent.putExtra("TEACHER_ID", mSelfTimeTableModel.getTeacherId());

                        intent.putExtra("COURSE_TYPE", mSelfTimeTableModel.getCourseType()); // 课程类型
                        intent.putExtra("ROOM_ID", mSelfTimeTableModel.getRoomId());
                        startActivity(intent);

                    }
                }
            }

            @Override
            public void onFail(String errStr) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Binds the views, wires the arrows, back icon, title and scheme label to onClick, and sizes
     * the grid items. One item is the screen width minus 38dp split five ways, and its height
     * keeps a 122:104 ratio. On a 1080px screen at density 3, 38dp is 114px, so the width is 966 /
     * 5 = 193 and the height is 193 * 104 / 122 = 164.
     */
    private void findView() {
        mEmptyLayout = (EmptyLayout) findViewById(R.id.el_baseframework_actvivity_week_table_rootview);
        mNextWeek = (ImageView) findViewById(R.id.iv_baseframework_activity_week_table_next_week);
        mUpWeek = (ImageView) findViewById(R.id.iv_baseframework_activity_week_table_up_week);
        mWeekNum = (TextView) findViewById(R.id.tv_baseframework_activity_week_table_week_number);
        mWeekIntro = (TextView) findViewById(R.id.tv_baseframework_activity_week_table_week_intro);
        mGrideView = (TimeTableViewV522) findViewById(R.id.mswgv_baseframework_activity_week_table_schedule);
        mTitleParent = (LinearLayout) findViewById(R.id.ll_baseframework_activity_week_table_week_number_titleparent);
        mTopViewDivider = findViewById(R.id.v_baseframework_activity_week_table_topview_divider);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_scheme = (TextView) findViewById(R.id.tv_scheme);
        tv_scheme.setOnClickListener(this);

        mNextWeek.setOnClickListener(this);//下周
        mUpWeek.setOnClickListener(this);//上周
        iv_back.setOnClickListener(this);
        mTitleParent.setOnClickListener(this);
        mItemWidth = (DensityUtil.getScreenWidth() - Dp2Px(this, 38)) / 5;
        ItemHeight = mItemWidth * 104 / 122;
    }


    /**
     * Creates the four lists and the adapters built on them; later code clears and refills these
     * same list objects rather than assigning new ones. It then wires the error view's retry,
     * starts the current-week load, and routes grid taps to clickDoNext. It must run before
     * getCurrentWeekData or getSelectedChooseWeek, which use the lists.
     */
    private void setData() {

        mContentList = new ArrayList<>();//顶部全部list对象
        mJieCi = new ArrayList<>();//节次
        mTitle = new ArrayList<>();//顶部
        mList = new ArrayList<>();

        ///week title

        mListTitleAdapter = new CommonAdapter<ScheduleCourseWeekTableAllContent>(this, R.layout.baseframework_item_schedule_selected_day, mTitle) {
            @Override
            public void fillItemData(CommonViewHolder pCommonViewHolder, int pI, ScheduleCourseWeekTableAllContent pO) {
                TextView mTextView = (TextView) pCommonViewHolder.getContentView().findViewById(R.id.tv_baseapp_item_scbedule_selected_day);
                View view = pCommonViewHolder.getContentView().findViewById(R.id.view_week_today_bottom_line);
                ViewGroup.LayoutParams layoutParams = mTextView.getLayoutParams();
                int height;
                if (pO.isToday()) {
                    mtodayWeek = pO.getWeekNum();
                    //代表今天
                    mTextView.setText(pO.getWeekNum() + "\n" + pO.getMonth() + "." + pO.getDayNumber());
                    view.setVisibility(View.VISIBLE);
                    height = Dp2Px(SubjectTableActivityV522.this, 43);
                } else {
                    // richText treats the day number as a pattern, so every match in the text is
                    // greyed; for day 3 of month 3, both 3s in "周二\n3.3" are coloured.
                    richText(mTextView, pO.getWeekNum() + "\n" + pO.getMonth() + "." + pO.getDayNumber(), pO.getDayNumber() + "");
                    view.setVisibility(View.INVISIBLE);
                    height = Dp2Px(SubjectTableActivityV522.this, 45);
                }
                mTextView.setBackgroundResource(pO.isToday()?R.color.baseframework_color_today_week : com.zenreren.ijkvideoviewlib.R.color.white);
                layoutParams.height = height;
                mTextView.setLayoutParams(layoutParams);
            }
        };


        mJieciAdapter = new CommonAdapter<String>(this, R.layout.baseframework_item_schedule_week_table_jieci, mJieCi) {

            @Override
            public void fillItemData(CommonViewHolder pCommonViewHolder, int pI, String s) {
                final TextView mTextShangXiawu = (TextView) pCommonViewHolder.getContentView().findViewById(R.id.tv_baseframework_item_schdule_weektable_jiecimortype);
                // Every branch hides the half-day label.
                if (pI == 0) {
                    mTextShangXiawu.setVisibility(View.GONE);
                } else if (pI == MorningClassHourCount) {
                    mTextShangXiawu.setVisibility(View.GONE);
                } else {
                    mTextShangXiawu.setVisibility(View.GONE);
                }
                TextView mText = (TextView) pCommonViewHolder.getContentView().findViewById(R.id.tv_baseframework_item_schdule_weektable_jieci);
                mText.setText((pI + 1) + "");
                LinearLayout parnetLayout = (LinearLayout) pCommonViewHolder.getContentView().findViewById(R.id.ll_baseframework_item_schdule_weektable_jieci_parentview);
                ViewGroup.LayoutParams layoutParams = parnetLayout.getLayoutParams();
                layoutParams.height = ItemHeight;
                parnetLayout.setLayoutParams(layoutParams);
                parnetLayout.setBackgroundColor(Color.rgb(234, 244, 250));

                if (pI == MorningClassHourCount) {
                    pCommonViewHolder.getContentView().findViewById(R.id.fl_baseframework_item_schedule_weektable_topwhite).setVisibility(View.VISIBLE);
                } else {
                    pCommonViewHolder.getContentView().findViewById(R.id.fl_baseframework_item_schedule_weektable_topwhite).setVisibility(View.GONE);
                }
            }
        };


        mEmptyLayout.setLlErrorVisiblity(View.GONE);
        // A tap on the error view hides it and reloads. With week-table data loaded and
        // SelectedWeek different from its week number, the selected week is fetched again;
        // otherwise the current week is. On the Java path CurrentWeekContent stays null, so the
        // tap always reloads the current week.
        mEmptyLayout.setonErrorClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyLayout.setLlErrorVisiblity(View.GONE);
                if (CurrentWeekContent != null && CurrentWeekContent.getWeekCount() > 0) {
                    if (SelectedWeek != CurrentWeekContent.getWeekNO()) {
                        getSelectedChooseWeek(SelectedWeek);
                    } else {
                        getCurrentWeekData();
                    }
                } else {
                    getCurrentWeekData();
                }
            }
        });

        //根据获取数据是否成功来决定，先置为成功，然后再切换到失败状态
        getCurrentWeekData();
        // Grid cell taps go to clickDoNext, along with the grid to anchor any popup.
        mGrideView.setCallback(new TimeTableViewV522.Callback() {
            @Override
            public void onClickItem(TimeTableModel v) {
                clickDoNext(mGrideView,  v);
            }
        });

    }


    /**
     * Chooses what a tapped lesson opens from its course state and name. A name containing "自习"
     * opens self-study through getD02 unless the state is 3. Otherwise state 2 opens the live
     * page, state 3 shows the tips popup centred on the grid, and state 1 opens
     * WlzdBodPlayActivityV522. Any other state does nothing, and a "自习" lesson in state 3 gets the
     * tips popup.
     */
    private void clickDoNext(TimeTableViewV522 view, TimeTableModel pModel) {
        if ((pModel.getCourseState() != 3) && pModel.getCourseName().contains("自习")) {
            mSelfTimeTableModel = pModel;
            getD02();
        } else if (pModel.getCourseState() != 1) {
            if (pModel.getCourseState() == 2) {
                // 2: 直播   跳转到直播页面
                TyjxLiveActivityV522.enterIn(this, pModel.getScheduleId(), 1, pModel.getCourseState());
            } else if (pModel.getCourseState() == 3) {
                new PopParperTipsScheduleV522(SubjectTableActivityV522.this, pModel).showAtLocation(view, Gravity.CENTER, 0, 0);
            }
        } else {
            WlzdBodPlayActivityV522.enterInByCampusActivity(this, pModel.getScheduleId(), pModel.getTeacherId(), pModel.getClassId(), pModel.getTermId(), pModel.getCourseNo(), 3, CourseStateV522.BOD);
        }
    }


    /**
     * Creates the progress dialog on first use and reshows the same instance after that.
     */
    @Override
    public void showProcessDialog() {
        if (proDialog == null)
            proDialog = ProDialog.show(this);
        else
            proDialog.show();
    }

    @Override
    public void dismissProcessDialog() {
        // Cancels only a dialog that exists and is showing, so calling it twice is harmless.
        if ((proDialog != null) && proDialog.isShowing())
            proDialog.cancel();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Weekday label of today, written by the header adapter when it renders today's cell.
     */
    private String mtodayWeek = "";

    /**
     * Loads the term's current week. It shows the progress dialog, marks today's month (Calendar
     * months are zero-based, hence +1) and day in the grid, and sets MorningClassHourCount to -1
     * until setCurrentData sets it again. On success both paths set SelectedWeek to the server's
     * current week, update the arrows, rebuild the grid with setCurrentData and fetch lessons with
     * getSchedule, whose onComplete closes the dialog.
     */
    public void getCurrentWeekData() {
        showProcessDialog();
        InitLoader mInitLoader = new InitLoader(RetrofitServiceManager.getGsonRetrofit(CurrentUser.SchoolUrl));
        MorningClassHourCount = -1;
        //课表数据
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        mGrideView.setSelectMonthDay(month, day);
        if (Constant.IS_JAVA_ENV) {
            LoginJavaDao.getCurrentTermInfo(this, "D05", new StringBuilder(MD5Util.getMD5("D05")).reverse().toString(), CurrentUser.SchoolID, new LoginJavaDao.LoginDaoCallback<LoginJavaResult<TermBean>>() {
                @Override
                public void onSuccess(LoginJavaResult<TermBean> data) {
                    // An error code of 0 with no data shows the empty view and stops. A non-zero
                    // code retries once after 500 ms, then shows the failure view.
                    if (data.getErrCode() == 0) {
                        if (data.getData() == null) {
                            mEmptyLayout.setErrorSet(R.drawable.baseframework_nodata_img, "暂无数据", "点击刷新");
                            dismissProcessDialog();
                            return;
                        } else {
                            mEmptyLayout.setLlErrorVisiblity(View.GONE);
                        }
                        CurrentWeekContentJava = data.getData();
                        // Stored separately because CurrentWeekContentJava's week is overwritten
                        // on every week change, while getSchedule needs today's week as its
                        // reference.
                        mStartCurrentWeekJava = CurrentWeekContentJava.getCurrentWeek();
                        mWeekNum.setText("第" + CurrentWeekContentJava.getCurrentWeek() + "周课表");
                        SelectedWeek = CurrentWeekContentJava.getCurrentWeek();
                        // With 20 weeks, week 1 shows only the next arrow, week 20 only the
                        // previous arrow, and any week between shows both.
                        if (SelectedWeek == 1) {
                            //直接切换到下页
                            mUpWeek.setVisibility(View.GONE);
                            mNextWeek.setVisibility(View.VISIBLE);
                        } else if (SelectedWeek == CurrentWeekContentJava.getTotalWeeks()) {
                            //直接切换到上页
                            mUpWeek.setVisibility(View.VISIBLE);
                            mNextWeek.setVisibility(View.GONE);
                        } else {
                            mUpWeek.setVisibility(View.VISIBLE);
                            mNextWeek.setVisibility(View.VISIBLE);
                        }
                        // The same reversed MD5 hex of "D05" that the term request sent as its
                        // second argument.
                        String mMD5D05 = new StringBuilder(MD5Util.getMD5("D05")).reverse().toString();//逆序后的MD5(d05)
                        //设置课表内容
                        LoginJavaDao.getScheduleHours(SubjectTableActivityV522.this, "D05", mMD5D05, CurrentUser.SchoolID, new LoginJavaDao.LoginDaoCallback<LoginJavaResult<List<ScheduleBean>>>() {
                            @Override
                            public void onSuccess(LoginJavaResult<List<ScheduleBean>> data) {
                                // The hour list is attached to the term before setCurrentData,
                                // which counts its ClassHourType 1 entries into
                                // MorningClassHourCount.
                                CurrentWeekContentJava.setList(data.getData());
                                setCurrentData(null, CurrentWeekContentJava);
                                getSchedule(null, CurrentWeekContentJava, mSelectItemBean.getId());

                                // Runs after getSchedule because getSchedule writes mStartTimeJava
                                // and mEndTimeJava before it sends its request. It replaces the
                                // unpadded range initTopView wrote with the two-digit form.
                                mWeekIntro.setText(decoDateIntro(mStartTimeJava, mEndTimeJava));
                            }

                            @Override
                            public void onFail(String errStr) {
                                dismissProcessDialog();
                                mEmptyLayout.setErrorSet(R.drawable.baseframework_nodata_img, "获取数据失败", "点击刷新");
                                toast("数据获取失败");
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    } else {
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
                public void onFail(String errStr) {
                    // A transport failure shows the network-error image instead, with no toast.
                    mEmptyLayout.setErrorSet(R.drawable.baseframework_neterror_img, "网络连接失败", "点击刷新");
                    dismissProcessDialog();
                }


                @Override
                public void onComplete() {

                }
            });
        } else {
            // Week "0" is requested; the week number in the response, not the request, becomes
            // SelectedWeek. Null data still shows the empty view, but the grid is rebuilt from the
            // returned dates.
            mInitLoader.getWeekTable("0").subscribe(
                    new Consumer<ScheduleCourseWeekTableGetContent>() {
                        @Override
                        public void accept(final ScheduleCourseWeekTableGetContent pI) throws Exception {
                            if (pI.getError() == 0) {
                                if (pI.getData() == null) {
                                    mEmptyLayout.setErrorSet(R.drawable.baseframework_nodata_img, "暂无数据", "点击刷新");
                                } else {
                                    mEmptyLayout.setLlErrorVisiblity(View.GONE);
                                }
                                CurrentWeekContent = pI;
                                mWeekNum.setText("第" + pI.getWeekNO() + "周课表");
                                SelectedWeek = pI.getWeekNO();
                                if (SelectedWeek == 1) {
                                    //直接切换到下页
                                    mUpWeek.setVisibility(View.GONE);
                                    mNextWeek.setVisibility(View.VISIBLE);
                                } else if (SelectedWeek == CurrentWeekContent.getWeekCount()) {
                                    //直接切换到上页
                                    mUpWeek.setVisibility(View.VISIBLE);
                                    mNextWeek.setVisibility(View.GONE);
                                } else {
                                    mUpWeek.setVisibility(View.VISIBLE);
                                    mNextWeek.setVisibility(View.VISIBLE);
                                }
                                setCurrentData(pI, null);
                                getSchedule(pI, null, mSelectItemBean.getId());
                            } else {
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
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable pThrowable) throws Exception {
                            mEmptyLayout.setErrorSet(R.drawable.baseframework_neterror_img, "网络连接失败", "点击刷新");
                            dismissProcessDialog();
                        }
                    });
        }

    }

    /**
     * Fetches one week of lessons for the chosen scheme and turns them into grid models. On the
     * Java path the range starts at this calendar week's Monday, shifted seven days per week
     * between the selected week and mStartCurrentWeekJava, and ends six days later. With today in
     * week 5, selecting week 7 moves the Monday 14 days ahead and week 3 moves it 14 days back.
     * Without a term start date nothing is requested.
     */
    private void getSchedule(ScheduleCourseWeekTableGetContent pli, TermBean bean, String id) {
        if(Constant.IS_JAVA_ENV){
            if(bean != null && !TextUtils.isEmpty(bean.getTermStartDate())){

                String toweekMonday = getToweekMonday();
                //这是大背景的周一

                int weekOffset = bean.getCurrentWeek() - mStartCurrentWeekJava;
                String fromMonDay = toweekMonday;
                if(weekOffset > 0 ){
                    //选中周大于当前周
                    fromMonDay = ToolUtil.getAfterDate(7*weekOffset,ToolUtil.strToDate(toweekMonday));
                }else if(weekOffset < 0){
                    fromMonDay = ToolUtil.getBeforeDate(7*Math.abs(weekOffset),ToolUtil.strToDate(toweekMonday));
                }
                String toMonDay = ToolUtil.getAfterDate(6,ToolUtil.strToDate(fromMonDay));

                mStartTimeJava = fromMonDay;
                mEndTimeJava = toMonDay;
                LgyDaoV522.getSchedule(fromMonDay,  toMonDay, id, new LgyResultCallbackV5<Result<List<ScheduleBeanV522>>>() {
                    @Override
                    public void onSuccess(Result<List<ScheduleBeanV522>> result) {
                        // A non-zero code leaves mList and the grid as they were; only code 0
                        // rebuilds them.
                        if (result.getCode() == 0) {
                            mList.clear();
                            List<ScheduleBeanV522> data = result.getData();
                            if (data != null && !data.isEmpty()) {
                                for (int i = 0; i < data.size(); i++) {
                                    // Each day in the response becomes column i + 1, passed both
                                    // as a number and as text, so the response order decides the
                                    // column.
                                    ScheduleBeanV522 scheduleBean = data.get(i);
                                    List<ScheduleBeanV522.ListDTO> list = scheduleBean.getList();
                                    if (list != null && !list.isEmpty()) {
                                        for (int j = 0; j < list.size(); j++) {
                                            ScheduleBeanV522.ListDTO listDTO = list.get(j);
                                            int hourId = 0;
                                            // A lesson spanning several sections lists its ids
                                            // separated by commas. Only the first id is parsed as
                                            // the start, and an empty id gives section 0.
                                            if (!TextUtils.isEmpty(listDTO.getClassHourId())) {
                                                if (listDTO.getClassHourId().contains(",")) {
                                                    String[] split = listDTO.getClassHourId().split(",");
                                                    hourId = Integer.parseInt(split[0]);
                                                } else {
                                                    hourId = Integer.parseInt(listDTO.getClassHourId());
                                                }

                                            }
                                            int startSection = hourId;
                                            // The span comes from the merge count: ids "3,4" with
                                            // a count of 2 give sections 3 to 4, and a single id 5
                                            // with a count of 1 gives 5 to 5.
                                            int endSection = hourId + listDTO.getMergeNums() - 1;
                                            // Month and day come from that day's own date, not
                                            // from the week range.
                                            int month = ToolUtil.getMonth(scheduleBean.getDate());
                                            int day = ToolUtil.getDay(scheduleBean.getDate());
                                            mList.add(new TimeTableModel(listDTO.getScheduleId(), startSection, endSection, i + 1, listDTO.getStartTime(), listDTO.getEndTime(), listDTO.getScheduleName(), listDTO.getTeacherId(), listDTO.getTeacherName(), "", listDTO.getClassId(), listDTO.getClassName(), listDTO.getClassroomId(), listDTO.getClassroomName(), listDTO.getTermId(), i + 1 + "", month, day, listDTO.getCourseNo(), listDTO.getLiveStatus(), listDTO.getCourseType(), listDTO.getCollegeName()));
                                        }
                                    }
                                }
                            }
                            // Hands the complete list to the grid once per response.
                            mGrideView.setTimeTable(mList);


                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        com.blankj.utilcode.util.ToastUtils.showShort("获取失败");
                    }

                    @Override
                    public void onComplete() {
                        // Closes the progress dialog opened by getCurrentWeekData or
                        // getSelectedChooseWeek.
                        dismissProcessDialog();
                    }
                });
            }
        }else{
            if (pli != null) {
                if (!TextUtils.isEmpty(pli.getStartClassDate())) {
                    // On the week-table path the range starts at the response's start date and
                    // ends seven days later; the parsing that follows matches the Java path.
                    String fromMonDay = pli.getStartClassDate();
                    String toMonDay = ToolUtil.getAfterDate(7,ToolUtil.strToDate(fromMonDay));
                    LgyDaoV522.getSchedule(fromMonDay,  toMonDay, id, new LgyResultCallbackV5<Result<List<ScheduleBeanV522>>>() {
                        @Override
                        public void onSuccess(Result<List<ScheduleBeanV522>> result) {
                            if (result.getCode() == 0) {
                                mList.clear();
                                List<ScheduleBeanV522> data = result.getData();
                                if (data != null && !data.isEmpty()) {
                                    for (int i = 0; i < data.size(); i++) {
                                        ScheduleBeanV522 scheduleBean = data.get(i);
                                        List<ScheduleBeanV522.ListDTO> list = scheduleBean.getList();
                                        if (list != null && !list.isEmpty()) {
                                            for (int j = 0; j < list.size(); j++) {
                                                ScheduleBeanV522.ListDTO listDTO = list.get(j);
                                                int hourId = 0;
                                                if (!TextUtils.isEmpty(listDTO.getClassHourId())) {
                                                    if (listDTO.getClassHourId().contains(",")) {
                                                        String[] split = listDTO.getClassHourId().split(",");
                                                        hourId = Integer.parseInt(split[0]);
                                                    } else {
                                                        hourId = Integer.parseInt(listDTO.getClassHourId());
                                                    }

                                                }
                                                int startSection = hourId;
                                                int endSection = hourId + listDTO.getMergeNums() - 1;
                                                int month = ToolUtil.getMonth(scheduleBean.getDate());
                                                int day = ToolUtil.getDay(scheduleBean.getDate());
                                                mList.add(new TimeTableModel(listDTO.getScheduleId(), startSection, endSection, i + 1, listDTO.getStartTime(), listDTO.getEndTime(), listDTO.getScheduleName(), listDTO.getTeacherId(), listDTO.getTeacherName(), "", listDTO.getClassId(), listDTO.getClassName(), listDTO.getClassroomId(), listDTO.getClassroomName(), listDTO.getTermId(), i + 1 + "", month, day, listDTO.getCourseNo(), listDTO.getLiveStatus(), listDTO.getCourseType(), listDTO.getCollegeName()));
                                            }
                                        }
                                    }
                                }
                                mGrideView.setTimeTable(mList);


                            }
                        }

                        @Override
                        public void onFail(String msg) {
                            com.blankj.utilcode.util.ToastUtils.showShort("获取失败");
                        }

                        @Override
                        public void onComplete() {
                            dismissProcessDialog();
                        }
                    });
                }
            }
        }
    }


    /**
     * Returns the Monday of the current week at midnight as yyyy-MM-dd. Setting DAY_OF_WEEK stays
     * inside the week as the default locale bounds it; where weeks start on Sunday, running this
     * on a Sunday gives the next day.
     */
    private String getToweekMonday() {
        Calendar cal = Calendar.getInstance();
        //跳到这周的周一
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        //获取一天的开始时间
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        Date time = cal.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(time);
    }

    /**
     * Returns the part before the first space, so "a b" becomes "a". Null, empty or space-free
     * input comes back unchanged.
     */
    private String decoTime(String pStartTime) {
        String mString = pStartTime;
        if (!TextUtils.isEmpty(mString) && pStartTime.contains(" ")) {
            String mResult[] = pStartTime.split(" ");
            mString = mResult[0];
        }
        return mString;
    }

    /**
     * Formats a yyyy-MM-dd range as "(MM.dd~MM.dd)", with two-digit month and day. If either
     * string fails to parse, the raw strings are joined with "~" and no brackets.
     */
    private String decoDateIntro(String pStart_time, String pEnd_time) {
        SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd");
        try {
            SimpleDateFormat mSimpleFormat = new SimpleDateFormat("MM.dd");
            Date mStartDate = SDF.parse(pStart_time);
            Date mEndDate = SDF.parse(pEnd_time);

            return "(" + mSimpleFormat.format(mStartDate) + "~" + mSimpleFormat.format(mEndDate) + ")";
        } catch (ParseException pE) {
            return pStart_time + "~" + pEnd_time;
        }
    }

    @Override
    public void toast(String touch) {
        ToastUtil.toast(this, touch);
    }

    /**
     * Switches to week pIndex. The Java path runs synchronously apart from getSchedule: it updates
     * SelectedWeek, the arrows and the title, writes the week into CurrentWeekContentJava,
     * rebuilds the grid and sets the range label. The week-table path shows the dialog, blocks
     * further arrow taps through isGetSelected and requests that week. Only an error code of 0
     * moves SelectedWeek, so a failed request leaves the previous week's number in place.
     */
    private void getSelectedChooseWeek(final int pIndex) {
        if(Constant.IS_JAVA_ENV){
            SelectedWeek = pIndex;
            if (SelectedWeek == 1) {
                //直接切换到下页
                mUpWeek.setVisibility(View.GONE);
                mNextWeek.setVisibility(View.VISIBLE);
            } else if (SelectedWeek == CurrentWeekContentJava.getTotalWeeks()) {
                //直接切换到上页
                mUpWeek.setVisibility(View.VISIBLE);
                mNextWeek.setVisibility(View.GONE);
            } else {
                mUpWeek.setVisibility(View.VISIBLE);
                mNextWeek.setVisibility(View.VISIBLE);
            }
            mWeekNum.setText("第" + SelectedWeek + "周课表");
            // getSchedule reads this value as the selected week when it computes the date range.
            CurrentWeekContentJava.setCurrentWeek(SelectedWeek);

            getSchedule(null, CurrentWeekContentJava, mSelectItemBean.getId());
            setCurrentData(null, CurrentWeekContentJava);
            // Must follow getSchedule, which sets the two range fields formatted here.
            mWeekIntro.setText(decoDateIntro(mStartTimeJava, mEndTimeJava));
        }else{
            showProcessDialog();
            mGrideView.setBackgroundColor(getResources().getColor(R.color.baseframework_color_white));
            isGetSelected = true;
            mEmptyLayout.setLlErrorVisiblity(View.GONE);
            InitLoader mInitLoader = new InitLoader(RetrofitServiceManager.getGsonRetrofit(CurrentUser.SchoolUrl));
            mInitLoader.getWeekTable(pIndex + "").subscribe(
                    new Consumer<ScheduleCourseWeekTableGetContent>() {
                        @Override
                        public void accept(ScheduleCourseWeekTableGetContent pI) throws Exception {
                            if (pI.getError() == 0) {
                                SelectedWeek = pIndex;
                                if (SelectedWeek == 1) {
                                    //直接切换到下页
                                    mUpWeek.setVisibility(View.GONE);
                                    mNextWeek.setVisibility(View.VISIBLE);
                                } else if (SelectedWeek == CurrentWeekContent.getWeekCount()) {
                                    //直接切换到上页
                                    mUpWeek.setVisibility(View.VISIBLE);
                                    mNextWeek.setVisibility(View.GONE);
                                } else {
                                    mUpWeek.setVisibility(View.VISIBLE);
                                    mNextWeek.setVisibility(View.VISIBLE);
                                }
                                if (pI.getData() == null) {
                                    mEmptyLayout.setErrorSet(R.drawable.baseframework_nodata_img, "暂无数据", "点击刷新");
                                } else {
                                    mEmptyLayout.setLlErrorVisiblity(View.GONE);
                                }
                                mWeekNum.setText("第" + SelectedWeek + "周课表");
                                getSchedule(pI, null, mSelectItemBean.getId());
                                setCurrentData(pI, null);
                            } else {
                                // A non-zero error code shows the empty view and a toast without
                                // changing SelectedWeek.
                                mEmptyLayout.setErrorSet(R.drawable.baseframework_nodata_img, "暂无数据", "点击刷新");
                                toast("数据获取失败");
                                dismissProcessDialog();
                            }
                            // Cleared on success and on error so arrow taps work again.
                            isGetSelected = false;
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable pThrowable) throws Exception {
                            mEmptyLayout.setErrorSet(R.drawable.baseframework_neterror_img, "网络连接失败", "点击刷新");
                            isGetSelected = false;
                            dismissProcessDialog();
                        }
                    });
        }
    }

    /**
     * Rebuilds the grid's backing lists for one week, then refreshes the adapters. initTopView
     * first fills the seven day headers. Then one row of seven empty cells and one label are added
     * per counted row, and each entry is placed in the cell for its section and weekday, copying
     * that day's header fields. The Java path counts rows with getTotalWeeks and counts type-1
     * hours into MorningClassHourCount. The week-table path takes both counts from the response
     * and also stores each lesson in its cell.
     */
    private void setCurrentData(ScheduleCourseWeekTableGetContent pData, TermBean bean) {
        if (Constant.IS_JAVA_ENV && bean != null){
            mContentList.clear();
            mTitle.clear();
            initTopView(bean.getTermStartDate(), bean.getTermEndDate());
            for (int i = 0; i < bean.getTotalWeeks(); i++) {
                for (int j = 0; j < 7; j++) {
                    ScheduleCourseWeekTableAllContent mBean = new ScheduleCourseWeekTableAllContent();
                    ScheduleCourseContent mCourseContent = new ScheduleCourseContent();
                    mBean.setItem(mCourseContent);
                    mContentList.add(mBean);
                }
                mJieCi.add((i + 1) + "");
            }
            //总共节次

            MorningClassHourCount = 0;//需要自己找
            List<ScheduleBean> Data = bean.getList();
            if (Data != null && !Data.isEmpty()) {
                // Each hour whose type is 1 adds one, so three such hours make
                // MorningClassHourCount 3.
                for (int i = 0; i < Data.size(); i++) {
                    if (Data.get(i).getClassHourType() == 1) {
                        MorningClassHourCount++;
                    }
                }
            }
            ScheduleCourseWeekTableAllContent mTitleContent = mTitle.get(0);
            for (int i = 0; Data != null && i < Data.size(); i++) {
                int Position = 0;
                int classHourNO = Data.get(i).getClassHourNO();
                int week = Data.get(i).getClassHourNO();
                // Calendar weekday numbers start with Sunday = 1, while columns start on Monday,
                // so 2 to 7 map to columns 0 to 5 and 1 maps to column 6.
                if (week == 1) {
                    Position = 6;
                } else if (week == 2) {
                    Position = 0;
                } else if (week == 3) {
                    Position = 1;
                } else if (week == 4) {
                    Position = 2;
                } else if (week == 5) {
                    Position = 3;
                } else if (week == 6) {
                    Position = 4;
                } else if (week == 7) {
                    Position = 5;
                }

                ScheduleCourseWeekTableAllContent mContent = mContentList.get((classHourNO-1) * 7 + Position);
                // Date fields are copied only when the header holds exactly seven days, that is,
                // when initTopView parsed both dates.
                if (mTitle != null && mTitle.size() == 7) {
                    mContent.setWeekNumint(mTitle.get(Position).getWeekNumint());
                    mContent.setWeekNum(mTitle.get(Position).getWeekNum());
                    mContent.setMonth(mTitle.get(Position).getMonth());
                    mContent.setDayNumber(mTitle.get(Position).getDayNumber());
                    mContent.setYear(mTitle.get(Position).getYear());
                    mContent.setToday(mTitle.get(Position).isToday());

                }
            }

            setRefreshAdapter();
            return;
        }
        mContentList.clear();
        mTitle.clear();
        initTopView(pData.getStartClassDate(), pData.getNowClassDate());
        for (int i = 0; i < pData.getClassHourCount(); i++) {
            for (int j = 0; j < 7; j++) {
                ScheduleCourseWeekTableAllContent mBean = new ScheduleCourseWeekTableAllContent();
                ScheduleCourseContent mCourseContent = new ScheduleCourseContent();
                mBean.setItem(mCourseContent);
                mContentList.add(mBean);
            }
            mJieCi.add((i + 1) + "");
        }
        //总共节次

        MorningClassHourCount = pData.getMorningClassHourCount();
        final ArrayList<ScheduleCourseContent> Data = pData.getData();
        ScheduleCourseWeekTableAllContent mTitleContent = mTitle.get(0);
        for (int i = 0; Data != null && i < Data.size(); i++) {
            int Position = 0;
            int classHourNO = Data.get(i).getClassHourNO();
            int week = Data.get(i).getWeekDay();
            if (week == 1) {
                Position = 6;
            } else if (week == 2) {
                Position = 0;
            } else if (week == 3) {
                Position = 1;
            } else if (week == 4) {
                Position = 2;
            } else if (week == 5) {
                Position = 3;
            } else if (week == 6) {
                Position = 4;
            } else if (week == 7) {
                Position = 5;
            }

            // Section 3 on weekday 4 lands in column 2, so the cell index is (3 - 1) * 7 + 2 = 16.
            ScheduleCourseWeekTableAllContent mContent = mContentList.get((classHourNO - 1) * 7 + Position);
            if (!(mTitle != null && mTitle.size() == 7)) {
                // A header without seven days skips the entry and leaves its cell empty.
                continue;
            } else {
                mContent.setWeekNumint(mTitle.get(Position).getWeekNumint());
                mContent.setWeekNum(mTitle.get(Position).getWeekNum());
                mContent.setMonth(mTitle.get(Position).getMonth());
                mContent.setDayNumber(mTitle.get(Position).getDayNumber());
                mContent.setYear(mTitle.get(Position).getYear());
                mContent.setToday(mTitle.get(Position).isToday());
                mContent.setItem(Data.get(i));
            }
        }

        setRefreshAdapter();
    }

    /**
     * Collects today's cells that carry a non-empty schedule id, in section order, and passes them
     * to updateTable. ImmeditlyBean is cleared first so an old pick never survives a reload.
     */
    private void setRefreshAdapter() {
        ImmeditlyBean = null;
        final ArrayList<ScheduleCourseContent> Data = new ArrayList<>();
        if (mContentList != null) {
            for (int i = 0; i < mContentList.size(); i++) {
                ScheduleCourseWeekTableAllContent mCourseWeekBean = mContentList.get(i);
                if (mCourseWeekBean.isToday()) {
                    ScheduleCourseContent content = mContentList.get(i).getItem();
                    if (content != null && !TextUtils.isEmpty(content.getScheduleID())) {
                        Data.add(mContentList.get(i).getItem());
                    }
                }
            }
        }

        updateTable(Data);

    }

    /**
     * Picks ImmeditlyBean from today's lessons: the first one if its type is 3, otherwise the
     * first type-3 lesson that directly follows a type-1 lesson. With types 1, 1, 3, 3 it picks
     * the third; with 2, 3 it picks none. The adapters that exist are then told to redraw.
     */
    private void updateTable(ArrayList<ScheduleCourseContent> Data) {

        if (Data != null && Data.size() > 0) {
            ScheduleCourseContent LastData = null;
            for (int i = 0; i < Data.size(); i++) {
                if (i == 0 && Data.get(i).getScheduleType() == 3) {
                    ImmeditlyBean = Data.get(i);
                    break;
                } else if (i != 0) {
                    if (LastData != null && LastData.getScheduleType() == 1 && Data.get(i).getScheduleType() == 3) {
                        ImmeditlyBean = Data.get(i);
                        break;
                    }
                }
                LastData = Data.get(i);
            }

        }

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
     * Builds the seven day headers starting at pStartWeekTime. Both strings are parsed with the
     * format DateUtils returns after setSplitSign, and a day counts as today when its time equals
     * pEndWeekTime exactly. All three lists are cleared, including the section labels, before
     * setCurrentData refills them. The range label is written in unpadded month.day form. A zero
     * from setSplitSign or a parse error only shows a toast.
     */
    private void initTopView(String pStartWeekTime, String pEndWeekTime) {
        Calendar mStartCalendar = Calendar.getInstance();
        Calendar mEndCalendar = Calendar.getInstance();
        DateUtils DU = new DateUtils();

        int startlong = DU.setSplitSign(pStartWeekTime);
        int endlong = DU.setSplitSign(pEndWeekTime);

        if (startlong != 0 && endlong != 0) {
            final SimpleDateFormat SDF = DU.getSimpleDateFormat();
            try {
                mStartCalendar.setTime(SDF.parse(pStartWeekTime));
                mEndCalendar.setTime(SDF.parse(pEndWeekTime));
                mContentList.clear();
                mTitle.clear();
                mJieCi.clear();
                final int startMonth = mStartCalendar.get(Calendar.MONTH) + 1;
                int endMonth = 0;
                int endDay = 0;
                int startDay = 0;
                for (int i = 0; i < 7; i++) {
                    // compareTo compares full instants, so the end date must match a walked day to
                    // the millisecond to flag it as today.
                    int compare = mEndCalendar.compareTo(mStartCalendar);
                    boolean isToday = (compare == 0);

                    ScheduleCourseWeekTableAllContent mBean = new ScheduleCourseWeekTableAllContent();
                    mBean.setToday(isToday);
                    mBean.setDayNumber(mStartCalendar.get(Calendar.DAY_OF_MONTH));
                    int MonthIndex = mStartCalendar.get(Calendar.MONTH) + 1;
                    if (i == 0) {
                        startDay = mStartCalendar.get(Calendar.DAY_OF_MONTH);
                    } else if (i == 6) {
                        endDay = mStartCalendar.get(Calendar.DAY_OF_MONTH);
                        endMonth = MonthIndex;
                    }
                    mBean.setWeekNum(getWeekDay(mStartCalendar));
                    mBean.setMonth(MonthIndex);
                    // Calendar's weekday number, Sunday = 1 to Saturday = 7, the convention
                    // setCurrentData maps to columns.
                    mBean.setWeekNumint(mStartCalendar.get(Calendar.DAY_OF_WEEK));
                    mBean.setYear(mStartCalendar.get(Calendar.YEAR));
                    /**mTitle参数**/
                    mTitle.add(mBean);
                    // Advancing one day per pass walks seven consecutive days, and Calendar
                    // handles crossing a month end.
                    mStartCalendar.add(Calendar.DAY_OF_MONTH, 1);
                }
                mWeekIntro.setText("(" + startMonth + "." + startDay + "~" + endMonth + "." + endDay + ")");
            } catch (ParseException PE) {
                toast("数据解析失败");
            }
        } else {
            toast("数据解析失败");
        }
    }

    /**
     * Turns Calendar's weekday number, Sunday = 1 through Saturday = 7, into the Chinese label; a
     * null calendar gets the Monday label.
     */
    private String getWeekDay(Calendar pCal) {
        if (pCal != null) {
            if (2 == pCal.get(Calendar.DAY_OF_WEEK)) {
                return "周一";
            } else if (3 == pCal.get(Calendar.DAY_OF_WEEK)) {
                return "周二";
            } else if (4 == pCal.get(Calendar.DAY_OF_WEEK)) {
                return "周三";
            } else if (5 == pCal.get(Calendar.DAY_OF_WEEK)) {
                return "周四";
            } else if (6 == pCal.get(Calendar.DAY_OF_WEEK)) {
                return "周五";
            } else if (7 == pCal.get(Calendar.DAY_OF_WEEK)) {
                return "周六";
            } else if (1 == pCal.get(Calendar.DAY_OF_WEEK)) {
                return "周日";
            }
        }
        return "周一";
    }

    /**
     * Estimates a grid's vertical scroll from its first visible child. It adds the rows above
     * times the cached row height, how far the child is pushed up, and WhiteSpace once the first
     * row is past the morning rows. With 7 columns, first visible position 35, row height 164, top
     * -40 and MorningClassHourCount 4, the row is 5 and the result is 40 + 820 + WhiteSpace. An
     * empty grid returns 0.
     */
    public int getScrollY(GridView gridView) {
        View c = gridView.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = gridView.getFirstVisiblePosition();
        int top = c.getTop();
        int FirstRow = firstVisiblePosition / gridView.getNumColumns();
        // The first measured row height is cached in tableHeight and reused afterwards.
        if (tableHeight == 0) {
            tableHeight = c.getHeight();
        }
        int ExtraHeight = 0;

        if (FirstRow > MorningClassHourCount) {
            ExtraHeight = WhiteSpace;
        }
        Log.i(TAG, "getScrollY: " + FirstRow + " ExtraHeight " + ExtraHeight +
                "  top " + top + "  c.getHeight() " + c.getHeight());
        return -top + tableHeight * FirstRow + ExtraHeight;
    }

    @Override
    public int Dp2Px(Context context, float dp) {
        // Adds 0.5 before truncating so the result rounds to the nearest pixel; 10dp at density
        // 2.75 is 27.5, which gives 28.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    @Override
    public boolean isNotEmpty(CharSequence str) {
        // True for any non-null text with at least one character.
        return str != null && str.length() != 0;
    }

    /**
     * Compiles tag as a case-insensitive pattern and colours every match grey on a fully
     * transparent background. 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either
     * edge of a match is not coloured.
     */
    public static void richText(TextView pTextView, String richtext, String tag) {
        SpannableStringBuilder builder = new SpannableStringBuilder(richtext);
        Pattern pattern = Pattern.compile(tag, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(richtext);
        while (matcher.find()) {
            int start = matcher.start(0);
            int end = matcher.end(0);
            builder.setSpan(new BackgroundColorSpan(Color.argb(0, 0, 0x99, 0xff)), start, end, 33);
            builder.setSpan(new ForegroundColorSpan(Color.rgb(110, 110, 110)), start, end, 33);
        }
        pTextView.setText(builder);
    }

    /**
     * Height of one grid row, measured once by getScrollY; 0 means not yet measured.
     */
    private int tableHeight = 0;

    private long timeInterval = 1000;

    /**
     * Routes taps by view id. The two arrows step one week within the term, the week title toggles
     * the week picker, the back icon finishes the activity, and the scheme label opens the scheme
     * picker.
     */
    @Override
    public void onClick(View pView) {
        int id = pView.getId();
        if (id == R.id.iv_baseframework_actionbarbase_leftbackimg) {
            return;
        }
        if (id == R.id.iv_baseframework_activity_week_table_next_week) {//下周
            if (Constant.IS_JAVA_ENV) {
                // Ignored while a non-Java week request is running; the Java path never sets this
                // flag, so there it never blocks.
                if (isGetSelected) {
                    return;
                }
                // Next is allowed only below the term's total weeks, so week 20 of 20 does
                // nothing; an open week picker is closed once the switch starts.
                if (CurrentWeekContentJava != null && SelectedWeek < CurrentWeekContentJava.getTotalWeeks()) {
                    getSelectedChooseWeek(SelectedWeek + 1);
                    if (popChooseWeek != null) {
                        popChooseWeek.dismiss();
                    }
                }
            } else {
                if (isGetSelected) {
                    return;
                }
                if (CurrentWeekContent != null && SelectedWeek < CurrentWeekContent.getWeekCount()) {
                    getSelectedChooseWeek(SelectedWeek + 1);
                    if (popChooseWeek != null) {
                        popChooseWeek.dismiss();
                    }
                }
            }
        } else if (id == R.id.iv_baseframework_activity_week_table_up_week) {//上周
            if (isGetSelected) {
                return;
            }
            // On both paths the lower bound is week 1.
            if (SelectedWeek > 1) {
                getSelectedChooseWeek(SelectedWeek - 1);
                if (popChooseWeek != null) {
                    popChooseWeek.dismiss();
                }
            }
        } else if (id == R.id.ll_baseframework_activity_week_table_week_number_titleparent) {
            if (Constant.IS_JAVA_ENV) {
                if (CurrentWeekContentJava != null && CurrentWeekContentJava.getTotalWeeks() > 0) {
                    // The picker is created once, with the week count, the server's current week
                    // and SelectedWeek at that moment. A picked week goes to
                    // getSelectedChooseWeek, a picked date to getWhitchWeek, and closing the
                    // picker turns the title arrow back down.
                    if (popChooseWeek == null) {
                        (popChooseWeek = new PopChooseDayV522(SubjectTableActivityV522.this, CurrentWeekContentJava.getTotalWeeks(), CurrentWeekContentJava.getCurrentWeek(), SelectedWeek, new PopChooseDayV522.OnCallBackListener() {
                            @Override
                            public void onSelect(String day) {
                                mDay = day;
                                getWhitchWeek(day);
                            }
                        }) {

                            @Override
                            public void onItemClic(int pMPosition) {
                                getSelectedChooseWeek(pMPosition);
                            }
                        }).setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                setWeekViewUp(false);
                            }
                        });
                    }

                    // Tapping the title while the picker is open closes it; otherwise it opens
                    // just under the divider, shifted 3dp up, and the arrow points up.
                    if (popChooseWeek.isShowing()) {
                        popChooseWeek.dismiss();
                    } else {
                        showAsDropDownAt(popChooseWeek, mTopViewDivider, 0, -Dp2Px(this, 3));
                        setWeekViewUp(true);
                    }
                } else {
                    toast("周次数据获取失败");
                }
            } else {
                if (CurrentWeekContent != null && CurrentWeekContent.getWeekCount() > 0) {
                    // The same picker, built from the week-table response's week count and week
                    // number.
                    if (popChooseWeek == null) {
                        (popChooseWeek = new PopChooseDayV522(SubjectTableActivityV522.this, CurrentWeekContent.getWeekCount(), CurrentWeekContent.getWeekNO(), SelectedWeek, new PopChooseDayV522.OnCallBackListener() {
                            @Override
                            public void onSelect(String day) {
                                mDay = day;
                                getWhitchWeek(day);
                            }
                        }) {

                            @Override
                            public void onItemClic(int pMPosition) {
                                getSelectedChooseWeek(pMPosition);
                            }
                        }).setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                setWeekViewUp(false);
                            }
                        });
                    }

                    if (popChooseWeek.isShowing()) {
                        popChooseWeek.dismiss();
                    } else {
                        showAsDropDownAt(popChooseWeek, mTopViewDivider, 0, -Dp2Px(this, 3));
                        setWeekViewUp(true);
                    }
                } else {
                    toast("周次数据获取失败");
                }
            }
        } else if (id == R.id.iv_back) {//返回
            finish();
        } else if (id == R.id.tv_scheme) {
            // Ignored until getScheme has loaded the list.
            if (list == null) {
                return;
            }
            // Wraps every scheme as a picker item. Choosing one updates the label and calls
            // getSubjectTime(false), which keeps SelectedWeek and reloads that week under the new
            // scheme.
            List<SelectItemBean> itemBeans = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                SchemeV522 schemeV522 = list.get(i);
                SelectItemBean selectItemBean = new SelectItemBean(schemeV522.getSchemeName(), schemeV522.getSchemeId());
                itemBeans.add(selectItemBean);
            }
            PopupSelectGradeV522 popupSelectGrade = new PopupSelectGradeV522(this, itemBeans, mSelectItemBean, new PopupSelectGradeV522.OnClickListener() {
                @Override
                public void onClick(SelectItemBean selectItemBean) {
                    mSelectItemBean = selectItemBean;
                    tv_scheme.setText(mSelectItemBean.getName());
                    getSubjectTime(false);
                }
            });
            popupSelectGrade.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // The drop-down arrow is restored when the picker closes; it is flipped up
                    // right after the picker shows.
                    ToolUtil.setRightDrawable(tv_scheme, R.drawable.ic_arrow_drop_down_white_24dp_v522);
                }
            });
            popupSelectGrade.showPopupWindow(tv_scheme);
            ToolUtil.setRightDrawable(tv_scheme, R.drawable.ic_arrow_drop_up_white_24dp_v522);
        }
    }

    /**
     * 获取第几周
     *
     * @param day
     */
    private void getWhitchWeek(String day) {
        // Reads month and day from the second and third dash-separated parts and marks that day in
        // the grid before the server answers. The server replies with the week number as text. A
        // reply of 0 means the date is outside the term and only shows a toast; any other number
        // switches to that week.
        int month = Integer.parseInt(day.split("-")[1]);
        int selDay = Integer.parseInt(day.split("-")[2]);
        mGrideView.setSelectMonthDay(month, selDay);
        LgyDaoV522.getWhichWeek(day, new LgyResultCallbackV5<Result<String>>() {
            @Override
            public void onSuccess(Result<String> result) {
                if (result != null && !TextUtils.isEmpty(result.getData())) {
                    int week = Integer.parseInt(result.getData());
                    if (week == 0) {
                        com.blankj.utilcode.util.ToastUtils.showShort("所选日期超出学期范围");
                        return;
                    }
                    getSelectedChooseWeek(week);
                }
            }

            @Override
            public void onFail(String msg) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * setCompoundDrawables draws with the bounds already set on the drawable, so each arrow gets
     * its minimum size first. true shows the up arrow and false the down arrow.
     */
    private void setWeekViewUp(boolean pUp) {
        if (pUp) {
            Drawable mTopIcon = getResources().getDrawable(
                    R.drawable.ic_arrow_drop_up_white_24dp_v522);
            mTopIcon.setBounds(0, 0, mTopIcon.getMinimumWidth(),
                    mTopIcon.getMinimumHeight());
            mWeekNum.setCompoundDrawables(null, null, mTopIcon, null);
        } else {
            Drawable mDwIcon = getResources().getDrawable(
                    R.drawable.ic_arrow_drop_down_white_24dp_v522);
            mDwIcon.setBounds(0, 0, mDwIcon.getMinimumWidth(), mDwIcon
                    .getMinimumHeight());
            mWeekNum.setCompoundDrawables(null, null, mDwIcon, null);
        }
    }

    /**
     * 在 Android 7.0 及以上按控件在屏幕上的位置显示弹窗，并计算弹窗高度
     *
     * @param pop    弹窗
     * @param anchor 目标控件
     * @param xOff   x偏移量
     * @param yOff   y偏移量
     */
    @Override
    public void showAsDropDownAt(PopupWindow pop, View anchor, int xOff, int yOff) {
        // From Android 7.0 the popup is placed with showAtLocation at the anchor's bottom edge
        // plus yOff. Only above 7.0 is its height also set, to the space from the anchor's bottom
        // to the screen bottom minus yOff. On a 2000px display, with the anchor at 300, 2px tall
        // and yOff -9, the space is 1698 and the height 1707. Older versions use showAsDropDown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 获得控件在屏幕上的坐标
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                //获取当前控件所在屏幕的显示对象
                Display display = ((WindowManager) pop.getContentView().getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                // 控件底部到屏幕底部的距离
                int px = display.getHeight() - location[1] - anchor.getHeight();
                // 弹窗得高度
                int height = px - yOff;
                pop.setHeight(height);
            }
            // 第一个参数：目标控件
            // 第二个参数：重力控制
            // 第三个参数：x轴偏移量
            // 第四个参数：y轴偏移量
            pop.showAtLocation(anchor, Gravity.NO_GRAVITY, xOff, location[1] + anchor.getHeight() + yOff);
        } else {
            pop.showAsDropDown(anchor, xOff, yOff);
        }
    }

}
