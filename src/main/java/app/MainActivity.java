package app;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.injection.ApplicationModule;
import app.panelview.PanelControllerTutorial;
import app.panelview.PanelFragment;
import app.topbar.TopBarView;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The one screen: the top bar above the panels that PanelFragment hosts.
 */
public class MainActivity extends FragmentActivity {
    @Inject protected ActivityAccessor activityAccessor;
    @Inject protected TopBarView.TopbarAccessor topbarAccessor;
    @Inject protected EventBus eventBus;

    private PanelFragment panelFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ApplicationModule.getComponent().inject(this);
        setContentView(R.layout.activity_main);
        topbarAccessor.setTopBar(findViewById(R.id.top_bar));
        panelFragment = (PanelFragment) getSupportFragmentManager().findFragmentById(R.id.panel_container);
        eventBus.register(this);
    }

    /**
     * Panels can be shown from here on, once the panel fragment has its view.
     */
    @Override
    protected void onStart() {
        super.onStart();
        PanelControllerTutorial.triggerAutoTutorial(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityAccessor.setCurrentActivity(this);
    }

    @Override
    protected void onDestroy() {
        eventBus.unregister(this);
        super.onDestroy();
    }

    /**
     * The top panel closes; with none open, the activity finishes.
     */
    @Override
    public void onBackPressed() {
        if (!panelFragment.closeTopPanel()) {
            finish();
        }
    }

    @Subscribe
    public void onEvent(EventNavigateBack event) {
        onBackPressed();
    }

    /**
     * One step back, as the back key.
     */
    public static class EventNavigateBack {
        public void post() {
            ApplicationModule.getComponent().eventBus().post(this);
        }
    }
}
