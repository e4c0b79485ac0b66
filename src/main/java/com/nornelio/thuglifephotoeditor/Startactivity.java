/*
 * Starts the picture flow: a picture from the gallery or the camera goes through EditorState to
 * CropActivity, and the third button opens MyimageGridactivity.
 */
package com.nornelio.thuglifephotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

import unnamed.EditorState;

/**
 * The launcher screen: a picture from the gallery (request 222) or the camera (request 333) goes
 * to CropActivity; the third button opens the saved pictures.
 */
public class Startactivity extends Activity implements View.OnClickListener
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		findViewById(R.id.btngallery).setOnClickListener(this);
		findViewById(R.id.btncamera).setOnClickListener(this);
		findViewById(R.id.btnmyimage).setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btngallery:
			// Request code 222 is matched in onActivityResult.
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 222);
			break;
		case R.id.btncamera:
			// Kept outside the app's picture folder, which lists only finished pictures.
			EditorState.photoFile = new File(getExternalCacheDir(), "Photo-" + System.currentTimeMillis() + ".jpg");
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(EditorState.photoFile));
			startActivityForResult(camera, 333);
			break;
		case R.id.btnmyimage:
			startActivity(new Intent(this, MyimageGridactivity.class));
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed request opens nothing.
		if (resultCode == RESULT_OK && requestCode == 222)
		{
			// CropActivity loads the picture from this URI in EditorState.imageUri.
			EditorState.imageUri = data.getData();
			// Any "camera" extra other than "cameraimage" takes CropActivity's URI route; with no
			// "isFromMain" extra CropActivity opens the editor after Done.
			startActivity(new Intent(this, CropActivity.class).putExtra("camera", "gallery"));
		}
		if (resultCode == RESULT_OK && requestCode == 333)
		{
			startActivity(new Intent(this, CropActivity.class).putExtra("camera", "cameraimage"));
		}
	}
}
