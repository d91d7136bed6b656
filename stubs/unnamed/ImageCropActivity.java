// Stand-in for uCrop 2.2.0's UCropActivity (the image cropper's screen), started by ImageCropper.
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.edmodo.cropper.CropImageView;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for uCrop 2.2.0's UCropActivity (the image cropper's screen), started by ImageCropper:
 * shows the source image in the edmodo CropImageView; "Done" writes the chosen part, fitted
 * within the max size, in the asked format and quality, to the output and answers RESULT_OK,
 * or 404 with the error.
 */
public class ImageCropActivity extends Activity {

    private CropImageView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        cropView = new CropImageView(this);
        layout.addView(cropView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button done = new Button(this);
        done.setText("Done");
        layout.addView(done);
        setContentView(layout);

        try (InputStream in = getContentResolver().openInputStream((Uri) getIntent().getParcelableExtra(ImageCropper.SOURCE))) {
            Bitmap image = BitmapFactory.decodeStream(in);
            if (image == null) throw new IllegalArgumentException("The picked file is not an image");
            cropView.setImageBitmap(image);
        } catch (Exception e) {
            fail(e);
            return;
        }
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        Intent request = getIntent();
        Uri output = request.getParcelableExtra(ImageCropper.OUTPUT);
        // the output is a file Uri, as for the cropper this stands in for
        try (OutputStream out = new FileOutputStream(output.getPath())) {
            Bitmap crop = cropView.getCroppedImage();
            int maxWidth = request.getIntExtra(ImageCropper.MAX_WIDTH, crop.getWidth());
            int maxHeight = request.getIntExtra(ImageCropper.MAX_HEIGHT, crop.getHeight());
            float scale = Math.min(1, Math.min((float) maxWidth / crop.getWidth(), (float) maxHeight / crop.getHeight()));
            if (scale < 1) {
                crop = Bitmap.createScaledBitmap(crop, Math.max(1, Math.round(crop.getWidth() * scale)),
                        Math.max(1, Math.round(crop.getHeight() * scale)), true);
            }
            // A missing format extra throws here and the crop fails, while uCrop falls back to
            // JPEG.
            crop.compress(Bitmap.CompressFormat.valueOf(request.getStringExtra(ImageCropper.FORMAT)),
                    request.getIntExtra(ImageCropper.QUALITY, 90), out);
            setResult(RESULT_OK, new Intent().putExtra(ImageCropper.OUTPUT, output));
            finish();
        } catch (Exception e) {
            fail(e);
        }
    }

    private void fail(Exception e) {
        // uCrop reports errors with result code 96, but this stub uses 404.
        setResult(404, new Intent().putExtra(ImageCropper.ERROR, e));
        finish();
    }
}
