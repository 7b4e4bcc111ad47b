/*
 * Routes every click from the player controls and the catalog screens through one listener. The
 * constructor stores a target object and an int code, and onClick casts the target to the class
 * that code expects and acts on it. Player cases reset audio or text track choices, open the speed
 * or audio submenus, or start the overflow animations. List cases read the row's adapter position
 * and pass it to the adapter's listener, or start a screen with an intent whose extras carry movie
 * fields or Gson JSON. Case 17 also writes the shown count back into the search activity and its
 * results adapter.
 */
package app.playback.ui;

import static androidx.recyclerview.widget.RecyclerView.NO_POSITION;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.ui.R;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.ixberen.plus.MovieRowViewHolder;
import com.ixberen.plus.SearchResultsAdapter;
import com.ixberen.plus.EpisodeViewHolder;
import com.ixberen.plus.EpisodesAdapter;
import com.ixberen.plus.FloatingCategoryAdapter;
import com.ixberen.plus.FloatingCategoryViewHolder;
import com.ixberen.plus.FloatingChannelHolder;
import com.ixberen.plus.FloatingChannelsAdapter;
import com.ixberen.plus.FullScreenPlayerActivity;
import com.ixberen.plus.HeroPageViewHolder;
import com.ixberen.plus.LoginActivity;
import com.ixberen.plus.MiniPlayerMovies;
import com.ixberen.plus.MiniPlayerSeries;
import com.ixberen.plus.MovieAdapter;
import com.ixberen.plus.MovieItem;
import com.ixberen.plus.MovieListAdapter;
import com.ixberen.plus.MovieListViewHolder;
import com.ixberen.plus.PeliSeries;
import com.ixberen.plus.PeliSeriesVertical;
import com.ixberen.plus.PosterViewHolder;
import com.ixberen.plus.HorizontalPosterViewHolder;
import com.ixberen.plus.SeriesPosterViewHolder;
import com.ixberen.plus.RecomendadosPagerAdapter;
import com.ixberen.plus.RecommendedClickListener;
import com.ixberen.plus.RecommendedPageViewHolder;
import com.ixberen.plus.SearchActivity;
import com.ixberen.plus.SearchActivityHolder;
import com.ixberen.plus.SearchActivityVertical;
import com.ixberen.plus.SearchEntry;
import com.ixberen.plus.SeasonListAdapter;
import com.ixberen.plus.SeasonViewHolder;
import com.ixberen.plus.SeriesCategoryViewHolder;
import com.ixberen.plus.SeriesItem;
import com.ixberen.plus.SeriesTaskListener;
import com.ixberen.plus.SeriesVertical;
import com.ixberen.plus.SeriesViewHolder;
import com.ixberen.plus.VerticalItemViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/* Shared click listener; the type selects which target is handled. */
public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Picks the branch in onClick, and each code expects one target class. A code with no case,
     * such as 5 or anything outside 0 to 23, makes the click do nothing.
     */
    public final int type;

    /**
     * The object the click acts on, later cast to the class its type needs. A mismatch is not
     * caught here: it throws ClassCastException only when the view is clicked.
     */
    public final Object target;

    public ClickDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * The clicked view is read only in cases 4, 9, 13 and 23. Every other branch works from the
     * stored target alone.
     */
    @Override
    public final void onClick(View view) {
        Object target = this.target;
        switch (this.type) {
            case 0:
                // Passes only the target. Which control was clicked is left to that method.
                StyledPlayerControlViewMembers.onControlClick((StyledPlayerControlViewMembers) target);
                return;
            case 1:
                // The parameters are changed only when a player exists and isCommandAvailable(COMMAND_SET_TRACK_SELECTION_PARAMETERS) is true;
                // otherwise the click does nothing and the window stays open.
                final StyledPlayerControlViewMembers playerControlView = ((TrackListAdapter) target).playerControlView;
                Player player = playerControlView.player;
                if (player != null && player.isCommandAvailable(Player.COMMAND_SET_TRACK_SELECTION_PARAMETERS)) {
                    TrackSelectionParameters parameters = playerControlView.player.getTrackSelectionParameters();
                    Player currentPlayer = playerControlView.player;
                    // getClass() is called only so that a null parameters object throws
                    // NullPointerException before buildUpon.
                    parameters.getClass();
                    // Building from the current parameters keeps every other setting. Clearing the
                    // audio overrides and re-enabling the audio type leaves audio to automatic
                    // selection.
                    TrackSelectionParameters.Builder builder = parameters.buildUpon();
                    builder.clearOverridesOfType(C.TRACK_TYPE_AUDIO);
                    builder.setTrackTypeDisabled(C.TRACK_TYPE_AUDIO, false);
                    TrackSelectionParameters newParameters = builder.build();
                    currentPlayer.setTrackSelectionParameters(newParameters);
                    // Writes the automatic label into sub-text slot 1, the same index case 2 uses
                    // to open the audio track menu, so that row shows the new state.
                    String string = playerControlView.getResources().getString(R.string.exo_track_selection_auto);
                    playerControlView.settingsAdapter.subTexts[1] = string;
                    playerControlView.settingsWindow.dismiss();
                    return;
                }
                return;
            case 2:
                // Rows are matched by adapter position: 0 opens the speed list and 1 opens the
                // audio track list. Anything else, including NO_POSITION while the row is
                // detached, dismisses the window.
                final OptionHolder holder = (OptionHolder) target;
                final int position = holder.getBindingAdapterPosition();
                final StyledPlayerControlViewMembers owner = holder.owner;
                final View settingsButton = owner.settingsButton;
                if (position == 0) {
                    // getClass() throws NullPointerException if the settings button is null,
                    // before the window is shown anchored to it.
                    settingsButton.getClass();
                    owner.displaySettingsWindow(owner.playbackSpeedAdapter, settingsButton);
                    return;
                } else if (position == 1) {
                    settingsButton.getClass();
                    owner.displaySettingsWindow(owner.audioTrackSelectionAdapter, settingsButton);
                    return;
                } else {
                    owner.settingsWindow.dismiss();
                    return;
                }
            case 3:
                final StyledPlayerControlViewMembers textControlView = ((TrackListAdapter) target).playerControlView;
                Player textPlayer = textControlView.player;
                // Uses the same guard as case 1. Without a player or the command, the click is
                // ignored and the window stays open.
                if (textPlayer != null && textPlayer.isCommandAvailable(Player.COMMAND_SET_TRACK_SELECTION_PARAMETERS)) {
                    TrackSelectionParameters textParameters = textControlView.player.getTrackSelectionParameters();
                    textParameters.getClass();
                    TrackSelectionParameters.Builder textBuilder = textParameters.buildUpon();
                    // Only text-type overrides are cleared, so audio and video choices made
                    // elsewhere are kept.
                    textBuilder.clearOverridesOfType(C.TRACK_TYPE_TEXT);
                    // The complement sets every flag bit except the forced one, so every text
                    // selection flag except forced is ignored.
                    textBuilder.setIgnoredTextSelectionFlags(~C.SELECTION_FLAG_FORCED);
                    textControlView.player.setTrackSelectionParameters(textBuilder.build());
                    // Unlike the audio reset, no settings sub-text is updated here; the window is
                    // only dismissed.
                    textControlView.settingsWindow.dismiss();
                    return;
                }
                return;
            case 4:
                StyledPlayerControlViewLayoutManager layoutManager = (StyledPlayerControlViewLayoutManager) target;
                // The hide timers are reset before any animation starts, so the controls stay
                // visible after either overflow button is pressed. A view with some other id only
                // resets the timers.
                layoutManager.resetHideCallbacks();
                if (view.getId() == R.id.exo_overflow_show) {
                    layoutManager.overflowShowAnimator.start();
                } else if (view.getId() == R.id.exo_overflow_hide) {
                    layoutManager.overflowHideAnimator.start();
                }
                return;
            case 6:
                EpisodeViewHolder episodeViewHolder = (EpisodeViewHolder) target;
                // Checks the listener before the position. Both a missing listener and NO_POSITION
                // end the click silently.
                if (EpisodesAdapter.getClickListener(episodeViewHolder.adapter) != null) {
                    final int episodePosition = episodeViewHolder.getBindingAdapterPosition();
                    if (episodePosition != NO_POSITION) {
                        EpisodesAdapter.getClickListener(episodeViewHolder.adapter).onOpenFullScreen(episodePosition);
                        return;
                    }
                    return;
                }
                return;
            case 7:
                FloatingCategoryViewHolder floatingCategoryViewHolder = (FloatingCategoryViewHolder) target;
                final int categoryPosition = floatingCategoryViewHolder.getBindingAdapterPosition();
                // Checks the position first here. Either NO_POSITION or a null listener drops the
                // click.
                if (categoryPosition == NO_POSITION || FloatingCategoryAdapter.getClickListener(floatingCategoryViewHolder.adapter) == null) {
                    return;
                }
                FloatingCategoryAdapter.getClickListener(floatingCategoryViewHolder.adapter).onCategoryClick(categoryPosition);
                return;
            case 8:
                FloatingChannelHolder floatingChannelHolder = (FloatingChannelHolder) target;
                if (FloatingChannelsAdapter.getClickListener(floatingChannelHolder.adapter) != null) {
                    final int channelPosition = floatingChannelHolder.getBindingAdapterPosition();
                    if (channelPosition != NO_POSITION) {
                        FloatingChannelsAdapter.getClickListener(floatingChannelHolder.adapter).onChannelClick(channelPosition);
                        return;
                    }
                    return;
                }
                return;
            case 9:
                // Passes the view as well, so the login activity can tell which of its controls
                // was clicked.
                LoginActivity.dispatchLoginClick((LoginActivity) target, view);
                return;
            case 10:
                MovieListViewHolder movieListViewHolder = (MovieListViewHolder) target;
                // Same pattern as the episode rows: no listener, or a detached row, means nothing
                // is reported.
                if (MovieListAdapter.getClickListener(movieListViewHolder.adapter) != null) {
                    final int moviePosition = movieListViewHolder.getBindingAdapterPosition();
                    if (moviePosition != NO_POSITION) {
                        MovieListAdapter.getClickListener(movieListViewHolder.adapter).onIndexChanged(moviePosition);
                        return;
                    }
                    return;
                }
                return;
            case 11:
                HorizontalPosterViewHolder horizontalHolder = (HorizontalPosterViewHolder) target;
                horizontalHolder.adapter.getClass();
                return;
            case 12:
                MovieRowViewHolder movieRowViewHolder = (MovieRowViewHolder) target;
                CategoryRowAdapter rowAdapter = movieRowViewHolder.adapter;
                // The listener is read straight from the adapter field rather than through a
                // static getter.
                if (rowAdapter.listener != null) {
                    final int moviePosition = movieRowViewHolder.getBindingAdapterPosition();
                    if (moviePosition != NO_POSITION) {
                        rowAdapter.listener.onPositionChanged(moviePosition);
                        return;
                    }
                    return;
                }
                return;
            case 13:
                PeliSeries.dispatchViewClick((PeliSeries) target, view);
                return;
            case 14:
                VerticalItemViewHolder verticalItemViewHolder = (VerticalItemViewHolder) target;
                // The binding position is used directly as an index into the adapter's items. It
                // is valid only while the two are in step.
                final int itemPosition = verticalItemViewHolder.getBindingAdapterPosition();
                if (itemPosition != NO_POSITION) {
                    MovieAdapter movieAdapter = verticalItemViewHolder.adapter;
                    final MovieItem movie = (MovieItem) movieAdapter.items.get(itemPosition);
                    // The check ignores case. An adapter titled "Continuar Viendo" opens the
                    // full-screen player with four movie extras and no description or samples.
                    if ("Continuar Viendo".equalsIgnoreCase(movieAdapter.title)) {
                        final Intent fullScreenIntent = new Intent(movieAdapter.activity, FullScreenPlayerActivity.class);
                        fullScreenIntent.putExtra("movieTitle", movie.getName());
                        fullScreenIntent.putExtra("movieUrl", movie.getUrl());
                        fullScreenIntent.putExtra("movieIcon", movie.getIcono());
                        fullScreenIntent.putExtra("movieIconHorizontal", movie.getIconoHorizontal());
                        movieAdapter.activity.startActivity(fullScreenIntent);
                        return;
                    }
                    // Any other row opens the mini player with the description added.
                    final Intent miniPlayerIntent = new Intent(movieAdapter.activity, MiniPlayerMovies.class);
                    miniPlayerIntent.putExtra("movieTitle", movie.getName());
                    miniPlayerIntent.putExtra("movieUrl", movie.getUrl());
                    miniPlayerIntent.putExtra("movieIcon", movie.getIcono());
                    miniPlayerIntent.putExtra("movieIconHorizontal", movie.getIconoHorizontal());
                    miniPlayerIntent.putExtra("movieDescription", movie.getDescripcion());
                    // The whole row list, including the clicked movie, is serialized as the
                    // category samples.
                    miniPlayerIntent.putExtra("categorySamplesJson", new Gson().toJson(movieAdapter.items));
                    movieAdapter.activity.startActivity(miniPlayerIntent);
                    return;
                }
                return;
            case 15:
                PeliSeriesVertical peliSeriesVertical = (PeliSeriesVertical) target;
                peliSeriesVertical.getClass();
                // Opens the vertical search screen with no extras.
                peliSeriesVertical.startActivity(new Intent(peliSeriesVertical, SearchActivityVertical.class));
                return;
            case 16:
                RecommendedPageViewHolder pageViewHolder = (RecommendedPageViewHolder) target;
                final int pagePosition = pageViewHolder.getBindingAdapterPosition();
                final RecomendadosPagerAdapter recomendadosPagerAdapter = pageViewHolder.adapter;
                // The page position indexes the adapter's items, so both NO_POSITION and a null
                // listener skip the open.
                if (pagePosition != NO_POSITION && RecomendadosPagerAdapter.getClickListener(recomendadosPagerAdapter) != null) {
                    final RecommendedClickListener clickListener = RecomendadosPagerAdapter.getClickListener(recomendadosPagerAdapter);
                    final SeriesItem seriesItem = (SeriesItem) RecomendadosPagerAdapter.getItems(recomendadosPagerAdapter).get(pagePosition);
                    // The listener is assumed to be a SeriesTaskListener, because its
                    // activity is read to open the series.
                    SeriesVertical.openSeriesFromCarousel(((SeriesTaskListener) clickListener).owner, seriesItem);
                    return;
                }
                return;
            case 17:
                HeroPageViewHolder loadMoreHolder = (HeroPageViewHolder) target;
                SearchActivityHolder searchActivityHolder = loadMoreHolder.adapter.searchHolder;
                // A null search holder makes the load-more click do nothing.
                if (searchActivityHolder != null) {
                    final SearchActivity searchActivity = searchActivityHolder.activity;
                    // Reveals up to 20 more results, capped at the total. For example, with
                    // shownCount 40 and 50 results, 60 is cut to 50.
                    int size = searchActivity.shownCount + 20;
                    int total = searchActivity.results.size();
                    if (size > total) {
                        size = total;
                    }
                    searchActivity.shownCount = size;
                    SearchResultsAdapter resultsAdapter = searchActivity.adapter;
                    // The activity and its adapter are given the same count so both agree on how
                    // many rows are visible. notifyDataSetChanged then rebinds every row.
                    resultsAdapter.visibleCount = size;
                    resultsAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 18:
                PosterViewHolder posterViewHolder = (PosterViewHolder) target;
                SearchResultsAdapter resultsAdapter = posterViewHolder.adapter;
                // Without a search holder there is no activity to read results from, so the click
                // is ignored.
                if (resultsAdapter.searchHolder != null) {
                    final int entryPosition = posterViewHolder.getBindingAdapterPosition();
                    if (entryPosition != NO_POSITION) {
                        final SearchActivity searchActivity = resultsAdapter.searchHolder.activity;
                        // The position indexes the activity's full results list, not only the
                        // visible part.
                        final SearchEntry searchEntry = searchActivity.results.get(entryPosition);
                        // An entry of type "SERIE", in any case, opens the series mini player with
                        // the whole SeriesItem as JSON. Every other type takes the movie path
                        // below.
                        if ("SERIE".equalsIgnoreCase(searchEntry.type)) {
                            SeriesItem item = searchEntry.series;
                            if (item != null) {
                                String json = new Gson().toJson(item);
                                final Intent seriesIntent = new Intent(searchActivity, MiniPlayerSeries.class);
                                seriesIntent.putExtra("seriesJson", json);
                                searchActivity.startActivity(seriesIntent);
                                return;
                            }
                            // A series entry with no SeriesItem is only logged, and no screen
                            // opens.
                            Log.e("SearchActivity", "No SeriesItem for " + searchEntry.title);
                            return;
                        }
                        Intent movieIntent = new Intent(searchActivity, MiniPlayerMovies.class);
                        movieIntent.putExtra("movieTitle", searchEntry.title);
                        movieIntent.putExtra("movieUrl", searchEntry.url);
                        movieIntent.putExtra("movieIcon", searchEntry.icon);
                        movieIntent.putExtra("movieIconHorizontal", searchEntry.iconHorizontal);
                        movieIntent.putExtra("movieDescription", searchEntry.description);
                        // Collects other "PELICULA" entries in the same category, ignoring case.
                        // Entries with a null category, or the clicked entry's own title, are left
                        // out.
                        ArrayList sameCategory = new ArrayList();
                        Iterator it = searchActivity.results.iterator();
                        while (it.hasNext()) {
                            SearchEntry otherEntry = (SearchEntry) it.next();
                            if ("PELICULA".equalsIgnoreCase(otherEntry.type)) {
                                String category = otherEntry.category;
                                if (category != null && category.equalsIgnoreCase(searchEntry.category) && !otherEntry.title.equalsIgnoreCase(searchEntry.title)) {
                                    sameCategory.add(otherEntry);
                                }
                            }
                        }
                        // Shuffled before trimming, so each click can show a different sample of
                        // the category.
                        Collections.shuffle(sameCategory);
                        ArrayList sampleList = sameCategory;
                        // Keeps at most 10. For example, 14 matches are shuffled and the first 10
                        // are copied into a new list.
                        if (sameCategory.size() > 10) {
                            sampleList = new ArrayList(sameCategory.subList(0, 10));
                        }
                        // Each sample is rebuilt as a MovieItem of type "PELICULA", so the JSON
                        // has the same shape as the samples case 14 sends.
                        ArrayList sampleItems = new ArrayList();
                        Iterator it2 = sampleList.iterator();
                        while (it2.hasNext()) {
                            SearchEntry sampleEntry = (SearchEntry) it2.next();
                            MovieItem movieItem = new MovieItem();
                            movieItem.setType("PELICULA");
                            movieItem.setName(sampleEntry.title);
                            movieItem.setUrl(sampleEntry.url);
                            movieItem.setIcono(sampleEntry.icon);
                            movieItem.setIconoHorizontal(sampleEntry.iconHorizontal);
                            movieItem.setDescripcion(sampleEntry.description);
                            sampleItems.add(movieItem);
                        }
                        movieIntent.putExtra("categorySamplesJson", new Gson().toJson(sampleItems));
                        searchActivity.startActivity(movieIntent);
                        return;
                    }
                    return;
                }
                return;
            case 19:
                SeasonViewHolder seasonViewHolder = (SeasonViewHolder) target;
                final int seasonPosition = seasonViewHolder.getBindingAdapterPosition();
                // Position first, then listener. Either NO_POSITION or a missing listener ends the
                // click.
                if (seasonPosition == NO_POSITION || SeasonListAdapter.getClickListener(seasonViewHolder.adapter) == null) {
                    return;
                }
                SeasonListAdapter.getClickListener(seasonViewHolder.adapter).onIndexSelected(seasonPosition);
                return;
            case 20:
                ((SeriesCategoryViewHolder) target).adapter.getClass();
                return;
            case 21:
                SeriesPosterViewHolder seriesHolder = (SeriesPosterViewHolder) target;
                CategoryRowAdapter seriesRowAdapter = seriesHolder.adapter;
                // The position is read again for the lookup, so a row that detaches between the
                // two reads is not guarded.
                if (seriesHolder.getBindingAdapterPosition() == NO_POSITION) return;
                SeriesItem seriesItem = (SeriesItem) seriesRowAdapter.items.get(seriesHolder.getBindingAdapterPosition());
                // A null item in the adapter's list is skipped instead of being passed to the
                // consumer.
                if (seriesItem != null) {
                    seriesRowAdapter.consumer.accept(seriesItem);
                    return;
                }
                return;
            case 22:
                ((SeriesViewHolder) target).adapter.getClass();
                return;
            case 23:
                // Passes the clicked view on, like the login and catalog delegates above.
                SeriesVertical.dispatchSearchClick((SeriesVertical) target, view);
                return;
        }
    }
}
