/*
 * Plays a list of recorded course items in a panel built around a BaseVideoView, where each item
 * offers several routes, each a resource with a route name, an intranet URL and an external URL.
 * setVideos stores the list, derives route names for resources whose resource flag is 1, selects
 * the first route of the first item and starts play. analyseUrlAndPlay resolves the selected route
 * to an address, and playUrl rebuilds the receiver-group covers before starting the video.
 * Finishing an item, picking a route in the popup, or changing item or route from the controller
 * cover all re-enter analyseUrlAndPlay. Capture, record and mute act only while playing, and
 * recording runs a one-second timer that writes elapsed time to the button and to the group's
 * shared values. setReceiverGroup must be called before setVideos, because route setup and
 * playback write to that group.
 */
package com.zenreren.onlinecloudclass.v523.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.coorchice.library.SuperTextView;
import com.daniulive.smartplayer.MyToastUtil;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.zenreren.common.bean.CdnParamsBean;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.common.util.FileUtil;
import com.zenreren.common.v522.pop.SelectItemBean;
import com.zenreren.common.v523.bean.BodItemBeanV523;
import com.zenreren.common.v523.ijk.cover.ControllerCoverV523;
import com.zenreren.common.v523.ijk.cover.GestureCover;
import com.zenreren.common.v523.ijk.cover.RecordCoverV523;
import com.zenreren.common.v523.pop.PopupSelectBottomV523;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.tyjx.liveplay.view.VideoStateView;
import com.zenreren.wlzd.bodplay.util.ToolUtil;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.socks.library.KLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import razerdp.basepopup.BasePopupWindow;

/**
 * 回放播放器
 */
public class IjkVideoViewV523 extends FrameLayout{
    private static final String TAG = "DaniuVideoViewV523";

    /**
     * External address of the selected route, played in internet mode when the CDN branch is not
     * taken.
     */
    private String mOutUrlPath;
    /**
     * Intranet address of the selected route. In the CDN branch it is overwritten with the signed
     * address, and it is handed to each new controller cover.
     */
    private String mUrlPath;
    /**
     * Items given to setVideos; stays null until then, so the methods that index it depend on
     * setVideos having run with a non-empty list.
     */
    private List<BodItemBeanV523> mBodItemBeanList;
    /**
     * Index of the playing item. setVideos resets it to 0, end of playback advances it, and
     * setWhitchCourse and the controller cover set it directly.
     */
    private int mCurrentBodItemPosition = 0;
    private boolean mIsfull=false;
    private BaseVideoView video_view;
    private RouteCallback routeCallback;
    /**
     * Clock for the recording label. It is replaced for each new recording and cancelled when
     * recording stops or stop() is called.
     */
    private Timer mTimer;
    /**
     * Seconds recorded so far. It is incremented on the Timer thread and read on the main thread
     * inside tv_video.post.
     */
    private int mSecond=0;
    private final TextView tv_capture;
    private final TextView tv_video;

    private final VideoStateView video_wait_view;
    private final SuperTextView stv_screen;
    private final TextView tv_volume;

    /**
     * Recreated on every showScreenSwitchPopup call, so it always reflects the current route list
     * and selection.
     */
    private PopupSelectBottomV523 popupSelectGrade;
    /**
     * Route options for the current item, in resource order, rebuilt by initLiveRoute and on every
     * analyseUrlAndPlay.
     */
    private List<SelectItemBean> selectItemBeanList;
    /**
     * Selected route, matched by name. When the item changes, a route with the same name stays
     * selected and its URLs are used.
     */
    private SelectItemBean mLiveSelectRoute;
    /**
     * Mute state flipped by the volume button; it is the only record of that state and the icon
     * follows it.
     */
    private boolean mIsMute=false;
    private TextView mTvFullScreen;
    private IjkCallback mIjkCallback;
    /**
     * Refreshed from the activity's requested orientation just before each fullscreen toggle.
     */
    private boolean isLandscape=false;
    private IReceiverGroup mReceiverGroup;
    private View mcl_option;

