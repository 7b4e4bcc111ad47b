/*
 * Robolectric tests of sign-in on LoginActivity and of the account checks made at login and again
 * on the home screen, all against TestBackend. Tests change the account by rewriting the backend's
 * settings file with plain text replacement, and they read the account's deviceID map from that
 * file to count registered devices. typeAndSignIn is shared with HomeTest, which depends on it to
 * reach the home screen.
 */
package com.ixberen.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Sign-in on LoginActivity and the account checks it and the home screen make. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws IOException {
        TestBackend.start();
    }

    /**
     * Opens the sign-in screen, types the credentials and presses the button; a screen that
     * finished is destroyed, as the system does.
     */
    static LoginActivity typeAndSignIn(String email, String password) {
        // setup() takes the screen through create, start and resume before any field is typed.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        ((EditText) login.findViewById(R.id.usuario)).setText(email);
        ((EditText) login.findViewById(R.id.contrasenia)).setText(password);
        login.findViewById(R.id.iniciarSesion).performClick();
        // The idle lets the asynchronous sign-in and account checks finish before the caller
        // inspects toasts or started screens.
        TestBackend.idle(100);
        // Only a login that succeeded finishes itself; a refused login stays alive so tests can
        // still read its views.
        if (login.isFinishing()) controller.pause().stop().destroy();
        return login;
    }

    /** The devices the database holds for the sample account. */
    private static List<String> devices(Path settings) throws IOException {
        JsonObject root = JsonParser.parseString(Files.readString(settings)).getAsJsonObject();
        // The path database, usuarios, sampleUid0001, deviceID is where the sample account's
        // devices live; each value of that map is one device id.
        JsonObject ids = root.getAsJsonObject("database").getAsJsonObject("usuarios")
                .getAsJsonObject("sampleUid0001").getAsJsonObject("deviceID");
        List<String> found = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : ids.entrySet()) found.add(e.getValue().getAsString());
        return found;
    }

    private static void replaceInSettings(Path settings, String from, String to) throws IOException {
        // Replaces every occurrence of the text in the whole file, so the strings passed in must
        // be unique enough to hit only the intended field.
        Files.writeString(settings, Files.readString(settings).replace(from, to));
    }

    private static String thisDevice() {
        // The id this install stored under deviceID in LoginPrefs, or null if none was ever saved.
        return RuntimeEnvironment.getApplication().getSharedPreferences("LoginPrefs", Context.MODE_PRIVATE)
                .getString("deviceID", null);
    }

    @Test
    public void typedCredentialsReachHomeAndTheSavedSessionSignsInByItself() throws IOException {
        Path settings = TestBackend.settings();
        LoginActivity login = typeAndSignIn("demo@example.com", "demo1234");

        Intent next = shadowOf(login).getNextStartedActivity();
        assertNotNull(ShadowToast.getTextOfLatestToast(), next);
        assertEquals(EpisodeItemVertical.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals(View.GONE, login.findViewById(R.id.progressBar).getVisibility());
        // The device is registered beside the one the account had.
        List<String> devices = devices(settings);
        // Two devices: the one the account already had plus the id this install just registered.
        assertEquals(2, devices.size());
        assertTrue(devices.contains(thisDevice()));

        // Next start: after the splash the saved session proceeds without typing, and the known
        // device is not registered again.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // After 1900 no screen has started yet, but after 200 more it has, so the saved-session
        // check runs once the splash delay, somewhere between the two, has passed.
        TestBackend.idle(1900);
        assertNull(shadowOf(again).getNextStartedActivity());
        TestBackend.idle(200);
        assertEquals(EpisodeItemVertical.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // The count stays at two, so a device already listed is not added again.
        assertEquals(2, devices(settings).size());
    }

    @Test
    public void wrongPasswordShowsTheErrorAndStaysOnLogin() throws IOException {
        TestBackend.settings();
        LoginActivity login = typeAndSignIn("demo@example.com", "wrong");

        assertEquals("Autenticación fallida: The password is invalid or the user does not have a password.",
                ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(View.GONE, login.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void expiredAccountIsRefusedAtLoginAndSentBackFromHome() throws IOException {
        // The account's expiry date is already past when login happens.
        Path settings = TestBackend.settings("01/01/2000 00:00:00", 3, 1);
        LoginActivity login = typeAndSignIn("demo@example.com", "demo1234");
        assertEquals("Tu cuenta ha vencido.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // The device list keeps its single entry, so the expired account is refused before this
        // device is registered.
        assertEquals(1, devices(settings).size());

        // A session signed in before the expiry: the home screen checks again and signs out.
        settings = TestBackend.settings();
        Intent home = shadowOf(typeAndSignIn("demo@example.com", "demo1234")).getNextStartedActivity();
        // The expiry is moved into the past only after sign-in succeeded, so the home screen's own
        // check is what must catch it.
        replaceInSettings(settings, "31/12/2099 23:59:59", "01/01/2000 00:00:00");
        ShadowToast.reset();
        EpisodeItemVertical screen = Robolectric.buildActivity(EpisodeItemVertical.class, home).setup().get();
        TestBackend.idle(700);
        assertEquals("Tu cuenta ha vencido.", ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // No request for the feed reached the backend, so the expired account is sent back before
        // the channel list is loaded.
        assertTrue(TestBackend.requestsFor("/canales.json").isEmpty());
    }

    @Test
    public void deviceLimitReachedKeepsTheUserOnLogin() throws IOException {
        // With the device limit already reached, the sign-in must be refused.
        Path settings = TestBackend.settings("31/12/2099 23:59:59", 2, 2);
        LoginActivity login = typeAndSignIn("demo@example.com", "demo1234");

        assertEquals("Límite de dispositivos alcanzado.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        // The device list still holds two entries, so the refused device was not registered.
        assertEquals(2, devices(settings).size());
        assertEquals(View.GONE, login.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void changedPasswordSignsTheSavedSessionOut() throws IOException {
        Path settings = TestBackend.settings();
        assertNotNull(shadowOf(typeAndSignIn("demo@example.com", "demo1234")).getNextStartedActivity());
        // Changing the stored password after sign-in leaves a saved session whose credentials no
        // longer match.
        replaceInSettings(settings, "\"demo1234\"", "\"changed99\"");

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // 2100 is past the splash delay measured in the first test, so the saved-session check has
        // already run.
        TestBackend.idle(2100);

        assertEquals("La contraseña ha cambiado. Por favor, inicia sesión nuevamente.",
                ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals(View.GONE, again.findViewById(R.id.progressBar).getVisibility());
    }
}
