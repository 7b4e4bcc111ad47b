/*
 * Has no members; implementing it only adds this type.
 */
package com.ixberen.plus;

public interface SeriesMarker {

}
