/*
 * Component base with a public switchedOn flag and an abstract setter that subclasses implement.
 */
package com.solbelor.glengine3d.control;

import com.solbelor.glengine3d.scene.Component;

public abstract class Switchable extends Component {
    public boolean switchedOn;

    public abstract void setSwitchedOn(boolean switchedOn);
}
