/*
 * Shows a student's timetable for one teaching week as a grid of seven day columns (Monday first)
 * by class-hour rows, with a row of date headers above it and a column of class-hour labels to its
 * left. getCurrentWeekData or getSelectedChooseWeek fetches a week through InitLoader.
 * setCurrentData then rebuilds the header with initTopView, fills mContentList with blank cells
 * and drops each course into its cell. setRefreshAdapter collects today's courses, asks a web
 * endpoint for their live status, marks the course about to start and refreshes the three
 * adapters. A "LiveNewMsg" broadcast changes one course's status in place. Tapping a cell opens
 * playback, the live room or a tips popup, depending on the course.
 */
package com.zenreren.onlinecloudclass.basic.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenreren.base.authentication.base.AddressOperater;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.base.authentication.utils.VersionUtil;
import com.zenreren.common.bean.LiveBodBean;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.adapter.CommonAdapter;
import com.zenreren.onlinecloudclass.basic.adapter.CommonViewHolder;
import com.zenreren.onlinecloudclass.basic.api.InitLoader;
import com.zenreren.onlinecloudclass.basic.bean.ScheduleCourseContent;
import com.zenreren.onlinecloudclass.basic.bean.ScheduleCourseWeekTableAllContent;
import com.zenreren.onlinecloudclass.basic.bean.ScheduleCourseWeekTableGetContent;
import com.zenreren.onlinecloudclass.basic.utils.DateUtils;
import com.zenreren.onlinecloudclass.basic.weight.PopChooseWeek;
import com.zenreren.onlinecloudclass.basic.weight.PopParperTips;
import com.zenreren.onlinecloudclass.global.Constant;
import com.zenreren.onlinecloudclass.utils.OnViewPressedTouchListener;
import com.zenreren.onlinecloudclass.utils.RetrofitServiceManager;
import com.zenreren.onlinecloudclass.view.EmptyLayout;
import com.zenreren.onlinecloudclass.vip.utils.QueryIsVip;
import com.zenreren.tyjx.liveplay.ui.TyjxLiveActivity;
import com.zenreren.tyjx.multichatroom.utils.DateUtil;
import com.zenreren.wlzd.bodplay.ui.WlzdBodPlayActivity;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

/**
 * Implements View.OnClickListener so that onClick can serve the back button, both week arrows and
 * the week title from one place.
 */
public class StuScheduleWeekActivity extends FrameWorkBaseActivity implements View.OnClickListener {

    /**
     * Response from the first request, which asks for week "0". Its getWeekCount and getWeekNO set
     * the limits of week navigation and feed the week popup. getSelectedChooseWeek never replaces
     * it.
     */
    ScheduleCourseWeekTableGetContent CurrentWeekContent;
    EmptyLayout mEmptyLayout;
    ImageView mNextWeek;
    ImageView mUpWeek;
    TextView mWeekNum;
    TextView mWeekIntro;
    LinearLayout mTableLl;
    GridView mGrideView;
    ListView listView;
    TextView mMonthTxt;
    GridView myTitle;
    CommonAdapter mListContentAdapter;
    /**
     * Flat, row-major list with seven cells per class hour; the cell index is (hour - 1) * 7 +
     * column, where column 0 is Monday and 6 is Sunday.
     */
    ArrayList<ScheduleCourseWeekTableAllContent> mContentList;
    /**
     * The seven header days of the shown week, in order from the week's start date; setCurrentData
     * copies their date fields into course cells.
     */
    ArrayList<ScheduleCourseWeekTableAllContent> mTitle;//周次
    CommonAdapter mListTitleAdapter;
    /**
     * One entry per class hour. The label adapter builds its text from the position, not from the
     * string.
     */
    ArrayList<String> mJieCi;
    CommonAdapter mJieciAdapter;
    PopChooseWeek popChooseWeek;//选择周次Popuwindows
    /**
     * Week number (1-based) being shown. It changes only after a fetch succeeds, so after a
     * failure it still names the last week that loaded.
     */
    int SelectedWeek = 0;
    LinearLayout mTitleParent;
    View mTopViewDivider;

    /**
     * Tracks whether ClassMessageReceiver is registered, so onDestroy unregisters it only when it
     * was registered.
     */
    private boolean mReceiverTag = false;
    /**
     * True while a getSelectedChooseWeek request is pending; the arrows and onRestart check it so
     * they do not start overlapping loads.
     */
    private boolean isGetSelected = false;

    /**
     * Pixel height of one grid row. findView computes it, and the grid cells, the class-hour
     * labels and the label list's total height all use it.
     */
    int ItemHeight = 0;//项高度
    /**
     * Index of the first afternoon row, or -1 before data arrives or while the current week
     * reloads. With a value of 4, rows 0 to 3 are morning and row 4 gets the "(下午)" label and a
     * white strip on top.
     */
    int MorningClassHourCount = -1;//上午节次
    /**
     * Gap in pixels between the morning and afternoon rows. It is added once to the label list's
     * height and to the scroll offset computed for afternoon rows.
     */
    int WhiteSpace = 0;//空白区域

    /**
     * Set while a VIP query runs, so further taps are ignored until its callback fires.
     */
    private boolean isOnQueryVip = false;
    /**
     * Today's course that is drawn as about to start. updateTable chooses it, and onScheduleLines
     * compares it by reference with each cell's course.
     */
    ScheduleCourseContent ImmeditlyBean;//即将开始的课程
    private Handler handler = new Handler();
    /**
     * Pending OkHttp calls for today's live status; all of them are cancelled before a new status
     * request is queued.
     */
    private List<Call> calls = new ArrayList<>();


