/*
 * Static helpers for the external storage root and for reading, writing, copying and recursively
 * deleting files. Most errors are printed and turned into return values (-1 or 0 from readFile,
 * false from the others), though copyFile may throw IOException while creating its target.
 * copyFile calls deleteFile to clear a target that is not a plain file, and GuidManager uses
 * readFile, writeFile and copyFile on its id files.
 */
package com.tencent.assistant;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileHelper
{

    /**
     * <p>
     * Title: getExternalStorageDir
     * </p>
     * <p>
     * Description: 获取sd卡目录
     * </p>
     * 
     * @return the external storage dir
     */
    public static File getExternalStorageDir()
    {
        // Returns null unless the state is exactly MEDIA_MOUNTED, so a read-only mount also yields
        // null.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            return Environment.getExternalStorageDirectory();
        }
        return null;
    }

    /**
     * <p>
     * Title: readFile
     * </p>
     * <p>
     * Description: 从指定文件读取内容
     * </p>
     * 
     * @param file
     * @param buffer
     * @param length
     * @return the int
     */
    public static int readFile(File file, byte[] buffer, int length)
    {
        // -1 means the file or buffer was null, length was not positive, the file could not be
        // opened, or the file was empty (read reports end of stream as -1); 0 means a read error.
        int size = -1;
        if ((file != null) && (buffer != null) && (length > 0))
        {
            FileInputStream fis;
            try
            {
                fis = new FileInputStream(file);
            }
            catch (FileNotFoundException e)
            {
                e.printStackTrace();
                fis = null;
            }
            if (fis != null)
            {
                try
                {
                    // One read call returns at most length bytes and may return fewer than the
                    // file holds; length must not exceed buffer.length, or read throws
                    // IndexOutOfBoundsException, which is not caught here.
                    size = fis.read(buffer, 0, length);
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    size = 0;
                }
                finally
                {
                    try
                    {
                        if (fis != null)
                            fis.close();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }

        return size;
    }

    /**
     * <p>
     * Title: writeFile
     * </p>
     * <p>
     * Description: 新建/重写文件
     * </p>
     * 
     * @param file
     * @param buffer
     * @return the boolean
     */
    public static boolean writeFile(File file, byte[] buffer)
    {
        // Opening the stream truncates an existing file or creates a new one; if the open fails,
        // false is returned before any write.
        boolean success = false;
        FileOutputStream fos = null;
        try
        {
            fos = new FileOutputStream(file);
        }
        catch (FileNotFoundException e1)
        {
            e1.printStackTrace();
            return success;
        }
        try
        {
            // success becomes true only after both write and flush complete; the stream is then
            // closed whatever the outcome, and a close failure does not change the result.
            fos.write(buffer);
            fos.flush();
            success = true;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            success = false;
        }

        try
        {
            fos.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return success;
    }

    public static boolean copyFile(File src, File dst) throws IOException
    {
        boolean success = false;
        // The source must exist and must not be a directory; otherwise nothing is touched and
        // false is returned.
        if (src.exists() && !src.isDirectory())
        {
            // A target that is not a regular file, such as a directory, is deleted recursively so
            // a file can be created in its place; for a missing dst this call only logs and
            // returns false.
            if (!dst.isFile())
            {
                deleteFile(dst);
            }
            if (!dst.exists())
            {
                // createNewFile can throw IOException, which leaves this method as declared.
                dst.createNewFile();
            }
            // Checked again because deleting or creating may have failed, e.g. when a directory
            // could not be emptied.
            if (dst.exists())
            {
                FileInputStream in;
                try
                {
                    in = new FileInputStream(src);
                }
                catch (FileNotFoundException e1)
                {
                    e1.printStackTrace();
                    return success;
                }
                FileOutputStream out = null;
                try
                {
                    // If the target cannot be opened, out stays null, and the else branch below
                    // closes the input and returns false.
                    out = new FileOutputStream(dst);
                }
                catch (FileNotFoundException e)
                {
                    e.printStackTrace();
                }
                if (out != null)
                {
                    byte[] buffer = new byte[4096];
                    // Starts at 1 so the loop runs at least once; read returns -1 at end of
                    // stream, which ends the loop.
                    int read = 1;
                    try
                    {
                        while (read > 0)
                        {
                            read = in.read(buffer);
                            if (read > 0)
                            {
                                out.write(buffer, 0, read);
                                out.flush();
                            }
                        }
                        // Set only when the loop ends normally at end of stream; any read or write
                        // failure leaves false, and finally closes both streams either way.
                        success = true;
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    finally
                    {
                        if (in != null)
                        {
                            try
                            {
                                in.close();
                            }
                            catch (IOException e)
                            {
                                e.printStackTrace();
                            }
                        }
                        if (out != null)
                        {
                            try
                            {
                                out.close();
                            }
                            catch (IOException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                else
                {
                    try
                    {
                        in.close();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            else
            {
                if (true)
                    Log.d("com.qq.connect", "dst nonesists");
            }
        }
        else
        {
            if (true)
                Log.d("com.qq.connect", "src is not illegal");
        }
        return success;
    }

    public static boolean deleteFile(File src)
    {
        // Directories are emptied depth-first, each child going through this method; the first
        // failure stops the walk and returns false, leaving the remaining entries in place.
        boolean success = false;
        if (src.isDirectory())
        {
            String[] files = src.list();
            // list() returns null when the directory cannot be read.
            if (files == null)
                return false;
            for (int i = 0; i < files.length; i++)
            {
                success = deleteFile(new File(src, files[i]));
                if (!success)
                {
                    return success;
                }
            }
            try
            {
                success = src.delete();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                success = false;
            }

            return success;
        }
        else
        {
            try
            {
                // A true result returns at once; a false one, including for a missing file, falls
                // through to the read-only log and returns false.
                success = src.delete();
                if (success)
                {
                    return success;
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
                success = false;
                return success;
            }
            if (true)
                Log.e("com.qq.connect", "Read Only. Cannot be deleted");

            return success;
        }
    }
}
