/*
 * Gives GameImageView a listener it can call from the start, so steps, rewinds, frames, loop
 * changes and release are reported without null checks; each callback receives the GameListener
 * that raised it.
 */
package com.calnedor.appforkids;

import app.core.GameListener;

/**
 * QuizStateListener that ignores every callback; subclasses override the ones they need.
 */
public class DefaultQuizStateListener implements QuizStateListener {
    @Override
    public void onRelease(GameListener source) {
    }

    @Override
    public void onStep(GameListener source) {
    }

    @Override
    public void onLoopPaused(GameListener source) {
    }

    @Override
    public void onRewind(GameListener source) {
    }

    /**
     * lastStep is the final index of the frame order that just finished.
     */
    @Override
    public void onAnimationEvent(GameListener source, int lastStep, GameImageView.EventType eventType) {
    }

    @Override
    public void onFrameShown(GameListener source) {
    }

    @Override
    public void onLoopResumed(GameListener source) {
    }
}
