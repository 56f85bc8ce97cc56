/*
 * A sprite drawn through the OpenGL ES draw_texture extension rather than a vertex batch. setup
 * copies the texture id, crop rectangle, screen-space position and size, color and blend factors
 * out of a texture region and render state. render later issues them, reading only these fields,
 * so setup must run first. Rotation is not supported on this path.
 */
package com.solbelor.glengine3d.gl.texdraw;

import com.solbelor.glengine3d.log.Logger;
import com.solbelor.glengine3d.device.ScreenMetrics;
import com.solbelor.glengine3d.gl.GLState;
import com.solbelor.glengine3d.render.Renderable;
import com.solbelor.glengine3d.render2.RenderState;
import com.solbelor.glengine3d.texture.TextureRegion;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

public class TexDrawSprite extends Renderable
{
    private int textureId;
    // x,y,width,height
    private float x;
    private float y;
    private float width;
    private float height;

    private float red;
    private float green;
    private float blue;
    private float alpha;

    private int srcBlend;
    private int dstBlend;

    private int[] rect = new int[4];

    // Crop rect starts at the bottom edge, with a negative height.
    private void setRect(float left, float top, float width, float height)
    {
        rect[0] = (int) left;
        rect[1] = (int) (top + height);
        rect[2] = (int) width;
        rect[3] = (int) (-height);

    }

    public void setup(TextureRegion textureRegion, RenderState state)
    {

        // A rotated region is only reported; setup continues and the sprite is drawn unrotated.
        if (textureRegion.isRotated())
        {
            Logger.error("TexDrawMode can't rotate a sprite!!!!");
        }

        textureId = textureRegion.getGlId();

        // A region at y 10 with height 20 gets a crop rect with bottom 30 and height -20.
        setRect(textureRegion.getX(), textureRegion.getY(),
                textureRegion.getWidth(), textureRegion.getHeight());

        // Set scale info.
        width = (float) textureRegion.getWidth() * state.scaleX
                * ScreenMetrics.scaleX;
        height = (float) textureRegion.getHeight() * state.scaleY
                * ScreenMetrics.scaleY;

        // Sizes are converted from design units to view pixels with the screen scale, and x,y move
        // from the sprite center to its lower-left corner by subtracting half the scaled size.
        x = state.translateX * ScreenMetrics.scaleX - width * 0.5f;
        y = state.translateY * ScreenMetrics.scaleY - height * 0.5f;
        // Set uv info.

        if (state.flippedX)
        {
            // Flipping moves the crop origin to the opposite edge and negates the extent: left 5
            // with width 40 becomes left 45 with width -40.
            rect[0] += rect[2];
            rect[2] = -rect[2];
        }

        if (state.flipped)
        {
            rect[1] += rect[3];
            rect[3] = -rect[3];
        }

        red = state.red;
        green = state.green;
        blue = state.blue;
        alpha = state.alpha;

        srcBlend = state.blend.srcFactor;
        dstBlend = state.blend.dstFactor;
    }

    private boolean isOnScreen(float minx, float miny, float maxx, float maxy)
    {
        // True unless the rectangle lies wholly beyond one edge of the view.
        if (minx > ScreenMetrics.viewWidth || maxx < 0
                || miny > ScreenMetrics.viewHeight || maxy < 0)
        {
            return false;
        }

        return true;
    }

    @Override
    public void render(GL10 gl)
    {

        // Culled sprites skip every GL call, so the texture binding, blend function and color stay
        // unchanged.
        if (!isOnScreen(x, y, x + width, y + height))
        {
            return;
        }

        // The casts need a context that exposes both GL11 and the GL11Ext extension.
        GL11Ext gl11 = (GL11Ext) gl;

        GLState.bindTexture(gl, textureId);
        gl.glBlendFunc(srcBlend, dstBlend);
        gl.glColor4f(red, green, blue, alpha);

        // draw texture
        ((GL11) gl).glTexParameteriv(GL10.GL_TEXTURE_2D,
                GL11Ext.GL_TEXTURE_CROP_RECT_OES, rect, 0);

        // The crop rectangle set just before selects the source texels; x, y, width and height are
        // window coordinates at depth 0.
        gl11.glDrawTexfOES(x, y, 0, width, height);

    }

}
