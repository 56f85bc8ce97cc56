/*
 * Shows the player's profile: name, level number, experience bar, and three right-aligned counters
 * read from PlayerProfile. init builds the sprites in a fixed order: create, add to the scene,
 * place, then bind the edit button. update refreshes the bar, the name and the counters. Counters
 * are right-aligned by adding up per-digit pixel widths from a table. The edit button opens an
 * Android dialog whose OK button stores a valid name in upper case and redraws it.
 */
package com.solbelor.strikeforce2.profilemenu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.solbelor.glengine3d.core.listener.touch.TouchListener;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.glengine3d.scene.node.sprite.text.TextLabel;
import com.solbelor.strikeforce2.R;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.gunshop.ConfirmPanel;
import com.solbelor.strikeforce2.profile.PlayerProfile;
import com.solbelor.strikeforce2.resource.SpriteManager.TextureLoader;
import com.solbelor.util.MessageUtil;
import com.solbelor.util.StringUtil;

public class ProfilePanel {

	/**
	 * Pixel widths of the digit glyphs, indexed by digit value 0 to 9.
	 */
	private static int[] digitWidths = new int[] { 14, 14, 16, 14, 14, 15, 14,
			14, 15, 15 };

	public Component scene;
	private SingleFrameSprite editButton;

	// Level
	private SingleFrameSprite levelLabel;
	private TextLabel levelText;

	// Experience
	private SingleFrameSprite expBarBg;
	private SingleFrameSprite expBar;

	// Missions
	private SingleFrameSprite missionsIcon;
	private TextLabel missionsText;

	// Kills
	private SingleFrameSprite killsIcon;
	private TextLabel killsText;

	// Head Shots
	private SingleFrameSprite headShotsIcon;
	private TextLabel headShotsText;

	// Name
	private TextLabel nameText;

	private Activity activity;
	
	private ConfirmPanel pager;

	public void init(Component parent, Activity activity) {
		scene = new Component();
		parent.addChild(scene);

		this.activity = activity;

		// createSprites must run first, because the later steps use the fields it fills.
		createSprites();
		addSpritesToScene();
		layoutSprites();
		bindListeners();

		this.pager = new ConfirmPanel(this.scene, 1);
		this.pager.layer.setCenter(854, 480);
		this.pager.updateHitArea();
	}

	private void createSprites() {
		// Edit button
		editButton = new SingleFrameSprite(TextureLoader.load("t_profileEdit"));

		// Level
		levelLabel = new SingleFrameSprite(TextureLoader.load("t_profileLevel"));

		// Experience
		expBarBg = new SingleFrameSprite(TextureLoader.load("t_profileBarBg"));
		expBar = new SingleFrameSprite(TextureLoader.load("t_profileBar"));

		// Missions
		missionsIcon = new SingleFrameSprite(
				TextureLoader.load("t_profileMissions"));

		// Kills
		killsIcon = new SingleFrameSprite(TextureLoader.load("t_profileKills"));

		// Head Shots
		headShotsIcon = new SingleFrameSprite(
				TextureLoader.load("t_profileHeadShots"));

		// Name
		nameText = new TextLabel(
				TextureLoader.load("t_profileName", 27),
				" ABCDEFGHIJKLMNOPQRSTUVWXYZ");

		// Each number label takes ten textures in digit order, matching the "0123456789" map.
		levelText = new TextLabel(TextureLoader.load("t_profileNum_0",
				"t_profileNum_1", "t_profileNum_2", "t_profileNum_3",
				"t_profileNum_4", "t_profileNum_5", "t_profileNum_6",
				"t_profileNum_7", "t_profileNum_8", "t_profileNum_9"),
				"0123456789");

		missionsText = new TextLabel(TextureLoader.load("t_profileNum_0",
				"t_profileNum_1", "t_profileNum_2", "t_profileNum_3",
				"t_profileNum_4", "t_profileNum_5", "t_profileNum_6",
				"t_profileNum_7", "t_profileNum_8", "t_profileNum_9"),
				"0123456789");

		killsText = new TextLabel(TextureLoader.load("t_profileNum_0",
				"t_profileNum_1", "t_profileNum_2", "t_profileNum_3",
				"t_profileNum_4", "t_profileNum_5", "t_profileNum_6",
				"t_profileNum_7", "t_profileNum_8", "t_profileNum_9"),
				"0123456789");

		headShotsText = new TextLabel(TextureLoader.load("t_profileNum_0",
				"t_profileNum_1", "t_profileNum_2", "t_profileNum_3",
				"t_profileNum_4", "t_profileNum_5", "t_profileNum_6",
				"t_profileNum_7", "t_profileNum_8", "t_profileNum_9"),
				"0123456789");
	}

