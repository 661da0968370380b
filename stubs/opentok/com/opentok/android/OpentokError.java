package com.opentok.android;

/**
 * Plain stand-in for the OpenTok Android SDK's OpentokError, which needs a video service and native
 * code not available here. The stand-in reports no errors, so none is ever made.
 */
public class OpentokError {
    private final String message;

    OpentokError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
