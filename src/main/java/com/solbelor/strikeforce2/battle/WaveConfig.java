/*
 * Copies a WaveData's wave number and its type and count arrays, rejecting arrays of different
 * length and clearing finished.
 */
package com.solbelor.strikeforce2.battle;

public class WaveConfig
{
	public int waveId;
	public int totalCount;
	public int[] spawnTypes;
	public int[] spawnCounts;
	public boolean finished;
    
    public WaveConfig()
    {
    	
    }
    
    public void loadWaveData(WaveData waveData)
    {
    	this.waveId = waveData.waveNumber;
    	this.spawnTypes = waveData.types;
    	this.spawnCounts = waveData.counts;
        
        if (this.spawnTypes.length != this.spawnCounts.length)
        {
            throw new IllegalArgumentException("Wave size not match!");
        }
        
        // Counts entries, not units: counts {3, 4} give 2.
        this.totalCount = this.spawnCounts.length;
        this.finished = false;
    }
}
