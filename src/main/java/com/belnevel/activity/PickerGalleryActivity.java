/*
 * Lets the user pick one photo from the device's images, the camera, a file picker or Facebook,
 * uploads it to the server, and returns the server's answer to the launching activity. onCreate
 * fills a three-column grid with camera, Facebook and folder tiles, and once storage permission is
 * granted it appends the device's image paths. The adapter reports taps back through
 * PickerGalleryInterface. Local images and camera shots are JPEG-compressed, Base64-encoded and
 * posted by setImageService, while a Facebook pick is posted as a URL by setImageServiceUrl. Both
 * uploads run a blocking Retrofit call on a worker thread and handle the reply on the UI thread.
 * mPhotos, filled from the launch intent's "main" extra, is read by both uploads and by the
 * Facebook flow.
 */
package com.belnevel.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.belnevel.R;
import com.belnevel.adapters.PickerGalleryAdapter;
import com.belnevel.helpers.CameraPhoto;
import com.belnevel.helpers.GalleryPhoto;
import com.belnevel.helpers.SharedPreferencesCustom;
import com.belnevel.interfaces.PickerGalleryInterface;
import com.belnevel.model.JsonResponse;
import com.belnevel.model.Photos;
import com.belnevel.model.PickerGallery;
import com.belnevel.model.Users;
import com.belnevel.model.Utils;
import com.belnevel.presenter.PresenterSettings;
import com.belnevel.service.ApiRetrofit;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;

/**
 * The adapter calls back into this activity through PickerGalleryInterface. Results go back to the
 * caller through setResult with the extra return_upload_photo set to either "normal" or "main".
 */
public class PickerGalleryActivity extends AppCompatActivity implements PickerGalleryInterface {

    /**
     * Panel shown while storage permission is missing; its button asks for the permission again,
     * and it is hidden once the gallery loads.
     */
    private LinearLayout mGalleryPermissionLinearLayout;
    private Button mGalleryPermissionButton;
    private Toolbar mToolbar;
    private RecyclerView mRecyclerView;
    private GridLayoutManager mGridLayoutManager;
    private PickerGalleryAdapter pickerGalleryAdapter;
    /**
     * Handed to the adapter in onCreate; onClickImage looks up clicked positions in this list, so
     * its first three entries are the camera, Facebook and folder tiles.
     */
    private List<Object> mListObject = new ArrayList<>();
    private GalleryPhoto galleryPhoto;
    /**
     * Request codes for startActivityForResult; onActivityResult uses them to tell gallery, camera
     * and Facebook results apart.
     */
    private int GALLERY_IMAGE = 2200;
    private CameraPhoto cameraPhoto;
    private int CAMERA_IMAGE = 1100;
    private int FACEBOOK_IMAGE = 3300;
    public CallbackManager mCallbackManager;
    private static final int REQUEST_PERMISSIONS_CODE_CAMERA = 128;
    private static final int REQUEST_PERMISSIONS_CODE_GALERY = 129;
    /**
     * Records which capture path getUploadCamera took: 1 means the FileProvider intent that writes
     * to photoFile, 2 means CameraPhoto. onActivityResult reads it to find the captured file.
     */
    private int isCameraApiVersion = 0;
    /**
     * Guards the automatic logout-and-retry in the Facebook onError handler so it happens at most
     * once until a success or cancel resets it.
     */
    private boolean isAccountRepeatFacebook = false;
    private boolean mModalTermsPhoto = false;

    private PickerGallery mPickerGallery;
    /**
     * Written by the upload worker thread and read afterwards inside runOnUiThread. It is shared
     * by both upload methods.
     */
    private JsonResponse mJsonResponse;
    /**
     * Carries the "main" value from the launch intent into every upload request. After a
     * successful upload it is replaced with the photo the server returns.
     */
    private Photos mPhotos;
    private Users mUser;

