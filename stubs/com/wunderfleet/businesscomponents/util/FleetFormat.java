// Stand-in for the maker's formatting helper, which is not to be fetched: no member is called.
package com.wunderfleet.businesscomponents.util;

public final class FleetFormat {
    public static final FleetFormat INSTANCE = new FleetFormat();

    private FleetFormat() {
    }
}
