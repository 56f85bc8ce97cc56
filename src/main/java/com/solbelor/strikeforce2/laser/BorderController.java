/*
 * Turns a screen point into hits. It loads polygonal hit zones for a scene from a JSON asset and
 * tests the point against them. It then spawns a pooled effect unit there and, when the static
 * hitState is 2, damages nearby actors and the boss. tryHit reads hitMode, hitSpeed and hitScale,
 * which zoneSet.hitTest has just written, so the test must come before the spawn and damage steps.
 * Spawned units are drawn under sceneRoot and, once their callback runs, are detached and returned
 * to their pool. tryHitSecondary skips the zone test and scales by the current target, so
 * setTarget must be called first.
 */
package com.solbelor.strikeforce2.laser;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

import junit.framework.Assert;

import org.json.JSONObject;

import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.textured.frame.FrameTiming;
import com.solbelor.strikeforce2.battle.EffectLayer;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.enemy.ActorBase;
import com.solbelor.strikeforce2.enemy.FadingUnit;
import com.solbelor.strikeforce2.enemy.Boss.BossAttack;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.h.gun.GunManager;
import com.solbelor.strikeforce2.util.DebugLog;
import com.solbelor.strikeforce2.util.WeaponStats;

public class BorderController {

    public FadingUnit target;
    public boolean targeting = false;
    public float boundX = 200f;
    public float boundY = 200f;
    public Component sceneRoot;
    public HitZoneSet zoneSet;
    /**
     * One FrameTiming shared by every spawn; spawnUnit overwrites its index before each setFrame
     * call, so only the index distinguishes one spawn from the next.
     */
    private FrameTiming frameParam;
    /**
     * Must be set before loadBorder, which opens assets through it; otherwise the exception is
     * caught and no zones load.
     */
    public Context context;

    private EffectLayer hitSource;

    /**
     * Static and shared by all instances: it is both the unit type that spawnUnit creates and the
     * switch that turns damage on.
     */
    public static int hitState = 0;

    public BorderController() {
        sceneRoot = new Component();
        sceneRoot.setVisible(true);
        zoneSet = new HitZoneSet();
        frameParam = new FrameTiming(0);
    }

    public void setTargeting(boolean targeting) {
        this.targeting = targeting;
    }


