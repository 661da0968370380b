/*
 * Binds activity_interview_start's button and two text views for a screen: inflate creates the
 * tree unattached, then bind looks each view up by id in the order btnNext, txt1, txt2 and throws
 * a NullPointerException naming the first one that is absent.
 */
package com.lorlelix.interview_sehan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorlelix.interview_sehan.R;

/**
 * Holds typed references to the views of activity_interview_start; constraintRoot is the root
 * view itself.
 */
public final class ActivityInterviewStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final ConstraintLayout constraintRoot;

  @NonNull
  public final TextView txt1;

  @NonNull
  public final TextView txt2;

  private ActivityInterviewStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnNext, @NonNull ConstraintLayout constraintRoot, @NonNull TextView txt1,
      @NonNull TextView txt2) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.constraintRoot = constraintRoot;
    this.txt1 = txt1;
    this.txt2 = txt2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInterviewStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInterviewStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the returned root is the layout's own; passing true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_interview_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInterviewStartBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup so the message after break missingId names that view.
    int id;
    missingId: {
      id = R.id.btnNext;
      Button btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      // Taken from the root itself rather than found by id, so it cannot be missing and is the
      // same object getRoot returns; the cast throws ClassCastException if the root is any other
      // type.
      ConstraintLayout constraintRoot = (ConstraintLayout) rootView;

      id = R.id.txt1;
      TextView txt1 = rootView.findViewById(id);
      if (txt1 == null) {
        break missingId;
      }

      id = R.id.txt2;
      TextView txt2 = rootView.findViewById(id);
      if (txt2 == null) {
        break missingId;
      }

      return new ActivityInterviewStartBinding((ConstraintLayout) rootView, btnNext,
          constraintRoot, txt1, txt2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
