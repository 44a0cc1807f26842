/*
 * Plays one wallpaper video inside a TextureView using an IjkMediaPlayer, with optional top and
 * bottom masks and a play button. load() resets the player, sets the source and prepares it
 * asynchronously. onPrepared then runs the load-complete callback, re-applies any pending pause
 * and reveals the texture. The surface listener attaches the player to the TextureView's surface
 * when it appears and detaches it when it is destroyed. Info and error events share one handler
 * that forwards them, tagged with position, to the VideoStateListener.
 */
package com.renrilin.wallpaper.realpage.details.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renrilin.wallpaper.R;
import com.renrilin.wallpaper.bean.WallPaperSourceBean.RecordsBean;
import com.blankj.utilcode.util.RomUtils;

import java.util.Objects;

import tv.danmaku.ijk.media.player.AbstractMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import unnamed.StringDecoder;
import unnamed.UrlHelper;

public class VideoPlayView extends ConstraintLayout {

    public CallTextureView textureView;
    public ImageView playButton;
    public View maskTop;
    public View maskBottom;
    /**
     * Read only in onPrepared, so it must be set before the video finishes preparing to take
     * effect for that load.
     */
    public boolean maskVisible = false;
    public AbstractMediaPlayer mediaPlayer;
    public Surface videoSurface;

    public RecordsBean currentBean;

    /**
     * While true, the completion listener skips onPlaybackComplete; load() overwrites it on each
     * call.
     */
    public boolean looping = true;
    /**
     * Passed unchanged to every VideoStateListener callback that takes a position, so a listener
     * can tell which item reported the event.
     */
    public int position;
    /**
     * While set, both play() and pause() return at once without changing anything; resume() is the
     * method here that clears it.
     */
    public boolean userPaused;//用户操作的暂停

    /**
     * Records a pause requested before preparation ends; onPrepared checks it and pauses the
     * freshly prepared player.
     */
    public boolean paused;
    public VideoStateListener stateListener;
    /**
     * Run when preparation finishes, and also when load() throws, so it fires once per load
     * whether or not the source opened.
     */
    public Runnable loadCompleteCallback;

