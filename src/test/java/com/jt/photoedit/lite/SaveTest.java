/*
 * Checks Save. The PNG is written into NewPictures on external storage by main's SavingThread,
 * after which a Picture Saved dialog names the file. A pending change prompts Apply Changes first,
 * and unmounted storage gives Storage Problem and creates no folder.
 */
package com.jt.photoedit.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

public class SaveTest extends App {

	File folder() {
		return new File(Environment.getExternalStorageDirectory(), "NewPictures");
	}

	Bitmap save() throws Exception {
		// join waits for the write to finish, and idle then runs the dialog it posted.
		app.SavingThread.join();
		idle();
		assertEquals("Picture Saved", title(dialog()));
		// With Image0 and Image7 present, the expected name is Image8, so numbering follows the
		// highest matching name. The lower-case image9 does not count.
		File saved = new File(folder(), "Image8.png");
		assertTrue(shadowOf(dialog()).getMessage().toString().contains(saved.getAbsolutePath()));
		Bitmap bmp = BitmapFactory.decodeFile(saved.getAbsolutePath());
		// Deleting the file lets each later save in the test expect Image8 again.
		saved.delete();
		return bmp;
	}

	@Test
	public void saveWritesNextNumberedPngAndAsksAboutPendingFrame() throws Exception {
		folder().mkdirs();
		new File(folder(), "Image0.png").createNewFile();
		new File(folder(), "Image7.png").createNewFile();
		new File(folder(), "image9.png").createNewFile();
		tap(R.id.btnSave);
		Bitmap bmp = save();
		assertEquals(480, bmp.getWidth());
		assertColor(PHOTO, bmp.getPixel(25, 160));

		tapItem(app.GalleryFrames, 0);
		tap(R.id.btnSave);
		assertEquals("Apply Changes", title(dialog()));
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		// Positive accepts the frame, so the saved file carries the ring and nothing is left
		// pending.
		assertColor(FRAME1, save().getPixel(25, 160));
		assertFalse(app.mImageViewMain.isChanged());

		tapItem(app.GalleryEffects, 3);
		tap(R.id.btnSave);
		// Negative saves the kept framed photo, so the gray effect is absent from the saved ring
		// pixel.
		press(dialog(), AlertDialog.BUTTON_NEGATIVE);
		assertColor(FRAME1, save().getPixel(25, 160));
	}

	@Test
	public void saveWithoutStorageWritesNothing() {
		// This overrides the mounted state that App.start set.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		tap(R.id.btnSave);
		assertEquals("Storage Problem", title(dialog()));
		assertFalse(folder().exists());
	}
}
