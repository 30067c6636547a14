/*
 * Shows a full-screen pager of local image or video files passed in through the launching intent.
 * The user can page through them, delete the current file from disk after a confirmation, share it
 * with the system share sheet, and leave with RESULT_OK. onCreate reads the extras and registers
 * either a photo binder or a video binder on one MultiTypeAdapter backed by mItems, then wires the
 * page, delete and share listeners. setNum refills mItems from mList, moves the pager to
 * mCurrentImage and writes the "n/total" title. In video mode each playItem callback builds a new
 * ListPlayer, and an orientation sensor together with onConfigurationChanged switches between the
 * portrait layout and a scaled landscape layout without the toolbar controls.
 */
package com.zenreren.common.v523.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.ToastUtils;
import com.kk.taurus.playerbase.config.PlayerConfig;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.utils.OrientationSensor;
import com.zenreren.base.authentication.utils.StatusBarUtil;
import com.zenreren.common.util.ToolUtil;
import com.zenreren.common.util.TyjxBaseActivity;
import com.zenreren.common.v523.adapter.PreViewPhotoBinderV523;
import com.zenreren.common.v523.adapter.PreViewVideoBinderV523;
import com.zenreren.common.v523.ijk.cover.ControllerCover;
import com.zenreren.common.v523.ijk.play.ListPlayer;
import com.zenreren.common.v523.ijk.play.OnHandleListener;
import com.zenreren.common.v523.ijk.utils.PUtil;
import com.zenreren.common.v523.view.ninegrid.ImageInfo;
import com.zenreren.common.view.EmptyView;
import com.zenreren.ijkvideoviewlib.R;
import com.mylhyl.circledialog.CircleDialog;

import gdut.bsx.share2.FileUtil;
import gdut.bsx.share2.Share2;

import java.io.File;
import java.util.ArrayList;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * <p>作用 :预览图片</p>
 */
public class PreviewMultiPhotoVideoActivityV523 extends TyjxBaseActivity {
    /**
     * Request code used by enterIn with startActivityForResult; confirm and back both finish with
     * RESULT_OK and an empty intent.
     */
    public static final int REQUEST_CODE = 11;
    private TextView tvConfirm;
    private TextView tvTitle;
    private ImageView ivShare;
    private ImageView iv_back;
    private ImageView ivDelete;
    private ViewPager2 rvList;
    /**
     * The item the title, delete and share act on. onPageSelected keeps it in step with the pager,
     * and it becomes null once the last item is deleted.
     */
    private ImageInfo mCurrentImage;
    /**
     * The adapter's backing list. setNum copies mList into it, so mList is the source of truth and
     * mItems is only rebuilt from it.
     */
    private Items mItems;
    private ArrayList<ImageInfo> mList;
    private EmptyView empty_view;
    /**
     * Written only in onConfigurationChanged; read by toggleScreen, onBackPressed and the
     * controller's full-screen toggle.
     */
    private boolean isLandScape;
    private PreViewVideoBinderV523 mPreViewVideoBinderV523;
    private FrameLayout listPlayContainer;
    /**
     * Replaced on every playItem call, so the lifecycle hooks act on the player created last; null
     * means no video has started.
     */
    private ListPlayer listPlayer;
    private final static int PLAN_ID_IJK = 1;
    private ControllerCover mController;
    private CircleDialog.Builder circleDialog;
    private OrientationSensor mOrientationSensor;


