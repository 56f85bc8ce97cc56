/*
 * A popup that assigns a chosen gun id to one of two equip slots, slot 0 on the left and slot 1 on
 * the right. The constructor attaches a hidden container, and build() must run next because it
 * creates every sprite; select() and refreshSlots() use those sprites and would throw
 * NullPointerException before it. select() stores the gun id and shows the popup, and
 * refreshSlots() draws both slots from PlayerProfile. A change button writes the id into
 * PlayerProfile, GunManager and GameDatabase, then saves. The right slot is usable only while
 * GameDatabase.isRewardTwoClaimable() is true; otherwise a lock and unlock button take its place.
 */
package com.solbelor.strikeforce2.equip;

import com.solbelor.glengine3d.core.event.UpdateListener;
import com.solbelor.glengine3d.core.listener.touch.TouchListener;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.Sprite;
import com.solbelor.strikeforce2.data.GameDatabase;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.profile.PlayerProfile;
import com.solbelor.strikeforce2.resource.Assets;
import com.solbelor.strikeforce2.sound.SoundManager;
import com.solbelor.strikeforce2.gunshop.widget.TwoStateButton;
import com.solbelor.strikeforce2.h.gun.GunManager;

public class EquipChangePopup {
	public Sprite gunHint;
	public EquipArrow arrow;

	private Sprite background;

	private Sprite leftName, rightName;

	private Sprite leftValue, rightValue;

	private TwoStateButton okButton;

	/**
	 * Each change button shares its spot with its disabled twin: offsets 123 and 410 plus offsetX
	 * give x 210 and 497. The unlock button also sits at 497, and refreshSlots shows it only when
	 * the right change button is hidden.
	 */
	private Sprite leftChangeButton, rightChangeButton;

	private Sprite unlockButton;

	private Sprite lockNewButton;

	private Sprite leftDisabledButton, rightDisabledButton;

	/**
	 * Gun id passed to GunManager.findGunById by both change buttons; it stays -1 until select()
	 * runs.
	 */
	private int selectedIndex = -1;

	/**
	 * Shifts most slot x coordinates right by 87, so the left change button lands at 87 + 123 =
	 * 210.
	 */
	private int offsetX = 87;

	/**
	 * Every popup sprite hangs under this node, so toggling its visibility shows or hides the
	 * whole popup.
	 */
	public Component container = new Component();

	public EquipChangePopup(Component parent) {
		parent.addChild(this.container);
		this.container.setVisible(false);
	}

