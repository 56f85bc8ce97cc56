/*
 * Asks the player to rate the game, with texts set once in the constructor. OK marks the profile
 * as rated and saves it only when AdClickTracker reports the app's own package as clicked. Cancel
 * marks the profile as rated and saves it in every case.
 */
package com.solbelor.strikeforce2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solbelor.bannerad.util.AdClickTracker;
import com.solbelor.strikeforce2.R;
import com.solbelor.strikeforce2.data.GameDatabase;
import com.solbelor.strikeforce2.profile.PlayerProfile;
import com.solbelor.strikeforce2.sound.SoundManager;

public class RateDialog extends Dialog {

	private TextView titleUpText;
	private TextView titleDownText;

	private Button okButton;
	private Button cancelButton;
	private Context context;

	public RateDialog(Context context) {
		super(context, R.style.customized_dialog);
		this.setContentView(R.layout.common_dialog);
		initViews();
		// context must be assigned before setTexts, which resolves the strings through it.
		this.context = context;
		setTexts();
	}

	private void initViews() {
		titleUpText = (TextView) findViewById(R.id.title_up);
		titleDownText = (TextView) findViewById(R.id.title_down);

		okButton = (Button) findViewById(R.id.btnOk);
		cancelButton = (Button) findViewById(R.id.btnCancel);

		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SoundManager.playSound(SoundManager.click);
				// The check is keyed on this app's package name; when it returns false, OK only
				// dismisses and isRated keeps its value.
				if (AdClickTracker.isClicked(context, context.getPackageName())) {
					PlayerProfile.isRated = true;
					GameDatabase.saveProfile();
				}
				dismiss();
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SoundManager.playSound(SoundManager.click);
				PlayerProfile.isRated = true;
				GameDatabase.saveProfile();
				dismiss();
			}
		});
	}

	private void setTexts() {
		titleUpText.setText(context.getText(R.string.rate_title));
		titleDownText.setText(context.getText(R.string.rate));
	}
}
