/*
 * Hosts the main channel browser: once Firebase reports a signed-in user, it sets the layout,
 * wires the toolbar icons, checks the user's database record and starts an update check. Channel
 * data comes from a URL read from Remote Config. It is downloaded on a background thread, parsed
 * by Gson into categories, and has its URLs and header values decrypted in place with the Remote
 * Config key. The list is then handed to the UI thread to fill the RecyclerView and number every
 * channel globally. Parsed and serialized JSON is shared through static fields of ExoPlayerHelper.
 * Public static forwarders take the activity as their first argument and call the matching private
 * instance method.
 */
package com.ixberen.plus;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

import app.sync.dispatch.DispatchTask;
import androidx.appcompat.app.AppCompatActivity;
import listeners.UserValueListener;
import loaders.JsonLoaderRunnable;

@Keep
public class EpisodeItemVertical extends AppCompatActivity {

    /**
     * Delay in milliseconds used both for the first auth check posted from onCreate and for the
     * first-channel focus step; 500 is half a second.
     */
    private static final long AUTH_CHECK_DELAY = 500L;
    /**
     * Zone in which expiry strings of the form dd/MM/yyyy HH:mm:ss are interpreted by
     * isAccountExpired and checkExpiryToast.
     */
    private static final String TIMEZONE = "America/Asuncion";
    /**
     * Used when Remote Config fails or returns an empty json3_url, and as the retry target in
     * tryLoadJson; that retry stops once the failing URL equals this value.
     */
    private static final String DEFAULT_JSON_URL =
            ".json";
    /**
     * Substituted in handleUpdateConfig when update_json_url is null or empty.
     */
    private static final String DEFAULT_UPDATE_JSON_URL = "";

    private FirebaseAuth mAuth;
    private DatabaseReference mDatabase;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    private ImageView imageViewPower;
    private ImageView imageViewAdultos;
    private ImageView imageViewRefresh;
    private ImageView imageViewAppIcon;
    private ImageView imageViewFavorites;

    private LinearLayout layoutPeliculasSeries;

    private RecyclerView recyclerView;
    private CategoryAdapter categoryAdapter;

    /**
     * Categories currently shown; CategoryAdapter receives this same list object, so it is cleared
     * and refilled in place on the UI thread rather than replaced.
     */
    private final ArrayList<CategoryItem> categoryList = new ArrayList<>();
    /**
     * Flat list of every channel across all categories, in category order; rebuilt by
     * createGlobalChannelList and serialized into ExoPlayerHelper.channelsJson.
     */
    private final ArrayList<ChannelItem> globalChannelList = new ArrayList<>();

    /**
     * Bound to the main looper, so every runnable posted through it runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept so onDestroy can remove the pending first auth check; it is the only posted runnable
     * held in a field.
     */
    private Runnable authCheckRunnable;

    /**
     * Raw category JSON from the last download that reached parsing, stored before Gson runs.
     */
    private String allCategoriesJson = null;

    /**
     * Held so onBackPressed can ignore Back while the update dialog is showing.
     */
    private AlertDialog updateDialog;

    /**
     * Download target set by startDownload; installApk reads it, so startDownload must have run
     * first.
     */
    private File apkFile;
    private ProgressDialog progressDialog;

    /**
     * Set by the first Back press; a second press while it is still true runs the default Back
     * handling. resetExit clears it.
     */
    private boolean doubleBackToExitPressedOnce = false;

    /**
     * Reaches tryLoadJson, which performs blocking network I/O, so callers must not be on the UI
     * thread.
     */
    public static void tryFetchJson(EpisodeItemVertical activity, String url, String key) { activity.tryLoadJson(url, key); }

    public static void verifyAuthentication(EpisodeItemVertical activity) { activity.checkAuthentication(); }

    public static void showAppIconToast(EpisodeItemVertical activity, View v) { activity.showAppIconToast(v); }

    public static void openSelectionScreen(EpisodeItemVertical activity, View v) { activity.openSelectionScreen(v); }

    private void showAppIconToast(View v) {
        Toast.makeText(this, "Icono App presionado", Toast.LENGTH_SHORT).show();
    }

    private void openSelectionScreen(View v) {
        startActivity(new Intent(this, SelectionActivity.class));
    }

