/*
 * Declares an empty class; it adds nothing to what Object provides.
 */
package app.features;

public class ConnectionCheckFeature {
}
