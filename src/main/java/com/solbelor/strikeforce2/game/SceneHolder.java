/*
 * Wraps the game scene's root component and names it "Game". It creates the EnemySpawner that
 * GameManager reads as hud. It also registers an updater that advances RandomOffset on every
 * update and applies offsetX and offsetY to the whole scene.
 */
package com.solbelor.strikeforce2.game;

import android.app.Activity;

import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.glengine3d.core.scene.GameScene;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.strikeforce2.battle.EnemySpawner;
import com.solbelor.strikeforce2.scene.battle.RandomOffset;

public class SceneHolder {
	/**
	 * The field is final, so show and hide always act on the root captured in the constructor.
	 */
	public final Component scene;
	public EnemySpawner hud;

	public SceneHolder(GameScene gameScene, Activity activity) {
		// RandomOffset is initialised here, before the updater below can call RandomOffset.update.
		RandomOffset.init();

		scene = gameScene.getRoot();

		hud = new EnemySpawner(scene);

		scene.setName("Game");

		scene.addUpdater(new Updatable() {
			@Override
			public void update() {
				RandomOffset.update();
				scene.setOffset(RandomOffset.offsetX, RandomOffset.offsetY);
			}
		});
	}

	public void show() {
		scene.setVisible(true);
	}

	public void hide() {
		scene.setVisible(false);
	}
}
