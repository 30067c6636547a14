/*
 * Shows the size of two groups of app data and clears them after the user confirms in a system
 * dialog. The cache figure is the total of the internal cache and files dirs, the external files
 * and cache dirs, and the dir at Constant.CRASH_PATH. Clearing passes those same five dirs to
 * SysFileUtil.deleteFolderFile, recomputes the figure and posts an EventMessage with code 700. The
 * download figure is always zero, and its clear action only redraws that label.
 */
package com.zenreren.onlinecloudclass.basic.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.bean.EventMessage;
import com.zenreren.onlinecloudclass.basic.utils.SysFileUtil;
import com.zenreren.onlinecloudclass.global.Constant;
import com.zenreren.onlinecloudclass.utils.EventBusUtils;
import com.zenreren.onlinecloudclass.utils.WindowUtil;

import java.io.File;

public class CleanCacheActivity extends FrameWorkBaseActivity implements View.OnClickListener {

    RelativeLayout mCleanDownloadRl;
    TextView mCleanDownloadtv;
    RelativeLayout mCleanCacheRl;
    TextView mCleanCachetv;
    /**
     * Raw totals handed to FormetFileSize for the labels; mDownloadSize is only ever set to 0.
     */
    long mDownloadSize;
    long mCacheSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baseframework_activity_cleancache);
        findView();
        setCenterTitle(R.string.baseframework_clean_title);
        // The back image's click comes back to onClick here, matched by its id.
        setLeftImgClick(this);
        mCleanDownloadRl.setOnClickListener(this);
        mCleanCacheRl.setOnClickListener(this);
        getFileDownloadSize();
        getFileCacheSIze();

    }

    private void findView() {
        mCleanDownloadRl = (RelativeLayout) findViewById(R.id.rl_baseframework_cleanactivity_clean_download);
        mCleanDownloadtv = (TextView) findViewById(R.id.tv_baseframework_cleanactivity_clean_download);
        mCleanCacheRl = (RelativeLayout) findViewById(R.id.rl_baseframework_cleanactivity_clean_cache);
        mCleanCachetv = (TextView) findViewById(R.id.tv_baseframework_cleanactivity_clean_cache);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_baseframework_actionbarbase_leftbackimg){
            finish();
        }
        if (id == R.id.rl_baseframework_cleanactivity_clean_download){
            // Only the confirm button runs the clean. The cancel button has a null listener, so it
            // only closes the dialog.
            WindowUtil.showSysAlertDialog(this, getString(R.string.baseframework_clean_downloadfile), getString(R.string.baseframework_clear_this_class_cache), getString(R.string.baseframework_cancle), null, getString(R.string.baseframework_makesure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CleanDownload();
                }
            });

        }
        if (id == R.id.rl_baseframework_cleanactivity_clean_cache){
            WindowUtil.showSysAlertDialog(this, getString(R.string.baseframework_clean_cachefile), getString(R.string.baseframework_clear_this_class_cache), getString(R.string.baseframework_cancle), null, getString(R.string.baseframework_makesure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CleanCache();
                }
            });

        }
    }

    private void CleanDownload() {
        // Only resets the figure and label; no files are touched on this path.
        getFileDownloadSize();
    }

    private void CleanCache() {
        File cacheDir = getCacheDir();
        File filesDir = getFilesDir();
        File externalFilesDir = getExternalFilesDir(null);
        File externalCacheDir = getExternalCacheDir();
        // Built from a fixed path, so unlike the Context dirs it is never null and is passed on
        // without a check.
        File crashDir = new File(Constant.CRASH_PATH);
        // External dirs from Context can be null when that storage isn't available, so each is
        // checked first.
        if (cacheDir != null) {
            SysFileUtil.deleteFolderFile(cacheDir.getAbsolutePath());
        }
        if (filesDir != null) {
            SysFileUtil.deleteFolderFile(filesDir.getAbsolutePath());
        }
        if (externalFilesDir != null) {
            SysFileUtil.deleteFolderFile(externalFilesDir.getAbsolutePath());
        }
        if (externalCacheDir != null) {
            SysFileUtil.deleteFolderFile(externalCacheDir.getAbsolutePath());
        }
        SysFileUtil.deleteFolderFile(crashDir.getAbsolutePath());
        // Recomputed after deleting so the label shows what is left.
        getFileCacheSIze();
        // Event code 700 lets other subscribers react once the cleanup has finished.
        EventBusUtils.post(new EventMessage<>(700));

    }

    private void getFileDownloadSize() {
        mDownloadSize = 0;
        String formetFileSize = SysFileUtil.FormetFileSize(mDownloadSize);
        mCleanDownloadtv.setText(formetFileSize);
    }




    private void getFileCacheSIze() {
        mCacheSize = 0;
        File cacheDir = getCacheDir();
        File filesDir = getFilesDir();
        File externalFilesDir = getExternalFilesDir(null);
        File externalCacheDir = getExternalCacheDir();
        File crashDir = new File(Constant.CRASH_PATH);
        // A dir that doesn't exist is passed to getFolderSize as null instead of as the File.
        long cacheDirSize = SysFileUtil.getFolderSize(cacheDir.exists() ? cacheDir : null);
        long filesDirSize = SysFileUtil.getFolderSize(filesDir.exists() ? filesDir : null);
        // external storage may be unavailable, in which case these dirs are null
        long externalFilesDirSize = SysFileUtil.getFolderSize(externalFilesDir != null && externalFilesDir.exists() ? externalFilesDir : null);
        long externalCacheDirSize = SysFileUtil.getFolderSize(externalCacheDir != null && externalCacheDir.exists() ? externalCacheDir : null);
        long crashDirSize = SysFileUtil.getFolderSize(crashDir.exists()? crashDir : null);
        // For example, parts of 2048, 0, 512, 0 and 0 sum to 2560 before formatting.
        mCacheSize = cacheDirSize + filesDirSize + externalFilesDirSize + externalCacheDirSize + crashDirSize;


        String formetFileSize = SysFileUtil.FormetFileSize(mCacheSize);
        mCleanCachetv.setText(formetFileSize);
    }
}
