/*
 * Reads the permission.txt asset into one buffer and decodes it, then hands non-empty text to
 * ShowPermissionTask. Each IO failure is printed and the steps go on: a failed open skips
 * everything, a zero size shows nothing, and the stream is closed whenever it was opened.
 */
package com.tencent.assistantv2.activity;

import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

class LoadPermissionTask
  implements Runnable
{
  final DataPermissionActivity activity;
  
  LoadPermissionTask(DataPermissionActivity activity)
  {
    this.activity = activity;
  }
  
  public void run()
  {
    AssetManager assets = this.activity.getAssets();
    InputStream in = null;
    try
    {
      in = assets.open("permission.txt");
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    if (in != null)
    {
      int i = 0;
      try
      {
        i = in.available();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
      if (i != 0)
      {
        byte[] buffer = new byte[i];
        try
        {
          in.read(buffer);
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
        // the permission text asset is GBK encoded
        String text = EncodingUtils.getString(buffer, "GBK");
        if (!TextUtils.isEmpty(text)) {
          // Views are touched only on the UI thread, so the text is handed over through
          // runOnUiThread.
          this.activity.runOnUiThread(new ShowPermissionTask(this, text));
        }
      }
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
}
