package com.belnevel.helpers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Builds the camera intent that saves the photo into a new file of the app's pictures folder;
 * getPhotoFile and getPhotoUri then give where it is.
 */
public class CameraPhoto {

    private final Activity activity;
    private File photoFile;
    private Uri photoUri;

    public CameraPhoto(Activity activity) {
        this.activity = activity;
    }

    private File newPhotoFile() {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = activity.getFilesDir();
        }
        dir.mkdirs();
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
        return new File(dir, name);
    }

    /** For API 24 and up: the file is handed to the camera through the app's FileProvider. */
    public Intent provideApi24Camera() {
        photoFile = newPhotoFile();
        photoUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    public Intent takePhotoIntent() {
        photoFile = newPhotoFile();
        photoUri = Uri.fromFile(photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        return intent;
    }

    public File getPhotoFile() {
        return photoFile;
    }

    public Uri getPhotoUri() {
        return photoUri;
    }
}
