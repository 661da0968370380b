/*
 * Holds typed references to the views of the preview1 layout, whose root must be a LinearLayout.
 * inflate creates the tree and forwards its root to bind, which finds six children by id, casts
 * the root and builds the immutable binding through the private constructor. The first missing id
 * aborts with an exception.
 */
package com.lorlelix.interview_sehan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlelix.interview_sehan.R;

public final class Preview1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final ImageView imgLogo;

  /**
   * Set from the cast root rather than by id, so it and getRoot refer to one view.
   */
  @NonNull
  public final LinearLayout linearRoot;

  @NonNull
  public final TextView txtBottomPartGuide;

  @NonNull
  public final TextView txtMiddlePartGuide;

  @NonNull
  public final TextView txtTopPartGuide;

  @NonNull
  public final WebView webView;

  private Preview1Binding(@NonNull LinearLayout rootView, @NonNull Button btnNext,
      @NonNull ImageView imgLogo, @NonNull LinearLayout linearRoot,
      @NonNull TextView txtBottomPartGuide, @NonNull TextView txtMiddlePartGuide,
      @NonNull TextView txtTopPartGuide, @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.imgLogo = imgLogo;
    this.linearRoot = linearRoot;
    this.txtBottomPartGuide = txtBottomPartGuide;
    this.txtMiddlePartGuide = txtMiddlePartGuide;
    this.txtTopPartGuide = txtTopPartGuide;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Preview1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Preview1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. When attachToParent is true, parent must be non-null for the
    // addView that follows.
    View root = inflater.inflate(R.layout.preview1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Preview1Binding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below as soon as a required view is missing.
    int id;
    // A break leaves id at the value whose lookup failed, so the message after the block names
    // that view.
    missingId: {
      id = R.id.btnNext;
      Button btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = rootView.findViewById(id);
      if (imgLogo == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, after the two lookups before
      // it succeeded.
      LinearLayout linearRoot = (LinearLayout) rootView;

      id = R.id.txtBottomPartGuide;
      TextView txtBottomPartGuide = rootView.findViewById(id);
      if (txtBottomPartGuide == null) {
        break missingId;
      }

      id = R.id.txtMiddlePartGuide;
      TextView txtMiddlePartGuide = rootView.findViewById(id);
      if (txtMiddlePartGuide == null) {
        break missingId;
      }

      id = R.id.txtTopPartGuide;
      TextView txtTopPartGuide = rootView.findViewById(id);
      if (txtTopPartGuide == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The same cast root fills both rootView and linearRoot.
      return new Preview1Binding((LinearLayout) rootView, btnNext, imgLogo, linearRoot,
          txtBottomPartGuide, txtMiddlePartGuide, txtTopPartGuide, webView);
    }
    // Example: with txtMiddlePartGuide missing, txtBottomPartGuide has already passed, id holds
    // txtMiddlePartGuide's value, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
