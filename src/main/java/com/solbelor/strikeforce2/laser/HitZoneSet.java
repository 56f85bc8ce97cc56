/*
 * Holds one scene's hit zones and their shared vertex map, and answers which zone a point falls
 * in. loadFromJson fills the point map before building zones, because each zone resolves its
 * vertices from it.
 */
package com.solbelor.strikeforce2.laser;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.solbelor.glengine3d.geometry.Point;
import com.solbelor.strikeforce2.config.GameData;
import com.solbelor.strikeforce2.util.DebugLog;

public class HitZoneSet {
	public ArrayList<HitZone> zones = new ArrayList<HitZone>();
	public HashMap<Integer, Point> points = new HashMap<Integer, Point>();

	public HitZone machineArea;
	public int hitMode;
	public float hitSpeed;
	public float hitScale;

	public boolean hitTest(float x, float y) {
		boolean found = false;
		for (int i = 0, len = zones.size(); i < len; i++) {
			HitZone zone = zones.get(i);
			// The first zone in list order that contains the point wins; on a miss the hit fields
			// keep their previous values.
			if (zone.containsPoint(x, y)) {
				found = true;
				zone.setCursor(x, y);
				zone.computeSpeed();
				hitSpeed = zone.getSpeed();
				hitScale = zone.getScale();
				hitMode = zone.mode;
				break;
			}
		}
		return found;
	}

	public void loadFromJson(JSONObject data) throws JSONException {

		JSONArray zonesArray = data.getJSONArray("AD");
		JSONArray pointsArray = data.getJSONArray("AP");

		for (int i = 0; i < pointsArray.length(); i++) {
			Point tempPoint = new Point();
			JSONObject pointObj = pointsArray.getJSONObject(i);
			float pointX = GameData.parseFloat(pointObj.getString("PX"));
			// Y is flipped against Geometry.HEIGHT: a stored value of 80 becomes 480 - 80 = 400.
			float pointY = Geometry.HEIGHT
					- GameData.parseFloat(pointObj.getString("PY"));
			int pointIndex = pointObj.getInt("PI");
			tempPoint.posX = pointX;
			tempPoint.posY = pointY;
			points.put(pointIndex, tempPoint);
		}

		for (int i = 0; i < zonesArray.length(); i++) {
			HitZone tempZone = new HitZone();
			tempZone.loadFromJson(zonesArray.getJSONObject(i));
			// A zone flagged with an image becomes machineArea instead of joining zones, so
			// hitTest never tests it; a later flagged zone replaces an earlier one.
			if (tempZone.hasImage) {
				DebugLog.logDefault("ISMachineArea");
				machineArea = tempZone;
			} else {
				zones.add(tempZone);
			}
		}
		DebugLog.logDefault("data1 -------> from json");
	}

	public void release() {
		for (int i = 0, len = zones.size(); i < len; i++) {
			HitZone zone = zones.get(i);
			zone.reset();
		}
		zones.clear();
	}
}
