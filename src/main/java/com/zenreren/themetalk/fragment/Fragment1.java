/*
 * Shows the fragment1 layout and has no logic of its own.
 */
package com.zenreren.themetalk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenreren.themetalk.R;

public class Fragment1 extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout's root layout_* attributes are not applied.
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment1, null);
    }
}
