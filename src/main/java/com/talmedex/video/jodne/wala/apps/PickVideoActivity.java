/*
 * Lets the user pick a video from external media and returns its file path to the calling
 * activity. onCreate opens a chooser over the video pick intent with request code 100, and
 * onActivityResult matches that code, resolves the returned Uri to a path and finishes.
 */
package com.talmedex.video.jodne.wala.apps;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.UriPathResolver;

public class PickVideoActivity extends AppCompatActivity {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request 100 is passed back; a cancel or any other code
        // finishes without setResult, so the caller gets the default canceled result.
        if (requestCode == 100 && resultCode == RESULT_OK) {

            Uri selectedMediaUri = data.getData();

            Intent myIntent = new Intent();
            // Both extras get the same resolved path.
            myIntent.putExtra("VIDEOPATH", UriPathResolver.resolve(this, selectedMediaUri));
            myIntent.putExtra("REALVIDEOPATH", UriPathResolver.resolve(PickVideoActivity.this, selectedMediaUri));
            setResult(RESULT_OK, myIntent);
            finish();
        } else {
            finish();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        intent.setType("video/*");
        startActivityForResult(Intent.createChooser(intent, "Select Video"), 100);
    }
}
