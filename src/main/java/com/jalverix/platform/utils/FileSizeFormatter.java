/*
 * Turns a byte count into a size string in whole units, and a speed into that string followed by
 * "/S".
 */
package com.jalverix.platform.utils;

public class FileSizeFormatter {
    public static String formatSpeed(double speed) {
        return formatSize(speed) + "/S";
    }

    public static String formatSize(double fileSize) {
        long gb = 1024l * 1024l * 1024l;
        long m = 1024l * 1024l;
        // 文件的大小超过一个G
        double result = 0;
        // Units are tried from largest to smallest and the value is truncated. For example, 1536
        // gives 1.5 and then "1KB". A value under 1024 prints as the raw double, such as "512.0B".
        if ((result = fileSize / gb) >= 1) {
            return (long) result + "GB";
        }

        // 文件的大小超过一个M
        if ((result = fileSize / m) >= 1) {
            return (long) result + "MB";
        }

        // 文件的大小超过一个KB
        if ((result = fileSize / 1024) >= 1) {
            return (long) result + "KB";
        }
        // 文件的大小小于1KB
        return fileSize + "B";
    }
}
