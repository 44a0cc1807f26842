package unnamed;

/**
 * Glide 的 {@link com.bumptech.glide.load.resource.bitmap.CenterCrop}。
 */
public class CenterCrop extends com.bumptech.glide.load.resource.bitmap.CenterCrop {
}
