package com.solbelor.strikeforce2.bonus;

import android.util.Log;

import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.Sprite;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.util.WeightedPicker;

import junit.framework.Assert;

public class BonusManager {
	public static final int TYPE_ACCURACY_ASCENSION = 0;
	public static final int TYPE_DOUBLE_CASH = 1;
	public static final int TYPE_DOUBLE_FIRERATE = 2;
	public static final int TYPE_FAST_RELOAD = 3;

	public static final int MAX_BONUSES = 4;

	public static final int SLOT_EMPTY = -1;
	public static final int SLOT_SPAWNING = -2;

	public static boolean accuracyActive = false;
	public static boolean doubleCashActive = false;
	public static boolean doubleFirerateActive = false;
	public static boolean fastReloadActive = false;

	private static BonusManager instance;

	public static BonusManager getInstance() {
		synchronized (BonusManager.class) {
			if (instance == null) {
				instance = new BonusManager();
			}
		}
		return instance;
	}

	// --- TimedBonus references ---
	public TimedBonus accuracyBonus;
	public TimedBonus doubleCashBonus;
	public TimedBonus doubleFirerateBonus;
	public TimedBonus fastReloadBonus;

	// --- Parent Sprite (scene) & position ---
	public Sprite scene;
	public float posX;
	public float posY;

	// --- Spawn logic ---
	private int spawnCounter = 0; // tick counter for spawn interval
	public int spawnInterval = 35; // ticks between spawns
	public static boolean fastSpawn = false;

	// Category weights for the random picker
	private int[] durations = { 30, 10, 20, 40 };
	private WeightedPicker random;

	// Bonus keys matching sprite names
	private String[] bonusKeys = { "accuracy_ascension", "double_cash",
			"double_firerate", "fast_reload" };

	// Per-type slot state for spawn scheduling
	public int[] slotStates = { SLOT_EMPTY, SLOT_EMPTY, SLOT_EMPTY, SLOT_EMPTY };

	// Maps which bonus type is in each slot (for findFreeSlot)
	public int[] slotBonusIds = { -1, -1, -1, -1 };

	// Y position of the display slots
	private int baseY = 364;

	// --- Sprite group (for adding bonus sprites to scene) ---
	public Component spriteGroup = new Component();

	// --- BonusLabel ---
	private BonusLabel bonusLabel;

	private BonusManager() {
		// Initialize weighted random
		random = new WeightedPicker();
		random.setWeights(durations);

		// Create BonusLabel
		bonusLabel = new BonusLabel();
		spriteGroup.addChild(bonusLabel.container);
	}

	public void init(Sprite scene, float x, float y) {
		this.scene = scene;
		posX = x;
		posY = y;
	}

	public void createBonuses() {
		// Create the 4 TimedBonus extensions
		accuracyBonus = new AccuracyBonus(this);
		doubleCashBonus = new DoubleCashBonus(this);
		doubleFirerateBonus = new DoubleFirerateBonus(this);
		fastReloadBonus = new FastReloadBonus(this);

		// Add all sprites to spriteGroup
		spriteGroup.addChild(accuracyBonus.container);
		spriteGroup.addChild(doubleCashBonus.container);
		spriteGroup.addChild(doubleFirerateBonus.container);
		spriteGroup.addChild(fastReloadBonus.container);
	}

	/**
	 * Called each game tick. Spawns bonuses at intervals.
	 */
	public void update() {
		spawnCounter++;

		if (spawnCounter < spawnInterval) {
			return;
		}

		// Pick a random category using weighted distribution
		int category = random.pick();

		// Try to find a slot for this category, scanning forward
		int attempts = 0;

		while (slotStates[category] != SLOT_EMPTY) {
			category++;
			if (category >= MAX_BONUSES)
				category = 0;
			attempts++;
			if (attempts >= MAX_BONUSES * 2)
				break; // all slots occupied
		}

		if (attempts >= MAX_BONUSES * 2) {
			// All full, skip this cycle
			return;
		}

		activateBonus(category);
		spawnCounter = 0;
	}

	/**
	 * Finds next free slot (loops from 0 to MAX_BONUSES-1)
	 */
	public int findFreeSlot() {
		for (int i = 0; i < MAX_BONUSES; i++) {
			if (slotBonusIds[i] == SLOT_EMPTY) {
				return i;
			}
		}
		Assert.fail();
		return 0;
	}

