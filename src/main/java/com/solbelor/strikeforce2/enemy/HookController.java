/*
 * Drives a hook marker that follows the HUD touch point, picks the nearest target within range and
 * latches onto it. An Updatable on rootNode calls updateFrame, which dispatches on state.
 * START_PULL grabs a target, IDLE plays a zoom-in, FOLLOW glides toward the target and FOLLOW_AIR
 * orbits it. GO_BACK and FADE return to the touch point and fade out, and READY waits for a new
 * target. target, touchPos, targetPos and the shared alpha carry state between steps.
 */
package com.solbelor.strikeforce2.enemy;

import android.util.FloatMath;

import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.strikeforce2.battle.BattleScene;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.gunshop.UiManager;
import com.solbelor.strikeforce2.resource.TextureLoader;
import com.solbelor.strikeforce2.util.Point2D;
import com.solbelor.strikeforce2.supply.SupplyManager;
import com.solbelor.strikeforce2.weapon.GunData;

import java.util.ArrayList;

public class HookController implements DoneListener {

    public Component rootNode;
    public Component anchorNode;

    public SingleFrameSprite mainSprite;// in
    public SingleFrameSprite subSprite;// out    
    public SingleFrameSprite glowSprite;

    public FadingUnit target;
    public BattleScene scene;
    public ArrayList<ActorBase> actors;
    public ArrayList<EnemyActor> enemies;



    public static final int STATE_IDLE = 0;
    public static final int STATE_FOLLOW = 1;
    public static final int STATE_FOLLOW_AIR = 2;
    public static final int STATE_FADE = 3;
    public static final int STATE_READY = 4;
    public static final int STATE_NOTHING = 6;
    public static final int STATE_GO_BACK = 7;
    public static final int STATE_START_PULL = 8;
    
    public int state = STATE_NOTHING;

    public float pullStrength = 0.08f;
    /**
     * Ten degrees in radians (pi/18), applied once per pull frame, so one orbit takes 36 frames.
     * cosSwing and sinSwing are computed once at construction, so changing swingAngle later does
     * not affect them.
     */
    public float swingAngle = 0.17453292f;
    public float cosSwing = FloatMath.cos(swingAngle);
    public float sinSwing = FloatMath.sin(swingAngle);

    public  float lerpFactor = 0.15f;

    public  float outerScale = 5;
    public  float innerScale = 3;
    public  float outerScaleActive = 10;
    public  float innerScaleActive = 6;
    /**
     * Squared search radius, compared against squared distances. 40000 is a radius of 200; the
     * longer hook's 160000 is a radius of 400.
     */
    public float rangeSq = 40000;
    public Point2D touchPos = new Point2D();
    public Point2D targetPos = new Point2D();
    public Point2D resultPos = new Point2D();

    public HookController(Component root) {
        // Expects root to have a child that itself has a child. The three hook sprites all hang
        // under anchorNode, so moving or fading anchorNode moves or fades them together.
        rootNode = root.getChild();
        anchorNode = rootNode.getChild();

        mainSprite = new SingleFrameSprite();
        subSprite = new SingleFrameSprite();
        glowSprite = new SingleFrameSprite();



        anchorNode.addChild(mainSprite);
        anchorNode.addChild(subSprite);
        anchorNode.addChild(glowSprite);


        rootNode.addUpdatable(new Updatable() {
            @Override
            public void update() {
                updateFrame();
            }

        });


        // Starts hidden in STATE_NOTHING, so updateFrame does nothing beyond updateScales until
        // setGun enables the hook.
        setState(STATE_NOTHING);
        resetToIdle();
    }


