package com.jt.photoedit.lite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the photo, or a change pending over it, scaled into the size it is shown at with its
 * aspect kept. A finger drag moves the picture.
 */
public class TouchImageView extends View {

	Bitmap mBitmapOrigional = null;
	Bitmap mBitmapShown = null;
	int mOrigionalWidth = 0;
	int mOrigionalHeight = 0;
	int mShowWidth = 0;
	int mShowHeight = 0;
	float mOffsetX = 0;
	float mOffsetY = 0;
	float mLastX = 0;
	float mLastY = 0;
	Paint mPaint = null;

	public TouchImageView(Context context) {
		super(context);
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setFilterBitmap(true);
	}

	/**
	 * A picture shown at its own size becomes the photo, with nothing pending. Shown at any other
	 * size (main passes the screen's) it is a change pending over the kept photo.
	 */
	public void setImage(Bitmap bmp, int width, int height) {
		if (mBitmapOrigional == null || (bmp.getWidth() == width && bmp.getHeight() == height)) {
			mBitmapOrigional = bmp;
			mOrigionalWidth = width;
			mOrigionalHeight = height;
			mOffsetX = 0;
			mOffsetY = 0;
		}
		mBitmapShown = bmp;
		mShowWidth = width;
		mShowHeight = height;
		invalidate();
	}

	public boolean isChanged() {
		return mBitmapShown != mBitmapOrigional;
	}

	// Accept and Revert are also called from main's saving thread, hence postInvalidate.
	public void AcceptChanges() {
		mBitmapOrigional = mBitmapShown;
		mOrigionalWidth = mShowWidth;
		mOrigionalHeight = mShowHeight;
		postInvalidate();
	}

	public void RevertChanges() {
		mBitmapShown = mBitmapOrigional;
		mShowWidth = mOrigionalWidth;
		mShowHeight = mOrigionalHeight;
		postInvalidate();
	}

	public Bitmap GetBitmapOrigional() {
		return mBitmapOrigional;
	}

	public Bitmap GetBitmapForSaving() {
		return mBitmapShown;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mBitmapShown == null)
			return;
		float scale = Math.min((float) mShowWidth / mBitmapShown.getWidth(),
				(float) mShowHeight / mBitmapShown.getHeight());
		float width = mBitmapShown.getWidth() * scale;
		float height = mBitmapShown.getHeight() * scale;
		float left = (getWidth() - width) / 2 + mOffsetX;
		float top = (getHeight() - height) / 2 + mOffsetY;
		canvas.drawBitmap(mBitmapShown, null, new RectF(left, top, left + width, top + height), mPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			mOffsetX += event.getX() - mLastX;
			mOffsetY += event.getY() - mLastY;
			invalidate();
		}
		mLastX = event.getX();
		mLastY = event.getY();
		return true;
	}
}
