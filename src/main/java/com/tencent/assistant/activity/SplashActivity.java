/*
 * Decides what happens at app start and then hands over to MainActivity. When the config is loaded
 * and the tips flag is set, onCreate shows a confirm dialog; otherwise it goes straight to
 * checkAndStart. checkAndStart stores the checkbox choice, then either follows a passed
 * "appCustom" link or shows a splash image. enterMain is the single exit to MainActivity. It is
 * reached from the back key and from a resume after a pause. While the image is up, a click
 * listener, a screen-off receiver and a delayed timeout runnable are also set up.
 */
package com.tencent.assistant.activity;

import com.tencent.android.qqdownloader.R;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.qq.AppService.AstApp;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.module2.ModuleConfig;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistant.manager.ThumbnailManager;
import com.tencent.assistant.model.FlashModel;
import com.tencent.assistant.utils.FunctionUtils;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.ThreadHandlers;
import com.tencent.assistantv2.activity.MainActivity;
import com.tencent.assistantv2.manager.HomePageManager;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.business.CostTimeSTManager;
import com.tencent.assistantv2.st.page.STInfoV2;

public class SplashActivity extends Activity {
    /**
     * Display time used when the splash entry gives no positive flash count.
     */
    private final int delayMillis = 3000;

    /**
     * True only while a splash image is on screen. enterMain uses it to decide whether to cancel
     * the timeout and record the entry, then clears it so those steps run once.
     */
    boolean isSplashShown = false;
    private FlashModel splashInfo = null;
    boolean isPaused = false;
    private SplashScreenReceiver screenReceiver = null;
    private ImageView splashView = null;

    public int getPageId() {
        return 2015;
    }
    
    /**
     * Set by the dialog checkbox. checkAndStart writes it to the settings flag that decides
     * whether the dialog appears.
     */
    boolean isAgreed = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	AstApp.self().beforeSplashCreate();
    	
        // The start-time report is wrapped so that any throwable from it cannot stop the activity
        // from being created.
        try {
            StatReporter.reportCostTime(2001, CostTimeSTManager.TIMETYPE.START, System.currentTimeMillis());
        } catch (Throwable t) {
            
        }

        super.onCreate(savedInstanceState);

