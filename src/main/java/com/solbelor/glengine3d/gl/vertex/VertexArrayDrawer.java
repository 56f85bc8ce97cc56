/*
 * Draws non-indexed triangles from an optional texture and from vertex and texture-coordinate
 * buffers. Positions are read as 3 floats per vertex. Each bind method does nothing when its
 * source is null. Call the bind methods before drawArrays, which draws vertexCount vertices, i.e.
 * vertexCount / 3 triangles.
 */
package com.solbelor.glengine3d.gl.vertex;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import com.solbelor.glengine3d.gl.GLState;
import com.solbelor.glengine3d.texture.Texture;

public class VertexArrayDrawer
{
    private FloatBuffer vertices;
    private FloatBuffer texCoords;
    private Texture texture;
    private int vertexCount;

    public void bindTexture(GL10 gl)
    {
        if (texture != null)
        {
            GLState.bindTexture(gl, texture.getGlId());
        }
    }

    public void bindVertices(GL10 gl)
    {
        if (vertices != null)
        {
            GLState.setVertexPointer(gl, vertices, 3);
        }
    }

    public void bindTexCoords(GL10 gl)
    {
        if (texCoords != null)
        {
            GLState.setTexCoordPointer(gl, texCoords);
        }
    }

    public void drawArrays(GL10 gl)
    {
        // Always starts from the first vertex, so the buffers must hold exactly the vertices to
        // draw.
        gl.glDrawArrays(GL10.GL_TRIANGLES, 0, vertexCount);
    }

    public void disableArrays(GL10 gl)
    {
        // Restores the same scissor and alpha-test state that QuadBatch.disableArrays clears.
        GLState.disableScissor(gl);
        GLState.disableAlphaTest(gl);
    }
}
