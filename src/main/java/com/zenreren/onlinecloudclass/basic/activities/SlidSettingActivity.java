/*
 * Builds the app-settings screen as a plain ListView whose rows come from two parallel resource
 * arrays, titles and icons. The anonymous CommonAdapter decides by position which separators and
 * rows are visible, shows the cache size on the cache row, and dispatches clicks by position to
 * user info, third-party account binding, cache clearing and the about page. Binding the cache row
 * recomputes FileSizeCache, and the clear action reads that field before offering its confirmation
 * dialog. After clearing, the list is refreshed and an EventMessage with code 700 is posted;
 * onReceiveEvent answers it by refreshing the adapter again.
 */
package com.zenreren.onlinecloudclass.basic.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenreren.base.authentication.base.AddressOperater;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.base.authentication.utils.VersionUtil;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.adapter.CommonAdapter;
import com.zenreren.onlinecloudclass.basic.adapter.CommonViewHolder;
import com.zenreren.onlinecloudclass.basic.bean.EventMessage;
import com.zenreren.onlinecloudclass.basic.bean.SlidModuleBean;
import com.zenreren.onlinecloudclass.basic.utils.SysFileUtil;
import com.zenreren.onlinecloudclass.global.Constant;
import com.zenreren.onlinecloudclass.utils.EventBusUtils;
import com.zenreren.onlinecloudclass.utils.WindowUtil;
import com.zenreren.onlinecloudclass.v5.activity.AboutActivityV5;
import com.zenreren.useraccount.userinfosetting.base.Personalset;

import java.io.File;
import java.util.ArrayList;

public class SlidSettingActivity extends FrameWorkBaseActivity {
    ListView mListView = null;
    ArrayList<SlidModuleBean> mSettingList;
    CommonAdapter adapter;
    /**
     * Total bytes found by the last getFileCacheSIze call; at zero the clear action only shows a
     * toast.
     */
    long FileSizeCache = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is the whole content view and is created in code, not from a layout.
        mListView = new ListView(this);
        mListView.setDivider(null); //水平分割线去掉
        setContentView(mListView);

        setCenterTitle(R.string.baseframework_main_slid_appsetting);

        setLeftImgClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String[] settingStrings = getResources().getStringArray(R.array.baseframework_slide_menu_settingtxt);
        TypedArray typedArray = getResources().obtainTypedArray(R.array.baseframework_slide_menu_settingimg);

        mSettingList = new ArrayList<>();
        // The loop bound is the icon array length while titles are read by the same index, so the
        // title array must hold at least as many entries.
        for (int i = 0; i < typedArray.length(); i++) {
            // Row model made of the icon resource id and the title; getResourceId falls back to 0
            // for an entry that is not a resource.
            mSettingList.add(new SlidModuleBean(typedArray.getResourceId(i, 0), settingStrings[i]));
        }
        // The TypedArray is recycled once the ids have been copied out.
        typedArray.recycle();

