/*
 * An empty class: no state, constructors or behaviour beyond Object's.
 */
package app.features;

public class AfterRentalPictureFeature {
}
