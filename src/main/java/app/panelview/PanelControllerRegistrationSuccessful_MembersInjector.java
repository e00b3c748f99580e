/*
 * Dagger members injector that fills the injectable fields of
 * PanelControllerRegistrationSuccessful from four providers. injectMembers first sets the two
 * base-class fields through PanelController_MembersInjector, then this class's text and user-data
 * providers. As a result, the panel's constructor receives all four in one inject call.
 */
package app.panelview;

import app.global.TextProvider;
import app.global.UserDataProvider;
import app.topbar.TopBarView;
import app.tracking.TrackingManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PanelControllerRegistrationSuccessful_MembersInjector implements MembersInjector<PanelControllerRegistrationSuccessful> {
  private final Provider<TopBarView.TopbarAccessor> topbarAccessorProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<TextProvider> textProvider;

  private final Provider<UserDataProvider> userDataProvider;

  public PanelControllerRegistrationSuccessful_MembersInjector(
      Provider<TopBarView.TopbarAccessor> topbarAccessorProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<TextProvider> textProvider,
      Provider<UserDataProvider> userDataProvider) {
    this.topbarAccessorProvider = topbarAccessorProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.textProvider = textProvider;
    this.userDataProvider = userDataProvider;
  }

  public static MembersInjector<PanelControllerRegistrationSuccessful> create(
      Provider<TopBarView.TopbarAccessor> topbarAccessorProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<TextProvider> textProvider,
      Provider<UserDataProvider> userDataProvider) {
    return new PanelControllerRegistrationSuccessful_MembersInjector(topbarAccessorProvider, trackingManagerProvider, textProvider, userDataProvider);
  }

  @Override
  public void injectMembers(PanelControllerRegistrationSuccessful instance) {
    // get() is called on every injection. The instances are shared only because the
    // ApplicationModule providers for these types are singletons.
    PanelController_MembersInjector.injectTopbarAccessor(instance, topbarAccessorProvider.get());
    PanelController_MembersInjector.injectTrackingManager(instance, trackingManagerProvider.get());
    injectTextProvider(instance, textProvider.get());
    injectUserDataProvider(instance, userDataProvider.get());
  }

  /**
   * The static setters write the fields directly, which works only because the panel's fields are
   * protected and this class is in the same package.
   */
  public static void injectTextProvider(PanelControllerRegistrationSuccessful instance,
      TextProvider textProvider) {
    instance.textProvider = textProvider;
  }

  public static void injectUserDataProvider(PanelControllerRegistrationSuccessful instance,
      UserDataProvider userDataProvider) {
    instance.userDataProvider = userDataProvider;
  }
}
