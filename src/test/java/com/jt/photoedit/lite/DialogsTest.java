/*
 * Drives main's Brightness dialog through its tool button. Moving a seek bar updates the dialog's
 * preview, OK makes the result the photo with nothing pending, and Cancel leaves the photo
 * unchanged. Opening the dialog first accepts a pending frame. Colour balance is checked to be
 * locked on main, and ColorDialog is then built directly over a two-pixel bitmap.
 */
package com.jt.photoedit.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Test;

/** Brightness through the tool button; colour balance, locked in the lite edition, built directly. */
public class DialogsTest extends App {

	/** What the Brightness dialog's image view shows. */
	Bitmap preview() {
		// Reads the preview from the image view's BitmapDrawable.
		return ((BitmapDrawable) ((ImageView) app.Brightnessdlg.findViewById(R.id.BrightDlg_imgMain)).getDrawable()).getBitmap();
	}

	@Test
	public void brightnessPreviewsAndOkMakesItThePhoto() {
		tap(R.id.btnBrightness);
		((SeekBar) app.Brightnessdlg.findViewById(R.id.BrightDlg_seekbarBrightness)).setProgress(75);
		// This is the photo's 90, 140 and 190 each multiplied by 1.5, with blue's 285 clamped to
		// 255.
		int brighter = Color.rgb(135, 210, 255);
		assertColor(brighter, preview().getPixel(240, 160));
		press(app.Brightnessdlg, AlertDialog.BUTTON_POSITIVE);
		// isChanged is false only when the shown bitmap is the kept photo, which shows that OK
		// accepted the change.
		assertFalse(app.mImageViewMain.isChanged());
		assertColor(brighter, shown().getPixel(240, 160));
	}

	@Test
	public void brightnessAcceptsPendingFrameAndCancelKeepsThePhoto() {
		tapItem(app.GalleryFrames, 0);
		tap(R.id.btnBrightness);
		// The frame tapped above was already accepted when the dialog opened.
		assertFalse(app.mImageViewMain.isChanged());
		((SeekBar) app.Brightnessdlg.findViewById(R.id.BrightDlg_seekbarBrightness)).setProgress(100);
		press(app.Brightnessdlg, AlertDialog.BUTTON_NEGATIVE);
		// After Cancel at full brightness, both the frame ring at x 25 and the photo's centre keep
		// their colours.
		assertColor(FRAME1, shown().getPixel(25, 160));
		assertColor(PHOTO, shown().getPixel(240, 160));
	}

	@Test
	public void contrastIsCentredOnMidGreySoOkUntouchedKeepsThePhoto() {
		tap(R.id.btnBrightness);
		((SeekBar) app.Brightnessdlg.findViewById(R.id.BrightDlg_seekbarContrast)).setProgress(75);
		// For example, red 90 gives (90 - 128) * 1.5 + 128 = 71.
		assertColor(Color.rgb(71, 146, 221), preview().getPixel(240, 160)); // (c - 128) * 1.5 + 128
		press(app.Brightnessdlg, AlertDialog.BUTTON_NEGATIVE);
		tap(R.id.btnBrightness);
		// OK with the sliders untouched must return the photo's colour, so the reopened dialog's
		// default settings change nothing.
		press(app.Brightnessdlg, AlertDialog.BUTTON_POSITIVE);
		assertColor(PHOTO, shown().getPixel(240, 160));
	}

	@Test
	public void colorBalanceIsLockedButColorDialogDoublesRed() {
		tap(R.id.btnColor);
		assertEquals("Lite Version", title(dialog()));
		// ColorDlg stays null: the lite notice replaces the colour dialog.
		assertNull(app.ColorDlg);

		Bitmap bmp = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
		bmp.setPixel(0, 0, Color.rgb(100, 150, 200));
		bmp.setPixel(1, 0, Color.rgb(180, 150, 200));
		ColorDialog dlg = new ColorDialog(app, bmp, (dialog, which) -> {});
		// Shown first so its layout exists before findViewById.
		dlg.show();
		((SeekBar) dlg.findViewById(R.id.clrDlg_seekbarRed)).setProgress(100);
		// Red progress 100 doubles red: 100 becomes 200, and 180 becomes 360, which clamps to 255.
		// Green and blue are untouched.
		assertColor(Color.rgb(200, 150, 200), dlg.GetModifiedBitmap().getPixel(0, 0));
		assertColor(Color.rgb(255, 150, 200), dlg.GetModifiedBitmap().getPixel(1, 0));
	}
}
