/*
 * Drives the app's screens under Robolectric and checks how they use third-party libraries: the
 * image loader's setup, SweetAlert confirm and choice dialogs, thumbnails for added or saved
 * clips, and the cropper's edge coordinates turned into video pixels. Real clips are made by the
 * ffmpeg binary at /usr/bin/ffmpeg, and ffprobe reads back one output size, so both tools must be
 * installed there. Robolectric's media shadows do not read the files, so each test registers a
 * clip's duration, size or frame with them separately. Work that finishes off the main thread is
 * waited for with await, which polls the main looper.
 */
package com.talmedex.video.jodne.wala.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.edmodo.cropper.cropwindow.edge.Edge;
import com.nostra13.universalimageloader.core.ImageLoader;

import global.videojodanevalaapp.MyCreationActivity;
import global.videojodanevalaapp.R;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import unnamed.AppConfig;

/** The served libraries at work: UIL set up, SweetAlert choices, Glide thumbnails, the cropper's box. */
@RunWith(RobolectricTestRunner.class)
public class LibrariesTest {

    /**
     * Each test gets a fresh folder that is deleted afterwards, so clips made in one test never
     * reach another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A 1 s, 64x48 clip. */
    private static File clip(File file) throws Exception {
        // The exit code must be 0, and waitFor blocks until the file is written; -y lets ffmpeg
        // overwrite the empty file that newFile has already created.
        assertEquals(0, new ProcessBuilder("/usr/bin/ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
                "testsrc=size=64x48:rate=10:duration=1", "-pix_fmt", "yuv420p", file.getPath()).inheritIO().start().waitFor());
        return file;
    }

    /** Runs the main looper until done, for at most 15 s. */
    private static void await(BooleanSupplier done) throws Exception {
        // Each round advances looper time by 50 ms and also sleeps 20 ms of real time, so
        // background threads can finish and post back: 300 rounds give 15 s of looper time and
        // about 21 s of wall time at most.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // If the condition is still false after the last round, the test fails here instead of
        // going on.
        assertTrue(done.getAsBoolean());
    }

