package com.zenreren.tyjx.liveplay;

import com.cylavik.smartplayer.DaniuVideoView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Test shadow: the live view's static block loads the native SmartPlayer renderer, which exists only on a
 * device. Under Robolectric that load is skipped; everything else of the view runs as written, over the
 * SmartPlayer stand-in. Use with {@code @Config(instrumentedPackages = "com.cylavik.smartplayer",
 * shadows = ShadowDaniuVideoView.class)}.
 */
@Implements(DaniuVideoView.class)
public class ShadowDaniuVideoView extends ShadowViewGroup {

    @Implementation
    protected static void __staticInitializer__() {
        // no native library under test
    }
}
