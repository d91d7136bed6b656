/*
 * Tests the promoted-app grids on the home screen (MainActivity) and the exit screen
 * (Back_Activity) against a local HTTP server on the port from promo_server_url. startServer
 * writes a JSON file with two apps under splash and one under exit, and serves it; stopServer runs
 * after each test and frees the port for the next. The grids fill asynchronously, so awaitAdapter
 * idles the main looper until an adapter appears and returns null if none appears in time. Fetched
 * lists are cached in Prefs with a fetch time, and two tests rely on that cache.
 */
package global.videojodanevalaapp.Splesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import global.videojodanevalaapp.R;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import promo.PromoServer;
import unnamed.Prefs;

/** The promoted-apps grids of the home and exit screens, fed by the promo server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PromoGridTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Null when no server was started or a test already stopped it, and then stopServer has
     * nothing to stop.
     */
    private HttpServer server;

    private void startServer() throws Exception {
        File data = tmp.newFile("apps.json");
        Files.write(data.toPath(), ("{\"splash\":[" + app("One") + "," + app("Two") + "],\"exit\":[" + app("Bye") + "]}").getBytes());
        Uri url = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.promo_server_url));
        server = PromoServer.start(url.getPort(), data);
    }

    private static String app(String name) {
        // The url is built from the name, so a tapped cell can be matched to the app it shows.
        return "{\"app_name\":\"" + name + "\",\"url\":\"https://example.com/" + name + "\",\"app_img\":\"" + name + ".png\"}";
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Idles the paused main looper until the grid has an adapter, for at most 2 seconds. */
    private static Adapter awaitAdapter(GridView grid) throws InterruptedException {
        // Each round sleeps 20 ms of real time before idling, so the network thread has time to
        // reply.
        for (int i = 0; i < 100 && grid.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return grid.getAdapter();
    }

    private static String name(Adapter adapter, int position, GridView grid) {
        return ((TextView) adapter.getView(position, null, grid).findViewById(R.id.promo_app_name)).getText().toString();
    }

    private static GridView homeGrid() {
        // Building the home screen starts its grid fetch; only the grid is returned.
        return Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.splash_app);
    }

    @Test
    public void homeGridFillsFromServer() throws Exception {
        startServer();
        GridView grid = homeGrid();
        Adapter adapter = awaitAdapter(grid);
        assertEquals(2, adapter.getCount());
        assertEquals("Two", name(adapter, 1, grid));
    }

    @Test
    public void secondLaunchWithinSixHoursUsesCacheWithoutRequest() throws Exception {
        startServer();
        // The first launch fetches and caches the list; with the server then stopped, the second
        // screen can only fill from that cache.
        assertNotNull(awaitAdapter(homeGrid()));
        server.stop(0);
        server = null;
        GridView grid = homeGrid();
        // A single idle is enough because no network round trip is involved.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, grid.getAdapter().getCount());
    }

    @Test
    public void cacheOlderThanSixHoursIsFetchedAgain() throws Exception {
        startServer();
        Prefs prefs = Prefs.getInstance(RuntimeEnvironment.getApplication());
        // The cache holds one app named Old, with a fetch time 7 hours ago, past the 6-hour limit.
        prefs.putString("splash1_json", "[" + app("Old") + "]");
        prefs.putString("time_of_get_app_splash", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss")
                .format(new Date(System.currentTimeMillis() - 7 * 3600000L)));
        GridView grid = homeGrid();
        // The fresh fetch replaces Old with the server's first app.
        assertEquals("One", name(awaitAdapter(grid), 0, grid));
    }

    @Test
    public void tappedCellOpensItsUrl() throws Exception {
        startServer();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = home.findViewById(R.id.splash_app);
        // Position 1 is the second app, whose url was built from the name Two.
        grid.performItemClick(awaitAdapter(grid).getView(1, null, grid), 1, 1);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/Two", intent.getDataString());
    }

    @Test
    public void exitScreenShowsExitCategory() throws Exception {
        startServer();
        Activity exit = Robolectric.buildActivity(Back_Activity.class).setup().get();
        GridView grid = exit.findViewById(R.id.applist3);
        Adapter adapter = awaitAdapter(grid);
        assertEquals(1, adapter.getCount());
        assertEquals("Bye", name(adapter, 0, grid));
    }

    @Test
    public void emptyAnswerIsFetchedOnceByHomeAndExit() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        Uri url = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.promo_server_url));
        // This server listens on loopback at the same port, counts every request and answers each
        // with status 200 and no body (length -1).
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), url.getPort()), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();

        // An empty reply leaves the grid with no adapter, and each screen sends exactly one
        // request, with no retry.
        assertNull(awaitAdapter(homeGrid()));
        assertEquals(1, requests.get());
        assertNull(awaitAdapter(Robolectric.buildActivity(Back_Activity.class).setup().get().findViewById(R.id.applist3)));
        assertEquals(2, requests.get());
    }

    @Test
    public void serverDownLeavesGridEmpty() throws Exception {
        // No server is started, so the fetch fails and the grid never gets an adapter.
        GridView grid = homeGrid();
        assertNull(awaitAdapter(grid));
    }
}
