/*
 * Runs an 854 by 480 overlay that offers the player a gun to try during a round, through one
 * shared instance. tryRandomChange or tryUnlockGun picks targetGunIndex and sets changing. Each
 * later call of update counts up, and after 150 calls it pauses the round, hides the HUD and shows
 * the overlay. The scene's own updatable then plays a spring animation in two phases: the
 * background grows to full size, then the gun images and text scale and fade in. Pressing OK swaps
 * GunManager.currentGun to the target, keeps the old gun in previousGun and resumes the round.
 * init must run before loadTexts or update, since both use the sprites it creates.
 */
package com.solbelor.strikeforce2.weapon;

import android.util.Log;

import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.glengine3d.core.listener.touch.TouchListener;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.glengine3d.util.RandomUtil;
import com.solbelor.strikeforce2.data.GameDatabase;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.util.DebugAssert;
import com.solbelor.strikeforce2.util.DebugLog;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.gunshop.UiManager;
import com.solbelor.strikeforce2.profile.PlayerProfile;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.scene.battle.RandomOffset;
import com.solbelor.strikeforce2.sound.SoundManager;
import com.solbelor.strikeforce2.h.gun.GunManager;

import java.util.List;

public class TryGunController
{
    private static TryGunController      instance               = null;
    private SingleFrameSprite            gunIcon;
    private SingleFrameSprite            background;
    private SingleFrameSprite            text;
    private SingleFrameSprite            gunImageA;
    private SingleFrameSprite            gunImageB;
    private SingleFrameSprite            okButton;
    /**
     * Set once a target gun is chosen. While set, update counts calls toward opening the overlay.
     * Clearing it, in update or reset, stops the countdown.
     */
    public boolean                       changing             = false;
    public Component                     scene;
    /**
     * Calls of update since changing was set. It is reset to 0 whenever a new change starts and
     * when the overlay opens.
     */
    public int                           changeTimer;
    /**
     * Id of the gun being offered, used as a key into GunTable.gunMap; -1 after reset or a failed
     * pick means there is none.
     */
    public int                           targetGunIndex;
    /**
     * Spring position. It is the background scale in phase 0 and the gun image scale in phase 1,
     * each started at 0.7 and driven toward 1.0.
     */
    public float                         progress;
    public float                         velocity;
    /**
     * Each frame, velocity keeps damping times its old value and adds springFactor times the gap
     * to 1.0. From progress 0.7 and velocity 0 the first step gives 0.09 (progress 0.79), and the
     * next gives 0.036 + 0.063 = 0.099 (progress 0.889).
     */
    public float                         springFactor         = 0.3f;
    public float                         damping              = 0.4f;
    /**
     * Alpha of the gun images and text during phase 1, raised by 0.1 a frame and capped at 1.0.
     */
    public float                         fadeAlpha            = 0.0f;
    /**
     * Animation step read by the scene's updatable: 0 grows the background, 1 fades in the gun,
     * and any other value (-1 once done) does nothing.
     */
    public int                           phase;
    /**
     * Gun that was current when OK last swapped guns; static, so it is shared rather than held per
     * instance.
     */
    public static GunData                previousGun;

    /**
     * Creates the instance on the first call; holding the class lock keeps two threads from each
     * building one.
     */
    public static TryGunController getInstance()
    {
        synchronized (TryGunController.class)
        {
            if (instance == null)
            {
                instance = new TryGunController();
            }

            return instance;
        }
    }

    public void setPhase(int id)
    {
        phase = id;
    }

