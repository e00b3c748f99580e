package app.panelview;

import android.view.View;

import app.injection.ApplicationModule;
import app.topbar.TopBarView;
import app.tracking.TrackingManager;

import butterknife.ButterKnife;

import javax.inject.Inject;

/**
 * One panel of the app. PanelFragment inflates its layout, binds it, then calls onCreate and
 * onResume; onResume again whenever the panel comes back on top, onDestroy when it closes.
 */
public abstract class PanelController {
    public enum DisplayMode {
        FULL_VIEW
    }

    @Inject protected TopBarView.TopbarAccessor topbarAccessor;
    @Inject protected TrackingManager trackingManager;

    private View rootView;

    protected PanelController() {
        ApplicationModule.getComponent().inject(this);
    }

    protected abstract int getLayoutRes();

    public abstract DisplayMode getDisplayMode();

    protected abstract void onCreate();

    protected void onResume() {
    }

    protected void onDestroy() {
        rootView = null;
    }

    void bind(View view) {
        ButterKnife.bind(this, view);
        rootView = view;
    }

    public View getRootView() {
        return rootView;
    }

    protected TopBarView getPanelTopbar() {
        return topbarAccessor.getTopBar();
    }

    protected boolean isUiBound() {
        return rootView != null;
    }
}
