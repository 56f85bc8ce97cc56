/*
 * Runs the attachment shop screen for the gun held in GunManager.currentGun. reload() sorts that
 * gun's attachment models into five typed lists (1 stock, 2 cartridge, 3 scope, 4 barrel, 5 front
 * mouth), picks the first non-empty category and points displayedGuns at its list, which
 * rebuildGunList turns into a scrolling item list. Item touches and the add/remove buttons go
 * through swapEquippedGun and setGunEquipped. These edit equippedGuns by type, slide parts between
 * mount and side positions, persist equipped flags through GameDatabase and copy the list back
 * into the gun. Tab, list and panel animations are chained through setOnFinish callbacks.
 */
package com.solbelor.strikeforce2.gunshop;

import android.app.Activity;
import android.util.FloatMath;

import com.solbelor.glengine3d.core.action.ActionPool;
import com.solbelor.glengine3d.core.action.Recyclable;
import com.solbelor.glengine3d.control.Switchable;
import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.glengine3d.core.listener.touch.TouchDragListener;
import com.solbelor.glengine3d.core.listener.touch.TouchListener;
import com.solbelor.glengine3d.core.listener.touch.TouchPressListener;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.glengine3d.scene.node.sprite.text.TextLabel;
import com.solbelor.glengine3d.geometry.IntRect;
import com.solbelor.strikeforce2.GoldAdManager;
import com.solbelor.strikeforce2.data.GameDatabase;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.gallery.scroll.GalleryScroller;
import com.solbelor.strikeforce2.profile.PlayerProfile;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.sound.SoundManager;
import com.solbelor.strikeforce2.util.DebugLog;
import com.solbelor.strikeforce2.util.ValueCodec;
import com.solbelor.strikeforce2.weapon.GunData;
import com.solbelor.strikeforce2.equipment.Equipment;
import com.solbelor.strikeforce2.h.gun.GunManager;
import com.solbelor.util.AppConfig;

import java.util.ArrayList;

public class GunShop
{
	/**
	 * When false, createGunItem builds the item whose name is "SC-G5" as inactive.
	 */
	public static boolean allowAllGuns = true;

	/**
	 * Single-entry int array handed to ActionPool.playMove for every part slide in moveGunToSlot
	 * and moveGunFromSlot.
	 */
	private static final int[] MOVE_TARGETS = { 8 };

	/**
	 * Points on two circles of radius orbitRadius and secondOrbitRadius, recomputed by the panel
	 * Updatable in initComponents; the second angle advances twice as fast per step (0.2 against
	 * 0.1 radians).
	 */
	public static float orbitX = 1;
	public static float orbitY = 0.5f;
	public static float orbitRadius = 1.2f;
	public static float orbitAngle = 0;
	public static float secondOrbitX = 1;
	public static float secondOrbitY = 0.5f;
	public static float secondOrbitRadius = 1.2f;
	public static float secondOrbitAngle = 0;

	/**
	 * Counts panel updates; the orbit step runs only once the count passes 5 and then resets it,
	 * so the orbits advance about once every six updates.
	 */
	public int frameCounter;

	public String selectedGunName = "";
	/**
	 * Index into displayedGuns of the selected entry; refreshPurchaseButtons and the purchase and
	 * equip handlers read it, and reload and every tab switch reset it to 0.
	 */
	private int selectedIndex = 0;
	/**
	 * Holds one of the Equipment.type codes 1 to 5; selectCategoryList maps it to the matching
	 * list.
	 */
	public int currentCategory = 1;
	/**
	 * Parallel to displayedGuns: rebuildGunList builds entry i from displayedGuns.get(i), and
	 * refreshItemColors and selectItem rely on that pairing.
	 */
	private ArrayList<WeaponItem> gunItems = new ArrayList<GunShop.WeaponItem>();
	/**
	 * Aliases one of the five typed lists rather than copying it, so sortGunsByCategory clearing
	 * those lists also empties what is displayed until it refills them.
	 */
	private ArrayList<Equipment> displayedGuns; // currently displayed category

	private ArrayList<Equipment> stockGuns = new ArrayList<Equipment>();
	private ArrayList<Equipment> cartridgeGuns = new ArrayList<Equipment>();
	private ArrayList<Equipment> scopeGuns = new ArrayList<Equipment>();
	private ArrayList<Equipment> barrelGuns = new ArrayList<Equipment>();
	private ArrayList<Equipment> frontMouthGuns = new ArrayList<Equipment>();
	/**
	 * Working copy of currentGun.equipment; swapEquippedGun edits it in place and setGunEquipped
	 * writes it back into the gun.
	 */
	public ArrayList<Equipment> equippedGuns = new ArrayList<Equipment>();

	public GalleryScroller gunList;

	public Component screen;
	public Component node;

	public Component rootNode;
	GunShopPanel2 shopController;
	public Component upperSection;
	Component upgradeButtons;

	public Component panel;

	public UpgradeButton stockUpgradeButton;
	public UpgradeButton scopeUpgradeButton;
	public UpgradeButton cartridgeUpgradeButton;
	public UpgradeButton barrelUpgradeButton;
	public UpgradeButton frontMouthUpgradeButton;

	Component unlockGroup;
	SingleFrameSprite unlockButton;
	public TextLabel unlockPriceText;
	Component altUnlockGroup;
	SingleFrameSprite altUnlockButton;
	public TextLabel altUnlockPriceText;
	SingleFrameSprite addUpgradeButton;
	SingleFrameSprite removeUpgradeButton;
	SingleFrameSprite freeWeaponButton;

	public SingleFrameSprite upgradeBarLabel;

	public GunShop(Component layer, Activity activity,
			GunShopPanel2 shopPanel)
	{
		// screen and node end up as the same child component of the given layer.
		this.screen = layer.createChild();
		this.screen.setName("gunupgrade");
		this.node = this.screen;

		// shopController must be set before initComponents, which reads its gunAttriList, and
		// initComponents must run before bindButtonListeners attaches listeners to the buttons it
		// creates.
		this.shopController = shopPanel;
		initComponents();

		bindButtonListeners();
	}

