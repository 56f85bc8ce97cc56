/*
 * Holds one sprite's queued animations in four lists, with scales kept in the fades list. update
 * advances only the head of each list, so actions in one list play in order while the lists run
 * side by side. A finished action is reset, which returns it to the pool, and when all lists are
 * empty the group stops and recycles itself.
 */
package com.solbelor.glengine3d.core.action;

import com.solbelor.glengine3d.scene.Sprite;

import java.util.ArrayList;

public class ActionGroup {
	
	private boolean active;
	
	private ArrayList<MoveAction> moves;
	private ArrayList<FadeAction> fades;
	private ArrayList<ColorAction> colors;
	private ArrayList<RotateAction> rotations;
	
	protected ActionGroup() {
		active = false;
		moves = new ArrayList<MoveAction>();
		fades = new ArrayList<FadeAction>();
		colors = new ArrayList<ColorAction>();
		rotations = new ArrayList<RotateAction>();
	}
	
	/**
	 * frames holds n segment lengths and values holds n+1 (x, y) points packed flat, so 2*(n+1)
	 * floats; frames {10, 20} with values {0,0, 100,0, 100,50} moves right over 10 updates, then
	 * down over 20.
	 */
	public void addMoves(int[] frames, float[] values) {
		if((frames.length+1)*2!=values.length) throw new IllegalArgumentException();
		for(int i=0; i<frames.length; i++) {
			MoveAction ma = ActionPool.getInstance().obtainMove();
			ma.setup(frames[i], values[i*2], values[i*2+1], values[i*2+2], values[i*2+3]);
			// Only the first segment snaps the sprite to its start; later segments begin where the
			// previous one ended.
			if(i==0) ma.firstFrame = true;
			moves.add(ma);
		}
	}
	
	public void addFades(int[] frames, float[] values) {
		if(frames.length+1!=values.length) throw new IllegalArgumentException();
		for(int i=0; i<frames.length; i++) {
			FadeAction fa = ActionPool.getInstance().obtainFade();
			fa.setupFade(frames[i], values[i], values[i+1]);
			if(i==0) fa.firstFrame = true;
			fades.add(fa);
		}
	}
	
	public void addScales(int[] frames, float[] values) {
		if(frames.length+1!=values.length) throw new IllegalArgumentException();
		for(int i=0; i<frames.length; i++) {
			// Scales reuse FadeAction and share the fades list, so a scale queued after a fade
			// waits for that fade to finish.
			FadeAction fa = ActionPool.getInstance().obtainFade();
			fa.setupScale(frames[i], values[i], values[i+1]);
			if(i==0) fa.firstFrame = true;
			fades.add(fa);
		}
	}
	
	public void addColors(int[] frames, float[][] values) {
		if(frames.length+1!=values.length) throw new IllegalArgumentException();
		for(int i=0; i<frames.length; i++) {
			ColorAction ca = ActionPool.getInstance().obtainColor();
			ca.setup(frames[i], values[i], values[i+1]);
			if(i==0) ca.firstFrame=true;
			colors.add(ca);
		}
	}
	
	public void start() {
		active=true;
	}
	
	public void stop() {
		active=false;
		recycleAll();
	}
	
	private void recycleAll() {
		while(moves.size()!=0) {
			moves.remove(0).reset();
		}
		while(fades.size()!=0) {
			fades.remove(0).reset();
		}
		while(rotations.size()!=0) {
			rotations.remove(0).reset();
		}
		while(colors.size()!=0) {
			colors.remove(0).reset();
		}
		ActionPool.getInstance().recycleGroup(this);
	}
	
	/**
	 * Returns true only on the call that empties all lists and stops the group; otherwise false,
	 * including while inactive.
	 */
	public boolean update(Sprite layer) {
		if(active) {
			if(moves.size()!=0) {
				if(moves.get(0).update(layer)) {
					moves.remove(0).reset();
				}
			}
			if(fades.size()!=0) {
				if(fades.get(0).update(layer)) {
					fades.remove(0).reset();
				}
			}
			if(rotations.size()!=0) {
				if(rotations.get(0).update(layer)) {
					rotations.remove(0).reset();
				}
			}
			if(colors.size()!=0) {
				if(colors.get(0).update(layer)) {
					colors.remove(0).reset();
				}
			}
			if(moves.size()==0 &&
					fades.size()==0 &&
					colors.size()==0 &&
					rotations.size()==0) {
				stop();
			} else {
				return false;
			}
			return true;
		}
		return false;
	}
}
