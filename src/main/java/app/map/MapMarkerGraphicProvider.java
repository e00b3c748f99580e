/*
 * Declares an empty class holding no state and defining no methods.
 */
package app.map;

public class MapMarkerGraphicProvider {
}
