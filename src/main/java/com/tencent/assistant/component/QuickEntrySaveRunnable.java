/*
 * Task that stores the quick entrance notification list in settings. Each entry is written in list
 * order to one object stream over a byte buffer, and the buffer's bytes are saved as the notify
 * card.
 */
package com.tencent.assistant.component;

import com.tencent.assistant.SettingsManager;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;

class QuickEntrySaveRunnable implements Runnable {
   final ArrayList notifies;
   final QuickEntranceView entranceView;

   QuickEntrySaveRunnable(QuickEntranceView entranceView, ArrayList notifies) {
      super();
      this.entranceView = entranceView;
      this.notifies = notifies;
   }

   @Override
   public void run() {
      // Any exception ends the run silently; if it happens while writing, for example on an entry
      // that cannot be serialized, setNotifyCard is never reached and nothing is saved.
      try {
         ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
         ObjectOutputStream objectStream = new ObjectOutputStream(((OutputStream)byteStream));
         Iterator iterator = this.notifies.iterator();
         // Entries are written back to back with no count in front of them.
         while(iterator.hasNext()) {
            objectStream.writeObject(iterator.next());
         }

         SettingsManager.getInstance().setNotifyCard(byteStream.toByteArray());
         objectStream.close();
         byteStream.close();
      }
      catch(Exception e) {
      }
   }
}
