/*
 * Calls BitmapUtility's effects directly on 40x40 solid bitmaps made by filled and checks sample
 * pixels. It covers inversion, the alpha and colour toTransparency gives with and without its flag
 * and with a separate target, and the red-to-green direction of the three gradients.
 */
package com.jt.photoedit.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;

/** The effects that the lite edition keeps off its panels are still BitmapUtility's calls. */
public class BitmapUtilityTest extends App {

	static Bitmap filled(int color) {
		// ARGB_8888 keeps all four 8-bit channels, so the alpha checks are not limited by storage.
		Bitmap bmp = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(color);
		return bmp;
	}

	@Test
	public void invertAndTransparency() {
		Bitmap bmp = filled(Color.rgb(40, 100, 200));
		app.mBitmapUtility.InvertColors(bmp);
		// Each channel becomes 255 minus its value: 40→215, 100→155, 200→55.
		assertColor(Color.rgb(215, 155, 55), bmp.getPixel(20, 20));

		Bitmap source = filled(Color.rgb(90, 120, 150));
		int blue = Color.rgb(20, 40, 220);
		// Given a colour, the pixel takes that colour's RGB with alpha 120, or 135 when the flag
		// is true; the two alphas sum to 255.
		assertColor(Color.argb(120, 20, 40, 220), app.mBitmapUtility.toTransparency(source, blue, false, null).getPixel(5, 5));
		assertColor(Color.argb(135, 20, 40, 220), app.mBitmapUtility.toTransparency(source, blue, true, null).getPixel(5, 5));
		// With colour 0, the source's own RGB is kept and only the alpha changes.
		assertColor(Color.argb(120, 90, 120, 150), app.mBitmapUtility.toTransparency(source, 0, false, null).getPixel(5, 5));
		Bitmap target = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		// The ints widen to doubles, so 4 is the allowed delta on the 20x20 target's alpha.
		assertEquals(120, Color.alpha(app.mBitmapUtility.toTransparency(source, blue, false, target).getPixel(10, 10)), 4);
	}

	@Test
	public void gradientsRunFromRedToGreen() {
		Bitmap vertical = filled(Color.WHITE), horizontal = filled(Color.WHITE), circular = filled(Color.WHITE);
		app.mBitmapUtility.LinearGradientVertical(vertical);
		app.mBitmapUtility.LinearGradientHorizontal(horizontal);
		app.mBitmapUtility.CircularGradient(circular);
		// Pixels are sampled near opposite ends: top and bottom rows, left and right columns, and
		// centre against left edge for the circular one.
		assertRedOverGreen(vertical.getPixel(20, 1), vertical.getPixel(20, 38));
		assertRedOverGreen(horizontal.getPixel(1, 20), horizontal.getPixel(38, 20));
		assertRedOverGreen(circular.getPixel(20, 20), circular.getPixel(0, 20));
	}

	/** A translucent wash: red where it starts, green where it ends. */
	static void assertRedOverGreen(int start, int end) {
		// The start must have red above 240 and green below 200, and the end the reverse.
		assertTrue(Color.green(start) < 200 && Color.red(start) > 240);
		assertTrue(Color.red(end) < 200 && Color.green(end) > 240);
	}
}
