/*
 * Gives typed access to the views of the login_code layout. Either inflate overload builds the
 * tree and passes its root to bind, which finds twelve children by id in a fixed order, casts the
 * root to ConstraintLayout and hands everything to the private constructor. bind also accepts a
 * tree inflated elsewhere. A missing child stops creation with an exception naming the first id
 * that failed.
 */
package com.lorlelix.interview_sehan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.lorlelix.interview_sehan.R;

public final class LoginCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDemo;

  @NonNull
  public final Button btnHelp;

  @NonNull
  public final Button btnTakeTheInterview;

  @NonNull
  public final CheckBox chkHighQuality;

  /**
   * Not found by id: bind casts the root itself into this field, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout constLayoutRoot;

  @NonNull
  public final EditText edtCode;

  @NonNull
  public final EditText edtName;

  @NonNull
  public final Guideline guideLine1;

  @NonNull
  public final Guideline guideLine2;

  @NonNull
  public final ImageView imgTop;

  @NonNull
  public final LinearLayout linearHighQuality;

  @NonNull
  public final View viewLineCode;

  @NonNull
  public final View viewLineName;

  /**
   * Private, so every instance comes from bind after all twelve id lookups and the root cast have
   * succeeded.
   */
  private LoginCodeBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnDemo,
      @NonNull Button btnHelp, @NonNull Button btnTakeTheInterview,
      @NonNull CheckBox chkHighQuality, @NonNull ConstraintLayout constLayoutRoot,
      @NonNull EditText edtCode, @NonNull EditText edtName, @NonNull Guideline guideLine1,
      @NonNull Guideline guideLine2, @NonNull ImageView imgTop,
      @NonNull LinearLayout linearHighQuality, @NonNull View viewLineCode,
      @NonNull View viewLineName) {
    this.rootView = rootView;
    this.btnDemo = btnDemo;
    this.btnHelp = btnHelp;
    this.btnTakeTheInterview = btnTakeTheInterview;
    this.chkHighQuality = chkHighQuality;
    this.constLayoutRoot = constLayoutRoot;
    this.edtCode = edtCode;
    this.edtName = edtName;
    this.guideLine1 = guideLine1;
    this.guideLine2 = guideLine2;
    this.imgTop = imgTop;
    this.linearHighQuality = linearHighQuality;
    this.viewLineCode = viewLineCode;
    this.viewLineName = viewLineName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout parameters. Attaching
    // happens in a separate addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.login_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginCodeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below as soon as a required view is missing.
    int id;
    // On success the block returns. Each break skips that return and falls through to the error
    // code, with id still holding the value of the lookup that failed.
    missingId: {
      id = R.id.btnDemo;
      // findViewById searches the root and its descendants. If an id occurs more than once, only
      // one match is bound.
      Button btnDemo = rootView.findViewById(id);
      if (btnDemo == null) {
        break missingId;
      }

      id = R.id.btnHelp;
      Button btnHelp = rootView.findViewById(id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btnTakeTheInterview;
      Button btnTakeTheInterview = rootView.findViewById(id);
      if (btnTakeTheInterview == null) {
        break missingId;
      }

      id = R.id.chkHighQuality;
      CheckBox chkHighQuality = rootView.findViewById(id);
      if (chkHighQuality == null) {
        break missingId;
      }

      // The root is cast instead of looked up. A root that is not a ConstraintLayout throws
      // ClassCastException here, before edtCode and the lookups after it run.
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

      id = R.id.guide_line_1;
      Guideline guideLine1 = rootView.findViewById(id);
      if (guideLine1 == null) {
        break missingId;
      }

      id = R.id.guide_line_2;
      Guideline guideLine2 = rootView.findViewById(id);
      if (guideLine2 == null) {
        break missingId;
      }

      id = R.id.imgTop;
      ImageView imgTop = rootView.findViewById(id);
      if (imgTop == null) {
        break missingId;
      }

      id = R.id.linearHighQuality;
      LinearLayout linearHighQuality = rootView.findViewById(id);
      if (linearHighQuality == null) {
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

      // The root is cast a second time for rootView, so rootView and constLayoutRoot end up as one
      // object.
      return new LoginCodeBinding((ConstraintLayout) rootView, btnDemo, btnHelp,
          btnTakeTheInterview, chkHighQuality, constLayoutRoot, edtCode, edtName, guideLine1,
          guideLine2, imgTop, linearHighQuality, viewLineCode, viewLineName);
    }
    // Example: with btnHelp absent, btnDemo passes and id is left at btnHelp's value, so the
    // message carries the resource name ending in id/btnHelp. Only the first missing view in
    // lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
