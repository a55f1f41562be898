/*
 * Drives the category menu through ParentActivity as a user would, starting each test from the
 * splash screen's play button. It checks the two-column grid and its locks, the menu music's loop,
 * volume and fade-out, opening a game or the quiz by touch, the purchase dialog, and how purchase
 * reports from BillingManager lock and unlock the categories. Players are collected as they are
 * created so the music can be found by its raw resource.
 */
package com.calnedor.appforkids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.core.MenuCategory;

@RunWith(RobolectricTestRunner.class)
public class CategoryMenuFragmentTest {

    /**
     * Filled by the create listener set in openMenu, in creation order.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private ParentActivity activity;
    private CategoryMenuFragment menu;

    /**
     * The user's way in: launch, wait for the splash controls to fade in, tap play. Robolectric's
     * looping MediaPlayer doubles its pending events each time its clip ends, so the two looping
     * musics get a clip longer than any test runs.
     */
    @Before
    public void openMenu() {
        // The keys match the android.resource URI that GameUtils.createPlayer builds from a
        // resource id.
        for (int id : new int[] {R.raw.intro_happy_day2, R.raw.scrollworldbackgroundmusic1b}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                    + RuntimeEnvironment.getApplication().getPackageName() + "/" + id), new ShadowMediaPlayer.MediaInfo(3600000, 0));
        }
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        activity = AppRunner.launch().get();
        idleFor(6000);
        AppRunner.tap(activity, activity.findViewById(R.id.splash_play_button));
        // The fragment under the FragID tag is now the menu; the cast fails if play opened
        // anything else.
        menu = (CategoryMenuFragment) AppRunner.screen(activity);
    }

    @Test
    public void gridShowsEveryCategoryInTwoColumnsLocksTheUnavailableAndLoopsTheMusic() {
        idleFor(1500);
        MenuCategory[] categories = MenuCategory.values();
        int width = button(MenuCategory.ANIMALS_1).getWidth();
        int height = button(MenuCategory.ANIMALS_1).getHeight();
        for (int i = 0; i < categories.length; i++) {
            View cell = (View) button(categories[i]).getParent();
            // Cell i sits in column i % 2 and row i / 2: the fourth category, i = 3, starts one
            // width across and one height down.
            assertEquals(categories[i].name(), (i % 2) * width, cell.getLeft());
            assertEquals(categories[i].name(), (i / 2) * height, cell.getTop());
        }
        assertEquals(2 * width, button(MenuCategory.QUIZ).getWidth());
        assertLocks(true);

        MediaPlayer music = menuMusic();
        assertTrue(music.isPlaying());
        assertTrue(music.isLooping());
        // 0.89 is the level the menu music plays at, and the upper bound for the fade checked
        // after leaving.
        assertEquals(0.89f, shadowOf(music).getLeftVolume(), 0.001f);
    }

    @Test
    public void tappingAnAvailableCategoryOpensItsGameAndLeavingFadesOutTheMusicAndReleasesBilling() {
        idleFor(1500);
        MediaPlayer music = menuMusic();
        AppRunner.tap(activity, button(MenuCategory.ANIMALS_1));

        ParentActivityFragment game = AppRunner.screen(activity);
        assertTrue(game instanceof GameFragment);
        assertEquals("ANIMALS_1", game.getArguments().getString("game_cat_id"));
        // Right after the tap the volume is part-way down, above 0 and below 0.89, so leaving
        // starts a fade rather than a cut.
        float volume = shadowOf(music).getLeftVolume();
        assertTrue(volume > 0f && volume < 0.89f);
        // After 1100 ms more the fade has ended by releasing the player, which ShadowMediaPlayer
        // reports as END.
        idleFor(1100);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
        assertFalse(BillingManager.isReady());
    }

    @Test
    public void onlyTheFirstOfTwoFingersOpensAScreenHereTheQuiz() {
        View quiz = button(MenuCategory.QUIZ);
        View animals = button(MenuCategory.ANIMALS_1);
        // Finger id 0 goes down on QUIZ; the next event adds finger id 1 on ANIMALS_1, with
        // pointer index 1 packed into the action.
        fingers(MotionEvent.ACTION_DOWN, new int[] {0}, quiz);
        fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), new int[] {0, 1}, quiz, animals);
        // ACTION_POINTER_UP with no index bits lifts pointer index 0, the QUIZ finger, while
        // ANIMALS_1 is still held.
        fingers(MotionEvent.ACTION_POINTER_UP, new int[] {0, 1}, quiz, animals);
        AppRunner.idle();
        ParentActivityFragment opened = AppRunner.screen(activity);
        assertTrue(opened instanceof QuizFragment);

        // Lifting the last finger over ANIMALS_1 must not replace the quiz screen that is already
        // open.
        fingers(MotionEvent.ACTION_UP, new int[] {1}, animals);
        AppRunner.idle();
        assertSame(opened, AppRunner.screen(activity));
    }

    @Test
    public void aLockedCategoryOffersThePurchaseWhichNoClosesAndYesLeavesUnpaid() {
        View dialog = activity.findViewById(R.id.purchase_layout);
        AppRunner.tap(activity, button(MenuCategory.VEHICLES));
        assertEquals(View.VISIBLE, dialog.getVisibility());
        // A tap on an available category while the dialog shows neither leaves the menu nor closes
        // the dialog.
        AppRunner.tap(activity, button(MenuCategory.ANIMALS_1));
        assertSame(menu, AppRunner.screen(activity));
        assertEquals(View.VISIBLE, dialog.getVisibility());

        AppRunner.tap(activity, activity.findViewById(R.id.purchase_no_button));
        assertEquals(View.GONE, dialog.getVisibility());
        AppRunner.tap(activity, button(MenuCategory.VEHICLES));
        assertEquals(View.VISIBLE, dialog.getVisibility());

        // Yes closes the dialog but records no purchase, so every lock stays.
        AppRunner.tap(activity, activity.findViewById(R.id.purchase_yes_button));
        assertEquals(View.GONE, dialog.getVisibility());
        assertFalse(AppSettings.isPurchased(activity));
        assertLocks(true);
    }

    @Test
    public void aCompletedPurchaseIsRecordedAndUnlocksAllARevokedOneLocksAgain() {
        Date before = new Date();
        // A completed purchase is handed to the app as BillingManager would report it; idling runs
        // the main-thread work that follows.
        BillingManager.reportPurchaseForTest(true);
        AppRunner.idle();
        assertTrue(AppSettings.isPurchased(activity));
        assertTrue(AppSettings.getPreferences(activity).contains("purchaseDate"));
        Date date = AppSettings.getPurchaseDate(activity);
        // The stored date falls between the moment before the report and now.
        assertFalse(date.before(before) || date.after(new Date()));
        // Once purchased, the stored unlocks equal the available categories.
        assertEquals(AppSettings.getAvailableCategories(activity), AppSettings.getStoredUnlockedCategories(activity));
        assertLocks(false);

        BillingManager.reportPurchaseForTest(false);
        AppRunner.idle();
        assertFalse(AppSettings.isPurchased(activity));
        assertLocks(true);
    }

    /** Every category but the default one and the quiz is locked, or none is. */
    private void assertLocks(boolean unpaid) {
        for (MenuCategory category : MenuCategory.values()) {
            // Locked means unpaid and neither enabledByDefault nor rewarding; once paid, nothing
            // is locked.
            assertEquals(category.name(), unpaid && !category.enabledByDefault && !category.rewarding, locked(category));
        }
    }

    /** One event of a gesture: finger i, pointer id ids[i], rests on the centre of views[i]. */
    private void fingers(int action, int[] ids, View... views) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[views.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[views.length];
        for (int i = 0; i < views.length; i++) {
            Rect rect = new Rect();
            views[i].getGlobalVisibleRect(rect);
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = ids[i];
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = rect.exactCenterX();
            coords[i].y = rect.exactCenterY();
        }
        long time = SystemClock.uptimeMillis();
        // Both times are now; meta state, buttons, device, edge flags, source and flags are all 0,
        // with x and y precision 1.
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time, action, views.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private MediaPlayer menuMusic() {
        for (MediaPlayer p : players) {
            // Matched by the raw resource it was created from; null if the menu music was never
            // created.
            if (shadowOf(p).getSourceResId() == R.raw.scrollworldbackgroundmusic1b) return p;
        }
        return null;
    }

    private View button(MenuCategory category) {
        // Each category button carries its MenuCategory as its view tag.
        return menu.getView().findViewWithTag(category);
    }

    /** The lock icon shows (the cell's second child) and the button is tinted, or neither. */
    private boolean locked(MenuCategory category) {
        View button = button(category);
        ViewGroup cell = (ViewGroup) button.getParent();
        // A cell with a single child has no lock icon and counts as unlocked.
        boolean lock = cell.getChildCount() > 1 && cell.getChildAt(1).getVisibility() == View.VISIBLE;
        if (lock) {
            // 0x33000000 is translucent black drawn over the button with SRC_ATOP.
            assertEquals(new PorterDuffColorFilter(0x33000000, PorterDuff.Mode.SRC_ATOP), button.getBackground().getColorFilter());
        } else {
            assertNull(button.getBackground().getColorFilter());
        }
        return lock;
    }

    private static void idleFor(long ms) {
        // Moves the main looper's clock forward by ms and runs every task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
