/*
 * Process-wide timestamp held in a static field that any code can set and read.
 */
package com.solbelor.glengine3d.timing;

public class FrameClock {
    private static long timestamp;

    public static long getTimestamp() {
        return timestamp;
    }

    public static void setTimestamp(long timestamp) {
        FrameClock.timestamp = timestamp;
    }
}
