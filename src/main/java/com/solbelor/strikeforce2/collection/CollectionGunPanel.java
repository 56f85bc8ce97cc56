/*
 * Builds one page of a gun collection screen: a gun picture plus five part slots (barrel, front
 * mouth, cartridge, stock, scope). Each slot shows either an empty slot image or a collected part
 * image, chosen from the flags in WeaponCatalog.unlockFlags. Textures, rectangles and scales come
 * from CollectionAssets under the key index*10 + k, where k is 0 for the gun, 1 for the line art
 * and 2 to 6 for the parts. Tapping the gun or a part plays a click, moves a four-sprite corner
 * frame around the touched rectangle, and fills the shared detail area of CollectionScreen and
 * CollectionMenu with a gun name, a part text or a generic tip. Every panel owns four corner
 * sprites, but the static corner fields are shared by all panels and are handed to whichever panel
 * was built or touched last.
 */
package com.solbelor.strikeforce2.collection;

import com.solbelor.glengine3d.control.Switchable;
import com.solbelor.glengine3d.core.listener.touch.TouchListener;
import com.solbelor.glengine3d.scene.Sprite;
import com.solbelor.strikeforce2.h.gun.GunManager;
import com.solbelor.strikeforce2.h.gun.WeaponCatalog;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.sound.SoundManager;

public class CollectionGunPanel extends Switchable {
    /**
     * Refer to the corner sprites of the panel built or touched most recently. They are null until
     * the first panel is constructed, so the static methods below need at least one panel to
     * exist.
     */
    public static Sprite gunTopLeft;
    public static Sprite gunTopRight;
    public static Sprite gunBottomLeft;
    public static Sprite gunBottomRight;
    /**
     * Shared by every panel and applied only to the corner frame, never to the images: the frame
     * is shifted offsetX units left and offsetY units up from the rectangle it surrounds.
     */
    public static int offsetY = 40;
    public static int offsetX = 12;
    // maps a part slot (2..6) to its offset in the collected-parts flags of a gun
    private static final int[] indexMap = {4, 1, 3, 2, 0};
    /**
     * Selects both the asset block (keys index*10 to index*10+6) and the flag block (index*5 to
     * index*5+4) of this gun, and picks the GunManager id 12 + index in showGunName.
     */
    public int index;
    private Sprite gunImage;
    private Sprite lineImage;
    private Sprite barrelImage;
    private Sprite frontmouthImage;
    private Sprite cartridgeImage;
    private Sprite stockImage;
    private Sprite scopeImage;

    private Sprite barrelTextImage;
    private Sprite frontmouthTextImage;
    private Sprite stockTextImage;
    private Sprite cartridgeTextImage;
    private Sprite scopeTextImage;

    /**
     * Each rect is read as {left, top, width, height} with y growing upward, since every bottom
     * edge is computed as top - height.
     */
    private int[] gunRect;
    private int[] lineRect;
    private int[] barrelRect;
    private int[] frontmouthRect;
    private int[] cartridgeRect;
    private int[] stockRect;
    private int[] scopeRect;
    /**
     * This panel's own frame sprites, kept so that selectCorners can point the shared static
     * fields back at them after another panel has taken those fields over.
     */
    private Sprite cornerTopLeft;
    private Sprite cornerTopRight;
    private Sprite cornerBottomLeft;
    private Sprite cornerBottomRight;

