/*
 * Builds and drives the gun shop's gallery panel: a scrolling set of gun tiles plus a column of
 * unlock, bullet, upgrade-slot, ad and collection buttons. The constructor builds the node tree
 * and binds listeners. loadResources then adds textures and price labels and builds the gallery,
 * and layout fixes positions relative to the panel. Touching a tile sets the shared
 * GunManager.currentGun, and refreshSelected, updateAttributes and refreshButtons each re-read
 * that global to update highlights, stats and buttons. Purchases change PlayerProfile and GunData
 * fields in memory and persist them through GameDatabase.
 */
package com.solbelor.strikeforce2.gunshop;

import android.app.Activity;

import com.solbelor.glengine3d.core.action.ActionPool;
import com.solbelor.glengine3d.core.action.Recyclable;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.glengine3d.scene.node.sprite.text.TextLabel;
import com.solbelor.glengine3d.core.listener.touch.TouchDragListener;
import com.solbelor.glengine3d.core.listener.touch.TouchListener;
import com.solbelor.glengine3d.core.listener.touch.TouchPressListener;
import com.solbelor.glengine3d.control.Switchable;
import com.solbelor.glengine3d.texture.TextureRegion;
import com.solbelor.glengine3d.geometry.IntRect;
import com.solbelor.strikeforce2.GoldAdManager;
import com.solbelor.strikeforce2.collection.CollectionSetup;
import com.solbelor.strikeforce2.config.GameData;
import com.solbelor.strikeforce2.data.GameDatabase;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.gunshop.widget.TwoStateButton;
import com.solbelor.strikeforce2.gallery.scroll.GalleryScroller;
import com.solbelor.strikeforce2.profile.PlayerProfile;
import com.solbelor.strikeforce2.resource.Releasable;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.sound.SoundManager;
import com.solbelor.strikeforce2.util.DebugLog;
import com.solbelor.strikeforce2.util.ValueCodec;
import com.solbelor.strikeforce2.weapon.GunData;
import com.solbelor.strikeforce2.h.gun.GunManager;
import com.solbelor.util.AppConfig;

import java.util.ArrayList;

/**
 * Holds the panel's scene nodes and gallery tiles. Every refresh reads the selected gun from
 * GunManager.currentGun, not from a field here.
 */
public class GunGalleryPanel {
    /**
     * Parent shop panel. Its gunAttriList supplies layer 2, which becomes panel, and its
     * attachItem puts the gallery into the scene.
     */
    GunShopPanel2 owner;

    TwoStateButton unlockButton;
    SingleFrameSprite lockSprite;
    TextLabel lockLevelLabel;
    /**
     * Gold-price unlock button, shown when the current gun has a non-zero armor value, which this
     * class reads as the gold price.
     */
    public TwoStateButton altUnlockButton;
    /**
     * Each group holds a button plus a price label under a fixed tag, so refreshButtons can show
     * or hide both with one call.
     */
    Component unlockGroup;
    Component altUnlockGroup;
    Component buyBulletGroup;
    /**
     * Always created, textured and positioned, but added to the scene only when
     * AppConfig.adsDisabled is false.
     */
    TwoStateButton adButton;
    TwoStateButton addUpgradeButton;
    TwoStateButton removeUpgradeButton;
    TwoStateButton checkButton;
    TwoStateButton buyBulletButton;
    TextLabel altPriceLabel;
    TextLabel unlockPriceLabel;
    TextLabel lockPriceLabel;
    TextLabel buyBulletPriceLabel;

    /**
     * Container for the two name sprites. layout clips it so a sliding name is cut off outside the
     * name strip.
     */
    public Component infoRoot;

    public SingleFrameSprite descriptionLabel;
    public SingleFrameSprite nameLabel;
    /**
     * Carries the previous gun's name during the swap animation and is hidden when that animation
     * finishes.
     */
    public SingleFrameSprite nameLabelAlt;

    public Component panel;
    public GalleryScroller gallery;
    /**
     * Tiles in the same order they were added to the gallery. All refresh loops walk this list
     * rather than the gallery.
     */
    private ArrayList<GunItem> items = new ArrayList<GunItem>();

    /**
     * Cleared by initOnce, so the first-time scroll and refresh run once even if buildGallery is
     * called again.
     */
    public boolean needsInit = true;


    /**
     * Three button slots from top to bottom. The literals are only defaults: layout overwrites
     * them with offsets from the panel's left and bottom, and refreshButtons adds the panel's
     * current corner back.
     */
    public float[][] buttonPositions = {{630f, 170f}, {630, 170 - 56f}, {630, 170 - 112f}};
    // counts bullet purchases between saves
    private int purchaseStep = 0;

    /**
     * Builds nodes and listeners only. No textures or price labels exist until loadResources runs,
     * so refreshButtons must not be called before then.
     */
    public GunGalleryPanel(Component parent, Activity activity, GunShopPanel2 owner) {
        this.owner = owner;
        buildPanel(parent);
        node = rootNode;
        bindListeners();
    }

    /**
     * Adds one tile for each index 0 to 13 whose GameData.unlocked flag is set, keeping items and
     * the gallery in the same order. It then lays out, attaches and clips the gallery and runs the
     * one-time initial selection.
     */
    private void buildGallery() {
        gallery = new GalleryScroller(238, 279, 3, 238, 93, 93, 0, 0, true, true, new IntRect(20, 96, 258, 372));
        for (int i = 0; i < 14; i++) {
            if (GameData.unlocked[i]) {
                final GunItem newGun = createGunItem(i);
                newGun.setName("gallery items " + i);
                gallery.addItem(newGun);
                items.add(newGun);
            }
        }

        gallery.setName("gallery");
        gallery.initLayout();

        owner.attachItem(gallery);
        gallery.setClipRect(20, 91, 293, 379);

        initOnce();
    }

