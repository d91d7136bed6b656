/*
 * Drives the home screen with Robolectric to test the rating flow. A back press must show a
 * RatingDialog; the test then sets the stars and clicks submit. Four stars start a view intent for
 * the app's store details page, and after that a second back press starts Back_Activity. Three
 * stars start nothing and leave a dialog holding a yes button. The rate helper does this shared
 * setup on a freshly built activity for each test.
 */
package global.videojodanevalaapp.Splesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.RatingBar;

import global.videojodanevalaapp.R;
import global.videojodanevalaapp.ratting.RatingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Back on the home screen asks for a rating until one is given. */
@RunWith(RobolectricTestRunner.class)
public class RatingFlowTest {

    private MainActivity rate(float stars) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Discards any activity start recorded during setup, so later checks see only the starts
        // caused by the rating flow.
        shadowOf(home).getNextStartedActivity();
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RatingDialog);
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(stars);
        dialog.findViewById(R.id.ratingSubmit).performClick();
        return home;
    }

    @Test
    public void fourStarsOpenTheStorePageThenBackLeaves() {
        MainActivity home = rate(4);
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=global.videojodanevalaapp", store.getDataString());

        // Once a rating has been given, back no longer brings up the rating dialog but leaves for
        // Back_Activity.
        home.onBackPressed();
        assertEquals(Back_Activity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fewerStarsOpenTheFeedbackDialog() {
        MainActivity home = rate(3);
        // With three stars no intent is queued. The btn_yes lookup shows that the latest dialog is
        // now one holding that button.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
    }
}
