package app.core;

import android.util.Log;

public class IdleKillTimer {

	// Time at which the idle countdown started; 0 while it is not running.
	private long startTime = 0;

	public boolean isExpired() {
		// Expires only while a countdown is running and at least 2000 ms have passed since
		// startTimer().
		if (startTime > 0 && System.currentTimeMillis() - startTime >= 2000) {
			return true;
		} else {
			return false;
		}
	}

	public void resetTimer() {
		startTime = 0;
		Log.d("state", "resetKillAppTimer");
	}

	public void startTimer() {
		Log.d("state", "killAppAfterCertainIdleTime");
		startTime = System.currentTimeMillis();
	}
}
