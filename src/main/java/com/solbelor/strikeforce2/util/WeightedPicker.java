/*
 * Picks a random result index with probabilities set by weights. Each entry owns a range, and pick
 * returns the stored index of the first entry whose range contains a random float from 0 to 1. The
 * mode decides how computeRanges builds the ranges: from weights divided by their sum, from raw
 * table rows, or copied from items. setWeights and setNormalizedWeights replace the weights, grow
 * the entries when needed and rebuild the ranges, so the mode and its data must be set before
 * computeRanges runs.
 */
package com.solbelor.strikeforce2.util;

import com.solbelor.glengine3d.util.RandomUtil;

import java.util.ArrayList;

public class WeightedPicker
{
	private static final int MODE_CUSTOM = 0;
	private static final int MODE_EQUAL = 1;
	private static final int MODE_WEIGHTED = 2;
	private static final int MODE_NORMALIZED = 3;

	/**
	 * Held by reference: the setters store the caller's array, so later edits to it show up at the
	 * next computeRanges.
	 */
	public int[] weights;
	/**
	 * Rows of {result index, weight}, read only in MODE_CUSTOM.
	 */
	public int[][] table;

	public int mode;
	public ArrayList<WeightedRange> items;
	public ArrayList<WeightedEntry> entries;

	/**
	 * Position in entries of the last pick, as opposed to the result index that pick returns.
	 */
	public int lastIndex;
	/**
	 * Number of active entries; entries may hold more, and loops ignore the extras.
	 */
	public int count;
	public boolean valid;

	public WeightedPicker()
	{
		// Default weights {100, 0} give the first entry the whole range 0 to 1 and the second an
		// empty range at 1.
		mode = MODE_EQUAL;
		weights = new int[] { 100, 0 };
		init();
	}

	public void init()
	{
		valid = false;
		entries = new ArrayList<WeightedEntry>();
		count = weights.length;

		if (count > 0)
		{
			valid = true;

			for (int i = 0; i < count; i++)
			{
				WeightedEntry entry = new WeightedEntry();

				entries.add(entry);
			}

			computeRanges();
		}
	}

	// lays the entries out as consecutive [low, high) ranges
	public void computeRanges()
	{
		float low = 0;
		int i = 0;

		switch (mode)
		{
			// Ranges are cumulative raw weights, not divided by a total: rows {5,30} and {9,70}
			// give [0,30) for result 5 and [30,100) for result 9.
			case MODE_CUSTOM:
				float lowerBound = 0;

				for (i = 0; i < count; i++)
				{
					WeightedEntry e = entries.get(i);
					e.proportion = table[i][1];
					e.low = lowerBound;
					lowerBound += e.proportion;
					e.high = lowerBound;
					e.index = table[i][0];
				}

				break;

			case MODE_NORMALIZED:
				float total = 0;

				for (i = 0; i < count; i++)
				{
					WeightedEntry e = entries.get(i);
					e.proportion = weights[i];
					total += e.proportion;
				}

				// Example: weights {1,3} give [0,0.25) and [0.25,1). A total near zero fails the
				// assertion and leaves the old ranges in place.
				if (total > 0.001f)
				{
					for (i = 0; i < count; i++)
					{
						WeightedEntry e = entries.get(i);
						e.proportion /= total * 1;
						e.low = low;
						low += e.proportion;
						e.high = low;
						e.index = i;
					}
				}
				else
				{
					DebugAssert.fail();
				}

				break;

			// Divides by the sum like MODE_NORMALIZED, but without the near-zero check.
			case MODE_EQUAL:
				float sum = 0;

				for (i = 0; i < count; i++)
				{
					sum += weights[i];
				}

				for (i = 0; i < count; i++)
				{
					WeightedEntry e = entries.get(i);
					e.proportion = weights[i] / sum;
					e.low = low;
					low += e.proportion;
					e.high = low;
					e.index = i;
				}

				break;

			// Copies ranges directly from items, which must hold at least count elements.
			case MODE_WEIGHTED:
				for (i = 0; i < count; i++)
				{
					WeightedEntry e = entries.get(i);
					WeightedRange item = items.get(i);
					e.low = item.low();
					e.high = item.high();
					e.index = item.index();
				}

				break;
		}
	}

	public int pick()
	{
		float rand;

		if (valid)
		{
			rand = RandomUtil.randomFloat(0, 1);

			for (int i = 0; i < count; i++)
			{
				if (entries.get(i).contains(rand))
				{
					lastIndex = i;
					return entries.get(i).index;
				}
			}
		}

		// Reached when the picker is invalid or when no range holds the random value.
		return -1;
	}

	public void setWeights(int[] weights)
	{
		this.weights = weights;
		mode = MODE_EQUAL;
		count = weights.length;

		// An empty array does not clear valid, but with count 0 pick checks no entries and returns
		// -1.
		if (count > 0)
		{
			valid = true;
		}

		// Entries only grow; a smaller count leaves unused entries at the end.
		if (count > entries.size())
		{
			int diff = count - entries.size();

			for (int i = 0; i < diff; i++)
			{
				WeightedEntry e = new WeightedEntry();
				entries.add(e);
			}
		}

		computeRanges();
	}

	public void setNormalizedWeights(int[] weights)
	{
		this.weights = weights;
		mode = MODE_NORMALIZED;
		count = weights.length;

		if (count > 0)
		{
			valid = true;
		}
		else
		{
			DebugAssert.fail();
		}

		if (count > entries.size())
		{
			int diff = count - entries.size();
			for (int i = 0; i < diff; ++i)
			{
				WeightedEntry e = new WeightedEntry();
				entries.add(e);
			}
		}

		computeRanges();
	}
}
