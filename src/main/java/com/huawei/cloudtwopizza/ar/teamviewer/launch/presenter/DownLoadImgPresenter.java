/*
 * Downloads an image only when the shared DownLoadImgUtil instance is idle, and reports the
 * outcome to the view through a Handler on the looper of the thread that built the presenter.
 * downloadImg first rejects the call when there is no network and announces the start. If another
 * download is busy, it re-posts itself after 2000 ms until the utility is free. The utility calls
 * back onDownloadSuccess or onDownloadFailed, which pack the result into a Message. MessageHandler
 * then calls the view's onFinish and then onSuccess or onFail, holding the view only weakly.
 * onDestroy drops every queued retry and result message.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.launch.presenter;

import android.os.Handler;
import android.os.Message;

import com.huawei.cloudtwopizza.ar.teamviewer.launch.utils.DownLoadImgUtil;
import com.huawei.cloudtwopizza.storm.foundation.arch.impl.FoundPresenter;
import com.huawei.cloudtwopizza.storm.foundation.arch.protocol.IFoundView;
import com.huawei.cloudtwopizza.storm.foundation.http.NetworkUtil;

import java.lang.ref.WeakReference;

public class DownLoadImgPresenter extends FoundPresenter implements DownLoadImgUtil.OnDownloadListener {


    /**
     * Request path passed to the view's start call and to every result callback;
     * DownLoadImgService compares against it to pick out download results.
     */
    public static final String ACTION_DOWNLOAD = "action_download_img";


    /**
     * Bundle key under which the request path travels inside each result Message, since msg.obj
     * already carries the file path or the error text.
     */
    static final String ACTION_REQUEST_PATH = "action_request_path";
    /**
     * Values of Message.what that MessageHandler switches on; any other value is ignored.
     */
    static final int RESULT_SUCCESS = 0;
    static final int RESULT_FAIL = 1;
    private MessageHandler messageHandler;

    public DownLoadImgPresenter(IFoundView view) {
        super(view);
        messageHandler = new MessageHandler(view);
    }


    private boolean needCheckNetwork() {
        return true;
    }

    @Override
    public boolean onIntercept(String path) {
        // A network type of 0 is treated as no connection: the view gets onFail under the given
        // path and true tells the caller to stop.
        if (needCheckNetwork() && NetworkUtil.getNetworkType() == 0) {
            getIView().onFail(path, "无法连接网络");
            return true;
        }

        return false;
    }

    public void downloadImg(String urlPath, String localPath, String localFileName) {
        if (onIntercept(ACTION_DOWNLOAD)) {
            return;
        }
        getIView().start(ACTION_DOWNLOAD, "正在请求...", false);
        if (DownLoadImgUtil.getInstance().isDownloading()) {
            // 已有下载进行中，稍后重试
            messageHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The retry runs the whole method again, so the network check and the start
                    // notice repeat on every attempt.
                    downloadImg(urlPath, localPath, localFileName);
                }
            }, 2000);

            return;
        }
        // This presenter is passed as the listener, so the result comes back through
        // onDownloadSuccess or onDownloadFailed.
        DownLoadImgUtil.getInstance().download(ACTION_DOWNLOAD, urlPath, localPath, localFileName, this);
    }

    @Override
    public void onDownloadSuccess(String path, String filePath) {
        // Results go through messageHandler instead of straight to the view, so the view callbacks
        // run on the handler's looper.
        Message successMsg = new Message();
        successMsg.obj = filePath;
        successMsg.what = RESULT_SUCCESS;
        successMsg.getData().putString(ACTION_REQUEST_PATH, path);

        messageHandler.sendMessage(successMsg);

    }

    @Override
    public void onDownloadFailed(String path) {
        Message failedMsg = new Message();
        failedMsg.obj = "图片下载失败";
        failedMsg.what = RESULT_FAIL;
        failedMsg.getData().putString(ACTION_REQUEST_PATH, path);
        messageHandler.sendMessage(failedMsg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every queued message and pending retry, so nothing reaches the view
        // after destruction.
        messageHandler.removeCallbacksAndMessages(null);

    }

    private static class MessageHandler extends Handler {

        /**
         * Weak so that a queued message does not keep the view alive; once the view is collected,
         * the result is dropped.
         */
        WeakReference<IFoundView> weakReference;

        MessageHandler(IFoundView view) {
            this.weakReference = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String path = msg.getData().getString(ACTION_REQUEST_PATH);
            switch (msg.what) {
                case RESULT_SUCCESS:
                    if (weakReference.get() != null) {
                        weakReference.get().onFinish(path);
                        weakReference.get().onSuccess(path, msg.obj);
                    }
                    break;
                case RESULT_FAIL:
                    if (weakReference.get() != null) {
                        weakReference.get().onFinish(path);
                        weakReference.get().onFail(path, (String) msg.obj);
                    }
                    break;
            }
        }
    }
}
