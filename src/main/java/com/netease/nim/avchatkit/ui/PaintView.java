/*
 * Each stroke is a Path stored at the same index as its colour in two parallel lists. The colour
 * is read from AppSettings when the stroke starts, so choosing another colour later leaves earlier
 * strokes as they are. onTouchEvent starts or extends the last path and invalidates, and onDraw
 * replays every path in its own colour. The listener receives the position as fractions of the
 * view's width and height.
 */
package com.netease.nim.avchatkit.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.netease.nim.avchatkit.CustomAVChatControlCommand;
import com.netease.nim.avchatkit.helpers.AppSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Paint overlay over the call's video: while paint is on, a finger leaves a stroke in the chosen
 * colour and each touch is handed to the listener as a whiteboard command, with its place on the
 * video (0..1); undo takes the last stroke away. While paint is off, touches pass through.
 */
public class PaintView extends View {

    /**
     * mPaths and mColors always have equal length: they grow together on ACTION_DOWN and shrink
     * together in undo.
     */
    private final List<Path> mPaths = new ArrayList<>();
    private final List<Integer> mColors = new ArrayList<>();
    /**
     * One Paint is shared by all strokes; onDraw sets its colour before drawing each path.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mPaintOn;
    private OnPaintTouchListener mOnPaintTouchListener;

    public PaintView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        // A 4dp stroke, for example 12px at density 3.
        mPaint.setStrokeWidth(getResources().getDisplayMetrics().density * 4);
    }

    public void setPaintOn(boolean paintOn) {
        mPaintOn = paintOn;
    }

    public void setOnPaintTouchListener(OnPaintTouchListener listener) {
        mOnPaintTouchListener = listener;
    }

    /**
     * Takes the last stroke away; nothing when there is none.
     */
    public void undo() {
        if (!mPaths.isEmpty()) {
            mPaths.remove(mPaths.size() - 1);
            mColors.remove(mColors.size() - 1);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < mPaths.size(); i++) {
            mPaint.setColor(mColors.get(i));
            canvas.drawPath(mPaths.get(i), mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while paint is off lets the touch reach the views below; a zero size
        // would make the division by width or height below meaningless.
        if (!mPaintOn || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        byte command;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Path path = new Path();
                path.moveTo(x, y);
                mPaths.add(path);
                // The colour is captured at touch-down, so a later AppSettings.setColor does not
                // recolour this stroke.
                mColors.add(AppSettings.getPaintColor());
                command = CustomAVChatControlCommand.EVENT_DOWN;
                break;
            case MotionEvent.ACTION_MOVE:
                // A MOVE with no stroke to extend is refused, since get(size - 1) would throw on
                // an empty list.
                if (mPaths.isEmpty()) {
                    return false;
                }
                mPaths.get(mPaths.size() - 1).lineTo(x, y);
                command = CustomAVChatControlCommand.EVENT_MOVE;
                break;
            // UP adds no point; it only tells the listener where the stroke ended.
            case MotionEvent.ACTION_UP:
                command = CustomAVChatControlCommand.EVENT_UP;
                break;
            // Other actions, such as cancel or extra pointers, are consumed but neither drawn nor
            // sent.
            default:
                return true;
        }
        invalidate();
        if (mOnPaintTouchListener != null) {
            // For example, a touch at (540, 960) on a 1080x1920 view is sent as (0.5, 0.5).
            mOnPaintTouchListener.onPaintTouch(command, x / getWidth(), y / getHeight());
        }
        return true;
    }

    public interface OnPaintTouchListener {
        void onPaintTouch(byte command, float x, float y);
    }
}
