/*
 * Holds only the ScreenIdentifier enum that names screens passed to tracking.
 */
package app.tracking;

public interface TraceableScreen {
    enum ScreenIdentifier {
        INTRO, RESERVATION_RATING, REGISTRATION_SUCCESSFUL
    }
}
