/*
 * Builds and animates a full-screen help screen: attachTo assembles a root holding a
 * touch-blocking overlay, a gear backdrop, a top panel with the nine-page scrolling list and a
 * close button, and a bottom panel with a tab marker. show() fades the backdrop in, and the hook
 * it leaves on gearBg calls hide(), which moves both panels and re-enables touch. The close button
 * runs closeHelp(), which moves the panels the opposite way and resets them to show()'s starting
 * offsets. It then hands off to returnToGame() for the fade-out, texture release and return to the
 * main menu.
 */
package com.solbelor.strikeforce2.gunshop;

import com.solbelor.glengine3d.core.action.ActionPool;
import com.solbelor.glengine3d.core.action.Recyclable;
import com.solbelor.glengine3d.core.listener.touch.TouchDragListener;
import com.solbelor.glengine3d.core.listener.touch.TouchListener;
import com.solbelor.glengine3d.core.listener.touch.TouchPressListener;
import com.solbelor.glengine3d.control.Switchable;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.glengine3d.geometry.IntRect;
import com.solbelor.strikeforce2.GameActivity;
import com.solbelor.strikeforce2.gallery.scroll.GalleryScroller;
import com.solbelor.strikeforce2.gallery.scroll.ProgressListener;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.sound.SoundManager;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.resource.TextureLoader;

public class HelpMenu {
    public Component root;
    public Component overlay;

    private Component topPanel;
    private Component bottomPanel;

    private SingleFrameSprite topBg;
    private SingleFrameSprite topBox;
    private Component listContainer;
    private GalleryScroller helpList;
    private SingleFrameSprite topBgAlt;

    private SingleFrameSprite tabIcon;
    private SingleFrameSprite tabBg;

    private SingleFrameSprite mainButton;
    private SingleFrameSprite gearBg;

    private ProgressListener scrollListener;

    class HelpMenuItem extends Switchable {
        public SingleFrameSprite label;

        public HelpMenuItem(String name) {

            label = new SingleFrameSprite(TextureLoader.getTexture(name));
            addChild(label);
        }

        @Override
        public void setEnabled(boolean enabled) {
        }

        public void setSwitchedOn(boolean switchedOn) {
            setEnabled(switchedOn);
        }

    }

    /**
     * Sized 9 to match the loop in createWidgets and the nine t_helpMenu_ textures, so changing
     * the page count means changing both.
     */
    private HelpMenuItem[] menuItems;

    private ConfirmPanel confirmPanel;

    public HelpMenu() {
        menuItems = new HelpMenuItem[9];
    }

    /**
     * Must run once before show(), since show() uses fields built here. Steps go create, add, then
     * lay out, because addToScene and layoutWidgets read fields that createWidgets assigns. The
     * confirm panel is built last, on the finished topPanel.
     */
    public void attachTo(Component parent) {
        root = new Component();
        parent.addChild(root);

        // full-screen layer that swallows touches behind the menu
        overlay = new Component();
        overlay.setSize(1000, 1000);
        overlay.setTouchBlocking(true);
        overlay.setTouchListener(null);
        root.addChild(overlay);

        createWidgets();
        addToScene();
        layoutWidgets();
        confirmPanel = new ConfirmPanel(topPanel, 3);
        confirmPanel.layer.setPosition(854, 480);
        confirmPanel.updateHitArea();
    }

