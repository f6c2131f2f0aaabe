/*
 * Checks main's first screen. The TouchImageView must be the main layout's first child and draw
 * the photo colour at its centre. Each switcher must show and then hide its own panel, and the
 * galleries must hold 15 frames and 8 effects. The Brightness tool button must draw its icon, dim
 * while pressed and shorten its label.
 */
package com.jt.photoedit.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;

public class MainScreenTest extends App {

	@Test
	public void startShowsPhotoAndSwitchersToggleTheirPanels() {
		assertSame(app.mImageViewMain, app.RelativeLayoutMain.getChildAt(0));
		// TouchImageView centres the scaled photo and the offset starts at 0, so the view's centre
		// pixel is photo.
		Bitmap screen = draw(app.mImageViewMain);
		assertColor(PHOTO, screen.getPixel(screen.getWidth() / 2, screen.getHeight() / 2));

		int[] switchers = { R.id.ImageViewTopSwitcher, R.id.ImageViewBottomSwitcher, R.id.ImageViewRightSwitcher };
		View[] panels = { app.TopPannel, app.BottomPannel, app.RightPannel };
		// Each panel starts GONE, and each tap on its switcher flips it.
		for (int i = 0; i < 3; i++) {
			assertEquals(View.GONE, panels[i].getVisibility());
			tap(switchers[i]);
			assertEquals(View.VISIBLE, panels[i].getVisibility());
			tap(switchers[i]);
			assertEquals(View.GONE, panels[i].getVisibility());
		}
		assertEquals(15, app.GalleryFrames.getAdapter().getCount());
		assertEquals(8, app.GalleryEffects.getAdapter().getCount());
	}

	@Test
	public void toolButtonDrawsIconOverLabelDimsWhilePressedAndShortensLongLabel() throws Exception {
		// The right panel is shown so the button is laid out with a nonzero size, which
		// createBitmap needs.
		tap(R.id.ImageViewRightSwitcher);
		WindowsIcon button = app.btnBrightness;
		Bitmap released = draw(button);
		// ic_contrast fills the icon area; the label's row lies below it
		assertColor(Color.rgb(230, 230, 230), released.getPixel(40, 25));
		long now = SystemClock.uptimeMillis();
		// Only ACTION_DOWN is sent, so the button stays pressed for the next draw.
		button.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 40, 40, 0));
		int pressed = draw(button).getPixel(40, 25);
		// While pressed, red at the same point must be more than 50 below its released value.
		assertTrue(Color.red(pressed) < Color.red(released.getPixel(40, 25)) - 50);

		// mText is private, so reflection reads it; the regex needs the "Brigh" prefix and a
		// closing "..".
		java.lang.reflect.Field label = WindowsIcon.class.getDeclaredField("mText");
		label.setAccessible(true);
		assertTrue(label.get(button).toString().matches("Brigh.*\\.\\."));
	}

	private static Bitmap draw(View view) {
		Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bmp));
		return bmp;
	}
}