	/**
	 * Hides all four action controls, then shows exactly one: remove for an unlocked equipped
	 * part, add for an unlocked unequipped part, the coin unlock for a locked part with a positive
	 * minValue, and the gold unlock otherwise. For example, a locked part with minValue 150 shows
	 * "150$". Until selectCategoryList has run, displayedGuns is null.
	 */
	public void refreshPurchaseButtons()
	{
		Equipment gun = displayedGuns.get(selectedIndex);

		removeUpgradeButton.setVisible(false);
		addUpgradeButton.setVisible(false);
		altUnlockGroup.setVisible(false);
		unlockGroup.setVisible(false);

		if (gun.unlocked)
		{
			if (gun.equipped)
				removeUpgradeButton.setVisible(true);
			else
				addUpgradeButton.setVisible(true);
		}
		else
		{
			// A zero or negative coin price falls through to the gold price held in maxValue,
			// shown with a "g" suffix.
			if (gun.minValue > 0)
			{
				unlockGroup.setVisible(true);
				unlockPriceText
						.setText(new StringBuilder(String.valueOf(gun.minValue))
								.append("$").toString());
			}
			else
			{
				altUnlockGroup.setVisible(true);
				altUnlockPriceText.setText(new StringBuilder(
						String.valueOf(gun.maxValue)).append("g").toString());
			}
		}
	}

	/**
	 * Order matters. Sorting fills the lists that updateCategoryButtons checks for emptiness, and
	 * that sets currentCategory before selectCategoryList reads it. refreshEquipped fills
	 * equippedGuns before refreshGunAttributes reads it. The final get(0) calls expect the chosen
	 * category to hold at least one part.
	 */
	public void reload()
	{
		selectedIndex = 0;
		sortGunsByCategory();
		updateCategoryButtons();
		refreshEquipped();
		refreshGunAttributes();
		selectCategoryList();
		onGunSelected(displayedGuns.get(0));
		selectedGunName = displayedGuns.get(0).name;
	}

	private void sortGunsByCategory()
	{
		// Cleared first so repeated reloads do not append duplicates.
		stockGuns.clear();
		cartridgeGuns.clear();
		scopeGuns.clear();
		barrelGuns.clear();
		frontMouthGuns.clear();

		for (Equipment gun : GunManager.modelsByGunId
				.get(GunManager.currentGun.id))
		{
			// Models whose enabled flag is set are left out of every list.
			if (gun.enabled)
			{
				continue;
			}
			// Type codes outside 1 to 5 match no case, so such models are not listed.
			switch (gun.type)
			{
			case 1:
				stockGuns.add(gun);
				break;
			case 2:
				cartridgeGuns.add(gun);
				break;
			case 3:
				scopeGuns.add(gun);
				break;
			case 4:
				barrelGuns.add(gun);
				break;
			case 5:
				frontMouthGuns.add(gun);
				break;
			}
		}
	}

	private void rebuildGunList()
	{
		gunItems.clear();

		// A fresh scroller is built on every call, so gunList always refers to the newest list;
		// earlier callbacks set on an old scroller stay with that old object.
		gunList = new GalleryScroller(238, 279, 3, 238, 93, 93, 0, 0, true,
				true, new IntRect(20, 96, 258, 372));

		for (int i = 0; i < displayedGuns.size(); i++)
		{
			WeaponItem gunItem = createGunItem(i);
			gunList.addItem(gunItem);
			gunItems.add(gunItem);
		}

		// Items are all added before the scroller is attached and laid out, and the clip rectangle
		// is applied after layout.
		shopController.attachItem(gunList);
		gunList.initLayout();


		gunList.setClipRect(20, 91, 293, 379);

		refreshItemColors();
	}

	/**
	 * Builds one list entry. The child ids 0 (lock), 1 (icon) and 2 (highlight) are what
	 * selectItem and updateSelectionHighlight look up with getChildById, so they must not change
	 * independently.
	 */
	private WeaponItem createGunItem(final int index)
	{
		final Equipment gun = displayedGuns.get(index);

		WeaponItem item = new WeaponItem(gun.name);

		SingleFrameSprite background = new SingleFrameSprite();
		SingleFrameSprite lockSprite = new SingleFrameSprite(
				SpriteManager.TextureLoader.loadTexture("t_gun_shop_lock"));

		SingleFrameSprite iconSprite = new SingleFrameSprite(
				gun.getIconTexture());

		SingleFrameSprite highlightSprite = new SingleFrameSprite(
				SpriteManager.TextureLoader
						.loadTexture("t_gun_shop_selected_effect"));

		background.setSize(238, 93);
		item.addChild(background);
		item.addChildWithId(iconSprite, 1);
		item.addChildWithId(lockSprite, 0);
		item.addChildWithId(highlightSprite, 2);

		item.setPosition(158, 326);
		lockSprite.setCenter(227, 219);

		if (!allowAllGuns && gun.name.equals("SC-G5"))
		{
			item.setActive(false);
		}

		// On touch, this highlights the item, previews the part on the gun through
		// swapEquippedGun, then stores selectedIndex. refreshPurchaseButtons reads that field, so
		// it runs last.
		background.setTouchListener(new TouchListener()
		{
			@Override
			public void onTouch(float x, float y)
			{
				SoundManager.playSound(SoundManager.BUTTON_CLICK);
				Equipment gun = displayedGuns.get(index);
				selectItem(index);
				swapEquippedGun(gun);
				GameManager.menuScene.weaponPanel.refreshEffects();
				selectedGunName = gun.name;
				selectedIndex = index;
				GameManager.context.fieldUpdater.advanceStep(5);
				GameManager.context.fieldUpdater.showHint(6);
				refreshPurchaseButtons();
			}
		});

		lockSprite.setVisible(!gun.unlocked);

		// Only the first item starts highlighted, matching selectedIndex being reset to 0 before
		// each rebuild.
		if (index != 0)
		{
			highlightSprite.setVisible(false);
		}

		return item;
	}

	/**
	 * Unlocked parts draw at full opacity and locked ones at alpha 0.3; the loop indexes
	 * displayedGuns with gunItems' size, so both lists must be the same length.
	 */
	public void refreshItemColors()
	{
		if (gunItems != null)
		{
			int size = gunItems.size();
			for (int i = 0; i < size; i++)
			{
				if (displayedGuns.get(i).unlocked)
				{
					gunItems.get(i).setColor(1, 1, 1, 1);
				}
				else
				{
					gunItems.get(i).setColor(1, 1, 1, 0.3f);
				}
			}
		}
	}

	/**
	 * The upgrade sound plays only for a part that is flagged unequipped yet already matches an
	 * equippedGuns entry by type and itemId; the flag is then flipped through setGunEquipped.
	 */
	private void toggleEquip(Equipment gun)
	{
		if (!gun.equipped)
		{
			if (isEquipped(gun))
			{
				SoundManager.playUpgradeSound(gun.type);
			}
		}

		setGunEquipped(gun, !gun.equipped);
		GameManager.menuScene.weaponPanel.refreshEffects();
	}

