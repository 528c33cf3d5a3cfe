package app.image;

import com.xuexiang.xui.R;

import app.cache.CacheStrategy;

import app.request.LoadOptions;

/**
 * 图像加载选项载体
 */
public final class ImageOptionsHolder {

    public LoadOptions options;

    /**
     * Defaults are the no-image placeholder and the standard cache strategy; options can be
     * replaced later.
     */
    public ImageOptionsHolder() {
        options = new LoadOptions()
                .placeholder(R.drawable.xui_ic_no_img)
                .cacheStrategy(CacheStrategy.STANDARD);
    }
}
