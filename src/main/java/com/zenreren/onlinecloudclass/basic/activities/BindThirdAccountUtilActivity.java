/*
 * Starts a third-party account authorization with QQ, Weibo or WeChat and passes the resulting
 * openid, nickname and avatar URL to bindOpen along with a platform type code. thirdAuthen picks
 * the platform from the code. QQ and Weibo finish through SDK listeners that are fed from
 * onActivityResult, and Weibo then fetches the profile over Retrofit. WeChat results arrive
 * instead as an event message with code 400. The platform credentials start empty and are filled
 * only by getDataFromConfig, so that method has to run before thirdAuthen for the SDKs to receive
 * real ids. bindOpen is the single sink for all three platforms and has an empty body in this
 * class.
 */
package com.zenreren.onlinecloudclass.basic.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.zenreren.onlinecloudclass.basic.api.InitLoader;
import com.zenreren.onlinecloudclass.basic.bean.EventMessage;
import com.zenreren.onlinecloudclass.utils.RetrofitServiceManager;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

public class BindThirdAccountUtilActivity extends FrameWorkBaseActivity {

    //第三方平台参数
    private String QQ_APPID = "";
    /**
     * These credentials keep their empty initial values until getDataFromConfig copies them from
     * the manifest meta-data.
     */
    private String WEIBO_APPKEY = "";
    private String WEIBO_REDIRECT_URL = "";
    private String WEIXIN_APPID = "";



    /**
     * Static so that the static helpers initOpenidAndToken and ready can read it. It stays null
     * until qqAuthen runs, and ready returns false while it is null.
     */
    private static Tencent mTencent;// qq

    private Oauth2AccessToken mAccessToken;//新浪微博
    private SsoHandler mSsoHandler;
    /**
     * 微博开放平台中 应用的SCOPE.
     */

    private final String WEIBO_SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog," + "invitation_write";

    /**
     * 接入-使用微博 SDK 提供的 UI 认证授权界面
     */
    private AuthInfo mAuthInfo;

    //可显式指定第三方绑定的状态类型
    public int BindWXType = 4;
    /**
     * These values match the case labels in thirdAuthen and are handed to bindOpen as bindType.
     * Because they are public and not final, changing one changes only what bindOpen receives, not
     * which platform thirdAuthen starts.
     */
    public int BindQQType = 1;
    public int BindWBType = 2;

    /**
     * Dispatches 1 to QQ, 2 to Weibo and 4 to WeChat. Any other value falls to default and starts
     * nothing.
     */
    public void thirdAuthen(int logintype) {
        switch (logintype) {
            case 2://weibo
                weiboAuthen();
                break;
            case 4://weixin
                weixinAuthen();
                break;
            case 1://qq
                qqAuthen();
                break;
            default:
                break;
        }
    }

    //qq start
    IUiListener loginListener = new BaseUiListener() {
        @Override
        protected void doComplete(JSONObject values) {
            // The token and openid must be stored on mTencent before the profile request, because
            // getQQUserInfo first calls ready(), which needs both a valid session and an openid.
            initOpenidAndToken(values);
            getQQUserInfo();
        }
    };
    /**
     * A new Tencent instance is created on every call using the current QQ_APPID. The login result
     * comes back through onActivityResult, which forwards it to loginListener.
     */
    private void qqAuthen() {
        mTencent = Tencent.createInstance(QQ_APPID, getApplicationContext());
        mTencent.login(this, QQ_APPID, loginListener);

    }

    private UserInfo mInfo;//QQ登录信息
    private void getQQUserInfo() {
        if (ready(BindThirdAccountUtilActivity.this)) {
            mInfo = new UserInfo(this, mTencent.getQQToken());
            mInfo.getUserInfo(new UserInfoIUIListener());
        }
    }