    /**
     * Finds the item whose course id equals ticketId and replays from it. If several match, the
     * last one wins; if none match, the current position is kept and that item restarts. Each item
     * needs a non-null course id because equals is called on it.
     */
    public void setWhitchCourse(String ticketId){
        if(mBodItemBeanList!=null&&!(mBodItemBeanList.isEmpty())){
            for (int i = 0; i < mBodItemBeanList.size(); i++) {
                if(mBodItemBeanList.get(i).getCourseId().equals(ticketId)){
                    mCurrentBodItemPosition=i;
                }
            }
            analyseUrlAndPlay();
        }
    }

    public void setCallback(RouteCallback callback){
        this.routeCallback=callback;
    }

    /**
     * Keeps the group for later cover swaps and shared values, and attaches it to the inner
     * player; it must be set before setVideos.
     */
    public void setReceiverGroup(IReceiverGroup receiverGroup){
        mReceiverGroup=receiverGroup;
        video_view.setReceiverGroup(mReceiverGroup);
    }

    public BaseVideoView getVideoView() {
        return video_view;
    }

    public IjkVideoViewV523(@NonNull Context context) {
        this(context,null);
    }

    public IjkVideoViewV523(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout into this frame and wires the fullscreen button and the player event and
     * error listeners. The capture, record and volume buttons are wired later by initPlayer.
     */
    public IjkVideoViewV523(@NonNull final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is false, so the inflated root is added explicitly on the next line.
        View ijkView = LayoutInflater.from(context).inflate(R.layout.view_ijk_video_v523, this, false);
        this.addView(ijkView);

        video_view = ijkView.findViewById(R.id.base_video_view);
        tv_capture = ijkView.findViewById(R.id.tv_capture);
        tv_video = ijkView.findViewById(R.id.tv_video);
        video_wait_view = ijkView.findViewById(R.id.video_wait_view);
        stv_screen = ijkView.findViewById(R.id.stv_screen);
        tv_volume = ijkView.findViewById(R.id.tv_volume);
        mTvFullScreen = ijkView.findViewById(R.id.tv_full_screen);
        mcl_option = ijkView.findViewById(R.id.cl_option);

        mTvFullScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Orientation toggling is ignored unless the video is playing.
                if(!video_view.isPlaying()){
                    return;
                }
                // The context must be an Activity. Only an exact landscape request switches to
                // portrait; any other value, such as unspecified, switches to landscape.
                isLandscape=((Activity) context).getRequestedOrientation()==ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                ((Activity) context).setRequestedOrientation(isLandscape? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // 切换横竖屏

            }
        });

