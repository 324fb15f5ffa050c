/*
 * Bridges the SDK's login reply back into the game code. onCreate hands the launching intent to
 * AppActivity.wxApi, which dispatches it to onReq or onResp here. onResp sends the authorization
 * code to AppActivity.listener_weiXin only for ERR_OK while AppActivity.ReqState is 0.
 */
package com.galsatia.yt.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.cocos2dx.javascript.AppActivity;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            // The SDK calls back into this object, which is how onResp receives the reply.
            AppActivity.wxApi.handleIntent(getIntent(), this);
        } catch (Exception e){
            e.printStackTrace();
            // Clears the pending flag on failure too, so a stale 0 cannot outlive this reply.
            AppActivity.ReqState = -1;
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.d("AD_TAG", "onPayFinish, errCode = ");
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("AD_TAG", "微信回调" + resp.errCode);
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Log.e("AD_TAG", "发送取消");
                Log.e("AD_TAG", "请求被拒绝");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Log.e("AD_TAG", "请求被拒绝");
                break;
            case BaseResp.ErrCode.ERR_OK:
                // ReqState 0 marks a pending login request
                if (AppActivity.ReqState == 0) {
                    // Only ERR_OK with ReqState 0 gets here; every other case just logs.
                    SendAuth.Resp authResp = (SendAuth.Resp) resp;
                    String code = authResp.code;
                    AppActivity.listener_weiXin(code);
                }
                break;
            default:
                Log.e("AD_TAG", "发送返回");
                break;
        }
        // Every branch falls through to here, so ReqState becomes -1 and the activity closes after
        // each reply.
        AppActivity.ReqState = -1;
        finish();
    }
}
