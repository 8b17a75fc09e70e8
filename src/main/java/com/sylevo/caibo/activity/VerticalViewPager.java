/*
 * Lays the adapter's pages out in a vertical column, one view height apart, and uses scrollY to
 * choose which page shows. populate keeps only the current page and its neighbours in items, and
 * onLayout places each child at the position its ItemInfo records. onInterceptTouchEvent takes
 * over a gesture once it passes the touch slop or lands during a settle. onTouchEvent then drags
 * the scroll, and on release targetPage picks a page that smoothScrollTo animates to, one
 * settleStep per frame. populate needs an adapter set first, because it reads the adapter's count
 * without checking for null.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.os.Parcel;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * A pager that pages its adapter's views vertically, one full-height page at a time: drag up or
 * down and release, or fling. Keeps the current page and its neighbours instantiated.
 */
public class VerticalViewPager extends ViewGroup {

    /**
     * Only in IDLE does onLayout snap the scroll to currentItem. A touch that lands while SETTLING
     * is taken over at once.
     */
    static final int SCROLL_STATE_IDLE = 0;
    static final int SCROLL_STATE_DRAGGING = 1;
    static final int SCROLL_STATE_SETTLING = 2;

    PagerAdapterBase adapter;
    int currentItem;

    /**
     * These are the pages instantiated now, at most one per position, because populate adds a
     * position only when infoForPosition finds none.
     */
    private final ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
    private final Scroller scroller;
    private final Runnable endScrollRunnable = new PopulateRunnable(this);
    /** One frame of the settle scroll, run on each animation frame until the scroller finishes. */
    private final Runnable settleStep = new Runnable() {
        @Override
        public void run() {
            // computeScrollOffset also advances the scroller to the current time. It returns false
            // once forceFinished has ended the scroll.
            if (!scroller.computeScrollOffset()) {
                return; // stopped by a new touch
            }
            scrollTo(0, scroller.getCurrY());
            if (scroller.isFinished()) {
                post(endScrollRunnable);
            } else {
                ViewCompat.postOnAnimation(VerticalViewPager.this, this);
            }
        }
    };
    private int scrollState = SCROLL_STATE_IDLE;
    private boolean dragging;
    private float lastMotionY;
    private float initialMotionY;
    private VelocityTracker velocityTracker;
    /**
     * All three values come from ViewConfiguration, scaled to the screen density. touchSlop is the
     * distance in pixels before a drag starts, and the two velocities, in pixels per second, gate
     * and cap flings.
     */
    private final int touchSlop;
    private final int minimumVelocity;
    private final int maximumVelocity;

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context, new EaseOutQuintInterpolator());
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
        ViewCompat.setAccessibilityDelegate(this, new PagerAccessibilityDelegate(this));
    }

    public void setAdapter(PagerAdapterBase newAdapter) {
        adapter = newAdapter;
        adapter.registerDataSetObserver(new PagerDataObserver(this, (byte) 0));
        populate();
    }

    /** Shows the page, scrolling to it smoothly once the pager has been laid out. */
    public void setCurrentItem(int item) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        // The requested page is clamped into range: with 4 pages, item 9 becomes 3 and -2 becomes
        // 0.
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        currentItem = item;
        populate(); // its layout pass scrolls to the page while the pager has no height yet
        if (getHeight() != 0) {
            smoothScrollTo(item * getHeight());
        }
    }

    void setScrollState(int newState) {
        scrollState = newState;
    }

    /** Instantiates the current page and its neighbours and destroys the others. */
    void populate() {
        int count = adapter.getCount();
        // The window is the current page plus one on each side, clipped to the adapter's range.
        // With 5 pages, currentItem 0 gives 0..1 and currentItem 2 gives 1..3. An empty adapter
        // gives 0..-1, so every page is destroyed and none is made.
        int first = Math.max(0, currentItem - 1);
        int last = Math.min(count - 1, currentItem + 1);
        // The loop walks backwards so that removing an entry does not shift the entries not yet
        // visited.
        for (int i = items.size() - 1; i >= 0; i--) {
            ItemInfo info = items.get(i);
            if (info.position < first || info.position > last) {
                adapter.destroyItem(this, info.item);
                items.remove(i);
            }
        }
        for (int position = first; position <= last; position++) {
            if (infoForPosition(position) == null) {
                ItemInfo info = new ItemInfo();
                info.position = position;
                info.item = adapter.instantiateItem(this, position);
                items.add(info);
            }
        }
        requestLayout();
    }

    /** The adapter's data changed: rebuild the pages and keep the current page in range. */
    void dataSetChanged() {
        // Every page is destroyed, not only those out of range, so that populate rebuilds each one
        // from the new data.
        for (int i = 0; i < items.size(); i++) {
            adapter.destroyItem(this, items.get(i).item);
        }
        items.clear();
        currentItem = Math.max(0, Math.min(currentItem, adapter.getCount() - 1));
        populate();
        scrollTo(0, currentItem * getHeight());
    }

    private ItemInfo infoForPosition(int position) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).position == position) {
                return items.get(i);
            }
        }
        return null;
    }

    /**
     * The match goes through the adapter's isViewFromObject. A child with no ItemInfo gets null,
     * and onLayout leaves it unplaced.
     */
    private ItemInfo infoForChild(View child) {
        for (int i = 0; i < items.size(); i++) {
            if (adapter.isViewFromObject(child, items.get(i).item)) {
                return items.get(i);
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a default of 0, an UNSPECIFIED measure gives size 0. Each child is then measured to
        // exactly the inner size inside the padding.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ItemInfo info = infoForChild(child);
            if (info != null) {
                // With height 800 and no padding, position 2 starts at 1600, so scrollY 1600 shows
                // that page.
                int top = info.position * height + getPaddingTop();
                child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(),
                        top + child.getMeasuredHeight());
            }
        }
        // While dragging or settling, the scroll belongs to the gesture or the animation, so a
        // relayout does not pull it back.
        if (scrollState == SCROLL_STATE_IDLE) {
            scrollTo(0, currentItem * height);
        }
    }

    private void smoothScrollTo(int y) {
        int dy = y - getScrollY();
        if (dy == 0) {
            setScrollState(SCROLL_STATE_IDLE);
            return;
        }
        setScrollState(SCROLL_STATE_SETTLING);
        // The duration starts at 100 ms and grows with the distance in pages, capped at 600 ms.
        // With height 800, one page (dy 800) takes 500 ms; two pages would take 900 ms, so they
        // get 600. Math.max keeps a zero height from dividing by zero.
        int duration = Math.min(600, 100 + 400 * Math.abs(dy) / Math.max(1, getHeight()));
        scroller.startScroll(0, getScrollY(), 0, dy, duration);
        ViewCompat.postOnAnimation(this, settleStep);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastMotionY = initialMotionY = ev.getY();
                // A touch during a settle stops the scroll where it is and intercepts at once, so
                // the finger catches the moving page. Otherwise the children keep the touch until
                // it passes the slop.
                dragging = scrollState == SCROLL_STATE_SETTLING;
                if (dragging) {
                    scroller.forceFinished(true);
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getY() - initialMotionY) > touchSlop) {
                    dragging = true;
                    lastMotionY = ev.getY();
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        trackVelocity(ev);
        // Returning true hands the rest of the gesture from the children to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastMotionY = initialMotionY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getY() - initialMotionY) > touchSlop) {
                    dragging = true;
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                if (dragging) {
                    // The scroll follows the finger, clamped between the first and the last page.
                    // With 3 pages of 800, scrollY stays within 0..1600, and moving the finger up
                    // raises scrollY toward the next page.
                    float maxY = (adapter.getCount() - 1) * getHeight();
                    float y = getScrollY() + lastMotionY - ev.getY();
                    scrollTo(0, (int) Math.max(0, Math.min(maxY, y)));
                    lastMotionY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // The velocity is in pixels per second, capped at the maximum; a negative
                    // value means the finger moved up.
                    velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                    int target = targetPage(velocityTracker.getYVelocity(), ev.getY() - initialMotionY);
                    currentItem = target;
                    populate();
                    smoothScrollTo(target * getHeight());
                } else if (scrollState == SCROLL_STATE_SETTLING) {
                    smoothScrollTo(currentItem * getHeight()); // a tap stopped the settle scroll
                }
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // currentItem does not change during a drag, so a cancel returns to the page
                    // the drag started from.
                    smoothScrollTo(currentItem * getHeight());
                }
                endDrag();
                break;
            default:
                break;
        }
        return true;
    }

    /** The page to settle on: a fling or a drag past half a page moves one page on. */
    private int targetPage(float velocity, float distance) {
        // pageOffset is the scroll measured in pages, and 0 before layout. With height 800 and
        // scrollY 1000 it is 1.25: a fling up gives page 2, a fling down page 1, and a slow
        // release rounds to 1. At scrollY 1300 (1.625), a slow release rounds to 2.
        float pageOffset = getHeight() == 0 ? 0 : (float) getScrollY() / getHeight();
        int target;
        // A release counts as a fling only when the speed exceeds the minimum and the finger also
        // travelled past the slop. Otherwise the nearest page wins.
        if (Math.abs(velocity) > minimumVelocity && Math.abs(distance) > touchSlop) {
            target = velocity < 0 ? (int) Math.floor(pageOffset) + 1 : (int) Math.floor(pageOffset);
        } else {
            target = Math.round(pageOffset);
        }
        return Math.max(0, Math.min(adapter.getCount() - 1, target));
    }

    private void trackVelocity(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    private void endDrag() {
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /** Kept for ItemPositionComparator; the pages keep the layout params they come with. */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public boolean isDecor;
        public int position;

        public LayoutParams() {
            super(FILL_PARENT, FILL_PARENT);
        }
    }

    /** What SavedStateCreator builds; the pager keeps no state of its own. */
    public static class SavedState extends BaseSavedState {
        SavedState(Parcel in, ClassLoader loader) {
            super(in);
        }
    }
}
