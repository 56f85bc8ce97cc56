/*
 * Wraps a MediaPlayer with a state code. pause() stops a playing player and sets 2, and resume()
 * restarts only from 2 and sets 1. After release(), all three calls return at once.
 */
package com.solbelor.glengine3d.core.sound;

import android.media.MediaPlayer;

public class SoundClip
{
	protected int state;
	private MediaPlayer player;

	public int getState()
	{
		return this.state;
	}

	public void resume()
	{
		if (this.player == null)
			return;
		if (this.state == 2)
		{
			this.player.start();
			this.state = 1;
		}
	}

	public void pause()
	{
		if (this.player == null)
			return;
		if (this.player.isPlaying())
		{
			this.player.pause();
			this.state = 2;
		}
	}

	public void release()
	{
		if (this.player == null)
			return;
		this.player.release();
		this.player = null;
	}
}
