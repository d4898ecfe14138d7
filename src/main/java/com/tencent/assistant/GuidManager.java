/*
 * Keeps a device GUID in two copies, both named .qm_guid, one in the app data directory and one on
 * mounted external storage. loadOrCreateGuid checks each copy, deletes any that fails the length
 * and content checks, and copies a valid copy over a missing one. It then returns the data copy,
 * else the external copy. When neither can be read, it builds a new id and writes it to both
 * places. initGuid stores the result in the static field that getGuid returns, so getGuid gives
 * null until initGuid has run.
 */
package com.tencent.assistant;

import android.content.Context;
import android.text.TextUtils;

import com.qq.AppService.AstApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.UUID;

public class GuidManager
{
    /** 终端Guid ，谨慎操作*/
    private static String guid ;
    
    
    /** OEM名称 */
    protected static final String getOemName()
    {

        return "OEM";
    }
    
    /** 地域名称 */
    protected static final String getRegion()
    {
        return "hz";
    }
    
    protected static void initGuid(){
        guid = loadOrCreateGuid(AstApp.getInstance());
    }
    
    protected static final String getGuid(){
        return guid;
    }

    public static String loadOrCreateGuid(Context context)
    {
        File sdcardDir = FileHelper.getExternalStorageDir();
        File dataGuidFile = new File(context.getApplicationInfo().dataDir + "/" + ".qm_guid");
        File sdGuidFile = null;
        if (sdcardDir != null)
        {
            sdGuidFile = new File(sdcardDir.getAbsolutePath() + "/" + ".qm_guid");
        }
        byte[] buffer = new byte[256];
        String guid = null;
        // Without mounted external storage, only the data copy is used (else branch below).
        if (sdGuidFile != null)
        {
            boolean sdGuidValid = sdGuidFile.exists();
            boolean dataGuidValid = dataGuidFile.exists();
            if (sdGuidValid)
            {
                // A file shorter than 8 bytes is deleted at once; longer ones still go through
                // isValidGuidFile, and a file it rejects, such as one over 256 bytes, is deleted
                // too.
                if (sdGuidFile.length() < 8)
                {
                    sdGuidFile.delete();
                    sdGuidValid = false;
                }
                if (sdGuidValid)
                {
                    sdGuidValid = isValidGuidFile(sdGuidFile);
                    if (!sdGuidValid)
                    {
                        sdGuidFile.delete();
                        sdGuidValid = false;
                    }
                }
            }
            if (dataGuidValid)
            {
                if (dataGuidFile.length() < 8)
                {
                    dataGuidFile.delete();
                    dataGuidValid = false;
                }
                if (dataGuidValid)
                {
                    dataGuidValid = isValidGuidFile(dataGuidFile);
                    if (!dataGuidValid)
                    {
                        dataGuidFile.delete();
                        dataGuidValid = false;
                    }
                }
            }
            // When exactly one copy is valid, it is copied over the other, so both places hold the
            // same text; copy errors are only printed, and the reads below still use the valid
            // copy.
            if (sdGuidValid && !dataGuidValid)
            {
                try
                {
                    FileHelper.copyFile(sdGuidFile, dataGuidFile);
                }
                catch (Throwable e)
                {
                    e.printStackTrace();
                }
            }
            else if (dataGuidValid && !sdGuidValid)
            {
                try
                {
                    FileHelper.copyFile(dataGuidFile, sdGuidFile);
                }
                catch (Throwable e)
                {
                    e.printStackTrace();
                }
            }
            if (dataGuidValid)
            {
                // At most 255 bytes are read and decoded with the platform default charset; a
                // result of 0 or -1 falls through to the external copy and then to a new id.
                int result = FileHelper.readFile(dataGuidFile, buffer, 255);
                if (result > 0)
                {
                    return new String(buffer, 0, result);
                }
            }
            if (sdGuidValid)
            {
                int result = FileHelper.readFile(sdGuidFile, buffer, 255);
                if (result > 0)
                {
                    return new String(buffer, 0, result);
                }
            }

            // The new id has the form <current millis>{<random UUID>}129, so two devices are
            // unlikely to share one.
            guid = System.currentTimeMillis() + "{" + UUID.randomUUID().toString() + "}129";
            try
            {
                dataGuidFile.createNewFile();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            try
            {
                // sdGuidFile is non-null here, because this branch runs only when external storage
                // is mounted.
                sdGuidFile.createNewFile();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            // Write results are ignored: the new id is returned even if neither file was written,
            // so a later call would generate a different one.
            FileHelper.writeFile(dataGuidFile, guid.getBytes());
            FileHelper.writeFile(sdGuidFile, guid.getBytes());

        }
        else
        {
            // Only existence is checked here, without the length and content checks used in the
            // branch above.
            boolean dataGuidValid = dataGuidFile.exists();
            if (dataGuidValid)
            {
                int result = FileHelper.readFile(dataGuidFile, buffer, 255);
                if (result > 0)
                {
                    return new String(buffer, 0, result);
                }
            }
            guid = System.currentTimeMillis() + "{" + UUID.randomUUID().toString() + "}129";
            try
            {
                dataGuidFile.createNewFile();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            FileHelper.writeFile(dataGuidFile, guid.getBytes());
        }
        return guid;

    }

    private static boolean isValidGuidFile(File file)
    {
        boolean isValid = false;
        if (file.exists())
        {
            long fileLenght = file.length();
            // A valid file is 8 to 256 bytes long, yields at least 8 bytes from one read, and
            // decodes to non-empty text.
            if (fileLenght >= 8 && fileLenght <= 256)
            {
                byte[] buffer = new byte[256];
                int result = 0;
                FileInputStream fis = null;
                try
                {
                    fis = new FileInputStream(file);
                }
                catch (FileNotFoundException e)
                {
                }
                if (fis != null)
                {
                    try
                    {
                        result = fis.read(buffer, 0, 256);
                    }
                    catch (IOException e)
                    {
                        result = 0;
                        e.printStackTrace();
                    }
                    try
                    {
                        fis.close();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                    if (result >= 8)
                    {
                        if (TextUtils.isEmpty(new String(buffer, 0, result)))
                        {
                            isValid = false;
                        }
                        else
                        {
                            isValid = true;
                        }
                    }
                }
            }
        }
        return isValid;
    }
}
