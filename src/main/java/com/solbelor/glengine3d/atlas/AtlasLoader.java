/*
 * Reads a JSON atlas description from the app's assets and turns it into an Atlas. The text must
 * have a meta object with an image string, and a frames object whose entries each hold a frame
 * object with integer x, y, w and h plus a rotated boolean. loadAtlas reads the whole file and
 * takes the image name. It then hands each frame entry to parseFrame and names the result after
 * the entry's key. Malformed JSON or a missing field surfaces as JSONException.
 */
package com.solbelor.glengine3d.atlas;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class AtlasLoader
{
    public static Atlas loadAtlas(Context context, String tpsFileName) throws IOException,
            JSONException
    {
        InputStream in = context.getAssets().open(tpsFileName);
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        String line;
        StringBuffer buffer = new StringBuffer();
        // Reading stops when readLine returns null; the line breaks it strips are not needed by
        // the JSON parser.
        while ((line = reader.readLine()) != null)
        {
            buffer.append(line);
        }
        String tpsStr = buffer.toString();

        Atlas atlas = new Atlas();

        JSONObject sprites = new JSONObject(tpsStr);
        JSONObject meta = sprites.getJSONObject("meta");
        atlas.image = meta.getString("image");

        JSONObject frames = sprites.getJSONObject("frames");

        // Frames are appended in whatever order keys() yields them.
        Iterator<String> keys = frames.keys();
        while (keys.hasNext())
        {
            String key = keys.next();
            JSONObject frameObject = frames.getJSONObject(key);
            AtlasFrame atlasFrame = parseFrame(frameObject);

            if (atlasFrame != null)
            {
                // The frame name is the key without its image extension
                if (key.contains(".png"))
                {
                    // The cut is at the first occurrence of the extension, so "walk_01.png"
                    // becomes "walk_01".
                    atlasFrame.name = key.substring(0, key.indexOf(".png"));
                }
                else if (key.contains(".jpg"))
                {
                    atlasFrame.name = key.substring(0, key.indexOf(".jpg"));
                }
                else if (key.contains(".gif"))
                {
                    atlasFrame.name = key.substring(0, key.indexOf(".gif"));
                }
                else
                {
                    atlasFrame.name = key;

                }
                atlas.frames.add(atlasFrame);
            }
        }

        // Errors while closing are swallowed, so the parsed atlas is still returned.
        if (in != null)
        {
            try
            {
                in.close();
            }
            catch (Exception e)
            {
            }
        }

        if (reader != null)
        {
            try
            {
                reader.close();
            }
            catch (Exception e)
            {
            }
        }
        return atlas;
    }

    private static AtlasFrame parseFrame(JSONObject frameObject) throws JSONException
    {
        // Position and size come from the nested frame object, while rotated sits beside it on the
        // entry itself.
        JSONObject frame = frameObject.getJSONObject("frame");
        AtlasFrame atlasFrame = new AtlasFrame();

        atlasFrame.x = frame.getInt("x");
        atlasFrame.y = frame.getInt("y");
        atlasFrame.width = frame.getInt("w");
        atlasFrame.height = frame.getInt("h");
        atlasFrame.rotated = frameObject.getBoolean("rotated");
        return atlasFrame;
    }
}
