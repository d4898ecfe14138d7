package com.tencent.assistant.utils.patch;

/**
 * The outcome of merging a diff patch: 0 on success, else a negative code and what went wrong.
 */
public class PatchResult {
    public int resultCode;
    public String errorMessage;

    public PatchResult(int resultCode, String errorMessage) {
        this.resultCode = resultCode;
        this.errorMessage = errorMessage;
    }
}
