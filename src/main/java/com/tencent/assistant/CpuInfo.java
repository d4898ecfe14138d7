/*
 * Reads CPU and memory facts from Linux proc and sysfs files and from the Android build, each
 * through its own static method with no shared state. The file readers read only the first line
 * they need, print any caught error, and fall back to null or 0. getRomInfo combines two ROM
 * checks into one name and version pair.
 */
package com.tencent.assistant;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class CpuInfo
{

    /**
     * 读取/proc/cpuinfo首行冒号后的值
     * 
     * @return
     */

    public static String getCpuHardware()
    {

        // Stays null when /proc/cpuinfo cannot be opened or is empty, and that null is what the
        // caller gets.
        String strCPU = null;

        FileReader fr = null;
        BufferedReader reader = null;
        try
        {
            try
            {
                fr = new FileReader("/proc/cpuinfo");
                reader = new BufferedReader(fr);

                String readLine = null;
                // Only the first line is used: the loop body ends with break, so the while acts as
                // a single read.
                while ((readLine = reader.readLine()) != null)
                {
                    // Limit 2 splits only at the first colon followed by whitespace, so a value
                    // that itself holds colons stays whole; e.g. "Processor\t: AArch64 rev 4"
                    // gives ["Processor\t", "AArch64 rev 4"].
                    String[] array = readLine.split(":\\s+", 2);
                    for (int i = 0; i < array.length; i++)
                    {}
                    strCPU = array[1];
                    break;
                }
            }
            catch (FileNotFoundException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        finally
        {
            // The reader and its wrapped FileReader are closed in separate try blocks, so a
            // failure closing one does not skip the other.
            if (fr != null)
            {
                try
                {
                    fr.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            if (reader != null)
            {
                try
                {
                    reader.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }

        }
        return strCPU;
    }

    /**
     * 获取cpu最大频率
     * 
     * @return cpu最大频率
     */
    public static int getMaxCpuFreq()
    {

        // Stays 0 when the sysfs file is missing or unreadable, or when its text is not a number.
        int result = 0;
        FileReader fr = null;
        BufferedReader br = null;
        try
        {
            try
            {
                // Only cpu0 is read, so the value is that core's maximum; the Linux cpufreq file
                // holds it as a plain integer in kHz.
                fr = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
                br = new BufferedReader(fr);

                String readLine = null;
                while ((readLine = br.readLine()) != null)
                {
                    // trim drops the trailing newline before parsing, so "1800000\n" becomes
                    // 1800000.
                    result = Integer.parseInt(readLine.trim());
                    break;
                }
            }
            catch (FileNotFoundException e)
            {
                e.printStackTrace();
            }
            catch (Throwable e)
            {
                e.printStackTrace();
            }
        }
        finally
        {
            if (fr != null)
            {
                try
                {
                    fr.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            if (br != null)
            {
                try
                {
                    br.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    @SuppressWarnings("resource")
    public static int getMinCpuFreq()
    {
        FileReader fr = null;
        BufferedReader br = null;

        // Stays 0 when the file is missing or cannot be read; unlike getMaxCpuFreq, only
        // IOException is caught, so non-numeric text reaches the caller as a
        // NumberFormatException.
        int minFreq = 0;
        try
        {
            try
            {
                fr = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq");
                br = new BufferedReader(fr);
                String readLine = null;
                while ((readLine = br.readLine()) != null)
                {
                    minFreq = Integer.parseInt(readLine.trim());
                    break;
                }
            }
            catch (FileNotFoundException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        finally
        {
            if (fr != null)
            {
                try
                {
                    fr.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            if (br != null)
            {
                try
                {
                    br.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }

        return minFreq;
    }

    /**
     * <p>
     * Title:getTotalMemoryMb
     * </p>
     * <p>
     * Description: 获得总内存大小
     * </p>
     */
    public static long getTotalMemoryMb()
    {
        // Stays 0 when /proc/meminfo is missing or empty, or when its first line cannot be parsed.
        long totalMem = 0;
        String str = null;
        BufferedReader reader = null;

        try
        {
            try
            {
                reader = new BufferedReader(new FileReader("/proc/meminfo"), 80);
                // Only the first line is read, which on Linux is the MemTotal entry.
                str = reader.readLine();
                if (str != null)
                {
                    str = str;
                }
                if (str == null)
                {
                    return totalMem;
                }
                // The number lies between the colon and the first 'k' of the "kB" unit; e.g.
                // "MemTotal:        3809036 kB" gives "3809036", and 3809036 / 1024 = 3719 MB
                // after integer division.
                int start = str.indexOf(':');
                int end = str.indexOf('k');
                str = str.substring(start + 1, end).trim();
                // Integer.parseInt limits the kB value to int range; a larger value throws, the
                // exception is caught below, and the result stays 0.
                totalMem = Integer.parseInt(str) / 1024;
            }
            catch (FileNotFoundException e)
            {
                e.printStackTrace();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        finally
        {
            if (reader != null)
            {
                try
                {
                    reader.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return totalMem;
    }

    /** The device's preferred instruction set, as "arm64-v8a". */
    public static String getCpuAbi()
    {
        // SUPPORTED_ABIS lists ABIs in order of preference, so the first entry is the preferred
        // one; an empty string stands for no entry.
        String[] abis = android.os.Build.SUPPORTED_ABIS;
        return abis != null && abis.length > 0 ? abis[0] : "";
    }

    public static int getCpuCount()
    {
        // Defaults to 1 when the directory listing returns null, as it does for a missing or
        // unreadable directory.
        int count = 1;
        try
        {
            File dir = new File("/sys/devices/system/cpu/");
            // The count is the number of entries under /sys/devices/system/cpu/ that CpuDirFilter
            // accepts.
            File[] files = dir.listFiles(new CpuDirFilter());
            if (files != null)
            {
                count = files.length;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return count;
    }

    public static String[] getRomInfo()
    {
        // Two empty strings are returned when neither check matches; RomDetector is checked first,
        // so its result wins over the smart-bar check, which yields {"Flyme", "0"}.
        String[] rom = { "", "" };
        if (RomDetector.matches())
        {
            rom = RomDetector.getRomInfo();
        }
        else if (RomHelper.hasSmartBar())
        {
            rom = RomHelper.getFlymeRomInfo();
        }
        return rom;
    }
}
