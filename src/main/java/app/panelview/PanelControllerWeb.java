/*
 * A full-view panel that loads the URL named by a Destination's string resource into its bound
 * WebView, then shows the back-only top bar. The WebView field is set only once PanelFragment
 * binds the inflated layout, which happens before onCreate.
 */
package app.panelview;

import android.webkit.WebView;

import app.R;

import butterknife.BindView;

/**
 * Shows a destination's web page.
 */
public class PanelControllerWeb extends PanelController {
    public enum Destination {
        REGISTRATION(R.string.url_registration);

        private final int urlRes;

        Destination(int urlRes) {
            this.urlRes = urlRes;
        }
    }

    @BindView(R.id.web_view) protected WebView webView;

    private final Destination destination;

    public PanelControllerWeb(Destination destination) {
        this.destination = destination;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.panel_content_web;
    }

    @Override
    public DisplayMode getDisplayMode() {
        return DisplayMode.FULL_VIEW;
    }

    @Override
    protected void onCreate() {
        // Reads the URL from resources for the chosen destination. For example, REGISTRATION loads
        // the text of R.string.url_registration.
        webView.loadUrl(webView.getContext().getString(destination.urlRes));
        getPanelTopbar().showBackBar();
    }
}