    /**
     * Builds the overlay under parent, hidden until update shows it. The per-frame animation and
     * the OK handling are installed here, so this must run once before the other methods.
     */
    public void init(Component parent)
    {
        scene = new Component();
        scene.setSize(854, 480);

        gunIcon = new SingleFrameSprite();
        background = new SingleFrameSprite();
        text = new SingleFrameSprite();
        okButton = new SingleFrameSprite();

        gunImageA = new SingleFrameSprite();
        gunImageB = new SingleFrameSprite();

        parent.addChild(scene);
        scene.addChild(gunIcon);
        scene.addChild(background);
        scene.addChild(gunImageA);
        scene.addChild(gunImageB);
        scene.addChild(text);
        scene.addChild(okButton);

        // view init
        gunIcon.setScaleX(5.2f);
        gunIcon.setColor(1.0f, 1.0f, 1.0f, 0.7f);
        gunIcon.setTopLeft(-20, 490);
        gunIcon.setTouchListener(new TouchListener()
        {

            @Override
            public void onTouch(float x, float y)
            {
            }

        });

        scene.setVisible(false);

        scene.setUpdatable(new Updatable()
        {
            @Override
            public void update()
            {
                switch (phase)
                {
                    // Phase 0 grows the background along the spring. Once within 0.001 of 1.0 it
                    // snaps to scale 1 and restarts the spring at 0.7 for the gun image. It then
                    // reveals the images and text fully transparent so phase 1 can fade them in.
                    case 0:
                        velocity = velocity * damping + (1.0f - progress) * springFactor;
                        progress += velocity;

                        if (Math.abs(progress - 1.0f) < 0.001f)
                        {
                            setPhase(1);
                            progress = 0.7f;
                            velocity = 0.0f;

                            background.setScale(1.0f);
                            gunImageA.setVisible(true);
                            gunImageB.setVisible(true);
                            text.setVisible(true);

                            gunImageA.setColor(1.0f, 1.0f, 1.0f, 0.0f);
                            gunImageB.setColor(1.0f, 1.0f, 1.0f, 0.0f);
                            text.setColor(1.0f, 1.0f, 1.0f, 0.0f);

                            fadeAlpha = 0.0f;
                        }
                        else
                        {
                            background.setScale(progress);
                        }

                        break;

                    // Phase 1 scales gunImageA along the restarted spring while all three sprites
                    // fade in. After about ten frames fadeAlpha passes 1.0, is clamped, and the
                    // phase becomes -1, which the default case leaves idle, so the scale stops
                    // wherever the spring had reached.
                    case 1:
                        velocity = velocity * damping + (1.0f - progress) * springFactor;
                        progress += velocity;

                        gunImageA.setScale(progress);

                        fadeAlpha += 0.1f;

                        if (fadeAlpha > 1.0f)
                        {
                            fadeAlpha = 1.0f;
                            setPhase(-1);
                        }

                        gunImageA.setColor(1.0f, 1.0f, 1.0f, fadeAlpha);
                        gunImageB.setColor(1.0f, 1.0f, 1.0f, fadeAlpha);
                        text.setColor(1.0f, 1.0f, 1.0f, fadeAlpha);

                        break;

                    default:
                        break;
                }

            }
        });

        // Accepts the offer: swaps in the target gun and restores the round that update paused.
        okButton.setTouchListener(new TouchListener()
        {

            @Override
            public void onTouch(float x, float y)
            {

                GameState.difficulty = 1000;
                SoundManager.playSound(SoundManager.tStart);

                // resetRound runs only after a game over, and before the gun is swapped in.
                if (GameState.gameOver)
                {
                    UiManager.getInstance().mainPanel.resetRound();
                }

                // previousGun is saved before currentGun is overwritten. The new gun then goes to
                // the saved-data loader and the main updater before names and texts are refreshed.
                previousGun = GunManager.currentGun;
                DebugLog.logDefault("try gun " + targetGunIndex);
                GunManager.currentGun = GunTable.gunMap.get(targetGunIndex);

                UiManager.getInstance().mainPanel.loadSave(GunManager.currentGun);
                GameManager.context.mainUpdater.setGun(GunManager.currentGun);

                UiManager.getInstance().mainPanel.refreshWeaponNames();

                // Reverses what update did when opening the overlay: turns the HUD renderer back
                // on, shows the main panel and resumes the round.
                GameManager.sceneHolder.hud.renderer.setActive(true);
                UiManager.getInstance().mainPanel.setRootVisible(true);
                UiManager.getInstance().mainPanel.resumeRound();
                UiManager.getInstance().mainPanel.refreshAllTexts();

                scene.setVisible(false);
            }

        });
    }

    /**
     * Gives textures to the four fixed sprites; the gun images get theirs in update from the
     * chosen gun.
     */
    public void loadTexts()
    {
        gunIcon.setTexture(SpriteManager.textureLoader.load("menu_element_bg"));
        background.setTexture(SpriteManager.textureLoader.load("try_gun_bg"));
        text.setTexture(SpriteManager.textureLoader.load("try_gun_text"));
        okButton.setTexture(SpriteManager.textureLoader.load("try_gun_ok"));
    }

    /**
     * Does nothing unless changing is set. changeTimer is raised before the test, so the overlay
     * opens on the 151st call after a change starts.
     */
    public void update()
    {
        if (changing)
        {
            changeTimer++;

            if (changeTimer > 150)
            {

                // Only ids 0 to 13 are looked up. Any other id raises a debug assertion, and the
                // overlay still opens with the gun images unchanged.
                if (targetGunIndex >= 0 && targetGunIndex <= 13)
                {
                    gunImageA.setTexture(GunTable.gunMap.get(targetGunIndex).icon);
                    gunImageB.setTexture(GunTable.gunMap.get(targetGunIndex).displayName);
                }
                else
                {
                    DebugAssert.failWithMessage("fail " + targetGunIndex);
                }

                GameState.difficulty = 1300;
                RandomOffset.stop();

                // Pauses the round under the overlay; the OK handler reverses these three calls.
                GameManager.sceneHolder.hud.renderer.setActive(false);
                UiManager.getInstance().mainPanel.setRootVisible(false);
                UiManager.getInstance().mainPanel.pauseRound();

                scene.setScale(1.0f);
                scene.moveTo(427, 240);

                gunIcon.setScale(10.0f);
                gunIcon.setTopLeft(-20, 490);
                gunIcon.setTouchable(true);

                background.setTopLeft(237, 362);
                text.setTopLeft(267, 341);
                gunImageA.setTopLeft(318, 300);
                gunImageB.setTopLeft(489, 341);
                okButton.setTopLeft(365, 178);

                // Clearing changing here makes the overlay open only once per change. The gun
                // images and text stay hidden until phase 0 finishes.
                scene.setVisible(true);
                changing = false;

                gunImageA.setVisible(false);
                gunImageB.setVisible(false);
                text.setVisible(false);

                // Starts phase 0 from scale 0.7 at rest, the spring's starting point.
                velocity = 0.0f;
                changeTimer = 0;
                progress = 0.7f;

                SoundManager.playSound(SoundManager.inGamePause);

                setPhase(0);
                GameManager.context.buttonBar.cancelStep();
            }
        }
    }