    /**
     * Runs once; needsInit guards repeat calls. It chooses the starting gun, scrolls the gallery
     * to it and refreshes every dependent view.
     */
    public void initOnce() {
        if (!needsInit) {
            return;
        }


        // A selectedWeapon of -1 is treated as no title-bar choice, so the gallery scrolls to the
        // current gun id. Otherwise both the scroll and GunManager.currentGun follow the title
        // bar's value.
        int center = GameManager.menuScene.titleBar.selectedWeapon;
        if (center == -1) {
            gallery.scrollToIndex(
GunManager.currentGunId, 0);
        } else {
            gallery.scrollToIndex(
GameManager.menuScene.titleBar.selectedWeapon, 0);
            GunManager.currentGun = GunManager.findGunById(center);
        }

        // refreshSelected, updateAttributes and refreshButtons all read the currentGun settled
        // just above, so they must run after that branch.
        refreshSelected();
        updateAttributes();
        refreshButtons();

        GameManager.menuScene.weaponPanel.updateDamageLabel();
        GameManager.menuScene.weaponPanel.refreshEffects();

        GameManager.menuScene.weaponPanel
                .refreshEffects();
        GameManager.menuScene.rightPanel.reload();

        // The name is placed 325 units right of the description field's center at height 46, the
        // resting height used by the swap animation.
        nameLabel.setTexture(GunManager.currentGun.displayName);
        nameLabel.setPosition(descriptionLabel.getCenterX() + 325, 46);

        needsInit = false;
    }

    /**
     * Builds one tile for gunIndex. The tile holds a 238 by 93 touch sprite matching the gallery
     * cell size, the gun icon, a lock layer tagged 0 and a selection-cursor layer tagged 2.
     * refreshLocks and highlightSelected look those layers up by tag.
     */
    private GunItem createGunItem(final int gunIndex) {
        final GunData gun = GunManager.guns.get(gunIndex);
        final GunItem item = new GunItem();
        item.gunIndex = gunIndex;

        item.setPosition(158, 326);

        final SingleFrameSprite border = new SingleFrameSprite();
        border.setSize(238, 93);
        item.addChild(border);
        border.setName("gun " + gun.id);
        border.setTouchListener(new TouchListener() {
            @Override
            public void onTouch(float x, float y) {
                SoundManager.play(SoundManager.SOUND_GUN_SELECT);

                // gunIndex is used here as a list index into GunManager.guns. Elsewhere the same
                // value goes to findGunById and is compared with gun.id, so index and id are
                // expected to agree.
                GunManager.currentGun = GunManager.guns.get(gunIndex);
                refreshSelected();
                updateAttributes();
                refreshButtons();

                GameManager.menuScene.weaponPanel.updateDamageLabel();
                GameManager.menuScene.weaponPanel.refreshEffects();

                GameManager.menuScene.weaponPanel.refreshEffects();
                GameManager.menuScene.rightPanel.reload();

                // the old name slides up and fades out while the new one slides in
                nameLabelAlt.setTexture(nameLabel.getTexture());
                nameLabel.setTexture(GunManager.currentGun.displayName);
                nameLabelAlt.setVisible(true);
                nameLabelAlt.resetState();
                nameLabel.resetState();

                // Starts the new name at alpha 0 so the color action below fades it in from fully
                // transparent.
                nameLabel.setColor(1, 1, 1, 0);

                // The old name moves from y 46, where the current name rests, up to 76 while the
                // new one rises from -4 to 46. Both stay at x 325 and share the timing value 8, so
                // they travel 30 and 50 units in step.
                ActionPool.getInstance().playMove(nameLabelAlt, new int[]{8}, new float[]{325, 120 - 74, 325, 76});
                ActionPool.getInstance().playMove(nameLabel, new int[]{8}, new float[]{325, -4, 325, 46});

                ActionPool.getInstance().playColor(nameLabelAlt, new int[]{8}, new float[][]{{1, 1, 1, 1}, {1, 1, 1, 0}});
                ActionPool.getInstance().playColor(nameLabel, new int[]{8}, new float[][]{{1, 1, 1, 0}, {1, 1, 1, 1}});

                // Once the outgoing sprite's actions finish, it is hidden so its alpha-0 copy does
                // not linger over the strip.
                nameLabelAlt.setOnFinished(new Recyclable() {
                    @Override
                    public void recycle() {
                        nameLabelAlt.setVisible(false);
                    }
                });
            }
        });

        item.setImage(gun.icon);
        border.setCenter(item.getWidth() / 2, item.getHeight() / 2);
        // Layer tag 0 is the lock icon that refreshLocks later shows or hides.
        final SingleFrameSprite lock = item.addLayer(SpriteManager.TextureLoader.getTexture("t_gun_shop_lock"), 0);
        lock.setVisible(!gun.unlocked);

        // Whatever alpha is set here is replaced when refreshLocks or refreshItemAlpha runs; both
        // give unlocked guns alpha 1 and locked guns 0.3.
        if (gun.unlocked) {
            item.setColor(1, 1, 1, 0.3f);
        } else {
            item.setColor(1, 1, 1, 1f);
        }

        lock.setCenter(227, 219);

        {
            // Layer tag 2 is the selection cursor. Only the tile for index 0 starts with it
            // visible, and highlightSelected later shows it on the current gun's tile alone.
            SingleFrameSprite selectCursor = item.addLayer(SpriteManager.TextureLoader.getTexture("t_gun_shop_selected_effect"), 2);
            selectCursor.setCenter(item.getWidth() / 2 + 3f, item.getHeight() / 2);
            if (gunIndex != 0) {
                selectCursor.setVisible(false);
            }
            // Debug text returned by GunItem.toString, recording where the cursor was centered.
            item.label = "selectCursor  " + selectCursor.getCenterX() + " " + selectCursor.getCenterY() + "\n";
        }
        return item;
    }


