/*
 * Typed wrapper over the inherited shared-preference store, in which each setting has its own key
 * string. Raw accessors read through spf() or write through editor() and commit. Object values
 * also get a getter and setter pair that converts them with iParcelFormat. Four object values are
 * cached in fields: the getter decodes storage only while its field is null, save methods set the
 * field after writing, and clear methods null the field and store an empty string, which the
 * getters read as absent. The sign-in record is AES-encrypted before it is stored. The stored
 * version code links isNeedLogin and isNewUpdate, because isNeedLogin overwrites it.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.common.preferences;

import android.text.TextUtils;

import com.huawei.cloudtwopizza.ar.teamviewer.arhelper.entity.ArHelperInfoEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.common.entity.AccountEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.launch.bean.LaunchBean;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.ActivityBannerEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.GetContactsResultEntity;
import com.huawei.cloudtwopizza.storm.foundation.common.FoundPreferences;
import com.huawei.cloudtwopizza.storm.foundation.env.FoundEnvironment;
import com.huawei.cloudtwopizza.storm.foundation.utils.AESUtil;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.LinkedHashMap;

/**
 * Global shared preference storage
 */
public class PfcGlobal extends FoundPreferences {


    /**
     * These key strings are the names under which values sit in storage; renaming one leaves any
     * data saved under the old name unread.
     */
    private final static String KEY_SYNC_ACCOUNT_OBJECT = "key_sync_account_object";
    private final static String KEY_UPDATE_VERSION = "key_update_version";
    private final static String KEY_IMAGE_ID = "key_image_id";
    private final static String KEY_BG_IMAGE = "key_bg_image";

    private final static String KEY_CONTACTS_OBJECT = "key_contacts_object";

    private final static String KEY_IS_CHECK = "key_is_check";
    private final static String KEY_IS_JUMP = "key_is_jump";
    /**
     * ar 助手打开不关闭
     */
    private final static String KEY_ADD_AR_HELPER = "key_add_ar_helper";
    /**
     * ar 助手打开不关闭信息
     */
    private final static String KEY_AR_HELPER_INFO = "key_ar_helper_info";

    /**
     * hms push token
     */
    private final static String KEY_HMS_PUSH_TOKEN = "key_hms_push_token";
    /**
     * Read by isNeedLogin, where a missing or false value forces a new login.
     */
    private final static String KEY_HMS_UPLOAD_LOGIN_STATE = "key_hms_upload_login_state";
    /**
     * hms login info (encrypted)
     */
    private final static String KEY_HMS_LOGIN_OBJECT = "key_hms_login_object";

    /**
     * hms token 如果变化 重新注册
     */
    private final static String KEY_IS_HMS_PUSH_TOKEN_CHANGE = "key_is_hms_push_token_change";
    /**
     * activity Id
     */
    private final static String KEY_ACTIVITY_ID = "key_activity_id";


    /**
     * event upload time
     */
    private final static String KEY_EVENT_UPLOAD_TIME = "key_event_upload_time";

    /**
     * text show flag
     */
    private final static String KEY_IS_TEXT_SHOW = "key_is_text_show";
    /**
     * push friends message read status
     */
    private final static String KEY_PUSH_FRIENDS_MESSAGE_READ_STATUS = "key_push_friends_message_read_status";

    /**
     * Whether the friend request was agreed
     */
    private final static String KEY_PUSH_FRIENDS_MESSAGE_AGREED = "key_push_friends_message_agreed";

    /**
     * banner info
     */
    private final static String KEY_BANNER_INFO = "key_banner_info";

    /**
     * KEY_LAUNCH_INFO holds the serialized LaunchBean, and KEY_LAUNCH_IMAGE holds the map that
     * getImage and setImage use.
     */
    private final static String KEY_LAUNCH_INFO = "key_launch_info";
    private final static String KEY_LAUNCH_IMAGE = "key_launch_image";


    /**
     * 未处理通话
     */
    private final static String KEY_UNHANDLE_CALL = "key_unhandle_call";

