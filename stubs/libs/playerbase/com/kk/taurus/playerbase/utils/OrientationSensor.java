/* Stand-in for the PlayerBase framework com.kk.taurus.playerbase (not served by the registry): watches the device
 * orientation and reports a change between portrait and landscape (with the requested-orientation
 * value to use) while enabled. */
package com.kk.taurus.playerbase.utils;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

public class OrientationSensor {

    public interface OnOrientationListener {
        void onLandScape(int orientation);

        void onPortrait(int orientation);
    }

    private final OrientationEventListener listener;
    private int lastOrientation = -1;

    public OrientationSensor(Context context, final OnOrientationListener onOrientationListener) {
        listener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees == ORIENTATION_UNKNOWN || onOrientationListener == null) {
                    return;
                }
                int orientation;
                if (degrees > 350 || degrees < 10) {
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                } else if (degrees > 80 && degrees < 100) {
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                } else if (degrees > 170 && degrees < 190) {
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                } else if (degrees > 260 && degrees < 280) {
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                } else {
                    return;
                }
                if (orientation == lastOrientation) {
                    return;
                }
                lastOrientation = orientation;
                if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    onOrientationListener.onLandScape(orientation);
                } else {
                    onOrientationListener.onPortrait(orientation);
                }
            }
        };
    }

    public void enable() {
        lastOrientation = -1;
        if (listener.canDetectOrientation()) {
            listener.enable();
        }
    }

    public void disable() {
        listener.disable();
    }
}
