/*
 * Checks the app's own screens under Robolectric: the video picker's result, the dashboard's six
 * tools and the screens they open, the share screen's preview and outgoing intents, and the pie
 * chart shown after a merge. Each test stands alone and builds its screens directly. The share
 * test runs in Robolectric's native graphics mode, and the chart test makes files of exact sizes
 * through sized.
 */
package com.talmedex.video.jodne.wala.apps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;

import com.miveren.widget.animatedpieview.AnimatedPieView;

import global.videojodanevalaapp.MyCreationActivity;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import unnamed.FileUtils;

/** The dashboard, the video picker, the share screen and the merge result chart. */
@RunWith(RobolectricTestRunner.class)
public class OwnScreensTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void pickedVideoComesBackAsItsPath() {
        PickVideoActivity pick = Robolectric.buildActivity(PickVideoActivity.class).setup().get();
        // On creation the picker starts a chooser for result; the actual pick request is wrapped
        // inside its EXTRA_INTENT.
        Intent chooser = shadowOf(pick).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // Answering the chooser with a file URI makes the picker finish with that file's path.
        shadowOf(pick).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/sdcard/a.mp4"))));
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        // For a file URI, both extras carry the same plain path.
        assertEquals("/sdcard/a.mp4", shadowOf(pick).getResultIntent().getStringExtra("VIDEOPATH"));
        assertEquals("/sdcard/a.mp4", shadowOf(pick).getResultIntent().getStringExtra("REALVIDEOPATH"));
    }

    @Test
    public void dashboardToolsOpenTheirScreens() {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        GridView grid = dashboard.gridView;
        // The six cells are three merge modes, two that open the editor, and the album.
        assertEquals(6, grid.getAdapter().getCount());
        Class<?>[] screens = {MergeVideoActivity.class, MergeVideoActivity.class, MergeVideoActivity.class,
                MainactActivity.class, MainactActivity.class, MyCreationActivity.class};
        String[] modes = {"side", "grid", "concat", null, null, null};
        for (int i = 0; i < 6; i++) {
            // getView with a null convertView builds a fresh cell to pass as the clicked view; the
            // position also serves as the id.
            grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
            Intent next = shadowOf(dashboard).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // The editor and album cells pass no MODE, so null is expected for them.
            assertEquals(modes[i], next.getStringExtra("MODE"));
            // Each started screen is built with the intent it received, to show it accepts that
            // intent without finishing.
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), next).setup().get();
            assertFalse(screen.isFinishing());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareScreenShowsAndSendsTheSavedCanvasToEveryApp() throws Exception {
        // saveBitmap returns a folder, and the test expects the image inside it as image.png.
        File folder = FileUtils.saveBitmap(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));
        File image = new File(folder, "image.png");
        SharingActivity share = Robolectric.buildActivity(SharingActivity.class).setup().get();
        assertNotNull(share.previewImage.getDrawable());

        share.whatsappButton.performClick();
        // This button targets one messaging app's package directly.
        assertEquals("com.whatsapp", shadowOf(share).getNextStartedActivity().getPackage());
        share.moreButton.performClick();
        // The more button sends a chooser, and the share intent inside it names no package, so any
        // app may take it.
        Intent sent = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertNull(sent.getPackage());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // Reading the shared URI through the content resolver must give exactly the saved file's
        // byte count.
        try (InputStream in = share.getContentResolver().openInputStream(stream)) {
            assertEquals(image.length(), in.readAllBytes().length);
        }
    }

    @Test
    public void mergeResultChartGetsTheSizes() throws Exception {
        MergeVideoActivity merge = Robolectric.buildActivity(MergeVideoActivity.class,
                new Intent().putExtra("MODE", "concat")).setup().get();
        // The sizes are 1 MiB, 512 KiB and 3 << 19 = 1572864 bytes, which the chart is expected to
        // show as 1, 0.5 and 1.5, so slice values are in MiB.
        merge.videoPaths.add(sized("a.mp4", 1 << 20));
        merge.videoPaths.add(sized("b.mp4", 1 << 19));
        merge.showMergedDialog(sized("m.mp4", 3 << 19), "m.mp4");

        AnimatedPieView pie = merge.pieView;
        float[] values = new float[3];
        for (int i = 0; i < 3; i++) {
            values[i] = pie.data.slices.get(i).value;
        }
        assertArrayEquals(new float[]{1f, 0.5f, 1.5f}, values, 1e-4f);
        assertEquals("Merged file", pie.data.slices.get(2).label);
        // Two seconds of looper time let the chart's animation run to the end, where progress is
        // 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1f, pie.progress, 0f);
        // Laying out and drawing on a 300x300 bitmap checks that the slices draw without throwing.
        pie.layout(0, 0, 300, 300);
        pie.draw(new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
    }

    /**
     * setLength makes the file exactly that many bytes long without writing its contents.
     */
    private String sized(String name, long bytes) throws Exception {
        File file = tmp.newFile(name);
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.setLength(bytes);
        }
        return file.getPath();
    }
}
