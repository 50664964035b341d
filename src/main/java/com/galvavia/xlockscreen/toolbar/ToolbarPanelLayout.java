package com.galvavia.xlockscreen.toolbar;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.RelativeLayout;

import com.galvavia.xlockscreen.R;

import cipher.ViewAttacher;

/**
 * A RelativeLayout holding a slide button that can be dragged down to reveal a panel
 * laid out above it. Other children are laid out below the slide button.
 *
 * Lock modes: 0 lets the user drag, 1 slides the button up, 2 slides it down.
 */

public class ToolbarPanelLayout extends RelativeLayout{
	private final ViewDragHelper dragHelper;
	private View panelView;
	private RelativeLayout slideButton;
	private int slideTop;
	private int panelOffset;
	private int slideRange;

	private int slideButtonId;
	private int panelId;

	private boolean inLayout;
	private float slideOffset;
	private ViewAttacher panelListener;
	private Drawable shadowDrawable;

	public ToolbarPanelLayout(Context context){
		this(context, null);
	}

	public ToolbarPanelLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ToolbarPanelLayout(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);

		TypedArray a = context.getTheme().obtainStyledAttributes(
				attrs, R.styleable.ToolbarPanelLayout, 0, 0);

		try {
			// Attribute index 0 holds the slide button id and index 1 the panel id. -1 marks an
			// attribute that is not set.
			slideButtonId = a.getResourceId(0, -1);
			panelId = a.getResourceId(1, -1);
			if (slideButtonId == -1 || panelId == -1){
				throw new IllegalStateException("Need to specify rltSlideButtonID and panelId");
			}

			final Resources res = getResources();
			// ViewDragHelper takes velocities in pixels per second, so 400 dp/s is scaled by
			// density. For example, density 2 gives 800.
			float mMinFlingVelocity = res.getDisplayMetrics().density * 400;
			shadowDrawable = res.getDrawable(R.drawable.iphone_drop_shadow);
			// A view group with no background can have its draw() skipped, which would lose the
			// shadow painted there.
			setWillNotDraw(false);

			// A sensitivity above 1 divides the touch slop, so a drag starts after a shorter move.
			dragHelper = ViewDragHelper.create(this, 1.2f, new DragCallback());
			dragHelper.setMinVelocity(mMinFlingVelocity);
		} finally {
			a.recycle();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		slideButton = (RelativeLayout) findViewById(slideButtonId);
		panelView = findViewById(panelId);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = MotionEventCompat.getActionMasked(ev);
		boolean result = false;
		// When a gesture ends or is cancelled, the helper is reset so no capture carries over into
		// the next gesture.
		if (action != MotionEvent.ACTION_CANCEL && action != MotionEvent.ACTION_UP) {
			result = dragHelper.shouldInterceptTouchEvent(ev);
		} else {
			dragHelper.cancel();
			result = false;
		}
		return result;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		dragHelper.processTouchEvent(ev);
		// Returning true keeps the rest of the gesture coming here, so the helper can track it.
		return true;
	}

