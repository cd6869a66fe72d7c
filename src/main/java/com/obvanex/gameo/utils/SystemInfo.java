/*
 * Reads device facts: total and free external storage in bytes, plus single lines from
 * /proc/meminfo and /proc/cpuinfo. Failures are printed and give -1, null or the empty string.
 */
package com.obvanex.gameo.utils;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;

public class SystemInfo {

    @SuppressLint("NewApi")
    public static long getTotalExternalStorage() {
        StatFs mStat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        long totalExternalStorage = -1;
        try {
            // The long getters exist from API 18. Before that, the int results are cast to long
            // before multiplying, so 4,000,000 blocks of 4096 bytes give 16,384,000,000 rather
            // than overflowing an int.
            if (CommonUtils.isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR2)) {
                totalExternalStorage = mStat.getBlockCountLong() * mStat.getBlockSizeLong();
            } else {
                totalExternalStorage = (long) mStat.getBlockCount() * (long) mStat.getBlockSize();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalExternalStorage;
    }

    @SuppressLint("NewApi")
    public static long getAvailableExternalStorage() {
        StatFs mStat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        long total = -1;
        try {
            if (CommonUtils.isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR2)) {
                // Counts only blocks available to apps, which can be fewer than all free blocks.
                total = mStat.getAvailableBlocksLong() * mStat.getBlockSizeLong();
            } else {
                total = (long) mStat.getAvailableBlocks() * (long) mStat.getBlockSize();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return total;
    }

    public static String readMemInfo() {
        String mmInfo = null;
        try {
            RandomAccessFile reader = new RandomAccessFile("/proc/meminfo", "r");
            // Only the first line is read, which in /proc/meminfo is the MemTotal entry.
            mmInfo = reader.readLine();
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mmInfo;
    }

    public static String readCpuHardware() {
        String cpuHardware = "";
        File cpuInfoFile = new File("/proc/cpuinfo");
        if (cpuInfoFile.exists()) {
            BufferedReader bin = null;
            try {
                bin = new BufferedReader(new FileReader(new File("/proc/cpuinfo")));
                String line;
                // The whole file is scanned, and the last line starting with Hardware wins; the
                // full line is returned, label included.
                while ((line = bin.readLine()) != null) {
                    if (line.startsWith("Hardware")) {
                        cpuHardware = line;
                    }
                }
                if (bin != null) {
                    bin.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return cpuHardware;
    }

}