    /**
     * Gives each call a 2% chance to start a change. A level is drawn, any result of 6 or more is
     * clamped to 5, and that entry of gunLevels becomes the target. If the player already owns a
     * gun with that id or a higher one, the target moves to the first gunLevels entry above the
     * highest owned id. For example, with a highest owned id of 7, a pick of 5 is replaced by the
     * first listed id above 7. If no entry is above it, the change is dropped and targetGunIndex
     * is set to -1.
     */
    public void tryRandomChange()
    {
        if (Math.random() < 0.02f)
        {
            int level = RandomUtil.randomInt(4, 6);

            if (level >= 6)
            {
                level = 5;
            }
            targetGunIndex = GunTable.gunLevels[level];

            boolean result = true;

            int maxLevel = maxOwnedGunLevel();

            if (targetGunIndex <= maxLevel)
            {
                boolean findOne = false;
                for (int i = 0; i < GunTable.gunLevels.length; ++i)
                {
                    if (GunTable.gunLevels[i] > maxLevel)
                    {
                        targetGunIndex = GunTable.gunLevels[i];
                        findOne = true;
                        break;
                    }
                }
                result = findOne;
            }

            if (result)
            {
                UiManager.getInstance().mainPanel.stopFiring();
                changing = true;
                changeTimer = 0;
            }
            else
            {
                targetGunIndex = -1;
            }

            DebugLog.logDefault("start change " + targetGunIndex);
        }
    }

    /**
     * Returns the largest id among unlocked guns, or -1 if none are unlocked, so any id of 0 or
     * more counts as higher.
     */
    public int maxOwnedGunLevel()
    {
        int level = -1;
        List<GunData> list = GunManager.getUnlockedGuns();

        for (int i = 0, size = list.size(); i < size; i++)
        {
            level = list.get(i).id >= level ? list.get(i).id : level;
        }

        return level;
    }

    /**
     * Each row of gunUnlockTable holds a gun id at [0] and the weapon level that earns it at [1].
     * The first row that matches PlayerProfile.weaponLevel exactly and whose gun is still locked
     * is chosen. The offer is dropped if any unlocked gun has that id or a higher one. On success
     * the gun is marked unlocked in both GunManager and gunMap, saved to GameDatabase, and the
     * countdown starts. The return value tells whether this happened.
     */
    public boolean tryUnlockGun()
    {
        int length = GunTable.gunUnlockTable.length;

        // Cleared first, so a search that finds no row leaves no old target behind.
        targetGunIndex = -1;

        boolean result = false;

        for (int i = 0; i < length; ++i)
        {
            if (PlayerProfile.weaponLevel == GunTable.gunUnlockTable[i][1]
                    && !GunTable.gunMap.get(GunTable.gunUnlockTable[i][0]).unlocked)
            {
                targetGunIndex = GunTable.gunUnlockTable[i][0];
                result = true;
                break;
            }
        }

        if (result)
        {
            List<GunData> list = GunManager.getUnlockedGuns();

            for (int i = 0, size = list.size(); i < size; i++)
            {
                if (list.get(i).id >= targetGunIndex)
                {
                    result = false;
                    break;
                }
            }
        }

        if (result)
        {
            if (GameState.soundEnabled)
            {
                Log.e("xxx", "name = " + GunTable.gunMap.get(targetGunIndex).name);
            }
            UiManager.getInstance().mainPanel.stopFiring();
            GunManager.findGunById(targetGunIndex).unlocked = true;
            GunTable.gunMap.get(targetGunIndex).unlocked = true;
            GameDatabase.updateGun(GunManager.findGunById(targetGunIndex));

            changing = true;
            changeTimer = 0;
        }

        return result;
    }

    /**
     * Cancels a pending change without touching an overlay that is already open.
     */
    public void reset()
    {
        changing = false;
        changeTimer = 0;
        targetGunIndex = -1;
    }
}