        adapter = new CommonAdapter<SlidModuleBean>(SlidSettingActivity.this, R.layout.baseframework_item_slidsetting, mSettingList) {
            @Override
            protected void fillItemData(CommonViewHolder holder, int position, SlidModuleBean item) {
                View topView = holder.getContentView().findViewById(R.id.v_baseframework_item_slid_setting_topview);
                View bottomView = holder.getContentView().findViewById(R.id.v_baseframework_item_slid_setting_bottomview);
                TextView modulenameTv = (TextView) holder.getContentView().findViewById(R.id.tv_baseframework_item_slid_setting_content);
                TextView cacheSizeTv = (TextView) holder.getContentView().findViewById(R.id.tv_baseframework_item_slid_setting_cachesize);
                ImageView rightimg = (ImageView) holder.getContentView().findViewById(R.id.iv_baseframework_item_slid_setting_rightimg);
                LinearLayout llContent = (LinearLayout) holder.getContentView().findViewById(R.id.ll_content);
                // The top separator shows above rows 0, 2 and 3; row 1 is decided again further
                // down.
                if (position == 0 || position == 2 || position == 3) {
                    topView.setVisibility(View.VISIBLE);
                } else {
                    topView.setVisibility(View.GONE);
                }

                // The bottom separator appears under row 0 only when VersionUtil.isYunModel is
                // true, which is also when row 1 is shown.
                if (position == 0) {
                    if (VersionUtil.isYunModel(SlidSettingActivity.this)) {
                        bottomView.setVisibility(View.VISIBLE);
                    } else {
                        bottomView.setVisibility(View.GONE);
                    }
                } else {
                    bottomView.setVisibility(View.GONE);
                }

                // The row is chosen by its title text, not by position, and each bind of it
                // recomputes the size and FileSizeCache.
                if (item.getModuleName().equals("清除缓存")) {
                    cacheSizeTv.setVisibility(View.VISIBLE);
                    cacheSizeTv.setText(getFileCacheSIze());
                    rightimg.setVisibility(View.VISIBLE);
                } else {
                    // Other rows clear the text and hide it with INVISIBLE, because row views are
                    // reused between positions.
                    cacheSizeTv.setText("");
                    cacheSizeTv.setVisibility(View.INVISIBLE);
                    rightimg.setVisibility(View.VISIBLE);
                }

                // Runs after the general separator rules, so its settings win for row 1; hiding
                // llContent as well collapses the row when isYunModel is false.
                if (position == 1) { //第二个item 如果是云模式需要显示
                    if (VersionUtil.isYunModel(SlidSettingActivity.this)) {
                        topView.setVisibility(View.VISIBLE);
                        bottomView.setVisibility(View.VISIBLE);
                        llContent.setVisibility(View.VISIBLE);
                    } else {
                        topView.setVisibility(View.GONE);
                        bottomView.setVisibility(View.GONE);
                        llContent.setVisibility(View.GONE);
                    }
                }

                modulenameTv.setText(item.getModuleName());

                // Resources.getDrawable throws Resources.NotFoundException for an id it cannot
                // resolve, such as the 0 fallback above.
                Drawable tubiaoImg = getResources().getDrawable(item.getModuleId());
                // setCompoundDrawables draws with the drawable's own bounds, so they are set here
                // to its minimum size; with empty bounds nothing would show.
                tubiaoImg.setBounds(0, 0, tubiaoImg.getMinimumWidth(), tubiaoImg.getMinimumHeight());
                if (modulenameTv != null) {
                    modulenameTv.setCompoundDrawables(tubiaoImg, null, null, null);
                }
                // The padding of 20 is in pixels.
                modulenameTv.setCompoundDrawablePadding(20);

                //点击事件
                holder.getContentView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Positions follow the resource array order: 0 user info, 1 third-party
                        // binding, 2 clear cache, 3 about.
                        switch (position) {
                            case 0:
                                Personalset p = new Personalset();
                                AddressOperater aOperate = new AddressOperater(SlidSettingActivity.this);
                                String mAddress = aOperate.getBaseAddress();
                                // When isYunModel is false, the base address from AddressOperater
                                // also becomes CurrentUser.SchoolUrl before the URL is chosen.
                                if (!VersionUtil.isYunModel(SlidSettingActivity.this)) {//非云模式时 schoolurl使用基础地址
                                    CurrentUser.SchoolUrl = mAddress;
                                }
                                //判断schoolUrl是否为空
                                String schoolurl = (CurrentUser.isSchooolUser() && !TextUtils.isEmpty(CurrentUser.SchoolUrl))
                                        ? CurrentUser.SchoolUrl : mAddress;
                                // School users with a non-empty SchoolUrl go to that URL, and
                                // everyone else gets the base address; the token and user id come
                                // from CurrentUser.
                                p.goToUserInfoActivity(SlidSettingActivity.this, schoolurl, CurrentUser.Token, CurrentUser.UserID);
                                break;
                            case 1:
                                // 跳转绑定第三方账号页面
                                startActivity(new Intent(SlidSettingActivity.this, BindThirdAccountActivity.class));
                                break;
                            case 2:
                                // Uses the size stored at the last bind of the cache row; zero or
                                // less only shows a toast.
                                if (FileSizeCache > 0) {
                                    WindowUtil.showSysAlertDialog(SlidSettingActivity.this, getString(R.string.baseframework_clean_cachefile),
                                            getString(R.string.baseframework_clear_this_class_cache), getString(R.string.baseframework_cancle),
                                            null, getString(R.string.baseframework_makesure), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    //清理缓存文件
                                                    CleanCache();
                                                }
                                            });
                                } else {
                                    toast("暂无缓存");
                                }
                                break;
                            case 3:
                                // 跳转关于页面
                                startActivity(new Intent(SlidSettingActivity.this, AboutActivityV5.class));
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        };

