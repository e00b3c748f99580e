/*
 * Keeps the current user and a registration-in-progress flag in memory, through plain getters and
 * setters. Nothing announces a change, so readers only see a new value on their next call.
 */
package app.global;

import app.model.User;

public class UserDataProvider {
    private User currentUser;
    private boolean inRegistrationProcess;

    /**
     * The logged-in user, or null; a login or registration sets it.
     */
    public User getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(User currentUser) {
        this.currentUser = currentUser;
    }

    public boolean isInRegistrationProcess() {
        return inRegistrationProcess;
    }

    public void setInRegistrationProcess(boolean inRegistrationProcess) {
        this.inRegistrationProcess = inRegistrationProcess;
    }
}
