/*
 * One atlas region: its name, its rectangle in the image, and a rotated flag.
 */
package com.solbelor.glengine3d.atlas;

public class AtlasFrame
{
    public String  name;
    public int     x;
    public int     y;
    public int     width;
    public int     height;
    public boolean rotated;
}
