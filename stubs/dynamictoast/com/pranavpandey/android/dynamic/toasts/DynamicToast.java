/*
 * Config is a lazily made singleton whose fields start from the current static values; its setters
 * change nothing until apply() copies them into the statics that make() reads, and a background
 * set that way replaces the rounded default.
 */
package com.pranavpandey.android.dynamic.toasts;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Small replacement for the DynamicToast library, which is not served: make() builds a plain
 * android.widget.Toast showing the text in the colours, text size and background set through
 * Config and applied.
 */
public class DynamicToast {

    private static int backgroundColor = Color.DKGRAY;
    private static int tintColor = Color.WHITE;
    private static int textSize = 14;
    private static Drawable toastBackground;

    public static Toast make(Context context, CharSequence text) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(tintColor);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        view.setPadding((int) (16 * density), (int) (8 * density), (int) (16 * density), (int) (8 * density));
        if (toastBackground != null) {
            view.setBackground(toastBackground);
        } else {
            GradientDrawable background = new GradientDrawable();
            background.setColor(backgroundColor);
            background.setCornerRadius(8 * density);
            view.setBackground(background);
        }
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setView(view);
        return toast;
    }

    public static class Config {
        private static Config instance;

        private int backgroundColor = DynamicToast.backgroundColor;
        private int tintColor = DynamicToast.tintColor;
        private int textSize = DynamicToast.textSize;
        private Drawable toastBackground = DynamicToast.toastBackground;

        public static Config getInstance() {
            if (instance == null) instance = new Config();
            return instance;
        }

        public Config setDefaultBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public Config setDefaultTintColor(int color) {
            tintColor = color;
            return this;
        }

        public Config setTextSize(int size) {
            textSize = size;
            return this;
        }

        public Config setToastBackground(Drawable background) {
            toastBackground = background;
            return this;
        }

        public void apply() {
            DynamicToast.backgroundColor = backgroundColor;
            DynamicToast.tintColor = tintColor;
            DynamicToast.textSize = textSize;
            DynamicToast.toastBackground = toastBackground;
        }
    }
}
