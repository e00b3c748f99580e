/*
 * Robolectric tests of the five-star rating panel, run against a MainActivity started through
 * Screens. Sent ratings are read from a map on the component's FleetAPI, keyed by reservation id.
 * Each test taps a star found by its tag, then checks the rating sent, the store prompt shown as
 * an AlertDialog, and the rating state kept in shared preferences under the app's package name.
 */
package app.panelview;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ImageView;

import app.MainActivity;
import app.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static app.panelview.Screens.component;
import static app.panelview.Screens.start;
import static app.panelview.Screens.topPanel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PanelControllerFiveStarRatingTest {
    /**
     * One day in milliseconds, 86,400,000, used to age the stored last-rating date.
     */
    private static final long DAY_MS = Duration.ofDays(1).toMillis();

    private MainActivity activity;
    private SharedPreferences preferences;

    @Before
    public void setUp() {
        activity = start();
        // The same preferences file whose rating keys the tests read and write; mode 0 is
        // MODE_PRIVATE.
        preferences = activity.getSharedPreferences("com.evo.sharing.app", 0);
    }

    /**
     * Shows a fresh panel and taps the star whose view tag is its count as text, for example "5".
     * It then advances the main looper one second, so delayed work after the tap runs before
     * anything is asserted.
     */
    private PanelControllerFiveStarRating rate(long reservationId, int stars) {
        PanelControllerFiveStarRating panel = new PanelControllerFiveStarRating(reservationId);
        new PanelFragment.EventShow(panel).post();
        panel.getRootView().findViewWithTag(String.valueOf(stars)).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return panel;
    }

    /**
     * True only when the latest AlertDialog exists and is still showing; a dismissed prompt counts
     * as none.
     */
    private static boolean prompted() {
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        return prompt != null && prompt.isShowing();
    }

    /**
     * Clicks the given dialog button, then runs queued main-thread work so its effects land before
     * the asserts.
     */
    private static void answerPrompt(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ratingSendsItLightsTheStarsAndConfirmOpensTheStore() {
        PanelControllerFiveStarRating panel = rate(42, 5);
        assertEquals(5, (int) component().fleetAPI().ratings.get(42L));
        // Every star from 1 up to the chosen 5 must show the highlighted drawable.
        for (int star = 1; star <= 5; star++) {
            ImageView view = panel.getRootView().findViewWithTag(String.valueOf(star));
            assertEquals(R.drawable.icon_action_rating_highlighted, shadowOf(view.getDrawable()).getCreatedFromResId());
        }
        assertTrue(prompted());

        // Accepting opens the store listing with ACTION_VIEW, marks the app rated with a positive
        // timestamp and closes the panel.
        answerPrompt(AlertDialog.BUTTON_POSITIVE);
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.evo.sharing.app", store.getDataString());
        assertTrue(preferences.getBoolean("app.rating.app.rated", false));
        assertTrue(preferences.getLong("app.rating.last.rating.date", 0) > 0);
        assertNotSame(panel, topPanel(activity));
    }

    @Test
    public void belowFourClosesWithoutPromptAndSkipClosesBeforeATap() {
        // A three-star rating is still sent, but it closes the panel with no prompt.
        PanelControllerFiveStarRating panel = rate(7, 3);
        assertFalse(prompted());
        assertNotSame(panel, topPanel(activity));
        assertEquals(3, (int) component().fleetAPI().ratings.get(7L));

        panel = new PanelControllerFiveStarRating(8);
        new PanelFragment.EventShow(panel).post();
        // Skip closes the panel before any star tap, so no rating exists for reservation 8.
        panel.getRootView().findViewById(R.id.five_star_rating_button_skip).performClick();
        assertNotSame(panel, topPanel(activity));
        assertNull(component().fleetAPI().ratings.get(8L));
    }

    @Test
    public void noPromptAfterThreeDeclines() {
        // Three five-star ratings are each answered with a decline; the fourth finds the prompt no
        // longer offered.
        for (int declines = 0; declines < 3; declines++) {
            rate(declines, 5);
            assertTrue(prompted());
            answerPrompt(AlertDialog.BUTTON_NEGATIVE);
        }
        // The default here is true, so this passes only if declining explicitly stored false.
        assertFalse(preferences.getBoolean("app.rating.app.rated", true));
        rate(3, 5);
        assertFalse(prompted());
    }

    @Test
    public void ratedAppIsAskedAgainAfterNinetyDays() {
        // A last rating 89 days back is still inside the wait, so no prompt appears. At 90 days
        // the wait is over and the prompt returns.
        preferences.edit().putBoolean("app.rating.app.rated", true)
            .putLong("app.rating.last.rating.date", System.currentTimeMillis() - 89 * DAY_MS).apply();
        rate(1, 5);
        assertFalse(prompted());

        preferences.edit().putLong("app.rating.last.rating.date", System.currentTimeMillis() - 90 * DAY_MS).apply();
        rate(2, 5);
        assertTrue(prompted());
    }
}
