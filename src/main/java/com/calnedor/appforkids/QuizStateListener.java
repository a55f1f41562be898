package com.calnedor.appforkids;

import app.core.GameListener;

/**
 * Callbacks for quiz round events; each receives the question it concerns.
 */
public interface QuizStateListener {
    void onRoundStart(GameListener question);
    void onRoundEnd(GameListener question);
    void onAnswerCorrect(GameListener question);
    void onAnswerWrong(GameListener question);
    void onImageTouched(GameListener question, int answerNumber, GameImageView.EventType motionEvent);
    void onPause(GameListener question);
    void onResume(GameListener question);
}
