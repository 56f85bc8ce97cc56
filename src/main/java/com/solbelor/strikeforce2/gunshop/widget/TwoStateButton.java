/*
 * Sprite button that swaps between an up and a down image from touch listeners: a drag event shows
 * the down image and a press event shows the up image. The images come from the first constructor
 * or, after the empty constructor, from setImages using sprite ids.
 */
package com.solbelor.strikeforce2.gunshop.widget;

import com.solbelor.glengine3d.core.listener.touch.TouchDragListener;
import com.solbelor.glengine3d.core.listener.touch.TouchPressListener;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.glengine3d.texture.TextureRegion;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.util.DebugLog;

public class TwoStateButton extends SingleFrameSprite
{
	protected TextureRegion	upImage;
	protected TextureRegion	downImage;

	public TwoStateButton(final TextureRegion upTexture, final TextureRegion downTexture)
	{
		super(upTexture);
		upImage = upTexture;
		downImage = downTexture;

		setDragListener(new TouchDragListener()
		{
			@Override
			public void onDrag(float x, float y)
			{
				setElement((TextureRegion) downImage);
			}
		});
		setPressListener(new TouchPressListener()
		{

			@Override
			public void onPress(float x, float y)
			{
				setElement((TextureRegion) upImage);
			}
		});
	}

	/**
	 * Starts with no texture. The listeners skip the swap while the images are null, so touches
	 * change nothing visible until setImages runs.
	 */
	public TwoStateButton()
	{

		setDragListener(new TouchDragListener()
		{
			@Override
			public void onDrag(float x, float y)
			{
				// Logs on every drag event, even before any images are set.
				DebugLog.logDefault("on down");
				if (downImage != null)
				{
					setElement((TextureRegion) downImage);
				}

			}
		});
		setPressListener(new TouchPressListener()
		{

			@Override
			public void onPress(float x, float y)
			{
				if (upImage != null)
				{
					setElement((TextureRegion) upImage);
				}
			}
		});
	}

	public void setImages(String up, String down)
	{

		upImage = SpriteManager.getTextureregionById(up);
		downImage = SpriteManager.getTextureregionById(down);
		// Shows the up image at once, so a button made with the empty constructor gets its first
		// visible texture here.
		setElement((TextureRegion) upImage);
	}

	public void setTextures(String up, String down)
	{
		setImages(up, down);
	}

	public void setPressEffect(boolean pressEffect)
	{
		setTouchBlocking(pressEffect);
	}

}