	public void build() {
		this.background = new Sprite(
				Assets.atlas.get("gear_bg"));

		final Sprite lineImage = new Sprite(
				Assets.atlas.get("change_line"));
		final Sprite equipImage = new Sprite(
				Assets.atlas.get("change_equip"));

		final Sprite commonBg = new Sprite(
				Assets.atlas.get("commom_bg"));
		final Sprite profileBg = new Sprite(Assets.atlas
				.get("t_profileContentBg"));

		this.leftName = new Sprite(Assets.atlas
				.get("confirm_change_text"));
		this.rightName = new Sprite(Assets.atlas
				.get("confirm_change_text"));

		this.leftValue = new Sprite(Assets.atlas
				.get("confirm_change_text"));
		this.rightValue = new Sprite(Assets.atlas
				.get("confirm_change_text"));

		this.lockNewButton = new Sprite(
				Assets.atlas.get("confirm_lock_new"));
		this.unlockButton = new Sprite(
				Assets.atlas.get("confirm_unlock"));

		this.leftChangeButton = new Sprite(
				Assets.atlas.get("confirm_change"));
		this.rightChangeButton = new Sprite(
				Assets.atlas.get("confirm_change"));
		this.okButton = new TwoStateButton(

				Assets.atlas.get("t_shopPopMenuOkUp"),
				Assets.atlas.get("t_shopPopMenuOkDown"));

		this.leftDisabledButton = new Sprite(
				Assets.atlas.get("confirm_change_disable"));
		this.rightDisabledButton = new Sprite(Assets.atlas
				.get("confirm_change_disable"));

		this.gunHint = new Sprite(
				Assets.atlas.get("equip_gun_hint"));
		// The arrow starts at x 209 and swings around 199 (see EquipArrow).
		this.arrow = new EquipArrow(209, 216);

		this.container.addChild(this.background);
		this.container.addChild(commonBg);
		this.container.addChild(profileBg);

		this.container.addChild(equipImage);
		this.container.addChild(lineImage);

		this.container.addChild(this.leftName);
		this.container.addChild(this.rightName);
		
		// the value labels are children of the name labels
		this.leftName.addChild(this.leftValue);
		this.rightName.addChild(this.rightValue);
		
		// The offset is taken from leftName's position at build time, before refreshSlots places
		// leftName. Because the value is leftName's child, it then moves with the name.
		this.leftValue.setLeftTop(this.leftName.getX() + (-150), this.leftName.getY() + (-50));
		this.rightValue.setLeftTop(this.rightName.getX() + (-150), this.rightName.getY() + (-50));

		this.container.addChild(this.lockNewButton);
		this.container.addChild(this.unlockButton);
		this.container.addChild(this.leftChangeButton);
		this.container.addChild(this.rightChangeButton);

		this.container.addChild(this.leftDisabledButton);
		this.container.addChild(this.rightDisabledButton);

		this.container.addChild(this.okButton);
		this.container.addChild(this.arrow);
		this.container.addChild(this.gunHint);

		// set position
		this.background.setScale(20);
		commonBg.moveTo(427, 240);

		profileBg.setTopLeft(28, 453);
		lineImage.setTopLeft(this.offsetX + 194, 376);
		equipImage.setTopLeft(this.offsetX + 261, 419);

		this.lockNewButton.moveTo(this.offsetX + 485, 311);
		this.leftChangeButton.setTopLeft(this.offsetX + 123, 241);
		this.rightChangeButton.setTopLeft(this.offsetX + 410, 241);

		this.leftDisabledButton.setTopLeft(this.offsetX + 123, 241);
		this.rightDisabledButton.setTopLeft(this.offsetX + 410, 241);

		this.unlockButton.setTopLeft(this.offsetX + 410, 241);

		this.okButton.moveTo(427, 70);

		this.gunHint.setTopLeft(190, 182);

		// Activating here only resets the arrow; select() hides it again unless the hint
		// conditions hold.
		this.arrow.activate();

		// event
		// the background swallows touches so nothing behind the popup reacts
		this.background.setTouchListener(new TouchListener() {
			@Override
			public void onTouch(float x, float y) {
			}
		});
		this.background.setTouchable(true);

		// Closing also restores GameState.difficulty and refreshes the menu panels.
		this.okButton.setTouchListener(new TouchListener() {
			@Override
			public void onTouch(float x, float y) {
				SoundManager.playSound(SoundManager.tBtnClick6);
				EquipChangePopup.this.close();
			}
		});

		this.leftChangeButton.setTouchListener(new TouchListener() {
			@Override
			public void onTouch(float x, float y) {
				SoundManager.playSound(SoundManager.tBtnClick5);

				// The gun is looked up once for its name and once for its description. The x
				// placement must match refreshSlots: id 0 gives 87 + 136 = 223, id 2 gives 219,
				// and any other id gives 156 at y 346.
				EquipChangePopup.this.leftName.setImage(GunManager
						.findGunById(EquipChangePopup.this.selectedIndex).displayName);

				EquipChangePopup.this.leftValue.setImage(GunManager
						.findGunById(EquipChangePopup.this.selectedIndex).description);

				if (EquipChangePopup.this.selectedIndex == 0) {
					EquipChangePopup.this.leftName
							.setTopLeft(EquipChangePopup.this.offsetX + 136, 330);
				} else if (EquipChangePopup.this.selectedIndex == 2) {
					EquipChangePopup.this.leftName
							.setTopLeft(EquipChangePopup.this.offsetX + 132, 330);
				} else {
					EquipChangePopup.this.leftName
							.setTopLeft(EquipChangePopup.this.offsetX + 69, 346);
				}

				// Slot 0 is written to the profile, the active gun and the database reward entry
				// 0, and only then is the profile saved.
				PlayerProfile.savedSlot0 = EquipChangePopup.this.selectedIndex;
				GunManager.currentGunId = EquipChangePopup.this.selectedIndex;

				GameDatabase.setRewardValue(0,
						EquipChangePopup.this.selectedIndex);
				GameDatabase.saveProfile();

				// Both change buttons are hidden after a change, and they stay hidden until the
				// next show() calls refreshSlots again.
				EquipChangePopup.this.updateButtons();

				EquipChangePopup.this.hideHint();
			}
		});

		this.rightChangeButton.setTouchListener(new TouchListener() {
			@Override
			public void onTouch(float x, float y) {
				// refreshSlots hides this label when slot 1 is empty (negative), so it has to be
				// made visible before it is filled.
				EquipChangePopup.this.rightValue.setVisible(true);
				SoundManager.playSound(SoundManager.tBtnClick5);

				EquipChangePopup.this.rightName.setImage(GunManager
						.findGunById(EquipChangePopup.this.selectedIndex).displayName);
				EquipChangePopup.this.rightValue.setImage(GunManager
						.findGunById(EquipChangePopup.this.selectedIndex).description);

				if (EquipChangePopup.this.selectedIndex == 0) {
					EquipChangePopup.this.rightName
							.setTopLeft(EquipChangePopup.this.offsetX + 427, 330);
				} else if (EquipChangePopup.this.selectedIndex == 2) {
					EquipChangePopup.this.rightName
							.setTopLeft(EquipChangePopup.this.offsetX + 423, 330);
				} else {
					EquipChangePopup.this.rightName
							.setTopLeft(EquipChangePopup.this.offsetX + 360, 346);
				}

				// Same as the left handler but with index 1; unlike it, no hideHint() follows.
				PlayerProfile.savedSlot1 = EquipChangePopup.this.selectedIndex;
				GunManager.currentGunId = EquipChangePopup.this.selectedIndex;

				GameDatabase.setRewardValue(1,
						EquipChangePopup.this.selectedIndex);
				GameDatabase.saveProfile();

				EquipChangePopup.this.updateButtons();
			}
		});

		this.unlockButton.setTouchListener(new TouchListener() {
			@Override
			public void onTouch(float x, float y) {
				SoundManager.playSound(SoundManager.tBtnClick5);
				// Opens the shared purchase dialog; the popup itself stays open.
				GameManager.dialogs.purchaseDialog.show(7, 101, 50, 1);
			}
		});
	}