    /**
     * Applies the same alpha rule as refreshLocks without touching the lock layers. It looks each
     * gun up by id with the tile's gunIndex.
     */
    public void refreshItemAlpha() {
        if (items == null) return;
        int size = items.size();
        for (int i = 0; i < size; i++) {
            GunData data = GunManager.findGunById(items.get(i).gunIndex);
            if (data.unlocked) {
                items.get(i).setColor(1, 1, 1, 1f);
            } else {
                items.get(i).setColor(1, 1, 1, 0.3f);
            }
        }
    }

    /**
     * Shows the tag-2 cursor on the tile whose gunIndex equals gunId and hides it on all others.
     * If no tile matches, every cursor is hidden.
     */
    private void highlightSelected(int gunId) {
        int size = items.size();
        for (int i = 0; i < size; i++) {
            GunItem item = items.get(i);
            // The cast holds because addLayer stores a SingleFrameSprite under tag 2 on every
            // tile.
            SingleFrameSprite effect = (SingleFrameSprite) item.getLayer(2);

            if (gunId != item.gunIndex) {
                effect.setVisible(false);
            } else {
                effect.setVisible(true);
            }
        }
    }


    /**
     * For each tile, shows the lock layer and dims the tile to 0.3 alpha when the gun is locked.
     * Otherwise it hides the lock and restores full alpha.
     */
    public void refreshLocks() {
        int size = items.size();
        for (int i = 0; i < size; i++) {
            GunData data = GunManager.guns.get(items.get(i).gunIndex);
            Switchable item = items.get(i);
            SingleFrameSprite lock = (SingleFrameSprite) item.getLayer(0);
            if (data.unlocked) {
                item.setColor(1.0f, 1.0f, 1.0f, 1f);
                lock.setVisible(false);
            } else {
                lock.setVisible(true);
                item.setColor(1f, 1f, 1f, 0.3f);

            }
        }
    }

    /**
     * Updates the cursor and locks, then sends the ammo count to the weapon panel. The count is
     * reserve for guns flagged isNew and magazine for the rest, matching the fields the two bullet
     * purchase paths refill.
     */
    public void refreshSelected() {
        GunData current = GunManager.currentGun;
        highlightSelected(current.id);
        refreshLocks();
        int ammo = current.isNew ? current.reserve : current.magazine;
        GameManager.menuScene.weaponPanel.updateBulletText(ammo);
    }

    /**
     * Fills the owner's attribute list with the current gun's stats.
     */
    public void updateAttributes() {
        GunData gun = GunManager.currentGun;
        owner.gunAttriList.showGun(gun);

    }

    /**
     * Creates every node without textures or positions. loadResources adds textures and price
     * labels and layout sets positions, so both must follow before the panel is shown.
     */
    public void buildPanel(Component parent) {
        rootNode = parent.createChild();
        rootNode.setName("gunshop");
        rootNode.setVisible(true);

        // Layer 2 is created on the attribute list and then fetched back, so the buttons live
        // inside that list's node tree.
        owner.gunAttriList.createLayer(2);
        panel = (Component) owner.gunAttriList.getLayer(2);

        unlockGroup = panel.createChild();
        unlockButton = new TwoStateButton();
        lockSprite = new SingleFrameSprite();

        unlockGroup.addChild(unlockButton);
        panel.addChild(lockSprite);

        altUnlockGroup = panel.createChild();
        altUnlockGroup.setSize(1260, 228);
        altUnlockButton = new TwoStateButton();

        altUnlockGroup.addChild(altUnlockButton);

        buyBulletGroup = panel.createChild();
        buyBulletButton = new TwoStateButton();
        buyBulletGroup.addChild(buyBulletButton);

        adButton = new TwoStateButton();
        // The ad button is still created when ads are off, because bindListeners, layout and
        // refreshButtons use it unconditionally.
        if (!AppConfig.adsDisabled) {
            panel.addChild(adButton);
        }

        addUpgradeButton = new TwoStateButton();
        panel.addChild(addUpgradeButton);
        removeUpgradeButton = new TwoStateButton();
        panel.addChild(removeUpgradeButton);
        checkButton = new TwoStateButton();
        panel.addChild(checkButton);

        infoRoot = new Component();
        descriptionLabel = new SingleFrameSprite();
        nameLabelAlt = new SingleFrameSprite();
        nameLabel = new SingleFrameSprite();

        rootNode.addChild(descriptionLabel);
        rootNode.addChild(infoRoot);
        infoRoot.addChild(nameLabel);
        infoRoot.addChild(nameLabelAlt);
    }

