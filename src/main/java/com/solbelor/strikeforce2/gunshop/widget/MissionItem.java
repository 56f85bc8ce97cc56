/*
 * Builds one selectable mission marker: a spinning hint sprite and two expanding, fading circles
 * stacked in a single container. An updatable on the container advances the pulse and the spin on
 * each update, but only while enabled. Touching the hint shows the tutorial panel for the assigned
 * level and records it as the current mission. Both a touch and activate stop every running item
 * in the shared list and then mark this one running. setItems and setLevel must be called before
 * the first touch.
 */
package com.solbelor.strikeforce2.gunshop.widget;

import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.glengine3d.core.listener.touch.TouchListener;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.strikeforce2.battle.LevelConfig;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.gunshop.MissionScene;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.sound.SoundManager;

import java.util.ArrayList;

public class MissionItem
{

    public float                           posX;
    public float                           posY;

    /**
     * Shared list of sibling items that stopOthers walks, so it must be set through setItems
     * before activate or a touch.
     */
    private ArrayList<MissionItem>               items;

    /**
     * Scale the circles restart from; when a circle reaches maxScale it wraps back here with full
     * alpha.
     */
    private final float           minScale           = 0.3f;
    private final float           maxScale           = 4f;

    private float                 circleScale        = 0.3f;
    private float                 circleAlpha        = 1f;

    private float                 circle2Scale       = 0.3f;
    private float                 circle2Alpha       = 1f;

    /**
     * Counts enabled updates. The second circle waits until this exceeds 20 and then follows the
     * first circle with a fixed lag, since the counter is never reset.
     */
    private int                   frameCount         = 0;

    /**
     * With these steps a circle grows from 0.3 to 4 in about 37 updates, while its alpha drops by
     * 0.025 each update to roughly 0.07, so it has almost faded out when it wraps.
     */
    private float                 scaleStep          = 0.1f;
    private float                 alphaStep          = 0.025f;

    public LevelConfig    level;

    /**
     * Set by start and cleared by stop. The pulse does not read it; it only decides whether a
     * touch or activate has to stop the others.
     */
    private boolean               running            = false;
    public SingleFrameSprite      hintSprite;
    public SingleFrameSprite      circleSprite;
    public SingleFrameSprite      circleSprite2;

    public Component              container;
    private boolean               hardMode           = false;
    private boolean               paused             = false;

    private final int             maxFrames          = 6;

    /**
     * Gates the updatable below; while false, the pulse and the hint spin freeze in their current
     * state.
     */
    public boolean                enabled            = true;

    public MissionItem(boolean highDif)
    {
        hardMode = highDif;
        container = new Component();
        hintSprite = new SingleFrameSprite(SpriteManager
                .getTextureregionById("mission_hint"));
        circleSprite = new SingleFrameSprite(SpriteManager
                .getTextureregionById("mission_circle"));
        circleSprite2 = new SingleFrameSprite(SpriteManager
                .getTextureregionById("mission_circle"));

        container.addChild(hintSprite);
        container.addChild(circleSprite);
        container.addChild(circleSprite2);
        container.addChild(circleSprite2);

        hintSprite.setPosition(0f, 0f);
        circleSprite.setPosition(0f, 0f);
        circleSprite2.setPosition(0f, 0f);
        // Runs on each engine update of the container; nothing here advances while enabled is
        // false.
        container.addUpdatable(new Updatable()
        {
            @Override
            public void update()
            {
                if (enabled)
                {
                    animatePulse();

                    resetHintRotation();
                }

            }
        });

        // Gives each item a random starting angle from 0 to 360 degrees.
        hintSprite.rotate((float) (360f * Math.random()));

        // Sets a touch area of 100 by 100 on the hint sprite. The circles get no listener, so only
        // the hint reacts to touches.
        hintSprite.setTouchSize(100, 100);

        hintSprite.setTouchListener(new TouchListener()
        {
            @Override
            public void onTouch(float x, float y)
            {
                // Reads the level field, so setLevel must have run before a touch reaches this
                // line.
                GameManager.menuScene.tutorialPanel.show(level);
                SoundManager.playSound(SoundManager.missionSelect);
                // Touching an item that is already running skips the stop and restart, but still
                // shows the panel, plays the sound and updates the current mission.
                if (!running)
                {
                    stopOthers();
                    start();
                }
                MissionScene.currentMission = level;

                GameManager.context.fieldUpdater.advanceStep(8);
                GameManager.context.fieldUpdater.showHint(9);

            }
        });
    }