	@Override
	public void computeScroll() {
		// This advances the settle started by smoothSlideViewTo or settleCapturedViewAt, and
		// redraws until it finishes.
		if (dragHelper.continueSettling(true)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	@Override
	public void draw(Canvas c) {
		super.draw(c);

		// The shadow is painted after the children, along the slide button's bottom edge, so it
		// lies over whatever is below.
		if (slideButton != null && shadowDrawable != null) {
			final int shadowHeight = shadowDrawable.getIntrinsicHeight();
			final int right = slideButton.getRight();
			final int top = slideButton.getBottom();
			shadowDrawable.setBounds(slideButton.getLeft(), top, right, top + shadowHeight);
			shadowDrawable.draw(c);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);

		int wSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int hSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		int wSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		int hSpecSize = MeasureSpec.getSize(heightMeasureSpec);

		// Outside the layout editor both sizes must be exact. In the editor, UNSPECIFIED falls
		// back to 300 px and AT_MOST keeps the given size.
		if (wSpecMode != MeasureSpec.EXACTLY || hSpecMode != MeasureSpec.EXACTLY) {
			if (!isInEditMode()) {
				throw new IllegalArgumentException(
						"SlidingDownToolbarLayout must be measured with MeasureSpec.EXACTLY.");
			}
			if (wSpecMode == MeasureSpec.AT_MOST) {
			} else if (wSpecMode == MeasureSpec.UNSPECIFIED) {
				wSpecSize = 300;
			}
			if (hSpecMode == MeasureSpec.AT_MOST) {
			} else if (hSpecMode == MeasureSpec.UNSPECIFIED) {
				hSpecSize = 300;
			}
		}
		setMeasuredDimension(wSpecSize, hSpecSize);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// While true, requestLayout calls caused by child.layout below are dropped.
		inLayout = true;

		int height = getMeasuredHeight();
		int slideHeight = slideButton.getMeasuredHeight();
		// The button spans slideTop to childTop, and the panel fills the panelOffset pixels above
		// it. For example, with height 1000 and a 100 px button: slideTop 0 puts the panel at
		// -900..0, and slideTop 900 puts it at 0..900.
		int childTop = slideTop + slideHeight;

		panelOffset = height - slideHeight;
		slideRange = getHeight() - slideHeight;

		int layoutCount = getChildCount();
		for (int i = 0; i < layoutCount; i++){
			final View child = getChildAt(i);
			if(child.getVisibility() == View.GONE){
				continue;
			}
			if(isSlideButton(child)){
				child.layout(0, slideTop, getWidth(), childTop);
			}else if (isPanel(child)){
				child.layout(0, slideTop - panelOffset, getWidth(), slideTop);
			}else{
				LayoutParams lp = (LayoutParams) child.getLayoutParams();
				int childBottom = childTop + lp.topMargin;
				child.layout(lp.leftMargin, childBottom, lp.leftMargin + child.getMeasuredWidth(),
						childBottom + child.getMeasuredHeight());
			}
		}

		inLayout = false;
	}

	/**
	 * Suppress layout if in the middle of an inLayout-pass.
	 */
	@Override
	public void requestLayout() {
		if (!inLayout) {
			super.requestLayout();
		}
	}
	
	private boolean isSlideButton(View child){
		return child.getId() == slideButtonId;
	}
	
	private boolean isPanel(View child){
		return child.getId() == panelId;
	}
	
	/**** PUBLIC APIS ****/
	private int lockMode;

	/**
	 * Any mode other than 0 also makes tryCaptureView refuse to capture.
	 */
	public void setLockMode(int mode){
		lockMode = mode;
		
		// any mode other than 0 stops dragging
		if(mode != 0){
			dragHelper.cancel();
		}
		
		switch(mode){
		case 1:
			expandPanel();
			break;
		case 2:
			collapsePanel();
			break;
		}
	}

	public int getLockMode(){
		return lockMode;
	}
	
	public void collapsePanel(){
        try {
            // slideRange is the lowest top the button reaches, as set by the last layout.
            dragHelper.smoothSlideViewTo(slideButton, 0, slideRange);
            // As in expandPanel, the invalidate drives computeScroll, which runs the settle.
            invalidate();
        }catch (Exception e){
            e.printStackTrace();
        }
	}
	
	public void expandPanel() {
		dragHelper.smoothSlideViewTo(slideButton, 0, 0);
		// The invalidate drives computeScroll, which runs the settle.
		invalidate();
	}
	
	void dispatchPanelOpened() {
		if (panelListener != null) {
			panelListener.attachView(slideButton, panelView);
		}
		sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
	}

	void dispatchPanelClosed() {
		if (panelListener != null) {
			panelListener.detachView(slideButton, panelView);
		}
		sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
	}
	
	void dispatchSlide(float slideOffset) {
		if (panelListener != null) {
			panelListener.attachViewWithOffset(slideButton, panelView, slideOffset);
		}
	}

	public void setToolbarPanelListener(ViewAttacher listener) {
		panelListener = listener;
	}

	class DragCallback extends ViewDragHelper.Callback {
		private DragCallback() {}

		@Override
		public boolean tryCaptureView(View child, int pointerId) {
			if(getLockMode() != 0){
				return false;
			}
			if (isSlideButton(child)) {
				return true;
			}else if(isPanel(child)){
				// A touch on the panel captures the slide button instead, so dragging the panel
				// moves the button. The method then returns false because capture already
				// happened.
				dragHelper.captureChildView(slideButton, pointerId);
			}
			return false;
		}

		@Override
		public void onViewDragStateChanged(int state) {
			super.onViewDragStateChanged(state);
		}

		@Override
		public int clampViewPositionVertical(View child, int top, int dy) {
			// Keeps the button between the top padding and the point where its bottom meets this
			// layout's bottom.
			return Math.min(Math.max(top, getPaddingTop()), getHeight() - slideButton.getHeight());
		}

		@Override
		public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
			slideTop = top;
			// The offset is 0 at the top and 1 at slideRange. For example, top 450 of a 900 range
			// gives 0.5.
			slideOffset = top / (float) slideRange;
			slideButton.setPivotX(slideButton.getWidth());
			slideButton.setPivotY(slideButton.getHeight());

			// The panel is moved directly so its bottom stays on the button's top without another
			// layout pass.
			panelView.layout(0, slideTop - panelOffset, getWidth(), slideTop);
			dispatchSlide(slideOffset);
			if(slideOffset == 0){
				dispatchPanelOpened();
			}else if(slideOffset == 1){
				dispatchPanelClosed();
			}
			invalidate();
		}

		@Override
		public void onViewReleased(View releasedChild, float xvel, float yvel) {
			int top = getPaddingTop() + ((MarginLayoutParams) releasedChild.getLayoutParams()).topMargin;

			// Any downward fling settles at the bottom, and any upward fling settles at the top.
			// With no vertical velocity, the button goes down once past 30% of the range; for
			// example, top 300 of 900 is about 0.33, so it goes down.
			if (yvel > 0 || (yvel == 0 && slideOffset > .3f)) {
				top += slideRange;
			}

			dragHelper.settleCapturedViewAt(releasedChild.getLeft(), top);
			invalidate();
		}

		@Override
		public int getViewVerticalDragRange(View child) {
			// A nonzero range lets the helper intercept vertical drags and size its settle
			// duration.
			return isSlideButton(child) ? slideRange : -slideRange;
		}
	}
}
