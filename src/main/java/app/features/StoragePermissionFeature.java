/*
 * Declares an empty class with no members of its own at all.
 */
package app.features;

public class StoragePermissionFeature {
}
