/*
 * Presenter that sends two message requests through MainHttpPresenter's doRxSubscribe. Each
 * request is tagged with an action string, and the HttpSubscriber reports the result back to the
 * view under that tag. getMessageList passes the id straight to messageApi. sendMessage first
 * reads the synced account, then builds four multipart form fields and posts them.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.presenter;

import com.huawei.cloudtwopizza.ar.teamviewer.common.entity.AccountEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.ar.teamviewer.common.presenter.HttpSubscriber;
import com.huawei.cloudtwopizza.ar.teamviewer.common.presenter.MainHttpPresenter;
import com.huawei.cloudtwopizza.storm.foundation.arch.protocol.IFoundView;

import io.reactivex.Flowable;

import okhttp3.MultipartBody;

/**
 * 功能概述：消息操作
 *
 */
public class MessagerPresenter extends MainHttpPresenter{

    public static final  String  ACTION_GET_MESSAGE_LIST="action_get_message_list";
    public static final  String  ACTION_SEND_MESSAGE="action_send_message";
    public MessagerPresenter(IFoundView view) {
        super(view);
    }

    /**
     * 分页获取用户消息
     * @param suggestionId 反馈id
     */
    public void getMessageList(int suggestionId){

        // The same action string serves as the subscribe key and the subscriber's tag, so the view
        // can tell the list result from a send result.
        doRxSubscribe(ACTION_GET_MESSAGE_LIST,getReqHttp().messageApi()
                .getMessageList(suggestionId),new HttpSubscriber<>(this,ACTION_GET_MESSAGE_LIST,"",false));
    }

    /**
     * 远程支持留言
     * @param content 留言内容
     * @param chatId 会话id
     */
    public void sendMessage(final String content, final String chatId){
        final AccountEntity accountEntity = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
        // With no synced account nothing is sent and the view gets no callback at all.
        if(accountEntity==null){
            return;
        }
        // The empty item only triggers concatMap, so the parts are built and send is called once,
        // at subscription time.
        doRxSubscribe(ACTION_SEND_MESSAGE, Flowable.just("").concatMap(s -> {
                // The chat id goes out as the suggestionId field, the same id getMessageList
                // queries by.
                MultipartBody.Part sessionId=MultipartBody.Part.createFormData("suggestionId",chatId);
                MultipartBody.Part acctId=MultipartBody.Part.createFormData("acctId",accountEntity.getAcctId());
                // Every message sent here uses msgType "0".
                MultipartBody.Part msgType=MultipartBody.Part.createFormData("msgType","0");
                MultipartBody.Part msg=MultipartBody.Part.createFormData("msg",content);
                return getReqHttp().messageApi().send(sessionId,acctId,msgType,msg);
        }),new HttpSubscriber<>(this,ACTION_SEND_MESSAGE,"",false));
    }
}
