package com.ixberen.plus;

/**
 * The listener handed to RecomendadosPagerAdapter; ClickDispatcher case 16 reads the
 * SeriesTaskListener behind it. No methods.
 */
public interface RecommendedClickListener {
}
