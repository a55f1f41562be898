/*
 * Robolectric tests of the game screen. They open a category through ParentActivity and check the
 * piece grid's layout and art, the slide-up animation with its frames, the sound-then-voice
 * playback, the page arrows and the frame shuffling. Every MediaPlayer the app creates is recorded
 * through ShadowMediaPlayer's create listener, so a player's index in the list is its creation
 * order. Images are compared by one pixel's colour rather than by drawable identity, since decoded
 * bitmaps are new objects.
 */
package com.calnedor.appforkids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.core.MenuCategory;
import app.core.Screen;

@RunWith(RobolectricTestRunner.class)
public class GameFragmentTest {

    /**
     * Filled by the create listener and cleared by game() after the screen opens, so index 0 is
     * the first player the test's own actions make.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private ParentActivity activity;

    @Before
    public void recordPlayers() {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @Test
    public void piecesFillPagesOfEightTwoPerRowWithTheThemesArt() {
        game(MenuCategory.ANIMALS_1);
        int[] icons = MenuCategory.ANIMALS_1.createTheme().getIcons();
        ViewGroup pages = activity.findViewById(R.id.game_buttons_parent);

        // Three pages of eight hold every ANIMALS_1 icon, so the theme has between 17 and 24
        // icons.
        assertEquals(3, pages.getChildCount());
        int rowHeight = piece(1).getHeight();
        for (int i = 0; i < icons.length; i++) {
            ViewGroup piece = piece(i);
            // Each page sits one short side further right: piece 9 is on page 9 / 8 = 1, which
            // starts at shortSide.
            assertEquals(i / 8 * GameUtils.shortSide, pages.getChildAt(i / 8).getLeft());
            // Two pieces per row, each half a short side wide: an odd index starts at shortSide /
            // 2 and an even one at 0.
            assertEquals(i % 2 * GameUtils.shortSide / 2, piece.getLeft());
            // Row = i % 8 / 2 below the first row's top. For piece 13 that is slot 5, row 2, so
            // its top is piece(1)'s top plus two row heights.
            assertEquals(piece(i % 2).getTop() + i % 8 / 2 * rowHeight, piece.getTop());
            // The background art repeats per slot on every page, so piece 10 uses background slot
            // 2.
            assertEquals(colour(buttonBackground(i % 8)), colour(piece.getBackground()));
            assertEquals(colour(icons[i]), colour(piece.getChildAt(0).getBackground()));
        }
    }

    @Test
    public void tappingAPieceSlidesUpItsNextFrameThenPlaysItsSoundAndVoice() {
        game(MenuCategory.MUSIC);
        Theme theme = MenuCategory.MUSIC.createTheme();
        View animation = activity.findViewById(R.id.game_animation);

        for (int frame = 0; frame < 4; frame++) {
            // press() runs no looper, so the animation view is still at its start below the
            // screen, translated by the long side.
            press(piece(4));
            assertEquals(GameUtils.longSide, animation.getTranslationY(), 0f);
            // Tapping another piece while the first is still sliding runs the looper; the view
            // ends at 0 and still shows piece 4's frame, so that tap started nothing of its own.
            AppRunner.tap(activity, piece(5)); // held while the view slides up
            assertEquals(0f, animation.getTranslationY(), 0f);
            // Repeated taps on the same piece step through its frames in stored order on a fresh
            // install: frame 0 on the first pass, then 1, 2 and 3.
            assertEquals(colour(theme.getImageFrames()[4][frame]), colour(animation.getBackground()));
            assertEquals(1, players.size());
            assertPlaying(0, theme.getAudioFrames()[4][frame]);

            // The voice starts exactly 700 ms after the tap. At 699 ms only the sound's player
            // exists; one more millisecond creates the voice's player.
            idle(500 + 199);
            assertEquals(1, players.size());
            idle(1);
            assertPlaying(1, theme.getAudioNames()[4][frame]);

            AppRunner.tap(activity, animation);
            // Clearing the list makes the next pass's sound index 0 and its voice index 1 again.
            players.clear();
        }
    }

    @Test
    public void aColourHasNoSoundSoItsVoicePlaysAtOnce() {
        game(MenuCategory.COLORS);
        // Piece 2 of COLORS is brown. Its first and only player is the voice, started without the
        // delay that follows a sound.
        AppRunner.tap(activity, piece(2));

        assertEquals(1, players.size());
        assertPlaying(0, R.raw.brown);
    }

    @Test
    public void tappingTheAnimationViewSlidesItAwayStopsTheSoundsAndGivesBackThePieces() {
        game(MenuCategory.MUSIC);
        View animation = activity.findViewById(R.id.game_animation);
        AppRunner.tap(activity, piece(0));
        // By 700 ms the voice for piece 0 has started as the second player.
        idle(700);
        assertPlaying(1, R.raw.accordion);

        AppRunner.tap(activity, animation);
        assertEquals(GameUtils.longSide, animation.getTranslationY(), 0f);
        // END is the released state, so dismissing the view releases both the sound and the voice.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());

        AppRunner.tap(activity, piece(1));
        assertEquals(0f, animation.getTranslationY(), 0f);
        // The list was not cleared, so this piece's first player is index 2.
        assertPlaying(2, R.raw.drums1);
    }

    @Test
    public void forwardAndBackScrollOnePageHiddenAtTheirEnds() {
        game(MenuCategory.ANIMALS_1);
        View scroll = activity.findViewById(R.id.game_buttons_parent_scroll);
        View back = activity.findViewById(R.id.game_back_button);
        View forward = activity.findViewById(R.id.game_forward_button);
        assertEquals(View.GONE, back.getVisibility());

        AppRunner.tap(activity, forward);
        // Each arrow tap scrolls exactly one page, a short side. The back arrow appears once the
        // first page is left.
        assertEquals(GameUtils.shortSide, scroll.getScrollX());
        assertEquals(View.VISIBLE, back.getVisibility());
        AppRunner.tap(activity, forward);
        assertEquals(2 * GameUtils.shortSide, scroll.getScrollX());
        // The third page is the last of three, so forward hides there.
        assertEquals(View.GONE, forward.getVisibility());

        AppRunner.tap(activity, back);
        assertEquals(GameUtils.shortSide, scroll.getScrollX());
        assertEquals(View.VISIBLE, forward.getVisibility());
        AppRunner.tap(activity, back);
        assertEquals(0, scroll.getScrollX());
        assertEquals(View.GONE, back.getVisibility());

        AppRunner.tap(activity, forward);
        // Piece 8 is the first on the second page. It shows its frame 0, so scrolled pages take
        // taps like the first page.
        AppRunner.tap(activity, piece(8));
        int[][] frames = MenuCategory.ANIMALS_1.createTheme().getImageFrames();
        assertEquals(0, frameShown(frames[8], activity.findViewById(R.id.game_animation)));

        // Opening another category resets the arrows: forward was visible on ANIMALS_1's middle
        // page but is hidden on MUSIC.
        activity.showFragmentWithCategory(Screen.GAME, MenuCategory.MUSIC, 1);
        AppRunner.idle();
        assertEquals(View.GONE, activity.findViewById(R.id.game_forward_button).getVisibility());
    }

    @Test
    public void homeGoesBackToTheCategoryMenu() {
        game(MenuCategory.VEHICLES);
        AppRunner.tap(activity, activity.findViewById(R.id.game_home_button));
        assertTrue(AppRunner.screen(activity) instanceof CategoryMenuFragment);
    }

    @Test
    public void fromTheSixthStartEachPieceShufflesItsFramesKeepingTheLastOneLast() {
        activity = AppRunner.launch().get();
        for (int i = 0; i < 5; i++) {
            // Raises the stored start count so this launch counts as the sixth start. On a fresh
            // install, frames play in stored order, as the MUSIC test shows.
            AppSettings.incrementTimesStarted(activity);
        }
        activity.showFragmentWithCategory(Screen.GAME, MenuCategory.ANIMALS_1, 1);
        AppRunner.idle();
        int[][] frames = MenuCategory.ANIMALS_1.createTheme().getImageFrames();
        View animation = activity.findViewById(R.id.game_animation);

        boolean shuffled = false;
        // Four taps per piece, dismissing the animation after each, show all four frames of that
        // piece once.
        for (int i = 0; i < 8; i++) {
            List<Integer> shown = new ArrayList<>();
            for (int tap = 0; tap < 4; tap++) {
                AppRunner.tap(activity, piece(i));
                shown.add(frameShown(frames[i], animation));
                AppRunner.tap(activity, animation);
            }
            // The first three frames may come in any order, but frame 3 is always shown last.
            assertTrue(shown.containsAll(Arrays.asList(0, 1, 2)));
            assertEquals(3, (int) shown.get(3));
            shuffled |= !shown.equals(Arrays.asList(0, 1, 2, 3));
        }
        // each piece keeps its stored order by chance once in 6
        assertTrue(shuffled);
    }

    @Test
    public void aStaleCompletionStartsNoVoiceAfterAStop() {
        activity = AppRunner.launch().get();
        players.clear();
        // Drives the player directly, to test a completion that arrives after the players were
        // stopped and the queue restarted.
        GameFragment.SoundPlayer sound = new GameFragment.SoundPlayer(activity);
        sound.setSounds(R.raw.piano1, R.raw.piano);
        sound.playQueued();
        MediaPlayer.OnCompletionListener firstCompletion = players.get(0).getOnCompletionListener();
        idle(500); // the sound ends, its voice is due 200 ms later

        sound.stopPlayers();
        sound.playQueued();
        // Delivers the first sound's completion late, after the stop and the new playQueued.
        firstCompletion.onCompletion(null);
        idle(300);

        // Only the first sound and the replayed sound were created. The stale completion added no
        // voice, although 200 ms had passed since it was due.
        assertEquals(2, players.size());
    }

    /**
     * Leaves the activity idle on the game screen and empties the player list, so sounds from
     * launch and splash do not count.
     */
    private void game(MenuCategory category) {
        activity = AppRunner.launch().get();
        activity.showFragmentWithCategory(Screen.GAME, category, 1);
        AppRunner.idle();
        players.clear();
    }

