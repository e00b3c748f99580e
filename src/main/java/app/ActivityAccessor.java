package app;

import android.app.Activity;

/**
 * Gives the activity in front to code that is not handed one; MainActivity keeps it current.
 */
public class ActivityAccessor {
    private Activity currentActivity;

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }
}
