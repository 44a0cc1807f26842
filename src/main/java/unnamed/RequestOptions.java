package unnamed;

/**
 * Glide 的 {@link com.bumptech.glide.request.RequestOptions}。
 */
public class RequestOptions extends com.bumptech.glide.request.RequestOptions {
}
