/*
 * Shows an exit screen with a grid of promoted apps and a banner ad, and asks before closing the
 * app when back is pressed. onCreate calls checkExitTime, which compares the stored time of the
 * last fetch with now. Within six hours, or when offline, it loads the JSON cached in Prefs
 * through loadExitApps. Otherwise fetchExitApps requests a fresh list on a new thread, stores the
 * list with its timestamp and runs checkExitTime again, which then loads it. Prefs and the grid
 * must be set before the first check, and the banner is sized only once its container has been
 * laid out.
 */
package global.videojodanevalaapp.Splesh;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

import global.videojodanevalaapp.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdRequest;
import unnamed.AdSize;
import unnamed.ApiClient;
import unnamed.AppConfig;
import unnamed.ExitAppAdapter;
import unnamed.InitializationStatus;
import unnamed.MobileAds;
import unnamed.OnInitializationCompleteListener;
import unnamed.Prefs;

public class Back_Activity extends AppCompatActivity {

    /**
     * Holds the adaptive banner; getAdSize reads this container's measured width to choose the ad
     * size.
     */
    public FrameLayout adContainer;
    public AdView adView;

    /**
     * Parallel lists kept in static fields, so every instance shares them: index i of each list
     * holds the image, name and link of the same entry, and a grid click at position i opens
     * appUrls.get(i).
     */
    public static ArrayList<String> appImages = new ArrayList<>();
    public static ArrayList<String> appNames = new ArrayList<>();
    public static ArrayList<String> appUrls = new ArrayList<>();

    /**
     * Rebuilt on each back press; the field holds the latest dialog so the button handlers can
     * dismiss it.
     */
    public Dialog exitDialog;
    /**
     * Whole hours since the last stored fetch; set to 0 when the saved time cannot be parsed,
     * which counts as fresh.
     */
    public int exitHours;
    public Prefs prefs;
    public GridView appGrid;
    /**
     * Set after one successful fetch so an empty or unreadable cached answer triggers at most one
     * refetch per instance instead of a fetch loop.
     */
    public boolean exitFetched = false;


    public final void initViews() {
        appGrid = findViewById(R.id.applist3);
    }

    /**
     * Runs the request off the main thread. On success it marks this instance as fetched, stores
     * the raw body under exit_json, saves the current time and checks again; because the time was
     * just saved, that check finds 0 hours and loads the new list. A failure does nothing, so the
     * grid keeps whatever was loaded before.
     */
    public final void fetchExitApps() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Asks for the entries of the exit category for this app's id.
                String params = "app_id=" + AppConfig.appId + "&category=" + "exit";

