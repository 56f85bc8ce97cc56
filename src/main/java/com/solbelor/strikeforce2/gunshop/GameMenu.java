/*
 * Builds and drives the in-battle HUD. A root node holds a top panel (pause, health bar, blood
 * bag, grenade, gun and ammo display, bonus icons), a middle panel (fire, reload and mode
 * buttons), a bottom panel (move toggle), and a WeaponSwitcher that owns the aiming scene.
 * Per-frame updatables run the auto-fire loop, the health-bar easing, the bonus and button spring
 * animations and the panel slides, sharing fields such as firing, touchEnabled, targetHp and
 * panelState. GameState.gameOver chooses which ammo pair, loadedReserve/reserve or
 * loadedMagazine/magazine, the ammo methods read and write. initialize must run before the other
 * methods, since it creates rootNode, the sprites and the controller they use.
 */
package com.solbelor.strikeforce2.gunshop;

import android.app.Activity;

import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.glengine3d.core.listener.touch.TouchDragListener;
import com.solbelor.glengine3d.core.listener.touch.TouchListener;
import com.solbelor.glengine3d.core.listener.touch.TouchPressListener;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.Sprite;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.glengine3d.scene.node.sprite.text.TextLabel;
import com.solbelor.glengine3d.texture.TextureRegion;
import com.solbelor.strikeforce2.GameActivity;
import com.solbelor.strikeforce2.battle.Callback;
import com.solbelor.strikeforce2.scene.battle.RandomOffset;
import com.solbelor.strikeforce2.scene.battle.WaveController;
import com.solbelor.strikeforce2.bonus.BonusManager;
import com.solbelor.strikeforce2.laser.BorderController;
import com.solbelor.strikeforce2.enemy.HookController;
import com.solbelor.strikeforce2.enemy.effect.StatusPanel;
import com.solbelor.strikeforce2.weapon.GunData;
import com.solbelor.strikeforce2.weapon.WeaponSwitcher;
import com.solbelor.strikeforce2.h.gun.GunManager;
import com.solbelor.strikeforce2.collection.CollectionConfig;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.profile.PlayerProfile;
import com.solbelor.strikeforce2.resource.TextureLoader;
import com.solbelor.strikeforce2.sound.SoundManager;
import com.solbelor.strikeforce2.data.GameDatabase;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.supply.SupplyDispatcher;
import com.solbelor.strikeforce2.supply.SupplyManager;
import com.solbelor.strikeforce2.util.DebugLog;
import com.solbelor.strikeforce2.util.WeaponStats;
import com.solbelor.strikeforce2.util.Point2D;
import com.flurry.android.FlurryAgent;

/**
 * Registers SupplyManager as a listener through the inherited addListener during initialize.
 */
public class GameMenu extends SupplyDispatcher
{
    /**
     * Three groups that updatePanels moves between (0,0) and the off-screen offsets held in
     * topPanelX/Y, middlePanelX/Y and bottomPanelX/Y.
     */
    private Component topPanel;
    private Component middlePanel;
    private Component bottomPanel;

    private SingleFrameSprite pauseButton;
    private SingleFrameSprite bloodBarBg;
    private SingleFrameSprite bloodBar;
    /**
     * Shop box panel attached to rootNode; it is created last in initialize, so it is null before
     * that call.
     */
    public ShopBoxPanel menuController;
    private SingleFrameSprite bloodBarWhite;
    /**
     * Bounces through expand when health drops below 30, and stops when a heal lifts health above
     * 30 or when it is tapped while enabled.
     */
    private BounceButton bloodBagButton;
    private TextLabel bloodBagCountText;
    private BounceButton grenadeButton;
    private TextLabel grenadeCountText;
    private BounceButton gunButton;
    private SingleFrameSprite weaponNameIcon;
    private SingleFrameSprite bulletTypeIcon;
    private TextLabel ammoText;
    private SingleFrameSprite reloadButton;
    private SingleFrameSprite fireButton1;
    private SingleFrameSprite fireButton2;
    private SingleFrameSprite fireButton3;
    private SingleFrameSprite changeModeButton;
    private SingleFrameSprite moveToggleButton;
    /**
     * Owns the aim scene. Its isFiring state blocks the mode and move toggles, and its isScoped
     * state guards every toggleScope call in this class.
     */
    private WeaponSwitcher controller;
	/**
	 * Called once per shot from the fire loop without a null check, so it must be set through
	 * setGameListener before firing starts.
	 */
	private Callback gameListener;
    public Component rootNode;
    public Component tickNode;
    /**
     * Counters that cycle 0..29 over 30 frames. tickCounterA runs while the magazine is empty in
     * normal mode; tickCounterB runs while the reserve is empty in gameOver mode.
     */
    public int tickCounterA;
    public int tickCounterB;

    public SingleFrameSprite weaponIcon;
    public SingleFrameSprite clockIcon;
    public TextLabel clockText;
    public SingleFrameSprite zombieHeadIcon;
    public TextLabel headText;
    public SingleFrameSprite hpBarBgIcon;
    public SingleFrameSprite hpBloodIcon;
    public TextLabel enemyInfoText;
    /**
     * Gate for the fire loop: while false, a held fire button does nothing. stopTimer clears it
     * and startTimer sets it.
     */
    private boolean touchEnabled;
    /**
     * Cycles 0..29 while current health (GameState.maxArmor) is below half of GameState.maxHp.
     */
    private int frameCounter;
    /**
     * Read by the pause, grenade, blood bag and change-mode handlers respectively; the gun,
     * reload, fire and move buttons do not check them.
     */
    public boolean pauseEnabled;
    public boolean grenadeEnabled;
    public boolean bloodBagEnabled;
    public boolean changeModeEnabled;

    /**
     * Seven slots that refreshBulletIcons fills in order; only the first count slots are visible.
     */
    private SingleFrameSprite[] bulletIcons;

    /**
     * Off-screen positions. resetPanelPositions jumps the panels to them and state 1 springs the
     * panels toward them; the on-screen position of every panel is (0,0).
     */
    public int topPanelX;
    public int topPanelY;
    public int bottomPanelX;
    public int bottomPanelY;
    public int middlePanelX;
    public int middlePanelY;
    /**
     * Fraction of the remaining gap covered per frame when sliding in (state 0); 0.2 moves a panel
     * at x=-300 to x=-240 in one frame. The fast value is the spring acceleration used when
     * sliding out (state 1).
     */
    public float panelMoveSpeed;
    public float panelMoveSpeedFast;
    /**
     * Indexed by gun id in refreshWeaponNames.
     */
    public static final String[] weaponNames;
    /**
     * Indexed in step with CollectionConfig.bonusIds.
     */
    private static final String[] bonusKeys;
    /**
     * Select which label the shared bonus spring scales: clockText when hpBonusActive is set,
     * otherwise headText.
     */
    public boolean hpBonusActive;
    public boolean ammoBonusActive;
    /**
     * bonusDamping is the rate pulling bonusScale back toward 1.0, and bonusSpeed is the per-frame
     * velocity of that spring.
     */
    public float bonusDamping;
    public float bonusScale;
    public float bonusSpeed;
    /**
     * Time of the last shot. It is compared against the fire interval, the 500 ms gameOver
     * interval and the 100 ms RandomOffset cutoff.
     */
    private long lastTickMillis;
    private boolean firing;
    /**
     * Set while firing so that, after release, the loop stops RandomOffset only once.
     */
    private boolean wasActive;
    /**
     * Spring state for the low-health pulse on bloodBarWhite. In flashMode 1, flashAlpha instead
     * holds the overlay alpha directly.
     */
    public float flashVelocity;
    public float flashDamping;
    public float flashAlpha;
    /**
     * 1 after damage, 3 after a heal and 2 once the bar has settled; updateHealthBar switches on
     * it.
     */
    public int flashMode;
    public boolean flashing;
    /**
     * Health as a 0..1 fraction of GameState.maxHp. displayedHp eases toward targetHp and sets the
     * clip width of the bar.
     */
    float targetHp;
    float displayedHp;
    public float fadeSpeed;
    /**
     * Icon slot i sits at (bulletIconX + 17 + bulletIconSpacing*i, bulletIconY - 17), so slot 0 is
     * at (28, 400) and slot 6 at (274, 400).
     */
    public float bulletIconX;
    public float bulletIconY;
    public float bulletIconSpacing;
    /**
     * 0 slides the panels in, 1 slides them out and 2 leaves them alone; updatePanels ends both
     * animations by setting 2.
     */
    public int panelState;
    /**
     * Per-panel velocity for the slide-out spring; setPanelAnimating zeroes them.
     */
    public Point2D bottomPanelVelocity;
    public Point2D middlePanelVelocity;
    public Point2D topPanelVelocity;

