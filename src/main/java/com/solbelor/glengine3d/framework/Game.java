package com.solbelor.glengine3d.framework;

import javax.microedition.khronos.opengles.GL10;

public interface Game
{
    // GL thread, when the surface first has its size
    void onSurfaceReady(GL10 gl);

    // GL thread, before the loading thread starts
    void onLoadStart();

    // loading thread
    void load();

    // GL thread, once, after load() has returned
    void onLoaded();

    void onDestroy();
}
