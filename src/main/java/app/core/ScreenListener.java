package app.core;

import com.calnedor.appforkids.FrameLoopThread;

public interface ScreenListener {

	/**
	 * Called as an app screen is opened, closed, paused or resumed.
	 */
	void onScreenOpened(FrameLoopThread screen);

	void onScreenClosed(FrameLoopThread screen);

	void onScreenPaused(FrameLoopThread screen);

	void onScreenResumed(FrameLoopThread screen);
}
