package app.core;

import com.calnedor.appforkids.AppScreen;

public interface ScreenListener {

	/**
	 * Called as an app screen is opened, closed, paused or resumed.
	 */
	void onScreenOpened(AppScreen screen);

	void onScreenClosed(AppScreen screen);

	void onScreenPaused(AppScreen screen);

	void onScreenResumed(AppScreen screen);
}
