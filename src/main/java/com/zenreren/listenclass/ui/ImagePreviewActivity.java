/*
 * Full-screen pager over a list of image strings from the intent. It opens at the given position,
 * shows an index label, closes on a single tap and deletes the current image after confirmation.
 * Each deletion is sent to other screens as an EventBus MSG_DELETE_IMAGE event carrying the
 * removed index.
 */
package com.zenreren.listenclass.ui;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.zenreren.listenclass.R;
import com.zenreren.listenclass.adapter.ImagePreviewPagerAdapter;
import com.zenreren.listenclass.app.AppManager;
import com.zenreren.listenclass.common.MessageEvent;
import com.mylhyl.circledialog.CircleDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ImagePreviewActivity extends AppCompatActivity implements ImagePreviewPagerAdapter.onSingleClickListener{
    ViewPager viewPager;
    TextView tv_index;

    private int position;
    private List<String> imageList;
    private ImagePreviewPagerAdapter adapter;
    private ImageView ivdelete;
    /**
     * Index of the page on screen; it is kept by the page listener and used by delete.
     */
    private int mcurindex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_preview);
        init();
        AppManager.getAppManager().addActivity(this);
    }

    private void init() {
        viewPager = (ViewPager) findViewById(R.id.show_view_pager);
        tv_index = findViewById(R.id.tv_index);
        ivdelete = findViewById(R.id.iv_image_preview_delete);
        position = getIntent().getIntExtra("position", 0);
        imageList = (List<String>) getIntent().getSerializableExtra("imageList");
        if (imageList != null && imageList.size() > 0) {
            // The label is 1-based: position 0 of 5 images shows "1/5".
            tv_index.setText((position + 1) + "/" + imageList.size());
            adapter = new ImagePreviewPagerAdapter(imageList, this);
            adapter.setOnSingleClickLisner(this);
            viewPager.setAdapter(adapter);
            viewPager.setOnPageChangeListener(new PageChangeListener());
            adapter.notifyDataSetChanged();
            // Set after the listener is added, so jumping to a non-zero start fires onPageSelected
            // and updates mcurindex.
            viewPager.setCurrentItem(position);
        }
        ivdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });

    }

    /**
     * A single tap on an image, reported by the adapter, closes the preview.
     */
    @Override
    public void onSingleClick() {
        finish();
    }

    private void showDeleteDialog() {
        new CircleDialog.Builder()
                .setTitle("提示")
                .setSubTitle("要删除这张图片吗？")
                .setCanceledOnTouchOutside(false)
                .setWidth(0.7f)
                .setPositive("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the current image, then posts its index so that subscribers can
                        // drop the same item. The pager is refreshed, the screen closes when no
                        // image is left, and otherwise the label is reset to "1/n".
                        imageList.remove(mcurindex);
                        EventBus.getDefault().post(new MessageEvent("MSG_DELETE_IMAGE", mcurindex));
                        adapter.updateList(imageList);
                        adapter.notifyDataSetChanged();
                        if (imageList.size() == 0) {
                            finish();
                        } else {
                            tv_index.setText(1 + "/" + imageList.size());
                        }
                    }
                })
                .setNegative("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .show(getSupportFragmentManager());
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            mcurindex = position;
            // Page index 2 of 4 images shows "3/4".
            tv_index.setText(mcurindex + 1 + "/" + imageList.size());
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with addActivity in onCreate.
        AppManager.getAppManager().removeActivity(this);
    }

}
