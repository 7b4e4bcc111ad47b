/*
 * Landscape Robolectric tests that reach SearchActivity through the app's own navigation, type on
 * its on-screen keyboard and check the query label, the result count and the screen each result
 * opens. Each navigation hop clicks a view, takes the next started intent from the shadow
 * activity, asserts its target class and builds that activity with the intent. The SeriesTest
 * helpers poll with until, lay out lists with laidOut so their view holders exist, and read row
 * titles with text. A portrait test does the same through SeriesVertical and
 * SearchActivityVertical.
 */
package com.ixberen.plus;

import static com.ixberen.plus.SeriesTest.laidOut;
import static com.ixberen.plus.SeriesTest.text;
import static com.ixberen.plus.SeriesTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Landscape search (SearchActivity, reached from the landscape series screen's menu) over
 * stubs/content/pelis.json and series.json; the portrait search, reached from SeriesVertical.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class SearchTest {

    @Before
    public void signedIn() throws Exception {
        // Clears any path answer or recorded request left by an earlier test, so every test starts
        // from the files under stubs/content unless it calls put or fail before opening a screen.
        TestBackend.start();
        // Writes a fresh settings copy for this test and points the settings system property at
        // it.
        TestBackend.settings();
        FirebaseAuth.getInstance().signInWithEmailAndPassword("demo@example.com", "demo1234");
    }

    /**
     * Opens SelectionActivity, then Series, then SearchActivity via the series screen's third menu
     * option. It returns only once allItems holds the loaded catalogues, so a key pressed right
     * after it has data to filter.
     */
    private static SearchActivity openSearch() {
        SelectionActivity selection = Robolectric.buildActivity(SelectionActivity.class).setup().get();
        selection.findViewById(R.id.layout_series).performClick();
        Intent toSeries = shadowOf(selection).getNextStartedActivity();
        assertEquals(Series.class.getName(), toSeries.getComponent().getClassName());
        Series series = Robolectric.buildActivity(Series.class, toSeries).setup().get();
        series.findViewById(R.id.layout_menu_opcion_3).performClick();
        Intent toSearch = shadowOf(series).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), toSearch.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, toSearch).setup().get();
        until(() -> !search.allItems.isEmpty());
        return search;
    }

    /** Clicks the on-screen keyboard's keys. */
    private static void press(SearchActivity search, String... keys) {
        // Layout first, so every key has a bound view holder to click.
        RecyclerView keyboard = laidOut(search, R.id.recyclerKeyboard);
        List<?> all = ((MultiModeAdapter) keyboard.getAdapter()).items;
        for (String key : keys) keyboard.findViewHolderForAdapterPosition(all.indexOf(key)).itemView.performClick();
    }

    private static String label(SearchActivity search) {
        return ((TextView) search.findViewById(R.id.searchLabel)).getText().toString();
    }

    /**
     * Lays the list out again on each call, since the adapter changes with every key and the old
     * holders no longer match.
     */
    private static RecyclerView results(SearchActivity search) {
        return laidOut(search, R.id.recyclerResults);
    }

    @Test
    public void typingMatchesSeriesAndMoviesAndOpensThem() {
        SearchActivity search = openSearch();
        // An empty query shows only the prefix.
        assertEquals("Buscar: ", label(search));

        // Trace: C, A, S, X gives "CASX"; "<<" removes the X; then A, space and A give "CASA A".
        press(search, "C", "A", "S", "X", "<<", "A", " ", "A");
        assertEquals("Buscar: CASA A", label(search));
        RecyclerView results = results(search);
        // The upper-case query matches "La Casa Azul" without regard to case, since "casa a" lies
        // inside "la casa azul".
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals("La Casa Azul", text(results, 0));
        // A series result opens the landscape series detail, whose first season lists three
        // episodes.
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent toSeries = shadowOf(search).getNextStartedActivity();
        assertEquals(MiniPlayerSeries.class.getName(), toSeries.getComponent().getClassName());
        MiniPlayerSeries seriesDetail = Robolectric.buildActivity(MiniPlayerSeries.class, toSeries).setup().get();
        RecyclerView seasons = laidOut(seriesDetail, R.id.recyclerViewSeasons);
        assertEquals(2, seasons.getAdapter().getItemCount());
        assertEquals("Temporada 1", text(seasons, 0));
        assertEquals(3, laidOut(seriesDetail, R.id.recyclerViewEpisodes).getAdapter().getItemCount());

        // "El Faro" stands in "⚡Recomendados⚡" and in "Drama": it is listed once.
        press(search, "<<", "<<", "<<", "<<", "<<", "<<", "F", "A", "R");
        // The six "<<" presses erased all six characters of "CASA A" before F, A and R.
        assertEquals("Buscar: FAR", label(search));
        results = results(search);
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals("El Faro", text(results, 0));
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent toMovie = shadowOf(search).getNextStartedActivity();
        assertEquals(MiniPlayerMovies.class.getName(), toMovie.getComponent().getClassName());
        // The movie intent carries the full backend URL as movieUrl.
        assertEquals(TestBackend.BASE + "/vod/faro.m3u8", toMovie.getStringExtra("movieUrl"));
        MiniPlayerMovies movieDetail = Robolectric.buildActivity(MiniPlayerMovies.class, toMovie).setup().get();
        assertEquals("Título: El Faro",
                ((TextView) movieDetail.findViewById(R.id.movies_miniplayer_titulo)).getText().toString());
    }

    @Test
    public void resultsShowTwentyAtATimeWithLoadMoreRow() {
        // Builds a feed of 45 movies named "Peli 01" to "Peli 45", where %02d zero-pads the
        // number. Each URL is encrypted with enc, the same way the feeds carry it. put is called
        // before the screen opens, so this body replaces stubs/content/pelis.json.
        StringBuilder feed = new StringBuilder("[{\"name\": \"Accion\", \"samples\": [");
        for (int i = 1; i <= 45; i++) {
            if (i > 1) feed.append(',');
            feed.append(String.format("{\"name\": \"Peli %02d\", \"url\": \"%s\", \"type\": \"PELICULA\"}",
                    i, TestBackend.enc(TestBackend.BASE + "/vod/p" + i + ".m3u8")));
        }
        TestBackend.put("/pelis.json", feed.append("]}]").toString());
        SearchActivity search = openSearch();

        press(search, "P", "E", "L", "I");
        RecyclerView results = results(search);
        // "PELI" matches all 45. The first page shows 20 of them, and position 20 holds the
        // load-more row, so the count is 21.
        assertEquals(21, results.getAdapter().getItemCount());
        assertEquals("Peli 20", text(results, 19));
        TextView more = (TextView) results.findViewHolderForAdapterPosition(20).itemView;
        assertEquals("Cargar más", more.getText().toString());
        more.performClick();
        results = results(search);
        // The second page brings 40 results plus the load-more row, for 41.
        assertEquals(41, results.getAdapter().getItemCount());
        // Position 40 is the load-more row. Clicking it adds the last 5 results, and since nothing
        // is left, no load-more row follows.
        results.findViewHolderForAdapterPosition(40).itemView.performClick();
        results = results(search);
        assertEquals("the last page has no load-more row", 45, results.getAdapter().getItemCount());
        assertEquals("Peli 45", text(results, 44));

        // Another key starts over at the first page.
        press(search, " ");
        assertEquals(21, results(search).getAdapter().getItemCount());
    }

    @Test
    public void queryWithNoMatchEmptiesTheResults() {
        SearchActivity search = openSearch();
        press(search, "I", "N", "V");
        // One item matches "INV".
        assertEquals(1, results(search).getAdapter().getItemCount());

        press(search, "X");
        assertEquals("Buscar: INVX", label(search));
        // "INVX" matches nothing. The adapter then holds no rows at all, not even a load-more row.
        assertEquals("no result and no load-more row", 0, results(search).getAdapter().getItemCount());
    }

    /**
     * The method-level qualifier overrides the class's landscape setting, so SelectionActivity
     * opens SeriesVertical.
     */
    @Test
    @Config(qualifiers = "port")
    public void portraitSearchFromSeriesOpensTheSeriesDetail() {
        SelectionActivity selection = Robolectric.buildActivity(SelectionActivity.class).setup().get();
        selection.findViewById(R.id.layout_series).performClick();
        SeriesVertical catalogue = Robolectric.buildActivity(SeriesVertical.class,
                shadowOf(selection).getNextStartedActivity()).setup().get();
        catalogue.findViewById(R.id.textViewSearch).performClick();
        Intent toSearch = shadowOf(catalogue).getNextStartedActivity();
        assertEquals(SearchActivityVertical.class.getName(), toSearch.getComponent().getClassName());
        SearchActivityVertical search = Robolectric.buildActivity(SearchActivityVertical.class, toSearch).setup().get();

        EditText field = search.findViewById(R.id.editTextSearch);
        RecyclerView results = search.findViewById(R.id.recyclerResults);
        // The user types once the catalogues have arrived.
        until(() -> {
            field.setText("casa");
            return results.getAdapter().getItemCount() > 0;
        });
        laidOut(results);
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals("La Casa Azul", text(results, 0));
        // DPAD_DOWN from the text field should move focus to the first result row.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        assertTrue("DPAD_DOWN moves into the results", results.getChildAt(0).hasFocus());

        results.getChildAt(0).performClick();
        Intent toDetail = shadowOf(search).getNextStartedActivity();
        assertEquals(MiniPlayerSeriesVertical.class.getName(), toDetail.getComponent().getClassName());
        MiniPlayerSeriesVertical detail = Robolectric.buildActivity(MiniPlayerSeriesVertical.class, toDetail).setup().get();
        RecyclerView seasons = laidOut(detail, R.id.recyclerViewSeasons);
        assertEquals(2, seasons.getAdapter().getItemCount());
        assertEquals(3, laidOut(detail, R.id.recyclerViewEpisodes).getAdapter().getItemCount());
    }
}
