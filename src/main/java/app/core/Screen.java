/*
 * Names the app's screens and builds the fragment that shows each one.
 */
package app.core;

import com.calnedor.appforkids.CategoryMenuFragment;
import com.calnedor.appforkids.GameFragment;
import com.calnedor.appforkids.ParentActivityFragment;
import com.calnedor.appforkids.QuizFragment;
import com.calnedor.appforkids.SplashFragment;
import com.calnedor.appforkids.SplashFragment2;

public enum Screen {
	SPLASH,
	MENU,
	QUIZ,
	GAME,
	PRE_SPLASH;

	/**
	 * Returns a new fragment on every call; PRE_SPLASH gets SplashFragment and SPLASH gets
	 * SplashFragment2, and a null screen throws NullPointerException at the switch.
	 */
	public static ParentActivityFragment createFragment(Screen screen) {
		switch (screen) {
			case PRE_SPLASH:
				return new SplashFragment();
			case SPLASH:
				return new SplashFragment2();
			case MENU:
				return new CategoryMenuFragment();
			case GAME:
				return new GameFragment();
			case QUIZ:
				return new QuizFragment();

			default:
				return new SplashFragment2();
		}
	}

}
