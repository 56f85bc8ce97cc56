/*
 * Converts screen offsets into angles and applies the law of cosines to two given sides. The
 * result is the squared third side, which BorderController compares with 600 to decide hits.
 */
package com.solbelor.strikeforce2.laser;

public class Geometry {
	public static final int WIDTH = 854;
	public static final int HEIGHT = 480;

	public static float distanceSquared(float sideA, float sideB, float x, float y) {
		// 由屏幕上的偏移换算夹角，再求距离的平方
		return cosineLaw(sideA, sideB, angleCosine(x, y));
	}

	public static float angleCosine(float x, float y) {
		return (float) (Math.cos(normalizeX(x)) * Math.cos(normalizeY(y)));
	}

	public static float normalizeX(float x) {
		// 正规化x的角度
		return 2.0943952F * x / WIDTH;
	}

	public static float normalizeY(float y) {
		// 正规化Y的角度
		return 1.5707964F * y / HEIGHT;
	}

	public static float cosineLaw(float sideA, float sideB, float cosine) {
		// 由两边长度及夹角余弦求第三边长度的平方
		return sideA * sideA + sideB * sideB - 2 * sideA * sideB * cosine;
	}
}
