/*
 * Downloads an engine package in a started service, reports progress in a notification and as
 * ProgressEntity events on the EventBus, and opens the system installer when done. A start intent
 * with type_action 1 carries the URL, and DownLoadManager then calls back into this service. The
 * events carry a third value of 1 while running, 2 on success and 3 on failure. The package is
 * always saved under one fixed file name, and a failure leaves a notification that can send the
 * start intent again.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.update.view;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.cloudtwopizza.ar.teamviewer.R;
import com.huawei.cloudtwopizza.ar.teamviewer.common.utils.FileUtil;
import com.huawei.cloudtwopizza.ar.teamviewer.update.entity.ProgressEntity;
import com.huawei.cloudtwopizza.storm.foundation.env.FoundEnvironment;
import com.huawei.cloudtwopizza.storm.foundation.http.DownLoadManager;
import com.huawei.cloudtwopizza.storm.foundation.log.FoundLog;
import com.huawei.cloudtwopizza.storm.foundation.notification.ProgressNotificationManager;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class HwArDownLoadService extends Service implements DownLoadManager.OnDownloadListener {
    private static final String TAG = "HwArDownLoadService";

    /**
     * Kept apart from DownLoadService's 101, so both services can show their own progress
     * notifications at once.
     */
    public static final int NOTIFICATION_ID = 102;

    /**
     * URL of the last start request; onDownloadFailed reuses it for the retry intent, and each new
     * request overwrites it.
     */
    private String url;


    @Override
    public void onCreate() {
        // The service goes to the foreground first; the notification title then uses the
        // engine-download string.
        initForegroundService();
        ProgressNotificationManager.instance()
                .initNotify(R.mipmap.ic_launcher, getString(R.string.ar_download_app), getString(R.string.download_start));
    }

    public void initForegroundService() {
        // Below Android O, the service never calls startForeground and no channel is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager =
                    (NotificationManager) FoundEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            // Same channel id as DownLoadService, so both services post to one shared channel.
            String channelId = "1";
            NotificationChannel channel = new NotificationChannel(channelId, "download" + channelId,
                    NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.setLightColor(Color.GREEN);
            channel.setShowBadge(true);
            //设置震动模式
            channel.enableVibration(false);
            // This overrides the earlier enableLights(true); the channel ends up with lights,
            // vibration and sound off.
            channel.enableLights(false);
            channel.setSound(null, null);

            if (null != manager) {
                manager.createNotificationChannel(channel);
            }
            Notification.Builder builder =
                    new Notification.Builder(FoundEnvironment.getApplication(), channelId);
            builder.setSmallIcon(R.mipmap.ic_launcher);

            Notification notification = builder.build();
            startForeground(NOTIFICATION_ID, notification);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // Only action 1 starts a download; a null intent or an action that is missing (-1) or
            // unknown is skipped.
            int type = intent.getIntExtra("type_action", -1);
            switch (type) {
                case 1:
                    url = intent.getStringExtra("key_download_url");
                    startDownLoad(url);
                    break;
                default:
                    break;

            }

        }

        return super.onStartCommand(intent, flags, startId);
    }

    public void startDownLoad(String downUrl) {
        // A null or empty URL, such as from an intent without key_download_url, is ignored.
        if (TextUtils.isEmpty(downUrl)) {
            return;
        }
        String filePath = FileUtil.getAppDownLoadFolder();
        // Unlike DownLoadService, the name does not depend on downUrl, so every URL goes to one
        // file name, and the running check below compares against that name.
        String fileName = FileUtil.getAREngineApkName();
        // A start for a URL that is already downloading to the same folder and name is only
        // logged.
        if (DownLoadManager.isTaskDownloading(downUrl, filePath, fileName)) {
            Log.d(TAG, "this task has been statred!");
        } else {
            DownLoadManager.download(downUrl, filePath, fileName, this);
        }
    }

    @Override
    public void onDownloadStart() {
        ProgressNotificationManager.instance().startNotify(NOTIFICATION_ID);
        // Posts 0 of 100 with status 1 before any real progress arrives.
        EventBus.getDefault().post(new ProgressEntity(0, 100, 1));
    }

    @Override
    public void onDownloadSuccess(final String filePath) {
        FoundLog.d("download success：" + filePath);
        ProgressNotificationManager.instance().completeNotify(getString(R.string.download_success), NOTIFICATION_ID);
        EventBus.getDefault().post(new ProgressEntity(100, 100, 2));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Required when the activity is started from a service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        File apk = new File(filePath);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(HwArDownLoadService.this, "com.huawei.cloudtwopizza.ar.teamviewer.fileprovider", apk);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);

        // After a 100 ms delay, the notification is cancelled and the service stops itself.
        new Handler().postDelayed(() -> {
            ProgressNotificationManager.instance().cancelNotify(NOTIFICATION_ID);
            stopSelf();
        }, 100);
    }

    @Override
    public void onDownloading(final int progress, final int max) {
        // The argument order is max, progress, the reverse of ProgressEntity; 50 of 80 gives
        // refreshProgress(80, 50) and ProgressEntity(50, 80, 1).
        ProgressNotificationManager.instance().refreshProgress(max, progress, NOTIFICATION_ID);
        EventBus.getDefault().post(new ProgressEntity(progress, max, 1));
    }

    @Override
    public void onDownloadFailed(String error) {
        FoundLog.d("download fail：" + error);
        Intent intent = new Intent(this, HwArDownLoadService.class);
        intent.putExtra("type_action", 1);
        intent.putExtra("key_download_url", url);

        // Request code 0 with FLAG_CANCEL_CURRENT drops any older retry PendingIntent, so the
        // retry uses the latest url.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        ProgressNotificationManager.instance()
                .completeNotify(getString(R.string.download_fail_retry), pendingIntent, NOTIFICATION_ID);
        // Failure is posted as 0 of 100 with status 3.
        EventBus.getDefault().post(new ProgressEntity(0, 100, 3));
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // No binder is offered; the service works only through start intents.
        return null;
    }
}
