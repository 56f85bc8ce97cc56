/*
 * Shows a floating "+N$" popup and credits a cash reward. show() makes the hidden root visible,
 * sets the text and adds the reward to GameState.spawnTimer. The root's per-frame updatable then
 * lifts the label, fades it, and finally detaches the popup and hands it to the particle system
 * for reuse.
 */
package com.solbelor.strikeforce2.enemy;

import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.text.TextLabel;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.profile.PlayerProfile;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.bonus.BonusManager;

public class CashPopup {
    public Component root;

    public int amount = 20;

    public int elapsed;

    public TextLabel label;

    public CashPopup() {
        root = new Component();
        root.setVisible(false);

        // drift upwards; after 10 frames fade out, then remove the popup
        root.setUpdatable(new Updatable() {

            @Override
            public void update() {
                float alpha = 0.0f;
                if (label != null) {
                    elapsed++;
                    label.translate(0, 2.5f);

                    // Fade runs from 1.0 at frame 10 down to 0.0 at frame 20; for example, elapsed
                    // 15 gives 0.5. At frame 21 it turns negative, the popup is torn down, and
                    // alpha is left at 0.
                    if (elapsed >= 10) {
                        float fade = (20 - elapsed) / 10.0f;

                        if (fade < 0.0f) {
                            root.remove();
                            root.setVisible(false);
                            GameManager.context.particleSystem.recycle(CashPopup.this);
                        } else {
                            alpha = fade > 1.0f ? 1.0f : fade;
                        }
                        label.setColor(1, 1, 1, alpha);
                    }

                }
            }
        });
        initSprite();
        root.setScale(1.3f);
    }

    public void initSprite() {
        root.setZOrder(12);
        label = new TextLabel(SpriteManager.TextureLoader.load("hostage_cash", 12), "0123456789+$");
        label.setAlignment(2);
        root.addChild(label, 12);
    }

    public void show(int num) {
        // The reward comes from the weapon level, while num only sets the text. For example,
        // weaponLevel 25 gives (25/10+1)*100 = 300, which is doubled to 600 while double cash is
        // active.
        amount = ((PlayerProfile.weaponLevel / 10) + 1) * 100;

        root.setVisible(true);
        root.setColor(1, 1, 1, 1);
        label.setText("+" + num + "$");
        // Resetting elapsed restarts the drift-and-fade cycle, so a recycled popup plays again
        // from full opacity.
        elapsed = 0;

        if (BonusManager.doubleCashActive)
            GameState.spawnTimer += amount * 2;
        else
            GameState.spawnTimer += amount;
    }
}
