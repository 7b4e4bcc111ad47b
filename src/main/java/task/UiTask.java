package task;

import com.ixberen.plus.Player2;
import com.ixberen.plus.PlayerWebChromeClient;

/**
 * Code 20 (posted by PlayerWebChromeClient kind 0): plays the URL the console capture stored in
 * lastM3u8Url, behind the same pendingUrl check as DispatchTask code 20, so a URL that the request
 * interception already started is not started again.
 */
public final class UiTask implements Runnable {
    public final Object target;
    public final int code;

    public UiTask(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public void run() {
        Player2 player = (Player2) ((PlayerWebChromeClient) target).owner;
        String url = player.lastM3u8Url;
        if (player.pendingUrl == null || !player.pendingUrl.equals(url)) {
            player.pendingUrl = url;
            Player2.playUrl(player, url);
        }
    }
}
