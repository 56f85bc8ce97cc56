/*
 * Creates the gun shop's left list panel and attribute panel as a new child of the given root,
 * then drives their layout and slide animations. The constructor only creates sprites and the
 * slider listener. setTexts and layoutPanel must then run to give those sprites textures and
 * positions. attachItem swaps a scroller in under tag 101 and links its scroll progress to the
 * slider thumb. Showing is a chain of moves: the panel slides in, the attribute list drops in, and
 * then the weapon display appears. The hide methods run the reverse moves and fade to transparent.
 */
package com.solbelor.strikeforce2.gunshop;

import com.solbelor.glengine3d.core.action.ActionPool;
import com.solbelor.glengine3d.core.action.Recyclable;
import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.Sprite;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.gallery.scroll.GalleryScroller;
import com.solbelor.strikeforce2.gallery.scroll.ProgressListener;
import com.solbelor.strikeforce2.resource.SpriteManager.TextureLoader;
import com.solbelor.strikeforce2.sound.SoundManager;

/** Left weapon list panel of the gun shop together with the gun attribute list. */
public class GunShopPanel2 {


    /**
     * These are the slider thumb's y at scroll progress 0 and 1. Y falls as progress rises, and
     * 353 matches the thumb position set in layoutPanel.
     */
    public int sliderStartY = 353;
    public int sliderEndY = 168;


        public Component panelRoot;
        public Component node;
        Component leftPanelNode;
        Sprite listMoveLight;
        Sprite leftBgImage, listBgImage;
        Sprite sliderBarImage, sliderImage;
        Sprite weaponListBar;
        GunShopPanel gunAttriList;


        /**
         * init must run before setupScrollListener, because the updater is attached to
         * listMoveLight, which init creates.
         */
        public GunShopPanel2(Component root)
        {
            init(root);
            setupScrollListener();
        } 


        public void init(Component root) {
            panelRoot = root.createChild();
            panelRoot.setName("gunshopcomm");
            // node refers to the same component as panelRoot.
            node = panelRoot;

            
            gunAttriList = new GunShopPanel();
            gunAttriList.setName("gunAttri");
            panelRoot.addChild(gunAttriList);
            // The attribute list gets its children only after it is attached under panelRoot.
            gunAttriList.initChildren();

            leftPanelNode = panelRoot.createChild();
            leftPanelNode.setName("leftPanelNode");

            listMoveLight = new Sprite();
            listMoveLight.setClipRect(20, 91, 293, 379);

            leftBgImage = new Sprite();
            listBgImage = new Sprite();
            sliderBarImage = new Sprite();
            sliderImage = new Sprite();
            weaponListBar = new Sprite();

            panelRoot.addChild(listMoveLight);
            leftPanelNode.addChild(leftBgImage);
            leftPanelNode.addChild(listBgImage);
            leftPanelNode.addChild(sliderBarImage);
            leftPanelNode.addChild(sliderImage);
            leftPanelNode.addChild(weaponListBar);

            // One listener is shared by every scroller that attachItem wires up.
            scrollListener = new ProgressListener() {

                @Override
                public void onProgress(float progress) {

                    // This is linear interpolation between the two slider ends. Progress 0 gives
                    // 353, 1 gives 168, and 0.5 gives 260.5. The thumb's left edge is kept.
                    float y = sliderStartY * (1 - progress) + progress * sliderEndY;
                    sliderImage.setLeftTop(sliderImage.getLeft(), y);
                }
            };
        }

        /**
         * Needs the sprites from init. The bar gets the weapon list texture here, and
         * updateListBar may replace it later.
         */
        public void setTexts() {
            listMoveLight.setTexture(TextureLoader.load("t_gun_shop_list_move_light"));
            leftBgImage.setTexture(TextureLoader.load("t_gun_shop_left_list_bg"));
            listBgImage.setTexture(TextureLoader.load("t_gun_shop_list_bg"));

            sliderBarImage.setTexture(TextureLoader.load("t_gun_shop_slider_bar"));
            sliderImage.setTexture(TextureLoader.load("t_gun_shop_slider"));
            weaponListBar.setTexture(TextureLoader.load("left_bar_weaponlist"));

            gunAttriList.loadTextures();
        }

