/*
 * Draws a textured quad through a VertexArrayDrawer using the node's transform. draw counts each
 * sprite that has a texture and queues translucent sprites on the batch. It draws opaque sprites
 * at once, with an optional alpha test. render draws with the appearance color and afterwards
 * restores opaque white.
 */
package com.solbelor.glengine3d.scene.node.sprite.textured;

import com.solbelor.glengine3d.gl.GLState;
import com.solbelor.glengine3d.gl.vertex.VertexArrayDrawer;
import com.solbelor.glengine3d.scene.node.sprite.DrawableNode;
import com.solbelor.glengine3d.core.scene.Scene3D.RenderBatch;

import javax.microedition.khronos.opengles.GL10;

public class RenderableSprite extends DrawableNode
{

    private VertexArrayDrawer texture;
    private boolean alphaTest;

    /**
     * Needs a texture; the push/pop pair keeps applyTransform local, and resetting the color to
     * white stops the tint from leaking into later draws.
     */
    public void render(GL10 gl)
    {
        gl.glPushMatrix();
        gl.glColor4f(appearance.red, appearance.green, appearance.blue, appearance.alpha);
        applyTransform(gl);
        texture.bindVertices(gl);
        texture.bindTexCoords(gl);
        texture.bindTexture(gl);
        texture.drawArrays(gl);
        texture.disableArrays(gl);
        gl.glColor4f(1, 1, 1, 1);
        gl.glPopMatrix();
    }

    /**
     * Shared by all instances and only ever incremented here, so it counts every textured draw
     * since it was last set from outside.
     */
    public static int drawCount = 0;

    @Override
    public void draw(RenderBatch batch)
    {
        super.draw(batch);
        GL10 gl = batch.gl;

        if (texture != null)
        {
            drawCount++;

            // Translucent sprites are handed to the batch; opaque ones are drawn right away.
            if (appearance.alpha < 1 || appearance.translucent)
            {
                batch.add(this);
            }
            else
            {
                gl.glPushMatrix();
                // Turning the color array off keeps per-vertex colors left by earlier draws from
                // coloring this quad.
                GLState.disableColorArray(gl);
                applyTransform(gl);
                if (alphaTest)
                {
                    GLState.enableAlphaTest(gl);
                    // Fragments with alpha of 0.1 or less are discarded; the test is disabled
                    // again afterwards so other nodes draw without it.
                    GLState.setAlphaFunc(gl, GL10.GL_GREATER, 0.1f);
                }
                texture.bindVertices(gl);
                texture.bindTexCoords(gl);
                texture.bindTexture(gl);
                texture.drawArrays(gl);
                texture.disableArrays(gl);
                if (alphaTest)
                {
                    GLState.disableAlphaTest(gl);
                }
                gl.glPopMatrix();
            }
        }
    }
}
