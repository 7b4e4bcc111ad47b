/*
 * Runs one deferred action, chosen by the integer code set at construction, on whatever thread
 * posts or executes it. Each branch casts target and payload to the types it expects, so the code
 * and the two objects must match or run fails with a ClassCastException. The branches cover player
 * state updates and analytics events, audio track release, surface swaps, RTSP response handling
 * and replies, progressive seek-map setup, serial executor chaining, and filling catalogue screens
 * with rows. The second constructor fixes code 28, which has no case of its own and so reaches the
 * default branch, writing bytes to a Sender's output stream.
 */
package app.sync.dispatch;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import player.PlaybackInfo;
import player.VideoSizeChangedEvent;
import player.ComponentListener;
import player.ExoPlayerImpl;
import com.google.android.exoplayer2.PlayerMessage;
import player.PlaybackInfoUpdate;
import player.PlaylistTimeline;
import com.google.android.exoplayer2.Timeline.Period;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ParserException;
import player.MediaSourceHolderSnapshot;
import com.google.android.exoplayer2.ExoPlaybackException;

import com.google.android.exoplayer2.util.NetworkTypeObserver.Listener;

import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.NetworkTypeObserver;
import com.google.android.exoplayer2.util.ConditionVariable;

import analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime;
import analytics.SimpleEventCallback;

import audio.DefaultAudioSink;
import audio.PlayerComponent;

import com.google.android.exoplayer2.video.VideoSize;

import surface.SphericalGLSurfaceView;

import com.google.android.exoplayer2.decoder.DecoderCounters;

import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.SeekMap.Unseekable;

import events.EventCallback;

import runnables.IndexedRunnable;

import app.playback.ui.CategoryRowAdapter;
import common.TextJoiner;

import listeners.ItemClickHandler;

import errors.RtspPlaybackException;

import profile.ProfileInstallTask;

import executor.SerialExecutor;

import com.google.android.exoplayer2.metadata.icy.IcyHeaders;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixberen.plus.AdultosActivity;
import com.ixberen.plus.EpisodeItemVertical;
import com.ixberen.plus.MovieCategoryItem;
import com.ixberen.plus.MovieItem;
import com.ixberen.plus.PeliSeries;
import com.ixberen.plus.PeliSeriesNetflixActivity;
import com.ixberen.plus.PeliSeriesVertical;
import com.ixberen.plus.Player2;
import com.ixberen.plus.R;
import com.ixberen.plus.Series;
import com.ixberen.plus.SeriesCategory;
import com.ixberen.plus.SeriesItem;
import com.ixberen.plus.SeriesRoot;
import com.ixberen.plus.MultiActionClickListener;
import com.ixberen.plus.SeriesItemConsumer;
import com.ixberen.plus.CallbackDispatcher;
import com.ixberen.plus.ExoPlayerHelper;
import com.ixberen.plus.PlayerWebViewClient;
import com.ixberen.plus.RecyclerFocusRunnable;
import com.ixberen.plus.PlayerListener;
import com.ixberen.plus.MultiModeAdapter;

import callback.CallbackPair;
import callbacks.ItemSelectionListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;

import com.google.android.exoplayer2.source.MediaPeriodId;
import source.ProgressiveMediaPeriod;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.gson.Gson;

import builders.RtspBuilder;

import loader.MediaPlaylistBundle;

import rtsp.RtspMessageUtil;
import rtsp.RtspRequest;
import rtsp.RtspSessionTiming;
import rtsp.RtspTrackTiming;
import rtsp.RtspUdpUnsupportedTransportException;
import rtsp.RtspClient;
import rtsp.RtspHeaders;
import rtsp.SessionDescriptionParser;
import rtsp.Sender;

/**
 * Deferred action posted to a handler or executor; {@code code} selects which action runs.
 */
public final class DispatchTask implements Runnable {
   /**
    * Selects the branch of run; codes 7 and 27 delegate to the private helpers, and any value
    * without its own case, including 28, reaches the default branch.
    */
   public final int code;
   /**
    * Object the action works on; its expected type depends on code, for example ExoPlayerImpl for
    * 1, a PlayerComponent for 4, 6 and 7, or an activity for 12 to 19.
    */
   public final Object target;
   /**
    * Argument for the action, cast according to code: a PlaybackInfoUpdate for 1, a SeekMap for
    * 25, a Uri for 26, raw bytes for the default branch.
    */
   public final Object payload;

   /**
    * Stores the three values unchanged; nothing checks that code matches the types of target and
    * payload until run casts them.
    */
   public DispatchTask(Object target, Object payload, int code) {
      this.code = code;
      this.target = target;
      this.payload = payload;
   }

   /**
    * Builds a send action with code 28, which no case matches, so run writes data through the
    * default branch; the lines argument is not kept.
    */
   public DispatchTask(Sender sender, byte[] data, List lines) {
      this.code = 28;
      this.target = sender;
      this.payload = data;
   }

