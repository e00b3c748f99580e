/*
 * Shared by the panel tests: each start call gives a fresh MainActivity, and topPanel reads the
 * panel fragment held in that activity's panel container.
 */
package app.panelview;

import android.os.Looper;

import app.MainActivity;
import app.R;
import app.injection.ApplicationComponent;
import app.injection.ApplicationModule;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its launcher does, and reads which panel is on top.
 */
public final class Screens {
    private Screens() {
    }

    public static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Work posted to the main looper during setup has run by the time the test reads the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public static PanelController topPanel(MainActivity activity) {
        return ((PanelFragment) activity.getSupportFragmentManager().findFragmentById(R.id.panel_container)).getTopPanel();
    }

    public static ApplicationComponent component() {
        return ApplicationModule.getComponent();
    }
}
