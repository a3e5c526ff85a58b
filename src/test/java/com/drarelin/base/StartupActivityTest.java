package com.drarelin.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The game centre's built-in game: its start screen hands on to the game screen, which shows the engine's view.
 * The game screen loads the game's native library, which this host does not have: Robolectric makes that load
 * a no-op in the packages it instruments.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.drarelin.base")
public class StartupActivityTest {

    @Test
    public void startScreenOpensTheGame() {
        Intent start = new Intent().putExtra("level", "1");
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class, start).setup().get();
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(startup).getNextStartedActivity();
        assertEquals(XXAndroidActivityBase.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("level"));

        XXAndroidActivityBase game = Robolectric.buildActivity(XXAndroidActivityBase.class, next).setup().get();
        View frame = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(((ViewGroup) frame).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
    }
}
