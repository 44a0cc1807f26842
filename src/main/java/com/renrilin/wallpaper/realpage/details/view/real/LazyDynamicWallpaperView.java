/*
 * Shows one video wallpaper as a page item through WallpaperItem. setData stores the record, shows
 * its small cover image via Glide and applies the play state. attachVideoView then places a given
 * VideoPlayView in videoContainer under a playerIndex. Player callbacks change loadingView and
 * coverImage only when their index matches this view's playerIndex, so events from other players
 * are ignored. Download and set-wallpaper go through the WallpaperSetter singleton, and favorites
 * go through FavoriteManager. setData must come before getData, playVideoAt, download, reset or
 * setFavorite. attachVideoView must come before playVideoAt.
 */
package com.renrilin.wallpaper.realpage.details.view.real;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renrilin.wallpaper.R;
import com.renrilin.wallpaper.bean.WallPaperSourceBean;
import com.renrilin.wallpaper.databinding.ViewDynamicWallpaperLazyBinding;
import com.renrilin.wallpaper.realpage.details.view.VideoPlayView;
import com.bumptech.glide.Glide;

import unnamed.DownloadCallback;
import unnamed.DownloadDialogHelper;
import unnamed.WallpaperItem;
import unnamed.FavoriteManager;
import unnamed.StringDecoder;
import unnamed.FavoriteCallback;
import unnamed.ToastUtil;
import unnamed.RecordCache;
import unnamed.WallpaperSetter;
import unnamed.SetTypeCallback;

public class LazyDynamicWallpaperView extends ConstraintLayout implements WallpaperItem {
  public ViewDynamicWallpaperLazyBinding binding;
  public WallPaperSourceBean.RecordsBean wallpaperData;
  /**
   * State passed to setData; onPlayStateChanged treats 2 as the state that hides buttons.
   */
  public int state = 0;
  /**
   * Compared with the index in each player callback to filter out events meant for other players.
   */
  public int playerIndex = 0;
  public VideoPlayView videoPlayView;

  public LazyDynamicWallpaperView(@NonNull Context context) {
    super(context);
    initBinding(context);
  }

