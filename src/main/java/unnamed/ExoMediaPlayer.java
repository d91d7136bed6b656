/*
 * Wraps a MediaPlayerCore built from renderers, an adaptive track chooser and a clock, and turns
 * its raw callbacks into listener events. State changes arrive through onPlayerStateChanged and
 * are recorded in a four-entry PlaybackStateTracker history. updateState uses that history to
 * notify listeners and to detect seek completion. Setting a media source clears the prepared flag
 * and prepares the player again. A PeriodicTask reports the window index, and it runs only while a
 * source listener is set. Renderer, caption, metadata and DRM callbacks go through inner listener
 * classes to whichever listener fields are set.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.view.Surface;

import com.devbrackets.android.exomedia.ExoMedia;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.metadata.Metadata;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Drives the internal player together with its renderers, track selection and DRM session
 * handling, and forwards its events to the registered listeners.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class ExoMediaPlayer extends PlayerEvents.Adapter {
    public final Context context;
    public final MediaPlayerCore player;
    public final TrackChooser trackSelector;
    public final AdaptiveSelection.Factory trackSelectionFactory;
    // Copy-on-write, so listeners can be added or removed while updateState or onPlayerError is
    // iterating over them.
    public final CopyOnWriteArrayList<PlayerStateListener> listeners = new CopyOnWriteArrayList<>();
    // Guards stopPlayer so the player is stopped at most once per prepare; prepareIfNeeded clears
    // it again.
    public final AtomicBoolean stopped = new AtomicBoolean();
    public DrmRequestExecutor drmCallback;
    public PlayableSource source;
    public MetadataListener metadataListener;
    public final Handler handler;
    public Surface surface;
    // False until prepareIfNeeded prepares a source; resetPrepared clears it so the next
    // prepareIfNeeded prepares again.
    public boolean prepared = false;
    public PlaybackStateTracker stateTracker = new PlaybackStateTracker();
    public PeriodicTask controlFlow = new PeriodicTask();
    public List<MediaRenderer> renderers = new LinkedList<>();
    public MediaSourceFactory mediaSourceBuilder = new MediaSourceFactory();
    public BandwidthEstimator bandwidthEstimator = new BandwidthEstimator();
    // While null, updateWakeLock returns without doing anything.
    public PowerManager.WakeLock wakeLock = null;
    // Holds the latest skipped-frame count from onFramesSkipped and goes back to 0 when video is
    // disabled.
    public int videoState;
    public WindowIndexListener sourceListener;
    public InternalErrorListener eventListener;
    public CaptionListener captionListener;
    public DrmEventForwarder drmSessionListener = new DrmEventForwarder();

    /**
     * Creates the renderers, the track selector and the player, and registers this instance
     * as the player's event listener.
     */
    public ExoMediaPlayer(Context context) {
        this.context = context;

        // The tick listener set next reports the window index each time controlFlow fires, with
        // its delay set to 1000.
        controlFlow.setDelayMillis(1000);
        controlFlow.setListener(new PlaybackControlListener());
        // new Handler() binds to the calling thread's Looper, so the constructor must run on a
        // thread that has one; the DRM manager and renderers below use this handler.
        handler = new Handler();

        // Creates the renderers/track selectors
        InternalListener listener = new InternalListener();
        // The one InternalListener is passed in all four listener slots, since it implements the
        // video, audio, caption and metadata interfaces.
        RendererListBuilder rendererBuilder =
                new RendererListBuilder(context, handler, listener, listener, listener, listener);
        // The DRM session manager must be set before build; it is null below API 18 or when its
        // creation fails.
        rendererBuilder.setDrmSessionManager(createDrmSessionManager());

        renderers = rendererBuilder.build();
        trackSelectionFactory = new AdaptiveSelection.Factory(bandwidthEstimator);
        trackSelector = new TrackChooser(trackSelectionFactory);

        // Creates the player from the renderers, the track selector and the configured or default clock
        PlayerClock clock = Clock.custom != null ? Clock.custom : new DefaultPlayerClock();
        // The player takes the renderers as an array, so they must be built first; sendMessage
        // later finds renderers in this same list by track type.
        player = PlayerFactory.create(renderers.toArray(new MediaRenderer[renderers.size()]), trackSelector, clock);
        // Registering this instance routes player state changes and errors to onPlayerStateChanged
        // and onPlayerError.
        player.addListener(this);
    }

    public void prepareIfNeeded() {
        // Does nothing when already prepared or when no source is set, so repeated calls are
        // harmless.
        if (!prepared && source != null) {
            if (!renderers.isEmpty()) {
                // Stops any current playback before preparing; this is skipped when there are no
                // renderers.
                player.stop();
            }

            // Prepares the player and sets the state to playing
            stateTracker.reset();
            // The history was reset to all 1 just above, so states from an earlier source cannot
            // combine with new ones into a false seek completion.
            player.prepare(source);
            prepared = true;
            // Clears the guard so stopPlayer can stop this newly prepared source.
            stopped.set(false);
        }
    }

    /**
     * Adds the listener to this player's listeners
     *
     * @param listener The listener to add
     */
    public void addListener(PlayerStateListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(PlayerStateListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Releases the internal player and the decoders and other resources associated with it.
     */
    public void release() {
        setPeriodicUpdatesStarted(false);
        listeners.clear();
        surface = null;

        player.release();
        updateWakeLock(false);
    }

    // Playback State
    public int getCurrentWindowIndex() {
        return player.getCurrentWindowIndex();
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public long getDuration() {
        return player.getDuration();
    }

    // Maps a renderer type to the index used with the mapped track info and with renderer track
    // types: audio 1, video 2, captions 3, metadata 4, and -1 for anything else.
    public int getRendererType(ExoMedia.RendererType type) {
        switch (type) {
            case AUDIO:
                return 1;

            case VIDEO:
                return 2;

            case CLOSED_CAPTION:
                return 3;

            case METADATA:
                return 4;

            default:
                return -1;
        }
    }

    // Returns null while idle and an empty map when the chooser has no mapped info yet. Otherwise
    // it holds one entry per type whose index is below rendererCount.
    public Map<ExoMedia.RendererType, TrackGroupList> getAvailableRenderers() {
        // Nothing is available while the player is idle
        if (getPlaybackState() == 1) {
            return null;
        }

        Map<ExoMedia.RendererType, TrackGroupList> availableRenderers = new CompactMap<>();
        MappingTrackChooser.MappedInfo trackInfo = trackSelector.getMappedTrackInfo();
        if (trackInfo == null) {
            return availableRenderers;
        }

        ExoMedia.RendererType[] rendererTypes = {ExoMedia.RendererType.AUDIO, ExoMedia.RendererType.VIDEO, ExoMedia.RendererType.CLOSED_CAPTION, ExoMedia.RendererType.METADATA};
        for (ExoMedia.RendererType type : rendererTypes) {
            int exoPlayerIndex = getRendererType(type);
            // Example: with rendererCount 3, audio (1) and video (2) are included, while captions
            // (3) and metadata (4) are left out.
            if (trackInfo.rendererCount > exoPlayerIndex) {
                availableRenderers.put(type, trackInfo.getTrackGroups(exoPlayerIndex));
            }
        }

        return availableRenderers;
    }

    /**
     * @return True if the media is playing
     */
    public boolean isPlaying() {
        // Reflects only the play-when-ready request; the playback state is not consulted.
        return player.getPlayWhenReady();
    }

    /**
     * @see MediaPlayerCore#getPlaybackState()
     */
    public int getPlaybackState() {
        return player.getPlaybackState();
    }

    /**
     * Restarts the player if it is in the idle or the ended state.
     *
     * @return True if the restart action was handled
     */
    public boolean restart() {
        boolean triggered = false;
        switch (getPlaybackState()) {
            case 4:
            case 1:
                // The seek marker pushed by seekTo(0) is wiped when prepareIfNeeded resets the
                // history, provided a source is set.
                seekTo(0);
                setPlayWhenReady(true);
                // Clearing prepared forces prepareIfNeeded to prepare the same source again.
                resetPrepared();
                prepareIfNeeded();
                triggered = true;
                break;

            default:
                /* do nothing */
                break;
        }

        return triggered;
    }

    /**
     * @see MediaPlayerCore#seekTo(long)
     */
    public void seekTo(long time) {
        // Create a temporary state to define seeking state
        player.seekTo(time);
        // Pushes the seeking marker 100, carrying the current play-when-ready flag, so updateState
        // can later recognise the marker followed by 2 and then 3 as a completed seek.
        stateTracker.push(stateTracker.hasPlayWhenReadyFlag(), 100);
    }

    /**
     * Sends a message to the renderer(s) specified by <code>renderType</code>
     *
     * @param renderType   The renderer type to send the message to
     * @param messageType  The message code to send
     * @param message      The object to send in the message
     * @param blockingCall True if the message needs to be handled before returning
     */
    public void sendMessage(int renderType, int messageType, Object message, boolean blockingCall) {
        // Without renderers there is nothing to address, so no message is sent.
        if (renderers.isEmpty()) {
            return;
        }

        List<MediaPlayerCore.Message> messages = new ArrayList<>();
        for (MediaRenderer renderer : renderers) {
            // Each renderer whose track type equals renderType gets its own Message carrying the
            // same payload; if none match, an empty array is still passed to the player.
            if (renderer.getTrackType() == renderType) {
                messages.add(new MediaPlayerCore.Message(renderer, messageType, message));
            }
        }

        if (blockingCall) {
            player.blockingSendMessages(messages.toArray(new MediaPlayerCore.Message[messages.size()]));
        } else {
            player.sendMessages(messages.toArray(new MediaPlayerCore.Message[messages.size()]));
        }

    }

    public void setSourceListener(WindowIndexListener listener) {
        // Setting null stops the ticks; a non-null listener starts them at once, even before
        // playback begins.
        sourceListener = listener;
        setPeriodicUpdatesStarted(sourceListener != null);
    }

    // Ticking starts only when start is true and a source listener exists. Every other
    // combination stops it.
    public final void setPeriodicUpdatesStarted(boolean start) {
        if (!start || sourceListener == null) {
            controlFlow.stop();
        } else {
            controlFlow.start();
        }

    }

    public void setPlayerListener(DrmRequestExecutor listener) {
        // DrmCallbackProxy reads this field at call time, so the DRM request handler can be set
        // after the session manager was built.
        drmCallback = listener;
    }

    public void setMetadataListener(MetadataListener listener) {
        metadataListener = listener;
    }

    public void setRendererEnabled(ExoMedia.RendererType type, int index) {
        int internalRenderType = getRendererType(type);
        MappingTrackChooser.MappedInfo trackInfo = trackSelector.getMappedTrackInfo();

        // No override is set when there is no mapped info yet or when the renderer has no track
        // groups.
        TrackGroupList trackGroups = trackInfo == null ? null : trackInfo.getTrackGroups(internalRenderType);
        if (trackGroups == null || trackGroups.length == 0) {
            return;
        }

        // The override pins the renderer to the single track at index in its first group.
        MappingTrackChooser.TrackOverride override = new MappingTrackChooser.TrackOverride(new FixedSelection.Factory(), 0, new int[]{index});
        trackSelector.setSelectionOverride(internalRenderType, trackGroups, override);

    }

    public void setMediaSource(PlayableSource mediaSource) {
        // A null source leaves the player unprepared, because prepareIfNeeded needs a source.
        source = mediaSource;
        resetPrepared();
        prepareIfNeeded();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        player.setPlayWhenReady(playWhenReady);
        // The wake lock follows the request: it is acquired when playing is requested and released
        // otherwise.
        updateWakeLock(playWhenReady);
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
        // Surface message (1) to the video renderers (2)
        sendMessage(2, 1, surface, false);
    }

    public void clearSurface() {
        if (surface != null) {
            surface.release();
        }

        surface = null;
        // Sent as a blocking message, so the call returns only after the video renderers have
        // handled the null surface.
        sendMessage(2, 1, null, true);
    }

    public void setVideoUri(Uri uri) {
        // A null URI clears the source through setMediaSource(null) instead of building one.
        setMediaSource((uri != null) ? mediaSourceBuilder.createSource(context, handler, uri, bandwidthEstimator) : null);
    }

    public final void updateState() {
        // Determines the current play-back state
        boolean playWhenReady = player.getPlayWhenReady();
        int playbackState = getPlaybackState();
        // The flag bits carry playWhenReady, so a change in either the request or the playback
        // state counts as a new state.
        int currentState = stateTracker.computeState(playWhenReady, playbackState);

        // Determines if the state has changed or not
        if (currentState != stateTracker.currentState()) {
            // Example: playWhenReady true with state 2 gives 0xF0000002, which becomes the newest
            // history entry.
            stateTracker.push(playWhenReady, playbackState);

            // Starts or stops the periodic updates
            if (playbackState == 3) {
                // Periodic updates run while the state is 3 and stop at 1 or 4; other states leave
                // them as they are.
                setPeriodicUpdatesStarted(true);
            } else if (playbackState == 1 || playbackState == 4) {
                setPeriodicUpdatesStarted(false);
            }

            // Notifies the listeners depending on the specific action
            boolean newCompletion = stateTracker.matchesStates(new int[]{100, 2, 3}, true);
            // Each pattern is matched against the newest history entries with the flag bits masked
            // off; a history ending 100, 2, 3 means the seek marker was followed by 2 and then 3.
            newCompletion |= stateTracker.matchesStates(new int[]{2, 100, 3}, true);
            newCompletion |= stateTracker.matchesStates(new int[]{100, 3, 2, 3}, true);
            // Each listener gets the state change first and then, if any pattern matched,
            // onSeekComplete.
            for (PlayerStateListener listener : listeners) {
                listener.onStateChanged(playWhenReady, playbackState);

                if (newCompletion) {
                    listener.onSeekComplete();
                }
            }
        }
    }

    public void resetPrepared() {
        prepared = false;
    }

    public void updateWakeLock(boolean lock) {
        if (wakeLock == null) {
            return;
        }

        if (lock && !wakeLock.isHeld()) {
            // The 1000 ms timeout lets the lock lapse by itself if it is never released; the
            // isHeld checks avoid acquiring twice or releasing a lock that is not held.
            wakeLock.acquire(1000);
        } else if (!lock && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    public void stopPlayer() {
        // getAndSet makes the stop run once per prepare, even when several threads call this
        // together.
        if (!stopped.getAndSet(true)) {
            player.setPlayWhenReady(false);
            player.stop();
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // The reported arguments are not used; updateState reads both values back from the player.
        updateState();
    }

    public class PlaybackControlListener implements PeriodicTask.Listener {
        @Override
        public void onTick() {
            // The listener is read again on each tick, since setSourceListener can clear it while
            // the task is running.
            if (sourceListener != null) {
                sourceListener.onWindowIndexUpdate(getCurrentWindowIndex());
            }
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        for (PlayerStateListener listener : listeners) {
            // Each listener receives this player along with the error.
            listener.onError(this, error);
        }
    }

    // Forwards size changes to every listener, and captions, audio underruns and metadata to their
    // single optional listener. It tracks skipped frames in videoState, and the other callbacks do
    // nothing.
    public class InternalListener implements VideoEventListener, AudioEventListener, CaptionOutput, MetadataOutput {

        @Override
        public void onVideoSizeReported(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            for (PlayerStateListener listener : listeners) {
                listener.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
            }
        }

        @Override
        public void onRenderedFirstFrame(Surface surface) {
        }

        @Override
        public void onVideoDisabled(DecoderStats counters) {
            videoState = 0;
        }

        @Override
        public void onVideoEnabled(DecoderStats counters) {
        }

        @Override
        public void onAudioDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        }

        @Override
        public void onAudioEnabled(DecoderStats counters) {
        }

        @Override
        public void onAudioInputFormatChanged(Format format) {
        }

        @Override
        public void onAudioDisabled(DecoderStats counters) {
        }

        @Override
        public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        }

        @Override
        public void onVideoInputFormatChanged(Format format) {
        }

        @Override
        public void onCues(List<CaptionCue> cues) {
            if (captionListener != null) {
                captionListener.onCaptions(cues);
            }
        }

        @Override
        public void onAudioSinkUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
            if (eventListener != null) {
                eventListener.onAudioUnderrun(bufferSize, bufferSizeMs, elapsedSinceLastFeedMs);
            }
        }

        @Override
        public void onAudioSession(int audioSessionId, long elapsedRealTimeMs) {
        }

        @Override
        public void onFramesSkipped(int skippedFrames) {
            // Overwrites rather than adds, so videoState holds only the latest reported count.
            videoState = skippedFrames;
        }

        @Override
        public void onMetadata(Metadata metadata) {
            if (metadataListener != null) {
                metadataListener.onMetadataReceived(metadata);
            }
        }
    }

    // Only session errors are forwarded, to eventListener when one is set; key events are ignored.
    public class DrmEventForwarder implements DefaultDrmSessionSource.EventListener {

        @Override
        public void onDrmSessionError(Exception error) {
            if (eventListener != null) {
                eventListener.onDrmError(error);
            }
        }

        @Override
        public void onKeysLoaded() {
        }

        @Override
        public void onKeysRestored() {
        }

        @Override
        public void onKeysRemoved() {
        }
    }

    public class DrmCallbackProxy implements DrmRequestExecutor {

        @Override
        public byte[] executeKeyRequest(UUID uuid, MediaDrmBridge.KeyRequest request) throws Exception {
            if (drmCallback != null) {
                return drmCallback.executeKeyRequest(uuid, request);
            }

            // With no request handler set, an empty byte array is returned as the response instead
            // of failing.
            return new byte[0];
        }

        @Override
        public byte[] executeProvisionRequest(UUID uuid, MediaDrmBridge.ProvisionRequest request) throws Exception {
            if (drmCallback != null) {
                return drmCallback.executeProvisionRequest(uuid, request);
            }

            return new byte[0];
        }
    }

    public DrmSessionSource<FrameworkCrypto> createDrmSessionManager() {
        // Only create the session manager for apis >= 18
        if (Build.VERSION.SDK_INT < 18) {
            return null;
        }

        // The same scheme UUID is given to both FrameworkDrm.newInstance and the session source.
        UUID drmSchemeUuid = MediaConstants.DRM_SCHEME_UUID;

        try {
            return new DefaultDrmSessionSource<>(drmSchemeUuid, FrameworkDrm.newInstance(drmSchemeUuid), new DrmCallbackProxy(), null, handler, drmSessionListener);
        } catch (Exception e) {
            // Any failure while building the DRM objects yields null, so the renderers are built
            // without a DRM session manager instead of the constructor failing.
            return null;
        }
    }

    // Keeps the last four distinct states, oldest at index 0 and newest at index 3. Each is stored
    // as the playback state, with 0xF0000000 added when play-when-ready was set.
    public static class PlaybackStateTracker {
        /**
         * Starts as four idle entries, the same values reset writes back.
         */
        public int[] states = new int[]{1, 1, 1, 1};

        public int currentState() {
            return states[3];
        }

        public boolean hasPlayWhenReadyFlag() {
            // Checks the flag bits of the newest entry only.
            return (states[3] & 0xF0000000) != 0;
        }

        /**
         * Compares the states provided to the current states
         *
         * @param other    The state to compare
         * @param strictPW True if the playWhenReady value needs to be strictly compared. In this
         *                 case the expected state and current state must be an exact match
         * @return True if the states match
         */
        public boolean matchesStates(int[] other, boolean strictPW) {
            int mask = 0xFFFFFFFF;
            boolean matches = true;
            // With strictPW true the top four flag bits are cleared on both sides, so 0xF0000003
            // matches 3.
            if (strictPW) {
                // Removes the playWhenReady flag bits
                mask = 0x0FFFFFFF;
            }

            // other must have at most four entries, or startIndex goes negative and the array read
            // fails; three entries compare against states 1 to 3.
            int startIndex = states.length - other.length;
            for (int i = startIndex; i < states.length; i++) {
                matches &= (states[i] & mask) == (other[i - startIndex] & mask);
            }

            return matches;
        }

        public void reset() {
            for (int i = 0; i < states.length; i++) {
                states[i] = 1;
            }
        }

        public void push(boolean playWhenReady, int playbackState) {
            int computedState = computeState(playWhenReady, playbackState);

            // If the new state matches the previous state, we ignore the entry in the tracker
            if (states[3] == computedState) {
                // A repeat of the newest state is dropped, so the history records only changes.
                return;
            }

            // Shifts every entry one slot older, dropping the oldest at index 0.
            states[0] = states[1];
            states[1] = states[2];
            states[2] = states[3];
            states[3] = computedState;
        }

        /**
         * Example: computeState(true, 3) returns 0xF0000003 and computeState(false, 3) returns 3.
         */
        public int computeState(boolean playWhenReady, int playbackState) {
            // Sets the play-when-ready flag in the high bits
            return (playWhenReady ? 0xF0000000 : 0) | playbackState;
        }
    }

}
