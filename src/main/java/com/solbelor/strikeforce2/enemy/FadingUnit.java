/*
 * Base for targetable units that own a hint sprite whose alpha is animated by a small state
 * machine. fadeIn and fadeOut choose the state, and each call to updateFade moves alpha and pushes
 * it into the sprite colour. In FADE_NORMAL, alpha follows an undamped spring pulling toward 0.7.
 * FADE_OUT ends in FADE_DONE with the sprite hidden. Subclasses supply the hit position and damage
 * handling, and placeAt positions the hint relative to a followed sprite.
 */
package com.solbelor.strikeforce2.enemy;

import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.strikeforce2.util.AnimationSprite;
import com.solbelor.strikeforce2.util.Point2D;

public abstract class FadingUnit {
   
    public int width;
    public int height;
    public float offsetX;
    public float offsetY;
    public float alpha;

    public static final int FADE_NORMAL = 0;
    public static final int FADE_OUT = 1;
    public static final int FADE_IN = 2;
    public static final int FADE_DONE = 3;
    public int fadeState;

    public SingleFrameSprite hintSprite;
    public DoneListener listener;
    public float pivotX;
    public float pivotY;
    public float hintOffsetX;
    public float hintOffsetY;

    public HealthBar healthBar;

    public float savedX;
    public float savedY;
    /**
     * velocity and stiffness hold the spring state and are used only in FADE_NORMAL. FADE_IN
     * resets velocity to 0 when it hands over to that state.
     */
    public float velocity = 0.02F;

    public float drift = 0F;
    public float stiffness = 0.04F;
    public Point2D hitPoint;

    public float sizeFactor;

    public void setListener(DoneListener listener) {
        this.listener = listener;
    }

    public void setFadeState(int value) {
        this.fadeState = value;
    }

    public void hide() {
        fadeState = FADE_DONE;
        hintSprite.setVisible(false);
    }

    public void updateFade() {
        switch (fadeState) {
        case FADE_NORMAL:
            // Example from alpha 1 and velocity 0: velocity becomes -0.012 and alpha 0.988. With
            // no damping, alpha keeps swinging around 0.7 rather than settling.
            velocity += (0.7f - alpha) * stiffness;
            alpha += velocity;

            break;
        case FADE_OUT:
            // Alpha falls 0.1 per call. Once it drops below 0, it is clamped to 0, the state
            // becomes FADE_DONE and the hint is hidden.
            alpha -= 0.1f;
            if (alpha < 0) {
                alpha = 0;
                setFadeState(FADE_DONE);
                hintSprite.setVisible(false);
            }

            break;
        case FADE_IN:
            // Rises 0.1 per call, so from 0 about ten calls reach full. Velocity is then zeroed so
            // the spring starts at rest at alpha 1.
            alpha += 0.1f;
            if (alpha > 1f) {
                alpha = 1f;
                velocity = 0;
                setFadeState(FADE_NORMAL);
            }
            break;
        case FADE_DONE:
        default:
            break;
        }
        hintSprite.setColor(1, 1, 1, alpha);
    }

    public void fadeIn() {
        // If the unit is already fading in or shown, nothing restarts. From FADE_OUT or FADE_DONE,
        // alpha restarts at 0 and the sprite is made visible.
        if (fadeState == FADE_IN || fadeState == FADE_NORMAL) {
            return;
        }
        alpha = 0;

        hintSprite.setVisible(true);

        setFadeState(FADE_IN);
        if (fadeState < 0) {
            fadeState = FADE_NORMAL;
        }
    }

    public void fadeOut() {
        if (fadeState != FADE_OUT) {
            setFadeState(FADE_OUT);
        }
    }

    public void followSprite(AnimationSprite source) {
        if (source != null) {
            Point2D pos = source.getPositionA();
            placeAt(pos.x, pos.y, source.getScale());
        }
    }

    public void followSprite(SingleFrameSprite source) {
        placeAt(source.getPositionX(), source.getPositionY(), source.getScale());
    }

    public void placeAt(float x, float y, float scale) {
        // Every placement hides the hint; in this class only fadeIn makes it visible again.
        // Example: x 100, y 200, offsets 10 and 20, scale 2 and hint height 40 give (120, 180).
        hintSprite.setVisible(false);
        hintSprite.setPosition(x + offsetX*scale,
                y - this.offsetY*scale + hintSprite.getHeight() / 2);
    }

    public abstract Point2D getHitPosition();

    public abstract void takeDamage(int value);

}
