/*
 * Holds one email string, fixed at construction and returned unchanged by its getter.
 */
package app.model;

public class User {
    private final String email;

    public User(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