	private void updateSelectionHighlight(int selected)
	{
		// Exactly the selected index gets a visible highlight; every other item's highlight is
		// hidden.
		for (int i = 0; i < gunItems.size(); i++)
		{
			final WeaponItem item = gunItems.get(i);

			final SingleFrameSprite listSiteHiLight = (SingleFrameSprite) item
					.getChildById(2);

			if (i != selected)
			{
				listSiteHiLight.setVisible(false);
			}
			else
			{
				listSiteHiLight.setVisible(true);
			}
		}
	}

	private void selectItem(int index)
	{
		final WeaponItem item = gunItems.get(index);

		updateSelectionHighlight(index);

		// Child id 0 is the lock sprite added in createGunItem; it tracks the part's current
		// unlocked flag, so a purchase clears it.
		SingleFrameSprite lock = ((SingleFrameSprite) item.getChildById(0));
		if (!displayedGuns.get(index).unlocked)
		{
			lock.setVisible(true);
		}
		else
		{
			lock.setVisible(false);
		}
	}

	public void refreshEquipped()
	{
		equippedGuns.clear();
		// A shallow copy: the list is new but holds the same Equipment objects as the gun, so flag
		// changes show through both.
		equippedGuns.addAll(GunManager.currentGun.equipment);
	}

	/**
	 * Finds the equippedGuns entry of the same type. A different part replaces it, the old one
	 * slides out and the new one slides in, and the scan stops. For example, with scope A
	 * equipped, touching scope B swaps A for B. Touching A instead looks for the first enabled
	 * slot of that type, swaps it in and returns at once. If no equippedGuns entry has the type,
	 * nothing changes except the attribute refresh.
	 */
	private void swapEquippedGun(Equipment newGun)
	{
		for (int i = 0; i < equippedGuns.size(); i++)
		{
			if (equippedGuns.get(i).type == newGun.type)
			{
				if (equippedGuns.get(i).itemId == newGun.itemId)
				{
					// look for a replacement among the owned parts
					for (Equipment candidate : GunManager.currentGun.equipmentSlots)
					{
						if (candidate.type == newGun.type && candidate.enabled)
						{
							// swap in the replacement
							Equipment old = equippedGuns.set(i, candidate);
							moveGunFromSlot(old);
							moveGunToSlot(candidate);
							refreshGunAttributes();
							return;
						}
					}
					// With no enabled replacement the scan goes on to later entries of the list.
					continue;
				}
				else
				{
					Equipment old = equippedGuns.set(i, newGun);
					this.moveGunFromSlot(old);
					this.moveGunToSlot(newGun);
				}
				break;
			}
		}
		refreshGunAttributes();
	}

	// slides the part from its side offset back onto its mount position
	private void moveGunToSlot(Equipment gun)
	{
		// Unlike moveGunFromSlot, this restores full opacity and leaves sightNode alone. For type
		// 1 with offsetX 10 and offsetY 0, the part moves from (1075, 312.5) to (575, 312.5).
		// Barrel parts only play the attach sound and never move, and unknown types start at (565,
		// 312.5).
		gun.setColor(1, 1, 1, 1);
		final float destX, destY;
		switch (gun.type)
		{
		case 1:
			destX = 565 + (gun.offsetX + 500);
			destY = gun.offsetY + 312.5f;
			break;
		case 2:
			destX = 565 + gun.offsetX;
			destY = gun.offsetY - 300 + 312.5f;
			break;
		case 3:
			destX = 565 + gun.offsetX;
			destY = gun.offsetY + 400 + 312.5f;
			break;
		case 4:
			SoundManager.playSound(SoundManager.BARREL_ATTACH);
			return;
		case 5:
			destX = 565 + (gun.offsetX - 400);
			destY = gun.offsetY + 312.5f;
			break;
		default:
			destX = 565;
			destY = 312.5f;
			break;
		}

		// Reached only for non-barrel types, since type 4 returned above with its own sound.
		SoundManager.playUpgradeSound(gun.type);
		ActionPool.getInstance().playMove(gun, MOVE_TARGETS,
				new float[] { destX, destY, gun.offsetX + 565,
						312.5f + gun.offsetY });

	}

	// slides the part from its mount position out to its side offset
	private void moveGunFromSlot(Equipment gun)
	{
		// Cleared before the type switch, so even a barrel part, which returns without moving,
		// empties sightNode. Each removed part then becomes its only child.
		GameManager.menuScene.weaponPanel.sightNode.removeAllChildren();
		float destX;
		float destY;
		switch (gun.type)
		{
		case 1:
			destX = 565 + (gun.offsetX + 500);
			destY = gun.offsetY + 312.5f;
			break;
		case 2:
			destX = 565 + gun.offsetX;
			destY = gun.offsetY - 300 + 312.5f;
			break;
		case 3:
			destX = 565 + gun.offsetX;
			destY = gun.offsetY + 400 + 312.5f;
			break;
		case 4:
			return;
		case 5:
			destX = 565 + (gun.offsetX - 400);
			destY = gun.offsetY + 312.5f;
			break;
		default:
			destX = 565;
			destY = 312.5f;
			break;
		}

		// Moves from the mount position to the side position. For type 5 with offsetX 0, x goes
		// from 565 to 165.
		GameManager.menuScene.weaponPanel.sightNode.addChild(gun);
		ActionPool.getInstance().playMove(
				gun,
				MOVE_TARGETS,
				new float[] { 565 + gun.offsetX, 312.5f + gun.offsetY, destX,
						destY });
	}

	/**
	 * Matches on type and itemId rather than object identity or the equipped flag.
	 */
	private boolean isEquipped(Equipment gun)
	{
		boolean result = false;

		for (int i = 0; i < equippedGuns.size(); i++)
		{
			if (equippedGuns.get(i).type == gun.type
					&& equippedGuns.get(i).itemId == gun.itemId)
			{
				result = true;
				break;
			}
		}

		return result;
	}

