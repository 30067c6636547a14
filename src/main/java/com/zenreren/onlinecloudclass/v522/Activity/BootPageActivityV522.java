/*
 * Runs a three-page first-launch guide in a ViewPager, with a row of indicator views and one-shot
 * GIF animations that replay when their page is selected. Tapping the enter button on the last
 * page continues only after privacy consent. If consent is already stored it continues at once;
 * otherwise a consent dialog is shown first. Agreeing stores the flag, starts push and crash
 * reporting, then calls enterIn. enterIn marks the guide as seen and, after two chained handler
 * delays, checks the current user state through LoginOperate. translate then opens the version
 * analysis screen or the login flow. The GIF fields are filled asynchronously by Glide, and
 * operate is only set inside enterIn, so goToLogin must not run before that step.
 */
package com.zenreren.onlinecloudclass.v522.Activity;

import android.content.Context;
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

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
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
import com.zenreren.common.v522.util.FontUtils;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.activities.FrameWorkBaseActivity;
import com.zenreren.onlinecloudclass.v5.activity.VersionAnalysisActivityV5;
import com.zenreren.onlinecloudclass.view.CustomTextView;
import com.tencent.bugly.crashreport.CrashReport;
import com.yl.lib.sentry.hook.PrivacySentry;

import java.util.ArrayList;

/**
 * 引导页面
 **/
