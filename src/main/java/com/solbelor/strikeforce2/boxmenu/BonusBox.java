/*
 * Draws one random reward from a bonus box of type 1, 2 or 3, applies it to the player's profile
 * and animates it on screen. The box's component holds a spinning wheel, the item sprite and a
 * number label. prepareReward picks the item and sets `opened`; from then on a per-frame update
 * spins the wheel and spawns sparkles. show starts a spring scale-in of the item and open starts
 * the grow-and-fade exit. The item is either forced by findFreeItem or drawn with getTotalWeight
 * and pickItemIndex, which walk the same weight tables and so must stay in step.
 */
package com.solbelor.strikeforce2.boxmenu;

import com.solbelor.glengine3d.core.action.ActionPool;
import com.solbelor.glengine3d.core.action.Recyclable;
import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.glengine3d.scene.node.sprite.text.TextLabel;
import com.solbelor.strikeforce2.config.GameData;
import com.solbelor.strikeforce2.data.GameDatabase;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.profile.PlayerProfile;
import com.solbelor.strikeforce2.pool.StagePool;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.util.DebugLog;
import com.solbelor.strikeforce2.h.gun.WeaponCatalog;

import java.util.Random;

public class BonusBox
{
    public Component root;
    private StagePool starPool;
    private int starCounter = 0;
    private boolean opened = false;
    private TextLabel numLabel;
    private SingleFrameSprite itemSprite;
    private SingleFrameSprite wheelSprite;
    private float itemScale;
    /**
     * Part indices 0-9, shared with WeaponCatalog.unlockFlags and with the ten weapon-part weights
     * that getTotalWeight and pickItemIndex read.
     */
    private static final String[] WEAPON_ID =
    { "m32_scope", "m32_mouth", "m32_stock", "m32_cart", "m32_barrel",
            "aa1_scope", "aa1_mouth", "aa1_stock", "aa1_cart", "aa1_barrel" };
    private static final String[] MONEYBAG_ID =
    { "t_bonusBoxMoneyBag" };
    private static final int[] MONEYBAG_NUM =
    { 250000 };
    /**
     * Parallel to BLUEBOX_COLOR and BLUEBOX_NUM, indexed by itemIndex - 21 for type 2 boxes; the
     * colors index GameData.gunColors.
     */
    private static final String[] BLUEBOX_ID =
    { "t_bonusBoxplain", "t_bonusBoxbloodbag", "t_bonusBoxbloodbag",
            "t_bonusBoxplain" };
    private static final int[] BLUEBOX_COLOR =
    { 3, 1, 1, 3 };
    private static final int[] BLUEBOX_NUM =
    { 3, 3, 5, 5 };
    /**
     * Parallel to DIAMONDBOX_COLOR and DIAMONDBOX_NUM, indexed by itemIndex - 21 for type 3 boxes
     * and clamped to the last entry.
     */
    private static final String[] DIAMONDBOX_ID =
    { "t_bonusBoxgold", "t_bonusBoxgold", "t_bonusBoxplain", "t_bonusBoxbloodbag",
            "t_bonusBoxplain", "t_bonusBoxbloodbag" };
    private static final int[] DIAMONDBOX_COLOR =
    { 0, 0, 3, 1, 3, 1 };
    private static final int[] DIAMONDBOX_NUM =
    { 10, 5, 1, 1, 3, 3 };

    private Random random;
    private BoxMenuPanel parent;
    private String wheel_color;

