/*
 * Shows a dialog whose brightness and contrast sliders preview a change on a mutable ARGB_4444
 * copy of the given bitmap. Each slider move turns progress into an offset, builds a ColorMatrix
 * from it, and redraws the untouched original into the copy, so moves never compound and the copy
 * holds only the matrix of the slider that last moved. Ok passes control to the caller's listener,
 * which can read the copy through GetModifiedBitmap; Cancel recycles the copy and drops the view
 * references.
 */
package com.jt.photoedit.lite;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

public class BrightnessDialog extends AlertDialog implements
		SeekBar.OnSeekBarChangeListener {

	private OnClickListener mOnOkClickListner = null;
	private TextView txtBrightness = null;
	private TextView txtContrast = null;
	private SeekBar seekBrightness = null;
	private SeekBar seekContrast = null;

	private int mBrightnessVal = 0;
	private int mContrastVal = 0;

	ImageView imgMain = null;
	Bitmap mBitmap = null;
	Bitmap mBitmapCopy = null;
	Paint mPaint = null;

	protected BrightnessDialog(Context context, Bitmap bmp,
			DialogInterface.OnClickListener onOkClickListner) {

		super (context);
		mOnOkClickListner = onOkClickListner;
		mBitmap = bmp;
		// ARGB_4444 keeps four bits per channel, so the preview and returned copy hold less color
		// precision than an 8-bit source.
		mBitmapCopy = mBitmap.copy(Bitmap.Config.ARGB_4444, true);
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setFilterBitmap(true);

		setTitle("Change Brightness/Contrass");
		setButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Ok does not call CleanUp, so the copy stays alive for the caller to fetch.
				mOnOkClickListner.onClick(dialog, which);
			}
		});

		setButton2("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				CleanUp();
				dismiss();
			}
		});

		// Get the custom dialog view and save references to the views in the
		// dialog
		View v = getLayoutInflater().inflate(R.layout.brightness_dlg, null);
		txtBrightness = v.findViewById(R.id.BrightDlg_txtBrightness);
		txtContrast = v.findViewById(R.id.BrightDlg_txtContrast);

		seekBrightness = v
				.findViewById(R.id.BrightDlg_seekbarBrightness);
		seekContrast = v.findViewById(R.id.BrightDlg_seekbarContrast);

		imgMain = v.findViewById(R.id.BrightDlg_imgMain);
		imgMain.setImageBitmap(bmp);

		// Attach Listeners
		seekBrightness.setOnSeekBarChangeListener(this);
		seekContrast.setOnSeekBarChangeListener(this);

		// Set default values
		txtBrightness.setText("Brightness:" + 0);
		txtContrast.setText("Contrast:" + 0);

		// Listeners are already attached, so if this changes the progress it runs
		// onProgressChanged with offset 0 and redraws the copy unchanged.
		seekBrightness.setProgress(50);
		seekContrast.setProgress(50);

		setView(v);
	}

	public Bitmap GetModifiedBitmap() {
		return mBitmapCopy;
	}

	/**
	 * Guarded on the copy, so a second call does nothing; afterwards the slider handlers must not
	 * run, since the views and paint they use are null.
	 */
	public void CleanUp() {
		if (mBitmapCopy != null && mBitmapCopy.isRecycled() == false) {
			mBitmapCopy.recycle();
			mBitmapCopy = null;
			txtBrightness = null;
			txtContrast = null;
			seekBrightness = null;
			seekContrast = null;
			imgMain = null;
			mPaint = null;
			System.gc();
		}
	}

	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Progress 50 is neutral; progress 80 gives offset 30.
		int offset = progress - 50;
		switch (seekBar.getId()) {
		case R.id.BrightDlg_seekbarBrightness:
			mBrightnessVal = offset;
			txtBrightness.setText("Brightness: " + String.valueOf(mBrightnessVal));
			ChangeImageBrightness();
			break;
		case R.id.BrightDlg_seekbarContrast:
			mContrastVal = offset;
			txtContrast.setText("Contrast: " + String.valueOf(mContrastVal));
			ChangeImageContrast();
			break;
		}
	}

	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	private void ChangeImageBrightness() {
		Canvas canvas = new Canvas(mBitmapCopy);
		ColorMatrix cm = new ColorMatrix();
		setBrightness(cm, mBrightnessVal);
		mPaint.setColorFilter(new ColorMatrixColorFilter(cm));
		canvas.drawBitmap(mBitmap, 0, 0, mPaint);
		imgMain.setImageBitmap(mBitmapCopy);
	}

	private void ChangeImageContrast() {
		Canvas canvas = new Canvas(mBitmapCopy);
		ColorMatrix cm = new ColorMatrix();
		setContrast(cm, mContrastVal);
		mPaint.setColorFilter(new ColorMatrixColorFilter(cm));
		canvas.drawBitmap(mBitmap, 0, 0, mPaint);
		imgMain.setImageBitmap(mBitmapCopy);
	}

	/**
	 * Scale is (offset + 50) / 50 on R, G and B with alpha kept: offset 30 gives 1.6, so red 100
	 * becomes 160; an exact sum of 0 is replaced by 1, so offset -50 gives 0.02, not full black.
	 */
	private static void setBrightness(ColorMatrix cm, float brightness) {
		float factor = 50f;
		brightness = brightness + factor;
		brightness = brightness == 0 ? 1 : brightness;
		brightness = brightness / factor;
		cm.set(new float[] { brightness, 0, 0, 0, 0, 0, brightness, 0, 0, 0, 0,
				0, brightness, 0, 0, 0, 0, 0, 1, 0 });
	}

	private static void setContrast(ColorMatrix cm, float contrast) {
		float factor = 50f;
		// Contrast uses the same scale around mid-grey 128, so offset 0 changes nothing and at
		// offset 25 red 100 becomes 86.
		float translate = 128;
		contrast = contrast + factor;

		contrast = contrast == 0 ? 1 : contrast;
		contrast = contrast / factor;
		// Translate is 128 × (1 − scale), which leaves mid-grey 128 fixed while other values
		// spread from or gather toward it.
		translate = translate - translate * contrast;

		cm.set(new float[] { contrast, 0, 0, 0, translate, 0, contrast, 0, 0,
				translate, 0, 0, contrast, 0, translate, 0, 0, 0, 1, 0 });

	}
}
