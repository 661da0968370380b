/*
 * Holds the views of the retry-upload screen: a LinearLayout whose title area, guide and content
 * texts and three buttons are reached through final fields. inflate builds R.layout.retry_upload
 * and passes the result to bind. bind finds each child by ID in a fixed order and throws on the
 * first one that is absent, so a returned object has every field set.
 */
package com.lorlelix.interview_sehan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlelix.interview_sehan.R;

public final class RetryUploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final Button btnNextQuestion;

  @NonNull
  public final Button btnSendEmail;

  @NonNull
  public final LinearLayout linearRoot;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView txtContent1;

  @NonNull
  public final TextView txtGuide;

  @NonNull
  public final TextView txtTitle;

  private RetryUploadBinding(@NonNull LinearLayout rootView, @NonNull Button btnNext,
      @NonNull Button btnNextQuestion, @NonNull Button btnSendEmail,
      @NonNull LinearLayout linearRoot, @NonNull RelativeLayout rlTitle,
      @NonNull TextView txtContent1, @NonNull TextView txtGuide, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnNextQuestion = btnNextQuestion;
    this.btnSendEmail = btnSendEmail;
    this.linearRoot = linearRoot;
    this.rlTitle = rlTitle;
    this.txtContent1 = txtContent1;
    this.txtGuide = txtGuide;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RetryUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RetryUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout parameters to the inflater. Attaching happens through
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.retry_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RetryUploadBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the thrown message names whichever view was missing
    // first.
    missingId: {
      id = R.id.btnNext;
      Button btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnNextQuestion;
      Button btnNextQuestion = rootView.findViewById(id);
      if (btnNextQuestion == null) {
        break missingId;
      }

      id = R.id.btnSendEmail;
      Button btnSendEmail = rootView.findViewById(id);
      if (btnSendEmail == null) {
        break missingId;
      }

      // linearRoot is the root itself rather than a child, so it needs no lookup or null check and
      // is the same object getRoot returns. A root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout linearRoot = (LinearLayout) rootView;

      id = R.id.rlTitle;
      RelativeLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.txtContent1;
      TextView txtContent1 = rootView.findViewById(id);
      if (txtContent1 == null) {
        break missingId;
      }

      id = R.id.txtGuide;
      TextView txtGuide = rootView.findViewById(id);
      if (txtGuide == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      return new RetryUploadBinding((LinearLayout) rootView, btnNext, btnNextQuestion, btnSendEmail,
          linearRoot, rlTitle, txtContent1, txtGuide, txtTitle);
    }
    // Reached only through a break, with id holding the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