    public CollectionGunPanel(int index) {
        this.index = index;
        // Asset key = part code + index * 10; for index 2 the gun uses key 20, the barrel 22 and
        // the scope 26.
        this.gunImage = new Sprite(SpriteManager.instance.getTexture(CollectionAssets.getTextureName(0 + index * 10)));
        this.lineImage = new Sprite(SpriteManager.instance.getTexture(CollectionAssets.getTextureName(1 + index * 10)));
        this.barrelImage = new Sprite(SpriteManager.instance.getTexture(CollectionAssets.getTextureName(2 + index * 10)));
        this.frontmouthImage = new Sprite(SpriteManager.instance.getTexture(CollectionAssets.getTextureName(3 + index * 10)));
        this.cartridgeImage = new Sprite(SpriteManager.instance.getTexture(CollectionAssets.getTextureName(4 + index * 10)));
        this.stockImage = new Sprite(SpriteManager.instance.getTexture(CollectionAssets.getTextureName(5 + index * 10)));
        this.scopeImage = new Sprite(SpriteManager.instance.getTexture(CollectionAssets.getTextureName(6 + index * 10)));
        // The part images use the same keys 2 to 6 as the slot images, but look up their texture
        // through getPartName instead of getTextureName.
        this.barrelTextImage = new Sprite(SpriteManager.instance.getTexture(CollectionAssets.getPartName(2 + index * 10)));
        this.frontmouthTextImage = new Sprite(SpriteManager.instance.getTexture(CollectionAssets.getPartName(3 + index * 10)));
        this.cartridgeTextImage = new Sprite(SpriteManager.instance.getTexture(CollectionAssets.getPartName(4 + index * 10)));
        this.stockTextImage = new Sprite(SpriteManager.instance.getTexture(CollectionAssets.getPartName(5 + index * 10)));
        this.scopeTextImage = new Sprite(SpriteManager.instance.getTexture(CollectionAssets.getPartName(6 + index * 10)));
        // Each chained assignment also overwrites the static corner fields, so after construction
        // the statics refer to this newest panel's corners. The addChild calls below attach them,
        // and hideCorners then hides them.
        this.cornerTopLeft = gunTopLeft = new Sprite(SpriteManager.instance.getTexture("collection_gun_tl"));
        this.cornerTopRight = gunTopRight = new Sprite(SpriteManager.instance.getTexture("collection_gun_tr"));
        this.cornerBottomLeft = gunBottomLeft = new Sprite(SpriteManager.instance.getTexture("collection_gun_bl"));
        this.cornerBottomRight = gunBottomRight = new Sprite(SpriteManager.instance.getTexture("collection_gun_br"));
        this.gunRect = CollectionAssets.getRect(0 + index * 10);
        this.lineRect = CollectionAssets.getRect(1 + index * 10);
        this.barrelRect = CollectionAssets.getRect(2 + index * 10);
        this.frontmouthRect = CollectionAssets.getRect(3 + index * 10);
        this.cartridgeRect = CollectionAssets.getRect(4 + index * 10);
        this.stockRect = CollectionAssets.getRect(5 + index * 10);
        this.scopeRect = CollectionAssets.getRect(6 + index * 10);
        addChild(this.gunImage);
        addChild(this.barrelImage);
        addChild(this.stockImage);
        addChild(this.cartridgeImage);
        addChild(this.scopeImage);
        addChild(this.frontmouthImage);
        addChild(this.barrelTextImage);
        addChild(this.stockTextImage);
        addChild(this.cartridgeTextImage);
        addChild(this.scopeTextImage);
        addChild(this.frontmouthTextImage);
        addChild(this.lineImage);
        // Attached through the static fields, which at this point still hold this panel's own
        // corner sprites.
        addChild(gunTopLeft);
        addChild(gunTopRight);
        addChild(gunBottomLeft);
        addChild(gunBottomRight);
        hideCorners();
        // Every panel covers the same fixed 854 by 480 area.
        setBounds(0, 0, 854, 480);
        this.gunImage.setTopLeft(this.gunRect[0], this.gunRect[1]);
        this.lineImage.setTopLeft(this.lineRect[0], this.lineRect[1]);
        // The top-left placements of the five parts are replaced by layoutSlots just below, which
        // centres each part in its rectangle; only the gun and line art keep the placement set
        // here.
        this.barrelImage.setTopLeft(this.barrelRect[0], this.barrelRect[1]);
        this.frontmouthImage.setTopLeft(this.frontmouthRect[0], this.frontmouthRect[1]);
        this.cartridgeImage.setTopLeft(this.cartridgeRect[0], this.cartridgeRect[1]);
        this.stockImage.setTopLeft(this.stockRect[0], this.stockRect[1]);
        this.scopeImage.setTopLeft(this.scopeRect[0], this.scopeRect[1]);
        // Positions come first, then the listeners, then refreshSlotStates, which shows exactly
        // one image of each part pair according to the current unlock flags.
        layoutSlots();
        bindClickListeners();
        refreshSlotStates();
    }

