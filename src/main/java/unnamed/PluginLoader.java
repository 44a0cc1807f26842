/*
 * Calling Glide.get creates Glide's singleton now rather than on the first image load.
 */
package unnamed;

import android.app.Application;

import com.bumptech.glide.Glide;

/**
 * 初始化加载器：图片加载器（Glide）。
 */
public class PluginLoader {
    public static void init(Application app) {
        Glide.get(app);
    }
}
