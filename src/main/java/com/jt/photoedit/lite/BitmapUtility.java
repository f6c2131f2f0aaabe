/*
 * Applies color effects to Android bitmaps by drawing through Paint color filters and
 * GradientDrawable overlays. Tint, InvertColors and the gradient methods draw onto the bitmap
 * passed in, so that bitmap must be mutable, while GrayScale and toTransparency draw into a second
 * bitmap and return it.
 */
package com.jt.photoedit.lite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;

public class BitmapUtility {
	Context mContext = null;

	public BitmapUtility(Context context) {
		mContext = context;
	}

	@SuppressWarnings("deprecation")
	public void Tint(Bitmap bmp, int clr) {
		Canvas cnv = new Canvas(bmp);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setColor(clr);
		// setAlpha after setColor overrides the alpha carried in clr, so the fill is drawn at
		// 50/255, about 20% opacity.
		paint.setAlpha(50);

		Rect rect = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
		cnv.drawRect(rect, paint);
	}

	/**
	 * Recycles bmp after drawing, so callers must use only the returned RGB_565 copy, which has no
	 * alpha channel.
	 */
	public Bitmap GrayScale(Bitmap bmp) {

		int height = bmp.getHeight();
		int width = bmp.getWidth();
		// Create another image the same size
		Bitmap bmpGrayscale = Bitmap.createBitmap(width, height,
				Bitmap.Config.RGB_565);
		// create a canvas so that we can draw the source image
		// onto bmpGrayscale
		Canvas c = new Canvas(bmpGrayscale);
		// create a paint object
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		// create a color matrix with 0 saturation
		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(0);
		// create a color matrix filter using the saturation color matrix
		ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
		// set the filter on the paint
		paint.setColorFilter(f);
		// draw the original bmp on the canvas using the paint
		c.drawBitmap(bmp, 0, 0, paint);

		// return the grayscale image
		bmp.recycle();
		return bmpGrayscale;
	}

	public void InvertColors(Bitmap bmp) {
		Canvas c = new Canvas(bmp);
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setFilterBitmap(true);

		// Rows one to three give channel = A minus channel, so opaque red 200 becomes 55; row four
		// sums all four channels, which clamps opaque alpha at 255.
		ColorMatrix cm = new ColorMatrix(new float[] { -1, 0, 0, 1, 0, 0, -1,
				0, 1, 0, 0, 0, -1, 1, 0, 1, 1, 1, 1, 0 });
		p.setColorFilter(new ColorMatrixColorFilter(cm));

		// Drawing the bitmap onto its own canvas replaces its pixels in place.
		c.drawBitmap(bmp, 0, 0, p);

	}

	/**
	 * Writes pixel brightness into alpha, drawing into target, or into a new ARGB_8888 bitmap of
	 * the source size when target is null, and returns it.
	 */
	@SuppressWarnings("deprecation")
	public Bitmap toTransparency(Bitmap source, int color, boolean invert,
			Bitmap target) {
		float[] array;
		float ac = 0.f;
		float m;

		final int srcW = source.getWidth();
		final int srcH = source.getHeight();
		boolean sameSize;

		// Here RGB pass through unchanged; pixel (90, 120, 150) gets alpha 120, or 136 when
		// inverted (256 minus the average).
		if (color == 0) {
			m = invert ? -0.333333f : 0.333333f;
			ac = invert ? 256.f : 0.f;

			array = new float[] { 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0,
					m, m, m, 0, ac };

		} else {

			// Otherwise RGB become those of color, and its alpha a scales the mask: a = 128 gives
			// the same pixel alpha about 60, or about 68 inverted, since ac then equals a.
			int r = (color >> 16) & 0xff;
			int g = (color >> 8) & 0xff;
			int b = color & 0xff;
			int a = (color >> 24) & 0xff;
			m = (a / 255.f) * (invert ? -0.333333f : 0.333333f);
			ac = a * (invert ? 1.f : 0.f);

			array = new float[] { 0, 0, 0, 0, r, 0, 0, 0, 0, g, 0, 0, 0, 0, b,
					m, m, m, 0, ac };
		}

		if (target == null) {
			target = Bitmap.createBitmap(srcW, srcH, Bitmap.Config.ARGB_8888);
			sameSize = true;
		} else {
			sameSize = target.getWidth() == srcW && target.getHeight() == srcH;
		}

		final Canvas canvas = new Canvas(target);
		final Paint paint = new Paint();
		paint.setFilterBitmap(true);
		// SRC replaces the pixels of target, alpha included, instead of blending over them.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
		paint.setColorFilter(new ColorMatrixColorFilter(array));
		if (sameSize) {
			canvas.drawBitmap(source, 0, 0, paint);
		} else {
			// scale the whole source onto the whole target
			final Rect srcRect = new Rect(0, 0, srcW, srcH);
			final Rect dstRect = new Rect(0, 0, target.getWidth(),
					target.getHeight());
			canvas.drawBitmap(source, srcRect, dstRect, paint);
		}
		return target;
	}

	/**
	 * Overlays a top-to-bottom red-to-green gradient at alpha 80 of 255 across the whole bitmap.
	 */
	public void LinearGradientVertical(Bitmap bmp) {
		Canvas canvas = new Canvas(bmp);
		Rect cb = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());

		GradientDrawable gradient = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
						Color.RED, Color.GREEN });
		gradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		gradient.setDither(true);
		gradient.setAlpha(80);
		gradient.setGradientCenter(cb.width() / 2, cb.height() / 2);
		gradient.setBounds(cb);
		gradient.draw(canvas);
	}

	/**
	 * Same overlay as the vertical version, running left to right.
	 */
	public void LinearGradientHorizontal(Bitmap bmp) {
		Canvas canvas = new Canvas(bmp);
		Rect cb = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());

		GradientDrawable gradient = new GradientDrawable(
				GradientDrawable.Orientation.LEFT_RIGHT, new int[] {
						Color.RED, Color.GREEN });
		gradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		gradient.setDither(true);
		gradient.setAlpha(80);
		gradient.setGradientCenter(cb.width() / 2, cb.height() / 2);
		gradient.setBounds(cb);
		gradient.draw(canvas);
	}

	/**
	 * Radial overlay, red at the center to green at half the width; integer division gives a
	 * 401-pixel-wide bitmap radius 200.
	 */
	public void CircularGradient(Bitmap bmp) {
		Canvas canvas = new Canvas(bmp);
		Rect cb = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());

		GradientDrawable gradient = new GradientDrawable(
				GradientDrawable.Orientation.TL_BR, new int[] {
						Color.RED, Color.GREEN });

		gradient.setGradientType(GradientDrawable.RADIAL_GRADIENT);
		gradient.setGradientRadius(canvas.getWidth() / 2);
		gradient.setDither(true);
		gradient.setAlpha(80);
		gradient.setGradientCenter(0.5f, 0.5f);
		gradient.setBounds(cb);
		gradient.draw(canvas);

	}
}
