package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

/**
 * Glide 的 {@link com.bumptech.glide.load.resource.bitmap.RoundedCorners}（那个类是 final，这里转交给它）。
 */
public class RoundedCorners implements Transformation<Bitmap> {
    private final com.bumptech.glide.load.resource.bitmap.RoundedCorners corners;

    public RoundedCorners(int radius) {
        corners = new com.bumptech.glide.load.resource.bitmap.RoundedCorners(radius);
    }

    @NonNull
    @Override
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        return corners.transform(context, resource, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        corners.updateDiskCacheKey(messageDigest);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCorners && corners.equals(((RoundedCorners) o).corners);
    }

    @Override
    public int hashCode() {
        return corners.hashCode();
    }
}
