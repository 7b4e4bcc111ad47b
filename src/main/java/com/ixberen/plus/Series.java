/*
 * Landscape series home screen. onCreate builds a three-option left menu that starts collapsed and
 * grows only while an option has focus, then calls loadSeries. loadSeries reads the feed URL and
 * key from Firebase Remote Config, then downloads, parses and decrypts the feed on a worker
 * thread. It posts DispatchTask code 22 back to the UI thread to build the rows. showSeries fills
 * the hero with one series. contentFocusView and isMenuExpanded let Back close an open menu and
 * return focus to the content.
 */
package com.ixberen.plus;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.sync.dispatch.DispatchTask;

/**
 * Landscape series home: a collapsible left menu (movies, series, search), a hero with the
 * selected series and one row per category, built by DispatchTask code 22. Same feed
 * (json_series_url + claveapp) and episode-url decryption as SeriesVertical.
 */
@Keep
public class Series extends AppCompatActivity {

    private static final String TAG = "Series";
    /**
     * Feed used when Remote Config gives an empty json_series_url.
     */
    private static final String DEFAULT_SERIES_URL = "https://content.example/series4.json";

    public static final int DEFAULT_STATE = 0;
    public static final int DEFAULT_CODE = 0;

    public ViewGroup rowsContainer;
    /**
     * Series keyed by name. Nothing in this class writes to it.
     */
    public final HashMap<String, SeriesItem> seriesByName = new HashMap<>();
    /** Last focused poster; focus returns here when the menu closes. */
    public View contentFocusView;

