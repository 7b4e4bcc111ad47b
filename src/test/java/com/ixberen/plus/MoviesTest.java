/*
 * Drives the movie screens from end to end under Robolectric against the local TestBackend. setUp
 * serves one 100-segment VOD playlist at two paths and the pelis.json catalogue, and tearDown
 * releases the movie player. Each test opens the catalogue through SelectionActivity. It then
 * builds each following activity from the intent the previous one started, so navigation is
 * checked through that intent's component and extras. Watch progress is seeded and read back in
 * the "WatchProgressPrefs" preferences, as JSON keyed by film title. Asynchronous loading is
 * awaited with waitFor, which idles the backend in 50 ms steps.
 */
package com.ixberen.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Movies in portrait, the path the app takes at Robolectric's default (portrait) configuration:
 * SelectionActivity → PeliSeriesVertical → MiniPlayerMoviesVertical → FullScreenPlayerActivity,
 * on stubs/content/pelis.json served from 127.0.0.1; and in landscape, PeliSeriesNetflixActivity →
 * MiniPlayerMovies → FullScreenPlayerActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class MoviesTest {
    /**
     * These URLs are what the tests compare against intents, saved progress and media items, and
     * setUp serves the same playlist at both paths.
     */
    private static final String FUEGO = TestBackend.BASE + "/vod/fuego.m3u8";
    private static final String FARO = TestBackend.BASE + "/vod/faro.m3u8";

    /**
     * Runs before every test, so each test starts with the same playlists and catalogue served.
     */
    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        TestBackend.settings();
        // A VOD playlist of 100 segments of 10 s: the player learns a duration of 1 000 000 ms.
        StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-PLAYLIST-TYPE:VOD\n");
        for (int i = 0; i < 100; i++) playlist.append("#EXTINF:10.0,\nseg").append(i).append(".ts\n");
        // The ENDLIST tag marks the HLS playlist as complete, so the player treats it as on-demand
        // with a fixed duration rather than as a live stream.
        playlist.append("#EXT-X-ENDLIST\n");
        TestBackend.put("/vod/fuego.m3u8", playlist.toString());
        // Both films share one playlist, so each reports the same 1 000 000 ms duration that the
        // progress assertions are written against.
        TestBackend.put("/vod/faro.m3u8", playlist.toString());
        // Each category's samples start with a null entry, which the catalogues drop.
        TestBackend.put("/pelis.json", Files.readString(Paths.get("stubs/content/pelis.json")).replace("\"samples\": [", "\"samples\": [null, "));
    }

    /**
     * The movie player is reached only through static calls on ExoPlayerManagerMovies, so it
     * outlives any one activity. Releasing it after each test keeps one test's player and position
     * out of the next.
     */
    @After
    public void tearDown() {
        ExoPlayerManagerMovies.releaseMoviePlayer();
    }

    @Test
    public void catalogueShowsDecryptedCategoriesAndContinueWatching() throws Exception {
        // El Faro is seeded at 120 000 of 1 000 000 ms, which is 12%. Invierno is seeded at 960
        // 000, which is 96% and so past the resume cut-off.
        saveProgress("El Faro", 120_000, 1_000_000, FARO);
        saveProgress("Invierno", 960_000, 1_000_000, TestBackend.BASE + "/vod/invierno.m3u8");

        PeliSeriesVertical catalogue = openCatalogue();

        // Opening the catalogue through SelectionActivity must fetch the catalogue exactly once.
        assertEquals(1, TestBackend.requestsFor("/pelis.json").size());
        // The recommended category feeds the hero; the others get a row each, after the resume row.
        assertEquals(List.of("CONTINUAR VIENDO", "Accion", "Drama"), rowTitles(catalogue));
        assertEquals(List.of("El Faro", "La Carrera"), names(catalogue.featured));
        assertEquals(TestBackend.BASE + "/vod/faro.m3u8", catalogue.featured.get(0).getUrl());
        assertEquals(TestBackend.BASE + "/vod/fuego.m3u8", catalogue.categories.get(1).getSamples().get(1).getUrl());
        // The row's order is not fixed, so only which films it holds is compared, after sorting.
        assertEquals(List.of("Fuego Cruzado", "La Carrera", "Puerto Norte"), sorted(itemTitles(row(catalogue, "Accion"))));
        // "Invierno" was watched past 95%, so only "El Faro" waits to be resumed.
        assertEquals(List.of("El Faro"), itemTitles(row(catalogue, "CONTINUAR VIENDO")));

        // A click in the resume row goes straight to the full-screen player, skipping the detail
        // screen, and carries the saved URL in the "movieUrl" extra.
        item(row(catalogue, "CONTINUAR VIENDO"), "El Faro").performClick();
        Intent play = shadowOf(catalogue).getNextStartedActivity();
        assertEquals(FullScreenPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(FARO, play.getStringExtra("movieUrl"));
    }

    @Test
    public void heroCardShowsNoLogoLeftFromTheFilmItShowedBefore() throws Exception {
        // A real PNG is served at El Faro's logo path so that its logo load succeeds and sets a
        // drawable.
        TestBackend.put("/img/faro-logo.png", Files.readAllBytes(Paths.get("src/main/res/drawable/ic_home_app.png")));
        // Blanking La Carrera's logo URL in the catalogue leaves that film with no logo to load.
        TestBackend.put("/pelis.json", Files.readString(Paths.get("stubs/content/pelis.json")).replace(TestBackend.BASE + "/img/carrera-logo.png", ""));
        PeliSeriesVertical catalogue = openCatalogue();
        // The card is created and bound by hand so that one view holder serves two positions, as
        // RecyclerView recycling would do.
        MultiModeAdapter hero = (MultiModeAdapter) catalogue.heroPager.getAdapter();
        MovieViewHolder card = (MovieViewHolder) hero.onCreateViewHolder(catalogue.heroPager, 0);
        hero.onBindViewHolder(card, 0); // El Faro, with its logo
        waitFor(() -> card.favoriteIcon.getDrawable() != null);
        hero.onBindViewHolder(card, 1); // the same card reused for La Carrera, which has none
        // Idle time lets any late image load started for El Faro land before checking that the
        // reused card stays empty.
        TestBackend.idle(200);
        assertNull(card.favoriteIcon.getDrawable());
    }

    @Test
    public void detailToFullScreenResumesAndSavesProgress() throws Exception {
        // The seeded duration of 5 400 000 differs from the served 1 000 000. After Back, the
        // saved duration must be the player's own value, not the seeded one.
        saveProgress("Fuego Cruzado", 120_000, 5_400_000, FUEGO);
        PeliSeriesVertical catalogue = openCatalogue();

        item(row(catalogue, "Accion"), "Fuego Cruzado").performClick();
        // The detail activity is built from the intent the catalogue click started, so the title
        // and synopsis checked here arrive through its extras.
        MiniPlayerMoviesVertical detail =
                Robolectric.buildActivity(MiniPlayerMoviesVertical.class, shadowOf(catalogue).getNextStartedActivity()).setup().get();
        assertEquals("Fuego Cruzado", detail.titleView.getText().toString());
        assertEquals("Sinopsis de Fuego Cruzado.", detail.synopsisView.getText().toString());

        detail.playButton.performClick();
        FullScreenPlayerActivity full =
                Robolectric.buildActivity(FullScreenPlayerActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        ExoPlayer player = ExoPlayerManagerMovies.getMoviePlayer(full);
        // A positive duration means the playlist has loaded. The resume position is only
        // meaningful after that point.
        waitFor(() -> player.getDuration() > 0);

        assertFalse(TestBackend.requestsFor("/vod/fuego.m3u8").isEmpty());
        assertEquals(120_000, player.getCurrentPosition());

        // Only ACTION_DOWN of Back is sent, and it alone must both finish the activity and save
        // progress.
        full.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(full.isFinishing());
        // JsonElement.getAsLong also parses numbers stored as strings. saveProgress writes them
        // that way, so values seeded here and values saved by the player read back alike.
        JsonObject saved = new Gson().fromJson(progress().getString("Fuego Cruzado", null), JsonObject.class);
        assertEquals(120_000, saved.get("position").getAsLong());
        assertEquals(1_000_000, saved.get("duration").getAsLong());
        assertEquals(FUEGO, saved.get("url").getAsString());
    }

    @Test
    public void leavingPast95PercentDropsTheSavedProgress() throws Exception {
        // The film is resumed at 120 000 ms and then moved on to 951 000 ms.
        FullScreenPlayerActivity full = resumeFromContinueWatching(120_000);
        ExoPlayer player = ExoPlayerManagerMovies.getMoviePlayer(full);
        player.seekTo(951_000); // the film has played on to 95.1% of its 1 000 000 ms

        full.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertTrue(full.isFinishing());
        // The title's entry is removed rather than updated, so the film no longer appears in the
        // resume row.
        assertNull(progress().getString("El Faro", null));
    }

    @Test
    public void dpadSeeksTenSecondsWithASpinnerThatHides() throws Exception {
        FullScreenPlayerActivity full = resumeFromContinueWatching(30_000);
        ExoPlayer player = ExoPlayerManagerMovies.getMoviePlayer(full);
        assertEquals(30_000, player.getCurrentPosition());

        // While the player's controls are hidden, a D-pad press only brings them up (PlayerView).
        press(full, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(((PlayerView) full.findViewById(R.id.player_view_full)).isControllerVisible());
        assertEquals(30_000, player.getCurrentPosition());
        press(full, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(20_000, player.getCurrentPosition());
        View charge = full.findViewById(R.id.imageViewCharge);
        assertEquals(View.VISIBLE, charge.getVisibility());
        press(full, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(full, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(40_000, player.getCurrentPosition());

        // A little over one second of idle time is enough for the loading image to be hidden again
        // after the last seek.
        TestBackend.idle(1_050);
        assertEquals(View.GONE, charge.getVisibility());
    }

    @Test
    @Config(qualifiers = "+land")
    public void landscapeCatalogueToDetailToFullScreenOnOnePlayer() throws Exception {
        saveProgress("El Faro", 120_000, 1_000_000, FARO);
        SelectionActivity selection = Robolectric.buildActivity(SelectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectionActivity.class)).setup().get();
        selection.findViewById(R.id.layout_peliculas).performClick();
        Intent next = shadowOf(selection).getNextStartedActivity();
        assertEquals(PeliSeriesNetflixActivity.class.getName(), next.getComponent().getClassName());
        PeliSeriesNetflixActivity catalogue = Robolectric.buildActivity(PeliSeriesNetflixActivity.class, next).setup().get();
        ViewGroup rows = catalogue.findViewById(R.id.layout_all_categories);
        // The rows fill in only after the catalogue arrives from the backend, so the test polls
        // until at least one row exists.
        waitFor(() -> rows.getChildCount() > 0);

        // Every category is a row, after the resume row; the hero shows the first film to resume.
        assertEquals(List.of("Continuar Viendo", "\u26a1Recomendados\u26a1", "Accion", "Drama"),
                rowTitles(rows, R.id.txt_category_name));
        RecyclerView resume = row(rows, R.id.txt_category_name, R.id.recycler_movies_in_category, "Continuar Viendo");
        assertEquals(List.of("El Faro"), names(((MovieAdapter) resume.getAdapter()).items));
        assertEquals("Sinopsis de El Faro.", ((TextView) catalogue.findViewById(R.id.text_hero_sinopsis)).getText().toString());
        RecyclerView accion = row(rows, R.id.txt_category_name, R.id.recycler_movies_in_category, "Accion");
        List<MovieItem> movies = ((MovieAdapter) accion.getAdapter()).items;
        // The row's order is not fixed, so the poster is found by the film's name, and its index
        // is used for both the item and its view holder.
        int at = names(movies).indexOf("Fuego Cruzado");
        assertEquals(FUEGO, movies.get(at).getUrl());
        View poster = accion.findViewHolderForAdapterPosition(at).itemView;
        // Focusing a poster is what moves the hero synopsis to that film.
        assertTrue(poster.requestFocus());
        assertEquals("Sinopsis de Fuego Cruzado.", ((TextView) catalogue.findViewById(R.id.text_hero_sinopsis)).getText().toString());

        // The detail plays the film in its small player and recommends the rest of the category.
        poster.performClick();
        MiniPlayerMovies detail =
                Robolectric.buildActivity(MiniPlayerMovies.class, shadowOf(catalogue).getNextStartedActivity()).setup().get();
        // The detail screen starts the film in its small player as it opens, so the test waits for
        // the playlist request before taking the player.
        waitFor(() -> !TestBackend.requestsFor("/vod/fuego.m3u8").isEmpty());
        ExoPlayer player = ExoPlayerManagerMovies.getMoviePlayer(detail);
        RecyclerView recommended = SeriesTest.laidOut(detail, R.id.movies_recycler_recommendations);
        // Accion holds three films. With the one playing left out, two are recommended.
        assertEquals(2, recommended.getAdapter().getItemCount());

        // Full screen goes on with the same player and film.
        detail.findViewById(R.id.btn_fullscreen).performClick();
        Intent toFull = shadowOf(detail).getNextStartedActivity();
        assertEquals(FullScreenPlayerActivity.class.getName(), toFull.getComponent().getClassName());
        ActivityController<FullScreenPlayerActivity> fullScreen = Robolectric.buildActivity(FullScreenPlayerActivity.class, toFull).setup();
        FullScreenPlayerActivity full = fullScreen.get();
        // The full-screen view must show the very player instance the detail screen created, not a
        // new one.
        assertSame(player, ((PlayerView) full.findViewById(R.id.player_view_full)).getPlayer());
        assertEquals(FUEGO, player.getCurrentMediaItem().localConfiguration.uri.toString());
        // Leaving by Home pauses the film; coming back plays it again.
        assertTrue(player.getPlayWhenReady());
        // Pause then stop is the lifecycle of leaving by Home, and restart then resume is the
        // lifecycle of coming back.
        fullScreen.pause().stop();
        assertFalse(player.getPlayWhenReady());
        fullScreen.restart().resume();
        assertTrue(player.getPlayWhenReady());
        press(full, KeyEvent.KEYCODE_BACK);

        // The order of the recommendations is not fixed, so the first entry may be either
        // remaining film. Its URL is derived from whichever title it turns out to be.
        recommended.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent other = shadowOf(detail).getNextStartedActivity();
        assertEquals(MiniPlayerMovies.class.getName(), other.getComponent().getClassName());
        String title = other.getStringExtra("movieTitle");
        assertTrue(title, List.of("La Carrera", "Puerto Norte").contains(title));
        assertEquals(TestBackend.BASE + "/vod/" + (title.equals("La Carrera") ? "carrera" : "puerto") + ".m3u8",
                other.getStringExtra("movieUrl"));
    }

    // ---------------------------------------------------------------------------------------------

    /** From SelectionActivity (opened by the home screen), the movies choice, fed from the server. */
    private static PeliSeriesVertical openCatalogue() {
        // Uses an explicit intent, as the home screen would. At the default (portrait)
        // configuration, the movies choice must lead to PeliSeriesVertical. The method returns
        // only after the first row has been added.
        SelectionActivity selection = Robolectric.buildActivity(SelectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectionActivity.class)).setup().get();
        selection.findViewById(R.id.layout_peliculas).performClick();
        Intent next = shadowOf(selection).getNextStartedActivity();
        assertEquals(PeliSeriesVertical.class.getName(), next.getComponent().getClassName());
        PeliSeriesVertical catalogue = Robolectric.buildActivity(PeliSeriesVertical.class, next).setup().get();
        waitFor(() -> catalogue.rowsContainer.getChildCount() > 0);
        return catalogue;
    }

    /** El Faro saved at this position of 1 000 000 ms, opened from the "CONTINUAR VIENDO" row. */
    private static FullScreenPlayerActivity resumeFromContinueWatching(long position) {
        // Seeds the saved progress, opens the catalogue, follows the resume click into full
        // screen, and waits until the playlist's duration is known. Callers can then read and seek
        // the position right away.
        saveProgress("El Faro", position, 1_000_000, FARO);
        PeliSeriesVertical catalogue = openCatalogue();
        item(row(catalogue, "CONTINUAR VIENDO"), "El Faro").performClick();
        FullScreenPlayerActivity full = Robolectric.buildActivity(FullScreenPlayerActivity.class,
                shadowOf(catalogue).getNextStartedActivity()).setup().get();
        ExoPlayer player = ExoPlayerManagerMovies.getMoviePlayer(full);
        waitFor(() -> player.getDuration() > 0);
        return full;
    }

    /**
     * Sends both halves of a key press, because some handlers act on key-down and others on
     * key-up.
     */
    private static void press(Activity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    /** Progress as FullScreenPlayerActivity stores it (ExoPlayerHelper.saveWatchProgress). */
    private static void saveProgress(String title, long position, long duration, String url) {
        JsonObject data = new JsonObject();
        data.addProperty("title", title);
        data.addProperty("position", String.valueOf(position));
        data.addProperty("duration", String.valueOf(duration));
        data.addProperty("url", url);
        data.addProperty("icono", "");
        data.addProperty("iconoHorizontal", "");
        progress().edit().putString(title, data.toString()).commit();
    }

    private static SharedPreferences progress() {
        // Mode 0 is Context.MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences("WatchProgressPrefs", 0);
    }

    /**
     * Polls up to 100 times with 50 ms of backend idling between checks, about five seconds in
     * all. It then asserts the condition, so a timeout fails the test instead of returning
     * quietly.
     */
    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) TestBackend.idle(50);
        assertTrue(condition.getAsBoolean());
    }

    private static List<String> rowTitles(PeliSeriesVertical catalogue) {
        return rowTitles(catalogue.rowsContainer, R.id.movieTitle);
    }

    /** The titles (view titleId) of the category rows in rows. */
    static List<String> rowTitles(ViewGroup rows, int titleId) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            titles.add(((TextView) rows.getChildAt(i).findViewById(titleId)).getText().toString());
        }
        return titles;
    }

    private static RecyclerView row(PeliSeriesVertical catalogue, String title) {
        return row(catalogue.rowsContainer, R.id.movieTitle, R.id.movieList, title);
    }

    /** The list (view listId) of the row of rows titled title (view titleId), laid out wide. */
    static RecyclerView row(ViewGroup rows, int titleId, int listId, String title) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(titleId)).getText().toString())) {
                RecyclerView list = row.findViewById(listId);
                list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
                list.layout(0, 0, 4000, list.getMeasuredHeight());
                return list;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Only laid-out children are read, so the list must come from row(), which lays it out first.
     */
    private static List<String> itemTitles(ViewGroup list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.item_title)).getText().toString());
        }
        return titles;
    }

    /**
     * Returns the first laid-out item whose title matches, or fails with AssertionError.
     */
    private static View item(ViewGroup list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (title.equals(((TextView) child.findViewById(R.id.item_title)).getText().toString())) return child;
        }
        throw new AssertionError("no item " + title);
    }

    private static List<String> names(List<MovieItem> movies) {
        List<String> out = new ArrayList<>();
        for (MovieItem m : movies) out.add(m.getName());
        return out;
    }

    /**
     * Sorts a copy, so the caller's list is left as it was. A null comparator sorts by the
     * strings' natural order.
     */
    private static List<String> sorted(List<String> in) {
        List<String> out = new ArrayList<>(in);
        out.sort(null);
        return out;
    }
}
