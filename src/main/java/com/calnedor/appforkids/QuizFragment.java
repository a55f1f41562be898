/*
 * Runs a picture quiz: four answer images sit in a two-by-two grid, a spoken question names one of
 * them, and a tap on a wrong image plays a buzz and shows a red cross while a tap on the right one
 * locks input and animates that image to the centre and enlarges it. After the prompt and word
 * sounds finish, or after a reward animation plays on every sixth correct answer, resetRound
 * shrinks the image back, slides the four panels off screen, asks QuizQuestionPicker for the next
 * question and slides the panels in again. The picker cycles through a shuffled item list, and
 * once its last item has been asked, the next resetRound returns to the menu instead. Delayed
 * steps are posted to one Handler and each checks isRemoving() before touching views, while
 * answerLocked and runningAnimation are shared across the tap, animation and sound callbacks.
 */
package com.calnedor.appforkids;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;

import app.core.DelayedHighlightTouchListener;
import app.core.GameListener;
import app.core.MenuCategory;
import app.core.PictureSet;
import app.core.PressTouchListener;
import app.core.Screen;
import app.core.ScreenListener;
import app.core.ViewSpec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * onCreateView builds every view, player and helper; onPause pauses the frame loop or stops it
 * when the fragment is being removed; doOnResume starts the loop; onDestroyView drops pending
 * callbacks, cancels animations and releases the loop, backgrounds and sound pool.
 */
public class QuizFragment extends ParentActivityFragment implements EventLogger.EventListener, ScreenListener {
	/**
	 * Read in onCreateView from the system short animation time; the move to centre takes 300 ms
	 * longer than this, and the scaling, reset and panel slides use it as is.
	 */
	private int animationDuration;
	/**
	 * Counts correct answers modulo 6 and is reset to 0 in onCreateView; it is only read after
	 * advanceRoundCount has run, so the first reward comes on the sixth correct answer.
	 */
	private int roundCount;
	private QuizQuestionPicker questionPicker;
	/**
	 * True until the first question sound is scheduled; the first round waits 700 ms and unlocks
	 * the answers in the same task, while later rounds unlock through resetRunnable.
	 */
	private boolean firstRound;
	/**
	 * Holds the prompt-and-word task posted 500 ms after a correct answer; onDestroyView removes
	 * it with all other handler callbacks if it has not run yet.
	 */
	private Runnable pendingSoundTask;
	private EventLogger eventLogger;
	private Handler handler;
	/**
	 * answerParents uses the same index order as answerButtons and wrongMarks; wrongAnswerParents
	 * has three slots that layoutAnswers fills with the parents other than the correct one.
	 */
	private View[] answerParents, wrongAnswerParents;
	private View leftUpperParent, rightUpperParent, leftLowerParent, rightLowerParent;
	/**
	 * Parent of the correct answer during its move and scale, shared by animateCorrectAnswer and
	 * resetRound so the reset undoes the same view.
	 */
	private View selectedView;
	private View imagesParent;
	private ImageView[] wrongMarks;
	/**
	 * Position of the correct item after the shuffle in pickNextQuestion, compared against the
	 * tapped index in onAnswerSelected.
	 */
	private int correctIndex;
	private GlobalTouchController touchContainer;
	private GlobalTouchController.ViewTouchDispatcher touchController;

	// correct answer
	private ViewSpec correctItem;
	/**
	 * Sample id returned by soundPool.load in onCreateView and played on each wrong tap.
	 */
	private int wrongSoundId;
	/**
	 * Animator now running for the answer, set when one starts and cleared in its end and cancel
	 * listeners, so a new animation or onDestroyView can cancel it.
	 */
	private Animator runningAnimation;
	/**
	 * Size of answerButtons, answerBitmaps and wrongMarks; wrongAnswerParents is one shorter
	 * because it leaves out the correct answer.
	 */
	private final int maxAnswers = 4;
	/**
	 * Frame loop that drives the reward layers; they are added as listeners while a reward plays
	 * and removed when it ends.
	 */
	private FrameLoopThread animationManager;
	
	// win animation
	private GameImageView prizeBackground, rewardLayer2, rewardLayer1, rewardLayer0;
	/**
	 * Picks the next reward: advanceRewardAnimation takes it modulo 3 and then increments it, so
	 * rewards run Jump, Star, Tiger, Jump and so on.
	 */
	private int rewardStage; 
	/**
	 * The reward most recently built; onDestroyView calls stop on it.
	 */
	private RewardAnimationBase rewardAnimation;
	

	/**
	 * Common base of the three rewards, each of which places its own circle on layer 0 and figure
	 * on layer 2, and uses the shared stars on layer 1 from setupStarsLayer.
	 */
	private abstract class RewardAnimationBase {
		public abstract void start();
		public abstract void stop();
		
		protected void setupStarsLayer() {
			// stars in front of circle
			int widthStars = GameUtils.scaleToWidth(786); 
			// The height is derived from the scaled width through the given pair of design values,
			// and the left margin from the scaled top margin the same way, so a negative design
			// value puts the layer partly past the left edge.
			int heightStars = GameUtils.proportionalSize(widthStars, 786, 684);
			int topSpaceStars = GameUtils.scaleToHeight(226);
			int leftSpaceStars = GameUtils.proportionalSize(topSpaceStars, 226, -72);
			LayoutParams lpStars = new LayoutParams(widthStars, heightStars, Gravity.START | Gravity.TOP);
			lpStars.setMargins(leftSpaceStars, topSpaceStars, 0, 0);
			rewardLayer1.setLayoutParams(lpStars);
			
			AnimationFrames afStars = new AnimationFrames();
			afStars.setReady(true);
			afStars.setFrameResourceIds(new int[] {R.drawable.stars_medium0, R.drawable.stars_medium1, R.drawable.stars_medium2, R.drawable.stars_medium3, R.drawable.stars_medium4, R.drawable.stars_medium5, R.drawable.stars_medium6, R.drawable.stars_medium7});
			// The order steps through indices 1 to 7; index 0 is given only as the fallback frame.
			afStars.setFrameOrder(new int[] {1, 2, 3, 4, 5, 6, 7});
			afStars.setRunning(true);
			afStars.setFrameRate(14);
			afStars.setFallbackFrame(0);
			
			rewardLayer1.setModels(afStars);
			rewardLayer1.applyModels();
		}
	} // end class RewardAnimationBase
	
	/**
	 * Registers itself as the state listener of rewardLayer2, so the end of that layer's animation
	 * ends the whole reward and starts the round reset.
	 */
	private class JumpRewardAnimation extends RewardAnimationBase implements QuizStateListener {
		private MediaPlayer sound;
		private AtomicBoolean playing;

		
		public JumpRewardAnimation() {
			super();		
			
			// The sound is set up first and the layers then from back to front: circle, stars,
			// then the dog figure.
			setupSound();

			setupCircleLayer();
			setupStarsLayer();
			setupRewardAnimation();
		}

		private void setupRewardAnimation() {
			// reward animation image
			int widthJump = GameUtils.scaleToWidth(454);
			int heightJump = GameUtils.proportionalSize(widthJump, 454, 618);
			int topSpaceJump = GameUtils.scaleToHeight(259);
			int leftSpaceJump = GameUtils.proportionalSize(topSpaceJump, 259, 101);
			LayoutParams lpJump = new LayoutParams(widthJump, heightJump, Gravity.START | Gravity.TOP);
			lpJump.setMargins(leftSpaceJump, topSpaceJump, 0, 0);
			rewardLayer2.setLayoutParams(lpJump);
			
			AnimationFrames afJump = new AnimationFrames();
			afJump.setFrameResourceIds(new int[] {R.drawable.reward_dog_jump_0, R.drawable.reward_dog_jump_1, R.drawable.reward_dog_jump_2, R.drawable.reward_dog_jump_3, R.drawable.reward_dog_jump_4, R.drawable.reward_dog_jump_5});
			// Repeated indices keep a picture on screen for several steps; the 20-step sequence is
			// given twice, 40 steps in all.
			afJump.setFrameOrder(new int[] {1, 1, 1, 2, 2, 3, 3, 0, 0, 0, 1, 1, 1, 2, 2, 4, 4, 5, 5, 5, 1, 1, 1, 2, 2, 3, 3, 0, 0, 0, 1, 1, 1, 2, 2, 4, 4, 5, 5, 5});
			afJump.setRunning(true);
			afJump.setFrameRate(5);
			afJump.setFallbackFrame(0);
			
			rewardLayer2.setModels(afJump);
			// Only layer 2 gets a listener, and onAnimationEvent also checks that the source is
			// rewardLayer2, so the stars and circle never end the reward.
			rewardLayer2.setStateListener(this);
			rewardLayer2.applyModels();
		}
		
