/*
 * Builds a mission-panel button for one of the types 0 to 4: a static icon with two overlaid
 * spinning sprites, grouped in one container, plus touch behaviour chosen by the same type. An
 * updatable on the container turns the two spin sprites in opposite directions each frame with
 * random jitter, and also polls a flag that a background loader sets. When the flag is seen, the
 * help menu is built and shown from the update path rather than from the loader thread. Touching
 * the first spin sprite opens the offer wall, the settings panel, the exit panel, plays sounds, or
 * starts help loading, depending on type.
 */
package com.solbelor.strikeforce2.gunshop.widget;

import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.glengine3d.core.listener.touch.TouchListener;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.glengine3d.util.RandomUtil;
import com.solbelor.strikeforce2.GameActivity;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.gunshop.HelpMenu;
import com.solbelor.strikeforce2.resource.Releasable;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.sound.SoundManager;
import com.solbelor.util.AppConfig;

public class MissionRewardIcon
{

    /**
     * Public root node for the icon; the updatable below is registered here, so spinning and help
     * polling run through this component.
     */
    public Component  container;
    private SingleFrameSprite spinSprite;
    private SingleFrameSprite spinSprite2;

    /**
     * Shared by every icon; the first spin sprite turns by spinSpeed plus jitter (1 to 3) per
     * update, the second by minus three times that (about -7 to -5), so they counter-rotate at
     * different speeds.
     */
    private static int        spinSpeed = 2;

    /**
     * Volatile because the loader thread started on a help tap writes it, while update() reads and
     * clears it.
     */
    private volatile boolean  helpLoaded;