    /**
     * Milliseconds within which a second tap on any cell is ignored.
     */
    private long timeInterval = 1000;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findView must run before setData, because the adapters and the first load use the views
        // and ItemHeight that it sets up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baseframework_activity_week_table);
        String baseAddress = new AddressOperater(this).getBaseAddress();
        // Outside cloud mode, the base address becomes CurrentUser.SchoolUrl, which every
        // week-table Retrofit call uses as its base.
        if (!VersionUtil.isYunModel(this)) {
            //非云模式才处理
            CurrentUser.SchoolUrl = baseAddress;
        }
        findView();
        inti();
        setData();
    }

    private void findView() {
        mEmptyLayout = (EmptyLayout) findViewById(R.id.el_baseframework_actvivity_week_table_rootview);
        mNextWeek = (ImageView) findViewById(R.id.iv_baseframework_activity_week_table_next_week);
        mUpWeek = (ImageView) findViewById(R.id.iv_baseframework_activity_week_table_up_week);
        mWeekNum = (TextView) findViewById(R.id.tv_baseframework_activity_week_table_week_number);
        mWeekIntro = (TextView) findViewById(R.id.tv_baseframework_activity_week_table_week_intro);
        mTableLl = (LinearLayout) findViewById(R.id.ll_baseframework_activity_week_table_schedule);
        mGrideView = (GridView) findViewById(R.id.mswgv_baseframework_activity_week_table_schedule);
        mMonthTxt = (TextView) findViewById(R.id.tv_baseframework_activity_week_table_monthtxt);
        listView = (ListView) findViewById(R.id.mswlv_baseframework_activity_week_table_jieci);
        myTitle = (GridView) findViewById(R.id.gv_baseframework_activity_week_table_schedule_title);
        mTitleParent = (LinearLayout) findViewById(R.id.ll_baseframework_activity_week_table_week_number_titleparent);
        mTopViewDivider = findViewById(R.id.v_baseframework_activity_week_table_topview_divider);

        mNextWeek.setOnClickListener(this);
        mUpWeek.setOnClickListener(this);
        mTitleParent.setOnClickListener(this);


        //屏幕宽度
        int width = (getScreenWidth() - Dp2Px(this, 30)) / 5;
        int tablewidth = (getScreenWidth() - Dp2Px(this, 30)) / 5 * 7;
        FrameLayout.LayoutParams newLp = (FrameLayout.LayoutParams) mTableLl.getLayoutParams();
        newLp.width = tablewidth;
        LinearLayout.LayoutParams newLin = (LinearLayout.LayoutParams) mGrideView.getLayoutParams();
        newLin.width = tablewidth;

        mTableLl.setLayoutParams(newLp);
        mGrideView.setLayoutParams(newLin);

        // Row height scales with column width by the ratio 104 to 122. With a 198px column this
        // gives 198 * 104 / 122 = 168px, after integer division.
        ItemHeight = width * 104 / 122;
    }

    private void inti() {
        // 10dp converted to pixels, for example 30px at density 3.
        WhiteSpace = Dp2Px(this, 10);
        setLeftImgClick(this);
        setCenterTitle("全部课程");

        //注册接收更新广播
        if (!mReceiverTag) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("LiveNewMsg");     //只有持有相同的action的接受者才能接收此广播
            registerReceiver(ClassMessageReceiver, filter);
            mReceiverTag = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //反注册广播
        if (mReceiverTag) {
            mReceiverTag = false;
            unregisterReceiver(ClassMessageReceiver);
        }
    }

    private void setData() {
        // These list objects go to the adapters. Later loads clear and refill them in place rather
        // than replacing them, so notifyDataSetChanged shows the new contents.
        mContentList = new ArrayList<>();
        mJieCi = new ArrayList<>();
        mTitle = new ArrayList<>();

        mListContentAdapter = new CommonAdapter<ScheduleCourseWeekTableAllContent>(this, R.layout.baseframework_item_schedule_one_course_content, mContentList) {
            @Override
            protected void fillItemData(CommonViewHolder holder, int position, ScheduleCourseWeekTableAllContent bean) {
                View view = holder.getContentView();
                onScheduleLines(view, bean);

                FrameLayout fl = (FrameLayout) holder.getContentView().findViewById(R.id.fl_baseframework_item_schedule_content_rootview);
                ViewGroup.LayoutParams lp = fl.getLayoutParams();
                lp.height = ItemHeight;
                fl.setLayoutParams(lp);


                // Row of this cell. Example: position 30 gives row 4; when MorningClassHourCount
                // is 4, that row shows the white top strip that separates afternoon from morning.
                int line = position / 7;//一节课7个
                if (line == MorningClassHourCount) {
                    holder.getContentView().findViewById(R.id.fl_baseframework_item_schedule_one_course_topwhite).setVisibility(View.VISIBLE);
                } else {
                    holder.getContentView().findViewById(R.id.fl_baseframework_item_schedule_one_course_topwhite).setVisibility(View.GONE);
                }
            }
        };
        mGrideView.setAdapter(mListContentAdapter);
        // Keeps the class-hour list lined up with the grid by scrolling it to the grid's computed
        // vertical offset on every scroll callback.
        mGrideView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {


            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                System.out.println("获取距离：" + getScrollY(mGrideView));
                listView.scrollTo(0, getScrollY(mGrideView));
            }
        });


        mListTitleAdapter = new CommonAdapter<ScheduleCourseWeekTableAllContent>(this, R.layout.baseframework_item_schedule_selected_day, mTitle) {
            @Override
            protected void fillItemData(CommonViewHolder holder, int position, ScheduleCourseWeekTableAllContent bean) {
                View view = holder.getContentView();
                TextView tv = (TextView) view.findViewById(R.id.tv_baseapp_item_scbedule_selected_day);
                // Today's header keeps its default text colour. Other days pass through richText,
                // which greys the day number. Example: "15\n周三" with search "15" colours
                // characters 0 to 2.
                if (bean.isToday())
                    tv.setText(bean.getDayNumber() + "\n" + bean.getWeekNum());
                else
                    richText(tv, bean.getDayNumber() + "\n" + bean.getWeekNum(), bean.getDayNumber() + "");
                tv.setBackgroundResource(bean.isToday() ? R.drawable.baseframework_mainactivity_selectedday_background_schedule : R.drawable.baseframework_mainactivity_day_background_schedule);

                ViewGroup.LayoutParams lp = tv.getLayoutParams();
                // Header cells are fixed at 45dp tall, whatever ItemHeight is.
                lp.height = Dp2Px(StuScheduleWeekActivity.this, 45);
                tv.setLayoutParams(lp);
            }
        };
        myTitle.setAdapter(mListTitleAdapter);


        mJieciAdapter = new CommonAdapter<String>(this, R.layout.baseframework_item_schedule_week_table_jieci, mJieCi) {
            @Override
            protected void fillItemData(CommonViewHolder holder, int position, String itemEntity) {

                TextView tv_morning = (TextView) holder.getContentView().findViewById(R.id.tv_baseframework_item_schdule_weektable_jiecimortype);
                // Only row 0 and the first afternoon row show a morning/afternoon label. If
                // MorningClassHourCount is 0, row 0 matches the inner test first and reads "(下午)".
                if (position == 0 || position == MorningClassHourCount) {
                    tv_morning.setVisibility(View.VISIBLE);
                    if (position == MorningClassHourCount) {
                        tv_morning.setText("(下午)");
                    } else {
                        tv_morning.setText("(上午)");
                    }
                } else {
                    tv_morning.setVisibility(View.GONE);
                }

                TextView tv = (TextView) holder.getContentView().findViewById(R.id.tv_baseframework_item_schdule_weektable_jieci);
                // Label text is built from the position. Example: position 2 shows 第, 3 and 节 on
                // separate lines.
                tv.setText("第\n" + (position + 1) + "\n节");

                LinearLayout ll_parentview = (LinearLayout) holder.getContentView().findViewById(R.id.ll_baseframework_item_schdule_weektable_jieci_parentview);
                ViewGroup.LayoutParams lp = ll_parentview.getLayoutParams();
                lp.height = ItemHeight;
                ll_parentview.setLayoutParams(lp);
                // Rows before MorningClassHourCount get the morning colour and the rest the
                // afternoon colour. Before data arrives (value -1), every row gets the afternoon
                // colour.
                ll_parentview.setBackgroundColor(position < MorningClassHourCount ? Color.rgb(255, 246, 217) : Color.rgb(230, 255, 216));

                if (position == MorningClassHourCount) {
                    holder.getContentView().findViewById(R.id.fl_baseframework_item_schedule_weektable_topwhite).setVisibility(View.VISIBLE);
                } else {
                    holder.getContentView().findViewById(R.id.fl_baseframework_item_schedule_weektable_topwhite).setVisibility(View.GONE);
                }
            }
        };
        listView.setAdapter(mJieciAdapter);


        // Returning true consumes every touch, so the user cannot scroll the label list; it moves
        // only through the grid's scroll listener.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });


        // The error view's retry reloads the week the user had picked if it differs from the
        // current week; otherwise it repeats the first load.
        mEmptyLayout.setLlErrorVisiblity(View.GONE);
        mEmptyLayout.setonErrorClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyLayout.setLlErrorVisiblity(View.GONE);
                if (CurrentWeekContent != null && CurrentWeekContent.getWeekCount() > 0 && SelectedWeek != CurrentWeekContent.getWeekNO())
                    getSelectedChooseWeek(SelectedWeek);
                else
                    getCurrentWeekData();
            }
        });


        // First load; it asks for the current week.
        getCurrentWeekData();
    }

    /**
     * 获取GridView滚动的距离
     */
    public int getScrollY(GridView gridView) {
        // Estimates the grid's scroll distance from the first visible child: rows above it times
        // row height, minus the child's top offset, plus the gap once past the morning rows.
        // Example: first visible position 35 with 7 columns is row 5; with height 168, top -40,
        // MorningClassHourCount 4 and a 30px gap, the result is 40 + 840 + 30 = 910.
        View c = gridView.getChildAt(0);
        if (c == null) {
            return 0;
        }

        int firstVisiblePosition = gridView.getFirstVisiblePosition();
        int top = c.getTop();

        int line = firstVisiblePosition / gridView.getNumColumns();//获取行数
        int y = 0;//获取滚动距离
        if (line > MorningClassHourCount) {
            //下午，加上上午课和下午课直接的间隔
            y = WhiteSpace;
        }
        return -top + line * c.getHeight() + y;
    }

    /**
     * 给编辑的课表赋值
     *
     * @param view 课表项视图
     * @param bean 课表项数据
     */
    private void onScheduleLines(View view, ScheduleCourseWeekTableAllContent bean) {

        FrameLayout parentview = (FrameLayout) view.findViewById(R.id.ff_baseframework_item_schedule_content_parentview);
        TextView tv_course_name = (TextView) view.findViewById(R.id.tv_baseapp_item_scbedule_content_coursename);
        TextView tv_playing = (TextView) view.findViewById(R.id.tv_baseapp_item_scbedule_content_isplaying);
        LinearLayout ll_playingtag = (LinearLayout) view.findViewById(R.id.ll_baseframework_item_schedule_content_playing_toptag);

        // Resets the playing tags, background and touch listener, so no styling from an earlier
        // fill of this view carries over to the new cell.
        tv_playing.setVisibility(View.GONE);
        ll_playingtag.setVisibility(View.GONE);
        parentview.setBackgroundColor(Color.WHITE);
        parentview.setOnTouchListener(new OnViewPressedTouchListener());


        final ScheduleCourseContent course = bean.getItem();
        // Cells without a course, or whose course ID is empty, show "--" and have no click
        // listener, so tapping them does nothing.
        if (course == null || !isNotEmpty(course.getCourseID())) {
            parentview.setBackgroundColor(Color.WHITE);
            parentview.setOnClickListener(null);
            tv_course_name.setText("--");
            tv_playing.setVisibility(View.GONE);
            ll_playingtag.setVisibility(View.GONE);
            parentview.setOnClickListener(null);
            tv_course_name.setTextColor(getResources().getColor(R.color.baseframework_color_737373));
            return;
        }

        // Classroom type 4 always uses the plain white style and never shows live or
        // about-to-start tags. Environment types 3 and 4 show the subject name instead of the
        // course name.
        if (course.getClassRoomType() == 4) {
            if (Constant.EnvironmentType == 3 || Constant.EnvironmentType == 4)
                tv_course_name.setText(course.getSubjectName());//科目
            else
                tv_course_name.setText(course.getCourseName());//课程名
            tv_course_name.setTextColor(getResources().getColor(R.color.baseframework_color_737373));
            parentview.setBackgroundColor(Color.WHITE);
            ll_playingtag.setVisibility(View.GONE);
            tv_playing.setVisibility(View.GONE);
        } else {
            // Schedule types match the server mapping in getTodayStatus: 1 is ended (on demand), 2
            // is live, 3 is not yet started; any other value gets the plain white style.
            int status = course.getScheduleType();
            //即将开始绘制
            if (ImmeditlyBean != null && ImmeditlyBean == course) {
                tv_course_name.setTextColor(Color.rgb(240, 240, 240));
                parentview.setBackgroundResource(R.drawable.baseframework_mainactivity_immeditly_background_schedule);
                ll_playingtag.setVisibility(View.GONE);
                tv_playing.setVisibility(View.VISIBLE);
                tv_playing.setTextColor(0xFFFFFF00);
                tv_playing.setText("即将开始...");
            } else {
                tv_playing.setText("直播中...");
                tv_playing.setVisibility(status == 2 ? View.VISIBLE : View.GONE);
                ll_playingtag.setVisibility(status == 2 ? View.VISIBLE : View.GONE);
                tv_playing.setTextColor(Color.rgb(0x1e, 0xfe, 0x00));
                if (status == 1) {
                    parentview.setBackgroundResource(R.drawable.baseframework_mainactivity_history_background_schedule);
                    tv_course_name.setTextColor(getResources().getColor(R.color.baseframework_color_006dab));
                } else if (status == 2) {
                    tv_course_name.setTextColor(Color.rgb(240, 240, 240));
                    parentview.setBackgroundResource(R.drawable.baseframework_mainactivity_zhiboing_background_schedule);
                } else if (status == 3) {
                    parentview.setBackgroundResource(R.drawable.baseframework_mainactivity_foward_background_schedule);
                    tv_course_name.setTextColor(getResources().getColor(R.color.baseframework_color_737373));
                } else {
                    tv_course_name.setTextColor(getResources().getColor(R.color.baseframework_color_737373));
                    parentview.setBackgroundColor(Color.WHITE);
                }
            }
            if (Constant.EnvironmentType == 3 || Constant.EnvironmentType == 4)
                tv_course_name.setText(course.getSubjectName());//科目
            else
                tv_course_name.setText(course.getCourseName());//课程名
        }
        // Every course cell gets this listener. The debounce time is shared by all cells, so a tap
        // on one cell also blocks taps on others for a second.
        parentview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long now = System.currentTimeMillis();
                // Example: a tap at 10000ms followed by one at 10800ms gives 800 <= 1000, so the
                // second tap is dropped.
                if (now - mLastClickTime <= timeInterval) {
                    return;
                }

                mLastClickTime = now;
                if (isOnQueryVip) {
                    return;
                }
                // User type 1 proceeds at once. Types 2 and 3 run a VIP query in cloud mode and
                // proceed directly otherwise. Any other user type does nothing.
                if (CurrentUser.UserType == 1) {
                    onClikFinsishDo(bean, true, view);
                } else if (CurrentUser.UserType == 2 || CurrentUser.UserType == 3) {
                    isOnQueryVip = true;
                    //查询VIP信息
                    if (VersionUtil.isYunModel(getApplicationContext())) {
                        QueryIsVip.getInstence().QueryVip(StuScheduleWeekActivity.this, new QueryIsVip.OnQueryFinishDo() {
                            @Override
                            public void OnQueryFinishDo(boolean isVip) {
                                onClikFinsishDo(bean, isVip, view);
                                isOnQueryVip = false;
                            }
                        });
                    } else {
                        onClikFinsishDo(bean, true, view);
                        isOnQueryVip = false;
                    }

                }

            }
        });

    }

    /**
     * Starts at 0, so the first tap always passes the debounce check.
     */
    private long mLastClickTime;


    /**
     * 点击后的事件，抽取
     *
     * @param bean 课表项数据
     */
    public void onClikFinsishDo(ScheduleCourseWeekTableAllContent bean, boolean isVip, View view) {
        // Copies the cell's course into a LiveBodBean passed as the "data" extra. Classroom type 4
        // and status 3 show PopParperTips centred on the tapped view. Status 1 opens
        // WlzdBodPlayActivity, status 2 opens TyjxLiveActivity, and any other status does nothing.
        // The cell must hold a course, which onScheduleLines ensures by adding listeners only to
        // such cells.
        int status = bean.getItem().getScheduleType();
        //按钮点击后，根据课程状态跳转或提示

        LiveBodBean data = new LiveBodBean();
        data.setCourseID(bean.getItem().getCourseID());
        data.setCourseName(bean.getItem().getCourseName());
        data.setClassName(bean.getItem().getClassName());
        data.setStartDate(bean.getItem().getStartDate());
        data.setEndDate(bean.getItem().getEndDate());
        data.setClassRoomName(bean.getItem().getClassRoomName());
        data.setClassId(bean.getItem().getClassRoomID());
        data.setClassHourNO(bean.getItem().getClassHourNO());
        data.setTeacherName(bean.getItem().getTeacherName());
        data.setScheduleType(bean.getItem().getScheduleType());
        data.setScheduleID(bean.getItem().getScheduleID());
        data.setCourseClassID(bean.getItem().getCourseClassID());

        String month = bean.getMonthString();
        String day = bean.getDayNumberString();
        // Year, month and day come from the header day that setCurrentData copied onto this cell,
        // joined with hyphens.
        String courseClassDate =  bean.getYear() + "-" + month + "-" + day;
        data.setCourseClassDate(courseClassDate);

        if (bean.getItem().getClassRoomType() == 4) {
            // The popup receives the date as "month.day".
            PopParperTips tips = new PopParperTips(StuScheduleWeekActivity.this, bean.getItem(), (month + "." + day));
            tips.showAtLocation(view, Gravity.CENTER, 0, 0);
        } else if (status == 1) {
            //点播跳转
            Intent intent = new Intent(this, WlzdBodPlayActivity.class);
            intent.putExtra("data", data);
            startActivity(intent);
        } else if (status == 3) {
            PopParperTips tips = new PopParperTips(StuScheduleWeekActivity.this, bean.getItem(), (month + "." + day));
            tips.showAtLocation(view, Gravity.CENTER, 0, 0);
        } else if (status == 2) {
            //直播跳转
            Intent intent = new Intent(this, TyjxLiveActivity.class);
            intent.putExtra("data", data);
            startActivity(intent);
        }
    }


    /**
     * 获取本周的课程数据----第一次进来
     */
    private void getCurrentWeekData() {

        // Clears the afternoon marker before the request, so no row is styled as afternoon until
        // new data sets it.
        showProcessDialog();
        Retrofit mRetrofit = RetrofitServiceManager.getGsonRetrofit(CurrentUser.SchoolUrl);
        InitLoader mLoader = new InitLoader(mRetrofit);
        MorningClassHourCount = -1;
        mLoader.getWeekTable("0").subscribe(new Consumer<ScheduleCourseWeekTableGetContent>() {
            @Override
            public void accept(ScheduleCourseWeekTableGetContent content) throws Exception {
                // Error code 0 means success. A null data list still counts as success: it shows
                // the no-data hint but still builds an empty grid for the week.
                if (content.getError() == 0) {
                    if (content.getData() == null) {
                        mEmptyLayout.setErrorSet(R.drawable.baseframework_nodata_img, "暂无数据", "点击刷新");
                    } else {
                        mEmptyLayout.setLlErrorVisiblity(View.GONE);
                    }
                    CurrentWeekContent = content;
                    mWeekNum.setText("第" + content.getWeekNO() + "周");
                    SelectedWeek = content.getWeekNO();

                    // Hides the previous arrow on week 1 and the next arrow on the last week. When
                    // there is only one week, the first branch applies and only the previous arrow
                    // is hidden.
                    if (SelectedWeek == 1) {
                        mUpWeek.setVisibility(View.GONE);
                        mNextWeek.setVisibility(View.VISIBLE);
                    } else if (SelectedWeek == CurrentWeekContent.getWeekCount()) {
                        mUpWeek.setVisibility(View.VISIBLE);
                        mNextWeek.setVisibility(View.GONE);
                    } else {
                        mUpWeek.setVisibility(View.VISIBLE);
                        mNextWeek.setVisibility(View.VISIBLE);
                    }
                    // Runs even when data is null, so the grid still shows a row of blank cells
                    // for each class hour.
                    setCurrentData(content);
                } else {
                    mEmptyLayout.setErrorSet(R.drawable.baseframework_nodata_img, "获取数据失败", "点击刷新");
                    toast("数据获取失败");
                }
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

    /**
     * 组装数据
     *
     * @param content 周课表数据
     */
    private void setCurrentData(ScheduleCourseWeekTableGetContent content) {
        // Cleared here and again in initTopView after its dates parse. If parsing fails, mTitle
        // stays empty and no course is placed below.
        mContentList.clear();
        mTitle.clear();
        mJieCi.clear();
        // Must run before courses are placed, because placement copies each column's date from
        // mTitle.
        initTopView(content.getStartClassDate(), content.getNowClassDate());


        //课表个数
        for (int i = 0; i < content.getClassHourCount(); i++) {
            for (int j = 0; j < 7; j++) {
                ScheduleCourseWeekTableAllContent courseLocationModel = new ScheduleCourseWeekTableAllContent();
                courseLocationModel.setItem(new ScheduleCourseContent());
                mContentList.add(courseLocationModel);
            }
            mJieCi.add((i + 1) + "");
        }
        // Set before the adapters are notified, so the new morning/afternoon split is used when
        // the rows are drawn.
        MorningClassHourCount = content.getMorningClassHourCount();

        ViewGroup.LayoutParams lp = listView.getLayoutParams();
        // Makes the label list as tall as the whole table plus the gap. Example: 8 * 168 + 30 =
        // 1374px.
        lp.height = (ItemHeight * content.getClassHourCount()) + WhiteSpace;
        listView.setLayoutParams(lp);


        ArrayList<ScheduleCourseContent> mData = content.getData();
        //原始数据遍历
        if (mData != null) {
            for (int j = 0; j < mData.size(); j++) {
                int line = mData.get(j).getClassHourNO();//节次
                // Week-day codes follow Calendar.DAY_OF_WEEK (1 Sunday, 2 Monday, …, 7 Saturday).
                // They are remapped so Monday is column 0 and Sunday is column 6; codes outside 1
                // to 7 fall to column 0.
                int coulme = mData.get(j).getWeekDay();//列----   1--日   2--一
                //替换
                int targetPostion;
                int thisColumn = 0;
                if (coulme == 2) {
                    thisColumn = 0;
                } else if (coulme == 3) {
                    thisColumn = 1;
                } else if (coulme == 4) {
                    thisColumn = 2;
                } else if (coulme == 5) {
                    thisColumn = 3;
                } else if (coulme == 6) {
                    thisColumn = 4;
                } else if (coulme == 7) {
                    thisColumn = 5;
                } else if (coulme == 1) {
                    thisColumn = 6;
                }
                // Example: class hour 3 on code 4 (Wednesday, column 2) gives (3 - 1) * 7 + 2 =
                // 16. ClassHourNO must be between 1 and ClassHourCount, or get throws
                // IndexOutOfBoundsException.
                targetPostion = ((line - 1) * 7) + thisColumn;

                ScheduleCourseWeekTableAllContent bean = mContentList.get(targetPostion);
                // Only when the header holds all seven days does the cell receive the date fields
                // and the real course. Otherwise the placeholder stays.
                if (mTitle != null && mTitle.size() == 7) {
                    bean.setWeekNumint(mTitle.get(thisColumn).getWeekNumint());
                    bean.setWeekNum(mTitle.get(thisColumn).getWeekNum());
                    bean.setMonth(mTitle.get(thisColumn).getMonth());
                    bean.setDayNumber(mTitle.get(thisColumn).getDayNumber());
                    bean.setYear(mTitle.get(thisColumn).getYear());
                    bean.setToday(mTitle.get(thisColumn).isToday());

                    bean.setItem(mData.get(j));
                }
            }
        }

        // Recomputes today's courses and live states, then redraws all three lists.
        setRefreshAdapter();
    }

    /**
     * 头部日期
     *
     * @param startdate 本周开始日期
     * @param nowdate   当前日期
     */
    private void initTopView(String startdate, String nowdate) {
        // Parses the start date and today's date with the format DateUtils picks for each string.
        // A sign of 0 from setSplitSign means that string is not accepted, and the header is left
        // unchanged.
        Calendar startCalendar = Calendar.getInstance();
        Calendar nowCalendar = Calendar.getInstance();

        DateUtils dateUtils = new DateUtils();
        int startSign = dateUtils.setSplitSign(startdate);
        int nowSign = dateUtils.setSplitSign(nowdate);

        if (startSign == 0 || nowSign == 0) {
            toast("数据解析失败");
            return;
        }

        SimpleDateFormat cFormatter = dateUtils.getSimpleDateFormat();
        try {
            startCalendar.setTime(cFormatter.parse(startdate));
            nowCalendar.setTime(cFormatter.parse(nowdate));
        } catch (ParseException e) {
            toast("数据解析失败");
            return;
        }

        mContentList.clear();
        mTitle.clear();
        mJieCi.clear();


        // Month of the week's first day, used for the left month cell and as the first month in
        // the intro text.
        int currentMonth = startCalendar.get(Calendar.MONTH) + 1;
        int endMonth = 0;
        int beginDay = 0;
        int endDay = 0;

        boolean ToDay;
        for (int i = 0; i < 7; i++) {
            // A day is today only when its calendar equals the parsed current date exactly. Both
            // come from the same formatter, and the start date advances by whole days, so a
            // matching date string gives equality.
            if (nowCalendar.compareTo(startCalendar) == 0) {
                ToDay = true;
            } else {
                ToDay = false;
            }
            ScheduleCourseWeekTableAllContent bean = new ScheduleCourseWeekTableAllContent();

            bean.setToday(ToDay);
            bean.setDayNumber(startCalendar.get(Calendar.DAY_OF_MONTH));
            int tmpMonth = startCalendar.get(Calendar.MONTH) + 1;
            // Records the first and seventh day, so a week that crosses a month end shows both
            // months in the intro text.
            if (i == 0) {
                beginDay = startCalendar.get(Calendar.DAY_OF_MONTH);
            } else if (i == 6) {
                endDay = startCalendar.get(Calendar.DAY_OF_MONTH);
                endMonth = tmpMonth;
            }

            bean.setWeekNum(getWeekDay(startCalendar));//星期几
            bean.setMonth(tmpMonth);
            // Stores the raw Calendar.DAY_OF_WEEK value, the same 1 = Sunday convention as course
            // week-day codes.
            bean.setWeekNumint(startCalendar.get(Calendar.DAY_OF_WEEK));//星期几
            bean.setYear(startCalendar.get(Calendar.YEAR));
            mTitle.add(bean);

            startCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        mWeekIntro.setText("(" + currentMonth + "." + beginDay + "~" + endMonth + "." + endDay + ")" + "课表");
        // Greys the month number in the "month\n月" cell through richText.
        richText(mMonthTxt, currentMonth + "\n月", currentMonth + "");
        mMonthTxt.setBackgroundResource(R.drawable.baseframework_mainactivity_day_background_schedule);

    }


    /**
     * 获取日历对应的星期几
     *
     * @param calendar 日历
     * @return 星期几的文字
     */
    private String getWeekDay(Calendar calendar) {
        // A null calendar and any unmatched value both fall back to "周一".
        if (calendar == null) {
            return "周一";
        } else if (Calendar.MONDAY == calendar.get(Calendar.DAY_OF_WEEK)) {
            return "周一";
        } else if (Calendar.TUESDAY == calendar.get(Calendar.DAY_OF_WEEK)) {
            return "周二";
        } else if (Calendar.WEDNESDAY == calendar.get(Calendar.DAY_OF_WEEK)) {
            return "周三";
        } else if (Calendar.THURSDAY == calendar.get(Calendar.DAY_OF_WEEK)) {
            return "周四";
        } else if (Calendar.FRIDAY == calendar.get(Calendar.DAY_OF_WEEK)) {
            return "周五";
        } else if (Calendar.SATURDAY == calendar.get(Calendar.DAY_OF_WEEK)) {
            return "周六";
        } else if (Calendar.SUNDAY == calendar.get(Calendar.DAY_OF_WEEK)) {
            return "周日";
        }
        return "周一";
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_baseframework_actionbarbase_leftbackimg) {//返回
            finish();
        } else if (id == R.id.iv_baseframework_activity_week_table_next_week) {//下一周
            // Moves forward only when no selection load is pending, the week count is known and
            // the current week is below it. Any open week popup is closed.
            if (!isGetSelected && CurrentWeekContent != null && SelectedWeek < CurrentWeekContent.getWeekCount()) {
                getSelectedChooseWeek(SelectedWeek + 1);
                if (popChooseWeek != null) popChooseWeek.dismiss();
            }
        } else if (id == R.id.iv_baseframework_activity_week_table_up_week) {//上一周
            // Moves back only when no selection load is pending and the week is above 1.
            if (!isGetSelected && SelectedWeek > 1) {
                getSelectedChooseWeek(SelectedWeek - 1);
                if (popChooseWeek != null) popChooseWeek.dismiss();
            }
        } else if (id == R.id.ll_baseframework_activity_week_table_week_number_titleparent) {//周标题
            if (CurrentWeekContent != null && CurrentWeekContent.getWeekCount() > 0) {
                // Tapping the title while the popup is open closes it; otherwise a fresh popup is
                // built with the current week count, the current week and the selected week.
                if (popChooseWeek != null && popChooseWeek.isShowing()) {
                    popChooseWeek.dismiss();
                    return;
                }
                popChooseWeek = new PopChooseWeek(this, CurrentWeekContent.getWeekCount(), CurrentWeekContent.getWeekNO(), SelectedWeek) {
                    @Override
                    public void onItemClic(int position) {
                        // The value received is passed on unchanged as the week number to load.
                        getSelectedChooseWeek(position);
                    }
                };
                // Drops the popup below the divider, raised by 3dp.
                showAsDropDownAt(popChooseWeek, mTopViewDivider, 0, -Dp2Px(this, 3));
            } else {
                toast("周次数据获取失败");
            }
        }


    }


    /**
     * 选择一周的课表变换  根据周次选择周课程
     */
    private void getSelectedChooseWeek(int currentWeek) {

        // Sets isGetSelected before the request and clears it in both the success and the error
        // callback, so arrows and onRestart are blocked only while this load is pending.
        showProcessDialog();
        mGrideView.setBackgroundColor(getResources().getColor(R.color.baseframework_color_white));
        isGetSelected = true;
        mEmptyLayout.setLlErrorVisiblity(View.GONE);
        Retrofit mRetrofit = RetrofitServiceManager.getGsonRetrofit(CurrentUser.SchoolUrl);
        InitLoader mLoader = new InitLoader(mRetrofit);
        mLoader.getWeekTable(currentWeek + "").subscribe(new Consumer<ScheduleCourseWeekTableGetContent>() {
            @Override
            public void accept(ScheduleCourseWeekTableGetContent content) throws Exception {
                if (content.getError() == 0) {
                    // SelectedWeek moves to the requested week only on success; on failure the
                    // retry in the error view reloads the earlier selection.
                    SelectedWeek = currentWeek;

                    //添加按钮控制
                    if (SelectedWeek == 1) {
                        mUpWeek.setVisibility(View.GONE);
                        mNextWeek.setVisibility(View.VISIBLE);
                    } else if (SelectedWeek == CurrentWeekContent.getWeekCount()) {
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
                    mWeekNum.setText("第" + SelectedWeek + "周");
                    setCurrentData(content);
                } else {
                    mEmptyLayout.setErrorSet(R.drawable.baseframework_nodata_img, "暂无数据", "点击刷新");
                    toast("数据获取失败");
                }
                isGetSelected = false;
                dismissProcessDialog();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mEmptyLayout.setErrorSet(R.drawable.baseframework_neterror_img, "网络连接失败", "点击刷新");
                isGetSelected = false;
                dismissProcessDialog();
            }
        });

    }


    @Override
    protected void onRestart() {
        super.onRestart();
        //回到本页时刷新所选周的课程
        if (!isGetSelected && SelectedWeek > 1 && CurrentWeekContent != null && SelectedWeek < CurrentWeekContent.getWeekCount()) {
            getSelectedChooseWeek(SelectedWeek);
        }
    }

    /**
     * Expects a JSON string in the "timetable_info" extra with CourseID and Operation fields. It
     * matches CourseID against each cell's ScheduleID, sets type 1 on "stop" and type 2 on
     * "start", and redraws after the first match.
     */
    private final BroadcastReceiver ClassMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d("FrameWorkBaseActivity", "onMainactivityReceive: " + intent.getStringExtra("timetable_info"));
            if (action.equals("LiveNewMsg")) {//处理直播状态消息
                String LiveMsg = intent.getStringExtra("timetable_info");
                // An empty extra is ignored. A missing JSON key makes getString throw
                // JSONException, which is caught below, so nothing changes.
                if (TextUtils.isEmpty(LiveMsg)) return;//本层次不用处理
                try {
                    JSONObject json = new JSONObject(LiveMsg);
                    String CourseID = json.getString("CourseID");
                    String Operation = json.getString("Operation");

                    Log.i("FrameWorkBaseActivity", "onReceive: CourseID "+CourseID+" Operation"+Operation);
                    if (Operation == null || (!Operation.equals("stop") && !Operation.equals("start"))) {
                        return;
                    }
                    //遍历数据，改变直播状态
                    for (int i = 0; i < mContentList.size(); i++) {
                        ScheduleCourseWeekTableAllContent cell = mContentList.get(i);
                        if (cell == null) continue;
                        ScheduleCourseContent course = cell.getItem();
                        if (course == null || course.getScheduleID() == null || CourseID == null)
                            continue;
                        if (course.getScheduleID().equals(CourseID) && !CourseID.equals("")) {
                            if (Operation.equals("stop")) {
                                course.setScheduleType(1);
                            } else if (Operation.equals("start")) {
                                course.setScheduleType(2);
                            }
                            setRefreshAdapter();
                            break;
                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }
    };

    private void setRefreshAdapter() {
        // Clears the about-to-start mark, then gathers today's courses that have a schedule ID.
        // The grid is row-major and today is one column, so the list is ordered by class hour.
        // Status is fetched in the background, and the table is redrawn now with the statuses
        // already known.
        ImmeditlyBean = null;
        ArrayList<ScheduleCourseContent> mTodayCourse = new ArrayList<ScheduleCourseContent>();
        //取出今天的课程,并更新状态
         if (mContentList != null) {
            for (int i = 0; i < mContentList.size(); i++) {
                if (mContentList.get(i).isToday()) {
                    ScheduleCourseContent course = mContentList.get(i).getItem();
                    if (course != null && !TextUtils.isEmpty(course.getScheduleID())) {
                        mTodayCourse.add(course);
                    }
                }
            }
        }
        getTodayStatus(mTodayCourse);
        updateTable(mTodayCourse);
    }


    /**
     * 获取直播课状态
     */
    private void getTodayStatus(final ArrayList<ScheduleCourseContent> mTodayCourse) {
        // Makes no request when there is no course today or no web address is set.
        if (mTodayCourse == null || mTodayCourse.size() <= 0 || ConstDefine.WebUrl == null)
            return;

        // Builds the query as ScheduleID$today's date, a space, EndDate and ":00", joined by
        // commas. Example: two courses give "id1$…:00,id2$…:00".
        StringBuilder CourseIDString = new StringBuilder();
        String mTodayDate = DateUtil.now("yyyy-MM-dd");
        for (ScheduleCourseContent course : mTodayCourse) {
            CourseIDString.append(course.getScheduleID());
            CourseIDString.append("$");
            CourseIDString.append(mTodayDate).append(" ").append(course.getEndDate()).append(":00");
            CourseIDString.append(",");
        }
        // Drops the trailing comma left by the loop.
        if (CourseIDString.length() > 0)
            CourseIDString.deleteCharAt(CourseIDString.length() - 1);
        else
            return;
        if (CourseIDString.length() == 0)
            return;

        String URL = ConstDefine.WebUrl + "IClassroom/WebApi/Course.ashx?method=GetCourseByMultiID&params=" + CourseIDString.toString();
        Log.i("FrameWorkBaseActivity", URL);
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder().url(URL).get().build();
        final Call call = okHttpClient.newCall(request);

        // Cancels earlier status calls, so a slow older response does not overwrite newer results.
        if (calls.size() >= 1) {
            //取消之前未完成的请求
            for (Call mCall : calls) {
                mCall.cancel();
            }
            calls.clear();
        }
        //加入缓存体中
        calls.add(call);

        // OkHttp runs the callbacks off the main thread. Statuses are written into the shared
        // course objects there, and the redraw is posted through the activity's Handler. On
        // failure the statuses stay as they were.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.isCanceled();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();

                try {
                    JSONObject json = new JSONObject(result);
                    // Server LiveStatus 0, 1 and 2 become types 3, 2 and 1. Any other value leaves
                    // the course unchanged, and matching uses the course's ScheduleID.
                    if (json.getInt("error") == 0) {
                        JSONArray data = json.getJSONArray("data");

                        if (data != null && data.length() > 0) {
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject object = data.getJSONObject(i);
                                String CourseID = object.getString("CourseID");
                                for (ScheduleCourseContent course : mTodayCourse) {
                                    if (course.getScheduleID().equals(CourseID)) {
                                        int type = object.getInt("LiveStatus");//来自服务器
                                        switch (type) {
                                            case 0:
                                                //未开始
                                                course.setScheduleType(3);
                                                break;
                                            case 1:
                                                //直播中
                                                course.setScheduleType(2);
                                                break;
                                            case 2:
                                                //已结束(点播数据)
                                                course.setScheduleType(1);
                                                break;
                                        }

                                    }
                                }
                            }
                        }
                    }
                    // Posted whenever the JSON parses, even when the error code is not 0, so the
                    // table redraws in that case as well.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateTable(mTodayCourse);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * 更新Item
     */
    private void updateTable(ArrayList<ScheduleCourseContent> mTodayCourse) {

        // Picks the about-to-start course: the first course of the day if its type is 3, or else
        // the first type-3 course that directly follows a type-1 course. Examples: types [1,1,3,3]
        // pick index 2; [2,3] pick none; [3,1] pick index 0. ImmeditlyBean is only set here; only
        // setRefreshAdapter clears it.
        if (mTodayCourse != null && mTodayCourse.size() > 0) {
            ScheduleCourseContent mcourse = null;
            for (int i = 0; i < mTodayCourse.size(); i++) {
                if (i == 0) {
                    if (mTodayCourse.get(i).getScheduleType() == 3) {
                        ImmeditlyBean = mTodayCourse.get(i);
                        break;
                    }
                } else {
                    if (mcourse.getScheduleType() == 1 && mTodayCourse.get(i).getScheduleType() == 3) {
                        ImmeditlyBean = mTodayCourse.get(i);
                        break;
                    }
                }
                mcourse = mTodayCourse.get(i);
            }
        }


        // Each adapter is checked for null first, since this can run from a posted callback.
        if (mListContentAdapter != null) mListContentAdapter.notifyDataSetChanged();
        if (mListTitleAdapter != null) mListTitleAdapter.notifyDataSetChanged();
        if (mJieciAdapter != null) mJieciAdapter.notifyDataSetChanged();
    }


    /**
     * Puts two spans on every match of searchstr: a transparent background (alpha 0) and grey
     * text. Because searchstr is compiled as a case-insensitive regular expression, characters
     * with regex meaning are read as pattern syntax. The digit strings passed in this activity
     * match literally.
     */
    public static void richText(TextView tv, String string, String searchstr) {
        SpannableStringBuilder style = new SpannableStringBuilder(string);
        Pattern pattern = Pattern.compile(searchstr, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(string);
        while (matcher.find()) {
            int start = matcher.start(0);
            int end = matcher.end(0);
            style.setSpan(new BackgroundColorSpan(Color.argb(0, 0, 153, 255)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(Color.rgb(110, 110, 110)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(style);
    }
}
