/*
 * Finishes a WeChat request: onCreate passes the launching intent to the shared AppActivity.wxApi,
 * which calls back onResp here; on a success while AppActivity.ReqState is 0, the returned login
 * code goes to AppActivity.listener_weiXin, then the state goes back to -1 and the activity
 * closes.
 */
package com.veltenor.er.wxapi;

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

        // If handleIntent throws, no callback will come to close this screen, so the state is
        // reset and the activity finished on this path.
        try {
            AppActivity.wxApi.handleIntent(this.getIntent(), this);

        } catch (Exception e) {
            e.printStackTrace();
            AppActivity.ReqState = -1;
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        Log.d("AD_TAG", "onPayFinish, errCode = ");
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("AD_TAG", "微信回调" + resp.errCode);

        switch (resp.errCode) {
            // Cancel logs its line and falls through to the denied case; both stop before reaching
            // AppActivity.
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Log.e("AD_TAG", "发送取消");
                // falls through
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Log.e("AD_TAG", "请求被拒绝");
                break;
            case BaseResp.ErrCode.ERR_OK:
                //发送成功
                switch (AppActivity.ReqState) {
                    // The cast relies on a success received with ReqState 0 being a SendAuth
                    // response.
                    case 0: //登录回调
                        SendAuth.Resp sendResp = (SendAuth.Resp) resp; //获取微信传回的code
                        String code = sendResp.code;
                        AppActivity.listener_weiXin(code);
                        break;
                    default:
                        break;
                }
                break;
            default:
                Log.e("AD_TAG", "发送返回");
                break;
        }
        AppActivity.ReqState = -1;
        finish();
    }
}
