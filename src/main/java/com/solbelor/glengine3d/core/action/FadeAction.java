/*
 * Animates either a sprite's alpha or its uniform scale between two values; inverse selects scale,
 * and both setups set the per-step change as (stop - start) / frames.
 */
package com.solbelor.glengine3d.core.action;

import com.solbelor.glengine3d.scene.Sprite;
import com.solbelor.glengine3d.timing.FrameClock;

public class FadeAction extends Action {
	
	private float value;
	
	private float step;
	
	private boolean inverse;
	
	public void setupFade(int frames, float startAlpha, float stopAlpha) {
		this.frames = frames;
		value = startAlpha;
		step = (stopAlpha-startAlpha)/frames;
		inverse = false;
		timeBased = false;
	}
	
	public void setupScale(int frames, float startScale, float stopScale) {
		this.frames = frames;
		value = startScale;
		step = (stopScale-startScale)/frames;
		inverse = true;
		timeBased = false;
	}
	
	@Override
	protected void reset() {
		super.reset();
		ActionPool.getInstance().recycleFade(this);
	}
	
	public boolean update(Sprite layer) {
		
		boolean finished=false;

		if(firstFrame) {
			if(inverse) {
				layer.scale(value);
			} else {
				layer.scaleAlpha(value);
			}
			firstFrame=false;
		}
		
		if(timeBased) {
			int elapsed = (int)(FrameClock.getTimestamp());

			// elapsed is clamped to the frames left, and reaching the end finishes the action.
			if((frames-elapsed) < 0) {
				elapsed = frames;
				frames=0;
				finished = true;
			} else {
				frames-=elapsed;
			}
			
			// Each step applies 1/value and then the new value, so the applied change is the ratio
			// of new to old; setupFade(4, 1f, 0.5f) moves value through 1, 0.875, 0.75, 0.625,
			// 0.5.
			if(inverse) {
				layer.scale(1f/value);
				value += step*elapsed;
				layer.scale(value);
			} else {
				layer.scaleAlpha(1f/value);
				value += step*elapsed;
				layer.scaleAlpha(value);
			}
			
		} else {
			if(inverse) {
				layer.scale(1f/value);
				value +=step;
				frames -= 1;
				layer.scale(value);
			} else {
				layer.scaleAlpha(1f/value);
				value +=step;
				frames -= 1;
				layer.scaleAlpha(value);
			}
			if(frames == 0) {
				finished = true;
			}
		}

		return finished;
	}

}
