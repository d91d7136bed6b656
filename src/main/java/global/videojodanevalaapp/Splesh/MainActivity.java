/*
 * Runs the main screen: it shows a grid of promoted apps with a banner, opens StartActivity from
 * the start button along with an interstitial when one is ready, and on back either asks for a
 * rating or moves to Back_Activity. The promoted list follows the same cycle as the exit screen,
 * under the splash keys. checkSplashTime uses the age of the stored list to choose between the
 * cache in Prefs and a fresh fetch, and a successful fetch stores the body and time and then
 * checks again. The interstitial is created and loaded in onCreate and reloaded each time it
 * closes.
 */
package global.videojodanevalaapp.Splesh;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdView;

import global.videojodanevalaapp.R;
import global.videojodanevalaapp.StartActivity;
import global.videojodanevalaapp.ratting.RatingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdEventListener;
import unnamed.AdRequest;
import unnamed.ApiClient;
import unnamed.AppConfig;
import unnamed.InterstitialAd;
import unnamed.Prefs;
import unnamed.RatingStore;
import unnamed.SplashAppAdapter;

public class MainActivity extends AppCompatActivity {
    /**
     * Last value reported by the rating dialog, starting at 5; onSubmit decides by this field, not
     * by its own argument.
     */
    public float rating = 5;
    /**
     * Points at the live screen from onCreate until onDestroy clears it.
     */
    public static AppCompatActivity instance;
    public InterstitialAd interstitialAd;
    public RatingStore ratingStore;

    /**
     * Whole hours since the last stored fetch; set to 0 when the saved time cannot be parsed.
     */
    public int hoursSince;
    public long difference = 0l;

    public AdView adView;
    public Prefs prefs;
    public GridView appGrid;
    public ImageView startButton;

    public static ArrayList<String> appImages = new ArrayList<>();
    public static ArrayList<String> appNames = new ArrayList<>();
    public static ArrayList<String> appUrls = new ArrayList<>();
    /**
     * Set after a successful fetch so an empty or unreadable cached answer does not refetch again
     * on the same instance.
     */
    public boolean splashFetched = false;

    /**
     * The banner is requested only if a connection exists at this moment; a connection that
     * appears later does not load it.
     */
    public final void initViews() {
        adView = findViewById(R.id.adView);
        appGrid = findViewById(R.id.splash_app);
        if (isNetworkAvailable()) {

            adView.setVisibility(View.VISIBLE);
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = builder.build();
            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.INVISIBLE);
        }


        appGrid = findViewById(R.id.splash_app);

        startButton = findViewById(R.id.start_btn);

