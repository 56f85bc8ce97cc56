/*
 * Static helpers that fill per-vertex arrays for one textured quad from a texture region and a
 * render state. computeVertices builds four transformed x,y positions, and computeTexCoords builds
 * the four matching texture coordinates in the same corner order. fillQuad writes one RGBA color
 * into all four vertices, and isVisible culls a finished position array against the design screen.
 * Both compute methods write into the shared corners buffer and copy out of it before they return,
 * so its contents hold only until the next call.
 */
package com.solbelor.glengine3d.batch.quad;

import com.solbelor.glengine3d.device.ScreenMetrics;
import com.solbelor.glengine3d.render2.RenderState;
import com.solbelor.glengine3d.texture.TextureRegion;
import com.solbelor.glengine3d.geometry2.VertexUtils;

public class QuadUtils
{
    // buffers.
    private static float[] corners = new float[4];

    /**
     * Vertex i lands at index 2*i of vertices as an x,y pair, taken from corners in the order
     * (0,1), (2,1), (2,3), (0,3), so vertices needs at least eight entries.
     */
    public static void computeVertices(float[] vertices,
                                       TextureRegion textureRegion, RenderState state)
    {
        float width = textureRegion.getWidth();
        float height = textureRegion.getHeight();

        float rotation = state.rotation;

        // A region stored rotated in its texture gets an extra quarter turn so the sprite appears
        // upright; the same check below picks the swapped uv rect.
        if (textureRegion.isRotated())
        {
            rotation += 90;
        }

        float scaleX = state.scaleX;
        float scaleY = state.scaleY;

        float translateX = state.translateX;
        float translateY = state.translateY;

        if (textureRegion.isRotated())
        {
            // The quad is centered on the origin before it is transformed, so a 64 by 32 region
            // spans -32..32 in x and -16..16 in y; for rotated regions the state's uv rect has its
            // axes swapped and its u values mirrored as 1 - u.
            VertexUtils.setUVRect(corners, 0, -width / 2, -height / 2,
                    width / 2, height / 2,

                    state.uvRect.v1, 1 - state.uvRect.u2, state.uvRect.v2,
                    1 - state.uvRect.u1);
        }
        else
        {
            VertexUtils.setUVRect(corners, 0, -width / 2, -height / 2,
                    width / 2, height / 2,

                    state.uvRect.u1, state.uvRect.v1, state.uvRect.u2,
                    state.uvRect.v2);
        }

        VertexUtils.setTransformedQuad(vertices, 0, corners[0], corners[1],
                rotation, scaleX, scaleY, translateX, translateY);

        VertexUtils.setTransformedQuad(vertices, 2, corners[2], corners[1],
                rotation, scaleX, scaleY, translateX, translateY);

        VertexUtils.setTransformedQuad(vertices, 4, corners[2], corners[3],
                rotation, scaleX, scaleY, translateX, translateY);

        VertexUtils.setTransformedQuad(vertices, 6, corners[0], corners[3],
                rotation, scaleX, scaleY, translateX, translateY);

        // Flipping runs last, after all four vertices are written.
        VertexUtils.flipUV(vertices, state.flippedX, state.flipped);
    }

    public static void computeTexCoords(float[] texCoords,
                                        TextureRegion textureRegion, RenderState state)
    {
        float u1 = textureRegion.getU1();
        float v1 = textureRegion.getV1();
        // getU2 and getV2 are added to the start, so here they act as extents: u1 0.25 with getU2
        // 0.5 gives u2 0.75.
        float u2 = u1 + textureRegion.getU2();
        float v2 = v1 + textureRegion.getV2();

        if (textureRegion.isRotated())
        {
            // v2 is passed before v1, the reverse of computeVertices, where the lower y bound
            // comes first.
            VertexUtils.setUVRect(corners, 0, u1, v2, u2, v1,
                    state.uvRect.v1, 1 - state.uvRect.u2, state.uvRect.v2,
                    1 - state.uvRect.u1);
        }
        else
        {
            VertexUtils.setUVRect(corners, 0, u1, v2, u2, v1, state.uvRect.u1,
                    state.uvRect.v1, state.uvRect.u2, state.uvRect.v2);
        }

        // Copied in the same corner order as computeVertices, so each texture coordinate pairs
        // with its vertex.
        texCoords[0] = corners[0];
        texCoords[1] = corners[1];

        texCoords[2] = corners[2];
        texCoords[3] = corners[1];

        texCoords[4] = corners[2];
        texCoords[5] = corners[3];

        texCoords[6] = corners[0];
        texCoords[7] = corners[3];
    }

    public static void fillQuad(float[] quad, float red, float green,
                                float blue, float alpha)
    {
        // Each vertex takes four consecutive floats, so quad needs at least sixteen entries.
        for (int i = 0; i < 4; i++)
        {
            quad[i * 4] = red;
            quad[i * 4 + 1] = green;
            quad[i * 4 + 2] = blue;
            quad[i * 4 + 3] = alpha;
        }
    }

    public static boolean isVisible(float[] vertices)
    {
        // Only a single four-vertex x,y array is accepted; any other length counts as not visible.
        if (vertices.length != 8)
        {
            return false;
        }

        float minX = vertices[0];
        float maxX = vertices[0];
        float minY = vertices[1];
        float maxY = vertices[1];

        // Builds the bounding box; else-if is enough because a value below the current minimum
        // cannot also exceed the maximum.
        for (int i = 1; i < 4; i++)
        {
            if (vertices[i * 2] < minX)
            {
                minX = vertices[i * 2];
            }
            else if (vertices[i * 2] > maxX)
            {
                maxX = vertices[i * 2];
            }

            if (vertices[i * 2 + 1] < minY)
            {
                minY = vertices[i * 2 + 1];
            }
            else if (vertices[i * 2 + 1] > maxY)
            {
                maxY = vertices[i * 2 + 1];
            }
        }

        // Rejects only when the box lies wholly past one edge of the design area, so a quad that
        // partly overlaps it stays visible.
        if (maxX < 0 || (minX > ScreenMetrics.designWidth))
        {
            return false;
        }

        if (maxY < 0 || (minY > ScreenMetrics.designHeight))
        {
            return false;
        }

        return true;
    }
}
