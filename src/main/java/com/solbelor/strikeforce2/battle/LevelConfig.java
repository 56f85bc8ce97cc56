/*
 * Holds one level's parameters as public mutable fields. The constructor applies defaults through
 * reset, which also draws a fresh random UUID. toString writes one labelled field per line,
 * listing the second-level indices only when hasSecondLevel is set.
 */
package com.solbelor.strikeforce2.battle;

import java.util.List;
import java.util.UUID;

public class LevelConfig {
	public int levelIndex;
	public int fileIndex;
	public boolean hasSecondLevel;
	public int levelIndex1;
	public int fileIndex1;
	public int mapType;
	public int difficulty;
	public boolean isHigh;
	public int cashReward;
	public int goldReward;
	public int xpReward;
	public int positionIndex;
	public int bonusNum;
	
	public int surviveTimeKillEnemy;
	
	public int gameMode;
	
	public List<WaveData> waves;
	public List<Integer> enemyTypes;
	
	public String uuid;
	
	public LevelConfig() {
		reset();
	}
	
	/**
	 * Only these three fields and the UUID are reset; rewards, difficulty, waves and the other
	 * fields keep their current values.
	 */
	public void reset() {
		this.levelIndex = 1;
		this.fileIndex = 22;
		this.mapType = 9;
		// Each reset gives the config a new identity string.
		this.uuid = UUID.randomUUID().toString();
	}
	
	public void setDifficultyHard(){
		// Difficulty 2 is the only value this class sets by name.
		this.difficulty=2;
	}
	
	@Override
	public String toString(){
		StringBuffer b = new StringBuffer();
		b.append("*************************\n"+"uuid: "+this.uuid+"\n");
		b.append("levelIndex: "+this.levelIndex+"\n");
		b.append("fileIndex: "+this.fileIndex+"\n");
		
		if(this.hasSecondLevel){
			b.append("levelIndex1: "+this.levelIndex1+"\n");
			b.append("fileIndex1: "+this.fileIndex1+"\n");
		}
		
		b.append("mapType: "+this.mapType+"\n");
		b.append("difficulty: "+this.difficulty+"\n");
		b.append("isHigh: "+this.isHigh+"\n");
		b.append("cashReward: "+this.cashReward+"\n");
		b.append("goldReward: "+this.goldReward+"\n");
		b.append("xpReward: "+this.xpReward+"\n");
		b.append("positionIndex: "+this.positionIndex+"\n");
		b.append("bonus num: "+this.bonusNum+"\n");
		b.append("surviveTimeKillEnemy "+this.surviveTimeKillEnemy+"\n");
		b.append("gameMode: "+this.gameMode);
		
		return b.toString();
		
	}
}
