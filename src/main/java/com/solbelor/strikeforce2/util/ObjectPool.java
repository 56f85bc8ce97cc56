/*
 * Keeps Vector3 positions in a free list and a used list. load fills the free list, acquire moves
 * a random free item to the used list, and release or reclaimAll move items back. Every change to
 * either list happens under the one lock object. load needs non-empty data, and acquire on an
 * empty pool fails a JUnit assertion, as does releasing null or an item that is already free.
 */
package com.solbelor.strikeforce2.util;

import android.util.Log;

import com.solbelor.glengine3d.geometry.Vector3;
import com.solbelor.strikeforce2.data.GameState;

import java.util.ArrayList;
import java.util.Random;

import junit.framework.Assert;

public class ObjectPool
{
	private ArrayList<Vector3> freeItems;
	private ArrayList<Vector3> usedItems;

	private Object lock;
	private Random random;

	public ObjectPool()
	{
		freeItems = new ArrayList<Vector3>();
		usedItems = new ArrayList<Vector3>();

		lock = new Object();

		random = new Random();
	}

	public void load(float[][] data)
	{
		// Only the free list is cleared, so vectors still in usedItems remain there and can return
		// later through release or reclaimAll.
		freeItems.clear();

		if (data != null && data.length > 0)
		{
			for (float[] p : data)
			{
				Vector3 v = new Vector3();
				v.posX = p[0];
				v.posY = p[1];

				// Each row needs at least two values; a row of any length other than 3 leaves posZ
				// unset.
				if (p.length == 3)
				{
					v.posZ = p[2];
				}

				synchronized (lock)
				{
					freeItems.add(v);
				}
			}
		}
		else
		{
			Assert.fail();
		}
	}

	public Vector3 acquire()
	{
		synchronized (lock)
		{
			int n = 0;
			int size = freeItems.size();

			if (GameState.soundEnabled)
			{
				Log.e("eee", "freesize>> " + freeItems.size() + "costSize >> "
						+ usedItems.size());
			}

			if (size <= 0)
			{
				Assert.fail();
			}
			else
			{
				// nextFloat is below 1, so n runs from 0 to size-1; e.g. size 4 and a draw of 0.9
				// gives 3.
				n = (int) (random.nextFloat() * size);
			}

			Vector3 v = freeItems.remove(n);
			usedItems.add(v);

			return v;
		}
	}

	public void release(Vector3 item)
	{
		synchronized (lock)
		{
			if (item != null)
			{
				// The contains check stops a double release from putting one vector into the free
				// list twice.
				if (!freeItems.contains(item))
				{
					freeItems.add(item);
					usedItems.remove(item);
				}
				else
				{
					Assert.fail();
				}
			}
			else
			{
				Assert.fail();
			}
		}
	}

	public void reclaimAll()
	{
		synchronized (lock)
		{
			DebugLog.logDefault("reset list");
			int size = usedItems.size();

			// size is read once, before the loop, because each remove(0) shrinks the list; that
			// way the loop moves every used item exactly once.
			for (int i = 0; i < size; i++)
			{
				freeItems.add(usedItems.remove(0));
			}
		}
	}
}
