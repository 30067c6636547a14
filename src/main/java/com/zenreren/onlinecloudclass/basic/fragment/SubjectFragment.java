/*
 * Shows a weekly timetable as a grid with one column per day and one row per class hour, next to a
 * column of class-hour labels and above a row of day headers. The flow runs in a fixed order: init
 * calls findView, then initListener, then setData; setData binds three adapters to shared lists
 * and requests the current week. Each successful response goes through setCurrentData, which calls
 * initTopView to rebuild the seven day headers, then fills the cells, and then calls
 * setRefreshAdapter and updateTable to mark the next upcoming course and refresh all three
 * adapters. Fields such as ItemHeight, MorningClassHourCount, SelectedWeek, CurrentWeekContent and
 * ImmeditlyBean are shared between the loaders and the adapter bind code, so the adapters always
 * draw from whatever the last response left. Arrow clicks, the week picker and a broadcast
 * receiver can each trigger a reload.
 */
package com.zenreren.onlinecloudclass.basic.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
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
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenreren.base.authentication.base.CurrentUser;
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
import com.zenreren.onlinecloudclass.utils.DensityUtil;
import com.zenreren.onlinecloudclass.utils.OnViewPressedTouchListener;
import com.zenreren.onlinecloudclass.utils.RetrofitServiceManager;
import com.zenreren.onlinecloudclass.utils.ToastUtil;
import com.zenreren.onlinecloudclass.view.EmptyLayout;
import com.zenreren.onlinecloudclass.view.ProDialog;
import com.zenreren.tyjx.liveplay.ui.TyjxLive2Activity;
import com.zenreren.tyjx.multichatroom.utils.DateUtil;
import com.zenreren.wlzd.bodplay.ui.WlzdBodPlay2Activity;
import com.socks.library.KLog;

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
 * 课程表
 */
public class SubjectFragment extends LazyloadFragment implements View.OnClickListener {

    /**
     * Scrolled sideways by one or two column widths when today is a Saturday or Sunday, because
     * only five columns fit on the screen.
     */
    private HorizontalScrollView mHorizontalScrollView;
    ImageView mUpWeek, mNextWeek;
    EmptyLayout mEmptyLayout;
    TextView mWeekNum;
    TextView mWeekIntro;
    LinearLayout mTableLl, mTitleParent;
    GridView mGrideView, myTitle;
    TextView mMonthTxt;
    ListView listView;
    /**
     * mContentList holds classHourCount * 7 cells in row-major order (row = class hour, column =
     * Monday..Sunday); mTitle holds the seven day headers built by initTopView.
     */
    ArrayList<ScheduleCourseWeekTableAllContent> mContentList, mTitle;

    /**
     * One entry per class hour; the label adapter uses only its size and positions, not the stored
     * strings.
     */
    ArrayList<String> mJieCi;
    CommonAdapter mListContentAdapter, mListTitleAdapter, mJieciAdapter;
    /**
     * The response to the week "0" request. Its week count and week number bound the arrows and
     * the week picker. Only getCurrentWeekData assigns it.
     */
    ScheduleCourseWeekTableGetContent CurrentWeekContent;
    PopChooseWeek popChooseWeek;
    /**
     * The 1-based week number currently shown. It is updated only after a successful response.
     */
    int SelectedWeek = 0;
    /**
     * Guards against registering the receiver twice on the activity.
     */
    private boolean mReceiverTag = false;
    /**
     * True while getSelectedChooseWeek is waiting for a response; the arrow handlers ignore clicks
     * while it is set.
     */
    private boolean isGetSelected = false;
    private static final String TAG = "SubjectFragment";
    /**
     * Row height in pixels, computed once in findView and applied to every grid cell and label
     * row.
     */
    int ItemHeight = 0;
    /**
     * 上午有几节课，从0开始  -1是全是下午课  0是第1节就是下午课
     */
    int MorningClassHourCount = -1;
    /**
     * 上下午课之间的空隙
     */
    int WhiteSpace = 0;
    /**
     * Set to true when a user of type 2 or 3 taps a course cell.
     */
    private boolean isOnQueryVip = false;
    /**
     * The weekday label of today's header, captured while the header adapter binds.
     */
    private String mtodayWeek = "";
    /**
     * Width of one day column; it is also the step used to scroll the table sideways.
     */
    private int mItemWidth;
    /**
     * Created with the fragment on the main thread, so posted runnables run on the UI thread; this
     * is used to apply network results gathered on OkHttp threads.
     */
    private Handler handler = new Handler();
    /**
     * Holds the live-status call in flight; a new request cancels and clears the earlier ones
     * first.
     */
    private List<Call> calls = new ArrayList<>();

    // 点击间隔时间
    private long timeInterval = 1000;

    /**
     * Time of the last accepted cell tap. A tap counts only if more than timeInterval (1000 ms)
     * has passed since then.
     */
    private long mLastClickTime;

    /**
     * fragment 是否可见
     */
    private boolean isVisible = false;
    /**
     * Supplies the layout that the base fragment inflates into rootView, which findView reads
     * from.
     */
    @Override
    protected int setContentView() {
        return R.layout.fragment_subject;
    }

    /**
     * Left empty: all loading starts from init instead.
     */
    @Override
    protected void lazyLoad() {
    }