    /**
     * Sets defaults only; the sprites, rootNode, velocity points and controller stay null until
     * initialize. panelState starts at 2, so no panel moves until setPanelIdle or
     * setPanelAnimating is called.
     */
    public GameMenu()
    {
        touchEnabled = true;
        frameCounter = 0;
        pauseEnabled = true;
        grenadeEnabled = true;
        bloodBagEnabled = true;
        changeModeEnabled = true;
        bulletIcons = new SingleFrameSprite[7];
        topPanelX = 0;
        topPanelY = 700;
        bottomPanelX = -300;
        bottomPanelY = 0;
        middlePanelX = 300;
        middlePanelY = 0;
        panelMoveSpeed = 0.2F;
        panelMoveSpeedFast = 0.04F;
        hpBonusActive = false;
        ammoBonusActive = false;
        bonusDamping = 0.08F;
        bonusScale = 1.0F;
        lastTickMillis = System.currentTimeMillis();
        firing = false;
        wasActive = true;
        flashDamping = 0.08F;
        flashAlpha = 1.0F;
        flashMode = 2;
        flashing = false;
        fadeSpeed = 0.2F;
        bulletIconX = 11F;
        bulletIconY = 417F;
        bulletIconSpacing = 41F;
        panelState = 2;
    }

    /**
     * Clears the four flags together; the gun, reload, fire and move buttons stay active.
     */
    public void disableButtons()
    {
        pauseEnabled = false;
        grenadeEnabled = false;
        bloodBagEnabled = false;
        changeModeEnabled = false;
    }

    public void enableButtons()
    {
        pauseEnabled = true;
        grenadeEnabled = true;
        bloodBagEnabled = true;
        changeModeEnabled = true;
    }

    /**
     * Sets the flag that the fire loop polls each frame; shots happen only while touchEnabled is
     * also true.
     */
    public void setFiring(boolean firing)
    {
        this.firing = firing;
    }

    /**
     * Creates tickNode with one updatable that runs the empty-ammo counters, the bonus label
     * spring and updatePanels. It runs only once tickNode is added to rootNode, which initialize
     * does.
     */
    private void initTickListener()
    {
        tickNode = new Component();
        tickNode.addUpdatable(new Updatable()
                {

                    @Override
                    public void update()
                    {
                        // The mode chooses the counter: normal mode watches the magazine and
                        // gameOver mode watches the reserve.
                        if (!GameState.gameOver)
                        {
                            if (GunManager.currentGun.magazine == 0)
                            {
                                // Counts 1..29 and wraps to 0 on reaching 30, giving a 30-frame
                                // cycle.
                                tickCounterA = 1 + tickCounterA;
                                if (tickCounterA != 15)
                                {
                                    if (tickCounterA == 30)
                                    {
                                        tickCounterA = 0;
                                    }
                                }
                            }
                        } else
                        if (GunManager.currentGun.reserve == 0)
                        {
                            tickCounterB = 1 + tickCounterB;
                            if (tickCounterB != 15)
                            {
                                if (tickCounterB == 30)
                                {
                                    tickCounterB = 0;
                                }
                            }
                        }
                        // Undamped spring around 1.0. From showBonus (scale 1, speed 0.02), the
                        // first frame gives scale 1.02 and speed 0.02 + (1 - 1.02) * 0.08 =
                        // 0.0184, so the label keeps pulsing until resetBonus clears both flags.
                        if (hpBonusActive || ammoBonusActive)
                        {
                            bonusScale = bonusScale + bonusSpeed;
                            bonusSpeed = bonusSpeed + (1.0F - bonusScale) * bonusDamping;
                            // When both flags are set, only clockText is scaled.
                            if (hpBonusActive)
                            {
                                clockText.setScale(bonusScale);
                            } else
                            {
                                headText.setScale(bonusScale);
                            }
                        }
                        // Integer halving: with maxHp 100, the counter runs while health is 49 or
                        // less.
                        if (GameState.maxArmor < GameState.maxHp / 2)
                        {
                            frameCounter = 1 + frameCounter;
                            if (frameCounter != 15)
                            {
                                if (frameCounter == 30)
                                {
                                    frameCounter = 0;
                                }
                            }
                        }
                        // Panel animation is driven from this tick whatever the ammo mode or
                        // health.
                        updatePanels();
                    }

            });
    }

