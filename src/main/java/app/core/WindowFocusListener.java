/*
 * Receives one callback telling whether the window gained or lost focus.
 */
package app.core;

public interface WindowFocusListener {

	//state
	void onWindowFocusChanged(boolean hasFocus);
	
}