    /**
     * Adds textures and price labels, then builds the gallery. It must run after the constructor
     * and before layout.
     */
    public void loadResources() {
        updateAttributes();

        unlockButton.setTexture(SpriteManager.TextureLoader.getTexture("t_gun_shop_unlock"));
        // Removing tag 102 first means a repeat call replaces the previous price label instead of
        // adding a second one. The same pattern is used with tags 1021, 101 and 104.
        unlockGroup.removeChild(102);

        // Each frame count passed to getTextures equals the length of its character string (12,
        // 12, 40 and 17). Texts set by refreshButtons, such as "150$", "30g" or "b 20$", use only
        // characters from these sets.
        unlockPriceLabel = new TextLabel(
                SpriteManager.TextureLoader.getTextures("t_shopBtnNum", 12),
                "0123456789$g");
        unlockGroup.putChild(unlockPriceLabel, 102);

        unlockGroup.removeChild(1021);
        lockPriceLabel = new TextLabel(
                SpriteManager.TextureLoader.getTextures("weapon_lock_text", 12),
                "0123456789g$");

        unlockGroup.putChild(lockPriceLabel, 1021);

        lockSprite.setTexture(SpriteManager.TextureLoader.getTexture("gun_unlock_level"));
        lockSprite.fitTexture();

        lockLevelLabel = new TextLabel(
                SpriteManager.TextureLoader.getTextures("t_bullet_num", 40),
                "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-^& ");

        lockSprite.addChild(lockLevelLabel);

        altUnlockButton.setTexture(SpriteManager.TextureLoader.getTexture("t_gun_shop_unlock"));
        altUnlockGroup.removeChild(101);

        altPriceLabel = new TextLabel(
                SpriteManager.TextureLoader.getTextures("t_shopBtnNum", 12),
                "0123456789$g");

        altUnlockGroup.putChild(altPriceLabel, 101);

        buyBulletButton
                .setTexture(SpriteManager.TextureLoader.getTexture("t_gun_shop_buy_bullet"));

        buyBulletGroup.removeChild(104);

        buyBulletPriceLabel = new TextLabel(
                SpriteManager.TextureLoader.getTextures("t_shopBtnNum", 17),
                "0123456789$g.ysb ");

        buyBulletGroup.putChild(buyBulletPriceLabel, 104);


        // Must follow the label creation above, because buildGallery runs initOnce, whose
        // refreshButtons call hides the price labels without null checks.
        buildGallery();

        descriptionLabel.setTexture(SpriteManager.TextureLoader.getTexture("gun_desc_field"));

        nameLabel.setTexture(GunManager.currentGun.displayName);

        adButton.setTextures("weapon_shop_free", "weapon_shop_free_p");
        checkButton.setTextures("gun_shop_check", "gun_shop_check_p");

        addUpgradeButton.setTextures("t_add_upgrade", "t_add_upgrade_p");

        removeUpgradeButton.setTextures("t_remove_upgrade", "t_remove_upgrade_p");

    }

    /**
     * Positions buttons and labels in scene units for the panel's current place. It then records
     * that place as baseX/baseY and stores the three button slots relative to it.
     */
    public void layout() {
        baseX = panel.getLeft();
        baseY = panel.getBottom();

        buyBulletButton.setCenter(630, 170);
        buyBulletPriceLabel.setPosition(630 + 93, 170 - 20);
        buyBulletPriceLabel.setAlignment(2);


        unlockButton.setCenter(630, 170);
        unlockPriceLabel.setPosition(630 + 93, 170 - 20);
        unlockPriceLabel.setAlignment(2);

        // 480 - 333 gives y 147, the same value refreshButtons uses when it repositions this label
        // for a level-locked gun.
        lockPriceLabel.setPosition(738f, 480f - 333f);
        lockPriceLabel.setAlignment(2);

        // 280 + 381 - 457 gives y 204, the same value refreshButtons computes as 480 - 276 for a
        // level-locked gun.
        lockSprite.setCenter(457f, 280f + 381f - 457);
        lockLevelLabel.setAlignment(1);
        lockLevelLabel.setPosition(lockSprite.getRight(), lockSprite.getBottom());

        altUnlockGroup.setCenter(630, 114);
        altUnlockButton.setCenter(630, 114);
        altPriceLabel.setPosition(630 + 93, 114 - 19);
        altPriceLabel.setAlignment(2);

        adButton.setCenter(630, 58);
        checkButton.setCenter(630, 170);

        addUpgradeButton.setCenter(630, 114);
        removeUpgradeButton.setCenter(630, 114);

        // button slots relative to the panel, reused when the panel has moved
        buttonPositions[0][0] = buyBulletButton.getCenterX() - baseX;
        buttonPositions[0][1] = buyBulletButton.getCenterY() - baseY;

        // Example: if the panel's left edge is 100 when layout runs, slot 1's x becomes 630 - 100
        // = 530. If the panel later sits at 150, refreshButtons centers the button at 530 + 150 =
        // 680.
        buttonPositions[1][0] = altUnlockButton.getCenterX() - baseX;
        buttonPositions[1][1] = altUnlockButton.getCenterY() - baseY;

        buttonPositions[2][0] = adButton.getCenterX() - baseX;
        buttonPositions[2][1] = adButton.getCenterY() - baseY;

        nameLabelAlt.resetState();
        nameLabel.resetState();
        descriptionLabel.setOrigin(0, 0);
        nameLabel.setPosition(325, 46);

        // Clips the name strip so the name sliding from y -4 up to 46, or from 46 up to 76, is
        // only drawn inside it.
        infoRoot.setClipRect(65, 20, 584, 69);
    }

    /**
     * Moves the panel back to 427, 240. refreshButtons computes positions from the panel's current
     * corner, so later calls follow the move.
     */
    public void resetPanelPosition() {

        panel.setPosition(427, 240);
    }

