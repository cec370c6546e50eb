/*
 * Stand-in for daimajia's AndroidSwipeLayout SwipeLayout (com.daimajia.swipe, not served by any
 * registry): a FrameLayout whose last child is the surface and the child before it the bottom view
 * (the row's buttons), revealed from the right edge by dragging the surface to the left
 * (ViewDragHelper); the bottom view slides in beside the surface (PullOut, the mode the app sets).
 * A release past a quarter of the bottom's width (or a fling) opens the row, otherwise it closes
 * again; open()/close() do the same from code. Listeners hear
 * onStartOpen/onStartClose when the surface leaves a rest position, onUpdate on every move,
 * onOpen/onClose when it comes to rest, and onHandRelease when the finger lets go.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {

    /**
     * Only PullOut exists here, and setShowMode ignores its argument; the library also has
     * LayDown, where the bottom view stays under the surface instead of sliding in beside it.
     */
    public enum ShowMode {
        PullOut
    }

    private enum Status {
        Middle,
        Open,
        Close
    }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final ViewDragHelper mDragHelper;
    private final List<SwipeListener> mSwipeListeners = new ArrayList<>();
    private final int mTouchSlop;
    /** Surface position relative to its rest place: 0 closed, -drag distance open. */
    private int mOffset;
    /** Status at the last rest (Open or Close), to tell a start of opening from one of closing. */
    private Status mRestStatus = Status.Close;
    private boolean mIsBeingDragged;
    private boolean mVerticalGesture;
    private float mDownX;
    private float mDownY;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mDragHelper = ViewDragHelper.create(this, mDragCallback);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addSwipeListener(SwipeListener listener) {
        mSwipeListeners.add(listener);
    }

    public void removeAllSwipeListener() {
        mSwipeListeners.clear();
    }

    /** PullOut is the only mode here. */
    public void setShowMode(ShowMode mode) {
    }

    /** The last child. */
    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    /** The child before the surface. */
    public View getCurrentBottomView() {
        return getChildCount() < 2 ? null : getChildAt(getChildCount() - 2);
    }

    /**
     * Status and getOpenStatus are private here, while the library makes both public so callers
     * can ask whether a row is open.
     */
    private Status getOpenStatus() {
        int range = getDragDistance();
        if (mOffset == 0 || range == 0) {
            return Status.Close;
        }
        return mOffset == -range ? Status.Open : Status.Middle;
    }

    public void open() {
        open(true);
    }

    public void open(boolean smooth) {
        moveTo(-getDragDistance(), smooth);
    }

    public void close() {
        close(true);
    }

    public void close(boolean smooth) {
        moveTo(0, smooth);
    }

    private int getDragDistance() {
        View bottom = getCurrentBottomView();
        return bottom == null ? 0 : bottom.getMeasuredWidth();
    }

    private void moveTo(int offset, boolean smooth) {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        if (smooth && ViewCompat.isLaidOut(this) && isAttachedToWindow()) {
            if (mDragHelper.smoothSlideViewTo(surface, getPaddingLeft() + offset, getPaddingTop())) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
            return;
        }
        mDragHelper.abort();
        int dx = offset - mOffset;
        if (dx != 0) {
            surface.offsetLeftAndRight(dx);
            View bottom = getCurrentBottomView();
            if (bottom != null) {
                bottom.offsetLeftAndRight(dx);
            }
            onSurfaceMoved(dx);
            invalidate();
        }
    }

    private final ViewDragHelper.Callback mDragCallback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // The drag edge is fixed to the right here; the library's setDragEdge can also reveal
            // the bottom view from the left, top or bottom, which this stub does not support.
            return getDragDistance() > 0 && (child == getSurfaceView() || child == getCurrentBottomView());
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getDragDistance();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            View surface = getSurfaceView();
            int rest = getPaddingLeft();
            int range = getDragDistance();
            if (child == surface) {
                return clamp(left, rest - range, rest);
            }
            int restRight = rest + surface.getMeasuredWidth();
            return clamp(left, restRight - range, restRight);
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return child.getTop();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            View surface = getSurfaceView();
            View bottom = getCurrentBottomView();
            if (changedView == surface) {
                if (bottom != null) {
                    bottom.offsetLeftAndRight(dx);
                }
            } else if (changedView == bottom) {
                surface.offsetLeftAndRight(dx);
            }
            if (dx != 0) {
                onSurfaceMoved(dx);
            }
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            for (SwipeListener l : new ArrayList<>(mSwipeListeners)) {
                l.onHandRelease(SwipeLayout.this, xvel, yvel);
            }
            int range = getDragDistance();
            float minVel = mDragHelper.getMinVelocity();
            boolean open;
            if (xvel < -minVel) {
                open = true;
            } else if (xvel > minVel) {
                open = false;
            } else if (mRestStatus == Status.Open) {
                open = mOffset < -range * 0.75f;
            } else {
                open = mOffset < -range * 0.25f;
            }
            View surface = getSurfaceView();
            int target = getPaddingLeft() + (open ? -range : 0);
            if (mDragHelper.smoothSlideViewTo(surface, target, getPaddingTop())) {
                ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
            }
        }
    };

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /** Updates the offset after the surface moved by dx and tells the listeners. */
    private void onSurfaceMoved(int dx) {
        Status before = getOpenStatus();
        mOffset += dx;
        Status now = getOpenStatus();
        List<SwipeListener> listeners = new ArrayList<>(mSwipeListeners);
        if (before != Status.Middle && before == mRestStatus && now != before) {
            for (SwipeListener l : listeners) {
                if (dx < 0) {
                    l.onStartOpen(this);
                } else {
                    l.onStartClose(this);
                }
            }
        }
        View surface = getSurfaceView();
        for (SwipeListener l : listeners) {
            l.onUpdate(this, surface.getLeft() - getPaddingLeft(), surface.getTop() - getPaddingTop());
        }
        if (now == Status.Close && mRestStatus != Status.Close) {
            mRestStatus = Status.Close;
            for (SwipeListener l : listeners) {
                l.onClose(this);
            }
        } else if (now == Status.Open && mRestStatus != Status.Open) {
            mRestStatus = Status.Open;
            for (SwipeListener l : listeners) {
                l.onOpen(this);
            }
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View surface = getSurfaceView();
        View bottomView = getCurrentBottomView();
        int rest = getPaddingLeft();
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount() - 2; i++) {
            View child = getChildAt(i);
            child.layout(rest, y, rest + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
        if (surface == null) {
            return;
        }
        // keep the open state within a changed bottom width
        int range = getDragDistance();
        if (mOffset < -range) {
            mOffset = -range;
        }
        int surfaceWidth = surface.getMeasuredWidth();
        surface.layout(rest + mOffset, y, rest + mOffset + surfaceWidth, y + surface.getMeasuredHeight());
        if (bottomView != null) {
            int bottomLeft = rest + mOffset + surfaceWidth;
            bottomView.layout(bottomLeft, y, bottomLeft + bottomView.getMeasuredWidth(),
                    y + bottomView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getDragDistance() == 0) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mIsBeingDragged = false;
                mVerticalGesture = false;
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragHelper.shouldInterceptTouchEvent(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mVerticalGesture) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = Math.abs(ev.getY() - mDownY);
                if (dy > mTouchSlop && dy > dx) {
                    // a vertical scroll belongs to the list
                    mVerticalGesture = true;
                    mDragHelper.cancel();
                    return false;
                }
                if (mDragHelper.shouldInterceptTouchEvent(ev)) {
                    startDragging();
                    return true;
                }
                return false;
            default:
                mDragHelper.shouldInterceptTouchEvent(ev);
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getDragDistance() == 0) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mIsBeingDragged = false;
            mVerticalGesture = false;
            mDownX = ev.getX();
            mDownY = ev.getY();
            mDragHelper.processTouchEvent(ev);
            super.onTouchEvent(ev);
            return true;
        }
        if (action == MotionEvent.ACTION_MOVE && !mIsBeingDragged && !mVerticalGesture) {
            float dx = Math.abs(ev.getX() - mDownX);
            float dy = Math.abs(ev.getY() - mDownY);
            if (dx > mTouchSlop && dx > dy) {
                startDragging();
                // the press is a drag now, not a click
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
            } else if (dy > mTouchSlop && dy > dx) {
                mVerticalGesture = true;
            }
        }
        if (mIsBeingDragged || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mDragHelper.processTouchEvent(ev);
        }
        if (mIsBeingDragged) {
            return true;
        }
        super.onTouchEvent(ev);
        return true;
    }

    private void startDragging() {
        mIsBeingDragged = true;
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }
}
