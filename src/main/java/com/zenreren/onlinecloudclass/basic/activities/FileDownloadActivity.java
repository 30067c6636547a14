/*
 * Shows downloads in two tabs, in progress and finished, each a fragment swapped inside
 * fl_container, plus an edit mode for the finished list. init takes the in-progress list either
 * from the database or from the launching intent, hands it to DownloadingFragment, and opens on
 * the finished tab. A tab click calls switchDownloadLabel to restyle both labels and
 * startFragmentAdd to hide the current fragment and show or add the next one, and current_fragment
 * records which fragment is visible. Edit state is toggled here and announced through EventBus,
 * and receiveMessage reacts to messages that show or reset the edit button.
 */
package com.zenreren.onlinecloudclass.basic.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zenreren.download.DownloadEntry;
import com.zenreren.download.db.DBController;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.fragment.DownloadedFragment;
import com.zenreren.onlinecloudclass.basic.fragment.DownloadingFragment;
import com.zenreren.listenclass.common.MessageEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FileDownloadActivity extends FrameWorkBaseActivity implements View.OnClickListener {

    private TextView tvDownloadReturn;
    private TextView tvDownloadingLabel;
    private TextView tvDownloadedLabel;
    private TextView tvDownloadEdit;

    /**
     * True while the finished list is in edit mode; only the edit button toggles it.
     */
    private boolean misEdit = false;

    private DownloadingFragment mDownloadingFragment;
    private DownloadedFragment mDownloadedFragment;
    /**
     * The fragment now shown in fl_container; null until the first startFragmentAdd call.
     */
    private Fragment current_fragment;

    /**
     * Default value of the type extra; when the extra matches it, the list comes from the database
     * and not from the intent.
     */
    private final int PERSON_CENTER = 1;

    private List<DownloadEntry> mdownloadFilesList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_download);
        init();
        RemoveToolbar();
    }

    private void init() {
        tvDownloadReturn = findViewById(R.id.tv_download_return);
        tvDownloadingLabel = findViewById(R.id.tv_downloading_label);
        tvDownloadedLabel = findViewById(R.id.tv_downloaded_label);
        tvDownloadEdit = findViewById(R.id.tv_download_edit);
        tvDownloadEdit.setOnClickListener(this);
        tvDownloadedLabel.setOnClickListener(this);
        tvDownloadingLabel.setOnClickListener(this);
        tvDownloadReturn.setOnClickListener(this);

        Intent intent = getIntent();

        // Example: an intent with no type extra gets 1 and reads the unfinished downloads from the
        // database, while any other value reads a serialized list stored under the key data.
        int type = intent.getIntExtra("type", PERSON_CENTER);
        if (type == PERSON_CENTER) {
            mdownloadFilesList = DBController.getInstance(getApplicationContext()).querydownloadnotCompelete();

        } else {

            mdownloadFilesList = (List<DownloadEntry>) getIntent().getSerializableExtra("data");
        }
        // The edit button starts hidden and appears only after a MSG_SHOW_DOWNLOAD_EDIT message
        // arrives while the finished tab is showing.
        tvDownloadEdit.setVisibility(View.GONE);
        switchDownloadLabel(0);

        mDownloadingFragment = DownloadingFragment.newInstance();

        // The in-progress fragment gets its list here, but it is added to the container only when
        // its tab is first clicked.
        mDownloadingFragment.setFileList(mdownloadFilesList, getApplicationContext());
        mDownloadedFragment = DownloadedFragment.newInstance();
        // The label style is set for the finished tab, the first fragment added, so the
        // highlighted tab matches the page on screen.
        switchDownloadLabel(1);
        startFragmentAdd(mDownloadedFragment, "DownloadedFragment");
    }

    /**
     * 内容延伸到状态栏下，状态栏透明
     */
    public static void setDesignStyle(Activity activity) {
        // LAYOUT_FULLSCREEN lets content draw beneath the status bar, and LAYOUT_STABLE keeps the
        // reported insets fixed as the system bars show or hide.
        Window window = activity.getWindow();
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(option);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    @Subscribe
    public void receiveMessage(MessageEvent event) {
        // MSG_HIDE_DOWNLOAD_EDIT restores the normal look: the in-progress tab and back button are
        // enabled again, back returns to full opacity, and the button text is reset before it is
        // hidden. Message types other than the two handled here are ignored.
        if (event.getMsgType().equals("MSG_HIDE_DOWNLOAD_EDIT")) {
            tvDownloadingLabel.setEnabled(true);
            tvDownloadEdit.setText("编辑");
            tvDownloadReturn.setAlpha(1f);
            tvDownloadReturn.setEnabled(true);
            tvDownloadEdit.setVisibility(View.GONE);
        } else if (event.getMsgType().equals("MSG_SHOW_DOWNLOAD_EDIT")) {
            //作用于完成的fragment
            if (current_fragment.equals(mDownloadedFragment)) {
                if (current_fragment.equals(mDownloadedFragment)) {
                    tvDownloadEdit.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // These checks are separate ifs, but each view has its own id, so at most one branch runs
        // per click.
        int id = v.getId();
        if (id == R.id.tv_download_return) {
            finish();
        }
        if (id == R.id.tv_downloading_label) {
            // Clicking the tab that is already showing does nothing; switching to the in-progress
            // tab also hides the edit button.
            if (!current_fragment.equals(mDownloadingFragment)) {
                tvDownloadEdit.setVisibility(View.GONE);
                switchDownloadLabel(0);
                startFragmentAdd(mDownloadingFragment, "DownloadingFragment");

            }
        }
        if (id == R.id.tv_downloaded_label) {
            if (!current_fragment.equals(mDownloadedFragment)) {
                switchDownloadLabel(1);
                startFragmentAdd(mDownloadedFragment, "DownloadedFragment");
            }
        }
        if (id == R.id.tv_download_edit) {
            // Edit applies only to the finished list. Entering edit mode disables the in-progress
            // tab and the back button, which is also dimmed to 0.4 alpha, and leaving restores
            // them. Each change posts an EventBus message so that subscribers can switch mode.
            if (current_fragment.equals(mDownloadedFragment)) {
                if (misEdit) {
                    misEdit = false;
                    tvDownloadingLabel.setEnabled(true);
                    tvDownloadEdit.setText("编辑");
                    tvDownloadReturn.setAlpha(1f);
                    tvDownloadReturn.setEnabled(true);
                    EventBus.getDefault().post(new MessageEvent("MSG_DOWNLOADED_EDIT_COMPLETE", null));
                } else {
                    misEdit = true;
                    tvDownloadEdit.setText("完成");
                    tvDownloadingLabel.setEnabled(false);
                    tvDownloadReturn.setAlpha(0.4f);
                    tvDownloadReturn.setEnabled(false);
                    EventBus.getDefault().post(new MessageEvent("MSG_DOWNLOADED_EDIT", null));
                }

            }
        }
    }

    /**
     * Position 0 highlights the in-progress label and any other value highlights the finished one.
     * Each branch styles both labels, so only one of them looks selected.
     */
    private void switchDownloadLabel(int position) {
        if (position == 0) {

            tvDownloadingLabel.setTextColor(getResources().getColor(com.zenreren.listenclass.R.color.download_tab_text_focus));
            tvDownloadingLabel.setBackgroundResource(com.zenreren.ijkvideoviewlib.R.drawable.shape_downlaoded_n);

            tvDownloadedLabel.setTextColor(getResources().getColor(com.zenreren.ijkvideoviewlib.R.color.white));
            tvDownloadedLabel.setBackgroundResource(com.zenreren.ijkvideoviewlib.R.drawable.shape_downlaoding_f);

        } else {
            tvDownloadingLabel.setTextColor(getResources().getColor(com.zenreren.ijkvideoviewlib.R.color.white));
            tvDownloadingLabel.setBackgroundResource(com.zenreren.ijkvideoviewlib.R.drawable.shape_downlaoded_f);

            tvDownloadedLabel.setTextColor(getResources().getColor(com.zenreren.listenclass.R.color.download_tab_text_focus));
            tvDownloadedLabel.setBackgroundResource(com.zenreren.ijkvideoviewlib.R.drawable.shape_downlaoding_n);

        }
    }

    /**
     * fragment的切换
     */
    private void startFragmentAdd(Fragment to, String tag) {
        // Example: the first call, with the finished fragment, adds it under its tag and sets
        // current_fragment, so the next check finds current_fragment equal to to and shows it only
        // if hidden. Switching to the in-progress fragment then hides the finished one and adds
        // the new one without a tag, and later switches just hide and show, since both fragments
        // are already added.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current_fragment == null) {
            // commitAllowingStateLoss lets the switch commit even after the activity state is
            // saved, at the cost of this change not being restored with that state.
            transaction.add(R.id.fl_container, to, tag).commitAllowingStateLoss();
            current_fragment = to;
        }
        if (current_fragment != to) {
            if (!to.isAdded()) {
                // 隐藏当前的fragment，add下一个到Activity中
                transaction.hide(current_fragment).add(R.id.fl_container, to).commitAllowingStateLoss();
            } else {
                // 隐藏当前的fragment，显示下一个
                transaction.hide(current_fragment).show(to).commitAllowingStateLoss();
            }
            current_fragment = to;
        } else {
            if (to.isHidden()) {
                transaction.show(current_fragment).commitAllowingStateLoss();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
