/*
 * Declares an empty class; no fields, methods or constructors are defined.
 */
package app.features;

public class WebFeature {
}
