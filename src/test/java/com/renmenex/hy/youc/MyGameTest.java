/*
 * Checks that the launcher intent resolves to MyGame and that launching it records the activity
 * statically and keeps the screen on. It also checks that the dismiss-keyguard flag is set after a
 * pause and that a full back-key press finishes the activity.
 */
package com.renmenex.hy.youc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyGameTest {

    private static boolean hasFlag(MyGame game, int flag) {
        // Reads the window's layout flags; a non-zero AND result means the bit is set.
        return (game.getWindow().getAttributes().flags & flag) != 0;
    }

    @Test
    public void launcherStartsMyGame() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MyGame.class.getName(), launch.getComponent().getClassName());

        ActivityController<MyGame> controller = Robolectric.buildActivity(MyGame.class, launch).setup();
        MyGame game = controller.get();
        assertSame(game, MyGame.activity);
        assertSame(game, MyGame.getContext());
        assertTrue(hasFlag(game, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
        controller.pause();
        assertTrue(hasFlag(game, WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD));

        // Sends both down and up, as a real key press does; MyGame is expected to pass back on to
        // Activity, which finishes it.
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue("the back key went on to super", game.isFinishing());
    }
}
