/*
 * Offers a revive during battle. OK spends 5 gold, heals by 100 minus GameState.maxArmor, restarts
 * normal enemy behaviour and resumes the round. Cancel pauses the music, stops RandomOffset, plays
 * the mission-failed sound and sets the HUD renderer to state 2. Back and outside touches are
 * ignored, so the player must press one of the two buttons.
 */
package com.solbelor.strikeforce2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.solbelor.strikeforce2.R;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.scene.battle.RandomOffset;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.gunshop.UiManager;
import com.solbelor.strikeforce2.profile.PlayerProfile;
import com.solbelor.strikeforce2.sound.BgmPlayer;
import com.solbelor.strikeforce2.sound.SoundManager;

public class ReviveDialog extends Dialog {

	private Button okButton;
	private Button cancelButton;

	private Rect bounds;

	public ReviveDialog(Context context) {
		super(context, R.style.customized_dialog);
		setContentView(R.layout.revive_dialog);

		initViews();
		
		bounds = new Rect();
	}

	private void initViews() {
		okButton = (Button) findViewById(R.id.btnOk);
		cancelButton = (Button) findViewById(R.id.btnCancel);

		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The HUD renderer's root is hidden first; the main panel root is shown again only
				// after the enemy group has restarted.
				GameManager.context.hudRenderer.root.setVisible(false);
				PlayerProfile.addGold(-5);
				// The heal is the gap between 100 and maxArmor; for example, a maxArmor of 30
				// gives heal(70).
				int restoreProgress = 100 - GameState.maxArmor;
				UiManager.getInstance().mainPanel.heal(restoreProgress);
				dismiss();
				GameManager.sceneHolder.hud.enemyGroup.beginNormalBattle();
				UiManager.getInstance().mainPanel.showRoot();
				UiManager.getInstance().mainPanel.resumeRound();

			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BgmPlayer.pauseAll();
				RandomOffset.stop();
				SoundManager.playSound(SoundManager.missionFailed);

				GameManager.context.hudRenderer.setState(2);

				dismiss();
			}
		});
	}

	// Do not permit press BACK to leave!
	@Override
	public void onBackPressed() {
	}

	// Ignore touches outside the dialog window
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Touches outside the decor view's hit rect are swallowed.
		this.getWindow().getDecorView().getHitRect(bounds);
		if (!bounds.contains((int) event.getX(), (int) event.getY())) {
			return false;
		}
		return super.dispatchTouchEvent(event);
	}
}
