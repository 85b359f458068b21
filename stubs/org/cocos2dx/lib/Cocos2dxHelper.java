/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxHelper (the engine is not part of this project):
 * it plays no sound, so stopping effects and music only logs, under the tag "Cocos2dxHelper".
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxHelper {

    private static final String TAG = "Cocos2dxHelper";

    public static void stopAllEffects() {
        Log.d(TAG, "stopAllEffects");
    }

    public static void stopBackgroundMusic() {
        Log.d(TAG, "stopBackgroundMusic");
    }
}
