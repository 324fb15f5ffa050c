/*
 * Closes the loop for WeChat SDK calls: the intent passes from onCreate through
 * AppActivity.wxApi.handleIntent into onResp. A login code reaches AppActivity.listener_weiXin
 * only while the static AppActivity.ReqState is 0. That shared state becomes -1 each time this
 * screen finishes itself, whether after a response or after a failed dispatch.
 */
package com.solvoto.juy.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.cocos2dx.javascript.AppActivity;

/**
 * Screen the WeChat SDK opens to deliver a result. It forwards the intent and closes itself once a
 * response arrives, or at once when wxApi is null.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // handleIntent dispatches to onReq or onResp of this handler; a null wxApi throws and
            // lands in the catch.
            AppActivity.wxApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
            // Resetting here keeps an unfinished request from accepting a later ERR_OK.
            AppActivity.ReqState = -1;
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        Log.d("AD_TAG", "onPayFinish, errCode = ");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.d("AD_TAG", "微信回调"+baseResp.errCode);

        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Log.e("AD_TAG", "发送取消");
                Log.e("AD_TAG", "请求被拒绝");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Log.e("AD_TAG", "请求被拒绝");
                break;
            case BaseResp.ErrCode.ERR_OK:
                //请求并获取到回调
                if(AppActivity.ReqState == 0){
                    // A zero ReqState is taken to mean the pending request was a SendAuth login,
                    // so the cast to read its code follows.
                    SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                    final String code = resp.code;
                    //把授权 code 交给 AppActivity
                    AppActivity.listener_weiXin(code);
                }
                break;
            default:
                Log.e("AD_TAG", "发送返回");

                break;
        }

        // Reached for every errCode, so one response always ends the pending login.
        AppActivity.ReqState = -1;
        finish();
    }
}
