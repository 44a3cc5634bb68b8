/*
 * Shows an image whose Uri arrives in the launch intent, lets the user rotate it, and uploads it
 * to the server as a base64 JPEG. onCreate opens a progress dialog and reads the Uri and the
 * "main" flag. Glide then loads the image into the view, and its listener either closes the dialog
 * and keeps the bitmap, or shows errors and finishes. The save item posts the user id, image, main
 * flag and path through Retrofit on a worker thread. The UI thread then reads the JsonResponse: on
 * success it returns the thumbnail or photo fields to the caller, and it honours the server's
 * finish and logout flags. The bitmap, response and photo fields are shared by the menu handler,
 * the worker thread and the UI callback.
 */
package com.belnevel.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.belnevel.R;
import com.belnevel.helpers.RotateImage;
import com.belnevel.helpers.SharedPreferencesCustom;
import com.belnevel.model.JsonResponse;
import com.belnevel.model.Photos;
import com.belnevel.model.Users;
import com.belnevel.model.Utils;
import com.belnevel.presenter.PresenterSettings;
import com.belnevel.service.ApiRetrofit;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import okhttp3.RequestBody;

import retrofit2.Call;

/*
Classe PhotosActivity.
+-------------------------------------------------------------------------------------------+
| Classe utilizada para enviar uma foto do usuário.                                         |
+-------------------------------------------------------------------------------------------+
| Referente: Photos.                                                                        |
| Ação: Permite que o usuário rotacione a imagem e a envie comprimida.                      |
+-------------------------------------------------------------------------------------------+
*/

public class PhotosActivity extends AppCompatActivity
{
    //Variaveis.
    private Toolbar mToolbar;
    /**
     * The view Glide loads into; it also shows the rotated bitmap.
     */
    private ImageView mImage;
    /**
     * Set only by Glide's onResourceReady. Rotate and save do nothing while it is null. At upload
     * it is replaced by the rotated bitmap, if any, and it is cleared once the server answers.
     */
    private Bitmap mBitmap;
    /**
     * The latest rotation result. Each rotate tap passes mBitmap to RotateImage.carrega, not this
     * field. The upload uses this field in place of mBitmap whenever it is not null.
     */
    private Bitmap mBitmapRotate;
    /**
     * A new instance is built on each upload attempt.
     */
    private ApiRetrofit apiRetrofit;
    /**
     * Read from shared preferences at upload time, not at creation.
     */
    private long userId;
    /**
     * The base64 image is computed once. Later calls return this cached string whatever bitmap
     * they are given.
     */
    private String mRequestBodyString;
    private RequestBody mRequestBody;
    /**
     * The image Uri from the "image" extra. It is the Glide model and is also sent as
     * "image_path".
     */
    private Uri mCaminhoImg;
    /**
     * The photo from a successful response. setResultIntentActivity reads it.
     */
    private Photos mPhotos;
    /**
     * Carries only the "main" flag from the intent. It stays null when the activity starts without
     * extras, yet the upload reads it.
     */
    private Photos mPhotos2;
    /**
     * The user from a successful response. setResultIntentActivityMain reads its thumbnail.
     */
    private Users mUser;
    /**
     * Assigned on the worker thread before the UI runnable is posted, and read inside that
     * runnable. An IOException leaves it as it was, which is null on a first attempt.
     */
    private JsonResponse mJsonResponse;


    /*
     *+-------------------------------------------------------------------+
     *| onCreate.                                                         |
     *+-------------------------------------------------------------------+
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        //onCreate.
        super.onCreate(savedInstanceState);

        //Layout da Activity.
        setContentView(R.layout.activity_photos);

        //AlertDialog Open.
        Utils.setmAlertDialogOpen(PhotosActivity.this, false);

        //Chamada de metodos.
        toolbar();
        // The dialog opened above stays up until one of Glide's listener methods closes it.
        findView();
        getIntentUpload();
        // Runs last because Glide needs both mImage from findView and mCaminhoImg from
        // getIntentUpload.
        getImage();
    }

    /*
     *+-------------------------------------------------------------------+
     *| onStart.                                                          |
     *+-------------------------------------------------------------------+
     */
    @Override
    protected void onStart()
    {
        //onStart.
        super.onStart();
    }

    /*
     *+-------------------------------------------------------------------+
     *| onStop.                                                           |
     *+-------------------------------------------------------------------+
     */
    @Override
    protected void onStop()
    {
        //onStop.
        super.onStop();
    }


