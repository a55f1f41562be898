/*
 * Plays the listener's second sound when the delayed post runs, checking playId again because
 * stopPlayers may run during the 200 ms wait.
 */
package com.calnedor.appforkids;

class SoundRetryRunnable implements Runnable {
    final SoundCompletionListener completionListener;

    SoundRetryRunnable(SoundCompletionListener completionListener) {
        this.completionListener = completionListener;
    }
    @Override
    public void run() {
        if(completionListener.soundPlayer.playId.get() == completionListener.expectedPlayId) {
            completionListener.soundPlayer.playSound(completionListener.secondSoundId);
        }
    }
}
