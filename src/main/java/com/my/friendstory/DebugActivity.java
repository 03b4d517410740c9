package com.my.friendstory;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Shows the stack trace that SketchApplication's crash handler hands on in the "error" extra.
 */
public class DebugActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		// getStringExtra gives null when "error" is absent, and the text view then shows nothing.
		TextView textview = new TextView(this);
		textview.setText(getIntent().getStringExtra("error"));
		// The scroll view lets a trace longer than the screen be read in full.
		ScrollView vscroll = new ScrollView(this);
		vscroll.addView(textview);
		setContentView(vscroll);
	}
	
}