   /**
    * Reports the decoder counters as EVENT_VIDEO_DISABLED, timed against the period being read.
    */
   private final void sendDecoderEvent() {
      PlayerComponent component = (PlayerComponent) this.target;
      DecoderCounters counters = (DecoderCounters) this.payload;
      // Acquires the counters' monitor so that pending updates are visible.
      synchronized (counters) {}
      ComponentListener listener = component.listener;
      int sdkInt = Util.SDK_INT;
      DefaultAnalyticsCollector collector = listener.player.analyticsCollector;
      // The event time is built from the period currently being read, so the event is attributed
      // to that period rather than to the one playing.
      EventTime eventTime = collector.generateEventTime(collector.mediaPeriodQueueTracker.readingMediaPeriod);
      collector.sendEvent(eventTime, AnalyticsListener.EVENT_VIDEO_DISABLED, new EventCallback(eventTime, counters, 10));
   }

   /**
    * Handles one received RTSP message given as its lines. A first line matching the status-line
    * pattern marks a response, which is matched to a pending request by CSeq and acted on by
    * status and method; anything else is a request from the server, which is answered with 405.
    * Header lines run from index 1 up to the first empty line, and the body is every line after it
    * joined with the line separator.
    */
   private final void handleRtspMessage() {
      CallbackPair handler = (CallbackPair) this.target;
      ImmutableList lines = (ImmutableList) this.payload;
      RtspClient client = (RtspClient) handler.client;
      // The first line alone decides the direction: it must match the status-line pattern to be
      // treated as a response.
      if (RtspMessageUtil.STATUS_LINE_PATTERN.matcher((CharSequence) lines.get(0)).matches()) {
         // A response to one of our own requests.
         Matcher matcher = RtspMessageUtil.STATUS_LINE_PATTERN.matcher((CharSequence) lines.get(0));
         Assertions.checkArgument(matcher.matches());
         String statusText = matcher.group(1);
         int statusCode = Integer.parseInt(statusText);
         // The first empty line ends the headers, and checkArgument rejects a message with no
         // blank line, where indexOf gives -1. For lines [status, "CSeq: 3", "", "v=0"], headerEnd
         // is 2, the only header is index 1 and the body is "v=0".
         int headerEnd = lines.indexOf("");
         Assertions.checkArgument(headerEnd > 0);
         List headerLines = lines.subList(1, headerEnd);
         RtspBuilder builder = new RtspBuilder(1);
         builder.addAll(headerLines);
         RtspHeaders headers = new RtspHeaders(builder);
         String body = new TextJoiner(RtspMessageUtil.LINE_SEPARATOR).join(lines.subList(headerEnd + 1, lines.size()));
         // Status, headers and body are packed in a TaggedPair: tag holds the status, first the
         // headers and second the body.
         TaggedPair response = new TaggedPair(statusCode, headers, body);
         RtspHeaders responseHeaders = (RtspHeaders) response.first;
         String cseqText = responseHeaders.get("CSeq");
         Assertions.checkNotNull(cseqText);
         int cseq = Integer.parseInt(cseqText);
         // A CSeq with no pending request is ignored; otherwise the request is removed first, so a
         // repeated response with the same CSeq finds nothing and is dropped.
         RtspRequest request = (RtspRequest) RtspClient.pendingRequests(client).get(cseq);
         if (request != null) {
            RtspClient.pendingRequests(client).remove(cseq);
            int status = response.tag;
            int method = request.method;
            try {
               // On 200, methods 1, 3, 7, 8, 9, 11 and 12 need no further work, the others pass
               // parsed data to the matching handler callback, and an unknown method throws
               // IllegalStateException, which the catch below does not handle.
               if (status == 200) {
                  switch (method) {
                     case 1:
                     case 3:
                     case 7:
                     case 8:
                     case 9:
                     case 11:
                     case 12:
                        return;
                     case 2:
                        // The body is parsed as a session description and paired with the response
                        // headers for the describe callback.
                        handler.onDescribeResponse(new CallbackPair(responseHeaders, SessionDescriptionParser.parse((String) response.second), 17));
                        return;
                     case 4:
                        // The Public header is parsed into a builder of supported methods before
                        // it reaches the options callback.
                        handler.onOptionsResponse(new RtspBuilder(RtspMessageUtil.parsePublicHeader(responseHeaders.get("Public"))));
                        return;
                     case 5:
                        handler.onPauseResponse();
                        return;
                     case 6: {
                        String range = responseHeaders.get("Range");
                        // A PLAY response without a Range header falls back to RtspSessionTiming.DEFAULT.
                        RtspSessionTiming timing = range == null ? RtspSessionTiming.DEFAULT : RtspSessionTiming.parseTiming(range);
                        List trackTimings;
                        // A malformed RTP-Info header does not fail the PLAY response: the track
                        // timings fall back to an empty list, as they do when the header is
                        // absent.
                        try {
                           String rtpInfo = responseHeaders.get("RTP-Info");
                           trackTimings = rtpInfo == null ? ImmutableList.of() : RtspTrackTiming.parseTrackTiming(RtspClient.getUri(client), rtpInfo);
                        } catch (ParserException e) {
                           trackTimings = ImmutableList.of();
                        }
                        handler.onPlayResponse(new CallbackPair(timing, trackTimings));
                        return;
                     }
                     case 10: {
                        String session = responseHeaders.get("Session");
                        String transport = responseHeaders.get("Transport");
                        // Both Session and Transport are required; a missing one raises
                        // ParserException, which the outer catch turns into an
                        // RtspPlaybackException.
                        if (session == null || transport == null) {
                           throw ParserException.createForMalformedManifest("Missing mandatory session or transport header", null);
                        }
                        // Only the parsed Session header is passed on to the setup callback;
                        // Transport is checked for presence here.
                        TextJoiner sessionHeader = RtspMessageUtil.parseSessionHeader(session);
                        handler.onSetupResponse(new RtspBuilder(sessionHeader, 6));
                        return;
                     }
                     default:
                        throw new IllegalStateException();
                  }
               }
               // On 401 the last request is retried only once, and only if credentials are known.
               // The flag set after the retry makes a second 401 fall through to an error. The
               // loop keeps the first challenge with mechanism 2, or else the last one parsed.
               if (status == 401) {
                  if (client.rtspAuthUserInfo != null && !client.receivedAuthorizationRequest) {
                     String headerName = RtspHeaders.normalizeName("WWW-Authenticate");
                     ImmutableList authHeaders = responseHeaders.namesAndValues.get(headerName);
                     // A 401 with no WWW-Authenticate header is malformed and becomes a playback
                     // error through the catch below.
                     if (authHeaders.isEmpty()) {
                        throw ParserException.createForMalformedManifest("Missing WWW-Authenticate header in a 401 response.", null);
                     }
                     for (int idx = 0; idx < authHeaders.size(); idx++) {
                        client.rtspAuthenticationInfo = RtspMessageUtil.parseWwwAuthenticateHeader((String) authHeaders.get(idx));
                        if (client.rtspAuthenticationInfo.authenticationMechanism == 2) {
                           break;
                        }
                     }
                     RtspClient.messageSender(client).retryLastRequest();
                     client.receivedAuthorizationRequest = true;
                     return;
                  }
                  RtspClient.dispatchRtspError(client, new RtspPlaybackException(RtspMessageUtil.toMethodString(method) + " " + status));
                  return;
               }
               // A 461 on SETUP over a non-TCP transport is reported as an RtspUdpUnsupportedTransportException, a
               // type distinct from the generic playback error. The Transport header is read from
               // our own request, which must have carried it.
               if (status == 461) {
                  String message = RtspMessageUtil.toMethodString(method) + " " + status;
                  String transport = request.headers.get("Transport");
                  Assertions.checkNotNull(transport);
                  // For example, a 461 on method 10 whose request Transport is "RTP/AVP;unicast"
                  // contains no "TCP", so the UDP-unsupported exception is used, while
                  // "RTP/AVP/TCP" gives a plain playback error; contains is case-sensitive.
                  RtspClient.dispatchRtspError(client, method == 10 && !transport.contains("TCP") ? new RtspUdpUnsupportedTransportException(message) : new RtspPlaybackException(message));
                  return;
               }
               // A redirect resets rtspState to 0 unless it is -1, takes the new URI from
               // Location, and restarts the session with a DESCRIBE to that URI.
               if (status == 301 || status == 302) {
                  if (client.rtspState != -1) {
                     client.rtspState = 0;
                  }
                  String location = responseHeaders.get("Location");
                  if (location == null) {
                     // A redirect without Location is reported to the session listener as a failed
                     // timeline request instead of through dispatchRtspError.
                     client.sessionInfoListener.onSessionTimelineRequestFailed("Redirection without new location.", null);
                     return;
                  }
                  Uri uri = Uri.parse(location);
                  // User info is stripped from the stored URI and kept separately as
                  // rtspAuthUserInfo, which the 401 branch checks before retrying.
                  client.uri = RtspMessageUtil.removeUserInfo(uri);
                  client.rtspAuthUserInfo = RtspMessageUtil.parseUserInfo(uri);
                  RtspClient.messageSender(client).sendDescribeRequest(RtspClient.getUri(client), client.sessionId);
                  return;
               }
               // Any other status, such as 404 or 500, becomes an RtspPlaybackException named
               // after the method and status.
               RtspClient.dispatchRtspError(client, new RtspPlaybackException(RtspMessageUtil.toMethodString(method) + " " + status));
               return;
            } catch (ParserException | IllegalArgumentException e) {
               RtspClient.dispatchRtspError(client, new RtspPlaybackException(e));
            }
         }
      } else {
         // A request sent by the server; it is answered with 405 Method Not Allowed.
         Matcher matcher = RtspMessageUtil.REQUEST_LINE_PATTERN.matcher((CharSequence) lines.get(0));
         Assertions.checkArgument(matcher.matches());
         String methodText = matcher.group(1);
         RtspMessageUtil.parseMethodString(methodText);
         String uriText = matcher.group(2);
         Uri.parse(uriText);
         int headerEnd = lines.indexOf("");
         Assertions.checkArgument(headerEnd > 0);
         List headerLines = lines.subList(1, headerEnd);
         RtspBuilder builder = new RtspBuilder(1);
         builder.addAll(headerLines);
         RtspHeaders headers = builder.build();
         new TextJoiner(RtspMessageUtil.LINE_SEPARATOR).join(lines.subList(headerEnd + 1, lines.size()));
         // The request's CSeq is echoed in the reply; a missing CSeq makes parseInt throw, since
         // it rejects null.
         String cseqText = headers.get("CSeq");
         int cseq = Integer.parseInt(cseqText);
         // requestCounter holds the owning client in second and, in tag, the sequence number used
         // for this client's own requests.
         TaggedPair counter = client.requestCounter;
         RtspClient owner = (RtspClient) counter.second;
         // The reply has status 405 and an empty body, with headers built from the CSeq plus the
         // owner's user agent and session id.
         TaggedPair response = new TaggedPair(405, new RtspBuilder(cseq, owner.userAgent, owner.sessionId).build(), "");
         RtspHeaders responseHeaders = (RtspHeaders) response.first;
         Assertions.checkArgument(responseHeaders.get("CSeq") != null);
         ImmutableList.Builder out = new ImmutableList.Builder();
         int status = response.tag;
         String reason;
         // Maps the status to its reason phrase for the status line; a status not listed throws
         // IllegalArgumentException, though this branch only ever uses 405.
         switch (status) {
            case 200:
               reason = "OK";
               break;
            case 301:
               reason = "Move Permanently";
               break;
            case 302:
               reason = "Move Temporarily";
               break;
            case 400:
               reason = "Bad Request";
               break;
            case 401:
               reason = "Unauthorized";
               break;
            case 404:
               reason = "Not Found";
               break;
            case 405:
               reason = "Method Not Allowed";
               break;
            case 454:
               reason = "Session Not Found";
               break;
            case 455:
               reason = "Method Not Valid In This State";
               break;
            case 456:
               reason = "Header Field Not Valid";
               break;
            case 457:
               reason = "Invalid Range";
               break;
            case 461:
               reason = "Unsupported Transport";
               break;
            case 500:
               reason = "Internal Server Error";
               break;
            case 505:
               reason = "RTSP Version Not Supported";
               break;
            default:
               throw new IllegalArgumentException();
         }
         // The reply is serialised as the status line, one "name: value" line per header value, a
         // blank line, then the body; for CSeq 4 it begins "RTSP/1.0 405 Method Not Allowed" and
         // includes "CSeq: 4".
         out.add(Util.formatInvariant("%s %s %s", "RTSP/1.0", status, reason));
         ImmutableListMultimap multimap = responseHeaders.asMultiMap();
         Iterator iterator = multimap.keySet().iterator();
         while (iterator.hasNext()) {
            String name = (String) iterator.next();
            ImmutableList values = multimap.get(name);
            // A header with several values produces one line per value, in stored order.
            for (int idx = 0; idx < values.size(); idx++) {
               out.add(Util.formatInvariant("%s: %s", name, values.get(idx)));
            }
         }
         out.add("");
         out.add((String) response.second);
         List message = out.build();
         owner.messageChannel.send(message);
         // The counter moves past the server's CSeq and never backwards: a tag of 3 and CSeq 7
         // gives 8, while a tag of 9 stays 9.
         counter.tag = Math.max(counter.tag, cseq + 1);
      }
   }

