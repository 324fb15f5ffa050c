/*
 * Checks, through every WeChat entry screen the manifest lists, the cases that must not reach the
 * script: answers that are errors or arrive with no login pending, a request coming from WeChat,
 * an intent without WeChat's token, and an answer arriving while wxApi is null. Each test loops
 * over the screens. For each screen it sets ReqState, drives the screen through WeChatPart, and
 * then checks what was logged under AD_TAG, what reached the bridge, the final ReqState, and
 * whether the screen finished.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Answers that carry no login, a request from WeChat, and the entry screen opened wrongly. */
@RunWith(RobolectricTestRunner.class)
public class AnswersTest {

    private List<String> screens;

    @Before
    public void startApp() throws Exception {
        WeChatPart.startApp();
        screens = WeChatPart.entryScreens();
        // A manifest with any other number of entry screens fails every test here before any
        // answer is sent.
        assertEquals(54, screens.size());
    }

    private static SendAuth.Resp resp(int errCode) {
        // Each answer carries a code built from its errCode, for example ERR_AUTH_DENIED gives
        // "code-4", so any code that leaked into a script would show which answer it came from.
        return WeChatPart.loginAnswer(errCode, "code" + errCode);
    }

    @Test
    public void answersWithoutLoginForwardNothingAndFinish() throws Exception {
        int[] codes = {BaseResp.ErrCode.ERR_AUTH_DENIED, BaseResp.ErrCode.ERR_USER_CANCEL,
                BaseResp.ErrCode.ERR_SENT_FAILED, BaseResp.ErrCode.ERR_OK};
        // Expected AD_TAG lines, matched by index to codes; ERR_OK logs only one line because it
        // is sent with no login pending.
        List<List<String>> logged = Arrays.asList(
                Arrays.asList("微信回调-4", "请求被拒绝"),
                Arrays.asList("微信回调-2", "发送取消", "请求被拒绝"),
                Arrays.asList("微信回调-3", "发送返回"),
                Collections.singletonList("微信回调0"));
        for (String screen : screens) {
            for (int i = 0; i < codes.length; i++) {
                // A login is pending for each error; ERR_OK comes with none pending.
                AppActivity.ReqState = codes[i] == BaseResp.ErrCode.ERR_OK ? -1 : 0;

                Activity activity = WeChatPart.answer(screen, resp(codes[i]));

                String what = screen + " " + codes[i];
                // Even ERR_OK forwards no script here because ReqState was -1, and every answer
                // still leaves ReqState at -1 and finishes the screen.
                assertEquals(what, logged.get(i), WeChatPart.logs("AD_TAG"));
                assertEquals(what, Collections.emptyList(), WeChatPart.scripts());
                assertEquals(what, -1, AppActivity.ReqState);
                assertTrue(what, activity.isFinishing());
            }
        }
    }

    @Test
    public void requestFromWeChatIsOnlyLogged() throws Exception {
        for (String screen : screens) {
            AppActivity.ReqState = 0;
            ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
            req.message = new WXMediaMessage();

            Activity activity = WeChatPart.request(screen, req);

            // Unlike an answer, a request from WeChat logs one line, keeps the pending ReqState of
            // 0 and leaves the screen open.
            assertEquals(screen, Collections.singletonList("onPayFinish, errCode = "),
                    WeChatPart.logs("AD_TAG"));
            assertEquals(screen, Collections.emptyList(), WeChatPart.scripts());
            assertEquals(screen, 0, AppActivity.ReqState);
            assertFalse(screen, activity.isFinishing());
        }
    }

    @Test
    public void intentWithoutWeChatTokenIsIgnored() throws Exception {
        for (String screen : screens) {
            AppActivity.ReqState = 0;
            Bundle extras = new Bundle();
            // The extras hold a well-formed ERR_OK answer but lack what MMessageActV2.send adds,
            // including the wx_token_key WeChatPart.send sets, so the screen forwards nothing and
            // keeps ReqState at 0.
            resp(BaseResp.ErrCode.ERR_OK).toBundle(extras);
            Intent intent = new Intent().setClassName(WeChatPart.application(), screen)
                    .putExtras(extras);

            Activity activity = WeChatPart.open(screen, intent);

            assertEquals(screen, Collections.emptyList(), WeChatPart.scripts());
            assertEquals(screen, 0, AppActivity.ReqState);
            assertFalse(screen, activity.isFinishing());
        }
    }

    @Test
    public void screenOpenedBeforeAppActivityResetsStateAndFinishes() throws Exception {
        // Only the @Before call to startApp assigns wxApi, so it stays null for every screen in
        // this loop; even an ERR_OK answer with a login pending then reaches no script, yet
        // ReqState is reset and the screen finishes.
        AppActivity.wxApi = null;
        for (String screen : screens) {
            AppActivity.ReqState = 0;

            Activity activity = WeChatPart.answer(screen, resp(BaseResp.ErrCode.ERR_OK));

            assertEquals(screen, Collections.emptyList(), WeChatPart.scripts());
            assertEquals(screen, -1, AppActivity.ReqState);
            assertTrue(screen, activity.isFinishing());
        }
    }
}
