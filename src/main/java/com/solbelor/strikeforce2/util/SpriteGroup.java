/*
 * Adds no fields or behaviour to Component; it only gives a separate type.
 */
package com.solbelor.strikeforce2.util;

import com.solbelor.glengine3d.scene.Component;

public class SpriteGroup extends Component
{
}
