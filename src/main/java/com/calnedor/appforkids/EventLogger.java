package com.calnedor.appforkids;

/**
 * Follows one screen's pause, resume and window focus events and tells its listener when the
 * screen is really running again: resumed and focused after being paused.
 */
public class EventLogger {

    /**
     * Only onresume_running counts as a resume. A pause also cancels an earlier resume, so both
     * must come again after it.
     */
    public enum LifecycleEvent {
        pause,
        onresume_running,
        onWindowFocusChangedFocused,
        onWindowFocusChangedNotFocused
    }

    public interface EventListener {
        /**
         * Called once each time the screen is both resumed and focused after a pause.
         */
        void doOnResume();
    }

    private final EventListener listener;
    // A new logger counts as paused until its first callback.
    private boolean paused = true;
    private boolean resumed = false;
    // A new logger has seen no focus loss, so a screen added while the window already has focus
    // starts on its resume.
    private boolean focused = true;

    public EventLogger(EventListener listener) {
        this.listener = listener;
    }

    /**
     * Events may come in any order. Once the callback has run, paused stays false until the next
     * pause, so it runs once per pause. Losing and regaining focus without a pause never calls
     * back.
     */
    public void log(LifecycleEvent event) {
        switch (event) {
            case pause:
                paused = true;
                resumed = false;
                break;
            case onresume_running:
                resumed = true;
                break;
            case onWindowFocusChangedFocused:
                focused = true;
                break;
            case onWindowFocusChangedNotFocused:
                focused = false;
                break;
        }

        // After a screen lock the resume comes before the focus, so whichever of the two comes
        // last runs the callback. paused is cleared first, so the callback sees the screen running.
        if (paused && resumed && focused) {
            paused = false;
            listener.doOnResume();
        }
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * True while paused or unfocused, so an unpause request does not wake the frame loop yet.
     */
    public boolean shouldStayPaused() {
        return paused || !focused;
    }
}
