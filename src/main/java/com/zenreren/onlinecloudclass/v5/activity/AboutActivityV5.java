/*
 * Shows the about screen: the app version label, a text line whose two marked character ranges
 * open the protocol screen, and rows that open the same protocol screen, a web page, or an
 * app-market page for update checks. onCreate binds the views first, because secretPotorol and the
 * version label read those fields, which stay null until initView has run. The protocol screen is
 * told which document to show by the int extra "data", 0 or 1, and both the inline links and the
 * two rows use it. The update row first asks isAvilible whether a specific market app is
 * installed, then either hands off to launchAppDetail or opens a web page built from the app's
 * package name.
 */
package com.zenreren.onlinecloudclass.v5.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.AppUtils;
import com.zenreren.base.authentication.activities.UserSecretProtocolActivity;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.activities.FrameWorkBaseActivity;
import com.zenreren.onlinecloudclass.v5.view.TopViewV5;

import java.util.ArrayList;
import java.util.List;

public class AboutActivityV5 extends FrameWorkBaseActivity {
    private TextView mTvVersion;
    private TextView mTvIntroduction;
    private SuperTextView stvVersion;
    private TopViewV5 top_view;
    private SuperTextView stvUpdate;
    private TextView tvVersion;
    private SuperTextView stvZenrerenWeb;
    private SuperTextView stvUserProtocol;
    private SuperTextView stvPrivacyPolicy;
    private TextView tvSecretPotorol;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RemoveToolbar();
        setContentView(R.layout.activity_about_v5);
        initView();
        secretPotorol();
        // The label is the word "Version " followed by the version name that AppUtils reads for
        // the running app.
        tvVersion.setText("Version " + AppUtils.getAppVersionName());
        // The left button of the top bar closes this screen; the right button does nothing here.
        top_view.setCallback(new TopViewV5.Callback() {
            @Override
            public void onClickTvLeft(View view) {
                finish();
            }

            @Override
            public void onClickTvRight(View view) {

            }
        });
    }

    /**
     * Turns characters 0 to 5 and 11 to 16 of the text already on tvSecretPotorol into two links,
     * then wires the protocol, privacy, website and update rows. The text comes from the layout,
     * so it must be at least 17 characters long or setSpan throws IndexOutOfBoundsException, and
     * both ranges must be moved if that wording changes.
     */
    private void secretPotorol() {
        String allmsg = getString(R.string.ai_user_privacy_protect_alert_content);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // Copies the text the view already shows, so spans can be attached without changing its
        // wording.
        SpannableString spannableString = new SpannableString(tvSecretPotorol.getText().toString());
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(AboutActivityV5.this, UserSecretProtocolActivity.class);
                // Extra 0 selects the same document as the user protocol row.
                intent.putExtra("data", 0);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                //用户协议和隐私政策文字使用独特的颜色并加下划线
                ds.setColor(Color.parseColor("#0aa9fb"));
                ds.setUnderlineText(true);
                // Removes any shadow from the paint, so the link draws without the view's text
                // shadow.
                ds.clearShadowLayer();
            }
        }, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Second link, on characters 11 to 16 (the end index 17 is exclusive). It sends data 1,
        // the same value as the privacy policy row.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(AboutActivityV5.this, UserSecretProtocolActivity.class);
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
        }, 11, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(spannableString);
        tvSecretPotorol.setText(spannableStringBuilder);
        // Without LinkMovementMethod the TextView does not pass touches to a ClickableSpan, so the
        // links would be drawn but would not react to taps.
        tvSecretPotorol.setMovementMethod(LinkMovementMethod.getInstance());


        //用户协议点击事件
        stvUserProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //区别用户协议和隐私政策，data=0表示加载用户协议的链接，data=1表示加载隐私政策的链接
                Intent intent = new Intent(AboutActivityV5.this, UserSecretProtocolActivity.class);
                intent.putExtra("data", 0);
                startActivity(intent);
            }
        });
        //隐私政策点击事件
        stvPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AboutActivityV5.this, UserSecretProtocolActivity.class);
                intent.putExtra("data", 1);
                startActivity(intent);
            }
        });
        //官网点击事件
        stvZenrerenWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到官网
                Intent intent = new Intent();
                // This is an implicit view intent, so the system picks an app that can open the
                // address.
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse("http://www.vendor.example/");
                intent.setData(uri);
                startActivity(intent);
            }
        });
        //检查更新点击事件
        stvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //已安装应用宝则跳转到应用宝详情页，否则打开应用宝网页
                if (isAvilible(getApplicationContext(), "com.tencent.android.qqdownloader")) {
                    // Passes the application context, which is why launchAppDetail adds
                    // FLAG_ACTIVITY_NEW_TASK.
                    launchAppDetail(getApplicationContext(), AppUtils.getAppPackageName(), "com.tencent.android.qqdownloader");
                } else {
                    // When the market app is not installed, opens a web page whose address ends
                    // with this app's own package name.
                    Uri uri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=" + AppUtils.getAppPackageName());
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * Opens the market details page for appPkg, optionally pinned to the market app marketPkg. It
     * returns silently when appPkg is null or empty. Any failure to start, such as no activity in
     * the pinned package, is caught and only printed.
     */
    public static void launchAppDetail(Context context, String appPkg, String marketPkg) {
        try {
            if (TextUtils.isEmpty(appPkg)) return;

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg)) {
                // Limits resolution to that one package; when marketPkg is empty, any app that
                // handles market links may answer.
                intent.setPackage(marketPkg);
            }
            // Needed because the caller may pass a non-activity context, and startActivity from
            // such a context throws without NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when packageName exactly equals one installed package name. It builds the
     * full list of names first, so every check walks all installed packages. A null package list
     * gives false.
     */
    public static boolean isAvilible(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        //从packageInfos中将包名逐一取出，存入packageNames中
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        return packageNames.contains(packageName);
    }

    /**
     * Must run before any use of the view fields; each id has to exist in activity_about_v5, or
     * findViewById returns null for that field.
     */
    private void initView() {
        //版本号
        mTvVersion = (TextView) findViewById(R.id.tv_version);
        mTvIntroduction = (TextView) findViewById(R.id.tv_introduction);
        stvUserProtocol = findViewById(R.id.stv_user_protocol);
        stvPrivacyPolicy = findViewById(R.id.stv_privacy_policy);
        stvZenrerenWeb = findViewById(R.id.stv_zenreren_web);
        stvUpdate = findViewById(R.id.stv_update);
        tvVersion = findViewById(R.id.tv_app_version);
        top_view = findViewById(R.id.top_view);
        tvSecretPotorol = findViewById(R.id.tv_secret_potorol);
    }
}
