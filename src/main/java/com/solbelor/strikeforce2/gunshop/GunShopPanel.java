/*
 * Builds and drives a shop panel that shows a gun's name and four rows of 22 bar sprites. Each row
 * shows blue base units followed by yellow bonus units. initChildren creates the sprite tree,
 * loadTextures assigns art and creates the name label, and layoutChildren positions everything, so
 * layoutChildren needs loadTextures to have run first. showGun and showGunWithAttachments turn a
 * GunData, plus an optional list of Equipment, into bar counts for showAttributes. showAttributes
 * redraws every row and can animate new yellow bars flying in, with the flying copies and star
 * bursts placed under effectNode and drawing on one shared CharacterPool.
 */
package com.solbelor.strikeforce2.gunshop;

import com.solbelor.glengine3d.core.action.ActionManager;
import com.solbelor.glengine3d.core.action.Recyclable;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.Sprite;
import com.solbelor.glengine3d.scene.node.sprite.text.TextLabel;
import com.solbelor.strikeforce2.resource.TextureManager;
import com.solbelor.strikeforce2.sound.SoundManager;
import com.solbelor.strikeforce2.pool.CharacterPool;
import com.solbelor.strikeforce2.weapon.GunData;
import com.solbelor.strikeforce2.equipment.Equipment;

import java.util.ArrayList;

public class GunShopPanel extends Component
{
    Sprite attrBackground;
    /**
     * Layer id used by both createLayer and addChildToLayer in loadTextures; being static and
     * non-final, a change here affects every panel instance.
     */
    public static int nameLayer = 110;
    Sprite attrLabel;
    public Sprite nameBackground;
    public Component nameNode;
    /**
     * Each row holds 22 slots, one per unit; showAttributes indexes base plus bonus into these
     * arrays, so a base plus bonus above 22 throws ArrayIndexOutOfBoundsException.
     */
    private Sprite[] apBars = new Sprite[22];
    private Sprite[] acBars = new Sprite[22];
    private Sprite[] hpBars = new Sprite[22];
    private Sprite[] mvBars = new Sprite[22];
    private Component barNode;
    private TextLabel nameText;
    /**
     * Stagger value for flying bars: showAttributes resets it to 1 and adds 4 per animated slot
     * across all four rows, so the first three animated slots get 1, 5 and 9.
     */
    private int animDelay = 0;
    public Component effectNode;
    /**
     * Shared star pool: each finished flying bar obtains seven stars from it and passes the pool
     * on to each star's start.
     */
    private CharacterPool starPool;

    public void initChildren()
    {
        // Sprites are created here without textures; they get art only in loadTextures, which also
        // creates nameText.
        setSize(854, 480);
        this.nameNode = createChild();
        this.nameBackground = new Sprite();
        this.nameNode.addChild(this.nameBackground);
        this.attrBackground = new Sprite();
        addChild(this.attrBackground);
        this.barNode = createChild();
        this.effectNode = createChild();
        this.attrLabel = new Sprite();
        addChild(this.attrLabel);
        // Creates 88 bar sprites, four per index, so every row has a slot for each of the 22
        // possible units.
        for (int i = 0; i < 22; i++)
        {
            this.apBars[i] = new Sprite();
            this.acBars[i] = new Sprite();
            this.hpBars[i] = new Sprite();
            this.mvBars[i] = new Sprite();
            this.barNode.addChild(this.apBars[i]);
            this.barNode.addChild(this.acBars[i]);
            this.barNode.addChild(this.hpBars[i]);
            this.barNode.addChild(this.mvBars[i]);
        }
        // The pool is built with 14, and each burst later takes seven stars from it.
        this.starPool = new CharacterPool(14);
    }

