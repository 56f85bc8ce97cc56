/*
 * Reads wave definitions for a level from numbered asset files and stores them on a LevelConfig.
 * setContext must run first, because loadLevel opens the file through the stored Context's assets.
 * loadLevel parses one file into a LevelInfo holding its waves and the distinct enemy types they
 * use. applyLevel calls it once or twice and merges the results when there are two files. Any read
 * or parse error makes loadLevel return null, and applyLevel then leaves the level unchanged.
 */
package com.solbelor.strikeforce2.util;

import android.content.Context;
import android.util.Log;

import com.solbelor.strikeforce2.battle.LevelConfig;
import com.solbelor.strikeforce2.battle.WaveData;
import com.solbelor.strikeforce2.data.GameState;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class LevelLoader
{
	private static Context context;
	
	/**
	 * Result of one file: waves in file order and distinct enemy types in first-seen order.
	 */
	static class LevelInfo
	{
		public List<WaveData> entries;
		public List<Integer> indices;
	}

	public static void setContext(Context context)
	{
		LevelLoader.context = context;
	}

	/**
	 * With a second file, the first file's types come first and the second adds only types not yet
	 * present, while waves are concatenated; if either file fails, nothing is assigned. Example:
	 * types [2,5] and [5,7] give [2,5,7].
	 */
	public static void applyLevel(LevelConfig level)
	{
		LevelInfo levelInfo = LevelLoader.loadLevel(level.fileIndex);

		if (level.hasSecondLevel)
		{
			LevelInfo levelInfo1 = LevelLoader.loadLevel(level.fileIndex1);
			ArrayList<Integer> waveTypes = new ArrayList<Integer>();
			ArrayList<WaveData> waves = new ArrayList<WaveData>();

			if (levelInfo == null || levelInfo1 == null)
			{
				return;
			}

			waveTypes.addAll(levelInfo.indices);

			int size = levelInfo1.indices.size();
			for (int i = 0; i < size; ++i)
			{
				if (!waveTypes.contains(levelInfo1.indices.get(i)))
				{
					waveTypes.add(levelInfo1.indices.get(i));
				}
			}

			waves.addAll(levelInfo.entries);
			waves.addAll(levelInfo1.entries);

			level.enemyTypes = waveTypes;
			level.waves = waves;
		}
		else
		{
			// The level keeps the loader's own lists rather than copies.
			if (levelInfo != null)
			{
				level.enemyTypes = levelInfo.indices;
				level.waves = levelInfo.entries;
			}
		}
	}

	// load the level data
	public static LevelInfo loadLevel(int levelIndex)
	{
		LevelInfo lv = new LevelInfo();
		String levelIndexString = "";
		String fileName = "";

		// Pads the index to three digits: 7 becomes 007, 42 becomes 042 and 123 stays 123, giving
		// for example level/level1/007.dat.
		if (levelIndex < 10)
		{
			levelIndexString = levelIndexString + "00" + levelIndex;
		}
		else if (levelIndex < 100)
		{
			levelIndexString = levelIndexString + "0" + levelIndex;
		}
		else
		{
			levelIndexString = levelIndexString + levelIndex;
		}

		fileName = "level/level1/" + levelIndexString + ".dat";

		if (GameState.soundEnabled)
		{
			Log.e("sean", "============>begin to read data fileName = " + fileName);
		}

		List<WaveData> lvData = new ArrayList<WaveData>();
		List<Integer> lvIndex = new ArrayList<Integer>();
		InputStreamReader files = null;
		BufferedReader reader = null;

		try
		{
			files = new InputStreamReader(context.getAssets().open(fileName));
			reader = new BufferedReader(files);
			String line = null;
			WaveData wd = null;
			int arrayNum = 0;
			int i = 0;

			// each wave starts with a '#' line, followed by number, array size, types and counts
			while ((line = reader.readLine()) != null)
			{
				// Removing every space lets a line such as "1, 2, 3" split on commas alone.
				line = line.trim().replace(" ", "");

				// Any line containing '#' starts a new wave and sets the parser to state 1. Lines
				// read in state 0, before the first '#' or after a complete wave, are skipped.
				if (line.contains("#"))
				{
					i = 0;
					wd = new WaveData();
					i++;
					continue;
				}

				switch (i)
				{
					case 1:
						wd.waveNumber = Integer.parseInt(line);
						i++;

						break;

					case 2:
						// This size must match the token count of both following lines, or
						// parseIntArray throws and the whole file fails; a value of zero or less
						// is only logged.
						arrayNum = Integer.parseInt(line);
						if (arrayNum <= 0)
						{
							Log.e("sean", "arrayNum <=0");
						}

						i++;
						break;

					case 3:
						wd.types = parseIntArray(line, arrayNum);
						if (wd.types != null)
						{
							int nSize = wd.types.length;

							for (int j = 0; j < nSize; j++)
							{
								if (!lvIndex.contains(wd.types[j]))
								{
									lvIndex.add(wd.types[j]);
								}
							}
						}
						i++;
						break;

					// A wave is stored only once its counts line is read, so a wave cut off at the
					// end of the file is dropped.
					case 4:
						wd.counts = parseIntArray(line, arrayNum);
						i = 0;
						lvData.add(wd);
						break;

				}
			}
			
			files.close();
			reader.close();
			lv.indices = lvIndex;
			lv.entries = lvData;
		}
		catch (Exception e)
		{
			System.err.println("=====================fileName = " + fileName);
			e.printStackTrace();
			return null;
		}

		return lv;
	}

	/**
	 * Splits on commas and requires exactly size tokens. Example: "3,5,7" with size 3 gives
	 * {3,5,7}, and with size 2 it throws. StringTokenizer skips empty tokens, so "3,,5" counts as
	 * two.
	 */
	private static int[] parseIntArray(String in, int size) throws Exception
	{
		int[] out = new int[size];
		StringTokenizer st = new StringTokenizer(in, ",");

		int nSize = st.countTokens();
		if (nSize != size)
		{
			throw new Exception("type size not match: line = " + in);
		}

		for (int i = 0; i < nSize; ++i)
		{
			out[i] = Integer.parseInt(st.nextToken());
		}

		return out;
	}
}