    private final static String KEY_IS_NEED_REMINDER = "key_is_need_reminder";
    private final static String KEY_WY_LOGININFO_OBJECT = "key_wy_logininfo_object";

    /**
     * Cache of the decrypted sign-in record. Null means it has not been loaded yet or was cleared,
     * not that storage is empty.
     */
    private SignInHuaweiId mSignInHuaweiId;
    /**
     * Cache for the record stored under KEY_WY_LOGININFO_OBJECT, filled by getWYLoginInfo or
     * saveWYLoginInfo.
     */
    private LoginInfo mLoginInfo;
    private AccountEntity mAccountEntity;

    /**
     * Cache for the contacts result stored under KEY_CONTACTS_OBJECT, filled by getContacts or
     * saveContacts.
     */
    private GetContactsResultEntity mContactsResultEntity;
    private static String TAG = "PfcGlobal: ";

    private String loadImageAndUrl(String imageId) {
        return spf().getString(KEY_BANNER_INFO, "");
    }

    /**
     * 登录 save
     */
    public void saveLoginInfo(SignInHuaweiId signInHuaweiId) {
        // The record is serialized, then encrypted. If encryption throws, nothing is stored and
        // the cache keeps its old value.
        String str = iParcelFormat.string(signInHuaweiId);
        try {
            loginText(AESUtil.encrypt(str));
            mSignInHuaweiId = signInHuaweiId;
        } catch (Exception e) {
            FoundEnvironment.getLogManager().e(TAG + "saveLoginInfo: ", "e: " + e.getMessage());
        }
    }

    public LaunchBean getLaunchInfo() {
        String value = launchInfo();
        // Empty stored text, including the empty default for a key never written, returns null
        // without calling the parser.
        if (!TextUtils.isEmpty(value)) {
            return iParcelFormat.object(value, LaunchBean.class);
        }
        return null;
    }

    public LinkedHashMap getImage() {
        // Reads the map that setImage saved under KEY_LAUNCH_IMAGE, not the value under
        // KEY_IMAGE_ID.
        String value = image();
        if (!TextUtils.isEmpty(value)) {
            return iParcelFormat.object(value, LinkedHashMap.class);
        }
        return null;
    }

    public LinkedHashMap getBGImage() {
        String value = bgImage();
        if (!TextUtils.isEmpty(value)) {
            return iParcelFormat.object(value, LinkedHashMap.class);
        }
        return null;
    }

    public ActivityBannerEntity getBannerInfo() {
        String value = bannerInfo();
        if (!TextUtils.isEmpty(value)) {
            return iParcelFormat.object(value, ActivityBannerEntity.class);
        }
        return null;
    }

    public String getAddArHelper() {
        String value = addArHelper();
        if (!TextUtils.isEmpty(value)) {
            // The stored value is itself a serialized String, so it is parsed back instead of
            // returned raw.
            return iParcelFormat.object(value, String.class);
        }
        return null;
    }

    public ArHelperInfoEntity getArHelperInfoEntity() {
        String value = arHelperInfoEntity();
        if (!TextUtils.isEmpty(value)) {
            return iParcelFormat.object(value, ArHelperInfoEntity.class);
        }
        return null;
    }

    public String getImageId() {
        String value = imageId();
        if (!TextUtils.isEmpty(value)) {
            return iParcelFormat.object(value, String.class);
        }
        return null;
    }

    public void setLaunchInfo(LaunchBean bean) {
        // Setters write only when serialization gives non-empty text; otherwise the value stored
        // earlier stays, so these setters cannot clear a key.
        String value = iParcelFormat.string(bean);
        if (!TextUtils.isEmpty(value)) {
            launchInfo(value);
        }
    }

    public void setImage(LinkedHashMap map) {
        String value = iParcelFormat.string(map);
        if (!TextUtils.isEmpty(value)) {
            image(value);
        }
    }

