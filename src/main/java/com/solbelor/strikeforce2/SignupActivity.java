/*
 * Fills the shared sign-up screen's display fields in onInit, flags a successful sign-up on
 * PlayerProfile, and on close moves on to GameActivity.
 */
package com.solbelor.strikeforce2;

import android.content.Intent;

import com.solbelor.bannerad.signup.SignUpActivity;
import com.solbelor.strikeforce2.profile.PlayerProfile;

public class SignupActivity extends SignUpActivity
{

	@Override
	public void onClose()
	{
		startActivity(new Intent(this, GameActivity.class));
		// Finishing removes the sign-up screen from the back stack behind the game.
		finish();
	}

	@Override
	public void onSuccess()
	{
		PlayerProfile.isSignUp = true;
	}

	@Override
	public void onInit()
	{
		hasWarning = false;
		warningText = "";
		appName = getString(R.string.app_name);
		iconResId = R.drawable.icon;
	}

}