    /**
     * Runs the single action for code and returns; the three locals declared before the switch are
     * used only by cases 1 and 25.
     */
    @Override
    public final void run() {
        // Starts at 1, meaning report, and case 1 clears it to 0 when there is no discontinuity to
        // report.
        int reportDiscontinuity = 1;
        // C.TIME_UNSET marks an unset time here and in the duration check
        // further down.
        long discontinuityWindowStartPositionUs = C.TIME_UNSET;
        boolean isLive = false;
        switch (code) {
            // Hands the retrieved typeface to the font callback.
            case 0:
                ((ResourcesCompat.FontCallback) this.target).onFontRetrieved((Typeface) this.payload);
                return;
            // Applies a playback-info update from the internal playback thread. Acknowledgements
            // are subtracted first, discontinuity and play-when-ready reasons accumulate across
            // updates, and the player state is replaced only when the pending count reaches zero:
            // 2 pending acks minus an update carrying 1 leaves 1 and defers the change.
            case 1: {
                ExoPlayerImpl player = (ExoPlayerImpl) this.target;
                PlaybackInfoUpdate update = (PlaybackInfoUpdate) this.payload;
                int remainingAcks = player.pendingOperationAcks -= update.operationAcks;
                // A discontinuity from an earlier update stays pending until applied, so it
                // survives updates whose acks still leave work outstanding.
                if (update.positionDiscontinuity) {
                    player.pendingDiscontinuityReason = update.discontinuityReason;
                    player.pendingDiscontinuity = true;
                }
                if (update.hasPlayWhenReadyChangeReason) {
                    player.pendingPlayWhenReadyChangeReason = update.playWhenReadyChangeReason;
                }
                if (remainingAcks == 0) {
                    Timeline timeline = update.playbackInfo.timeline;
                    // When the timeline goes from non-empty to empty, the masking window index is
                    // set to unset and the masking position to zero.
                    if (!player.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                        player.maskingWindowIndex = C.INDEX_UNSET;
                        player.maskingWindowPositionMs = 0L;
                    }
                    if (!timeline.isEmpty()) {
                        // The playlist timeline holds one child timeline per media source holder,
                        // in order; the state check enforces equal counts before each snapshot's
                        // timeline is replaced.
                        List list = Arrays.asList(((PlaylistTimeline) timeline).timelines);
                        Assertions.checkState(list.size() == player.mediaSourceHolderSnapshots.size());
                        for (int idx = 0; idx < list.size(); idx++) {
                            ((MediaSourceHolderSnapshot) player.mediaSourceHolderSnapshots.get(idx)).timeline = (Timeline) list.get(idx);
                        }
                    }
                    if (player.pendingDiscontinuity) {
                        // No discontinuity is reported when the update stays in the same period
                        // and its discontinuity start equals the current position. Then
                        // reportDiscontinuity is cleared.
                        if (update.playbackInfo.periodId.equals(player.playbackInfo.periodId) && update.playbackInfo.discontinuityStartPositionUs == player.playbackInfo.positionUs) {
                            reportDiscontinuity = 0;
                        }
                        if (reportDiscontinuity != 0) {
                            // For content periods the discontinuity start is relative to the
                            // period, so it is shifted into window time. For example, a start at
                            // 2,000,000 us in a period whose positionInWindowUs is 500,000 gives
                            // 2,500,000 us. Ad periods and empty timelines pass the discontinuity start
                            // position through unchanged.
                            if (!timeline.isEmpty() && !update.playbackInfo.periodId.isAd()) {
                                PlaybackInfo info = update.playbackInfo;
                                MediaPeriodId periodId = info.periodId;
                                long startUs = info.discontinuityStartPositionUs;
                                Object periodUid = periodId.periodUid;
                                Period period = player.period;
                                timeline.getPeriodByUid(periodUid, period);
                                discontinuityWindowStartPositionUs = startUs + period.positionInWindowUs;
                            } else {
                                discontinuityWindowStartPositionUs = update.playbackInfo.discontinuityStartPositionUs;
                            }
                        }
                    } else {
                        // Without a pending discontinuity nothing is reported and the start
                        // position stays C.TIME_UNSET.
                        discontinuityWindowStartPositionUs = C.TIME_UNSET;
                        reportDiscontinuity = 0;
                    }
                    // The flag is cleared whether or not a discontinuity was reported, so the next
                    // update starts fresh.
                    player.pendingDiscontinuity = false;
                    // The play-when-ready and discontinuity reasons come from the pending fields,
                    // which may have been set by earlier updates that were deferred.
                    player.updatePlaybackInfo(update.playbackInfo, Player.TIMELINE_CHANGE_REASON_SOURCE_UPDATE, player.pendingPlayWhenReadyChangeReason, reportDiscontinuity != 0, player.pendingDiscontinuityReason, discontinuityWindowStartPositionUs, C.INDEX_UNSET, false);
                }
                return;
            }
            // Delivers a player message on the thread running this task and marks it processed in
            // finally, even when the target throws; an ExoPlaybackException is logged and rethrown
            // unchecked.
            case 2: {
                PlayerMessage message = (PlayerMessage) this.payload;
                try {
                    if (false) {
                        throw (ExoPlaybackException) null;
                    }
                    synchronized (message) {}
                    try {
                        message.getTarget().handleMessage(message.getType(), message.getPayload());
                    } finally {
                        message.markAsProcessed(true);
                    }
                    return;
                } catch (ExoPlaybackException e) {
                    com.google.android.exoplayer2.util.Log.e("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
                    throw new RuntimeException(e);
                }
            }
            // Reads the current network type from the observer and passes it to the one listener
            // in payload.
            case 3: {
                int networkType = ((NetworkTypeObserver) this.target).getNetworkType();
                ((Listener) this.payload).onNetworkTypeChanged(networkType);
                return;
            }
            // Audio counterpart of sendDecoderEvent; the counters' lock is taken the same way, but
            // the callback built here does not carry the counters.
            case 4: {
                PlayerComponent component = (PlayerComponent) this.target;
                DecoderCounters counters = (DecoderCounters) this.payload;
                synchronized (counters) {}
                ComponentListener listener = component.listener;
                int sdkInt = Util.SDK_INT;
                DefaultAnalyticsCollector collector = listener.player.analyticsCollector;
                // Sends analytics event EVENT_AUDIO_DISABLED, timed against the reading period.
                collector.sendEvent(collector.generateEventTime(collector.mediaPeriodQueueTracker.readingMediaPeriod), AnalyticsListener.EVENT_AUDIO_DISABLED, new SimpleEventCallback(14));
                return;
            }
            // Flushes and releases an audio track on the executor's thread, then opens the
            // condition variable so a waiting caller can go on.
            case 5: {
                AudioTrack audioTrack = (AudioTrack) this.target;
                ConditionVariable signal = (ConditionVariable) this.payload;
                try {
                    audioTrack.flush();
                    audioTrack.release();
                } finally {
                    // The signal and the count decrement sit in finally, so a failing flush or
                    // release still wakes the waiter and still counts down; the count changes
                    // under the shared lock so two releases cannot both see zero.
                    signal.open();
                    synchronized (DefaultAudioSink.releaseExecutorLock) {
                        // The last pending release shuts the shared executor down.
                        if (--DefaultAudioSink.pendingReleaseCount == 0) {
                            DefaultAudioSink.releaseExecutor.shutdown();
                            DefaultAudioSink.releaseExecutor = null;
                        }
                    }
                }
                return;
            }
            // Publishes a new video size to the player's listener set.
            case 6: {
                PlayerComponent component = (PlayerComponent) this.target;
                int sdkInt = Util.SDK_INT;
                ExoPlayerImpl player = component.listener.player;
                // The new size is stored on the player before listeners receive EVENT_VIDEO_SIZE_CHANGED.
                VideoSize videoSize = player.videoSize = (VideoSize) this.payload;
                VideoSizeChangedEvent event = new VideoSizeChangedEvent(videoSize);
                player.listeners.sendEvent(Player.EVENT_VIDEO_SIZE_CHANGED, event);
                return;
            }
            case 7:
                sendDecoderEvent();
                return;
            // Swaps in a new surface texture for the spherical view: a Surface is wrapped around
            // it, every registered listener's player is pointed at that surface, and only then are
            // the previous texture and surface released, so no player is left on a released
            // surface.
            case 8: {
                SphericalGLSurfaceView output = (SphericalGLSurfaceView) this.target;
                SurfaceTexture oldTexture = output.surfaceTexture;
                Surface oldSurface = output.surface;
                SurfaceTexture texture = (SurfaceTexture) this.payload;
                Surface surface = new Surface(texture);
                output.surfaceTexture = texture;
                output.surface = surface;
                // The list is copy-on-write, so iteration walks a fixed snapshot even if listeners
                // are added or removed meanwhile.
                for (ComponentListener listener : (CopyOnWriteArrayList<ComponentListener>) output.videoSurfaceListeners) {
                    listener.player.setVideoOutputInternal(surface);
                }
                if (oldTexture != null) {
                    oldTexture.release();
                }
                if (oldSurface != null) {
                    oldSurface.release();
                }
                return;
            }
            // Codes 12 to 16 forward the payload list or message to static helpers on the target
            // activity.
            case 12:
                AdultosActivity.showContent((AdultosActivity) this.target, (ArrayList) this.payload);
                return;
            case 13:
                EpisodeItemVertical.applyCategories((EpisodeItemVertical) this.target, (ArrayList) this.payload);
                return;
            case 14:
                PeliSeries.showCategories((PeliSeries) this.target, (ArrayList) this.payload);
                return;
            case 15:
                PeliSeriesNetflixActivity.showMessage((PeliSeriesNetflixActivity) this.target, (String) this.payload);
                return;
            case 16:
                PeliSeriesNetflixActivity.showCategories((PeliSeriesNetflixActivity) this.target, (ArrayList) this.payload);
                return;
            case 17: {
                PeliSeriesVertical activity = (PeliSeriesVertical) this.target;
                Toast.makeText(activity, (String) this.payload, Toast.LENGTH_LONG).show();
                return;
            }
            // Rebuilds the vertical movie screen from a fresh category list: featured hero items
            // from the recommended category, a continue-watching row from saved progress when
            // there is any, one row per other category, and finally a default selected movie.
            case 18: {
                PeliSeriesVertical activity = (PeliSeriesVertical) this.target;
                activity.categories.clear();
                activity.categories.addAll((ArrayList) this.payload);
                MovieCategoryItem recomendadosCat = null;
                // The recommended category is found by a case-insensitive name match, and the same
                // match skips it when rows are built below.
                for (MovieCategoryItem cat : activity.categories) {
                    if ("⚡Recomendados⚡".equalsIgnoreCase(cat.getName())) {
                        recomendadosCat = cat;
                        break;
                    }
                }
                if (recomendadosCat != null) {
                    ArrayList<MovieItem> recommended = new ArrayList<>(recomendadosCat.getSamples());
                    activity.featured.clear();
                    // At most the last 10 recommended items are featured: 14 samples give the
                    // items at indices 4 to 13.
                    if (recommended.size() > 10) {
                        activity.featured.addAll(recommended.subList(recommended.size() - 10, recommended.size()));
                    } else {
                        activity.featured.addAll(recommended);
                    }
                    MultiModeAdapter heroAdapter = new MultiModeAdapter(activity.featured, new ItemSelectionListener(activity, 22), 0);
                    // The hero pager and its page callback are set up only when something is
                    // featured; an earlier callback is unregistered first so it does not stay
                    // registered alongside the new one.
                    if (!activity.featured.isEmpty()) {
                        activity.heroPager.setAdapter(heroAdapter);
                        if (activity.heroIndicator != null) {
                            if (activity.pageCallback != null) {
                                activity.heroPager.unregisterOnPageChangeCallback(activity.pageCallback);
                            }
                            activity.pageCallback = new CallbackDispatcher(activity, 0);
                            activity.heroPager.registerOnPageChangeCallback(activity.pageCallback);
                        }
                        activity.showMovie(activity.featured.get(0));
                        // After the first featured movie is shown, a runnable is posted on the
                        // pager to run 2000 ms later.
                        activity.heroPager.postDelayed(new IndexedRunnable(activity, 8), 2000L);
                    }
                }
                // Existing rows are removed before any are added, so running this action again
                // does not duplicate rows.
                activity.rowsContainer.removeAllViews();

                // POSICIONES INICIO
                ArrayList<MovieItem> recentItems = new ArrayList<>();
                // Each saved progress value is a JSON object; position and duration go through
                // Double because Gson reads untyped numbers into a Map as doubles.
                HashMap<String, String> posMap = ExoPlayerHelper.loadWatchProgress(activity);
                if (!posMap.isEmpty()) {
                    for (Map.Entry<String, String> entry : posMap.entrySet()) {
                        Map map = new Gson().fromJson(entry.getValue(), Map.class);
                        // A missing position or duration makes parseDouble throw, since
                        // String.valueOf turns null into "null".
                        long pos = (long) Double.parseDouble(String.valueOf(map.get("position")));
                        long dur = (long) Double.parseDouble(String.valueOf(map.get("duration")));
                        // Items watched past 95% count as finished and are left out: with duration
                        // 100000 the limit is 95000, so position 96000 is skipped and 94000 is
                        // kept.
                        if (pos > (dur * 0.95)) continue;
                        MovieItem item = new MovieItem();
                        // The map key is used as the name when the entry has no title, and every
                        // resume item is typed as a movie.
                        item.setName((String) map.getOrDefault("title", entry.getKey()));
                        item.setUrl((String) map.get("url"));
                        item.setIcono((String) map.get("icono"));
                        item.setIconoHorizontal((String) map.get("iconoHorizontal"));
                        item.setType("PELICULA");
                        item.setResumePosition(pos);
                        recentItems.add(item);
                    }
                }
                // The continue-watching row is added before the category rows so it appears above
                // them.
                if (!recentItems.isEmpty()) {
                    View recentRow = activity.getLayoutInflater().inflate(R.layout.fila_magma, activity.rowsContainer, false);
                    ((TextView)recentRow.findViewById(R.id.movieTitle)).setText("CONTINUAR VIENDO");
                    RecyclerView recentList = recentRow.findViewById(R.id.movieList);
                    recentList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                    CategoryRowAdapter recentAdapter = new CategoryRowAdapter(activity, recentItems, new ItemClickHandler(activity, recentItems, 10));
                    recentList.setAdapter(recentAdapter);
                    activity.rowsContainer.addView(recentRow);
                }

                for (MovieCategoryItem cat : activity.categories) {
                    if ("⚡Recomendados⚡".equalsIgnoreCase(cat.getName())) continue;
                    View row = activity.getLayoutInflater().inflate(R.layout.fila_magma, activity.rowsContainer, false);
                    ((TextView)row.findViewById(R.id.movieTitle)).setText(cat.getName());
                    RecyclerView list = row.findViewById(R.id.movieList);
                    list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                    // Samples are copied before shuffling so the category's own list keeps its
                    // order; each load shows a new random order.
                    ArrayList<MovieItem> sampleCopy = new ArrayList<>(cat.getSamples());
                    Collections.shuffle(sampleCopy); if (sampleCopy.size() > 200000) { sampleCopy.subList(200000, sampleCopy.size()).clear(); }
                    list.setAdapter(new CategoryRowAdapter(activity, sampleCopy, new ItemClickHandler(activity, sampleCopy, cat, 3)));
                    row.findViewById(R.id.btn_ver_todo).setOnClickListener(new MultiActionClickListener(activity, cat, 1));
                    activity.rowsContainer.addView(row);
                }
                // If nothing is selected yet, the first featured movie is shown, else the first
                // sample of the first non-empty category; with no samples anywhere nothing is
                // shown.
                if (activity.selectedMovie == null) {
                    if (!activity.featured.isEmpty()) {
                        activity.showMovie(activity.featured.get(0));
                    } else {
                        for (MovieCategoryItem cat : activity.categories) {
                            if (cat.getSamples() != null && !cat.getSamples().isEmpty()) {
                                activity.showMovie(cat.getSamples().get(0));
                                break;
                            }
                        }
                    }
                }
                return;
            }
            // Shows the message and closes the player screen; case 21 posts this action through
            // runOnUiThread.
            case 19: {
                Player2 player = (Player2) this.target;
                Toast.makeText(player, (String) this.payload, Toast.LENGTH_LONG).show();
                player.finish();
                return;
            }
            // Starts playback of a URL reported by the web view client unless it equals the one
            // already pending, so repeated reports of the same URL start it once.
            case 20: {
                Player2 player = (Player2) ((PlayerWebViewClient) this.target).owner;
                String pendingUrl = player.pendingUrl;
                String url = (String) this.payload;
                if (pendingUrl == null || !pendingUrl.equals(url)) {
                    player.pendingUrl = url;
                    Player2.playUrl(player, url);
                    return;
                }
                return;
            }
            // Formats a player error, logs it and hands a code-19 action to runOnUiThread, which
            // runs it at once on the UI thread and posts it from any other thread.
            case 21: {
                PlayerListener listener = (PlayerListener) this.target;
                String message = "Error del reproductor: " + ((PlaybackException) this.payload).getMessage();
                Activity activity = listener.player;
                Log.e("Player2", "Error: " + message);
                activity.runOnUiThread(new DispatchTask(activity, message, 19));
                return;
            }
            // Rebuilds the series screen: one row per category that has series, each holding up to
            // 200 shuffled items, then refills the lookup map from names to series.
            case 22: {
                Series series = (Series) this.target;
                SeriesRoot root = (SeriesRoot) this.payload;
                ArrayList<SeriesCategory> categorias = root.getCategorias();
                series.rowsContainer.removeAllViews();
                for (int idx = 0; idx < categorias.size(); idx++) {
                    SeriesCategory category = categorias.get(idx);
                    if (category.getSeries() != null && !category.getSeries().isEmpty()) {
                        View row = series.getLayoutInflater().inflate(R.layout.fila_magma, series.rowsContainer, false);
                        TextView title = row.findViewById(R.id.movieTitle);
                        RecyclerView list = row.findViewById(R.id.movieList);
                        title.setText(category.getNombre());
                        list.setLayoutManager(new LinearLayoutManager(series, LinearLayoutManager.HORIZONTAL, false));
                        ArrayList items = new ArrayList<>(category.getSeries());
                        Collections.shuffle(items);
                        // Shuffling before truncating picks a random subset when a category is
                        // large: 350 series keep a random 200.
                        if (items.size() > 200) {
                            items = new ArrayList<>(items.subList(0, 200));
                        }
                        list.setAdapter(new CategoryRowAdapter(items, new SeriesItemConsumer(series, 1), new SeriesItemConsumer(series, 2), new SeriesItemConsumer(series, 0)));
                        // Only the row for category index 0 gets focus and selects its first
                        // series; if that category is empty, no row does.
                        if (idx == 0) {
                            list.post(new RecyclerFocusRunnable(list, 2));
                            if (!items.isEmpty()) {
                                series.showSeries((SeriesItem) items.get(0));
                            }
                        }
                        series.rowsContainer.addView(row);
                    }
                }
                // The name map is rebuilt from all categories, not just the shown rows, and a name
                // that appears in several categories maps to the last one seen.
                HashMap seriesByName = series.seriesByName;
                seriesByName.clear();
                for (SeriesCategory category : root.getCategorias()) {
                    if (category.getSeries() == null) {
                        continue;
                    }
                    for (SeriesItem item : category.getSeries()) {
                        seriesByName.put(item.getNombre(), item);
                    }
                }
                return;
            }
            // Schedules a profile install task on the main looper after 5000 ms plus a random 0 to
            // 999 ms; on API 28 and later an asynchronous handler is used, whose messages are not
            // held back by sync barriers.
            case 23: {
                Handler handler = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Handler.createAsync(Looper.getMainLooper())
                        : new Handler(Looper.getMainLooper());
                int delay = new Random().nextInt(Math.max(1000, 1));
                handler.postDelayed(new ProfileInstallTask((Context) this.payload, 0), delay + 5000);
                return;
            }
            // Runs one task of the serial executor and schedules the next in finally, so a task
            // that throws does not stall the queue.
            case 24: {
                Runnable task = (Runnable) this.payload;
                SerialExecutor executor = (SerialExecutor) this.target;
                try {
                    task.run();
                    return;
                } finally {
                    executor.scheduleNext();
                }
            }
            // Applies a seek map found by the extractor. With ICY headers present the stored map
            // is replaced by an unseekable one of unknown duration, yet durationUs and the
            // seekability given to the listener still come from the extractor's map. A stream is
            // live when its length is unknown and the map gives no duration.
            case 25: {
                ProgressiveMediaPeriod period = (ProgressiveMediaPeriod) this.target;
                IcyHeaders icyHeaders = period.icyHeaders;
                SeekMap seekMap = (SeekMap) this.payload;
                period.seekMap = icyHeaders == null ? seekMap : new Unseekable(C.TIME_UNSET);
                period.durationUs = seekMap.getDurationUs();
                if (!period.isLengthKnown && seekMap.getDurationUs() == C.TIME_UNSET) {
                    isLive = true;
                }
                period.isLive = isLive;
                // The data type is DATA_TYPE_MEDIA_PROGRESSIVE_LIVE when live and DATA_TYPE_MEDIA otherwise.
                period.dataType = isLive ? C.DATA_TYPE_MEDIA_PROGRESSIVE_LIVE : C.DATA_TYPE_MEDIA;
                long durationUs = period.durationUs;
                boolean seekable = seekMap.isSeekable();
                boolean live = period.isLive;
                period.listener.onSourceInfoRefreshed(seekable, live, durationUs);
                // maybeFinishPrepare is called only while the period is not prepared, so a later
                // seek map refreshes source info without preparing again.
                if (!period.prepared) {
                    period.maybeFinishPrepare();
                }
                return;
            }
            // Runs a deferred playlist load for the URI in payload.
            case 26: {
                MediaPlaylistBundle loader = (MediaPlaylistBundle) this.target;
                // loadPending is already false when loadPlaylistImmediately runs.
                loader.loadPending = false;
                loader.loadPlaylistImmediately((Uri) this.payload);
                return;
            }
            // Code 27 handles one received RTSP message, given as its list of lines.
            case 27:
                handleRtspMessage();
                return;
            // Writes the raw bytes to the sender's output stream; a failing write is caught here
            // and does not reach the caller of run.
            default: {
                Sender sender = (Sender) this.target;
                byte[] data = (byte[]) this.payload;
                try {
                    sender.outputStream.write(data);
                } catch (Exception e) {
                    if (!sender.owner.closed) {
                        CallbackPair listener = sender.owner.messageListener;
                    }
                }
                return;
            }
        }
    }
}
