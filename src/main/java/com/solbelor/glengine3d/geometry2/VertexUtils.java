/*
 * Static helpers that write 2D points and texture coordinates into float arrays used as vertex
 * data. Points are stored as x,y pairs at a given offset. setTransformedQuad chains scalePoint,
 * rotatePoint and translatePoint on the same pair, and each step reads the previous step's output
 * back from the array. setUVRect maps normalized coordinates into a sub-rectangle, and flipUV
 * swaps corner pairs in an eight-float block.
 */
package com.solbelor.glengine3d.geometry2;

import android.util.FloatMath;

public class VertexUtils
{
    /**
     * scale, rotate and then translate the point, writing the result at offset.
     */
    public static void setTransformedQuad(float[] quad, int offset, float x, float y,
            float rotation, float scaleX, float scaleY, float translateX, float translateY)
    {
        // Order matters: scaling first applies the scale along the unrotated axes, and translating
        // last moves the rotated result without turning the offset.
        scalePoint(quad, offset, scaleX, scaleY, x, y);
        rotatePoint(quad, offset, rotation, quad[offset], quad[offset + 1]);
        translatePoint(quad, offset, translateX, translateY, quad[offset], quad[offset + 1]);
    }

    /**
     * rotate the point around the origin by the angle in degrees.
     */
    public static void rotatePoint(float[] vertex, int offset, float angle, float x, float y)
    {
        // A zero angle copies the input directly, skipping trigonometry and its rounding.
        if (angle == 0)
        {
            vertex[offset] = x;
            vertex[offset + 1] = y;
        }
        else
        {
            float rotation = (float) (angle * Math.PI / 180);
            float cosine = FloatMath.cos(rotation);
            // With sine negated, the two lines below compute x cos - y sin and x sin + y cos, a
            // counter-clockwise turn when y points up; 90 degrees takes (1,0) to about (0,1).
            float sine = -FloatMath.sin(rotation);
            // Both outputs use the x and y parameters, so writing vertex[offset] first does not
            // disturb the second line even when those values were read from this same array.
            vertex[offset] = cosine * x + sine * y;
            vertex[offset + 1] = -sine * x + cosine * y;
        }
    }

    /**
     * scale the point by a factor.
     */
    public static void scalePoint(float[] vertex, int offset, float scaleX, float scaleY, float x,
            float y)
    {
        vertex[offset] = scaleX * x;
        vertex[offset + 1] = scaleY * y;
    }

    /**
     * translate the point.
     */
    public static void translatePoint(float[] vertex, int offset, float x, float y, float baseX,
            float baseY)
    {
        vertex[offset] = baseX + x;
        vertex[offset + 1] = baseY + y;
    }

    public static void setUVRect(float[] uv, int offset, float x1, float y1, float x2, float y2,
            float u1, float v1, float u2, float v2)
    {
        // The four results are x1 + width*u1, y1 + height*v1, x1 + width*u2 and y1 + height*v2;
        // for x1 = 100, x2 = 300 and u1 = 0.25, the first is 150.
        float width = x2 - x1;
        float height = y2 - y1;
        uv[offset] = x1 + width * u1;
        uv[(offset + 1)] = y1 + height * v1;
        uv[(offset + 2)] = x1 + width * u2;
        uv[(offset + 3)] = y1 + height * v2;
    }

    public static void flipUV(float[] uv, boolean flipX, boolean flipY)
    {
        // Corner x values sit at indices 0, 2, 4 and 6, each with its y one after, always counted
        // from the array start, so uv needs at least eight entries.
        int topLeft = 0;
        int topRight = 4;
        int bottomLeft = 2;
        int bottomRight = 6;

        // The three branches test exclusive flag combinations, so at most one runs, and with both
        // flags false nothing changes. This one swaps entries 0-1 with 2-3 and 4-5 with 6-7.
        if (flipX && !flipY)
        {
            float temp = uv[topLeft];
            uv[topLeft] = uv[bottomLeft];
            uv[bottomLeft] = temp;

            temp = uv[topLeft + 1];
            uv[topLeft + 1] = uv[bottomLeft + 1];
            uv[bottomLeft + 1] = temp;
            temp = uv[topRight];
            uv[topRight] = uv[bottomRight];
            uv[bottomRight] = temp;

            temp = uv[topRight + 1];
            uv[topRight + 1] = uv[bottomRight + 1];
            uv[bottomRight + 1] = temp;
        }
        // Swaps entries 0-1 with 6-7 and 2-3 with 4-5.
        if (!flipX && flipY)
        {
            float temp = uv[topLeft];
            uv[topLeft] = uv[bottomRight];
            uv[bottomRight] = temp;

            temp = uv[topLeft + 1];
            uv[topLeft + 1] = uv[bottomRight + 1];
            uv[bottomRight + 1] = temp;
            temp = uv[bottomLeft];
            uv[bottomLeft] = uv[topRight];
            uv[topRight] = temp;

            temp = uv[bottomLeft + 1];
            uv[bottomLeft + 1] = uv[topRight + 1];
            uv[topRight + 1] = temp;
        }
        // Swaps entries 0-1 with 4-5 and 2-3 with 6-7.
        if (flipX && flipY)
        {
            float temp = uv[topLeft];
            uv[topLeft] = uv[topRight];
            uv[topRight] = temp;

            temp = uv[topLeft + 1];
            uv[topLeft + 1] = uv[topRight + 1];
            uv[topRight + 1] = temp;
            temp = uv[bottomLeft];
            uv[bottomLeft] = uv[bottomRight];
            uv[bottomRight] = temp;

            temp = uv[bottomLeft + 1];
            uv[bottomLeft + 1] = uv[bottomRight + 1];
            uv[bottomRight + 1] = temp;
        }

    }
}
