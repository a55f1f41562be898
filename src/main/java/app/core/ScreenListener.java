package app.core;

import com.calnedor.appforkids.FrameLoopThread;

public interface ScreenListener {

	/**
	 * Called by a FrameLoopThread as it pauses or resumes, after each frame on the main thread,
	 * on soft release, and each frame on the loop thread.
	 */
	void onPauseChanged(FrameLoopThread loop);

	void onMainThreadFrame(FrameLoopThread loop);

	void onSoftRelease(FrameLoopThread loop);

	void onFrame(FrameLoopThread loop);
}
