/*
 * Live wallpaper that plays one video file from the app's private files. Each engine opens its own
 * MediaPlayer on its surface when the surface appears and plays it once prepared. After that the
 * player follows visibility, and it is released when the surface goes away.
 */
package com.renrilin.wallpaper.service;

import android.content.Context;
import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;

/**
 * 应用的动态壁纸：循环、静音播放设为壁纸的视频。
 */
public class VideoWallpaperService extends WallpaperService {
    /** 设为动态壁纸的视频 */
    public static File videoFile(Context context) {
        // A fixed path, so every engine plays whatever file is there when its surface is created.
        return new File(context.getFilesDir(), "live_wallpaper.mp4");
    }

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    private class VideoEngine extends Engine {
        private MediaPlayer player;
        /**
         * Set only by the prepared listener; starting or pausing before preparation is not
         * allowed, so visibility changes wait for this flag.
         */
        private boolean prepared;

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            player = new MediaPlayer();
            player.setSurface(holder.getSurface());
            player.setLooping(true);
            player.setVolume(0, 0);
            player.setOnPreparedListener(mp -> {
                prepared = true;
                mp.start();
            });
            try {
                player.setDataSource(videoFile(VideoWallpaperService.this).getPath());
                player.prepareAsync();
            } catch (IOException e) {
                player.release();
                player = null;
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (player == null || !prepared) {
                return;
            }
            if (visible) {
                player.start();
            } else {
                player.pause();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            if (player != null) {
                player.release();
                player = null;
                prepared = false;
            }
        }
    }
}
