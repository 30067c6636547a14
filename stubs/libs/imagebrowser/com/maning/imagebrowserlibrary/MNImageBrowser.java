/* Stand-in for the MNImageBrowser library com.maning.imagebrowserlibrary (not served by the
 * registry): shows the image list full screen in a dialog with a swipeable pager, a "n/N" counter,
 * and a tap to close; each page is loaded through the configured ImageEngine. */
package com.maning.imagebrowserlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.maning.imagebrowserlibrary.model.ImageBrowserConfig;

import java.util.ArrayList;

public class MNImageBrowser {

    private final Context context;
    private final ImageBrowserConfig config = new ImageBrowserConfig();

    private MNImageBrowser(Context context) {
        this.context = context;
    }

    public static MNImageBrowser with(Context context) {
        return new MNImageBrowser(context);
    }

    public MNImageBrowser setCurrentPosition(int position) {
        config.setCurrentPosition(position);
        return this;
    }

    public MNImageBrowser setImageEngine(ImageEngine imageEngine) {
        config.setImageEngine(imageEngine);
        return this;
    }

    public MNImageBrowser setImageList(ArrayList<String> imageList) {
        config.setImageList(imageList);
        return this;
    }

    public MNImageBrowser setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType type) {
        config.setScreenOrientationType(type);
        return this;
    }

    public void show() {
        final ArrayList<String> images = config.getImageList();
        if (images.isEmpty()) {
            return;
        }
        // Pages are shown in a full-screen Dialog over the caller, whereas the library opens its
        // own browser activity.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(context);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final TextView counter = new TextView(context);
        counter.setTextColor(Color.WHITE);
        counter.setTextSize(16);
        FrameLayout.LayoutParams counterLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        counterLp.bottomMargin = (int) (24 * context.getResources().getDisplayMetrics().density);
        root.addView(counter, counterLp);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                FrameLayout page = new FrameLayout(context);
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                page.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                ProgressBar progress = new ProgressBar(context);
                page.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                progress.setVisibility(View.GONE);
                page.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                if (config.getImageEngine() != null) {
                    config.getImageEngine().loadImage(context, images.get(position), imageView, progress, null);
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                counter.setText((position + 1) + "/" + images.size());
            }
        });
        int start = Math.max(0, Math.min(config.getCurrentPosition(), images.size() - 1));
        pager.setCurrentItem(start, false);
        counter.setText((start + 1) + "/" + images.size());
        counter.setVisibility(images.size() > 1 ? View.VISIBLE : View.GONE);

        dialog.setContentView(root);
        final Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity != null && config.getScreenOrientationType() != ImageBrowserConfig.ScreenOrientationType.Screenorientation_Default) {
            final int previous = activity.getRequestedOrientation();
            activity.setRequestedOrientation(config.getScreenOrientationType() == ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait
                    ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            dialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(android.content.DialogInterface d) {
                    activity.setRequestedOrientation(previous);
                }
            });
        }
        dialog.show();
    }
}
