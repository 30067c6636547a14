/*
 * Renders a school timetable for one teaching week: a seven-column grid of course cells, a left
 * column of period labels kept level with the grid, and a header of seven dates that marks today.
 * Data comes from InitLoader.getWeekTable, first for the current week and then for any week picked
 * with the arrows or the week popup. Each successful response runs through setCurrentData, which
 * rebuilds the header via initTopView, lays courses into a flat row-by-row cell list, and ends in
 * setRefreshAdapter, which picks today's "starting soon" course and refreshes all three adapters.
 * Shared fields such as SelectedWeek, CurrentWeekContent, MorningClassHourCount, ItemHeight and
 * WhiteSpace tie the loaders, adapters and scroll sync together. Tapping a course cell opens
 * playback, the live room or a tips popup depending on its type.
 */
package com.zenreren.onlinecloudclass.v5.fragment;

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
import com.zenreren.onlinecloudclass.basic.fragment.LazyloadFragment;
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
import com.zenreren.tyjx.liveplay.v5.TyjxLiveActivityV5;
import com.zenreren.tyjx.multichatroom.utils.DateUtil;
import com.zenreren.wlzd.bodplay.v5.WlzdBodPlayActivityV5;
import com.socks.library.KLog;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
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

public class SubjectFragmentV5 extends LazyloadFragment implements View.OnClickListener {
    private static final String TAG = "SubjectFragment";
    ImageView  mNextWeek;
    ImageView  mUpWeek;
    TextView   mWeekNum;
    TextView   mWeekIntro;
    LinearLayout   mTableLl;
    private HorizontalScrollView mHorizontalScrollView;
    GridView   mGrideView;
    TextView   mMonthTxt;
    ListView   listView;
    EmptyLayout mEmptyLayout;
    LinearLayout   mTitleParent;
    View  mTopViewDivider;
    GridView   myTitle;

    /**
     * Time in milliseconds of the last accepted course tap; onScheduleLines drops taps that come
     * within timeInterval of it.
     */
    private long mLastClickTime;
    /**
     * Width of one day column in px: a fifth of the screen width after 38dp is taken off, so five
     * of the seven days fit on screen and the other two are reached by horizontal scrolling.
     */
    private int mItemWidth;
    public ProDialog proDialog;
    /**
     * Response of the last successful current-week load; its week count and week number bound the
     * arrows, the week popup and the error-retry path. Stays null until a current-week load
     * returns error 0.
     */
    ScheduleCourseWeekTableGetContent CurrentWeekContent;

