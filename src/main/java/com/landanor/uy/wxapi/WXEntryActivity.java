/*
 * Handles results the WeChat SDK delivers to this activity: onCreate hands the launch intent to
 * the shared AppActivity.wxApi, which calls back onReq or onResp. onResp forwards an auth code to
 * AppActivity.listener_weiXin on success, then resets ReqState to -1 and closes the screen.
 */
package com.landanor.uy.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.cocos2dx.javascript.AppActivity;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // On an exception the catch resets ReqState and finishes; without a response the
            // screen stays open.
            AppActivity.wxApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
            AppActivity.ReqState = -1;
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.d("AD_TAG", "onPayFinish, errCode = ");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.d("AD_TAG","微信回调" + baseResp.errCode);
        switch (baseResp.errCode) {
            // Only when ReqState is 0 is the response cast to SendAuth.Resp and its code
            // forwarded; otherwise a success just reaches the reset below.
            case BaseResp.ErrCode.ERR_OK:
            {
                // 发送成功
                if(AppActivity.ReqState == 0)
                {
                    SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                    String code = resp.code;
                    AppActivity.listener_weiXin(code);
                }
                break;
            }
            case BaseResp.ErrCode.ERR_SENT_FAILED:
            // Label order does not matter in a Java switch, so default still catches every
            // unlisted code.
            default:
            {
                // 发送失败及其他错误
                Log.e("AD_TAG", "发送返回");
                break;
            }
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            {
                // 请求被拒绝
                Log.e("AD_TAG", "请求被拒绝");
                break;
            }
            case BaseResp.ErrCode.ERR_USER_CANCEL:
            {
                // 发送取消
                Log.e("AD_TAG", "发送取消");
                Log.e("AD_TAG", "请求被拒绝");
                break;
            }
        }

        // Runs after every branch, so a later success is forwarded only if ReqState is set back to
        // 0 first.
        AppActivity.ReqState = -1;
        finish();
    }
}
