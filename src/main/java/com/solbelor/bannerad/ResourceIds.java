/*
 * Maps names the ad code uses onto the app's generated R resource ids, grouped by resource kind as
 * R itself is. Each field copies one R value, so a renamed or removed resource fails to compile
 * here.
 */
package com.solbelor.bannerad;

/**
 * @Description The app's resources the push ads, the sign-up page and the more-games page use.
 */
public final class ResourceIds {
    /**
     * Layouts for the sign-up page, the push notification view and the more-games page.
     * moreGamesLayout points at more_games.
     */
    public static final class layout {
        public static final int sign_up = R.layout.sign_up;
        public static final int push_notification = R.layout.push_notification;
        public static final int moreGamesLayout = R.layout.more_games;
    }

    /**
     * View ids. The last two do not follow their R names: closeButton is more_games_close and
     * webView is more_games_web.
     */
    public static final class id {
        public static final int signup_icon = R.id.signup_icon;
        public static final int signup_app_name = R.id.signup_app_name;
        public static final int signup_warning = R.id.signup_warning;
        public static final int signup_email = R.id.signup_email;
        public static final int signup_password = R.id.signup_password;
        public static final int signup_confirm = R.id.signup_confirm;
        public static final int signup_submit = R.id.signup_submit;
        public static final int signup_cancel = R.id.signup_cancel;
        public static final int signup_privacy = R.id.signup_privacy;
        public static final int notification_image = R.id.notification_image;
        public static final int notification_title = R.id.notification_title;
        public static final int notification_text = R.id.notification_text;
        public static final int closeButton = R.id.more_games_close;
        public static final int webView = R.id.more_games_web;
    }

    /**
     * Text shown by the sign-up flow, plus generic ok and close labels.
     */
    public static final class string {
        public static final int signup_header = R.string.signup_header;
        public static final int signup_progress_title = R.string.signup_progress_title;
        public static final int signup_progress_message = R.string.signup_progress_message;
        public static final int signup_failed = R.string.signup_failed;
        public static final int signup_success_title = R.string.signup_success_title;
        public static final int signup_success_message = R.string.signup_success_message;
        public static final int invalid_email_title = R.string.invalid_email_title;
        public static final int invalid_email_message = R.string.invalid_email_message;
        public static final int ok = R.string.ok;
        public static final int close = R.string.close;
    }

    /**
     * Icon for push notifications.
     */
    public static final class drawable {
        public static final int push_icon = R.drawable.push_icon;
    }
}
