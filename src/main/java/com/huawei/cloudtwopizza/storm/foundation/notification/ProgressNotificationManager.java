/*
 * Shows and updates a download-progress notification through the system NotificationManager. A
 * lazily created shared instance holds one Notification.Builder, which each call changes and then
 * posts. Settings from one call, such as the small icon from initNotify, carry into later builds
 * unless a later call overwrites them. The expected order is initNotify, startNotify, repeated
 * refreshProgress, then cancelNotify or completeNotify, all with the same notification id. On API
 * 26 and later the builder is bound to channel "1".
 */
package com.huawei.cloudtwopizza.storm.foundation.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import com.huawei.cloudtwopizza.storm.foundation.env.FoundEnvironment;

public class ProgressNotificationManager {


    private Notification.Builder mBuilder;
    private NotificationManager mNotificationManager;
    private static volatile ProgressNotificationManager mInstance;

    public ProgressNotificationManager() {
        mNotificationManager = (NotificationManager) FoundEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id "1" must match the id given to the builder below. Sound is nulled and
            // vibration turned off, so the frequent progress updates post silently.
            NotificationChannel mChannel = new NotificationChannel("1", "通知", NotificationManager.IMPORTANCE_HIGH);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.GREEN);
            mChannel.setShowBadge(true);
            mChannel.enableVibration(false);
            mChannel.enableLights(false);
            mChannel.setSound(null, null);
            mNotificationManager.createNotificationChannel(mChannel);
            mBuilder = new Notification.Builder(FoundEnvironment.getApplication(), "1");
        } else {
            // Before API 26 there are no channels, so the builder is created from the context
            // alone.
            mBuilder = new Notification.Builder(FoundEnvironment.getApplication());
        }
    }


    /**
     * Double-checked locking; mInstance is volatile, so no thread sees a partly built instance.
     */
    public static ProgressNotificationManager instance() {
        if (null == mInstance) {
            synchronized (ProgressNotificationManager.class) {
                if (null == mInstance) {
                    mInstance = new ProgressNotificationManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Call this before startNotify, because the system needs a small icon before a notification
     * can be shown. The icon stays on the shared builder for all later posts. The title and text
     * set here are replaced by startNotify.
     */
    public void initNotify(int smallIcon, String title, String text) {
        mBuilder.setSmallIcon(smallIcon).setContentTitle(title).setContentText(text);
    }

    public void startNotify(int notificationId) {
        //设置通知消息
        mBuilder.setTicker("开始下载");
        //设置通知是否可被清除
        mBuilder.setOngoing(false);
        //设置滚动条,当前进度，是否使用模糊效果
        mBuilder.setProgress(100, 0, false);
        //设置通知的标题和内容
        mBuilder.setContentTitle("开始下载");
        mBuilder.setContentText("0%");
        mBuilder.setContentIntent(null);
        mBuilder.setAutoCancel(false);
        // Posting with the same id later replaces this notification instead of adding a new one.
        mNotificationManager.notify(notificationId, mBuilder.build());

    }

    public void refreshProgress(int max, int progress, int notificationId) {
        //设置是否可被清除
        mBuilder.setOngoing(true);
        //设置滚动条,最大进度，当前进度，是否使用模糊效果
        mBuilder.setProgress(max, progress, false);
        //设置通知标题和内容
        mBuilder.setContentTitle("正在下载");
        // The text shows progress as a percentage of max; for example max=200 and progress=50
        // shows "25%".
        mBuilder.setContentText(progress * 100L / max + "%");
        //隐式意图，点击通知后的相应
        mBuilder.setContentIntent(null);
        mBuilder.setAutoCancel(false);
        mNotificationManager.notify(notificationId, mBuilder.build());

    }


    /**
     * Description: Cancel download for notification control
     * @param notificationId
     */
    public void cancelNotify(int notificationId) {
        // The builder's ongoing flag and progress bar are reset even though the notification is
        // removed, because the shared builder would otherwise carry them into the next post.
        mBuilder.setOngoing(false);
        mBuilder.setProgress(0, 0, false);
        mBuilder.setContentIntent(null);
        mNotificationManager.cancel(notificationId);
    }

    public void completeNotify(String content, PendingIntent pendingIntent, int notificationId) {
        mBuilder.setOngoing(false);
        // Progress 0 of 0 removes the bar, so the finished notification shows only text.
        mBuilder.setProgress(0, 0, false);
        mBuilder.setContentTitle("应用更新");
        mBuilder.setContentText(content);
        mBuilder.setContentIntent(pendingIntent);
        // Auto-cancel dismisses the notification when it is tapped. The intent may be null through
        // the overload below, and then the tap does nothing.
        mBuilder.setAutoCancel(true);
        mNotificationManager.notify(notificationId, mBuilder.build());

    }

    public void completeNotify(String content, int notificationId) {
        completeNotify(content, null, notificationId);
    }
}