    /**
     * Must run after setContentView, since findViewById returns null until the layout is set. It
     * binds the five toolbar icons and the layout_peliculas_series row to their click actions.
     */
    private void initializeViews() {
        imageViewAppIcon = findViewById(R.id.imageView_appIcon);
        imageViewFavorites = findViewById(R.id.imageView_favorites);
        imageViewAdultos = findViewById(R.id.imageView_adultos);
        imageViewRefresh = findViewById(R.id.imageView_refresh);
        imageViewPower = findViewById(R.id.imageView_power);

        layoutPeliculasSeries = findViewById(R.id.layout_peliculas_series);
        layoutPeliculasSeries.setOnClickListener(v -> openSelectionScreen(v));

        recyclerView = findViewById(R.id.recyclerView_channels);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        imageViewAppIcon.setOnClickListener(v -> showAppIconToast(v));

        imageViewFavorites.setOnClickListener(v -> openFavoritesScreen(v));

        imageViewAdultos.setOnClickListener(v -> showAdultPrompt(v));

        imageViewRefresh.setOnClickListener(v -> refreshChannels(v));

        imageViewPower.setOnClickListener(v -> onLogoutButton(v));
    }

    public static void openFavorites(EpisodeItemVertical activity, View v) { activity.openFavoritesScreen(v); }

    private void openFavoritesScreen(View v) {
        startActivity(new Intent(this, FavoritesActivity.class));
    }

    public static void reloadJsonData(EpisodeItemVertical activity) { activity.loadJsonData(); }

    /**
     * Each call starts a new Remote Config fetch; Task listeners added without an executor run on
     * the main thread, so handleRemoteConfigLoaded runs there whether the fetch succeeded or not.
     */
    private void loadJsonData() {
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(t -> handleRemoteConfigLoaded(t));
    }

    /**
     * Receives a raw Task and passes it on unchecked as Task<Boolean>.
     */
    public static void onJsonConfigFetched(EpisodeItemVertical activity, Task task) { activity.handleRemoteConfigLoaded(task); }

    /**
     * On success it uses json3_url, or DEFAULT_JSON_URL when that is empty, plus claveapp. On
     * failure it uses DEFAULT_JSON_URL and the claveapp value currently active, which may come
     * from earlier activated values or the XML defaults, and then warns the user.
     */
    private void handleRemoteConfigLoaded(Task<Boolean> task) {
        String jsonUrl = DEFAULT_JSON_URL;

        if (task.isSuccessful()) {
            jsonUrl = mFirebaseRemoteConfig.getString("json3_url");
            String fallbackKey = mFirebaseRemoteConfig.getString("claveapp");

            if (jsonUrl.isEmpty()) jsonUrl = DEFAULT_JSON_URL;

            fetchJsonData(jsonUrl, fallbackKey);
        } else {
            String fallbackKey = mFirebaseRemoteConfig.getString("claveapp");

            fetchJsonData(DEFAULT_JSON_URL, fallbackKey);

            Toast.makeText(
                    this,
                    "Error al obtener configuración, usando valores por defecto",
                    Toast.LENGTH_SHORT
            ).show();
        }
    }

    /**
     * A new thread per call, because loadJsonFromUrl blocks until the whole body is read.
     */
    private void fetchJsonData(String url, String key) {
        new Thread(new JsonLoaderRunnable(this, url, key, 5)).start();
    }

    /**
     * Runs on the background thread. A download failure posts the code-1 url action to the UI
     * thread and retries once with DEFAULT_JSON_URL. A parse failure posts the action only,
     * without retrying. Example: json3_url fails, so DEFAULT_JSON_URL is fetched on a new thread;
     * if that fails too, url now equals DEFAULT_JSON_URL and the chain stops.
     */
    private void tryLoadJson(String url, String key) {
        String jsonOut = loadJsonFromUrl(url);

        if (jsonOut != null) {
            try {
                parseAndDecryptJson(jsonOut, key);
            } catch (JsonParseException e) {
                // Gson reports malformed JSON through JsonSyntaxException, a subclass of
                // JsonParseException, so bad syntax ends up here.
                runOnUiThread(new EpisodeUrlActionRunnable(this, url, 1));
            }
        } else {
            runOnUiThread(new EpisodeUrlActionRunnable(this, url, 1));

            // Fall back to the default source once
            if (!url.equals(DEFAULT_JSON_URL)) {
                fetchJsonData(DEFAULT_JSON_URL, key);
            }
        }
    }

