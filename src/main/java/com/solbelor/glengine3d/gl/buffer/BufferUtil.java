package com.solbelor.glengine3d.gl.buffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class BufferUtil
{
    /**
     * Convenience method to allocate new float buffer with the native order.
     *
     * @param elements Initial size, in number of elements
     */
    public static FloatBuffer allocateFloatBuffer(int elements)
    {
        ByteBuffer buffer = ByteBuffer.allocateDirect(elements * 4);
        buffer.order(ByteOrder.nativeOrder());
        return buffer.asFloatBuffer();
    }

    /**
     * Convenience method to allocate new short buffer with native order.
     */
    public static ShortBuffer allocateShortBuffer(int elements)
    {
        ByteBuffer buffer = ByteBuffer.allocateDirect(elements * 2);
        buffer.order(ByteOrder.nativeOrder());
        return buffer.asShortBuffer();
    }
}
