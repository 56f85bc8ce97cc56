/*
 * Collects textured, colored quads into shared direct buffers of a fixed capacity. Consecutive
 * sprites with the same texture and blend state are grouped into one BatchItem taken from a pool.
 * render sets the array pointers once, then binds each item's texture and blend state and draws
 * its slice of the prebuilt index buffer. Call reset before reusing the batch, because quadCount
 * and the pool only rewind there.
 */
package com.solbelor.glengine3d.batch.quad;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import com.solbelor.glengine3d.device.ScreenMetrics;
import com.solbelor.glengine3d.blend.BlendState;
import com.solbelor.glengine3d.gl.GLState;
import com.solbelor.glengine3d.gl.buffer.BufferUtil;
import com.solbelor.glengine3d.render.Renderable;
import com.solbelor.glengine3d.render2.RenderState;
import com.solbelor.glengine3d.texture.TextureRegion;
import com.solbelor.glengine3d.util2.RecyclePool;

public class QuadBatch extends Renderable
{

    private int quadCount;
    private int capacity;

    protected FloatBuffer positions;
    protected FloatBuffer texCoords;
    private ShortBuffer indices;
    protected FloatBuffer colors;

    private RecyclePool<BatchItem> itemPool;
    private BatchItem currentItem;

    public QuadBatch(final int capacity)
    {

        this.capacity = capacity;

        // Per quad there are 4 corners × 2 position floats, 4 × 2 texture floats, 6 indices and 4
        // × 4 color floats.
        positions = BufferUtil.allocateFloatBuffer(capacity * 4 * 2);
        texCoords = BufferUtil.allocateFloatBuffer(capacity * 4 * 2);
        indices = BufferUtil.allocateShortBuffer(capacity * 6);
        colors = BufferUtil.allocateFloatBuffer(capacity * 4 * 4);
        fillIndices();

        itemPool = new RecyclePool<BatchItem>();
        currentItem = null;
    }

    public BatchItem obtainItem()
    {
        // An item is added when the pool reports empty, so obtain always has one to hand out.
        if (itemPool.isEmpty())
        {
            BatchItem p = new BatchItem();
            itemPool.add(p);
        }
        BatchItem item = itemPool.obtain();

        item.reset();

        return item;
    }

    // Two triangles per quad: 0-1-3 and 3-1-2.
    private void fillIndices()
    {
        ShortBuffer ib = indices;

        // With capacity 2 this writes 0,1,3,3,1,2,4,5,7,7,5,6. The highest vertex index,
        // 4*capacity-1, must fit in 16 bits.
        for (int i = 0; i < ib.capacity() / 6; i++)
        {
            ib.put((short) (0 + i * 4));
            ib.put((short) (1 + i * 4));
            ib.put((short) (3 + i * 4));
            ib.put((short) (3 + i * 4));
            ib.put((short) (1 + i * 4));
            ib.put((short) (2 + i * 4));
        }
    }

    public void addSprite(final TextureRegion textureRegion,
                          final RenderState state)
    {

        // check change texture or not.
        if (currentItem == null)
        {
            currentItem = obtainItem();
            currentItem.set(textureRegion.getGlId(), state.blend, quadCount);
        }
        else
        {
            // A change of blend state or texture starts a new item at the current quadCount. For
            // example, sprites on textures A, A, B give items (start 0, count 2) and (start 2,
            // count 1). addSprite does not consult isFull.
            if (!currentItem.getBlendInfo().sameAs(state.blend)
                    || currentItem.getTextureId() != textureRegion.getGlId())
            {
                currentItem = obtainItem();
                currentItem.set(textureRegion.getGlId(), state.blend, quadCount);
            }
        }

        currentItem.append(this, textureRegion, state);
    }

    public void reset()
    {
        quadCount = 0;
        currentItem = null;
        itemPool.reset();
    }

    @Override
    public void render(GL10 gl)
    {
        // All items share these buffers, so the pointers are set only once per render.
        GLState.setVertexPointer(gl, positions);
        GLState.setTexCoordPointer(gl, texCoords);
        GLState.setColorPointer(gl, colors);

        ArrayList<BatchItem> items = itemPool.getUsed();

        for (int i = 0; i < items.size(); i++)
        {
            BatchItem item = items.get(i);
            gl.glPushMatrix();
            GLState.bindTexture(gl, item.getTextureId());

            applyBlend(gl, item.getBlendInfo());

            // For the item (start 2, count 1), the index position becomes 12 and 6 indices are
            // drawn.
            drawIndexed(gl, item.getStartIndex(), item.getQuadCount());

            // Turns the scissor back off so the next item is not clipped by this one's rectangle.
            disableArrays(gl);
            gl.glPopMatrix();
        }
    }

    protected void applyBlend(GL10 gl, BlendState blendInfo)
    {
        gl.glBlendFunc(blendInfo.srcFactor, blendInfo.dstFactor);
        // A non-empty color rectangle is scaled from layout units to pixels. For example, x = 10
        // with scaleX = 1.5 gives a scissor x of 15.
        if (!blendInfo.color.isEmpty())
        {
            GLState.setScissor(gl,
                    (int) (blendInfo.color.x * ScreenMetrics.scaleX),
                    (int) (blendInfo.color.y * ScreenMetrics.scaleY),
                    (int) (blendInfo.color.width * ScreenMetrics.scaleX),
                    (int) (blendInfo.color.height * ScreenMetrics.scaleY));
        }
    }

    protected void drawIndexed(GL10 gl, int start, int count)
    {
        // Each quad uses 6 indices, so the start slot is multiplied by 6. The position is set on
        // every draw, so leftover state from fillIndices does not matter.
        indices.position(start * 6);
        gl.glDrawElements(GL10.GL_TRIANGLES, count * 6,
                GL10.GL_UNSIGNED_SHORT, indices);
    }

    protected void disableArrays(GL10 gl)
    {
        GLState.disableScissor(gl);
        GLState.disableAlphaTest(gl);
    }

    public boolean isFull()
    {
        return quadCount == capacity;
    }

    protected void append(float[] vertices, float[] texCoords, float[] colors)
    {
        // Each slot has a fixed offset. The third quad (quadCount 2) writes position floats 16–23
        // and color floats 32–47.
        positions.position(quadCount * 8);
        positions.put(vertices);
        this.texCoords.position(quadCount * 8);
        this.texCoords.put(texCoords);
        this.colors.position(quadCount * 16);
        this.colors.put(colors);
        quadCount++;
    }
}
