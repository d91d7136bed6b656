/*
 * Runs the app from its launcher screen under Robolectric and prints where it ends up. The promo
 * server is started on the port taken from the promo_server_url string, serving the stub apps
 * file, and five seconds of looper time let the splash pass. The screen the splash starts is then
 * built from its intent and given about five more seconds of polling. After that, print walks that
 * screen's view tree and writes out each visible view that has an id or text.
 */
package global.videojodanevalaapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Adapter;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import global.videojodanevalaapp.Splesh.SplashScreen;
import promo.PromoServer;

/**
 * The README's start: does the host's part and no more. Starts the promo server stand-in on the
 * port that the app's setting names, launches the launcher activity, lets the 5-second splash
 * pass, and prints the screen it reached and what that screen shows.
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Only the port of the configured URL is used, so the app's requests reach this server.
        Uri server = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.promo_server_url));
        PromoServer.main(new String[]{String.valueOf(server.getPort()), "stubs/promo/apps.json"});

        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        System.out.println("Launched " + splash.getClass().getName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        Intent next = shadowOf(splash).getNextStartedActivity();
        // The next screen is built from whichever class the splash's intent names.
        Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        // 100 rounds of 50 ms looper time plus 20 ms real sleep let network replies arrive and
        // post their results.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        System.out.println("Reached " + home.getClass().getName() + ", which shows:");
        print(home.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // A view that is not visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Views with neither an id nor text are not printed, but their children still are.
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + id + text);
        }
        // The rows of an adapter view come from its adapter, so each row view is built fresh
        // rather than read from the children.
        if (view instanceof AdapterView) {
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                print(adapter.getView(i, null, (ViewGroup) view), indent + "  ");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children of an unnamed container keep the same indent, so only named containers
                // add a level.
                print(((ViewGroup) view).getChildAt(i), indent + (id.isEmpty() ? "" : "  "));
            }
        }
    }
}
