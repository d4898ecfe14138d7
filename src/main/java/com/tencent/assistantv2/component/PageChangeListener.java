/*
 * Interface that adds nothing to ViewPager's page change callbacks; it only names them in this
 * package.
 */
package com.tencent.assistantv2.component;

import android.support.v4.view.ViewPager;

public interface PageChangeListener extends ViewPager.OnPageChangeListener
{

}
