// Stand-in for the maker's directions client, which is not to be fetched: no member is called.
package com.wunderfleet.directionsapi.api;

public class DirectionsAPI {
}
