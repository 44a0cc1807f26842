package tv.danmaku.ijk.media.player;

/**
 * Stand-in for ijkplayer's listener-holding base player (not served); see {@link IjkMediaPlayer}.
 */
public abstract class AbstractMediaPlayer implements IMediaPlayer {
    protected OnPreparedListener onPreparedListener;
    protected OnCompletionListener onCompletionListener;
    protected OnVideoSizeChangedListener onVideoSizeChangedListener;
    protected OnErrorListener onErrorListener;
    protected OnInfoListener onInfoListener;

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }
}
