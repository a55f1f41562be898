package com.calnedor.appforkids;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.core.GameListener;

/**
 * ImageView that plays AnimationFrames models on the FrameLoopThread it is added to: the loop
 * thread steps the model in onProgress, the main thread shows the step's frame in
 * onMainThreadFrame. Only the first model given to setModels is played; all of them are loaded
 * and freed together.
 */
public class GameImageView extends ImageView implements GameListener {

    public enum EventType {
        ANIMATION
    }

    /**
     * Set by setModels. Every method reading it needs at least one model, since models[0] is the
     * one played.
     */
    private AnimationFrames[] models;
    private QuizStateListener stateListener = new DefaultQuizStateListener();
    // loop time in milliseconds at which the next step is due
    private long nextStepMs;

    public GameImageView(Context context) {
        super(context);
    }

    public GameImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setModels(AnimationFrames... models) {
        this.models = models;
        // Reset so a new model's first step comes on the next tick, not on the old model's
        // schedule.
        nextStepMs = 0;
    }

    /**
     * Loads the frames of every model and shows the played model's current (or fallback) frame.
     */
    public void applyModels() {
        for (AnimationFrames model : models) {
            model.loadFrames(getResources());
        }
        showFrame();
    }

    public AnimationFrames getCurrentModelInUse() {
        return models[0];
    }

    public void setStateListener(QuizStateListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * Stops the model and sets it back before its first step, so it plays its order from the
     * start when it runs again.
     */
    public void pause() {
        AnimationFrames model = getCurrentModelInUse();
        model.setRunning(false);
        model.reset();
        stateListener.onRewind(this);
    }

    /**
     * Shows the frame of the model's step. A model set back before its first step keeps the frame
     * on show, so its fallback frame only fills an empty view.
     */
    private void showFrame() {
        AnimationFrames model = getCurrentModelInUse();
        BitmapDrawable[] frames = model.getFrames();
        int step = model.getSelectedFrame();
        if (frames == null) {
            return;
        }
        if (step != -1) {
            // Each entry of the order indexes frames, so every entry must be below frames.length.
            setImageDrawable(frames[model.getFrameOrder()[step]]);
        } else if (getDrawable() == null && model.getFallbackFrame() != -1) {
            setImageDrawable(frames[model.getFallbackFrame()]);
        }
    }

    /**
     * Loop thread: one step of the frame order each frame interval while the model runs. After
     * the last step the order starts over and its end is reported as an ANIMATION event.
     */
    @Override
    public void onProgress(long ms) {
        AnimationFrames model = getCurrentModelInUse();
        if (!model.isRunning() || ms < nextStepMs) {
            return;
        }
        // Counted from the tick that stepped, not from the due time, so a late tick also delays
        // later steps. With a 100 ms interval and ticks at 0, 130 and 230, steps come at all
        // three.
        nextStepMs = ms + model.getFrameIntervalMs();

        int[] order = model.getFrameOrder();
        // A model set back to -1 starts at step 0.
        int step = model.getSelectedFrame() + 1;
        boolean runThrough = step >= order.length;
        // With an order of 4 entries, step 4 wraps to 0 and lastStep 3 is reported.
        if (runThrough) {
            step = 0;
        }
        model.setSelectedFrame(step);
        // onStep comes before the ANIMATION event, so the listener already sees step 0 selected.
        stateListener.onStep(this);
        if (runThrough) {
            stateListener.onAnimationEvent(this, order.length - 1, EventType.ANIMATION);
        }
    }

    // main thread, after each frame
    @Override
    public void onMainThreadFrame() {
        showFrame();
        stateListener.onFrameShown(this);
    }

    // the loop pauses
    @Override
    public void onLoopPaused() {
        stateListener.onLoopPaused(this);
    }

    // the loop resumes
    @Override
    public void onLoopResumed() {
        stateListener.onLoopResumed(this);
    }

    // the loop stops
    @Override
    public void onLoopStopped() {
        getCurrentModelInUse().setRunning(false);
    }

    // soft release: only the shown frame is kept
    @Override
    public void onSoftRelease() {
        // Every model is released, not only the played one.
        for (AnimationFrames model : models) {
            model.recycleExceptSelected();
        }
    }

    // full release or removal from the loop: every frame is freed
    @Override
    public void onRelease() {
        for (AnimationFrames model : models) {
            model.recycleAll();
        }
        setImageDrawable(null);
        stateListener.onRelease(this);
    }
}
