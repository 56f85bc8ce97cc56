/*
 * Holds shared static backgrounds as plain colour drawables. loadImages fills the list and slide
 * set, and loadPromptImages fills the prompt set. onPromptClosed drops the prompt set, and release
 * drops both sets. Each field stays null until its loader runs.
 */
package com.solbelor.bannerad;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * @Description The backgrounds of the ad list, the slide ad and the prompt.
 */
public class AdTheme {
    public static Drawable listBackground;
    public static Drawable itemBackground;
    public static Drawable itemButtonBackground;
    public static Drawable buttonBackground;
    public static Drawable slideBackground;

    public static Drawable promptImage;
    public static Drawable promptBackground;
    public static Drawable promptButtonBackground;

    public static void loadImages(Context context) {
        // Colours are ARGB. The 0xee alpha makes the dark panels slightly see-through, while 0xff
        // is opaque.
        listBackground = new ColorDrawable(0xee202020);
        itemBackground = new ColorDrawable(0xff303030);
        itemButtonBackground = new ColorDrawable(0xff2e7d32);
        buttonBackground = new ColorDrawable(0xff2e7d32);
        slideBackground = new ColorDrawable(0xee202020);
    }

    public static void loadPromptImages(Context context) {
        promptBackground = new ColorDrawable(0xee202020);
        promptButtonBackground = new ColorDrawable(0xff2e7d32);
        // The prompt image is the very same drawable object as the prompt background.
        promptImage = promptBackground;
    }

    public static void onPromptClosed() {
        promptImage = null;
        promptBackground = null;
        promptButtonBackground = null;
    }

    /**
     * Clears the list set here and the prompt set through onPromptClosed.
     */
    public static void release() {
        listBackground = null;
        itemBackground = null;
        itemButtonBackground = null;
        buttonBackground = null;
        slideBackground = null;
        onPromptClosed();
    }
}
