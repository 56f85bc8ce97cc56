/*
 * Shows a "good news" popup whose OK button takes the player into the shop. The constructor only
 * attaches an empty layer; create() must be called before use to build, place and wire the
 * sprites, and it leaves the popup hidden. The OK button swaps to its down texture on drag and
 * back to its up texture on press. On touch it reads GameState.difficulty: for 1 or 2 it sets the
 * value to 4, hides the video ad, hides part of the main menu and opens the profile panel's shop
 * with that value; in every case the popup then hides itself.
 */
package com.solbelor.strikeforce2.gunshop;

import com.solbelor.glengine3d.core.listener.touch.TouchDragListener;
import com.solbelor.glengine3d.core.listener.touch.TouchListener;
import com.solbelor.glengine3d.core.listener.touch.TouchPressListener;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.strikeforce2.GameActivity;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.resource.TextureLoader;
import com.solbelor.strikeforce2.sound.SoundManager;

public class GoodNewsPopup
{
    public Component   layer       = new Component();
    private SingleFrameSprite menuTopBg;
    private SingleFrameSprite menuBackground;
    private SingleFrameSprite newsPic;
    private SingleFrameSprite newsCaption;
    private SingleFrameSprite okButton;
    /**
     * Holds the panel content separately from the rotated top background, which sits directly on
     * the layer.
     */
    private Component menuLayer;

    public GoodNewsPopup(Component parent)
    {
        parent.addChild(layer);
    }

    public void create()
    {
        // Bind Views to UI definitions.
        createSprites();

        // add Views to the layer.
        layoutSprites();

        // bind buttons listeners.
        bindButtonListeners();

        bindActions();

        layer.setVisible(false);
    }

    private void createSprites()
    {
        menuTopBg = new SingleFrameSprite(
                TextureLoader.getTexture("t_shopPopMenuTBg"));
        menuBackground = new SingleFrameSprite(
                TextureLoader.getTexture("t_shopPopMenuBg"));
        okButton = new SingleFrameSprite(TextureLoader.getTexture("t_shopPopMenuOkUp"));
        newsPic = new SingleFrameSprite(TextureLoader.getTexture("t_goodNewsPic"));
        newsCaption = new SingleFrameSprite(TextureLoader.getTexture("t_goodNews"));
        menuLayer = new Component();
    }

    private void layoutSprites()
    {
        layer.addChild(menuTopBg);
        layer.addChild(menuLayer);
        menuLayer.addChild(menuBackground);
        menuLayer.addChild(newsCaption);
        menuLayer.addChild(newsPic);
        menuLayer.addChild(okButton);
        // The top background is rotated, shifted by -10 on both axes and made touchable; its touch
        // listener in bindActions does nothing.
        menuTopBg.setRotation(90);
        menuTopBg.setTouchable(true);
        menuTopBg.translate(-10, -10);
        menuBackground.setPosition(431, 239);
        newsPic.setLeftTop(532,314);
        newsCaption.setLeftTop(132,347);
        okButton.setPosition(429,78);

    }

    private void bindButtonListeners()
    {
        okButton.setOnDragListener(new TouchDragListener()
        {
            @Override
            public void onDrag(float x, float y)
            {
                // The down texture shows while a touch drags on the button, and the press listener
                // puts the up texture back.
                okButton.setElement(TextureLoader.getTexture("t_shopPopMenuOkDown"));
            }
        });

        okButton.setOnPressListener(new TouchPressListener()
        {
            @Override
            public void onPress(float x, float y)
            {
                okButton.setElement(TextureLoader.getTexture("t_shopPopMenuOkUp"));
            }
        });
}

    private void bindActions()
    {
        menuTopBg.setOnTouchListener(new TouchListener()
        {
            @Override
            public void onTouch(float x, float y)
            {

            }
        });

        okButton.setOnTouchListener(new TouchListener()
        {
            @Override
            public void onTouch(float x, float y)
            {
                        SoundManager.playSound(SoundManager.tBtnClick6);
                        // Both branches set the value to 4, so a second touch after opening the
                        // shop takes neither branch.
                        if(GameState.difficulty==1){
                            GameState.difficulty = 4;
                            GameActivity.instance.hideVideoAd();
                            // Value 1 hides the main menu's layer, while value 2 hides menuNode
                            // instead; each passes its own value to showShop.
                            GameManager.menuScene.mainMenu.layer.setVisible(false);
                            GameManager.menuScene.profilePanel.root.setVisible(true);
                            GameManager.menuScene.profilePanel.showShop(null,1);

                        } else if(GameState.difficulty==2){
                            GameState.difficulty = 4;
                            GameActivity.instance.hideVideoAd();
                            GameManager.menuScene.menuNode.setVisible(false);
                            GameManager.menuScene.profilePanel.root.setVisible(true);
                            GameManager.menuScene.profilePanel.showShop(null,2);

                        }
                        // Runs for every difficulty value, so any other value just closes the
                        // popup.
                        layer.setVisible(false);

                        GameActivity.instance.hideVideoAd();
                    }
        });

    }

}
