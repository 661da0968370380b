package com.opentok.android;

import android.content.Context;

/**
 * Plain stand-in for the OpenTok Android SDK's Subscriber, which needs a video service and native
 * code not available here: a subscriber to a stream, shown as a plain view.
 */
public class Subscriber extends SubscriberKit {

    public static class Builder {
        private final Context context;
        private final Stream stream;

        public Builder(Context context, Stream stream) {
            this.context = context;
            this.stream = stream;
        }

        public Subscriber build() {
            return new Subscriber(context, stream);
        }
    }

    private Subscriber(Context context, Stream stream) {
        super(context, stream);
    }
}
