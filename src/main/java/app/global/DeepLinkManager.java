/*
 * An empty class with no fields and no methods of its own.
 */
package app.global;

public class DeepLinkManager {
}
