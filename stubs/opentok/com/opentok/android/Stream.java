package com.opentok.android;

/**
 * Plain stand-in for the OpenTok Android SDK's Stream, which needs a video service and native code
 * not available here: a published stream of one connection.
 */
public class Stream {

    public enum StreamVideoType {
        StreamVideoTypeCamera,
        StreamVideoTypeScreen
    }

    private final String streamId;
    private final Connection connection;
    private final StreamVideoType streamVideoType;
    private final String name;

    Stream(String streamId, Connection connection, StreamVideoType streamVideoType, String name) {
        this.streamId = streamId;
        this.connection = connection;
        this.streamVideoType = streamVideoType;
        this.name = name;
    }

    public String getStreamId() {
        return streamId;
    }

    public Connection getConnection() {
        return connection;
    }

    public StreamVideoType getStreamVideoType() {
        return streamVideoType;
    }

    public String getName() {
        return name;
    }
}
