package com.opentok.android;

/**
 * Plain stand-in for the OpenTok Android SDK's Connection, which needs a video service and native
 * code not available here: one session's link to its session id.
 */
public class Connection {
    private final String connectionId;
    private final String data;

    Connection(String connectionId, String data) {
        this.connectionId = connectionId;
        this.data = data;
    }

    public String getConnectionId() {
        return connectionId;
    }

    public String getData() {
        return data;
    }
}
