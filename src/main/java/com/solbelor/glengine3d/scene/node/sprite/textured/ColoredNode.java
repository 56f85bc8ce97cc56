/*
 * Base for non-group sprite nodes drawn at zOrder 1; each region is sent to the render manager
 * together with the node's render state, whose color setColor replaces.
 */
package com.solbelor.glengine3d.scene.node.sprite.textured;

import com.solbelor.glengine3d.render.RenderManager;
import com.solbelor.glengine3d.texture.TextureRegion;
import com.solbelor.glengine3d.scene.Sprite;

public class ColoredNode extends Sprite
{
    protected ColoredNode()
    {
        isGroup = false;
        renderState.zOrder = 1;
    }

    public void setColor(float r, float g, float b, float a)
    {
        renderState.color.set(r, g, b, a);
    }

    protected void drawElement(TextureRegion tr)
    {
        RenderManager.getInstance().draw(tr, renderState);
    }


}
