package com.tencent.assistant.component;

public interface PicView$OnPicViewListener {
	void onAnimationViewClick();
}