    /**
     * The CURRENT, LIST and TYPE keys must match the ones read in onCreate. Only TYPE_IMAGE is
     * tested there, so any other type value takes the video branch.
     */
    public static void enterIn(Activity activity, ImageInfo currentImage, ArrayList<ImageInfo> list, int type) {
        Intent intent = new Intent(activity, PreviewMultiPhotoVideoActivityV523.class);
        intent.putExtra("CURRENT", currentImage);
        intent.putParcelableArrayListExtra("LIST", list);
        intent.putExtra("TYPE", type);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    private int mCurrentType = TYPE_IMAGE;
    private MultiTypeAdapter mAdapter;
    private String mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must follow setContentView because it looks views up in this layout, and every
        // later step uses those fields.
        setContentView(R.layout.activity_preivew_multi_photo_v523);
        StatusBarUtil.setTransparentForWindow(this);
        initView();
        mCurrentImage = getIntent().getParcelableExtra("CURRENT");
        mList = getIntent().getParcelableArrayListExtra("LIST");
        mCurrentType = getIntent().getIntExtra("TYPE", TYPE_IMAGE);
        // Portrait width less 12dp, taken once here. onConfigurationChanged divides the width
        // computed the same way by it to scale the pager in landscape.
        mPortraitWidth = PUtil.getScreenW(this) - PUtil.dip2px(this, 12);

        mItems = new Items();
        mAdapter = new MultiTypeAdapter();
        mAdapter.setItems(mItems);

        // Only one binder is registered for ImageInfo, so the whole pager shows either photos or
        // videos, never a mix.
        if (mCurrentType == TYPE_IMAGE) {
            mAdapter.register(ImageInfo.class, new PreViewPhotoBinderV523());
        } else {
            // Must be set before playItem builds any ListPlayer so that new players pick up this
            // plan as their default.
            PlayerConfig.setDefaultPlanId(PLAN_ID_IJK);

            mPreViewVideoBinderV523 = new PreViewVideoBinderV523(PreviewMultiPhotoVideoActivityV523.this, rvList);
            // The binder calls playItem when a video page should play. Each call builds a fresh
            // player with its own controller cover, attaches it to that holder's container and
            // plays the item.
            mPreViewVideoBinderV523.setOnListListener(new PreViewVideoBinderV523.OnListListener() {
                @Override
                public void playItem(PreViewVideoBinderV523.ViewHolder viewHolder, ImageInfo videoItem, int position) {
                    // 创建一个新的播放器
                    listPlayer = ListPlayer.getNewInstance(PreviewMultiPhotoVideoActivityV523.this);
                    listPlayer.setReceiverConfigState(PreviewMultiPhotoVideoActivityV523.this, 2);
                    mController = new ControllerCover(PreviewMultiPhotoVideoActivityV523.this, new ControllerCover.ControllerCallback() {
                        @Override
                        public void onToggleFull() {
                            // Only requests the flip; onConfigurationChanged then updates
                            // isLandScape and the layout.
                            setRequestedOrientation(isLandScape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                    });
                    listPlayer.addReceiver("controller_cover", mController);

                    listPlayer.attachContainer(viewHolder.layoutContainer, false);

                    DataSource dataSource = new DataSource();
                    String bigImageUrl = videoItem.getBigImageUrl();
                    // getBigImageUrl is used as a filesystem path here; delete and share use the
                    // same path.
                    dataSource.setUri(Uri.fromFile(new File((bigImageUrl))));
                    listPlayer.play(dataSource);
                }
            });
            mAdapter.register(ImageInfo.class, mPreViewVideoBinderV523);

            // Created only in video mode, which is why onStart, onStop and onDestroy null-check
            // it.
            mOrientationSensor = new OrientationSensor(this, onOrientationListener);
            mOrientationSensor.enable();
        }

        rvList.setAdapter(mAdapter);
        // With a null or empty list setNum is not called, so the pager stays empty and the title
        // keeps its layout text.
        if (mList == null || mList.isEmpty()) {
            if (mCurrentType == TYPE_IMAGE) {
                empty_view.showEmpty("没有图片");
            } else {
                empty_view.showEmpty("没有录像");
            }
            empty_view.setTextColor(Color.WHITE);
        } else {
            empty_view.hide();
            setNum();
        }
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        rvList.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Guards against an index error if the pager reports a page while mList is empty;
                // setNum still runs and shows the empty state when mCurrentImage is null.
                if (mList != null && !mList.isEmpty()) {
                    mCurrentImage = mList.get(position);
                }
                setNum();
            }

        });
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion runs only from the positive button; the negative button does nothing.
                circleDialog = new CircleDialog.Builder()
                        .setTitle("")
                        .setSubTitle("确定删除吗!")
                        .setCanceledOnTouchOutside(false)
                        .setPositive("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mCurrentImage != null) {
                                    // The list changes only when the file removal reports success;
                                    // on failure nothing is updated and no message is shown.
                                    if (ToolUtil.deleteFile(mCurrentImage.getBigImageUrl())) {
                                        ToastUtils.showShort("删除成功");
                                        int position = 0;
                                        // Finds the current index by comparing paths. If paths
                                        // repeat, the last match wins; if none matches, position
                                        // stays 0.
                                        for (int i = 0; i < mList.size(); i++) {
                                            if (mList.get(i).getBigImageUrl().equals(mCurrentImage.getBigImageUrl())) {
                                                position = i;
                                            }
                                        }
                                        mList.remove(mCurrentImage);
                                        if (!mList.isEmpty()) {
                                            // Selects the item that moves into the deleted slot.
                                            // Deleting index 2 of 5 leaves 4 and selects new index
                                            // 2, the old index 3. Deleting index 4 of 5 gives
                                            // position 4 == size 4, so the new last item, index 3,
                                            // is chosen.
                                            if (position == mList.size()) {
                                                mCurrentImage = mList.get(mList.size() - 1);
                                            } else {
                                                mCurrentImage = mList.get(position);
                                            }
                                        } else {
                                            mCurrentImage = null;
                                        }
                                        // Rebuilds the pager from the shortened list, or shows the
                                        // empty view when nothing is left.
                                        setNum();
                                    }
                                }
                            }
                        })
                        .setNegative("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                circleDialog.show(getSupportFragmentManager());
            }
        });
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // nothing left to share once every item has been deleted
                if (mCurrentImage == null) {
                    return;
                }
                // The MIME type follows the preview mode, not the file's extension.
                String contentType = mCurrentType == TYPE_VIDEO ? "video/*" : "image/*";
                Uri shareFileUri = FileUtil.getFileUri(PreviewMultiPhotoVideoActivityV523.this,
                        contentType, new File(mCurrentImage.getBigImageUrl()));

                Share2 share2 = new Share2.Builder(PreviewMultiPhotoVideoActivityV523.this)
                        .setContentType(contentType)
                        .setShareFileUri(shareFileUri)
                        .setTitle("分享").build();
                share2.shareBySystem();
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Sensor-driven rotation applies only while a player exists and is in a playback state, so
     * images and idle videos keep their orientation.
     */
    private OrientationSensor.OnOrientationListener onOrientationListener = new OrientationSensor.OnOrientationListener() {
        @Override
        public void onLandScape(int orientation) {
            if (listPlayer != null && listPlayer.isInPlaybackState()) {
                setRequestedOrientation(orientation);
            }
        }

        @Override
        public void onPortrait(int orientation) {
            if (listPlayer != null && listPlayer.isInPlaybackState()) {
                setRequestedOrientation(orientation);
            }
        }
    };

    /**
     * Set once in onCreate and used as the denominator of the landscape scale ratio.
     */
    private int mPortraitWidth;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        isLandScape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            tvConfirm.setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
            ivShare.setVisibility(View.GONE);
            ivDelete.setVisibility(View.GONE);

            // If the portrait width less 12dp is 1044px and the landscape width less 12dp is
            // 2304px, the ratio is about 2.21. The pager then grows by that factor on both axes,
            // and the else branch resets it to 1.
            float ratio = (PUtil.getScreenW(this) - PUtil.dip2px(this, 12)) * 1.0f / mPortraitWidth;
            rvList.setScaleX(ratio);
            rvList.setScaleY(ratio);

            iv_back.setVisibility(View.VISIBLE);
            if (mController != null) {
                mController.setSwitchScreenIcon(false);
            }
        } else {
            tvConfirm.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.VISIBLE);
            ivShare.setVisibility(View.VISIBLE);
            ivDelete.setVisibility(View.VISIBLE);
            rvList.setScaleX(1.0f);
            rvList.setScaleY(1.0f);
            // INVISIBLE keeps the back button's layout space in portrait, unlike the GONE used for
            // the other controls in landscape.
            iv_back.setVisibility(View.INVISIBLE);
            if (mController != null) {
                mController.setSwitchScreenIcon(true);
            }
        }
    }

    /**
     * With no current item it clears the title and items and shows the mode's empty text.
     * Otherwise it locates the current item by path, copies mList into mItems, selects that page
     * and writes the title. The adapter refresh is posted to the decor view, so it runs after this
     * method returns, after setCurrentItem.
     */
    private void setNum() {
        if (mCurrentImage == null) {
            tvTitle.setText("");
            mItems.clear();
            mAdapter.notifyDataSetChanged();
            if (mCurrentType == TYPE_IMAGE) {
                empty_view.showEmpty("没有图片");
            } else {
                empty_view.showEmpty("没有录像");
            }

        } else {
            int position = 1;
            // The last path match wins; if nothing matches, the preset value is kept.
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getBigImageUrl().equals(mCurrentImage.getBigImageUrl())) {
                    position = i;
                }
            }
            mItems.clear();
            mItems.addAll(mList);
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifyDataSetChanged();
                }
            });
            rvList.setCurrentItem(position);
            // For the third of five items, position 2 gives the title "3/5".
            tvTitle.setText(String.format("%d/%d", position + 1, mList.size()));
        }
    }

    private void initView() {
        tvConfirm = findViewById(R.id.tv_confirm);
        tvTitle = findViewById(R.id.tv_title);
        ivShare = findViewById(R.id.iv_share);
        ivDelete = findViewById(R.id.iv_delete);
        rvList = findViewById(R.id.rv_list);
        empty_view = findViewById(R.id.empty_view);
        iv_back = findViewById(R.id.iv_back);
        listPlayContainer = findViewById(R.id.listPlayContainer);
    }


    private void toggleScreen() {
        // Requests the opposite of the current orientation; the layout itself changes later in
        // onConfigurationChanged.
        setRequestedOrientation(isLandScape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (listPlayer != null) {
            // Refreshes the player's top-controller flag from the current orientation and routes
            // its back and toggle-screen actions to onBackPressed and toggleScreen. A player
            // created after this resume gets them at the next onResume.
            listPlayer.updateGroupValue("controller_top_enable", isLandScape);
            listPlayer.setOnHandleListener(new OnHandleListener() {
                @Override
                public void onBack() {
                    onBackPressed();
                }

                @Override
                public void onToggleScreen() {
                    toggleScreen();
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (listPlayer != null) {
            // 生命周期onPause状态，不是播放结束状态（6），暂停播放
            if (listPlayer.getState() != 6) {
                // pause
                listPlayer.pause();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (listPlayer != null) {
            // Reattaches the existing player to this activity each time it becomes visible again.
            listPlayer.attachActivity(this);
        }
        if (mOrientationSensor != null) {
            mOrientationSensor.enable();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mOrientationSensor != null) {
            // The sensor is off while the activity is hidden; onStart turns it back on.
            mOrientationSensor.disable();
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, back first rotates to portrait; a second back finishes with RESULT_OK.
        if (isLandScape) {
            toggleScreen();
        } else {
            setResult(RESULT_OK, new Intent());
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mOrientationSensor != null) {
            mOrientationSensor.disable();
        }
        if (listPlayer != null) {
            // Releases the player last created by playItem; earlier instances are no longer
            // referenced here.
            listPlayer.destroy();
        }
    }


}
