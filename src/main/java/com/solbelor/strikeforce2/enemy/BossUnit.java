/*
 * Configures one boss enemy by filling inherited AbstractEnemy fields through the init hooks:
 * fixed sizes and offsets, two animations, path and anchor data from PathData, and stats read from
 * slot 7 of the GameState tables. initBodies must run before initModel. initBodies creates the
 * subTargets list, and initModel adds one BurstFireEffect per anchor to that list. The secondary
 * animation's frame listener links animation and attack: when its frames end, it disables
 * updateList and calls updateAttackBurst.
 */
package com.solbelor.strikeforce2.enemy;

import com.solbelor.glengine3d.scene.node.sprite.textured.frame.FrameListener;
import com.solbelor.glengine3d.scene.node.sprite.textured.frame.FrameTiming;
import com.solbelor.glengine3d.log.Logger;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.enemy.effect.BaseEffect;
import com.solbelor.strikeforce2.enemy.effect.BurstFireEffect;
import com.solbelor.strikeforce2.resource.TextureLoader;
import com.solbelor.strikeforce2.util.AnimatedSprite;
import com.solbelor.strikeforce2.util.AnimationSprite;

import java.util.ArrayList;

public class BossUnit extends AbstractEnemy {

    public BossUnit() {
        this.typeId = 100; // boss
        
    }
    
    
    @Override
    public void initAssets() {
       
        cooldown = 104;
        shotCount = 65;
        
        width = 138;
        height = 62;
        
        
        pivotX = 138;
        pivotY = -10;
        offsetX = 137;
        offsetY = -1;
       
        
        
    }
    
    @Override
    public void initBodies() {
       
       // The primary animation is one named frame played with FrameTiming(1). The secondary
       // animation loads 14 frames under a single base name and plays them with FrameTiming(7).
       primaryAnimation = new AnimatedSprite(TextureLoader.loadFrames(new String[]{"B-01_0"}), new FrameTiming(1));
       secondaryAnimation = new AnimatedSprite(TextureLoader.loadFrames("airbome", 14),
               new FrameTiming(7));
       
       // Runs when the secondary animation reaches the end of its frames. It first disables
       // updateList, then calls updateAttackBurst.
       secondaryAnimation.setFrameListener(new FrameListener() {

       @Override
       public void onFrameEnd() {
               updateList.setEnabled(false);
               updateAttackBurst();
           }
           
       }); 
       
        
       sprite = new AnimationSprite(new AnimatedSprite[]{ primaryAnimation, secondaryAnimation});
        
       subTargets = new ArrayList<>();
    }
    
    @Override
    public void releaseResources() {
        super.releaseResources();
        // Reassigns the same frame sets loaded in initBodies, after the base class has released
        // its resources.
        primaryAnimation.setFrames(TextureLoader.loadFrames(new String[]{"B-01_0"}));
        secondaryAnimation.setFrames(TextureLoader.loadFrames("airbome", 14));
        
    }

    @Override
    public void initSkills() {
        behavior = new RedBonus();
        behavior.setDelay(90);

        anchorX = PathData.startPosA[0];
        anchorY = PathData.startPosA[1];

        // hitCount takes instanceCount's value after the increment, so an instanceCount of 0
        // becomes a hitCount of 1.
        instanceCount++;

        hitCount = instanceCount;
    
        
    }

    @Override
    public void initModel() {
        if (GameState.soundEnabled) {
            Logger.error("do attack");
        }
        BaseEffect effect;

        int[][] anchors = PathData.anchorPosA;
        // A null or empty anchor table adds no effects. Otherwise each row gives one effect,
        // taking column from index 0 and row from index 1. The effect's scene is attached to node
        // and the effect is kept in subTargets.
        if (anchors != null && anchors.length > 0) {
            int hitCount = anchors.length;
            for (int i = 0; i < hitCount; i++) {                
                
                effect = new BurstFireEffect();
                
                effect.column = (anchors[i][0]);
                effect.row = (anchors[i][1]);

                node.add(effect.scene);
                
                
                subTargets.add(effect);
            }
        }
    }

    @Override
    public void initTimers() {

      

        // Every stat reads slot 7 of the GameState tables. The armor table sets lastHp, the hp
        // table sets hp and the damage table sets bonusScore. The damage field itself comes from
        // the current waveCount.
        lastHp = GameState.enemyArmorTable[7];
        hp = GameState.enemyHpTable[7];

        attackInterval = 75;
        burstCount = 3;

        
        sizeFactor = 0.7f;

        bonusScore = GameState.enemyDamageTable[7];

        damage = GameState.waveCount;
    }

    @Override
    public void initSprites() {
        pathIndices = PathData.pathIndexA;
        pathPoints = PathData.pathA;
    }

}
