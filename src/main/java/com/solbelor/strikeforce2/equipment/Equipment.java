/*
 * A sprite for one equipment item, filled from parallel arrays of stats, coordinates, bonuses and
 * flags. centerPosition converts the stored offsets once, guarded by positioned. The icon texture
 * is loaded by iconName, and getElement loads by textureName.
 */
package com.solbelor.strikeforce2.equipment;

import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.glengine3d.texture.TextureRegion;
import com.solbelor.strikeforce2.resource.SpriteManager;

public class Equipment extends SingleFrameSprite
{

	public int type;
	public int level;
	public int itemId;
	public String name;
	public int minValue;
	public int maxValue;
	public float offsetX;
	public float offsetY;
	public int bonusHp;
	public int bonusArmor;
	public int bonusDamage;
	public int bonusSpeed;
	public int bonusExtra;
	public boolean unlocked;
	public boolean equipped;
	public boolean enabled;
	public String iconName = "";
	public boolean positioned = false;
	public String textureName = "";

	public Equipment()
	{
	}

	public Equipment(int type, int level, int itemId, String name, int[] stats, float[] coords, int[] bonuses, boolean[] flags, String iconName, String textName)
	{
		this.type = type;
		this.level = level;
		this.itemId = itemId;
		this.name = name;

		// stats needs two values, coords two, bonuses four (five when type is 2), and flags three.
		this.minValue = stats[0];
		this.maxValue = stats[1];

		this.offsetX = coords[0];
		this.offsetY = coords[1];

		this.bonusHp = bonuses[0];
		this.bonusArmor = bonuses[1];
		this.bonusDamage = bonuses[2];
		this.bonusSpeed = bonuses[3];

		// Type 2 has an extra bonus field
		if (type == 2)
		{
			// Only type 2 reads bonuses[4]; for other types bonusExtra stays at 0.
			this.bonusExtra = bonuses[4];
		}

		this.unlocked = flags[0];
		this.equipped = flags[1];
		this.enabled = flags[2];

		this.iconName = iconName;
		this.textureName = textName;

	}

	public void centerPosition()
	{
		// The positioned flag makes the conversion run once, so repeated calls do not shift the
		// offsets again.
		if (!positioned)
		{
			float w = getWidth();
			float h = getHeight();

			// For example, a width of 100, a height of 50 and offsets of 600 and 200 give an
			// offsetX of 85 and an offsetY of -57.5.
			offsetX = w / 2 - 565 + offsetX;
			offsetY = 480 - offsetY - h / 2 - 312.5f;

			positioned = true;
		}
	}

	public void loadIcon()
	{
		// Sets the element from iconName, while getElement below is overridden to load textureName
		// instead.
		setElement(SpriteManager.TextureLoader.load(iconName));
	}

	public TextureRegion getIconTexture()
	{
		return SpriteManager.TextureLoader.load(iconName);
	}

	@Override
	public TextureRegion getElement()
	{
		// Loads the texture by textureName on each call rather than returning a stored element.
		return SpriteManager.TextureLoader.load(textureName);
	}

	@Override
	public String toString()
	{
		return "\nid:" + itemId + " type:" + type + " name:" + name + " isEq:" + equipped + " isUnlocked:" + unlocked;
	}

}