    /**
     * Passes only non-null, non-empty JSON responses on to doComplete. For example, an empty
     * object {} has length 0 and is dropped just like null. Cancel and error callbacks are
     * ignored.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            if (null == response) {
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            if (jsonResponse != null && jsonResponse.length() == 0) {
                return;
            }
            doComplete((JSONObject) response);
        }

        protected void doComplete(JSONObject values) {
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onError(UiError uiError) {
        }

    }


    /**
     * 保存登录返回的openid&token
     *
     * @param jsonObject
     */
    public static void initOpenidAndToken(JSONObject jsonObject) {
        try {
            // getString throws if any of the three keys is missing, and the catch below swallows
            // it. In that case the session on mTencent is left unchanged.
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 判断 mTencent 是否已经获得了必要的权限
     */
    public static boolean ready(Context context) {
        if (mTencent == null) {
            return false;
        }
        // When this is false, a toast is shown and the caller gets false, so getQQUserInfo stops
        // without requesting the profile.
        boolean ready = mTencent.isSessionValid()
                && mTencent.getQQToken().getOpenId() != null;
        if (!ready) {
            Toast.makeText(context, "login and get openId first, please!",
                    Toast.LENGTH_SHORT).show();
        }
        return ready;
    }

    /**
     * 获取QQ用户信息后的回调
     */
    private class UserInfoIUIListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            JSONObject rawJsonResult = (JSONObject) response;
            try {
                // A missing nickname or avatar key throws JSONException, which is only printed, so
                // bindOpen is not called for that login.
                String nickname = rawJsonResult.getString("nickname");
                String heardurl = rawJsonResult.getString("figureurl_qq_1");
                String heardurlAll = rawJsonResult.getString("figureurl");
                // The openid comes from mTencent rather than from the profile response, so it is
                // the one stored earlier by initOpenidAndToken.
                bindOpen(BindQQType, mTencent.getOpenId(), nickname, heardurl);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError error) {
        }

        @Override
        public void onCancel() {
        }
    }

    /**
     * 绑定逻辑操作
     *
     * @param bindType
     * @param openId
     */
    public void bindOpen(int bindType, String openId, String nickname, String heardUrl) {

    }

    //weibo start

    private void weiboAuthen() {
        // The SsoHandler is kept in a field so that onActivityResult can pass the SSO result to
        // it, which is what triggers authorizeListener.
        WbSdk.install(this, mAuthInfo = new AuthInfo(this, WEIBO_APPKEY, WEIBO_REDIRECT_URL, WEIBO_SCOPE));
        mSsoHandler = new SsoHandler(this);
        mSsoHandler.authorize(authorizeListener);
    }

    /**
     * 微博认证授权回调类。
     * 1. SSO 授权时，需要在 {@link #onActivityResult} 中调用 {@link SsoHandler#authorizeCallBack} 后，
     * 该回调才会被执行。
     * 2. 非 SSO 授权时，当授权结束后，该回调就会被执行。
     */
    private WbAuthListener authorizeListener = new WbAuthListener() {
        @Override
        public void onSuccess(final Oauth2AccessToken values) {
            mAccessToken = values;
            Log.e("SlideThirdActivity", "cause by:" + mAccessToken.getUid());
            // The profile fetch proceeds only for a valid session that has a non-empty uid or a
            // non-empty token.
            if (mAccessToken.isSessionValid() && (!TextUtils.isEmpty(mAccessToken.getUid()) || !TextUtils.isEmpty(mAccessToken.getToken()))) {
                getWeiboUserInfo(mAccessToken.getToken(), mAccessToken.getUid());
            }

        }

        @Override
        public void cancel() {
            Log.e("SlideThirdActivity", "cause by:" + "取消新浪授权");
        }

        @Override
        public void onFailure(WbConnectErrorMessage errorMessage) {
            Log.e("SlideThirdActivity", "cause by:" + errorMessage.getErrorCode() + errorMessage.getErrorMessage());
        }
    };

    private void getWeiboUserInfo(String token, final String uid) {
        showProcessDialog();
        // Builds a Retrofit client on the Weibo API base address. InitLoader issues the user-info
        // request with the token and uid.
        Retrofit retrofit = RetrofitServiceManager.getRetrofit("https://api.weibo.com/");
        new InitLoader(retrofit).getWeiboUserInfo(token, uid).subscribe(new Consumer<String>() {
            @Override
            public void accept(String entity) throws Exception {
                Log.e("SlideThirdActivity", "新浪微博授权成功" + entity);
                JSONObject obj = new JSONObject(entity);
                String heardurl = obj.getString("profile_image_url");
                String nickname = obj.getString("name");
                // The uid captured from the token, not a field of the response, is used as the
                // openid for binding. The progress dialog shown before the request is dismissed on
                // success here and also in the error consumer.
                bindOpen(BindWBType, uid, nickname, heardurl);
                dismissProcessDialog();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.e("SlideThirdActivity", "新浪微博授权失败" + throwable.getCause() + throwable.getMessage());
                dismissProcessDialog();
            }
        });
    }



    //WeiXin start

    private void weixinAuthen() {
        // Stops with a toast when the WeChat package is not installed, so no request is sent.
        if (!checkWeixinClient()) {
            toast("您尚未安装微信客户端，无法使用微信绑定功能");
            return;
        }
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        IWXAPI api = WXAPIFactory.createWXAPI(BindThirdAccountUtilActivity.this, WEIXIN_APPID, true);
        api.registerApp(WEIXIN_APPID);
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for profile access. The result is not returned to this method; it
        // arrives later through onReceiveEvent.
        req.scope = "snsapi_userinfo";
        req.state = "zenreren_weixin_login_thirdbind";
        api.sendReq(req);
    }

    /**
     * 检查是否安装微信客户端
     */
    private boolean checkWeixinClient() {
        final PackageManager pm = getPackageManager();
        // Lists every installed package and compares each name to the WeChat package ignoring
        // case. It returns true on the first match and false if none match.
        List<PackageInfo> installedPackages = pm.getInstalledPackages(0);
        for (PackageInfo pi : installedPackages) {
            if (pi.packageName.equalsIgnoreCase("com.tencent.mm")) {
                return true;
            }
        }
        return false;
    }

    //======================================================================================


    public void getDataFromConfig() {
        try {
            PackageManager packageManager = getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            //返回值带了双引号
            //xml中第三方appid只需要获取其中的数字即可
            QQ_APPID = applicationInfo.metaData.getString("QQ_APPID").replaceAll("[^0-9]", "");
            WEIBO_APPKEY = applicationInfo.metaData.getString("WEIBO_APPKEY").replaceAll("[^0-9]", "");
            WEIBO_REDIRECT_URL = applicationInfo.metaData.getString("WEIBO_REDIRECT_URL");
            WEIXIN_APPID = applicationInfo.metaData.getString("WEIXIN_APPID");
        } catch (PackageManager.NameNotFoundException e) {
        } catch (NullPointerException e) {
            //防止在获取不到meta-data时候，应用退出
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with these two request codes and non-null data are forwarded to the QQ SDK,
        // which then calls loginListener.
        if (requestCode == 11101 || requestCode == 10102) {
            if (data != null) {
                Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
            }
        }

        // SSO 授权回调
        // 重要：发起 SSO 登陆的 Activity 必须重写 onActivityResults
        if (mSsoHandler != null) {
            // Once weiboAuthen has created the handler, every result is passed to it whatever the
            // request code, and the SDK decides whether the result is its own.
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    protected boolean isRegisteredEventBus() {
        // Returning true registers this activity for events, which is how WeChat results reach
        // onReceiveEvent.
        return true;
    }

    //接收微信登录回调事件
    @Override
    public void onReceiveEvent(final EventMessage eventMessage) {
        super.onReceiveEvent(eventMessage);
        if (eventMessage.getCode() == 400) {
            final Intent intent = (Intent) eventMessage.getData();
            // A missing SourceType reads as -5 and falls to default. Only SourceType 2 whose
            // loginflag extra equals "bind" leads to bindOpen with BindWXType, using the openid,
            // nickname and head URL extras.
            switch (intent.getIntExtra("SourceType", -5)) {
                case 2:
                    String WX_OPENID, WEIXIN_NICKNAME, WEIXIN_HEADURL;
                    Bundle extras2wx = intent.getExtras();
                    if (extras2wx == null) return;
                    if (!TextUtils.isEmpty(extras2wx.getString("loginflag"))
                            && extras2wx.getString("loginflag").equals("bind")) {
                        WX_OPENID = extras2wx.getString("WEIXIN_OPENID");
                        WEIXIN_NICKNAME = extras2wx.getString("WEIXIN_NICKNAME");
                        WEIXIN_HEADURL = extras2wx.getString("WEIXIN_HEADURL");
                        bindOpen(BindWXType, WX_OPENID, WEIXIN_NICKNAME, WEIXIN_HEADURL);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
