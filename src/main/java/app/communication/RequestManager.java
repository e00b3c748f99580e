/*
 * Keeps the event bus given to its constructor; nothing else happens here.
 */
package app.communication;

import org.greenrobot.eventbus.EventBus;

public class RequestManager {
    private final EventBus eventBus;

    public RequestManager(EventBus eventBus) {
        this.eventBus = eventBus;
    }
}
