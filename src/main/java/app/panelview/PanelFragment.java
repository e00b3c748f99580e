/*
 * Keeps a stack of PanelController objects with their views in one FrameLayout, so the most
 * recently shown panel is drawn above the others. Panels open through EventShow and are all
 * cleared through EventClose, both arriving on the bus. MainActivity's back handling pops one
 * panel through closeTopPanel. The fragment listens on the bus from onCreate to onDestroy, but the
 * container only exists after onCreateView, so an EventShow must wait until the view is built.
 */
package app.panelview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import app.injection.ApplicationModule;

import java.util.ArrayDeque;
import java.util.Deque;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Hosts the panels as a stack: a shown panel covers the one under it.
 */
public class PanelFragment extends Fragment {
    @Inject protected EventBus eventBus;

    /**
     * The deque's head is the top panel: push adds there, and peek and pop read there, making it a
     * LIFO stack. Views are appended to the container in the same order.
     */
    private final Deque<PanelController> panels = new ArrayDeque<>();
    private FrameLayout container;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ApplicationModule.getComponent().inject(this);
        eventBus.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        container = new FrameLayout(inflater.getContext());
        return container;
    }

    @Override
    public void onDestroy() {
        eventBus.unregister(this);
        super.onDestroy();
    }

    public PanelController getTopPanel() {
        // Returns null when no panel is open, since ArrayDeque.peek gives null on an empty deque.
        return panels.peek();
    }

    /**
     * Closes the panel on top, and the one under it resumes. False when no panel is open.
     */
    public boolean closeTopPanel() {
        if (panels.isEmpty())
            return false;
        // Removes the closed panel's view and clears its rootView. The newly exposed panel then
        // gets onResume, not onCreate, so it can refresh state that changed while it was covered.
        close(panels.pop());
        if (!panels.isEmpty())
            panels.peek().onResume();
        return true;
    }

    private void close(PanelController panel) {
        container.removeView(panel.getRootView());
        panel.onDestroy();
    }

    @Subscribe
    public void onEvent(EventShow event) {
        PanelController panel = event.panel;
        // Inflates with the container as parent for layout params but unattached, then adds the
        // view explicitly. Binding comes before onCreate so that @BindView fields are already set
        // when onCreate uses them. The panel that gets covered receives no callback.
        View view = getLayoutInflater().inflate(panel.getLayoutRes(), container, false);
        container.addView(view);
        panel.bind(view);
        panels.push(panel);
        panel.onCreate();
        panel.onResume();
    }

    @Subscribe
    public void onEvent(EventClose event) {
        // Pops from the top down, so views are removed and onDestroy runs in reverse opening
        // order. No panel is resumed, because none stays open.
        while (!panels.isEmpty())
            close(panels.pop());
    }

    /**
     * Carries the panel to show. post sends it over the component's bus to the registered
     * fragment.
     */
    public static class EventShow {
        private final PanelController panel;

        public EventShow(PanelController panel) {
            this.panel = panel;
        }

        public void post() {
            ApplicationModule.getComponent().eventBus().post(this);
        }
    }

    /**
     * Closes every open panel.
     */
    public static class EventClose {
        public void post() {
            ApplicationModule.getComponent().eventBus().post(this);
        }
    }
}
