/*
 * Shows a horizontally paged grid of tappable pieces, built from the Theme of the category passed
 * in the arguments, with back, home and forward buttons. Tapping a piece loads one of that piece's
 * frames into animationView, slides it up with showAnimator, and then plays that frame's queued
 * sounds. Pressing animationView slides it back down with hideAnimator. Each transition turns
 * touchController dispatch off when it starts and back on in its end callback. onCreateView has to
 * build the pieces before the nav buttons, because the forward button reads pageFrames, and has to
 * create animationView before the animators that target it.
 */
package com.calnedor.appforkids;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.core.DelayedHighlightTouchListener;
import app.core.MenuCategory;
import app.core.PressTouchListener;
import app.core.Screen;
import app.core.ShuffledSequence;

public class GameFragment extends ParentActivityFragment implements EventLogger.EventListener {
    /**
     * Root of the inflated layout, also returned as the touch target.
     */
    private View rootView;

    private Animator showAnimator;
    private Animator hideAnimator;
    /**
     * Shared by every piece frame, thumbnail, nav button and animationView, which are all
     * registered with it; dispatch is switched off at the start of each transition and switched
     * back on in its end callback.
     */
    private GlobalTouchController.ViewTouchDispatcher touchController;
    private ImageView backButton;
    private ImageView forwardButton;
    private ImageView homeButton;
    /**
     * One icon per piece; the piece index also indexes the theme's positions, bounds and per-piece
     * frame arrays.
     */
    private int[] pieceResIds;
    private MenuCategory category;
    private ImageView animationView;
    private LinearLayout buttonsParent;
    private EventLogger eventLogger;
    /**
     * Left edge of the first column; buildPieces sets it to 0 before setupNavButtons reads it.
     */
    private int startX;
    /**
     * Button frames whose highlight resetButtons clears.
     */
    private ArrayList<FrameLayout> pieceFrames;
    /**
     * Thumbnail ImageViews, kept so onDestroyView can recycle their backgrounds.
     */
    private ArrayList<ImageView> buttonViews;
    /**
     * Index into pageFrames of the page currently scrolled into view; only the back and forward
     * taps change it.
     */
    private int currentPage;
    private List<FrameLayout> pageFrames;
    private HorizontalScrollView scrollView;
    private Theme layoutData;
    /**
     * Created on the thread that runs onCreateView; animator end work is posted here.
     */
    private Handler handler;
    private SoundPlayer soundPlayer;
    private GlobalTouchController container;

    @Override
    public View getTouchTarget() {
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        eventLogger.log(EventLogger.LifecycleEvent.onresume_running);
    }

