/*
 * Declares an empty class that holds no state and defines nothing.
 */
package app.global;

public class LocationDataProvider {
}
