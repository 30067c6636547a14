/*
 * Shows the app's version name on an about screen and opens UserSecretProtocolActivity for the
 * terms of use or the privacy policy. An integer extra under the key data tells the two apart.
 * onCreate inflates the layout before init looks up views, and the activity itself is the click
 * listener for the back image and both text links. Other screens start it through enterIn.
 */
package com.zenreren.onlinecloudclass.basic.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenreren.base.authentication.activities.UserSecretProtocolActivity;
import com.zenreren.onlinecloudclass.R;

public class AboutUsActivity extends FrameWorkBaseActivity
        implements View.OnClickListener{
    /**
     * TitleTxt shows the version line, and the other two views are the clickable terms and privacy
     * links.
     */
    TextView TitleTxt,mTeremsUs,mPricacyPolicy;
       @Override
       protected void onCreate(Bundle savedInstanceState) {
           super.onCreate(savedInstanceState);
           setContentView(R.layout.baseframework_activity_about_us);
           init();
       }

       private void init(){
           // Registers this activity as the left image's listener, so its clicks reach onClick,
           // where the back-image id calls finish.
           setLeftImgClick(this);
           setCenterTitle(R.string.baseframework_about_us);
           TitleTxt=findViewById(R.id.tv_baseframework_about_us_app_edition);
           mTeremsUs=findViewById(R.id.tv_baseframework_about_us_terems_of_us);
           mPricacyPolicy=findViewById(R.id.tv_baseframework_about_us_privacy_policy);
           mTeremsUs.setOnClickListener(this);
           mPricacyPolicy.setOnClickListener(this);
           // If packageName returns null, string concatenation puts the text null after the V
           // prefix.
           TitleTxt.setText("示例课堂V"+packageName(this));
       }

    /**
     * 获取当前apk版本号
     */
    public static String packageName(Context mContext){
        // Stays null when the package lookup throws, and that null is returned.
        String version = null;
        PackageManager manager = mContext.getPackageManager();
        try {
            // Looks up this app's own package with flags 0 and reads only its versionName.
            PackageInfo packageInfo = manager.getPackageInfo(mContext.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    @Override
          public void onClick(View v) {
              int id = v.getId();
              if (id == R.id.iv_baseframework_actionbarbase_leftbackimg) {
                  finish();
              } else if (id == R.id.tv_baseframework_about_us_terems_of_us) {
                  Intent intent = new Intent(AboutUsActivity.this, UserSecretProtocolActivity.class);
                  // The terms link passes 0 under the key data, and the privacy link below passes
                  // 1; any other id does nothing.
                  intent.putExtra("data", 0);
                  startActivity(intent);
              } else if (id == R.id.tv_baseframework_about_us_privacy_policy) {
                  Intent intent = new Intent(AboutUsActivity.this, UserSecretProtocolActivity.class);
                  intent.putExtra("data", 1);
                  startActivity(intent);
              }
          }

    /**
     * Uses the calling activity as the Intent context and starts this screen with no extras.
     */
    public static void enterIn(Activity activity){
        Intent intent=new Intent(activity,AboutUsActivity.class);
        activity.startActivity(intent);
    }
}
