package com.ixberen.plus;

/**
 * Declares no methods. MultiActionClickListener casts it to CompositeCallbacks to reach its
 * target.
 */
public interface PagingCallback {}
