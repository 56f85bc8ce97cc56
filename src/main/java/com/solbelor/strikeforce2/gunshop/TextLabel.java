/*
 * Wraps the engine's text label in a component, building its character textures from a
 * texture-name prefix plus each character of the initial text.
 */
package com.solbelor.strikeforce2.gunshop;

import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.texture.TextureRegion;
import com.solbelor.strikeforce2.resource.SpriteManager;

public class TextLabel extends Component {

    private com.solbelor.glengine3d.scene.node.sprite.text.TextLabel text;

    public TextLabel(String para, String para2) {
        TextureRegion[] textureRegions = new TextureRegion[para2.length()];

        // one texture per character, looked up by prefix + character
        for (int i = 0; i < textureRegions.length; i++) {
            // For prefix "d" and text "42", the names looked up are "d4" then "d2"; an empty text
            // yields an empty array.
            textureRegions[i] = SpriteManager.TextureLoader
                    .getTexture(para + para2.charAt(i));
        }

        text = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(textureRegions, para2);
        addChild(text);
        text.setAlignment(1);
    }

    public void setText(String para) {
        text.setText(para);
    }

}
