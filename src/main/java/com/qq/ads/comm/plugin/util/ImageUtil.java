/*
 * Decodes local image files into Bitmaps or animated Movies sized for a target ImageView, and also
 * offers small helpers for resource, byte-array, PNG and cache-file handling. loadImage sniffs the
 * header with isAvif and, for AVIF, calls decodeAvif. That method reads the whole file, picks a
 * downscale from computeTargetSize and calculateSampleSize, optionally resizes with scaleBitmap,
 * and releases native decoder objects in a finally block. A failed AVIF decode falls back to
 * decodeFromPath only on Android 12 or later when a stored integer flag is nonzero. Both decode
 * paths read the shared AdConfig singleton for gating and reporting, and the AVIF path reports
 * success or failure back to it. computeTargetSize uses the PluginManager context for screen-size
 * fallbacks.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.lib.media.file.FileCacheEntry;
import com.qq.e.lib.media.file.check.CacheFileChecker;
import com.tencent.libavif.AvifDecoder;
import com.tencent.libavif.AvifImage;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 统一图片加载工具，支持 AVIF、GIF 和常规格式。
 */
public class ImageUtil {

    /**
     * 目标尺寸计算结果容器。
     * 封装了目标宽、高以及是否需要缩放等信息，供 
     * {@link #computeTargetSize(ImageView, int, int)} 返回使用。
     */
    public static class TargetSize {
        /** 目标绘制宽度（像素） */
        private int width;
        /** 目标绘制高度（像素） */
        private int height;
        /** 是否需要对解码结果进行二次缩放 */
        private boolean scaleNeeded;

        /** 返回目标绘制高度 */
        public final int getHeight() {
            return height;
        }

        /** 返回目标绘制宽度 */
        public final int getWidth() {
            return width;
        }
    }

    /**
     * 计算解码采样大小，用于 BitmapFactory.Options.inSampleSize 和
     * AvifDecoder.getScaledImage() 的缩放参考。
     *
     * @param actualWidth  原始图片宽度
     * @param actualHeight 原始图片高度
     * @param desiredWidth 目标绘制宽度
     * @param desiredHeight 目标绘制高度
     * @return 采样倍数
     */
    private static int calculateSampleSize(int actualWidth, int actualHeight,
            int desiredWidth, int desiredHeight) {
        // Starts at 1, so an image that already fits inside both bounds is decoded at full size.
        int sampleSize = 1;
        if (actualWidth > desiredWidth || actualHeight > desiredHeight) {
            float widthRatio = actualWidth * 1.0f / desiredWidth;
            float heightRatio = actualHeight * 1.0f / desiredHeight;
            // Rounding lets the larger overshoot decide. For example, 4000x3000 into 1080x1920
            // gives ratios 3.70 and 1.56, which round to 4 and 2, so the sample size is 4.
            sampleSize = Math.max(Math.round(widthRatio), Math.round(heightRatio));
        }
        return sampleSize;
    }

    /**
     * 根据目标宽高计算 BitmapFactory 的采样大小。
     *
     * @param options BitmapFactory.Options 实例
     * @param width   目标宽度
     * @param height 目标高度
     * @return 采样倍数
     */
    private static int computeSampleSize(BitmapFactory.Options options, int width,
            int height) {
        // outWidth and outHeight are only meaningful after a bounds-only decode has filled them,
        // which decodeFromPath does before calling this.
        return calculateSampleSize(options.outWidth, options.outHeight, width, height);
    }

    /**
     * 从资源文件加载 Bitmap 图片。
     *
     * @param context 上下文
     * @param id      资源 ID
     * @return Bitmap 对象，加载失败返回 null
     */
    public static Bitmap loadResourceBitmap(Context context, int id) {
        // Non-positive IDs are rejected before the resources are touched. A thrown exception is
        // logged and turned into null.
        if (id <= 0) {
            return null;
        }
        try {
            return BitmapFactory.decodeResource(context.getResources(), id);
        } catch (Exception e) {
            Logger.logError(e.getMessage(), e);
        }
        return null;
    }

