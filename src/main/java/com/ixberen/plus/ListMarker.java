/*
 * Declares nothing, so implementers gain only this type.
 */
package com.ixberen.plus;

public interface ListMarker {

}
