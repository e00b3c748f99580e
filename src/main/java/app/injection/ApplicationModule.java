/*
 * Dagger module that builds the application-wide object graph and pulls in the fleet API bindings
 * from ApiModule. Its constructor does one-time library setup before any provider runs. The static
 * component field holds the built graph, so panels and other objects can call
 * getComponent().inject(this). Every provider is scoped as a singleton, so each type is created
 * once per component and shared. RequestManager and ReservationDataProvider therefore receive the
 * same EventBus, Context and SharedPreferences instances as every other consumer.
 */
package app.injection;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import app.ActivityAccessor;
import app.CarSharingApplication;
import app.api.ApiAdapter;
import app.api.fleetbird.ApiAdapterFleetbird;
import app.bottomsheet.BottomSheetManager;
import app.communication.RequestManager;
import app.features.AfterRentalPictureFeature;
import app.features.CallFeature;
import app.features.CameraPermissionFeature;
import app.features.ConnectionCheckFeature;
import app.features.QrCodeFeature;
import app.features.StoragePermissionFeature;
import app.features.VideoVerificationFeature;
import app.features.WebFeature;
import app.global.CurrentUserViewModel;
import app.global.DeepLinkManager;
import app.global.LocationDataProvider;
import app.global.ReservationDataProvider;
import app.global.TextProvider;
import app.global.TimeManager;
import app.global.UserDataProvider;
import app.hudmessages.HudMessagesManager;
import app.map.MapMarkerGraphicProvider;
import app.topbar.TopBarView;
import app.tracking.TrackingManager;
import app.util.FirebaseCrashReportTree;

import com.androidnetworking.AndroidNetworking;
import com.wunderfleet.businesscomponents.util.FleetFormat;
import com.wunderfleet.directionsapi.api.DirectionsAPI;
import com.wunderfleet.fleetapi.api.FleetAPI;
import com.wunderfleet.fleetapi.di.ApiModule;

import dagger.Provides;

import io.realm.Realm;

import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

@dagger.Module(includes = ApiModule.class)
public class ApplicationModule {
    /**
     * Built component shared through the static accessors. It stays null until setComponent is
     * called, so any getComponent().inject(this) made earlier, such as from a panel constructor,
     * throws a NullPointerException.
     */
    private static ApplicationComponent component;
    private final CarSharingApplication app;

    /**
     * Initialises the networking library, plants the crash-report logging tree and initialises
     * Realm, so the module must be constructed before any network call, Timber log or Realm
     * access. Timber keeps every tree it is given, so each extra construction adds another tree.
     */
    public ApplicationModule(CarSharingApplication app) {
        AndroidNetworking.initialize(app);
        Timber.plant(new FirebaseCrashReportTree());
        this.app = app;

        // Initialize local DB
        Realm.init(app);
    }

    public static ApplicationComponent getComponent() {
        return component;
    }

    public static void setComponent(ApplicationComponent component) {
        ApplicationModule.component = component;
    }

    @Provides
    @Singleton
    Application provideApplication() {
        return app;
    }

    /**
     * Application and Context resolve to the same application object. Anything started from the
     * injected Context, as the rating panel does, therefore needs FLAG_ACTIVITY_NEW_TASK.
     */
    @Provides
    @Singleton
    Context provideContext() {
        return app;
    }

    @Provides
    @Singleton
    ActivityAccessor provideActivityAccessor() {
        return new ActivityAccessor();
    }

    @Provides
    @Singleton
    ApiAdapter provideApiAdapter() {
        return new ApiAdapterFleetbird();
    }

    @Provides
    @Singleton
    FleetAPI provideFleetAPI() {
        return new FleetAPI();
    }

    @Provides
    @Singleton
    DirectionsAPI provideDirectionsAPI() {
        return new DirectionsAPI();
    }

    @Provides
    @Singleton
    TopBarView.TopbarAccessor provideTopbarAccessor() {
        return new TopBarView.TopbarAccessor();
    }

