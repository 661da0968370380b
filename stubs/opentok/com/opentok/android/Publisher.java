package com.opentok.android;

import android.content.Context;

/**
 * Plain stand-in for the OpenTok Android SDK's Publisher, which needs a video service and native
 * code not available here: a publisher with no camera behind its plain view.
 */
public class Publisher extends PublisherKit {

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Publisher build() {
            return new Publisher(context);
        }
    }

    private Publisher(Context context) {
        super(context);
    }

    public void cycleCamera() {
        // no camera here to switch
    }
}
