/*
 * Tests the tutorial that MainActivity shows on start: its pages and dots, how the Next, login and
 * register buttons follow the login state, and which panel each button opens. Back steps are
 * simulated by clicking the top bar's left button.
 */
package app.panelview;

import android.view.View;

import app.MainActivity;
import app.R;
import app.model.User;

import com.wunderfleet.businesscomponents.configuration.FleetRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static app.panelview.Screens.component;
import static app.panelview.Screens.start;
import static app.panelview.Screens.topPanel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PanelControllerTutorialTest {
    @Test
    public void showsOnePageAndDotPerImageAndSwipingPastTheLastCloses() {
        MainActivity activity = start();
        PanelControllerTutorial tutorial = (PanelControllerTutorial) topPanel(activity);
        // Three dots but four adapter pages: the extra last page exists so that swiping onto it
        // closes the tutorial.
        assertEquals(3, tutorial.pageIndicator.getChildCount());
        assertEquals(4, tutorial.containerPages.getAdapter().getCount());

        tutorial.containerPages.setCurrentItem(2);
        assertTrue(tutorial.pageIndicator.getChildAt(2).isSelected());
        tutorial.containerPages.setCurrentItem(3);
        assertNull(topPanel(activity));
    }

    @Test
    public void loggedInShowsOnlyNextAndNextOnTheLastPageCloses() {
        component().userDataProvider().setCurrentUser(new User("a@b.example"));
        MainActivity activity = start();
        PanelControllerTutorial tutorial = (PanelControllerTutorial) topPanel(activity);
        // With a user already logged in, the login container is gone from the start.
        assertEquals(View.GONE, tutorial.containerLogin.getVisibility());

        // Two taps step from page 0 to page 2, the last dotted page; only the third tap closes the
        // tutorial.
        tutorial.buttonNext.performClick();
        tutorial.buttonNext.performClick();
        assertSame(tutorial, topPanel(activity));
        tutorial.buttonNext.performClick();
        assertNull(topPanel(activity));
    }

    @Test
    public void buttonsFollowTheLoginStateWhenThePanelComesBackOnTop() {
        MainActivity activity = start();
        PanelControllerTutorial tutorial = (PanelControllerTutorial) topPanel(activity);
        assertEquals(View.VISIBLE, tutorial.containerLogin.getVisibility());
        assertEquals(View.GONE, tutorial.buttonNext.getVisibility());

        tutorial.buttonLogin.performClick();
        assertTrue(topPanel(activity) instanceof PanelControllerLogin);
        // The login state changes while the login panel covers the tutorial. The back step resumes
        // the tutorial, whose onResume must then refresh its buttons.
        component().userDataProvider().setCurrentUser(new User("a@b.example"));
        clickBack(activity);
        assertSame(tutorial, topPanel(activity));
        assertEquals(View.GONE, tutorial.containerLogin.getVisibility());
        assertEquals(View.VISIBLE, tutorial.buttonNext.getVisibility());
    }

    @Test
    public void registerOpensTheWebPanelOrTheNativeOneByTheRemoteFlag() {
        MainActivity activity = start();
        PanelControllerTutorial tutorial = (PanelControllerTutorial) topPanel(activity);
        tutorial.buttonRegister.performClick();
        assertTrue(topPanel(activity) instanceof PanelControllerWeb);
        clickBack(activity);
        assertSame(tutorial, topPanel(activity));

        // Setting the remote flag in the same preferences switches register to the native panel,
        // since the flag is read when register is clicked.
        activity.getSharedPreferences("com.evo.sharing.app", 0).edit()
            .putBoolean(FleetRemoteConfig.SHORT_NATIVE_REGISTRATION, true).apply();
        tutorial.buttonRegister.performClick();
        assertTrue(topPanel(activity) instanceof PanelControllerRegistrationPersonalData);
    }

    /**
     * Child 0 of the top bar is the left button, which posts one back step.
     */
    private static void clickBack(MainActivity activity) {
        ((android.view.ViewGroup) activity.findViewById(R.id.top_bar)).getChildAt(0).performClick();
    }
}
