/*
 * Sprite that shows a single texture region, held as element 0 of a one-element frame sequence
 * with timing index 1. setElement creates that sequence on the first call and later only replaces
 * the region. Each call resizes the node, swapping width and height for rotated regions.
 * getElement needs setElement to have run first.
 */
package com.solbelor.glengine3d.scene.node.sprite.textured;

import com.solbelor.glengine3d.texture.TextureRegion;
import com.solbelor.glengine3d.scene.node.sprite.textured.frame.FrameTiming;
import com.solbelor.glengine3d.scene.node.sprite.textured.frame.TexturedFrameSequence;

public class SingleFrameSprite extends ColoredNode
{
    protected TexturedFrameSequence sequence;

    public SingleFrameSprite()
    {
    }

    public SingleFrameSprite(TextureRegion tr)
    {
        setElement(tr);
    }

    @Override
    protected void onDraw()
    {
        if (sequence != null)
        {
            drawElement(sequence.currentElement());
        }
    }

    public void setElement(TextureRegion tr)
    {
        if (sequence == null)
        {
            sequence = new TexturedFrameSequence(new TextureRegion[]{tr}, new FrameTiming(1));
        }
        else
        {
            sequence.setElementAt(0, tr);
        }
        if (tr.isRotated())
        {
            setSize(tr.getHeight(), tr.getWidth());
        }
        else
        {
            setSize(tr.getWidth(), tr.getHeight());
        }
    }

    public TextureRegion getElement()
    {
        return sequence.currentElement();
    }
}
