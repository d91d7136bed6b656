/*
 * Shows a grid of six tiles and, on Android 6.0 and later, asks for external-storage write
 * permission as soon as the grid is set up. Each tile position opens another screen and finishes
 * this one: positions 0 to 2 open MergeVideoActivity with MODE "side", "grid" or "concat",
 * positions 3 and 4 open MainactActivity, and position 5 opens MyCreationActivity. When the
 * permission is granted, the output folder under external storage is created.
 */
package com.talmedex.video.jodne.wala.apps;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import global.videojodanevalaapp.MyCreationActivity;
import global.videojodanevalaapp.R;

import java.io.File;

import unnamed.DashboardAdapter;
import unnamed.AppConfig;

public class DashboardActivity extends AppCompatActivity {

    public GridView gridView;
    public Intent launchIntent;
    /**
     * onActivityResult compares incoming request codes with this value, together with result code
     * -15.
     */
    public int requestCode = 15000;
    /**
     * Six entries, one per tile; their index order matches the cases in the click switch.
     */
    public static int[] thumbnails = {R.mipmap.ic_launcher, R.mipmap.ic_launcher,
            R.mipmap.ic_launcher, R.mipmap.ic_launcher, R.mipmap.ic_launcher, R.mipmap.ic_launcher};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        setupGrid();
    }

    public final void setupGrid() {
        gridView = findViewById(R.id.grid);
        // The permission request runs without waiting for an answer, and its return value is not
        // used; the grid is set up right after.
        checkStoragePermission();

        gridView.setAdapter(new DashboardAdapter(this, thumbnails));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                // Every handled position finishes this screen after starting the next one, so the
                // dashboard is not kept on the back stack.
                switch (position) {
                    case 0:
                        launchIntent = new Intent(DashboardActivity.this, MergeVideoActivity.class);
                        launchIntent.putExtra("MODE", "side");
                        startActivity(launchIntent);
                        finish();
                        break;
                    case 1:
                        launchIntent = new Intent(DashboardActivity.this, MergeVideoActivity.class);
                        launchIntent.putExtra("MODE", "grid");
                        startActivity(launchIntent);
                        finish();
                        break;
                    case 2:
                        launchIntent = new Intent(DashboardActivity.this, MergeVideoActivity.class);
                        launchIntent.putExtra("MODE", "concat");
                        startActivity(launchIntent);
                        finish();
                        break;
                    case 3:
                        launchIntent = new Intent(DashboardActivity.this, MainactActivity.class);
                        startActivity(launchIntent);
                        finish();
                        break;
                    case 4:
                        launchIntent = new Intent(DashboardActivity.this, MainactActivity.class);
                        startActivity(launchIntent);
                        finish();
                        break;
                    case 5:
                        launchIntent = new Intent(DashboardActivity.this, MyCreationActivity.class);
                        startActivity(launchIntent);
                        finish();
                        break;
                }
            }
        });
    }

    /**
     * Returns true when the SDK is below 23 or the permission is already granted. Otherwise it
     * asks with request code 777 and returns false, and the answer arrives in
     * onRequestPermissionsResult.
     */
    public final boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE}, 777);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes the dashboard only when both codes match; any other result leaves it open.
        if (resultCode == -15 && requestCode == this.requestCode) {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 777:
                // Only one permission is requested, so only the first result is checked; an empty
                // array, as from a cancelled request, shows the denial toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    File dir = new File(Environment.getExternalStorageDirectory().toString() + "/" + AppConfig.outputFolder);
                    // mkdirs also creates any missing parent directories and does nothing if the
                    // folder already exists.
                    dir.mkdirs();
                } else {
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
