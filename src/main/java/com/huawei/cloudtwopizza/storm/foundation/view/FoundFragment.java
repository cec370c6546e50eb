/*
 * A base fragment that mirrors the activity's loading, toast and alert handling, but guards dialog
 * creation against a missing context. Visibility tracking goes to a lazily created
 * FragmentVisibility helper, which receives every relevant lifecycle callback. The root view
 * returned by the subclass's initView is kept from onCreateView until onDestroyView, when both
 * dialogs are dismissed.
 */
package com.huawei.cloudtwopizza.storm.foundation.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.huawei.cloudtwopizza.storm.foundation.arch.protocol.IFragment;
import com.huawei.cloudtwopizza.storm.foundation.widget.AlertTemple;

public abstract class FoundFragment extends Fragment implements IFragment, DialogInterface.OnCancelListener {

    /**
     * Follows the view's lifetime rather than the fragment's: true from onCreateView until
     * onDestroyView.
     */
    boolean isCreate = false;
    private AlertDialog progressDialog;
    private AlertDialog alertDialog;
    /**
     * initView's result is cast to ViewGroup, so it must be a ViewGroup or null, otherwise a
     * ClassCastException is thrown.
     */
    private ViewGroup layout;

    private FragmentVisibility visibility;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        visibility().onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        isCreate = true;
        layout = (ViewGroup) initView(inflater, container, savedInstanceState);
        return layout;
    }

    /**
     * child 实现
     */
    public abstract View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    public void showLoading(CharSequence message, boolean isCancelable) {
        hideLoading();
        // getContext() is null while the fragment is detached; once built, the dialog is reused.
        if (progressDialog == null && getContext() != null) {
            progressDialog = FoundProgressDialog.build(getContext());
        }
        // 未关联上下文时无法创建对话框
        if (progressDialog == null) {
            return;
        }
        progressDialog.setMessage(message);
        progressDialog.setCancelable(isCancelable);
        progressDialog.setOnCancelListener(this);
        progressDialog.show();
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }

    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showToastShort(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public void showToastShort(String message, int gravity) {
        Toast toast = Toast.makeText(getContext(), message, Toast.LENGTH_SHORT);
        //可以设置位置
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    public void showToastLong(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    public void showToastLong(String message, int gravity) {
        Toast toast = Toast.makeText(getContext(), message, Toast.LENGTH_LONG);
        //可以设置位置
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    /**
     * 开始请求
     */
    @Override
    public void start(String api, String loadingMessage, boolean cancel) {
        // The same rules as the activity: an empty message shows nothing, and the boolean becomes
        // the dialog's cancelable flag.
        if (TextUtils.isEmpty(loadingMessage))
            return;
        showLoading(loadingMessage, cancel);
    }

    public void showAlert(@NonNull AlertTemple template, boolean canCancel) {
        hideAlert();
        // 未关联上下文时无法创建对话框
        if (getContext() == null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setCancelable(canCancel)
                .setTitle(template.title())
                .setMessage(template.message());
        if (!TextUtils.isEmpty(template.positiveText())) {
            builder = builder.setPositiveButton(template.positiveText(), (d, w) -> {
                // The alert is hidden before the callback, so an alert opened by the callback
                // survives.
                hideAlert();
                if (template.onPositiveClick() != null) {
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
            alertDialog = null;
        }
    }

    @Override
    public Context context() {
        // Returns null while the fragment is not attached.
        return getContext();
    }

    public boolean isCreate() {
        return isCreate;
    }

    @Override
    public void onFail(String api, String errMsg) {
        if (TextUtils.isEmpty(errMsg)) {
            // An empty error falls back to a fixed message before being shown as a toast.
            errMsg = "服务器开小差了~";
        }
        showToastShort(errMsg);
    }

    @Override
    public void onProgress(String api, long position, long total) {

    }

    @Override
    public void onFinish(String api) {
        hideLoading();
    }

    public ViewGroup getLayout() {
        // Null before onCreateView and after onDestroyView.
        return layout;
    }

    //region visibility

    @Override
    public void onVisible() {
    }

    @Override
    public void onInvisible() {
    }

    //endregion

    public abstract String getName();

    protected FragmentVisibility visibility() {
        // Created on first access, so any callback reaches the same helper, including
        // setUserVisibleHint, which can run before onCreate.
        if (visibility == null) {
            this.visibility = new FragmentVisibility(this);
        }
        return visibility;
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
        // The helper is told after super.onResume but before super.onPause, so both calls happen
        // while the fragment is resumed.
        visibility().onResume();
    }

    @Override
    @CallSuper
    public void onPause() {
        visibility().onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Dialogs are dismissed together with the view.
        hideLoading();
        hideAlert();
        isCreate = false;
        layout = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        visibility().destroy();
        super.onDestroy();
    }

    @Override
    public final boolean visible() {
        return visibility().visible();
    }

    @Override
    @CallSuper
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibility().setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        visibility().onHiddenChanged(hidden);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        visibility().onSaveInstanceState(outState);
    }
}