        /**
         * The thumb starts at 353, matching sliderStartY, so it agrees with progress 0 before any
         * scrolling.
         */
        public void layoutPanel() {
            leftPanelNode.setCenter(427, 240);
            gunAttriList.layoutChildren();
            leftBgImage.setLeftTop(0,480);
            listBgImage.setLeftTop(9, 380);
            listMoveLight.setCenter(138, 480);
            sliderBarImage.setLeftTop(0, 369);
            sliderImage.setLeftTop(1, 353);
            weaponListBar.setCenter(139, 398);

        }

        /**
         * @param tab the current selected tab
         */
        public void updateTabs(int tab) {

            // Layers 2 and 3 are both hidden first, and then at most one is shown. Any tab other
            // than 2 or 3 leaves both hidden.
            Component view = (Component) gunAttriList.getLayer(2);
            Component view1 = (Component) gunAttriList.getLayer(3);
            view.setVisible(false);
            view1.setVisible(false);
            switch (tab) {
            case 2:
                view.setVisible(true);
                break;
            case 3:
                view1.setVisible(true);
                break;
            default:
                break;
        }
    }

    /**
     * Moves the panels at once, with no animation. The left panel moves from x 427 to 0, and the
     * light moves to x -289.
     */
    public void hideLeftPanel(){
        leftPanelNode.setCenter(0, 240);
        listMoveLight.setCenter(-289, 480);
        gunAttriList.setCenter(427, 0);
    }

    /**
     * Set in init and handed to each scroller in attachItem.
     */
    ProgressListener scrollListener;

    public void attachItem(GalleryScroller items) {
        // Removing tag 101 first keeps at most one scroller under panelRoot, so calling this again
        // replaces the previous list.
        panelRoot.removeChildWithTag(101);
        panelRoot.addChildWithTag(items, 101);
        // The list is placed 20 units right of the left background's left edge, at a fixed top of
        // 372.
        items.setLeftTop(leftBgImage.getLeft()+20, 372);
        items.setProgressListener(scrollListener);
    }

    public void updateListBar() {
    	// Title bar state 2 always uses the weapon list bar. Otherwise the bar follows the right
    	// panel's category from 1 to 5, and any other category keeps the current texture.
    	if(GameManager.menuScene.titleBar.currentState == 2){
    		weaponListBar.setTexture(TextureLoader.load("left_bar_weaponlist"));
    	}else{
            switch (GameManager.menuScene.rightPanel.currentCategory) {
            case 1:
                weaponListBar.setTexture(TextureLoader.load("left_bar_stock"));
                break;
            case 2:
                weaponListBar.setTexture(TextureLoader.load("left_bar_cart"));
                break;
            case 3:
                weaponListBar.setTexture(TextureLoader.load("left_bar_scope"));
                break;
            case 4:
                weaponListBar.setTexture(TextureLoader.load("left_bar_barrel"));
                break;
            case 5:
                weaponListBar.setTexture(TextureLoader.load("left_bar_other"));
                break;
            default:
                break;
	    	}
    	}

    }

