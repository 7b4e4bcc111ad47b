/*
 * Shows the series catalogue screen: a shuffled carousel of recommended series, a hero panel
 * describing the current series, and one horizontal row per category. On create it fetches Remote
 * Config, takes the catalogue address and decryption key from it, then downloads and parses the
 * JSON on a new thread, decrypting each episode url with AES. When parsing finishes, control
 * returns to the main thread to build the carousel, rows and hero, and a warning appears if any
 * url could not be decrypted. Choosing a series serialises it into ExoPlayerHelper.seriesJson and
 * opens the vertical series mini player.
 */
package com.ixberen.plus;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.playback.ui.ClickDispatcher;
import tasks.AutoSlideTask;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@Keep
public class SeriesVertical extends AppCompatActivity {

    private static final String TAG = "SeriesVertical";

    /* ---------- TextViews ---------- */
    private TextView textViewSearch;

    /* ---------- Sección Recomendados (hero) ---------- */
    private ViewPager2 viewPagerRecomendados;
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread
     * creating the activity and autoSlide runs there.
     */
    private final Handler handler = new Handler();
    /**
     * First posted two seconds after the carousel is built and removed again in onDestroy.
     */
    private final Runnable autoSlide = new AutoSlideTask(this, 9);

    /* ---------- Sección Categorías ---------- */
    private LinearLayout layoutCategoriesContainer;

    /* ---------- Hero Section ---------- */
    private View heroContainer;
    private ImageView imageHeroBackground;
    private ImageView imageHeroLogo;
    private TextView textHeroTitle;
    private TextView textHeroInfo;   // año | genero | HD
    private TextView textHeroOverview;

    /**
     * Kept so attachHeroToRecomendados and onDestroy can unregister exactly the instance that was
     * registered.
     */
    private ViewPager2.OnPageChangeCallback heroPageChangeCallback;

    /* ---------- Remote Config ---------- */
    private FirebaseRemoteConfig remoteConfig;
    /**
     * Set in handleRemoteConfig, which falls back to a fixed address when Remote Config gives
     * none; read by downloadAndParseSeries off the main thread.
     */
    private String seriesJsonUrl = null;
    private String aesKey = null;            // Clave AES desde RemoteConfig (claveapp)

    /* ---------- Datos ---------- */
    private final ArrayList<SeriesItem> recomendadosList = new ArrayList<>();
    /**
     * Both lists are refilled by parseSeries on the worker thread before the UI step is posted,
     * and buildUI reads them only after that.
     */
    private final ArrayList<SeriesCategory> categoryList = new ArrayList<>();

    /* ---------- Estado ---------- */
    private boolean decryptFailed = false;
    /**
     * Non-null means the hero already shows something, so ensureInitialHero leaves it alone.
     */
    private SeriesItem currentHeroItem;

    /* ========== Accesos usados por los listeners y adapters ==========*/
    public static void openSeriesFromAdapter(SeriesVertical vertical, SeriesItem item) {
        vertical.navigateToSeries(item);
    }

    /**
     * These static entry points let listener objects reach private methods; this one forwards the
     * completed Remote Config task to handleRemoteConfig.
     */
    public static void dispatchRemoteConfig(SeriesVertical vertical, Task task) {
        vertical.handleRemoteConfig(task);
    }

    public static void runDownloadAndParse(SeriesVertical vertical) {
        vertical.downloadAndParseSeries();
    }

    public static void runShowParsedSeries(SeriesVertical vertical) {
        vertical.showParsedSeries();
    }

    public static void dispatchSearchClick(SeriesVertical vertical, View view) {
        vertical.onSearchClicked(view);
    }

    public static Handler getHandler(SeriesVertical vertical) {
        return vertical.handler;
    }

    /**
     * Returns the live field, so callers see later refills done by parseSeries.
     */
    public static ArrayList getRecomendadosList(SeriesVertical vertical) {
        return vertical.recomendadosList;
    }

