/*
 * Builds two purchase rows, each showing one row of GameData.upgradeCosts, and moves them in and
 * out together. init must run before show or hide. show moves the rows from y -50 to their rest
 * positions, with the second row starting one segment later, and its finish callback sets
 * ShopScreen.freeGoldPending and GameState.mapActive, reopening ShopMenu's tab switching. hide
 * moves and fades the rows out, then hides the container and restores full opacity. Tapping a
 * row's buy button opens the purchase dialog for that row's cost entry.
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
import com.solbelor.strikeforce2.config.GameData;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.sound.SoundManager;

public class ShopPanels {
    /**
     * Row 0 shows cost entry 6 and row 1 entry 7, as computed in ShopItem.layout.
     */
    private ShopItem[] itemPanels = new ShopItem[2];
    public Component panelNode;

    public void init(Component parent) {
        this.panelNode = new Component();
        parent.addChild(this.panelNode);
        this.panelNode.setPosition(0.0f, 0.0f);
        this.itemPanels[0] = new ShopItem();
        this.itemPanels[1] = new ShopItem();
        this.itemPanels[0].init(this.panelNode, 0);
        this.itemPanels[1].init(this.panelNode, 1);
        this.panelNode.addChild(this.itemPanels[0].itemNode);
        this.panelNode.addChild(this.itemPanels[1].itemNode);
        // Positions are set after init because ShopItem.layout resets each itemNode to (0,0). Row
        // 0 rests at y 288 and row 1 at y 124.
        this.itemPanels[0].itemNode.setPosition(0.0f, 288.0f);
        this.itemPanels[1].itemNode.setPosition(0.0f, 124.0f);
    }

    public void show() {
        this.panelNode.setVisible(true);
        // Colours are reset to opaque white because hide fades both rows to alpha 0.
        this.itemPanels[0].itemNode.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        this.itemPanels[1].itemNode.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        ActionPool.getInstance().playMove(this.itemPanels[0].itemNode, new int[]{6}, new float[]{0.0f, -50.0f, 0.0f, 288.0f});
        // Row 1 has two segments over three points: it stays at (0,-50) for the first, then moves
        // to (0,124), so its rise starts one segment after row 0's.
        ActionPool.getInstance().playMove(this.itemPanels[1].itemNode, new int[]{4, 5}, new float[]{0.0f, -50.0f, 0.0f, -50.0f, 0.0f, 124.0f});
        // The callback is set on row 1; it raises the flag that ShopMenu's tab listeners wait for
        // and clear.
        this.itemPanels[1].itemNode.setRecyclable(new Recyclable() {
            @Override
            public void recycle() {
                ShopScreen.freeGoldPending = true;
                GameState.mapActive = true;
            }
        });
    }

    public void hide() {
        ActionPool.getInstance().playMove(this.itemPanels[0].itemNode, new int[]{6}, new float[]{0.0f, 288.0f, 0.0f, 550.0f});
        // Row 1 holds at y 124 for its first segment before moving to 550, while row 0 leaves at
        // once.
        ActionPool.getInstance().playMove(this.itemPanels[1].itemNode, new int[]{3, 5}, new float[]{0.0f, 124.0f, 0.0f, 124.0f, 0.0f, 550.0f});
        ActionPool.getInstance().playColor(this.itemPanels[0].itemNode, new int[]{6}, new float[][]{new float[]{1.0f, 1.0f, 1.0f, 1.0f}, new float[]{1.0f, 1.0f, 1.0f, 0.0f}});
        // Alpha ramps from 1 to 0; for row 1 the first segment keeps alpha 1, matching its hold in
        // place.
        ActionPool.getInstance().playColor(this.itemPanels[1].itemNode, new int[]{3, 5}, new float[][]{new float[]{1.0f, 1.0f, 1.0f, 1.0f}, new float[]{1.0f, 1.0f, 1.0f, 1.0f}, new float[]{1.0f, 1.0f, 1.0f, 0.0f}});
        this.itemPanels[1].itemNode.setRecyclable(new Recyclable() {
            @Override
            public void recycle() {
                // Hides the container and restores full opacity so the next show starts visible.
                ShopPanels.this.panelNode.setVisible(false);
                ShopPanels.this.itemPanels[0].itemNode.setColor(1.0f, 1.0f, 1.0f, 1.0f);
                ShopPanels.this.itemPanels[1].itemNode.setColor(1.0f, 1.0f, 1.0f, 1.0f);
            }
        });
    }

    /**
     * One purchase row. index picks cost row index + 6; columns 0 and 1 appear with an "x" prefix,
     * column 2 with a "g" suffix, and column 2 is also passed to the purchase dialog.
     */
    class ShopItem {
        private SingleFrameSprite bagIcon;
        private SingleFrameSprite buttonBg;
        private SingleFrameSprite buyButton;
        private SingleFrameSprite itemBg;
        public Component itemNode;
        private int index = 0;
        private SingleFrameSprite numberIcon;
        private SingleFrameSprite plainIcon;
        private TextLabel costText;
        private TextLabel quantityText;
        private TextLabel weightText;

        ShopItem() {
        }

        /**
         * The steps must run in this order: createWidgets assigns the sprites that addNodes,
         * layout and the listeners use, and layout reads index, which is set just before.
         */
        public void init(Component listNode, int i) {
            this.itemNode = new Component();
            listNode.addChild(this.itemNode);
            this.index = i;
            createWidgets(i);
            addNodes();
            layout();
            bindPressListeners();
            bindBuyButton(i);
        }

        private void createWidgets(int i) {
            this.itemBg = new SingleFrameSprite(SpriteManager.TextureLoader.getTexture("t_shopItemBg"));
            this.bagIcon = new SingleFrameSprite(SpriteManager.TextureLoader.getTexture("t_shopBag"));
            this.plainIcon = new SingleFrameSprite(SpriteManager.TextureLoader.getTexture("t_shopPlain"));
            this.numberIcon = new SingleFrameSprite(SpriteManager.TextureLoader.getTexture("t_shopNum_11"));
            this.buttonBg = new SingleFrameSprite(SpriteManager.TextureLoader.getTexture("t_shopBtnBg"));
            this.buyButton = new SingleFrameSprite(SpriteManager.TextureLoader.getTexture("t_shopBtnUp"));
            // The "x" prefix written in layout is in this glyph set, shared by quantityText and
            // costText; weightText uses a set holding the "g" suffix.
            this.quantityText = new TextLabel(SpriteManager.TextureLoader.getTextures("t_shopNum", 12), "0123456789x+");
            this.costText = new TextLabel(SpriteManager.TextureLoader.getTextures("t_shopNum", 12), "0123456789x+");
            this.weightText = new TextLabel(SpriteManager.TextureLoader.getTextures("t_shopBtnNum", 12), "0123456789cg");
        }

        private void addNodes() {
            this.itemNode.addChild(this.itemBg);
            this.itemNode.addChild(this.bagIcon);
            this.itemNode.addChild(this.plainIcon);
            this.itemNode.addChild(this.numberIcon);
            this.itemNode.addChild(this.buttonBg);
            this.itemNode.addChild(this.buyButton);
            this.itemNode.addChild(this.quantityText);
            this.itemNode.addChild(this.costText);
            this.itemNode.addChild(this.weightText);
        }

        private void layout() {
            this.itemNode.setPosition(0.0f, 0.0f);
            this.itemBg.setTopLeft(0.0f, 0.0f);
            this.bagIcon.setCenter(80.0f, -80.0f);
            this.plainIcon.setCenter(369.0f, -80.0f);
            this.numberIcon.setTopLeft(340.0f, -40.0f);
            // buyButton shares buttonBg's top-left, so it lies over the background.
            this.buttonBg.setTopLeft(700.0f, -23.0f);
            this.buyButton.setTopLeft(700.0f, -23.0f);
            this.quantityText.setPosition(237.0f, -50.0f);
            this.costText.setPosition(613.0f, -50.0f);
            this.weightText.setPosition(720.0f, -48.0f);
            // The shop items start at row 6 of the cost table.
            this.quantityText.setText("x" + GameData.upgradeCosts[this.index + 6][0]);
            this.costText.setText("x" + GameData.upgradeCosts[this.index + 6][1]);
            // For example, index 1 reads row 7, and a value v in its column 2 is shown as "vg".
            this.weightText.setText(String.valueOf(GameData.upgradeCosts[this.index + 6][2]) + "g");
        }

        /**
         * Drag shows the pressed texture and moves weightText 5 down; press restores the texture
         * and moves it back 5. Both moves are relative, so they must stay paired or the label
         * drifts.
         */
        private void bindPressListeners() {
            this.buyButton.addTouchDragListener(new TouchDragListener() {
                @Override
                public void onDrag(float x, float y) {
                    ShopItem.this.buyButton.setElement(SpriteManager.TextureLoader.getTexture("t_shopBtnDown"));
                    ShopItem.this.weightText.moveBy(0.0f, -5.0f);
                }
            });
            this.buyButton.addTouchPressListener(new TouchPressListener() {
                @Override
                public void onPress(float x, float y) {
                    ShopItem.this.buyButton.setElement(SpriteManager.TextureLoader.getTexture("t_shopBtnUp"));
                    ShopItem.this.weightText.moveBy(0.0f, 5.0f);
                }
            });
        }

        private void bindBuyButton(final int i) {
            this.buyButton.addTouchListener(new TouchListener() {
                @Override
                public void onTouch(float x, float y) {
                    SoundManager.playSound(SoundManager.tBtnClick6);
                    // i + 6 is the same cost row that this item's labels show.
                    ShopItem.this.buyItem(i + 6);
                }
            });
        }

        private void buyItem(int costIndex) {
            // Column 2 of the chosen row and the row index itself are passed to the purchase
            // dialog.
            GameManager.dialogs.purchaseDialog.show(3, 101, GameData.upgradeCosts[costIndex][2], costIndex);
        }
    }
}
