/*
 * Vibrates for 100 ms through the system service reached via GameManager.activity, and does
 * nothing when that service is absent.
 */
package com.solbelor.strikeforce2.game.app.res;

import android.content.Context;
import android.os.Vibrator;

import com.solbelor.strikeforce2.game.GameManager;

public class GameVibrator {

	public static void vibrate() {
		Vibrator vibrator = (Vibrator) GameManager.activity.getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator != null) {
			vibrator.vibrate(100);
		}
	}
}