    /** The frame Robolectric's metadata reader gives for any opened video. */
    private static Bitmap frame() {
        // Every file descriptor maps to the same key, so any clip the app opens through a
        // descriptor finds the frame registered below.
        DataSource.setFileDescriptorTransform((fd, offset) -> "video");
        Bitmap frame = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        // The frame is 8 pixels wide, which the tests compare against to tell it apart from a
        // frame decoded from the real clip.
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource("video"), 1, frame);
        return frame;
    }

    @Test
    public void editorSetsUpTheImageLoaderAsksBeforeALongCompressAndMirrorsAsChosen() throws Exception {
        // The singleton is already set up, so it is destroyed first; the later isInited check then
        // shows that building the editor sets it up again.
        assertTrue(ImageLoader.getInstance().isInited());
        ImageLoader.getInstance().destroy();
        MainactActivity act = Robolectric.buildActivity(MainactActivity.class).setup().get();
        assertTrue(ImageLoader.getInstance().isInited());

        String video = clip(tmp.newFile("in.mp4")).getPath();
        // Sends the result the picker would return, with the generated clip under both path
        // extras.
        act.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("VIDEOPATH", video).putExtra("REALVIDEOPATH", video));
        // The player shadow is told the clip lasts 240000 ms (4 minutes), far longer than the real
        // 1 s, so the compress tap below meets a long video.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(240000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(video);
        player.prepare();
        // Calls the VideoView's prepared listener by hand with this player, so the editor reads
        // the 240 s duration.
        shadowOf(act.videoView).getOnPreparedListener().onPrepared(player);

        act.findViewById(R.id.iv_compress_video).performClick();
        SweetAlertDialog ask = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals("It will take some time. Are you sure?", ask.getTitleText());
        // The dialog is dismissed rather than confirmed, so no compression starts.
        ask.dismiss();

        // Clears the intents queued so far, so the next one peeked is the one the mirror job
        // starts.
        shadowOf(act).clearNextStartedActivities();
        act.findViewById(R.id.iv_mirror_video).performClick();
        // In the choice dialog, the cancel button carries the Horizontal option.
        Button horizontal = ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.cancel_button);
        assertEquals("Horizontal", horizontal.getText().toString());
        horizontal.performClick();
        // Mirroring finishes off the main thread; the test waits until the editor starts its next
        // screen.
        await(() -> shadowOf(act).peekNextStartedActivity() != null);
        // The started screen's FILENAME extra names the output file inside the app's output folder
        // on external storage.
        File out = new File(Environment.getExternalStorageDirectory(),
                AppConfig.outputFolder + "/" + shadowOf(act).getNextStartedActivity().getStringExtra("FILENAME"));
        Process probe = new ProcessBuilder("/usr/bin/ffprobe", "-v", "error", "-select_streams", "v",
                "-show_entries", "stream=width,height", "-of", "csv=p=0", out.getPath()).start();
        // The expected 128,48 is the 64x48 input with its width doubled and its height kept.
        assertEquals("128,48", new String(probe.getInputStream().readAllBytes()).trim());
    }

    @Test
    public void mergeScreenShowsAFrameOfEachAddedClip() throws Exception {
        // The frame is registered before the screen opens, so the lookup for every added clip
        // finds it.
        Bitmap frame = frame();
        MergeVideoActivity act = Robolectric.buildActivity(MergeVideoActivity.class,
                new Intent().putExtra("MODE", "concat")).setup().get();
        for (String name : new String[]{"a.mp4", "b.mp4"}) {
            // Each add tap starts a picker for result; answering it with a file URI adds that
            // clip.
            act.findViewById(R.id.iv_add_end).performClick();
            shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(clip(tmp.newFile(name)))));
        }
        // One thumbnail view is expected per added clip.
        assertEquals(2, act.thumbnailLayout.getChildCount());
        for (int i = 0; i < 2; i++) {
            ImageView thumb = act.thumbnailLayout.getChildAt(i).findViewById(R.id.iv_myimages);
            await(() -> thumb.getDrawable() != null);
            // A width of 8 matches the registered frame, so the thumbnail came from the metadata
            // reader.
            assertEquals(frame.getWidth(), ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth());
        }
    }

    @Test
    public void myCreationLoadsAThumbnailForTheVideo() throws Exception {
        // Only the registration matters here; the returned frame is not needed.
        frame();
        // The album folder is created first so ffmpeg can write the clip straight into it.
        MyCreationActivity.outputDir.mkdirs();
        clip(new File(MyCreationActivity.outputDir, "thumb.mp4"));
        MyCreationActivity act = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        // The list fills asynchronously, so the test waits for both the adapter and at least one
        // row.
        await(() -> act.adapter != null && act.albumList.getChildCount() > 0);
        ImageView thumb = act.albumList.getChildAt(0).findViewById(R.id.list_item_video_thumb);
        await(() -> thumb.getDrawable() != null);
    }

    @Test
    public void cropBoxIsTurnedIntoVideoPixels() throws Exception {
        File video = clip(tmp.newFile("crop.mp4"));
        // Duration 1000 ms and size 64x48 are registered to match the real clip.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
        CropVideoActivity act = Robolectric.buildActivity(CropVideoActivity.class,
                new Intent().putExtra("VIDEOPATH", video.getPath())).setup().get();
        // Waits for layout to give the crop view a size and for the activity to read the 64-pixel
        // width.
        await(() -> act.cropView.getWidth() > 0 && act.videoWidth == 64);
        float w = act.cropView.getWidth(), h = act.cropView.getHeight();
        // The edges are static values in the cropper library, so setting them here moves the box
        // that the activity reads.
        Edge.LEFT.setCoordinate(w / 4);
        Edge.RIGHT.setCoordinate(w * 3 / 4);
        Edge.TOP.setCoordinate(h / 2);
        Edge.BOTTOM.setCoordinate(h);

        // The box runs from a quarter to three quarters of the width and over the lower half of
        // the height; on a 64x48 video that gives 64/4=16, 64*3/4=48, 48/2=24 and 48.
        act.calculateCropRect();

        // The delta of 1 allows for rounding when view coordinates are scaled to pixels.
        assertEquals(16, act.cropLeftPx, 1);
        assertEquals(48, act.cropRightPx, 1);
        assertEquals(24, act.cropTopPx, 1);
        assertEquals(48, act.cropBottomPx, 1);
    }
}
