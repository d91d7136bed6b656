/*
 * Opens the trim, crop, saved-video and editor screens on media made by ffmpeg, and checks
 * durations, trim points moved by wheel drags, the crop frame's size, playback after leaving and
 * returning, and the size of a cropped image. Robolectric's player and metadata reader do not
 * decode files, so clip writes a 2 s 160x120 video and also registers that duration and size with
 * their shadows. open and leaveAndReturn idle the main looper afterwards, so work those steps
 * posted has run before any assertion.
 */
package com.talmedex.video.jodne.wala.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import global.videojodanevalaapp.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import unnamed.AppConfig;
import unnamed.ImageCropActivity;
import unnamed.TimeFormatter;

/** The player screens and the image cropper, on media made by ffmpeg at test time. */
@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A 2 s, 160x120 clip; Robolectric's player and metadata reader are told what it holds. */
    private static File clip(File file) throws Exception {
        // Makes ten frames per second for 2 s of the generated test pattern.
        ffmpeg("testsrc=duration=2:size=160x120:rate=10", "-pix_fmt", "yuv420p", file.getPath());
        // These 2000 ms are what the screens later show as their seek bar maximum.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "160");
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "120");
        return file;
    }

    private static void ffmpeg(String source, String... out) throws Exception {
        // lavfi turns the source string into a generated input, and -y overwrites an existing
        // output such as a file from newFile; the caller's arguments follow as output options and
        // the path.
        List<String> cmd = new ArrayList<>(List.of("/usr/bin/ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", source));
        cmd.addAll(List.of(out));
        assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs create, start and resume, and the idle that follows runs anything those steps
        // posted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Drags a finger across the view through the given x positions. */
    private static void drag(View view, float... xs) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xs.length; i++) {
            // The first position is the down, the last is the up, and any between are moves; with
            // a single position only a down is sent.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Events are 10 ms apart, all at y = 5, with no modifier keys.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, xs[i], 5, 0));
        }
    }

    @Test
    public void trimScreenTakesTheDurationMovesTheStartBy200msAndPlaysAgainOnReturn() throws Exception {
        File video = clip(tmp.newFile("in.mp4"));
        ActivityController<TrimVideoActivity> screen = Robolectric.buildActivity(TrimVideoActivity.class,
                new Intent().putExtra("VIDEOPATH", video.getPath())).setup();
        TrimVideoActivity trim = screen.get();
        shadowOf(Looper.getMainLooper()).idle();

        // Both the seek bar's maximum and the timeline's maximum equal the registered 2000 ms.
        assertEquals(2000, trim.rangeSeekBar.getSelectedMaxValue(), 0);
        assertEquals(2000, trim.timeLine.getMax(), 0);
        assertEquals(View.VISIBLE, trim.videoControlScroll.getVisibility());

        // three steps one way move the start 600 ms later, one step back 200 ms earlier
        drag(trim.startWheel, 100, 120, 140, 160, 140, 140);
        // Starting from 0, a 600 ms move one way and a 200 ms move back give 400 ms.
        assertEquals(400, trim.rangeSeekBar.getSelectedMinValue(), 0);
        assertEquals("Start : " + TimeFormatter.format(400), trim.startTimeText.getText().toString());
        // five turns of a fraction of a degree the same way each move the end 200 ms earlier
        drag(trim.endWheel, 100, 99, 98, 97, 96, 95, 95);
        // Starting from 2000, five steps of 200 ms earlier give 1000.
        assertEquals(1000, trim.rangeSeekBar.getSelectedMaxValue(), 0);

        // Playback must still start after the full cycle from pause to resume.
        leaveAndReturn(screen);
        trim.playButton.performClick();
        assertTrue(trim.videoView.isPlaying());
    }

    /** The user leaves the app and comes back to the screen. */
    private static void leaveAndReturn(ActivityController<?> screen) {
        // Leaving is pause then stop; coming back is restart, start and resume, in that order.
        screen.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cropScreenTakesTheDurationFitsTheCropperAndPlaysAgainOnReturn() throws Exception {
        File video = clip(tmp.newFile("in.mp4"));
        ActivityController<CropVideoActivity> screen = Robolectric.buildActivity(CropVideoActivity.class,
                new Intent().putExtra("VIDEOPATH", video.getPath())).setup();
        CropVideoActivity crop = screen.get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2000, crop.rangeSeekBar.getSelectedMaxValue(), 0);
        assertEquals(2000, crop.timeLine.getMax(), 0);
        // The frame fills maxCropSize in width and scales its height by 120/160 in integer
        // arithmetic; for example, a maxCropSize of 400 gives 300.
        assertEquals(crop.maxCropSize, crop.cropLayoutParams.width);
        assertEquals(crop.maxCropSize * 120 / 160, crop.cropLayoutParams.height);

        leaveAndReturn(screen);
        crop.playButton.performClick();
        assertTrue(crop.videoView.isPlaying());
    }

    @Test
    public void savedScreenPlaysTheSavedFile() throws Exception {
        // The saved screen looks up FILENAME in this folder on external storage, so the clip is
        // written there.
        File dir = new File(Environment.getExternalStorageDirectory(), AppConfig.outputFolder);
        dir.mkdirs();
        File video = clip(new File(dir, "saved.mp4"));
        List<MediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer created from here on is recorded, so the test can find the one the
        // screen plays.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        open(SavedActivity.class, new Intent().putExtra("FILENAME", "saved.mp4"));

        // Passes if any recorded player is playing and its data source is the saved file.
        assertTrue(players.stream().anyMatch(p -> p.isPlaying()
                && DataSource.toDataSource(video.getPath()).equals(shadowOf(p).getDataSource())));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imagePickedInTheEditorComesBackCroppedAndShows() throws Exception {
        File picture = tmp.newFile("picture.png");
        // Writes a single red 960x640 frame as a PNG.
        ffmpeg("color=c=red:s=960x640", "-frames:v", "1", picture.getPath());
        MainactActivity editor = open(MainactActivity.class, new Intent());
        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowActivity editorShadow = shadowOf(editor);

        editor.findViewById(R.id.iv_gallery).performClick();
        // Answering the gallery request with the picture's file URI makes the editor start the
        // cropper for result.
        editorShadow.receiveResult(editorShadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult cropRequest = editorShadow.getNextStartedActivityForResult();
        // The editor's crop request uses code 69, and the result below is delivered against this
        // same request.
        assertEquals(69, cropRequest.requestCode);
        Activity cropper = open(ImageCropActivity.class, cropRequest.intent);
        // The first child of the content view is the cropper's layout; its second child is the
        // button the test taps to confirm.
        ViewGroup screen = (ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0);
        ((Button) screen.getChildAt(1)).performClick();
        // Gives the editor the cropper's result code and intent as the crop result.
        editorShadow.receiveResult(cropRequest.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        Bitmap written;
        // The editor writes the cropped image to cropped.png in its cache folder.
        try (InputStream in = new FileInputStream(new File(editor.getCacheDir(), "cropped.png"))) {
            written = BitmapFactory.decodeStream(in);
        }
        // The 960x640 picture comes back as 480x320, half its size on each side.
        assertEquals(480, written.getWidth());
        assertEquals(320, written.getHeight());
        assertNotNull(editor.tempImageView.getDrawable());
    }
}
