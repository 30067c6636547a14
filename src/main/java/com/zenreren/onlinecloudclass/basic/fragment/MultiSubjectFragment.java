/*
 * Shows one week of a class timetable as a grid with seven day columns, Monday first, and one row
 * per class hour, split into a morning block and an afternoon block, beside a class-hour label
 * column and below a header of dates. Loading runs as a chain of callbacks started from setData:
 * getSystemTime, getScheme, analyseScheme, getSumNumWeek, getTimeByWeek, getScheduleData,
 * analyseScheduleData and finally setCurrentData, which fills the lists and redraws the three
 * adapters. The selected scheme, selected week, week count and morning and afternoon counts are
 * fields written along that chain and read by the adapters while they bind rows. The arrows, the
 * week picker, the scheme picker and a LiveNewMsg broadcast re-enter the chain at getTimeByWeek or
 * analyseScheme. Tapping a course cell opens recorded playback, a live screen or a tips popup,
 * depending on a state computed from the current time.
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

import com.allen.library.bean.BaseData;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.app.LgyDao;
import com.zenreren.common.bean.LiveBodBean;
import com.zenreren.common.bean.scheduletable.ClassHourBean;
import com.zenreren.common.bean.scheduletable.ScheduleClassBean;
import com.zenreren.common.bean.scheduletable.ScheduleCourseContentWithNoBase;
import com.zenreren.common.bean.scheduletable.ScheduleCourseWeekTableGetContentWithNoBase;
import com.zenreren.common.bean.scheduletable.WeekTimeBean;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.common.util.ToolUtil;
import com.zenreren.common.v5.dao.LgyResultCallbackV5;
import com.zenreren.common.v522.bean.SchemeV522;
import com.zenreren.common.v522.pop.PopupSelectGradeV522;
import com.zenreren.common.v522.pop.SelectItemBean;
import com.zenreren.common.view.MarqueeTextView;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.adapter.CommonAdapter;
import com.zenreren.onlinecloudclass.basic.adapter.CommonViewHolder;
import com.zenreren.onlinecloudclass.basic.api.InitLoader;
import com.zenreren.onlinecloudclass.basic.bean.ScheduleCourseWeekTableAllContentWithNoBase;
import com.zenreren.onlinecloudclass.basic.bean.ScheduleCourseWeekTableGetContent;
import com.zenreren.onlinecloudclass.basic.utils.DateUtils;
import com.zenreren.onlinecloudclass.basic.weight.PopChooseWeek;
import com.zenreren.onlinecloudclass.basic.weight.PopParperTipsWithNoBase;
import com.zenreren.onlinecloudclass.global.Constant;
import com.zenreren.onlinecloudclass.utils.DensityUtil;
import com.zenreren.onlinecloudclass.utils.OnViewPressedTouchListener;
import com.zenreren.onlinecloudclass.utils.RetrofitServiceManager;
import com.zenreren.onlinecloudclass.utils.ToastUtil;
import com.zenreren.onlinecloudclass.view.EmptyLayout;
import com.zenreren.onlinecloudclass.view.ProDialog;
import com.zenreren.tyjx.liveplay.ui.TyjxLive2Activity;
import com.zenreren.wlzd.bodplay.ui.WlzdBodPlay2Activity;
import com.socks.library.KLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import razerdp.basepopup.BasePopupWindow;

import retrofit2.Retrofit;

/**
 * 上下午课时的课表界面
 */
public class MultiSubjectFragment extends LazyloadFragment implements View.OnClickListener {

    /**
     * Time in milliseconds of the last cell tap accepted by the click listener in onScheduleLines;
     * a tap within timeInterval of it is ignored, so a rapid double tap opens only one screen.
     */
    private long mLastClickTime;



    /**
     * Holds the seven-column table, which is wider than the screen so that only five day columns
     * show at once; the title adapter scrolls it when today falls on a weekend.
     */
    private HorizontalScrollView mHorizontalScrollView;



    EmptyLayout mEmptyLayout;
    ImageView mNextWeek;
    ImageView mUpWeek;
    TextView mWeekNum;
    TextView mWeekIntro;
    LinearLayout mTableLl;
    GridView mGrideView;
    TextView mMonthTxt;

    //具体周次数据存储
    int mSelectedWeek = 0;

    /**
     * Total number of weeks, set by getSumNumWeek; the next-week button and the arrow visibility
     * use it as the upper bound, while 1 is the lower bound.
     */
    private int mWeekCount;

    /**
     * Kept so the arrow buttons can close an open picker and a tap on the title can toggle it.
     */
    PopChooseWeek popChooseWeek;

    //事件接收监听tag
    private boolean mReceiverTag = false;


    //用户判断获取用户选中周数据是否完成
    private boolean isGetSelected = false;

    LinearLayout mTitleParent;
    /**
     * Width of one day column in pixels: the screen width minus 38dp, divided by five. It is also
     * the horizontal scroll step used to bring a weekend column into view.
     */
    private int mItemWidth;
    View mTopViewDivider;
    //课时节次数据
    ListView listView;

    /**
     * Row labels for the class-hour column, one entry per class hour; its size sets how many rows
     * the class-hour adapter shows.
     */
    ArrayList<String> mJieCi;

    GridView myTitle;
    CommonAdapter mJieciAdapter;
    CommonAdapter mListTitleAdapter;
    CommonAdapter mListContentAdapter;
    /**
     * Grid cells in row-major order, seven per class hour, so class hour h on day column d sits at
     * index (h - 1) * 7 + d.
     */
    ArrayList<ScheduleCourseWeekTableAllContentWithNoBase> mContentList;

    /**
     * Holds seven header days from the week's start date onward once initTopView succeeds;
     * setCurrentData copies a day's date fields from here into each filled cell.
     */
    ArrayList<ScheduleCourseWeekTableAllContentWithNoBase> mTitle;

    /**
     * Pixel height shared by every grid cell and every class-hour label, so the two columns stay
     * row-aligned while the grid scrolls.
     */
    int ItemHeight = 0;

    /**
     * Course states written by analyseScheduleData from the current time: 1 after the lesson end,
     * 2 during it, 3 before its start. onClikFinsishDo compares the item's schedule type against
     * these same values.
     */
    private static final int STATE_BOD = 1;
    private static final int STATE_LIVE = 2;
    private static final int STATE_NOT_LIVE = 3;

    private static final String TAG = "SubjectFragment";

    //即将开始的课程
    ScheduleCourseContentWithNoBase ImmeditlyBean;

    /**
     * Number of class hours in the selected scheme, morning and afternoon together; it sets the
     * grid's row count.
     */
    private int mClassHourCount;

    /**
     * Start date string of the selected week from getWeekInfo; initTopView builds the seven header
     * days from it.
     */
    private String mStartClassDate;


    private int AfternoonClassHourCount;
    //当前周内容
    ScheduleCourseWeekTableGetContentWithNoBase CurrentWeekContent;

    /**
     * Class hours of every scheme as received; analyseScheme and getScheduleData filter them down
     * to the selected scheme.
     */
    private List<ClassHourBean> mOriClassHourBeans;

    /**
     * Class hours of the selected scheme sorted by ClassHourNO ascending; row i of the class-hour
     * column reads its name from index i.
     */
    private List<ClassHourBean> mSortedClassHourBeans;


    /**
     * Distinct schemes in the order they first appear in mOriClassHourBeans.
     */
    private List<SchemeV522> mFixSchemeList;

    /**
     * Currently selected scheme; its id filters both the class hours and the schedule entries.
     */
    private SelectItemBean mSelectItemBean;

    public ProDialog proDialog;


    private MarqueeTextView tv_scheme;


    /**
     * Vertical gap in pixels (10dp) between the morning and afternoon blocks, added to the
     * class-hour column's height and to the grid's scroll offset.
     */
    int WhiteSpace = 0;

    private boolean isOnQueryVip = false;


    //上午课时数
    int MorningClassHourCount = -1;


    //当周号数据
    private String mtodayWeek = "";

    private Handler handler = new Handler();

    private List<Call> calls = new ArrayList<Call>();
    /**
     * Minimum number of milliseconds between two accepted cell taps.
     */
    private long timeInterval = 1000;
    private boolean isVisible = false;