    //IMAGE CAPTURE CAMERA API 23
    public final String APP_TAG = "camera_tag";
    /**
     * Fixed name, so each camera capture on API 23+ overwrites the previous file in the same
     * directory.
     */
    public String photoFileName = "photo.jpg";
    /**
     * Set by onLaunchCamera before the camera starts, and read back in onActivityResult when
     * isCameraApiVersion is 1.
     */
    File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picker_gallery);
        // getIntentUpload runs here so mPhotos is set before any tile can be tapped.
        toolbar();
        getIntentUpload();

        mGalleryPermissionLinearLayout = (LinearLayout) findViewById(R.id.picker_gallery_linearlayout);
        mGalleryPermissionButton = (Button) findViewById(R.id.picker_gallery_button);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_list_picker_gallery);
        mRecyclerView.setHasFixedSize(false);
        // Three columns, scrolling vertically, not reversed.
        mGridLayoutManager = new GridLayoutManager(PickerGalleryActivity.this, 3, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mGridLayoutManager);

        // The three fixed tiles are marked by the special image values "camera", "facebook" and
        // "folder" and always occupy positions 0 to 2 ahead of the device images.
        PickerGallery mPickerGalleryCamera = new PickerGallery();
        mPickerGalleryCamera.setImage("camera");
        mListObject.add(mPickerGalleryCamera);

        PickerGallery mPickerGalleryFacebook = new PickerGallery();
        mPickerGalleryFacebook.setImage("facebook");
        mListObject.add(mPickerGalleryFacebook);

        PickerGallery mPickerGalleryFolder = new PickerGallery();
        mPickerGalleryFolder.setImage("folder");
        mListObject.add(mPickerGalleryFolder);

        pickerGalleryAdapter = new PickerGalleryAdapter(this, mListObject);
        mRecyclerView.setAdapter(pickerGalleryAdapter);
        // The interface is set after setAdapter. Taps only reach this activity once this call has
        // run.
        pickerGalleryAdapter.setmPickerGalleryInterface(this);

        //ATUALIZADOS MODAL NUDEZ MAIN
        if (SharedPreferencesCustom.getPreferenceModalTermsNudezMain(this) == 0 ||
                SharedPreferencesCustom.getPreferenceModalTermsNudezMain(this) >= 2){
            // The counter cycles 1, 2, 1, 2 across launches. A stored 0 or any value of 2 and up
            // resets it to 1 and shows the terms modal, while 1 is bumped to 2 without a modal.
            // From a fresh install, the first launch (0) shows it, the second (1 becomes 2) does
            // not, and the third (2) shows it again.
            SharedPreferencesCustom.setPreferenceModalTermsNudezMain(this, 1);
            Utils.modalOpenTermsAddPhotos(this);
        } else {
            // Values below 2 other than 0, such as 1, take this branch and are only incremented.
            SharedPreferencesCustom.setPreferenceModalTermsNudezMain(this,
                    SharedPreferencesCustom.getPreferenceModalTermsNudezMain(this) + 1);
        }

        // Runs last, so the fixed tiles are already in the adapter when device images are appended
        // after them.
        openGalleryPermission();
    }

    private void toolbar() {
        //ToolBar
        mToolbar = (Toolbar) findViewById(R.id.tb_picker_gallery);
        mToolbar.setTitle(getString(R.string.picker_gallery_toolbar_title));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // View elevation exists only from API 21, hence the version check. The value is in
            // pixels.
            mToolbar.setElevation(6);
        }
        setSupportActionBar(mToolbar);
        // Safe to dereference because setSupportActionBar has just installed the toolbar as the
        // action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void openGalleryPermission() {
        //verifica permissao GALERIA
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // When permission is missing, the system request or rationale dialog is shown and the
            // retry panel is revealed underneath it. The gallery loads later from
            // onRequestPermissionsResult.
            permissionGaleria();
            openPermissionButton();
        } else {
            getUploadGallery();
        }
    }

    private void openPermissionButton() {
        mGalleryPermissionLinearLayout.setVisibility(View.VISIBLE);
        mGalleryPermissionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap repeats the full check, so a tap made after permission was granted
                // elsewhere loads the gallery directly.
                permissionGaleria();
            }
        });
    }

    private void closePermissionButton() {
        mGalleryPermissionLinearLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            // Finishing here sets no result, so the caller receives RESULT_CANCELED. Every menu
            // item is reported as handled because the method returns true.
            finish();
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated. Returning true still lets the options menu be shown, with nothing
        // in it.
        return true;
    }

    private void getUploadGallery() {
        closePermissionButton();
        // Read back from the RecyclerView rather than reusing the field, though both refer to the
        // adapter installed in onCreate.
        pickerGalleryAdapter = (PickerGalleryAdapter) mRecyclerView.getAdapter();
        ArrayList<PickerGallery> result = getAllShownImagesPath(this);
        for (PickerGallery array : result) {
            // Images are added one at a time in query order, newest first, after the three fixed
            // tiles.
            pickerGalleryAdapter.addListDataSetChanged(array);
        }
    }

    private ArrayList<PickerGallery> getAllShownImagesPath(Activity activity) {
        ArrayList<PickerGallery> listOfAllImages = new ArrayList<>();
        Uri uri;
        Cursor cursor;
        int column_index_data;
        String PathOfImage = null;
        // Only the shared external images collection is queried, with no selection, so every image
        // row it returns is listed.
        uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

        // Sorted by DATE_ADDED descending, so the newest image comes first.
        cursor = activity.getContentResolver().query(uri, projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");

        // Only the DATA column, the file path, is read from each row. getColumnIndexOrThrow throws
        // if that column is absent from the cursor.
        column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        while (cursor.moveToNext()) {
            PathOfImage = cursor.getString(column_index_data);

            PickerGallery mPickerGallery = new PickerGallery();
            mPickerGallery.setImage(PathOfImage);
            listOfAllImages.add(mPickerGallery);
        }
        // Closed after the loop. An exception thrown inside the loop would skip this close.
        cursor.close();
        return listOfAllImages;
    }

    @Override
    public void onClickImage(int mPosition) {
        if (mListObject != null && mListObject.size() > 0) {
            mPickerGallery = new PickerGallery();
            // The position comes from the adapter and is used as an index into mListObject. The
            // freshly created PickerGallery on the previous line is immediately replaced.
            mPickerGallery = (PickerGallery) mListObject.get(mPosition);

            File f = new File(mPickerGallery.getImage());
            // Paths that no longer exist on disk, and the tile markers such as "camera", fail this
            // check, so the tap does nothing.
            if (f.exists()) {
                // A file scheme URI, so prepareImageSendServer reads rotation through the
                // path-based overload.
                Uri mUri = Uri.fromFile(f);
                prepareImageSendServer(mUri);
            }

        }
    }

    private void prepareImageSendServer(Uri mUri) {
        Bitmap bitmap;
        try {
            // Decodes the whole image at full size. An IOException here is only printed and no
            // toast is shown.
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), mUri);

            if (bitmap == null) {
                Toast.makeText(getApplicationContext(), getString(R.string.photo_error_title1), Toast.LENGTH_LONG).show();
                Toast.makeText(getApplicationContext(), getString(R.string.photo_error_title2), Toast.LENGTH_LONG).show();
                Toast.makeText(getApplicationContext(), getString(R.string.photo_error_title3), Toast.LENGTH_LONG).show();

            } else {
                // The EXIF rotation is read from the content stream for content URIs (API 24+),
                // otherwise from the URI path. The bitmap is rotated only when the
                // orientation is 90, 180 or 270.
                int rotate;
                if ("content".equals(mUri.getScheme()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    rotate = getImageRotation(mUri);
                } else {
                    rotate = getImageRotation(mUri.getPath());
                }
                if (rotate != 0) {
                    // Rotating by 90 or 270 degrees swaps the dimensions, for example 4000x3000
                    // becomes 3000x4000. The URI string is passed along as the image path for the
                    // server.
                    convertImageAndSave(getBitmapRotatedByDegree(bitmap, rotate), mUri.toString());
                } else {
                    convertImageAndSave(bitmap, mUri.toString());
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void convertImageAndSave(Bitmap bitmap, String str) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG quality 50 trades image detail for a smaller upload body, since the bytes are sent
        // inline as text.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        byte[] byteArrayImage = baos.toByteArray();

        // Base64.DEFAULT wraps its output with line breaks. The server receives the text exactly
        // as encoded.
        String encodedImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
        setImageService(encodedImage, str);
    }

    /**
     * The ExifInterface(InputStream) constructor used below is only available from API 24, which
     * matches the caller's version check.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    private int getImageRotation(Uri uri) {
        // Try-with-resources closes the stream on every path, including the early return and the
        // exception.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            // openInputStream can return null for some providers. That case, like a read failure,
            // counts as no rotation.
            if (in == null)
                return 0;
            ExifInterface exif = new ExifInterface(in);
            return exifToDegrees(exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    private static int getImageRotation(String imagePath) {
        int exifRotation = 0;
        ExifInterface exif = null;
        try {
            // If the constructor throws, exif stays null and the method returns 0 below. A file
            // without an orientation tag yields ORIENTATION_NORMAL, which also maps to 0.
            exif = new ExifInterface(imagePath);
            exifRotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exif == null)
            return 0;
        else
            return exifToDegrees(exifRotation);
    }

    /**
     * Only the three pure rotation tags map to degrees. For example ORIENTATION_ROTATE_90 returns
     * 90, while mirrored or transposed orientations and unknown values all return 0.
     */
    private static int exifToDegrees(int exifOrientation) {
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270;
        }

        return 0;
    }

    private static Bitmap getBitmapRotatedByDegree(Bitmap bitmap, int rotationDegree) {
        Matrix matrix = new Matrix();
        // createBitmap with a matrix works out the rotated bounds itself, so rotating about the
        // origin is enough here.
        matrix.preRotate(rotationDegree);
        // filter=true smooths the resampling. The input bitmap is not recycled and remains
        // referenced by the caller.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    @Override
    public void onClickCamera() {
        //Verificar a permissao da Camera do smartphone
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runtime permission checks exist only from API 23. Older versions grant CAMERA at
            // install time, so they go straight to capture.
            permissionCamera();
        } else {
            getUploadCamera();
        }
    }

    @Override
    public void onClickFile() {
        getUploadFolder();
    }

    @Override
    public void onClickFacebook() {
        getPhotoGalleryFacebook();
    }

    private void permissionCamera() {
        if (ContextCompat.checkSelfPermission(PickerGalleryActivity.this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The rationale dialog appears only after an earlier denial that was not marked "don't
            // ask again". Otherwise the system prompt is shown directly, or is silently refused if
            // the user chose "don't ask again".
            if (ActivityCompat.shouldShowRequestPermissionRationale(PickerGalleryActivity.this, android.Manifest.permission.CAMERA)) {
                String[] arrayPermissions = {android.Manifest.permission.CAMERA};
                permissionDialog(getString(R.string.permission_camera_title), getString(R.string.permission_camera_message), arrayPermissions, REQUEST_PERMISSIONS_CODE_CAMERA);
            } else {
                ActivityCompat.requestPermissions(PickerGalleryActivity.this, new String[]{android.Manifest.permission.CAMERA}, REQUEST_PERMISSIONS_CODE_CAMERA);
            }
        } else {
            getUploadCamera();
        }
    }

    private void permissionGaleria() {
        if (ContextCompat.checkSelfPermission(PickerGalleryActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Same three-way flow as permissionCamera, applied to WRITE_EXTERNAL_STORAGE: explain,
            // ask, or load the gallery when already granted.
            if (ActivityCompat.shouldShowRequestPermissionRationale(PickerGalleryActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String[] arrayPermissions = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
                permissionDialog(getString(R.string.permission_gallery_title), getString(R.string.permission_gallery_message), arrayPermissions, REQUEST_PERMISSIONS_CODE_GALERY);
            } else {
                ActivityCompat.requestPermissions(PickerGalleryActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS_CODE_GALERY);
            }
        } else {
            getUploadGallery();
        }
    }

    /**
     * The positive button re-issues the system request with the same code, so its result arrives
     * in onRequestPermissionsResult. "Later" only dismisses the dialog.
     */
    private void permissionDialog(String title, String message, final String[] permissions, final int requestCode) {
        // Create the Dialog here
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogThemeLight);
        builder.setTitle(title);
        builder.setMessage(message);
        // Specifying a listener allows you to take an action before dismissing the dialog.
        // The dialog is automatically dismissed when a dialog button is clicked.
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Ok
                ActivityCompat.requestPermissions(PickerGalleryActivity.this, permissions, requestCode);
            }
        }).setNegativeButton(getString(R.string.later), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Cancel
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void getUploadCamera() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // API 23+ uses the FileProvider path in onLaunchCamera. Older versions use
                // CameraPhoto, and onActivityResult later reads the photo from the matching
                // source.
                isCameraApiVersion = 1;
                onLaunchCamera();
            } else {
                isCameraApiVersion = 2;
                cameraPhoto = new CameraPhoto(PickerGalleryActivity.this);
                startActivityForResult(cameraPhoto.takePhotoIntent(), CAMERA_IMAGE);
            }

        } catch (Exception e) {
            // Any failure to build or start the capture intent is only logged, and the user sees
            // nothing.
            Log.d("cameraPhotoTAG", "takePhotoIntent intent: " + e.getMessage());
        }
    }

    //IMAGE CAPTURE API 23
    public void onLaunchCamera() {
        // create Intent to take a picture and return control to the calling application
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // Create a photo file reference
        // The target file is created before the camera starts and stored in photoFile, so
        // onActivityResult can decode it after the camera returns.
        photoFile = getPhotoFileUri(photoFileName);
        // wrap File object into a content provider
        // required for API >= 24
        Uri fileProvider = FileProvider.getUriForFile(PickerGalleryActivity.this, getPackageName() + ".provider", photoFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileProvider);
        // If you call startActivityForResult() using an intent that no app can handle, your app will crash.
        // So as long as the result is not null, it's safe to use the intent.
        if (intent.resolveActivity(getPackageManager()) != null) {
            // Start the image capture intent to take photo
            startActivityForResult(intent, CAMERA_IMAGE);
        }
    }

    // Returns the file for a photo stored on disk given the fileName
    public File getPhotoFileUri(String fileName) {
        // Get safe storage directory for photos
        // Use `getExternalFilesDir` on Context to access package-specific directories.
        // This way, we don't need to request external read/write runtime permissions.
        File mediaStorageDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), APP_TAG);

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            // Failure is only logged. The File is still returned, so a missing directory shows up
            // later as an unreadable capture.
            Log.d(APP_TAG, "failed to create directory");
        }
        // Return the file target for the photo based on filename
        File file = new File(mediaStorageDir.getPath() + File.separator + fileName);

        return file;
    }

    private void getUploadFolder() {
        try {
            galleryPhoto = new GalleryPhoto(PickerGalleryActivity.this);
            // galleryPhoto is assigned before the intent starts. onActivityResult ignores
            // GALLERY_IMAGE results while this field is null.
            startActivityForResult(galleryPhoto.openGalleryIntent(), GALLERY_IMAGE);
        } catch (Exception e) {
        }
    }

    private void getPhotoGalleryFacebook() {
        // A loading dialog stays open until a callback below closes it with setmAlertDialogClose.
        Utils.setmAlertDialogOpen(this, true);
        // Login is launched before the callback is registered. This works because the login result
        // returns later through onActivityResult, which forwards it to mCallbackManager.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("user_photos"));
        // Each call replaces the previous CallbackManager, so only the latest registration
        // receives the login result.
        mCallbackManager = CallbackManager.Factory.create();
        final Activity mActivity = this;
        LoginManager.getInstance().registerCallback(mCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        isAccountRepeatFacebook = false;

                        Utils.setmAlertDialogClose();

                        //VERIFICA PERMISSAO IMAGE FACEBOOK
                        Boolean mPermissionGranted = false;
                        // The user can decline individual permissions during login, so the granted
                        // set on the current token is checked for user_photos, not just a
                        // successful login.
                        for (String mString : AccessToken.getCurrentAccessToken().getPermissions()) {
                            if (mString.equals("user_photos")) {
                                mPermissionGranted = true;
                            }
                        }
                        if (mPermissionGranted) {
                            Intent i = new Intent(mActivity, FacebookImagesActivity.class);
                            // Passes the same "main" value that uploads send, so the Facebook
                            // picker can return a result for the same slot.
                            i.putExtra("main", mPhotos.getPhotoPrincipal());
                            ((Activity) mActivity).startActivityForResult(i, FACEBOOK_IMAGE);
                        } else {
                            openDialogFacebookPermission();
                        }
                    }

                    @Override
                    public void onCancel() {
                        isAccountRepeatFacebook = false;

                        Utils.setmAlertDialogClose();

                        // A cancelled login is handled like a refused photo permission: the dialog
                        // offers to try again.
                        openDialogFacebookPermission();
                    }

                    @Override
                    public void onError(FacebookException exception) {

                        //DESLOGAR FACEBOOK E LOGAR DE NOVO AUTOMATICAMENTE
                        if (exception.getMessage() != null &&
                                exception.getMessage().equals("User logged in as different Facebook user.")) {
                            LoginManager.getInstance().logOut();
                            if (!isAccountRepeatFacebook) {
                                isAccountRepeatFacebook = true;
                                getPhotoGalleryFacebook();
                            }
                        }
                        // Runs after the recursive call above has opened its own dialog. It then
                        // closes a dialog again on every error path.
                        Utils.setmAlertDialogClose();
                    }
                });
    }

    private void openDialogFacebookPermission() {
        // Create the Dialog here
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogThemeLight);
        builder.setTitle(getString(R.string.facebook_image_permission_denegado_title));
        builder.setMessage(getString(R.string.facebook_image_permission_denegado_message));
        // Specifying a listener allows you to take an action before dismissing the dialog.
        // The dialog is automatically dismissed when a dialog button is clicked.
        builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Ok
                getPhotoGalleryFacebook();
            }
        }).setNegativeButton(getString(R.string.not_now), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Cancel
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSIONS_CODE_CAMERA: {
                // Grants are matched by permission name at each index rather than assuming index
                // 0. A denial does nothing, so the gallery retry panel stays visible.
                for (int i = 0; i < permissions.length; i++) {
                    if (permissions[i].equalsIgnoreCase(Manifest.permission.CAMERA) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        getUploadCamera();
                    }
                }
                break;
            }
            case REQUEST_PERMISSIONS_CODE_GALERY: {
                for (int i = 0; i < permissions.length; i++) {
                    if (permissions[i].equalsIgnoreCase(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        getUploadGallery();
                    }
                }
                break;
            }
        }
        // The superclass call comes after the switch, so it runs whatever the request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Facebook SDK receives every activity result first, since login results come back
        // through this same method with their own request code.
        if (mCallbackManager != null) {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results for all three sources are ignored without a message.
        if (resultCode == Activity.RESULT_OK) {
            // A null intent on a successful gallery result would throw at getData below, so this
            // branch relies on the picker always returning data.
            if (requestCode == GALLERY_IMAGE) {
                if (galleryPhoto != null) {
                    Uri mImageUri = data.getData();
                    if (mImageUri != null) {
                        prepareImageSendServer(mImageUri);
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.photo_gallery_error_title), Toast.LENGTH_LONG).show();
                    }
                }

            } else if (requestCode == CAMERA_IMAGE) {
                Uri photoUri;
                Bitmap bitmap;

                // The file is read back from whichever capture path getUploadCamera chose.
                // isCameraApiVersion still holds that choice because nothing resets it between
                // launch and result.
                if (isCameraApiVersion == 1) {
                    photoUri = Uri.fromFile(photoFile);
                    bitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
                } else {
                    photoUri = cameraPhoto.getPhotoUri();
                    // Decoded at full size straight from the file written by the camera app.
                    bitmap = BitmapFactory.decodeFile(cameraPhoto.getPhotoFile().getAbsolutePath());
                }

                if (bitmap != null) {
                    // The URI string is sent as image_path, the same as for picked images.
                    convertImageAndSave(bitmap, photoUri.toString());
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.photo_camera_error_title), Toast.LENGTH_LONG).show();
                }
            } else if (requestCode == FACEBOOK_IMAGE) {
                // FacebookImagesActivity is expected to return the chosen image under the "image"
                // key. The value is uploaded as a URL, not as bytes.
                String extras = data.getStringExtra("image");
                if (extras != null) {
                    setImageServiceUrl(extras);
                }
            }
        }
    }

    /**
     * Builds the request on the UI thread: user id from preferences, Base64 image, the main value
     * from mPhotos, and the local path. Only the network call runs on the worker thread.
     */
    private void setImageService(final String mByteImage, final String mImagePath) {
        Utils.setmAlertDialogOpen(this, false);
        ApiRetrofit mApiRetrofit = new ApiRetrofit(this);
        Users mUserPhotoUpload = new Users();
        mUserPhotoUpload.setAddDataRequest("user_id", SharedPreferencesCustom.getPreferenceUserId(this));
        mUserPhotoUpload.setAddDataRequest("image", mByteImage);
        mUserPhotoUpload.setAddDataRequest("main", mPhotos.getPhotoPrincipal());
        mUserPhotoUpload.setAddDataRequest("image_path", mImagePath);
        // The Call is created here and run with execute, which blocks. Blocking network calls are
        // not allowed on Android's main thread, hence the worker thread.
        Call<JsonResponse> call = mApiRetrofit.getRetrofit().setPhotoUpload(mUserPhotoUpload.getAddDataRequest());
        Thread thread = new Thread() {
            public void run() {
                super.run();
                try {
                    //SETANDO OBJETOS PARA A THREAD OBTER A RESPOSTA
                    mJsonResponse = (JsonResponse) call.execute().body();
                } catch (IOException e) {
                    // A transport failure leaves a null response. The UI step then only closes the
                    // dialog, with no message.
                    mJsonResponse = null;
                    e.printStackTrace();
                }
                // Toasts, setResult and finish must run on the UI thread, so every response
                // handling step is posted back to it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.setmAlertDialogClose();
                        if (mJsonResponse != null) {
                            // getStatus is dereferenced unchecked, so a parsed response is
                            // expected to always carry a status.
                            if (mJsonResponse.getStatus().equals("success")) {
                                if (mJsonResponse.getSuccess_data() != null && mJsonResponse.getSuccess_data().getSuccess_text() != null) {
                                    Toast.makeText(getApplicationContext(), mJsonResponse.getSuccess_data().getSuccess_text(), Toast.LENGTH_LONG).show();
                                }
                                mUser = new Users();
                                mUser = mJsonResponse.getSuccess_data().getUser();
                                if (mUser.getUserThumb() != null) {
                                    // Sets a "main" result and finishes when the server returns a
                                    // thumbnail. The photo check below still runs afterwards and
                                    // can set a "normal" result too.
                                    setResultIntentActivityMain();
                                }

                                mPhotos = new Photos();
                                mPhotos = mJsonResponse.getSuccess_data().getPhoto();
                                if (mPhotos.getPhotoImage() != null) {
                                    // Called after the main-photo branch, so when both apply,
                                    // setResult runs a second time with the photo fields.
                                    setResultIntentActivity();
                                }
                            }

                            // Any nonzero flag from the server closes this screen, even on error
                            // and even if no result was set.
                            if (mJsonResponse.getFinish_activity() != 0) {
                                finish();
                            }

                            //DESLOGAR
                            if (mJsonResponse.getDeslogar() != 0) {
                                // A nonzero deslogar flag from the server logs the user out,
                                // whether or not the upload succeeded.
                                PresenterSettings.logout(PickerGalleryActivity.this, PickerGalleryActivity.this, false);
                            }

                            // Checked separately from "success", so a status that is neither
                            // produces no message.
                            if (mJsonResponse.getStatus().equals("error")) {
                                if (mJsonResponse.getError_data() != null && mJsonResponse.getError_data().getError_text() != null) {
                                    Toast.makeText(getApplicationContext(), mJsonResponse.getError_data().getError_text(), Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }
                });
            }
        };
        thread.start();
    }

    /**
     * Mirrors setImageService, but posts to the URL endpoint with source set to "url". The
     * Facebook image URL is sent as both image and image_path.
     */
    private void setImageServiceUrl(final String mByteImage) {
        Utils.setmAlertDialogOpen(this, false);
        ApiRetrofit mApiRetrofit = new ApiRetrofit(this);
        Users mUserPhotoUpload = new Users();
        mUserPhotoUpload.setAddDataRequest("user_id", SharedPreferencesCustom.getPreferenceUserId(this));
        mUserPhotoUpload.setAddDataRequest("source", "url");
        mUserPhotoUpload.setAddDataRequest("image", mByteImage);
        mUserPhotoUpload.setAddDataRequest("image_path", mByteImage);
        mUserPhotoUpload.setAddDataRequest("main", mPhotos.getPhotoPrincipal());
        // setPhotoUploadUrl is a separate Retrofit method from setPhotoUpload. The request map has
        // the same keys plus source.
        Call<JsonResponse> call = mApiRetrofit.getRetrofit().setPhotoUploadUrl(mUserPhotoUpload.getAddDataRequest());
        Thread thread = new Thread() {
            public void run() {
                super.run();
                try {
                    //SETANDO OBJETOS PARA A THREAD OBTER A RESPOSTA
                    mJsonResponse = (JsonResponse) call.execute().body();
                } catch (IOException e) {
                    mJsonResponse = null;
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.setmAlertDialogClose();
                        if (mJsonResponse != null) {
                            // Handles the response exactly like setImageService: success toast,
                            // result intents, finish and logout flags, then error toast.
                            if (mJsonResponse.getStatus().equals("success")) {
                                if (mJsonResponse.getSuccess_data() != null && mJsonResponse.getSuccess_data().getSuccess_text() != null) {
                                    Toast.makeText(getApplicationContext(), mJsonResponse.getSuccess_data().getSuccess_text(), Toast.LENGTH_LONG).show();
                                }
                                mUser = new Users();
                                mUser = mJsonResponse.getSuccess_data().getUser();
                                if (mUser.getUserThumb() != null) {
                                    setResultIntentActivityMain();
                                }

                                mPhotos = new Photos();
                                mPhotos = mJsonResponse.getSuccess_data().getPhoto();
                                if (mPhotos.getPhotoImage() != null) {
                                    setResultIntentActivity();
                                }
                            }

                            if (mJsonResponse.getFinish_activity() != 0) {
                                finish();
                            }

                            //DESLOGAR
                            if (mJsonResponse.getDeslogar() != 0) {
                                PresenterSettings.logout(PickerGalleryActivity.this, PickerGalleryActivity.this, false);
                            }

                            if (mJsonResponse.getStatus().equals("error")) {
                                if (mJsonResponse.getError_data() != null && mJsonResponse.getError_data().getError_text() != null) {
                                    Toast.makeText(getApplicationContext(), mJsonResponse.getError_data().getError_text(), Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }
                });
            }
        };
        thread.start();
    }

    private void getIntentUpload() {
        // With no extras, mPhotos stays null and every later mPhotos.getPhotoPrincipal call would
        // throw.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mPhotos = new Photos();
            // Bundle.getInt returns 0 when "main" is absent from otherwise present extras.
            mPhotos.setPhotoPrincipal(extras.getInt("main"));
        }
    }

    private void setResultIntentActivity() {
        Intent intent = new Intent();
        // "normal" tells the caller that the extras carry the uploaded photo's fields rather than
        // a new user thumbnail.
        intent.putExtra("return_upload_photo", "normal");
        intent.putExtra("photo_id", mPhotos.getPhotoId());
        intent.putExtra("photo_image", mPhotos.getPhotoImage());
        intent.putExtra("photo_read", mPhotos.getPhotoRead());
        intent.putExtra("photo_genre", mPhotos.getPhotoGenre());
        intent.putExtra("photo_date", mPhotos.getPhotoDate());
        setResult(Activity.RESULT_OK, intent);
        // Finishes right after setting the result. Code already running in the caller's Runnable
        // keeps executing after this returns.
        finish();
    }

    private void setResultIntentActivityMain() {
        Intent intent = new Intent();
        // "main" tells the caller that only user_thumb is included, taken from the user object in
        // the server's reply.
        intent.putExtra("return_upload_photo", "main");
        intent.putExtra("user_thumb", mUser.getUserThumb());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * These lifecycle overrides only delegate to the superclass. No state is saved or restored
     * across recreation.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
