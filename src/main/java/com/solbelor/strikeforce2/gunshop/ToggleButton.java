/*
 * Sprite that swaps between two texture regions in response to touch: a drag shows the pressed
 * region and a press restores the normal one. Both regions are kept in fields so the listeners can
 * switch back and forth any number of times.
 */
package com.solbelor.strikeforce2.gunshop;

import com.solbelor.glengine3d.core.listener.touch.TouchDragListener;
import com.solbelor.glengine3d.core.listener.touch.TouchPressListener;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.glengine3d.texture.TextureRegion;

public class ToggleButton extends SingleFrameSprite {
    private TextureRegion normalImage;
    private TextureRegion pressedImage;

    public ToggleButton(TextureRegion normalImage, TextureRegion pressedImage) {
        // The sprite starts out showing the normal region.
        super(normalImage);
        this.normalImage = normalImage;
        this.pressedImage = pressedImage;

        setTouchDragListener(new TouchDragListener() {
            @Override
            public void onDrag(float x, float y) {
                // Runs on every drag callback, so a long drag keeps reassigning the same region.
                ToggleButton.this.setElement(ToggleButton.this.pressedImage);
            }
        });
        setTouchPressListener(new TouchPressListener() {
            @Override
            public void onPress(float x, float y) {
                ToggleButton.this.setElement(ToggleButton.this.normalImage);
            }
        });
    }
}
