/*
 * A floating menu of icon buttons (voice, flashlight, capture, paint, undo) plus a two-column
 * colour grid, which forwards each tap to one OnMenuClickListener. Every constructor runs init,
 * which inflates the layout, points all the buttons at onClick and builds the colour grid from
 * AppSettings with the first colour selected. The menu starts in the open state, and each tap on
 * the menu icon flips mMenuOpen and runs the matching animation. Callers swap button icons through
 * the set...Resource methods and show or hide the colour grid with showSolorSelect.
 */
package com.netease.nim.avchatkit.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.cloudtwopizza.storm.foundation.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.foundation.common.adapter.CommonViewHolder;
import com.netease.nim.avchatkit.R;
import com.netease.nim.avchatkit.common.adapter.ColorSelectAdapter;
import com.netease.nim.avchatkit.entity.ColorSelectEntity;
import com.netease.nim.avchatkit.helpers.AppSettings;
import com.netease.nim.avchatkit.util.DpUtil;

import java.util.ArrayList;
import java.util.List;

public class FloatActionMenu extends LinearLayout implements View.OnClickListener {

    private OnMenuClickListener mOnMenuClickListener;
    private ImageView ivMenu;
    private LinearLayout llMenu;
    private ImageView ivFlashLight;
    private ImageView ivVoice;
    private ImageView ivPaint;
    /**
     * True while the button panel counts as shown. It starts true in init and flips on each
     * menu-icon tap, which picks closeMenu or openMenu.
     */
    private boolean mMenuOpen;
    private RecyclerView rvColor;
    private ColorSelectAdapter mSelectAdapter;

    public FloatActionMenu(Context context) {
        super(context);
        init();
    }