	public void select(int index) {
		// close() later sets this back to 2, whatever value it had before select().
		GameState.difficulty = 5;
		this.selectedIndex = index;
		// show() runs first so the slots and buttons reflect the new selectedIndex before the hint
		// is decided.
		this.show();
		// show hint
		this.gunHint.setVisible(false);
		this.arrow.hide();
		if (!GameDatabase.isRewardTwoClaimable()) {
			if (GameState.changeGunNum < 4) {
				this.arrow.activate();
				this.gunHint.setVisible(true);
				GameState.changeGunNum++;
				GameState.saveChangeGunNum();
			}
		}
	}

	public void show() {
		this.container.setVisible(true);
		this.refreshSlots();
	}

	public void hideHint() {
		this.gunHint.setVisible(false);
		this.arrow.hide();
	}

	/**
	 * The menu panels are refreshed after hiding so they pick up any slot written while the popup
	 * was open.
	 */
	public void close() {
		GameState.difficulty = 2;
		this.container.setVisible(false);
		GameManager.menuScene.rightPanel.refreshEquipped();
		GameManager.menuScene.leftPanel.refreshButtons();

	}

	/**
	 * The right disabled button appears only when the right slot exists. While it is locked, the
	 * unlock button stays in that spot.
	 */
	private void updateButtons() {
		this.leftChangeButton.setVisible(false);
		this.rightChangeButton.setVisible(false);
		this.leftDisabledButton.setVisible(true);

		if (GameDatabase.isRewardTwoClaimable()) {
			this.rightDisabledButton.setVisible(true);
		}

	}

