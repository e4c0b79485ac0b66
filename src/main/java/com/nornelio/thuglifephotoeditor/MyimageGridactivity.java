/*
 * Shows the files in the app-named folder on external storage as a grid and opens the single-image
 * viewer for a tapped cell. onCreate lists the folder into the static imageFiles array and the
 * imagePaths list. The list feeds the grid adapter, and the array stays readable by the viewer,
 * which indexes it with the tapped position stored in EditorState. Leaving goes through
 * onBackPressed, which first shows an interstitial if one has loaded and finishes after it closes.
 * onResume requests a new interstitial whenever the current one has not loaded.
 */
package com.nornelio.thuglifephotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

import unnamed.EditorState;
import unnamed.SaveGridAdapter;

public class MyimageGridactivity extends Activity {
	ImageButton backButton;
	GridView gridView;
	SaveGridAdapter gridAdapter;
	/**
	 * Static so the viewer activity can index it. It keeps whatever the last loadImages call
	 * listed and is only assigned when the folder exists as a directory.
	 */
	static File[] imageFiles;
	ArrayList<String> imagePaths = new ArrayList<String>();
	 InterstitialAd interstitialAd;
	 private AdView adView;
	
	@Override
	public void onBackPressed()
	{
		
		// Both the back key and the back button end here. When no ad is ready, the screen closes
		// at once.
		if (interstitialAd.isLoaded()) {
		    interstitialAd.setAdListener(new AdListener() {
		        @Override
		        public void onAdClosed() {
		            super.onAdClosed();
		           // The shown ad is replaced by a new request before the screen finishes.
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
	private void loadInterstitialAd() {

        // Each call creates a new ad object and overwrites the field, so a listener set on the
        // previous object no longer applies to interstitialAd.
        interstitialAd = new InterstitialAd(MyimageGridactivity.this);
        interstitialAd.setAdUnitId(getString(R.string.admob_full));

        AdRequest adRequest = new AdRequest.Builder().addTestDevice("7C0C1D9981A4240BF48AEA6884AE763F")
                .build();

        interstitialAd.loadAd(adRequest);
        }
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myimage_gridactivity);
		  loadInterstitialAd();
		  
		  adView=(AdView)findViewById(R.id.adView);
		
		  
		  AdRequest adRequest = new AdRequest.Builder().build();
			adView.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					// The banner becomes visible only once an ad has loaded; until then its
					// visibility is whatever the layout gives it.
					adView.setVisibility(View.VISIBLE);
					
				}

			});

			adView.loadAd(adRequest);
		backButton=(ImageButton)findViewById(R.id.btnback);
		gridView=(GridView)findViewById(R.id.gridView1);
		
		// Must run before the adapter is built, because the adapter is given imagePaths as filled
		// here.
		loadImages();
		gridAdapter=new SaveGridAdapter(this,imagePaths,0);
		gridView.setAdapter(gridAdapter);
		
		backButton.setOnClickListener(new BackClickListener());
		gridView.setOnItemClickListener(new ItemClickListener());
	}
	public void loadImages()
	{
		File saveDirectory=new File(Environment.getExternalStorageDirectory().toString()+"/"+getResources().getString(R.string.app_name));
		if(saveDirectory.isDirectory())
		{
			// Both imagePaths and imageFiles follow the same listFiles order, so position i names
			// the same file in the grid and in the array.
			imageFiles=saveDirectory.listFiles();
			for(File photo:imageFiles)
			{
				imagePaths.add(photo.getAbsolutePath());
			}
		}
	}
	class BackClickListener implements View.OnClickListener
	{

		@Override
		public void onClick(View v) {
			onBackPressed();
		}

	}
	class ItemClickListener implements android.widget.AdapterView.OnItemClickListener
	{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The position reaches the viewer through shared static state rather than the intent.
			// The viewer opens on it and indexes imageFiles with it.
			EditorState.selectedImageIndex=position;
			 startActivity(new Intent(getApplicationContext(), Myimageactivity.class));
             // The grid finishes here; the viewer starts a new grid when it is left.
             finish();
			 
		}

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
		// This also replaces an ad that is still loading, since isLoaded is false until loading
		// completes.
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
}
