/*
 * Adapts Glide decode options to Android's ImageDecoder. The Glide entry point casts its input to
 * an ImageDecoder.Source. It then reads the format, downsample strategy, hardware permission and
 * preferred color space from the options, and passes a header listener to the subclass's
 * decodeBitmap. When the image header is read, the listener sets the allocator, memory policy,
 * partial-image handling, target size and color space. These settings take effect only if the
 * subclass hands the listener on to ImageDecoder.
 */
package app.image;

import android.annotation.SuppressLint;
import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.util.Log;
import android.util.Size;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.PreferredColorSpace;
import com.bumptech.glide.load.ResourceDecoder;

import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.HardwareConfigState;

/**
 * 图片解码器需要告诉glide使用哪种颜色空间的格式，使用的颜色格式
 */
public abstract class ImageDecoderBase<T> implements ResourceDecoder {

    /**
     * Glide's shared HardwareConfigState decides for each request whether a hardware bitmap may be
     * used.
     */
    public final HardwareConfigState sizePolicy = HardwareConfigState.getInstance();

    @Override
    public final Resource decode(Object object, int width, int height, Options options) throws IOException {
        // The input must be an ImageDecoder.Source; any other type throws ClassCastException here.
        ImageDecoder.Source source = (ImageDecoder.Source) object;
        return decodeSource(source, width, height, options);
    }

    public final Resource<T> decodeSource(ImageDecoder.Source source, int width, int height, Options options) throws IOException {
        final DecodeFormat format = options.get(Downsampler.DECODE_FORMAT);
        final DownsampleStrategy strategy = options.get(DownsampleStrategy.OPTION);
        Option<Boolean> optionKey = Downsampler.ALLOW_HARDWARE_CONFIG;
        // The option may be absent, so a null value counts as false instead of failing when it is
        // unboxed.
        final boolean allowHardware = options.get(optionKey) != null && options.get(optionKey);
        final PreferredColorSpace colorSpace = options.get(Downsampler.PREFERRED_COLOR_SPACE);
        // The settings are applied in the header callback because only then are the source's real
        // size and color space known.
        return decodeBitmap(source, width, height,  new ImageDecoder.OnHeaderDecodedListener() {
            @SuppressLint("Override")
            @Override
            public void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
                // Hardware memory is used only when the policy allows it for the requested size
                // and the option permitted it; otherwise the bitmap goes in software memory.
                if (sizePolicy.isHardwareConfigAllowed(width, height, allowHardware, false)) {
                    decoder.setAllocator(ImageDecoder.ALLOCATOR_HARDWARE);
                } else {
                    decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
                }
                // A preference for RGB_565 maps to the low-RAM memory policy; every other format
                // keeps the decoder's default policy.
                if (format == DecodeFormat.PREFER_RGB_565) {
                    decoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
                }
                // Truncated or corrupt input makes the decode fail instead of yielding a partly
                // filled bitmap.
                decoder.setOnPartialImageListener(new PartialImageListener());
                Size size = info.getSize();
                // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, meaning the source dimension
                // is kept.
                int targetWidth = width == Integer.MIN_VALUE ? size.getWidth() : width;
                int targetHeight = height == Integer.MIN_VALUE ? size.getHeight() : height;
                // For example, a 4000x3000 source with a 1000x1000 target under a fit-centre
                // strategy gives 0.25, which rounds to a 1000x750 target size.
                float scaleFactor = strategy.getScaleFactor(size.getWidth(), size.getHeight(), targetWidth, targetHeight);
                int scaledWidth = Math.round(size.getWidth() * scaleFactor);
                int scaledHeight = Math.round(size.getHeight() * scaleFactor);

                if (Log.isLoggable("ImageDecoder", Log.VERBOSE)) {
                    Log.v("ImageDecoder", "Resizing from [" + size.getWidth() + "x" + size.getHeight() + "]" + " to" + " [" + scaledWidth
                            + "x" + scaledHeight + "]" + " scaleFactor: " + scaleFactor);
                }
                decoder.setTargetSize(scaledWidth, scaledHeight);
                // From API 28, Display P3 is chosen only when it was requested and the image
                // itself is wide-gamut; every other case decodes to sRGB.
                if (Build.VERSION.SDK_INT >= 28) {
                    decoder.setTargetColorSpace(ColorSpace.get(colorSpace == PreferredColorSpace.DISPLAY_P3
                            && info.getColorSpace() != null
                            && info.getColorSpace().isWideGamut()
                            ? ColorSpace.Named.DISPLAY_P3 : ColorSpace.Named.SRGB));
                } else if (Build.VERSION.SDK_INT >= 26) {
                    decoder.setTargetColorSpace(ColorSpace.get(ColorSpace.Named.SRGB));
                }
            }
        });
    }

    /**
     * Subclasses run the actual ImageDecoder call and wrap the result; they must pass the listener
     * along for the settings above to apply.
     */
    public abstract Resource<T> decodeBitmap(ImageDecoder.Source source, int width, int height, ImageDecoder.OnHeaderDecodedListener listener) throws IOException;


    @Override
    public final boolean handles(Object object, Options options) {
        // Every input is claimed as handled; only a non-Source input fails, with
        // ClassCastException on the cast.
        ImageDecoder.Source source = (ImageDecoder.Source) object;
        return true;
    }

}
