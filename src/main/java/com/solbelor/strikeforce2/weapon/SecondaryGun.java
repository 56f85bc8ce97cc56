/*
 * Builds and drives the on-screen secondary weapon: a scope sprite that follows touches, a
 * three-state gun sprite, a muzzle flash and a Gauge used as the reload countdown. Touches on
 * overlayRoot move the scope and flashRoot and switch firing on the main panel. startFire,
 * stopFire and showIdle move the gun sprite between timingA, timingB and timingC. updateGauge
 * starts the countdown, and when it ends update() moves rounds into the loaded count and brings
 * the scope back.
 */
package com.solbelor.strikeforce2.weapon;

import com.solbelor.glengine3d.core.listener.touch.TouchFilter;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.glengine3d.scene.node.sprite.textured.frame.FrameListener;
import com.solbelor.glengine3d.scene.node.sprite.textured.frame.FrameTiming;
import com.solbelor.glengine3d.input.PointerState;
import com.solbelor.glengine3d.geometry.FloatRect;
import com.solbelor.strikeforce2.util.AnimatedSprite;
import com.solbelor.strikeforce2.util.AnimationSprite;
import com.solbelor.strikeforce2.util.DebugLog;
import com.solbelor.strikeforce2.util.SpriteFrame;
import com.solbelor.strikeforce2.util.WeaponStats;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.gunshop.UiManager;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.h.gun.GunManager;

import java.util.ArrayList;
import java.util.List;

public class SecondaryGun implements Updatable {
    /**
     * Flash offsets indexed by gun id, in the same order as gunNames; refresh reads row [id] as x
     * then y, so both arrays need one entry for each gun id.
     */
    private static final int[][] gunOffsets = {{440, 135}, {450, 116}, {430, 133}, {480, 90}, {500, 110}, {495, 104}, {543, 130},
            {510, 93}, {458, 100}, {521, 95}, {501, 88}, {481, 63}, {475, 104}, {501, 80}};
    private AnimationSprite gunSprite;
    private AnimationSprite flashSprite;
    private float touchX;
    private float touchY;
    /**
     * Indexes 0, 1 and 2 pick spriteA, spriteB and spriteC of gunSprite; showIdle uses timingA,
     * startFire uses timingB and stopFire uses timingC.
     */
    private FrameTiming timingA = new FrameTiming(0, 3);
    private FrameTiming timingB = new FrameTiming(1, 3);
    private FrameTiming timingC = new FrameTiming(2, 3);
    /**
     * startFire cycles through all four for most guns, while gun id 12 only ever uses the first.
     */
    private FrameTiming[] flashTimings = {new FrameTiming(0, 3),
            new FrameTiming(1), new FrameTiming(2),
            new FrameTiming(3)};
    /**
     * A touch inside any of these four rectangles stops firing and leaves the scope where it is.
     */
    private FloatRect buttonRectA = new FloatRect(759, 145, 812, 198);
    private FloatRect buttonRectB = new FloatRect(789, 235, 842, 288);
    private FloatRect bottomRect = new FloatRect(0, 415, 854, 480);
    private FloatRect cornerRect = new FloatRect(12, 282, 66, 336);
    private String[] gunNames = {"t_gun_M92F", "t_gun_MP5", "t_gun_DE", "t_gun_UMP", "t_gun_M4", "t_gun_M16", "t_gun_RIFLE",
            "t_gun_M249", "t_gun_AK", "t_gun_PSG", "t_gun_AUG", "t_gun_M82A1", "t_gun_M32", "t_gun_AA1"};
    private int flashIndex = 0;
    public Component root = new Component();
    private Component overlayRoot;
    private Component flashRoot;
    private SingleFrameSprite scopeSprite;
    private Gauge gauge;

    public SecondaryGun(Component root) {
        root.addChild(this.root);
        overlayRoot = new Component();
        flashRoot = new Component();

        scopeSprite = new SingleFrameSprite(SpriteManager.TextureLoader.load("scope"));

        this.root.addChild(scopeSprite);
        this.root.addChild(flashRoot);
        this.root.addChild(overlayRoot);

        flashRoot.setPosition(854.0F, 0.0F);

        scopeSprite.setScale(2.0F);

        // Passing this as the listener makes update() below run when the gauge's eighth frame
        // ends.
        gauge = new Gauge();
        gauge.setSpeed(WeaponStats.getReloadTicks(GunManager.currentGun));
        gauge.setListener(this);
        this.root.addChild(gauge.component);
    }

