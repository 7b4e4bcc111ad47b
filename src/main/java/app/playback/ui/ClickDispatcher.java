package app.playback.ui;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.BasePlayer;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.ui.R;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.ixberen.plus.MovieRowViewHolder;
import com.ixberen.plus.EpisodeListAdapter;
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
import com.ixberen.plus.PositionListener;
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
import com.ixberen.plus.SeriesItemConsumer;
import com.ixberen.plus.SeriesTaskListener;
import com.ixberen.plus.SeriesVertical;
import com.ixberen.plus.SeriesViewHolder;
import com.ixberen.plus.VerticalItemViewHolder;
import com.ixberen.plus.VerticalItemViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/* Shared click listener; the type selects which target is handled. */
public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Selects the branch in onClick; each value expects the target to be one particular class, and
     * a mismatched pair fails on the cast in that branch.
     */
    public final int type;

    public final Object target;

    /**
     * Argument order is (target, type); callers such as TrackListAdapter pass (this, 1) or (this,
     * 3).
     */
    public ClickDispatcher(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.type) {
            case 0:
                StyledPlayerControlViewMembers.onControlClick((StyledPlayerControlViewMembers) obj);
                return;
            case 1:
                // The parameters are changed only when a player exists and isCommandAvailable(29) is true;
                // otherwise the click does nothing and the window stays open.
                final StyledPlayerControlViewMembers playerSettingsDialog = ((TrackListAdapter) obj).dialog;
                Player player = playerSettingsDialog.player;
                if (player != null && ((BasePlayer) player).isCommandAvailable(29)) {
                    TrackSelectionParameters parameters = ((ExoPlayer) playerSettingsDialog.player).getTrackSelectionParameters();
                    Player currentPlayer = playerSettingsDialog.player;
                    int sdkInt = Util.SDK_INT;
                    parameters.getClass();
                    // The current parameters are copied into a builder, changed, rebuilt and
                    // applied, so settings the builder does not touch are kept.
                    TrackSelectionParameters.Builder builder = parameters.buildUpon();
                    builder.clearOverridesOfType(1);
                    builder.setTrackTypeDisabled(1, false);
                    TrackSelectionParameters newParameters = builder.build();
                    ((ExoPlayer) currentPlayer).setTrackSelectionParameters(newParameters);
                    // The second settings row's sub-text is updated to the same label that
                    // TrackListAdapter shows on its first row in mode 0, and the popup is then
                    // closed.
                    String string = playerSettingsDialog.getResources().getString(R.string.exo_track_selection_auto);
                    ((String[]) playerSettingsDialog.settingsAdapter.subTexts)[1] = string;
                    playerSettingsDialog.settingsWindow.dismiss();
                    return;
                }
                return;
            case 2:
                final OptionHolder holder = (OptionHolder) obj;
                // Row 0 opens the speed list and row 1 the audio track list, both anchored to the
                // settings button; any other row only closes the window.
                final int position = holder.getBindingAdapterPosition();
                final StyledPlayerControlViewMembers playerSettingsDialog2 = holder.owner;
                final View view2 = playerSettingsDialog2.settingsButton;
                if (position == 0) {
                    // getClass() only forces a NullPointerException here if the anchor button is
                    // null, before the window is shown.
                    view2.getClass();
                    playerSettingsDialog2.displaySettingsWindow(playerSettingsDialog2.playbackSpeedAdapter, view2);
                    return;
                } else if (position == 1) {
                    view2.getClass();
                    playerSettingsDialog2.displaySettingsWindow(playerSettingsDialog2.audioTrackSelectionAdapter, view2);
                    return;
                } else {
                    playerSettingsDialog2.settingsWindow.dismiss();
                    return;
                }
            case 3:
                // Same guard and rebuild as type 1, but with different builder settings; the
                // sub-text is left as it is.
                final StyledPlayerControlViewMembers playerSettingsDialog3 = ((TrackListAdapter) obj).dialog;
                Player player2 = playerSettingsDialog3.player;
                if (player2 != null && ((BasePlayer) player2).isCommandAvailable(29)) {
                    TrackSelectionParameters parameters2 = ((ExoPlayer) playerSettingsDialog3.player).getTrackSelectionParameters();
                    Player currentPlayer2 = playerSettingsDialog3.player;
                    parameters2.getClass();
                    TrackSelectionParameters.Builder builder2 = parameters2.buildUpon();
                    builder2.clearOverridesOfType(3);
                    builder2.setIgnoredTextSelectionFlags(-3);
                    TrackSelectionParameters newParameters2 = builder2.build();
                    ((ExoPlayer) currentPlayer2).setTrackSelectionParameters(newParameters2);
                    playerSettingsDialog3.settingsWindow.dismiss();
                    return;
                }
                return;
            case 4:
                StyledPlayerControlViewLayoutManager layoutManager = (StyledPlayerControlViewLayoutManager) obj;
                // The pending hide is cancelled first so that it cannot run against the animation
                // started below.
                layoutManager.resetHideCallbacks();
                // Only these two view ids start an animation; a click from any other view only
                // cancels the pending hide.
                if (view.getId() == R.id.exo_overflow_show) {
                    layoutManager.overflowShowAnimator.start();
                } else if (view.getId() == R.id.exo_overflow_hide) {
                    layoutManager.overflowHideAnimator.start();
                }
                return;
            case 6:
                // A missing listener or a position of -1 means the click is dropped; types 7, 8,
                // 10, 12 and 19 apply the same two guards.
                EpisodeViewHolder episodeViewHolder = (EpisodeViewHolder) obj;
                if (EpisodesAdapter.getClickListener(episodeViewHolder.adapter) != null) {
                    final int episodePosition = episodeViewHolder.getBindingAdapterPosition();
                    if (episodePosition != -1) {
                        EpisodesAdapter.getClickListener(episodeViewHolder.adapter).onOpenFullScreen(episodePosition);
                        return;
                    }
                    return;
                }
                return;
            case 7:
                FloatingCategoryViewHolder floatingCategoryViewHolder = (FloatingCategoryViewHolder) obj;
                final int position2 = floatingCategoryViewHolder.getBindingAdapterPosition();
                if (position2 == -1 || FloatingCategoryAdapter.getClickListener(floatingCategoryViewHolder.adapter) == null) {
                    return;
                }
                FloatingCategoryAdapter.getClickListener(floatingCategoryViewHolder.adapter).onCategoryClick(position2);
                return;
            case 8:
                FloatingChannelHolder floatingChannelHolder = (FloatingChannelHolder) obj;
                if (FloatingChannelsAdapter.getClickListener(floatingChannelHolder.adapter) != null) {
                    final int position3 = floatingChannelHolder.getBindingAdapterPosition();
                    if (position3 != -1) {
                        FloatingChannelsAdapter.getClickListener(floatingChannelHolder.adapter).onChannelClick(position3);
                        return;
                    }
                    return;
                }
                return;
            case 9:
                LoginActivity.dispatchLoginClick((LoginActivity) obj, view);
                return;
            case 10:
                MovieListViewHolder movieListViewHolder = (MovieListViewHolder) obj;
                if (MovieListAdapter.getClickListener(movieListViewHolder.adapter) != null) {
                    final int moviePosition = movieListViewHolder.getBindingAdapterPosition();
                    if (moviePosition != -1) {
                        MovieListAdapter.getClickListener(movieListViewHolder.adapter).onIndexChanged(moviePosition);
                        return;
                    }
                    return;
                }
                return;
            case 11:
                HorizontalPosterViewHolder posterViewHolder2 = (HorizontalPosterViewHolder) obj;
                posterViewHolder2.adapter.getClass();
                return;
            case 12:
                MovieRowViewHolder channelViewHolder = (MovieRowViewHolder) obj;
                CategoryRowAdapter itemListAdapter = channelViewHolder.adapter;
                if ((PositionListener) itemListAdapter.listener != null) {
                    final int channelPosition = channelViewHolder.getBindingAdapterPosition();
                    if (channelPosition != -1) {
                        ((PositionListener) itemListAdapter.listener).onPositionChanged(channelPosition);
                        return;
                    }
                    return;
                }
                return;
            case 13:
                PeliSeries.dispatchViewClick((PeliSeries) obj, view);
                return;
            case 14:
                VerticalItemViewHolder verticalItemViewHolder = (VerticalItemViewHolder) obj;
                final int position4 = verticalItemViewHolder.getBindingAdapterPosition();
                if (position4 != -1) {
                    MovieAdapter movieAdapter = verticalItemViewHolder.adapter;
                    final MovieItem movie = (MovieItem) movieAdapter.items.get(position4);
                    // Items in the "Continuar Viendo" list open the full-screen player directly,
                    // with no description and no sample list.
                    if ("Continuar Viendo".equalsIgnoreCase(movieAdapter.title)) {
                        final Intent intent = new Intent(movieAdapter.activity, (Class<?>) FullScreenPlayerActivity.class);
                        intent.putExtra("movieTitle", movie.getName());
                        intent.putExtra("movieUrl", movie.getUrl());
                        intent.putExtra("movieIcon", movie.getIcono());
                        intent.putExtra("movieIconHorizontal", movie.getIconoHorizontal());
                        movieAdapter.activity.startActivity(intent);
                        return;
                    }
                    final Intent intent2 = new Intent(movieAdapter.activity, (Class<?>) MiniPlayerMovies.class);
                    intent2.putExtra("movieTitle", movie.getName());
                    intent2.putExtra("movieUrl", movie.getUrl());
                    intent2.putExtra("movieIcon", movie.getIcono());
                    intent2.putExtra("movieIconHorizontal", movie.getIconoHorizontal());
                    intent2.putExtra("movieDescription", movie.getDescripcion());
                    // The whole list this adapter shows is serialized, including the clicked item,
                    // as the sample list for the mini player.
                    intent2.putExtra("categorySamplesJson", new Gson().toJson(movieAdapter.items));
                    movieAdapter.activity.startActivity(intent2);
                    return;
                }
                return;
            case 15:
                final int selectedPosition = PeliSeriesVertical.selectedPosition;
                PeliSeriesVertical peliSeriesVertical = (PeliSeriesVertical) obj;
                peliSeriesVertical.getClass();
                peliSeriesVertical.startActivity(new Intent(peliSeriesVertical, (Class<?>) SearchActivityVertical.class));
                return;
            case 16:
                RecommendedPageViewHolder pageViewHolder = (RecommendedPageViewHolder) obj;
                final int position5 = pageViewHolder.getBindingAdapterPosition();
                final RecomendadosPagerAdapter recomendadosPagerAdapter = pageViewHolder.adapter;
                if (position5 != -1 && RecomendadosPagerAdapter.getClickListener(recomendadosPagerAdapter) != null) {
                    final RecommendedClickListener clickListener = RecomendadosPagerAdapter.getClickListener(recomendadosPagerAdapter);
                    final SeriesItem seriesItem = (SeriesItem) RecomendadosPagerAdapter.getItems(recomendadosPagerAdapter).get(position5);
                    // The listener is assumed to be a SeriesTaskListener, because its
                    // activity is read to open the series.
                    SeriesVertical.openSeriesFromCarousel(((SeriesTaskListener) clickListener).owner, seriesItem);
                    return;
                }
                return;
            case 17:
                HeroPageViewHolder heroPageViewHolder = (HeroPageViewHolder) obj;
                SearchActivityHolder searchActivityHolder = heroPageViewHolder.adapter.listener;
                if (searchActivityHolder != null) {
                    final SearchActivity searchActivity = searchActivityHolder.activity;
                    // Another page of up to 20 results is revealed, capped at the result count;
                    // for example, 40 shown of 50 gives 50, not 60.
                    int size = searchActivity.shownCount + 20;
                    int size2 = searchActivity.results.size();
                    if (size > size2) {
                        size = size2;
                    }
                    searchActivity.shownCount = size;
                    EpisodeListAdapter episodeListAdapter = searchActivity.adapter;
                    // The adapter's visible count is kept equal to shownCount, and a full refresh
                    // is needed because the number of rows changes.
                    episodeListAdapter.visibleCount = size;
                    episodeListAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 18:
                PosterViewHolder posterViewHolder = (PosterViewHolder) obj;
                EpisodeListAdapter episodeListAdapter2 = posterViewHolder.adapter;
                if (episodeListAdapter2.listener != null) {
                    final int position7 = posterViewHolder.getBindingAdapterPosition();
                    if (position7 != -1) {
                        final SearchActivity searchActivity2 = episodeListAdapter2.listener.activity;
                        final SearchEntry searchEntry = (SearchEntry) searchActivity2.results.get(position7);
                        // Series entries open the series mini player from their serialized
                        // SeriesItem; an entry without one is only logged.
                        if ("SERIE".equalsIgnoreCase(searchEntry.type)) {
                            SeriesItem item = searchEntry.series;
                            if (item != null) {
                                String json = new Gson().toJson(item);
                                final Intent intent3 = new Intent(searchActivity2, (Class<?>) MiniPlayerSeries.class);
                                intent3.putExtra("seriesJson", json);
                                searchActivity2.startActivity(intent3);
                                return;
                            }
                            Log.e("SearchActivity", "No SeriesItem for " + searchEntry.title);
                            return;
                        }
                        Intent intent4 = new Intent(searchActivity2, (Class<?>) MiniPlayerMovies.class);
                        intent4.putExtra("movieTitle", searchEntry.title);
                        intent4.putExtra("movieUrl", searchEntry.url);
                        intent4.putExtra("movieIcon", searchEntry.icon);
                        intent4.putExtra("movieIconHorizontal", searchEntry.iconHorizontal);
                        intent4.putExtra("movieDescription", searchEntry.description);
                        ArrayList arrayList = new ArrayList();
                        Iterator it = searchActivity2.results.iterator();
                        while (it.hasNext()) {
                            SearchEntry searchEntry2 = (SearchEntry) it.next();
                            // Related movies are other PELICULA entries in the same category,
                            // compared case-insensitively; entries with a null category and the
                            // clicked title itself are left out.
                            if ("PELICULA".equalsIgnoreCase(searchEntry2.type)) {
                                String category = searchEntry2.category;
                                if (category != null && category.equalsIgnoreCase(searchEntry.category) && !searchEntry2.title.equalsIgnoreCase(searchEntry.title)) {
                                    arrayList.add(searchEntry2);
                                }
                            }
                        }
                        // The list is shuffled before the cut so that each open shows a different
                        // sample; for example, 14 matches are shuffled and then the first 10 are
                        // kept.
                        Collections.shuffle(arrayList);
                        ArrayList arrayList2 = arrayList;
                        if (arrayList.size() > 10) {
                            // The ten are copied into their own list instead of keeping a view
                            // over the shuffled list.
                            arrayList2 = new ArrayList(arrayList.subList(0, 10));
                        }
                        ArrayList arrayList3 = new ArrayList();
                        Iterator it2 = arrayList2.iterator();
                        while (it2.hasNext()) {
                            SearchEntry searchEntry3 = (SearchEntry) it2.next();
                            // Each entry is converted to a MovieItem so that the mini player gets
                            // the same sample format as the one built from MovieAdapter.
                            MovieItem movieItem = new MovieItem();
                            movieItem.setType("PELICULA");
                            movieItem.setName(searchEntry3.title);
                            movieItem.setUrl(searchEntry3.url);
                            movieItem.setIcono(searchEntry3.icon);
                            movieItem.setIconoHorizontal(searchEntry3.iconHorizontal);
                            movieItem.setDescripcion(searchEntry3.description);
                            arrayList3.add(movieItem);
                        }
                        intent4.putExtra("categorySamplesJson", new Gson().toJson(arrayList3));
                        searchActivity2.startActivity(intent4);
                        return;
                    }
                    return;
                }
                return;
            case 19:
                SeasonViewHolder seasonViewHolder = (SeasonViewHolder) obj;
                final int position6 = seasonViewHolder.getBindingAdapterPosition();
                if (position6 == -1 || SeasonListAdapter.getClickListener(seasonViewHolder.adapter) == null) {
                    return;
                }
                SeasonListAdapter.getClickListener(seasonViewHolder.adapter).onIndexSelected(position6);
                return;
            case 20:
                ((SeriesCategoryViewHolder) obj).adapter.getClass();
                return;
            case 21:
                SeriesPosterViewHolder posterViewHolder3 = (SeriesPosterViewHolder) obj;
                CategoryRowAdapter itemListAdapter2 = posterViewHolder3.adapter;
                if (posterViewHolder3.getBindingAdapterPosition() == -1) return;
                SeriesItem seriesItem2 = (SeriesItem) ((ArrayList) itemListAdapter2.items).get(posterViewHolder3.getBindingAdapterPosition());
                // A null item at the clicked position is ignored and not passed to the consumer.
                if (seriesItem2 != null) {
                    ((SeriesItemConsumer) itemListAdapter2.consumer).accept(seriesItem2);
                    return;
                }
                return;
            case 22:
                ((SeriesViewHolder) obj).adapter.getClass();
                return;
            case 23:
                SeriesVertical.dispatchSearchClick((SeriesVertical) obj, view);
                return;
        }
    }
}
