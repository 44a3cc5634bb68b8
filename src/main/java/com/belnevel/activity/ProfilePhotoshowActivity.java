/*
 * Shows one photo full-screen in a zoomable PhotoView and, when the launching intent allows it,
 * lets the user delete that photo from the server. onCreate reads the stored user id, sets up the
 * toolbar, image view and spinner, then reads the intent extras and starts the Glide load.
 * Deleting goes through a confirmation dialog, which picks one of two Retrofit endpoints by the
 * "main" extra. The call runs on a background thread, and the reply is handled on the UI thread. A
 * "success" or "error" status returns RESULT_OK with a "photoRemove" extra and closes the screen,
 * and the reply can also ask to finish or to log the user out.
 */
package com.belnevel.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.belnevel.R;
import com.belnevel.admob.GoogleAdmobBannerAdaptive;
import com.belnevel.facebook.FacebookInterstitial;
import com.belnevel.helpers.SharedPreferencesCustom;
import com.belnevel.model.JsonResponse;
import com.belnevel.model.Photos;
import com.belnevel.presenter.PresenterSettings;
import com.belnevel.service.ApiRetrofit;

import java.io.IOException;

import retrofit2.Call;

import uk.co.senab.photoview.PhotoView;

public class ProfilePhotoshowActivity extends AppCompatActivity{
	