    /**
     * 将 Bitmap 缩放到指定的绘制尺寸。
     * <p>当原图尺寸等于目标尺寸时直接返回原图，避免不必要的内存分配。
     *
     * @param bitmap 待缩放的 Bitmap
     * @param width  目标绘制宽度
     * @param height 目标绘制高度
     * @return 缩放后的 Bitmap
     */
    private static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // A zero target dimension means no resize, and the input is returned unchanged, including
        // null.
        if (bitmap == null || width == 0 || height == 0) {
            return bitmap;
        }
        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();
        // When the size already matches, no copy is allocated.
        if (srcWidth == width && height == srcHeight) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        // X and Y are scaled independently, so the aspect ratio is kept only when the target was
        // derived from it. For example, 1200x800 to 600x400 uses 0.5 on both axes.
        matrix.postScale((float) width / srcWidth, (float) height / srcHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, srcWidth, srcHeight, matrix, true);
    }

    /**
     * 解码 AVIF 格式图片。
     * <p>仅在 AVIF 解码开启（AdConfig.isAvifEnabled）且未被暂停
     * （AdConfig.isAvifSuspended）时尝试解码。
     * 解码结束后回收解码器资源，成功时按配置上报解码耗时。
     *
     * @param file 待解码的文件
     * @param view 目标 ImageView，用于计算目标尺寸
     * @return 解码后的 Bitmap；不适用或失败时返回 null
     */
    private static Bitmap decodeAvif(File file, ImageView view) {
        // Built before the gate because both failure branches below prefix their log line with it.
        String errorPrefix = decrypt_string.decrypt(new int[] { 14328, 156, 157, 155, 151, 156, 157, 216, 158, 153, 145, 148, 157, 156, 216 });
        // 仅在 AVIF 解码开启且未被暂停时尝试
        if (AdConfig.getInstance().isAvifEnabled() && !AdConfig.getInstance().isAvifSuspended()) {
            String logTag = decrypt_string.decrypt(new int[] { 20374, 241, 242, 226, 201, 226, 247, 241, 201, 247, 224, 255, 240 });
            Logger.logWithTag(logTag, decrypt_string.decrypt(new int[] { 25627, 104, 111, 122, 105, 111, 59, 127, 126, 120, 116, 127, 126 }));
            // The timer starts before the file is read, so the reported time covers reading plus
            // decoding.
            long startTimeMillis = System.currentTimeMillis();
            // Declared outside the try so the finally block can release whatever was created, on
            // every exit path.
            AvifDecoder decoder = null;
            AvifImage result = null;
            try {
                try {
                    // The whole file is loaded into memory. An IOException from reading lands in
                    // the catch below.
                    decoder = AvifDecoder.fromByteArray(readFileBytes(file));
                    // 解析首帧
                    if (decoder.nextImage() != 0) {
                        // A nonzero result from nextImage is treated as failure. The decoder
                        // diagnostic is logged, and AdConfig is told of the failure before
                        // returning null.
                        Logger.logWithTag(logTag, errorPrefix + decoder.getDiag());
                        AdConfig.getInstance().onAvifDecodeFailed();
                        return null;
                    }
                    // 计算目标尺寸与采样倍数
                    int imageWidth = decoder.getWidth();
                    int imageHeight = decoder.getHeight();
                    TargetSize size = computeTargetSize(view, imageWidth, imageHeight);
                    // The desired size comes from the view, or from the screen when the view gives
                    // none, so the divisor below is derived from real bounds.
                    int sampleSize = calculateSampleSize(imageWidth, imageHeight, size.width, size.height);
                    // Keeps the divisor at least 1 for the integer divisions that follow.
                    if (sampleSize < 1) {
                        sampleSize = 1;
                    }
                    // 生成图片
                    AvifImage scaledImage = decoder.getScaledImage(imageWidth / sampleSize, imageHeight / sampleSize);
                    // Stored before getBitmap so the finally block destroys it even if the
                    // conversion throws.
                    result = scaledImage;
                    Bitmap bitmap = scaledImage.getBitmap(true);
                    // 按需缩放·调整高宽
                    if (size.scaleNeeded) {
                        // Resizes exactly to the aspect-derived target that computeTargetSize
                        // marked as needing it.
                        bitmap = scaleBitmap(bitmap, size.width, size.height);
                    }
                    // 上报解码耗时
                    if (bitmap != null && AdConfig.getInstance().isAvifReportEnabled()) {
                        long elapsedMillis = System.currentTimeMillis() - startTimeMillis;
                        // Capping at 1000 ms keeps the reported value within 0 to 100 after the
                        // division below.
                        if (elapsedMillis > 1000L) {
                            elapsedMillis = 1000;
                        }
                        // For example, 357 ms is reported as 35. This path passes 3 as the third
                        // argument, while decodeFromPath passes 2.
                        ReportManager.report(9130066, null, Integer.valueOf(3), Integer.valueOf((int) (elapsedMillis / 10)), null);
                    }
                    String success = decrypt_string.decrypt(new int[] { 16042, 206, 207, 201, 197, 206, 207, 138, 217, 223, 201, 201, 207, 217, 217 });
                    Logger.logWithTag(logTag, success);
                    // The success callback is reached only after a bitmap was produced and any
                    // report was sent.
                    AdConfig.getInstance().onAvifDecodeSuccess();
                    return bitmap;
                } catch (Exception e) {
                    // Any exception, including a file read error, is logged and counted as a
                    // failure. Returning null lets loadImage decide whether to fall back.
                    Logger.logWithTag(logTag, errorPrefix + e);
                    AdConfig.getInstance().onAvifDecodeFailed();
                    return null;
                }
            } finally { 
                if (decoder != null) {
                    // Runs for every return inside the try, including the early failure return, so
                    // the decoder is always reset and destroyed once created.
                    decoder.reset();
                    decoder.destroy();
                }
                if (result != null) {
                    // The scaled image is released only if getScaledImage succeeded and assigned
                    // it.
                    result.destroy();
                }
            }
        }
        // When the gate is closed, null is returned without logging or notifying AdConfig.
        return null;
    }

    /**
     * 统一图片加载入口，支持 AVIF 与常规图片格式。
     * <p>当 {@code avif} 为 true 或文件实际为 AVIF 格式时走 AVIF 解码路径；
     * AVIF 解码失败时，仅在 Android 12 及以上且开关开启时降级到常规路径，
     * 否则返回 null。非 AVIF 文件直接按常规格式解码。
     *
     * @param file  待加载的文件
     * @param image 目标 ImageView，用于计算缩放尺寸
     * @param avif  是否为 AVIF 格式（调用方已知的快速判断标志）
     * @return 解码后的 Bitmap
     */
    public static Bitmap loadImage(File file, ImageView image, boolean avif) {
        // A true flag short-circuits, so isAvif does not read the header in that case.
        if (avif || isAvif(file)) {
            String errorLog = decrypt_string.decrypt(new int[] { 45276, 187, 184, 168, 131, 168, 189, 187, 131, 189, 170, 181, 186 });
            Logger.logWithTag(errorLog, decrypt_string.decrypt(new int[] { 19716, 98, 109, 104, 97, 36, 109, 119, 36, 101, 114, 109, 98 }));
            Bitmap avifBitmap = decodeAvif(file, image);
            if (avifBitmap != null) {
                return avifBitmap;
            }
            // Returns null when running below API 31 (Android 12) or when the stored integer,
            // defaulting to 0, is 0. Only when both checks pass does the same file go on to the
            // regular decoder.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || PluginManager.getInstance().getStateStore()
                                        .getInt(decrypt_string.decrypt(new int[] { 61232, 81, 69, 67, 92 }), 0) == 0) {
                return null;
            }
        }
        // Non-AVIF files come straight here.
        return decodeFromPath(file.getAbsolutePath(), image);
    }

    /**
     * 根据文件路径解码 Bitmap（普通格式）。
     * <p>优先使用 {@code inJustDecodeBounds} 只读取图片尺寸，
     * 然后计算合适的 inSampleSize 再进行实际解码。
     *
     * @param path  文件路径
     * @param image 目标 ImageView，用于计算缩放尺寸
     * @return 解码后的 Bitmap
     */
    private static Bitmap decodeFromPath(String path, ImageView image) {
        long startTimeMillis = System.currentTimeMillis();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 先只解析图片尺寸
        options.inJustDecodeBounds = true;
        // The same options object is reused for the real decode, so RGB_565 (two bytes per pixel,
        // no alpha) also applies to the final bitmap.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // In bounds mode this returns no bitmap and only fills outWidth and outHeight. If they are
        // not positive, computeTargetSize skips its aspect fitting.
        BitmapFactory.decodeFile(path, options);
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        TargetSize size = computeTargetSize(image, imageWidth, imageHeight);
        // The platform rounds inSampleSize down to a power of two, so a computed 3 decodes like 2.
        // The optional scaleBitmap step then reaches the exact target.
        options.inSampleSize = computeSampleSize(options, size.width, size.height);
        // Must be reset, or the second decode would also return only bounds and no bitmap.
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (size.scaleNeeded) {
            bitmap = scaleBitmap(bitmap, size.width, size.height);
        }
        // Gated by a different flag than the AVIF report. The time is capped and bucketed the same
        // way.
        if (bitmap != null && AdConfig.getInstance().isDecodeReportEnabled()) {
            long elapsedMillis = System.currentTimeMillis() - startTimeMillis;
            if (elapsedMillis > 1000) {
                elapsedMillis = 1000;
            }
            ReportManager.report(9130066, null, Integer.valueOf(2), Integer.valueOf((int) (elapsedMillis / 10)), null);
        }
        return bitmap;
    }

    /**
     * 从字节数组解码 Bitmap。
     *
     * @param b 图片字节数组
     * @return 解码后的 Bitmap，解码失败返回 null
     */
    public static Bitmap decodeBytes(byte[] b) {
        // Null and empty arrays return null before any decode is attempted.
        if (b == null) {
            return null;
        }
        int size = b.length;
        if (size <= 0) {
            return null;
        }
        try {
            // BitmapFactory returns null for undecodable data rather than throwing. The catch
            // covers thrown exceptions only.
            return BitmapFactory.decodeByteArray(b, 0, size);
        } catch (Exception e) {
            Logger.logError(e.getMessage(), e);
            return null;
        }
    }

    /**
     * 根据 ImageView 的 LayoutParams 和屏幕尺寸计算目标绘制尺寸。
     * <p>尺寸决策逻辑：</p>
     * <ul>
     *     <li>若 ImageView 自身已有有效尺寸则使用</li>
     *     <li>若 LayoutParams 中定义了固定宽高则使用</li>
     *     <li>支持仅指定宽度或仅指定高度，另一个维度按原始宽高比自动计算</li>
     *     <li>仍无有效尺寸时使用屏幕尺寸</li>
     * </ul>
     *
     * @param image     目标 ImageView，可为 null
     * @param rawWidth  原始图片宽度
     * @param rawHeight 原始图片高度
     * @return 计算好的目标尺寸
     */
    public static TargetSize computeTargetSize(ImageView image, int rawWidth, int rawHeight) {
        // scaleNeeded stays false unless one of the wrap-content branches below sets it.
        TargetSize targetSize = new TargetSize();
        int w = 0;
        int h = 0;
        if (null != image) {
            // A view that has not been laid out yet reports 0 here, which is why the layout params
            // are consulted next.
            w = image.getWidth();
            h = image.getHeight();
            ViewGroup.LayoutParams params = image.getLayoutParams();
            if (null != params) {
                // Layout values are used only when the measured size is not positive and the param
                // is positive, so MATCH_PARENT (-1) and WRAP_CONTENT (-2) are skipped.
                if (w <= 0 && params.width > 0) {
                    w = params.width;
                }
                if (h <= 0 && params.height > 0) {
                    h = params.height;
                }
                // Both raw dimensions must be positive because each branch divides by one of them.
                if (rawWidth > 0 && rawHeight > 0) {
                    // Handles a known width with a wrap-content height. For example, a 1200x800
                    // image in width 600 gives h = round(800*600/1200) = 400, and scaleNeeded is
                    // true because 1200 > 600.
                    if (w > 0 && params.width != -2 && params.height == -2) {
                        h = Math.round((float) (rawHeight * w) / rawWidth);
                        targetSize.scaleNeeded = rawWidth > w;
                    } else if (h > 0 && params.height != -2 && params.width == -2) {
                        w = Math.round((float) (rawWidth * h) / rawHeight);
                        targetSize.scaleNeeded = rawHeight > h;
                    }
                }
            }
        }
        // Each dimension that is still not positive is replaced independently by the screen's, so
        // a null view yields the full screen size.
        Context ctx = PluginManager.getInstance().getContext();
        if (w <= 0) {
            w = DensityUtil.getScreenWidth(ctx);
        }
        if (h <= 0) {
            h = DensityUtil.getScreenHeight(ctx);
        }
        targetSize.width = w;
        targetSize.height = h;
        return targetSize;
    }

    /**
     * 检查缓存文件是否有效。
     * <p>用于判断已下载的图片缓存是否可用，如果有效则返回对应的
     * {@link FileCacheEntry}，否则返回 null。
     *
     * @param cacheFile 缓存文件
     * @param s         创建缓存条目时使用的附加参数
     * @return 有效的缓存条目；无效时返回 null
     */
    public static FileCacheEntry getCachedFile(File cacheFile, String s) {
        FileCacheEntry entry = null;
        // Short-circuit order means a null file is never checked for existence or validity. Null
        // is returned unless all three checks pass.
        if (cacheFile != null && cacheFile.exists() && CacheFileChecker.isValid(cacheFile)) {
            entry = FileCacheEntry.fromFile(cacheFile, s);
        }
        return entry;
    }

    /**
     * 将 Bitmap 压缩为 PNG 格式字节数组。
     * <p>压缩完成后可选择回收 Bitmap 内存。
     *
     * @param bitmap           待压缩的 Bitmap
     * @param recycleAfterUse  压缩后是否立即回收 Bitmap
     * @return PNG 格式字节数组
     */
    public static byte[] toPngBytes(Bitmap bitmap, boolean recycleAfterUse) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 is ignored by the encoder.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        if (recycleAfterUse) {
            // Recycling happens after compress has written the pixels, so a caller passing true
            // must not use the bitmap afterwards.
            bitmap.recycle();
        }
        byte[] pngBytes = outputStream.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect, so the bytes taken above stay valid.
            outputStream.close();
        } catch (Exception e) {
            Logger.logError(e.getMessage(), e);
        }
        return pngBytes;
    }

    /**
     * 从文件读取所有字节。
     * <p>用 16KB 缓冲区循环读取文件内容。
     *
     * @param file 待读取的文件
     * @return 文件完整字节数组
     * @throws IOException 文件读取异常
     */
    private static byte[] readFileBytes(File file) throws IOException {
        // The input stream is closed in the finally block on all paths. Read exceptions propagate
        // to the caller, which in decodeAvif is caught and logged.
        BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(file));
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[16384];
            while (true) {
                int readCount = inputStream.read(buffer);
                // Only -1 marks end of stream. Each read appends up to 16384 bytes.
                if (readCount == -1) {
                    outputStream.close();
                    return outputStream.toByteArray();
                }
                outputStream.write(buffer, 0, readCount);
            }
        } finally {
            inputStream.close();
        }
    }

    /**
     * 使用默认策略加载图片。
     * <p>不传 avif 标志，由方法内部自行判定格式。
     *
     * @param file  待加载的文件
     * @param image 目标 ImageView，用于计算缩放尺寸
     * @return 解码后的 Bitmap
     */
    public static Bitmap loadImageDefault(File file, ImageView image) {
        // Passing false makes loadImage sniff the header with isAvif.
        return loadImage(file, image, false);
    }

    /**
     * 解码 GIF 动画。
     * <p>通过 {@link Movie#decodeByteArray(byte[], int, int)} 创建 Movie 对象。
     *
     * @param file GIF 文件
     * @return Movie 对象；文件不是 GIF、解码失败或宽高为 0 时返回 null
     */
    public static Movie decodeGif(File file) {
        // The elapsed time logged later covers the GIF check, the file read and the decode.
        long startTimestamp = System.currentTimeMillis();
        Movie movie = null;
        // Non-GIF files return null without reading the body.
        if (isGif(file)) {
            ByteArrayOutputStream outputStream = null;
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
                outputStream = new ByteArrayOutputStream(1024);
                byte[] bytes = new byte[1024];
                while (true) {
                    int read = inputStream.read(bytes);
                    // A read of zero or less ends the loop. With a non-empty buffer, read only
                    // returns -1 at end of stream.
                    if (read <= 0) {
                        break;
                    }
                    outputStream.write(bytes, 0, read);
                }
                outputStream.flush();
                byte[] byteArray = outputStream.toByteArray();
                // Movie.decodeByteArray may return null for data it cannot parse, and the log and
                // dimension check below are then skipped.
                movie = Movie.decodeByteArray(byteArray, 0, byteArray.length);
            } catch (Throwable th) {
                // Catching Throwable also absorbs errors such as running out of memory on a large
                // file, leaving movie null.
                Logger.logError(decrypt_string.decrypt(new int[] { 1245, 185, 184, 190, 178, 185, 184, 253, 176, 178, 171, 180, 184, 253, 187, 188, 180, 177, 184, 185, 231, 253 }) + th.getMessage(), th);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        Logger.logError(e.getMessage(), e);
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Exception e) {
                        Logger.logError(e.getMessage(), e);
                    }
                }
            }
            if (movie != null) {
                long currentTimeMillis = System.currentTimeMillis();
                // Converts the file size to kilobytes for the log. For example, 2048 bytes is
                // logged as 2.0.
                float length = file.length() / 1024.0f;
                int width = movie.width();
                int height = movie.height();
                Logger.logFormat(String.format(decrypt_string.decrypt(new int[] { 61798, 71, 61, 67, 72, 84, 0, 45, 36, 74, 70, 67, 2, 76, 67, 2, 74, 70, 10, 3, 8, 91, 67, 2, 11, 21, 74, 70, 5, 9, 21, 18, 91, 67, 2, 11, 21, 59, 78, 67, 21, 79 }),
                        new Object[] { Float.valueOf(length), Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(movie.duration()), Long.valueOf(currentTimeMillis - startTimestamp), file.getAbsoluteFile() }), new Object[0]);
                // A decoded movie with a zero width or height is discarded, and null is returned.
                if (width == 0 || height == 0) {
                    Logger.log(decrypt_string.decrypt(new int[] { 24825, 144, 151, 143, 152, 149, 144, 157, 217, 158, 144, 159, 217, 142, 144, 157, 141, 145, 217, 150, 139, 217, 145, 156, 144, 158, 145, 141, 213, 217, 142, 217, 196, 217 }) + width + decrypt_string.decrypt(new int[] { 22538, 38, 42, 98, 42, 55, 42 }) + height);
                    return null;
                }
            }
        }
        return movie;
    }

    /**
     * 判断文件是否为 AVIF 格式。
     * <p>AVIF 格式头特征：第 4~7 字节为 "ftyp"，第 8~11 字节为品牌标识 "avif"。
     *
     * @param file 待检测的文件
     * @return true 表示是 AVIF 格式，false 表示不是或文件无效
     */
    public static boolean isAvif(File file) {
        String msg;
        // Null and missing files are logged and give false without any read.
        if (file == null) {
            msg = decrypt_string.decrypt(new int[] { 11955, 218, 222, 210, 212, 214, 147, 213, 218, 223, 214, 147, 218, 192, 147, 221, 198, 223, 223 });
        } else if (!file.exists()) {
            msg = file.getAbsolutePath() + decrypt_string.decrypt(new int[] { 1298, 50, 124, 125, 102, 50, 119, 106, 123, 97, 102 });
        } else {
            // Files shorter than 12 bytes skip the read and fall through to the size message
            // below.
            if (file.length() >= 12) {
                FileInputStream fis = null;
                try {
                    try {
                        fis = new FileInputStream(file);
                        // Bytes 0 to 3 hold the first box's size and are not checked. The major
                        // brand must be exactly the lowercase avif, and compatible brands later in
                        // the box are not examined.
                        byte[] data = new byte[12];
                        // A single read may return fewer bytes than requested, and a short read is
                        // treated as not AVIF.
                        int readBytes = fis.read(data);
                        if (readBytes < 12) {
                            Logger.log(file.getAbsolutePath() + decrypt_string.decrypt(new int[] { 6683, 59, 116, 117, 119, 98, 59, 105, 126, 122, 127, 59 }) + readBytes
                                    + decrypt_string.decrypt(new int[] { 23534, 206, 140, 151, 154, 139, 157, 207 }));
                            return false;
                        }
                        // 校验文件头
                        return data[4] == 'f' && data[5] == 't' && data[6] == 'y' && data[7] == 'p' && data[8] == 'a' && data[9] == 'v' && data[10] == 'i' && data[11] == 'f';
                    } catch (Exception e) {
                        Logger.logError(e.getMessage(), e);
                        return false;
                    }
                } finally {
                    // Closed in the finally block, so the stream is released after a successful
                    // return too.
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (Exception e) {
                            Logger.logError(e.getMessage(), e);
                        }
                    }
                }
            }
            // Reached only for an existing file shorter than 12 bytes. Every completed header
            // check returns from inside the try.
            msg = file.getAbsolutePath() + decrypt_string.decrypt(new int[] { 65305, 57, 106, 112, 99, 124, 57, 109, 118, 118, 57, 106, 113, 118, 107, 109, 53, 57, 117, 124, 119, 57, 36, 57 }) + file.length();
        }
        // Logs whichever reason was chosen for the null, missing or too-short case before
        // returning false.
        Logger.log(msg);
        return false;
    }

    /**
     * 判断文件是否为 GIF 格式。
     * <p>GIF89a/GIF87a 头特征：前 6 字节为 "GIF89a" 或 "GIF87a"。
     *
     * @param file 待检测的文件
     * @return true 表示是 GIF 格式，false 表示不是或文件无效
     */
    public static boolean isGif(File file) {
        String msg;
        if (file == null) {
            msg = decrypt_string.decrypt(new int[] { 57083, 146, 150, 154, 156, 158, 219, 157, 146, 151, 158, 219, 146, 136, 219, 149, 142, 151, 151 });
        } else if (!file.exists()) {
            msg = file.getAbsolutePath() + decrypt_string.decrypt(new int[] { 45454, 174, 224, 225, 250, 174, 235, 246, 231, 253, 250 });
        } else {
            // Files shorter than 6 bytes skip the read and fall through to the size message below.
            if (file.length() >= 6) {
                FileInputStream fis = null;
                try {
                    try {
                        fis = new FileInputStream(file);
                        // Byte 3 must be '8' and byte 4 must be '7' or '9', so both GIF87a and
                        // GIF89a headers pass, matched case-sensitively.
                        byte[] data = new byte[6];
                        // A short read is logged with the actual count and treated as not a GIF.
                        int readBytes = fis.read(data);
                        if (readBytes < 6) {
                            Logger.log(file.getAbsolutePath() + decrypt_string.decrypt(new int[] { 57969, 81, 30, 31, 29, 8, 81, 3, 20, 16, 21, 81 }) + readBytes
                                    + decrypt_string.decrypt(new int[] { 59557, 133, 199, 220, 209, 192, 214, 132 }));
                            return false;
                        }
                        // 校验文件头
                        return data[0] == 'G' && data[1] == 'I' && data[2] == 'F' && data[3] == '8' && (data[4] == '7' || data[4] == '9') && data[5] == 'a';
                    } catch (Exception e) {
                        Logger.logError(e.getMessage(), e);
                        return false;
                    }
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (Exception e) {
                            Logger.logError(e.getMessage(), e);
                        }
                    }
                }
            }
            // Reached only for an existing file shorter than 6 bytes. Every completed header check
            // returns from inside the try.
            msg = file.getAbsolutePath() + decrypt_string.decrypt(new int[] { 12963, 131, 208, 202, 217, 198, 131, 215, 204, 204, 131, 208, 203, 204, 209, 215, 143, 131, 207, 198, 205, 131, 158, 131 }) + file.length();
        }
        // Every null, missing or too-short case is logged once before false is returned.
        Logger.log(msg);
        return false;
    }
}
