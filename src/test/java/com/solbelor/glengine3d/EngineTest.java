package com.solbelor.glengine3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;

import com.solbelor.glengine3d.core.action.ActionPool;
import com.solbelor.glengine3d.core.action.Recyclable;
import com.solbelor.glengine3d.core.listener.touch.TouchListener;
import com.solbelor.glengine3d.core.scene.GameScene;
import com.solbelor.glengine3d.core.scene.SceneManager;
import com.solbelor.glengine3d.device.ScreenMetrics;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.glengine3d.texture.Texture;
import com.solbelor.glengine3d.texture.TextureManager;
import com.solbelor.glengine3d.texture.TextureRegion;
import com.solbelor.opengl.StandInGL;
import com.solbelor.strikeforce2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EngineTest {
	private final StandInGL gl = new StandInGL();
	private HashMap<String, TextureRegion> regions;
	private GameScene scene;

	@Before
	public void setUp() {
		Context context = RuntimeEnvironment.getApplication();
		// Touch y is turned to y up with this height: a tap at screen y 200 reaches the nodes at
		// 480 - 200 = 280.
		ScreenMetrics.updateSize(854, 480);
		TextureManager.releaseInstance();
		Texture texture = TextureManager.getInstance().loadTexture(context.getResources(), R.drawable.loading, null);
		regions = TextureManager.getInstance().loadAtlas(context, "loading.json", texture);
		// Clears the scenes of an earlier test, so drawFrame and dispatchTouch below reach only
		// the scene made here.
		SceneManager.destroy();
		scene = SceneManager.getInstance().createScene("test");
	}

	@Test
	public void atlasRegionsAreReadFromTheJsonAndUploadedOnTheGlThread() {
		TextureRegion word = regions.get("loading_word");
		assertEquals(160, word.getWidth());
		assertEquals(32, word.getHeight());
		assertEquals(0.5f, word.getV1(), 0.0001f);
		// The sheet is 256 pixels wide, so the 160-pixel word ends at u 160 / 256 = 0.625.
		assertEquals(160f / 256, word.getU2(), 0.0001f);
		// No GL id until uploadPending runs with a GL; both regions then share the one texture's
		// id.
		assertEquals(0, word.getGlId());
		assertTrue(TextureManager.getInstance().hasPending());
		TextureManager.getInstance().uploadPending(gl);
		assertTrue(word.getGlId() > 0);
		assertEquals(word.getGlId(), regions.get("load").getGlId());
	}

	@Test
	public void aTapGoesToTheTopmostNodeUnderItInDesignCoordinates() {
		// a layer is the size of the screen: its children are placed in screen coordinates
		Component layer = scene.getRoot();
		final List<String> taps = new ArrayList<String>();
		SingleFrameSprite below = new SingleFrameSprite(regions.get("load"));
		below.setPosition(427, 240);
		below.setTouchListener(listener(taps, "below"));
		SingleFrameSprite above = new SingleFrameSprite(regions.get("loading_word"));
		above.setPosition(427, 280);
		above.setTouchListener(listener(taps, "above"));
		layer.addChild(below);
		layer.addChild(above);

		tap(427, 200); // (427, 280) with y up: inside both
		tap(427, 280); // (427, 200): only the one below
		tap(100, 100); // outside both
		above.setVisible(false);
		tap(427, 200);
		// The first tap lands inside both nodes and goes only to the one added last, which is
		// drawn on top; the tap outside both is lost, and once the top one is hidden the same
		// point reaches the one below.
		assertEquals("[above 427,280, below 427,200, below 427,280]", taps.toString());

		touch(MotionEvent.ACTION_DOWN, 427, 280);
		// A press and a release at different points make no tap, so no listener runs.
		touch(MotionEvent.ACTION_UP, 100, 100); // released away from it
		assertEquals(3, taps.size());
	}

	@Test
	public void actionsRunOneStepAFrameAndTellWhenTheyAreDone() {
		SingleFrameSprite sprite = new SingleFrameSprite(regions.get("load_b"));
		scene.getRoot().addChild(sprite);
		final int[] finished = new int[1];
		sprite.setOnActionFinished(new Recyclable() {
			@Override
			public void recycle() {
				finished[0]++;
			}
		});
		// Moves from (0, 0) to (100, 50): the first frame brings x to 50, and by the third frame
		// the move is done, recycle has run once and the action group is cleared.
		ActionPool.getInstance().playMove(sprite, new int[] { 2 }, new float[] { 0, 0, 100, 50 });
		SceneManager.getInstance().drawFrame(gl);
		assertEquals(50, sprite.getX(), 0.001f);
		assertEquals(0, finished[0]);
		SceneManager.getInstance().drawFrame(gl);
		SceneManager.getInstance().drawFrame(gl);
		assertEquals(100, sprite.getX(), 0.001f);
		assertEquals(50, sprite.getY(), 0.001f);
		assertEquals(1, finished[0]);
		assertNull(sprite.getActionGroup());
	}

	private TouchListener listener(final List<String> taps, final String name) {
		return new TouchListener() {
			@Override
			public void onTouch(float x, float y) {
				taps.add(name + " " + (int) x + "," + (int) y);
			}
		};
	}

	private void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	private void touch(int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		SceneManager.getInstance().dispatchTouch(event);
		event.recycle();
	}
}