    private void buildFireFrames() {
        DebugLog.logDefault("init fire>> " + GunManager.currentGun.id);

        // Gun id 12 gets a single seven-texture "gun_fire" sequence that hides the flash itself
        // when it ends. Other guns get four single-texture frames selected by flashTimings.
        if (GunManager.currentGun.id != 12) {
            AnimatedSprite fire1 = new AnimatedSprite(SpriteManager.TextureLoader.load(new String[]{"fire1_1"}), flashTimings[0]);
            AnimatedSprite fire2 = new AnimatedSprite(SpriteManager.TextureLoader.load(new String[]{"fire1_2"}), flashTimings[1]);
            AnimatedSprite fire3 = new AnimatedSprite(SpriteManager.TextureLoader.load(new String[]{"fire1_5"}), flashTimings[2]);
            AnimatedSprite fire4 = new AnimatedSprite(SpriteManager.TextureLoader.load(new String[]{"fire1_6"}), flashTimings[3]);

            flashSprite = new AnimationSprite(new AnimatedSprite[]{fire1, fire2, fire3, fire4});

        } else {
            AnimatedSprite sniperFire = new AnimatedSprite(SpriteManager.TextureLoader.loadSequence("gun_fire", 7), flashTimings[0],
                    new int[]{2, 2, 2, 2, 2, 2, 2}, 75, 69, GameManager.context.effectList.gunFire);

            // Because of this listener, stopFire and hideScope leave the id 12 flash visible and
            // let it play to the end.
            sniperFire.setFrameListener(new FrameListener() {
                @Override
                public void onFrameEnd() {
                    flashSprite.setVisible(false);
                }
            });
            flashSprite = new AnimationSprite(new AnimatedSprite[]{sniperFire});

        }
        flashRoot.addChild(flashSprite);

        flashSprite.setVisible(false);
    }

    /**
     * Builds the three states from textures named gunNames[id] plus "_0", "_1" and "_2", each
     * paired with the matching entry of effectList.gunFrames(id).
     */
    private void buildGunSprites() {
        List<SpriteFrame> spriteFrameA = new ArrayList<SpriteFrame>();

        spriteFrameA.add((SpriteFrame) GameManager.context.effectList.gunFrames(GunManager.currentGun.id).get(0));

        AnimatedSprite spriteA = new AnimatedSprite(SpriteManager.TextureLoader.load(new String[]{gunNames[GunManager.currentGun.id] + "_"
                + "0"}), timingA, new int[]{1}, 0, 0, spriteFrameA);

        spriteFrameA.clear();
        spriteFrameA.add((SpriteFrame) GameManager.context.effectList.gunFrames(GunManager.currentGun.id).get(1));

        AnimatedSprite spriteB = new AnimatedSprite(SpriteManager.TextureLoader.load(new String[]{gunNames[GunManager.currentGun.id] + "_"
                + "1"}), timingB, new int[]{1}, 0, 0, spriteFrameA);

        AnimatedSprite spriteC;

        // Guns 12 and 6 get a three-texture third state (suffixes _2 to _4), with gunFrames
        // entries 2 to 4 and {5, 5, 5} in place of {1}.
        if (GunManager.currentGun.id == 12 || GunManager.currentGun.id == 6) {

            spriteFrameA.clear();
            spriteFrameA.add((SpriteFrame) GameManager.context.effectList.gunFrames(GunManager.currentGun.id).get(2));
            spriteFrameA.add((SpriteFrame) GameManager.context.effectList.gunFrames(GunManager.currentGun.id).get(3));
            spriteFrameA.add((SpriteFrame) GameManager.context.effectList.gunFrames(GunManager.currentGun.id).get(4));
            spriteC = new AnimatedSprite(SpriteManager.TextureLoader.load(new String[]{gunNames[GunManager.currentGun.id] + "_"
                    + "2", gunNames[GunManager.currentGun.id] + "_" + "3",
                    gunNames[GunManager.currentGun.id] + "_" + "4"}), timingC, new int[]{5, 5, 5}, 0, 0, spriteFrameA);
        } else {
            spriteFrameA.clear();
            spriteFrameA.add((SpriteFrame) GameManager.context.effectList.gunFrames(GunManager.currentGun.id).get(2));

            spriteC = new AnimatedSprite(SpriteManager.TextureLoader.load(new String[]{gunNames[GunManager.currentGun.id] + "_"
                    + "2"}), timingC, new int[]{1}, 0, 0, spriteFrameA);
        }

        gunSprite = new AnimationSprite(new AnimatedSprite[]{spriteA, spriteB, spriteC});
        gunSprite.setTiming(timingA);

        flashRoot.addChild(gunSprite);
        gunSprite.setZoom(1.2f);
    }

