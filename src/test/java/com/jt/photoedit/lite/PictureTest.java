/*
 * Checks frames and effects on main. Tapping a frame or effect lays a pending change over the
 * photo in TouchImageView. Hiding the frames panel asks whether to apply a pending frame, and
 * choosing an effect asks to apply it first. Items past the free ones show the lite notice, and
 * expected colours come from the App constants, with tinted giving an effect's blend.
 */
package com.jt.photoedit.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;

/** Frames and effects: each lays a pending change over the photo. */
public class PictureTest extends App {

	@Test
	public void frameIsDrawnAtItsMarginsAndHidingThePanelAsksToApplyIt() {
		tap(R.id.ImageViewTopSwitcher);
		tapItem(app.GalleryFrames, 0);
		assertTrue(app.mImageViewMain.isChanged());
		Bitmap framed = shown();
		// The framed result keeps the photo's 480x320 size.
		assertEquals(480, framed.getWidth());
		assertEquals(320, framed.getHeight());
		// frame1 is 480x360 with 50 px margins: 50 px across, 44 px down on the 480x320 photo
		assertColor(FRAME1, framed.getPixel(25, 160));
		assertColor(FRAME1, framed.getPixel(240, 20));
		// x 55 and y 50 lie just inside those margins.
		assertColor(PHOTO, framed.getPixel(55, 160));
		assertColor(PHOTO, framed.getPixel(240, 50));

		tap(R.id.ImageViewTopSwitcher);
		assertEquals("Apply Frame", title(dialog()));
		// Negative reverts, so the ring's pixel shows the photo again.
		press(dialog(), AlertDialog.BUTTON_NEGATIVE);
		assertFalse(app.mImageViewMain.isChanged());
		assertColor(PHOTO, shown().getPixel(25, 160));

		tap(R.id.ImageViewTopSwitcher);
		tapItem(app.GalleryFrames, 4);
		tap(R.id.ImageViewTopSwitcher);
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertFalse(app.mImageViewMain.isChanged());
		// Positive keeps frame index 4, the fifth frame.
		assertColor(Color.rgb(106, 216, 32), shown().getPixel(25, 160)); // frame5's ring
	}

	@Test
	public void framesPastFiveAndEffectsPastFourShowTheLiteNotice() {
		// Index 5 is the sixth frame, the first one that is locked.
		tapItem(app.GalleryFrames, 5);
		assertEquals("Lite Version", title(dialog()));
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		tapItem(app.GalleryEffects, 4);
		assertEquals("Lite Version", title(dialog()));
		// After the notice, nothing is pending and no colour dialog exists.
		assertFalse(app.mImageViewMain.isChanged());
		assertNull(app.ColorDlg);
	}

	@Test
	public void effectsTintOrGrayThePhotoAfterAskingToApplyAPendingFrame() {
		tap(R.id.ImageViewTopSwitcher);
		tapItem(app.GalleryFrames, 0);
		tapItem(app.GalleryEffects, 0);
		assertEquals("Apply Frame First", title(dialog()));
		// Positive accepts the frame into the kept photo, and the red effect then becomes the new
		// pending change.
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(app.mImageViewMain.isChanged());
		assertColor(FRAME1, app.mImageViewMain.GetBitmapOrigional().getPixel(25, 160));
		// red at 50 of 255 over the framed photo
		assertColor(tinted(FRAME1, Color.RED), shown().getPixel(25, 160));
		assertColor(tinted(PHOTO, Color.RED), shown().getPixel(240, 160));

		// Each effect is laid over the accepted photo rather than the previous effect, so green
		// shows no red.
		tapItem(app.GalleryEffects, 1);
		assertColor(tinted(PHOTO, Color.GREEN), shown().getPixel(240, 160));
		tapItem(app.GalleryEffects, 2);
		assertColor(tinted(PHOTO, Color.BLUE), shown().getPixel(240, 160));
		tapItem(app.GalleryEffects, 3);
		int gray = shown().getPixel(240, 160);
		// The gray pixel's channels must lie within 8 of one another, and green between 110 and
		// 150.
		assertTrue(Math.abs(Color.red(gray) - Color.green(gray)) <= 8);
		assertTrue(Math.abs(Color.blue(gray) - Color.green(gray)) <= 8);
		assertTrue(Math.abs(Color.green(gray) - 130) <= 20);
		// The effect tap hid the frames panel, so a single tap shows it again.
		tap(R.id.ImageViewTopSwitcher); // the effect hid the frames panel: one tap shows it again
		assertEquals(View.VISIBLE, app.TopPannel.getVisibility());
	}

	/**
	 * Blends 205/255 of the colour with 50/255 of the tint per channel, using integer division.
	 * For example, the photo with red gives rgb(122, 112, 152).
	 */
	static int tinted(int color, int tint) {
		return Color.rgb((Color.red(color) * 205 + Color.red(tint) * 50) / 255,
				(Color.green(color) * 205 + Color.green(tint) * 50) / 255, (Color.blue(color) * 205 + Color.blue(tint) * 50) / 255);
	}
}
