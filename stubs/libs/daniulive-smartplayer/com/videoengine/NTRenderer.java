/* Stand-in for the Daniulive SmartPlayer SDK (vendor, not served by the registry). The native
 * renderer is not rebuilt: CreateRenderer hands out a plain SurfaceView for the player to draw on,
 * whichever render mode is asked for. */
package com.videoengine;

import android.content.Context;
import android.view.SurfaceView;

public class NTRenderer {

    public static SurfaceView CreateRenderer(Context context, boolean useOpenGLES2) {
        return new SurfaceView(context);
    }
}