    /**
     * Gives each shop button its touch action. The unlock and bullet buttons also get a drag
     * handler that switches to the pressed texture and moves the price label down 5, and a press
     * handler that restores both. The -5 and +5 cancel only if drag and press calls come in pairs.
     */
    public void bindListeners() {
        unlockButton.setTouchListener(new TouchListener() {

            @Override
            public void onTouch(float x, float y) {
                // Level-locked guns skip the sound and dialog, and the drag and press handlers
                // below skip their texture and offset changes under the same test.
                if (!GunManager.currentGun.isLevelLocked()) {
                    SoundManager.play(SoundManager.SOUND_BUTTON);

                    // Both unlock buttons open the same purchase dialog and differ only in the
                    // second argument: 100 here and 101 for the gold button.
                    GameManager.dialogs.purchaseDialog.show(1, 100, 0, -1);
                }
            }
        });
        unlockButton.setDragListener(new TouchDragListener() {

            @Override
            public void onDrag(float x, float y) {
                if (!GunManager.currentGun.isLevelLocked()) {
                    unlockButton.setTexture(SpriteManager.TextureLoader
                            .getTexture("t_gun_shop_unlock_p"));
                    unlockPriceLabel.translate(0, -5);

                }
            }
        });
        unlockButton.setPressListener(new TouchPressListener() {

            @Override
            public void onPress(float x, float y) {
                if (!GunManager.currentGun.isLevelLocked()) {
                    unlockButton.setTexture(SpriteManager.TextureLoader
                            .getTexture("t_gun_shop_unlock"));
                    unlockPriceLabel.translate(0, 5);

                }
            }
        });

        altUnlockButton.setTouchListener(new TouchListener() {

            @Override
            public void onTouch(float x, float y) {
                SoundManager.play(SoundManager.SOUND_BUTTON);
                GameManager.dialogs.purchaseDialog.show(1, 101, 0, -1);
            }
        });
        altUnlockButton.setDragListener(new TouchDragListener() {

            @Override
            public void onDrag(float x, float y) {
                altUnlockButton.setTexture(SpriteManager.TextureLoader
                        .getTexture("t_gun_shop_unlock_p"));
                altPriceLabel.translate(0, -5);
            }
        });
        altUnlockButton.setPressListener(new TouchPressListener() {

            @Override
            public void onPress(float x, float y) {
                altUnlockButton.setTexture(SpriteManager.TextureLoader
                        .getTexture("t_gun_shop_unlock"));
                altPriceLabel.translate(0, 5);
            }
        });
        buyBulletButton.setTouchListener(new TouchListener() {
            @Override
            public void onTouch(float x, float y) {
                SoundManager.play(SoundManager.SOUND_BUTTON);

                DebugLog.logDefault(">>BUY BULLETS<<");
                // Guns flagged isNew refill reserve at the accuracy price; the others refill
                // magazine at the fireRate price.
                if (!GunManager.currentGun.isNew) {
                    buyBulletsStd();
                } else {
                    buyBulletsAlt();
                }
                // Runs after either path, even when the purchase was refused or the ammo was
                // already at its cap.
                GameManager.menuScene.titleBar.refreshHud();
                GameManager.context.fieldUpdater.advanceStep(3);
                GameManager.context.fieldUpdater.showHint(31);

            }
        });
        buyBulletButton.setDragListener(new TouchDragListener() {

            @Override
            public void onDrag(float x, float y) {
                buyBulletButton.setTexture(SpriteManager.TextureLoader
                        .getTexture("t_gun_shop_buy_bullet_p"));
                buyBulletPriceLabel.translate(0, -5);

            }
        });
        buyBulletButton.setPressListener(new TouchPressListener() {

            @Override
            public void onPress(float x, float y) {
                buyBulletButton.setTexture(SpriteManager.TextureLoader
                        .getTexture("t_gun_shop_buy_bullet"));
                buyBulletPriceLabel.translate(0, 5);

            }
        });


        adButton.setTouchListener(new TouchListener() {

            @Override
            public void onTouch(float x, float y) {
                SoundManager.play(SoundManager.SOUND_BUTTON);

                GoldAdManager.showRewardIfReady();
            }
        });

        //add upgrade
        addUpgradeButton.setTouchListener(new TouchListener() {

            @Override
            public void onTouch(float x, float y) {
                SoundManager.play(SoundManager.SOUND_BUTTON);

                // Passing true lets handleGunChoice overwrite slot 0 when only that slot exists
                // and it is taken.
                handleGunChoice(true);
            }
        });
        //remove upgrade
        removeUpgradeButton.setTouchListener(new TouchListener() {

            @Override
            public void onTouch(float x, float y) {
                SoundManager.play(SoundManager.SOUND_BUTTON);
                // A current gun that is not in slot 0 always clears slot 1, whatever slot 1 holds.
                // Both the in-memory profile and the database get -1, the value handleGunChoice
                // treats as free through its < 0 test.
                int target = -1;
                if (GunManager.getCurrentGunId() == PlayerProfile.savedSlot0) {
                    target = 0;
                } else {
                    target = 1;
                }
                //Save the status
                if (target == 0) {
                    PlayerProfile.savedSlot0 = -1;
                    GameDatabase.setRewardValue(0, -1);
                } else {
                    PlayerProfile.savedSlot1 = -1;
                    GameDatabase.setRewardValue(1, -1);
                }
                //Reflect UI
                removeUpgradeButton.setVisible(false);
                addUpgradeButton.setVisible(true);
            }
        });

        checkButton.setTouchListener(new TouchListener() {

            @Override
            public void onTouch(float x, float y) {
                SoundManager.play(SoundManager.SOUND_BUTTON);

                if (SpriteManager.instance.collectionLoaded) {// If it is loaded, switch immediately
                    GameManager.menuScene.shopPanel.switchTab(3, 2);
                    GameManager.menuScene.menuNode.setVisible(false);
                    GameManager.menuScene.shopPanel.scene.setVisible(true);
                } else {// If not, load the images before switching.
                    // Shows the loading indicator and starts loading the collection textures. The
                    // callback hides the indicator and performs the same tab switch as the loaded
                    // branch.
                    GameManager.context.timerList.highlight();
                    SpriteManager.TextureLoader.load(SpriteManager.instance.collection);
                    SpriteManager.TextureLoader.setOnLoaded(new Releasable() {
                        @Override
                        public void release() {
                            GameManager.context.timerList.hide();
                            // CollectionSetup.initAll and shopPanel.onShow run only on this
                            // first-load path, before the switch to tab 3.
                            CollectionSetup.initAll();
                            GameManager.menuScene.shopPanel.onShow();
                            GameManager.menuScene.shopPanel.switchTab(3, 2);
                            GameManager.menuScene.menuNode.setVisible(false);
                            GameManager.menuScene.shopPanel.scene.setVisible(true);
                        }
                    });
                }
            }
        });

    }