    /**
     * The root parameter is only the parent that this.root is attached to; every later use of root
     * outside the constructor means the box's own component.
     */
    public BonusBox(Component root, BoxMenuPanel p)
    {
        parent = p;
        starPool = new StagePool(10);
        random = new Random();

        this.root = new Component();
        // The 13 frames map in order to the characters "0123456789xcg", so any text given to
        // numLabel must use only these, as in "x3", "x10g" or "250000c".
        numLabel = new TextLabel(SpriteManager.TextureLoader.loadFrames("t_bonusBox_num", 13),
                "0123456789xcg");

        root.addChild(this.root);

        itemSprite = new SingleFrameSprite();
        wheelSprite = new SingleFrameSprite();

        this.root.addChild(wheelSprite);
        this.root.addChild(itemSprite);
        this.root.addChild(numLabel);

        numLabel.setPosition(-80, 94);
        
        setupListeners();
        
        // Runs each frame but does nothing until prepareReward sets opened; the wheel then turns
        // by 2 per frame.
        this.root.addUpdatable(new Updatable()
        {
            @Override
            public void update()
            {
                if (opened)
                {
                    wheelSprite.rotate(2);
                    // The counter goes 0,1,2,3,4 and then resets, so a sparkle spawns on every
                    // fifth frame.
                    if (starCounter == 4)
                    {
                        starCounter = 0;
                        SparkleEffect sparkle = (SparkleEffect) starPool.obtain();
                        BonusBox.this.root.addChild(sparkle.sprite);
                        // nextInt(160) - 80 puts each sparkle within -80..79 of the box position
                        // on each axis, using the star texture that matches the wheel color.
                        sparkle.start(
                                (int) BonusBox.this.root.getX() + random.nextInt(160) - 80,
                                (int) BonusBox.this.root.getY() + random.nextInt(160) - 80,
                                starPool, "t_boxMenu_star_" + wheel_color);
                    }
                    else
                    {
                        starCounter++;
                    }

                }
            }
        });

        itemSprite.addUpdatable(new Updatable()
        {
            @Override
            public void update()
            {
                // -1 is idle, 1 is the scale-in started by startScale and 2 is the exit started by
                // finishScale; any other value falls to the default and changes nothing.
                switch (animState)
                {
                case 1:
                    // spring scale-in
                    scaleSpeed = scaleSpeed * spring + damping
                            * (itemScale - currentScale);
                    currentScale += scaleSpeed;
                    itemSprite.setScale(currentScale);

                    break;

                case 2:
                    // grow past the target scale while fading out
                    currentScale += 0.1f * (overshoot * itemScale - currentScale);
                    // Alpha is the remaining gap over the whole gap. If the sprite starts at
                    // itemScale it begins at 1 and is multiplied by 0.9 each frame: with itemScale
                    // 0.5, scale 0.51 gives alpha 0.9 and scale 0.519 gives 0.81.
                    float alpha = (overshoot * itemScale - currentScale)
                            / ((overshoot - 1) * itemScale);
                    itemSprite.setScale(currentScale);
                    itemSprite.setColor(1, 1, 1, alpha);
                    break;

                default:
                    break;
                }
            }
        });
    }

    public void resetPosition()
    {
        root.setPosition(0, 0);
        itemSprite.setPosition(0, 0);
    }

    private void setupListeners()
    {
    }

    /**
     * Tuning for the animation cases above: spring keeps part of the last speed, damping scales
     * the pull toward itemScale, and overshoot sets how far past itemScale the exit grows.
     */
    public float damping = 0.15f;
    public float spring = 0.5f;
    private float startX;
    private float startY;
    public float overshoot = 1.2f;

    public float scaleSpeed;

    public float currentScale;
    public float targetAlpha;

    /**
     * Starting at itemScale with a speed of 0.5 gives the pop-out overshoot; colour is reset to
     * opaque in case an earlier exit left the sprite faded.
     */
    public void startScale()
    {
        scaleSpeed = 0.5f;
        currentScale = itemScale;
        DebugLog.logDefault("start Scale>> "+itemScale);
        itemSprite.setVisible(true);
        itemSprite.setColor(1, 1, 1, 1);
        animState = 1;
    }

    /**
     * The exit case never reads scaleSpeed; it starts from whatever currentScale the spring left
     * behind.
     */
    public void finishScale()
    {
        scaleSpeed = 0;
        targetAlpha = 1;
        animState = 2;
    }

    public int animState = -1;

    /**
     * Fades the whole box from opaque to transparent with a single colour step of 10. The
     * recyclable registered on root disables it when the engine recycles root.
     */
    public void open()
    {
        finishScale();
        parent.closeBox();

        ActionPool.getInstance().playColor(root, new int[]
        { 10 }, new float[][]
        { new float[]
        { 1, 1, 1, 1 }, new float[]
        { 1, 1, 1, 0 } });

        root.addRecyclable(new Recyclable()
        {
            @Override
            public void recycle()
            {
                root.setEnabled(false);
            }
        });

    }

