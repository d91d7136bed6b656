/*
 * Shows the splash layout for five seconds while an interstitial loads, then opens MainActivity:
 * at once if no ad has loaded, or after the ad closes if one has. onDestroy drops the pending
 * delay, so leaving early opens nothing.
 */
package global.videojodanevalaapp.Splesh;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import global.videojodanevalaapp.R;

import unnamed.AdEventListener;
import unnamed.AdRequest;
import unnamed.InterstitialAd;

public class SplashScreen extends AppCompatActivity {

    public InterstitialAd interstitialAd;
    /**
     * Built with the activity on the main thread, so the delayed runnable runs there.
     */
    public Handler handler = new Handler();

    class SplashDelayRunnable implements Runnable {
        SplashDelayRunnable() {
        }

        @Override
        public void run() {
            // If an ad is shown, navigation happens in the listener callback onAdClosed, not here, so the
            // screen does not finish twice.
            if (SplashScreen.this.interstitialAd.isLoaded()) {
                SplashScreen.this.showInterstitialIfReady();
                return;
            }
            SplashScreen.this.startActivity(new Intent(SplashScreen.this, MainActivity.class));
            SplashScreen.this.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        this.interstitialAd = createInterstitial();
        loadInterstitialAd();
        // Five seconds is all the time the ad gets to load; the wait is never extended.
        handler.postDelayed(new SplashDelayRunnable(), 5000L);
    }

    // A splash screen left with back before the wait ends goes nowhere afterwards.
    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public final void loadInterstitialAd() {
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public final InterstitialAd createInterstitial() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdEventListener() {
            @Override
            public void onAdClosed() {
                // Starts loading the next ad, then moves on to the main screen and closes the
                // splash.
                SplashScreen.this.loadInterstitialAd();
                SplashScreen.this.startActivity(new Intent(SplashScreen.this, MainActivity.class));
                SplashScreen.this.finish();
            }

            @Override
            public void onAdFailedToLoad() {
            }

            @Override
            public void onAdLoaded() {
            }
        });
        return interstitialAd;
    }

    public final void showInterstitialIfReady() {
        if (this.interstitialAd != null && this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        }
    }
}
