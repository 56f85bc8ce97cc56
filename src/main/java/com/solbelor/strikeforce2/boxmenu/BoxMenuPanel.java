package com.solbelor.strikeforce2.boxmenu;

import com.solbelor.glengine3d.core.action.ActionPool;
import com.solbelor.glengine3d.core.action.Recyclable;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.pool.ChapterPool;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.sound.SoundManager;

// BoxMenuPanel contains the box, and holds the box animator
public class BoxMenuPanel {

    // when set, the menu is closed after the box has shut
    public boolean autoClose;

    // the component contains two doors and dust
    public Component root;

    private SingleFrameSprite leftDoor;
    private SingleFrameSprite rightDoor;
    private SingleFrameSprite lockUp;
    private SingleFrameSprite lockDown;

    // the animator sprite attaches to the box
    private BonusBox animator;

    // resting positions of the doors and the lock
    private float leftDoorX;
    private float leftDoorY;
    private float rightDoorX;
    private float rightDoorY;
    private float lockUpY;
    private float lockDownY;

    // state 1 to idle, state 2 to animating
    public int state = 1;

    // pool for dust sprite
    private ChapterPool pool;

    // id of this box
    private int boxId;

    public BoxMenuPanel(int boxId) {
        root = new Component();
        root.setSize(211, 252);
        // its parts are placed from its top-left corner, where the box menu places it
        root.setAnchor(0, 0);
        createSprites();
        layoutSprites();
        pool = new ChapterPool(10);

        this.boxId = boxId;
    }

    private void createSprites() {
        leftDoor = new SingleFrameSprite(
                SpriteManager.TextureLoader.getRegion("t_boxMenuDoorLeft"));
        rightDoor = new SingleFrameSprite(
                SpriteManager.TextureLoader.getRegion("t_boxMenuDoorRight"));
        lockUp = new SingleFrameSprite(
                SpriteManager.TextureLoader.getRegion("t_boxMenuLockUp"));
        lockDown = new SingleFrameSprite(
                SpriteManager.TextureLoader.getRegion("t_boxMenuLockDown"));
        animator = new BonusBox(root, this);
    }

    private void layoutSprites() {
        root.addChild(leftDoor);
        root.addChild(rightDoor);
        root.addChild(lockUp);
        root.addChild(lockDown);
        animator.resetPosition();
        root.setLeftTopPosition(0, 0);
        leftDoor.setLeftTopPosition(0, 0);
        rightDoor.setRightTopPosition(211, 0);
        lockUp.setLeftTopPosition(88, -15);
        lockDown.setLeftTopPosition(90, -230);
    }

    // remember the resting positions and enable the panel
    public void show() {
        autoClose = false;
        leftDoorX = leftDoor.getX();
        leftDoorY = leftDoor.getY();
        rightDoorX = rightDoor.getX();
        rightDoorY = rightDoor.getY();
        lockUpY = lockUp.getY();
        lockDownY = lockDown.getY();
        animator.savePosition();

        root.setEnabled(true);
    }

    // play the door open animation
    // this method is called when the doors have finished shaking
    private void playDoorsOpen() {
        SoundManager.playSound(SoundManager.boardSeparate);
        ActionPool.getInstance().playMove(leftDoor, new int[]{20},
                new float[]{leftDoorX - 40, leftDoorY - 2,
                        leftDoorX - 120, leftDoorY});
        ActionPool.getInstance().playMove(rightDoor, new int[]{20},
                new float[]{rightDoorX + 40, rightDoorY + 1,
                        rightDoorX + 120, rightDoorY});

        leftDoor.setOnActionFinished(new Recyclable() {
            @Override
            public void recycle() {
                GameManager.menuScene.settingsPanel.showReward();
            }
        });
    }

