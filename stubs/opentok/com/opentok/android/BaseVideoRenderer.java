package com.opentok.android;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Plain stand-in for the OpenTok Android SDK's BaseVideoRenderer, which needs a video service and
 * native code not available here: it shows a plain dark view in place of video.
 */
public class BaseVideoRenderer {
    private final View view;

    /**
     * Never draws video frames, unlike the SDK's renderers.
     */
    BaseVideoRenderer(Context context) {
        view = new FrameLayout(context);
        view.setBackgroundColor(Color.DKGRAY);
    }

    public View getView() {
        return view;
    }

    public void setStyle(String key, String value) {
        // a plain view has no video to scale
    }
}
