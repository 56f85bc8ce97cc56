/*
 * Callback handed a MediaPlayer together with one of the player states.
 */
package com.facebook.ads.internal.h.b.a;

import android.media.MediaPlayer;

public interface c {
    void a(MediaPlayer player, b state);
}
