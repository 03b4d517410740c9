package com.my.friendstory;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class SketchApplication extends Application {
    /**
     * Holds the handler that was the default before this application replaced it.
     */
    private Thread.UncaughtExceptionHandler uncaughtExceptionHandler;

    @Override
    public void onCreate() {
        // Keeping the previous default uncaught exception handler
        uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Replacing default uncaught exception handler with SketchApplication's one.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                // Debug activity which will be opened on crashing of application
                Intent intent = new Intent(getApplicationContext(), DebugActivity.class);

                // Finishing all previous activities if they exist.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Starting debug activity on crashing of application. Otherwise application crashes
                // and closes without any message.
                intent.putExtra("error", getStackTrace(e));
                // FLAG_ONE_SHOT lets this PendingIntent be sent only once, and request code 11111
                // identifies it among the app's activity PendingIntents.
                PendingIntent pendingIntent = PendingIntent.getActivity( getApplicationContext(), 11111, intent, PendingIntent.FLAG_ONE_SHOT);
                // ELAPSED_REALTIME counts from boot, so a trigger time of 1000 ms has already
                // passed on a running device and the alarm fires as soon as it is set.
                AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                // Scheduling the debug activity to be opened.
                mgr.set(AlarmManager.ELAPSED_REALTIME, 1000L, pendingIntent);
                // Closing application.
                Process.killProcess(Process.myPid());
                System.exit(2);
                uncaughtExceptionHandler.uncaughtException (t, e);
            }
        });
        // The handler is installed before super.onCreate, so exceptions from then on are routed to
        // the debug screen.
        super.onCreate();
    }

    /**
     *
     * @param throwable Crash throwable
     * @return Full stack trace
     */
    private String getStackTrace(Throwable throwable) {
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        // printStackTrace already prints the cause chain ("Caused by"); a null argument yields an
        // empty string.
        if (throwable != null) {
            throwable.printStackTrace(printWriter);
        }
        final String stacktrace = writer.toString();
        printWriter.close();
        return stacktrace;
    }
}
