/*
 * Plays a video from a URI on a TextureView through a MediaPlayer that is created once the surface
 * texture exists and is prepared asynchronously. Field e holds the current state, reported to the
 * listener on change, while f holds the requested one. a() records a start request and starts at
 * once only from a startable state; otherwise onPrepared calls it again. c() releases the player
 * and keeps its position in g, which onPrepared seeks to after re-creation.
 */
package com.facebook.ads.internal.h.b.a;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class a_2 extends TextureView implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
                                                                  MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
                                                                  MediaPlayer.OnPreparedListener, TextureView.SurfaceTextureListener {
    private static final String h = a_2.class.getSimpleName();

    private Surface c;
    private Uri a;
    private b e = b.IDLE;
    private b f = b.IDLE;
    private MediaPlayer d;
    private c b_3;

    public a_2(Context context) {
        super(context);
    }

    /**
     * The listener is notified only on a real change, so a repeated state, such as buffering
     * ending while already started, sends nothing.
     */
    private void a(b state) {
        if (state != this.e) {
            this.e = state;
            if (b_3 != null) {
                b_3.a(d, state);
            }
        }
    }

    public void a() {
        f = b.STARTED;

        // Starting is only valid from these states; from IDLE or PREPARING the request kept in f
        // is carried out later by onPrepared.
        if (e == b.PREPARED || e == b.PAUSED || e == b.PLAYBACK_COMPLETED) {
            d.start();
            a(b.STARTED);
        }

        // An existing texture will not fire the availability callback again, so it is called here
        // to create the player; the sizes are unused.
        if (isAvailable()) {
            onSurfaceTextureAvailable(getSurfaceTexture(), 0, 0);
        }
    }

    public void a(c listener) {
        this.b_3 = listener;
    }

    public void a(Uri uri) {
        this.a = uri;
    }

    // Playback position to restore once the player is prepared again
    private int g;

    public int b() {
        return d != null ? d.getCurrentPosition() : 0;
    }

    public void c() {
        f = b.IDLE;
        if (d != null) {
            int currentPosition = d.getCurrentPosition();
            // A zero position is not saved, so a position saved earlier survives a stop before
            // playback has advanced.
            if (currentPosition > 0) {
                g = currentPosition;
            }
            d.stop();
            d.reset();
            d.release();
            d = null;
        }
        a(b.IDLE);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        a(b.PLAYBACK_COMPLETED);
        c();
        // Cleared after c(), which may have saved the final position, so the next start plays from
        // the beginning.
        g = 0;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        a(b.ERROR);
        // Returning false makes MediaPlayer also call onCompletion.
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                a(b.BUFFERING);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                a(b.STARTED);
                break;
        }
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        a(b.PREPARED);
        if (g > 0) {
            // A saved position at or past the end, such as 30000 ms on a 30000 ms clip, restarts
            // at 0.
            if (g >= d.getDuration()) {
                g = 0;
            }
            d.seekTo(g);
            g = 0;
        }
        if (f == b.STARTED) {
            a();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        c = new Surface(surface);
        if (d != null) {
            d.setSurface(c);
        } else {
            MediaPlayer mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(getContext(), a);
                mediaPlayer.setLooping(false);
                mediaPlayer.setOnBufferingUpdateListener(this);
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setOnErrorListener(this);
                mediaPlayer.setOnInfoListener(this);
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setSurface(c);
                mediaPlayer.prepareAsync();
                // The player is kept only after every setup call has succeeded; on an exception it
                // is released instead.
                d = mediaPlayer;
                a(b.PREPARING);
            } catch (Exception e) {
                mediaPlayer.release();
                Log.e(h, "Cannot prepare media player with SurfaceTexture: " + e);
            }
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        c();
        // Returning true lets TextureView release the texture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
