/*
 * An airstrike pickup whose effect works only while no wave is active. It then marks the level
 * complete, aborts the game panel, activates WaveController and stops firing. Its digit label sits
 * 60 units right inside a frame that resetState anchors left of the icon.
 */
package com.solbelor.strikeforce2.supply;

import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.glengine3d.scene.node.sprite.text.TextLabel;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.gunshop.UiManager;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.scene.battle.WaveController;

public class AirstrikeSupply extends SupplyBase
{

    @Override
    public void createIcon()
    {
        icon = new SingleFrameSprite(SpriteManager.instance.getFrame("supply_airstrike"));
    }

    @Override
    public void applyEffect()
    {
        // While a wave is active this does nothing, yet tryCollect still marks the supply
        // collected.
        if (!WaveController.waveActive)
        {
            // Setting this flag makes BeamManager's finish callback stop applying damage.
            GameState.levelComplete = true;
            UiManager.getInstance().mainPanel.abortGame();
            WaveController.activate();
            UiManager.getInstance().mainPanel.stopFiring();
        }

    }

    @Override
    public void resetState()
    {
        super.resetState();

        // The frame sits at the icon's bottom-left, moved left by 40 scaled units, for example 20
        // at scale 0.5.
        float px = icon.getLeft() - 40 * scale;
        float py = icon.getBottom();

        frame.moveTo(px, py);
    }

    @Override
    public void createLabels()
    {

        frame = root.createChild();
        label = new TextLabel(SpriteManager.instance.getFrames("w0", "w1", "w2", "w3", "w4", "w5", "w6", "w7", "w8",
                "w9"), "0123456789");
        frame.addChild(label);

        label.translate(60, 0);

    }

}