    public void savePosition()
    {
        startX = root.getX();
        startY = root.getY() - 116;
    }

    /**
     * Forces a collection reward (indices 18-20) when collection 63 is empty and at least one of
     * collections 60, 61 and 62 is empty; otherwise returns -1 so the weighted draw runs. Type 1
     * boxes never force one. Tracing prepareReward, 18 maps to collection 62 (stone_6), 19 to 61
     * (jewel_6) and 20 to 60 (book_6).
     */
    private int findFreeItem(int type)
    {
    	if(type == 1)
    		return -1;
    	
    	if(GameDatabase.getCollectionCount(63)>0)
    	{
    		return -1;
    	}
    	else
    	{
    		int book_count = GameDatabase.getCollectionCount(60);
    		int jewel_count = GameDatabase.getCollectionCount(61);
    		int stone_count = GameDatabase.getCollectionCount(62);
    		
    		Random random = new Random();
    		
    		// The bitwise OR is zero only when all three counts are zero; then one of the three is
    		// chosen at random.
    		if((book_count|jewel_count|stone_count) == 0)
    		{
    			return random.nextInt(3)+18;
    		}
    		else if(book_count == 0)
    		{
    			return 20;
    		}
    		else if(jewel_count == 0)
    		{
    			return 19;
    		}
    		else if(stone_count == 0)
    		{
    			return 18;
    		}
    	}
    	
    	return -1;
    }
    
