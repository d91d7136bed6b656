/*
 * Fills the album folder with two short ffmpeg clips, opens the album screen, deletes the first
 * listed entry, shares the remaining one and plays it. The list is polled until its adapter
 * appears, then measured and laid out at 480x800 so view holders exist for both rows. File names
 * are taken from the row titles, and the second row's holder keeps being used after the delete has
 * removed the first.
 */
package global.videojodanevalaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

/** The album: saved videos are found, listed, shared, deleted and played. */
@RunWith(RobolectricTestRunner.class)
public class MyCreationTest {

    @Test
    public void savedVideosAreListedSharedAndTheOneLeftAfterADeletePlays() throws Exception {
        for (String name : new String[]{"clip.mp4", "other.mp4"}) {
            File video = new File(MyCreationActivity.outputDir, name);
            video.getParentFile().mkdirs();
            // Half a second of a 32x32 red frame keeps each clip small.
            Process ffmpeg = new ProcessBuilder("/usr/bin/ffmpeg", "-v", "error", "-y", "-f", "lavfi",
                    "-i", "color=c=red:s=32x32:d=0.5", "-pix_fmt", "yuv420p", video.getPath()).inheritIO().start();
            assertEquals(0, ffmpeg.waitFor());
        }

        MyCreationActivity activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        // Up to 300 rounds of 10 ms sleep plus a looper idle wait for the adapter to be set.
        for (int i = 0; i < 300 && activity.adapter == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        activity.albumList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        activity.albumList.layout(0, 0, 480, 800);
        assertEquals(2, activity.adapter.getItemCount());
        MyCreationActivity.MyAlbum_Adapter.AlbumViewHolder first = (MyCreationActivity.MyAlbum_Adapter.AlbumViewHolder)
                activity.albumList.findViewHolderForAdapterPosition(0);
        MyCreationActivity.MyAlbum_Adapter.AlbumViewHolder second = (MyCreationActivity.MyAlbum_Adapter.AlbumViewHolder)
                activity.albumList.findViewHolderForAdapterPosition(1);
        // Names come from the titles, so the test does not depend on the order the album lists its
        // files in.
        File deleted = new File(MyCreationActivity.outputDir, first.title.getText().toString());
        File kept = new File(MyCreationActivity.outputDir, second.title.getText().toString());

        first.toolbar.getMenu().performIdentifierAction(R.id.action_delete, 0);
        // button1 is the dialog's positive button, which confirms the delete.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(deleted.exists());
        assertEquals(1, activity.adapter.getItemCount());

        // The kept file's holder is reused after the delete.
        second.toolbar.getMenu().performIdentifierAction(R.id.action_share_native, 0);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file goes out as a content URI, and reading it back must give the kept file's byte
        // count.
        assertEquals("content", stream.getScheme());
        try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
            assertEquals(kept.length(), in.readAllBytes().length);
        }

        second.thumb.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        PlayVideoFromMyCreationActivity player = Robolectric.buildActivity(PlayVideoFromMyCreationActivity.class, play).setup().get();
        // The player screen must get the kept file's path and be in the started state.
        assertEquals(kept.getPath(), shadowOf(player.videoView).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(player.videoView).getCurrentVideoState());
    }
}
