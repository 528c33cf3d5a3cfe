/*
 * Holds what is needed to open thumbnail streams: a query, an array pool, a content resolver and a
 * list of image header parsers. All are set once in the constructor. A shared default ApkInstaller
 * is also kept as a constant.
 */
package app.image;

import android.content.ContentResolver;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.List;

import app.update.ApkInstaller;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

public final class ThumbnailStreamOpener {
    public final ThumbnailQuery query;
    /**
     * 数组池
     */
    public final ArrayPool arrayPool;

    /**
     * One installer is created when this class loads and is shared by every user of the constant.
     */
    public static final ApkInstaller DEFAULT_INSTALLER = new ApkInstaller();
    public final ContentResolver resolver;
    public final List<ImageHeaderParser> parsers;

    /**
     * 构造函数
     * @param parsers 图片头解析器
     * @param query 缩略图查询
     * @param arrayPool 数组池
     * @param resolver 内容解析器
     */
    public ThumbnailStreamOpener(List<ImageHeaderParser> parsers, ThumbnailQuery query, ArrayPool arrayPool, ContentResolver resolver) {
        this.query = query;
        this.arrayPool = arrayPool;
        this.resolver = resolver;
        this.parsers = parsers;
    }
}
