package com.ixberen.plus;

/**
 * Declares no methods. RecommendationAdapter takes its listener as this type, and
 * MultiActionClickListener casts it to ItemSelectionListener to reach its target.
 */
public interface MovieItemHolder {}