    private int buttonBackground(int slot) {
        // Looks up the slot's background drawable by name, because the name holds the slot number
        // 0 to 7.
        return activity.getResources().getIdentifier("iphone5_button_background_" + slot, "drawable", activity.getPackageName());
    }

    private ViewGroup piece(int i) {
        ViewGroup pages = activity.findViewById(R.id.game_buttons_parent);
        // Page i / 8, then slot i % 8 within that page: piece 19 is the fourth child of the third
        // page.
        return (ViewGroup) ((ViewGroup) pages.getChildAt(i / 8)).getChildAt(i % 8);
    }

    private void assertPlaying(int index, int resId) {
        assertEquals(resId, players.get(index).getSourceResId());
        // isReallyPlaying checks that the shadow player is actually started, not only that it was
        // created with that source.
        assertTrue(players.get(index).isReallyPlaying());
    }

    /** A finger's tap without running the main looper afterwards. */
    private void press(View view) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        long time = SystemClock.uptimeMillis();
        // A DOWN and an UP at the view's centre, with the same timestamp, make a tap. Nothing is
        // idled afterwards, so posted work and animations stay pending.
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, rect.exactCenterX(), rect.exactCenterY(), 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, rect.exactCenterX(), rect.exactCenterY(), 0));
    }

    private int frameShown(int[] frames, View animation) {
        for (int i = 0; i < frames.length; i++) {
            // Returns the first frame whose sample pixel matches, or -1 if none does. Frames of
            // one piece must differ at that pixel for the index to be exact.
            if (colour(frames[i]) == colour(animation.getBackground())) {
                return i;
            }
        }
        return -1;
    }

    private static void idle(long ms) {
        // Runs the main looper's tasks due within the next ms milliseconds, advancing its clock by
        // that much.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** The shape's colour, read below the middle, where the word drawn on the art leaves it plain. */
    private static int colour(Drawable drawable) {
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // Samples the horizontal centre at five sixths of the height; for a 120-pixel-high bitmap
        // that is pixel (w/2, 100).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() * 5 / 6);
    }

    /**
     * Decodes the resource afresh, so it compares by pixel with what a view shows and not by
     * object.
     */
    private int colour(int resId) {
        return colour(new BitmapDrawable(activity.getResources(), BitmapFactory.decodeResource(activity.getResources(), resId)));
    }
}
