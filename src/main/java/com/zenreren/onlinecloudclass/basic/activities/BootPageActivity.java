/*
 * Shows a three-page intro pager and then sends the user onward, either to
 * VersionAnalysisActivityV5 or into the login flow. The dot indicators and the page GIFs follow
 * the selected page. The enter view on the last page goes straight on if a saved flag shows the
 * privacy alert was already accepted; otherwise it shows that alert first, and accepting it saves
 * the flag. enterIn records that the first launch is done, then runs two steps 100 ms apart on a
 * shared Handler. The first step builds LoginOperate; the second reads the user state, and
 * translate picks the next screen from it. The two GIF fields are filled later by Glide and may
 * stay null, so each use checks them first.
 */
package com.zenreren.onlinecloudclass.basic.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zenreren.base.authentication.activities.UserSecretProtocolActivity;
import com.zenreren.base.authentication.base.AddressOperater;
import com.zenreren.base.authentication.base.ExitBack;
import com.zenreren.base.authentication.base.LoginBack;
import com.zenreren.base.authentication.base.LoginOperate;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.v5.activity.VersionAnalysisActivityV5;
import com.zenreren.onlinecloudclass.view.CustomTextView;

import java.util.ArrayList;

public class BootPageActivity extends FrameWorkBaseActivity {

