package com.tencent.assistantv2.st.business;

/**
 * Stores one record of a buffered manager under the manager's type, off the caller's thread.
 */
class BufferedSubmitTask implements Runnable {

    final BufferedSTManager owner;
    final byte[] data;

    BufferedSubmitTask(BufferedSTManager owner, byte[] data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        if (this.data != null) {
            this.owner.table.saveData(this.owner.getSTType(), this.data);
        }
    }
}
