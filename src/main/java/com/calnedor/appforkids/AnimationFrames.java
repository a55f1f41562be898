/*
 * Holds a frame animation's bitmaps together with its playback settings. loadFrames decodes each
 * id in frameResourceIds into frames once. The two recycle methods free those bitmaps under the
 * same lock and mark the object released, after which loadFrames does nothing. Timing derives from
 * totalLength: getFrameTotal recomputes requiredTicks and frameStep, advance counts ticks and
 * returns the step, and isDone compares the two counts.
 */
package com.calnedor.appforkids;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;

import java.util.concurrent.atomic.AtomicInteger;

class AnimationFrames {
    private float progress = 0.0f;
    private double elapsed = 0.0;
    private boolean running = false;
    private boolean paused = false;
    private int frameIntervalMs = 30; // default frame interval
    private boolean looping = false;

    private BitmapDrawable[] frames;

    private int[] frameOrder;
    // resources to load into BitmapDrawables in the frames[] array
    private int[] frameResourceIds;
    private boolean loaded = false;
    // index into frameOrder of the frame kept when recycling
    private int selectedFrame;
    /**
     * Used directly as a frames index, unlike selectedFrame. As an int field it starts at 0, so
     * with no selection and no fallback set, recycleExceptSelected keeps frame 0.
     */
    private int fallbackFrame;

    private boolean enabled = true;
    private int pendingFrame;
    private int startFrame = 0;
    private int step = 1;
    private int totalLength;
    private int frameTotal;
    private boolean started = false;
    private boolean repeat = true;
    private boolean interpolate = true;
    private float frameStep;
    private int frameOffset;
    private float rangeStart;
    private float rangeEnd;
    private float offsetX;
    private float offsetY;
    private int requiredTicks = 0;
    private int tickCount = 0;

    private final Object lock = new Object();
    /**
     * Set by both recycle methods and cleared nowhere, reset() included, so a released object
     * never loads frames again.
     */
    private boolean released = false;
    private boolean ready;

    public AtomicInteger orderPhase;

    public AnimationFrames() {
        // default values
        reset();
        orderPhase = new AtomicInteger(-1);
    }

    public void setPendingFrame(int frame) {
        this.pendingFrame = frame;
    }

    /**
     * Splits totalLength into 33 ms ticks and rounds the count up. It spreads the rangeStart to
     * rangeEnd distance over the unrounded count. For example, totalLength 100 gives 3.03 ticks,
     * so requiredTicks is 4, and a range of 0 to 1 gives a step of about 0.33. A totalLength of 0
     * gives requiredTicks 0, so isDone is true at once.
     */
    private void updateTimeTickCounter() {
        float ticks = getTotalLength() / 33.0f;
        this.requiredTicks = (int) Math.ceil(ticks);

        float dist = getRangeEnd() - getRangeStart();
        frameStep = dist / ticks;
    }

    public void setFrameOrder(int[] frameOrder) {
        this.frameOrder = frameOrder;
    }

    public void setSelectedFrame(int selectedFrame) {
        this.selectedFrame = selectedFrame;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setInterpolate(boolean interpolate) {
        this.interpolate = interpolate;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /**
     * Counts one tick toward isDone and returns the per-tick step; frameStep stays 0 until
     * getFrameTotal has run updateTimeTickCounter.
     */
    public float advance() {
        ++tickCount;
        return frameStep;
    }

    public int getPendingFrame() {
        return pendingFrame;
    }

    public int getFallbackFrame() {
        return fallbackFrame;
    }

    public void setFallbackFrame(int fallbackFrame) {
        this.fallbackFrame = fallbackFrame;
    }

    public float getRangeStart() {
        return rangeStart;
    }

    public float getRangeEnd() {
        return rangeEnd;
    }

    public int getSelectedFrame() {
        return selectedFrame;
    }

    public int[] getFrameOrder() {
        return frameOrder;
    }

    public BitmapDrawable[] getFrames() {
        return frames;
    }

    public void setFrameResourceIds(int[] frameResourceIds) {
        this.frameResourceIds = frameResourceIds;
    }

    public int getTotalLength() {
        return totalLength;
    }

    public int getFrameTotal() {
        // Recomputes requiredTicks and frameStep as a side effect, so it must run before advance
        // and isDone give meaningful results.
        updateTimeTickCounter();
        return frameTotal;
    }

    public int getStartFrame() {
        return startFrame;
    }

    public int getStep() {
        return step;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public int getFrameOffset() {
        return frameOffset;
    }

    public boolean isDone() {
        return tickCount >= requiredTicks;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isRepeat() {
        return repeat;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getFrameIntervalMs() {
        return frameIntervalMs;
    }

    /**
     * A frameRate of 2 gives an interval of 66 ms.
     */
    public void setFrameRate(int frameRate) {
        // multiples of a 33 ms frame
        this.frameIntervalMs = 33 * frameRate;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isLooping() {
        return looping;
    }

    public boolean isInterpolate() {
        return interpolate;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Returns early without resource ids or when already loaded, and inside the lock after a
     * recycle. Otherwise it decodes the ids in order, so frames[i] matches frameResourceIds[i].
     */
    public void loadFrames(Resources r) {
        if (this.loaded || this.frameResourceIds == null) {
            return;
        }

        synchronized (lock) {
            if (released) {
                // if we are already released, don't continue
                return;
            }

            frames = new BitmapDrawable[frameResourceIds.length];

            int counter = 0;
            for (int resourceId : frameResourceIds) {
                frames[counter] = GameUtils.loadScaledDrawable(r, resourceId);
                ++counter;
            }

            this.loaded = true;
        }
    }

    /**
     * Frees every bitmap but one. When selectedFrame is not -1 it is mapped through frameOrder to
     * a frames index: selectedFrame 2 with frameOrder {4, 7, 5} keeps frames[5]. If both it and
     * fallbackFrame are -1, every bitmap is freed but the array stays. Freed slots become null, so
     * a second call skips them.
     */
    public void recycleExceptSelected() {
        synchronized (lock) {
            this.released = true;

            if (frames == null) {
                return;
            }

            int selected = -1;

            if (selectedFrame != -1) {
                // selected frame overrides fall back frame
                selected = frameOrder[selectedFrame];
            } else if (fallbackFrame != -1) {
                selected = fallbackFrame;
            }

            int counter = 0;
            for (BitmapDrawable drw : frames) {
                if (counter != selected && drw != null) {
                    drw.getBitmap().recycle();
                    frames[counter] = null;
                }

                ++counter;
            }
        }
    }

    /**
     * Frees every bitmap and drops the array, so getFrames returns null afterwards.
     */
    public void recycleAll() {
        synchronized (lock) {
            this.released = true;

            if (frames == null) {
                return;
            }

            int counter = 0;
            for (BitmapDrawable drw : frames) {
                if (drw != null) {
                    drw.getBitmap().recycle();
                    frames[counter] = null;
                }

                ++counter;
            }

            frames = null;
        }
    }

    /**
     * Clears only the selection and the pending frame; load state, tick count and the released
     * flag keep their values.
     */
    public void reset() {
        selectedFrame = -1;
        pendingFrame = -1;
    }
}