    /**
     * The three inflated page views in page order. The adapter indexes this list directly by pager
     * position, so its order decides what pages 0, 1 and 2 show.
     */
    ArrayList<View> list;
    PagerAdapter adapter;
    ViewPager view_pager;
    /**
     * The page indicators. Only their fill colour changes: dark for the selected page, grey for
     * the others.
     */
    CustomTextView mViewOne;
    CustomTextView mViewTwo;
    CustomTextView mViewThree;
    /**
     * Set only when Glide delivers an animated drawable for page two or three, and null until then
     * or if it never does.
     */
    GifDrawable gifDrawableTwo;
    GifDrawable gifDrawableThree;
    /**
     * Created in the first delayed step of enterIn. goToLogin calls through it, so that step must
     * have run before translate.
     */
    private LoginOperate operate;
    /**
     * Created on the first enterIn and reused after that. Its queue is cleared before a new chain
     * and again in onDestroy.
     */
    private Handler mHandler;
    private SharedPreferences sharedPreferences;
    private String address;
    public static final String TAG = "BootPageActivity";
    // 首次进入app的tag
    public static final String TAG_ISFIRET = "BootPageActivityisFirst";
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        RemoveToolbar();
        setContentView(R.layout.baseframework_activity_bootpage_activity);
        // Must follow setContentView so the views exist, and must come before intiData, which uses
        // these fields.
        finview();
        intiData();
    }


    private void finview() {
        view_pager = findViewById(R.id.vp_baseframework_activity_bootpage_activity_pager);
        mViewOne = findViewById(R.id.ctv_baseframework_activity_bootpage_activity_pager_viewone);
        mViewTwo = findViewById(R.id.ctv_baseframework_activity_bootpage_activity_pager_viewtwo);
        mViewThree = findViewById(R.id.ctv_baseframework_activity_bootpage_activity_pager_viewthree);
    }

    private void intiData() {
        // Inflated without a parent because the adapter attaches each page to the pager itself in
        // instantiateItem.
        View view_one = getLayoutInflater().inflate(R.layout.baseframework_activity_bootpage_one,null);
        View view_two = getLayoutInflater().inflate(R.layout.baseframework_activity_bootpage_two,null);
        View view_three = getLayoutInflater().inflate(R.layout.baseframework_activity_bootpage_three,null);

        TextView tv_enter=view_three.findViewById(R.id.ctv_baseframework_activity_bootpage_three_enter);

        // Transparent placeholder and error drawable, with disk caching off, so each load decodes
        // the drawable again.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.baseframework_color_alpha)
                .error(R.drawable.baseframework_color_alpha)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        ImageView imgone=view_one.findViewById(R.id.iv_baseframewor_activity_bootpage_one);
        ImageView imgtwo=view_two.findViewById(R.id.iv_baseframewor_activity_bootpage_two);
        ImageView imgthree=view_three.findViewById(R.id.iv_baseframewor_activity_bootpage_three);

        // Page one only takes a static image. An animated result is ignored, which leaves the
        // placeholder, and any exception from setting it is swallowed.
        Glide.with(this).load(R.drawable.baseframework_bootpage_one).apply(requestOptions).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                try {
                    if(!(resource instanceof GifDrawable)){
                                imgone.setImageDrawable(resource);
                    }
                } catch (Exception e) {

                }
            }
        });
        // Pages two and three only accept animated results, set to play one loop. The page
        // listener later restarts them from the first frame. A static result leaves the
        // placeholder shown.
        Glide.with(this).load(R.drawable.baseframework_bootpage_two).apply(requestOptions).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                if (resource instanceof GifDrawable) {
                    gifDrawableTwo = (GifDrawable) resource;
                    gifDrawableTwo.setLoopCount(1);
                    imgtwo.setImageDrawable(resource);
                }
            }
        });
        Glide.with(this).load(R.drawable.baseframework_bootpage_three).apply(requestOptions).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                if (resource instanceof GifDrawable) {
                    gifDrawableThree = (GifDrawable) resource;
                    gifDrawableThree.setLoopCount(1);
                    imgthree.setImageDrawable(resource);
                }
            }
        });


        list = new ArrayList<>();
        list.add(view_one);
        list.add(view_two);
        list.add(view_three);
        adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removes by position from the list, not by the passed object. This works because
                // instantiateItem returns that same list entry as the key.
                container.removeView(list.get(position));
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The page view itself serves as the key, which is why isViewFromObject can
                // compare by identity.
                container.addView(list.get(position));
                return list.get(position);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        };
        // The same corner radius, converted from dp, is applied to all four corners of each
        // indicator.
        int radius=Dp2Px(this,3);
        mViewOne.setRadius(radius,radius,radius,radius);
        mViewTwo.setRadius(radius,radius,radius,radius);
        mViewThree.setRadius(radius,radius,radius,radius);

        view_pager.setAdapter(adapter);
        // Page 0 starts selected, so the first indicator begins dark and the other two grey.
        int black = getResources().getColor(R.color.baseframework_color_515151);
        int grey = getResources().getColor(R.color.baseframework_color_c1c1c1);
        mViewOne.setSolidColor(black);
        mViewTwo.setSolidColor(grey);
        mViewThree.setSolidColor(grey);
        // On each selection, only the chosen indicator turns dark. The chosen page's GIF restarts
        // from frame one and the other GIF stops if running. Page 0 stops both, and a position
        // outside 0 to 2 changes nothing.
        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                    if (position == 0) {
                        mViewOne.setSolidColor(black);
                        mViewTwo.setSolidColor(grey);
                        mViewThree.setSolidColor(grey);
                        if (gifDrawableTwo != null) {
                            if (gifDrawableTwo.isRunning()) {
                                gifDrawableTwo.stop();
                            }
                        }
                        if (gifDrawableThree != null) {
                            if (gifDrawableThree.isRunning()) {
                                gifDrawableThree.stop();
                            }
                        }
                    } else if (position == 1) {
                        mViewOne.setSolidColor(grey);
                        mViewTwo.setSolidColor(black);
                        mViewThree.setSolidColor(grey);
                        if (gifDrawableTwo != null) {

                            // Restarts from the first frame even when already running, so coming
                            // back to page two replays the single loop.
                            gifDrawableTwo.startFromFirstFrame();
                        }
                        if (gifDrawableThree != null) {
                            if (gifDrawableThree.isRunning()) {
                                gifDrawableThree.stop();
                            }

                        }
                    } else if (position == 2) {
                        mViewOne.setSolidColor(grey);
                        mViewTwo.setSolidColor(grey);
                        mViewThree.setSolidColor(black);
                        if (gifDrawableTwo != null) {
                            if (gifDrawableTwo.isRunning()) {
                                gifDrawableTwo.stop();
                            }
                        }
                        if (gifDrawableThree != null) {

                            gifDrawableThree.startFromFirstFrame();

                        }

                    }


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tv_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // This flag sits in SPUtils' default store and is set only by the alert's
                    // agree button. Until then the tap shows the alert.
                    if (SPUtils.getInstance().getBoolean("ALERT_PROTECT_SELF")) {
                        enterIn();
                    } else {
                        showPrivacyServiceAlert();
                    }

            }
        });

    }

    /**
     * Built on the first showPrivacyServiceAlert call and reused, so later calls only show it
     * again.
     */
    private AlertDialog alertDialog;

    private void showPrivacyServiceAlert() {
        if (alertDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.alert_privacy_agreement, null);

            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog);
            // Not cancelable, so the user must pick agree or disagree to close it.
            builder.setCancelable(false);
            builder.setView(view);
            alertDialog = builder.create();
            alertDialog.show();
            TextView tv_content = view.findViewById(R.id.tv_message);
            String content = getString(R.string.ai_user_privacy_protect_alert_content);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

            SpannableString spannableString = new SpannableString(content);

            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#0aa9fb"));
            // Span positions count back from the end of the string. This range runs from length−71
            // to length−57, so a 200-character string gets 129 to 143, 14 characters. setSpan
            // throws if the string is shorter than 71 characters.
            spannableString.setSpan(foregroundColorSpan, content.length() - 71, content.length() - 57, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            UnderlineSpan underlineSpan = new UnderlineSpan();
            spannableString.setSpan(underlineSpan, content.length() - 71, content.length() - 57, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(BootPageActivity.this, UserSecretProtocolActivity.class);
                    // Passes 0 in the "data" extra, while the second link passes 1, so the opened
                    // screen can tell which link was tapped.
                    intent.putExtra("data", 0);
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // The super call applies the default link styling; the colour, underline and
                    // cleared shadow then override it.
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#0aa9fb"));
                    ds.setUnderlineText(true);
                    ds.clearShadowLayer();
                }
            };
            spannableString.setSpan(clickableSpan, content.length() - 71, content.length() - 57, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#0aa9fb"));
            // The second range runs from length−56 to length−44, 12 characters, leaving one
            // character between the two ranges.
            spannableString.setSpan(foregroundColorSpan1, content.length() - 56, content.length() - 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Overrides updateDrawState without calling super, setting the colour and turning the
            // underline off on this range.
            UnderlineSpan underlineSpan1 = new UnderlineSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(Color.parseColor("#0aa9fb"));
                    ds.setUnderlineText(false);
                }
            };
            spannableString.setSpan(underlineSpan1, content.length() - 56, content.length() - 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ClickableSpan clickableSpan1 = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(BootPageActivity.this, UserSecretProtocolActivity.class);
                    intent.putExtra("data", 1);
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#0aa9fb"));
                    ds.setUnderlineText(true);
                    ds.clearShadowLayer();
                }
            };
            spannableString.setSpan(clickableSpan1, content.length() - 56, content.length() - 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Html.fromHtml turns the &nbsp; entities into non-breaking spaces that indent both
            // paragraphs. The br tag starts the second paragraph.
            spannableStringBuilder.append(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"));
            // The plain first paragraph goes in first and the spanned text last. The builder keeps
            // span positions relative to the appended text, so the end-based offsets stay on the
            // same characters.
            spannableStringBuilder.append(new SpannableString(getString(R.string.ai_user_privacy_protect_alert_content1)));
            spannableStringBuilder.append(Html.fromHtml("<br/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"));
            spannableStringBuilder.append(spannableString);
            tv_content.setText(spannableStringBuilder);
            // The transparent highlight hides the tap background on links. LinkMovementMethod is
            // what makes the ClickableSpans receive taps.
            tv_content.setHighlightColor(getResources().getColor(android.R.color.transparent));
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());

            view.findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    // Saved after dismissing and before continuing, so later taps on the enter
                    // view skip the alert.
                    SPUtils.getInstance().put("ALERT_PROTECT_SELF", true);
                    enterIn();
                }
            });
            view.findViewById(R.id.tv_disagree).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    // Declining closes this screen without saving the flag, so the alert appears
                    // again on the next attempt.
                    BootPageActivity.this.finish();
                }
            });
        } else {
            alertDialog.show();
        }
    }

    private void enterIn(){
        SharedPreferences sharedPreferences = this.getSharedPreferences("first", MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // commit writes synchronously, so the flag is stored before the delayed chain begins.
        edit.putBoolean(TAG_ISFIRET, false);
        edit.commit();
        if (mHandler == null) {
            mHandler = new Handler();
        } else {
            // Clears any chain already queued, so repeated taps leave only one navigation sequence
            // pending.
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // First step, after 100 ms: it creates LoginOperate and AddressOperater, calls
                // reLoginReWrite and keeps the base address. The nested post waits a further 100
                // ms before reading the user state.
                BootPageActivity.this.sharedPreferences = getSharedPreferences("productType", MODE_PRIVATE);
                operate = new LoginOperate(BootPageActivity.this);
                AddressOperater operater = new AddressOperater(BootPageActivity.this);
                operate.reLoginReWrite();
                address = operater.getBaseAddress();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int result = operate.getCurrentUserState();
                        Log.e("WelcomeActivity", "cause by:当前用户状态result=" + result);
                        if (result == 2) {
                            translate(result);
                        } else {
                            translate(result);
                        }
                    }
                }, 100);
            }
        }, 100);
    }
    private void translate(int result) {
        Log.e("ServerSetActivity", "cause by:服务器设置页面result=" + result);
        // States 1 and 2 stop both GIFs, open VersionAnalysisActivityV5 and finish this screen.
        // Any other value, such as 0 or 3, goes to login.
        if (result != 1 && result != 2) {
            goToLogin();
        } else {
            if (gifDrawableTwo != null && gifDrawableTwo.isRunning()) {
                gifDrawableTwo.stop();
            }
            if (gifDrawableThree != null && gifDrawableThree.isRunning()) {
                gifDrawableThree.stop();
            }
            Intent intents = new Intent();
            intents.setClass(BootPageActivity.this, VersionAnalysisActivityV5.class);
            startActivity(intents);
            BootPageActivity.this.finish();
        }
    }

    private void goToLogin() {
        // The success callback stops the GIFs, calls getBaseAddress, opens
        // VersionAnalysisActivityV5 and finishes this screen. The exit callback only finishes this
        // screen.
        operate.goToLoginActivity(BootPageActivity.this, new LoginBack() {
            @Override
            public void loginSuccess() {
                if (gifDrawableTwo != null && gifDrawableTwo.isRunning()) {
                    gifDrawableTwo.stop();
                }
                if (gifDrawableThree != null && gifDrawableThree.isRunning()) {
                    gifDrawableThree.stop();
                }
                AddressOperater addressOperater = new AddressOperater(BootPageActivity.this);
                addressOperater.getBaseAddress();
                Intent intent = new Intent();
                intent.setClass(BootPageActivity.this, VersionAnalysisActivityV5.class);
                startActivity(intent);
                BootPageActivity.this.finish();
            }
        }, new ExitBack() {
            @Override
            public void exit() {
                //退出应用程序
                finish();

            }
        }, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handler is null if the user never got as far as enterIn.
        if(mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
        }


    }

    @Override
    public void onDetachedFromWindow() {
        // Stops any running GIF when the window detaches, before the superclass handles the
        // detach.
        if(gifDrawableTwo!=null && gifDrawableTwo.isRunning()){
            gifDrawableTwo.stop();
        }
        if(gifDrawableThree!=null && gifDrawableThree.isRunning()){
            gifDrawableThree.stop();
        }

        super.onDetachedFromWindow();
    }

}
