/*
 * Drives ParentActivity through Robolectric and AppRunner, taps views, and reads SplashFragment2's
 * private fields by reflection. It checks the intro music and frame animation, the settings
 * overlay, the rate prompt, the promotion popup, and the release of the splash when the app
 * closes. launch stores the activity controller that finish tears down after each test, so every
 * test must call launch. startedBefore seeds the start count and is called before launch, because
 * the tests expect the splash to read that count when it is built.
 */
package com.calnedor.appforkids;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.core.Language;
import app.core.MenuCategory;
import app.core.Screen;

@RunWith(RobolectricTestRunner.class)
public class SplashFragment2Test {

    /**
     * The order the animation is expected to play on first start and on each resume. From index 4
     * onward it equals LOOP: OPENING[4..12] is 3,4,3,4,3,5,6,7,6.
     */
    private static final int[] OPENING = {0, 1, 0, 2, 3, 4, 3, 4, 3, 5, 6, 7, 6};
    /**
     * The order the model is expected to switch to once the opening has played through.
     */
    private static final int[] LOOP = {3, 4, 3, 4, 3, 5, 6, 7, 6};

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by launch and reassigned by the closing test; finish dereferences it, so it is never
     * null after a test has run.
     */
    private ActivityController<ParentActivity> controller;

    /** Ends the activity, so no frame loop of a test runs on into the next. */
    @After
    public void finish() {
        // The closing test has already destroyed its restored activity, so teardown is skipped in
        // that case.
        if (!controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void introLoopsMusicFadesInControlsAndPlaysTheOpeningThenTheLoop() throws Exception {
        ParentActivity activity = launch();
        SplashFragment2 splash = (SplashFragment2) AppRunner.screen(activity);

        // These field names must match SplashFragment2's private fields; a rename makes field
        // throw NoSuchFieldException.
        MediaPlayer intro = field(splash, "introPlayer");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(intro).getState());
        assertTrue(intro.isLooping());
        assertEquals(0.89f, shadowOf(intro).getLeftVolume(), 1e-6);

        // The opening runs through to its last step, then the loop order takes over.
        GameImageView animation = field(splash, "splashAnimation");
        // The model is captured once and polled through the resume below, so the test expects the
        // view to keep the same AnimationFrames object.
        AnimationFrames model = animation.getCurrentModelInUse();
        // Done when the order has switched to LOOP, index 0 is selected, and the view shows
        // frames[LOOP[0]], which is frames[3].
        runUntil(() -> Arrays.equals(LOOP, model.getFrameOrder()) && model.getSelectedFrame() == 0
                && animation.getDrawable() == model.getFrames()[LOOP[0]]);

        // Pausing stops the animation and the music; resuming plays the opening again.
        controller.pause();
        // Advances the main looper so the pause work posted to it runs before the states are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(intro).getState());
        assertFalse(model.isRunning());
        controller.resume();
        AppRunner.idle();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(intro).getState());
        // After the resume, the order is back to OPENING.
        assertArrayEquals(OPENING, model.getFrameOrder());
        // Index 1 of OPENING is frame 1, so the view must show frames[1].
        runUntil(() -> model.getSelectedFrame() == 1 && animation.getDrawable() == model.getFrames()[OPENING[1]]);

        // A splash shown afresh takes no touch until its controls have faded in.
        ShadowChoreographer.setPaused(true);
        activity.showFragment(Screen.SPLASH, 2);
        // 100 ms is too short for the fade-in, so the controls are not fully shown yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        SplashFragment2 fresh = (SplashFragment2) AppRunner.screen(activity);
        View play = field(fresh, "playButton");
        AppRunner.tap(activity, play);
        // The early tap was ignored, and the splash is still the current screen.
        assertSame(fresh, AppRunner.screen(activity));
        // After four seconds the fade-in has finished and alpha has reached 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(1f, play.getAlpha(), 0f);
        AppRunner.tap(activity, play);
        assertTrue(AppRunner.screen(activity) instanceof CategoryMenuFragment);
    }

