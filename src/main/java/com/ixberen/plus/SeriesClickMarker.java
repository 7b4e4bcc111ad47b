/*
 * Marker interface with no methods, only a type.
 */
package com.ixberen.plus;

public interface SeriesClickMarker {


}