    public void setBGImage(LinkedHashMap map) {
        String value = iParcelFormat.string(map);
        if (!TextUtils.isEmpty(value)) {
            bgImage(value);
        }
    }

    public void setImageId(String id) {
        String value = iParcelFormat.string(id);
        if (!TextUtils.isEmpty(value)) {
            imageId(value);
        }
    }

    public void setBannerInfo(ActivityBannerEntity entity) {
        String value = iParcelFormat.string(entity);
        if (!TextUtils.isEmpty(value)) {
            bannerInfo(value);
        }
    }

    public void setAddArHelper(String helper) {
        String value = iParcelFormat.string(helper);
        if (!TextUtils.isEmpty(value)) {
            addArHelper(value);
        }
    }

    public void setArHelperInfoEntity(ArHelperInfoEntity entity) {
        String value = iParcelFormat.string(entity);
        if (!TextUtils.isEmpty(value)) {
            arHelperInfoEntity(value);
        }
    }

    /**
     * Private readers default to an empty string, which every typed getter turns into null.
     */
    private String launchInfo() {
        return spf().getString(KEY_LAUNCH_INFO, "");
    }

    private String image() {
        return spf().getString(KEY_LAUNCH_IMAGE, "");
    }

    private String bgImage() {
        return spf().getString(KEY_BG_IMAGE, "");
    }

    private String bannerInfo() {
        return spf().getString(KEY_BANNER_INFO, "");
    }

    private String addArHelper() {
        return spf().getString(KEY_ADD_AR_HELPER, "");
    }

    private String arHelperInfoEntity() {
        return spf().getString(KEY_AR_HELPER_INFO, "");
    }

    private String imageId() {
        return spf().getString(KEY_IMAGE_ID, "");
    }

    /**
     * Public raw writers skip serialization: callers must pass text that iParcelFormat can parse,
     * or the matching typed getter may not read it back.
     */
    public void launchInfo(String value) {
        editor().putString(KEY_LAUNCH_INFO, value).commit();
    }

    public void image(String image) {
        editor().putString(KEY_LAUNCH_IMAGE, image).commit();
    }

    public void bgImage(String info) {
        editor().putString(KEY_BG_IMAGE, info).commit();
    }

    public void imageId(String info) {
        editor().putString(KEY_IMAGE_ID, info).commit();
    }


    public void bannerInfo(String info) {
        editor().putString(KEY_BANNER_INFO, info).commit();
    }

    public void addArHelper(String value) {
        editor().putString(KEY_ADD_AR_HELPER, value).commit();
    }

    public void arHelperInfoEntity(String value) {
        editor().putString(KEY_AR_HELPER_INFO, value).commit();
    }

    /**
     * 获取id token 等信息
     */
    public SignInHuaweiId getLoginInfo() {
        // Storage is read and decrypted only while the cache is empty; later calls return the
        // cached object without touching storage.
        if (mSignInHuaweiId == null) {
            String loginText = loginText();
            if (TextUtils.isEmpty(loginText)) {
                return null;
            }
            try {
                String decrypt = AESUtil.decrypt(loginText);
                mSignInHuaweiId = iParcelFormat.object(decrypt, SignInHuaweiId.class);
            } catch (Exception e) {
                // A decryption or parse error is logged and returned as null. The cache stays
                // null, so the next call tries again.
                FoundEnvironment.getLogManager().e(TAG + "getLoginInfo: ", "e: " + e.getMessage());
                return null;
            }
        }
        return mSignInHuaweiId;
    }

