/*
 * Full-screen panel shown after a successful registration, with a message carrying the current
 * user's email and a close button that posts a panel-close event. While it is alive, the user data
 * provider is marked as in the registration process. onDestroy clears that mark and requests all
 * service notifications before the base teardown runs.
 */
package app.panelview;

import android.widget.TextView;

import app.R;
import app.communication.requests.ServiceNotificationRequest;
import app.global.TextProvider;
import app.global.UserDataProvider;
import app.injection.ApplicationModule;
import app.topbar.TopBarView;
import app.tracking.TraceableScreen;

import butterknife.BindView;

import com.wunderfleet.customcomponents.button.FleetButton;

import javax.inject.Inject;

public class PanelControllerRegistrationSuccessful extends PanelController {
    @BindView(R.id.text_registration_successful) protected TextView textRegistrationSuccessful;
    @BindView(R.id.button_close) protected FleetButton buttonClose;

    @Inject protected TextProvider textProvider;
    @Inject protected UserDataProvider userDataProvider;

    /**
     * Injection runs in the constructor, so the component must already be set when the panel is
     * created. The base-class trackingManager used in onCreate is filled by the same injection.
     */
    PanelControllerRegistrationSuccessful() {
        ApplicationModule.getComponent().inject(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.panel_content_registration_successful;
    }

    @Override
    public DisplayMode getDisplayMode() {
        return DisplayMode.FULL_VIEW;
    }

    @Override
    protected void onCreate() {
        // If the layout bindings are not in place, nothing is set up, including the registration
        // flag; onDestroy still clears that flag.
        if (!isUiBound())
            return;

        trackingManager.trackUiScreen(TraceableScreen.ScreenIdentifier.REGISTRATION_SUCCESSFUL);

        userDataProvider.setInRegistrationProcess(true);

        setupTopBar();
        setupUi();
    }

    @Override
    protected void onDestroy() {
        userDataProvider.setInRegistrationProcess(false);
        new ServiceNotificationRequest().requestAll();

        super.onDestroy();
    }

    private void setupUi() {
        CharSequence bodyText = textProvider
                .get(R.string.registration_successful_message)
                .setEmail(userDataProvider.getCurrentUser())
                .toSpannableString();
        textRegistrationSuccessful.setText(bodyText);
        buttonClose.setOnClickListener(view -> closePanel());
    }

    private void setupTopBar() {
        TopBarView bar = getPanelTopbar();
        bar.setBarStyle(TopBarView.BarStyle.PRIMARY);
        bar.setButtonLeft(TopBarView.ButtonType.NONE);
        bar.setButtonRight(TopBarView.ButtonType.NONE);
        bar.setLogoEnabled(false);
    }

    private void closePanel() {
        new PanelFragment.EventClose().post();
    }
}