    public static void showJsonLoadError(EpisodeItemVertical activity, String url) { activity.toastJsonLoadError(url); }

    private void toastJsonLoadError(String url) {
        Toast.makeText(
                this,
                "Error al cargar datos JSON desde: " + url,
                Toast.LENGTH_SHORT
        ).show();
    }

    /**
     * Returns the whole body with a newline after each line, or null on any IOException. That
     * includes a malformed URL and, because HttpURLConnection throws from getInputStream for 4xx
     * and 5xx statuses, an HTTP error. The reader uses the platform default charset. The finally
     * block disconnects and closes the reader on both the success and the null path.
     */
    private String loadJsonFromUrl(String urlString) {
        HttpURLConnection urlConnection = null;
        BufferedReader reader = null;

        try {
            URL url = new URL(urlString);

            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();

            InputStream inputStream = urlConnection.getInputStream();

            StringBuilder buffer = new StringBuilder();

            reader = new BufferedReader(new InputStreamReader(inputStream));

            String line;

            while ((line = reader.readLine()) != null) {
                buffer.append(line).append('\n');
            }

            return buffer.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (urlConnection != null) urlConnection.disconnect();
            if (reader != null) {
                try { reader.close(); } catch (IOException ignored) { }
            }
        }
    }

    /**
     * Stores the raw text before parsing, so allCategoriesJson and ExoPlayerHelper.categoriesJson
     * hold the undecrypted download even if Gson then throws. Gson returns null for empty input,
     * and then nothing is posted. Decryption is skipped for a null or empty key, leaving the
     * values as downloaded. The list is fully decrypted on this thread before being handed to the
     * UI thread.
     */
    private void parseAndDecryptJson(String jsonStr, String key) {
        allCategoriesJson = jsonStr;

        ExoPlayerHelper.categoriesJson = jsonStr;

        Type type = new TypeToken<ArrayList<CategoryItem>>(){}.getType();

        ArrayList<CategoryItem> parsedCategories =
                new Gson().fromJson(jsonStr, type);

        if (parsedCategories != null && key != null && !key.isEmpty()) {
            decryptCategoryList(parsedCategories, key);
        }

        if (parsedCategories != null) {
            runOnUiThread(new DispatchTask(this, parsedCategories, 13));
        }
    }

    public static void applyCategories(EpisodeItemVertical activity, ArrayList categories) { activity.applyParsedCategories(categories); }

