/*
 * A full-screen guide overlay that steps through hint panels, moving one step per tap on the skip
 * area and reporting to an OnBtnClickListener. The constructor binds the panels, shows the first
 * one, sizes the window to the display plus 30 dp of height and turns clipping off. The skip icon
 * logs an analytics event and ends the guide at once through onSkip. Otherwise each tap feeds the
 * position counter to setNote, and the fifth tap ends the guide through onNext. The listener must
 * not be null, and the context must be an Activity.
 */
package com.netease.nim.avchatkit.ui;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.huawei.cloudtwopizza.storm.foundation.utils.DisplayUtil;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.avchatkit.R;
import com.netease.nim.avchatkit.analysis.EventUpLoadAnalysisConstant;

public class ReminderPopupWindow extends PopupWindow implements View.OnClickListener {
    private final RelativeLayout mRlFirst;
    private final RelativeLayout mRlSecond;
    private final RelativeLayout mRlThird;
    private final RelativeLayout mRlFourth;
    /**
     * The next step to show. It starts at 1 and rises after each tap on the skip area, being
     * passed to setNote before the increment.
     */
    private int position = 1;
    private final RelativeLayout mRlReminderSkip;
    private final ImageView mIvReminderSkip;
    private OnBtnClickListener mListener;
    private Context mContext;
    private final RelativeLayout rlFifth;
    private final ImageView mIvBack;
    private final ImageView mBack;
    private final RelativeLayout mRlVideoRoot;
    private final ImageView mImSelectNote;
    private final ImageView mSelect;
    private final ImageView mIvBack1;
    private final ImageView ivPaint;

    public ReminderPopupWindow(final Context context, final OnBtnClickListener listener) {
        mListener = listener;
        mContext = context;
        // 设置布局的参数
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.popwindow_reminder_layout, null, false);
        mIvReminderSkip = (ImageView) contentView.findViewById(R.id.iv_reminder_skip);
        mRlFirst = (RelativeLayout) contentView.findViewById(R.id.rl_first);
        mRlSecond = (RelativeLayout) contentView.findViewById(R.id.rl_second);
        mRlThird = (RelativeLayout) contentView.findViewById(R.id.rl_third);
        mRlFourth = (RelativeLayout) contentView.findViewById(R.id.rl_fourth);
        rlFifth = (RelativeLayout) contentView.findViewById(R.id.rl_fifth);
        mIvBack = (ImageView) contentView.findViewById(R.id.iv_back_note);
        mBack = (ImageView) contentView.findViewById(R.id.iv_back);
        mRlVideoRoot = (RelativeLayout) contentView.findViewById(R.id.rl_video_quality_root);
        mImSelectNote = (ImageView) contentView.findViewById(R.id.img_select_note);
        mSelect = (ImageView) contentView.findViewById(R.id.img_select);
        mRlFirst.setVisibility(View.VISIBLE);
        mRlReminderSkip = (RelativeLayout) contentView.findViewById(R.id.rl_reminder_skip);
        mIvBack1 = (ImageView) contentView.findViewById(R.id.iv_back);
        ivPaint = (ImageView) contentView.findViewById(R.id.iv_paint);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // The height is the display height plus DisplayUtil.dip2px(context, 30), so the overlay
        // reaches past the bottom of the display.
        int height = displayMetrics.heightPixels + DisplayUtil.dip2px(context, 30);
        setWidth(width);
        setHeight(height);
        setContentView(contentView);
        setFocusable(true);
        // With clipping disabled, the window may extend beyond the screen bounds, which the extra
        // height above relies on.
        this.setClippingEnabled(false);
        mIvReminderSkip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The skip event is logged before the listener is told, and dismiss runs last.
                AVChatKit.event(EventUpLoadAnalysisConstant.TYPE_SKIP, EventUpLoadAnalysisConstant.NAME_SKIP);
               mRlReminderSkip.setVisibility(View.GONE);
                mListener.onSkip(v);
                dismiss();
            }
        });
        mRlReminderSkip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the current value and then increments it. The first tap therefore shows
                // step 1 (the third panel), and the fifth tap ends the guide.
                setNote(position, v);
                position++;
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    public void show(View parent) {
        showAtLocation(parent, Gravity.TOP, 0, 0);
    }


    public interface OnBtnClickListener {
        void onNext(View v);

        void onSkip(View v);
    }

    /**
     * Each step first hides the earlier hint panels, then shows the ones for pos. Step 1 shows the
     * third panel, step 2 the fourth, and step 3 the fifth panel with the undo icon and its note.
     * Step 4 swaps the undo and select icons and shows the select note. Step 5 hides the skip
     * area, calls onNext and dismisses.
     */
    private void setNote(int pos, View view) {
        mRlFirst.setVisibility(View.INVISIBLE);
        mRlSecond.setVisibility(View.GONE);
        mRlThird.setVisibility(View.INVISIBLE);
        mRlFourth.setVisibility(View.INVISIBLE);
        mIvBack.setVisibility(View.INVISIBLE);
        mImSelectNote.setVisibility(View.INVISIBLE);
        if (pos == 1) {
          mRlThird.setVisibility(View.VISIBLE);
        } else if (pos == 2) {
           mRlFourth.setVisibility(View.VISIBLE);
        } else if (pos == 3) {
            rlFifth.setVisibility(View.VISIBLE);
            mBack.setImageResource(R.drawable.chexiao);
            mIvBack.setVisibility(View.VISIBLE);

        } else if (pos == 4) {
            mBack.setImageResource(R.drawable.revokehuise2);
            mSelect.setImageResource(R.drawable.setup);
            mImSelectNote.setVisibility(View.VISIBLE);

        }
        else if(pos == 5){
            mRlReminderSkip.setVisibility(View.GONE);
            mListener.onNext(view);
            dismiss();
        }
    }
}
