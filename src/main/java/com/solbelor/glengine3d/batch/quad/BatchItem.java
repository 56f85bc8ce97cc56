/*
 * Records one draw run for QuadBatch: the texture, its own copy of the blend state, the first quad
 * slot and how many quads were written. append fills reusable scratch arrays for one quad, skips
 * the quad when culling is on and the quad is off screen, and writes it into the batch. reset and
 * set must run before the first append.
 */
package com.solbelor.glengine3d.batch.quad;

import com.solbelor.glengine3d.EngineConfig;
import com.solbelor.glengine3d.blend.BlendState;
import com.solbelor.glengine3d.render2.RenderState;
import com.solbelor.glengine3d.texture.TextureRegion;

public class BatchItem
{
    private int textureId;
    private int startIndex;
    private int quadCount;
    private BlendState blendInfo;
    // x,y two columes
    private float[] vertices;
    /**
     * Scratch arrays are reused by every append: 8 texture-coordinate floats and 16 color floats
     * per quad, the same strides QuadBatch.append writes.
     */
    private float[] texCoords;
    private float[] colors;

    public BatchItem()
    {
        this.blendInfo = new BlendState();
        this.vertices = new float[8];
        this.texCoords = new float[8];
        this.colors = new float[16];
        reset();
    }

    public void reset()
    {
        // -1 marks "no texture or start slot yet"; set overwrites both.
        startIndex = -1;
        quadCount = 0;
        textureId = -1;
    }

    public void set(int textureId, BlendState blendInfo, int startIndex)
    {
        this.textureId = textureId;
        // Copies into the BlendState this item created, so later edits to the caller's blend state
        // do not change this run.
        this.blendInfo.copyFrom(blendInfo);
        this.startIndex = startIndex;
    }

    public int getStartIndex()
    {
        return startIndex;
    }

    public int getQuadCount()
    {
        return quadCount;
    }

    public void append(QuadBatch batch, TextureRegion textureRegion,
                       RenderState state)
    {

        if (batch == null)
        {
            return;
        }

        QuadUtils.computeVertices(vertices, textureRegion, state);
        // A culled quad returns before the batch or quadCount change, so the next quad still takes
        // the next free slot.
        if (EngineConfig.cullingEnabled && !QuadUtils.isVisible(vertices))
        {
            return;
        }

        QuadUtils.computeTexCoords(texCoords, textureRegion, state);

        // render binds one texture for the whole run, so a quad on another texture is rejected.
        if (textureRegion.getGlId() != textureId)
        {
            throw new IllegalArgumentException("atlasTexture insert failed!");
        }

        QuadUtils.fillQuad(colors, state.red, state.green, state.blue,
                state.alpha);
        batch.append(vertices, texCoords, colors);

        quadCount++;
    }

    public BlendState getBlendInfo()
    {
        return this.blendInfo;
    }

    public int getTextureId()
    {
        return textureId;
    }
}