	/**
	 * A negative saved slot means empty. The slot then shows the placeholder image, hides its
	 * value and is centred with moveTo at x 281 (left) or 572 (right), y 311.
	 */
	public void refreshSlots() {
		final int index0 = PlayerProfile.savedSlot0;
		final int index1 = PlayerProfile.savedSlot1;

		if (index0 < 0) {
			this.leftName.setImage(Assets.atlas
					.get("confirm_change_text"));
			this.leftValue.setVisible(false);
			this.leftName.moveTo(this.offsetX + 194, 311);
		} else {
			this.leftName.setImage(GunManager.findGunById(index0).displayName);
			this.leftValue.setVisible(true);
			this.leftValue.setImage(GunManager.findGunById(index0).description);
			// set position
			if (index0 == 0) {
				this.leftName.setTopLeft(this.offsetX + 136, 330);
			} else if (index0 == 2) {
				this.leftName.setTopLeft(this.offsetX + 132, 330);
			} else {
				this.leftName.setTopLeft(this.offsetX + 69, 346);
			}

		}

		if (index1 < 0) {
			this.rightName.setImage(Assets.atlas
					.get("confirm_change_text"));
			this.rightValue.setVisible(false);
			this.rightName.moveTo(this.offsetX + 485, 311);
		} else {
			this.rightName.setImage(GunManager.findGunById(index1).displayName);
			this.rightValue.setVisible(true);
			this.rightValue.setImage(GunManager.findGunById(index1).description);

			// set position
			if (index1 == 0) {
				this.rightName.setTopLeft(this.offsetX + 427, 330);
			} else if (index1 == 2) {
				this.rightName.setTopLeft(this.offsetX + 423, 330);
			} else {
				this.rightName.setTopLeft(this.offsetX + 360, 346);
			}

		}

		// check visible
		this.leftChangeButton.setVisible(true);
		this.leftDisabledButton.setVisible(false);
		this.rightDisabledButton.setVisible(false);

		if (GameDatabase.isRewardTwoClaimable()) {
			this.lockNewButton.setVisible(false);
			this.unlockButton.setVisible(false);
			this.rightChangeButton.setVisible(true);

			// If the selected gun already sits in either slot, both sides are disabled. For
			// example, with slots 0 and 2 and selection 2, neither change button shows. If show()
			// runs before any select(), -1 matches an empty slot and also disables both.
			if (this.selectedIndex == index0 || this.selectedIndex == index1) {
				this.leftChangeButton.setVisible(false);
				this.rightChangeButton.setVisible(false);

				this.leftDisabledButton.setVisible(true);
				this.rightDisabledButton.setVisible(true);
			}

			this.rightName.setVisible(true);
		} else {
			// While the second slot is locked, only the left change button remains usable.
			this.rightChangeButton.setVisible(false);

			// hint
			this.lockNewButton.setVisible(true);
			this.unlockButton.setVisible(true);
			this.rightName.setVisible(false);
		}

	}

	/**
	 * An arrow sprite that swings horizontally on every update around a target 10 units left of
	 * its start.
	 */
	static class EquipArrow extends Sprite {

		public float velocity;
		public float easing = 0.08f;
		public float startX;
		public float startY;
		public float targetX;

		/**
		 * moveStep never changes y, so startY is used only by activate().
		 */
		public EquipArrow(float x, float y) {
			setImage(Assets.atlas.get("equip_gun_arrow"));

			setUpdateListener(new UpdateListener() {

				@Override
				public void update() {
					EquipArrow.this.moveStep();
				}
			});

			this.startX = x;
			this.startY = y;
			this.targetX = x - 10;

			setVisible(false);
		}

		/**
		 * Resetting velocity along with position makes each activation restart the swing from rest
		 * at the start point.
		 */
		public void activate() {
			moveTo(this.startX, this.startY);
			this.velocity = 0;
			setVisible(true);
		}

		public void hide() {
			setVisible(false);
		}

		// accelerates toward targetX each frame, so the arrow swings back and forth
		public void moveStep() {
			// This is an undamped spring step: velocity gains 8% of the distance to targetX, then
			// the sprite moves by it. Starting at 209 with target 199, the first step gives
			// velocity -0.8 and x 208.2. The arrow keeps swinging between about 189 and 209.
			this.velocity += (this.targetX - getX()) * this.easing;
			translate(this.velocity, 0);

		}
	}
}
