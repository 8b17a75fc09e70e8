/*
 * A ListView whose first row is a pull-to-refresh header that moves through four states kept in
 * refreshState: 1 idle with the tap label, 2 pull label, 3 release label, and 4 refreshing with a
 * progress bar. onScroll tracks how much of the header shows during a drag and switches between
 * states 2 and 3, flipping the arrow. onTouchEvent stretches the header's top padding while in
 * state 3. When the finger lifts, it either starts a refresh or hides the header again. A refresh
 * can also start from a tap on the header or a call to startRefresh, and state 4 lasts until
 * completeRefresh. The header is hidden by selecting position 1, the first row after it.
 */
package com.zentarex.widget;

import android.content.Context;
import android.media.SoundPool;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylevo.cpworldcup.R;
import com.zentarex.net.http.LogUtil;

import java.lang.reflect.InvocationTargetException;

public class PullToRefreshListView
  extends ListView
  implements AbsListView.OnScrollListener
{
  SoundPool soundPool;
  int soundId;
  private RotateAnimation flipDownAnimation;
  private RotateAnimation flipUpAnimation;
  private ImageView headerArrow;
  /**
   * Measured header height from initViews; onScroll and onTouchEvent compare the header's bottom
   * edge against it to decide whether the header is fully pulled out.
   */
  private int headerHeight;
  /**
   * Top padding from the inflated layout, restored whenever the header leaves the stretched state.
   */
  private int headerPaddingTop;
  private TextView headerText;
  private RelativeLayout headerView;
  private ProgressBar headerProgress;
  private LayoutInflater inflater;
  private TextView lastUpdatedText;
  /**
   * Caller's scroll listener; every scroll callback is forwarded to it after this view has handled
   * the event.
   */
  private AbsListView.OnScrollListener scrollListener;
  /**
   * Last state from onScrollStateChanged; onScroll tests it for 1, SCROLL_STATE_TOUCH_SCROLL, and
   * 2, SCROLL_STATE_FLING.
   */
  private int scrollState;
  /**
   * Values 1 to 4 as listed above; state 4 blocks onScroll, the drag padding and header taps until
   * resetHeader puts it back to 1.
   */
  public int refreshState;
  private SimpleMarker touchListener;
  /**
   * Y of the last ACTION_DOWN, the origin for the padding stretch in ACTION_MOVE.
   */
  private int touchStartY;
  private PullRefreshListener refreshListener;
  private String tag = "";

  public PullToRefreshListView(Context context) {
    super(context);
    initViews(context);
  }

  public PullToRefreshListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initViews(context);
  }

  private void initViews(Context context) {
    // Both rotations pivot on the arrow's centre (pivot type 1 is relative to self) and keep their
    // end angle, so the arrow stays pointing up or down after the 250 ms turn.
    this.flipUpAnimation = new RotateAnimation(0.0F, -180.0F, 1, 0.5F, 1, 0.5F);
    this.flipUpAnimation.setInterpolator(new LinearInterpolator());
    this.flipUpAnimation.setDuration(250L);
    this.flipUpAnimation.setFillAfter(true);
    this.flipDownAnimation = new RotateAnimation(-180.0F, 0.0F, 1, 0.5F, 1, 0.5F);
    this.flipDownAnimation.setInterpolator(new LinearInterpolator());
    this.flipDownAnimation.setDuration(250L);
    this.flipDownAnimation.setFillAfter(true);

    // A single-stream pool; the loaded sample id is kept in soundId.
    this.soundPool = new SoundPool(1, 1, 0);
    this.soundId = this.soundPool.load(getContext(), R.raw.xiala, 1);
    this.inflater = ((LayoutInflater)context.getSystemService("layout_inflater"));
    this.headerView = ((RelativeLayout)this.inflater.inflate(R.layout.pull_to_refresh_header, this, false));
    this.headerText = ((TextView)this.headerView.findViewById(R.id.pull_to_refresh_text));
    this.headerArrow = ((ImageView)this.headerView.findViewById(R.id.pull_to_refresh_image));
    this.headerProgress = ((ProgressBar)this.headerView.findViewById(R.id.pull_to_refresh_progress));
    this.lastUpdatedText = ((TextView)this.headerView.findViewById(R.id.pull_to_refresh_updated_at));
    this.headerArrow.setMinimumHeight(50);
    this.headerView.setOnClickListener(new PullToRefreshClickListener());
    // Captured before any stretching so resetHeaderPadding can return to the layout's own value.
    this.headerPaddingTop = this.headerView.getPaddingTop();
    this.refreshState = 1;
    addHeaderView(this.headerView);
    // Registers this view as the list's only real scroll listener; the overridden
    // setOnScrollListener below stores a caller's listener instead of replacing this one.
    super.setOnScrollListener(this);
    // measure the header once so its height is known before layout
    View header = this.headerView;
    ViewGroup.LayoutParams layoutParams = header.getLayoutParams();
    if (layoutParams == null)
      layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // Measures the header against an unspecified parent so headerHeight is known before the first
    // layout pass; a positive fixed height is measured exactly (1073741824 is
    // MeasureSpec.EXACTLY), otherwise unbounded.
    int i = ViewGroup.getChildMeasureSpec(0, 0, layoutParams.width);
    int j = layoutParams.height;
    if (j > 0)
      j = View.MeasureSpec.makeMeasureSpec(j, 1073741824);
    else
      j = View.MeasureSpec.makeMeasureSpec(0, 0);
    header.measure(i, j);
    this.headerHeight = this.headerView.getMeasuredHeight();
  }

  private void resetHeaderPadding()
  {
    RelativeLayout header = this.headerView;
    int i = this.headerView.getPaddingLeft();
    int j = this.headerPaddingTop;
    int k = this.headerView.getPaddingRight();
    int m = this.headerView.getPaddingBottom();
    header.setPadding(i, j, k, m);
  }

  private void resetHeader() {
    // Acts only when not already idle, so calling it repeatedly from onScroll while the header is
    // off screen does no work.
    if (this.refreshState != 1) {
      this.refreshState = 1;
      resetHeaderPadding();
      this.headerText.setText(R.string.pull_to_refresh_tap_label);
      this.headerArrow.setImageResource(R.drawable.ic_pulltorefresh_arrow);
      this.headerArrow.clearAnimation();
      this.headerArrow.setVisibility(View.GONE);
      this.headerProgress.setVisibility(View.GONE);
    }
  }

  private void setRefreshingState()
  {
    // The padding reset drops any stretch left from the drag, so the header shows at its normal
    // height while the progress bar spins.
    resetHeaderPadding();
    this.headerArrow.setVisibility(View.GONE);
    this.headerArrow.setImageDrawable(null);
    this.headerProgress.setVisibility(View.VISIBLE);
    this.headerText.setText(R.string.pull_to_refresh_refreshing_label);

    this.refreshState = 4;
  }

  public final void showHeader() {
    addHeaderView(headerView);
  }

  public final void setOnRefreshListener(PullRefreshListener listener) {
    this.refreshListener = listener;
  }

  public final void hideHeader() {
    removeHeaderView(headerView);
  }

  public final void startRefresh() {
    // Enters state 4 before notifying the listener, so scroll and touch handling already ignore
    // the header while onPullRefresh runs.
    this.refreshState = 4;
    setRefreshingState();
    if (this.refreshListener != null) {
      this.refreshListener.onPullRefresh();
    }
  }

  /**
   * Shows the refreshing header without calling the listener, for a refresh that the caller drives
   * itself.
   */
  public final void prepareRefresh()
  {
    LogUtil.debug("PullToRefreshListView", "onRefreshPrepare");
    this.refreshState = 4;
    setRefreshingState();
  }

  public final void completeRefresh()
  {
    LogUtil.debug("PullToRefreshListView", "onRefreshComplete");
    resetHeader();

    // A header bottom above zero means part of it is still on screen; selecting row 1 scrolls it
    // out of view.
    if (this.headerView.getBottom() > 0) {
      invalidateViews();
      setSelection(1);
    }
  }

  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Starts with the header scrolled out so the first visible row is the first adapter item.
    setSelection(1);
  }

  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    // During a finger drag with the header as first visible row, the header is in pull state while
    // its bottom is less than 5 px past headerHeight and its top is above the list. Once it is
    // fully out it switches to release. For example, with headerHeight 60, a bottom edge of 50
    // keeps state 2 and a bottom of 70 with top at 0 moves to state 3.
    if ((this.scrollState == 1) && (this.refreshState != 4)) {
      if (firstVisibleItem == 0) {
        this.headerArrow.setVisibility(View.VISIBLE);

        if (((this.headerView.getBottom() < 5 + this.headerHeight) && (this.headerView.getTop() < 0)) || (this.refreshState == 3)) {
          // Entered only on the way back from release or on the first pull; once in state 2
          // nothing repeats until the header passes the threshold again.
          if ((this.headerView.getBottom() < 5 + this.headerHeight) && (this.refreshState != 2)) {
            // From state 1 the arrow is already pointing down, so only a return from release plays
            // the flip-down rotation.
            if (this.refreshState != 1)
            {
              this.headerArrow.clearAnimation();
              this.headerArrow.startAnimation(this.flipDownAnimation);
            }
            this.headerText.setText(R.string.pull_to_refresh_pull_label);
            this.refreshState = 2;
            this.headerView.getBottom();
          }
        }
        else {
          // Reached only when the header is fully shown and the state is not yet 3, so the flip-up
          // rotation plays once per transition.
          this.headerArrow.clearAnimation();
          this.headerArrow.startAnimation(this.flipUpAnimation);
          this.headerText.setText(R.string.pull_to_refresh_release_label);
          this.refreshState = 3;
        }
      } else {
        // The header has scrolled off the top, so any pull in progress is abandoned.
        this.headerArrow.setVisibility(View.GONE);
        resetHeader();
      }
    }
    else if ((this.scrollState == 2) && (firstVisibleItem == 0) && (this.refreshState != 4)) {
      // A fling must not land on the header; snapping to row 1 hides it again unless a refresh is
      // showing.
      setSelection(1);
    }

    if (this.scrollListener != null) {
      this.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }
  }

  public void onScrollStateChanged(AbsListView view, int state) {
    // Only records the state for onScroll, then forwards it.
    this.scrollState = state;

    if (this.scrollListener != null)
      this.scrollListener.onScrollStateChanged(view, state);
  }

  public boolean onTouchEvent(MotionEvent event)
  {
    int i = (int)event.getY();

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // Every later move is measured from this Y.
        this.touchStartY = i;
        break;
      case MotionEvent.ACTION_MOVE:
        if (this.touchListener != null)
        {
          SimpleMarker marker = this.touchListener;
        }
        int j = event.getHistorySize();

        int k = 1;
        // pointer APIs are looked up by reflection for older platforms
        try {
          // Without getPointerCount the count stays 1, so only the single-pointer history is
          // walked.
          Object result = MotionEvent.class.getMethod("getPointerCount", new Class[0]).invoke(event, new Class[0]);
          k = ((Integer)result).intValue();
        } catch (NoSuchMethodException e) {
        } catch (IllegalArgumentException e) {
          throw e;
        } catch (IllegalAccessException e) {
          System.err.println("unexpected " + e);
        } catch (InvocationTargetException e) {
          System.err.println("unexpected " + e);
        }
        // Walks every batched historical sample and pointer, but only state 3 changes anything;
        // each pass overwrites the padding, so the last sample wins.
        for (int m = 0; m < j; m++)
        {
          for (int n = 0; n < k; n++) {
            if (this.refreshState == 3)
            {
              if (isVerticalFadingEdgeEnabled()) {
                setVerticalScrollBarEnabled(false);
              }
              int i1 = 0;
              try
              {
                // If the two-argument getHistoricalY is missing, the single-pointer form for
                // sample m is used; after the other failures i1 stays 0.
                Object historicalY = MotionEvent.class.getMethod("getHistoricalY", Integer.TYPE, Integer.TYPE).invoke(event, new Object[] { Integer.valueOf(n), Integer.valueOf(m) });
                i1 = ((Float)historicalY).intValue();
              } catch (NoSuchMethodException e) {
                i1 = (int)event.getHistoricalY(m);
              } catch (IllegalArgumentException e) {
                throw e;
              } catch (IllegalAccessException e) {
                System.err.println("unexpected " + e);
              } catch (InvocationTargetException e)
              {
                System.err.println("unexpected " + e);
              }
              // Padding grows at 1/1.7 of the finger travel beyond the header's own height. For
              // example, with start Y 100, headerHeight 60 and sample Y 300, (300 − 100 − 60) /
              // 1.7 = 82 px of top padding.
              int i2 = (int)((i1 - this.touchStartY - this.headerHeight) / 1.7D);
              this.headerView.setPadding(this.headerView.getPaddingLeft(), i2,
                      this.headerView.getPaddingRight(), this.headerView.getPaddingBottom());
            }
          }
        }

        break;
      case MotionEvent.ACTION_UP:
        // Undoes the scroll bar hiding done while stretching in ACTION_MOVE.
        if (!isVerticalScrollBarEnabled()) {
          setVerticalScrollBarEnabled(true);
        }

        if ((getFirstVisiblePosition() == 0) && (this.refreshState != 4))
        {
          // Release with the header at least fully visible starts the refresh; any other position
          // with the header still partly hidden resets it and scrolls it away.
          if (((this.headerView.getBottom() > this.headerHeight) || (this.headerView.getTop() >= 0)) && (this.refreshState == 3))
          {
            startRefresh();
          }
          else if ((this.headerView.getBottom() <= this.headerHeight) || (this.headerView.getTop() <= 0)) {
            LogUtil.debug("PullToRefreshListView", "Hint mRefreshView");
            resetHeader();
            setSelection(1);
          }
        }
        break;
      case MotionEvent.ACTION_CANCEL:
        break;
    }
    // The list's own scrolling always runs as well, whatever the header did with the event.
    return super.onTouchEvent(event);
  }

  public void setAdapter(ListAdapter adapter)
  {
    super.setAdapter(adapter);
    // A new adapter resets the list to row 0, so the header is hidden again.
    setSelection(1);
  }

  public void setOnScrollListener(AbsListView.OnScrollListener listener)
  {
    // Keeps the caller's listener for forwarding instead of letting it replace this view's own
    // scroll handling.
    this.scrollListener = listener;
  }

  private class PullToRefreshClickListener
    implements View.OnClickListener
  {
    private PullToRefreshClickListener()
    {
    }

    /**
     * Ignores taps while a refresh is already showing, so onPullRefresh is not called twice.
     */
    public void onClick(View view) {
      if (PullToRefreshListView.this.refreshState != 4) {
        PullToRefreshListView.this.startRefresh();
      }
    }
  }
}