    /**
     * Buys the current gun for cash, reading gun.hp as the cash price. If the player lacks that
     * much, it shows the shortage dialog with the price and changes nothing.
     */
    public void purchaseWithCash() {

        GunData gun = GunManager.currentGun;

        if (PlayerProfile.cash < gun.hp) {
            GameManager.dialogs.shortageDialog.show(0, gun.hp, 10);
        } else {
            // The gun is unlocked and the UI refreshed before the save. Cash is taken only if
            // GameDatabase.updateGun returns true; when it returns false, the gun stays unlocked
            // in memory and no cash is deducted.
            gun.unlocked = true;

            // The unlocked count already includes this gun, so the flag is set on the purchase
            // that brings the total to exactly two.
            if (!PlayerProfile.hasTwoGuns && GunManager.getUnlockedGuns().size() == 2) {
                PlayerProfile.hasTwoGuns = true;
            }
            // A newly bought gun goes straight into a free upgrade slot if there is one; otherwise
            // the status bar is asked to select it.
            handleGunChoice(false);

            refreshSelected();
            refreshButtons();

            if (GameDatabase.updateGun(gun)) {
                PlayerProfile.addCash(-gun.hp);
            }

            GameManager.menuScene.titleBar.refreshHud();

        }

    }


    /**
     * How far the panel's left edge has moved since layout recorded baseX. It is 0 until the panel
     * moves.
     */
    public float getOffsetX() {
        return panel.getLeft() - baseX;

    }

    public float getOffsetY() {
        return panel.getBottom() - baseY;

    }

    /**
     * Buys the current gun for gold, reading gun.armor as the gold price, with the same steps and
     * save rule as purchaseWithCash.
     */
    public void purchaseWithGold() {
        GunData gun = GunManager.currentGun;


        if (PlayerProfile.gold < gun.armor) {
            GameManager.dialogs.shortageDialog.show(1, gun.armor, 10);

        } else {
            gun.unlocked = true;
            if (!PlayerProfile.hasTwoGuns && GunManager.getUnlockedGuns().size() == 2) {
                PlayerProfile.hasTwoGuns = true;
            }

            handleGunChoice(false);


            // Unlike the cash path, this also syncs currentGunId with the newly bought gun.
            GunManager.currentGunId = GunManager.currentGun.id;

            refreshSelected();

            refreshButtons();

            if (GameDatabase.updateGun(gun)) {
                PlayerProfile.addGold(-gun.armor);
            }

            GameManager.menuScene.titleBar.refreshHud();

            // Guns 12 and 13 trigger an extra profile save after the gun save.
            if (gun.id == 13) {

                GameDatabase.saveProfile();
            }

            else if (gun.id == 12) {
                GameDatabase.saveProfile();
            }

        }

    }

    /**
     * Hides every button group, then shows the set for the current gun. Locked guns get the cash
     * unlock (hp non-zero) and the gold unlock (armor non-zero), or for ids 12 and 13 the gold
     * button plus the collection check button. Unlocked guns get the bullet button and one
     * upgrade-slot button.
     */
    public void refreshButtons() {
        GunData gun = GunManager.currentGun;

        unlockGroup.setVisible(false);
        altUnlockGroup.setVisible(false);
        buyBulletGroup.setVisible(false);
        checkButton.setVisible(false);
        addUpgradeButton.setVisible(false);
        removeUpgradeButton.setVisible(false);

        // lockPriceLabel and unlockPriceLabel are used here without null checks, so loadResources
        // must have run first.
        GameManager.menuScene.titleBar.checkUpgradeAvailable();
        lockPriceLabel.setVisible(false);
        unlockPriceLabel.setVisible(false);
        lockSprite.setVisible(false);

        if (lockLevelLabel != null) {
            lockLevelLabel.setVisible(false);
        }

        if (GameManager.menuScene != null && GameManager.menuScene.titleBar != null) {
            GameManager.menuScene.titleBar.refreshHud();
        }

        if (!gun.unlocked) {
            if (gun.hp != 0) {
                // A level-locked gun shows the lock sprite with its unlockWins count, and the cash
                // button gets the lock-by-level texture. Its price appears in lockPriceLabel
                // instead of unlockPriceLabel.
                if (gun.isLevelLocked()) {
                    lockSprite.setVisible(true);
                    lockSprite.setTexture(SpriteManager.TextureLoader
                            .getTexture("gun_unlock_level"));

                    if (lockLevelLabel != null) {
                        lockLevelLabel.setVisible(true);
                        lockLevelLabel.setText(gun.unlockWins + "");
                    }
                    // Adds the panel's offset to the layout-time coordinates so the sprite follows
                    // the panel. At zero offset it lands at 457, 204.
                    lockSprite.setCenter(getOffsetX() + 457,
                            getOffsetY() + 480 - 276);
                    unlockButton.setTexture(SpriteManager.TextureLoader.getTexture("t_gun_shop_lock_by_level"));
                    if (lockPriceLabel != null) {
                        lockPriceLabel.setVisible(true);
                        lockPriceLabel.setText(gun.hp + "$");
                        lockPriceLabel.setPosition(
                                getOffsetX() + 738,
                                getOffsetY() + 480 - 333);
                    }

                } else {

                    unlockButton.setTexture(SpriteManager.TextureLoader.getTexture("t_gun_shop_unlock"));
                    if (unlockPriceLabel != null) {
                        unlockPriceLabel.setVisible(true);
                        unlockPriceLabel.setText(gun.hp + "$");
                    }
                }

                unlockGroup.setVisible(true);
            }

            // The gold price label is suffixed "g" and sits in slot 1, with the ad button in slot
            // 2.
            if (gun.armor != 0) {

                if (altPriceLabel != null) {
                    altPriceLabel.setText(gun.armor + "g");
                }
                altUnlockGroup.setVisible(true);
                altUnlockGroup.setCenter(buttonPositions[1][0] + panel.getLeft(), buttonPositions[1][1] + panel.getBottom());
                adButton.setCenter(buttonPositions[2][0] + panel.getLeft(), buttonPositions[2][1] + panel.getBottom());
            }

            // Ids 12 and 13 override the branches above even when hp or armor is set. The cash
            // group is hidden, the gold group moves to slot 0, the check button takes slot 1 and
            // the ad button slot 2.
            if (gun.id == 13 || gun.id == 12) {
                lockSprite.setVisible(true);

                lockSprite.setTexture(SpriteManager.TextureLoader
                        .getTexture("aa1_unlock_text"));
                lockSprite.setCenter(getOffsetX() + 455,
                        getOffsetY() + 480 - 272);
                unlockGroup.setVisible(false);
                altUnlockGroup.setVisible(true);
                DebugLog.logDefault("setGoldVisible");
                checkButton.setVisible(true);
                altUnlockGroup.setCenter(buttonPositions[0][0] + panel.getLeft(), buttonPositions[0][1] + panel.getBottom());

                checkButton.setCenter(buttonPositions[1][0] + panel.getLeft(), buttonPositions[1][1] + panel.getBottom());
                adButton.setCenter(buttonPositions[2][0] + panel.getLeft(), buttonPositions[2][1] + panel.getBottom());

            }

        } else {
            // "b" with fireRate and "s" with accuracy match the prices charged by buyBulletsStd
            // and buyBulletsAlt.
            if (buyBulletPriceLabel != null) {
                if (!gun.isNew) {
                    buyBulletPriceLabel.setText("b " + gun.fireRate + "$");
                } else {
                    buyBulletPriceLabel.setText("s " + gun.accuracy + "$");
                }
            }
            buyBulletGroup.setVisible(true);
            if (gun.isSpecial()) {
                removeUpgradeButton.setVisible(true);
            } else {
                addUpgradeButton.setVisible(true);
            }

            // Both upgrade buttons share slot 1 because only one of them is visible at a time.
            addUpgradeButton.setCenter(buttonPositions[1][0] + panel.getLeft(), buttonPositions[1][1] + panel.getBottom());
            removeUpgradeButton.setCenter(buttonPositions[1][0] + panel.getLeft(), buttonPositions[1][1] + panel.getBottom());
            adButton.setCenter(buttonPositions[2][0] + panel.getLeft(), buttonPositions[2][1] + panel.getBottom());


        }
    }