    /**
     * The chosen index selects a range per type. Type 1: 0-9 are weapon parts and 10 is the money
     * bag. Types 2 and 3: 0-20 are collection items and 21 upward are box items; for type 2,
     * indices from fireIntervals.length - 10 upward are weapon parts.
     */
    public void prepareReward(int type)
    {
      final int MONEYBAG_OFFSET = 10;
      
        //预先判断是否有未收集完成的收集品
        int itemIndex = findFreeItem(type);
        
        // The type must be 1, 2 or 3; any other type gets weight 0, and Random.nextInt(0) throws
        // IllegalArgumentException.
        int randomNum = getTotalWeight(type);
        
        if(itemIndex == -1)
        {
        	randomNum = random.nextInt(randomNum);
            itemIndex = pickItemIndex(type, randomNum);
        }
        
        Random r = new Random();

        
        // These defaults hold unless a branch below overrides them, and the reward index stays -1
        // unless a completed set or new collection detail is reported.
        wheel_color = GameData.gunColors[0];
        itemSprite.setScale(1);
        numLabel.setText("");
        itemScale = 1;

        GameManager.menuScene.settingsPanel.setRewardIndex(-1);
        switch (type)
        {
        case 1:
            // The branch below tests itemIndex < 10 (WEAPON_ID.length) for a part; pickItemIndex
            // returns exactly 10 only when the draw falls in the 8 base units, which selects the
            // money bag.
            wheel_color = GameData.gunColors[r.nextInt(7)];

            // 武器零件
            if (itemIndex < WEAPON_ID.length)
            {
                itemSprite.setElement(SpriteManager.TextureLoader.load(WEAPON_ID[itemIndex]));

                // Parts 4 and 9 are shown at half size, part 6 at 0.6 and the rest at 0.7;
                // itemScale is the target of the spring animation.
                if (itemIndex == 4)
                {
                    itemSprite.setScale(0.5f);
                    itemScale = 0.5f;
                    GameManager.menuScene.settingsPanel.setReward(
WEAPON_ID[itemIndex], 1, 0.5f);
                }
                else if (itemIndex == 9)
                {
                    itemSprite.setScale(0.5f);
                    itemScale = 0.5f;

                }
                else if (itemIndex == 6)
                {
                    itemSprite.setScale(0.6f);
                    itemScale = 0.6f;
                }
                else
                {
                    itemSprite.setScale(0.7f);
                    itemScale = 0.7f;
                }
                
                GameManager.menuScene.settingsPanel.setReward(
WEAPON_ID[itemIndex], 1, itemScale);
                wheelSprite.setElement(SpriteManager.TextureLoader.load("t_boxMenu_Wheel_"
                        + wheel_color));
                
                // Once set, the part drops out of getTotalWeight and pickItemIndex, so it cannot
                // be drawn again from the weighted tables.
                WeaponCatalog.unlockFlags[itemIndex] = true;
                
                int item_id = WeaponCatalog.findCompletedSet(itemIndex);
                
                if(item_id != -1)
                {
                	GameManager.menuScene.settingsPanel.setRewardIndex(item_id);
                }
                
                GameDatabase.saveBattleAchievements();
            }
            else
            {
            	// MONEYBAG_ID has one entry, so the only reachable index is 10 - MONEYBAG_OFFSET =
            	// 0.
            	wheel_color = GameData.gunColors[1];
                itemSprite.setElement(SpriteManager.TextureLoader.load(MONEYBAG_ID[itemIndex
                        - MONEYBAG_OFFSET]));
                wheelSprite.setElement(SpriteManager.TextureLoader.load("t_boxMenu_Wheel_"
                        + wheel_color));
                // Shows "250000c"; 'c' is one of the label's glyphs.
                numLabel.setText(MONEYBAG_NUM[0] + "c");

                GameManager.menuScene.settingsPanel.setReward(
MONEYBAG_ID[itemIndex
                        - MONEYBAG_OFFSET], MONEYBAG_NUM[0], 1);

                PlayerProfile.cash += MONEYBAG_NUM[0];
            }
            break;
        case 2:
        	// fireIntervals lists the collection and box weights first, followed by the ten
        	// weapon-part weights, so this is the index where the part range starts.
        	int collectionOffset = GameData.fireIntervals.length - 10;
        	
            if(itemIndex < 21)
            {
            	// Each group of three indices shares a tier, so itemIndex / 3 picks both the wheel
            	// color and the tier (0-6).
            	wheel_color = GameData.gunColors[itemIndex / 3];
                wheelSprite.setElement(SpriteManager.TextureLoader.load("t_boxMenu_Wheel_"
                        + wheel_color));
                
                String[] iconTxt = new String[]{"stone_", "jewel_", "book_"};
                
                itemSprite.setElement(SpriteManager.TextureLoader.load("collection_" + iconTxt[itemIndex % 3] + itemIndex / 3));
                
                // Maps index and kind to a collection id: itemIndex 7 gives tier 2 and kind 1
                // (jewel), so 2*10 + 2 - 1 = 21. Stone, jewel and book take ids ending in 2, 1 and
                // 0.
                int collectionIndex = (itemIndex / 3) * 10 + 2 - (itemIndex % 3);
                
                int detail_id = GameDatabase.addCollection(collectionIndex, 1);
                
                if(detail_id != -1)
                {
                	// The id returned by addCollection is shifted by 100 before it reaches
                	// setRewardIndex; -1 means nothing to report.
                	detail_id += 100;
                	
                    GameManager.menuScene.settingsPanel.setRewardIndex(detail_id);
                }

                GameManager.menuScene.settingsPanel.setReward(

                		"collection_" + iconTxt[itemIndex % 3] + itemIndex / 3, 1, 1);
            }
            else if (itemIndex >= 21 && itemIndex < collectionOffset)
            {
            	// Indices from 21 up to the part range become 0-3 into the blue box tables.
            	itemIndex -= 21;
                
                wheel_color = GameData.gunColors[BLUEBOX_COLOR[itemIndex]];
                itemSprite.setElement(SpriteManager.TextureLoader.load(BLUEBOX_ID[itemIndex]));
                itemSprite.setScale(0.5f);
                itemScale = 0.5f;
                numLabel.setText("x" + BLUEBOX_NUM[itemIndex]);

                GameManager.menuScene.settingsPanel.setReward(
BLUEBOX_ID[itemIndex],
                		BLUEBOX_NUM[itemIndex], itemScale);
                wheelSprite.setElement(SpriteManager.TextureLoader.load("t_boxMenu_Wheel_"
                        + wheel_color));

                // The == compares references. Equal string literals in one class are the same
                // interned object, so entry 3 ("t_bonusBoxplain") also matches entry 0 and adds to
                // callNum, and entry 2 matches entry 1 and adds to bloodBoxNum.
                if (BLUEBOX_ID[itemIndex] == BLUEBOX_ID[0])
                {
                    PlayerProfile.callNum += BLUEBOX_NUM[itemIndex];
                }
                else if (BLUEBOX_ID[itemIndex] == BLUEBOX_ID[1])
                {
                	PlayerProfile.bloodBoxNum += BLUEBOX_NUM[itemIndex];
                }
            }
            else
            {
            	wheel_color = GameData.gunColors[r.nextInt(7)];
            	
            	// Shifts to part index 0-9, the same indexing used by WEAPON_ID and unlockFlags.
            	itemIndex -= collectionOffset;
            	
            	 // 武器零件
                itemSprite.setElement(SpriteManager.TextureLoader.load(WEAPON_ID[itemIndex]));
                if (itemIndex == 4)
                {
                    itemSprite.setScale(0.5f);
                    itemScale = 0.5f;
                }
                else if (itemIndex == 9)
                {
                    itemSprite.setScale(0.5f);
                    itemScale = 0.5f;
                }
                else if (itemIndex == 6)
                {
                    itemSprite.setScale(0.6f);
                    itemScale = 0.6f;
                }
                else
                {
                    itemSprite.setScale(0.7f);
                    itemScale = 0.7f;
                }

                GameManager.menuScene.settingsPanel.setReward(
WEAPON_ID[itemIndex], 1, itemScale);
                wheelSprite.setElement(SpriteManager.TextureLoader.load("t_boxMenu_Wheel_"
                        + wheel_color));
                
                WeaponCatalog.unlockFlags[itemIndex] = true;
                
                int item_id = WeaponCatalog.findCompletedSet(itemIndex);
                
                if(item_id != -1)
                {
                	GameManager.menuScene.settingsPanel.setRewardIndex(item_id);
                }
                
                GameDatabase.saveBattleAchievements();
            }
            break;
        case 3:
        	if(itemIndex < 21)
            {
            	wheel_color = GameData.gunColors[itemIndex / 3];
                wheelSprite.setElement(SpriteManager.TextureLoader.load("t_boxMenu_Wheel_"
                        + wheel_color));
                
                String[] iconTxt = new String[]{"stone_", "jewel_", "book_"};
                
                itemSprite.setElement(SpriteManager.TextureLoader.load("collection_" + iconTxt[itemIndex % 3] + itemIndex / 3));
                
                int collectionIndex = (itemIndex / 3) * 10 + 2 - (itemIndex % 3);
                
                int detail_id = GameDatabase.addCollection(collectionIndex, 1);
                
                if(detail_id != -1)
                {
                	detail_id += 100;
                	
                    GameManager.menuScene.settingsPanel.setRewardIndex(detail_id);
                }

                GameManager.menuScene.settingsPanel.setReward(

                		"collection_" + iconTxt[itemIndex % 3] + itemIndex / 3, 1, 1);
        	}
            else
            {
            	// Index 21 becomes diamond entry 0. Anything past the six entries is clamped to
            	// the last one (3 blood bags) instead of indexing out of range.
            	itemIndex -= 21;
            	if(itemIndex >= DIAMONDBOX_ID.length)
            	{
            		itemIndex = DIAMONDBOX_ID.length-1;
            	}
            	wheel_color = GameData.gunColors[DIAMONDBOX_COLOR[itemIndex]];
            	
            	itemSprite.setElement(SpriteManager.TextureLoader.load(DIAMONDBOX_ID[itemIndex]));
                itemSprite.setScale(0.5f);
                itemScale = 0.5f;
                numLabel.setText("x" + DIAMONDBOX_NUM[itemIndex]);
                wheelSprite.setElement(SpriteManager.TextureLoader.load("t_boxMenu_Wheel_"
                        + wheel_color));

                // As with the blue box, the reference checks rely on interned literals: entries 0
                // and 1 both grant gold and get a "g" suffix ("x10g", "x5g"), entries 2 and 4 add
                // to callNum, and entries 3 and 5 add to bloodBoxNum.
                if (DIAMONDBOX_ID[itemIndex] == DIAMONDBOX_ID[0])
                {
                    numLabel.setText("x" + DIAMONDBOX_NUM[itemIndex] + "g");
                    PlayerProfile.gold += DIAMONDBOX_NUM[itemIndex];
                }
                else if (DIAMONDBOX_ID[itemIndex] == DIAMONDBOX_ID[2])
                {
                	PlayerProfile.callNum += DIAMONDBOX_NUM[itemIndex];
                }
                else if (DIAMONDBOX_ID[itemIndex] == DIAMONDBOX_ID[3])
                {
                	PlayerProfile.bloodBoxNum += DIAMONDBOX_NUM[itemIndex];
                }

                GameManager.menuScene.settingsPanel.setReward(
DIAMONDBOX_ID[itemIndex], 
                		DIAMONDBOX_NUM[itemIndex], itemScale);
            }

            break;
        }
        // Reached for every type, so profile changes made above, such as cash, gold, call and
        // blood-box counts, are persisted before the animation starts.
        GameDatabase.saveProfile();
        // Turns on the wheel spin and sparkle spawning in the root updatable.
        opened = true;

    }

