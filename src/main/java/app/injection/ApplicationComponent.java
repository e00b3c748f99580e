/*
 * Declares the singleton Dagger component built from ApplicationModule. Its provision methods let
 * code that is not injected reach the context, bus, FleetAPI client and user store directly. Its
 * inject overloads fill the @Inject fields of the listed classes.
 */
package app.injection;

import android.content.Context;

import app.MainActivity;
import app.communication.requests.CarReservationHandlingRequest;
import app.communication.requests.ServiceNotificationRequest;
import app.global.UserDataProvider;
import app.panelview.PanelController;
import app.panelview.PanelControllerFiveStarRating;
import app.panelview.PanelControllerRegistrationSuccessful;
import app.panelview.PanelControllerTutorial;
import app.panelview.PanelFragment;

import com.wunderfleet.fleetapi.api.FleetAPI;

import dagger.Component;

import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;

@Singleton
@Component(modules = ApplicationModule.class)
public interface ApplicationComponent {
    Context context();

    EventBus eventBus();

    FleetAPI fleetAPI();

    UserDataProvider userDataProvider();

    void inject(MainActivity activity);

    void inject(PanelFragment fragment);

    /**
     * Members injection follows the argument's static type. So PanelController's constructor,
     * calling inject(this), fills only the base-class fields; subclass fields need their own
     * overloads below.
     */
    void inject(PanelController panel);

    void inject(PanelControllerTutorial panel);

    void inject(PanelControllerFiveStarRating panel);

    void inject(PanelControllerRegistrationSuccessful panel);

    void inject(CarReservationHandlingRequest request);

    void inject(ServiceNotificationRequest request);
}
