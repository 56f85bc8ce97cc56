package com.solbelor.strikeforce2;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solbelor.glengine3d.batch.quad.QuadUtils;
import com.solbelor.glengine3d.core.scene.GameScene;
import com.solbelor.glengine3d.core.scene.SceneManager;
import com.solbelor.glengine3d.framework.GLGameActivity;
import com.solbelor.glengine3d.framework.GameRenderer;
import com.solbelor.glengine3d.render2.RenderState;
import com.solbelor.glengine3d.scene.Sprite;
import com.solbelor.glengine3d.scene.node.sprite.text.TextLabel;
import com.solbelor.glengine3d.scene.node.sprite.textured.AnimationPlayer;
import com.solbelor.glengine3d.scene.node.sprite.textured.frame.TexturedFrameSequence;
import com.solbelor.glengine3d.texture.TextureRegion;
import com.solbelor.opengl.StandInGL;
import com.solbelor.strikeforce2.config.GameData;
import com.solbelor.strikeforce2.data.GameDatabase;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.h.gun.GunManager;
import com.solbelor.strikeforce2.h.gun.WeaponCatalog;
import com.solbelor.strikeforce2.profile.PlayerProfile;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.shop.ShopPopup;
import com.solbelor.strikeforce2.util.AnimatedSprite;
import com.solbelor.strikeforce2.util.AnimationSprite;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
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
	private final List<ActivityController<?>> stopped = new ArrayList<ActivityController<?>>();
	public Activity activity;
	private GameRenderer renderer;
	private long time;
	// what happened outside the game screen, not told yet: alarms delivered, what the game opened outside itself
	private final List<String> events = new ArrayList<String>();
	private final List<Notification> told = new ArrayList<Notification>();
	private int toasts;
	private long skipped; // the time the clock has been moved on
	private final Map<ShadowAlarmManager.ScheduledAlarm, Long> setAt = new IdentityHashMap<ShadowAlarmManager.ScheduledAlarm, Long>(); // skipped when set

	// the game keeps the player in static fields: a new process starts them from their first values
	private static final Map<Field, Object> FIRST_VALUES = new HashMap<Field, Object>();
	static {
		for (Class<?> type : new Class<?>[] { PlayerProfile.class, GameState.class, GameDatabase.class, GameData.class, WeaponCatalog.class, GunManager.class,
				com.solbelor.bannerad.AdManager.class, ShopPopup.class, GoldAdManager.class }) {
			for (Field field : type.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
					field.setAccessible(true);
					try {
						FIRST_VALUES.put(field, copy(field.get(null)));
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static Object copy(Object value) {
		if (value instanceof ArrayList) {
			return new ArrayList((ArrayList) value);
		}
		if (value instanceof HashMap) {
			return new HashMap((HashMap) value);
		}
		if (value != null && value.getClass().isArray()) {
			Object array = Array.newInstance(value.getClass().getComponentType(), Array.getLength(value));
			System.arraycopy(value, 0, array, 0, Array.getLength(value));
			return array;
		}
		return value;
	}

	public static void restoreFirstValues() throws IllegalAccessException {
		for (Map.Entry<Field, Object> e : FIRST_VALUES.entrySet()) {
			e.getKey().set(null, copy(e.getValue()));
		}
	}

	public Device() {
		// the device plays the game's sounds: every sound file is a playable medium
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				return new ShadowMediaPlayer.MediaInfo();
			}
		});
		// as on a phone, its storage is mounted
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Launches the launcher page and follows the activities it starts. */
	public Device launch() {
		show(Robolectric.buildActivity(FirstPage.class).setup());
		return this;
	}

	/** Starts the activity as Android does: one declared singleTask that is running already comes to the front with the
	 * intent, and the activities above it finish; otherwise a new one is shown. */
	public Device start(Class<? extends Activity> type, Intent intent) {
		ActivityController<?> running = null;
		for (ActivityController<?> controller : controllers) {
			running = controller.get().getClass() == type ? controller : running;
		}
		if (running == null || intent.resolveActivityInfo(RuntimeEnvironment.getApplication().getPackageManager(), 0).launchMode != ActivityInfo.LAUNCH_SINGLE_TASK) {
			show(Robolectric.buildActivity(type, intent).setup());
			return this;
		}
		for (ActivityController<?> above; (above = controllers.get(controllers.size() - 1)) != running;) {
			((Activity) above.get()).finish();
			events.add(close(above));
		}
		running.newIntent(intent);
		activity = (Activity) running.get();
		resume();
		return this;
	}

	private void show(ActivityController<?> controller) {
		if (!controllers.isEmpty()) {
			stop(controllers.get(controllers.size() - 1)); // the activity it covers
		}
		controllers.add(controller);
		activity = (Activity) controller.get();
		idle();
		follow();
		if (activity instanceof GLGameActivity && renderer != field(GLGameActivity.class, "renderer", activity)) {
			surface();
		}
	}

	// the GL thread of the game view: its surface is made, then sized to the screen
	private void surface() {
		renderer = (GameRenderer) field(GLGameActivity.class, "renderer", activity);
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, WIDTH, HEIGHT);
		idle();
	}

	// the app's activity on top is stopped (the app is in the background) or there is none (the app is closed)
	private boolean background() {
		return controllers.isEmpty() || stopped.contains(controllers.get(controllers.size() - 1));
	}

	private void stop(ActivityController<?> controller) {
		if (!stopped.contains(controller)) {
			controller.pause().stop();
			stopped.add(controller);
		}
	}

	// the activities started: the app's own are shown (its launcher intent brings the running app to the front),
	// the others open outside the game
	private void follow() {
		for (Intent next; (next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
			Class<?> type;
			try {
				type = Class.forName(next.getComponent().getClassName());
			} catch (Exception e) {
				type = Object.class;
			}
			if (next.hasCategory(Intent.CATEGORY_LAUNCHER) && !controllers.isEmpty()) {
				resume();
			} else if (Activity.class.isAssignableFrom(type)) {
				@SuppressWarnings("unchecked")
				Class<? extends Activity> a = (Class<? extends Activity>) type;
				start(a, next);
			} else {
				events.add("opens " + next.getAction() + " " + next.getDataString());
			}
		}
	}

	/** The home key: the activity on top goes to the background. */
	public Device home() {
		stop(controllers.get(controllers.size() - 1));
		idle();
		return this;
	}

	/** Back from the background, as the app's icon brings it: the activity on top starts again, its game view gets a new surface. */
	public Device resume() {
		ActivityController<?> top = controllers.get(controllers.size() - 1);
		if (stopped.remove(top)) {
			top.restart().resume();
			if (activity instanceof GLGameActivity) {
				surface();
			}
		}
		return frames(1);
	}

	/** The game closed and started again on the same install, as a new process: the saved data stay. */
	public Device restart() throws Exception {
		destroy();
		ShadowDialog.reset(); // the closed game's windows went with it
		restoreFirstValues();
		return launch();
	}

	/** Moves the clock on by the hours and delivers the alarms then due. */
	public Device later(int hours) {
		ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
		// the game set each alarm from the machine's clock, which has not seen the hours moved before it was set
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			setAt.putIfAbsent(alarm, skipped);
		}
		skipped += hours * AlarmManager.INTERVAL_HOUR;
		ShadowSystemClock.advanceBy(Duration.ofHours(hours));
		for (ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<ShadowAlarmManager.ScheduledAlarm>(alarms.getScheduledAlarms())) {
			if (alarm.getTriggerAtMs() <= System.currentTimeMillis() + skipped - setAt.get(alarm)) {
				events.add("alarm " + Shadows.shadowOf(alarm.operation).getSavedIntent().getAction());
				alarms.fireAlarm(alarm);
			}
		}
		idle();
		return frames(1);
	}

	private static NotificationManager notifications() {
		return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** The notifications posted, numbered, with their title and text. */
	public List<String> posted() {
		List<String> lines = new ArrayList<String>();
		for (StatusBarNotification posted : notifications().getActiveNotifications()) {
			Notification n = posted.getNotification();
			List<CharSequence> texts = new ArrayList<CharSequence>();
			if (n.contentView != null) { // drawn by its own layout: the texts it shows
				texts(n.contentView.apply(RuntimeEnvironment.getApplication(), null), texts);
			} else {
				texts.add(n.extras.getCharSequence(Notification.EXTRA_TITLE));
				texts.add(n.extras.getCharSequence(Notification.EXTRA_TEXT));
			}
			lines.add(String.format("notification %d \"%s\": \"%s\"", lines.size() + 1, texts.get(0), texts.get(1)));
		}
		return lines;
	}

	private static void texts(View view, List<CharSequence> found) {
		if (view instanceof TextView) {
			found.add(((TextView) view).getText());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts(((ViewGroup) view).getChildAt(i), found);
		}
	}

	/** Opens the numbered notification (its content intent), as a tap on it does. */
	public Device open(int number) throws Exception {
		StatusBarNotification posted = notifications().getActiveNotifications()[number - 1];
		if ((posted.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0) {
			notifications().cancel(posted.getTag(), posted.getId());
		}
		posted.getNotification().contentIntent.send();
		idle();
		follow();
		return frames(1);
	}

	/** What happened outside the game screen since the last call: notifications posted, toasts, what the game opened outside
	 * itself, alarms delivered and the activities that finished (the one below comes back). */
	public List<String> news() {
		follow();
		List<String> lines = new ArrayList<String>(events);
		events.clear();
		StatusBarNotification[] active = notifications().getActiveNotifications();
		for (int i = 0; i < active.length; i++) {
			if (!told.contains(active[i].getNotification())) {
				told.add(active[i].getNotification());
				lines.add(posted().get(i));
			}
		}
		List<Toast> shown = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		for (; toasts < shown.size(); toasts++) {
			lines.add("toast \"" + field(ShadowToast.class, "text", Shadows.shadowOf(shown.get(toasts))) + "\"");
		}
		for (int i = controllers.size() - 1; i >= 0; i--) {
			ActivityController<?> controller = controllers.get(i);
			if (((Activity) controller.get()).isFinishing()) {
				lines.add(close(controller));
				if (controller.get() == activity) {
					renderer = null;
					if (!controllers.isEmpty()) {
						activity = (Activity) controllers.get(controllers.size() - 1).get();
						resume();
					}
				}
			}
		}
		return lines;
	}

	// a finishing activity is stopped, if it is not yet, and destroyed
	private String close(ActivityController<?> controller) {
		if (!stopped.remove(controller)) {
			controller.pause().stop();
		}
		controller.destroy();
		controllers.remove(controller);
		return "finished " + controller.get().getClass().getSimpleName();
	}

	public void idle() {
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	public Device frames(int count) {
		for (int i = 0; i < count && renderer != null && activity instanceof GLGameActivity && !background(); i++) {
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
		if (dialog != null || !(activity instanceof GLGameActivity)) {
			// a dialog or a plain activity on top takes the touch: the view under it is clicked
			View view = viewAt((dialog != null ? dialog.getWindow() : activity.getWindow()).getDecorView(), x, y);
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
			start(a, intent);
		} else if (android.app.Service.class.isAssignableFrom(type)) {
			@SuppressWarnings("unchecked")
			Class<? extends android.app.Service> s = (Class<? extends android.app.Service>) type;
			runService(s, intent);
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
				runService(s, service);
			}
		}
		idle();
		return this;
	}

	// the service run, and the work it handed to threads of its own waited for
	private static void runService(Class<? extends android.app.Service> type, Intent intent) throws InterruptedException {
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		Robolectric.buildService(type, intent).create().startCommand(0, 1);
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (!before.contains(thread)) {
				thread.join(10000);
			}
		}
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

	// the visible views of a dialog or an activity: texts, fields (with their hints) and buttons with their screen rectangles
	private static void listViews(View view, String where, List<String> lines) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			int[] at = new int[2];
			view.getLocationOnScreen(at);
			String kind = view instanceof Button ? "button" : view instanceof EditText ? "field" : "text";
			CharSequence hint = ((TextView) view).getHint();
			lines.add(String.format("%s %s \"%s\" at %d,%d %dx%d%s", where, kind, ((TextView) view).getText(), at[0], at[1],
					view.getWidth(), view.getHeight(), hint == null ? "" : " hint \"" + hint + "\""));
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				listViews(group.getChildAt(i), where, lines);
			}
		}
	}

	/** Each node drawn, in draw order, with its region or frame name or its text and its drawn rectangle; a plain
	 * activity's views instead when one is on top; then the views of a dialog on top. */
	public List<String> screen() {
		if (background()) {
			return new ArrayList<String>();
		}
		if (!(activity instanceof GLGameActivity)) {
			return views();
		}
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
			listViews(dialog().getWindow().getDecorView(), "dialog", lines);
		}
		return lines;
	}

	private void list(Sprite node, Map<TextureRegion, String> names, List<String> lines) {
		if (!node.isVisible() || !node.isEnabled()) {
			return;
		}
		RenderState state = (RenderState) field(Sprite.class, "renderState", node);
		TextureRegion region = drawn(node);
		if (node instanceof TextLabel) {
			Object text = field(TextLabel.class, "text", node);
			float w = (Float) field(Sprite.class, "width", node) * Math.abs(state.scaleX);
			float h = (Float) field(Sprite.class, "height", node) * Math.abs(state.scaleY);
			if (text != null && state.alpha > 0) {
				lines.add(String.format("text \"%s\" at %d,%d %dx%d", text, Math.round(state.translateX - w / 2),
						Math.round(HEIGHT - state.translateY - h / 2), Math.round(w), Math.round(h)));
			}
		} else if (region != null && state.alpha > 0 && state.zOrder > 0) {
			// the quad the engine draws (its part of the region, scaled, turned and moved), cut to the node's clip (0 wide when cut away)
			float[] v = new float[8];
			QuadUtils.computeVertices(v, region, state);
			float left = Math.min(Math.min(v[0], v[2]), Math.min(v[4], v[6]));
			float right = Math.max(Math.max(v[0], v[2]), Math.max(v[4], v[6]));
			float bottom = Math.min(Math.min(v[1], v[3]), Math.min(v[5], v[7]));
			float top = Math.max(Math.max(v[1], v[3]), Math.max(v[5], v[7]));
			if (!state.blend.color.isEmpty()) {
				left = Math.max(left, state.blend.color.x);
				bottom = Math.max(bottom, state.blend.color.y);
				right = Math.min(right, state.blend.color.width);
				top = Math.min(top, state.blend.color.height);
			}
			lines.add(String.format("%s at %d,%d %dx%d", names.containsKey(region) ? names.get(region) : "region", Math.round(left),
					Math.round(HEIGHT - top), Math.round(Math.max(0, right - left)), Math.round(Math.max(0, top - bottom))));
		}
		@SuppressWarnings("unchecked")
		List<Sprite> children = new ArrayList<Sprite>((List<Sprite>) field(Sprite.class, "children", node));
		for (Sprite child : children) {
			list(child, names, lines);
		}
	}

	// the region the node draws: the frame its animation shows, or its element
	private static TextureRegion drawn(Sprite node) {
		if (node instanceof AnimationSprite) {
			AnimatedSprite frame = ((AnimationSprite) node).current;
			return frame == null ? null : frame.getTextureRegion();
		}
		if (node instanceof AnimationPlayer) {
			TexturedFrameSequence sequence = (TexturedFrameSequence) field(AnimationPlayer.class, "currentSequence", node);
			return sequence == null ? null : sequence.currentElement();
		}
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

	/** The drawn rectangle of the first node with this name (a region, or text "..."): left, top, width, height. */
	public int[] drawn(String name) {
		int[] rect = rectangle(name);
		if (rect == null) {
			throw new AssertionError(name + " is not drawn: " + screen());
		}
		return rect;
	}

	/** The centre of the first visible node with this region name, as screen coordinates. */
	public float[] find(String region) {
		int[] rect = rectangle(region);
		return rect == null ? null : new float[] { rect[0] + rect[2] / 2f, rect[1] + rect[3] / 2f };
	}

	private int[] rectangle(String name) {
		for (String line : screen()) {
			if (line.startsWith(name + " at ")) {
				String[] p = line.substring(name.length() + 4).split("[ ,x]");
				return new int[] { Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]), Integer.parseInt(p[3]) };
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
			if (!stopped.contains(controllers.get(i))) {
				controllers.get(i).pause().stop();
			}
			controllers.get(i).destroy();
		}
		controllers.clear();
		stopped.clear();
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
		listViews(activity.getWindow().getDecorView(), "view", lines);
		if (dialog() != null) {
			listViews(dialog().getWindow().getDecorView(), "dialog", lines);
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

	/** Types the text into the field with this hint, of the dialog on top or else of the activity. */
	public Device type(String hint, String text) {
		List<View> views = new ArrayList<View>();
		views.add(dialog() != null ? dialog().getWindow().getDecorView() : activity.getWindow().getDecorView());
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
