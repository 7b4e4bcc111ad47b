// Stand-in for Firebase Remote Config: values from the "remoteConfig" section of the stubs settings, defaults from the app.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.StubSettings;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

/**
 * getString gives the activated value, else the default, else "". One instance per settings
 * file, so pointing the settings property at another file starts with nothing activated.
 */
public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private final String settingsPath;
    private FirebaseRemoteConfigSettings configSettings;
    private Map<String, String> defaults = new HashMap<>();
    private Map<String, String> activated = new HashMap<>();

    private FirebaseRemoteConfig(String settingsPath) {
        this.settingsPath = settingsPath;
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        String path = StubSettings.path();
        if (instance == null || !instance.settingsPath.equals(path)) {
            instance = new FirebaseRemoteConfig(path);
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.configSettings = settings;
        return Tasks.forResult(null);
    }

    /** Replaces the defaults with those of a {@code <defaultsMap>} XML resource of the app. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> values = new HashMap<>();
        try {
            Context context = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            XmlResourceParser xml = context.getResources().getXml(resourceId);
            String tag = null;
            String key = null;
            String value = null;
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = xml.getName();
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) key = xml.getText();
                    if ("value".equals(tag)) value = xml.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(xml.getName()) && key != null) {
                        values.put(key, value == null ? "" : value);
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
            }
            xml.close();
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        defaults = values;
        return Tasks.forResult(null);
    }

    /** Replaces the defaults. */
    public Task<Void> setDefaultsAsync(Map<String, Object> values) {
        Map<String, String> strings = new HashMap<>();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            strings.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        defaults = strings;
        return Tasks.forResult(null);
    }

    /**
     * Activates the values of the settings; the result tells whether they differ from those
     * activated before. Fails when the settings cannot be read or give no values.
     */
    public Task<Boolean> fetchAndActivate() {
        Map<String, String> fetched = new HashMap<>();
        try {
            JsonElement section = StubSettings.load().get("remoteConfig");
            if (section instanceof JsonObject) {
                for (Map.Entry<String, JsonElement> entry : ((JsonObject) section).entrySet()) {
                    JsonElement value = entry.getValue();
                    fetched.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                }
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        if (fetched.isEmpty()) {
            return Tasks.forException(new Exception("The fetch failed: the stubs settings give no remoteConfig values"));
        }
        boolean changed = !fetched.equals(activated);
        activated = fetched;
        return Tasks.forResult(changed);
    }

    public String getString(String key) {
        if (activated.containsKey(key)) return activated.get(key);
        if (defaults.containsKey(key)) return defaults.get(key);
        return "";
    }
}
