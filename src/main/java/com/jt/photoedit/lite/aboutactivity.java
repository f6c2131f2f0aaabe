package com.jt.photoedit.lite;

import android.app.Activity;
import android.os.Bundle;

public class aboutactivity extends Activity {

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
	}
}
