package com.calnedor.appforkids;

import app.core.GameListener;

/**
 * Callbacks from a GameImageView about its frame animation; each receives the view that sends it.
 */
public interface QuizStateListener {
    void onRelease(GameListener source);
    void onStep(GameListener source);
    void onLoopPaused(GameListener source);
    void onRewind(GameListener source);
    void onAnimationEvent(GameListener source, int lastStep, GameImageView.EventType eventType);
    void onFrameShown(GameListener source);
    void onLoopResumed(GameListener source);
}
