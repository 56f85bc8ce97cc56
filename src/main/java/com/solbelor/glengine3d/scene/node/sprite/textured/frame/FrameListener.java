/*
 * Callback a frame sequence invokes from fire when animation ends.
 */
package com.solbelor.glengine3d.scene.node.sprite.textured.frame;

public abstract class FrameListener
{
    public abstract void onFrameEnd();
}
