/*
 * One-button message dialog that runs an optional callback when OK is pressed and cannot be closed
 * with back.
 */
package com.solbelor.strikeforce2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solbelor.strikeforce2.R;
import com.solbelor.util.Callback;

public class InfoDialog extends Dialog {

	public Callback callback;
	private TextView contentText;
	private Button okButton;

	public InfoDialog(Context ctx) {
		super(ctx, R.style.customized_dialog);
		setContentView(R.layout.info_dialog);

		initViews();
	}

	public void showWithCallback(String content, Callback callback) {
		// The previous callback is cleared before show and the new one is assigned afterwards; the
		// content text is set last.
		this.callback = null;
		super.show();

		this.callback = callback;

		contentText.setText(content);
	}

	private void initViews() {
		contentText = (TextView) findViewById(R.id.content);
		okButton = (Button) findViewById(R.id.btnOk);

		okButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// OK runs the callback before dismissing; with a null callback it only dismisses.
				if (callback != null)
					callback.call();
				dismiss();
			}
		});
	}

	// Do not permit press BACK to leave!
	public void onBackPressed() {
	}

}
