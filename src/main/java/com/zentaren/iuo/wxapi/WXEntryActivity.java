/*
 * Handles the result that WeChat sends back to this activity. onCreate passes the launch intent to
 * the shared AppActivity.wxApi, which then calls onReq or onResp on this instance. onResp forwards
 * a successful login code to AppActivity, then resets AppActivity.ReqState and closes the
 * activity.
 */
package com.zentaren.iuo.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.cocos2dx.javascript.AppActivity;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If wxApi is null, the exception is caught: onResp never runs, so the catch resets
		// ReqState and closes this activity.
		try {
			// 这里AppActivity.wxApi会为null
			AppActivity.wxApi.handleIntent(getIntent(), this);
		} catch (Exception e) {
			e.printStackTrace();
			AppActivity.ReqState = -1;
			finish();
		}
	}

	@Override
	public void onReq(BaseReq req) {
		// Incoming requests are only logged. This path neither touches ReqState nor calls finish.
		Log.d("AD_TAG", "onPayFinish, errCode = ");
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d("AD_TAG", "微信回调" + resp.errCode);

		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			// ReqState records which request began this round trip. Only 0 reads the auth code;
			// any other value leaves this branch with nothing done.
			switch (AppActivity.ReqState) {
			case 0:
				// login
				SendAuth.Resp authResp = (SendAuth.Resp) resp;
				String code = authResp.code;
				AppActivity.listener_weiXin(code);
				break;
			}
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			Log.e("AD_TAG", "发送取消");
			Log.e("AD_TAG", "请求被拒绝");
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			Log.e("AD_TAG", "请求被拒绝");
			break;
		default:
			Log.e("AD_TAG", "发送返回");
			break;
		}
		// This runs after every errCode branch, so ReqState never stays at 0 for a later response.
		AppActivity.ReqState = -1;
		finish();
	}

}
