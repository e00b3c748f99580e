package app.global;

import app.injection.ApplicationModule;
import app.model.User;

/**
 * The current user as the app's UserDataProvider holds it.
 */
public class CurrentUserViewModel {
    public User getCurrentUser() {
        return ApplicationModule.getComponent().userDataProvider().getCurrentUser();
    }
}
