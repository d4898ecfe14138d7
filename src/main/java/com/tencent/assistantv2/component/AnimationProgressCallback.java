package com.tencent.assistantv2.component;

/**
 * 进度条动画回调
 */
public interface AnimationProgressCallback
{
    /**
     * 动画结束
     * */
    void onEnd();

    /**
     * 滑动进度条
     * */
    void onSlide(float beginValue, float endValue, int percent, float value);

    /**
     * 动画开始
     * */
    void onStart();

    /**
     * 进度条更新
     * */
    void onUpdate(float beginValue, float endValue, int percent, float value);
}
