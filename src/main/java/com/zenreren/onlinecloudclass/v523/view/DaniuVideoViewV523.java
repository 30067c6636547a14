/*
 * Shows a classroom's live video inside a FrameLayout: it gets the classroom's stream list, lets
 * the user pick a route (picture source) and a definition, and plays the matching RTMP path
 * through DaniuPlayerV523. Control flows from setCourseBeanItem, through a fetch or the cached
 * list, to setLiveUrls. That relabels the entries, sets up both selectors and calls
 * analyseUrlAndPlay, which creates the player on first use. The route, definition, URL list and
 * resolved path are fields that all these steps read and overwrite. The capture, record and mute
 * buttons get their listeners only when the player is first created.
 */
package com.zenreren.onlinecloudclass.v523.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.coorchice.library.SuperTextView;
import com.daniulive.smartplayer.DaniuVideoView;
import com.daniulive.smartplayer.MyToastUtil;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.app.Result;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.common.util.ToolUtil;
import com.zenreren.common.v5.bean.LiveUrl;
import com.zenreren.common.v5.dao.LgyResultCallbackV5;
import com.zenreren.common.v522.pop.SelectItemBean;
import com.zenreren.common.v523.bean.HeadMasterCourseBeanV523;
import com.zenreren.common.v523.dao.LgyDaoV523;
import com.zenreren.common.v523.pop.PopupSelectBottomV523;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.tyjx.liveplay.view.VideoStateView;
import com.mylhyl.circledialog.BaseCircleDialog;
import com.mylhyl.circledialog.CircleDialog;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import razerdp.basepopup.BasePopupWindow;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 已废弃
 */
@Deprecated
public class DaniuVideoViewV523 extends FrameLayout {
    private static final String TAG = "DaniuVideoViewV523";

    private boolean mIsfull=false;
    /**
     * Passed unchanged to ToolUtil.analyseInternetIp when a path is converted for off-campus
     * access; nothing shown here reassigns it.
     */
    private ToolUtil.Definition mDefinition = ToolUtil.Definition.lhd;

    /**
     * Source of the classroom id and of the cached URL list; its class name is passed to the
     * capture and record calls.
     */
    private HeadMasterCourseBeanV523 courseBeanItem;
    /**
     * Kept in a field so the dialog's own positive button can dismiss it.
     */
    private BaseCircleDialog circleDialog;

    private final VideoStateView video_wait_view;
    private DaniuVideoView video_view;
    private final TextView tv_capture, tv_video, tv_volume;
    private final SuperTextView stv_screen, stv_deninition;

    /**
     * Incremented on the Timer's thread and reset to 0 each time a recording starts.
     */
    private int mSecond = 0;// 整个视频录像时长
    private boolean mIsMute = false;

    /**
     * Current route; its name is compared with LiveUrl type names after transFormUrl has
     * relabelled them.
     */
    private SelectItemBean mLiveSelectRoute;
    /**
     * Current definition; its name is one of the display labels that transFormUrl writes into the
     * resolutions lists.
     */
    private SelectItemBean mLiveSelectDefinition;


    /**
     * Same list object as the course bean's list, so relabelling it also changes the bean's cached
     * copy.
     */
    private List<LiveUrl> mLiveUrls;
    /**
     * Last resolved play path; the retry handler replays whatever value it holds when retry is
     * tapped.
     */
    private String mRtmpPath;
    /**
     * Replaced on every recording start; the stop branch cancels whichever timer was scheduled
     * last.
     */
    private Timer mTimer;

    /**
     * Created lazily by analyseUrlAndPlay, and only after a non-empty path has been resolved.
     */
    private DaniuPlayerV523 daniuPlayer;
    /**
     * The route popup is rebuilt on every tap, while the definition popup is built once and then
     * refreshed through updateData.
     */
    private PopupSelectBottomV523 popupSelectGrade, mDefPop;

    private DaniuPlayerV523.OnControlPanelVisibilityChangeListener onControlPanelVisibilityChangeListener = new DaniuPlayerV523.OnControlPanelVisibilityChangeListener() {
        @Override
        public void change(boolean isShowing) {
        }
    };


