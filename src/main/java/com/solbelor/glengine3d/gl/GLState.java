/*
 * Static mirror of OpenGL enable flags and of the bound texture. Each enable, disable or bind call
 * reaches GL only when the mirrored value differs. reset(gl) sets GL and the mirror to a known
 * all-disabled state; GL changes made without this class leave the mirror stale. The pointer
 * setters enable their array and rewind the buffer before passing it to GL. uploadSubImage
 * converts Android ARGB pixels to RGBA bytes and copies them into the bound texture.
 */
package com.solbelor.glengine3d.gl;

import android.graphics.Bitmap;

import java.nio.Buffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Represents the OpenGL state. Will also set a GL instructions when the GL
 * state changes.
 */

public class GLState
{
    private static boolean vertexEnabled;
    private static boolean texCoordEnabled;
    private static boolean textureEnabled;
    private static boolean colorEnabled;
    private static boolean alphaTestEnabled;
    private static boolean scissorEnabled;
    /**
     * Before the first reset() this is 0; reset() sets it to -1, so the next bindTexture call
     * always differs and binds.
     */
    private static int boundTexture;

    /**
     * Decides how converted pixels are packed into ints so that their bytes sit in memory in R, G,
     * B, A order.
     */
    private final static boolean littleEndian = ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN;

    /**
     * Issues every disable call whatever the cached flags say, so it also resynchronises after GL
     * state was changed elsewhere.
     */
    public static void reset(GL10 gl)
    {
        vertexEnabled = false;
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        texCoordEnabled = false;
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

        textureEnabled = false;
        gl.glDisable(GL10.GL_TEXTURE_2D);
        colorEnabled = false;
        gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
        alphaTestEnabled = false;
        gl.glDisable(GL10.GL_ALPHA_TEST);
        scissorEnabled = false;
        gl.glDisable(GL10.GL_SCISSOR_TEST);

        boundTexture = -1;
    }

    public static void enableVertexArray(GL10 gl)
    {
        if (vertexEnabled == false)
        {
            gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
            vertexEnabled = true;
        }
    }

    public static void enableTexCoordArray(GL10 gl)
    {
        if (texCoordEnabled == false)
        {
            gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            texCoordEnabled = true;
        }
    }

    public static void enableColorArray(GL10 gl)
    {
        if (colorEnabled == false)
        {
            gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
            colorEnabled = true;
        }
    }

    public static void disableColorArray(GL10 gl)
    {
        if (colorEnabled == true)
        {
            gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
            colorEnabled = false;
        }
    }

    public static void enableTexture2D(GL10 gl)
    {
        if (textureEnabled == false)
        {
            gl.glEnable(GL10.GL_TEXTURE_2D);
            textureEnabled = true;
        }
    }

    public static void enableAlphaTest(GL10 gl)
    {
        if (alphaTestEnabled == false)
        {
            gl.glEnable(GL10.GL_ALPHA_TEST);
            alphaTestEnabled = true;
        }
    }

    public static void disableAlphaTest(GL10 gl)
    {
        if (alphaTestEnabled == true)
        {
            gl.glDisable(GL10.GL_ALPHA_TEST);
            alphaTestEnabled = false;
        }
    }

    public static void enableScissor(GL10 gl)
    {
        if (scissorEnabled == false)
        {
            gl.glEnable(GL10.GL_SCISSOR_TEST);
            scissorEnabled = true;
        }
    }

    public static void disableScissor(GL10 gl)
    {
        if (scissorEnabled == true)
        {
            gl.glDisable(GL10.GL_SCISSOR_TEST);
            scissorEnabled = false;
        }
    }

    public static void setAlphaFunc(GL10 gl, int func, float ref)
    {
        gl.glAlphaFunc(func, ref);
    }
 
    /**
     * Takes right and bottom edges and turns them into a width and height; for example, (10, 20,
     * 110, 70) becomes glScissor(10, 20, 100, 50).
     */
    public static void setScissor(GL10 gl,int x,int y,int right,int bottom)
    {
        enableScissor(gl);
        gl.glScissor(x, y, right -x, bottom -y);
    }
    
    public static void setVertexPointer(GL10 gl, FloatBuffer pointer)
    {
        // Defaults to 2 components per vertex, which suits 2D drawing.
        setVertexPointer(gl, pointer, 2);
    }

    public static void setVertexPointer(GL10 gl, FloatBuffer pointer, int size)
    {
        enableVertexArray(gl);
        // Rewinding makes GL read from index 0 even if the buffer's position was advanced while it
        // was filled.
        pointer.rewind();
        gl.glVertexPointer(size, GL10.GL_FLOAT, 0, pointer);
    }

    public static void setTexCoordPointer(GL10 gl, FloatBuffer pointer)
    {
        enableTexCoordArray(gl);
        pointer.rewind();
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, pointer);
    }

    public static void setColorPointer(GL10 gl, FloatBuffer pointer)
    {
        enableColorArray(gl);
        pointer.rewind();
        // Four floats per vertex, one each for red, green, blue and alpha.
        gl.glColorPointer(4, GL10.GL_FLOAT, 0, pointer);
    }

    public static void bindTexture(GL10 gl, int glId)
    {
        // Skips repeated binds of the same id. Texturing is enabled only when a different id is
        // bound; reset() clears both cached values together, so they stay in step.
        if (boundTexture != glId)
        {
            enableTexture2D(gl);
            gl.glBindTexture(GL10.GL_TEXTURE_2D, glId);
            boundTexture = glId;
        }
    }

    public static void uploadSubImage(GL10 gl, int x, int y, Bitmap bitmap)
    {
        // The whole bitmap is converted and sent as RGBA unsigned bytes at offset (x, y) in mip
        // level 0 of the bound texture.
        Buffer buffer = toIntBuffer(bitmap);
        gl.glTexSubImage2D(GL10.GL_TEXTURE_2D, 0, x, y, bitmap.getWidth(),
                bitmap.getHeight(), GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buffer);
    }

    private static Buffer toIntBuffer(Bitmap bitmap)
    {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int[] pixels = new int[width * height];
        // Fills the array row by row from the top, with a stride equal to the width.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        return IntBuffer.wrap(convertPixels(pixels));
    }

    private static int[] convertPixels(int[] pixels)
    {
        // Converts the array in place and returns it.
        for (int i = pixels.length - 1; i >= 0; i--)
        {
            int pixel = pixels[i];
            // ARGB ints to RGBA byte order in memory
            int red = (pixel >> 16) & 0xff;
            int green = (pixel >> 8) & 0xff;
            int blue = pixel & 0xff;
            int alpha = (pixel >> 24) & 0xff;
            if (littleEndian)
            {
                // Example: 0x80FF4020 (A 80, R FF, G 40, B 20) becomes 0x802040FF, which a
                // little-endian machine stores as bytes FF 40 20 80, that is R G B A.
                pixels[i] = alpha << 24 | blue << 16 | green << 8 | red;
            }
            else
            {
                // Alpha is not shifted because it belongs in the lowest byte; 0x80FF4020 becomes
                // 0xFF402080, stored big-endian as FF 40 20 80.
                pixels[i] = alpha | red << 24 | green << 16 | blue << 8;
            }
        }

        return pixels;
    }
}
