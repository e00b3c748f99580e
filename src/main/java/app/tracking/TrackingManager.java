/*
 * Logs each tracked screen identifier at info level through Timber.
 */
package app.tracking;

import timber.log.Timber;

public class TrackingManager {
    public void trackUiScreen(TraceableScreen.ScreenIdentifier screen) {
        Timber.i("Screen view: %s", screen);
    }
}
