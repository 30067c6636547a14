/*
 * Shows one class's recorded lessons for one date. It pages the lesson list from LgyDaoV523,
 * passes every loaded lesson to the embedded video view, and lists only the lessons whose teacher
 * ID matches the current user. A bottom popup and the player's route callback both select a lesson
 * by course ID, and both look it up in the accumulated course list to refresh the header fields.
 * Rotation is requested through player assist events or back presses; onConfigurationChanged then
 * rewrites the video constraints and pushes orientation flags into the shared receiver group.
 * initView must run before init, and the first load starts from autoRefresh inside init.
 */
package com.zenreren.onlinecloudclass.v523.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.coorchice.library.SuperTextView;
import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.config.PlayerConfig;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.app.Result;
import com.zenreren.common.v522.pop.SelectItemBean;
import com.zenreren.common.v523.bean.BodItemBeanV523;
import com.zenreren.common.v523.bean.PageListResultHeadMasterV523;
import com.zenreren.common.v523.dao.LgyDaoV523;
import com.zenreren.common.v523.dao.LgyResultCallbackV522;
import com.zenreren.common.v523.ijk.play.ReceiverGroupManager;
import com.zenreren.common.v523.ijk.utils.PUtil;
import com.zenreren.common.v523.pop.PopupSelectBottomV523;
import com.zenreren.common.view.EmptyView;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.activities.FrameWorkBaseActivity;
import com.zenreren.onlinecloudclass.v523.adapter.BodItemBeanViewBinderV523;
import com.zenreren.onlinecloudclass.v523.view.IjkVideoViewV523;
import com.zenreren.wlzd.bodplay.v523.WlzdBodPlayActivityV523;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import razerdp.basepopup.BasePopupWindow;

/**
 * Launched through enterIn, which supplies the class ID, name, type and date extras that init
 * reads.
 */
public class BodInfoActivityV523 extends FrameWorkBaseActivity {

