/*
 * A single process-wide player plays call tones from the app's raw resources through one
 * MediaPlayer. play and stop are synchronized on that instance, and play always calls stop first,
 * so a new tone ends the current one and the old player is released before the new one takes its
 * place. Each tone type sets the resource, whether it loops and the audio stream. If setup or
 * start fails, the new player is released and none is held.
 */
package com.netease.nim.avchatkit.controll;

import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import com.huawei.cloudtwopizza.storm.foundation.env.FoundEnvironment;
import com.netease.nim.avchatkit.R;

/**
 * Call tones: one at a time; CONNECTING and RING loop until stop(), the others play once.
 */
public class AVChatSoundPlayer {
    private static final String TAG = "AVChatSoundPlayer";

    public enum RingerTypeEnum {
        /**
         * Ringback while the callee is being called.
         */
        CONNECTING,
        NO_RESPONSE,
        PEER_BUSY,
        PEER_REJECT,
        /**
         * Incoming call.
         */
        RING
    }

    /**
     * Created lazily by instance(); the synchronized getter keeps two threads from each making
     * their own player.
     */
    private static AVChatSoundPlayer instance;

    /**
     * The player of the tone now sounding, or null when none is; it is set only after start
     * succeeds and cleared by stop.
     */
    private MediaPlayer mediaPlayer;

    public static synchronized AVChatSoundPlayer instance() {
        if (instance == null) {
            instance = new AVChatSoundPlayer();
        }
        return instance;
    }

    private AVChatSoundPlayer() {
    }

    /**
     * Stops the tone playing now, if any, and starts the one of type.
     */
    public synchronized void play(RingerTypeEnum type) {
        // Releasing the previous player first means two tones never overlap and a replaced player
        // is not left unreleased.
        stop();
        int resId;
        boolean loop = false;
        // All tones but RING use the voice-call stream; RING switches to the ringer stream, so the
        // ringer volume governs it.
        int stream = AudioManager.STREAM_VOICE_CALL;
        switch (type) {
            case CONNECTING:
                resId = R.raw.avchat_connecting;
                loop = true;
                break;
            case NO_RESPONSE:
                resId = R.raw.avchat_no_response;
                break;
            case PEER_BUSY:
                resId = R.raw.avchat_peer_busy;
                break;
            case PEER_REJECT:
                resId = R.raw.avchat_peer_reject;
                break;
            case RING:
            default:
                resId = R.raw.avchat_ring;
                loop = true;
                stream = AudioManager.STREAM_RING;
                break;
        }
        Context context = FoundEnvironment.getApplication();
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(context, Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                    + context.getPackageName() + "/" + resId));
            player.setAudioStreamType(stream);
            player.setLooping(loop);
            player.prepare();
            player.start();
            // Kept only after start returns, so a failed attempt leaves mediaPlayer null.
            mediaPlayer = player;
        } catch (Exception e) {
            // No sound output (or a bad file): the call goes on silently.
            player.release();
            FoundEnvironment.getLogManager().e(TAG, "play " + type + " failed: " + e.getMessage());
        }
    }

    public synchronized void stop() {
        if (mediaPlayer != null) {
            try {
                // MediaPlayer.stop throws IllegalStateException in some states; it is caught so
                // release and clearing still run.
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                FoundEnvironment.getLogManager().e(TAG, "stop: " + e.getMessage());
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