    /** Sweeps the highlight down the list, then waits 125 frames before the next sweep. */
    public void setupScrollListener() {
        listMoveLight.setUpdater(new Updatable()
        {
            // idleFrames counts updates while waiting, and slidingBack is true while the light is
            // moving. Both start at their defaults, so the first cycle begins idle.
            int idleFrames;
            boolean slidingBack;

            @Override
            public void update()
            {
                if(slidingBack)
                {
                    // Starting from y 480 at 20 per update, the centre reaches 0 after 24 updates
                    // and only drops below 0 on the 25th. The light then jumps back to 480, the
                    // sound plays and the idle count restarts.
                    listMoveLight.translate(0, -20);
                    if(listMoveLight.getCenterY() < 0)
                    {
                        SoundManager.playSound(SoundManager.tLightRefresh);
                        listMoveLight.setCenter(listMoveLight.getCenterX(), 480);
                        slidingBack = false;
                        idleFrames = 0;
                    }
                }
                else
                {
                    idleFrames ++;
                    // The check is strict, so sliding starts on the 126th idle update.
                    if(idleFrames > 125)
                    {
                        slidingBack = true;
                    }
                }
            }
        });
    }
    public void showPanel() {
        SoundManager.playSound(SoundManager.tWeaponSlide1);
        playShowAnimation();
    }

    /**
     * Resets the left panel position and makes panelRoot and the light opaque again, undoing
     * playHideAnimation's fade before the moves start.
     */
    public void  playShowAnimation() {
        leftPanelNode.setCenter(427, 240);
        panelRoot.setColor(1, 1, 1, 1);
        listMoveLight.setColor(1, 1, 1, 1);
        // Each float array holds start x, y then end x, y. This one slides panelRoot from x 100 to
        // 427, and playHideAnimation runs the same pairs in reverse.
        ActionPool.getInstance().playMove(panelRoot, new int[]{GameState.lives}, new float[]{
                100 ,  240 , 427 ,240
        });
        ActionPool.getInstance().playMove(listMoveLight, new int[]{GameState.lives}, new float[] {
                 -12 ,480 , 138 , 480
        });

        // Registered as panelRoot's action listener. Its recycle may start the right panel's
        // entrance when the title bar state is 3, and always starts the attribute list animation.
        panelRoot.setActionListener(new Recyclable() {

            @Override
            public void recycle() {
                if(GameManager.menuScene.titleBar.currentState == 3){
                	GameManager.menuScene.rightPanel.playShopEntranceAnimation();
                }
                showAttriAnimation();
            }
        });
    }

    /**
     * Restores full alpha after a fade from hideAttriAnimation, then drops the list from y 90 to
     * 240. Its action listener then shows the gun display.
     */
    public void showAttriAnimation() {
        gunAttriList.setColor(1, 1, 1, 1);
        ActionPool.getInstance().playMove(gunAttriList, new int[]{GameState.lives}, new float[]{
                427, 90 , 427 ,240
        });

        gunAttriList.setActionListener(new Recyclable() {

            @Override
            public void recycle() {
                GameManager.menuScene.weaponPanel.showGunDisplay();

            }

        });
    }

    public void hideAttriAnimation()
    {
        // The reverse of showAttriAnimation's move, with alpha fading from 1 to 0.
        ActionPool. getInstance().playMove(gunAttriList, new int[]{GameState.lives}, new float[]{
                427, 240 , 427 ,90
        });

        ActionPool.getInstance().playColor(gunAttriList, new int[]{GameState.lives}, new float[][] {
                new float[] {
                        1, 1, 1, 1
                }, new float[] {
                        1, 1, 1, 0
                }
        });
    }

    /**
     * The exact reverse of playShowAnimation's two moves, with both panelRoot and the light fading
     * to alpha 0.
     */
    public void playHideAnimation() {
        ActionPool.getInstance().playMove(panelRoot, new int[]{GameState.lives}, new float[]{
                427, 240 , 100 ,240
        });
        ActionPool.getInstance().playMove(listMoveLight, new int[]{GameState.lives}, new float[]{
                138, 480 , -12 ,480
        });

        ActionPool.getInstance().playColor(listMoveLight, new int[]{GameState.lives}, new float[][] {
                new float[] {
                        1, 1, 1, 1
                }, new float[] {
                        1, 1, 1, 0
                }
        });
        ActionPool.getInstance().playColor(panelRoot, new int[]{GameState.lives}, new float[][] {
                new float[] {
                        1, 1, 1, 1
                }, new float[] {
                        1, 1, 1, 0
                }
        });
    }

}
