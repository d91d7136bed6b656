/*
 * Works as the home menu: each of six image buttons opens a feature screen, then tries to show an
 * interstitial ad and finishes this screen. Three buttons open MergeVideoActivity in side, grid or
 * concat mode, cut and crop both open MainactActivity, and the album button opens
 * MyCreationActivity. onCreate builds and loads the interstitial, and its listener loads a new one
 * each time one is closed. System back opens MainActivity instead of using the back stack.
 */
package global.videojodanevalaapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.talmedex.video.jodne.wala.apps.MainactActivity;
import com.talmedex.video.jodne.wala.apps.MergeVideoActivity;

import global.videojodanevalaapp.Splesh.MainActivity;

import unnamed.AdEventListener;
import unnamed.AdRequest;
import unnamed.InterstitialAd;

 public class StartActivity extends AppCompatActivity implements View.OnClickListener {

    public ImageView joinVideoButton;
    public ImageView videoCollageButton;
    public ImageView mergeVideoButton;
    public ImageView cutVideoButton;
    public ImageView cropVideoButton;
    public ImageView myAlbumButton;

     public InterstitialAd interstitialAd;

     @Override
    public void onBackPressed() {
        // Starts MainActivity explicitly and finishes, so this screen is not left on the stack.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.joinvideo:
                Intent sideIntent = new Intent(StartActivity.this, MergeVideoActivity.class);
                // The MODE extra is what tells MergeVideoActivity which merge to perform; this
                // screen sends "side", "grid" or "concat".
                sideIntent.putExtra("MODE", "side");
                startActivity(sideIntent);
                // Shown after the target screen has been started; if no ad has finished loading,
                // navigation goes on without one.
                showInterstitialAd();
                finish();
                break;
            case R.id.videocollage:
               Intent gridIntent = new Intent(StartActivity.this, MergeVideoActivity.class);
                gridIntent.putExtra("MODE", "grid");
                startActivity(gridIntent);
                showInterstitialAd();
                finish();
                break;
            case R.id.mergevideo:
                Intent intent = new Intent(this, MergeVideoActivity.class);
                intent.putExtra("MODE", "concat");
                startActivity(intent);
                showInterstitialAd();
                finish();
                break;
            case R.id.cutvideo:
                // Cut and crop both open the same screen with no extra, so that screen cannot tell
                // which button was pressed.
                startActivity(new Intent(this, MainactActivity.class));
                showInterstitialAd();
                finish();
                break;
            case R.id.cropvideo:
                startActivity(new Intent(this, MainactActivity.class));
                showInterstitialAd();
                finish();
                break;
            case R.id.myalbum:
                startActivity(new Intent(this, MyCreationActivity.class));
                showInterstitialAd();
                finish();
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initViews();

        // Must be assigned before loadAd, which loads into this field.
        interstitialAd = createInterstitialAd();
        loadAd();
    }

    public final void initViews() {
        joinVideoButton = findViewById(R.id.joinvideo);
        joinVideoButton.setOnClickListener(this);

        videoCollageButton = findViewById(R.id.videocollage);
        videoCollageButton.setOnClickListener(this);

        mergeVideoButton = findViewById(R.id.mergevideo);
        mergeVideoButton.setOnClickListener(this);

        cutVideoButton = findViewById(R.id.cutvideo);
        cutVideoButton.setOnClickListener(this);

        cropVideoButton = findViewById(R.id.cropvideo);
        cropVideoButton.setOnClickListener(this);

        myAlbumButton = findViewById(R.id.myalbum);
        myAlbumButton.setOnClickListener(this);

    }


     public final void loadAd() {
         AdRequest adRequest = new AdRequest.Builder().build();
         interstitialAd.loadAd(adRequest);
     }

     public final InterstitialAd createInterstitialAd() {
         InterstitialAd interstitialAd = new InterstitialAd(this);
         // The ad unit id is read from a string resource.
         interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
         interstitialAd.setAdListener(new AdEventListener() {
             @Override
             public void onAdOpened() {

             }

             // reload so the next interstitial is ready
             @Override
             public void onAdClosed() {
                 loadAd();
             }

             @Override
             public void onAdLeftApplication() {

             }
         });
         return interstitialAd;
     }


     public final void showInterstitialAd() {
         // The null check covers calls made before onCreate assigns the field; isLoaded keeps show
         // from running while no ad is ready.
         if (interstitialAd != null && interstitialAd.isLoaded()) {
             interstitialAd.show();
         }
     }

}
