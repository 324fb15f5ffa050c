/*
 * Handles WeChat SDK callbacks: onCreate passes the launching intent to AppActivity.wxApi, which
 * calls onReq or onResp here. onResp forwards a successful auth code to
 * AppActivity.listener_weiXin, then resets the shared static AppActivity.ReqState to -1 and closes
 * the activity.
 */
package com.talneren.gik.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.cocos2dx.javascript.AppActivity;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler  {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Any exception, including a null wxApi, clears ReqState and closes the activity
            // instead of waiting for a callback.
            AppActivity.wxApi.handleIntent(getIntent(), this);
        }
        catch (Exception e){
            e.printStackTrace();
            AppActivity.ReqState = -1;
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseRequest) {
        Log.d("AD_TAG", "onPayFinish, errCode = ");
    }

    @Override
    public void onResp(BaseResp baseResponse) {
        Log.d("AD_TAG", "微信回调" + baseResponse.errCode);
        switch (baseResponse.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Log.e("AD_TAG", "请求被拒绝");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Log.e("AD_TAG", "发送取消");
                Log.e("AD_TAG", "请求被拒绝");
                break;
            case BaseResp.ErrCode.ERR_OK:
                // ReqState 0 gates forwarding: with any other value an ERR_OK result is dropped,
                // and the cast assumes such a response is a SendAuth.Resp.
                if(AppActivity.ReqState == 0) {
                    String code = ((SendAuth.Resp) baseResponse).code;
                    AppActivity.listener_weiXin(code);
                }
                break;
            default:
                Log.e("AD_TAG", "发送返回");
                break;
        }
        // Reached for every errCode, so one response uses up the ReqState 0 gate.
        AppActivity.ReqState = -1;

        finish();
    }

}
