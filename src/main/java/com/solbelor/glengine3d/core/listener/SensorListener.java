/*
 * Callback contract for receiving Android sensor events through onSensorChanged().
 */
package com.solbelor.glengine3d.core.listener;

import android.hardware.SensorEvent;

public abstract interface SensorListener
{
	public abstract void onSensorChanged(SensorEvent event);
}