    @Override
    public void doOnResume() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if(hasFocus) {
            eventLogger.log(EventLogger.LifecycleEvent.onWindowFocusChangedFocused);
        } else {
            eventLogger.log(EventLogger.LifecycleEvent.onWindowFocusChangedNotFocused);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view itself.
        rootView = inflater.inflate(R.layout.game_view, container, false);
        touchController = new GlobalTouchController.ViewTouchDispatcher();
        eventLogger = new EventLogger(this);

        this.container = rootView.findViewById(R.id.container);
        buttonsParent = this.container.findViewById(R.id.game_buttons_parent);
        scrollView = this.container.findViewById(R.id.game_buttons_parent_scroll);

        BitmapDrawable drawable = GameUtils.loadScaledDrawable(getResources(), R.drawable.iphone5_background_9_00_2);
        GameUtils.setBackground(this.container, drawable);
        this.container.setTouchController(touchController);
        handler = new Handler();

        // The category is needed for the theme, and the theme for pieceResIds and every per-piece
        // array read in buildPieces and createPieceTouchListener.
        category = getCategoryOrDefault();
        layoutData = category.createTheme();
        pieceResIds = layoutData.getIcons();
        currentPage = 0;
        // build the piece buttons
        buildPieces();

        // Must follow buildPieces, since forward visibility and registration depend on
        // pageFrames.size(); startX is 0 here.
        setupNavButtons(startX);

        // animation view
        setupAnimationView();

        // corresponding animators
        setupAnimators();

        soundPlayer = new SoundPlayer(getContext());

        // reset scroll after layout is complete
        resetScroll();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        eventLogger.log(EventLogger.LifecycleEvent.pause);
        // Sounds stop on every pause, not only when the fragment is being removed.
        soundPlayer.stopPlayers();
        // Runs both animators to their end state so the view isn't left halfway. Their end
        // callbacks are posted and skip their work when isRemoving() is true.
        if (isRemoving()) {
            showAnimator.end();
            hideAnimator.end();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once soundPlayer.release() clears its context, any later playQueued call does nothing.
        releaseContainer();
        releaseButtonViews();
        soundPlayer.release();
    }

    /**
     * Clears the pressed look on the three nav buttons and on every piece frame; it runs after
     * each page change and when hideAnimator starts.
     */
    private void resetButtons() {
        GameUtils.resetColorFilter(homeButton);
        GameUtils.resetColorFilter(backButton);
        GameUtils.resetColorFilter(forwardButton);
        for(View v : pieceFrames) {
            DelayedHighlightTouchListener.clearHighlight(v, Color.TRANSPARENT);
        }
    }

    private void setupAnimationView() {

        animationView = container.findViewById(R.id.game_animation);
        // Dispatch stays off until hideAnimator's posted end work turns it back on.
        animationView.setOnTouchListener(new PressTouchListener() {
            @Override
            public void onPress() {
                Log.d("funka","doClickAction: animationView");
                touchController.setDispatchEnabled(false);
                hideAnimator.start();
            }
        });
        // Registered with false; after showAnimator ends, setViewEnabled switches it to true, and
        // after hideAnimator ends, back to false.
        touchController.registerView(animationView, false);
    }

    /**
     * Lays the pieces out in two columns, each offsetX wide, with eight pieces per page. Each page
     * is a shortSide by longSide frame added to buttonsParent. For example, with shortSide 1080,
     * buttons 0 and 1 sit at x 0 and 540, and button 2 goes back to x 0 one row lower.
     */
    private void buildPieces() {
        Resources resources = getResources();
        Point[] imageBounds = layoutData.getPositions();
        Rect[] imageThumbs = layoutData.getBounds();
        // Eight backgrounds are chosen by buttonCount % 8, so button 8 reuses background 0.
        BitmapDrawable[] backgroundDrawables = new BitmapDrawable[8];
        backgroundDrawables[0] = GameUtils.loadScaledDrawable(resources, R.drawable.iphone5_button_background_0);
        backgroundDrawables[1] = GameUtils.loadScaledDrawable(resources, R.drawable.iphone5_button_background_1);
        backgroundDrawables[2] = GameUtils.loadScaledDrawable(resources, R.drawable.iphone5_button_background_2);
        backgroundDrawables[3] = GameUtils.loadScaledDrawable(resources, R.drawable.iphone5_button_background_3);
        backgroundDrawables[4] = GameUtils.loadScaledDrawable(resources, R.drawable.iphone5_button_background_4);
        backgroundDrawables[5] = GameUtils.loadScaledDrawable(resources, R.drawable.iphone5_button_background_5);
        backgroundDrawables[6] = GameUtils.loadScaledDrawable(resources, R.drawable.iphone5_button_background_6);
        backgroundDrawables[7] = GameUtils.loadScaledDrawable(resources, R.drawable.iphone5_button_background_7);

        buttonViews = new ArrayList<>();
        pieceFrames = new ArrayList<>();
        // button setup
        int buttonHeight = GameUtils.scaleToHeight(248);
        int buttonWidth = GameUtils.calcWidthFromDrawable(getResources(), buttonHeight, backgroundDrawables[0]);
        startX = 0;
        int startY =  GameUtils.floatToHeight(142f);
        int buttonX = startX;

        // Half the short side, rounded: 1080 * 0.5 + 0.5 = 540.5, which truncates to 540.
        int offsetX = (int) (GameUtils.shortSide * 0.5f + 0.5f);

        pageFrames = new ArrayList<>();

        // cursors
        int currentY = startY;

        int buttonCount = 0;
        FrameLayout pageFrame = null;
        // With 9 icons, buttons 0..7 land on page one in four rows of two, and button 8 starts a
        // second page. With no icons, no page is created and pageFrames stays empty.
        for (int resId : pieceResIds) {

            // The page-start test comes first, so button 8 resets to the top-left of a new page
            // rather than adding a row.
            if(isPageStart(buttonCount)) {
                // first button of a page of 8
                FrameLayout.LayoutParams pageParams = new FrameLayout.LayoutParams(GameUtils.shortSide, GameUtils.longSide, Gravity.TOP|Gravity.START);
                FrameLayout frame = new FrameLayout(getContext());
                frame.setLayoutParams(pageParams);
                pageFrames.add(frame);
                buttonsParent.addView(frame);
                buttonX = startX;
                currentY = startY;
                pageFrame = frame;
            } else if(isMultipleOf(2, buttonCount)) {
                // new row every two buttons
                currentY += buttonHeight;
                buttonX = startX;
            }
            BitmapDrawable buttonDrawable = backgroundDrawables[buttonCount % 8];

            // the next row step uses the height of the last button
            buttonHeight = GameUtils.calcHeightFromDrawable(getResources(), buttonWidth, buttonDrawable);
            // button
            FrameLayout button = new FrameLayout(getContext());
            // The width is offsetX, the column step, not buttonWidth; the left and top margins
            // place the button inside its page.
            ViewGroup.MarginLayoutParams params = new FrameLayout.LayoutParams(offsetX, buttonHeight, Gravity.TOP|Gravity.START);
            params.setMargins(buttonX, currentY, startX, 0); // left, top, right, bottom
            button.setLayoutParams(params);

            GameUtils.setBackground(button, buttonDrawable);


            button.setOnTouchListener(createPieceTouchListener(buttonCount));
            touchController.registerView(button, true);

            // imageBounds, imageThumbs and the theme's per-piece arrays must each have at least as
            // many entries as pieceResIds.
            Point size = imageBounds[buttonCount];
            int imageHeight = GameUtils.scaleToHeight(size.y);

            int imageWidth = GameUtils.proportionalSize(imageHeight, size.y, size.x);

            ViewGroup.MarginLayoutParams imageParams = new FrameLayout.LayoutParams(imageWidth, imageHeight, Gravity.CENTER);

            // The scaled rect is used as the thumbnail's four margins inside the button, not as
            // its bounds.
            Rect thumb = GameUtils.scaleRect(imageThumbs[buttonCount]);
            imageParams.setMargins(thumb.left, thumb.top, thumb.right, thumb.bottom);

            ImageView thumbnail = new ImageView(getContext());

            GameUtils.setBackground(thumbnail, GameUtils.loadScaledDrawable(resources, resId));
            thumbnail.setLayoutParams(imageParams);

            pieceFrames.add(button);
            buttonViews.add(thumbnail);

            // add thumbnail to button layout
            button.addView(thumbnail);

            // add button to page
            pageFrame.addView(button);


            // increment button x
            buttonX += offsetX;
            buttonCount++;


            // Both the button frame and its thumbnail are registered as enabled.
            touchController.registerView(thumbnail, true);
        }
    }

    /**
     * Captures piece i's rows of frame images, scales, offsets, sounds, voices and lengths. Each
     * tap takes one index from the sequence and uses it in all six rows, so every row must be at
     * least as long as images. For example, with images of length 3, the sequence holds 0, 1 and
     * 2.
     */
    private View.OnTouchListener createPieceTouchListener(final int i) {
        final ShuffledSequence sequence = new ShuffledSequence();

        final int timesStarted = AppSettings.getTimesStarted(getContext());
        final int[] images = layoutData.getImageFrames()[i];
        final float[] scales = layoutData.getScales()[i];
        final int[] offsets = layoutData.getOffsets()[i];
        final int[] sounds = layoutData.getAudioFrames()[i];
        final int[] voice = layoutData.getAudioNames()[i];
        final int[] lengths = layoutData.getDurations()[i];

        List<Integer> indexList = indexList(images.length);

        sequence.setItems(indexList);
        // Below six starts, the list set by setItems is left unshuffled.
        if(timesStarted >= 6) {
            sequence.shuffleKeepLast();
            // shuffle but keep last shown last in sequence
        }

        // content touch listener
        return new DelayedHighlightTouchListener(true) {
            @Override
            public void onTap() {
                // Taps are ignored when isRemoving() is true; the same check guards the animator end
                // callbacks.
                if (!isRemoving()) {
                    touchController.setDispatchEnabled(false);
                    int next = sequence.next();
                    // Worked case: if scaleToWidth gives 540, scales[next] is 2 and shortSide is
                    // 1080, then scaleX = 540 * 2 / 1080 = 1.0.
                    float scaledLength = GameUtils.scaleToWidth(lengths[next]);
                    float scaleX = scaledLength * scales[next] / GameUtils.shortSide;
                    animationView.setScaleX(scaleX);
                    float scaleOffset = GameUtils.floatToWidth(offsets[next]) * scales[next];
                    animationView.setTranslationX(scaleOffset);
                    // The previous frame's background is recycled before the next frame's drawable
                    // is set.
                    GameUtils.recycleBackground(animationView);
                    GameUtils.setBackground(animationView, GameUtils.loadScaledDrawable(getResources(), images[next]));
                    GameUtils.updateLocale(getParentActivity());
                    // The ids are only stored here; playQueued runs after showAnimator ends, so
                    // the sound starts once the view is in place.
                    soundPlayer.setSounds(sounds[next], voice[next]);
                    showAnimator.start();
                }
            }
        };
    }
    /**
     * Both animators move animationView along translationY between longSide, below the screen, and
     * 0, over 200 ms.
     */
    private void setupAnimators() {
        showAnimator = ObjectAnimator.ofFloat(animationView, "translationY", GameUtils.longSide, 0f);
        showAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Work is posted to the handler rather than run directly in the end callback. The
                // isRemoving() check then runs at the time the work executes.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(!isRemoving()) {
                            touchController.setViewEnabled(animationView, true);
                            Log.d("funka","onAnimationEnd: animationview should be clickable");
                            // The stored sounds start only after the view has reached 0, and
                            // dispatch returns after that.
                            soundPlayer.playQueued();
                            touchController.setDispatchEnabled(true);
                        }
                    }
                });
            }
        });
        showAnimator.setDuration(200L);
        showAnimator.setInterpolator(new DecelerateInterpolator());

        // The reverse of showAnimator: it moves from 0 down to longSide.
        hideAnimator = ObjectAnimator.ofFloat(animationView, "translationY", 0f, GameUtils.longSide);
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Stopping the players here cuts off any sound still running when the view
                        // leaves.
                        if(!isRemoving()) {
                            // stop audio
                            soundPlayer.stopPlayers();
                            touchController.setViewEnabled(animationView, false); // buttons clickable now
                            touchController.setDispatchEnabled(true);
                        }
                    }
                });

            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // clear pressed state
                resetButtons();
            }
        });
        hideAnimator.setDuration(200L);
        hideAnimator.setInterpolator(new DecelerateInterpolator());
    }

    /**
     * Builds [0, 1, ..., length - 1]; for example, length 3 gives [0, 1, 2], and length 0 gives an
     * empty list.
     */
    private List<Integer> indexList(int length) {
        List<Integer> indices = new ArrayList<Integer>(length);
        for (int i = 0; i < length; i++) {
            indices.add(i);
        }
        return indices;
    }

    /**
     * Sizes all three nav buttons to 152 height units, with a width in the 152:180 proportion.
     * Back sits at the top start and forward at the top end, each pulled outward by 2.5% of the
     * short side, and home is centred. Each tap handler checks currentPage, scrolls one page
     * width, and updates both arrows' visibility and enabled state.
     */
    private void setupNavButtons(int startX) {
        Resources resources = getResources();
        final int buttonHeight = GameUtils.floatToHeight(152f);
        int buttonWidth = GameUtils.proportionalSize(buttonHeight, 152f, 180f);
        GameUtils.scaleToWidth(180);
        // For shortSide 1080: 1080 * 0.025 + 0.5 = 27.5, which truncates to 27, giving -27.
        int backButtonX = - (int)(GameUtils.shortSide * 0.025f + 0.5f);
        FrameLayout.LayoutParams backParams = new FrameLayout.LayoutParams(buttonWidth, buttonHeight, Gravity.TOP|Gravity.START);
        backParams.setMargins(backButtonX, GameUtils.scaleToHeight(-6), 0, 0);

        backButton = container.findViewById(R.id.game_back_button);
        backButton.setLayoutParams(backParams);

        BitmapDrawable d = GameUtils.loadScaledDrawable(resources, R.drawable.button_back);
        GameUtils.setBackground(backButton, d);

        backButton.setOnTouchListener(new DelayedHighlightTouchListener(true) {
            @Override
            public void onTap() {
                // Page 0 has nothing before it, so the tap is ignored there.
                if(currentPage > 0) {
                    touchController.setDispatchEnabled(false);
                    // Scrolls from the left edge of the page being left, back by its width; for
                    // example, a page with left 1080 and width 1080 goes from scrollX 1080 to 0.
                    FrameLayout frameLayout = pageFrames.get(currentPage);
                    int startX = frameLayout.getLeft();
                    int offsetX = frameLayout.getWidth();
                    // currentPage changes at once, not at the end of the animation, so the
                    // visibility checks below already see the new page.
                    currentPage--;
                    ObjectAnimator anim = ObjectAnimator.ofInt(scrollView, "scrollX", startX, startX - offsetX);
                    anim.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // Dispatch comes back only after the scroll animation finishes.
                            touchController.setDispatchEnabled(true);
                        }
                    });
                    anim.setDuration(200L);
                    anim.setInterpolator(new LinearInterpolator());
                    anim.start();

                    if(currentPage == 0) {
                        backButton.setVisibility(View.GONE);
                        touchController.setViewEnabled(backButton, false);
                    }
                    forwardButton.setVisibility(View.VISIBLE);
                    touchController.setViewEnabled(forwardButton, true);
                    resetButtons();
                }
            }
        });

        // home
        int centerX = (int)((GameUtils.shortSide -  buttonWidth) / 2f + .5f);

        FrameLayout.LayoutParams homeParams = new FrameLayout.LayoutParams(buttonWidth, buttonHeight, Gravity.TOP|Gravity.START);
        homeParams.setMargins(centerX, GameUtils.scaleToHeight(-10), 0, 0);

        homeButton = container.findViewById(R.id.game_home_button);
        homeButton.setLayoutParams(homeParams);

        GameUtils.setBackground(homeButton, GameUtils.loadScaledDrawable(resources, R.drawable.button_home));

        // back button is hidden on the first page
        backButton.setVisibility(View.GONE);

        homeButton.setOnTouchListener(new DelayedHighlightTouchListener(false) {
            @Override
            public void onTap() {
                // Dispatch is turned off before the menu screen is requested; nothing in this
                // listener turns it back on.
                touchController.setDispatchEnabled(false);
                ParentActivity parentActivity = getParentActivity();
                if (parentActivity != null) {
                    parentActivity.showFragment(Screen.MENU, 0);
                }
            }
        });

        // forward button (last)
        int forwardX = - (int) (GameUtils.shortSide * 0.025f + 0.5f);

        FrameLayout.LayoutParams forwardParams = new FrameLayout.LayoutParams(buttonWidth, buttonHeight, Gravity.TOP|Gravity.END);
        forwardParams.setMargins(0, GameUtils.scaleToHeight(-6), forwardX, 0);

        forwardButton = container.findViewById(R.id.game_forward_button);
        forwardButton.setLayoutParams(forwardParams);

        GameUtils.setBackground(forwardButton, GameUtils.loadScaledDrawable(resources, R.drawable.button_forward));

        forwardButton.setOnTouchListener(new DelayedHighlightTouchListener(true) {
            @Override
            public void onTap() {
                // The last page index is size - 1, so with one page or none, this never passes.
                if(currentPage < pageFrames.size() - 1) {
                    touchController.setDispatchEnabled(false);
                    FrameLayout frameLayout = pageFrames.get(currentPage);
                    int startX = frameLayout.getLeft();
                    currentPage++;
                    int offsetX = frameLayout.getWidth();
                    // For example, page 0 with left 0 and width 1080 scrolls from 0 to 1080.
                    ObjectAnimator anim = ObjectAnimator.ofInt(scrollView, "scrollX", startX, startX + offsetX);
                    anim.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            touchController.setDispatchEnabled(true);
                        }
                    });
                    anim.setDuration(200L);
                    anim.setInterpolator(new LinearInterpolator());
                    anim.start();

                    if(currentPage == pageFrames.size() - 1) {
                        forwardButton.setVisibility(View.GONE);
                        touchController.setViewEnabled(forwardButton, false);
                    }
                    backButton.setVisibility(View.VISIBLE);
                    touchController.setViewEnabled(backButton, true);
                    resetButtons();
                }
            }
        });
        // hide forward button if paging isn't needed
        boolean requiresScroll = pageFrames.size() > 1;

        if(!requiresScroll) {
            forwardButton.setVisibility(View.GONE);
        }


        // Back starts hidden on page 0 and registered as disabled; forward is enabled only when
        // there is a page to go to.
        touchController.registerView(backButton, false);
        touchController.registerView(homeButton, true);
        touchController.registerView(forwardButton, requiresScroll);
    }

    /**
     * Reads the "game_cat_id" string from the fragment arguments, which must be set, and maps it
     * through MenuCategory.valueOf.
     */
    private MenuCategory getCategoryOrDefault() {
        MenuCategory category;
        String categoryName = getArguments().getString("game_cat_id");
        Log.d("funka", "getCategoryOrDefault: cat " + categoryName);
        category = MenuCategory.valueOf(categoryName);
        if(category == null) {
            category = MenuCategory.ANIMALS_1;
        }
        return category;
    }

    private boolean isPageStart(int buttonCount) {
        // every 8th button (starting with 0) begins a new page
        return buttonCount % 8 == 0;
    }

    private boolean isMultipleOf(int mod, int i) {
        return i % mod == 0;
    }

    /**
     * Nulling the field makes a second call do nothing.
     */
    private void releaseContainer() {
        if(container != null) {
            GameUtils.recycleBackground(container);
            container = null;
        }
    }

    /**
     * The list is cleared and nulled after recycling, so a repeated call skips the loop.
     */
    private void releaseButtonViews() {
        if(buttonViews != null) {
            for (ImageView buttonView : buttonViews) {
                GameUtils.recycleBackground(buttonView);
            }
            buttonViews.clear();
            buttonViews = null;
        }
    }

    /**
     * Posting runs the scroll after the views queued in onCreateView have been laid out, which
     * matches currentPage 0.
     */
    private void resetScroll() {
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, 0);
            }
        });
    }

    /**
     * Plays a first sound and then an optional second one, where -1 means none. playId acts as a
     * generation counter: each playQueued call takes a new value, and stopPlayers sets it to -1. A
     * pending completion listener or delayed retry that sees a different value does nothing.
     */
    static class SoundPlayer {

        private Context context;
        private int firstSoundId;
        private int secondSoundId;
        private MediaPlayer soundPlayer;
        private MediaPlayer voicePlayer;
        Handler handler;
        AtomicInteger playId;

        public SoundPlayer(Context context) {
            this.context = context;
            handler = new Handler();
            playId = new AtomicInteger(0);
        }

        /**
         * Creates a new voicePlayer on each call, using the language volume for that resource.
         */
        final void playSound(int resId) {
            final float volume = GameUtils.getLanguageVolume(context, resId);
            voicePlayer = MediaPlayer.create(context, resId);
            voicePlayer.setVolume(volume, volume);
            voicePlayer.start();
        }

        public void playQueued() {
            if(context != null) {
                // After stopPlayers sets the counter to -1, the next increment gives 0; the call
                // after that gives 1.
                int myPlayId = playId.incrementAndGet();

                // The ids are copied, so a later setSounds call does not change what this play's
                // completion listener sends.
                final int sound = firstSoundId;
                final int voice = secondSoundId;

                // With a sound set, it plays, and any voice follows 200 ms after the sound
                // completes. With no sound, the voice plays at once. With both set to -1, nothing
                // plays.
                if (sound != -1) {
                    float volume = GameUtils.getSoundVolume(sound);
                    Log.d("funka", "run: sound volume " + volume);
                    soundPlayer = MediaPlayer.create(context, sound);
                    soundPlayer.setVolume(volume, volume);
                    soundPlayer.start();

                    if(voice != -1) {
                        soundPlayer.setOnCompletionListener(
                                new SoundCompletionListener(this, myPlayId, voice));
                    }
                } else if( voice != -1) {
                    playSound(voice);
                }
            }
        }


        /**
         * Clearing context makes any later playQueued call a no-op.
         */
        public void release() {
            stopPlayers();
            context = null;
        }

        public void setSounds(int firstSoundId, int secondSoundId) {
            this.firstSoundId = firstSoundId;
            this.secondSoundId = secondSoundId;
        }

        public void stopPlayers() {
            // The counter is invalidated before the players stop, so any completion callback or
            // queued retry compares against -1 and skips.
            playId.set(-1);
            if (soundPlayer != null) {
                try {
                    soundPlayer.reset();
                    soundPlayer.release();
                } catch (Exception ignored) {

                }
            }
            if (voicePlayer != null) {
                try {
                    voicePlayer.reset();
                    voicePlayer.release();
                } catch (Exception ignored) {

                }
            }
            // Removes any SoundRetryRunnable still waiting out its 200 ms delay.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
