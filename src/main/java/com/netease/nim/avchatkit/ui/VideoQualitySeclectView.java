/*
 * A bottom sheet for choosing 480p, 540p or 720p video quality, which slides in and out and
 * reports each opening and closing to one OnItemClicked callback. It starts GONE. show highlights
 * the entry for the quality AVChatConfigUtil reports as current, tells the callback "open" and
 * slides up. hide slides down and tells the callback "hide" with the tapped quality or -1. Tapping
 * an entry only hides the sheet with that quality's code, leaving the callback to apply it, and
 * setActive lets callers highlight an entry directly.
 */
package com.netease.nim.avchatkit.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.IntDef;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.avchatkit.R;
import com.netease.nim.avchatkit.config.AVChatConfigUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public class VideoQualitySeclectView extends RelativeLayout implements View.OnClickListener {
    /**
     * Codes passed to the callback and to setActive. -1 is also sent when the sheet opens or
     * closes without a choice.
     */
    public static final int _480p = 0;
    public static final int _540p = 1;
    public static final int _720p = 2;
    private TextView tv_480p;
    private TextView tv_recommend;
    private TextView tv_540p;
    private TextView tv_720p;
    /**
     * Every label that can be highlighted. clearTextViewState resets each one to white before a
     * single entry is coloured.
     */
    ArrayList<TextView> myStateTVlist = new ArrayList<>();
    private OnItemClicked mOnItemClick;

    public VideoQualitySeclectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = inflate(getContext(), R.layout.choose_video_quality_layout, this);
        view.findViewById(R.id.ll_480p).setOnClickListener(VideoQualitySeclectView.this);
        view.findViewById(R.id.ll_540p).setOnClickListener(VideoQualitySeclectView.this);
        view.findViewById(R.id.ll_720p).setOnClickListener(VideoQualitySeclectView.this);

        tv_480p = (TextView) view.findViewById(R.id.tv_480p);
        tv_recommend = (TextView) view.findViewById(R.id.tv_recommend);
        tv_720p = (TextView) view.findViewById(R.id.tv_720p);
        tv_540p = (TextView) view.findViewById(R.id.tv_540p);

        myStateTVlist.add(tv_480p);
        myStateTVlist.add(tv_recommend);
        myStateTVlist.add(tv_720p);
        myStateTVlist.add(tv_540p);

        // Hidden until show is called.
        this.setVisibility(View.GONE);
    }


    private void clearTextViewState() {
        for (TextView myTV:myStateTVlist) {
            myTV.setTextColor(Color.WHITE);
        }
    }

    /**
     * 点击后，根据当前状态进行更新显示
     */
    public void showOrHide() {
        // Visibility stays VISIBLE until a hide animation ends, so a call made during that
        // animation starts another hide rather than a show.
        if (getVisibility() == View.VISIBLE) {
            hide(-1);
        } else {
            show();
        }
    }

    /**
     * Hides only when visible, so calling it on a hidden sheet sends no callback.
     */
    public void hideAlways() {
        if (getVisibility() == View.VISIBLE) {
            hide(-1);
        }
    }

    public void show() {
        String desc = AVChatConfigUtil.getCurrentQualityDesc(getContext());
        clearTextViewState();

        // The "默认" description marks both the 480p label and its recommend tag. A description
        // matching no case leaves every label white.
        switch (desc) {
            case "默认":
                tv_480p.setTextColor(Color.parseColor("#41DAB4"));
                tv_recommend.setTextColor(Color.parseColor("#41DAB4"));
                break;
            case "720P":
                tv_720p.setTextColor(Color.parseColor("#41DAB4"));
                break;
            case "540P":
                tv_540p.setTextColor(Color.parseColor("#41DAB4"));
                break;
            default:
                break;
        }
        // "open" is always sent with -1, before the slide starts.
        if (mOnItemClick != null) {
            mOnItemClick.onClickButton(-1, "open");
        }
        VideoQualitySeclectView.this.setVisibility(View.VISIBLE);

        // Slides from one full own height below its place (Y from 1 to 0 of its height) up into
        // place over 300 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        translateAnimation.setDuration(300);
        translateAnimation.setAnimationListener(new TranslateAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                VideoQualitySeclectView.this.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(translateAnimation);
    }

    public void hide(@VideoQualitySeclectView.ClickButton final int which) {
        // Moves from its place down to 1.5 times its own height over 300 ms, and only becomes GONE
        // when that animation ends.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1.5f);
        translateAnimation.setDuration(300);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The callback gets which as the slide begins, not when it ends, so the chosen
                // quality reaches the caller while the sheet is still moving away.
                if (mOnItemClick != null) {
                    mOnItemClick.onClickButton(which, "hide");
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                VideoQualitySeclectView.this.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(translateAnimation);
    }

    /**
     * A lint-only constraint on quality arguments. With SOURCE retention it leaves nothing at
     * runtime.
     */
    @IntDef({_480p, _540p, _720p})
    @Retention(RetentionPolicy.SOURCE)
    private @interface ClickButton {
    }


    @Override
    public void onClick(View v) {

        int id = v.getId();
        // Each row hides the sheet with its own code, and taps on any other view do nothing.
        if (id == R.id.ll_480p) {
            hide(_480p);
        } else if (id == R.id.ll_540p) {
            hide(_540p);
        } else if (id == R.id.ll_720p) {
            hide(_720p);
        }

    }

    /**
     * 展示的时候，根据传进的不同值进行更新显示
     */
    public void setActive(@VideoQualitySeclectView.ClickButton int which) {

        // Uses the same colouring as show's switch but keyed by code, so _480p also lights the
        // recommend tag. It neither changes visibility nor calls the callback.
        clearTextViewState();

        switch (which) {
            case _480p:
                tv_480p.setTextColor(Color.parseColor("#41DAB4"));
                tv_recommend.setTextColor(Color.parseColor("#41DAB4"));
                break;
            case _540p:
                tv_540p.setTextColor(Color.parseColor("#41DAB4"));
                break;
            case _720p:
                tv_720p.setTextColor(Color.parseColor("#41DAB4"));
                break;
            default:
                break;
        }

    }

    /**
     * Only one callback is kept, so a later call replaces it, and passing null stops the open and
     * hide reports.
     */
    public void setOnItemClickCallBack(OnItemClicked onItemClicked) {
        mOnItemClick = onItemClicked;
    }

    /**
     * 打开或隐藏时的回调
     */
    public interface OnItemClicked {
        /**
         * 打开或隐藏时的回调
         */
        void onClickButton(@ClickButton int which, String action);
    }
}
