package com.zenreren.base.authentication.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zenreren.base.authentication.utils.LGActivityTack;

/**
 * Base of the app's screens: an AppCompat activity that registers itself in LGActivityTack while it
 * lives, so the app can find, pop or close its screens.
 */
public class BaseAuthenticationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LGActivityTack.getInstanse().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        LGActivityTack.getInstanse().removeActivity(this);
        super.onDestroy();
    }
}
