package info.velrenex.android.card.klondike;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import info.velrenex.android.doran.ScreenView;

import info.velrenex.android.doran.ImageApp;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** Test host: the launcher Activity, its view, the main looper's ticks and a renderer. */
class Host {
	final ActivityController<KlondikeActivity> controller;
	final KlondikeActivity activity;
	final View view;
	/**
	 * Pixel coordinates in the tests refer to this 320x528 frame.
	 */
	final Bitmap frame = Bitmap.createBitmap(320, 528, Bitmap.Config.ARGB_8888);

	Host() {
		controller = Robolectric.buildActivity(KlondikeActivity.class).setup();
		activity = controller.get();
		// This is the content root, and the ScreenView is its first child.
		view = activity.findViewById(android.R.id.content);
	}

	static <T> T field(Object owner, String name) {
		return ReflectionHelpers.getField(owner, name);
	}

	ScreenView screenView() {
		return (ScreenView) ((android.view.ViewGroup) view).getChildAt(0);
	}

	ImageApp image() {
		return field(screenView(), "_image");
	}

	Record record() {
		return image().getRecord();
	}

	/** The running game screen's control, or null while the title shows. */
	GameControl control() {
		Object screen = field(screenView(), "_screen");
		// Private fields are read by name, so renaming _screen, _control, _state or _game breaks
		// these helpers.
		return screen == null ? null : field(screen, "_control");
	}

	int state() {
		return field(control(), "_state");
	}

	Game_Klondike game() {
		return field(control(), "_game");
	}

	KlondikeInfo pile(String name) {
		return field(game(), name);
	}

	/** Loads the title, taps Start and runs until the deal is done. */
	Host play() {
		// Waits up to 5 frames for the image set to return a record.
		until(() -> image().getRecord() != null, 5);
		tap(160, 381);
		// Dealing can take many frames, so up to 600 are allowed.
		until(() -> state() == GameControl.PLAY && (int) field(game(), "_state") == 2, 600);
		return this;
	}

	/** A drag from one point to another, then frames until the cards have landed. */
	void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		// A single MOVE jumps straight to the end point, so the game sees no positions in between.
		touch(MotionEvent.ACTION_MOVE, x2, y2);
		touch(MotionEvent.ACTION_UP, x2, y2);
		// Ten frames let dropped or refused cards finish moving.
		frames(10);
	}

	/** One loop period, then the frame rendered as the display would. */
	Bitmap frame() {
		// Idling the main looper for one loop period runs the tick posted for that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ScreenView.LOOP));
		view.draw(new Canvas(frame));
		return frame;
	}

	/** Runs frames until the condition holds; fails after max frames. */
	void until(BooleanSupplier done, int max) {
		for (int i = 0; i < max; i++) {
			frame();
			if (done.getAsBoolean()) return;
		}
		throw new AssertionError("not reached in " + max + " frames");
	}

	void frames(int n) {
		for (int i = 0; i < n; i++) frame();
	}

	void touch(int action, float x, float y) {
		activity.dispatchTouchEvent(event(action, x, y));
	}

	static MotionEvent event(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now, with meta state 0.
		return MotionEvent.obtain(now, now, action, x, y, 0);
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		frame();
	}

	void key(int code) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		frame();
	}

	void save(String path) throws Exception {
		try (FileOutputStream out = new FileOutputStream(path)) {
			frame.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