    /**
     * Each part's slot image and part image are wired to the same handler, so the part responds
     * the same way whichever of the two is showing. The line art and the corners get no listener.
     */
    private void bindClickListeners() {
        // The gun picture leads to showGunInfo, which shows the gun's name instead of a part text.
        this.gunImage.setTouchListener(new TouchListener() {
            @Override
            public void onTouch(float x, float y) {
                SoundManager.playSound(SoundManager.tBtnClick3);
                CollectionGunPanel.this.showGunInfo();
            }
        });
        this.barrelImage.setTouchListener(new TouchListener() {
            @Override
            public void onTouch(float x, float y) {
                SoundManager.playSound(SoundManager.tBtnClick3);
                CollectionGunPanel.this.showBarrelInfo();
            }
        });
        this.frontmouthImage.setTouchListener(new TouchListener() {
            @Override
            public void onTouch(float x, float y) {
                SoundManager.playSound(SoundManager.tBtnClick3);
                CollectionGunPanel.this.showFrontmouthInfo();
            }
        });
        this.cartridgeImage.setTouchListener(new TouchListener() {
            @Override
            public void onTouch(float x, float y) {
                SoundManager.playSound(SoundManager.tBtnClick3);
                CollectionGunPanel.this.showCartridgeInfo();
            }
        });
        this.stockImage.setTouchListener(new TouchListener() {
            @Override
            public void onTouch(float x, float y) {
                SoundManager.playSound(SoundManager.tBtnClick3);
                CollectionGunPanel.this.showStockInfo();
            }
        });
        this.scopeImage.setTouchListener(new TouchListener() {
            @Override
            public void onTouch(float x, float y) {
                SoundManager.playSound(SoundManager.tBtnClick3);
                CollectionGunPanel.this.showScopeInfo();
            }
        });
        this.barrelTextImage.setTouchListener(new TouchListener() {
            @Override
            public void onTouch(float x, float y) {
                SoundManager.playSound(SoundManager.tBtnClick3);
                CollectionGunPanel.this.showBarrelInfo();
            }
        });
        this.frontmouthTextImage.setTouchListener(new TouchListener() {
            @Override
            public void onTouch(float x, float y) {
                SoundManager.playSound(SoundManager.tBtnClick3);
                CollectionGunPanel.this.showFrontmouthInfo();
            }
        });
        this.stockTextImage.setTouchListener(new TouchListener() {
            @Override
            public void onTouch(float x, float y) {
                SoundManager.playSound(SoundManager.tBtnClick3);
                CollectionGunPanel.this.showStockInfo();
            }
        });
        this.cartridgeTextImage.setTouchListener(new TouchListener() {
            @Override
            public void onTouch(float x, float y) {
                SoundManager.playSound(SoundManager.tBtnClick3);
                CollectionGunPanel.this.showCartridgeInfo();
            }
        });
        this.scopeTextImage.setTouchListener(new TouchListener() {
            @Override
            public void onTouch(float x, float y) {
                SoundManager.playSound(SoundManager.tBtnClick3);
                CollectionGunPanel.this.showScopeInfo();
            }
        });
    }

    /**
     * Hides whatever sprites the static fields refer to at the moment, which may belong to another
     * panel. It throws NullPointerException if no panel has been constructed yet.
     */
    public static void hideCorners() {
        gunTopLeft.setVisible(false);
        gunTopRight.setVisible(false);
        gunBottomLeft.setVisible(false);
        gunBottomRight.setVisible(false);
    }

    /**
     * Used for parts not yet collected. It shows the frame and clears any CollectionMenu selection
     * (button hidden, reference nulled, slot set to -1). It then shows the check button, hides the
     * sell button and count, puts the generic gun tip texture in the first indicator and lays the
     * detail labels out again.
     */
    public static void showDefaultInfo() {
        gunTopLeft.setVisible(true);
        gunTopRight.setVisible(true);
        gunBottomLeft.setVisible(true);
        gunBottomRight.setVisible(true);
        if (CollectionMenu.selectedButton != null) {
            CollectionMenu.selectedButton.setVisible(false);
            CollectionMenu.selectedButton = null;
            CollectionMenu.selectedSlot = -1;
        }
        CollectionScreen.checkButton.setVisible(true);
        CollectionScreen.sellButton.setVisible(false);
        CollectionScreen.numberDisplay.setVisible(false);
        CollectionScreen.firstIndicator
                .setTexture(SpriteManager.instance.getTexture("collection_gun_tip"));
        CollectionScreen.firstIndicator.setVisible(true);
        CollectionScreen.secondIndicator.setVisible(false);
        CollectionMenu.layoutDetailLabels();
    }

