/*
 * Binds the views of the activity_experience_login layout, whose root must be a ConstraintLayout.
 * inflate creates the tree, attaches it to a parent only when asked, and calls bind. bind looks up
 * ten required children by id one after another and returns a binding holding them and the root.
 * Binding stops at the first child that is missing and throws a NullPointerException with that
 * child's resource name.
 */
package com.lorlelix.interview_sehan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.lorlelix.interview_sehan.R;

public final class ActivityExperienceLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnStart;

  /**
   * Refers to the same object as rootView, since bind sets both from the root.
   */
  @NonNull
  public final ConstraintLayout constLayoutRoot;

  @NonNull
  public final EditText edtCode;

  @NonNull
  public final EditText edtName;

  /**
   * A Guideline is a View subclass, so it is found like any other child and must exist in the
   * layout too.
   */
  @NonNull
  public final Guideline guide;

  @NonNull
  public final ImageView imgExperience;

  @NonNull
  public final TextView txtGuide;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final View viewLineCode;

  /**
   * viewLineCode and viewLineName are held as plain View, so any widget type at those ids passes.
   */
  @NonNull
  public final View viewLineName;

  @NonNull
  public final View viewTitle;

  private ActivityExperienceLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnStart, @NonNull ConstraintLayout constLayoutRoot,
      @NonNull EditText edtCode, @NonNull EditText edtName, @NonNull Guideline guide,
      @NonNull ImageView imgExperience, @NonNull TextView txtGuide, @NonNull TextView txtTitle,
      @NonNull View viewLineCode, @NonNull View viewLineName, @NonNull View viewTitle) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.constLayoutRoot = constLayoutRoot;
    this.edtCode = edtCode;
    this.edtName = edtName;
    this.guide = guide;
    this.imgExperience = imgExperience;
    this.txtGuide = txtGuide;
    this.txtTitle = txtTitle;
    this.viewLineCode = viewLineCode;
    this.viewLineName = viewLineName;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExperienceLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller adds the root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExperienceLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here whatever the argument is, and attaching happens in the next step,
    // so a null parent with attachToParent true throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_experience_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExperienceLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnStart;
      Button btnStart = rootView.findViewById(id);
      if (btnStart == null) {
        break missingId;
      }

      // No lookup or null check for this one, since it is the root passed in; the cast throws
      // ClassCastException if the root is another layout type.
      ConstraintLayout constLayoutRoot = (ConstraintLayout) rootView;

      id = R.id.edtCode;
      EditText edtCode = rootView.findViewById(id);
      if (edtCode == null) {
        break missingId;
      }

      id = R.id.edtName;
      EditText edtName = rootView.findViewById(id);
      if (edtName == null) {
        break missingId;
      }

      id = R.id.guide;
      Guideline guide = rootView.findViewById(id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.imgExperience;
      ImageView imgExperience = rootView.findViewById(id);
      if (imgExperience == null) {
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

      id = R.id.viewLineCode;
      View viewLineCode = rootView.findViewById(id);
      if (viewLineCode == null) {
        break missingId;
      }

      id = R.id.viewLineName;
      View viewLineName = rootView.findViewById(id);
      if (viewLineName == null) {
        break missingId;
      }

      id = R.id.viewTitle;
      View viewTitle = rootView.findViewById(id);
      if (viewTitle == null) {
        break missingId;
      }

      return new ActivityExperienceLoginBinding((ConstraintLayout) rootView, btnStart,
          constLayoutRoot, edtCode, edtName, guide, imgExperience, txtGuide, txtTitle, viewLineCode,
          viewLineName, viewTitle);
    }
    // For example, if edtName is missing, id was left at R.id.edtName and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
