/*
 * Tests library classes that carry logic of their own. These are ExoMediaPlayer's state
 * forwarding, seek and track choice, OkHttpClientConfig built from its Builder, and
 * CryptoInfoHolder's hand-over to MediaCodec.CryptoInfo. It also covers DeviceQuirks' manufacturer
 * and television checks, and JsonCallbackHandler completing a SettableResult. Each test builds its
 * object directly and drives it through its fields and calls. Main-looper idling lets the player's
 * queued work run before the recorded events are compared.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Looper;

import com.devbrackets.android.exomedia.ExoMedia;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.gms.internal.ads.zzamh;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/** The given library pieces that carry logic of their own, run on their stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

    @Test
    public void exoMediaPlayerTracksStatesForwardsThemAndPicksTracks() {
        ExoMediaPlayer player = new ExoMediaPlayer(RuntimeEnvironment.getApplication());
        List<String> events = new ArrayList<>();
        // The listener records each callback as a string, so the whole order of state changes,
        // seek and error can be compared as one list.
        player.addListener(new PlayerStateListener() {
            public void onStateChanged(boolean playWhenReady, int state) {
                events.add(playWhenReady + ":" + state);
            }

            public void onError(ExoMediaPlayer p, Exception e) {
                events.add("error");
            }

            public void onVideoSizeChanged(int w, int h, int rotation, float ratio) {
            }

            public void onSeekComplete() {
                events.add("seek");
            }
        });
        player.setVideoUri(Uri.parse("file:///clip.mp4"));
        player.setPlayWhenReady(true);
        // Runs whatever the player queued on the main looper so far, so its state reports land in
        // events before the seek starts.
        shadowOf(Looper.getMainLooper()).idle();
        player.seekTo(5000);
        shadowOf(Looper.getMainLooper()).idle();
        // the same state reported again is no change
        player.onPlayerStateChanged(true, 3);
        // The error reaches the listener's onError and adds the final entry.
        player.onPlayerError(ExoPlaybackException.createForUnexpected(new RuntimeException()));

        assertTrue(player.isPlaying());
        assertEquals(5000, player.getCurrentPosition());
        // The trace shows loading and play going through states 1, 2 and 3, then the seek dropping
        // to 2 and returning to 3 before onSeekComplete. The repeated state 3 added nothing.
        assertEquals(Arrays.asList("true:1", "true:2", "true:3", "true:2", "true:3", "seek", "error"), events);

        // a renderer's track is picked in its first group
        player.trackSelector.mappedInfo = new MappingTrackChooser.MappedInfo(new TrackGroupList[]{
                new TrackGroupList(), new TrackGroupList("a", "b"), new TrackGroupList(), new TrackGroupList()});
        // Asks for track 1 of the audio renderer. Renderer 1's group list is the only non-empty
        // one, holding a and b, and the override stored under key 1 points at group 0, track 1.
        player.setRendererEnabled(ExoMedia.RendererType.AUDIO, 1);
        MappingTrackChooser.TrackOverride override = player.trackSelector.overrides.get(1);
        assertEquals(0, override.groupIndex);
        assertArrayEquals(new int[]{1}, override.tracks);
    }

    @Test
    public void okHttpClientConfigIsBuiltFromItsBuilder() {
        OkHttpClientConfig.Builder builder = new OkHttpClientConfig.Builder();
        HttpInterceptor interceptor = new HttpInterceptor() {
        };
        builder.interceptors.add(interceptor);
        builder.readTimeout = 3000;
        builder.internalCache = new ResponseCache();
        builder.internalCache.internal = new InternalResponseCache() {
        };
        // The config takes the builder's state at this moment: the interceptor added next must not
        // show up in it, so getInterceptors cannot share the builder's live list.
        OkHttpClientConfig config = new OkHttpClientConfig(builder);
        builder.interceptors.add(new HttpInterceptor() {
        });

        assertEquals(Collections.singletonList(interceptor), config.getInterceptors());
        assertEquals(3000, config.getReadTimeout());
        // getCache hands back the inner InternalResponseCache, not the ResponseCache wrapper set
        // on the builder.
        assertSame(builder.internalCache.internal, config.getCache());
        assertNotNull(config.getSslSocketFactory());
        assertNotNull(config.certificateChainCleaner);
        // One certificate chain cleaner instance is shared between the config and its certificate
        // pinner.
        assertSame(config.certificateChainCleaner, config.getCertificatePinner().chainCleaner);

        builder.connectionSpecs = Collections.singletonList(TlsConnectionSpec.CLEARTEXT);
        // With only the cleartext spec no SSL socket factory is made, so it comes back null.
        assertNull(new OkHttpClientConfig(builder).getSslSocketFactory());
    }

    @Test
    public void cryptoInfoHolderSetReachesTheFrameworkCryptoInfo() {
        CryptoInfoHolder holder = new CryptoInfoHolder();
        int[] clear = {1, 2};
        int[] encrypted = {3, 4};
        byte[] key = {5};
        byte[] iv = {6};
        // The arguments are numSubSamples, clear and encrypted byte counts, key, iv and mode, then
        // the pattern's encrypt and skip block counts.
        holder.set(2, clear, encrypted, key, iv, MediaCodec.CRYPTO_MODE_AES_CBC, 1, 9);

        MediaCodec.CryptoInfo info = holder.getFrameworkCryptoInfo();
        assertEquals(2, info.numSubSamples);
        // assertSame proves the arrays reach CryptoInfo by reference, not as copies.
        assertSame(clear, info.numBytesOfClearData);
        assertSame(encrypted, info.numBytesOfEncryptedData);
        assertSame(key, info.key);
        assertSame(iv, info.iv);
        assertEquals(MediaCodec.CRYPTO_MODE_AES_CBC, info.mode);
        assertEquals(1, info.getPattern().getEncryptBlocks());
        assertEquals(9, info.getPattern().getSkipBlocks());
    }

    @Test
    public void deviceQuirksListManufacturerAndSeeTelevision() {
        DeviceQuirks quirks = new DeviceQuirks();
        // ShadowBuild sets Build.MANUFACTURER; isListedDevice matches it against
        // nonCompatibleDevices, here once with a listed name and once with an unlisted one.
        ShadowBuild.setManufacturer("AMAZON");
        assertTrue(quirks.isListedDevice(DeviceQuirks.nonCompatibleDevices));
        ShadowBuild.setManufacturer("Google");
        assertFalse(quirks.isListedDevice(DeviceQuirks.nonCompatibleDevices));

        Context context = RuntimeEnvironment.getApplication();
        assertFalse(quirks.isTelevision(context));
        // isTelevision follows UiModeManager's current mode type, so setting it to television
        // flips the result.
        shadowOf((UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE))
                .setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        assertTrue(quirks.isTelevision(context));
    }

    @Test
    public void jsonCallbackHandlerCompletesItsResultAndAlwaysFinishes() throws Exception {
        int[] finished = {0};
        // The task's parser takes the id string out of the received JSON, and that string
        // completes the SettableResult.
        JsonRequestTask task = new JsonRequestTask(json -> json.getString("id"));
        SettableResult<Object> parsed = new SettableResult<>();
        new JsonCallbackHandler(task, () -> finished[0]++, parsed).onJsonReceived(new JSONObject("{\"id\":\"a\"}"));
        assertEquals("a", parsed.get());

        SettableResult<Object> unparsable = new SettableResult<>();
        // An object without id makes the parser throw a JSONException, which becomes the result's
        // failure cause.
        new JsonCallbackHandler(task, () -> finished[0]++, unparsable).onJsonReceived(new JSONObject());
        assertTrue(failure(unparsable) instanceof JSONException);

        SettableResult<Object> text = new SettableResult<>();
        // A plain string reply fails the result with a zzamh whose message is that string.
        new JsonCallbackHandler(task, () -> finished[0]++, text).onStringReceived("busy");
        assertTrue(failure(text) instanceof zzamh);
        assertEquals("busy", failure(text).getMessage());
        // The finish callback ran once per handler: on the success and on both failures.
        assertEquals(3, finished[0]);
    }

    /**
     * Returns the cause a result failed with, unwrapping the ExecutionException that get throws,
     * or null when get succeeds.
     */
    private static Throwable failure(SettableResult<Object> result) throws InterruptedException {
        try {
            result.get();
            return null;
        } catch (ExecutionException e) {
            return e.getCause();
        }
    }
}