    /**
     * Creates the three panels and every sprite and label without placing them. layoutButtons
     * attaches and positions them, so this method must run first.
     */
    private void initButtons()
    {
        topPanel = new Component();
        bottomPanel = new Component();
        middlePanel = new Component();
        pauseButton = new SingleFrameSprite(TextureLoader.getRegion("t_gameMneu_pause"));
        weaponNameIcon = new SingleFrameSprite();
        weaponIcon = new SingleFrameSprite();
        bulletTypeIcon = new SingleFrameSprite();
        // Eleven glyph regions paired with the eleven characters of "0123456789*". The "*"
        // separator written by updateBulletText therefore maps to the t_gameMenuSmallNum_10
        // region.
        ammoText = new TextLabel(TextureLoader.getRegions(new String[] {
            "t_gameMenuSmallNum_0", "t_gameMenuSmallNum_1", "t_gameMenuSmallNum_2", "t_gameMenuSmallNum_3", "t_gameMenuSmallNum_4", "t_gameMenuSmallNum_5", 
            "t_gameMenuSmallNum_6", "t_gameMenuSmallNum_7", "t_gameMenuSmallNum_8", "t_gameMenuSmallNum_9", "t_gameMenuSmallNum_10"
        }), "0123456789*");
        gunButton = new BounceButton(TextureLoader.getRegion("t_gameMneu_gunBg"));
        bloodBarBg = new SingleFrameSprite(TextureLoader.getRegion("t_gameMneu_bloodBarBg"));
        bloodBar = new SingleFrameSprite(TextureLoader.getRegion("t_gameMneu_bloodBar"));
        bloodBarWhite = new SingleFrameSprite(TextureLoader.getRegion("t_gameMneu_bloodBar_white"));
        // A 40-region sequence for a 40-character set: ten digits, 26 letters, then "-", "^", "&"
        // and space.
        enemyInfoText = new TextLabel(TextureLoader.getRegionSequence("t_bullet_num", 40), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-^& ");
        bloodBagButton = new BounceButton(TextureLoader.getRegion("t_gameMneu_bloodbag"));
        bloodBagCountText = new TextLabel(TextureLoader.getRegions(new String[] {
            "t_gameMenuSmallNum_0", "t_gameMenuSmallNum_1", "t_gameMenuSmallNum_2", "t_gameMenuSmallNum_3", "t_gameMenuSmallNum_4", "t_gameMenuSmallNum_5", 
            "t_gameMenuSmallNum_6", "t_gameMenuSmallNum_7", "t_gameMenuSmallNum_8", "t_gameMenuSmallNum_9", "t_gameMenuSmallNum_10"
        }), "0123456789*");
        grenadeButton = new BounceButton(TextureLoader.getRegion("t_gameMenuGrender"));
        grenadeCountText = new TextLabel(TextureLoader.getRegions(new String[] {
            "t_gameMenuSmallNum_0", "t_gameMenuSmallNum_1", "t_gameMenuSmallNum_2", "t_gameMenuSmallNum_3", "t_gameMenuSmallNum_4", "t_gameMenuSmallNum_5", 
            "t_gameMenuSmallNum_6", "t_gameMenuSmallNum_7", "t_gameMenuSmallNum_8", "t_gameMenuSmallNum_9", "t_gameMenuSmallNum_10"
        }), "0123456789*");
        reloadButton = new SingleFrameSprite(TextureLoader.getRegion("t_gameMneu_reload"));
        fireButton2 = new SingleFrameSprite(TextureLoader.getRegion("t_gameMneu_fire2"));
        fireButton3 = new SingleFrameSprite(TextureLoader.getRegion("t_gameMneu_fire3"));
        fireButton1 = new SingleFrameSprite(TextureLoader.getRegion("t_gameMneu_fire1"));
        changeModeButton = new SingleFrameSprite(TextureLoader.getRegion("t_gameMneu_changeMode"));
        for (int i = 0; i < 7; i++)
        {
            bulletIcons[i] = new SingleFrameSprite();
        }

        moveToggleButton = new SingleFrameSprite(TextureLoader.getRegion("t_gameMenuClick"));
        // The health bar eases and pulses from its own updatable rather than from tickNode.
        bloodBar.addUpdatable(new Updatable()
                {

                    @Override
                    public void update()
                    {
                        updateHealthBar();
                    }

            });
        clockIcon = new SingleFrameSprite(TextureLoader.getRegion("tmp_clock"));
        // Both counters share a 12-region sequence that matches the 12 characters "0123456789/:".
        clockText = new TextLabel(TextureLoader.getRegionSequence("tmp_gamemenu_tnum", 12), "0123456789/:");
        zombieHeadIcon = new SingleFrameSprite(TextureLoader.getRegion("tmp_zombie_head"));
        headText = new TextLabel(TextureLoader.getRegionSequence("tmp_gamemenu_tnum", 12), "0123456789/:");
        hpBarBgIcon = new SingleFrameSprite(TextureLoader.getRegion("tmpbloodbarbg"));
        hpBloodIcon = new SingleFrameSprite(TextureLoader.getRegion("tmphpblood"));
    }

    /**
     * Builds the node tree under rootNode and places each sprite in absolute screen units. It
     * needs initButtons to have run and rootNode to exist. The count labels are children of their
     * buttons, and the weapon icons and ammo text are children of gunButton.
     */
    private void layoutButtons()
    {
        rootNode.addChild(topPanel);
        topPanel.addChild(pauseButton);
        topPanel.addChild(bloodBarBg);
        topPanel.addChild(bloodBar);
        topPanel.addChild(bloodBarWhite);
        topPanel.addChild(bloodBagButton);
        bloodBagButton.addChild(bloodBagCountText);
        topPanel.addChild(grenadeButton);
        grenadeButton.addChild(grenadeCountText);
        topPanel.addChild(gunButton);
        gunButton.addChild(weaponNameIcon);
        gunButton.addChild(weaponIcon);
        gunButton.addChild(bulletTypeIcon);
        gunButton.addChild(ammoText);
        // The bonus sprite group goes under the top panel; BonusManager.init later receives this
        // panel and its position.
        topPanel.addChild(BonusManager.getInstance().spriteGroup);
        topPanel.addChild(clockIcon);
        topPanel.addChild(clockText);
        topPanel.addChild(zombieHeadIcon);
        topPanel.addChild(headText);
        topPanel.addChild(hpBarBgIcon);
        topPanel.addChild(hpBloodIcon);
        for (int i = 0; i < 7; i++)
        {
            topPanel.addChild(bulletIcons[i]);
        }

        middlePanel.addChild(changeModeButton);
        middlePanel.addChild(reloadButton);
        middlePanel.addChild(fireButton1);
        middlePanel.addChild(fireButton2);
        middlePanel.addChild(fireButton3);
        rootNode.addChild(middlePanel);
        rootNode.addChild(bottomPanel);
        // enemyInfoText is attached only when GameState.soundEnabled is set; otherwise it is
        // created but never added to the tree here.
        if (GameState.soundEnabled)
        {
            rootNode.addChild(enemyInfoText);
        }
        bottomPanel.addChild(moveToggleButton);
        // vibrateEnabled hides the hold-to-fire button; toggleMoveMode applies the same rule when
        // the setting changes later.
        if (GameState.vibrateEnabled)
        {
            fireButton1.setVisible(false);
        }

        // Panels start on-screen at (0,0). Their off-screen offsets apply only through
        // resetPanelPositions or the slide-out.
        topPanel.moveTo(0.0F, 0.0F);
        middlePanel.moveTo(0.0F, 0.0F);
        bottomPanel.moveTo(0.0F, 0.0F);
        pauseButton.moveByLeftTop(11F, 470F);
        bloodBar.moveByLeftTop(295F, 452F);
        bloodBarWhite.moveByLeftTop(295F, 452F);
        bloodBarBg.moveByLeftTop(270F, 459F);
        bloodBagButton.moveByLeftTop(606F, 470F);
        bloodBagCountText.moveByRightTop(650F, 431F);
        grenadeButton.moveByLeftTop(516F, 470F);
        grenadeCountText.moveByLeftTop(566F, 431F);
        for (int i = 0; i < 7; i++)
        {
            // With bulletIconX 11, spacing 41 and bulletIconY 417, slot i lands at x = 28 + 41*i,
            // y = 400.
            bulletIcons[i].moveTo(bulletIconX + 17F + bulletIconSpacing * i, bulletIconY - 17F);
        }

        enemyInfoText.moveTo(427F, 100F);
        gunButton.moveByLeftTop(701F, 470F);
        weaponNameIcon.moveTo(774F, 445F);
        weaponIcon.moveTo(813F, 423F);
        bulletTypeIcon.moveByLeftTop(707F, 438F);
        ammoText.moveByLeftTop(718F, 423F);
        reloadButton.moveByLeftTop(759F, 198F);
        changeModeButton.moveByLeftTop(789F, 288F);
        fireButton1.moveByLeftTop(650F, 152F);
        fireButton2.moveByLeftTop(650F, 152F);
        fireButton3.moveByLeftTop(650F, 152F);
        // Runs after topPanel.moveTo(0,0), so BonusManager receives the on-screen origin of the
        // panel.
        BonusManager.getInstance().init(topPanel, topPanel.getX(), topPanel.getY());
        // The two rotating fire overlays idle at 60% alpha and become fully opaque only while
        // firing.
        fireButton2.setColor(1.0F, 1.0F, 1.0F, 0.6F);
        fireButton3.setColor(1.0F, 1.0F, 1.0F, 0.6F);
        // The texture mirrors the current setting, t_gameMenuMove when vibrateEnabled and
        // t_gameMenuClick otherwise; the move button's tap handler swaps it the same way.
        if (GameState.vibrateEnabled)
        {
            moveToggleButton.setElement(TextureLoader.getRegion("t_gameMenuMove"));
        } else
        {
            moveToggleButton.setElement(TextureLoader.getRegion("t_gameMenuClick"));
        }
        moveToggleButton.moveTo(39F, 309F);
        moveToggleButton.setTouchThrough(true);
        clockIcon.moveTo(114F, 449F);
        clockText.moveTo(163F, 449F);
        clockText.setAlignment(2);
        zombieHeadIcon.moveTo(114F, 449F);
        headText.moveTo(173F, 449F);
        headText.setAlignment(2);
        hpBarBgIcon.moveTo(681F, 392F);
        hpBloodIcon.moveTo(681F, 392F);
    }

    /**
     * Wires the enlarge-on-touch feedback for each button and the fire button's start and stop
     * behaviour. reloadButton also gets its tap action here rather than in bindClickActions.
     */
    private void bindPressEffects()
    {
        // Spins the two overlays every frame, in opposite directions at different rates, whether
        // or not the player is firing.
        fireButton1.addUpdatable(new Updatable()
                {

                    @Override
                    public void update()
                    {
                        fireButton2.rotate(-3F);
                        fireButton3.rotate(2.0F);
                    }

        }
);
        // The drag callback turns auto-fire on and makes the overlays opaque. Firing stays on
        // until the press callback below clears it.
        fireButton1.setOnDragListener(new TouchDragListener()
                {

                    @Override
                    public void onDrag(float x, float y)
                    {
                        firing = true;
                        fireButton2.setColor(1.0F, 1.0F, 1.0F, 1.0F);
                        fireButton3.setColor(1.0F, 1.0F, 1.0F, 1.0F);
                        // Step 11 is reported on every drag event, not only the first.
                        GameManager.context.fieldUpdater.advanceStep(11);
                    }

        }
);
        fireButton1.setOnPressListener(new TouchPressListener()
                {

                    @Override
                    public void onPress(float x, float y)
                    {
                        firing = false;
                        fireButton2.setColor(1.0F, 1.0F, 1.0F, 0.6F);
                        fireButton3.setColor(1.0F, 1.0F, 1.0F, 0.6F);
                    }

        }
);
        // Each button is enlarged to 1.2 by its drag callback and returned to 1.0 by its press
        // callback. For an expanded BounceButton, animate overwrites this scale the next time it
        // runs.
        gunButton.setOnDragListener(new TouchDragListener()
                {

                    @Override
                    public void onDrag(float x, float y)
                    {
                        gunButton.setScale(1.2F);
                    }

        }
);
        gunButton.setOnPressListener(new TouchPressListener()
                {

                    @Override
                    public void onPress(float x, float y)
                    {
                        gunButton.setScale(1.0F);
                    }

        }
);
        bloodBagButton.setOnDragListener(new TouchDragListener()
                {

                    @Override
                    public void onDrag(float x, float y)
                    {
                        bloodBagButton.setScale(1.2F);
                    }

        }
);
        bloodBagButton.setOnPressListener(new TouchPressListener()
                {

                    @Override
                    public void onPress(float x, float y)
                    {
                        bloodBagButton.setScale(1.0F);
                    }

        }
);
        grenadeButton.setOnDragListener(new TouchDragListener()
                {

                    @Override
                    public void onDrag(float x, float y)
                    {
                        grenadeButton.setScale(1.2F);
                    }

        }
);
        grenadeButton.setOnPressListener(new TouchPressListener()
                {

                    @Override
                    public void onPress(float x, float y)
                    {
                        grenadeButton.setScale(1.0F);
                    }

        }
);
        reloadButton.setOnDragListener(new TouchDragListener()
                {

                    @Override
                    public void onDrag(float x, float y)
                    {
                        reloadButton.setScale(1.2F);
                    }

        }
);
        reloadButton.setOnPressListener(new TouchPressListener()
                {

                    @Override
                    public void onPress(float x, float y)
                    {
                        reloadButton.setScale(1.0F);
                    }

        }
);
        reloadButton.setOnTouchListener(new TouchListener()
                {

                    @Override
                    public void onTouch(float x, float y)
                    {
                        // A tap on reload goes through the same checks as any other reload
                        // request.
                        tryReload();
                    }

        }
);
        changeModeButton.setOnDragListener(new TouchDragListener()
                {

                    @Override
                    public void onDrag(float x, float y)
                    {
                        changeModeButton.setScale(1.2F);
                    }

        }
);
        changeModeButton.setOnPressListener(new TouchPressListener()
                {

                    @Override
                    public void onPress(float x, float y)
                    {
                        changeModeButton.setScale(1.0F);
                    }

        }
);
    }

    /**
     * Bounces the gun button, whose tap buys ammo, when the total of the gun's active pair drops
     * below 10, and stops it otherwise. isNew selects the reserve pair, matching how loadSave sets
     * gameOver from isNew. For example, loadedMagazine 3 and magazine 5 give 8, so the button
     * expands; 6 and 5 give 11, so it shrinks.
     */
    public void updateReloadHint(GunData gun)
    {
        if (gun.isNew)
        {
            if (gun.loadedReserve + gun.reserve < 10)
            {
                gunButton.expand();
                return;
            } else
            {
                gunButton.shrink();
                return;
            }
        }
        if (gun.loadedMagazine + gun.magazine < 10)
        {
            gunButton.expand();
            return;
        } else
        {
            gunButton.shrink();
            return;
        }
    }

    /**
     * Attaches the tap actions that change PlayerProfile counts, GunManager.currentGun and
     * GameState. The pause, blood bag, grenade and change-mode handlers check their enable flags;
     * the gun button does not.
     */
    private void bindClickActions()
    {
        pauseButton.setOnTouchListener(new TouchListener() {

            @Override
            public void onTouch(float x, float y)
            {
                onPause();
            }
        });
        gunButton.setOnTouchListener(new TouchListener()
                {

                    @Override
                    public void onTouch(float x, float y)
                    {
                        // Trial guns refill for free and are clamped to a hard cap. In gameOver
                        // mode reserve gains reloadTime up to 99; otherwise magazine gains damage
                        // up to 999.
                        if (GunManager.currentGun.isTrial)
                        {
                            if (GameState.gameOver)
                            {
                                if (GunManager.currentGun.reserve < 99)
                                {
                                    SoundManager.playSound(SoundManager.buyBullet);
                                    GunManager.currentGun.reserve = GunManager.currentGun.reserve + GunManager.currentGun.reloadTime;
                                    if (GunManager.currentGun.reserve > 99)
                                    {
                                        GunManager.currentGun.reserve = 99;
                                    }
                                    updateBulletText();
                                }
                            } else
                            if (GunManager.currentGun.magazine < 999)
                            {
                                SoundManager.playSound(SoundManager.buyBullet);
                                GunManager.currentGun.magazine = GunManager.currentGun.magazine + GunManager.currentGun.damage;
                                if (GunManager.currentGun.magazine > 999)
                                {
                                    GunManager.currentGun.magazine = 999;
                                }
                                updateBulletText();
                            }
                        } else
                        if (GameState.gameOver)
                        {
                            // Paid refill in gameOver mode costs accuracy cash and adds reloadTime
                            // to reserve, but only if the new total with loadedReserve stays under
                            // 99. With enough cash but no room nothing happens; with too little
                            // cash, firing stops and the not-enough dialog opens with the price.
                            if (PlayerProfile.cash >= GunManager.currentGun.accuracy && GunManager.currentGun.reserve + GunManager.currentGun.loadedReserve + GunManager.currentGun.reloadTime < 99)
                            {
                                SoundManager.playSound(SoundManager.buyBullet);
                                PlayerProfile.addCash(-GunManager.currentGun.accuracy);
                                GunManager.currentGun.reserve = GunManager.currentGun.reserve + GunManager.currentGun.reloadTime;
                                updateBulletText();
                                StatusPanel.show(false);
                            } else
                            if (PlayerProfile.cash < GunManager.currentGun.accuracy)
                            {
                                stopFiring();
                                GameManager.dialogs.loadingDialog.showNotEnough(0, GunManager.currentGun.accuracy);
                            }
                        } else
                        if (PlayerProfile.cash >= GunManager.currentGun.fireRate && GunManager.currentGun.magazine + GunManager.currentGun.loadedMagazine + GunManager.currentGun.damage < 999)
                        {
                            // Normal-mode purchase example: fireRate 100, cash 150, magazine 20,
                            // loadedMagazine 10 and damage 30 give 60 < 999, so cash drops to 50
                            // and magazine becomes 50.
                            SoundManager.playSound(SoundManager.buyBullet);
                            PlayerProfile.addCash(-GunManager.currentGun.fireRate);
                            GunManager.currentGun.magazine = GunManager.currentGun.magazine + GunManager.currentGun.damage;
                            updateBulletText();
                            StatusPanel.show(true);
                        } else
                        if (PlayerProfile.cash < GunManager.currentGun.fireRate)
                        {
                            stopFiring();
                            GameManager.dialogs.loadingDialog.showNotEnough(0, GunManager.currentGun.fireRate);
                        }
                        // Runs after every branch, trial included, so the hint reflects the new
                        // count.
                        UiManager.getInstance().mainPanel.updateReloadHint(GunManager.currentGun);
                        GameManager.context.fieldUpdater.advanceStep(12);
                    }

        }
);
        bloodBagButton.setOnTouchListener(new TouchListener()
                {

                    @Override
                    public void onTouch(float x, float y)
                    {
                        // Step 14 is finished on every tap, even while the button is disabled.
                        GameManager.context.buttonBar.finishStep(14);
                        if (bloodBagEnabled)
                        {
                            // A bag is used only while health is below maxHp. heal adds
                            // GameState.maxAmmo and clamps to maxHp. With no bags left and
                            // isTutorialShown set, news panel 2 opens and the HUD is hidden
                            // instead.
                            if (PlayerProfile.bloodBoxNum > 0 && GameState.maxArmor < GameState.maxHp)
                            {
                                SoundManager.playSound(SoundManager.tBtnClick2);
                                heal(GameState.maxAmmo);
                                PlayerProfile.bloodBoxNum = -1 + PlayerProfile.bloodBoxNum;
                                updateZombieText();
                            } else
                            if (PlayerProfile.bloodBoxNum == 0 && PlayerProfile.isTutorialShown)
                            {
                                // Freezes play the same way onPause does: renderer off,
                                // RandomOffset stopped, firing cleared and root hidden.
                                UiManager.instance.newsPanel.open(2);
                                GameManager.sceneHolder.hud.renderer.setActive(false);
                                RandomOffset.stop();
                                firing = false;
                                endRound();
                            }
                            // Shrinks after either outcome, ending any low-health bounce started
                            // by applyDamage.
                            bloodBagButton.shrink();
                        }
                    }

        }
);
        grenadeButton.setOnTouchListener(new TouchListener()
                {

                    @Override
                    public void onTouch(float x, float y)
                    {
                        if (grenadeEnabled)
                        {
                            // A call is spent only while no wave is active, so taps during a wave
                            // consume nothing; step 13 is still advanced.
                            if (PlayerProfile.callNum > 0)
                            {
                                if (!WaveController.waveActive)
                                {
                                    reload(false);
                                }
                            } else
                            if (PlayerProfile.callNum == 0 && PlayerProfile.isTutorialShown)
                            {
                                UiManager.instance.newsPanel.open(1);
                                GameManager.sceneHolder.hud.renderer.setActive(false);
                                RandomOffset.stop();
                                firing = false;
                                endRound();
                            }
                            GameManager.context.fieldUpdater.advanceStep(13);
                        }
                    }

            });
        changeModeButton.setOnTouchListener(new TouchListener()
                {

                    @Override
                    public void onTouch(float x, float y)
                    {
                        // Ignored while the controller reports firing or while changeModeEnabled
                        // is false.
                        if (changeModeEnabled && !controller.isFiring())
                        {
                            SoundManager.playSound(SoundManager.tab);
                            boolean found;
                            int slot;
                            // Picks the first saved slot that is set (>= 0) and differs from the
                            // current gun id. For example, current id 3, savedSlot0 3 and
                            // savedSlot1 7 switch to gun 7; if neither slot qualifies, nothing
                            // changes except the reload hint.
                            if (PlayerProfile.savedSlot0 != GunManager.currentGun.id && PlayerProfile.savedSlot0 >= 0)
                            {
                                found = true;
                                slot = PlayerProfile.savedSlot0;
                            } else
                            if (PlayerProfile.savedSlot1 != GunManager.currentGun.id && PlayerProfile.savedSlot1 >= 0)
                            {
                                found = true;
                                slot = PlayerProfile.savedSlot1;
                            } else
                            {
                                found = false;
                                slot = 0;
                            }
                            if (found)
                            {
                                // The switch runs loadSave, so the ammo mode follows the new gun's
                                // isNew. It then refreshes the aim, names and ammo text and hands
                                // the gun to mainUpdater.
                                GunManager.currentGunId = slot;
                                GunManager.currentGun = GunManager.findGunById(slot);
                                UiManager.getInstance().mainPanel.loadSave(GunManager.currentGun);
                                UiManager.getInstance().mainPanel.resumeRound();
                                UiManager.getInstance().mainPanel.refreshWeaponNames();
                                UiManager.getInstance().mainPanel.updateBulletText();
                                GameManager.context.mainUpdater.setGun(GunManager.currentGun);
                                GameManager.context.buttonBar.finishStep(201);
                            }
                            UiManager.getInstance().mainPanel.updateReloadHint(GunManager.currentGun);
                        }
                    }

        }
);
        moveToggleButton.setOnTouchListener(new TouchListener()
                {

                    @Override
                    public void onTouch(float x, float y)
                    {
                        // Ignored while the controller reports firing. Otherwise it flips
                        // GameState.vibrateEnabled and its texture, then lets toggleMoveMode apply
                        // the fire-button and aim changes.
                        if (!controller.isFiring())
                        {
                            SoundManager.playSound(SoundManager.tab);
                            if (GameState.vibrateEnabled)
                            {
                                GameState.vibrateEnabled = false;
                                moveToggleButton.setElement(TextureLoader.getRegion("t_gameMenuClick"));
                            } else
                            {
                                GameState.vibrateEnabled = true;
                                moveToggleButton.setElement(TextureLoader.getRegion("t_gameMenuMove"));
                            }
                            UiManager.instance.mainPanel.toggleMoveMode();
                            GameManager.context.buttonBar.finishStep(17);
                        }
                    }

        }
);
    }

    /**
     * Spends a call unless free is set, and starts a wave. It plays the click, logs the
     * "stop_call_strike" analytics event, marks the level complete, tears down the aim through
     * abortGame, activates WaveController and refreshes the call count. Callers check callNum > 0
     * first; this method does not.
     */
    public void reload(boolean free)
    {
        SoundManager.playSound(SoundManager.tBtnClick2);
        FlurryAgent.logEvent("stop_call_strike");
        GameState.levelComplete = true;
        abortGame();
        WaveController.activate();
        if (!free)
        {
            PlayerProfile.callNum = -1 + PlayerProfile.callNum;
        }
        updateGrenadeText();
    }

    /**
     * Acts only when pauseEnabled is set. It cancels the current step before reporting step 15,
     * opens the item panel and freezes the HUD as endRound does.
     */
    public void onPause()
    {
        if (pauseEnabled)
        {
            GameManager.context.buttonBar.cancelStep();
            SoundManager.playSound(SoundManager.inGamePause);
            UiManager.getInstance().itemPanel.open();
            GameManager.context.fieldUpdater.advanceStep(15);
            GameManager.sceneHolder.hud.renderer.setActive(false);
            firing = false;
            endRound();
        }
    }

    /**
     * Must be called once before the HUD is used. initButtons must precede layoutButtons, and the
     * controller must exist before updateFireTick and the bind methods that use it. The texts are
     * filled only after the labels exist. It also sets TextLabel.scaledCentering, a static flag
     * that applies to every label.
     */
    public void initialize(Component parent, Activity activity)
    {
        TextLabel.scaledCentering = true;
        rootNode = parent.createChild();
        bottomPanelVelocity = new Point2D();
        middlePanelVelocity = new Point2D();
        topPanelVelocity = new Point2D();
        initTickListener();
        rootNode.addChild(tickNode);
        initButtons();
        controller = new WeaponSwitcher(activity);
        controller.onTouch(0, 72);
        rootNode.addChild(controller.scene);
        controller.scene.moveTo(0F, 0F);
        updateFireTick();
        refreshBulletType();
        layoutButtons();
        bindPressEffects();
        bindClickActions();
        bloodBagButton.setClickable(true);
        grenadeButton.setClickable(true);
        gunButton.setClickable(true);
        pauseButton.setClickable(true);
        changeModeButton.setClickable(true);
        fireButton1.setClickable(true);
        reloadButton.setClickable(true);
        // Replaces the shared mainUpdater with a HookController rooted at this HUD; abortGame and
        // the change-mode handler later call into it.
        GameManager.context.mainUpdater = new HookController(rootNode);
        BonusManager.getInstance().createBonuses();
        addListener(SupplyManager.getInstance());
        updateBulletText();
        updateZombieText();
        updateGrenadeText();
        menuController = new ShopBoxPanel(rootNode);
    }

    /**
     * Returns to normal ammo mode (gameOver false), clears the BorderController hit state and
     * retargets the controller at the current gun.
     */
    public void resetRound()
    {
        GameState.gameOver = false;
        BorderController.setHitState(false);
        updateBulletText();
        controller.setTarget(GunManager.currentGun);
    }

    /**
     * Releases the controller, then adds the auto-fire loop to rootNode. The loop runs every frame
     * and skips everything while firing is set but touchEnabled is false.
     */
    private void updateFireTick()
    {
        controller.release();
        rootNode.addUpdatable(new Updatable()
                {

                    @Override
                    public void update()
                    {
                        // Each shot consumes one loaded round, restamps lastTickMillis, starts
                        // RandomOffset, tells the controller and gameListener, and plays a sound.
                        // When the loaded count reaches zero with spare ammo left, toggleScope
                        // runs once if not already scoped; with none left, playShootSound runs
                        // instead.
                        if (firing)
                        {
                            if (touchEnabled)
                            {
                                wasActive = true;
                                if (GameState.gameOver)
                                {
                                    // Grenade mode fires at most every 500 ms
                                    if (System.currentTimeMillis() - lastTickMillis > 500L)
                                    {
                                        // Uses the reserve pair. For example, loadedReserve 1
                                        // fires and drops to 0, and with reserve 4 the scope
                                        // toggle runs in the same frame.
                                        if (GunManager.currentGun.loadedReserve > 0)
                                        {
                                            GunManager.currentGun.loadedReserve--;
                                            updateReloadHint(GunManager.currentGun);
                                            updateBulletText();
                                            RandomOffset.start();
                                            lastTickMillis = System.currentTimeMillis();
                                            controller.startFiring();
                                            gameListener.update();
                                            SoundManager.playSound(SoundManager.enemyRocket2);
                                            if (GunManager.currentGun.loadedReserve == 0)
                                            {
                                                if (GunManager.currentGun.reserve > 0)
                                                {
                                                    if (!controller.isScoped())
                                                    {
                                                        controller.toggleScope();
                                                    }
                                                } else
                                                {
                                                    SoundManager.playShootSound();
                                                }
                                            }
                                        } else
                                        if (GunManager.currentGun.reserve > 0)
                                        {
                                            if (!controller.isScoped())
                                            {
                                                controller.toggleScope();
                                            }
                                        } else
                                        {
                                            SoundManager.playShootSound();
                                        }
                                    } else
                                    {
                                        // Between shots the controller's firing state is cleared
                                        // every frame, and RandomOffset stops once 100 ms have
                                        // passed since the last shot.
                                        if (System.currentTimeMillis() - lastTickMillis > 100L)
                                        {
                                            RandomOffset.stop();
                                        }
                                        controller.stopFiring();
                                    }
                                } else
                                if (System.currentTimeMillis() - lastTickMillis > WeaponStats.fireInterval(GunManager.currentGun))
                                {
                                    // Normal mode waits WeaponStats.fireInterval for the current
                                    // gun; 120 ms allows at most about eight shots a second. Each
                                    // shot here also calls heal(1), which sets flashMode 3.
                                    if (GunManager.currentGun.loadedMagazine > 0)
                                    {
                                        GunManager.currentGun.loadedMagazine--;
                                        updateReloadHint(GunManager.currentGun);
                                        heal(1);
                                        updateBulletText();
                                        RandomOffset.start();
                                        lastTickMillis = System.currentTimeMillis();
                                        controller.startFiring();
                                        gameListener.update();
                                        SoundManager.playWeaponSound(GunManager.currentGun.id);
                                        if (GunManager.currentGun.loadedMagazine == 0)
                                        {
                                            if (GunManager.currentGun.magazine > 0)
                                            {
                                                if (!controller.isScoped())
                                                {
                                                    controller.toggleScope();
                                                }
                                            } else
                                            {
                                                SoundManager.playShootSound();
                                            }
                                        }
                                    } else
                                    if (GunManager.currentGun.magazine > 0)
                                    {
                                        if (!controller.isScoped())
                                        {
                                            controller.toggleScope();
                                        }
                                    } else
                                    {
                                        SoundManager.playShootSound();
                                    }
                                } else
                                {
                                    if (System.currentTimeMillis() - lastTickMillis > 100L)
                                    {
                                        RandomOffset.stop();
                                    }
                                    controller.stopFiring();
                                }
                            }
                        } else
                        {
                            // After release, RandomOffset is stopped once, 100 ms after the last
                            // shot, and wasActive keeps this from repeating. controller.reload
                            // runs every frame while not firing.
                            if (wasActive && System.currentTimeMillis() - lastTickMillis > 100L)
                            {
                                wasActive = false;
                                RandomOffset.stop();
                            }
                            controller.reload();
                        }
                    }

            });
    }

    /**
     * The aim position is read from the controller.
     */
    public float getHudX()
    {
        return controller.getAimX();
    }

    public float getHudY()
    {
        return controller.getAimY();
    }

    public void setGameListener(Callback listener)
    {
        gameListener = listener;
    }

    /**
     * Returns true only when this hit takes health to 0 or below. While hud.enemyGroup.taskState
     * is 31, damage is ignored and false is returned. For example, with maxHp 100, health 40 and
     * damage 15, targetHp becomes 0.25 and health 25; that is below 30, so the pulse starts, the
     * blood bag bounces and the result is false.
     */
    public boolean applyDamage(float damage)
    {
        boolean dead = true;
        if (GameManager.sceneHolder.hud.enemyGroup.taskState != 31)
        {
            // targetHp uses the unrounded value, while maxArmor is truncated to int (50 - 2.5
            // gives 47), so the bar can differ slightly from the stored health.
            targetHp = clampRatio(GameState.maxArmor - damage);
            GameState.maxArmor = (int)(GameState.maxArmor - damage);
            // SupplyManager is notified on every accepted hit, before clamping.
            SupplyManager.getInstance().onTrigger(0);
            if (GameState.maxArmor < 0)
            {
                GameState.maxArmor = 0;
            } else
            if (GameState.maxArmor > GameState.maxHp)
            {
                GameState.maxArmor = GameState.maxHp;
            }
            // Mode 1 makes updateHealthBar show the white damage overlay while the bar catches up.
            setFlashMode(1);
            if (GameState.maxArmor < 30)
            {
                flashAlpha = 1.0F;
                flashVelocity = 0.0F;
                bloodBarWhite.setColor(1.0F, 1.0F, 1.0F, 0.0F);
                flashing = true;
                bloodBagButton.expand();
            }
            if (GameState.maxArmor <= 0)
            {
                // On death the bar is snapped empty instead of easing.
                displayedHp = 0.0F;
                bloodBar.setClipRegion(0.0F, 0.0F, displayedHp, 1.0F);
                bloodBarWhite.setClipRegion(0.0F, 0.0F, displayedHp, 1.0F);
            } else
            {
                dead = false;
            }
        } else
        {
            dead = false;
        }
        return dead;
    }

    /**
     * Adds amount to current health, clamps it to 0..maxHp and sets targetHp so the bar eases
     * toward it. Above 30 health the low-health pulse and the blood bag bounce stop; exactly 30
     * leaves them as they are. For example, maxHp 100, health 25 and amount 50 give health 75 and
     * targetHp 0.75.
     */
    public void heal(float amount)
    {
        targetHp = clampRatio(GameState.maxArmor + amount);
        GameState.maxArmor = (int)(GameState.maxArmor + amount);
        if (GameState.maxArmor < 0)
        {
            GameState.maxArmor = 0;
        } else
        if (GameState.maxArmor > GameState.maxHp)
        {
            GameState.maxArmor = GameState.maxHp;
        }
        if (GameState.maxArmor > 30)
        {
            bloodBagButton.shrink();
            flashing = false;
            bloodBarWhite.setColor(1.0F, 1.0F, 1.0F, 0.0F);
        }
        setFlashMode(3);
    }

    /**
     * Snaps health and both bar values to full without easing, and clears the pulse and the bounce
     * on the blood bag and gun buttons.
     */
    public void resetHealth()
    {
        GameState.maxArmor = GameState.maxHp;
        displayedHp = 1.0F;
        targetHp = 1.0F;
        setFlashMode(2);
        flashAlpha = 1.0F;
        flashVelocity = 0.0F;
        flashing = false;
        bloodBarWhite.setColor(1.0F, 1.0F, 1.0F, 0.0F);
        bloodBar.setClipRegion(0.0F, 0.0F, 1.0F, 1.0F);
        bloodBarWhite.setClipRegion(0.0F, 0.0F, 1.0F, 1.0F);
        bloodBagButton.shrink();
        gunButton.shrink();
    }

    /**
     * Hides all six objective widgets, then shows one pair by stage.gameMode: 0 the clock icon and
     * clockText, 1 the head icon and headText, 2 the HP bar. Any other mode leaves all six hidden.
     */
    public void refreshSlotIcons()
    {
        clockIcon.setVisible(false);
        clockText.setVisible(false);
        zombieHeadIcon.setVisible(false);
        headText.setVisible(false);
        hpBloodIcon.setVisible(false);
        hpBarBgIcon.setVisible(false);
        switch (GameManager.sceneHolder.hud.enemyGroup.stage.gameMode)
        {
        case 0:
            clockIcon.setVisible(true);
            clockText.setVisible(true);
            return;

        case 1:
            zombieHeadIcon.setVisible(true);
            headText.setVisible(true);
            return;

        case 2:
            hpBloodIcon.setVisible(true);
            hpBarBgIcon.setVisible(true);
            break;
        }
    }

    /**
     * Shown only when GameDatabase.isRewardTwoClaimable() holds and both saved slots are set (>=
     * 0).
     */
    public void updateChangeModeButton()
    {
        changeModeButton.setVisible(false);
        if (GameDatabase.isRewardTwoClaimable() && PlayerProfile.savedSlot0 >= 0 && PlayerProfile.savedSlot1 >= 0)
        {
            changeModeButton.setVisible(true);
        }
    }

    /**
     * Stops the bounce on all three BounceButtons and resets their scale to 1.0.
     */
    public void resetPanels()
    {
        bloodBagButton.shrink();
        gunButton.shrink();
        grenadeButton.shrink();
    }

    /**
     * Converts an absolute health to a 0..1 fraction of GameState.maxHp; 150 with maxHp 100 gives
     * 1.0 and -5 gives 0.0. With maxHp 0 the float division gives an infinity, which is clamped to
     * 0 or 1, or NaN for 0/0, which passes both checks and is returned.
     */
    public float clampRatio(float hp)
    {
        float ratio = 1.0F * hp / GameState.maxHp;
        if (ratio < 0.0F)
        {
            return 0.0F;
        }
        if (ratio > 1.0F)
        {
            return 1.0F;
        } else
        {
            return ratio;
        }
    }

    public void setFlashMode(int mode)
    {
        flashMode = mode;
    }

    /**
     * Called every frame by bloodBar's updatable. The low-health pulse is an undamped spring of
     * flashAlpha around 0.9: from 1.0 with zero velocity it swings between 1.0 and 0.8, so the
     * overlay alpha 0.3*(1-flashAlpha) ranges from 0 to 0.06.
     */
    public void updateHealthBar()
    {
        if (flashing)
        {
            flashVelocity = flashVelocity + flashDamping * (0.9F - flashAlpha);
            flashAlpha = flashAlpha + flashVelocity;
            bloodBarWhite.setColor(1.0F, 1.0F, 1.0F, 0.3F * (1.0F - flashAlpha));
        }
        // Eases displayedHp by fadeSpeed of the gap each frame; a target of 0.5 from 1.0 gives
        // 0.9, then 0.82, and so on.
        float delta = targetHp - displayedHp;
        displayedHp = displayedHp + fadeSpeed * delta;
        switch (flashMode)
        {
        default:
            break;

        // Above 30 health, the overlay alpha tracks the remaining gap, capped at 0.3, and the mode
        // ends once the gap is under 0.01. At 30 or less the overlay is left to the pulse.
        case 1:
            if (GameState.maxArmor <= 30)
            {
                break;
            }
            flashAlpha = Math.abs(delta);
            if (flashAlpha > 0.3F)
            {
                flashAlpha = 0.3F;
            }
            bloodBarWhite.setColor(1.0F, 1.0F, 1.0F, flashAlpha);
            if (Math.abs(delta) < 0.01F)
            {
                setFlashMode(2);
            }
            break;

        // After a heal there is no overlay; the mode only returns to 2 once the bar has settled
        // within 0.01.
        case 3:
            if (Math.abs(delta) < 0.01F)
            {
                setFlashMode(2);
            }
            break;
        }
        // Both bar sprites are clipped horizontally to the displayed fraction.
        bloodBar.setClipRegion(0.0F, 0.0F, displayedHp, 1.0F);
        bloodBarWhite.setClipRegion(0.0F, 0.0F, displayedHp, 1.0F);
    }

    public void checkClip()
    {
        if (GameManager.sceneHolder.hud != null && GameManager.sceneHolder.hud.enemyGroup.stage != null && GameManager.sceneHolder.hud.enemyGroup.stage.surviveTimeKillEnemy > 0)
        {
            int count = GameManager.sceneHolder.hud.enemyGroup.stage.surviveTimeKillEnemy;
        }
    }

    /**
     * Shows "loaded*spare" for the active pair; loadedMagazine 7 and magazine 35 give "7*35".
     */
    public void updateBulletText()
    {
        if (GameState.gameOver)
        {
            ammoText.setText((new StringBuilder(String.valueOf(GunManager.currentGun.loadedReserve))).append("*").append(GunManager.currentGun.reserve).toString());
            return;
        } else
        {
            ammoText.setText((new StringBuilder(String.valueOf(GunManager.currentGun.loadedMagazine))).append("*").append(GunManager.currentGun.magazine).toString());
            return;
        }
    }

    public void updateZombieText()
    {
        // The blood bag label shows PlayerProfile.bloodBoxNum.
        bloodBagCountText.setText((new StringBuilder()).append(PlayerProfile.bloodBoxNum).toString());
    }

    public void updateGrenadeText()
    {
        // The grenade label shows PlayerProfile.callNum.
        grenadeCountText.setText((new StringBuilder()).append(PlayerProfile.callNum).toString());
    }

    /**
     * Stops auto-fire and calls controller.aim.
     */
    public void pauseRound()
    {
        firing = false;
        controller.aim();
    }

    /**
     * Hides the aim scene and blocks the fire loop through stopTimer.
     */
    public void hideAim()
    {
        controller.scene.setVisible(false);
        stopTimer();
    }

    /**
     * Shows the aim scene again. The fire loop is re-enabled through startTimer only when the
     * controller reports it is not reloading; otherwise touchEnabled keeps its current value.
     */
    public void resumeRound()
    {
        controller.scene.setVisible(true);
        controller.onRoundEnd();
        if (!controller.isReloading())
        {
            startTimer();
            controller.cancelReload();
        }
    }

    /**
     * Stops RandomOffset and disables the fire loop; startTimer re-enables it.
     */
    public void stopTimer()
    {
        RandomOffset.stop();
        touchEnabled = false;
    }

    public void startTimer()
    {
        touchEnabled = true;
    }

    public void setRootVisible(boolean visible)
    {
        // Only toggles touch on rootNode; showRoot and endRound set visibility separately.
        rootNode.setTouchEnabled(visible);
    }

    /**
     * Stops firing and makes GameState.gameOver follow gun.isNew. A gun with isNew set therefore
     * uses the loadedReserve/reserve pair in the fire loop, ammo text and reload.
     */
    public void loadSave(GunData gun)
    {
        stopFiring();
        BorderController.setHitState(gun.isNew);
        GameState.gameOver = gun.isNew;
        controller.setTarget(gun);
    }

    public void showRoot()
    {
        rootNode.setVisible(true);
        setRootVisible(true);
    }

    /**
     * Starts the pulse on clockText (forClock) or headText only if that one is not already
     * running, so repeated calls do not restart it. Both share bonusScale and bonusSpeed, so
     * starting the second one resets the first one's pulse.
     */
    public void showBonus(boolean forClock)
    {
        if (forClock)
        {
            if (!hpBonusActive)
            {
                clockText.setScale(1.0F);
                bonusScale = 1.0F;
                hpBonusActive = true;
                bonusSpeed = 0.02F;
            }
            return;
        }
        if (!ammoBonusActive)
        {
            headText.setScale(1.0F);
            bonusScale = 1.0F;
            ammoBonusActive = true;
            bonusSpeed = 0.02F;
        }
    }

    /**
     * Stops both pulses and puts both labels back at scale 1.0.
     */
    public void resetBonus()
    {
        bonusScale = 1.0F;
        hpBonusActive = false;
        ammoBonusActive = false;
        bonusSpeed = 0.0F;
        headText.setScale(1.0F);
        clockText.setScale(1.0F);
    }

    public void endRound()
    {
        // Hides the HUD root and turns off its touch; showRoot reverses both.
        rootNode.setVisible(false);
        setRootVisible(false);
    }

    public void stopFiring()
    {
        firing = false;
    }

    /**
     * Plays the call sound, stops firing, switches controller zoom, hides the main updater and
     * hides the aim.
     */
    public void abortGame()
    {
        SoundManager.playSound(SoundManager.weCall);
        stopFiring();
        controller.changeZoom();
        GameManager.context.mainUpdater.setRootVisible(false);
        hideAim();
    }

    public void refreshAllTexts()
    {
        updateBulletText();
        updateZombieText();
        updateGrenadeText();
    }

    /**
     * Applies the current vibrateEnabled value. When set, it hides the hold-to-fire button and
     * shows the aim opaque; otherwise it shows the button and dims the aim to 0.8 alpha. It then
     * shows the matching toast and stops firing through pauseRound.
     */
    public void toggleMoveMode()
    {
        controller.updateGun();
        if (GameState.vibrateEnabled)
        {
            fireButton1.setVisible(false);
            GameActivity.instance.showClickModeToast();
            controller.scene.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        } else
        {
            fireButton1.setVisible(true);
            GameActivity.instance.showNormalModeToast();
            controller.scene.setColor(1.0F, 1.0F, 1.0F, 0.8F);
        }
        pauseRound();
    }

    /**
     * Acts only when spare ammo exists and the loaded count is below capacity in the active pair;
     * for example, magazineSize 30 with 30 loaded does nothing. Then, if not already scoped, it
     * plays a click, calls toggleScope and blocks the fire loop with stopTimer. With no spare ammo
     * it plays the shoot sound instead.
     */
    public void tryReload()
    {
        if (!GameState.gameOver)
        {
            if (GunManager.currentGun.magazine > 0 && GunManager.currentGun.loadedMagazine < GunManager.currentGun.magazineSize)
            {
                if (!controller.isScoped())
                {
                    SoundManager.playSound(SoundManager.click);
                    controller.toggleScope();
                    stopTimer();
                }
            } else
            if (GunManager.currentGun.magazine == 0)
            {
                SoundManager.playShootSound();
            }
        } else
        if (GunManager.currentGun.reserve > 0 && GunManager.currentGun.loadedReserve < GunManager.currentGun.reserveSize)
        {
            if (!controller.isScoped())
            {
                SoundManager.playSound(SoundManager.click);
                controller.toggleScope();
                stopTimer();
            }
        } else
        if (GunManager.currentGun.reserve == 0)
        {
            SoundManager.playShootSound();
        }
    }

    /**
     * Packs the active bonuses into the leftmost slots: each of the seven bonus ids with a level
     * above 0 gives the next free slot the bonusKeys entry at the same index. For example, only
     * ids 1 and 4 active give slot 0 "t_gameMenu_bonus_reload", slot 1 "t_gameMenu_bonus_frate",
     * and leave slots 2..6 hidden. CollectionConfig.bonusIds needs at least seven ids, in
     * bonusKeys order.
     */
    public void refreshBulletIcons()
    {
        boolean active[] = new boolean[7];
        int count = 0;
        for (int i = 0; i < 7; i++)
        {
            if (CollectionConfig.getBonusLevel(CollectionConfig.bonusIds[i]) > 0)
            {
                active[i] = true;
                bulletIcons[count].setElement(TextureLoader.getRegion(bonusKeys[i]));
                count++;
            }
        }

        // Hiding all slots first makes slots left over from an earlier, longer list disappear.
        for (int i = 0; i < 7; i++)
        {
            bulletIcons[i].setVisible(false);
        }

        for (int i = 0; i < count; i++)
        {
            bulletIcons[i].setVisible(true);
        }

    }

    public void refreshWeaponInfo()
    {
        // Icons first, then the weapon name, weapon picture and bullet type.
        refreshBulletIcons();
        refreshWeaponNames();
    }

    /**
     * Looks up weaponNames by gun id with a "_2" suffix; id 4 gives region "M4_2". Ids outside
     * 0..13 throw ArrayIndexOutOfBoundsException.
     */
    public void refreshWeaponNames()
    {
        refreshBulletType();
        weaponNameIcon.setElement(TextureLoader.getRegion((new StringBuilder(String.valueOf(weaponNames[GunManager.currentGun.id]))).append("_2").toString()));
        weaponIcon.setElement(TextureLoader.getRegion(GunManager.currentGun.uiKey));
    }

    /**
     * The icon follows the ammo mode: the _g region when GameState.gameOver is set, _p otherwise.
     */
    public void refreshBulletType()
    {
        if (GameState.gameOver)
        {
            bulletTypeIcon.setElement(TextureLoader.getRegion("t_gameMneu_bulllet_g"));
            return;
        } else
        {
            bulletTypeIcon.setElement(TextureLoader.getRegion("t_gameMneu_bullet_p"));
            return;
        }
    }

    /**
     * State 0 eases all three panels to (0,0); once all are within 0.01 it enables touch,
     * refreshes the reload hint and returns to state 2. State 1 springs the panels toward their
     * off-screen offsets and returns to 2 only in a frame where all three report having passed
     * their target.
     */
    public void updatePanels()
    {
        switch (panelState)
        {
        default:
            return;

        case 0:
            boolean bottomDone = moveToward(bottomPanel, 0.0F, 0.0F, panelMoveSpeed);
            boolean middleDone = moveToward(middlePanel, 0.0F, 0.0F, panelMoveSpeed);
            boolean topDone = moveToward(topPanel, 0.0F, 0.0F, panelMoveSpeed);
            if (bottomDone && middleDone && topDone)
            {
                rootNode.setTouchEnabled(true);
                UiManager.getInstance().mainPanel.updateReloadHint(GunManager.currentGun);
                panelState = 2;
                return;
            }
            break;

        case 1:
            // Bottom and middle are judged on x and top on y. For example, bottom starting at x 0
            // gains velocity 0.04*(-300) = -12 and reaches -12 in the first frame; top gains
            // 0.04*700 = 28 on y.
            boolean bottomOut = moveWithVelocity(bottomPanel, bottomPanelX, bottomPanelY, panelMoveSpeedFast, bottomPanelVelocity, true);
            boolean middleOut = moveWithVelocity(middlePanel, middlePanelX, middlePanelY, panelMoveSpeedFast, middlePanelVelocity, true);
            boolean topOut = moveWithVelocity(topPanel, topPanelX, topPanelY, panelMoveSpeedFast, topPanelVelocity, false);
            if (bottomOut && middleOut && topOut)
            {
                DebugLog.logDefault("update out true");
                panelState = 2;
                return;
            }
            break;
        }
    }

    /**
     * Places the panels off-screen at once and disables touch; setPanelIdle then slides them in
     * and re-enables touch.
     */
    public void resetPanelPositions()
    {
        rootNode.setTouchEnabled(false);
        topPanel.moveTo(topPanelX, topPanelY);
        middlePanel.moveTo(middlePanelX, middlePanelY);
        bottomPanel.moveTo(bottomPanelX, bottomPanelY);
        panelState = 2;
    }

    public void setPanelIdle()
    {
        // Starts the slide-in that updatePanels runs from the tick.
        panelState = 0;
    }

    /**
     * Velocities must be zeroed because the spring accumulates them; leftover velocity from an
     * earlier slide-out would carry into this one.
     */
    public void setPanelAnimating()
    {
        panelState = 1;
        bottomPanelVelocity.x = 0.0F;
        middlePanelVelocity.x = 0.0F;
        topPanelVelocity.x = 0.0F;
        bottomPanelVelocity.y = 0.0F;
        middlePanelVelocity.y = 0.0F;
        topPanelVelocity.y = 0.0F;
    }

    /**
     * Moves a fixed fraction of the remaining gap each frame, so for speed up to 1 it approaches
     * without stepping past the target. For example, x -300 toward 0 at 0.2 gives -240, then -192.
     * It reports done when |dx|+|dy| < 0.01.
     */
    public boolean moveToward(Sprite node, float targetX, float targetY, float speed)
    {
        float x = node.getX();
        float y = node.getY();
        float newX = x + speed * (targetX - x);
        float newY = y + speed * (targetY - y);
        node.moveTo(newX, newY);
        return Math.abs(targetX - newX) + Math.abs(targetY - newY) < 0.01F;
    }

    // Accelerates the node toward the target; true once it has passed the target on the checked axis.
    public boolean moveWithVelocity(Sprite node, float targetX, float targetY, float acceleration, Point2D velocity, boolean checkX)
    {
        boolean passed = false;
        float x = node.getX();
        float y = node.getY();
        // Velocity grows by acceleration times the remaining gap, so the node speeds up until it
        // overshoots. Only the current frame is judged: once the velocity turns back toward the
        // target, the result is false again.
        velocity.x = velocity.x + acceleration * (targetX - x);
        velocity.y = velocity.y + acceleration * (targetY - y);
        float newX = x + velocity.x;
        float newY = y + velocity.y;
        node.moveTo(newX, newY);
        if (checkX)
        {
            if (!signsAgree(targetX - newX, velocity.x))
            {
                passed = true;
            }
            return passed;
        }
        if (!signsAgree(targetY - newY, velocity.y))
        {
            passed = true;
        }
        return passed;
    }

    // False when the remaining distance and the velocity point in opposite directions.
    boolean signsAgree(float distance, float velocity)
    {
        // A zero in either argument counts as agreeing; distance -5 with velocity 3 gives false,
        // and distance 0 gives true.
        return (!(distance > 0.0F) || !(velocity < 0.0F)) && (!(distance < 0.0F) || !(velocity > 0.0F));
    }

    /**
     * weaponNames has 14 entries, covering gun ids 0..13; bonusKeys has seven, one per bonus slot.
     */
    static 
    {
        weaponNames = (new String[] {
            "M92F", "MP5", "DE", "UMP", "M4", "M16", "RIFLE", "M249", "AK47", "PSG", 
            "AUG", "BARRETT", "M32", "AA1"
        });
        bonusKeys = (new String[] {
            "t_gameMenu_bonus_luck", "t_gameMenu_bonus_reload", "t_gameMenu_bonus_exp", "t_gameMenu_bonus_fire", "t_gameMenu_bonus_frate", "t_gameMenu_bonus_crit", "t_gameMenu_bonus_cash"
        });
    }

    /**
     * Sprite that, once expand is called, pulses its scale every frame through its own updatable
     * until shrink is called.
     */
    static class BounceButton extends SingleFrameSprite
    {

        public float bounceVelocity;
        public boolean isExpanded;
        public float bounceSpringRate;
        public float bounceScale;

        /**
         * Does nothing if already expanded, so repeated calls from damage or low-ammo checks keep
         * one continuous pulse.
         */
        public void expand()
        {
            if (!isExpanded)
            {
                bounceVelocity = 0.0F;
                bounceScale = 1.0F;
                setScale(1.0F);
                isExpanded = true;
            }
        }

        /**
         * Snaps the scale to 1.0 at once, with no release animation.
         */
        public void shrink()
        {
            setScale(1.0F);
            isExpanded = false;
        }

        /**
         * Undamped spring toward 1.1 at rate 0.08. From scale 1.0 and velocity 0, the first frame
         * gives velocity 0.008 and scale 1.008, and the scale then swings between about 1.0 and
         * 1.2 until shrink.
         */
        public void animate()
        {
            if (isExpanded)
            {
                bounceVelocity = bounceVelocity + bounceSpringRate * (1.1F - bounceScale);
                bounceScale = bounceScale + bounceVelocity;
                setScale(bounceScale);
            }
        }

        /**
         * Installs the per-frame animate call, so the bounce needs no outside driver once expand
         * is called.
         */
        public BounceButton(TextureRegion textureRegion)
        {
            super(textureRegion);
            bounceSpringRate = 0.08F;
            bounceScale = 1.0F;
            addUpdatable(new Updatable() {

                @Override
                public void update()
                {
                    animate();
                }
            });
        }
    }

}
