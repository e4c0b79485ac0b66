/*
 * Pages through the images the grid listed, starting at the index tapped there, and lets the user
 * delete or share the file on the shown page. It reads the grid's static imageFiles array and the
 * selected index from EditorState. It builds one empty ImageView per page, tagged with its file
 * path, and hands them to ImagePagerAdapter. The page listener rebinds the delete and share
 * buttons to a position; deleting removes the file and its media store row and reopens the grid. A
 * native ad fills a container, and back shows an interstitial when one is ready before returning
 * to the grid.
 */
package com.nornelio.thuglifephotoeditor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.EditorState;
import unnamed.ImagePagerAdapter;
import unnamed.SaveGridAdapter;

public class Myimageactivity extends Activity {
	ViewPager viewPager;
	List<ImageView> imageViews;
	/**
	 * Loop counter in onCreate; after the loop it holds the number of pages built.
	 */
	int currentIndex;
	/**
	 * currentImage and currentPath hold the last page built in the loop, not the page on screen.
	 */
	ImageView currentImage;
	String currentPath;
	RelativeLayout shareContainer;

	private NativeExpressAdView nativeAdView;
	InterstitialAd interstitialAd;
	
	
	
	public void loadNativeAd(){
		// Final so the ad listener below can show or hide the container.
		final LinearLayout adContainer = (LinearLayout) findViewById(R.id.native_ad_container);
		adContainer.setOrientation(LinearLayout.VERTICAL);
		nativeAdView = new NativeExpressAdView(this);
		// Full width, 90 dp tall.
		nativeAdView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 90));
		nativeAdView.setAdUnitId(getString(R.string.admob_native_small));

		AdRequest.Builder builder = new AdRequest.Builder().addTestDevice("7C0C1D9981A4240BF48AEA6884AE763F");

		builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
		adContainer.addView(nativeAdView);
		nativeAdView.loadAd(builder.build());

		nativeAdView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				adContainer.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				// GONE rather than INVISIBLE, so the empty container takes no layout space.
				adContainer.setVisibility(View.GONE);
			}
		});
	}
	
	private void loadInterstitialAd() {

        interstitialAd = new InterstitialAd(Myimageactivity.this);
        interstitialAd.setAdUnitId(getString(R.string.admob_full));

        AdRequest adRequest = new AdRequest.Builder().addTestDevice("7C0C1D9981A4240BF48AEA6884AE763F")
                .build();

        interstitialAd.loadAd(adRequest);
        }
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myimageactivity);
		loadNativeAd();
		  loadInterstitialAd();
		  

		shareContainer=(RelativeLayout)findViewById(R.id.shre);
		// After a process restart the grid has not listed the folder, so it is opened instead.
		if(MyimageGridactivity.imageFiles==null)
		{
			startActivity(new Intent(Myimageactivity.this, MyimageGridactivity.class));
			finish();
			return;
		}
		
		// The page count comes from this adapter while the paths come from imageFiles, so the loop
		// reads imageFiles[0] through imageFiles[getCount()-1].
		SaveGridAdapter adapter=new SaveGridAdapter(this);
		imageViews=new ArrayList<ImageView>();
		currentIndex=0;
		
		while(currentIndex<adapter.getCount())
		{
			currentImage=new ImageView(this);
			currentImage.setScaleType(ImageView.ScaleType.CENTER);
			imageViews.add(currentImage);
			currentPath=MyimageGridactivity.imageFiles[currentIndex].toString();
			// One view per page; ImagePagerAdapter decodes the file in the tag only while its page
			// is instantiated.
			currentImage.setTag(currentPath);
			currentIndex++;
		}
		ImagePagerAdapter pagerAdapter=new ImagePagerAdapter(imageViews);
		viewPager=(ViewPager)findViewById(R.id.pager);
		viewPager.setAdapter(pagerAdapter);
		// Opens on the cell tapped in the grid; index 0 is the first file of the listing.
		viewPager.setCurrentItem(EditorState.selectedImageIndex);
		viewPager.a(new PageChangeListener());
		ImageView home=(ImageView)findViewById(R.id.backpressedd111);
		home.setOnClickListener(new BackClickListener());
	}
	
	@SuppressLint("NewApi")
	public static void deleteFromMediaStore(ContentResolver cr, File file) {
		  try {
		    // The media store row may hold either form of the path. The canonical form is tried
		    // first, and the absolute form only when no row matched and the two strings differ,
		    // for example when the path runs through a symbolic link.
		    String canonicalPath = file.getCanonicalPath();
		    Uri uri = MediaStore.Files.getContentUri("external");
		    int result = cr.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[] { 
		        canonicalPath });
		    if (result == 0) {
		      String absolutePath = file.getAbsolutePath();
		      if (!absolutePath.equals(canonicalPath)) {
		        cr.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[] { absolutePath });
		      }
		    }
		  } catch (Exception e) {
		  }
		}
	/**
	 * Only the three-argument a method has a body; the other two overrides do nothing.
	 */
	class PageChangeListener implements android.support.v4.view.ViewPager.f
	{

		@Override
		public void a(int position) {
			
		}

		@Override
		public void b(int state) {
			
		}

		// Rebinds the delete and share buttons to the page being shown
		@Override
		public void a(final int position, float positionOffset, int positionOffsetPixels) {
			
			// Each call installs new listeners that capture this call's position, replacing those
			// set by earlier calls.
			findViewById(R.id.deleteImageview).setOnClickListener(new View.OnClickListener() {
				
				// The file is chosen when the listener is built, so a tap deletes the file at the
				// position this listener was bound for.
				File photo=MyimageGridactivity.imageFiles[position];
				@SuppressLint("ShowToast")
				@Override
				public void onClick(View v) {
					if(photo.exists())
					{
						// The file is removed first, then its media store entry. The grid is
						// reopened so it lists the folder again without this file.
						photo.delete();
						deleteFromMediaStore(getContentResolver(),photo);
						startActivity(new Intent(Myimageactivity.this, MyimageGridactivity.class));
			             finish();
					}
				}
			});
			
			findViewById(R.id.viewpagerbackimageView11).setOnClickListener(new View.OnClickListener() {
				
				
				@Override
				public void onClick(View v) {
					String shareBody = getResources().getString(R.string.app_name);
					Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
				
					sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,shareBody);
					// A file URI is shared, built from the same captured position as the delete
					// listener.
					Uri screenshotUri = Uri.fromFile(MyimageGridactivity.imageFiles[position]);
					sharingIntent.setType("image/jpg");
					sharingIntent.putExtra(android.content.Intent.EXTRA_STREAM, screenshotUri);
					Myimageactivity.this.startActivity(Intent.createChooser(sharingIntent, "Share Image"));
				}
			});
			
		}

	}
	
	class BackClickListener implements View.OnClickListener
	{

		@Override
		public void onClick(View v) {
			onBackPressed();
		}

	}
	@Override
	public void onBackPressed()
	{
		// Leaving the viewer always opens a new grid, after an interstitial when one is ready.
		if (interstitialAd.isLoaded()) {
		    interstitialAd.setAdListener(new AdListener() {
		        @Override
		        public void onAdClosed() {
		            super.onAdClosed();
		            loadInterstitialAd();
		            startActivity(new Intent(Myimageactivity.this, MyimageGridactivity.class));
		            finish(); 
		        }
		    });
		    interstitialAd.show();
		}
		else
		{
			startActivity(new Intent(Myimageactivity.this, MyimageGridactivity.class));
            finish();
		}
	}
	
	@Override
	public void onResume()
	{
		
		super.onResume();
		// loadNativeAd runs before the early return in onCreate, so nativeAdView exists here even
		// when onCreate redirected to the grid.
		nativeAdView.resume();
		  if(!interstitialAd.isLoaded()){
		    	loadInterstitialAd();
		    }
	}
	@Override
	public void onPause() {
		nativeAdView.pause();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		nativeAdView.destroy();
		super.onDestroy();
	}

}
