/*
 * Fires the app's default uncaught-exception handler with a nested exception. It then checks that
 * the handler schedules DebugActivity with the whole stack trace, kills the process and exits with
 * status 2. A security manager turns that exit into an exception so the test JVM keeps running.
 * Finally, DebugActivity is started with the scheduled intent to confirm it displays that same
 * text.
 */
package com.my.friendstory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPendingIntent;
import org.robolectric.shadows.ShadowProcess;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class SketchApplicationTest {
	
	@Test
	public void crashSchedulesDebugScreenWithWholeTrace() {
		Robolectric.buildActivity(Night1Activity.class).setup();
		// Reads the process-wide default handler that the app installed.
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		SecurityManager previous = System.getSecurityManager();
		// Permits everything except exit, which becomes a SecurityException carrying the status so
		// the status can be asserted.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission _perm) {
			}
			
			@Override
			public void checkExit(int _status) {
				throw new SecurityException("exit " + _status);
			}
		});
		try {
			handler.uncaughtException(Thread.currentThread(), new RuntimeException("outer", new IllegalStateException("inner")));
			fail("System.exit was not called");
		} catch (SecurityException expected) {
			assertEquals("exit 2", expected.getMessage());
		} finally {
			// Restores the previous manager even when the assertion fails, so later tests are not
			// stopped from exiting.
			System.setSecurityManager(previous);
		}
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		
		Context app = RuntimeEnvironment.getApplication();
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		assertEquals(AlarmManager.ELAPSED_REALTIME, alarm.getType());
		// The alarm fires once, on the elapsed-realtime clock at 1000 ms, and launches an
		// activity.
		assertEquals(1000L, alarm.getTriggerAtMs());
		ShadowPendingIntent pending = shadowOf(alarm.operation);
		assertTrue(pending.isActivityIntent());
		assertTrue((pending.getFlags() & PendingIntent.FLAG_ONE_SHOT) != 0);
		Intent intent = pending.getSavedIntent();
		assertEquals(DebugActivity.class.getName(), intent.getComponent().getClassName());
		String trace = intent.getStringExtra("error");
		assertTrue(trace.contains("java.lang.RuntimeException: outer"));
		assertTrue(trace.contains("java.lang.IllegalStateException: inner"));
		// The trace must hold the cause and this test's own frame, not just the top-level message.
		assertTrue(trace.contains("SketchApplicationTest.crashSchedulesDebugScreenWithWholeTrace"));
		
		DebugActivity debug = Robolectric.buildActivity(DebugActivity.class, intent).setup().get();
		ViewGroup scroll = (ViewGroup) shadowOf(debug).getContentView();
		assertEquals(trace, ((TextView) scroll.getChildAt(0)).getText().toString());
	}
	
}