        video_view.setOnPlayerEventListener(new OnPlayerEventListener() {
            @Override
            public void onPlayerEvent(int eventCode, Bundle bundle) {
                if (eventCode == -99015) {
                    //视频开始渲染时
                    video_wait_view.hide();
                }
                if (eventCode == -99016) {
                    //视频播放结束时
                    if(mBodItemBeanList!=null&&mCurrentBodItemPosition+1<mBodItemBeanList.size()){
                        // Auto-advance runs only while a next item exists. With 3 items, finishing
                        // index 1 plays index 2, and finishing index 2 leaves playback stopped.
                        mCurrentBodItemPosition=mCurrentBodItemPosition+1;
                        analyseUrlAndPlay();
                    }
                }
            }
        });
        // Every error code shows the retry state. Retrying re-runs route resolution for the
        // current item instead of restarting the same data source.
        video_view.setOnErrorEventListener(new OnErrorEventListener() {
            @Override
            public void onErrorEvent(int eventCode, Bundle bundle) {
                video_wait_view.showErrorWithRetry(new VideoStateView.MyCLickListener() {
                    @Override
                    public void onErrorWithRetry() {
                        analyseUrlAndPlay();
                    }
                });
            }
        });
    }

    /**
     * Resolves the current item's selected route to an address and plays it. It rebuilds the route
     * options and scans the resources for a route name equal to the selection, with the last match
     * winning. If nothing matches, it falls back to the first resource and updates the selection
     * and label. Before playing, it reports the item's course id to routeCallback.
     */
    public void analyseUrlAndPlay(){
        // No selection exists when the first item had no resources during setVideos. In that case
        // the route button is hidden and nothing plays.
        if(mLiveSelectRoute==null){
            stv_screen.setVisibility(GONE);
            return;
        }
        List<BodItemBeanV523.MobileCourseResourceListDTO> mobileCourseResourceList =
                getCurrentBodItem(mCurrentBodItemPosition).getMobileCourseResourceList();
        if(mobileCourseResourceList!=null&&!mobileCourseResourceList.isEmpty()){
            selectItemBeanList = routesOf(mobileCourseResourceList);
            boolean repeatRoute=false;
            for (int i = 0; i < mobileCourseResourceList.size(); i++) {
                BodItemBeanV523.MobileCourseResourceListDTO mobileCourseResourceListDTO = mobileCourseResourceList.get(i);
                if(mobileCourseResourceListDTO.getRouteName().equals(mLiveSelectRoute.getName())){
                    mUrlPath=mobileCourseResourceListDTO.getUrl();
                    mOutUrlPath=mobileCourseResourceListDTO.getWanurl();
                    repeatRoute=true;
                }
            }
            // If the selection names a route the new item lacks, the first resource's route
            // becomes the selection, and its two URLs replace the previous item's.
            if(!repeatRoute){
                mLiveSelectRoute = new SelectItemBean(mobileCourseResourceList.get(0).getRouteName(), mobileCourseResourceList.get(0).getRouteName());
                stv_screen.setText(mLiveSelectRoute.getName());
                mUrlPath=mobileCourseResourceList.get(0).getUrl();
                mOutUrlPath=mobileCourseResourceList.get(0).getWanurl();
            }
            if(routeCallback!=null){
                routeCallback.onRoute(getCurrentBodItem(mCurrentBodItemPosition).getCourseId());
            }
        }else{
            // An item without resources stops the player, shows the error state and clears the
            // route label, with no fallback to another item.
            video_view.stop();
            video_wait_view.showError();
            stv_screen.setText("");
            return;
        }

        // Three cases. Intranet mode plays the intranet URL. Internet mode with CDN locking on, a
        // positive usage time, and params holding both an auth key and a domain plays a signed
        // intranet URL. Anything else plays the external URL.
        CdnParamsBean cdnParams = getCurrentBodItem(mCurrentBodItemPosition).getCdnParams();
        if (!ConstDefine.isInternet) {
            //内网播放
            playUrl(mUrlPath);
        } else{
            if (ConstDefine.CDN_LOCK_ABLE && ConstDefine.CDN_USAAGE_TIME > 0 && cdnParams != null
                    && !TextUtils.isEmpty(cdnParams.getAuthKey()) && !TextUtils.isEmpty(cdnParams.getDomainName())) {
                stv_screen.setVisibility(GONE);
                // The raw URL is reloaded from the resource on every resolution above, so signing
                // is never applied twice. The signed value reaches the controller cover through
                // mUrlPath.
                mUrlPath = ToolUtil.analyseBodCdnUrl(mUrlPath, cdnParams.getValidTime(), cdnParams.getAuthKey(), cdnParams.getDomainName());
                playUrl(mUrlPath);

            } else {
                //外网
                playUrl(mOutUrlPath);
            }
        }

        // Logs mUrlPath even when the external address was the one played.
        KLog.w(TAG,"播放路径: "+"mRtmpPath "+ mUrlPath);
    }

    /**
     * Fires the capture button's listener, so nothing happens before initPlayer has wired it.
     * record below works the same way.
     */
    public void capture(){
        tv_capture.performClick();
    }

    public void record(){
        tv_video.performClick();
    }

    /**
     * Wires the capture, record and mute buttons. It runs at the end of each setVideos call, and
     * each call replaces the earlier listeners.
     */
    private void initPlayer(){
        tv_capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Capture needs active playback. Storage permissions are requested through
                // PermissionX on every click, with explain and settings dialogs shown for denied
                // permissions.
                if(video_view.isPlaying()){
                    PermissionX.init((FragmentActivity) getContext())
                            .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                            .onExplainRequestReason(new ExplainReasonCallback() {
                                @Override
                                public void onExplainReason(ExplainScope scope, List<String> deniedList) {
                                    scope.showRequestReasonDialog(deniedList, "需要此权限", "确定", "取消");
                                }
                            })
                            .onForwardToSettings(new ForwardToSettingsCallback() {
                                @Override
                                public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                                    scope.showForwardToSettingsDialog(deniedList, "你需要在设置中开启这些权限", "确定", "取消");
                                }
                            })
                            .request(new RequestCallback() {
                                @Override
                                public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                                    if (allGranted) {
                                        // The name joins the current item's class name and a
                                        // timestamp with second resolution, so two captures in the
                                        // same second produce the same file name.
                                        String fileName = "dn_" +mBodItemBeanList.get(mCurrentBodItemPosition).getClassName()+"_"+ new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                                        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
                                        String fullName =path+ "/daniuimage" + "/" +fileName+".png";
                                        // The folder under external storage is created on demand.
                                        // If mkdirs fails, the capture is skipped and a toast is
                                        // shown.
                                        File fileDirectory = new File(path + "/daniuimage");
                                        boolean isSuccessful = true;
                                        if (!fileDirectory.exists()) {
                                            isSuccessful = fileDirectory.mkdirs();
                                        }

                                        if (isSuccessful) {
                                            try {
                                                // Exceptions from the player's image save are caught
                                                // and shown as a toast instead of propagating.
                                                video_view.saveCurImage(fullName);
                                                MyToastUtil.showShortCenter(getContext(),"已截图");
                                            }catch (Exception e){
                                                e.printStackTrace();
                                                MyToastUtil.showShortCenter(getContext(),"截图功能异常");
                                            }

                                        } else {
                                            MyToastUtil.showShortCenter(getContext(),"文件夹创建失败");
                                        }
                                    } else {
                                        MyToastUtil.showShortCenter(getContext(),"权限未授予!");
                                    }
                                }
                            });

                }else{
                    MyToastUtil.showShortCenter(getContext(),"没在播放不能抓图");
                }
            }
        });
        tv_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same click toggles recording. The player's own isRecord state decides
                // whether to stop the current recording or start a new one.
                if(video_view.isPlaying()){
                    PermissionX.init((FragmentActivity) getContext())
                            .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                            .onExplainRequestReason(new ExplainReasonCallback() {
                                @Override
                                public void onExplainReason(ExplainScope scope, List<String> deniedList) {
                                    scope.showRequestReasonDialog(deniedList, "需要此权限", "确定", "取消");
                                }
                            })
                            .onForwardToSettings(new ForwardToSettingsCallback() {
                                @Override
                                public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                                    scope.showForwardToSettingsDialog(deniedList, "你需要在设置中开启这些权限", "确定", "取消");
                                }
                            })
                            .request(new RequestCallback() {
                                @Override
                                public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                                    if (allGranted) {
                                        String className =mBodItemBeanList.get(mCurrentBodItemPosition).getClassName();
                                        // Recordings go into a folder per class name, with a
                                        // timestamp name and a fixed -1 suffix.
                                        String fileName = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date())+"-1"+".mp4";
                                        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
                                        String fullName =path+ "/daniulive/playrec/" +className+ "/" +fileName;
                                        File fileDirectory = new File(path + "/daniulive/playrec/"+className);
                                        boolean isSuccessful = true;
                                        if (!fileDirectory.exists()) {
                                            isSuccessful = fileDirectory.mkdirs();
                                        }

                                        if (isSuccessful) {
                                            // Stopping restores the label, colour and icon, and
                                            // clears the update_record_time group value.
                                            if (video_view.isRecord()) {
                                                video_view.stopRecord();
                                                mTimer.cancel();
                                                tv_video.setText("录像");
                                                tv_video.setTextColor(getResources().getColor(com.zenreren.ijkvideoviewlib.R.color.black));

                                                Drawable drawable= tv_video.getResources().getDrawable(R.drawable.baseframework_icon_record_v523);
                                                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                                                tv_video.setCompoundDrawables(null,drawable,null,null);
                                                mReceiverGroup.getGroupValue().putString("update_record_time","");
                                                MyToastUtil.showShortCenter(getContext(),"已生成录像");
                                            } else {
                                                // The counter restarts at zero before each new
                                                // recording.
                                                mSecond=0;
                                                try {
                                                    video_view.recordVideo(fullName);
                                                }catch (Exception e){
                                                    e.printStackTrace();
                                                    MyToastUtil.showShortCenter(getContext(),"录像功能异常");
                                                    // Returns before any timer exists, so a failed start
                                                    // leaves the button's label and icon unchanged.
                                                    return;
                                                }
                                                // Any earlier timer is cancelled so two clocks never
                                                // tick at once.
                                                if(mTimer!=null){
                                                    mTimer.cancel();
                                                }
                                                mTimer = new Timer();
                                                TimerTask timerTask = new TimerTask() {
                                                    @Override
                                                    public void run() {
                                                        // This runs on the Timer thread, so the label and
                                                        // group updates are posted to run on the main
                                                        // thread.
                                                        mSecond++;
                                                        tv_video.post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // 75 seconds shows as 01:15. The same text is
                                                                // written to update_record_time on every tick.
                                                                String durationTime = getDuration(mSecond);
                                                                tv_video.setText(durationTime);

                                                                Drawable drawable= tv_video.getResources().getDrawable(com.zenreren.ijkvideoviewlib.R.drawable.baselive_icon_recording_v523);
                                                                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                                                                tv_video.setCompoundDrawables(null,drawable,null,null);

                                                                tv_video.setTextColor(getResources().getColor(com.zenreren.ijkvideoviewlib.R.color.red));

                                                                mReceiverGroup.getGroupValue().putString("update_record_time",durationTime);
                                                            }
                                                        });

                                                    }
                                                };
                                                // The first tick comes one second after start and
                                                // then every second, so the label reads 00:01 one
                                                // second into recording.
                                                mTimer.schedule(timerTask, 1000, 1000);
                                            }
                                        } else {
                                            MyToastUtil.showShortCenter(getContext(),"文件夹创建失败");
                                        }
                                    } else {
                                        MyToastUtil.showShortCenter(getContext(),"权限未授予!");
                                    }
                                }
                            });

                }else{
                    MyToastUtil.showShortCenter(getContext(),"没在播放不能录像");
                }

            }
        });

        tv_volume.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mute toggling is ignored while not playing, which keeps the icon and player in
                // step with mIsMute.
                if(!video_view.isPlaying()){
                    return;
                }
                mIsMute=!mIsMute;
                video_view.setMute(mIsMute);

                if(mIsMute){
                    Drawable drawable = getResources().getDrawable( R.drawable.baseframework_icon_mute_v523 );
                    drawable.setBounds( 0, 0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                    tv_volume.setCompoundDrawables(null,drawable,null,null);
                }else{
                    Drawable drawable = getResources().getDrawable( R.drawable.baseframework_icon_voice_v523 );
                    drawable.setBounds( 0, 0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                    tv_volume.setCompoundDrawables(null,drawable,null,null);
                }
            }
        });
    }

    /**
     * Formats seconds as mm:ss and adds an hh: prefix only from one hour up; negative input counts
     * as zero. Example: 3725 gives hour 1, remainder 125, minute 2 and second 5, so 01:02:05; 59
     * gives 00:59.
     */
    public String getDuration(int duration) {

        if (duration < 0)
            duration = 0;

        int hour = duration / 3600;
        int remainder = duration % 3600;
        int minute = remainder / 60;
        int second = remainder % 60;

        StringBuffer durBuffer = new StringBuffer();
        if (hour > 0) {
            durBuffer.append(addZeroPrefix(hour));
            durBuffer.append(":");
        }

        return durBuffer.append(addZeroPrefix(minute)).append(":")
                .append(addZeroPrefix(second)).toString();
    }

    /**
     * 返回十以下的时间数字补全0占位
     */
    public String addZeroPrefix(int time) {
        // Only values under 10 are padded, so 100 or more hours print with three digits.
        if (time < 10)
            return "0" + time;

        return time + "";
    }

    /**
     * Builds route options for the current item and selects the first one, also publishing its
     * name as screen_switch. With no resources it returns before the route button gets its click
     * listener, and the selection stays unchanged.
     */
    private void initLiveRoute() {
        selectItemBeanList = routesOf(getCurrentBodItem(mCurrentBodItemPosition).getMobileCourseResourceList());
        if (selectItemBeanList.size() == 0) {
            return;
        }
        mLiveSelectRoute = selectItemBeanList.get(0);
        stv_screen.setText(mLiveSelectRoute.getName());
        mReceiverGroup.getGroupValue().putString("screen_switch", mLiveSelectRoute.getName());
        stv_screen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showScreenSwitchPopup(view);
            }
        });
    }

    /** One SelectItemBean per resource, named by its route on both fields; none for a null list. */
    private static List<SelectItemBean> routesOf(List<BodItemBeanV523.MobileCourseResourceListDTO> resources) {
        List<SelectItemBean> routes = new ArrayList<>();
        // Order follows the resource list, so index 0 is the default route that initLiveRoute
        // selects.
        for (int i = 0; resources != null && i < resources.size(); i++) {
            routes.add(new SelectItemBean(resources.get(i).getRouteName(), resources.get(i).getRouteName()));
        }
        return routes;
    }

    /**
     * Picking a route shows loading, stores the choice and updates the label. It then replays
     * through analyseUrlAndPlay and publishes the name as screen_switch, which also reaches the
     * route fallback when the chosen name is absent.
     */
    private void showScreenSwitchPopup(View view) {
        popupSelectGrade = new PopupSelectBottomV523(getContext(), selectItemBeanList, mLiveSelectRoute, new PopupSelectBottomV523.OnClickListener() {
            @Override
            public void onClick(SelectItemBean selectItemBean) {
                video_wait_view.showLoading();
                //切换线路
                mLiveSelectRoute = selectItemBean;
                stv_screen.setText(mLiveSelectRoute.getName());
                analyseUrlAndPlay();
                mReceiverGroup.getGroupValue().putString("screen_switch", mLiveSelectRoute.getName());
            }
        });
        popupSelectGrade.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable drawable= getResources().getDrawable(R.drawable.baseframework_select_grade_down_v522);
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            }
        });
        popupSelectGrade.setOnPopupWindowShowListener(new BasePopupWindow.OnPopupWindowShowListener() {
            @Override
            public void onShowing() {
                Drawable drawable= getResources().getDrawable(R.drawable.baseframework_select_grade_up_v522);
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            }
        });
        popupSelectGrade.showPopupWindow();
    }

    /**
     * Renames resources in place, only those whose resource flag is 1. With no path flag, the name
     * is the file name taken from the decoded URL, and a resource with an empty URL keeps its
     * name. Path flags 1 to 7 map to fixed labels, and any other flag leaves the name as it was.
     * Items with a null or empty resource list are skipped.
     */
    private void disposeBodList(List<BodItemBeanV523> bodItemList) {
        if(bodItemList==null||bodItemList.isEmpty()){
            return;
        }
        for (BodItemBeanV523 bodItemBeanV523 : bodItemList) {
            //处理路线条带切换
            List<BodItemBeanV523.MobileCourseResourceListDTO> mobileCourseResourceList = bodItemBeanV523.getMobileCourseResourceList();
            if(mobileCourseResourceList==null||mobileCourseResourceList.isEmpty()){
                continue;
            }
            for (BodItemBeanV523.MobileCourseResourceListDTO mobileCourseResource : mobileCourseResourceList) {
                if (mobileCourseResource.getResFlag() == 1) {
                    //条带路线播放
                    String pathFlag = mobileCourseResource.getPathFlag();
                    if (TextUtils.isEmpty(pathFlag)) {
                        if(!TextUtils.isEmpty(mobileCourseResource.getUrl())){
                            mobileCourseResource.setRouteName(FileUtil.getFileName(com.zenreren.common.util.ToolUtil.decodeJson(mobileCourseResource.getUrl())));
                        }
                    } else {
                        if (pathFlag.equals("1")) {//1-教师摄像头
                            mobileCourseResource.setRouteName("教师摄像头");
                        } else if (pathFlag.equals("2")) {//2-学生摄像头
                            mobileCourseResource.setRouteName("学生摄像头");
                        } else if (pathFlag.equals("3")) {//3-屏幕
                            mobileCourseResource.setRouteName("屏幕");
                        } else if (pathFlag.equals("4")) {//4-精品录播三画面
                            mobileCourseResource.setRouteName("精品录播三画面");
                        } else if (pathFlag.equals("5")) {//5-教师特写
                            mobileCourseResource.setRouteName("教师特写");
                        } else if (pathFlag.equals("6")) {//6-学生特写
                            mobileCourseResource.setRouteName("学生特写");
                        }else if (pathFlag.equals("7")) {//7-板书
                            mobileCourseResource.setRouteName("板书");
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows loading, then swaps fresh covers into the shared receiver group and starts the given
     * address. The controller cover is removed and re-added with the current list, position and
     * mUrlPath so its state matches the item being played. Its callbacks send item changes back
     * into analyseUrlAndPlay and route requests to the popup.
     */
    private void playUrl(String rtmpPath){
        video_wait_view.showLoading();

        mReceiverGroup.removeReceiver("controller_cover");
        mReceiverGroup.addReceiver("record_cover", new RecordCoverV523(getContext()));
        mReceiverGroup.addReceiver("controller_cover", new ControllerCoverV523(getContext(),mBodItemBeanList,mCurrentBodItemPosition,mUrlPath, new ControllerCoverV523.OnBodUrlChangListener() {
            @Override
            public void onChanged(int position) {
                mCurrentBodItemPosition=position;
                analyseUrlAndPlay();
            }

            @Override
            public void switchScreen(View mTvFullScrean) {
                showScreenSwitchPopup(mTvFullScrean);
            }
        }));
        mReceiverGroup.addReceiver("gesture_cover", new GestureCover(getContext()));

        // The address goes through transEncodeUrl before it becomes the data source.
        DataSource dataSource = new DataSource(com.zenreren.common.util.ToolUtil.transEncodeUrl(rtmpPath));
        video_view.setDataSource(dataSource);
        // 开始播放视频
        video_view.start();
    }

    /**
     * Returns null for a missing or empty list. Otherwise position must be a valid index, because
     * no bounds check is made.
     */
    private BodItemBeanV523 getCurrentBodItem(int position) {
        return mBodItemBeanList==null||mBodItemBeanList.isEmpty()? null: mBodItemBeanList.get(position);
    }



    /**
     * Stops playback and cancels any running recording timer.
     */
    public void stop(){
        video_view.stopPlayback();
        if(mTimer!=null){
            mTimer.cancel();
        }
    }

    public void setOptionLayoutVisibility(int visibility) {
        mcl_option.setVisibility(visibility);
    }

    /**
     * Entry point. A null or empty list hides the whole view and leaves earlier state untouched.
     * Route names are derived before initLiveRoute because the route options are built from them.
     * Buttons are wired last, whether or not playback started.
     */
    public void setVideos(List<BodItemBeanV523> bodList) {
        if(bodList==null||bodList.isEmpty()){
            setVisibility(GONE);
            return;
        }
        this.mBodItemBeanList =bodList;

        mCurrentBodItemPosition=0;
        disposeBodList(bodList);
        // Always non-null here, since the list was checked non-empty above.
        if (getCurrentBodItem(mCurrentBodItemPosition)!=null) {
            initLiveRoute();
            analyseUrlAndPlay();
        }
        initPlayer();
    }

    public interface IjkCallback{
        void toggleScreen();
    }

    /**
     * Receives the course id of an item each time analyseUrlAndPlay resolves a route for it,
     * before playback starts.
     */
    public interface RouteCallback{
        void onRoute(String resId);
    }
}
