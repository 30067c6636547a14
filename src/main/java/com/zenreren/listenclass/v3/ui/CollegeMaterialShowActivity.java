/*
 * Reads the material list and start index from the intent, builds all five material fragments
 * once, and shows the chosen entry. showMaterial picks a fragment from the file type of the URL,
 * and showFragment swaps it in. The switch popup calls showMaterial again with another entry.
 * mCurrentFragment is the state shared by both swap paths: it tells the next swap which fragment
 * to hide.
 */
package com.zenreren.listenclass.v3.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zenreren.listenclass.R;
import com.zenreren.listenclass.bean.MaterialBean;
import com.zenreren.listenclass.common.MaterialType;
import com.zenreren.listenclass.common.PopupCallback;
import com.zenreren.listenclass.fragment.AudioFragment;
import com.zenreren.listenclass.fragment.ImageviewFragment;
import com.zenreren.listenclass.fragment.PdfFragment;
import com.zenreren.listenclass.fragment.VideoFragment;
import com.zenreren.listenclass.fragment.WebviewFragment;
import com.zenreren.listenclass.ui.ListenclassBaseActivity;
import com.zenreren.listenclass.util.FileUtils;
import com.zenreren.listenclass.v3.view.PopupCollegeMaterialSwitch;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one of the class's teaching materials on its own (extras "MaterialList" and "index"):
 * pdf, image, web page, video or audio in the material fragments; the switch button lists the
 * materials to pick another one.
 */
public class CollegeMaterialShowActivity extends ListenclassBaseActivity {

    /**
     * Starts as an empty list, so a missing extra gives size 0 and the index check in onCreate
     * shows nothing.
     */
    private List<MaterialBean> mMaterialList = new ArrayList<>();
    private int mIndex;
    private TextView mTvTitle;
    private TextView mTvNoSupport;
    /**
     * The fragment last made visible. It stays set even after an unsupported file hides it.
     */
    private Fragment mCurrentFragment;
    /**
     * Each of the five fragments is one instance, reused for every material of its kind.
     */
    private PdfFragment mPdfFragment;
    private ImageviewFragment mImageviewFragment;
    private WebviewFragment mWebviewFragment;
    private VideoFragment mVideoFragment;
    private AudioFragment mAudioFragment;
    private PopupCollegeMaterialSwitch mSwitchPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_material_show);
        // Unchecked cast: the extra must be a serialized List of MaterialBean.
        List<MaterialBean> list = (List<MaterialBean>) getIntent().getSerializableExtra("MaterialList");
        if (list != null) {
            mMaterialList = list;
        }
        mIndex = getIntent().getIntExtra("index", 0);
        mTvTitle = (TextView) findViewById(R.id.tv_material_title);
        mTvNoSupport = (TextView) findViewById(R.id.tv_no_support);
        findViewById(R.id.iv_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.iv_material_switch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSwitchPopup(v);
            }
        });
        // The fragments are only created here. showFragment adds each one to the container the
        // first time it is needed.
        mPdfFragment = PdfFragment.newInstance();
        mImageviewFragment = ImageviewFragment.newInstance();
        mWebviewFragment = WebviewFragment.newInstance();
        mVideoFragment = VideoFragment.newInstance();
        mAudioFragment = AudioFragment.newInstance();
        // An index outside the list leaves the title empty and the container blank.
        if (mIndex >= 0 && mIndex < mMaterialList.size()) {
            showMaterial(mMaterialList.get(mIndex).getFileUrl(), mMaterialList.get(mIndex).getFileName());
        }
    }

    private void showSwitchPopup(View anchor) {
        // Built once on the first tap, with the list as it is at that moment.
        if (mSwitchPopup == null) {
            mSwitchPopup = new PopupCollegeMaterialSwitch(this, mMaterialList, new PopupCallback() {
                @Override
                public void click(String url, String name) {
                    // Closes the popup before loading, so the chosen material is not hidden behind
                    // it.
                    mSwitchPopup.dismiss();
                    showMaterial(url, name);
                }
            });
        }
        mSwitchPopup.showPopupWindow(anchor);
    }

    private void showMaterial(String url, String name) {
        mTvTitle.setText(name);
        // Clears the unsupported notice left by an earlier file before the new type is checked.
        mTvNoSupport.setVisibility(View.GONE);
        // The branch depends only on the URL, so a file of an unknown type falls through to the
        // notice.
        MaterialType type = FileUtils.whatFileType(url);
        if (type == MaterialType.IMAGE) {
            mImageviewFragment.show(url);
            showFragment(mImageviewFragment);
        } else if (type == MaterialType.HTML) {
            mWebviewFragment.show(url);
            showFragment(mWebviewFragment);
        } else if (type == MaterialType.VIDEO) {
            mVideoFragment.show(url);
            showFragment(mVideoFragment);
        } else if (type == MaterialType.AUDIO) {
            mAudioFragment.show(url);
            showFragment(mAudioFragment);
        } else if (type == MaterialType.PDF) {
            mPdfFragment.show(url);
            showFragment(mPdfFragment);
        } else {
            // For an unsupported file the visible fragment is hidden and only the notice shows.
            if (mCurrentFragment != null) {
                getSupportFragmentManager().beginTransaction().hide(mCurrentFragment).commitAllowingStateLoss();
            }
            mTvNoSupport.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the old fragment and shows or adds the new one in a single transaction, so the two
     * never appear together.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Skips the hide when the same kind is shown again, such as one pdf after another;
        // otherwise the fragment would end up hidden.
        if (mCurrentFragment != null && mCurrentFragment != fragment) {
            transaction.hide(mCurrentFragment);
        }
        // A fragment already in the manager is shown rather than added, because adding the same
        // instance twice throws.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_container, fragment);
        }
        // Lets a switch made after the state was saved go through without an exception. That
        // change may be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
        // Recorded after the commit, so the next swap hides this fragment.
        mCurrentFragment = fragment;
    }
}