  public LazyDynamicWallpaperView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initBinding(context);
  }

  public LazyDynamicWallpaperView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initBinding(context);
  }

  public final void initBinding(Context context) {
    binding = ViewDynamicWallpaperLazyBinding.bind(ViewGroup.inflate(context,
        R.layout.view_dynamic_wallpaper_lazy, this));
  }

  @Override
  public void setData(WallPaperSourceBean.RecordsBean data, int state) {
    this.wallpaperData = data;
    this.state = state;

    // The cover is shown again on every bind so that it covers the video area until
    // onVideoRenderingStart or onBufferingEnd hides it.
    binding.coverImage.setVisibility(View.VISIBLE);
    Glide.with(getContext())
        .load(data.getSourceUrlSmall())
        .into(binding.coverImage);
    onPlayStateChanged(state);
    if (Build.BRAND.equals(StringDecoder.decode(""))
        && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println(StringDecoder.decode(""));
    }
  }

  public void attachVideoView(VideoPlayView videoPlayView, int playerIndex) {
    this.playerIndex = playerIndex;
    this.videoPlayView = videoPlayView;
    // The spinner stays up until buffering ends, the rotation changes or an error is reported.
    binding.loadingView.setVisibility(View.VISIBLE);
    videoPlayView.setOnVideoStateListener(new VideoPlayView.VideoStateListener() {
      @Override
      public void onPlayStarted() {
        StringDecoder.decode("");
        StringDecoder.decode("");
        if (Build.BRAND.equals(StringDecoder.decode(""))
            && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
          System.out.println(StringDecoder.decode(""));
        }
      }

      @Override
      public void onError(int errorCode, String errorMessage) {
        StringDecoder.decode("");
        // Unlike the other callbacks, the error hides the spinner without checking playerIndex.
        String message = StringDecoder.decode("") + errorCode;
        ToastUtil.show(errorMessage + StringDecoder.decode("") + errorCode);
        binding.loadingView.setVisibility(View.GONE);
        for (int i = 0; i < 10; i++) {}
      }

      @Override
      public void onBufferingStart(int playerIndex) {
        StringDecoder.decode("");
        StringDecoder.decode("");
        if (playerIndex == LazyDynamicWallpaperView.this.playerIndex) {
          binding.loadingView.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < 10; i++) {}
      }

      @Override
      public void onBufferingEnd(int playerIndex) {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        String message = StringDecoder.decode("") + playerIndex
            + StringDecoder.decode("") + LazyDynamicWallpaperView.this.playerIndex;
        // Once buffering ends for this player, both the cover and the spinner are removed.
        if (playerIndex == LazyDynamicWallpaperView.this.playerIndex) {
          binding.coverImage.setVisibility(View.GONE);
          binding.loadingView.setVisibility(View.GONE);
        }
        for (int i = 0; i < 10; i++) {}
      }

      @Override
      public void onAudioRenderingStart(int playerIndex) {
        StringDecoder.decode("");
        StringDecoder.decode("");
        if (playerIndex == LazyDynamicWallpaperView.this.playerIndex) {
          binding.loadingView.setVisibility(View.VISIBLE);
        }
        if (Math.floorDiv(12, 10) < 0) {
          System.out.println(StringDecoder.decode(""));
        }
      }

      @Override
      public void onVideoRenderingStart(int playerIndex) {
        StringDecoder.decode("");
        StringDecoder.decode("");
        if (playerIndex == LazyDynamicWallpaperView.this.playerIndex) {
          binding.coverImage.setVisibility(View.GONE);
        }
        if (67108864L > System.currentTimeMillis()) {
          System.out.println(StringDecoder.decode(""));
        }
      }

      @Override
      public void onVideoRotationChanged(int playerIndex) {
        StringDecoder.decode("");
        StringDecoder.decode("");
        if (playerIndex == LazyDynamicWallpaperView.this.playerIndex) {
          binding.loadingView.setVisibility(View.GONE);
        }
        if (Build.BRAND.equals(StringDecoder.decode(""))
            && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
          System.out.println(StringDecoder.decode(""));
        }
      }
    });
    // Added after the state listener is set, so callbacks from this view are already handled.
    this.binding.videoContainer.addView(videoPlayView);

    // Loading from playVideoAt leads straight to playback, because completion calls resume.
    videoPlayView.setLoadCompleteListener(new Runnable() {
      @Override
      public void run() {
        videoPlayView.resume();
        if (67108864L > System.currentTimeMillis()) {
          System.out.println(StringDecoder.decode(""));
        }
      }
    });
    for (int i = 0; i < 10; i++) {}
  }

  public void playVideoAt(int currentPosition, boolean isVisible) {
    // Needs attachVideoView to have run first, because this method has no null check, unlike
    // playVideo and pauseVideo.
    videoPlayView.load(getData(), currentPosition, isVisible);
    if (Math.floorDiv(12, 10) < 0) {
      System.out.println(StringDecoder.decode(""));
    }
  }

  public VideoPlayView getVideoPlayView() {
    VideoPlayView view = videoPlayView;
    if (67108864L > System.currentTimeMillis()) {
      System.out.println(StringDecoder.decode(""));
    }
    return view;
  }

  @Override
  public WallPaperSourceBean.RecordsBean getData() {
    WallPaperSourceBean.RecordsBean data = wallpaperData;
    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println(StringDecoder.decode(""));
    }
    return data;
  }

  @Override
  public int getWallpaperType() {
    if (Math.floorDiv(12, 10) < 0) {
      System.out.println(StringDecoder.decode(""));
    }
    // The same value 1 is passed to DownloadDialogHelper.show in setWallpaper.
    return 1;
  }

  @Override
  public void download(DownloadCallback callback, boolean useProgressDialog) {
    WallpaperSetter.getInstance().download(wallpaperData, callback, useProgressDialog, WallpaperSetter.defaultOption);
    if (Math.floorDiv(12, 10) < 0) {
      System.out.println(StringDecoder.decode(""));
    }
  }

  /**
   * Puts the view back to its bound look by showing the cover again and leaving the control
   * panel's preview mode.
   */
  @Override
  public void reset() {
    if (getContext() != null) {
      binding.coverImage.setVisibility(View.VISIBLE);
      Glide.with(getContext())
          .load(wallpaperData.getSourceUrlSmall())
          .into(binding.coverImage);
      binding.controlView.resetControls();
    }
    for (int i = 0; i < 10; i++) {}
  }

  @Override
  public void setFavorite(boolean isFavorite) {
    // The callback gets this view so that the result can refer back to this item.
    FavoriteManager.getInstance().setFavorite(wallpaperData, isFavorite, new FavoriteCallback(this));
    if (Math.floorDiv(12, 10) < 0) {
      System.out.println(StringDecoder.decode(""));
    }
  }

  @Override
  public void setWallpaper(DownloadCallback callback, boolean isSetWallpaper, int rightDirect) {
    if (getContext() == null) {
      if (Build.BRAND.equals(StringDecoder.decode(""))
          && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
        System.out.println(StringDecoder.decode(""));
      }
      return;
    }
    // The dialog's chosen type is stored in RecordCache, and then the file is downloaded and set.
    // The cast needs the view's context to be an Activity.
    DownloadDialogHelper.show(getContext(), this, 1,
        rightDirect, new SetTypeCallback() {
          @Override
          public void onResult(int type, boolean isRecommend) {
            RecordCache.saveType(type);
            WallpaperSetter.getInstance()
                .downloadAndSet((Activity) getContext(), wallpaperData, true, rightDirect, callback, isSetWallpaper,
                    type == 1 ? 1 : (type == 2 ? 2 : (type == 3 ? 3 : -1)));
            if (67108864L > System.currentTimeMillis()) {
              System.out.println(StringDecoder.decode(""));
            }
          }
        });
    if (67108864L > System.currentTimeMillis()) {
      System.out.println(StringDecoder.decode(""));
    }
  }

  public void playVideo() {
    if (videoPlayView != null) videoPlayView.play();
    if (67108864L > System.currentTimeMillis()) {
      System.out.println(StringDecoder.decode(""));
    }
  }

  public void pauseVideo() {
    if (videoPlayView != null) videoPlayView.pause();
    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println(StringDecoder.decode(""));
    }
  }

  public void onPlayStateChanged(int playState) {
    // Only state 2 changes anything, and it hides the control panel's favorite and download
    // buttons. Other states leave them as they are.
    if (playState == 2) {
      binding.controlView.hideButtons();
    }
    if (Build.BRAND.equals(StringDecoder.decode(""))
        && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println(StringDecoder.decode(""));
    }
  }
}