    // apply gun data
    public void setGun(GunData data) {

        // Only a gun with cost 3 enables the hook; any other gun hides it. Owning item 186 raises
        // the range to 400 and lerpFactor to 0.4. A null equipment list leaves the previous range
        // and lerpFactor in place.
        if (data.cost == 3) {
            setYellowHook();
            if (data.equipment != null) {
              boolean hasLongerHook = false;
              int length = data.equipment.size();
              
              for (int i =0; i<length; i++) {
                  if (data.equipment.get(i).itemId == 186) {
                      hasLongerHook = true;
                      break;
                  }
              }
                
                if (hasLongerHook) {
                    rangeSq = 160000;
                    lerpFactor = 0.4f; 
                } else {
                    rangeSq = 40000;
                    lerpFactor = 0.15f;
                    
                }
            }
            resetHook();
        } else {
            resetToIdle();
        }
    }

    public void doNothing() {


    }

    public void setState(int value) {
        this.state = value;  
    }

    public void resetHook() {
        rootNode.setVisible(true);
        anchorNode.setVisible(false);
        rootNode.refresh();
        
        // START_PULL with the target and pending offsets cleared, so the next frame grabs the
        // nearest target in range.
        setState(STATE_START_PULL);
        target = null;
        pendingX = 0;
        pendingY = 0;
    }


    public void resetToIdle() {
        rootNode.setVisible(false);
        setState(STATE_NOTHING);
        // Hides every hint this controller knows about, so no highlighted candidate stays on
        // screen while the hook is off.
        hideAllTargets();
    }

    public Point2D getResultPos() {
        // While orbiting, the result is the target's hit point; otherwise it is the anchor
        // position. The same resultPos object is returned on every call and overwritten by the
        // next one.
        if (this.state == STATE_FOLLOW_AIR) {
            resultPos.x = targetPos.x;
            resultPos.y = targetPos.y;
        } else {
            resultPos.x = anchorNode.getX();
            resultPos.y = anchorNode.getY();
        }
        return resultPos;
    }

    public void updateFrame() {
        FadingUnit u;
        switch (state) {
        
        case STATE_IDLE:// follow finger closely

            this.updateIdle();

            break;
        case STATE_FOLLOW: {

            anchorNode.setVisible(true);
            this.updateTouchPos();
            // moveToTarget returns 1 with no target, 3 while still moving and 2 once within reach.
            int res = moveToTarget();

            // Still moving: switch only if a different candidate is now nearest. With nothing in
            // range, head back to the touch point.
            if (res == 3) {
                u = findNearestTarget();

                if (u != null && u != target) {
                    aimAt(u);
                } else if (u == null) {
                    startRetreat();
                }
            } else if (res == 1) {
                u = findNearestTarget();

                if (u != null) {
                    aimAt(u);
                } else {
                    startRetreat();
                }
            } else if (res == 2) {

                // Arrived: zero the orbit velocity and seed lastX/lastY with the target position.
                // The first updatePull then carries the anchor only by later target motion.
                // Finally switch to the red orbit look.
                velX = 0;
                velY = 0;

                updateTargetPos();
                lastX = targetPos.x;
                lastY = targetPos.y;

                setRedHook();
                anchorNode.setColor(1, 1, 1, 1);

                setState(STATE_FOLLOW_AIR);

            }

        }

            break;
        case STATE_FOLLOW_AIR:
            updatePull();
            // update outer target
            u = findNearestTarget();
            // findNearestTarget sets target to null when nothing is in range. The else branch
            // therefore covers that case as well as a target cleared by onDone.
            if (target != null) {
                if (u != null) {
                    if (u != target) {
                        setYellowHook();
                        aimAt(u);
                    }
                }
            } else {
                setYellowHook();
                if (u != null) {
                    aimAt(u);
                } else {
                    startRetreat();
                }
            }

            break;
        case STATE_FADE:

            this.updateFadeOut();

            // Fading keeps scanning, so a target entering range interrupts the fade through aimAt.
            u = findNearestTarget();
            if (u != null) {
                aimAt(u);
            }
            break;
        case STATE_READY:
            u = findNearestTarget();

            if (u != null) {
                anchorNode.setVisible(true);
                aimAt(u);
            }
            // aimAt only changes state. The anchor is still placed on the touch point this frame
            // and starts gliding from there on the next.
            anchorNode.setPosition(touchPos.x, touchPos.y);
            
            break;
        case STATE_NOTHING:

            break;
        case STATE_GO_BACK:
            
            // Returns to the touch point using the same lerp as moveTowardPoint; once close, the
            // fade starts.
            if (isNearTouch()) {
                setState(STATE_FADE);
            }
            
            u = findNearestTarget();
            if (u != null) {
                aimAt(u);
            }
            break;
        case STATE_START_PULL:
            u = findNearestTarget();
            if (u != null) {
                // grabTarget moves to IDLE, so START_PULL lasts until the first target appears in
                // range.
                grabTarget(u);
            }
            anchorNode.setPosition(touchPos.x, touchPos.y);
            
            break;

        }
        // Runs after every state, so the larger scales apply exactly while in FOLLOW_AIR.
        updateScales();

    }

    
    public void updateScales() {
        if (state == STATE_FOLLOW_AIR) {
            mainSprite.setScale(outerScaleActive);
            subSprite.setScale(innerScaleActive);
        } else {
            mainSprite.setScale(outerScale);
            subSprite.setScale(innerScale); 
        }
    }

