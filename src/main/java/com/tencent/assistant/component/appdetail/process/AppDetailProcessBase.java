/*
 * Shared plumbing for the app-detail action processes: the host controller, which supplies
 * statistics and receives entry reports, and a UI listener that every setter forwards to. Each
 * setter does nothing until setUIListener has been called, and the text setters also skip null or
 * empty text, so they can never clear the bar. Subclasses supply start, performPrimaryAction,
 * setPageMode and onClick; the lifecycle hooks are empty here except onResume, which logs the
 * class name.
 */
package com.tencent.assistant.component.appdetail.process;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.assistant.component.PopViewDialog;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.st.model.StatInfo;
import com.tencent.assistantv2.st.page.STInfoV2;

public abstract class AppDetailProcessBase
{

    /**
     * False by default and never set in this class; AppDetailActionProcess passes it to the
     * comment dialog.
     */
    protected boolean flag = false;

    protected AppDetailActionController host;

    protected AppdetailActionUIListener uiListener;

    protected ActionStateListener dataHandler;

    /**
     * Set by the subclass's start; this class only stores it.
     */
    protected boolean forceFlag;

    protected long sourceId;

    protected final int normalIconRes = 2130838011;
    protected final int downloadIconRes = 2130838012;
    protected final int installIconRes = 2130837995;
    protected final int updateIconRes = 2130837996;

    protected int extraType;

    protected int extraCode;

    protected String extraString;

    /**
     * Only stored and returned by the two accessors below.
     */
    private boolean enabled = false;

    public AppDetailProcessBase(AppDetailActionController host)
    {
        this.host = host;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setDataHandler(ActionStateListener dataHandler)
    {
        this.dataHandler = dataHandler;
    }

    public void setUIListener(AppdetailActionUIListener uiListener)
    {
        this.uiListener = uiListener;
    }

    /**
     * Both arguments go straight to setProgressAndDownloading; callers pass the percent first, as
     * in (0, 100) for idle states.
     */
    public void setProgress(int progress, int flag)
    {
        if (uiListener != null)
        {
            uiListener.setProgressAndDownloading(progress, flag);
        }
    }

    /**
     * Always uses style 0; setTextStyle passes another style.
     */
    public void setText(String text)
    {
        if (uiListener != null && !TextUtils.isEmpty(text))
        {
            uiListener.updateBarText(text, 0);
        }
    }

    public void setTextStyle(String text, int style)
    {
        if (uiListener != null && !TextUtils.isEmpty(text))
        {
            uiListener.updateBarText(text, style);
        }
    }

    /**
     * All three texts must be non-empty; otherwise nothing changes and the previous bar text
     * stays.
     */
    public void setThreeTexts(String topText, String midText, String bottomText)
    {
        if (uiListener != null && !TextUtils.isEmpty(topText) && !TextUtils.isEmpty(midText)
                && !TextUtils.isEmpty(bottomText))
        {
            uiListener.updateSlimBarText(topText, midText, bottomText);
        }
    }

    public void setTextRes(int color)
    {
        if (uiListener != null)
        {
            uiListener.setBarTextColor(color);
        }
    }

    public void setActionButtonVisibility(int visiblidity)
    {
        if (uiListener != null)
        {
            uiListener.setActionButtonVisibility(visiblidity);
        }
    }

    public void setIcon(Drawable drawable)
    {
        if (uiListener != null)
        {
            uiListener.setActionButtonBackground(drawable);
        }
    }

    /**
     * Forwards res to setProgressVisibility, so callers pass View visibility values such as 0 or
     * 8.
     */
    public void setBackgroundRes(int res)
    {
        if (uiListener != null)
        {
            uiListener.setProgressVisibility(res);
        }
    }

    public void setButtonVisible(boolean visible)
    {
        if (uiListener != null)
        {
            uiListener.setBottomContainerVisible(visible);
        }
    }

    public void setButtonEnabled(boolean enabled)
    {
        if (uiListener != null)
        {
            uiListener.setLeftButtonEnabled(enabled);
        }
    }

    public void setSecondaryFlag(boolean showTip)
    {
        if (uiListener != null)
        {
            uiListener.setRightButtonEnabled(showTip);
        }
    }

    public void setAuthState(boolean valid, AppdetailActionUIListener.AuthType authType)
    {
        if (uiListener != null)
        {
            uiListener.setActionButtonEnabled(valid, authType);
        }
    }

    public void setTextOnly(String text)
    {
        if (uiListener != null)
        {
            uiListener.updateSizeText(text);
        }
    }

    /**
     * Does nothing when no host was given.
     */
    public void commitHostStats()
    {
        if (host != null)
        {
            host.reportEntry();
        }
    }

    /**
     * Returns null when no host was given.
     */
    public STInfoV2 getStatInfo()
    {
        return host != null ? host.getStInfo() : null;
    }

    abstract public void start(SimpleAppModel appModel, long sourceId, boolean forceFlag, PopViewDialog popViewDialog,
            StatInfo subStatInfo, Bundle extras, boolean flag, Context context);

    abstract public void performPrimaryAction();

    public void onAttach()
    {
    }

    public void onResume()
    {
        XLog.i("YYBShareOganizer", "onResume class = " + this.getClass().getSimpleName());
    }

    public void onPause()
    {
    }

    public void onDestroy()
    {
    }

    public abstract void setPageMode(int mode);

    public abstract void onClick(View v);
}
