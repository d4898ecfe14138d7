/*
 * Measures the text color and size that the system uses in a plain notification. It builds a
 * throwaway Notification whose title and text are marker strings, then inflates its content view.
 * It then searches the views for TextViews that show those markers and records their style.
 * Measuring runs either on the calling thread, or via StyleProbeHandler on the main looper while
 * the caller blocks on lock until notifyAll.
 */
package com.tencent.assistant.manager.notification;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.qq.AppService.AstApp;

public class NotificationStyleProbe {
    final protected String searchTextKey = "SearchForText";
    final protected String titleTextKey = "SearchForTitle";
    /**
     * The colors stay null until a matching TextView is found, and their getters then report 0.
     * The sizes keep their defaults of 14 and 16 (in scaled pixels) when nothing matches.
     */
    protected Integer textColor = null;
    protected float textSize = 14;
    protected Integer titleColor = null;
    protected float titleSize = 16;
    protected DisplayMetrics metrics = new DisplayMetrics();
    Object lock = new Object();
    private Handler handler = null;
    
    public Integer getTextColor(){
        return textColor != null ? textColor : 0;
    }
    public float getTextSize(){
        return textSize;
    }
    public Integer getTitleColor(){
        return titleColor != null ? titleColor : 0;
    }
    public float getTitleSize(){
        return titleSize;
    }
    
    /**
     * Depth-first search that stops at the first TextView whose text equals the title marker. The
     * size is converted from pixels to scaled pixels: for example, 48 px at a scaledDensity of 3.0
     * gives 16.
     */
    protected boolean findTitleStyle(ViewGroup vg){
        int count = vg.getChildCount();
        for(int i = 0; i < count; i++){
           if(vg.getChildAt(i) instanceof TextView){
               TextView text = (TextView) vg.getChildAt(i);
               String textStr = text.getText().toString();
               if(titleTextKey.equals(textStr)){
                   titleColor = text.getTextColors().getDefaultColor();
                   titleSize = text.getTextSize();
                   titleSize /= metrics.scaledDensity;
                   return true;
               }
           }// end text check
           else if(vg.getChildAt(i) instanceof ViewGroup){
               ViewGroup child = (ViewGroup) vg.getChildAt(i);
               if(findTitleStyle(child)){
                   return true;
               }
           }
       }
       
       return false;
    }
    
    /**
     * Same search as findTitleStyle, but for the body marker, and the results go to textColor and
     * textSize.
     */
    protected boolean findTextStyle(ViewGroup vg){
        int count = vg.getChildCount();
        for(int i = 0; i < count; i++){
           if(vg.getChildAt(i) instanceof TextView){
               TextView text = (TextView) vg.getChildAt(i);
               String textStr = text.getText().toString();
               if(searchTextKey.equals(textStr)){
                   textColor = text.getTextColors().getDefaultColor();
                   textSize = text.getTextSize();
                   textSize /= metrics.scaledDensity;
                   return true;
               }
           }// end text check
           else if(vg.getChildAt(i) instanceof ViewGroup){
               ViewGroup child = (ViewGroup) vg.getChildAt(i);
               if(findTextStyle(child)){
                   return true;
               }
           }
       }
       return false;
    }
    
    public NotificationStyleProbe(Context context, boolean biAsync) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // metrics must be filled before measure runs, because both search methods divide by
        // scaledDensity.
        manager.getDefaultDisplay().getMetrics(metrics);
        measure(AstApp.getInstance(), biAsync);
    }
    
    protected void measure(Context context ,boolean biAsync){
        // Returns early only once both colors have been found. If either is still missing, a call
        // measures again.
        if(textColor != null && titleColor != null){
            return;
        }
        
        // 如果要求异步测量则直接在当前线程测量, 否则在主线程消息队列中测量
        if(biAsync){
            // Any exception while building or inflating the notification is swallowed, leaving the
            // defaults in place.
            try{
                Notification notify = new Notification();
                
                notify.setLatestEventInfo(AstApp.getInstance(), titleTextKey, searchTextKey, null);
                ViewGroup layout = (ViewGroup) notify.contentView.apply(context, null);
                findTitleStyle(layout);
                findTextStyle(layout);
            }catch(Exception e){}
        }
        else{
            measureOnMainThread();
        }
        // Clearing handler means the next main-thread measure creates a fresh StyleProbeHandler.
        handler = null;
    }
    
    /**
     * 在主工作线程中通过构造一个仅用于测量控件的Notification来测量
     * 该函数会等待测量结果返回
     */
    protected void measureOnMainThread(){
        if(handler == null){
            handler = createHandler();
        }
        
        try{
            // The message is sent while holding lock. The handler's notifyAll needs the same lock,
            // so it cannot run until wait has released it.
            synchronized(lock){
                handler.sendEmptyMessage(1112);
                lock.wait();
            }
        }catch(InterruptedException e){
            Thread.currentThread().interrupt();
        }
    }
    
    private Handler createHandler(){
        return new StyleProbeHandler(this, AstApp.getInstance().getMainLooper());
    }
}