		private void setupCircleLayer() {
			// circle image behind stars
			int widthCircle = GameUtils.scaleToWidth(914); 
			int heightCircle = GameUtils.proportionalSize(widthCircle, 914, 610);
			int topSpaceCircle = GameUtils.scaleToHeight(287);
			int leftSpaceCircle = GameUtils.proportionalSize(topSpaceCircle, 287, -136);
			
			LayoutParams lpCircle = new LayoutParams(widthCircle, heightCircle, Gravity.START | Gravity.TOP);
			lpCircle.setMargins(leftSpaceCircle, topSpaceCircle, 0, 0);
			rewardLayer0.setLayoutParams(lpCircle);
			
			AnimationFrames afCircle = new AnimationFrames();
			afCircle.setFrameResourceIds(new int[] {R.drawable.star_circle_background});
			afCircle.setFrameOrder(new int[] {0});
			afCircle.setRunning(true);
			afCircle.setFallbackFrame(0);
			
			rewardLayer0.setModels(afCircle);
			rewardLayer0.applyModels();
		}

		private void setupSound() {
			// MediaPlayer.create returns a player that is already prepared, so start() can call
			// sound.start() directly.
			float volume = GameUtils.getSoundVolume(R.raw.happykids);
			sound = MediaPlayer.create(getContext(), R.raw.happykids);
			sound.setVolume(volume, volume);
			sound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// Clearing playing on completion stops onLoopResumed from restarting a sound
					// that has already finished.
					if (!isRemoving()) {
						playing.set(false);
					}
				}				
			});
			
			// True from start() until the sound completes, read by the loop pause and resume
			// callbacks.
			playing = new AtomicBoolean(false);
		} // end setupSound
		
		@Override
		public void onRelease(GameListener source) {
			if (sound != null) {
				// The sound is released when the reward leaves the frame loop and the field is set
				// to null. Any later call to start, pause or resume on this instance will fail on
				// the null.
				sound.reset();
				sound.release();
				sound = null;
			}
		}

		@Override
		public void onStep(GameListener source) {
		}

		@Override
		public void onLoopPaused(GameListener source) {
			// Pauses only a sound that is still playing, so the matching resume restarts exactly
			// what was paused.
			if (playing.get()) {
				sound.pause();
			}
		}

		@Override
		public void onRewind(GameListener source) {
		}

		@Override
		public void onAnimationEvent(GameListener source, int lastStep,
				GameImageView.EventType eventType) {
			// Only the ANIMATION event from the figure layer ends the reward; other sources and
			// event types are ignored.
			if (!isRemoving() && source == rewardLayer2 && eventType == GameImageView.EventType.ANIMATION) {
				// The end work is posted to handler, which was created on the thread that ran
				// onCreateView, so alpha changes, listener removal and resetRound run there;
				// isRemoving is checked again because the fragment may be removed before the post
				// runs.
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (!isRemoving()) {
							prizeBackground.setAlpha(0.0f);
							rewardLayer0.setAlpha(0.0f);
							rewardLayer1.setAlpha(0.0f);
							rewardLayer2.setAlpha(0.0f);
							// Taking the layers off the loop stops their frames while they are
							// hidden; the next reward adds them again.
							animationManager.removeListener(rewardLayer0);
							animationManager.removeListener(rewardLayer1);
							animationManager.removeListener(rewardLayer2);						
							// Continues the round after the reward, either back to the menu if the
							// picker has wrapped or into the answer shrink and panel slide.
							resetRound();
						}
					}
				});
			}
		}

		@Override
		public void onFrameShown(GameListener source) {
		}

		@Override
		public void onLoopResumed(GameListener source) {
			// Resumes only if the sound was playing when the loop paused.
			if (playing.get()) {
				sound.start();
			}
		}

		@Override
		public void start() {
			// Sound and the playing flag are set before the layers become visible and join the
			// frame loop.
			sound.start();
			playing.set(true);
			
			prizeBackground.setAlpha(1.0f);
			rewardLayer0.setAlpha(1.0f);
			rewardLayer1.setAlpha(1.0f);
			rewardLayer2.setAlpha(1.0f);
			
			animationManager.addListener(rewardLayer2);
			animationManager.addListener(rewardLayer1);
			animationManager.addListener(rewardLayer0);	
		}

		@Override
		public void stop() {
		}
		
	} // end class JumpRewardAnimation
	
	/**
	 * Same flow as JumpRewardAnimation, with a different sound, figure frames and circle position.
	 */
	private class StarRewardAnimation extends RewardAnimationBase implements QuizStateListener {
		private MediaPlayer sound;
		private AtomicBoolean playing;

		
		public StarRewardAnimation() {
			super();		
			
			setupSound();

			setupCircleLayer();
			setupStarsLayer();
			setupRewardAnimation();
		}

		private void setupRewardAnimation() {
			// reward animation image
			int widthStar = GameUtils.scaleToWidth(512);
			int heightStar = GameUtils.proportionalSize(widthStar, 512, 909);
			int topSpaceStar = GameUtils.scaleToHeight(74);
			int leftSpaceStar = GameUtils.proportionalSize(topSpaceStar, 74, 66);
			LayoutParams lpStar = new LayoutParams(widthStar, heightStar, Gravity.START | Gravity.TOP);
			lpStar.setMargins(leftSpaceStar, topSpaceStar, 0, 0);
			rewardLayer2.setLayoutParams(lpStar);
			
			AnimationFrames afStar = new AnimationFrames();
			afStar.setFrameResourceIds(new int[] {R.drawable.reward_dog_star_0, R.drawable.reward_dog_star_1, R.drawable.reward_dog_star_2, R.drawable.reward_dog_star_3, R.drawable.reward_dog_star_4, R.drawable.reward_dog_star_5, R.drawable.reward_dog_star_6, R.drawable.reward_dog_star_7, R.drawable.reward_dog_star_8});
			// Plays frames 0 through 8 once and then 1 through 7, 16 steps in all.
			afStar.setFrameOrder(new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 1, 2, 3, 4, 5, 6, 7});
			afStar.setRunning(true);
			afStar.setFrameRate(13);
			afStar.setFallbackFrame(0);
			
			rewardLayer2.setModels(afStar);
			rewardLayer2.setStateListener(this);
			rewardLayer2.applyModels();
		}
		
		private void setupCircleLayer() {
			// circle image behind stars
			int widthCircle = GameUtils.scaleToWidth(914); 
			int heightCircle = GameUtils.proportionalSize(widthCircle, 914, 610);
			// The circle sits at a different height than in the jump reward, and the left margin
			// is derived from this top value with the same negative design offset.
			int topSpaceCircle = GameUtils.scaleToHeight(383);
			int leftSpaceCircle = GameUtils.proportionalSize(topSpaceCircle, 383, -136);
			
			LayoutParams lpCircle = new LayoutParams(widthCircle, heightCircle, Gravity.START | Gravity.TOP);
			lpCircle.setMargins(leftSpaceCircle, topSpaceCircle, 0, 0);
			rewardLayer0.setLayoutParams(lpCircle);
			
			AnimationFrames afCircle = new AnimationFrames();
			afCircle.setFrameResourceIds(new int[] {R.drawable.star_circle_background});
			afCircle.setFrameOrder(new int[] {0});
			afCircle.setRunning(true);
			afCircle.setFallbackFrame(0);
			
			rewardLayer0.setModels(afCircle);
			rewardLayer0.applyModels();
		}

		private void setupSound() {
			// Volume comes from GameUtils for this resource and is applied to both channels.
			float volume = GameUtils.getSoundVolume(R.raw.cheering8);
			sound = MediaPlayer.create(getContext(), R.raw.cheering8);
			sound.setVolume(volume, volume);
			sound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					if (!isRemoving()) {
						playing.set(false);
					}
				}				
			});
			
			playing = new AtomicBoolean(false);
		} // end setupSound
		
		@Override
		public void onRelease(GameListener source) {
			if (sound != null) {
				sound.reset();
				sound.release();
				sound = null;
			}
		}

		@Override
		public void onStep(GameListener source) {
		}

		@Override
		public void onLoopPaused(GameListener source) {
			if (playing.get()) {
				sound.pause();
			}
		}

		@Override
		public void onRewind(GameListener source) {
		}

		@Override
		public void onAnimationEvent(GameListener source, int lastStep,
				GameImageView.EventType eventType) {
			// Same end handling as the jump reward: hide all layers, leave the frame loop, then
			// reset the round on the handler thread.
			if (!isRemoving() && source == rewardLayer2 && eventType == GameImageView.EventType.ANIMATION) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (!isRemoving()) {
							prizeBackground.setAlpha(0.0f);
							rewardLayer0.setAlpha(0.0f);
							rewardLayer1.setAlpha(0.0f);
							rewardLayer2.setAlpha(0.0f);
							animationManager.removeListener(rewardLayer0);
							animationManager.removeListener(rewardLayer1);
							animationManager.removeListener(rewardLayer2);						
							resetRound();
						}
					}
				});
			}
		}

		@Override
		public void onFrameShown(GameListener source) {
		}

		@Override
		public void onLoopResumed(GameListener source) {
			if (playing.get()) {
				sound.start();
			}
		}

		@Override
		public void start() {
			sound.start();
			playing.set(true);
			
			prizeBackground.setAlpha(1.0f);
			rewardLayer0.setAlpha(1.0f);
			rewardLayer1.setAlpha(1.0f);
			rewardLayer2.setAlpha(1.0f);
			
			animationManager.addListener(rewardLayer2);
			animationManager.addListener(rewardLayer1);
			animationManager.addListener(rewardLayer0);	
		}
		
		@Override
		public void stop() {
		}
		
	} // end class StarRewardAnimation
	
	/**
	 * Same flow as the other two rewards, with its own sound, figure frames and circle position.
	 */
	private class TigerRewardAnimation extends RewardAnimationBase implements QuizStateListener {
		private MediaPlayer sound;
		private AtomicBoolean playing;

		
		public TigerRewardAnimation() {
			super();		
			
			setupSound();

			setupCircleLayer();
			setupStarsLayer();
			setupRewardAnimation();
		}

		private void setupRewardAnimation() {
			// reward animation image
			int widthTiger = GameUtils.scaleToWidth(523);
			int heightTiger = GameUtils.proportionalSize(widthTiger, 523, 837);
			int topSpaceTiger = GameUtils.scaleToHeight(130);
			int leftSpaceTiger = GameUtils.proportionalSize(topSpaceTiger, 130, 68);
			LayoutParams lpTiger = new LayoutParams(widthTiger, heightTiger, Gravity.START | Gravity.TOP);
			lpTiger.setMargins(leftSpaceTiger, topSpaceTiger, 0, 0);
			rewardLayer2.setLayoutParams(lpTiger);
			
			AnimationFrames afTiger = new AnimationFrames();
			afTiger.setFrameResourceIds(new int[] {R.drawable.reward_dog_tiger_0, R.drawable.reward_dog_tiger_1, R.drawable.reward_dog_tiger_2, R.drawable.reward_dog_tiger_3, R.drawable.reward_dog_tiger_4, R.drawable.reward_dog_tiger_5});
			// The 20-step order revisits frames 1 and 3 within each pass and ends on frame 2 held
			// for two steps.
			afTiger.setFrameOrder(new int[] {0, 1, 2, 3, 4, 1, 5, 3, 0, 1, 2, 3, 4, 1, 5, 3, 0, 1, 2, 2});
			afTiger.setRunning(true);
			afTiger.setFrameRate(12);
			afTiger.setFallbackFrame(0);
			
			rewardLayer2.setModels(afTiger);
			rewardLayer2.setStateListener(this);
			rewardLayer2.applyModels();
		}
		
		private void setupCircleLayer() {
			// circle image behind stars
			int widthCircle = GameUtils.scaleToWidth(914); 
			int heightCircle = GameUtils.proportionalSize(widthCircle, 914, 610);
			// The circle top margin again differs; the left margin follows from it through the
			// shared negative design value.
			int topSpaceCircle = GameUtils.scaleToHeight(303);
			int leftSpaceCircle = GameUtils.proportionalSize(topSpaceCircle, 303, -136);
			
			LayoutParams lpCircle = new LayoutParams(widthCircle, heightCircle, Gravity.START | Gravity.TOP);
			lpCircle.setMargins(leftSpaceCircle, topSpaceCircle, 0, 0);
			rewardLayer0.setLayoutParams(lpCircle);
			
			AnimationFrames afCircle = new AnimationFrames();
			afCircle.setFrameResourceIds(new int[] {R.drawable.star_circle_background});
			afCircle.setFrameOrder(new int[] {0});
			afCircle.setRunning(true);
			afCircle.setFallbackFrame(0);
			
			rewardLayer0.setModels(afCircle);
			rewardLayer0.applyModels();
		}

		private void setupSound() {
			// Uses a shorter song resource as the reward sound.
			float volume = GameUtils.getSoundVolume(R.raw.startsong_ultrashort);
			sound = MediaPlayer.create(getContext(), R.raw.startsong_ultrashort);
			sound.setVolume(volume, volume);
			sound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					if (!isRemoving()) {
						playing.set(false);
					}
				}				
			});
			
			playing = new AtomicBoolean(false);
		} // end setupSound
		
		@Override
		public void onRelease(GameListener source) {
			if (sound != null) {
				sound.reset();
				sound.release();
				sound = null;
			}
		}

		@Override
		public void onStep(GameListener source) {
		}

		@Override
		public void onLoopPaused(GameListener source) {
			if (playing.get()) {
				sound.pause();
			}
		}

		@Override
		public void onRewind(GameListener source) {
		}

		@Override
		public void onAnimationEvent(GameListener source, int lastStep,
				GameImageView.EventType eventType) {
			if (!isRemoving() && source == rewardLayer2 && eventType == GameImageView.EventType.ANIMATION) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (!isRemoving()) {
							prizeBackground.setAlpha(0.0f);
							rewardLayer0.setAlpha(0.0f);
							rewardLayer1.setAlpha(0.0f);
							rewardLayer2.setAlpha(0.0f);
							animationManager.removeListener(rewardLayer0);
							animationManager.removeListener(rewardLayer1);
							animationManager.removeListener(rewardLayer2);						
							resetRound();
						}
					}
				});
			}
		}

		@Override
		public void onFrameShown(GameListener source) {
		}

		@Override
		public void onLoopResumed(GameListener source) {
			if (playing.get()) {
				sound.start();
			}
		}

		@Override
		public void start() {
			sound.start();
			playing.set(true);
			
			prizeBackground.setAlpha(1.0f);
			rewardLayer0.setAlpha(1.0f);
			rewardLayer1.setAlpha(1.0f);
			rewardLayer2.setAlpha(1.0f);
			
			animationManager.addListener(rewardLayer2);
			animationManager.addListener(rewardLayer1);
			animationManager.addListener(rewardLayer0);	
		}
		
		@Override
		public void stop() {
		}
		
	} // end class TigerRewardAnimation	
	
	/**
	 * Runs when the correct answer has finished scaling, so crosses from this round are gone
	 * before the next question appears.
	 */
	private void hideWrongMarks() {
		for (ImageView mark : wrongMarks) {
			mark.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Set the given list of answers on the screen.
	 * 
	 * @param answers The suggested answers, ordered to match the "{@code answerParents}" array, with the correct answer at the given "correctIndex".
	 */
	private void layoutAnswers(List<ViewSpec> answers, int correctIndex) {
		// Precondition: answers holds at least four entries in the order of answerParents, and
		// correctIndex is 0 to 3, so exactly three parents fill the three-slot wrongAnswerParents
		// array.
		Bitmap bitmap;
		
		// recycle old bitmaps to clear memory
		for (int i = 0; i < maxAnswers; i++) {
			// Bitmaps from the previous round are recycled before four new ones are loaded,
			// keeping at most one set of answer bitmaps alive.
			if (answerBitmaps[i] != null) {
				answerBitmaps[i].recycle();
				answerBitmaps[i] = null;
			}		
		}
		
		
		int next = 0;
		for (int i = 0; i < maxAnswers; i++) {
			// Each picture is loaded scaled and cropped, then replaced by a rounded copy;
			// roundCorners recycles the cropped input, so only the rounded bitmap is kept.
			bitmap = loadAnswerBitmap(answers.get(i).getPictureId()); 
			bitmap = roundCorners(bitmap, 8);
			answerBitmaps[i] = bitmap;
			ImageButton iv = answerButtons[i];
			iv.setImageBitmap(null);
			iv.setImageBitmap(bitmap);

			// collect the parents of the wrong answers so they can be faded out
			if (i != correctIndex) {
				// Example: with correctIndex 2, next counts 0, 1, 2 and the array becomes parents
				// 0, 1 and 3.
				wrongAnswerParents[next++] = answerParents[i]; 
			}
		}
	}
	

	/**
	 * Move the correct answer to the middle of the screen and scale it up to fill the container, while the other answers and the back button fade out.
	 */
	private void animateCorrectAnswer(View correctAnswerParent) {
		// Cancelling an animation still running fires its cancel listener before the new one
		// starts.
		if (runningAnimation != null) {
			runningAnimation.cancel();
		}
		
		// When no reward is due the sounds start 500 ms after the tap and their completion drives
		// the reset; when a reward is due there is no sound task and the reward starts once
		// scaling ends.
		if (!isRewardDue()) {
			pendingSoundTask = createQuestionSoundTask(correctItem);		
			handler.postDelayed(pendingSoundTask, 500);			
		}
		
		
		selectedView = correctAnswerParent;
		correctAnswerParent.bringToFront(); // so that the animation is in front of the buttons
		final Rect targetRect = new Rect();
		Rect correctRect = new Rect();
		correctAnswerParent.getGlobalVisibleRect(correctRect);
		touchContainer.findViewById(R.id.container).getGlobalVisibleRect(targetRect);
		// A top-left pivot keeps translation and scale measured from the view's left and top edges
		// during the move.
		selectedView.setPivotY(0.0f);
		selectedView.setPivotX(0.0f);
		// Moves the view so it is centred in the container. Example: container width 1000, answer
		// 400 wide with left edge 50 gives (1000 - 400) / 2 - 50 = 250.
		float xOffset = (((float) targetRect.width() - (float) correctRect.width()) / 2.0f) - correctRect.left;
		float yOffset = (((float) targetRect.height() - (float) correctRect.height()) / 2.0f) - correctRect.top;
		
		AnimatorSet translationAnimator = new AnimatorSet();

		// Alpha keyframes 1, 1, 0 are spread evenly over the duration, so the wrong answers and
		// the back button stay fully visible for the first half and then fade out.
		translationAnimator
			.play(ObjectAnimator.ofFloat(selectedView, "translationX", xOffset))
			.with(ObjectAnimator.ofFloat(selectedView, "translationY", yOffset))
			.with(ObjectAnimator.ofFloat(wrongAnswerParents[0], "alpha", 1, 1, 0))
			.with(ObjectAnimator.ofFloat(wrongAnswerParents[1], "alpha", 1, 1, 0))
			.with(ObjectAnimator.ofFloat(wrongAnswerParents[2], "alpha", 1, 1, 0))
			.with(ObjectAnimator.ofFloat(backButton, "alpha", 1, 1, 0));
					// The move runs 300 ms longer than the later scaling.
					translationAnimator.setDuration(animationDuration + 300);
					translationAnimator.setInterpolator(new DecelerateInterpolator());
		
		translationAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// restore the centered pivot for the scaling that follows
				selectedView.setPivotY((float) selectedView.getHeight() / 2.0f);
				selectedView.setPivotX((float) selectedView.getWidth() / 2.0f);
				super.onAnimationEnd(animation);
			}
		});
		
		// Scale factors stretch the answer to the container size. Example: container 1000 wide and
		// answer 400 wide gives a width factor of 2.5, applied about the centre pivot set when the
		// move ends.
		float widthFactor = (float) targetRect.width() / (float) correctRect.width();
		float heightFactor = (float) targetRect.height() / (float) correctRect.height();

		AnimatorSet scalingAnimator = new AnimatorSet();
		scalingAnimator
			.play(ObjectAnimator.ofFloat(selectedView, "scaleX", widthFactor))
			.with(ObjectAnimator.ofFloat(selectedView, "scaleY", heightFactor));
		scalingAnimator.setDuration(animationDuration);
		scalingAnimator.setInterpolator(new DecelerateInterpolator());
		scalingAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationCancel(Animator animation) {
				// On cancel the buttons are enabled again through the touch controller.
				runningAnimation = null;
				setButtonsEnabled(true);
			}

			@Override
			public void onAnimationEnd(Animator animation) {	
				runningAnimation = null;
				// Crosses are hidden when the enlarged answer covers the grid.
				hideWrongMarks();									
				
				// Reward check uses the count already advanced by onAnswerSelected; the reward is
				// started from a post so it runs after this listener returns.
				if (isRewardDue()) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (!isRemoving()) {
								advanceRewardAnimation();
							}
						}						
					});
				}
				
				super.onAnimationEnd(animation);				
			}
		});					
		
		AnimatorSet animatorSet = new AnimatorSet();
		// Scaling starts only after the move has finished, so the centre pivot is in place before
		// the view grows.
		animatorSet.play(translationAnimator).before(scalingAnimator);
		animatorSet.start();
		// Stored after start so later calls can cancel the combined set.
		runningAnimation = animatorSet;
	}
	
	/**
	 * Return to the menu when all items have been shown. Otherwise the selected answer is moved back to its original position
	 * and size, after which the panels slide out and the next round is started.
	 */
	private void resetRound() {
		// wrapped is set when the picker hands out its last item, so the round that asked it is
		// the last one before the menu.
		if (questionPicker.isWrapped()) {
			// return to menu when all items have been shown once
			handler.postDelayed(new Runnable() { 
				@Override
				public void run() {
					if (!isRemoving()) {
						returnToMenu();
					}
				}				
			}, 400);
		} else {
			// Undoes the move and scale together; the pivot is still the centre set after the
			// move, so the view shrinks about its centre while it returns.
			AnimatorSet translationAnimator = new AnimatorSet();
			translationAnimator
				.play(ObjectAnimator.ofFloat(selectedView, "translationX", 0.0f))
				.with(ObjectAnimator.ofFloat(selectedView, "translationY", 0.0f))				
				.with(ObjectAnimator.ofFloat(selectedView, "scaleX", 1.0f))
				.with(ObjectAnimator.ofFloat(selectedView, "scaleY", 1.0f));
			translationAnimator.setDuration(animationDuration);
			translationAnimator.setInterpolator(new DecelerateInterpolator());
			translationAnimator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationCancel(Animator animation) {
					// On cancel, alpha is restored and input is enabled without sliding the
					// panels.
					selectedView.setAlpha(1.0f);
					imagesParent.setAlpha(1.0f);
					selectedView.clearAnimation();
					
					runningAnimation = null;
					setButtonsEnabled(true);
				}

				@Override
				public void onAnimationEnd(Animator animation) {				
					selectedView.setAlpha(1.0f);
					// Restores the parents and back button that animateCorrectAnswer faded to
					// zero.
					for (View wrongParent : wrongAnswerParents) {
						wrongParent.setAlpha(1.0f);					
					}
					backButton.setAlpha(1.0f);

					selectedView.clearAnimation();
					
					runningAnimation = null;
					// Buttons stay disabled here; they are enabled later through playQuestionSound
					// for the next question.
					slideOutPanels();
				}
			});
	
			translationAnimator.start();
			runningAnimation = translationAnimator;
		}
	}

	private void slideOutPanels() {
		AnimatorSet slideOut = new AnimatorSet();
		// Each panel leaves by a different edge: left upper up by its bottom, right upper right by
		// shortSide minus its left, left lower left by its right, right lower down by longSide
		// minus its top. Example: a panel with bottom 600 moves by -600, so its bottom edge
		// reaches the top of the screen.
		slideOut.play(ObjectAnimator.ofFloat(leftUpperParent, "translationY", 0.0f, - leftUpperParent.getBottom()))
				.with(ObjectAnimator.ofFloat(rightUpperParent, "translationX", 0.0f, GameUtils.shortSide - rightUpperParent.getLeft()))
				.with(ObjectAnimator.ofFloat(leftLowerParent, "translationX", 0.0f, - leftLowerParent.getRight()))
				.with(ObjectAnimator.ofFloat(rightLowerParent, "translationY", 0.0f, GameUtils.longSide - rightLowerParent.getTop()));

		slideOut.addListener(new AnimatorListenerAdapter() {
			// show the next question and slide the panels back in
			private void returnPanels() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (!isRemoving()) {
							// The next question's images are set while the panels are off screen,
							// so they appear already changed as the panels slide back in.
							pickNextQuestion();
							AnimatorSet slideIn = new AnimatorSet();
							slideIn.play(ObjectAnimator.ofFloat(leftUpperParent, "translationY", - leftUpperParent.getBottom(), 0.0f))
								.with(ObjectAnimator.ofFloat(rightUpperParent, "translationX", GameUtils.shortSide - rightUpperParent.getLeft(), 0.0f))
								.with(ObjectAnimator.ofFloat(leftLowerParent, "translationX", - leftLowerParent.getRight(), 0.0f))
								.with(ObjectAnimator.ofFloat(rightLowerParent, "translationY", GameUtils.longSide - rightLowerParent.getTop(), 0.0f));

							slideIn.setDuration(animationDuration);
							slideIn.setInterpolator(new DecelerateInterpolator());
							slideIn.start();				
						}
						
					}
				});				
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				returnPanels();
			}
		});
		slideOut.setDuration(animationDuration);
		slideOut.setInterpolator(new DecelerateInterpolator());
		slideOut.start();
	}

	/**
	 * Show a new quiz round. Assigns random answer images to the on-screen buttons and plays a sound for the correct one.
	 */
	private void pickNextQuestion() {
		// The picker returns the correct item first; it is kept before the shuffle so its new
		// position can be found.
		List<ViewSpec> answers = questionPicker.getChoices();
		correctItem = answers.get(0);
		Collections.shuffle(answers);
		
		// Example: if the shuffle gives b, c, a, d with a correct, correctIndex is 2; the choices
		// are distinct, so indexOf finds one position.
		correctIndex = answers.indexOf(correctItem);		
		layoutAnswers(answers, correctIndex);
		
		// Schedules the question sound and the unlocking of the answers.
		playQuestionSound(correctItem);
	}
	
	private void advanceRewardAnimation() {
		// The modulo keeps the stage within 0 to 2 before the switch, so the three rewards rotate.
		rewardStage %= 3;
		switch (rewardStage) {
		case 0:
			rewardAnimation = new JumpRewardAnimation();
			break;
		case 1:
			rewardAnimation = new StarRewardAnimation();			
			break;
		case 2:
			rewardAnimation = new TigerRewardAnimation();			
			break;
		default:
			rewardAnimation = new JumpRewardAnimation();
			break;
		}
		
		// Each reward is built new, with its own MediaPlayer and fresh layout and frame models on
		// the shared layers.
		rewardAnimation.start();
		rewardStage++;
	}

	/**
	 * Enable or disable touches on the answer buttons and the back button.
	 */
	private void setButtonsEnabled(boolean enabled) {
		// Touches are turned on or off through the touch controller, not through the views' own
		// enabled state.
		for (ImageButton b : answerButtons) {
			touchController.setViewEnabled(b, enabled);
		}
		touchController.setViewEnabled(backButton, enabled);
	}
	
	private void returnToMenu() {
		// The parent activity is missing when the fragment is detached; then the call does
		// nothing.
		ParentActivity activity = getParentActivity();
		if (activity != null) {
			activity.showFragment(Screen.MENU, 0);
		}
	}

	/**
	 * Whether the last correct answer completed a cycle of six, so the reward is due.
	 */
	private boolean isRewardDue() {
		// roundCount starts at 0, but this is only read after advanceRoundCount, so a reward is
		// not due before any answer.
		return roundCount == 0;
	}
	
	private void advanceRoundCount() {
		// The count runs 1, 2, 3, 4, 5, 0. It reaches 0 on every sixth correct answer, which is
		// when isRewardDue returns true and the reward plays.
		roundCount = ++roundCount % 6;
	}

	private Runnable createQuestionSoundTask(final ViewSpec correctItem) {
		return new Runnable() {
			// Counts prepared callbacks for this task's two players; every task has its own
			// counter.
			final AtomicInteger preparedCount = new AtomicInteger(0);
			// Set in run() from the item's duration and used as the wait between prompt and
			// feedback in milliseconds.
			private int delay;
			
			// starts playback once both players have been prepared
			private void startWhenReady(final MediaPlayer feedback, final MediaPlayer prompt) {
				// Both prepared listeners call this method, and only the second call, the one
				// that finds the count at 1, starts playback. The order in which the two players
				// finish preparing does not matter.
				if (preparedCount.getAndIncrement() == 1) {
					// The prompt plays first, and the feedback starts after delay; the prompt is
					// then reset and released whether or not it has ended.
					prompt.start();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (!isRemoving()) {
								// If the feedback player cannot start, its completion listener
								// never fires, so resetRound is called here to keep the round
								// moving.
								try {
									feedback.start();
								} catch (IllegalStateException e) {
									Log.e("quiz Exception", "error in quiz post delayed 2", e);
									resetRound();
								}
								prompt.reset();
								prompt.release();
							}
						}
					}, delay);
				}
			}
			
			@Override
			public void run() {
				if (!isRemoving()) {
					// delay must be set before the players are created, since the prepared
					// listeners read it.
					delay = correctItem.getDuration();
					GameUtils.updateLocale(getParentActivity());
					// prepare prompt sound
					float promptVolume = GameUtils.getSoundVolume(correctItem.getSoundId());
					// The prompt uses the item's sound id, and the feedback uses its word sound id
					// with a language volume.
					final MediaPlayer prompt = MediaPlayer.create(getContext(), correctItem.getSoundId());
					prompt.setVolume(promptVolume, promptVolume);
					
					// prepare feedback sound
					float feedbackVolume = GameUtils.getLanguageVolume(getContext(), correctItem.getWordSoundId());
					final MediaPlayer feedback = MediaPlayer.create(getContext(), correctItem.getWordSoundId());
					feedback.setVolume(feedbackVolume, feedbackVolume);
					// The feedback player releases itself on completion and then resets the round,
					// which is what moves on to the next question after a correct answer without a
					// reward.
					feedback.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.reset();
							mp.release();
							if (!isRemoving()) {
								resetRound();
							}
						}						
					});
					
					// Both players get the same prepared handler, so whichever finishes second
					// starts playback.
					feedback.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {				
						@Override
						public void onPrepared(MediaPlayer mp) {
							if (!isRemoving()) {
								startWhenReady(feedback, prompt);
							}
						}
					});	
					
					prompt.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {				
						@Override
						public void onPrepared(MediaPlayer mp) {
							if (!isRemoving()) {
								startWhenReady(feedback, prompt);
							}
						}
					});
				}
			}				
		};
	}
	
	private ImageButton[] answerButtons;
	private Bitmap[] answerBitmaps;	
	private ImageButton backButton;
	private void setupAnswerViews() {
		// Both arrays are indexed top-left, top-right, bottom-left, bottom-right.
		answerButtons = new ImageButton[maxAnswers];
		answerBitmaps = new Bitmap[maxAnswers];

		ImageButton topLeftImageView = touchContainer.findViewById(R.id.quiz_image_left_upper);
		ImageButton topRightImageView = touchContainer.findViewById(R.id.quiz_image_right_upper);
		ImageButton bottomLeftImageView = touchContainer.findViewById(R.id.quiz_image_left_lower);
		ImageButton bottomRightImageView = touchContainer.findViewById(R.id.quiz_image_right_lower);
		
		// Gaps are fractions of the long side, rounded to nearest by adding 0.5 before the cast.
		// Example: longSide 1920 gives topGap 58, leftRightGap 38 and betweenGap 19.
		int maxSideLength = GameUtils.longSide;
		int topGapSize = (int)(maxSideLength * 0.0300f + 0.5f);
		int leftRightGapSize = (int)(maxSideLength * 0.0200f + 0.5f);
		int betweenGapSize = (int)(maxSideLength * 0.0100f + 0.5f);
		// Two items and three gaps fill each side. Example: 1920 and 1080 give itemHeight (1920 -
		// 135) / 2 rounded to 893, and itemWidth (1080 - 95) / 2 rounded to 493.
		int itemHeight = (int)(((float)maxSideLength - (((float)topGapSize * 2.0f) + (float)betweenGapSize)) / 2.0f + 0.5f);
		int itemWidth = (int)((((float)GameUtils.shortSide - (((float)leftRightGapSize * 2.0f) + (float)betweenGapSize)) / 2.0f) + 0.5f);
		// Each parent is a little larger than its item. Example: 493 wide gives parentWidth 509
		// and 893 high gives parentHeight 913.
		int parentWidth = (int)(itemWidth * 1.033f + 0.5f);
		int parentHeight = (int)(itemHeight * 1.022f + 0.5f);
		// Example: (509 - 493) / 2 rounded gives 8 per side, and 0.0254 times 913 rounded gives a
		// 23 pixel top margin.
		int parentLeftRightMargin = (int)((float)(parentWidth - itemWidth) / 2.0f + 0.5f);
		int parentTopBottomMargin = (int)(0.0254f * (float)parentHeight + 0.5f);
		
		// top left item
		leftUpperParent = touchContainer.findViewById(R.id.quiz_left_upper_parent);
		LayoutParams lpTopLeftParent = (LayoutParams) leftUpperParent.getLayoutParams();
		lpTopLeftParent.gravity = Gravity.START | Gravity.TOP;
		lpTopLeftParent.width = parentWidth;
		lpTopLeftParent.height = parentHeight + parentTopBottomMargin;
		// The parent is shifted left and up by its margins and padded on top by the same amount,
		// so the image inside lands at leftRightGapSize and topGapSize.
		lpTopLeftParent.setMargins(leftRightGapSize - parentLeftRightMargin, topGapSize - parentTopBottomMargin, 0, 0);
		leftUpperParent.setPadding(0, parentTopBottomMargin, 0, 0);
		leftUpperParent.setLayoutParams(lpTopLeftParent);		
		
		LayoutParams lpTopLeft = (LayoutParams) topLeftImageView.getLayoutParams();
		// Setting the image's left margin to parentLeftRightMargin centres it horizontally in the
		// wider parent.
		lpTopLeft.setMargins(parentLeftRightMargin, 0, 0, 0);
		lpTopLeft.width = itemWidth;
		lpTopLeft.height = itemHeight;
		lpTopLeft.gravity = Gravity.START | Gravity.TOP;
		topLeftImageView.setLayoutParams(lpTopLeft);
		
		// top right item
		rightUpperParent = touchContainer.findViewById(R.id.quiz_right_upper_parent);
		LayoutParams lpTopRightParent = (LayoutParams) rightUpperParent.getLayoutParams();
		lpTopRightParent.gravity = Gravity.START | Gravity.TOP;
		lpTopRightParent.width = parentWidth;
		lpTopRightParent.height = parentHeight + parentTopBottomMargin;
		// The right column starts after one item and the gap between. Example: 38 + 493 + 19 = 550
		// for the image's left edge.
		lpTopRightParent.setMargins((leftRightGapSize + itemWidth + betweenGapSize) - parentLeftRightMargin, topGapSize - parentTopBottomMargin, 0, 0);
		rightUpperParent.setLayoutParams(lpTopRightParent);
		rightUpperParent.setPadding(0, parentTopBottomMargin, 0, 0);
		
		LayoutParams lpTopRight = (LayoutParams) topRightImageView.getLayoutParams();
		lpTopRight.setMargins(parentLeftRightMargin, 0, 0, 0);
		lpTopRight.width = itemWidth;
		lpTopRight.height = itemHeight;
		lpTopRight.gravity = Gravity.START | Gravity.TOP;
		topRightImageView.setLayoutParams(lpTopRight);		
		
		// bot left item
		LayoutParams lpLB = (LayoutParams) bottomLeftImageView.getLayoutParams();
		lpLB.setMargins(parentLeftRightMargin, 0, 0, 0);
		lpLB.width = itemWidth;
		lpLB.height = itemHeight;
		lpLB.gravity = Gravity.START | Gravity.TOP;
		bottomLeftImageView.setLayoutParams(lpLB);	
		
		// bot left parent
		leftLowerParent = touchContainer.findViewById(R.id.quiz_left_lower_parent);
		LayoutParams lpBottomLeftParent = (LayoutParams)leftLowerParent.getLayoutParams();
		lpBottomLeftParent.gravity = Gravity.START | Gravity.TOP;
		lpBottomLeftParent.width = parentWidth;
		lpBottomLeftParent.height = parentHeight + parentTopBottomMargin;
		// The bottom row starts one item height and one gap below the top row. Example: 58 + 893 +
		// 19 = 970.
		lpBottomLeftParent.setMargins(leftRightGapSize - parentLeftRightMargin, topGapSize + itemHeight + betweenGapSize - parentTopBottomMargin , 0, 0);
		leftLowerParent.setLayoutParams(lpBottomLeftParent);	
		leftLowerParent.setPadding(0, parentTopBottomMargin, 0, 0);
		
		// bot right parent
		rightLowerParent = touchContainer.findViewById(R.id.quiz_right_lower_parent);
		LayoutParams lpBottomRightParent = (LayoutParams)rightLowerParent.getLayoutParams();
		lpBottomRightParent.gravity = Gravity.START | Gravity.TOP;
		lpBottomRightParent.width = parentWidth;
		lpBottomRightParent.height = parentHeight + parentTopBottomMargin;		
		lpBottomRightParent.setMargins((leftRightGapSize + itemWidth + betweenGapSize) - parentLeftRightMargin, topGapSize + itemHeight + betweenGapSize - parentTopBottomMargin, 0, 0);
		rightLowerParent.setLayoutParams(lpBottomRightParent);
		rightLowerParent.setPadding(0, parentTopBottomMargin, 0, 0);
			
		// bot right item
		LayoutParams lpRB = (LayoutParams) bottomRightImageView.getLayoutParams();
		lpRB.setMargins(parentLeftRightMargin, 0, 0, 0);
		lpRB.width = itemWidth;
		lpRB.height = itemHeight;
		lpRB.gravity = Gravity.START | Gravity.TOP;
		bottomRightImageView.setLayoutParams(lpRB);		
		
		// Order matches answerButtons and wrongMarks, so one index names the parent, button and
		// cross of an answer.
		answerParents = new View[] { leftUpperParent, rightUpperParent, leftLowerParent, rightLowerParent };

		answerButtons[0] = topLeftImageView;
		answerButtons[1] = topRightImageView;
		answerButtons[2] = bottomLeftImageView;
		answerButtons[3] = bottomRightImageView;
		
		int answerIndex = 0;
		// Each listener captures its own copy of the index, which onAnswerSelected compares with
		// correctIndex.
		for (final ImageButton b : answerButtons) {
			final int i = answerIndex;
			b.setOnTouchListener(new PressTouchListener() {		
				@Override
				public void onPress() {					
					onAnswerSelected(i);
				}
			});
			touchController.registerView(b, false);
			answerIndex++;
		}

		wrongMarks = new ImageView[maxAnswers];
		// the red crosses are half as high as an answer parent
		int crossHeight = (int)((float)parentHeight * 0.5f);
		
		// Cross width follows from the drawable's proportions at half the parent height. Example:
		// parentHeight 913 gives a cross 456 high.
		int crossWidth = GameUtils.calcWidthFromHeight(getResources(), crossHeight, R.drawable.quiz_cross_red);
		ViewGroup.MarginLayoutParams lpCross = new LayoutParams(crossWidth,
				crossHeight, Gravity.CENTER_VERTICAL);
		// The left margin centres the cross in the parent, scales that offset by 1.03 and adds the
		// item's own left margin.
		lpCross.setMargins( (int)((((float)parentWidth - (float)crossWidth) / 2.0f) * 1.03f + (float)parentLeftRightMargin + 0.5f), 0, 0, 0);
		
		ImageView wrongTL = touchContainer.findViewById(R.id.quiz_image_left_top_incorrect);
		// All four crosses get the same LayoutParams object, so a later change to it affects every
		// cross.
		wrongTL.setLayoutParams(lpCross);
		ImageView wrongTR = touchContainer.findViewById(R.id.quiz_image_right_top_incorrect);
		wrongTR.setLayoutParams(lpCross);
		ImageView wrongBL = touchContainer.findViewById(R.id.quiz_image_left_bottom_incorrect);
		wrongBL.setLayoutParams(lpCross);
		ImageView wrongBR = touchContainer.findViewById(R.id.quiz_image_right_bottom_incorrect);
		wrongBR.setLayoutParams(lpCross);
				
		wrongMarks[0] = wrongTL;
		wrongMarks[1] = wrongTR;
		wrongMarks[2] = wrongBL;
		wrongMarks[3] = wrongBR;					
	}
	
	private void setupBackButton() {
		// Answer views must exist before pickNextQuestion lays out bitmaps; backButton is set
		// after, but the unlock step that reads it runs 700 ms later.
		setupAnswerViews();
		pickNextQuestion();		

		backButton = touchContainer.findViewById(R.id.quiz_backbutton);
		LayoutParams bbLP = (LayoutParams) backButton.getLayoutParams();
		bbLP.width = bbLP.height = GameUtils.scaleToWidth(116);
		backButton.setLayoutParams(bbLP);
		// Tapping back disables every answer button and the back button first, so no answer is
		// taken while the menu loads.
		backButton.setOnTouchListener(new DelayedHighlightTouchListener() {
			@Override
			public void onTap() {  
				setButtonsEnabled(false);
				returnToMenu();
			}							
		});
		
		BitmapDrawable backbuttonDrawable = GameUtils.loadScaledDrawable(getResources(), R.drawable.quiz_backbutton_1);
		GameUtils.setBackground(backButton, backbuttonDrawable);

		touchController.registerView(backButton, false);		
	}
	
	/**
	 * Execute when one of the four answer buttons are pressed. If it is the correct button a reward animation sequence is started; the wrong buttons are marked with a red cross. 
	 * @param answerIndex The pressed button's index in the set of possible answers.
	 */
	private void onAnswerSelected(int answerIndex) {
	
		// While locked, every tap is ignored; the lock is set on a correct answer and cleared only
		// once the next question's unlock task runs.
		if (!answerLocked.get()) {
			if (answerIndex == correctIndex) {
				// disable answers until the round ends
				answerLocked.set(true);
				// The round counter is advanced before the animation starts, because
				// animateCorrectAnswer and its end listener read it through isRewardDue.
				setButtonsEnabled(false);
				advanceRoundCount();
				animateCorrectAnswer(answerParents[answerIndex]);							
			} else {
				// mark the wrong answer with a cross
				GameUtils.playSound(soundPool, wrongSoundId);
				// A wrong tap does not lock input, so the child can keep trying until the right
				// picture is chosen.
				wrongMarks[answerIndex].setVisibility(View.VISIBLE);
			}
		}
	}

	private SoundPool soundPool;
	private View rootView;

	private void playQuestionSound(final ViewSpec spec) {
		// The first question waits 700 ms and unlocks input in the same task.
		if (firstRound) {
			firstRound = false;
			handler.postDelayed(new Runnable() {				
				@Override
				public void run() {
					if (!isRemoving()) {
						GameUtils.updateLocale(getParentActivity());
						float volume = GameUtils.getFallbackVolume(getContext(), spec.getQuestionSoundId());
						MediaPlayer startSound = GameUtils.createPlayer(getContext(), spec.getQuestionSoundId(), volume);
						startSound.start();
						setButtonsEnabled(true);
						answerLocked.set(false);					
					}				
				}
			}, 700);			
		} else {
			// Later questions play at once, and input is unlocked 800 ms afterwards by
			// resetRunnable.
			handler.post(new Runnable() {				
				@Override
				public void run() {
					if (!isRemoving()) {
						GameUtils.updateLocale(getParentActivity());
						float volume = GameUtils.getFallbackVolume(getContext(), spec.getQuestionSoundId());
						MediaPlayer startSound = GameUtils.createPlayer(getContext(), spec.getQuestionSoundId(), volume);
						startSound.start();
					}				
				}
			});
			
			// The shared resetRunnable is a single instance, so removeCallbacksAndMessages in
			// onDestroyView also cancels it.
			handler.postDelayed(resetRunnable, 800);
		}
	}

	/**
	 * Enables the answer and back buttons again and clears answerLocked, ending the lock taken by
	 * a correct answer.
	 */
	private Runnable resetRunnable = new Runnable() {				
		@Override
		public void run() {
			if (!isRemoving()) {
				Log.d("dd", "doing apa 3");
				setButtonsEnabled(true);
				answerLocked.set(false);			
			}				
		}
	};
	
	/**
	 * Set by a correct tap and cleared by the unlock tasks; taps while it is set are ignored.
	 */
	AtomicBoolean answerLocked = new AtomicBoolean(false);

	private Bitmap loadAnswerBitmap(int id) {
		// The resource id is passed to the crop as well as to the loader.
		BitmapDrawable src = GameUtils.loadScaledDrawable(getResources(), id);
		return GameUtils.cropBitmap(src.getBitmap(), id);
	}
	
	private void releaseTouchContainer() {
		// Releases the background bitmap of the container; the guard covers a teardown before
		// onCreateView has set it.
		if (touchContainer != null) {
			GameUtils.recycleBackground(touchContainer);
		}		
	}	
	
	private void releaseSoundPool() {
		if (soundPool != null) {
			soundPool.release();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();

		// The pause is logged before the loop command is sent.
		eventLogger.log(EventLogger.LifecycleEvent.pause);
		
		// When isRemoving() is true, the loop is stopped and soft-released. Otherwise it is only paused.
		if (isRemoving()) {
			animationManager.handleCommand(FrameLoopThread.LoopCommand.STOP_AND_SOFT_RELEASE, eventLogger);
		} else {
			animationManager.handleCommand(FrameLoopThread.LoopCommand.PAUSE, eventLogger);
		}
	}	
	
	
	@Override
	public View getTouchTarget() {
		// The inflated layout from onCreateView, or null before that has run.
		return rootView;
	}	

	@Override
	public void onResume() {
		super.onResume();
		eventLogger.log(EventLogger.LifecycleEvent.onresume_running);
	}	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
	
	@Override
	public void onPauseChanged(FrameLoopThread source) {}
	
	@Override
	public void onMainThreadFrame(FrameLoopThread source) {}

	@Override
	public void onSoftRelease(FrameLoopThread source) {}
	
	@Override
	public void onFrame(FrameLoopThread source) {}
	
	@Override
	public void doOnResume() {
		// Starts the frame loop; onPause pauses it or stops it when the fragment is being removed.
		animationManager.handleCommand(FrameLoopThread.LoopCommand.START, eventLogger);
	}
	
	/**
	 * Draw the given bitmap with rounded corners and a white border into a new bitmap. The given bitmap is recycled.
	 */
	public Bitmap roundCorners(Bitmap bitmap, int pixels) {		
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		// A new ARGB_8888 bitmap of the same size, so the corners outside the rounded shape stay
		// transparent.
		Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		float density = getResources().getDisplayMetrics().density;
		// Corner radius and stroke scale with density. Example: 8 pixels at density 2 gives a 16
		// pixel radius, a 2.4 pixel stroke and a 1.2 pixel half-stroke.
		float corners = pixels * density;
		float stroke = 1.2f * density;
		// Insetting the border rectangle by half the stroke width keeps the whole stroke inside
		// the bitmap.
		float halfStroke = stroke / 2.0f;
		
		// The shader paints the source at its own coordinates, so filling a rounded rectangle with
		// it clips the picture to that shape.
		final BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		
		final Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setShader(shader);

		// The image is inset by a full stroke on the left and by half a stroke on the other sides;
		// the border uses half a stroke on all sides.
		final RectF imageRect = new RectF(stroke, halfStroke, w - halfStroke, h - halfStroke);
		final RectF borderRect = new RectF(halfStroke, halfStroke, w - halfStroke, h - halfStroke);
		
		Paint borderPaint = new Paint();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(Color.WHITE);
		borderPaint.setStrokeWidth(stroke);
		borderPaint.setAntiAlias(true);
				
		// The image is drawn first and the white border after it, so the border lies on top of the
		// picture edge.
		canvas.drawRoundRect(imageRect, corners, corners, paint);
		canvas.drawRoundRect(borderRect, corners, corners, borderPaint);
		// The input is recycled here, so callers must use only the returned bitmap.
		bitmap.recycle();
		return output;
	}	
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		// Removing pending callbacks first stops delayed sound, reset and reward steps from
		// running on torn-down views.
		handler.removeCallbacksAndMessages(null);
		// Cancel listeners run now and clear runningAnimation.
		if (runningAnimation != null) {
			runningAnimation.cancel();
		}
		
		// The loop is fully released here, unlike the soft release in onPause.
		animationManager.handleCommand(FrameLoopThread.LoopCommand.STOP_AND_FULL_RELEASE, eventLogger);
		
		releaseTouchContainer();
		releaseSoundPool();
		if (backButton != null) {
			GameUtils.recycleBackground(backButton);
		}
		if (rewardAnimation != null) {
			rewardAnimation.stop();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			eventLogger.log(EventLogger.LifecycleEvent.onWindowFocusChangedFocused);
		} else {
			eventLogger.log(EventLogger.LifecycleEvent.onWindowFocusChangedNotFocused);
		}
	}	
	
	@Override	
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// Order matters below: touchController, handler, soundPool, questionPicker and
		// wrongAnswerParents must exist before setupBackButton, which registers views, lays out
		// the first answers and posts the first sound.
		rootView = inflater.inflate(R.layout.quiz, container, false);
		touchController = new GlobalTouchController.ViewTouchDispatcher();
		eventLogger = new EventLogger(this);
		touchContainer = rootView.findViewById(R.id.container);
		
		// Both counters are reset on each new view, so a recreated view starts a fresh reward
		// cycle and a fresh first-round delay.
		roundCount = 0;
		firstRound = true;
		Set<MenuCategory> categories = AppSettings.getStoredUnlockedCategories(getContext());		
	
		// Three slots for the three answers that are not correct.
		wrongAnswerParents = new View[maxAnswers - 1];
		// With no stored categories, the quiz falls back to the first animal category.
		if (categories == null || categories.isEmpty()) {
			categories = new HashSet<MenuCategory>();
			categories.add(MenuCategory.ANIMALS_1);
		}		
		
		Resources resources = getResources();		
		GameUtils.setBackground(touchContainer, GameUtils.loadScaledDrawable(getResources(), R.drawable.iphone5_background_9_00_2));
		touchContainer.setTouchController(touchController);
		// Created on the thread running onCreateView, which all delayed steps and reward callbacks
		// post to.
		handler = new Handler();
	
		// A pool for two streams, used only for the wrong-answer sound.
		soundPool = GameUtils.createSoundPool(2);
		wrongSoundId = soundPool.load(getContext(), R.raw.wronganswer, 1);
		// The picker builds and shuffles its item list once here; one fragment view keeps one
		// picker for its whole life.
		questionPicker = new QuizQuestionPicker(categories.toArray(new MenuCategory[categories.size()]), resources);
		
		// graphics
		setupBackButton();

		// Read after setup; the first animation starts only on a tap, after this is set.
		animationDuration = resources.getInteger(android.R.integer.config_shortAnimTime);
		
		imagesParent = touchContainer.findViewById(R.id.quiz_images_parent);
		
		// Created here and started only through doOnResume.
		animationManager = new FrameLoopThread(this);

		rewardStage = 0;
		prizeBackground = touchContainer.findViewById(R.id.quizPrizeBackground);
		rewardLayer0 = touchContainer.findViewById(R.id.rewardAnimationLayer0);
		rewardLayer1 = touchContainer.findViewById(R.id.rewardAnimationLayer1);
		rewardLayer2 = touchContainer.findViewById(R.id.rewardAnimationLayer2);	
		
		// Reward layers stay invisible at alpha 0 until a reward starts.
		prizeBackground.setAlpha(0.0f);
		rewardLayer0.setAlpha(0.0f);
		rewardLayer1.setAlpha(0.0f);
		rewardLayer2.setAlpha(0.0f);
		return rootView;
	}

	/**
	 * Builds one shuffled list of quiz items and returns choices for each round as the correct
	 * item first and three different distractors after it.
	 */
	private static class QuizQuestionPicker {
		/**
		 * Four answers per round; one less than this is also the size of the picture groups in
		 * buildItems.
		 */
		private final int answerCount = 4;

		// index of the next correct item in the shuffled list
		int cursor; 
		/**
		 * Used both to pick from each picture group and to draw distractors.
		 */
		private Random random;
		private final List<ViewSpec> items;
		private final int itemCount;
		private final Resources resources;
		/**
		 * Once set, it stays true for the life of the picker.
		 */
		private boolean wrapped;
		
		public QuizQuestionPicker(MenuCategory[] avCategories, Resources resources) {
			this.resources = resources;
			cursor = 0;
			random = new Random();
			// Items are fixed after construction, and itemCount stays equal to their number.
			items = buildItems(avCategories);
			itemCount = items.size();
			wrapped = false;
		}
		
		private List<ViewSpec> buildItems(MenuCategory[] avCategories) {		
			PictureSet pictureSet;
			int pictureCount;

			List<ViewSpec> picked = new ArrayList<ViewSpec>();
			for (MenuCategory category : avCategories) {
				pictureSet = category.getPictureSet(resources);			
				pictureCount = pictureSet.getCount();
				// Steps through the pictures in groups of three and keeps one random picture per
				// group. Example: 9 pictures give groups starting at 0, 3 and 6, so three items.
				for (int k = 0; k < pictureCount; k += answerCount - 1) {
					// pick one random item out of each group of three
					picked.add(pictureSet.getItem(k + random.nextInt(answerCount - 1)));
				}
			}
			
			// The shuffle mixes the categories, so the question order is random across them.
			Collections.shuffle(picked);
			return picked;
		}

		/**
		 * Calculate the next index in this cyclic counter and return the current value. Also manages wrapping determination (non-resettable).
		 * @return The current index, before it was updated for the next request.
		 */
		public int nextIndex() {
			// itemCount must be above zero; with zero the modulo throws ArithmeticException.
			// Example: with 5 items the calls return 0, 1, 2, 3, 4, set wrapped on 4, and then
			// start at 0 again.
			cursor = cursor % itemCount;
			// Marked wrapped when the index being handed out is the last one in the list.
			if (cursor + 1 == itemCount) {
				wrapped = true;
			}
			return cursor++;
		}

		/**
		 * Get the items for the next quiz. The first item is the correct one, the three remaining ones are potential mistakes.
		 */
		public List<ViewSpec> getChoices() {
			// Calls pickChoices with no exclusions, so the varargs array is empty.
			return pickChoices();
		}
		
		/**
		 * Pick "{@code answerCount}" non-repeating choices for the next quiz round.	
		 */
		public List<ViewSpec> pickChoices(ViewSpec ... excludedItems) {
			// An explicit null array is treated as no exclusions.
			if (excludedItems == null) {
				excludedItems = new ViewSpec[0];
			}
	

			List<ViewSpec> choices = new ArrayList<ViewSpec>(answerCount);
			
			// The correct item always comes in order from the cursor, so each item is asked once
			// per pass.
			int nextIndex = nextIndex();
			ViewSpec correctItem = items.get(nextIndex);
			choices.add(correctItem);
			
			for (int j = 1; j < answerCount; j++) {
				// Distractors are drawn at random from the whole list, the correct item included,
				// and then filtered.
				int k = random.nextInt(itemCount);
				ViewSpec candidate = items.get(k);

				// True while the candidate is not already in the list and may still be added.
				boolean canAdd = !choices.contains(candidate);
				if (canAdd) {
					for (ViewSpec exclude : excludedItems) {
						// Exclusions match on getPictureId() rather than on object identity, so any
						// spec with the same value is kept out.
						if (candidate.getPictureId() == exclude.getPictureId()) {
							// exclude-listed item is present		
							canAdd = false;
							break;
						}	
					}
				}
			
				if (canAdd) {
					for (ViewSpec chosen : choices) {
						if (!PictureSet.canCoexist(candidate.getPictureId(), resources, chosen.getPictureId())) {	
							// skip items that may not be shown together with an already picked one
							canAdd = false;
							break;
						}
					}
				}
	
				if (canAdd) {
					choices.add(candidate);
				} else {
					// A rejected candidate repeats this slot; the loop ends only when three
					// candidates have been accepted, so the list needs at least three items that
					// can stand with the correct one.
					j--;
				}
				
			}
			
			// The correct item is always at index 0; the fragment shuffles the list before showing
			// it.
			return choices;
		}

		public boolean isWrapped() {
			return wrapped;
		}
	}
}
