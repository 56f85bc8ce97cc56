/*
 * Keeps a SoundPool of up to 10 streams and a list of clips. pauseAll() pauses each clip in state
 * 1 and remembers it, and resumeAll() resumes only those clips. destroy() releases the pool and
 * every clip of the shared instance.
 */
package com.solbelor.glengine3d.core.sound;

import android.media.SoundPool;

import java.util.ArrayList;

public class SoundManager
{
	private ArrayList<SoundClip> pausedSounds = new ArrayList<SoundClip>();
	protected SoundPool soundPool;
	private ArrayList<SoundClip> sounds;
	protected boolean enabled;
	protected boolean released;

	public SoundManager()
	{
		this.soundPool = new SoundPool(10, 3, 0);
		this.sounds = new ArrayList();
		this.enabled = true;
		this.released = false;
	}

	public void pauseAll()
	{
		for (int i = 0; i < this.sounds.size(); i++)
		{
			SoundClip sound = this.sounds.get(i);
			if (sound.getState() == 1)
			{
				sound.pause();
				this.pausedSounds.add(sound);
			}
		}
	}

	public void resumeAll()
	{
		for (int i = 0; i < this.pausedSounds.size(); i++)
		{
			this.pausedSounds.get(i).resume();
		}
		// The list is cleared after resuming, so a later pauseAll() starts from an empty list.
		this.pausedSounds.clear();
	}

	protected void release()
	{
		if (this.soundPool != null)
		{
			this.soundPool.release();
			this.soundPool = null;
		}
		if (this.sounds != null)
		{
			while (this.sounds.size() > 0)
			{
				SoundClip clip = this.sounds.remove(0);
				clip.release();
			}
			this.sounds = null;
		}
	}

	public static void destroy()
	{
		if (instance != null)
		{
			instance.release();
			instance = null;
		}
	}

	public static void create()
	{
		if (instance == null)
			instance = new SoundManager();
	}

	/**
	 * Returns null until create() runs and again after destroy(); unlike SceneManager, it never
	 * creates an instance lazily.
	 */
	public static SoundManager getInstance()
	{
		return instance;
	}

	private static SoundManager instance = null;
}
