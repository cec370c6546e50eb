/*
 * Shows a form that collects sex, an 11-character phone number and, when the launching intent asks
 * for it, a six-character invite code, then saves them through UserInfoPresenter. Three flags
 * (sexIsFinish, phoneIsFinish, inviteCodeIsFinish) record which inputs are valid. The text
 * watchers, the sex buttons and the invite-check reply each update them and restyle the submit
 * button. A submit tap only acts when all three are true; a save reply with code 200 then sends
 * the invite code, may open GuideActivity, and closes the screen. Skip opens the guide the same
 * way without saving.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.user_info.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Dimension;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.huawei.cloudtwopizza.ar.teamviewer.Activity.ActivityConstant;
import com.huawei.cloudtwopizza.ar.teamviewer.R;
import com.huawei.cloudtwopizza.ar.teamviewer.base.BaseActivity;
import com.huawei.cloudtwopizza.ar.teamviewer.common.entity.AccountEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.ar.teamviewer.common.utils.MobileInfoUtil;
import com.huawei.cloudtwopizza.ar.teamviewer.event_uploader.EventUploaderAnalysisUtil;
import com.huawei.cloudtwopizza.ar.teamviewer.guide.GuideActivity;
import com.huawei.cloudtwopizza.ar.teamviewer.user_info.entity.UserInfoEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.user_info.entity.UserInfoResultEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.user_info.presenter.UserInfoPresenter;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;
import com.huawei.cloudtwopizza.storm.foundation.utils.ImageLoader;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;

import me.panpf.sketch.SketchImageView;

public class CollectUserInfoActivity extends BaseActivity {

    private static final String TAG = "CollectUserInfoActivity";
    @BindView(R.id.user_info_head_photo)
    SketchImageView userInfoHeadPhoto;
    @BindView(R.id.user_info_head_title)
    RelativeLayout userInfoHeadTitle;
    @BindView(R.id.sex_girl)
    ImageView sexGirl;
    @BindView(R.id.sex_girl_select)
    TextView sexGirlSelect;
    @BindView(R.id.sex_boy)
    ImageView sexBoy;
    @BindView(R.id.sex_boy_select)
    TextView sexBoySelect;
    @BindView(R.id.sex_info)
    RelativeLayout sexInfo;
    @BindView(R.id.phone_num_edit)
    EditText phoneNumEdit;
    @BindView(R.id.phone_pic)
    ImageView phonePic;
    @BindView(R.id.user_info_phone_info)
    RelativeLayout userInfoPhoneInfo;
    @BindView(R.id.user_info_button)
    TextView userInfoButton;
    @BindView(R.id.user_info_skip)
    TextView userInfoSkip;
    @BindView(R.id.user_info_body_sex)
    TextView userInfoBodySex;
    @BindView(R.id.user_info_head_alias)
    TextView userInfoHeadAlias;
    @BindView(R.id.user_info_phone_num)
    TextView userInfoPhoneNum;
    @BindView(R.id.invite_num_error)
    TextView inviteNumError;
    @BindView(R.id.invite_num_edit)
    EditText inviteNumEdit;
    @BindView(R.id.invite_num_pic)
    ImageView inviteNumPic;
    @BindView(R.id.invite_num_layout)
    RelativeLayout inviteNumLayout;
    private UserInfoPresenter userInfoPresenter;
    /**
     * isGirl and isBoy are set as an exclusive pair by the sex buttons; both false means no choice
     * yet.
     */
    private boolean isGirl = false;
    private boolean isBoy = false;
    /**
     * Set true by either sex button and never reset, so once a sex is picked it stays valid.
     */
    private boolean sexIsFinish = false;
    private boolean phoneIsFinish = false;
    /**
     * Starts true whenever the invite field is hidden, so a hidden invite code never blocks
     * submit.
     */
    private boolean inviteCodeIsFinish = false;
    private boolean isShow = false;
    private boolean isInputInviteCode = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info);
        ButterKnife.bind(this);
        userInfoPresenter = new UserInfoPresenter(this);
        // Both extras default to false when absent, which hides the invite field.
        isShow = getIntent().getBooleanExtra(ActivityConstant.TYPE_INVITE_SHOW, false);
        isInputInviteCode = getIntent().getBooleanExtra(ActivityConstant.TYPE_INVITE_INPUT, false);
        // The invite field appears only when both extras are true; then an invite code becomes
        // mandatory because the flag starts false.
        if (isShow && isInputInviteCode) {
            inviteNumLayout.setVisibility(View.VISIBLE);
            inviteCodeIsFinish = false;
        } else {
            inviteNumLayout.setVisibility(View.GONE);
            inviteCodeIsFinish = true;
        }
        // The guide request needs an account id, so it is not sent without a synced account.
        AccountEntity accountEntity = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
        if (accountEntity != null) {
            String acctId = accountEntity.getAcctId();
            userInfoPresenter.guideIsShow(acctId, MobileInfoUtil.getIMEI(this), 58);
        }
        // Avatar and display name come from the stored sign-in info; if none is stored, the layout
        // defaults stay.
        SignInHuaweiId signInHuaweiId = GlobalHandle.getInstance().getPfcGlobal().getLoginInfo();
        if (signInHuaweiId != null) {
            ImageLoader.loadCircleImage(this, signInHuaweiId.getPhotoUrl(), userInfoHeadPhoto, R.drawable.default_avatar);
            userInfoHeadAlias.setText(signInHuaweiId.getDisplayName());
        }
        // Hints are set to 14 dp independently of the size of the typed text.
        setEditTextHintWithSize(phoneNumEdit, getString(R.string.photo_num_tips), 14);
        setEditTextHintWithSize(inviteNumEdit, getString(R.string.invite_num_tips), 14);
        // Listeners are attached only after the flags above are set, since their callbacks read
        // them.
        phoneNumEditEvent();
        inviteNumEditEvent();
    }

    private void inviteNumEditEvent() {
        inviteNumEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("inviteNumEditEvent", "afterTextChanged: " + s.toString());
                if (s != null) {
                    if (s.toString().length() == 6) {
                        userInfoPresenter.checkInviteInfo(s.toString());
                    } else {
                        inviteCodeIsFinish = false;
                        inviteNumError.setVisibility(View.VISIBLE);
                        userInfoButton.setBackgroundResource(R.drawable.user_info_button_btn);
                        userInfoButton.setTextColor(getColor(R.color.color_button_text));
                    }
                } else {
                    // A null Editable counts as no invite code: valid, error hidden, and the
                    // button lit only if phone and sex are also done.
                    inviteCodeIsFinish = true;
                    inviteNumError.setVisibility(View.GONE);
                    if (phoneIsFinish && (isBoy || isGirl)) {
                        userInfoButton.setBackgroundResource(R.drawable.user_info_button_submit);
                        userInfoButton.setTextColor(Color.WHITE);
                    } else {
                        userInfoButton.setBackgroundResource(R.drawable.user_info_button_btn);
                        userInfoButton.setTextColor(getColor(R.color.color_button_text));
                    }
                }
            }
        });
    }

    private void phoneNumEditEvent() {
        phoneNumEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the length is checked, not the characters, so any 11 characters count as a
                // complete number. Ten characters clear phoneIsFinish and grey the button, even if
                // sex and invite code are done.
                if (!TextUtils.isEmpty(s) && s.toString().length() == 11) {
                    phoneIsFinish = true;
                    // The button lights only when the other two conditions also hold, so typing
                    // the last phone digit can be what enables submit.
                    if ((isBoy || isGirl) && inviteCodeIsFinish) {
                        userInfoButton.setBackgroundResource(R.drawable.user_info_button_submit);
                        userInfoButton.setTextColor(Color.WHITE);
                    } else {
                        userInfoButton.setBackgroundResource(R.drawable.user_info_button_btn);
                        userInfoButton.setTextColor(getColor(R.color.color_button_text));
                    }

                } else {
                    phoneIsFinish = false;
                    userInfoButton.setBackgroundResource(R.drawable.user_info_button_btn);
                    userInfoButton.setTextColor(getColor(R.color.color_button_text));
                }
            }
        });

        // A long press replaces the whole field with the clipboard text, which then runs through
        // the watcher above. Returning false leaves the event unconsumed, so the default
        // long-click handling still runs.
        phoneNumEdit.setOnLongClickListener(v -> {
            ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            phoneNumEdit.setText(manager.getText());
            return false;
        });
    }

    /**
     * Wraps the hint in an AbsoluteSizeSpan over its full length, with the size in dp because of
     * the true flag, so only the hint text changes size. A null or empty hint leaves the current
     * hint untouched.
     */
    public static void setEditTextHintWithSize(EditText editText, String hint, @Dimension int size) {
        if (!TextUtils.isEmpty(hint)) {
            SpannableString ss = new SpannableString(hint);
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(size, true);
            ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            Spanned spanned = new SpannedString(ss);
            editText.setHint(spanned);
        }
    }

    @OnClick({R.id.sex_girl_select, R.id.sex_boy_select, R.id.user_info_button, R.id.user_info_skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sex_girl_select:
                // Picking a sex swaps both icon and label styles so exactly one option looks
                // selected, then rechecks the submit button.
                sexIsFinish = true;
                isGirl = true;
                isBoy = false;
                sexGirl.setImageResource(R.drawable.symbols_girl_on);
                sexGirlSelect.setBackgroundResource(R.drawable.user_info_girl_selected);
                sexGirlSelect.setTextColor(Color.WHITE);
                sexBoy.setImageResource(R.drawable.symbols_boy_off);
                sexBoySelect.setBackgroundResource(R.drawable.user_info_boy);
                sexBoySelect.setTextColor(getColor(R.color.color_sex_text));
                checkButton();
                break;
            case R.id.sex_boy_select:
                sexIsFinish = true;
                isGirl = false;
                isBoy = true;
                sexGirl.setImageResource(R.drawable.symbols_girl_off);
                sexGirlSelect.setBackgroundResource(R.drawable.user_info_girl);
                sexGirlSelect.setTextColor(getColor(R.color.color_sex_text));
                sexBoy.setImageResource(R.drawable.symbols_boy_on);
                sexBoySelect.setBackgroundResource(R.drawable.user_info_boy_selected);
                sexBoySelect.setTextColor(Color.WHITE);
                checkButton();
                break;
            // Taps do nothing unless all three inputs are valid; the button's colour is only a
            // visual cue and does not block clicks.
            case R.id.user_info_button:
                if (sexIsFinish && phoneIsFinish && inviteCodeIsFinish) {
                    AccountEntity accountEntity = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
                    if (accountEntity != null) {
                        UserInfoEntity userInfoEntity = new UserInfoEntity();
                        userInfoEntity.setAcctId(accountEntity.getAcctId());
                        userInfoEntity.setPhoneNumber(phoneNumEdit.getText().toString());
                        // Sex is sent as f or m; sexIsFinish ensures one of isGirl or isBoy is
                        // true at this point.
                        if (isGirl) {
                            userInfoEntity.setSex("f");
                        } else if (isBoy) {
                            userInfoEntity.setSex("m");
                        }
                        // The same fixed app code goes with every save.
                        userInfoEntity.setAppCode("f11125c2");

                        userInfoPresenter.saveProfile(userInfoEntity);
                    } else {
                        // Without a synced account nothing is saved; the screen closes, first
                        // opening the guide if the stored preference asks for it.
                        if (GlobalHandle.getInstance().getPfcGlobal().isJumpToGuideActivity()) {
                            Intent guideIntent = new Intent(this, GuideActivity.class);
                            startActivity(guideIntent);
                        }
                        finish();
                    }
                }
                break;
            case R.id.user_info_skip:
                // An analytics event is logged before leaving, whether or not the guide is opened.
                EventUploaderAnalysisUtil.event("32", "个人信息页面跳过");
                if (GlobalHandle.getInstance().getPfcGlobal().isJumpToGuideActivity()) {
                    Intent guideIntent = new Intent(this, GuideActivity.class);
                    startActivity(guideIntent);
                }
                finish();
                break;
            default:
                break;

        }
    }

    /**
     * Applies the same rule as the watchers, reading the phone text length directly and the invite
     * flag. Sex is not checked because this runs only right after a sex has been chosen.
     */
    private void checkButton() {
        if (phoneNumEdit.getText() == null || phoneNumEdit.getText().toString().length() != 11 || !inviteCodeIsFinish) {
            userInfoButton.setBackgroundResource(R.drawable.user_info_button_btn);
            userInfoButton.setTextColor(getColor(R.color.color_button_text));
        } else {
            userInfoButton.setBackgroundResource(R.drawable.user_info_button_submit);
            userInfoButton.setTextColor(Color.WHITE);
        }
    }

    @Override
    public void onSuccess(String flag, Object object) {
        // The base class sees every reply first; only the save and invite-check flags are handled
        // here.
        super.onSuccess(flag, object);
        if (UserInfoPresenter.COLLECT_USER_INFO.equals(flag)) {
            UserInfoResultEntity userInfoResultEntity = userInfoPresenter.getParcel().opt(object, UserInfoResultEntity.class);
            // The save reply's result code is compared as the string 200, whereas the invite check
            // below compares an int.
            if (userInfoResultEntity != null && userInfoResultEntity.getResultCode().equals("200")) {
                EventUploaderAnalysisUtil.event("33", "个人信息页面提交");
                // The guide is started before finish() so this screen closes behind it.
                if (GlobalHandle.getInstance().getPfcGlobal().isJumpToGuideActivity()) {
                    Intent guideIntent = new Intent(this, GuideActivity.class);
                    startActivity(guideIntent);
                }
                AccountEntity accountEntity = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
                if (accountEntity != null) {
                    Log.d("qjw", "3333333");
                    // Sends the current invite field text, whether or not the field was shown.
                    userInfoPresenter.updateInviteCode(inviteNumEdit.getText().toString(), accountEntity.getAcctId());
                    finish();
                }
            }
        } else if (UserInfoPresenter.CHECK_USER_INVITE_NUM.equals(flag)) {
            HttpBaseResult result = userInfoPresenter.getParcel().opt(object, HttpBaseResult.class);
            // A code of 200 accepts the invite and lights the button only if phone and sex are
            // also done. Any other code or a null result marks the code invalid and shows the
            // error, leaving the button style as it was.
            if (result != null && result.getResultCode() == 200) {
                inviteCodeIsFinish = true;
                inviteNumError.setVisibility(View.GONE);
                if (phoneIsFinish && (isBoy || isGirl)) {
                    userInfoButton.setBackgroundResource(R.drawable.user_info_button_submit);
                    userInfoButton.setTextColor(Color.WHITE);
                } else {
                    userInfoButton.setBackgroundResource(R.drawable.user_info_button_btn);
                    userInfoButton.setTextColor(getColor(R.color.color_button_text));
                }
            } else {
                inviteCodeIsFinish = false;
                inviteNumError.setVisibility(View.VISIBLE);
            }
        }
    }
}
