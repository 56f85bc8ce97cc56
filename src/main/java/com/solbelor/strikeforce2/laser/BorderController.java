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
import com.solbelor.strikeforce2.enemy.BossAttack;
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
    private FrameTiming frameParam;
    public Context context;

    private EffectLayer hitSource;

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
        zoneSet.release();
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
        if (hitTest(x, y)) {
            int mode = zoneSet.hitMode;
            float scale = zoneSet.hitSpeed;
            hitSource = engine;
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
        spawnUnit(x, y, target.effectScale, hitState, 1);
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
        unit.setListener(new Callback() {
            @Override
            public void run() {
                sceneRoot.removeChild(unit.animation);
                releaseUnit(unit);
            }
        });
    }

    public void applyAreaDamage(List<ActorBase> targets, float x, float y, int damage) {
        if (GameManager.instance.world.level.config.mode == 2) {
            if (GameManager.instance.world.level.boss != null) {
                if (GameManager.instance.world.level.boss.state != 6) {
                    hitIfInRange(GameManager.instance.world.level.boss,
                            GameManager.instance.world.level.boss.body.getX(),
                            GameManager.instance.world.level.boss.body.getY(),
                            GameManager.instance.world.level.boss.depth,
                            x, y, damage);
                    if (GameManager.instance.world.level.boss.bossAttack.status == 0) {
                        hitIfInRangeOf(GameManager.instance.world.level.boss.bossAttack,
                                GameManager.instance.world.level.boss,
                                GameManager.instance.world.level.boss.body.getX(),
                                GameManager.instance.world.level.boss.body.getY(),
                                GameManager.instance.world.level.boss.depth, x, y, damage);
                    }
                }
            }
        }
        for (int a = 0, len = targets.size(); a < len; a++) {
            ActorBase target = targets.get(a);
            if (target.isDead || target.isHidden) {
                continue;
            }
            applyDamageTo(target, zoneSet.hitScale, x, y, damage);
        }
    }

    public void applyChainDamage(List<ActorBase> targets, float x, float y, int damage) {
        for (int a = 0, len = targets.size(); a < len; a++) {
            ActorBase target = targets.get(a);
            if (this.target == null || this.target == target ||
                    target.isHidden || target.isDead) {
                continue;
            } else {
                applyDamageTo(target, this.target.depth, x, y, damage);
            }
        }
    }

    public void applyDamageTo(ActorBase target, float scale, float x, float y, int damage) {
        hitIfInRange(target, target.node.getCenterX(),
                target.node.getCenterY(), scale, x, y, damage);
    }

    public void hitIfInRange(FadingUnit target, float targetX, float targetY,
            float scale, float x, float y, int damage) {
        float distance = Geometry.distanceSquared(scale, target.depth,
                Math.abs(x - targetX), Math.abs(y - targetY));
        if (distance < 600) {
            target.takeDamage(damage);
        }
    }

    public void hitIfInRangeOf(BossAttack footTarget, FadingUnit source, float targetX, float targetY,
            float scale, float x, float y, int damage) {
        float distance = Geometry.distanceSquared(scale, source.depth,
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
        switch (type) {
            case 0:
                unit = GameManager.stage.bulletPool.obtain();
                break;
            case 2:
                unit = GameManager.stage.aircraftPool.obtain();
                break;
            default:
                Assert.fail();
                break;
        }
        return unit;
    }

    public void releaseUnit(Unit u) {
        if (u instanceof Bullet) {
            GameManager.stage.bulletPool.recycle((Bullet) u);
        } else if (u instanceof Aircraft) {
            GameManager.stage.aircraftPool.recycle((Aircraft) u);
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
