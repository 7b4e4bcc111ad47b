/*
 * Shows a TV-style home screen with a collapsible left menu, a hero banner and horizontal rows of
 * movie posters grouped by category. onCreate binds the views and menu listeners, then reads a
 * JSON URL and a key from Firebase Remote Config. The JSON is downloaded and parsed on a
 * background thread, and each item's URL is passed through smartDecrypt with that key. The results
 * go back to the UI thread, which fills categoryList and allMoviesMap and then rebuilds the rows.
 * A "Continuar Viendo" row is built from saved playback progress and filled in from allMoviesMap,
 * so the map must be filled before buildUI runs; the public static methods let separate listener
 * and task classes reach the private state and actions.
 */
package com.ixberen.plus;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@Keep
public class PeliSeriesNetflixActivity extends AppCompatActivity {

    private static final String TAG                    = "PeliSeriesNetflix";
    /**
     * The Remote Config value under this key is the catalogue URL; a blank fetched value is
     * replaced by DEFAULT_JSON_URL.
     */
    private static final String RC_JSON_URL_KEY        = "json_pelis_url"; // 🔑 URL remota
    /**
     * The value under this key is passed to buildKeyBytes, which accepts Base64, 32 hex digits or
     * plain text.
     */
    private static final String RC_AES_KEY_KEY         = "claveapp"; 
    /**
     * Used both as the Remote Config default and whenever the fetched URL is null or blank.
     */
    private static final String DEFAULT_JSON_URL =
            "https://json.example/pelis4.json"; // 🔄 Fallback
    
    // ================= UI =================
    private LinearLayout layoutLeftMenu;
    /**
     * Option 1 does nothing on click, 2 opens Series, 3 opens SearchActivity and 4 opens
     * PeliSeries; each row has its own text_opcion child.
     */
    private LinearLayout layoutMenuOpcion1, layoutMenuOpcion2, layoutMenuOpcion3, layoutMenuOpcion4;
    /**
     * These labels are visible only while the menu is expanded.
     */
    private TextView textOpcion1, textOpcion2, textOpcion3, textOpcion4;
    private LinearLayout layoutMainContainer;
    private ImageView imageHeroBackground;
    private View viewHeroGradient;
    private ImageView imageHeroIconPng;
    private TextView textHeroInfo, textHeroSinopsis;
    private ScrollView scrollCategories;
    private LinearLayout layoutAllCategories;

    // =============== Estado ===============
    private boolean isMenuExpanded = false;
    /**
     * Rows in display order, replaced as a whole on each load; buildUI may insert the
     * continue-watching row at index 0, and allMoviesMap below is rebuilt from this list.
     */
    private ArrayList<MovieCategoryItem> categoryList = new ArrayList<>();
    // Mapa global de películas para completar datos faltantes
    private final Map<String, MovieItem> allMoviesMap = new HashMap<>();

    /**
     * Set through setLastFocusedPoster; closing the menu returns focus here, or to the main
     * container while it is still null.
     */
    private View lastFocusedPoster;

