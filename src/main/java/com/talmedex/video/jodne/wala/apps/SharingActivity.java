/*
 * Shows a cached PNG and shares it through four buttons. onCreate builds one ACTION_SEND intent
 * that carries a FileProvider content Uri for the image in the cache's images folder, grants read
 * access, and shows the same Uri in the preview. Each click reuses that single intent, either
 * setting a target package or clearing it for the chooser. Nothing here creates the image file, so
 * it has to be in the cache already.
 */
package com.talmedex.video.jodne.wala.apps;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import global.videojodanevalaapp.R;

import java.io.File;

public class SharingActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        facebookButton = findViewById(R.id.shareFacebook);
        instagramButton = findViewById(R.id.shareInstagram);
        whatsappButton = findViewById(R.id.shareWhatsapp);
        moreButton = findViewById(R.id.shareMore);
        previewImage = findViewById(R.id.previewImage);

        facebookButton.setOnClickListener(this);
        instagramButton.setOnClickListener(this);
        whatsappButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);

        // One intent is kept in a field and changed by each later click instead of being rebuilt.
        shareIntent = new Intent(Intent.ACTION_SEND);

        // Resolves to <cache dir>/images/image.png under the app's provider authority. The cache
        // dir comes from App.appContext, not from this activity.
        Uri contentUri = FileProvider.getUriForFile(this, "global.videojodanevalaapp.provider", new File(new File(App.appContext.getCacheDir(), "images"), "image.png"));
        previewImage.setImageURI(contentUri);
        // The grant lets the receiving app open the content Uri, which it could not read
        // otherwise.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The MIME type comes from the resolver, so for this .png file it is image/png.
        shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        // setPackage changes the shared intent; the chooser clears it again so that it offers
        // every app.
        switch (v.getId()) {
            case R.id.shareFacebook:
                try {
                    // If the target package is not installed, startActivity throws an
                    // ActivityNotFoundException. It is caught, logged and shown as a toast. The
                    // package stays set on the shared intent.
                    shareIntent.setPackage("com.facebook.katana");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Facebook app not found", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.shareInstagram:
                try {
                    shareIntent.setPackage("com.instagram.android");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Instagram app not found", Toast.LENGTH_SHORT).show();
                }
                break;
            // The chooser wraps the same intent, with no package, so an app chosen by an earlier
            // click does not narrow it.
            case R.id.shareMore:
                try {
                    shareIntent.setPackage(null);
                    startActivity(Intent.createChooser(shareIntent, "Share Your Name Art"));
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Could not share file. Try again.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.shareWhatsapp:
                try {
                    shareIntent.setPackage("com.whatsapp");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Whatsapp not found", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Declared after the methods but assigned in onCreate. shareIntent is null until onCreate has
     * run.
     */
    public ImageView facebookButton, instagramButton, whatsappButton, moreButton, previewImage;
    public Intent shareIntent;
}
