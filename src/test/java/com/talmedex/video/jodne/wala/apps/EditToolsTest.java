/*
 * Runs each editing screen under Robolectric on tiny clips that ffmpeg makes once for the class,
 * then checks the output with ffprobe and, for reverse, by comparing frames. Each test builds a
 * screen and calls its edit method. It then idles the main looper until the screen starts
 * SavedActivity and reads the output file named by that intent's FILENAME extra. ffmpeg and
 * ffprobe must be on the path.
 */
package com.talmedex.video.jodne.wala.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;

import global.videojodanevalaapp.R;

import java.io.File;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import unnamed.AppConfig;

/** Each editing tool, on tiny clips made here with ffmpeg, checked with ffprobe. */
@RunWith(RobolectricTestRunner.class)
public class EditToolsTest {
    /**
     * One folder for the whole class, made before makeClips and removed after the last test.
     */
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    static String two, three, mute, mp3;

    @BeforeClass
    public static void makeClips() throws Exception {
        // two and three carry a sine sound track and mute has none; all are 160x120 at 15 frames
        // per second.
        two = clip("two.mp4", "2", true);
        three = clip("three.mp4", "3", true);
        mute = clip("mute.mp4", "2", false);
        mp3 = new File(tmp.getRoot(), "tone.mp3").getPath();
        // A one-second 880 Hz tone used as the added sound.
        run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=880", "-t", "1", mp3);
    }

    /** Lets Robolectric's player and metadata reader know the clips, as a device would. */
    @Before
    public void registerClips() {
        for (String c : new String[]{two, three, mute}) {
            // Robolectric does not read real media, so each clip is given a 2000 ms length and no
            // preparation delay here.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(c), new ShadowMediaPlayer.MediaInfo(2000, 0));
            // Values are strings, as the real retriever returns them.
            ShadowMediaMetadataRetriever.addMetadata(c, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "160");
            ShadowMediaMetadataRetriever.addMetadata(c, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "120");
        }
    }

    static String clip(String name, String seconds, boolean sound) throws Exception {
        String out = new File(tmp.getRoot(), name).getPath();
        // -crf 12 makes a high-quality, large source, which gives the compress checks room to
        // shrink it.
        run(sound ? new String[]{"ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=15", "-f", "lavfi",
                "-i", "sine", "-t", seconds, "-crf", "12", "-pix_fmt", "yuv420p", out}
                : new String[]{"ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=15", "-t", seconds,
                "-pix_fmt", "yuv420p", out});
        return out;
    }

    static byte[] run(String... cmd) throws Exception {
        // stderr is thrown away so it cannot fill a pipe and stall the process; only stdout is
        // returned.
        Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        byte[] out = p.getInputStream().readAllBytes();
        // A non-zero exit fails the test.
        assertEquals(0, p.waitFor());
        return out;
    }

    /** Asserts the streams ("video,W,H audio") and the length in seconds of a media file. */
    static void assertMedia(File f, String streams, double seconds) throws Exception {
        // With csv=p=0, each stream prints one line such as "video,160,120" or "audio" and then
        // the format's duration follows. Splitting on whitespace puts the duration last.
        String[] w = new String(run("ffprobe", "-v", "error", "-show_entries", "stream=codec_type,width,height:format=duration",
                "-of", "csv=p=0", f.getPath())).trim().split("\\s+");
        assertEquals(streams, String.join(" ", Arrays.copyOf(w, w.length - 1)));
        // Lengths may differ by up to 0.25 s.
        assertEquals(seconds, Double.parseDouble(w[w.length - 1]), 0.25);
    }

