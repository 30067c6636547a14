/*
 * Fragment base whose onCreate only defers to Fragment and adds no behaviour of its own.
 */
package com.zenreren.common.view;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class TyjxBaseFragment extends Fragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
