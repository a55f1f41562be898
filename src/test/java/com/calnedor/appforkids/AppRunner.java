package com.calnedor.appforkids;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Runs the app in Robolectric as a launcher does and taps views as a finger does, through
 * ParentActivity's own touch routing.
 */
final class AppRunner {

    private AppRunner() {
    }

    /**
     * The host's part: media info for every sound, then create, start, resume, show and focus.
     */
    static ActivityController<ParentActivity> launch() {
        // Every sound gets a 500 ms clip with no preparation delay, so any player the app creates
        // can be prepared and played.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // setup runs create, start, post-create, resume and makes the activity visible.
        ActivityController<ParentActivity> controller = Robolectric.buildActivity(ParentActivity.class).setup();
        // setup gives no window focus, so it is given here as a device would.
        controller.windowFocusChanged(true);
        // Runs what resuming and focusing posted to the main looper.
        idle();
        return controller;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ParentActivityFragment screen(ParentActivity activity) {
        // The current screen is the fragment held under this tag.
        return (ParentActivityFragment) activity.getSupportFragmentManager().findFragmentByTag("FragID");
    }

    static void tap(ParentActivity activity, View view) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        long time = SystemClock.uptimeMillis();
        // Down and up at the view's visible centre, 50 ms apart, sent to the activity so its own
        // routing decides which view gets the tap.
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, rect.exactCenterX(), rect.exactCenterY(), 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, rect.exactCenterX(), rect.exactCenterY(), 0));
        idle();
    }
}
