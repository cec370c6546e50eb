/*
 * Shows the signed-in user's profile screen and lets the user edit phone, sex and invite code. The
 * avatar and display name come from the stored login info and the account code from the synced
 * account; phone, sex and invite code come from a profile request sent through UserInfoPresenter.
 * Clicking a row opens a ChangeUserInfoPopWindow, whose callbacks send saves or invite-code
 * requests through the same presenter. Closing the pop-up, and each save's reply, request the
 * profile again so the rows refresh. Every reply comes back to onSuccess, which picks a branch
 * from the method name string.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.view.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.huawei.cloudtwopizza.ar.teamviewer.R;
import com.huawei.cloudtwopizza.ar.teamviewer.common.entity.AccountEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.ar.teamviewer.common.widget.ChangeUserInfoPopWindow;
import com.huawei.cloudtwopizza.ar.teamviewer.my.view.qrcode.MyQRcodeActivity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.view.usercenter.entity.UserCenterInfoEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.user_info.entity.UserInfoEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.user_info.presenter.UserInfoPresenter;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;
import com.huawei.cloudtwopizza.storm.foundation.utils.ImageLoader;
import com.huawei.cloudtwopizza.storm.foundation.view.FoundActivity;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;

import me.panpf.sketch.SketchImageView;

public class UserCenterActivity extends FoundActivity {


    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.view0)
    View view0;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.rl_account)
    RelativeLayout rlAccount;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.rl_id)
    RelativeLayout rlId;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.phone_next)
    ImageView phoneNext;
    @BindView(R.id.rl_phone_number)
    RelativeLayout rlPhoneNumber;
    @BindView(R.id.view3)
    View view3;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.sex_next)
    ImageView sexNext;
    @BindView(R.id.rl_sex)
    RelativeLayout rlSex;
    @BindView(R.id.view4)
    View view4;
    @BindView(R.id.rl_touxiang)
    RelativeLayout rlTouxiang;
    @BindView(R.id.head_img)
    SketchImageView headImg;
    @BindView(R.id.qrcode_next)
    ImageView qrcodeNext;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.rl_qrcode)
    RelativeLayout rlQrcode;
    @BindView(R.id.view5)
    View view5;
    @BindView(R.id.tv_invite)
    TextView tvInvite;
    @BindView(R.id.rl_invite_num)
    RelativeLayout rlInviteNum;
    /**
     * Created in onCreate with this activity; onSuccess then sorts its replies by the method name
     * string.
     */
    private UserInfoPresenter userInfoPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_center);
        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout, and before initView, which writes to them straight away.
        ButterKnife.bind(this);
        userInfoPresenter = new UserInfoPresenter(this);
        initView();
    }

    /**
     * Fills the header rows from locally stored state. If the login info is null, the avatar and
     * name keep their layout defaults. If the synced account is null, no profile is requested, so
     * phone, sex and invite code stay empty.
     */
    private void initView() {
        tvTitle.setText(getString(R.string.user_info));
        SignInHuaweiId signInHuaweiId = GlobalHandle.getInstance().getPfcGlobal().getLoginInfo();
        if (signInHuaweiId != null) {
            ImageLoader.loadCircleImage(UserCenterActivity.this, signInHuaweiId.getPhotoUrl(), headImg, R.drawable.default_avatar);
            tvAccount.setText(signInHuaweiId.getDisplayName());

        }
        AccountEntity accountEntity = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
        if (accountEntity != null) {
            tvId.setText(accountEntity.getAcctCd());
            // Only the "get_user_info" branch of onSuccess renders a profile into the phone, sex
            // and invite rows.
            userInfoPresenter.getProfile(accountEntity.getAcctId(), "3");

        }
    }

    /**
     * Type selects which editor the pop-up shows. mSex, mPhone and mInviteCode are the current row
     * texts, and the callbacks below capture them. Each callback that saves reads the synced
     * account again and sends nothing if it is null.
     */
    private void showPopWindow(View target, String type, String mSex, String mPhone, String mInviteCode) {
        ChangeUserInfoPopWindow popupWindow = new ChangeUserInfoPopWindow(UserCenterActivity.this, type, mSex, mPhone, mInviteCode, new ChangeUserInfoPopWindow.OnBtnClickListener() {
            @Override
            public void updateSex(boolean isGirl, boolean isBoy) {
                // The save always carries the currently displayed phone (mPhone), so changing sex
                // does not clear it. If the first box is checked, sex is "f"; otherwise, if the
                // second is checked, it is "m". If neither is checked, no sex is set on the
                // entity.
                AccountEntity accountEntity = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
                if (accountEntity != null) {
                    UserInfoEntity userInfoEntity = new UserInfoEntity();
                    userInfoEntity.setAcctId(accountEntity.getAcctId());
                    userInfoEntity.setPhoneNumber(mPhone);
                    if (isGirl) {
                        userInfoEntity.setSex("f");
                    } else if (isBoy) {
                        userInfoEntity.setSex("m");
                    }
                    userInfoEntity.setAppCode("YOUR_APP_CODE");
                    userInfoPresenter.saveProfile(userInfoEntity);
                }
            }

            @Override
            public void updatePhone(String phone) {
                AccountEntity accountEntity = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
                if (accountEntity != null) {
                    UserInfoEntity userInfoEntity = new UserInfoEntity();
                    userInfoEntity.setAcctId(accountEntity.getAcctId());
                    userInfoEntity.setPhoneNumber(phone);
                    // Maps the displayed sex label back to its code by comparing it with the
                    // localized female and male strings written by onSuccess. An empty or
                    // unmatched label leaves sex unset in the save.
                    if (mSex.equals(getString(R.string.female))) {
                        userInfoEntity.setSex("f");
                    } else if (mSex.equals(getString(R.string.male))) {
                        userInfoEntity.setSex("m");
                    }
                    userInfoEntity.setAppCode("YOUR_APP_CODE");
                    userInfoPresenter.saveProfile(userInfoEntity);
                }

            }

            @Override
            public void updateInviteNum(String inviteCode) {
                AccountEntity accountEntity = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
                if (accountEntity != null) {
                    Log.d("UserCenter", "1111111111");
                    // Unlike the sex and phone saves, this sends only the code and the account id,
                    // not a full UserInfoEntity.
                    userInfoPresenter.updateInviteCode(inviteCode, accountEntity.getAcctId());
                }
            }

            @Override
            public void checkInviteCode(String inviteCode) {
                // Validation needs no synced account, so it is sent even when none is stored.
                userInfoPresenter.checkInviteInfo(inviteCode);
            }
        });
        if (popupWindow.isShowing()) {
            popupWindow.dismiss(); // 关闭
        }
        popupWindow.setFocusable(true);
        popupWindow.show(target);
        // 设置半透明
        final WindowManager.LayoutParams lp = UserCenterActivity.this.getWindow().getAttributes();
        lp.alpha = 0.6f;
        UserCenterActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        UserCenterActivity.this.getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(() -> {
            final WindowManager.LayoutParams lp1 = UserCenterActivity.this.getWindow().getAttributes();
            lp1.alpha = 1.0f;
            UserCenterActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            UserCenterActivity.this.getWindow().setAttributes(lp1);
            // Requests the profile again after every dismissal, whether or not anything was saved.
            // This may reach the server before the save does, so the save's reply asks again.
            AccountEntity accountEntity = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
            if (accountEntity != null) {
                tvId.setText(accountEntity.getAcctCd());
                userInfoPresenter.getProfile(accountEntity.getAcctId(), "3");

            }

        });
    }


    /**
     * Dispatches on the method string and ignores unknown names. The parcel converts the raw
     * object into the expected entity, and a null result blanks the affected rows or shows a
     * failure toast.
     */
    @Override
    public void onSuccess(String method, Object object) {
        if (method.equals("get_user_info")) {
            UserCenterInfoEntity userCenterInfoEntity = userInfoPresenter.getParcel().opt(object, UserCenterInfoEntity.class);
            if (userCenterInfoEntity != null) {
                // The server's isShow flag alone decides whether the invite row appears.
                if (userCenterInfoEntity.isIsShow()) {
                    rlInviteNum.setVisibility(View.VISIBLE);
                } else {
                    rlInviteNum.setVisibility(View.GONE);
                }
                // Once an invite code exists, the row is made unclickable so the code cannot be
                // entered again. An empty code leaves clickability unchanged.
                if (!TextUtils.isEmpty(userCenterInfoEntity.getInviteCode())) {
                    tvInvite.setText(userCenterInfoEntity.getInviteCode());
                    rlInviteNum.setClickable(false);
                } else {
                    tvInvite.setText("");
                }
                if (userCenterInfoEntity.getData() != null) {
                    if (!TextUtils.isEmpty(userCenterInfoEntity.getData().getPhoneNumber())) {
                        tvPhone.setText(userCenterInfoEntity.getData().getPhoneNumber());
                    } else {
                        tvPhone.setText("");
                    }
                    if (!TextUtils.isEmpty(userCenterInfoEntity.getData().getSex())) {
                        // Only "f" and "m" map to the localized labels, and any other value blanks
                        // the row. updatePhone depends on these exact labels to map the text back
                        // to a code.
                        if (userCenterInfoEntity.getData().getSex().equals("f")) {
                            tvSex.setText(getString(R.string.female));
                        } else if (userCenterInfoEntity.getData().getSex().equals("m")) {
                            tvSex.setText(getString(R.string.male));
                        } else {
                            tvSex.setText("");
                        }
                    } else {
                        tvSex.setText("");
                    }
                } else {
                    tvPhone.setText("");
                    tvSex.setText("");
                }
            } else {
                tvPhone.setText("");
                tvSex.setText("");
                tvInvite.setText("");
            }
        } else if (method.equals("collect_user_info")) {
            reloadProfile();
        } else if (method.equals("update_invite_code")) {
            HttpBaseResult baseResult = userInfoPresenter.getParcel().opt(object, HttpBaseResult.class);
            Log.d("UserCenter", "22222222222");
            if (baseResult != null) {
                // A result code of 200 counts as success and locks the invite row. Any other code
                // shows the server's description as a toast.
                if (baseResult.getResultCode() == 200) {
                    rlInviteNum.setClickable(false);
                    reloadProfile();
                } else {
                    Toast.makeText(UserCenterActivity.this, baseResult.getResultDesc(), Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(UserCenterActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
            }
        } else if (method.equals("check_user_invite_num")) {
            HttpBaseResult baseResult = userInfoPresenter.getParcel().opt(object, HttpBaseResult.class);
            if (baseResult != null) {
                // Success is silent. Only a non-200 code or an unparsable result produces the
                // "enter correct code" toast.
                if (baseResult.getResultCode() != 200) {
                    Toast.makeText(UserCenterActivity.this, getString(R.string.input_right_invite_code), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(UserCenterActivity.this, getString(R.string.input_right_invite_code), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** Requests the profile again once a save is answered. */
    private void reloadProfile() {
        AccountEntity accountEntity = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
        if (accountEntity != null) {
            userInfoPresenter.getProfile(accountEntity.getAcctId(), "3");
        }
    }

    /**
     * The invite and phone pop-ups are anchored to the phone row, and the sex pop-up to the sex
     * row. Each passes the rows' current texts, which the pop-up callbacks then capture.
     */
    @OnClick({R.id.ll_left, R.id.rl_phone_number, R.id.rl_qrcode, R.id.rl_sex, R.id.rl_invite_num})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.rl_invite_num:
                showPopWindow(rlPhoneNumber, "invite", tvSex.getText().toString(), tvPhone.getText().toString(), tvInvite.getText().toString());
                break;
            case R.id.rl_phone_number:
                showPopWindow(rlPhoneNumber, "phone", tvSex.getText().toString(), tvPhone.getText().toString(), tvInvite.getText().toString());
                break;

            case R.id.rl_qrcode:
                // Opens the QR code screen with no extras, so that activity has to find its own
                // account data.
                Intent intent = new Intent(UserCenterActivity.this, MyQRcodeActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_sex:
                showPopWindow(rlSex, "sex", tvSex.getText().toString(), tvPhone.getText().toString(), tvInvite.getText().toString());
                break;
        }
    }
}
