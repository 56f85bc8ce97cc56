/*
 * Holds engine settings as mutable static fields shared across the process, and resetDefaults
 * writes their starting values back.
 */
package com.solbelor.glengine3d;

public class EngineConfig
{

    public static void resetDefaults()
    {
        musicEnabled = true;
        debugOverlay = false;
        maxSprites = 100;
        cullingEnabled = true;
        // Evaluates to 24, the same as the field initializer below.
        frameRate = 2*12;
    }

    public static boolean musicEnabled = true;
    public static boolean debugOverlay = false;
    public static int maxSprites = 100;
    public static boolean cullingEnabled = true;
    public static int frameRate = 2*12;
    public static boolean wireframe = false;
}
