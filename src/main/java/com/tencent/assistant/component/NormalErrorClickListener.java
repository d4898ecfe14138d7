/*
 * Handles clicks on a NormalErrorPage according to its currentState. In state 3 it opens the
 * system settings screen when LinkRouter accepts the intent, and shows a short toast otherwise. In
 * state 4 it starts MainActivity and then still forwards the click to the page's own listener,
 * which also receives clicks in every other state except 3.
 */
package com.tencent.assistant.component;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistantv2.activity.MainActivity;

class NormalErrorClickListener implements View.OnClickListener {
    final NormalErrorPage page;

    NormalErrorClickListener(NormalErrorPage normalErrorPage) {
        this.page = normalErrorPage;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public void onClick(View v) {
        Intent wifiIntent;
        if (3 == this.page.currentState) {
            wifiIntent = new Intent("android.settings.SETTINGS");
            if (LinkRouter.shouldHandleIntent(this.page.getContext(), wifiIntent)) {
                this.page.getContext().startActivity(wifiIntent);
            } else {
                Toast.makeText(this.page.getContext(), 2131362295, Toast.LENGTH_SHORT).show();
            }
        } else {
            if (4 == this.page.currentState) {
                wifiIntent = new Intent(this.page.context, MainActivity.class);
                this.page.context.startActivity(wifiIntent);
            }
            if (this.page.listener != null) {
                this.page.listener.onClick(v);
            }
        }
    }
}
