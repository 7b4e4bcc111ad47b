/*
 * Shows one channel full screen. It reads the channel from the launching intent, fills the header
 * with the channel's name and icon, and hands the channel to ExoPlayerHelper, which plays it into
 * the layout's PlayerView. A ChannelItem encoded as JSON in the "channelJson" extra takes
 * priority. The separate name, URL and icon extras are used only when that JSON is absent or
 * cannot be parsed. Back or Escape closes the screen, and onDestroy releases the player that
 * onCreate started.
 */
package com.ixberen.plus;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;

@Keep
public class AdultPlayerActivity extends AppCompatActivity {

    private PlayerView playerView;
    private ExoPlayer player;
    private ImageView imageViewIcon;
    private TextView textViewChannelName;

    private ChannelItem channelItem;
    private String channelName;
    private String channelUrl;
    private String channelIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set before super.onCreate and setContentView, so the window is
        // configured before any content is attached.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adult_player_activity);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        channelName = getIntent().getStringExtra("channelName");
        channelUrl = getIntent().getStringExtra("channelUrl");
        channelIcon = getIntent().getStringExtra("channelIcon");

        // The JSON can carry fields the three plain extras cannot, such as headers and the DRM
        // license URI. A parse failure is swallowed and leaves channelItem null, so the fallback
        // branch below builds the item from the plain extras.
        String channelJson = getIntent().getStringExtra("channelJson");
        if (!TextUtils.isEmpty(channelJson)) {
            try {
                channelItem = new Gson().fromJson(channelJson, ChannelItem.class);
            } catch (Exception ignored) {}
        }

        if (channelItem == null) {
            channelItem = new ChannelItem();
            channelItem.setName(channelName);
            channelItem.setUrl(channelUrl);
            channelItem.setIcono(channelIcon);
        } else {
            // When the JSON parsed, the plain fields are overwritten from it, so the header text
            // and icon match the item that is actually played.
            channelName = channelItem.getName();
            channelUrl = channelItem.getUrl();
            channelIcon = channelItem.getIcono();
        }

        playerView = findViewById(R.id.player_view);
        imageViewIcon = findViewById(R.id.image_view_icon);
        textViewChannelName = findViewById(R.id.text_view_channel_name);

        // A missing name falls back to the fixed label "Canal" rather than an empty header.
        textViewChannelName.setText(channelName != null ? channelName : "Canal");

        Glide.with(this)
                .load(channelIcon)
                .placeholder(android.R.drawable.ic_menu_gallery)
                .into(imageViewIcon);

        startPlayback();
    }

    private void startPlayback() {
        // An item without a URL gets only a toast and leaves player null, so onDestroy has nothing
        // to release.
        if (channelItem == null || TextUtils.isEmpty(channelItem.getUrl())) {
            Toast.makeText(this, "Canal inválido", Toast.LENGTH_SHORT).show();
            return;
        }

        // PlayerErrorListener receives playback errors for this activity. The returned player is
        // kept only so that onDestroy can release it.
        player = ExoPlayerHelper.startDirectPlayback(
                this,
                channelItem,
                new PlayerErrorListener(this),
                playerView
        );

        if (player == null) {
            Toast.makeText(this, "No se pudo iniciar el reproductor", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both keys finish the activity at once and consume the event, so the default back
        // handling never runs for them.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the cases where startPlayback returned early or the helper
        // returned no player. Nulling the field prevents a second release.
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
