/*
 * Keeps one WebSocket connection to the team-viewer server and reconnects it after errors or
 * drops. init opens the first connection asynchronously, and from then on WsListener callbacks
 * drive the status: a success clears the retry counter, while an error or disconnect calls
 * reconnect, which posts a delayed rebuild of the socket with a growing delay. mStatus,
 * reconnectCount, url and ws are shared between the public methods, the handler task and the
 * listener callbacks. disconnect marks the manager closed so that later drops do not reconnect
 * until init is called again. Each incoming text message triggers a delayed send of the account
 * id.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.websocket;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.cloudtwopizza.ar.teamviewer.ARTeamViewerApplication;
import com.huawei.cloudtwopizza.ar.teamviewer.common.entity.AccountEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.common.preferences.GlobalHandle;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicLong;

public class WsManager {

    private final String TAG = getClass().getSimpleName();

    /**
     * The server address can be overridden with the teamviewer.ws.url system property; otherwise
     * the built-in default applies.
     */
    private static final String DEF_URL = System.getProperty("teamviewer.ws.url", "ws://ws.example:8081/websocket");
    private static final String DEF_TEST_URL = "ws://ws.example:8081/websocket";
    private static final String DEF_RELEASE_URL = "ws://ws.example:8081/websocket";
    private static final int CONNECT_TIMEOUT = 5000;    //连接超时时间
    private static final int FRAME_QUEUE_SIZE = 5;      //帧队列大小
    /**
     * Default timeout passed on by the three-argument sendReq.
     */
    private static final int REQUEST_TIMEOUT = 10000;   //请求超时时间
    private WebSocket ws;                            //WebSocket
    private String url;                              //请求地址
    private WsListener mListener;                    //WebSocketListener
    /**
     * A Handler created with no Looper argument binds to the constructing thread's Looper, so the
     * first getInstance call must happen on a thread that has one, such as the main thread.
     */
    private Handler mHandler = new Handler();        //用于延迟执行重连任务
    /**
     * Counts reconnect attempts since the last success; it sets the delay and is reset by
     * cancelReconnect and whenever the network is down.
     */
    private int reconnectCount = 0;                  //重连次数
    private long minInterval = 3000;                 //重连最小时间间隔
    private long maxInterval = 60000;               //重连最大时间间隔
    private volatile boolean isClosed = false;       //disconnect()主动断开后不再重连

    private WsManager() {

    }

    private static WsManager mInstance;

    private AtomicLong seqId = new AtomicLong(SystemClock.uptimeMillis());

    /**
     * Creates the single instance lazily, with a second null check under the class lock so that
     * two threads racing here build only one instance.
     */
    public static WsManager getInstance() {
        //双重判断
        if (mInstance == null) {
            synchronized (WsManager.class) {
                if (mInstance == null) {
                    mInstance = new WsManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Must run before reconnect or sendReq: reconnect does nothing while ws is null, and sendReq
     * writes to ws. It also clears isClosed, so it restarts a manager that disconnect stopped.
     */
    public void init() {
        isClosed = false;
        try {

            if (TextUtils.isEmpty("")) {
                url = DEF_URL;
            } else {
                url = "";
            }
            // connectAsynchronously returns at once, and the outcome arrives only through the
            // WsListener callbacks; an IOException thrown while the socket is created is printed,
            // and the status is then left unchanged.
            ws = new WebSocketFactory()
                    .createSocket(url, CONNECT_TIMEOUT)
                    .setFrameQueueSize(FRAME_QUEUE_SIZE)//设置帧队列最大值为5
                    .setMissingCloseFrameAllowed(false)//设置不允许服务端关闭连接却未发送关闭帧
                    .addListener(mListener = new WsListener())//添加回调监听
                    .connectAsynchronously();//异步连接

            //处于连接中的状态
            setStatus(WsStatus.CONNECTING);
            Log.d(TAG, "第一次连接");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //websocket连接状态
    private WsStatus mStatus;

    //设置websocket状态
    private void setStatus(WsStatus status) {
        this.mStatus = status;
    }

    //获取websocket状态
    private WsStatus getStatus() {
        return mStatus;
    }

    /**
     * Does nothing before init. Setting isClosed before closing the socket matters, because the
     * close fires onDisconnected, and reconnect must already see the flag and return.
     */
    public void disconnect() {
        if (ws != null) {
            isClosed = true;
            cancelReconnect();
            ws.disconnect();
        }
    }


    /**
     * With no network, the counter resets so that the next try after connectivity returns starts
     * again at the shortest delay.
     */
    public void reconnect() {
        if (!isNetConnect()) {
            reconnectCount = 0;
            Log.d(TAG, "重连失败网络不可用");
            return;
        }
        // The CONNECTING check keeps error callbacks and network broadcasts from queuing a second
        // task while one is pending; the status stays CONNECTING until a listener callback sets
        // success or failure.
        if (isClosed || ws == null || ws.isOpen() || getStatus() == WsStatus.CONNECTING) {
            return;
        }
        //重连次数自增
        reconnectCount++;
        setStatus(WsStatus.CONNECTING);

        //前三次重连时间间隔为 minInterval，之后时间间隔 = minInterval * (重连次数 - 2)
        //如果时间间隔超过最大时间，设置时间间隔为最大时间
        long intervalTime = minInterval;
        // Example: attempts 1 to 3 wait 3000 ms, attempt 4 waits 3000 × 2 = 6000 ms, attempt 5
        // waits 9000 ms, and from attempt 22 (3000 × 20 = 60000) the delay stays at the 60000 ms
        // cap.
        if (reconnectCount > 3) {
            url = DEF_URL;
            intervalTime = minInterval * (reconnectCount - 2);
            if (intervalTime > maxInterval) {
                intervalTime = maxInterval;
            }
        }

        Log.d(TAG, String.format("准备开始第%d次重连,重连间隔%d -- url:%s", reconnectCount, intervalTime, url));

        // The task runs on the handler's thread; cancelReconnect removes it if it has not started
        // yet.
        mHandler.postDelayed(mReconnectTask, intervalTime);

    }

    /**
     * Each run replaces both ws and mListener with a new socket for the current url, so older
     * references to ws go stale after a reconnect.
     */
    private Runnable mReconnectTask = new Runnable() {
        @Override
        public void run() {
            try {
                ws = new WebSocketFactory()
                        .createSocket(url, CONNECT_TIMEOUT)
                        .setFrameQueueSize(FRAME_QUEUE_SIZE)
                        .setMissingCloseFrameAllowed(false)
                        .addListener(mListener = new WsListener())
                        .connectAsynchronously();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };

    private void cancelReconnect() {
        reconnectCount = 0;
        mHandler.removeCallbacks(mReconnectTask);
    }

    class WsListener extends WebSocketAdapter {

        @Override
        public void onTextMessage(WebSocket websocket, String text)
                throws Exception {
            super.onTextMessage(websocket, text);
            Log.d(TAG, text);
            // Each incoming message gets its own Timer, and each timer sends its one request 10
            // seconds later.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // one answer a message: the timer's thread ends with it
                    timer.cancel();
                    sendReq(Action.LOGIN, null, new ICallback() {
                        @Override
                        public void onSuccess(Object data) {
                            Log.d(TAG, "send message successful");
                        }

                        @Override
                        public void onFail(String errorMsg) {
                            Log.d(TAG, "send message fail");
                        }
                    });
                }
            }, 10000);
        }

        @Override
        public void onConnected(WebSocket websocket, Map<String, List<String>> headers)
                throws Exception {
            super.onConnected(websocket, headers);
            Log.d(TAG, "连接成功");
            // Success clears the retry counter and any pending reconnect task, so the next drop
            // starts again at the shortest delay.
            setStatus(WsStatus.CONNECT_SUCCESS);
            cancelReconnect();
        }

        @Override
        public void onConnectError(WebSocket websocket, WebSocketException exception)
                throws Exception {
            super.onConnectError(websocket, exception);
            Log.d(TAG, "连接错误");
            // A failed connect moves the status off CONNECTING; without that, reconnect would
            // ignore its own retry.
            setStatus(WsStatus.CONNECT_FAIL);
            reconnect();
        }

        @Override
        public void onDisconnected(WebSocket websocket,
                                   WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame,
                                   boolean closedByServer) throws Exception {
            super.onDisconnected(websocket, serverCloseFrame, clientCloseFrame, closedByServer);
            Log.d(TAG, "断开连接");
            // This also fires after disconnect(); in that case isClosed makes reconnect return
            // without retrying.
            setStatus(WsStatus.CONNECT_FAIL);
            reconnect();
        }
    }

    public void sendReq(Action action, Object data, ICallback callback) {
        sendReq(action, data, callback, REQUEST_TIMEOUT);
    }

    /**
     * The one-argument-shorter overload starts the attempt count at 1.
     */
    public void sendReq(Action action, Object data, ICallback callback, long timeout) {
        sendReq(action, data, callback, timeout, 1);
    }

    /**
     * Fails through the callback only when there is no network; otherwise it writes straight to
     * the socket, sending the synced account's id, or a fixed text when no account is synced.
     */
    private <T> void sendReq(Action action, T data, ICallback callback, long timeout, int count) {
        if (!isNetConnect()) {   //网络不可用
            callback.onFail("网络不可用");
            return;
        }
        AccountEntity accountEntity = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
        if (accountEntity == null) {
            ws.sendText("1");
            return;
        }
        String accId = accountEntity.getAcctId();
        ws.sendText(accId);

    }

    /**
     * 检测网络是否可用
     */
    @SuppressWarnings("MissingPermission")
    private static boolean isNetConnect() {
        ConnectivityManager connectivity = (ConnectivityManager) ARTeamViewerApplication.CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isConnected() && (info.getState() == NetworkInfo.State.CONNECTED)) {
                return true;
            }
        }
        return false;
    }
}
