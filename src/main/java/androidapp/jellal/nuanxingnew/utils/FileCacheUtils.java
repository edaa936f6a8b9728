/*
 * Measures, clears and formats the size of cache directories using recursive walks over
 * File.listFiles.
 */
package androidapp.jellal.nuanxingnew.utils;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小统计与清除
 */
public class FileCacheUtils {

    /**
     * 文件夹大小(字节), 不存在为 0
     */
    public static long getFolderSize(File file) {
        long size = 0;
        if (file == null || !file.exists()) {
            return 0;
        }
        // The recursion sums the length of every nested file, so directories count only through
        // what they contain.
        File[] fileList = file.listFiles();
        // listFiles returns null for a plain file, so passing a file yields its own length.
        if (fileList == null) {
            return file.length();
        }
        for (File f : fileList) {
            if (f.isDirectory()) {
                size = size + getFolderSize(f);
            } else {
                size = size + f.length();
            }
        }
        return size;
    }

    /**
     * 删除目录下的所有内容(目录本身保留)
     */
    public static void deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    // Subdirectories are emptied first because delete fails on a non-empty
                    // directory.
                    deleteDir(f);
                }
                f.delete();
            }
        }
    }

    /**
     * 格式化单位, 如 0M, 12.34K, 1.50M (清除后界面显示 "(0M)")
     */
    public static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        // Sizes under 1024 bytes report "0M" rather than bytes or K.
        if (kiloByte < 1) {
            return "0M";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Each unit rounds half-up to two decimals: 1536 bytes is 1.5 KB, giving "1.50K", and
            // 5242880 bytes gives "5.00M".
            return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "K";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
        }
        return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "G";
    }
}
