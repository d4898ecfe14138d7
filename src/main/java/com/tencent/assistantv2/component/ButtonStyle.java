/*
 * Plain holder for the background, text colour and text resource ids of one button style.
 */
package com.tencent.assistantv2.component;

class ButtonStyle {
	
    public int backgroundRes;
    public int colorRes;
    public int textRes;
}