	/**
	 * Equipping swaps the part in only if it is not already listed. Unequipping swaps a listed
	 * part for an enabled slot of its type; otherwise each enabled slot of that type is swapped in
	 * turn, so the last one stays. The flags are then moved over and persisted. The write-back
	 * comes last because the loop below reads the gun's old list before it is overwritten.
	 */
	private void setGunEquipped(Equipment gunToEquip, boolean equipped)
	{
		if (equipped)
		{
			if (!isEquipped(gunToEquip))
			{
				swapEquippedGun(gunToEquip);
			}
		}
		else
		{
			if (isEquipped(gunToEquip))
			{
				swapEquippedGun(gunToEquip);
			}
			else
			{
				// swap in the enabled owned parts of this type
				for (Equipment candidate : GunManager.currentGun.equipmentSlots)
				{
					if (candidate.type == gunToEquip.type && candidate.enabled)
					{
						swapEquippedGun(candidate);
					}
				}
			}
		}

		// unequip the currently equipped part of this type
		Equipment old = null;
		// Only the first entry of the type in the gun's previous list loses its flag.
		for (Equipment gun : GunManager.currentGun.equipment)
		{
			if (gun.type == gunToEquip.type)
			{
				old = gun;
				old.equipped = false;
				GameDatabase.updateAccessory(old);
				break;
			}
		}

		// equip the new part of this type
		for (Equipment gun : equippedGuns)
		{
			if (gun.type == gunToEquip.type)
			{
				gun.equipped = true;
				GameDatabase.updateAccessory(gun);
				break;
			}
		}

		GunManager.currentGun.equipment.clear();
		GunManager.currentGun.equipment.addAll(equippedGuns);
		GunManager.currentGun.save();

		// A new gun shows its reserve size, otherwise its magazine size. This call runs after the
		// refreshGunAttributes inside swapEquippedGun, so its value replaces the cartridge bonus
		// shown there.
		int value = GunManager.currentGun.isNew ? GunManager.currentGun.reserveSize
				: GunManager.currentGun.magazineSize;

		GameManager.menuScene.weaponPanel.updateBulletText(value);
		DebugLog.logDefault("UPDATE DONE");
	}

	/**
	 * Takes the first equippedGuns entry whose equipped flag is false and swaps in the gun's
	 * equipment entry of that type. It returns after that first unflagged entry whether or not a
	 * match was found.
	 */
	public void equipFirstAvailable()
	{
		for (Equipment candidate : equippedGuns)
		{
			if (!candidate.equipped)
			{
				for (Equipment sub : GunManager.currentGun.equipment)
				{
					if (sub.type == candidate.type)
					{
						swapEquippedGun(sub);
						refreshGunAttributes();
						GameManager.menuScene.weaponPanel.refreshEffects();
						return;
					}
				}
				return;
			}
		}
	}

	private void refreshGunAttributes()
	{
		GunData gun = GunManager.currentGun;

		shopController.gunAttriList.showGunWithAttachments(gun, equippedGuns);

		// Uses the bonusExtra of the last cartridge (type 2) entry, or 0 when none is equipped; a
		// cartridge with bonusExtra 10 shows 10.
		int extra = 0;
		for (Equipment gun2 : equippedGuns)
		{
			if (gun2.type == 2)
			{
				extra = gun2.bonusExtra;
			}
		}

		GameManager.menuScene.weaponPanel.updateBulletText(extra);
	}

	public void selectCategoryList()
	{
		switch (currentCategory)
		{
		case 1:
			displayedGuns = stockGuns;
			break;
		case 2:
			displayedGuns = cartridgeGuns;
			break;
		case 3:
			displayedGuns = scopeGuns;
			break;
		case 4:
			displayedGuns = barrelGuns;
			break;
		case 5:
			displayedGuns = frontMouthGuns;
			break;
		// Any other code leaves displayedGuns unchanged, which before the first valid call means
		// null.
		default:
			break;
		}
	}

	public void purchaseWithCoins()
	{
		Equipment gun = displayedGuns.get(selectedIndex);
		// The price is compared with cash before anything changes; the shortfall path only opens
		// the dialog, with 0 passed as the first argument and the minValue price.
		if (PlayerProfile.cash < gun.minValue)
		{
			GameManager.dialogs.resultDialog.showNoMoney(0, gun.minValue, 11);
		}
		else
		{
			// The part is unlocked and equipped in memory before the database write; cash is
			// deducted only if updateAccessory reports success. For example, 500 cash and a 300
			// price leave 200.
			gun.unlocked = true;
			onGunSelected(gun);
			selectItem(selectedIndex);
			toggleEquip(gun);
			if (GameDatabase.updateAccessory(gun))
			{
				PlayerProfile.addCash(-gun.minValue);
			}
			GameManager.menuScene.titleBar.refreshHud();
			refreshPurchaseButtons();
			refreshItemColors();
		}
	}

	public void purchaseWithCredits()
	{
		Equipment gun = displayedGuns.get(selectedIndex);
		// Same flow as the coin purchase but checks and charges gold against maxValue, passing 1
		// to the dialog.
		if (PlayerProfile.gold < gun.maxValue)
		{
			GameManager.dialogs.resultDialog.showNoMoney(1, gun.maxValue, 11);
		}
		else
		{
			gun.unlocked = true;
			onGunSelected(gun);
			selectItem(selectedIndex);
			toggleEquip(gun);
			if (GameDatabase.updateAccessory(gun))
			{
				PlayerProfile.addGold(-gun.maxValue);
			}
			GameManager.menuScene.titleBar.refreshHud();
			refreshPurchaseButtons();
			refreshItemColors();
		}
	}

	public void layoutButtons()
	{
		// The coin unlock, gold unlock, add and remove controls share the centre (630, 170), and
		// both price labels share (723, 150); this works because refreshPurchaseButtons shows only
		// one at a time.
		this.panel.setPosition(427, 240);
		this.upgradeBarLabel.setOrigin(0, 0);
		this.stockUpgradeButton.setPosition(91, 44);
		this.scopeUpgradeButton.setPosition(184, 44);
		this.cartridgeUpgradeButton.setPosition(277, 44);
		this.barrelUpgradeButton.setPosition(374, 44);
		this.frontMouthUpgradeButton.setPosition(470, 44);
		this.upperSection.setPosition(427, 240);
		this.unlockButton.setCenter(630, 170);
		this.unlockPriceText.setPosition(723, 150);
		this.altUnlockButton.setCenter(630, 170);
		this.altUnlockPriceText.setPosition(723, 150);
		this.addUpgradeButton.setCenter(630, 170);
		this.removeUpgradeButton.setCenter(630, 170);
		this.freeWeaponButton.setCenter(630, 114);
	}

	public void moveSectionsOffscreen()
	{
		this.upperSection.setPosition(427, 240);
		// Keeps upperSection in place and moves only the panel to y 0.
		this.panel.setPosition(427, 0);
	}

