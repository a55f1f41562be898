/*
 * Single activity that hosts one ParentActivityFragment at a time in the quiz_zoom_in_view
 * container and sets locale, font, immersive mode and portrait orientation. Screen changes go
 * through attachFragment, which swaps fragments at once unless pauseManager reports paused. In
 * that case it remembers the request for resumePendingFragment to replay from doOnResume. Every
 * touch goes to the current fragment's touch target. A count of fragment changes lets it drop
 * releases from pointers that went down on an earlier fragment. An idle timer started on leaving
 * the app makes doOnResume restart the app once expired.
 */
package com.calnedor.appforkids;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.core.IdleKillTimer;
import app.core.Language;
import app.core.MenuCategory;
import app.core.Screen;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class ParentActivity extends FragmentActivity implements EventLogger.EventListener {
    private IdleKillTimer idleTimer;

    /**
     * When true, leaving the app does not start the idle timer.
     */
    private AtomicBoolean purchasing;
    private FragmentManager fragmentManager;
    /**
     * True when a fragment change was requested while paused; saved in the instance state so the
     * pending change survives recreation.
     */
    private boolean attachFragmentOnResume;
    private boolean firstFragment;
    private Timer uiTimer;
    private Runnable hideUiRunnable;
    private Handler handler;

    private SparseIntArray pointerCounters;
    /**
     * Grows by one on each committed fragment change; each pointer's down records its value in
     * pointerCounters so the matching up can be checked.
     */
    private int fragmentChangeCounter;
    private EventLogger pauseManager;
    private ParentActivityFragment currentFragment;
    private int transitionType;


    public void setPurchasing(boolean purchasing) {
        this.purchasing.set(purchasing);
    }

    /**
     * Type 0 slides in from the right, type 1 from the left; any other value, such as the 2 used
     * for the first screen, leaves the default transition.
     */
    private void applyTransitionAnim(final FragmentTransaction t, final int type) {
        if (type == 0) {
            t.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right);
        }

        if (type == 1) {
            t.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left);
        }
    }

    private void applyStoredLocale() {
        Language language = AppSettings.getAppLanguage(getBaseContext());
        setLocale(language);
    }

    /**
     * Builds the locale from the language's primary code and stores it in GameUtils and as the JVM
     * default. It then pushes it into the base context's resources so later string lookups use it.
     */
    public void setLocale(Language language) {
        Locale locale = new Locale(language.primaryCode);
        GameUtils.setLocale(locale);
        Locale.setDefault(locale);

        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    public void showFragment(Screen screen, int animType) {
        ParentActivityFragment fragment = Screen.createFragment(screen);
        attachFragment(fragment, animType);
    }

    /**
     * The category travels as its enum name under the game_cat_id argument key.
     */
    public void showFragmentWithCategory(Screen screen, MenuCategory menuCategory, int animType) {
        ParentActivityFragment fragment = Screen.createFragment(screen);

        Bundle bundle = new Bundle();
        bundle.putString("game_cat_id", menuCategory.name());

        fragment.setArguments(bundle);

        attachFragment(fragment, animType);
    }

    /**
     * currentFragment and transitionType are stored before the pause check so a deferred request
     * can be replayed with the same values. If several requests arrive while paused, only the last
     * is kept.
     */
    private void attachFragment(ParentActivityFragment fragment, int animType) {
        this.currentFragment = fragment;
        this.transitionType = animType;

        if (!pauseManager.isPaused()) {
            // only attach the fragment when not paused,
            // otherwise it is attached on resume
            GameUtils.updateLocale(this);
            Log.d("fcrash", "not paused");
            currentFragment.attachActivity(this);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            applyTransitionAnim(transaction, animType);

            if (firstFragment) {
                firstFragment = false;
                // The container is empty for the first fragment, so it is added. Later ones
                // replace it, all under the FragID tag that onCreate uses to find the fragment
                // after recreation.
                transaction.add(R.id.quiz_zoom_in_view, currentFragment, "FragID");
            } else {
                transaction.replace(R.id.quiz_zoom_in_view, currentFragment, "FragID");
            }

            // Bumped before commit so any pointer still down from the old fragment no longer
            // matches on its up.
            fragmentChangeCounter++;

            transaction.commit();
            fragmentManager.executePendingTransactions();
        } else {
            Log.d("fcrash", "is puase dont start fragment");
            attachFragmentOnResume = true;
        }
    }

    /**
     * The flag is cleared first; if pauseManager still reports paused, attachFragment simply sets
     * it again.
     */
    private void resumePendingFragment() {
        if (attachFragmentOnResume) {
            Log.d("fcrash", "running doNextRoundInQuiz() in doOnresumeFragments: since createAnimationOrRewardOnResume " + attachFragmentOnResume);
            attachFragmentOnResume = false;

            attachFragment(currentFragment, transitionType);
        } else {
            Log.d("fcrash", "WILL NOT run doNextRoundInQuiz() in doOnresumeFragments: since createAnimationOrRewardOnResume " + attachFragmentOnResume);
        }
    }

    /**
     * Empty body drops the back key, so it never finishes this activity.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Super is not called and the result is always false, so the activity's own view hierarchy
        // is bypassed. ACTION_CANCEL and other unlisted actions are not forwarded.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                int pointerId = event.getPointerId(event.getActionIndex());
                pointerCounters.put(pointerId, fragmentChangeCounter);

                currentFragment.getTouchTarget().dispatchTouchEvent(event);

                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                int pointerId = event.getPointerId(event.getActionIndex());
                pointerCounters.put(pointerId, fragmentChangeCounter);

                currentFragment.getTouchTarget().dispatchTouchEvent(event);

                break;
            }
            case MotionEvent.ACTION_MOVE:
                currentFragment.getTouchTarget().dispatchTouchEvent(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP: {
                int pointerId = event.getPointerId(event.getActionIndex());
                // SparseIntArray returns 0 for an unknown id. Example: a pointer goes down at
                // counter 3 and a fragment change makes it 4; the up sees 3 and is dropped, and
                // the entry stays until that id goes down again.
                int storedCounter = pointerCounters.get(pointerId);

                if (storedCounter != fragmentChangeCounter) {
                    // pointer started on another fragment, dont send event
                    break;
                }

                pointerCounters.delete(pointerId);

                currentFragment.getTouchTarget().dispatchTouchEvent(event);
                break;
            }
        }

        return false;
    }

    /**
     * The TimerTask runs on the Timer's own thread, so it posts to a Handler created on the
     * calling thread, onCreate's main thread, where the window can be changed. Removing any queued
     * run first keeps posts from piling up. The first run comes 5 seconds after start, then every
     * 5 seconds.
     */
    private void startUiTimer() {
        if (handler == null) {
            handler = new Handler();
        }

        hideUiRunnable = new Runnable() {
            @Override
            public void run() {
                GameUtils.setImmersiveMode(ParentActivity.this.getWindow());
            }
        };

        uiTimer = new Timer();

        // once started, Timer runs until the Activity
        // is destroyed
        TimerTask hideUiTask = new TimerTask() {

            @Override
            public void run() {

                handler.removeCallbacks(hideUiRunnable);
                handler.postDelayed(hideUiRunnable, 0);
            }
        };

        uiTimer.scheduleAtFixedRate(hideUiTask, 5000, 5000);
    }

    /**
     * A second call finds uiTimer null and does nothing.
     */
    private void cancelUiTimer() {
        if (uiTimer != null) {
            uiTimer.cancel();
            uiTimer = null;
            hideUiRunnable = null;
        }
    }

    /**
     * Only a display rotated 180 degrees gives reverse portrait; 0, 90 and 270 all request normal
     * portrait.
     */
    @TargetApi(9)
    private void updateOrientation() {

        int rotation = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        Log.d("rota", "rotaion " + rotation);

        int targetOrientation;

        if (rotation == Surface.ROTATION_180) {
            targetOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
        } else {
            targetOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }

        setRequestedOrientation(targetOrientation);
    }

    private void applyWindowSettings() {
        GameUtils.setImmersiveMode(getWindow());
        updateOrientation();
    }

    private void applyFont() {
        Typeface tf = Typeface.createFromAsset(this.getAssets(), "mtbold.ttf");
        GameUtils.setTypeface(tf);
    }

    /**
     * Called through the EventLogger.EventListener interface. An expired idle timer asks GameUtils
     * to restart the app. The timer is then reset and the locale refreshed before any deferred
     * fragment change is attached.
     */
    @Override
    public void doOnResume() {
        if (idleTimer.isExpired()) {
            Log.d("splash", "parent doonresume restart");
            GameUtils.restartApp(this);
        }

        Log.d("splash", "parent doonresume");
        idleTimer.resetTimer();

        GameUtils.updateLocale(this);
        resumePendingFragment();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the splash and category menu fragments receive activity results; for any other
        // screen the result is dropped.
        if (currentFragment != null && (currentFragment instanceof SplashFragment2 || currentFragment instanceof CategoryMenuFragment)) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d("peoo", "oncreate i parent");

        applyWindowSettings();

        // If inflating the layout throws, the process is killed instead of continuing without a
        // content view.
        try {
            setContentView(R.layout.quiz_view);
        } catch (RuntimeException re) {
            // probably started in pause mode
            Log.e("crash", "Probably started in pause mode ", re);
            GameUtils.killProcess();
        }

        idleTimer = new IdleKillTimer();
        GameUtils.initResourceBaseUri(this);
        AppSettings.resetPreferences(this, false);
        AppSettings.incrementTimesStarted(this);

        applyStoredLocale();
        applyFont();

        startUiTimer();

        purchasing = new AtomicBoolean(false);
        pauseManager = new EventLogger(this);
        pointerCounters = new SparseIntArray();
        // The fragment manager must exist before showFragment, which also needs pauseManager.
        fragmentManager = getSupportFragmentManager();

        // A fresh start shows the pre-splash screen with type 2, which applies no slide animation.
        // On recreation the fragment manager has already restored the fragment, so it is found by
        // its FragID tag and linked back to this activity. The counter and pending flag come back
        // from onSaveInstanceState.
        if (savedInstanceState == null) {
            fragmentChangeCounter = 0;
            firstFragment = true;
            attachFragmentOnResume = false;
            showFragment(Screen.PRE_SPLASH, 2);
        } else {
            fragmentChangeCounter = savedInstanceState.getInt("fragmentChangeCounter");
            firstFragment = false;
            attachFragmentOnResume = savedInstanceState.getBoolean("createAnimationOrRewardOnResume");
            currentFragment = (ParentActivityFragment) fragmentManager.findFragmentByTag("FragID");
            currentFragment.attachActivity(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer thread so it no longer posts UI work for a destroyed activity.
        cancelUiTimer();
        fragmentManager = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Lifecycle changes are reported to pauseManager, whose isPaused() decides whether
        // attachFragment swaps fragments at once.
        pauseManager.log(EventLogger.LifecycleEvent.pause);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("splash", "parent onresume");
        pauseManager.log(EventLogger.LifecycleEvent.onresume_running);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read back in onCreate.
        outState.putInt("fragmentChangeCounter", fragmentChangeCounter);
        outState.putBoolean("createAnimationOrRewardOnResume", attachFragmentOnResume);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();

        if (!isFinishing() && !purchasing.get()) {
            // if we're not finishing the Activity and not
            // purchasing, start the non-foucused timer,
            // the app is restarted on resume once
            // isExpired() for idleTimer returns true
            Log.d("powerdown", "root onUserLeaveHint start non foucused timer");
            idleTimer.startTimer();
        } else {
            // if we are exiting the app, reset the timer
            Log.d("powerdown", "root onUserLeaveHint isfinishing() or purchasing");
            idleTimer.resetTimer();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        EventLogger.LifecycleEvent event;
        String msg;
        if (hasFocus) {
            event = EventLogger.LifecycleEvent.onWindowFocusChangedFocused;
            msg = "parent onWindowFocusChanged focused";
        } else {
            event = EventLogger.LifecycleEvent.onWindowFocusChangedNotFocused;
            msg = "parent onWindowFocusChanged not focused";
        }

        Log.d("parent", msg);
        pauseManager.log(event);
        // currentFragment is set in onCreate on both paths, so it is not null once focus
        // events arrive.
        currentFragment.onWindowFocusChanged(hasFocus);
    }
}