    public void loadBorder(int borderSceneNo) {
        // release empties only the zone list; points keyed by index remain and are replaced when
        // the new file uses the same index.
        zoneSet.release();
        // Scene numbers without a case, for example 0 or 7, fall back to this default file.
        String borderStr = "border/pub.json";
        switch (borderSceneNo) {
            case 4:
                borderStr = "border/station.json";
                break;
            case 5:
                borderStr = "border/machine.json";
                break;
            case 6:
                borderStr = "border/hydropower.json";
                break;
            case 8:
                borderStr = "border/bank.json";
                break;
            case 9:
                borderStr = "border/street.json";
                break;
            case 10:
                borderStr = "border/deck.json";
                break;
            default:
                break;
        }
        DebugLog.logDefault("read >> " + borderStr);
        if (GameState.soundEnabled) {
            Log.e("alden", "============>begin to read data fileName = " + borderStr);
        }
        try {
            InputStreamReader inputReader = new InputStreamReader(context
                    .getAssets().open(borderStr));
            BufferedReader bufferReader = new BufferedReader(inputReader);
            StringBuffer sBuffer = new StringBuffer();
            String line = "";
            while ((line = bufferReader.readLine()) != null) {
                sBuffer.append(line);
            }
            JSONObject zonesObjects = new JSONObject(sBuffer.toString());
            zoneSet.loadFromJson(zonesObjects);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean tryHit(EffectLayer engine, float x, float y,
            List<ActorBase> targets) {
        DebugLog.logDefault("hit>>" + x + "," + y);
        boolean hitSuccess = false;
        // hitTest also stores the matching zone's mode, speed and scale in zoneSet, and the next
        // two lines read them.
        if (hitTest(x, y)) {
            int mode = zoneSet.hitMode;
            float scale = zoneSet.hitSpeed;
            hitSource = engine;
            // Example: a hit in a zone with mode 1 while hitState is 0 spawns a unit from the item
            // list, sized by the zone's interpolated speed, with frame index 1.
            spawnUnit(x, y, scale, hitState, mode);
            if (hitState == 2) {
                applyAreaDamage(targets, x, y, WeaponStats.getDamage(GunManager.currentGun));
            }
            hitSuccess = true;
        }
        return hitSuccess;
    }

    public boolean tryHitSecondary(EffectLayer source, float x, float y,
            List<ActorBase> targets) {
        hitSource = source;
        // Reads target.sizeFactor directly, so target must be set; the frame index is always 1
        // here, and the method always reports success.
        spawnUnit(x, y, target.sizeFactor, hitState, 1);
        if (hitState == 2) {
            applyChainDamage(targets, x, y, WeaponStats.getDamage(GunManager.currentGun));
        }
        return true;
    }

    public void setTarget(FadingUnit target) {
        targeting = true;
        this.target = target;
    }

    public void spawnUnit(final float x, final float y, float s, int unitType,
            int frameIndex) {

        final Unit unit = createUnit(unitType);
        sceneRoot.addChild(unit.animation);
        unit.animation.setVisible(true);
        frameParam.index = frameIndex;
        unit.setFrame(frameParam);
        unit.setScale(s);
        unit.setPosition(x, y);
        unit.setVisible(true);
        // When run, the callback detaches the unit's animation from sceneRoot and hands the unit
        // back to its pool through releaseUnit.
        unit.setListener(new Callback() {
            @Override
            public void run() {
                sceneRoot.removeChild(unit.animation);
                releaseUnit(unit);
            }
        });
    }

    public void applyAreaDamage(List<ActorBase> targets, float x, float y, int damage) {
        // The boss is considered only in game mode 2, when a boss exists and its phase is not 6.
        if (GameManager.sceneHolder.hud.enemyGroup.stage.gameMode == 2) {
            if (GameManager.sceneHolder.hud.enemyGroup.bossBattle != null) {
                if (GameManager.sceneHolder.hud.enemyGroup.bossBattle.phase != 6) {
                    hitIfInRange(GameManager.sceneHolder.hud.enemyGroup.bossBattle,
                            GameManager.sceneHolder.hud.enemyGroup.bossBattle.getHitPosition().x,
                            GameManager.sceneHolder.hud.enemyGroup.bossBattle.getHitPosition().y,
                            GameManager.sceneHolder.hud.enemyGroup.bossBattle.sizeFactor,
                            x, y, damage);
                    if (GameManager.sceneHolder.hud.enemyGroup.bossBattle.attack.phaseIndex == 0) {
                        // The attack is measured from the boss's hit position and size but takes
                        // the damage itself, and only while its phaseIndex is 0.
                        hitIfInRangeOf(GameManager.sceneHolder.hud.enemyGroup.bossBattle.attack,
                                GameManager.sceneHolder.hud.enemyGroup.bossBattle,
                                GameManager.sceneHolder.hud.enemyGroup.bossBattle.getHitPosition().x,
                                GameManager.sceneHolder.hud.enemyGroup.bossBattle.getHitPosition().y,
                                GameManager.sceneHolder.hud.enemyGroup.bossBattle.sizeFactor, x, y, damage);
                    }
                }
            }
        }
        for (int a = 0, len = targets.size(); a < len; a++) {
            ActorBase target = targets.get(a);
            if (target.isDefeated || !target.sprite.isVisible()) {
                continue;
            }
            // zoneSet.hitScale is the pointZ interpolated by the last successful hitTest, so this
            // depends on tryHit having just run it.
            applyDamageTo(target, zoneSet.hitScale, x, y, damage);
        }
    }

    public void applyChainDamage(List<ActorBase> targets, float x, float y, int damage) {
        for (int a = 0, len = targets.size(); a < len; a++) {
            ActorBase target = targets.get(a);
            // With no current target nothing is damaged; the target itself is excluded so that
            // damage reaches only other visible, undefeated actors.
            if (this.target == null || this.target == target ||
                    !target.sprite.isVisible() || target.isDefeated) {
                continue;
            } else {
                applyDamageTo(target, this.target.sizeFactor, x, y, damage);
            }
        }
    }

    public void applyDamageTo(ActorBase target, float scale, float x, float y, int damage) {
        hitIfInRange(target, target.sprite.getCenterX(),
                target.sprite.getCenterY(), scale, x, y, damage);
    }

    /**
     * Geometry treats scale and the target's sizeFactor as triangle sides. At zero offset, sides
     * 30 and 10 give 900 + 100 - 600 = 400, which is a hit. Sides 40 and 10 give 900, which is a
     * miss.
     */
    public void hitIfInRange(FadingUnit target, float targetX, float targetY,
            float scale, float x, float y, int damage) {
        float distance = Geometry.distanceSquared(scale, target.sizeFactor,
                Math.abs(x - targetX), Math.abs(y - targetY));
        if (distance < 600) {
            target.takeDamage(damage);
        }
    }

    public void hitIfInRangeOf(BossAttack footTarget, FadingUnit source, float targetX, float targetY,
            float scale, float x, float y, int damage) {
        float distance = Geometry.distanceSquared(scale, source.sizeFactor,
                Math.abs(x - targetX), Math.abs(y - targetY));
        if (distance < 600) {
            footTarget.takeDamage(damage);
        }
    }

    public boolean hitTest(float x, float y) {
        return zoneSet.hitTest(x, y);
    }

    public Unit createUnit(int type) {
        Unit unit = null;
        // Type 0 draws from the item list and type 2 from the enemy list; releaseUnit sends a
        // Bullet back to the item list and an Aircraft to the enemy list.
        switch (type) {
            case 0:
                unit = GameManager.context.itemList.takeReward();
                break;
            case 2:
                unit = GameManager.context.enemyList.getSpawned();
                break;
            default:
                // Assert.fail throws, so other types such as 1 never reach the null return.
                Assert.fail();
                break;
        }
        return unit;
    }

    public void releaseUnit(Unit u) {
        if (u instanceof Bullet) {
            GameManager.context.itemList.recycle((Bullet) u);
        } else if (u instanceof Aircraft) {
            GameManager.context.enemyList.recycle((Aircraft) u);
        } else {
            Assert.fail();
        }
    }

    public static void setHitState(boolean hitOnPlane) {
        if (hitOnPlane) {
            hitState = 2;
        } else {
            hitState = 0;
        }
    }
}