	/**
	 * Builds the node tree only; textures are set later by loadButtonTexts. rootNode holds the
	 * attribute list, upperSection with both unlock groups, and the add/remove holder. The free
	 * button is added only unless AppConfig.hideFreeWeapon is set. panel, under screen, holds the
	 * bar and category tabs.
	 */
	public void initComponents()
	{
		upperSection = new Component();
		upperSection.setSize(854, 480);
		unlockGroup = new Component();
		unlockButton = new SingleFrameSprite();
		altUnlockGroup = new Component();
		altUnlockButton = new SingleFrameSprite();
		freeWeaponButton = new SingleFrameSprite();
		upgradeButtons = new Component();
		rootNode = new Component();

		addUpgradeButton = new SingleFrameSprite();
		removeUpgradeButton = new SingleFrameSprite();

		upgradeBarLabel = new SingleFrameSprite();
		stockUpgradeButton = new UpgradeButton("stockUpgrade");
		scopeUpgradeButton = new UpgradeButton("scopeUpgrade");
		cartridgeUpgradeButton = new UpgradeButton("cartridgeUpgrade");
		barrelUpgradeButton = new UpgradeButton("barrelUpgrade");
		frontMouthUpgradeButton = new UpgradeButton("frontMouthkUpgrade");

		this.stockUpgradeButton.textureName = "t_upgrade_off";
		this.scopeUpgradeButton.textureName = "t_upgrade_off";
		this.cartridgeUpgradeButton.textureName = "t_upgrade_off";
		this.barrelUpgradeButton.textureName = "t_upgrade_off";
		this.frontMouthUpgradeButton.textureName = "t_upgrade_off";

		shopController.gunAttriList.addToLayer(rootNode, 3);
		rootNode.addChild(upperSection);
		upperSection.addChild(unlockGroup);
		unlockGroup.addChild(unlockButton);
		upperSection.addChild(altUnlockGroup);
		altUnlockGroup.addChild(altUnlockButton);
		rootNode.addChild(upgradeButtons);
		upgradeButtons.addChild(addUpgradeButton);
		upgradeButtons.addChild(removeUpgradeButton);

		if (!AppConfig.hideFreeWeapon)
		{
			rootNode.addChild(freeWeaponButton);
		}

		panel = screen.createChild();
		panel.addChild(upgradeBarLabel);
		panel.addChild(stockUpgradeButton);
		panel.addChild(frontMouthUpgradeButton);
		panel.addChild(scopeUpgradeButton);
		panel.addChild(cartridgeUpgradeButton);
		panel.addChild(barrelUpgradeButton);
		panel.addChild(frontMouthUpgradeButton);
		panel.addUpdatable(new Updatable()
		{

			@Override
			public void update()
			{
				// Subtracting 2π keeps each angle small: 6.2 plus 0.1 gives 6.3, which exceeds
				// about 6.283 and wraps to about 0.017.
				if (frameCounter > 5)
				{
					orbitAngle += 0.1f;
					if (orbitAngle > (float) (2 * Math.PI))
					{
						orbitAngle -= (float) (2 * Math.PI);
					}
					orbitX = orbitRadius * FloatMath.cos(orbitAngle);
					orbitY = orbitRadius * FloatMath.sin(orbitAngle);

					// second orbit
					secondOrbitAngle += 0.2f;
					if (secondOrbitAngle > (float) (2 * Math.PI))
					{
						secondOrbitAngle -= (float) (2 * Math.PI);
					}
					secondOrbitX = secondOrbitRadius
							* FloatMath.cos(secondOrbitAngle);
					secondOrbitY = secondOrbitRadius
							* FloatMath.sin(secondOrbitAngle);

					frameCounter = 0;
				}
				frameCounter++;
			}
		});
	}

	public void loadButtonTexts()
	{
		unlockButton.setTexture(SpriteManager.TextureLoader
				.loadTexture("t_gun_shop_unlock"));
		// Any earlier label under id 1012 is removed first, so repeated calls replace the price
		// label instead of stacking copies. The field is reassigned to the new label that
		// refreshPurchaseButtons writes to.
		unlockGroup.removeChildById(1012);
		// The 12 frames map one-to-one onto the 12 characters, which cover the digits plus the "$"
		// and "g" suffixes used for prices.
		unlockPriceText = new TextLabel(
				SpriteManager.TextureLoader.loadFrames("t_shopBtnNum", 12),
				"0123456789$g");
		unlockPriceText.setAlignment(2);
		unlockGroup.addChildWithId(unlockPriceText, 1012);
		altUnlockButton.setTexture(SpriteManager.TextureLoader
				.loadTexture("t_gun_shop_unlock"));
		altUnlockGroup.removeChildById(1013);
		altUnlockPriceText = new TextLabel(
				SpriteManager.TextureLoader.loadFrames("t_shopBtnNum", 12),
				"0123456789$g");
		altUnlockPriceText.setAlignment(2);
		altUnlockGroup.addChildWithId(altUnlockPriceText, 1013);
		upgradeBarLabel.setTexture(SpriteManager.TextureLoader
				.loadTexture("t_gun_shop_upgrade_bar"));
		addUpgradeButton.setTexture(SpriteManager.TextureLoader
				.loadTexture("t_add_upgrade"));
		removeUpgradeButton.setTexture(SpriteManager.TextureLoader
				.loadTexture("t_remove_upgrade"));
		freeWeaponButton.setTexture(SpriteManager.TextureLoader
				.loadTexture("weapon_shop_free"));

		stockUpgradeButton.loadTextures();
		scopeUpgradeButton.loadTextures();
		cartridgeUpgradeButton.loadTextures();
		barrelUpgradeButton.loadTextures();
		frontMouthUpgradeButton.loadTextures();
	}

