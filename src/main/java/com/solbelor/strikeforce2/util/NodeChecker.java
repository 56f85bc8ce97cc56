/*
 * Explains why a sprite may not show up, or what covers a screen rectangle, by checking the sprite
 * against the scene given to setScene. checkNode runs its checks in a fixed order and returns the
 * message for the first check that fails, or okMessage if none does. checkRegion hit-tests a
 * rectangle from the scene root and names the node found there. Both share the one static
 * hitResult, resetting and refilling it on each call, so one call's result is overwritten by the
 * next.
 */
package com.solbelor.strikeforce2.util;

import com.solbelor.glengine3d.core.scene.GameScene;
import com.solbelor.glengine3d.scene.Sprite;
import com.solbelor.glengine3d.util2.RenderState;

public class NodeChecker
{
	public static String invisibleMessage = "node or father isVisible is false:";
	public static String colorMessage = "node's Color is 0";
	public static String notAddedMessage = "node's is not add to father node";
	public static String outOfScreenMessage = "node's position is out of Screen";
	public static String coveredMessage = "node is covered by:";
	public static String fatherCoveredMessage = "node's father is Covered By other:";
	public static String maskedMessage = "node is masked by it self,maybe fathed is too ";
	public static String trimmedMessage = "node is trim by other node:";
	public static String tooSmallMessage = "node's size is too small, do you forget set region?";
	public static String pausedMessage = "node or father's is paused:";
	public static String untouchableMessage = "node or father is untouchable, forget setClick?:";
	public static String coverByMessage = "node is cover by:";

	public static String okMessage = "Sorry I can't help you,every thing seems ok.";
	public static GameScene renderer;
	public static RenderState hitResult;

	/**
	 * Must run before checkNode or checkRegion, because both read renderer and hitResult, which
	 * are null until this sets them.
	 */
	public static void setScene(GameScene renderer)
	{
		NodeChecker.renderer = renderer;
		hitResult = new RenderState();
	}

	public static String checkNode(Sprite node)
	{
		hitResult.reset();
		hitResult.texture = node;
		// Attachment is checked first, so a detached node gets notAddedMessage even if it would
		// also fail later checks.
		if (!node.isAttachedTo(renderer.root))
		{
			return notAddedMessage;
		}
		if (!node.isVisible(hitResult))
		{
			// A null name means isVisible could not name the hidden node or ancestor, so the bare
			// message is returned.
			if (hitResult.name != null)
			{
				return invisibleMessage + hitResult.name;
			}
			else
			{
				return invisibleMessage;
			}
		}
		if (node.isColorZero())
		{
			return colorMessage;
		}
		// screen bounds are 854 x 480
		if (node.getX() < 0 || node.getX() > 854 || node.getY() < 0 || node.getY() > 480)
		{
			return outOfScreenMessage;
		}
		// The cover test is run on the scene root, not on the node; the covering node's name is
		// read back from hitResult.
		if (renderer.root.isCovered(hitResult))
		{
			return coveredMessage + hitResult.name;
		}

		if (node.isMasked())
		{
			return maskedMessage;
		}

		// A side of 2 or less is read as an unset size, e.g. a node of 2 x 100 fails here.
		if (node.getWidth() <= 2 || node.getHeight() <= 2)
		{
			return tooSmallMessage;
		}

		return okMessage;
	}

	public static String checkRegion(float left, float top, float right, float bottom)
	{
		hitResult.reset();
		renderer.root.hitTest(left, top, right, bottom, hitResult);

		// A non-null mask after hitTest is reported by name; otherwise the region counts as clear.
		if (hitResult.mask != null)
		{
			return coverByMessage + hitResult.mask.getName();
		}

		return okMessage;
	}

}
