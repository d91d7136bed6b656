/*
 * Exercises three screens with Robolectric. On StartActivity each tool button must start its
 * screen with the right MODE extra. The three merge tools share MergeVideoActivity and differ only
 * by that extra, while cut and crop open MainactActivity and the album opens MyCreationActivity
 * without one. A back press on Back_Activity shows a dialog whose no button returns to
 * MainActivity and finishes the exit screen. In MainactActivity the speed and rotation dialogs
 * both report through the speedSeekBar field, and each is checked for its start value and its
 * clamping.
 */
package global.videojodanevalaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.talmedex.video.jodne.wala.apps.MainactActivity;
import com.talmedex.video.jodne.wala.apps.MergeVideoActivity;

import global.videojodanevalaapp.Splesh.Back_Activity;
import global.videojodanevalaapp.Splesh.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The start screen's six tools, the exit dialog and the editor's speed and rotation dialogs. */
@RunWith(RobolectricTestRunner.class)
public class StartAndDialogsTest {

    @Test
    public void startScreenToolsOpenTheirScreens() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // ids, screens and modes are parallel arrays: index i pairs a button with the screen and
        // MODE extra its click must start, so all three must keep the same length and order.
        int[] ids = {R.id.joinvideo, R.id.videocollage, R.id.mergevideo, R.id.cutvideo, R.id.cropvideo, R.id.myalbum};
        Class<?>[] screens = {MergeVideoActivity.class, MergeVideoActivity.class, MergeVideoActivity.class,
                MainactActivity.class, MainactActivity.class, MyCreationActivity.class};
        // null stands for no MODE extra at all, because getStringExtra returns null for a missing
        // key.
        String[] modes = {"side", "grid", "concat", null, null, null};
        for (int i = 0; i < ids.length; i++) {
            start.findViewById(ids[i]).performClick();
            // Each click's intent is taken off the queue here, so the next iteration sees only its
            // own start.
            Intent next = shadowOf(start).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(modes[i], next.getStringExtra("MODE"));
        }
    }

    @Test
    public void exitDialogNoGoesBackHome() {
        Back_Activity exit = Robolectric.buildActivity(Back_Activity.class).setup().get();
        exit.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_no).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(exit.isFinishing());
    }

    @Test
    public void speedDialogOffersTwoToFourAndRotationStartsAtNinetyDegrees() {
        MainactActivity editor = Robolectric.buildActivity(MainactActivity.class).setup().get();
        editor.showSpeedDialog(0);
        assertEquals(2, editor.speedSeekBar.getProgress());
        // SeekBar clamps progress to its maximum, so 10 reads back as 4, the speed dialog's upper
        // bound.
        editor.speedSeekBar.setProgress(10);
        assertEquals(4, editor.speedSeekBar.getProgress());

        // After showRotationDialog the same speedSeekBar field reports the rotation value,
        // starting at 90 and clamping at 360.
        editor.showRotationDialog();
        assertEquals(90, editor.speedSeekBar.getProgress());
        editor.speedSeekBar.setProgress(1000);
        assertEquals(360, editor.speedSeekBar.getProgress());
    }
}
