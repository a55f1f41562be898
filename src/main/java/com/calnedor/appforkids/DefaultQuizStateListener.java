package com.calnedor.appforkids;

import app.core.GameListener;

/**
 * QuizStateListener that ignores every callback; subclasses override the ones they need.
 */
public class DefaultQuizStateListener implements QuizStateListener {
    @Override
    public void onRoundStart(GameListener question) {
    }

    @Override
    public void onRoundEnd(GameListener question) {
    }

    @Override
    public void onAnswerCorrect(GameListener question) {
    }

    @Override
    public void onAnswerWrong(GameListener question) {
    }

    @Override
    public void onImageTouched(GameListener question, int answerNumber, GameImageView.EventType motionEvent) {
    }

    @Override
    public void onPause(GameListener question) {
    }

    @Override
    public void onResume(GameListener question) {
    }
}
