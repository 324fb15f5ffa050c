/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxActivity, which no registry serves. It has no GL
 * view or thread: runOnGLThread runs the task at once.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

    public void runOnGLThread(Runnable runnable) {
        // The engine's class queues this task on its GL thread; this stub runs it on the caller's
        // thread before returning.
        runnable.run();
    }
}