    public DaniuVideoViewV523(Context context) {
        this(context, null);
    }

    public DaniuVideoViewV523(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DaniuVideoViewV523(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated without attaching it and is then added explicitly, so it becomes
        // this view's single child.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_head_master_video, this, false);
        addView(rootView);
        // This id comes from the video library's own R class, not from this module's.
        video_view = rootView.findViewById(com.zenreren.ijkvideoviewlib.R.id.video_view);
        tv_capture = rootView.findViewById(R.id.tv_capture);
        tv_video = rootView.findViewById(R.id.tv_video);
        video_wait_view = rootView.findViewById(R.id.video_wait_view);
        stv_screen = rootView.findViewById(R.id.stv_screen);
        stv_deninition = rootView.findViewById(R.id.stv_quality);
        tv_volume = rootView.findViewById(R.id.tv_volume);
    }

    public void setCourseBeanItem(HeadMasterCourseBeanV523 courseBeanItem) {
        this.courseBeanItem = courseBeanItem;

        // A list already cached on the bean skips the network call. Otherwise the fetched list is
        // stored on the bean, so a later call with the same bean reuses it.
        if (courseBeanItem.getLiveUrlList() == null) {
            getLiveUrls(courseBeanItem.getClassroomId());
        } else {
            setLiveUrls(courseBeanItem.getLiveUrlList());
        }
    }

    private void getLiveUrls(String classroomId) {
        LgyDaoV523.getLiveUrls(classroomId, new LgyResultCallbackV5<Result<List<LiveUrl>>>() {
            @Override
            public void onFail(String msg) {
                // A failure is only logged: the wait view and the selectors are left as they are.
                KLog.w(msg);
            }

            @Override
            public void onSuccess(Result<List<LiveUrl>> result) {
                KLog.w(result);
                // A null result or null data is ignored, so nothing is set up and nothing plays.
                if (result != null && result.getData() != null) {
                    courseBeanItem.setLiveUrlList(result.getData());
                    setLiveUrls(courseBeanItem.getLiveUrlList());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void setLiveUrls(List<LiveUrl> liveUrls) {
        mLiveUrls = liveUrls;

        // The order matters. Relabelling has to come first, because every later comparison uses
        // display labels. initLiveRoute sets mLiveSelectRoute, which initDefinition reads before
        // anything is played.
        transFormUrl(liveUrls);
        initLiveRoute();
        initDefinitionSwitch();
        analyseUrlAndPlay();
    }

    private void initDefinitionSwitch() {
        initDefinition();
        stv_deninition.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The definition popup opens only when not in internet mode. Its list is rebuilt
                // first, so it reflects the route chosen since it was last shown.
                if (!ConstDefine.isInternet) {
                    initDefinition();

                    mDefPop.showPopupWindow();
                }
            }
        });
    }

    private void initDefinition() {
        // On the first call the first definition of the current route is selected and the popup is
        // created. This expects that route to offer at least one resolution. If the URL list is
        // empty, a toast is shown and mDefPop stays null.
        if (mDefPop == null) {
            List<SelectItemBean> select_resolutions = new ArrayList<>();

            if (mLiveUrls == null || mLiveUrls.isEmpty()) {
                ToastUtils.showShort("该教室没有配置录播和直播服务器");
                return;
            }

            for (int i = 0; i < mLiveUrls.size(); i++) {
                LiveUrl itemUrl = mLiveUrls.get(i);
                // Entries are matched by type name, so two entries with the same name contribute
                // their resolutions to one list.
                if (itemUrl.getTypeName().equals(mLiveSelectRoute.getName())) {
                    List<String> resolutions = itemUrl.getResolutions();
                    for (int j = 0; j < resolutions.size(); j++) {
                        select_resolutions.add(new SelectItemBean(resolutions.get(j), resolutions.get(j)));
                    }
                }
            }

            SelectItemBean selectItemBean = select_resolutions.get(0);
            mLiveSelectDefinition = selectItemBean;
            stv_deninition.setText(selectItemBean.getName());

            mDefPop = new PopupSelectBottomV523(getContext(), select_resolutions, mLiveSelectDefinition, new PopupSelectBottomV523.OnClickListener() {
                @Override
                public void onClick(SelectItemBean itemBean) {
                    video_wait_view.showLoading();
                    mLiveSelectDefinition = itemBean;
                    stv_deninition.setText(mLiveSelectDefinition.getName());
                    analyseUrlAndPlay();
                }
            });
        } else {
            List<SelectItemBean> select_resolutions = new ArrayList<>();
            for (int i = 0; i < mLiveUrls.size(); i++) {
                LiveUrl itemUrl = mLiveUrls.get(i);
                if (itemUrl.getTypeName().equals(mLiveSelectRoute.getName())) {
                    List<String> resolutions = itemUrl.getResolutions();
                    for (int j = 0; j < resolutions.size(); j++) {
                        select_resolutions.add(new SelectItemBean(resolutions.get(j), resolutions.get(j)));
                    }
                }
            }

            boolean flag = false;
            for (int i = 0; i < select_resolutions.size(); i++) {
                if (select_resolutions.get(i).getName().equals(mLiveSelectDefinition.getName())) {
                    flag = true;
                }
            }

            // The current definition is kept if the route still offers it. For example, with the
            // current definition 超清 and the route offering [标清, 高清], it falls back to 标清.
            if (!flag) {
                mLiveSelectDefinition = select_resolutions.get(0);
            }
            mDefPop.updateData(select_resolutions, mLiveSelectDefinition);
            stv_deninition.setText(mLiveSelectDefinition.getName());
        }
    }

    public void analyseUrlAndPlay() {
        // With no URL list, both selectors are hidden and nothing is played.
        if (mLiveUrls == null) {
            stv_screen.setVisibility(GONE);
            stv_deninition.setVisibility(GONE);
            ToastUtils.showShort("暂无直播资源");
            return;
        }

        mRtmpPath = null;
        // Scans every entry whose type name and resolution match the current choice. Because the
        // loops do not stop on a hit, the last matching entry decides mRtmpPath.
        for (int i = 0; i < mLiveUrls.size(); i++) {
            LiveUrl itemUrl = mLiveUrls.get(i);
            if (itemUrl.getTypeName().equals(mLiveSelectRoute.getName())) {
                List<String> resolutions = itemUrl.getResolutions();
                for (int j = 0; j < resolutions.size(); j++) {
                    if (resolutions.get(j).equals(mLiveSelectDefinition.getName())) {
                        List<String> inner_paths = itemUrl.getInnerPaths();
                        // inner_path={rtmp://172.16.178.42:1935/rtmplive/stuteach007_480p/streamtype/scr, rtmp://172.16.178.42:1935/rtmplive/stuteach007_480p/streamtype/bld}
                        String inner_path_mark = "";
                        // The display label is mapped back to a resolution mark that is searched
                        // for inside the path. For 高清 the mark is 720P, and it is compared in
                        // lower case as 720p. An unknown label leaves the mark empty, and since
                        // contains("") is true, the first inner path is taken.
                        if (mLiveSelectDefinition.getName().equals("标清")) {
                            inner_path_mark = "480P";
                        } else if (mLiveSelectDefinition.getName().equals("高清")) {
                            inner_path_mark = "720P";
                        } else if (mLiveSelectDefinition.getName().equals("超清")) {
                            inner_path_mark = "1080P";
                        }
                        for (int k = 0; k < inner_paths.size(); k++) {
                            String inner_path = inner_paths.get(k);
                            // The first path that contains either the mark or "scr" wins. A path
                            // containing "scr" that comes before the one with the mark is
                            // therefore picked instead.
                            if (inner_path.toLowerCase().contains(inner_path_mark.toLowerCase())) {
                                mRtmpPath = inner_path;
                                break;
                            } else if (inner_path.contains("scr")) {
                                mRtmpPath = inner_path;
                                break;
                            }
                        }
                    }
                }
            }
        }

        // 免校园网访问
        if (ConstDefine.isInternet) {
            // Internet mode needs the CDN lock. With remaining acceleration time, the inner path
            // is converted using the school id and mDefinition. With none left, only the dialog is
            // shown and the inner path is kept.
            if (ConstDefine.CDN_LOCK_ABLE) {
                //判断是否还有剩余加速时长
                if (ConstDefine.CDN_USAAGE_TIME > 0) {
                    //免校园网访问
                    mRtmpPath = ToolUtil.analyseInternetIp(CurrentUser.SchoolID, mRtmpPath, mDefinition);
                } else {
                    circleDialog = new CircleDialog.Builder()
                            .setTitle("")
                            .setSubTitle("视频加速时长不足,请联系管理员!")
                            .setCanceledOnTouchOutside(false).setPositive("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    circleDialog.dialogDismiss();
                                }
                            })
                            .show(((FragmentActivity) getContext()).getSupportFragmentManager());
                }
            } else {
                new CircleDialog.Builder()
                        .setTitle("")
                        .setSubTitle("当前CDN加密锁不可用!")
                        .setCanceledOnTouchOutside(false).setPositive("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        })
                        .show(((FragmentActivity) getContext()).getSupportFragmentManager());
                // Clearing the path sends control to the error branch below, so nothing plays
                // while the lock is unavailable.
                mRtmpPath = "";
            }
        }

        // An unresolved path shows the error state and returns before the player is created.
        if (TextUtils.isEmpty(mRtmpPath)) {
            KLog.e("mRtmpPath is null!");
            video_wait_view.showError();
            return;
        }

        KLog.w(TAG, "播放路径: mRtmpPath " + mRtmpPath);


        if (daniuPlayer == null) {
            initPlayer();
        }

        daniuPlayer.play(mRtmpPath);
    }

    private void initPlayer() {
        // Needs an Activity context. The buffering callbacks also use it to switch to the UI
        // thread.
        daniuPlayer = new DaniuPlayerV523((Activity) getContext(), this, false);
        daniuPlayer.onError(new DaniuPlayerV523.OnErrorListener() {
            @Override
            public void onError(int what, int extra) {
                // The retry replays mRtmpPath as it stands at the moment of the tap, so a route or
                // definition chosen after the error is used.
                video_wait_view.showErrorWithRetry(new VideoStateView.MyCLickListener() {
                    @Override
                    public void onErrorWithRetry() {
                        daniuPlayer.play(mRtmpPath);
                    }
                });
            }
        }).onInfo(new DaniuPlayerV523.OnInfoListener() {
            @Override
            public void onInfo(final int what, final int extra) {
                // Only the start and end of buffering change the wait view; all other info codes
                // are ignored.
                switch (what) {
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START: // 正在缓冲
                        ((Activity) getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                video_wait_view.showLoading();
                            }
                        });
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END: // 正在缓冲结束
                        ((Activity) getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                video_wait_view.hide();
                            }
                        });
                        break;
                }
            }
        }).onSizeInfo(new DaniuVideoView.OnSizeInfoListener() {
            @Override
            public void size(final long width, final long height) {
                ((Activity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        KLog.w(String.format("长宽%d--%d", width, height));
                    }
                });
            }
        }).onControlPanelVisibilityChange(onControlPanelVisibilityChangeListener).onComplete(new Runnable() {
            @Override
            public void run() {

            }
        });


        // These button listeners are set here, so they do nothing until the first successful call
        // to analyseUrlAndPlay.
        tv_capture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                video_view.saveCurImage(courseBeanItem.getClassName());
            }
        });

        tv_video.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same recordVideo call starts or stops recording, and isRecord decides which.
                // Stopping cancels the timer that the start branch scheduled.
                if (video_view.isRecord()) {
                    video_view.recordVideo(courseBeanItem.getClassName());// 这个是停止录像

                    mTimer.cancel();
                    tv_video.setText("录像");
                    tv_video.setTextColor(getResources().getColor(com.zenreren.ijkvideoviewlib.R.color.black));
                    MyToastUtil.showShortCenter(getContext(), "已生成录像");
                } else {
                    video_view.recordVideo(courseBeanItem.getClassName());// 这个是开启录像

                    // Cancels any earlier timer, so two tick tasks never count into mSecond at
                    // once.
                    if (mTimer != null)
                        mTimer.cancel();
                    mSecond = 0;
                    mTimer = new Timer();
                    TimerTask timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            mSecond++;
                            final String time = getDuration(mSecond);

                            // Timer 在后台线程运行，界面更新需切回主线程
                            tv_video.post(new Runnable() {
                                @Override
                                public void run() {
                                    tv_video.setText(time);
                                    tv_video.setTextColor(getResources().getColor(com.zenreren.ijkvideoviewlib.R.color.red));
                                }
                            });
                        }
                    };
                    // The first tick comes after one second, then one every second. At mSecond 75
                    // the label reads 01:15.
                    mTimer.schedule(timerTask, 1000, 1000);
                }
            }
        });

        tv_volume.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the state and swaps the top icon to match it.
                mIsMute = !mIsMute;
                video_view.setMute(mIsMute);
                if (mIsMute) {
                    Drawable drawable = getResources().getDrawable(R.drawable.baseframework_icon_mute_v523);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_volume.setCompoundDrawables(null, drawable, null, null); //设置上方图标
                } else {
                    Drawable drawable = getResources().getDrawable(R.drawable.baseframework_icon_voice_v523);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_volume.setCompoundDrawables(null, drawable, null, null); //设置上方图标
                }
            }
        });
    }

    /**
     * Splits the seconds into hours, minutes and seconds. 3725 gives 1, 2 and 5, formatted as
     * 01:02:05, while 59 gives 00:59 because the hour part is left out. Negative input is clamped,
     * giving 00:00.
     */
    public String getDuration(int second) {
        if (second < 0)
            second = 0;

        int hour = second / 3600;
        int minute = (second % 3600) / 60;
        int seconds = (second % 3600) % 60;

        StringBuffer time = new StringBuffer();
        if (hour > 0) {
            time.append(addZeroPrefix(hour)).append(":");
        }

        time.append(addZeroPrefix(minute)).append(":").append(addZeroPrefix(seconds));
        return time.toString();
    }

    /**
     * Values below 10 get one leading zero, so 7 becomes 07 and 12 stays 12.
     */
    public String addZeroPrefix(int value) {
        if (value < 10) {
            return "0" + value;
        }
        return value + "";
    }

    /**
     *  线路选择
     */
    private void initLiveRoute() {
        final List<SelectItemBean> list = new ArrayList<>();
        // Reads the bean's list, which is the same object as mLiveUrls, so it expects that list to
        // be non-null.
        List<LiveUrl> mLiveUrls = courseBeanItem.getLiveUrlList();
        for (int i = 0; i < mLiveUrls.size(); i++) {
            list.add(new SelectItemBean(mLiveUrls.get(i).getTypeName(), mLiveUrls.get(i).getTypeId()));
        }
        // With no routes, the route button keeps its text and gets no click listener.
        if (list.isEmpty()) {
            return;
        }
        mLiveSelectRoute = list.get(0);
        stv_screen.setText(mLiveSelectRoute.getName());
        stv_screen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // On selection, the definition is carried over when the new route offers it, and
                // the stream is then re-resolved and played. The definition popup's list is
                // refreshed only on its next tap.
                popupSelectGrade = new PopupSelectBottomV523(getContext(), list, mLiveSelectRoute, new PopupSelectBottomV523.OnClickListener() {
                    @Override
                    public void onClick(SelectItemBean liveRouteItem) {
                        video_wait_view.showLoading();
                        mLiveSelectRoute = liveRouteItem;
                        stv_screen.setText(mLiveSelectRoute.getName());
                        mLiveSelectDefinition = analyseSelectDefinition(mLiveSelectRoute.getName());
                        stv_deninition.setText(mLiveSelectDefinition.getName());
                        analyseUrlAndPlay();
                    }
                });
                popupSelectGrade.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        Drawable drawable = getResources().getDrawable(R.drawable.baseframework_select_grade_down_v522);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    }
                });
                popupSelectGrade.setOnPopupWindowShowListener(new BasePopupWindow.OnPopupWindowShowListener() {
                    @Override
                    public void onShowing() {
                        Drawable drawable = getResources().getDrawable(R.drawable.baseframework_select_grade_up_v522);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    }
                });
                popupSelectGrade.showPopupWindow();
            }
        });
    }

    /**
     * Returns the current definition if the route named typeName offers the same label, and
     * otherwise that route's first label. For example, with current 高清, a route offering [标清, 高清]
     * keeps 高清, while [标清] gives 标清. It returns null when no entry has that name, and it reads
     * mLiveSelectDefinition, so a definition must already be selected.
     */
    private SelectItemBean analyseSelectDefinition(String typeName) {
        if (mLiveUrls == null || mLiveUrls.isEmpty()) {
            return null;
        }
        SelectItemBean liveSelectDefinition = null;
        for (int i = 0; i < mLiveUrls.size(); i++) {
            LiveUrl itemUrl = mLiveUrls.get(i);
            if (itemUrl.getTypeName().equals(typeName)) {
                liveSelectDefinition = new SelectItemBean(itemUrl.getResolutions().get(0), itemUrl.getResolutions().get(0));
                List<String> resolutions = itemUrl.getResolutions();
                for (int j = 0; j < resolutions.size(); j++) {
                    String resolution = resolutions.get(j);
                    if (mLiveSelectDefinition.getName().equals(resolution)) {
                        return mLiveSelectDefinition;
                    }
                }
            }
        }
        return liveSelectDefinition;
    }

    private void transFormUrl(List<LiveUrl> liveUrlList) {
        //LiveUrl{inner_path={rtmp://172.16.178.42:1935/rtmplive/stuteach007_480p/streamtype/scr,
        // rtmp://172.16.178.42:1935/rtmplive/stuteach007_480p/streamtype/scrd},
        // outer_path={rtmp://203.0.113.10:1935/rtmplive/stuteach007_480p/streamtype/scr,
        // rtmp://203.0.113.10:1935/rtmplive/stuteach007_480p/streamtype/scrd}, resolutions=[480P], type_id=scr}

        if (liveUrlList != null && !liveUrlList.isEmpty()) {
            for (int i = 0; i < liveUrlList.size(); i++) {
                LiveUrl itemUrl = liveUrlList.get(i);
                // Known type ids get fixed display names, and entries with any other id keep their
                // existing type name. Route selection and path matching both compare against these
                // names.
                if (itemUrl.getTypeId().equals("cmb_url")) { // cmb_url 精品录播(三画面)
                    itemUrl.setTypeName("精品录播三画面");
                } else if (itemUrl.getTypeId().equals("scr_url")) { // scr_url
                    itemUrl.setTypeName("教师桌面");
                } else if (itemUrl.getTypeId().equals("bld_url")) { // bld_url 黑板画面
                    itemUrl.setTypeName("黑板画面");
                } else if (itemUrl.getTypeId().equals("stu_url")) { // stu_url 学生全景
                    itemUrl.setTypeName("学生全景");
                } else if (itemUrl.getTypeId().equals("stud_url")) { // stud_url 学生特写
                    itemUrl.setTypeName("学生特写");
                } else if (itemUrl.getTypeId().equals("tch_url")) { // tch_url 教师全景
                    itemUrl.setTypeName("教师全景");
                } else if (itemUrl.getTypeId().equals("tchd_url")) { // tchd_url 教师特写
                    itemUrl.setTypeName("教师特写");
                }

                // Resolution codes are replaced in the same list with display labels, and
                // analyseUrlAndPlay maps them back to marks. Unknown codes are left as they are.
                for (int j = 0; j < itemUrl.getResolutions().size(); j++) {
                    // 标清：480P,高清：720P,超清：1080P
                    String resolution = itemUrl.getResolutions().get(j);
                    if (resolution.equals("480P")) {
                        itemUrl.getResolutions().set(j, "标清");
                    } else if (resolution.equals("720P")) {
                        itemUrl.getResolutions().set(j, "高清");
                    } else if (resolution.equals("1080P")) {
                        itemUrl.getResolutions().set(j, "超清");
                    }
                }
            }
        }
    }
}