    public void setYellowHook() {
        glowSprite.setVisible(false);
        mainSprite.setElement(TextureLoader.load("yellow_in"));
        subSprite.setElement(TextureLoader.load("yellow_out"));
    }

    public void setRedHook() {
        glowSprite.setVisible(false);
        mainSprite.setElement(TextureLoader.load("red_in"));
        subSprite.setElement(TextureLoader.load("red_out"));
    }

    public float resolveAxis(float velocity, float targetCoord,
            float currentCoord) {

        // Applies velocity as one step toward targetCoord, capped at the target, only when it
        // points the same way as the remaining gap. Example: velocity 5, target 100 and current 97
        // give 100. With target 90 instead, 97 is left unchanged. A zero velocity also leaves the
        // coordinate unchanged.
        boolean isSame = sameSign(velocity, (targetCoord - currentCoord));
        if (isSame) {
            
            if (velocity < 0) {
                if (currentCoord + velocity < targetCoord) {
                    currentCoord = targetCoord;
                } else {
                    currentCoord = currentCoord + velocity;
                }
            } else { // > 0
                if (currentCoord + velocity > targetCoord) {
                    currentCoord = targetCoord;
                } else {
                    currentCoord = currentCoord + velocity;
                }

            }
        }
         return currentCoord;
    }

    public boolean sameSign(float n1, float n2) {
        // Zero counts as neither sign, so a zero on either side yields false.
        return (n1 > 0 && n2 > 0) || (n1 < 0 && n2 < 0);
    }

    public void setScene(BattleScene scene) {
        this.scene = scene;
        // Keeps references to the scene's lists, so later changes in the scene are seen here.
        // findNearestTarget reads actors without a null check, so this must be called before any
        // state that searches.
        this.actors = scene.activeTargets;
        this.enemies = scene.targetList;
    }

    public int moveToTarget() {
        if (target != null) {
            updateTargetPos();
            float x = targetPos.x;
            float y = targetPos.y;
            // Pending offsets are applied only when GameState.vibrateEnabled is false.
            boolean needVib = !GameState.vibrateEnabled;

            if (this.moveTowardPoint(x, y, needVib)) {
                return 2;
            }
            return 3;
        }
        return 1;
    }

    public float pendingX;
    public float pendingY;

    public void setPending(float x, float y) {
        // The stored offsets are used once and cleared by the next moveTowardPoint call that
        // applies them.
        pendingX = x;
        pendingY = y;
    }

