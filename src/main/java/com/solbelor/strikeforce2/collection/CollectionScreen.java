/*
 * Builds and runs a collection menu screen. buildScene clears a child Component and creates the
 * backdrop sprites, a numeric TextLabel, three buttons and a GalleryScroller holding two
 * CollectionSlotGroup items and two CollectionGunPanel items, then wires their touch handlers. A
 * per-frame Updatable shows or hides the shine arrows from the scroller's progress. The mode set
 * through setMode decides what the check and main buttons open. buildScene must run before
 * onPageScrolled or refreshCells, because those use the scroller and cells it creates.
 */
package com.solbelor.strikeforce2.collection;

import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.glengine3d.core.listener.touch.TouchDragListener;
import com.solbelor.glengine3d.core.listener.touch.TouchListener;
import com.solbelor.glengine3d.core.listener.touch.TouchPressListener;
import com.solbelor.glengine3d.geometry.IntRect;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.glengine3d.scene.node.sprite.text.TextLabel;
import com.solbelor.glengine3d.texture.TextureRegion;
import com.solbelor.strikeforce2.GameActivity;
import com.solbelor.strikeforce2.data.GameDatabase;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.gallery.scroll.GalleryScroller;
import com.solbelor.strikeforce2.gunshop.ConfirmPanel;
import com.solbelor.strikeforce2.resource.SpriteManager.TextureLoader;
import com.solbelor.strikeforce2.sound.SoundManager;

public class CollectionScreen
{
    /**
     * Child node owned by this screen. The constructor attaches it to the given parent, so
     * buildScene's removeAll clears only this screen's nodes, not the parent's.
     */
    public Component scene;

    /**
     * Both arrays are fixed at two entries and stay null until buildScene fills them. Calling
     * refreshCells earlier fails with a NullPointerException.
     */
    private CollectionSlotGroup[]      cellItems = new CollectionSlotGroup[2];
    private CollectionGunPanel[]       cellLabels = new CollectionGunPanel[2];
    private GalleryScroller            itemList;

    /**
     * These three are static and are reassigned on every buildScene, so code reading them through
     * the class always sees the latest build. All three sit at 747,64, and visibility decides
     * which one the player sees. checkButton starts hidden.
     */
    public static SingleFrameSprite    sellButton;
    public static SingleFrameSprite    checkButton;
    public static SingleFrameSprite    disabledButton;

    private SingleFrameSprite          slider;
    private SingleFrameSprite          commonBg;
    private SingleFrameSprite          collectionBg;
    private SingleFrameSprite          coverLeft;
    private SingleFrameSprite          coverRight;
    private ShineArrow                 arrowLeft;
    private ShineArrow                 arrowRight;
    private SingleFrameSprite          newArrowLeft;
    private SingleFrameSprite          newArrowRight;
    private SingleFrameSprite          mainButton;

    private ConfirmPanel               pager;

    // indicator
    public static SingleFrameSprite    firstIndicator;
    /**
     * The indicators and the number label are static as well. buildScene hides all three.
     */
    public static TextLabel            numberDisplay;
    public static SingleFrameSprite    secondIndicator;
    
    /**
     * Defaults to 0. Only 1 and 2 get their own branches in enterSelectedMode. The check button
     * treats every value other than 1 alike.
     */
    private int mode;
    
    /**
     * The parameter shadows the field, so scene.add here adds the new child Component to the
     * passed parent.
     */
    public CollectionScreen(Component scene)
    {
    	this.scene = new Component();
     	scene.add(this.scene);

    }

