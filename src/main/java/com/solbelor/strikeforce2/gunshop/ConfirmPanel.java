/*
 * Builds a small confirm overlay with a static free button and an eleven-frame animated gold
 * sprite, and attaches its layer to the parent unless the app config hides it. A touch on the free
 * button plays a click and opens the offer wall, but only when the touch falls inside a triangular
 * hit area. The constructor builds that area once, after the button is placed, by calling
 * updateHitArea.
 */
package com.solbelor.strikeforce2.gunshop;

import com.solbelor.glengine3d.core.listener.touch.TouchListener;
import com.solbelor.glengine3d.render2.TransformList;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.glengine3d.scene.node.sprite.textured.frame.FrameTiming;
import com.solbelor.strikeforce2.GameActivity;
import com.solbelor.strikeforce2.resource.TextureLoader;
import com.solbelor.strikeforce2.util.AnimatedSprite;
import com.solbelor.strikeforce2.util.AnimationSprite;
import com.solbelor.strikeforce2.sound.SoundManager;
import com.solbelor.util.AppConfig;

public class ConfirmPanel
{
    /**
     * Polygon used to test touch points on the free button; it holds fixed coordinates, so
     * updateHitArea must run again whenever the button moves or resizes.
     */
    TransformList hitArea            = new TransformList();

    public Component    layer       = new Component();
    private int slot;

    private SingleFrameSprite freeButton;
    private AnimationSprite goldConfirm;

    public ConfirmPanel(Component parent, int slot)
    {

       // When hideConfirmPanel is set, the layer and its sprites are still built and wired but are
       // never added to the parent.
       if (!AppConfig.hideConfirmPanel)
            parent.addChild(layer);
        this.slot=slot;
        /** Bind Views to UI definitions. */
        freeButton = new SingleFrameSprite(TextureLoader.getTexture("confirm_free"));
        // The timing array gives one value per texture, so its length must stay equal to the 11
        // textures requested.
        AnimatedSprite goldConfirmPart1 = new AnimatedSprite(TextureLoader
                .getTextures("confirm_gold", 11), new FrameTiming(0, 1),
                new int[] { 2, 2, 2, 2, 2,2,2,2,2,2,2 });
        goldConfirm = new AnimationSprite(new AnimatedSprite[] { goldConfirmPart1});

        this.layer.addChild(freeButton);
        this.layer.addChild(goldConfirm);


        this.layer.setPosition(0, 0);
        this.freeButton.setLeftBottom(0,0);
        this.goldConfirm.setPosition(-31,-38);


        freeButton.setOnTouchListener(new TouchListener()
        {
            @Override
            public void onTouch(float x, float y)
            {
                // Touches that reach the sprite's listener but fall outside the triangle are
                // ignored.
                if(hitArea.contains(x, y)){
                    SoundManager.playSound(SoundManager.tBtnClick3);
                    GameActivity.showOfferWall();
                }
            }
        });


        updateHitArea();

    }
    public void updateHitArea(){
        // Cleared first so repeated calls replace the points instead of adding more.
        hitArea.clear();
        float x0 = freeButton.getLeft();
        float x1 = freeButton.getRight();
        float y0 = freeButton.getBottom();
        float y1 = freeButton.getTop();

        // The hit area is the triangle spanned by three corners of the button.
        hitArea.addAt(x0, y0);
        hitArea.addAt(x1, y0);
        hitArea.addAt(x1, y1);

    }
}