public class BootPageActivityV522 extends FrameWorkBaseActivity {
    public static final String TAG = "BootPageActivity";
    /**
     * Key under which enterIn writes false into the "first" preferences file once the user leaves
     * the guide.
     */
    public static final String TAG_ISFIRET = "BootPageActivityisFirst";
    PagerAdapter adapter;
    /**
     * One indicator per page; the selected page's indicator is drawn wide in the highlight colour,
     * the others narrow and grey.
     */
    CustomTextView mViewOne, mViewTwo, mViewThree;
    ViewPager view_pager;
    /**
     * Holds the three inflated page views in display order; the adapter serves them straight from
     * here, so list index equals pager position.
     */
    ArrayList<View> list = null;
    private Handler mHandler;
    /**
     * Created in enterIn's first delayed step and used afterwards by the state check and by
     * goToLogin.
     */
    private LoginOperate operate;
    private SharedPreferences sharedPreferences;
    private String address;
    /**
     * Set only when Glide delivers pages three and two as animated GIFs; they stay null otherwise
     * or until loading finishes, hence the null checks before every use.
     */
    GifDrawable    gifDrawableThree;
    GifDrawable    gifDrawableTwo;
    /**
     * Built on the first call of showPrivacyServiceAlert and reused on later taps.
     */
    private AlertDialog alertDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RemoveToolbar();
        setContentView(R.layout.baseframework_activity_bootpage_activity_v522);
        // Views must be looked up before intiData, which configures them.
        finview();
        intiData();
    }

    private void finview() {
        view_pager = (ViewPager) findViewById(R.id.vp_baseframework_activity_bootpage_activity_pager);
        mViewOne = (CustomTextView) findViewById(R.id.ctv_baseframework_activity_bootpage_activity_pager_viewone);
        mViewTwo = (CustomTextView) findViewById(R.id.ctv_baseframework_activity_bootpage_activity_pager_viewtwo);
        mViewThree = (CustomTextView) findViewById(R.id.ctv_baseframework_activity_bootpage_activity_pager_viewthree);
    }

    /**
     * Inflates the pages, starts the image loads, and wires up the adapter, indicators, page
     * listener and enter button; the listener depends on GIF fields that the image callbacks fill
     * in later.
     */
    private void intiData() {
        View pageOne = getLayoutInflater().inflate(R.layout.baseframework_activity_bootpage_one_v522, null);
        View pageTwo = getLayoutInflater().inflate(R.layout.baseframework_activity_bootpage_two_v522, null);
        View pageThree = getLayoutInflater().inflate(R.layout.baseframework_activity_bootpage_three_v522, null);
        // The enter button exists only on the last page.
        TextView enterButton = (TextView) pageThree.findViewById(R.id.ctv_baseframework_activity_bootpage_three_enter);
        // Shared by all three loads: a transparent drawable is shown while loading and on error,
        // and nothing is written to the disk cache.
        RequestOptions requestOptions1 = new RequestOptions()
                .placeholder(R.drawable.baseframework_color_alpha)
                .error(R.drawable.baseframework_color_alpha)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        final ImageView imgone        = (ImageView) pageOne.findViewById(R.id.iv_baseframewor_activity_bootpage_one);
        final ImageView imgtwo        = (ImageView) pageTwo.findViewById(R.id.iv_baseframewor_activity_bootpage_two);
        final ImageView imgthree        = (ImageView) pageThree.findViewById(R.id.iv_baseframewor_activity_bootpage_three);
        FontUtils.setBold((TextView) pageOne.findViewById(R.id.tv_title));
        FontUtils.setBold((TextView) pageTwo.findViewById(R.id.tv_title));
        FontUtils.setBold((TextView) pageThree.findViewById(R.id.tv_title));
        // Page one is only set when it decodes as a still image; an animated result is not applied
        // and the placeholder stays.
        Glide.with(this).load(R.drawable.baseframework_bootpage_one_v522)
                .apply(requestOptions1).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
                try {
                    if (!(resource instanceof GifDrawable)) {
                        imgone.setImageDrawable(resource);
                    }
                } catch (Exception e) {
                }

            }
        });



        // Page two keeps a reference to its GIF and limits it to a single loop, so the page
        // listener can replay it from the first frame on selection.
        Glide.with(this).load(R.drawable.baseframework_bootpage_two_v522)
                .apply(requestOptions1).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
                if (resource instanceof GifDrawable) {
                    gifDrawableTwo = (GifDrawable) resource;
                    gifDrawableTwo.setLoopCount(1);
                    imgtwo.setImageDrawable(resource);
                } else {
                    imgtwo.setImageDrawable(resource);
                }
            }
        });

        // Same handling as page two, for the last page's GIF.
        Glide.with(this).load(R.drawable.baseframework_bootpage_three_v522)
                .apply(requestOptions1).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
                if (resource instanceof GifDrawable) {
                    gifDrawableThree = (GifDrawable) resource;
                    gifDrawableThree.setLoopCount(1);

                    imgthree.setImageDrawable(resource);
                } else {
                    imgthree.setImageDrawable(resource);
                }
            }
        });


        list = new ArrayList<>();
        list.add(pageOne);
        list.add(pageTwo);
        list.add(pageThree);
        // Serves the pre-inflated views. instantiateItem adds the view for a position and returns
        // that same view as its key, which isViewFromObject matches by identity; destroyItem
        // removes it again.
        adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(list.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(list.get(position));
                return list.get(position);
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }
        };
        // 3 dp, converted to pixels, is used for all four corners of each indicator.
        int radius = Dp2Px(this, 3);
        mViewOne.setRadius(radius, radius, radius, radius);
        mViewTwo.setRadius(radius, radius, radius, radius);
        mViewThree.setRadius(radius, radius, radius, radius);

        view_pager.setAdapter(adapter);

        // Unselected indicators are 6 dp wide, the selected one 18 dp.
        final int minWidth = SizeUtils.dp2px(6);
        final int maxWidth = SizeUtils.dp2px(18);
        final int highlightColor = Color.parseColor("#68b3fc");
        final int greyColor = Color.parseColor("#e6e6e6");
        // Initial colours match page 0 being selected; widths are left as the layout gives them
        // until the first page change calls setWidth.
        mViewOne.setSolidColor(highlightColor);

        mViewTwo.setSolidColor(greyColor);
        mViewThree.setSolidColor(greyColor);
        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            // Each branch highlights and widens the indicator at the selected position and shrinks
            // the others. Page two's GIF restarts from its first frame when index 1 is shown and
            // is stopped otherwise; page three's does the same for index 2. Example: swiping from
            // index 1 to 2 stops the running page-two GIF and plays the page-three GIF once, since
            // its loop count is 1.
            @Override
            public void onPageSelected(int i) {
                if (i == 0) {
                    mViewOne.setSolidColor(highlightColor);
                    mViewTwo.setSolidColor(greyColor);
                    mViewThree.setSolidColor(greyColor);
                    setWidth(mViewOne, maxWidth);
                    setWidth(mViewTwo, minWidth);
                    setWidth(mViewThree, minWidth);
                    if(gifDrawableTwo != null && gifDrawableTwo.isRunning())
                        gifDrawableTwo.stop();
                    if(gifDrawableThree != null && gifDrawableThree.isRunning())
                        gifDrawableThree.stop();
                } else if (i == 1) {
                    mViewOne.setSolidColor(greyColor);
                    mViewTwo.setSolidColor(highlightColor);
                    mViewThree.setSolidColor(greyColor);
                    setWidth(mViewOne, minWidth);
                    setWidth(mViewTwo, maxWidth);
                    setWidth(mViewThree, minWidth);
                    if(gifDrawableTwo != null)
                        gifDrawableTwo.startFromFirstFrame();
                    if(gifDrawableThree != null && gifDrawableThree.isRunning())
                        gifDrawableThree.stop();
                } else if (i == 2) {
                    mViewOne.setSolidColor(greyColor);
                    mViewTwo.setSolidColor(greyColor);
                    mViewThree.setSolidColor(highlightColor);
                    setWidth(mViewOne, minWidth);
                    setWidth(mViewTwo, minWidth);
                    setWidth(mViewThree, maxWidth);
                    if(gifDrawableTwo != null && gifDrawableTwo.isRunning())
                        gifDrawableTwo.stop();
                    if(gifDrawableThree != null)
                        gifDrawableThree.startFromFirstFrame();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag reads false when it was never written, so the first tap on a fresh
                // install shows the dialog.
                boolean alertProtectSelf = SPUtils.getInstance().getBoolean("ALERT_PROTECT_SELF");
                if (alertProtectSelf){
                    enterIn();
                }else {
                    showPrivacyServiceAlert();
                }
            }
        });
    }

    /**
     * Changes only the width in the view's current layout params and reapplies them so the parent
     * lays it out again; the view must already have params from its parent.
     */
    private void setWidth(View view, int width) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = width;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Built on the first call and only re-shown after that. It is not cancelable, so the user must
     * choose agree or disagree to get past it.
     */
    private void showPrivacyServiceAlert() {
        if (null == alertDialog) {
            View dialogView = LayoutInflater.from(this).inflate(R.layout.alert_privacy_agreement, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog);
            builder.setCancelable(false);
            builder.setView(dialogView);
            alertDialog = builder.create();
            alertDialog.show();
            TextView tv_message = dialogView.findViewById(R.id.tv_message);
            String allContent = getString(R.string.ai_user_privacy_protect_alert_content);

            SpannableStringBuilder builder1 = new SpannableStringBuilder();

            // Both link ranges are measured back from the end of the content string, so they only
            // line up while the text after them keeps its length. Example: for a 200-character
            // string the first range is 129 to 143 and the second 144 to 156, end exclusive.
            SpannableString clickableSpan1 = new SpannableString(allContent);
            clickableSpan1.setSpan(new ForegroundColorSpan(Color.parseColor("#0aa9fb")), allContent.length() - 71, allContent.length() - 57, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            clickableSpan1.setSpan(new UnderlineSpan(), allContent.length() - 71, allContent.length() - 57, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Tapping the first range opens the protocol screen with data 0; the second range
            // passes data 1.
            clickableSpan1.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(BootPageActivityV522.this, UserSecretProtocolActivity.class);
                    intent.putExtra("data", 0);
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // The default link state is applied first, then overridden with this colour
                    // and an underline, and the shadow is cleared.
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#0aa9fb"));
                    ds.setUnderlineText(true);
                    ds.clearShadowLayer();
                }
            }, allContent.length() - 71, allContent.length() - 57, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);



            clickableSpan1.setSpan(new ForegroundColorSpan(Color.parseColor("#0aa9fb")), allContent.length() - 56, allContent.length() - 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            clickableSpan1.setSpan(new UnderlineSpan(){
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(Color.parseColor("#0aa9fb"));
                    ds.setUnderlineText(false);

                }

            }, allContent.length() - 56, allContent.length() - 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            clickableSpan1.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(BootPageActivityV522.this, UserSecretProtocolActivity.class);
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
            }, allContent.length() - 56, allContent.length() - 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Non-breaking spaces parsed by Html.fromHtml indent the first paragraph; the second
            // insert adds a line break and indents the linked paragraph.
            builder1.append(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"));
            SpannableString spannableString = new SpannableString(getString(R.string.ai_user_privacy_protect_alert_content1));
            builder1.append(spannableString);
            builder1.append(Html.fromHtml("<br/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"));

            builder1.append(clickableSpan1);
            tv_message.setText(builder1);
            // A transparent highlight hides the tap background on links; LinkMovementMethod is
            // needed for ClickableSpan taps to reach onClick.
            tv_message.setHighlightColor( getResources().getColor(android.R.color.transparent));
            tv_message.setMovementMethod(LinkMovementMethod.getInstance());
            View tvAgree = dialogView.findViewById(R.id.tv_agree);
            tvAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The consent flag is stored before push and crash reporting start, so later
                    // taps on enter skip the dialog and go straight to enterIn.
                    alertDialog.dismiss();
                    SPUtils.getInstance().put("ALERT_PROTECT_SELF",true);
                    PrivacySentry.Privacy.INSTANCE.updatePrivacyShow();
                    PrivacySentry.Privacy.INSTANCE.closeVisitorModel();
                    initJpush();
                    initBugly();
                    enterIn();
                }
            });
            View tvDisagree = dialogView.findViewById(R.id.tv_disagree);
            tvDisagree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining stores nothing, so the consent flag stays unset, and closes this
                    // screen.
                    alertDialog.dismiss();
                    finish();
                }
            });
        } else {
            alertDialog.show();
        }

    }

    /**
     * Starts crash reporting with the application context; the third argument turns on debug
     * output.
     */
    private void initBugly() {
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
    }

    /**
     * Push is put in debug mode and initialised with the Application. It is reached only from the
     * agree button.
     */
    private void initJpush() {
        JPushInterface.setDebugMode(true);
        JPushInterface.init(getApplication());
    }

    /**
     * Marks the guide as seen, then runs two chained 100 ms delays. The first builds the login and
     * address helpers and rewrites login state; the second reads the user state and routes through
     * translate. Pending callbacks from an earlier tap are dropped first, so a repeated tap
     * restarts the chain instead of stacking a second one.
     */
    private void enterIn() {
        SharedPreferences       sp   = getSharedPreferences("first", MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(TAG_ISFIRET, false);
        // commit writes synchronously, so the flag is saved before this activity can finish.
        edit.commit();
        if (mHandler == null) {
            mHandler = new Handler();
        } else {
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sharedPreferences = getSharedPreferences("productType",
                        Context.MODE_PRIVATE);


                //创建登陆操作对象
                operate = new LoginOperate(BootPageActivityV522.this);
                AddressOperater addressOperater = new AddressOperater(BootPageActivityV522.this);
                operate.reLoginReWrite();
                address = addressOperater.getBaseAddress();

                // Posted on the same handler, so onDestroy's removal cancels this step as well.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // State 1 or 2 leads to the version analysis screen; any other value goes
                        // to the login flow.
                        final int result = operate.getCurrentUserState();
                        Log.e("WelcomeActivity",
                                "cause by:当前用户状态result=" + result);

                        if (result == 2) {
                            translate(result);
                        }else {
                            translate(result);

                        }
                    }

                }, 100);
            }

        }, 100);
    }

    /**
     * 根据参数进入对应的跳转函数
     *
     * @param result
     */
    private void translate(final int result) {
        Log.e("ServerSetActivity",
                "cause by:服务器设置页面result=" + result);
        // Example: result 1 or 2 opens VersionAnalysisActivityV5 and finishes this screen. 0 or
        // any other value starts the login flow, and this activity stays open until one of the
        // login callbacks finishes it.
        if (result == 1 || result == 2) {
            Intent intent = new Intent();
            intent.setClass(BootPageActivityV522.this, VersionAnalysisActivityV5.class);
            startActivity(intent);
            finish();
        } else {
            goToLogin();
        }
    }

    /**
     * 进入登录流程
     */
    private void goToLogin() {
        // Needs operate to have been created in enterIn. On success the GIFs are stopped, the base
        // address is read again and the version screen is opened; on exit this screen just closes.
        operate.goToLoginActivity(BootPageActivityV522.this , new LoginBack() {
            //用户登陆成功后的回调，在此回调中完成到主界面的跳转
            @Override
            public void loginSuccess() {
                if (gifDrawableTwo != null && gifDrawableTwo.isRunning())
                    gifDrawableTwo.stop();
                if (gifDrawableThree != null && gifDrawableThree.isRunning())
                    gifDrawableThree.stop();
                AddressOperater addressOper = new AddressOperater(BootPageActivityV522.this);
                addressOper.getBaseAddress();
                Intent intent = new Intent();
                intent.setClass(BootPageActivityV522.this, VersionAnalysisActivityV5.class);
                startActivity(intent);
                finish();
            }
        }, new ExitBack() {
            @Override
            public void exit() {
                finish();
            }
        } , false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any enterIn steps still queued, so they do not start activities after this one is
        // destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

}
