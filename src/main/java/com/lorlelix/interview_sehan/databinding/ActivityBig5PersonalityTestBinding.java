/*
 * Binds the views of the activity_big5_personality_test layout, whose root must be a
 * ConstraintLayout. inflate creates the view tree, optionally adds it to a parent, and passes the
 * root to bind. bind finds eight required children by id in a fixed order and builds the binding,
 * or stops at the first one missing and throws a NullPointerException naming its resource.
 */
package com.lorlelix.interview_sehan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorlelix.interview_sehan.R;

public final class ActivityBig5PersonalityTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backBtn;

  /**
   * Declared as plain View, so any widget type under this id satisfies the lookup.
   */
  @NonNull
  public final View line2;

  @NonNull
  public final ImageButton nextBtn;

  @NonNull
  public final RecyclerView recylcerViewBig5PersonalityTest;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView txtGuide;

  @NonNull
  public final TextView txtNextLabel;

  @NonNull
  public final TextView txtTitle;

  private ActivityBig5PersonalityTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backBtn, @NonNull View line2, @NonNull ImageButton nextBtn,
      @NonNull RecyclerView recylcerViewBig5PersonalityTest, @NonNull RelativeLayout rlTitle,
      @NonNull TextView txtGuide, @NonNull TextView txtNextLabel, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.line2 = line2;
    this.nextBtn = nextBtn;
    this.recylcerViewBig5PersonalityTest = recylcerViewBig5PersonalityTest;
    this.rlTitle = rlTitle;
    this.txtGuide = txtGuide;
    this.txtNextLabel = txtNextLabel;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBig5PersonalityTestBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view is returned unattached and its root gets no layout
    // parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBig5PersonalityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_big5_personality_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBig5PersonalityTestBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and the first null stops the search, so when several views are
    // missing only the first one is reported, with back_btn checked first.
    missingId: {
      id = R.id.back_btn;
      // The generic findViewById casts to the declared type, so a view of another class at this id
      // throws ClassCastException instead of reaching the null check.
      ImageButton backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.next_btn;
      ImageButton nextBtn = rootView.findViewById(id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.recylcerViewBig5PersonalityTest;
      RecyclerView recylcerViewBig5PersonalityTest = rootView.findViewById(id);
      if (recylcerViewBig5PersonalityTest == null) {
        break missingId;
      }

      id = R.id.rlTitle;
      RelativeLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.txtGuide;
      TextView txtGuide = rootView.findViewById(id);
      if (txtGuide == null) {
        break missingId;
      }

      id = R.id.txtNextLabel;
      TextView txtNextLabel = rootView.findViewById(id);
      if (txtNextLabel == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is cast only here, after all children are found, so a root of the wrong class
      // fails with ClassCastException rather than the missing-view message.
      return new ActivityBig5PersonalityTestBinding((ConstraintLayout) rootView, backBtn, line2,
          nextBtn, recylcerViewBig5PersonalityTest, rlTitle, txtGuide, txtNextLabel, txtTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
