/*
 * Offers the finished picture from EditorState.croppedBitmap for sharing, and writes a JPEG copy
 * of it into the app-named folder each time the screen opens. A single onClick handles every
 * button by view id. Three share targets insert the bitmap into the media store and send its
 * content URI in an ACTION_SEND intent: two are restricted to a fixed app package, and one picks a
 * matching package from the resolved activities. A fourth button sends a general share, the
 * picture opens SaveActivity, and home goes to Startactivity. Leaving through home or back shows
 * the interstitial first when it has loaded, and a new one is requested after it closes.
 */
package com.nornelio.thuglifephotoeditor;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Random;

import unnamed.EditorState;

public class ShareActivity extends Activity implements View.OnClickListener
{
	ImageView profileImage,whatsappButton,facebookButton,instaButton,moreAppsButton;
	/**
	 * Name of the JPEG written in onCreate. It is updated each time the loop in saveBitmapToFile
	 * draws a new name.
	 */
	String imageFileName;
	
	InterstitialAd interstitialAd;

	/**
	 * Called in onCreate, on resume when nothing has loaded, and after each shown ad closes. Each
	 * call replaces the field.
	 */
	private void loadInterstitialAd() {

        interstitialAd = new InterstitialAd(ShareActivity.this);
        interstitialAd.setAdUnitId(getString(R.string.admob_full));

        AdRequest adRequest = new AdRequest.Builder().addTestDevice("7C0C1D9981A4240BF48AEA6884AE763F")
                .build();

        interstitialAd.loadAd(adRequest);
        }
	private AdView adView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_activity);
		
		loadInterstitialAd();
		  
		 adView=(AdView)findViewById(R.id.adView);
		
		  
		  AdRequest adRequest = new AdRequest.Builder().build();
			adView.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					// The banner is shown only after an ad has loaded.
					adView.setVisibility(View.VISIBLE);
					
				}

			});

			adView.loadAd(adRequest);
		whatsappButton=(ImageView)findViewById(R.id.imgWhatsup);
		facebookButton=(ImageView)findViewById(R.id.imgfacebook);
		instaButton=(ImageView)findViewById(R.id.imgInsta);
		moreAppsButton=(ImageView)findViewById(R.id.imgMoreApp);
		profileImage=(ImageView)findViewById(R.id.profile_image);
		whatsappButton.setOnClickListener(this);
		facebookButton.setOnClickListener(this);
		instaButton.setOnClickListener(this);
		moreAppsButton.setOnClickListener(this);
		profileImage.setOnClickListener(this);
		
		
		ImageView homeButton=(ImageView)findViewById(R.id.imgButtonImage);
		homeButton.setVisibility(View.VISIBLE);
		homeButton.setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		profileImage.setImageBitmap(EditorState.croppedBitmap);
		// A new copy is written to the folder every time this screen is created.
		saveBitmapToFile(EditorState.croppedBitmap);
	}
	@Override
	public void onClick(View v)
	{
		// Handles the home button, the picture and four share buttons. default sits before later
		// cases but only matches ids with no case of their own, so its position changes nothing.
		switch (v.getId())
		{
		case R.id.imgButtonImage:
			if (interstitialAd.isLoaded()) {
			    interstitialAd.setAdListener(new AdListener() {
			        @Override
			        public void onAdClosed() {
			            super.onAdClosed();
			           loadInterstitialAd();
			           startActivity(new Intent(ShareActivity.this, Startactivity.class));
		 				finish();
		 				// Also ends the editor through its static instance, so it does not remain
		 				// under the start screen.
		 				MainEditactivity.instance.finish();
			        }
			    });
			    interstitialAd.show();
			}
			else
			{
				startActivity(new Intent(ShareActivity.this, Startactivity.class));
				finish();
				MainEditactivity.instance.finish();
			}
			
			break;
		case R.id.profile_image:
			startActivity(new Intent(ShareActivity.this, SaveActivity.class));
			break;
		default:
			break;
		case R.id.imgWhatsup:
			try
			{
				Intent sharingIntentwhatsapp = new Intent(Intent.ACTION_SEND);
				sharingIntentwhatsapp.setType("*/*");
				sharingIntentwhatsapp.setPackage("com.whatsapp");
				// The text carries a store address built from this app's package name.
				String shareBody = "Download App From here : https://play.google.com/store/apps/details?id="+getPackageName();
				sharingIntentwhatsapp.putExtra(android.content.Intent.EXTRA_TEXT,shareBody);

				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				EditorState.croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
				// Each tap adds a new gallery entry and shares its content URI. A null result
				// makes Uri.parse throw, which the outer catch tells the user of.
				String path = MediaStore.Images.Media.insertImage(getContentResolver(), EditorState.croppedBitmap,"Title", null);
				Uri imageUri = Uri.parse(path);
				sharingIntentwhatsapp.setType("image/jpeg");

				sharingIntentwhatsapp.putExtra(Intent.EXTRA_STREAM, imageUri);
				try {
					startActivity(sharingIntentwhatsapp);
					

				} catch (ActivityNotFoundException ex) {
					Toast.makeText(ShareActivity.this, "Whatsapp have not been installed.", Toast.LENGTH_LONG).show();

				}

			}
			catch (Exception e)
			{
				Toast.makeText(ShareActivity.this, "Image could not be shared.", Toast.LENGTH_LONG).show();
			}
			

			break;
		case R.id.imgfacebook:
			try
			{
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("*/*");


				String shareBody = "Download App From here : https://play.google.com/store/apps/details?id="+getPackageName();
				sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,shareBody);

				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				EditorState.croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
				String path = MediaStore.Images.Media.insertImage(getContentResolver(), EditorState.croppedBitmap,
				        "Title", null);
				Uri imageUri = Uri.parse(path);
				sharingIntent.setType("image/jpeg");
				sharingIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
				PackageManager pm = getPackageManager();
				// Lists the activities that accept this intent, and the first whose package starts
				// with the fixed prefix becomes the target. If none match, the intent stays open
				// and the system resolves it.
				List<ResolveInfo> appsList = pm.queryIntentActivities( sharingIntent, 0);
				

				    for (ResolveInfo info : appsList) {
				    	if (info.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")) {
				    		sharingIntent.setPackage(info.activityInfo.packageName);
				  		  break;
				    	}
				    }
				startActivity(sharingIntent);

			}
			catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(ShareActivity.this, "Image could not be shared.", Toast.LENGTH_LONG).show();
			}
			
		
			break;
		
		case R.id.imgInsta:
			try
			{
				Intent sharingIntentinsta = new Intent(Intent.ACTION_SEND);
				sharingIntentinsta.setType("*/*");
				// As in the first share case, a fixed package is set so only that app receives the
				// intent.
				sharingIntentinsta.setPackage("com.instagram.android");
				String shareBody = "Download App From here : https://play.google.com/store/apps/details?id="+getPackageName();
				sharingIntentinsta.putExtra(android.content.Intent.EXTRA_TEXT,shareBody);

				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				EditorState.croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
				String path = MediaStore.Images.Media.insertImage(getContentResolver(), EditorState.croppedBitmap, "Title", null);
				Uri imageUri = Uri.parse(path);
				sharingIntentinsta.setType("image/jpeg");
				sharingIntentinsta.putExtra(Intent.EXTRA_STREAM, imageUri);


				try {
			        startActivity(sharingIntentinsta);
			    } catch (ActivityNotFoundException ex) {
			    	Toast.makeText( ShareActivity.this, "Instagram have not been installed.", Toast.LENGTH_LONG).show();
			    }
			}
			catch (Exception e) {
				Toast.makeText(ShareActivity.this, "Image could not be shared.", Toast.LENGTH_LONG).show();
			}


			
			break;
		
		// Unlike the other cases there is no try here: a null insertImage result is told to the
		// user, and a failure in startActivity propagates out of onClick.
		case R.id.imgMoreApp:
			Intent sharingIntentmore = new Intent(Intent.ACTION_SEND);
			sharingIntentmore.setType("image/*");
			 ByteArrayOutputStream stream = new ByteArrayOutputStream();
			 EditorState.croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
				String path = MediaStore.Images.Media.insertImage(getContentResolver(), EditorState.croppedBitmap,"Title", null);
				if (path == null) {
					Toast.makeText(ShareActivity.this, "Image could not be shared.", Toast.LENGTH_LONG).show();
					break;
				}
				Uri imageUri = Uri.parse(path);
				sharingIntentmore.setType("image/jpeg");
				sharingIntentmore.putExtra(Intent.EXTRA_STREAM, imageUri);


			// Sent directly rather than through createChooser, so the system's own resolution
			// picks the target.
			startActivity(sharingIntentmore);
			break;
		}
	}
	
	
	/**
	 * Writes the bitmap as JPEG at quality 90 under a random name that no file in the folder has
	 * yet, e.g. 42 gives Image-42.jpg. The scan below runs even if writing failed.
	 */
	private void saveBitmapToFile(Bitmap bitmap)
	{
		Random generator=new Random();
		int n=10000;
		n=generator.nextInt(n);
		imageFileName="Image-"+ n +".jpg";
		File saveDirectory=new File(Environment.getExternalStorageDirectory().toString()+"/"+getResources().getString(R.string.app_name));
		saveDirectory.mkdirs();
		File saveFile=new File(saveDirectory,imageFileName);
		while(saveFile.exists())
		saveFile=new File(saveDirectory,imageFileName="Image-"+ generator.nextInt(10000) +".jpg");
		try
		{
			FileOutputStream outputStream=new FileOutputStream(saveFile);
			// Written at quality 90, while the JPEG compress calls in the share cases use 100.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
			outputStream.flush();
			outputStream.close();
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		// Asks the media scanner to index the file. The callback only logs the path and the URI it
		// was given.
		MediaScannerConnection.scanFile(this, new String[] {saveFile.toString()}, null,
			       new MediaScannerConnection.OnScanCompletedListener() {
			    @Override
			    public void onScanCompleted(String path, Uri uri) {
			        Log.i("ExternalStorage", "Scanned " + path + ":");
			        Log.i("ExternalStorage", "-> uri=" + uri);
			    }
			});
	}
	
	
	
	@Override
	public void onPause()
	{
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
		// Also replaces an ad that is still loading, since isLoaded stays false until loading
		// ends.
		if(!interstitialAd.isLoaded())
		{
			loadInterstitialAd();
			}
		
	}

	@Override
	public void onDestroy()
	{
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}
	@Override
	public void onBackPressed() {
		
		
		// Back waits for the interstitial to close before finishing. Unlike home, it leaves the
		// editor activity running.
		if (interstitialAd.isLoaded()) {

		    interstitialAd.setAdListener(new AdListener() {
		        @Override
		        public void onAdClosed() {
		            super.onAdClosed();
		           loadInterstitialAd();

		            finish();
		        }
		    });
		    interstitialAd.show();

		}
		else
		{
			finish();
		}
	}
}
