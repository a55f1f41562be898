package app.core;

/**
 * Callbacks for a game's lifecycle, progress, pause, finish and reset.
 */
public interface GameListener {
	
	
	//lifecycle
	public void onStart();
	public void onStop();
	
	//controller
	public void onProgress(long l);
	
	//states
	public void onPause();
	public void onResume();
	public void onFinish();
	
	//action
	public void onReset();
	

}