    /**
     * Order matters: findView computes ItemHeight and the column widths before setData binds
     * adapters that read them and starts the first request.
     */
    @Override
    protected void init() {
        findView();
        initListener();
        setData();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Sets the gap between morning and afternoon rows to 10dp, then registers the broadcast
     * receiver once.
     */
    private void initListener() {
        WhiteSpace = Dp2Px(getContext(), 10);
        if (!mReceiverTag) {
            IntentFilter myIntentFilter = new IntentFilter();
            myIntentFilter.addAction("LiveNewMsg");
            // The receiver is registered on the host activity, so onDestroy has to unregister it
            // from the same activity.
            getActivity().registerReceiver(ClassMessageReceiver, myIntentFilter);
            mReceiverTag = true;
        }



    }

    /**
     * Unregisters the receiver. The catch absorbs the exception Android throws when the receiver
     * is not registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            getActivity().unregisterReceiver(ClassMessageReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reloads the current week when a "LiveNewMsg" broadcast carries a non-empty "manage_info"
     * extra. That extra must parse as a JSON object; otherwise the JSONException skips the reload.
     */
    private final BroadcastReceiver ClassMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            KLog.i("onMainactivityReceive: " + intent.getStringExtra("timetable_info"));
            if (action.equals("LiveNewMsg")) {
                String manageInfo = intent.getStringExtra("manage_info");
                if (!TextUtils.isEmpty(manageInfo)) {

                    try {
                        JSONObject j = new JSONObject(manageInfo);
                        // Always jumps back to the current week, even if the user was viewing
                        // another week.
                        getCurrentWeekData();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    };

    /**
     * Looks up the views, wires the clicks, and sizes the table. Five columns share the screen
     * width minus 38dp, and the table is seven columns wide, so the weekend columns are reached by
     * scrolling sideways.
     */
    private void findView() {
        mHorizontalScrollView = rootView.findViewById(R.id.horizontalScrollView_subject);
        mEmptyLayout = rootView.findViewById(R.id.el_baseframework_actvivity_week_table_rootview);
        mNextWeek = rootView.findViewById(R.id.iv_baseframework_activity_week_table_next_week);
        mUpWeek = rootView.findViewById(R.id.iv_baseframework_activity_week_table_up_week);
        mWeekNum = rootView.findViewById(R.id.tv_baseframework_activity_week_table_week_number);
        mWeekIntro = rootView.findViewById(R.id.tv_baseframework_activity_week_table_week_intro);
        mTableLl = rootView.findViewById(R.id.ll_baseframework_activity_week_table_schedule);
        mGrideView = rootView.findViewById(R.id.mswgv_baseframework_activity_week_table_schedule);
        mMonthTxt = rootView.findViewById(R.id.tv_baseframework_activity_week_table_monthtxt);
        listView = rootView.findViewById(R.id.mswlv_baseframework_activity_week_table_jieci);
        myTitle = rootView.findViewById(R.id.gv_baseframework_activity_week_table_schedule_title);
        mTitleParent = rootView.findViewById(R.id.ll_baseframework_activity_week_table_week_number_titleparent);
        mTopViewDivider = rootView.findViewById(R.id.v_baseframework_activity_week_table_topview_divider);
        mNextWeek.setOnClickListener(this);
        mUpWeek.setOnClickListener(this);
        mTitleParent.setOnClickListener(this);
        // Worked example: a 1080px-wide screen at density 3 gives 38dp = 114px, so (1080 - 114) /
        // 5 = 193px per column.
        int itemWidth = (DensityUtil.getScreenWidth() - Dp2Px(getContext(), 38)) / 5;
        mItemWidth = itemWidth;
        // The integer division runs before the multiplication by 7, so the table is exactly seven
        // column widths: 193 * 7 = 1351px in the example.
        int tableWidth = (DensityUtil.getScreenWidth() - Dp2Px(getContext(), 38)) / 5 * 7;
        FrameLayout.LayoutParams tlp = (FrameLayout.LayoutParams) mTableLl.getLayoutParams();
        tlp.width = tableWidth;
        LinearLayout.LayoutParams glp = (LinearLayout.LayoutParams) mGrideView.getLayoutParams();
        glp.width = tableWidth;
        mTableLl.setLayoutParams(tlp);
        mGrideView.setLayoutParams(glp);
        // Cells keep a 122:104 width-to-height ratio. The 193px column from the example gives 193
        // * 104 / 122 = 164px.
        ItemHeight = itemWidth * 104 / 122;
    }

    /**
     * Creates the three backing lists and binds adapters to them. Later methods only clear and
     * refill these same list objects and then call notifyDataSetChanged, so the lists must never
     * be replaced.
     */
    private void setData() {
        mContentList = new ArrayList<>();
        mJieCi = new ArrayList<>();
        mTitle = new ArrayList<>();

        // Binds one grid cell: onScheduleLines draws the course, then the cell height is forced to
        // ItemHeight. position / 7 gives the 0-based class-hour row.
        mListContentAdapter = new CommonAdapter<ScheduleCourseWeekTableAllContent>(getContext(), R.layout.baseframework_item_schedule_one_course_content, mContentList) {
            @Override
            protected void fillItemData(CommonViewHolder holder, int position, ScheduleCourseWeekTableAllContent model) {
                onScheduleLines(holder.getContentView(), model);
                FrameLayout fl = holder.getContentView().findViewById(R.id.fl_baseframework_item_schedule_content_rootview);
                ViewGroup.LayoutParams fllp = fl.getLayoutParams();
                fllp.height = ItemHeight;
                fl.setLayoutParams(fllp);
                // The first afternoon row shows a white strip at its top. For example, with
                // MorningClassHourCount 4, positions 28 to 34 show it. With -1, no row matches.
                if (position / 7 == MorningClassHourCount) {
                    holder.getContentView().findViewById(R.id.fl_baseframework_item_schedule_one_course_topwhite).setVisibility(View.VISIBLE);
                } else {
                    holder.getContentView().findViewById(R.id.fl_baseframework_item_schedule_one_course_topwhite).setVisibility(View.GONE);
                }
            }

        };
        mGrideView.setAdapter(mListContentAdapter); // 为Gridview填充数据
        // Every grid scroll moves the class-hour label list to the same vertical offset, which
        // getScrollY computes, so the labels stay aligned with the rows.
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
        // Binds a day header. Today's header shows plain text, a bottom line and a 43dp height.
        // Other days go through richText and are 45dp tall.
        mListTitleAdapter = new CommonAdapter<ScheduleCourseWeekTableAllContent>(getContext(), R.layout.baseframework_item_schedule_selected_day, mTitle) {
            @Override
            protected void fillItemData(CommonViewHolder holder, int position, ScheduleCourseWeekTableAllContent model) {

                TextView dayTitleTxt = holder.getContentView().findViewById(R.id.tv_baseapp_item_scbedule_selected_day);
                View view_week_today_bottom_line = holder.getContentView().findViewById(R.id.view_week_today_bottom_line);
                int currentheight = 0;
                if (model.isToday()) {
                    mtodayWeek = model.getWeekNum();
                    // The scroll runs on every rebind of today's header, so each refresh snaps the
                    // table to Saturday (one column) or Sunday (two columns) when today is a
                    // weekend day.
                    if (mtodayWeek.equals("周六")) {
                        mHorizontalScrollView.scrollTo(mItemWidth, 0);
                    } else if (mtodayWeek.equals("周日")) {
                        mHorizontalScrollView.scrollTo(2 * mItemWidth, 0);
                    }
                    dayTitleTxt.setText(model.getDayNumber() + "\n" + model.getWeekNum());
                    view_week_today_bottom_line.setVisibility(View.VISIBLE);
                    currentheight = Dp2Px(getContext(), 43);
                } else {
                    // Greys the day-number part of the "day\nweekday" label.
                    richText(dayTitleTxt, model.getDayNumber() + "\n" + model.getWeekNum(), model.getDayNumber() + "");
                    view_week_today_bottom_line.setVisibility(View.INVISIBLE);
                    currentheight = Dp2Px(getContext(), 45);
                }
                dayTitleTxt.setBackgroundResource(model.isToday() ? R.color.baseframework_color_today_week : com.zenreren.ijkvideoviewlib.R.color.white);
                ViewGroup.LayoutParams layoutParams = dayTitleTxt.getLayoutParams();
                layoutParams.height=currentheight;
                dayTitleTxt.setLayoutParams(layoutParams);
            }

        };
        myTitle.setAdapter(mListTitleAdapter); // 为Gridview填充数据
        // Binds a class-hour label "第 n 节". Position 0 gets the morning tag and position
        // MorningClassHourCount gets the afternoon tag. When MorningClassHourCount is 0, both
        // checks match position 0 and the afternoon text wins.
        mJieciAdapter = new CommonAdapter<String>(getContext(), R.layout.baseframework_item_schedule_week_table_jieci, mJieCi) {
            @Override
            protected void fillItemData(CommonViewHolder holder, int position, String model) {
                TextView tv_baseframework_item_schdule_weektable_jiecimortype = holder.getContentView().findViewById(R.id.tv_baseframework_item_schdule_weektable_jiecimortype);

                if (position == 0 || position == MorningClassHourCount) {
                    tv_baseframework_item_schdule_weektable_jiecimortype.setVisibility(View.VISIBLE);
                    if (position == MorningClassHourCount)
                        tv_baseframework_item_schdule_weektable_jiecimortype.setText("(下午)");
                    else tv_baseframework_item_schdule_weektable_jiecimortype.setText("(上午)");
                } else tv_baseframework_item_schdule_weektable_jiecimortype.setVisibility(View.GONE);

                TextView tv = holder.getContentView().findViewById(R.id.tv_baseframework_item_schdule_weektable_jieci);
                tv.setText("第\n" + (1 + position) + "\n节");
                LinearLayout ll = holder.getContentView().findViewById(R.id.ll_baseframework_item_schdule_weektable_jieci_parentview);
                ViewGroup.LayoutParams llp = ll.getLayoutParams();
                llp.height = ItemHeight;
                ll.setLayoutParams(llp);

                if (MorningClassHourCount != 0 && position < MorningClassHourCount) {
                    ll.setBackgroundColor(Color.rgb(234, 244, 250));
                } else {
                    ll.setBackgroundColor(Color.rgb(234, 244, 250));
                }
                // Mirrors the grid's white strip on the same row so that labels and cells line up.
                // This is also why WhiteSpace is added to the list height in setCurrentData.
                if (position == MorningClassHourCount) {
                    holder.getContentView().findViewById(R.id.fl_baseframework_item_schedule_weektable_topwhite).setVisibility(View.VISIBLE);
                } else {
                    holder.getContentView().findViewById(R.id.fl_baseframework_item_schedule_weektable_topwhite).setVisibility(View.GONE);
                }
            }

        };
        listView.setAdapter(mJieciAdapter);
        // Consumes every touch so the label list cannot scroll on its own; only the grid's scroll
        // listener moves it.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;  // 禁止
            }
        });
        mEmptyLayout.setLlErrorVisiblity(View.GONE);
        // Retry from the error view. A non-current week that is selected is reloaded; otherwise
        // the current week is fetched again.
        mEmptyLayout.setonErrorClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEmptyLayout.setLlErrorVisiblity(View.GONE);
                // CurrentWeekContent must exist with a positive week count before SelectedWeek is
                // trusted as a week to reload.
                if (null != CurrentWeekContent && CurrentWeekContent.getWeekCount() > 0 && SelectedWeek != CurrentWeekContent.getWeekNO()) {
                    getSelectedChooseWeek(SelectedWeek);
                } else getCurrentWeekData();
            }
        });
        // The first load, made after all adapters are bound.
        getCurrentWeekData();
    }

    public ProDialog proDialog;


    /**
     * Keeps a single dialog instance and reuses it on later calls.
     */
    public void showProcessDialog() {
        if (proDialog == null) {

            proDialog = ProDialog.show(getActivity());

        } else {
            proDialog.show();
        }

    }

    /**
     * Only cancels a dialog that is showing, so repeated calls do nothing.
     */
    public void dismissProcessDialog() {
        if (proDialog != null && proDialog.isShowing()) {
            proDialog.cancel();
        }
    }

    /**
     * isVisible decides only whether getCurrentWeekData shows the progress dialog.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Height of one grid row, captured from the first child the first time getScrollY finds one,
     * and reused after that.
     */
    private int tableHeight = 0;

    /**
     * Counts automatic retries. It is never reset in this class, so after the first failed
     * response, later failures go straight to the error view.
     */
    private int mRetryCount = 0;// 重试次数

    /**
     * Requests week "0" and takes the response's week number as the current week. It then sets the
     * arrows, the title and the grid from that response.
     */
    public void getCurrentWeekData() {
        if (isVisible) showProcessDialog();
        Retrofit retrofit = RetrofitServiceManager.getGsonRetrofit(CurrentUser.SchoolUrl);
        InitLoader loader = new InitLoader(retrofit);
        //先定为空
        MorningClassHourCount = -1;
        loader.getWeekTable("0")
                .subscribe(new Consumer<ScheduleCourseWeekTableGetContent>() {
                    @Override
                    public void accept(ScheduleCourseWeekTableGetContent scheduleCourseWeekTableGetContent) throws Exception {
                        // An error code of 0 means success. A null data list shows the "no data"
                        // view, but the grid and headers are still rebuilt from the response.
                        if (scheduleCourseWeekTableGetContent.getError() == 0) {
                            if (scheduleCourseWeekTableGetContent.getData() == null) {

                                mEmptyLayout.setErrorSet(R.drawable.baseframework_nodata_img, "暂无数据", "点击刷新");

                            } else mEmptyLayout.setLlErrorVisiblity(View.GONE);
                            CurrentWeekContent = scheduleCourseWeekTableGetContent;
                            mWeekNum.setText("第" + scheduleCourseWeekTableGetContent.getWeekNO() + "周课表");
                            SelectedWeek = scheduleCourseWeekTableGetContent.getWeekNO();
                            // Week 1 hides "previous" and the last week hides "next". With a week
                            // count of 1, the first branch matches, so "next" stays visible, but
                            // onClick blocks it because SelectedWeek is not below the week count.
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
                            setCurrentData(scheduleCourseWeekTableGetContent);
                        } else {
                            if (mRetryCount == 0) {
                                mRetryCount++;
                                // One delayed retry after 500 ms. mRetryCount becomes 1, so a
                                // second error response shows the failure view instead.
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
                        // Runs after both success and error codes. During a retry, the retried
                        // call shows the dialog again if the fragment is visible.
                        dismissProcessDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Transport failures show the network-error view, with no automatic retry.
                        mEmptyLayout.setErrorSet(R.drawable.baseframework_neterror_img, "网络连接失败", "点击刷新");
                        dismissProcessDialog();
                    }
                });

    }

    public void toast(String s) {
        ToastUtil.toast(getContext(), s);
    }

    /**
     * Loads a chosen week. isGetSelected blocks further arrow clicks until a response or an error
     * arrives.
     */
    private void getSelectedChooseWeek(final int index) {
        showProcessDialog();
        mGrideView.setBackgroundColor(getResources().getColor(R.color.baseframework_color_white));
        isGetSelected = true;
        mEmptyLayout.setLlErrorVisiblity(View.GONE);
        Retrofit retrofit = RetrofitServiceManager.getGsonRetrofit(CurrentUser.SchoolUrl);
        InitLoader loader = new InitLoader(retrofit);
        loader.getWeekTable(index + "")
                .subscribe(new Consumer<ScheduleCourseWeekTableGetContent>() {
                    @Override
                    public void accept(ScheduleCourseWeekTableGetContent scheduleCourseWeekTableGetContent) throws Exception {
                        if (scheduleCourseWeekTableGetContent.getError() == 0) {

                            // SelectedWeek changes only on success, so a failed load keeps the
                            // previous week's number and arrows.
                            SelectedWeek = index;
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

                            if (null == scheduleCourseWeekTableGetContent.getData()) {
                                mEmptyLayout.setErrorSet(R.drawable.baseframework_nodata_img, "暂无数据", "点击刷新");
                            } else mEmptyLayout.setLlErrorVisiblity(View.GONE);
                            mWeekNum.setText("第" + SelectedWeek + "周课表");
                            setCurrentData(scheduleCourseWeekTableGetContent);
                        } else {
                            // An error code shows the "no data" view and a toast, and the grid
                            // keeps its previous contents.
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

    /**
     * Handles the arrows and the week title. The back-button case does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_baseframework_actionbarbase_leftbackimg: {
            }
            break;
            case R.id.iv_baseframework_activity_week_table_next_week: {
                // Skips the click while a week request is pending, so rapid taps cannot skip
                // weeks.
                if (isGetSelected) break;
                // Moves forward only while below the last week, and closes an open picker.
                if (CurrentWeekContent != null && SelectedWeek < CurrentWeekContent.getWeekCount()) {
                    //右翻课表
                    getSelectedChooseWeek(SelectedWeek + 1);
                    if (null != popChooseWeek) {
                        popChooseWeek.dismiss();
                    }
                }
            }
            break;
            case R.id.iv_baseframework_activity_week_table_up_week: {
                if (isGetSelected) break;
                // Moves back only while above week 1.
                if (SelectedWeek > 1) {
                    //左翻课表
                    getSelectedChooseWeek(SelectedWeek - 1);
                    if (null != popChooseWeek) {
                        popChooseWeek.dismiss();
                    }
                }
            }
            break;
            case R.id.ll_baseframework_activity_week_table_week_number_titleparent: {
                // The picker needs a loaded week count; without one, the user gets a toast
                // instead.
                if (null == CurrentWeekContent || CurrentWeekContent.getWeekCount() <= 0) {
                    toast("周次数据获取失败");
                    break;
                }
                // A second tap on the title closes an open picker instead of stacking a new one.
                if (null != popChooseWeek && popChooseWeek.isShowing()) {
                    popChooseWeek.dismiss();
                    break;
                }
                // The picker receives the week count, the current week and the selected week.
                // Choosing a week loads it through getSelectedChooseWeek.
                popChooseWeek = new PopChooseWeek(getActivity(), CurrentWeekContent.getWeekCount(), CurrentWeekContent.getWeekNO(), SelectedWeek) {
                    @Override
                    public void onItemClic(int whichweek) {
                        getSelectedChooseWeek(whichweek);
                    }
                };
                // Anchored under the divider and raised by 3dp, through the version-specific
                // placement in showAsDropDownAt.
                showAsDropDownAt(popChooseWeek, mTopViewDivider, 0, -Dp2Px(getContext(), 3));//popWindow显示的位置
                break;
            }
        }
    }

    /**
     * Rebuilds the grid for one response: the headers come first, then empty cells, then the
     * courses placed into their cells, and finally the refresh.
     */
    private void setCurrentData(ScheduleCourseWeekTableGetContent weekContent) {
        mContentList.clear();
        mTitle.clear();
        initTopView(weekContent.getStartClassDate(), weekContent.getNowClassDate());
        // Creates classHourCount rows of seven empty cells. Eight class hours give 56 cells.
        for (int i = 0; i < weekContent.getClassHourCount(); i++) {
            for (int j = 0; j < 7; j++) {
                ScheduleCourseWeekTableAllContent model = new ScheduleCourseWeekTableAllContent();
                model.setItem(new ScheduleCourseContent());
                mContentList.add(model);
            }
            mJieCi.add("" + (i + 1));
        }
        // Set before the adapters are notified, because the cell and label binds read it.
        MorningClassHourCount = weekContent.getMorningClassHourCount();
        ViewGroup.LayoutParams lvlp = listView.getLayoutParams();
        // List height equals rows * ItemHeight plus the one afternoon gap. For example, 8 * 164 +
        // 30 = 1342px.
        lvlp.height = ItemHeight * weekContent.getClassHourCount() + WhiteSpace;
        listView.setLayoutParams(lvlp);
        ArrayList<ScheduleCourseContent> data = weekContent.getData();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                int classHourNO = data.get(i).getClassHourNO();
                int weekDay = data.get(i).getWeekDay();
                // weekDay 1 为周日，表格第0列为周一
                int column;
                switch (weekDay) {
                    case 1:
                        column = 6;
                        break;
                    case 3:
                        column = 1;
                        break;
                    case 4:
                        column = 2;
                        break;
                    case 5:
                        column = 3;
                        break;
                    case 6:
                        column = 4;
                        break;
                    case 7:
                        column = 5;
                        break;
                    default:
                        column = 0;
                        break;
                }
                // classHourNO is 1-based. Class hour 3 on a Wednesday lands at (3 - 1) * 7 + 2 =
                // 16. A value outside 1..classHourCount throws IndexOutOfBoundsException.
                ScheduleCourseWeekTableAllContent model = mContentList.get((classHourNO - 1) * 7 + column);
                // Only when all seven headers exist does the cell copy its date fields and receive
                // the course. If initTopView returned early, the course is not placed and the cell
                // stays empty.
                if (mTitle != null && mTitle.size() == 7) {
                    ScheduleCourseWeekTableAllContent titleModel = mTitle.get(column);
                    model.setWeekNumint(titleModel.getWeekNumint());
                    model.setWeekNum(titleModel.getWeekNum());
                    model.setMonth(titleModel.getMonth());
                    model.setDayNumber(titleModel.getDayNumber());
                    model.setYear(titleModel.getYear());
                    model.setToday(titleModel.isToday());
                    model.setItem(data.get(i));
                }
            }
        }
        setRefreshAdapter();
    }

    /**
     * Clears the upcoming marker, then collects today's cells that have a schedule ID. Cells are
     * scanned in row order, so the list is sorted by class hour.
     */
    private void setRefreshAdapter() {
        ImmeditlyBean = null;
        ArrayList<ScheduleCourseContent> todayList = new ArrayList<>();
        if (mContentList != null) {
            for (int m = 0; m < mContentList.size(); m++) {
                if (mContentList.get(m).isToday()) {
                    ScheduleCourseContent dataDTO = mContentList.get(m).getItem();
                    if (dataDTO != null && !TextUtils.isEmpty(dataDTO.getScheduleID()))
                        todayList.add(dataDTO);
                }
            }
        }
        updateTable(todayList);
    }

    /**
     * Marks as upcoming either the first course of today if its type is 3, or the first type-3
     * course that directly follows a type-1 course. Types [1, 1, 3, 3] pick index 2; [2, 3] pick
     * none. All three adapters are refreshed afterwards.
     */
    private void updateTable(ArrayList<ScheduleCourseContent> todayList) {
        if (todayList != null && todayList.size() > 0) {
            ScheduleCourseContent todayContent = null;
            for (int i = 0; i < todayList.size(); i++) {
                if (i == 0) {
                    if (todayList.get(i).getScheduleType() == 3) {
                        ImmeditlyBean = todayList.get(i);
                        break;
                    }
                } else if (todayContent.getScheduleType() == 1 && todayList.get(i).getScheduleType() == 3) {
                    ImmeditlyBean = todayList.get(i);
                    break;
                }
                todayContent = todayList.get(i);
            }
        }
        if (mListContentAdapter != null)
            mListContentAdapter.notifyDataSetChanged();
        if (mListTitleAdapter != null)
            mListTitleAdapter.notifyDataSetChanged();
        if (mJieciAdapter != null)
            mJieciAdapter.notifyDataSetChanged();
    }

    //这里获取当天课程直播状态
    private void getTodayStatus(ArrayList<ScheduleCourseContent> todayList) {

        // Builds "scheduleID$<today> <endDate>:00" for each course, joined by commas. The query
        // does not run if ConstDefine.WebUrl is null.
        if (todayList != null && todayList.size() > 0) {
            if (null == ConstDefine.WebUrl) return;
            StringBuilder stringBuilder = new StringBuilder();
            String todayDate = DateUtil.now("yyyy-MM-dd");

            for (ScheduleCourseContent courseContent : todayList) {
                stringBuilder.append(courseContent.getScheduleID()).append("$").append(todayDate)
                        .append(" ").append(courseContent.getEndDate()).append(":00").append(",");
            }

            if (stringBuilder.length() > 0)
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);

            if (stringBuilder.length() == 0) return;
            String url = ConstDefine.WebUrl + "IClassroom/WebApi/Course.ashx?method=" + "GetCourseByMultiID" +
                    "&params=" + stringBuilder.toString();
            KLog.i(TAG, url);
            OkHttpClient okHttpClient = new OkHttpClient();
            final Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
            Call call = okHttpClient.newCall(request);
            // Cancels earlier calls so that only the newest status request can update the table.
            if (calls.size() >= 1) {
                for (Call call1 : calls) {
                    call1.cancel();
                }
                calls.clear();
            }
            calls.add(call);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    boolean canceled = call.isCanceled();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Runs on an OkHttp thread. LiveStatus 0, 1 and 2 become schedule types 3, 2
                    // and 1. These writes change the same ScheduleCourseContent objects held by
                    // the grid cells.
                    String responseText = response.body().string();
                    try {
                        JSONObject j = new JSONObject(responseText);
                        int error = j.getInt("error");
                        if (error == 0) {
                            JSONArray array = j.getJSONArray("data");
                            if (array != null && array.length() > 0) {
                                for (int m = 0; m < array.length(); m++) {
                                    JSONObject jsonObject = array.getJSONObject(m);
                                    String currentScheduleID = jsonObject.getString("CourseID");
                                    for (ScheduleCourseContent courseContent : todayList) {
                                        if (courseContent.getScheduleID().equals(currentScheduleID)) {
                                            int liveStatus = jsonObject.getInt("LiveStatus");

                                            switch (liveStatus) {
                                                case 0:
                                                    //即将开始
                                                    courseContent.setScheduleType(3);
                                                    break;
                                                case 1:
                                                    //直播中
                                                    courseContent.setScheduleType(2);
                                                    break;
                                                case 2:
                                                    //已结束
                                                    courseContent.setScheduleType(1);
                                                    break;

                                            }

                                        }

                                    }

                                }
                            }
                        }
                        // The adapters must be touched on the UI thread, so the refresh is posted
                        // through handler.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                updateTable(todayList);
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }


    }


    /**
     * Parses the week's start date and today's date with the format chosen by DateUtils. A sign of
     * 0 or a parse failure shows a toast and returns before the lists are cleared. Otherwise it
     * builds seven headers starting from the start date.
     */
    private void initTopView(String startClassDate, String nowClassDate) {


        Calendar calendar = Calendar.getInstance();//日期  现在时间
        Calendar calendarStart = Calendar.getInstance();

        DateUtils dateUtils = new DateUtils();

        int startSign = dateUtils.setSplitSign(startClassDate);

        int nowSign = dateUtils.setSplitSign(nowClassDate);
        if (startSign != 0 && nowSign != 0) {
            SimpleDateFormat simpleDateFormat = dateUtils.getSimpleDateFormat();
            try {
                //根据给定的格式解析字符串歌成Date
                calendarStart.setTime(simpleDateFormat.parse(startClassDate));
                calendar.setTime(simpleDateFormat.parse(nowClassDate));
            } catch (ParseException e) {
                toast("数据解析失败");
                return;
            }
        } else {
            toast("数据解析失败");
            return;
        }

        mContentList.clear();
        mTitle.clear();
        mJieCi.clear();

        int month = calendarStart.get(Calendar.MONTH) + 1;//获取月份 获月份 0开始 +1 这样就成月份了
        int intro_monthtwo = 0;
        int intro_dayzero = 0;
        int intro_daysix = 0;
        for (int i = 0; i < 7; i++) {
            // Both calendars come from the same format, so they compare equal only on the day that
            // matches nowClassDate.
            boolean isToday = calendar.compareTo(calendarStart) == 0;

            ScheduleCourseWeekTableAllContent model = new ScheduleCourseWeekTableAllContent();
            model.setToday(isToday);
            model.setDayNumber(calendarStart.get(Calendar.DAY_OF_MONTH));
            int month_temp = calendarStart.get(Calendar.MONTH) + 1;
            if (i == 0) {
                intro_dayzero = calendarStart.get(Calendar.DAY_OF_MONTH);
            } else if (i == 6) {
                intro_daysix = calendarStart.get(Calendar.DAY_OF_MONTH);
                intro_monthtwo = month_temp;
            }
            // Each header stores a label, a month, a day, a year and Calendar's day-of-week, and
            // these are later copied into the cells of that column.
            model.setWeekNum(getWeekDay(calendarStart));
            model.setMonth(month_temp);
            model.setWeekNumint(calendarStart.get(Calendar.DAY_OF_WEEK));
            model.setYear(calendarStart.get(Calendar.YEAR));

            mTitle.add(model);
            // Calendar rolls over month and year ends. A week starting on the 29th of a 30-day
            // month m ends on day 5 of m + 1, which gives the intro "(m.29~m+1.5)".
            calendarStart.add(Calendar.DAY_OF_MONTH, 1);
        }
        mWeekIntro.setText("(" + month + "." + intro_dayzero + "~" + intro_monthtwo + "." + intro_daysix + ")");
        // The side label shows the month of the first day of the week.
        mMonthTxt.setText((month) + "\n月");
    }

    /**
     * Maps Calendar's day-of-week to a Chinese label. A null calendar or an unknown value returns
     * Monday's label.
     */
    private String getWeekDay(Calendar c) {
        if (c == null) return "周一";
        if (2 == c.get(Calendar.DAY_OF_WEEK)) return "周一";
        if (3 == c.get(Calendar.DAY_OF_WEEK)) return "周二";
        if (4 == c.get(Calendar.DAY_OF_WEEK)) return "周三";
        if (5 == c.get(Calendar.DAY_OF_WEEK)) return "周四";
        if (6 == c.get(Calendar.DAY_OF_WEEK)) return "周五";
        if (7 == c.get(Calendar.DAY_OF_WEEK)) return "周六";
        if (1 == c.get(Calendar.DAY_OF_WEEK)) return "周日";
        return "周一";
    }

    /**
     * Computes the grid's vertical scroll offset as rows scrolled past * row height - top of the
     * first child, plus the afternoon gap once the first visible row is past the morning rows. For
     * example, position 21 in 7 columns is row 3; with a height of 164, top -40 and
     * MorningClassHourCount 2, the result is 40 + 492 + 30 = 562.
     */
    public int getScrollY(GridView gridView) {
        // 这是滑动距离
        View c = gridView.getChildAt(0);

        if (c == null) {
            return 0;
        }

        int firstVisiblePosition = gridView.getFirstVisiblePosition();
        int top = c.getTop();
        int firstVisibleRow = firstVisiblePosition / gridView.getNumColumns();

        // Cached on the first call, so later changes to row height are not picked up.
        if (tableHeight == 0) tableHeight = c.getHeight();

        int ExtraHeight = 0;//分割线的高度
        // With MorningClassHourCount at -1, every row, including row 0, is past it, so the gap is
        // always added.
        if (firstVisibleRow > MorningClassHourCount) ExtraHeight = WhiteSpace;

        Log.i(TAG, "getScrollY: " + firstVisibleRow + " ExtraHeight " + ExtraHeight + "  top " + top + "  c.getHeight() " + c.getHeight());
        return -top + (firstVisibleRow) * tableHeight + ExtraHeight;

    }

    /**
     * Draws one cell. Recycled views keep the previous cell's state, so the tags, the background
     * and the touch listener are reset first.
     */
    private void onScheduleLines(final View v, final ScheduleCourseWeekTableAllContent groupchild) {

        final FrameLayout fl = v.findViewById(R.id.ff_baseframework_item_schedule_content_parentview);
        TextView tv_course = v.findViewById(R.id.tv_baseapp_item_scbedule_content_coursename);
        TextView tv_baseapp_item_scbedule_content_isplaying = v.findViewById(R.id.tv_baseapp_item_scbedule_content_isplaying);
        LinearLayout ll_baseframework_item_schedule_content_playing_toptag = v.findViewById(R.id.ll_baseframework_item_schedule_content_playing_toptag);

        tv_baseapp_item_scbedule_content_isplaying.setVisibility(View.GONE);
        ll_baseframework_item_schedule_content_playing_toptag.setVisibility(View.GONE);
        fl.setBackgroundColor(Color.WHITE);
        fl.setOnTouchListener(new OnViewPressedTouchListener());

        ScheduleCourseContent content = groupchild.getItem();
        // A cell without a course ID shows "--" in grey and loses its click listener.
        if (content == null || !isNotEmpty(content.getCourseID())) {
            fl.setBackgroundColor(Color.WHITE);
            fl.setOnClickListener(null);
            tv_course.setText("--");
            tv_baseapp_item_scbedule_content_isplaying.setVisibility(View.GONE);
            ll_baseframework_item_schedule_content_playing_toptag.setVisibility(View.GONE);
            fl.setOnClickListener(null);//设置空 否则造成快速滑动某几个课程无变色但有点击事件
            tv_course.setTextColor(getResources().getColor(R.color.baseframework_color_737373));
            return;
        }
        // Classroom type 4 shows plain grey text. The subject name is shown when
        // Constant.EnvironmentType is 3 or 4, and the course name otherwise.
        if (content != null && content.getClassRoomType() == 4) {
            if (Constant.EnvironmentType == 3 || Constant.EnvironmentType == 4) {
                tv_course.setText(content.getSubjectName());
            } else {
                tv_course.setText(content.getCourseName());
            }

            tv_course.setTextColor(getResources().getColor(R.color.baseframework_color_737373));
            fl.setBackgroundColor(Color.WHITE);
            ll_baseframework_item_schedule_content_playing_toptag.setVisibility(View.GONE);
            tv_baseapp_item_scbedule_content_isplaying.setVisibility(View.GONE);
        } else {
            int SchduleType = content.getScheduleType();
            // Compared by reference: only the exact object that updateTable picked gets the
            // upcoming style.
            boolean isImmeditly = (ImmeditlyBean != null && ImmeditlyBean == content);
            if (isImmeditly) {
                tv_course.setTextColor(Color.rgb(255, 255, 255));
                fl.setBackgroundResource(R.drawable.baseframework_mainactivity_immeditly_background_schedule);
                ll_baseframework_item_schedule_content_playing_toptag.setVisibility(View.GONE);

                tv_baseapp_item_scbedule_content_isplaying.setVisibility(View.VISIBLE);
                tv_baseapp_item_scbedule_content_isplaying.setTextColor(Color.WHITE);
                tv_baseapp_item_scbedule_content_isplaying.setText("即将开始...");
            } else {
                // Under ZHANG_SHU_SHI_YAN_VERSION, the live label is emptied; it is still made
                // visible for type 2.
                if (ConstDefine.ENV_VERSION == ConstDefine.ZHANG_SHU_SHI_YAN_VERSION)
                    tv_baseapp_item_scbedule_content_isplaying.setText("");
                else tv_baseapp_item_scbedule_content_isplaying.setText("直播中...");
                tv_baseapp_item_scbedule_content_isplaying.setVisibility(SchduleType == 2 ? View.VISIBLE : View.GONE);
                if (SchduleType == 1) {
                    fl.setBackgroundColor(getResources().getColor(R.color.baseframework_color_f0f9ff));
                    tv_course.setTextColor(getResources().getColor(R.color.baseframework_color_006dab));
                } else if (SchduleType == 2) {
                    tv_course.setTextColor(Color.WHITE);
                    fl.setBackgroundResource(R.drawable.baseframework_mainactivity_zhiboing_background_schedule);
                    //设置滚动
                    tv_course.setFocusable(true);//是TextView获得焦点，只有获得焦点才可以进行滚动。
                    tv_course.setFocusableInTouchMode(true);
                    tv_course.setSingleLine(true);
                    tv_course.setMarqueeRepeatLimit(-1);
                    tv_course.setEllipsize(TextUtils.TruncateAt.valueOf("MARQUEE"));
                } else if (SchduleType == 3) {
                    tv_course.setTextColor(getResources().getColor(R.color.baseframework_color_737373));
                } else {
                    tv_course.setTextColor(getResources().getColor(R.color.baseframework_color_737373));
                    fl.setBackgroundColor(Color.WHITE);
                }
            }
            if (content != null) {
                String courseName = content.getCourseName();
                // Live courses show the full name. Names longer than 10 characters are cut to the
                // first 7 plus "...", so a 12-character name shows 7 characters followed by "...".
                tv_course.setText(SchduleType == 2 ? courseName : ((courseName.length() > 10) ? courseName.substring(0, 7) + "..." : courseName));
            }
        }
        // Ignores taps within 1000 ms of the last accepted one. Only user types 1, 2 and 3 open
        // anything, but the tap time is recorded for every user type.
        fl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long nowTime = System.currentTimeMillis();
                boolean result = (nowTime - mLastClickTime) > timeInterval;
                if (result) {
                    switch (CurrentUser.UserType) {
                        case 1: {
                            onClikFinsishDo(groupchild, true, v);
                            break;
                        }
                        case 2:
                        case 3: {
                            isOnQueryVip = true;
                            onClikFinsishDo(groupchild, true, v);
                            break;
                        }
                    }
                    //更新时间
                    mLastClickTime = nowTime;
                }

            }
        });


    }

    /**
     * 判断参数非空
     */
    public boolean isNotEmpty(CharSequence param) {
        return (param != null) && (param.length() != 0);
    }

    /**
     * Copies the cell's course into a LiveBodBean and builds the date from the header fields
     * copied into the cell. Classroom type 4 and schedule type 3 show a tip popup; type 1 opens
     * playback; type 2 opens the live room, except under ZHANG_SHU_SHI_YAN_VERSION.
     */
    public void onClikFinsishDo(ScheduleCourseWeekTableAllContent groupchild, boolean isVip, View v) {

        int scheduletype = groupchild.getItem().getScheduleType();

        LiveBodBean dataDTO = new LiveBodBean();
        dataDTO.setCourseID(groupchild.getItem().getCourseID());
        dataDTO.setCourseName(groupchild.getItem().getCourseName());
        dataDTO.setClassName(groupchild.getItem().getClassName());
        dataDTO.setStartDate(groupchild.getItem().getStartDate());
        dataDTO.setEndDate(groupchild.getItem().getEndDate());
        dataDTO.setClassRoomName(groupchild.getItem().getClassRoomName());
        dataDTO.setClassId(groupchild.getItem().getClassRoomID());
        dataDTO.setClassHourNO(groupchild.getItem().getClassHourNO());
        dataDTO.setTeacherName(groupchild.getItem().getTeacherName());
        dataDTO.setScheduleType(groupchild.getItem().getScheduleType());
        dataDTO.setScheduleID(groupchild.getItem().getScheduleID());
        dataDTO.setCourseClassID(groupchild.getItem().getCourseClassID());
        // These come from the header data that setCurrentData copied into the cell.
        String currentMonthString = groupchild.getMonthString();
        String currentDateString = groupchild.getDayNumberString();
        dataDTO.setCourseClassDate(groupchild.getYear() + "-" + currentMonthString + "-" + currentDateString);
        if (groupchild.getItem().getClassRoomType() == 4) {
            PopParperTips popParperTips = new PopParperTips(getActivity(), groupchild.getItem(), currentMonthString + "." + currentDateString);
            popParperTips.showAtLocation(v, Gravity.CENTER, 0, 0);
        } else if (scheduletype == 1) {
            WlzdBodPlay2Activity.enterIn(getActivity(), dataDTO.getScheduleID(), dataDTO.getCourseName(), dataDTO.getTeacherName(),
                    dataDTO.getClassRoomName(), dataDTO.getCourseSubject(), dataDTO.getClassHourNO());
        } else if (scheduletype == 2) {
            if (ConstDefine.ENV_VERSION == ConstDefine.ZHANG_SHU_SHI_YAN_VERSION) {
            } else {
                TyjxLive2Activity.enterIn(getActivity(), dataDTO.getScheduleID(),
                        dataDTO.getCourseName(), dataDTO.getTeacherName(),
                        dataDTO.getClassRoomName(), dataDTO.getCourseSubject(), 0);
            }
        } else if (scheduletype == 3) {
            PopParperTips popParperTips = new PopParperTips(getActivity(), groupchild.getItem(), currentMonthString + "." + currentDateString);
            popParperTips.showAtLocation(v, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * subStr is compiled as a case-insensitive regex. Every match gets a fully transparent
     * background span and a grey text span. The headers pass the day number, and the weekday
     * labels contain no digits, so only the day part matches.
     */
    public static void richText(TextView tv, String s, String subStr) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(s);
        Pattern p = Pattern.compile(subStr, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(s);
        while (m.find()) {
            int start = m.start(0);
            int end = m.end(0);
            spannable.setSpan(new BackgroundColorSpan(Color.argb(0, 0, 153, 255)),
                    start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(Color.rgb(110, 110, 110)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(spannable);
    }

    /**
     * Converts dp to pixels, rounding to the nearest integer. For example, 38dp at density 2.75
     * gives (int)(104.5 + 0.5) = 105.
     */
    public int Dp2Px(Context context, float dp) {
        int px;
        float density = context.getResources().getDisplayMetrics().density;
        px = (int) (dp * density + 0.5f);
        return px;
    }

    /**
     * Set by updateTable and read in onScheduleLines to pick the one upcoming course of today.
     */
    ScheduleCourseContent ImmeditlyBean;
    /**
     * The divider under the week title; the week picker opens below it.
     */
    View mTopViewDivider;

    /**
     * PopupWindow 在 Android 7.0 及以上的下拉显示适配
     *
     * @param popup   PopuWindow
     * @param anchor  详见PopupWindow
     * @param xoff    详见PopupWindow
     * @param yoffPix yoff转像素值{@link #Dp2Px(Context, float)}
     */
    public void showAsDropDownAt(PopupWindow popup, View anchor, int xoff, int yoffPix) {
        //判断Android版本 7.0及以上才走~
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //获取anchor所在位置
            int[] location = new int[2];
            // The anchor's screen position is needed because showAtLocation works in screen
            // coordinates.
            anchor.getLocationOnScreen(location);


            //如果Android_api>24 则设置PopupWindow的高度
            if (Build.VERSION.SDK_INT > 24) {
                //获取屏幕高度
                WindowManager windowManager = (WindowManager) popup.getContentView().getContext().getSystemService(Context.WINDOW_SERVICE);
                int screenHeight = windowManager.getDefaultDisplay().getHeight();
                //PopupWindow的高度固定到anchor下面
                int height = screenHeight - location[1] - anchor.getHeight();
                if (yoffPix != 0) {
                    height = height - yoffPix;
                }
                popup.setHeight(height);
            }
            // 显示在anchor下方
            popup.showAtLocation(anchor, Gravity.NO_GRAVITY, xoff, location[1] + anchor.getHeight() + yoffPix);
        } else {

            // Below API 24, the standard drop-down placement is used.
            popup.showAsDropDown(anchor, xoff, yoffPix);
        }

    }


}
