/*
 * Marker interface with no methods, usable only as a type.
 */
package com.ixberen.plus;

public interface ItemSource {}