    /**
     * Login is needed again after an app update, when the login state was not uploaded,
     * or when the stored user info differs from the new one
     */
    public boolean isNeedLogin(SignInHuaweiId newInfo) {
        // newInfo must not be null, since its fields are read unconditionally; loginInfo is
        // dereferenced only after the null check has short-circuited.
        SignInHuaweiId loginInfo = getLoginInfo();
        // isNewVersion runs first on every call and saves the current version when it is higher.
        // With a stored 3 and a current 4, the first call returns true and a second call goes on
        // to the other checks. Because && binds tighter than ||, name and photo are compared in
        // both directions: a stored "A" against a new "" counts as a change, while two empty
        // values do not. The uid is compared only when the new one is non-empty.
        return isNewVersion() || !uploadLoginState()
                || loginInfo == null || !loginInfo.getOpenId().equals(newInfo.getOpenId())
                || !TextUtils.isEmpty(newInfo.getDisplayName()) && !newInfo.getDisplayName().equals(loginInfo.getDisplayName())
                || !TextUtils.isEmpty(loginInfo.getDisplayName())
                && !loginInfo.getDisplayName().equals(newInfo.getDisplayName())
                || !TextUtils.isEmpty(newInfo.getPhotoUrl()) && !newInfo.getPhotoUrl().equals(loginInfo.getPhotoUrl())
                || !TextUtils.isEmpty(loginInfo.getPhotoUrl())
                && !loginInfo.getPhotoUrl().equals(newInfo.getPhotoUrl())
                || !TextUtils.isEmpty(newInfo.getUid()) && !newInfo.getUid().equals(loginInfo.getUid());
    }

    public boolean isUserChange(SignInHuaweiId newInfo) {
        SignInHuaweiId loginInfo = getLoginInfo();
        // Having no stored record counts as a change. Otherwise only the open id decides, while
        // isNeedLogin also compares name, photo and uid.
        if (loginInfo == null) {
            return true;
        }
        if (!newInfo.getOpenId().equals(loginInfo.getOpenId())) {
            return true;
        }

        return false;

    }


    /**
     * 清楚
     */
    public void clearLoginInfo() {
        // The empty string written here is what getLoginInfo treats as no login.
        mSignInHuaweiId = null;
        loginText("");
    }

    /**
     * 登录并上传
     */
    public void uploadLoginState(boolean status) {
        // Until this is committed as true, isNeedLogin returns true.
        editor().putBoolean(KEY_HMS_UPLOAD_LOGIN_STATE, status).commit();
    }


    private boolean uploadLoginState() {
        return spf().getBoolean(KEY_HMS_UPLOAD_LOGIN_STATE, false);
    }

    private void loginText(String text) {
        editor().putString(KEY_HMS_LOGIN_OBJECT, text).commit();
    }

    private String loginText() {
        return spf().getString(KEY_HMS_LOGIN_OBJECT, "");
    }


    /**
     * save sync account
     */
    public void saveSyncAccount(AccountEntity accountEntity) {
        // Unlike the sign-in record, this is stored unencrypted; the cache is set after the write.
        String str = iParcelFormat.string(accountEntity);
        try {
            syncAccount(str);
            mAccountEntity = accountEntity;
        } catch (Exception e) {
            FoundEnvironment.getLogManager().e(TAG + "saveSyncAccount: ", "e: " + e.getMessage());
        }
    }

    /**
     * 清楚
     */
    public void clearSyncAccount() {
        // Nulls the cache and stores an empty string, so getSyncAccount returns null afterwards.
        mAccountEntity = null;
        syncAccount("");
    }

    /**
     * get sync account
     */
    public AccountEntity getSyncAccount() {
        // Decodes storage only while the cache is empty; a parse error is logged, and the cache
        // stays null so that later calls retry.
        if (mAccountEntity == null) {
            String accountText = syncAccount();
            if (TextUtils.isEmpty(accountText)) {
                return null;
            }
            try {
                mAccountEntity = iParcelFormat.object(accountText, AccountEntity.class);
            } catch (Exception e) {
                FoundEnvironment.getLogManager().e(TAG + "getSyncAccount: ", "e: " + e.getMessage());
                return null;
            }
        }
        return mAccountEntity;
    }

    private void syncAccount(String text) {
        editor().putString(KEY_SYNC_ACCOUNT_OBJECT, text).commit();
    }

