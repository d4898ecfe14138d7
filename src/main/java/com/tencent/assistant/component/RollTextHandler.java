/*
 * Animates a number on a RollTextView: each message with code 100000 shows the current value,
 * moves it by mRate and posts itself again after 50 ms, until the value reaches mDestValue and is
 * snapped to it. All the state it uses (mCurrentValue, mDestValue, mRate, mHandler) lives on the
 * view, so those fields must be set before the first message is posted.
 */
package com.tencent.assistant.component;

import android.os.Handler;
import android.os.Message;

// Steps the displayed value towards the destination value every 50 ms.
class RollTextHandler extends Handler {

    final RollTextView rollTextView;

    RollTextHandler(RollTextView rollTextView) {
        this.rollTextView = rollTextView;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 100000:
                // Rising case: the value is shown before it is advanced, so counting from 0 to 100
                // at rate 30 shows 0, 30, 60 and 90, and then the next message sets exactly 100.
                if (this.rollTextView.mRate > 0.0d && this.rollTextView.mCurrentValue < this.rollTextView.mDestValue) {
                    this.rollTextView.setText(this.rollTextView.valueToString(this.rollTextView.getSizeValue(this.rollTextView.mCurrentValue)));
                    RollTextView rollTextView = this.rollTextView;
                    rollTextView.mCurrentValue += this.rollTextView.mRate;
                    this.rollTextView.mHandler.sendEmptyMessageDelayed(100000, 50L);
                } else if (this.rollTextView.mRate >= 0.0d || this.rollTextView.mCurrentValue <= this.rollTextView.mDestValue) {
                    // Reached when the rate is zero or positive and the value has reached the
                    // target, or when a falling count has reached or dropped below mDestValue; no
                    // further message is posted after this.
                    this.rollTextView.mCurrentValue = this.rollTextView.mDestValue;
                    this.rollTextView.setText(this.rollTextView.valueToString(this.rollTextView.getSizeValue(this.rollTextView.mCurrentValue)));
                } else {
                    // Falling case: a negative rate counts down from above mDestValue, with the
                    // same show-then-step order as the rising case.
                    this.rollTextView.setText(this.rollTextView.valueToString(this.rollTextView.getSizeValue(this.rollTextView.mCurrentValue)));
                    this.rollTextView.mCurrentValue += this.rollTextView.mRate;
                    this.rollTextView.mHandler.sendEmptyMessageDelayed(100000, 50L);
                }
                // Runs after every branch, so the unit follows the value already advanced for the
                // next frame, or the destination on the last frame.
                this.rollTextView.setUnit(this.rollTextView.mCurrentValue);
            default:
        }
    }
}