    public MissionRewardIcon(final int type)
    {
        container = new Component();
        
        SingleFrameSprite button = null;

        // Each case picks the icon texture and one spin texture; both spin sprites share that
        // texture and differ only in how they rotate.
        switch (type)
        {
            case 0:
                button = new SingleFrameSprite(SpriteManager
                        .getTextureregionById("mission_new_gold"));
                spinSprite = new SingleFrameSprite(SpriteManager
                        .getTextureregionById("mission_new_spin_2"));
                spinSprite2 = new SingleFrameSprite(SpriteManager
                        .getTextureregionById("mission_new_spin_2"));
                break;
            case 1:
                button = new SingleFrameSprite(SpriteManager
                        .getTextureregionById("mission_new_card"));
                spinSprite = new SingleFrameSprite(SpriteManager
                        .getTextureregionById("mission_new_spin"));
                spinSprite2 = new SingleFrameSprite(SpriteManager
                        .getTextureregionById("mission_new_spin"));
                break;
            case 2:
                button = new SingleFrameSprite(SpriteManager
                        .getTextureregionById("mission_new_mail"));
                spinSprite = new SingleFrameSprite(SpriteManager
                        .getTextureregionById("mission_new_mail_spin"));
                spinSprite2 = new SingleFrameSprite(SpriteManager
                        .getTextureregionById("mission_new_mail_spin"));
                break;
            case 3:
                button = new SingleFrameSprite(SpriteManager
                        .getTextureregionById("mission_new_rank"));
                spinSprite = new SingleFrameSprite(SpriteManager
                        .getTextureregionById("mission_new_rank_spin"));
                spinSprite2 = new SingleFrameSprite(SpriteManager
                        .getTextureregionById("mission_new_rank_spin"));
                break;
            case 4:
                button = new SingleFrameSprite(SpriteManager
                        .getTextureregionById("mission_new_help"));
                spinSprite = new SingleFrameSprite(SpriteManager
                        .getTextureregionById("mission_new_help_spin"));
                spinSprite2 = new SingleFrameSprite(SpriteManager
                        .getTextureregionById("mission_new_help_spin"));
                break;
            default:
                break;
        }

        // the gold icon is not shown when the offer wall is disabled
        if(type != 0 || !AppConfig.offerWallDisabled){
            // When the gold icon is hidden, its sprites are still created, positioned and given
            // the updatable and touch listener below; they are just not children of the container.
            container.addChild(button);
            container.addChild(spinSprite);
            container.addChild(spinSprite2);
        }

        // All three sprites sit at the container's origin, so the spin sprites overlap the icon.
        button.setPosition(0, 0);
        spinSprite.setPosition(0, 0);
        spinSprite2.setPosition(0, 0);

        container.addUpdatable(new Updatable()
        {

            @Override
            public void update()
            {
                // Example: a random value of 0.5 turns the first sprite by 2.5 and the second by
                // -5.5 this frame.
                spinSprite
                        .rotate((float) (spinSpeed + RandomUtil.randomFloat(-1f, 1f)));
                spinSprite2
                        .rotate((float) (-spinSpeed*3 + RandomUtil.randomFloat(-1f, 1f)));

                // The flag is cleared before the menu is built, so one completed load creates
                // exactly one HelpMenu.
                if (helpLoaded)
                {
                    helpLoaded = false;
                    // The new help menu replaces whatever backgroundGroup held; it is attached
                    // under the menu root before show(), and the timer list highlighted at tap
                    // time is hidden once the menu exists.
                    GameManager.menuScene.backgroundGroup = new HelpMenu();
                    GameManager.menuScene.backgroundGroup
                            .attachTo(GameManager.menuScene.root);

                    GameManager.menuScene.backgroundGroup.root.setVisible(false);
                    GameManager.menuScene.backgroundGroup

                            .show();
                    GameManager.context.timerList.hide();
                }

            }
        });

        // Only the first spin sprite gets a listener; every type first cancels the button bar's
        // current step.
        spinSprite.setTouchListener(new TouchListener()
        {

            @Override
            public void onTouch(float x, float y)
            {
                GameManager.context.buttonBar.cancelStep();
                switch (type)
                {
                    case 0:
                        SoundManager.playSound(SoundManager.tBtnClick3);
                        GameActivity.showOfferWall();
                        break;
                    case 1:
                        SoundManager.playSound(SoundManager.tBtnClick3);
                        // If the settings panel is already loaded, page 1 is shown at once;
                        // otherwise the timer list is highlighted while the collection textures
                        // load, and the callback does the same panel switch afterwards.
                        if (GameManager.menuScene.settingsPanel.loaded)
                        {

                            GameManager.menuScene.settingsPanel.show(1);
                            GameManager.menuScene.missionPanel.root.setVisible(false);
                            GameManager.menuScene.missionPanel.slotBoard.scene.setVisible(false);

                        }
                        else
                        {
                            GameManager.context.timerList.highlight();
                            SpriteManager.TextureLoader
                                    .load(SpriteManager.instance.collection);

                            SpriteManager.TextureLoader
                                    .setOnLoaded(new Releasable()
                                    {

                                        @Override
                                        public void release()
                                        {
                                            GameManager.context.timerList.hide();
                                            // The panel was not loaded on this path, so init()
                                            // runs before the shop panel's onShow() and before
                                            // show(1).
                                            GameManager.menuScene.settingsPanel.init();
                                            GameManager.menuScene.shopPanel.onShow();
                                            GameManager.menuScene.settingsPanel.show(1);

                                            GameManager.menuScene.missionPanel.root.setVisible(false);
                                            GameManager.menuScene.missionPanel.slotBoard.scene
                                                    .setVisible(false);
                                        }
                                    });
                        }
                        break;
                    case 2:
                        SoundManager.playSound(SoundManager.tBtnClick3);
                        GameManager.menuScene.exitPanel
                                .show();
                        break;
                    case 3:
                        SoundManager.playSound(SoundManager.tBtnClick3);
                        // The rank type only plays two sounds and opens nothing.
                        SoundManager.playSound(SoundManager.tMainMenuClick);
                        break;
                    case 4:
                        // open help
                    	GameActivity.instance.hideVideoAd();
                    	SoundManager.playSound(SoundManager.tBtnClick3);
                        GameManager.context.buttonBar.cancelStep();
                        // The map is marked inactive and the slot board stops taking touches while
                        // help textures load, so the mission panel cannot react to further taps
                        // meanwhile.
                        GameState.mapActive = false;
                        GameManager.context.timerList.highlight();
                        GameManager.menuScene.missionPanel.slotBoard.scene
                                .setTouchable(false);

                        // Loading happens on a separate thread so the touch handler returns at
                        // once; the thread only loads and raises the flag, leaving all scene
                        // changes to the next update() call.
                        new Thread()
                        {
                            public void run()
                            {

                                SpriteManager.instance.loadHelpMenus();

                                helpLoaded = true;
                            }
                        }.start();

                        break;
                    default:
                        break;
                }
            }
        });
    }
}
