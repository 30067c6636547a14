package com.zenreren.themetalk.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Fragment of the emoji pages: args holds the arguments it was created with.
 */
public class BaseFragment extends Fragment {

    protected Bundle args;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        args = getArguments() != null ? getArguments() : new Bundle();
    }
}
