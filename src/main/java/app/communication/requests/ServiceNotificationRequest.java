/*
 * Fetches service notifications through the injected ApiAdapter and posts them on the injected bus
 * instead of returning them. Callers get the list by subscribing to EventServiceNotifications. The
 * component must exist before construction, because the constructor injects from it.
 */
package app.communication.requests;

import app.api.ApiAdapter;
import app.injection.ApplicationModule;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class ServiceNotificationRequest {
    @Inject protected ApiAdapter apiAdapter;
    @Inject protected EventBus eventBus;

    public ServiceNotificationRequest() {
        ApplicationModule.getComponent().inject(this);
    }

    /**
     * Gets every service notification and posts them on the bus.
     */
    public void requestAll() {
        eventBus.post(new EventServiceNotifications(apiAdapter.getServiceNotifications()));
    }

    /**
     * Carries the fetched list to bus subscribers. Its package-private constructor means only code
     * in this package, such as requestAll, creates it.
     */
    public static class EventServiceNotifications {
        public final List<String> notifications;

        EventServiceNotifications(List<String> notifications) {
            this.notifications = notifications;
        }
    }
}
