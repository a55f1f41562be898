/*
 * Runs the app's splash screen. It shows a title image, a frame-by-frame intro animation driven by
 * a FrameLoopThread, looping music, an animated play button that opens the menu, an optional rate
 * button and promotion icon, and a settings overlay for language and quiz categories. onCreateView
 * builds every view and registers each interactive one with touchHandler, most of them disabled.
 * startIntroAnimation then fades them in and enables them only when the fade ends. Opening
 * settings or the promotion panel disables the other views, and closing re-enables them.
 * doOnResume starts the loop and the music, onPause pauses or releases them, and onDestroyView
 * recycles the bitmaps and players.
 */
package com.calnedor.appforkids;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import app.core.DelayedHighlightTouchListener;
import app.core.GameListener;
import app.core.Language;
import app.core.MenuCategory;
import app.core.PressHighlightTouchListener;
import app.core.Screen;
import app.core.ScreenListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SplashFragment2 extends ParentActivityFragment implements EventLogger.EventListener, View.OnClickListener, ScreenListener{
	
	/**
	 * Root of the inflated splash layout; onCreateView returns it and getTouchTarget exposes it.
	 */
	private View rootView;

    /**
     * Holds the settings button, the settings overlay and the promotion icon, and receives
     * touchHandler as its touch controller.
     */
    private GlobalTouchController touchContainer;

    private ImageView titleText;
    /**
     * The language radio currently checked; onClick unchecks it by hand because these radios are
     * not in a RadioGroup.
     */
    private RadioButton selectedRadio;
    /**
     * Set when play is tapped; onPause then fades the music out over 3000 ms instead of 1100 ms.
     */
    private boolean switchingToMenu;
    /**
     * Set to 89 in onCreateView and passed to the GameUtils fade helpers.
     */
    private int volumePercent;
    /**
     * volumePercent as a fraction, 89 / 100 = 0.89, applied to both channels each time doOnResume
     * restarts the music.
     */
    private float volume;
    /**
     * Looping intro music; it is set to null once released, so doOnResume must not run after a
     * removing onPause or onDestroyView.
     */
    private MediaPlayer introPlayer;
    private MediaPlayer clickPlayer;
	private ImageView rateButton;
	private ImageView playButtonBg;
	private ImageView playButton;
    private FrameLayout settingsLayout;
	private ImageButton closeButton;
	private TextView languageLabel;
	private ImageView settingsButton;

	private TextView quizLabel;
	private TextView categoriesLabel;

	/**
	 * The six category checkboxes from the settings layout, each tagged with its MenuCategory.
	 */
	private List<CheckBox> categoryCheckBoxes;

	/**
	 * One radio per Language value, in declaration order; the settings and close buttons toggle
	 * these as a group.
	 */
	private ArrayList<RadioButton> radioButtons;
	private ImageView promotionView;
	/**
	 * Built by showPromotion and reused when the promotion icon is tapped to build the full panel.
	 */
	private PromotionViews.PromotionConfig promotionConfig;
	/**
	 * Running top-margin cursor for the settings overlay. createSettingsLayout resets it, and each
	 * label or flag helper moves it past the views it placed, so the helpers must run in layout
	 * order.
	 */
	private int yOffset;
	/**
	 * Left margin shared by the settings labels and the category table, 4% of the short side.
	 */
	private int leftMargin;
	private EventLogger eventTracker;
	/**
	 * Frame thread that drives splashAnimation: started in doOnResume, paused in onPause and fully
	 * released in onDestroyView.
	 */
	private FrameLoopThread frameLoop;
    private GameImageView splashAnimation;
	/**
	 * Full promotion panel; each tap on the promotion icon builds a new one and discards the
	 * previous one.
	 */
	private FrameLayoutWithRecycleMethod promotionContainer;
	/**
	 * Routes touches from touchContainer to the registered views; only views registered here and
	 * enabled get taps.
	 */
	private GlobalTouchController.ViewTouchDispatcher touchHandler;

	/**
	 * Stops the animation and recycles the bitmaps of its frames.
	 */
	private static void recycleAnimation(final AnimationDrawable anim) {
		// A null animation is ignored, which startRateAnimation relies on during its first call.
		if(anim != null) {
			anim.stop();
			for (int i = 0; i < anim.getNumberOfFrames(); i++) {
				Drawable frame = anim.getFrame(i);
				if (frame instanceof BitmapDrawable) {
					Bitmap bitmap = ((BitmapDrawable) frame).getBitmap();
					if(bitmap != null && !bitmap.isRecycled()) {
						bitmap.recycle();
					}
					((BitmapDrawable) frame).getBitmap().recycle();
				}
				// Detaches each frame from its owner so no invalidation reaches it after its
				// bitmap is gone.
				frame.setCallback(null);
			}
			anim.setCallback(null);
		}
	}

	/**
	 * Configures the six checkboxes already inflated in the settings layout rather than creating
	 * new ones. Each gets its MenuCategory tag, which refreshCheckBoxes reads, plus the shared
	 * font and size, and each is registered disabled until settings opens.
	 */
	private List<CheckBox> createCategoryCheckBoxes(FrameLayout layout) {

		final List<CheckBox> checkBoxes = new ArrayList<CheckBox>();

		// Row gap of 5% of the short side, for example 54 px at 1080. It is applied from vehicle
		// onward, so animal1 and animal2 get none.
		int topMargin = (int) (GameUtils.shortSide * 0.05d);
		// The resource is a percent, so a value of 5 gives 0.05, which is 54 px text at a short
		// side of 1080.
		float sizeMultiplier = getResources().getInteger(R.integer.settings_checkbox_text_multiplier_in_percent) / 100f;
		float textSize = GameUtils.shortSide * (sizeMultiplier);
		int padding = (int) (GameUtils.shortSide * 0.02d);

		CheckBox animal1 = layout.findViewById(R.id.animal1);
		animal1.setTag(MenuCategory.ANIMALS_1);
		animal1.setCompoundDrawablePadding(padding);
		animal1.setText(R.string.animals_1);
		animal1.setTypeface(GameUtils.getTypeface());
		animal1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		checkBoxes.add(animal1);

		CheckBox animal2 = layout.findViewById(R.id.animal2);
		animal2.setTag(MenuCategory.ANIMALS_2);
		animal2.setText(R.string.animals_2);
		animal2.setCompoundDrawablePadding(padding);
		animal2.setTypeface(GameUtils.getTypeface());
		animal2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		checkBoxes.add(animal2);

		CheckBox vehicle = layout.findViewById(R.id.vehicle);
		vehicle.setTag(MenuCategory.VEHICLES);
		vehicle.setText(R.string.vehicles);
		vehicle.setCompoundDrawablePadding(padding);
		vehicle.setTypeface(GameUtils.getTypeface());
		vehicle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		((TableRow.LayoutParams) vehicle.getLayoutParams()).topMargin = topMargin;
		checkBoxes.add(vehicle);

		CheckBox music = layout.findViewById(R.id.music);
		music.setTag(MenuCategory.MUSIC);
		music.setText(R.string.music);
		music.setCompoundDrawablePadding(padding);
		music.setTypeface(GameUtils.getTypeface());
		music.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		((TableRow.LayoutParams) music.getLayoutParams()).topMargin = topMargin;
		checkBoxes.add(music);


		CheckBox home = layout.findViewById(R.id.home);
		home.setTag(MenuCategory.HOME);
		home.setText(R.string.home);
		home.setCompoundDrawablePadding(padding);
		home.setTypeface(GameUtils.getTypeface());
		home.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		((TableRow.LayoutParams) home.getLayoutParams()).topMargin = topMargin;
		checkBoxes.add(home);

		CheckBox fruit = layout.findViewById(R.id.fruit);
		fruit.setTag(MenuCategory.FRUITS);
		fruit.setText(R.string.fruit);
		fruit.setCompoundDrawablePadding(padding);
		fruit.setTypeface(GameUtils.getTypeface());
		fruit.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		((TableRow.LayoutParams) fruit.getLayoutParams()).topMargin = topMargin;
		checkBoxes.add(fruit);

		CheckBox clothes = layout.findViewById(R.id.clothes);
		clothes.setTag(MenuCategory.CLOTHES);
		clothes.setText(R.string.clothes);
		clothes.setCompoundDrawablePadding(padding);
		clothes.setTypeface(GameUtils.getTypeface());
		clothes.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		((TableRow.LayoutParams) clothes.getLayoutParams()).topMargin = topMargin;
		checkBoxes.add(clothes);

		// A tap calls performClick so the box toggles and fires whatever checked-change listener
		// refreshCheckBoxes attached.
		for(final CheckBox checkBox : checkBoxes) {
			checkBox.setOnTouchListener(new PressHighlightTouchListener() {
				@Override
				public void onTap() {
					checkBox.performClick();
				}
			});
			touchHandler.registerView(checkBox, false);
		}
		return checkBoxes;
	}
	
	/**
	 * Places the categories label below the quiz label. At a short side of 1000 it adds a 31 px
	 * gap, uses a 70 px tall label with 63 px text, indents it 1.25 × leftMargin (50 px when
	 * leftMargin is 40), and leaves yOffset just below it.
	 */
	private TextView createCategoriesLabel() {

		int labelHeight = (int)(GameUtils.shortSide * 0.07f);
		yOffset += (int)(GameUtils.shortSide * 0.031f);
		
		TextView view = new TextView(getContext());
		view.setText(R.string.categories);
		view.setTextColor(Color.WHITE);
		view.setTypeface(GameUtils.getTypeface());
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelHeight * 0.9f);
		
		
		int labelMarginLeft = (int)(leftMargin * 1.25f);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, labelHeight, Gravity.TOP | Gravity.START);
		params.setMargins(labelMarginLeft, yOffset, 0, 0);
		view.setLayoutParams(params);
		
		yOffset += labelHeight;
		return view;
	}
	
	/**
	 * Lays out one flag radio per language in a grid of rowCap columns, advancing yOffset past the
	 * last row, and checks the radio of the current app language.
	 */
	private List<RadioButton> createFlagRadioButtons(FrameLayout layout) {
		
		Resources res = getResources();

		// Half the language count rounded up, so the flags fill two rows; with 5 languages rowCap
		// is 3, giving rows of 3 and 2.
		int rowCap = (int) Math.ceil(Language.values().length / 2d);
		// Only 0.05% of the short side, so it truncates to 0 for any short side below 2000 px
		// (1000 gives 0.5, then 0).
		int margin = (int) (GameUtils.shortSide * 0.0005d);
		yOffset += margin;
		int xOffset = (int) (GameUtils.shortSide * 0.005d);
		int size = (int)(GameUtils.shortSide * 0.20f);
		// Every flag uses the height that flag_1_eng's aspect ratio gives at width size.
		int flagHeight = GameUtils.calcHeightFromWidth(getResources(), size, R.drawable.flag_1_eng);
		int totalHorizontalSpaceNeeded = size + margin;
		int startXOffset = xOffset;
		int index = 0;

		Language appLanguage = GameUtils.getLanguage();

		radioButtons = new ArrayList<>();
		for(Language language : Language.values()) {

			RadioButton radioButton = new RadioButton(getContext());
			radioButtons.add(radioButton);
			radioButton.setTag(language);
			radioButton.setButtonDrawable(Language.createFlagSelector(res, language, size, flagHeight));
			// Added at index 0, so each radio sits beneath the views added to the layout later.
			layout.addView(radioButton, 0);

			// Wraps to the next row at every multiple of rowCap: y moves down one flag plus margin
			// and x returns to the start.
			if(index > 0) {
				if((index % rowCap) == 0) {
					yOffset += (flagHeight + margin);
					xOffset = startXOffset;
				}
			}

			if(language == appLanguage) {
				radioButton.setChecked(true);
				selectedRadio = radioButton;
			}

			// Taps go to this fragment's onClick, which handles the exclusive selection and the
			// language change.
			radioButton.setOnTouchListener(new PressHighlightTouchListener(){
				@Override
				public void onTap() {
					onClick(radioButton);
				}

			});

			touchHandler.registerView(radioButton, false);

			final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, flagHeight, Gravity.TOP | Gravity.START);
			params.setMargins(xOffset, yOffset, 0, 0);
			radioButton.setLayoutParams(params);
			xOffset += totalHorizontalSpaceNeeded;
			index++;
		}
		
		// Moves the cursor below the last flag row, since the loop only advanced it at row breaks.
		yOffset += flagHeight;
		return radioButtons;

	}

	/**
	 * Two frames of 500 ms each, repeating, give a 1 s pulse on the play icon.
	 */
	private AnimationDrawable createPlayAnimation() {
		
		Resources res = getResources();
		AnimationDrawable anim = new AnimationDrawable();
		BitmapDrawable playFrame1 = GameUtils.loadScaledDrawable(res, R.drawable.playicon_1_256x256_blue_deadspace);
		BitmapDrawable playFrame2 = GameUtils.loadScaledDrawable(res, R.drawable.playicon_2_256x256_blue_deadspace);
		anim.addFrame(playFrame1, 500);
		anim.addFrame(playFrame2, 500);
		anim.setOneShot(false);
		return anim;
	}
	
	/**
	 * First element under the flags: a 0.15 × short side gap, then a label 0.12 × short side tall
	 * with text at 65% of that height.
	 */
	private TextView createQuizLabel() {

		int labelHeight = (int)(GameUtils.shortSide * 0.12f);
		yOffset += (int)(GameUtils.shortSide * 0.150f);
		
		TextView view = new TextView(getContext());
		view.setText(R.string.quiz);
		view.setTextColor(Color.WHITE);
		view.setTypeface(GameUtils.getTypeface());
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelHeight * 0.65f);
		
		
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, labelHeight, Gravity.TOP | Gravity.START);
		params.setMargins(leftMargin, yOffset, 0, 0);
		view.setLayoutParams(params);
		
		yOffset += labelHeight;
		return view;

	}

	
	/**
	 * One-shot sequence of 3 × (3000 + 1000) + 1000 = 13000 ms. It ends on rateFrame0, so the button
	 * rests on the first image.
	 */
	private AnimationDrawable createRateAnimation() {
		Resources res = getResources();
		final AnimationDrawable anim = new AnimationDrawable();
		BitmapDrawable rateFrame0 = GameUtils.loadScaledDrawable(res, R.drawable.rate_us_0);
		BitmapDrawable rateFrame1 = GameUtils.loadScaledDrawable(res, R.drawable.rate_us_1);
		anim.addFrame(rateFrame0, 3000);
		anim.addFrame(rateFrame1, 1000);
		anim.addFrame(rateFrame0, 3000);
		anim.addFrame(rateFrame1, 1000);
		anim.addFrame(rateFrame0, 3000);
		anim.addFrame(rateFrame1, 1000);
		anim.addFrame(rateFrame0, 1000);
		anim.setOneShot(true);
		return anim;
	}

	/**
	 * Builds the top-end gear button. A tap hides and disables the promotion icon, the rate
	 * button, play and the gear itself, enables the close button, the checkboxes and the flags,
	 * and shows the overlay. It is registered in onCreateView, not here.
	 */
	private ImageView createSettingsButton() {
		final ImageView btn = new ImageView(getContext());
		
		int scaledSize = GameUtils.scaleToWidth(78);
		int posOffset = (int)(GameUtils.shortSide * 0.02d);
		final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(scaledSize, scaledSize,  Gravity.TOP | Gravity.END);
		params.setMargins(0, posOffset, posOffset, 0);
        btn.setLayoutParams(params);
		
		GameUtils.setBackground(btn, GameUtils.loadScaledDrawable(getResources(), R.drawable.settings_symbol));
		
		btn.setOnTouchListener(new DelayedHighlightTouchListener(true) {
			@Override
			public void onTap() {
				if(promotionView != null) {
					touchHandler.setViewEnabled(promotionView, false);
					promotionView.setAlpha(0f);
				}
				if(rateButton != null) {
					touchHandler.setViewEnabled(rateButton, false);
				}
				touchHandler.setViewEnabled(playButton, false);
				touchHandler.setViewEnabled(btn, false);
				touchHandler.setViewEnabled(closeButton, true);
				
				for(CheckBox checkBox : categoryCheckBoxes) {
					touchHandler.setViewEnabled(checkBox, true);
				}
				
				for(RadioButton radioButton : radioButtons) {
					touchHandler.setViewEnabled(radioButton, true);
				}
				
				// Reloads the checkbox states from AppSettings before the overlay becomes visible,
				// so it shows the current stored state.
				refreshCheckBoxes();
				
				settingsLayout.setVisibility(View.VISIBLE);
			}
		});
		
		return btn;
		
	}
	
	/**
	 * Builds the square close button, 13% of the short side, whose tap undoes the settings
	 * button's tap: it restores the promotion icon's alpha, re-enables the splash controls and
	 * hides the overlay. It is registered disabled because the overlay starts hidden.
	 */
	private ImageButton createCloseButton() {
		int width = (int)(GameUtils.shortSide * 0.13);
		int marginTop = (int)(GameUtils.shortSide * 0.036);
		int marginRight = (int)(GameUtils.shortSide * 0.02);
		
		final ImageButton btn = new ImageButton(getContext());
		GameUtils.setBackground(btn, GameUtils.loadScaledDrawable(getResources(), R.drawable.settings_close_button_60x60));
		// Clears any foreground image so only the background drawable shows.
		btn.setImageResource(0);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width, Gravity.TOP | Gravity.END);
		params.setMargins(0, marginTop, marginRight, 0);
		btn.setLayoutParams(params);

		btn.setOnTouchListener(new DelayedHighlightTouchListener(true) {

			@Override
			public void onTap() {
				if(promotionView != null) {
					promotionView.setAlpha(1f);
					touchHandler.setViewEnabled(promotionView, true);
				}
				
				if(rateButton != null) {
					touchHandler.setViewEnabled(rateButton, true);
				}
				
				// Clickable is restored because onCreateView cleared it.
				playButton.setClickable(true);
				touchHandler.setViewEnabled(playButton, true);
				touchHandler.setViewEnabled(settingsButton, true);
				touchHandler.setViewEnabled(btn, false);
				
				for(CheckBox checkBox : categoryCheckBoxes) {
					touchHandler.setViewEnabled(checkBox, false);
				}
				
				for(RadioButton radioButton : radioButtons) {
					touchHandler.setViewEnabled(radioButton, false);
				}
				
				settingsLayout.setVisibility(View.GONE);
			}
		});
		
		touchHandler.registerView(btn, false);
		
		return btn;
	}

	/**
	 * Inflates the settings overlay, hidden, and stacks the language label, flags, quiz label,
	 * categories label and category table top-down using the yOffset cursor. The close button is
	 * pinned top-end.
	 */
	private FrameLayout createSettingsLayout() {

		LayoutInflater inflater = LayoutInflater.from(getParentActivity());
		// Inflated without attaching; onCreateView adds it to touchContainer after the settings
		// button so the overlay is drawn above it.
		settingsLayout = (FrameLayout) inflater.inflate(R.layout.settings , touchContainer, false);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		settingsLayout.setLayoutParams(layoutParams);
		
		GameUtils.setBackground(settingsLayout, GameUtils.loadScaledDrawable(getResources(), R.drawable.iphone5_background_9_00_2));
		settingsLayout.setVisibility(View.GONE);	
		
		int topMargin = (int)(GameUtils.shortSide * 0.03f);
		// Starts the cursor 20% of the short side down, for example 200 px at 1000, with the
		// language label placed there.
		yOffset =  (int)(GameUtils.shortSide * 0.2f);
		leftMargin = (int)(GameUtils.shortSide * 0.04f);
		int languageLabelHeight = (int)(GameUtils.shortSide * 0.12d);

		languageLabel = new TextView(getContext());
		languageLabel.setText(R.string.language);
		languageLabel.setTextColor(Color.WHITE);
		languageLabel.setTypeface(GameUtils.getTypeface());
		languageLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, languageLabelHeight * 0.65f);
		
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, languageLabelHeight, Gravity.TOP | Gravity.START);
		params.setMargins(leftMargin, yOffset, 0, 0);
		languageLabel.setLayoutParams(params);
		
		// Moves past the language label plus a 3% gap, so the flags start 0.12 + 0.03 short sides
		// below the label's top.
		yOffset += languageLabelHeight + (int)(GameUtils.shortSide * 0.030f);
		
		createFlagRadioButtons(settingsLayout);

		settingsLayout.addView(languageLabel);
		
		quizLabel = createQuizLabel();
		settingsLayout.addView(quizLabel);
		
		categoriesLabel =  createCategoriesLabel();
		settingsLayout.addView(categoriesLabel);
		
		// The checkboxes do not move the cursor, so the table is positioned from the cursor left
		// by createCategoriesLabel plus topMargin.
		categoryCheckBoxes = createCategoryCheckBoxes(settingsLayout);
		yOffset += topMargin;

		// Places the inflated table that holds the checkboxes at the cursor, aligned with the
		// other labels.
		TableLayout table = settingsLayout.findViewById(R.id.settingsCatCheckBoxes);
		FrameLayout.LayoutParams tableParams = (FrameLayout.LayoutParams)table.getLayoutParams();
		tableParams.gravity = Gravity.TOP | Gravity.START;
		tableParams.topMargin = yOffset;
		tableParams.leftMargin = leftMargin;
		
		closeButton = createCloseButton();
		settingsLayout.addView(closeButton);
		
		return settingsLayout;
	}

	/**
	 * Hides the play, play background, rate, settings and promotion views, then fades them in
	 * together after 3600 ms. They stay disabled in touchHandler until the fade ends.
	 */
	private void startIntroAnimation() {
		
		playButton.setAlpha(0f);
		rateButton.setAlpha(0f);
		playButtonBg.setAlpha(0f);
		settingsButton.setAlpha(0f);
		
		// With three keyframes 0, 0, 1 the alpha holds at 0 for the first half of the animator's
		// duration before rising.
		ObjectAnimator playFade = ObjectAnimator.ofFloat(playButton, "alpha",  0f, 0f, 1f);
		// The play background fades only to 0.7, leaving it partly transparent.
		ObjectAnimator playBgFade = ObjectAnimator.ofFloat(playButtonBg, "alpha",  0f, 0f, 0.7f);
		ObjectAnimator rateFade = ObjectAnimator.ofFloat(rateButton, "alpha",  0f, 0f, 1f);
		ObjectAnimator settingsFade = ObjectAnimator.ofFloat(settingsButton, "alpha",  0f, 0f, 1f);
		AnimatorSet intro = new AnimatorSet();
		AnimatorSet.Builder builder = intro.play(playFade);
		builder.with(playBgFade);
		builder.with(rateFade);
		builder.with(settingsFade);
		
		if(promotionView != null) {
			promotionView.setAlpha(0f);
			
			ObjectAnimator promotionFade = ObjectAnimator.ofFloat(promotionView, "alpha",  0f, 0f, 1f);
			// A separate play() has no ordering against the other fades, so with the shared start
			// delay it runs alongside them.
			intro.play(promotionFade);
		}
		
		intro.setStartDelay(3600);
		intro.addListener(new AnimatorListenerAdapter(){
			
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				// Taps are enabled only here, so a tap on a half-visible button during the fade
				// does nothing.
				touchHandler.setViewEnabled(rateButton, true);

				if(promotionView != null) {
					touchHandler.setViewEnabled(promotionView, true);
				}
				
				touchHandler.setViewEnabled(playButton, true);
				touchHandler.setViewEnabled(settingsButton, true);
			}
		});
		
		intro.start();
	}
	

	/**
	 * Replaces the promotion icon with a freshly built one when promotion is supported, otherwise
	 * does nothing. The old icon is unregistered, removed and has its background recycled first.
	 * show chooses the starting alpha: onCreateView passes true and resetSplash passes false,
	 * because settings is open then.
	 */
	private void showPromotion(boolean show) {
		
		if(PromotionViews.supportsPromotion(getContext())) {

			promotionConfig = PromotionViews.PromotionConfig.createForStore();

			final ImageView newPromotionView = PromotionViews.createAppIcon(getContext(), promotionConfig);
			final ImageView oldPromotionView = promotionView;
			if(oldPromotionView != null) {
				touchHandler.unregisterView(oldPromotionView);
				promotionView = null;
				touchContainer.removeView(oldPromotionView);
				GameUtils.recycleBackground(oldPromotionView);
			}
			promotionView = newPromotionView;
			promotionView.setAlpha(show ? 1f : 0f);

			touchContainer.addView(promotionView);
			attachPromotionTouch(promotionView);
		}
	}

	/**
	 * Shows the rate button only when RateInfo loads and says to show it; otherwise it returns and
	 * the rate layout keeps its layout state. Each showing increments a counter in AppSettings.
	 */
	private void setupRateButton() {

		RateInfo rateInfo = null;
		try {
			rateInfo = RateInfo.load(getContext());
		} catch (BillingManager.ResourceMissingException e) {
			e.printStackTrace();
		}
		if(rateInfo == null || !rateInfo.shouldShow()) {
			return;
		}

		AppSettings.incrementReviewShowed(getContext());
		final View rateLayout = rootView.findViewById(R.id.splash_rate_layout);

		final String storeUrl = rateInfo.getStoreUrl();

		touchHandler.setViewEnabled(rateButton, false);
		rateButton.setOnTouchListener(new DelayedHighlightTouchListener(){
			@Override
			public void onTap() {
				// One-time action: the layout is hidden, the button unregistered and the review
				// recorded before the store URL opens.
				rateLayout.setVisibility(View.GONE);
				touchHandler.unregisterView(rateButton);

				AppSettings.setHasReviewed(getContext(), true);
				ParentActivity parent = getParentActivity();
				if(parent != null) {
					// Marks that an external store activity is opening, so the parent can tell
					// this pause apart from others; doOnResume clears it.
					parent.setPurchasing(true);
				}
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl)));
			}
		});

		// This is the one-shot drawable that startRateAnimation set, so startRateAnimation must
		// run first, as it does in onCreateView.
		final AnimationDrawable rateAnimation = (AnimationDrawable) rateButton.getBackground();
		// Posted so it runs after the view is attached. The slide-in starts 6000 ms after that,
		// and the end of the intro fade enables the button.
		rateButton.post(new Runnable() {
			@Override
			public void run() {
				Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bottom);
				animation.setStartOffset(6000);
				rateLayout.setVisibility(View.VISIBLE);
				rateLayout.setAnimation(animation);
				rateAnimation.start();
			}
		});

		touchHandler.registerView(rateButton, false);
	}

	/**
	 * Closes the promotion panel by hiding it; it stays in the container until the next open
	 * replaces it. Play, the promotion icon and the rate button are re-enabled and the panel's own
	 * views are disabled.
	 */
	private void hidePromotion() {
		touchHandler.setViewEnabled(playButton, true);
		if(promotionView != null) {
			touchHandler.setViewEnabled(promotionView, true);
			for(View view : promotionContainer.getViewsWithImagesToRecycle()) {
				touchHandler.setViewEnabled(view, false);
			}
		}
		if(rateButton != null) {
			touchHandler.setViewEnabled(rateButton, true);
		}
		promotionContainer.setVisibility(View.GONE);
	}

	/**
	 * Stops, resets and releases clickPlayer; the field is not cleared, so this is meant to run
	 * once, from onDestroyView.
	 */
	private void releaseClickSound() {
		if(clickPlayer != null) {
			clickPlayer.stop();
			clickPlayer.reset();
			clickPlayer.release();
		}
	}

	/**
	 * Rebuilds the images that can change with the locale: the title text, a new rate animation
	 * started at once, and a hidden new promotion icon.
	 */
	private void resetSplash() {
		GameUtils.recycleBackground(titleText);
		GameUtils.setBackground(titleText, GameUtils.loadScaledDrawable(getResources(), R.drawable.start_text));
		startRateAnimation();
		showPromotion(false);
	}

	/**
	 * Wires the promotion icon so a tap opens a new promotion panel in the container view.
	 * Children tagged "PROMOTION" open their URL and the child tagged "CLOSE" calls hidePromotion.
	 * Children with any other tag, or none, get no listener.
	 */
	private void attachPromotionTouch(final ImageView promotionView) {
		final FrameLayout container = rootView.findViewById(R.id.container);
		final ImageView buttonView = promotionView;
		promotionView.setOnTouchListener(new DelayedHighlightTouchListener(true) {

			@Override
			public void onTap() {
				// Disables the icon, rate and play so only the panel's own views respond while it
				// is open.
				touchHandler.setViewEnabled(buttonView, false);

				if(rateButton != null) {
					touchHandler.setViewEnabled(rateButton, false);
				}
				touchHandler.setViewEnabled(playButton, false);

				// The previous panel is unregistered, recycled and removed before a new one is
				// built, so each open holds one panel.
				if(promotionContainer != null) {
					for(View view : promotionContainer.getViewsWithImagesToRecycle()) {
						touchHandler.unregisterView(view);
					}
					promotionContainer.recycleViews();
					container.removeView(promotionContainer);
				}
				promotionContainer = PromotionViews.createPromotionView(getContext(), container, promotionConfig);

				/*
				 * Configure button listeners
				 */
				for(View view : promotionContainer.getViewsWithImagesToRecycle()) {

					if(view != null) {
						Object tag = view.getTag(R.string.PROMOTION_CHECK_TYPE_KEY);
						if(tag != null && tag instanceof String) {
							if(tag.equals("PROMOTION")) {

								DelayedHighlightTouchListener listener = new DelayedHighlightTouchListener(true) {

									@Override
									public void onTap() {
										openPromotionUrl(view);
									}
								};
								// Delay off so the panel buttons react at once; they are
								// registered enabled because the panel is shown right away.
								listener.setDelayEnabled(false);
								view.setOnTouchListener(listener);
								touchHandler.registerView(view, true);
							}else if(tag.equals("CLOSE")) {

								DelayedHighlightTouchListener listener = new DelayedHighlightTouchListener(true) {

									@Override
									public void onTap() {
										hidePromotion();
									}
								};
								listener.setDelayEnabled(false);
								view.setOnTouchListener(listener);
								touchHandler.registerView(view, true);

								//keep the close button above the other views
								view.bringToFront();
								view.invalidate();
							}
						}
					}
				}

				container.addView(promotionContainer);
				promotionContainer.setVisibility(View.VISIBLE);
			}
		});

		touchHandler.registerView(promotionView, false);
	}
	
	/**
	 * Reloads every label and checkbox text after a locale change and re-applies the checkbox text
	 * size from the same percent resource as createCategoryCheckBoxes.
	 */
	private void updateLabels() {
		languageLabel.setText(R.string.language);
		quizLabel.setText(R.string.quiz);
		categoriesLabel.setText(R.string.categories);
		
		float sizeMultiplier = getResources().getInteger(R.integer.settings_checkbox_text_multiplier_in_percent) / 100f;
		float textSize = GameUtils.shortSide * (sizeMultiplier);
		
		CheckBox animal1 = settingsLayout.findViewById(R.id.animal1);
		animal1.setText(R.string.animals_1);
		animal1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		
		CheckBox animal2 = settingsLayout.findViewById(R.id.animal2);
		animal2.setText(R.string.animals_2);
		animal2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		
		CheckBox vehicle = settingsLayout.findViewById(R.id.vehicle);
		vehicle.setText(R.string.vehicles);
		vehicle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		
		CheckBox music = settingsLayout.findViewById(R.id.music);
		music.setText(R.string.music);
		music.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		
		CheckBox home = settingsLayout.findViewById(R.id.home);
		home.setText(R.string.home);
		home.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		
		CheckBox fruit = settingsLayout.findViewById(R.id.fruit);
		fruit.setText(R.string.fruit);
		fruit.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		
		CheckBox clothes = settingsLayout.findViewById(R.id.clothes);
		clothes.setText(R.string.clothes);
		clothes.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	}

	/**
	 * Configures the intro frames once; later calls do nothing because splashAnimation is then
	 * non-null. The animation plays the 13-step order once, then switches to loopOrder and
	 * repeats. The listener's orderPhase, 0 for the intro and 1 for the loop, lets each switch
	 * happen once per rewind.
	 */
	private void setupSplashAnimation() {

		if(splashAnimation == null) {

			final Resources res = getResources();

			splashAnimation = rootView.findViewById(R.id.splash_animation_view);

			// Box of 640 design units wide with the 640:1136 aspect, the same box setupTitleText
			// uses.
			final int width = GameUtils.scaleToWidth(640);
			final int height = GameUtils.proportionalSize(width, 640f, 1136f);

			final int animationLeft = GameUtils.floatToWidth(res.getInteger(R.integer.splash_animation_x));
			final int animationTop = GameUtils.floatToHeight(res.getInteger(R.integer.splash_animation_y));

			final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, Gravity.TOP | Gravity.START);
			params.setMargins(animationLeft, animationTop, 0, 0);
			splashAnimation.setLayoutParams(params);

			final int[] order = {0, 1, 0, 2, 3, 4, 3, 4, 3, 5, 6, 7, 6};

			String packageName = getContext().getApplicationContext().getPackageName();
			// The eight image names come from string resources and are resolved to drawable ids by
			// name in this package.
			int[] imageResources = {
					res.getIdentifier(res.getString(R.string.start_animation_0), "drawable", packageName),
					res.getIdentifier(res.getString(R.string.start_animation_1), "drawable", packageName),
					res.getIdentifier(res.getString(R.string.start_animation_2), "drawable", packageName),
					res.getIdentifier(res.getString(R.string.start_animation_3), "drawable", packageName),
					res.getIdentifier(res.getString(R.string.start_animation_4), "drawable", packageName),
					res.getIdentifier(res.getString(R.string.start_animation_5), "drawable", packageName),
					res.getIdentifier(res.getString(R.string.start_animation_6), "drawable", packageName),
					res.getIdentifier(res.getString(R.string.start_animation_7), "drawable", packageName),
			};

			AnimationFrames splashFrames = new AnimationFrames();

			splashFrames.setFrameResourceIds(imageResources);
			splashFrames.setReady(true);
			splashFrames.setFrameOrder(order);
			// Created stopped; doOnResume sets it running when the frame loop starts.
			splashFrames.setRunning(false);
			splashFrames.setFrameRate(15);
			splashFrames.setFallbackFrame(0);
			splashFrames.orderPhase.set(0);
			splashFrames.loadFrames(res);
			final int[] loopOrder = {3, 4, 3, 4, 3, 5, 6, 7, 6 };

			splashAnimation.setStateListener(new DefaultQuizStateListener() {

				// Last frame seen by each callback, so a frame reported over several callbacks
				// triggers its action once.
				int lastStepFrame = -1;
				int lastShownFrame = -1;

				@Override
				public void onRelease(GameListener source) {
				}

				@Override
				public void onStep(GameListener source) {
					AnimationFrames frames = splashAnimation.getCurrentModelInUse();
					int selected = frames.getSelectedFrame();
					if(selected != lastStepFrame) {
						if(frames.orderPhase.get() == 0) {
							// During the intro, reaching frame 5 raises the rate from 15 to 17 fps
							// for the rest of the sequence.
							if(selected == 5) {
								frames.setFrameRate(17);
							}
							lastStepFrame = selected;
						}
					}
				}

				@Override
				public void onLoopPaused(GameListener source) {
				}

				@Override
				public void onAnimationEvent(GameListener source, int value, GameImageView.EventType state) {
				}

				@Override
				public void onFrameShown(GameListener source) {
					AnimationFrames frames = splashAnimation.getCurrentModelInUse();
					int selected = frames.getSelectedFrame();
					if(selected != lastShownFrame) {
						if(frames.orderPhase.get() == 0) {
							// 12 is the last index of the 13-entry order, and only 8 images exist.
							// On reaching it the model is stopped, given loopOrder, reset to its
							// start and run again in phase 1.
							if(selected == 12) {
								frames.setRunning(false);
								frames.setFrameOrder(loopOrder);
								frames.reset();
								frames.setRunning(true);
								frames.orderPhase.set(1);
							}
							lastShownFrame = selected;
						}
					}
				}

				@Override
				public void onRewind(GameListener source) {
					// Restores the intro state (phase 0, the full order, 15 fps) and clears both
					// trackers so frames 5 and 12 trigger again.
					AnimationFrames frames = splashAnimation.getCurrentModelInUse();
					frames.orderPhase.set(0);
					frames.setFrameOrder(order);
					frames.setFrameRate(15);
					lastStepFrame = -1;
					lastShownFrame = -1;
				}

				@Override
				public void onLoopResumed(GameListener source) {
				}
			});
			splashAnimation.setModels(splashFrames);
			// The view listens on the loop itself, which is why this fragment's own frame
			// callbacks are empty.
			frameLoop.addListener(splashAnimation);
		}
	}

	/**
	 * Loads the start_text image into the title view and places it at the design offsets from
	 * resources.
	 */
	private void setupTitleText() {
		final Resources res = getResources();

		final int width = GameUtils.scaleToWidth(640);
		final int height = GameUtils.proportionalSize(width, 640f, 1136f);

		final int introTextLeft = GameUtils.floatToWidth(res.getInteger(R.integer.splash_bg_text_x));
		final int introTextTop = GameUtils.floatToHeight(res.getInteger(R.integer.splash_bg_text_y));

		titleText = rootView.findViewById(R.id.splash_bg_title_text);
		GameUtils.setBackground(titleText, GameUtils.loadScaledDrawable(getResources(), R.drawable.start_text));

		final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, Gravity.TOP | Gravity.START);
		params.setMargins(introTextLeft, introTextTop, 0, 0);
		titleText.setLayoutParams(params);
	}

	/**
	 * On the first call it finds the rate button, sizes its layout 37% of the short side tall at
	 * the rate_us_0 aspect, pinned bottom-start, and registers it disabled. On every call it
	 * installs a new one-shot rate animation. On later calls it recycles the old animation and
	 * starts the new one at once; the first start happens in setupRateButton.
	 */
	private void startRateAnimation() {
		AnimationDrawable previousAnimation;
		if(rateButton == null) {

			rateButton = rootView.findViewById(R.id.splash_rate_button);
			final View rateLayout = rootView.findViewById(R.id.splash_rate_layout);

			/*
			 * Place the rate button
			 */
			int height = (int)(GameUtils.shortSide * 0.37d);
			int width = GameUtils.calcWidthFromHeight(getResources(), height, R.drawable.rate_us_0);
			FrameLayout.LayoutParams rateLayoutParams = new FrameLayout.LayoutParams(width, height, Gravity.BOTTOM | Gravity.START);
			rateLayout.setLayoutParams(rateLayoutParams);

			touchHandler.registerView(rateButton, false);
			previousAnimation = null;
		} else {
			previousAnimation = (AnimationDrawable)rateButton.getBackground();
		}

		AnimationDrawable animation = createRateAnimation();

		GameUtils.setBackground(rateButton, animation);
		// The new drawable is set before the old one is recycled, so the button never draws a
		// recycled bitmap.
		recycleAnimation(previousAnimation);

		if(previousAnimation != null) {
			animation.start();
		}
	}

	/**
	 * Places a 624-unit square background at design offset (8, 256) with the 424-unit play icon
	 * inside it. The icon is shifted 112 units right and 16% of the background width down; at a
	 * 624 px width that adds (int)99.84, about 99 px. A tap plays the click sound and opens the
	 * menu.
	 */
	private void setupPlayButton() {

		final int width = GameUtils.scaleToWidth(624);
		final int marginLeft = GameUtils.floatToWidth(8f);
		final int marginTop = GameUtils.floatToHeight(256f);

		final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width, Gravity.TOP | Gravity.START);
		params.setMargins(
				marginLeft,
				marginTop,
				0,
				0);

		playButtonBg = rootView.findViewById(R.id.splash_play_button_bg);
		playButtonBg.setLayoutParams(params);
		GameUtils.setBackground(playButtonBg,
				GameUtils.loadScaledDrawable(getResources(), R.drawable.playicon_0_256x256_deadspace));

		// the play icon sits inside the background image, below its transparent top area
		final int imageWidth = GameUtils.scaleToWidth(424);
		final int marginLeftImage = marginLeft + GameUtils.floatToWidth(112f);
		final int marginTopImage = (int)(marginTop + width * 0.16f);

		final FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(imageWidth, imageWidth, Gravity.TOP | Gravity.START);
		iconParams.setMargins(
				marginLeftImage,
				marginTopImage,
				0,
				0);

		final AnimationDrawable animation = createPlayAnimation();
		playButton = rootView.findViewById(R.id.splash_play_button);
		GameUtils.setBackground(playButton, animation);

		playButton.setLayoutParams(iconParams);
		// Created once here and released in onDestroyView.
		clickPlayer = MediaPlayer.create(getContext(), R.raw.buttonclick);
		clickPlayer.setVolume(0.98f, 0.98f);
		playButton.setOnTouchListener(new DelayedHighlightTouchListener() {

			@Override
			public void onTap() {

				clickPlayer.start();
				ParentActivity parent = getParentActivity();
				if(parent != null) {
					switchingToMenu = true;
					Log.d("funka", "doClickAction: switch fragment i splahs");
					// Marks the switch first so the removing onPause that follows uses the longer
					// music fade.
					parent.showFragment(Screen.MENU, 1);
				}
			}
		});
		touchHandler.registerView(playButton, false);
		// Started from a post so the animation begins once the view is attached.
		playButton.post(new Runnable() {
			
			@Override
			public void run() {
				animation.start();
			}
		});
	}

	private void refreshSettings() {
		updateLabels();
		resetSplash();
	}


	/**
	 * When the fragment is being removed, the music fades out and is released and the field is
	 * cleared. Otherwise, such as when the app goes to the background, the loop and animation
	 * pause and the music fades to a pause within 200 ms, for doOnResume to restart.
	 */
	@Override
	public void onPause() {
		super.onPause();
		eventTracker.log(EventLogger.LifecycleEvent.pause);
		if(isRemoving()) {
			Log.d("Splash", "onPause: is removing");

			GameUtils.fadeOutAndRelease(switchingToMenu ? 3000 : 1100, introPlayer, volumePercent);
			introPlayer = null;
		}else {

			Log.d("Splash", "onPause: not removing");

			frameLoop.handleCommand(FrameLoopThread.LoopCommand.PAUSE, eventTracker);
			splashAnimation.pause();
			GameUtils.fadeOutAndPause(200, introPlayer, volumePercent);
		}
	}

	@Override
	public View getTouchTarget() {
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d("splash", "splash onresume");
		// Only logs; the loop and music restart in doOnResume.
		eventTracker.log(EventLogger.LifecycleEvent.onresume_running);
	}

	@Override
	public void onPauseChanged(FrameLoopThread loop) {
	}

	@Override
	public void onMainThreadFrame(FrameLoopThread loop) {
	}

    @Override
    public void onSoftRelease(FrameLoopThread loop) {

    }

    @Override
    public void onFrame(FrameLoopThread loop) {

    }

    /**
     * Clears the flag set before the store or promotion intents, then starts the loop and plays
     * the intro from the start at 0.89 volume. It requires introPlayer and the splash frames, so
     * it must not run after a removing onPause.
     */
    @Override
	public void doOnResume() {
		Log.d("splash", "splash doonresume");
		ParentActivity parent = getParentActivity();
		if(parent != null) {
			parent.setPurchasing(false);
		}
		frameLoop.handleCommand(FrameLoopThread.LoopCommand.START, eventTracker);
		introPlayer.seekTo(0);
		introPlayer.setVolume(volume, volume);
		introPlayer.start();
		AnimationFrames frames = splashAnimation.getCurrentModelInUse();
		frames.setRunning(true);
	}
	
	/**
	 * Opens the URL stored in the view's PROMOTION_URL_KEY tag; a missing or non-String tag does
	 * nothing. The parent is flagged first, like the rate button does.
	 */
	public void openPromotionUrl(View view) {

		Object tag = view.getTag(R.string.PROMOTION_URL_KEY);
		if(tag != null && tag instanceof String) {

			ParentActivity parent = getParentActivity();
			if(parent != null) {
				parent.setPurchasing(true);
			}

			String url = (String)tag;
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}
	}

	/**
	 * Keeps exactly one flag radio checked by hand. When a previous selection exists, the tapped
	 * radio's Language is saved, applied as the locale and the labels and images are reloaded,
	 * even when the same flag is tapped again. With no previous selection the tap only checks the
	 * radio.
	 */
	@Override
	public void onClick(View v) {

		if(v instanceof RadioButton) {
			RadioButton radioButton = (RadioButton)v;
			if(selectedRadio != null) {
				selectedRadio.setChecked(false);

				Language language = (Language) radioButton.getTag();
				AppSettings.setLanguage(getContext(), language);
				getParentActivity().setLocale(language);

				refreshSettings();
			}

			radioButton.setChecked(true);
			selectedRadio = radioButton;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		Log.d("splash", "splash onWindowFocusChanged focused");
		if(hasFocus) {
			eventTracker.log(EventLogger.LifecycleEvent.onWindowFocusChangedFocused);
		}else {
			eventTracker.log(EventLogger.LifecycleEvent.onWindowFocusChangedNotFocused);
		}
	}

	/**
	 * Builds the whole screen in a required order. touchHandler must exist before any view
	 * registers, the rate animation must be set before setupRateButton reads it, and rateButton
	 * and settingsButton must exist before startIntroAnimation. frameLoop must exist before
	 * setupSplashAnimation adds its listener.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.splash_view, container, false);
		touchHandler = new GlobalTouchController.ViewTouchDispatcher();

		eventTracker = new EventLogger(this);

		touchContainer = rootView.findViewById(R.id.container);
		GameUtils.setBackground(touchContainer, GameUtils.loadScaledDrawable(getResources(), R.drawable.iphone5_start_background));

		volumePercent = 89;
		switchingToMenu = false;
		setupTitleText();
		setupPlayButton();
        FrameLayout settings = createSettingsLayout();

		settingsButton = createSettingsButton();

		touchContainer.addView(settingsButton);
		touchContainer.addView(settings);
		
		showPromotion(true);
		// Set after the views are added, so touches reach views registered with touchHandler.
		touchContainer.setTouchController(touchHandler);
		startRateAnimation();
		setupRateButton();

		// Everything starts untappable; the intro fade's end listener enables them in
		// touchHandler.
		rateButton.setClickable(false);
		if(promotionView != null) {
			promotionView.setClickable(false);
		}
		playButton.setClickable(false);
		touchHandler.setViewEnabled(playButton, false);

		settingsButton.setClickable(false);
		touchHandler.registerView(settingsButton, false);

		startIntroAnimation();

		volume = volumePercent / 100f;
		// Created and set looping here, but first started in doOnResume.
		introPlayer = MediaPlayer.create(getContext(), R.raw.intro_happy_day2);

		introPlayer.setLooping(true);
		frameLoop = new FrameLoopThread(this);
		setupSplashAnimation();
		return rootView;
	}


    /**
     * Syncs the checkboxes with AppSettings each time settings opens. A box is enabled only if its
     * category is available and the game is purchased, and it shows checked when the category is
     * stored as unlocked. Disabled boxes show their state but get no new listener.
     */
    protected void refreshCheckBoxes() {

		final Context context = getContext();
        Set<MenuCategory> unlockedCategories = AppSettings.getStoredUnlockedCategories(context);
        Set<MenuCategory> availableCategories = AppSettings.getAvailableCategories(context);
		boolean hasBoughtGame = AppSettings.isPurchased(context);

        for(final CheckBox checkBox : categoryCheckBoxes) {

            final MenuCategory category =  (MenuCategory) checkBox.getTag();
            boolean shouldBeEnabled = availableCategories.contains(category) && hasBoughtGame;
            boolean isChecked = unlockedCategories.contains(category);

            checkBox.setEnabled(shouldBeEnabled);
            checkBox.setChecked(isChecked);

            if(shouldBeEnabled) {
                if(isChecked) {
                    // Re-writes the unlocked state of every enabled, checked category.
                    AppSettings.setCategoryUnlocked(context, category, isChecked);
                }
                // Attached after setChecked in this pass; from then on each toggle writes the
                // category's unlocked state to AppSettings.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        AppSettings.setCategoryUnlocked(context, category, isChecked);
                    }
                });
            }
        }
    }

	/**
	 * Stops the frame loop with a full release, fades and releases the music, then recycles every
	 * background bitmap this fragment loaded and clears the fields.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();

		frameLoop.handleCommand(FrameLoopThread.LoopCommand.STOP_AND_FULL_RELEASE, eventTracker);
		// Left only paused when the activity closes around the splash.
		GameUtils.fadeOutAndRelease(200, introPlayer, volumePercent);
		introPlayer = null;
		if(touchContainer != null) {
			GameUtils.recycleBackground(touchContainer);
			touchContainer = null;
		}
		if(titleText != null){
			GameUtils.recycleBackground(titleText);
			titleText = null;
		}
		if(playButtonBg != null) {
			GameUtils.recycleBackground(playButtonBg);
			playButtonBg = null;
		}
		if(rateButton != null) {
			// The background is detached from the view before its frames are recycled so the view
			// cannot draw them.
			Drawable drawable = rateButton.getBackground();
			GameUtils.setBackground(rateButton, null);
			if(drawable != null && drawable instanceof AnimationDrawable) {
				recycleAnimation((AnimationDrawable) drawable);
			}
		}
		if(playButton != null){
			Drawable drawable = playButton.getBackground();
			GameUtils.setBackground(playButton, null);
			if(drawable != null && drawable instanceof AnimationDrawable) {
				recycleAnimation((AnimationDrawable) drawable);
			}
		}

		if(promotionView != null){
			GameUtils.recycleBackground(promotionView);
			promotionView = null;
		}

		if(promotionContainer != null) {
			promotionContainer.recycleViews();
			promotionContainer = null;
		}

		if(settingsLayout != null){
			GameUtils.recycleBackground(settingsLayout);
			settingsLayout = null;
		}

		if(settingsButton != null){
			GameUtils.recycleBackground(settingsButton);
			settingsButton = null;
		}

		if(closeButton != null) {
			GameUtils.recycleBackground(closeButton);
			closeButton = null;
		}

		// A failure while releasing the click player is logged so it does not interrupt the rest
		// of destruction.
		try {
			releaseClickSound();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

}
