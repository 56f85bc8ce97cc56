/*
 * An ammo pickup that adds two magazines' worth of rounds to the current gun, capped at 999, and
 * refreshes the bullet text. Its frame shows the amount as digits next to an "AMMO+" caption.
 */
package com.solbelor.strikeforce2.supply;

import android.util.Log;

import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.glengine3d.scene.node.sprite.text.TextLabel;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.gunshop.UiManager;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.h.gun.GunManager;

public class AmmoSupply extends SupplyBase
{
    @Override
    public void createIcon()
    {
        icon = new SingleFrameSprite(SpriteManager.instance.getFrame("supply_ammo"));
    }

    @Override
    public void applyEffect()
    {
        if (GameState.soundEnabled)
        {
            Log.e("xxx", "supply ammo");
        }

        // For example, magazineSize 30 with magazine 980 gives 1040, which is then capped to 999.
        GunManager.currentGun.magazine += GunManager.currentGun.magazineSize * 2;
        if (GunManager.currentGun.magazine > 999)
        {
            GunManager.currentGun.magazine = 999;
        }
        UiManager.getInstance().mainPanel.updateBulletText();
    }

    @Override
    public void resetState()
    {
        // The text shows the same amount applyEffect adds, computed from the gun held when the
        // supply spawns.
        label.setText((GunManager.currentGun.magazineSize * 2) + "");
        super.resetState();

        float px = icon.getCenterX();
        float py = icon.getBottom();

        frame.moveTo(px, py);


        // Places the label 80 scaled units right of the caption's center while keeping the label's
        // own y.
        px = caption.getCenterX() + 80 * scale;
        py = label.getCenterY();

        label.placeAt(px, py);

    }

    @Override
    public void createLabels()
    {

        frame = root.createChild();
        label = new TextLabel(SpriteManager.instance.getFrames("w0", "w1", "w2", "w3", "w4", "w5", "w6", "w7", "w8",
                "w9"), "0123456789");

        frame.addChild(label);

        caption = new SingleFrameSprite(SpriteManager.instance.getFrame("AMMO+"));
        frame.addChild(caption);

    }

}