        if (ModuleConfig.getInstance().isLoaded()) {
            if (SettingsManager.getInstance().isGxbTipsInfoToShow()) {
                FunctionUtils.showConfirmDialog(this, checkedListener);
            }
            // The flag is read again instead of using else. checkAndStart therefore runs whenever
            // the flag is clear after the dialog call returns.
            if (!SettingsManager.getInstance().isGxbTipsInfoToShow()) {
                checkAndStart();
            }
        } else {
            checkAndStart();
        }
        
    }
    
    public void reportCostTime(int preActivityTagName){
        StatReporter.reportSTInfo(new STInfoV2(getPageId(), "-1", preActivityTagName, "-1", 100));
    }

    private void showSplashAd() {
        ThumbnailManager splashManager = new ThumbnailManager();
        splashInfo = splashManager.pickValidEntry();
        if (splashInfo != null) {
            // Example: a count of 0 or less gives 3000 ms, and a count of 4 gives 4000 ms. The
            // same value corrects the start-time measure and delays the timeout.
            int flashCount = splashInfo.getFlashCount();
            int showTime = 0;
            if (flashCount <= 0){
                showTime = this.delayMillis;
            }else{
                showTime = flashCount * 1000;
            }
            StatReporter.reportCostTime(2001, CostTimeSTManager.TIMETYPE.CORRECTION_MINUS, showTime);
            
            View splashLayout = getLayoutInflater().inflate(R.layout.assistant_welcome_view, null);
            splashView = (ImageView) splashLayout.findViewById(R.id.splash_view);
            Bitmap splashImage = null;
            try {
                splashImage = splashManager.getBitmap();
                // Everything below runs only for a live bitmap. A null or recycled one leaves
                // isSplashShown false.
                if (splashImage != null && !splashImage.isRecycled()) {
                    splashView.setImageBitmap(splashImage);
                    //全屏显示
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    setContentView(splashLayout);

                    isSplashShown = true;

                    // The receiver is registered on the application object, so onDestroy
                    // unregisters it there and ignores any error from doing so.
                    this.screenReceiver = new SplashScreenReceiver(this);
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(Intent.ACTION_SCREEN_OFF);

                    AstApp.self().registerReceiver(screenReceiver, filter);
                    splashView.setOnClickListener(new SplashClickListener(this));
                    //这里拿启动ASSISTANT的外部传递出来的preActivityTagName
                    int preActivity = this.getIntent().getIntExtra("preActivityTagName", 2000);
                    reportCostTime(preActivity);

                    // enterMain removes this same runnable, so whichever exit comes first ends the
                    // splash.
                    ThreadHandlers.getMainHandler().postDelayed(timeoutRunnable, showTime);
                    TemporaryThreadManager.get().start(new SplashStartAppRunnable(this));
                }
            }
            finally {

            }
        }

        // Reached with the flag still false when no entry was picked or its bitmap was missing or
        // recycled, so the app goes straight to the main screen.
        if (!isSplashShown)
            enterMain();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The first resume after creation does nothing because isPaused is still false. After
        // leaving and returning, the splash is skipped to main, unless the config is loaded and
        // the tips flag is still set, which keeps the dialog up.
        if (ModuleConfig.getInstance().isLoaded()) {
            if (isPaused && !SettingsManager.getInstance().isGxbTipsInfoToShow()) {
                enterMain();
            }
        } else {
            if (isPaused) {
                enterMain();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The image is released before super.onDestroy; the receiver is unregistered after it.
        releaseSplashImage();
        super.onDestroy();
        if (null != screenReceiver) {
            try {
                AstApp.self().unregisterReceiver(screenReceiver);
            }catch (Exception e){

            }
        }
    }

    @Override
    public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
        boolean isHandled = false;
        // Back while the splash shows goes to main instead of closing. At any other time the key
        // is reported as unhandled.
        if (pKeyCode == KeyEvent.KEYCODE_BACK && isSplashShown) {
            enterMain();
            isHandled = true;
        }
        return isHandled;
    }

    final void enterMain() {
        int preActivityTagName = 2000;
        if (isSplashShown) {
            ThreadHandlers.getMainHandler().removeCallbacks(timeoutRunnable);
            // splashInfo is non-null here, because isSplashShown is only set after an entry was
            // picked. Access is recorded only when the entry's flash status is positive.
            if(splashInfo.getFlashStatus() > 0)
                new ThumbnailManager().recordAccess(splashInfo);
            isSplashShown = false;
            // MainActivity then gets the splash page id 2015 as its previous tag instead of the
            // default 2000.
            preActivityTagName = getPageId();
        }
        //跳主页面(1、主动点击 2、使用back键 3、onReceive 4、计时器)
        Intent i = new Intent(this, MainActivity.class);
        //传递preActivityTagName
        i.putExtra("preActivityTagName", Integer.valueOf(preActivityTagName));
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        // Background init starts after MainActivity is launched and before this activity finishes.
        TemporaryThreadManager.get().start(new SplashInitRunnable(this));
        finish();
    }

    private void releaseSplashImage() {
        try {
            if (null != splashView) {
                if (null != splashView.getDrawable()) {
                    Drawable d = splashView.getDrawable();
                    d.setCallback(null);
                    if (d instanceof BitmapDrawable) {
                        // The bitmap is taken before the view's drawables are cleared and recycled
                        // only afterwards, so the view is never left showing a recycled bitmap.
                        // Any error here is ignored.
                        Bitmap bitmap = ((BitmapDrawable) splashView.getDrawable()).getBitmap();
                        splashView.setImageDrawable(null);
                        splashView.setBackgroundDrawable(null);
                        splashView.setImageBitmap(null);
                        bitmap.recycle();
                    }
                }
            }
        } catch (Throwable e) {
        }
    }
    
    private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            isAgreed = isChecked;
        }
    };
    
    public void checkAndStart() {
        if (ModuleConfig.getInstance().isLoaded()) {
            // Only when the config is loaded does the checkbox choice become the stored tips flag;
            // otherwise settings are left unchanged.
            SettingsManager.getInstance().setGxbTipsInfoToShow(isAgreed);
        }
        
        Bundle b = getIntent().getExtras();
        if (b != null) {
            String appCustom = (String) b.getString("appCustom");
            // A non-empty appCustom link replaces the home-page init and the splash: the link is
            // opened and the activity closes.
            if (!TextUtils.isEmpty(appCustom)) {
                LinkRouter.launchUrl(this, appCustom);
                this.finish();
                return;
            }
        }
        HomePageManager.getInstance().init();
        AstApp.self().beforeSplashShow();
        showSplashAd();
    }
    
    /**
     * One shared instance is needed because removeCallbacks in enterMain only cancels the exact
     * runnable that was posted.
     */
    private Runnable timeoutRunnable = new SplashDelayRunnable(this);
}
