// Stand-in for exoplayer-rtsp's RtspClient$MessageListener (R8 merged it with the RTSP response value classes).
package callback;

public class CallbackPair {
    public Object client;

    public CallbackPair(Object first, Object second) {}

    public CallbackPair(Object first, Object second, int kind) {}

    public void onDescribeResponse(CallbackPair response) {}

    public void onOptionsResponse(Object response) {}

    public void onPauseResponse() {}

    public void onPlayResponse(CallbackPair response) {}

    public void onSetupResponse(Object response) {}
}
