/*
 * Represents one polygonal hit region read from JSON, with start and end reference points that
 * carry scale and depth values. loadFromJson must run after the shared point map is filled,
 * because polygon vertices are looked up there by index. After setCursor, computeSpeed projects
 * the cursor onto the start-to-end axis and interpolates scale and pointZ from that. getSpeed and
 * getScale then return those two results.
 */
package com.solbelor.strikeforce2.laser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.solbelor.glengine3d.geometry.Line2;
import com.solbelor.glengine3d.geometry.Point;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.util.DebugAssert;

public class HitZone {
	public int mode = 0;
	public boolean hasImage = false;

	public RayCaster pointList = new RayCaster();
	private PointConfig startPoint = new PointConfig();
	private PointConfig endPoint = new PointConfig();
	private Line2 lineB = new Line2();
	private Line2 lineA = new Line2();
	private PointConfig cursor = new PointConfig();

	public void reset() {
		pointList.clear();
	}

	public void setCursor(float x, float y) {
		cursor.pointX = x;
		cursor.pointY = y;
	}

	public void loadFromJson(JSONObject data) throws JSONException {

		startPoint.readFromJson(data.getJSONObject("SDP"));
		endPoint.readFromJson(data.getJSONObject("EDP"));

		mode = data.getInt("M");
		hasImage = data.getBoolean("IMGA");
		JSONArray pointsArray = data.getJSONArray("PS");

		for (int i = 0; i < pointsArray.length(); i++) {
			int index = pointsArray.getJSONObject(i).getInt("PI");
			// Vertices come from the zone set reached through GameManager.context.cameraMotion,
			// not from this zone's own data; an unknown index is reported and skipped.
			Point point = GameManager.context.cameraMotion.zoneSet.points
					.get(index);
			if (point != null) {
				pointList.addPoint(point);
			} else {
				DebugAssert.failWithMessage("index>> " + index);
			}
		}

	}

	public float computeSpeed() {
		lineA.set(startPoint.pointX, startPoint.pointY, endPoint.pointX,
				endPoint.pointY);
		lineB.set(startPoint.pointX, startPoint.pointY, cursor.pointX,
				cursor.pointY);
		float lineCosine = Math
				.abs(lineA.angle() - lineB.angle());
		// d is the length of the start-to-cursor segment projected onto the start-to-end axis.
		float d = (float) (lineB.length() * Math.cos(lineCosine));
		float e = lineA.length();
		if (e < 0) {
			e = 0.1f;
		}
		// Quadratic in d/e: with start scale 1, end scale 3 and d half of e, scale is 1 + 0.25 × 2
		// = 1.5; a negative result is clamped to 0.1.
		cursor.scale = (d * d * (endPoint.scale - startPoint.scale) / (e * e) + startPoint.scale);
		cursor.pointZ = (d * d * (endPoint.pointZ - startPoint.pointZ) / (e * e) + startPoint.pointZ);
		if (cursor.scale < 0) {
			cursor.scale = 0.1f;
		}
		return cursor.scale;
	}

	public float getSpeed() {
		return cursor.scale;
	}

	public float getScale() {
		return cursor.pointZ;
	}

	public boolean containsPoint(float x, float y) {
		return pointList.containsPoint(x, y);
	}

	@Override
	public String toString() {
		StringBuffer sBuffer = new StringBuffer();

		for (int i = 0, len = pointList.polygon.size(); i < len; i++) {
			Point tempPoint = pointList.polygon.get(i);
			sBuffer.append("\n [" + tempPoint.posX + "," + tempPoint.posY + "]");
		}
		return sBuffer.append(startPoint.toString())
				.append(endPoint.toString()).toString();
	}

}
