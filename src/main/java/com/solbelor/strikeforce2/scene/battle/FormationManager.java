/*
 * Keeps the visible dust formations under one scene node and draws Formation objects from a
 * SparkPool. spawnFormation restarts a formation's fade, attaches it and positions it.
 * addFormation, which a faded Formation calls, returns it to the pool and detaches it.
 */
package com.solbelor.strikeforce2.scene.battle;

import com.solbelor.glengine3d.scene.Component;
import com.solbelor.strikeforce2.pool.SparkPool;

import java.util.List;

public class FormationManager
{
	private SparkPool	formationPool;
	
	public Component	scene;
	
	public void initialize()
	{
		this.scene = new Component();
		this.formationPool = new SparkPool(0);
	}
	
	public void attachTo(Component component)
	{
		component.addChild(this.scene);
	}
	
	public void spawnFormation(int x, int y)
	{
		Formation formation = formationPool.takeSpark();
		formation.startFade();
		scene.addChild(formation.scene);
		formation.layout(x, y);
	}
	
	public void clearAll()
	{
		scene.removeAllChildren();
		formationPool.clear();
	}
	
	public void addFormation(Formation formation)
	{
		this.formationPool.recycle(formation);
		scene.removeChild(formation.scene);
	}
	
	public void updateAll()
	{
		// The pool is cleared first, so only the entries getAll returns after clearing get a new
		// random pattern.
		this.formationPool.clear();
		
		List sparkArray = formationPool.getAll();
		for (int i = 0, size = sparkArray.size(); i < size; ++i)
		{
			Object curSpark = sparkArray.get(i);
			Formation formation = (Formation) curSpark;
			formation.pickPattern();
		}
		
	}
	
}
