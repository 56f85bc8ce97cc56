/*
 * Draws a string as a row of glyph images, looking each character up in a map built from the
 * constructor's paired arrays. setText stores the string and, when logging is on, reports
 * characters with no glyph. onDraw walks the string, stepping renderState.translateX by each
 * glyph's scaled width and drawing through RenderManager, then puts translateX back. The alignment
 * value picks which way the row grows from the label's x position.
 */
package com.solbelor.glengine3d.scene.node.sprite.text;

import com.solbelor.glengine3d.log.Logger;
import com.solbelor.glengine3d.render.RenderManager;
import com.solbelor.glengine3d.texture.TextureRegion;
import com.solbelor.glengine3d.scene.Sprite;

import java.util.HashMap;

public class TextLabel extends Sprite
{
    private HashMap<Character, TextureRegion> glyphs;
    private int alignment;
    private String text;

    /**
     * Static, so it is shared by every label and changes the centred layout of all of them at
     * once.
     */
    public static boolean scaledCentering = false;

    public TextLabel(TextureRegion[] arr, String name)
    {
        // Each character of name pairs with the region at the same index, so the lengths must
        // match.
        if (arr.length != name.length())
        {
            throw new IllegalArgumentException("argument error!");
        }

        glyphs = new HashMap<Character, TextureRegion>();
        for (int i = 0; i < name.length(); i++)
        {
            // A repeated character keeps the region from its last occurrence.
            glyphs.put(name.charAt(i), arr[i]);
        }

        setAlignment(1);
    }

    // 1: left-aligned, 2: centered, 3: right-aligned
    public void setAlignment(int align)
    {
        alignment = align;
    }

    public void setAlign(int align)
    {
        setAlignment(align);
    }

    public void setTextScale(float scale)
    {
        setScale(scale);
    }

    public void setTextPosition(float x, float y)
    {
        setPosition(x, y);
    }

    void validateText()
    {
        // Checking runs only while logging is enabled; onDraw skips unmapped characters either
        // way.
        if (Logger.enabled && text != null)
        {
            int len = text.length();
            for (int i = 0; i < len; i++)
            {
                Character c = text.charAt(i);
                TextureRegion g = glyphs.get(c);
                if (g == null)
                {
                    Logger.error("failed char " + c + " IN " + text);
                }
            }
        }
    }

    public void setText(String t)
    {
        this.text = t;
        validateText();
    }

    @Override
    protected void onDraw()
    {
        if (this.text == null) return;

        int len = this.text.length();
        // Kept so the per-glyph stepping can be undone after drawing, leaving the node's own
        // position unchanged.
        float start = this.renderState.translateX;
        switch (this.alignment)
        {
            case 3:
                // Walks backwards from the anchor, so the last character ends exactly at the
                // starting x.
                for (int i = len - 1; i >= 0; i--)
                {
                    Character c = text.charAt(i);
                    TextureRegion g = glyphs.get(c);
                    if (g == null) continue;

                    // A rotated region is stored sideways in its texture, so its height is the
                    // on-screen width.
                    float w = g.isRotated() ? g.getHeight() : g.getWidth();
                    w = w * getScale() / 2;

                    renderState.translateX -= w;
                    RenderManager.getInstance().draw(g, renderState);
                    renderState.translateX -= w;

                }
                break;
            case 2:
                // delta sums unscaled widths, so margin decides whether the left shift follows the
                // scale.
                float margin = scaledCentering ? getScale() : 1;
                float delta = 0;
                for (int i = 0; i < len; i++)
                {
                    Character c = text.charAt(i);
                    TextureRegion g = glyphs.get(c);
                    delta = g != null ? (g.isRotated() ? g.getHeight() : g.getWidth()) + delta
                            : delta;
                }
                // Widths 10 and 20 at scale 2 give delta 30, and the drawn row is 60 wide; with
                // scaledCentering the shift is 30 and the row centres on x, otherwise it is 15.
                renderState.translateX -= margin * delta / 2;

                for (int i = 0; i < len; i++)
                {
                    Character c = text.charAt(i);
                    TextureRegion g = glyphs.get(c);
                    if (g == null) continue;

                    float w = g.isRotated() ? g.getHeight() : g.getWidth();
                    w = w * getScale() / 2;

                    renderState.translateX += w;
                    RenderManager.getInstance().draw(g, renderState);
                    renderState.translateX += w;

                }
                break;
            case 1:
                for (int i = 0; i < len; i++)
                {
                    Character c = text.charAt(i);
                    TextureRegion g = glyphs.get(c);
                    if (g == null) continue;

                    float w = g.isRotated() ? g.getHeight() : g.getWidth();
                    w = w * getScale() / 2;

                    // Half-width before and after drawing puts each glyph at the middle of its
                    // slot; widths 10 and 20 at scale 2 draw at x+10 and x+40 and end at x+60.
                    renderState.translateX += w;
                    RenderManager.getInstance().draw(g, renderState);
                    renderState.translateX += w;
                }
                break;
        }
        // Any other alignment value draws nothing and reaches here with translateX unchanged.
        renderState.translateX = start;

    }

}