    public void buildScene()
    {

        // Without this, each repeated buildScene call would stack a second copy of every node
        // under the same component.
        scene.removeAll();

        // sprite-image
        SingleFrameSprite background = new SingleFrameSprite(
                TextureLoader.load("gear_bg"));
        commonBg = new SingleFrameSprite(TextureLoader.load("commom_bg"));
        coverLeft = new SingleFrameSprite(
                TextureLoader.load("collection_bg_cover_left"));
        coverRight = new SingleFrameSprite(
                TextureLoader.load("collection_bg_cover_right"));

        slider = new SingleFrameSprite(
                TextureLoader.load("collection_slider"));
        sellButton = new SingleFrameSprite(
                TextureLoader.load("collection_sell_btn_up"));
        checkButton = new SingleFrameSprite(
                TextureLoader.load("collection_check_btn_up"));
        disabledButton = new SingleFrameSprite(
                TextureLoader.load("collection_btn_disable"));

        collectionBg = new SingleFrameSprite(
                TextureLoader.load("collection_bg"));

        arrowLeft = new ShineArrow(
                TextureLoader.load("collection_arrow_shine"));
        arrowRight = new ShineArrow(
                TextureLoader.load("collection_arrow_shine"));

        newArrowLeft = new SingleFrameSprite(
                TextureLoader.load("collection_arrow_new"));
        newArrowRight = new SingleFrameSprite(
                TextureLoader.load("collection_arrow_new"));

        mainButton = new SingleFrameSprite(TextureLoader.load("top_btn_main"));
        firstIndicator = new SingleFrameSprite(
                TextureLoader.load("collection_indi_00"));
        secondIndicator = new SingleFrameSprite(
                TextureLoader.load("collection_indi_01"));

        // Loads one texture per character of numberStr, e.g. i = 10 loads "collection_num_new_$".
        // The same string is passed to TextLabel, so entry i of the array belongs to character i
        // of the string.
        TextureRegion[] numberTextures = new TextureRegion[15];
        String numberStr = "0123456789$%-+.";

        for (int i = 0; i < numberTextures.length; i++)
        {
            numberTextures[i] = TextureLoader.load("collection_num_new_"
                    + numberStr.charAt(i));
        }
        numberDisplay = new TextLabel(numberTextures, numberStr);

        // arrange-layer
        background.setDepth(20f);
        scene.add(background);
        scene.add(commonBg);
        scene.add(slider);
        scene.add(disabledButton);
        scene.add(sellButton);
        scene.add(checkButton);
        scene.add(collectionBg);
        scene.add(newArrowLeft);
        scene.add(newArrowRight);
        scene.add(arrowLeft);
        scene.add(arrowRight);
        scene.add(mainButton);

        scene.add(firstIndicator);
        scene.add(secondIndicator);
        scene.add(numberDisplay);

        // arrange-position
        commonBg.moveTo(427f, 240f);

        slider.setPosition(8f, 72f);
        sellButton.setPosition(747f, 64f);
        checkButton.setPosition(747f, 64f);
        disabledButton.setPosition(747f, 64f);

        collectionBg.moveTo(427f, 261f);

        // Each new arrow shares its position with a shine arrow. Both left arrows are turned 180
        // degrees to point the other way. arrowLeft starts hidden, matching a scroller at its
        // start.
        newArrowLeft.setPosition(41f, 261f);
        newArrowLeft.setRotation(180f);
        newArrowRight.setPosition(791f, 261f);
        arrowLeft.setPosition(41f, 261f);
        arrowLeft.setRotation(180f);
        arrowLeft.setVisible(false);
        arrowRight.setPosition(791f, 261f);

        mainButton.setPosition(16f, 62f);

        firstIndicator.setPosition(95f, 49f);
        numberDisplay.setPosition(95f, 49f);
        secondIndicator.setPosition(150f, 49f);
        firstIndicator.setVisible(false);
        numberDisplay.setVisible(false);
        secondIndicator.setVisible(false);

        checkButton.setVisible(false);

        // logic
        background.setTouchListener(new TouchListener()
        {
            @Override
            public void onTouch(float x, float y)
            {
            }
        });

        background.setTouchable(true);

        // press sell button
        sellButton.setDragListener(new TouchDragListener()
        {
            @Override
            public void onDrag(float x, float y)
            {
                // The drag handler swaps in the pressed texture and the press handler restores the
                // up texture. The same pairing is repeated for the check and main buttons.
                sellButton.setElement(TextureLoader
                        .load("collection_sell_btn_down"));
            }
        });

        sellButton.setPressListener(new TouchPressListener()
        {
            @Override

            public void onPress(float x, float y)
            {
                sellButton.setElement(TextureLoader
                        .load("collection_sell_btn_up"));
            }
        });

        // sell button touchlistener
        sellButton.setTouchListener(new TouchListener()
        {

            public void onTouch(float x, float y)
            {
                SoundManager.playSound(SoundManager.tBtnClick6);

                // Rejects a negative selection and any slot whose index modulo 10 exceeds 2. For
                // example, 12 gives 2 and passes, 13 gives 3 and returns, and -1 returns.
                int itemIdx = CollectionMenu.selectedSlot;

                if ((itemIdx < 0) || (itemIdx % 10 > 2))
                {

                    return;
                }

                // Opens the purchase dialog only when at least one copy of the item is held. It
                // passes 10, 100, the configured cost and the slot index.
                if (GameDatabase.getCollectionCount(itemIdx) >= 1)
                {
                    GameManager.dialogs.purchaseDialog.show(

                            10, 100,
                            CollectionConfig.getCost(itemIdx), itemIdx);

                }

            }
        });

        // press check button
        checkButton.setDragListener(new TouchDragListener()
        {
            @Override
            public void onDrag(float x, float y)
            {
                checkButton.setElement(TextureLoader
                        .load("collection_check_btn_down"));
            }
        });

        checkButton.setPressListener(new TouchPressListener()
        {
            @Override

            public void onPress(float x, float y)
            {
                checkButton.setElement(TextureLoader
                        .load("collection_check_btn_up"));
            }
        });

        checkButton.setTouchListener(new TouchListener()
        {

            public void onTouch(float x, float y)
            {
                SoundManager.playSound(SoundManager.tBtnClick6);
                // mapActive stays false while the panels are switched and is set back to true at
                // the end of the handler.
                GameState.mapActive = false;
                GameManager.menuScene.shopPanel.scene.setVisible(false);
                GameManager.menuScene.missionPanel.root.setVisible(false);
                // Any mode other than 1 calls settingsPanel.show(2). Mode 1 instead sets
                // difficulty 20, hides the video ad and makes the settings scene visible directly.
                // Both branches then refresh the counts.
                if(mode != 1)
                {
                    GameManager.menuScene.settingsPanel.show(2);
                    GameManager.menuScene.settingsPanel.refreshCounts();
                }
                else
                {
                    GameState.difficulty = 20;
                    GameActivity.instance.hideVideoAd();
                    GameManager.menuScene.settingsPanel.scene.setVisible(true);
                    GameManager.menuScene.settingsPanel.refreshCounts();

                    
                }

                GameState.mapActive = true;

            }
        });

        // The anonymous class reads the itemList field when it runs, so assigning the field later
        // in buildScene is still seen. At progress 0 or below, only the left arrow is hidden, and
        // the right one keeps whatever visibility it last had; at 1 or above, the mirror case
        // holds. Between the two, both arrows show and the right arrow copies the left one's
        // alpha, so they pulse in step.
        scene.addUpdatable(new Updatable()
        {
            public void update()
            {
                if (itemList.progress <= 0)
                {
                    arrowLeft.setVisible(false);
                }
                else if (itemList.progress >= 1)
                {
                    arrowRight.setVisible(false);
                }
                else
                {
                    arrowLeft.setVisible(true);
                    arrowRight.setVisible(true);

                    arrowRight.alpha = arrowLeft.alpha;
                }
            }
        });

        // item list
        itemList = new GalleryScroller(680, 360, 1, 660, 360, 660, 0, 0, false,
                true, new IntRect(100, 85, 796, 422));

        itemList.setFlingEnabled(false);
        scene.add(itemList);

        // The covers are added after itemList, so they follow it in the child order.
        scene.add(coverLeft);
        scene.add(coverRight);
        coverLeft.moveTo(95f, 261f);
        coverRight.moveTo(759f, 261f);

        for (int i = 0; i < 2; i++)
        {
            // The slot groups are added before the gun panels. onPageScrolled only ever scrolls to
            // index 0 or 1.
            cellItems[i] = new CollectionSlotGroup(i);
            itemList.addItem(cellItems[i]);
        }

        for (int i = 0; i < 2; i++)
        {
            cellLabels[i] = new CollectionGunPanel(i);
            itemList.addItem(cellLabels[i]);
        }

        itemList.setPosition(85f, 460f);
        // initLayout runs after every item is added and the position is set. The clip rectangle
        // then limits drawing horizontally to 120 through 762.
        itemList.initLayout();
        itemList.setClipRect(120, 0, 762, 480);
        itemList.setClipEnabled(true);

        // back to main related

        mainButton.setDragListener(new TouchDragListener()
        {
            @Override
            public void onDrag(float x, float y)
            {

                mainButton
                        .setElement(TextureLoader.load("top_btn_main_p"));
            }
        });

        mainButton.setPressListener(new TouchPressListener()
        {

            public void onPress(float x, float y)
            {

                mainButton.setElement(TextureLoader.load("top_btn_main"));
            }
        });

        mainButton.setTouchListener(new TouchListener()
        {

            public void onTouch(float x, float y)
            {
                enterSelectedMode();
            }
        });

        // pager

        pager = new ConfirmPanel(scene, 2);
        // updateHitArea runs after the move, so the pager's touch area follows its new position.
        pager.layer.moveTo(854, 480);
        pager.updateHitArea();

    }