    /**
     * Title text that also closes the activity when tapped.
     */
    private TextView mTvTitile;
    private ImageView mIvCalendar;
    private ImageView mIvSearch;
    /**
     * 1-based page number of the next request; getDataList resets it to 1 on refresh and advances
     * it after every successful response, including an empty one, so a failed load leaves it
     * pointing at the same page.
     */
    private int mCurrentPage = 1;
    private MultiTypeAdapter mSubjectsAdapter;
    /**
     * Backs the RecyclerView and holds only the loaded lessons whose teacher ID equals
     * CurrentUser.UserID.
     */
    private Items mSubjectsItems;
    private RecyclerView rv_course;
    private SmartRefreshLayout srl_course;
    private TextView tv_course_num;
    private IjkVideoViewV523 hvd_video;
    /**
     * Reflects the last orientation reported to onConfigurationChanged; toggleScreen,
     * onBackPressed and the assist handler read it but never set it.
     */
    private boolean isLandscape = false;
    /**
     * Shared with the video view; onConfigurationChanged writes orientation and title keys into
     * its group value.
     */
    private ReceiverGroup mReceiverGroup;
    private ConstraintLayout clBodplayRoot;
    private SuperTextView stv_name;
    private SuperTextView stv_subject;
    private SuperTextView stv_grade_name;
    private TextView tv_room_name;
    private TextView tv_course_time;
    /**
     * Every lesson loaded since the last refresh, in page order; null until the first non-empty
     * page, and handed whole to the video view after each page.
     */
    private List<BodItemBeanV523> mAllCourse;
    private SuperTextView stv_which_course;
    /**
     * Lesson entry currently shown in stv_which_course and passed to the popup as its preselected
     * item.
     */
    private SelectItemBean mLiveSelectRoute;
    /**
     * One entry per loaded lesson, whose ID is the lesson's course ID so selections can be matched
     * against mAllCourse.
     */
    private List<SelectItemBean> selectItemBeanList = new ArrayList<>();
    private String mClassId;
    private String mClassName;
    private int mClassType;
    private String mDate;
    private EmptyView empty_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Chooses the playerbase decoder plan by ID before setContentView inflates the video view
        // that will use it.
        PlayerConfig.setDefaultPlanId(1);
        setContentView(R.layout.activity_bod_info_v523);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        RemoveToolbar();
        // Views are bound first because init dereferences them immediately.
        initView();
        init();
    }

    private void init() {
        // The receiver group and event handler are attached before any videos are set, so
        // controller events from the first playback reach onVideoViewEventHandler.
        mReceiverGroup = ReceiverGroupManager.get().getReceiverGroup(this);
        hvd_video.setReceiverGroup(mReceiverGroup);
        hvd_video.getVideoView().setEventHandler(onVideoViewEventHandler);
        mClassId = getIntent().getStringExtra("classId");
        mClassName = getIntent().getStringExtra("className");
        // classType falls back to 0 when the extra is absent.
        mClassType = getIntent().getIntExtra("classType", 0);
        mDate = getIntent().getStringExtra("date");
        // The font is loaded from app assets and applied only to the course count line.
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/PingFang_SC.ttf");
        tv_course_num.setTypeface(typeFace);
        mTvTitile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The title joins class name and date, and onConfigurationChanged later copies this text
        // into the receiver group as update_title.
        mTvTitile.setText(mClassName + mDate + "的回放");
        mSubjectsItems = new Items();
        mSubjectsAdapter = new MultiTypeAdapter();
        // Tapping a list row opens the separate playback screen for that lesson with its course,
        // teacher, room and subject fields; this screen's player is not involved.
        mSubjectsAdapter.register(BodItemBeanV523.class, new BodItemBeanViewBinderV523(this, new BodItemBeanViewBinderV523.OnClickListener() {
            @Override
            public void onClick(BodItemBeanV523 item) {
                WlzdBodPlayActivityV523.enterInByCampusActivity(getApplicationContext(),item.getCourseId(),item.getCourseName(),item.getTeacherName(),item.getRoomName(),item.getSubjectName(),1);
            }
        }));

        mSubjectsAdapter.setItems(mSubjectsItems);
        rv_course.setLayoutManager(new LinearLayoutManager(this));
        rv_course.setAdapter(mSubjectsAdapter);
        // Pull-to-refresh reloads from page 1 and replaces the lists, while load-more appends the
        // next page.
        srl_course.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getDataList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getDataList(true);
            }
        });
        // The listener must be registered first, since this call triggers onRefresh and therefore
        // the first getDataList(true).
        srl_course.autoRefresh();
        stv_which_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup lists selectItemBeanList with the current entry preselected.
                PopupSelectBottomV523 popupSelectBottomV523 = new PopupSelectBottomV523(BodInfoActivityV523.this, selectItemBeanList, mLiveSelectRoute, new PopupSelectBottomV523.OnClickListener() {
                    @Override
                    public void onClick(SelectItemBean bean) {
                        mLiveSelectRoute = bean;
                        stv_which_course.setText(mLiveSelectRoute.getName());
                        // Finds the lesson whose course ID equals the chosen entry's ID and copies
                        // its fields into the header; an entry or lesson with an empty ID never
                        // matches.
                        for (int i = 0; i < mAllCourse.size(); i++) {
                            String classHourNo = bean.getId();
                            BodItemBeanV523 bodItemBeanV523 = mAllCourse.get(i);
                            if (!TextUtils.isEmpty(classHourNo)&&!TextUtils.isEmpty(bodItemBeanV523.getCourseId())) {
                                if (classHourNo.equals(bodItemBeanV523.getCourseId())) {
                                    setCourseInfoText(bodItemBeanV523);
                                }
                            }
                        }
                        // The player is told the chosen course ID after the header update, so
                        // header and playback switch together.
                        hvd_video.setWhitchCourse(bean.getId());
                    }

                });
                //弹窗关闭时显示向下箭头
                popupSelectBottomV523.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        Drawable drawableLeft = getResources().getDrawable(
                                R.drawable.baseframework_arrow_down_v523);
                        // Bounds must be set explicitly because setCompoundDrawables, unlike the
                        // intrinsic-bounds variant, draws the drawable with whatever bounds it
                        // already has.
                        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                        stv_which_course.setCompoundDrawables(null, null, drawableLeft, null);
                    }
                });
                popupSelectBottomV523.setOnPopupWindowShowListener(new BasePopupWindow.OnPopupWindowShowListener() {
                    @Override
                    public void onShowing() {
                        //弹窗显示时切换为向上箭头
                        Drawable drawableLeft = getResources().getDrawable(
                                R.drawable.baseframework_arrow_up_v523);
                        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                        stv_which_course.setCompoundDrawables(null, null, drawableLeft, null);
                    }
                });
                popupSelectBottomV523.showPopupWindow();
            }
        });
        // The player reports the course ID it switched to, and the selector text and header are
        // synced to it as for a popup choice, without calling setWhitchCourse back.
        hvd_video.setCallback(new IjkVideoViewV523.RouteCallback() {

            @Override
            public void onRoute(String routeId) {

                if (selectItemBeanList != null) {
                    if (!selectItemBeanList.isEmpty()) {
                        for (SelectItemBean bean : selectItemBeanList) {
                            // If several entries share the ID, the last one ends up selected.
                            if (bean.getId().equals(routeId)) {
                                mLiveSelectRoute = bean;
                                stv_which_course.setText(mLiveSelectRoute.getName());
                            }
                        }
                        // mAllCourse is non-null here because selectItemBeanList only gains
                        // entries in the same branch that creates mAllCourse.
                        for (int i = 0; i < mAllCourse.size(); i++) {
                            BodItemBeanV523 bodItemBeanV523 = mAllCourse.get(i);
                            if (!TextUtils.isEmpty(routeId)&&!TextUtils.isEmpty(bodItemBeanV523.getCourseId())) {
                                if (routeId.equals(bodItemBeanV523.getCourseId())) {
                                    setCourseInfoText(bodItemBeanV523);
                                }
                            }
                        }
                    }
                }

            }
        });
    }

    /**
     * Rewrites both the inner video view's size and the outer view's constraints for the given
     * orientation; onConfigurationChanged is its only caller.
     */
    private void updateVideo(boolean isLandscape) {

        // The 2 dp inset is applied only in portrait.
        int padding = PUtil.dip2px(this, 2);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)
                hvd_video.getVideoView().getLayoutParams();

        ConstraintLayout.LayoutParams itemParams = (ConstraintLayout.LayoutParams)
                hvd_video.getLayoutParams();
        // Landscape: the inner view fills its parent without margins and the outer view is pinned
        // to all four edges of the root layout.
        if (isLandscape) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.setMargins(0, 0, 0, 0);
            itemParams.setMargins(0, 0, 0, 0);
            ConstraintSet cSet = new ConstraintSet();
            // Cloning starts from the root's current constraints, so only the connections set here
            // change.
            cSet.clone(clBodplayRoot);
            cSet.connect(R.id.hvd_video, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            cSet.connect(R.id.hvd_video, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            cSet.connect(R.id.hvd_video, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            cSet.connect(R.id.hvd_video, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            cSet.applyTo(clBodplayRoot);


        } else {
            // Portrait: the inner view is screen-wide with 16:9 height, e.g. a 1080 px width gives
            // 1080 * 9 / 16 = 607 px after integer division, inset by 2 dp on each side.
            layoutParams.width = PUtil.getScreenW(this);
            layoutParams.height = (layoutParams.width * 9) / 16;
            layoutParams.setMargins(padding, padding, padding, padding);
            itemParams.setMargins(0, SizeUtils.dp2px(9), 0, 0);
            ConstraintSet cSet = new ConstraintSet();
            cSet.clone(clBodplayRoot);
            // The outer view hangs below stv_name with a 9 dp top margin, biased to the top, its
            // height derived from its width by the H,16:9 ratio.
            cSet.connect(R.id.hvd_video, ConstraintSet.TOP, R.id.stv_name, ConstraintSet.BOTTOM);
            cSet.setVerticalBias(R.id.hvd_video, 0.f);
            cSet.setDimensionRatio(R.id.hvd_video, "H,16:9");
            cSet.applyTo(clBodplayRoot);

        }

        // Reassigning the edited params makes the inner view lay out again at its new size.
        hvd_video.getVideoView().setLayoutParams(layoutParams);
    }


    /**
     * 根据屏幕模式设置屏幕方向
     */
    private void toggleScreen() {
        // Only requests the opposite orientation; isLandscape changes later, when
        // onConfigurationChanged reports the rotation.
        int screenModel;
        if (isLandscape) {
            screenModel = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else {
            screenModel = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        setRequestedOrientation(screenModel);
    }

    /**
     * Invoked for configuration changes the activity handles itself rather than by being
     * recreated.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // The receiver group values are written before the layout changes, carrying the new
        // orientation under two keys plus the current title text.
        mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", isLandscape);
        mReceiverGroup.getGroupValue().putBoolean("isLandscape", isLandscape);
        mReceiverGroup.getGroupValue().putString("update_title", mTvTitile.getText().toString());
        // Both branches store the value isLandscape already holds and then rebuild the video
        // layout for it.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
            updateVideo(isLandscape);
        } else {
            isLandscape = false;
            updateVideo(isLandscape);
        }
    }

    /**
     * Requests 20 lessons per page for the class, type and date of the current user; a refresh
     * restarts at page 1, while load-more uses the page that the last success advanced to.
     */
    private void getDataList(boolean isRefresh) {
        if (isRefresh) {
            mCurrentPage = 1;
        }
        LgyDaoV523.getBodListByDate(CurrentUser.UserID, mClassId, mClassType, mDate,
                mCurrentPage, 20, "", "", new LgyResultCallbackV522<Result<PageListResultHeadMasterV523<List<BodItemBeanV523>>>>() {
                    @Override
                    public void onSuccess(Result<PageListResultHeadMasterV523<List<BodItemBeanV523>>> t) {
                        KLog.w(t);
                        // Both spinners are stopped since the same callback serves refresh and
                        // load-more.
                        srl_course.finishRefresh();
                        srl_course.finishLoadMore();
                        rv_course.setVisibility(View.VISIBLE);
                        // The page advances even when the response has no lessons.
                        mCurrentPage++;
                        if (isRefresh) {
                            // A refresh discards the user's own lessons before this page's are
                            // added below.
                            mSubjectsItems.clear();
                        }
                        if (t.getData() != null && t.getData().getList() != null && !t.getData().getList().isEmpty()) {
                            // Courses accumulate across pages and a refresh starts a new list, so
                            // route and popup lookups against mAllCourse see every loaded course.
                            if (isRefresh || mAllCourse == null) {
                                mAllCourse = new ArrayList<>();
                            }
                            mAllCourse.addAll(t.getData().getList());
                            stv_which_course.setVisibility(View.VISIBLE);
                            stv_subject.setVisibility(View.VISIBLE);
                            stv_grade_name.setVisibility(View.VISIBLE);
                            tv_room_name.setVisibility(View.VISIBLE);
                            tv_course_time.setVisibility(View.VISIBLE);
                            hvd_video.setVisibility(View.VISIBLE);
                            // Header fields show the first lesson of the page just received, so a
                            // load-more overwrites them with that page's first lesson.
                            BodItemBeanV523 bodItemBeanV523 = t.getData().getList().get(0);
                            stv_name.setText(bodItemBeanV523.getTeacherName());
                            stv_subject.setText(bodItemBeanV523.getSubjectName());
                            stv_grade_name.setText(bodItemBeanV523.getClassName());
                            tv_room_name.setText(bodItemBeanV523.getRoomName());
                            tv_course_time.setText(bodItemBeanV523.getStartTime());
                            if (isRefresh) {
                                // Selector entries, like mAllCourse, are cleared only on refresh
                                // and otherwise extended page by page, which keeps both lists
                                // aligned.
                                selectItemBeanList.clear();
                            }
                            // An entry is labelled from classHourNo when a class hour name exists,
                            // otherwise from its position in this page through convertNumber; for
                            // example, the third item of a page becomes 第三节课.
                            for (int i = 0; i < t.getData().getList().size(); i++) {
                                BodItemBeanV523 item = t.getData().getList().get(i);
                                if (!TextUtils.isEmpty(item.getClassHourName())) {
                                    selectItemBeanList.add(new SelectItemBean("第" + item.getClassHourNo() + "节课", item.getCourseId()));
                                } else {
                                    selectItemBeanList.add(new SelectItemBean("第" + convertNumber(i + 1) + "节课", item.getCourseId()));
                                }
                            }
                            // After every non-empty page the selection resets to the first entry
                            // loaded since the last refresh.
                            mLiveSelectRoute = selectItemBeanList.get(0);
                            stv_which_course.setText(mLiveSelectRoute.getName());
                            if (isRefresh) {
                                mLiveSelectRoute = selectItemBeanList.get(0);
                            }
                            // The player receives the full accumulated list, not just this page.
                            hvd_video.setVideos(mAllCourse);
                        } else if (isRefresh) {
                            // When a refresh returns no courses the route selector, details and
                            // player are hidden.
                            // The teacher name view stays visible.
                            stv_which_course.setVisibility(View.GONE);
                            stv_subject.setVisibility(View.GONE);
                            stv_grade_name.setVisibility(View.GONE);
                            tv_room_name.setVisibility(View.GONE);
                            tv_course_time.setVisibility(View.GONE);
                            hvd_video.setVisibility(View.GONE);
                        }
                        // The count line depends only on myCourseNum from the response, not on the
                        // filtered list.
                        if (t.getData() != null && t.getData().getMyCourseNum() > 0) {
                            tv_course_num.setText("其中包含了" + t.getData().getMyCourseNum() + "节您的课");
                        } else {
                            tv_course_num.setText("其中未包含您的课");
                        }

                        if (t.getData() != null) {
                            if (t.getData().getList() != null) {
                                List<BodItemBeanV523> list = t.getData().getList();
                                // Only lessons taught by the current user go into the visible
                                // list, so a page can add no rows even when it returned lessons.
                                for (int i = 0; i < list.size(); i++) {

                                    BodItemBeanV523 item = list.get(i);
                                    if (item.getTeacherID().equals(CurrentUser.UserID)) {
                                        mSubjectsItems.add(item);
                                    }
                                }
                            }
                        }
                        // The empty state reflects the whole accumulated list, not just this page.
                        if (mSubjectsItems == null || mSubjectsItems.isEmpty()) {
                            empty_view.showEmpty("暂无课程");
                        } else {
                            empty_view.hide();
                        }
                        mSubjectsAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(String msg) {
                        // On failure the list is hidden and the error view's retry triggers a full
                        // refresh; mCurrentPage is left unchanged.
                        KLog.w(msg);
                        tv_course_num.setText("其中未包含您的课");
                        srl_course.finishRefresh();
                        srl_course.finishLoadMore();
                        rv_course.setVisibility(View.GONE);
                        empty_view.showError(new EmptyView.OnClickEmptyViewListener() {
                            @Override
                            public void clickRefresh() {
                                srl_course.autoRefresh();
                            }
                        });

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Copies the display fields of one lesson into the header; used by both the popup and the
     * route callback.
     */
    private void setCourseInfoText(BodItemBeanV523 bodItemBeanV523) {
        stv_name.setText(bodItemBeanV523.getTeacherName());
        stv_subject.setText(bodItemBeanV523.getSubjectName());
        stv_grade_name.setText(bodItemBeanV523.getClassName());
        tv_room_name.setText(bodItemBeanV523.getRoomName());
        tv_course_time.setText(bodItemBeanV523.getStartTime());
    }

    /**
     * Handles assist events from the player controller; any other event code gets only the base
     * class handling.
     */
    private OnVideoViewEventHandler onVideoViewEventHandler = new OnVideoViewEventHandler() {
        @Override
        public void onAssistHandle(BaseVideoView baseVideoView, int eventCode, Bundle bundle) {
            super.onAssistHandle(baseVideoView, eventCode, bundle);
            switch (eventCode) {
                case -100:
                    //返回
                    if (isLandscape) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        finish();

                    }
                    break;
                case -104:
                    //切换屏幕
                    toggleScreen();
                    break;
                case -112:
                    //截屏
                    hvd_video.capture();
                    break;
                case -113:
                    //录屏
                    hvd_video.record();
                    break;
            }
        }
    };

    /**
     * Spells a positive integer in Chinese numerals digit by digit, each non-zero digit followed
     * by its place unit, with zero digits dropped. For 25, '2' gives 二 plus units[1] 十, and '5'
     * gives 五 plus the empty units[0], so the result is 二十五. For 105, the result is 一百五.
     */
    public static String convertNumber(int number) {
        String[] digits = {"一", "二", "三", "四", "五", "六", "七", "八", "九"};
        String[] units = {"", "十", "百", "千", "万", "十", "百", "千", "亿", "十", "百", "千", "万亿"};

        String result = "";
        String numberStr = String.valueOf(number);
        char[] chars = numberStr.toCharArray();
        int length = chars.length;

        for (int i = 0; i < length; i++) {
            // Converts the character to its digit value by subtracting '0'.
            int digit = chars[i] - '0';
            if (digit != 0) {
                result += digits[digit - 1] + units[(length - i - 1)];
            }
        }

        return result;
    }

    /**
     * The extra keys must match those read in init, and the time argument is stored under date.
     */
    public static void enterIn(Activity activity, String classId, String className, int classType, String time) {
        Intent intent = new Intent(activity, BodInfoActivityV523.class);
        intent.putExtra("classId", classId);
        intent.putExtra("className", className);
        intent.putExtra("classType", classType);
        intent.putExtra("date", time);
        activity.startActivity(intent);
    }

    /**
     * Binds every view used by init and the data callbacks; must run after setContentView.
     */
    private void initView() {
        mTvTitile = (TextView) findViewById(R.id.tv_titile);
        mIvCalendar = (ImageView) findViewById(R.id.iv_calendar);
        mIvSearch = (ImageView) findViewById(R.id.iv_search);
        tv_course_num = (TextView) findViewById(R.id.tv_course_num);
        rv_course = (RecyclerView) findViewById(R.id.rv_course);
        srl_course = (SmartRefreshLayout) findViewById(R.id.srl_course);
        empty_view = (EmptyView) findViewById(R.id.empty_view);
        hvd_video = (IjkVideoViewV523) findViewById(R.id.hvd_video);
        clBodplayRoot = (ConstraintLayout) findViewById(R.id.cl_bodplay_root);
        stv_name = (SuperTextView) findViewById(R.id.stv_name);
        stv_subject = (SuperTextView) findViewById(R.id.stv_subject);
        stv_grade_name = (SuperTextView) findViewById(R.id.stv_grade_name);
        tv_room_name = (TextView) findViewById(R.id.tv_room_name);
        tv_course_time = (TextView) findViewById(R.id.tv_course_time);
        stv_which_course = (SuperTextView) findViewById(R.id.stv_which_course);
    }

    @Override
    public void onBackPressed() {
        // In landscape the back press rotates to portrait and is consumed.
        if (isLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the player after the base class teardown.
        hvd_video.stop();
    }
}
