/*
 * Builds and shows an info popup describing what each bonus box type can contain. init must run
 * once before showTreasureInfo, because it creates every sprite, lays them out and wires the OK
 * button. showTreasureInfo fills in up to three info lines for the given box type and fades in the
 * panel. Tapping OK hides the popup, turns touch back on for the settings panel scene and sets
 * GameState.mapActive.
 */
package com.solbelor.strikeforce2.boxmenu;

import com.solbelor.glengine3d.core.action.ActionPool;
import com.solbelor.glengine3d.core.listener.touch.TouchDragListener;
import com.solbelor.glengine3d.core.listener.touch.TouchListener;
import com.solbelor.glengine3d.core.listener.touch.TouchPressListener;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.sound.SoundManager;

public class TreasureBoxPopup
{
    public Component root;

    /**
     * Holds the panel content; the scaled backdrop is a direct child of root, so the fade in
     * showTreasureInfo leaves it out.
     */
    private Component treasureRoot;

    public TreasureBoxPopup()
    {

    }

    /**
     * root2 is the parent component the popup attaches to; calling this again would add a second
     * popup tree.
     */
    public void init(Component root2)
    {
        root = new Component();
        root2.addChild(root);
        treasureRoot = new Component();

        // background
        shopMenuBg = new SingleFrameSprite(SpriteManager.TextureLoader
                .load("t_shopPopMenuTBg"));
        titleImage = new SingleFrameSprite(SpriteManager.TextureLoader
                .load("t_bonusBox_title"));

        shopMenuBgImage = new SingleFrameSprite(SpriteManager.TextureLoader
                .load("t_shopPopMenuBg"));
        okButton = new SingleFrameSprite(SpriteManager.TextureLoader
                .load("t_shopPopMenuOkUp"));
        titleInfo = new SingleFrameSprite(SpriteManager.TextureLoader
                .load("treasure_info_title"));
        infoLabel1 = new SingleFrameSprite();
        infoLabel2 = new SingleFrameSprite();
        infoLabel3 = new SingleFrameSprite();

        layoutViews();

        bindOkButton();
        bindCloseButton();
    }

    private void layoutViews()
    {
        // shop
        shopMenuBg.setScale(90);
        root.addChild(shopMenuBg);
        root.addChild(treasureRoot);

        treasureRoot.addChild(shopMenuBgImage);
        treasureRoot.addChild(titleImage);
        treasureRoot.addChild(okButton);
        treasureRoot.addChild(titleInfo);
        treasureRoot.addChild(infoLabel1);
        treasureRoot.addChild(infoLabel2);
        treasureRoot.addChild(infoLabel3);

        shopMenuBg.setOffset(-10, -10);

        shopMenuBgImage.setPosition(431, 239);
        titleImage.setLeftPosition(134, 455);
        okButton.setPosition(429, 78);

        titleInfo.setLeftPosition(150, 395);

    }

    private void bindOkButton()
    {
        // Dragging on the button swaps in the "t_shopPopMenuOkDown" texture and a press puts
        // "t_shopPopMenuOkUp" back.
        okButton.addTouchDragListener(new TouchDragListener()
        {
            @Override
            public void onDrag(float x, float y)
            {
                okButton.setElement(SpriteManager.TextureLoader
                        .load("t_shopPopMenuOkDown"));
            }
        });

        okButton.addTouchPressListener(new TouchPressListener()
        {
            @Override
            public void onPress(float x, float y)
            {
                okButton.setElement(SpriteManager.TextureLoader
                        .load("t_shopPopMenuOkUp"));
            }
        });

    }

    private void bindCloseButton()
    {
        // Hiding root hides the whole popup; the settings panel scene is made touchable again and
        // mapActive is set to true.
        okButton.addTouchListener(new TouchListener()
        {
            @Override
            public void onTouch(float x, float y)
            {
                SoundManager.playSound(SoundManager.tBtnClick6);
                root.setVisible(false);
                GameManager.menuScene.settingsPanel.scene.setTouchable(true);

                GameState.mapActive = true;
            }
        });

    }

    private SingleFrameSprite titleImage;
    private SingleFrameSprite shopMenuBgImage;
    private SingleFrameSprite shopMenuBg;
    private SingleFrameSprite okButton;

    private SingleFrameSprite titleInfo;
    private SingleFrameSprite infoLabel1;
    private SingleFrameSprite infoLabel2;
    private SingleFrameSprite infoLabel3;

    /**
     * Every info line is hidden first, so lines left over from a previous type never stay on
     * screen. Type 1 shows two lines, types 2 and 3 show three, and any other type shows only the
     * title and panel.
     */
    public void showTreasureInfo(int type)
    {
        root.setVisible(true);
        infoLabel1.setVisible(false);
        infoLabel2.setVisible(false);
        infoLabel3.setVisible(false);

        switch (type)
        {
        case 1:
            infoLabel1.setVisible(true);
            infoLabel2.setVisible(true);

            infoLabel1.setElement(SpriteManager.TextureLoader
                    .load("treasure_info_cash"));
            infoLabel2.setElement(SpriteManager.TextureLoader
                    .load("treasure_info_gun"));

            infoLabel1.setLeftPosition(150, 320);
            infoLabel2.setLeftPosition(150, 250);
            break;
        case 2:
            infoLabel1.setVisible(true);
            infoLabel2.setVisible(true);
            infoLabel3.setVisible(true);

            infoLabel1.setElement(SpriteManager.TextureLoader
                    .load("treasure_info_item2"));
            infoLabel2.setElement(SpriteManager.TextureLoader
                    .load("treasure_info_gun"));
            infoLabel3.setElement(SpriteManager.TextureLoader
                    .load("treasure_info_material"));

            infoLabel1.setLeftPosition(150, 355);
            infoLabel2.setLeftPosition(150, 285);
            infoLabel3.setLeftPosition(150, 205);
            break;
        case 3:
            infoLabel1.setVisible(true);
            infoLabel2.setVisible(true);
            infoLabel3.setVisible(true);

            infoLabel1.setElement(SpriteManager.TextureLoader
                    .load("treasure_info_item1"));
            infoLabel2.setElement(SpriteManager.TextureLoader
                    .load("treasure_info_gold"));
            infoLabel3.setElement(SpriteManager.TextureLoader
                    .load("treasure_info_material"));

            infoLabel1.setLeftPosition(150, 360);
            infoLabel2.setLeftPosition(150, 275);
            infoLabel3.setLeftPosition(150, 210);
            break;
        default:
            break;
        }

        // Plays a fade on treasureRoot between alpha values 0.2 and 1.0, with the single timing
        // value 4.
        ActionPool.getInstance().playFade(treasureRoot, new int[]
        { 4 }, new float[]
        { 0.2f, 1.0f });
    }
}
