package com.frank.screenprojection;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.ScreenUtils;

/**
 * Casts the phone screen to a PC (a group PC or the classroom's big screen) through
 * {@link ScreenService}: setScreenInfo gives the PC's screen size and address, readyPermission
 * asks the user to allow the screen capture (readySuccess or permissionDenied follow), start
 * begins the cast (startScreenProjection or fail follow), stop ends it.
 */
public class ScreenProjectionUtil {

    private static final String FRAGMENT_TAG = "ScreenProjectionPermission";
    private static final int REQUEST_MEDIA_PROJECTION = 0x5C2E;

    private final Activity mActivity;
    private ScreenCallback mScreenCallback;
    private int mPcWidth = 1920;
    private int mPcHeight = 1080;
    private String mIp;
    private int mPort;

    private int mResultCode;
    private Intent mResultData;
    private ScreenService.MyBinder mBinder;
    private boolean mBound;
    private boolean mStartWhenBound;
    private volatile boolean mIsProjecting;

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mBinder = (ScreenService.MyBinder) service;
            if (mStartWhenBound) {
                mStartWhenBound = false;
                start();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mBinder = null;
            mIsProjecting = false;
        }
    };

    /** Passes the service's reports on, keeping track of whether the cast runs. */
    private final ScreenCallback mServiceCallback = new ScreenCallback() {
        @Override
        public void readySuccess() {
            if (mScreenCallback != null) {
                mScreenCallback.readySuccess();
            }
        }

        @Override
        public void startScreenProjection() {
            mIsProjecting = true;
            if (mScreenCallback != null) {
                mScreenCallback.startScreenProjection();
            }
        }

        @Override
        public void permissionDenied(String errorMsg) {
            if (mScreenCallback != null) {
                mScreenCallback.permissionDenied(errorMsg);
            }
        }

        @Override
        public void fail() {
            mIsProjecting = false;
            ConstDefine.isscreenprojecting = false;
            if (mScreenCallback != null) {
                mScreenCallback.fail();
            }
        }
    };

    public ScreenProjectionUtil(Activity activity) {
        this.mActivity = activity;
    }

    public void setScreenCallback(ScreenCallback screenCallback) {
        this.mScreenCallback = screenCallback;
    }

    /** Size of the PC's screen and the address and port its cast receiver listens on. */
    public void setScreenInfo(int pcWidth, int pcHeight, String ip, int port) {
        if (pcWidth > 0 && pcHeight > 0) {
            mPcWidth = pcWidth;
            mPcHeight = pcHeight;
        }
        mIp = ip;
        mPort = port;
    }

    /**
     * Asks for what the cast needs: the overlay the cast service shows, then the screen capture.
     * readySuccess follows once both are allowed, permissionDenied otherwise.
     */
    public void readyPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(mActivity)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    android.net.Uri.parse("package:" + mActivity.getPackageName()));
            try {
                mActivity.startActivity(intent);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            mServiceCallback.permissionDenied("请开启悬浮窗权限后再投屏");
            return;
        }
        if (mResultData != null) {
            // the capture was allowed before in this screen
            bindService();
            mServiceCallback.readySuccess();
            return;
        }
        MediaProjectionManager manager = (MediaProjectionManager) mActivity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        if (manager == null || !(mActivity instanceof FragmentActivity)) {
            mServiceCallback.permissionDenied("当前设备不支持投屏");
            return;
        }
        FragmentManager fm = ((FragmentActivity) mActivity).getSupportFragmentManager();
        PermissionFragment fragment = (PermissionFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new PermissionFragment();
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        }
        fragment.util = this;
        fragment.startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_MEDIA_PROJECTION);
    }

    void onPermissionResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            mResultCode = resultCode;
            mResultData = data;
            bindService();
            mServiceCallback.readySuccess();
        } else {
            mServiceCallback.permissionDenied("投屏权限被拒绝");
        }
    }

    /** Starts the cast with the allowed capture; waits for the cast service when it is not bound yet. */
    public void start() {
        if (mResultData == null) {
            mServiceCallback.permissionDenied("尚未获得投屏权限");
            return;
        }
        if (mBinder == null) {
            mStartWhenBound = true;
            bindService();
            return;
        }
        MediaProjectionManager manager = (MediaProjectionManager) mActivity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        MediaProjection projection;
        try {
            projection = manager.getMediaProjection(mResultCode, mResultData);
        } catch (SecurityException e) {
            // newer systems hand out the projection only to a running media-projection service
            e.printStackTrace();
            projection = null;
        }
        if (projection == null) {
            // a projection result can be used once; ask again next time
            mResultData = null;
            mServiceCallback.fail();
            return;
        }
        mResultData = null;
        mBinder.startRecord(projection, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight(),
                mPcWidth, mPcHeight, mIp, mPort, mServiceCallback);
    }

    /** Ends the cast and closes the link. */
    public void stop() {
        mStartWhenBound = false;
        mIsProjecting = false;
        ConstDefine.isscreenprojecting = false;
        if (mBinder != null) {
            mBinder.stopScreen();
        }
        if (mBound) {
            try {
                mActivity.getApplicationContext().unbindService(mConnection);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            mBound = false;
            mBinder = null;
        }
    }

    public boolean isScreenProjection() {
        return mIsProjecting;
    }

    private void bindService() {
        if (!mBound) {
            Context app = mActivity.getApplicationContext();
            mBound = app.bindService(new Intent(app, ScreenService.class), mConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /** Invisible fragment that receives the answer of the screen-capture request. */
    public static class PermissionFragment extends Fragment {
        ScreenProjectionUtil util;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST_MEDIA_PROJECTION && util != null) {
                util.onPermissionResult(resultCode, data);
            }
        }
    }
}
