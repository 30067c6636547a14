/*
 * Receives the results that the WeChat SDK sends back to the app after a payment and announces a
 * successful payment through EventBusUtils. onCreate reads the WEIXIN_APPID meta-data, builds the
 * IWXAPI with it and passes the launching intent to handleIntent, which calls back onResp or onReq
 * on this activity. onNewIntent does the same for later intents. onResume finishes the activity,
 * so it stays open only while it handles an intent.
 */
package com.zenreren.onlinecloudclass.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.zenreren.onlinecloudclass.basic.bean.EventMessage;
import com.zenreren.onlinecloudclass.utils.EventBusUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private String TAG = "WXPayEntryActivity.this";

	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String appId = null;
		try {
			ApplicationInfo appInfo = this.getPackageManager()
					.getApplicationInfo(this.getPackageName(),
							PackageManager.GET_META_DATA);

			if (appInfo.metaData != null) {

				appId = appInfo.metaData.getString("WEIXIN_APPID");
			}
		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();
		}

		// A missing or empty meta-data value falls back to a fixed literal, so api is never null
		// when handleIntent runs.
		if (appId != null && !appId.equals("")){
			api = WXAPIFactory.createWXAPI(this, appId);
		}else {
			api = WXAPIFactory.createWXAPI(this, "WEIXIN_APPID_PLACEHOLDER");
		}

		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		setIntent(intent);
		api.handleIntent(intent, this);
	}

	// 支付结果返回此处
	@Override
	public void onResp(BaseResp resp) {
		Log.d("支付返回",""+resp.errCode);
		Log.d("支付返回",""+resp.errStr);
		Log.d("支付返回",""+resp.toString());
		Log.d("支付返回",""+resp.checkArgs());
		Log.d("支付返回",""+resp.getType());

		// Responses that are not payments are only logged, and this branch does nothing for them.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			Log.d(TAG, "onPayFinish,errCode=" + resp.errCode);

			finish();
			// Only ERR_OK posts the message with code 500; cancelled or failed payments post
			// nothing, so listeners hear only about success.
			if (resp.errCode == BaseResp.ErrCode.ERR_OK){
				EventBusUtils.post(new EventMessage<>(500));
			}
		}
	}

	// 微信发送请求到第三方应用时，会回调到该方法
	@Override
	public void onReq(BaseReq req) {
		Log.d("支付返回1",""+req.toString());
		Log.d("支付返回1",""+req.checkArgs());
		Log.d("支付返回1",""+req.getType());
	}
}