    public void onPageScrolled(int page)
    {
        // Pages above 4 scroll to index 1, and the rest scroll to index 0: page 5 goes to 1, page
        // 4 goes to 0. The page number is then passed on to the static slot state.
        if (page > 4)
        {
            itemList.scrollToIndex(1, 0);
        }
        else
        {
            itemList.scrollToIndex(0, 0);
        }
        CollectionSlotGroup.setSlotState(page);
    }

    public void enterSelectedMode()
    {
        GameState.mapActive = false;
        SoundManager.playSound(SoundManager.tMainMenuClick);

        // Mode 2 sets difficulty 101, hides the ad, switches the shop to tab (1, 0) and updates
        // the reward tip. Mode 1 hides the shop and mission panels and shows settings with
        // difficulty 20. Any other mode only plays the sound and toggles mapActive.
        if(mode == 2)
        {
            GameState.difficulty = 101;
            GameActivity.instance.hideVideoAd();
            GameManager.menuScene.shopPanel.switchTab(1, 0); 
            GameManager.menuScene.shopPanel.updateNewRewardTip();
        }
        else if(mode == 1)
        {
            GameState.difficulty = 20;
            GameActivity.instance.hideVideoAd();
            GameManager.menuScene.shopPanel.scene.setVisible(false);
            GameManager.menuScene.missionPanel.root.setVisible(false);
            GameManager.menuScene.settingsPanel.scene.setVisible(true);
            GameManager.menuScene.settingsPanel.refreshCounts();

            
        }

        GameState.mapActive = true;

    }
    
