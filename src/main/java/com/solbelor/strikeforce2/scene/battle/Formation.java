/*
 * Shows one dust formation made of four sprites whose textures, spacing and rotations come from
 * one of seven pattern sets in FormationOffsets, which pickPattern chooses at random. layout
 * places the first sprite at the given point and chains the others from it. The inner FadeOut
 * lowers the group's alpha from 0.8 in steps of 0.01, then hides the group and passes it to the
 * particle list's addFormation. startFade must run before each showing, because without it alpha
 * stays at 0 and the first update hides the group.
 */
package com.solbelor.strikeforce2.scene.battle;

import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.resource.SpriteManager;

import java.util.Random;

public class Formation
{
	public Component					scene;
	
	private SingleFrameSprite[]	dustSprites	= new SingleFrameSprite[4];
	private Random							random		= new Random();
	private int[]								pathX;
	private int[]								pathDx;
	private int[]								pathDy;
	private int[]								dustScales;
	
	private FadeOut							fadeOut;
	
	public Formation()
	{
		scene = new Component();
		for (int i = 0; i < 4; i++)
		{
			dustSprites[i] = new SingleFrameSprite();
			scene.addChild(dustSprites[i]);
		}
		
		pickPattern();
		
		this.fadeOut = new FadeOut(this);
		scene.addUpdatable(this.fadeOut);
	}
	
	/**
	 * Each of the seven cases is equally likely. The pattern's type row picks dust_d1, dust_d2 or
	 * dust_d3 for each sprite, and a value outside 1–3 leaves that sprite's texture as it was.
	 */
	public void pickPattern()
	{
		int i = random.nextInt(7);
		
		switch (i)
		{
			case 0:
				pathX = FormationOffsets.pathTypesA;
				pathDx = FormationOffsets.pathXA;
				pathDy = FormationOffsets.pathYA;
				dustScales = FormationOffsets.pathStartA;
				break;
			case 1:
				pathX = FormationOffsets.pathTypesB;
				pathDx = FormationOffsets.pathXB;
				pathDy = FormationOffsets.pathYB;
				dustScales = FormationOffsets.pathStartB;
				break;
			
			case 2:
				pathX = FormationOffsets.pathTypesC;
				pathDx = FormationOffsets.pathXC;
				pathDy = FormationOffsets.pathYC;
				dustScales = FormationOffsets.pathStartC;
				break;
			
			case 3:
				pathX = FormationOffsets.pathTypesD;
				pathDx = FormationOffsets.pathXD;
				pathDy = FormationOffsets.pathYD;
				dustScales = FormationOffsets.pathStartD;
				break;
			
			case 4:
				pathX = FormationOffsets.pathTypesE;
				pathDx = FormationOffsets.pathXE;
				pathDy = FormationOffsets.pathYE;
				dustScales = FormationOffsets.pathStartE;
				break;
			
			case 5:
				pathX = FormationOffsets.pathTypesF;
				pathDx = FormationOffsets.pathXF;
				pathDy = FormationOffsets.pathYF;
				dustScales = FormationOffsets.pathStartF;
				break;
			case 6:
				pathX = FormationOffsets.pathTypesG;
				pathDx = FormationOffsets.pathXG;
				pathDy = FormationOffsets.pathYG;
				dustScales = FormationOffsets.pathStartG;
				break;
			
		}
		
		for (int j = 0; j < 4; j++)
		{
			switch (pathX[j])
			{
				case 1:
					dustSprites[j].setElement(SpriteManager.textureLoader.get("dust_d1"));
					break;
				case 2:
					dustSprites[j].setElement(SpriteManager.textureLoader.get("dust_d2"));
					break;
				case 3:
					dustSprites[j].setElement(SpriteManager.textureLoader.get("dust_d3"));
					break;
				
			}
		}
		
	}
	
	public void startFade()
	{
		scene.setVisible(true);
		this.fadeOut.startFade();
	}
	
	/**
	 * Offsets accumulate: with pattern A at (300, 200) the sprites land at (300, 200), (200, 125),
	 * (310, 50) and (220, 10), rotated 5, -75, 0 and -40.
	 */
	public void layout(int x, int y)
	{
		dustSprites[0].setPosition(x, y);
		dustSprites[0].setRotation(dustScales[0]);
		
		for (int i = 0; i < 3; i++)
		{
			x += pathDx[i];
			y += pathDy[i];
			dustSprites[1 + i].setPosition(x, y);
			dustSprites[1 + i].setRotation(dustScales[1 + i]);
		}
	}
	
	private class FadeOut implements Updatable
	{
		
		private long		lastStepTime;
		private Formation	formation;
		private float		alpha;
		
		public FadeOut(Formation arg)
		{
			formation = arg;
		}
		
		@Override
		public void update()
		{
			// Alpha falls slowly, then faster. At 0.8 or above it takes one 0.01 step after 40 ms,
			// then about 30 steps of 20 ms each down to 0.5, then one step per update. At 0.1 or
			// below, each update hides the group and passes it back.
			if (alpha <= 0.1f)
			{
				scene.setVisible(false);
				GameManager.context.particleList.addFormation(formation);
			}
			else if (alpha >= 0.8f)
			{
				if ((System.currentTimeMillis() - lastStepTime) >= 40)
				{
					lastStepTime = System.currentTimeMillis();
					
					scene.setColor(1f, 1f, 1f, alpha);
					alpha -= 0.01;
				}
			}
			else if (alpha >= 0.5f)
			{
				if ((System.currentTimeMillis() - lastStepTime) >= 20)
				{
					lastStepTime = System.currentTimeMillis();
					
					scene.setColor(1f, 1f, 1f, alpha);
					alpha -= 0.01;
				}
			}
			else
			{
				// The color is set before the decrement, so the alpha on screen lags the stored
				// value by one step.
				scene.setColor(1f, 1f, 1f, alpha);
				alpha -= 0.01;
			}
		}
		
		public void startFade()
		{
			alpha = 0.8f;
			lastStepTime = System.currentTimeMillis();
		}
	}
}