    // =========================================================================
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peliseries_netflix_activity);

        if (getSupportActionBar() != null) getSupportActionBar().hide();

        // Must run before setupMenuListeners, because both that method and setMenuExpanded use the
        // fields bound here.
        initViews();
        setupMenuListeners();
        // Returns at once; the rows appear later, when parseJson posts its result back to the UI
        // thread.
        fetchRemoteConfigAndLoadJson();
    }

    // Static entry points for the listener, runnable and task classes
    public static void refreshHero(PeliSeriesNetflixActivity activity, MovieItem movie) { activity.updateHero(movie); }
    public static void setLastFocusedPoster(PeliSeriesNetflixActivity activity, View v) { activity.lastFocusedPoster = v; }
    public static boolean isMenuExpanded(PeliSeriesNetflixActivity activity) { return activity.isMenuExpanded; }
    public static void expandMenu(PeliSeriesNetflixActivity activity) { activity.setMenuExpanded(true); }
    public static LinearLayout getLayoutMenuOpcion1(PeliSeriesNetflixActivity activity) { return activity.layoutMenuOpcion1; }
    public static boolean handleMenuKey(PeliSeriesNetflixActivity activity, View v, int keyCode, KeyEvent event) { return activity.handleMenuKey(v, keyCode, event); }
    public static void onPrimaryButtonClick(PeliSeriesNetflixActivity activity, View v) { activity.launchSeries(v); }
    public static void onSecondaryButtonClick(PeliSeriesNetflixActivity activity, View v) { activity.launchSearch(v); }
    public static void onExtraButtonClick(PeliSeriesNetflixActivity activity, View v) { activity.launchPeliSeries(v); }
    /**
     * Both click entry points forward to empty handlers, so they currently have no visible effect.
     */
    public static void onItemClick(View v) { onCategoryPlaceholderClick(v); }
    public static void onOptionClick(View v) { onMenuPlaceholderClick(v); }
    /**
     * Swaps the background the same way applyFocusBorderToMenu does, but is exposed statically for
     * item views.
     */
    public static void onItemFocusChange(View view, boolean isFocused) {
        view.setBackgroundResource(isFocused ? R.drawable.focus_border_box : android.R.color.transparent);
    }
    public static void showMessage(PeliSeriesNetflixActivity activity, String message) { activity.showToast(message); }
    /**
     * Performs the same refresh as the end of parseJson, using an already built list; it must be
     * called on the UI thread because buildUI touches views.
     */
    public static void showCategories(PeliSeriesNetflixActivity activity, ArrayList<MovieCategoryItem> list) {
        activity.categoryList.clear();
        activity.categoryList.addAll(list);
        activity.fillAllMoviesMap();
        activity.buildUI();
    }

    // -------------------------------------------------------------------------

    private void initViews() {
        // Every ID must exist in peliseries_netflix_activity, since the calls that follow use
        // these fields without null checks.
        layoutLeftMenu     = findViewById(R.id.layout_left_menu);
        layoutMenuOpcion1  = findViewById(R.id.layout_menu_opcion_1);
        layoutMenuOpcion2  = findViewById(R.id.layout_menu_opcion_2);
        layoutMenuOpcion3  = findViewById(R.id.layout_menu_opcion_3);
        layoutMenuOpcion4  = findViewById(R.id.layout_menu_opcion_4);
        // The lookup is scoped to each row because all four rows reuse the same text_opcion ID.
        textOpcion1        = layoutMenuOpcion1.findViewById(R.id.text_opcion);
        textOpcion2        = layoutMenuOpcion2.findViewById(R.id.text_opcion);
        textOpcion3        = layoutMenuOpcion3.findViewById(R.id.text_opcion);
        textOpcion4        = layoutMenuOpcion4.findViewById(R.id.text_opcion);

        // Starts collapsed; this needs layoutLeftMenu and the four text fields above to be bound
        // already.
        setMenuExpanded(false);

        applyFocusBorderToMenu(layoutMenuOpcion1);
        applyFocusBorderToMenu(layoutMenuOpcion2);
        applyFocusBorderToMenu(layoutMenuOpcion3);
        applyFocusBorderToMenu(layoutMenuOpcion4);

        layoutMainContainer = findViewById(R.id.layout_main_container);
        imageHeroBackground = findViewById(R.id.image_hero_background);
        viewHeroGradient    = findViewById(R.id.view_hero_gradient);
        imageHeroIconPng    = findViewById(R.id.image_hero_icon_png);
        textHeroInfo        = findViewById(R.id.text_hero_info);
        textHeroSinopsis    = findViewById(R.id.text_hero_sinopsis);

        scrollCategories     = findViewById(R.id.scroll_categories);
        layoutAllCategories  = findViewById(R.id.layout_all_categories);
    }

    private void setupMenuListeners() {
        layoutMenuOpcion1.setOnClickListener(PeliSeriesNetflixActivity::onMenuPlaceholderClick);
        layoutMenuOpcion2.setOnClickListener(this::launchSeries);
        layoutMenuOpcion3.setOnClickListener(this::launchSearch);
        layoutMenuOpcion4.setOnClickListener(this::launchPeliSeries);

        // One shared key handler lets D-pad right leave the menu from any of the four rows.
        View.OnKeyListener menuKeyHandler = this::handleMenuKey;
        layoutMenuOpcion1.setOnKeyListener(menuKeyHandler);
        layoutMenuOpcion2.setOnKeyListener(menuKeyHandler);
        layoutMenuOpcion3.setOnKeyListener(menuKeyHandler);
        layoutMenuOpcion4.setOnKeyListener(menuKeyHandler);
    }

    // -------------------------------------------------------------------------
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back or Escape only collapses the menu while it is open; in every other case the key
        // goes to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) && isMenuExpanded) {
            setMenuExpanded(false);
            if (lastFocusedPoster != null) {
                lastFocusedPoster.requestFocus();
            } else {
                layoutMainContainer.requestFocus();
            }
            // Consuming the key stops the same press from also reaching the default Back handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean handleMenuKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down of D-pad right is handled; key-up and all other keys return false, so
        // normal focus movement between rows still works.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            setMenuExpanded(false);
            if (lastFocusedPoster != null) {
                lastFocusedPoster.requestFocus();
            } else {
                layoutMainContainer.requestFocus();
            }
            return true;
        }
        return false;
    }

    /**
     * Keeps the flag, label visibility, menu width and background in step; every open and close of
     * the menu goes through here.
     */
    private void setMenuExpanded(boolean expanded) {
        isMenuExpanded = expanded;
        int visibility = expanded ? View.VISIBLE : View.GONE;

        textOpcion1.setVisibility(visibility);
        textOpcion2.setVisibility(visibility);
        textOpcion3.setVisibility(visibility);
        textOpcion4.setVisibility(visibility);

        // The width is changed on the existing LayoutParams and then set back, so the parent lays
        // the menu out again.
        ViewGroup.LayoutParams lp = layoutLeftMenu.getLayoutParams();
        if (expanded) {
            lp.width = (int) getResources().getDimension(R.dimen.network_menu_width_expanded);
            layoutLeftMenu.setBackgroundResource(R.drawable.network_menu_background_expanded);
        } else {
            lp.width = (int) getResources().getDimension(R.dimen.network_menu_width_collapsed);
            layoutLeftMenu.setBackgroundColor(0xB0000000);
        }
        layoutLeftMenu.setLayoutParams(lp);
    }

    // -------------------------------------------------------------------------
    private void launchPeliSeries(View v) {
        startActivity(new Intent(this, PeliSeries.class));
    }

    private void launchSeries(View v) {
        startActivity(new Intent(this, Series.class));
    }

    private void launchSearch(View v) {
        startActivity(new Intent(this, SearchActivity.class));
    }

    // --------------------------------------------------------------
    // REMOTE CONFIG + JSON
    // --------------------------------------------------------------
    private void fetchRemoteConfigAndLoadJson() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // Fetched values are reused for up to 3600 seconds (one hour) before a new network fetch
        // is made.
        remoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build());

        // These defaults apply until a fetch has been activated.
        HashMap<String, Object> defaults = new HashMap<>();
        defaults.put(RC_JSON_URL_KEY, DEFAULT_JSON_URL);
        defaults.put(RC_AES_KEY_KEY, "");
        remoteConfig.setDefaultsAsync(defaults);

        // The listener is bound to this activity and runs on the main thread; it continues after a
        // failed fetch, using cached or default values.
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, task -> {
            if (!task.isSuccessful() && task.getException() != null) {
                Log.w(TAG, "RemoteConfig error: " + task.getException().getMessage());
            }
            String url = remoteConfig.getString(RC_JSON_URL_KEY);
            String key = remoteConfig.getString(RC_AES_KEY_KEY);
            // A blank URL falls back to DEFAULT_JSON_URL; a null key becomes "", so the isEmpty
            // call below cannot fail.
            if (url == null || url.trim().isEmpty()) url = DEFAULT_JSON_URL;
            if (key == null) key = "";
            // Only whether a key is present is logged, never its value.
            Log.d(TAG, "RC url=" + url + "  key=" + (key.isEmpty() ? "" : "****"));

            loadMovieCategoriesJson(url, key);
        });
    }
    
    private void loadMovieCategoriesJson(String url, final String aesKeyFromRC) {
        // The download runs on a plain thread because network access is not allowed on the main
        // thread; parseJson returns to the UI thread itself.
        new Thread(() -> {
            String json = loadJsonFromUrl(url);
            if (json != null) parseJson(json, aesKeyFromRC);
            else showToast("No se pudo descargar el JSON");
        }).start();
    }

    /**
     * Reads the whole body line by line and joins the lines with '\n'. Any exception returns null,
     * including an error status, where getInputStream throws.
     */
    static String loadJsonFromUrl(String fileUrl) {
        HttpURLConnection urlConnection = null; BufferedReader reader = null;
        try {
            urlConnection = (HttpURLConnection) new URL(fileUrl).openConnection();
            urlConnection.connect();
            reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            StringBuilder sb = new StringBuilder(); String line;
            while ((line = reader.readLine()) != null) sb.append(line).append('\n');
            return sb.toString();
        } catch (Exception e) { Log.e(TAG, "loadJson: " + e.getMessage()); return null; }
        finally { if (urlConnection != null) urlConnection.disconnect(); try { if (reader != null) reader.close(); } catch (Exception ignored) {} }
    }

   // ────────────────────────────────────────────────────────────
    // Parsear JSON y crear categorías
    // ────────────────────────────────────────────────────────────
    private void parseJson(String json, String aesKeyFromRC) {
        // Expects the body to be a top-level JSON array of category objects.
        try {
            Type catListType = new TypeToken<ArrayList<MovieCategoryItem>>(){}.getType();
            ArrayList<MovieCategoryItem> categories = new Gson().fromJson(json, catListType);

            // Gson returns null for empty input, so an empty body leaves the current rows as they
            // are.
            if (categories == null) return;

            for (MovieCategoryItem category : categories) {
                ArrayList<MovieItem> samples = new ArrayList<>();
                // Null entries are dropped; each remaining item's url is replaced in place by
                // smartDecrypt's result.
                for (MovieItem movie : category.getSamples()) {
                    // Se desencripta la URL de cada elemento
                    if (movie != null && movie.getUrl() != null)
                        movie.setUrl(smartDecrypt(movie.getUrl(), aesKeyFromRC));
                    if (movie != null) samples.add(movie);
                }
                category.setSamples(samples);
            }

            // The new list is copied into the shared fields only on the UI thread, so buildUI
            // never sees a half-filled list.
            runOnUiThread(() -> {
                categoryList.clear();
                categoryList.addAll(categories);
                fillAllMoviesMap();
                buildUI();
            });

        } catch (Exception e) {
            Log.e(TAG, "parseJson: " + e.getMessage());
            // showToast posts itself to the UI thread, so it is safe to call here on the download
            // thread.
            showToast("Error parseando JSON: " + e.getMessage());
        }
    }
    // --------------------------------------------------------------
    // UI
    // --------------------------------------------------------------
    private void buildUI() {
        // Removes the previous rows so that rebuilding does not stack new views under the old
        // ones.
        layoutAllCategories.removeAllViews();

        // Se crea la categoría "Continuar Viendo" si hay algo guardado.
        ArrayList<MovieItem> continuarViendoList = getContinueWatchingItems();
        // The row is inserted into categoryList itself, so it also becomes index 0 for the initial
        // focus and the hero below.
        if (!continuarViendoList.isEmpty()) {
            MovieCategoryItem vistoRecientemente = new MovieCategoryItem();
            vistoRecientemente.setName("Continuar Viendo");
            vistoRecientemente.setSamples(continuarViendoList);
            // Se añade al principio para que siempre aparezca primero.
            categoryList.add(0, vistoRecientemente);
        }

        // Se genera la UI para cada categoría.
        for (int i = 0; i < categoryList.size(); i++) {
            MovieCategoryItem category = categoryList.get(i);
            View categoryView = getLayoutInflater()
                    .inflate(R.layout.home2_category_item, layoutAllCategories, false);

            TextView txtCategory = categoryView.findViewById(R.id.txt_category_name);
            RecyclerView recycler = categoryView.findViewById(R.id.recycler_movies_in_category);
            View buttonVerMas = categoryView.findViewById(R.id.button_ver_mas);

            txtCategory.setText(category.getName());
            recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

            // Shuffles a copy, so categoryList keeps its order while each rebuild shows a new
            // poster order.
            ArrayList<MovieItem> items = new ArrayList<>(category.getSamples());
            Collections.shuffle(items);
            if (items.size() > 200_000) items = new ArrayList<>(items.subList(0, 200_000));

            // The adapter also receives the category name for its own use.
            recycler.setAdapter(new MovieAdapter(this, items, category.getName()));
            buttonVerMas.setOnClickListener(PeliSeriesNetflixActivity::onCategoryPlaceholderClick);
            layoutAllCategories.addView(categoryView);

            // Only the first row takes focus, and it does so through post so the call runs after
            // layout; before layout getChildCount is 0.
            if (i == 0 && !items.isEmpty()) {
                recycler.post(() -> requestFirstChildFocus(recycler));
            }
        }

        // The hero shows the first unshuffled sample of the first row, which is not necessarily
        // the first poster displayed.
        if (!categoryList.isEmpty() && !categoryList.get(0).getSamples().isEmpty()) {
            updateHero(categoryList.get(0).getSamples().get(0));
        }
    }
    /**
     * Does nothing if the RecyclerView has no child laid out yet.
     */
    public static void requestFirstChildFocus(RecyclerView recycler){
        if (recycler.getChildCount() > 0) {
            recycler.getChildAt(0).requestFocus();
        }
    }

    // HERO ------------------------------------------------------------------
    private void updateHero(MovieItem movie) {
        // Missing fields fall back: no horizontal icon gives a black background, no logo hides the
        // logo view, and a missing year, genre or duration prints "N/A". For example, year "2020",
        // no genre and duration "1h" give "2020 | N/A | 1h | HD".
        if (movie == null) return;

        // Fondo
        if (!TextUtils.isEmpty(movie.getIconoHorizontal()))
            Glide.with(this).load(movie.getIconoHorizontal()).into(imageHeroBackground);
        else
            imageHeroBackground.setImageResource(android.R.color.black);

        // Logo
        if (!TextUtils.isEmpty(movie.getIconpng())) {
            imageHeroIconPng.setVisibility(View.VISIBLE);
            Glide.with(this).load(movie.getIconpng()).into(imageHeroIconPng);
        } else imageHeroIconPng.setVisibility(View.GONE);

        // Info
        String info = (!TextUtils.isEmpty(movie.getAnio())      ? movie.getAnio() : "N/A") + " | " +
                (!TextUtils.isEmpty(movie.getGenero())    ? movie.getGenero() : "N/A") + " | " +
                (!TextUtils.isEmpty(movie.getDuracion())  ? movie.getDuracion() : "N/A") + " | HD";
        textHeroInfo.setText(info);

        // Sinopsis
        textHeroSinopsis.setText(TextUtils.isEmpty(movie.getDescripcion()) ? "" : movie.getDescripcion());
    }

    /**
     * Keys are item names, so a name found in several categories keeps the item from the last
     * category iterated; items with empty names are skipped.
     */
    private void fillAllMoviesMap() {
        allMoviesMap.clear();
        for (MovieCategoryItem category : categoryList)
            for (MovieItem movie : category.getSamples())
                if (!TextUtils.isEmpty(movie.getName()))
                    allMoviesMap.put(movie.getName(), movie);
    }

    // --------------------------------------------------------------
    //  CONTINUAR VIENDO
    // --------------------------------------------------------------
    private ArrayList<MovieItem> getContinueWatchingItems() {
        // Each saved entry is keyed by a URL and holds a JSON object with position, duration and
        // display fields.
        ArrayList<MovieItem> out = new ArrayList<>();
        Map<String,String> allProgress = ExoPlayerHelper.loadWatchProgress(this);
    Gson gson = new Gson();
        for (Map.Entry<String, String> entry : allProgress.entrySet()) {
            String url = entry.getKey(); String json = entry.getValue();
            // Gson reads numbers in an untyped Map as Double, so they pass through String.valueOf
            // and parseDouble before being cast to long.
            Map<String,Object> data = gson.fromJson(json, Map.class);
            long position = (long)Double.parseDouble(String.valueOf(data.get("position")));
            long duration = (long)Double.parseDouble(String.valueOf(data.get("duration")));
            // Items past 95% are treated as finished. For example, duration 6000 gives a threshold
            // of 5700, so position 5800 is skipped and 5000 is kept; with duration 0, any positive
            // position is skipped.
            if (position > duration * 0.95) continue;

            MovieItem movie = new MovieItem();
            // Falls back to the storage key when no title was saved.
            movie.setName ((String) data.getOrDefault("title", url));
            movie.setUrl((String) data.get("url"));
            movie.setIcono((String) data.get("icono"));
            movie.setIconoHorizontal((String) data.get("iconoHorizontal"));
            // Relies on allMoviesMap already holding the current catalogue, which both callers of
            // buildUI ensure.
            completeMovieFields(movie);
            out.add(movie);
        }
        return out;
    }

    /**
     * Matches on the exact name; if nothing matches, the saved fields stay and the rest stay
     * unset. Only year, genre, duration, description and logo are copied, while url and icons come
     * from the saved progress.
     */
    private void completeMovieFields(MovieItem movie) {
        MovieItem full = allMoviesMap.get(movie.getName());
        if (full == null) return;
        movie.setAnio(full.getAnio()); movie.setGenero(full.getGenero());
        movie.setDuracion(full.getDuracion());
        movie.setDescripcion(full.getDescripcion());
        movie.setIconpng(full.getIconpng());
    }

