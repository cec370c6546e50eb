/*
 * A base screen that turns request lifecycle callbacks into UI: start shows a single reused
 * loading dialog, onFinish hides it, and onFail shows a toast. It tracks at most one alert at a
 * time through showAlert and hideAlert, and a regained network connection dismisses that alert. A
 * connectivity receiver is registered in onCreate and unregistered in onDestroy. On each
 * touch-down, dispatchTouchEvent hides the soft keyboard when the tap lands outside both the
 * focused EditText and its parent layout.
 */
package com.huawei.cloudtwopizza.storm.foundation.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.huawei.cloudtwopizza.storm.foundation.OnePixelReceiver;
import com.huawei.cloudtwopizza.storm.foundation.arch.protocol.IFoundView;
import com.huawei.cloudtwopizza.storm.foundation.env.FoundEnvironment;
import com.huawei.cloudtwopizza.storm.foundation.network_receiver.NetWorkChangReceiver;
import com.huawei.cloudtwopizza.storm.foundation.widget.AlertTemple;

public abstract class FoundActivity extends AppCompatActivity implements IFoundView,
        DialogInterface.OnCancelListener,
        NetWorkChangReceiver.NetStateChangeObserver {
    /**
     * True from onCreate until onDestroy and read through isCreate().
     */
    boolean isCreate = false;
    /**
     * Built lazily on first use and reused afterwards; hideLoading only dismisses it and never
     * clears the reference.
     */
    private AlertDialog progressDialog;
    /**
     * Holds only the alert that showAlert last opened; hideAlert sets it back to null, so one
     * alert is tracked at a time.
     */
    private AlertDialog alertDialog;
    private OnePixelReceiver mOnepxReceiver;
    private NetWorkChangReceiver netWorkChangReceiver;
    /**
     * Guards the unregisterReceiver call in onDestroy, because unregistering a receiver that was
     * never registered throws IllegalArgumentException.
     */
    private boolean isRegistered = false;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreate = true;
        //设置导航栏颜色为白色
        getWindow().setNavigationBarColor(Color.WHITE);
        //注册网络监听
        registerNetReceiver();
    }

    /**
     * 注册网络监听
     */
    private void registerNetReceiver() {
        // Passes this activity as the receiver's argument; the activity implements
        // NetWorkChangReceiver.NetStateChangeObserver.
        netWorkChangReceiver = new NetWorkChangReceiver(this);
        IntentFilter filter = new IntentFilter();
        // CONNECTIVITY_ACTION is broadcast whenever network connectivity changes.
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netWorkChangReceiver, filter);
        isRegistered = true;
    }

    private String TAG = "FoundActivity: ";

    /**
     * 注册1像素监听
     */
    private void registerOnePixelReceiver() {
        mOnepxReceiver = new OnePixelReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(mOnepxReceiver, filter);
    }

    @Override
    public Context context() {
        return this;
    }

    @Override
    public void onNetConnected() {
        // Any currently shown alert is dismissed as soon as connectivity returns, whatever the
        // alert was about.
        hideAlert();
    }

    @Override
    public void onNetDisconnected() {

    }

    public void showLoading(CharSequence message, boolean isCancelable) {
        // A dialog that is already showing is dismissed first, so the reused dialog takes its new
        // message and cancelable flag before it is shown again.
        hideLoading();
        if (progressDialog == null) {
            progressDialog = FoundProgressDialog.build(this);
        }
        progressDialog.setMessage(message);
        progressDialog.setCancelable(isCancelable);
        // When the user cancels the dialog, the call is routed to this activity's onCancel, which
        // subclasses can override.
        progressDialog.setOnCancelListener(this);
        progressDialog.show();
    }

    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showToastShort(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showToastShort(String message, int gravity) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        //可以设置位置
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    public void showToastLong(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void start(String api, String loadingMessage, boolean cancel) {
        // An empty loadingMessage means no dialog is shown; the boolean is passed on as
        // isCancelable, so start(api, "Loading", false) shows a dialog that cannot be cancelled.
        if (TextUtils.isEmpty(loadingMessage))
            return;
        showLoading(loadingMessage, cancel);
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }

    public void showAlert(@NonNull AlertTemple template, boolean canCancel) {
        // The previous alert is dismissed first, so the field always refers to the newest one.
        hideAlert();

        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setCancelable(canCancel)
                .setTitle(template.title())
                .setMessage(template.message());
        // Each button is added only when its text is non-empty; an empty negativeText gives a
        // single-button dialog.
        if (!TextUtils.isEmpty(template.positiveText())) {
            builder = builder.setPositiveButton(template.positiveText(), (d, w) -> {
                // The alert is hidden before the callback runs, so a callback that calls showAlert
                // keeps its new alert open.
                hideAlert();
                if (template.onPositiveClick() != null) {
                    // The template's listener is invoked with a null View.
                    template.onPositiveClick().onClick(null);
                }
            });
        }
        if (!TextUtils.isEmpty(template.negativeText())) {
            builder = builder.setNegativeButton(template.negativeText(), (d, w) -> {
                hideAlert();
                if (template.onNegtiveClick() != null) {
                    template.onNegtiveClick().onClick(null);
                }
            });
        }
        alertDialog = builder.create();
        alertDialog.show();
    }

    public void hideAlert() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            // The field is cleared only when the alert was still showing.
            alertDialog = null;
        }
    }

    public boolean isCreate() {
        return isCreate;
    }

    @Override
    public void onFail(String api, String errMsg) {
        if (TextUtils.isEmpty(errMsg)) {
            // An empty or null error falls back to a fixed message, which is then logged and shown
            // as a short toast.
            errMsg = "服务器开小差了~";
        }
        FoundEnvironment.getLogManager().d(TAG + "onFail", errMsg);
        showToastShort(errMsg);

    }

    @Override
    public void onProgress(String api, long position, long total) {
        //可以处理下载进度等回调
    }

    @Override
    public void onFinish(String api) {
        // Runs after success and after failure alike, so the loading dialog always closes when a
        // request ends.
        hideLoading();
    }


    protected void onDestroy() {
        // Both dialogs belong to this activity's window, so they are dismissed before it is
        // destroyed.
        hideLoading();
        hideAlert();
        isCreate = false;
        super.onDestroy();
        if (isRegistered) {
            unregisterReceiver(netWorkChangReceiver);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only touch-down events trigger the keyboard check; the event is still passed on normally
        // afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // Both checks must return true. For example, a tap outside the EditText but inside its
            // parent clears focus but keeps the keyboard open.
            if (isShouldHideInput(v, ev)) {
                if (isClickEditGroup(v, ev)) {
                    hideInput(v);
                }
            }
            return super.dispatchTouchEvent(ev);
        }

        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 显示软键盘
     */
    public void showInput(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    /**
     * 强制隐藏软键盘
     */
    public boolean hideInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Returns true only when the keyboard was actually hidden; a null manager yields
            // false.
            return imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        return false;
    }

    /**
     * 判断是否隐藏软键盘
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // A null focus or a focused view that is not an EditText returns false, so the keyboard
        // stays as it is.
        if ((v instanceof EditText)) {
            int[] l = {0, 0};
            // Builds the EditText's rectangle in window coordinates. For example, at (100,200)
            // with size 300x80 it spans x 100..400 and y 200..280, so a tap at (150,300) is
            // outside and clears focus.
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();

            // The comparisons are strict, so a tap exactly on an edge counts as outside.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText得事件，不隐藏软键盘
                return false;
            } else {
                v.clearFocus();
                return true;
            }
        }
        return false;
    }

    /**
     * 判断点击是否落在编辑框的父布局之外
     */
    public boolean isClickEditGroup(View v, MotionEvent event) {
        if (v != null) {
            try {
                // A parent that is not a ViewGroup, or a null parent, throws and is handled below
                // as a tap outside.
                ViewGroup g = (ViewGroup) v.getParent();
                int[] l = {0, 0};
                g.getLocationInWindow(l);
                int left = l[0],
                        top = l[1],
                        bottom = top + g.getHeight(),
                        right = left + g.getWidth();

                if (event.getX() > left && event.getX() < right
                        && event.getY() > top && event.getY() < bottom) {
                    // 点击在编辑框父布局内，不隐藏软键盘
                    return false;
                } else {
                    v.clearFocus();
                    return true;
                }
            } catch (Exception e) {
                // On failure the code clears focus and asks for the keyboard to be hidden, the
                // same as for an outside tap.
                v.clearFocus();
                return true;
            }

        }
        return false;
    }


}
