package app.core;

/**
 * Callbacks from a FrameLoopThread to the objects added to it.
 */
public interface GameListener {
	
	
	// the loop stops; after each frame on the main thread
	public void onLoopStopped();
	public void onMainThreadFrame();
	
	// each frame on the loop thread
	public void onProgress(long elapsedMs);
	
	// loop resume, full release or removal, soft release
	public void onLoopResumed();
	public void onRelease();
	public void onSoftRelease();
	
	// the loop pauses
	public void onLoopPaused();
	

}
