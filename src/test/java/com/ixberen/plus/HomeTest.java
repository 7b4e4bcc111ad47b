/*
 * Robolectric tests that sign in through LoginTest.typeAndSignIn and then drive
 * EpisodeItemVertical against TestBackend, checking the channel feed, favorites, the PIN-protected
 * adult section, logout, the update download and the movie or series selection. The feed and
 * several dialogs appear asynchronously, so the helpers poll with waitFor instead of asserting at
 * once. RecyclerViews are measured and laid out by hand so that view holders exist before items
 * are read or clicked. Started screens are read from the shadow's queue of started intents, and
 * each read consumes one intent.
 */
package com.ixberen.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home screen after sign-in: feed, favorites, adult section, logout, update and selection. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * TestBackend.start runs before settings(), and it runs for every test, so every test signs in
     * against the same starting data; tests that edit the settings file call settings() again
     * themselves to get its path.
     */
    @Before
    public void setUp() throws IOException {
        TestBackend.start();
        TestBackend.settings();
    }

    /** Signs in on the login screen and opens the home screen with the intent login sent. */
    private static EpisodeItemVertical home() {
        // The login screen is driven for real, and the intent it started is reused so the home
        // screen receives exactly the extras login sends; setup() takes the screen through create,
        // start and resume.
        LoginActivity login = LoginTest.typeAndSignIn("demo@example.com", "demo1234");
        Intent next = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(EpisodeItemVertical.class, next).setup().get();
    }

    private static void waitFor(BooleanSupplier condition) {
        // Polls up to 400 rounds with TestBackend.idle(50) between checks, stopping as soon as the
        // condition holds; the final assert makes a timeout fail the test instead of letting it
        // continue on a missing view.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) TestBackend.idle(50);
        assertTrue(condition.getAsBoolean());
    }

    private static RecyclerView channels(EpisodeItemVertical home) {
        // The adapter is set only after the feed has loaded, so the wait covers both the view and
        // its adapter, not just the view.
        waitFor(() -> home.findViewById(R.id.recyclerView_channels) != null
                && ((RecyclerView) home.findViewById(R.id.recyclerView_channels)).getAdapter() != null);
        return home.findViewById(R.id.recyclerView_channels);
    }

    /** The item view at a position, after laying the list out wide enough for all its items. */
    private static View item(RecyclerView list, int position) {
        // An exact 4000 by 4000 layout gives every item room to be bound; without it
        // findViewHolderForAdapterPosition returns null for positions that are not laid out, and
        // reading itemView throws NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static RecyclerView row(RecyclerView categories, int position) {
        // Laying out the outer list first is what creates the holder at this position; the nested
        // row it returns still needs its own item() call before its children can be read.
        item(categories, position);
        return ((CategoryRowViewHolder) categories.findViewHolderForAdapterPosition(position)).list;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String started(android.app.Activity activity) {
        // getNextStartedActivity removes the intent it returns, so repeated calls walk through the
        // started screens in order, and null means nothing more was started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void feedListsTheDecryptedChannelsAndAClickOpensThePlayer() {
        EpisodeItemVertical home = home();
        RecyclerView categories = channels(home);

        List<String> shown = new ArrayList<>();
        for (int c = 0; c < categories.getAdapter().getItemCount(); c++) {
            RecyclerView row = row(categories, c);
            StringBuilder line = new StringBuilder(text(item(categories, c), R.id.title_text) + ":");
            for (int i = 0; i < row.getAdapter().getItemCount(); i++) {
                line.append(' ').append(text(item(row, i), R.id.text_view_channel_name));
            }
            shown.add(line.toString());
        }
        // Each entry is the category title followed by its channel names, so this checks both the
        // grouping and the order of the decrypted feed.
        assertEquals(List.of("Noticias: Canal Uno Canal Web Canal Web2", "Deportes: Canal ClearKey Canal Widevine"), shown);

        // The ClearKey channel is the fourth one of the whole list.
        item(row(categories, 1), 0).performClick();
        // Worked example: Noticias holds three channels with global indices 1 to 3, so the first
        // Deportes channel is 3 + 1 = 4; the index counts from 1 across all categories.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(4, intent.getIntExtra("globalIndex", -1));

        // The controller is kept so the player can be paused, stopped and destroyed at the end,
        // which releases it before the next test runs.
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        PlayerActivity player = controller.get();
        ChannelItem playing = player.channels.get(player.channelIndex);
        assertEquals("Canal ClearKey", playing.getName());
        assertEquals(TestBackend.BASE + "/live/dos.m3u8", playing.getUrl());
        assertEquals(TestBackend.BASE + "/drm/clearkey", playing.getDrm_license_uri());
        // findChannelIndex maps the global index 1 back to a list position, which should be Canal
        // Uno, and that item carries both its request headers and its playlist headers.
        ChannelItem first = player.channels.get(player.findChannelIndex(1));
        assertEquals(TestBackend.BASE + "/live/uno.m3u8", first.getUrl());
        assertEquals("SamplePlayer/1.0", first.getHeaders().get("User-Agent"));
        assertEquals(TestBackend.BASE + "/", first.getHeadersM3u8().get("Referer"));
        controller.pause().stop().destroy();
    }

    @Test
    public void favoritesAreAddedByLongPressOpenedAndRemoved() {
        EpisodeItemVertical home = home();
        View canalUno = item(row(channels(home), 0), 0);
        // Both long presses must be handled; only the latest toast is checked, and after them it
        // must be the message that Canal Uno was added.
        assertTrue(canalUno.performLongClick());
        assertTrue(canalUno.performLongClick());
        assertEquals("Canal 'Canal Uno' agregado a favoritos", ShadowToast.getTextOfLatestToast());

        home.findViewById(R.id.imageView_favorites).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        // The favorites screen is built from the intent the favorites icon started, just as the
        // system would open it.
        FavoritesActivity favorites = Robolectric.buildActivity(FavoritesActivity.class, open).setup().get();
        RecyclerView list = favorites.findViewById(R.id.recyclerViewFavorites);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Canal Uno", text(item(list, 0), R.id.text_view_channel_name));

        item(list, 0).performClick();
        Intent play = shadowOf(favorites).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        // A favorite opens the player with the same global index the channel has in the home feed,
        // 1 for Canal Uno.
        assertEquals(1, play.getIntExtra("globalIndex", -1));

        // A long press inside the favorites list removes the entry; the adapter count and the
        // stored favorites must both drop to zero, so removal is persisted as well as shown.
        assertTrue(item(list, 0).performLongClick());
        assertEquals("Canal 'Canal Uno' eliminado de favoritos", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(FavoritesManager.getFavorites(favorites).isEmpty());
    }

    private static AlertDialog askPin(EpisodeItemVertical home, String pin) {
        // Waiting for the feed first ensures the home screen has finished loading before the adult
        // icon is clicked.
        channels(home);
        home.findViewById(R.id.imageView_adultos).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Contenido Adultos", shadowOf(dialog).getTitle().toString());
        ((EditText) shadowOf(dialog).getView()).setText(pin);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestBackend.idle(50);
        return dialog;
    }

    @Test
    public void adultPinOpensTheGridAndAChannelPlaysItsDecryptedUrl() {
        EpisodeItemVertical home = home();
        // 1625 is the PIN the default settings hold, so this entry is accepted.
        askPin(home, "1625");
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(AdultosActivity.class.getName(), open.getComponent().getClassName());

        AdultosActivity adults = Robolectric.buildActivity(AdultosActivity.class, open).setup().get();
        RecyclerView grid = adults.findViewById(R.id.recyclerViewAdults);
        // The adult grid fills asynchronously, so its adapter is awaited before items are counted.
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("Adulto Uno", text(item(grid, 0), R.id.text_view_channel_name));
        assertEquals("Adulto Dos", text(item(grid, 1), R.id.text_view_channel_name));

        item(grid, 0).performClick();
        Intent play = shadowOf(adults).getNextStartedActivity();
        assertEquals(AdultPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The channelUrl extra must already be the decrypted stream address served by the test
        // backend.
        assertEquals(TestBackend.BASE + "/live/a1.m3u8", play.getStringExtra("channelUrl"));
        ActivityController<AdultPlayerActivity> player = Robolectric.buildActivity(AdultPlayerActivity.class, play).setup();
        assertEquals("Adulto Uno", text(player.get().getWindow().getDecorView(), R.id.text_view_channel_name));
        // Playback is proven by the backend receiving a request for the stream, not by any player
        // state.
        waitFor(() -> !TestBackend.requestsFor("/live/a1.m3u8").isEmpty());
        player.pause().stop().destroy();
    }

    @Test
    public void wrongPinShowsTheErrorAndOpensNothing() throws IOException {
        // The PIN is the one Remote Config gives: once it is changed, the sample's 1625 is wrong.
        Path settings = TestBackend.settings();
        // The edit has to happen before home() so that the settings the app loads already hold the
        // new PIN; every quoted occurrence of 1625 in the file is replaced.
        Files.writeString(settings, Files.readString(settings).replace("\"1625\"", "\"2580\""));
        EpisodeItemVertical home = home();
        askPin(home, "1625");
        assertEquals("Contraseña incorrecta", ShadowToast.getTextOfLatestToast());
        // A rejected PIN must start no screen at all.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void logoutAsksThenSignsOutAndReturnsToLogin() {
        EpisodeItemVertical home = home();
        // The feed is awaited so the logout click reaches a fully loaded screen.
        channels(home);
        home.findViewById(R.id.imageView_power).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("¿Estás seguro de que deseas cerrar sesión?", shadowOf(dialog).getMessage().toString());
        // The user is still signed in while the confirmation is only shown; signing out happens
        // only after the positive button.
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestBackend.idle(50);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(LoginActivity.class.getName(), started(home));
        // Going back to login also finishes the home screen, so Back cannot return to it.
        assertTrue(home.isFinishing());
    }

    @Test
    public void newerVersionIsDownloadedWithProgressAndInstalledThroughTheFileProvider() {
        // A 200000-byte body makes the download large enough to report progress, and its length is
        // compared with the saved file below.
        byte[] apk = new byte[200_000];
        TestBackend.put("/app.apk", apk);
        // The advertised version 2.0 must count as newer than the installed one for the update
        // dialog to appear.
        TestBackend.put("/update.json", "{\"versionName\": \"2.0\", \"apkUrl\": \"" + TestBackend.BASE + "/app.apk\"}");
        // The shadow package manager reports the permission to install packages, so the update can
        // go straight to the install intent.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        EpisodeItemVertical home = home();

        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Actualización disponible", shadowOf(dialog).getTitle().toString());
        assertEquals("Hay una nueva versión (2.0).", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestBackend.idle(50);

        // peekNextStartedActivity does not consume the intent, so getNextStartedActivity further
        // down still returns the install intent.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Descargando actualización…", shadowOf(progress).getMessage().toString());
        // A progress of 100 together with a dismissed dialog shows the download ran to completion
        // before the installer was started.
        assertEquals(100, progress.getProgress());
        assertTrue(shadowOf(progress).hasBeenDismissed());

        File file = EpisodeItemVertical.getApkFile(home);
        assertEquals(new File(home.getExternalFilesDir(null), "player/player.apk"), file);
        assertEquals(apk.length, file.length());
        Intent install = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer receives a content URI from the app's file provider for player/player.apk
        // instead of a file path, and the read-grant flag checked next lets the installer open it.
        assertEquals("content://com.ixberen.plus.provider/player/player.apk", install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void selectionOpensTheMovieOrSeriesScreenOfTheOrientation() {
        EpisodeItemVertical home = home();
        channels(home);
        home.findViewById(R.id.layout_peliculas_series).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(SelectionActivity.class.getName(), open.getComponent().getClassName());

        // The default qualifiers give portrait, where movies open PeliSeriesVertical and series
        // open SeriesVertical.
        SelectionActivity portrait = Robolectric.buildActivity(SelectionActivity.class, open).setup().get();
        portrait.findViewById(R.id.layout_peliculas).performClick();
        assertEquals(PeliSeriesVertical.class.getName(), started(portrait));
        portrait.findViewById(R.id.layout_series).performClick();
        assertEquals(SeriesVertical.class.getName(), started(portrait));

        // Adding the land qualifier and building a fresh screen from the same intent checks the
        // landscape targets; each started() call consumes the intent the previous click produced.
        RuntimeEnvironment.setQualifiers("+land");
        SelectionActivity landscape = Robolectric.buildActivity(SelectionActivity.class, open).setup().get();
        landscape.findViewById(R.id.layout_peliculas).performClick();
        assertEquals(PeliSeriesNetflixActivity.class.getName(), started(landscape));
        landscape.findViewById(R.id.layout_series).performClick();
        assertEquals(Series.class.getName(), started(landscape));
    }

    @Test
    public void feedThatFailsShowsTheErrorAndRefreshLoadsItAgain() throws IOException {
        // A 500 response must produce the load-error toast and leave the list without an adapter.
        TestBackend.fail("/canales.json", 500);
        EpisodeItemVertical home = home();
        waitFor(() -> ShadowToast.showedToast("Error al cargar datos JSON desde: " + TestBackend.BASE + "/canales.json"));
        RecyclerView list = home.findViewById(R.id.recyclerView_channels);
        assertNull(list.getAdapter());

        // A body that is no category list is a load error too.
        ShadowToast.reset();
        // A JSON object where a list of categories is expected is also reported as a load error,
        // not as an empty feed.
        TestBackend.put("/canales.json", "{\"error\": \"mantenimiento\"}");
        home.findViewById(R.id.imageView_refresh).performClick();
        waitFor(() -> ShadowToast.showedToast("Error al cargar datos JSON desde: " + TestBackend.BASE + "/canales.json"));
        assertNull(list.getAdapter());

        // Restoring the sample feed and pressing refresh again must load both categories, so
        // refresh retries the download after earlier failures.
        TestBackend.put("/canales.json", Files.readAllBytes(Paths.get("stubs/content/canales.json")));
        home.findViewById(R.id.imageView_refresh).performClick();
        assertEquals(2, channels(home).getAdapter().getItemCount());
    }
}
