/*
 * Shows the pre-splash layout only long enough to measure it. After the first global layout, it
 * passes the root view's size to GameUtils.initScreen, posts a switch to the SPLASH screen, and
 * removes its listener so this happens once. Gaining window focus repeats initScreen with the
 * current size. Pause, resume and focus events are logged to an EventLogger.
 */
package com.calnedor.appforkids;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import app.core.Screen;

public class SplashFragment extends ParentActivityFragment implements EventLogger.EventListener {

    private View rootView;
    private EventLogger lifecycleTracker;

    @Override
    public void onPause() {
        super.onPause();
        lifecycleTracker.log(EventLogger.LifecycleEvent.pause);
    }

    @Override
    public View getTouchTarget() {
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleTracker.log(EventLogger.LifecycleEvent.onresume_running);
    }

    /**
     * Nothing happens on resume, because the layout listener drives the screen switch.
     */
    @Override
    public void doOnResume() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Log.d("splash", "splash onWindowFocusChanged focused");
        if (hasFocus) {
            GameUtils.initScreen(getContext(), rootView.getWidth(), rootView.getHeight());
            lifecycleTracker.log(EventLogger.LifecycleEvent.onWindowFocusChangedFocused);

        } else {
            lifecycleTracker.log(EventLogger.LifecycleEvent.onWindowFocusChangedNotFocused);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup myContainer, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.pre_splash_view, myContainer, false);
        lifecycleTracker = new EventLogger(this);

        // Global layout fires once the view has been measured. Before that, getWidth and getHeight
        // return 0.
        rootView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        GameUtils.initScreen(getContext(), rootView.getWidth(), rootView.getHeight());
                        // Posting defers the fragment change until after this layout callback
                        // returns.
                        rootView.post(new Runnable() {
                            @Override
                            public void run() {

                                ParentActivity activity = getParentActivity();
                                if(activity != null) {


                                    activity.showFragment(Screen.SPLASH, 2);
                                }
                            }
                        });
                        // Removing a listener through an observer that is no longer alive throws
                        // IllegalStateException, hence the check.
                        if (rootView.getViewTreeObserver().isAlive()) {

                            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                });

        return rootView;
    }
}
