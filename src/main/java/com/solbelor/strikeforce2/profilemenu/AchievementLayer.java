/*
 * Builds the achievement tab as a scrolling list of 22 rows and keeps a slider handle in step with
 * the scroll position. init resets the row counters, creates the rows in fixed bands (0–4 kills,
 * 5–7 headshots, 8–21 weapon unlocks), and hooks the slider to the scroller's progress callback.
 * update must come after init; it re-reads every row's state and re-lays out the list.
 */
package com.solbelor.strikeforce2.profilemenu;

import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.glengine3d.geometry.IntRect;
import com.solbelor.strikeforce2.gunshop.ConfirmPanel;
import com.solbelor.strikeforce2.gallery.scroll.GalleryScroller;
import com.solbelor.strikeforce2.gallery.scroll.ProgressListener;
import com.solbelor.strikeforce2.resource.SpriteManager.TextureLoader;

public class AchievementLayer {

	public Component scene;
	private GalleryScroller list;
	private SingleFrameSprite sliderHandle;
	private SingleFrameSprite sliderBar;
	private ProgressListener sliderListener;
	/**
	 * The size matches the loop bound of 22 in init and update.
	 */
	private AchievementItem[] items = new AchievementItem[22];

	public void init(Component parent) {
		// Resetting first makes the title textures of this batch start again at 0.
		AchievementItem.resetCounters();
		scene = new Component();
		parent.addChild(scene);

		// create list
		list = new GalleryScroller(799, 320, 5, 799, 60, 64, 0, 0, true, true,
				new IntRect(28, 111, 827, 453));
		scene.addChild(list);

		// fill list
		for (int i = 0; i < 22; i++) {
			if (i < 5) {
				items[i] = new AchievementItem(1, i);
			} else if (i < 8) {
				items[i] = new AchievementItem(0, i);
			} else {
				items[i] = new AchievementItem(2, i);
			}
			list.addItem(items[i]);
		}

		list.setLeftTop(28, 445);

		// slider
		sliderBar = scene.addSprite(TextureLoader
				.load("t_gun_shop_slider_bar"));
		sliderHandle = scene.addSprite(TextureLoader.load("t_gun_shop_slider"));
		sliderBar.setPosition(14, 409);
		sliderHandle.setPosition(15, 393);

		sliderListener = new ProgressListener() {
			@Override
			public void onProgress(float percent) {
				// Linear interpolation between the two public bounds: percent 0 gives 393, percent
				// 1 gives 208, and 0.5 gives 300.5.
				float y = sliderTop * (1 - percent) + sliderBottom * percent;
				sliderHandle.setPosition(sliderHandle.getX(), y);
			}
		};

		list.setProgressListener(sliderListener);

		this.pager = new ConfirmPanel(this.scene, 0);
		this.pager.layer.setCenter(854, 480);
		this.pager.updateHitArea();
	}

	public void update() {
		for (int i = 0; i < 22; i++) {
			items[i].updateState();
		}
		// The list is laid out again after the states change, then set active.
		list.initLayout();
		list.setActive(true);
	}

	/**
	 * These bounds are read on every progress callback, so changing them takes effect at the next
	 * scroll.
	 */
	public int sliderTop = 393;
	public int sliderBottom = 208;
	private ConfirmPanel pager; 

}
