/*
 * Shows a reward box that slides in, pauses and slides out, granting a random reward each time it
 * starts. start() picks and grants the reward through showReward, sets the icon and count, places
 * the layer at x 427 and enters STATE_SHOW. The per-frame update then eases the layer to the
 * origin, waits in STATE_PAUSE until frameCount passes 25, and accelerates it back toward x 427 in
 * STATE_HIDE. Once it passes that point, the layer is hidden and the state returns to
 * STATE_HIDDEN. The state machine keeps velocity and frameCount in fields across frames, and
 * start() resets the counter.
 */
package com.solbelor.strikeforce2.gunshop;

import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.glengine3d.geometry.Point;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.Sprite;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.glengine3d.scene.node.sprite.text.TextLabel;
import com.solbelor.strikeforce2.data.GameDatabase;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.profile.PlayerProfile;
import com.solbelor.strikeforce2.resource.TextureLoader;

public class ShopBoxPanel
{
    /**
     * STATE_HIDDEN has no case in update, so nothing moves while hidden.
     */
    public static final int STATE_HIDDEN = -1;
    public final static int STATE_SHOW  = 0;
    public final static int STATE_PAUSE = 1;
    public final static int STATE_HIDE  = 2;

    public Component layer = new Component();

    public int        state = STATE_HIDDEN;

    public int        frameCount = 0;
    public int        boxType;

    public SingleFrameSprite boxIcon;
    public TextLabel         countText;

    public Point             velocity = new Point();

    public ShopBoxPanel(Component parent)
    {
        // The 13 loaded textures map in order to the glyphs "0123456789*+,", so text such as "*2"
        // may only use those characters.
        countText = new TextLabel(TextureLoader.getTextures("t_shopNum", 13), "0123456789*+,");
        countText.setAlignment(1);
        boxIcon = new SingleFrameSprite();

        parent.addChild(layer);

        layer.addChild(boxIcon);
        layer.addChild(countText);
        resetPosition();

        layer.setVisible(false);
        layer.setUpdatable(new Updatable()
        {
            @Override
            public void update()
            {
                ShopBoxPanel.this.update();
            }
        });
    }

    public void update()
    {
        switch (state)
        {
            case STATE_HIDE:
                // Velocity was zeroed when entering this state, so the layer starts from rest.
                if (moveWithVelocity(layer, 427, 0, 0.04f, velocity) == true)
                {
                    state = STATE_HIDDEN;
                    layer.setVisible(false);
                }
                break;
            case STATE_PAUSE:
                frameCount++;
                // frameCount was reset to 0 in start(), so the pause lasts 26 frames.
                if (frameCount > 25)
                {
                    velocity.posX = 0.0f;
                    velocity.posY = 0.0f;
                    state = STATE_HIDE;
                }
                break;
            case STATE_SHOW:
                // Each frame covers 20% of the remaining distance: from x 427 the first step lands
                // at 341.6, and reaching within 0.01 takes about 48 frames.
                if (moveTowards(layer, 0, 0, 0.20f) == true)
                {
                    state = STATE_PAUSE;
                }
                break;
        }
    }

    public void resetPosition()
    {
        layer.setPosition(0, 0);
        boxIcon.setPosition(380, 335);
        // Placed 10 to the right of the icon's right edge, so the result depends on the icon's
        // current texture.
        countText.setPosition(boxIcon.getRight() + 10, 335);
    }

