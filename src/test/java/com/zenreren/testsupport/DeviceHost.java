package com.zenreren.testsupport;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * The device's part of running the app, which Robolectric leaves out, shared by the test base and the start command
 * (StartApp): at start every content provider the manifest declares is created (as Android does when the app's
 * process starts); a service the app starts with startService is created on the main looper and given each start
 * command; a service the app binds is created (BIND_AUTO_CREATE) and its own onBind binder answers the binding. A
 * service started and bound is one instance, as on a device. The services only run while the host is started, and
 * stop() destroys them (the process ends). Users add {@link ContextShadow} to their @Config shadows, through which
 * the app's startService and bindService calls reach the host.
 */
public final class DeviceHost {
    private static Application app;
    private static final Map<ComponentName, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    private static final Map<Intent.FilterComparison, IBinder> binders = new HashMap<>();
    private static int startId;

    private DeviceHost() {
    }

    /** Creates the manifest's content providers and lets the app's services run from now on. */
    @SuppressWarnings("unchecked")
    public static void start(Application application) throws Exception {
        app = application;
        services.clear();
        binders.clear();
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        if (providers != null) {
            for (ProviderInfo info : providers) {
                Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(info.name)).create(info);
            }
        }
    }

    /** Ends the app's services (the process is gone). */
    public static void stop() {
        for (ServiceController<? extends Service> service : services.values()) {
            service.destroy();
        }
        services.clear();
        binders.clear();
        app = null;
    }

    private static ComponentName resolve(Intent intent) {
        ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
        if (info == null || info.serviceInfo == null || !app.getPackageName().equals(info.serviceInfo.packageName)) {
            return null;
        }
        return new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
    }

    @SuppressWarnings("unchecked")
    private static ServiceController<? extends Service> service(ComponentName name, Intent intent) throws Exception {
        ServiceController<? extends Service> service = services.get(name);
        if (service == null) {
            service = Robolectric.buildService((Class<Service>) Class.forName(name.getClassName()), intent).create();
            services.put(name, service);
        }
        return service;
    }

    /** startService: the system creates the service if needed and gives it the start command on the main thread. */
    static void started(Intent intent) {
        if (app == null) {
            return;
        }
        ComponentName name = resolve(intent);
        if (name == null) {
            return;
        }
        Intent command = new Intent(intent);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (app == null) {
                return;
            }
            try {
                service(name, command).withIntent(command).startCommand(0, ++startId);
            } catch (Exception e) {
                throw new RuntimeException("service " + name.getClassName(), e);
            }
        });
    }

    /** bindService: the bound service (created if the flags ask for it) answers with its own binder. */
    static void bound(Intent intent, int flags) {
        if (app == null) {
            return;
        }
        ComponentName name = resolve(intent);
        if (name == null || (!services.containsKey(name) && (flags & Context.BIND_AUTO_CREATE) == 0)) {
            return;
        }
        Intent.FilterComparison key = new Intent.FilterComparison(new Intent(intent));
        try {
            IBinder binder = binders.get(key);
            if (binder == null) {
                binder = service(name, intent).get().onBind(intent);
                binders.put(key, binder);
            }
            Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, name, binder);
        } catch (Exception e) {
            throw new RuntimeException("service " + name.getClassName(), e);
        }
    }

    /** Robolectric's ContextImpl with the app's startService and bindService handed to the host as well. */
    @Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
    public static class ContextShadow extends ShadowContextImpl {
        @Implementation
        @Override
        protected ComponentName startService(Intent service) {
            ComponentName name = super.startService(service);
            started(service);
            return name;
        }

        @Implementation
        @Override
        protected boolean bindService(Intent service, ServiceConnection conn, int flags) {
            bound(service, flags);
            return super.bindService(service, conn, flags);
        }

        @Implementation
        @Override
        protected boolean bindService(Intent service, int flags, Executor executor, ServiceConnection conn) {
            bound(service, flags);
            return super.bindService(service, flags, executor, conn);
        }
    }
}
