/*
 * Calls notifyDataSetChanged on the adapter, so that postNotifyChanged can post the refresh to a
 * Handler instead of running it inline.
 */
package com.tencent.assistantv2.adapter;

class NotifyDataRunnable implements Runnable {

    final RankNormalListAdapter owner;

    NotifyDataRunnable(RankNormalListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.notifyDataSetChanged();
    }
}
