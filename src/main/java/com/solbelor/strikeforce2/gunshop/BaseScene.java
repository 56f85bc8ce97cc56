/*
 * Hidden 854 by 480 scene container that takes touches with a do-nothing listener and is shown by
 * centerView.
 */
package com.solbelor.strikeforce2.gunshop;

import com.solbelor.glengine3d.core.listener.touch.TouchListener;
import com.solbelor.glengine3d.scene.Component;

public class BaseScene extends Component {
    public BaseScene() {
        this.setSize(854f, 480f);
        this.setVisible(false);
        this.setOnTouchListener(new TouchListener() {

            @Override
            public void onTouch(float imagePositionX, float imagePositionY) {
                // touches on the scene itself are ignored
            }

        });
        this.setTouchable(true);
    }

    public void centerView() {
        // Places it at half its size, 427 by 240, then makes it visible.
        this.setPosition(854 / 2f, 480 / 2f);
        this.setVisible(true);
    }
}
