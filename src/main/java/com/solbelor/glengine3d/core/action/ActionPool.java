/*
 * Keeps one shared set of free lists for action groups and each action kind, so finished objects
 * are reused instead of reallocated. The obtain methods hand back a pooled object or a new one.
 * The recycle methods are called from the actions' reset and the group's stop paths. The play
 * methods attach keyframed animations to a sprite through its action group.
 */
package com.solbelor.glengine3d.core.action;

import com.solbelor.glengine3d.scene.Sprite;

import java.util.ArrayList;

public class ActionPool {

	private ArrayList<ActionGroup> groups;
	
	private ArrayList<MoveAction> moves;
	private ArrayList<FadeAction> fades;
	private ArrayList<RotateAction> rotations;
	private ArrayList<ColorAction> colors;
	
	private static ActionPool instance;
	
	protected ActionPool() {
		groups = new ArrayList<ActionGroup>();
		
		moves = new ArrayList<MoveAction>();
		fades = new ArrayList<FadeAction>();
		rotations = new ArrayList<RotateAction>();
		colors = new ArrayList<ColorAction>();
	
	}
	
	protected void recycleMove(MoveAction a) {
		moves.add(a);
	}
	
	protected void recycleFade(FadeAction a) {
		fades.add(a);
	}
	
	protected void recycleRotate(RotateAction a) {
		rotations.add(a);
	}
	
	protected void recycleColor(ColorAction a) {
		colors.add(a);
	}
	
	protected void recycleGroup(ActionGroup g) {
		groups.add(g);
	}
	
	/**
	 * Pooled objects come back with stale fields; callers rely on setup to overwrite them and on
	 * reset having already cleared firstFrame.
	 */
	protected MoveAction obtainMove() {
		MoveAction a;
		if(moves.size()==0) {
			a = new MoveAction();
		} else {
			a = moves.remove(0);
		}
		
		return a;
	}
	
	protected FadeAction obtainFade() {
		FadeAction a;
		if(fades.size()==0) {
			a = new FadeAction();
		} else {
			a = fades.remove(0);
		}
		
		return a;
	}
	
	protected ColorAction obtainColor() {
		ColorAction a;
		if(colors.size()==0) {
			a = new ColorAction();
		} else {
			a = colors.remove(0);
		}
		
		return a;
	}
	
	protected ActionGroup obtainGroup() {
		ActionGroup a;
		if(groups.size()==0) {
			a = new ActionGroup();
		} else {
			a = groups.remove(0);
		}
		
		return a;
	}
	
	/**
	 * Reuses the sprite's existing group if it has one, so a second call while it runs appends to
	 * its queues instead of replacing them; start is called every time.
	 */
	public void playMove(Sprite s, int[] frames, float[] values) {
		ActionGroup ag;
		if(s.getActionGroup()==null) {
			ag = obtainGroup();
		}else
		ag = s.getActionGroup();
		ag.addMoves(frames, values);
		s.setActionGroup(ag);
		ag.start();
	}
	
	public void playFade(Sprite s, int[] frames, float[] values) {
		ActionGroup ag;
		if(s.getActionGroup()==null) {
			ag = obtainGroup();
		} else
		ag = s.getActionGroup();
		ag.addFades(frames, values);
		s.setActionGroup(ag);
		ag.start();
	}
	
	public void playScale(Sprite s, int[] frames, float[] values) {
		ActionGroup ag;
		if(s.getActionGroup()==null) {
			ag = obtainGroup();
		} 
		else{
		ag = s.getActionGroup();
		}
		ag.addScales(frames, values);
		s.setActionGroup(ag);
		ag.start();
	}
	
	public void playColor(Sprite s, int[] frames, float[][] values) {
		ActionGroup ag;
		if(s.getActionGroup()==null) {
			ag = obtainGroup();
		} else {
			ag = s.getActionGroup();
		}
		ag.addColors(frames, values);
		s.setActionGroup(ag);
		ag.start();
	}
	
	/**
	 * Created on the first call and returned for every later call.
	 */
	public static ActionPool getInstance() {
		if(instance==null) {
			instance = new ActionPool();
		}
		
		return instance;
	}
}