    public static ViewPager2 getViewPagerRecomendados(SeriesVertical vertical) {
        return vertical.viewPagerRecomendados;
    }

    public static void openSeriesFromCarousel(SeriesVertical vertical, SeriesItem item) {
        vertical.navigateToSeries(item);
    }

    // Cambiar contenido hero al deslizar Recomendados
    public static void updateHeroFromSeries(SeriesVertical vertical, SeriesItem item) {
        vertical.updateHeroSection(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series_vertical);

        if (getSupportActionBar() != null) getSupportActionBar().hide();

        // Views are looked up before loading starts because the load ends in buildUI and
        // updateHeroSection, which use these fields.
        initViews();

        /* ===== 1. Inicializar RemoteConfig y luego cargar JSON ===== */
        initRemoteConfigAndLoad();
    }

    /**
     * Inicializa Remote Config y, al completar el fetch, obtiene
     * json_series_url y claveapp (si no llega la URL usa la de por defecto).
     */
    private void initRemoteConfigAndLoad() {

        remoteConfig = FirebaseRemoteConfig.getInstance();
        // A minimum fetch interval of zero lets every fetchAndActivate go to the server instead of
        // being served from the cached result.
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0L)
                .build();
        remoteConfig.setConfigSettingsAsync(settings);

        // The task completes asynchronously, so onCreate returns before any config value is read.
        remoteConfig.fetchAndActivate().addOnCompleteListener(new SeriesTaskListener(this));
    }

    private void handleRemoteConfig(Task<Boolean> task) {

        // A failed fetch is only logged; the values are still read below, so whatever Remote
        // Config already holds is used.
        if (!task.isSuccessful()) {
            Log.e(TAG, "RemoteConfig fetch failed, usando defaults hard-codeados");
        }

        seriesJsonUrl = remoteConfig.getString("json_series_url");
        aesKey = remoteConfig.getString("claveapp");

        if (seriesJsonUrl == null || seriesJsonUrl.isEmpty()) {
            seriesJsonUrl = "https://content.example/series4.json";
        }

        // A missing key does not stop the load; parseSeries then skips decryption and every
        // episode url stays as stored in the JSON.
        if (aesKey == null || aesKey.isEmpty()) {
            Log.e(TAG, "\u26a0\ufe0f  No se obtuvo clave AES de RemoteConfig. El campo url no se podr\u00e1 desencriptar.");
        }

        // Reached on both success and failure of the fetch.
        loadSeriesJson();
    }

    /* ---------- Vistas ---------- */
    private void initViews() {

        textViewSearch  = findViewById(R.id.textViewSearch);
        viewPagerRecomendados = findViewById(R.id.viewPagerRecomendados);
        layoutCategoriesContainer = findViewById(R.id.layoutCategoriesContainer);

        /* Hero */
        heroContainer = findViewById(R.id.heroContainer);
        imageHeroBackground = findViewById(R.id.imageHeroBackground);
        imageHeroLogo = findViewById(R.id.imageHeroLogo);
        textHeroTitle = findViewById(R.id.textHeroTitle);
        textHeroInfo = findViewById(R.id.textHeroInfo);
        textHeroOverview = findViewById(R.id.textHeroOverview);

        // 1. Click en la lupa -> abrir la búsqueda
        textViewSearch.setOnClickListener(new ClickDispatcher(this, 23));
    }

    private void onSearchClicked(View v) {
        // Abre la Activity de búsqueda
        Intent intent = new Intent(this, SearchActivityVertical.class);
        startActivity(intent);
    }

    /* ========== Descargar y parsear JSON ========== */
    private void loadSeriesJson() {
        // Network I/O has to stay off the main thread, so the work runs on a new plain Thread.
        new Thread(new SeriesVerticalTask(this, 0)).start();
    }

    /**
     * Blocking: downloads and parses on the calling thread. A null download is only logged, so in
     * that case no UI is built and no toast appears.
     */
    private void downloadAndParseSeries() {
        String jsonString = downloadJson(seriesJsonUrl);
        if (jsonString != null) {
            parseSeries(jsonString);
        } else {
            Log.e(TAG, "No se pudo descargar el JSON");
        }
    }

    /**
     * Touches views, so it must run on the main thread; decryptFailed, set during parsing, decides
     * whether the warning toast appears.
     */
    private void showParsedSeries() {
        buildUI();
        if (decryptFailed) {
            Toast.makeText(SeriesVertical.this,
                    "\u26a0\ufe0f  No se pudieron desencriptar algunas URLs de episodios.",
                    Toast.LENGTH_LONG).show();
        }
    }

    /* ========== Construir UI completa ========== */
    private void buildUI() {
        // Recommendations go first so their first item claims the hero; ensureInitialHero fills it
        // only when nothing has set it yet.
        buildRecomendados();
        buildCategorias();
        ensureInitialHero();
    }

    private void ensureInitialHero() {
        if (currentHeroItem != null) return;
        // Example: categories [A with no series, B with series x and y] put x in the hero.
        for (SeriesCategory category : categoryList) {
            if (category.getSeries() != null && !category.getSeries().isEmpty()) {
                updateHeroSection(category.getSeries().get(0));
                break;
            }
        }
    }

    /* ---------- Recomendados (ViewPager2 tipo carrusel) ---------- */
    private void buildRecomendados() {
        // With no recommendations the pager gets no adapter and no auto-slide is scheduled; the
        // hero then comes from ensureInitialHero.
        if (recomendadosList.isEmpty()) return;

        RecomendadosPagerAdapter pagerAdapter =
                new RecomendadosPagerAdapter(
                        recomendadosList,
                        viewPagerRecomendados,
                        new SeriesTaskListener(this));
        viewPagerRecomendados.setAdapter(pagerAdapter);

        // Conectar el hero con el carrusel
        attachHeroToRecomendados();

        // Estado inicial del hero (primer elemento mezclado)
        updateHeroSection(recomendadosList.get(0));

        // Auto-slide
        handler.removeCallbacks(autoSlide);
        // Removing first keeps a repeated build from queueing a second autoSlide chain; the first
        // slide is due after 2000 ms.
        handler.postDelayed(autoSlide, 2000);
    }

    private void attachHeroToRecomendados() {
        // Without a hero container the carousel still gets its adapter, but page changes are not
        // tracked.
        if (heroContainer == null) return;

        // Por si se llamara 2 veces, quitamos el anterior
        if (heroPageChangeCallback != null) {
            viewPagerRecomendados.unregisterOnPageChangeCallback(heroPageChangeCallback);
        }

        heroPageChangeCallback = new CallbackDispatcher(this, 1);

        // Registrar el nuevo
        viewPagerRecomendados.registerOnPageChangeCallback(heroPageChangeCallback);
    }

    // Categorías -------------------------------------------------------
    private void buildCategorias() {

        // Clearing first makes a rebuild replace the rows instead of appending duplicates.
        layoutCategoriesContainer.removeAllViews();

        // The skip matches the same name, case-insensitively and including the lightning marks,
        // that parseSeries uses to fill the carousel.
        for (SeriesCategory cat : categoryList) {

            /* Saltar "⚡Recomendados⚡" (ya se muestra arriba) */
            if ("\u26a1Recomendados\u26a1".equalsIgnoreCase(cat.getNombre())) continue;

            View catView = getLayoutInflater()
                    .inflate(R.layout.item_series_category, layoutCategoriesContainer, false);

            TextView textViewCategoryTitle = catView.findViewById(R.id.textViewCategoryTitle);
            textViewCategoryTitle.setText(cat.getNombre());

            RecyclerView recyclerViewCategory = catView.findViewById(R.id.recyclerViewCategory);
            recyclerViewCategory.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

            // Each adapter gets a fresh list instead of the category's own, and a null series list
            // yields an empty row rather than an exception.
            ArrayList<SeriesItem> itemsForAdapter = new ArrayList<>();
            if (cat.getSeries() != null) {
                itemsForAdapter.addAll(cat.getSeries());
            }

            SeriesItemAdapter adapter = new SeriesItemAdapter(this, itemsForAdapter);
            recyclerViewCategory.setAdapter(adapter);

            layoutCategoriesContainer.addView(catView);
        }
    }

    /* ---------- Hero Section ---------- */
    private void updateHeroSection(SeriesItem item) {

        // A null item or missing container makes this a no-op and leaves currentHeroItem
        // unchanged.
        if (item == null || heroContainer == null) return;

        currentHeroItem = item;

        // Mostrar sección
        if (heroContainer.getVisibility() != View.VISIBLE) {
            heroContainer.setVisibility(View.VISIBLE);
        }

        // Fondo: usar logoHorizontal si existe, si no usar icono
        String bgUrl = !TextUtils.isEmpty(item.getLogoHorizontal()) ? item.getLogoHorizontal() : item.getIcono();
        // The background prefers logoHorizontal and falls back to icono; when both are empty a
        // gray color replaces the image, so the previous series' picture does not remain.
        if (!TextUtils.isEmpty(bgUrl)) {
            Glide.with(this)
                    .load(bgUrl)
                    .placeholder(android.R.color.black)
                    .into(imageHeroBackground);
        } else {
            imageHeroBackground.setImageResource(android.R.color.darker_gray);
        }

        // Logo: se muestra si existe iconPng
        if (!TextUtils.isEmpty(item.getIconPng())) {
            // The logo is hidden when iconPng is empty so the previous series' logo does not
            // remain.
            imageHeroLogo.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(item.getIconPng())
                    .into(imageHeroLogo);
        } else {
            imageHeroLogo.setVisibility(View.GONE);
        }

        // Título
        textHeroTitle.setText(item.getNombre() != null ? item.getNombre() : "");

        // Info: 2017 | Acción / Adventure | HD (o derivado de los campos)
        textHeroInfo.setText(buildHeroInfo(item));

        // Descripción
        if (!TextUtils.isEmpty(item.getDescripcion())) {
            textHeroOverview.setVisibility(View.VISIBLE);
            textHeroOverview.setText(item.getDescripcion());
        } else {
            // The text is cleared as well, so the previous overview is not kept in the hidden
            // view.
            textHeroOverview.setVisibility(View.GONE);
            textHeroOverview.setText("");
        }
    }

    /**
     * Joins the non-empty year and genre with " | " and always ends with HD. Examples: year Y and
     * genre G give "Y | G | HD", genre G alone gives "G | HD", and neither gives just "HD".
     */
    private String buildHeroInfo(SeriesItem item) {
        StringBuilder sb = new StringBuilder();

        // Año
        String year = item.getAnio();
        if (!TextUtils.isEmpty(year)) {
            sb.append(year);
        }

        // Género(s)
        String genres = item.getGenero();
        if (!TextUtils.isEmpty(genres)) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(genres);
        }

        // Calidad (HD fijo)
        if (sb.length() > 0) sb.append(" | ");
        sb.append("HD");

        return sb.toString();
    }

    /* ---------- Desencriptar AES (Base64) ---------- */
    /**
     * Intenta desencriptar el Base64 en *url* usando AES key (normalizada).
     * Hasta 5 intentos; si falla devuelve el texto original.
     */
    private String decryptSmart(String encryptedUrlBase64) {
        // Every attempt repeats the whole sequence with the same key and input; the first attempt
        // that completes returns the plain text.
        for (int i = 1; i <= 5; i++) {
            try {
                byte[] keyBytes = normalizeKey(aesKey);
                SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");

                // ECB with PKCS5 padding needs no IV, so init takes only the key; doFinal throws
                // when the input length is not a multiple of 16 bytes or the padding does not
                // check out under this key.
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, keySpec);

                // Base64.DEFAULT tolerates line breaks in the text; malformed Base64 throws
                // IllegalArgumentException, which the catch treats like any other failed attempt.
                byte[] cipherRaw = Base64.decode(encryptedUrlBase64, Base64.DEFAULT);
                byte[] plain = cipher.doFinal(cipherRaw);

                return new String(plain, StandardCharsets.UTF_8);
            } catch (Exception e) {
                Log.w(TAG, "Intento " + i + " de desencriptar fall\u00f3: " + e.getMessage());
            }
        }
        // One failing url is enough for showParsedSeries to show its warning; the caller stores
        // the returned Base64 text as the url unchanged.
        decryptFailed = true;
        Log.e(TAG, "No se pudo desencriptar URL tras 5 intentos. Devolviendo original.");
        return encryptedUrlBase64;  // fallback
    }

    /**
     * Si keyString es Base64 de 16 bytes, lo usa.
     * Si es texto plano y mide 16, lo usa.
     * Cualquier otro caso: rellena o recorta a 16 bytes.
     */
    static byte[] normalizeKey(String keyString) {
        // A null key throws here; decryptSmart catches that as a failed attempt, and parseSeries
        // only decrypts when the key is non-empty.
        keyString = keyString.trim();
        try {
            byte[] decoded = Base64.decode(keyString, Base64.DEFAULT);
            // Only text that decodes to exactly 16 bytes is taken as a Base64 key; a 24-character
            // Base64 string ending in "==" is one such case.
            if (decoded.length == 16) return decoded;
        } catch (IllegalArgumentException ignored) {}

        byte[] raw = keyString.getBytes(StandardCharsets.UTF_8);
        // Otherwise the UTF-8 bytes are used as they are when there are exactly 16, so a
        // 16-character ASCII key works unchanged.
        if (raw.length == 16) return raw;

        // Any other length is cut to the first 16 bytes or padded with zero bytes at the end: a
        // 10-byte key keeps its 10 bytes followed by 6 zeros, a 20-byte key loses its last 4.
        // Every return path yields 16 bytes, so the cipher runs as AES-128.
        byte[] padded = new byte[16];
        System.arraycopy(raw, 0, padded, 0, Math.min(raw.length, 16));
        return padded;
    }

    /**
     * Parsea el JSON inicial (la cadena completa) y desencripta cada episodio.url.
     */
    private void parseSeries(String jsonString) {
        try {
            Gson gson = new Gson();
            // Gson returns null for empty input; that case and a missing categorias list both
            // raise the same exception so they reach the catch below.
            SeriesRoot root = gson.fromJson(jsonString, SeriesRoot.class);
            if (root == null || root.getCategorias() == null) {
                throw new JsonSyntaxException("Estructura JSON inesperada");
            }

            // Guardar categorías
            categoryList.clear();
            // Clearing before adding replaces any earlier result instead of appending to it.
            categoryList.addAll(root.getCategorias());

            // Recorrer episodios y desencriptar url
            if (aesKey != null && !aesKey.isEmpty()) {
                // Urls are decrypted in place on the shared item objects, so the carousel, the
                // category rows and the JSON later passed to the player all see the decrypted
                // values.
                for (SeriesCategory cat : categoryList) {
                    if (cat.getSeries() == null) continue;
                    for (SeriesItem serie : cat.getSeries()) {
                        if (serie.getTemporadas() == null) continue;
                        for (SeasonItem season : serie.getTemporadas()) {
                            if (season.getCapitulos() == null) continue;
                            for (EpisodeItem ep : season.getCapitulos()) {
                                String encUrl = ep.getUrl();
                                // Null or empty urls are left untouched and never count as a
                                // decryption failure.
                                if (encUrl != null && !encUrl.isEmpty()) {
                                    String decryptedUrl = decryptSmart(encUrl);
                                    ep.setUrl(decryptedUrl);
                                }
                            }
                        }
                    }
                }
            }

            // Llenar recomendados (categoría con nombre = "⚡Recomendados⚡")
            recomendadosList.clear();
            for (SeriesCategory cat : categoryList) {
                // Only the first category whose name matches is used; the break stops the search
                // after it.
                if ("\u26a1Recomendados\u26a1".equalsIgnoreCase(cat.getNombre()) && cat.getSeries() != null) {
                    for (SeriesItem serie : cat.getSeries()) {
                        // Usar iconPng para carrusel si existe, si no icono normal
                        if (serie.getIconPng() == null || serie.getIconPng().isEmpty()) {
                            // This writes into the shared item, so the same series shown in the
                            // hero also uses icono as its logo.
                            serie.setIconPng(serie.getIcono());
                        }
                        recomendadosList.add(serie);
                    }
                    break;
                }
            }

            /* mezclar recomendados */
            Collections.shuffle(recomendadosList);
            // The shuffle reorders the list in place, so the first carousel page and the initial
            // hero can differ between loads. The cap keeps at most 200000 items by clearing the
            // tail view: a list of 200005 would lose its last 5.
            if (recomendadosList.size() > 200000) {
                recomendadosList.subList(200000, recomendadosList.size()).clear();
            }

            // The UI step is posted only after both lists are filled; a parsing error or the
            // structure check instead ends in the catch, which reports it with a toast on the main
            // thread.
            runOnUiThread(new SeriesVerticalTask(this, 1));

        } catch (Exception e) {
            Log.e(TAG, "parseSeries: ", e);
            runOnUiThread(() -> Toast.makeText(this, "Error parseando JSON: " + e.getMessage(), Toast.LENGTH_LONG).show());
        }
    }

    /* ========== Helper para descargar el JSON ==========*/
    static String downloadJson(String urlString) {
        HttpURLConnection conn = null;
        BufferedReader reader = null;
        try {
            URL url = new URL(urlString);
            conn = (HttpURLConnection) url.openConnection();
            conn.connect();

            // HttpURLConnection throws an IOException for HTTP error statuses, so a 404 or 500
            // ends in the catch and null is returned.
            InputStream stream = conn.getInputStream();
            // With no charset given, InputStreamReader uses the platform default, which is UTF-8
            // on Android.
            reader = new BufferedReader(new InputStreamReader(stream));

            StringBuilder buffer = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line terminators, so each line is ended again with a newline; a
                // body without a final newline gains one, which Gson ignores.
                buffer.append(line).append('\n');
            }
            return buffer.toString();
        } catch (IOException e) {
            Log.e(TAG, "downloadJson: " + e.getMessage());
            return null;
        } finally {
            if (conn != null) conn.disconnect();
            if (reader != null) {
                try { reader.close(); } catch (IOException ignored) {}
            }
        }
    }

    /* ========== Navegación al MiniPlayer ==========*/
    private void navigateToSeries(SeriesItem serie) {

        // Guardamos la serie como JSON para el MiniPlayer
        ExoPlayerHelper.seriesJson = new Gson().toJson(serie);

        // The series travels through the static ExoPlayerHelper.seriesJson field rather than the
        // Intent, so it must be set before startActivity; the urls inside it are already
        // decrypted.
        Intent intent = new Intent(this, MiniPlayerSeriesVertical.class);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing autoSlide keeps the delayed task from running after the activity is gone; the
        // page callback is unregistered only when both it and the pager exist.
        handler.removeCallbacks(autoSlide);
        if (heroPageChangeCallback != null && viewPagerRecomendados != null) {
            viewPagerRecomendados.unregisterOnPageChangeCallback(heroPageChangeCallback);
            heroPageChangeCallback = null;
        }
    }
}
