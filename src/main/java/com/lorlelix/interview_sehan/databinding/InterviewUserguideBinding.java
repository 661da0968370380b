/*
 * Binds the interview_userguide layout, whose root is a LinearLayout, to one image and one text.
 * inflate creates the layout and optionally attaches it to a parent, then passes the root to bind.
 * bind finds both ids or throws with the name of the first one absent.
 */
package com.lorlelix.interview_sehan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlelix.interview_sehan.R;

public final class InterviewUserguideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final TextView txtGuide;

  /**
   * Reachable only from bind, which passes a view only after checking that it is non-null.
   */
  private InterviewUserguideBinding(@NonNull LinearLayout rootView, @NonNull ImageView img1,
      @NonNull TextView txtGuide) {
    this.rootView = rootView;
    this.img1 = img1;
    this.txtGuide = txtGuide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InterviewUserguideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InterviewUserguideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only, so the inflater returns the layout root rather
    // than the parent.
    View root = inflater.inflate(R.layout.interview_userguide, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InterviewUserguideBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Because id is assigned before each search, a break leaves it naming the view that was not
    // found, img1 or txtGuide.
    missingId: {
      id = R.id.img1;
      ImageView img1 = rootView.findViewById(id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.txtGuide;
      TextView txtGuide = rootView.findViewById(id);
      if (txtGuide == null) {
        break missingId;
      }

      // The root of the passed tree must be a LinearLayout, or this cast throws
      // ClassCastException.
      return new InterviewUserguideBinding((LinearLayout) rootView, img1, txtGuide);
    }
    // getResourceName gives the readable name used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
