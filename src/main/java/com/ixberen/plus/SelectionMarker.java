package com.ixberen.plus;

/** Listener type of SeriesCategoryAdapter. No methods. */
public interface SelectionMarker {
}
