/*
 * Marker type that extends SensorListener and adds no methods of its own.
 */
package com.solbelor.glengine3d.core.sensor;

import com.solbelor.glengine3d.core.listener.SensorListener;

public abstract interface SensorInputListener extends SensorListener
{
}
