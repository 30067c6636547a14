/*
 * Checks and requests Android runtime permissions and opens the app's system settings page.
 * checkMorePermissions collects the permissions not yet granted and reports one of three outcomes
 * through the callback; the caller then asks for them with requestPermission or
 * requestMorePermissions and reads the Activity's result with isPermissionRequestSuccess.
 */
package com.zenreren.onlinecloudclass.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限工具
 */
public class PermissionUtils {

    /**
     * Each check calls exactly one of these. The two denial methods get only the permissions still
     * missing, and the last one cannot tell a first request from "don't ask again", since the
     * rationale flag is false in both cases.
     */
    public interface PermissionCheckCallBack {
        /** all permissions are granted */
        void onHasPermission();

        /** the user turned the permissions down before (a rationale should be shown) */
        void onUserHasAlreadyTurnedDown(String... permission);

        /** first request, or the user chose "don't ask again" */
        void onUserHasAlreadyTurnedDownAndDontAsk(String... permission);
    }

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void checkPermission(Activity activity, String permission, PermissionCheckCallBack callBack) {
        checkMorePermissions(activity, new String[]{permission}, callBack);
    }

    public static void checkMorePermissions(Activity activity, String[] permissions, PermissionCheckCallBack callBack) {
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (!checkPermission(activity, p)) {
                denied.add(p);
            }
        }
        // An empty permissions array also lands here and counts as granted.
        if (denied.isEmpty()) {
            callBack.onHasPermission();
            return;
        }
        String[] deniedArray = denied.toArray(new String[0]);
        boolean rationale = false;
        // A single permission that needs a rationale is enough to send the whole denied set to the
        // rationale branch.
        for (String p : deniedArray) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) {
                rationale = true;
                break;
            }
        }
        if (rationale) {
            callBack.onUserHasAlreadyTurnedDown(deniedArray);
        } else {
            callBack.onUserHasAlreadyTurnedDownAndDontAsk(deniedArray);
        }
    }

    public static void requestPermission(Activity activity, String permission, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    public static void requestMorePermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static boolean isPermissionRequestSuccess(int[] grantResults) {
        // An empty result array, which Android delivers when the request is cancelled, counts as
        // not granted.
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int r : grantResults) {
            if (r != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 打开本应用的系统设置页
     */
    public static void toAppSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK lets a non-Activity context, such as the application, start the settings
        // screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
