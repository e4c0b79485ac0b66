package com.nornelio.thuglifephotoeditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;

import unnamed.BitmapUtils;
import unnamed.EditorState;

/**
 * Shows the picture picked on the gallery or camera route; a finger drags a frame over it and Done
 * cuts that frame out (the whole picture when none was drawn) into EditorState.resultBitmap.
 */
public class CropActivity extends Activity
{
	Bitmap bitmap;
	CropView cropView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop);
		cropView = (CropView) findViewById(R.id.cropview);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		try
		{
			if ("cameraimage".equals(getIntent().getStringExtra("camera")))
			{
				bitmap = BitmapUtils.decodeSampledFile(EditorState.photoFile, metrics.heightPixels, metrics.widthPixels);
				bitmap = BitmapUtils.rotateByExif(EditorState.photoFile, bitmap);
			}
			else
			{
				bitmap = BitmapUtils.loadScaledBitmap(this, EditorState.imageUri, Math.max(metrics.widthPixels, metrics.heightPixels));
			}
		}
		catch (IOException e)
		{
			finish();
			return;
		}
		cropView.setImageBitmap(bitmap);
		findViewById(R.id.btncrop).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Rect frame = cropView.frameInPicture(bitmap);
				EditorState.resultBitmap = frame == null ? bitmap
						: Bitmap.createBitmap(bitmap, frame.left, frame.top, frame.width(), frame.height());
				// From the editor the result goes back to it; from the start screen the editor opens.
				if (getIntent().getBooleanExtra("isFromMain", false))
				{
					setResult(RESULT_OK);
				}
				else
				{
					startActivity(new Intent(CropActivity.this, MainEditactivity.class));
				}
				finish();
			}
		});
	}

	/**
	 * The picture with the frame dragged over it, in view coordinates.
	 */
	public static class CropView extends ImageView
	{
		final RectF frame = new RectF();
		final Paint paint = new Paint();

		public CropView(Context context, AttributeSet attrs)
		{
			super(context, attrs);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(3);
			paint.setColor(Color.YELLOW);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event)
		{
			if (event.getAction() == MotionEvent.ACTION_DOWN)
			{
				frame.set(event.getX(), event.getY(), event.getX(), event.getY());
			}
			else
			{
				frame.right = event.getX();
				frame.bottom = event.getY();
			}
			invalidate();
			return true;
		}

		@Override
		protected void onDraw(Canvas canvas)
		{
			super.onDraw(canvas);
			RectF shown = new RectF(frame);
			shown.sort();
			canvas.drawRect(shown, paint);
		}

		/**
		 * The frame mapped through the inverse of the image matrix into picture pixels and kept
		 * inside the picture, or null when it covers no pixel.
		 */
		Rect frameInPicture(Bitmap picture)
		{
			RectF mapped = new RectF(frame);
			mapped.sort();
			mapped.offset(-getPaddingLeft(), -getPaddingTop());
			Matrix inverse = new Matrix();
			getImageMatrix().invert(inverse);
			inverse.mapRect(mapped);
			Rect pixels = new Rect();
			mapped.round(pixels);
			if (!pixels.intersect(0, 0, picture.getWidth(), picture.getHeight()) || pixels.isEmpty())
			{
				return null;
			}
			return pixels;
		}
	}
}
