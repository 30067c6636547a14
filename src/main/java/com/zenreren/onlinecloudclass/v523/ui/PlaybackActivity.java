/*
 * Shows the activity_playback layout with the base activity's toolbar removed. enterIn opens it
 * from another activity with a bare intent that carries no extras.
 */
package com.zenreren.onlinecloudclass.v523.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.activities.FrameWorkBaseActivity;

//回放
public class PlaybackActivity extends FrameWorkBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playback);
        RemoveToolbar();

    }

    /**
     * The intent carries no extras, so this screen starts with no input from the caller.
     */
    public static void enterIn(Activity activity)
    {
        Intent intent = new Intent(activity, PlaybackActivity.class);
        activity.startActivity(intent);
    }
}
