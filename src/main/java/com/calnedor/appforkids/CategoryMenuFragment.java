/*
 * Shows the main menu: a grid of category tiles and looping background music. Each tile either
 * opens its screen or, when locked, shows a purchase dialog. onCreateView builds the tiles and the
 * music player. doOnResume starts the music and connects BillingManager with a callback that holds
 * this fragment only weakly. Billing results are posted to the handler, which updates AppSettings
 * and then reruns refreshCategoryButtons and updateCategoryLocks so that lock icons, tints and
 * listeners match. Lock state is always read from AppSettings.getAvailableCategories, and
 * rewarding categories are never treated as locked.
 */
package com.calnedor.appforkids;

import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import app.core.DelayedHighlightTouchListener;
import app.core.MenuCategory;
import app.core.Screen;

public class CategoryMenuFragment extends ParentActivityFragment implements EventLogger.EventListener {

    /**
     * Tiles are kept in MenuCategory.values() order, and index i matches index i of
     * categoryLayouts. Each tile's tag is its MenuCategory.
     */
    private ArrayList<ImageView> categoryButtons;
    private ArrayList<FrameLayout> categoryLayouts;
    /**
     * The first accepted tap sets this to false, so only one category opens. It starts again as
     * true only when onCreateView builds a new one.
     */
    private AtomicBoolean clickAllowed;
    /**
     * Stays true until the first doOnResume, which delays the music start only on that call.
     */
    private boolean firstRun;
    private GlobalTouchController touchContainer;
    private GlobalTouchController.ViewTouchDispatcher touchController;
    private EventLogger lifecycleTracker;
    private PurchaseCallback callback;
    private FrameLayout purchaseLayout;
    private View purchaseHeader;
    private LinearLayout purchaseBox;
    private ImageButton noButton;
    private ImageButton yesButton;
    /**
     * Each category's lock icon is created on first need and afterwards only shown or hidden.
     */
    private HashMap<MenuCategory, ImageView> lockIcons;
    private Handler handler;
    private MediaPlayer musicPlayer;
    /**
     * Set to 89 in onCreateView and passed to the fade helpers. volume holds the same value as a
     * fraction, 0.89.
     */
    private int volumePercent;
    private float volume;
    /**
     * Holds the gap between half the screen's short side and the base tile width. addLockIcon adds
     * it to a cell's width when placing a lock.
     */
    private int offsetX;
    private View rootView;

