/*
 * Records analytics events in the local LitePal database and manages the cycle that uploads them.
 * Each event is stamped with the current time, account id, device ids, channel and version and
 * saved as a CustomEvent row, but only while both the login info and the synced account are
 * present. The upload path reads all rows older than a cutoff time. After a successful send, that
 * same cutoff is saved as the last upload time and used to delete those rows. isEventNeedUpload
 * compares the current time with the saved time to enforce a ten-second minimum between uploads.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.event_uploader;

import android.util.Log;

import com.huawei.cloudtwopizza.ar.teamviewer.ARTeamViewerApplication;
import com.huawei.cloudtwopizza.ar.teamviewer.common.entity.AccountEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.ar.teamviewer.event_uploader.entity.CustomEvent;
import com.huawei.cloudtwopizza.storm.foundation.env.FoundEnvironment;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;

import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.callback.FindMultiCallback;

public class EventUploaderAnalysisUtil {
    private static final String TAG = "EventUploaderAnalysisUtil";

    public static void event(String eventType,String eventName) {
        // The time is taken here at call time, so an event carries the moment it was recorded, not
        // the moment it is uploaded.
        insert(eventType,eventName,System.currentTimeMillis());
    }

    public static void event(String eventType, String eventName, String extra1,String extra2){
        insert(eventType,eventName,System.currentTimeMillis(),extra1,extra2);
    }

    /**
     * Builds and saves one event row; nothing is stored and nothing is logged when the user is not
     * signed in or the account has not been synced.
     */
    private static void insert(String eventType,String eventName,long time,String extra1,String extra2){
        SignInHuaweiId user = GlobalHandle.getInstance().getPfcGlobal().getLoginInfo();
        AccountEntity account = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
        if (user != null&&account!=null) {
            CustomEvent event = new CustomEvent();
            event.setEventType(eventType);
            event.setEventName(eventName);
            event.setAcctId(account.getAcctId());
            event.setEventTime(time);
            event.setImei(ARTeamViewerApplication.CONTEXT.getImei());
            event.setAndroidId(ARTeamViewerApplication.CONTEXT.getAndroidId());
            event.setChannel(FoundEnvironment.getChanal());
            event.setExtra1(extra1);
            event.setExtra2(extra2);
            // Both insert overloads stamp the same fixed version string.
            event.setVersion("1.1.48");
            // save() reports a write failure through its return value, so a failed insert shows up
            // only in the debug log.
            if (event.save()) {
                Log.d(TAG,"事件插入成功");
            }else{
                Log.d(TAG,"事件插入失败！");
            }
        }
    }

    /**
     * Same as the five-argument insert, except that both extra fields are stored as empty strings.
     */
    private static void insert(String eventType,String eventName,long time){
        SignInHuaweiId user = GlobalHandle.getInstance().getPfcGlobal().getLoginInfo();
        AccountEntity account = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
        if (user != null&&account!=null) {
            CustomEvent event = new CustomEvent();
            event.setEventType(eventType);
            event.setEventName(eventName);
            event.setAcctId(account.getAcctId());
            event.setEventTime(time);
            event.setImei(ARTeamViewerApplication.CONTEXT.getImei());
            event.setAndroidId(ARTeamViewerApplication.CONTEXT.getAndroidId());
            event.setChannel(FoundEnvironment.getChanal());
            event.setExtra1("");
            event.setExtra2("");
            event.setVersion("1.1.48");
            if (event.save()) {
                Log.d(TAG,"事件插入成功");
            }else{
                Log.d(TAG,"事件插入失败！");
            }
        }
    }

    /**
     * Loads asynchronously every event strictly older than time; an event stamped exactly at time
     * is left out and waits for a later upload.
     */
    public static void queryEvent(final long time,final EventQueryListener listener){
        LitePal.where("eventTime < ?",Long.toString(time))
                .findAsync(CustomEvent.class)
                .listen(new FindMultiCallback() {
                    @Override
                    public <T> void onFinish(List<T> list) {
                        // LitePal's callback is generic, so the list is cast to CustomEvent; it
                        // can be empty when no row matched.
                        listener.onSuccess((List<CustomEvent>) list);
                    }
                });
    }

    /**
     * Deletes with the same strict "eventTime < time" condition the query used, so with the same
     * cutoff it removes the rows that were read for upload while keeping events recorded
     * afterwards.
     */
    public static void clearEvent(final long time){
        int count = LitePal.deleteAll(CustomEvent.class,"eventTime < ?", Long.toString(time));
        // A count of zero, including the case where simply no rows matched, goes to the failure
        // log message.
        if (count > 0) {
            Log.d(TAG,"成功删除"+count+"条数据！");
        }else {
            Log.d(TAG,"删除失败！");
        }
    }

    /**
     * 上报事件最小时间间隔（10s）
     */
    private static final long UPLOAD_MIN_TIME = 10*1000;
    /**
     * 当前是否需要上报事件
     */
    public static boolean isEventNeedUpload(long currentTime){
        // A value of 0 means no upload time has been saved yet.
        long uploadTime = GlobalHandle.getInstance().getPfcGlobal().eventUploadTime();
        // Example with a saved time of 100000: a current time of 105000 gives 5000, which is under
        // 10000, so the result is false; 110000 gives exactly 10000, so the result is true. If the
        // clock moved back, the difference is negative and the result is false.
        if (uploadTime == 0||       //是否从未上报过
                currentTime - uploadTime >= UPLOAD_MIN_TIME) {   //上报间隔时间大于UPLOAD_MIN_TIME
            return true;
        }else{
            return false;
        }
    }

    /**
     * Persists the cutoff of the last successful upload, which isEventNeedUpload reads back.
     */
    public static void setUploadTime(long time){
        GlobalHandle.getInstance().getPfcGlobal().eventUploadTime(time);
    }
}
