/*
 * Checks the first launch: the application is SketchApplication, the first part's page and title
 * are shown, and ThanksActivity is started over them.
 */
package com.my.friendstory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	
	@Test
	public void appStartsOnPartOneWithThanksOverIt() {
		Night1Activity activity = Robolectric.buildActivity(Night1Activity.class).setup().get();
		assertTrue(RuntimeEnvironment.getApplication() instanceof SketchApplication);
		assertEquals(R.drawable.page, shadowOf(activity.findViewById(R.id.linear13).getBackground()).getCreatedFromResId());
		assertEquals("البارت الأول", ((TextView) activity.findViewById(R.id.textview1)).getText().toString());
		// The first activity started is ThanksActivity, launched during creation on top of the
		// story.
		assertEquals(ThanksActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
	
}