	public void bindButtonListeners()
	{
		// All five tabs follow one pattern. Tapping the current tab only plays the sound.
		// Otherwise the tab shows its rings and hides those of tabs whose rings are visible, so a
		// disabled tab keeps its off icon. It then sets the category, resets the index, switches
		// the list and slides the old list out. The rebuilt list slides in when that finishes, and
		// purchase buttons refresh for the new list.
		stockUpgradeButton.setTouchListener(new TouchListener()
		{
			@Override
			public void onTouch(float x, float y)
			{
				SoundManager.playSound(SoundManager.TAB_CLICK);
				if (currentCategory != 1)
				{
					stockUpgradeButton.showRings();

					if (cartridgeUpgradeButton.isActive())
					{
						cartridgeUpgradeButton.hideRings();
					}
					if (scopeUpgradeButton.isActive())
					{
						scopeUpgradeButton.hideRings();
					}
					if (barrelUpgradeButton.isActive())
					{
						barrelUpgradeButton.hideRings();
					}
					if (frontMouthUpgradeButton.isActive())
					{
						frontMouthUpgradeButton.hideRings();
					}

					currentCategory = 1;
					selectedIndex = 0;
					selectCategoryList();
					// The list rebuild happens later, in the slide-out finish callback, while
					// onGunSelected below already reads the newly selected list.
					slideOutGunList();
					equipFirstAvailable();
					onGunSelected(displayedGuns.get(0));
					GameManager.menuScene.weaponList.updateListBar();
				}
			}
		});

		cartridgeUpgradeButton.setTouchListener(new TouchListener()
		{

			@Override
			public void onTouch(float x, float y)
			{
				SoundManager.playSound(SoundManager.TAB_CLICK);
				if (currentCategory != 2)
				{
					cartridgeUpgradeButton.showRings();

					if (stockUpgradeButton.isActive())
					{
						stockUpgradeButton.hideRings();
					}
					if (scopeUpgradeButton.isActive())
					{
						scopeUpgradeButton.hideRings();
					}
					if (barrelUpgradeButton.isActive())
					{
						barrelUpgradeButton.hideRings();
					}
					if (frontMouthUpgradeButton.isActive())
					{
						frontMouthUpgradeButton.hideRings();
					}

					currentCategory = 2;
					selectedIndex = 0;
					selectCategoryList();
					slideOutGunList();
					equipFirstAvailable();
					onGunSelected(displayedGuns.get(0));
					GameManager.menuScene.weaponList.updateListBar();
				}
			}
		});

		scopeUpgradeButton.setTouchListener(new TouchListener()
		{

			@Override
			public void onTouch(float x, float y)
			{
				SoundManager.playSound(SoundManager.TAB_CLICK);
				if (currentCategory != 3)
				{
					scopeUpgradeButton.showRings();

					if (stockUpgradeButton.isActive())
					{
						stockUpgradeButton.hideRings();
					}
					if (cartridgeUpgradeButton.isActive())
					{
						cartridgeUpgradeButton.hideRings();
					}
					if (barrelUpgradeButton.isActive())
					{
						barrelUpgradeButton.hideRings();
					}
					if (frontMouthUpgradeButton.isActive())
					{
						frontMouthUpgradeButton.hideRings();
					}

					currentCategory = 3;
					selectedIndex = 0;
					selectCategoryList();
					slideOutGunList();
					equipFirstAvailable();
					onGunSelected(displayedGuns.get(0));

					selectedIndex = 0;
					GameManager.menuScene.weaponList.updateListBar();
				}
			}
		});

		barrelUpgradeButton.setTouchListener(new TouchListener()
		{

			@Override
			public void onTouch(float x, float y)
			{
				// Runs before the category check, so it fires on every tap, including a tap on the
				// current tab.
				GameManager.context.fieldUpdater.advanceStep(4);
				SoundManager.playSound(SoundManager.TAB_CLICK);
				if (currentCategory != 4)
				{
					barrelUpgradeButton.showRings();

					if (stockUpgradeButton.isActive())
					{
						stockUpgradeButton.hideRings();
					}
					if (cartridgeUpgradeButton.isActive())
					{
						cartridgeUpgradeButton.hideRings();
					}
					if (scopeUpgradeButton.isActive())
					{
						scopeUpgradeButton.hideRings();
					}
					if (frontMouthUpgradeButton.isActive())
					{
						frontMouthUpgradeButton.hideRings();
					}

					currentCategory = 4;
					selectedIndex = 0;
					selectCategoryList();
					slideOutGunList();
					equipFirstAvailable();
					onGunSelected(displayedGuns.get(0));

					selectedIndex = 0;
					GameManager.menuScene.weaponList.updateListBar();
				}
			}
		});

		frontMouthUpgradeButton.setTouchListener(new TouchListener()
		{

			@Override
			public void onTouch(float x, float y)
			{
				SoundManager.playSound(SoundManager.TAB_CLICK);
				if (currentCategory != 5)
				{
					frontMouthUpgradeButton.showRings();

					if (stockUpgradeButton.isActive())
					{
						stockUpgradeButton.hideRings();
					}
					if (cartridgeUpgradeButton.isActive())
					{
						cartridgeUpgradeButton.hideRings();
					}
					if (scopeUpgradeButton.isActive())
					{
						scopeUpgradeButton.hideRings();
					}
					if (barrelUpgradeButton.isActive())
					{
						barrelUpgradeButton.hideRings();
					}

					currentCategory = 5;
					selectedIndex = 0;
					selectCategoryList();
					slideOutGunList();
					equipFirstAvailable();
					onGunSelected(displayedGuns.get(0));
					selectedIndex = 0;
					GameManager.menuScene.weaponList.updateListBar();
				}
			}
		});

		unlockButton.setTouchListener(new TouchListener()
		{

			@Override
			public void onTouch(float x, float y)
			{
				SoundManager.playSound(SoundManager.BUTTON_CLICK);
				// The coin and gold unlock buttons differ only in the second argument (100 against
				// 101) and in which price field is passed.
				GameManager.dialogs.purchaseDialog.show(2,
						100, displayedGuns.get(selectedIndex).minValue, -1);
			}
		});

		unlockButton.setDragListener(new TouchDragListener()
		{

			@Override
			public void onDrag(float x, float y)
			{
				unlockButton.setTexture(SpriteManager.TextureLoader
						.loadTexture("t_gun_shop_unlock_p"));
				// The pressed texture and this 5-unit lift are undone by the press listener below,
				// which restores the texture and moves the label back down.
				unlockPriceText.move(0, -5);
			}
		});

		unlockButton.setPressListener(new TouchPressListener()
		{

			@Override
			public void onPress(float x, float y)
			{
				unlockButton.setTexture(SpriteManager.TextureLoader
						.loadTexture("t_gun_shop_unlock"));
				unlockPriceText.move(0, +5);
			}
		});

		altUnlockButton.setTouchListener(new TouchListener()
		{

			@Override
			public void onTouch(float x, float y)
			{
				SoundManager.playSound(SoundManager.BUTTON_CLICK);
				GameManager.dialogs.purchaseDialog.show(2,
						101, displayedGuns.get(selectedIndex).maxValue, -1);
			}
		});

		altUnlockButton.setDragListener(new TouchDragListener()
		{

			@Override
			public void onDrag(float x, float y)
			{
				altUnlockButton.setTexture(SpriteManager.TextureLoader
						.loadTexture("t_gun_shop_unlock_p"));
				altUnlockPriceText.move(0, -5);
			}
		});

		altUnlockButton.setPressListener(new TouchPressListener()
		{

			@Override
			public void onPress(float x, float y)
			{
				altUnlockButton.setTexture(SpriteManager.TextureLoader
						.loadTexture("t_gun_shop_unlock"));
				altUnlockPriceText.move(0, +5);
			}
		});

		addUpgradeButton.setDragListener(new TouchDragListener()
		{

			@Override
			public void onDrag(float x, float y)
			{
				addUpgradeButton.setTexture(SpriteManager.TextureLoader
						.loadTexture("t_add_upgrade_p"));
			}
		});

		addUpgradeButton.setPressListener(new TouchPressListener()
		{

			@Override
			public void onPress(float x, float y)
			{
				addUpgradeButton.setTexture(SpriteManager.TextureLoader
						.loadTexture("t_add_upgrade"));
			}
		});

		addUpgradeButton.setTouchListener(new TouchListener()
		{

			@Override
			public void onTouch(float x, float y)
			{
				SoundManager.playSound(SoundManager.BUTTON_CLICK);
				// The add and remove handlers are identical; both flip the selected part's
				// equipped flag, so the visible button merely reflects the current state.
				Equipment gun = displayedGuns.get(selectedIndex);

				if (!gun.equipped)
				{
					if (isEquipped(gun))
					{
						SoundManager.playUpgradeSound(gun.type);
					}
				}

				selectItem(selectedIndex);
				setGunEquipped(gun, !gun.equipped);
				GameManager.menuScene.weaponPanel.refreshEffects();
				refreshPurchaseButtons();
			}
		});

		removeUpgradeButton.setDragListener(new TouchDragListener()
		{

			@Override
			public void onDrag(float x, float y)
			{
				removeUpgradeButton.setTexture(SpriteManager.TextureLoader
						.loadTexture("t_remove_upgrade_p"));
			}
		});

		removeUpgradeButton.setPressListener(new TouchPressListener()
		{

			@Override
			public void onPress(float x, float y)
			{
				removeUpgradeButton.setTexture(SpriteManager.TextureLoader
						.loadTexture("t_remove_upgrade"));
			}
		});

		removeUpgradeButton.setTouchListener(new TouchListener()
		{

			@Override
			public void onTouch(float x, float y)
			{
				SoundManager.playSound(SoundManager.BUTTON_CLICK);
				Equipment gun = displayedGuns.get(selectedIndex);

				if (!gun.equipped)
				{
					if (isEquipped(gun))
					{
						SoundManager.playUpgradeSound(gun.type);
					}
				}

				selectItem(selectedIndex);
				setGunEquipped(gun, !gun.equipped);
				GameManager.menuScene.weaponPanel.refreshEffects();
				refreshPurchaseButtons();
			}
		});

		freeWeaponButton.setDragListener(new TouchDragListener()
		{

			@Override
			public void onDrag(float x, float y)
			{
				freeWeaponButton.setTexture(SpriteManager.TextureLoader
						.loadTexture("weapon_shop_free_p"));
			}
		});

		freeWeaponButton.setPressListener(new TouchPressListener()
		{

			@Override
			public void onPress(float x, float y)
			{
				freeWeaponButton.setTexture(SpriteManager.TextureLoader
						.loadTexture("weapon_shop_free"));
			}
		});

		freeWeaponButton.setTouchListener(new TouchListener()
		{

			@Override
			public void onTouch(float x, float y)
			{
				SoundManager.playSound(SoundManager.BUTTON_CLICK);
				GoldAdManager.showRewardIfReady();
			}
		});
	}