    public FloatActionMenu(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FloatActionMenu(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // Starting as open means the first menu-icon tap runs closeMenu.
        mMenuOpen = true;
        inflate(getContext(), R.layout.view_float_menu_layout, this);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        ivMenu = (ImageView) findViewById(R.id.iv_menu);
        ivVoice = (ImageView) findViewById(R.id.iv_voice);
        ivFlashLight = (ImageView) findViewById(R.id.iv_flashlight);
        ImageView ivCapture = (ImageView) findViewById(R.id.iv_capture);
        ivPaint = (ImageView) findViewById(R.id.iv_paint);
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        llMenu = (LinearLayout) findViewById(R.id.ll_menu);
        ivMenu.setOnClickListener(this);
        ivVoice.setOnClickListener(this);
        ivFlashLight.setOnClickListener(this);
        ivCapture.setOnClickListener(this);
        ivPaint.setOnClickListener(this);
        ivBack.setOnClickListener(this);

        //初始化颜色选择
        rvColor = (RecyclerView) findViewById(R.id.rc_color);
        initRecycleView();
    }

    /**
     * Builds one entry for each colour index from 0 to AppSettings.getColorSize() - 1, taking its
     * colour from AppSettings.getBg(i). The list position equals the colour index later reported
     * to onColorChanged.
     */
    private void initRecycleView() {
        List<ColorSelectEntity> mEntities = new ArrayList<>();
        for (int i = 0; i < AppSettings.getColorSize(); i++) {
            ColorSelectEntity bean = new ColorSelectEntity(AppSettings.getBg(i));
            // Only index 0 starts highlighted, which matches the AppSettings.setColor(0) call
            // below.
            if (i == 0){
                bean.setSelect(true);
            }
            mEntities.add(bean);
        }
        // Resets the stored colour to 0 so the stored choice agrees with the highlighted cell.
        // This happens even when the colour count is 0 and the grid is empty.
        AppSettings.setColor(0);

        mSelectAdapter = new ColorSelectAdapter(getContext());
        mSelectAdapter.update(mEntities, true);
        mSelectAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, CommonViewHolder holder, int position) {
                // The highlight is moved before the listener is told the new index, so a listener
                // that reads the adapter already sees the new selection.
                setColorSelect(position);
                if (mOnMenuClickListener != null) {
                    mOnMenuClickListener.onColorChanged(position);
                }
            }

            @Override
            public void onItemElementClick(View view, CommonViewHolder holder, int position, int elementId, Object item) {

            }

            @Override
            public boolean onItemLongClick(View view, CommonViewHolder holder, int position) {
                return false;
            }
        });
        // A span count of 2 lays the colours out two per row. For example, 6 colours form 3 rows.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        rvColor.setLayoutManager(manager);
        rvColor.setAdapter(mSelectAdapter);
    }

    /**
     * Clears the flag on every item, marks only the given position, then redraws the whole list.
     * It expects a position within the adapter's items and does not notify the listener.
     */
    public void setColorSelect(int position) {
        mSelectAdapter.clearSelect();
        mSelectAdapter.getItem(position).setSelect(true);
        mSelectAdapter.notifyDataSetChanged();
    }

    public void setVoiceResource(int resId) {
        ivVoice.setImageResource(resId);
    }

    public void setFlashLightResource(int resId) {
        ivFlashLight.setImageResource(resId);
    }

    public void setPaintResource(int resId) {
        ivPaint.setImageResource(resId);
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        mOnMenuClickListener = onMenuClickListener;
    }

    /**
     * GONE, not INVISIBLE, so the hidden grid takes no room in the layout.
     */
    public void showSolorSelect(boolean isShow) {
        rvColor.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id. Every button except the menu icon is only forwarded to the
        // listener, and the tap is dropped when no listener is set.
        int id = view.getId();
        if (id == R.id.iv_menu) {
            if (mMenuOpen) {
                mMenuOpen = false;
                closeMenu();
            } else {
                mMenuOpen = true;
                openMenu();
            }
        } else if (id == R.id.iv_voice) {//声音
            if (mOnMenuClickListener != null) {
                mOnMenuClickListener.onVoice(view);
            }
        } else if (id == R.id.iv_flashlight) {//手电
            if (mOnMenuClickListener != null) {
                mOnMenuClickListener.onFlashLight(view);
            }
        } else if (id == R.id.iv_capture) {//截屏
            if (mOnMenuClickListener != null) {
                mOnMenuClickListener.onCapture(view);
            }
        } else if (id == R.id.iv_paint) {//画笔
            if (mOnMenuClickListener != null) {
                mOnMenuClickListener.onPaint(view);
            }
        } else if (id == R.id.iv_back) {//返回
            if (mOnMenuClickListener != null) {
                // The back button reports through onUnodo.
                mOnMenuClickListener.onUnodo(view);
            }
        }
    }

    /**
     * Over 300 ms, rotates the menu icon from 0 to 45 degrees while the panel fades in, grows from
     * 20% scale to full size and slides up from 300 dp below into place. Each animator is joined
     * to menuAnim with play(...).with(...), so all five start together.
     */
    public void openMenu() {
        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator menuAnim = ObjectAnimator.ofFloat(ivMenu, "rotation", 0, 45).setDuration(300);

        ObjectAnimator alpha = ObjectAnimator.ofFloat(llMenu, "alpha", 0, 1).setDuration(300);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(llMenu, "scaleX", 0.2f, 1).setDuration(300);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(llMenu, "scaleY", 0.2f, 1).setDuration(300);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(llMenu,
                "translationY", DpUtil.dip2px(getContext(), 300), 0).setDuration(300);

        animatorSet.play(menuAnim).with(alpha);
        animatorSet.play(menuAnim).with(scaleX);
        animatorSet.play(menuAnim).with(scaleY);
        animatorSet.play(menuAnim).with(translationY);

        animatorSet.start();

    }

    /**
     * Reverses openMenu: the icon turns back to 0 degrees while the panel fades to alpha 0,
     * shrinks to 20% and slides 300 dp down. Only alpha and transforms change; the panel's
     * visibility is left as it was.
     */
    public void closeMenu() {
        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator menuAnim = ObjectAnimator.ofFloat(ivMenu, "rotation", 45, 0).setDuration(300);

        ObjectAnimator alpha = ObjectAnimator.ofFloat(llMenu, "alpha", 1, 0).setDuration(300);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(llMenu, "scaleX", 1f, 0.2f).setDuration(300);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(llMenu, "scaleY", 1f, 0.2f).setDuration(300);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(llMenu,
                "translationY", 0, DpUtil.dip2px(getContext(), 300)).setDuration(300);

        animatorSet.play(menuAnim).with(alpha);
        animatorSet.play(menuAnim).with(scaleX);
        animatorSet.play(menuAnim).with(scaleY);
        animatorSet.play(menuAnim).with(translationY);


        animatorSet.start();
    }

    /**
     * Callbacks for the menu's buttons, each given the tapped view, plus onColorChanged with the
     * index of the chosen colour in AppSettings order.
     */
    public interface OnMenuClickListener {
        void onUnodo(View v);

        void onPaint(View v);

        void onVoice(View v);

        void onFlashLight(View v);

        void onCapture(View v);

        void onColorChanged(int position);
    }
}
