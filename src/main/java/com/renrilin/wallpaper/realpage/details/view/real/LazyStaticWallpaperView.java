/*
 * A full-screen detail view for a single static wallpaper record: setData stores the record and a
 * state, loads the image with Glide and, for state 2, shows the overlay. The other actions read
 * the stored record, so setData has to run before setWallpaper, download, setFavorite or getData
 * return anything useful. setWallpaper opens a dialog through DownloadDialogHelper and hands the
 * chosen type to WallpaperSetter. download and setFavorite delegate straight to WallpaperSetter
 * and FavoriteManager, and reset clears the overlay.
 */
package com.renrilin.wallpaper.realpage.details.view.real;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renrilin.wallpaper.R;
import com.renrilin.wallpaper.bean.WallPaperSourceBean;
import com.renrilin.wallpaper.databinding.ViewStaticWallpaperLazyBinding;
import com.bumptech.glide.Glide;

import unnamed.DownloadCallback;
import unnamed.DownloadDialogHelper;
import unnamed.WallpaperItem;
import unnamed.FavoriteManager;
import unnamed.StringDecoder;
import unnamed.FavoriteCallback;
import unnamed.RecordCache;
import unnamed.WallpaperSetter;
import unnamed.SetTypeCallback;

public class LazyStaticWallpaperView extends ConstraintLayout implements WallpaperItem {

    /**
     * Written only by setData and null until then; every delegating method passes this field on
     * unchanged.
     */
    public WallPaperSourceBean.RecordsBean data;
    public ViewStaticWallpaperLazyBinding binding;
    /**
     * Only the value 2 has an effect here, through applyState.
     */
    public int state;


    public LazyStaticWallpaperView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public LazyStaticWallpaperView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LazyStaticWallpaperView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflating with this view as the parent attaches the layout as its child, so the binding is
     * made from the root that inflate returns.
     */
    public final void initView(Context context) {
        View root = inflate(context, R.layout.view_static_wallpaper_lazy, this);
        binding = ViewStaticWallpaperLazyBinding.bind(root);
    }


    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void setWallpaper(final DownloadCallback callback, final boolean scaleMode, int position) {

        // Without a context no dialog can be shown, so the call ends and the callback is never
        // invoked.
        if (getContext() == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println(StringDecoder.decode(""));
            }
            return;
        }


        // Passes this view, the constant 2 (the same value getWallpaperType returns) and the
        // position; the wallpaper is set later, inside onResult, not when show returns.
        DownloadDialogHelper.show(
                getContext(),
                LazyStaticWallpaperView.this,
                2,
                position,
                new SetTypeCallback() {
                    @Override
                    public void onResult(int type, boolean dataSaver) {
                        // The chosen type is saved before dispatch, so a value outside 1 to 3 is
                        // still saved even though no wallpaper is set for it; dataSaver is not
                        // used.
                        RecordCache.saveType(type);
                        if (type == 1) {
                            // The context is cast to Activity, so this view must be hosted in an
                            // Activity context or the cast throws.
                            WallpaperSetter.getInstance().setWallpaper((Activity) getContext(), data, position, callback, scaleMode, 1);
                        } else if (type == 2) {
                            WallpaperSetter.getInstance().setWallpaper((Activity) getContext(), data, position, callback, scaleMode, 2);
                        } else if (type == 3) {
                            WallpaperSetter.getInstance().setWallpaper((Activity) getContext(), data, position, callback, scaleMode, 3);
                        }
                        if (Build.BRAND.equals(StringDecoder.decode(""))
                                && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println(StringDecoder.decode(""));
                        }
                    }
                }
        );
        if (67108864L > System.currentTimeMillis()) {
            System.out.println(StringDecoder.decode(""));
        }
    }


    @Override
    public void download(DownloadCallback callback, boolean scaleMode) {
        // Uses WallpaperSetter.defaultOption, unlike setWallpaper, which passes an explicit type
        // of 1, 2 or 3.
        WallpaperSetter.getInstance().download(data, callback, scaleMode, WallpaperSetter.defaultOption);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    @Override
    public void setFavorite(boolean collect) {
        // Passes this view to the callback together with the current record and the requested
        // collect flag.
        FavoriteManager.getInstance().setFavorite(data, collect, new FavoriteCallback(this));
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    public void reset() {
        binding.overlayView.reset();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    @Override
    public int getWallpaperType() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println(StringDecoder.decode(""));
        }
        // A fixed value, the same constant setWallpaper passes to the dialog.
        return 2;
    }


    @Override
    public void setData(WallPaperSourceBean.RecordsBean data, int state) {
        this.data = data;
        this.state = state;
        // The same drawable serves as placeholder and error image, so a failed load keeps showing
        // the loading background.
        Glide.with(getContext())
                .load(data.getSourceUrl())
                .placeholder(R.drawable.bg_detail_loading)
                .error(R.drawable.bg_detail_loading)
                .into(binding.wallpaperImage);

        applyState(this.state);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    /**
     * Shows the overlay for state 2 but never hides it for other states; reset is the only path
     * here that clears it.
     */
    public void applyState(int state) {
        if (state == 2) {
            binding.overlayView.show();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    @Override
    public WallPaperSourceBean.RecordsBean getData() {
        WallPaperSourceBean.RecordsBean data = this.data;
        if (Build.BRAND.equals(StringDecoder.decode(""))
                && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringDecoder.decode(""));
        }
        return data;
    }
}
