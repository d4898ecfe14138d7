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
  
  LoadPermissionTask(DataPermissionActivity paramDataPermissionActivity)
  {
    this.activity = paramDataPermissionActivity;
  }
  
  /**
   * Reads the permission asset and posts the text to the UI thread only when it is non-empty. A
   * missing asset or a zero available() count ends the task without any UI change.
   */
  public void run()
  {
    AssetManager localAssetManager = this.activity.getAssets();
    InputStream localInputStream = null;
    try
    {
      localInputStream = localAssetManager.open("permission.txt");
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    if (localInputStream != null)
    {
      int i = 0;
      try
      {
        i = localInputStream.available();
      }
      catch (IOException localIOException)
      {
        localIOException.printStackTrace();
      }
      if (i != 0)
      {
        // The buffer is sized from available() and filled by a single read call.
        byte[] arrayOfByte = new byte[i];
        try
        {
          localInputStream.read(arrayOfByte);
        }
        catch (IOException localIOException)
        {
          localIOException.printStackTrace();
        }
        // the permission text asset is GBK encoded
        String localString = EncodingUtils.getString(arrayOfByte, "GBK");
        if (!TextUtils.isEmpty(localString)) {
          this.activity.runOnUiThread(new ShowPermissionTask(this, localString));
        }
      }
      try
      {
        localInputStream.close();
      }
      catch (IOException localIOException)
      {
        localIOException.printStackTrace();
      }
    }
  }
}