    private LinearLayout layoutLeftMenu;
    private TextView textOpcion1, textOpcion2, textOpcion3;
    private ImageView imageHeroBackground, imageHeroLogo;
    private TextView textHeroTitle, textHeroInfo, textHeroSinopsis;
    /**
     * Mirrors the last setMenuExpanded call. onKeyDown reads it to decide whether Back closes the
     * menu or goes up to the default handling.
     */
    private boolean isMenuExpanded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series);

        if (getSupportActionBar() != null) getSupportActionBar().hide();

        layoutLeftMenu = findViewById(R.id.layout_left_menu);
        View opcion1 = findViewById(R.id.layout_menu_opcion_1);
        View opcion2 = findViewById(R.id.layout_menu_opcion_2);
        View opcion3 = findViewById(R.id.layout_menu_opcion_3);
        textOpcion1 = opcion1.findViewById(R.id.text_opcion);
        textOpcion2 = opcion2.findViewById(R.id.text_opcion);
        textOpcion3 = opcion3.findViewById(R.id.text_opcion);
        setupMenuOption(opcion1, 0);
        setupMenuOption(opcion2, 1);
        setupMenuOption(opcion3, 2);
        // Starts collapsed, so only icons show until an option gets focus.
        setMenuExpanded(false);

        rowsContainer = findViewById(R.id.rowsContainer);
        imageHeroBackground = findViewById(R.id.image_hero_background);
        imageHeroLogo = findViewById(R.id.image_hero_icon_png);
        textHeroTitle = findViewById(R.id.text_hero_title);
        textHeroInfo = findViewById(R.id.text_hero_info);
        textHeroSinopsis = findViewById(R.id.text_hero_sinopsis);

        // The hero and rows stay empty until the feed arrives.
        loadSeries();
    }

    // Menu option: 0 movies, 1 series, 2 search. The menu is open while an option has focus;
    // DPAD_RIGHT closes it and goes back to the last poster.
    private void setupMenuOption(View option, int mode) {
        option.setOnClickListener(new SeriesNavigationClickListener(this, mode));
        option.setOnKeyListener(new SwitchKeyListener(this, 5));
        // The visual focus effect is kept in a separate listener, because the lambda below becomes
        // the only focus listener and has to run both it and the menu toggle.
        View.OnFocusChangeListener focusEffect = new FocusEffectListener(3);
        option.setOnFocusChangeListener((v, hasFocus) -> {
            focusEffect.onFocusChange(v, hasFocus);
            // Focus on an option opens the menu, and losing it closes the menu. Moving focus into
            // the rows therefore collapses it.
            setMenuExpanded(hasFocus);
        });
    }

    public void setMenuExpanded(boolean expanded) {
        isMenuExpanded = expanded;
        int visibility = expanded ? View.VISIBLE : View.GONE;
        textOpcion1.setVisibility(visibility);
        textOpcion2.setVisibility(visibility);
        textOpcion3.setVisibility(visibility);

        // The existing params are changed in place and set again. Setting them again is what makes
        // the new width take effect in the layout.
        ViewGroup.LayoutParams lp = layoutLeftMenu.getLayoutParams();
        if (expanded) {
            // The expanded menu uses a drawable background, and the collapsed one a plain colour.
            lp.width = (int) getResources().getDimension(R.dimen.series_menu_width_expanded);
            layoutLeftMenu.setBackgroundResource(R.drawable.bg_series_menu_expanded);
        } else {
            lp.width = (int) getResources().getDimension(R.dimen.series_menu_width_collapsed);
            layoutLeftMenu.setBackgroundColor(0xB0000000);
        }
        layoutLeftMenu.setLayoutParams(lp);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back or Escape with the menu open only closes it and returns focus to the last poster,
        // and the event is consumed. With the menu closed, the key goes to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) && isMenuExpanded) {
            setMenuExpanded(false);
            if (contentFocusView != null) contentFocusView.requestFocus();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // Hero ---------------------------------------------------------------------------------
    public void showSeries(SeriesItem item) {
        // A null item leaves the hero showing what it showed before.
        if (item == null) return;

        // The horizontal logo is preferred as the backdrop, with the icon as fallback.
        String bgUrl = !TextUtils.isEmpty(item.getLogoHorizontal()) ? item.getLogoHorizontal() : item.getIcono();
        if (!TextUtils.isEmpty(bgUrl)) {
            Glide.with(this).load(bgUrl).into(imageHeroBackground);
        } else {
            // Clearing to black keeps the previous series' backdrop from remaining when this one
            // has no image.
            imageHeroBackground.setImageResource(android.R.color.black);
        }

        if (!TextUtils.isEmpty(item.getIconPng())) {
            imageHeroLogo.setVisibility(View.VISIBLE);
            Glide.with(this).load(item.getIconPng()).into(imageHeroLogo);
        } else {
            // Hidden rather than cleared, so a series without an icon PNG shows no logo space.
            imageHeroLogo.setVisibility(View.GONE);
        }

        textHeroTitle.setText(item.getNombre() != null ? item.getNombre() : "");
        // For example, anio "2019" and an empty genero give "2019 | N/A | HD".
        textHeroInfo.setText((!TextUtils.isEmpty(item.getAnio()) ? item.getAnio() : "N/A") + " | "
                + (!TextUtils.isEmpty(item.getGenero()) ? item.getGenero() : "N/A") + " | HD");
        textHeroSinopsis.setText(TextUtils.isEmpty(item.getDescripcion()) ? "" : item.getDescripcion());
    }

    // Feed -----------------------------------------------------------------------------------
    private void loadSeries() {
        FirebaseRemoteConfig rc = FirebaseRemoteConfig.getInstance();
        // A minimum fetch interval of 0 lets each launch fetch fresh values instead of relying on
        // cached ones.
        rc.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0L)
                .build());
        // The listener runs when the task completes, whether it succeeded or not. The values read
        // are whatever is active, and an empty URL falls back to the default.
        rc.fetchAndActivate().addOnCompleteListener(this, task -> {
            String url = rc.getString("json_series_url");
            if (TextUtils.isEmpty(url)) url = DEFAULT_SERIES_URL;
            String key = rc.getString("claveapp");
            // Effectively final copy of url, because the lambda below cannot capture the
            // reassigned variable.
            String seriesUrl = url;
            // The download and parse run off the main thread. Only a non-null root is posted back,
            // so a failure leaves the screen without rows and shows no message.
            new Thread(() -> {
                SeriesRoot root = loadSeriesRoot(seriesUrl, key);
                if (root != null) runOnUiThread(new DispatchTask(this, root, 22));
            }).start();
        });
    }

    /** Downloads and parses the series feed, then decrypts every episode url with key (if any). */
    static SeriesRoot loadSeriesRoot(String url, String key) {
        String json = SeriesVertical.downloadJson(url);
        if (json == null) return null;
        try {
            SeriesRoot root = new Gson().fromJson(json, SeriesRoot.class);
            // A feed without categories counts as a failed load.
            if (root == null || root.getCategorias() == null) return null;
            // With an empty key, the episode URLs are kept exactly as the feed gives them.
            if (!TextUtils.isEmpty(key)) {
                for (SeriesCategory cat : root.getCategorias()) {
                    // A null list at any level skips that branch instead of failing the whole
                    // feed.
                    if (cat.getSeries() == null) continue;
                    for (SeriesItem serie : cat.getSeries()) {
                        if (serie.getTemporadas() == null) continue;
                        for (SeasonItem season : serie.getTemporadas()) {
                            if (season.getCapitulos() == null) continue;
                            for (EpisodeItem ep : season.getCapitulos()) {
                                // Decrypts in place, so the returned root already carries playable
                                // URLs. An empty URL is left untouched.
                                if (!TextUtils.isEmpty(ep.getUrl())) ep.setUrl(decryptUrl(ep.getUrl(), key));
                            }
                        }
                    }
                }
            }
            return root;
        } catch (Exception e) {
            Log.e(TAG, "loadSeriesRoot: ", e);
            return null;
        }
    }

    // AES/ECB/PKCS5 over Base64 with SeriesVertical's key rules; the input comes back on failure.
    static String decryptUrl(String encryptedBase64, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key bytes come from SeriesVertical.normalizeKey, so both screens decrypt with
            // the same derived key.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(SeriesVertical.normalizeKey(key), "AES"));
            // The Base64 text is decoded, then decrypted, and the plaintext bytes are read as
            // UTF-8.
            return new String(cipher.doFinal(Base64.decode(encryptedBase64, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Log.w(TAG, "No se pudo desencriptar: " + e.getMessage());
            return encryptedBase64;
        }
    }
}
