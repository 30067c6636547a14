/*
 * Drives a vertical list of classroom courses in which any row can show a live stream through one
 * shared ListPlayer. Binding a row fills its text, then either shows a waiting view or loads the
 * row's LiveUrl list, from the item or from LgyDaoV523. From that list it builds route (screen)
 * and definition choices, resolves one stream path and plays it. Playback position, the URL list,
 * the current selections, the current row, the mute flag and the recording timer are single
 * adapter fields, so the most recently bound or picked row owns them. A scroll listener stops
 * playback once the playing row leaves view, and a controller cover passes its buttons back to the
 * row's own views.
 */
package com.zenreren.onlinecloudclass.v523.adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.coorchice.library.SuperTextView;
import com.daniulive.smartplayer.MyToastUtil;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.log.PLog;
import com.zenreren.common.app.Result;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.common.util.ToolUtil;
import com.zenreren.common.v5.bean.LiveUrl;
import com.zenreren.common.v5.dao.LgyResultCallbackV5;
import com.zenreren.common.v522.pop.SelectItemBean;
import com.zenreren.common.v523.bean.HeadMasterCourseBeanV523;
import com.zenreren.common.v523.dao.LgyDaoV523;
import com.zenreren.common.v523.ijk.cover.ControllerCoverLiveV523;
import com.zenreren.common.v523.ijk.play.ListPlayer;
import com.zenreren.common.v523.ijk.utils.PUtil;
import com.zenreren.common.v523.pop.PopupSelectBottomV523;
import com.zenreren.ijkvideoviewlib.R;
import com.zenreren.tyjx.liveplay.view.VideoStateView;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.socks.library.KLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * Row views are VideoItemHolder instances; every row shares the same ListPlayer, selections and
 * popups held in the fields below.
 */
public class BasePlayerAdapterV523 extends RecyclerView.Adapter<BasePlayerAdapterV523.VideoItemHolder> {
    private final String TAG = "ListAdapter";

    /**
     * Usable row width in pixels: screen width minus 12dp, e.g. a 1080px screen at density 3 gives
     * 1080 - 36 = 1044.
     */
    private int mScreenUseW;

    private Context mContext;
    private List<HeadMasterCourseBeanV523> mItems;
    /**
     * Adapter position of the row that owns playback, or -1 for none; set by an album click,
     * cleared by reset() and by the scroll listener.
     */
    private int mPlayPosition = -1;
    /**
     * List given to the last setLiveUrls call; every row shares it, so it belongs to whichever row
     * loaded URLs most recently.
     */
    private List<LiveUrl> mLiveUrls;
    /**
     * Route popup, built anew each time showScreenSwitchingPopup runs.
     */
    private PopupSelectBottomV523 popupSelectGrade;
    /**
     * Definition popup, created on the first initDefinition call that has URLs, then only
     * refreshed through updateData.
     */
    private PopupSelectBottomV523 mDefPop;
    /**
     * The row the shared definition popup was last set up for; a pick in the popup applies to it.
     */
    private VideoItemHolder mDefHolder;
    /**
     * mRtmpPath holds the stream path last resolved by analyseUrlAndPlay.
     */
    private String mRtmpPath,mDate;
    private ToolUtil.Definition mDefinition = ToolUtil.Definition.lhd;

    /**
     * Current route and definition choices; analyseUrlAndPlay reads both and needs them non-null.
     */
    private SelectItemBean mLiveSelectRoute,mLiveSelectDefinition;
    private OnListListener onListListener;
    /**
     * mScreenH is the screen height; mVerticalRecyclerStart is the list's top edge on screen,
     * measured once after the first layout.
     */
    private int mScreenH, mVerticalRecyclerStart;
    private RecyclerView mRecycler;


    public int getPlayPosition() {
        return mPlayPosition;
    }

    /**
     * Clears the playing row, stops the shared player and resets the mute flag, then rebinds every
     * row so each shows its play icon again.
     */
    public void reset() {
        mPlayPosition = -1;
        ListPlayer.get(mContext.getApplicationContext()).stop();
        mIsMute=false;
        notifyDataSetChanged();
    }

    public BasePlayerAdapterV523(Context context, RecyclerView recyclerView, List<HeadMasterCourseBeanV523> items) {
        mContext = context;
        mRecycler = recyclerView;
        mItems = items;
        // Video boxes are sized from this width in updateWH.
        mScreenUseW = PUtil.getScreenW(context) - PUtil.dip2px(context, 12);
        init();
    }

