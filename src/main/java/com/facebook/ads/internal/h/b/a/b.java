/*
 * Enumerates the states a media player passes through, from idle to error.
 */
package com.facebook.ads.internal.h.b.a;

public enum b {
    IDLE, PREPARING, PREPARED, STARTED, PAUSED, PLAYBACK_COMPLETED, BUFFERING, ERROR
}
