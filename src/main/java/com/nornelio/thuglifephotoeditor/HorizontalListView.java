/*
 * Shows an adapter's items in one row that the user drags or flings sideways. Touches go to a
 * GestureDetector whose callbacks move the content through moveBy, directly for drags and through
 * the flinger runnable for flings. fill() keeps the children in step with firstPos and firstLeft:
 * it adds items coming into sight, puts those leaving into recycled for the adapter's next
 * getView, clamps the content at both ends and lays out the children.
 */
package com.nornelio.thuglifephotoeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * A one-row list that lays its adapter's views side by side and scrolls them sideways by drag or
 * fling. Only the visible views exist as children; views scrolled out are handed back to the
 * adapter as convertView.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /** Adapter position of the leftmost child, and the x of that item's left edge. */
    private int firstPos;
    private int firstLeft;
    /**
     * Views taken out by recycle and handed back first-in first-out as convertView by addChild;
     * cleared when the adapter changes.
     */
    private final LinkedList<View> recycled = new LinkedList<View>();
    private final Scroller scroller;
    private final GestureDetector gestures;
    /**
     * Scroller x already applied, so each frame moves only by the difference.
     */
    private int lastFlingX;

    private final Runnable flinger = new Runnable() {
        @Override
        public void run() {
            // Repeats about every 16 ms while the fling lasts; moveBy stops the scroller once fill
            // reports an end, which ends this loop.
            if (scroller.computeScrollOffset()) {
                int x = scroller.getCurrX();
                moveBy(x - lastFlingX);
                lastFlingX = x;
                postDelayed(this, 16);
            }
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops a running fling; returning true lets the detector go on to
                // report scrolls and flings.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // dx is the previous x minus the current one, so a finger moving left gives a
                // positive dx and the content follows it left.
                moveBy((int) dx);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                lastFlingX = 0;
                // Starts at 0 with no bounds, so fill alone stops the content at the ends; the
                // negated velocity makes a leftward fling raise x and move the content left.
                scroller.fling(0, 0, (int) -vx, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
                postDelayed(flinger, 16);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        performItemClick(child, firstPos + i, adapter.getItemId(firstPos + i));
                        return true;
                    }
                }
                return false;
            }
        });
        // With long press off, a finger held still and then dragged still scrolls; double-tap
        // detection is turned off too.
        gestures.setIsLongpressEnabled(false);
        gestures.setOnDoubleTapListener(null);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    /** Replaces all items and scrolls back to the start. */
    @Override
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        // The fling and old views are dropped so none reaches the new adapter as convertView;
        // requestLayout then reaches fill through onLayout.
        scroller.forceFinished(true);
        removeCallbacks(flinger);
        removeAllViewsInLayout();
        recycled.clear();
        firstPos = 0;
        firstLeft = 0;
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        fill();
    }

    /** Moves the content dx pixels to the left (right when negative) and re-lays it at once. */
    private void moveBy(int dx) {
        firstLeft -= dx;
        if (fill()) {
            scroller.forceFinished(true);
        }
        invalidate();
    }

    /**
     * Adds the views that came into sight, drops those that left, keeps the content inside its
     * ends and places the children. Returns whether an end was reached.
     */
    private boolean fill() {
        if (adapter == null) {
            return false;
        }
        int width = getWidth();
        int count = adapter.getCount();
        boolean atEnd = false;
        // The second pass runs only when the last item ends before the right edge and the content
        // was shifted right. Example: width 500, three 200-wide items, firstPos 0, firstLeft -200:
        // right is 400, firstLeft becomes -100, and the second pass finds right 500.
        for (int pass = 0; pass < 2; pass++) {
            int right = firstLeft;
            for (int i = 0; i < getChildCount(); i++) {
                right += getChildAt(i).getMeasuredWidth();
            }
            while (true) {
                // Drops children whose left edge is at or past the right border, then adds earlier
                // items in front while a gap remains on the left.
                while (getChildCount() > 0
                        && right - getChildAt(getChildCount() - 1).getMeasuredWidth() >= width) {
                    right -= getChildAt(getChildCount() - 1).getMeasuredWidth();
                    recycle(getChildCount() - 1);
                }
                if (firstLeft <= 0 || firstPos == 0) {
                    break;
                }
                firstPos--;
                firstLeft -= addChild(firstPos, 0);
            }
            // Only at position 0: the gap left of the first item is closed and the right edge
            // moves with it.
            if (firstLeft > 0) {
                right -= firstLeft;
                firstLeft = 0;
                atEnd = true;
            }
            while (true) {
                // Drops children wholly left of the view, then appends items until the right edge
                // is covered or the adapter runs out.
                while (getChildCount() > 0 && firstLeft + getChildAt(0).getMeasuredWidth() <= 0) {
                    firstLeft += getChildAt(0).getMeasuredWidth();
                    firstPos++;
                    recycle(0);
                }
                if (right >= width || firstPos + getChildCount() >= count) {
                    break;
                }
                right += addChild(firstPos + getChildCount(), -1);
            }
            // Content narrower than the view stays left-aligned, since firstPos 0 with firstLeft 0
            // stops here.
            if (right >= width || firstPos + getChildCount() < count || (firstPos == 0 && firstLeft == 0)) {
                break;
            }
            firstLeft += width - right;
            atEnd = true;
        }
        int x = firstLeft;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        return atEnd;
    }

    private int addChild(int position, int index) {
        View child = adapter.getView(position, recycled.poll(), this);
        LayoutParams params = child.getLayoutParams();
        addViewInLayout(child, index, params != null ? params : generateDefaultLayoutParams(), true);
        // Width is the child's own, height exactly the list's; fill sums these measured widths to
        // place and drop children.
        child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
        return child.getMeasuredWidth();
    }

    private void recycle(int index) {
        View child = getChildAt(index);
        removeViewInLayout(child);
        recycled.add(child);
    }
}
