/*
 * A lazily created singleton that picks one of three fixed spawn positions by weight and wraps an
 * ObjectPool of path vectors. Both pick methods fill the given Point2D, or a new one when it is
 * null, with the chosen coordinates. loadPathData fills the pool from a SpawnConfig's anchors, and
 * the other path methods acquire, release and reclaim Vector3 entries from it.
 */
package com.solbelor.strikeforce2.enemy;

import com.solbelor.glengine3d.geometry.Vector3;
import com.solbelor.strikeforce2.util.ObjectPool;
import com.solbelor.strikeforce2.util.Point2D;
import com.solbelor.strikeforce2.util.WeightedPicker;
import com.solbelor.strikeforce2.spawn.SpawnConfig;

public class SpawnManager
{
	static public SpawnManager instance;

	public float[][] spawnPositions = { { -100, 240 }, { 954, 240 },
			{ 400, 580 } };

	/**
	 * There is one weight for each row of spawnPositions, matched by index.
	 */
	public int[] spawnWeights = { 30, 30, 40 };

	public WeightedPicker chooser = new WeightedPicker();

	private SpawnManager()
	{}

	public static SpawnManager getInstance()
	{
		// Creation happens under a lock on the class, so concurrent first calls build only one
		// instance.
		synchronized (SpawnManager.class)
		{
			if (instance == null)
			{
				instance = new SpawnManager();
			}
		}
		return instance;
	}

	public Point2D pickSpawnPosition(Point2D recycled)
	{
		int idx = pickSpawnIndex();

		// A non-null argument is overwritten and returned as the same object, not copied.
		if (recycled == null)
		{
			recycled = new Point2D();
		}

		recycled.x = spawnPositions[idx][0];
		recycled.y = spawnPositions[idx][1];

		return recycled;
	}

	public Point2D pickSpawnPositionCopy(Point2D dst)
	{
		int idx = pickSpawnIndex();

		if (dst == null)
		{
			dst = new Point2D();
		}

		dst.x = spawnPositions[idx][0];
		dst.y = spawnPositions[idx][1];

		return dst;
	}

	public int pickSpawnIndex()
	{
		// The weights are set again before every pick, so changes to spawnWeights apply from the
		// next call.
		chooser.setWeights(spawnWeights);
		return chooser.pick();
	}

	private ObjectPool pathHolder = new ObjectPool();

	public void loadPathData(SpawnConfig config)
	{
		float[][] positions = config.getAnchors();
		this.pathHolder.load(positions);
	}

	public Vector3 getCurrentPath()
	{
		return this.pathHolder.acquire();
	}

	public void setCurrentPath(Vector3 dst)
	{
		this.pathHolder.release(dst);
	}

	public void clearPath()
	{
		// This returns every entry handed out by getCurrentPath back to the pool at once.
		this.pathHolder.reclaimAll();
	}

}
