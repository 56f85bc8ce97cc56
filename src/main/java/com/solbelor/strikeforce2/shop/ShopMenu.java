/*
 * Builds and drives the shop's top bar: a background, a button that leaves the shop, three tab
 * buttons plus an invisible hit area that repeats the third, and two digit labels showing profile
 * counts. init must run first, because every other method uses the sprites it creates. A tab tap
 * passes only while ShopScreen.freeGoldPending is set; it clears that flag, records the new tab
 * with selectTab, then animateTabDeselect restores the old button. Once that button's move
 * finishes, ShopScreen is asked to animate the new tab. tabIndex holds the requested tab and
 * currentTab the one shown; that callback copies the first into the second.
 */
package com.solbelor.strikeforce2.shop;

import com.solbelor.glengine3d.core.action.ActionPool;
import com.solbelor.glengine3d.core.action.Recyclable;
import com.solbelor.glengine3d.core.listener.touch.TouchDragListener;
import com.solbelor.glengine3d.core.listener.touch.TouchListener;
import com.solbelor.glengine3d.core.listener.touch.TouchPressListener;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.glengine3d.scene.node.sprite.text.TextLabel;
import com.solbelor.strikeforce2.GameActivity;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.profile.PlayerProfile;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.sound.SoundManager;

public class ShopMenu {
    public Component scene;
    public SingleFrameSprite topBg;
    public SingleFrameSprite mainButton;
    public SingleFrameSprite itemsButton;
    public SingleFrameSprite packsButton;
    public SingleFrameSprite bankButton;
    public SingleFrameSprite dotButton;
    public TextLabel itemCountText;
    public TextLabel bankCountText;
    /**
     * Tab whose content is shown (1 to 3, or 0 for none). It is written only in showTab and in the
     * callback set by animateTabDeselect, so during a switch it still names the old tab.
     */
    public int currentTab = 0;
    public ShopScreen shopScreen;
    /**
     * Tab most recently requested. selectTab and showTab write it, and each tab listener compares
     * against it, so tapping the tab already requested does nothing at all, not even the click
     * sound.
     */
    public int tabIndex = 0;
    final int tabCount = 5;
    /**
     * Texture base names for tabs 1, 2 and 3 at positions 0 to 2. An "Up" or "Down" suffix is
     * appended, so tab 2 pressed gives "t_shopPacksBtnDown".
     */
    final String[] tabButtonNames = {"t_shopItemsBtn", "t_shopPacksBtn", "t_shopBankBtn"};

    public void init(Component parent, ShopScreen screen) {
        this.scene = parent.createChild();
        this.shopScreen = screen;
        // createButtons must come first, since adding, layout and listener binding all dereference
        // the sprites it assigns.
        createButtons();
        addButtonsToScene();
        layoutButtons();
        bindMainButtonListeners();
        bindTabListeners();
    }

    /**
     * The drag listener swaps mainButton to its "_p" texture and the press listener swaps it back.
     * The leave action itself is bound as a plain touch listener in bindTabListeners.
     */
    private void bindMainButtonListeners() {
        this.mainButton.addTouchDragListener(new TouchDragListener() {
            @Override
            public void onDrag(float x, float y) {
                ShopMenu.this.mainButton.setElement(SpriteManager.TextureLoader.getTexture("top_btn_main_p"));
            }
        });
        this.mainButton.addTouchPressListener(new TouchPressListener() {
            @Override
            public void onPress(float x, float y) {
                ShopMenu.this.mainButton.setElement(SpriteManager.TextureLoader.getTexture("top_btn_main"));
            }
        });
    }

    private void createButtons() {
        this.topBg = new SingleFrameSprite(SpriteManager.TextureLoader.getTexture("t_shopMenuTopBg"));
        this.mainButton = new SingleFrameSprite(SpriteManager.TextureLoader.getTexture("top_btn_main"));
        this.itemsButton = new SingleFrameSprite(SpriteManager.TextureLoader.getTexture("t_shopItemsBtnUp"));
        this.packsButton = new SingleFrameSprite(SpriteManager.TextureLoader.getTexture("t_shopPacksBtnUp"));
        this.bankButton = new SingleFrameSprite(SpriteManager.TextureLoader.getTexture("t_shopBankBtnUp"));
        // Each label draws from ten glyph textures mapped to the characters "0123456789", so only
        // digit strings can be rendered.
        this.itemCountText = new TextLabel(SpriteManager.TextureLoader.getTextures("t_shopItemShowNum", 10), "0123456789");
        this.bankCountText = new TextLabel(SpriteManager.TextureLoader.getTextures("t_shopItemShowNum", 10), "0123456789");
        // A transparent sprite sized 67 by 27 serves as an extra touch area; bindTabListeners
        // gives it the same behaviour as bankButton.
        this.dotButton = new SingleFrameSprite(SpriteManager.TextureLoader.getTexture("transparent_dot"));
        this.dotButton.setSize(67.0f, 27.0f);
    }

