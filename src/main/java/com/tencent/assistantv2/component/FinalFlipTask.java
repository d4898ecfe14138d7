/*
 * Runnable that clears the flipped flag on its DownloadCenterButton when it runs; posting it
 * delays that reset until the task executes.
 */
package com.tencent.assistantv2.component;

class FinalFlipTask implements Runnable
{
    // ===========================================================
    // Final Fields
    // ===========================================================
    final DownloadCenterButton button;

    // ===========================================================
    // Constructors
    // ===========================================================
    FinalFlipTask(DownloadCenterButton button)
    {
        this.button = button;
    }

    /**
     * 重置翻转状态
     */
    public void run()
    {
        // Writes the package-visible field directly, with no redraw or other side effect.
        button.flipped = false;
    }
}
