/*
 * Full-screen panel that asks the user to rate a finished reservation with one to five stars,
 * sends the rating, and may then prompt for an app-store review. A star tap goes through
 * onRideRating, which fills the stars and sends the request. One second later, afterRideRating
 * either shows the review dialog or navigates back. Whether the dialog appears depends on
 * preferences holding a rated flag, a rating date and a decline counter, which
 * savePlayStoreRatingDialogAnswer updates when the dialog is dismissed.
 */
package app.panelview;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import app.ActivityAccessor;
import app.MainActivity;
import app.R;
import app.communication.requests.CarReservationHandlingRequest;
import app.injection.ApplicationModule;
import app.topbar.TopBarView;
import app.tracking.TraceableScreen;
import app.tracking.TrackingManager;
import app.util.ui.CustomTextView;
import app.view.InfoPrompt;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import timber.log.Timber;

public class PanelControllerFiveStarRating extends PanelController {
    /**
     * Minimum whole days after an app-store rating before the review dialog may show again.
     */
    private final static int DIALOG_DAYS_BETWEEN_RATING_DIFF = 90;
    private static final String SHARED_PREFS_APP_NOT_RATED_TIMES = "app.rating.app.not.rated.times";
    private static final String SHARED_PREFS_APP_RATED = "app.rating.app.rated";
    private static final String SHARED_PREFS_APP_RATING_DATE = "app.rating.last.rating.date";

    private static final String RATING_STAR_PREFIX = "five_star_rating_button_rating_";
    private static final int RATING_STARS = 5;
    private static final int AFTER_RATING_DELAY_MS = 1000;
    /**
     * Star ratings below this never lead to the review dialog.
     */
    private static final int DIALOG_MIN_RATING = 4;
    private static final int DIALOG_MAX_SHOW_TIMES = 3;

    private List<ImageView> ratingStars;
    private long reservationId;
    /**
     * Set only by the dialog's confirm action and read by its dismiss handler to decide what to
     * save.
     */
    private boolean appRated = false;
    /**
     * Becomes true on the first star tap. Later taps and the skip button then do nothing, so the
     * rating is sent only once.
     */
    private boolean reservationRated = false;

    @Inject protected ActivityAccessor activityAccessor;
    @Inject protected Context context;
    @Inject protected TrackingManager trackingManager;

    public PanelControllerFiveStarRating(long reservationId) {
        ApplicationModule.getComponent().inject(this);
        this.reservationId = reservationId;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.panel_content_five_star_rating;
    }

    @Override
    public DisplayMode getDisplayMode() {
        return DisplayMode.FULL_VIEW;
    }

    @Override
    protected void onCreate() {
        trackingManager.trackUiScreen(TraceableScreen.ScreenIdentifier.RESERVATION_RATING);
        setupView();
        setupTopBar();
    }

    private void setupView() {
        CustomTextView skip = getRootView().findViewById(R.id.five_star_rating_button_skip);
        skip.setOnClickListener((View v) -> {
            if (!reservationRated) {
                closePanel();
            }
        });

        try {
            ratingStars = new ArrayList<>();
            ImageView star;
            // Star views are found by name, suffix 1 to 5, so ratingStars index i holds star i +
            // 1. A NullPointerException from a missing view is logged and stops the loop, leaving
            // only the stars found before it.
            for (int i = 0; i < RATING_STARS; i++) {
                star = getRootView().findViewById(context.getResources()
                    .getIdentifier(RATING_STAR_PREFIX + (i + 1), "id", "com.evo.sharing.app"));
                ratingStars.add(star);
                star.setOnClickListener((View view) -> onRideRating(view));
            }
        } catch (NullPointerException e) {
            Timber.e(e);
        }
    }

    private void onRideRating(View view) {
        if (!reservationRated) {
            reservationRated = true;
            // Each star's tag holds its number as a string; for example, tag "3" lights list
            // entries 0 to 2.
            int rating = Integer.valueOf((String) view.getTag());

            for (int i = 0; i < rating; i++) {
                ratingStars.get(i).setImageDrawable(context.getResources().getDrawable(R.drawable.icon_action_rating_highlighted));
            }

            new CarReservationHandlingRequest().rateReservation(reservationId, rating);

            // The one-second pause lets the filled stars show before the dialog appears or the
            // panel closes.
            new Handler().postDelayed(() -> {
                afterRideRating(rating);
            }, AFTER_RATING_DELAY_MS);
        }
    }

    private void afterRideRating(int rating) {
        if (shouldAskForPlayStoreRating(rating)) {
            showPlayStoreRatingDialog();
        } else {
            closePanel();
        }
    }