    /**
     * Defaults to true until setIsFirstEnter(false) is committed. The value is stored under
     * KEY_IS_NEED_REMINDER.
     */
    public boolean getIsFirstEnter() {
        return spf().getBoolean(KEY_IS_NEED_REMINDER, true);
    }

    public void setIsFirstEnter(boolean isNeedReminder) {
        editor().putBoolean(KEY_IS_NEED_REMINDER, isNeedReminder).commit();
    }

    private String syncAccount() {
        return spf().getString(KEY_SYNC_ACCOUNT_OBJECT, "");
    }

    private void updateVersion(int versionCode) {
        editor().putInt(KEY_UPDATE_VERSION, versionCode).commit();
    }

    /**
     * Returns 0 when never written, so on a fresh install any positive current version code counts
     * as new.
     */
    private int updateVersion() {
        return spf().getInt(KEY_UPDATE_VERSION, 0);
    }

    /**
     * Has a side effect: it saves the current version when that version is higher, so it returns
     * true only once per upgrade.
     */
    private boolean isNewVersion() {
        int lastVersion = updateVersion();
        int versionCode = FoundEnvironment.versionCode();
        if (versionCode > lastVersion) {
            updateVersion(versionCode);
            return true;
        }
        return false;
    }

    /**
     * Update software
     */
    public boolean isNewUpdate() {
        // Same comparison as isNewVersion but read-only. Once isNewVersion has run for the current
        // version, this returns false.
        int localVerCode = updateVersion();
        int verCode = FoundEnvironment.versionCode();
        return verCode > localVerCode;
    }

    public void isHmsTokenChange(boolean isChanged) {
        editor().putBoolean(KEY_IS_HMS_PUSH_TOKEN_CHANGE, isChanged).commit();
    }

    public void isTextShow(boolean isShow) {
        editor().putBoolean(KEY_IS_TEXT_SHOW, isShow).commit();
    }

    /**
     * This and the other boolean flag readers below default to false when the key was never
     * written.
     */
    public boolean isTextShow() {
        return spf().getBoolean(KEY_IS_TEXT_SHOW, false);
    }

    public boolean isHmsTokenChange() {
        return spf().getBoolean(KEY_IS_HMS_PUSH_TOKEN_CHANGE, false);
    }

    /**
     * event Upload Time
     */
    public void eventUploadTime(long uploadTime) {
        editor().putLong(KEY_EVENT_UPLOAD_TIME, uploadTime).commit();
    }

    /**
     * event Upload Time
     */
    public long eventUploadTime() {
        // Returns 0 until a time has been committed.
        return spf().getLong(KEY_EVENT_UPLOAD_TIME, 0);
    }

    /**
     * hms Token
     */
    public void hmsToken(String token) {
        editor().putString(KEY_HMS_PUSH_TOKEN, token).commit();
    }

    /**
     * hms Token
     */
    public String hmsToken() {
        // Returns an empty string, not null, when no token has been stored.
        return spf().getString(KEY_HMS_PUSH_TOKEN, "");
    }


    /**
     * push_friends_message_read_status
     */
    public void pushFridensMessage(boolean isJump) {
        editor().putBoolean(KEY_PUSH_FRIENDS_MESSAGE_READ_STATUS, isJump).commit();
    }

    /**
     * push_friends_message_read_status
     */
    public boolean pushFridensMessage() {
        return spf().getBoolean(KEY_PUSH_FRIENDS_MESSAGE_READ_STATUS, false);

    }

    /**
     * 是否同意好友邀请
     */
    public void friendAgreeMessage(boolean isAgree) {
        editor().putBoolean(KEY_PUSH_FRIENDS_MESSAGE_AGREED, isAgree).commit();

    }

    /**
     * 是否同意好友邀请
     */
    public boolean friendAgreeMessage() {
        return spf().getBoolean(KEY_PUSH_FRIENDS_MESSAGE_AGREED, false);
    }