	/**
	 * Computes slot X for a given slot index. Uses 41px spacing from x=27.
	 */
	public int computeSlotX(int slotIndex) {
		return 27 + (slotIndex * 41);
	}

	/**
	 * Spawns and activates a bonus in the first available display slot. Starts
	 * its slide animation.
	 */
	public void activateBonus(int bonusId) {
		// Update BonusLabel with bonus name
		bonusLabel.hide();
		slotStates[bonusId] = SLOT_SPAWNING; // mark as spawning until released
		bonusLabel.setText(bonusKeys[bonusId]);

		// Find next free display slot
		int slot = findFreeSlot();
		int targetX = computeSlotX(slot);
		int targetY = baseY;
		int startX = targetX;
		int startY = baseY + 70;

		// Track which bonus type is in this slot
		slotBonusIds[slot] = bonusId;

		// Select the appropriate TimedBonus and start it
		if (GameState.soundEnabled)
			Log.e("eee", "1>>> " + bonusId);
		switch (bonusId) {
		case TYPE_ACCURACY_ASCENSION:
			accuracyBonus.hide();
			accuracyBonus.setup();
			accuracyBonus.setUseDamping(false);
			accuracyBonus.setPlayEffectOnEnd(true);
			accuracyBonus.setWaitBeforeStart(false);
			accuracyBonus.configure(startX, startY, targetX, targetY, scene,
					posX, posY);
			accuracyBonus.start();
			accuracyBonus.activate();
			break;
		case TYPE_DOUBLE_CASH:
			doubleCashBonus.hide();
			doubleCashBonus.setup();
			doubleCashBonus.setUseDamping(false);
			doubleCashBonus.setPlayEffectOnEnd(true);
			doubleCashBonus.setWaitBeforeStart(false);
			doubleCashBonus.configure(startX, startY, targetX, targetY, scene,
					posX, posY);
			doubleCashBonus.start();
			doubleCashBonus.activate();
			break;
		case TYPE_DOUBLE_FIRERATE:
			doubleFirerateBonus.hide();
			doubleFirerateBonus.setup();
			doubleFirerateBonus.setUseDamping(false);
			doubleFirerateBonus.setPlayEffectOnEnd(true);
			doubleFirerateBonus.setWaitBeforeStart(false);
			doubleFirerateBonus.configure(startX, startY, targetX, targetY,
					scene, posX, posY);
			doubleFirerateBonus.start();
			doubleFirerateBonus.activate();
			break;
		case TYPE_FAST_RELOAD:
			fastReloadBonus.hide();
			fastReloadBonus.setup();
			fastReloadBonus.setUseDamping(false);
			fastReloadBonus.setPlayEffectOnEnd(true);
			fastReloadBonus.setWaitBeforeStart(false);
			fastReloadBonus.configure(startX, startY, targetX, targetY, scene,
					posX, posY);
			fastReloadBonus.start();
			fastReloadBonus.activate();
			break;
		}
	}

	/**
	 * Called by a bonus when its effect expires.
	 */
	public void releaseBonus(int bonusId) {
		slotStates[bonusId] = SLOT_EMPTY;

		// Clear slotBonusIds for this type
		for (int i = 0; i < MAX_BONUSES; i++) {
			if (slotBonusIds[i] == bonusId) {
				slotBonusIds[i] = SLOT_EMPTY;
			}
		}
	}

	/**
	 * Deactivates all bonuses and clears the slot state.
	 */
	public void reset() {
		fastSpawn = false;
		// Hide all 4 TimedBonus sprites
		fastReloadBonus.hide();
		accuracyBonus.hide();
		doubleCashBonus.hide();
		doubleFirerateBonus.hide();

		// Hide BonusLabel
		bonusLabel.hide();

		// Reset all state
		for (int i = 0; i < MAX_BONUSES; i++) {
			slotStates[i] = SLOT_EMPTY;
			slotBonusIds[i] = SLOT_EMPTY;
		}

		accuracyActive = false;
		doubleCashActive = false;
		doubleFirerateActive = false;
		fastReloadActive = false;
	}

	/**
	 * Sets spawn speed.
	 */
	public void setFastSpawn(boolean value) {
		fastSpawn = value;
		if (fastSpawn) {
			spawnInterval = 3;
		} else {
			spawnInterval = 35;
		}
	}
}