    private void addButtonsToScene() {
        this.scene.addChild(this.topBg);
        this.scene.addChild(this.itemsButton);
        this.scene.addChild(this.packsButton);
        this.scene.addChild(this.bankButton);
        this.scene.addChild(this.mainButton);
        this.scene.addChild(this.itemCountText);
        this.scene.addChild(this.bankCountText);
        this.scene.addChild(this.dotButton);
    }

    private void layoutButtons() {
        // topBg's top edge sits at y 480, the tab buttons just below it at 468, and the count
        // labels lower at 440.
        this.topBg.setTopLeft(0.0f, 480.0f);
        this.mainButton.setTopLeft(14.0f, 473.0f);
        this.itemsButton.setTopLeft(244.0f, 468.0f);
        this.packsButton.setTopLeft(389.0f, 468.0f);
        this.bankButton.setTopLeft(534.0f, 468.0f);
        this.itemCountText.setPosition(722.0f, 440.0f);
        this.bankCountText.setPosition(796.0f, 440.0f);
        // The labels are filled once here from PlayerProfile; later changes appear only after
        // refreshCounts is called.
        this.itemCountText.setText(String.valueOf(PlayerProfile.bloodBoxNum));
        this.bankCountText.setText(String.valueOf(PlayerProfile.callNum));
        this.dotButton.setTopLeft(99.0f, 480.0f);
    }

    /**
     * Rereads both counters from PlayerProfile and rewrites the label text. The labels hold plain
     * strings, so nothing updates them otherwise.
     */
    public void refreshCounts() {
        this.itemCountText.setText(String.valueOf(PlayerProfile.bloodBoxNum));
        this.bankCountText.setText(String.valueOf(PlayerProfile.callNum));
    }

    private void bindTabListeners() {
        this.mainButton.addTouchListener(new TouchListener() {
            @Override
            public void onTouch(float x, float y) {
                ShopMenu.this.leaveShop();
            }
        });
        this.itemsButton.addTouchListener(new TouchListener() {
            @Override
            public void onTouch(float x, float y) {
                // The click sound plays whenever the tab differs, but the switch runs only while
                // ShopScreen.freeGoldPending is true. Clearing it first blocks further tab taps
                // until it is set again, which the finish callback in ShopPanels.show does,
                // together with setting mapActive back to true.
                if (ShopMenu.this.tabIndex != 1) {
                    SoundManager.playSound(SoundManager.tMainMenuClick);
                    if (ShopScreen.freeGoldPending) {
                        ShopScreen.freeGoldPending = false;
                        GameState.mapActive = false;
                        // selectTab must run before animateTabDeselect, because the deselect
                        // callback reads tabIndex to decide which tab to animate.
                        ShopMenu.this.selectTab(1);
                        ShopMenu.this.animateTabDeselect();
                    }
                }
            }
        });
        this.packsButton.addTouchListener(new TouchListener() {
            @Override
            public void onTouch(float x, float y) {
                // Same gate as the items tab, here for tab 2.
                if (ShopMenu.this.tabIndex != 2) {
                    SoundManager.playSound(SoundManager.tMainMenuClick);
                    if (ShopScreen.freeGoldPending) {
                        ShopScreen.freeGoldPending = false;
                        GameState.mapActive = false;
                        ShopMenu.this.selectTab(2);
                        ShopMenu.this.animateTabDeselect();
                    }
                }
            }
        });
        this.bankButton.addTouchListener(new TouchListener() {
            @Override
            public void onTouch(float x, float y) {
                // Same gate again, for tab 3.
                if (ShopMenu.this.tabIndex != 3) {
                    SoundManager.playSound(SoundManager.tMainMenuClick);
                    if (ShopScreen.freeGoldPending) {
                        ShopScreen.freeGoldPending = false;
                        GameState.mapActive = false;
                        ShopMenu.this.selectTab(3);
                        ShopMenu.this.animateTabDeselect();
                    }
                }
            }
        });
        this.dotButton.addTouchListener(new TouchListener() {
            @Override
            public void onTouch(float x, float y) {
                // The transparent hit area behaves exactly like bankButton and also selects tab 3.
                if (ShopMenu.this.tabIndex != 3) {
                    SoundManager.playSound(SoundManager.tMainMenuClick);
                    if (ShopScreen.freeGoldPending) {
                        ShopScreen.freeGoldPending = false;
                        GameState.mapActive = false;
                        ShopMenu.this.selectTab(3);
                        ShopMenu.this.animateTabDeselect();
                    }
                }
            }
        });
    }