        // Navigation does not wait for the ad: StartActivity is started first, and an ad is shown
        // only if one has already loaded.
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, StartActivity.class));
                showInterstitialIfLoaded();
            }
        });


    }

    /**
     * Works like the exit fetch, for the splash category: the body goes to splash1_json and the
     * time to time_of_get_app_splash, then the check that follows finds 0 hours and loads the
     * list. A failure leaves the grid unchanged.
     */
    public final void fetchSplashApps() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String params = "app_id=" + AppConfig.appId + "&category=" + "splash";

                ApiClient.request("", params, false, new ApiClient.ApiCallback() {
                    @Override
                    public void onSuccess(int responseCode, String responseBody) {
                        splashFetched = true;
                        System.out.println("Response-" + responseBody);
                        System.out.println("Code-" + responseCode);

                        //  save splash json in prefs
                        prefs.putString("splash1_json", responseBody);

                        //  save current time
                        saveSplashTime();

                        //  check splash time and load or fetch splash apps
                        checkSplashTime();
                    }

                    @Override
                    public void onFailure(int responseCode, String errorMessage) {
                    }
                });

            }
        }).start();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Runtime permissions exist from API 23; request code 10 is the one passed to the callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET, Manifest.permission.CAMERA}, 10);
        }
        instance = this;
        this.ratingStore = new RatingStore(this);
        // The interstitial must exist before reloadInterstitial, which calls loadAd on it.
        this.interstitialAd = createInterstitial();
        reloadInterstitial();

        // Must be set before initViews and checkSplashTime, which read the cached list and time
        // from it; the grid found in initViews is likewise needed by loadSplashApps.
        prefs = Prefs.getInstance(this);

        initViews();
        checkSplashTime();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Also called from onAdClosed, so a later start tap can find a fresh ad.
     */
    public void reloadInterstitial() {
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shown after a rating below 4; both buttons only close the dialog, and the yes button also
     * shows a toast.
     */
    public void showFeedbackDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.comment_diaog);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(MainActivity.this, "Thnank For Submit Feedback", Toast.LENGTH_LONG).show();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Makes the same decision as the exit screen: under 6 hours, or when offline, the cache is
     * used; otherwise a fetch runs. For example, saved at 09:00:00 and now 12:30:00 gives
     * 12,600,000 ms, which is 3 hours, so the cached list loads.
     */
    public final void checkSplashTime() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String currentTimeString = simpleDateFormat.format(calendar.getTime());
        String lastSavedTimeString = prefs.getString("time_of_get_app_splash");

        try {
            Date currentTime = simpleDateFormat.parse(currentTimeString);
            Date lastSavedTime = simpleDateFormat.parse(lastSavedTimeString);

            this.difference = currentTime.getTime() - lastSavedTime.getTime();
            // whole hours since the last fetch
            this.hoursSince = (int) (this.difference / 3600000L);
        } catch (Exception e) {
            e.printStackTrace();
            this.hoursSince = 0;
        }

        // A saved time later than now gives a negative count, which takes the fetch branch when
        // online.
        if (this.hoursSince >= 0 && this.hoursSince < 6) {
            loadSplashApps();
        } else {
            if (isNetworkAvailable()) {
                fetchSplashApps();
            } else {
                loadSplashApps();
            }
        }
    }

    public void saveSplashTime() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String currentTimeString = simpleDateFormat.format(calendar.getTime());

        prefs.putString("time_of_get_app_splash", currentTimeString);
    }

    /**
     * Each close reloads the ad, so showInterstitialIfLoaded can show another one later.
     */
    public InterstitialAd createInterstitial() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdEventListener() {
            @Override
            public void onAdClosed() {
                MainActivity.this.reloadInterstitial();
            }

            @Override
            public void onAdLoaded() {
            }


            @Override
            public void onAdFailedToLoad() {
            }

        });
        return interstitialAd;
    }

    /**
     * Does nothing while no ad has finished loading, so a tap never waits for one.
     */
    public final void showInterstitialIfLoaded() {
        if (this.interstitialAd != null && this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        }
    }


    /**
     * May run off the main thread after a fetch, so the adapter is attached through runOnUiThread.
     * The lists are cleared only for a non-empty array. A missing key throws JSONException midway
     * and leaves the lists partly rebuilt; one refetch then follows unless this instance has
     * already fetched.
     */
    public final void loadSplashApps() {
        String splash_json = prefs.getString("splash1_json");
        if (!TextUtils.isEmpty(splash_json)) {
            try {
                JSONArray response = new JSONArray(splash_json);

                if (response.length() != 0) {
                    appImages.clear();
                    appNames.clear();
                    appUrls.clear();
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject splashApp = response.getJSONObject(i);

                        String app_name = splashApp.getString("app_name");
                        String url = splashApp.getString("url");
                        String app_img = splashApp.getString("app_img");
                        System.out.println("app_name -" + app_name);
                        System.out.println("url -" + url);
                        System.out.println("app_img -" + app_img);


                        appImages.add(app_img);
                        appNames.add(app_name);
                        appUrls.add(url);

                    }

                    final SplashAppAdapter adapter = new SplashAppAdapter(MainActivity.this, appUrls, appImages, appNames);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            appGrid.setAdapter(adapter);
                        }
                    });
                } else {
                    if (!splashFetched) {
                        fetchSplashApps();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (!splashFetched) {
                    fetchSplashApps();
                }
            }
        } else if (!splashFetched) {
            fetchSplashApps();
        }

        // Set on each call; the position indexes appUrls, which holds the link of the entry at
        // that same index.
        appGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Uri uri = Uri.parse(appUrls.get(position));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MainActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Listens to the rating dialog: each change is kept in the rating field, and a submit marks
     * the store so that from then on back goes to the exit screen.
     */
    public class RatingListener implements RatingDialog.RatingDialogListener {

        @Override
        public void onRatingChanged(float rating) {
            MainActivity.this.rating = rating;
        }

        @Override
        public void onSubmit(float rating) {
            // Stores false, so later back presses skip the dialog and open Back_Activity.
            MainActivity.this.ratingStore.set("false");
            // Uses the last changed value; with no change it is still 5, so submitting untouched
            // calls rateApp, while 3.5 opens the feedback dialog.
            if (MainActivity.this.rating >= 4.0f) {
                AppConfig.rateApp(MainActivity.this);
            } else {
                MainActivity.this.showFeedbackDialog();
            }
        }


        @Override
        public void onDismiss() {
        }
    }

    public void showRatingDialog() {
        RatingDialog ratingDialog = new RatingDialog(this);
        ratingDialog.setRatingDialogListener(new RatingListener());
        ratingDialog.setDefaultRating(5);
        ratingDialog.showDialog();
    }

    @Override
    public void onBackPressed() {
        // The dialog is shown while the stored flag is true, empty or a single space; any other
        // value, such as false after a submit, opens the exit screen and finishes this one.
        if (this.ratingStore.get().equalsIgnoreCase("true") || this.ratingStore.get().equalsIgnoreCase("") || this.ratingStore.get().equalsIgnoreCase(" ") || this.ratingStore.get() == null) {
            showRatingDialog();
        } else {
            Intent back = new Intent(this, Back_Activity.class);
            back.putExtra("Exit Dialog", "Exit");
            startActivity(back);
            finish();
        }
    }
}
