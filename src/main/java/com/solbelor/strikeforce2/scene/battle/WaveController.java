/*
 * Runs a timed strike sequence over a row of aircraft. init creates one hidden Aircraft per entry
 * of parallel position, scale and flag arrays under renderGroup and registers an updater. After
 * the static activate sets waveActive, the updater counts 100 update calls, then reveals the next
 * aircraft at most once per 200 ms and checks hits in a box around it. After the last reveal, the
 * next update clears waveActive and deals GameState.maxHpLimit damage to the boss and remaining
 * targets. A ShotWatcher on the last aircraft resets the state and resumes the round once that
 * aircraft's animation ends.
 */
package com.solbelor.strikeforce2.scene.battle;

import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.glengine3d.geometry.FloatRect;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.enemy.ActorBase;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.gunshop.UiManager;
import com.solbelor.strikeforce2.laser.Aircraft;
import com.solbelor.strikeforce2.battle.BattleController;
import com.solbelor.strikeforce2.battle.BattleScene;
import com.solbelor.strikeforce2.sound.SoundManager;
import com.solbelor.strikeforce2.util.AnimationSprite;
import com.solbelor.strikeforce2.h.gun.GunManager;

public class WaveController {
    /**
     * Static, so every WaveController and the static activate share these flags.
     */
    public static boolean waveActive = false;
    public static boolean waveCleared = false;

    private int cannonCount;
    private Aircraft[] cannons;
    private Aircraft lastCannon;
    private float[] shotPowers;

    public Component renderGroup;
    private long lastShotTime = System.currentTimeMillis();
    private int cannonIndex = 0;
    private int frameCounter = 0;
    private BattleScene host;


    public WaveController(BattleScene host) {
        this.host = host;
    }

    /**
     * xs, ys, scales and flags are read by index, so each needs at least xs.length entries; an
     * empty xs makes the lastCannon lookup use index -1 and throw.
     */
    public void init(Component parent, int[] xs, int[] ys, float[] scales, int[] flags) {
        renderGroup = new Component();
        parent.addChild(renderGroup);
        cannons = new Aircraft[xs.length];
        for (int i = 0; i < xs.length; i++) {
            cannons[i] = new Aircraft();

            // Flag 0 picks frame 0; any other value picks frame 1.
            if(flags[i] == 0) {
                cannons[i].setFrameIndex(0);
            } else {
                cannons[i].setFrameIndex(1);
            }

            renderGroup.addChild(cannons[i].animation);
            cannons[i].setVisible(false);
            cannons[i].setPosition(xs[i], ys[i]);
            // The angle is the scale times 0.66, so a scale of 1.5 gives 0.99.
            cannons[i].setAngle(scales[i] * 0.66f);

            // Only the last aircraft gets a ShotWatcher, because its finished animation is what
            // ends the sequence.
            if (i == xs.length - 1) {
                ShotWatcher action = new ShotWatcher(cannons[i]);
                cannons[i].spriteGroup.addUpdatable(action);
            }
        }
        cannonCount = xs.length;
        lastCannon = cannons[cannonCount - 1];
        // The scales array itself is kept, not copied, and later sizes each aircraft's hit box.
        shotPowers = scales;

        registerUpdater();
    }

    public static void activate() {
        waveActive = true;
        waveCleared = false;
    }

    public void deactivate() {
        for (int i = 0; i < cannonCount; i++) {
            cannons[i].setVisible(false);
        }
        cannonIndex = 0;
        frameCounter = 0;

        waveActive = false;
        waveCleared = false;

        GameState.levelComplete = false;
    }

