/*
 * Builds a reverse index from the values in valueTable to the positions holding them. generatePair
 * uses it to pick one index, or two, whose values match a randomized target near the requested
 * total. The search is a loop driven by the shared static phase: 0 rolls a target, 1 tries a
 * single match, 2 tries a pair, and 3 exits.
 */
package com.solbelor.strikeforce2.battle;

import com.solbelor.glengine3d.util.RandomUtil;
import java.util.ArrayList;
import java.util.HashMap;

public class EnemyPairTable {
	public static final int[] valueTable = new int[] { 0, 9, 10, 11, 11, 11, 12,
			13, 13, 14, 14, 15, 15, 16, 15, 16, 17, 17, 17, 18, 18, 17, 19, 19,
			18, 19, 20, 20, 20, 20, 21, 21, 21, 21, 22, 22, 23, 23, 23, 24, 24,
			24, 25, 25, 25, 26, 26, 27, 27, 28, 28, 29, 29, 30, 30, 31, 31, 32,
			32, 33, 33, 34, 34, 35, 35, 36, 36, 37, 37, 38, 38, 39, 39, 40, 40,
			41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51 };
	
	/**
	 * Stays null until buildIndex runs; getIndices and generatePair would then throw.
	 */
	public static HashMap<Integer, ArrayList<Integer>> indicesByValue;
	
	public static void buildIndex() {
		indicesByValue = new HashMap<Integer, ArrayList<Integer>>();
		
		int size = EnemyPairTable.valueTable.length;
		for (int i = 0; i < size; i++) {
			int num = EnemyPairTable.valueTable[i];
			// Positions are appended in ascending order, so value 11 maps to [3, 4, 5].
			ArrayList<Integer> list = indicesByValue.get(num);
			if (list != null) {
				list.add(i);
			} else {
				list = new ArrayList<Integer>();
				list.add(i);
			}
			indicesByValue.put(num, list);
		}
	}
	
	public static ArrayList<Integer> getIndices(int i) {
		return indicesByValue.get(i);
	}
	
	public static int pickRandom(ArrayList<Integer> list) {
		// The list must be non-empty; every caller here checks size first.
		int i = RandomUtil.randomInt(0, list.size());
		return list.get(i);
	}
	
	public static int phase = 3;
	
	public static void setPhase(int p) {
		phase = p;
	}
	
	public static int[] generatePair(int total) {
		int[] result = null;
		int target = 0;
		int unsuccessful = 0;
		// Reset at each call, so a leftover value from an earlier call cannot skip the target
		// roll.
		phase = 0;
		while (true) {
			if (phase == 0) { // generate target
				// The target is total shifted by randomInt(-5, 5); if the result falls below 10,
				// it is rerolled from 10 upward.
				target = total + RandomUtil.randomInt(-5, 5);
				if (target < 10) {
					target = 10 + RandomUtil.randomInt(0, 5);
				}
				setPhase(1);
			} else if (phase == 1) { // check if there is single index
				ArrayList<Integer> list = getIndices(target);
				if (list != null && list.size() > 0) {
					result = new int[1];
					result[0] = pickRandom(list);
					setPhase(3);
				} else {
					setPhase(2);
				}
			} else if (phase == 2) { // check if there is two index
				// The two values sit t apart on each side of target/2: target 30 with t = 3 looks
				// up 18 and 12. For odd targets, integer division drops one: 31 also splits around
				// 15.
				int t = RandomUtil.randomInt(2, 11);
				int t1 = target / 2 + t;
				int t2 = target / 2 - t;
				ArrayList<Integer> list = getIndices(t1);
				ArrayList<Integer> list1 = getIndices(t2);
				if (list != null & list1 != null && list.size() > 0
						&& list1.size() > 0) {
					// The index for the lower value t2 comes first.
					result = new int[] { pickRandom(list1), pickRandom(list) };
					setPhase(3);
				} else {
					unsuccessful++;
					// Each failure rerolls the target; after more than 50 failed pair attempts the
					// loop ends and returns null.
					if(unsuccessful>50){
						setPhase(3);
					}else{
						setPhase(0);
					}
					
				}
			} else { // end
				break;
			}
		}
		return result;
	}
	
}
