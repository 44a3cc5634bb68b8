// Stand-in for ImagePicker (com.github.dhaval2404.imagepicker, not served here): takes a picture or
// picks one from the gallery and returns it as the result's data Uri (also "extra.file_path" for a
// file). Extras: "extra.image_provider" (CAMERA, GALLERY; anything else asks the gallery),
// "extra.mime_types", "extra.max_width"/"extra.max_height", "extra.save_directory". The camera is a
// stand-in too: it writes a generated JPEG of at most the asked size to the save directory.
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;

public class ImagePickerActivity extends Activity {
    private static final int REQUEST_GALLERY = 4101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        Intent intent = getIntent();
        String provider = String.valueOf(intent.getSerializableExtra("extra.image_provider"));
        if ("CAMERA".equals(provider)) {
            takePicture(intent);
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
        String[] mimeTypes = intent.getStringArrayExtra("extra.mime_types");
        if (mimeTypes != null && mimeTypes.length > 0) pick.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        startActivityForResult(pick, REQUEST_GALLERY);
    }

    private void takePicture(Intent intent) {
        int width = intent.getIntExtra("extra.max_width", 0);
        int height = intent.getIntExtra("extra.max_height", 0);
        if (width <= 0) width = 640;
        if (height <= 0) height = 480;
        String directory = intent.getStringExtra("extra.save_directory");
        File dir = directory != null ? new File(directory) : getCacheDir();
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IllegalStateException("cannot create " + dir);
            File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            new Canvas(bitmap).drawColor(Color.rgb(96, 125, 139));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file))
                    .putExtra("extra.file_path", file.getAbsolutePath()));
        } catch (Exception e) {
            setResult(RESULT_CANCELED, new Intent().putExtra("extra.error", e.getMessage()));
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_GALLERY) return;
        Uri uri = data == null ? null : data.getData();
        if (resultCode == RESULT_OK && uri != null) {
            setResult(RESULT_OK, new Intent().setData(uri));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
