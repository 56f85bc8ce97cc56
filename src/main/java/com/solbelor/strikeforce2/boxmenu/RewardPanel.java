/*
 * Shows a reward popup and plays it as a five-step animation. The per-frame updatable that
 * bindListeners adds to root drives the steps. init() must run once before show(). setReward()
 * fills in the icon and count, setRewardIndex() picks what is granted, and show() resets the state
 * and starts the sequence. Each frame advance() checks step; a step starts its ActionPool
 * animations once, guarded by busy, and the finish callback on one sprite moves step forward and
 * clears busy. The panel fades in, slides the title and item in, flashes the glow, slides
 * everything out and grants the reward, then fades out and calls hide().
 */
package com.solbelor.strikeforce2.boxmenu;

import com.solbelor.glengine3d.core.action.ActionPool;
import com.solbelor.glengine3d.core.action.Recyclable;
import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.glengine3d.core.listener.touch.TouchListener;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.glengine3d.scene.node.sprite.text.TextLabel;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.sound.SoundManager;

public class RewardPanel {

    // main background sprite
    // Used to set alpha, and detect touch event
    private SingleFrameSprite background;

    // The flare picture behind the RewardPanel
    private SingleFrameSprite backgroundGlow;

    // picture contains words
    private SingleFrameSprite title;

    // item icon and item count
    private Component itemGroup;
    private SingleFrameSprite itemIcon;
    private TextLabel countLabel;

    // confirm picture
    private SingleFrameSprite confirmButton;

    public Component root;

    // panel state
    private int step;
    /**
     * Step 3 reads values of 100 and up as collection rewards and lower values as gun unlocks.
     * show() does not reset this field, so an index carries over to the next showing unless it is
     * set again.
     */
    private int rewardIndex = -1;
    /**
     * Gates the updatable: while false, per-frame updates skip advance(). It is cleared only after
     * the final fade.
     */
    private boolean active = false;
    /**
     * True while the current step's animation runs. advance() is called every frame, so this flag
     * makes each step start its actions once instead of restarting them every frame.
     */
    private boolean busy = false;

    /**
     * Only creates and attaches an empty root; the sprites do not exist until init() runs.
     */
    public RewardPanel(Component parent) {
        root = new Component();
        parent.addChild(root);
    }

    /**
     * Order matters: addToScene and bindListeners use the sprites that createSprites builds, so
     * calling them first would hit null fields.
     */
    public void init() {
        createSprites();
        addToScene();
        bindListeners();
    }

    private void createSprites() {
        background = new SingleFrameSprite(
                SpriteManager.TextureLoader.getRegion("gear_bg"));
        backgroundGlow = new SingleFrameSprite(
                SpriteManager.TextureLoader.getRegion("t_boxMenuGotBg"));
        title = new SingleFrameSprite(
                SpriteManager.TextureLoader.getRegion("t_boxMenuGot"));
        itemIcon = new SingleFrameSprite();
        // The eleven regions line up with the eleven characters of "0123456789x", which cover
        // every character setReward writes.
        countLabel = new TextLabel(SpriteManager.TextureLoader.getRegions(
                "t_boxMenuGotNum", 11), "0123456789x");
        itemGroup = new Component();
        // Sized 854 by 480, whose center 427, 240 is where background and backgroundGlow are
        // placed.
        itemGroup.setSize(854, 480);
        confirmButton = new SingleFrameSprite(
                SpriteManager.TextureLoader.getRegion("t_boxMenuCon"));
    }

    private void bindListeners() {
        background.setTouchable(true);
        background.setTouchListener(new TouchListener() {
            @Override
            public void onTouch(float x, float y) {
            }
        });

        // Runs every frame and drives the whole sequence once show() sets active.
        root.addUpdatable(new Updatable() {
            @Override
            public void update() {
                if (active) {
                    advance();
                }
            }
        });
    }

    private void addToScene() {
        root.addChild(background);
        root.addChild(backgroundGlow);
        root.addChild(confirmButton);
        root.addChild(title);
        root.addChild(itemGroup);
        // The icon and count are children of itemGroup, so the slide animations move both by
        // moving itemGroup alone.
        itemGroup.addChild(itemIcon);
        itemGroup.addChild(countLabel);

        background.setPosition(427, 240);
        background.setScale(20f);

        backgroundGlow.setPosition(427, 240);

        root.setVisible(false);
    }

    /**
     * iconRotate is passed to setScale, so it sets the icon's size. The icon is placed at 440 plus
     * its own width (a 60-wide icon lands at x 500) and the count 20 past the icon's right edge.
     * show() later overrides the title and itemGroup positions, so only the icon and label offsets
     * set here last.
     */
    public void setReward(String iconName, int count, float iconRotate) {
        itemIcon.setElement(
SpriteManager.TextureLoader.getRegion(iconName));
        countLabel.setText("x" + count);
        itemIcon.setScale(iconRotate);
        title.setPosition(-150, 240);
        itemGroup.setPosition(427, 240);
        itemIcon.setPosition(440 + itemIcon.getWidth(), 240);
        countLabel.setPosition(itemIcon.getRight() + 20, 240);
    }

    // index of the reward granted when the panel slides out, -1 for none
    public void setRewardIndex(int i) {
        rewardIndex = i;
    }

    /**
     * Resets every piece the sequence moves: step 0, busy false, confirm button hidden at 450,
     * 300, title off the left at -150, itemGroup off the right at 900, and the glow fully
     * transparent. Must follow init().
     */
    public void show() {
        root.setVisible(true);
        step = 0;
        active = true;
        busy = false;
        confirmButton.setPosition(450, 300);
        confirmButton.setVisible(false);
        title.setPosition(-150, 240);
        itemGroup.setPosition(900, 240);
        backgroundGlow.setColor(1f, 1f, 1f, 0);
    }

