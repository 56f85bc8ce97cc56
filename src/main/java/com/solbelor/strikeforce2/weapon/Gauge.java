/*
 * Plays an eight-frame countdown animation and reports back when it finishes. Each update of the
 * component calls onTick, which counts ticks and calls advance once the current frame has had its
 * share. advance raises the shared timing index and hands it to the player until the index reaches
 * 8, where it calls the listener and stops. start resets the counters and shows the component, and
 * setSpeed sets how many ticks the whole run takes.
 */
package com.solbelor.strikeforce2.weapon;

import android.util.Log;

import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.textured.AnimationPlayer;
import com.solbelor.glengine3d.scene.node.sprite.textured.frame.FrameTiming;
import com.solbelor.glengine3d.scene.node.sprite.textured.frame.TexturedFrameSequence;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.sound.SoundManager;

public class  Gauge 
{
	protected Updatable listener;

	public AnimationPlayer player;
	protected FrameTiming timing;

	protected int tick;
	protected int ticksPerFrame;
	protected int extraTicks;
	/**
	 * onTick counts ticks only while this is true, which is from start until stop or the end of
	 * the run.
	 */
	protected boolean running = false;
	public Component component;

	public Gauge()
	{
		component = new Component();

		buildFrames();

		timing = new FrameTiming(0);

		this.component.setUpdateListener(new com.solbelor.glengine3d.core.listener.Updatable()
		{
			@Override
			public void update()
			{
				onTick();
			}
		});
		component.setVisible(false);
		component.addChild(player);
	}

	/**
	 * Splits the total over eight frames, and the first frames each take one extra tick of the
	 * remainder. For 30 ticks, ticksPerFrame is 3 and extraTicks is 6, so six frames take 4 ticks
	 * and two take 3, which adds up to 30.
	 */
	public void setSpeed(int ticks)
	{
		// 8 frames in total
		ticksPerFrame = ticks / 8;
		// there may be some ticks remaining, take them evenly.
		extraTicks = ticks - ticksPerFrame * 8;

		 if (GameState.soundEnabled)
			Log.e("sean", "cd = " + ticksPerFrame);
	}

	public void setListener(Updatable h)
	{
		listener = h;
	}

	protected void buildFrames()
	{
		TexturedFrameSequence frame1 = new TexturedFrameSequence(
				SpriteManager.TextureLoader.load(new String[] { "cd1" }),
				new FrameTiming(0));
		TexturedFrameSequence frame2 = new TexturedFrameSequence(
				SpriteManager.TextureLoader.load(new String[] { "cd2" }),
				new FrameTiming(1));
		TexturedFrameSequence frame3 = new TexturedFrameSequence(
				SpriteManager.TextureLoader.load(new String[] { "cd3" }),
				new FrameTiming(2));
		TexturedFrameSequence frame4 = new TexturedFrameSequence(
				SpriteManager.TextureLoader.load(new String[] { "cd4" }),
				new FrameTiming(3));
		TexturedFrameSequence frame5 = new TexturedFrameSequence(
				SpriteManager.TextureLoader.load(new String[] { "cd5" }),
				new FrameTiming(4));
		TexturedFrameSequence frame6 = new TexturedFrameSequence(
				SpriteManager.TextureLoader.load(new String[] { "cd6" }),
				new FrameTiming(5));
		TexturedFrameSequence frame7 = new TexturedFrameSequence(
				SpriteManager.TextureLoader.load(new String[] { "cd7" }),
				new FrameTiming(6));
		TexturedFrameSequence frame8 = new TexturedFrameSequence(
				SpriteManager.TextureLoader.load(new String[] { "cd8" }),
				new FrameTiming(7));

		player = new AnimationPlayer(new TexturedFrameSequence[] { frame1,
				frame2, frame3, frame4, frame5, frame6, frame7, frame8, });
	}

	/**
	 * Returns false and changes nothing while a run is already going, so a second call can't
	 * restart the countdown.
	 */
	public boolean start()
	{
		if (!running)
		{
			SoundManager.playSound(SoundManager.reload);
			running = true;
			tick = 0;
			timing.index = 0;
			player.setTiming(timing);
			component.setVisible(true);
			return true;
		}
		else
		{
			return false;
		}
	}

	public void stop()
	{
		component.setVisible(false);
		running = false;
		tick = 0;
		timing.index = 0;
	}

	protected void onTick()
	{
		if (running)
		{
			tick++;
			// While extraTicks remains, each frame needs ticksPerFrame+1 ticks and uses up one
			// extra tick.
			if(extraTicks>0)
			{
				if(tick==ticksPerFrame+1)
				{
					advance();
					extraTicks--;
				}
			}
			else
			{
				if (tick == ticksPerFrame)
				{
					advance();
				}
			}
		}
	}

	private void advance()
	{
		// The tick count is cleared first so the next frame counts from zero.
		tick = 0;
		timing.index++;
		// Index 8 is one past cd8, so the listener runs as soon as cd8 has had its ticks, and stop
		// then hides the gauge.
		if (timing.index == 8)
		{
			listener.update();
			stop();
		}
		else
		{
			player.setTiming(timing);
		}
	}

	public boolean isActive()
	{
		return running && component.isVisible();
	}

}
