/*
 * Binds the views of the preview_ai_interview layout, rooted in a LinearLayout, to typed fields.
 * inflate creates the tree and hands its root to bind, which looks up eight children by id in
 * declaration order and passes them, with the cast root, to the private constructor. bind also
 * works on a tree inflated elsewhere. The first id that finds no view ends the process with an
 * exception naming it.
 */
package com.lorlelix.interview_sehan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlelix.interview_sehan.R;

public final class PreviewAiInterviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id like the other children. No field in this binding aliases the root, so getRoot is
   * the only way to reach it.
   */
  @NonNull
  public final RelativeLayout RelativeLayout1;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final TextView txtBottomPartGuide;

  @NonNull
  public final TextView txtMiddlePartGuide;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtTopPartGuide;

  @NonNull
  public final WebView webView;

  private PreviewAiInterviewBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout RelativeLayout1, @NonNull Button btnCancel, @NonNull Button btnNext,
      @NonNull TextView txtBottomPartGuide, @NonNull TextView txtMiddlePartGuide,
      @NonNull TextView txtTitle, @NonNull TextView txtTopPartGuide, @NonNull WebView webView) {
    this.rootView = rootView;
    this.RelativeLayout1 = RelativeLayout1;
    this.btnCancel = btnCancel;
    this.btnNext = btnNext;
    this.txtBottomPartGuide = txtBottomPartGuide;
    this.txtMiddlePartGuide = txtMiddlePartGuide;
    this.txtTitle = txtTitle;
    this.txtTopPartGuide = txtTopPartGuide;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewAiInterviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root, so the caller must add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewAiInterviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only contributes layout parameters. attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.preview_ai_interview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewAiInterviewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below as soon as a required view is missing.
    int id;
    // Each break leaves id at the failed lookup's value for the code after the block.
    missingId: {
      id = R.id.RelativeLayout1;
      RelativeLayout RelativeLayout1 = rootView.findViewById(id);
      if (RelativeLayout1 == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnNext;
      Button btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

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

      id = R.id.txtTitle;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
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

      // The only cast in bind: a root that is not a LinearLayout throws ClassCastException here,
      // after all eight lookups have succeeded.
      return new PreviewAiInterviewBinding((LinearLayout) rootView, RelativeLayout1, btnCancel,
          btnNext, txtBottomPartGuide, txtMiddlePartGuide, txtTitle, txtTopPartGuide, webView);
    }
    // Example: if btnCancel and webView are both missing, the checks stop at btnCancel, id keeps
    // its value, and only btnCancel is named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