    /**
     * Counts retries of the week-count request; getSumNumWeek retries only while it is zero.
     */
    private int mRetryCount = 0;
    /**
     * True until the first schedule load has picked a scheme from the schedule data; after that
     * the user's choice is kept.
     */
    private boolean mIsFirstGetSchemeId = true;

    @Override
    protected int setContentView() {
        return R.layout.fragment_subject_multi;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void init() {
        // The order matters: findView binds the views that initListener and setData use, and
        // setData starts the network chain that ends with the grid being filled.
        findView();
        initListener();
        setData();
    }

    private void getScheme(boolean isFirstIn) {
        // Loads the class hours of all schemes, derives the distinct scheme list, selects the last
        // scheme by default and hands over to analyseScheme. With a null or empty reply nothing is
        // stored and the chain stops here.
        LgyDao.getScheduleHours(new LgyResultCallbackV5<List<ClassHourBean>>() {
            @Override
            public void onSuccess(List<ClassHourBean> classHourBeans) {
                if (classHourBeans == null || classHourBeans.isEmpty()) {
                    return;
                }
                KLog.w(classHourBeans);
                mOriClassHourBeans = classHourBeans;

                if (classHourBeans == null || classHourBeans.isEmpty()) {
                    // 课时方案为空
                    KLog.e("课时方案为空");
                }

                // Deduplicates with List.contains, which compares through SchemeV522.equals;
                // first-seen order is kept, so several class hours of one scheme yield one entry.
                List<SchemeV522> schemes = new ArrayList<>();
                for (int i = 0; i < classHourBeans.size(); i++) {
                    ClassHourBean classHourBean = classHourBeans.get(i);
                    SchemeV522 scheme = new SchemeV522(classHourBean.getSchemeID(), classHourBean.getSchemeName());
                    if (!schemes.contains(scheme))
                        schemes.add(scheme);
                }
                mFixSchemeList = schemes;

                if (mFixSchemeList == null || mFixSchemeList.isEmpty()) {
                    KLog.e("课时方案为空");
                    return;
                }

                // 最后一个课时方案
                SchemeV522 lastSchemeV5 = mFixSchemeList.get(mFixSchemeList.size() - 1);
                // This default can be replaced on the first schedule load by the scheme the week's
                // classes actually use, in getScheduleData.
                mSelectItemBean = new SelectItemBean(lastSchemeV5.getSchemeName(), lastSchemeV5.getSchemeId());
                tv_scheme.setText(mSelectItemBean.getName());

                KLog.w(schemes);
                // isFirstIn picks the step after counting: the first load asks for the current
                // week number, later calls only reload mSelectedWeek.
                analyseScheme(isFirstIn);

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
     * Filters the stored class hours to the selected scheme, sorts them by ClassHourNO on an io
     * thread and counts them on the main thread. Hours of type 1 count as morning and all others
     * as afternoon; eight hours of which four have type 1 give MorningClassHourCount 4 and
     * AfternoonClassHourCount 4. If no hour belongs to the scheme, the previous counts stay and
     * nothing reloads.
     */
    private void analyseScheme(boolean isFirstIn) {
        if (mOriClassHourBeans == null) {
            KLog.e("课时方案为空");
            return ;
        }
        Observable.fromArray(mOriClassHourBeans.toArray()).cast(ClassHourBean.class)
                .filter(new Predicate<ClassHourBean>() {
                    @Override
                    public boolean test(ClassHourBean classHourBean) throws Exception {

                        if (classHourBean.getSchemeID().equals(mSelectItemBean.getId())) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                })
                .sorted(new Comparator<ClassHourBean>() {
                    @Override
                    public int compare(ClassHourBean o1, ClassHourBean o2) {
                        // Ascending order means row i of the class-hour column matches class hour
                        // i + 1 when the numbers run 1, 2, 3 without gaps.
                        return o1.getClassHourNO() - o2.getClassHourNO();
                    }
                })
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ClassHourBean>>() {
                    @Override
                    public void accept(List<ClassHourBean> classHourBeans) throws Exception {
                        if (classHourBeans == null || classHourBeans.isEmpty()) return;
                        mSortedClassHourBeans = classHourBeans;
                        // Reset before counting so a scheme switch does not add to the previous
                        // scheme's count.
                        MorningClassHourCount = 0;
                        int classhourCount = 0;
                        for (int i = 0; i < classHourBeans.size(); i++) {
                            if (classHourBeans.get(i).getClassHourType() == 1) {
                                MorningClassHourCount++;
                            }
                            classhourCount++;
                        }


                        AfternoonClassHourCount = classhourCount - MorningClassHourCount;

                        mClassHourCount = classhourCount;

                        KLog.w(MorningClassHourCount);

                        if (isFirstIn) {
                            getSumNumWeek();
                        } else {
                            getTimeByWeek(mSelectedWeek);
                        }
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * Converts the 10dp gap to pixels once and registers the LiveNewMsg receiver; mReceiverTag
     * keeps a second call from registering the same receiver twice.
     */
    private void initListener() {
        WhiteSpace = Dp2Px(getContext(), 10);

        if (!mReceiverTag)     //在注册广播接收器的时候 判断是否已被注册,避免重复多次注册广播
        {
            IntentFilter filter = new IntentFilter();
            filter.addAction("LiveNewMsg");
            getActivity().registerReceiver(ClassMessageReceiver, filter);
            mReceiverTag = true;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so the call is wrapped to keep onDestroy from crashing in that case.
        try {
            getActivity().unregisterReceiver(ClassMessageReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void findView() {
        //课时、节次数据
        listView = (ListView) rootView.findViewById(R.id.mswlv_baseframework_activity_week_table_jieci);
        mHorizontalScrollView = (HorizontalScrollView) rootView.findViewById(R.id.horizontalScrollView_subject);
        mMonthTxt = (TextView) rootView.findViewById(R.id.tv_baseframework_activity_week_table_monthtxt);
        //整个
        mEmptyLayout = (EmptyLayout) rootView.findViewById(R.id.el_baseframework_actvivity_week_table_rootview);
        //下一周
        mNextWeek = (ImageView) rootView.findViewById(R.id.iv_baseframework_activity_week_table_next_week);
        //上一周
        mUpWeek = (ImageView) rootView.findViewById(R.id.iv_baseframework_activity_week_table_up_week);
        //xx课表第几周

        mWeekNum = (TextView) rootView
                .findViewById(R.id.tv_baseframework_activity_week_table_week_number);
        //时间
        mWeekIntro = (TextView) rootView
                .findViewById(R.id.tv_baseframework_activity_week_table_week_intro);

        //课表
        mTableLl = (LinearLayout) rootView
                .findViewById(R.id.ll_baseframework_activity_week_table_schedule);

        mGrideView = (GridView) rootView
                .findViewById(R.id.mswgv_baseframework_activity_week_table_schedule);
        //课表列

        myTitle = (GridView) rootView
                .findViewById(R.id.gv_baseframework_activity_week_table_schedule_title);
        //xx课表title parent
        mTitleParent = (LinearLayout) rootView
                .findViewById(R.id.ll_baseframework_activity_week_table_week_number_titleparent);

        mTopViewDivider = rootView.findViewById(R.id.v_baseframework_activity_week_table_topview_divider);

        tv_scheme = (MarqueeTextView) rootView
                .findViewById(R.id.tv_scheme);


        //监听器


        mNextWeek.setOnClickListener(this);
        mUpWeek.setOnClickListener(this);
        mTitleParent.setOnClickListener(this);
        tv_scheme.setOnClickListener(this);

        {
            // Sizes the table for five visible columns: on a 1080 px screen at density 3, 38dp is
            // 114 px, so mItemWidth is (1080 - 114) / 5 = 193 and the table is 193 * 7 = 1351 px
            // wide, leaving two day columns to scroll into view.
            int mScrrenWidth = DensityUtil.getScreenWidth();//屏幕宽度
            this.mItemWidth = (mScrrenWidth - Dp2Px(getContext(), 38)) / 5;

            int cotentTableWidth = (DensityUtil.getScreenWidth() - Dp2Px(getContext(), 38)) / 5 * 7;

            // The casts assume the table sits in a FrameLayout and the grid in a LinearLayout; any
            // other parent layout throws ClassCastException here.
            FrameLayout.LayoutParams mLayoutParams = (FrameLayout.LayoutParams) mTableLl.getLayoutParams();
            mLayoutParams.width = cotentTableWidth;


            LinearLayout.LayoutParams gridParam = (LinearLayout.LayoutParams) mGrideView.getLayoutParams();

            gridParam.width = cotentTableWidth;

            mTableLl.setLayoutParams(mLayoutParams);
            mGrideView.setLayoutParams(gridParam);


            // Cells keep a 110:104 width-to-height ratio; 193 px wide gives 193 * 104 / 110 = 182
            // px high with integer division.
            ItemHeight = mItemWidth * 104 / 110;
        }
    }

    /**
     * Creates the three adapters over lists that later loads clear and refill in place, so
     * notifyDataSetChanged is enough to redraw them, then starts the loading chain.
     */
    private void setData() {


        //具体数据对应的实体类，主体课表数据
        mContentList = new ArrayList<ScheduleCourseWeekTableAllContentWithNoBase>();

        //课时节次数据
        mJieCi = new ArrayList<String>();

        //日期
        mTitle = new ArrayList<ScheduleCourseWeekTableAllContentWithNoBase>();


        // Each cell is styled by onScheduleLines and given the shared row height; the first
        // afternoon row also shows a white spacer at its top.
        mListContentAdapter = new CommonAdapter<ScheduleCourseWeekTableAllContentWithNoBase>(getContext(), R.layout.baseframework_item_schedule_one_course_content, mContentList) {
            @Override
            protected void fillItemData(CommonViewHolder holder, int position, ScheduleCourseWeekTableAllContentWithNoBase cell) {
                onScheduleLines(holder.getContentView(), cell);
                FrameLayout mRootView = (FrameLayout) holder.getContentView().findViewById(R.id.fl_baseframework_item_schedule_content_rootview);
                ViewGroup.LayoutParams mParam = mRootView.getLayoutParams();
                mParam.height = ItemHeight;
                mRootView.setLayoutParams(mParam);



                // position / 7 is the row; with four morning hours, positions 28 to 34 form row 4,
                // the first afternoon row. While MorningClassHourCount is still -1, no row
                // matches.
                if (position / 7 == MorningClassHourCount) {
                    holder.getContentView().findViewById(R.id.fl_baseframework_item_schedule_one_course_topwhite).setVisibility(View.VISIBLE);
                } else {
                    holder.getContentView().findViewById(R.id.fl_baseframework_item_schedule_one_course_topwhite).setVisibility(View.GONE);
                }


            }
        };
        mGrideView.setAdapter(mListContentAdapter);

        // Each grid scroll moves the class-hour column to the grid's pixel offset, so the labels
        // stay beside their rows.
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


        mListTitleAdapter = new CommonAdapter<ScheduleCourseWeekTableAllContentWithNoBase>(getContext(), R.layout.baseframework_item_schedule_selected_day, mTitle) {
            @Override
            protected void fillItemData(CommonViewHolder holder, int position, ScheduleCourseWeekTableAllContentWithNoBase ifo) {
                TextView mTitleTxt = (TextView) holder.getContentView().findViewById(R.id.tv_baseapp_item_scbedule_selected_day);
                View todayBottomLine = holder.getContentView().findViewById(R.id.view_week_today_bottom_line);

                int titleHeight = 0;
                // Today's header gets the bottom line and a 43dp height; other days get a gray day
                // number through richText and 45dp.
                if (ifo.isToday()) {

                    mtodayWeek = ifo.getWeekNum();



                    // With five columns visible, Saturday and Sunday start off screen; scrolling
                    // by one or two column widths brings today's column into view. Other days
                    // leave the scroll where it is.
                    if (mtodayWeek.equals("周六")) {


                        mHorizontalScrollView.scrollTo(mItemWidth, 0);

                    } else if (mtodayWeek.equals("周日")) {

                        mHorizontalScrollView.scrollTo(mItemWidth * 2, 0);
                    }

                    mTitleTxt.setText(ifo.getDayNumber() + "\n" + ifo.getWeekNum());
                    todayBottomLine.setVisibility(View.VISIBLE);
                    titleHeight = Dp2Px(getContext(), 43);

                } else {
                    richText(mTitleTxt, ifo.getDayNumber() + "\n" + ifo.getWeekNum(), ifo.getDayNumber() + "");
                    todayBottomLine.setVisibility(View.INVISIBLE);
                    titleHeight = Dp2Px(getContext(), 45);
                }

                mTitleTxt.setBackgroundResource(ifo.isToday() ? R.color.baseframework_color_today_week : com.zenreren.ijkvideoviewlib.R.color.white);

                ViewGroup.LayoutParams mmTParams = mTitleTxt.getLayoutParams();
                mmTParams.height = titleHeight;
                mTitleTxt.setLayoutParams(mmTParams);

            }
        };
        myTitle.setAdapter(mListTitleAdapter);



        mJieciAdapter = new CommonAdapter<String>(getContext(), R.layout.baseframework_item_schedule_week_table_jieci_multi, mJieCi) {
            @Override
            protected void fillItemData(CommonViewHolder holder, int position, String o) {



                TextView mJiecitypeTxt = (TextView) holder.getContentView().findViewById(R.id.tv_baseframework_item_schdule_weektable_jiecimortype);
                // Labels row 0 as morning and the first afternoon row as afternoon. When
                // MorningClassHourCount is 0, row 0 passes both tests and the afternoon text wins,
                // since that case is tested first.
                if (position == 0 ||position ==  MorningClassHourCount) {

                    mJiecitypeTxt.setVisibility(View.VISIBLE);

                    if (position == MorningClassHourCount) {
                        mJiecitypeTxt.setText("(下午)");
                    } else {
                        mJiecitypeTxt.setText("(上午)");
                    }
            } else {

                    mJiecitypeTxt.setVisibility(View.GONE);
            }

                TextView mmTitleTxt = (TextView) holder.getContentView().findViewById(R.id.tv_baseframework_item_schdule_weektable_jieci);

                // Without sorted hours the label is the row number, so row 2 reads as the third
                // hour. Otherwise the class hour name at the same index is set one character per
                // line, so a name ABC shows A, B and C on three lines; this needs
                // mSortedClassHourBeans to be at least as long as mJieCi.
                if (mSortedClassHourBeans == null || mSortedClassHourBeans.isEmpty())
                    mmTitleTxt.setText("第\n" + (position + 1) + "\n节");
                else {
                    String classHourName = mSortedClassHourBeans.get(position).getClassHourName();

                    String weekHour = "";

                    for (int i = 0; i < classHourName.length(); i++) {
                        if (i == classHourName.length() - 1) {
                            weekHour += classHourName.substring(i, i + 1);
                        } else {
                            weekHour += classHourName.substring(i, i + 1) + "\n";
                        }
                    }

                    mmTitleTxt.setText(weekHour);

                }


                LinearLayout mrootview = (LinearLayout) holder.getContentView().findViewById(R.id.ll_baseframework_item_schdule_weektable_jieci_parentview);

                ViewGroup.LayoutParams mmParams = mrootview.getLayoutParams();
                mmParams.height = ItemHeight;

                mrootview.setLayoutParams(mmParams);
                //234,244,250
                mrootview.setBackgroundColor(position < MorningClassHourCount ? Color.rgb(234, 244, 250) : Color.rgb(234, 244, 250));

                // Matches the spacer shown in the grid's first afternoon row, so both columns have
                // the same total height.
                if (position == MorningClassHourCount) {
                    holder.getContentView().findViewById(R.id.fl_baseframework_item_schedule_weektable_topwhite).setVisibility(View.VISIBLE);
                } else {
                    holder.getContentView().findViewById(R.id.fl_baseframework_item_schedule_weektable_topwhite).setVisibility(View.GONE);
                }



            }
        };
        listView.setAdapter(mJieciAdapter);
        // Returning true consumes every touch, so the column moves only through the grid's scroll
        // listener.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });


        mEmptyLayout.setLlErrorVisiblity(View.GONE);

//重新加载
        mEmptyLayout.setonErrorClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload refetches mSelectedWeek, which holds the last week whose date range
                // loaded.
                mEmptyLayout.setLlErrorVisiblity(View.GONE);


                if (CurrentWeekContent != null && CurrentWeekContent.getWeekCount() > 0 && mSelectedWeek != CurrentWeekContent.getWeekNO()) {
                    getTimeByWeek(mSelectedWeek);
                } else {
                    getTimeByWeek(mSelectedWeek);
                }
            }
        });



        // Starts the loading chain; the scheme request begins in getSystemTime's onComplete.
        this.getSystemTime();
    }

    private void getSystemTime() {
        // The reply is only logged; getScheme(true) starts from onComplete rather than onSuccess,
        // so the chain continues once this request finishes.
        LgyDao.getSystemTime(new LgyResultCallbackV5<BaseData<String>>() {
            @Override
            public void onSuccess(BaseData<String> stringBaseData) {
                KLog.w(stringBaseData);
            }

            @Override
            public void onFail(String msg) {
                KLog.e(msg);
            }

            @Override
            public void onComplete() {
                getScheme(true);
            }
        });
    }

    public void showProcessDialog() {
        // Creates the dialog on first use and reuses the same instance afterwards.
        if (proDialog == null) {
            proDialog = ProDialog.show(getActivity());
        } else {
            proDialog.show();
        }
    }

    public void dismissProcessDialog() {
        // Does nothing when no dialog exists or it is already hidden, so any callback may call it.
        if (proDialog != null && proDialog.isShowing()) {
            proDialog.cancel();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Read by getSumNumWeek to show the progress dialog only while the fragment is visible.
        this.isVisible = isVisibleToUser;
    }

    @Override
    public void onResume() {
        super.onResume();
    }



    //获取当前周次与总周数
    public void getSumNumWeek() {
        // Requests the current week number and the week count, stores them in mSelectedWeek and
        // mWeekCount, sets the arrow buttons and loads that week. On a non-zero error code it
        // retries once after 500 ms; after that, and on a request failure, it shows an error state
        // with a refresh action.
        if (isVisible)
            showProcessDialog();
        Retrofit mclassRetrofit = RetrofitServiceManager.getGsonRetrofit(CurrentUser.SchoolUrl);

        InitLoader loader = new InitLoader(mclassRetrofit);
        Observable<ScheduleCourseWeekTableGetContent> mObser = loader.getWeekTable("0");

        mObser.subscribe(new Consumer<ScheduleCourseWeekTableGetContent>() {
            @Override
            public void accept(ScheduleCourseWeekTableGetContent scheduleCourseWeekTableGetContent) throws Exception {
                int mError = scheduleCourseWeekTableGetContent.getError();

                if (mError == 0) {

                    if (scheduleCourseWeekTableGetContent.getData() == null) {
                        mEmptyLayout.setErrorSet(R.drawable.baseframework_nodata_img, "暂无数据", "点击刷新");
                    } else {
                        mEmptyLayout.setLlErrorVisiblity(View.GONE);
                    }

                    mWeekNum.setText("第" + scheduleCourseWeekTableGetContent.getWeekNO() + "周课表");
                    //首次获取周次
                    mSelectedWeek = scheduleCourseWeekTableGetContent.getWeekNO();
                    mWeekCount = scheduleCourseWeekTableGetContent.getWeekCount();

                    // Week 1 hides the previous arrow and the last week hides the next arrow; when
                    // the count is 1, the first branch wins and the next arrow stays visible.
                    if (mSelectedWeek == 1) {
                        mUpWeek.setVisibility(View.GONE);
                        mNextWeek.setVisibility(View.VISIBLE);
                    } else if (mSelectedWeek == scheduleCourseWeekTableGetContent.getWeekCount()) {
                        mUpWeek.setVisibility(View.VISIBLE);
                        mNextWeek.setVisibility(View.GONE);
                    } else {
                        mUpWeek.setVisibility(View.VISIBLE);
                        mNextWeek.setVisibility(View.VISIBLE);
                    }

                    getTimeByWeek(mSelectedWeek);
                } else {


                    // mRetryCount is only ever raised in this class, so at most one retry happens
                    // over the fragment's lifetime.
                    if (mRetryCount == 0) {
                        mRetryCount++;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getSumNumWeek();
                            }
                        }, 500);
                    } else {
                        mEmptyLayout.setErrorSet(R.drawable.baseframework_nodata_img, "获取数据失败", "点击刷新");
                        toast("数据获取失败");
                    }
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
     * 获取对应周次信息
     */

    private void getTimeByWeek(final int week) {
        // Fetches the date range of the given week and passes it to getScheduleData. isGetSelected
        // blocks the arrow buttons once the request starts. mSelectedWeek and the arrows change
        // only when a range arrives, so an empty or failed reply leaves the previously shown week
        // selected.
        showProcessDialog();
        mGrideView.setBackgroundColor(getResources().getColor(R.color.baseframework_color_white));
        isGetSelected = true;
        mEmptyLayout.setLlErrorVisiblity(View.GONE);
        LgyDao.getWeekInfo(week, new LgyResultCallbackV5<WeekTimeBean>() {
            @Override
            public void onComplete() {
                isGetSelected = false;
            }

            @Override
            public void onSuccess(WeekTimeBean weekTimeBean) {
                if (weekTimeBean != null) {
                    KLog.w(weekTimeBean);
                    mSelectedWeek = week;
                    if (mSelectedWeek == 1) {
                        mUpWeek.setVisibility(View.GONE);
                        mNextWeek.setVisibility(View.VISIBLE);
                    } else if (mSelectedWeek == mWeekCount) {
                        mUpWeek.setVisibility(View.VISIBLE);
                        mNextWeek.setVisibility(View.GONE);
                    } else {
                        mUpWeek.setVisibility(View.VISIBLE);
                        mNextWeek.setVisibility(View.VISIBLE);
                    }

                    mWeekNum.setText("第" + mSelectedWeek + "周课表");

                    // Kept for initTopView, which builds the header days from this start date.
                    mStartClassDate = weekTimeBean.getStartDate();

                    getScheduleData(weekTimeBean.getStartDate(), weekTimeBean.getEndDate());
                } else {


                    mEmptyLayout.setErrorSet(R.drawable.baseframework_nodata_img, "暂无数据", "点击刷新");
                    toast("数据获取失败");
                    isGetSelected = false;
                    dismissProcessDialog();
                }
            }

            @Override
            public void onFail(String msg) {
                mEmptyLayout.setErrorSet(R.drawable.baseframework_nodata_img, "暂无数据", "点击刷新");
                toast("数据获取失败");
                isGetSelected = true;
                dismissProcessDialog();
            }


        });
    }

    private void getScheduleData(String startDate, String endDate) {
        // Loads all classes between the two dates. On the first load only, the scheme switches to
        // the first known scheme used by a class that has both a schedule id and a scheme id; the
        // hours are recounted for it, and the early return skips the analyseScheduleData call at
        // the end, which would run with the old counts. An empty reply leaves the grid as it was.
        LgyDao.getScheduleInfo(startDate, endDate, new LgyResultCallbackV5<List<ScheduleClassBean>>() {
            @Override
            public void onComplete() {
                isGetSelected = false;
            }

            @Override
            public void onSuccess(final List<ScheduleClassBean> scheduleClassBeans) {
                dismissProcessDialog();
                if (scheduleClassBeans == null || scheduleClassBeans.isEmpty()) {
                    return;
                }
                KLog.w(scheduleClassBeans);
                // Cleared before the search, so a week with no matching class still ends the
                // first-load step.
                if (mIsFirstGetSchemeId) {
                    mIsFirstGetSchemeId = false;
                    for (int i = 0; i < scheduleClassBeans.size(); i++) {
                        ScheduleClassBean candidateClass = scheduleClassBeans.get(i);
                        if (!TextUtils.isEmpty(candidateClass.getScheduleID()) && !TextUtils.isEmpty(candidateClass.getSchemeID())) {
                            for (int j = 0; j < mFixSchemeList.size(); j++) {
                                SchemeV522 schemeV5 = mFixSchemeList.get(j);
                                if (schemeV5.getSchemeId().equals(candidateClass.getSchemeID())) {
                                    mSelectItemBean = new SelectItemBean(schemeV5.getSchemeName(), schemeV5.getSchemeId());
                                    tv_scheme.setText(mSelectItemBean.getName());

                                    // This recounts the morning and afternoon class hours for the
                                    // newly chosen scheme on io and delivers the result on the
                                    // main thread, where analyseScheduleData is then called.
                                    Observable.fromArray(mOriClassHourBeans.toArray()).cast(ClassHourBean.class)
                                            .filter(new Predicate<ClassHourBean>() {
                                                @Override
                                                public boolean test(ClassHourBean classHourBean) throws Exception {

                                                    if (classHourBean.getSchemeID().equals(mSelectItemBean.getId())) {
                                                        return true;
                                                    } else {
                                                        return false;
                                                    }
                                                }
                                            })
                                            .sorted(new Comparator<ClassHourBean>() {
                                                @Override
                                                public int compare(ClassHourBean o1, ClassHourBean o2) {
                                                    return o1.getClassHourNO() - o2.getClassHourNO();
                                                }
                                            })
                                            .toList()
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Consumer<List<ClassHourBean>>() {
                                                @Override
                                                public void accept(List<ClassHourBean> classHourBeans) throws Exception {
                                                    if (classHourBeans == null || classHourBeans.isEmpty()) return;
                                                    mSortedClassHourBeans = classHourBeans;
                                                    MorningClassHourCount = 0;
                                                    int classhourCount = 0;
                                                    for (int i = 0; i < classHourBeans.size(); i++) {
                                                        if (classHourBeans.get(i).getClassHourType() == 1) {
                                                            MorningClassHourCount++;
                                                        }
                                                        classhourCount++;
                                                    }


                                                    AfternoonClassHourCount = classhourCount - MorningClassHourCount;

                                                    mClassHourCount = classhourCount;

                                                    KLog.w(MorningClassHourCount);

                                                    analyseScheduleData(mSelectItemBean.getId(), scheduleClassBeans);
                                                }
                                            });

                                    return;
                                }
                            }
                        }
                    }
                }
                // Reached on later loads, or on the first load when no class names a known scheme,
                // in which case the default last scheme stays selected.
                analyseScheduleData(mSelectItemBean.getId(), scheduleClassBeans);
            }

            @Override
            public void onFail(String msg) {
                dismissProcessDialog();
            }
        });
    }

    /**
     * Keeps the classes of the given scheme and marks each one on an io thread by comparing now
     * with its start and end. For a lesson from 08:00 to 08:45 on today's date, 07:59 gives 3,
     * 08:00 to 08:45:00 gives 2, and 08:45:30 already gives 1 because the parsed end has no
     * seconds. A date or time that does not parse as yyyy-MM-dd HH:mm fails the whole chain, which
     * only logs the error.
     */
    private void analyseScheduleData(final String schemeId, List<ScheduleClassBean> scheduleClassBeans) {
        if (scheduleClassBeans == null || scheduleClassBeans.isEmpty()
                || TextUtils.isEmpty(schemeId)) {
            KLog.e("analyseScheduleData is fail!");
        }
        Observable.fromArray(scheduleClassBeans.toArray())
                .cast(ScheduleClassBean.class)
                .subscribeOn(Schedulers.io())
                .filter(new Predicate<ScheduleClassBean>() {
                    @Override
                    public boolean test(ScheduleClassBean scheduleClassBean) throws Exception {
                        return scheduleClassBean != null &&
                                scheduleClassBean.getSchemeID() != null &&
                                scheduleClassBean.getSchemeID().equals(schemeId);
                    }
                })
                .map(new Function<ScheduleClassBean, ScheduleClassBean>() {
                    @Override
                    public ScheduleClassBean apply(ScheduleClassBean scheduleClassBean) throws Exception {
                        String lessonStartTimeStr = scheduleClassBean.getClassDate() + " " + scheduleClassBean.getStartTime();
                        String lessonEndTimeStr = scheduleClassBean.getClassDate() + " " + scheduleClassBean.getEndTime();

                        SimpleDateFormat dFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        Date nowDataDate = new Date();
                        Date lessonStartDate = dFormat.parse(lessonStartTimeStr);
                        Date lessonEndDate = dFormat.parse(lessonEndTimeStr);

                        int key = nowDataDate.compareTo(lessonStartDate) < 0 ? STATE_NOT_LIVE :
                                (nowDataDate.compareTo(lessonStartDate) >= 0
                                        && nowDataDate.compareTo(lessonEndDate) <= 0 ?
                                        STATE_LIVE : (nowDataDate.compareTo(lessonEndDate) > 0 ? STATE_BOD : 0));
                        scheduleClassBean.setCourseType(key);
                        return scheduleClassBean;
                    }
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ScheduleClassBean>>() {
                    @Override
                    public void accept(List<ScheduleClassBean> scheduleClassBeanList) throws Exception {
                        KLog.w(scheduleClassBeanList);
                        analyseScheduleCourseWeekTableGetContentWithNoBase(scheduleClassBeanList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable);
                    }
                });
    }

    /**
     * Turns each class into a grid item whose weekday is the Calendar.DAY_OF_WEEK of its class
     * date, Sunday 1 to Saturday 7, then wraps them with the week number, counts and dates into
     * CurrentWeekContent, which the week picker also reads. Today's date in yyyy-MM-dd lets
     * initTopView mark today's column.
     */
    private void analyseScheduleCourseWeekTableGetContentWithNoBase(List<ScheduleClassBean> scheduleClassBeanList) throws ParseException {
        SimpleDateFormat dFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar mCalendar;
        String nowClassDate = dFormat.format(new Date());
        List<ScheduleCourseContentWithNoBase> scheduleCourseContentWithNoBaseList = new ArrayList<>();
        for (int i = 0; i < scheduleClassBeanList.size(); i++) {
            ScheduleClassBean scheduleClassBean = scheduleClassBeanList.get(i);
            mCalendar = Calendar.getInstance();
            mCalendar.setTime(dFormat.parse(scheduleClassBean.getClassDate()));
            int dayWeek = mCalendar.get(Calendar.DAY_OF_WEEK);//一周中的某一天
            ScheduleCourseContentWithNoBase scheduleCourseContentWithNoBase = new ScheduleCourseContentWithNoBase(
                    scheduleClassBean.getClassRoomType(), scheduleClassBean.getCourseNO(),
                    scheduleClassBean.getCourseName(), dayWeek, scheduleClassBean.getClassRoomName(), scheduleClassBean.getClassRoomID(),
                    scheduleClassBean.getClassHourNO(), scheduleClassBean.getClassName(), scheduleClassBean.getStartTime(),
                    scheduleClassBean.getEndTime(), scheduleClassBean.getCourseType(), scheduleClassBean.getScheduleID(),
                    scheduleClassBean.getClassName(), scheduleClassBean.getSubjectName(), scheduleClassBean.getCourseClassID());
            scheduleCourseContentWithNoBaseList.add(scheduleCourseContentWithNoBase);
        }
        CurrentWeekContent = new ScheduleCourseWeekTableGetContentWithNoBase(0, mSelectedWeek,
                mWeekCount, mClassHourCount, mStartClassDate, nowClassDate, MorningClassHourCount,
                AfternoonClassHourCount, scheduleCourseContentWithNoBaseList);

        setCurrentData(CurrentWeekContent);
    }

    public void toast(String msg) {
        ToastUtil.toast(getContext(), msg);
    }

    /**
     * Rebuilds the grid from the model: initTopView makes the seven header days and clears mJieCi,
     * then one row of seven empty cells and one label are added per class hour, and each class is
     * copied into its cell along with that day's date fields.
     */
    private void setCurrentData(ScheduleCourseWeekTableGetContentWithNoBase mModels) {
        mContentList.clear();
        this.mTitle.clear();
        initTopView(mModels.getStartClassDate(), mModels.getNowClassDate());
        //课时节次数据
        for (int i = 0; i < mModels.getClassHourCount(); i++) {
            for (int j = 0; j < 7; j++) {
                ScheduleCourseWeekTableAllContentWithNoBase ind = new ScheduleCourseWeekTableAllContentWithNoBase();
                ind.setItem(new ScheduleCourseContentWithNoBase());
                mContentList.add(ind);
            }

            mJieCi.add((i + 1) + "");
        }

        // Taken from the model so the spacer rows match the counts the grid was built with.
        MorningClassHourCount = mModels.getMorningClassHourCount();


        ViewGroup.LayoutParams mParams = listView.getLayoutParams();

        // One row per class hour plus the afternoon gap; 8 hours at 182 px with a 30 px gap give 8
        // * 182 + 30 = 1486 px.
        mParams.height = ItemHeight * mModels.getClassHourCount() + WhiteSpace;

        listView.setLayoutParams(mParams);
        List<ScheduleCourseContentWithNoBase> mDataList = mModels.getData();

        // 遍历数据
        ScheduleCourseWeekTableAllContentWithNoBase firstwt = mTitle.get(0);

        for (int i = 0; i < mDataList.size(); i++) {
            int hour = mDataList.get(i).getClassHourNO();

            int weekDay = mDataList.get(i).getWeekDay();


            // Calendar.DAY_OF_WEEK counts Sunday as 1 and Saturday as 7. The grid puts Monday
            // first, so Monday to Saturday map to columns 0 to 5 and Sunday maps to column 6. A
            // weekDay outside 1 to 7 keeps dayColumn at 0, the Monday column.
            int dayColumn = 0;


            //星期几必须从1-7 具体数值

            if (weekDay == 1)
                dayColumn = 6;
            else if (weekDay == 2)
                dayColumn = 0;
            else if (weekDay == 3)
                dayColumn = 1;
            else if (weekDay == 4)
                dayColumn = 2;
            else if (weekDay == 5)
                dayColumn = 3;
            else if (weekDay == 6)
                dayColumn = 4;
            else if (weekDay == 7)
                dayColumn = 5;

            // 索引号
            int mKeyPos = (hour - 1) * 7 + dayColumn;


            // Cells are stored row-major, one row per class hour and seven columns from Monday to
            // Sunday. For example, class hour 3 on a Wednesday (dayColumn 2) gives index
            // (3 - 1) * 7 + 2 = 16. ClassHourNO must be between 1 and getClassHourCount(), or the
            // lookup falls outside the list.
            ScheduleCourseWeekTableAllContentWithNoBase ind = mContentList.get(mKeyPos);

            if (mTitle == null || mTitle.size() != 7)
                continue;
            // The cell takes its date fields from the header day of the same column, so the click
            // handler can build the class date from the cell.
            ind.setWeekNumint(mTitle.get(dayColumn).getWeekNumint());
            ind.setWeekNum(mTitle.get(dayColumn).getWeekNum());
            ind.setMonth(mTitle.get(dayColumn).getMonth());
            ind.setDayNumber(mTitle.get(dayColumn).getDayNumber());
            ind.setYear(mTitle.get(dayColumn).getYear());
            ind.setToday(mTitle.get(dayColumn).isToday());
            ind.setItem(mDataList.get(i));

        }


        // Every cell is in place, so the adapters can redraw.
        setRefreshAdapter();

    }


    private void setRefreshAdapter() {
        // Cleared first, so a course picked for an earlier week is not highlighted. Today's
        // scheduled items are then collected in cell order, which within today's single column is
        // ascending class hour.
        ImmeditlyBean = null;

        ArrayList<ScheduleCourseContentWithNoBase> toDayCourse = new ArrayList<>();
        if (mContentList != null) {
            for (int i = 0; i < mContentList.size(); i++) {
                if (mContentList.get(i).isToday()) {
                    ScheduleCourseContentWithNoBase mCourse = mContentList.get(i).getItem();
                    if (mCourse == null || TextUtils.isEmpty(mCourse.getScheduleID())) {
                        continue;
                    }

                    toDayCourse.add(mCourse);
                }
            }
        }


        updateTable(toDayCourse);
    }

    /**
     * Picks the course to mark as about to start: the first of today's courses if its schedule
     * type is 3, otherwise the first type 3 course that directly follows a type 1 course. Types 1,
     * 1, 3, 3 pick the third; types 2, 3 pick none because the course before the 3 is not type 1.
     * All three adapters then redraw.
     */
    private void updateTable(ArrayList<ScheduleCourseContentWithNoBase> toDayCourse) {
        ScheduleCourseContentWithNoBase mItemPast = null;


        if (toDayCourse != null && toDayCourse.size() > 0) {
            for (int j = 0; j < toDayCourse.size(); j++) {

                if (j == 0) {
                    if (toDayCourse.get(j).getScheduleType() == 3) {
                        ImmeditlyBean = toDayCourse.get(j);
                        break;
                    }
                } else if (mItemPast.getScheduleType() == 1 && (toDayCourse.get(j).getScheduleType() == 3)) {
                    ImmeditlyBean = toDayCourse.get(j);
                    break;
                }

                mItemPast = toDayCourse.get(j);
            }

        }

        if (null != mListContentAdapter)
            mListContentAdapter.notifyDataSetChanged();
        if (null != mListTitleAdapter)
            mListTitleAdapter.notifyDataSetChanged();
        if (null != mJieciAdapter)
            mJieciAdapter.notifyDataSetChanged();
    }


    /**
     * Adds seven header days from the week start, once setSplitSign has returned non-zero for both
     * strings and both parse with the DateUtils format. The range label uses the first and seventh
     * day, so a week starting on day 30 of a 31-day month 3 reads (3.30~4.5), while the side label
     * shows only the start month. On a parse failure it toasts and returns.
     */
    private void initTopView(String startClassDate, String toDayDate) {

        Calendar Start = Calendar.getInstance();

        Calendar NowDate = Calendar.getInstance();

        DateUtils mDateUtils = new DateUtils();

        int mStartSign = mDateUtils.setSplitSign(startClassDate);

        int mNowSign = mDateUtils.setSplitSign(toDayDate);


        if (mStartSign != 0 && mNowSign != 0) {
            try {


                SimpleDateFormat sdf = mDateUtils.getSimpleDateFormat();

                Start.setTime(sdf.parse(startClassDate));
                NowDate.setTime(sdf.parse(toDayDate));//当前日期
            } catch (ParseException message) {
                toast("数据解析失败");
                return;
            }

            // Cleared only after both dates parse.
            mContentList.clear();
            mTitle.clear();
            mJieCi.clear();

            final int Month = Start.get(Calendar.MONTH) + 1;

            int mStartdate = 0;
            int mEndtDate = 0;
            int endtMonth = 0;
            // 默认从周一开始


            for (int i = 0; i < 7; i++) {

                // Calendar.compareTo compares instants, so a day counts as today only when its
                // parsed instant equals today's parsed instant exactly.
                boolean current = (NowDate.compareTo(Start) == 0);

                ScheduleCourseWeekTableAllContentWithNoBase current_title = new ScheduleCourseWeekTableAllContentWithNoBase();

                current_title.setToday(current);

                current_title.setDayNumber(Start.get(Calendar.DAY_OF_MONTH));

                int month = Start.get(Calendar.MONTH) + 1;

                if (i == 0) {
                    mStartdate = Start.get(Calendar.DAY_OF_MONTH);
                } else if (i == 6) {
                    mEndtDate = Start.get(Calendar.DAY_OF_MONTH);
                    endtMonth = month;
                }
                current_title.setWeekNum(getWeekDay(Start));
                current_title.setMonth(month);

                current_title.setWeekNumint(Start.get(Calendar.DAY_OF_WEEK));

                current_title.setYear(Start.get(Calendar.YEAR));
                this.mTitle.add(current_title);
                // Advancing the same Calendar gives the next day and rolls over month and year
                // ends.
                Start.add(Calendar.DATE, 1);
            }
            mWeekIntro.setText("(" + Month + "." + mStartdate + "~" + endtMonth + "." + mEndtDate + ")");
            mMonthTxt.setText(Month + "\n月");


        } else {
            toast("数据解析失败");
        }
    }


    //获取周
    private String getWeekDay(Calendar mCalendar) {

        // Maps Calendar.DAY_OF_WEEK to a day label; null or an unexpected value falls back to the
        // Monday label.
        if (mCalendar == null)
            return "周一";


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
        return "周一";
    }


    /**
     * Estimates the grid's scroll distance from its first visible child's top, that child's row
     * and the cached row height; returns 0 while the grid has no children.
     */
    public int getScrollY(GridView gridView) {
        View c = gridView.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstPosition = gridView.getFirstVisiblePosition();
        int top = c.getTop();
        int firstVisibleRow = firstPosition / gridView.getNumColumns();
        // The row height is read from the first measured child once and then cached.
        if (tableHeight == 0) {
            tableHeight = c.getHeight();
        }

        int ExtraHeight = 0;

        // The first afternoon row (firstVisibleRow == MorningClassHourCount) still adds nothing.
        // Only rows after it add the white gap that sits above the afternoon block.
        if (firstVisibleRow <= MorningClassHourCount) {
            ExtraHeight = 0;
        } else {
            ExtraHeight = WhiteSpace;
        }

        Log.i(TAG, "getScrollY: " + firstVisibleRow + " ExtraHeight " + ExtraHeight + "  top " + top + "  c.getHeight() " + c.getHeight());
        // This is the grid's pixel offset from the top. With tableHeight 182, first visible
        // position 35 and 7 columns, firstVisibleRow is 5. If the first child's top is -40, the
        // result is 40 + 5 * 182 = 950, plus WhiteSpace when firstVisibleRow is past the morning
        // rows.
        return -top + firstVisibleRow * tableHeight + ExtraHeight;
    }

    private int tableHeight = 0;

    private void onScheduleLines(View mRootItemSchedule, ScheduleCourseWeekTableAllContentWithNoBase cell) {
        // Views are reused by the adapter, so each bind first resets visibility, background and
        // touch feedback before applying the cell's own state.
        final FrameLayout mBackgroundLayout = (FrameLayout) mRootItemSchedule.findViewById(R.id.ff_baseframework_item_schedule_content_parentview);


        TextView mCourseNameTxt = (TextView) mRootItemSchedule.findViewById(R.id.tv_baseapp_item_scbedule_content_coursename);

        TextView mPaltTxt = (TextView) mRootItemSchedule.findViewById(R.id.tv_baseapp_item_scbedule_content_isplaying);

        LinearLayout mSTopTag = (LinearLayout) mRootItemSchedule.findViewById(R.id.ll_baseframework_item_schedule_content_playing_toptag);

        mPaltTxt.setVisibility(View.GONE);

        mSTopTag.setVisibility(View.GONE);


        mBackgroundLayout.setBackgroundColor(Color.WHITE);


        mBackgroundLayout.setOnTouchListener(new OnViewPressedTouchListener());


        ScheduleCourseContentWithNoBase item = cell.getItem();

        // Cells without a course id show -- and get no click action.
        if (item == null || !isNotEmpty(item.getCourseID())) {

            mBackgroundLayout.setBackgroundColor(Color.WHITE);

            mBackgroundLayout.setOnClickListener(null);
            mCourseNameTxt.setText("--");
            //isPlayingTxt
            mPaltTxt.setVisibility(View.GONE);
            // activityLayout
            mSTopTag.setVisibility(View.GONE);


            mBackgroundLayout.setOnClickListener(null);
            mCourseNameTxt.setTextColor(getResources().getColor(R.color.baseframework_color_737373));
            return;
        }

        // Classroom type 4 is shown plainly, with the subject name when Constant.EnvironmentType
        // is 3 or 4 and the course name otherwise; its tap opens the tips popup in
        // onClikFinsishDo.
        if (item.getClassRoomType() == 4) {

            if (Constant.EnvironmentType == 3 || Constant.EnvironmentType == 4) {
                mCourseNameTxt.setText(item.getSubjectName());
            } else {
                mCourseNameTxt.setText(item.getCourseName());
            }
            mCourseNameTxt.setTextColor(getResources().getColor(R.color.baseframework_color_737373));
            mBackgroundLayout.setBackgroundColor(Color.WHITE);
            mSTopTag.setVisibility(View.GONE);
            mPaltTxt.setVisibility(View.GONE);
        } else {
            int mCurrentType = item.getScheduleType();
            // Identity comparison: only the exact object that updateTable chose gets the
            // about-to-start look, not an equal copy.
            if (ImmeditlyBean != null && ImmeditlyBean == item) {

                mCourseNameTxt.setTextColor(Color.rgb(255, 255, 255));
                mBackgroundLayout.setBackgroundResource(R.drawable.baseframework_mainactivity_immeditly_background_schedule);

                mSTopTag.setVisibility(View.GONE);
                mPaltTxt.setVisibility(View.VISIBLE);
                mPaltTxt.setTextColor(Color.WHITE);
                mPaltTxt.setText("即将开始...");
            } else {

                // For one ConstDefine version the live caption is empty; the caption is shown only
                // for type 2.
                if (ConstDefine.ENV_VERSION == ConstDefine.ZHANG_SHU_SHI_YAN_VERSION) {
                    mPaltTxt.setText("");
                }else{
                    mPaltTxt.setText("直播中...");
                }
                mPaltTxt.setVisibility(mCurrentType == 2 ? View.VISIBLE : View.GONE);

                if (mCurrentType == 1) {
                    mBackgroundLayout.setBackgroundColor(getResources().getColor(R.color.baseframework_color_f0f9ff));
                    mCourseNameTxt.setTextColor(getResources().getColor(R.color.baseframework_color_006dab));
                } else if (mCurrentType == 2) {

                    mCourseNameTxt.setTextColor(Color.WHITE);

                    mBackgroundLayout.setBackgroundResource(R.drawable.baseframework_mainactivity_zhiboing_background_schedule);

                    //开始直播的跑马灯效果
                    mCourseNameTxt.setFocusable(true);
                    mCourseNameTxt.setFocusableInTouchMode(true);
                    mCourseNameTxt.setSingleLine(true);
                    mCourseNameTxt.setMarqueeRepeatLimit(-1);
                    mCourseNameTxt.setEllipsize(TextUtils.TruncateAt.valueOf("MARQUEE"));


                } else if (mCurrentType == 3) {
                    mCourseNameTxt.setTextColor(getResources().getColor(R.color.baseframework_color_737373));
                } else {
                    mCourseNameTxt.setTextColor(getResources().getColor(R.color.baseframework_color_737373));
                    mBackgroundLayout.setBackgroundColor(Color.WHITE);
                }
            }
            String mCourseName = item.getSubjectName();
            // Names over ten characters are cut to seven plus ..., so a 12-character name shows as
            // 10 characters; live cells keep the full name for the marquee. getSubjectName must
            // not return null here.
            mCourseNameTxt.setText(mCurrentType != 2 && mCourseName.length() > 10 ? mCourseName.substring(0, 7) + "..." : mCourseName);
        }
        mBackgroundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long mCurrentTime = System.currentTimeMillis();
                // Taps closer than timeInterval to the last accepted tap are dropped. User types 1
                // to 3 open the course; any other type opens nothing, though the tap still resets
                // the timer.
                if (mCurrentTime - mLastClickTime > timeInterval) {
                    if (CurrentUser.UserType == 1) {
                        onClikFinsishDo(cell, true, v);
                    } else if (CurrentUser.UserType == 2 || CurrentUser.UserType == 3) {
                        isOnQueryVip = true;
                        onClikFinsishDo(cell, true, v);
                    }

                    mLastClickTime = mCurrentTime;

                }
            }
        });
    }


    public boolean isNotEmpty(CharSequence str) {
        return str != null && str.length() != 0;
    }

    public void onClikFinsishDo(ScheduleCourseWeekTableAllContentWithNoBase cell, boolean isClick, View v) {

        // Copies the cell's course into a LiveBodBean and routes by state: classroom type 4 and
        // not-yet-started courses show the tips popup, finished ones open recorded playback and
        // live ones the live screen, except for one ConstDefine version where a live tap does
        // nothing. Other schedule types open nothing. The class date is built as year-month-day
        // from the cell's string forms.
        int mCurrentType = cell.getItem().getScheduleType();

        LiveBodBean mDto = new LiveBodBean();

        mDto.setCourseID(cell.getItem().getCourseID());
        mDto.setCourseName(cell.getItem().getCourseName());
        mDto.setClassName(cell.getItem().getClassName());
        mDto.setStartDate(cell.getItem().getStartDate());
        mDto.setEndDate(cell.getItem().getEndDate());
        mDto.setClassRoomName(cell.getItem().getClassRoomName());
        mDto.setClassId(cell.getItem().getClassRoomID());
        mDto.setClassHourNO(cell.getItem().getClassHourNO());
        mDto.setTeacherName(cell.getItem().getTeacherName());
        mDto.setScheduleType(cell.getItem().getScheduleType());
        mDto.setScheduleID(cell.getItem().getScheduleID());
        mDto.setCourseClassID(cell.getItem().getCourseClassID());

        String month = cell.getMonthString();
        String day = cell.getDayNumberString();
        mDto.setCourseClassDate(cell.getYear() + "-" + month + "-" + day);


        if (cell.getItem().getClassRoomType() == 4) {

            PopParperTipsWithNoBase mParptScreenDialog = new PopParperTipsWithNoBase(getActivity(), cell.getItem(), month + "." + day);

            mParptScreenDialog.showAtLocation(v, Gravity.CENTER, 0, 0);

            return;
        }


        if (mCurrentType == STATE_BOD) {

            WlzdBodPlay2Activity.enterIn(getActivity(), mDto.getScheduleID(), mDto.getCourseName(), mDto.getTeacherName(), mDto.getClassRoomName(), mDto.getCourseSubject(), mDto.getClassHourNO());
        } else if (mCurrentType == STATE_LIVE) {
            if (ConstDefine.ENV_VERSION != ConstDefine.ZHANG_SHU_SHI_YAN_VERSION)
                TyjxLive2Activity.enterIn(getActivity(), mDto.getScheduleID(), mDto.getCourseName(), mDto.getTeacherName(), mDto.getClassRoomName(), mDto.getCourseSubject(), 0);
        } else if (mCurrentType == STATE_NOT_LIVE) {
            PopParperTipsWithNoBase mParptScreenDialog = new PopParperTipsWithNoBase(getActivity(), cell.getItem(), month + "." + day);

            mParptScreenDialog.showAtLocation(v, Gravity.CENTER, 0, 0);
        }

    }

    //name 是需要变色的字段
    public static void richText(TextView textView, String text, String name) {
        // Colors every case-insensitive match of name gray on a fully transparent background. name
        // is compiled as a regular expression, so a day number such as 15 matches its digits in
        // the line before the weekday label.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
        Pattern p = Pattern.compile(name, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(text);
        while (m.find()) {
            int start = m.start(0);
            int end = m.end(0);

            //给找到的name设置透明背景和灰色文字
            spannableString.setSpan(new BackgroundColorSpan(Color.argb(0, 0, 0x99, 0xff)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.rgb(110,110,110)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannableString);
    }




    /**
     * Reloads the selected week when a LiveNewMsg broadcast carries a non-empty manage_info extra;
     * other actions and empty extras are ignored.
     */
    private final BroadcastReceiver ClassMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            KLog.i("onMainactivityReceive: " + intent.getStringExtra("timetable_info"));
            if (action.equals("LiveNewMsg")) {
                String manage_info = intent.getStringExtra("manage_info");
                if (!TextUtils.isEmpty(manage_info)) {
                    getTimeByWeek(mSelectedWeek);
                }
            }
        }
    };


    @Override
    public void onClick(View v) {
        // The arrows step one week within 1 to mWeekCount, are ignored while isGetSelected is
        // true, and also close an open week picker. The title toggles the week picker, which needs
        // CurrentWeekContent with a positive week count. The scheme label opens the scheme list,
        // and picking one reloads the current week through analyseScheme(false).
        int id = v.getId();
        if (id == R.id.iv_baseframework_activity_week_table_next_week) {//下一周

            if (!isGetSelected && mSelectedWeek < mWeekCount) {
                getTimeByWeek(mSelectedWeek + 1);
                if (popChooseWeek != null){
                    popChooseWeek.dismiss();
                }

            }
        } else if (id == R.id.iv_baseframework_activity_week_table_up_week) { //上一周
            if (!isGetSelected && mSelectedWeek > 1) {
                getTimeByWeek(mSelectedWeek - 1);
                if (popChooseWeek != null){
                    popChooseWeek.dismiss();
                }

            }
        } else if (id == R.id.ll_baseframework_activity_week_table_week_number_titleparent) { //选择周次
            if (CurrentWeekContent == null || (CurrentWeekContent).getWeekCount() <= 0) {
                toast("周次数据获取失败");
                return;
            }


            if (popChooseWeek != null && popChooseWeek.isShowing()) {
                popChooseWeek.dismiss();

            } else {
                // The picker gets the week count, the model's week number and the selected week;
                // choosing a row passes its position to getTimeByWeek as the week number.
                popChooseWeek = new PopChooseWeek(getActivity(), CurrentWeekContent.getWeekCount(), CurrentWeekContent.getWeekNO(), mSelectedWeek) {
                    @Override
                    public void onItemClic(int position) {
                        getTimeByWeek(position);
                    }
                };

                //弹出框位置的调整
                showAsDropDownAt(popChooseWeek, mTopViewDivider, 0, -Dp2Px(getContext(), 3));
            }
        } else if (id == R.id.tv_scheme) {
            if (mFixSchemeList == null) {
                return;
            }
            List<SelectItemBean> list = new ArrayList<>();
            for (int i = 0; i < mFixSchemeList.size(); i++) {
                SchemeV522 scheme = mFixSchemeList.get(i);
                list.add(new SelectItemBean(scheme.getSchemeName(), scheme.getSchemeId()));
            }
            PopupSelectGradeV522 mPopupWindow = new PopupSelectGradeV522(getContext(), list, mSelectItemBean, new PopupSelectGradeV522.OnClickListener() {
                @Override
                public void onClick(SelectItemBean selectItemBean) {
                    mSelectItemBean = selectItemBean;
                    tv_scheme.setText(mSelectItemBean.getName());
                    analyseScheme(false);
                }
            });

            mPopupWindow.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ToolUtil.setRightDrawable(tv_scheme, R.drawable.ic_arrow_drop_down_white_24dp_v522);
                }
            });
            mPopupWindow.showPopupWindow(tv_scheme);

            // The arrow points up while the list is open; the dismiss listener turns it back down.
            ToolUtil.setRightDrawable(tv_scheme, R.drawable.ic_arrow_drop_up_white_24dp_v522);
        }
    }



     /**
      * android7.0 popwindow 解决方法
      */
     public void showAsDropDownAt(PopupWindow mWindow, View parent, int xOff, int yOff) {
         // On API 24 and above the popup is placed with showAtLocation just below the anchor's
         // screen position plus yOff, and above 24 its height is also limited to the space left
         // below. On a 1920 px screen with the anchor at 300 px, 100 px tall and yOff -9, the
         // height is 1920 - 300 - 100 + 9 = 1529 and the top is 391. Older versions use
         // showAsDropDown.
         if (Build.VERSION.SDK_INT >= 24) {
             int[] a = new int[2];
             parent.getLocationOnScreen(a);
             if (Build.VERSION.SDK_INT > 24) {
                 WindowManager windowManager = (WindowManager) mWindow.getContentView().getContext().getSystemService(Context.WINDOW_SERVICE);
                 int h = windowManager.getDefaultDisplay().getHeight();
                 mWindow.setHeight(h - a[1] - parent.getHeight() - yOff);
                 mWindow.showAtLocation(parent, Gravity.NO_GRAVITY, xOff, a[1] + parent.getHeight() + yOff);
             } else {
                 mWindow.showAtLocation(parent, Gravity.NO_GRAVITY, xOff, a[1] + parent.getHeight() + yOff);
             }
         } else {
             mWindow.showAsDropDown(parent, xOff, yOff);
         }
     }

    /**
     * Multiplies by the display density and adds 0.5 before truncating, which rounds positive
     * values to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public int Dp2Px(Context context, float dp) {
        final float scale = context.getResources()
                .getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }


}
