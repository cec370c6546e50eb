/*
 * Bottom-sheet popup that edits one user field: phone number, sex or invite code, chosen by the
 * type string "phone", "sex" or "invite". The constructor shows only that field's input and seeds
 * it from the arguments. Text watchers and click handlers keep the boolean completion flags
 * current. The confirm button checks the flag for the active type: if it is set, it hands the
 * value to OnBtnClickListener and dismisses; otherwise it shows a toast and stays open. The
 * content slides up from below, and show() anchors the popup at the bottom of the given view's
 * window.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.common.widget;

import android.app.Service;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.cloudtwopizza.ar.teamviewer.R;

public class ChangeUserInfoPopWindow extends PopupWindow {
    /**
     * Receives confirmed values and each 6-character invite entry to check; it is called with no
     * null check, so it must be non-null.
     */
    private OnBtnClickListener mListener;
    /**
     * Completion flags read by the confirm button; they are set both by the initial seeding in the
     * constructor and by the watchers and click handlers afterwards.
     */
    private boolean sexIsFinish = false;
    /**
     * isGirl and isBoy are kept mutually exclusive by every code path that sets them, and are
     * passed together to updateSex.
     */
    private boolean isGirl = false;
    private boolean isBoy = false;
    private boolean phoneIsFinish = false;
    private boolean inviteCodeIsFinish = false;

    /**
     * type, and sex when type is "sex", are compared with equals and so must be non-null; any
     * other type string leaves every input at its layout default and makes confirm do nothing.
     */
    public ChangeUserInfoPopWindow(Context context, String type, String sex, String phone, String inviteCode, OnBtnClickListener listener) {
        mListener = listener;
        View contentView = LayoutInflater.from(context).inflate(R.layout.popwindow_change_user_info, null, false);
        TextView changeText = contentView.findViewById(R.id.pop_title);
        ImageView sureBtn = contentView.findViewById(R.id.update_btn);
        EditText phoneEdit = contentView.findViewById(R.id.ed_input_info);
        RelativeLayout sexInfo = contentView.findViewById(R.id.sex_info);
        TextView girlInfo = contentView.findViewById(R.id.sex_girl_select);
        EditText inviteEdit = contentView.findViewById(R.id.ed_invite_code);
        TextView boyInfo = contentView.findViewById(R.id.sex_boy_select);
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Complete only at exactly 11 characters; 10 or 12 digits leave the flag false,
                // and confirm then shows the phone tip toast.
                if (!TextUtils.isEmpty(s) && s.toString().length() == 11) {
                    phoneIsFinish = true;
                } else {
                    phoneIsFinish = false;
                }
            }
        });
        inviteEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A 6-character code marks the field complete and also asks the listener to check
                // it; this fires on every edit that lands on 6 characters, including a clipboard
                // paste.
                if (!TextUtils.isEmpty(s) && s.length() == 6) {
                    mListener.checkInviteCode(s.toString());
                    inviteCodeIsFinish = true;
                } else {
                    inviteCodeIsFinish = false;
                }

            }
        });
        if (type.equals("phone")) {
            changeText.setText(context.getString(R.string.change_phone));
            phoneEdit.setVisibility(View.VISIBLE);
            sexInfo.setVisibility(View.GONE);
            inviteEdit.setVisibility(View.GONE);
            // setText runs the phone watcher, which sets the flag from the length; the check below
            // then forces it true for any non-empty starting number, whatever its length.
            phoneEdit.setText(phone);
            if (!TextUtils.isEmpty(phone)) {
                phoneIsFinish = true;
            }
        } else if (type.equals("sex")) {
            changeText.setText(context.getString(R.string.change_sex));
            phoneEdit.setVisibility(View.GONE);
            sexInfo.setVisibility(View.VISIBLE);
            inviteEdit.setVisibility(View.GONE);
            // Preselects the button whose label matches sex; a value matching neither string
            // leaves both unselected, and confirm stays blocked until the user taps one.
            if (sex.equals(context.getString(R.string.male))) {
                isBoy = true;
                isGirl = false;
                sexIsFinish = true;
                boyInfo.setBackgroundResource(R.drawable.user_info_boy_selected);
                boyInfo.setTextColor(Color.WHITE);
                girlInfo.setBackgroundResource(R.drawable.user_info_girl);
                girlInfo.setTextColor(context.getColor(R.color.color_sex_text));
            } else if (sex.equals(context.getString(R.string.female))) {
                isGirl = true;
                isBoy = false;
                sexIsFinish = true;
                boyInfo.setBackgroundResource(R.drawable.user_info_boy);
                boyInfo.setTextColor(context.getColor(R.color.color_sex_text));
                girlInfo.setBackgroundResource(R.drawable.user_info_girl_selected);
                girlInfo.setTextColor(Color.WHITE);
            } else {
                sexIsFinish = false;
            }

        } else if (type.equals("invite")) {
            changeText.setText(context.getString(R.string.change_invite_code));
            inviteEdit.setVisibility(View.VISIBLE);
            phoneEdit.setVisibility(View.GONE);
            sexInfo.setVisibility(View.GONE);
            // setText runs the invite watcher, so a 6-character starting code already triggers
            // checkInviteCode during construction.
            inviteEdit.setText(inviteCode);
            if (!TextUtils.isEmpty(inviteCode)) {
                inviteCodeIsFinish = true;
            }
        }

        // Branches on the same type string as the setup, so only the visible field's flag and
        // value are used.
        sureBtn.setOnClickListener(v -> {
            if (type.equals("phone")) {
                if (phoneIsFinish) {
                    mListener.updatePhone(phoneEdit.getText().toString());
                    dismiss();
                } else {
                    Toast.makeText(context, context.getString(R.string.photo_num_tips), Toast.LENGTH_SHORT).show();
                }

            } else if (type.equals("sex")) {
                if (sexIsFinish) {
                    mListener.updateSex(isGirl, isBoy);
                    dismiss();
                } else {
                    Toast.makeText(context, context.getString(R.string.select_sex), Toast.LENGTH_SHORT).show();
                }
            } else if (type.equals("invite")) {
                if (inviteCodeIsFinish) {
                    mListener.updateInviteNum(inviteEdit.getText().toString());
                    dismiss();
                } else {
                    Toast.makeText(context, context.getString(R.string.input_right_invite_code), Toast.LENGTH_SHORT).show();
                }
            }

        });
        inviteEdit.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press replaces the whole invite text with the clipboard's text; returning
                // false lets the EditText's default long-press handling run as well.
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Service.CLIPBOARD_SERVICE);
                inviteEdit.setText(clipboard.getText());
                return false;
            }
        });
        // The two sex buttons act as a radio pair: each tap selects one, clears the other and
        // restyles both.
        boyInfo.setOnClickListener(v -> {
            sexIsFinish = true;
            isGirl = false;
            isBoy = true;
            girlInfo.setBackgroundResource(R.drawable.user_info_girl);
            girlInfo.setTextColor(context.getColor(R.color.color_sex_text));
            boyInfo.setBackgroundResource(R.drawable.user_info_boy_selected);
            boyInfo.setTextColor(Color.WHITE);
        });
        girlInfo.setOnClickListener(v -> {
            sexIsFinish = true;
            isGirl = true;
            isBoy = false;
            girlInfo.setBackgroundResource(R.drawable.user_info_girl_selected);
            girlInfo.setTextColor(Color.WHITE);
            boyInfo.setBackgroundResource(R.drawable.user_info_boy);
            boyInfo.setTextColor(context.getColor(R.color.color_sex_text));

        });
        // Full width and content height; focusable so the EditTexts can take keyboard input, and
        // outside touches dismiss the popup.
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // setPopWindowAnimation must run before the animation field is read on the next line, or
        // the content view would be given null.
        setPopWindowAnimation();
        contentView.setAnimation(animation);
        setContentView(contentView);
    }

    /**
     * Pins the popup to the bottom of the window that holds view, with no offset.
     */
    public void show(View view) {
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * updateSex is only called once a sex button is selected, so exactly one of its two flags is
     * true.
     */
    public interface OnBtnClickListener {
        void updateSex(boolean isGirl, boolean isBoy);

        void updatePhone(String phone);

        void checkInviteCode(String inviteCode);

        void updateInviteNum(String invite);
    }


    /**
     * 获取焦点并显示软键盘
     *
     * @param e 输入框
     */

    public void showSoftInputFromWindow(EditText e) {
        // The focusable flags are set first because requestFocus does nothing on a view that
        // cannot take focus.
        e.setFocusable(true);
        e.setFocusableInTouchMode(true);
        e.requestFocus();
        InputMethodManager imm = (InputMethodManager) e.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(e, 0);
    }


    /**
     * 底部弹出窗口动画
     */
    private TranslateAnimation animation;

    /**
     * Builds the animation once. Y runs from 1.0 to 0.0 of the parent's height, so the content
     * starts one full parent height below its place and rises into it over 200 ms, speeding up as
     * it goes.
     */
    private void setPopWindowAnimation() {
        if (animation == null) {
            animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 1.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(200);
        }
    }

    /**
     * Only delegates to PopupWindow; show() goes through this override.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int offsetX, int offsetY) {
        super.showAtLocation(parent, gravity, offsetX, offsetY);
    }
}