    /**
     * Must run on the UI thread because it rebuilds the adapter. It copies into categoryList
     * because the adapter holds that list. createGlobalChannelList then assigns indexes to the
     * same channel objects. Only landscape orientation triggers the delayed focus step.
     */
    private void applyParsedCategories(ArrayList<CategoryItem> parsedCategories) {
        categoryList.clear();
        categoryList.addAll(parsedCategories);

        setupRecyclerView();
        createGlobalChannelList(parsedCategories);

        int orientation = getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            forceFocusOnFirstChannel();
        }
    }

    /**
     * Posts EpisodeActionRunnable with code 2 after AUTH_CHECK_DELAY instead of acting at once.
     */
    private void forceFocusOnFirstChannel() {
        handler.postDelayed(
                new EpisodeActionRunnable(this, 2),
                AUTH_CHECK_DELAY
        );
    }

    /**
     * findViewHolderForAdapterPosition returns null while row 0 has not been laid out, and then
     * nothing happens. Otherwise it posts RecyclerFocusRunnable for that row's inner channel list
     * after a further 200 ms.
     */
    private void focusFirstChannelNow() {
        if (recyclerView == null || categoryList.isEmpty()) return;

        RecyclerView.ViewHolder holder =
                recyclerView.findViewHolderForAdapterPosition(0);

        if (holder instanceof CategoryRowViewHolder) {
            CategoryRowViewHolder categoryHolder =
                    (CategoryRowViewHolder) holder;

            RecyclerView channelRecyclerView =
                    categoryHolder.list;

            handler.postDelayed(
                    new RecyclerFocusRunnable(channelRecyclerView, 0),
                    200
            );
        }
    }

    public static void focusFirstChannel(EpisodeItemVertical activity) { activity.focusFirstChannelNow(); }

    /**
     * getChildAt(0) is the first attached child, which is the first visible item rather than
     * necessarily adapter position 0 once the list has scrolled. A null or empty view is ignored.
     */
    public static void focusFirstChild(RecyclerView view) {
        if (view != null && view.getChildCount() > 0) {
            View firstChild = view.getChildAt(0);

            if (firstChild != null) {
                firstChild.requestFocus();
            }
        }
    }

    /**
     * Rewrites each channel in place: the url and the DRM license URI, then the values (not the
     * keys) of the four header maps. Categories with null samples are skipped. It runs before
     * createGlobalChannelList, so channelsJson carries the decrypted values.
     */
    private void decryptCategoryList(ArrayList<CategoryItem> categories, String key) {
        for (CategoryItem category : categories) {
            if (category.getSamples() == null) continue;

            for (ChannelItem channel : category.getSamples()) {
                channel.setUrl(
                        decryptPotentiallyDoubleEncryptedString(
                                channel.getUrl(),
                                key
                        )
                );

                channel.setDrm_license_uri(
                        decryptPotentiallyDoubleEncryptedString(
                                channel.getDrm_license_uri(),
                                key
                        )
                );

                decryptMapValues(channel.getHeaders(), key);
                decryptMapValues(channel.getHeadersUrl(), key);
                decryptMapValues(channel.getHeadersM3u8(), key);
                decryptMapValues(channel.getHeaders2(), key);
            }
        }
    }

    /**
     * Replacing values through Map.Entry.setValue leaves the map's structure unchanged, so
     * iteration continues normally. Null or empty maps return at once.
     */
    private void decryptMapValues(Map<String, String> map, String key) {
        if (map == null || map.isEmpty()) return;

        for (Map.Entry<String, String> entry : map.entrySet()) {
            entry.setValue(
                    decryptPotentiallyDoubleEncryptedString(
                            entry.getValue(),
                            key
                    )
            );
        }
    }

    // Values are decrypted twice with the same key
    private String decryptPotentiallyDoubleEncryptedString(String encrypted, String key) {
        // Null and empty values pass through untouched, so a channel without a DRM URI keeps null.
        // Otherwise the second pass decrypts the output of the first.
        if (encrypted == null || encrypted.isEmpty()) return encrypted;

        String intermediate =
                ExoPlayerHelper.decryptString(encrypted, key);

        return ExoPlayerHelper.decryptString(intermediate, key);
    }

    /**
     * Numbers channels from 1 in category order. Example: categories with 3 and 2 channels get
     * indexes 1–3 and 4–5. A category with null samples adds none, and the count carries on. The
     * index is set on the same ChannelItem objects held in categoryList; onChannelClicked later
     * passes only that index to PlayerActivity.
     */
    private void createGlobalChannelList(ArrayList<CategoryItem> categories) {
        globalChannelList.clear();

        int currentIndex = 1;

        for (CategoryItem category : categories) {
            if (category.getSamples() == null) continue;

            for (ChannelItem channel : category.getSamples()) {
                channel.setGlobalIndex(currentIndex);

                globalChannelList.add(channel);

                currentIndex++;
            }
        }

        ExoPlayerHelper.channelsJson =
                new Gson().toJson(globalChannelList);
    }

    /**
     * Creates a new adapter on every data load instead of updating the old one, handing it
     * categoryList and two EpisodeItemListener instances with codes 0 and 2.
     */
    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        categoryAdapter = new CategoryAdapter(
                categoryList,
                new EpisodeItemListener(this, 0),
                new EpisodeItemListener(this, 2)
        );

        recyclerView.setAdapter(categoryAdapter);

        categoryAdapter.notifyDataSetChanged();
    }

    public static void openChannel(EpisodeItemVertical activity, ChannelItem channel) { activity.onChannelClicked(channel); }

    /**
     * Re-serializes categoryList into ExoPlayerHelper.categoriesJson, replacing the raw download
     * text with decrypted values that carry global indexes. WEBVIEW2 channels open Player2 with
     * the URL and the headers2 map as JSON in a cleared task, and the current process is then
     * killed right after startActivity. Gson writes a null map as the text null. Any other type
     * opens PlayerActivity with just the global index.
     */
    private void onChannelClicked(ChannelItem channel) {
        if (channel == null) return;

        ExoPlayerHelper.categoriesJson =
                new Gson().toJson(categoryList);

        if ("WEBVIEW2".equals(channel.getType())) {
            Intent intent =
                    new Intent(this, Player2.class);

            intent.putExtra("webUrl", channel.getUrl());

            intent.putExtra(
                    "headers2",
                    new Gson().toJson(channel.getHeaders2())
            );

            intent.addFlags(
                    Intent.FLAG_ACTIVITY_NO_HISTORY
                            | Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK
            );

            startActivity(intent);

            android.os.Process.killProcess(
                    android.os.Process.myPid()
            );
        } else {
            Intent intent = new Intent(this, PlayerActivity.class);

            intent.putExtra(
                    "globalIndex",
                    channel.getGlobalIndex()
            );

            startActivity(intent);
        }
    }

    public static void addChannelToFavorites(EpisodeItemVertical activity, ChannelItem channel) { activity.onChannelLongClicked(channel); }

    /**
     * The toast is shown after every call for a non-null channel; a null channel does nothing.
     */
    private void onChannelLongClicked(ChannelItem channel) {
        if (channel != null) {
            FavoritesManager.addFavorite(this, channel);

            Toast.makeText(
                    this,
                    "Canal '" + channel.getName() + "' agregado a favoritos",
                    Toast.LENGTH_SHORT
            ).show();
        }
    }

    public static void logout(EpisodeItemVertical activity, View v) { activity.onLogoutButton(v); }

    private void onLogoutButton(View v) {
        showLogoutConfirmDialog();
    }

    /**
     * Only the Sí button, through EpisodeDialogClickListener code 0, leads to sign-out. Focus is
     * moved to the positive button after show() because getButton is only usable once the dialog
     * is shown, which matters for key navigation.
     */
    private void showLogoutConfirmDialog() {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(
                        this,
                        android.R.style.Theme_DeviceDefault_Light_Dialog_Alert
                );

        builder.setTitle("Cerrar sesión")
                .setMessage("¿Estás seguro de que deseas cerrar sesión?")
                .setCancelable(true)
                .setPositiveButton(
                        "Sí",
                        new EpisodeDialogClickListener(this, 0)
                )
                .setNegativeButton(
                        "No",
                        new EpisodeDialogButtonListener(0)
                );

        AlertDialog dialog = builder.create();

        dialog.setOnKeyListener(new EpisodeKeyListener(0));

        dialog.show();

        if (dialog.getButton(AlertDialog.BUTTON_POSITIVE) != null) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).requestFocus();
        }
    }

    public static void dismissLogout(DialogInterface dialog, int which) { dialog.dismiss(); }

    public static void confirmLogout(EpisodeItemVertical activity, DialogInterface dialog, int which) { activity.performLogout(dialog, which); }

    /**
     * As a dialog key handler, returning true consumes the key, so Back is swallowed while every
     * other key passes through.
     */
    public static boolean handleLogoutKey(DialogInterface dialog, int keyCode, KeyEvent event) { return keyCode == KeyEvent.KEYCODE_BACK; }

    /**
     * Signs out before redirecting, so LoginActivity starts with no current user.
     */
    private void performLogout(DialogInterface dialog, int which) {
        mAuth.signOut();
        redirectToLogin();
    }

    public static void refresh(EpisodeItemVertical activity, View v) { activity.refreshChannels(v); }

    private void refreshChannels(View v) {
        loadJsonData();
    }

    public static void showAdultPrompt(EpisodeItemVertical activity, View v) { activity.showAdultPrompt(v); }

    private void showAdultPrompt(View v) {
        askAdultPassword();
    }

    /**
     * Uses a numeric password field. The check runs only on OK; Cancelar passes a null listener,
     * so the dialog just closes.
     */
    private void askAdultPassword() {
        EditText input = new EditText(this);
        input.setHint("Contraseña");
        input.setInputType(
                InputType.TYPE_CLASS_NUMBER
                        | InputType.TYPE_NUMBER_VARIATION_PASSWORD
        );

        new AlertDialog.Builder(this)
                .setTitle("Contenido Adultos")
                .setMessage("Ingrese la contraseña:")
                .setView(input)
                .setPositiveButton(
                        "OK",
                        new EpisodeDialogArgumentClickListener(this, input, 0)
                )
                .setNegativeButton("Cancelar", null)
                .show();
    }

    public static void checkAdultPassword(EpisodeItemVertical activity, EditText input, DialogInterface dialog, int which) { activity.checkAdultPassword(input); }

    /**
     * Compares the trimmed input with clave_adultos from Remote Config. An empty configured value
     * never matches, so an empty entry cannot open the screen. Example: with 1234 configured,
     * typing " 1234 " opens AdultosActivity.
     */
    private void checkAdultPassword(EditText input) {
        String adultPin = mFirebaseRemoteConfig.getString("clave_adultos");
        if (!adultPin.isEmpty() && adultPin.equals(input.getText().toString().trim())) {
            Intent intent = new Intent(this, AdultosActivity.class);

            startActivity(intent);
        } else {
            Toast.makeText(this, "Contraseña incorrecta", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A fetch separate from loadJsonData; its completion goes to EpisodeItemListener with code 1.
     */
    private void checkForAppUpdate() {
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(
                        new EpisodeItemListener(this, 1)
                );
    }

    public static void onUpdateConfigFetched(EpisodeItemVertical activity, Task task) { activity.handleUpdateConfig(task); }

    /**
     * Does not check whether the fetch succeeded; it reads update_json_url from whichever values
     * are active, then downloads on a new thread because checkUpdateJson blocks.
     */
    private void handleUpdateConfig(Task<Boolean> task) {
        String updateJsonUrl =
                mFirebaseRemoteConfig.getString("update_json_url");

        if (updateJsonUrl == null || updateJsonUrl.isEmpty()) {
            updateJsonUrl = DEFAULT_UPDATE_JSON_URL;
        }

        new Thread(new EpisodeUrlActionRunnable(this, updateJsonUrl, 0)).start();
    }

    public static void checkUpdateJson(EpisodeItemVertical activity, String updateJsonUrl) { activity.checkUpdateJson(updateJsonUrl); }

    /**
     * Runs on a worker thread. Any difference between the installed and remote versionName strings
     * counts, so the dialog appears whenever they differ in either direction. Bad JSON, a missing
     * versionName or apkUrl, or a failed package lookup is caught and logged, and nothing is
     * shown. mandatory defaults to false. The dialog is posted to the UI thread.
     */
    private void checkUpdateJson(String updateJsonUrl) {
        String json = loadJsonFromUrl(updateJsonUrl);

        if (json == null) return;

        try {
            JSONObject update = new JSONObject(json);

            String newVersionName = update.getString("versionName");

            String apkUrl = update.getString("apkUrl");

            boolean mandatory = update.optBoolean("mandatory", false);

            String currentVersion =
                    getPackageManager()
                            .getPackageInfo(getPackageName(), 0)
                            .versionName;

            if (!currentVersion.equals(newVersionName)) {
                runOnUiThread(
                        () -> showUpdateDialog(newVersionName, apkUrl, mandatory)
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * setCancelable(false) stops Back and outside touches from closing the dialog. Actualizar
     * starts the download with apkUrl. A mandatory update offers Salir through
     * EpisodeDialogClickListener code 1; otherwise Más tarde goes through
     * EpisodeDialogButtonListener code 1.
     */
    private void showUpdateDialog(String versionName, String apkUrl, boolean mandatory) {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(
                        this,
                        android.R.style.Theme_DeviceDefault_Light_Dialog_Alert
                );

        builder.setTitle("Actualización disponible")
                .setMessage("Hay una nueva versión (" + versionName + ").")
                .setCancelable(false)
                .setPositiveButton(
                        "Actualizar",
                        new EpisodeDialogArgumentClickListener(this, apkUrl, 1)
                );

        if (mandatory) {
            builder.setNegativeButton(
                    "Salir",
                    new EpisodeDialogClickListener(this, 1)
            );
        } else {
            builder.setNegativeButton(
                    "Más tarde",
                    new EpisodeDialogButtonListener(1)
            );
        }

        updateDialog = builder.create();

        updateDialog.setOnKeyListener(
                new EpisodeKeyListener(1)
        );

        updateDialog.show();

        if (updateDialog.getButton(AlertDialog.BUTTON_POSITIVE) != null) {
            updateDialog.getButton(AlertDialog.BUTTON_POSITIVE).requestFocus();
        }
    }

    public static void dismissUpdate(DialogInterface dialog, int which) { dialog.dismiss(); }

    public static void exitApp(EpisodeItemVertical activity, DialogInterface dialog, int which) { activity.exitApp(); }

    public static void startDownload(EpisodeItemVertical activity, String apkUrl, DialogInterface dialog, int which) { activity.startDownload(apkUrl); }

    /**
     * Same Back rule as handleLogoutKey, for the update dialog.
     */
    public static boolean handleUpdateKey(DialogInterface dialog, int keyCode, KeyEvent event) { return keyCode == KeyEvent.KEYCODE_BACK; }

    /**
     * Writes to player/player.apk under the app-specific external files directory, creating the
     * folder when missing; every download uses that same path. The horizontal progress dialog
     * cannot be cancelled by the user and is exposed through getProgressDialog.
     */
    private void startDownload(String apkUrl) {
        File dir = new File(getExternalFilesDir(null), "player");

        if (!dir.exists()) dir.mkdirs();

        apkFile = new File(dir, "player.apk");

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(
                ProgressDialog.STYLE_HORIZONTAL
        );
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Descargando actualización…");
        progressDialog.show();

        new ApkDownloadTask(this).execute(apkUrl);
    }

    /**
     * getApkFile returns null until startDownload has run.
     */
    public static File getApkFile(EpisodeItemVertical activity) { return activity.apkFile; }

    public static FirebaseAuth getAuth(EpisodeItemVertical activity) { return activity.mAuth; }

    public static ProgressDialog getProgressDialog(EpisodeItemVertical activity) { return activity.progressDialog; }

    public static void installApk(EpisodeItemVertical activity) { activity.installApk(); }

    /**
     * On Android 8.0 and later, when install permission is missing, it opens the unknown-sources
     * settings for this package and returns; nothing here retries afterwards. Otherwise it shares
     * apkFile through FileProvider with the authority packageName + ".provider", which must match
     * the manifest provider, and grants the installer read access. Any exception, such as a null
     * apkFile or a path outside the provider's roots, is shown in a dialog.
     */
    private void installApk() {
        try {
            // Ask for the unknown-sources permission first when it is missing
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !getPackageManager().canRequestPackageInstalls()) {
                    Intent settingsIntent = new Intent(
                            Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES
                    );

                    settingsIntent.setData(Uri.parse("package:" + getPackageName()));

                    startActivity(settingsIntent);
                    return;
                }

                Uri apkUri =
                        FileProvider.getUriForFile(
                                this,
                                getPackageName() + ".provider",
                                apkFile
                        );

                Intent intent = new Intent(Intent.ACTION_VIEW);

                intent.setDataAndType(
                        apkUri,
                        "application/vnd.android.package-archive"
                );

                intent.setFlags(
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_ACTIVITY_NEW_TASK
                );

                startActivity(intent);
        } catch (Exception e) {
                new AlertDialog.Builder(this)
                        .setTitle("Error de instalación")
                        .setMessage(e.getMessage())
                        .setPositiveButton("OK", null)
                        .show();
        }
    }

    /**
     * A missing current user goes straight to login. Otherwise one read of usuarios/<uid> is
     * handed to UserValueListener with code 29.
     */
    private void validateUser() {
        FirebaseUser user = mAuth.getCurrentUser();

        if (user == null) {
            Toast.makeText(
                    this,
                    "Sesión no válida.",
                    Toast.LENGTH_LONG
            ).show();
            redirectToLogin();
            return;
        }

        String uid = user.getUid();

        mDatabase.child("usuarios").child(uid)
                .addListenerForSingleValueEvent(
                        new UserValueListener(this, 29)
                );
    }

    public static void goToLogin(EpisodeItemVertical activity) { activity.redirectToLogin(); }

    /**
     * NEW_TASK with CLEAR_TASK removes every activity in the task and finish also closes this one,
     * so Back cannot return here.
     */
    private void redirectToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    public static boolean checkAccountExpired(EpisodeItemVertical activity, String vencimiento) { return activity.isAccountExpired(vencimiento); }

    /**
     * Reports expiry only once the current instant is strictly after the parsed one; an unparsable
     * string counts as not expired. Calendar.getInstance(zone).getTime() is simply the current
     * instant, so the zone only affects how the string is parsed.
     */
    private boolean isAccountExpired(String vencimiento) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

            sdf.setTimeZone(TimeZone.getTimeZone(TIMEZONE));

            Date expDate = sdf.parse(vencimiento);

            Date currentDate = Calendar.getInstance(TimeZone.getTimeZone(TIMEZONE)).getTime();

            return currentDate.after(expDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void notifyExpiry(EpisodeItemVertical activity, String vencimiento) { activity.checkExpiryToast(vencimiento); }

    /**
     * Warns only when expiry is in the future and at most three days away; threeDays is
     * 3×24×60×60×1000 = 259,200,000 ms. Example: 2 days left gives diff 172,800,000, which is in
     * range, so the toast shows. A past expiry gives diff ≤ 0 and no toast. Parse failures are
     * only logged.
     */
    private void checkExpiryToast(String vencimiento) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

            sdf.setTimeZone(TimeZone.getTimeZone(TIMEZONE));

            Date expDate = sdf.parse(vencimiento);

            Date now =
                    Calendar.getInstance(
                            TimeZone.getTimeZone(TIMEZONE)
                    ).getTime();

            long diff = expDate.getTime() - now.getTime();

            long threeDays = 3L * 24 * 60 * 60 * 1000;

            if (diff > 0 && diff <= threeDays) {
                Toast.makeText(
                        this,
                        "Vencimiento: " + vencimiento,
                        Toast.LENGTH_LONG
                ).show();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public static void exitApp(EpisodeItemVertical activity) { activity.exitApp(); }

    /**
     * finishAffinity closes this task's activities, then System.exit ends the process.
     */
    private void exitApp() {
        finishAffinity();
        System.exit(0);
    }

    /**
     * Runs after AUTH_CHECK_DELAY from onCreate. Without a user it warns and posts
     * EpisodeActionRunnable code 1 after 2 s. With a user it sets the layout and then calls
     * initializeViews, validateUser and checkForAppUpdate in that order, since the views must
     * exist before listeners are attached. loadJsonData is not called here.
     */
    private void checkAuthentication() {
        FirebaseUser user = mAuth.getCurrentUser();

        if (user == null) {
            Toast.makeText(
                    this,
                    "No se encontró sesión iniciada. Se cerrará la app.",
                    Toast.LENGTH_LONG
            ).show();

            handler.postDelayed(
                    new EpisodeActionRunnable(this, 1),
                    2000
            );
        } else {
            setContentView(R.layout.activity_selection);
            initializeViews();
            validateUser();
            checkForAppUpdate();
        }
    }

    /**
     * Clears the flag so the next Back press shows the toast again instead of leaving.
     */
    public static void resetExit(EpisodeItemVertical activity) { activity.doubleBackToExitPressedOnce = false; }

    @Override
    public void onBackPressed() {
        // Back is swallowed while the update dialog is showing, whether or not the update is
        // mandatory.
        if (updateDialog != null && updateDialog.isShowing()) return;

        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        doubleBackToExitPressedOnce = true;

        Toast.makeText(this, "Presione nuevamente para salir.", Toast.LENGTH_SHORT).show();

        // Code 3 is posted two seconds after the first press.
        handler.postDelayed(
                new EpisodeActionRunnable(this, 3),
                2000
        );
    }

    /**
     * Sets a Remote Config minimum fetch interval of 120 s, so fetches within two minutes of the
     * last one may return cached values, and loads the XML defaults. Neither asynchronous setter
     * is awaited. The auth check is deferred through authCheckRunnable so onDestroy can cancel it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mAuth = FirebaseAuth.getInstance();
        mDatabase = FirebaseDatabase.getInstance().getReference();
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings =
                new FirebaseRemoteConfigSettings.Builder()
                        .setMinimumFetchIntervalInSeconds(120)
                        .build();

        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        mFirebaseRemoteConfig.setDefaultsAsync(
                R.xml.remote_config_defaults
        );

        authCheckRunnable =
                new EpisodeActionRunnable(this, 0);

        handler.postDelayed(
                authCheckRunnable,
                AUTH_CHECK_DELAY
        );
    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume also follows onCreate directly, so with no user this check posts code 1 before
        // the deferred checkAuthentication does.
        if (mAuth.getCurrentUser() == null) {
            Toast.makeText(
                    this,
                    "Sesión cerrada. Se cerrará la app.",
                    Toast.LENGTH_LONG
            ).show();

            handler.postDelayed(
                    new EpisodeActionRunnable(this, 1),
                    2000
            );
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only the initial auth check is removed; other runnables posted to handler stay queued.
        if (handler != null && authCheckRunnable != null) {
            handler.removeCallbacks(authCheckRunnable);
        }
    }
}
