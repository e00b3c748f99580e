/*
 * Declares an empty class without fields, constructors or methods.
 */
package app.global;

public class TimeManager {
}
