/*
 * Binds the check_current_position layout, whose only exposed view is its root LinearLayout.
 * inflate builds the tree and bind wraps the root, so linearRoot and getRoot() return the same
 * object.
 */
package com.lorlelix.interview_sehan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlelix.interview_sehan.R;

public final class CheckCurrentPositionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearRoot;

  private CheckCurrentPositionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearRoot) {
    this.rootView = rootView;
    this.linearRoot = linearRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckCurrentPositionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckCurrentPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's root. Attaching happens only
    // when asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.check_current_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckCurrentPositionBinding bind(@NonNull View rootView) {
    // With no child lookups, a null root is the only failure bind reports itself. A root that is
    // not a LinearLayout fails with ClassCastException on the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout linearRoot = (LinearLayout) rootView;

    return new CheckCurrentPositionBinding((LinearLayout) rootView, linearRoot);
  }
}
