/*
 * Holds one Glide RequestOptions with a placeholder drawable from the XUI library and automatic
 * disk caching.
 */
package app.image;

import com.xuexiang.xui.R;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.request.RequestOptions;

/**
 * 图像加载选项载体
 */
public final class ImageOptionsHolder {

    public RequestOptions options;

    public ImageOptionsHolder() {
        options = new RequestOptions()
                .placeholder(R.drawable.xui_ic_no_img)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    }
}