    private void showPlayStoreRatingDialog() {
        new InfoPrompt.Builder(activityAccessor.getCurrentActivity(),
            R.string.app_rating_alert_title, R.string.app_rating_alert_info)
            .setPrimaryAction(R.string.app_rating_alert_button_confirm, (Dialog dialog) -> {
                // Set before dismissing so that the dismiss handler, which saves the answer,
                // records the app as rated.
                appRated = true;
                dialog.dismiss();
                redirectToPlayStore();
            })
            .setSecondaryAction(R.string.app_rating_alert_button_cancel, (Dialog dialog) -> {
                dialog.dismiss();
            })
            .setOnDismiss(dialog -> {
                dialog.dismiss();
                closePanel();
                savePlayStoreRatingDialogAnswer(appRated);
            })
            .create()
            .show();
    }

    private void redirectToPlayStore() {
        // The market URI opens the store app; when no app can handle it, ActivityNotFoundException
        // leads to the web store page instead. The new-task flag is required because the injected
        // Context is the application, not an activity.
        Uri uri = Uri.parse("market://details?id=com.evo.sharing.app");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.evo.sharing.app")); //$NON-NLS-1$
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Unrated: ask while the decline count is 3 or less and the rating is at least 4. Rated: ask
     * again after 90 days, e.g. 90 days since rating asks, 89 does not, again only for a rating of
     * at least 4. A missing date (0) never asks.
     */
    private boolean shouldAskForPlayStoreRating(int rating) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.evo.sharing.app", Context.MODE_PRIVATE);
        boolean isAppAlreadyRated = sharedPreferences.getBoolean(SHARED_PREFS_APP_RATED, false);
        boolean shouldRetry = false;
        boolean wasRatingEnough = rating >= DIALOG_MIN_RATING;

        if (!isAppAlreadyRated) {
            // The counter starts at 1 and each decline adds one. Values 1, 2 and 3 allow the
            // dialog and 4 stops it, so an unrated user is prompted at most three times.
            int appNotRatedTimes = sharedPreferences.getInt(SHARED_PREFS_APP_NOT_RATED_TIMES, 1);
            shouldRetry = appNotRatedTimes <= DIALOG_MAX_SHOW_TIMES;
            shouldRetry = shouldRetry & wasRatingEnough;
        } else {
            long lastRatingDate = sharedPreferences.getLong(SHARED_PREFS_APP_RATING_DATE, 0);
            if (lastRatingDate != 0) {
                Date now = new Date();
                long differenceInMillis = now.getTime() - lastRatingDate;
                // The conversion truncates, so 89 days and 23 hours counts as 89 and does not yet
                // qualify.
                long diffInDays = TimeUnit.DAYS.convert(differenceInMillis, TimeUnit.MILLISECONDS);
                if (diffInDays >= DIALOG_DAYS_BETWEEN_RATING_DIFF) {
                    shouldRetry = wasRatingEnough;
                }
            }
        }
        return shouldRetry;
    }

    private void closePanel() {
        new MainActivity.EventNavigateBack().post();
    }

    private void savePlayStoreRatingDialogAnswer(boolean appRated) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.evo.sharing.app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Rating records now as the start of the 90-day wait and drops the counter. A later
        // decline then reads it as 1 and writes 2.
        if (appRated) {
            editor.putBoolean(SHARED_PREFS_APP_RATED, true);
            editor.putLong(SHARED_PREFS_APP_RATING_DATE, new Date().getTime());
            editor.remove(SHARED_PREFS_APP_NOT_RATED_TIMES);
        } else {
            // A decline clears the rated flag and the date, so the next check takes the counter
            // path. The first decline writes 2, because a missing counter reads as 1.
            editor.putBoolean(SHARED_PREFS_APP_RATED, false).apply();
            editor.remove(SHARED_PREFS_APP_RATING_DATE);
            int currentlyUserTimesNotRatedApp =
                sharedPreferences.getInt(SHARED_PREFS_APP_NOT_RATED_TIMES, 1);
            editor.putInt(SHARED_PREFS_APP_NOT_RATED_TIMES, currentlyUserTimesNotRatedApp + 1);
        }
        editor.apply();
    }

    private void setupTopBar() {
        TopBarView topBar = getPanelTopbar();
        topBar.setBarStyle(TopBarView.BarStyle.SECONDARY);
        topBar.setButtonLeft(TopBarView.ButtonType.NONE);
        topBar.setButtonRight(TopBarView.ButtonType.NONE);
        topBar.setLogoEnabled(true);
    }
}