        if (mListView != null) {
            mListView.setAdapter(adapter);
        }
    }

    /**
     * Resets the total and sums the sizes of the internal cache, internal files, external files,
     * external cache and the crash log path. It stores the sum in FileSizeCache and returns it
     * formatted by SysFileUtil.
     */
    private String getFileCacheSIze() {
        FileSizeCache = 0;
        File cacheDir = SlidSettingActivity.this.getCacheDir();
        File fileDir = SlidSettingActivity.this.getFilesDir();
        File externalFileDir = SlidSettingActivity.this.getExternalFilesDir(null);
        File externalCacheDir = SlidSettingActivity.this.getExternalCacheDir();
        File crashLogFile = new File(Constant.CRASH_PATH);

        // Locations that do not exist are passed as null. The external directories are also
        // null-checked because those getters return null when external storage is unavailable.
        long totalFileSize = SysFileUtil.getFolderSize(cacheDir.exists() ? cacheDir : null)
                + SysFileUtil.getFolderSize(fileDir.exists() ? fileDir : null)
                + SysFileUtil.getFolderSize(externalFileDir != null && externalFileDir.exists() ? externalFileDir : null)
                + SysFileUtil.getFolderSize(externalCacheDir != null && externalCacheDir.exists() ? externalCacheDir : null)
                + SysFileUtil.getFolderSize(crashLogFile.exists() ? crashLogFile : null);
        FileSizeCache = totalFileSize;

        return SysFileUtil.FormetFileSize(totalFileSize);
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    public void onReceiveEvent(EventMessage message) {
        super.onReceiveEvent(message);
        // Code 700 is the cache update posted by CleanCache; refreshing rebinds the cache row,
        // which recomputes its size.
        if (message.getCode() == 700) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Deletes the contents of the same five locations that getFileCacheSIze measures, then
     * refreshes the list so the cache row shows the new size.
     */
    private void CleanCache() {
        File cacheDir = SlidSettingActivity.this.getCacheDir();
        File fileDir = SlidSettingActivity.this.getFilesDir();
        File externalFileDir = SlidSettingActivity.this.getExternalFilesDir(null);
        File externalCacheDir = SlidSettingActivity.this.getExternalCacheDir();
        File crashLogFile = new File(Constant.CRASH_PATH);

        if (cacheDir != null) {
            SysFileUtil.deleteFolderFile(cacheDir.getAbsolutePath());
        }
        if (fileDir != null) {
            SysFileUtil.deleteFolderFile(fileDir.getAbsolutePath());
        }
        if (externalFileDir != null) {
            SysFileUtil.deleteFolderFile(externalFileDir.getAbsolutePath());
        }
        if (externalCacheDir != null) {
            SysFileUtil.deleteFolderFile(externalCacheDir.getAbsolutePath());
        }
        // No null check is needed here because this File is always built from Constant.CRASH_PATH.
        SysFileUtil.deleteFolderFile(crashLogFile.getAbsolutePath());

        // Rebinding recomputes FileSizeCache, so a second tap on row 2 sees the reduced size.
        adapter.notifyDataSetChanged();
        //发送更新cachefileSize的event
        EventBusUtils.post(new EventMessage<>(700));
    }
}
