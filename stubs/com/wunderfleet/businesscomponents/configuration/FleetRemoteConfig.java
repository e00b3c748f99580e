// Stand-in for the maker's remote configuration, which is not to be fetched: its flags are settings
// in the app's preferences, each off by default.
package com.wunderfleet.businesscomponents.configuration;

import android.content.SharedPreferences;

import javax.inject.Inject;

public class FleetRemoteConfig {
    public static final String SHORT_NATIVE_REGISTRATION = "remote_config.short_native_registration";

    private final SharedPreferences sharedPreferences;

    @Inject
    public FleetRemoteConfig(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public boolean isShortNativeRegistrationEnabled() {
        return sharedPreferences.getBoolean(SHORT_NATIVE_REGISTRATION, false);
    }
}
