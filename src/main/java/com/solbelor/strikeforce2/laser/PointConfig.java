/*
 * Holds a position, depth and scale read from a JSON object whose fields are numeric strings, with
 * y flipped as 480 minus the stored value.
 */
package com.solbelor.strikeforce2.laser;

import com.solbelor.strikeforce2.config.GameData;

import org.json.JSONException;
import org.json.JSONObject;

public class PointConfig
{
    public float pointX, pointY, pointZ;
    public float scale;

    @Override
    public String toString()
    {
        return "\nPoint4f:\n" + "x>>" + pointX + "\n" + "y>>" + pointY + "\n" + "z>>" + pointZ + "\n" + "scale>>"
                + scale;
    }

    public void readFromJson(JSONObject json) throws JSONException
    {
        pointX = GameData.parseFloat(json.getString("PX"));
        // For example, a PY of "100" is stored as 380.
        pointY = 480 - GameData.parseFloat(json.getString("PY"));
        pointZ = GameData.parseFloat(json.getString("D"));
        scale = GameData.parseFloat(json.getString("S"));
    }

}