    public boolean isNearTouch() {
        this.updateTouchPos();
        // Passing false skips pending offsets. Once the anchor is close, it snaps exactly onto the
        // touch point.
        boolean closeEnough = this.moveTowardPoint(touchPos.x, touchPos.y, false);
        if (closeEnough) {
            anchorNode.setPosition(touchPos.x, touchPos.y);
        }

        return closeEnough;
    }

    public void updateTargetPos() {
        // Copies the target's hit position into targetPos; target must not be null here.
        Point2D pos = target.getHitPosition();
        targetPos.x = pos.x; 
        targetPos.y = pos.y;
    }

    public boolean moveTowardPoint(float x, float y, boolean needVib) {
        // Each call covers lerpFactor of the remaining gap. With a gap of 100 on one axis and a
        // factor of 0.15, the anchor reaches 15, then 27.75, and gets within the closeness
        // threshold on the 15th call.
        float dx = x - anchorNode.getX();
        float dy = y - anchorNode.getY();
        
        // smooth motion
        float newX = anchorNode.getX() + dx * lerpFactor;
        float newY = anchorNode.getY() + dy * lerpFactor;

        // Shares alpha with updateFadeOut: each move call fades the hook in by 0.1, capped at 1.
        alpha += 0.1f;
        if (alpha > 1f) {
            alpha = 1f;
        }
        anchorNode.setColor(1, 1, 1, alpha);

        // apply and clear the pending offsets
        if (needVib) {
            newX = resolveAxis(pendingX, x, newX);
            newY = resolveAxis(pendingY, y, newY);
            pendingX = 0;
            pendingY = 0;
        }

        anchorNode.setPosition(newX, newY);

        // return true if it is near to the point
        if (Math.abs(anchorNode.getX() - x) + Math.abs(anchorNode.getY() - y) < 10) {
            return true;
        }

        return false;
    }

   
    public void updateTouchPos() {
        float x = UiManager.getInstance().mainPanel.getHudX();
        float y = UiManager.getInstance().mainPanel.getHudY();
        
        touchPos.x = x;
        touchPos.y = y;
    }
    
    public float zoom;
    public float zoomVelocity;
    public void updateIdle() {
        // The zoom applied this frame is the previous frame's value. The spring then pulls zoom
        // toward 1 with damping 0.7. From grabTarget's zoom of 10 and zero velocity, velocity
        // becomes -0.9 and zoom 9.1. Zoom is floored at 0.5, with velocity reset there.
        anchorNode.setZoom(zoom);
        float a = (1 - zoom) * 0.1f;
        zoomVelocity = zoomVelocity * 0.7f + a;

        zoom += zoomVelocity;
        if (zoom <= 0.5f) {
            zoom = 0.5f;
            zoomVelocity = 0;
        }

        float x = UiManager.getInstance().mainPanel.getHudX();
        float y = UiManager.getInstance().mainPanel.getHudY();
        anchorNode.setPosition(x, y);

        // Switches to FOLLOW once the spring has nearly settled at zoom 1.
        if (Math.abs(zoomVelocity) < 0.5f && Math.abs(zoom - 1) < 0.01f) {
            setState(STATE_FOLLOW);
        }
    }

    public  float clampMagnitude(float value, float maxValue) {
        // Clamps to plus or minus maxValue: 1.2 with limit 0.8 gives 0.8, -1.0 gives -0.8, and 0
        // returns 0.
        if (value > 0) {
            if (value > maxValue) {
                return maxValue;
            }
        } else {
            if (value < -maxValue) {
                return -maxValue;
            }
        }
        return value;
    }

    public float velX, velY;
    public float lastX, lastY;

