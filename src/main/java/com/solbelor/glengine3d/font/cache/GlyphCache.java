/*
 * Keeps characters drawn with an Android Paint inside regions of one shared OpenGL texture. Glyphs
 * waiting in pendingGlyphs are uploaded when upload(gl) runs: each is drawn into a temporary
 * bitmap and copied into its region of the texture, then the list is emptied. release() marks
 * every glyph as not uploaded, empties both lists and unloads the texture through TextureManager.
 */
package com.solbelor.glengine3d.font.cache;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.solbelor.glengine3d.gl.GLState;
import com.solbelor.glengine3d.texture.Texture;
import com.solbelor.glengine3d.texture.TextureManager;
import com.solbelor.glengine3d.texture.TextureRegion;

import java.util.ArrayList;
import java.util.LinkedList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Cache of characters whose graphic data is drawn into a Bitmap with the
 * Android 2D API and uploaded into an OpenGL texture.
 */

public class GlyphCache
{

    private Paint             paint;

    private Texture           texture;
    /**
     * Height in pixels of every glyph bitmap; glyph width comes from the glyph's texture region
     * instead.
     */
    private int               size;

    private LinkedList<Glyph> glyphs;
    private ArrayList<Glyph>  pendingGlyphs;

    public void upload(GL10 gl)
    {
        for (int i = 0; i < pendingGlyphs.size(); i++)
        {
            pendingGlyphs.get(i).upload(gl);
        }
        // Cleared after the loop so each pending glyph is handled once per call; a glyph already
        // marked uploaded does nothing anyway.
        pendingGlyphs.clear();
    }

    public void release()
    {
        for (int i = 0; i < glyphs.size(); i++)
        {
            // Clearing the flag makes a later upload() draw and copy the glyph again instead of
            // skipping it.
            glyphs.get(i).invalidate();
        }
        pendingGlyphs.clear();
        glyphs.clear();

        TextureManager.getInstance().unloadTexture(texture);
    }

    public class Glyph
    {
        public char          character;
        public TextureRegion sprite;

        GlyphCache           owner;
        private boolean      uploaded;

        public void invalidate()
        {
            uploaded = false;
        }

        public void upload(GL10 gl)
        {
            if (!uploaded)
            {
                Bitmap bitmap = Bitmap.createBitmap((int) sprite.getWidth(),
                        owner.size, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // FontMetrics ascent is negative, so its negation puts the baseline low enough
                // that the glyph's top starts at row 0 of the bitmap.
                float y = -owner.paint.getFontMetrics().ascent;
                canvas.drawText(String.valueOf(character), 0, y, owner.paint);
                // glTexSubImage2D writes into whichever texture is bound, so the cache texture
                // must be bound before the copy.
                GLState.bindTexture(gl, owner.texture.getGlId());
                GLState.uploadSubImage(gl, (int) sprite.getX(),
                        (int) sprite.getY(), bitmap);
                // The pixels have already been copied to GL, so the bitmap's memory is freed right
                // away.
                bitmap.recycle();
                uploaded = true;
            }
        }

    }

}
