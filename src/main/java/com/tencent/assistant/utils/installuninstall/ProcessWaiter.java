package com.tencent.assistant.utils.installuninstall;

/**
 * Waits for a process to end on its own thread, so the caller can give up after a timeout;
 * result stays null until the process has ended.
 */
class ProcessWaiter extends Thread {
    private final Process process;
    volatile Integer result;

    ProcessWaiter(Process process) {
        this.process = process;
    }

    @Override
    public void run() {
        try {
            result = process.waitFor();
        } catch (InterruptedException e) {
            // the caller gave up waiting
        }
    }
}