    /**
     * Runs the same steps as showDefaultInfo, except that the first indicator takes the texture
     * named by text. The argument must be a SpriteManager texture name such as
     * collection_barrel_text, not literal display text.
     */
    public static void showInfoText(String text) {
        gunTopLeft.setVisible(true);
        gunTopRight.setVisible(true);
        gunBottomLeft.setVisible(true);
        gunBottomRight.setVisible(true);
        if (CollectionMenu.selectedButton != null) {
            CollectionMenu.selectedButton.setVisible(false);
            CollectionMenu.selectedButton = null;
            CollectionMenu.selectedSlot = -1;
        }
        CollectionScreen.checkButton.setVisible(true);
        CollectionScreen.sellButton.setVisible(false);
        CollectionScreen.numberDisplay.setVisible(false);
        CollectionScreen.firstIndicator
                .setTexture(SpriteManager.instance.getTexture(text));
        CollectionScreen.firstIndicator.setVisible(true);
        CollectionScreen.secondIndicator.setVisible(false);
        CollectionMenu.layoutDetailLabels();
    }

    @Override
    public void setEnabled(boolean enabled) {
    }

    public void setSwitchedOn(boolean switchedOn) {
        setEnabled(switchedOn);
    }


    /**
     * Differs from the part views in two ways: it hides the check button and shows disabledButton.
     * The title comes from the gun with id 12 + index, so panel 0 shows gun 12 and panel 3 shows
     * gun 15.
     */
    public void showGunName() {
        gunTopLeft.setVisible(true);
        gunTopRight.setVisible(true);
        gunBottomLeft.setVisible(true);
        gunBottomRight.setVisible(true);
        if (CollectionMenu.selectedButton != null) {
            CollectionMenu.selectedButton.setVisible(false);
            CollectionMenu.selectedButton = null;
            CollectionMenu.selectedSlot = -1;
        }
        CollectionScreen.checkButton.setVisible(false);
        CollectionScreen.sellButton.setVisible(false);
        CollectionScreen.numberDisplay.setVisible(false);
        CollectionScreen.disabledButton.setVisible(true);
        CollectionScreen.firstIndicator
                .setTexture(GunManager.findGunById(12 + this.index).displayName);
        CollectionScreen.firstIndicator.setVisible(true);
        CollectionScreen.secondIndicator.setVisible(false);
        CollectionMenu.layoutDetailLabels();
    }

    // first pass places the empty slot images, second pass the collected part images
    public void layoutSlots() {
        // The switch sets x, y and target for every i from 2 to 6, so target is never null when it
        // is used below.
        float y = 0;
        Sprite target = null;
        float x = 0;
        for (int j = 0; j < 2; j++) {
            for (int i = 2; i < 7; i++) {
                switch (i) {
                    case 2:
                        // The centre is taken from the rect with integer halves. For barrelRect
                        // {100, 300, 41, 20}, x = 100 + 41/2 = 120 (the odd unit is dropped) and y
                        // = 300 - 20/2 = 290.
                        x = this.barrelRect[0] + this.barrelRect[2] / 2;
                        y = this.barrelRect[1] - this.barrelRect[3] / 2;
                        if (j == 0)
                            target = barrelImage;
                        else
                            target = barrelTextImage;
                        break;
                    case 3:
                        x = this.frontmouthRect[0] + this.frontmouthRect[2] / 2;
                        y = this.frontmouthRect[1] - this.frontmouthRect[3]
                                / 2;
                        if (j == 0)
                            target = frontmouthImage;
                        else
                            target = frontmouthTextImage;
                        break;
                    case 4:
                        x = this.cartridgeRect[0] + this.cartridgeRect[2] / 2;
                        y = this.cartridgeRect[1] - this.cartridgeRect[3] / 2;
                        if (j == 0)
                            target = cartridgeImage;
                        else
                            target = cartridgeTextImage;
                        break;
                    case 5:
                        x = this.stockRect[0] + this.stockRect[2] / 2;
                        y = this.stockRect[1] - this.stockRect[3] / 2;
                        if (j == 0)
                            target = stockImage;
                        else
                            target = stockTextImage;
                        break;
                    case 6:
                        x = this.scopeRect[0] + this.scopeRect[2] / 2;
                        y = this.scopeRect[1] - this.scopeRect[3] / 2;
                        if (j == 0)
                            target = scopeImage;
                        else
                            target = scopeTextImage;
                        break;
                }

                // The scale is read on both passes but applied only to the part images in the
                // second pass; slot images stay at scale 1.
                float s = CollectionAssets
                        .getScale(index * 10 + i);

                if (j == 0) {
                    // Textures are loaded again here as well as in the constructor, so a later
                    // call to layoutSlots also resets any texture changed since.
                    target.setTexture(SpriteManager.instance.getTexture(CollectionAssets
                            .getTextureName(index * 10 + i)));
                    target.setScale(1f);
                    target.setCenter(x, y);
                } else {
                    target.setTexture(SpriteManager.instance.getTexture(CollectionAssets
                            .getPartName(index * 10 + i)));
                    target.setScale(s);
                    // Part images sit 2 units below the slot centre, since y grows upward, and are
                    // drawn at their per-part scale.
                    target.setCenter(x, y - 2);
                }
            }
        }
    }

