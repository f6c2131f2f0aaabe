/*
 * Shows a dialog whose red, green, blue and alpha sliders preview a per-channel scale on a mutable
 * ARGB_4444 copy of the given bitmap. All four offsets are kept in fields, so each slider move
 * rebuilds one matrix from every current value and redraws the untouched original into the copy.
 * Ok passes control to the caller's listener, which can read the copy through GetModifiedBitmap;
 * Cancel recycles it and drops the view references.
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

public class ColorDialog extends AlertDialog implements SeekBar.OnSeekBarChangeListener {

	private OnClickListener mOnOkClickListner = null;
	private TextView txtRed = null;
	private TextView txtGreen = null;
	private TextView txtBlue = null;
	private TextView txtAlpha = null;
	private SeekBar seekRed = null;
	private SeekBar seekGreen = null;
	private SeekBar seekBlue = null;
	private SeekBar seekAlpha = null;

	private int mRedVal = 0;
	private int mGreenVal = 0;
	private int mBlueVal = 0;
	/**
	 * 50 is the offset at the alpha slider's default progress of 100, which maps to full opacity.
	 */
	private int mAlphaVal = 50;

	ImageView imgMain = null;
	Bitmap mBitmap = null;
	Bitmap mBitmapCopy = null;
	Paint mPaint = null;

	protected ColorDialog(Context context, Bitmap bmp,
			DialogInterface.OnClickListener onOkClickListner) {
		super(context);

		mOnOkClickListner = onOkClickListner;
		mBitmap = bmp;
		mBitmapCopy = mBitmap.copy(Bitmap.Config.ARGB_4444, true);
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setFilterBitmap(true);

		setTitle("Change Color Balance");
		setButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Ok leaves the copy alive for the caller to read; only the CleanUp run by Cancel
				// recycles it.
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
		View v = this.getLayoutInflater().inflate(R.layout.color_dialog, null);
		txtRed = v.findViewById(R.id.clrDlg_txtRed);
		txtGreen = v.findViewById(R.id.clrDlg_txtGreen);
		txtBlue = v.findViewById(R.id.clrDlg_txtBlue);
		txtAlpha = v.findViewById(R.id.clrDlg_txtAlpha);
		seekRed = v.findViewById(R.id.clrDlg_seekbarRed);
		seekGreen = v.findViewById(R.id.clrDlg_seekbarGreen);
		seekBlue = v.findViewById(R.id.clrDlg_seekbarBlue);
		seekAlpha = v.findViewById(R.id.clrDlg_seekbarAlpha);

		imgMain = v.findViewById(R.id.clrDlg_imgMain);
		imgMain.setImageBitmap(bmp);

		// Set default values
		txtRed.setText("Red: " + 1);
		txtGreen.setText("Green: " + 1);
		txtBlue.setText("Blue: " + 1);
		txtAlpha.setText("Alpha: " + 100);

		// The defaults are set before listeners are attached, so they trigger no redraw and the
		// copy stays a plain copy until a slider moves.
		seekRed.setProgress(50);
		seekGreen.setProgress(50);
		seekBlue.setProgress(50);
		seekAlpha.setProgress(100);

		// Attach Listeners
		seekRed.setOnSeekBarChangeListener(this);
		seekGreen.setOnSeekBarChangeListener(this);
		seekBlue.setOnSeekBarChangeListener(this);
		seekAlpha.setOnSeekBarChangeListener(this);
		// Setting layout/view
		setView(v);

	}

	public Bitmap GetModifiedBitmap() {
		return mBitmapCopy;
	}

	/**
	 * Runs its body only while the copy is live, so repeat calls do nothing; after it, slider
	 * events would reach null views and paint.
	 */
	public void CleanUp() {
		if (mBitmapCopy != null && mBitmapCopy.isRecycled() == false) {
			mBitmapCopy.recycle();
			mBitmapCopy = null;
			System.gc();

			txtRed = null;
			txtGreen = null;
			seekRed = null;
			seekBlue = null;
			imgMain = null;
			mPaint = null;

			txtBlue = null;
			txtAlpha = null;
			seekBlue = null;
			seekAlpha = null;

			System.gc();

		}
	}

	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Every slider, alpha included, maps progress 50 to offset 0; alpha at progress 100 gives
		// offset 50.
		int offset = progress - 50;
		switch (seekBar.getId()) {
		case R.id.clrDlg_seekbarRed:
			mRedVal = offset;
			txtRed.setText("Red: " + String.valueOf(mRedVal));
			ChangeImageColors();
			break;
		case R.id.clrDlg_seekbarGreen:
			mGreenVal = offset;
			txtGreen.setText("Green: " + String.valueOf(mGreenVal));
			ChangeImageColors();
			break;
		case R.id.clrDlg_seekbarBlue:
			mBlueVal = offset;
			txtBlue.setText("Blue: " + String.valueOf(mBlueVal));
			ChangeImageColors();
			break;
		case R.id.clrDlg_seekbarAlpha:
			mAlphaVal = offset;
			txtAlpha.setText("Alpha: " + String.valueOf(mAlphaVal));
			ChangeImageColors();
			break;
		}
	}

	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	private void ChangeImageColors() {
		Canvas canvas = new Canvas(mBitmapCopy);
		ColorMatrix cm = new ColorMatrix();
		setColors(cm, mRedVal, mGreenVal, mBlueVal, mAlphaVal);
		mPaint.setColorFilter(new ColorMatrixColorFilter(cm));
		canvas.drawBitmap(mBitmap, 0, 0, mPaint);
		imgMain.setImageBitmap(mBitmapCopy);
	}

	/**
	 * Maps a slider offset to a channel multiplier (offset + 50) / 50: offset 25 gives 1.5; an
	 * exact sum of 0 becomes 1, so offset -50 gives 0.02.
	 */
	static float makeScale(float val) {
		float factor = 50f;
		val = val + factor;
		val = val == 0 ? 1 : val;
		val = val / factor;
		return val;
	}

	private static void setColors(ColorMatrix cm, float Red, float Green,
			float Blue, float Alpha) {

		Red = makeScale(Red);
		Green = makeScale(Green);
		Blue = makeScale(Blue);
		float factor = 50f;
		// Alpha uses (offset + 50) / 100 instead, so progress 100 gives 1.0 and progress 60
		// (offset 10) gives 0.6.
		Alpha = (Alpha + factor) / 100;

		// Each channel is only multiplied, with no offsets, so red scale 1.5 turns red 100 into
		// 150 and results above 255 clamp.
		cm.set(new float[] { Red, 0, 0, 0, 0, 0, Green, 0, 0, 0, 0, 0, Blue, 0,
				0, 0, 0, 0, Alpha, 0, });

	}
}