    /**
     * Top node created in buildPanel. node is set to the same object in the constructor.
     */
    public Component rootNode;
    public Component node;

    /**
     * The panel's left and bottom when layout last ran. They are the origin for buttonPositions
     * and for getOffsetX/Y.
     */
    public float baseX;
    public float baseY;


    /**
     * Reattaches the gallery, resets the names, refreshes buttons and locks, then slides the
     * gallery from x -25 to 137 at y 234 using GameState.lives as the timing value. Touch on
     * rootNode is switched off, and this method sets no finish callback to switch it back on.
     */
    public void open() {

        owner.attachItem(gallery);

        nameLabel.setTexture(GunManager.currentGun.displayName);
        nameLabelAlt.resetState();
        nameLabel.resetState();

        descriptionLabel.setVisible(true);

        nameLabel.setPosition(325, descriptionLabel.getCenterX() + 46);

        refreshButtons();

        gallery.setColor(1, 1, 1, 1);
        refreshLocks();


        ActionPool.getInstance().playMove(gallery, new int[]{GameState.lives}, new float[]{-25, 234, 137, 234});
        rootNode.setTouchEnabled(false);
    }

    /**
     * Takes the same steps as open without resetting the name sprites. Its finish callback
     * re-enables touch on the menu root and on this panel and sets GameState.shopReady.
     */
    public void showGalleryInstant() {
        owner.attachItem(gallery);

        nameLabel.setTexture(GunManager.currentGun.displayName);

        descriptionLabel.setVisible(true);
        nameLabel.setPosition(325, descriptionLabel.getCenterX() + 46);

        refreshButtons();
        gallery.setColor(1, 1, 1, 1);
        refreshLocks();

        ActionPool.getInstance().playMove(gallery, new int[]{GameState.lives}, new float[]{-25, 234, 137, 234});
        gallery.setOnFinished(new Recyclable() {

            @Override
            public void recycle() {
                GameManager.menuScene.root.setTouchEnabled(true);

                rootNode.setTouchEnabled(true);
                GameState.shopReady = true;
            }
        });
        rootNode.setTouchEnabled(false);

    }


    /**
     * Reverses the slide-in, from 137 back to -25, while fading the gallery out. The finish
     * callback hands control to the title bar animation and hides the whole panel.
     */
    public void hideGalleryAnimated() {
        ActionPool.getInstance().playMove(gallery, new int[]{GameState.lives}, new float[]{137, 234, -25, 234});
        ActionPool.getInstance().playColor(gallery, new int[]{GameState.lives}, new float[][]{{1, 1, 1, 1}, {1, 1, 1, 0}});
        rootNode.setTouchEnabled(false);

        descriptionLabel.setVisible(false);
        gallery.setOnFinished(new Recyclable() {

            @Override
            public void recycle() {
                GameManager.menuScene.titleBar.enterAnimationState();
                rootNode.setVisible(false);
            }
        });
    }

    /**
     * Replays the slide-in from x -100 instead of -25, so the gallery travels 237 units instead of
     * 162.
     */
    public void nudgeGallery() {
        SoundManager.play(SoundManager.SOUND_SLIDE);
        ActionPool.getInstance().playMove(gallery, new int[]{GameState.lives}, new float[]{-100, 234, 137, 234});
    }

