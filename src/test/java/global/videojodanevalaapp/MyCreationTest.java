package global.videojodanevalaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

/** The album: a saved video is found, listed, played and deleted. */
@RunWith(RobolectricTestRunner.class)
public class MyCreationTest {

    @Test
    public void savedVideoIsListedPlayedAndDeleted() throws Exception {
        File video = new File(MyCreationActivity.outputDir, "clip.mp4");
        video.getParentFile().mkdirs();
        Process ffmpeg = new ProcessBuilder("/usr/bin/ffmpeg", "-v", "error", "-y", "-f", "lavfi",
                "-i", "color=c=red:s=32x32:d=0.5", "-pix_fmt", "yuv420p", video.getPath()).inheritIO().start();
        assertEquals(0, ffmpeg.waitFor());

        MyCreationActivity activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        for (int i = 0; i < 300 && activity.adapter == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        activity.albumList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        activity.albumList.layout(0, 0, 480, 800);
        assertEquals(1, activity.adapter.getItemCount());
        MyCreationActivity.MyAlbum_Adapter.AlbumViewHolder item = (MyCreationActivity.MyAlbum_Adapter.AlbumViewHolder)
                activity.albumList.findViewHolderForAdapterPosition(0);
        assertEquals("clip.mp4", item.title.getText().toString());

        item.thumb.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        PlayVideoFromMyCreationActivity player = Robolectric.buildActivity(PlayVideoFromMyCreationActivity.class, play).setup().get();
        assertEquals(video.getPath(), shadowOf(player.videoView).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(player.videoView).getCurrentVideoState());

        item.toolbar.getMenu().performIdentifierAction(R.id.action_delete, 0);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(video.exists());
        assertEquals(0, activity.adapter.getItemCount());
    }
}
