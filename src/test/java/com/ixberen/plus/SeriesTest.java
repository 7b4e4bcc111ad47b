/*
 * Robolectric tests of the series screens. In the default portrait configuration, the catalogue
 * leads to the detail, then a season, then the player and its next-episode button. In landscape,
 * focus updates the hero and a click opens the detail. The file also covers a directly opened
 * episode list, a feed with an undecryptable URL and a feed that fails to load. The static helpers
 * until, laidOut and text are also used by the other tests in the package.
 */
package com.ixberen.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.playback.ui.CategoryRowAdapter;

import com.google.firebase.auth.FirebaseAuth;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Series catalogue (portrait, as SelectionActivity opens it by default) → detail → season → player;
 * and the landscape Series → MiniPlayerSeries → FullScreenPlayerActivitySeries.
 */
@RunWith(RobolectricTestRunner.class)
public class SeriesTest {

    @Before
    public void signedIn() throws Exception {
        // The server starts once per JVM; later calls only clear the replaced answers and the
        // recorded requests.
        TestBackend.start();
        TestBackend.settings();
        FirebaseAuth.getInstance().signInWithEmailAndPassword("demo@example.com", "demo1234");
    }

    /**
     * Polls up to 400 times, and each TestBackend.idle(50) sleeps 10 ms and advances the main
     * looper by 50 ms. That is about 4 s of real time and 20 s of looper time. The final check
     * fails with "timed out" if the condition still does not hold.
     */
    static void until(BooleanSupplier condition) {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) TestBackend.idle(50);
        assertTrue("timed out", condition.getAsBoolean());
    }

    static RecyclerView laidOut(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        return laidOut(list);
    }

    /**
     * Measures and lays the list out at exactly 1000 by 8000 px, so the view holders exist for
     * every row that fits, such as 45 search results. Call it again after the adapter changes,
     * because holders come from the last layout.
     */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 8000);
        return list;
    }

    /**
     * Uses the row itself when its item view is a TextView, as with search results and the
     * load-more row. Otherwise it reads the textViewName child. A position that was not laid out
     * gives no holder and throws.
     */
    static String text(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) (row instanceof TextView ? row : row.findViewById(R.id.textViewName))).getText().toString();
    }

    /**
     * In the default portrait configuration, SelectionActivity must open SeriesVertical.
     */
    private SeriesVertical openCatalogue() {
        SelectionActivity selection = Robolectric.buildActivity(SelectionActivity.class).setup().get();
        selection.findViewById(R.id.layout_series).performClick();
        Intent toCatalogue = shadowOf(selection).getNextStartedActivity();
        assertEquals(SeriesVertical.class.getName(), toCatalogue.getComponent().getClassName());
        return Robolectric.buildActivity(SeriesVertical.class, toCatalogue).setup().get();
    }

    @Test
    public void catalogueSeasonEpisodeAndNextEpisode() {
        SeriesVertical catalogue = openCatalogue();
        ViewGroup rows = catalogue.findViewById(R.id.layoutCategoriesContainer);
        until(() -> rows.getChildCount() > 0);
        // "⚡Recomendados⚡" feeds the carousel and hero; the other categories are rows.
        assertEquals(2, rows.getChildCount());
        assertEquals("Drama", ((TextView) rows.getChildAt(0).findViewById(R.id.textViewCategoryTitle)).getText().toString());
        assertEquals("Comedia", ((TextView) rows.getChildAt(1).findViewById(R.id.textViewCategoryTitle)).getText().toString());
        String hero = ((TextView) catalogue.findViewById(R.id.textHeroTitle)).getText().toString();
        // Either recommended series is accepted as the hero title.
        assertTrue(hero, hero.equals("Los Vecinos") || hero.equals("Frontera"));
        RecyclerView drama = laidOut((RecyclerView) rows.getChildAt(0).findViewById(R.id.recyclerViewCategory));
        assertEquals(2, drama.getAdapter().getItemCount());

        // The row's order is shuffled: the user taps the poster titled "Frontera".
        for (int i = 0; i < 2; i++) {
            VerticalSeriesViewHolder poster = (VerticalSeriesViewHolder) drama.findViewHolderForAdapterPosition(i);
            if (poster.titleView.getText().toString().equals("Frontera")) poster.itemView.performClick();
        }
        Intent toDetail = shadowOf(catalogue).getNextStartedActivity();
        assertEquals(MiniPlayerSeriesVertical.class.getName(), toDetail.getComponent().getClassName());
        MiniPlayerSeriesVertical detail = Robolectric.buildActivity(MiniPlayerSeriesVertical.class, toDetail).setup().get();
        RecyclerView seasons = laidOut(detail, R.id.recyclerViewSeasons);
        RecyclerView episodes = laidOut(detail, R.id.recyclerViewEpisodes);
        assertEquals(2, seasons.getAdapter().getItemCount());
        assertEquals("Temporada 2", text(seasons, 1));
        // The episode list starts on season 1, which has three episodes.
        assertEquals(3, episodes.getAdapter().getItemCount());

        // Selecting season 2 replaces the episode list, so it is laid out again before its two
        // holders are read.
        seasons.findViewHolderForAdapterPosition(1).itemView.performClick();
        laidOut(episodes);
        assertEquals(2, episodes.getAdapter().getItemCount());
        assertEquals("Capitulo 1", text(episodes, 0));
        episodes.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent toPlayer = shadowOf(detail).getNextStartedActivity();
        assertEquals(FullScreenPlayerActivitySeries.class.getName(), toPlayer.getComponent().getClassName());

        FullScreenPlayerActivitySeries player =
                Robolectric.buildActivity(FullScreenPlayerActivitySeries.class, toPlayer).setup().get();
        assertEquals("Frontera", ((TextView) player.findViewById(R.id.textViewSeriesName)).getText().toString());
        // Playback counts as started once the backend has recorded a request for that episode's
        // playlist.
        until(() -> !TestBackend.requestsFor("/vod/frontera-t2-e1.m3u8").isEmpty());

        View next = player.findViewById(R.id.buttonNextEpisode);
        // Season 2 has two episodes. The first press moves to episode 2, and the second press,
        // with no episode left, finishes the player.
        next.performClick();
        until(() -> !TestBackend.requestsFor("/vod/frontera-t2-e2.m3u8").isEmpty());
        assertFalse(player.isFinishing());
        next.performClick();
        assertTrue("after the last episode the player closes", player.isFinishing());
    }

    @Test
    @Config(qualifiers = "+land")
    public void landscapeCatalogueFocusSeasonAndEpisode() {
        SelectionActivity selection = Robolectric.buildActivity(SelectionActivity.class).setup().get();
        selection.findViewById(R.id.layout_series).performClick();
        Intent toCatalogue = shadowOf(selection).getNextStartedActivity();
        assertEquals(Series.class.getName(), toCatalogue.getComponent().getClassName());
        Series catalogue = Robolectric.buildActivity(Series.class, toCatalogue).setup().get();
        until(() -> catalogue.rowsContainer.getChildCount() > 0);
        // In landscape, the recommended category is an ordinary row, listed first.
        assertEquals(List.of("\u26a1Recomendados\u26a1", "Drama", "Comedia"),
                MoviesTest.rowTitles(catalogue.rowsContainer, R.id.movieTitle));

        // Focus shows the series in the hero; a click opens its detail.
        RecyclerView drama = MoviesTest.row(catalogue.rowsContainer, R.id.movieTitle, R.id.movieList, "Drama");
        List<?> shown = ((CategoryRowAdapter) drama.getAdapter()).items;
        // The two Drama items may come in either order, so the position of "La Casa Azul" is read
        // from the adapter's items.
        int at = ((SeriesItem) shown.get(0)).getNombre().equals("La Casa Azul") ? 0 : 1;
        View poster = drama.findViewHolderForAdapterPosition(at).itemView;
        assertTrue(poster.requestFocus());
        assertEquals("La Casa Azul", ((TextView) catalogue.findViewById(R.id.text_hero_title)).getText().toString());
        // A tap while the row is updating opens nothing.
        drama.getAdapter().notifyDataSetChanged();
        poster.performClick();
        assertNull(shadowOf(catalogue).getNextStartedActivity());
        // The row is looked up again and the holder fetched again before the click that opens the
        // detail.
        drama = MoviesTest.row(catalogue.rowsContainer, R.id.movieTitle, R.id.movieList, "Drama");
        poster = drama.findViewHolderForAdapterPosition(at).itemView;
        poster.performClick();
        Intent toDetail = shadowOf(catalogue).getNextStartedActivity();
        assertEquals(MiniPlayerSeries.class.getName(), toDetail.getComponent().getClassName());

        MiniPlayerSeries detail = Robolectric.buildActivity(MiniPlayerSeries.class, toDetail).setup().get();
        // Position 1 is season 2, whose second episode is "Capitulo 2".
        laidOut(detail, R.id.recyclerViewSeasons).findViewHolderForAdapterPosition(1).itemView.performClick();
        RecyclerView episodes = laidOut(detail, R.id.recyclerViewEpisodes);
        assertEquals(2, episodes.getAdapter().getItemCount());
        assertEquals("Capitulo 2", text(episodes, 1));
        episodes.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent toPlayer = shadowOf(detail).getNextStartedActivity();
        assertEquals(FullScreenPlayerActivitySeries.class.getName(), toPlayer.getComponent().getClassName());

        FullScreenPlayerActivitySeries player =
                Robolectric.buildActivity(FullScreenPlayerActivitySeries.class, toPlayer).setup().get();
        assertEquals("La Casa Azul", ((TextView) player.findViewById(R.id.textViewSeriesName)).getText().toString());
        until(() -> !TestBackend.requestsFor("/vod/casa-t2-e2.m3u8").isEmpty());
    }

    @Test
    public void episodeListPlaysTheTappedEpisodeAndIgnoresATapWhileItUpdates() {
        // RedirectSeries gets its episode list directly as JSON in the extra, with a plain URL.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedirectSeries.class)
                .putExtra("categorySamplesJson", "[{\"name\": \"Capitulo 1\", \"url\": \"" + TestBackend.BASE + "/vod/c1.m3u8\"}]");
        RedirectSeries screen = Robolectric.buildActivity(RedirectSeries.class, intent).setup().get();
        RecyclerView list = laidOut(screen, R.id.redirect_series_list);
        // Same window as in the landscape test: a click before relayout plays nothing.
        list.getAdapter().notifyDataSetChanged();
        list.getChildAt(0).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        // After a relayout, the click opens FullScreenPlayerActivity with the episode URL as
        // movieUrl.
        laidOut(list).getChildAt(0).performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(FullScreenPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(TestBackend.BASE + "/vod/c1.m3u8", play.getStringExtra("movieUrl"));
    }

    @Test
    public void episodeUrlThatDoesNotDecryptWarnsTheUser() {
        // The only episode URL is plain text rather than encrypted, so decryption fails. The
        // catalogue still builds rows and warns with a toast.
        TestBackend.put("/series.json", "{\"categorias\": [{\"nombre\": \"Drama\", \"series\": [{\"nombre\": \"Plana\","
                + " \"temporadas\": [{\"nombre\": \"Temporada 1\", \"capitulos\": [{\"nombre\": \"Capitulo 1\","
                + " \"url\": \"http://127.0.0.1:8765/vod/plana.m3u8\"}]}]}]}]}");
        SeriesVertical catalogue = openCatalogue();
        ViewGroup rows = catalogue.findViewById(R.id.layoutCategoriesContainer);
        until(() -> rows.getChildCount() > 0);
        assertEquals("\u26a0\ufe0f  No se pudieron desencriptar algunas URLs de episodios.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedThatFailsToLoadLeavesTheCatalogueEmpty() {
        // series.json answers 500 with no body.
        TestBackend.fail("/series.json", 500);
        SeriesVertical catalogue = openCatalogue();
        until(() -> !TestBackend.requestsFor("/series.json").isEmpty());
        // Extra idle time after the request so the failed response is handled before the checks.
        TestBackend.idle(200);
        assertEquals(0, ((ViewGroup) catalogue.findViewById(R.id.layoutCategoriesContainer)).getChildCount());
        assertEquals(View.GONE, catalogue.findViewById(R.id.heroContainer).getVisibility());
        // A failed feed leaves no rows and a hidden hero, but the activity stays open.
        assertFalse(catalogue.isFinishing());
    }
}
