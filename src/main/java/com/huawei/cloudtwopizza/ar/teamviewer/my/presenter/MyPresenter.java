/*
 * Runs the network and local work behind a view's account, contacts, call-log, feedback and
 * activity features. Each public method builds a lazily evaluated Flowable, which either calls the
 * HTTP API from getReqHttp().myApi() or computes a result locally. It passes that Flowable to
 * doRxSubscribe together with an HttpSubscriber tagged by the same ACTION_ constant, so each
 * result is keyed by its action. Several methods first read the synced account from GlobalHandle
 * and skip the request when it is null. delayLogin polls for a push token before calling syncacct,
 * and keeps its attempt count in the shared waitCount field. sortContactList and judgeHomeDotView
 * make no network call; they wrap local data in a successful Result so it reaches the view through
 * the same subscriber path.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.presenter;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.cloudtwopizza.ar.teamviewer.ARTeamViewerApplication;
import com.huawei.cloudtwopizza.ar.teamviewer.common.entity.AccountEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.common.event.OnlineState;
import com.huawei.cloudtwopizza.ar.teamviewer.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.ar.teamviewer.common.presenter.HttpSubscriber;
import com.huawei.cloudtwopizza.ar.teamviewer.common.presenter.MainHttpPresenter;
import com.huawei.cloudtwopizza.ar.teamviewer.common.utils.HwAREngineUtil;
import com.huawei.cloudtwopizza.ar.teamviewer.common.utils.ZipUtil;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.AddContactRequestEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.ContactEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.DelContactRequestEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.EditContactRequestEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.JudgeDVResultEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.ReplyContactRequestEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.SyncacctRequestEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.teamviewer.AccountInfoUtil;
import com.huawei.cloudtwopizza.storm.foundation.arch.protocol.IFoundView;
import com.huawei.cloudtwopizza.storm.foundation.env.FoundEnvironment;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;

import io.reactivex.Flowable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.adapter.rxjava2.Result;

public class MyPresenter extends MainHttpPresenter {

    /**
     * 同步账号
     */
    public static final String ACTION_SYNCACCT = "action_syncacct";

    /**
     * 获取联系人列表
     */
    public static final String ACTION_GET_CONTACT_LIST = "action_get_contact_list";

    /**
     * 联系人排序
     */
    public static final String ACTION_SORT_CONTACT = "action_sort_contact";

    /**
     * 未处理数量
     */
    public static final String ACTION_JUDGE_DOTVIEW = "action_judge_dotview";

    /**
     * 获取通话记录
     */
    public static final String ACTION_GET_CALL_LOG_LIST = "action_get_call_log_list";

    /**
     * 获取可用通话时长
     */
    public static final String ACTION_GET_TREMAINING_TIME = "action_get_tremaining_time";

    /**
     * 获取请求联系人列表
     */
    public static final String ACTION_GET_REQUEST_CONTACT_LIST = "action_get_request_contact_list";

    /**
     * 用户反馈
     */
    public static final String ACTION_FEEDBACK = "action_feedback";

    /**
     * 模糊搜索联系人
     */
    public static final String ACTION_SEARCH_CONTACT = "action_search_contact";

    /**
     * 添加联系人
     */
    public static final String ACTION_ADD_CONTACT = "action_add_contact";

    /**
     * 删除联系人
     */
    public static final String ACTION_DEL_CONTACT = "action_del_contact";

    /**
     * 请求回调添加联系人
     */
    public static final String ACTION_CALLBACK_ADD_CONTACT = "action_callback_add_contact";

    /**
     * 编辑联系人
     */
    public static final String ACTION_EDIT_CONTACT = "action_edit_contact";

    /**
     * 提示弹窗接口请求返回
     */
    public static final String ACTION_DIALOG_IS_SHOW = "action_dialog_is_show";

    /**
     * 首页文字内容
     */
    public static final String ACTION_TEXT_IS_SHOW = "action_text_is_show";

    /**
     * Action key for the result of showQuestionnaireEnter.
     */
    public static final String ACTION_QUESTIONNAIRE_IS_SHOW = "action_questionnaire_is_show";

    /**
     * 用户中心返回
     */
    public static final String ACTION_GET_USER_INFO = "action_get_user_info";

    /**
     * 身份信息的审核状态
     */
    public static final String ACTION_GET_CHECK_INFO = "action_get_check_info";

    /**
     * 获取新手任务
     */
    public static final String ACTION_GET_JUDGEMENT = "action_get_judgement";

    /**
     * 图片下载和url
     */
    public static final String ACTION_DOWNLOAD_IMAGE_AND_URL = "action_download_image_and_url";

    /**
     * 反馈历史记录
     */
    public static final String ACTION_FEED_HISTORY = "action_feed_history";

    /**
     * 历史反馈记录删除
     */
    public static final String ACTION_FEED_HISTORY_DETELE = "ACTION_FEED_HISTORY_DETELE";

    /**
     * Counts consecutive empty-token checks made by delayLogin and resets to 0 after the sixth. It
     * is not reset when a token is found, so a later delayLogin run continues from the leftover
     * count.
     */
    private int waitCount = 0;

    /**
     * MyPresenter
     *
     * @param view IFoundView
     */
    public MyPresenter(IFoundView view) {
        // The view is handed to MainHttpPresenter; getIView() later returns it, and delayLogin
        // uses a null check on it to stop polling.
        super(view);
    }



    /**
     * Syncs the signed-in account with the server. The token is read once, when this method is
     * called. A null or empty stored token is sent as "" rather than null, so the request can go
     * out before the push token exists.
     */
    private void syncacct(SignInHuaweiId signInHuaweiId) {
        Log.d("qjw", "bbbbbbbbbbbbbbbbbb");
        String token = GlobalHandle.getInstance().
                getPfcGlobal().hmsToken();
        token = TextUtils.isEmpty(token) ? "" : token;
        // Copied into a new local so the lambda below can capture it, because token was reassigned
        // on the line above.
        String finalToken = token;
        // Building the request entity inside concatMap defers reading the device id and copying
        // the sign-in fields until doRxSubscribe subscribes.
        doRxSubscribe(ACTION_SYNCACCT, Flowable.just(signInHuaweiId).concatMap(huaweiId -> {
            SyncacctRequestEntity requestEntity = new SyncacctRequestEntity();
            requestEntity.setDeviceId(ARTeamViewerApplication.CONTEXT.getImei());
            requestEntity.setDeviceToken(finalToken);
            requestEntity.copy(huaweiId);
            return getReqHttp().myApi().syncacct(requestEntity);
        }), new HttpSubscriber<>(this, ACTION_SYNCACCT, "", false));
    }

    /**
     * 反馈历史记录
     */
    public void getFeedHistory() {
        AccountEntity accountEntity = GlobalHandle.getInstance().getPfcGlobal()
                .getSyncAccount();
        if (accountEntity == null) {
            return;
        }
        // The account id is read inside the lambda, so it is taken at subscription time from the
        // entity captured above. The first argument is a fixed literal and is passed unchanged.
        doRxSubscribe(ACTION_FEED_HISTORY, Flowable.just("").concatMap(s -> {
            String acct = accountEntity.getAcctId();
            return getReqHttp().myApi().getFeedHistory("f11125c2", acct);
        }), new HttpSubscriber<>(this, ACTION_FEED_HISTORY, "", false));
    }

    /**
     * Unlike the other feed-history call, this one does no synced-account check; it sends only the
     * record id.
     */
    public void delFeedHistory(int id) {
        doRxSubscribe(ACTION_FEED_HISTORY_DETELE, Flowable.just("").concatMap(s -> {
            return getReqHttp().myApi().delFeedHistory(id);
        }), new HttpSubscriber<>(this, ACTION_FEED_HISTORY_DETELE, "", false));
    }

    /**
     * 每500毫秒检查一次token，为空时继续等待，每等待6次重新获取一次token；获取到后同步账号
     *
     * @param signInHuaweiId signInHuaweiId
     * @param isFirst        isFirst
     */
    public void delayLogin(SignInHuaweiId signInHuaweiId, boolean isFirst) {
        // The method re-checks the stored token on every call, so polling stops as soon as another
        // component saves one.
        if (TextUtils.isEmpty(
                GlobalHandle.getInstance().getPfcGlobal().hmsToken())) {
            // On the first call the account is synced at once with an empty token (see syncacct).
            // It is synced again once the token arrives, so a single delayLogin run can send two
            // sync requests.
            if (isFirst) {
                syncacct(signInHuaweiId);
            }
            // Worked timing: checks fire every 500 ms, and waitCount reaches 6 on every sixth
            // empty check, so a fresh token request is made about every 3 seconds while the token
            // stays empty.
            waitCount++;
            if (waitCount == 6) {
                // The callback only logs the result; the token is not stored here. The next
                // empty-token check therefore depends on the token reaching GlobalHandle's
                // preferences through some other path.
                HMSAgent.Push.getToken(rst -> {
                    Log.d("debug", "get token: end" + rst);
                });
                waitCount = 0;
            }
            // The Handler is created on the calling thread, which must have a Looper, and it
            // reposts every 500 ms for as long as the token stays empty; the chain ends once the
            // presenter is destroyed.
            new Handler().postDelayed(() -> {
                // Each repost checks that a view is still attached; once getIView() returns null,
                // the polling stops.
                if (getIView() != null) {
                    delayLogin(signInHuaweiId, false);
                }
            }, 500);
        } else {
            // The token is present, so the account is synced once with it and no further check is
            // scheduled.
            syncacct(signInHuaweiId);
        }
    }

    /**
     * getContactList
     */
    public void getContactList() {
        // When there is no synced account, the view still receives onFinish for this action, so a
        // loading state can end. Most other guarded methods in this class just return.
        AccountEntity accountEntity = GlobalHandle.getInstance().getPfcGlobal()
                .getSyncAccount();
        if (accountEntity == null) {
            getIView().onFinish(ACTION_GET_CONTACT_LIST);
            return;
        }
        doRxSubscribe(ACTION_GET_CONTACT_LIST, Flowable.just(accountEntity)
                .concatMap(syncAccount -> getReqHttp().myApi()
                        .getContacts(syncAccount.getAcctId())), new HttpSubscriber<>(this,
                ACTION_GET_CONTACT_LIST, "", false));
    }

    /**
     * 联系人排序
     */
    public void sortContactList(List<OnlineState> onlineStateList,
            List<ContactEntity> contactList) {
        // The work is done on the caller's contactList objects, so status and display changes are
        // visible to the caller even when the emitted list is empty.
        doRxSubscribe(ACTION_SORT_CONTACT, Flowable.just(onlineStateList).concatMap(
                onlineStates -> {
                    // Counts contacts whose status actually changed. A state that falls to the
                    // default branch breaks out without counting.
                    int rtSize = 0;
                    List<ContactEntity> display = new ArrayList<>();
                    // 每个在线状态只更新第一个匹配且状态有变化的联系人
                    outer:
                    for (OnlineState onlineState : onlineStates) {
                        for (ContactEntity contactEntity : contactList) {
                            String account = AccountInfoUtil.getAccount(
                                    contactEntity.getAcctCd());
                            // Contacts whose account cannot be resolved are skipped, so they never
                            // match any online state.
                            if (TextUtils.isEmpty(account)) {
                                continue;
                            }
                            // A match needs both an equal account and a state code that differs
                            // from the stored status. An unchanged contact is not counted, and the
                            // search goes on to later contacts with the same account.
                            if (account.equals(onlineState.getAccount()) &&
                                    !onlineState.getOnlineStateCode().equals(
                                            contactEntity.getOnlineStatus())) {
                                switch (onlineState.getOnlineState()) {
                                    case Online:
                                        rtSize++;
                                        contactEntity.setOnlineStatus("0");
                                        // continue outer stops scanning contacts for this state,
                                        // so each online state updates at most one contact.
                                        continue outer;
                                    case Busy:
                                        rtSize++;
                                        contactEntity.setOnlineStatus("1");
                                        continue outer;
                                    case Offline:
                                        rtSize++;
                                        contactEntity.setOnlineStatus("2");
                                        // Only the Offline branch also clears the display flag;
                                        // the Online and Busy branches leave it as it was.
                                        contactEntity.setDisplay(false);
                                        continue outer;
                                    default:
                                        continue outer;
                                }
                            }
                        }
                    }
                    // If nothing changed, display stays the empty list created above, so
                    // subscribers receive an empty list rather than the unchanged contacts.
                    // Example: three states that all match their contact's current status leave
                    // rtSize at 0 and emit [].
                    if (rtSize > 0) {
                        display = concatOnLineAndOffLine(contactList);
                    }
                    // The local list is wrapped as a successful retrofit Response inside a Result,
                    // so it flows through the same HttpSubscriber as the network calls.
                    return Flowable.just(Result.response(Response.success(display)));
                }), new HttpSubscriber<>(this, ACTION_SORT_CONTACT, "", false));
    }

    /**
     * Puts contacts with status "0" or "1" first and all others after them, including a null
     * status. Each group is sorted by ContactEntity's natural ordering. Example: statuses [2, 0,
     * null, 1] give the first group {0, 1}, sorted, followed by the group {2, null}, sorted.
     */
    private List<ContactEntity> concatOnLineAndOffLine(List<ContactEntity> data) {
        List<ContactEntity> contactEntityOnline = new ArrayList<>();
        List<ContactEntity> contactEntityUnOnline = new ArrayList<>();
        for (ContactEntity contactEntity : data) {
            if ("0".equals(contactEntity.getOnlineStatus()) || "1".equals(
                    contactEntity.getOnlineStatus())) {
                contactEntityOnline.add(contactEntity);
            } else {
                contactEntityUnOnline.add(contactEntity);
            }
        }
        Collections.sort(contactEntityOnline);
        // Copying the sorted first group into a new list keeps the caller's data list in its
        // original order.
        List<ContactEntity> contactEntityResult = new ArrayList<>(contactEntityOnline);
        Collections.sort(contactEntityUnOnline);
        contactEntityResult.addAll(contactEntityUnOnline);

        return contactEntityResult;
    }

    /**
     * 判断是否存在未处理通话及AREngine支持情况
     */
    public void judgeHomeDotView() {
        doRxSubscribe(ACTION_JUDGE_DOTVIEW, Flowable.just("").concatMap(
                s -> {
                    JudgeDVResultEntity judgeDVResultEntity = new JudgeDVResultEntity();

                    // The AR engine state is refreshed before the flags are read, so the support
                    // and version checks below use current values.
                    GlobalHandle.getInstance().updateHwArEngine();
                    boolean hasUnhandleCall = GlobalHandle.getInstance().getPfcGlobal().unHandleCall();
                    judgeDVResultEntity.setHasUnhandleCall(hasUnhandleCall);
                    boolean isSupport = HwAREngineUtil.isSupportAREngine(FoundEnvironment.getApplication());
                    boolean isNewest = HwAREngineUtil.isNewestVersion();
                    judgeDVResultEntity.setSupportAREngine(isSupport);
                    judgeDVResultEntity.setNewestVersion(isNewest);
                    // The newest-version marker is always turned off here, whatever isNewest is.
                    judgeDVResultEntity.setShowNewestDotView(false);
                    //只有打开未处理标识
                    judgeDVResultEntity.setResult(hasUnhandleCall);
                    return Flowable.just(Result.response(Response.success(judgeDVResultEntity)));
                }), new HttpSubscriber<>(this, ACTION_JUDGE_DOTVIEW, "", false));
    }

    /**
     * 获取通话记录列表
     */
    public void getCallLogList(int friendAcctId) {
        AccountEntity accountEntity = GlobalHandle.getInstance().getPfcGlobal()
                .getSyncAccount();
        if (accountEntity == null) {
            return;
        }
        // Integer.parseInt runs inside the concatMap mapper. A non-numeric account id therefore
        // ends the stream with a NumberFormatException delivered to the subscriber, not thrown to
        // the caller.
        doRxSubscribe(ACTION_GET_CALL_LOG_LIST, Flowable.just(accountEntity).concatMap(
                syncAccount -> getReqHttp().myApi()
                        .getCallLog(Integer.parseInt(syncAccount.getAcctId()), friendAcctId)),
                new HttpSubscriber<>(this, ACTION_GET_CALL_LOG_LIST, "", false));
    }

    /**
     * 获取可用通话时长
     */
    public void getRemainingTime(int toAcctId) {
        AccountEntity accountEntity = GlobalHandle.getInstance().getPfcGlobal()
                .getSyncAccount();
        if (accountEntity == null) {
            return;
        }

        // The same parse as in getCallLogList; toAcctId is passed through unchanged as the second
        // id.
        doRxSubscribe(ACTION_GET_TREMAINING_TIME, Flowable.just(accountEntity).concatMap(
                syncAccount -> getReqHttp().myApi().getRemainingTime
                        (Integer.parseInt(syncAccount.getAcctId()), toAcctId)),
                new HttpSubscriber<>(this, ACTION_GET_TREMAINING_TIME, "", false));
    }

    /**
     * 获取请求联系人列表
     */
    public void getRequestContactList() {
        AccountEntity accountEntity = GlobalHandle.getInstance().getPfcGlobal()
                .getSyncAccount();
        if (accountEntity == null) {
            return;
        }
        // This request carries a non-empty message string to HttpSubscriber, unlike the silent
        // contact-list call.
        doRxSubscribe(ACTION_GET_REQUEST_CONTACT_LIST, Flowable.just(accountEntity)
                .concatMap(syncAccount -> getReqHttp().myApi()
                        .getRequestContacts(syncAccount.getAcctId())),
                new HttpSubscriber<>(this, ACTION_GET_REQUEST_CONTACT_LIST, "正在请求...", false));
    }

    /**
     * 用户反馈
     */
    public void feedBack(List<String> filePath, String zipFilePath, String content, String contactWay) {
        AccountEntity accountEntity = GlobalHandle.getInstance().getPfcGlobal()
                .getSyncAccount();
        if (accountEntity == null) {
            return;
        }
        // Compression runs first, and its returned path becomes the file that is uploaded. When
        // filePath is empty the archive step still runs, but the upload drops the file part.
        doRxSubscribe(ACTION_FEEDBACK, zip(filePath, zipFilePath).concatMap(s -> {
            File file = new File(s);
            // Each text field is sent as its own multipart form part; appName is a fixed value and
            // channel comes from FoundEnvironment.
            MultipartBody.Part appName = MultipartBody.Part.createFormData("appName", "arteamviewer");
            MultipartBody.Part acctIdPart = MultipartBody.Part
                    .createFormData("acctId", accountEntity.getAcctId());
            MultipartBody.Part channel = MultipartBody.Part.
                    createFormData("channel", FoundEnvironment.getChanal());
            MultipartBody.Part contentPart = MultipartBody.Part.
                    createFormData("content", content);
            MultipartBody.Part contactWayPart = MultipartBody.Part.
                    createFormData("contactWay", contactWay);
            // The archive is read from the path ZipUtil returned, using the generic
            // multipart/form-data type rather than a zip type.
            RequestBody requestBody = RequestBody.create(
                    MediaType.parse("multipart/form-data"), file);
            //创建表单
            MultipartBody.Part part = MultipartBody.Part.createFormData
                    ("file", file.getName(), requestBody);
            // With no input files, null is passed in place of the file part, so only the text
            // fields describe the feedback.
            if (filePath.size() == 0) {
                part = null;
            }
            return getReqHttp().myApi().feedBackLog(appName, acctIdPart, channel, contentPart,
                    contactWayPart, part);
        }), new HttpSubscriber<>(this, ACTION_FEEDBACK, "正在请求...", false));
    }

    /**
     * Wrapping the ZipUtil call in concatMap defers compression until subscription, instead of
     * running it when zip() is called.
     */
    private Flowable<String> zip(List<String> filePath, String zipFilePath) {
        return Flowable.just("").concatMap(s -> {
            String result = ZipUtil.doCompress(filePath, zipFilePath);
            return Flowable.just(result);
        });
    }

    /**
     * 模糊搜索联系人
     */
    public void searchContact(String acctId, String searchStr) {
        // This call shares ACTION_SEARCH_CONTACT with searchContactById, so the view cannot tell
        // the two searches apart by action key.
        doRxSubscribe(ACTION_SEARCH_CONTACT, Flowable.just("").concatMap(s -> getReqHttp()
                        .myApi().fuzzySearchContact(acctId, searchStr)),
                new HttpSubscriber<>(this, ACTION_SEARCH_CONTACT, "正在查询...", false));

    }

    /**
     * 按id搜索联系人
     */
    public void searchContactById(String userId, String visitorId) {
        // Looks up by explicit ids, without a loading message, and reports under the same action
        // as the fuzzy search.
        doRxSubscribe(ACTION_SEARCH_CONTACT, Flowable.just("").concatMap(s -> getReqHttp()
                .myApi().searchContact(userId, visitorId)),
                new HttpSubscriber<>(this, ACTION_SEARCH_CONTACT, "", false));
    }

    /**
     * 添加联系人
     */
    public void addContact(int acctId, String nickName, int friendId,
            int fromQrCode) {
        // The alias is always sent empty on add; editContact is the method that sets one.
        doRxSubscribe(ACTION_ADD_CONTACT, Flowable.just("").concatMap(s -> {
            AddContactRequestEntity addContactRequestEntity = new AddContactRequestEntity();
            addContactRequestEntity.setAcctId(acctId);
            addContactRequestEntity.setNickName(nickName);
            addContactRequestEntity.setFriendAcctId(friendId);
            addContactRequestEntity.setFromQrCode(fromQrCode);
            addContactRequestEntity.setAlias("");
            return getReqHttp().myApi().addContact(addContactRequestEntity);
        }), new HttpSubscriber<>(this, ACTION_ADD_CONTACT, "", false));
    }

    /**
     * 删除联系人
     */
    public void delContact(int acctId, int friendId) {
        // Both ids come from the caller; unlike replyAddContact, this method does not read the
        // synced account.
        doRxSubscribe(ACTION_DEL_CONTACT, Flowable.just("").concatMap(s -> {
            DelContactRequestEntity delContactRequestEntity = new DelContactRequestEntity();
            delContactRequestEntity.setAcctId(acctId);
            delContactRequestEntity.setFriendAcctId(friendId);
            return getReqHttp().myApi().delContact(delContactRequestEntity);
        }), new HttpSubscriber<>(this, ACTION_DEL_CONTACT, "正在请求...", false));
    }

    /**
     * 请求回调添加联系人
     */
    public void replyAddContact(int reqAcctId, String replyStatus) {
        AccountEntity accountEntity = GlobalHandle.getInstance().getPfcGlobal()
                .getSyncAccount();
        if (accountEntity == null) {
            return;
        }
        doRxSubscribe(ACTION_CALLBACK_ADD_CONTACT, Flowable.just(accountEntity)
                .concatMap(syncAccount -> {
                    ReplyContactRequestEntity requestEntity = new ReplyContactRequestEntity();
                    // The replier's own id is parsed from the synced account, so a non-numeric id
                    // fails the stream the same way as in getCallLogList.
                    requestEntity.setAcctId(Integer.parseInt(syncAccount.getAcctId()));
                    requestEntity.setReqAcctId(reqAcctId);
                    requestEntity.setReplyStatus(replyStatus);
                    return getReqHttp().myApi().replyAddContact(requestEntity);
                }), new HttpSubscriber<>(this, ACTION_CALLBACK_ADD_CONTACT, "正在请求...", false));
    }

    /**
     * 编辑联系人
     */
    public void editContact(int acctId, int friendId, String alias) {
        // The alias is sent as given, and no null or empty check is made before the request.
        doRxSubscribe(ACTION_EDIT_CONTACT, Flowable.just("").concatMap(s -> {
            EditContactRequestEntity editContactRequestEntity = new EditContactRequestEntity();
            editContactRequestEntity.setAcctId(acctId);
            editContactRequestEntity.setFriendAcctId(friendId);
            editContactRequestEntity.setAlias(alias);
            return getReqHttp().myApi().editContact(editContactRequestEntity);
        }), new HttpSubscriber<>(this, ACTION_EDIT_CONTACT, "正在请求...", false));
    }

    /**
     * 提示弹窗接口请求返回
     *
     * @param activityId activityId
     * @param acctId 用户id
     * @param type type
     * @param extra1 extra1
     */
    public void dialogIsShow(int activityId, String acctId, int type, String extra1) {
        // Here and in the other activity calls below, null is passed as the HttpSubscriber message
        // instead of the "" used elsewhere.
        doRxSubscribe(ACTION_DIALOG_IS_SHOW, Flowable.just("").concatMap(s -> getReqHttp().myApi()
                .dialogIsShow(activityId, acctId, type, extra1)), new HttpSubscriber<>(this, ACTION_DIALOG_IS_SHOW, null, false));
    }

    /**
     * 显示文字接口
     *
     * @param activityId activityId
     * @param acctId 用户id
     */
    public void showTxt(int activityId, String acctId) {
        // All arguments are forwarded to the API unchanged; there is no synced-account check.
        doRxSubscribe(ACTION_TEXT_IS_SHOW, Flowable.just("").concatMap(s -> getReqHttp()
                .myApi()
                .showTxt(activityId, acctId)), new HttpSubscriber<>(this, ACTION_TEXT_IS_SHOW, null, false));
    }

    /**
     * 显示问卷入口接口
     *
     * @param activityId activityId
     * @param acctId 用户id
     */
    public void showQuestionnaireEnter(int activityId, String acctId) {
        // The caller supplies the account id directly, rather than it being read from
        // GlobalHandle.
        doRxSubscribe(ACTION_QUESTIONNAIRE_IS_SHOW, Flowable.just("").concatMap(s ->
                        getReqHttp()
                .myApi()
                .showQuestionnaireEnter(activityId, acctId)),
                new HttpSubscriber<>(this, ACTION_QUESTIONNAIRE_IS_SHOW, null, false));
    }

    /**
     * 获取身份信息的审核状态
     *
     * @param acctId 用户id
     */
    public void checkUserInfo(String acctId) {
        // The review-status result is delivered under ACTION_GET_CHECK_INFO.
        doRxSubscribe(ACTION_GET_CHECK_INFO, Flowable.just("").concatMap(s ->
                        getReqHttp()
                                .myApi()
                                .checkUserInfo(acctId)),
                new HttpSubscriber<>(this, ACTION_GET_CHECK_INFO, null, false));
    }

    /**
     * 获取用户信息
     *
     * @param acctId 用户id
     */
    public void getUserInfo(String acctId, String activityId) {
        // Both ids are passed through as strings, without parsing.
        doRxSubscribe(ACTION_GET_USER_INFO, Flowable.just("").concatMap(s ->
                        getReqHttp()
                                .myApi()
                                .getUserInfo(acctId, activityId)),
                new HttpSubscriber<>(this, ACTION_GET_USER_INFO, null, false));
    }

    /**
     * 获取新手任务
     * @param acctId acctId
     * @param type type
     * @param extra1 extra1
     * @param extra2 extra2
     */
    public void newActivityJudgement(String acctId, String type, String extra1, String extra2) {
        // The second API argument is the fixed string "3"; the caller's type and extras follow it
        // in order.
        doRxSubscribe(ACTION_GET_JUDGEMENT, Flowable.just("").concatMap(s ->
                        getReqHttp()
                                .myApi()
                                .newActivityJudgement(acctId, "3", type, extra1, extra2)),
                new HttpSubscriber<>(this, ACTION_GET_JUDGEMENT, null, false));
    }
}