    /**
     * Rebuilds the flash and gun sprites for GunManager.currentGun. It has to run before
     * startFire, stopFire and hideScope, which use flashSprite and gunSprite directly.
     */
    public void refresh() {
        // gunSprite exists only after an earlier refresh, so clearing on later calls keeps
        // flashRoot from holding two guns.
        if (gunSprite != null) {
            flashRoot.removeAllChildren();
        }

        flashRoot.setPosition(854.0F, 0.0F);

        buildFireFrames();
        buildGunSprites();

        if (GunManager.currentGun.id == 12) {
            flashSprite.setZoom(1.7f);
            flashSprite.setPosition(gunOffsets[GunManager.currentGun.id][0], gunOffsets[GunManager.currentGun.id][1]);
        } else {
            flashSprite.setZoom(3.0f);
            flashSprite.setPosition(gunOffsets[GunManager.currentGun.id][0], gunOffsets[GunManager.currentGun.id][1]);
        }

        gunSprite.setPosition(854 - gunSprite.getWidth(), 0.0F);

        // Uses the last recorded touch, with the same formula as setupInput and layout. The y
        // value maps touchY 0..480 onto -height/2..+height/2, so with a height of 200, touchY 240
        // gives 0 and touchY 480 gives 100. Touches right of x 750 add 120 in place of 250.
        if (touchX > 750) {
            flashRoot.setPosition(120.0F + touchX + gunSprite.getWidth(), touchY / 480f * gunSprite.getHeight() - gunSprite.getHeight() * 0.5f);
        } else {
            flashRoot.setPosition(touchX + gunSprite.getWidth() + 250.0F, touchY / 480f * gunSprite.getHeight() - gunSprite.getHeight() * 0.5f);
        }
    }