	/**
	 * Tabs are checked in the order stock (1), scope (3), cartridge (2), barrel (4), front mouth
	 * (5), not in numeric order. Empty tabs become inactive and show their off icon. The first
	 * non-empty one gets rings and becomes currentCategory; later non-empty ones have their rings
	 * hidden. With stock and scope empty and cartridges present, the category becomes 2. If all
	 * five are empty, currentCategory keeps its old value.
	 */
	public void updateCategoryButtons()
	{
		boolean foundDefault = false;

		// disable categories without items and select the first non-empty one

		if (stockGuns.size() == 0)
		{
			stockUpgradeButton.setActive(false);
			stockUpgradeButton.showDisabled();
		}
		else
		{
			stockUpgradeButton.setActive(true);
			foundDefault = true;
			currentCategory = 1;
			stockUpgradeButton.showRings();
		}

		if (scopeGuns.size() == 0)
		{
			scopeUpgradeButton.setActive(false);
			scopeUpgradeButton.showDisabled();
		}
		else
		{
			scopeUpgradeButton.setActive(true);
			if (!foundDefault)
			{
				foundDefault = true;
				currentCategory = 3;
				scopeUpgradeButton.showRings();
			}
			else
			{
				scopeUpgradeButton.hideRings();
			}
		}

		if (cartridgeGuns.size() == 0)
		{
			cartridgeUpgradeButton.setActive(false);
			cartridgeUpgradeButton.showDisabled();
		}
		else
		{
			cartridgeUpgradeButton.setActive(true);
			if (!foundDefault)
			{
				foundDefault = true;
				currentCategory = 2;
				cartridgeUpgradeButton.showRings();
			}
			else
			{
				cartridgeUpgradeButton.hideRings();
			}
		}

		if (barrelGuns.size() == 0)
		{
			barrelUpgradeButton.setActive(false);
			barrelUpgradeButton.showDisabled();
		}
		else
		{
			barrelUpgradeButton.setActive(true);
			if (!foundDefault)
			{
				foundDefault = true;
				currentCategory = 4;
				barrelUpgradeButton.showRings();
			}
			else
			{
				barrelUpgradeButton.hideRings();
			}
		}

		if (frontMouthGuns.size() == 0)
		{
			frontMouthUpgradeButton.setActive(false);
			frontMouthUpgradeButton.showDisabled();
		}
		else
		{
			frontMouthUpgradeButton.setActive(true);
			if (!foundDefault)
			{
				foundDefault = true;
				currentCategory = 5;
				frontMouthUpgradeButton.showRings();
			}
			else
			{
				frontMouthUpgradeButton.hideRings();
			}
		}
	}

	/**
	 * List entry that records the part's name; setEnabled has an empty body here, so setSwitchedOn
	 * changes nothing.
	 */
	static class WeaponItem extends Switchable
	{
		public String gunName;

		public WeaponItem(String name)
		{
			this.gunName = name;
		}

		@Override
		public void setEnabled(boolean enable)
		{
		}

		public void setSwitchedOn(boolean switchedOn)
		{
			setEnabled(switchedOn);
		}
	}

	/**
	 * Category tab with two counter-rotating rings; shows an "off" icon when
	 * the category has no items.
	 */
	static class UpgradeButton extends Component
	{
		public float rotationAngle = (float) Math.PI / 4;
		public SingleFrameSprite outerRing;
		public SingleFrameSprite innerRing;
		public SingleFrameSprite checkIcon;
		public float iconScale = 0.90f;

