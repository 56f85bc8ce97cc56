package com.solbelor.strikeforce2;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solbelor.glengine3d.core.scene.GameScene;
import com.solbelor.glengine3d.core.scene.SceneManager;
import com.solbelor.glengine3d.framework.GLGameActivity;
import com.solbelor.glengine3d.framework.GameRenderer;
import com.solbelor.glengine3d.scene.Sprite;
import com.solbelor.glengine3d.scene.node.sprite.text.TextLabel;
import com.solbelor.glengine3d.texture.TextureRegion;
import com.solbelor.opengl.StandInGL;
import com.solbelor.strikeforce2.resource.SpriteManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Plays the device for the game under Robolectric: starts the activities the
 * app starts, runs the GL thread of the game view with the OpenGL stand-in,
 * and turns taps, drags and keys into the events a device would send.
 */
public class Device {
	public static final int WIDTH = 854;
	public static final int HEIGHT = 480;

	private final StandInGL gl = new StandInGL();
	private final List<ActivityController<?>> controllers = new ArrayList<ActivityController<?>>();
	public Activity activity;
	private GameRenderer renderer;
	private long time;

	public Device() {
		// the device plays the game's sounds: every sound file is a playable medium
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				return new ShadowMediaPlayer.MediaInfo();
			}
		});
	}

	/** Launches the launcher page and follows the activities it starts. */
	public Device launch() {
		show(Robolectric.buildActivity(FirstPage.class).setup());
		return this;
	}

	public Device start(Class<? extends Activity> type, Intent intent) {
		show(Robolectric.buildActivity(type, intent).setup());
		return this;
	}

	private void show(ActivityController<?> controller) {
		controllers.add(controller);
		activity = (Activity) controller.get();
		idle();
		follow();
		if (activity instanceof GLGameActivity && renderer == null) {
			renderer = (GameRenderer) field(GLGameActivity.class, "renderer", activity);
			renderer.onSurfaceCreated(gl, null);
			renderer.onSurfaceChanged(gl, WIDTH, HEIGHT);
			idle();
		}
	}

	// the activity the current one started, if any
	private void follow() {
		Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
		if (next != null && next.getComponent() != null) {
			try {
				@SuppressWarnings("unchecked")
				Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
				show(Robolectric.buildActivity(type, next).setup());
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	public void idle() {
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	public Device frames(int count) {
		for (int i = 0; i < count && renderer != null; i++) {
			renderer.onDrawFrame(gl);
			idle();
		}
		follow();
		return this;
	}

	/** Draws frames until the condition holds, at most the given count. */
	public boolean framesUntil(int max, java.util.concurrent.Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < max; i++) {
			if (condition.call()) {
				return true;
			}
			frames(1);
			Thread.sleep(2);
		}
		return condition.call();
	}

	public Device tap(float x, float y) {
		Dialog dialog = dialog();
		if (dialog != null) {
			// a dialog on top takes the touch: the view under it is clicked
			View view = viewAt(dialog.getWindow().getDecorView(), x, y);
			if (view != null) {
				view.performClick();
			}
			idle();
			return frames(2);
		}
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(1);
		touch(MotionEvent.ACTION_UP, x, y);
		return frames(2);
	}

	public Device drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 5; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
			frames(1);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		return frames(2);
	}

	private void touch(int action, float x, float y) {
		time += 40;
		MotionEvent event = MotionEvent.obtain(0, time, action, x, y, 0);
		renderer.onTouchEvent(event);
		event.recycle();
	}

	public Device back() {
		time += 40;
		activity.dispatchKeyEvent(new KeyEvent(time, time, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
		activity.dispatchKeyEvent(new KeyEvent(time, time, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
		idle();
		return frames(1);
	}

	/** Starts an activity, service or broadcast of the manifest as Android would. */
	public Device send(String className, Map<String, String> extras, boolean activityIntent) throws Exception {
		android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(activity != null ? activity : app, className));
		for (Map.Entry<String, String> e : extras.entrySet()) {
			if (e.getValue().matches("-?\\d+")) {
				intent.putExtra(e.getKey(), Integer.parseInt(e.getValue()));
			} else {
				intent.putExtra(e.getKey(), e.getValue());
			}
		}
		Class<?> type = Class.forName(className);
		if (Activity.class.isAssignableFrom(type)) {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> a = (Class<? extends Activity>) type;
			show(Robolectric.buildActivity(a, intent).setup());
		} else if (android.app.Service.class.isAssignableFrom(type)) {
			@SuppressWarnings("unchecked")
			Class<? extends android.app.Service> s = (Class<? extends android.app.Service>) type;
			Robolectric.buildService(s, intent).create().startCommand(0, 1);
		} else {
			// a broadcast carries the action the manifest declares for its receiver
			List<android.content.IntentFilter> filters = Shadows.shadowOf(app.getPackageManager())
					.getIntentFiltersForReceiver(intent.getComponent());
			if (!filters.isEmpty()) {
				intent.setAction(filters.get(0).getAction(0));
			}
			android.content.BroadcastReceiver receiver = (android.content.BroadcastReceiver) type.newInstance();
			receiver.onReceive(app, intent);
			// the service the receiver started
			Intent service = Shadows.shadowOf(app).getNextStartedService();
			if (service != null) {
				@SuppressWarnings("unchecked")
				Class<? extends android.app.Service> s = (Class<? extends android.app.Service>) Class.forName(service.getComponent().getClassName());
				Robolectric.buildService(s, service).create().startCommand(0, 1);
			}
		}
		idle();
		return this;
	}

	/** The Android dialog showing over the game, if any. */
	public Dialog dialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).isShowing()) {
				return shown.get(i);
			}
		}
		return null;
	}

	private static View viewAt(View view, float x, float y) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		int[] at = new int[2];
		view.getLocationOnScreen(at);
		if (x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
			return null;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = group.getChildCount() - 1; i >= 0; i--) {
				View hit = viewAt(group.getChildAt(i), x, y);
				if (hit != null) {
					return hit;
				}
			}
		}
		return view.isClickable() ? view : null;
	}

	// the visible views of a dialog: texts, fields and buttons with their screen rectangles
	private static void listViews(View view, List<String> lines) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			int[] at = new int[2];
			view.getLocationOnScreen(at);
			String kind = view instanceof Button ? "button" : view instanceof EditText ? "field" : "text";
			lines.add(String.format("dialog %s \"%s\" at %d,%d %dx%d", kind, ((TextView) view).getText(), at[0], at[1],
					view.getWidth(), view.getHeight()));
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				listViews(group.getChildAt(i), lines);
			}
		}
	}

	/** Each visible node, in draw order, with its region name or text and its screen rectangle. */
	public List<String> screen() {
		Map<TextureRegion, String> names = new IdentityHashMap<TextureRegion, String>();
		while (SpriteManager.instance != null) {
			try {
				// the loading thread may be filling the regions still
				for (Map.Entry<String, TextureRegion> e : SpriteManager.instance.regions.entrySet()) {
					names.put(e.getValue(), e.getKey());
				}
				break;
			} catch (java.util.ConcurrentModificationException e) {
				names.clear();
			}
		}
		List<String> lines = new ArrayList<String>();
		@SuppressWarnings("unchecked")
		List<Object> scenes = (List<Object>) field(SceneManager.class, "scenes", SceneManager.getInstance());
		for (Object scene : scenes) {
			if (scene instanceof GameScene && ((GameScene) scene).isActive()) {
				list(((GameScene) scene).root, names, lines);
			}
		}
		if (dialog() != null) {
			listViews(dialog().getWindow().getDecorView(), lines);
		}
		return lines;
	}

	private void list(Sprite node, Map<TextureRegion, String> names, List<String> lines) {
		if (!node.isVisible() || !node.isEnabled()) {
			return;
		}
		String what = null;
		if (node instanceof TextLabel) {
			Object text = field(TextLabel.class, "text", node);
			what = text == null ? null : "text \"" + text + "\"";
		} else if (element(node) != null) {
			what = names.containsKey(element(node)) ? names.get(element(node)) : "region";
		}
		if (what != null) {
			Object state = field(Sprite.class, "renderState", node);
			float x = (Float) field(state.getClass(), "translateX", state);
			float y = (Float) field(state.getClass(), "translateY", state);
			float w = (Float) field(Sprite.class, "width", node) * Math.abs((Float) field(state.getClass(), "scaleX", state));
			float h = (Float) field(Sprite.class, "height", node) * Math.abs((Float) field(state.getClass(), "scaleY", state));
			float alpha = (Float) field(state.getClass(), "alpha", state);
			if (alpha > 0) {
				lines.add(String.format("%s at %d,%d %dx%d", what, Math.round(x - w / 2), Math.round(HEIGHT - y - h / 2),
						Math.round(w), Math.round(h)));
			}
		}
		@SuppressWarnings("unchecked")
		List<Sprite> children = new ArrayList<Sprite>((List<Sprite>) field(Sprite.class, "children", node));
		for (Sprite child : children) {
			list(child, names, lines);
		}
	}

	private static TextureRegion element(Sprite node) {
		try {
			return node.getElement();
		} catch (NullPointerException e) {
			return null; // a sprite that has no region yet
		}
	}

	/** Whether the screen shows a node with this region name or text. */
	public boolean shows(String what) {
		for (String line : screen()) {
			if (line.startsWith(what + " at ") || line.startsWith("text \"" + what + "\"")) {
				return true;
			}
		}
		return false;
	}

	/** The centre of the first visible node with this region name, as screen coordinates. */
	public float[] find(String region) {
		for (String line : screen()) {
			if (line.startsWith(region + " at ")) {
				String[] p = line.substring(region.length() + 4).split("[ ,x]");
				return new float[] { Integer.parseInt(p[0]) + Integer.parseInt(p[2]) / 2f,
						Integer.parseInt(p[1]) + Integer.parseInt(p[3]) / 2f };
			}
		}
		return null;
	}

	public Device tap(String region) {
		float[] p = find(region);
		if (p == null) {
			throw new AssertionError(region + " is not on the screen: " + screen());
		}
		return tap(p[0], p[1]);
	}

	public void destroy() {
		for (int i = controllers.size() - 1; i >= 0; i--) {
			controllers.get(i).pause().stop().destroy();
		}
		controllers.clear();
		renderer = null;
	}

	static Object field(Class<?> type, String name, Object target) {
		try {
			Field f = type.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(target);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The visible views of a plain (not game-view) activity and of a dialog over it, listed as screen() lists a dialog's. */
	public List<String> views() {
		List<String> lines = new ArrayList<String>();
		listViews(activity.getWindow().getDecorView(), lines);
		if (dialog() != null) {
			listViews(dialog().getWindow().getDecorView(), lines);
		}
		return lines;
	}

	/** Clicks the view that shows this text: in the dialog on top, else in the activity. */
	public Device press(String text) {
		View root = dialog() != null ? dialog().getWindow().getDecorView() : activity.getWindow().getDecorView();
		ArrayList<View> found = new ArrayList<View>();
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		for (View view : found) {
			if (view.isShown() && text.equals(((TextView) view).getText().toString())) {
				view.performClick();
				idle();
				return frames(2);
			}
		}
		throw new AssertionError(text + " is not shown: " + views());
	}

	/** Types the text into the field with this hint. */
	public Device type(String hint, String text) {
		List<View> views = new ArrayList<View>();
		views.add(activity.getWindow().getDecorView());
		for (int i = 0; i < views.size(); i++) {
			View view = views.get(i);
			if (view instanceof EditText && hint.equals(String.valueOf(((EditText) view).getHint()))) {
				((EditText) view).setText(text);
				return this;
			}
			for (int j = 0; view instanceof ViewGroup && j < ((ViewGroup) view).getChildCount(); j++) {
				views.add(((ViewGroup) view).getChildAt(j));
			}
		}
		throw new AssertionError("no field " + hint + ": " + views());
	}

	/** Keeps a finger on the point for the given frames, then lifts it. */
	public Device hold(float x, float y, int count) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(count);
		touch(MotionEvent.ACTION_UP, x, y);
		return frames(2);
	}

	/** Types the text into the first field of the dialog on top. */
	public Device type(String text) {
		EditText field = field(dialog().getWindow().getDecorView());
		field.setText(text);
		idle();
		return this;
	}

	private static EditText field(View view) {
		if (view instanceof EditText) {
			return (EditText) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				EditText field = field(((ViewGroup) view).getChildAt(i));
				if (field != null) {
					return field;
				}
			}
		}
		return null;
	}
}
