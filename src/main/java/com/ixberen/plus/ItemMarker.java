/*
 * Interface with no members, used only as a type.
 */
package com.ixberen.plus;

public interface ItemMarker {

}