    // hide this panel and report it
    private void hide() {
        // Called only from step 4's finish callback; it leaves active to its caller and busy to
        // the next show().
        root.setVisible(false);
        GameManager.menuScene.settingsPanel.finishOpening();
    }

    // animation steps
    private void advance() {
        switch (step) {
            case 0:
                if (!busy) {
                    busy = true;
                    // Fades the background alpha from 0 to 0.9; the int array has one entry per
                    // gap between the two color keyframes.
                    ActionPool.getInstance().playColor(
                            background,
                            new int[]{5},
                            new float[][]{new float[]{1f, 1f, 1f, 0f},
                                    new float[]{1f, 1f, 1f, 0.9f}});
                    // The finish callback, not the update loop, moves to step 1, so the next step
                    // waits for this fade to end.
                    background.setOnActionFinished(new Recyclable() {
                        @Override
                        public void recycle() {
                            step = 1;
                            busy = false;
                        }
                    });
                }
                break;

            case 1:
                if (!busy) {
                    busy = true;
                    // The confirm button appears only now, then fades from alpha 0 to 1.
                    confirmButton.setVisible(true);
                    SoundManager.playSound(SoundManager.missionSuccess);
                    ActionPool.getInstance().playColor(
                            confirmButton,
                            new int[]{5},
                            new float[][]{new float[]{1f, 1f, 1f, 0f},
                                    new float[]{1f, 1f, 1f, 1f}});
                    // Positions come as x, y pairs, one more pair than durations: the title goes
                    // -150 to 100 to 310 at y 240, while itemGroup goes 900 to 650 to 450.
                    ActionPool.getInstance().playMove(title, new int[]{2, 3},
                            new float[]{-150, 240, 100, 240, 310, 240});
                    ActionPool.getInstance().playMove(
                            itemGroup,
                            new int[]{2, 3},
                            new float[]{900, 240,
                                    650, 240, 450.0f, 240.0f});
                    // Only the title's finish advances the step; its move uses the same durations
                    // as the itemGroup move, so the two end together.
                    title.setOnActionFinished(new Recyclable() {
                        @Override
                        public void recycle() {
                            step = 2;
                            busy = false;
                        }
                    });
                }
                break;

            case 2:
                if (!busy) {
                    busy = true;
                    // Alpha keyframes run 0, 0.6, 1, 0.8, 1, 0 with five durations, so the glow
                    // flares, flickers and then fades out over the long last segment of 22.
                    ActionPool.getInstance().playColor(
                            backgroundGlow,
                            new int[]{2, 4, 2, 6, 22},
                            new float[][]{new float[]{1f, 1f, 1f, 0f},
                                    new float[]{1f, 1f, 1f, 0.6f},
                                    new float[]{1f, 1f, 1f, 1f},
                                    new float[]{1f, 1f, 1f, 0.8f},
                                    new float[]{1f, 1f, 1f, 1f},
                                    new float[]{1f, 1f, 1f, 0f}});
                    backgroundGlow.setOnActionFinished(new Recyclable() {
                        @Override
                        public void recycle() {
                            step = 3;
                            busy = false;
                        }
                    });
                }
                break;

            case 3:
                if (!busy) {
                    busy = true;
                    // All three pieces slide right past 854 with the same durations, each first
                    // easing a little right and then leaving. For example, the confirm button goes
                    // 450 to 570 to 1140.
                    ActionPool.getInstance().playMove(
                            confirmButton,
                            new int[]{3, 2},
                            new float[]{450.0f, 300.0f, 570.0f, 300.0f,
                                    1140.0f, 300.0f});
                    ActionPool.getInstance().playMove(title, new int[]{3, 2},
                            new float[]{310, 240, 430, 240, 1000, 240});
                    ActionPool.getInstance().playMove(
                            itemGroup,
                            new int[]{3, 2},
                            new float[]{450.0f, 240.0f,
                                    600, 240, 1170.0f, 240.0f});
                    // itemGroup's finish both advances to step 4 and grants the reward, so the
                    // grant happens once the item has left.
                    itemGroup.setOnActionFinished(new Recyclable() {
                        @Override
                        public void recycle() {
                            step = 4;
                            busy = false;

                            if (rewardIndex != -1) {
                                int i = rewardIndex;

                                SoundManager
                                        .playSound(SoundManager.missionSuccess);

                                // Indices of 100 and up map to collection rewards by subtracting
                                // 100, e.g. 103 plays collection reward 3; smaller values play a
                                // gun unlock.
                                if (i >= 100) {
                                    i -= 100;
                                    GameManager.menuScene.settingsPanel.playCollectionReward(i);
                                } else {
                                    GameManager.menuScene.settingsPanel.playGunUnlock(i);
                                }
                            }
                        }
                    });
                }
                break;

            case 4:
                if (!busy) {
                    busy = true;
                    // Reverses step 0, fading the background from 0.9 back to 0.
                    ActionPool.getInstance().playColor(
                            background,
                            new int[]{5},
                            new float[][]{new float[]{1f, 1f, 1f, 0.9f},
                                    new float[]{1f, 1f, 1f, 0f}});
                    background.setOnActionFinished(new Recyclable() {
                        @Override
                        public void recycle() {
                            // hide() reports finishOpening before active is cleared; busy stays
                            // true here, and show() resets it.
                            hide();
                            active = false;
                        }
                    });
                }
                break;

            // step never goes past 4, because step 4's callback clears active instead of advancing
            // step.
            default:
                break;
        }
    }
}
