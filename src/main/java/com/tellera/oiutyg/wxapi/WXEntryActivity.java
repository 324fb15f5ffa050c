/*
 * Receives WeChat Open SDK callbacks for AppActivity and hands the code from a successful login
 * back to it. onCreate passes the launching intent to the shared AppActivity.wxApi, which calls
 * back onReq or onResp on this activity. onResp reads and then clears the static
 * AppActivity.ReqState, so a code is forwarded only while a request is marked pending.
 */
package com.tellera.oiutyg.wxapi;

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
        // A null wxApi throws here; the catch resets ReqState and finishes.
        try{
            AppActivity.wxApi.handleIntent(getIntent(), this);
        }catch(Exception e){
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
    public void onResp(BaseResp resp) {
        Log.d("AD_TAG", "微信回调" + resp.errCode);
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // The cast below assumes a ReqState of 0 means the outstanding request was a
                // SendAuth login, so only that state's successful response is read as an auth
                // code.
                if(AppActivity.ReqState == 0){
                    SendAuth.Resp authResp = (SendAuth.Resp) resp;
                    String code = authResp.code;
                    AppActivity.listener_weiXin(code);
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Log.e("AD_TAG","发送取消");
                Log.e("AD_TAG","请求被拒绝");

                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Log.e("AD_TAG","请求被拒绝");
                break;
            default:
                Log.e("AD_TAG","发送返回");
                break;
        }
        // Clearing to -1 after every outcome, including cancel and denial, keeps a later response
        // from acting on this request's state.
        AppActivity.ReqState = -1;
        finish();
    }
}