    /**
     * Hides the profile and friends panels, clears ShopPopup.isShowing, then routes by
     * shopScreen.returnTarget to a view and a GameState.difficulty. mapActive is false during the
     * routing and true at the end, whatever the branch. For example, returnTarget 21 sets
     * difficulty 21 and shows the game view, while a value matching no branch changes neither.
     */
    public void leaveShop() {
        GameState.mapActive = false;
        SoundManager.playSound(SoundManager.tMainMenuClick);
        GameManager.menuScene.profilePanel.root.setVisible(false);
        GameManager.menuScene.friendsPanel.root.setVisible(false);
        ShopPopup.isShowing = false;
        if (this.shopScreen.returnTarget == 2) {
            GameState.difficulty = 2;
            GameActivity.instance.showGameView();
            GameManager.menuScene.menuNode.setVisible(true);
            GameManager.menuScene.titleBar.refreshHud();
        } else if (this.shopScreen.returnTarget == 1 || this.shopScreen.returnTarget == 4) {
            GameState.difficulty = 1;
            GameActivity.instance.showMenuView();
            GameManager.menuScene.mainMenu.menuNode.setVisible(true);
            GameManager.menuScene.mainMenu.show();
            GameManager.menuScene.mainMenu.refreshButtons();
            GameManager.menuScene.mainMenu.updateBoard();

        } else if (this.shopScreen.returnTarget == 10 || this.shopScreen.returnTarget == 11 || this.shopScreen.returnTarget == 12 || this.shopScreen.returnTarget == 13) {
            GameState.difficulty = 2;
            GameActivity.instance.showGameView();
        } else if (this.shopScreen.returnTarget == 22 || this.shopScreen.returnTarget == 21 || this.shopScreen.returnTarget == 20) {
            GameState.difficulty = 21;
            GameActivity.instance.showGameView();
        } else if (this.shopScreen.returnTarget == 30) {
            GameState.difficulty = 20;
            GameActivity.instance.showGameView();
        }
        // Set even when no branch matched.
        GameState.mapActive = true;
    }

    /**
     * Records idx as the requested tab and shows its button pressed by appending "Down" to its
     * base name. It leaves the previous button and the tab content alone. Only 1 to 3 name a
     * button; 0 just stores the index.
     */
    public void selectTab(int idx) {
        this.tabIndex = idx;
        SingleFrameSprite selectedTabButton = null;
        switch (this.tabIndex) {
            case 1:
                selectedTabButton = this.itemsButton;
                break;
            case 2:
                selectedTabButton = this.packsButton;
                break;
            case 3:
                selectedTabButton = this.bankButton;
                break;
            default:
                break;
        }
        if (this.tabIndex > 0) {
            selectedTabButton.setElement(SpriteManager.TextureLoader.getTexture(String.valueOf(this.tabButtonNames[this.tabIndex - 1]) + "Down"));
        }
    }

    /**
     * Does nothing while currentTab is 0, so the callback below never runs then. Example: with
     * currentTab 1 and tabIndex 2, it restores the items button's Up texture, plays a move on it
     * and stops tab 1 in ShopScreen. When the move finishes, it animates tab 2 and sets currentTab
     * to 2.
     */
    public void animateTabDeselect() {
        if (this.currentTab > 0) {
            SingleFrameSprite deselectedButton = null;
            switch (this.currentTab) {
                case 1:
                    deselectedButton = this.itemsButton;
                    break;
                case 2:
                    deselectedButton = this.packsButton;
                    break;
                case 3:
                    deselectedButton = this.bankButton;
                    break;
                default:
                    break;
            }
            float originX = deselectedButton.getX();
            float originY = deselectedButton.getY();
            deselectedButton.setElement(SpriteManager.TextureLoader.getTexture(String.valueOf(this.tabButtonNames[this.currentTab - 1]) + "Up"));
            // Start and end points are both the button's current position, so the button stays put
            // while the move runs.
            ActionPool.getInstance().playMove(deselectedButton, new int[]{5}, new float[]{originX, originY, originX, originY});
            this.shopScreen.stopTab(this.currentTab);
            // Once the button animation ends, show the newly selected tab.
            deselectedButton.setRecyclable(new Recyclable() {
                @Override
                public void recycle() {
                    // tabIndex is read when the callback runs, not when it was set. animateTab is
                    // called before currentTab is updated.
                    ShopMenu.this.shopScreen.animateTab(ShopMenu.this.tabIndex);
                    ShopMenu.this.currentTab = ShopMenu.this.tabIndex;
                }
            });
        }
    }

    /**
     * Switches straight to tab idx without animation and without calling ShopScreen. Both indices
     * become idx, all three buttons are reset to Up, then only idx's button is set to Down. idx 0
     * leaves every tab button Up.
     */
    public void showTab(int idx) {
        selectTab(idx);
        this.tabIndex = idx;
        this.currentTab = idx;
        // This reset also clears the Down texture selectTab just applied; the switch below sets it
        // again for idx.
        this.itemsButton.setElement(SpriteManager.TextureLoader.getTexture("t_shopItemsBtnUp"));
        this.packsButton.setElement(SpriteManager.TextureLoader.getTexture("t_shopPacksBtnUp"));
        this.bankButton.setElement(SpriteManager.TextureLoader.getTexture("t_shopBankBtnUp"));
        switch (idx) {
            case 1:
                this.itemsButton.setElement(SpriteManager.TextureLoader.getTexture("t_shopItemsBtnDown"));
                break;
            case 2:
                this.packsButton.setElement(SpriteManager.TextureLoader.getTexture("t_shopPacksBtnDown"));
                break;
            case 3:
                this.bankButton.setElement(SpriteManager.TextureLoader.getTexture("t_shopBankBtnDown"));
                break;
            default:
                break;
        }
    }
}
