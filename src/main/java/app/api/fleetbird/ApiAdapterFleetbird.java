/*
 * Forwards each ApiAdapter call unchanged to the FleetAPI client taken from the application
 * component. The client is fetched during construction, so the component must already be built by
 * then.
 */
package app.api.fleetbird;

import app.api.ApiAdapter;
import app.injection.ApplicationModule;

import com.wunderfleet.fleetapi.api.FleetAPI;

import java.util.List;

/**
 * ApiAdapter on the fleet backend's client.
 */
public class ApiAdapterFleetbird implements ApiAdapter {
    private final FleetAPI fleetAPI = ApplicationModule.getComponent().fleetAPI();

    @Override
    public void rateReservation(long reservationId, int rating) {
        fleetAPI.rateReservation(reservationId, rating);
    }

    @Override
    public List<String> getServiceNotifications() {
        return fleetAPI.getServiceNotifications();
    }
}
