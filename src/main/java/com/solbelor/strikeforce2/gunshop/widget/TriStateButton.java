/*
 * Sprite button with three images, normal, hover and active, swapped in place by the on and off
 * calls. Each call also sets the hovered or active flag to match the image it shows. hoverOff and
 * activeOff both restore the normal image, whatever the other flag holds.
 */
package com.solbelor.strikeforce2.gunshop.widget;

import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.glengine3d.texture.TextureRegion;

public class TriStateButton extends SingleFrameSprite
{
	public boolean				active	= false;
	public boolean				hovered	= false;
	protected TextureRegion	normalImage;
	protected TextureRegion	hoverImage;
	protected TextureRegion	activeImage;

	public TriStateButton(final TextureRegion normalTextureT, final TextureRegion hoverTextureT,
			final TextureRegion activeTextureT)
	{
		super(normalTextureT);
		normalImage = normalTextureT;
		hoverImage = hoverTextureT;
		activeImage = activeTextureT;

	}

	public void hoverOn()
	{
		hovered = true;
		super.setElement((TextureRegion) hoverImage);
	}

	public void hoverOff()
	{
		hovered = false;
		super.setElement((TextureRegion) normalImage);
	}

	public void activeOn()
	{
		active = true;
		super.setElement((TextureRegion) activeImage);
	}

	public void activeOff()
	{
		active = false;
		super.setElement((TextureRegion) normalImage);
	}

	/**
	 * Shows the active image without setting active, so the flag keeps its previous value.
	 */
	public void disable()
	{
		super.setElement((TextureRegion) activeImage);
	}

	public void setPressEffect(boolean pressEffect)
	{
		setTouchBlocking(pressEffect);
	}


}
