/*
 * Robolectric tests of ParentActivity's lifecycle handling. Launch measures the root view into
 * GameUtils' sides and shows the splash. A screen switch requested while the screen is locked
 * waits for the window focus. Returning after more than two seconds away restarts the activity,
 * and returning sooner keeps the current screen and ignores back. The controller drives each
 * lifecycle event in the order the platform delivers it.
 */
package com.calnedor.appforkids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.core.Screen;

// app.core is instrumented so that IdleKillTimer's System.currentTimeMillis follows Robolectric's
// clock; by default it reads the wall clock.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "app.core")
public class ParentActivityTest {

    @Test
    public void launchMeasuresTheScreenAndHandsOverToTheSplash() {
        ParentActivity activity = AppRunner.launch().get();

        View root = activity.findViewById(R.id.quiz_zoom_in_view);
        // The short and long sides come from the root view's laid-out size, whatever the
        // orientation.
        assertEquals(Math.min(root.getWidth(), root.getHeight()), GameUtils.shortSide);
        assertEquals(Math.max(root.getWidth(), root.getHeight()), GameUtils.longSide);
        assertTrue(AppRunner.screen(activity) instanceof SplashFragment2);
    }

    @Test
    public void aSwitchAskedForWhileLockedHappensOnlyWhenFocusComesBack() {
        ActivityController<ParentActivity> controller = AppRunner.launch();
        ParentActivity activity = controller.get();
        ParentActivityFragment splash = AppRunner.screen(activity);

        // Pause and focus loss, as a screen lock sends them, before the switch is requested.
        controller.pause().windowFocusChanged(false);
        activity.showFragment(Screen.MENU, 1);
        // Screen lock: the resume arrives before the focus.
        controller.resume();
        AppRunner.idle();
        // The resume alone does not show the menu; the splash is still the same fragment instance.
        assertSame(splash, AppRunner.screen(activity));

        controller.windowFocusChanged(true);
        AppRunner.idle();
        assertTrue(AppRunner.screen(activity) instanceof CategoryMenuFragment);
    }

    @Test
    public void comingBackMoreThanTwoSecondsAfterLeavingRestartsTheApp() {
        ActivityController<ParentActivity> controller = AppRunner.launch();
        ParentActivity activity = controller.get();

        // 2001 ms is just past the two seconds that the test name sets as the limit.
        leaveAndComeBack(controller, 2001);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ParentActivity.class.getName(), started.getComponent().getClassName());
        // The app restarts as a new ParentActivity and finishes the current one.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void comingBackSoonerResumesWhereItWasAndBackDoesNothing() {
        ActivityController<ParentActivity> controller = AppRunner.launch();
        ParentActivity activity = controller.get();
        ParentActivityFragment splash = AppRunner.screen(activity);

        // A 1000 ms absence is within the limit.
        leaveAndComeBack(controller, 1000);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppRunner.idle();

        // Back neither starts an activity nor finishes this one, and the splash stays the same
        // fragment.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertSame(splash, AppRunner.screen(activity));
    }

    /**
     * The home button: leave hint, pause, focus lost, stop; then back after the given time.
     */
    private static void leaveAndComeBack(ActivityController<ParentActivity> controller, long awayMillis) {
        controller.userLeaving().pause().windowFocusChanged(false).stop();
        // Advances the main looper's clock, so timers read the time away through the instrumented
        // clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(awayMillis));
        controller.restart().resume().windowFocusChanged(true);
        AppRunner.idle();
    }
}