	private void addSpritesToScene() {
		scene.addChild(editButton);
		scene.addChild(nameText);
		scene.addChild(levelLabel);
		scene.addChild(expBarBg);
		scene.addChild(expBar);
		scene.addChild(missionsIcon);
		scene.addChild(killsIcon);
		scene.addChild(headShotsIcon);
		scene.addChild(levelText);
		scene.addChild(missionsText);
		scene.addChild(killsText);
		scene.addChild(headShotsText);
	}

	private void layoutSprites() {
		editButton.setPosition(618, 416);

		nameText.setCenter(144, 381);

		levelLabel.setPosition(139, 337);
		expBarBg.setPosition(227, 330);
		expBar.setPosition(234, 325);
		missionsIcon.setPosition(139, 292);
		killsIcon.setPosition(139, 246);
		headShotsIcon.setPosition(139, 201);

		// The x positions of the three counters set here are replaced by updateStatTexts on each
		// update.
		levelText.setCenter(187, 325);
		missionsText.setCenter(698, 277);
		killsText.setCenter(698, 233);
		headShotsText.setCenter(698, 189);
	}

	private void bindListeners() {
		editButton.setTouchListener(new TouchListener() {

			@Override
			public void onTouch(float x, float y) {
				showNameDialog();
			}
		});
	}

	public void update() {
		updateExpBar();
		updateNameText();
		updateStatTexts();
	}

	private void updateExpBar() {
		// The bar is clipped to the fraction of the level done: from 1000 to 1500 with 1250
		// experience gives 250/500 = 0.5. The 1.0f forces float division.
		int expFrom = GameState.calcExpFormula();
		int expTo = GameState.calcExpToNextLevel();

		expBar.setClip(0, 0, (PlayerProfile.experience - expFrom)
				/ ((expTo - expFrom) * 1.0f), 1);
	}

	private void updateStatTexts() {
		levelText.setText(PlayerProfile.weaponLevel + "");
		missionsText.setText(PlayerProfile.goldBonus + "");
		killsText.setText(PlayerProfile.killedEnemies + "");
		headShotsText.setText(PlayerProfile.headShots + "");

		// Each center moves left by the counter's total width. For 1234 the widths are 14+14+16+14
		// = 58, so the center is 640.
		missionsText.setCenter(
				698 - textWidth(PlayerProfile.goldBonus), 277);
		killsText.setCenter(698 - textWidth(PlayerProfile.killedEnemies), 233);
		headShotsText.setCenter(
				698 - textWidth(PlayerProfile.headShots), 189);
	}

	private void updateNameText() {
		// Names longer than 20 characters are cut to their first 19; names of 20 or fewer are
		// shown whole.
		if (PlayerProfile.prefix.length() > 20) {
			nameText.setText(PlayerProfile.prefix.substring(0, 19));
		} else {
			nameText.setText(PlayerProfile.prefix);
		}
	}

	/**
	 * Adds up widths from the last digit to the first. The do-while counts 0 as one digit, so 0 is
	 * 14 px wide.
	 */
	private int textWidth(int number) {
		int width = 0;
		do {
			width += ProfilePanel.digitWidths[number % 10];
			number /= 10;
		} while (number != 0);
		return width;
	}

	private void showNameDialog() {
		// The inflated view's EditText starts with the current name.
		LayoutInflater factory = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = factory.inflate(R.layout.input_text, null);
        final EditText nameInput = (EditText)view.findViewById(R.id.input);
        nameInput.setText(PlayerProfile.prefix);
		new AlertDialog.Builder(activity)
		.setTitle(R.string.input_name)
		.setView(view)
		.setMessage(R.string.input_format)
		.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				// A valid name is stored upper-cased and redrawn; an invalid one only shows a
				// message. The cancel button has no listener and simply closes the dialog.
				final String name = nameInput.getText().toString();
				if (StringUtil.isValid(name)) {									
					PlayerProfile.prefix = name.toUpperCase();
					updateNameText();
				} else {
					MessageUtil.show(activity, R.string.btn_cancel);
				}
			}
		})
		.setNegativeButton(R.string.btn_cancel, null).show();
	}
}