    // the box is triggered
    // play the animation
    public void openBox() {
        // prepare the content animator for this box
        animator.prepareReward(boxId);
        state = 2;

        ActionPool.getInstance().playMove(lockUp, new int[]{2, 2, 2, 6},
                new float[]{lockUp.getX(), lockUpY, lockUp.getX(), lockUpY + 3,
                        lockUp.getX(), lockUpY, lockUp.getX(), lockUpY + 30,
                        lockUp.getX(), lockUpY + 30,});
        ActionPool.getInstance().playMove(lockDown, new int[]{2, 2, 2, 6},
                new float[]{lockDown.getX(), lockDownY, lockDown.getX(),
                        lockDownY - 3, lockDown.getX(), lockDownY, lockDown.getX(),
                        lockDownY - 30, lockDown.getX(), lockDownY - 30,});

        // spawn the dust once the lock has opened
        lockDown.setOnActionFinished(new Recyclable() {
            @Override
            public void recycle() {
                StarDustEffect[] dusts = new StarDustEffect[15];
                for (int i = 0; i < dusts.length; i++) {
                    dusts[i] = (StarDustEffect) pool.obtain();
                    root.addChild(dusts[i].sprite);
                    dusts[i].spawn((leftDoorX + rightDoorX) / 2f, leftDoorY,
                            pool);
                }
            }
        });

        SoundManager.playSound(SoundManager.boardSeparate);

        ActionPool.getInstance().playMove(leftDoor, new int[]{12, 2, 2, 8},
                new float[]{leftDoorX, leftDoorY,
                        leftDoorX, leftDoorY,
                        leftDoorX - 2, leftDoorY - 1,
                        leftDoorX - 3, leftDoorY + 1,
                        leftDoorX - 40, leftDoorY - 2});
        ActionPool.getInstance().playMove(rightDoor, new int[]{12, 2, 2, 8},
                new float[]{rightDoorX, rightDoorY,
                        rightDoorX, rightDoorY,
                        rightDoorX + 2, rightDoorY + 2,
                        rightDoorX + 3, rightDoorY,
                        rightDoorX + 40, rightDoorY + 1});

		// once the doors have cracked open, show the content and slide the doors apart
        rightDoor.setOnActionFinished(new Recyclable() {
            @Override
            public void recycle() {
                animator.show();
                playDoorsOpen();
            }
        });
    }

    // spawn dust and play the closing bounce of the doors and the lock
    private void spawnRewardStars() {
        StarDustEffect[] dusts = new StarDustEffect[15];
        for (int i = 0; i < dusts.length; i++) {
            dusts[i] = pool.obtain();
            root.addChild(dusts[i].sprite);
            dusts[i].spawn((leftDoorX + rightDoorX) / 2f, leftDoorY, pool);
        }

        SoundManager.playSound(SoundManager.boardStrike);

        ActionPool.getInstance().playMove(leftDoor, new int[]{2, 1},
                new float[]{leftDoorX, leftDoorY,
                        leftDoorX - 3, leftDoorY + 3,
                        leftDoorX, leftDoorY});
        ActionPool.getInstance().playMove(rightDoor, new int[]{2, 1},
                new float[]{rightDoorX, rightDoorY + 1,
                        rightDoorX + 2, rightDoorY,
                        rightDoorX, rightDoorY});

        ActionPool.getInstance().playMove(lockUp, new int[]{7, 3, 2, 2},
                new float[]{lockUp.getX(), lockUpY + 30,
                        lockUp.getX(), lockUpY + 30,
                        lockUp.getX(), lockUpY,
                        lockUp.getX(), lockUpY + 3,
                        lockUp.getX(), lockUpY});
        ActionPool.getInstance().playMove(lockDown, new int[]{7, 2, 2, 2},
                new float[]{lockDown.getX(), lockDownY - 30,
                        lockDown.getX(), lockDownY - 30,
                        lockDown.getX(), lockDownY,
                        lockDown.getX(), lockDownY - 3,
                        lockDown.getX(), lockDownY});

        // when the lock has closed, return to idle and report the closed box
        lockDown.setOnActionFinished(new Recyclable() {
            @Override
            public void recycle() {
                state = 1;
                GameManager.menuScene.settingsPanel.resetOpenButton(boxId);

				// close the menu too if auto close was requested
                if (autoClose) {
                    GameManager.menuScene.settingsPanel.closeMenu();

                }
            }
        });
    }

    public void closeBox() {
        state = 2;

        SoundManager.playSound(SoundManager.boardStrike);
        ActionPool.getInstance().playMove(leftDoor, new int[]{5, 3},
                new float[]{leftDoorX - 120, leftDoorY, leftDoorX - 40,
                        leftDoorY, leftDoorX, leftDoorY});
        ActionPool.getInstance().playMove(rightDoor, new int[]{5, 3, 2, 1},
                new float[]{rightDoorX + 120, rightDoorY, rightDoorX + 40,
                        rightDoorY, rightDoorX, rightDoorY + 1, rightDoorX + 2,
                        rightDoorY, rightDoorX, rightDoorY});

		// spawn the dust once the doors have shut
        leftDoor.setOnActionFinished(new Recyclable() {
            @Override
            public void recycle() {
                spawnRewardStars();
            }
        });
    }

    // call this method to update the content animator
    public void update() {
        animator.open();
    }

    public void setAutoClose(boolean b) {
        autoClose = b;
    }
}