    /** Mean difference between two grey frames, one at time a of x and one at b of y, 0 to 255. */
    static double diff(String x, double a, String y, double b) throws Exception {
        // One frame at the seek time, as raw 8-bit grey (one byte per pixel), written to stdout.
        byte[] p = run("ffmpeg", "-v", "error", "-ss", "" + a, "-i", x, "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "gray", "-");
        byte[] q = run("ffmpeg", "-v", "error", "-ss", "" + b, "-i", y, "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "gray", "-");
        double sum = 0;
        // & 255 reads Java's signed bytes as 0 to 255.
        for (int i = 0; i < p.length; i++) sum += Math.abs((p[i] & 255) - (q[i] & 255));
        return sum / p.length;
    }

    /** Idles the main looper until done, for at most 30 s. */
    static void await(BooleanSupplier done) throws Exception {
        // 600 rounds of 50 ms make the 30 s cap; each idle runs work posted to the main thread by
        // background threads.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One last idle runs whatever was posted as the wait ended.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the screen to open SavedActivity and returns the output file it names. */
    static File saved(Activity act) throws Exception {
        // peek leaves the intent in place and get then removes it, so a second saved call waits
        // for a new screen.
        await(() -> shadowOf(act).peekNextStartedActivity() != null);
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(SavedActivity.class.getName(), next.getComponent().getClassName());
        return new File(Environment.getExternalStorageDirectory(), AppConfig.outputFolder + "/" + next.getStringExtra("FILENAME"));
    }

    static MainactActivity editor(String video) {
        // Granted before the activity is built, so the permission is there from its first
        // lifecycle call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        MainactActivity act = Robolectric.buildActivity(MainactActivity.class).setup().get();
        act.videoPath = video;
        return act;
    }

    @Test
    public void trimKeepsTheRange() throws Exception {
        TrimVideoActivity act = Robolectric.buildActivity(TrimVideoActivity.class,
                new Intent().putExtra("VIDEOPATH", three)).setup().get();
        // The expected lengths, 2 here and 1.5 in the crop test, match the third argument.
        act.trimVideo(three, 0.5f, 2f);
        assertMedia(saved(act), "video,160,120 audio", 2);
        // The progress dialog must be closed once the file is saved.
        assertFalse(act.progressDialog.isShowing());
    }

    @Test
    public void cropKeepsTheBoxAndRange() throws Exception {
        CropVideoActivity act = Robolectric.buildActivity(CropVideoActivity.class,
                new Intent().putExtra("VIDEOPATH", three)).setup().get();
        act.trimVideo(three, 1f, 1.5f);
        File out = saved(act);
        // The expected size comes from the screen's own cropWidth and cropHeight, so the check
        // follows whatever box the screen chose.
        assertMedia(out, "video," + act.cropWidth + "," + act.cropHeight + " audio", 1.5);
    }

    MergeVideoActivity merge(String mode, String... clips) throws Exception {
        MergeVideoActivity act = Robolectric.buildActivity(MergeVideoActivity.class,
                new Intent().putExtra("MODE", mode)).setup().get();
        // The clips are joined in the order added here.
        act.videoPaths.addAll(Arrays.asList(clips));
        act.mergeVideos();
        Dialog wait = act.processDialog;
        // Waits for a dialog other than the wait dialog to show, then presses its OK button before
        // the output is looked up.
        await(() -> ShadowDialog.getLatestDialog() != wait && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(wait.isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        return act;
    }

    @Test
    public void mergeJoinsInOrderSideBySideAndInAGridAndCompresses() throws Exception {
        MergeVideoActivity act = merge("concat", two, three);
        File joined = saved(act);
        // 2 s and 3 s joined give 5 s, in a 1280x720 frame although the clips are 160x120.
        assertMedia(joined, "video,1280,720 audio", 5);
        act.compressVideo(joined.getPath());
        Dialog wait = act.processDialog;
        await(() -> ShadowDialog.getLatestDialog() != wait && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        File small = saved(act);
        assertMedia(small, "video,1280,720 audio", 5);
        // The compressed copy must be smaller than the joined file.
        assertTrue(small.length() < joined.length());
        // Two 160-wide clips side by side give 320x120; the grid of four gives 320x240. Both last
        // 3 s.
        assertMedia(saved(merge("side", two, three)), "video,320,120 audio", 3);
        assertMedia(saved(merge("grid", two, three, mute, two)), "video,320,240 audio", 3);
    }

    @Test
    public void rotateTurnsTheFrame() throws Exception {
        MainactActivity act = editor(two);
        act.rotateVideo(90);
        // A 90-degree turn swaps the sides: 160x120 becomes 120x160.
        assertMedia(saved(act), "video,120,160 audio", 2);
    }

    @Test
    public void reversePlaysBackwards() throws Exception {
        MainactActivity act = editor(two);
        act.reverseVideo();
        File out = saved(act);
        assertMedia(out, "video,160,120 audio", 2);
        // The output's first frame must look more like the source at 1.9 s than at 0 s, as a
        // backwards clip does.
        assertTrue(diff(out.getPath(), 0, two, 1.9) < diff(out.getPath(), 0, two, 0));
    }

    @Test
    public void fastAndSlowChangeTheLength() throws Exception {
        MainactActivity act = editor(three);
        act.changeSpeed(2);
        // Speed 2 halves 3 s to 1.5 and speed 0.5 doubles it to 6; each saved call takes the next
        // started screen.
        assertMedia(saved(act), "video,160,120 audio", 1.5);
        act.changeSpeed(0.5f);
        assertMedia(saved(act), "video,160,120 audio", 6);
    }

    @Test
    public void extractAudioWritesMp3Alone() throws Exception {
        MainactActivity act = editor(two);
        act.extractAudio();
        File out = saved(act);
        assertTrue(out.getName().endsWith(".mp3"));
        // Just one audio stream: the picture is dropped.
        assertMedia(out, "audio", 2);
    }

    @Test
    public void compressWritesASmallerFile() throws Exception {
        MainactActivity act = editor(two);
        act.compressVideo();
        // The first dialog shown after the wait dialog is passed with OK before the file is
        // written.
        await(() -> ShadowDialog.getLatestDialog() != act.waitDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        File out = saved(act);
        assertMedia(out, "video,160,120 audio", 2);
        // The output must be smaller than the large -crf 12 source.
        assertTrue(out.length() < new File(two).length());
    }

    @Test
    public void addAudioLaysTheSoundUnderTheVideo() throws Exception {
        MainactActivity act = editor(mute);
        // The mute clip gets the one-second tone, and the result keeps the video's 2 s length.
        act.addAudioToVideo(mp3);
        assertMedia(saved(act), "video,160,120 audio", 2);
    }

    @Test
    public void brokenInputFailsAndClosesTheWaitDialog() throws Exception {
        MainactActivity act = editor(new File(tmp.getRoot(), "missing.mp4").getPath());
        act.rotateVideo(90);
        // The wait dialog is open straight after the call and must close once the failure is
        // handled.
        assertTrue(act.waitDialog.isShowing());
        await(() -> !act.waitDialog.isShowing());
        assertFalse(act.waitDialog.isShowing());
        // A failed edit starts no SavedActivity.
        assertNull(shadowOf(act).getNextStartedActivity());
    }
}
