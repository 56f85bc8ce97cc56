/*
 * Modal message dialog that can also end the process. showMessage sets the text and exit type and
 * shows the dialog only when no message is already up. The OK button clears that state and then
 * either exits (type 2) or dismisses. Back presses and touches outside the window are swallowed,
 * so OK is the only way out.
 */
package com.solbelor.strikeforce2.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solbelor.strikeforce2.R;
import com.solbelor.strikeforce2.sound.SoundManager;

public class ErrorDialog extends Dialog {

	Activity activity;

	private TextView titleText;
	private Button okButton;

	private int exitType = -1;
	/**
	 * Only the OK button clears this flag; while it is true, further showMessage calls are
	 * dropped.
	 */
	private boolean showing = false;

	private Rect bounds;

	public ErrorDialog(Activity activity) {
		super(activity, R.style.customized_dialog);
		this.activity = activity;
		setContentView(R.layout.common_dialog_sean);
		initViews();

		// used to ignore touches outside the dialog
		bounds = new Rect();
	}

	// Do not permit press BACK to leave!
	@Override
	public void onBackPressed() {
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.title);
		okButton = (Button) findViewById(R.id.btnOk);

		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SoundManager.playSound(SoundManager.click);
				showing = false;
				switch (exitType) {
				case 2:
					// Exit type 2 ends the process here, so the dismiss below is not reached.
					System.exit(0);
				}
				dismiss();
			}
		});
	}

	public void showMessage(String text, int exitType) {
		if (!showing) {
			showing = true;
			this.exitType = exitType;
			titleText.setText(text);
			super.show();
		}
	}

	// Ignore touches outside the dialog window
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Events whose coordinates fall outside the decor view's hit rect are reported as
		// unhandled and go no further.
		this.getWindow().getDecorView().getHitRect(bounds);
		if (!bounds.contains((int) event.getX(), (int) event.getY())) {
			return false;
		} else {
			return super.dispatchTouchEvent(event);
		}
	}
}