    /**
     * Chooses one texture family for all three sprites. gameMode 2 wins over difficulty, so a
     * level with gameMode 2 and difficulty 0 gets the red set. Otherwise difficulty 2 or isHigh
     * picks the _easy ids, 1 the plain ids and 0 the _hard ids. Any other difficulty leaves the
     * textures as they were.
     */
    public void updateHint(LevelConfig level)
    {
        if (level.gameMode == 2)
        {
            hintSprite.setElement(SpriteManager
                    .getTextureregionById("mission_hint_red"));
            circleSprite.setElement(SpriteManager
                    .getTextureregionById("mission_circle_red"));
            circleSprite2.setElement(SpriteManager
                    .getTextureregionById("mission_circle_red"));
        }
        else if ((level.difficulty == 2)
                || (level.isHigh == true))
        {
            hintSprite.setElement(SpriteManager
                    .getTextureregionById("mission_hint_easy"));
            circleSprite.setElement(SpriteManager
                    .getTextureregionById("mission_circle_easy"));
            circleSprite2.setElement(SpriteManager
                    .getTextureregionById("mission_circle_easy"));
        }
        else if ((level.difficulty == 1))
        {
            hintSprite.setElement(SpriteManager
                    .getTextureregionById("mission_hint"));
            circleSprite.setElement(SpriteManager
                    .getTextureregionById("mission_circle"));
            circleSprite2.setElement(SpriteManager
                    .getTextureregionById("mission_circle"));
        }
        else if ((level.difficulty == 0))
        {
            hintSprite.setElement(SpriteManager
                    .getTextureregionById("mission_hint_hard"));
            circleSprite.setElement(SpriteManager
                    .getTextureregionById("mission_circle_hard"));
            circleSprite2.setElement(SpriteManager
                    .getTextureregionById("mission_circle_hard"));
        }
    }

    public void activate()
    {
        if (!running)
        {
            stopOthers();
            start();
        }

    }

    public void enable()
    {
        enabled = true;
        circleSprite.setVisible(true);
        circleSprite2.setVisible(true);
    }

    /**
     * Hides only the circles. The hint sprite stays visible and touchable, and the pulse and spin
     * stop because the updatable checks enabled.
     */
    public void disable()
    {
        enabled = false;
        circleSprite.setVisible(false);
        circleSprite2.setVisible(false);
    }

    public void setPosition(float x, float y)
    {
        posX = x;
        posY = y;
        container.setPosition(x, y);
    }

    public void setItems(ArrayList<MissionItem> _items)
    {
        items = _items;
    }

    public void setLevel(LevelConfig _level)
    {
        level = _level;
        updateHint(_level);
    }

    /**
     * Only clears the flag of items that have it set. This is reached only when this item is not
     * running, so this item is never stopped here.
     */
    private void stopOthers()
    {

        for (int i = 0; i < items.size(); i++)
        {
            if (items.get(i).isRunning())
            {
                items.get(i).stop();
            }
        }
    }

    private void resetHintRotation()
    {

        // Adds another 6 degrees on every enabled update instead of resetting the angle, so the
        // hint turns a full circle every 60 updates.
        hintSprite.rotate(6f);

    }

    private void animatePulse()
    {
        circleScale = circleScale + scaleStep;
        circleSprite.setScale(circleScale);
        circleAlpha = circleAlpha - alphaStep;
        // Keeps alpha from going negative. With the current steps the scale wraps first, so the
        // clamp only matters if alphaStep or scaleStep change.
        if (circleAlpha < 0)
        {
            circleAlpha = 0f;
        }
        circleSprite.setColor(1, 1, 1, circleAlpha);
        // The sprite already shows the scale reached on this update. The reset takes effect on the
        // next update, which draws minScale plus one step, 0.4.
        if (circleScale >= maxScale)
        {
            circleScale = minScale;
            circleAlpha = 1f;
        }

        // second circle, starts after 20 frames

        frameCount++;
        // Starts on the 21st enabled update. Both circles wrap after the same number of steps, so
        // this one stays 21 updates behind the first.
        if (frameCount > 20)
        
        {
            circle2Scale = circle2Scale + scaleStep;
            circleSprite2.setScale(circle2Scale);
            circle2Alpha = circle2Alpha - alphaStep;
            if (circle2Alpha < 0)
            {
                circle2Alpha = 0f;
            }
            circleSprite2.setColor(1, 1, 1, circle2Alpha);
            if (circle2Scale >= maxScale)
            {
                circle2Scale = minScale;
                circle2Alpha = 1f;
            }
        }

    }

    /**
     * Clears the flag only; the circles keep pulsing while the item is enabled.
     */
    public void stop()
    {
        running = false;
    }

    public boolean isRunning()
    {
        return running;
    }

    public void start()
    {
        running = true;
    }

}