    private void registerUpdater() {
        renderGroup.addUpdatable(new Updatable() {
            @Override
            public void update() {
                //  play sound
                if (waveActive) {
                    // frameCounter counts update calls, not time. It stops at 100, where the
                    // reveal phase begins, and stays there until ShotWatcher or deactivate resets
                    // it.
                    if (frameCounter == 75) {
                        SoundManager.playSound(SoundManager.airstrike);
                    }

                    if (frameCounter != 100) {
                        frameCounter++;
                    } else {
                        if (cannonIndex >= cannonCount) {
                            waveActive = false;

                            // The target count is read before the boss is hit and stays fixed for
                            // the loop below.
                            final int length = host.activeTargets.size();

                            final BattleController battle = GameManager.sceneHolder.hud.enemyGroup;
                            // The boss is hit only in game mode 2, and its attack is also hit when
                            // attack.phaseIndex is 0.
                            if(battle.stage.gameMode == 2) {
                                if (battle.bossBattle != null) {
                                    // bosses in state 6 or 7 are not hit
                                    if(!(battle.bossBattle.phase == 6
                                            || battle.bossBattle.phase == 7)) {
                                        battle.bossBattle.invincible = true;
                                        battle.bossBattle.takeDamage(GameState.maxHpLimit);

                                        if(battle.bossBattle.attack.phaseIndex == 0) {
                                            battle.bossBattle.attack.takeDamage(GameState.maxHpLimit);
                                        }
                                    }
                                }
                            }
                            for (int i = 0; i < length; i++) {
                                final ActorBase actor = host.activeTargets.get(i);
                                // Defeated targets and targets in state 7 or 8 are skipped.
                                if (!actor.isDefeated) {
                                    if((actor.state != 7)
                                            && (actor.state != 8)) {
                                        actor.takeDamage(GameState.maxHpLimit);
                                    }
                                }
                            }
                        } else {
                            //  fly and check effects
                            if (System.currentTimeMillis() - lastShotTime >= 200) {
                                // At most one aircraft is revealed per 200 ms, so eight aircraft
                                // need at least 1.4 s after the 100-call lead-in.
                                lastShotTime = System.currentTimeMillis();

                                cannons[cannonIndex].setVisible(true);
                                final AnimationSprite sprite = cannons[cannonIndex]
                                        .spriteGroup;
                                // The box is centred on the sprite's base point, with half-width
                                // getFrameHeight() × power / 2 and half-height getDisplayHeight()
                                // × power / 2. Base (300, 200), frame height 100, display height
                                // 80 and power 0.5 give left 275, right 325, bottom 180 and top
                                // 220.
                                final float left = sprite.getBaseX()
                                        - sprite.getFrameHeight()
                                        * shotPowers[cannonIndex] / 2;
                                final float bottom = sprite.getBaseY()
                                        - sprite.getDisplayHeight()
                                        * shotPowers[cannonIndex] / 2;
                                final float right = sprite.getBaseX()
                                        + sprite.getFrameHeight()
                                        * shotPowers[cannonIndex] / 2;
                                final float top = sprite.getBaseY()
                                        + sprite.getDisplayHeight()
                                        * shotPowers[cannonIndex] / 2;

                                final FloatRect rect = new FloatRect(left, bottom,
                                        right, top);

                                host.checkHits(rect);

                                cannonIndex++;

                                // This is checked after the increment, so the bomb sound plays on
                                // the 1st, 5th, 9th and every fourth aircraft after.
                                if (cannonIndex % 4 == 1) {
                                    SoundManager.playSound(SoundManager.airstrikeBomb);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    private class ShotWatcher implements Updatable {

        private Aircraft cannon;

        public ShotWatcher(Aircraft cannon) {
            this.cannon = cannon;
        }

        @Override
        public void update() {
            // Polls the aircraft's animation on each update. At its last frame the aircraft is
            // hidden, and if it is lastCannon the whole sequence resets.
            if (cannon.spriteGroup.isAtLastFrame()) {

                cannon.setVisible(false);
                if (cannon.equals(lastCannon)) {
                    waveCleared = true;
                    frameCounter = 0;
                    waveActive = false;
                    cannonIndex = 0;

                    // Resumes the round, stops RandomOffset and advances the field updater with
                    // step 13; with gun id 13 equipped, the main panel's timer is also started.
                    UiManager.getInstance().mainPanel.resumeRound();

                    RandomOffset.stop();
                    GameState.levelComplete = false;
                    GameManager.context.fieldUpdater.advanceStep(13);

                    if(GunManager.currentGun.id == 13) {
                        UiManager.getInstance().mainPanel.startTimer();
                    }
                }
            }
        }

    }

}