    public void layoutChildren()
    {
        // 427, 240 is exactly half of the 854 by 480 size set in initChildren.
        moveTo(427.0F, 240.0F);
        for (int i = 0; i < 22; i++)
        {
            // Slots sit 10 apart from x 393, so index 0 lands at 393 and index 21 at 603; the four
            // rows differ only in y.
            this.apBars[i].setPosition(i * 10 + 393, 169.0F);
            this.acBars[i].setPosition(i * 10 + 393, 152.0F);
            this.hpBars[i].setPosition(i * 10 + 393, 133.0F);
            this.mvBars[i].setPosition(i * 10 + 393, 115.0F);
        }
        this.attrBackground.setPosition(271.0F, 222.0F);
        this.attrLabel.setPosition(292.0F, 175.0F);
        this.nameBackground.setPosition(276.0F, 236.0F);
        // nameText exists only after loadTextures, so running this method first throws
        // NullPointerException.
        this.nameText.moveTo(380.0F, 213.0F);
        this.nameText.setAlign(2);
    }

    public void loadTextures()
    {
        this.attrBackground.setTexture(TextureManager.instance.getRegion("t_gun_shop_attri_bg"));
        this.attrLabel.setTexture(TextureManager.instance.getRegion("t_gun_shop_attr_string"));
        for (int i = 0; i < 22; i++)
        {
            // Every slot starts blue; showAttributes retextures slots on each call because it
            // switches some of them to yellow.
            this.apBars[i].setTexture(TextureManager.instance.getRegion("t_gun_shop_attr_blue"));
            this.acBars[i].setTexture(TextureManager.instance.getRegion("t_gun_shop_attr_blue"));
            this.hpBars[i].setTexture(TextureManager.instance.getRegion("t_gun_shop_attr_blue"));
            this.mvBars[i].setTexture(TextureManager.instance.getRegion("t_gun_shop_attr_blue"));
        }
        // The layer must exist on nameNode before nameText is added to it below.
        this.nameNode.createLayer(nameLayer);
        // The glyph string has 38 characters (ten digits, 26 letters, a hyphen and a space),
        // matching the 38 regions requested from t_gun_name.
        this.nameText = new TextLabel(TextureManager.instance.getRegions("t_gun_name", 38), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ- ");

        this.nameText.setScale(0.8F);
        this.nameNode.addChildToLayer(this.nameText, nameLayer);
        this.nameBackground.setTexture(TextureManager.instance.getRegion("t_gun_shop_gun_name_bg"));
    }

    public void setGunName(String name)
    {
        // Guards calls made before loadTextures has created the label; a name passed then is
        // dropped, not stored for later.
        if (this.nameText != null)
            this.nameText.setText(name);
    }

    public void showGun(GunData gun)
    {
        // Yellow count per row is total minus base, with none pre-shown and no animation; for
        // example baseHp 5 and totalHp 8 give 5 blue then 3 yellow apBars, all visible at once.
        showAttributes(gun, gun.totalHp - gun.baseHp, gun.totalArmor - gun.baseArmor, gun.totalDamage - gun.baseDamage, gun.totalSpeed - gun.baseSpeed, 0, 0, 0, 0, false);
    }

    public void showGunWithAttachments(GunData gun, ArrayList<Equipment> attachs)
    {
        // leftActXx sums a bonus over every attachment and allXx over equipped ones only; for
        // example bonusHp 2 equipped and 3 unequipped give leftActAp 5 and allAp 2, so 2 yellow
        // apBars show at once and 3 fly in.
        int leftActAp = 0;int leftActAc = 0;int leftActHp = 0;int leftActMv = 0;int allAp = 0;int allAc = 0;int allHp = 0;int allMv = 0;
        for (Equipment attach : attachs)
        {
            leftActAp += attach.bonusHp;
            leftActAc += attach.bonusArmor;
            leftActHp += attach.bonusDamage;
            leftActMv += attach.bonusSpeed;
            if (attach.equipped)
            {
                allAp += attach.bonusHp;
                allAc += attach.bonusArmor;
                allHp += attach.bonusDamage;
                allMv += attach.bonusSpeed;
            }
        }
        showAttributes(gun, leftActAp, leftActAc, leftActHp, leftActMv, allAp, allAc, allHp, allMv, true);
    }

    /**
     * Blue bars show the gun's own values. Yellow bars follow them: the first allXx ones appear at once,
     * the rest up to leftActXx fly in one after another when isAnim is set.
     */
    public void showAttributes(GunData gun, int leftActAp, int leftActAc, int leftActHp, int leftActMv, int allAp, int allAc, int allHp, int allMv, boolean isAnim)
    {
        // Drops flying copies and stars left from an earlier call, then hides all 88 slots so a
        // gun with fewer units keeps no stale bars.
        this.effectNode.removeAllChildren();
        for (int i = 0; i < 22; i++)
        {
            this.apBars[i].setVisible(false);
            this.acBars[i].setVisible(false);
            this.hpBars[i].setVisible(false);
            this.mvBars[i].setVisible(false);
        }
        // Restarts the stagger so the first animated slot of this call gets delay 1.
        this.animDelay = 1;
        for (int i = 0; i < gun.baseHp; i++)
        {
            // Retextured blue because an earlier call may have left this slot yellow.
            this.apBars[i].setTexture(TextureManager.instance.getRegion("t_gun_shop_attr_blue"));
            this.apBars[i].setVisible(true);
        }

        // Yellow slots begin right after the blue ones, at index baseHp.
        for (int i = 0; i < allAp; i++)
        {
            this.apBars[(gun.baseHp + i)].setTexture(TextureManager.instance.getRegion("t_gun_shop_attr_yellow"));
            this.apBars[(gun.baseHp + i)].setVisible(true);
        }

        // Slots from allAp up to leftActAp are yellow too; when leftActAp is not above allAp this
        // loop does not run.
        for (int i = allAp; i < leftActAp; i++)
        {
            this.apBars[(gun.baseHp + i)].setTexture(TextureManager.instance.getRegion("t_gun_shop_attr_yellow"));
            this.apBars[(gun.baseHp + i)].setVisible(true);
            if (isAnim)
            {
                // bar and view are final so the listener below can still reach them after the loop
                // moves on.
                final Sprite bar = this.apBars[(gun.baseHp + i)];
                bar.setVisible(false);
                final Sprite view = new Sprite(TextureManager.instance.getRegion("t_gun_shop_attr_yellow"));
                this.effectNode.addChild(view);
                view.resetAnimation();

                // The copy's path starts at x 637 and ends at slot times 10 plus 397, which is 4
                // right of the bar's own x, on y 165, 4 below the row's 169; slot 6 ends at x 457.
                ActionManager.getInstance().addMoveAction(view, new int[] { this.animDelay, 4 }, new float[] { 637.0F, 165.0F, 637.0F, 165.0F, (gun.baseHp + i) * 10 + 397, 165.0F });

                // Alpha stays 0 in the first two color keys and reaches 1 in the last, so the copy
                // starts transparent and ends opaque.
                ActionManager.getInstance().addColorAction(view, new int[] { this.animDelay, 2 }, new float[][] { { 1.0F, 1.0F, 1.0F, 0.0F }, { 1.0F, 1.0F, 1.0F, 0.0F }, { 1.0F, 1.0F, 1.0F, 1.0F } });

                this.animDelay += 4;
                // When recycle runs, the listener shows the real bar, removes the copy, plays the
                // sound and starts seven pooled stars over the bar's bounds.
                view.setActionListener(new Recyclable()
                {
                    @Override
                    public void recycle()
                    {
                        SoundManager.play(SoundManager.ATTRIBUTE_UP);
                        bar.setVisible(true);
                        view.removeSelf();
                        WeaponUpgradeStar[] stars = new WeaponUpgradeStar[7];
                        for (int i = 0; i < 7; i++)
                        {
                            stars[i] = (WeaponUpgradeStar) GunShopPanel.this.starPool.obtain();
                            GunShopPanel.this.effectNode.addChild(stars[i].sprite);
                            // Bounds are cut to int before they are passed to each star, along
                            // with the pool itself.
                            stars[i].start((int)bar.getX(), (int)bar.getY(), (int)bar.getWidth(), (int)bar.getHeight(), GunShopPanel.this.starPool);
                        }
                    }
                });
            }
        }

        // The acBars row repeats the apBars steps, using baseArmor and the armor counts, and flies
        // its copies along y 148.
        for (int i = 0; i < gun.baseArmor; i++)
        {
            this.acBars[i].setTexture(TextureManager.instance.getRegion("t_gun_shop_attr_blue"));
            this.acBars[i].setVisible(true);
        }

        for (int i = 0; i < allAc; i++)
        {
            this.acBars[(gun.baseArmor + i)].setTexture(TextureManager.instance.getRegion("t_gun_shop_attr_yellow"));
            this.acBars[(gun.baseArmor + i)].setVisible(true);
        }

        for (int i = allAc; i < leftActAc; i++)
        {
            this.acBars[(gun.baseArmor + i)].setTexture(TextureManager.instance.getRegion("t_gun_shop_attr_yellow"));
            this.acBars[(gun.baseArmor + i)].setVisible(true);
            // animDelay carries over from the apBars row, so each armor copy gets a later delay
            // than every apBars copy.
            final Sprite bar;
            if (isAnim)
            {
                bar = this.acBars[(gun.baseArmor + i)];
                bar.setVisible(false);
                final Sprite view = new Sprite(TextureManager.instance.getRegion("t_gun_shop_attr_yellow"));
                this.effectNode.addChild(view);
                view.resetAnimation();

                ActionManager.getInstance().addMoveAction(view, new int[] { this.animDelay, 4 }, new float[] { 637.0F, 148.0F, 637.0F, 148.0F, (gun.baseArmor + i) * 10 + 397, 148.0F });

                ActionManager.getInstance().addColorAction(view, new int[] { this.animDelay, 2 }, new float[][] { { 1.0F, 1.0F, 1.0F, 0.0F }, { 1.0F, 1.0F, 1.0F, 0.0F }, { 1.0F, 1.0F, 1.0F, 1.0F } });

                this.animDelay += 4;
                view.setActionListener(new Recyclable()
                {
                    @Override
                    public void recycle()
                    {
                        SoundManager.play(SoundManager.ATTRIBUTE_UP);
                        bar.setVisible(true);
                        view.removeSelf();
                        WeaponUpgradeStar[] stars = new WeaponUpgradeStar[7];
                        for (int i = 0; i < 7; i++)
                        {
                            stars[i] = (WeaponUpgradeStar) GunShopPanel.this.starPool.obtain();
                            GunShopPanel.this.effectNode.addChild(stars[i].sprite);
                            stars[i].start((int)bar.getX(), (int)bar.getY(), (int)bar.getWidth(), (int)bar.getHeight(), GunShopPanel.this.starPool);
                        }
                    }
                });
            }
        }

        // The hpBars row is driven by baseDamage and the damage counts, and flies its copies along
        // y 129.
        for (int i = 0; i < gun.baseDamage; i++)
        {
            this.hpBars[i].setTexture(TextureManager.instance.getRegion("t_gun_shop_attr_blue"));
            this.hpBars[i].setVisible(true);
        }

        for (int i = 0; i < allHp; i++)
        {
            this.hpBars[(gun.baseDamage + i)].setTexture(TextureManager.instance.getRegion("t_gun_shop_attr_yellow"));
            this.hpBars[(gun.baseDamage + i)].setVisible(true);
        }

        for (int i = allHp; i < leftActHp; i++)
        {
            this.hpBars[(gun.baseDamage + i)].setTexture(TextureManager.instance.getRegion("t_gun_shop_attr_yellow"));
            this.hpBars[(gun.baseDamage + i)].setVisible(true);
            // The delay keeps growing from the two rows above, so these copies follow all earlier
            // ones.
            final Sprite bar;
            if (isAnim)
            {
                bar = this.hpBars[(gun.baseDamage + i)];
                bar.setVisible(false);
                final Sprite view = new Sprite(TextureManager.instance.getRegion("t_gun_shop_attr_yellow"));
                this.effectNode.addChild(view);
                view.resetAnimation();

                ActionManager.getInstance().addMoveAction(view, new int[] { this.animDelay, 4 }, new float[] { 637.0F, 129.0F, 637.0F, 129.0F, (gun.baseDamage + i) * 10 + 397, 129.0F });

                ActionManager.getInstance().addColorAction(view, new int[] { this.animDelay, 2 }, new float[][] { { 1.0F, 1.0F, 1.0F, 0.0F }, { 1.0F, 1.0F, 1.0F, 0.0F }, { 1.0F, 1.0F, 1.0F, 1.0F } });

                this.animDelay += 4;
                view.setActionListener(new Recyclable()
                {
                    @Override
                    public void recycle()
                    {
                        SoundManager.play(SoundManager.ATTRIBUTE_UP);
                        bar.setVisible(true);
                        view.removeSelf();
                        WeaponUpgradeStar[] stars = new WeaponUpgradeStar[7];
                        for (int i = 0; i < 7; i++)
                        {
                            stars[i] = (WeaponUpgradeStar) GunShopPanel.this.starPool.obtain();
                            GunShopPanel.this.effectNode.addChild(stars[i].sprite);
                            stars[i].start((int)bar.getX(), (int)bar.getY(), (int)bar.getWidth(), (int)bar.getHeight(), GunShopPanel.this.starPool);
                        }
                    }
                });
            }
        }

        // The mvBars row uses baseSpeed and the speed counts, flies along y 111 and comes last in
        // the delay sequence.
        for (int i = 0; i < gun.baseSpeed; i++)
        {
            this.mvBars[i].setTexture(TextureManager.instance.getRegion("t_gun_shop_attr_blue"));
            this.mvBars[i].setVisible(true);
        }

        for (int i = 0; i < allMv; i++)
        {
            this.mvBars[(gun.baseSpeed + i)].setTexture(TextureManager.instance.getRegion("t_gun_shop_attr_yellow"));
            this.mvBars[(gun.baseSpeed + i)].setVisible(true);
        }

        // With isAnim false these slots simply stay visible and yellow, which is the only path
        // showGun uses.
        for (int i = allMv; i < leftActMv; i++)
        {
            this.mvBars[(gun.baseSpeed + i)].setTexture(TextureManager.instance.getRegion("t_gun_shop_attr_yellow"));
            this.mvBars[(gun.baseSpeed + i)].setVisible(true);
            final Sprite bar;
            if (isAnim)
            {
                bar = this.mvBars[(gun.baseSpeed + i)];
                bar.setVisible(false);
                final Sprite view = new Sprite(TextureManager.instance.getRegion("t_gun_shop_attr_yellow"));
                this.effectNode.addChild(view);
                view.resetAnimation();

                ActionManager.getInstance().addMoveAction(view, new int[] { this.animDelay, 4 }, new float[] { 637.0F, 111.0F, 637.0F, 111.0F, (gun.baseSpeed + i) * 10 + 397, 111.0F });

                ActionManager.getInstance().addColorAction(view, new int[] { this.animDelay, 2 }, new float[][] { { 1.0F, 1.0F, 1.0F, 0.0F }, { 1.0F, 1.0F, 1.0F, 0.0F }, { 1.0F, 1.0F, 1.0F, 1.0F } });

                // After this last row, animDelay equals 1 plus 4 for every animated slot across
                // all four rows.
                this.animDelay += 4;
                view.setActionListener(new Recyclable()
                {
                    @Override
                    public void recycle()
                    {
                        SoundManager.play(SoundManager.ATTRIBUTE_UP);
                        bar.setVisible(true);
                        view.removeSelf();
                        WeaponUpgradeStar[] stars = new WeaponUpgradeStar[7];
                        for (int i = 0; i < 7; i++)
                        {
                            stars[i] = (WeaponUpgradeStar) GunShopPanel.this.starPool.obtain();
                            GunShopPanel.this.effectNode.addChild(stars[i].sprite);
                            stars[i].start((int)bar.getX(), (int)bar.getY(), (int)bar.getWidth(), (int)bar.getHeight(), GunShopPanel.this.starPool);
                        }
                    }
                });
            }
        }
    }
}
