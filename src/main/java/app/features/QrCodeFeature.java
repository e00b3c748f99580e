/*
 * An empty class: it declares no fields, constructors or methods.
 */
package app.features;

public class QrCodeFeature {
}
