/*
 * Compresses byte arrays into gzip form and expands gzip data back into UTF-8 text, all in memory.
 * Both static methods copy data through a 4096-byte buffer between a byte-array stream and a gzip
 * stream. They report failure by returning null rather than throwing: compress prints the stack
 * trace, and decompress logs the exception message.
 */
package com.bytedance.sdk.openadsdk.core.device;

import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * GZIP 压缩和解压
 */
public class GzipUtils {

  /**
   * gzip 压缩
   */
  public static byte[] compress(byte[] bytes) {
    // Stays null if any step below throws, so callers get null instead of an exception.
    byte[] compressed = null;
    try {
      // 创建一个新的 byte 数组输入流
      ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
      // 创建一个新的 byte 数组输出流
      ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

      // 使用默认缓冲区大小创建新的输出流
      GZIPOutputStream gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);

      // 缓冲区大小
      int bufferSize = 4096;

      byte[] buffer = new byte[bufferSize];

      // 缓冲区读数据长度
      int len;

      //把数据都写入到压缩流
      while ((len = byteArrayInputStream.read(buffer, 0, bufferSize)) > 0) {
        gzipOutputStream.write(buffer, 0, len);
      }

      //关闭压缩输出流和输入流
      gzipOutputStream.close();
      // The gzip stream was closed on the line above, which finishes the deflate data and writes
      // the gzip trailer; taking the output bytes only after that keeps the result complete.
      byteArrayInputStream.close();

      //获取压缩后的 byte 数组
      compressed = byteArrayOutputStream.toByteArray();
      byteArrayOutputStream.close();

    } catch (Exception e) {
      e.printStackTrace();
    }
    return compressed;
  }

  /**
   * gzip 解压
   */
  public static String decompress(byte[] compressed) {
    // Null and empty input both return null without opening any stream.
    if (compressed == null || compressed.length == 0) {
      return null;
    }
    // 解压后的字符串
    String decompressed = null;
    // 创建一个新的 byte 数组输出流，这个输出流会将数据保存为 byte 数组
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    // 以压缩的 byte 数组作为源输入流
    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(compressed);
    // 使用默认缓冲区大小创建新的输入流
    GZIPInputStream gzipInputStream = null;
    try {
      // The constructor reads the gzip header at once, so input that is not gzip fails here and
      // falls into the catch below.
      gzipInputStream = new GZIPInputStream(byteArrayInputStream);
      //4096 byte 缓冲区，作为每次读入的缓存数组
      byte[] buffer = new byte[4096];
      int len;
      //循环读取，并将读入的数据写入到输出流
      while ((len = gzipInputStream.read(buffer)) >= 0) {
        byteArrayOutputStream.write(buffer, 0, len);
      }
      // 将字节数组转为字符串
      decompressed = new String(byteArrayOutputStream.toByteArray(), StandardCharsets.UTF_8);
    } catch (Throwable e) {
      String TAG = decrypt_string.decrypt(new int[]{34619, 92, 65, 82, 75, 27, 88, 84, 86, 75, 73, 94, 72, 72, 27, 94, 73, 73, 84, 73, 21});
      LogUtils.log(TAG, e.getMessage());
    } finally {
      try {
        byteArrayInputStream.close();
        byteArrayOutputStream.close();
        if (gzipInputStream != null) {
          gzipInputStream.close();
        }
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }
    return decompressed;
  }
}
