/*
 * Deferred task that carries two objects and a kind code; run() casts first and second to the
 * types that kind expects and does one piece of work. The work is one of: processing a request
 * batch and then releasing its tracker, removing a pending item and completing a deferred close
 * once none remain, applying a player playback-info update, notifying an audio or session
 * listener, handling one received RTSP message, logging selected stream headers, or passing a
 * status to a call dispatcher's executor. Kinds 0 to 6 have their own branches, and any other
 * value takes the default branch. Nothing is shared between runs beyond the objects passed in.
 */
package app.camera2;

import android.net.Uri;

import com.google.android.exoplayer2.source.rtsp.RtspMediaSource;

import audio.AudioEventListener;
import deferred.DeferredCloser;
import deferred.PendingItem;
import drm.SessionEventListener;
import grpc.Metadata;
import grpc.Status;
import player.ExoPlayer;
import player.ParserException;
import player.PlaybackInfo;
import player.PlayerInternal;
import player.PlaylistTimeline;
import player.Timeline;
import preconditions.Assertions;
import rtsp.DescribeResponse;
import rtsp.PlayResponse;
import rtsp.RtspRequest;
import rtsp.SessionDescriptionParser;
import rtsp.SessionTiming;
import rtsp.TrackTiming;
import strings.Joiner;
import transport.CallDispatcher;
import transport.ClientStream;
import transport.HeaderFilter;
import util.Util;