    /**
     * Takes a slot number from 2 to 6; any other value throws ArrayIndexOutOfBoundsException. For
     * index 1, the barrel (2) reads flag 1*5 + indexMap[0] = 9, and the scope (6) reads flag 1*5 +
     * indexMap[4] = 5.
     */
    private boolean isOwned(int partNum) {
        return WeaponCatalog.unlockFlags[
index * 5 + indexMap[partNum - 2]];
    }

    /**
     * Reads the flags only when called, so it has to run again after unlockFlags change for the
     * panel to follow. Each slot uses the same flag as isOwned: a set flag shows the part image
     * and hides the slot image, and a clear flag does the reverse.
     */
    public void refreshSlotStates() {
        for (int i = 2; i < 7; i++) {
            if (WeaponCatalog.unlockFlags[
index * 5 + indexMap[i - 2]]) {
                switch (i) {
                    case 2:
                        barrelTextImage.setVisible(true);
                        barrelImage.setVisible(false);
                        break;
                    case 3:
                        frontmouthTextImage.setVisible(true);
                        frontmouthImage.setVisible(false);
                        break;
                    case 4:
                        cartridgeTextImage.setVisible(true);
                        cartridgeImage.setVisible(false);
                        break;
                    case 5:
                        stockTextImage.setVisible(true);
                        stockImage.setVisible(false);
                        break;
                    case 6:
                        scopeTextImage.setVisible(true);
                        scopeImage.setVisible(false);
                        break;
                }
            } else {

                switch (i) {
                    case 2:
                        barrelImage.setVisible(true);
                        barrelTextImage.setVisible(false);
                        break;
                    case 3:
                        frontmouthImage.setVisible(true);
                        frontmouthTextImage.setVisible(false);
                        break;
                    case 4:
                        cartridgeImage.setVisible(true);
                        cartridgeTextImage.setVisible(false);
                        break;
                    case 5:
                        stockImage.setVisible(true);
                        stockTextImage.setVisible(false);
                        break;
                    case 6:
                        scopeImage.setVisible(true);
                        scopeTextImage.setVisible(false);
                        break;
                }
            }
        }

    }

    /**
     * Hiding must come before reassignment. hideCorners works on whatever the statics hold, so
     * this step hides the frame of the previously touched panel; swapping first would leave that
     * frame visible next to the new one.
     */
    private void selectCorners() {
        hideCorners();
        gunTopLeft = this.cornerTopLeft;
        gunTopRight = this.cornerTopRight;
        gunBottomLeft = this.cornerBottomLeft;
        gunBottomRight = this.cornerBottomRight;
    }

    /**
     * The frame sits 5 units outside the rect, then shifts by the shared offsets. For gunRect
     * {100, 300, 40, 20}: top-left (100-5-12, 300+5+40) = (83, 345), top-right (133, 345),
     * bottom-left (83, 300-20-5+40) = (83, 315), bottom-right (133, 315).
     */
    private void showGunInfo() {
        selectCorners();
        gunTopLeft.setTopLeft(gunRect[0] - 5 - offsetX, gunRect[1] + 5
                + offsetY);
        gunTopRight.setTopRight(gunRect[0] + gunRect[2] + 5 - offsetX,
                gunRect[1] + 5 + offsetY);
        gunBottomLeft.setBottomLeft(gunRect[0] - 5 - offsetX, gunRect[1]
                - gunRect[3] - 5 + offsetY);
        gunBottomRight.setBottomRight(gunRect[0] + gunRect[2] + 5 - offsetX,
                gunRect[1] - gunRect[3] - 5 + offsetY);
        // Ends with the gun's name rather than an ownership check, since the gun picture has no
        // flag of its own here.
        showGunName();
    }

