package it.lorsadex.kidspainscale2;

import android.app.Application;

public class KidsPainScale2 extends Application {

	/**
	 * Shared across the whole process, starts false, and is kept only in memory.
	 */
	private boolean pinch = false; 
	
	/**
	 * whether or not the user can pinch
	 */
	public boolean getPinch() {
		return this.pinch;
	}
	
	/**
	 * set whether or not the user can pinch
	 * @param cosa true if pinching is allowed
	 */
	public void setPinch(boolean cosa) {
		this.pinch = cosa;
	}
}