    /*
     *+-------------------------------------------------------------------+
     *| Toolbar.                                                          |
     *+-------------------------------------------------------------------+
     */
    private void toolbar()
    {
        //Toolbar Title.
        mToolbar = (Toolbar) findViewById(R.id.tb_photos);
        // Title and elevation are set before setSupportActionBar installs the toolbar.
        mToolbar.setTitle(getString(R.string.photo_add_toolbar_title));

        //Android Version Lollipop Toolbar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
        {
            // Elevation is applied only on API 21 and above, where setElevation exists.
            mToolbar.setElevation(6);
        }

        //Setar Toolbar.
        setSupportActionBar(mToolbar);

        //BackButton Enable.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    /*
     *+-------------------------------------------------------------------+
     *| onCreateOptionsMenu.                                              |
     *+-------------------------------------------------------------------+
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        //Adicionar menu.
        getMenuInflater().inflate(R.menu.menu_photo_upload , menu);
        // Returning true shows the menu with the rotate and save items handled below.
        return  true;
    }


    /*
    *+-------------------------------------------------------------------+
    *| onOptionItemSelected.                                             |
    *+-------------------------------------------------------------------+
    */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        //Switch.
        int id = item.getItemId();

        //Home back.
        if(id == android.R.id.home)
        {
            //Finish Intente.
            PhotosActivity.this.finish();
        }
        else if(id == R.id.item_rotate)
        {
            // An IOException from RotateImage is printed, and the view keeps its current image.
            try
            {
                //Verificar imagem.
                if (mBitmap != null)
                {
                    //Image Rotate. View Imagem Button.
                    mBitmapRotate = RotateImage.carrega(mBitmap);
                    // Only the view and mBitmapRotate change here. mBitmap is swapped for the
                    // rotated bitmap only when the upload starts.
                    mImage.setImageBitmap(mBitmapRotate);
                }
            }
            catch (IOException e)
            {
                //Print StackTrace.
                e.printStackTrace();
            }
        }
        else if(id == R.id.item_photo_upload_save)
        {
            //Verificar imagem null.
            if(mBitmap != null)
            {
                //Item Click Desable.
                item.setEnabled(false);

                //ImageButton
                setImageButton();
            }
        }
        // Returns true for every item. The save item is disabled before the upload and enabled
        // again only when the upload gets no answer, so the same photo can then be sent again.
        // Save does nothing until Glide has delivered mBitmap.
        return true;
    }


    /*
     *+-------------------------------------------------------------------+
     *| findView.                                                         |
     *+-------------------------------------------------------------------+
     */
    private void findView()
    {
        //Imagem Upload.
        mImage = (ImageView) findViewById(R.id.pt_image_upload);
    }


    /*
    *+-------------------------------------------------------------------+
    *| getimage.                                                         |
    *+-------------------------------------------------------------------+
    */
    private void getImage()
    {
        //Chamado de Glide.
        Glide.with(getApplicationContext())
                .asBitmap()
                .load(mCaminhoImg)
                .listener(new RequestListener<Bitmap>()
                {
                    // On failure the dialog closes, three long toasts are queued one after
                    // another, and the screen finishes. mBitmap stays null.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource)
                    {
                        //AlertDialog Close.
                        Utils.setmAlertDialogClose();

                        //Message ErrorImage
                        Toast.makeText(getApplicationContext(), getString(R.string.photo_error_title1) , Toast.LENGTH_LONG).show();
                        Toast.makeText(getApplicationContext(), getString(R.string.photo_error_title2) , Toast.LENGTH_LONG).show();
                        Toast.makeText(getApplicationContext(), getString(R.string.photo_error_title3) , Toast.LENGTH_LONG).show();

                        //Finish Intent.
                        PhotosActivity.this.finish();

                        // Returning false lets Glide continue its own failure handling on the
                        // target.
                        return false;
                    }

                    // Returning false lets Glide still put the bitmap into mImage. The listener
                    // only keeps a reference for rotate and upload.
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource)
                    {
                        //AlertDialog Close.
                        Utils.setmAlertDialogClose();

                        // Guards against a null resource, which would leave save and rotate
                        // inactive.
                        if(resource != null)
                        {
                            //Guarda o bitmap carregado.
                            mBitmap = resource;
                        }

                        // Not consuming the event is what makes the image appear in the view.
                        return false;
                    }
                }).into(mImage);
    }


    /*
     *+-------------------------------------------------------------------+
     *| setImageButton.                                                   |
     *+-------------------------------------------------------------------+
     */
    private void setImageButton()
    {
        //AlertDialog Open.
        Utils.setmAlertDialogOpen(PhotosActivity.this, false);

        //Method setImageService.
        setImageService();
    }

    /*
     *+-------------------------------------------------------------------+
     *| setImageService.                                                  |
     *+-------------------------------------------------------------------+
     */
    private void setImageService()
    {

        //Get userId.
        userId = SharedPreferencesCustom.getPreferenceUserId(PhotosActivity.this);

        //Retrofit
        apiRetrofit = new ApiRetrofit(PhotosActivity.this);

        //Rotate.
        if (mBitmapRotate != null)
        {
            //Rotate Imagem.
            mBitmap = mBitmapRotate;
        }

        //Users model.
        Users mUsers = new Users();

        //user request.
        mUsers.setAddDataRequest("user_id", userId);
        // The bitmap is compressed and encoded by getStringBase64. After the first upload attempt,
        // this is the cached string.
        mUsers.setAddDataRequest("image", getStringBase64(mBitmap));
        // The main flag from the intent. This step depends on getIntentUpload having found extras.
        mUsers.setAddDataRequest("main", mPhotos2.getPhotoPrincipal());
        // The original image Uri is sent as text next to the encoded data.
        mUsers.setAddDataRequest("image_path", mCaminhoImg.toString());

        //Call.
        final Call callUser = apiRetrofit.getRetrofit().setPhotoUpload(mUsers.getAddDataRequest());

        //Thread.
        new Thread()
        {
            // Call.execute blocks, so the call runs on a plain thread and every UI change goes
            // through runOnUiThread. On IOException mJsonResponse stays null, and the UI step closes
            // the dialog, says the server was not reached and enables the save item again.
            @Override
            public void run()
            {
                //SuperRun.
                super.run();

                //Try.
                try
                {
                    //Execute Call.
                    mJsonResponse = (JsonResponse) callUser.execute().body();
                }
                //Catch Exception.
                catch (IOException e)
                {
                    //Print ex e.
                    e.printStackTrace();
                }

                //runOnUiThread.
                PhotosActivity.this.runOnUiThread(new Runnable()
                {
                    // Runs on the UI thread after the blocking call has returned or thrown. This
                    // allows toasts, dialog changes and finish.
                    @Override
                    public void run()
                    {
                        //Mbitmap (kept when there is no answer, for another try).
                        if (mJsonResponse != null)
                        {
                            // Cleared only after a server answer. From then on, rotate and save do
                            // nothing for this bitmap.
                            mBitmap = null;
                        }

                        //AlertDialog Close.
                        Utils.setmAlertDialogClose();

                        //Retorno do Servidor e tratamento da Informação.
                        if (mJsonResponse != null)
                        {
                            //Estatus de resposta.
                            if (mJsonResponse.getStatus().equals("success"))
                            {
                                //Toast de Response.
                                if (mJsonResponse.getSuccess_data() != null && mJsonResponse.getSuccess_data().getSuccess_text() != null)
                                {
                                    //Toast de Response.
                                    Toast.makeText(getApplicationContext(), mJsonResponse.getSuccess_data().getSuccess_text(), Toast.LENGTH_LONG).show();
                                }

                                //Instacia de classe User.
                                mUser = new Users();

                                //Pega o valor.
                                mUser = mJsonResponse.getSuccess_data() != null ? mJsonResponse.getSuccess_data().getUser() : null;

                                //Thumb exist.
                                if (mUser != null && mUser.getUserThumb() != null)
                                {
                                    //Intent return main.
                                    setResultIntentActivityMain();
                                }

                                //Instacia de classe Photos.
                                mPhotos = new Photos();

                                //Obtem a foto.
                                mPhotos = mJsonResponse.getSuccess_data() != null ? mJsonResponse.getSuccess_data().getPhoto() : mPhotos;

                                //Foto existe.
                                if (mJsonResponse.getSuccess_data() != null && mPhotos.getPhotoImage() != null)
                                {
                                    //Intent return normal.
                                    setResultIntentActivity();
                                }
                            }

                            //Verifica chamada para finalizar a activity.
                            if (mJsonResponse.getFinish_activity() != 0)
                            {
                                //Finaliza a activity.
                                PhotosActivity.this.finish();
                            }

                            //Verifica se o usuário deve ser deslogado.
                            if (mJsonResponse.getDeslogar() != 0)
                            {
                                //Presenter Logot.
                                PresenterSettings.logout(PhotosActivity.this, PhotosActivity.this, false);
                            }

                            //Retorn error.
                            if (mJsonResponse.getStatus().equals("error"))
                            {
                                //Toast de Response.
                                if (mJsonResponse.getError_data() != null && mJsonResponse.getError_data().getError_text() != null)
                                {
                                    //Toast de Response.
                                    Toast.makeText(getApplicationContext(), mJsonResponse.getError_data().getError_text(), Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                        else
                        {
                            //No answer: say so and enable the save item again.
                            Toast.makeText(getApplicationContext(), getString(R.string.splash_modal_server_error_message), Toast.LENGTH_LONG).show();
                            // The menu is rebuilt through onCreateOptionsMenu, which inflates a
                            // fresh save item, so the earlier setEnabled(false) no longer applies.
                            invalidateOptionsMenu();
                        }
                    }
                });
            }
        }.start();
    }


    /*
    *+-------------------------------------------------------------------+
    *| setResultIntentActivity.                                          |
    *+-------------------------------------------------------------------+
    */
    private void setResultIntentActivity()
    {
        //Intent.
        Intent i = new Intent();

        //putExtras.
        i.putExtra("return_upload_photo", "normal");
        // These photo fields go back tagged "normal". If the same response also carried a user
        // thumbnail, setResultIntentActivityMain ran first, and this later setResult replaces its
        // intent.
        i.putExtra("photo_id", mPhotos.getPhotoId());
        i.putExtra("photo_image", mPhotos.getPhotoImage());
        i.putExtra("photo_read", mPhotos.getPhotoRead());
        i.putExtra("photo_genre", mPhotos.getPhotoGenre());
        i.putExtra("photo_date", mPhotos.getPhotoDate());

        //Retornar por setResult.
        setResult(RESULT_OK, i);
        // finish may already have been requested by the main-photo path; the result set last is
        // the one delivered.
        PhotosActivity.this.finish();
    }

    /*
    *+-------------------------------------------------------------------+
    *| setResultIntentActivityMain.                                      |
    *+-------------------------------------------------------------------+
    */
    private void setResultIntentActivityMain()
    {
        //Intent.
        Intent i = new Intent();

        //putExtras.
        i.putExtra("return_upload_photo", "main");
        // Only the new thumbnail is returned, tagged "main", so the caller can update the main
        // picture.
        i.putExtra("user_thumb", mUser.getUserThumb());

        //Retornar por setResult.
        setResult(RESULT_OK, i);
        // Closes the screen after setting the result.
        PhotosActivity.this.finish();
    }


    /*
     *+-------------------------------------------------------------------+
     *| getItenUpload.                                                    |
     *+-------------------------------------------------------------------+
     */
    private void getIntentUpload()
    {
        Bundle bundle;
        // With no extras, both mCaminhoImg and mPhotos2 stay null.
        bundle = getIntent().getExtras();

        if (bundle != null)
        {
            //Instacia de Photos.
            mPhotos2 = new Photos();

            //Uri de Imagem.
            mCaminhoImg = (Uri) bundle.get("image");
            // getInt gives 0 when "main" is missing.
            mPhotos2.setPhotoPrincipal(bundle.getInt("main"));
        }
    }


    /*
    *+-------------------------------------------------------------------+
    *| getStringBase64.                                                  |
    *+-------------------------------------------------------------------+
    */
    private String getStringBase64(Bitmap mBitmap)
    {
        // Only the first call encodes. Later calls return the cached string even if a different
        // bitmap is passed.
        if (mRequestBodyString == null)
        {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // JPEG at quality 50 out of 100 shrinks the upload at the cost of visible detail.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
            // Base64.DEFAULT wraps the output with a line break every 76 characters.
            mRequestBodyString = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
        }
        // On later calls this returns the cached string instead of a fresh encoding.
        return mRequestBodyString;
    }


    /*
     *+-------------------------------------------------------------------+
     *| onResume.                                                         |
     *+-------------------------------------------------------------------+
     */
    @Override
    protected void onResume()
    {
        //onResume.
        super.onResume();
    }

    /*
     *+-------------------------------------------------------------------+
     *| onRestart.                                                        |
     *+-------------------------------------------------------------------+
     */
    @Override
    protected void onRestart()
    {
        //onRestart.
        super.onRestart();
    }

    /*
     *+-------------------------------------------------------------------+
     *| onPause.                                                          |
     *+-------------------------------------------------------------------+
     */
    @Override
    protected void onPause()
    {
        //onPause.
        super.onPause();
    }

    /*
     *+-------------------------------------------------------------------+
     *| onDestroy.                                                        |
     *+-------------------------------------------------------------------+
     */
    @Override
    protected void onDestroy()
    {
        //onDestroy.
        super.onDestroy();
    }
}
