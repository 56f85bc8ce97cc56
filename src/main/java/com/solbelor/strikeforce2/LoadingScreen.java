/*
 * Builds a loading screen inside a given scene component: a load icon, a word sprite and a row of
 * ten bar sprites, all added as its children. init stores the scene, centres it at (427, 240),
 * lays out the sprites and registers an update callback on the scene. That callback reads the
 * shared GameActivity.loadStep and swaps the first loadStep bar sprites to the progress texture.
 * update() then only calls scene.refresh(), so init must have run before it.
 */
package com.solbelor.strikeforce2;

import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.Sprite;
import com.solbelor.glengine3d.texture.TextureRegion;
import com.solbelor.strikeforce2.resource.SpriteManager;

public class LoadingScreen {
	private Component scene;
	private Sprite loadIcon;
	private Sprite loadingWord;
	private Sprite barSegment1;
	private Sprite barSegment2;
	private Sprite barSegment3;
	private Sprite barSegment4;
	private Sprite barSegment5;
	private Sprite barSegment6;
	private Sprite barSegment7;
	private Sprite barSegment8;
	private Sprite barSegment9;
	private Sprite barSegment10;
	/**
	 * Texture swapped onto bar segments as loading advances; kept as a field because the update
	 * callback reads it long after init returns.
	 */
	private TextureRegion progressImage;

	/**
	 * Sets up every sprite and the callback; the scene field is assigned only here, so init must
	 * precede update().
	 */
	public void init(Component scene) {
		this.scene = scene;
		// 设置显示屏中点
		this.scene.setPosition(427, 240);

		// 加载动态词
		loadIcon = new Sprite(SpriteManager.instance
				.getTexture("load"));
		loadingWord = new Sprite(SpriteManager.instance
				.getTexture("loading_word"));

		// One texture region gives all ten segments their starting look until setElement swaps it
		// per sprite.
		TextureRegion barTexture = SpriteManager.instance
				.getTexture("load_b");
		progressImage = SpriteManager.instance
				.getTexture("load_p");

		// 创建进度条
		barSegment1 = new Sprite(barTexture);
		barSegment2 = new Sprite(barTexture);
		barSegment3 = new Sprite(barTexture);
		barSegment4 = new Sprite(barTexture);
		barSegment5 = new Sprite(barTexture);
		barSegment6 = new Sprite(barTexture);
		barSegment7 = new Sprite(barTexture);
		barSegment8 = new Sprite(barTexture);
		barSegment9 = new Sprite(barTexture);
		barSegment10 = new Sprite(barTexture);

		// 画面上添加图标
		this.scene.addChild(loadIcon);
		this.scene.addChild(loadingWord);
		// Segments are added after the icon and the word, in order 1 to 10, matching their
		// left-to-right positions.
		this.scene.addChild(barSegment1);
		this.scene.addChild(barSegment2);
		this.scene.addChild(barSegment3);
		this.scene.addChild(barSegment4);
		this.scene.addChild(barSegment5);
		this.scene.addChild(barSegment6);
		this.scene.addChild(barSegment7);
		this.scene.addChild(barSegment8);
		this.scene.addChild(barSegment9);
		this.scene.addChild(barSegment10);

		// Segment n sits at x = 30 + 20·(n − 1) on y 11, so segment 1 is at 30 and segment 10 at
		// 210, each 20 units apart.
		barSegment1.moveTo(30, 11);
		barSegment2.moveTo(50, 11);
		barSegment3.moveTo(70, 11);
		barSegment4.moveTo(90, 11);
		barSegment5.moveTo(110, 11);
		barSegment6.moveTo(130, 11);
		barSegment7.moveTo(150, 11);
		barSegment8.moveTo(170, 11);
		barSegment9.moveTo(190, 11);
		barSegment10.moveTo(210, 11);

		// The word lines up with the first segment at x 30 and sits lower, at y 33.
		loadingWord.moveTo(30, 33);

		// fill as many bar segments as loading steps have been reached
		scene.setUpdateCallback(new Updatable() {
			@Override
			public void update() {
				// Runs on every scene update and re-applies the texture each time: loadStep 3 sets
				// segments 1–3. A value outside 1..10 matches no case, so nothing changes. No case
				// swaps a segment back, so filled segments stay filled if the step drops.
				switch (GameActivity.loadStep) {
				case 1:
					barSegment1.setElement(progressImage);
					break;
				case 2:
					barSegment1.setElement(progressImage);
					barSegment2.setElement(progressImage);
					break;
				case 3:
					barSegment1.setElement(progressImage);
					barSegment2.setElement(progressImage);
					barSegment3.setElement(progressImage);
					break;
				case 4:
					barSegment1.setElement(progressImage);
					barSegment2.setElement(progressImage);
					barSegment3.setElement(progressImage);
					barSegment4.setElement(progressImage);
					break;
				case 5:
					barSegment1.setElement(progressImage);
					barSegment2.setElement(progressImage);
					barSegment3.setElement(progressImage);
					barSegment4.setElement(progressImage);
					barSegment5.setElement(progressImage);
					break;
				case 6:
					barSegment1.setElement(progressImage);
					barSegment2.setElement(progressImage);
					barSegment3.setElement(progressImage);
					barSegment4.setElement(progressImage);
					barSegment5.setElement(progressImage);
					barSegment6.setElement(progressImage);
					break;
				case 7:
					barSegment1.setElement(progressImage);
					barSegment2.setElement(progressImage);
					barSegment3.setElement(progressImage);
					barSegment4.setElement(progressImage);
					barSegment5.setElement(progressImage);
					barSegment6.setElement(progressImage);
					barSegment7.setElement(progressImage);
					break;
				case 8:
					barSegment1.setElement(progressImage);
					barSegment2.setElement(progressImage);
					barSegment3.setElement(progressImage);
					barSegment4.setElement(progressImage);
					barSegment5.setElement(progressImage);
					barSegment6.setElement(progressImage);
					barSegment7.setElement(progressImage);
					barSegment8.setElement(progressImage);
					break;
				case 9:
					barSegment1.setElement(progressImage);
					barSegment2.setElement(progressImage);
					barSegment3.setElement(progressImage);
					barSegment4.setElement(progressImage);
					barSegment5.setElement(progressImage);
					barSegment6.setElement(progressImage);
					barSegment7.setElement(progressImage);
					barSegment8.setElement(progressImage);
					barSegment9.setElement(progressImage);
					break;
				case 10:
					barSegment1.setElement(progressImage);
					barSegment2.setElement(progressImage);
					barSegment3.setElement(progressImage);
					barSegment4.setElement(progressImage);
					barSegment5.setElement(progressImage);
					barSegment6.setElement(progressImage);
					barSegment7.setElement(progressImage);
					barSegment8.setElement(progressImage);
					barSegment9.setElement(progressImage);
					barSegment10.setElement(progressImage);
					break;
				}
			}
		});

	}

	/**
	 * Redraws the scene and so triggers the callback; scene is null until init runs.
	 */
	public void update() {
		scene.refresh();
	}
}
