package app.panelview;

import app.R;

/**
 * The login panel. Its form lies outside these files; the panel opens and goes back.
 */
public class PanelControllerLogin extends PanelController {
    @Override
    protected int getLayoutRes() {
        return R.layout.panel_content_login;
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
