/*
 * Validates an email address and records sign-up completion or dismissal as boolean preferences.
 */
package com.solbelor.bannerad.signup;

import android.content.Context;
import android.util.Patterns;

import com.solbelor.util.prefs.PreferenceUtil;

public class SignUpStorage {

	public static boolean isValidEmail(String email) {
		// Checks for null first, because Pattern.matcher throws on a null input.
		return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	public static void markSignedUp(Context context) {
		PreferenceUtil.setBoolean(context, "signup_done", true);
	}

	public static void markDismissed(Context context) {
		PreferenceUtil.setBoolean(context, "signup_dismissed", true);
	}
}
