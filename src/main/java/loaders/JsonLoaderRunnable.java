package loaders;

import com.ixberen.plus.EpisodeItemVertical;

/**
 * Background step of the home screen: downloads the channel feed at url and decrypts it with key.
 */
public final class JsonLoaderRunnable implements Runnable {
    public final int kind;
    public final EpisodeItemVertical activity;
    public final String url;
    public final String key;

    public JsonLoaderRunnable(EpisodeItemVertical activity, String url, String key, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.url = url;
        this.key = key;
    }

    @Override
    public void run() {
        EpisodeItemVertical.tryFetchJson(activity, url, key);
    }
}
