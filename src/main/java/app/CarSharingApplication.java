/*
 * Builds the Dagger component once the process starts and stores it through
 * ApplicationModule.setComponent, from which getComponent() later supplies injection everywhere
 * else.
 */
package app;

import android.app.Application;

import app.injection.ApplicationModule;
import app.injection.DaggerApplicationComponent;

public class CarSharingApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ApplicationModule.setComponent(DaggerApplicationComponent.builder()
            .applicationModule(new ApplicationModule(this))
            .build());
    }
}
