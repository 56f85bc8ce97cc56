/*
 * Pairs a bitmap with an existing GL texture and copies the bitmap into it whenever the pair is
 * flagged dirty. A static list holds such pairs. deleteReleased, run with a GL10 handle, frees the
 * GL texture of each released entry and uploads the rest. recycleAll marks every entry released,
 * so the next deleteReleased pass deletes all their textures.
 */
package com.solbelor.glengine3d.scene.node.sprite.text;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import com.solbelor.glengine3d.gl.GLState;
import com.solbelor.glengine3d.texture.Texture;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class BitmapTexture
{
    private Bitmap bitmap;
    private Texture handle;
    private boolean dirty;
    protected boolean released;

    /**
     * Binds the texture and overwrites mip level 0 from offset (0, 0) with the bitmap, so the
     * texture must already have storage at least as large as the bitmap; clearing dirty makes
     * later calls no-ops until the flag is set again.
     */
    public void upload(GL10 gl)
    {
        if (dirty == true)
        {

            GLState.bindTexture(gl, handle.getGlId());
            GLUtils.texSubImage2D(GL10.GL_TEXTURE_2D, 0, 0, 0, bitmap);
            dirty = false;
        }
    }

    public boolean isReleased()
    {
        return released;
    }

    /**
     * Setting released before recycling lets the next deleteReleased pass also free the GL
     * texture.
     */
    public void recycleBitmap()
    {
        released = true;
        bitmap.recycle();
    }

    public void deleteTexture(GL10 gl)
    {
        released = true;
        gl.glDeleteTextures(1, new int[]{this.handle.getGlId()}, 0);
    }

    private static ArrayList<BitmapTexture> allTextures = new ArrayList<BitmapTexture>();

    // Deletes released textures and uploads pending bitmap changes of the others.
    public static void deleteReleased(GL10 gl)
    {
        // Walking from the end means removing entry i never shifts an entry that has yet to be
        // visited.
        for (int i = allTextures.size() - 1; i >= 0; i--)
        {
            BitmapTexture t = allTextures.get(i);
            if (t.isReleased() == true)
            {
                deleteOne(t, gl);
                allTextures.remove(t);
            }
            else
            {
                t.upload(gl);
            }
        }
    }

    private static void deleteOne(BitmapTexture t, GL10 gl)
    {
        t.deleteTexture(gl);
    }

    public static void recycleAll()
    {
        for (int i = 0; i < allTextures.size(); i++)
        {
            allTextures.get(i).recycleBitmap();
        }
    }
}
