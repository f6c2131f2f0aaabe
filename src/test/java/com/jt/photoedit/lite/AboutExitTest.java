/*
 * Checks main's About and Exit buttons. About must start aboutactivity with a main-action intent
 * carrying exactly the new-task and clear-top flags, and that activity's text views must show the
 * three about strings. Exit must end the process with status 0, which is observed by a security
 * manager that turns the exit call into an exception.
 */
package com.jt.photoedit.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AboutExitTest extends App {

	@Test
	public void aboutStartsAboutActivityShowingItsStrings() {
		// tap drains the main looper after the click, so the start request is recorded before
		// getNextStartedActivity reads it.
		tap(R.id.btnAbout);
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(aboutactivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(Intent.ACTION_MAIN, intent.getAction());
		// The flag set is compared as a whole, so an extra or missing flag fails.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());

		// setup creates, starts and resumes the activity from the captured intent, so its layout
		// is inflated before the walk.
		Activity about = Robolectric.buildActivity(aboutactivity.class, intent).setup().get();
		List<String> texts = new ArrayList<>();
		collect(about.getWindow().getDecorView(), texts);
		assertTrue(texts.contains(about.getString(R.string.str_about)));
		assertTrue(texts.contains(about.getString(R.string.str_aboutinfo)));
		assertTrue(texts.contains(about.getString(R.string.str_poweredby)));
	}

	/**
	 * Depth-first walk: a TextView's text is added before its children are visited, and a
	 * ViewGroup's children are visited in index order.
	 */
	static void collect(View view, List<String> texts) {
		if (view instanceof TextView)
			texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), texts);
	}

	@SuppressWarnings("removal")
	@Test
	public void exitEndsTheProcessWithStatusZero() {
		SecurityManager before = System.getSecurityManager();
		// checkPermission allows everything so the rest of the test runs unhindered; only
		// checkExit throws, putting the status in the message.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			tap(R.id.btnExit);
			// Reached only if the tap returns without any exit attempt.
			throw new AssertionError("Exit did not end the process");
		} catch (SecurityException exit) {
			assertEquals("exit 0", exit.getMessage());
		} finally {
			// Restored in finally so later tests in the same JVM run under the previous manager.
			System.setSecurityManager(before);
		}
	}
}