    /**
     * Reloads the current week when a "LiveNewMsg" broadcast carries a manage_info extra that
     * parses as a JSON object; an empty extra leaves the table alone, and text that fails to parse
     * only prints its stack trace.
     */
    private final BroadcastReceiver ClassMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            KLog.i("onMainactivityReceive: "+intent.getStringExtra("timetable_info"));
            if (action.equals("LiveNewMsg")) {
                String manageInfo = intent.getStringExtra("manage_info");
                if (!TextUtils.isEmpty(manageInfo)) {
                    try {
                        JSONObject data = new JSONObject(manageInfo);
                        getCurrentWeekData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * Seven entries per period in day-column order, so the cell for period p (1-based) and column
     * d (0-based) sits at index (p-1)*7+d.
     */
    ArrayList<ScheduleCourseWeekTableAllContent> mContentList;   //  周表
    CommonAdapter mListContentAdapter;                       //  周表适配器

    /**
     * One label per period row, appended in setCurrentData and cleared only inside initTopView.
     */
    ArrayList<String> mJieCi;                                 //  节次
    CommonAdapter mJieciAdapter;                            //  左侧节次适配器

    /**
     * Exactly seven header days once initTopView succeeds; also the source of the date fields
     * copied into each placed course cell.
     */
    ArrayList<ScheduleCourseWeekTableAllContent> mTitle;         //  顶部周标题
    CommonAdapter mListTitleAdapter;                             //  顶部周标题适配器

    /**
     * Row height in px shared by grid cells and period labels, set in findView before any adapter
     * binds.
     */
    int ItemHeight = 0;
    /**
     * -1 means no afternoon divider. getCurrentWeekData resets it to -1 before each current-week
     * request, and setCurrentData sets 4, so row index 4 (the fifth period) gets the white spacer
     * and the "(下午)" label.
     */
    int MorningClassHourCount = -1;
    /**
     * 1-based week shown on screen; set from the response week number on a current-week load, and
     * to the requested week only after a selected-week load succeeds.
     */
    int SelectedWeek = 0;                                           //  当前界面的周次
    /**
     * True while a getSelectedChooseWeek request is outstanding; the arrow handlers ignore taps
     * meanwhile, so rapid taps issue one request at a time.
     */
    private boolean isGetSelected = false;
    /**
     * Today's course shown as "即将开始..."; chosen in updateTable and matched by reference in
     * onScheduleLines, so it has to be the very object held by a grid cell.
     */
    ScheduleCourseContent ImmeditlyBean;
    PopChooseWeek popChooseWeek;

    private boolean isOnQueryVip = false;
    /**
     * Mirrors setUserVisibleHint; getCurrentWeekData shows the progress dialog only when this is
     * true, while week changes always show it.
     */
    private boolean isVisible = false;
    private boolean mReceiverTag = false;   //广播接受者标识
    /**
     * Never reset, so the automatic 500 ms retry after a failed current-week response happens at
     * most once per fragment instance.
     */
    private int mRetryCount = 0;    //重试次数
    /**
     * Weekday label of today's header cell, used to choose the horizontal scroll offset.
     */
    private String mtodayWeek = "";

    @Override
    public int setContentView() {
        return R.layout.fragment_subject;
    }

    @Override
    public void init() {
        // Order matters: findView computes mItemWidth and ItemHeight and sets the table widths,
        // initListener sets WhiteSpace, and setData then builds the adapters that read those sizes
        // and starts the first load.
        findView();
        initListener();
        setData();
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void initListener() {
        // 10dp white band shown above the first afternoon row; it is added to the period list
        // height and to the synced scroll offset.
        WhiteSpace = Dp2Px(getContext(),10);
        //注册需要接收的广播
        if (!mReceiverTag) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("LiveNewMsg");
            // mReceiverTag guards this so repeated calls register the receiver only once.
            getActivity().registerReceiver(ClassMessageReceiver, filter);
            mReceiverTag = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that is not registered throws, so any failure here is caught
        // and printed instead of breaking destroy.
        try {
            getActivity().unregisterReceiver(ClassMessageReceiver);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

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

        //列宽动态计算后刷新
        mItemWidth = (DensityUtil.getScreenWidth()-Dp2Px(getContext(),38))/5;
        // Divides before multiplying so the table is exactly seven column widths. Example: 1080 px
        // screen at density 3 gives 38dp = 114 px, (1080-114)/5 = 193, and a table width of 193*7
        // = 1351 px.
        int width = (DensityUtil.getScreenWidth()-Dp2Px(getContext(),38))/5*7;
        // The casts require mTableLl to sit in a FrameLayout and mGrideView in a LinearLayout; any
        // other parent makes them throw ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)mTableLl.getLayoutParams();
        layoutParams.width = width;
        LinearLayout.LayoutParams Rlayoutparams = (LinearLayout.LayoutParams)mGrideView.getLayoutParams();
        Rlayoutparams.width = width;
        mTableLl.setLayoutParams(layoutParams);
        mGrideView.setLayoutParams(Rlayoutparams);

        //表格所用
        ItemHeight = mItemWidth * 104 / 122;
    }

    private void setData(){
        mContentList = new ArrayList<>();                   //  周表数据
        mJieCi = new ArrayList<>();
        mTitle = new ArrayList<>();                         //  日期周数据
        mListContentAdapter = new CommonAdapter<ScheduleCourseWeekTableAllContent>(getContext(),R.layout.baseframework_item_schedule_one_course_content,mContentList) {
            @Override
            public void fillItemData(CommonViewHolder holder, int position, ScheduleCourseWeekTableAllContent  item) {
                // Styles the cell first, then forces its height to ItemHeight so grid rows and
                // period labels line up.
                onScheduleLines(holder.getContentView(), item);
                FrameLayout root = holder.getContentView().findViewById(R.id.fl_baseframework_item_schedule_content_rootview);
                final ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
                layoutParams.height = ItemHeight;
                root.setLayoutParams(layoutParams);

                // Cells run row by row, seven per period, so position/7 is the zero-based period;
                // position 30 gives index 4, the first afternoon row when MorningClassHourCount is
                // 4, which shows the white spacer.
                int offsetItem = position / 7;
                if (offsetItem == MorningClassHourCount) {
                    holder.getContentView().findViewById(R.id.fl_baseframework_item_schedule_one_course_topwhite).setVisibility(View.VISIBLE);
                } else {
                    holder.getContentView().findViewById(R.id.fl_baseframework_item_schedule_one_course_topwhite).setVisibility(View.GONE);
                }
            }
        };

        mGrideView.setAdapter(mListContentAdapter);
        mGrideView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                System.out.println("获取距离：" + getScrollY(mGrideView));
                // Copies the grid's computed vertical offset onto the period list so each label
                // stays level with its row; the list never scrolls by touch.
                listView.scrollTo(0, getScrollY(mGrideView));
            }
        });
        mListTitleAdapter = new CommonAdapter<ScheduleCourseWeekTableAllContent>(getContext(),R.layout.baseframework_item_schedule_selected_day, mTitle) {
            @Override
            public void fillItemData(CommonViewHolder holder, int position,  ScheduleCourseWeekTableAllContent  item) {
                TextView textView = holder.getContentView().findViewById(R.id.tv_baseapp_item_scbedule_selected_day);
                View v_today_bottom = holder.getContentView().findViewById(R.id.view_week_today_bottom_line);
                // Used as the header cell height, not a width; both branches below overwrite the
                // 30 px default.
                int ItemWidth = 30;
                if (item.isToday()){
                    mtodayWeek = item.getWeekNum();
                    // Only five columns fit, so Saturday (sixth column) needs one column of
                    // horizontal scroll and Sunday (seventh) two; other days need none.
                    if (mtodayWeek.equals("周六")){
                        mHorizontalScrollView.scrollTo(mItemWidth,0);
                    }else if (mtodayWeek.equals("周日")){
                        mHorizontalScrollView.scrollTo(mItemWidth*2,0);
                    }
                    textView.setText( item.getDayNumber() + "\n" + item.getWeekNum());
                    v_today_bottom.setVisibility(View.VISIBLE);
                    ItemWidth = Dp2Px(getContext(),43);
                }else {
                    // Non-today days get the day number greyed through richText; today's text is
                    // set plain with the bottom line shown and a slightly shorter cell.
                    richText(textView, item.getDayNumber() + "\n" + item.getWeekNum(),item.getDayNumber()+"");
                    v_today_bottom.setVisibility(View.INVISIBLE);
                    ItemWidth = Dp2Px(getContext(),45);
                }
                //设置当天背景色
                textView.setBackgroundResource(item.isToday()?R.color.baseframework_color_today_week : com.zenreren.ijkvideoviewlib.R.color.white);
                final ViewGroup.LayoutParams lp = textView.getLayoutParams();
                lp.height = ItemWidth;
                textView.setLayoutParams(lp);
            }
        };
        myTitle.setAdapter(mListTitleAdapter);

        mJieciAdapter = new CommonAdapter<String>(getContext(),R.layout.baseframework_item_schedule_week_table_jieci,mJieCi) {
            @Override
            public void fillItemData(final CommonViewHolder holder, int position, String item) {
                TextView mortxt = holder.getContentView().findViewById(R.id.tv_baseframework_item_schdule_weektable_jiecimortype);
                // Row 0 is labelled morning and the row at MorningClassHourCount afternoon; while
                // that field is -1 only row 0 gets a label.
                if (position == 0 || position == MorningClassHourCount){
                    mortxt.setVisibility(View.VISIBLE);
                    if (position == MorningClassHourCount){
                        mortxt.setText("(下午)");
                    }else {
                        mortxt.setText("(上午)");
                    }
                }else{
                    mortxt.setVisibility(View.GONE);
                }
                TextView  mNameText = holder.getContentView().findViewById(R.id.tv_baseframework_item_schdule_weektable_jieci);
                // The number comes from position, not from the mJieCi entry, so labels always read
                // 1, 2, 3… in row order.
                mNameText.setText("第\n" +(position + 1) + "\n节");

                LinearLayout root = holder.getContentView().findViewById(R.id.ll_baseframework_item_schdule_weektable_jieci_parentview);
                final ViewGroup.LayoutParams lp = root.getLayoutParams();
                //在这根据不同的课表区域设置行高
                lp.height = ItemHeight;
                root.setLayoutParams(lp);
                root.setBackgroundColor(Color.rgb(234,244,250));
                // Shows the same white spacer as the grid row at this index, keeping both columns
                // the same height.
                if(position == MorningClassHourCount){
                    holder.getContentView().findViewById(R.id.fl_baseframework_item_schedule_weektable_topwhite).setVisibility(View.VISIBLE);
                } else{
                    holder.getContentView().findViewById(R.id.fl_baseframework_item_schedule_weektable_topwhite).setVisibility(View.GONE);
                }
            }
        };

        listView.setAdapter(mJieciAdapter);
        // Consuming every touch keeps the period list from scrolling on its own; its position
        // comes only from the grid's onScroll.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mEmptyLayout.setLlErrorVisiblity(View.GONE);
        // With no current-week response yet this reloads the current week; when SelectedWeek
        // differs from the current week number and the term has weeks, it reloads SelectedWeek;
        // otherwise the current week again.
        mEmptyLayout.setonErrorClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyLayout.setLlErrorVisiblity(View.GONE);
                if (CurrentWeekContent==null){
                    getCurrentWeekData();
                }else if (CurrentWeekContent.getWeekCount() > 0 && SelectedWeek != CurrentWeekContent.getWeekNO()){
                    getSelectedChooseWeek(SelectedWeek);
                }else {
                    getCurrentWeekData();
                }
            }
        });
        //获取当前周数据
        getCurrentWeekData();
    }

    //显示进度条
    public void showProcessDialog() {
        // One dialog instance is created and afterwards reshown, so repeated loads do not stack
        // dialogs.
        if (proDialog == null) {
            proDialog = ProDialog.show(getActivity());
        }else {
            proDialog.show();
        }
    }
    //关闭进度条
    public void dismissProcessDialog() {
        // Cancels only a dialog that exists and is showing; calling it with none shown does
        // nothing.
        if (proDialog != null && proDialog.isShowing()) {
            proDialog.cancel();
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
    }
    @Override
    public void onResume() {
        super.onResume();
        KLog.i();
    }
    //获取当前周数据
    public void getCurrentWeekData(){
        KLog.i();
        if (isVisible){
            showProcessDialog();
        }
        // MorningClassHourCount is reset after this so the afternoon marker stays hidden until
        // setCurrentData sets it again.
        InitLoader initLoader = new InitLoader(RetrofitServiceManager.getGsonRetrofit(CurrentUser.SchoolUrl));
        MorningClassHourCount = -1;
        // Passing "0" asks for the current week; the actual week number is read back from the
        // response.
        initLoader.getWeekTable("0").subscribe(new Consumer<ScheduleCourseWeekTableGetContent>() {
            @Override
            public void accept(ScheduleCourseWeekTableGetContent scheduleCourseWeekTableGetContent) throws Exception {
                // error 0 means success; a null data list still updates header, arrows and week
                // number, and shows the "暂无数据" panel.
                if (scheduleCourseWeekTableGetContent.getError() == 0){
                    if (scheduleCourseWeekTableGetContent.getData() == null){
                        mEmptyLayout.setErrorSet(R.drawable.baseframework_nodata_img,"暂无数据","点击刷新");
                    }else{
                        mEmptyLayout.setLlErrorVisiblity(View.GONE);
                    }
                    CurrentWeekContent = scheduleCourseWeekTableGetContent;
                    mWeekNum.setText("第" + scheduleCourseWeekTableGetContent.getWeekNO() + "周课表");
                    SelectedWeek = scheduleCourseWeekTableGetContent.getWeekNO();
                    // Week 1 hides the back arrow and the last week hides the forward arrow. With
                    // 20 weeks: week 1 hides up, week 20 hides next, week 7 shows both. A one-week
                    // term matches the first branch, and onClick's bound check keeps next from
                    // loading week 2.
                    if (SelectedWeek == 1){
                        mUpWeek.setVisibility(View.GONE);
                        mNextWeek.setVisibility(View.VISIBLE);
                    }else if (SelectedWeek == CurrentWeekContent.getWeekCount()){
                        mUpWeek.setVisibility(View.VISIBLE);
                        mNextWeek.setVisibility(View.GONE);
                    }else{
                        mUpWeek.setVisibility(View.VISIBLE);
                        mNextWeek.setVisibility(View.VISIBLE);
                    }
                    setCurrentData(scheduleCourseWeekTableGetContent);
                }  else {
                    //首次进入页面时，数据获取失败，自动获取第一次重试
                    if (mRetryCount == 0){
                        mRetryCount += 1;
                        // The retry runs 500 ms later on a Handler bound to the thread running
                        // this callback; incrementing mRetryCount first stops a second automatic
                        // try.
                        Handler handler = new Handler();
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                getCurrentWeekData();
                            }
                        };
                        handler.postDelayed(runnable, 500);
                    }else {
                        // From the second failure on, the error panel is shown and its click
                        // handler becomes the way to retry.
                        mEmptyLayout.setErrorSet(R.drawable.baseframework_nodata_img,"获取数据失败","点击刷新");
                        toast("数据获取失败");
                    }
                }
                // Dismissed on every response path, including when a retry is scheduled; the retry
                // reshows it if the fragment is visible.
                dismissProcessDialog();
            }
        },new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A transport failure shows the network-error panel only, with no toast and no
                // automatic retry.
                mEmptyLayout.setErrorSet(R.drawable.baseframework_neterror_img,"网络连接失败","点击刷新");
                dismissProcessDialog();
            }
        });
    }
    public void toast(String msg){
        ToastUtil.toast(getContext(), msg);
    }
    //获取选择周数据
    private void getSelectedChooseWeek(final int whichWeek) {
        showProcessDialog();
        // Week changes always show the dialog and reset the grid background before requesting.
        mGrideView.setBackgroundColor(getResources().getColor(R.color.baseframework_color_white));
        //标记正在获取选中周数据
        isGetSelected = true;
        mEmptyLayout.setLlErrorVisiblity(View.GONE);
        InitLoader initLoader = new InitLoader(RetrofitServiceManager.getGsonRetrofit(CurrentUser.SchoolUrl));
        initLoader.getWeekTable(whichWeek+"").subscribe(new Consumer<ScheduleCourseWeekTableGetContent>() {
            @Override
            public void accept(ScheduleCourseWeekTableGetContent scheduleCourseWeekTableGetContent) throws Exception {
                if (scheduleCourseWeekTableGetContent.getError() == 0){
                    // SelectedWeek changes only on success, so a failed load leaves the previous
                    // week number and arrows in place.
                    SelectedWeek = whichWeek;
                    if (SelectedWeek == 1){
                        mUpWeek.setVisibility(View.GONE);
                        mNextWeek.setVisibility(View.VISIBLE);
                    }else if (SelectedWeek == CurrentWeekContent.getWeekCount()){
                        mUpWeek.setVisibility(View.VISIBLE);
                        mNextWeek.setVisibility(View.GONE);
                    }else{
                        mUpWeek.setVisibility(View.VISIBLE);
                        mNextWeek.setVisibility(View.VISIBLE);
                    }
                    if (scheduleCourseWeekTableGetContent.getData() == null){
                        mEmptyLayout.setErrorSet(R.drawable.baseframework_nodata_img,"暂无数据","点击刷新");
                    }else{
                        mEmptyLayout.setLlErrorVisiblity(View.GONE);
                    }
                    mWeekNum.setText("第" + SelectedWeek + "周课表");
                    setCurrentData(scheduleCourseWeekTableGetContent);
                }else {
                    mEmptyLayout.setErrorSet(R.drawable.baseframework_nodata_img,"暂无数据","点击刷新");
                    toast("数据获取失败");
                }
                // Cleared on both success and error so the arrows accept taps again.
                isGetSelected = false;
                dismissProcessDialog();
            }
        },new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mEmptyLayout.setErrorSet(R.drawable.baseframework_neterror_img,"网络连接失败","点击刷新");
                isGetSelected = false;
                dismissProcessDialog();
            }
        });
    }
    //设置课表数据
    private void setCurrentData(ScheduleCourseWeekTableGetContent mTableContent) {
        // mJieCi is cleared inside initTopView, which runs next, not here.
        mContentList.clear();
        mTitle.clear();
        initTopView(mTableContent.getStartClassDate(),mTableContent.getNowClassDate());
        // Builds classHourCount × 7 empty placeholder cells plus one period label per row before
        // any course is placed.
        for (int i = 0; i < mTableContent.getClassHourCount(); i++) {
            for (int j = 0; j < 7; j++) {                         //  初始化周表数据
                ScheduleCourseWeekTableAllContent mScheduleWeekTable = new ScheduleCourseWeekTableAllContent();
                ScheduleCourseContent mScheduleItem = new ScheduleCourseContent();
                mScheduleWeekTable.setItem(mScheduleItem);
                mContentList.add(mScheduleWeekTable);
            }
            mJieCi.add((i + 1) + "");  // 初始化节次数据
        }
        // Fixed at four morning periods: rows 0-3 are morning and row 4 onward afternoon, whatever
        // the response contains.
        MorningClassHourCount = 4;
        final ViewGroup.LayoutParams lp = listView.getLayoutParams();
        // Period list height is all rows plus the spacer; e.g. 8 periods × 164 px + 28 px = 1340
        // px.
        lp.height = ItemHeight * mTableContent.getClassHourCount() + WhiteSpace;
        listView.setLayoutParams(lp);

        // This local shadows the field; this.mContentList below refers to the grid cells.
        ArrayList<ScheduleCourseContent> mContentList = mTableContent.getData();    //  存放一周排课数据的集合
        ScheduleCourseWeekTableAllContent titleItem = mTitle.isEmpty() ? null : mTitle.get(0);
        for (int j = 0; mContentList != null && j < mContentList.size(); j++) {
            int ClassNO = 0;
            int day = 0;
            ClassNO = mContentList.get(j).getClassHourNO();
            //  0:默认为周一
            //  6:周日
            //  1:周二
            //  2:周三
            //  3:周四
            //  4:周五
            //  5:周六
            int weekDay = mContentList.get(j).getWeekDay();
            // Moves weekDay 1 to the last column and shifts 2-7 down by one into columns 0-5,
            // matching the Monday-first layout described above; any other value leaves column 0.
            switch (weekDay) {
                case 1:
                    day = 6;
                    break;
                case 2:
                    day = 0;
                    break;
                case 3:
                    day = 1;
                    break;
                case 4:
                    day = 2;
                    break;
                case 5:
                    day = 3;
                    break;
                case 6:
                    day = 4;
                    break;
                case 7:
                    day = 5;
                    break;
                default:
                    break;
            }

            // Example: ClassHourNO 3 on weekDay 4 gives column 2 and index (3-1)*7+2 = 16.
            // ClassHourNO has to lie between 1 and the class-hour count, or get throws
            // IndexOutOfBoundsException.
            int disIndex = (ClassNO - 1) * 7;
            disIndex += day;
            ScheduleCourseWeekTableAllContent item = this.mContentList.get(disIndex);

            // Dates are copied and the course placed only when the header holds seven days; if
            // initTopView failed, the course stays out of the grid.
            if (mTitle != null && mTitle.size() == 7){
                item.setWeekNumint(mTitle.get(day).getWeekNumint());
                item.setWeekNum(mTitle.get(day).getWeekNum());
                item.setMonth(mTitle.get(day).getMonth());
                item.setYear(mTitle.get(day).getYear());
                item.setDayNumber(mTitle.get(day).getDayNumber());
                item.setToday(mTitle.get(day).isToday());
                item.setItem(mContentList.get(j));
            }
        }
        setRefreshAdapter();  // 更新周表数据适配器
    }
    //刷新适配器
    private void setRefreshAdapter() {
        // Cleared first so a highlight from a previous week cannot outlive this refresh.
        ImmeditlyBean = null;
        ArrayList<ScheduleCourseContent> timelaceList = new ArrayList<>();
        if (mContentList != null) {
            // Scans in row order, so today's courses come out in period order.
            for (int i = 0; i < this.mContentList.size(); i++) {
                if (this.mContentList.get(i).isToday()) {
                    ScheduleCourseContent tempBean = this.mContentList.get(i).getItem();
                    // Placeholder cells have no schedule ID and are skipped.
                    if (tempBean != null && !TextUtils.isEmpty(tempBean.getScheduleID())) {
                        timelaceList.add(tempBean);
                    }
                }
            }
        }
        updateTable(timelaceList);
    }
    private void updateTable(ArrayList<ScheduleCourseContent> todayList){
        // Picks the first today-course if its type is 3, else the first type-3 course directly
        // after a type-1 one. Types [1,1,3,3] pick index 2; [2,3] pick none because the course
        // before is type 2.
        if (todayList!=null && todayList.size()>0){
            ScheduleCourseContent beforeBean = null;
            for (int i = 0; i < todayList.size(); i++){
                if (i == 0){
                    if (todayList.get(i).getScheduleType() == 3){
                        ImmeditlyBean = todayList.get(i);
                        break;
                    }
                }else {
                    if (beforeBean.getScheduleType() == 1 && todayList.get(i).getScheduleType() == 3){
                        ImmeditlyBean = todayList.get(i);
                        break;
                    }
                }
                beforeBean = todayList.get(i);
            }
        }
        // All three adapters are notified so grid, header and period labels redraw from the
        // rebuilt lists together.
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
    ///获取当前课程的状态
    private List<Call> calls = new ArrayList<>();
    private Handler handler = new Handler();
    private void getTodayStatus(final ArrayList<ScheduleCourseContent> todayList){
        if (todayList==null || todayList.size()<=0 || ConstDefine.WebUrl==null){
            return;
        }else {
            StringBuilder sb = new StringBuilder();
            String nowTime = DateUtil.now("yyyy-MM-dd");
            for (ScheduleCourseContent bean : todayList){
                sb.append(bean.getScheduleID()).append("$").append(nowTime).append(" ").append(bean.getEndDate()).append(":00").append(",");
            }
            if (sb.length() > 0){
                sb.deleteCharAt(sb.length()-1);
            }
            if (sb.length()==0) return;
            String url = ConstDefine.WebUrl+"IClassroom/WebApi/Course.ashx?method=GetCourseByMultiID&params="+sb.toString();
            KLog.i(TAG,url);
            OkHttpClient okHttpClient = new OkHttpClient();
            final Request request = new Request.Builder()
                    .url(url)
                    .get()//默认就是GET请求，可以不写
                    .build();
            Call call = okHttpClient.newCall(request);
            if (calls.size()>= 1){
                for (Call c : calls){
                    c.cancel();
                }
                calls.clear();
            }
            calls.add(call);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    call.isCanceled();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (jsonObject.getInt("error") == 0) {
                            JSONArray data = jsonObject.getJSONArray("data");
                            if (data != null && data.length() > 0) {
                                for (int i = 0; i < data.length(); i++){
                                    JSONObject jo = data.getJSONObject(i);
                                    String id = jo.getString("CourseID");
                                    for (ScheduleCourseContent bean : todayList){
                                        if (bean.getScheduleID().equals(id)){
                                            int Livestyle = jo.getInt("LiveStatus");
                                            switch (Livestyle){
                                                case 0: bean.setScheduleType(3); break; //未开课
                                                case 2: bean.setScheduleType(1); break; //已结束
                                                case 1: bean.setScheduleType(2); break;   //直播中
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        handler.post(new Runnable() {
                            @Override public void run() {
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
     * Builds seven header days starting at startClassDate and flags the one equal to nowDate. A
     * setSplitSign result of 0 for either string is treated as a parse failure; then only a toast
     * is shown and the lists are left as they are.
     */
    private void initTopView(String startClassDate,String nowDate) {
        Calendar root = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        DateUtils dateUtils = new DateUtils();
        int errorcode_root = dateUtils.setSplitSign(startClassDate);
        int errorcode_now = dateUtils.setSplitSign(nowDate);
        if (errorcode_root == 0 || errorcode_now == 0){
            toast("数据解析失败");
        }else{
            SimpleDateFormat sdf = dateUtils.getSimpleDateFormat();
            Date date1 = null;
            try {
                date1 = sdf.parse(startClassDate);
                root.setTime(date1);
                Date date2 = sdf.parse(nowDate);
                now.setTime(date2);
                // Also clears mJieCi, which setCurrentData does not clear itself, so period labels
                // do not pile up across loads.
                mContentList.clear();
                mTitle.clear();
                mJieCi.clear();
                // 1-based month; firstmonth is later overwritten with the seventh day's month,
                // while starmonth keeps the first.
                int firstmonth = root.get(Calendar.MONTH)+1;
                int starmonth = firstmonth;
                int firstday = 0;
                int endmonth = 0;
                int endDay = 0;

                for (int i = 0; i < 7; i++) {
                    // Calendar.compareTo compares millisecond instants, so a day counts as today
                    // only when nowDate parses to exactly the instant reached by adding whole days
                    // to startClassDate.
                    boolean isToday = now.compareTo(root) == 0;
                    ScheduleCourseWeekTableAllContent mTitleItem = new ScheduleCourseWeekTableAllContent();
                    mTitleItem.setToday(isToday);
                    mTitleItem.setDayNumber(root.get(Calendar.DAY_OF_MONTH));
                    int month = root.get(Calendar.MONTH)+1;
                    // Records the first day number here and the seventh day's month and day below,
                    // for the week range text.
                    if (i==0){
                        firstday = root.get(Calendar.DAY_OF_MONTH);
                    }else if (i == 6){
                        firstmonth = month;
                        endDay = root.get(Calendar.DAY_OF_MONTH);
                    }
                    mTitleItem.setWeekNum(getWeekDay(root));
                    mTitleItem.setMonth(month);
                    // Calendar DAY_OF_WEEK numbering, 1 for Sunday through 7 for Saturday.
                    mTitleItem.setWeekNumint(root.get(Calendar.DAY_OF_WEEK));
                    mTitleItem.setYear(root.get(Calendar.YEAR));
                    mTitle.add(mTitleItem);
                    root.add(Calendar.DAY_OF_MONTH,1);
                }
                // Shows start month.day~end month.day; a week crossing a month end shows different
                // months on each side of the tilde.
                mWeekIntro.setText("("+starmonth+"."+firstday+"~"+firstmonth+"."+endDay+")");
                // The side label shows the start month stacked above "月".
                mMonthTxt.setText(starmonth + "\n" + "月");
            } catch (ParseException e) {
                toast("数据解析失败");
            }

        }
    }
    /**
     * Maps Calendar DAY_OF_WEEK (1 Sunday to 7 Saturday) to a label; a null calendar falls back to
     * "周一".
     */
    private String getWeekDay(Calendar mCalendar) {
        if (mCalendar != null) {
            if (2 == mCalendar.get(Calendar.DAY_OF_WEEK)) {
                return "周一";
            } else if (3 == mCalendar.get(Calendar.DAY_OF_WEEK)) {
                return "周二";
            } else if (4 == mCalendar.get(Calendar.DAY_OF_WEEK)) {
                return "周三";
            } else if (5 == mCalendar.get(Calendar.DAY_OF_WEEK)) {
                return "周四";
            } else if (6 == mCalendar.get(Calendar.DAY_OF_WEEK)) {
                return "周五";
            } else if (7 == mCalendar.get(Calendar.DAY_OF_WEEK)) {
                return "周六";
            } else if (1 == mCalendar.get(Calendar.DAY_OF_WEEK)) {
                return "周日";
            }
        }
        return "周一";
    }

    //  计算表格的纵向滚动距离，用于同步左侧节次栏
    public int getScrollY(GridView mGrideView) {
        int top = 0;
        View c = mGrideView.getChildAt(0); //this is the first visible row
        if (c == null)
            return 0;
        int firstVisiblePosition = mGrideView.getFirstVisiblePosition(); //获取当前页面显示的第一节课id
        top = c.getTop(); //第一个可见项的顶部偏移
        // Rows scrolled fully or partly past the top. Example: first visible position 14 with 7
        // columns is row 2; top -50 and row height 164 give 50 + 328 = 378.
        int firstHideCourseIndex = firstVisiblePosition / mGrideView.getNumColumns();              //得到滑动消失在顶部的课程节号，按列数相除
        // Row height is measured once from the first visible child and kept for the life of the
        // fragment.
        if (tableHeight == 0){
            tableHeight = c.getHeight();
        }
        int ExtraHeight = 0;
        // Once a row beyond MorningClassHourCount is first visible, the white band has scrolled
        // off too. Position 35 is row 5; with top -20 the result is 20 + 820 + 28 = 868.
        if (firstHideCourseIndex > MorningClassHourCount){
            ExtraHeight = WhiteSpace;
        }else{
            ExtraHeight = 0;
        }
        Log.i(TAG, "getScrollY: "+firstHideCourseIndex+" ExtraHeight "+ExtraHeight +"  top "+top+"  c.getHeight() "+c.getHeight());
        //tableHeight 为表格一行的高度
        return - top + tableHeight * firstHideCourseIndex + ExtraHeight;
    }

    /**
     * Grid row height in px; 0 until getScrollY first finds a visible child.
     */
    private int tableHeight = 0;

    /***设置课表单元格的样式与点击事件*/
    private void onScheduleLines(View view, final ScheduleCourseWeekTableAllContent mDate) {
        // Every bind first resets labels, background and press listener, so nothing from an item
        // shown earlier in this view remains.
        FrameLayout frameLayout = view.findViewById(R.id.ff_baseframework_item_schedule_content_parentview);
        TextView coursename = (TextView) view.findViewById(R.id.tv_baseapp_item_scbedule_content_coursename);
        TextView tv_isplaying = (TextView) view.findViewById(R.id.tv_baseapp_item_scbedule_content_isplaying);
        LinearLayout ll_isplaying = (LinearLayout) view.findViewById(R.id.ll_baseframework_item_schedule_content_playing_toptag);
        tv_isplaying.setVisibility(View.GONE);
        ll_isplaying.setVisibility(View.GONE);
        frameLayout.setBackgroundColor(Color.WHITE);
        //设置按压效果
        frameLayout.setOnTouchListener(new OnViewPressedTouchListener());
        ScheduleCourseContent beanitem = mDate.getItem();
        // A cell counts as a course only when its item has a non-empty CourseID; placeholders fall
        // to the else branch.
        if ( beanitem != null && isNotEmpty(beanitem.getCourseID())) {
            // Papers show the subject name when EnvironmentType is 3 or 4 and the course name
            // otherwise, always grey on white with no status tag.
            if (beanitem.getClassRoomType() == 4){
                if (Constant.EnvironmentType == 3 || Constant.EnvironmentType == 4){
                    coursename.setText(beanitem.getSubjectName());
                }else {
                    coursename.setText(beanitem.getCourseName());
                }
                coursename.setTextColor(getResources().getColor(R.color.baseframework_color_737373));
                frameLayout.setBackgroundColor(Color.WHITE);
                ll_isplaying.setVisibility(View.GONE);
                tv_isplaying.setVisibility(View.GONE);
            }else {
                int type = beanitem.getScheduleType();
                // Reference equality with the chosen course takes priority over the schedule
                // type's styling.
                if (ImmeditlyBean != null && ImmeditlyBean == beanitem) {
                    coursename.setTextColor(Color.rgb(255, 255, 255));
                    frameLayout.setBackgroundResource(R.drawable.baseframework_mainactivity_immeditly_background_schedule);
                    ll_isplaying.setVisibility(View.GONE);
                    tv_isplaying.setVisibility(View.VISIBLE);
                    tv_isplaying.setTextColor(Color.WHITE);
                    tv_isplaying.setText("即将开始...");
                }else{
                    tv_isplaying.setText("直播中...");
                    // The live tag shows only for type 2; INVISIBLE keeps its space in the layout
                    // for other types.
                    tv_isplaying.setVisibility(type == 2 ? View.VISIBLE : View.INVISIBLE);
                    if (type==1) {
                        frameLayout.setBackgroundColor(getResources().getColor(R.color.baseframework_color_f0f9ff));
                        coursename.setTextColor(getResources().getColor(R.color.baseframework_color_006dab));
                    }else if(type==2) {
                        // Live courses scroll their full name as an endless marquee, which needs
                        // single line and focus; their name is also not shortened below.
                        coursename.setTextColor(Color.WHITE);
                        frameLayout.setBackgroundResource(R.drawable.baseframework_mainactivity_zhiboing_background_schedule);
                        coursename.setFocusable(true);
                        coursename.setFocusableInTouchMode(true);
                        coursename.setSingleLine(true);
                        coursename.setMarqueeRepeatLimit(-1);
                        coursename.setEllipsize(TextUtils.TruncateAt.valueOf("MARQUEE"));
                    }else if (type == 3){
                        coursename.setTextColor(getResources().getColor(R.color.baseframework_color_737373));
                    } else{
                        coursename.setTextColor(getResources().getColor(R.color.baseframework_color_737373));
                        frameLayout.setBackgroundColor(Color.WHITE);
                    }
                }
                String nameitem = beanitem.getCourseName();
                //直播中的课不做截取
                if (type != 2 && nameitem.length() > 10){
                    nameitem = nameitem.substring(0,7)+"...";
                }
                coursename.setText(nameitem);
            }
            frameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long nowTime = System.currentTimeMillis();
                    // UserType 1 opens the course directly; types 2 and 3 also set isOnQueryVip
                    // first. Any other user type opens nothing, yet the tap still starts a new
                    // timeInterval window.
                    if (nowTime - mLastClickTime > timeInterval){
                        if(CurrentUser.UserType==1){
                            onClikFinsishDo(mDate,true,v);
                        }else if(CurrentUser.UserType==2 || CurrentUser.UserType==3) {
                            isOnQueryVip = true;
                            onClikFinsishDo(mDate,true,v);
                        }
                        mLastClickTime = nowTime;
                    }
                }
            });
            return ;
        } else {
            // Empty cells show "--" and have no click listener, so taps on them do nothing.
            frameLayout.setBackgroundColor(Color.WHITE);
            frameLayout.setOnClickListener(null);
            coursename.setText("--");
            tv_isplaying.setVisibility(View.GONE);
            ll_isplaying.setVisibility(View.GONE);
            frameLayout.setOnClickListener(null);
            coursename.setTextColor(getResources().getColor(R.color.baseframework_color_737373));
        }
    }
    public boolean isNotEmpty(CharSequence text) {
        // Null-safe length check: null and "" both count as empty.
        return text != null && text.length() != 0;
    }

    /**
     * Minimum gap in milliseconds between accepted course taps.
     */
    private long timeInterval = 1000;
    public void onClikFinsishDo(ScheduleCourseWeekTableAllContent mDate, boolean dataIsContainFinished, View v){
        // Copies the cell's course fields into a LiveBodBean; the class date joins the year with
        // the cell's month and day strings, which setCurrentData copied from the header.
        int type = mDate.getItem().getScheduleType();
        LiveBodBean bean = new LiveBodBean();
        bean.setCourseID(mDate.getItem().getCourseID());
        bean.setCourseName(mDate.getItem().getCourseName());
        bean.setClassName(mDate.getItem().getClassName());
        bean.setStartDate(mDate.getItem().getStartDate());
        bean.setEndDate(mDate.getItem().getEndDate());
        bean.setClassRoomName(mDate.getItem().getClassRoomName());
        bean.setClassId(mDate.getItem().getClassRoomID());
        bean.setClassHourNO(mDate.getItem().getClassHourNO());
        bean.setTeacherName(mDate.getItem().getTeacherName());
        bean.setScheduleType(mDate.getItem().getScheduleType());
        bean.setScheduleID(mDate.getItem().getScheduleID());
        bean.setCourseClassID(mDate.getItem().getCourseClassID());

        String mMonth = mDate.getMonthString();
        String mDayNumber = mDate.getDayNumberString();
        bean.setCourseClassDate(mDate.getYear()+"-"+mMonth+"-"+mDayNumber);
        //判断是否是试卷
        if (mDate.getItem().getClassRoomType() == 4){
            // Papers always open the tips popup centred on the tapped view, whatever their
            // schedule type.
            PopParperTips popParperTips = new PopParperTips(getActivity(),mDate.getItem(),mMonth+"."+mDayNumber);
            popParperTips.showAtLocation(v, Gravity.CENTER, 0, 0);
        }else {
            // Type 1 opens WlzdBodPlayActivityV5 with a final 1, type 2 opens TyjxLiveActivityV5
            // with a final 0, type 3 opens the tips popup; any other type does nothing.
            if (type == 1){
                WlzdBodPlayActivityV5.enterInByCampusActivity(getActivity(), bean.getScheduleID(), bean.getCourseName(), bean.getTeacherName(),bean.getClassRoomName(),bean.getCourseSubject(),1);
            }else if (type == 2){
                TyjxLiveActivityV5.enterIn(getActivity(), bean.getScheduleID(), bean.getCourseName(), bean.getTeacherName(),bean.getClassRoomName(),bean.getCourseSubject(),0);
            }else if (type == 3){
                PopParperTips popParperTips = null;
               popParperTips = new PopParperTips(getActivity(),mDate.getItem(),mMonth+"."+mDayNumber);
               popParperTips.showAtLocation(v, Gravity.CENTER, 0, 0);
            }
        }
    }

    /**
     * Colours every case-insensitive regex match of target in text grey with a fully transparent
     * background. With day number "12" in "12\n周三" the span covers characters 0-2. target is
     * compiled as a pattern, so it has to be valid regex.
     */
    public static void richText(TextView view, String text, String target) {
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        Pattern pattern = Pattern.compile(target, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            int start = matcher.start(0);
            int end = matcher.end(0);
            //透明背景，灰色前景
            style.setSpan(new BackgroundColorSpan(Color.argb(0,0,153,255)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(Color.rgb(110,110,110)),start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(style);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_baseframework_actionbarbase_leftbackimg) {
            // 返回按钮不做处理
        } else if (id == R.id.iv_baseframework_activity_week_table_next_week) {
            // Forward is allowed only with no week request pending, a known current week, and
            // SelectedWeek below the week count; an open week popup is closed.
            if (!isGetSelected && CurrentWeekContent != null && SelectedWeek < CurrentWeekContent.getWeekCount()){
                getSelectedChooseWeek(SelectedWeek+1);
                if (popChooseWeek != null){
                    popChooseWeek.dismiss();
                }
            }
        } else if (id == R.id.iv_baseframework_activity_week_table_up_week) {
            // Back is allowed only with no week request pending and SelectedWeek above 1.
            if (!isGetSelected && SelectedWeek > 1){
                getSelectedChooseWeek(SelectedWeek-1);
                if (popChooseWeek != null){
                    popChooseWeek.dismiss();
                }
            }
        } else if (id == R.id.ll_baseframework_activity_week_table_week_number_titleparent) {
            // Tapping the title opens the week popup, or closes it when already showing; picking a
            // week in it loads that week.
            if (CurrentWeekContent!= null && CurrentWeekContent.getWeekCount() > 0){
                if (popChooseWeek==null || !popChooseWeek.isShowing()){
                    popChooseWeek = new PopChooseWeek(getActivity(),CurrentWeekContent.getWeekCount(),CurrentWeekContent.getWeekNO(),SelectedWeek) {
                        @Override
                        public void onItemClic(int which) {
                            getSelectedChooseWeek(which);
                        }
                    };
                    showAsDropDownAt(popChooseWeek,mTopViewDivider, 0,-Dp2Px(getContext(),3));

                }else{
                    popChooseWeek.dismiss();
                }
            }else{
                toast("周次数据获取失败");
            }
        }
    }
    //兼容7.0（N）窗口定位
    public void showAsDropDownAt(PopupWindow pop, View anchor, int xoff, int yoff) {
        // On API 24 and up the popup is placed by the anchor's screen position instead of
        // showAsDropDown.
        if (Build.VERSION.SDK_INT >= 24) { // Android 7.0
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            if (Build.VERSION.SDK_INT > 24) {
                // Above API 24 the height is set to the space below the anchor minus yoff. Display
                // 2000, anchor top 300, anchor height 100, yoff -9 give 2000-300-100+9 = 1609 px.
                pop.setHeight(((WindowManager)pop.getContentView().getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight() - location[1] - anchor.getHeight()-yoff);
            }
            // Shown at the anchor's bottom edge plus yoff; with the -3dp passed from onClick it
            // overlaps the divider by 3dp.
            pop.showAtLocation(anchor,Gravity.NO_GRAVITY,xoff,location[1] + anchor.getHeight()+yoff);
        } else {
            // Below API 24, showAsDropDown places the popup under the anchor.
            pop.showAsDropDown(anchor, xoff, yoff);
        }
    }
    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     * */
    public int Dp2Px(Context context, float dp) {
        // Adds 0.5 before truncating to round to the nearest px: 10dp at density 2.75 gives 27.5 +
        // 0.5 = 28.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
    /**
     * Height in px of the white band before the afternoon rows; 0 until initListener sets it to
     * 10dp.
     */
    int WhiteSpace = 0;
}
