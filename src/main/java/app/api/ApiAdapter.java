package app.api;

import java.util.List;

/**
 * The backend calls that the app's requests make.
 */
public interface ApiAdapter {
    void rateReservation(long reservationId, int rating);

    List<String> getServiceNotifications();
}
