/*
 * Shows the edited picture from EditorState.croppedBitmap inside a frame and lets the user share
 * or save what the frame draws. Both actions capture the frame through its drawing cache. Sharing
 * writes the capture over a fixed temp PNG in the app-named folder and opens a chooser. Saving
 * runs SaveTask, which captures on the UI thread, writes a uniquely named PNG in the background
 * and registers it with the media store. Unless the write failed, both this screen and the editor
 * activity are finished after saving.
 */
package com.nornelio.thuglifephotoeditor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Random;

import unnamed.EditorState;

public class SaveActivity extends Activity {
	ImageView imageView;
	ImageButton shareButton,saveButton,backButton;
	FrameLayout imageFrame;
	/**
	 * Last capture made for sharing. It is recycled before each new capture, so only one is held
	 * at a time.
	 */
	Bitmap bitmap;
	/**
	 * Written by saveImage on the background thread and read in onPostExecute on the UI thread;
	 * null after a failed write.
	 */
	File savedFile;
	
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		finish();
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Runs full screen and keeps the display on while this screen is showing.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_save_mikey);
		
		imageView=(ImageView)findViewById(R.id.imagemain);
		shareButton=(ImageButton)findViewById(R.id.btnshare);
		saveButton=(ImageButton)findViewById(R.id.btnsave);
		backButton=(ImageButton)findViewById(R.id.btnback);
		imageFrame=(FrameLayout)findViewById(R.id.framemain);
		
		imageView.setImageBitmap(EditorState.croppedBitmap);
		
		shareButton.setOnClickListener(new ShareClickListener());
		saveButton.setOnClickListener(new SaveClickListener());
		backButton.setOnClickListener(new BackClickListener());
	}
	
	class BackClickListener implements View.OnClickListener
	{

		@Override
		public void onClick(View v) {
			onBackPressed();
		}
		
	}
	
	class ShareClickListener implements View.OnClickListener
	{

		@Override
		public void onClick(View v) {
			shareImage();
		}
		
	}
	
	private void shareImage()
	{
		if(bitmap!=null)
		{
			bitmap.recycle();
			bitmap=null;
		}
		// Enabling and building the cache gives a bitmap of what the frame draws right now, with
		// the picture as currently shown.
		imageFrame.setDrawingCacheEnabled(true);
		imageFrame.refreshDrawableState();
		imageFrame.buildDrawingCache();
		bitmap=Bitmap.createBitmap(imageFrame.getDrawingCache());
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("image/*");
		File file = null;
		File dir = new File(Environment.getExternalStorageDirectory().toString()+"/"+getResources().getString(R.string.app_name));
		if (!dir.exists()) {
		dir.mkdirs();
		}
		// The same name is reused on every share, so each share replaces the previous temp file.
		String fotoname="temp1.png";
		file =new File(dir,fotoname);
		if (file.exists())
		file.delete();
		OutputStream out = null;
		try
		{
		// If opening fails, out stays null and compress throws into the catch below, which tells the
		// user and opens no chooser.
		out = new FileOutputStream(file);
		} catch (FileNotFoundException e)
		{
		e.printStackTrace();
		}


		try
		{
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.flush();
		out.close();
		}
		catch (Exception e) {
		System.err.println (e.toString());
		imageFrame.setDrawingCacheEnabled(false);
		Toast.makeText(this, "Image could not be shared.", Toast.LENGTH_LONG).show();
		return;
		}
		Uri screenshotUri = Uri.fromFile(file);
		sharingIntent.putExtra(android.content.Intent.EXTRA_STREAM, screenshotUri);
		startActivity(Intent.createChooser(sharingIntent, "Share Image"));
		// The drawing cache is switched off on both the success path and the failure path.
		imageFrame.setDrawingCacheEnabled(false);
	}
	
	class SaveClickListener implements View.OnClickListener
	{

		@SuppressLint("NewApi")
		@Override
		public void onClick(View v) {
			// From API 11 the task runs on the thread pool executor; below that it uses plain
			// execute.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				new SaveTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		    }
		    else {
		    	new SaveTask().execute();
		    }
			
		}
		
	}
	
	class SaveTask extends AsyncTask<String, String, String>{
		ProgressDialog progressDialog;
		Bitmap frame;
		@Override
		protected void onPreExecute()
		{
			progressDialog = new ProgressDialog(SaveActivity.this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
	        progressDialog.setMessage("Saving Image...");
	        progressDialog.show();
			// The frame is drawn here on the UI thread; the background only writes this copy.
			 if(bitmap!=null)
				{
					bitmap.recycle();
					bitmap=null;
				}
			 imageFrame.setDrawingCacheEnabled(true);
			 imageFrame.refreshDrawableState();
			 imageFrame.buildDrawingCache();
			frame=Bitmap.createBitmap(imageFrame.getDrawingCache());
			imageFrame.setDrawingCacheEnabled(false);
			
			super.onPreExecute();
				
		}
		
		@Override
		protected String doInBackground(String... params) {
			saveImageInBackground(params);
			// Always returns null; onSaveFinished judges success by savedFile instead.
			return null;

		}
		
		protected void saveImageInBackground(String... args)
		{
			saveImage(frame);
		}
		
		@Override
		protected void onPostExecute(String image) {
			onSaveFinished(image);
			super.onPostExecute(image);
		}
		
		protected void onSaveFinished(String image)
		{
			 
			 // Dismissed first, so the dialog closes on both outcomes.
			 progressDialog.dismiss();
			 try
			 {
				 // saveImage clears savedFile when writing failed.
				 if(savedFile!=null)
				 {
					 saveToGallery(savedFile);
					 Toast.makeText(getApplicationContext(), "Your Image Saved", Toast.LENGTH_LONG).show();
				 }
				 else
				 {
					 // The screens stay open so the picture is not lost.
					 Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
					 return;
				 }
				 
			 }
			 catch (Exception e)
			 {
			}

	           // The editor is ended through its static instance as well, so neither screen stays
	           // in the back stack after a save.
	           MainEditactivity.instance.finish();
	           finish();
	       }
		
	}
	
	/**
	 * Runs on the background thread. Writes the frame as a PNG named with a random 0–9999 number
	 * that no file in the folder has yet.
	 */
	private void saveImage(Bitmap frame)
	{
		 File directory = new File(
				 Environment.getExternalStorageDirectory().toString()+"/"+getResources().getString(R.string.app_name) );
		 directory.mkdirs();

		 Random generator = new Random();
	        int n = 10000;
	        n = generator.nextInt(n);
			String fotoname="Image-"+ n +".png";
			
		 	savedFile = new File(directory, fotoname);
		 	// Draws again until the name is free. For example, if Image-42.png exists, another
		 	// number is tried.
		 	while (savedFile.exists())
		 	savedFile = new File(directory, "Image-"+ generator.nextInt(10000) +".png");
			
		 try
		 {
			FileOutputStream out = new FileOutputStream(savedFile);
			frame.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
			
			
		 }
		 catch (Exception e)
		 {
			e.printStackTrace();  
			// Removes any partly written file before the field is cleared.
			savedFile.delete();
			savedFile=null;
		}
	}
	private void saveToGallery(File file)
	{
		try
		 {
			 ContentValues values = new ContentValues();
			 // Registers the absolute path with MIME type image/png so gallery queries list it.
			 // Any failure is ignored, and the caller still reports the save.
			 values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath()); 
			 values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
			 getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,values);
		 }
		 catch (Exception e)
		 {
		}
	}
}
