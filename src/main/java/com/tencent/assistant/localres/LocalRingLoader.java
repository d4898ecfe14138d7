/*
 * LocalMediaLoader for LocalRing items; its loadMedia override does nothing, so a load task goes
 * straight to afterLoadMedia.
 */
package com.tencent.assistant.localres;

import android.content.Context;

import com.tencent.assistant.localres.model.LocalRing;

public class LocalRingLoader extends LocalMediaLoader<LocalRing>
{
	
    public LocalRingLoader(Context context)
    {
        super(context);
    }

    @Override
    protected void loadMedia()
    {
    }
}
