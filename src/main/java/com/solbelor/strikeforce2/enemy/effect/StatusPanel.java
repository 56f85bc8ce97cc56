/*
 * Shows a pooled DigitLabel that reads "-c" plus the current gun's fireRate when primary is true,
 * or its accuracy otherwise. The label moves with a pooled action, and its action callback hides
 * it and returns it to the pool. init must run first, because root and pool are null before it.
 */
package com.solbelor.strikeforce2.enemy.effect;

import com.solbelor.glengine3d.core.action.ActionPool;
import com.solbelor.glengine3d.core.action.Recyclable;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.strikeforce2.pool.MissilePool;
import com.solbelor.strikeforce2.h.gun.GunManager;

public class StatusPanel
{
	public static Component root;

	private static MissilePool pool;
	
	public static void init(Component p)
	{
		root = new Component();
		pool = new MissilePool(0);
		p.addChild(root);
	}
	
	public static void show(boolean primary)
	{
		final DigitLabel digit = pool.takeMissile();
		
		if(primary)
		{
			// The label can only draw 0-9, /, g, c and -, so a fireRate of 12 becomes "-c12", with
			// every character in that set.
			digit.setText("-c"+GunManager.currentGun.fireRate);
		}
		else
		{
			digit.setText("-c"+GunManager.currentGun.accuracy);
		}
		
		root.addChild(digit.label);
		digit.label.setVisible(true);

		ActionPool.getInstance().playMove(digit.label, new int[] { 25 },
				new float[] { 750, 350, 750, 400 });
		digit.label.setActionCallback(new Recyclable()
		{
			@Override
			public void recycle()
			{
				digit.label.setVisible(false);
				StatusPanel.recycle(digit);
			}
		});
	}
	
	public static void recycle(DigitLabel d)
	{
		pool.recycle(d);
		root.removeChild(d.label);
	}
}
