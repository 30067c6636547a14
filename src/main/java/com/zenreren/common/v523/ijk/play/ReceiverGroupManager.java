/*
 * Hands out one lazily created manager whose getReceiverGroup builds a new ReceiverGroup on every
 * call. Each group holds a single GestureCover under "gesture_cover", the same key
 * ListPlayer.setReceiverConfigState checks.
 */
package com.zenreren.common.v523.ijk.play;

import android.content.Context;

import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.zenreren.common.v523.ijk.cover.GestureCover;

/** Builds the receiver group a video screen starts with: the gesture cover. */
public class ReceiverGroupManager {

    private static ReceiverGroupManager instance;

    private ReceiverGroupManager() {
    }

    public static synchronized ReceiverGroupManager get() {
        if (instance == null) {
            instance = new ReceiverGroupManager();
        }
        return instance;
    }

    public ReceiverGroup getReceiverGroup(Context context) {
        ReceiverGroup group = new ReceiverGroup();
        group.addReceiver("gesture_cover", new GestureCover(context));
        return group;
    }
}