    @Override
    public void onPause() {
        super.onPause();

        lifecycleTracker.log(EventLogger.LifecycleEvent.pause);
        // When the fragment is being removed, the music fades out over 1100 ms and the player is
        // released. The field is then nulled so nothing reuses a released player. Otherwise a
        // short 200 ms fade pauses it, so doOnResume can restart the same player.
        if (isRemoving()) {
            // remove music
            GameUtils.fadeOutAndRelease(1100, musicPlayer, volumePercent);
            musicPlayer = null;
        } else {
            // pause music
            GameUtils.fadeOutAndPause(200, musicPlayer, volumePercent);
        }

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
     * The work is posted to the handler created in onCreateView. setPurchased with false ignores
     * the Date argument, and the tiles are then relocked.
     */
    protected void onPurchaseRevoked() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                setLoadingVisible(false);
                AppSettings.setPurchased(getContext(), false, new Date());
                refreshCategoryButtons(categoryButtons);
                updateCategoryLocks(categoryButtons);
            }
        });
    }

    /**
     * Closes the dialog, gives touch back to the tiles and disables the yes and no buttons.
     */
    public void onPurchaseDeclined() {
        updateCategoryLocks(categoryButtons);
        purchaseLayout.setVisibility(View.GONE);
        setCategoryButtonsEnabled(true);
        setPurchaseButtonsEnabled(false);
    }

    public void onPurchaseConfirmed() {
        updateCategoryLocks(categoryButtons);
        setCategoryButtonsEnabled(false);

        // Everything below runs only when billing reports ready.
        if (BillingManager.isReady()) {
            try {
                Log.d("purchase", "is initated");
                // The loading overlay is hidden again on each failure branch here, in the posted
                // purchase handlers, or in doOnResume.
                setLoadingVisible(true);
                ParentActivity parentAcitivity = getParentActivity();
                if (parentAcitivity != null) {
                    BillingManager.purchase(parentAcitivity);
                } else {
                    setLoadingVisible(false);
                    Log.e("pmanager error", "Quizview mangager is null 2");
                }
            } catch (Exception e) {
                setLoadingVisible(false);
                e.printStackTrace();
            }
            // The dialog closes as soon as the flow has been launched. The result arrives later
            // through PurchaseCallback.
            purchaseLayout.setVisibility(View.GONE);
            setCategoryButtonsEnabled(true);
            setPurchaseButtonsEnabled(false);
        }
    }

    /**
     * On the first call, playback starts after 1500 ms, and only if the tracker does not report a
     * pause by then. Later calls restart at once from the beginning. Billing reconnects on every
     * resume with a new callback.
     */
    @Override
    public void doOnResume() {

        setLoadingVisible(false);
        if (firstRun) {

            firstRun = false;
            musicPlayer.seekTo(0);
            musicPlayer.setVolume(volume, volume);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!lifecycleTracker.isPaused()) {
                        musicPlayer.start();
                    }
                }
            }, 1500);
        } else {
            musicPlayer.seekTo(0);
            musicPlayer.setVolume(volume, volume);
            musicPlayer.start();
        }

        // The callback holds only a WeakReference, so the fragment can be collected, and results
        // that arrive after that are dropped.
        PurchaseCallback c = new PurchaseCallback(this);

        BillingManager.connect(getContext(), c);
    }

    /**
     * The purchase is written only when it is not already recorded, which keeps the first date and
     * avoids rewriting the unlock flags. The tiles are refreshed either way.
     */
    private void onPurchaseCompleted() {
        // this sets a global setting
        handler.post(new Runnable() {
            @Override
            public void run() {
                setLoadingVisible(false);


                if (!AppSettings.isPurchased(getContext())) {
                    AppSettings.setPurchased(getContext(), true, new Date());
                    AppSettings.unlockAllCategories(getContext());
                }
                refreshCategoryButtons(categoryButtons);
                updateCategoryLocks(categoryButtons);
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            lifecycleTracker.log(EventLogger.LifecycleEvent.onWindowFocusChangedFocused);

        } else {
            lifecycleTracker.log(EventLogger.LifecycleEvent.onWindowFocusChangedNotFocused);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup myContainer, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.menu_view, myContainer, false);
        touchController = new GlobalTouchController.ViewTouchDispatcher();
        lifecycleTracker = new EventLogger(this);


        touchContainer = rootView.findViewById(R.id.container);


        GameUtils.setBackground(touchContainer, GameUtils.loadScaledDrawable(getResources(), R.drawable.iphone5_background_9_00_2));
        int volumeAdjustpercentage = 0;

        // With no adjustment, this is 89, which gives a volume of 0.89f below.
        volumePercent = 89 - volumeAdjustpercentage;


        touchContainer.setTouchController(touchController);
        volume = (float) volumePercent / 100f;

        // The player loops until a fade helper pauses or releases it.
        musicPlayer = MediaPlayer.create(getContext(), R.raw.scrollworldbackgroundmusic1b);
        musicPlayer.setLooping(true);

        firstRun = true;
        handler = new Handler();
        // add buttons

        createCategoryButtons();

        // Set after the tiles are built. Their listeners read this only when a tile is tapped.
        clickAllowed = new AtomicBoolean(true);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseTouchContainer();
        releaseLockIcons();
        releaseCategoryButtons();
        releasePurchaseViews();
        // Billing is released here, and doOnResume connects again.
        BillingManager.release();
        // Left only paused when the activity closes around the menu.
        GameUtils.fadeOutAndRelease(200, musicPlayer, volumePercent);
        musicPlayer = null;
        callback = null;
    }

    private void setPurchaseButtonsEnabled(boolean value) {
        touchController.setViewEnabled(noButton, value);
        touchController.setViewEnabled(yesButton, value);
    }

    private void setCategoryButtonsEnabled(boolean value) {
        for (ImageView imageView : categoryButtons) {
            touchController.setViewEnabled(imageView, value);
        }
    }

    /**
     * Returns true at the start of each new row. With breakAfter 2, counters 2, 4 and 6 break, and
     * 0 never does.
     */
    private boolean isRowBreak(int breakAfter, int counter) {
        return (counter > 0 && counter % breakAfter == 0);
    }

    /**
     * A rewarding category opens QUIZ with no category, and any other opens GAME with the tapped
     * one. Nothing happens when the fragment has no parent activity.
     */
    private void openCategory(MenuCategory category) {
        ParentActivity parentActivity = getParentActivity();
        if (parentActivity == null) return;

        if (category.rewarding) {
            parentActivity.showFragment(Screen.QUIZ, 1);
        } else {
            parentActivity.showFragmentWithCategory(Screen.GAME, category, 1);
        }
    }

    private void createCategoryButtons() {
        categoryButtons = new ArrayList<>();
        categoryLayouts = new ArrayList<>();
        lockIcons = new HashMap<>();

        // The base tile width is the ANIMALS_1 icon's width at a height scaled from 238.
        int chosenHeight = GameUtils.scaleToHeight(238);
        int width = GameUtils.calcWidthFromHeight(getResources(), chosenHeight, MenuCategory.ANIMALS_1.iconRes);

        // This is half the short screen side, rounded.
        int chosenWidth = (int) (0.5f * GameUtils.shortSide + 0.5f);
        // For example, with shortSide 1080 and an icon width of 400, chosenWidth is 540 and
        // offsetX is 270 - 200, which is 70.
        offsetX = (int) ((chosenWidth / 2f) - width / 2f + 0.5f);

        FrameLayout categoryGrid = rootView.findViewById(R.id.category_buttons);
        int topOffset = 0;
        int leftOffset = 0;
        int index = 0;
        int cols = 2;
        for (MenuCategory category : MenuCategory.values()) {
            // Cells are placed by absolute margins. The next row moves down by chosenHeight, and
            // because that is recomputed for each cell, the step is the height of the last cell
            // placed.
            if (isRowBreak(cols, index)) {
                topOffset = topOffset + chosenHeight;
                leftOffset = 0;
            }

            // Both widths double, and the doubled values stay in effect for the categories that
            // follow.
            if(category.rewarding){
                chosenWidth *= 2;
                width *= 2;
            }

            BitmapDrawable drawable = GameUtils.loadScaledDrawable(getResources(), category.iconRes);

            // The height keeps the icon's aspect ratio at the current width.
            chosenHeight = GameUtils.calcHeightFromWidth(getResources(), width, category.iconRes);

            FrameLayout cellLayout = new FrameLayout(getContext());
            FrameLayout.LayoutParams cellParams = new FrameLayout.LayoutParams(chosenWidth, chosenHeight, Gravity.TOP | Gravity.START);
            cellParams.setMargins(leftOffset, topOffset, 0, 0);
            cellLayout.setLayoutParams(cellParams);

            FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(chosenWidth, chosenHeight, Gravity.TOP | Gravity.START);


            ImageView categoryButton = new ImageView(getContext());

            GameUtils.setBackground(categoryButton, drawable);
            categoryButton.setTag(category);
            categoryButton.setLayoutParams(buttonParams);

            categoryLayouts.add(cellLayout);
            categoryButtons.add(categoryButton);
            cellLayout.addView(categoryButton);

            categoryGrid.addView(cellLayout);

            leftOffset = leftOffset + chosenWidth;
            // The view is registered as enabled, and refreshCategoryButtons attaches its listener.
            touchController.registerView(categoryButton, true);

            index++;

        }
        // Sets the first locks, tints and listeners.
        refreshCategoryButtons(categoryButtons);
    }

    /**
     * Availability is read at tap time, so a purchase made after the tiles were built takes effect
     * without rebuilding them. compareAndSet lets only one tap navigate, even if two taps arrive
     * together.
     */
    private DelayedHighlightTouchListener makeClickListener(final ImageView categoryButton) {
        return new DelayedHighlightTouchListener() {
            @Override
            public void onTap() {

                if (categoryButton.getTag() != null && categoryButton.getTag() instanceof MenuCategory) {
                    Set<MenuCategory> categories = AppSettings.getAvailableCategories(getContext());
                    MenuCategory c = (MenuCategory) categoryButton.getTag();

                    if (c.rewarding || categories.contains(c)) {


                        if (clickAllowed.compareAndSet(true, false)) {
                            openCategory(c);
                        }

                    } else {
                        showPurchaseDialog();
                    }
                }
            }
        };
    }

    private void showPurchaseDialog() {
        // When billing is not ready, a tap on a locked tile does nothing.
        if (!BillingManager.isReady()) {
            Log.d("purchase", "showPurchaseDialog: Not initiated. Will return");
            return;
        }

        buildPurchaseDialog();
        String price = BillingManager.getPrice();
        // A null or empty price leaves the text already in the layout.
        if (price != null && price.length() > 0) {
            ((TextView) rootView.findViewById(R.id.purchase_price_text)).setText(price);
        }

        purchaseLayout.setVisibility(View.VISIBLE);

        setPurchaseButtonsEnabled(true);
        setCategoryButtonsEnabled(false);
    }

    /**
     * The dialog is built only once, guarded by purchaseLayout being null. All sizes derive from
     * the box size. For a box height of 511, the header top margin is 48, the price row is 61, the
     * buttons are 199 high and the gap after the no button is 102.
     */
    private void buildPurchaseDialog() {
        if (purchaseLayout == null) {
            ParentActivity parentActivity = getParentActivity();
            GameUtils.updateLocale(parentActivity);

            purchaseLayout = rootView.findViewById(R.id.purchase_layout);

            final int purchaseMainBoxWidth = GameUtils.scaleToWidth(620);
            final int purchaseMainBoxHeight = GameUtils.proportionalSize(purchaseMainBoxWidth, 620, 511);

            final int headerMarginTop = (int) (0.095 * purchaseMainBoxHeight);
            // The header height is a percentage taken from an integer resource, and the width
            // follows the header image's aspect ratio.
            final int headerHeight = (int) (purchaseMainBoxHeight * (getResources().getInteger(R.integer.purchase_text_header_height_multiplier) / 100f));
            final int headerWidth = GameUtils.calcWidthFromHeight(getResources(), headerHeight, R.drawable.unlock_headline_839x154);

            final int priceTextHeight = (int) (0.12 * purchaseMainBoxHeight);
            final int buttonsWrapMarginTop = (int) (0.02f * purchaseMainBoxHeight);

            final int purchaseBoxInnerMargin = (int) (0.014f * purchaseMainBoxWidth + 0.5f); // right margin of the headline, the price and the buttons
            final int buttonHeight = (int) (0.39 * purchaseMainBoxHeight);
            final int buttonWidth = GameUtils.calcWidthFromHeight(getResources(), buttonHeight, R.drawable.unlock_no_175x224);
            final int btnMargin = (int) (0.2* purchaseMainBoxHeight);
            final int headerMarginBottom = (int) (0.03 * purchaseMainBoxHeight);

            final int purchaseBoxLeftMargin = (int) (0.015f * purchaseMainBoxWidth + 0.5f);
            final int purchaseBoxTopMargin = 0;

            final FrameLayout.LayoutParams purchaseBoxLayoutParams = new FrameLayout.LayoutParams(purchaseMainBoxWidth, purchaseMainBoxHeight, Gravity.CENTER);
            purchaseBoxLayoutParams.setMargins(purchaseBoxLeftMargin, purchaseBoxTopMargin, 0, 0);

            purchaseBox = rootView.findViewById(R.id.purchase_main_box);
            purchaseBox.setLayoutParams(purchaseBoxLayoutParams);
            GameUtils.setBackground(purchaseBox, GameUtils.loadScaledDrawable(getResources(), R.drawable.popup_new_background_577x767));

            LinearLayout.LayoutParams purchaseHeaderLayoutParams = new LinearLayout.LayoutParams(headerWidth, headerHeight);
            purchaseHeaderLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            purchaseHeaderLayoutParams.setMargins(0, headerMarginTop, purchaseBoxInnerMargin, headerMarginBottom);

            purchaseHeader = rootView.findViewById(R.id.purchase_text_header);
            GameUtils.setBackground(purchaseHeader, GameUtils.loadScaledDrawable(getResources(), R.drawable.unlock_headline_839x154));

            purchaseHeader.setLayoutParams(purchaseHeaderLayoutParams);


            TextView priceText = rootView.findViewById(R.id.purchase_price_text);
            // The text size is given in pixels at 70 percent of the price row's height.
            priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.7f * priceTextHeight);
            priceText.setTypeface(GameUtils.getTypeface());
            LinearLayout.LayoutParams priceLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, priceTextHeight);

            priceLayoutParams.setMargins(0, 0, purchaseBoxInnerMargin, 0);
            priceLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            priceText.setLayoutParams(priceLayoutParams);

            View buttonsWrap = rootView.findViewById(R.id.purchase_button_parent);

            LinearLayout.LayoutParams buttonWrapLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            buttonWrapLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;


            buttonWrapLayoutParams.setMargins(0, buttonsWrapMarginTop, purchaseBoxInnerMargin, 0);

            buttonsWrap.setLayoutParams(buttonWrapLayoutParams);


            noButton = rootView.findViewById(R.id.purchase_no_button);

            noButton.setOnTouchListener(new DelayedHighlightTouchListener(true) {
                @Override
                public void onTap() {
                    onPurchaseDeclined();
                }
            });

            LinearLayout.LayoutParams noButtonLayoutParams = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);

            noButtonLayoutParams.setMargins(0, 0, btnMargin, 0);
            noButton.setLayoutParams(noButtonLayoutParams);
            GameUtils.setBackground(noButton, GameUtils.loadScaledDrawable(getResources(), R.drawable.unlock_no_175x224));

            yesButton = rootView.findViewById(R.id.purchase_yes_button);
            yesButton.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
            GameUtils.setBackground(yesButton, GameUtils.loadScaledDrawable(getResources(), R.drawable.unlock_yes_175x224));

            yesButton.setOnTouchListener(new DelayedHighlightTouchListener(true) {
                @Override
                public void onTap() {
                    onPurchaseConfirmed();
                }
            });


            // Both buttons are registered as enabled. showPurchaseDialog and onPurchaseDeclined
            // then switch them on and off.
            touchController.registerView(noButton, true);
            touchController.registerView(yesButton, true);


        }
    }

    /**
     * Being static, this class holds no hidden reference to the fragment, only fragmentRef.
     */
    private static class PurchaseCallback extends BillingManager.BillingCallback {

        private WeakReference<CategoryMenuFragment> fragmentRef;

        public PurchaseCallback(CategoryMenuFragment fragment) {
            super();
            fragmentRef = new WeakReference<CategoryMenuFragment>(fragment);
        }


        @Override
        public void onPurchaseCompleted() {
            CategoryMenuFragment menu = fragmentRef.get();
            if (menu != null) {
                menu.onPurchaseCompleted();
            }
        }

        @Override
        public void onPurchaseRevoked() {
            CategoryMenuFragment menu = fragmentRef.get();
            if (menu != null) {
                menu.onPurchaseRevoked();
            }
        }
    }


    /**
     * Buttons and categoryLayouts are paired by index, so the two lists must stay in step. This
     * method clears no tint, because updateCategoryLocks does that, which is why callers run both
     * methods.
     */
    private void refreshCategoryButtons(List<ImageView> buttons) {
        Set<MenuCategory> available = AppSettings.getAvailableCategories(getContext());


        for (int i = 0, len = buttons.size(); i < len; i++) {
            ImageView button = buttons.get(i);
            MenuCategory category = (MenuCategory) button.getTag();


            if (!category.rewarding && !available.contains(category)) {
                addLockIcon(categoryLayouts.get(i), category);
                GameUtils.tintImage(button, 0x33000000);
                attachLockedClickListener(button);
            } else {
                hideLockIcon(category);
                attachClickListener(button);
            }
        }

    }

    private void attachLockedClickListener(ImageView imageView) {
        DelayedHighlightTouchListener listener = makeClickListener(imageView);
        // With these colours the tile stays dimmed at 0x33000000 after release and darkens to
        // 0x99000000 while pressed.
        listener.setReleaseColor(0x33000000);
        listener.setPressColor(0x99000000);
        imageView.setOnTouchListener(listener);

    }

    private void attachClickListener(ImageView imageView) {
        imageView.setOnTouchListener(makeClickListener(imageView));
    }


    /**
     * The icon is positioned by fractions of the cell's width plus offsetX and of the cell's
     * height. For example, with width 540, offsetX 70 and fraction 0.67, the left margin is 409.
     */
    private void addLockIcon(FrameLayout layout, MenuCategory category) {
        if (!lockIcons.containsKey(category)) {

            PointF offsetRelativeSize = getLockOffset(category);
            int lockHeight = GameUtils.scaleToHeight(97);
            int lockWidth = GameUtils.proportionalSize(lockHeight, 97, 77);
            int offsetLockX = (int) ((layout.getLayoutParams().width + offsetX) * offsetRelativeSize.x + 0.5f);
            int offsetLockY = (int) (0.5f + (layout.getLayoutParams().height * offsetRelativeSize.y));

            ImageView lockButton = new ImageView(getContext());
            lockButton.setImageResource(R.drawable.lock_orange_89x111);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(lockWidth, lockHeight, Gravity.TOP | Gravity.START);
            params.setMargins(offsetLockX, offsetLockY, 0, 0);
            lockButton.setLayoutParams(params);

            layout.addView(lockButton);
            lockIcons.put(category, lockButton);


        }

        lockIcons.get(category).setVisibility(View.VISIBLE);

    }

    /**
     * Any category not listed here uses the same fractions as ANIMALS_2.
     */
    private PointF getLockOffset(MenuCategory category) {
        switch (category) {


            case MUSIC:
            case FRUITS:
            case COLORS:
                return new PointF(0.67f, 0.545f);
            case ANIMALS_2:
                return new PointF(0.67f, 0.575f);
            case VEHICLES:
            case HOME:
            case CLOTHES:
                return new PointF(0.73f, 0.545f);

        }
        // default
        return new PointF(0.67f, 0.575f);
    }

    private void hideLockIcon(MenuCategory category) {
        // A category that was never locked has no icon, so nothing is done.
        if (lockIcons.containsKey(category)) {
            lockIcons.get(category).setVisibility(View.GONE);
        }

    }

    private void releaseTouchContainer() {
        if (touchContainer != null) {
            GameUtils.recycleBackground(touchContainer);
            touchContainer = null;
        }
    }

    private void releaseLockIcons() {
        if (lockIcons != null) {
            for (ImageView icon : lockIcons.values()) {
                GameUtils.recycleBackground(icon);
            }
            lockIcons.clear();
            lockIcons = null;
        }
    }

    private void releaseCategoryButtons() {
        if (categoryButtons != null) {
            for (ImageView button : categoryButtons) {
                GameUtils.recycleBackground(button);
            }
            categoryButtons.clear();
            categoryButtons = null;
        }
    }

    private void releasePurchaseViews() {
        // A non-null purchaseLayout means the dialog was built, so its views were looked up.
        if (purchaseLayout != null) {
            if (purchaseBox != null) GameUtils.recycleBackground(purchaseBox);
            if (noButton != null) GameUtils.recycleBackground(noButton);
            if (yesButton != null) GameUtils.recycleBackground(yesButton);
            if (purchaseHeader != null) GameUtils.recycleBackground(purchaseHeader);
        }
    }

    /**
     * Changes only the colour filters. Listeners and lock icons are left to
     * refreshCategoryButtons.
     */
    private void updateCategoryLocks(List<ImageView> buttons) {
        // set buttons for categories

        Set<MenuCategory> categories = AppSettings.getAvailableCategories(getContext());

        for (ImageView button : buttons) {

            MenuCategory category = (MenuCategory) button.getTag();

            if (category.rewarding || categories.contains(category)) {
                GameUtils.resetColorFilter(button);
            } else {
                GameUtils.tintImage(button, 0x33000000);
            }

        }
    }

    private void setLoadingVisible(boolean loading) {
        ParentActivity parentActivity = getParentActivity();
        // Does nothing when the fragment is detached.
        if (parentActivity != null) {
            parentActivity.setPurchasing(loading);
        }
    }
}