    private void createWidgets() {
        topPanel = new Component();
        bottomPanel = new Component();

        gearBg = new SingleFrameSprite(TextureLoader.getTexture("gear_bg"));
        mainButton = new SingleFrameSprite(TextureLoader.getTexture("top_btn_main"));
        topBg = new SingleFrameSprite(TextureLoader.getTexture("t_helpTopBg"));
        topBgAlt = new SingleFrameSprite(TextureLoader.getTexture("t_helpTopBg"));
        topBox = new SingleFrameSprite(TextureLoader.getTexture("t_helpTopBox"));

        listContainer = new Component();

        tabBg = new SingleFrameSprite(TextureLoader.getTexture("t_helpTabBg"));
        tabIcon = new SingleFrameSprite(TextureLoader.getTexture("t_helpTab"));

        helpList = new GalleryScroller(708, 154, 1, 708, 154, 708, 0, 0, false,
                true, new IntRect(84, 164, 792, 318));

        // All nine pages get the same position (438, 241) before being added to helpList. The
        // list's own layout is started later by initLayout in layoutWidgets.
        for (int i = 0; i < 9; i++) {
            menuItems[i] = new HelpMenuItem("t_helpMenu_" + i);
            menuItems[i].setPosition(438, 241);
            helpList.addItem(menuItems[i]);
        }



        // moves the tab marker along with the scroll progress
        scrollListener = new ProgressListener() {
            @Override
            public void onProgress(float p) {
                // Linear interpolation of the marker's left edge: p = 0 gives 289, its layout
                // position; p = 1 gives 545; p = 0.5 gives 417. The top edge is kept as it is.
                tabIcon.setTopLeft(
                        289 * (1 - p) + 545 * p,
                        tabIcon.getTop());
            }
        };
        helpList.setProgressListener(scrollListener);
        
        // onDrag swaps in the top_btn_main_p texture and onPress restores top_btn_main, so
        // together the two listeners give the button its pressed look.
        mainButton.setTouchDragListener(new TouchDragListener() {
            @Override
            public void onDrag(float x, float y) {
                mainButton.setElement(TextureLoader.getTexture("top_btn_main_p"));
            }
        });
        
        mainButton.setTouchPressListener(new TouchPressListener() {

            @Override
            public void onPress(float x, float y) {
                mainButton.setElement(TextureLoader.getTexture("top_btn_main"));
            }
        });
        
        mainButton.setTouchListener(new TouchListener() {

            @Override
            public void onTouch(float x, float y) {
                SoundManager.playSound(SoundManager.tMainMenuClick);
                closeHelp();
            }
        });
    }

    private void addToScene() {
        root.addChild(gearBg);
        root.addChild(topPanel);
        root.addChild(bottomPanel);
        topPanel.addChild(topBg);
        topPanel.addChild(listContainer);
        listContainer.addChild(helpList);
        topPanel.addChild(topBox);

        topPanel.addChild(mainButton);

        // topBgAlt reuses topBg's texture, flipped vertically further down and anchored at the
        // bottom-left corner, as the bottom panel's background.
        bottomPanel.addChild(topBgAlt);
        bottomPanel.addChild(tabBg);
        bottomPanel.addChild(tabIcon);
        topBgAlt.flipVertical();
    }

    private void layoutWidgets() {
        gearBg.setScale(20);
        gearBg.setBottomLeft(-50, -50);
        topPanel.setPosition(0, 0);
        bottomPanel.setPosition(0, 0);
        topBg.setTopLeft(0, 480);
        listContainer.setSize(708, 2000);
        listContainer.setBottomLeft(79, -1000);
        helpList.setTopLeft(84, 318);
        // initLayout runs after setTopLeft so the list starts from its final position; 84 and 318
        // also appear in the IntRect given to its constructor.
        helpList.initLayout();
        topBgAlt.setBottomLeft(0, 0);
        topBox.setTopLeft(73, 329);
        tabBg.setTopLeft(263, 102);
        tabIcon.setTopLeft(289, 100);
        mainButton.setTopLeft(2, 473);
    }

