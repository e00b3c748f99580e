/*
 * Injects an ApiAdapter from the application component during construction, then passes a
 * reservation rating straight through to it. The component must exist before construction.
 */
package app.communication.requests;

import app.api.ApiAdapter;
import app.injection.ApplicationModule;

import javax.inject.Inject;

public class CarReservationHandlingRequest {
    @Inject protected ApiAdapter apiAdapter;

    public CarReservationHandlingRequest() {
        ApplicationModule.getComponent().inject(this);
    }

    public void rateReservation(long reservationId, int rating) {
        apiAdapter.rateReservation(reservationId, rating);
    }
}
