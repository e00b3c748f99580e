// Stand-in for the maker's API Dagger module, which is not to be fetched: it binds nothing.
package com.wunderfleet.fleetapi.di;

@dagger.Module
public class ApiModule {
}