    /**
     * 登录 save yw
     */
    public void saveWYLoginInfo(LoginInfo loginInfo) {
        // Stored without encryption, unlike saveLoginInfo. If the write throws, the cache keeps
        // its old value.
        String str = iParcelFormat.string(loginInfo);
        try {
            loginInfo(str);
            mLoginInfo = loginInfo;
        } catch (Exception e) {
            FoundEnvironment.getLogManager().e(TAG + "saveWYLoginInfo: ", "e: " + e.getMessage());
        }
    }

    /**
     * 获取id token 等信息
     */
    public LoginInfo getWYLoginInfo() {
        // Same lazy pattern as getLoginInfo but with no decryption step: the stored text is parsed
        // directly.
        if (mLoginInfo == null) {
            String loginText = loginInfo();
            if (TextUtils.isEmpty(loginText)) {
                return null;
            }
            try {
                mLoginInfo = iParcelFormat.object(loginText, LoginInfo.class);
            } catch (Exception e) {
                FoundEnvironment.getLogManager().e(TAG + "getWYLoginInfo: ", "e: " + e.getMessage());
                return null;
            }
        }
        return mLoginInfo;
    }

    /**
     * 清楚
     */
    public void clearYWLoginINfo() {
        // After this, getWYLoginInfo returns null, because both the cache and the stored text are
        // empty.
        mLoginInfo = null;
        loginInfo("");
    }

    private void loginInfo(String text) {
        editor().putString(KEY_WY_LOGININFO_OBJECT, text).commit();
    }

    private String loginInfo() {
        return spf().getString(KEY_WY_LOGININFO_OBJECT, "");
    }

    /**
     * 是否有未回复来电
     */
    public void unHandleCall(boolean hasCall) {
        editor().putBoolean(KEY_UNHANDLE_CALL, hasCall).commit();
    }

    /**
     * 是否有未回复来电
     */
    public boolean unHandleCall() {
        return spf().getBoolean(KEY_UNHANDLE_CALL, false);
    }

    /**
     * saveContacts
     */
    public void saveContacts(GetContactsResultEntity contactsResultEntity) {
        // The cache is updated only after the write returns, so a failed write leaves the previous
        // cached result.
        String str = iParcelFormat.string(contactsResultEntity);
        try {
            contacts(str);
            mContactsResultEntity = contactsResultEntity;
        } catch (Exception e) {
            FoundEnvironment.getLogManager().e(TAG + "saveContacts: ", "e: " + e.getMessage());
        }
    }

    /**
     * get contacts
     */
    public GetContactsResultEntity getContacts() {
        // Decodes storage only while the cache is empty; a parse error is logged and gives null
        // without filling the cache.
        if (mContactsResultEntity == null) {
            String contactsText = contacts();
            if (TextUtils.isEmpty(contactsText)) {
                return null;
            }
            try {
                mContactsResultEntity = iParcelFormat.object(contactsText, GetContactsResultEntity.class);
            } catch (Exception e) {
                FoundEnvironment.getLogManager().e(TAG + "getContacts: ", "e: " + e.getMessage());
                return null;
            }
        }
        return mContactsResultEntity;
    }

    private void contacts(String text) {
        editor().putString(KEY_CONTACTS_OBJECT, text).commit();
    }

    private String contacts() {
        return spf().getString(KEY_CONTACTS_OBJECT, "");
    }

    public void setIsCheck(boolean ischeck) {
        editor().putBoolean(KEY_IS_CHECK, ischeck).commit();
    }

    /**
     * The return type is a boxed Boolean, but it is never null, because the default false is used
     * when the key is unset.
     */
    public Boolean getIsCheck() {
        return spf().getBoolean(KEY_IS_CHECK, false);
    }

    public void isJumpToGuideActivity(boolean isJump) {
        editor().putBoolean(KEY_IS_JUMP, isJump).commit();
    }

    /**
     * Never null, for the same reason as getIsCheck: unset reads give false.
     */
    public Boolean isJumpToGuideActivity() {
        return spf().getBoolean(KEY_IS_JUMP, false);
    }
}
