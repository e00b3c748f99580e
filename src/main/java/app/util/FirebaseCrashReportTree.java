/*
 * A Timber tree that drops every priority below WARN. For WARN and above it adds the message to
 * the Crashlytics log and, when a throwable is present, records it as a non-fatal exception.
 */
package app.util;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import timber.log.Timber;

/**
 * Hands warnings and errors, with their throwable, to crash reporting.
 */
public class FirebaseCrashReportTree extends Timber.Tree {
    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        if (priority < Log.WARN)
            return;
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.log(message);
        if (t != null)
            crashlytics.recordException(t);
    }
}
