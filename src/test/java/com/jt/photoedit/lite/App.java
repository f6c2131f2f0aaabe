/*
 * Base for the Robolectric tests. Before each test it marks external storage as mounted and builds
 * main through create, start and resume. Its helpers click views, list items and dialog buttons,
 * and each one drains the main looper so posted work has run before any assertion.
 */
package com.jt.photoedit.lite;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.widget.AdapterView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Starts main as the launcher does and taps through it as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class App {
	/** The default photo (drawable mg) and frame1's ring. */
	static final int PHOTO = Color.rgb(90, 140, 190);
	static final int FRAME1 = Color.rgb(216, 32, 32);

	main app;

	@Before
	public void start() {
		// Set before main is built so startup sees mounted storage; SaveTest overrides it later.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app = Robolectric.buildActivity(main.class).setup().get();
	}

	static void idle() {
		// Runs queued main-looper work, such as TouchImageView's postInvalidate after accepting or
		// reverting.
		shadowOf(Looper.getMainLooper()).idle();
	}

	void tap(int id) {
		app.findViewById(id).performClick();
		idle();
	}

	static void tapItem(AdapterView<?> list, int position) {
		// A fresh item view is built for the click, and its position doubles as its id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		idle();
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String title(AlertDialog dialog) {
		return String.valueOf(shadowOf(dialog).getTitle());
	}

	static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
	}

	Bitmap shown() {
		// This is TouchImageView's mBitmapShown: the pending change if there is one, otherwise the
		// photo.
		return app.mImageViewMain.GetBitmapForSaving();
	}

	/** Channels may differ by rounding: premultiplied and ARGB_4444 storage. */
	static void assertColor(int expected, int actual) {
		// Checks blue, green, red and alpha in turn. For example, 0xff5a8cbe against 0xff5a8cd0
		// passes, because blue differs by 18.
		for (int shift = 0; shift < 32; shift += 8)
			assertTrue(String.format("expected %08x, was %08x", expected, actual),
					Math.abs((expected >>> shift & 0xff) - (actual >>> shift & 0xff)) <= 20);
	}
}
