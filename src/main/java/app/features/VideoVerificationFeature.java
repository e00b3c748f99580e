/*
 * An empty class holding no state and offering no behaviour.
 */
package app.features;

public class VideoVerificationFeature {
}