    /**
     * Same frame arithmetic as showGunInfo but around barrelRect; the barrel is slot 2 in isOwned.
     */
    private void showBarrelInfo() {
        selectCorners();
        gunTopLeft.setTopLeft(barrelRect[0] - 5 - offsetX, barrelRect[1] + 5
                + offsetY);
        gunTopRight.setTopRight(barrelRect[0] + barrelRect[2] + 5 - offsetX,
                barrelRect[1] + 5 + offsetY);
        gunBottomLeft.setBottomLeft(barrelRect[0] - 5 - offsetX, barrelRect[1]
                - barrelRect[3] - 5 + offsetY);
        gunBottomRight.setBottomRight(barrelRect[0] + barrelRect[2] + 5 - offsetX,
                barrelRect[1] - barrelRect[3] - 5 + offsetY);
        // A collected part shows its own description texture; an uncollected one falls back to the
        // generic tip from showDefaultInfo.
        if (isOwned(2))
            showInfoText("collection_barrel_text");
        else
            showDefaultInfo();
    }

    /**
     * Frames stockRect; the stock is slot 5, which reads flag index*5 + indexMap[3] = index*5 + 2.
     */
    private void showStockInfo() {
        selectCorners();
        gunTopLeft.setTopLeft(stockRect[0] - 5 - offsetX, stockRect[1] + 5
                + offsetY);
        gunTopRight.setTopRight(stockRect[0] + stockRect[2] + 5 - offsetX,
                stockRect[1] + 5 + offsetY);
        gunBottomLeft.setBottomLeft(stockRect[0] - 5 - offsetX, stockRect[1]
                - stockRect[3] - 5 + offsetY);
        gunBottomRight.setBottomRight(stockRect[0] + stockRect[2] + 5 - offsetX,
                stockRect[1] - stockRect[3] - 5 + offsetY);
        if (isOwned(5))
            showInfoText("collection_stock_text");
        else
            showDefaultInfo();
    }

    /**
     * Frames cartridgeRect; the cartridge is slot 4, which reads flag index*5 + indexMap[2] =
     * index*5 + 3.
     */
    private void showCartridgeInfo() {
        selectCorners();
        gunTopLeft.setTopLeft(cartridgeRect[0] - 5 - offsetX, cartridgeRect[1]
                + 5 + offsetY);
        gunTopRight.setTopRight(cartridgeRect[0] + cartridgeRect[2] + 5 - offsetX,
                cartridgeRect[1] + 5 + offsetY);
        gunBottomLeft.setBottomLeft(cartridgeRect[0] - 5 - offsetX, cartridgeRect[1]
                - cartridgeRect[3] - 5 + offsetY);
        gunBottomRight.setBottomRight(cartridgeRect[0] + cartridgeRect[2] + 5 - offsetX,
                cartridgeRect[1] - cartridgeRect[3] - 5 + offsetY);
        if (isOwned(4))
            showInfoText("collection_cartridge_text");
        else
            showDefaultInfo();
    }

    /**
     * Frames scopeRect; the scope is slot 6, which reads flag index*5 + indexMap[4] = index*5 + 0.
     */
    private void showScopeInfo() {
        selectCorners();
        gunTopLeft.setTopLeft(scopeRect[0] - 5 - offsetX, scopeRect[1] + 5
                + offsetY);
        gunTopRight.setTopRight(scopeRect[0] + scopeRect[2] + 5 - offsetX,
                scopeRect[1] + 5 + offsetY);
        gunBottomLeft.setBottomLeft(scopeRect[0] - 5 - offsetX, scopeRect[1]
                - scopeRect[3] - 5 + offsetY);
        gunBottomRight.setBottomRight(scopeRect[0] + scopeRect[2] + 5 - offsetX,
                scopeRect[1] - scopeRect[3] - 5 + offsetY);
        if (isOwned(6))
            showInfoText("collection_scope_text");
        else
            showDefaultInfo();
    }

    /**
     * Frames frontmouthRect; the front mouth is slot 3, which reads flag index*5 + indexMap[1] =
     * index*5 + 1.
     */
    private void showFrontmouthInfo() {
        selectCorners();
        gunTopLeft.setTopLeft(frontmouthRect[0] - 5 - offsetX, frontmouthRect[1]
                + 5 + offsetY);
        gunTopRight.setTopRight(
                frontmouthRect[0] + frontmouthRect[2] + 5 - offsetX,
                frontmouthRect[1] + 5 + offsetY);
        gunBottomLeft.setBottomLeft(frontmouthRect[0] - 5 - offsetX, frontmouthRect[1]
                - frontmouthRect[3] - 5 + offsetY);
        gunBottomRight.setBottomRight(frontmouthRect[0] + frontmouthRect[2] + 5 - offsetX,
                frontmouthRect[1] - frontmouthRect[3] - 5 + offsetY);
        if (isOwned(3))
            showInfoText("collection_frontmouth_text");
        else
            showDefaultInfo();
    }
}
