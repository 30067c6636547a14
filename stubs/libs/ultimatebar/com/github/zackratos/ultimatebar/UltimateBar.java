/* Stand-in for the UltimateBar library com.github.zackratos.ultimatebar (not served by the
 * registry): makes an activity's status bar (and, if asked, navigation bar) transparent with the
 * content drawn behind it. The Kotlin companion object is reached as UltimateBar.Companion. */
package com.github.zackratos.ultimatebar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Companion.with starts a Builder that holds the activity and the navigation choice, which stays
 * off unless applyNavigation(true) is called. create copies both into an UltimateBar, whose
 * transparentBar applies the window flags and transparent colours at once on every call.
 */
public class UltimateBar {

    public static final Companion Companion = new Companion();

    private final Activity activity;
    private final boolean applyNavigation;

    private UltimateBar(Builder builder) {
        this.activity = builder.activity;
        this.applyNavigation = builder.applyNavigation;
    }

    public void transparentBar() {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (applyNavigation) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | flags);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        if (applyNavigation && Build.VERSION.SDK_INT >= 21) {
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Builder with(Activity activity) {
            return new Builder(activity);
        }
    }

    public static class Builder {
        private final Activity activity;
        private boolean applyNavigation;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder applyNavigation(boolean applyNavigation) {
            this.applyNavigation = applyNavigation;
            return this;
        }

        public UltimateBar create() {
            return new UltimateBar(this);
        }
    }
}
