/*
 * Moves a sprite in a straight line: the first update places it at the start point, then each
 * update translates it by a fixed step until frames run out.
 */
package com.solbelor.glengine3d.core.action;

import com.solbelor.glengine3d.scene.Sprite;
import com.solbelor.glengine3d.timing.FrameClock;

public class MoveAction extends Action {
	
	private float startX;
	private float startY;
	
	private float stepX;
	private float stepY;
	
	public void setup(int frames, float startX, float startY, float stopX, float stopY) {
		
		timeBased = false;
		
		this.frames = frames;
		
		this.startX = startX;
		this.startY = startY;
		
		// setup(4, 0, 0, 100, 40) gives steps of 25 and 10, so four updates translate by 100 and
		// 40 in total.
		this.stepX = (stopX-startX)/frames;
		this.stepY = (stopY-startY)/frames;
	}
	
	@Override
	protected void reset() {
		super.reset();
		ActionPool.getInstance().recycleMove(this);
	}
	
	public boolean update(Sprite layer) {
	
		boolean finished=false;
		
		if(firstFrame) {
			layer.setPosition(startX,startY);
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
			
			layer.translate(stepX*elapsed, stepY*elapsed);
		} else {
			frames-=1;
			layer.translate(stepX,stepY);
			if(frames==0) {
				finished = true;
			}
		}
	    return finished;
	}

}