    @Provides
    @Singleton
    EventBus provideEventBus() {
        // Builds a dedicated bus instance rather than using the library's default one. The bus
        // does not log posts that reach no subscriber or exceptions thrown inside subscribers, so
        // failures in handlers stay silent.
        return EventBus
            .builder()
            .logNoSubscriberMessages(false)
            .logSubscriberExceptions(false)
            .build();
    }

    @Provides
    @Singleton
    LocationDataProvider provideLocationDataProvider() {
        return new LocationDataProvider();
    }

    @Provides
    @Singleton
    TextProvider provideTextProvider() {
        return new TextProvider();
    }

    @Provides
    @Singleton
    UserDataProvider provideUserDataProvider() {
        return new UserDataProvider();
    }

    @Provides
    @Singleton
    MapMarkerGraphicProvider provideMapMarkerGraphicProvider() {
        return new MapMarkerGraphicProvider();
    }

    @Provides
    @Singleton
    ConnectionCheckFeature provideConnectionCheckFeature() {
        return new ConnectionCheckFeature();
    }

    @Provides
    @Singleton
    TimeManager provideTimeManager() {
        return new TimeManager();
    }

    @Provides
    @Singleton
    DeepLinkManager provideDeepLinkManager() {
        return new DeepLinkManager();
    }

    @Provides
    @Singleton
    VideoVerificationFeature provideVideoVerificationFeature() {
        return new VideoVerificationFeature();
    }

    @Provides
    @Singleton
    CallFeature provideCallFeature() {
        return new CallFeature();
    }

    @Provides
    @Singleton
    QrCodeFeature provideQrCodeFeature() {
        return new QrCodeFeature();
    }

    @Provides
    @Singleton
    WebFeature provideWebFeature() {
        return new WebFeature();
    }

    @Provides
    @Singleton
    AfterRentalPictureFeature provideAfterRentalPictureFeature() {
        return new AfterRentalPictureFeature();
    }

    @Provides
    @Singleton
    CameraPermissionFeature provideCameraPermissionFeature() {
        return new CameraPermissionFeature();
    }

    @Provides
    @Singleton
    StoragePermissionFeature provideStoragePermissionFeature() {
        return new StoragePermissionFeature();
    }

    @Provides
    @Singleton
    TrackingManager provideTrackingManager() {
        return new TrackingManager();
    }

    @Provides
    @Singleton
    RequestManager provideRequestManager(EventBus eventBus) {
        return new RequestManager(eventBus);
    }

    @Provides
    @Singleton
    HudMessagesManager provideHudMessageManager() {
        return new HudMessagesManager();
    }

    @Provides
    @Singleton
    CurrentUserViewModel provideCurrentUserViewModel() {
        return new CurrentUserViewModel();
    }

    @Provides
    @Singleton
    BottomSheetManager provideBottomSheetManager() {
        return new BottomSheetManager();
    }

    @Provides
    @Singleton
    SharedPreferences provideSharedPreferences() {
        // Opens a private preferences file under the same name that the rating and tutorial panels
        // open directly through Context, so values written through this instance and through those
        // direct reads share one store.
        return app.getSharedPreferences("com.evo.sharing.app", Context.MODE_PRIVATE);
    }

    @Provides
    @Singleton
    FleetFormat provideFleetFormat() {
        // Returns the library's existing INSTANCE rather than building a new formatter.
        return FleetFormat.INSTANCE;
    }

    @Provides
    @Singleton
    ReservationDataProvider provideReservationDataProvider(Context context, ApiAdapter apiAdapter, EventBus eventBus,
                                                           SharedPreferences sharedPreferences) {
        // Dagger matches provider parameters by type, so their order above is free. The
        // constructor takes them in a different order (bus, context, adapter, preferences), and
        // that order must be kept when editing this call.
        return new ReservationDataProvider(eventBus, context, apiAdapter, sharedPreferences);
    }
}
