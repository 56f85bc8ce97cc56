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
       
       leftAnim = new AnimatedSprite(TextureLoader.loadFrames(new String[]{"B-01_0"}), new FrameTiming(1));
       rightAnim = new AnimatedSprite(TextureLoader.loadFrames("airbome", 14),
               new FrameTiming(7));
       
       rightAnim.setFrameListener(new FrameListener() {

       @Override
       public void onFrameEnd() {
               updateList.setEnabled(false);
               updateAttackBurst();
           }
           
       }); 
       
        
       bodyAnim = new AnimationSprite(new AnimatedSprite[]{ leftAnim, rightAnim});
        
       subTargets = new ArrayList<>();
    }
    
    @Override
    public void releaseResources() {
        super.releaseResources();
        leftAnim.setFrames(TextureLoader.loadFrames(new String[]{"B-01_0"}));
        rightAnim.setFrames(TextureLoader.loadFrames("airbome", 14));
        
    }

    @Override
    public void initSkills() {
        behavior = new RedBonus();
        behavior.setDelay(90);

        anchorX = pathData.startPosA[0];
        anchorY = pathData.startPosA[1];

        instanceCount++;

        hitCount = instanceCount;
    
        
    }

    @Override
    public void initModel() {
        if (GameState.soundEnabled) {
            Logger.error("do attack");
        }
        BaseEffect effect;

        int[][] anchors = pathData.anchorPosA;
        if (anchors != null && anchors.length > 0) {
            int hitCount = anchors.length;
            for (int i = 0; i < hitCount; i++) {                
                
                effect = new BurstFireEffect();
                
                effect.column = (anchors[i][0]);
                effect.row = (anchors[i][1]);

                hitbox.add(effect.scene);
                
                
                subTargets.add(effect);
            }
        }
    }

    @Override
    public void initTimers() {

      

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
        pathIndices = pathData.pathIndexA;
        pathPoints = pathData.pathA;
    }

}
