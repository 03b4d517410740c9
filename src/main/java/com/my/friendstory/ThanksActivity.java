/*
 * Shows the thanks layout; Night1Activity starts it each time it is created.
 */
package com.my.friendstory;

import android.app.Activity;
import android.os.Bundle;

public class ThanksActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.thanks);
	}
	
}