		public String labelKey;
		public String textureName;

		public UpgradeButton(String text)
		{
			this.labelKey = text;

			// The centre position 38.5 is half of this 77-unit size.
			this.setSize(77, 77);

			outerRing = new SingleFrameSprite();
			innerRing = new SingleFrameSprite();
			checkIcon = new SingleFrameSprite();

			this.addChild(outerRing);
			this.addChild(innerRing);
			this.addChild(checkIcon);
			// the rings and the icon stand at the button's centre
			outerRing.setPosition(38.5f, 38.5f);
			innerRing.setPosition(38.5f, 38.5f);
			checkIcon.setPosition(38.5f, 38.5f);

			// The rings turn by 6 and -3 per update, so the outer one turns twice as fast as the
			// inner one.
			outerRing.addUpdatable(new Updatable()
			{

				@Override
				public void update()
				{
					animateRings();
				}
			});
		}

		public void animateRings()
		{

			outerRing.rotate(0 + 6.0f);
			innerRing.rotate(0 - 3.0f);
		}

		/**
		 * Activity here means the outer ring is visible, not the component's own active flag;
		 * hideRings and showDisabled both make it false.
		 */
		public boolean isActive()
		{
			return outerRing.isVisible();
		}

		public void showRings()
		{
			this.outerRing.setVisible(true);
			this.innerRing.setVisible(true);
			this.checkIcon.setVisible(false);
		}

		public void hideRings()
		{
			this.outerRing.setVisible(false);
			this.innerRing.setVisible(false);
			this.checkIcon.setVisible(false);
		}

		/**
		 * Uses textureName assigned in initComponents and reloads the texture on each call.
		 */
		public void showDisabled()
		{
			this.outerRing.setVisible(false);
			this.innerRing.setVisible(false);

			this.checkIcon.setTexture(SpriteManager.TextureLoader
					.loadTexture(textureName));

			this.checkIcon.setVisible(true);
		}

		public void loadTextures()
		{
			outerRing.setTexture(SpriteManager.TextureLoader
					.loadTexture("t_gun_shop_upgrade_circle_in"));
			innerRing.setTexture(SpriteManager.TextureLoader
					.loadTexture("t_gun_shop_upgrade_circle_out"));
		}
	}

	public void onHide()
	{
	}

	/**
	 * The argument is ignored; refreshPurchaseButtons reads selectedIndex, so callers must set
	 * that index first.
	 */
	public void onGunSelected(Equipment gun)
	{
		this.refreshPurchaseButtons();
	}

	/**
	 * The list is rebuilt on every show, so items reflect the current category and unlock state.
	 */
	public void show()
	{
		this.screen.setActive(true);
		rebuildGunList();
		playGunListIntro();
	}

	public void showAnimated()
	{
		this.screen.setActive(true);
		rebuildGunList();
		playGunListIntro();
		// The panel entrance waits for the list intro to finish.
		gunList.setOnFinish(new Recyclable()
		{

			@Override
			public void recycle()
			{
				playShopEntranceAnimation();
			}
		});
	}

	public void playGunListIntro()
	{
		this.gunList.setColor(1, 1, 1, 1);
		refreshItemColors();
		// Slides the list from x -13 to 137 at y 234.
		ActionPool.getInstance().playMove(
				gunList,
				new int[] { GameState.lives },
				new float[] { -13, 234, 137, 234 });
	}

	public void playShopEntranceAnimation()
	{
		SoundManager.playSound(SoundManager.PANEL_SHOW);
		this.panel.setColor(1, 1, 1, 1);

		// Drops the panel from y 90 to 240; the finish callback reactivates the screen and panel
		// and sets GameState.mapActive.
		ActionPool.getInstance().playMove(panel, new int[] { GameState.lives },
				new float[] { 427, 90, 427, 240 });

		panel.setOnFinish(new Recyclable()
		{

			@Override
			public void recycle()
			{
				screen.setActive(true);
				panel.setActive(true);
				GameState.mapActive = true;
				GameManager.context.fieldUpdater.showHint(4);
			}
		});

	}

	public void hideGunList()
	{
		SoundManager.playSound(SoundManager.LIST_HIDE);
		// Starts further left (-100) than the intro but ends at the same x 137.
		ActionPool.getInstance().playMove(
				gunList,
				new int[] { GameState.lives },
				new float[] { -100, 234, 137, 234 });
	}

	/**
	 * Chains the exit: panel slides up and fades, then the list slides left and fades, then the
	 * title bar animates and the screen is hidden.
	 */
	public void playShopExit()
	{
		hideShopPanel();
		panel.setOnFinish(new Recyclable()
		{

			@Override
			public void recycle()
			{
				hideGunListTransition();
				gunList.setOnFinish(new Recyclable()
				{

					@Override
					public void recycle()
					{
						GameManager.menuScene.titleBar.enterAnimationState();
						screen.setVisible(false);
					}
				});
			}
		});
	}

	public void hideShopPanel()
	{
		ActionPool.getInstance().playMove(panel, new int[] { GameState.lives },
				new float[] { 427, 240, 427, 90 });
		ActionPool.getInstance().playColor(
				panel,
				new int[] { GameState.lives },
				new float[][] { { 1, 1, 1, 1 }, { 1, 1, 1, 0 } });
	}

	public void hideGunListTransition()
	{
		ActionPool.getInstance().playMove(gunList,
				new int[] { GameState.lives },
				new float[] { 137, 234, -13, 234 });

		ActionPool.getInstance().playColor(
				gunList,
				new int[] { GameState.lives },
				new float[][] { { 1, 1, 1, 1 }, { 1, 1, 1, 0 } });
	}

	public void slideInGunList()
	{
		rebuildGunList();

		// Moves through three points, -200 to -31 to 137, with a two-entry int array where single
		// moves pass one entry.
		ActionPool.getInstance().playMove(gunList,
				new int[] { 4, 2 },
				new float[] { -200, 234, -31, 234, 137, 234 });
		gunList.setOnFinish(new Recyclable()
		{
			@Override
			public void recycle()
			{
				GameManager.context.fieldUpdater.showHint(5);
			}
		});
	}

	public void slideOutGunList()
	{
		// Reverses the slide-in path on the current scroller. Its finish callback rebuilds and
		// slides in a new one, so a tab switch plays out then in.
		ActionPool.getInstance().playMove(gunList,
				new int[] { 4, 2 },
				new float[] { 137, 234, -31, 234, -200, 234 });
		gunList.setOnFinish(new Recyclable()
		{

			@Override
			public void recycle()
			{
				slideInGunList();
			}
		});
	}
}
