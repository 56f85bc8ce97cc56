/*
 * Plays one short-lived sparkle on a sprite and hands the effect back to a StagePool when done.
 * start() sets the texture, a random tilt and lifetime, and makes the sprite transparent. The
 * SparkleUpdater attached at construction then waits four frames, after which it shrinks, unwinds
 * and fades the sprite each frame. When the scale reaches zero it detaches the sprite and recycles
 * the effect.
 */
package com.solbelor.strikeforce2.boxmenu;

import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.strikeforce2.pool.StagePool;
import com.solbelor.strikeforce2.resource.SpriteManager;

import java.util.Random;

// class of a sparkle effect
public class SparkleEffect {

  public SingleFrameSprite sprite;
  private StagePool pool;

  private float rotation;
  private float scale;
  private float alpha;
  private float rotationStep;
  private float scaleStep;
  private float alphaStep;
  private int duration = 0;
  private boolean active = false;
  private int elapsed = 0;
  private Random random;

  public SparkleEffect() {
    sprite = new SingleFrameSprite();
    attachUpdater();
    random = new Random();
  }

  private void attachUpdater() {
    SparkleUpdater updater = new SparkleUpdater(this);
    sprite.addUpdatable(updater);
  }

  public void start(int x, int y, StagePool pool, String icon) {
    sprite.setElement(
SpriteManager.TextureLoader.getRegion(icon));
    this.pool = pool;
    // rotation is 45 to 89 in either direction and duration is 25 to 31 frames. Every step divides
    // by duration, so scale reaches 0 after about duration frames. For example, duration 25 gives
    // a scaleStep of 0.02, while alpha only falls from 1 to 0.5.
    if (random.nextBoolean()) {
      rotation = random.nextInt(45) + 45;
    } else {
      rotation = -(random.nextInt(45) + 45);
    }
    scale = 0.5f;
    duration = random.nextInt(7) + 25;
    alpha = 1f;
    rotationStep = rotation / duration;
    scaleStep = scale / duration;
    alphaStep = 0.5f / duration;
    sprite.setPosition(x + random.nextInt(20) - 10, y + random.nextInt(20) - 10);
    sprite.setRotation(rotationStep);
    sprite.setScale(scale);
    active = true;
    elapsed = 0;
    sprite.setColor(1f, 1f, 1f, 0f);
  }

  public class SparkleUpdater implements Updatable {
    private SparkleEffect owner;

    public SparkleUpdater(SparkleEffect owner) {
      this.owner = owner;
    }

    @Override
    public void update() {
      if (active) {
        if (elapsed >= 4) {
          sprite.setColor(1.0f, 1.0f, 1.0f, alpha);
          sprite.setRotation(rotation);
          sprite.setScale(scale);
          scale -= scaleStep;
          rotation -= rotationStep;
          alpha -= alphaStep;
          if (scale <= 0) {
            active = false;
            sprite.removeFromParent();
            pool.recycle(owner);
            elapsed = 0;
          }
        } else {
          elapsed += 1;
        }
      }
    }
  }
}
