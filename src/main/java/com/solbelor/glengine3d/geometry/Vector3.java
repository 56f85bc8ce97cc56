/*
 * Plain holder for three public float coordinates, all starting at zero.
 */
package com.solbelor.glengine3d.geometry;

public class Vector3
{
    public float posX = 0;
    public float posY = 0;
    public float posZ = 0;

    public Vector3()
    {
        super();
    }
}
