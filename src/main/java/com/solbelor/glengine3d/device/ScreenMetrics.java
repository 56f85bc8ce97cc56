/*
 * Global static screen state: the view size, a design resolution that swaps with orientation, the
 * derived scale factors and GL limits for logging.
 */
package com.solbelor.glengine3d.device;

import com.solbelor.glengine3d.log.Logger;

public class ScreenMetrics {

    public static float viewWidth;
    public static float viewHeight;

    public static float designWidth = 480;
    public static float designHeight = 854;

	/* Scaling factors to convert from design pixels to screen pixels */
    public static float scaleX;
    public static float scaleY;

    public static boolean dirty;

    /**
     * A 1080x1920 view is portrait, giving scaleX 1080/480 = 2.25 and scaleY 1920/854 ≈ 2.25; a
     * square view counts as portrait.
     */
    public static void updateSize(float width, float height) {
        viewWidth = width;
        viewHeight = height;
        // Orientation must be set first, because it swaps the designWidth and designHeight that
        // the scale factors below divide by.
        if (width > height) {
            setLandscape(true);
        } else {
            setLandscape(false);
        }

        scaleX = viewWidth / designWidth;
        scaleY = viewHeight / designHeight;
        dirty = false;
    }

    public static boolean landscape = false;

    public static boolean initialized = false;

    public static int layoutMode = 0;

    public static int glVersion;
    public static int maxTextureSize;
    public static boolean multitouchSupported;

    public static void logGlInfo() {
        Logger.debug("VERSION:"+glVersion+"  MAX_TEXTURE_SIZE:"+maxTextureSize);
    }

    private static void setLandscape(boolean isLandscape) {
        if (isLandscape) {
            designWidth = 854;
            designHeight = 480;
        } else {
            designWidth = 480;
            designHeight = 854;
        }
    }

}