    public void showReward()
    {
        // Only values 0 to 11 are handled; any other value leaves the previous icon and text in
        // place and grants nothing.
        boxType = GameState.pickWeapon();

        switch (boxType)
        {
            case 0:
                boxIcon.setElement(TextureLoader.getTexture("t_box_call"));
                countText.setText("*1");
                PlayerProfile.callNum++;
                // Item counts are saved here directly, while gold and cash go through addGold and
                // addCash with no save call in this class.
                GameDatabase.saveProfile();
                break;
            case 1:
                boxIcon.setElement(TextureLoader.getTexture("t_box_call"));
                countText.setText("*2");
                PlayerProfile.callNum += 2;
                GameDatabase.saveProfile();
                break;
            case 2:
                boxIcon.setElement(TextureLoader.getTexture("t_box_bag"));
                countText.setText("*1");
                PlayerProfile.bloodBoxNum++;
                GameDatabase.saveProfile();
                break;
            case 3:
                boxIcon.setElement(TextureLoader.getTexture("t_box_bag"));
                countText.setText("*2");
                PlayerProfile.bloodBoxNum += 2;
                GameDatabase.saveProfile();
                break;
            case 4:
                boxIcon.setElement(TextureLoader.getTexture("t_box_gold"));
                countText.setText("*1");
                PlayerProfile.addGold(1);
                break;
            case 5:
                boxIcon.setElement(TextureLoader.getTexture("t_box_gold"));
                countText.setText("*2");
                PlayerProfile.addGold(2);
                break;
            case 6:
                boxIcon.setElement(TextureLoader.getTexture("t_box_cash"));
                countText.setText("*200");
                PlayerProfile.addCash(200);
                break;
            case 7:
                boxIcon.setElement(TextureLoader.getTexture("t_box_cash"));
                countText.setText("*350");
                PlayerProfile.addCash(350);
                break;
            case 8:
                boxIcon.setElement(TextureLoader.getTexture("t_box_cash"));
                countText.setText("*500");
                PlayerProfile.addCash(500);
                break;
            case 9:
                boxIcon.setElement(TextureLoader.getTexture("t_box_cash"));
                countText.setText("*1000");
                PlayerProfile.addCash(1000);
                break;
            case 10:
                boxIcon.setElement(TextureLoader.getTexture("c_card_copper"));
                countText.setText("*1");
                PlayerProfile.ammoCount++;
                GameDatabase.saveProfile();
                break;
            case 11:
                boxIcon.setElement(TextureLoader.getTexture("c_card_silver"));
                countText.setText("*1");
                PlayerProfile.skillPoints++;
                GameDatabase.saveProfile();
                break;
        }
    }

    public void start()
    {
        layer.setVisible(true);
        state = STATE_SHOW;
        frameCount = 0;
        showReward();
        // Runs after showReward so the count text is placed from the new icon's width; the layer
        // is then moved to x 427 so it can slide in.
        resetPosition();
        layer.setPosition(427, 0);
        // Refreshes the main panel's texts so the totals changed by showReward are shown at once.
        UiManager.getInstance().mainPanel.refreshAllTexts();
    }

    public void hide()
    {
        layer.setVisible(false);
    }

    /**
     * Exponential ease: with current 100, target 0 and factor 0.2 the sprite moves to 80; it
     * returns true once the summed distance on both axes is below 0.01.
     */
    public boolean moveTowards(Sprite sprite, float targetX, float targetY, float factor)
    {
        float curX = sprite.getPositionX();
        float curY = sprite.getPositionY();

        curX = curX + (targetX - curX) * factor;
        curY = curY + (targetY - curY) * factor;
        sprite.setPosition(curX, curY);

        return Math.abs(targetX - curX) + Math.abs(targetY - curY) < 0.01f;
    }

    // Accelerates towards the target; returns true once the target has been passed on either axis.
    public boolean moveWithVelocity(Sprite sprite, float targetX, float targetY, float factor,
            Point velocity)
    {
        float curX = sprite.getPositionX();
        float curY = sprite.getPositionY();

        // Starting at x 0 with target 427, factor 0.04 and zero velocity, the first frame gives
        // velocity 17.08 and x 17.08, and the second gives velocity 33.48 and x 50.56, so the
        // speed keeps growing until x passes 427.
        velocity.posX += (targetX - curX) * factor;
        velocity.posY += (targetY - curY) * factor;

        curX = curX + velocity.posX;
        curY = curY + velocity.posY;
        sprite.setPosition(curX, curY);

        if (isSameDirection(targetX - curX, velocity.posX)
                && isSameDirection(targetY - curY, velocity.posY))
        {
            return false;
        }
        return true;
    }

    boolean isSameDirection(float x, float y)
    {
        // A zero on either side counts as the same direction, so an axis that sits exactly on its
        // target, or has no velocity, never ends the move on its own.
        return !(x > 0.0f && y < 0.0f) && !(x < 0.0f && y > 0.0f);
    }
}
