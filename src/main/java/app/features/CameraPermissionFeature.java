/*
 * An empty class with neither fields nor methods of its own.
 */
package app.features;

public class CameraPermissionFeature {
}