    /**
     * Gallery tile. setEnabled does nothing, so switching a tile on or off has no effect. Its
     * child sprites are added under tags through addLayer.
     */
    static class GunItem extends Switchable {
        String label;

        @Override
        public void setEnabled(boolean enabled) {
        }

        public void setSwitchedOn(boolean switchedOn) {
            setEnabled(switchedOn);
        }

        /**
         * Wraps the region in a sprite and adds it under tag, which getLayer(tag) later returns.
         */
        public SingleFrameSprite addLayer(TextureRegion region, int tag) {
            SingleFrameSprite layer = new SingleFrameSprite(region);
            addChild(layer, tag);
            return layer;
        }


        @Override
        public String toString() {
            return label;
        }

        /**
         * Set by createGunItem and used both as an index into GunManager.guns and as a gun id.
         */
        public int gunIndex;
    }


    /**
     * Refills the magazine for the cash price fireRate. It adds damage * 3 rounds unless the bonus
     * is disabled, and damage otherwise, capped at 999. Once the magazine is at 999 it does
     * nothing.
     */
    private void buyBulletsStd() {
        GunData gun = GunManager.currentGun;
        if (gun.magazine < 999) {
            if (PlayerProfile.cash < gun.fireRate) {
                GameManager.dialogs.shortageDialog.show(0, gun.fireRate, 13);
                return;

            } else {
                if (!PlayerProfile.bulletBonusDisabled) {
                    gun.magazine += gun.damage * 3;
                } else {
                    gun.magazine += gun.damage;
                }
                // Example: a magazine of 990 with damage 5 and the bonus gives 990 + 15 = 1005,
                // clamped to 999.
                if (gun.magazine > 999) {
                    gun.magazine = 999;
                }
                refreshSelected();

                // every fifth purchase is saved; otherwise the cash is only deducted locally
                purchaseStep++;
                // Example with fireRate 20: purchases one to four subtract 20 directly. The fifth
                // subtracts 20 through addCash only if updateGun returns true, and then the
                // counter resets to 0.
                if (purchaseStep >= 5) {
                    if (GameDatabase.updateGun(gun)) {
                        PlayerProfile.addCash(-(gun.fireRate));
                    }
                    purchaseStep = 0;
                } else {
                    PlayerProfile.cash -= gun.fireRate;
                }
            }
        }
    }


    /**
     * Refills the reserve by reloadTime for the cash price accuracy, capped at 99. Once the
     * reserve is at 99 it does nothing. It shares the five-step save counter with buyBulletsStd.
     */
    private void buyBulletsAlt() {
        GunData gun = GunManager.currentGun;
        if (gun.reserve < 99) {
            if (PlayerProfile.cash < gun.accuracy) {

                GameManager.dialogs.shortageDialog.show(0, gun.accuracy, 13);
                return;
            } else {
                gun.reserve += gun.reloadTime;

                // Example: a reserve of 95 with reloadTime 10 gives 105, clamped to 99.
                if (gun.reserve > 99) {
                    gun.reserve = 99;
                }
                refreshSelected();

                // every fifth purchase is saved; otherwise the cash is only deducted locally
                purchaseStep++;
                if (purchaseStep >= 5) {
                    if (GameDatabase.updateGun(gun)) {
                        PlayerProfile.addCash(-(gun.accuracy));
                    }
                    purchaseStep = 0;
                } else {
                    PlayerProfile.cash -= gun.accuracy;
                }

            }
        }
    }


    /**
     * Puts the current gun into a free upgrade slot if one exists; a slot holding a negative value
     * counts as free. isRewardTwoClaimable decides whether slot 1 can be used as well as slot 0.
     */
    public void handleGunChoice(boolean isSlotFull) {

        int slot = -1;
        int target;


        // target stays 0 while a free upgrade slot exists
        boolean hasXc = GameDatabase.isRewardTwoClaimable();
        if (hasXc) {
            if (PlayerProfile.savedSlot0 < 0) {
                slot = 0;
                target = 0;
            } else if (PlayerProfile.savedSlot1 < 0) {
                slot = 1;
                target = 0;
            } else {
                target = 1;
            }
        } else {
            if (PlayerProfile.savedSlot0 < 0) {
                slot = 0;
                target = 0;
            } else {
                target = 1;
            }
        }

        if (target != 0) {
            // With isSlotFull true and only slot 0 usable, the current gun replaces whatever slot
            // 0 held. With both slots in use, or when called after a purchase, the status bar is
            // asked to select the gun instead.
            if (isSlotFull) {
                if (hasXc) {
                    GameManager.menuScene.statusBar.select(GunManager.getCurrentGunId());
                } else {
                    addUpgradeButton.setVisible(false);
                    removeUpgradeButton.setVisible(true);
                    PlayerProfile.savedSlot0 = GunManager.getCurrentGunId();
                    GameDatabase.setRewardValue(0, PlayerProfile.savedSlot0);
                }
            } else {
                GameManager.menuScene.statusBar.select(GunManager.getCurrentGunId());
            }
        } else {

            // Example: with slot 1 usable, savedSlot0 = 4 and savedSlot1 = -1, slot is 1, so
            // savedSlot1 and the database both get the current gun id.
            if (slot == 0) {
                PlayerProfile.savedSlot0 = GunManager.getCurrentGunId();
                GameDatabase.setRewardValue(0, PlayerProfile.savedSlot0);

            } else if (slot == 1) {
                PlayerProfile.savedSlot1 = GunManager.getCurrentGunId();
                GameDatabase.setRewardValue(1, PlayerProfile.savedSlot1);
            }

            addUpgradeButton.setVisible(false);
            removeUpgradeButton.setVisible(true);
        }

    }

}