    /**
     * Leaves root untouchable and parks topPanel at y 800 and bottomPanel at y -600, the same
     * offsets closeHelp restores. It then fades gearBg's alpha from 0 to 1 with a duration of 8.
     * The hook registered on gearBg afterwards calls hide().
     */
    public void show() {
        root.setVisible(true);
        root.setTouchable(false);
        topPanel.setPosition(0, 800);
        bottomPanel.setPosition(0, -600);
        root.setVisible(true);
        root.setTouchable(false);
        listContainer.setClipping(true);

        ActionPool.getInstance().playColor(gearBg, new int[] { 8 },
                new float[][] { { 1, 1, 1, 0 }, { 1, 1, 1, 1 } });

        gearBg.setRecyclable(new Recyclable() {
            @Override
            public void recycle() {
                hide();
            }
        });
    }

    /**
     * Moves both panels in three steps with durations 5, 2 and 1. Read in pairs, the values are
     * (0,300), (0,-5), (0,3) and (0,0) for topPanel. When topPanel's hook runs, root takes touches
     * again and GameState is set to mapActive true and difficulty 3.
     */
    public void hide() {
        SoundManager.playSound(SoundManager.boardStrike);
        ActionPool.getInstance()
                .playMove(
                        topPanel,
                        new int[] { 5, 2, 1 }, new float[] { 0, 300, 0,
                                -5, 0, 3, 0, 0 });
        ActionPool.getInstance().playMove(
                bottomPanel,
                new int[] { 5, 2, 1 },
                new float[] { 0, -250, 0, 1, 0, -2, 0, 0 });
        topPanel.setRecyclable(new Recyclable() {
            @Override
            public void recycle() {
                root.setTouchable(true);
                GameState.mapActive = true;
                GameState.difficulty = 3;
            }
        });
    }

    /**
     * Reverses show()'s fade, taking gearBg's alpha from 1 to 0 over 8. The hook then hides root
     * and releases the nine HELP_MENU_ textures. It also sets difficulty 1 and mapActive true,
     * gives touch back to the main menu and requests a video ad.
     */
    public void returnToGame() {
        ActionPool.getInstance().playColor(gearBg, new int[] { 8 },
                new float[][] { { 1, 1, 1, 1 }, { 1, 1, 1, 0 } });

        gearBg.setRecyclable(new Recyclable() {
            @Override
            public void recycle() {
                root.setTouchable(true);
                root.setVisible(false);

                TextureLoader.release("HELP_MENU_0");
                TextureLoader.release("HELP_MENU_1");
                TextureLoader.release("HELP_MENU_2");
                TextureLoader.release("HELP_MENU_3");
                TextureLoader.release("HELP_MENU_4");
                TextureLoader.release("HELP_MENU_5");
                TextureLoader.release("HELP_MENU_6");
                TextureLoader.release("HELP_MENU_7");
                TextureLoader.release("HELP_MENU_8");

                GameState.difficulty = 1;
                GameState.mapActive = true;

                GameManager.menuScene.mainMenu.root.setTouchable(true);
                GameActivity.instance.showVideoAd();
            }
        });
    }

    /**
     * Locks input on the main menu, the map state and this root before anything moves. The move
     * arrays are hide()'s, with durations and value pairs in reverse order. After topPanel's hook,
     * the panels return to show()'s start offsets (0, 800) and (0, -600) before returnToGame()
     * fades the backdrop.
     */
    public void closeHelp() {

        GameManager.menuScene.mainMenu.root.setTouchable(false);
        GameState.mapActive = false;
        root.setTouchable(false);

        SoundManager.playSound(SoundManager.boardBack);
        ActionPool.getInstance().playMove(
                topPanel,
                new int[] { 1, 2, 5 },
                new float[] { 0, 0, 0, 3, 0, -5, 0, 300 });
        ActionPool.getInstance().playMove(
                bottomPanel,
                new int[] { 1, 2, 5 },
                new float[] { 0, 0, 0, -2, 0, 1, 0, -250 });

        topPanel.setRecyclable(new Recyclable() {
            @Override
            public void recycle() {
                topPanel.setPosition(0, 800);
                bottomPanel.setPosition(0, -600);
                returnToGame();
            }
        });
    }
}
