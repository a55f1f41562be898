/*
 * Drives the quiz screen through the real activity, and reads QuizFragment's private fields by
 * reflection. It checks a round's four picture buttons, the question sound that comes before
 * touches count, crosses for wrong taps, and the growing picture and name for a right answer. It
 * also checks the reward after every sixth right answer and the return to the menu once every item
 * was asked. Every MediaPlayer created is recorded, so a test can find the last player made for a
 * sound. One wait helper moves the looper clock and the other does not.
 */
package com.calnedor.appforkids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.graphics.Rect;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import app.core.MenuCategory;
import app.core.PictureSet;
import app.core.Screen;
import app.core.ViewSpec;

/**
 * The quiz as the menu's quiz button opens it. The frame loop runs in real time, so the reward
 * tests wait in real time while they run the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizFragmentTest {

    /**
     * Never cleared, so it holds every player from launch onwards. player() therefore returns the
     * newest match.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private ActivityController<ParentActivity> controller;
    private ParentActivity activity;
    private QuizFragment quiz;

    @Before
    public void recordPlayers() {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @Test
    public void roundAsksForOneOfFourAnimalsAndTakesTouchesAfterTheQuestion() throws Exception {
        openQuiz();
        // correctItem is the item the current question asks for. It must come from the ANIMALS_1
        // picture set, the category this quiz opens with.
        ViewSpec item = (ViewSpec) field("correctItem");
        assertTrue(pictures(MenuCategory.ANIMALS_1).contains(item.getPictureId()));
        for (View button : buttons()) {
            assertNotNull(((ImageView) button).getDrawable());
        }

        // A tap at once, before the question has been asked, is ignored: no cross appears. The
        // question's player does not exist yet either.
        AppRunner.tap(activity, buttons()[wrongIndex()]);
        assertEquals(View.INVISIBLE, marks()[wrongIndex()].getVisibility());
        assertNull(player(item.getQuestionSoundId()));

        // Within 400 ms the question starts. From then on a wrong tap shows its cross.
        idleFor(400);
        assertEquals(State.STARTED, player(item.getQuestionSoundId()).getState());
        AppRunner.tap(activity, buttons()[wrongIndex()]);
        assertEquals(View.VISIBLE, marks()[wrongIndex()].getVisibility());
    }

    @Test
    public void wrongAnswerShowsACrossAndPlaysTheWrongSound() throws Exception {
        openQuiz();
        idleFor(700);
        int correct = (Integer) field("correctIndex");
        // Two different wrong answers, both distinct from the correct one, since the offsets 1 and
        // 2 are taken modulo 4.
        int wrong = (correct + 1) % 4;
        int other = (correct + 2) % 4;
        SoundPool pool = (SoundPool) field("soundPool");

        AppRunner.tap(activity, buttons()[wrong]);
        AppRunner.tap(activity, buttons()[other]);

        assertEquals(View.VISIBLE, marks()[wrong].getVisibility());
        assertEquals(View.VISIBLE, marks()[other].getVisibility());
        // Wrong answers play through the fragment's SoundPool rather than a MediaPlayer: one
        // playback per wrong tap.
        assertEquals(2, shadowOf(pool).getResourcePlaybacks(R.raw.wronganswer).size());
        // Wrong taps keep the question, and the correct button never gets a cross.
        assertEquals(correct, field("correctIndex"));
        assertEquals(View.INVISIBLE, marks()[correct].getVisibility());
    }

    @Test
    public void rightAnswerGrowsInTheCentreSaysItsNameAndBringsTheNextQuestion() throws Exception {
        openQuiz();
        idleFor(700);
        ViewSpec item = (ViewSpec) field("correctItem");
        int correct = (Integer) field("correctIndex");
        View picture = (View) buttons()[correct].getParent();
        View other = (View) buttons()[wrongIndex()].getParent();

        AppRunner.tap(activity, buttons()[correct]);

        Rect shown = new Rect();
        picture.getGlobalVisibleRect(shown);
        View container = activity.findViewById(R.id.container);
        // The right picture is centred in the container within 2 pixels, scaled up, while the
        // other pictures fade to alpha 0.
        assertEquals(container.getWidth() / 2f, shown.exactCenterX(), 2);
        assertEquals(container.getHeight() / 2f, shown.exactCenterY(), 2);
        assertTrue(picture.getScaleX() > 1);
        assertEquals(0f, other.getAlpha(), 0);
        assertEquals(State.STARTED, player(item.getSoundId()).getState());
        // The picture's sound plays first. The word sound is already prepared and starts after it.
        assertEquals(State.PREPARED, player(item.getWordSoundId()).getState());
        runUntil(() -> player(item.getWordSoundId()).getState() == State.STARTED);

        View panel = (View) field("leftUpperParent");
        float[] slide = {0};
        // Records the lowest translation seen at each draw, to prove the panel slid up and came
        // back before the next question.
        panel.getViewTreeObserver().addOnPreDrawListener(() -> {
            slide[0] = Math.min(slide[0], panel.getTranslationY());
            return true;
        });
        // answerLocked is cleared once the next question takes touches.
        runUntil(() -> !quiz.answerLocked.get());
        assertTrue(slide[0] < 0);
        assertEquals(0f, panel.getTranslationY(), 0);
        ViewSpec next = (ViewSpec) field("correctItem");
        assertTrue(next != item);
        // The new question's sound has already played to the end, and the pictures are back to
        // full size and alpha.
        assertEquals(State.PLAYBACK_COMPLETED, player(next.getQuestionSoundId()).getState());
        assertEquals(1f, picture.getScaleX(), 0);
        assertEquals(1f, other.getAlpha(), 0);
    }

    @Test
    public void everySixthRightAnswerPlaysARewardThatPausesWithTheScreen() throws Exception {
        openQuiz();
        idleFor(700);
        View prize = (View) field("prizeBackground");
        // Right answers one to five give no reward: the prize background stays transparent.
        for (int i = 1; i < 6; i++) {
            answerRight();
            assertEquals(0f, prize.getAlpha(), 0);
        }

        // Gives the reward song a 60-second length so that it is still playing during the pause
        // and resume checks.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + activity.getPackageName() + "/" + R.raw.happykids),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        AppRunner.tap(activity, buttons()[(Integer) field("correctIndex")]);
        GameImageView animal = (GameImageView) field("rewardLayer2");
        ShadowMediaPlayer sound = player(R.raw.happykids);
        assertEquals(1f, prize.getAlpha(), 0);
        assertEquals(State.STARTED, sound.getState());
        // Waits until the animal layer has stepped past its first frame, so the reward's frame
        // loop is running.
        waitReal(() -> animal.getCurrentModelInUse().getSelectedFrame() > 0);
        for (String layer : new String[] {"rewardLayer0", "rewardLayer1", "rewardLayer2"}) {
            assertNotNull(((ImageView) field(layer)).getDrawable());
        }

        // Pausing the activity pauses the reward sound; resuming starts it again.
        controller.pause();
        waitReal(() -> sound.getState() == State.PAUSED);
        controller.resume();
        waitReal(() -> sound.getState() == State.STARTED);

        // When the prize has faded out, the reward has ended. Its player is released and the
        // animal layer's drawable is cleared.
        waitReal(() -> prize.getAlpha() == 0f);
        assertEquals(State.END, sound.getState());
        assertNull(animal.getDrawable());
        runUntil(() -> !quiz.answerLocked.get());
        assertEquals(State.PLAYBACK_COMPLETED, player(((ViewSpec) field("correctItem")).getQuestionSoundId()).getState());
    }

    @Test
    public void quizReturnsToTheMenuOnceEveryItemWasAskedWithRewardsInTurn() throws Exception {
        controller = AppRunner.launch();
        activity = controller.get();
        // Buying the app and unlocking three more categories gives a quiz of 24 items in all.
        AppSettings.setPurchased(activity, true, new Date());
        for (MenuCategory category : new MenuCategory[] {MenuCategory.FRUITS, MenuCategory.CLOTHES, MenuCategory.MUSIC}) {
            AppSettings.setCategoryUnlocked(activity, category, true);
        }
        showQuiz();
        idleFor(700);

        Set<ViewSpec> asked = new HashSet<>();
        int answers = 0;
        // The 30-answer cap stops the loop if the quiz never closes.
        while (AppRunner.screen(activity) == quiz && answers < 30) {
            asked.add((ViewSpec) field("correctItem"));
            answerRight();
            answers++;
        }

        // Each of the 24 answers asked a different item, and the quiz then closed to the menu.
        assertEquals(24, answers);
        assertEquals(24, asked.size());
        assertTrue(AppRunner.screen(activity) instanceof CategoryMenuFragment);
        List<Integer> rewards = new ArrayList<>();
        for (ShadowMediaPlayer p : players) {
            if (Arrays.asList(R.raw.happykids, R.raw.cheering8, R.raw.startsong_ultrashort).contains(p.getSourceResId())) {
                rewards.add(p.getSourceResId());
            }
        }
        // 24 right answers give four rewards, one per sixth answer. The rewards come in a fixed
        // turn of three that starts over with the fourth.
        assertEquals(Arrays.asList(R.raw.happykids, R.raw.cheering8, R.raw.startsong_ultrashort, R.raw.happykids), rewards);
    }

    @Test
    public void backButtonReturnsToTheMenu() throws Exception {
        openQuiz();
        idleFor(700);

        AppRunner.tap(activity, (View) field("backButton"));
        idleFor(1000);

        assertTrue(AppRunner.screen(activity) instanceof CategoryMenuFragment);
    }

    @Test
    public void pickerAsksEveryItemOncePerPassAmongDistinctPicturesAllowedTogether() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // QuizQuestionPicker is a private nested class, so its constructor and methods are reached
        // by reflection.
        Class<?> type = Class.forName(QuizFragment.class.getName() + "$QuizQuestionPicker");
        Constructor<?> create = type.getDeclaredConstructor(MenuCategory[].class, Resources.class);
        Method choices = type.getDeclaredMethod("getChoices");
        Method wrapped = type.getDeclaredMethod("isWrapped");
        create.setAccessible(true);
        choices.setAccessible(true);
        wrapped.setAccessible(true);
        Object picker = create.newInstance(new MenuCategory[] {MenuCategory.CLOTHES, MenuCategory.MUSIC}, res);
        Set<Integer> allowed = pictures(MenuCategory.CLOTHES);
        allowed.addAll(pictures(MenuCategory.MUSIC));

        List<ViewSpec> asked = new ArrayList<>();
        // CLOTHES and MUSIC together give 16 items, so 16 rounds make one full pass.
        for (int round = 0; round < 16; round++) {
            assertFalse((Boolean) wrapped.invoke(picker));
            @SuppressWarnings("unchecked")
            List<ViewSpec> four = (List<ViewSpec>) choices.invoke(picker);
            // Each round offers four distinct items. Every one comes from the two categories, and
            // each pair can appear together.
            assertEquals(4, new HashSet<>(four).size());
            for (ViewSpec a : four) {
                assertTrue(allowed.contains(a.getPictureId()));
                for (ViewSpec b : four) {
                    assertTrue(a == b || PictureSet.canCoexist(a.getPictureId(), res, b.getPictureId()));
                }
            }
            asked.add(four.get(0));
        }
        assertEquals(16, new HashSet<>(asked).size());
        assertTrue((Boolean) wrapped.invoke(picker));
        // After the pass wraps, the first question repeats the first item of the pass before.
        assertEquals(asked.get(0), ((List<?>) choices.invoke(picker)).get(0));
    }

    private void openQuiz() {
        controller = AppRunner.launch();
        activity = controller.get();
        showQuiz();
    }

    // as the menu's quiz button does
    private void showQuiz() {
        activity.showFragment(Screen.QUIZ, 1);
        AppRunner.idle();
        quiz = (QuizFragment) AppRunner.screen(activity);
    }

    /**
     * Taps the right answer and runs the quiz, rewards included, until the next question takes
     * touches or the quiz has closed.
     */
    private void answerRight() throws Exception {
        AppRunner.tap(activity, buttons()[(Integer) field("correctIndex")]);
        runUntil(() -> !quiz.answerLocked.get() || AppRunner.screen(activity) != quiz);
    }

    private Object field(String name) throws Exception {
        // Reads the private field from the fragment currently on screen, as set by showQuiz.
        Field f = QuizFragment.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(quiz);
    }

    private View[] buttons() throws Exception {
        return (View[]) field("answerButtons");
    }

    private View[] marks() throws Exception {
        return (View[]) field("wrongMarks");
    }

    private int wrongIndex() throws Exception {
        // A button index that is never the correct one: with correctIndex 3 it is 0.
        return ((Integer) field("correctIndex") + 1) % 4;
    }

    private static Set<Integer> pictures(MenuCategory category) {
        PictureSet set = category.getPictureSet(RuntimeEnvironment.getApplication().getResources());
        Set<Integer> ids = new HashSet<>();
        for (int i = 0; i < set.getCount(); i++) {
            ids.add(set.getItem(i).getPictureId());
        }
        return ids;
    }

    // the last player made for a sound, whether by resource id or by android.resource URI
    private ShadowMediaPlayer player(int resId) {
        ShadowMediaPlayer found = null;
        for (ShadowMediaPlayer p : players) {
            // Matches players created from a resource id and those created from an
            // android.resource URI ending in that id.
            if (p.getSourceResId() == resId || p.getSourceUri() != null && p.getSourceUri().toString().endsWith("/" + resId)) {
                found = p;
            }
        }
        return found;
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // advances the main looper's clock 50 ms at a time, letting the frame loop run in real time
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        // Gives up after 20 real seconds; the assertion after the loop then fails the test.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idleFor(50);
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }

    // runs what the frame loop posts without advancing the main looper's clock
    private static void waitReal(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Runs what is due on the main looper without moving its clock, while real time passes
            // for the frame loop.
            AppRunner.idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
