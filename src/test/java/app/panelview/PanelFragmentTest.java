/*
 * Robolectric tests of the panel stack inside MainActivity's panel fragment, driven by posting the
 * same events the app posts. Each test starts an activity through Screens and reads the top panel
 * after each event.
 */
package app.panelview;

import app.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static app.panelview.Screens.start;
import static app.panelview.Screens.topPanel;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PanelFragmentTest {
    @Test
    public void tutorialOpensByItselfOnTheFirstStartOnly() {
        assertTrue(topPanel(start()) instanceof PanelControllerTutorial);
        // A second activity in the same test does not count as a first start, so no panel opens by
        // itself.
        assertNull(topPanel(start()));
    }

    @Test
    public void backClosesTheTopPanelAndCloseClosesThemAll() {
        MainActivity activity = start();
        PanelController tutorial = topPanel(activity);
        PanelController login = new PanelControllerLogin();
        new PanelFragment.EventShow(login).post();
        assertSame(login, topPanel(activity));

        new MainActivity.EventNavigateBack().post();
        assertSame(tutorial, topPanel(activity));
        assertFalse(login.isUiBound());

        new PanelFragment.EventShow(new PanelControllerLogin()).post();
        new PanelFragment.EventClose().post();
        assertNull(topPanel(activity));
        assertFalse(tutorial.isUiBound());

        // With no panel left to close, back reaches the activity itself, which finishes.
        new MainActivity.EventNavigateBack().post();
        assertTrue(activity.isFinishing());
    }
}
