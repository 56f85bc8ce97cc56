/*
 * Rotates a sprite about a pivot around the axis selected by axis, passing angle once on the first
 * update and then angleStep per frame, or angleStep times elapsed when time-based.
 */
package com.solbelor.glengine3d.core.action;

import com.solbelor.glengine3d.scene.Sprite;
import com.solbelor.glengine3d.timing.FrameClock;

public class RotateAction extends Action {

	private float pivotX;
	private float pivotY;
	
	// 1 rotates with rotateX, 2 with rotateZ; other values do nothing
	private int axis;
	
	private float angle;
	
	private float angleStep;
	
	
	/**
	 * Resetting returns the action to the pool's rotation list.
	 */
	@Override
	protected void reset() {
		super.reset();
		ActionPool.getInstance().recycleRotate(this);
	}
	
	public boolean update(Sprite layer) {
		
		boolean finished=false;
		
		if(firstFrame) {
			
			switch(axis) {
			case 1:
				layer.rotateX(angle, pivotX, pivotY);
				break;
			case 2:
				layer.rotateZ(angle, pivotX, pivotY);
				break;
			}
			firstFrame=false;
		}
		
		if(timeBased) {
			int elapsed = (int)(FrameClock.getTimestamp());

			if((frames-elapsed)<0) {
				elapsed = frames;
				frames=0;
				finished = true;
			}else {
				frames-=elapsed;
			}
			switch(axis) {
				case 1:
					layer.rotateX(angleStep*elapsed, pivotX, pivotY);
					break;
				case 2:
					layer.rotateZ(angleStep*elapsed, pivotX, pivotY);
					break;
			}
		} else {
			frames-=1;
			switch(axis) {
			case 1:
				layer.rotateX(angleStep, pivotX, pivotY);
				break;
			case 2:
				layer.rotateZ(angleStep, pivotX, pivotY);
				break;
			}
			// Ends only when frames hits exactly zero, so the count must start positive.
			if(frames==0) {
				finished = true;
			}
		}
		
		return finished;
	}
}
