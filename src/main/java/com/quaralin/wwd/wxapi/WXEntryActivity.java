/*
 * Receives WeChat SDK responses and returns a login code to AppActivity. onCreate gives the intent
 * to wxApi.handleIntent, which calls onReq or onResp here. The static AppActivity.ReqState, also
 * used by AppActivity, must be 0 for an ERR_OK to deliver its code, and this screen sets it to -1
 * on each exit it makes.
 */
package com.quaralin.wwd.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.cocos2dx.javascript.AppActivity;

/**
 * Screen the WeChat SDK opens to deliver a result. It forwards the intent and closes itself after
 * onResp, or at once when wxApi is null.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // handleIntent picks onReq or onResp of this handler. Any exception, such as a null
            // wxApi, goes to the catch.
            AppActivity.wxApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
            AppActivity.ReqState = -1;
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Logging only; it leaves ReqState untouched and does not close the screen.
        Log.d("AD_TAG", "onPayFinish, errCode = ");
    }

    //第三方微信处理回调事件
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
                        // The cast is reached only with ReqState 0, taken to mean a SendAuth login
                        // is pending.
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

        // Runs after every errCode, so a cancel or denial also clears the awaited login.
        AppActivity.ReqState = -1;
        finish();
    }
}
