package app.panelview;

import app.R;

/**
 * The native registration's personal-data panel. Its form lies outside these files; the panel
 * opens and goes back.
 */
public class PanelControllerRegistrationPersonalData extends PanelController {
    @Override
    protected int getLayoutRes() {
        return R.layout.panel_content_registration_personal_data;
    }

    @Override
    public DisplayMode getDisplayMode() {
        return DisplayMode.FULL_VIEW;
    }

    @Override
    protected void onCreate() {
        getPanelTopbar().showBackBar();
    }
}
