// Stand-in for the sticker library's StickerView, written from the app's callers: a picture with
// movable stickers drawn over it.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * An ImageView that draws stickers (Drawables) over its picture. A finger down selects the topmost
 * sticker under it and dragging moves it, unless the view is locked; the selected sticker is framed.
 */
public class StickerView extends ImageView {

    /** One sticker: its drawable, with bounds (0, 0, width, height), and its top-left corner. */
    private static class Sticker {
        final Drawable drawable;
        float x;
        float y;
        /** False until the view has a size to centre the sticker in. */
        boolean placed;

        Sticker(Drawable drawable) {
            this.drawable = drawable;
        }
    }

    private final List<Sticker> stickers = new ArrayList<Sticker>();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Sticker selected;
    private boolean locked;
    private float lastX;
    private float lastY;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2);
        framePaint.setColor(Color.WHITE);
    }

    /** Adds the bitmap as a sticker in the middle of the view and selects it. */
    public void a(Bitmap bitmap) {
        a(new BitmapDrawable(getResources(), bitmap));
    }

    /** Adds the drawable as a sticker in the middle of the view and selects it. */
    public void a(Drawable drawable) {
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        if (w < 0 || h < 0) {
            w = drawable.getBounds().width();
            h = drawable.getBounds().height();
        }
        drawable.setBounds(0, 0, w, h);
        Sticker sticker = new Sticker(drawable);
        stickers.add(sticker);
        selected = sticker;
        if (getWidth() > 0) {
            place(sticker);
        }
        invalidate();
    }

    /** Clears the selection, so no frame is drawn. */
    public void a() {
        selected = null;
        invalidate();
    }

    /** When true, touches no longer move the stickers. */
    public void setLooked(boolean locked) {
        this.locked = locked;
    }

    private void place(Sticker sticker) {
        sticker.x = (getWidth() - sticker.drawable.getBounds().width()) / 2f;
        sticker.y = (getHeight() - sticker.drawable.getBounds().height()) / 2f;
        sticker.placed = true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (Sticker sticker : stickers) {
            if (!sticker.placed) {
                place(sticker);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker sticker : stickers) {
            canvas.save();
            canvas.translate(sticker.x, sticker.y);
            sticker.drawable.draw(canvas);
            canvas.restore();
        }
        if (selected != null) {
            canvas.drawRect(selected.x, selected.y, selected.x + selected.drawable.getBounds().width(),
                    selected.y + selected.drawable.getBounds().height(), framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                selected = null;
                for (int i = stickers.size() - 1; i >= 0; i--) {
                    Sticker s = stickers.get(i);
                    if (x >= s.x && y >= s.y && x <= s.x + s.drawable.getBounds().width()
                            && y <= s.y + s.drawable.getBounds().height()) {
                        selected = s;
                        break;
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (selected != null && !locked) {
                    selected.x += x - lastX;
                    selected.y += y - lastY;
                    invalidate();
                }
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
