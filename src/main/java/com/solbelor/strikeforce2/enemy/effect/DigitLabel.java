/*
 * Wraps a TextLabel whose font is t_gameMenuSmallNum split into fourteen frames, one for each of
 * the fourteen characters in 0123456789/gc-.
 */
package com.solbelor.strikeforce2.enemy.effect;

import com.solbelor.glengine3d.scene.node.sprite.text.TextLabel;
import com.solbelor.strikeforce2.resource.SpriteManager;

public class DigitLabel
{
	public TextLabel label;

	public DigitLabel()
	{
		label = new TextLabel(
				SpriteManager.instance.splitFrames("t_gameMenuSmallNum", 14),
				"0123456789/gc-");
	}
	
	public void setText(String string)
	{
		label.setText(string);
	}
}