    /**
     * Must sum the same entries that pickItemIndex walks for the same type, or the draw will skew
     * toward the final index. Type 1 is 8 base units plus the damageValues of locked parts; type 2
     * is 10600 plus the weapon-part tail of fireIntervals for locked parts; type 3 is a fixed
     * 1041.
     */
    private int getTotalWeight(final int type)
    {
      final int BASE_COLOR = 8;
        int weight = 0;
        switch (type)
        {
        case 1:
            weight += BASE_COLOR;
            // 武器零件
            for (int i = 0; i < 10; i++)
            {
                if (!WeaponCatalog.unlockFlags[i])
                    weight += GameData.damageValues[i];
            }
            break;
        case 2:
        	weight = 10600;
            // 武器零件
            for (int i = 0; i < 10; i++)
            {
                if (!WeaponCatalog.unlockFlags[i])
                    weight += GameData.fireIntervals[i + GameData.fireIntervals.length - 10];
            }
            break;
        case 3:
            weight += 1041;
            break;
        }

        return weight;
    }

    private int pickItemIndex(final int type, int randomNum)
    {
        // Walks the weights, subtracting each from the draw, and stops at the first entry that
        // drives it below zero. The index counts every slot, skipped parts included. Example for
        // type 1 with only parts 2 and 5 locked, weights 3 and 4: a total of 15 and a draw of 5
        // returns 5; a draw of 10 never goes negative, so it returns 10.
        int index = 0;
        switch (type)
        {
        case 1:
        {
            // 武器零件
            for (int i = 0; i < 10; i++)
            {
                if (!WeaponCatalog.unlockFlags[i])
                {
                    randomNum -= GameData.damageValues[i];
                    if (randomNum < 0)
                    {
                        break;
                    }
                }
                index++;
            }
        }
            break;
        case 2:
        {
        	int collectionOffset = GameData.fireIntervals.length - 10;
        	
        	// The non-part entries of fireIntervals are always eligible. The part tail is tried
        	// only if the draw survives them, so part i returns index collectionOffset + i.
        	for(int i = 0;i<collectionOffset;i++)
        	{
        		randomNum -= GameData.fireIntervals[i];
                if (randomNum < 0)
                {
                    break;
                }
                index++;
        	}
        	
        	if(randomNum >= 0)
        	{
        		// 武器零件
                for (int i = 0; i < 10; i++)
                {
                    if (!WeaponCatalog.unlockFlags[i])
                    {
                        randomNum -= GameData.fireIntervals[i + collectionOffset];
                        if (randomNum < 0)
                        {
                            break;
                        }
                    }
                    index++;
                }
        	}
        }
            break;
        case 3:
        	// Every reloadTimes entry is eligible, with no unlock checks.
        	int collectionOffset = GameData.reloadTimes.length;
        	
        	for(int i = 0;i<collectionOffset;i++)
        	{
        		randomNum -= GameData.reloadTimes[i];
                if (randomNum < 0)
                {
                    break;
                }
                index++;
        	}
            break;
        }

        return index;
    }

    /**
     * Restores opacity and enables the box, since open leaves it faded and disabled, then restarts
     * the scale-in; parent.state is set to 3.
     */
    public void show()
    {
        root.setColor(1, 1, 1, 1);
        root.setEnabled(true);
        startScale();
        parent.state = 3;
    }
}
