/*
 * Gives the privacy-policy screen direct handles on its next button, title bar, title text and
 * WebView: inflate builds the layout, then bind resolves the ids in turn and throws a
 * NullPointerException naming the first absent one, so a layout edit that drops or renames an id
 * shows up as soon as the screen is built.
 */
package com.lorlelix.interview_sehan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlelix.interview_sehan.R;

/**
 * Holds typed references to the views of activity_privacy_policy, each checked non-null when
 * bound.
 */
public final class ActivityPrivacyPolicyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPrivacyNext;

  @NonNull
  public final LinearLayout linearRoot;

  @NonNull
  public final LinearLayout linearTitle;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final WebView webview;

  private ActivityPrivacyPolicyBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnPrivacyNext, @NonNull LinearLayout linearRoot,
      @NonNull LinearLayout linearTitle, @NonNull TextView txtTitle, @NonNull WebView webview) {
    this.rootView = rootView;
    this.btnPrivacyNext = btnPrivacyNext;
    this.linearRoot = linearRoot;
    this.linearTitle = linearTitle;
    this.txtTitle = txtTitle;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached during inflation, so bind works on the layout's own root; with attachToParent
    // true the root is added afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyPolicyBinding bind(@NonNull View rootView) {
    // Last id looked up; after break missingId, getResourceName turns it into the message, so a
    // layout with btnPrivacyNext and linearTitle but no txtTitle reports txtTitle's resource name.
    int id;
    missingId: {
      id = R.id.btnPrivacyNext;
      Button btnPrivacyNext = rootView.findViewById(id);
      if (btnPrivacyNext == null) {
        break missingId;
      }

      // The root itself is linearRoot.
      LinearLayout linearRoot = (LinearLayout) rootView;

      id = R.id.linearTitle;
      LinearLayout linearTitle = rootView.findViewById(id);
      if (linearTitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // Lower-case "webview", unlike the webView of the other layouts.
      id = R.id.webview;
      WebView webview = rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      // Both casts assume the layout root is a LinearLayout; any other root type already throws
      // ClassCastException at the linearRoot cast, right after btnPrivacyNext is found.
      return new ActivityPrivacyPolicyBinding((LinearLayout) rootView, btnPrivacyNext,
          linearRoot, linearTitle, txtTitle, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
