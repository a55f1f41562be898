/*
 * Starts the second sound 200 ms after the first finishes, unless SoundPlayer's playId has changed
 * since that playback began.
 */
package com.calnedor.appforkids;

import android.media.MediaPlayer;

class SoundCompletionListener implements MediaPlayer.OnCompletionListener {
    final GameFragment.SoundPlayer soundPlayer;
    final int expectedPlayId;
    final int secondSoundId;

    SoundCompletionListener(GameFragment.SoundPlayer soundPlayer,
                                    int expectedPlayId,
                                    int secondSoundId) {
        this.soundPlayer = soundPlayer;
        this.expectedPlayId = expectedPlayId;
        this.secondSoundId = secondSoundId;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // A stop or a newer playQueued call changes playId, so a stale completion posts nothing.
        if(soundPlayer.playId.get() == expectedPlayId) {
            soundPlayer.handler.postDelayed(new SoundRetryRunnable(this), 200);
        }
    }
}
