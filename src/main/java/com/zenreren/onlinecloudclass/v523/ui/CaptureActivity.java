/*
 * Shows the activity_capture layout with the base activity's toolbar removed. enterIn starts this
 * screen from another activity using an intent with no extras, so no data is passed in.
 */
package com.zenreren.onlinecloudclass.v523.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.activities.FrameWorkBaseActivity;

public class CaptureActivity extends FrameWorkBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        RemoveToolbar();

    }

    /**
     * The caller's activity is used as the intent's context, so the caller must be a live activity
     * when this is called.
     */
    public static void enterIn(Activity activity)
    {
        Intent intent = new Intent(activity, CaptureActivity.class);
        activity.startActivity(intent);
    }
}