    /**
     * Records the position of every touch, even one over a button or one before the gun exists, so
     * refresh and getTouchX/getTouchY see the latest point.
     */
    public void setupInput() {
        overlayRoot.setTouchFilter(new TouchFilter() {
            @Override
            public boolean accept(PointerState ps) {
                touchX = ps.getX();
                touchY = ps.getY();

                if (gunSprite != null) {
                    if (buttonRectA.contains(touchX, touchY) || buttonRectB.contains(touchX, touchY)) {
                        UiManager.getInstance().mainPanel.setFiring(false);
                    } else if (bottomRect.contains(touchX, touchY) || cornerRect.contains(touchX, touchY)) {
                        UiManager.getInstance().mainPanel.setFiring(false);
                    } else {
                        scopeSprite.setPosition(touchX, touchY);

                        if (touchX > 750) {
                            flashRoot.setPosition(120.0F + touchX + gunSprite.getWidth(), touchY / 480f * gunSprite.getHeight() - gunSprite.getHeight() * 0.5f);

                        } else {
                            flashRoot.setPosition(touchX + gunSprite.getWidth() + 250.0F, touchY / 480f * gunSprite.getHeight() - gunSprite.getHeight() * 0.5f);
                        }

                        // Action codes 0 and 5 start firing and codes 1 and 6 stop it; any other
                        // code only moves the scope and gun.
                        if (ps.getAction() == 0 || ps.getAction() == 5) {
                            UiManager.getInstance().mainPanel.setFiring(true);

                        } else if (ps.getAction() == 1 || ps.getAction() == 6) {
                            UiManager.getInstance().mainPanel.setFiring(false);
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * Gun id 12 restarts its single flash sequence on each shot. Other guns step flashIndex
     * through 0, 1, 2, 3 and back to 0, so consecutive shots show different flash frames.
     */
    public void startFire() {
        if (GunManager.currentGun.id == 12) {
            flashSprite.setTiming(flashTimings[0]);
            flashSprite.setVisible(true);
        } else {
            flashSprite.setTiming(flashTimings[flashIndex]);
            if (flashIndex == 3) {
                flashIndex = 0;
            } else {
                flashIndex++;
            }
            flashSprite.setVisible(true);
        }

        gunSprite.setTiming(timingB);
    }

    public void stopFire() {
        if (GunManager.currentGun.id != 12) {
            flashSprite.setVisible(false);
        }

        // The timings are compared by reference, so setTiming is skipped when timingC is already
        // current.
        if (gunSprite.getCurrentFrameType() != timingC) {
            gunSprite.setTiming(timingC);
        }
    }

    public void showIdle() {
        if (GunManager.currentGun.id != 12 && flashSprite != null) {
            flashSprite.setVisible(false);
        }

        if (gunSprite != null) {
            gunSprite.setTiming(timingA);
        }
    }

    /**
     * Goes back to the centred layout, stops the countdown without calling the listener and shows
     * the idle gun.
     */
    public void reset() {
        layout();
        gauge.stop();
        if (flashSprite != null) {
            flashSprite.setVisible(false);
        }
        showIdle();
    }

    public float getTouchX() {
        return touchX;
    }

    public float getTouchY() {
        return touchY;
    }

    /**
     * Checks visibility only, while isGaugeReady also needs the gauge to be running.
     */
    public boolean isGaugeActive() {
        return gauge.component.isVisible();
    }

    /**
     * Runs when the gauge's countdown completes and fills the loaded count from the spare pool, up
     * to the size. With magazineSize 30, loadedMagazine 10 and magazine 50, magazine drops to 30
     * and loadedMagazine becomes 30. With magazine 5, loadedMagazine becomes 15 and magazine
     * becomes 0. After gameOver the reserve fields are filled the same way.
     */
    @Override
    public void update() {
        if (GameState.gameOver) {
            if (GunManager.currentGun.reserve + GunManager.currentGun.loadedReserve >= GunManager.currentGun.reserveSize) {
                GunManager.currentGun.reserve -= (GunManager.currentGun.reserveSize - GunManager.currentGun.loadedReserve);
                GunManager.currentGun.loadedReserve = GunManager.currentGun.reserveSize;
            } else {
                GunManager.currentGun.loadedReserve += GunManager.currentGun.reserve;
                GunManager.currentGun.reserve = 0;
            }

            UiManager.getInstance().mainPanel.updateBulletText();

        } else {
            if (GunManager.currentGun.magazine + GunManager.currentGun.loadedMagazine >= GunManager.currentGun.magazineSize) {
                GunManager.currentGun.magazine -= (GunManager.currentGun.magazineSize - GunManager.currentGun.loadedMagazine);
                GunManager.currentGun.loadedMagazine = GunManager.currentGun.magazineSize;
            } else {
                GunManager.currentGun.loadedMagazine += GunManager.currentGun.magazine;
                GunManager.currentGun.magazine = 0;
            }

            UiManager.getInstance().mainPanel.updateBulletText();
        }

        // Shows the scope again, which updateGauge hid when the reload began.
        showScope();

        UiManager.getInstance().mainPanel.refreshWeaponInfo();
        UiManager.getInstance().mainPanel.startTimer();
    }

    /**
     * After gameOver the countdown takes 60 ticks, which is 7 per frame plus 4 extra ticks.
     * setSpeed runs even while a countdown is going, which changes the pace of the frames that
     * remain.
     */
    public void updateGauge() {
        if (GameState.gameOver) {
            gauge.setSpeed(60);
        } else {
            gauge.setSpeed(WeaponStats.getReloadTicks(GunManager.currentGun));
        }

        // The scope is hidden only when this call actually started the gauge.
        if (gauge.start()) {
            hideScope();
        }
    }

    /**
     * Reads the gauge's running flag directly.
     */
    public boolean isRunning() {
        return gauge.running;
    }

    public void showScope() {
        scopeSprite.setVisible(true);
    }

    public void hideScope() {
        scopeSprite.setVisible(false);
        if (GunManager.currentGun.id != 12)
            flashSprite.setVisible(false);
    }

    /**
     * Moves the stored touch, the scope and the gauge to 427, 240, half of the 854 by 480 area
     * that bottomRect spans. With touchY at 240, the gun's y offset works out to 0.
     */
    public void layout() {
        this.touchX = 427.0F;
        this.touchY = 240.0F;

        scopeSprite.setPosition(this.touchX, this.touchY);
        gauge.component.setPosition(this.touchX, this.touchY);

        if (gunSprite != null) {
            flashRoot.setPosition(this.touchX + gunSprite.getWidth() + 250.0F, this.touchY / 480f * gunSprite.getHeight() - 0.5f * gunSprite.getHeight());
        }
    }

    public boolean isGaugeReady() {
        return gauge.isActive();
    }

}
