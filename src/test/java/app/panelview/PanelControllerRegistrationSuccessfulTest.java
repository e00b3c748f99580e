/*
 * Checks the registration-success panel. It shows the current user's email, and the registration
 * flag is set while it is shown. Its close button empties the panel stack, ends registration and
 * requests service notifications. The test instance subscribes to the bus to capture the posted
 * list.
 */
package app.panelview;

import app.MainActivity;
import app.communication.requests.ServiceNotificationRequest;
import app.global.UserDataProvider;
import app.model.User;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static app.panelview.Screens.component;
import static app.panelview.Screens.start;
import static app.panelview.Screens.topPanel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PanelControllerRegistrationSuccessfulTest {
    private List<String> notifications;

    @Subscribe
    public void onEvent(ServiceNotificationRequest.EventServiceNotifications event) {
        notifications = event.notifications;
    }

    @Test
    public void showsTheEmailAndCloseEndsRegistrationAndFetchesNotifications() {
        UserDataProvider userDataProvider = component().userDataProvider();
        userDataProvider.setCurrentUser(new User("a@b.example"));
        component().fleetAPI().serviceNotifications.add("Car wash on Monday");
        // Setup comes before start(), so the panel finds the user and the notification fetch finds
        // the seeded entry.
        component().eventBus().register(this);
        MainActivity activity = start();

        PanelControllerRegistrationSuccessful panel = new PanelControllerRegistrationSuccessful();
        new PanelFragment.EventShow(panel).post();
        assertTrue(panel.textRegistrationSuccessful.getText().toString().contains("a@b.example"));
        assertTrue(userDataProvider.isInRegistrationProcess());

        panel.buttonClose.performClick();
        // start() already shows the tutorial underneath, so a null top panel means close emptied
        // the whole stack, not just this panel.
        assertNull(topPanel(activity));
        assertFalse(userDataProvider.isInRegistrationProcess());
        assertEquals(List.of("Car wash on Monday"), notifications);
    }
}