    public void setMode(int mode)
    {
        this.mode = mode;
    }

    /**
     * Inner sprite whose alpha bounces between 0.1 and 1. The alpha is public so the screen's
     * updatable can copy the left arrow's value onto the right arrow.
     */
    class ShineArrow extends SingleFrameSprite
    {
        public float alpha     = 1f;
        private float fadeStep = 0.04f;

        public ShineArrow(TextureRegion element)
        {
            super(element);

            this.addUpdatable(new Updatable()
            {

                @Override
                public void update()
                {
                    // pulse the alpha between 0.1 and 1
                    setColor(1f, 1f, 1f, alpha);
                    alpha -= fadeStep;
                    if (alpha < 0.1f)
                    {
                        fadeStep = -fadeStep;
                        alpha = 0.1f;
                    }
                    else if (alpha > 1f)
                    {
                        fadeStep = -fadeStep;
                        alpha = 1f;
                    }
                }
            });
        }
    }

    /**
     * Refreshes both slot groups first and then both gun panels. It relies on the cells buildScene
     * created.
     */
    public void refreshCells()
    {
        for (int i = 0; i < 2; i++)
        {
            cellItems[i].refreshSlots();
        }

        for (int i = 0; i < 2; i++)
        {
            cellLabels[i].refreshSlotStates();
        }
    }

}