import java.util.Arrays;
import java.util.BitSet;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MessageTask2 implements Runnable {
    /**
     * Values 0 to 6 pick explicit branches in run(). Any other value treats first as a
     * CallDispatcher and second as a Status.
     */
    public final int kind;

    public final Object first;

    public final Object second;

    public MessageTask2(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object obj = this.second;
        Object obj2 = this.first;
        switch (this.kind) {
            case 0: {
                RequestProcessor requestProcessor = (RequestProcessor) obj2;
                Collection collection = (Collection) obj;
                try {
                    // The finally block releases the tracker whether process returns normally or
                    // throws.
                    requestProcessor.process(collection);
                } finally {
                    requestProcessor.tracker.release();
                }
                return;
            }
            case 1: {
                DeferredCloser deferredCloser = (DeferredCloser) obj2;
                PendingItem pendingItem = (PendingItem) obj;
                // Removal and completion share the closer's lock, so only one task can see the set
                // become empty and complete the close. If the set is empty after removal and no
                // completer is stored, requireNonNull throws.
                synchronized (deferredCloser.lock) {
                    deferredCloser.pending.remove(pendingItem);
                    if (deferredCloser.pending.isEmpty()) {
                        Objects.requireNonNull(deferredCloser.closeCompleter);
                        deferredCloser.closeCompleter.set(null);
                        // Clearing the completer and the future lets a later close start a new
                        // one.
                        deferredCloser.closeCompleter = null;
                        deferredCloser.closeFuture = null;
                    }
                }
                return;
            }
            case 2: {
                ExoPlayer exoPlayer = (ExoPlayer) obj2;
                PlayerInternal.PlaybackInfoUpdate update = (PlayerInternal.PlaybackInfoUpdate) obj;
                // The update's acks are subtracted from the pending count, and the update is
                // applied only when the count reaches zero. Example: with 3 pending acks and an
                // update carrying 2, the count drops to 1 and only the discontinuity and
                // play-when-ready reasons are recorded; a later update carrying 1 reaches 0 and is
                // applied.
                int remainingAcks = exoPlayer.pendingOperationAcks -= update.operationAcks;
                boolean positionDiscontinuity = true;
                // This sentinel is also the value passed when no discontinuity is reported.
                long discontinuityPositionUs = -9223372036854775807L;
                if (update.positionDiscontinuity) {
                    exoPlayer.pendingDiscontinuityReason = update.discontinuityReason;
                    exoPlayer.pendingDiscontinuity = true;
                }
                if (update.hasPlayWhenReadyChangeReason) {
                    exoPlayer.pendingPlayWhenReadyChangeReason = update.playWhenReadyChangeReason;
                }
                if (remainingAcks == 0) {
                    Timeline timeline = update.playbackInfo.timeline;
                    // When the timeline goes from non-empty to empty, the masking index is reset
                    // to -1 and the masking position to 0.
                    if (!exoPlayer.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                        exoPlayer.maskingWindowIndex = -1;
                        exoPlayer.maskingWindowPositionMs = 0L;
                    }
                    if (!timeline.isEmpty()) {
                        List timelines = Arrays.asList(((PlaylistTimeline) timeline).timelines);
                        // The playlist's child timelines must match the media source holders one
                        // to one. Each holder then takes the child at its own index.
                        Assertions.checkState(timelines.size() == exoPlayer.mediaSourceHolders.size());
                        for (int index = 0; index < timelines.size(); index++) {
                            ((ExoPlayer.MediaSourceHolder) exoPlayer.mediaSourceHolders.get(index)).timeline = (Timeline) timelines.get(index);
                        }
                    }
                    if (exoPlayer.pendingDiscontinuity) {
                        // A pending discontinuity is dropped when the new period id equals the
                        // current one and its start position equals the current position.
                        if (update.playbackInfo.periodId.equals(exoPlayer.playbackInfo.periodId) && update.playbackInfo.startPositionUs == exoPlayer.playbackInfo.positionUs) {
                            positionDiscontinuity = false;
                        }
                        if (positionDiscontinuity) {
                            // For an empty timeline or an ad period the raw start position is
                            // reported. Otherwise the period position is converted to a window
                            // position.
                            if (timeline.isEmpty() || update.playbackInfo.periodId.isAd()) {
                                discontinuityPositionUs = update.playbackInfo.startPositionUs;
                            } else {
                                PlaybackInfo playbackInfo = update.playbackInfo;
                                discontinuityPositionUs = exoPlayer.periodPositionToWindowPosition(timeline, playbackInfo.periodId, playbackInfo.startPositionUs);
                            }
                        }
                    } else {
                        discontinuityPositionUs = -9223372036854775807L;
                        positionDiscontinuity = false;
                    }
                    // Only the pending flag is cleared. The stored reasons stay and are passed
                    // below as they are.
                    exoPlayer.pendingDiscontinuity = false;
                    exoPlayer.updatePlaybackInfo(update.playbackInfo, 1, exoPlayer.pendingPlayWhenReadyChangeReason, false, positionDiscontinuity, exoPlayer.pendingDiscontinuityReason, discontinuityPositionUs, -1);
                }
                return;
            }
            case 3: {
                AudioEventListener.EventDispatcher eventDispatcher = (AudioEventListener.EventDispatcher) obj2;
                String decoderName = (String) obj;
                AudioEventListener audioEventListener = eventDispatcher.listener;
                int sdkInt = Util.SDK_INT;
                // The decoder name is forwarded as is to the single listener held by the
                // dispatcher.
                audioEventListener.onDecoderReleased(decoderName);
                return;
            }
            case 4: {
                SessionEventListener.EventDispatcher eventDispatcher = (SessionEventListener.EventDispatcher) obj2;
                ((SessionEventListener) obj).onSessionEvent(eventDispatcher.windowIndex, eventDispatcher.mediaPeriodId);
                return;
            }
            case 5: {
                com.google.android.exoplayer2.source.rtsp.d_2.b_2 messageListener = (com.google.android.exoplayer2.source.rtsp.d_2.b_2) obj2;
                List list = (List) obj;
                com.google.android.exoplayer2.source.rtsp.d_2.c(messageListener.this$0, list);
                Pattern statusPattern = com.google.android.exoplayer2.source.rtsp.h_2.b;
                // A first line that matches statusPattern is handled as a response. Any other
                // first line is treated as a request, which is always answered with 405.
                if (statusPattern.matcher((CharSequence) list.get(0)).matches()) {
                    Matcher matcher = statusPattern.matcher((CharSequence) list.get(0));
                    Assertions.checkArgument(matcher.matches());
                    String group = matcher.group(1);
                    Objects.requireNonNull(group);
                    int parseInt = Integer.parseInt(group);
                    // The first empty string separates the header lines from the body, and
                    // checkArgument rejects a blank first line or no blank line at all. Example:
                    // ["RTSP/1.0 200 OK", "CSeq: 3", "", "v=0"] gives indexOf 2, headers ["CSeq:
                    // 3"] and body "v=0".
                    int indexOf = list.indexOf("");
                    Assertions.checkArgument(indexOf > 0);
                    List subList = list.subList(1, indexOf);
                    com.google.android.exoplayer2.source.rtsp.e_2.a_2 headersBuilder = new com.google.android.exoplayer2.source.rtsp.e_2.a_2();
                    headersBuilder.b(subList);
                    com.google.android.exoplayer2.source.rtsp.e_2 headers = new com.google.android.exoplayer2.source.rtsp.e_2(headersBuilder);
                    String separator = com.google.android.exoplayer2.source.rtsp.h_2.h;
                    String body = new Joiner(separator).join(list.subList(indexOf + 1, list.size()));
                    // A missing CSeq header throws here, and a non-numeric one throws
                    // NumberFormatException.
                    String cSeq = headers.b("CSeq");
                    Objects.requireNonNull(cSeq);
                    int parseInt2 = Integer.parseInt(cSeq);
                    RtspRequest request = messageListener.this$0.g.get(parseInt2);
                    // A response whose CSeq matches no stored request is ignored. A matched
                    // request is removed first, so a repeated response with the same CSeq is also
                    // ignored.
                    if (request != null) {
                        messageListener.this$0.g.remove(parseInt2);
                        int method = request.method;
                        try {
                            // Only 200, 401 and 301/302 get special handling. Every other code,
                            // and a 401 that cannot be handled, reaches the error report built
                            // from the method name and status code.
                            if (parseInt != 200) {
                                if (parseInt != 401) {
                                    if (parseInt == 301 || parseInt == 302) {
                                        com.google.android.exoplayer2.source.rtsp.d_2 client = messageListener.this$0;
                                        if (client.o != -1) {
                                            client.o = 0;
                                        }
                                        String location = headers.b("Location");
                                        // A redirect without a Location header is reported as an
                                        // error and nothing is resent.
                                        if (location == null) {
                                            ((com.google.android.exoplayer2.source.rtsp.f.a_2) messageListener.this$0.a)
                                                    .b("Redirection without new location.", null);
                                            return;
                                        }
                                        Uri parse = Uri.parse(location);
                                        messageListener.this$0.i = com.google.android.exoplayer2.source.rtsp.h_2.h(parse);
                                        messageListener.this$0.k = com.google.android.exoplayer2.source.rtsp.h_2.f(parse);
                                        com.google.android.exoplayer2.source.rtsp.d_2 redirectedClient = messageListener.this$0;
                                        com.google.android.exoplayer2.source.rtsp.d_2.c_2 sender = redirectedClient.h;
                                        Uri uri = redirectedClient.i;
                                        // Resends using method code 2, the code whose 200 reply is
                                        // parsed as a DescribeResponse, to the URI taken from the
                                        // Location header.
                                        sender.c(sender.a(2, redirectedClient.l, com.google.common.collect.m0_2.g, uri));
                                        return;
                                    }
                                } else {
                                    com.google.android.exoplayer2.source.rtsp.d_2 client = messageListener.this$0;
                                    // The 401 branch runs at most once, because q is set to true
                                    // below. A second 401, or one arriving while k is null, goes
                                    // to the error report instead.
                                    if (client.k != null && !client.q) {
                                        com.google.common.collect.s_2<String> challenges = headers.a.g(com.google.android.exoplayer2.source.rtsp.e_2.a("WWW-Authenticate"));
                                        if (challenges.isEmpty()) {
                                            // A 401 with no WWW-Authenticate header throws
                                            // ParserException, which the catch below turns into an
                                            // error report.
                                            throw ParserException.createMalformed("Missing WWW-Authenticate header in a 401 response.", null);
                                        }
                                        // Each challenge is parsed into n in turn. The loop stops
                                        // at the first one whose a equals 2, otherwise n keeps the
                                        // last challenge parsed.
                                        for (int index = 0; index < challenges.size(); index++) {
                                            messageListener.this$0.n = com.google.android.exoplayer2.source.rtsp.h_2.g(challenges.get(index));
                                            if (messageListener.this$0.n.a == 2) {
                                                break;
                                            }
                                        }
                                        messageListener.this$0.h.b();
                                        messageListener.this$0.q = true;
                                        return;
                                    }
                                }
                                com.google.android.exoplayer2.source.rtsp.d_2.b(messageListener.this$0,
                                        new RtspMediaSource.c_2(com.google.android.exoplayer2.source.rtsp.h_2.i(method) + " " + parseInt));
                            } else {
                                // A 200 reply is dispatched on the request's method code. Codes 1,
                                // 3, 7, 8, 9, 11 and 12 need no action. An unknown code throws
                                // IllegalStateException, which the ParserException catch does not
                                // handle.
                                switch (method) {
                                    case 1:
                                    case 3:
                                    case 7:
                                    case 8:
                                    case 9:
                                    case 11:
                                    case 12:
                                        break;
                                    case 2:
                                        // The joined body is parsed as a session description.
                                        messageListener.a(new DescribeResponse(SessionDescriptionParser.parse(body)));
                                        break;
                                    case 4: {
                                        // The Public header is turned into a list of method codes.
                                        // Nothing more happens when m is already set.
                                        com.google.common.collect.s_2 publicMethods = com.google.common.collect.s_2.s(com.google.android.exoplayer2.source.rtsp.h_2.e(headers.b("Public")));
                                        if (messageListener.this$0.m != null) {
                                            break;
                                        }
                                        // An empty Public list is taken as allowing every method.
                                        // With an empty list, or one containing code 2, a code-2
                                        // request is sent; any other list is reported as
                                        // unsupported.
                                        if (publicMethods.isEmpty() || publicMethods.contains(Integer.valueOf(2))) {
                                            com.google.android.exoplayer2.source.rtsp.d_2 client = messageListener.this$0;
                                            com.google.android.exoplayer2.source.rtsp.d_2.c_2 sender = client.h;
                                            Uri uri = client.i;
                                            sender.c(sender.a(2, client.l, com.google.common.collect.m0_2.g, uri));
                                            break;
                                        }
                                        ((com.google.android.exoplayer2.source.rtsp.f.a_2) messageListener.this$0.a)
                                                .b("DESCRIBE not supported.", null);
                                        break;
                                    }
                                    case 5: {
                                        // Requires o to equal 2 on entry. It then sets o to 1,
                                        // clears r, and passes s to j after converting it from
                                        // milliseconds to microseconds, but only when s is not the
                                        // sentinel value.
                                        Assertions.checkState(messageListener.this$0.o == 2);
                                        com.google.android.exoplayer2.source.rtsp.d_2 client = messageListener.this$0;
                                        client.o = 1;
                                        client.r = false;
                                        long pendingSeekPosition = client.s;
                                        if (pendingSeekPosition != -9223372036854775807L) {
                                            client.j(Util.msToUs(pendingSeekPosition));
                                        }
                                        break;
                                    }
                                    case 6: {
                                        String range = headers.b("Range");
                                        // A missing Range header falls back to the default session
                                        // timing.
                                        SessionTiming timing = range == null ? SessionTiming.DEFAULT : SessionTiming.parseTiming(range);
                                        com.google.common.collect.s_2 trackTimings;
                                        try {
                                            String rtpInfo = headers.b("RTP-Info");
                                            if (rtpInfo == null) {
                                                com.google.common.collect.s_2.b_2 ignored = com.google.common.collect.s_2.b;
                                                trackTimings = com.google.common.collect.l0_2.e;
                                            } else {
                                                trackTimings = TrackTiming.parseTrackTimingList(rtpInfo, messageListener.this$0.i);
                                            }
                                        } catch (ParserException e) {
                                            com.google.common.collect.s_2.b_2 ignored = com.google.common.collect.s_2.b;
                                            trackTimings = com.google.common.collect.l0_2.e;
                                        }
                                        messageListener.b(new PlayResponse(timing, trackTimings));
                                        break;
                                    }
                                    case 10: {
                                        String session = headers.b("Session");
                                        String transportHeader = headers.b("Transport");
                                        // Both Session and Transport headers are required, and a
                                        // Session value that fails the session pattern is
                                        // rejected.
                                        if (session == null || transportHeader == null) {
                                            throw ParserException.createMalformed("Missing mandatory session or transport header", null);
                                        }
                                        Matcher sessionMatcher = com.google.android.exoplayer2.source.rtsp.h_2.d.matcher(session);
                                        if (!sessionMatcher.matches()) {
                                            throw ParserException.createMalformed(session, null);
                                        }
                                        String sessionId = sessionMatcher.group(1);
                                        Objects.requireNonNull(sessionId);
                                        // The optional timeout group only has to parse as an
                                        // integer, and its value is discarded. A non-numeric
                                        // timeout raises a ParserException that includes the whole
                                        // Session header.
                                        String timeout = sessionMatcher.group(2);
                                        if (timeout != null) {
                                            try {
                                                Integer.parseInt(timeout);
                                            } catch (NumberFormatException e) {
                                                throw ParserException.createMalformed(session, e);
                                            }
                                        }
                                        Assertions.checkState(messageListener.this$0.o != -1);
                                        com.google.android.exoplayer2.source.rtsp.d_2 client = messageListener.this$0;
                                        client.o = 1;
                                        // The session id from group 1 is stored in l before g()
                                        // runs.
                                        client.l = sessionId;
                                        client.g();
                                        break;
                                    }
                                    default:
                                        throw new IllegalStateException();
                                }
                            }
                        } catch (ParserException e) {
                            com.google.android.exoplayer2.source.rtsp.d_2.b(messageListener.this$0, new RtspMediaSource.c_2(e));
                        }
                    }
                } else {
                    // Request branch. The request line is matched and its method name and URI are
                    // parsed to validate them, but the results are unused. Headers and body are
                    // split at the first blank line in the same way as for responses.
                    com.google.android.exoplayer2.source.rtsp.d_2.c_2 sender = messageListener.this$0.h;
                    Matcher matcher = com.google.android.exoplayer2.source.rtsp.h_2.a.matcher((CharSequence) list.get(0));
                    Assertions.checkArgument(matcher.matches());
                    String methodName = matcher.group(1);
                    Objects.requireNonNull(methodName);
                    com.google.android.exoplayer2.source.rtsp.h_2.d(methodName);
                    String uriString = matcher.group(2);
                    Objects.requireNonNull(uriString);
                    Uri.parse(uriString);
                    int indexOf = list.indexOf("");
                    Assertions.checkArgument(indexOf > 0);
                    List subList = list.subList(1, indexOf);
                    com.google.android.exoplayer2.source.rtsp.e_2.a_2 headersBuilder = new com.google.android.exoplayer2.source.rtsp.e_2.a_2();
                    headersBuilder.b(subList);
                    com.google.android.exoplayer2.source.rtsp.e_2 headers = new com.google.android.exoplayer2.source.rtsp.e_2(headersBuilder);
                    String separator = com.google.android.exoplayer2.source.rtsp.h_2.h;
                    new Joiner(separator).join(list.subList(indexOf + 1, list.size()));
                    String cSeq = headers.b("CSeq");
                    Objects.requireNonNull(cSeq);
                    int parseInt = Integer.parseInt(cSeq);
                    com.google.android.exoplayer2.source.rtsp.d_2 client;
                    // The reply headers echo the request's CSeq, so the peer can pair the 405 with
                    // its request.
                    com.google.android.exoplayer2.source.rtsp.e_2.a_2 responseBuilder = new com.google.android.exoplayer2.source.rtsp.e_2.a_2((client = sender.this$0).c,
                            client.l, parseInt);
                    com.google.android.exoplayer2.source.rtsp.e_2 responseHeaders = new com.google.android.exoplayer2.source.rtsp.e_2(responseBuilder);
                    Pattern requestPattern = com.google.android.exoplayer2.source.rtsp.h_2.a;
                    Assertions.checkArgument(responseHeaders.b("CSeq") != null);
                    com.google.common.collect.s_2.a_2 lines = new com.google.common.collect.s_2.a_2<>();
                    // The status line is always "RTSP/1.0 405 Method Not Allowed", whatever method
                    // was requested.
                    lines.c(Util.formatInvariant("%s %s %s", "RTSP/1.0", 405, "Method Not Allowed"));
                    com.google.common.collect.t_2<String, String> headerMap = responseHeaders.a;
                    // A header with several values produces one "name: value" line per value.
                    Iterator iterator = headerMap.f().n_3();
                    while (iterator.hasNext()) {
                        String name = (String) iterator.next();
                        com.google.common.collect.s_2 values = headerMap.g(name);
                        for (int index = 0; index < values.size(); index++) {
                            lines.c(Util.formatInvariant("%s: %s", name, values.get(index)));
                        }
                    }
                    // Two empty strings end the message after the header lines.
                    lines.c("");
                    lines.c("");
                    com.google.common.collect.s_2 response = lines.e();
                    com.google.android.exoplayer2.source.rtsp.d_2.c(sender.this$0, response);
                    sender.this$0.j.c(response);
                    // Keeps a at least one past the received CSeq. Example: with CSeq 7 and a at
                    // 5, a becomes 8; with a already at 10 it stays 10.
                    sender.a = Math.max(sender.a, parseInt + 1);
                }
                return;
            }
            case 6: {
                ClientStream.HeadersListener headersListener = (ClientStream.HeadersListener) obj2;
                Metadata metadata = (Metadata) obj;
                Objects.requireNonNull(headersListener);
                HashMap map = new HashMap<>();
                Set set;
                if (metadata.isEmpty()) {
                    set = Collections.emptySet();
                } else {
                    HashSet names = new HashSet<>(metadata.size);
                    for (int index = 0; index < metadata.size; index++) {
                        // The String(byte[], int) constructor with hibyte 0 maps each byte to the
                        // char of the same value in 0 to 255.
                        names.add(new String(metadata.nameBytes(index), 0));
                    }
                    set = Collections.unmodifiableSet(names);
                }
                for (String name : (Set<String>) set) {
                    // Names are compared in lowercase using the ENGLISH locale, so the match
                    // against LOGGED_HEADERS does not depend on the device locale.
                    if (HeaderFilter.LOGGED_HEADERS.contains(name.toLowerCase(Locale.ENGLISH))) {
                        Metadata.Marshaller marshaller = Metadata.STRING_MARSHALLER;
                        BitSet keyChars = Metadata.KeyCharset.BITS;
                        map.put(name, (String) metadata.get(new Metadata.Key<>(name, marshaller)));
                    }
                }
                // Nothing is logged unless at least one received header is in the logged set. The
                // stream is identified by its identity hash printed in hex.
                if (!map.isEmpty()) {
                    androidx.activity.l_2.A(1, headersListener.this$0.getClass().getSimpleName(),
                            "(%x) Stream received headers: %s", System.identityHashCode(headersListener.this$0), map);
                }
                return;
            }
            default: {
                CallDispatcher callDispatcher = (CallDispatcher) obj2;
                Status status = (Status) obj;
                // The status is not handled on the current thread. A MessageTask with kind 7,
                // built from the dispatcher and status, is posted to the dispatcher's executor.
                callDispatcher.executor.execute(new MessageTask(callDispatcher, status, 7));
                return;
            }
        }
    }
}