    @Test
    public void playPlaysTheClickAndOpensTheCategoryMenu() throws Exception {
        ParentActivity activity = launch();
        SplashFragment2 splash = (SplashFragment2) AppRunner.screen(activity);
        MediaPlayer click = field(splash, "clickPlayer");

        // The old screen's view is kept until the slide-out has run, so the click is still heard.
        ShadowChoreographer.setPaused(true);
        AppRunner.tap(activity, field(splash, "playButton"));

        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(click).getState());
        // The new screen is already current even though the old view is still attached.
        assertTrue(AppRunner.screen(activity) instanceof CategoryMenuFragment);
    }

    @Test
    public void settingsLanguageFlagSwitchesTheLocaleAndRefreshesTheSplash() throws Exception {
        // Nine earlier starts make this launch the tenth, from which the promotion test expects
        // the promotion icon, so there is one here to compare after the refresh.
        startedBefore(9);
        ParentActivity activity = launch();
        SplashFragment2 splash = (SplashFragment2) AppRunner.screen(activity);
        FrameLayout settings = field(splash, "settingsLayout");
        List<RadioButton> flags = field(splash, "radioButtons");

        AppRunner.tap(activity, field(splash, "settingsButton"));
        assertEquals(View.VISIBLE, settings.getVisibility());
        assertTrue(tagged(flags, Language.en).isChecked());

        // These views are captured before the switch to prove the refresh replaces them.
        Bitmap title = ((BitmapDrawable) ((View) field(splash, "titleText")).getBackground()).getBitmap();
        Object rate = ((View) field(splash, "rateButton")).getBackground();
        View promotion = field(splash, "promotionView");

        AppRunner.tap(activity, tagged(flags, Language.fr));

        assertTrue(tagged(flags, Language.fr).isChecked());
        assertFalse(tagged(flags, Language.en).isChecked());
        assertEquals(Language.fr, AppSettings.getAppLanguage(context));
        assertEquals("fr", activity.getResources().getConfiguration().locale.getLanguage());
        assertEquals("fr", Locale.getDefault().getLanguage());
        // The old title bitmap is recycled instead of being left to the garbage collector.
        assertTrue(title.isRecycled());
        assertNotSame(rate, ((View) field(splash, "rateButton")).getBackground());
        View newPromotion = field(splash, "promotionView");
        assertNotSame(promotion, newPromotion);
        // The new promotion icon starts transparent, ready to fade in again.
        assertEquals(0f, newPromotion.getAlpha(), 0f);
    }

    @Test
    public void settingsCategoriesFollowThePurchaseAndSaveEachToggle() throws Exception {
        ParentActivity activity = launch();
        SplashFragment2 splash = (SplashFragment2) AppRunner.screen(activity);
        FrameLayout settings = field(splash, "settingsLayout");
        List<CheckBox> boxes = field(splash, "categoryCheckBoxes");
        View gear = field(splash, "settingsButton");
        View close = field(splash, "closeButton");
        View play = field(splash, "playButton");

        // Unpurchased: every box is disabled and shows the default set.
        AppRunner.tap(activity, gear);
        for (CheckBox box : boxes) {
            assertFalse(box.isEnabled());
            // Before a purchase, only ANIMALS_1 is shown checked.
            assertEquals(box.getTag() == MenuCategory.ANIMALS_1, box.isChecked());
        }
        // The overlay holds the touches: play beneath it does nothing.
        AppRunner.tap(activity, play);
        // The tap on play fell on the overlay, so the screen did not change.
        assertSame(splash, AppRunner.screen(activity));
        AppRunner.tap(activity, close);
        assertEquals(View.GONE, settings.getVisibility());

        AppSettings.setPurchased(context, true, new Date());
        AppSettings.setCategoryUnlocked(context, MenuCategory.MUSIC, true);
        AppRunner.tap(activity, gear);
        for (CheckBox box : boxes) {
            assertTrue(box.isEnabled());
            // Once a set of unlocked categories is stored, the boxes mirror that set alone, and
            // ANIMALS_1 is no longer checked.
            assertEquals(box.getTag() == MenuCategory.MUSIC, box.isChecked());
        }
        AppRunner.tap(activity, tagged(boxes, MenuCategory.VEHICLES));
        AppRunner.tap(activity, tagged(boxes, MenuCategory.MUSIC));
        // Each tap is saved at once: VEHICLES is added and MUSIC removed, leaving only VEHICLES.
        assertEquals(EnumSet.of(MenuCategory.VEHICLES), AppSettings.getStoredUnlockedCategories(context));

        // Closing gives the splash controls back.
        AppRunner.tap(activity, close);
        assertEquals(View.GONE, settings.getVisibility());
        AppRunner.tap(activity, play);
        assertTrue(AppRunner.screen(activity) instanceof CategoryMenuFragment);
    }

    @Test
    public void ratePromptSlidesInAndOpensTheStorePage() throws Exception {
        // Two earlier starts make this launch the third, which counts one showing and slides the
        // prompt in.
        startedBefore(2);
        ParentActivity activity = launch();
        SplashFragment2 splash = (SplashFragment2) AppRunner.screen(activity);
        View rateLayout = activity.findViewById(R.id.splash_rate_layout);

        assertEquals(1, AppSettings.getReviewShowedCount(context));
        assertEquals(View.VISIBLE, rateLayout.getVisibility());
        // An attached animation shows the slide-in has started.
        assertNotNull(rateLayout.getAnimation());

        // Lets the slide-in finish before the button is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        AppRunner.tap(activity, field(splash, "rateButton"));

        assertEquals(View.GONE, rateLayout.getVisibility());
        assertTrue(AppSettings.hasReviewed(context));
        // Expects a view intent for the store page of the app's own package.
        assertStarted(activity, "market://details?id=com.calnedor.appforkids");
    }

    @Test
    public void promotionFromTheTenthStartOpensThePopupAndItsStoreLinks() throws Exception {
        startedBefore(9);
        ParentActivity activity = launch();
        SplashFragment2 splash = (SplashFragment2) AppRunner.screen(activity);
        ImageView icon = field(splash, "promotionView");
        PromotionViews.PromotionConfig config = field(splash, "promotionConfig");

        AppRunner.tap(activity, icon);
        // Read after the tap, because the tap builds the popup.
        FrameLayoutWithRecycleMethod popup = field(splash, "promotionContainer");
        assertEquals(View.VISIBLE, popup.getVisibility());
        int[] iconIds = {R.id.promotion_promotion_icon_1, R.id.promotion_promotion_icon_2, R.id.promotion_promotion_icon_3};
        for (int i = 0; i < iconIds.length; i++) {
            assertEquals(View.VISIBLE, popup.findViewById(iconIds[i]).getVisibility());
            // The three icons carry config.storeUrls in the same order, under the
            // PROMOTION_URL_KEY tag.
            assertEquals(config.storeUrls[i], popup.findViewById(iconIds[i]).getTag(R.string.PROMOTION_URL_KEY));
        }

        // Tapping the second icon opens the second store link.
        AppRunner.tap(activity, popup.findViewById(iconIds[1]));
        assertStarted(activity, "market://details?id=com.calnedor.puzzleforchildren");

        AppRunner.tap(activity, popup.findViewById(R.id.promotion_close_button));
        assertEquals(View.GONE, popup.getVisibility());

        // Opening it again frees the old popup's bitmaps before building the new one.
        Bitmap oldBackground = ((BitmapDrawable) popup.getBackground()).getBitmap();
        Bitmap oldIcon = ((BitmapDrawable) ((ImageView) popup.findViewById(iconIds[0])).getDrawable()).getBitmap();
        AppRunner.tap(activity, icon);
        FrameLayoutWithRecycleMethod reopened = field(splash, "promotionContainer");
        // Reopening builds a new container instead of reusing the closed one.
        assertNotSame(popup, reopened);
        assertEquals(View.VISIBLE, reopened.getVisibility());
        assertTrue(oldBackground.isRecycled());
        assertTrue(oldIcon.isRecycled());

        // In Danish too, the corner icon shows one of the apps that the popup lists.
        Locale.setDefault(new Locale("da"));
        // Thirty Danish configs are built, and each corner pick is checked against the same
        // config's popup list.
        for (int i = 0; i < 30; i++) {
            PromotionViews.PromotionConfig danish = PromotionViews.PromotionConfig.createForStore();
            // Maps the corner icon's entry name to its popup counterpart, for example app_icon_x
            // to app_icon_in_popup_x, so it can be compared with popupIconIds.
            String app = context.getResources().getResourceEntryName(danish.selectedIcon).replace("app_icon_", "app_icon_in_popup_");
            boolean listed = false;
            for (int popupIcon : danish.popupIconIds) {
                listed |= app.equals(context.getResources().getResourceEntryName(popupIcon));
            }
            assertTrue(app, listed);
        }
    }

    @Test
    public void closingTheAppReleasesTheSplashMusicAndASplashThatNeverRanClosesToo() throws Exception {
        ParentActivity activity = launch();
        MediaPlayer intro = field(AppRunner.screen(activity), "introPlayer");
        Bundle saved = new Bundle();
        // The state is saved before the activity is destroyed so a new activity can be restored
        // from it below.
        controller.saveInstanceState(saved);
        controller.pause().stop().destroy();
        // Lets the posted release run; END is the player's released state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(intro).getState());

        // Restored in the background and closed before it resumes, so its frame loop never started.
        controller = Robolectric.buildActivity(ParentActivity.class).create(saved).start();
        assertTrue(AppRunner.screen(controller.get()) instanceof SplashFragment2);
        // Destroying this controller also makes finish skip its own teardown.
        controller.stop().destroy();
    }

    private ParentActivity launch() {
        controller = AppRunner.launch();
        return controller.get();
    }

    /** The app has started n times before (the first start's reset included). */
    private void startedBefore(int n) {
        AppSettings.resetPreferences(context, false);
        for (int i = 0; i < n; i++) {
            AppSettings.incrementTimesStarted(context);
        }
    }

    /**
     * getNextStartedActivity takes the oldest recorded start off the queue, so each call checks
     * the next intent; if none was started, intent is null and the call fails.
     */
    private static void assertStarted(ParentActivity activity, String url) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    /** Lets the frame loop run in real time, running its posts to the main thread, until done. */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        // Polls every 5 ms for up to 20 seconds, idling the main looper between checks so posts
        // from the frame loop run; it fails with "timed out" once the deadline passes.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(5);
            AppRunner.idle();
        }
    }

    private static <V extends View> V tagged(List<V> views, Object tag) {
        for (V view : views) {
            // Tags are compared by identity, which works for the enum constants the tests pass in;
            // a tag that no view has throws AssertionError naming it.
            if (view.getTag() == tag) {
                return view;
            }
        }
        throw new AssertionError(tag);
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws Exception {
        // Only fields declared on the runtime class itself are found, not inherited ones. The
        // unchecked cast fails only at the caller's assignment, as a ClassCastException.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }
}