	private Toolbar mToolbar;
	private PhotoView mPhotoView;
	private Photos mPhotos;
	private String mThumb;
	private FacebookInterstitial mFacebookInterstitial;
	private ProgressBar mProgressBar;
	/**
	 * Written by the worker thread and read afterwards on the UI thread, and shared by both delete
	 * paths.
	 */
	private JsonResponse mJsonResponse;
	private AlertDialog.Builder mAlertDialog;
	/**
	 * Holds whichever dialog was created last: first the confirmation, then the wait dialog that
	 * replaces it.
	 */
	private AlertDialog mDialog;
	/**
	 * photoId falls back to 0 when the intent has no "photoId" extra, because getLong returns 0
	 * for a missing key.
	 */
	private long userId, photoId;
	/**
	 * mOpenMenuDelete gates both inflating the menu and handling its delete item, and
	 * mPhotoPrincipal selects which delete endpoint is called.
	 */
	private boolean mOpenMenuDelete = false, mPhotoPrincipal = false;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile_photoshow);
		// Read first because both delete requests send this id.
		userId = SharedPreferencesCustom.getPreferenceUserId( ProfilePhotoshowActivity.this );
		
		toolbar();
		findView();
		// The spinner must be shown before getBundle, since showImage hides it again; in the
		// reverse order it would stay visible.
		alertRefrashShow();
		getBundle();

		GoogleAdmobBannerAdaptive.setGoogleBannerAdmob(
				getApplicationContext(),
				this,
				getString(R.string.admob_app_id_banner_photos));
	}
	
	private void toolbar(){
		mToolbar = (Toolbar)findViewById(R.id.tb_profile_photo_show);
		mToolbar.setTitle("");
		setSupportActionBar(mToolbar);
		mToolbar.setBackgroundResource(R.drawable.gradient_black_top);
		mToolbar.bringToFront();
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		// Without extras the flag stays false, so no delete item is ever offered.
		if(mOpenMenuDelete){
			MenuInflater menuInflater = getMenuInflater();
			menuInflater.inflate(R.menu.menu_photo_show, menu);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		switch(item.getItemId()){
			case R.id.item_photo_delete_show:
				if(mOpenMenuDelete){
					materialDialogDelete();
				}
				break;
			// Handles the up arrow enabled in toolbar().
			case android.R.id.home:
				finish();
				break;
		}
		return true;
	}
	
	private void findView(){
		mPhotoView = (PhotoView)findViewById(R.id.pf_photo);
	}
	
	private void getBundle(){		
		Bundle b = getIntent().getExtras();
		// With no extras nothing is loaded and the spinner stays visible.
		if(b != null){
			mThumb = b.getString("photoImage");
			photoId = b.getLong("photoId");
			mOpenMenuDelete = b.getBoolean("openMenuDelete");
			mPhotoPrincipal = b.getBoolean("main");
			showImage();
		}
	}
	
	private void showImage(){
		Glide.with(ProfilePhotoshowActivity.this)
				.load(mThumb)
				.into(mPhotoView);
		// Glide loads asynchronously, so the spinner is hidden once the load is requested, not
		// when the image arrives.
		alertRefrashClose();
	}
	
	public void alertRefrashShow(){
		mProgressBar = (ProgressBar)findViewById(R.id.pb_photo_show);
		mProgressBar.setVisibility(View.VISIBLE);
	}
	
	public void alertRefrashClose(){
		mProgressBar = (ProgressBar)findViewById(R.id.pb_photo_show);
		mProgressBar.setVisibility(View.GONE);
	}
	
	// THREAD
	// deletar imagem de perfil do servidor
	private void deletePhotoPrincipal(){
		// The Call is built here, but execute() blocks, so it runs on a worker thread and the UI
		// updates are posted back with runOnUiThread.
		final Call callUser = new ApiRetrofit(ProfilePhotoshowActivity.this).getRetrofit().setDeletePhotoPrincipal(userId);	
		new Thread(){
			@Override
			public void run(){
				super.run();
				try{
					mJsonResponse = (JsonResponse)callUser.execute().body();
		    	} catch(IOException e){
		    		e.printStackTrace();
		    	}
				runOnUiThread(new Runnable(){
					@Override
					public void run(){
						// mJsonResponse stays null when the request throws IOException or returns
						// no body. Then no toast, result or finish happens, and the waiting dialog
						// is closed.
						if(mJsonResponse == null && mDialog != null){
							mDialog.dismiss();
						}
						if(mJsonResponse != null){
							// TRUE
							if(mJsonResponse.getStatus().equals("success")){
								if(mJsonResponse.getSuccess_data() != null
										&& mJsonResponse.getSuccess_data().getSuccess_text() != null){
									Toast.makeText(getApplicationContext(), mJsonResponse.getSuccess_data().getSuccess_text(), Toast.LENGTH_LONG).show();
								}
								setResultIntentActivity();	// Finish activity com RESULT
							}
			    			// A nonzero finish_activity closes the screen without a result when
			    			// the status is neither "success" nor "error".
			    			if(mJsonResponse.getFinish_activity() != 0){
			    				finish();
			    			}
			    			if(mJsonResponse.getDeslogar() != 0){
			    				PresenterSettings.logout(ProfilePhotoshowActivity.this, ProfilePhotoshowActivity.this, false);
			    			}
			    			// FALSE
			    			if(mJsonResponse.getStatus().equals("error")){
			    				if(mJsonResponse.getError_data() != null
										&& mJsonResponse.getError_data().getError_text() != null){
			    		    		Toast.makeText(getApplicationContext(), mJsonResponse.getError_data().getError_text(), Toast.LENGTH_LONG).show();
								}
			    				setResultIntentActivity();	// Finish activity com RESULT
							}
						}
					}
				});
			}	
		}.start();
	}
	
	// THREAD
	// deletar imagem do servidor
	private void setImageService(){
		// Same flow as deletePhotoPrincipal, but this endpoint also receives photoId.
		final Call callUser = new ApiRetrofit(ProfilePhotoshowActivity.this).getRetrofit().setDeletePhoto(userId, photoId);	
		new Thread(){
			@Override
			public void run(){
				super.run();
				try{
					mJsonResponse = (JsonResponse)callUser.execute().body();
		    	} catch(IOException e){
		    		e.printStackTrace();
		    	}
				runOnUiThread(new Runnable(){
					@Override
					public void run(){
						if(mJsonResponse == null && mDialog != null){
							mDialog.dismiss();
						}
						if(mJsonResponse != null){
							// TRUE
							if(mJsonResponse.getStatus().equals("success")){
								if(mJsonResponse.getSuccess_data() != null
										&& mJsonResponse.getSuccess_data().getSuccess_text() != null){
									Toast.makeText(getApplicationContext(), mJsonResponse.getSuccess_data().getSuccess_text(), Toast.LENGTH_LONG).show();
								}
								setResultIntentActivity();	// Finish activity com RESULT
							}
			    			if(mJsonResponse.getFinish_activity() != 0){
			    				finish();
			    			}
			    			if(mJsonResponse.getDeslogar() != 0){
			    				PresenterSettings.logout(ProfilePhotoshowActivity.this, ProfilePhotoshowActivity.this, false);
			    			}
			    			// FALSE
			    			if(mJsonResponse.getStatus().equals("error")){
			    				if(mJsonResponse.getError_data() != null
										&& mJsonResponse.getError_data().getError_text() != null){
			    		    		Toast.makeText(getApplicationContext(), mJsonResponse.getError_data().getError_text(), Toast.LENGTH_LONG).show();
								}
			    				setResultIntentActivity();	// Finish activity com RESULT
							}
						}
					}
				});
			}	
		}.start();
	}
	
	/**
	 * The caller sees RESULT_OK with photoRemove set to "yes" for both success and error replies.
	 */
	private void setResultIntentActivity(){
		Intent it = new Intent();
	    it.putExtra("photoRemove", "yes");
	    setResult(RESULT_OK, it);
	    finish(); 
	}
	
	private void materialDialogDelete(){
		mAlertDialog = new AlertDialog.Builder(ProfilePhotoshowActivity.this, R.style.MyDialogThemeLight);
		mAlertDialog.setTitle(getString(R.string.photo_delete))
					.setMessage(getString(R.string.photo_delete_message))
					.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which){
							// The "main" extra decides whether the profile's main photo or a
							// regular photo is removed.
							if(mPhotoPrincipal){
								deletePhotoPrincipal();
							} else {
								setImageService();
							}
							// AGUARDE...
							mAlertDialog = new AlertDialog.Builder(ProfilePhotoshowActivity.this, R.style.MyDialogThemeLight);
							mAlertDialog.setView(R.layout.material_dialog_aguarde);
							// Cancelable, so the user can close the wait dialog while the request
							// continues.
							mAlertDialog.setCancelable(true);
					
							mDialog = mAlertDialog.create();
							mDialog.show();
						}
					});
		// A null listener means Cancel just closes the dialog.
		mAlertDialog.setNegativeButton(getString(R.string.cancel), null); 
		mDialog = mAlertDialog.create();
		mDialog.show();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Dismisses any dialog still showing, so it is not left attached to a destroyed activity.
		if(mDialog != null && mDialog.isShowing()){
			mDialog.dismiss();
		}
		super.onDestroy();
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

}
