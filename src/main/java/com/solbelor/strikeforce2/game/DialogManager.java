/*
 * Creates one instance of each dialog class for the given activity and keeps them in public fields
 * for other code to show. purchaseDialog and shortageDialog reuse existing instances. The
 * constructor also replaces GameState.uiHandler with a Handler that shows the ReviveDialog held in
 * errorDialog. The no-argument Handler constructor binds to the current thread's Looper, so the
 * constructor must run on a thread that has one, such as the UI thread.
 */
package com.solbelor.strikeforce2.game;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.dialog.ConfirmBuyDialog;
import com.solbelor.strikeforce2.dialog.ErrorDialog;
import com.solbelor.strikeforce2.dialog.FreeVideoGoldDialog;
import com.solbelor.strikeforce2.dialog.InfoDialog;
import com.solbelor.strikeforce2.dialog.NoMoneyDialog;
import com.solbelor.strikeforce2.dialog.NotEnoughMoneyDialog;
import com.solbelor.strikeforce2.dialog.RateDialog;
import com.solbelor.strikeforce2.dialog.ReviveDialog;

public class DialogManager {
	public NotEnoughMoneyDialog loadingDialog;
	public ConfirmBuyDialog confirmDialog;
	public NoMoneyDialog resultDialog;
	public RateDialog pauseDialog;
	public ReviveDialog errorDialog;
	public InfoDialog noticeDialog;
	public ErrorDialog shopDialog;
	public ErrorDialog rewardDialog;
	public FreeVideoGoldDialog helpDialog;
	public ConfirmBuyDialog purchaseDialog;
	public NoMoneyDialog shortageDialog;

	public DialogManager(Activity act) {
		loadingDialog = new NotEnoughMoneyDialog(act);
		confirmDialog = new ConfirmBuyDialog(act);

		resultDialog = new NoMoneyDialog(act);
		pauseDialog = new RateDialog(act);

		errorDialog = new ReviveDialog(act);
		noticeDialog = new InfoDialog(act);
		shopDialog = new ErrorDialog(act);
		rewardDialog = new ErrorDialog(act);
		helpDialog = new FreeVideoGoldDialog(act);
		// This is the same object as confirmDialog, so changing or showing either field affects
		// one dialog.
		purchaseDialog = confirmDialog;
		// This is the same object as resultDialog.
		shortageDialog = resultDialog;


		GameState.uiHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// The message's contents are ignored, so any message delivered to this handler
				// shows the dialog.
				errorDialog.show();
			}
		};
	}
}
