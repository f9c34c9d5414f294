/*
 * A Plugin that plays a raw sound resource on the ring stream. The constructor loads and prepares
 * the MediaPlayer up front, so start only has to begin playback. stop halts and releases the
 * player. After stop the field is null, so this instance cannot play again; a new one has to be
 * constructed.
 */
package com.tencent.qqbus.abus.module.busalert;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.tencent.qqbus.abus.main.plugin.Plugin;

import java.io.IOException;

public class BusAlertPlayer implements Plugin {
    protected MediaPlayer player = null;

    public BusAlertPlayer(Context context, int rawResId) {
        try {
            Resources resources = context.getResources();
            AssetFileDescriptor fileDescriptor = resources.openRawResourceFd(rawResId);
            if (fileDescriptor != null) {
                player = new MediaPlayer();
                player.setDataSource(
                        fileDescriptor.getFileDescriptor(),
                        fileDescriptor.getStartOffset(),
                        fileDescriptor.getLength()
                );
                // Closing the descriptor is safe once setDataSource has returned, because the
                // player has already taken what it needs.
                fileDescriptor.close();

                // The stream type is set before prepare, which is the point where MediaPlayer
                // fixes its audio routing.
                player.setAudioStreamType(AudioManager.STREAM_RING);
                player.prepare();
            }
        } catch (IOException ignored) {
        } catch (IllegalArgumentException ignored) {
        } catch (SecurityException ignored) {

        }

    }

    private void startPlayback(Context context) {
        if (player != null) {
            player.start();
        }
    }

    private void stopPlayback() {
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }

            player.release();
            // Clearing the field after release makes a second stop a no-op and makes a later start
            // do nothing.
            player = null;
        }
    }

    @Override
    public boolean start(Context context) {
        startPlayback(context);
        // Always reports success, even when no player was loaded.
        return true;
    }

    @Override
    public boolean stop() {
        stopPlayback();
        return true;
    }
}
