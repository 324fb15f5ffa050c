/*
 * Stand-in for the Cocos2d-x engine's JS bridge, which no registry serves. There is no script
 * engine here: evalString logs the script it was given, so a run can read what reached the game.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static int evalString(String value) {
        // The engine's bridge evaluates the script; this stub only logs it, under the tag that
        // WeChatPart.scripts reads.
        Log.d("Cocos2dxJavascriptJavaBridge", value);
        return 0;
    }
}
