/*
 * Routes connects, signals and streams only among the sessions of this process, through a static
 * registry keyed by session id, and posts each listener call on the main looper, whereas the
 * OpenTok SDK goes through its cloud service; tokens are never checked here and onError is never
 * called.
 */
package com.opentok.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Plain stand-in for the OpenTok Android SDK's Session, which needs a video service and native code
 * not available here. A session connects at once; a signal goes to every session connected to the
 * same session id in this process, the sender's included, and a published stream to every other one
 * (and to those that connect later) until its session disconnects. A token here is "T1==" and the
 * Base64 of a query string whose connection_data is the connection's data.
 */
public class Session {

    public interface SessionListener {
        void onConnected(Session session);

        void onDisconnected(Session session);

        void onStreamReceived(Session session, Stream stream);

        void onStreamDropped(Session session, Stream stream);

        void onError(Session session, OpentokError opentokError);
    }

    public interface SignalListener {
        void onSignalReceived(Session session, String type, String data, Connection connection);
    }

    public static class Builder {
        private final String sessionId;

        public Builder(Context context, String apiKey, String sessionId) {
            this.sessionId = sessionId;
        }

        public Session build() {
            return new Session(sessionId);
        }
    }

    // connected sessions of this process by session id
    private static final Map<String, List<Session>> connectedSessions = new HashMap<>();

    private final String sessionId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SessionListener sessionListener;
    private SignalListener signalListener;
    private Connection connection;
    private final List<Stream> published = new ArrayList<>();
    private boolean connecting;

    private Session(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSessionListener(SessionListener listener) {
        sessionListener = listener;
    }

    public void setSignalListener(SignalListener listener) {
        signalListener = listener;
    }

    public Connection getConnection() {
        return connection;
    }

    public void connect(String token) {
        connecting = true;
        mainHandler.post(() -> {
            if (!connecting) return;
            connection = new Connection(UUID.randomUUID().toString(), connectionData(token));
            synchronized (connectedSessions) {
                List<Session> sessions = connectedSessions.get(sessionId);
                if (sessions == null) {
                    sessions = new ArrayList<>();
                    connectedSessions.put(sessionId, sessions);
                }
                sessions.add(this);
            }
            sessionListener.onConnected(this);
            for (Session other : others()) {
                for (Stream stream : new ArrayList<>(other.published)) sessionListener.onStreamReceived(this, stream);
            }
        });
    }

    private static String connectionData(String token) {
        if (token == null || !token.startsWith("T1==")) return "";
        String query = new String(Base64.getDecoder().decode(token.substring(4)), StandardCharsets.UTF_8);
        for (String pair : query.split("&")) {
            if (!pair.startsWith("connection_data=")) continue;
            try {
                return URLDecoder.decode(pair.substring("connection_data=".length()), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return "";
    }

    /** The other sessions connected to this session id. */
    private List<Session> others() {
        synchronized (connectedSessions) {
            List<Session> others = new ArrayList<>(connectedSessions.get(sessionId));
            others.remove(this);
            return others;
        }
    }

    public void disconnect() {
        connecting = false;
        if (connection == null) return;
        connection = null;
        List<Session> others = others();
        synchronized (connectedSessions) {
            connectedSessions.get(sessionId).remove(this);
        }
        for (Stream stream : published) {
            for (Session other : others) {
                other.mainHandler.post(() -> other.sessionListener.onStreamDropped(other, stream));
            }
        }
        published.clear();
        mainHandler.post(() -> sessionListener.onDisconnected(this));
    }

    public void sendSignal(String type, String data) {
        final Connection sender = connection;
        if (sender == null) return;
        List<Session> receivers;
        synchronized (connectedSessions) {
            receivers = new ArrayList<>(connectedSessions.get(sessionId));
        }
        for (final Session receiver : receivers) {
            receiver.mainHandler.post(() -> {
                if (receiver.signalListener != null)
                    receiver.signalListener.onSignalReceived(receiver, type, data, sender);
            });
        }
    }

    public void publish(PublisherKit publisher) {
        // the publisher is given no name
        final Stream stream = new Stream(UUID.randomUUID().toString(), connection,
                Stream.StreamVideoType.StreamVideoTypeCamera, "");
        published.add(stream);
        mainHandler.post(() -> {
            if (publisher.publisherListener != null) publisher.publisherListener.onStreamCreated(publisher, stream);
        });
        for (Session other : others()) {
            other.mainHandler.post(() -> other.sessionListener.onStreamReceived(other, stream));
        }
    }

    /**
     * Subscribing here only posts onConnected to the subscriber's listener and no media ever
     * flows, unlike the OpenTok SDK, which opens the stream's audio and video.
     */
    public void subscribe(SubscriberKit subscriber) {
        mainHandler.post(() -> subscriber.subscriberListener.onConnected(subscriber));
    }

    public void unsubscribe(SubscriberKit subscriber) {
        mainHandler.post(() -> subscriber.subscriberListener.onDisconnected(subscriber));
    }
}
