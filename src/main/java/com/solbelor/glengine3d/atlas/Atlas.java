/*
 * Holds an atlas's image name and its frames, filled by the loader.
 */
package com.solbelor.glengine3d.atlas;

import java.util.ArrayList;

public class Atlas
{
    public String                 image;
    public ArrayList<AtlasFrame> frames;

    public Atlas()
    {
        frames = new ArrayList<AtlasFrame>();
    }
}
