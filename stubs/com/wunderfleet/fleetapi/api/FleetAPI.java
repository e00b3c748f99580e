// Stand-in for the maker's backend client, which is not to be fetched. It stands in for the backend
// too: it keeps in memory the ratings it receives, by reservation, and the service notifications it
// serves, so what the app sent can be read back.
package com.wunderfleet.fleetapi.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FleetAPI {
    public final Map<Long, Integer> ratings = new HashMap<>();
    public final List<String> serviceNotifications = new ArrayList<>();

    public void rateReservation(long reservationId, int rating) {
        ratings.put(reservationId, rating);
    }

    public List<String> getServiceNotifications() {
        return new ArrayList<>(serviceNotifications);
    }
}
