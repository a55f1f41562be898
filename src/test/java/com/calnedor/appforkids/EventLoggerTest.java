/*
 * Unit tests for how EventLogger decides when a paused screen runs again. A counter that the
 * logger's callback bumps records each such decision. The tests feed lifecycle events in the
 * orders that a screen lock and a focus change produce.
 */
package com.calnedor.appforkids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.calnedor.appforkids.EventLogger.LifecycleEvent;

public class EventLoggerTest {

    private int calls;
    /**
     * JUnit builds a new test instance for each test, so every test gets a fresh logger and calls
     * starts at zero.
     */
    private final EventLogger logger = new EventLogger(() -> calls++);

    @Test
    public void aNewScreenRunsOnItsResumeThenOnTheLastOfResumeAndFocusAfterEachPause() {
        assertTrue(logger.isPaused());
        logger.log(LifecycleEvent.onresume_running);
        assertEquals(1, calls);
        assertFalse(logger.isPaused());

        // Screen lock: the resume comes before the focus.
        logger.log(LifecycleEvent.pause);
        logger.log(LifecycleEvent.onWindowFocusChangedNotFocused);
        // The resume alone is not enough after a pause: the callback waits for the focus too, so
        // the count stays at 1.
        logger.log(LifecycleEvent.onresume_running);
        assertEquals(1, calls);
        assertTrue(logger.isPaused());
        logger.log(LifecycleEvent.onWindowFocusChangedFocused);
        assertEquals(2, calls);

        // Focus back before the resume.
        logger.log(LifecycleEvent.pause);
        logger.log(LifecycleEvent.onWindowFocusChangedFocused);
        assertEquals(2, calls);
        logger.log(LifecycleEvent.onresume_running);
        assertEquals(3, calls);
    }

    @Test
    public void aFocusLossWithoutPauseHoldsTheLoopButCallsNothingOnReturn() {
        logger.log(LifecycleEvent.onresume_running);
        logger.log(LifecycleEvent.onWindowFocusChangedNotFocused);
        assertTrue(logger.shouldStayPaused());
        // Losing focus without a pause holds the loop but leaves isPaused false, so regaining
        // focus calls nothing.
        assertFalse(logger.isPaused());

        logger.log(LifecycleEvent.onWindowFocusChangedFocused);
        assertFalse(logger.shouldStayPaused());
        assertEquals(1, calls);
    }
}
