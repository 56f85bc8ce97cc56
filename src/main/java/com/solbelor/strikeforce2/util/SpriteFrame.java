package com.solbelor.strikeforce2.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One frame of a TexturePacker sheet: where it sits in the sheet and how it
 * was trimmed from its source image, in design pixels.
 */
public class SpriteFrame
{
	public String name;
	public float x;
	public float y;
	public float width;
	public float height;
	public boolean rotated;
	public boolean trimmed;
	// where the trimmed frame sits inside its source image
	public float offsetX;
	public float offsetY;
	public float sourceWidth;
	public float sourceHeight;

	public void parse(JSONObject node, float scale) throws JSONException
	{
		JSONObject frame = node.getJSONObject("frame");
		x = frame.getInt("x") * scale;
		y = frame.getInt("y") * scale;
		width = frame.getInt("w") * scale;
		height = frame.getInt("h") * scale;
		rotated = node.optBoolean("rotated");
		trimmed = node.optBoolean("trimmed");
		JSONObject source = node.optJSONObject("spriteSourceSize");
		if (source != null)
		{
			offsetX = source.getInt("x") * scale;
			offsetY = source.getInt("y") * scale;
		}
		JSONObject size = node.optJSONObject("sourceSize");
		sourceWidth = size != null ? size.getInt("w") * scale : width;
		sourceHeight = size != null ? size.getInt("h") * scale : height;
	}
}
