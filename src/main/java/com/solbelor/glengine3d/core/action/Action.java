/*
 * Per-action state shared by every animation step: frames left, a first-update snap flag and
 * time-or-frame stepping.
 */
package com.solbelor.glengine3d.core.action;

public abstract class Action {
	
	protected boolean timeBased;
	
	protected boolean firstFrame;
	
	protected int frames;
	
	protected Action() {
		timeBased = false;
		frames = 0;
		firstFrame = false;
	}
	
	protected void reset() {
		firstFrame = false;
		frames = 0;
	}

}
