/*
 * Helper for the tests that plays Android's launcher and the WeChat app. startApp launches
 * whatever activity the manifest marks as launcher. entryScreens lists every activity whose name
 * ends in .wxapi.WXEntryActivity. answer and request turn a WeChat response or request into a
 * bundle and deliver it through the SDK's MMessageActV2.send, then open the screen with the intent
 * that send started. Logs are cleared on every open, so scripts and logs report only what the most
 * recent screen did.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Plays Android's part in starting the app, and WeChat's part in answering it. */
final class WeChatPart {

    static Application application() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the activity that the manifest's launcher entry names. */
    static Activity startApp() throws Exception {
        Intent launch = application().getPackageManager()
                .getLaunchIntentForPackage(application().getPackageName());
        Class<? extends Activity> launcher = activityClass(launch.getComponent().getClassName());
        // setup() runs create, start and resume, so onCreate has already assigned
        // AppActivity.wxApi when this returns.
        return Robolectric.buildActivity(launcher, launch).setup().get();
    }

    /** The manifest's WeChat entry screens. */
    static List<String> entryScreens() throws Exception {
        List<String> screens = new ArrayList<>();
        for (ActivityInfo info : application().getPackageManager().getPackageInfo(
                application().getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            // Matches by suffix, so an entry screen is found whatever package prefix comes before
            // .wxapi.
            if (info.name.endsWith(".wxapi.WXEntryActivity")) {
                screens.add(info.name);
            }
        }
        return screens;
    }

    /** WeChat's answer to a login request. */
    static SendAuth.Resp loginAnswer(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "state";
        return resp;
    }

    static Activity answer(String screen, BaseResp resp) throws Exception {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        return send(screen, bundle);
    }

    static Activity request(String screen, BaseReq req) throws Exception {
        Bundle bundle = new Bundle();
        req.toBundle(bundle);
        return send(screen, bundle);
    }

    /** Sends the bundle to the screen the way WeChat does, then opens the screen with it. */
    private static Activity send(String screen, Bundle bundle) throws Exception {
        // Put in before the SDK send so that it travels in the intent; AnswersTest opens a screen
        // without it and expects the bundle to be ignored.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = application().getPackageName();
        args.targetClassName = screen;
        args.bundle = bundle;
        args.launchMode = 0;
        MMessageActV2.send(application(), args);
        // Robolectric records the started intent instead of launching the screen, so the intent is
        // taken from the started-activities queue and the screen is built from it directly.
        return open(screen, shadowOf(application()).getNextStartedActivity());
    }

    static Activity open(String screen, Intent intent) throws Exception {
        // Reset before the screen is created, so log lines and scripts from earlier screens do not
        // count toward the next assertions.
        ShadowLog.reset();
        return Robolectric.buildActivity(activityClass(screen), intent).setup().get();
    }

    /** The scripts the stand-in JS bridge was given. */
    static List<String> scripts() {
        return logs("Cocos2dxJavascriptJavaBridge");
    }

    static List<String> logs(String tag) {
        List<String> logs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            logs.add(item.msg);
        }
        return logs;
    }

    private static Class<? extends Activity> activityClass(String name) throws Exception {
        // asSubclass throws ClassCastException when the named class is not an Activity, failing
        // the test at once.
        return Class.forName(name).asSubclass(Activity.class);
    }
}
