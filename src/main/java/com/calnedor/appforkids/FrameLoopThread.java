/*
 * Runs a fixed-step frame loop on its own thread. Each iteration gives every registered
 * GameListener an onProgress call with the running time, asks the ScreenListener to draw, posts a
 * Runnable to the main looper for a main-thread tick, and then sleeps 33 ms. handleCommand maps
 * LoopCommand values to starting, pausing, resuming or stopping. A pause is only a flag that the
 * loop checks at the top of an iteration, where it waits on the thread's own monitor until
 * resumeIfPaused notifies. Stopping clears running, wakes a paused loop and joins it; a soft
 * release then tells listeners they stopped, while a full release releases them and drops every
 * reference.
 */
package com.calnedor.appforkids;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.core.GameListener;
import app.core.ScreenListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FrameLoopThread extends Thread {

    /**
     * Commands accepted by handleCommand; CREATE falls through to the default branch and yields
     * false.
     */
    public enum LoopCommand {

        CREATE(),
        STOP_AND_FULL_RELEASE(),
        STOP_AND_SOFT_RELEASE(),
        PAUSE(),
        START(),
        UNPAUSE();

        LoopCommand(){
        }

    }

    private ScreenListener screenListener;
    private Handler mainHandler;
    private MainThreadNotifier notifier;
    /**
     * Volatile because callers write these flags while the loop thread reads them between frames.
     */
    private volatile boolean paused;
    private volatile boolean running;
    /**
     * Set once onLoopStopped has gone out, so that a later soft or full release does not send it a
     * second time.
     */
    private boolean listenersStopped;

    /**
     * Iterating a synchronized list still needs its monitor held, so every loop below locks it
     * explicitly; add and remove wait for any dispatch in progress.
     */
    private List<GameListener> listeners;

    /**
     * Serialises releaseFully and releaseSoftly so their join and cleanup steps cannot interleave.
     */
    private Object lock;
    /**
     * Milliseconds that run sleeps before the first frame.
     */
    private long startDelay;

    public FrameLoopThread(ScreenListener listener) {
        this(listener, 0);
    }

    public FrameLoopThread(ScreenListener listener, int startDelay){
        super();
        lock = new Object();
        this.screenListener = listener;
        this.listeners = Collections.synchronizedList(new ArrayList<GameListener>());
        listenersStopped = false;
        paused = false;
        this.startDelay = startDelay;
    }

    // loop time in milliseconds, advanced by 33 every frame
    private long elapsedTime = 0;

    /**
     * Checks running before each listener, so a stop during dispatch skips the remaining ones;
     * runs on the loop thread just before it waits.
     */
    private void dispatchPause(){
        if(running){
            synchronized (listeners){
                for(GameListener l: listeners){
                    if(running) {
                        l.onLoopPaused();
                    } else {
                        break;
                    }
                }
            }
            if(running){
                screenListener.onPauseChanged(this);
            }
        }
    }

    /**
     * Mirror of dispatchPause, called once the wait for resumption returns.
     */
    private void dispatchResume(){
        if(running){
            synchronized (listeners){
                for(GameListener l: listeners){
                    if(running) {
                        l.onLoopResumed();
                    } else {
                        break;
                    }
                }
            }
            if(running){
                screenListener.onPauseChanged(this);
            }
        }
    }

    /**
     * All listener logic runs before the draw call, so each drawn frame shows state already
     * updated for this tick.
     */
    private void dispatchFrame(){
        if(running){
            synchronized (listeners) {
               for (GameListener l : listeners) {
                   if(running) {
                       l.onProgress(elapsedTime);//logic calculation
                   } else {
                       break;
                   }
               }
            }
            if(running && screenListener != null) {
                screenListener.onFrame(this);//draw
            }
        }
    }

    /**
     * Runs on the main thread, possibly after the loop has ended, which is why running is
     * rechecked before each step.
     */
    private class MainThreadNotifier implements Runnable {
        @Override
        public void run() {
            if(running){
                synchronized (listeners){
                    for(GameListener l: listeners){
                        if(!running) {
                            break;
                        }
                        l.onMainThreadFrame();
                    }
                }
                if(running && screenListener != null) {
                    screenListener.onMainThreadFrame(FrameLoopThread.this);
                }
            }
        }
    }


    /**
     * Posted once per frame, so if the main thread falls behind, several notifier runs can queue
     * up.
     */
    private void postNotifier(){
      mainHandler.post(notifier);
    }


    /**
     * Null is ignored; the list allows duplicates, so a listener added twice is notified twice.
     */
    public void addListener(GameListener listener){
        if(listener != null){
            synchronized (listeners) {
                listeners.add(listener);
            }
        }
    }

    private void stopListeners(){
        if(listeners != null) {
            // Keeps the previous value so onLoopStopped is only called for listeners on the first
            // stop; any later call only calls onSoftRelease.
            boolean alreadyStopped = listenersStopped;
            listenersStopped = true;
            synchronized (listeners) {
                for (GameListener l : listeners) {
                    if (!alreadyStopped) {
                        l.onLoopStopped();
                    }
                    l.onSoftRelease();
                }
            }
        }
    }

    /**
     * Does nothing if the loop never set running. Otherwise the caller blocks in join until run
     * returns.
     */
    private void stopAndJoin(){
        if(running) {
            running = false;
            //do not forget notify on pause otherwise the thread will deadlock and starve
            resumeIfPaused();
            try {
                join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Gives each listener one last onMainThreadFrame on the calling thread, then soft-releases the
     * screen, then stops the listeners.
     */
    private void onStopped(){
        if(listeners != null){
            synchronized (listeners){
                for(GameListener l: listeners){
                    l.onMainThreadFrame();
                }
            }
        }
        if(screenListener != null) {
            screenListener.onSoftRelease(this);
        }
        stopListeners();
    }

    public void removeListener(GameListener listener){
        synchronized (listeners){
            // onRelease is called only when the listener was actually in the list.
            if(listeners.remove(listener)){
                listener.onRelease();
            }
        }
    }

    /**
     * Synchronized on this Thread object, the same monitor that resumeIfPaused and the loop's
     * pause wait use.
     */
    public synchronized boolean handleCommand(LoopCommand loopCommand, EventLogger eventLogger) {

        switch (loopCommand){

            case PAUSE:{
                requestPause();
                return true;
            }
            // First START launches the thread; any later START only resumes a pause.
            case START:{
                if(!isAlive()){
                    start();
                } else {
                    resumeIfPaused();
                }
                return true;
            }
            // Same as START unless the event logger asks to stay paused, in which case the command
            // is still reported as handled.
            case UNPAUSE:{
                if(!eventLogger.shouldStayPaused()) {
                    if (!isAlive()) {
                        start();
                    } else {
                        resumeIfPaused();
                    }
                }
                return true;
            }
            case STOP_AND_SOFT_RELEASE:{
                releaseSoftly();
                return true;
            }
            case STOP_AND_FULL_RELEASE: {
                releaseFully();
                return  true;
            }
            case CREATE:
            default:{
                return false;
            }
        }
    }

    /**
     * The loop only notices this at the top of its next iteration, so the current frame finishes
     * first.
     */
    public void requestPause(){
        paused = true;
    }

    public void releaseFully(){
        synchronized (lock){
            stopAndJoin();
            if (listeners != null) {
                synchronized (listeners){
                    for(GameListener l: listeners){
                        // Listeners already stopped by a soft release do not get onLoopStopped again
                        // here; in both cases each one gets onRelease before the list is dropped.
                        if(!listenersStopped) {
                            l.onLoopStopped();
                        }
                        l.onRelease();
                    }
                }
            }
            // After this the thread cannot be reused: START on a stopped thread would throw.
            screenListener = null;
            listeners = null;
            if (mainHandler != null) {
                mainHandler.removeCallbacks(notifier);
            }
            mainHandler = null;
            notifier = null;
        }
    }

    public void releaseSoftly(){
        synchronized (lock){
            stopAndJoin();
            onStopped();
        }
    }

    /**
     * Reads the flag before locking so the common unpaused case takes no monitor; notify wakes the
     * single thread waiting on it.
     */
    public void resumeIfPaused(){
        if(paused){
            synchronized (this) {
                paused = false;
                notify();
            }
        }
    }

    @Override
    public void run() {
        // Thread.run does nothing here because no Runnable was passed to the constructor.
        super.run();

        // Clears any pause requested before the thread started, so the first iteration does not
        // block.
        resumeIfPaused();
        running = true;

        // Looper.prepare gives this thread a looper, but the handler is bound to the main looper,
        // so posted notifiers run on the main thread.
        Looper.prepare();

        mainHandler = new Handler(Looper.getMainLooper());
        notifier = new MainThreadNotifier();
        try {
            // An interrupt during the start delay ends the thread before any frame is dispatched.
            Thread.sleep(startDelay);
        } catch (InterruptedException e) {
            running = false;
        }

        while(running){
            if (paused) {
                synchronized (this) {
                    try {
                        dispatchPause();
                        // Blocks until resumeIfPaused clears paused and notifies on this same
                        // monitor; a stop must go through resumeIfPaused or join would wait forever.
                        while (paused) {
                            wait();
                        }
                        dispatchResume();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }
            }
            dispatchFrame();
            postNotifier();
            // Counts frames rather than measuring time: the first onProgress gets 0, the third 66,
            // and the value does not grow while paused.
            elapsedTime += 33;
            if(isInterrupted()){
                running = false;
                break;
            }
            try {

                // Skips the sleep when a stop arrived during this frame, so join returns sooner.
                if (running) {
                    Thread.sleep(33);
                }
            } catch (InterruptedException e) {
                running = false;
                break;
            }
        }
        Log.d("thethread", "is leaving thread");
        // Drops notifier posts that are still queued on the main looper.
        mainHandler.removeCallbacks(notifier);
        Log.d("thethread", "last row in thread leaving thread");
    }

}