    public VideoPlayView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public VideoPlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoPlayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context ctx) {
        inflate(ctx, R.layout.fragment_video_player, this);

        textureView  = findViewById(R.id.video_player_textureview);
        playButton = findViewById(R.id.btn_play);
        maskTop = findViewById(R.id.view_mask_top);
        maskBottom = findViewById(R.id.view_mask_bottom);

        mediaPlayer = new IjkMediaPlayer();
        mediaPlayer.setOnVideoSizeChangedListener((iMediaPlayer, width, height, sar_num, sar_den) -> {
            onVideoSizeChanged(iMediaPlayer, width, height, sar_num, sar_den);
        });
        textureView.setSurfaceTextureListener(getSurfaceTextureListener());
        mediaPlayer.setOnPreparedListener(iMediaPlayer -> {
            onPrepared(iMediaPlayer);
        });
        IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
                if (null == stateListener) {
                    return false;
                }
                switch (i) {
                    case IMediaPlayer.MEDIA_ERROR_UNKNOWN:// 1
                    case IMediaPlayer.MEDIA_ERROR_SERVER_DIED://100
                    case IMediaPlayer.MEDIA_ERROR_IO://-1004
                    case IMediaPlayer.MEDIA_ERROR_MALFORMED://-1007
                    case IMediaPlayer.MEDIA_ERROR_UNSUPPORTED://-1010
                    case IMediaPlayer.MEDIA_ERROR_TIMED_OUT://-110
                    case IMediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK://200
                        stateListener.onError(i, StringDecoder.decode(""));
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        stateListener.onBufferingStart(position);
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                        stateListener.onBufferingEnd(position);
                        break;
                    case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        stateListener.onVideoRenderingStart(position);
                        break;
                    // Forwarded to onAudioRenderingStart; the value is compared directly rather
                    // than through a named constant.
                    case 10004:
                        stateListener.onAudioRenderingStart(position);
                        break;
                    // Forwarded to onVideoRotationChanged.
                    case 10005:
                        stateListener.onVideoRotationChanged(position);
                        break;
                }
                return false;
            }
        };
        mediaPlayer.setOnInfoListener(infoListener);
        // the MEDIA_ERROR_* cases above come through the error listener
        mediaPlayer.setOnErrorListener(infoListener::onInfo);
        mediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                if (!looping) {
                    onPlaybackComplete();
                }
            }
        });
    }

    private TextureView.SurfaceTextureListener getSurfaceTextureListener() {
        return new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                try {
                    // The Surface is kept in a field so onSurfaceTextureDestroyed can detach and
                    // release the same instance.
                    videoSurface = new Surface(surface);
                    mediaPlayer.setSurface(videoSurface);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Hides the view so a stale frame is not shown; it becomes visible again through
                // onPrepared or play().
                textureView.setAlpha(0);
                try {
                    mediaPlayer.setSurface(null);
                    videoSurface.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning true tells TextureView to release the SurfaceTexture itself after this
                // callback.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        };
    }

    private void onPrepared(IMediaPlayer iMediaPlayer) {
        // Runs before the pause check, so the callback sees the prepared player before it is
        // paused again.
        runLoadCompleteCallback();
        if (paused) {
            pause();
        }
        // On Huawei devices alpha is raised 50 ms later instead of at once; the masks follow 150
        // ms after preparation on every device.
        if (RomUtils.isHuawei()) {
            textureView.postDelayed(() -> showTexture(), 50);
        } else {
            textureView.setAlpha(1);
        }
        if (maskVisible) {
            textureView.postDelayed(()-> showMasks(), 150);
        }
    }

    private void showMasks() {
        maskBottom.setVisibility(VISIBLE);
        maskTop.setVisibility(VISIBLE);
    }

    private void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sar_num, int sar_den) {
        applyAspectScale(width, height);
    }

    private void showTexture() {
        textureView.setAlpha(1);
    }

    public boolean isPlayingBean(RecordsBean bean) {
        // Objects.equals treats two nulls as equal, so a null bean matches when no bean is loaded
        // and the player is playing.
        return Objects.equals(bean, currentBean) && mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public long getDuration() {
        if (mediaPlayer != null) {
            return mediaPlayer.getDuration();
        }
        return 0;
    }

    public void onPlaybackComplete() {
        Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public final void onStartPlayback() {
        // Nothing to do before playback starts.
    }

    /**
     * Centre-crops the video: the larger of the two view/video ratios wins and the other axis is
     * scaled up to match it. Example: view 1080x1920, video 1920x1080 gives ratios 0.5625 and
     * 1.778, so max is 1.778, the x scale is 1.778/0.5625 ≈ 3.16 and the y scale is 1; the
     * stretched frame widens back to 16:9 and its sides are cut off.
     */
    public final void applyAspectScale(double videoWidth, double videoHeight) {
        int surfaceWidth   = textureView.getWidth();
        int surfaceHeight  = textureView.getHeight();
        int centerX        = surfaceWidth / 2;
        int centerY        = surfaceHeight / 2;
        double aspectRatio = surfaceWidth / videoWidth;
        double yAspectRatio = surfaceHeight / videoHeight;
        double max = Math.max(aspectRatio, yAspectRatio);
        Matrix matrix = new Matrix();
        matrix.setScale((float)(max / aspectRatio), (float)(max / yAspectRatio), centerX, centerY);
        this.textureView.setTransform(matrix);
    }

    /**
     * After this the player cannot be reused, and onDetachedFromWindow does not call it, so the
     * owner must.
     */
    public void release() {
        mediaPlayer.stop();
        mediaPlayer.release();
    }

    public void pause() {
        if (userPaused) return;
        paused = true;
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void play() {
        if (userPaused) return;
        paused = false;
        // Calls start() only when the player is not already playing, so repeated calls do not
        // restart it or fire onStartPlayback again.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            textureView.setAlpha(1);
            onStartPlayback();
        }
    }

    public void reset() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.reset();
    }

    /**
     * Clears userPaused first, because otherwise the play() below would return without starting.
     * onPlayStarted is sent even when play() did nothing because the player was already running.
     */
    public void resume() {
        userPaused = false;
        playButton.setVisibility(GONE);
        play();
        if (stateListener != null) {
            stateListener.onPlayStarted();
        }
    }

    public void load(RecordsBean bean, int pos, boolean isLoop) {
        // The bean and position are stored before the URL check, so an empty URL still changes
        // currentBean but leaves the player and callbacks untouched.
        currentBean = bean;
        this.position = pos;
        String url = bean.getSourceUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        onStartPlayback();
        // A URL starting with either of two prefixes is rewritten by UrlHelper.convertUrl; every
        // other URL is used as given.
        if (bean.getSourceUrl().startsWith(StringDecoder.decode(""))|| bean.getSourceUrl().startsWith(StringDecoder.decode(""))) {
            url = UrlHelper.convertUrl(url);
        }
        // Returns the player to its idle state so a new data source can be set, even if a previous
        // video is loaded or playing.
        mediaPlayer.reset();
        this.looping = isLoop;
        try {
            // setLooping is called only for true; a false value does not call it.
            if (isLoop) {
                mediaPlayer.setLooping(true);
            }
            mediaPlayer.setDataSource(getContext().getApplicationContext(), Uri.parse(url));
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // When setDataSource or prepareAsync throws, onPrepared will not run, so the callback
            // is fired here instead.
            runLoadCompleteCallback();
        }
    }

    public final void runLoadCompleteCallback() {
        if (loadCompleteCallback != null) {
            loadCompleteCallback.run();
        }
    }

    public void setIsMute(boolean mute) {
        if (mute) {
            // Sets both left and right channels to 0 to mute and to 1 for full volume.
            mediaPlayer.setVolume(0, 0);
        } else {
            mediaPlayer.setVolume(1, 1);
        }
    }

    public void setLoadCompleteListener(Runnable listener) {
        loadCompleteCallback = listener;
    }

    public void setMaskVisible(boolean visible) {
        this.maskVisible = visible;
    }

    public void setOnVideoStateListener(VideoStateListener listener) {
        stateListener = listener;
    }

    public void setPauseBtnVisible(boolean visible) {
        playButton.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void onDetachedFromWindow() {
        // Only defers to the superclass; the player keeps its resources until release() is called.
        super.onDetachedFromWindow();
    }

    public interface VideoStateListener {

        void onPlayStarted();

        void onError(int i, String reason);

        void onBufferingStart(int position);

        void onBufferingEnd(int position);

        void onVideoRenderingStart(int position);

        void onAudioRenderingStart(int position);

        void onVideoRotationChanged(int position);
    }


}