    public void updatePull() {
        if (target != null) {
            updateTargetPos();

            // First carries the anchor by however far the target moved since the last frame, so
            // the orbit stays centred on a moving target.
            anchorNode.translate(targetPos.x - lastX, targetPos.y - lastY);

            
            // Spring pull toward the target at 0.08 of the offset. Each velocity axis is capped at
            // 0.8 per frame, and there is no damping.
            float accY = pullStrength * (targetPos.y - anchorNode.getY());
            
            float accX = pullStrength * (targetPos.x - anchorNode.getX());
            velX += accX;
            velY += accY;

            float maxV = 0.8f;
            velX = clampMagnitude(velX, maxV);
            velY = clampMagnitude(velY, maxV);

            anchorNode.translate(velX, velY);

            // rotate around the target
            float dx = anchorNode.getX() - targetPos.x;
            float dy = anchorNode.getY() - targetPos.y;
            float rotatedX = (dx * cosSwing) - (dy * sinSwing);
            float rotatedY = (dx * sinSwing) + (dy * cosSwing);
            anchorNode.setPosition(rotatedX + targetPos.x, rotatedY
                    + targetPos.y);

            // Remembered for the next frame's carry step.
            lastX = targetPos.x;
            lastY = targetPos.y;

        }

    }

    public float alpha;

    public void updateFadeOut() {
        this.updateTouchPos();
        anchorNode.setPosition(touchPos.x, touchPos.y);

        // Fades 0.05 per frame, so from full alpha it takes about 20 frames to reach READY with
        // the anchor hidden.
        alpha -= 0.05f;
        if (alpha < 0) {
            setState(STATE_READY);
            anchorNode.setVisible(false);
        } else {
            anchorNode.setColor(1, 1, 1, alpha);
        }

    }

    public void hideAllTargets() {
        // Hides the hint of every actor and enemy in the scene lists, when those lists are set,
        // plus the three supply items.
        if (this.actors != null) {
            int length = actors.size();
          for ( int i = 0; i<length;i++) {
              actors.get(i).hide();
          }
        }

        if (enemies != null) {
            int length = enemies.size();
            for (int i = 0; i<length; i++) {
                enemies.get(i).hide();
            }
        }

        SupplyManager sm = SupplyManager.getInstance();
        sm.ammo.hide();
        sm.health.hide();
        sm.airstrike.hide();

    }

