// Stand-in for the support library's ViewPager, written from the app's callers: one page at a time,
// changed by a sideways swipe.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import unnamed.BasePagerAdapter;

/**
 * Shows one adapter page at a time, filling itself. A horizontal swipe longer than a third of its
 * width moves to the next (leftward) or previous (rightward) page. Every layout reports the shown
 * page to the listener as a(position, 0f, 0); a page change also reports a(position).
 */
public class ViewPager extends ViewGroup {

    /** Page-change listener: a(position) when a page is selected, a(position, offset, offsetPixels) when settled. */
    public interface f {
        void a(int position);

        void b(int state);

        void a(int position, float positionOffset, int positionOffsetPixels);
    }

    private final int touchSlop;
    private BasePagerAdapter adapter;
    private f listener;
    private int current;
    private Object currentObject;
    private float downX;
    private float downY;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(BasePagerAdapter adapter) {
        if (this.adapter != null && currentObject != null) {
            this.adapter.destroyItem(this, current, currentObject);
        }
        this.adapter = adapter;
        currentObject = null;
        current = 0;
        show(0);
    }

    public void setCurrentItem(int item) {
        show(item);
    }

    public void a(f listener) {
        this.listener = listener;
    }

    private void show(int position) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        position = Math.max(0, Math.min(position, adapter.getCount() - 1));
        if (currentObject != null && position == current) {
            return;
        }
        if (currentObject != null) {
            adapter.destroyItem(this, current, currentObject);
        }
        current = position;
        // Only this page exists, and the previous one is destroyed first, unlike the support
        // library's ViewPager, which also keeps neighbouring pages by default.
        currentObject = adapter.instantiateItem(this, position);
        if (listener != null) {
            listener.a(position);
            listener.a(position, 0f, 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, r - l, b - t);
        }
        if (listener != null && currentObject != null) {
            listener.a(current, 0f, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(event.getX() - downX);
                return dx > touchSlop && dx > Math.abs(event.getY() - downY);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                // The page changes by release distance alone, with no fling velocity or scroll
                // animation, unlike the library's ViewPager.
                if (dx < -getWidth() / 3f) {
                    show(current + 1);
                } else if (dx > getWidth() / 3f) {
                    show(current - 1);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
