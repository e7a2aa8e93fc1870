package com.duapps.ad;

/**
 * Stand-in for the DU Ad Platform's ad error (an ad SDK, not rebuilt): why an ad did not load.
 */
public class AdError {
    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
