/*
 * Abstract sign-up screen that subclasses configure through onInit and notify through onSuccess
 * and onClose. Submit checks the email locally and shows a spinner. It then runs the registration
 * call on a background thread, which posts message 1 for success or 2 for failure to a main-thread
 * Handler. Success records the sign-up, then shows a dialog whose OK button closes the screen.
 * Cancel records a dismissal and closes; the back key and a failed registration close without
 * recording anything.
 */
package com.solbelor.bannerad.signup;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solbelor.bannerad.ResourceIds;
import com.solbelor.rpc.ads.AdApiClient;
import com.solbelor.rpc.exception.AdApiException;
import com.flurry.android.FlurryAgent;

import java.util.Locale;

public abstract class SignUpActivity extends Activity {

	private TextView appNameView;
	private ImageView iconView;
	private EditText emailInput;
	private EditText passwordInput;
	private EditText confirmInput;
	private Button submitButton;
	private Button cancelButton;
	private TextView warningView;
	private TextView privacyView;

	private Dialog invalidEmailDialog;
	private ProgressDialog progressDialog;

	/**
	 * These four fields are filled by the subclass in onInit and are read once by bindViews.
	 */
	protected int iconResId;
	protected String appName;
	protected boolean hasWarning = false;
	protected String warningText = "";
	
	public abstract void onInit();
	public abstract void onSuccess();
	public abstract void onClose();

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.layout.sign_up);

		// onInit must run after setContentView and before bindViews, because bindViews reads the
		// fields that onInit sets.
		onInit();
		bindViews();

		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		FlurryAgent.logEvent("EmailSignupShow");
		FlurryAgent.onEndSession(this);
	}

	/**
	 * The subclass callback runs before the sign-up is saved to SignUpStorage.
	 */
	private void onSignupSuccess() {
		onSuccess();
		SignUpStorage.markSignedUp(getApplicationContext());
	}

	private void bindViews() {
		iconView = (ImageView) findViewById(ResourceIds.id.signup_icon);
		iconView.setImageResource(iconResId);

		appNameView = (TextView) findViewById(ResourceIds.id.signup_app_name);
		appNameView.setText(getString(ResourceIds.string.signup_header) + " " + appName);

		// Without a warning, warningView stays null and the warning view keeps whatever visibility
		// the layout gives it.
		if (hasWarning) {
			warningView = (TextView) findViewById(ResourceIds.id.signup_warning);
			warningView.setText(warningText);
			warningView.setVisibility(View.VISIBLE);
		}

		passwordInput = (EditText) findViewById(ResourceIds.id.signup_password);
		confirmInput = (EditText) findViewById(ResourceIds.id.signup_confirm);
		emailInput = (EditText) findViewById(ResourceIds.id.signup_email);
		emailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

		cancelButton = (Button) findViewById(ResourceIds.id.signup_cancel);
		submitButton = (Button) findViewById(ResourceIds.id.signup_submit);

		privacyView = (TextView) findViewById(ResourceIds.id.signup_privacy);

		setListeners();
	}

	private void setListeners() {
		submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String email = emailInput.getText().toString();
				String password = passwordInput.getText().toString();
				String confirm = confirmInput.getText().toString();

				// Only the email is validated here; password and confirm are sent to register as
				// typed.
				if (!SignUpStorage.isValidEmail(email)) {
					showInvalidEmailDialog();
				} else {
					showProgress();
					signUp(email, password, confirm, getApplicationContext()
							.getPackageName());
					FlurryAgent.onStartSession(SignUpActivity.this, "YOUR_FLURRY_API_KEY");
					FlurryAgent.logEvent("EmailSignupClick");
					FlurryAgent.onEndSession(SignUpActivity.this);
				}
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SignUpStorage.markDismissed(getApplicationContext());
				onClose();
			}
		});

		privacyView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showPrivacyPolicy();
			}
		});
	}

	/**
	 * Back closes through onClose instead of the default handling, and returning true consumes the
	 * key event.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean processed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onClose();
			processed = true;
		} else {
			processed = super.onKeyDown(keyCode, event);
		}
		return processed;
	}

	private void showProgress() {
		// The dialog is built once and reused on later submits; being non-cancelable, it stays up
		// until the handler dismisses it.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setTitle(ResourceIds.string.signup_progress_title);
			progressDialog.setMessage(getString(ResourceIds.string.signup_progress_message));
			progressDialog.setCancelable(false);
		}

		progressDialog.show();

	}

	private void signUp(final String email, final String password,
			final String confirm, final String packageName) {
		// register runs on a new thread so the UI thread stays free while it runs. Its outcome
		// comes back only through the handler, because views and dialogs must be touched on the
		// main thread.
		new Thread() {
			@Override
			public void run() {
				try {
					// Two-letter region of the default locale, e.g. "US" for en_US, or an empty
					// string when the locale has none.
					String countryStr = Locale.getDefault().getCountry();
					AdApiClient.instance.register(email, password, confirm, packageName, countryStr);
					handler.sendEmptyMessage(1);
				} catch (AdApiException e) {
					e.printStackTrace();
					// An AdApiException is reported to the UI as message 2.
					handler.sendEmptyMessage(2);
				}
			}

		}.start();
	}

	/**
	 * A Handler built without a Looper binds to the constructing thread's looper, which here is
	 * the main thread that creates the Activity. Codes 1 and 2 come from signUp; other codes are
	 * ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// progressDialog is non-null here because showProgress ran before signUp started
				// the thread.
				progressDialog.dismiss();
				onSignupSuccess();
				showSuccessDialog();
				break;
			case 2:
				progressDialog.dismiss();
				Toast.makeText(getApplicationContext(), ResourceIds.string.signup_failed, Toast.LENGTH_LONG)
						.show();
				// The toast uses the application context, so it can stay on screen after onClose
				// has run.
				onClose();
				break;
			default:

			}
		}
	};

	private void showSuccessDialog() {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder
				.setTitle(ResourceIds.string.signup_success_title)
				.setMessage(ResourceIds.string.signup_success_message)
				.setPositiveButton(getString(ResourceIds.string.ok),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								onClose();
							}
						}).create().show();
	}

	private void showInvalidEmailDialog() {
		// Built lazily on the first invalid submit and reused after that.
		if (invalidEmailDialog == null) {
			buildInvalidEmailDialog();
		}
		invalidEmailDialog.show();
	}

	private void buildInvalidEmailDialog() {
		invalidEmailDialog = new AlertDialog.Builder(this)
				.setTitle(ResourceIds.string.invalid_email_title)
				.setMessage(ResourceIds.string.invalid_email_message)
				.setPositiveButton(getString(ResourceIds.string.ok),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								invalidEmailDialog.dismiss();
							}
						}).create();
	}

	/**
	 * Loads the privacy page into a WebView shown as the body of a dialog titled with appName; the
	 * close button has no listener, so it only dismisses the dialog.
	 */
	private final void showPrivacyPolicy() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(appName);
		WebView myWebView = new WebView(getApplicationContext());
		myWebView.setBackgroundColor(Color.parseColor("#ffffffff"));
		myWebView.loadUrl("http://cdn.example/privacy.htm");
		builder.setView(myWebView);
		builder.setPositiveButton(ResourceIds.string.close, null);
		builder.show();

	}
}