                ApiClient.request("", params, false, new ApiClient.ApiCallback() {
                    @Override
                    public void onSuccess(int responseCode, String responseBody) {
                        exitFetched = true;
                        System.out.println("Response-" + responseBody);
                        System.out.println("Code-" + responseCode);

                        //  save exit json in prefs
                        prefs.putString("exit_json", responseBody);

                        //  save current time
                        saveExitTime();

                        //  check exit time and load or fetch exit apps
                        checkExitTime();
                    }

                    @Override
                    public void onFailure(int responseCode, String errorMessage) {
                    }
                });

            }
        }).start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Must be set before checkExitTime, which reads both the stored time and the cached JSON
        // from it.
        prefs = Prefs.getInstance(this);



        // The grid has to be found before checkExitTime, because loadExitApps sets its adapter and
        // its click listener.
        initViews();

        //  check exit time and load or fetch exit apps
        checkExitTime();

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });
        //        Get the ad container.
        adContainer = findViewById(R.id.ad_view_container);

        // Since we're loading the banner based on the adContainerView size, we need to wait until this
        // view is laid out before we can get the width.
        adContainer
                .post(
                        new Runnable() {
                            @Override
                            public void run() {
                                loadBanner();
                            }
                        });

    }

    /**
     * Runs from the posted runnable so the container already has a width. removeAllViews drops any
     * earlier banner, so the container holds only the new one.
     */
    public final void loadBanner() {
        // Create the banner view.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.Admob_banner));
        adContainer.removeAllViews();
        adContainer.addView(adView);
        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = builder.build();

        adView.loadAd(adRequest);
    }

    /**
     * Turns the container width from pixels into dp before asking for an anchored adaptive size
     * for the current orientation; for example, a 1080 px container at density 3.0 gives 360 dp.
     */
    public final AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Dividing pixels by the display density yields dp, e.g. 1080 px / 2.75 = 392 dp.
        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Formats the current time and parses it back with the same pattern, so both values have
     * whole-second precision. Example: saved at 08:15:00 and now 14:20:00 on the same day gives
     * 21,900,000 ms, which is 6 hours, so a fetch follows when online; at 13:59:59 the count is 5
     * hours and the cached list is shown.
     */
    public final void checkExitTime() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String currentTimeString = simpleDateFormat.format(calendar.getTime());
        String lastSavedTimeString = prefs.getString("time_of_get_app_EXIT");

        try {
            Date currentTime = simpleDateFormat.parse(currentTimeString);
            // A saved time that does not match the pattern makes parse throw; the catch sets 0
            // hours, and loadExitApps then fetches if the cache is empty.
            Date lastSavedTime = simpleDateFormat.parse(lastSavedTimeString);

            long difference = currentTime.getTime() - lastSavedTime.getTime();
            // whole hours since the last fetch
            this.exitHours = (int) (difference / 3600000L);
        } catch (Exception e) {
            e.printStackTrace();
            this.exitHours = 0;
        }

        // A negative count, from a saved time later than now, takes the else branch and refetches
        // when online. When offline, the cached list is shown in every case.
        if (this.exitHours >= 0 && this.exitHours < 6) {
            loadExitApps();
        } else {
            if (isNetworkAvailable()) {
                fetchExitApps();
            } else {
                loadExitApps();
            }
        }
    }

    /**
     * Counts a connecting network as available; a null active network means there is no
     * connection.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Stores the time in the pattern checkExitTime parses; in this class it is called only after a
     * successful fetch.
     */
    public void saveExitTime() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String currentTimeString = simpleDateFormat.format(calendar.getTime());

        prefs.putString("time_of_get_app_EXIT", currentTimeString);
    }


    /**
     * Can run on the API callback thread, so the adapter is attached through runOnUiThread. A
     * missing key in any entry throws JSONException and leaves the lists partly filled and no new
     * adapter set; unless this instance has fetched already, the list is then fetched again.
     */
    public final void loadExitApps() {
        // Reads the raw body that fetchExitApps stored.
        String exit_json = prefs.getString("exit_json");


        if (!TextUtils.isEmpty(exit_json)) {
            try {
                JSONArray response = new JSONArray(exit_json);

                // The lists are cleared only once the array is known to be non-empty, so an empty
                // answer keeps the entries from the previous load.
                if (response.length() > 0) {
                    appNames.clear();
                    appUrls.clear();
                    appImages.clear();
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject exitApp = response.getJSONObject(i);

                        String app_name = exitApp.getString("app_name");
                        String url = exitApp.getString("url");
                        String app_img = exitApp.getString("app_img");


                        appImages.add(app_img);
                        appNames.add(app_name);
                        appUrls.add(url);

                    }

                    final ExitAppAdapter adapter = new ExitAppAdapter(Back_Activity.this, appUrls, appImages, appNames);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            appGrid.setAdapter(adapter);
                        }
                    });
                } else {
                    if (!exitFetched) {
                        fetchExitApps();
                    }
                }


            } catch (JSONException e) {
                e.printStackTrace();
                if (!exitFetched) {
                    fetchExitApps();
                }
            }
        } else if (!exitFetched) {
            fetchExitApps();
        }

        // The listener is set on every call, whatever happened above; the position indexes
        // appUrls, which lines up with the lists the adapter was built from.
        appGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Uri uri = Uri.parse(appUrls.get(position));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(Back_Activity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Builds a new dialog on each press. It cannot be cancelled, so only its two buttons close it.
     * The dialog's banner loads only when a network is available; otherwise it is hidden but keeps
     * its space.
     */
    @Override
    public void onBackPressed()
    {
        exitDialog = new Dialog(Back_Activity.this);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.exit_dialog);
        exitDialog.setCancelable(false);
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        AdView mAdView = exitDialog.findViewById(R.id.adView);
        if (isNetworkAvailable()) {

            mAdView.setVisibility(View.VISIBLE);
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = builder.build();
            mAdView.loadAd(adRequest);
        } else {
            mAdView.setVisibility(View.INVISIBLE);
        }

        Button btnNo = exitDialog.findViewById(R.id.btn_no);
        btnNo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                // Goes back to the main screen and closes this one.
                startActivity(new Intent(Back_Activity.this, MainActivity.class));
                finish();
                exitDialog.dismiss();
            }
        });
        exitDialog.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Finishes every activity in this task, then ends the process.
                finishAffinity();
                System.exit(0);
                exitDialog.dismiss();
            }

        });
        exitDialog.show();
    }

    @Override
    public void onPause() {
        // adView stays null until the posted loadBanner runs, so a pause before layout skips the
        // banner.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Resume the ad.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Destroy the ad.
     */
    @Override
    public void onDestroy() {
        // Releases the banner before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
