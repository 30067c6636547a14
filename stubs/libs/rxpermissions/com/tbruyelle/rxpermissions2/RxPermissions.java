/* Stand-in for the RxPermissions library com.tbruyelle.rxpermissions2 (not served by the registry):
 * asks for permissions through the platform permission API (via a headless fragment) and emits one
 * Permission per name, in the order asked; permissions already held are answered at once. */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private final FragmentActivity activity;
    private RxPermissionsFragment fragment;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    private RxPermissionsFragment getFragment() {
        if (fragment == null) {
            FragmentManager fm = activity.getSupportFragmentManager();
            RxPermissionsFragment existing = (RxPermissionsFragment) fm.findFragmentByTag(TAG);
            if (existing == null) {
                existing = new RxPermissionsFragment();
                fm.beginTransaction().add(existing, TAG).commitNow();
            }
            fragment = existing;
        }
        return fragment;
    }

    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(new java.util.concurrent.Callable<io.reactivex.ObservableSource<Permission>>() {
            @Override
            public io.reactivex.ObservableSource<Permission> call() {
                return request(permissions);
            }
        });
    }

    private Observable<Permission> request(String... permissions) {
        // Asking for no permissions gives a stream that completes at once in this stub.
        // RxPermissions throws an IllegalArgumentException there instead.
        List<Observable<Permission>> answers = new ArrayList<>();
        List<String> toAsk = new ArrayList<>();
        for (String permission : permissions) {
            // This stub does not check whether a device policy has revoked the permission.
            // RxPermissions answers such a permission at once as not granted, without asking.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                    || ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                answers.add(Observable.just(new Permission(permission, true, false)));
                continue;
            }
            RxPermissionsFragment f = getFragment();
            PublishSubject<Permission> subject = f.getSubject(permission);
            if (subject == null) {
                subject = PublishSubject.create();
                f.setSubject(permission, subject);
                toAsk.add(permission);
            }
            answers.add(subject);
        }
        if (!toAsk.isEmpty()) {
            getFragment().ask(toAsk.toArray(new String[0]));
        }
        return Observable.concat(Observable.fromIterable(answers));
    }
}