    /**
     * Registers a one-time layout listener that records the list's screen position and a scroll
     * listener that stops playback.
     */
    private void init() {
        mScreenH = PUtil.getScreenH(mRecycler.getContext());
        mRecycler.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] location = new int[2];
                mRecycler.getLocationOnScreen(location);
                mVerticalRecyclerStart = location[1];
                // Removing itself keeps the measurement to the first layout pass only.
                mRecycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int itemVisibleRectHeight = getItemVisibleRectHeight(mPlayPosition);
                // Stops only when a row is playing, its video box has no visible height left, and
                // the callback comes from a real scroll; a dy of 0 also arrives on layout passes.
                if (mPlayPosition >= 0 && itemVisibleRectHeight <= 0 && dy != 0) {
                    PLog.d(TAG, "onScrollStateChanged stop itemVisibleRectHeight = " + itemVisibleRectHeight);
                    ListPlayer.get(mContext).stop();
                    // The rebind runs later, after mPlayPosition is already -1, so that row shows
                    // its play icon again.
                    notifyItemChanged(mPlayPosition);
                    mPlayPosition = -1;
                }
            }
        });
    }

    //将控制器覆盖层添加到播放器的接收者组。
    public void addControllerCover() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        String nowString = TimeUtils.getNowString(simpleDateFormat);
        // Seeds the cover with the current row's route, definition, teacher, class, room and time
        // texts plus the mute flag. Its callbacks open the route popup for type 1 and the
        // definition popup otherwise, and they click the row's capture, record and volume buttons,
        // so one code path runs for both.
        ControllerCoverLiveV523 controllerCoverLive = new ControllerCoverLiveV523(mContext,mcurHolder.stv_screen.getText().toString(), mcurHolder.stv_deninition.getText().toString(), mcurHolder.stv_name.getText().toString() + " " + mcurHolder.stv_grade_name.getText().toString(), mcurHolder.tv_room_name.getText().toString() + " " + mcurHolder.tv_course_time.getText().toString(),mIsMute,new ControllerCoverLiveV523.OnBodUrlChangListener() {
            @Override
            public void onChanged(int type, View view) {
                if(type==1){
                    //screen
                    showScreenSwitchingPopup(mcurHolder,view);
                }else {
                    //definition
                    showSharpnessPopup(mcurHolder,view);
                }
            }

            @Override
            public void toggleScreen() {
                // Needs setOnListListener to have been called first.
                onListListener.switchFullScreen();
            }

            @Override
            public void capture() {
                mcurHolder.tv_capture.performClick();
            }

            @Override
            public void record() {
                mcurHolder.tv_record.performClick();
            }

            @Override
            public void changeVolume() {
                mcurHolder.tv_volume.performClick();
            }
        });

        // Registered under the key "controller_cover", the same key removeControllerCover removes.
        ListPlayer.get(mContext).addReceiver("controller_cover", controllerCoverLive);
    }

    public void setOnListListener(OnListListener onListListener) {
        this.onListListener = onListListener;
    }

    @Override
    public VideoItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View.inflate with no parent drops the root's XML layout params; the video box size comes
        // from updateWH instead.
        return new VideoItemHolder(View.inflate(mContext, com.zenreren.onlinecloudclass.R.layout.item_video_v3, null));
    }

    private static final int FULLSCREEN_CALLBACK_SHARPNESS_SWITCH=2;
    private static final int FULLSCREEN_CALLBACK_SCREEN_SWITCH = 1;
    @Override
    public void onBindViewHolder(final VideoItemHolder holder, final int position) {
        // mcurHolder and courseBeanItem are single fields overwritten on every bind. The listeners
        // below read this row's own item, kept in a local when it is bound.
        this.mcurHolder=holder;
        // The listeners below capture this position, not the position argument.
        final int adapterPosition = holder.getAdapterPosition();
        ViewCompat.setElevation(holder.card, PUtil.dip2px(mContext, 3));
        // Forces the video box to the 16:9 size for the current screen width.
        updateWH(holder);
        courseBeanItem = getItem(adapterPosition);
        final HeadMasterCourseBeanV523 item = courseBeanItem;
        holder.stv_name.setText(courseBeanItem.getTeacherName());
        holder.stv_subject.setText(courseBeanItem.getSubjectName());
        holder.stv_grade_name.setText(courseBeanItem.getClassName());
        holder.tv_room_name.setText(courseBeanItem.getBuildingName()+courseBeanItem.getClassroomName());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        String nowString = TimeUtils.getNowString(simpleDateFormat);
        holder.tv_course_time.setText(nowString +" "+ courseBeanItem.getStartTime() + "~" + courseBeanItem.getEndTime());

        // Clears child views left in the container from earlier use of this recycled row.
        holder.layoutContainer.removeAllViews();
        // Only the playing row hides its play icon.
        holder.playIcon.setVisibility(mPlayPosition == adapterPosition ? View.GONE : View.VISIBLE);
        // A status of 2 shows the wait view and hides the video box; any other status shows the
        // box and loads stream URLs.
        if (courseBeanItem.getLiveStatus() == 2) {
            holder.titleLayout.setVisibility(View.GONE);
            holder.video_wait_view.setVisibility(View.VISIBLE);
            holder.video_wait_view.initData(courseBeanItem.getClassName(),0,courseBeanItem.getCourseName(),courseBeanItem.getStartTime() + "~" + courseBeanItem.getEndTime());
            holder.video_wait_view.showNotLive();
            holder.layoutBox.setVisibility(View.INVISIBLE);
        } else {
            holder.titleLayout.setVisibility(View.VISIBLE);
            holder.video_wait_view.setVisibility(View.GONE);
            holder.layoutBox.setVisibility(View.VISIBLE);
            // URLs are cached on the item after the first fetch, so a later bind of the same item
            // skips the network call.
            if (courseBeanItem.getLiveUrlList() == null) {
                getLiveUrls(holder, courseBeanItem.getClassroomId());
            } else {
                setLiveUrls(holder, courseBeanItem.getLiveUrlList());
            }
        }
        // Listeners are attached only when a listener was set before this bind; setting one later
        // needs a rebind.
        if (onListListener != null) {
            holder.albumLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rebinds the row that was playing, if another one, so its play icon
                    // reappears. mPlayPosition is then moved to this row before the listener
                    // starts playback.
                    if (mPlayPosition >= 0 && mPlayPosition != adapterPosition) {
                        notifyItemChanged(mPlayPosition);
                    }
                    holder.playIcon.setVisibility(View.GONE);
                    mPlayPosition = adapterPosition;
                    onListListener.playItem(holder, item, adapterPosition);
                }
            });
            // One second after each bind the row clicks its own album area, so every bound row
            // with a listener runs the play path; the last one to fire ends up holding
            // mPlayPosition.
            holder.albumLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    holder.albumLayout.performClick();
                }
            }, 1000);

            holder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onListListener.onTitleClick(holder, item, adapterPosition);
                }
            });
            holder.tv_full_screen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onListListener.switchFullScreen();
                }
            });
        }

        // Capture works only while the shared player is playing and needs storage permission; the
        // row's context must be a FragmentActivity for the cast.
        holder.tv_capture.setOnClickListener((v) -> {
            if (ListPlayer.get(mContext).isPlaying()){
                PermissionX.init((FragmentActivity) holder.itemView.getContext())
                        .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                        .onExplainRequestReason(new ExplainReasonCallback() {
                            @Override
                            public void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList) {
                                scope.showRequestReasonDialog(deniedList, "需要此权限", "确定", "取消");
                            }
                        })
                        .onForwardToSettings(new ForwardToSettingsCallback() {
                            @Override
                            public void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> deniedList) {
                                scope.showForwardToSettingsDialog(deniedList, "你需要在设置中开启这些权限", "确定", "取消");
                            }
                        })
                        .request(new RequestCallback() {
                            @Override
                            public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                                if (allGranted) {
                                    // The snapshot is named after this row's class name.
                                    ListPlayer.get(mContext).saveCurImage(item.getClassName());
                                    MyToastUtil.showShortCenter(mContext, "已截图");
                                }else {
                                    ToastUtils.showShort("权限未授予!");
                                }
                            }
                        });
            }else {
                ToastUtils.showShort("没在播放不能抓图");
            }
        });

        holder.tv_record.setOnClickListener((v) -> {
            // The handler ticks update this button, so it follows the last row whose record button
            // was clicked.
            mTvRecord = holder.tv_record;
            if (ListPlayer.get(mContext).isPlaying()){
                PermissionX.init((FragmentActivity) holder.itemView.getContext())
                        .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                        .onExplainRequestReason(new ExplainReasonCallback() {
                            @Override
                            public void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList) {
                                scope.showRequestReasonDialog(deniedList, "需要此权限", "确定", "取消");
                            }
                        })
                        .onForwardToSettings(new ForwardToSettingsCallback() {
                            @Override
                            public void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> deniedList) {
                                scope.showForwardToSettingsDialog(deniedList, "你需要在设置中开启这些权限", "确定", "取消");
                            }
                        })
                        .request(new RequestCallback() {
                            @Override
                            public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                                if (allGranted) {
                                    // The same recordVideo call is used to start and to stop;
                                    // isRecordLive only chooses which set of UI changes runs.
                                    if (!ListPlayer.get(mContext).isRecordLive()){
                                        // Restarts the second counter and disables the button
                                        // until the first tick re-enables it.
                                        mRecordTime = 0;
                                        mTvRecord.setEnabled(false);
                                        Drawable drawable = holder.itemView.getResources().getDrawable(R.drawable.baselive_icon_recording_v523);
                                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                        mTvRecord.setCompoundDrawables(null, drawable, null, null);
                                        ListPlayer.get(mContext).recordVideo(item.getClassName());
                                        mHandler.sendEmptyMessageDelayed(UPDATE_RECORD_TIME,1000);
                                    }else {
                                        mTvRecord.setText("录像");
                                        Drawable drawable = holder.itemView.getResources().getDrawable(com.zenreren.onlinecloudclass.R.drawable.baseframework_icon_record_v523);
                                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                        mTvRecord.setCompoundDrawables(null, drawable, null, null);
                                        mTvRecord.setTextColor(mContext.getResources().getColor(R.color.black));
                                        // Clears the recording time shown on the cover.
                                        ListPlayer.get(mContext).updateGroupValue("update_record_time", "");
                                        ListPlayer.get(mContext).recordVideo(item.getClassName());
                                        // Stops the per-second ticks that the start branch
                                        // scheduled.
                                        mHandler.removeMessages(UPDATE_RECORD_TIME);
                                        MyToastUtil.showShortCenter(mContext, "已生成录像");
                                    }
                                }else {
                                    ToastUtils.showShort("权限未授予!");
                                }
                            }
                        });
            }else {
                ToastUtils.showShort("没在播放不能录像");
            }

        });

        // mIsMute is one flag for the whole adapter; only this row's icon changes, while the cover
        // and the player both get the new state.
        holder.tv_volume.setOnClickListener((v) -> {
                mIsMute = !mIsMute;
                if (mIsMute) {
                    Drawable drawable = holder.itemView.getResources().getDrawable(com.zenreren.onlinecloudclass.R.drawable.baseframework_icon_mute_v523);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.tv_volume.setCompoundDrawables(null, drawable, null, null);
                }else{
                    Drawable drawable = holder.itemView.getResources().getDrawable(com.zenreren.onlinecloudclass.R.drawable.baseframework_icon_voice_v523);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.tv_volume.setCompoundDrawables(null, drawable, null, null);
                }
                ListPlayer.get(mContext).updateGroupValue("change_volume",mIsMute);
                ListPlayer.get(mContext).mute(mIsMute);
        });
    }

    /**
     * Order matters: transFormUrl sets the type names that initLiveRoute uses as route names, the
     * route is chosen before the definitions are filtered by it, and analyseUrlAndPlay needs both.
     * An empty list stops after the toast, though mLiveUrls already refers to it.
     */
    private void setLiveUrls(final VideoItemHolder holder, List<LiveUrl> liveUrlList) {
        mLiveUrls = liveUrlList;
        transFormUrl(mLiveUrls);
        if (mLiveUrls.isEmpty()) {
            ToastUtils.showShort("该教室没有配置录播和直播服务器");
            return;
        }
        initLiveRoute(holder);
        initDefinitionSwitch(holder);
        analyseUrlAndPlay(holder);
    }

    private boolean mIsRecording;
    /**
     * Row whose label texts feed the controller cover and the dismiss messages of both popups;
     * bind and analyseUrlAndPlay overwrite it.
     */
    private VideoItemHolder mcurHolder;
    private boolean mIsMute;

    /**
     * 解析播放链接
     */
    public void analyseUrlAndPlay(final VideoItemHolder holder) {
        this.mcurHolder = holder;
        // mLiveUrls is null only before any setLiveUrls call; the route and definition labels are
        // then hidden.
        if (mLiveUrls == null) {
            holder.stv_screen.setVisibility(View.GONE);
            holder.stv_deninition.setVisibility(View.GONE);
            ToastUtils.showShort("暂无直播资源");
            return;
        }
        // Cleared first, so an earlier row's path is never replayed when nothing matches.
        mRtmpPath = null;
        for (int i = 0; i < mLiveUrls.size(); i++) {
            LiveUrl liveUrl = mLiveUrls.get(i);
            if (liveUrl.getTypeName().equals(mLiveSelectRoute.getName())){
                List<String> resolutions = liveUrl.getResolutions();
                for (int j = 0; j < resolutions.size(); j++) {
                    if (resolutions.get(j).equals(mLiveSelectDefinition.getName())){
                        List<String> innerPaths = liveUrl.getInnerPaths();
                        List<String> outerPaths = liveUrl.getOuterPaths();
                        String resolutionsString="";
                        if (mLiveSelectDefinition.getName().equals("480P")){
                            resolutionsString="480P";
                        }else  if (mLiveSelectDefinition.getName().equals("720P")){
                            resolutionsString="720P";
                        }else if (mLiveSelectDefinition.getName().equals("1080P")){
                            resolutionsString="1080P";
                        }
                        if (ConstDefine.isInternet) {
                            KLog.w("外网");
                            for (int k = 0; k < outerPaths.size(); k++) {
                                String path = outerPaths.get(k);
                                // Compares in lower case, so "720P" matches "…_720p".
                                if (path.toLowerCase().contains(resolutionsString.toLowerCase())){
                                    mRtmpPath = path;
                                    break;
                                }
                                // A path containing "scr" is also taken, whatever its resolution;
                                // this test is case-sensitive.
                                if (path.contains("scr")) {
                                    mRtmpPath = path;
                                    break;
                                }
                            }

                        }
                        else {
                            for (int k = 0; k < innerPaths.size(); k++) {
                                String path = innerPaths.get(k);
                                if (path.toLowerCase().contains(resolutionsString.toLowerCase())){
                                    mRtmpPath = path;
                                    break;
                                }
                                if (path.contains("scr")) {
                                    mRtmpPath = path;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        // With no match it only logs, and the current stream keeps playing.
        if (TextUtils.isEmpty(mRtmpPath)) {
            KLog.e("mRtmpPath is null!");
            return;
        } else {
            KLog.w(TAG, "播放路径: mRtmpPath " + mRtmpPath);
            // Plays the path on the shared player obtained through the application context.
            ListPlayer.get(mContext.getApplicationContext()).play(new DataSource(mRtmpPath));
        }

    }
    /**
     * Clicking the definition label does nothing while ConstDefine.isInternet is set; the cover's
     * callback calls showSharpnessPopup directly and skips this check.
     */
    private void initDefinitionSwitch(final VideoItemHolder holder) {
        initDefinition(holder);
        holder.stv_deninition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ConstDefine.isInternet)return;
                showSharpnessPopup(holder,null);
            }
        });
    }

    /**
     * Rebuilds the choices for the current route before showing, so the popup matches the latest
     * route pick.
     */
    private void showSharpnessPopup(final VideoItemHolder holder, View v) {
        initDefinition(holder);
        mDefPop.showPopupWindow();
    }

    /**
     * mDefHolder is set first, so a later pick in the shared popup goes to this row. Choices come
     * from the resolutions of every LiveUrl whose type name equals the current route; several
     * matching entries are joined into one list.
     */
    private void initDefinition(final VideoItemHolder holder) {
        mDefHolder = holder;
        if (mDefPop == null) {
            List<SelectItemBean> selectItemBeanList = new ArrayList<>();
            if (mLiveUrls == null || mLiveUrls.isEmpty()) {
                ToastUtils.showShort("该教室没有配置录播和直播服务器");
                return;
            }
            for (int i = 0; i < mLiveUrls.size(); i++) {
                LiveUrl liveUrl = mLiveUrls.get(i);
                if (liveUrl.getTypeName().equals(mLiveSelectRoute.getName())){
                    List<String> resolutions = liveUrl.getResolutions();
                    for (int j = 0; j < resolutions.size(); j++) {
                      selectItemBeanList.add(new SelectItemBean(resolutions.get(j), resolutions.get(j)));
                    }
                }
            }

            // Starts with the first resolution; an empty choice list makes get(0) throw
            // IndexOutOfBoundsException.
            mLiveSelectDefinition = selectItemBeanList.get(0);
            holder.stv_deninition.setText(mLiveSelectDefinition.getName());

            mDefPop = new PopupSelectBottomV523(holder.itemView.getContext(), selectItemBeanList, mLiveSelectDefinition, new PopupSelectBottomV523.OnClickListener() {
                @Override
                public void onClick(SelectItemBean selectItemBean) {
                    mLiveSelectDefinition = selectItemBean;
                    // Uses mDefHolder rather than the holder captured here, because this one popup
                    // instance serves every later row.
                    mDefHolder.stv_deninition.setText(selectItemBean.getName());
                    analyseUrlAndPlay(mDefHolder);
                }
            });
        } else {
            // The popup already exists: rebuild its choices, keep the current definition if the
            // route still offers it, and refresh the popup data.
            List<SelectItemBean> selectItemBeanList = new ArrayList<>();
            for (int i = 0; i < mLiveUrls.size(); i++) {
                LiveUrl liveUrl = mLiveUrls.get(i);
                if (liveUrl.getTypeName().equals(mLiveSelectRoute.getName())){
                    List<String> resolutions = liveUrl.getResolutions();
                    for (int j = 0; j < resolutions.size(); j++) {
                        selectItemBeanList.add(new SelectItemBean(resolutions.get(j), resolutions.get(j)));
                    }
                }
            }
            // Example: current "1080P" against a new route offering "480P" and "720P" finds no
            // match, so "480P" becomes current.
            boolean isHave = false;
            for(int i = 0;i < selectItemBeanList.size();i++){
                if(selectItemBeanList.get(i).getName().equals(mLiveSelectDefinition.getName())){
                    isHave = true;
                }
            }

            if(!isHave){
                mLiveSelectDefinition = selectItemBeanList.get(0);
            }

            mDefPop.updateData(selectItemBeanList, mLiveSelectDefinition);
            holder.stv_deninition.setText(mLiveSelectDefinition.getName());
            // The dismiss listener is set on calls after the first; it sends the current row's
            // definition label to the player group as "sharpness_switch".
            mDefPop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ListPlayer.get(mContext).updateGroupValue("sharpness_switch", mcurHolder.stv_deninition.getText().toString());
                }
            });
        }
    }
    /**
     * Route choices, one per LiveUrl and rebuilt by initLiveRoute; the route popup shows this same
     * list.
     */
    private List<SelectItemBean> listSelectItemBean=new ArrayList<>();
    /**
     * Each setLiveUrls call resets the route to the first entry, dropping any earlier pick. The
     * caller has checked the list is non-empty, so get(0) has an element.
     */
    private void initLiveRoute(final VideoItemHolder holder) {
        List<LiveUrl> liveUrlList = mLiveUrls;
        listSelectItemBean.clear();
        for (int i = 0; i < liveUrlList.size(); i++) {
            listSelectItemBean.add(new SelectItemBean(liveUrlList.get(i).getTypeName(), liveUrlList.get(i).getTypeId()));
        }
        mLiveSelectRoute = listSelectItemBean.get(0);
        holder.stv_screen.setText(mLiveSelectRoute.getName());
        holder.stv_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showScreenSwitchingPopup(holder,null);
            }
        });
    }

    /**
     * A new popup is built per call around the current route. A pick updates the route, recomputes
     * the definition with analyseSelectDefinition and replays; dismissing sends mcurHolder's route
     * label as "screen_switch".
     */
    private void showScreenSwitchingPopup(VideoItemHolder holder,View v) {
        popupSelectGrade = new PopupSelectBottomV523(mContext, listSelectItemBean, mLiveSelectRoute, new PopupSelectBottomV523.OnClickListener() {
            @Override
            public void onClick(SelectItemBean selectItemBean) {
                mLiveSelectRoute = selectItemBean;
                holder.stv_screen.setText(mLiveSelectRoute.getName());
                mLiveSelectDefinition = analyseSelectDefinition(mLiveSelectRoute.getName());
                holder.stv_deninition.setText(mLiveSelectDefinition.getName());
                analyseUrlAndPlay(holder);
            }
        });
        popupSelectGrade.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ListPlayer.get(mContext).updateGroupValue("screen_switch",mcurHolder.stv_screen.getText().toString());
            }
        });

        // 弹窗显示时的回调，此处不做处理。
        popupSelectGrade.setOnPopupWindowShowListener(new BasePopupWindow.OnPopupWindowShowListener() {
            @Override
            public void onShowing() {

            }
        });
        popupSelectGrade.showPopupWindow();
    }

    /**
     * Returns the current definition when the named route offers it, otherwise that route's first
     * resolution; returns null when there are no URLs or no route has this name. Example: current
     * "720P" against resolutions "1080P" and "720P" returns the current bean, while against
     * "1080P" alone it returns a new "1080P" bean.
     */
    private SelectItemBean analyseSelectDefinition(String name) {
        SelectItemBean selectItemBean=null;
        if (mLiveUrls == null || mLiveUrls.isEmpty()) {
            return selectItemBean;
        }
        for (int i = 0; i < mLiveUrls.size(); i++) {
            LiveUrl liveUrl = mLiveUrls.get(i);
            if (liveUrl.getTypeName().equals(name)) {
                //默认取第一个分辨率，若当前清晰度在该画面中存在则沿用
                selectItemBean=new SelectItemBean(liveUrl.getResolutions().get(0), liveUrl.getResolutions().get(0));
                List<String> resolutions = liveUrl.getResolutions();
                for (int j = 0; j < resolutions.size(); j++) {
                    String resolution = resolutions.get(j);
                    if (mLiveSelectDefinition.getName().equals(resolution)){
                        return  mLiveSelectDefinition;
                    }
                }
            }
        }
        return selectItemBean;
    }

    /**
     * Replaces the type name of each LiveUrl with a display name chosen by its type id; unknown
     * ids keep the name they have. The objects are changed in place, so the item's cached list
     * keeps the names too.
     */
    private void transFormUrl(List<LiveUrl> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            LiveUrl pptrRecordLiveUrl = data.get(i);
            if (pptrRecordLiveUrl.getTypeId().equals("cmb_url")) {
                pptrRecordLiveUrl.setTypeName("精品录播三画面");
            } else if (pptrRecordLiveUrl.getTypeId().equals("scr_url")) {
                pptrRecordLiveUrl.setTypeName("教师桌面");
            } else if (pptrRecordLiveUrl.getTypeId().equals("bld_url")) {
                pptrRecordLiveUrl.setTypeName("黑板画面");
            } else if (pptrRecordLiveUrl.getTypeId().equals("stu_url")) {
                pptrRecordLiveUrl.setTypeName("学生全景");
            } else if (pptrRecordLiveUrl.getTypeId().equals("stud_url")) {
                pptrRecordLiveUrl.setTypeName("学生特写");
            } else if (pptrRecordLiveUrl.getTypeId().equals("tch_url")) {
                pptrRecordLiveUrl.setTypeName("教师全景");
            }
            else if (pptrRecordLiveUrl.getTypeId().equals("tchd_url")) {
                pptrRecordLiveUrl.setTypeName("教师特写");
            }
            for (int j = 0; j < pptrRecordLiveUrl.getResolutions().size(); j++) {
                String resolution = pptrRecordLiveUrl.getResolutions().get(j);
                if (resolution.equals("480P")){
                    pptrRecordLiveUrl.getResolutions().set(j,"480P");
                }else if (resolution.equals("720P")){
                    pptrRecordLiveUrl.getResolutions().set(j,"720P");
                }else if (resolution.equals("1080P")){
                    pptrRecordLiveUrl.getResolutions().set(j,"1080P");
                }
            }
        }
    }

    /**
     * The item is copied to a local at call time because courseBeanItem is overwritten by later
     * binds before the response arrives. A failure is only logged, so the row keeps no URLs and
     * the next bind fetches again.
     */
    private void getLiveUrls(final VideoItemHolder holder, String classroomId) {
        final HeadMasterCourseBeanV523 item = courseBeanItem;
        LgyDaoV523.getLiveUrls(classroomId, new LgyResultCallbackV5<Result<List<LiveUrl>>>() {
            @Override
            public void onFail(String message) {
                KLog.w(message);
            }

            @Override
            public void onSuccess(Result<List<LiveUrl>> result) {
                KLog.w(result);
                if (result != null && result.getData() != null) {
                    // Caches the list on the item so later binds use it directly.
                    item.setLiveUrlList(result.getData());
                    setLiveUrls(holder, item.getLiveUrlList());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Message id for the one-second recording ticks.
     */
    private static final int UPDATE_RECORD_TIME = 0;
    private TextView mTvRecord;
    /**
     * Seconds recorded so far; reset to 0 when recording starts.
     */
    private int mRecordTime;
    private HeadMasterCourseBeanV523 courseBeanItem;
    /**
     * Built with the no-argument constructor, it runs on the Looper of the thread that creates the
     * adapter. Each tick adds one second, shows the time in red on the record button and the
     * cover, then posts the next tick, so ticks continue until removeMessages is called when
     * recording stops.
     */
    private Handler mHandler=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mTvRecord.setEnabled(true);
            if (mTvRecord != null) {
                mRecordTime++;
                mTvRecord.setText(getDuration(mRecordTime));
                mTvRecord.setTextColor(mContext.getResources().getColor(R.color.red));
                ListPlayer.get(mContext).updateGroupValue("update_record_time", getDuration(mRecordTime));
            }
            sendEmptyMessageDelayed(UPDATE_RECORD_TIME,1000);
        }
    };

    /**
     * Splits seconds into hours, minutes and seconds and shows hours only when non-zero: 3725
     * gives 1, 2 and 5, or "01:02:05", and 65 gives "01:05". Negative input is clamped to 0,
     * giving "00:00".
     */
    public String getDuration(int recorderTime) {
        if (recorderTime < 0) {
            recorderTime = 0;
        }
        int hour = recorderTime / 3600;
        int minute = (recorderTime % 3600) / 60;
        int second = recorderTime % 60;
        StringBuffer stringBuffer = new StringBuffer();
        if (hour > 0) {
            //加上前缀，数字组成09、10的样式
            stringBuffer.append(addZeroPrefix(hour));
            stringBuffer.append(":");
        }
        stringBuffer.append(addZeroPrefix(minute));
        stringBuffer.append(":");
        stringBuffer.append(addZeroPrefix(second));
        return stringBuffer.toString();
    }
    /**
     * 个位或小于10的数，加上0前缀
     * @param number 数字
     * @return 新的字符串
     */
    public String addZeroPrefix(int number) {
        // For example 7 becomes "07" and 12 stays "12".
        if (number < 10) {
            return "0" + number;
        } else {
            return "" + number;
        }
    }
    /**
     * Sets the video box to 16:9 with integer division, e.g. width 1044 gives 1044 * 9 / 16 = 587.
     */
    private void updateWH(final VideoItemHolder holder) {
        int w, h;
        w = mScreenUseW;
        h = mScreenUseW * 9 / 16;
        ViewGroup.LayoutParams params = holder.layoutBox.getLayoutParams();
        params.width = w;
        params.height = h;
        holder.layoutBox.setLayoutParams(params);
    }

    /**
     * Returns null when there is no list; a position outside the list throws.
     */
    public HeadMasterCourseBeanV523 getItem(int position) {
        if (mItems == null) {
            return null;
        } else {
            return mItems.get(position);
        }
    }

    @Override
    public int getItemCount() {
        if (mItems == null) {
            return 0;
        } else {
            return mItems.size();
        }
    }

    /**
     * Removes the receiver that addControllerCover registered under the same key.
     */
    public void removeControllerCover() {
        ListPlayer.get(mContext).removeReceiver("controller_cover");
    }

    /**
     * Callbacks to the host: play a row, handle a title click, and toggle full screen; playItem
     * runs after mPlayPosition has been moved to that row.
     */
    public interface OnListListener {
        void playItem(VideoItemHolder holder, HeadMasterCourseBeanV523 item, int position);

        void onTitleClick(VideoItemHolder holder, HeadMasterCourseBeanV523 item, int position);

        void switchFullScreen();
    }

    /**
     * Caches the row's views once per inflation; stv_deninition is the view with id stv_quality
     * and tv_record the one with id tv_video.
     */
    public static class VideoItemHolder extends RecyclerView.ViewHolder {
        View card, albumLayout;
        public View layoutBox;
        public FrameLayout layoutContainer;
        ImageView playIcon, albumImage;
        TextView title;
        private final TextView tv_record;
        private final TextView tv_capture;
        private final SuperTextView stv_name;
        private final SuperTextView stv_subject;
        private final SuperTextView stv_screen;
        private final SuperTextView stv_deninition;
        private final SuperTextView stv_grade_name;
        private final TextView tv_room_name;
        private final TextView tv_course_time;
        private final TextView tv_full_screen;
        private final TextView tv_volume;
        RelativeLayout titleLayout;
        VideoStateView video_wait_view;

        public VideoItemHolder(View itemView) {
            super(itemView);
            card = itemView.findViewById(com.zenreren.onlinecloudclass.R.id.card);
            layoutContainer = itemView.findViewById(com.zenreren.onlinecloudclass.R.id.layoutContainer);
            layoutBox = itemView.findViewById(com.zenreren.onlinecloudclass.R.id.layBox);
            albumLayout = itemView.findViewById(com.zenreren.onlinecloudclass.R.id.album_layout);
            albumImage = itemView.findViewById(com.zenreren.onlinecloudclass.R.id.albumImage);
            playIcon = itemView.findViewById(com.zenreren.onlinecloudclass.R.id.playIcon);
            title = itemView.findViewById(com.zenreren.onlinecloudclass.R.id.tv_title);
            tv_record = itemView.findViewById(com.zenreren.onlinecloudclass.R.id.tv_video);
            tv_capture = itemView.findViewById(com.zenreren.onlinecloudclass.R.id.tv_capture);
            stv_name = itemView.findViewById(com.zenreren.onlinecloudclass.R.id.stv_name);
            stv_subject = itemView.findViewById(com.zenreren.onlinecloudclass.R.id.stv_subject);
            stv_screen = itemView.findViewById(com.zenreren.onlinecloudclass.R.id.stv_screen);
            stv_deninition = itemView.findViewById(com.zenreren.onlinecloudclass.R.id.stv_quality);
            stv_grade_name = itemView.findViewById(com.zenreren.onlinecloudclass.R.id.stv_grade_name);
            tv_room_name = itemView.findViewById(com.zenreren.onlinecloudclass.R.id.tv_room_name);
            tv_course_time = itemView.findViewById(com.zenreren.onlinecloudclass.R.id.tv_course_time);
            tv_full_screen = itemView.findViewById(com.zenreren.onlinecloudclass.R.id.tv_full_screen);
            tv_volume = itemView.findViewById(com.zenreren.onlinecloudclass.R.id.tv_volume);
            titleLayout = itemView.findViewById(com.zenreren.onlinecloudclass.R.id.titleLayout);
            video_wait_view = itemView.findViewById(com.zenreren.onlinecloudclass.R.id.video_wait_view);
        }
    }

    /**
     * Returns how many pixels of the row's video box lie between the list's top edge and the
     * screen bottom, or 0 when the row has no laid-out holder. Example with a 587px box and a list
     * top at 200: a box top of 0 gives 587 + (0 - 200) = 387, and a box top of -500 gives -113,
     * which stops playback. With a 2000px screen, a box top at 1800 gives 200.
     */
    private int getItemVisibleRectHeight(int position) {
        VideoItemHolder holder = getItemHolder(position);
        if (holder == null) {
            return 0;
        }
        int[] location = new int[2];
        holder.layoutBox.getLocationOnScreen(location);
        int itemVisibleRectHeight = holder.layoutBox.getHeight();
        if (location[1] <= mVerticalRecyclerStart) {
            itemVisibleRectHeight += (location[1] - mVerticalRecyclerStart);
        } else if (location[1] + itemVisibleRectHeight >= mScreenH) {
            itemVisibleRectHeight = mScreenH - location[1];
        }
        return itemVisibleRectHeight;
    }

    /**
     * Finds a holder only for rows currently laid out in the list; other positions give null.
     */
    private VideoItemHolder getItemHolder(int position) {
        RecyclerView.ViewHolder holder = mRecycler.findViewHolderForAdapterPosition(position);
        if (holder != null && holder instanceof VideoItemHolder) {
            return (VideoItemHolder) holder;
        }
        return null;
    }


    /**
     * Holder of the playing row, or null when nothing plays or that row is not laid out.
     */
    public VideoItemHolder getCurrentHolder() {
        if (mPlayPosition < 0) {
            return null;
        } else {
            return getItemHolder(mPlayPosition);
        }
    }
}
