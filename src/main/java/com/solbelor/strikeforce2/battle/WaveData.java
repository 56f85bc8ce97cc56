/*
 * Plain holder for a wave's number and its type and count arrays.
 */
package com.solbelor.strikeforce2.battle;

public class WaveData
{
	public int waveNumber;
	public int[] types;
	public int[] counts;
    
    public WaveData()
    {
    	
    }
}
