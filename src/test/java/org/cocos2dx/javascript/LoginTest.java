/*
 * Covers the successful path. Starting the launcher activity creates wxApi, login_weiXin sends an
 * auth request to WeChat's package, and an ERR_OK answer with a login pending reaches the script
 * through each entry screen.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/** Start, login request, and the login answer through every entry screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void startCreatesTheWeChatApi() throws Exception {
        // Cleared first, so the assertNotNull below passes only if starting the app assigned it.
        AppActivity.wxApi = null;
        Activity started = WeChatPart.startApp();

        assertTrue(started instanceof AppActivity);
        assertNotNull(AppActivity.wxApi);
    }

    @Test
    public void loginCodeReachesTheScriptThroughEveryEntryScreen() throws Exception {
        WeChatPart.startApp();
        // Drops activities started during start-up, so the next started activity read below is the
        // one login_weiXin sent.
        shadowOf(WeChatPart.application()).clearNextStartedActivities();
        AppActivity.ReqState = -1;

        AppActivity.login_weiXin();

        assertEquals(0, AppActivity.ReqState);
        Intent toWeChat = shadowOf(WeChatPart.application()).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        SendAuth.Req sent = new SendAuth.Req();
        // Rebuilds the request from the intent's extras to check the scope that crossed over to
        // WeChat.
        sent.fromBundle(toWeChat.getExtras());
        assertEquals("snsapi_userinfo", sent.scope);

        List<String> screens = WeChatPart.entryScreens();
        assertEquals(54, screens.size());
        for (int i = 0; i < screens.size(); i++) {
            String name = screens.get(i);
            AppActivity.ReqState = 0;
            Activity screen = WeChatPart.answer(name,
                    WeChatPart.loginAnswer(BaseResp.ErrCode.ERR_OK, "code" + i));

            // Screen i answers with "code"+i, so the third screen must log exactly
            // cc.onWeiXinLogin("code2");. This proves each answer is forwarded once and by its own
            // screen, since open clears the logs before each screen.
            assertEquals(name, Collections.singletonList("cc.onWeiXinLogin(\"code" + i + "\");"),
                    WeChatPart.scripts());
            assertEquals(name, -1, AppActivity.ReqState);
            assertTrue(name, screen.isFinishing());
        }
    }
}
