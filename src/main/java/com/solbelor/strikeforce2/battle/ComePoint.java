/*
 * Represents a spawn point: a view node that spawned actors attach to, a rectangle that can drift,
 * the enemy type ids it accepts, and a done flag that BattleScene uses to skip it when picking
 * points. Binding an actor copies speed into scale, and reset clears both the flag and the
 * attached nodes.
 */
package com.solbelor.strikeforce2.battle;

import com.solbelor.glengine3d.scene.Component;
import com.solbelor.strikeforce2.enemy.BossActor;
import com.solbelor.strikeforce2.enemy.EnemyActor;

public class ComePoint
{
	public Component view;//root element for spawned enemies node
	/**
	 * Starts at 0.08 and is overwritten with speed whenever an actor is bound.
	 */
	public float scale = 0.08f;
	public boolean done = false;
	public float posLeft;
	public float posTop;
	public float posRight;
	public float posBottom;
	public float speed;
	public String label = "";
	public int index;
	public int[] typeIds;
	public float width;
	public float offsetX;
	public float offsetY;

	public ComePoint()
	{
		view = new Component();
	}

	public void bindTo(BossActor robot)
	{
		view.addChild(robot.updateList);
		robot.updateList.resetTransform();
		scale = speed;
	}

	public void bindActor(EnemyActor actor)
	{
		view.addChild(actor.eventList);
		actor.eventList.resetLayout();
		scale = speed;
	}

	public void detach(Component node)
	{
		view.removeChild(node);
	}

	public void markDone()
	{
		done = true;
	}

	public void setDone(boolean b)
	{
		done = b;
	}

	public void reset()
	{
		// Makes the point selectable again by collectAvailable.
		done = false;
		if (view != null)
		{
			view.clear();
		}
	}

	public boolean hasType(int targetType)
	{
		boolean found = false;
		// A linear scan; an empty array gives false.
		for (int i = 0; i < typeIds.length; i++)
		{
			int type = typeIds[i];
			if (targetType == type)
			{
				found = true;
				break;
			}
		}

		return found;
	}

	public void driftFast()
	{
		// Moves the whole rectangle by speed times (167, -231); for example, a speed of 0.1 shifts
		// left and right by 16.7 and top and bottom by -23.1.
		posLeft = posLeft + this.speed * 167.0f;
		posTop = posTop - this.speed * 231.0f;
		posRight = posRight + this.speed * 167.0f;
		posBottom = posBottom - this.speed * 231.0f;
	}

	public void driftSlow()
	{
		// The same shift with smaller factors; a speed of 0.1 gives 13.1 and -18.5.
		posLeft = posLeft + this.speed * 131.0f;
		posTop = posTop - this.speed * 185.0f;
		posRight = posRight + this.speed * 131.0f;
		posBottom = posBottom - this.speed * 185.0f;
	}

	@Override
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("Comepoint:");
		sb.append("x:" + posLeft);
		sb.append("y:" + posTop);
		sb.append(" type:");
		for (int i = 0; i < typeIds.length; i++)
		{
			sb.append(typeIds[i]);
			// Commas go only between ids, so {11, 12} prints as "11,12".
			if (i != typeIds.length - 1)
			{
				sb.append(",");
			}
		}
		return sb.toString();
	}

}