    public FadingUnit findNearestTarget() {
        FadingUnit nearest = null;
        // Starting min at rangeSq means only candidates strictly inside the range can win. Ties
        // keep the earlier candidate because the comparison is strict.
        float min = rangeSq;

        ActorBase actor;
        int dis ;
        this.updateTouchPos();
        
        SupplyManager sm = SupplyManager.getInstance();
        // Each checked candidate within range has its hint faded in, and each one outside has it
        // faded out, so this search also drives highlighting. The two boss checks below only
        // compete for nearest and change no hints.
        if (sm.ammo.root.isVisible()) {
            dis = sm.ammo.getHitPosition().distanceSquared(touchPos);

            if (dis < rangeSq) {
                if (dis < min) {
                    min = dis;
                    nearest = sm.ammo;
                }
                sm.ammo.fadeIn();
            } else {
                sm.ammo.fadeOut();
            }
        }

        if (sm.health.root.isVisible()) {
            dis = sm.health.getHitPosition().distanceSquared(touchPos);

            if (dis < rangeSq) {
                if (dis < min) {
                    min = dis;
                    nearest = sm.health;
                }
                sm.health.fadeIn();
            } else {
                sm.health.fadeOut();
            }
        }

        if (sm.airstrike.root.isVisible()) {
            dis = sm.airstrike.getHitPosition().distanceSquared(touchPos);

            if (dis < rangeSq) {
                if (dis < min) {
                    min = dis;
                    nearest = sm.airstrike;
                }
                sm.airstrike.fadeIn();
            } else {
                sm.airstrike.fadeOut();
            }
        }     


        if (GameManager.sceneHolder.hud.enemyGroup.isPrimaryReady()) {
            dis = GameManager.sceneHolder.hud.enemyGroup.primaryHero.getHitPosition().distanceSquared(touchPos);

            if (dis < rangeSq) {
                if (dis < min) {
                    min = dis;
                    nearest = GameManager.sceneHolder.hud.enemyGroup.primaryHero;
                }
                GameManager.sceneHolder.hud.enemyGroup.primaryHero.fadeIn();
            } else {
                GameManager.sceneHolder.hud.enemyGroup.primaryHero.fadeOut();
            }
        }

        if (GameManager.sceneHolder.hud.enemyGroup.isSecondaryReady()) {
            dis = GameManager.sceneHolder.hud.enemyGroup.secondaryHero.getHitPosition().distanceSquared(touchPos);

            if (dis < rangeSq) {
                if (dis < min) {
                    min = dis;
                    nearest = GameManager.sceneHolder.hud.enemyGroup.secondaryHero;
                }
                GameManager.sceneHolder.hud.enemyGroup.secondaryHero.fadeIn();
            } else {
                GameManager.sceneHolder.hud.enemyGroup.secondaryHero.fadeOut();
            }
        }


        if (GameManager.sceneHolder.hud.enemyGroup.isBossActive()) {
            dis = GameManager.sceneHolder.hud.enemyGroup.bossBattle.getHitPosition().distanceSquared(touchPos);

            if (dis < rangeSq) {
                if (dis < min) {
                    min = dis;
                    nearest = GameManager.sceneHolder.hud.enemyGroup.bossBattle;
                }

            }
        }
        
        

        if (GameManager.sceneHolder.hud.enemyGroup.isBossReady()) {
            dis = GameManager.sceneHolder.hud.enemyGroup.bossBattle.attack.getHitPosition().distanceSquared(touchPos);

            if (dis < rangeSq) {
                if (dis < min) {
                    min = dis;
                    nearest = GameManager.sceneHolder.hud.enemyGroup.bossBattle.attack;
                }

            }
        }

        int length = actors.size();
        int state;
        for (int i = 0; i < length; i++) {
            actor = actors.get(i);

            state = actor.state;
            // Actors in states 4, 7 and 8 are skipped entirely, with no fade change.
            if (state == 4
                    || state == 7
                    || state == 8) {
                continue;
            }

            dis = actor.getHitPosition().distanceSquared(touchPos);

            if (dis < rangeSq) {
                if (dis < min) {
                    min = dis;
                    nearest = actor;
                }
                actor.fadeIn();
            } else {
                actor.fadeOut();
            }

        }

        // Finding nothing also drops the current target, which FOLLOW and FOLLOW_AIR rely on to
        // retreat or re-aim.
        if (nearest == null) {
            target = null;
        }

        return nearest;
    }

    public void setRootVisible(boolean value) {
        rootNode.setVisible(value);
    }


	public void grabTarget(FadingUnit u){
        // Resets zoom to 10 so the IDLE state plays the zoom-in spring before following.
        zoomVelocity = 0;
        zoom = 10;
        anchorNode.setVisible(true);
        rootNode.refresh();
        
        setTarget(u);
        updateTargetPos();
        updateTouchPos();
        anchorNode.setPosition(touchPos.x, touchPos.y);
        setState(STATE_IDLE);
	}
    
    public void aimAt(FadingUnit u) {
        this.setTarget(u);

        setState(STATE_FOLLOW);
        // Pending offsets left from an earlier target are cleared on every retarget.
        pendingX = 0;
        pendingY = 0;
    }

    public void startRetreat() {
        this.setState(STATE_GO_BACK);
    }

    public void setTarget(FadingUnit u) {
        // Unhooks this controller from the old target so that target's later onDone cannot clear
        // the new one. u must not be null, because setListener is called on it.
        if (target != null) {
            target.listener = null;
        }
        target = u;
        target.setListener(this);
    }


    @Override
    public void onDone() {
        // Dropping the target makes FOLLOW_AIR re-aim at the nearest candidate or retreat on the
        // next frame. In FOLLOW, moveToTarget then returns 1.
        target = null;
    }
}
