/*
 * Connects the game to WeChat login. onCreate builds and registers the shared wxApi handle.
 * login_weiXin marks a request as pending and sends an auth request through that handle.
 * listener_weiXin hands the returned code to the script as cc.onWeiXinLogin. The static fields are
 * shared with the entry screens, so onCreate must run before login_weiXin, which otherwise
 * dereferences a null wxApi.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * The game's start screen. It registers the app with WeChat and carries the WeChat login between
 * the game's script and the wxapi.WXEntryActivity screens.
 */
public class AppActivity extends Cocos2dxActivity {

    // Placeholder: replace it with the game's own WeChat AppID.
    public static final String APP_ID = "wx0000000000000000";

    public static IWXAPI wxApi;

    // -1: nothing pending; 0: a login request waits for WeChat's answer.
    public static int ReqState = -1;

    private static AppActivity app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so the static listener_weiXin can reach runOnGLThread; it stays null until the
        // first onCreate, and a later onCreate replaces it.
        app = this;
        wxApi = WXAPIFactory.createWXAPI(this, APP_ID, false);
        wxApi.registerApp(APP_ID);
    }

    // Called by the game's script to ask WeChat for a login code.
    public static void login_weiXin() {
        ReqState = 0;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        wxApi.sendReq(req);
    }

    // Hands WeChat's login code to the game's script.
    public static void listener_weiXin(final String code) {
        app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("cc.onWeiXinLogin(\"" + code + "\");");
            }
        });
    }
}
