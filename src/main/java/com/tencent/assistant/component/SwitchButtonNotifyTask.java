/*
 * Runnable that, while the switch button's listener flag is on, passes the button's view and its
 * current on/off state to the click listener, then has that listener report the user action.
 */
package com.tencent.assistant.component;

class SwitchButtonNotifyTask implements Runnable {

    final SwitchButton switchButton;

    SwitchButtonNotifyTask(SwitchButton switchButton) {
        this.switchButton = switchButton;
    }

    public void run() {
        if (this.switchButton.isSwitchListenerOn) {
            this.switchButton.onSwitchButtonClickListener.onSwitchButtonClick(this.switchButton.mView, this.switchButton.isSwitchOn);
            this.switchButton.onSwitchButtonClickListener.userActionReport(this.switchButton.mView);
        }
    }
}
