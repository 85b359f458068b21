/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxActivity (the engine is not part of this project):
 * a plain Activity that keeps itself as the engine's context; it renders nothing.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

    private static Context sContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
    }

    public static Context getContext() {
        return sContext;
    }
}