static String smartDecrypt(String encrypted, String keyFromRemoteConfig) {
    if (encrypted == null || encrypted.isEmpty()) return encrypted;

    byte[] keyBytes = buildKeyBytes(keyFromRemoteConfig);
    // A blank key makes buildKeyBytes return null, so the input comes back unchanged, with no
    // Base64 step at all.
    if (keyBytes == null) return encrypted;               // sin clave válida

    final int MAX_CAPAS = 3;                              // hasta 3 anillos
    String actual = encrypted.trim();

    for (int capa = 0; capa < MAX_CAPAS; capa++) {
        /* 1. Base-64 → bytes crudos */
        byte[] rawBytes;
        try {
            // Base64.decode throws IllegalArgumentException on malformed input; the current
            // string, possibly already one layer decoded, is then returned.
            rawBytes = Base64.decode(actual, Base64.DEFAULT);
        } catch (IllegalArgumentException notB64) {
            return actual;  // deja de decodificar
        }

        /* 2. ¿ya es una URL? */
        String plain = new String(rawBytes, StandardCharsets.UTF_8).trim();
        // Plain Base64 of a URL is accepted here without the key being used.
        if (isProbablyUrl(plain)) return plain;

        /* 3. Intento AES-ECB / PKCS5 */
        if (rawBytes.length % 16 == 0) {
            try {
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                // ECB mode takes no IV, so the 16-byte key alone is enough to initialise the
                // cipher.
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
                plain = new String(cipher.doFinal(rawBytes), StandardCharsets.UTF_8).trim();
                if (isProbablyUrl(plain)) return plain;
                /* Si no gana, continúa con plain en la siguiente vuelta */
            } catch (Exception aesErr) {
                // A wrong key or bad padding ends up here; the loop then continues with the
                // Base64-decoded text as the next input.
                Log.w(TAG, "AES capa " + capa + ": " + aesErr.getMessage());
            }
        }
        /* 4. Nueva vuelta si sigue siendo opaco */
        actual = plain;          // ahora trabaja sobre lo que salió
    }
    /* cualquiera sea la forma final, entrega al player */
    return actual;
}
	/**
	 * Turns the configured key into 16 bytes, as AES-128 needs, trying three forms in order. Blank
	 * input returns null, which tells smartDecrypt to skip decryption.
	 */
	private static byte[] buildKeyBytes(String keyFromRC) {
		if( keyFromRC == null || keyFromRC.trim().isEmpty()) return null;
		// All whitespace, including whitespace inside the value, is removed before any parsing.
		keyFromRC = keyFromRC.trim().replaceAll("\\s+","");

		/* 1. Base-64 que da 16 bytes */
		try {
			byte[] b64 = Base64.decode(keyFromRC, Base64.DEFAULT);
			// A decode of any other length falls through to the hex and text checks.
			if( b64.length == 16) return b64;
		} catch(IllegalArgumentException ignored) {}

		/* 2. HEX de 32 caracteres */
		if( keyFromRC.matches("^[0-9A-Fa-f]{32}$")){
			byte[] out = new byte[16];
			for( int i = 0; i < 16; i++) {
				int hi = Character.digit(keyFromRC.charAt(i*2), 16);
				int lo = Character.digit(keyFromRC.charAt(i*2+1), 16);
				out[i] = (byte)((hi << 4) | lo);
			}
			return out;
		}

		/* 3. Texto plano: recorta / rellena a 16 bytes */
		byte[] raw = keyFromRC.getBytes(StandardCharsets.UTF_8);
		// Plain text is used as UTF-8 bytes, cut to 16 or padded with zero bytes; a 5-byte key
		// leaves positions 5 to 15 as zero.
		byte[] out = new byte[16];
		System.arraycopy(raw, 0, out, 0, Math.min(raw.length, 16));
		return out;
	}

	private static boolean isProbablyUrl(String s) {
		return s.startsWith("http://") || s.startsWith("https://");
	}

    // --------------------------------------------------------------
    //  FOCUS UTILS
    // --------------------------------------------------------------
    private void applyFocusBorderToMenu(View viewToFocus) {
        // Shows the focus border while the view has focus and a transparent background otherwise.
        viewToFocus.setOnFocusChangeListener((view, isFocused) -> {
            if (isFocused) {
                view.setBackgroundResource(R.drawable.focus_border_box);
            } else {
                view.setBackgroundResource(android.R.color.transparent);
            }
        });
    }

    private void showToast(String message) {
        // Posts to the UI thread, so it can be called from the download thread.
        runOnUiThread(() -> Toast.makeText(this, message, Toast.LENGTH_LONG).show());
    }

    /**
     * Empty handlers shared by option 1 and every "ver más" button.
     */
    private static void onMenuPlaceholderClick(View v){}
    private static void onCategoryPlaceholderClick(View v){}
}
