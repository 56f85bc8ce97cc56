/*
 * Tracks every loaded texture in one list and moves textures through two queues, all guarded by
 * the pending list's lock. loadTexture decodes on the calling thread and queues the texture, and
 * the GL thread uploads the queue in uploadPending; createTexture uploads at once. unloadTexture
 * moves a texture to the unloaded queue, and releaseUnloaded deletes it on the GL thread. After a
 * lost surface, resetAll zeroes every GL name and reloadAll decodes and uploads each zeroed
 * texture again.
 */
package com.solbelor.glengine3d.texture;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;

import com.solbelor.glengine3d.atlas.Atlas;
import com.solbelor.glengine3d.atlas.AtlasFrame;
import com.solbelor.glengine3d.atlas.AtlasLoader;
import com.solbelor.glengine3d.gl.GLState;
import com.solbelor.glengine3d.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

/**
 * Loads bitmaps as textures. Bitmaps are decoded on the calling thread and
 * uploaded by the GL thread in {@link #uploadPending(GL10)}.
 */
public class TextureManager
{
    private static TextureManager instance;

    private final ArrayList<Texture> textures = new ArrayList<Texture>();
    private final ArrayList<Texture> pending = new ArrayList<Texture>();
    private final ArrayList<Texture> unloaded = new ArrayList<Texture>();

    public static void createInstance()
    {
        if (instance == null)
        {
            instance = new TextureManager();
        }
    }

    /**
     * Creates the instance on first use. After releaseInstance, the next call yields a new, empty
     * manager.
     */
    public static TextureManager getInstance()
    {
        createInstance();
        return instance;
    }

    public static void releaseInstance()
    {
        instance = null;
    }

    /**
     * inScaled false keeps the bitmap at its pixel size whatever the density of the resource
     * folder. The config applies only when one is given.
     */
    private Texture decode(Resources res, int id, Texture.TextureOptions options)
    {
        Texture texture = new Texture(id, options);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inScaled = false;
        if (options != null && options.config != null)
        {
            opts.inPreferredConfig = options.config;
        }
        texture.bitmap = BitmapFactory.decodeResource(res, id, opts);
        texture.width = texture.bitmap.getWidth();
        texture.height = texture.bitmap.getHeight();
        return texture;
    }

    /**
     * Returns a texture whose glId stays 0 until the GL thread next calls uploadPending.
     */
    public Texture loadTexture(Resources res, int id, Texture.TextureOptions options)
    {
        Texture texture = decode(res, id, options);
        synchronized (pending)
        {
            textures.add(texture);
            pending.add(texture);
        }
        return texture;
    }

    /**
     * Uploads immediately, so it must run on the GL thread that owns gl.
     */
    public Texture createTexture(GL10 gl, Resources res, int id, Texture.TextureOptions options)
    {
        Texture texture = decode(res, id, options);
        synchronized (pending)
        {
            textures.add(texture);
        }
        upload(gl, texture);
        return texture;
    }

    private void upload(GL10 gl, Texture texture)
    {
        int[] ids = new int[1];
        gl.glGenTextures(1, ids, 0);
        texture.glId = ids[0];
        GLState.bindTexture(gl, texture.glId);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        // Allocates RGBA storage of the bitmap's size without data, then copies the bitmap in
        // through GLState.
        gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, texture.width, texture.height, 0,
                GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, null);
        GLState.uploadSubImage(gl, 0, 0, texture.bitmap);
        // The pixels are dropped after upload, so any later reload has to decode the resource
        // again.
        texture.bitmap.recycle();
        texture.bitmap = null;
    }

    public boolean hasPending()
    {
        synchronized (pending)
        {
            return !pending.isEmpty();
        }
    }

    public void uploadPending(GL10 gl)
    {
        synchronized (pending)
        {
            for (int i = 0; i < pending.size(); i++)
            {
                upload(gl, pending.get(i));
            }
            pending.clear();
        }
    }

    /**
     * Wakes threads waiting on the pending list's monitor; it uploads nothing.
     */
    public void signalUpload()
    {
        synchronized (pending)
        {
            pending.notifyAll();
        }
    }

    /**
     * Never returns null. On any failure the map holds the regions added before it, possibly none,
     * and a repeated frame name keeps the last frame.
     */
    public HashMap<String, TextureRegion> loadAtlas(Context context, String json, Texture texture)
    {
        HashMap<String, TextureRegion> regions = new HashMap<String, TextureRegion>();
        try
        {
            Atlas atlas = AtlasLoader.loadAtlas(context, json);
            for (AtlasFrame frame : atlas.frames)
            {
                regions.put(frame.name, new TextureRegion(texture, frame));
            }
        }
        catch (Exception e)
        {
            Logger.error("failed to load atlas " + json + ": " + e);
        }
        return regions;
    }

    /**
     * Ignores null and textures it does not track. A texture still in the queue is removed from it
     * and keeps glId 0, so releaseUnloaded has nothing to delete for it.
     */
    public void unloadTexture(Texture texture)
    {
        synchronized (pending)
        {
            if (texture != null && textures.remove(texture))
            {
                pending.remove(texture);
                unloaded.add(texture);
            }
        }
    }

    public boolean hasUnloaded()
    {
        synchronized (pending)
        {
            return !unloaded.isEmpty();
        }
    }

    public void releaseUnloaded(GL10 gl)
    {
        synchronized (pending)
        {
            for (int i = 0; i < unloaded.size(); i++)
            {
                Texture texture = unloaded.get(i);
                // Zero means nothing was uploaded or the name is already gone.
                if (texture.glId != 0)
                {
                    gl.glDeleteTextures(1, new int[] { texture.glId }, 0);
                    texture.glId = 0;
                }
            }
            unloaded.clear();
        }
    }

    // the surface is lost with all its textures
    public void resetAll()
    {
        synchronized (pending)
        {
            for (int i = 0; i < textures.size(); i++)
            {
                // GL names are not deleted, since the lost context took them with it. Zero marks
                // each texture for reloadAll.
                textures.get(i).glId = 0;
            }
        }
    }

    /**
     * Runs on the GL thread. Textures that were unloaded are no longer tracked, so they are
     * skipped.
     */
    public void reloadAll(GL10 gl, Resources res)
    {
        synchronized (pending)
        {
            for (int i = 0; i < textures.size(); i++)
            {
                Texture texture = textures.get(i);
                if (texture.glId == 0)
                {
                    texture.bitmap = decode(res, texture.resourceId, texture.options).bitmap;
                    upload(gl, texture);
                }
            }
            // Queued textures also had glId 0 and were just uploaded, so clearing the queue keeps
            // them from a second upload.
            pending.clear();
        }
    }
}
